/*
 * Shows the about screen and makes its more-apps text open a store search for the developer name,
 * trying the store app first, then the web page, then a toast when neither can start.
 */
package com.jt.Honeycomb7_Full;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class aboutactivity extends Activity{
	TextView m_uiMoreApps;
	  @Override
		protected void onCreate(Bundle savedInstanceState) {
				
				super.onCreate(savedInstanceState);
				setContentView(R.layout.about);
				
				m_uiMoreApps = (TextView) findViewById(R.id.txtmoreapps);
				
				m_uiMoreApps.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Search the market app first, fall back to the web store
						try {
							Intent mintent = new Intent(Intent.ACTION_SEARCH);
							// Restricting the search to this package makes startActivity throw
							// when that app is missing, which sends control to the web fallback
							// below.
							mintent.setPackage("com.android.vending");
							mintent.putExtra("query", "Exampledev");
							mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							startActivity(mintent);
						} catch (Exception e) {
							try {
								Uri uriUrl = Uri.parse("https://market.android.com/search?q=Exampledev");
								 Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
								 startActivity(launchBrowser);
							} catch (Exception e2) {
								// Reached only when building or starting both intents has failed.
								Toast.makeText(aboutactivity.this,"No Application Found to open link", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
		}

}

// The file browser's HTML viewer: shows the page whose file:// URI is the intent's data.
package com.jt.FileBrowserSeven;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class HTMLViewerActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WebView is built in code and fills the whole window with no layout resource; loadUrl
		// takes the data URI exactly as given.
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getDataString());
	}
}

// Shows the .swf named by the "startpath" extra in a WebView page that embeds it.
// The Flash renderer itself is not rebuilt: the file plays only where the WebView has a Flash
// plug-in; elsewhere the page stays empty.
package com.jt.flashplayer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.jt.Honeycomb7_Full.R;

import java.io.File;

public class FlashPlayer extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashplayer);
		// The startpath extra is required, because File's constructor throws NullPointerException
		// on a null path.
		String swf = Uri.fromFile(new File(getIntent().getStringExtra("startpath"))).toString();
		WebView webView = (WebView) findViewById(R.id.webViewMain);
		// The file URI serves as both the base URL and the embed src, so the page points at the
		// file by its full location; no history URL is given.
		webView.loadDataWithBaseURL(swf, "<html><body><embed src=\"" + swf
				+ "\" width=\"100%\" height=\"100%\"/></body></html>", "text/html", "utf-8", null);
	}
}

/*
 * Starts the Flash player with a startpath extra and checks that it loads an HTML page embedding
 * that file into its web view.
 */
package com.jt.flashplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jt.Honeycomb7_Full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FlashPlayerTest {
	@Test
	public void embedsTheSwfInAPage() {
		// The path contains a space to check URL encoding.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FlashPlayer.class).putExtra("startpath", "/sdcard/my game.swf");
		FlashPlayer a = Robolectric.buildActivity(FlashPlayer.class, i).setup().get();
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) a.findViewById(R.id.webViewMain)).getLastLoadDataWithBaseURL();
		assertTrue(page.data, page.data.contains("<embed src=\"file:///sdcard/my%20game.swf\""));
		assertEquals("text/html", page.mimeType);
	}
}

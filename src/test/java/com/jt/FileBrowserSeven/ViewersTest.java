/*
 * Checks two viewer screens under Robolectric. The text viewer shows a file's whole contents, read
 * from a static path. The HTML viewer passes the intent's file URI to the WebView that it sets as
 * the first child of the content view.
 */
package com.jt.FileBrowserSeven;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
	@Test
	public void readsATextFile() throws Exception {
		File f = File.createTempFile("note", ".txt");
		FileWriter w = new FileWriter(f);
		w.write("first line\nsecond line\n");
		w.close();
		// ftemp is static and is read while the activity is set up, so it must be assigned before
		// buildActivity is called.
		readingtextfile.ftemp = f.getAbsolutePath();
		readingtextfile a = Robolectric.buildActivity(readingtextfile.class).setup().get();
		assertEquals("first line\nsecond line\n", ((TextView) a.findViewById(R.id.txt_txtfile)).getText().toString());
	}

	@Test
	public void showsAnHtmlFile() {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/page.html"));
		HTMLViewerActivity a = Robolectric.buildActivity(HTMLViewerActivity.class, i).setup().get();
		// The WebView is the only view the activity adds, so it sits at child 0 of
		// android.R.id.content.
		WebView web = (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///sdcard/page.html", shadowOf(web).getLastLoadedUrl());
	}
}

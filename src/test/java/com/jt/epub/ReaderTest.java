/*
 * Drives the reader opened from an imported two-page book through its Prev and Next buttons, the
 * heading's title picker and a nav point with no source, checking the page and heading after each
 * step. The field r holds the running reader that shows() inspects, so it must be set before the
 * first shows() call.
 */
package com.jt.epub;

// The reader (HTMLViewerActivity): next, previous and jump by title.

import static com.jt.epub.EpubFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	private HTMLViewerActivity r;

	/** The page is loaded on a worker thread: waits for it, then checks heading and page. */
	private void shows(String heading, String page) throws InterruptedException {
		// The web view is taken as the first child of the container on every call.
		WebView web = (WebView) ((ViewGroup) r.findViewById(R.id.html_linearWEB)).getChildAt(0);
		String url = null;
		// Polls up to 200 times, 10 ms apart (about two seconds), running idle() so posted
		// main-thread work completes; on timeout the assert below reports the last URL.
		for (int n = 0; n < 200 && (url == null || !url.endsWith(page)); n++) {
			Thread.sleep(10);
			idle();
			url = shadowOf(web).getLastLoadedUrl();
		}
		assertTrue(url, url.endsWith("/ebooks/Alice/OPS/" + page));
		assertEquals(heading, ((TextView) r.findViewById(R.id.html_txtHeading)).getText().toString());
	}

	@Test public void readerGoesNextPreviousAndJumpsByTitle() throws Exception {
		epub_main a = importOne("Alice", "Carroll");
		r = Robolectric.buildActivity(HTMLViewerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		shows("One", "p1.xhtml");
		// Prev on the first page leaves it on p1, and Next on p2 leaves it on p2.
		r.findViewById(R.id.html_main_btn_Prev).performClick();
		shows("One", "p1.xhtml");
		r.findViewById(R.id.html_main_btn_Next).performClick();
		shows("Two", "p2.xhtml");
		r.findViewById(R.id.html_main_btn_Next).performClick();
		shows("Two", "p2.xhtml");
		r.findViewById(R.id.html_main_btn_Prev).performClick();
		shows("One", "p1.xhtml");

		// Tapping the heading opens a dialog listing the titles, where index 1 is "Two".
		r.findViewById(R.id.html_txtHeading).performClick();
		assertEquals("Two", latest().getListView().getAdapter().getItem(1));
		pick(1);
		answer(null, AlertDialog.BUTTON_POSITIVE);
		shows("Two", "p2.xhtml");

		// Swapping the default handler records an exception from the loading thread instead of
		// losing it; finally restores it for other tests.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] crash = { null };
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		try {
			r.findViewById(R.id.html_main_btn_Prev).performClick();
			shows("One", "p1.xhtml");
			HTMLViewerActivity.mBook.mNavMap.getNavPoint(1).src = null; // a nav point without a source
			r.findViewById(R.id.html_main_btn_Next).performClick();
			// Gives the worker thread time to fail before checking.
			Thread.sleep(200);
			assertNull(crash[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}

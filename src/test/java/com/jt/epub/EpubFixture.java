/*
 * Static helpers shared by the epub tests. freshInstall sets mounted storage and removes the
 * library database, and writeEpub builds a minimal book. start builds epub_main; importOne also
 * passes the "filename" extra and waits for the background import. bookMenu, pick and answer drive
 * the gallery's context menu and the alert dialogs, and idle runs whatever the main looper has
 * queued. freshInstall must come before start, and a dialog must already be showing before pick or
 * answer reads the latest one.
 */
package com.jt.epub;

// Shared test fixture: writes a small .epub, starts the library as on a fresh install, waits for imports, drives dialogs.

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Gallery;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.jt.Honeycomb7_Full.R;
import com.jt.epub.db.Bus.BusGeneral;
import com.jt.epub.db.Bus.Entities.Book;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class EpubFixture {

	/** Mounted storage and no library database yet, as a device has them on a fresh install. */
	static void freshInstall() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Deleting the database file makes the next start build an empty library; mkdirs makes
		// sure its directory exists.
		File db = new File("/data/data/com.jt.Honeycomb7_Full/databases/library.db");
		db.delete();
		db.getParentFile().mkdirs();
	}

	/** A zip with an OPF, an NCX of two nav points ("One", "Two") and two XHTML pages under OPS/. */
	static File writeEpub(String path, String title, String author) throws Exception {
		// The path is relative to external storage, and its parent folders are created, so nested
		// paths such as "b/c/Second.epub" work.
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f));
		// The OPF gives the title and the publisher "Pub"; the NCX gives the title, the author and
		// the two nav points.
		put(z, "OPS/content.opf", "<package xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><metadata><dc:title>" + title
				+ "</dc:title><dc:publisher>Pub</dc:publisher><meta name=\"cover\" content=\"cover\"/></metadata></package>");
		put(z, "OPS/toc.ncx", "<ncx><docTitle><text>" + title + "</text></docTitle><docAuthor><text>" + author
				+ "</text></docAuthor><navMap>" + nav(1, "One") + nav(2, "Two") + "</navMap></ncx>");
		put(z, "OPS/p1.xhtml", "<html><body>one</body></html>");
		put(z, "OPS/p2.xhtml", "<html><body>two</body></html>");
		z.close();
		return f;
	}

	private static String nav(int n, String label) {
		// Nav point n has playOrder n and points to pn.xhtml, so nav(2, "Two") points to p2.xhtml.
		return "<navPoint id=\"n" + n + "\" playOrder=\"" + n + "\"><navLabel><text>" + label
				+ "</text></navLabel><content src=\"p" + n + ".xhtml\"/></navPoint>";
	}

	private static void put(ZipOutputStream z, String name, String text) throws Exception {
		z.putNextEntry(new ZipEntry(name));
		z.write(text.getBytes("UTF-8"));
		z.closeEntry();
	}

	static epub_main start(Intent i) {
		return Robolectric.buildActivity(epub_main.class, i).setup().get();
	}

	/** Waits for the import worker to dismiss its progress dialog, then runs what it posted. */
	static void waitImport(epub_main a) throws InterruptedException {
		// Polls up to 400 times at 25 ms, about 10 s. Idling on each pass lets the worker's posted
		// messages run, the dismissal among them. If the wait runs out, the method returns without
		// failing.
		for (int n = 0; n < 400 && a.pd.isShowing(); n++) {
			Thread.sleep(25);
			idle();
		}
	}

	/** Fresh install, then the library opened with the "filename" extra of one book, imported. */
	static epub_main importOne(String title, String author) throws Exception {
		freshInstall();
		File f = writeEpub(title + ".epub", title, author);
		// An explicit intent carrying the path of the file just written, which epub_main imports
		// on start.
		epub_main a = start(new Intent(RuntimeEnvironment.getApplication(), epub_main.class).putExtra("filename", f.getPath()));
		waitImport(a);
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses gallery item pos, then picks an item of the context menu the gallery builds. */
	static void bookMenu(epub_main a, int pos, int id) {
		Gallery g = (Gallery) a.findViewById(R.id.GalleryCollections);
		// Calls the long-click listener directly with position pos and no view, as a long-press on
		// that item would.
		g.getOnItemLongClickListener().onItemLongClick(g, null, pos, 0);
		ContextMenuBuilder menu = new ContextMenuBuilder(a);
		// Fills a menu from the gallery's context-menu setup, then passes the item with this id to
		// the activity's selection handler.
		g.createContextMenu(menu);
		a.onContextItemSelected(menu.findItem(id));
		idle();
	}

	/** A book row as the import stores one, for lists that need several books. */
	static Book addBook(Context c, String title, String author, int rating) {
		Book b = new Book();
		// GetNewBookId supplies the id; LibraryTest shows that it reuses the id of a deleted book.
		b.id = BusGeneral.GetNewBookId(c);
		b.title = title;
		b.author = author;
		b.rating = rating;
		BusGeneral.InsertBook(c, b);
		return b;
	}

	static AlertDialog latest() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks item i of the latest alert dialog's list, once a frame has laid the list out. */
	static void pick(int i) {
		// Letting 50 ms pass gives the dialog's list a layout, which clickOnItem needs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		shadowOf(latest()).clickOnItem(i);
	}

	/** Types text (if any) into the latest alert dialog's edit box and presses its button. */
	static void answer(String text, int button) {
		AlertDialog d = latest();
		// When text is given, the dialog's custom view must be an EditText; null skips typing, for
		// dialogs that show a list or another view.
		if (text != null) ((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(button).performClick();
		// Runs the work that the button's handler posted, before the caller checks the result.
		idle();
	}
}

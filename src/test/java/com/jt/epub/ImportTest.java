/*
 * Tests the two ways books enter the library. A "filename" extra on start imports that book and
 * opens it in HTMLViewerActivity. The Import menu searches external storage and imports every epub
 * it finds, without opening any of them. It also checks that the NCX and OPF parsers leave fields
 * null for empty text or a document cut short.
 */
package com.jt.epub;

// Import: the "filename" extra and the Import menu.

import static com.jt.epub.EpubFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Gallery;

import com.jt.Honeycomb7_Full.R;

import com.jt.epub.db.Bus.BusGeneral;
import com.jt.epub.db.Bus.Entities.Book;
import com.jt.epub.xml.XMLParser_NCX;
import com.jt.epub.xml.XMLParser_OPF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

	@Test public void filenameExtraStoresTheBookAndOpensTheReader() throws Exception {
		epub_main a = importOne("Alice", "Carroll");
		List<Book> books = BusGeneral.LoadBooks(a);
		assertEquals(1, books.size());
		Book b = books.get(0);
		assertEquals("Alice", b.title);
		assertEquals("Carroll", b.author);
		assertEquals("Pub", b.publisher);
		// The book is unpacked into ebooks/<title> on external storage, and _data holds that
		// folder.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "ebooks/Alice").getPath(), b._data);
		assertTrue(new File(b._data, "OPS/p2.xhtml").exists());
		Intent reader = shadowOf(a).getNextStartedActivity();
		assertEquals(HTMLViewerActivity.class.getName(), reader.getComponent().getClassName());
		// The reader gets the book through the static HTMLViewerActivity.mBook; nav point 1 is the
		// second one, which points to p2.xhtml.
		assertEquals(2, HTMLViewerActivity.mBook.mNavMap.GetNavCount());
		assertEquals("p2.xhtml", HTMLViewerActivity.mBook.mNavMap.getNavPoint(1).src);
		// created_date is in seconds, so it is compared with currentTimeMillis() / 1000, allowing
		// 600 s.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - b.created_date) < 600); // import time
		// A start without the extra keeps the existing database and its one book.
		start(null); // a second start keeps the library
		assertEquals(1, BusGeneral.LoadBooks(a).size());
	}

	private static ByteArrayInputStream xml(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	@Test public void parsersSkipEmptyTextAndMalformedDocuments() {
		XMLParser_NCX ncx = new XMLParser_NCX(xml("<ncx><docTitle><text/></docTitle><docAuthor><text></text></docAuthor><navMap>"
				+ "<navPoint id=\"n1\"><navLabel><text/></navLabel><content src=\"p1.xhtml\"/></navPoint></navMap></ncx>"));
		ncx.processNCX();
		// An empty <text> element leaves mAuthor null rather than set to an empty string.
		assertNull(ncx.mNCX.mAuthor);
		assertEquals("p1.xhtml", ncx.mNCX.mNavMap.getNavPoint(0).src);
		XMLParser_OPF opf = new XMLParser_OPF(xml("<package><metadata>")); // cut short
		opf.processOPF();
		// The cut-short document does not throw, and the title stays null.
		assertNull(opf.mOPF.dc_title);
	}

	@Test public void importMenuFindsEveryEpubOnExternalStorage() throws Exception {
		freshInstall();
		writeEpub("a/First.epub", "First", "Ann");
		writeEpub("b/c/Second.epub", "Second", "Bob");
		epub_main a = start(null);
		// Storage is removed after the start, so only the import menu's own check sees it, and
		// that check imports nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf(a).clickMenuItem(R.id.menu_OptMenu_Import);
		assertEquals("No ExternalMedia Detected\nCant Import", ShadowToast.getTextOfLatestToast());
		assertEquals(0, BusGeneral.LoadBooks(a).size());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(a).clickMenuItem(R.id.menu_OptMenu_Import);
		waitImport(a);
		List<Book> books = BusGeneral.LoadBooks(a);
		assertEquals(2, books.size());
		// Both books are found, in sibling and nested folders; LoadBooks returns Second before
		// First here.
		assertEquals("Second", books.get(0).title);
		assertEquals("Ann", books.get(1).author);
		assertEquals(2, ((Gallery) a.findViewById(R.id.GalleryCollections)).getAdapter().getCount());
		// An import from the menu opens no reader.
		assertNull(shadowOf(a).getNextStartedActivity());
		shadowOf(a).clickMenuItem(R.id.menu_OptMenu_Import); // a second import adds nothing
		waitImport(a);
		assertEquals(2, BusGeneral.LoadBooks(a).size());
	}
}

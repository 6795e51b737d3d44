/*
 * Tests epub_main's library screen over books made by importOne or inserted directly. The list
 * shows a built-in "Book Shelf" row followed by the stored collections, and clicking a row fills
 * the gallery with that collection's books. The gallery's context menu opens the details dialog,
 * the cover picker and delete. The details dialog writes title, author and rating only when it is
 * dismissed. Tag and collection choices are written as soon as each choice dialog is confirmed.
 */
package com.jt.epub;

// The library screen (epub_main): collections and gallery, the book menu (details, cover, delete), search, About and Quit.

import static com.jt.epub.EpubFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RatingBar;

import com.jt.Honeycomb7_Full.R;
import com.jt.Honeycomb7_Full.aboutactivity;
import com.jt.epub.db.Bus.BusGeneral;
import com.jt.epub.db.Bus.Entities.Book;
import com.jt.epub.db.Bus.Entities.BooksCollection;
import com.jt.epub.db.Bus.Entities.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	private static BooksCollection collection(Activity a, String name) {
		BooksCollection c = new BooksCollection();
		c.Name = name;
		BusGeneral.InsertNewCollection(c, a);
		// Reloading returns the row with its database ID; callers use the result only while it is
		// the only collection.
		return BusGeneral.LoadAllCollections(a).get(0);
	}

	private static Label label(Activity a, String name) {
		Label l = new Label();
		l.LableName = name;
		BusGeneral.InsertNewLabel(a, l);
		// As with collection(), the reload supplies the ID, and callers use the result only while
		// it is the only tag.
		return BusGeneral.LoadAllLabels(a).get(0);
	}

	@Test public void collectionsListHasBookShelfFirstAndShowsACollectionsBooks() throws Exception {
		epub_main a = importOne("Alice", "Carroll");
		BusGeneral.AddBookToCollection(BusGeneral.LoadBooks(a).get(0), a, collection(a, "Fav"));
		collection(a, "Empty");
		// A new start makes the list read the collections created after the first start.
		a = start(null);
		ListView list = (ListView) a.findViewById(R.id.ListViewliberary);
		Gallery gallery = (Gallery) a.findViewById(R.id.GalleryCollections);
		// Three rows: Book Shelf, then Fav and Empty.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Book Shelf", ((BooksCollection) list.getAdapter().getItem(0)).Name);
		// Row 2 is Empty and row 1 is Fav, so the gallery follows whichever row was clicked.
		list.performItemClick(null, 2, 0);
		assertEquals(0, gallery.getAdapter().getCount());
		list.performItemClick(null, 1, 0);
		assertEquals("Alice", ((Book) gallery.getAdapter().getItem(0)).title);
		gallery.performItemClick(null, 0, 0);
		assertEquals(HTMLViewerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Presetting mBooks shows that the Book Shelf row clears any list left there before it
		// starts Book_shelf.
		Book_shelf.mBooks = BusGeneral.LoadBooks(a);
		list.performItemClick(null, 0, 0);
		assertEquals(Book_shelf.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertNull(Book_shelf.mBooks);
	}

	@Test public void detailsDialogSavesTitleAuthorRatingOnCloseAndWritesTagsAndCollections() throws Exception {
		epub_main a = importOne("Alice", "Carroll");
		Label tag = label(a, "Fiction");
		BooksCollection fav = collection(a, "Fav");
		bookMenu(a, 0, R.id.menu_ContMenu_Details);
		BookDetailsDialog d = a.cDialog;
		assertTrue(d.isShowing());
		// Each field click opens an input dialog, and that dialog is answered at once.
		d.txtTitle.performClick();
		answer("Wonderland", AlertDialog.BUTTON_POSITIVE);
		d.txtAuthor.performClick();
		answer("Dodgson", AlertDialog.BUTTON_POSITIVE);
		d.txtRating.performClick();
		((RatingBar) shadowOf(latest()).getView()).setRating(4);
		answer(null, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Title:  Wonderland", d.txtTitle.getText().toString());
		// The dialog text changes at once, but the database keeps "Alice" until the dialog is
		// dismissed.
		assertEquals("Alice", BusGeneral.LoadBooks(a).get(0).title);

		d.txtChangeTags.performClick();
		// pick(0) checks the only tag, and confirming writes the link right away; the collection
		// step below works the same way.
		pick(0);
		answer(null, AlertDialog.BUTTON_POSITIVE);
		d.txtChangeCollection.performClick();
		pick(0);
		answer(null, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, BusGeneral.LoadAllBooksByLabel(a, tag.ID).size());
		assertEquals(1, BusGeneral.LoadBooksFromCollection(a, fav.ID).size());

		d.dismiss();
		// Dismissing saves title, author and rating; idle runs the work that was posted.
		idle();
		Book b = BusGeneral.LoadBooks(a).get(0);
		assertEquals("Wonderland", b.title);
		assertEquals("Dodgson", b.author);
		assertEquals(4, b.rating);
		assertEquals("Fiction", b.Labels.get(0).LableName);

		// unchecking the collection takes the book out of it
		bookMenu(a, 0, R.id.menu_ContMenu_Details);
		a.cDialog.txtChangeCollection.performClick();
		// The collection is already checked, so pick(0) unchecks it.
		pick(0);
		answer(null, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, BusGeneral.LoadBooksFromCollection(a, fav.ID).size());
	}

	@Test public void newCoverFromThePickersResult() throws Exception {
		epub_main a = importOne("Alice", "Carroll");
		File picked = new File(Environment.getExternalStorageDirectory(), "Cover.jpeg");
		FileOutputStream out = new FileOutputStream(picked);
		// Writes a small JPEG to the root of external storage to serve as the picked image.
		Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Clears the reader intent from importOne, so the chooser is the next intent started.
		shadowOf(a).clearNextStartedActivities();
		bookMenu(a, 0, R.id.menu_ContMenu_Cover);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// the cropping picker answers with the saved file's URI as the action
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent("file://" + picked.getPath()));
		Book b = BusGeneral.LoadBooks(a).get(0);
		// The cover is copied into the book's folder as Cover.jpeg, at the same size as the picked
		// file.
		assertEquals(b._data + "/Cover.jpeg", b._cover);
		assertEquals(picked.length(), new File(b._cover).length());

		// from the details dialog, the picked cover goes to the dialog's book and its image
		new File(b._cover).delete();
		bookMenu(a, 0, R.id.menu_ContMenu_Details);
		a.cDialog.txtChangeCoverArt.performClick();
		chooser = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent("file://" + picked.getPath()));
		assertTrue(new File(b._cover).exists());
		// The result also updates the dialog's own book and its image view.
		assertEquals(b._cover, a.cDialog.mBook._cover);
		assertNotNull(a.cDialog.img.getDrawable());
	}

	@Test public void deleteRemovesTheFilesTheRowAndItsLinks() throws Exception {
		epub_main a = importOne("Alice", "Carroll");
		Book b = BusGeneral.LoadBooks(a).get(0);
		Label tag = label(a, "Fiction");
		b.Labels.add(tag);
		BusGeneral.SaveBookLabelsAssosiations(a, b);
		BooksCollection fav = collection(a, "Fav");
		BusGeneral.AddBookToCollection(b, a, fav);
		bookMenu(a, 0, R.id.menu_ContMenu_Delete);
		// Confirming the delete dialog removes the unpacked folder, the book's row and its gallery
		// entry.
		answer(null, AlertDialog.BUTTON_POSITIVE);
		assertFalse(new File(b._data).exists());
		assertEquals(0, BusGeneral.LoadBooks(a).size());
		assertEquals(0, ((Gallery) a.findViewById(R.id.GalleryCollections)).getAdapter().getCount());
		// the next book reuses the id: no tag or collection of the deleted one may follow it
		assertEquals(b.id, addBook(a, "Other", "Someone", 0).id);
		assertEquals(0, BusGeneral.LoadAllBooksByLabel(a, tag.ID).size());
		assertEquals(0, BusGeneral.LoadBooksFromCollection(a, fav.ID).size());
	}

	@Test public void searchOpensTheShelfWithItsHitsOrToastsNone() throws Exception {
		epub_main a = importOne("Alice", "Carroll");
		addBook(a, "Bleak House", "Dickens", 0);
		// Drops the reader intent from the import, so the null check below concerns the search
		// alone.
		shadowOf(a).clearNextStartedActivities();
		shadowOf(a).clickMenuItem(R.id.menu_OptMenu_Search);
		answer("zzz", AlertDialog.BUTTON_POSITIVE);
		// A search with no match shows a toast and starts nothing.
		assertEquals("No book found with current selection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		shadowOf(a).clickMenuItem(R.id.menu_OptMenu_Search);
		answer("carr", AlertDialog.BUTTON_POSITIVE);
		assertEquals(Book_shelf.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The lowercase "carr" matches the author Carroll and nothing else, so the shelf gets one
		// book.
		assertEquals(1, Book_shelf.mBooks.size());
		assertEquals("Alice", Book_shelf.mBooks.get(0).title);
	}

	@Test public void aboutStartsAboutactivityAndQuitCloses() {
		freshInstall();
		epub_main a = start(null);
		shadowOf(a).clickMenuItem(R.id.menu_OptMenu_About);
		assertEquals(aboutactivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		shadowOf(a).clickMenuItem(R.id.menu_OptMenu_Quit);
		// Quit finishes the activity.
		assertTrue(a.isFinishing());
	}
}

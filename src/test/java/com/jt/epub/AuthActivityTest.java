/*
 * Tests AuthActivity, one screen that lists authors, tags or collections according to the static
 * mListType set before it is built. Clicking a row opens Book_shelf with that row's books, passed
 * through the static Book_shelf.mBooks. library() puts two books straight into the database, and
 * the menus' dialogs are driven through EpubFixture's pick and answer.
 */
package com.jt.epub;

// The authors, tags and collections lists (AuthActivity).

import static com.jt.epub.EpubFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;
import com.jt.epub.db.Bus.BusGeneral;
import com.jt.epub.db.Bus.Entities.Book;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

	/**
	 * The library activity whose context the BusGeneral calls use; library() sets it.
	 */
	private epub_main a;

	private AuthActivity open(ListType type) {
		// mListType is static and is read during setup, so it has to be set before the activity is
		// built.
		AuthActivity.mListType = type;
		return Robolectric.buildActivity(AuthActivity.class).setup().get();
	}

	private static ListView list(AuthActivity l) {
		return (ListView) l.findViewById(R.id.Auth_main_ListView);
	}

	private static String row(AuthActivity l, int i) {
		ListView v = list(l);
		return ((TextView) v.getAdapter().getView(i, null, v)).getText().toString();
	}

	/** Clicks row i and returns the books of the shelf it opens. */
	private static List<Book> opened(AuthActivity l, int i) {
		// The click listener here works from the position alone, so no row view is passed.
		list(l).performItemClick(null, i, 0);
		assertEquals(Book_shelf.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
		return Book_shelf.mBooks;
	}

	private void library() {
		freshInstall();
		a = start(null);
		// Two books by two authors, so the author list has two rows.
		addBook(a, "Emma", "Austen", 0);
		addBook(a, "Dracula", "Stoker", 0);
	}

	@Test public void authorsTagsAndCollectionsListAndOpenTheirBooks() {
		library();
		AuthActivity l = open(ListType.AUTHOR);
		assertEquals("Authors", ((TextView) l.findViewById(R.id.Auth_main_TextViewHead)).getText().toString());
		assertEquals(2, list(l).getAdapter().getCount());
		assertEquals("Austen", row(l, 0));
		// Row 1 is Stoker, so the shelf it opens holds Dracula.
		assertEquals("Dracula", opened(l, 1).get(0).title);
		shadowOf(l).clickMenuItem(R.id.menu_listAuth_Search);
		// The search dialog lists authors; picking the first one and confirming opens the shelf
		// with Emma.
		pick(0);
		answer(null, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Emma", Book_shelf.mBooks.get(0).title);
		shadowOf(l).clickMenuItem(R.id.menu_listAuth_HOME);
		assertEquals(epub_main.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());

		l = open(ListType.TAG);
		shadowOf(l).clickMenuItem(R.id.menu_listTag_CreateTag);
		answer("Gothic", AlertDialog.BUTTON_POSITIVE);
		// The tag is linked to the book through BusGeneral rather than through the screen; the
		// list then shows the tag, and the tag opens one book.
		Book dracula = BusGeneral.LoadAllBooksByAuthor("Stoker", a).get(0);
		dracula.Labels.add(BusGeneral.LoadAllLabels(a).get(0));
		BusGeneral.SaveBookLabelsAssosiations(a, dracula);
		assertEquals("Gothic", row(l, 0));
		assertEquals(1, opened(l, 0).size());

		l = open(ListType.COLLECTION);
		shadowOf(l).clickMenuItem(R.id.menu_listCollection_CreateCollection);
		answer("Classics", AlertDialog.BUTTON_POSITIVE);
		for (Book b : BusGeneral.LoadBooks(a)) BusGeneral.AddBookToCollection(b, a, BusGeneral.LoadAllCollections(a).get(0));
		assertEquals("Classics", row(l, 0));
		// Creating a collection fills its Note with "Group of books in " followed by the name.
		assertEquals("Group of books in Classics", BusGeneral.LoadAllCollections(a).get(0).Note);
		assertEquals(2, opened(l, 0).size());

		addBook(a, "Frankenstein", "Shelley", 0);
		AuthActivity authors = open(ListType.AUTHOR);
		BusGeneral.DeleteAllBooksFromThisAuthor("Austen", a);
		open(ListType.AUTHOR); // a second author list, one author shorter
		// The first author list still holds three rows, so loading a second list does not change
		// the data an earlier list shows.
		assertEquals("Shelley", row(authors, 2));
	}

	@Test public void anEmptyNameCreatesNoTagOrCollection() {
		library();
		AuthActivity l = open(ListType.TAG);
		shadowOf(l).clickMenuItem(R.id.menu_listTag_CreateTag);
		answer("", AlertDialog.BUTTON_POSITIVE);
		// An empty name creates no tag, and the list stays empty.
		assertEquals(0, BusGeneral.LoadAllLabels(a).size());
		assertEquals(0, list(l).getAdapter().getCount());
		shadowOf(l).clickMenuItem(R.id.menu_listTag_Search);
		answer(null, AlertDialog.BUTTON_POSITIVE); // nothing to pick
		// With no tags to pick, confirming the search finds no books and shows a toast.
		assertEquals("No book found with current selection", ShadowToast.getTextOfLatestToast());
		l = open(ListType.COLLECTION);
		shadowOf(l).clickMenuItem(R.id.menu_listCollection_CreateCollection);
		answer("", AlertDialog.BUTTON_POSITIVE);
		// An empty name creates no collection either.
		assertEquals(0, BusGeneral.LoadAllCollections(a).size());
	}
}

/*
 * Installs fresh with three books, opens the shelf through the library's first list entry, then
 * exercises sorting, opening a book, search, Home and the author, tag and collection lists. Both
 * tests read the static Book_shelf.mBooks directly, and each shelf() call replaces the static
 * library.
 */
package com.jt.epub;

// The book shelf: sort, open, search, home and the list menus.

import static com.jt.epub.EpubFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

	/** Three books, each key ordering them differently; the shelf opened from the library's "Book Shelf" entry. */
	private static epub_main library;

	/**
	 * Ratings are 1, 2 and 5, so title, author and rating each give a different order.
	 */
	private static Book_shelf shelf() {
		freshInstall();
		epub_main a = library = start(null);
		addBook(a, "Beta", "Young", 1);
		addBook(a, "Gamma", "Adams", 2);
		addBook(a, "Alpha", "Moore", 5);
		((ListView) a.findViewById(R.id.ListViewliberary)).performItemClick(null, 0, 0);
		return Robolectric.buildActivity(Book_shelf.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	private static String titles() {
		String s = "";
		// Joins the titles in the shelf's current order, separated by single spaces.
		for (int i = 0; i < Book_shelf.mBooks.size(); i++) s += Book_shelf.mBooks.get(i).title + " ";
		return s.trim();
	}

	private static String started(Book_shelf s) {
		// Reads the class name of the next activity this shelf started.
		return shadowOf(s).getNextStartedActivity().getComponent().getClassName();
	}

	@Test public void shelfSortsByTitleAuthorAndRating() {
		Book_shelf s = shelf();
		// Key 0 is by title; key 1 by author (Adams/Gamma, Moore/Alpha, Young/Beta); key 2 by
		// ascending rating (1 Beta, 2 Gamma, 5 Alpha).
		String[] expected = {"Alpha Beta Gamma", "Gamma Alpha Beta", "Beta Gamma Alpha"};
		for (int key = 0; key < 3; key++) {
			shadowOf(s).clickMenuItem(R.id.menu_SHELFOptMenu_SORT);
			pick(key);
			answer(null, AlertDialog.BUTTON_POSITIVE);
			assertEquals(expected[key], titles());
		}
		assertEquals("Beta", Book_shelf.mBooks.get(0).title);
		// The grid's first item is the same object as the list's first item, so the grid follows
		// the sorted list.
		assertEquals(Book_shelf.mBooks.get(0), ((GridView) s.findViewById(R.id.shelf_grid)).getAdapter().getItem(0));
	}

	@Test public void shelfOpensBooksSearchesGoesHomeAndOpensTheLists() {
		Book_shelf s = shelf();
		library.PopulateGallery(-1); // the library's gallery shows the three books too
		GridView grid = (GridView) s.findViewById(R.id.shelf_grid);
		assertEquals(3, grid.getAdapter().getCount());
		// Tapping the second book opens the reader.
		grid.performItemClick(null, 1, 0);
		assertEquals(HTMLViewerActivity.class.getName(), started(s));

		shadowOf(s).clickMenuItem(R.id.menu_SHELFOptMenu_SEARCH);
		// A search that matches nothing shows a toast and leaves all three books.
		answer("nobody", AlertDialog.BUTTON_POSITIVE);
		assertEquals("No book found with current selection", ShadowToast.getTextOfLatestToast());
		assertEquals(3, grid.getAdapter().getCount());
		shadowOf(s).clickMenuItem(R.id.menu_SHELFOptMenu_SEARCH);
		// Lowercase "ada" finds only the book by Adams, so the search matches part of an author
		// name regardless of case.
		answer("ada", AlertDialog.BUTTON_POSITIVE);
		assertEquals("Gamma", titles());
		assertEquals(1, grid.getAdapter().getCount());
		Gallery gallery = (Gallery) library.findViewById(R.id.GalleryCollections);
		View item = gallery.getAdapter().getView(2, null, gallery); // keeps its own books
		assertEquals("Alpha", ((TextView) item.findViewById(R.id.galleryitem_TxtHead)).getText().toString());

		shadowOf(s).clickMenuItem(R.id.menu_SHELFOptMenu_HOME);
		assertEquals(epub_main.class.getName(), started(s));
		// The three menu items map in order to ListType.values(), each opening AuthActivity.
		int[] items = {R.id.menu_SHELFOptMenu_AUTHOR, R.id.menu_SHELFOptMenu_TAG, R.id.menu_SHELFOptMenu_COLLECTION};
		for (int i = 0; i < 3; i++) {
			shadowOf(s).clickMenuItem(items[i]);
			assertEquals(AuthActivity.class.getName(), started(s));
			assertEquals(ListType.values()[i], AuthActivity.mListType);
		}
	}
}

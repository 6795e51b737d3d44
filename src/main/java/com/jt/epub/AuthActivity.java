/*
 * Shows one list of authors, tags or collections, chosen by the static mListType, and turns a pick
 * from it into a book search. On create it loads the matching entities through BusGeneral and
 * binds them to the matching adapter. A row tap, or the Search dialog from the menu, queries books
 * for that entity. A non-empty result is handed to Book_shelf through its static mBooks field
 * before Book_shelf is started. The tag and collection menus can also create a new entry, which
 * reloads the list.
 */
package com.jt.epub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jt.Honeycomb7_Full.R;
import com.jt.epub.adapters.AuthorListAdapter;
import com.jt.epub.adapters.CollectionListAdapter;
import com.jt.epub.adapters.LabelListAdapter;
import com.jt.epub.db.Bus.BusGeneral;
import com.jt.epub.db.Bus.Entities.Author;
import com.jt.epub.db.Bus.Entities.Book;
import com.jt.epub.db.Bus.Entities.BooksCollection;
import com.jt.epub.db.Bus.Entities.Label;

import java.util.ArrayList;
import java.util.List;

public class AuthActivity extends Activity {

	/**
	 * Static, so whatever starts this activity must set it first. onCreate, the menu handlers and
	 * the row listener all switch on it.
	 */
	public static ListType mListType = ListType.AUTHOR;
	/**
	 * Only the list matching mListType gets loaded, and the other two stay null. The row listener
	 * and Search index into the loaded list, so list positions match adapter rows.
	 */
	private List<Author> mAuthors = null;
	private List<BooksCollection> mCollections = null;
	private List<Label> mLabels = null;
	CollectionListAdapter mCollectionAdapter = null;
	AuthorListAdapter mAuthorAdapter = null;
	LabelListAdapter mLabelAdapter = null;
	/**
	 * Maps a tapped row's position to the entity at the same index. For example, position 2 in the
	 * tag list queries books by mLabels.get(2).ID, and the result goes to ShowSearchResult.
	 */
	AdapterView.OnItemClickListener mItemClickListner = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int position,
				long id) {
	
			List<Book> books;
			switch (mListType) {
			case AUTHOR:
				books = BusGeneral.LoadAllBooksByAuthor(
						mAuthors.get(position).name, AuthActivity.this);
				ShowSearchResult(books);
				break;

			case TAG:
				books = BusGeneral.LoadAllBooksByLabel(AuthActivity.this,
						mLabels.get(position).ID);
				ShowSearchResult(books);
				break;

			case COLLECTION:
				books = BusGeneral.LoadBooksFromCollection(AuthActivity.this,
						mCollections.get(position).ID);
				ShowSearchResult(books);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.author_main);
		PopulateList();
	}

	/**
	 * Fetches the entities for mListType, wraps them in the matching adapter and sets the heading.
	 * It runs again after CreateNewItem inserts an entry, so the new row appears.
	 */
	private void PopulateList() {
		ListView lstMain = (ListView) findViewById(R.id.Auth_main_ListView);
		TextView txtHead = (TextView) findViewById(R.id.Auth_main_TextViewHead);
		switch (mListType) {
		case AUTHOR:
			mAuthors = BusGeneral.LoadAllAuthors(this);
			mAuthorAdapter = new AuthorListAdapter(this,
					R.id.Auth_main_ListView, mAuthors);
			lstMain.setAdapter(mAuthorAdapter);
			txtHead.setText("Authors");
			lstMain.setOnItemClickListener(mItemClickListner);
			break;

		case TAG:
			mLabels = BusGeneral.LoadAllLabels(this);
			mLabelAdapter = new LabelListAdapter(this,
					R.id.Auth_main_ListView, mLabels);
			lstMain.setAdapter(mLabelAdapter);
			txtHead.setText("Tags");
			lstMain.setOnItemClickListener(mItemClickListner);
			break;

		case COLLECTION:
			mCollections = BusGeneral.LoadAllCollections(this);
			mCollectionAdapter = new CollectionListAdapter(this,
					R.id.Auth_main_ListView, mCollections);
			lstMain.setAdapter(mCollectionAdapter);
			txtHead.setText("Collections");
			lstMain.setOnItemClickListener(mItemClickListner);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuinfalter = getMenuInflater();
		switch (mListType) {
		case AUTHOR:
			menuinfalter.inflate(R.menu.menu_listauthor_opt, menu);
			break;

		case TAG:
			menuinfalter.inflate(R.menu.menu_listtag_opt, menu);
			break;

		case COLLECTION:
			menuinfalter.inflate(R.menu.menu_listcollection_opt, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Sets icons by position, so it relies on the author menu having at least two items and the
	 * tag and collection menus at least three. The items must be in the order their menu resources
	 * define.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		switch (mListType) {
		case AUTHOR:
			menu.getItem(0).setIcon(android.R.drawable.ic_menu_search);
			menu.getItem(1).setIcon(R.drawable.ic_menu_thumbnail);
			break;
		case TAG:
		case COLLECTION:
			menu.getItem(0).setIcon(android.R.drawable.ic_menu_add);
			menu.getItem(1).setIcon(android.R.drawable.ic_menu_search);
			menu.getItem(2).setIcon(R.drawable.ic_menu_thumbnail);
			break;

		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Dispatches on the list type first and then on the item id. Each path still returns the
	 * superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (mListType) {
		case AUTHOR:
			switch (item.getItemId()) {
			case R.id.menu_listAuth_Search:
				Search(ListType.AUTHOR);
				break;
			case R.id.menu_listAuth_HOME:
				GotoHome();
			}
			break;
		case TAG:
			switch (item.getItemId()) {
			case R.id.menu_listTag_CreateTag:
				CreateNewItem(ListType.TAG);
				break;
			case R.id.menu_listTag_Search:
				Search(ListType.TAG);
				break;
			case R.id.menu_listTag_HOME:
				GotoHome();
				break;
			}
			break;
		case COLLECTION:
			switch (item.getItemId()) {
			case R.id.menu_listCollection_CreateCollection:
				CreateNewItem(ListType.COLLECTION);
				break;
			case R.id.menu_listCollection_Search:
				Search(ListType.COLLECTION);
				break;
			case R.id.menu_listCollection_HOME:
				GotoHome();
				break;
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Single-top together with new-task lets an existing instance of the main screen at the top be
	 * reused rather than stacked again.
	 */
	private void GotoHome() {
		Intent i = new Intent(this, epub_main.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);

	}

	/**
	 * These are fields so the dialog's listeners can read and write them after Search has
	 * returned. selectedItemIndex holds the last row tapped in the single-choice list.
	 */
	CharSequence[] items = null;
	int selectedItemIndex = 0;

	/**
	 * Builds the choices from the list already loaded for the given type, so PopulateList must
	 * have filled it. With three authors, items gets length 3. Tapping the second row stores 1,
	 * which the Search button turns into a query on mAuthors.get(1).name.
	 */
	private void Search(final ListType iTemType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pick an Author to Search with");

		switch (iTemType) {
		case AUTHOR:
			items = new CharSequence[mAuthors.size()];
			for (int i = 0; i < mAuthors.size(); i++) {
				items[i] = mAuthors.get(i).name;
			}
			builder.setTitle("Pick an Author to Search with");
			break;
		case TAG:
			items = new CharSequence[mLabels.size()];
			for (int i = 0; i < mLabels.size(); i++) {
				items[i] = mLabels.get(i).LableName;
			}
			builder.setTitle("Pick a Lable to Search with");
			break;
		case COLLECTION:
			items = new CharSequence[mCollections.size()];
			for (int i = 0; i < mCollections.size(); i++) {
				items[i] = mCollections.get(i).Name;
			}
			builder.setTitle("Pick a Collection to Search with");
			break;
		}
		// -1 leaves no row preselected.
		builder.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						selectedItemIndex = item;

					}
				});
		builder.setPositiveButton("Search", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Starts empty so that, when no case runs, ShowSearchResult receives a list of
				// size zero and shows the toast.
				List<Book> books=new ArrayList<Book>();
				books.clear();
				// An empty list has nothing to pick, and finds no book.
				if (selectedItemIndex < items.length) switch (iTemType) {
				case AUTHOR:
					books = BusGeneral
							.LoadAllBooksByAuthor(mAuthors.get(selectedItemIndex).name,
									AuthActivity.this);
					break;
				case TAG:
					books = BusGeneral
							.LoadAllBooksByLabel(AuthActivity.this,
									mLabels.get(selectedItemIndex).ID);
					break;
				case COLLECTION:
					books = BusGeneral
							.LoadBooksFromCollection(AuthActivity.this,
									mCollections.get(selectedItemIndex).ID);
					break;
				}

				ShowSearchResult(books);

			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Book_shelf reads its list from the static mBooks set here, so the assignment must come
	 * before startActivity. An empty list raises only a toast and opens nothing.
	 */
	private void ShowSearchResult(List<Book> books) {

		if (books.size() < 1)
			Toast.makeText(this, "No book found with current selection",
					Toast.LENGTH_LONG).show();
		else {
			Book_shelf.mBooks = books;
			Intent i = new Intent(this, Book_shelf.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
	}

	/**
	 * Prompts for a name. OK with a non-empty name inserts a Label for TAG; any other type inserts
	 * a BooksCollection with a generated note. The list is then reloaded. An empty name closes the
	 * dialog with no change.
	 */
	private void CreateNewItem(final ListType iTemType) {
		AlertDialog alertQuestion = new AlertDialog.Builder(this).create();
		final EditText edit = new EditText(this);
		edit.setHint(iTemType == ListType.COLLECTION ? "Collection Name"
				: "Tag Name");
		alertQuestion.setView(edit);
		alertQuestion.setTitle(iTemType == ListType.COLLECTION ? "New Collection"
				: "New Tag");
		alertQuestion.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String ItemName = edit.getText().toString();
				if (ItemName.length() >= 1) {
					if (iTemType == ListType.TAG) {
						Label lbl = new Label();
						lbl.LableName = ItemName;
						BusGeneral.InsertNewLabel(AuthActivity.this, lbl);
					} else {
						BooksCollection col = new BooksCollection();
						col.Name = ItemName;
						// For example, the name "Poetry" gives the note "Group of books in
						// Poetry".
						col.Note = "Group of books in " + ItemName;
						BusGeneral.InsertNewCollection(col, AuthActivity.this);
					}
					PopulateList();

				}
			}
		});
		alertQuestion.setButton2("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		alertQuestion.show();

	}

}

/*
 * Shows the book list as a grid and opens a book when a cell is tapped. Its menu browses by
 * author, tag or collection, searches, sorts, or goes home. The list lives in the static mBooks,
 * which is loaded once from BusGeneral and replaced by any non-empty search or sort result. Each
 * replacement calls ReloadData, which builds a fresh adapter over mBooks so that grid positions
 * match list indexes.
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
import android.widget.GridView;
import android.widget.Toast;

import com.jt.Honeycomb7_Full.R;
import com.jt.epub.adapters.BookGalleryAdapter;
import com.jt.epub.db.Bus.BusGeneral;
import com.jt.epub.db.Bus.Entities.Book;

import java.util.ArrayList;
import java.util.List;

public class Book_shelf extends Activity 
{
	/**
	 * Static, so the loaded or filtered list survives activity recreation and is shared by every
	 * instance.
	 */
	public static List<Book> mBooks = null;
	private BookGalleryAdapter  mAdapter ;
	GridView mGridView ;
	CharSequence[] items = null;
	 /**
	  * Index of the chosen sort field; keeps its previous value if the user confirms without
	  * picking, and starts at 0.
	  */
	 int selectedItemIndex = 0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_shelfxml);
		// Loads from BusGeneral only the first time, so an earlier search or sort result stays on
		// screen when the activity is recreated.
		if(mBooks == null)
		{
			mBooks = BusGeneral.LoadBooks(this);
		}
		ReloadData();
	}
	
	private void ReloadData()
	{
		

		// A new adapter over the current mBooks replaces the old one, which is how search and sort
		// results reach the grid.
		mAdapter = new BookGalleryAdapter(this, R.id.shelf_grid, mBooks);
		mGridView = (GridView)findViewById(R.id.shelf_grid);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				// The grid position indexes mBooks directly, which holds because the adapter was
				// built from that same list.
				Book SelectedBook = mBooks.get(arg2);
				epub_main.DisplayBook(SelectedBook, Book_shelf.this);
			}
		});

	}

	//      Options menu          
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the shelf options menu XML resource.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_shelf_opt, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		//set menu icons
		menu.getItem(0).setIcon(R.drawable.ic_menu_friendslist);
		// Icons are set by position, so the menu resource must list at least six items in this
		// order.
		menu.getItem(1).setIcon(R.drawable.ic_menu_labels);
		menu.getItem(2).setIcon(R.drawable.ic_menu_collections);
		menu.getItem(3).setIcon(android.R.drawable.ic_menu_search);
		menu.getItem(4).setIcon(android.R.drawable.ic_menu_sort_by_size);
		menu.getItem(5).setIcon(R.drawable.ic_menu_thumbnail);
		
		return super.onPrepareOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		final AlertDialog.Builder builder;
		switch(item.getItemId())
		{
		case R.id.menu_SHELFOptMenu_AUTHOR:
			// The list type is passed through a static field set before the activity starts.
			AuthActivity.mListType = ListType.AUTHOR;
			Intent i =new Intent(this,AuthActivity.class);
			i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(i);
			break;
		case R.id.menu_SHELFOptMenu_TAG:
			AuthActivity.mListType = ListType.TAG;
			i =new Intent(this,AuthActivity.class);
			i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(i);	
			break;
		case R.id.menu_SHELFOptMenu_COLLECTION:
			AuthActivity.mListType = ListType.COLLECTION;
			i =new Intent(this,AuthActivity.class);
			i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(i);	
			break;
		case R.id.menu_SHELFOptMenu_SEARCH:
			builder = new AlertDialog.Builder(this);
			final EditText edit = new EditText(this);
			edit.setHint("Enter Author name or Book title to Search");
			builder.setTitle("Search by Title or Author");
			builder.setView(edit);
			builder.setPositiveButton("Search", new DialogInterface.OnClickListener() 
			{

				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					List<Book> books = new ArrayList<Book>();
					books.clear();
					// The typed text is matched against authors and titles by BusGeneral.
					books =BusGeneral.SearchBooksByAuthorOrTile (edit.getText().toString() , Book_shelf.this);
					ShowSearchResult(books);
				}
				private void ShowSearchResult(List<Book> books) 
				{	
					// An empty result only shows a toast and leaves the shelf as it was.
					if(books.size() < 1)
					{
						Toast.makeText(Book_shelf.this, "No book found with current selection", Toast.LENGTH_LONG).show();
					}
					else
					{
						Book_shelf.mBooks = books;
						ReloadData();
					}
				}
			});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			
			break;
		case R.id.menu_SHELFOptMenu_SORT:
			
			// Positions 0, 1 and 2 are the sort keys passed to LoadSortedBooks as
			// selectedItemIndex.
			items = new CharSequence[3];
			items[0] = "Title";
			items[1] = "Author";
			items[2] = "Rating";
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Sort");
			// -1 shows no entry checked, even though selectedItemIndex may still hold an earlier
			// choice.
			builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					selectedItemIndex = item;
				}
			});
			
			builder.setPositiveButton("Search", new DialogInterface.OnClickListener() 
			{

				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					List<Book> books = new ArrayList<Book>();
					books.clear();
					books =BusGeneral.LoadSortedBooks(selectedItemIndex,Book_shelf.this);
					ShowSearchResult(books);
				}
				private void ShowSearchResult(List<Book> books) 
				{	
					if(books.size() < 1)
						Toast.makeText(Book_shelf.this, "No book found with current selection", Toast.LENGTH_LONG).show();
					else
					{
						// A sorted list replaces the shelf contents the same way a search result
						// does.
						Book_shelf.mBooks = books;
						ReloadData();
					}
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
				
				}
			});
			alert = builder.create();
			alert.show();
								
			break;
		case R.id.menu_SHELFOptMenu_HOME:
			Intent io =new Intent(this,epub_main.class);
			// Opens the main screen, reusing it if it is already on top.
			io.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.startActivity(io);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	

}

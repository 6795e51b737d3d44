/*
 * Loads, saves, searches and deletes book rows in the books table of an SQLite database passed in
 * by the caller, turning each row into a Book. The loaders share one column list whose order
 * matches the cursor indexes read for each field, and each loaded Book then gets its labels
 * through BusLabels with a further query per book. Writes keep label links in step: inserting
 * saves the book's label associations, and deleting removes them and the book's collection
 * entries. Inserting expects the caller to have set the book's id first, for example from
 * getNextID.
 */
package com.jt.epub.db.Bus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jt.epub.db.Bus.Entities.Book;

import java.util.ArrayList;
import java.util.List;

public class BusBooks 
{
	private static final String BOOK_TABLE_NAME = "books";

	/**
	 * Holds no state; its arguments are not kept and every method is static.
	 */
	public BusBooks(Context context, SQLiteDatabase mDB)
	{
	}

	//loads all books from database
    public static List<Book> LoadBooks(SQLiteDatabase mDB)
    {
    	List<Book> allBooks = new ArrayList<Book>();
    	// Any exception is logged and the list filled so far is returned, so callers get a
    	// possibly partial or empty list rather than an error.
    	try
    	{
    		Book tempBook;
    		allBooks.clear();        
    		// Index i in this array is the column read with getInt(i) or getString(i) below, so
    		// index 9 is rating; reorder both together.
    		String[] Columns = new String[]{"_id","title","author","date","publisher","_data","_cover"
    				,"_thumb_cover","note","rating","last_position","isstarted","isfinished"
    				,"iscurrent","created_date","last_date","finished_date","source_id"};
    		
    		// Sorted by descending title, whereas every choice in LoadSortedBooks sorts ascending.
    		Cursor DbReader = mDB.query(BOOK_TABLE_NAME, Columns, null, null, null, null, "title desc");
    		
    		if (DbReader.moveToFirst()) 
    		{
    		        do 
    		        {
    		        	tempBook = new Book();
    		        	tempBook.id = DbReader.getInt(0);
    		        	tempBook.title = DbReader.getString(1);
    		        	tempBook.author  = DbReader.getString(2);
    		        	tempBook.date = DbReader.getString(3);
    		        	tempBook.publisher = DbReader.getString(4);
    		        	tempBook._data = DbReader.getString(5);
    		        	tempBook._cover = DbReader.getString(6);
    		        	tempBook._thumb_cover = DbReader.getString(7);
    		        	tempBook.note = DbReader.getString(8);
    		        	tempBook.rating = DbReader.getInt(9);
    		        	tempBook.last_position = DbReader.getInt(10);
    		        	tempBook.isstarted = DbReader.getInt(11);
    		        	tempBook.isfinished = DbReader.getInt(12);
    		        	tempBook.iscurrent = DbReader.getInt(13);
    		        	tempBook.created_date = DbReader.getInt(14);
    		        	tempBook.last_date = DbReader.getInt(15);
    		        	tempBook.finished_date = DbReader.getInt(16);
    		        	tempBook.source_id = DbReader.getInt(17);
    		        	// Each book costs one extra labels query, so loading n books runs n + 1
    		        	// queries.
    		        	tempBook.Labels = BusLabels.LoadBookLabels(tempBook,mDB);
    		            allBooks.add(tempBook);
    		        } while (DbReader.moveToNext());
    		    }
    		    if (DbReader != null && !DbReader.isClosed()){DbReader.close();}
    	} 
    	catch (Exception ex) 
    	{
    		Log.e("BusBooks",ex.toString());	
    	}
    	return allBooks;
    } 
    //loads books sorted as user wants from database
    public static List<Book> LoadSortedBooks(int selectedItemIndex,SQLiteDatabase mDB)
    {
    	List<Book> allBooks = new ArrayList<Book>();
    	try
    	{
    		Book tempBook;
    		allBooks.clear();        
    		String[] Columns = new String[]{"_id","title","author","date","publisher","_data","_cover"
    				,"_thumb_cover","note","rating","last_position","isstarted","isfinished"
    				,"iscurrent","created_date","last_date","finished_date","source_id"};
    		
    		String OrderBy = null;
    		
    		// Sort dialog choice to ascending sort column: 0 title, 1 author, 2 rating. Any other index
    		// leaves OrderBy null, so the rows come unsorted.
    		switch (selectedItemIndex)
    		{
				case 0:OrderBy="title";break;
				case 1:OrderBy="author";break;
				case 2:OrderBy="rating";break;
			default:
					break;
    		}
    		
    		// A null OrderBy adds no ORDER BY clause, so the row order is not defined.
    		Cursor DbReader = mDB.query(BOOK_TABLE_NAME, Columns, null, null, null, null, OrderBy);
    		
    		if (DbReader.moveToFirst()) 
    		{
    		        do 
    		        {
    		        	tempBook = new Book();
    		        	tempBook.id = DbReader.getInt(0);
    		        	tempBook.title = DbReader.getString(1);
    		        	tempBook.author  = DbReader.getString(2);
    		        	tempBook.date = DbReader.getString(3);
    		        	tempBook.publisher = DbReader.getString(4);
    		        	tempBook._data = DbReader.getString(5);
    		        	tempBook._cover = DbReader.getString(6);
    		        	tempBook._thumb_cover = DbReader.getString(7);
    		        	tempBook.note = DbReader.getString(8);
    		        	tempBook.rating = DbReader.getInt(9);
    		        	tempBook.last_position = DbReader.getInt(10);
    		        	tempBook.isstarted = DbReader.getInt(11);
    		        	tempBook.isfinished = DbReader.getInt(12);
    		        	tempBook.iscurrent = DbReader.getInt(13);
    		        	tempBook.created_date = DbReader.getInt(14);
    		        	tempBook.last_date = DbReader.getInt(15);
    		        	tempBook.finished_date = DbReader.getInt(16);
    		        	tempBook.source_id = DbReader.getInt(17);
    		        	tempBook.Labels = BusLabels.LoadBookLabels(tempBook,mDB);
    		            allBooks.add(tempBook);
    		        } while (DbReader.moveToNext());
    		    }
    		    if (DbReader != null && !DbReader.isClosed()){DbReader.close();}
    	} 
    	catch (Exception ex) 
    	{
    		Log.e("BusBooks",ex.toString());	
    	}
    	return allBooks;
    } 
    
    //return next ID for new book
    public static int getNextID(SQLiteDatabase mDB)
    {
    	try
		{	
			// The next id is one more than the largest stored _id: ids 1, 2 and 7 give 8, and gaps
			// left by deleted books are not reused.
			String SQL = "SELECT MAX(_id) FROM "+BOOK_TABLE_NAME;
			Cursor DbReader = mDB.rawQuery(SQL, null);
			// An aggregate query with no GROUP BY returns one row even on an empty table, where
			// MAX is NULL.
			if(DbReader.moveToFirst())
			{
				int id = DbReader.getInt(0);
				id++;
				DbReader.close();
				return id;
			}
			if (DbReader != null && !DbReader.isClosed()){DbReader.close();}
		} 
		catch (Exception ex) 
		{
		}
		// Reached when the query fails or returns no row, so 0 is the result in those cases.
		return 0;
    }
    
	//insert single book to database unless one with same author and title exists
    public static void InsertBook(Book objbook,SQLiteDatabase mDB)
    {
    	try
		{	
			// A book counts as a duplicate when both author and title match exactly;
			// String.valueOf turns a null author or title into the text "null" for this lookup.
			String SQL = "SELECT * from books where author=? AND title=?";
			Cursor crd = mDB.rawQuery(SQL, new String[]{String.valueOf(objbook.author), String.valueOf(objbook.title)});
			// The book is inserted only when no matching row exists; otherwise nothing is written
			// and labels are left alone.
			if(!crd.moveToFirst())
			{
				ContentValues ctVal = new ContentValues();
				ctVal.clear();
				// The _id comes from the caller's Book rather than from SQLite, so it must be set
				// beforehand, for example from getNextID.
				ctVal.put("_id", String.valueOf(objbook.id));
				ctVal.put("title", objbook.title);
				ctVal.put("author", objbook.author);
				ctVal.put("date",objbook.date);
				ctVal.put("publisher", objbook.publisher);
				ctVal.put("_data",  objbook._data);
				ctVal.put("_cover",  objbook._cover);
				ctVal.put("_thumb_cover", objbook._thumb_cover);
				ctVal.put("note", objbook.note);
				// Numeric fields are stored as their decimal text, so a rating of 4 is stored as
				// "4".
				ctVal.put("rating", String.valueOf(objbook.rating));
				ctVal.put("last_position", String.valueOf(objbook.last_position));
				ctVal.put("isstarted", String.valueOf(objbook.isstarted));
				ctVal.put("isfinished", String.valueOf(objbook.isfinished));
				ctVal.put("iscurrent", String.valueOf(objbook.iscurrent));
				ctVal.put("created_date", String.valueOf(objbook.created_date));
				ctVal.put("last_date", String.valueOf(objbook.last_date));
				ctVal.put("finished_date", String.valueOf(objbook.finished_date));
				ctVal.put("source_id", String.valueOf(objbook.source_id));
	    		 
				// insertOrThrow throws on a constraint failure such as an _id already in use. The
				// catch below then skips the label save, so labels are written only for a row that
				// was inserted.
				mDB.insertOrThrow(BOOK_TABLE_NAME, null, ctVal);
				BusLabels.SaveBookLabelsAssosiations(objbook,mDB);
	    		 
			}
			crd.close();
		} 
		catch (Exception ex) 
		{
		}
    	
    }
    //update book into database
    public static void UpdateBook(Book objbook,SQLiteDatabase mDB)
    {
    	try
		{	
			// Every column except _id is rewritten from the Book, so null string fields on it
			// overwrite the stored values.
			ContentValues ctVal = new ContentValues();
			ctVal.clear();
			ctVal.put("title", objbook.title);
			ctVal.put("author", objbook.author);
			ctVal.put("date",objbook.date);
			ctVal.put("publisher", objbook.publisher);
			ctVal.put("_data",  objbook._data);
			ctVal.put("_cover",  objbook._cover);
			ctVal.put("_thumb_cover", objbook._thumb_cover);
			ctVal.put("note", objbook.note);
			ctVal.put("rating", String.valueOf(objbook.rating));
			ctVal.put("last_position", String.valueOf(objbook.last_position));
			ctVal.put("isstarted", String.valueOf(objbook.isstarted));
			ctVal.put("isfinished", String.valueOf(objbook.isfinished));
			ctVal.put("iscurrent", String.valueOf(objbook.iscurrent));
			ctVal.put("created_date", String.valueOf(objbook.created_date));
			ctVal.put("last_date", String.valueOf(objbook.last_date));
			ctVal.put("finished_date", String.valueOf(objbook.finished_date));
			ctVal.put("source_id", String.valueOf(objbook.source_id));
    		
			// The row is matched by _id only; if no row has that id, nothing changes and no error
			// is raised.
			mDB.update(BOOK_TABLE_NAME, ctVal, "_id="+String.valueOf(objbook.id), null);			
		} 
		catch (Exception ex) 
		{
		}
	}
	//delete book from database
    public static void DeletBook(Book objbook,SQLiteDatabase mDB)
    {
    	try
		{	
	        // The book row goes first, then its label associations, then its collection entries;
	        // an exception at any step stops the later ones and is discarded.
	        mDB.delete(BOOK_TABLE_NAME, "_id="+String.valueOf(objbook.id),null);
	        BusLabels.DeleteBookLabelsAssosiations(objbook,mDB);
	        BusCollections.RemoveBookFromCollection(null, objbook,mDB);
		} 
		catch (Exception ex) 
		{
		}
	}
	//search book by Name or Author
    public static List<Book> SearchBooksByAuthorOrTile(String searchquery,SQLiteDatabase mDB)
    {
		List<Book> allBooks = new ArrayList<Book>();
		try
    	{
    		allBooks.clear();
    		Book tempBook;
    		// Same column order as the column arrays in the other loaders, so the indexes read
    		// below match.
    		String SQL = "select _id,title,author,date,publisher,_data,_cover,_thumb_cover" +
    				",note,rating,last_position,isstarted,isfinished,iscurrent,created_date,last_date" +
    				",finished_date,source_id"+" from "+BOOK_TABLE_NAME+" WHERE  title LIKE ? OR author LIKE ?";
    		// The query is wrapped in % on both sides, so "war" becomes "%war%" and matches any
    		// title or author containing it. SQLite LIKE ignores ASCII case, and any % or _ typed
    		// by the user acts as a wildcard.
    		String pattern = "%"+searchquery+"%";
    		// The same pattern is bound twice, once for title and once for author.
    		Cursor DbReader = mDB.rawQuery(SQL, new String[]{pattern, pattern});
    		if (DbReader.moveToFirst()) 
    		{
    		        do 
    		        {
    		        	tempBook = new Book();
    		        	tempBook.id = DbReader.getInt(0);
    		        	tempBook.title = DbReader.getString(1);
    		        	tempBook.author  = DbReader.getString(2);
    		        	tempBook.date = DbReader.getString(3);
    		        	tempBook.publisher = DbReader.getString(4);
    		        	tempBook._data = DbReader.getString(5);
    		        	tempBook._cover = DbReader.getString(6);
    		        	tempBook._thumb_cover = DbReader.getString(7);
    		        	tempBook.note = DbReader.getString(8);
    		        	tempBook.rating = DbReader.getInt(9);
    		        	tempBook.last_position = DbReader.getInt(10);
    		        	tempBook.isstarted = DbReader.getInt(11);
    		        	tempBook.isfinished = DbReader.getInt(12);
    		        	tempBook.iscurrent = DbReader.getInt(13);
    		        	tempBook.created_date = DbReader.getInt(14);
    		        	tempBook.last_date = DbReader.getInt(15);
    		        	tempBook.finished_date = DbReader.getInt(16);
    		        	tempBook.source_id = DbReader.getInt(17);
    		        	tempBook.Labels = BusLabels.LoadBookLabels(tempBook,mDB);
    		            allBooks.add(tempBook);
    		        } while (DbReader.moveToNext());
    		    }
    		    if (DbReader != null && !DbReader.isClosed()){	DbReader.close();}
    		
    	} 
    	catch (Exception ex) 
    	{
    		Log.e("BusBooks",ex.toString());		
    	}
    	return allBooks;		
	}
}

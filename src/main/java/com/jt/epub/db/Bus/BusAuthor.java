/*
 * Reads and changes book rows grouped by their author column in an SQLite database that the caller
 * opens and passes in. Authors are not stored on their own: the author list comes from the
 * distinct author values in books, renaming rewrites that column on every matching book, and
 * deleting an author deletes its books. All methods are static and take the database as a
 * parameter.
 */
package com.jt.epub.db.Bus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jt.epub.db.Bus.Entities.Author;
import com.jt.epub.db.Bus.Entities.Book;

import java.util.ArrayList;
import java.util.List;

public class BusAuthor 
{
	/**
	 * Has no state; the context is not kept, and the static methods need no instance.
	 */
	public BusAuthor(Context context)
	{
	}

	//load all distinct authors
	public static List<Author> LoadAllAuthors( SQLiteDatabase mDB)
	{
		List<Author> auths = new ArrayList<Author>();
		auths.clear();
		
	    // DISTINCT keeps one row per author text, so two spellings count as two authors, and a
	    // null author yields one Author whose name is null.
	    String SQL = "SELECT DISTINCT author from books";
	    Cursor DbReader = mDB.rawQuery(SQL, null);
	    
	    // moveToFirst is false when no books exist, which leaves the list empty.
	    if (DbReader.moveToFirst()) 
	    {
		        do 
		        {
		        	Author auth = new Author();
		        	auth.name = DbReader.getString(0) ;
		        	
		            auths.add(auth);
		           
		            
		        } while (DbReader.moveToNext());
		    }
	    
	    if (DbReader != null && !DbReader.isClosed())
	    {
	    	DbReader.close();
	    }
			
		return auths;
	}
	
	//rename author on all of its books
    public static void UpdateAuthor(String OldName,String NewName,SQLiteDatabase mDB)
    {        
        // Both names are bound as parameters, so names with quotes are passed as they are.
        // Renaming to a name already in use merges both into one author in LoadAllAuthors.
        String SQL = "update books set author = ? WHERE author = ?;";
        mDB.execSQL(SQL, new Object[]{NewName, OldName});
        
    }
		
	//delete all books of this author from database
    public static void DeleteAllBooksFromThisAuthor(String AuthName, SQLiteDatabase mDB)
    {    
    	// Errors from the delete are caught and discarded, so the method returns normally whether
    	// or not rows were removed.
    	try
    	{
	        String SQL = "delete from books WHERE author = ?;";
	        mDB.execSQL(SQL, new Object[]{AuthName});
	        
    	}
    	catch(Exception ex)
    	{
    	}
	}
    
  //get all Books by author from database
    public static List<Book> LoadAllBooksByAuthor(String AuthorName,SQLiteDatabase mDB)
    {
    	List<Book> allBooks = new ArrayList<Book>();
    	allBooks.clear();
    	Book tempBook;
    	
		// The order of this array fixes the index that each getInt or getString call below reads,
		// so adding a column means keeping both in step.
		String[] Columns = new String[]{"_id","title","author","date","publisher","_data","_cover"
								,"_thumb_cover","note","rating","last_position","isstarted","isfinished"
								,"iscurrent","created_date","last_date","finished_date","source_id"};
		
		// Exact author match, in descending title order. Labels are then loaded
		// with one extra query per book.
		Cursor DbReader = mDB.query("books", Columns, "author=?", new String[]{String.valueOf(AuthorName)}, null, null, "title desc");
		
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
		    if (DbReader != null && !DbReader.isClosed())
		    {
		        	DbReader.close();    	
		    }		
		return allBooks;
    }
}

/*
 * Static entry point that the rest of the app uses to reach the library database. It keeps one
 * shared SQLiteDatabase and the Context used to open it in static fields. Public methods store the
 * Context they receive, call CheckConnectionState to make sure a handle is open, and pass that
 * handle to BusBooks, BusLabels, BusCollections or BusAuthor. A few methods query the
 * importedfiles and versioninfo tables directly. setVersionInfo is the one path that always closes
 * and reopens the handle.
 */
package com.jt.epub.db.Bus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jt.epub.db.Bus.Entities.Author;
import com.jt.epub.db.Bus.Entities.Book;
import com.jt.epub.db.Bus.Entities.BooksCollection;
import com.jt.epub.db.Bus.Entities.Label;
import com.jt.epub.db.DA.DBACESS;

import java.util.ArrayList;
import java.util.List;

public class BusGeneral {

/**
 * Shared by every call. It is null until the first CheckConnectionState and is replaced whenever
 * it is found closed.
 */
private static SQLiteDatabase mDB;
/**
 * Handed to DBACESS through its static DATABASE_NAME field before each open.
 */
private static String DATABASE_NAME = "library.db";

private static DBACESS mDbAccess = null;
/**
 * Each public method overwrites this before opening, so a new handle is built from whichever
 * Context was stored last.
 */
public static Context context	 =  null;


/**
 * Opens library.db only when there is no handle or the current one is closed; otherwise the
 * existing handle is reused unchanged.
 */
public static void CheckConnectionState(){
	
	if (mDB == null || !mDB.isOpen()){
		
		// The name goes through a static field, so it is assigned before DBACESS is constructed.
		DBACESS.DATABASE_NAME = DATABASE_NAME;
		mDbAccess = new DBACESS(context);									
		mDB = mDbAccess.getReadableDatabase();
		
		}
}


/**
 * Shared pattern for the wrappers below: remember the Context, ensure an open handle, then
 * delegate. The empty list created here is simply replaced by the delegate's result.
 */
public static List<Book> LoadBooks(Context ctx) {

	 
	 context = ctx;
	 List<Book> allBooks = new ArrayList<Book>();
	 CheckConnectionState();
	 allBooks = BusBooks.LoadBooks(mDB);
	 return allBooks;
 }
	 
 
public static List<Book> LoadBooksFromCollection(Context ctx, int CollectionID) {

	 
	 context = ctx;
	 List<Book> allBooks = new ArrayList<Book>();
	 CheckConnectionState();
	 allBooks = BusCollections.LoadBooksfromCollection(CollectionID,mDB);
	 return allBooks;
 }
	 
 
 
	 public static List<Label> LoadBookLabels(Context ctx,Book bk){
		 
		 
	
		 context = ctx;
		 CheckConnectionState();
		 List<Label> lbls = BusLabels.LoadBookLabels(bk,mDB);
		 return lbls;
		 
		 
	 }
	 
	 
	 public static void SaveBookLabelsAssosiations(Context ctx,Book bk){
		 
	
		 context = ctx;		 
		 CheckConnectionState();
		 BusLabels.SaveBookLabelsAssosiations(bk,mDB);
		 
		 
	 }
	 
	 
	 
	public static List<Book> LoadAllBooksByLabel(Context ctx,int LabelID){
						
		context = ctx;
		CheckConnectionState();
		List<Book> allBooks = BusLabels.LoadAllBooksByLabel(LabelID, mDB);
		return allBooks;
		 
	}


	public static int GetNewBookId(Context ctx) {

		context = ctx;
		CheckConnectionState();
		return BusBooks.getNextID(mDB);
		
	}
	 
	public static void InsertBook(Context ctx,Book objbook){
		
		
		 context = ctx;
		 CheckConnectionState();
		 BusBooks.InsertBook(objbook,mDB);
	 }	 
	 
	public static void UpdateBook(Context ctx,Book objbook){
		
		 context = ctx;
		 CheckConnectionState();
		 BusBooks.UpdateBook(objbook,mDB);
	 }	

	public static void DeletBook(Context ctx,Book objbook){
		
		
		 context = ctx;
		 CheckConnectionState();
		 BusBooks.DeletBook(objbook,mDB);
	 }	 



	public static List<Label> LoadAllLabels(Context ctx){
		
		context = ctx;
		CheckConnectionState();
		List<Label> AllLabels = BusLabels.LoadAllLabels(mDB);
		return AllLabels;
	}
	
	public static void InsertNewLabel(Context ctx,Label lbl){
			
		context = ctx;
		CheckConnectionState();
		BusLabels.InsertLabel(lbl,mDB);		
		
	}

	public static void DeleteLabel(Context ctx,Label lbl){
		
		context = ctx;
		CheckConnectionState();
		BusLabels.DeletLabel(lbl,mDB);
		
	}	
	
	public static void DeleteLabel(Context ctx,String lbl){
		
		context = ctx;
		CheckConnectionState();
		BusLabels.DeletLabel(lbl,mDB);
		
	}
	
	public static List<BooksCollection> LoadAllCollections(Context ctx){
		
		
		context = ctx;
		CheckConnectionState();
		List<BooksCollection> AllCollections = BusCollections.LoadAllCollections(mDB);
		return AllCollections;
		
	}
	
	public static void InsertNewCollection(BooksCollection clction,Context ctx){
		
		context = ctx;
		CheckConnectionState();
		BusCollections.InsertCollection(clction, mDB);
	}
	

	public static void DeleteCollections(BooksCollection clction,Context ctx){
		
		context = ctx;
		CheckConnectionState();
		BusCollections.DeletCollection(clction, mDB);
	}
	
	public static void DeleteCollections(String clction,Context ctx){
		
		context = ctx;
		CheckConnectionState();
		BusCollections.DeletCollection(clction, mDB);
	}
	
	/**
	 * Colection must not be null because its ID is read here. RemoveBookFromCollection is
	 * different: there, null removes the book from every collection.
	 */
	public static void AddBookToCollection(Book bk,Context ctx,BooksCollection Colection){
		
		context = ctx;
		CheckConnectionState();
		BusCollections.AddBookToCollection(Colection.ID,bk,mDB);
	}
	
	
	public static void RemoveBookFromCollection(Book bk,Context ctx,BooksCollection Colection){
		
		context = ctx;
		CheckConnectionState();
		BusCollections.RemoveBookFromCollection(Colection,bk,mDB);
	}
	
	
	 public static List<BooksCollection>	LoadBOOKsCollections(Book bk,Context ctx){
		 
		    context = ctx;
			CheckConnectionState();
			List<BooksCollection> TMPCOllections = BusCollections.LoadBOOKsCollections(bk,mDB);
			return TMPCOllections;
	 
	 }
	
	 /**
	  * Looks in importedfiles, not books, for an exact match on the file path, which is bound as a
	  * parameter. moveToFirst is true as soon as one row matches.
	  */
	 public static boolean BookExists(String ePubFileName,Context ctx){
		 
		 
		 String SQL = "SELECT * from importedfiles where filepath=?";
		 context = ctx;
		 CheckConnectionState();
		 
		 Cursor crd = mDB.rawQuery(SQL,new String[]{String.valueOf(ePubFileName)});
		 
		 boolean exists = crd.moveToFirst();
		 crd.close();
		 return exists;
		 
	 }
	 
	 
	 /**
	  * SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is
	  * ignored, so a failed insert passes unnoticed.
	  */
	 public static void InsertImportedFile(String FilePath,Context ctx){
			
		context = ctx;
		CheckConnectionState();
		ContentValues values = new ContentValues();
		values.clear();
		values.put("filepath", FilePath);
		mDB.insert("importedfiles", null, values);
	 }
	 
	 
	 public static List<Author> LoadAllAuthors(Context ctx){
	 
		 context = ctx;
		 CheckConnectionState();
		 return BusAuthor.LoadAllAuthors(mDB);
	 }

	 
	 
	 public static void UpdateAuthor(String OldName, String NewName,Context ctx){
		 
		 context = ctx;
		 CheckConnectionState();
		 BusAuthor.UpdateAuthor(OldName, NewName,mDB);	
		 
	 }
	 
	 
	 public static void DeleteAllBooksFromThisAuthor(String AuthName,Context ctx){
		 
		 context = ctx;
		 CheckConnectionState();
		 BusAuthor.DeleteAllBooksFromThisAuthor(AuthName, mDB);
		 
	 }

	 
	 public static List<Book> LoadAllBooksByAuthor(String AuthorName,Context ctx){
		 
		 context = ctx;
		 CheckConnectionState();
		 return BusAuthor.LoadAllBooksByAuthor(AuthorName, mDB);
		 
		 
	 }
	 
	 public static List<Book> SearchBooksByAuthorOrTile(String Searchquery,Context ctx ){
		 
		 context = ctx;
		 CheckConnectionState();
		 return BusBooks.SearchBooksByAuthorOrTile(Searchquery, mDB);

	 }
	 
	 public static List<Book> LoadSortedBooks(int selectedItemIndex, Context ctx){

		 context = ctx;
		 CheckConnectionState();		 		 
		 return BusBooks.LoadSortedBooks(selectedItemIndex, mDB);
		 
	 }
	 
	 
	 /**
	  * Returns the version of the first row. It returns an empty string when the table is empty or
	  * the query fails.
	  */
	 public static String getVersionInfo( Context ctx){
		 
		 context = ctx;
		 CheckConnectionState();		 		 
		 String szOutput = "";
		 
		 String SQL = "SELECT version FROM versioninfo";
		 try {
				 Cursor reader = mDB.rawQuery(SQL, null);
				 if(reader.moveToFirst()){

					 szOutput = reader.getString(0);
					
				 }
			 
				 if (reader != null && !reader.isClosed()) {	reader.close();}
			 
		 }catch (Exception e) {
		}
		 
		 
		 
		 return szOutput;
		 
	 }
	 
	 /**
	  * Always closes the current handle and opens a fresh one from ctx before writing, unlike the
	  * other methods, which reuse an open handle.
	  */
	 public static void setVersionInfo( Context ctx,String versionName){
		 		 
		 context = ctx; 
		 if (mDB != null && mDB.isOpen()){
			 
			 mDB.close();
			 
		 }
		 
		 // After the close above this condition always holds, so a reopen always happens here.
		 if (mDB == null || !mDB.isOpen()){
				
				DBACESS.DATABASE_NAME = DATABASE_NAME;
				mDbAccess = new DBACESS(context);									
				mDB = mDbAccess.getReadableDatabase();
				
			}
		 try {
			
			 ContentValues ctVal = new ContentValues();
			 ctVal.clear();
			 ctVal.put("version", versionName);			 
			 // An empty where clause adds no WHERE, so every row in versioninfo receives
			 // versionName.
			 mDB.update("versioninfo", ctVal,"", null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	 }
	 
	 
}

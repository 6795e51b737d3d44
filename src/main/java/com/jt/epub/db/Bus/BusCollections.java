/*
 * Static helpers that read and write book collections in SQLite. The collections table holds each
 * collection's id, name and note, and collectionassociations links book ids to collection ids.
 * Every static method takes an open SQLiteDatabase from its caller and opens no connection itself.
 * Reads map cursor rows by column position into BooksCollection or Book objects, and loading a
 * collection's books also pulls each book's labels through BusLabels. Most writes discard
 * exceptions, so a failed insert or delete returns silently; adding a book to a collection runs in
 * a transaction and lets errors reach the caller.
 */
package com.jt.epub.db.Bus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jt.epub.db.Bus.Entities.Book;
import com.jt.epub.db.Bus.Entities.BooksCollection;

import java.util.ArrayList;
import java.util.List;

public class BusCollections {

	public BusCollections(Context context) {
		
	}
	
	
	/**
	 * Reads every row of collections with no filter or ORDER BY, and query errors are not caught
	 * here. Columns are read by position, so each getter index must match the order of Columns.
	 */
	public static List<BooksCollection> LoadAllCollections(SQLiteDatabase mDB){
		
		List<BooksCollection> Collections = new ArrayList<BooksCollection>();
		 
		
		 Collections.clear();
		 String[] Columns ={"_id","name","note"};
		 Cursor DbReader = mDB.query("collections",Columns,null,null,null,null,null);
		
		 
		 if(DbReader.moveToFirst()){
		        do{
		        	
		        	BooksCollection collection = new BooksCollection();
		        	collection.ID = DbReader.getInt(0);
		        	collection.Name = DbReader.getString(1);	
		        	collection.Note = DbReader.getString(2);	
		        	Collections.add(collection);
		        	
		        }while (DbReader.moveToNext());}
		         
		        if (DbReader != null && !DbReader.isClosed()) { DbReader.close(); }
		        
				return Collections;
		
	}
	
	
	
	/**
	 * Only name and note are written, and the id of the new row is not copied back into
	 * clction.ID. insertOrThrow raises on failure, but the empty catch discards the error.
	 */
	public static void InsertCollection(BooksCollection clction, SQLiteDatabase mDB){
		
		ContentValues ctVal = new ContentValues();
		
		 
		 try {
			 
			 ctVal.clear();
			 ctVal.put("name",clction.Name);
			 ctVal.put("note",clction.Note);
			 mDB.insertOrThrow("collections", null, ctVal); 
		 
		  		  
		 }catch (Exception e) {
		}
	}
		
	
	/**
	 * Deletes only the collections row with clction.ID; collectionassociations rows that point to
	 * it are left untouched by this method.
	 */
	public static void DeletCollection(BooksCollection clction,SQLiteDatabase mDB){
		
		try{
			
			mDB.delete("collections", "_id="+ String.valueOf(clction.ID), null);
		 
 

		}catch (Exception e) {
		}
	}
	
	
	/**
	 * Removes every collection whose name equals clctName, which is bound as a parameter rather
	 * than joined into the SQL.
	 */
	public static void DeletCollection(String clctName,SQLiteDatabase mDB){
		
		try{
			
			mDB.delete("collections", "name=?", new String[]{String.valueOf(clctName)});
	 
		}catch (Exception e) {
		}
	}
	
	
	
	
	/**
	 * Any existing link for this book and collection is deleted before the insert, so repeated
	 * calls do not pile up duplicate rows. insert reports failure by returning -1 rather than
	 * throwing, so a failed insert still commits the delete. Other errors skip
	 * setTransactionSuccessful, so endTransaction rolls back both steps and the exception reaches
	 * the caller.
	 */
	public static void AddBookToCollection(int CollectionID, Book bk, SQLiteDatabase mDB){
		try{
			 		 
			int bookid  = bk.id ;
			
			mDB.beginTransaction();		
			mDB.delete("collectionassociations", "book_id="+String.valueOf(bookid)+" AND collection_id="+ String.valueOf(CollectionID),null);
			ContentValues ctVal = new ContentValues();
			ctVal.clear();
			ctVal.put("collection_id", CollectionID);
			ctVal.put("book_id", bk.id);
			mDB.insert("collectionassociations",null,ctVal);				
			mDB.setTransactionSuccessful();
	 
			}finally{
				mDB.endTransaction();
			}
		}
	
	
	
	
	/**
	 * With a collection given, only that book's link to it is removed; with null, all its collection
	 * links. Errors are printed and swallowed.
	 */
	public static void RemoveBookFromCollection(BooksCollection cl, Book objbook ,SQLiteDatabase mDB){
		
		try {
			
			if (cl != null){
				
				mDB.delete("collectionassociations", "book_id =" + objbook.id + " AND collection_id=" + String.valueOf(cl.ID), null);
			
			}else{
			
				 mDB.delete("collectionassociations", "book_id =" + objbook.id, null);

			}
					
			
			
		} catch (Exception e) {
			 e.printStackTrace();
		}
		  
	}
	
	
	/**
	 * Returns only collections that have a link row for bk.id. Errors are logged under the tag
	 * BusBooks, and whatever was read before the error is returned, possibly an empty list.
	 */
	public static List<BooksCollection>	LoadBOOKsCollections(Book bk,SQLiteDatabase mDB){
			
				
		 List<BooksCollection> Collections = new ArrayList<BooksCollection>();

		 try  {
			 
			 Collections.clear();
		     String SQL="select collections.[_id] AS [_id],collections.[name] AS [name],collections.[note] AS [note] from [collections],collectionassociations where [collectionassociations].[collection_id]=[collections].[_id] AND [collectionassociations].[book_id] ="+bk.id;
		     Cursor DbReader = mDB.rawQuery(SQL, null);
		 		 
		 if(DbReader.moveToFirst()){
		        do{
		        	BooksCollection tempCollection = new BooksCollection();
		        	tempCollection.ID = DbReader.getInt(0);
		        	tempCollection.Name = DbReader.getString(1);
		        	tempCollection.Note = DbReader.getString(2);		        	
		        	Collections.add(tempCollection);
		        	
		        }while (DbReader.moveToNext());}
		         
		        if (DbReader != null && !DbReader.isClosed()) { DbReader.close(); }
		 }catch (Exception e) {
		
				 Log.e("BusBooks",e.toString());					
		 }
		return Collections;	
	}
	
	
	/**
	 * Each row maps by position into a Book, using columns 0 to 17 in the order of the SELECT
	 * list, so adding or moving a column means changing both the query and the getters.
	 */
	public static List<Book>LoadBooksfromCollection(int CollectionID  ,SQLiteDatabase mDB){
		  
		 List<Book> allBooks = new ArrayList<Book>();
		try {
			 
			
			 allBooks.clear();
	         String SQL = "SELECT books._id AS _id,books.title AS  title,books.author AS author,books.date AS date,books.publisher AS publisher,books._data AS  _data,books._cover AS _cover,books._thumb_cover AS _thumb_cover,books.note AS note,books.rating AS rating,books.last_position AS last_position,books.isstarted AS isstarted,books.isfinished AS isfinished,books.iscurrent AS iscurrent,books.created_date AS created_date,books.last_date AS last_date,books.finished_date AS finished_date,books.source_id AS source_id from books,collectionassociations where books._id=[collectionassociations].[book_id] AND [collectionassociations].[collection_id]="+CollectionID+";";
	         Cursor DbReader = mDB.rawQuery(SQL, null);
	         	
			 if(DbReader.moveToFirst()){
			        
				 do{
			        
				 	Book tempBook = new Book();
				 	tempBook.id = DbReader.getInt(0);
				 	tempBook.title = DbReader.getString(1);
				 	tempBook.author = DbReader.getString(2);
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
				 	// Runs one extra label query per book, so a collection of N books costs N+1
				 	// queries.
				 	tempBook.Labels = BusLabels.LoadBookLabels(tempBook,mDB);
				 	allBooks.add(tempBook);			        	
				}while (DbReader.moveToNext());}
			 
		        if (DbReader != null && !DbReader.isClosed()) { DbReader.close(); }
				 
		}catch (Exception e) {
				 Log.e("BusBooks",e.toString());					
		}

					 
		return allBooks;
	}

	
	
}

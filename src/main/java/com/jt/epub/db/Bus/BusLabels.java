/*
 * Static helpers for labels stored in SQLite. The labels table holds each label's id and name, and
 * labelassociations links book ids to label ids. Methods take an open SQLiteDatabase from the
 * caller, read rows by column position into Label or Book objects, and close their cursors. Saving
 * a book's labels replaces all of its links in one transaction and keeps only labels that still
 * exist. Loading books by label also loads each book's own labels, with one extra query per book.
 */
package com.jt.epub.db.Bus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jt.epub.db.Bus.Entities.Book;
import com.jt.epub.db.Bus.Entities.Label;

import java.util.ArrayList;
import java.util.List;

public class BusLabels {

	public BusLabels(Context context) {
	}

	
	/**
	 * There is no try block here, so query errors reach the caller; an empty table gives an empty
	 * list.
	 */
	public static List<Label> LoadAllLabels(SQLiteDatabase mDB){
				 
		 List<Label> lbls = new  ArrayList<Label>();
		 lbls.clear();		 
		 String[] Columns ={"_id","name"};
		 Cursor  DbReader = mDB.query("labels",Columns,null,null,null,null,null);
		 
		
		 if(DbReader.moveToFirst()){
		        do{
		        	
		        	Label lbl = new Label();
		        	lbl.ID = DbReader.getInt(0);
		        	lbl.LableName = DbReader.getString(1);		        	
		        	lbls.add(lbl);
		        	
		        }while (DbReader.moveToNext());}
		         
		        
		        if (DbReader != null && !DbReader.isClosed()) {	DbReader.close();}
		 
		 return lbls;
	}
	
	
	
	/**
	 * insertOrThrow raises on failure, but the empty catch discards the error, so the caller is
	 * not told whether the label was stored.
	 */
	public static void InsertLabel(Label lbl,SQLiteDatabase mDB){
		
		try{
		 
			 ContentValues ctVal = new ContentValues();
			 ctVal.clear();
			 ctVal.put("name",lbl.LableName);			 
			 mDB.insertOrThrow("labels", null, ctVal); 
		 
		 }catch (Exception e) {
		}
	}
		
	
	/**
	 * Deletes only the labels row with lbl.ID; labelassociations rows that point to it are left
	 * untouched by this method.
	 */
	public static void DeletLabel(Label lbl,SQLiteDatabase mDB){
		
		try{
			
			mDB.delete("labels", "_id="+ String.valueOf(lbl.ID), null);
		 
 

		}catch (Exception e) {
		}
	}
	
	
	/**
	 * Removes every label whose name equals lblName, which is bound as a parameter.
	 */
	public static void DeletLabel(String lblName,SQLiteDatabase mDB){
		
		try{
			
			
			mDB.delete("labels", "name=?", new String[]{String.valueOf(lblName)});
	 
		}catch (Exception e) {
		}
	}
	
	
	
	/**
	 * Replaces the stored links of bk with those in bk.Labels, in one transaction.
	 */
	public static void SaveBookLabelsAssosiations(Book bk,SQLiteDatabase mDB){

		try{

			int bookid  = bk.id ;
			mDB.beginTransaction();
			
			List<Label> AllLabels;
			
			AllLabels = BusLabels.LoadAllLabels(mDB);
			 
			
			// Old links are removed first, so the stored set ends up equal to bk.Labels rather
			// than growing on each save.
			mDB.delete("labelassociations", "book_id="+ String.valueOf(bookid), null);

			
			 // A label in bk.Labels is linked only if its ID exists in the labels table. For
			 // example, with bk.Labels IDs {2, 5} and labels table IDs {1, 2, 3}, only label 2 is
			 // linked and 5 is dropped.
			 for (int i = 0; i<bk.Labels.size(); i++ ){
				
				for (int j = 0; j <AllLabels.size(); j++){
					
					if (AllLabels.get(j).ID == bk.Labels.get(i).ID){
						   ContentValues ctVal = new ContentValues();
							ctVal.clear();
							ctVal.put("label_id", AllLabels.get(j).ID );
							ctVal.put("book_id", bk.id);
							// There is no catch: a failed insert skips setTransactionSuccessful,
							// so endTransaction rolls back the delete as well and the exception
							// reaches the caller.
							mDB.insertOrThrow("labelassociations",null,ctVal);
						
						
					}
					
				}
				
			}


			mDB.setTransactionSuccessful();
			
		}finally{
			
			mDB.endTransaction();
		}

	
	}

	
	 /**
	  * Empties bk.Labels before querying and returns a new list instead of filling bk.Labels. The
	  * caller must assign the result, as LoadAllBooksByLabel does, or the book is left with no
	  * labels.
	  */
	 public static List<Label> LoadBookLabels(Book bk ,SQLiteDatabase mDB){
			
			String SQL = "select labels._id as _id,labels.name as name from labelassociations,labels where labelassociations.label_id = labels.[_id] AND labelassociations.book_id ="+bk.id;

			bk.Labels.clear();
			Cursor DbReader = mDB.rawQuery(SQL,null);
			List<Label> allLabels = new ArrayList<Label>();
			allLabels.clear();
			
			if(DbReader.moveToFirst()){
		        do{
		        	
		        	Label lbl = new Label();
		        	lbl.ID = DbReader.getInt(0);
		        	lbl.LableName = DbReader.getString(1);
		        	allLabels.add(lbl);
		   
		        }while (DbReader.moveToNext());}
		         
		        if (DbReader != null && !DbReader.isClosed()) {	DbReader.close();}
		 
		 return allLabels;

	 }
	 

	 
	 /**
	  * Unlike the other writers, this has no try block, so delete errors reach the caller.
	  */
	 public static void DeleteBookLabelsAssosiations(Book objbook ,SQLiteDatabase mDB){
		 
		mDB.delete("labelassociations", "book_id =" +objbook.id , null);

	 }
	 
	 /**
	  * Joins books to labels through labelassociations for one label id. Columns 0 to 17 are read
	  * by position, so the SELECT list and the getters must stay in the same order.
	  */
	 public static List<Book> LoadAllBooksByLabel(int LabelID, SQLiteDatabase mDB){
			
			
			
		    List<Book> allBooks = new ArrayList<Book>();
			allBooks.clear();			 		 			
			String SQL = "select[books].[_id] AS [_id],[books].[title] AS [title],[books].[author] AS [author],[books].[date] AS [date],[books].[publisher] AS [publisher],[books].[_data] AS [_data],[books].[_cover] AS [_cover],[books].[_thumb_cover] AS [_thumb_cover],[books].[note] AS [note],[books].[rating] AS [rating],[books].[last_position] AS [last_position],[books].[isstarted] AS [isstarted],[books].[isfinished] AS [isfinished],[books].[iscurrent] AS [iscurrent],[books].[created_date] AS [created_date],[books].[last_date] AS [last_date],[books].[finished_date] AS [finished_date],[books].[source_id] AS [source_id] from [books],[labels],[labelassociations] WHERE [labelassociations].[book_id] = [books].[_id] AND [labelassociations].[label_id] = [labels].[_id] AND [labels].[_id] ="+String.valueOf(LabelID);					 			
			Cursor DbReader =  mDB.rawQuery(SQL, null);
		 		     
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
	        	// Runs one extra query per book to fill its full label list, not just the label
	        	// being filtered on.
	        	tempBook.Labels = BusLabels.LoadBookLabels(tempBook, mDB);
	        	allBooks.add(tempBook);			        	
	        } while (DbReader.moveToNext());
		    }		         
			if (DbReader != null && !DbReader.isClosed()) { DbReader.close(); }
					 
		 return allBooks;
	}
	
	 
	 
	 
	 
}

/*
 * Reads, adds and deletes rows of the "bookmarks" table through a database handle passed in by the
 * caller, and maps each row to a FolderBookmark. Each method catches its own exceptions, so a
 * failure gives a partial or empty list or leaves the table unchanged. Errors are logged, except
 * on delete.
 */
package com.jt.FileBrowserSeven.Bus;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BusBookMarks {
	private static final String BOOK_TABLE_NAME = "bookmarks";
	
	public static List<FolderBookmark> LoadBookMarks(SQLiteDatabase mDB){
		
		List<FolderBookmark> allBookMarks = new ArrayList<FolderBookmark>();
		try{
			allBookMarks.clear();
			String[] Columns = { "_id", "absulute_path" };
			// Sorting by "_id desc" returns the highest ids first, and the column order fixes the
			// indexes 0 and 1 read below.
			Cursor DbReader = mDB.query(BOOK_TABLE_NAME, Columns, null, null, null, null, "_id desc");
			if (DbReader.moveToFirst())
			{
				do{
					FolderBookmark tempBookMark = new FolderBookmark();
					tempBookMark.id = DbReader.getInt(0);
					// setAbsPath also derives Name from the last path segment.
					tempBookMark.setAbsPath(DbReader.getString(1));
					allBookMarks.add(tempBookMark);

				}while(DbReader.moveToNext());
			}
			if (DbReader != null && !DbReader.isClosed()){ DbReader.close(); }

		}catch(Exception e){
			Log.e("BusBookMArks", e.toString());
		}
		// If an exception occurs, the list holds the rows read before it, possibly none.
		return allBookMarks;
	}
	
	public static void InsertBook(FolderBookmark objbookMark, SQLiteDatabase mDB) {
		try{
			ContentValues ctVal = new ContentValues();
			ctVal.clear();
			ctVal.put("absulute_path", objbookMark.AbsPath);
			// Only the path is written and the database assigns _id, so the passed object's id
			// field stays as it was.
			mDB.insertOrThrow(BOOK_TABLE_NAME, null, ctVal);
		} catch (Exception e) {
			Log.e("BusBookMArks", e.toString());
		}
	}

	public static void DeletBookMark(FolderBookmark objbookMark, SQLiteDatabase mDB) {
		try{
			// Rows are matched by id alone, so the object must carry a stored id, such as one from
			// LoadBookMarks.
			mDB.delete(BOOK_TABLE_NAME, "_id=" + String.valueOf(objbookMark.id), null);
		}catch(Exception e){}
	}
}

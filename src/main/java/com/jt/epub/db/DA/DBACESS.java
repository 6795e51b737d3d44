/*
 * Opens the database named by DATABASE_NAME at schema version 1 and fills a new file with its
 * tables. books keeps one row per book, with its reading state held in integer columns.
 * labelassociations and collectionassociations pair label or collection ids with book ids and have
 * no key of their own, so nothing in the schema stops the same pair from being stored twice.
 */
package com.jt.epub.db.DA;

// The library database: an SQLiteOpenHelper on DATABASE_NAME that creates the tables the Bus classes use.

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBACESS extends SQLiteOpenHelper {

	public static String DATABASE_NAME;

	/**
	 * DATABASE_NAME is read while this constructor runs, so it must be set first.
	 */
	public DBACESS(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE books (_id INTEGER PRIMARY KEY, title TEXT, author TEXT, date TEXT, publisher TEXT"
				+ ", _data TEXT, _cover TEXT, _thumb_cover TEXT, note TEXT, rating INTEGER, last_position INTEGER"
				+ ", isstarted INTEGER, isfinished INTEGER, iscurrent INTEGER, created_date INTEGER, last_date INTEGER"
				+ ", finished_date INTEGER, source_id INTEGER)");
		db.execSQL("CREATE TABLE labels (_id INTEGER PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE TABLE labelassociations (label_id INTEGER, book_id INTEGER)");
		db.execSQL("CREATE TABLE collections (_id INTEGER PRIMARY KEY, name TEXT, note TEXT)");
		db.execSQL("CREATE TABLE collectionassociations (collection_id INTEGER, book_id INTEGER)");
		db.execSQL("CREATE TABLE importedfiles (filepath TEXT)");
		// One row, which BusGeneral.setVersionInfo updates.
		db.execSQL("CREATE TABLE versioninfo (version TEXT DEFAULT '')");
		// DEFAULT VALUES builds the row from the column default, so the row exists before any
		// update targets it.
		db.execSQL("INSERT INTO versioninfo DEFAULT VALUES");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

// Opens the file browser's bookmark database (DATABASE_NAME, set by BusGeneral) and creates its
// tables in an empty file.
package com.jt.FileBrowserSeven.DA;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database at schema version 1; the superclass constructor reads the static
 * DATABASE_NAME, so it must be set before the first instance is built.
 */
public class DBACESS extends SQLiteOpenHelper {
	public static String DATABASE_NAME;

	public DBACESS(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls onCreate only when the database is first created, so these
		// statements run once per database file.
		db.execSQL("CREATE TABLE bookmarks (_id integer primary key, absulute_path text)");
		db.execSQL("CREATE TABLE versioninfo (version text)");
		// the one row BusGeneral.setVersionInfo updates
		db.execSQL("INSERT INTO versioninfo (version) VALUES ('')");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

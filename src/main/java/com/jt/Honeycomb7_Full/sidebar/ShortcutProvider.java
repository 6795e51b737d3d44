/*
 * Serves one SQLite table in dock.db: every operation ignores the URI's path and passes the
 * caller's projection, selection and values straight to the shortcuts table. The helper is built
 * in onCreate, but the database file only opens on the first query or write. insert returns the
 * request URI with the new row id appended, or null when SQLite rejects the row.
 */
package com.jt.Honeycomb7_Full.sidebar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The dock's shortcut store behind ShortcutTable.SHORTCUT_CONTENT_URI: one SQLite table that
 * DockModel queries, inserts into and updates.
 */
public class ShortcutProvider extends ContentProvider {
	private SQLiteOpenHelper mHelper;

	@Override
	public boolean onCreate() {
		mHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Grouping and having clauses are always null; rows come in sortOrder, or in SQLite's own
		// order when sortOrder is null.
		return mHelper.getReadableDatabase().query(ShortcutTable.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mHelper.getWritableDatabase().insert(ShortcutTable.TABLE_NAME, null, values);
		// SQLiteDatabase.insert returns -1 on failure. For example, row id 7 inserted through
		// SHORTCUT_CONTENT_URI comes back as that URI followed by /7.
		return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().update(ShortcutTable.TABLE_NAME, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().delete(ShortcutTable.TABLE_NAME, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, "dock.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// MINDEX is an integer column, so DockModel's quoted MINDEX='n' matches it too.
			db.execSQL("CREATE TABLE " + ShortcutTable.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
					+ ShortcutTable.PARTID + " INTEGER, " + ShortcutTable.MINDEX + " INTEGER, "
					+ ShortcutTable.INTENT + " TEXT, " + ShortcutTable.USERICONPACKAGE + " TEXT, "
					+ ShortcutTable.USERICONPATH + " TEXT, " + ShortcutTable.USERICONID + " INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

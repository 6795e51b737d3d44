package com.jt.epub.db.DA;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// TEMP STUB
public class DBACESS extends SQLiteOpenHelper {
	public static String DATABASE_NAME;
	public DBACESS(Context context) { super(context, DATABASE_NAME, null, 1); }
	@Override public void onCreate(SQLiteDatabase db) {}
	@Override public void onUpgrade(SQLiteDatabase db, int o, int n) {}
}

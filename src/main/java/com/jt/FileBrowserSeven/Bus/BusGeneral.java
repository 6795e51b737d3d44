/*
 * Static entry point that keeps one shared SQLiteDatabase handle on "explorer.db", opened lazily
 * through DBACESS, and passes bookmark and version calls to BusBookMarks or to direct SQL. Each
 * public method first stores the given Context in the static field and then calls
 * CheckConnectionState. That call reopens the handle only when it is null or closed, and it needs
 * the Context because DBACESS is built from it.
 */
package com.jt.FileBrowserSeven.Bus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jt.FileBrowserSeven.DA.DBACESS;

import java.util.ArrayList;
import java.util.List;

public class BusGeneral {

	private static SQLiteDatabase mDB;
	private static String DATABASE_NAME = "explorer.db";
	private static DBACESS mDbAccess = null; 
	public static Context context; 
	
	public static void CheckConnectionState(){
		 if(mDB == null || !mDB.isOpen()){
			 // DBACESS reads its database name from a static field, so the name is set before
			 // construction.
			 DBACESS.DATABASE_NAME = DATABASE_NAME;
			 mDbAccess = new DBACESS(context);
			 mDB =  mDbAccess.getReadableDatabase();
		 }	
	}
	
	//BookMarks
	public static List<FolderBookmark> LoadBookMarks(Context ctx){
		context = ctx; 
		List<FolderBookmark> allBookMarks = new ArrayList<FolderBookmark>();
		CheckConnectionState();
		allBookMarks = BusBookMarks.LoadBookMarks(mDB);
		return allBookMarks;
	}
	
	public static void InsertBook(Context ctx, FolderBookmark objbook) {
		context = ctx; 
		CheckConnectionState();
		BusBookMarks.InsertBook(objbook,mDB);
	}

	public static void DeletBookMark(Context ctx, FolderBookmark objbook) {
		context = ctx; 
		CheckConnectionState();
		BusBookMarks.DeletBookMark(objbook, mDB);
	}

	//Version Control
	
	public static String getVersionInfo(Context ctx) {
		context = ctx; 
		CheckConnectionState();
		String szOutput = "";
		String SQL = "SELECT version FROM versioninfo";
		try{
			Cursor reader = mDB.rawQuery(SQL,null);
			if(reader.moveToFirst()){
				// Only the first row's version is returned; an empty table or any exception gives
				// "".
				szOutput = reader.getString(0);
			}
			if (reader != null && !reader.isClosed()){ reader.close(); }
		}catch(Exception ex){}
		return szOutput;
	}

	public static void setVersionInfo(Context ctx, String versionName) {
		context = ctx; 
		CheckConnectionState();
		if(mDB.isOpen()){
			// The handle is always closed and then reopened through a new DBACESS before the
			// update below.
			mDB.close();
		}
		if(mDB == null || !mDB.isOpen()){
			 DBACESS.DATABASE_NAME = DATABASE_NAME;
			 mDbAccess = new DBACESS(context);
			 mDB =  mDbAccess.getReadableDatabase();
		 }	
		
		try{
			ContentValues ctVal = new ContentValues();
			ctVal.clear();
			ctVal.put("version", versionName);
			// An empty where clause applies the update to every row of versioninfo.
			mDB.update("versioninfo", ctVal,"", null);
		} catch (Exception e) {e.printStackTrace();}
		
	}
	
}

/*
 * Stores dock shortcuts through a content provider, one row per slot index: addShortcutInDB
 * inserts or updates depending on isSlotTaken, and loadShortcuts returns every row. SetContext
 * must be called first because every method reads the static context.
 */
package com.jt.Honeycomb7_Full.sidebar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jt.Honeycomb7_Full.ShortcutInfo;

public class DockModel {
	/**
	 * Shared by all static methods; while it is null, the first getContentResolver call throws a
	 * NullPointerException.
	 */
	static Context mContext;
	
	public static void SetContext(Context context){
		mContext = context;
	}
	
	public static void addShortcutInDB(ShortcutInfo info) {
		ContentResolver resolver = mContext.getContentResolver();
		  // This inserts only for a new index and otherwise overwrites the existing row.
		  if (!isSlotTaken(info.db_id)) {
		    ContentValues values = new ContentValues();
		    values.putNull(ShortcutTable.PARTID);
		    values.put(ShortcutTable.MINDEX,info.db_id);
		    // The launch intent is stored as its URI string, from which Intent.parseUri can
		    // rebuild it.
		    values.put(ShortcutTable.INTENT,info.intent.toUri(0));
		    if(info.iconResource != null){
		    values.put(ShortcutTable.USERICONPACKAGE,info.iconResource.packageName);
		    values.put(ShortcutTable.USERICONPATH,info.iconResource.resourceName);
		    }

		    values.putNull(ShortcutTable.USERICONID);
		    resolver.insert(ShortcutTable.SHORTCUT_CONTENT_URI, values);
		  }else{
			  updateShortcutInDB(info);
		  }
	}
	
	// Returns true when a shortcut row already exists for the given index
	public static boolean isSlotTaken(int id) {
		boolean result = false;
		// Ids of zero or below are never looked up and count as free, so addShortcutInDB inserts a
		// new row for them each time.
		if(id > 0){
			ContentResolver resolver = mContext.getContentResolver();
			Cursor cr = resolver.query(ShortcutTable.SHORTCUT_CONTENT_URI, 
										  null, 
										  ShortcutTable.MINDEX + "='" + id + "'",
			                              null, 
			                              null);
			
			// The cursor is closed on both the found and not-found paths; a null cursor counts as
			// not taken.
			if(cr != null && cr.moveToNext()){
				result = true;
				cr.close();
			}else if(cr != null){
				cr.close();
			}
		}
		return result;
	}
	
	public static void updateShortcutInDB(ShortcutInfo info){
		ContentResolver resolver = mContext.getContentResolver();
		ContentValues values = new ContentValues();
		values.putNull(ShortcutTable.PARTID);
		values.put(ShortcutTable.MINDEX,info.db_id);
		values.put(ShortcutTable.INTENT,info.intent.toUri(0));
		// Icon columns are put only when iconResource is set; otherwise they are left out of the
		// update values.
		if(info.iconResource != null){
			values.put(ShortcutTable.USERICONPACKAGE,info.iconResource.packageName);
			values.put(ShortcutTable.USERICONPATH,info.iconResource.resourceName);
		}

		values.putNull(ShortcutTable.USERICONID);
		resolver.update(ShortcutTable.SHORTCUT_CONTENT_URI, 
									values,
									ShortcutTable.MINDEX + "=" + info.db_id, 
									null);
	}
	
	/**
	 * The caller owns the returned cursor and must close it; null comes back when the provider
	 * returns none.
	 */
	public static Cursor loadShortcuts() {
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cr = resolver.query(ShortcutTable.SHORTCUT_CONTENT_URI, null, null, null, null);
		if(cr != null){
			return cr;
		}
		return null;
	}
}

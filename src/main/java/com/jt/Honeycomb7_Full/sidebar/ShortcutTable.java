/*
 * Holds the names that ShortcutProvider's CREATE TABLE and its callers must agree on.
 * SHORTCUT_CONTENT_URI joins AUTHORITY and TABLE_NAME; since the provider ignores the path, only
 * the authority decides which provider gets the request.
 */
package com.jt.Honeycomb7_Full.sidebar;

import android.net.Uri;

/**
 * The dock's shortcut table: its columns and the content URI of the provider that holds it.
 */
public class ShortcutTable {
	public static final String TABLE_NAME = "shortcuts";
	public static final String AUTHORITY = "com.jt.Honeycomb7_Full.dock";
	public static final Uri SHORTCUT_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

	public static final String PARTID = "partid";
	public static final String MINDEX = "mindex";
	public static final String INTENT = "intent";
	public static final String USERICONPACKAGE = "usericonpackage";
	public static final String USERICONPATH = "usericonpath";
	public static final String USERICONID = "usericonid";
}

/*
 * Item record for a folder, adding a title and an open flag.
 */
package com.jt.Honeycomb7_Full;

class FolderInfo extends ItemInfo {
	CharSequence title;

	boolean opened;
}

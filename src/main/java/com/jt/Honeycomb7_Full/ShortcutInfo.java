/*
 * Plain data holder for one dock shortcut, with public fields that callers set directly.
 */
package com.jt.Honeycomb7_Full;

import android.content.Intent;

/**
 * A dock shortcut: its slot index in the shortcut table, the intent it starts and its icon.
 */
public class ShortcutInfo extends ItemInfo {
	public int db_id;
	public Intent intent;
	public Intent.ShortcutIconResource iconResource;
}

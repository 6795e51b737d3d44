/*
 * Checks DockModel's shortcut table through its static API and checks that ApplicationIdentify's
 * self-intents resolve inside the app. DockModel keeps its context statically, so the context is
 * set before each test. A shortcut's db_id is its dock slot. Adding to a slot that is already in
 * use replaces that row, except for slot 0, which always adds a new row.
 */
package com.jt.Honeycomb7_Full.sidebar;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import com.jt.FileBrowserSeven.FileBrowser;
import com.jt.Honeycomb7_Full.ShortcutInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
	@Before
	public void setContext() {
		DockModel.SetContext(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds a ShortcutInfo whose db_id is the slot index; the icon string is stored as
	 * USERICONPATH and the package as USERICONPACKAGE.
	 */
	private static ShortcutInfo shortcut(int index, Intent intent, String icon) {
		ShortcutInfo info = new ShortcutInfo();
		info.db_id = index;
		info.intent = intent;
		info.iconResource = new Intent.ShortcutIconResource();
		info.iconResource.packageName = "com.jt.Honeycomb7_Full";
		info.iconResource.resourceName = icon;
		return info;
	}

	private static int rows() {
		// loadShortcuts returns an open cursor, so the caller must close it.
		Cursor cr = DockModel.loadShortcuts();
		int count = cr.getCount();
		cr.close();
		return count;
	}

	@Test
	public void addedShortcutLoadsBack() {
		Intent dial = ApplicationIdentify.createSelfDialIntent();
		DockModel.addShortcutInDB(shortcut(3, dial, "com.jt.Honeycomb7_Full:drawable/icon"));
		Cursor cr = DockModel.loadShortcuts();
		assertTrue(cr.moveToFirst());
		assertEquals(3, cr.getInt(cr.getColumnIndex(ShortcutTable.MINDEX)));
		// The intent is stored as its toUri(0) string.
		assertEquals(dial.toUri(0), cr.getString(cr.getColumnIndex(ShortcutTable.INTENT)));
		assertEquals("com.jt.Honeycomb7_Full", cr.getString(cr.getColumnIndex(ShortcutTable.USERICONPACKAGE)));
		assertEquals("com.jt.Honeycomb7_Full:drawable/icon", cr.getString(cr.getColumnIndex(ShortcutTable.USERICONPATH)));
		cr.close();
		ShortcutInfo plain = shortcut(4, dial, null);
		// A shortcut with no icon resource is still stored, and its slot counts as taken.
		plain.iconResource = null; // a shortcut without its own icon
		DockModel.addShortcutInDB(plain);
		assertTrue(DockModel.isSlotTaken(4));
	}

	@Test
	public void sameIndexUpdatesItsRow() {
		DockModel.addShortcutInDB(shortcut(2, ApplicationIdentify.createSelfDialIntent(), "a"));
		assertTrue(DockModel.isSlotTaken(2));
		// A second add in slot 2 replaces that row's intent: one row remains, and it holds the
		// contact intent.
		DockModel.addShortcutInDB(shortcut(2, ApplicationIdentify.createSelfContactIntent(), "b"));
		assertEquals(1, rows());
		Cursor cr = DockModel.loadShortcuts();
		cr.moveToFirst();
		assertEquals(ApplicationIdentify.createSelfContactIntent().toUri(0), cr.getString(cr.getColumnIndex(ShortcutTable.INTENT)));
		cr.close();
	}

	@Test
	public void indexZeroAlwaysInserts() {
		DockModel.addShortcutInDB(shortcut(0, ApplicationIdentify.createSelfMessageIntent(), "a"));
		DockModel.addShortcutInDB(shortcut(0, ApplicationIdentify.createSelfMessageIntent(), "a"));
		// Two adds with index 0 give two rows, and slot 0 is never reported as taken.
		assertFalse(DockModel.isSlotTaken(0));
		assertEquals(2, rows());
	}

	@Test
	public void fileExplorerIntentResolvesToFileBrowser() {
		Intent intent = ApplicationIdentify.createSelfFileExplorerIntent();
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(FileBrowser.class.getName(), info.activityInfo.name);
		// The intent carries "/" as the startpath extra, so FileBrowser starts at the root.
		assertEquals("/", intent.getStringExtra("startpath"));
	}
}

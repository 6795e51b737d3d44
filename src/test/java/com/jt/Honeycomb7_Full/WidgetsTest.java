/*
 * Exercises two custom views built on a bare Activity and sized by hand. VolumePannel maps the
 * height of a touch to a 0–100 progress and reports it to its listener. CustomeContextMenu sizes
 * itself in dp, shows a row for each MenuItemsList and responds to a tap on a row.
 */
package com.jt.Honeycomb7_Full;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	@Test
	public void touchSetsVolumeAndTellsTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VolumePannel volume = new VolumePannel(activity, null);
		// A bar 200 pixels tall: a touch at y = 120 gives 120 × 100 / 200 = 60.
		volume.layout(0, 0, 20, 200);
		// A one-element array lets the anonymous listener write back the value it receives.
		final int[] told = { -1 };
		volume.setOnChangeListner(new VolumePannel.onChangeListner() {
			public void onChange(int progress) {
				told[0] = progress;
			}
		});
		long now = SystemClock.uptimeMillis();
		volume.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 120, 0));
		assertEquals(60, volume.getProgress());
		assertEquals(60, told[0]);
		volume.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 500, 0));
		// y = 500 lies past the 200-pixel height, and the progress stops at 100.
		assertEquals(100, volume.getProgress());
		volume.layout(0, 0, 20, 50); // shorter than the 100 steps
		// With a height of 50, y = 25 maps to 25 × 100 / 50 = 50, so the scale follows the view's
		// height.
		volume.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 25, 0));
		assertEquals(50, volume.getProgress());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void contextMenuShowsItemsAndTapShowsPosition() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<MenuItemsList> items = new ArrayList<MenuItemsList>();
		items.add(new MenuItemsList(R.drawable.icon, "Open", false));
		items.add(new MenuItemsList(R.drawable.icon, "Send to", true));
		CustomeContextMenu menu = new CustomeContextMenu(activity, items, activity.getWindow().getDecorView(),
				activity.getWindowManager());
		assertEquals(750, menu.getWidth()); // 375 dp at density 2
		GridView grid = (GridView) menu.getContentView().findViewById(R.id.menuGridView);
		View row = grid.getAdapter().getView(1, null, grid);
		assertEquals("Send to", ((TextView) row.findViewById(R.id.item)).getText().toString());
		// The third MenuItemsList argument, true here, makes the row show the submenu arrow.
		assertNotNull(((android.widget.ImageView) row.findViewById(R.id.subMenu_arrow)).getDrawable());
		row.performClick();
		// A tap on a row shows its position as a toast, so row 1 shows "1".
		assertEquals("1", ShadowToast.getTextOfLatestToast());
	}
}

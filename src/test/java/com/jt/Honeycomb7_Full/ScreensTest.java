/*
 * Checks the control panel's grid of settings tiles, the lite-version restriction, the about
 * screen's "more apps" link with and without a handler, and the start-icon preference.
 * Launch.liteversion is static, so it is restored after each test. With checkActivities(true),
 * Robolectric's startActivity fails for any intent that no registered activity resolves, just as
 * it fails on a device.
 */
package com.jt.Honeycomb7_Full;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@After
	public void fullVersion() {
		// Puts back the full version after liteVersionShowsTheCaution sets the static flag, so
		// tests that run later are not affected.
		Launch.liteversion = false;
	}

	private static void clickTile(GridView grid, int position) {
		// No layout pass has created the grid's children, so the tile view is built from the
		// adapter and passed with its position to the grid's click listener.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	@Test
	public void controlPanelTilesStartTheirSettings() {
		controlpanel panel = Robolectric.buildActivity(controlpanel.class).setup().get();
		GridView grid = (GridView) panel.findViewById(R.id.gridcontrolpanel);
		// 13 tiles: positions 0 to 11 start the settings actions below, in this order, and
		// position 12 opens aboutactivity.
		assertEquals(13, grid.getAdapter().getCount());
		String[] actions = { Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS, Settings.ACTION_DATE_SETTINGS,
				Settings.ACTION_DEVICE_INFO_SETTINGS, Settings.ACTION_WIFI_SETTINGS,
				Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_APPLICATION_SETTINGS,
				Settings.ACTION_SYNC_SETTINGS, Settings.ACTION_PRIVACY_SETTINGS,
				Settings.ACTION_INTERNAL_STORAGE_SETTINGS, Settings.ACTION_DISPLAY_SETTINGS,
				Settings.ACTION_SOUND_SETTINGS, Settings.ACTION_INPUT_METHOD_SETTINGS };
		for (int i = 0; i < actions.length; i++) {
			clickTile(grid, i);
			assertEquals(actions[i], shadowOf(panel).getNextStartedActivity().getAction());
		}
		clickTile(grid, 12);
		assertEquals(aboutactivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void liteVersionShowsTheCaution() {
		Launch.liteversion = true;
		controlpanel panel = Robolectric.buildActivity(controlpanel.class).setup().get();
		GridView grid = (GridView) panel.findViewById(R.id.gridcontrolpanel);
		// Positions 9 and 11 are the display and input-method tiles; in the lite version each
		// shows the caution toast and starts nothing.
		for (int position : new int[] { 9, 11 }) {
			// Resetting first keeps a toast from position 9 from satisfying the check for position
			// 11.
			ShadowToast.reset();
			clickTile(grid, position);
			assertEquals(panel.getString(R.string.litecaution), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(panel).getNextStartedActivity());
		}
	}

	@Test
	public void moreAppsFallsBackToTheBrowser() {
		// With checking on, an intent that no registered activity handles fails to start, which
		// pushes aboutactivity on to its next option.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// The expected intent; only its data URI is compared with what the screen starts.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/search?q=Exampledev"));
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
		// Registers one activity for https VIEW intents in the default category, so only the
		// browser form of the link resolves.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);

		aboutactivity about = Robolectric.buildActivity(aboutactivity.class).setup().get();
		about.findViewById(R.id.txtmoreapps).performClick();
		// The intent that did start carries the VIEW action and the same link as the expected one.
		Intent started = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(view.getData(), started.getData());
	}

	@Test
	public void moreAppsWithoutStoreOrBrowserSaysSo() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		aboutactivity about = Robolectric.buildActivity(aboutactivity.class).setup().get();
		about.findViewById(R.id.txtmoreapps).performClick();
		// With no handler registered for either form of the link, both attempts fail and the
		// screen reports it in a toast.
		assertEquals("No Application Found to open link", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedStartIconIsStoredAndShown() {
		Launch launch = Robolectric.buildActivity(Launch.class).setup().get();
		LauncherPreferences prefs = Robolectric.buildActivity(LauncherPreferences.class).setup().get();
		ListView list = prefs.getListView();
		// Row 0 of the preference list is the start-icon preference; clicking it opens a dialog
		// that lists the icons.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ListView icons = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		icons.getAdapter().getView(2, null, icons).performClick();
		// Entry 2 is stored as an int under KEYS.KEY_STARTICON, and the Launch that is already
		// running switches its start icon straight away.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(launch).getInt(KEYS.KEY_STARTICON, 0));
		ImageView start = (ImageView) launch.findViewById(R.id.icostart);
		assertEquals(R.drawable.start_image2_u, shadowOf(start.getDrawable()).getCreatedFromResId());

		// Opening the screen again reads no int as the ListPreference's string.
		Robolectric.buildActivity(LauncherPreferences.class).setup();
		// A new Launch reads the stored value and shows the same drawable, so reopening the
		// preference screen has not changed what was stored.
		assertEquals(R.drawable.start_image2_u, shadowOf(((ImageView) Robolectric.buildActivity(Launch.class)
				.setup().get().findViewById(R.id.icostart)).getDrawable()).getCreatedFromResId());
	}
}

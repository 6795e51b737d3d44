/*
 * Drives the Launch activity through its licence flow, its start menu and the date-change
 * broadcast. While the app is unregistered, Launch starts RegisterActivity.
 * CheckRegistration.gWANTEXIT is static state that these screens share. Robolectric records
 * started activities without running them, so each test builds the started screen itself from the
 * recorded intent.
 */
package com.jt.Honeycomb7_Full;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.jt.FileBrowserSeven.FileBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Before
	public void reset() {
		// gWANTEXIT is static, so a value left by an earlier test would carry into the next one;
		// clearing it gives each test the state of a fresh start.
		CheckRegistration.gWANTEXIT = false;
	}

	@Test
	public void unregisteredLaunchOpensRegistrationAndCancelClosesIt() {
		ActivityController<Launch> launch = Robolectric.buildActivity(Launch.class).setup();
		Intent started = shadowOf(launch.get()).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());

		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
		// The button row is the fifth child of the layout that holds the device-id field, and its
		// child 1 is the button that cancels registration.
		LinearLayout buttons = (LinearLayout) ((LinearLayout) register.findViewById(1010111).getParent()).getChildAt(4);
		((Button) buttons.getChildAt(1)).performClick();
		assertTrue(register.isFinishing());
		// Pausing and resuming replays a return to Launch after the registration screen closes,
		// and Launch then finishes as the cancel asked.
		launch.pause().resume();
		assertTrue(launch.get().isFinishing());

		// started again in the same process: the registration screen shows, and Launch stays behind it
		ActivityController<Launch> again = Robolectric.buildActivity(Launch.class).setup();
		assertEquals(RegisterActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
		again.pause().resume();
		assertFalse(again.get().isFinishing());
	}

	@Test
	public void wrongKeyIsRefused() {
		Robolectric.buildActivity(Launch.class).setup();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The registration screen fills the first field with the device id that CheckRegistration
		// reports.
		assertEquals(CheckRegistration.GetDeviceID(), ((EditText) register.findViewById(1010111)).getText().toString());
		((EditText) register.findViewById(1010222)).setText("not-a-key");
		LinearLayout buttons = (LinearLayout) ((LinearLayout) register.findViewById(1010111).getParent()).getChildAt(4);
		((Button) buttons.getChildAt(0)).performClick();
		assertEquals("Invalid License key!", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		assertFalse(CheckRegistration.isAppRegistered());
	}

	@Test
	public void startMenuEntriesStartTheirScreens() {
		Launch launch = Robolectric.buildActivity(Launch.class).setup().get();
		// Drains the RegisterActivity intent queued during setup, so each getNextStartedActivity
		// in the loop returns the intent from that menu item.
		shadowOf(launch).getNextStartedActivity();
		launch.findViewById(R.id.icostart).performClick();
		// Clicking the start icon opens the options menu, whose items 0, 1 and 2 start the three
		// classes listed next, in that order.
		MenuBuilder menu = (MenuBuilder) shadowOf(launch).getOptionsMenu();
		Class<?>[] screens = { controlpanel.class, FileBrowser.class, LauncherPreferences.class };
		for (int i = 0; i < screens.length; i++) {
			menu.performItemAction(menu.getItem(i), 0);
			assertEquals(screens[i].getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void dateChangeShowsTheDate() {
		Launch launch = Robolectric.buildActivity(Launch.class).setup().get();
		TextView date = (TextView) launch.findViewById(R.id.txtdateshow);
		// Clearing the text first proves the date comes from the broadcast receiver and not from
		// onCreate.
		date.setText("");
		launch.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		// The receiver runs on the main looper, so the broadcast is delivered only when the looper
		// is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DateFormat.getDateInstance().format(new Date()), date.getText().toString());
	}
}

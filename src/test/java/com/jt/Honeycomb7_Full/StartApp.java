/*
 * Builds Launch once and prints three things: the class of the screen it starts, the date text on
 * its home and each start-menu title. It asserts nothing, so it serves only to look at the first
 * screen from the console.
 */
package com.jt.Honeycomb7_Full;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: `mvn -q test -Dtest=StartApp` builds Launch through Robolectric
 * and prints what its home shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Launch launch = Robolectric.buildActivity(Launch.class).setup().get();
		System.out.println("Launch started; licence check opened: "
				+ shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
		System.out.println("home shows the date: " + ((TextView) launch.findViewById(R.id.txtdateshow)).getText());
		// The click opens the start menu, and only after it does getOptionsMenu return that menu.
		launch.findViewById(R.id.icostart).performClick();
		Menu menu = shadowOf(launch).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("start menu: " + menu.getItem(i).getTitle());
		}
	}
}

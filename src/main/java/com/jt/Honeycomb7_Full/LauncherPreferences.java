/*
 * Builds the preferences screen from windows_preferences; PreferenceActivity keeps the values in
 * the default shared preferences, which is where Launch reads KEY_STARTICON.
 */
package com.jt.Honeycomb7_Full;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The launcher's preferences screen: the start button's icon (CustomListPreference).
 */
public class LauncherPreferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.windows_preferences);
	}
}

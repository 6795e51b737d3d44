/*
 * Preference key names shared across the launcher's settings, plus the selected start icon number.
 * KEY_STARTICON equals the "yourPref" key that CustomListPreference writes, and KEY_ICON_NO is
 * mutable state that it updates.
 */
package com.jt.Honeycomb7_Full;

public class KEYS
{

	// Preference Keys...
 
	 static final String KEY_NOFROWS = "pref_list_nor";
	 static final String KEY_NOFCOLS = "pref_list_noc";
	 static final String KEY_STARTICON = "yourPref";
	 static final String KEY_SCREENCOUNT = "pref_list_screencount";
	 static final String KEY_HOMESCREEN = "pref_list_homescreen";
	 static final String KEY_SCROLLWALLPAPER = "pref_check_wallpaperscroll";
	 static final String KEY_STATUSBAR = "pref_check_statusbar";
	 static final String KEY_RECENTS = "pref_check_recents";
	 static final String KEY_RIGHTDOCK = "pref_check_dock";
	 static final String KEY_AUTOROTATE = "pref_check_autorotate";
	 static final String KEY_HIDEICONS = "pref_check_icons";
	 static final String KEY_DATETIME = "pref_check_datetime";
	 static final String KEY_RESTORE = "pref_restore";
	 static final String KEY_NOTIFICATIONICON = "pref_check_notificationicon";

	 
	 /**
	  * Stays 5 until a choice is made in the icon preference.
	  */
	 static int KEY_ICON_NO=5;
}

/*
 * Intent action strings for showing and hiding the all-apps drawer.
 */
package com.jt.Honeycomb7_Full.sidebar;

public class CustomActions {
	public static final String HIDE_ALLAPP = "com.jt.androidsevenpro.hide.AllApps";
	public static final String SHOW_ALLAPP = "com.jt.androidsevenpro.show.AllApps";
}

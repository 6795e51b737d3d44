package com.jt.FileBrowserSeven;

import android.app.Activity;

// TEMP STUB
public class readingtextfile extends Activity {
	public static String ftemp;
}

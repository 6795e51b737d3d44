package com.jt.Honeycomb7_Full;

import android.app.Activity;
import android.os.Handler;

// TEMP STUB
public class Launch extends Activity {
	static boolean liteversion = false;
	static Handler msgHandler;
	static void Set_StartIcon(int value) {}
}

package com.jt.FileBrowserSeven;

import android.app.Activity;

// TEMP STUB
public class HTMLViewerActivity extends Activity {
}

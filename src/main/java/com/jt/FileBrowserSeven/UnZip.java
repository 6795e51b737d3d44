package com.jt.FileBrowserSeven;

import android.os.Handler;
import java.io.File;

// TEMP STUB
public class UnZip {
	public UnZip(File archive, String destination, Handler handler) {}
	public void unzipFile() {}
}

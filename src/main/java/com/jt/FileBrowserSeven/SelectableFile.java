/*
 * Pairs a file with a selection flag and an action so adapters can draw and track each listed
 * item; constructors that omit them default to unselected and ACTION_NOACTION.
 */
package com.jt.FileBrowserSeven;

import java.io.File;

//This class will be used as Adapter Items in the explorer adapters.
public class SelectableFile {
	public boolean selected = false;
	public File mFile = null;
	public ACTIONS mAction = ACTIONS.ACTION_NOACTION;

	public SelectableFile() {
		mFile = null;
		selected = false;
		mAction = ACTIONS.ACTION_NOACTION;
	}

	public SelectableFile(File file) {
		this.mFile = file;
		this.selected = false;
		mAction = ACTIONS.ACTION_NOACTION;
	}

	public SelectableFile(File file, boolean selected) {
		this.mFile = file;
		this.selected = selected;
		mAction = ACTIONS.ACTION_NOACTION;
	}

	public SelectableFile(File file, boolean selected, ACTIONS action) {
		this.mFile = file;
		this.selected = selected;
		this.mAction = action;
	}

}

package com.jt.FileBrowserSeven;

/**
 * Operation pending on a file; ACTION_NOACTION marks that none is pending.
 */
enum ACTIONS {
	ACTION_COPY, ACTION_PASTE, ACTION_CUT, ACTION_DELETE, ACTION_RENAME, ACTION_NOACTION
	// will only have values that action can be performed specific to a file.
}

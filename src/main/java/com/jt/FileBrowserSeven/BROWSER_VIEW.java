/*
 * Lists five layout choices: small, medium and large icons, a list, and a detailed view.
 */
package com.jt.FileBrowserSeven;

enum BROWSER_VIEW {
	VIEW_SMALLICONS, VIEW_MEDIUMICONS, VIEW_LARGEICONS, VIEW_LIST, VIEW_DETAILED
}

/*
 * mHead and mNavMap start out non-null, while mTitle and mAuthor stay null until they are set.
 */
package com.jt.epub.xml.NCX;

/**
 * A book's navigation control file: its head metadata, title, author and top-level nav points.
 */
public class NCX {
	public head   mHead   = new head();
	public String mTitle;
	public String mAuthor;
	public NavMap mNavMap = new NavMap();
}

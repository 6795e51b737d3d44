/*
 * Public fields; the three counts stay 0 until they are set.
 */
package com.jt.epub.xml.NCX;

/**
 * The dtb: meta entries of an NCX head.
 */
public class head {
	public String uid;
	public int    dtb_depth;
	public int    dtb_totalPageCount;
	public int    dtb_maxPageNumber;
}

/*
 * Plain holder: playOrder stays 0 and the strings stay null until they are set.
 */
package com.jt.epub.xml.NCX;

/**
 * One entry of the nav map: its attributes, label text and content src.
 */
public class navPoint {
	public String cssclass;
	public String id;
	public int    playOrder;
	public String navLabel;
	public String src;
}

/*
 * Backed by an ArrayList: nav points keep the order they were added in, duplicates are kept, and
 * getNavPoint throws outside 0 to GetNavCount()-1.
 */
package com.jt.epub.xml.NCX;

import java.util.ArrayList;

/**
 * The nav points of a book, in document order.
 */
public class NavMap {
	private ArrayList<navPoint> mNavPoints = new ArrayList<navPoint>();

	public void ClearNavPoint() {
		mNavPoints.clear();
	}

	public void AddNavPoint(navPoint point) {
		mNavPoints.add(point);
	}

	public int GetNavCount() {
		return mNavPoints.size();
	}

	public navPoint getNavPoint(int index) {
		return mNavPoints.get(index);
	}
}

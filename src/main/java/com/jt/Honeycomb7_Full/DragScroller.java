/*
 * Lets a view scroll sideways while a dragged item sits at its edge.
 */
package com.jt.Honeycomb7_Full;

/**
 * Implemented by a view to scroll horizontally when a dragged item is on the
 * left/right edge of the view.
 */
public interface DragScroller {
	abstract void scrollLeft();

	abstract void scrollRight();
}

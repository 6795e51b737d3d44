package com.jt.Honeycomb7_Full;

import android.view.View;

/**
 * Interface defining an object that can originate a drag.
 */
public interface DragSource {
	/**
	 * Specify the controller that can handle the drag.
	 * 
	 * @param dragger
	 */
	void setDragController(DragController dragger);

	/**
	 * Tell the drag source that the drag it initiated has completed. If
	 * {@param success} is false, then the drag failed and the object should not
	 * move to the drop destination.
	 * 
	 * @param target
	 * @param success
	 */
	void onDropCompleted(View target, boolean success);
}

package com.brasatix.widget;

/** Told by DragAbleLayout when its current screen changes; also decides how drags end. */
public interface OnScreenChangedListener {
	void onScreenChanged(int curScreenIndex);

	/** True: a quick fling turns the page even when it was dragged less than half a width. */
	boolean isSnapEnabled();

	/** True: the first and last pages can be dragged past the edge and spring back. */
	boolean isBounceEnabled();
}

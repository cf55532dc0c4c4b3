package com.welrovio.Launcher2;

import android.view.MotionEvent;

/**
 * Callbacks of LeftSliderLayout: the menu opened or closed, and a touch on the slider; a true
 * result from handleTouchEvent lets the slider take the drag.
 */
public interface TouchEventListener {
	void onStateChanged(boolean started);

	boolean handleTouchEvent(MotionEvent event);
}

package com.welrovio.Launcher2;

import android.view.MotionEvent;

/**
 * Two callbacks: a started/stopped flag change, and raw MotionEvents with a boolean result.
 */
public interface TouchEventListener {
	void onStateChanged(boolean started);

	boolean onTouchEvent(MotionEvent event);
}

/*
 * Touch listener that darkens the pressed ImageView with a half-transparent black filter on down
 * and clears it on up or cancel.
 */
package com.welrovio.Launcher2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Dims the back button of the older week screen while it is pressed; the click goes on to BackClickListener. */
class BackTouchListener implements View.OnTouchListener {
	final SportsWeekdataActivity activity;

	BackTouchListener(final SportsWeekdataActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The casts assume the listener is attached only to ImageViews.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			((ImageView) v).setColorFilter(0x80000000);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			((ImageView) v).clearColorFilter();
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}

/*
 * Callback that receives the activated BarView, so one listener can serve several bars.
 */
package com.welrovio.Launcher2;

/** Told when a BarView is tapped (or DPAD-centre/Enter pressed on it). */
public interface BarClickListener {

	public void onBarClick(BarView bar);
}

/*
 * Picks label text colours from one flag: opaque white for today and opaque black otherwise. Both
 * labels use the same pair.
 */
package com.welrovio.Launcher2;

/** Text colours of the two labels BarView draws on its label box: pink box for today, green otherwise. */
public class BarColors {

	public static int topLabelColor(boolean isToday) {
		return isToday ? 0xffffffff : 0xff000000;
	}

	public static int bottomLabelColor(boolean isToday) {
		return isToday ? 0xffffffff : 0xff000000;
	}
}

/*
 * It has only the Context constructor, so it can be created from code but cannot be inflated from
 * XML, which needs the AttributeSet constructor.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.view.View;

/** Bar area of the older week screen (SportsWeekdataActivity); it has no data to draw. */
public class SportsBarView extends View {

	public SportsBarView(Context context) {
		super(context);
	}
}

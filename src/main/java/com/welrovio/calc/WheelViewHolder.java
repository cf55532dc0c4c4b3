/*
 * Row cache for WheelTextAdapter holding the one TextView to fill.
 */
package com.welrovio.calc;

import android.widget.TextView;

class WheelViewHolder {
	TextView textView;
}

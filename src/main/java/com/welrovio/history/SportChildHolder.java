/*
 * Caches a sport child row's four TextViews; each row keeps one as its view tag.
 */
package com.welrovio.history;

import android.widget.TextView;

class SportChildHolder {
	TextView actionTime;
	TextView date;
	TextView distance;
	TextView calories;
}

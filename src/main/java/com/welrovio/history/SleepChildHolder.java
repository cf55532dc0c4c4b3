/*
 * Caches a sleep child row's three TextViews; each row keeps one as its view tag.
 */
package com.welrovio.history;

import android.widget.TextView;

class SleepChildHolder {
	TextView wakeTime;
	TextView sleepTime;
	TextView deepSleep;
}

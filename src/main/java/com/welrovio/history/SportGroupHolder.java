/*
 * Caches a sport group row's date, total and arrow views; each row keeps one as its tag.
 */
package com.welrovio.history;

import android.widget.ImageView;
import android.widget.TextView;

class SportGroupHolder {
	TextView date;
	TextView tempData;
	ImageView arrow;
}

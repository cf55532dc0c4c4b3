package com.android.rwatch.ui;

/** The name below the title on LeftsideHomepageActivity: see LoginClickListener. */
class HomepageLoginClickListener extends LoginClickListener {
    HomepageLoginClickListener(LeftsideHomepageActivity activity) {
        super(activity);
    }
}

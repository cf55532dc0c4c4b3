/*
 * Gives the about screen the shared login-click behaviour by handing this activity to
 * LoginClickListener.
 */
package com.android.rwatch.ui;

/** The name below the title on LeftsideAboutmeActivity: see LoginClickListener. */
class AboutMeLoginClickListener extends LoginClickListener {
    AboutMeLoginClickListener(LeftsideAboutmeActivity activity) {
        super(activity);
    }
}

package com.android.rwatch.ui;

/** The name below the title on LeftsideSettingActivity: see LoginClickListener. */
class SettingLoginClickListener extends LoginClickListener {
    SettingLoginClickListener(LeftsideSettingActivity activity) {
        super(activity);
    }
}

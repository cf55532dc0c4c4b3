/*
 * Click listener for the media audio box. When the click has left the box ticked, it returns
 * whatever showMediaAudioDisableDialog returns, so the dialog's buttons decide the result.
 * Unticking returns true with no dialog.
 */
package com.jalrarel.btnotification;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * The media audio box ("turn off media audio", as the dialog's text reads it): ticking it asks
 * first (the click has already ticked the box; the dialog's buttons settle it).
 */
class MediaAudioSecondToggleListener implements Preference.OnPreferenceClickListener {

    final SettingFragment fragment;

    MediaAudioSecondToggleListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        if (((CheckBoxPreference) preference).isChecked()) {
            return fragment.showMediaAudioDisableDialog();
        }
        return true;
    }
}

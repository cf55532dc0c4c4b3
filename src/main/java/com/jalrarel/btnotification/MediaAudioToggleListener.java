/*
 * Click listener that only logs the media audio box's checked state and reports the click handled;
 * it changes nothing itself.
 */
package com.jalrarel.btnotification;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jalrarel.util.Logger;

/** The media audio box's first listener; SettingFragment replaces it with the second at once. */
class MediaAudioToggleListener implements Preference.OnPreferenceClickListener {

    final SettingFragment fragment;

    MediaAudioToggleListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        Logger.log("SettingActivity", "media audio off " + ((CheckBoxPreference) preference).isChecked());
        return true;
    }
}

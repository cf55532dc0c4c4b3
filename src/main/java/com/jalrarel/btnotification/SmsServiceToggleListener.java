/*
 * Logs the SMS box's new state each time it is tapped; the preference stores the value itself, so
 * nothing else is done here.
 */
package com.jalrarel.btnotification;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jalrarel.util.Logger;

/**
 * The SMS box: the preference keeps its own state in the default SharedPreferences, which
 * MainService reads whenever the phone's SMS content changes.
 */
class SmsServiceToggleListener implements Preference.OnPreferenceClickListener {

    final SettingFragment fragment;

    SmsServiceToggleListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The box has already toggled when this listener runs, so isChecked() gives the new state, and
     * returning true marks the click as handled.
     */
    public boolean onPreferenceClick(Preference preference) {
        Logger.log("SettingActivity", "SMS forwarding " + ((CheckBoxPreference) preference).isChecked());
        return true;
    }
}

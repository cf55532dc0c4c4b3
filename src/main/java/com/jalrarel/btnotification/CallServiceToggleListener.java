/*
 * Click listener for the missed-call check box that only logs the box's new checked state. The
 * preference stores its own state.
 */
package com.jalrarel.btnotification;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jalrarel.util.Logger;

/**
 * The missed-call box: the preference keeps its own state in the default SharedPreferences, which
 * MainService reads whenever the phone's call log changes.
 */
class CallServiceToggleListener implements Preference.OnPreferenceClickListener {

    final SettingFragment fragment;

    CallServiceToggleListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        Logger.log("SettingActivity", "missed-call forwarding " + ((CheckBoxPreference) preference).isChecked());
        // Returning true reports the click as handled.
        return true;
    }
}

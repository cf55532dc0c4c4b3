/*
 * Preference click handler that starts the static PushFragment.accessibilityIntent from the
 * fragment it holds and returns true, which marks the click as handled.
 */
package com.welrovio.Launcher1;

import android.preference.Preference;

class PushPreferenceClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    PushPreferenceClickListener(PushFragment pushFragment)
    {
        fragment = pushFragment;
    }

    public boolean onPreferenceClick(Preference preference)
    {
        fragment.startActivity(PushFragment.accessibilityIntent);
        return true;
    }

    final PushFragment fragment;
}

/*
 * Preference click handler that opens SelectNotifiActivity from the PushFragment it holds. The
 * intent uses the fragment's host activity as its context, so the fragment must be attached when
 * the preference is clicked.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.preference.Preference;

import com.jalrarel.btnotification.SelectNotifiActivity;

class SelectNotifiPreferenceClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    SelectNotifiPreferenceClickListener(PushFragment fragment)
    {
        this.fragment = fragment;
    }

    public boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent(fragment.getActivity(), SelectNotifiActivity.class);
        fragment.startActivity(intent);
        return true;
    }

    final PushFragment fragment;
}

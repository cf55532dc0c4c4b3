/*
 * Opens EbookActivity when a preference is clicked. It starts the activity from the
 * RecommendedAppActivity passed to the constructor and returns true, which marks the click as
 * handled.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.preference.Preference;

class EbookPreferenceClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    EbookPreferenceClickListener(RecommendedAppActivity recommendedAppActivity)
    {
        activity = recommendedAppActivity;
    }

    public boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent(activity, EbookActivity.class);
        activity.startActivity(intent);
        return true;
    }

    final RecommendedAppActivity activity;
}

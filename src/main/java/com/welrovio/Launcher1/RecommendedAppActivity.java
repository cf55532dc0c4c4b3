/*
 * Lists recommended apps from the recommendedapp_activity_layout preference resource. Clicks on
 * the "ebook_preference" entry go to EbookPreferenceClickListener, which is given this activity.
 */
package com.welrovio.Launcher1;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.jalrarel.util.Logger;
import com.welrovio.R;

public class RecommendedAppActivity extends PreferenceActivity {

	public RecommendedAppActivity() {
		Logger.log("RecommendedAppActivity",
				"RecommendedAppActivity(), Create RecommendedAppActivity!");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log("RecommendedAppActivity",
				"onCreate(), RecommendedAppActivity UI");

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.recommendedapp_activity_layout);

		// The resource must define "ebook_preference", or findPreference returns null and this
		// line throws NullPointerException.
		findPreference("ebook_preference").setOnPreferenceClickListener(new EbookPreferenceClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}

/*
 * Builds the push settings from the push_fragment_layout preference resource. Two preferences get
 * click listeners that receive this fragment, and MainService is prepared on creation. The service
 * is started only while MainService.isRunning is false.
 */
package com.welrovio.Launcher1;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.provider.Settings;

import com.jalrarel.service.MainService;
import com.jalrarel.util.Logger;
import com.welrovio.R;

@TargetApi(11)
public class PushFragment extends PreferenceFragment{
	
	/**
	 * Built once when the class loads, and shared by every instance. It targets the system
	 * accessibility settings screen.
	 */
	static final Intent accessibilityIntent = new Intent(
			Settings.ACTION_ACCESSIBILITY_SETTINGS);

	public PushFragment() {
		Logger.log("PushActivity", "PushActivity(), Create PushActivity!");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log("PushActivity", "onCreate(), Create push activity UI");

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.push_fragment_layout);

		MainService.prepare();
		// Both keys must exist in the preference resource. findPreference otherwise yields null,
		// and setting the listener throws NullPointerException.
		findPreference("show_accessibility_menu_preference")
				.setOnPreferenceClickListener(
						new PushPreferenceClickListener(this));
		findPreference("select_notifi_preference")
				.setOnPreferenceClickListener(
						new SelectNotifiPreferenceClickListener(this));

		Logger.log("PushActivity", "wwj>>>onCreate--MainService.mIsMainServiceActive="+MainService.isRunning);
		// Checked on each creation, so re-creating the fragment while the service runs does not
		// start it again.
		if(MainService.isRunning == false)
		{
			Logger.log("PushActivity", "service == null");
	        MainService.start();
		}
		
	}

	@Override
	public void onDestroy() {
		Logger.log("PushActivity", "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}

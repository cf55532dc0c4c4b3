package com.jalrarel.btnotification;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;

import com.jalrarel.util.Logger;
import com.jalrarel.service.MainService;
import com.welrovio.R;

/**
 * PreferenceFragment needs API 11, so this class must not load on older platforms.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingFragment extends PreferenceFragment {

	/**
	 * A public no-argument constructor is required so the system can re-create the fragment.
	 */
	public SettingFragment() {
		super();
		Logger.log("SettingActivity", "SettingActivity(), Create SettingActivity!");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log("SettingActivity", "onCreate(), Create setting activity UI");
		super.onCreate(savedInstanceState);


		addPreferencesFromResource(R.layout.setting_fragment_xml);

		// Each key must exist in the preference resource, or the cast result is null and the
		// listener call throws.
		CheckBoxPreference smsServiceBox = (CheckBoxPreference) findPreference("enable_sms_service_preference");
		smsServiceBox.setOnPreferenceClickListener(new SmsServiceToggleListener(this));
		CheckBoxPreference callServiceBox =
				(CheckBoxPreference) findPreference("enable_call_service_preference");
		callServiceBox.setOnPreferenceClickListener(new CallServiceToggleListener(this));
		CheckBoxPreference audioServiceBox =
				(CheckBoxPreference) findPreference("enable_media_audio_preference");
		audioServiceBox.setOnPreferenceClickListener(new MediaAudioToggleListener(this));
		CheckBoxPreference audiosecondServiceBox =
				(CheckBoxPreference) findPreference("enable_media_audio_preference");
		audiosecondServiceBox.setOnPreferenceClickListener(new MediaAudioSecondToggleListener(this));

		Logger.log("SettingActivity", "wwj>>>onCreate--MainService.mIsMainServiceActive="
				+ MainService.isRunning);

		// The service is started here only when its static flag says it is not active.
		if (!MainService.isRunning) {
			Logger.log("SettingActivity", "service == null");
			MainService.start();
		}
	}

	final boolean showMediaAudioDisableDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setTitle("\u5173\u95ed\u5a92\u4f53\u97f3\u9891");
		alertDialog.setMessage("\u5173\u95ed\u5a92\u4f53\u97f3\u9891\u540e\u5c06\u4e0d\u80fd\u6536\u542c\u84dd\u7259\u97f3\u4e50\uff0c\u5982\u4ecd\u9700\u8981\u4f7f\u7528\u84dd\u7259\u97f3\u4e50\uff0c\u8bf7\u53d6\u6d88\u6b64\u9009\u9879\uff0c\u5e76\u91cd\u65b0\u8fde\u63a5\u84dd\u7259\u3002");
		alertDialog.setNegativeButton(R.string.cancel, new MediaAudioDisableCancelListener(this));
		alertDialog.setPositiveButton(R.string.ok, new MediaAudioDisableConfirmListener(this));
		alertDialog.create().show();
		// This always returns false. The user's choice is handled later by the dialog button
		// listeners, not by this return value.
		return false;
	}

}

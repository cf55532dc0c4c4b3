/*
 * Sends the birthday text and the session id to the server's customer-update endpoint and handles
 * the JSON reply. On state "1" it copies the birthday into UserInfo and into the USER_INFO
 * preferences; on any other state it shows the server's msg. Every path after the request
 * dismisses the activity's progress dialog, including a reply that fails to parse.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.welrovio.R;
import com.welrovio.Launcher1.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class BirthdayUpdateTask implements Runnable {

	final BirthdayActivity activity;

	BirthdayUpdateTask(final BirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("birthday", activity.birthdayText.getText().toString());
		params.put("z", UserInfo.sessionId);

		// The reply text comes back as the return value, so this call waits for the network round
		// trip.
		String result = HttpUtil.postForm(
				HttpUtil.server() + "/c/updateCustomerInfo", params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			String state = jsonObject.getString("state");
			if (state.equals("1")) {
				activity.progressDialog.dismiss();
				Toast.makeText(activity,
						R.string.SettingPersonInfoActivity_bcOK,
						Toast.LENGTH_SHORT).show();
				UserInfo.birthday = activity.birthdayText.getText().toString();
				SharedPreferences sPreferences = activity.getSharedPreferences(
						"USER_INFO", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sPreferences.edit();
				// Saved under BIRTHDAY so the value outlasts the static UserInfo field of this
				// process.
				editor.putString("BIRTHDAY", UserInfo.birthday);
				editor.commit();
			} else {
				activity.progressDialog.dismiss();
				Toast.makeText(activity, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			activity.progressDialog.dismiss();
			e.printStackTrace();
		}
	}

}

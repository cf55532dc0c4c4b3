/*
 * Sends the edited nickname and the session id, as form field z, to the server's
 * updateCustomerInfo endpoint and acts on the JSON reply. A state of "1" means success: the
 * nickname is stored in UserInfo and in the USER_INFO preferences. Any other state shows the
 * server's msg. Every path, including an unparsable reply, dismisses the progress dialog opened by
 * NicknameSaveListener.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class NicknameUploadTask implements Runnable {
    final NicknameActivity activity;

    NicknameUploadTask(NicknameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        HashMap params = new HashMap();
        params.put("nickname", activity.nicknameEdit.getText().toString());
        params.put("z", activity.sessionId);
        // The reply is returned directly as a string, so this task waits for the request before
        // going on.
        String response = HttpUtil.postForm(HttpUtil.server() + "/c/updateCustomerInfo", params);

        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("state").equals("1")) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, R.string.SettingPersonInfoActivity_bcOK, Toast.LENGTH_SHORT).show();
                UserInfo.nickname = activity.nicknameEdit.getText().toString();
                SharedPreferences preferences = activity.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("NICK_NAME", UserInfo.nickname);
                // commit writes synchronously, so the new nickname is saved before run returns.
                editor.commit();
            } else {
                activity.progressDialog.dismiss();
                // optString gives an empty string when the reply has no msg field, so this toast
                // can be blank.
                Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // A reply that is not JSON, or has no state field, ends up here: the dialog closes but
            // no toast is shown.
            activity.progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}

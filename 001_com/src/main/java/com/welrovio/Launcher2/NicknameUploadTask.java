package com.welrovio.Launcher2;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.welrovio.Launcher1.HttpRequester;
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
        params.put("z", activity.userKey);
        String response = HttpRequester.postForm("http://203.0.113.10:8080/c/updateCustomerInfo", params);

        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("state").equals("1")) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, R.string.SettingPersonInfoActivity_bcOK, Toast.LENGTH_SHORT).show();
                UserInfo.nickname = activity.nicknameEdit.getText().toString();
                SharedPreferences preferences = activity.getSharedPreferences("USER_INFO", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("NICK_NAME", UserInfo.nickname);
                editor.commit();
            }

        } catch (JSONException e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}

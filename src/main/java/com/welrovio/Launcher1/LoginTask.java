/*
 * Runnable that logs in with the phone and password typed into LoginActivity, posting them to the
 * server's /c/login path. A JSON reply whose state is "1" counts as success. In that case it
 * copies phone and session into UserInfo, stores them in the SESSION and USER_INFO preference
 * files, fills the activity's customerInfo and opens LeftsideHomepageActivity with it. Any other
 * state, or a reply that is not valid JSON, leaves the user on the login screen. The progress
 * dialog is dismissed on both paths.
 */
package com.welrovio.Launcher1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.Launcher2.SleepData;
import com.welrovio.Launcher2.SportsData;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask
    implements Runnable
{

    LoginTask(LoginActivity loginActivity)
    {
        super();
        activity = loginActivity;
    }

    public void run()
    {
        String phoneString = activity.userEdit.getText().toString();
        String pwdString = activity.pwdEdit.getText().toString();
        
        String loginString = HttpUtil.postLogin(HttpUtil.server() + "/c/login", phoneString, pwdString);
        String phone = "";
        String uid = "";
        String session = "";
        
        String state = "";
        try
        {
            // The empty string HttpUtil returns on failure fails parsing here, which leaves state
            // empty so the failure branch below runs.
            JSONObject loginObject = new JSONObject(loginString);
             state = loginObject.getString("state");
            
            if(state.equals("1"))
            {
                // The results field holds a JSON object encoded as a string, so it is parsed a
                // second time.
                String resultsString = loginObject.getString("results");
                JSONObject resultsObject = new JSONObject(resultsString);
                phone = resultsObject.getString("phone");
                uid = resultsObject.getString("uid");
                session = resultsObject.getString("session");
                UserInfo.password = pwdString;
                UserInfo.phone = phone;
                UserInfo.sessionId = session;
                SleepData.selectedDate = UserInfo.loginInfo;
                SportsData.lastMessage = UserInfo.loginInfo;
                // SESSION keeps only the session and phone; the fuller profile is written to
                // USER_INFO below.
                SharedPreferences sp = activity.getSharedPreferences("SESSION", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("SESSION_VALUES", session);
                editor.putString("PHONE_VALUE", phone);
                editor.commit();
            }
            else{
                Toast.makeText(activity, R.string.forgetpassword, Toast.LENGTH_SHORT).show();
            }

        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        // state is tested again outside the try. If parsing fails after state was set to "1", for
        // example because uid is missing, the success path still runs with the fields read so far
        // and the rest left empty.
        if(state.equals("1"))
        {
            // fetchCustomerInfo runs before the profile is read from UserInfo, so the values saved
            // below are whatever UserInfo holds once it returns.
            activity.fetchCustomerInfo();
            String phoneValue = UserInfo.phone;
            String passwordValue = UserInfo.password;
            String nickName = UserInfo.nickname;
            String sessionId = UserInfo.sessionId;
            String weight = UserInfo.weight;
            String height = UserInfo.height;
            String gender = UserInfo.gender;
            String birthday = UserInfo.birthday;
            String email = UserInfo.email;
            SharedPreferences userInfoPrefs = activity.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
            android.content.SharedPreferences.Editor userInfoEditor = userInfoPrefs.edit();
            userInfoEditor.putString("PHONE", phoneValue);
            userInfoEditor.putString("PASSWORD", passwordValue);
            userInfoEditor.putString("NICK_NAME", nickName);
            userInfoEditor.putString("SESSION_ID", sessionId);
            userInfoEditor.putString("WEIGHT", weight);
            userInfoEditor.putString("HEIGHT", height);
            userInfoEditor.putString("GENDER", gender);
            userInfoEditor.putString("BIRTHDAY", birthday);
            userInfoEditor.putString("EMAIL", email);
            userInfoEditor.commit();
            activity.customerInfo.put("s_userid", uid);
            activity.customerInfo.put("s_username", phone);
            activity.customerInfo.put("s_sessionid", session);
            Intent intent = new Intent(activity, LeftsideHomepageActivity.class);
            Bundle bundle = new Bundle();
            // customerInfo goes into the bundle under the key sessionid, and the bundle is
            // attached under the extra name session.
            bundle.putSerializable("sessionid", activity.customerInfo);
            intent.putExtra("session", bundle);
            activity.startActivity(intent);
            // The dialog is dismissed before finish, so it does not outlive its activity window.
            activity.progressDialog.dismiss();
            activity.finish();
        } else
        {
            activity.progressDialog.dismiss();
        }
    }

    final LoginActivity activity;
}

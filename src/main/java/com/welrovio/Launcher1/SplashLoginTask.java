/*
 * Runnable that posts the credentials held in UserInfo to the server's /c/login path again, then
 * opens LeftsideHomepageActivity and finishes the splash screen. Every outcome leads to the same
 * home screen: state "1", any other state, or a reply that fails JSON parsing, such as the empty
 * string HttpUtil returns on failure. The reply only decides whether a stack trace is printed.
 */
package com.welrovio.Launcher1;

import android.content.Intent;

import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.Launcher2.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class SplashLoginTask
    implements Runnable
{

    SplashLoginTask(SplashActivity splashActivity)
    {
        super();
        activity = splashActivity;
    }

    public void run()
    {
        String phone = UserInfo.phone;
        String pwd = UserInfo.password;
        String loginString = HttpUtil.postLogin(HttpUtil.server() + "/c/login", phone, pwd);
        try
        {
            JSONObject loginObject = new JSONObject(loginString);
            String state = loginObject.getString("state");
            if(state.equals("1"))
            {
                Intent intent = new Intent(activity, LeftsideHomepageActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
            else
            {
                Intent intent = new Intent(activity, LeftsideHomepageActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            activity.startActivity(new Intent(activity, LeftsideHomepageActivity.class));
            activity.finish();
        }
    }

    final SplashActivity activity;
}

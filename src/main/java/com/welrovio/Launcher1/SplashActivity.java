/*
 * Shows the splash layout, then schedules SplashTimerTask to run once after one second.
 * checkSavedSession decides the next screen from the USER_INFO preferences. With no stored session
 * id it opens LoginActivity. Otherwise it copies every stored profile field into the static
 * UserInfo fields and mirrors the session id into the SESSION preferences. It then posts
 * navigateRunnable to a background HandlerThread when the network is up, or opens
 * LeftsideHomepageActivity directly when it is not.
 */
package com.welrovio.Launcher1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.jalrarel.util.Logger;
import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.calc.DataHelper;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;

import java.util.HashMap;
import java.util.Timer;

/**
 * 应用启动首界面
 * 功能：欢迎页面
 */
@TargetApi(9)
public class SplashActivity extends Activity {
    boolean loggedIn = false;
    private Handler handler;
    private HashMap sessionParams = new HashMap();
    /**
     * Built with this activity as its target; checkSavedSession posts it to handler only when a
     * session id exists and the network is connected.
     */
    Runnable navigateRunnable = new SplashLoginTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // The handler uses a dedicated HandlerThread's looper, so posted work runs off the main
        // thread; the thread must be started before getLooper can return its looper.
        HandlerThread thread = new HandlerThread("sdsd");
        thread.start();
        handler = new Handler(thread.getLooper());
        Timer timer = new Timer();
        // SplashTimerTask runs once, after 1000 ms, on the Timer's own thread rather than the UI
        // thread.
        timer.schedule(new SplashTimerTask(this), 1000);
    }

    /**
     * 检查保存的session
     */
    final void checkSavedSession() {
        SharedPreferences prefs = getSharedPreferences("USER_INFO",MODE_PRIVATE);
        // The empty default treats a missing key and an empty stored value the same way: both lead
        // to goToLogin.
        String sessionId = prefs.getString("SESSION_ID","");
        Logger.debug("appdev","自动登陆sessionId："+(sessionId.isEmpty() ? "" : "***"));
        if (sessionId.isEmpty()) {
            goToLogin();
        } else {
            // The stored values are known to exist at this point. Missing profile keys below
            // become empty strings, never null.
            UserInfo.sessionId = prefs.getString("SESSION_ID","");
            UserInfo.phone = prefs.getString("PHONE","");
            UserInfo.password = prefs.getString("PASSWORD","");
            UserInfo.nickname = prefs.getString("NICK_NAME","");
            UserInfo.weight = prefs.getString("WEIGHT","");
            UserInfo.height = prefs.getString("HEIGHT","");
            UserInfo.gender = prefs.getString("GENDER","");
            UserInfo.birthday = prefs.getString("BIRTHDAY","");
            UserInfo.email = prefs.getString("EMAIL","");
            // commit writes synchronously, so the SESSION copy is saved before any navigation
            // starts.
            getSharedPreferences("SESSION", MODE_PRIVATE).edit().putString("SESSION_VALUES", UserInfo.sessionId).commit();
            Logger.debug("appdev","自动登陆 ："+"UserInfo.sessionid:***"+",UserInfo.phone:"+UserInfo.phone+",UserInfo.password:***"
                         +",UserInfo.nickname:"+UserInfo.nickname+",UserInfo.weight:"+UserInfo.weight+",UserInfo.height:"+UserInfo.height+",UserInfo.gender:"
                                                     +UserInfo.gender+"UserInfo.birthday:"+UserInfo.birthday+",UserInfo.email:"+UserInfo.email);
            // The offline branch still opens the home screen with the cached profile and never
            // posts navigateRunnable.
            if(hasNetwork()){
            handler.post(navigateRunnable);
            }else{
                startActivity(new Intent(SplashActivity.this, LeftsideHomepageActivity.class));
                finish();
                }
        }
    }
    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
    private  boolean hasNetwork() {
        return DataHelper.getInstance().isNetworkConnected(this);
    }
}

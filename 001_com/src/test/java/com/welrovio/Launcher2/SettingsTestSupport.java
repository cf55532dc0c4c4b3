package com.welrovio.Launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.stub.AppServer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Server stand-in, a logged-in account and the waits the settings tests share. */
abstract class SettingsTestSupport {

    AppServer server;
    Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    void startServer(String latestVersion) throws Exception {
        server = AppServer.start(0, latestVersion);
        System.setProperty("welrovio.server", server.url());
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty("welrovio.server");
        UserInfo.sessionId = "";
        UserInfo.password = "";
    }

    /** Registers and logs in on the stand-in, saved as the app's login does; returns the session. */
    String login(String phone, String pwd) throws Exception {
        HttpUtil.postField(server.url() + "/c/reg", "23|12345|0|imei|imsi|1|" + phone + "|1248|" + pwd + "|321");
        String session = new JSONObject(HttpUtil.postLogin(server.url() + "/c/login", phone, pwd))
                .getJSONObject("results").getString("session");
        UserInfo.sessionId = session;
        UserInfo.phone = phone;
        UserInfo.password = pwd;
        app.getSharedPreferences("USER_INFO", 0).edit().putString("SESSION_ID", session)
                .putString("PHONE", phone).putString("PASSWORD", pwd).commit();
        return session;
    }

    JSONObject profile(String session) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        form.put("z", session);
        return new JSONObject(HttpUtil.postForm(server.url() + "/c/getCustomerInfo", form)).getJSONObject("results");
    }

    /** Every network the app's check (DataHelper.isNetworkConnected) looks at becomes disconnected. */
    void noNetwork() {
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Presses a button of the dialog shown last (its listener runs through the main looper). */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and waits for a toast (from the UI thread or the screen's worker thread). */
    static void assertToast(Activity a, int clickId, int stringId) {
        assertToast(a, clickId, a.getString(stringId));
    }

    static void assertToast(Activity a, int clickId, String expected) {
        int before = ShadowToast.shownToastCount();
        a.findViewById(clickId).performClick();
        await(() -> ShadowToast.shownToastCount() > before);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    String nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent() != null ? next[0].getComponent().getClassName() : next[0].getAction();
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

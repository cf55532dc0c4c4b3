package com.welrovio.Launcher2;

import static com.welrovio.AppTestSupport.logIn;
import static com.welrovio.AppTestSupport.saveSession;
import static com.welrovio.stub.Watch.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.stub.AppServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Server stand-in, a logged-in account and the waits the settings tests share. */
abstract class SettingsTestSupport {

    /**
     * Null until a test calls startServer; stopServer checks for that.
     */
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
        // UserInfo fields are static, so they are reset to keep one test's login out of the next.
        UserInfo.sessionId = "";
        UserInfo.password = "";
    }

    /** Registers and logs in on the stand-in, saved as the app's login does; returns the session. */
    String login(String phone, String pwd) throws Exception {
        String session = logIn(phone, pwd);
        UserInfo.sessionId = session;
        UserInfo.phone = phone;
        UserInfo.password = pwd;
        // Both the static fields and the saved session are set, matching what the app's own login
        // leaves behind.
        saveSession(session, phone, pwd);
        return session;
    }

    JSONObject profile(String session) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        // The session travels in the form field "z"; the profile sits under the reply's "results"
        // key.
        form.put("z", session);
        return new JSONObject(HttpUtil.postForm(server.url() + "/c/getCustomerInfo", form)).getJSONObject("results");
    }

    /** Presses a button of the dialog shown last (its listener runs through the main looper). */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling runs the listener work posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    String nextStarted() {
        Intent[] next = new Intent[1];
        // Intents are taken from the application, which records starts from any activity; each
        // call consumes one.
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Explicit intents give the target class name; implicit ones, such as the installer's,
        // give their action.
        return next[0].getComponent() != null ? next[0].getComponent().getClassName() : next[0].getAction();
    }
}

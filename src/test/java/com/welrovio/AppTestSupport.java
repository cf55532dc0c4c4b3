/*
 * Holds the static helpers several test classes share. They create an account on the server stub,
 * save a login the way the app does, cut the network, reset the DAO's database singleton, link
 * MainService to the Watch stub, and click a view then check the toast. connect and assertToast
 * block through Watch.idleUntil until the app reaches the state they wait for.
 */
package com.welrovio;

import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.jalrarel.service.MainService;
import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.stub.Watch;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Setup and steps several test classes share: an account on the server stand-in, the watch link, the screens' input. */
public class AppTestSupport {

    /** Registers and logs in on the server stand-in (HttpUtil.server()); returns the session. */
    public static String logIn(String phone, String pwd) throws Exception {
        // The registration is one pipe-separated field with the phone seventh and the password
        // ninth. Its answer is ignored, so registering a phone that already exists still goes on
        // to the login.
        HttpUtil.postField(HttpUtil.server() + "/c/reg", "23|12345|0|imei|imsi|1|" + phone + "|1248|" + pwd + "|321");
        // The session is read from results.session of the login answer.
        return new JSONObject(HttpUtil.postLogin(HttpUtil.server() + "/c/login", phone, pwd))
                .getJSONObject("results").getString("session");
    }

    /** Saves the login as the app's login does. */
    public static void saveSession(String session, String phone, String pwd) {
        // commit writes synchronously, so a screen built right afterwards reads the saved login.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", 0).edit().putString("SESSION_ID", session)
                .putString("PHONE", phone).putString("PASSWORD", pwd).commit();
    }

    /** Every network the app's check (DataHelper.isNetworkConnected) looks at becomes disconnected. */
    public static void noNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // Every NetworkInfo the ConnectivityManager lists is marked DISCONNECTED through its
        // Robolectric shadow.
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Drops the DAO's database helper, which outlives the test's application otherwise. */
    public static void resetSportSleepDb() throws Exception {
        // The private static field must be named "instance"; nulling it makes the next
        // SportSleepDao use a new helper bound to the current application.
        Field helper = Class.forName("com.welrovio.database.SportSleepDbHelper").getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /** Pairs the watch, creates MainService and waits until the two are connected. */
    public static ServiceController<MainService> connect(Watch watch) throws Exception {
        // The watch is paired before the service is created, so the service finds it on create;
        // the call then waits for the service's static connection flag.
        watch.pair();
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        idleUntil(MainService::isWatchConnected);
        return service;
    }

    /**
     * The id must name an EditText.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for a toast (from the UI thread or the screen's worker thread). */
    public static void assertToast(Activity a, int clickId, int stringId) {
        assertToast(a, clickId, a.getString(stringId));
    }

    public static void assertToast(Activity a, int clickId, String expected) {
        // The count is taken before the click, so an older toast cannot satisfy the wait: with 3
        // toasts shown before, it waits until a 4th appears.
        int before = ShadowToast.shownToastCount();
        a.findViewById(clickId).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > before);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}

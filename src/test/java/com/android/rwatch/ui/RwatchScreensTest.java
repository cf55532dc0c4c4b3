package com.android.rwatch.ui;

import static com.welrovio.AppTestSupport.connect;
import static com.welrovio.AppTestSupport.resetSportSleepDb;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarel.service.MainService;
import com.welrovio.Launcher2.RoundProgressBar;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;
import com.welrovio.stub.AppServer;
import com.welrovio.stub.Watch;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The other version's six screens, each started by its class. */
@RunWith(RobolectricTestRunner.class)
public class RwatchScreensTest {
    /**
     * The service started by a test, destroyed in tearDown. It stays null for tests that start
     * none.
     */
    private Application app;
    private String today;
    private ServiceController<MainService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetSportSleepDb();
        // The date in the same "yyyy-MM-dd" form the screens show and the Watch records use.
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        UserInfo.sessionId = "";
        UserInfo.skipAccessibilityPrompt = true;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        // Static fields outlive the test, so they are put back here for the next one.
        UserInfo.sessionId = "";
        UserInfo.skipAccessibilityPrompt = false;
    }

    /**
     * Runs the full create-start-resume cycle, so each screen has already drawn its first values
     * when it is returned.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns what the click launched, as read by next().
     */
    private String click(Activity a, int id) {
        a.findViewById(id).performClick();
        return next();
    }

    private String row(Activity a, int list, int row) {
        shadowOf((ListView) a.findViewById(list)).performItemClick(row);
        return next();
    }

    /**
     * Takes the next started Intent off the queue, so each call sees a launch only once. It
     * returns the component's class name, or else the action (as for a chooser), or null when
     * nothing was started.
     */
    private String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    private String s(int id) {
        return app.getString(id);
    }

    @Test
    public void homepageShowsTheWatchsStepsBindStateAndButtons() throws Exception {
        LeftsideHomepageActivity home = start(LeftsideHomepageActivity.class);
        assertEquals(s(R.string.lgoin_or_register), text(home, R.id.main_btn_below));
        assertEquals(s(R.string.accessories_unbind_msg), text(home, R.id.accesories_bind_text));
        assertEquals("0%", text(home, R.id.text_spotspercentage));
        assertEquals("km", text(home, R.id.sport_km_unit));
        home.findViewById(R.id.accesories_bind_text).performClick();
        assertEquals(s(R.string.accessories_unbind_pop_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("com.welrovio.Launcher1.LoginActivity", click(home, R.id.main_btn_below));

        // Port 0 is passed to AppServer.start. The property is cleared in finally, so a failed
        // assertion does not leave later screens pointing at a stopped server.
        AppServer server = AppServer.start(0, "1.0"); // a signed-in user's records are uploaded
        System.setProperty("welrovio.server", server.url());
        try {
            signedInHomepage();
        } finally {
            server.stop();
            System.clearProperty("welrovio.server");
        }
    }

    /**
     * A signed-in session with the watch connected and one 1200-step record from 06:00 to 06:20
     * today. idleUntil waits for the percentage, because the steps reach the screen only after the
     * service has asked the watch and stored the reply.
     */
    private void signedInHomepage() throws Exception {
        service = connect(new Watch("W8").stepRecord(today + " 06:00", today + " 06:20", 1200));
        UserInfo.sessionId = "s1";
        DataHelper.getInstance().setUnitImperial(app, true); // imperial
        LeftsideHomepageActivity home2 = start(LeftsideHomepageActivity.class); // asks the watch
        Watch.idleUntil(() -> "12%".equals(text(home2, R.id.text_spotspercentage)));
        assertEquals("1200", text(home2, R.id.sport_steps_num));
        assertEquals(today, text(home2, R.id.text_sportsdate));
        // Imperial units switch the distance unit to miles.
        assertEquals("mi", text(home2, R.id.sport_km_unit));
        assertEquals(s(R.string.accessories_bind_msg), text(home2, R.id.accesories_bind_text));
        // The arrows lead to the sleep screen and the sport details, and the lower button now
        // opens the personal info settings instead of login.
        assertEquals(LeftsideSleepActivity.class.getName(), click(home2, R.id.image_circle_down));
        assertEquals("com.welrovio.Launcher2.SportsDetailActivity", click(home2, R.id.image_circle_up));
        assertEquals("com.welrovio.Launcher2.SettingPersonInfoActivity", click(home2, R.id.main_btn_below));
        assertEquals("com.welrovio.Launcher1.PushActivity", click(home2, R.id.main_bottom_image3));
    }

    @Test
    public void screensShownWithTheLinkDownBringItUpAndSayConnectedButClosingOneDoesNot() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        service = Robolectric.buildService(MainService.class).create();
        LeftsideHomepageActivity home = start(LeftsideHomepageActivity.class);
        ActivityController<LeftsideSleepActivity> closing = Robolectric.buildActivity(LeftsideSleepActivity.class).setup();
        ActivityController<LeftsideSleepActivity> sleep = Robolectric.buildActivity(LeftsideSleepActivity.class).setup();
        Watch watch = new Watch("W8").sleepRecord(today + " 00:30", today + " 06:30", 100).pair(); // the link stays down
        closing.pause().stop().destroy(); // its stop request sends nothing and connects nothing
        // The pause gives any request from the closing screen time to reach the watch before the
        // checks that nothing was sent.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainService.isWatchConnected());
        assertTrue(watch.received().isEmpty());
        sleep.pause().stop().restart().start().resume(); // shown again, it asks: the link comes up
        // 100 deep minutes shows as 1 hour and 40 minutes, so the minutes field reads "40".
        Watch.idleUntil(() -> "40".equals(text(sleep.get(), R.id.deep_sleep_Min_num)));
        // Steps arriving later from the watch reach the homepage without reopening it.
        watch.walk(300);
        Watch.idleUntil(() -> "300".equals(text(home, R.id.sport_steps_num)));
        assertEquals("0.21 12", text(home, R.id.sport_km_num) + " " + text(home, R.id.sport_calories_num));
        assertEquals(s(R.string.accessories_bind_msg), text(home, R.id.accesories_bind_text));
        assertEquals(s(R.string.accessories_bind_msg), text(sleep.get(), R.id.accesories_bind_text));
    }

    /**
     * Joins six fields in the order deep hours, deep minutes, light hours, light minutes, awake
     * hours and awake minutes, separated by spaces.
     */
    private static String times(Activity sleep) { // deep, light and awake: hours minutes
        return text(sleep, R.id.deep_sleep_hour_num) + " " + text(sleep, R.id.deep_sleep_Min_num) + " "
                + text(sleep, R.id.light_sleep_hour_num) + " " + text(sleep, R.id.light_sleep_Min_num) + " "
                + text(sleep, R.id.wakeup_hour_num) + " " + text(sleep, R.id.wakeup_Min_num);
    }

    @Test
    public void sleepShowsTheNightWhenTheWatchSendsItAndWhenOpenedLater() throws Exception {
        LeftsideSleepActivity sleep = start(LeftsideSleepActivity.class);
        assertEquals(s(R.string.accessories_unbind_msg), text(sleep, R.id.accesories_bind_text));

        // Taken as 24 hours before now, so the night runs from 23:30 yesterday to 06:30 today.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        RoundProgressBar ring = (RoundProgressBar) sleep.findViewById(R.id.SleepProgressBar1);
        service = connect(new Watch("W8").sleepRecord(yesterday + " 23:30", today + " 06:30", 100)); // the service asks on connecting
        Watch.idleUntil(() -> ring.getProgress() == 100);
        assertEquals(android.graphics.Color.RED, ring.getCricleProgressColor()); // 100 of 420 min deep
        // The night is 420 minutes. 100 deep gives "1 40", 420 - 100 = 320 light gives "5 20", and
        // awake is 1440 - 420 = 1020 minutes, which gives "17 0".
        assertEquals("1 40 5 20 17 0", times(sleep)); // awake: the rest of the day
        LeftsideSleepActivity sleep2 = start(LeftsideSleepActivity.class); // stored; the watch sends it no more
        Watch.idleUntil(() -> ((RoundProgressBar) sleep2.findViewById(R.id.SleepProgressBar1)).getProgress() == 100);
        assertEquals("1 40 5 20 17 0", times(sleep2));
        assertEquals(s(R.string.accessories_bind_msg), text(sleep2, R.id.accesories_bind_text));
        assertEquals(LeftsideHomepageActivity.class.getName(), click(sleep2, R.id.image_circle_down));
        assertEquals("com.welrovio.Launcher2.SleepDetailActivity", click(sleep2, R.id.image_circle_up));
        // With storage unmounted, sharing must still launch the chooser.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED); // no card: sharing still opens
        assertEquals(Intent.ACTION_CHOOSER, click(sleep2, R.id.shareButton));
        // Deleted so that the image the share step writes does not remain on the test host.
        new File("/WELROVIO/WELROVIO.png").delete(); // the save fell back to the root folder, which the test host lets it write
        new File("/WELROVIO").delete();
    }

    @Test
    public void historyRowsOpenTheSportAndSleepLists() {
        LeftsideHistoryActivity history = start(LeftsideHistoryActivity.class);
        assertEquals("com.welrovio.history.Activity_HistorySportList", row(history, R.id.history_list_id, 0));
        assertEquals("com.welrovio.history.Activity_HistorySleepList", row(history, R.id.history_list_id, 1));
    }

    @Test
    public void settingRowsAndLogout() {
        LeftsideSettingActivity setting = start(LeftsideSettingActivity.class);
        assertNull(row(setting, R.id.setting_list_id, 1)); // password: not logged in
        assertEquals(s(R.string.LeftsideListViewAdapter_login), ShadowToast.getTextOfLatestToast());
        assertNull(row(setting, R.id.setting_list_id, 3)); // units: metric to imperial
        assertTrue(DataHelper.getInstance().isUnitImperial(app));
        assertEquals("com.welrovio.Launcher2.SettingSportsgoalActivity", row(setting, R.id.setting_list_id, 2));

        UserInfo.sessionId = "s1";
        app.getSharedPreferences("USER_INFO", 0).edit().putString("SESSION_ID", "s1").commit();
        setting = start(LeftsideSettingActivity.class);
        assertEquals("com.welrovio.Launcher2.SettingChangepassActivity", row(setting, R.id.setting_list_id, 1));
        assertEquals("com.welrovio.Launcher1.LoginActivity", click(setting, R.id.login_out_btn));
        assertEquals("", UserInfo.sessionId);
        assertEquals("", app.getSharedPreferences("USER_INFO", 0).getString("SESSION_ID", null));
    }

    @Test
    public void aboutShowsTheVersionAndChecksTheServer() throws Exception {
        LeftsideAboutmeActivity about = start(LeftsideAboutmeActivity.class);
        // The title is the app name followed by the version "1.0".
        assertEquals(s(R.string.app_name) + " 1.0", text(about, R.id.text_3));
        // A server reporting "2.0" must produce an update dialog that names the version. A server
        // reporting the running "1.0" must produce the up-to-date toast.
        check(about, "2.0", () -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("2.0"));
        check(about, "1.0", () -> s(R.string.AboutMe_version).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Points the screen at a fresh server that reports the given version, taps the check row and
     * waits until the shown test passes. The server is stopped and the property cleared even if
     * the wait fails.
     */
    private void check(Activity about, String latest, BooleanSupplier shown) throws Exception {
        AppServer server = AppServer.start(0, latest);
        System.setProperty("welrovio.server", server.url());
        try {
            about.findViewById(R.id.relative_new).performClick(); // update dialog or "latest" toast
            Watch.idleUntil(shown);
        } finally {
            server.stop();
            System.clearProperty("welrovio.server");
        }
    }

    @Test
    public void weatherShowsItsTitle() {
        assertEquals(s(R.string.accessories_leftside_weather),
                text(start(LeftsideWeatherActivity.class), R.id.titleText));
    }
}

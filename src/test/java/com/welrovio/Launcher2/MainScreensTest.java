/*
 * Robolectric tests for the Launcher2 side-menu shell. Each test seeds SportSleepDao or a Watch
 * stub connected through MainService, starts screens, and checks the numbers, texts, ring progress
 * and colours they show and the screens they open. The UserInfo static fields carry login state
 * and the accessibility-prompt switch between screens, so setUp and tearDown put them in a known
 * state around every test. Dates are built as today and yesterday strings in the yyyy-MM-dd form
 * the records use, so seeded rows fall on the day the screens read.
 */
package com.welrovio.Launcher2;

import static com.welrovio.AppTestSupport.connect;
import static com.welrovio.AppTestSupport.resetSportSleepDb;
import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarel.service.MainService;
import com.welrovio.R;
import com.welrovio.database.SportSleepDao;
import com.welrovio.stub.Watch;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The side-menu shell, the homepage, the sleep screen and today's lists. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    private Application app;
    /**
     * Writes the sport and sleep rows the screens read; the database is emptied in setUp first, so
     * each test sees only its own rows.
     */
    private SportSleepDao dao;
    /**
     * Day strings in yyyy-MM-dd, the prefix of every record time the tests insert.
     */
    private String today, yesterday;
    /**
     * Set by tests that connect a watch; tearDown destroys it.
     */
    private ServiceController<MainService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetSportSleepDb();
        dao = new SportSleepDao(app);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        today = day.format(new Date());
        // Now minus 86,400,000 ms, that is 24 hours, gives yesterday's date.
        yesterday = day.format(new Date(System.currentTimeMillis() - 86400000L));
        // The accessibility prompt is turned off by default so it does not cover the screens; only
        // the test for that prompt turns it back on.
        UserInfo.skipAccessibilityPrompt = true;
        // Bluetooth is on by default, so the bind text depends on whether a watch is connected
        // rather than showing the Bluetooth-off message.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        // UserInfo fields are static, so they are reset after each test; the next test then starts
        // logged out, with no nickname and the prompt on.
        UserInfo.sessionId = "";
        UserInfo.nickname = "";
        UserInfo.skipAccessibilityPrompt = false;
    }

    /**
     * Builds the screen through its whole start-up and records it as the task's top before
     * returning it.
     */
    private <T extends Activity> T start(Class<T> screen) {
        return started(Robolectric.buildActivity(screen).setup()).get();
    }

    private <T extends Activity> ActivityController<T> started(ActivityController<T> c) {
        Activity a = c.get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A screen that reads getRunningTasks(1) then finds itself on top, as it would on a phone.
        task.topActivity = a.getComponentName(); // the task's top, as the system reports it
        // One task only, replaced on every start, so it always names the most recently started
        // screen.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // Explicit intents give their class name and implicit ones their action, such as the
        // Bluetooth settings action or ACTION_CHOOSER.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    @Test
    public void homepageShowsTodaysStepsDistanceCaloriesAndGoal() {
        app.getSharedPreferences("USER_INFO", 0).edit().putString("HEIGHT", "175").putString("WEIGHT", "60").commit();
        // Yesterday's 9000 steps must not count: today's total is 2500 + 3500 = 6000.
        dao.insertSport(yesterday + " 08:00", yesterday + " 09:00", "9000");
        dao.insertSport(today + " 07:00", today + " 07:30", "2500");
        dao.insertSport(today + " 12:00", today + " 12:40", "3500");

        LeftsideHomepageActivity home = start(LeftsideHomepageActivity.class);
        assertEquals("6000", text(home, R.id.sport_steps_num));
        assertEquals("3.3", text(home, R.id.sport_km_num)); // 175 cm: 0.55 m a step
        assertEquals("km", text(home, R.id.sport_km_unit));
        // 60 × 3.3 × 1.036 = 205.128, which is shown with one decimal as 205.1.
        assertEquals("205.1", text(home, R.id.sport_calories_num)); // 60 kg x 3.3 km x 1.036
        // 6000 of 10000 is 60%, and the ring's progress is the same 60.
        assertEquals("60%", text(home, R.id.text_spotspercentage)); // of the default 10000 goal
        assertEquals(60, ((RoundProgressBar) home.findViewById(R.id.SportsProgressBar1)).getProgress());
        assertEquals(today, text(home, R.id.text_sportsdate));

        // UnitName true switches distance to miles, and a goal of 8000 replaces the default.
        app.getSharedPreferences("UnitChange", 0).edit().putBoolean("UnitName", true).commit();
        app.getSharedPreferences("filename", 0).edit().putString("keyname", "8000").commit();
        LeftsideHomepageActivity imperial = start(LeftsideHomepageActivity.class);
        assertEquals("mi", text(imperial, R.id.sport_km_unit));
        // 3 km is about 1.864 miles, shown with two decimals as 1.86.
        assertEquals("1.86", text(imperial, R.id.sport_km_num)); // 0.5 m steps: 3 km
        // 6000 of the new 8000 goal is 75%.
        assertEquals("75%", text(imperial, R.id.text_spotspercentage));
    }

    @Test
    public void homepageBindTextFollowsBluetoothAndTheWatch() throws Exception {
        ActivityController<LeftsideHomepageActivity> screen = started(Robolectric.buildActivity(LeftsideHomepageActivity.class).setup());
        LeftsideHomepageActivity home = screen.get();
        // No watch connected and Bluetooth on: the unbound message and button show.
        assertEquals(app.getString(R.string.accessories_unbind_msg), text(home, R.id.accesories_bind_text));
        assertEquals(app.getString(R.string.accessories_unbind), text(home, R.id.accessories_bind));
        // Tapping the unbound message only explains it with a toast; the button beside it opens
        // the system Bluetooth settings.
        home.findViewById(R.id.accesories_bind_text).performClick();
        assertEquals(app.getString(R.string.accessories_unbind_pop_msg), ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.accessories_bind).performClick();
        assertEquals("android.settings.BLUETOOTH_SETTINGS", next());

        service = connect(new Watch("W8"));
        // Pausing and resuming makes the screen read the connection state again after the watch
        // connects.
        screen.pause().resume();
        assertEquals(app.getString(R.string.accessories_bind_msg), text(home, R.id.accesories_bind_text));
        assertEquals(app.getString(R.string.accessories_bind), text(home, R.id.accessories_bind));

        // Bluetooth off takes priority: the Bluetooth message shows even with a watch connected.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        screen.pause().resume();
        assertEquals(app.getString(R.string.accessories_BT_msg), text(home, R.id.accesories_bind_text));
        assertEquals(app.getString(R.string.accessories_BT), text(home, R.id.accessories_bind));
    }

    @Test
    public void homepageRefreshAsksTheWatchAndShowsItsCount() throws Exception {
        // The watch holds one record of 1200 steps today, which it sends when asked.
        Watch watch = new Watch("W8").stepRecord(today + " 06:00", today + " 06:20", 1200);
        service = connect(watch);
        LeftsideHomepageActivity home = start(LeftsideHomepageActivity.class);

        idleUntil(() -> watch.received().contains("gsensor_set 1")); // the screen asks when it shows
        // Baseline count of "gsensor_set 1" requests, so the next wait proves the refresh button
        // sent a new request.
        int asked = Collections.frequency(watch.received(), "gsensor_set 1");
        home.findViewById(R.id.image_refresh_data).performClick();
        assertEquals(app.getString(R.string.leftside_refresh_data), ShadowToast.getTextOfLatestToast());
        idleUntil(() -> Collections.frequency(watch.received(), "gsensor_set 1") > asked);
        // The homepage shows the watch's 1200 steps only after the record comes back, so this
        // waits for it.
        idleUntil(() -> "1200".equals(text(home, R.id.sport_steps_num)));
    }

    @Test
    public void homepageButtonsOpenLoginProfileSleepAndSportList() {
        LeftsideHomepageActivity home = start(LeftsideHomepageActivity.class);
        // Logged out, the lower button invites sign-in and opens the Launcher1 login screen,
        // checked by class name.
        assertEquals(app.getString(R.string.lgoin_or_register), text(home, R.id.main_btn_below));
        home.findViewById(R.id.main_btn_below).performClick();
        assertEquals("com.welrovio.Launcher1.LoginActivity", next());

        // With a session and nickname set, a fresh homepage shows the nickname and the same button
        // opens the profile instead.
        UserInfo.sessionId = "s1";
        UserInfo.nickname = "Ann";
        home = start(LeftsideHomepageActivity.class);
        assertEquals("Ann", text(home, R.id.main_btn_below));
        home.findViewById(R.id.main_btn_below).performClick();
        assertEquals(SettingPersonInfoActivity.class.getName(), next());
        home.findViewById(R.id.image_circle_down).performClick();
        assertEquals(LeftsideSleepActivity.class.getName(), next());
        home.findViewById(R.id.image_circle_up).performClick();
        assertEquals(SportsDetailActivity.class.getName(), next());
    }

    @Test
    public void accessibilityPromptStaysAwayOnceTicked() {
        // Turns the prompt back on for this test only; setUp turns it off for the rest.
        UserInfo.skipAccessibilityPrompt = false;
        start(LeftsideHomepageActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.accessibility_prompt_title),
                ((TextView) dialog.getWindow().findViewById(R.id.tv_title)).getText().toString());
        ((CheckBox) dialog.getWindow().findViewById(R.id.checkbox)).setChecked(true);
        dialog.getWindow().findViewById(R.id.btnLeft).performClick();
        // Clearing the last dialog means the null check below can only pass if the second start
        // showed no dialog at all.
        ShadowDialog.reset();
        start(LeftsideHomepageActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sideMenuSlidesAndOpensEachScreen() {
        LeftsideHomepageActivity home = start(LeftsideHomepageActivity.class);
        LeftSliderLayout slider = (LeftSliderLayout) home.findViewById(R.id.main_slider_layout);
        // The open button toggles the menu: one click opens it and a second closes it.
        home.findViewById(R.id.openButton).performClick();
        assertTrue(slider.isOpen());
        home.findViewById(R.id.openButton).performClick();
        assertFalse(slider.isOpen());

        ListView menu = (ListView) home.findViewById(R.id.listTab);
        // Running pending main-thread work lays the list out, so its row views exist for
        // getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.accessories_leftside_sleep),
                ((TextView) menu.getChildAt(1).findViewById(R.id.itemText)).getText().toString());
        // Targets of the five menu rows in order; row 2 is null because, when logged out, it shows
        // a prompt instead of a screen and is tested apart below.
        Class<?>[] screens = { LeftsideHomepageActivity.class, LeftsideSleepActivity.class, null,
                LeftsideSettingActivity.class, LeftsideAboutmeActivity.class };
        for (int row = 0; row < 5; row++) {
            if (screens[row] == null) continue;
            shadowOf(menu).performItemClick(row);
            assertEquals(screens[row].getName(), next());
        }

        shadowOf(menu).performItemClick(2); // History, logged out: the sign-in prompt
        // No screen starts while logged out; the sign-in dialog shows instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.leftside_register_prompt_title),
                ((TextView) prompt.getWindow().findViewById(R.id.tv_title)).getText().toString());
        // The right button of that dialog opens the Launcher1 login screen.
        prompt.getWindow().findViewById(R.id.btnRight).performClick();
        assertEquals("com.welrovio.Launcher1.LoginActivity", next());

        UserInfo.sessionId = "s1";
        // With a session set, the same row opens the history screen directly.
        shadowOf(menu).performItemClick(2);
        assertEquals(LeftsideHistoryActivity.class.getName(), next());
        LeftsideHistoryActivity history = start(LeftsideHistoryActivity.class);
        ListView rows = (ListView) history.findViewById(R.id.history_list_id);
        shadowOf(rows).performItemClick(0);
        // The history rows open list screens checked by full class name.
        assertEquals("com.welrovio.history.Activity_HistorySportList", next());
        shadowOf(rows).performItemClick(1);
        assertEquals("com.welrovio.history.Activity_HistorySleepList", next());
    }

    @Test
    public void backReturnsHomeAndTwiceOnHomeLeaves() {
        LeftsideSleepActivity sleep = start(LeftsideSleepActivity.class);
        // Back on the sleep screen closes it and starts the homepage.
        sleep.onBackPressed();
        assertTrue(sleep.isFinishing());
        assertEquals(LeftsideHomepageActivity.class.getName(), next());

        LeftsideHomepageActivity home = start(LeftsideHomepageActivity.class);
        home.findViewById(R.id.openButton).performClick();
        home.onBackPressed(); // closes the menu first
        assertFalse(((LeftSliderLayout) home.findViewById(R.id.main_slider_layout)).isOpen());
        // The second back only warns with a toast and keeps the screen open; a third back within
        // the same run closes it.
        home.onBackPressed();
        assertEquals(app.getString(R.string.leftside_press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void sleepScreenRatesLastNight() {
        // With no sleep records every number and the ring stay at zero.
        LeftsideSleepActivity sleep = start(LeftsideSleepActivity.class); // no records: zeros
        assertEquals("0", text(sleep, R.id.deep_sleep_hour_num));
        assertEquals("0", text(sleep, R.id.wakeup_Min_num));
        assertEquals(0, ((RoundProgressBar) sleep.findViewById(R.id.SleepProgressBar1)).getProgress());

        // One night from 23:00 to 05:00 with 290 deep and 70 light minutes: deep 4 h 50, light 1 h
        // 10.
        dao.insertSleep(yesterday + " 23:00", today + " 05:00", "290", "70");
        sleep = start(LeftsideSleepActivity.class);
        assertEquals("4", text(sleep, R.id.deep_sleep_hour_num));
        assertEquals("50", text(sleep, R.id.deep_sleep_Min_num));
        assertEquals("1", text(sleep, R.id.light_sleep_hour_num));
        assertEquals("10", text(sleep, R.id.light_sleep_Min_num));
        assertEquals("18", text(sleep, R.id.wakeup_hour_num)); // 24 h less 6 h of sleep
        assertEquals("0", text(sleep, R.id.wakeup_Min_num));
        assertEquals(today, text(sleep, R.id.text_sleepdate));
        assertEquals(app.getString(R.string.leftside_sleepstate_good), text(sleep, R.id.text_sleepstate));
        RoundProgressBar ring = (RoundProgressBar) sleep.findViewById(R.id.SleepProgressBar1);
        // This night rates as good, with the ring full at 100 and drawn in the blue given next.
        assertEquals(100, ring.getProgress());
        assertEquals(Color.rgb(36, 169, 216), ring.getCricleProgressColor());

        // Today's sleep rows are summed: light grows to 70 + 90 = 160 while deep stays at 290, and
        // the rating drops to general with an orange ring.
        dao.insertSleep(today + " 05:30", today + " 07:00", "0", "90"); // deep 290 of 450
        sleep = start(LeftsideSleepActivity.class);
        assertEquals(app.getString(R.string.leftside_sleepstate_gerneral), text(sleep, R.id.text_sleepstate));
        assertEquals(Color.rgb(255, 145, 0), ((RoundProgressBar) sleep.findViewById(R.id.SleepProgressBar1)).getCricleProgressColor());

        // Light grows to 160 + 480 = 640, total 930, and the rating drops to not good with a red
        // ring.
        dao.insertSleep(today + " 08:00", today + " 16:00", "0", "480"); // deep 290 of 930
        sleep = start(LeftsideSleepActivity.class);
        assertEquals(app.getString(R.string.leftside_sleepstate_not_good), text(sleep, R.id.text_sleepstate));
        assertEquals(Color.RED, ((RoundProgressBar) sleep.findViewById(R.id.SleepProgressBar1)).getCricleProgressColor());
        // The upper circle on the sleep screen opens the sleep detail list.
        sleep.findViewById(R.id.image_circle_up).performClick();
        assertEquals(SleepDetailActivity.class.getName(), next());
    }

    @Test
    public void shareWithoutMountedStorageStillOffersTheScreen() {
        // Storage is marked unmounted for this test; the screens must still offer sharing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        try {
            start(LeftsideHomepageActivity.class).findViewById(R.id.shareButton).performClick();
            assertEquals(Intent.ACTION_CHOOSER, next());
            start(LeftsideSleepActivity.class).findViewById(R.id.shareButton).performClick();
            assertEquals(Intent.ACTION_CHOOSER, next());
        } finally { // the save falls back to the root folder, which the test host lets it write
            new File("/WELROVIO/WELROVIO.png").delete();
            new File("/WELROVIO").delete();
        }
    }

    @Test
    public void sleepScreenRedrawsWhenTheWatchSendsANight() throws Exception {
        // The watch holds a 7 h night from 23:30 to 06:30 with 200 deep minutes, which it sends
        // when the sleep screen asks.
        service = connect(new Watch("W8").sleepRecord(yesterday + " 23:30", today + " 06:30", 200));
        LeftsideSleepActivity sleep = start(LeftsideSleepActivity.class); // asks for sleep data
        // 200 deep minutes show as 3 h 20, and the screen redraws only once the record arrives, so
        // this waits for it.
        idleUntil(() -> "3".equals(text(sleep, R.id.deep_sleep_hour_num)));
        assertEquals("20", text(sleep, R.id.deep_sleep_Min_num));
        assertEquals("3", text(sleep, R.id.light_sleep_hour_num)); // 7 h less 3 h 20 deep
        assertEquals("40", text(sleep, R.id.light_sleep_Min_num));
    }

    @Test
    public void detailListsShowTodaysSegmentsAndNights() {
        dao.insertSport(today + " 07:00", today + " 07:30", "2500");
        // The second segment runs 12:00 to 13:40, so its time shows as 1h40min.
        dao.insertSport(today + " 12:00", today + " 13:40", "3500");
        start(LeftsideHomepageActivity.class);
        SportsDetailActivity sports = Robolectric.buildActivity(SportsDetailActivity.class).setup().get();
        ListView list = (ListView) sports.findViewById(R.id.sports_detail_id);
        shadowOf(Looper.getMainLooper()).idle();
        // Both of today's segments appear, in insertion order; row 1 is the 3500-step one.
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getChildAt(1);
        assertEquals("3500steps", ((TextView) row.findViewById(R.id.tv_child_steps)).getText().toString());
        // 3500 steps give km:1.75, that is 0.5 m a step.
        assertEquals("km:1.75", ((TextView) row.findViewById(R.id.tv_child_distance)).getText().toString());
        assertEquals("1h40min", ((TextView) row.findViewById(R.id.tv_child_actiontime)).getText().toString());
        assertEquals(today + " 12:00--" + today + " 13:40",
                ((TextView) row.findViewById(R.id.tv_child_date)).getText().toString());

        // A night from 23:00 to 06:30 lasts 7 h 30, and 200 deep minutes show as 3h20min.
        dao.insertSleep(yesterday + " 23:00", today + " 06:30", "200", "250");
        start(LeftsideSleepActivity.class);
        SleepDetailActivity nights = Robolectric.buildActivity(SleepDetailActivity.class).setup().get();
        ListView sleepList = (ListView) nights.findViewById(R.id.sleep_detail_id);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View night = sleepList.getChildAt(0);
        // The duration comes from the start and end times, not from adding the deep and light
        // minutes.
        assertEquals("Duration:7h30min", ((TextView) night.findViewById(R.id.tv_sleepTime)).getText().toString());
        assertEquals("Deep sleep:3h20min", ((TextView) night.findViewById(R.id.tv_sleepDeep)).getText().toString());
        assertEquals(yesterday + " 23:00--" + today + " 06:30",
                ((TextView) night.findViewById(R.id.tv_child_date)).getText().toString());
    }
}

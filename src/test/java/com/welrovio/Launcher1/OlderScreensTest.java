/*
 * Robolectric tests drive the older Launcher1 screens by building each activity directly and
 * checking what it shows, which screen it starts next and which toasts it raises. Tests that need
 * the network start an AppServer stub and point the app at it through a system property. Tests
 * that need a watch pair a Watch stub and create MainService, so the screen's requests reach the
 * stub. tearDown stops whichever of these a test set up. The helpers read a view's text, take the
 * next started intent, and wait for a toast by polling with idleUntil, because toasts can arrive
 * after background work.
 */
package com.welrovio.Launcher1;

import static com.welrovio.AppTestSupport.logIn;
import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarel.btnotification.SettingMainActivity;
import com.jalrarel.service.MainService;
import com.jalrarel.util.AppConfig;
import com.welrovio.R;
import com.welrovio.stub.AppServer;
import com.welrovio.stub.Watch;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The older Launcher1 screens, started by their class. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * Shared by every test; set fresh in setUp.
     */
    private Application app;
    /**
     * Set only by tests that talk to the server; null otherwise, which tearDown checks before
     * stopping it.
     */
    private AppServer server;
    private Watch watch;
    /**
     * Held so tearDown can destroy the service a test created; null when no test created one.
     */
    private ServiceController<MainService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // on a phone getRunningTasks(1) holds the app's own task, which GsensorActivity logs
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Pointing the task's top at GsensorActivity matches the screen that reads this list; the
        // other screens are started by class and do not depend on it.
        task.topActivity = new ComponentName(app, GsensorActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @After
    public void tearDown() {
        if (watch != null) {
            // Stopping the watch first ends its traffic before the service that talks to it is
            // destroyed.
            watch.stop();
        }
        if (service != null) {
            service.destroy();
        }
        if (server != null) {
            server.stop();
            // Cleared so a later test does not read the URL of a server that is already stopped.
            System.clearProperty("welrovio.server");
        }
    }

    @Test
    public void welcomePagesMoveByDotAndSwipeAndStartOpensTheGrid() {
        WhatsnewActivity welcome = Robolectric.buildActivity(WhatsnewActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
        LinearLayout dots = (LinearLayout) welcome.findViewById(R.id.ll);
        // Clicking the third dot moves the pager to page index 2; the dot for the current page is
        // disabled and the others are enabled, which the next asserts check.
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(dots.getChildAt(2).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());
        // Setting the item directly stands in for a swipe, and the dots must follow it too: dot 4
        // turns disabled and dot 2 becomes clickable again.
        pager.setCurrentItem(4); // where a swipe settles
        assertFalse(dots.getChildAt(4).isEnabled());
        assertTrue(dots.getChildAt(2).isEnabled());

        // The first-run flag starts unset, so the start button is what sets it and also writes
        // isFirstIn false into the first_pref store.
        assertFalse(AppConfig.isFirstRunHandled());
        welcome.findViewById(R.id.iv_start).performClick();
        assertTrue(AppConfig.isFirstRunHandled());
        assertFalse(app.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
        assertEquals(GridViewActivity.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void gridCellsOpenTheirScreensAndButtonsUploadAndReadARecord() throws Exception {
        server = AppServer.start(0);
        System.setProperty("welrovio.server", server.url());
        // logIn returns the session id the stub server issued, which the grid sends back with its
        // upload and read requests.
        String session = logIn("13900000000", "pw");
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("s_userid", "1");
        user.put("s_username", "Ann");
        user.put("s_sessionid", session);
        Bundle bundle = new Bundle();
        // The grid reads the user map from a Bundle under "sessionid", itself passed as the
        // "session" extra, and shows s_username in username_show.
        bundle.putSerializable("sessionid", user);
        Intent start = new Intent(app, GridViewActivity.class).putExtra("session", bundle);
        GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class, start).setup().get();
        assertEquals("Ann", ((TextView) grid.findViewById(R.id.username_show)).getText().toString());

        GridView cells = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(6, cells.getAdapter().getCount());
        // Expected target for each of the six cells in order: cell 0 is checked by its action, the
        // rest by the started class name.
        String[] opens = {"android.settings.BLUETOOTH_SETTINGS", SettingMainActivity.class.getName(),
                PushActivity.class.getName(), GsensorActivity.class.getName(), WatchActivity.class.getName(),
                RecommendedAppActivity.class.getName()};
        for (int i = 0; i < 6; i++) {
            shadowOf(app).checkActivities(i > 0); // as on a phone: undeclared screens throw (cell 0 is the system's)
            // Each click starts one activity, and next takes it off the queue, so the following
            // cell's intent is read fresh.
            cells.performItemClick(null, i, i);
            Intent opened = next(grid);
            assertEquals(opens[i], i == 0 ? opened.getAction() : opened.getComponent().getClassName());
        }

        // button1 uploads a record to the stub server and should raise the success toast; button2
        // then reads the records back, and the count shown is 1 because exactly one upload
        // happened in this test.
        grid.findViewById(R.id.button1).performClick();
        assertToast("\u6210\u529F");
        grid.findViewById(R.id.button2).performClick();
        assertToast(grid.getString(R.string.older_records_count, 1));

        // Built without the session extra, so the grid has no session and the upload button must
        // answer with the not-logged-in toast instead of calling the server.
        GridViewActivity noSession = Robolectric.buildActivity(GridViewActivity.class).setup().get();
        noSession.findViewById(R.id.button1).performClick();
        assertToast("未登录或会话已过期.");
    }

    @Test
    public void liveStepsShowGoalDateAndTheWatchDataAndStopOnClose() throws Exception {
        // The goal is stored as text in the "filename" store under "keyname"; the live screen
        // shows it as is.
        app.getSharedPreferences("filename", 0).edit().putString("keyname", "8000").commit();
        watch = new Watch("W8").pair();
        service = Robolectric.buildService(MainService.class).create();
        // The service sends its own requests once created; waiting for this one means its start-up
        // traffic is done before the count below is taken.
        idleUntil(() -> watch.received().contains("gsensor_sleep_set 1")); // the service's own requests
        // Baseline count of "gsensor_set 1" before the screen opens, so the wait further down
        // proves the screen sent its own request rather than reusing the service's.
        int asked = Collections.frequency(watch.received(), "gsensor_set 1");

        ActivityController<GsensorActivity> screen = Robolectric.buildActivity(GsensorActivity.class).setup();
        GsensorActivity live = screen.get();
        assertEquals("8000", text(live, R.id.textView1));
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(new Date()), text(live, R.id.dateText));
        idleUntil(() -> Collections.frequency(watch.received(), "gsensor_set 1") > asked);

        // 1500 steps from the watch show as 1500 in row2 and as 1.05 in row3, which is 1500 × 0.7
        // m = 1050 m written in km.
        watch.walk(1500);
        idleUntil(() -> "1500".equals(text(live, R.id.row2)));
        assertEquals("1.05", text(live, R.id.row3));
        assertEquals("60", text(live, R.id.row4));

        watch.stopSteps();
        assertToast(live.getString(R.string.gsensor_stopped_prompt));

        // Closing the screen must send "gsensor_set 0" to the watch, ending the live step feed it
        // asked for.
        screen.pause().stop().destroy();
        idleUntil(() -> watch.received().contains("gsensor_set 0"));
    }

    @Test
    public void typedGoalIsSavedAndShownOnLiveSteps() {
        ActivityController<GsensorActivity> screen = Robolectric.buildActivity(GsensorActivity.class).setup();
        GsensorActivity live = screen.get();
        live.findViewById(R.id.itemImage1).performClick();
        Intent opened = next(live);
        assertEquals(GsensorSettingActivity.class.getName(), opened.getComponent().getClassName());

        GsensorSettingActivity setting = Robolectric.buildActivity(GsensorSettingActivity.class, opened).setup().get();
        EditText goal = (EditText) setting.findViewById(R.id.editText1);
        // With no goal saved, the setting screen starts at 10000.
        assertEquals("10000", goal.getText().toString());
        // A goal of 0 is rejected: the error toast shows and the screen stays open, so nothing is
        // saved.
        goal.setText("0");
        setting.findViewById(R.id.itemImage1).performClick();
        assertToast(setting.getString(R.string.sport_goal_error));
        assertFalse(setting.isFinishing());
        goal.setText("6500");
        setting.findViewById(R.id.itemImage1).performClick();
        // A valid goal saves and closes the setting screen.
        assertTrue(setting.isFinishing());

        // Running the live screen back through restart and resume makes it read the goal again, so
        // it must now show 6500.
        screen.pause().stop().restart().start().resume();
        assertEquals("6500", text(live, R.id.textView1));
    }

    @Test
    public void recommendedAppsOpenTheEbookPageInAWebView() {
        RecommendedAppActivity apps = Robolectric.buildActivity(RecommendedAppActivity.class).setup().get();
        Preference ebook = apps.findPreference("ebook_preference");
        // The listener is called directly, as a tap on the preference would call it.
        ebook.getOnPreferenceClickListener().onPreferenceClick(ebook);
        Intent opened = next(apps);
        assertEquals(EbookActivity.class.getName(), opened.getComponent().getClassName());

        EbookActivity page = Robolectric.buildActivity(EbookActivity.class, opened).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://yunpan.cn/QCtGW7NKPEJe7", shadowOf(web).getLastLoadedUrl());
        // The page's WebViewClient returns true and loads the link itself, so links stay inside
        // this WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://yunpan.cn/book"));
        assertEquals("http://yunpan.cn/book", shadowOf(web).getLastLoadedUrl());
        // A download does not stay in the page: it starts an ACTION_VIEW intent with the file's
        // address for another app to handle.
        shadowOf(web).getDownloadListener().onDownloadStart("http://yunpan.cn/book.epub", "", "", "application/epub+zip", 10);
        Intent download = next(page);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://yunpan.cn/book.epub", download.getDataString());
    }

    @Test
    public void featuresPageFollowsTheLocale() throws Exception {
        // Each pair is a resource qualifier and the asset page expected for it; French has no page
        // of its own and gets the English one.
        String[][] pages = {{"zh-rCN", "features-CN/features-cn.html"}, {"zh-rTW", "features-TW/features-tw.html"},
                {"fr-rFR", "features-EN/features-en.html"}};
        for (String[] p : pages) {
            // Changing qualifiers before building the activity makes it choose its page from that
            // locale.
            RuntimeEnvironment.setQualifiers(p[0]);
            FeaturesActivity features = Robolectric.buildActivity(FeaturesActivity.class).setup().get();
            WebView web = (WebView) features.findViewById(R.id.webview);
            assertEquals("file:///android_asset/" + p[1], shadowOf(web).getLastLoadedUrl());
            // Reading one byte from the asset proves the chosen file exists and is not empty.
            assertTrue(features.getAssets().open(p[1]).read() > 0);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Takes the oldest started intent not yet read, so consecutive calls walk through starts
        // in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertToast(String expected) {
        // Polls rather than checking once, because some toasts appear only after work posted to
        // other threads completes.
        idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}

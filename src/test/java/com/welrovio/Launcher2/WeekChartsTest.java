package com.welrovio.Launcher2;

import static com.welrovio.AppTestSupport.logIn;
import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.R;
import com.welrovio.stub.AppServer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The week bar charts of steps and sleep, their day lists and the older week screen, logged in,
 * against the server stand-in holding this week's records (none on Tuesday) and one of the week before.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekChartsTest {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, matching the chart's bar labels and page headers.
     */
    private static final String[] WEEKDAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    private AppServer server;
    /**
     * week[7] exists so that Saturday's sleep can end on the following Sunday.
     */
    private final String[] week = new String[8]; // Sunday..Saturday of this week, then next Sunday
    private String lastMonday;

    @Before
    public void logInWithAWeekOfRecords() throws Exception {
        server = AppServer.start(0);
        System.setProperty("welrovio.server", server.url());
        // Only the static session is set; post() sends it directly as the "z" field.
        UserInfo.sessionId = logIn("13700000009", "pw");
        Calendar c = Calendar.getInstance();
        // SUNDAY is 1, so this moves back to the week's Sunday; on a Wednesday (4) it moves back
        // three days.
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 8; i++, c.add(Calendar.DAY_OF_MONTH, 1)) week[i] = day.format(c.getTime());
        // After the loop c is the Monday after next Sunday; going back 14 days gives the previous
        // week's Monday.
        c.add(Calendar.DAY_OF_MONTH, -14);
        lastMonday = day.format(c.getTime());
        // Tuesday's zero skips both the step and the sleep post, leaving that day without records.
        int[] steps = {2000, 4000, 0, 5000, 1000, 6000, 3000};
        for (int i = 0; i < 7; i++) {
            if (steps[i] == 0) continue;
            post("1", "actualstep", "" + steps[i], "km", "1.5", "sports_start_time", week[i] + " 08:00:00", "sports_end_time", week[i] + " 09:15:00");
            // Each night runs from 23:00 to 07:0i the next morning, so night i lasts 480 + i
            // minutes.
            post("2", "deepsleep", "200", "sleeptime", week[i] + " 23:00:00", "waketime", week[i + 1] + " 07:0" + i + ":00");
        }
        // Adding 3000 to Wednesday's 5000 makes it the week's maximum of 8000 steps and gives its
        // detail list two rows.
        post("1", "actualstep", "3000", "km", "2", "sports_start_time", week[3] + " 18:00:00", "sports_end_time", week[3] + " 18:30:00");
        // Last week's Monday holds 500 steps and a 60-minute night, used after paging back one
        // week.
        post("1", "actualstep", "500", "km", "0.3", "sports_start_time", lastMonday + " 10:00:00", "sports_end_time", lastMonday + " 10:10:00");
        post("2", "deepsleep", "100", "sleeptime", lastMonday + " 22:00:00", "waketime", lastMonday + " 23:00:00");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("welrovio.server");
        UserInfo.sessionId = "";
    }

    @Test
    public void stepChartScalesTheWeekOpensADayAndGoesBackToTheHistoryMenu() throws Exception {
        // Slashes in the start time keep this record from being assigned to a day, so Thursday
        // stays at 1000.
        post("1", "actualstep", "900", "km", "0.5", "sports_start_time", week[4].replace('-', '/') + " 07:00:00", "sports_end_time", "?"); // start time not read: no day
        SportsWeekdataFragmentActivity chart = Robolectric.buildActivity(SportsWeekdataFragmentActivity.class).setup().get();
        waitForLoad(chart, 0);
        assertEquals("Sports history", ((TextView) chart.findViewById(R.id.text_back_top_tab)).getText().toString());
        List<BarView> bars = bars(chart, R.id.sports_weekdata_pager, 0);
        // Each ratio is the day's steps over the maximum: 2000 / 8000 = 0.25 and 6000 / 8000 =
        // 0.75.
        float[] ratios = {0.25f, 0.5f, 0, 1, 0.125f, 0.75f, 0.375f}; // of Wednesday's 8000 steps
        for (int i = 0; i < 7; i++) {
            assertEquals(ratios[i], (Float) field(bars.get(i), "heightRatio"), 0.001f);
            assertEquals(WEEKDAYS[i], field(bars.get(i), "bottomLabel"));
            assertEquals(week[i].equals(day.format(new java.util.Date())), field(bars.get(i), "isToday"));
        }
        assertEquals(8000L, field(bars.get(3), "data"));
        // The pager also builds last week's page, whose bars stay zero until that page is shown.
        assertEquals(0L, field(bars(chart, R.id.sports_weekdata_pager, -1).get(3), "data")); // last week's page, not fetched yet

        tap(bars.get(2)); // Tuesday has no records
        assertEquals("No records on this day", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chart).getNextStartedActivity());

        tap(bars.get(3));
        Intent open = shadowOf(chart).getNextStartedActivity();
        assertEquals(SportsWeekDayDetailActivity.class.getName(), open.getComponent().getClassName());
        // Opening a day finishes the chart, which is why back from the detail starts a fresh
        // chart, as checked below.
        assertTrue(chart.isFinishing());
        SportsWeekDayDetailActivity detail = Robolectric.buildActivity(SportsWeekDayDetailActivity.class, open).setup().get();
        List<String> rows = rows(detail, R.id.sports_weekday_id, R.id.ItemTitle, R.id.ItemTitle2, R.id.ItemTitle3, R.id.ItemText);
        // Durations are end minus start: 08:00 to 09:15 gives 1h15min and 18:00 to 18:30 gives
        // 30min, with rows in record order.
        assertEquals("[Steps:5000 | km:1.5 | Duration:1h15min | " + week[3] + " 08:00:00\u2014" + week[3] + " 09:15:00, "
                + "Steps:3000 | km:2 | Duration:30min | " + week[3] + " 18:00:00\u2014" + week[3] + " 18:30:00]", rows.toString());
        detail.onBackPressed();
        assertEquals(SportsWeekdataFragmentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        chart = Robolectric.buildActivity(SportsWeekdataFragmentActivity.class).setup().get();
        // Moving to page 363 shows last week, and the wait is for week -1 because paging triggers
        // that week's fetch.
        waitForLoad(chart, 0);
        ((ViewPager) chart.findViewById(R.id.sports_weekdata_pager)).setCurrentItem(363); // swipe to last week
        waitForLoad(chart, -1);
        bars = bars(chart, R.id.sports_weekdata_pager, -1);
        assertEquals(500L, field(bars.get(1), "data"));
        // 500 is last week's only step value and so its maximum, which gives a full bar.
        assertEquals(1f, (Float) field(bars.get(1), "heightRatio"), 0.001f);
        assertEquals(0L, field(bars.get(3), "data"));

        // The back key on a chart goes to the history menu and finishes the chart.
        chart.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LeftsideHistoryActivity.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chart.isFinishing());
    }

    @Test
    public void sleepChartShowsEachNightAndItsList() throws Exception {
        // Tuesday's night uses slashes, so it is not assigned to a day and Tuesday stays empty.
        post("2", "deepsleep", "50", "sleeptime", week[2].replace('-', '/') + " 23:00:00", "waketime", week[3] + " 06:00:00"); // start not read: no day
        // Saturday's extra night has no readable wake time and adds no minutes, so Saturday stays
        // at 486.
        post("2", "deepsleep", "50", "sleeptime", week[6] + " 05:00:00", "waketime", "?"); // wake time not read: no minutes
        SleepWeekdataFragmentActivity chart = Robolectric.buildActivity(SleepWeekdataFragmentActivity.class).setup().get();
        waitForLoad(chart, 0);
        List<BarView> bars = bars(chart, R.id.sleep_weekdata_pager, 0);
        for (int i = 0; i < 7; i++) {
            // Night i lasts 480 + i minutes, for example Friday 480 + 5 = 485.
            assertEquals(i == 2 ? 0L : 480L + i, field(bars.get(i), "data")); // minutes asleep, by the night's start
            assertEquals(week[i].equals(day.format(new java.util.Date())), field(bars.get(i), "isToday"));
        }
        assertEquals(0L, field(bars(chart, R.id.sleep_weekdata_pager, -1).get(5), "data")); // last week's page, not fetched yet
        tap(bars.get(2));
        assertEquals("No records on this day", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chart).getNextStartedActivity());

        tap(bars.get(5));
        Intent open = shadowOf(chart).getNextStartedActivity();
        assertEquals(SleepWeekDayDetailActivity.class.getName(), open.getComponent().getClassName());
        SleepWeekDayDetailActivity detail = Robolectric.buildActivity(SleepWeekDayDetailActivity.class, open).setup().get();
        // Friday's night from 23:00 to 07:05 is 8h5min, and the posted deep sleep of 200 minutes
        // reads 3h20min.
        assertEquals("[Duration:8h5min | Deep sleep:3h20min | " + week[5] + " 23:00:00\u2014" + week[6] + " 07:05:00]",
                rows(detail, R.id.sleep_weekday_id, R.id.ItemTitle, R.id.ItemTitle2, R.id.ItemText).toString());
        detail.onBackPressed();
        assertEquals(SleepWeekdataFragmentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        chart = Robolectric.buildActivity(SleepWeekdataFragmentActivity.class).setup().get();
        waitForLoad(chart, 0);
        ((ViewPager) chart.findViewById(R.id.sleep_weekdata_pager)).setCurrentItem(363);
        waitForLoad(chart, -1);
        // Last week's Monday night, 22:00 to 23:00, gives 60 minutes.
        assertEquals(60L, field(bars(chart, R.id.sleep_weekdata_pager, -1).get(1), "data"));
        chart.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LeftsideHistoryActivity.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderWeekScreenMovesWeekByWeek() {
        // The expired session makes the fetch fail, so the screen shows its fixed starting week,
        // which does not depend on today.
        UserInfo.sessionId = "expired";
        SportsWeekdataActivity screen = Robolectric.buildActivity(SportsWeekdataActivity.class).setup().get();
        // The refusal is raised off the main thread, so the test waits for the toast count to
        // rise.
        idleUntil(() -> ShadowToast.shownToastCount() > 0); // the server's refusal, from the screen's worker thread
        assertEquals("\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f.", ShadowToast.getTextOfLatestToast());
        // lastWeek moves seven days back across the month boundary; two nextWeek clicks then land
        // one week past the starting week.
        assertEquals("2014/8 [3, 4, 5, 6, 7, 8, 9]", shownWeek(screen));
        screen.findViewById(R.id.lastWeek).performClick();
        assertEquals("2014/7 [27, 28, 29, 30, 31, 1, 2]", shownWeek(screen));
        screen.findViewById(R.id.nextWeek).performClick();
        screen.findViewById(R.id.nextWeek).performClick();
        assertEquals("2014/8 [10, 11, 12, 13, 14, 15, 16]", shownWeek(screen));
        screen.findViewById(R.id.back_top_tab).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Fields are alternating name and value pairs, and an odd count throws when the missing value
     * is read; type "1" posts carry step fields and type "2" sleep fields.
     */
    private void post(String type, String... fields) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("type", type);
        form.put("z", UserInfo.sessionId);
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        HttpUtil.postForm(HttpUtil.server() + "/c/setRecord", form);
    }

    /** Runs the main looper until the week's fetch has come back and the loading dialog is gone. */
    private static void waitForLoad(Activity chart, int week) throws Exception {
        // Returns only once the dialog exists and is hidden and the shared serverPage shows that
        // the requested week was the last one fetched; it fails after 200 rounds of 20 ms.
        Field dialog = chart.getClass().getDeclaredField("loadingDialog");
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog d = (android.app.Dialog) dialog.get(chart);
            int page = chart instanceof SportsWeekdataFragmentActivity ? SportsData.serverPage : SleepData.serverPage;
            if (d != null && !d.isShowing() && page == week) return;
            Thread.sleep(20);
        }
        throw new AssertionError("week " + week + " did not load");
    }

    /** The seven bars on the pager's page of the given week (its header names today shifted by that many weeks). */
    private static List<BarView> bars(Activity chart, int pagerId, int week) {
        // The header is today shifted by whole weeks, formatted as unpadded year-month-day plus a
        // weekday; a week of -1 means today minus seven days.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, week * 7);
        String header = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + ","
                + WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
        ViewGroup pager = (ViewGroup) chart.findViewById(pagerId);
        for (int p = 0; p < pager.getChildCount(); p++) {
            View page = pager.getChildAt(p);
            if (header.equals(((TextView) page.findViewById(R.id.btnTodayDate)).getText().toString())) {
                List<BarView> bars = new ArrayList<BarView>();
                collect(page.findViewById(R.id.weekbarview), bars);
                // Bars are gathered depth-first from the week's container, and exactly seven must
                // be found.
                assertEquals(7, bars.size());
                return bars;
            }
        }
        throw new AssertionError("no page headed " + header);
    }

    private static void collect(View v, List<BarView> bars) {
        if (v instanceof BarView) bars.add((BarView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), bars);
    }

    private static void tap(BarView bar) {
        // A down and an up at the same point 10 ms apart, so the bar sees a tap rather than a
        // drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The texts of each list row, joined by " | ". */
    private static List<String> rows(Activity a, int listId, int... ids) {
        ListView list = (ListView) a.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate every row, including rows not laid out
            // on screen.
            View row = adapter.getView(i, null, list);
            StringBuilder s = new StringBuilder();
            for (int id : ids) s.append(s.length() > 0 ? " | " : "").append(((TextView) row.findViewById(id)).getText());
            rows.add(s.toString());
        }
        return rows;
    }

    private static String shownWeek(Activity a) {
        int[] ids = {R.id.tv_firstday, R.id.tv_secondday, R.id.tv_thirdday, R.id.tv_fourthday, R.id.tv_fifthday, R.id.tv_sixthday, R.id.tv_seventhday};
        List<String> days = new ArrayList<String>();
        for (int id : ids) days.add(((TextView) a.findViewById(id)).getText().toString());
        // The month and year header, followed by the seven day labels in order.
        return ((TextView) a.findViewById(R.id.text_month_year)).getText() + " " + days;
    }
}

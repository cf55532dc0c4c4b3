/*
 * Drives the sleep and sport history lists and their weekly chart pages under Robolectric. Before
 * each test it logs in to an in-process AppServer and seeds it through its /c/setRecord form
 * endpoint. Dates come from the run's clock (today and the 9th to 12th of the previous month), so
 * the expectations hold on any day. List tests wait with idleUntil until the adapter fills or the
 * empty view shows, then read rows through the adapter's own getGroupView and getChildView. Chart
 * tests click the summary icon, build the chart activity from the captured intent, and use
 * chartPage to read the week's JSON from the javascript URL that the page's WebViewClient loads.
 */
package com.welrovio.history;

import static com.welrovio.AppTestSupport.logIn;
import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;
import com.welrovio.model.Account;
import com.welrovio.model.IntStringPair;
import com.welrovio.stub.AppServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The history lists and weekly charts, logged in, against the in-process server stand-in holding
 * sport and sleep records of this month (today) and of the previous month (the 10th and 12th).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
	private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
	private AppServer server;
	private String today, prev9, prev10, prev11, prev12;
	/**
	 * Always the 1st of the previous month: the day is set before the month is stepped back.
	 */
	private Calendar prevMonth;

	@Before
	public void logInWithRecords() throws Exception {
		server = AppServer.start(0);
		System.setProperty("welrovio.server", server.url());
		// The session id lives in a static field, and record() sends it as the z field, so login
		// must come before seeding.
		UserInfo.sessionId = logIn("13700000000", "pw");

		Calendar c = Calendar.getInstance();
		today = day.format(c.getTime());
		prevMonth = Calendar.getInstance();
		prevMonth.set(Calendar.DAY_OF_MONTH, 1);
		prevMonth.add(Calendar.MONTH, -1);
		prev9 = dayOfPrevMonth(9);
		prev10 = dayOfPrevMonth(10);
		prev11 = dayOfPrevMonth(11);
		prev12 = dayOfPrevMonth(12);
		// Today's two sleeps last 2h and 2h30, 270 minutes with 150 of them deep, and form one
		// group shown as 4h30min.
		sleep(today + " 01:00:00", today + " 03:00:00", "60");
		sleep(today + " 04:00:00", today + " 06:30:00", "90");
		// These overnight sleeps are listed under their wake day: the 10th shows 8h30min and the
		// 12th shows 8h.
		sleep(prev9 + " 22:00:00", prev10 + " 06:30:00", "300");
		sleep(prev11 + " 23:00:00", prev12 + " 07:00:00", "400");
		// Today's sport totals 4500 steps and 3.15 km; the previous month's 6000-step session lies
		// outside both this week and this month.
		sport(today + " 08:00:00", today + " 08:45:00", "3000", "2.1");
		sport(today + " 18:00:00", today + " 18:20:00", "1500", "1.05");
		sport(prev10 + " 09:00:00", prev10 + " 10:00:00", "6000", "4.2");
	}

	@After
	public void stopServer() {
		server.stop();
		// The property and the static session id outlive the test instance, so both are cleared
		// for the next test.
		System.clearProperty("welrovio.server");
		UserInfo.sessionId = "";
	}

	@Test
	public void sleepListShowsTheMonthNewestFirstAndOtherMonthsThroughThePicker() throws Exception {
		final Activity_HistorySleepList list = Robolectric.buildActivity(Activity_HistorySleepList.class).setup().get();
		final ExpandableListAdapter[] adapter = new ExpandableListAdapter[1];
		// The one-element array lets the lambda hand out the adapter it saw, since a lambda can
		// only read effectively final locals.
		idleUntil(() -> {
			adapter[0] = expandable(list).getExpandableListAdapter();
			return adapter[0] != null && adapter[0].getGroupCount() > 0;
		});
		assertEquals(1, adapter[0].getGroupCount());
		assertGroup(list, adapter[0], 0, today, "4h30min");
		assertEquals(2, adapter[0].getChildrenCount(0));
		// Children keep start order within a day, so child 1 is the 04:00 sleep.
		assertEquals("Asleep: " + today + " 04:00:00", text(child(list, adapter[0], 0, 1), R.id.tv_sleep_child_sleep_time));
		assertEquals("Awake: " + today + " 06:30:00", text(child(list, adapter[0], 0, 1), R.id.tv_child_waketime));
		// This view shows the whole span, 04:00 to 06:30, not the 90 deep minutes posted for it.
		assertEquals("Slept: 2h30min", text(child(list, adapter[0], 0, 1), R.id.tv_sleep_child_deep_sleep));

		pickMonth(list, prevMonth);
		idleUntil(() -> {
			ExpandableListAdapter a = expandable(list).getExpandableListAdapter();
			// Requires a new adapter object as well as two groups, since the old adapter still
			// answers until the reload replaces it.
			return a != adapter[0] && a.getGroupCount() == 2;
		});
		ExpandableListAdapter previous = expandable(list).getExpandableListAdapter();
		// Groups run newest first: the 12th, then the 10th.
		assertGroup(list, previous, 0, prev12, "8h");
		assertGroup(list, previous, 1, prev10, "8h30min");

		Calendar empty = (Calendar) prevMonth.clone();
		empty.add(Calendar.MONTH, -1);
		pickMonth(list, empty);
		idleUntil(() -> list.findViewById(R.id.listIsNull).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.list_common_history).getVisibility());
		// The month button reads year-month, with a 1-based month and no zero padding.
		assertEquals(empty.get(Calendar.YEAR) + "-" + (empty.get(Calendar.MONTH) + 1), text(list.findViewById(R.id.btn_select_month), R.id.btn_select_month));
	}

	@Test
	public void sleepListWithoutNetworkShowsTheToast() {
		ActivityController<Activity_HistorySleepList> controller = Robolectric.buildActivity(Activity_HistorySleepList.class);
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE));
		// Both connection types are marked disconnected before setup, so the check made while the
		// activity starts sees no network. The controller is built first only to reach its
		// ConnectivityManager.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		controller.setup();
		assertEquals("No network: please check the connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sleepListEndsWithTheEmptyTextWhenTheServerRefuses() throws Exception {
		UserInfo.sessionId = "expired"; // every day's request answers state 0
		final Activity_HistorySleepList list = Robolectric.buildActivity(Activity_HistorySleepList.class).setup().get();
		idleUntil(() -> list.findViewById(R.id.listIsNull).getVisibility() == View.VISIBLE);
		// The latest dialog exists but is no longer showing, even though every request was
		// refused.
		assertTrue(ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void weeksAreCountedAcrossANewYear() {
		// A Saturday to the Saturday three weeks later touches four Monday-to-Sunday weeks across
		// the year change; a Monday to the next Sunday is exactly one.
		assertEquals(4, DataHelper.getInstance().getWeeksBetween("2014-12-20", "2015-01-10"));
		assertEquals(1, DataHelper.getInstance().getWeeksBetween("2015-01-05", "2015-01-11"));
	}

	@Test
	public void sportListShowsDistanceAndEachSegment() throws Exception {
		sport(today + " 20:00:00", "", "0", "0"); // a segment the server holds without its end
		final Activity_HistorySportList list = Robolectric.buildActivity(Activity_HistorySportList.class).setup().get();
		final ExpandableListAdapter adapter = waitForGroups(list);
		// 3.15km is 2.1 + 1.05; the open segment adds 0.
		assertGroup(list, adapter, 0, today, "3.15km");
		View morning = child(list, adapter, 0, 0);
		assertEquals("45min", text(morning, R.id.tv_child_actiontime));
		assertEquals("8:00", text(morning, R.id.tv_child_date));
		assertEquals("2.1km", text(morning, R.id.tv_child_distance));
		assertEquals("119.7kcal", text(morning, R.id.tv_child_cal)); // 55 kg x 2.1 km x 1.036
		// Child 2 is the 20:00 segment with an empty end, and its duration shows as ≤1min.
		assertEquals("≤1min", text(child(list, adapter, 0, 2), R.id.tv_child_actiontime));

		DataHelper.getInstance().setUnitImperial(list, true); // true is imperial
		Activity_HistorySportList miles = Robolectric.buildActivity(Activity_HistorySportList.class).setup().get();
		ExpandableListAdapter inMiles = waitForGroups(miles);
		// At about 1.609 km per mile, 3.15 km is 1.957, shown as 1.96mi, and 2.1 km is about 1.30,
		// shown as 1.3mi.
		assertGroup(miles, inMiles, 0, today, "1.96mi");
		assertEquals("1.3mi", text(child(miles, inMiles, 0, 0), R.id.tv_child_distance));
	}

	@Test
	public void weeklyChartsPassTheWeeksDaysToTheChartPage() throws Exception {
		Calendar now = Calendar.getInstance();
		// Sunday (1) gives 6 and Monday (2) gives 0.
		int weekday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0 .. Sunday 6

		// sleep: from the list's summary icon
		Activity_HistorySleepList sleepList = Robolectric.buildActivity(Activity_HistorySleepList.class).setup().get();
		waitForGroups(sleepList);
		sleepList.findViewById(R.id.tvSummary).performClick();
		// getNextStartedActivity pops the intent the click started, so each call sees a new one.
		Intent next = shadowOf(sleepList).getNextStartedActivity();
		assertEquals(Activity_HistorySleepChart.class.getName(), next.getComponent().getClassName());
		Activity_HistorySleepChart sleepChart = Robolectric.buildActivity(Activity_HistorySleepChart.class, next).setup().get();
		// The chart opens on the week holding today.
		JSONArray sleepWeek = chartPage(sleepChart, R.id.sleep_viewPager, title(now));
		JSONObject sleepDay = sleepWeek.getJSONObject(weekday);
		assertEquals(270, sum(sleepWeek));                     // no other day of the week has data
		assertEquals(270, sleepDay.getInt("value"));          // 150 deep of 270 minutes
		assertEquals("#FF9100", sleepDay.getString("color")); // between a third and three quarters

		// steps: from the sport list's summary icon, with the week's totals under the pager
		Activity_HistorySportList sportList = Robolectric.buildActivity(Activity_HistorySportList.class).setup().get();
		waitForGroups(sportList);
		sportList.findViewById(R.id.tvSummary).performClick();
		next = shadowOf(sportList).getNextStartedActivity();
		assertEquals(Activity_HistorySportChart.class.getName(), next.getComponent().getClassName());
		Activity_HistorySportChart sportChart = Robolectric.buildActivity(Activity_HistorySportChart.class, next).setup().get();
		JSONArray stepWeek = chartPage(sportChart, R.id.sport_viewPager, title(now));
		// 3000 + 1500 steps, all on today's weekday.
		assertEquals(4500, stepWeek.getJSONObject(weekday).getInt("value"));
		assertEquals(4500, sum(stepWeek));
		assertEquals("3.15", text(sportChart.findViewById(R.id.tv_week_distance), R.id.tv_week_distance));
		// Matches 55 × 3.15 × 1.036 = 179.487, rounded to one decimal.
		assertEquals("179.5", text(sportChart.findViewById(R.id.tv_week_calories), R.id.tv_week_calories));
		assertEquals("4500", text(sportChart.findViewById(R.id.tv_week_steps), R.id.tv_week_steps));
	}

	@Test
	public void weeklyChartsOpenOnTheNewestWeekAndPageLeftOneWeekEarlier() throws Exception {
		UserInfo.sessionId = logIn("13700000001", "pw"); // an account with only the three days below
		Calendar d = (Calendar) prevMonth.clone();
		// Starting from the month's last day, two steps of 7 days back stay in that month, since
		// even a 28-day month keeps the 14th, 21st and 28th.
		d.set(Calendar.DAY_OF_MONTH, d.getActualMaximum(Calendar.DAY_OF_MONTH));
		int weekday = (d.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		String[] titles = new String[3]; // newest first: the month's last day, 7 and 14 days before
		for (int w = 0; w < 3; w++, d.add(Calendar.DATE, -7)) {
			String date = day.format(d.getTime());
			titles[w] = title(d);
			sleep(date + " 01:00:00", date + " 0" + (2 + w) + ":00:00", "30"); // 60, 120, 180 minutes
			// Steps of 1000, 2000 and 3000 for weeks 0 to 2, each at 1 km.
			sport(date + " 08:00:00", date + " 09:00:00", (w + 1) + "000", "1");
		}
		for (int c = 0; c < 2; c++) {
			Class<? extends android.app.Activity> listClass = c == 0 ? Activity_HistorySleepList.class : Activity_HistorySportList.class;
			Class<? extends FragmentActivity> chartClass = c == 0 ? Activity_HistorySleepChart.class : Activity_HistorySportChart.class;
			final android.app.Activity list = Robolectric.buildActivity(listClass).setup().get();
			idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // this month, empty, has loaded
			pickMonth(list, prevMonth);
			idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
			list.findViewById(R.id.tvSummary).performClick();
			FragmentActivity chart = Robolectric.buildActivity(chartClass, shadowOf(list).getNextStartedActivity()).setup().get();
			int pager = c == 0 ? R.id.sleep_viewPager : R.id.sport_viewPager;
			for (int w = 0; w < 3; w++) {
				// The chart opens on the newest of the three weeks, at index 2, so week w sits at
				// index 2 - w.
				if (w > 0) ((ViewPager) chart.findViewById(pager)).setCurrentItem(2 - w); // page left
				JSONArray week = chartPage(chart, pager, titles[w]);
				// Week w holds one day of (w + 1) hours of sleep, counted in minutes, or (w + 1) ×
				// 1000 steps.
				assertEquals((w + 1) * (c == 0 ? 60 : 1000), week.getJSONObject(weekday).getInt("value"));
				assertEquals((w + 1) * (c == 0 ? 60 : 1000), sum(week));
			}
		}
		// A current-month list with no records checks that the chart starts from this week after
		// the earlier charts have filled the static caches.
		final android.app.Activity emptyMonth = Robolectric.buildActivity(Activity_HistorySleepList.class).setup().get();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // this month has no records
		emptyMonth.findViewById(R.id.tvSummary).performClick();
		FragmentActivity chart = Robolectric.buildActivity(Activity_HistorySleepChart.class, shadowOf(emptyMonth).getNextStartedActivity()).setup().get();
		assertEquals(0, sum(chartPage(chart, R.id.sleep_viewPager, title(Calendar.getInstance())))); // this week, not the last chart's
	}

	// ---- helpers ----

	/** The JSON the WebViewClient of the pager's shown page hands to setContentInfo once the page has loaded. */
	private JSONArray chartPage(final FragmentActivity chart, int pagerId, String title) throws Exception {
		final int page = ((ViewPager) chart.findViewById(pagerId)).getCurrentItem();
		final String tag = "android:switcher:" + pagerId + ":" + page; // FragmentPagerAdapter's name of the page
		final View[] view = new View[1];
		idleUntil(() -> {
			Fragment f = chart.getSupportFragmentManager().findFragmentByTag(tag);
			view[0] = f == null ? null : f.getView();
			// The wait ends only when the page's fragment has a view, its WebView has a client,
			// and the static cache holds an entry numbered with this page.
			if (view[0] == null || shadowOf((WebView) view[0].findViewById(R.id.webView1)).getWebViewClient() == null) return false;
			// Sport pages and sleep pages keep separate static caches, picked by the fragment's
			// type; the cache is read through a copy.
			for (Object json : new ArrayList<Object>(f instanceof HistorySportFragment ? HistorySportFragment.chartCache : HistoryChartFragment.cachedCharts)) {
				if (((IntStringPair) json).getNumber() == page) return true;
			}
			return false;
		});
		WebView web = (WebView) view[0].findViewById(R.id.webView1);
		assertEquals("file:///android_asset/zhuzhuang_chart.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(title, text(view[0], R.id.tv_datetitle));
		// Robolectric's WebView runs no page, so onPageFinished is called by hand. The client
		// answers by loading a javascript: URL that carries the week's JSON.
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/zhuzhuang_chart.html");
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("javascript:setContentInfo('"));
		// Drops the prefix and the last two characters (the closing quote and parenthesis),
		// leaving the JSON array text.
		JSONArray week = new JSONArray(url.substring("javascript:setContentInfo('".length(), url.length() - 2));
		assertEquals(7, week.length());
		assertEquals("Mon", week.getJSONObject(0).getString("name"));
		return week;
	}

	/** The chart title of the day's week, Monday to Sunday. */
	private String title(Calendar dayOfWeek) {
		Calendar c = (Calendar) dayOfWeek.clone();
		// Steps back to Monday with the same (DAY_OF_WEEK + 5) % 7 offset: a Sunday goes back 6
		// days and a Monday stays put.
		c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		String monday = day.format(c.getTime());
		c.add(Calendar.DATE, 6);
		// The spacing around "to" must match tv_datetitle exactly: two spaces before it and three
		// after.
		return monday + "  to   " + day.format(c.getTime());
	}

	private static int sum(JSONArray week) throws Exception {
		int sum = 0;
		for (int i = 0; i < week.length(); i++) sum += week.getJSONObject(i).getInt("value");
		return sum;
	}

	/**
	 * Opens the month dialog, sets its picker to the 1st of the given month and confirms. The cast
	 * requires the latest dialog to be a DateRangePickerDialog.
	 */
	private void pickMonth(android.app.Activity list, Calendar month) {
		list.findViewById(R.id.btn_select_month).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DateRangePickerDialog) dialog).getDatePicker().updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Its condition needs at least one group, so it suits only months that hold records.
	 */
	private ExpandableListAdapter waitForGroups(final android.app.Activity list) throws Exception {
		idleUntil(() -> {
			ExpandableListAdapter a = expandable(list).getExpandableListAdapter();
			return a != null && a.getGroupCount() > 0;
		});
		return expandable(list).getExpandableListAdapter();
	}

	/**
	 * Checks a group both in its model, whose name is the date, and in a row the adapter inflates,
	 * since a null convertView asks for a fresh one.
	 */
	private void assertGroup(android.app.Activity list, ExpandableListAdapter adapter, int group, String date, String value) {
		assertEquals(date, ((Account) adapter.getGroup(group)).getName());
		View row = adapter.getGroupView(group, false, null, expandable(list));
		assertEquals(date, text(row, R.id.tv_group_date));
		assertEquals(value, text(row, R.id.tv_group_tempdata));
	}

	private static View child(android.app.Activity list, ExpandableListAdapter adapter, int group, int child) {
		return adapter.getChildView(group, child, false, null, expandable(list));
	}

	private static PinnedHeaderExpandableListView expandable(android.app.Activity list) {
		return (PinnedHeaderExpandableListView) list.findViewById(R.id.list_common_history);
	}

	private static String text(View row, int id) {
		// Takes either the TextView itself or a parent to search, so a caller may pass a view
		// found by that same id.
		return ((TextView) (row.getId() == id ? row : row.findViewById(id))).getText().toString();
	}

	private String dayOfPrevMonth(int dayOfMonth) {
		Calendar c = (Calendar) prevMonth.clone();
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		return day.format(c.getTime());
	}

	private static void sleep(String from, String to, String deep) {
		// Type 2 marks a sleep record, with deepsleep given in minutes.
		record("type", "2", "sleeptime", from, "waketime", to, "deepsleep", deep);
	}

	private static void sport(String from, String to, String steps, String km) {
		record("type", "1", "sports_start_time", from, "sports_end_time", to, "actualstep", steps, "km", km);
	}

	/**
	 * Posts one record as a form: z carries the session id, and the arguments follow as name,
	 * value pairs. An odd count throws ArrayIndexOutOfBoundsException.
	 */
	private static void record(String... kv) {
		Map<String, String> f = new HashMap<String, String>();
		// The session id is read at post time, so records go to whichever account logged in last;
		// the test that logs in as a second account relies on this.
		f.put("z", UserInfo.sessionId);
		for (int i = 0; i < kv.length; i += 2) f.put(kv[i], kv[i + 1]);
		HttpUtil.postForm(HttpUtil.server() + "/c/setRecord", f);
	}
}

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
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;
import com.welrovio.model.Account;
import com.welrovio.stub.AppServer;

import java.text.SimpleDateFormat;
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
	private Calendar prevMonth;

	@Before
	public void logInWithRecords() throws Exception {
		server = AppServer.start(0);
		System.setProperty("welrovio.server", server.url());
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
		sleep(today + " 01:00:00", today + " 03:00:00", "60");
		sleep(today + " 04:00:00", today + " 06:30:00", "90");
		sleep(prev9 + " 22:00:00", prev10 + " 06:30:00", "300");
		sleep(prev11 + " 23:00:00", prev12 + " 07:00:00", "400");
		sport(today + " 08:00:00", today + " 08:45:00", "3000", "2.1");
		sport(today + " 18:00:00", today + " 18:20:00", "1500", "1.05");
		sport(prev10 + " 09:00:00", prev10 + " 10:00:00", "6000", "4.2");
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("welrovio.server");
		UserInfo.sessionId = "";
	}

	@Test
	public void sleepListShowsTheMonthNewestFirstAndOtherMonthsThroughThePicker() throws Exception {
		final Activity_HistorySleepList list = Robolectric.buildActivity(Activity_HistorySleepList.class).setup().get();
		final ExpandableListAdapter[] adapter = new ExpandableListAdapter[1];
		idleUntil(() -> {
			adapter[0] = expandable(list).getExpandableListAdapter();
			return adapter[0] != null && adapter[0].getGroupCount() > 0;
		});
		assertEquals(1, adapter[0].getGroupCount());
		assertGroup(list, adapter[0], 0, today, "4h30min");
		assertEquals(2, adapter[0].getChildrenCount(0));
		assertEquals("Asleep: " + today + " 04:00:00", text(child(list, adapter[0], 0, 1), R.id.tv_sleep_child_sleep_time));
		assertEquals("Awake: " + today + " 06:30:00", text(child(list, adapter[0], 0, 1), R.id.tv_child_waketime));
		assertEquals("Slept: 2h30min", text(child(list, adapter[0], 0, 1), R.id.tv_sleep_child_deep_sleep));

		pickMonth(list, prevMonth);
		idleUntil(() -> {
			ExpandableListAdapter a = expandable(list).getExpandableListAdapter();
			return a != adapter[0] && a.getGroupCount() == 2;
		});
		ExpandableListAdapter previous = expandable(list).getExpandableListAdapter();
		assertGroup(list, previous, 0, prev12, "8h");
		assertGroup(list, previous, 1, prev10, "8h30min");

		Calendar empty = (Calendar) prevMonth.clone();
		empty.add(Calendar.MONTH, -1);
		pickMonth(list, empty);
		idleUntil(() -> list.findViewById(R.id.listIsNull).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.list_common_history).getVisibility());
		assertEquals(empty.get(Calendar.YEAR) + "-" + (empty.get(Calendar.MONTH) + 1), text(list.findViewById(R.id.btn_select_month), R.id.btn_select_month));
	}

	@Test
	public void sleepListWithoutNetworkShowsTheToast() {
		ActivityController<Activity_HistorySleepList> controller = Robolectric.buildActivity(Activity_HistorySleepList.class);
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE));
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
		assertTrue(ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void weeksAreCountedAcrossANewYear() {
		assertEquals(4, DataHelper.getInstance().getWeeksBetween("2014-12-20", "2015-01-10"));
		assertEquals(1, DataHelper.getInstance().getWeeksBetween("2015-01-05", "2015-01-11"));
	}

	@Test
	public void sportListShowsDistanceAndEachSegment() throws Exception {
		final Activity_HistorySportList list = Robolectric.buildActivity(Activity_HistorySportList.class).setup().get();
		final ExpandableListAdapter adapter = waitForGroups(list);
		assertGroup(list, adapter, 0, today, "3.15km");
		View morning = child(list, adapter, 0, 0);
		assertEquals("45min", text(morning, R.id.tv_child_actiontime));
		assertEquals("8:00", text(morning, R.id.tv_child_date));
		assertEquals("2.1km", text(morning, R.id.tv_child_distance));
		assertEquals("119.7kcal", text(morning, R.id.tv_child_cal)); // 55 kg x 2.1 km x 1.036

		DataHelper.getInstance().setUnitMetric(list, true); // true is imperial
		Activity_HistorySportList miles = Robolectric.buildActivity(Activity_HistorySportList.class).setup().get();
		ExpandableListAdapter inMiles = waitForGroups(miles);
		assertGroup(miles, inMiles, 0, today, "1.96mi");
		assertEquals("1.3mi", text(child(miles, inMiles, 0, 0), R.id.tv_child_distance));
	}

	@Test
	public void weeklyChartsPassTheWeeksDaysToTheChartPage() throws Exception {
		Calendar now = Calendar.getInstance();
		int weekday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0 .. Sunday 6

		// sleep: from the list's summary icon
		Activity_HistorySleepList sleepList = Robolectric.buildActivity(Activity_HistorySleepList.class).setup().get();
		waitForGroups(sleepList);
		sleepList.findViewById(R.id.tvSummary).performClick();
		Intent next = shadowOf(sleepList).getNextStartedActivity();
		assertEquals(Activity_HistorySleepChart.class.getName(), next.getComponent().getClassName());
		Activity_HistorySleepChart sleepChart = Robolectric.buildActivity(Activity_HistorySleepChart.class, next).setup().get();
		JSONArray sleepWeek = chartPage(sleepChart);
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
		JSONArray stepWeek = chartPage(sportChart);
		assertEquals(4500, stepWeek.getJSONObject(weekday).getInt("value"));
		assertEquals(4500, sum(stepWeek));
		assertEquals("3.15", text(sportChart.findViewById(R.id.tv_week_distance), R.id.tv_week_distance));
		assertEquals("179.5", text(sportChart.findViewById(R.id.tv_week_calories), R.id.tv_week_calories));
		assertEquals("4500", text(sportChart.findViewById(R.id.tv_week_steps), R.id.tv_week_steps));
	}

	// ---- helpers ----

	/** The JSON the shown page's WebViewClient hands to setContentInfo once the page has loaded. */
	private JSONArray chartPage(final android.app.Activity chart) throws Exception {
		final WebView[] web = new WebView[1];
		final String[] title = new String[1];
		idleUntil(() -> {
			web[0] = (WebView) chart.findViewById(R.id.webView1);
			if (web[0] == null || shadowOf(web[0]).getWebViewClient() == null) return false;
			title[0] = text(chart.findViewById(R.id.tv_datetitle), R.id.tv_datetitle);
			return !(HistorySportFragment.chartCache.isEmpty() && HistoryChartFragment.cachedCharts.isEmpty());
		});
		assertEquals("file:///android_asset/zhuzhuang_chart.html", shadowOf(web[0]).getLastLoadedUrl());
		assertTrue(title[0], title[0].matches("\\d{4}-\\d\\d-\\d\\d  to   \\d{4}-\\d\\d-\\d\\d"));
		shadowOf(web[0]).getWebViewClient().onPageFinished(web[0], "file:///android_asset/zhuzhuang_chart.html");
		String url = shadowOf(web[0]).getLastLoadedUrl();
		assertTrue(url, url.startsWith("javascript:setContentInfo('"));
		JSONArray week = new JSONArray(url.substring("javascript:setContentInfo('".length(), url.length() - 2));
		assertEquals(7, week.length());
		assertEquals("Mon", week.getJSONObject(0).getString("name"));
		return week;
	}

	private static int sum(JSONArray week) throws Exception {
		int sum = 0;
		for (int i = 0; i < week.length(); i++) sum += week.getJSONObject(i).getInt("value");
		return sum;
	}

	private void pickMonth(Activity_HistorySleepList list, Calendar month) {
		list.findViewById(R.id.btn_select_month).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DateRangePickerDialog) dialog).getDatePicker().updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private ExpandableListAdapter waitForGroups(final android.app.Activity list) throws Exception {
		idleUntil(() -> {
			ExpandableListAdapter a = expandable(list).getExpandableListAdapter();
			return a != null && a.getGroupCount() > 0;
		});
		return expandable(list).getExpandableListAdapter();
	}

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
		return ((TextView) (row.getId() == id ? row : row.findViewById(id))).getText().toString();
	}

	private String dayOfPrevMonth(int dayOfMonth) {
		Calendar c = (Calendar) prevMonth.clone();
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		return day.format(c.getTime());
	}

	private static void sleep(String from, String to, String deep) {
		record("type", "2", "sleeptime", from, "waketime", to, "deepsleep", deep);
	}

	private static void sport(String from, String to, String steps, String km) {
		record("type", "1", "sports_start_time", from, "sports_end_time", to, "actualstep", steps, "km", km);
	}

	private static void record(String... kv) {
		Map<String, String> f = new HashMap<String, String>();
		f.put("z", UserInfo.sessionId);
		for (int i = 0; i < kv.length; i += 2) f.put(kv[i], kv[i + 1]);
		HttpUtil.postForm(HttpUtil.server() + "/c/setRecord", f);
	}
}

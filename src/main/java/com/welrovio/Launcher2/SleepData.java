/*
 * Holds the sleep screens' shared state in static fields and fetches sleep records from the
 * server. fetchSleepData posts the session id and a sleep/wake time range to the getRecords
 * endpoint. It copies each returned record's deepsleep, sleeptime and waketime strings into
 * serverData, and the record count into recordCount; other classes read both after the call.
 * diffMinutes turns a sleep and a wake timestamp into the whole minutes between them. Nearly every
 * field is static, so all instances and callers share one copy, and each fetch overwrites what the
 * previous one left.
 */
package com.welrovio.Launcher2;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalrarel.util.Logger;
import com.welrovio.Launcher1.HttpUtil;

public class SleepData
{

	public static String[][] thuRecords;

	// Arrays
	public static String[][] wedRecords;
	public static String[][] tueRecords;
	/**
	 * Filled by fetchSleepData with one row per returned record. The columns follow
	 * sleepDetailKeys order: deepsleep, sleeptime, waketime. A row whose record lacks deepsleep
	 * stays all null.
	 */
	public static String[][] serverData;
	public static String[][] monRecords;
	public static String[][] friRecords;
	public static String[][] satRecords;
	public static String[][] sunRecords;
	public static float[] barHeights;
	public static String[] labels;

	/**
	 * Returns the whole minutes from sleeptime to waketime, both in "yyyy-MM-dd HH:mm" form; for
	 * example, a sleep at 23:10 and a wake at 06:40 the next day give 450. The result is 0 when
	 * either argument is null or fails to parse, and negative when waketime is earlier.
	 */
	public long diffMinutes(String sleeptime,String waketime){

		final SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		Date sleepdate = null;
		Date wakedate = null;
		long total_second = 0;
		long total_minute = 0;
		long between = 0;

		// A null argument skips parsing entirely, so the result stays 0.
		if (sleeptime != null && waketime != null) {

			try {
				sleepdate = df.parse(sleeptime);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			try {
				wakedate = df.parse(waketime);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// If either parse failed, between stays 0 and the method returns 0 instead of
			// throwing.
			if (sleepdate != null && wakedate != null) {
				between = wakedate.getTime() - sleepdate.getTime();
			}
			// Integer division truncates: a gap of 90,500 ms becomes 90 seconds and then 1 minute.
			total_second = between / 1000;//化成秒
			Logger.log("Sleepdata", "dev>>>onCreate--between=" + total_second);
			total_minute = total_second / 60;//除以60的商为多少分钟
			Logger.log("Sleepdata", "dev>>>onCreate--total_minute=" + total_minute);

		}
		return total_minute;

	}

	public static int dataCount = 0;
	public static int dataIndex = 0;
	public static int pageIndex = 0;
	public static int lastPage = 0;
	public static int firstPage = 0;
	public static int nextPage = 0;
	public static int pageSize = 20;
	public static int currentPage = 0;
	private static int pendingOffset = 0;
	public static int leftOffset = 0;
	public static int rightOffset = 0;
	public static int centerOffset = 0;
	public static LinearLayout weekBarView;
	public static TextView todayDateView;
	public static int dateHeight;
	public static int weekIndex;
	public static final String[] sleepKeys =
	{ "type", "z", "deepsleep", "sleeptime", "waketime" };
	/**
	 * Field names read from each server record, in the column order of serverData.
	 */
	public static final String[] sleepDetailKeys =
	{ "deepsleep", "sleeptime", "waketime" };

	public static int barViewWidth;
	public static int recordCount;
	public static int dataTextSize;
	public static int valueTextSize;
	/** Height of the value area above each bar (BarView.setHeights' second argument). */
	public static int dataHeight;

	public static int sunRowCount = 0;

	public static long sunMinutes = 0;

	public static String selectedDate = "";

	public static int monRowCount = 0;
	public static long monMinutes = 0;

	public static int tueRowCount = 0;
	public static long tueMinutes = 0;

	public static int wedRowCount = 0;
	public static long wedMinutes = 0;

	public static int thuRowCount = 0;
	public static long thuMinutes = 0;
	public static int friRowCount = 0;
	public static long friMinutes = 0;
	public static int satRowCount = 0;
	public static long satMinutes = 0;

	/**
	 * These calendars are created once when the class loads, so they start at that moment rather
	 * than when a screen opens.
	 */
	public static Calendar todayCalendar = Calendar.getInstance();
	public static Calendar startCalendar = Calendar.getInstance();
	public static Calendar endCalendar = Calendar.getInstance();

	public static Calendar weekStartCalendar = Calendar.getInstance();
	public static Calendar weekEndCalendar = Calendar.getInstance();
	public static Calendar tempCalendar = Calendar.getInstance();

	public static int dateTextSize;
	public static LinearLayout leftBar = null;
	public static LinearLayout rightBar = null;
	public static LinearLayout.LayoutParams barLayoutParams = null;
	ArrayList sleepList = new ArrayList();

	public static int chartHeight;
	public static int chartMargin;

	public static int todayIndex = -1;
	public static int serverPage = 0;

	/**
	 * Synchronous: it parses the string that HttpUtil.postForm returns. SleepDataLoadTask calls it
	 * from a Runnable and reports completion through a Handler.
	 */
	public void fetchSleepData(String sleepstart, String sleepend)//获取睡眠数据
	{
		Logger.log("Sleepdata", "dev>>>--从服务器--获取睡眠数据 ---");
		String getSleepdata = "";
		String jsonString = "";
		HashMap params = new HashMap();
		// The session id is sent under key "z", and the range bounds as sleepTime and wakeTime.
		params.put("z", UserInfo.sessionId);
		params.put("sleepTime", sleepstart);
		params.put("wakeTime", sleepend);
		String tempUrlString = HttpUtil.server() + "/c/getRecords";
		getSleepdata = HttpUtil.postForm(tempUrlString, params);//用postForm的方式
		Logger.log("Sleepdata", "dev>>>--获取睡眠数据 ---getSleepdata=" + getSleepdata);

		try {

			JSONObject jsonObject;
			jsonObject = new JSONObject(getSleepdata);
			String state = jsonObject.getString("state");
			Logger.log("Sleepdata", "dev2>>> --获取睡眠数据--jsonObject state = " + state);
			// Only state "1" counts as success. Any other state logs the server's msg and leaves
			// serverData and recordCount unchanged.
			if (state.equals("1")) {
				jsonString = jsonObject.getString("results");
				Logger.log("Sleepdata", "dev>>>  results = " + jsonString);

				JSONObject js_resulte = new JSONObject(jsonString);

				String list = js_resulte.getString("list");

				JSONArray list_array = new JSONArray(list);

				Logger.log("Sleepdata", "dev>>> 获取睡眠数据-- list_array.length() = " + list_array.length());
				Logger.log("Sleepdata", "dev>>> 获取睡眠数据-- list_array = " + list_array);

				// Set from the array length before any row is parsed. A JSONException partway
				// through leaves this count with the later rows unfilled.
				recordCount = list_array.length();
				// With an empty list, serverData keeps its previous array while recordCount is 0.
				if (recordCount > 0) {
					// Three columns, one per entry in sleepDetailKeys.
					serverData = new String[recordCount][3];

					JSONObject list_arrayJsonObject;

					for (int i = 0; i < recordCount; i++) {

						list_arrayJsonObject = (JSONObject) list_array.get(i);
						Logger.log("Sleepdata", "dev>>>获取睡眠数据--  list_arrayJsonObject = " + list_arrayJsonObject);
						// 这样做了判空之后就会把有值和空值分开
						if (list_arrayJsonObject.has(sleepDetailKeys[0]) && list_arrayJsonObject.getString(sleepDetailKeys[0]) != null) {

							// Each field that is present is copied. A missing one is stored as
							// null, so readers must check every cell.
							for (int j = 0; j < sleepDetailKeys.length; j++) {

								if (list_arrayJsonObject.has(sleepDetailKeys[j])) {
									// deepsleep, sleeptime, waketime
									serverData[i][j] = list_arrayJsonObject.getString(sleepDetailKeys[j]);

								} else {
									serverData[i][j] = null;
									Logger.log("Sleepdata", "dev>>>--此睡眠数据为空");
								}
								Logger.log("Sleepdata", "dev>>>获取睡眠数据-server_data[" + i + "][" + j + "] = " + serverData[i][j]);

							}
						}
					}

				}
			} else {
				String err = jsonObject.getString("msg");
				Logger.log("Sleepdata", "dev>>> jsonObject msg = " + err);
			}
		} catch (JSONException e) {
			// A malformed reply or a missing key ends up here, and fields already written keep
			// their values.
			e.printStackTrace();

			Logger.log("Sleepdata", "dev>>> 获取睡眠数据-- 异常 ");
		}

	}

}

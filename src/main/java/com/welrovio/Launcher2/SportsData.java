/*
 * Holds the week chart's shared state in static fields and fetches sports records from the server.
 * loadSportsData posts the session and date range to the records endpoint and fills recordsTable
 * and recordCount from the reply; callers read these statics after the call rather than getting a
 * return value. calculateKm turns a step count into kilometres using the height kept in UserInfo.
 * All state is static, so values left by one week stay until something overwrites them.
 */
package com.welrovio.Launcher2;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrovio.Launcher1.HttpUtil;

public class SportsData {
	public static TextView todayDateView;
	private SleepData dataStore = new SleepData();
	public static int chartMargin;
	public static int chartHeight;
	public static int barViewWidth;
	public static float[] barHeights;

	public static int dayCount = 0, eventCount = 0, maxSteps = 0,
			heightCm = 0, weightKg = 0;
	public static int dateHeight;
	public static int dataHeight;
	public static final String[] recordKeys = { "type", "z", "actualstep", "km",
		"sports_start_time", "sports_end_time" };
	public static String[] weekNames;
	public static boolean dataLoaded = false;
	private static int pendingCount = 0; 
	public static int stepTotal = 0;
	public static int kmTotal = 0;
	public static int calorieTotal = 0;
	/**
	 * One row per list entry, with columns in recordFields order: steps, km, start time, end time.
	 */
	public static String[][] recordsTable;
	/**
	 * Keys read from each list entry; index 0 must be present for a row to be filled.
	 */
	public static final String[] recordFields = { "actualstep", "km",
		"sports_start_time", "sports_end_time" };
	/**
	 * Number of list entries in the last successful reply; a failed request leaves it unchanged.
	 */
	public static int recordCount;
	public static int sunRowCount = 0;
	public static String[][] satRecords;
	public static String[][] friRecords;
	public static int pageSize = 0, monRowCount = 0, sumSteps = 0,
			tueRowCount = 0;
	public static int dateTextSize;
	public static int dataTextSize;
	public static int valueTextSize;
	public static int maxKm = 0, wedRowCount = 0, yOffset = 0,
			thuRowCount = 0, topMargin = 0, friRowCount = 0,
			selectedHour = 0, satRowCount = 0, gridRows = 0;
	public static Calendar calStart = Calendar.getInstance();
	public static Calendar calEnd = Calendar.getInstance();
	public static Calendar calToday = Calendar.getInstance();
	public static Calendar calSelected = Calendar.getInstance();
	public static Calendar calWeekStart = Calendar.getInstance();
	public static Calendar calWeekEnd = Calendar.getInstance();
	/** "Today" of the week chart: page 364 is the week holding this day. */
	public static Calendar calLatestDate = Calendar.getInstance();
	public static Calendar calStartDate = Calendar.getInstance();
	public static Calendar calEndDate = Calendar.getInstance();
	public static Calendar calCurrentDay = Calendar.getInstance();
	/** Step sums per day of the shown week, Sunday to Saturday. */
	public static int sun_server_day_step, mon_server_day_step, tue_server_day_step, wed_server_day_step,
			thu_server_day_step, fri_server_day_step, sat_server_day_step;
	public static String[][] sunRecords;
	public static String[][] monRecords;
	public static String[][] tueRecords;
	public static LinearLayout weekBarView;
	public static LinearLayout leftBar = null;
	public static LinearLayout rightBar = null;
	public static LinearLayout.LayoutParams barParams = null;
	public static String[][] wedRecords;
	public static String[][] thuRecords;
	public static int lastIndex = -1;
	/**
	 * The pager page that the current records were loaded for, set by DataLoadTask.
	 */
	public static int serverPage = 0;
	public static String lastMessage = "";

	// 根据运动量计算运动的公里数
	public float calculateKm(int total_steps) {
		// 根据用户的身高来确定用户运动的步长，若无身高信息，则默认设置步长为0.5m
		float step_num;
		// An empty height, or one with non-digits such as a decimal point, falls back to a 0.5 m
		// step.
		if (!(UserInfo.height.equals("")) && isNumeric(UserInfo.height)) {
			// Integer division comes first. Height 175 gives 175/7 = 25, times 2.2 = 55 cm, then
			// /100 = 0.55 m. Height 170 gives 24 * 2.2 = 52.8 cm.
			step_num = (float) ((Integer.valueOf(UserInfo.height).intValue() / 7) * 2.2);
			step_num = (float) step_num / 100;
		} else {
			step_num = 0.5f;
		}
		com.jalrarel.util.Logger.log("Sportsdata", "dbg>>>calculated_km_data-total_steps="
				+ total_steps);
		com.jalrarel.util.Logger.log("Sportsdata", "dbg>>>step_num=" + step_num);

		// Converts to metres walked, then to kilometres: 1000 steps at 0.528 m give 528 m, which
		// is 0.528 km.
		float km_num_base = total_steps * step_num;
		km_num_base = km_num_base / 1000;
		com.jalrarel.util.Logger.log("Sportsdata", "dbg>>>km_num_base=" + km_num_base);
		// Rounds to two decimals: 0.528 km becomes round(52.8) = 53, then 0.53.
		float km_num = Math.round(km_num_base * 100); // 四舍五入取整
		km_num = km_num / 100;
		com.jalrarel.util.Logger.log("Sportsdata", "dbg>>>km_num=" + km_num);
		return km_num;
	}

	// 判断一个字符串是否都为数字
	private boolean isNumeric(String str) {
		// "*" also matches the empty string, which is why calculateKm tests for "" separately.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	public void loadSportsData(String startDate, String endDate) {
				com.jalrarel.util.Logger.log("Sportsdata", "dbg>>>--从服务器--获取运动数据 ---");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("z", UserInfo.sessionId);
				params.put("startDate", startDate);
				params.put("endDate", endDate);
				// postForm returns the reply text, so this method waits for the network round
				// trip.
				String result = HttpUtil.postForm(
						HttpUtil.server() + "/c/getRecords", params);

				String msg;
				try {
					JSONObject jsonObject = new JSONObject(result);
					String state = jsonObject.getString("state");
					// State "1" means success. results is itself a JSON string that holds a list
					// array, so it is parsed twice.
					if (state.equals("1")) {
						String results = jsonObject.getString("results");
						com.jalrarel.util.Logger.log("Sportsdata", "dbg>>> 获取运动数据-- results = "
								+ results);

						JSONObject json_data = new JSONObject(results);

						String List_Array_data = json_data.getString("list");

						JSONArray list_array = new JSONArray(List_Array_data);
						/**
						 * 获取服务器上保存的数据条数
						 */
						recordCount = list_array.length();

						// With zero entries, recordsTable is not rebuilt and keeps its previous
						// rows, while recordCount becomes 0.
						if (recordCount > 0) {
							// Each new row starts with all four cells null.
							recordsTable = new String[recordCount][4];
							for (int i = 0; i < recordCount; i++) {
								JSONObject list_arrayJsonObject = (JSONObject) list_array
										.get(i);
								com.jalrarel.util.Logger.log("Sportsdata",
										"dbg>>>获取运动数据--  list_arrayJsonObject = "
												+ list_arrayJsonObject);
								// Entries without actualstep are skipped, so their row keeps four
								// nulls, and later rows still sit at their list index.
								if (list_arrayJsonObject
										.has(recordFields[0])
										&& list_arrayJsonObject
												.getString(recordFields[0]) != null) {
									// A missing key stores null in that cell instead of dropping
									// the row.
									for (int col = 0; col < 4; col++) {
										if (list_arrayJsonObject
												.has(recordFields[col])) {
											recordsTable[i][col] = list_arrayJsonObject
													.getString(recordFields[col]);
										} else {
											recordsTable[i][col] = null;
											com.jalrarel.util.Logger.log("Sportsdata",
													"dbg>>>--此运动数据为空");
										}
									}
								}

							}
							com.jalrarel.util.Logger.log("Sportsdata", "dbg>>>数据记录条数--  SERVER_DATA_ROW = "
									+ recordCount);
							com.jalrarel.util.Logger.log("Sportsdata", "dbg>>>--成功--获取--运动数据--over");
						}
					} else {
						msg = jsonObject.getString("msg");
						com.jalrarel.util.Logger.log("Sportsdata", "dbg>>> jsonObject msg = " + msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					com.jalrarel.util.Logger.log("Sportsdata", "dbg>>>获取运动数据-- 异常 ");
				}
	}
}

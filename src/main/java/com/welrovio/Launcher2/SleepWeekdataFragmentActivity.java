/*
 * Shows sleep history as a pager of weeks, each a chart of seven bars holding the minutes slept
 * per day from Sunday to Saturday. requestWeekData turns a pager page into a week offset, shows a
 * loading dialog and starts a SleepDataLoadTask thread for that week's time range. setWeek later
 * rebuilds the chart for a week offset: it sorts SleepData.serverData into days, sizes the bars
 * and labels the dates. All chart state lives in static SleepData fields shared with the helper
 * classes, so the sorting depends on requestWeekData having set SleepData.weekStartCalendar for
 * the same week. Tapping a bar that has records closes this screen and opens the day detail
 * screen.
 */
package com.welrovio.Launcher2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * setWeek is the WeekPageListener callback. Its argument is treated as a week offset from the
 * current week, since it is multiplied by seven days.
 */
public class SleepWeekdataFragmentActivity extends android.support.v4.app.FragmentActivity implements
		WeekPageListener {
	private TextView titleView;
	private ImageView backButton;

	SleepWeekdataAdapter pagerAdapter;

	private ViewPager weekPager;

	/**
	 * Minutes per day for the chart being built, Sunday first. They are all zero for any week
	 * other than SleepData.serverPage.
	 */
	private long[] barValues;

	private BarView weekBar;

	boolean swipingLeft = false;
	boolean swipingRight = false;

	boolean isDragging = false;

	int lastOffsetPixels = -1;

	/**
	 * Used here only for diffMinutes, which gives a record's length in minutes from its start and
	 * end strings.
	 */
	SleepData dataStore = new SleepData();

	/**
	 * The seven BarViews of the current chart. They are rebuilt on each setWeek and then given
	 * their dates.
	 */
	private ArrayList weekBars = new ArrayList();
	/**
	 * Cursor that walks the seven days of the shown week while their dates are set on the bars.
	 */
	private Calendar weekCalendar = Calendar.getInstance();

	/**
	 * Set by requestWeekData to the dialog it shows, and kept in a field so it can be reached
	 * after that method returns.
	 */
	Dialog loadingDialog = null;

	private static final String TAG = "SleepWeekdataFragmentActivity";

	Handler uiHandler = new SleepWeekdataHandler(this);
	private BarClickListener barListener = new SleepWeekdataCallbackListener(
			this);

	public ViewPager.OnPageChangeListener pageChangeListener = new SleepWeekdataPageChangeListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sleep_weekdata_fragment_activity);

		pagerAdapter = new SleepWeekdataAdapter(getSupportFragmentManager());

		weekPager = (ViewPager) findViewById(R.id.sleep_weekdata_pager);
		weekPager.setAdapter(pagerAdapter);
		weekPager.setOnPageChangeListener(pageChangeListener);
		// Page 365 is past the last page, so the pager opens on page 364. requestWeekData maps page
		// p to week offset p - 364, so page 364 is offset 0, the week that contains today.
		weekPager.setCurrentItem(365);

		titleView = (TextView) findViewById(R.id.text_back_top_tab);
		titleView.setText(SleepWeekdataFragmentActivity.this.getText(R.string.leftside_sleep_data_history));
		backButton = (ImageView) findViewById(R.id.back_top_tab);
		backButton
				.setOnClickListener(new SleepWeekdataHistoryClickListener(
						SleepWeekdataFragmentActivity.this));
	}

	/**
	 * Writes chart dimensions into static SleepData fields from the screen density and width, and
	 * creates new leftBar and rightBar containers and weekday labels. setWeek calls it on every
	 * rebuild, so the containers are new each time.
	 */
	private void initLayoutSizes() {
		new DisplayMetrics();
		DisplayMetrics dm = getResources().getDisplayMetrics();

		float density = dm.density;
		com.jalrarel.util.Logger.log(TAG, "wwj>>>getLinearWidth-density=" + density);
		int densityDPI = dm.densityDpi;
		com.jalrarel.util.Logger.log(TAG, "wwj>>>getLinearWidth-densityDPI=" + densityDPI);
		int screenWidth = dm.widthPixels;
		com.jalrarel.util.Logger.log(TAG, "wwj>>>getLinearWidth-screenWidth=" + screenWidth);
		int screenHeight = dm.heightPixels;
		com.jalrarel.util.Logger.log(TAG, "wwj>>>getLinearWidth-screenHeight=" + screenHeight);

		// bar and text sizes per screen density bucket
		if (densityDPI <= 160) {
			SleepData.barViewWidth = 40;
			SleepData.chartHeight = 300;
			SleepData.dateHeight = 60;
			SleepData.dataHeight = 20;
			SleepData.dateTextSize = 18;
			SleepData.dataTextSize = 18;
			SleepData.valueTextSize = 18;
		} else if ((densityDPI > 160) && (densityDPI <= 240)) {
			SleepData.barViewWidth = 60;
			SleepData.chartHeight = 450;
			SleepData.dateHeight = 80;
			SleepData.dataHeight = 30;
			SleepData.dateTextSize = 25;
			SleepData.dataTextSize = 25;
			SleepData.valueTextSize = 25;
		} else if ((densityDPI > 240) && (densityDPI <= 320)) {
			SleepData.barViewWidth = 80;
			SleepData.chartHeight = 600;
			SleepData.dateHeight = 120;
			SleepData.dataHeight = 50;
			SleepData.dateTextSize = 36;
			SleepData.dataTextSize = 36;
			SleepData.valueTextSize = 36;
		} else if ((densityDPI > 320) && (densityDPI <= 480)) {
			SleepData.barViewWidth = 120;
			SleepData.chartHeight = 900;
			SleepData.dateHeight = 180;
			SleepData.dataHeight = 60;
			SleepData.dateTextSize = 50;
			SleepData.dataTextSize = 50;
			SleepData.valueTextSize = 50;
		} else {
			SleepData.barViewWidth = 120;
			SleepData.chartHeight = 900;
			SleepData.dateHeight = 180;
			SleepData.dataHeight = 60;
			SleepData.dateTextSize = 50;
			SleepData.dataTextSize = 50;
			SleepData.valueTextSize = 50;
		}
		// Centres the seven bars. With a 1080 px screen and 120 px bars, (1080 - 840) / 2 gives a
		// 120 px margin on each side. A result below zero means the bars are wider than the
		// screen.
		SleepData.chartMargin = (screenWidth - SleepData.barViewWidth * 7) / 2;
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the outer container spans the width and
		// wraps the chart's height.
		SleepData.barLayoutParams = new android.widget.LinearLayout.LayoutParams(
				-1, -2);
		SleepData.rightBar = new LinearLayout(
				SleepWeekdataFragmentActivity.this);
		SleepData.rightBar.setPadding(0, 0, 0, 0);
		// Orientation 1 is vertical for the outer container. leftBar below uses 0, horizontal, so
		// the bars sit side by side at a fixed chartHeight.
		SleepData.rightBar.setOrientation(1);
		SleepData.rightBar.setLayoutParams(SleepData.barLayoutParams);
		android.widget.LinearLayout.LayoutParams weekLayout = new android.widget.LinearLayout.LayoutParams(
				-1, SleepData.chartHeight);

		SleepData.leftBar = new LinearLayout(SleepWeekdataFragmentActivity.this);
		SleepData.leftBar.setPadding(0, 0, 0, 0);
		SleepData.leftBar.setOrientation(0);
		SleepData.leftBar.setLayoutParams(weekLayout);

		// Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one, which is how formatWeekRange
		// and setWeek look up a label.
		SleepData.labels = new String[7];
		SleepData.labels[0] = getString(R.string.details_week_default_sunday);
		SleepData.labels[1] = getString(R.string.details_week_default_monday);
		SleepData.labels[2] = getString(R.string.details_week_default_tuesday);
		SleepData.labels[3] = getString(R.string.details_week_default_wednesday);
		SleepData.labels[4] = getString(R.string.details_week_default_thurday);
		SleepData.labels[5] = getString(R.string.details_week_default_friday);
		SleepData.labels[6] = getString(R.string.details_week_default_saturday);
	}

	@SuppressWarnings("static-access")
	private Calendar getLatestCalendar() {
		Calendar calTodayDate = SleepData.todayCalendar;
		return calTodayDate;
	}

	@SuppressWarnings("static-access")
	private void alignToWeekStart() {
		SleepData.startCalendar.setTimeInMillis(SleepData.todayCalendar
				.getTimeInMillis());
		int dayofweek = SleepData.startCalendar.get(7);
		com.jalrarel.util.Logger.log(TAG, "wwj>>>dayofweek=" + dayofweek);
		com.jalrarel.util.Logger.log(TAG, "wwj>>>calLatestDate.get(Calendar.DAY_OF_WEEK)="
				+ SleepData.todayCalendar.get(7));
		com.jalrarel.util.Logger.log(TAG, "wwj>>>calLatestDate.get(Calendar.DAY_OF_MONTH)="
				+ SleepData.todayCalendar.get(5));
		int value = dayofweek == 1 ? 0 : 1 - dayofweek;
		com.jalrarel.util.Logger.log(TAG, "wwj>>>value=" + value);

		SleepData.startCalendar.add(7, value);
	}

	@SuppressWarnings("static-access")
	private String formatWeekRange(Calendar calTempCalendar) {
		return String.valueOf(calTempCalendar.get(1)) + "-"
				+ String.valueOf(calTempCalendar.get(2) + 1) + "-"
				+ String.valueOf(calTempCalendar.get(5)) + ","
				+ SleepData.labels[(calTempCalendar.get(7) - 1)];
	}

	@SuppressWarnings("static-access")
	private void alignWeekStartTemp() {
		SleepData.weekStartCalendar.setTimeInMillis(SleepData.todayCalendar
				.getTimeInMillis());
		int dayofweek = SleepData.weekStartCalendar.get(7);
		int value = dayofweek == 1 ? 0 : 1 - dayofweek;
		SleepData.weekStartCalendar.add(7, value);
	}

	@SuppressWarnings("static-access")
	private void loadWeekData(int week) {
		com.jalrarel.util.Logger.log(TAG, "wwj>>>--creatview的界面是：" + week);
		com.jalrarel.util.Logger.log(TAG, "wwj>>>--服务器获取的数据是：" + SleepData.serverPage);
		com.jalrarel.util.Logger.log(TAG, "wwj>>>--数据记录条数：" + SleepData.recordCount);
		String str = "00:00:00";
		if (week == SleepData.serverPage) {
			// Each day's array is sized for all recordCount rows, so even if every record falls on
			// one day its row counter cannot pass the end of the array.
			SleepData.sunRecords = new String[SleepData.recordCount][3];
			SleepData.monRecords = new String[SleepData.recordCount][3];
			SleepData.tueRecords = new String[SleepData.recordCount][3];
			SleepData.wedRecords = new String[SleepData.recordCount][3];
			SleepData.thuRecords = new String[SleepData.recordCount][3];
			SleepData.friRecords = new String[SleepData.recordCount][3];
			SleepData.satRecords = new String[SleepData.recordCount][3];
			SleepData.sunMinutes = 0L;
			SleepData.monMinutes = 0L;
			SleepData.tueMinutes = 0L;
			SleepData.wedMinutes = 0L;
			SleepData.thuMinutes = 0L;
			SleepData.friMinutes = 0L;
			SleepData.satMinutes = 0L;
			SleepData.sunRowCount = 0;
			SleepData.monRowCount = 0;
			SleepData.tueRowCount = 0;
			SleepData.wedRowCount = 0;
			SleepData.thuRowCount = 0;
			SleepData.friRowCount = 0;
			SleepData.satRowCount = 0;
			// sort each record into the day of the week it starts on
			for (int i = 0; i < SleepData.recordCount; i++) {
				SimpleDateFormat formatter1 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date recordTime = null;
				// Column 1 holds the start time. A null or unparsable start leaves recordTime
				// null, so the record matches no day and adds to no total.
				if (SleepData.serverData[i][1] != null) {
					try {
						recordTime = formatter1.parse(SleepData.serverData[i][1]);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				}
				// tempCalendar restarts at the week's Sunday for each record and moves one day per
				// inner pass, so j runs from 0 for Sunday to 6 for Saturday.
				SleepData.tempCalendar
						.setTimeInMillis(SleepData.weekStartCalendar
								.getTimeInMillis());
				for (int j = 0; j <= 6; j++) {
					int year = SleepData.tempCalendar.get(1);
					int month = SleepData.tempCalendar.get(2) + 1;
					int day = SleepData.tempCalendar.get(5);
					Date before = null;
					try {
						before = formatter1.parse(String.valueOf(year) + "-"
								+ String.valueOf(month) + "-"
								+ String.valueOf(day) + " " + str);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Date after = null;
					try {
						after = formatter1.parse(String.valueOf(year) + "-"
								+ String.valueOf(month) + "-"
								+ String.valueOf(day) + " " + "23:59:59");
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Both bounds are inclusive, so a start of exactly 00:00:00 or 23:59:59
					// counts for that day.
					if (recordTime != null && !(recordTime.before(before)) && !(recordTime.after(after))) {
						// Minutes come from diffMinutes on the start (column 1) and end (column
						// 2). The break stops at the first matching day, so a record is counted
						// once, and a start outside the seven days adds to no day.
						if (j == 0) {
							for (int k = 0; k < 3; k++) {
								SleepData.sunRecords[SleepData.sunRowCount][k] = SleepData.serverData[i][k];
							}
							SleepData.sunMinutes += this.dataStore.diffMinutes(
									SleepData.serverData[i][1],
									SleepData.serverData[i][2]);
							SleepData.sunRowCount += 1;
							break;
						}
						if (j == 1) {
							for (int k = 0; k < 3; k++) {
								SleepData.monRecords[SleepData.monRowCount][k] = SleepData.serverData[i][k];
							}
							SleepData.monMinutes += this.dataStore.diffMinutes(
									SleepData.serverData[i][1],
									SleepData.serverData[i][2]);
							SleepData.monRowCount += 1;
							break;
						}
						if (j == 2) {
							for (int k = 0; k < 3; k++) {
								SleepData.tueRecords[SleepData.tueRowCount][k] = SleepData.serverData[i][k];
							}
							SleepData.tueMinutes += this.dataStore.diffMinutes(
									SleepData.serverData[i][1],
									SleepData.serverData[i][2]);
							SleepData.tueRowCount += 1;
							break;
						}
						if (j == 3) {
							for (int k = 0; k < 3; k++) {
								SleepData.wedRecords[SleepData.wedRowCount][k] = SleepData.serverData[i][k];
							}
							SleepData.wedMinutes += this.dataStore.diffMinutes(
									SleepData.serverData[i][1],
									SleepData.serverData[i][2]);
							SleepData.wedRowCount += 1;
							break;
						}
						if (j == 4) {
							for (int k = 0; k < 3; k++) {
								SleepData.thuRecords[SleepData.thuRowCount][k] = SleepData.serverData[i][k];
							}
							SleepData.thuMinutes += this.dataStore.diffMinutes(
									SleepData.serverData[i][1],
									SleepData.serverData[i][2]);
							SleepData.thuRowCount += 1;
							break;
						}
						if (j == 5) {
							for (int k = 0; k < 3; k++) {
								SleepData.friRecords[SleepData.friRowCount][k] = SleepData.serverData[i][k];
							}
							SleepData.friMinutes += this.dataStore.diffMinutes(
									SleepData.serverData[i][1],
									SleepData.serverData[i][2]);
							SleepData.friRowCount += 1;
							break;
						}
						if (j == 6) {
							for (int k = 0; k < 3; k++) {
								SleepData.satRecords[SleepData.satRowCount][k] = SleepData.serverData[i][k];
							}
							SleepData.satMinutes += this.dataStore.diffMinutes(
									SleepData.serverData[i][1],
									SleepData.serverData[i][2]);
							SleepData.satRowCount += 1;
							break;
						}
					}
					SleepData.tempCalendar.add(7, 1);
				}
			}
		}
		// Only the page of the week fetched last shows its totals; a neighbouring page stays
		// empty until it is selected and its week fetched.
		this.barValues = week == SleepData.serverPage ? new long[] { SleepData.sunMinutes,
				SleepData.monMinutes, SleepData.tueMinutes, SleepData.wedMinutes,
				SleepData.thuMinutes, SleepData.friMinutes,
				SleepData.satMinutes } : new long[7];
		SleepData.barHeights = new float[7];
		// bar heights as a fraction of 20000, capped at 1
		for (int i = 0; i <= 6; i++) {
			// The long arithmetic truncates to thousandths before the float division. 480 minutes
			// gives 480000 / 20000 = 24, then 0.024; 19 minutes gives 0; 25000 minutes gives 1.25,
			// capped to 1.
			SleepData.barHeights[i] = (this.barValues[i] * 1000L / 20000L);
			com.jalrarel.util.Logger.log(TAG, "wwj>>>11-height[" + i + "]="
					+ SleepData.barHeights[i]);
			SleepData.barHeights[i] /= 1000.0F;
			if (SleepData.barHeights[i] > 1.0F) {
				SleepData.barHeights[i] = 1.0F;
			}
			com.jalrarel.util.Logger.log(TAG, "wwj>>>22-height[" + i + "]="
					+ SleepData.barHeights[i]);
		}
	}

	@SuppressWarnings("static-access")
	private void setSelectedIndex(int index) {
		SleepData.todayIndex = index;
	}

	/**
	 * Handles a tapped bar by its flag, the day index 0 to 6 given to it in setWeek. The index is
	 * stored before the empty check, so it changes even when a toast is shown and nothing opens. A
	 * flag outside 0 to 6 skips the check and opens the detail screen.
	 */
	public void onWeekBarSelected(BarView selectedBar) {
		if (selectedBar.flag == 0) {
			setSelectedIndex(0);
			if (SleepData.sunRowCount == 0) {
				Toast.makeText(SleepWeekdataFragmentActivity.this,
						R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (selectedBar.flag == 1) {
			setSelectedIndex(1);
			if (SleepData.monRowCount == 0) {
				Toast.makeText(SleepWeekdataFragmentActivity.this,
						R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (selectedBar.flag == 2) {
			setSelectedIndex(2);
			if (SleepData.tueRowCount == 0) {
				Toast.makeText(SleepWeekdataFragmentActivity.this,
						R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (selectedBar.flag == 3) {
			setSelectedIndex(3);
			if (SleepData.wedRowCount == 0) {
				Toast.makeText(SleepWeekdataFragmentActivity.this,
						R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (selectedBar.flag == 4) {
			setSelectedIndex(4);
			if (SleepData.thuRowCount == 0) {
				Toast.makeText(SleepWeekdataFragmentActivity.this,
						R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (selectedBar.flag == 5) {
			setSelectedIndex(5);
			if (SleepData.friRowCount == 0) {
				Toast.makeText(SleepWeekdataFragmentActivity.this,
						R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (selectedBar.flag == 6) {
			setSelectedIndex(6);
			if (SleepData.satRowCount == 0) {
				Toast.makeText(SleepWeekdataFragmentActivity.this,
						R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// finish runs before the detail screen starts, so this activity is not kept beneath it.
		finish();
		Intent dayDetails = new Intent(SleepWeekdataFragmentActivity.this,
				SleepWeekDayDetailActivity.class);
		startActivity(dayDetails);
	}

	@Override
	@SuppressWarnings("static-access")
	public void setWeek(int weekCount) {
		initLayoutSizes();

		// These two containers were just created by initLayoutSizes. weekBarView is the one that
		// still holds the previous chart.
		SleepData.rightBar.removeAllViews();
		SleepData.leftBar.removeAllViews();
		SleepData.weekBarView.removeAllViews();
		// Must run before the bars are created, since it produces the barHeights and barValues
		// that each BarView takes.
		loadWeekData(weekCount);
		weekBars.clear();
		for (int i = 0; i <= 6; i++) {
			this.weekBar = new BarView(SleepWeekdataFragmentActivity.this, i,
					SleepData.barHeights[i], this.barValues[i]);
			this.weekBar.setListener(this.barListener);
			this.weekBar.setHeights(SleepData.dateHeight, SleepData.dataHeight);
			this.weekBar.setTextSizes(SleepData.dateTextSize,
					SleepData.dataTextSize, SleepData.valueTextSize);
			// Bar 0 carries the left margin inside its own width. In the 1080 px example it is 240
			// px wide and the others are 120 px.
			if (i == 0) {
				this.weekBar.setOffset(SleepData.chartMargin);
				this.weekBar.setSize(SleepData.barViewWidth + SleepData.chartMargin,
						SleepData.chartHeight);
			} else {
				this.weekBar.setOffset(0);
				this.weekBar.setSize(SleepData.barViewWidth, SleepData.chartHeight);
			}
			this.weekBars.add(this.weekBar);
			SleepData.leftBar.addView(this.weekBar);
		}

		SleepData.rightBar.addView(SleepData.leftBar);
		SleepData.weekBarView.addView(SleepData.rightBar);

		alignToWeekStart();

		// Shifts by weekCount weeks from this week's Sunday; -1 gives the Sunday seven days
		// earlier.
		SleepData.startCalendar.add(7, weekCount * 7);

		this.weekCalendar.setTimeInMillis(SleepData.startCalendar
				.getTimeInMillis());

		for (int i = 0; i < 7; i++) {
			((BarView) this.weekBars.get(i)).setData(
					Integer.toString(this.weekCalendar.get(5)),
					SleepData.labels[(this.weekCalendar.get(7) - 1)],
					this.weekCalendar, getLatestCalendar());
			// Field 6 is DAY_OF_YEAR. Adding one day carries over month and year ends.
			this.weekCalendar.add(6, 1);
		}
		// The header shows today's weekday shifted by weekCount weeks, formatted by
		// formatWeekRange, and not the week's first day.
		SleepData.endCalendar.setTimeInMillis(SleepData.todayCalendar
				.getTimeInMillis());
		SleepData.endCalendar.add(7, weekCount * 7);
		SleepData.todayDateView.setText(formatWeekRange(SleepData.endCalendar));
	}

	/**
	 * Builds a loading dialog with the animated image and message from loading_dialog. The user
	 * cannot cancel it, so it stays until code dismisses it.
	 */
	private static Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);

		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);

		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);

		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);

		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		tipTextView.setText(msg);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);

		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(-1,
				-1));

		return loadingDialog;
	}

	@SuppressWarnings("static-access")
	final void requestWeekData(int page) {
		com.jalrarel.util.Logger.log(TAG, "wwj>>>--服务器获取的是arg0=" + page + "页");
		int position = page - 364;
		this.loadingDialog = createLoadingDialog(
				SleepWeekdataFragmentActivity.this, getString(R.string.leftside_get_data_history));

		this.loadingDialog.show();
		alignWeekStartTemp();

		SleepData.weekStartCalendar.add(7, position * 7);

		SleepData.weekEndCalendar
				.setTimeInMillis(SleepData.weekStartCalendar.getTimeInMillis());
		// Six days after Sunday is Saturday, the last day of the range.
		SleepData.weekEndCalendar.add(7, 6);
		String sStartTime = String.valueOf(SleepData.weekStartCalendar.get(1))
				+ "-" + String.valueOf(SleepData.weekStartCalendar.get(2) + 1)
				+ "-" + String.valueOf(SleepData.weekStartCalendar.get(5))
				+ " " + "00:00:00";
		String sEndTime = String.valueOf(SleepData.weekEndCalendar.get(1))
				+ "-" + String.valueOf(SleepData.weekEndCalendar.get(2) + 1)
				+ "-" + String.valueOf(SleepData.weekEndCalendar.get(5)) + " "
				+ "23:59:59";

		new Thread(new SleepDataLoadTask(SleepWeekdataFragmentActivity.this,
				sStartTime, sEndTime, position)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent history = new Intent(SleepWeekdataFragmentActivity.this,
					LeftsideHistoryActivity.class);
			startActivity(history);
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Weather screen where the user types a city, the connection is checked and a background
 * WeatherLoader is started with a place-search URL built from the city. The whitespace-free city
 * name is saved to preferences before the request, and an empty input posts message 3 to the
 * WeatherUpdateHandler instead. The setCurrentWeather and setForecastDay methods format the
 * results into the text views. A popup from the settings button flips the temperature unit, shared
 * through AlarmSettings.useCelsius, or opens MainActivity. The content layout and a generated
 * error view swap places inside mainSlider depending on connectivity.
 */
package com.welrovio.yahooweather;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovio.Launcher2.BaseActivity;
import com.welrovio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LeftsideWeatherActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageView searchButton, settingsButton;
	private PopupWindow settingsPopup;
	private LinearLayout mainSlider, contentLayout;
	private Button unitButton, homeButton;
	EditText cityInput;
	TextView cityName, dayLabel1, conditionText1, tempRange1,
			dayLabel2, conditionText2, tempRange2, dayLabel3, conditionText3,
			tempRange3, dayLabel4, conditionText4, tempRange4;
	private TextView errorView, currentTemp;
	private InputMethodManager inputMethodManager;
	private String cityQuery;
	public boolean useCelsius = true;
	ProgressDialog progressDialog;
	HashMap weatherCache;
	ArrayList forecastList;
	String woeid, todayWeek, todayDate, todayText,
			todayHigh, todayLow, tomorrowWeek, tomorrowDate,
			tomorrowText, tomorrowHigh, tomorrowLow, thirdDayWeek,
			thirdDayDate, thirdDayText, thirdDayHigh, thirdDayLow,
			fourthDayWeek, fourthDayDate, fourthDayText, fourthDayHigh,
			fourthDayLow, fifthDayWeek, fifthDayDate, fifthDayText,
			fifthDayHigh;

	/**
	 * Holds this activity so work done elsewhere can post back to it; queryWeather sends it
	 * message 3 for an empty city.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new WeatherUpdateHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftside_weather_fragment);
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(getText(R.string.accessories_leftside_weather));
		initViews();
		this.inputMethodManager = ((InputMethodManager) getSystemService("input_method"));// 软键盘管理类
		// Must run in onCreate because onClick reads settingsPopup and compares against unitButton
		// and homeButton, which only exist once the popup is inflated.
		this.initSettingsPopup();
	}

	private void initViews() {
		cityInput = (EditText) findViewById(R.id.city_eidttext);
		cityName = (TextView) findViewById(R.id.display_city);
		currentTemp = (TextView) findViewById(R.id.display_temper);
		dayLabel1 = (TextView) findViewById(R.id.week1);
		conditionText1 = (TextView) findViewById(R.id.weather1);
		tempRange1 = (TextView) findViewById(R.id.temper1);
		dayLabel2 = (TextView) findViewById(R.id.week2);
		conditionText2 = (TextView) findViewById(R.id.weather2);
		tempRange2 = (TextView) findViewById(R.id.temper2);
		dayLabel3 = (TextView) findViewById(R.id.week3);
		conditionText3 = (TextView) findViewById(R.id.weather3);
		tempRange3 = (TextView) findViewById(R.id.temper3);
		dayLabel4 = (TextView) findViewById(R.id.week4);
		conditionText4 = (TextView) findViewById(R.id.weather4);
		tempRange4 = (TextView) findViewById(R.id.temper4);

		searchButton = ((ImageView) findViewById(R.id.city_search));
		settingsButton = ((ImageView) findViewById(R.id.settingButton));
		// Built once and reused; checkNetworkAndSearch shows it only when the city field is
		// non-empty.
		progressDialog = ((ProgressDialog) createLoadingDialog(this));
		mainSlider = ((LinearLayout) findViewById(R.id.main_slider_main));
		contentLayout = ((LinearLayout) findViewById(R.id.mainlayout2));
		errorView = new TextView(this);
		mainSlider.removeView(this.contentLayout);// 将子布局清空，为后面添加内容布局做准备，出错界面

		this.searchButton.setOnClickListener(this);
		this.settingsButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each check compares view identity, so one click matches one branch; the unit and home
		// buttons live in the popup, not in the layout.
		if (v == this.settingsButton) {
			if (this.settingsPopup.isShowing()) {
				this.settingsPopup.dismiss();
			} else {
				this.settingsPopup.showAsDropDown(v);
			}
		}
		if (v == searchButton) {
			this.inputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			checkNetworkAndSearch();
		}
		if (v == unitButton) {
			// Each press flips the local flag and AlarmSettings.useCelsius together, and the
			// button then shows the unit just chosen, for example °F after leaving Celsius.
			if (useCelsius) {
				unitButton.setText("°F");
				AlarmSettings.useCelsius = false;
				useCelsius=false;
			} else {
				unitButton.setText("°C");
				AlarmSettings.useCelsius = true;
				useCelsius=true;
			}
		}
		if (v == homeButton) {
			Intent mIntent = new Intent();
			mIntent.setClass(LeftsideWeatherActivity.this, MainActivity.class);
			startActivity(mIntent);
			// The popup is dismissed after starting MainActivity; this activity is not finished.
			settingsPopup.dismiss();
		}

	}

	private void initSettingsPopup() {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.weather_pop, null);
		// Created non-focusable, then made focusable below; with a background drawable and outside
		// touch enabled, touching outside the popup closes it.
		this.settingsPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

		unitButton = (Button) popupView.findViewById(R.id.btn1);
		homeButton = (Button) popupView.findViewById(R.id.btn2);

		unitButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		this.settingsPopup.setBackgroundDrawable(new BitmapDrawable());

		this.settingsPopup.setOutsideTouchable(true);

		this.settingsPopup.setFocusable(true);

	}

	// 联网检测函数
	private void checkNetworkAndSearch() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		// A null active network counts as offline and shows the error view in place of the
		// content.
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {

			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.nettrue),
					Toast.LENGTH_SHORT).show();

			if (errorView != null)
				mainSlider.removeView(errorView);

			// For a non-empty city the content is removed and then re-added just below, so it ends
			// up last in mainSlider while the spinner shows.
			if (!cityInput.getText().toString()
					.equals("")) {
				if (contentLayout != null)
					mainSlider.removeView(contentLayout);
				progressDialog.show();
			}

			// Re-adds the content only when it has no parent, since adding a view that already has
			// one throws.
			if (contentLayout.getParent() == null)
				mainSlider.addView(contentLayout);
			// Runs even with an empty city field; queryWeather then reports that through the
			// handler rather than making a request.
			queryWeather();

		} else {

			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.netstatue),
					Toast.LENGTH_SHORT).show();
			showNoNetworkView();
		}
	}

	private void showNoNetworkView() {
		mainSlider.removeView(contentLayout);
		errorView.setText(getResources().getString(R.string.netfalse));
		errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		errorView.setGravity(Gravity.CENTER);
		// Removed first so a second offline search does not add the same view twice.
		mainSlider.removeView(errorView);
		mainSlider.addView(errorView);
	}

	private void queryWeather() {
		cityQuery = cityInput.getText().toString();
		if (!cityQuery.equals("")) {

			// Strips all whitespace, so " New York " becomes "NewYork" in both the saved name and
			// the URL.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(cityQuery);
			String city = m.replaceAll("");
			Log.d("13132131", "jlkajfdklajf======" + city);
			// Saved under key "city" in the private "cityname" preferences; commit writes
			// synchronously before the request starts.
			SharedPreferences last = getSharedPreferences("cityname", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = last.edit();
			editor.putString("city", city);
			editor.commit();
			// Place search on the host set by welrovio.weather.place (NetworkUtil).
			String url = NetworkUtil.woeidUrl(city);
			// The request runs on its own thread so the network call stays off the main thread.
			new Thread(new WeatherLoader(this, url)).start();
		} else {
			Message message = new Message();
			message.what = 3;
			handler.sendMessage(message);
		}
	}

	public void setCurrentWeather(String condition, String lowTemp,
			String highTemp) {
		// Joins the parts without spaces, so "Sunny", "20" and "30" show as "Sunny20°~30°".
		currentTemp.setText(condition + lowTemp + "°" + "~" + highTemp + "°");
	}

	public void setForecastDay1(String day, String weatherState,
			String lowTemp, String highTemp) {
		dayLabel1.setText(day);
		conditionText1.setText(weatherState);
		// For example, a low of "20" and a high of "30" shows "20°/30°".
		tempRange1.setText(lowTemp + "°" + "/" + highTemp + "°");
	}

	public void setForecastDay2(String day, String weatherState,
			String lowTemp, String highTemp) {
		dayLabel2.setText(day);
		conditionText2.setText(weatherState);
		tempRange2.setText(lowTemp + "°" + "/" + highTemp + "°");
	}

	public void setForecastDay3(String day, String weatherState,
			String lowTemp, String highTemp) {
		dayLabel3.setText(day);
		conditionText3.setText(weatherState);
		tempRange3.setText(lowTemp + "°" + "/" + highTemp + "°");
	}

	public void setForecastDay4(String day, String weatherState,
			String lowTemp, String highTemp) {
		dayLabel4.setText(day);
		conditionText4.setText(weatherState);
		tempRange4.setText(lowTemp + "°" + "/" + highTemp + "°");
	}

	public Dialog createLoadingDialog(Context context) {
		// A spinner that cannot be cancelled by the back key; the caller casts the returned Dialog
		// back to ProgressDialog.
		ProgressDialog mLoadingDialog = new ProgressDialog(context);
		mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoadingDialog.setMessage("Loading...");
		mLoadingDialog.setCancelable(false);
		return mLoadingDialog;
	}

}

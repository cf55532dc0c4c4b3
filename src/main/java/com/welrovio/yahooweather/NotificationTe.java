/*
 * Shows a two-day forecast, for today and tomorrow, from the values that WeatherDataReceiver last
 * stored in AlarmSettings; the notification that receiver posts opens this screen. onCreate drops
 * the title bar, inflates the layout, binds the views and then fills them, so every field is set
 * before it is read. Weekday and condition codes pass through the translators for the device
 * country, and temperatures pass through TemperatureFormatter with the shared unit flag. Nothing
 * here is refreshed after onCreate, so new data appears only when the activity is created again.
 */
package com.welrovio.yahooweather;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welrovio.R;

public class NotificationTe extends Activity implements View.OnClickListener {
	private TextView weekView;
	private TextView weatherView;
	private TextView timeView;
	private TextView highTempView;
	private TextView lowTempView;
	private TextView tomorrowWeekView;
	private TextView tomorrowWeatherView;
	private TextView tomorrowTimeView;
	private TextView tomorrowHighTempView;
	private TextView tomorrowLowTempView;
	private Button exitButton;
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Window features have to be requested before setContentView, so this call cannot move
		// below it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weather_notifidy);
		bindViews();
		fillViews();
	}
	private void bindViews() {
		weekView = (TextView)findViewById(R.id.textview_wek);
		weatherView = (TextView)findViewById(R.id.textview_wea);
		timeView = (TextView)findViewById(R.id.textview_time);
		highTempView = (TextView)findViewById(R.id.textview_hightemp);
		lowTempView = (TextView)findViewById(R.id.textview_lowtemp);
		tomorrowWeekView = (TextView)findViewById(R.id.textview_tomorrowwek);
		tomorrowWeatherView = (TextView)findViewById(R.id.textview_tomorrowwea);
		tomorrowTimeView = (TextView)findViewById(R.id.textview_tomorrowtime);
		tomorrowHighTempView = (TextView)findViewById(R.id.textview_tomorrowhightemp);
		tomorrowLowTempView = (TextView)findViewById(R.id.textview_tomorrowlowtemp);
		exitButton = (Button)findViewById(R.id.exitbutton);
		exitButton.setOnClickListener(this);
	}

	/**
	 * Reads AlarmSettings at the moment of creation. Today's row uses weekDay, weatherText,
	 * dateTime, highTemp and lowTemp, and tomorrow's row uses the matching tomorrow fields.
	 */
	private void fillViews() {
		weekView.setText(WeekdayTranslator.translateWeekday(getApplicationContext(), AlarmSettings.weekDay));
	    weatherView.setText(WeatherTranslator.translateCondition(getApplicationContext(), AlarmSettings.weatherText));
	    timeView.setText(AlarmSettings.dateTime);
	    highTempView.setText(TemperatureFormatter.formatTemperature(AlarmSettings.useCelsius, AlarmSettings.highTemp));
	    lowTempView.setText(TemperatureFormatter.formatTemperature(AlarmSettings.useCelsius, AlarmSettings.lowTemp));
	    
	    tomorrowWeekView.setText(WeekdayTranslator.translateWeekday(getApplicationContext(), AlarmSettings.tomorrowWeek));
	    tomorrowWeatherView.setText(WeatherTranslator.translateCondition(getApplicationContext(), AlarmSettings.tomorrowWeatherText));
	    tomorrowTimeView.setText(AlarmSettings.tomorrowDateTime);
	    tomorrowHighTempView.setText(TemperatureFormatter.formatTemperature(AlarmSettings.useCelsius, AlarmSettings.tomorrowHighTemp));
	    tomorrowLowTempView.setText(TemperatureFormatter.formatTemperature(AlarmSettings.useCelsius, AlarmSettings.tomorrowLowTemp));
		}

	@Override
	public void onClick(View v) {
		// The exit button is the only view registered with this listener, and finish closes the
		// screen.
		if(v == exitButton){
		finish();
	}
	}


}

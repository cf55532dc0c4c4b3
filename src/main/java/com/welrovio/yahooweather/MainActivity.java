package com.welrovio.yahooweather;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.R;

import java.util.Calendar;

/**
 * Settings screen for the two daily weather reminders. It reads and writes the shared
 * AlarmSettings fields and keeps one alarm per receiver class.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private ImageView rightButton;
	private ImageView setTime1Button;
    private ImageView setTime2Button;
	private ImageView switchButton;
	private TextView titleView;
	TextView time1View;
	TextView time2View;
	private AlarmManager alarmManager;
	// 5 = reminders on, 4 = reminders off
	private int switchState;
	public boolean alarmEnabled = true;
	Calendar calendar = Calendar.getInstance();
	private static NotificationManager notificationManager;

	/**
	 * Order matters here. Views must be bound before the switch image is set, and alarmManager
	 * must exist before refreshAlarms schedules anything.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_push_set);
		initViews();
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		alarmEnabled = AlarmSettings.switchOn;
		if (AlarmSettings.switchOn) {
			switchState = 5;
			switchButton.setImageResource(R.drawable.weather_switch_on);
		} else {
			switchButton.setImageResource(R.drawable.weather_switch_off);
			switchState = 4;
		}
		refreshAlarms();
	}

	/**
	 * When on, each slot uses its stored time, or today at 08:00 or 18:00 if the stored time is 0.
	 * scheduleAlarm moves a time already past to the next day, so opening this screen at 09:30
	 * sets the 08:00 default for tomorrow. When off, both alarms are cancelled.
	 */
	void refreshAlarms( ) {	
		new StringBuilder(String.valueOf(AlarmSettings.time1Millis)).toString();
		new StringBuilder(String.valueOf(AlarmSettings.time2Millis)).toString();
		if (switchState == 5) {
			if (AlarmSettings.time1Millis != 0) {
				time1View.setText(AlarmSettings.time1Text);
				scheduleAlarm(AlarmSettings.time1Millis, AlarmReceiver.class);
				Log.d("AAAA", "jkl=="+AlarmSettings.time1Millis);
			}else{
				time1View.setText("08:00");
		    	Calendar calendar1 = Calendar.getInstance();
				calendar1.setTimeInMillis(System.currentTimeMillis());	
				calendar1.set(Calendar.HOUR_OF_DAY, 8);
				calendar1.set(Calendar.MINUTE, 0);
				calendar1.set(Calendar.SECOND, 00);
				calendar1.set(Calendar.MILLISECOND,0);
			     scheduleAlarm(calendar1.getTimeInMillis(), AlarmReceiver.class);
			}
			if (AlarmSettings.time2Millis != 0) {
				time2View.setText(AlarmSettings.time2Text);
				scheduleAlarm(AlarmSettings.time2Millis, AlarmReceiver2.class);
			}else{
				  time2View.setText("18:00");
			    	Calendar calendar2 = Calendar.getInstance();
					calendar2.setTimeInMillis(System.currentTimeMillis());	
					calendar2.set(Calendar.HOUR_OF_DAY, 18);
					calendar2.set(Calendar.MINUTE, 0);
					calendar2.set(Calendar.SECOND, 00);
					calendar2.set(Calendar.MILLISECOND,0);
				     scheduleAlarm(calendar2.getTimeInMillis(), AlarmReceiver2.class);
			}
		} else {
		   cancelAlarm(AlarmReceiver.class);
		   cancelAlarm(AlarmReceiver2.class);
		}
	}
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.button_left);
		rightButton = (ImageView) findViewById(R.id.button_right);
		setTime1Button = (ImageView) findViewById(R.id.settime1button);
		setTime2Button = (ImageView) findViewById(R.id.settime2button);
		switchButton = (ImageView) findViewById(R.id.butoon_key);
		titleView = (TextView) findViewById(R.id.textview_title);
		time1View = (TextView) findViewById(R.id.timeset1view);
		time2View = (TextView) findViewById(R.id.timeset2view);
		titleView.setText(getResources().getString(R.string.texttitle));
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.weather_back_seletor);
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		setTime1Button.setOnClickListener(this);
		setTime2Button.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * These are separate ifs, and a view matches at most one of them. Toggling updates the flags
	 * and images, then refreshAlarms schedules or cancels the alarms.
	 */
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
		if (v == switchButton) {
			if (alarmEnabled) {
				switchButton.setImageResource(R.drawable.weather_switch_off);
				switchState = 4;
				AlarmSettings.switchOn = false;
				alarmEnabled = false;
				setTime1Button.setClickable(false);
				setTime2Button.setClickable(false);
			} else {
				switchButton.setImageResource(R.drawable.weather_switch_on);
				switchState = 5;
				AlarmSettings.switchOn = true;
				alarmEnabled = true;
				setTime1Button.setClickable(true);
				setTime2Button.setClickable(true);
			}
			// Arms or cancels the alarms now, not only when the screen is next opened.
			refreshAlarms();
		}
		if (v == setTime1Button) {
		   showDialog(2);	
		}
		if (v == setTime2Button) {
			showDialog(3);	
		}
	}

	/**
	 * showDialog builds each dialog once per id and reuses it. The picker's initial time therefore
	 * comes from calendar as captured when this activity was created. Ids 2 and 3 must match the
	 * ones passed in onClick; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
	   	case 2:
			return new TimePickerDialog(this,new AlarmTimeSetListener(this),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),false);
	   	case 3:
			return new TimePickerDialog(this,new AlarmTimeSaveListener(this),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),false);	
	    }
		return null;
	}

	/**
	 * The intents differ only by receiver class, and the request code is 0, so each class has one
	 * PendingIntent. A new set replaces that class's earlier alarm, and cancelAlarm matches it.
	 * The alarm fires once; nothing here repeats it. A time already past is set for the same time
	 * on the next day, as AlarmManager fires a past RTC time at once.
	 */
	public void scheduleAlarm(long time, Class broadcastReceiverClass) {
		Intent intent = new Intent(this, broadcastReceiverClass);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(time);
		while (next.getTimeInMillis() <= System.currentTimeMillis()) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		time = next.getTimeInMillis();
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }
	public void cancelAlarm(Class broadcastReceiverClass) {
		Intent intent = new Intent(this, broadcastReceiverClass);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		alarmManager.cancel(pendingIntent);
	}
	
	/**
	 * Left-pads to two characters: 7 gives "07", while 12 stays "12" and 100 stays "100". -5 stays
	 * "-5" because it already has two characters.
	 */
	String padTwoDigits(int digit) {
		String digitStr = "" + digit;
		digitStr = (digitStr.length() == 1) ? "0" + digitStr : digitStr;
		return digitStr;
	}
}

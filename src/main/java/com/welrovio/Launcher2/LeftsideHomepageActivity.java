/*
 * Home screen of the side menu. It shows today's steps, distance, calories and percentage of the
 * daily goal, the watch's Bluetooth state, and buttons to other screens. onCreate builds views and
 * listeners, calls SportDataHandler.loadToday and starts MainService if it is not running. From
 * onStart to onDestroy a HomepageSportsReceiver listens for refresh and connection-lost
 * broadcasts. The screen requests live data with GetSportsDataRequst and stops it with
 * BrakeSendSportsDataRequst, also when the side menu opens or closes. refreshTodayViews derives
 * all figures from the static step total. saveScreenshot writes the window to
 * WELROVIO/WELROVIO.png on external storage.
 */
package com.welrovio.Launcher2;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarel.util.Logger;
import com.jalrarel.service.CheckDataToService;
import com.jalrarel.service.MainService;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;

import java.io.File;
import java.io.FileOutputStream;

public class LeftsideHomepageActivity extends BaseActivity {
	/**
	 * Last computed percentage. It is kept between calls, so a saved goal of 0 or less leaves the
	 * previous value shown.
	 */
	private int progress = 0;
	/**
	 * Default goal, replaced by the saved goal in computeProgress.
	 */
	private int goal = 1000;
	private RoundProgressBar progressBar;
	private TextView stepsText;
	private TextView kmText;
	private TextView kmUnitText;
	private TextView titleView;
	/**
	 * Static and shared by all instances. This class only reads it: while it is false, a signed-in
	 * user's visit starts CheckDataToService.
	 */
	public static boolean serviceStarted = false;

	private TextView caloriesText;
	private TextView spotsPercentText;
	private TextView bindText;
	private TextView sportsDateText;
	private Button bindButton;
	SportDataHandler sportsData;
	private BluetoothAdapter bluetoothAdapter = null;
	private boolean useMileUnit;
	private Context appContext = this;
	private Context context = this;
	protected static final Intent accessibilitySettingsIntent = new Intent(
			Settings.ACTION_ACCESSIBILITY_SETTINGS);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftside_homepage_fragment);
		useMileUnit = DataHelper.getInstance().isUnitImperial(context);
		initViews();
		// Must follow initViews, which creates sportsData; in the other order the call would hit a
		// null reference.
		sportsData.loadToday(this);
		if (MainService.isRunning == false) {
			MainService.start();
		}
	}

	private void initViews() {
		sportsData = new SportDataHandler();
		kmUnitText = (TextView) findViewById(R.id.sport_km_unit);
		caloriesText = (TextView) findViewById(R.id.sport_calories_num);
		kmText = (TextView) findViewById(R.id.sport_km_num);
		stepsText = (TextView) findViewById(R.id.sport_steps_num);
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.accessories_leftside_homepage);
		// Normal attach share to friends
		((ImageView) findViewById(R.id.shareButton))
				.setOnClickListener(new ShareClickListener(this));

		TextView loginButton = (TextView) findViewById(R.id.main_btn_below);
		// An empty session id selects the login label. Only a signed-in user can trigger the
		// data-check service.
		if (UserInfo.sessionId.equals("")) {
			loginButton.setText(R.string.lgoin_or_register);
		} else {
			loginButton.setText(UserInfo.nickname);
			if (serviceStarted == false) {

				if (DataHelper.getInstance().isNetworkConnected(appContext)) {
					Intent i_cds = new Intent(appContext,
							CheckDataToService.class);
					startService(i_cds);

				} else {
					// With no network the service is not started, and a toast asks the user to
					// check the connection.
					DataHelper.getInstance().showCheckNetworkToast(appContext);
				}
			}
		}
		loginButton.setOnClickListener(new HomepageLoginClickListener(this));

		bindButton = (Button) findViewById(R.id.accessories_bind);
		bindText = (TextView) findViewById(R.id.accesories_bind_text);
		bindButton.setOnClickListener(new BindButtonClickListener(this));
		// Relies on bindButton and bindText being assigned just above, since it sets both.
		updateBindState();
		progressBar = (RoundProgressBar) findViewById(R.id.SportsProgressBar1);
		spotsPercentText = (TextView) findViewById(R.id.text_spotspercentage);
		sportsDateText = (TextView) findViewById(R.id.text_sportsdate);
		((ImageView) findViewById(R.id.image_circle_down))
				.setOnClickListener(new HomepageSleepClickListener(this));
		((ImageView) findViewById(R.id.image_circle_up))
				.setOnClickListener(new HomepageSportsClickListener(this));

		((ImageView) findViewById(R.id.image_refresh_data))
				.setOnClickListener(new HomepageRefreshClickListener(this));
		// Bottom buttons
		((ImageView) findViewById(R.id.main_bottom_image1))
				.setOnClickListener(new HomepageWatchClickListener(this));
		((ImageView) findViewById(R.id.main_bottom_image2))
				.setOnClickListener(new HomepageSettingClickListener(this));
		((ImageView) findViewById(R.id.main_bottom_image3))
				.setOnClickListener(new PushClickListener(this));
	}

	/**
	 * Reads the goal saved by the step-goal setting (prefs filename, key keyname, default 10000)
	 * and returns steps*100/goal by integer division. For example, 2350 steps with goal 10000
	 * gives 23. The result exceeds 100 once the goal is passed.
	 */
	private int computeProgress(int steps) {
		SharedPreferences steps_target = this.getSharedPreferences("filename",
				MODE_PRIVATE);
		String str = steps_target.getString("keyname", "10000");
		int syncStepTarget = Integer.valueOf(str.trim());
		if (syncStepTarget > 0) {
			goal = syncStepTarget;

			if (steps > 0)
				progress = (steps * 100) / goal;
			else
				progress = 0;
		}

		return progress;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The accessibility prompt appears on each start unless skipAccessibilityPrompt is set or
		// MainService reports accessibility as enabled.
		if (UserInfo.skipAccessibilityPrompt == false) {
			if (MainService.isAccessibilityEnabled() == false) {
				showAccessibilityDialog();
			}

		}
		// Start listening refresh data change
		IntentFilter intentFilter = new IntentFilter(
				"RefreshSportsActivitydata");
		// The same receiver handles both the data-refresh action and the connection-lost action.
		registerReceiver(receiver, intentFilter);
		IntentFilter filter_disconnect = new IntentFilter(
				"BTConnectLostRefreshSportsActivity");
		registerReceiver(receiver, filter_disconnect);
		Intent intent = new Intent();
		intent.setAction("GetSportsDataRequst");
		// Asks for sports data to be sent. onDestroy and an opened menu send the matching stop
		// request.
		sendBroadcast(intent);
	}

	/**
	 * Shows one of three states. With the adapter on and the watch connected, the bind text is
	 * black. With the adapter on but not connected, the text is red and becomes clickable through
	 * UnbindClickListener. With the adapter off, a red Bluetooth prompt is shown. A device without
	 * a Bluetooth adapter leaves the views unchanged.
	 */
	final void updateBindState() {
		// Need to change bt status view
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			Logger.log(
					"mBluetoothAdapter",
					"getAddress:"
							+ bluetoothAdapter.getAddress()
							+ "-getName-"
							+ bluetoothAdapter.getName()
							+ "isEnabled:"
							+ bluetoothAdapter.isEnabled()
							+ "NewSportData.SPP_CONNECTED:"
							+ MainService.getInstance().connection.isConnected());
			bindText = (TextView) findViewById(R.id.accesories_bind_text);
			if (bluetoothAdapter.isEnabled()) {
				if (MainService.getInstance().connection.isConnected()) {
					bindText.setText(getText(R.string.accessories_bind_msg));
					bindButton.setText(getText(R.string.accessories_bind));
					bindText.setTextColor(Color.BLACK);
				} else {
					bindText.setText(getText(R.string.accessories_unbind_msg));
					bindText.setTextColor(Color.RED);
					bindButton.setText(getText(R.string.accessories_unbind));
					bindText.setOnClickListener(new UnbindClickListener(this));
				}
			} else {
				bindText.setText(getText(R.string.accessories_BT_msg));
				bindButton.setText(getText(R.string.accessories_BT));
				bindText.setTextColor(Color.RED);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Imperial units use one of two mile labels, chosen by whether the UI language is Chinese;
		// metric always uses the km label.
		if (useMileUnit) {
			if (isChineseLocale()) {
				kmUnitText.setText(R.string.leftside_mile_unit);
			} else {
				kmUnitText.setText(R.string.leftside_mile2_unit);
			}
		} else {
			kmUnitText.setText(R.string.leftside_km_unit);
		}
		// Runs on every resume, so returning from the Bluetooth settings shows the current state.
		updateBindState();
		refreshTodayViews();
	}

	private boolean isChineseLocale() {
		String language = this.getResources().getConfiguration().locale
				.getLanguage();
		if (language.endsWith("zh")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		Intent intent = new Intent();
		// Stops the data stream before the receiver is unregistered.
		intent.setAction("BrakeSendSportsDataRequst");
		sendBroadcast(intent);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void onStateChanged(boolean isOpen) {
		// Opening the menu pauses live data and closing it requests data again, so updates flow
		// only while the content is in view.
		if (isOpen) {
			Intent intent = new Intent();
			intent.setAction("BrakeSendSportsDataRequst");
			sendBroadcast(intent);
		} else {
			Intent intent = new Intent();
			intent.setAction("GetSportsDataRequst");
			sendBroadcast(intent);
		}
	}

	/**
	 * Reads SportDataHandler's static today and sportTotal rather than sportsData. Distance is
	 * rounded by toRoundedFloat, and calories are computed from the unrounded distance.
	 */
	final void refreshTodayViews() {
		String date = SportDataHandler.today;
		String steps = String.valueOf(SportDataHandler.sportTotal);
		float kmNumber = DataHelper.getInstance().getDistanceKm(appContext,
				SportDataHandler.sportTotal);
		String kilometer = String.valueOf(DataHelper.getInstance()
				.toRoundedFloat(kmNumber));
		String calories = String.valueOf(DataHelper.getInstance()
				.calculateCalories(appContext, kmNumber));
		updateViews(date, steps, kilometer, calories);
	}

	final void updateViews(String date, String steps, String kilometer,
			String calories) {
		sportsDateText.setText(date);
		stepsText.setText(steps);
		kmText.setText(kilometer);
		caloriesText.setText(calories);
		// steps must be a plain integer string, as refreshTodayViews passes it. Here percent and
		// progress hold the same value.
		int percent = computeProgress(Integer.valueOf(steps));
		progressBar.setProgress(percent);
		spotsPercentText.setText(String.valueOf(progress) + "%");
	}

	/**
	 * Created with the activity, before onStart registers it.
	 */
	private final BroadcastReceiver receiver = new HomepageSportsReceiver(this);

	/**
	 * Captures the decor view's drawing cache, which is the whole window, as a PNG at
	 * WELROVIO/WELROVIO.png under external storage. It creates the folder and file when absent,
	 * and prints errors instead of throwing them.
	 */
	final void saveScreenshot() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		Bitmap bitmap = Bitmap.createBitmap(display.getWidth(),
				display.getHeight(), Bitmap.Config.ARGB_8888);
		View decorView = getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		Bitmap screenshot = decorView.getDrawingCache();
		String directory = getExternalStoragePath() + "/WELROVIO";
		FileOutputStream outStream;
		try {
			File dir = new File(directory);
			String filename = directory + "/WELROVIO.png";
			File file = new File(filename);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			outStream = new FileOutputStream(file);
			if (outStream != null) {
				// The quality value has no effect for PNG, which is lossless.
				screenshot.compress(Bitmap.CompressFormat.PNG, 90, outStream);
				outStream.flush();
				outStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the external storage root when it is mounted, and an empty string otherwise, in
	 * which case callers' paths begin at /WELROVIO.
	 */
	final String getExternalStoragePath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir == null ? "" : sdDir.toString();
	}

	/**
	 * show() comes before setContentView so that the custom layout replaces the dialog's built-in
	 * content. Cancel dismisses the dialog, OK goes to HomepageDialogClickListener, and the
	 * checkbox reports to CheckedChangeListener.
	 */
	private void showAccessibilityDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.my_alertdialog_checkbox);
		TextView title = ((TextView) window.findViewById(R.id.tv_title));
		TextView content = ((TextView) window.findViewById(R.id.tv_content));
		CheckBox checkbox = ((CheckBox) window.findViewById(R.id.checkbox));

		Button btnLeft = ((Button) window.findViewById(R.id.btnLeft));
		Button btnRight = ((Button) window.findViewById(R.id.btnRight));
		title.setText(R.string.accessibility_prompt_title);
		content.setText(R.string.accessibility_prompt_content);
		checkbox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		btnLeft.setText(R.string.cancel);
		btnLeft.setOnClickListener(new DialogDismissListener(this, dialog));

		btnRight.setText(R.string.ok);
		btnRight.setOnClickListener(new HomepageDialogClickListener(this,
				dialog));
	}
}

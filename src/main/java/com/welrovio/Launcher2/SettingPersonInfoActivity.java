/*
 * Shows and edits the user's profile: nickname, gender, height, weight and birthday. onCreate
 * reads the stored values through DataHelper, picks metric or imperial display, and gives each row
 * a listener that receives this activity. Gender is chosen in showGenderDialog, and height and
 * weight in showWheelDialog. Height and weight are stored as whole centimetres and kilograms.
 * updateHeightWeightViews converts them for imperial display, and onFtInConfirmed and
 * onLbConfirmed convert picked imperial values back before saveHeight and saveWeight write them to
 * the USER_INFO preferences and to the static UserInfo fields.
 */
package com.welrovio.Launcher2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;
import com.welrovio.calc.WheelTextAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SettingPersonInfoActivity extends Activity {
	private Calendar calendar = null;
	private TextView nicknameView;
	TextView sexView;
	TextView heightView;
	TextView weightView;
	private TextView birthdayView;
	private ImageView backButton;
	private String nickname;
	private String gender;
	private String height;
	private String weight;
	private String birthday;

	/**
	 * In imperial mode heightView holds whole feet and heightInView holds inches, with ftMarkView
	 * and inchMarkView showing the ' and " marks after them; metric mode hides both marks.
	 */
	TextView heightInView;
	TextView inchMarkView;
	TextView ftMarkView;
	TextView heightUnitView;
	TextView weightUnitView;
	String pickedInchValue;
	String pickedMainValue;
	/**
	 * Set only in onCreate from DataHelper, so a unit change made elsewhere shows only after this
	 * activity is created again; it picks both the display and the wheel lists.
	 */
	boolean imperial;
	/** True while the wheel dialog shows the inch wheel (imperial height). */
	boolean otherValuesShown;
	Context context;
	HashMap extras = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call has to stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_personinfo_activity_layout);
		context = this;
		nickname = DataHelper.getInstance().getUserPref(this,
				"NICK_NAME");
		gender = DataHelper.getInstance().getUserPref(this,
				"GENDER");
		height = DataHelper.getInstance().getUserPref(this,
				"HEIGHT");
		weight = DataHelper.getInstance().getUserPref(this,
				"WEIGHT");
		birthday = DataHelper.getInstance().getUserPref(this,
				"BIRTHDAY");
		imperial = DataHelper.getInstance().isUnitImperial(context);
		heightUnitView = (TextView) findViewById(R.id.height_cm);
		weightUnitView = (TextView) findViewById(R.id.weight_kg);
		ftMarkView = (TextView) findViewById(R.id.height_ft);
		heightInView = (TextView) findViewById(R.id.heightIn_value);
		inchMarkView = (TextView) findViewById(R.id.height_in);
		inchMarkView.setText("\"");
		ftMarkView.setText("'");

		nicknameView = (TextView) findViewById(R.id.nickname1);
		sexView = (TextView) findViewById(R.id.sex1);
		heightView = (TextView) findViewById(R.id.height1);
		weightView = (TextView) findViewById(R.id.weight1);
		birthdayView = (TextView) findViewById(R.id.birthday1);

		nicknameView.setText(nickname);
		Log.i("tester123", "UserInfo.gender:" + UserInfo.gender);

		// The stored gender must be non-null here; "0" shows the man label, "1" the woman label,
		// and any other value leaves sexView with its layout text.
		if (gender.equals("0")) {
			sexView.setText(R.string.ziliao_man);
		} else if (gender.equals("1")) {
			sexView.setText(R.string.ziliao_woman);
		}

		birthdayView.setText(birthday);
		// Imperial: the unit label beside the height is hidden and the ' and " marks label the
		// numbers instead; updateHeightWeightViews fills the views and also rewrites the imperial
		// unit prefs each time the screen opens.
		if (imperial) {
			heightUnitView.setText(R.string.ziliao_ft);
			heightUnitView.setVisibility(View.GONE);
			weightUnitView.setText(R.string.ziliao_lb);
			updateHeightWeightViews();
		} else {
			// Metric: the stored centimetre and kilogram strings are shown unchanged, with cm and
			// kg labels.
			ftMarkView.setVisibility(View.GONE);
			inchMarkView.setVisibility(View.GONE);
			heightUnitView.setText(R.string.ziliao_cm);
			weightUnitView.setText(R.string.ziliao_kg);

			heightView.setText(height);
			weightView.setText(weight);

		}

		((TextView) findViewById(R.id.text_back_top_tab))
				.setText(R.string.accessories_leftside_aboutme);
		backButton = (ImageView) findViewById(R.id.back_top_tab);
		calendar = Calendar.getInstance();
		calendar.get(Calendar.YEAR);
		calendar.get(Calendar.MONTH);
		calendar.get(Calendar.DAY_OF_MONTH);



		RelativeLayout nicknameLayout = (RelativeLayout) findViewById(R.id.nicknameLayout);
		nicknameLayout.setOnClickListener(new OpenNicknameListener(this));

		RelativeLayout sexLayout = (RelativeLayout) findViewById(R.id.sexLayout);
		sexLayout.setOnClickListener(new PersonInfoClickListener(this));

		RelativeLayout heightLayout = (RelativeLayout) findViewById(R.id.heightLayout);
		heightLayout.setOnClickListener(new HeightClickListener(this));

		RelativeLayout weightLayout = (RelativeLayout) findViewById(R.id.weightLayout);
		weightLayout.setOnClickListener(new WeightClickListener(this));


		RelativeLayout birthdayLayout = (RelativeLayout) findViewById(R.id.birthdayLayout);
		birthdayLayout.setOnClickListener(new BirthdayClickListener(this));

		backButton.setOnClickListener(new LeftsideSettingClickListener(this));

	}

	/**
	 * Converts the stored metric height and weight into imperial display values and saves them as
	 * unit preferences. The whole part of the feet value becomes feet and the fraction times 12,
	 * rounded, becomes inches. For example, 5.75 ft shows as 5 and 9 (0.75 × 12 = 9). A fraction
	 * above about 0.958 rounds to 12 inches, which carries into feet.
	 */
	public void updateHeightWeightViews() {
		// height and weight must be whole-number strings, as saveHeight and saveWeight store them;
		// Integer.parseInt throws NumberFormatException for anything else.
		int height_temp = Integer.parseInt(height);
		double tempHeight = DataHelper.getInstance().cmToFeet(height_temp);
		Log.d("unitconv", "厘米转英尺temp" + "Height:" + tempHeight);
		// tempHeight % 1 keeps the fractional feet, and subtracting it leaves the whole feet still
		// as a double.
		double inValue = tempHeight % 1;
		Log.d("unitconv", "inValue:" + inValue);
		double ftValue = tempHeight - inValue;
		Log.d("unitconv", "ftValue:" + ftValue);
		int intValue = (int) Math.rint(inValue * 12);
		if (intValue == 12) {
			ftValue += 1;
			intValue = 0;
		}
		Log.d("unitconv", "intValue:" + intValue);
		// The int cast drops the trailing .0, so feet show as "5" rather than "5.0".
		String addfeetString = String.valueOf((int) ftValue);
		heightView.setText(addfeetString);
		String addinString = String.valueOf(intValue);
		heightInView.setText(addinString);
		// Saved in the form feet|inches, e.g. "5|9", under the unit pref key height.
		DataHelper.getInstance().saveUnitPref(
				context,
				(new StringBuilder()).append(addfeetString).append("|")
						.append(addinString).toString(), "height");
		// A zero inch value hides both the inch number and its mark, so 6 ft 0 in shows only as
		// 6'.
		if(heightInView.getText().toString().trim().equals("")||heightInView.getText().toString().trim().equals("0")){
			inchMarkView.setVisibility(View.GONE);
			heightInView.setVisibility(View.GONE);
		}
		
		int weight_temp = Integer.parseInt(weight);
		double tempWeight = DataHelper.getInstance().kgToLb(weight_temp);
		Log.d("unitconv", weight_temp + "千克转磅" + " tempWeight:" + tempWeight);
		// Math.rint rounds a .5 tie to the even integer, so 154.5 lb shows and is saved as 154.
		String addlbString = String.valueOf((int) Math.rint(tempWeight));
		weightView.setText(addlbString);
		DataHelper.getInstance().saveUnitPref(context, addlbString, "weight");
	}

	final void showGenderDialog() {
		// Both buttons' listeners receive the same editor on USER_INFO; the positive button is man
		// and the negative button is woman.
		SharedPreferences settings = getSharedPreferences(
				"USER_INFO", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.SettingPersonInfoActivity_title);
		builder.setMessage(R.string.SettingPersonInfoActivity_msg);
		builder.setPositiveButton(R.string.SettingPersonInfoActivity_man,
				new GenderManListener(this, editor));
		builder.setNegativeButton(R.string.SettingPersonInfoActivity_woman,
				new GenderWomanListener(this, editor));
		builder.create();
		builder.show();
		
	}

	// 身高，体重 选单
	static List wheelInchList = new ArrayList();
	/**
	 * Option lists for the wheels. They are static, so they are built once per class load and
	 * shared by every dialog. wheelInchList holds inches 0–11 (12 entries), wheelCmValues holds
	 * 91–241 cm, wheelKgList holds 32–255 kg and wheelLbList holds 71–562 lb.
	 */
	static List wheelFtList = new ArrayList();
	static List wheelCmValues = new ArrayList();
	static List wheelKgList = new ArrayList();
	static List wheelLbList = new ArrayList();
	static {
		for (int i = 0; i <= 11; i++) {
			wheelInchList.add(i + "");
		}
		// Arrays.asList returns a fixed-size list, so calling add or remove on wheelFtList throws
		// UnsupportedOperationException.
		wheelFtList = Arrays.asList("3", "4", "5", "6", "7");
		for (int i = 91; i <= 241; i++) {
			wheelCmValues.add(i + "");
		}

		for (int i = 32; i <= 255; i++) {
			wheelKgList.add(i + "");
		}

		for (int i = 71; i <= 562; i++) {
			wheelLbList.add(i + "");
		}
	}

	public void showWheelDialog(String flag) {
		otherValuesShown = flag.equals("height") && imperial;
		View v = LayoutInflater.from(SettingPersonInfoActivity.this).inflate(
				R.layout.select_height_values, null);

		// One style object is shared by both wheels: blue size-20 text for the selected item over
		// grey size-16 text.
		WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
		style.selectedTextColor = Color.parseColor("#0288ce");
		style.selectedTextSize = 20;
		style.textColor = Color.GRAY;
		style.textSize = 16;

		WheelView mainView = (WheelView) v.findViewById(R.id.main_wheelview);

		mainView.setWheelAdapter(new WheelTextAdapter(
				SettingPersonInfoActivity.this));

		mainView.setStyle(style);
		mainView.setSkin(WheelView.Skin.Holo);
		mainView.setWheelSize(5);
		// The inch wheel is always built with 0–11 and an in label. It stays visible only for
		// imperial height and is hidden in the other three cases.
		final WheelView otherView = (WheelView) v
				.findViewById(R.id.other_wheelview);
		otherView.setWheelAdapter(new WheelTextAdapter(
				SettingPersonInfoActivity.this));
		otherView.setWheelData(wheelInchList);
		otherView.setStyle(style);
		otherView.setSkin(WheelView.Skin.Holo);
		otherView.setWheelSize(5);
		otherView.setExtraText("in", Color.parseColor("#0288ce"), 40, 80);

		// Any flag other than "height" is handled as weight, both here and in the dialog title.
		if (flag.equals("height")) {

			if (imperial) {
				mainView.setWheelData(wheelFtList);
				mainView.setExtraText("ft", Color.parseColor("#0288ce"), 40, 80);
				// The wheel is preselected from the text on screen, not from the stored
				// preference. Its index is the position of the matching entry, e.g. "5" is index 2
				// in the 3–7 list.
				String strHeightFtValue = heightView.getText().toString()
						.trim();
				Log.d("shanghai", "strHeightInValue:" + strHeightFtValue);
				int temp;
				if(!strHeightFtValue.isEmpty()){
					for (temp = 0; temp < wheelFtList.size(); temp++) {
						 if (((String) wheelFtList.get(temp)).equals(strHeightFtValue)) {
						 break;
						 }
					}
					// A value not in the list, or one at index 0, makes no selection call, so the
					// wheel keeps its own default.
					if (temp == wheelFtList.size()){
						temp = 0;
					}
					if (temp != 0) {
						Log.d("shanghai", "tempValues:" + temp);
						mainView.setSelection(temp);
					}
				}
				
				String strHeightInValue = heightInView.getText().toString()
						.trim();
				Log.d("shanghai", "strHeightInValue:" + strHeightInValue);
				// Inches are matched the same way, e.g. "9" is index 9 because the list starts at
				// 0; a hidden zero-inch view still holds "0", so nothing is selected.
				if(!strHeightInValue.isEmpty()){
					for (temp = 0; temp < wheelInchList.size(); temp++) {
						Log.d("shanghai", temp+":" + (String) wheelInchList.get(temp));
						if (((String) wheelInchList.get(temp)).equals(strHeightInValue))
							break;
					}
					if (temp == wheelInchList.size())
						temp = 0;
					if (temp != 0) {
						otherView.setSelection(temp);
						Log.d("shanghai", "temp:" + temp);
					}
				}
				
				
				
			} else {
				// Metric height uses one cm wheel; the index is the value minus 91, so 170 cm is
				// index 79.
				mainView.setWheelData(wheelCmValues);

				mainView.setExtraText("cm", Color.parseColor("#0288ce"), 40, 80);
				otherView.setVisibility(View.GONE);
				String strHeightCmValue = heightView.getText().toString()
						.trim();
				Log.d("shanghai", "strHeightCmValue:" + strHeightCmValue);
				int temp=0;
				if(!strHeightCmValue.isEmpty()){
					for (temp = 0; temp < wheelCmValues.size(); temp++) {
						Log.d("shanghai", temp+"cmlist.get(i):"
								+ (String) wheelCmValues.get(temp));
						if (((String) wheelCmValues.get(temp))
								.equals(strHeightCmValue))
							break;
					}
					if (temp == wheelCmValues.size()){
						temp = 0;
					}

					if (temp != 0) {
						
						Log.d("shanghai", "temp:" + temp);
						mainView.setSelectionFromTop(temp, 0);
					}

				
				}
			}
		} else {

			if (imperial) {
				// Imperial weight: the index is the value minus 71, so 154 lb is index 83.
				mainView.setWheelData(wheelLbList);
				mainView.setExtraText("lb", Color.parseColor("#0288ce"), 40, 80);
				String strWeightLbValue = weightView.getText().toString()
						.trim();
				Log.d("shanghai", "strHeightLBValue:" + strWeightLbValue);
				int temp = 0;
				if(!strWeightLbValue.isEmpty()){
					for (temp = 0; temp < wheelLbList.size(); temp++) {
						Log.d("shanghai", temp+"cmlist.get(i):"
								+ (String) wheelLbList.get(temp));
						if (((String) wheelLbList.get(temp))
								.equals(strWeightLbValue))
							break;
					}
					if (temp == wheelLbList.size()){
						temp = 0;
					}
					if (temp != 0) {
						Log.d("shanghai", "temp:" + temp);
						mainView.setSelectionFromTop(temp, 0);
					}
				
				}
			} else {
				// Metric weight: the index is the value minus 32, so 70 kg is index 38.
				mainView.setWheelData(wheelKgList);

				mainView.setExtraText("kg", Color.parseColor("#0288ce"), 40, 80);

				String strWeightKgValue = weightView.getText().toString()
						.trim();
				Log.d("shanghai", "strHeightLBValue:" + strWeightKgValue);
				int temp = 0;
				if(!strWeightKgValue.isEmpty()){
					for (temp = 0; temp < wheelKgList.size(); temp++) {
						Log.d("shanghai", temp+"cmlist.get(i):"
								+ (String) wheelKgList.get(temp));
						if (((String) wheelKgList.get(temp))
								.equals(strWeightKgValue))
							break;
					}
					if (temp == wheelKgList.size())
						temp = 0;

					if (temp != 0) {
						Log.d("shanghai", "temp:" + temp);
						mainView.setSelectionFromTop(temp, 0);
					}
				
				}
			}

			otherView.setVisibility(View.GONE);
		}
		
		// The main wheel's listener also receives flag, while the inch wheel's listener receives
		// only this activity.
		mainView.setOnWheelItemSelectedListener(new WheelItemSelectedListener(
				this,flag));
		
		otherView.setOnWheelItemSelectedListener(new WheelSelectListener(this));

		AlertDialog.Builder wheelbuider = new AlertDialog.Builder(
				SettingPersonInfoActivity.this);
		if(flag.equals("height")){
			wheelbuider.setTitle(SettingPersonInfoActivity.this.getText(R.string.individual_height));
		}else{
			wheelbuider.setTitle(SettingPersonInfoActivity.this.getText(R.string.individual_width));
		}
		
		// Cancel is the neutral button; OK goes to HeightWeightConfirmListener with the same flag
		// that chose the wheel lists.
		wheelbuider
				.setView(v)
				.setNeutralButton(
						getText(R.string.UserReister_cancel),
						new NoOpDialogListener(this))
				.setPositiveButton(getText(R.string.UserReister_OK),
						new HeightWeightConfirmListener(this, flag)).create()
				.show();

	}

	/**
	 * Feet may be a decimal string and inches must be a whole-number string; Double.valueOf or
	 * Integer.valueOf throws NumberFormatException otherwise. The inches are turned into feet and
	 * added, so feetToCm gets a single value in one unit.
	 */
	public void onFtInConfirmed(String ft, String in) {

		double ftValues = Double.valueOf(ft).doubleValue();
		Log.d("unitconv", "ftValuesLog:" + ftValues);
		int inches = Integer.valueOf(in).intValue();
		double inValues = DataHelper.getInstance().inchesToFeet(inches);
		ftValues += inValues;
		Log.d("unitconv", "ftValuesLog:" + ftValues + ",changeInt:"
				+ inValues);

		Log.d("unitconv", ft + "," + in + "英尺转换为厘米："
				+ Math.rint(DataHelper.getInstance().feetToCm(ftValues)));
		// Math.rint rounds a .5 tie to even, and the cast leaves whole centimetres, the form that
		// updateHeightWeightViews parses back.
		int cmValue = (int) Math.rint(DataHelper.getInstance()
				.feetToCm(ftValues));
		Log.d("unitconv", "cmValue:" + cmValue);
		saveHeight(String.valueOf(cmValue));

	}

	/**
	 * The pound string is converted to kilograms and rounded with Math.rint to a whole number,
	 * matching the integer form that updateHeightWeightViews parses.
	 */
	public void onLbConfirmed(String lb) {
		double tempValue = DataHelper.getInstance().lbToKg(
				Double.valueOf(lb).doubleValue());
		Log.d("unitconv", lb + "磅转千克tempValue:" + tempValue);
		int kgValue = (int) Math.rint(tempValue);
		Log.d("unitconv", "kgValue:" + kgValue);
		saveWeight(String.valueOf(kgValue));

	}

	/**
	 * Writes WEIGHT under the key name onCreate reads through DataHelper; commit writes
	 * synchronously before returning, and the static UserInfo.weight is updated as well.
	 */
	public void saveWeight(String wTemp) {
		SharedPreferences settings = getSharedPreferences(
				"USER_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();// 转换为可编辑的
		editor.putString("WEIGHT", wTemp);
		editor.commit();
		UserInfo.weight = wTemp;
	}

	/**
	 * Same as saveWeight, but for HEIGHT and UserInfo.height.
	 */
	public void saveHeight(String hTemp) {
		SharedPreferences settings = getSharedPreferences(
				"USER_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();// 转换为可编辑的
		editor.putString("HEIGHT", hTemp);
		editor.commit();
		UserInfo.height = hTemp;
	}

	/**
	 * Back starts LeftsideSettingActivity and finishes this screen; the key event is then still
	 * passed on to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			Intent i = new Intent(this, LeftsideSettingActivity.class);
			startActivity(i);
			finish();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

}

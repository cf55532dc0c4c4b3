/*
 * Settings screen of the left-side menu. It shows a login prompt or the user's nickname under the
 * main button, a metric/imperial radio pair seeded from the unit DataHelper has stored, a
 * three-entry settings list, and a logout button. Each control hands this activity to its own
 * listener class. Login state is read only from the static UserInfo.sessionId, where an empty
 * string means logged out. logout() is the one place here that clears both the stored USER_INFO
 * preferences and the in-memory UserInfo fields.
 */
package com.welrovio.Launcher2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarel.util.Logger;
import com.welrovio.Launcher1.LoginActivity;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
 public class LeftsideSettingActivity extends BaseActivity {

    private TextView titleText;	
	private ListView settingList;
    public int selectedIndex = 0;
    Context context = this;
    /**
     * True when DataHelper reports imperial units. It only chooses which radio button starts
     * checked.
     */
    boolean unitFlag;
    private RadioButton metricRadio;
    private RadioButton imperialRadio;
    static String cardTitle = "杉德卡金额查询";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftside_setting_fragment);
		
	    titleText = (TextView) findViewById(R.id.titleText);
	    titleText.setText(getText(R.string.accessories_leftside_setting));
        
	    TextView btn_below_text = (TextView) findViewById(R.id.main_btn_below);
		// This relies on UserInfo.sessionId never being null; it starts as "" and logout() sets it
		// back to "".
		if (UserInfo.sessionId.equals(""))
			btn_below_text.setText(R.string.lgoin_or_register);
		else
			btn_below_text.setText(UserInfo.nickname);
        btn_below_text.setOnClickListener(new SettingLoginClickListener(LeftsideSettingActivity.this));   
        
        
        // 公英制单位切换
		unitFlag = DataHelper.getInstance().isUnitImperial(context);		
		metricRadio = (RadioButton) findViewById(R.id.radioButton1);
		imperialRadio = (RadioButton) findViewById(R.id.radioButton2);
		Logger.debug("zhaoming", "isBoolean:"+unitFlag);
		// Exactly one button is checked before the listeners are attached below, so this initial
		// state does not fire SettingSwitchOnListener or SettingSwitchOffListener.
		if (unitFlag)
			imperialRadio.setChecked(true);
		else
			metricRadio.setChecked(true);		
		metricRadio.setOnCheckedChangeListener(new SettingSwitchOffListener(LeftsideSettingActivity.this));
		imperialRadio.setOnCheckedChangeListener(new SettingSwitchOnListener(LeftsideSettingActivity.this));
        
		
		settingList = (ListView) findViewById(R.id.setting_list_id);
		
		// The positions in buildMenuItems() are the positions SettingItemClickListener receives: 0
		// about, 1 change password, 2 sports goal.
		SleepListAdapter adapter = new SleepListAdapter(
				LeftsideSettingActivity.this, android.R.layout.simple_list_item_1, buildMenuItems());

		
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(new SettingItemClickListener(LeftsideSettingActivity.this));
		
		Button loginOutBtn = (Button) findViewById(R.id.login_out_btn);
		loginOutBtn.setOnClickListener(new SettingResetClickListener(LeftsideSettingActivity.this));
	}

	/**
	 * Logged in: blanks every USER_INFO key, resets the UserInfo profile, opens LoginActivity and
	 * closes this screen. Logged out: only shows a toast, and nothing is cleared.
	 */
	public void logout() {
		  Logger.debug("zhaoming", "UserInfo.sessionid:"+UserInfo.sessionId);
		  if (!UserInfo.sessionId.isEmpty()) {
			  SharedPreferences userInfo=getSharedPreferences("USER_INFO", MODE_PRIVATE);  
			  SharedPreferences.Editor editor = userInfo.edit();
		      editor.putString("PHONE", "");
		      editor.putString("PASSWORD", "");
		      editor.putString("NICK_NAME", "");
		      editor.putString("SESSION_ID", "");
		      editor.putString("WEIGHT", "");
		      editor.putString("HEIGHT", "");
		      editor.putString("GENDER", "");
		      editor.putString("BIRTHDAY", "");
		      editor.putString("EMAIL", "");
		      // commit() writes synchronously, so the blanked values are stored before
		      // LoginActivity starts and reads them.
		      editor.commit();
		      
		      //清空数据
		      UserInfo.sessionId = "";
		      UserInfo.phone = "";
		      UserInfo.password = "";
		      UserInfo.nickname = "";
		      // Unlike the preferences, which are all blanked, weight, height, gender and birthday
		      // get fixed default values here. genderText, updateFlag and loginInfo are not
		      // touched.
		      UserInfo.weight = "60";
		      UserInfo.height = "175";
		      UserInfo.gender = "0";
		      UserInfo.birthday = "2014-07-30";
		      UserInfo.email = "";
		      
		      // The activity is finished, so Back from the login screen cannot return to this
		      // logged-out settings screen.
		      startActivity(new Intent(LeftsideSettingActivity.this, LoginActivity.class));
		      finish();
		    } else {
		          Toast.makeText(this, R.string.SettingPersonInfoActivity_lgion, Toast.LENGTH_SHORT).show();
		        }

	}
	
	/**
	 * A raw List of label strings; the order of the add calls fixes the item positions.
	 */
	final List buildMenuItems() {
		List menuItems = new ArrayList();   
		menuItems.add(getString(R.string.accessories_leftside_aboutme));
		
		
		menuItems.add(getString(R.string.accessories_leftside_changepassword));   
		menuItems.add(getString(R.string.accessories_leftside_sportsgoal));  
		return menuItems;
       }
        
    @Override
    public boolean handleTouchEvent(MotionEvent event) {
    	return true;
    }
    
    @Override
    protected void onResume() {
    	// The radio labels are read from resources on every resume, not only in onCreate.
    	super.onResume();
    	metricRadio.setText(getText(R.string.leftside_unit_metric_system));//设置公制
    	imperialRadio.setText(getText(R.string.leftside_unit_imperial_unit));//设置英制
    }
}

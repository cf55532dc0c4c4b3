/*
 * Shows the settings screen: a title, a login or nickname label, a four-row list and a logout
 * button, each wired to its own listener. The order in getSettingTitles (about, change password,
 * sports goal, change) fixes the positions SettingItemClickListener receives.
 */
package com.android.rwatch.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovio.Launcher2.UserInfo;
import com.welrovio.Launcher2.SleepListAdapter;
import com.welrovio.R;
import com.jalrarel.util.Logger;
import com.welrovio.Launcher2.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LeftsideSettingActivity extends BaseActivity {
	
	protected static final String TAG = "LeftsideSettingActivity";
    /**
     * Read once, when the class is first loaded.
     */
    private static final String rootDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private TextView titleText;
    private ListView settingList;
    public int selectedPosition=0;
    /**
     * Built from rootDirPath when the activity is constructed, naming userInfo.txt inside an
     * rwatchdemo folder.
     */
    String userInfoPath=rootDirPath+"/"+"rwatchdemo"+"/"+"userInfo.txt";
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	Logger.debug(TAG, "dev>>>onCreate()--11");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leftside_setting_fragment);
        Logger.debug(TAG, "dev>>>onCreate()--22");
        
         this.titleText = ((TextView)findViewById(R.id.titleText));
         this.titleText.setText(getText(R.string.accessories_leftside_setting));
	     
         TextView textView;
         textView = (TextView)findViewById(R.id.main_btn_below);
         // An empty sessionId shows the login-or-register text. Otherwise the label shows the
         // stored nickname.
         if (UserInfo.sessionId.equals("")) {
           textView.setText(R.string.lgoin_or_register);
         } else {
           textView.setText(UserInfo.nickname);
         }
         textView.setOnClickListener(new SettingLoginClickListener(this));
        settingList = (ListView) findViewById(R.id.setting_list_id);
        SleepListAdapter adapter = new SleepListAdapter(this,
                android.R.layout.simple_list_item_1, getSettingTitles());
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(new SettingItemClickListener(this));

        
        Button logoutButton = (Button) findViewById(R.id.login_out_btn);
        logoutButton.setOnClickListener(new LogoutClickListener(this));
    }
    
    /**
     * Rows follow this order, so position 0 is about and position 3 is the last entry. Inserting a
     * title shifts every later position.
     */
    final List getSettingTitles(){
	   List<String> titles =new ArrayList<String>();
	   titles.add(getString(R.string.accessories_leftside_aboutme));
	   titles.add(getString(R.string.accessories_leftside_changepassword));
	   titles.add(getString(R.string.accessories_leftside_sportsgoal));
	   titles.add(getString(R.string.accessories_leftside_change));
	   return titles;
       }

	/**
	 * Returns true for every event, whatever its kind.
	 */
	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		return true;
	}
}

/*
 * Base screen with a left slide-out menu. On each resume it looks up the slider, menu button,
 * title and menu list in the subclass's layout and fills the list with five menu items. Back
 * closes the open menu first; otherwise it returns to LeftsideHomepageActivity, and on the home
 * screen it exits only on a second press within two seconds. It also builds a register prompt
 * dialog for its listeners and receives slider state changes as the slider's listener.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarel.util.Logger;
import com.welrovio.R;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity implements TouchEventListener,
		View.OnClickListener {
	TextView titleText;

	private List tabItems;
	private ListView tabList;
	/**
	 * Window in milliseconds within which a second Back press exits from the home screen.
	 */
	private long exitTime = 2000L;// 退出时间差
	/**
	 * Starting at zero means the first press always passes the two-second check and only shows the
	 * toast.
	 */
	private long lastBackPressTime = 0;// 返回键最后触摸时间
	LeftSliderLayout slider;
	private ImageView openButton;
	Dialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views are bound on every resume, so a subclass must have set a content view containing
		// main_slider_layout, openButton, titleText and listTab before onResume runs.
		bindViews();
		loadTabItems();
		// A new item list and adapter are built on each resume, replacing the previous ones.
		LeftsideListAdapter adapter = new LeftsideListAdapter(this, tabItems);
		tabList.setAdapter(adapter);
		tabList.setOnItemClickListener(new LeftsideMenuItemListener(this));
	}

	private void loadTabItems() {
		tabItems = new ArrayList();
		// Each item's type equals its position in the list, from 0 to 4.
		for (int i = 0; i < 5; i++) {
			LeftsideItem item = new LeftsideItem();
			item.setType(i);
			tabItems.add(item);
		}
	}

	private void bindViews() {
		slider = (LeftSliderLayout) findViewById(R.id.main_slider_layout);
		slider.setOnLeftSliderLayoutListener(this);
		openButton = (ImageView) findViewById(R.id.openButton);
		titleText = (TextView) findViewById(R.id.titleText);

		tabList = (ListView) findViewById(R.id.listTab);
		openButton.setOnClickListener(new LoginButtonListener(this));
	}
	
	@Override
	public void onBackPressed() {
		if (slider.isOpen()) {
			slider.close();
		}else{
			// From any other screen, Back finishes it and opens the home screen instead of leaving
			// the app.
			if(!isTopActivityHome()){
				finish();
				Intent intent = new Intent(this,LeftsideHomepageActivity.class);
				startActivity(intent);
			}else{
				long curTime = System.currentTimeMillis();// 当前触摸时间
		       	 // Example: presses at 10000 ms and 11500 ms differ by 1500, which is under 2000,
		       	 // so the second press finishes. A press at 13000 after one at 10000 differs by
		       	 // 3000, so it only shows the toast again and resets the timestamp.
		       	 if (curTime - lastBackPressTime >= exitTime){
		       		 Toast.makeText(this, getText(R.string.leftside_press_again_exit), Toast.LENGTH_SHORT).show();
		       		 lastBackPressTime = curTime;
		       	 }else{
		       		 finish();
		       	 }
			}
		}
	}
	
	private boolean isTopActivityHome(){
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
	    // Reads the top activity of the current task and compares fully qualified class names.
	    ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
	    String topActivity = info.topActivity.getClassName();
	    Logger.log("BaseActivity", "wwj>>>top Activity = " + topActivity);
	    Logger.log("BaseActivity", "LeftsideHomepageActivity = " + LeftsideHomepageActivity.class.getName());
	    return topActivity.equals(LeftsideHomepageActivity.class.getName());
	}

	@Override
	public void onStateChanged(boolean isOpen) {
		if (isOpen) {
			Logger.logFormat("BaseActivity", " leftsilder is open", new Object[0]);
		} else {
			Logger.logFormat("BaseActivity", " leftsilder is close", new Object[0]);
		}
	}

	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * Field initializers run before the constructor body, so this handler is created with this
	 * before pageConfig and sliderConfig are assigned.
	 */
	private Handler uiHandler = new SyncResultHandler(this);
	
	SportsData pageConfig;
	SleepData sliderConfig;
	
	public BaseActivity() {
		pageConfig = new SportsData();
		sliderConfig = new SleepData();

	}

	// Lets the menu and dialog listeners open the register prompt.
	static void promptRegister(BaseActivity activity) {
		activity.showRegisterPrompt();
	}

	private void showRegisterPrompt(){
		// show() comes before setContentView because the AlertDialog installs its own layout when
		// shown, which would replace content set earlier; the views below are then looked up in
		// that window.
		AlertDialog  dialog  = new AlertDialog.Builder(this).create(); 
		dialog.show(); 
		Window window = dialog.getWindow(); 
		window.setContentView(R.layout.my_alertdialog_2); 
		TextView textView_title = (TextView)window.findViewById(R.id.tv_title);
		TextView textView_content = (TextView)window.findViewById(R.id.tv_content);
		Button button_left = (Button)window.findViewById(R.id.btnLeft);
		Button button_rigth = (Button)window.findViewById(R.id.btnRight);
		textView_title.setText(R.string.leftside_register_prompt_title);
		textView_content.setText(R.string.leftside_register_prompt_msg);
		button_left.setText(R.string.cancel);
		button_left.setOnClickListener(new CancelDialogListener(this, dialog));
		button_rigth.setText(R.string.leftside_sign_in);
		button_rigth.setOnClickListener(new LoginDialogListener(this, dialog));
	}
}

/*
 * Shows a weight entry screen prefilled from UserInfo.weight, with a back icon and a confirm
 * button whose handlers are separate classes given this activity. onCreate starts a background
 * HandlerThread and binds handler to its looper, so anything posted to handler runs off the main
 * thread; onDestroy quits that looper so the thread can end.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.R;

/**
 * 设置--------》设置个人信息---------》设置体重
 */
public class WeightActivity extends Activity {
	
	EditText weightEdit;
	Handler handler;
	ProgressDialog progressDialog = null;
	
	Runnable updateTask=new WeightUpdateTask(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.weight);
		
		HandlerThread updateThread = new HandlerThread("dsd");
		updateThread.start();
		handler=new Handler(updateThread.getLooper());
		
		final TextView titleTextView = (TextView) findViewById(R.id.text_back_top_tab);
		titleTextView.setText(R.string.individual_width);
		
		// The view is cast to LineEditText, so the layout must declare that type for this id.
		weightEdit = (LineEditText) findViewById(R.id.weight_edittext);
		weightEdit.setText(UserInfo.weight);
		weightEdit.setSelection(weightEdit.getText().length());
		
		backButton = (ImageView) findViewById(R.id.back_top_tab);
		backButton.setOnClickListener(new WeightSettingsClickListener(this));
		
		confirmButton = (Button) findViewById(R.id.btn);
		confirmButton.setOnClickListener(new WeightSaveClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens personal info and finishes this screen, then still passes the key on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this,SettingPersonInfoActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.getLooper().quit();
	}

	private ImageView backButton;
	private Button confirmButton;
}

/*
 * Runs the forgot-password screen. The reset button's ResetPasswordClickListener and the task
 * object resetPasswordTask both get this activity, and so can use its emailEdit field, its handler
 * and its values map. The handler runs on a private background thread, so work posted to it stays
 * off the UI thread. onDestroy drops any pending post of resetPasswordTask.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.R;

import java.util.HashMap;

public class ForgetpasswordActivity extends Activity {

	ProgressDialog progressDialog;
	EditText emailEdit;
	Handler handler;
	HashMap values = new HashMap();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_the_password);
		
		((TextView)findViewById(R.id.text_back_top_tab)).setText(R.string.forget_password);
		// The cast requires the layout's forgetpasswordEdit view to be a LoginEditText; any other
		// view type throws ClassCastException here.
		emailEdit = (LoginEditText)findViewById(R.id.forgetpasswordEdit);
		
		HandlerThread thread = new HandlerThread("forgetpasswordthread");
		thread.start();
		// The handler is bound to the new thread's looper, so runnables posted through it execute
		// on "forgetpasswordthread", one at a time in posting order.
		this.handler = new Handler(thread.getLooper());
		
		Button forgetpasswrodBtn = (Button)findViewById(R.id.forgetpasswrodBtn);
		
		forgetpasswrodBtn.setOnClickListener(new ResetPasswordClickListener(this));
		((ImageView)findViewById(R.id.back_top_tab)).setOnClickListener(new BackClickListener(this));
	}
	
	/**
	 * Back finishes the activity but still falls through to super, so the key keeps its normal
	 * handling and the return value is whatever super reports.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The task is built once, when the activity is constructed. removeCallbacks matches by
	 * instance, so only posts of this exact object are cancelled.
	 */
	Runnable resetPasswordTask = new ResetPasswordRunnable(this);
	protected void onDestroy() {
		super.onDestroy();
		this.handler.removeCallbacks(this.resetPasswordTask);
	}
	
}

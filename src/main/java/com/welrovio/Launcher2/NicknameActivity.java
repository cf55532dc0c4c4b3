/*
 * Shows a screen for editing the user's nickname, pre-filled from the stored NICK_NAME preference,
 * with SESSION_ID read at the same time. onCreate starts a background HandlerThread and binds
 * handler to its looper, so anything posted to handler, such as uploadTask, runs off the main
 * thread. onDestroy drops a pending uploadTask and quits that looper. The back arrow and the back
 * key both lead to SettingPersonInfoActivity.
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
import com.welrovio.calc.DataHelper;

public class NicknameActivity extends Activity{
	private ImageView backImage;
	EditText nicknameEdit;
	private Button saveButton;
	ProgressDialog progressDialog=null;
	String sessionId;
	private String nickname;
	Handler handler;
	/**
	 * Created once per activity and kept in a field so onDestroy can remove exactly this instance
	 * from handler's queue.
	 */
	Runnable uploadTask=new NicknameUploadTask(this);	
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  		
		setContentView(R.layout.nickname);
		
		nickname=DataHelper.getInstance().getUserPref(this, "NICK_NAME");
		sessionId=DataHelper.getInstance().getUserPref(this, "SESSION_ID");
		
	    HandlerThread handlerThread = new HandlerThread("ssss");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());		
		
		//标题
        TextView titleText = (TextView) findViewById(R.id.text_back_top_tab);
        titleText.setText(R.string.register_hint2);
        // The layout's view must be a LineEditText, or this cast throws ClassCastException.
        nicknameEdit=(LineEditText) findViewById(R.id.nickname_edittext);
        nicknameEdit.setText(nickname);
        nicknameEdit.setSelection(nicknameEdit.getText().length());//将光标移动至文字末尾
        
        backImage = (ImageView) findViewById(R.id.back_top_tab);
        backImage.setOnClickListener(new OpenPersonInfoListener(NicknameActivity.this));
        
        saveButton = (Button) findViewById(R.id.btn);
        saveButton.setOnClickListener(new NicknameSaveListener(NicknameActivity.this));
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		//按返回键的时候执行
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Opens the person info screen explicitly and finishes this one; the key event is
			// still passed on to super afterwards.
			startActivity(new Intent(NicknameActivity.this, SettingPersonInfoActivity.class));
			NicknameActivity.this.finish();
        }
	    return super.onKeyDown(keyCode, event);  
    }
	
	@Override
    protected void onDestroy() {        
        super.onDestroy();
        handler.removeCallbacks(uploadTask);
        handler.getLooper().quit();
    }
}

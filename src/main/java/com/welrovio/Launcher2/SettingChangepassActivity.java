/*
 * Shows a change-password form with old, new and confirm fields, each given its own focus
 * listener. The submit button's listener leads to submitChangePassword. That method checks the old
 * password against the cached UserInfo.password before it posts anything to the server. On a
 * server state of "1", the new password replaces the in-memory copy and the PASSWORD entry in
 * USER_INFO, and the user is returned to LeftsideSettingActivity. Work posted to handler runs on a
 * dedicated background HandlerThread.
 */
package com.welrovio.Launcher2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingChangepassActivity extends Activity{
	private ImageView backButton;
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	private Button confirmButton;
	ProgressDialog progressDialog=null;
	Handler handler;
	private String oldPassword;
	Runnable changePassTask=new ChangePassRunnable(SettingChangepassActivity.this);
	/**
	 * A raw map kept across submissions; each call overwrites the same three keys, so no values
	 * from an earlier attempt remain.
	 */
	HashMap params=new HashMap();
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override   
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  		
		setContentView(R.layout.setting_changepass_activity_layout);
		
		//标题
		TextView titleText = (TextView) findViewById(R.id.text_back_top_tab);
		titleText.setText(R.string.accessories_leftside_changepassword);
        backButton = (ImageView) findViewById(R.id.back_top_tab);	
        oldPwdEdit=(LineEditText) findViewById(R.id.e1);
        newPwdEdit=(LineEditText) findViewById(R.id.e2);
        confirmPwdEdit=(LineEditText) findViewById(R.id.e3);
        confirmButton=(Button) findViewById(R.id.btn);
        
        // Gives handler its own looper, so posted tasks such as changePassTask run on this thread
        // and not on the main thread.
        HandlerThread handlerThread = new HandlerThread("mythread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        
        backButton.setOnClickListener(new CloseChangePassListener(SettingChangepassActivity.this));
        confirmButton.setOnClickListener(new ChangePassSubmitListener(SettingChangepassActivity.this));
        oldPwdEdit.setOnFocusChangeListener(new NewPwdFocusListener(SettingChangepassActivity.this));
        newPwdEdit.setOnFocusChangeListener(new PwdLengthFocusListener(SettingChangepassActivity.this));
        confirmPwdEdit.setOnFocusChangeListener(new ConfirmPwdFocusListener(SettingChangepassActivity.this));
	}
	
	/**
	 * Sends oldPassword, newPassword and z (taken from UserInfo.sessionId) as a form to
	 * /c/changePassword. postForm returns the response text, so this call waits for the request to
	 * finish.
	 */
	public void submitChangePassword(){		
		String z=UserInfo.sessionId;
		String password = UserInfo.password;
		oldPassword = oldPwdEdit.getText().toString();
		String newPassword=newPwdEdit.getText().toString();
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		params.put("z", z);
		// A wrong old password is caught locally: the server is never contacted and only the
		// old-password error toast is shown.
		if(oldPassword.equals(password)){//验证原密码是否正确
			String result=HttpUtil.postForm(HttpUtil.server() + "/c/changePassword",params);
			try {
				JSONObject jsonObject=new JSONObject(result);
				// 密码修改成功，更新用户信息
				if (jsonObject.getString("state").equals("1")) {
					// 保存密码
					UserInfo.password = newPassword;
					// 保存密码到本地
					SharedPreferences setting = getSharedPreferences("USER_INFO",MODE_PRIVATE);
					SharedPreferences.Editor editor = setting.edit();
					// Stores the new password under PASSWORD in USER_INFO so it matches
					// UserInfo.password; the boolean that commit returns is ignored.
					editor.putString("PASSWORD", newPassword);
					editor.commit();
					Toast.makeText(SettingChangepassActivity.this, R.string.SettingChangepassActivity_xgOK, Toast.LENGTH_SHORT).show();
					SettingChangepassActivity.this.finish();
					// Every branch dismisses progressDialog, so it must already be non-null when
					// this method runs.
					progressDialog.dismiss();
					startActivity(new Intent(SettingChangepassActivity.this,LeftsideSettingActivity.class));
				}else{
					progressDialog.dismiss();
					Toast.makeText(SettingChangepassActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
				}
		    } catch (JSONException e) {
			   // A response that is not JSON, or that lacks state or msg, ends up here: the dialog
			   // closes but no message is shown.
			   progressDialog.dismiss();
			   e.printStackTrace();
		    }			
		}else{
			progressDialog.dismiss();
			Toast.makeText(SettingChangepassActivity.this, R.string.SettingChangepassActivity_oldpwd_error, Toast.LENGTH_SHORT).show();

		}		
		
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		//按返回键的时候执行
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SettingChangepassActivity.this.finish();
			startActivity(new Intent(SettingChangepassActivity.this, LeftsideSettingActivity.class));
        }
	    return super.onKeyDown(keyCode, event);  
    }
	
	@Override
    protected void onDestroy() {        
        // Removes a changePassTask still queued on handler so it does not run after the activity
        // is destroyed.
        handler.removeCallbacks(changePassTask);
        super.onDestroy();
    }
}

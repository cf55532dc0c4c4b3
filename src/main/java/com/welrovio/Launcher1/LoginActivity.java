/*
 * Runs the login screen. A background HandlerThread backs the handler, and loginTask and the click
 * listeners get this activity, so they can use its fields and package-private helpers.
 * fetchCustomerInfo posts the session id to the server's getCustomerInfo endpoint and copies the
 * profile into UserInfo's static fields. Back ends the whole process, and onDestroy cancels any
 * pending loginTask post.
 */
package com.welrovio.Launcher1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrovio.calc.DataHelper;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class LoginActivity extends Activity {
     
	ProgressDialog progressDialog;
	EditText userEdit;
	EditText pwdEdit;
	Handler handler;
	private HashMap params = new HashMap();
	HashMap customerInfo = new HashMap();
	 
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_layout);
		HandlerThread thread = new HandlerThread("MyThread");
	    thread.start();
	    // Runnables posted through this handler run one at a time on "MyThread" rather than the UI
	    // thread.
	    this.handler = new Handler(thread.getLooper());
	    
	    userEdit = (EditText)findViewById(R.id.userEdit);
	    pwdEdit = (EditText)findViewById(R.id.pwdEdit); 
	    
	    ((Button)findViewById(R.id.Login_btn)).setOnClickListener(new LoginClickListener(this));
	    ((Button)findViewById(R.id.Zhuce_btn)).setOnClickListener(new GoToRegisterListener(this));
	    ((TextView)findViewById(R.id.passwordText)).setOnClickListener(new ForgetPasswordClickListener(this));
	    ((TextView)findViewById(R.id.loginText)).setOnClickListener(new HomeClickListener(this));
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	// System.exit(0) ends the process, so for the back key the super call below is never
        	// reached.
        	System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
     }
	
	/**
	 * Built once, when the activity is constructed; removeCallbacks in onDestroy cancels only
	 * posts of this same instance.
	 */
	Runnable loginTask = new LoginTask(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.handler.removeCallbacks(this.loginTask);
	}
	
	/**
	 * The params map is a reused field, and its "z" entry is overwritten on each call. The reply
	 * must hold "state" and "results", and "results" is read as a string and then parsed again as
	 * an object. That parse happens before state is checked, so a bad "results" value throws even
	 * when state is not "1". All seven fields are read before any UserInfo assignment, so if one
	 * key is missing, the JSONException is printed and no field is updated.
	 */
	final void fetchCustomerInfo()
	{
		params.put("z", UserInfo.sessionId);
		String response = HttpUtil.postForm(HttpUtil.server() + "/c/getCustomerInfo", params);
		JSONObject object;
		try {
			object = new JSONObject(response);
			String state = object.getString("state");
			String results = object.getString("results");

			JSONObject result=new JSONObject(results);
			if(state.equals("1")){
				String gender = result.getString("gender");
				String height = result.getString("height");
				String weight = result.getString("weight");
				String nickname = result.getString("nickname");
                String birthday = result.getString("birthday");
                String phonenumber = result.getString("phonenumber");
                String email = result.getString("email");
				
				UserInfo.phone = phonenumber;
				UserInfo.email = email;
				UserInfo.gender = gender;
				UserInfo.height = height;
				UserInfo.weight = weight;
				UserInfo.nickname = nickname;
                UserInfo.birthday = birthday;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final boolean isNetworkAvailable()
	{
		return DataHelper.getInstance().isNetworkConnected(this);
	}
}

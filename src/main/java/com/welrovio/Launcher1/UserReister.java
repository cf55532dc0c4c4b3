/*
 * Registration screen. It collects phone, nickname and the password twice, validates them, creates
 * the account, logs in and passes the resulting data to Ziliao for profile entry. attemptRegister
 * validates first. For CN and TW locales it asks for confirmation when the password is under six
 * characters, then calls registerAccount. registerAccount makes blocking HTTP calls and dismisses
 * progressDialog on every outcome, so progressDialog must already exist. onDestroy drops a
 * still-queued registerTask from the background handler.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovio.calc.DataHelper;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//注册用户名
public class UserReister extends Activity {

	private EditText phoneEdit;	        //手机号码
	private Button registerButton; // 注册按钮
	private  TextView titleText; //标题框
	private  ImageView backButton; //返回按钮
	/**
	 * A serializable map handed to Ziliao under the bundle key sessionid; it is filled only after
	 * registration succeeds.
	 */
	private  HashMap userData = new HashMap();	
	ProgressDialog progressDialog;
	EditText passwordEdit;		//密码
	EditText confirmPasswordEdit; //重复密码
	String phone;                 //手机号码
	String password;				 //密码
	Handler handler;
	Runnable registerTask = new RegisterRunnable(this);
	private EditText nicknameEdit;    //昵称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhuce_main);
		// A background looper meant for registerTask, so the network calls can run off the UI
		// thread.
		HandlerThread thread = new HandlerThread("MyHandlerThread");
		thread.start();
		handler = new Handler(thread.getLooper());
		// These casts require the layout views to be LoginEditText, while the fields keep the
		// plain EditText type.
		phoneEdit = (LoginEditText) findViewById(R.id.registerUser);
		passwordEdit = (LoginEditText) findViewById(R.id.registerPwd);
		nicknameEdit = (LoginEditText) findViewById(R.id.users);    
		confirmPasswordEdit = (LoginEditText) findViewById(R.id.reregisterPwd);
		registerButton = (Button) findViewById(R.id.register_btn);
		titleText = (TextView) findViewById(R.id.text_back_top_tab);
		titleText.setText(getText(R.string.register_title));
		backButton = (ImageView) findViewById(R.id.back_top_tab);
		backButton.setOnClickListener(new GoToLoginListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		confirmPasswordEdit.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
	}
	
	public void attemptRegister() {
		if (validateInput()) {
			String userName = phoneEdit.getText().toString().trim();
			Configuration selectedConfig = this.getResources().getConfiguration();
			// Only the Chinese mainland and Taiwan locales apply the length rule; elsewhere any
			// non-empty, matching password goes straight to registerAccount.
			if (selectedConfig.locale.getCountry().equals("CN") || selectedConfig.locale.getCountry().equals("TW")) {
				// EditText.length counts the raw text, spaces included. For example, under zh_CN a
				// five-character password opens the confirm dialog, while "123456" registers
				// directly.
				if (passwordEdit.length() >= 6) {
					registerAccount();
				} else {
					showConfirmDialog();
				}
			} else {
				registerAccount();
			}
		}
	}

	/**
	 * 显示确认框
	 */
	public void showConfirmDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.UserReister_title);
		dialog.setMessage(R.string.UserReister_msg);
		dialog.setPositiveButton(R.string.UserReister_OK,
				new ProgressDismissListener(this));
		dialog.setNegativeButton(R.string.UserReister_cancel,
				new RegisterDismissListener(this));
		dialog.create();
		dialog.show();
	}
	

	private boolean validateInput() {
		// Checks stop at the first failure and show one toast for it, in this order: phone,
		// nickname, password, then equality of the two trimmed passwords.
		boolean flag = false;
		//检查手机号码输入不为空
		if (phoneEdit.getText().toString().trim().equals("")) {
			Toast.makeText(this, R.string.UserReister_phonenumber_no_null,
					Toast.LENGTH_SHORT).show();
		}
		//检查昵称不为空
		else if (nicknameEdit.getText().toString().trim().equals("")) {
			Toast.makeText(this, R.string.UserReister_nickname_no_null,
					Toast.LENGTH_SHORT).show();
		} 
		//检查密码不为空
		else if (passwordEdit.getText().toString().trim().equals("")) {
			Toast.makeText(this, R.string.UserReister_passwork_no_null,
					Toast.LENGTH_SHORT).show();
		}else if (!confirmPasswordEdit.getText().toString().trim()
				.equals(passwordEdit.getText().toString().trim())) {
			Toast.makeText(this, R.string.UserReister_passwork_no,
					Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}
	
	//注册并获取 uid session		
	public void registerAccount() { 
		// 得到手机的相关信息
		     
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Either value may be null, in which case it is concatenated as the text "null".
		String subscriberId = tm.getSubscriberId();	
		String imei=tm.getDeviceId();		
		WifiManager wm = (WifiManager) this.getSystemService(WIFI_SERVICE);
		WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
		// The IP goes out as WifiInfo's raw int written in decimal, not in dotted form.
		String wifiIp = (wi == null) ? null : Integer.toString(wi.getIpAddress());	
		 
		phone = phoneEdit.getText().toString();
		password = passwordEdit.getText().toString();
		// A pipe-separated positional payload; the fixed tokens are kept as they are, and the
		// field order is what the /c/reg endpoint receives.
		String paramString =("23"+"|"+"12345"+"|"+wifiIp+"|"+imei+"|"+subscriberId+"|"+"1"+"|"+phone+"|"+"1248"+"|"+password+"|"+"321");		
		String result = null;
		try {
			result = HttpUtil.postField(HttpUtil.server() + "/c/reg",
					paramString);
		} catch (Exception e) {			
			e.printStackTrace();
		}
		// These defaults apply when parsing fails: state stays empty, so control falls into the
		// failure branch with the generic toast.
		String state = "";
		String userid = "";
		String username = "";
		String errorMessage = "";
		try {
			JSONObject account = new JSONObject(result);
			state = account.getString("state");
			if (state.equals("1")) {
				String results = account.getString("results");
				JSONObject accountInfo = new JSONObject(results);
				username = accountInfo.getString("phone");
				userid = accountInfo.getString("uid");
				String session = accountInfo.getString("session");
			} else {
				errorMessage = account.getString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only phone and uid are used from the registration reply; the session comes from the
		// login call below.
		if (state.equals("1")) {
			UserInfo.nickname= nicknameEdit.getText().toString();
			userData.put("userName", nicknameEdit.getText().toString());
			userData.put("name", phone);
			userData.put("pass", password);
			userData.put("s_userid", userid);
			userData.put("s_username", username);
			
			// Logs in right away with the same credentials to obtain a session.
			result=HttpUtil.postLogin(HttpUtil.server() + "/c/login", phone, password);
			try {
				JSONObject account = new JSONObject(result);
				state = account.getString("state");
				String results = account.getString("results");
				JSONObject loginInfo = new JSONObject(results);
				String session = loginInfo.getString("session");
				userData.put("s_sessionid", session);
				// UserInfo is updated before the login state is checked, so it keeps these values
				// even when state is not 1.
				UserInfo.sessionId=session;
				UserInfo.password=password;
				UserInfo.phone=phone;
				if (state.equals("1")) {					
					Bundle bundle = new Bundle();
					bundle.putSerializable("sessionid", userData);
					// Ziliao reads s_sessionid, pass and userName back out of this map.
					Intent intent = new Intent(this, Ziliao.class);
					intent.putExtra("session", bundle);
					progressDialog.dismiss();					
					startActivity(intent);
					finish();
				} else {
					progressDialog.dismiss();
					Toast.makeText(this, R.string.UserReister_failed, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				progressDialog.dismiss();
				Toast.makeText(this, R.string.UserReister_failed, Toast.LENGTH_SHORT).show();
			}
		} else {
			progressDialog.dismiss();
			// An exact match with one fixed server message shows the already-registered toast; any
			// other message gets the generic failure toast.
			if (errorMessage.equals("该手机号码已经被注册.")) {
				Toast.makeText(getApplicationContext(),
						R.string.UserReister_mobile_phone, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.UserReister_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens LoginActivity and finishes this screen, then the key still goes to the
			// default handling.
			startActivity(new Intent(UserReister.this, LoginActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(registerTask);
	}
	
	final  boolean isNetworkAvailable() {
		return DataHelper.getInstance().isNetworkConnected(this);
	}
}

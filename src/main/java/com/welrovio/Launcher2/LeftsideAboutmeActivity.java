/*
 * About screen of the side menu. It shows the app name and version, marks a pending update, and
 * lets the user check for updates. onCreate builds the views and a background HandlerThread with
 * its handler, and passes this activity to AboutmeUpdateListener, AboutmeLoginListener and
 * AboutmeRefreshRunnable. checkForUpdate posts the installed versionName and a server type name to
 * /c/update. On state 1 it builds the APK URL and update notes and hands them to UpdateManager;
 * otherwise it reports that the app is current. UserInfo.updateFlag stores the outcome, with "0"
 * meaning an update exists, and onCreate reads it to show the new badge.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarel.util.Logger;
import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.Launcher1.UpdateManager;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftsideAboutmeActivity extends BaseActivity {
	private TextView titleView;
	ImageView imageNew;
	/**
	 * Reused across checks; version and m_type are overwritten on each call.
	 */
	HashMap params = new HashMap();
	Handler handler;
	Runnable runnable = new AboutmeRefreshRunnable(this);
	/**
	 * Null until it is assigned elsewhere. checkForUpdate dismisses it on every reply path, so a
	 * dialog must already be shown before that call.
	 */
	ProgressDialog progressDialog = null;
	private String apkUrl = "";
	private String updateInfo = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log("LeftsideAboutmeActivity","dev>>>onCreate()--11");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftside_aboutme_fragment);
		Logger.log("LeftsideAboutmeActivity","dev>>>onCreate()--22");
		imageNew = (ImageView)findViewById(R.id.image_new);
		// "0" is the value checkForUpdate stores when the server offers an update, so the badge
		// appears on the next visit after such a check.
		if (UserInfo.updateFlag.equals("0")){
			System.out.println("11111");
			imageNew.setBackgroundResource(R.drawable.image_new);
		}else{
			System.out.println("333333");
		}
		
		((RelativeLayout) findViewById(R.id.relative_new)).setOnClickListener(new AboutmeUpdateListener(this));
		// Work posted to handler runs on this thread rather than the UI thread.
		HandlerThread handlerThread = new HandlerThread("aboutThread");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(getText(R.string.accessories_leftside_about));
		TextView mainButton = (TextView) findViewById(R.id.main_btn_below);
		// An empty session id selects the login-or-register label; otherwise the nickname is
		// shown.
		if (UserInfo.sessionId.equals("")) {
			mainButton.setText(R.string.lgoin_or_register);
		}
		else {
			mainButton.setText(UserInfo.nickname);
		}
		mainButton.setOnClickListener(new AboutmeLoginListener(this));
		((TextView) findViewById(R.id.text_3))
				.setText(getVersionText());
	}

	/**
	 * Builds the app name, a space and the versionName, so app name App with version 2.1 gives
	 * "App 2.1". If the package lookup fails, the version part reads (unknown).
	 */
	private String getVersionText() {
		String version = "(unknown)";
		String appName = null;
		try {
		   appName = this.getString(R.string.app_name);
		   version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName; 
		   int aboutVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		   e.printStackTrace();
		}
		return appName+" "+version;
	}
	
	
	final boolean isNetworkConnected()
	{
		return DataHelper.getInstance().isNetworkConnected(this);
	}

	/**
	 * postForm returns the reply string directly, so this method waits for the server and belongs
	 * off the UI thread.
	 */
	final void checkForUpdate() {
		System.out.println("进来了");
		PackageManager pm = this.getPackageManager();
		System.out.println("1111");
		//获得包的信息
		PackageInfo packageInfo = null;
		System.out.println("2222");
		try {
			packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			System.out.println("3333");
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println("异常了NameNotFoundException");
			e.printStackTrace();
		}
		String version = packageInfo.versionName;
		System.out.println("4444");
		String m_type = this.getString(R.string.app_name_on_service);
		params.put("version", version);
		params.put("m_type", m_type);
		System.out.println("5555");

		// The server receives the installed version and the type name as form fields.
		String result = HttpUtil.postForm(HttpUtil.server() + "/c/update", params);
		System.out.println("version=========" + version + "result=============" + result);
		JSONObject object = null;
		try {
			object = new JSONObject(result);
			if (object.getString("state").equals("1")) {
				String updateMsg = object.getString("results");
				//在results下获取apk和update的参数
				JSONObject results = new JSONObject(updateMsg);
				// apk is appended directly to the server root, so it must be a path that starts
				// from there.
				apkUrl = HttpUtil.server() + results.getString("apk");
				updateInfo = results.getString("update");
				UserInfo.updateFlag = "0";
				System.out.println("apkUrl======" + apkUrl + "update======" + updateInfo);	
				progressDialog.dismiss();
				
				UpdateManager updateManager = new UpdateManager(this, apkUrl, updateInfo);
				updateManager.start();
				
			} else {
			
				System.out.println("已经是最新版本");
				UserInfo.updateFlag = "1";
				progressDialog.dismiss();
				Toast.makeText(this, R.string.AboutMe_version, Toast.LENGTH_SHORT).show();
				
			}
			
		} catch (JSONException e1) {
			// The dialog is also dismissed on a parse failure, so a malformed reply still closes
			// it.
			progressDialog.dismiss();
			// object stays null when the response itself is not valid JSON
			if (object != null) {
				try {
					System.out.println("msg=========="+object.get("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			e1.printStackTrace();
		}
		
	}
	
	@Override
	public boolean handleTouchEvent(MotionEvent event) {  
		return true; 
		}  
	
}

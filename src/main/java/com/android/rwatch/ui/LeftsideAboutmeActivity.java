/*
 * Shows the about screen: the app name with its version, a login or nickname label, and a
 * new-version row that starts an update check. AboutMeNewClickListener opens progressDialog and
 * posts updateRunnable, an UpdateCheckTask holding this activity, to handler, whose looper belongs
 * to a HandlerThread started in onCreate. checkForUpdate posts the installed version to the
 * server's /c/update form. It then either hands the download URL and notes to UpdateManager or
 * shows an up-to-date toast, dismissing the spinner in both cases.
 */
package com.android.rwatch.ui;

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

import com.welrovio.Launcher2.UserInfo;
import com.welrovio.Launcher1.UpdateManager;
import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.R;
import com.jalrarel.util.Logger;
import com.welrovio.calc.DataHelper;
import com.welrovio.Launcher2.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftsideAboutmeActivity extends BaseActivity
{
  private static final String TAG = "LeftsideAboutmeActivity";
  
  /**
   * Raw map of form fields for the update request. It is reused, so each check overwrites the
   * previous version and m_type.
   */
  HashMap requestParams = new HashMap();
  /**
   * Built in onCreate on a background thread's looper, so anything posted here runs off the main
   * thread.
   */
  Handler handler;
  /**
   * Null until the first tap on the new-version row. Each tap replaces it with a fresh spinner.
   */
  ProgressDialog progressDialog = null;
  Runnable updateRunnable = new UpdateCheckTask(this);
  private TextView titleView;

  /**
   * Server base joined with the apk path from the last reply that had state "1". It stays empty
   * until such a reply arrives.
   */
  private String apkUrl = "";

  /**
   * Update notes from that same reply, passed to UpdateManager together with apkUrl.
   */
  private String updateNote = "";

  /**
   * Badge on the new-version row. AboutMeNewClickListener hides it when a check starts.
   */
  ImageView newImage;
  
  public void onCreate(Bundle savedInstanceState)
  {
    Logger.debug(TAG, "dev>>>onCreate()--11");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.leftside_aboutme_fragment);
    Logger.debug(TAG, "dev>>>onCreate()--22");
    
    newImage = (ImageView) findViewById(R.id.image_new);
    // Only a flag of "0" gives the badge its drawable. Any other value leaves the view as the
    // layout defines it.
    if(UserInfo.updateFlag
    		.equals("0")){
    
    	System.out.println("11111");
    	newImage.setBackgroundResource(R.drawable.image_new);
    	
    }else{
    	System.out.println("333333");
    }
    
    RelativeLayout newTextLayout = (RelativeLayout) findViewById(R.id.relative_new);
    newTextLayout.setOnClickListener(new AboutMeNewClickListener(this));
    
    // getLooper() needs a started thread, so start() must come before the handler is built.
    HandlerThread thread = new HandlerThread("aboutThread");
  	thread.start();
  	handler = new Handler(thread.getLooper());
  	
    this.titleView=((TextView)findViewById(R.id.titleText));
    this.titleView.setText(getText(R.string.accessories_leftside_about));
    TextView textView;
    textView = (TextView)findViewById(R.id.main_btn_below);
    // An empty sessionId means nobody is logged in, so the label invites login. Otherwise it shows
    // the stored nickname.
    if (UserInfo.sessionId.equals("")) {
      textView.setText(R.string.lgoin_or_register);
    } else {
      textView.setText(UserInfo.nickname);
    }
    textView.setOnClickListener(new AboutMeLoginClickListener(this));
    
    TextView versionText=((TextView)findViewById(R.id.text_3));
    versionText.setText(buildVersionLabel());
  }

  /**
   * Returns true for every event, whatever its kind.
   */
  @Override
  public boolean handleTouchEvent(MotionEvent event)
  {
    return true;
  }
  
  /**
   * Joins the app name and the installed versionName with one space, giving something like "Name
   * 1.2". If the package lookup fails, the version part becomes the literal "account_name", while
   * the name is already set.
   */
  private String buildVersionLabel()
  {
    PackageManager packageManager;
    String appName = null;
    String versionName;
    try{
      appName = getString(R.string.app_name);
      packageManager=getPackageManager();
      versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
      int versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
    }catch(PackageManager.NameNotFoundException e){
     versionName="account_name";
     e.printStackTrace();
    }
    return appName+" "+versionName;
  }

  /**
   * Reads the installed versionName, posts it with the service type string to server() +
   * "/c/update" through HttpUtil.postForm, and parses the reply as JSON.
   */
  final void checkForUpdate()
  {

    System.out.println("进来了");
    PackageManager packageManager = getPackageManager();
    System.out.println("1111");
    PackageInfo packageInfo = null;
    System.out.println("2222");
    try {
      packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
      System.out.println("3333");
    } catch (PackageManager.NameNotFoundException e) {
      System.out.println("异常了NameNotFoundException");
      e.printStackTrace();
    }
    String version = packageInfo.versionName;
    System.out.println("4444");
    String m_type = getString(R.string.app_name_on_service);
    // Both keys are put on every call, replacing the values from the previous check.
    requestParams.put("version", version);
    requestParams.put("m_type", m_type);
    System.out.println("5555");
    String result = HttpUtil.postForm(HttpUtil.server() + "/c/update", requestParams);
    System.out.println("version=========" + version + "result=============" + result);
    JSONObject json = null;
    try {
      json = new JSONObject(result);
      // State "1" takes the UpdateManager path. Any other state closes the spinner and shows the
      // AboutMe_version toast.
      if (json.getString("state").equals("1"))
      {
        // The results field is itself a JSON string, so it is parsed a second time to read apk and
        // update.
        String resultsText = json.getString("results");
        JSONObject results = new JSONObject(resultsText);
        // apk is a path on the server, so the base is prefixed: "/a.apk" becomes server() +
        // "/a.apk".
        apkUrl = (HttpUtil.server() + results.getString("apk"));
        updateNote = results.getString("update");
        System.out.println("apkUrl======" + apkUrl + "update======" + updateNote);
        progressDialog.dismiss();
        // UpdateManager receives this activity, the full URL and the notes once the spinner is
        // gone.
        new UpdateManager(this, apkUrl, updateNote).start();
      } else{
          System.out.println("已经是最新版本");
          progressDialog.dismiss();
          Toast.makeText(this, R.string.AboutMe_version, Toast.LENGTH_SHORT).show();
      }
	} catch (JSONException e) {
        // The response may not be JSON at all, in which case there is no message to print
        if (json != null) {
            try {
				System.out.println("msg==========" + json.get("msg"));
			} catch (JSONException msgError) {
				msgError.printStackTrace();
			}
        }
        e.printStackTrace();;
	}
  }

  /**
   * Delegates to DataHelper's network check. AboutMeNewClickListener calls it before starting a
   * check.
   */
  final boolean hasNetwork()
  {
    return DataHelper.getInstance().isNetworkConnected(this);
  }
  
}

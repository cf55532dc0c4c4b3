/*
 * Drives the homepage's step ring. onStart registers HomepageSyncReceiver for data and
 * connection-lost broadcasts, then broadcasts a request for sports data. The receiver fills the
 * step, km and calorie texts and feeds getsportsprogressnum for the ring and percentage.
 * refreshBindStatus redraws the Bluetooth and bind line in onCreate, in onResume and on every
 * received broadcast. onStateChanged(true) and onDestroy broadcast a stop request, and
 * onStateChanged(false) asks for data again. onCreate also shows the accessibility prompt unless
 * it is skipped, wires the navigation listeners and starts MainService when its flag says it is
 * not running.
 */
package com.android.rwatch.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.rwatch.data.SportsDataState;
import com.welrovio.Launcher2.UserInfo;
import com.jalrarel.service.MainService;
import com.welrovio.Launcher2.RoundProgressBar;
import com.welrovio.calc.DataHelper;
import com.welrovio.R;
import com.jalrarel.util.Logger;
import com.welrovio.Launcher2.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

public class LeftsideHomepageActivity extends BaseActivity{
	private static final String TAG = "LeftsideHomepageActivity";
	/**
	 * The ring, percentage and date views are package-visible so HomepageSyncReceiver can write
	 * them directly.
	 */
	RoundProgressBar sportsProgressBar;
	TextView percentText;
	TextView dateText;
	private TextView titleText;
	private TextView kmUnitText;
	private TextView bindStatusText;
	private Button bindButton;
    private View contentView = null;
    /**
     * Shared with AccessibilityConfirmListener, which starts it to open the system accessibility
     * settings.
     */
    protected static final Intent accessibilityIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
	
	/**
	 * Last computed percentage. Every getsportsprogressnum call overwrites it, and the receiver
	 * reads it back for display.
	 */
	int progress = 0;
	/**
	 * Overwritten with the saved goal at the start of every getsportsprogressnum call, before it
	 * is used in a ratio.
	 */
	private int sportsGoal = 1000;
	SportsDataState sportsState = new SportsDataState();
	
	private  BluetoothAdapter bluetoothAdapter = null;

	/**
	 * Returns the percentage of the daily goal. The goal is the "keyname" string in preference
	 * file "filename", with "10000" as the default. Integer division truncates, so 2550 steps of
	 * 10000 gives 25. The result is not capped at 100, so 15000 steps gives 150. Only negative
	 * results are raised to 0.
	 */
	int getsportsprogressnum(int sportsreal_num)
	{
		SharedPreferences sharedPreferences = getSharedPreferences("filename", Context.MODE_PRIVATE);
		String goalText = sharedPreferences.getString("keyname", "10000");
		String goalLabel = "dev>>> getsportsprogressnum sportsgoal_num = ";
		sportsGoal = Integer.valueOf(goalText);
		String realLabel = "dev>>> getsportsprogressnum sportreal_num = ";
		Logger.debug("LeftsideHomepageActivity", goalLabel + sportsGoal);
		Logger.debug("LeftsideHomepageActivity", realLabel + sportsreal_num);
		// Multiplying by 100 before dividing keeps small counts from truncating to 0: 99 steps of
		// 1000 gives 9900/1000 = 9.
		progress = sportsreal_num*100/sportsGoal;
		String progressLabel = "dev>>> getsportsprogressnum progress = ";
		Logger.debug("LeftsideHomepageActivity", progressLabel + progress);
		if (progress < 0)
			progress = 0;
		return progress;
	}

    /**
     * Registered in onStart for both refresh and connection-lost actions and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver syncReceiver = new HomepageSyncReceiver(this);
    
    /**
     * Draws one of three states: Bluetooth off (red text, BT button label), watch connected (black
     * bind text) or otherwise unbound (red text, with a hint toast on tapping the text). It does
     * nothing on a device without a Bluetooth adapter. It writes bindButton, so onCreate must find
     * that button before the first call.
     */
    final void refreshBindStatus(){
    	bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
    	if(bluetoothAdapter!=null){
    	bindStatusText = (TextView) this.findViewById(R.id.accesories_bind_text);
    	if (!bluetoothAdapter.isEnabled()) {
			bindStatusText.setText(getText(R.string.accessories_BT_msg));
			bindButton.setText(getText(R.string.accessories_BT));
			bindStatusText.setTextColor(Color.RED);
		}else if(MainService.isWatchConnected()){
    	bindStatusText.setText(getText(R.string.accessories_bind_msg));
    	bindButton.setText(getText(R.string.accessories_bind));
    	bindStatusText.setTextColor(Color.BLACK);
    	 }
    	 else{
    	bindStatusText.setText(getText(R.string.accessories_unbind_msg));
    	bindStatusText.setTextColor(Color.RED);
    	bindButton.setText(getText(R.string.accessories_unbind));
    	bindStatusText.setOnClickListener(new BindStatusClickListener(this));
    	 }
    	}
    }
    
   /**
    * Saves the window's current drawing as a PNG under a fixed folder and file name in external
    * storage. It creates the folder and file when they are missing and overwrites the file on each
    * call. Any exception is printed and dropped.
    */
   final void captureScreenshot() {
	Logger.debug(TAG, "GetAndSaveCurrentImage>>>>>>>>");
	Display display = this.getWindowManager().getDefaultDisplay();
	Bitmap Bmp = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
	View view = getWindow().getDecorView();
	// getDrawingCache only builds the cache once caching is enabled, so this must come before it.
	view.setDrawingCacheEnabled(true);
	Bitmap bmp = view.getDrawingCache();
	String rootDirPath=getStorageDirPath()+"/"+"WELROVIO";
	try {
		File pictureDir = new File(rootDirPath);
		String imagepath = rootDirPath + "/" + "WELROVIO" + ".png";
		File file = new File(imagepath);
		if (!pictureDir.exists()) {
			pictureDir.mkdirs();
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(file);
		if (fos != null) {
			try {
				// The quality value 90 is ignored for PNG, which is lossless.
				bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
			} finally {
				// Closed in finally, so the stream is released even if compress or flush throws.
				fos.close();
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

   // Empty when external storage is not mounted
   final String getStorageDirPath() {
	String dir = "";
	boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	File sdDir = null;
	if (sdCardExist) {
		sdDir = Environment.getExternalStorageDirectory();
		dir = sdDir.toString();
	}
	return dir;
   }
   
   /**
    * Inflates the layout holding the "don't ask again" checkbox and shows it in a dialog whose OK
    * opens accessibility settings and whose Cancel only closes. The checkbox writes UserInfo as
    * soon as it is toggled, so a tick counts even if Cancel is pressed.
    */
   private void showAccessibilityPrompt() {
       View view = LayoutInflater.from(this).inflate(R.layout.checkbox_layout, null);  
           CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);  
           checkBox.setOnCheckedChangeListener(new AccessibilityCheckListener(this));  
           new AlertDialog.Builder(this).setTitle(R.string.accessibility_prompt_title)  
                   .setView(view)  
                   .setPositiveButton(R.string.ok, new AccessibilityConfirmListener(this))  
                   .setNegativeButton(R.string.cancel, new AccessibilityCancelListener(this))  
                   .create()  
                   .show();  
   }

   public void onCreate(Bundle savedInstanceState) {
     Logger.debug(TAG, "dev>>>onCreate()--11");
     super.onCreate(savedInstanceState);
     setContentView(R.layout.leftside_homepage_fragment);
     Logger.debug(TAG, "dev>>>onCreate()--22");
     
       // Checked on every create, so the prompt appears each time until the shared flag is set.
       if(!UserInfo.skipAccessibilityPrompt){
           showAccessibilityPrompt();
       }
     this.titleText = ((TextView)findViewById(R.id.titleText));
     this.titleText.setText(R.string.accessories_leftside_homepage);
     this.kmUnitText = ((TextView)findViewById(R.id.sport_km_unit));
     // Imperial units switch the unit label to "mi". The numbers themselves come from the
     // receiver.
     if(!DataHelper.getInstance().isUnitImperial(this))
     {
         this.kmUnitText.setText(getText(R.string.leftside_km_unit));
     }else
     {
    	 this.kmUnitText.setText("mi");
     }
     ImageView shareImageView = (ImageView) findViewById(R.id.shareButton);
    shareImageView.setOnClickListener(new ShareClickListener(this));
     
     TextView textView;
     textView = (TextView)findViewById(R.id.main_btn_below);
     if (UserInfo.sessionId.equals("")) {
       textView.setText(R.string.lgoin_or_register);
     }else{
       textView.setText(UserInfo.nickname);
     }
     textView.setOnClickListener(new HomepageLoginClickListener(this));
     // bindButton and bindStatusText must be found before refreshBindStatus, which writes to both.
     this.bindButton = ((Button)findViewById(R.id.accessories_bind));
     this.bindStatusText=((TextView)findViewById(R.id.accesories_bind_text));
     this.bindButton.setOnClickListener(new BindButtonClickListener(this));
     this.refreshBindStatus();
     this.sportsProgressBar = ((RoundProgressBar)findViewById(R.id.SportsProgressBar1));
     this.percentText = ((TextView)findViewById(R.id.text_spotspercentage));
     this.dateText =  ((TextView)findViewById(R.id.text_sportsdate));
     // Starts the ring at 0 steps. The call also loads the saved goal into sportsGoal.
     this.progress = getsportsprogressnum(0);
     Logger.debug(TAG, "dev>>> progress=" + this.progress);
     this.sportsProgressBar.setProgress(this.progress);
     this.percentText.setText(this.progress+ "%");
    
     ImageView downImageView = (ImageView) findViewById(R.id.image_circle_down);
     downImageView.setOnClickListener(new CircleDownClickListener(this));
     
     ImageView upImageView = (ImageView) findViewById(R.id.image_circle_up);
     upImageView.setOnClickListener(new CircleUpClickListener(this));

     ImageView refreshImageView = (ImageView) findViewById(R.id.image_refresh_data);
     refreshImageView.setOnClickListener(new RefreshDataClickListener(this));

     ImageView bottomImage1View = (ImageView) findViewById(R.id.main_bottom_image1);
     bottomImage1View.setOnClickListener(new BottomImage1ClickListener(this));
     
     ImageView bottomImage2ImageView = (ImageView) findViewById(R.id.main_bottom_image2);
     bottomImage2ImageView.setOnClickListener(new BottomImage2ClickListener(this));

     ImageView bottomImage3ImageView = (ImageView) findViewById(R.id.main_bottom_image3);
     bottomImage3ImageView.setOnClickListener(new BottomImage3ClickListener(this));
     Logger.debug(TAG, "dev>>>onCreate--MainService.isRunning=" + MainService.isRunning);
     // Starts the service only when its static flag reports it is not running.
     if(MainService.isRunning == false){
   			Logger.debug(TAG, "service == null");
			MainService.start();
      }
   }

   /**
    * Broadcasts the stop request first, then unregisters the receiver that onStart registered.
    */
   protected void onDestroy() {
		Intent intent = new Intent();
		intent.setAction("BrakeSendSportsDataRequst");
		sendBroadcast(intent);
		Logger.debug(TAG, "dev>>>onDestroy-Sportsdata.BREAK_SEND_SPORTS_DATA_ACTION");
		unregisterReceiver(syncReceiver);
	   super.onDestroy();
	   Logger.debug(TAG, "dev>>>onDestroy");
   }

   protected void onPause() {
	   super.onPause();
	   Logger.debug(TAG, "dev>>> onPause()");
   }

   protected void onRestart() {
	   super.onRestart();
	   Logger.debug(TAG, "dev>>> onRestart()");
   }

   protected void onResume() {
	   super.onResume();
	   // Redraws the bind line on every return to the foreground, since Bluetooth or the watch may
	   // have changed while away.
	   this.refreshBindStatus();
	   Logger.debug(TAG, "dev>>> onResume()");
   }

   /**
    * Registers the receiver before broadcasting the data request, so a reply that arrives quickly
    * is not missed.
    */
   protected void onStart() {
	   super.onStart();
	   IntentFilter refreshFilter = new IntentFilter(
			   "RefreshSportsActivitydata");
	   registerReceiver(syncReceiver, refreshFilter);
	   IntentFilter filter = new IntentFilter(
			   "BTConnectLostRefreshSportsActivity");
	   registerReceiver(syncReceiver, filter);
	   Intent intent = new Intent();
	   intent.setAction("GetSportsDataRequst");
	   sendBroadcast(intent);
	   Logger.debug(TAG, "dev>>> onStart()--sendBroadcast--Sportsdata.GET_SPORTS_DATA_ACTION");
   }

   protected void onStop() {
	   super.onStop();
	   Logger.debug(TAG, "dev>>> onPause()");
   }

@Override
public void onStateChanged(boolean isOpen) {
  	if(isOpen){ 
  		Intent intent = new Intent();
  		intent.setAction("BrakeSendSportsDataRequst");
  	    sendBroadcast(intent);
  	    Logger.debug(TAG, "dev>>>Sportsdata.BREAK_SEND_SPORTS_DATA_ACTION");
		Logger.debug(TAG, " leftsilder is close");
		return;
  	}
  	Intent intent = new Intent();
  	intent.setAction("GetSportsDataRequst");
      sendBroadcast(intent);
      Logger.debug(TAG, "dev>>>Sportsdata.GET_SPORTS_DATA_ACTION");
     	Logger.debug(TAG, " leftsilder is open");
  }

/**
 * Returns true for every event, whatever its kind.
 */
@Override
public boolean handleTouchEvent(MotionEvent event) {
	return true;
}
}

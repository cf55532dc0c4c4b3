/*
 * Shows today's deep sleep, light sleep and wake time as hours and minutes, with a progress ring
 * whose color and state text grade the sleep. onStart broadcasts a request for sleep data and
 * registers sleepReceiver for refresh and Bluetooth-lost actions, while onDestroy broadcasts a
 * stop request and unregisters it. onResume asks sleepHandler for today's summary, then
 * updateSleepViews reads the static totals on SleepDataHandler and updateBindState refreshes the
 * Bluetooth texts. The hour and mins fields are scratch values that setMinutesText writes and
 * updateSleepViews reads straight after each call.
 */
package com.welrovio.Launcher2;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarel.util.Logger;
import com.jalrarel.service.MainService;
import com.welrovio.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 睡眠界面：显示深睡、浅睡数据及睡眠状态，并可分享截图
 *
 */

public class LeftsideSleepActivity extends BaseActivity {
	private TextView titleText;
    
    private RoundProgressBar mProgressBar;
    
    private TextView deep_sleep_hour;
    private TextView deep_sleep_min;
    private TextView light_sleep_hour;
    private TextView light_sleep_min;
    private TextView wakeup_hour;
    private TextView wakeup_min;
    private TextView date;
    private TextView text_state;
    //蓝牙变量定义
    private TextView bluetoothHintText;
    private Button bluetoothButton;
    private BluetoothAdapter mBtAdapter = null;
    
    /**
     * onResume calls loadTodaySummary on this instance right before updateSleepViews reads
     * SleepDataHandler's static fields.
     */
    SleepDataHandler sleepHandler = new SleepDataHandler();
    /**
     * Holds the output of the latest setMinutesText call, so each read must follow its own call
     * before the next one.
     */
    private String hour=null;
    private String mins=null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leftside_sleep_fragment);

        titleText = (TextView) findViewById(R.id.titleText);		
        titleText.setText(R.string.accessories_leftside_sleep);
        
        // 添加睡眠数据相关的控制
        deep_sleep_hour = (TextView) findViewById(R.id.deep_sleep_hour_num);
        deep_sleep_min = (TextView) findViewById(R.id.deep_sleep_Min_num);
        
        light_sleep_hour = (TextView) findViewById(R.id.light_sleep_hour_num);
        light_sleep_min =(TextView) findViewById(R.id.light_sleep_Min_num);
        
        wakeup_hour = (TextView)findViewById(R.id.wakeup_hour_num);
        wakeup_min = (TextView)findViewById(R.id.wakeup_Min_num);
        
        date = (TextView)findViewById(R.id.text_sleepdate);
        text_state = (TextView)findViewById(R.id.text_sleepstate);
        
        ImageView shareImage = (ImageView) findViewById(R.id.shareButton);
        shareImage.setOnClickListener(new SleepShareClickListener(LeftsideSleepActivity.this));
        
        TextView btn_below_text = (TextView) findViewById(R.id.main_btn_below);
		// A null or empty session id shows the login or register prompt instead of a nickname.
		if (UserInfo.sessionId == null || UserInfo.sessionId.equals(""))
			btn_below_text.setText(R.string.lgoin_or_register);
		else
			btn_below_text.setText(UserInfo.nickname);
        btn_below_text.setOnClickListener(new SleepLoginClickListener(LeftsideSleepActivity.this));
        // Must be assigned before updateBindState below, which sets this button's text whenever an
        // adapter exists.
        bluetoothButton = (Button) findViewById(R.id.accessories_bind);
        bluetoothButton.setOnClickListener(new SleepBluetoothClickListener(LeftsideSleepActivity.this));
        
        updateBindState();  
        
        mProgressBar = (RoundProgressBar) findViewById(R.id.SleepProgressBar1);
        System.out.println(0);
        // The ring starts empty; updateSleepViews later sets it to 0 or 100.
        mProgressBar.setProgress(0);      
        ImageView homePageImage = (ImageView) findViewById(R.id.image_circle_down);
        homePageImage.setOnClickListener(new SleepHomepageClickListener(LeftsideSleepActivity.this));
        ImageView detailPageImage = (ImageView) findViewById(R.id.image_circle_up);        
        detailPageImage.setOnClickListener(new SleepDetailClickListener(LeftsideSleepActivity.this));       

        ImageView watchImage = (ImageView) findViewById(R.id.main_bottom_image1);
        watchImage.setOnClickListener(new SleepWatchClickListener(LeftsideSleepActivity.this));
        ImageView setupImage = (ImageView) findViewById(R.id.main_bottom_image2);
        setupImage.setOnClickListener(new SleepSettingClickListener(LeftsideSleepActivity.this));
        ImageView pushImage = (ImageView) findViewById(R.id.main_bottom_image3);
        pushImage.setOnClickListener(new SleepPushClickListener(LeftsideSleepActivity.this));
        
		if (!MainService.isRunning) 
		{
			MainService.start();
		}
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Sleep data is requested each time the screen becomes visible, not only on create.
		Intent intentToSend = new Intent();	
	    intentToSend.setAction("GetSleepDataRequst");
	    sendBroadcast(intentToSend);	   
	    
        // Both actions go to one receiver, so the single unregisterReceiver in onDestroy removes
        // both registrations.
        IntentFilter sleepFilter = new IntentFilter("RefreshSleepActivitydata");
        registerReceiver(sleepReceiver, sleepFilter);
        
        //断开连接刷新睡眠界面
        IntentFilter filter_sleep_fragment = new IntentFilter("BTConnectLostRefreshSleepActivity");
		registerReceiver(sleepReceiver, filter_sleep_fragment);
	}
	
    
    
final void updateBindState()
 {
    	// A null adapter means the device has no Bluetooth, and then the views are left unchanged.
    	mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		// if the device does not support Bluetooth, the adapter is null
		if (mBtAdapter != null) {
			bluetoothHintText = (TextView)findViewById(R.id.accesories_bind_text);
			if(mBtAdapter.isEnabled() == false){
				bluetoothHintText.setText(getText(R.string.accessories_BT_msg));
				bluetoothButton.setText(getText(R.string.accessories_BT));
				bluetoothHintText.setTextColor(Color.RED);
			}
			else{
				// Connected shows the bound texts in black; otherwise the unbound texts appear in
				// red and the hint becomes clickable.
				if(MainService.getInstance().connection.isConnected())
				{
				bluetoothHintText.setText(getText(R.string.accessories_bind_msg));	
				bluetoothButton.setText(getText(R.string.accessories_bind));	
				bluetoothHintText.setTextColor(Color.BLACK);
				}
				else{
				bluetoothHintText.setText(getText(R.string.accessories_unbind_msg));	
				bluetoothHintText.setTextColor(Color.RED);
				bluetoothButton.setText(getText(R.string.accessories_unbind));	
				bluetoothHintText.setOnClickListener(new SleepUnbindClickListener(LeftsideSleepActivity.this));
				}
			} 
			
		}
    }
    @Override 
 	protected void onResume() {	        
 	    super.onResume();
 	    // The summary is loaded first so that updateSleepViews shows fresh totals.
 	    sleepHandler.loadTodaySummary(this);
		updateSleepViews();
 	    	updateBindState();
 	}
	
	@Override
	protected void onDestroy() {
		// The stop request is sent before the receiver is removed and before super runs.
		Intent intentToSend = new Intent();	
	    intentToSend.setAction("BrakeSendSleepDataRequst");
	    sendBroadcast(intentToSend);
	    Logger.debug("LeftsideSleepActivity", "lhy>>>Sleepdata.BREAK_SEND_SLEEP_DATA_ACTION");	   
	    
        unregisterReceiver(sleepReceiver);
		super.onDestroy();
	}

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
    	// Returning true reports every slide touch as handled.
    	return true;
    }	
    
    @Override
    public void onStateChanged(boolean isOpen) {
    	// An open slider stops the data stream, and a closed one requests it again.
    	if (isOpen) 
    	{    		
    		Intent intentToSend = new Intent();	
    	    intentToSend.setAction("BrakeSendSleepDataRequst");
    	    sendBroadcast(intentToSend);    		
    	} 
    	else 
    	{
    		Intent intentToSend = new Intent();	
    	    intentToSend.setAction("GetSleepDataRequst");
    	    sendBroadcast(intentToSend);
    	}
    }
    
    /**
     * One instance, bound to this activity, serves both filters registered in onStart.
     */
    private final BroadcastReceiver sleepReceiver = new SleepDataReceiver(this);
    
    /**update Sleep_items ui
     * 
     * */
    public void updateSleepViews() {
  	  // For example, deep 150 and light 210 minutes show 2 h 30 and 3 h 30.
  	  int deepSleep = SleepDataHandler.totalDeepSleep;
  	  resetSleepTexts();
  	  setMinutesText(deepSleep);
  	  deep_sleep_hour.setText(hour);
  	  deep_sleep_min.setText(mins);
  	  
  	  resetSleepTexts();
  	  int lightSleep = SleepDataHandler.totalLightSleep;  	
  	  setMinutesText(lightSleep);
  	  
  	  light_sleep_hour.setText(hour);
  	  light_sleep_min.setText(mins);
  	  
  	  // With no records, wake time and ring are zeroed, but the state text and ring color keep
  	  // their earlier values.
  	  if (0 >= SleepDataHandler.recordCount)
  	  {
  		  wakeup_hour.setText(String.valueOf(0));
  		  wakeup_min.setText(String.valueOf(0));
  		  mProgressBar.setProgress(0);
  	  }
  	  else
  	  {
  	  	  resetSleepTexts();
  		  // Wake time is whatever remains of 1440 minutes, so 1440 - 150 - 210 = 1080, shown as 18
  		  // h 0.
  		  int wakeupTime = 24 * 60 - deepSleep - lightSleep;  	  
  		  setMinutesText(wakeupTime);
  		  
  		  wakeup_hour.setText(hour);
  		  wakeup_min.setText(mins);
  		  mProgressBar.setProgress(100);
  		  
  		// Integer math; with a total of 360, good needs deep ≥ 270, not good needs deep ≤ 120, and
  		// 150 falls between as general. A total of 0 with records counts as good, since 0 ≥ 0.
  		if (deepSleep >= 3 * (deepSleep + lightSleep) / 4)
  	  	{
  			text_state.setText(getText(R.string.leftside_sleepstate_good));
  			mProgressBar.setCricleProgressColor(Color.rgb(36, 169, 216));//蓝色
  	  	}
  	  	else if (deepSleep <= (deepSleep + lightSleep) * 1/3 )
  	  	{
  	  		text_state.setText(getText(R.string.leftside_sleepstate_not_good));
  	  		mProgressBar.setCricleProgressColor(Color.RED);
  	  	}
  	  	else
  	  	{
  	  		text_state.setText(getText(R.string.leftside_sleepstate_gerneral));
  	  		mProgressBar.setCricleProgressColor(Color.rgb(255, 145, 0));//黄色
  	  	}  		  
  	  }
  	  // The date text is set whether or not there are records.
  	  date.setText(SleepDataHandler.today);
      
    }
    
    /**
     * Clears both scratch values only when both are set.
     */
    final void resetSleepTexts() {
        if (hour != null && mins != null) {
            hour = null;
            mins = null;
        }
    }

    /*
     * 分钟参数
     */
    private void setMinutesText(int minutes) {  	
        // Integer division truncates toward zero, so 1080 gives "18" and "0", and -30 gives "0"
        // and "-30".
        hour = String.valueOf(minutes / 60);
        mins = String.valueOf(minutes - Integer.valueOf(hour) * 60);
        }
    
    // 保存图片
    final void saveScreenshot()
    {
    	Logger.debug("LeftsideSleepActivity", "GetAndSaveCurrentImage>>>>>>>>");
		Display display = getWindowManager().getDefaultDisplay();
		Bitmap Bmp = Bitmap.createBitmap( display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888 );
		//构建位图 
    	View view = getWindow().getDecorView();
    	// Without enabling the cache, getDrawingCache would not build a bitmap of the window
    	// contents.
    	view.setDrawingCacheEnabled(true);
    	Bmp = view.getDrawingCache();
    	// Each call writes the same WELROVIO/WELROVIO.png, replacing the previous capture. When
    	// storage is not mounted the base path is empty, so the directory becomes "/WELROVIO".
    	String storge_file=getStorageDir()+"/WELROVIO";
        String filePath = null;
        try {
        	File dirFile = new File(storge_file);
            filePath = storge_file+"/"+"WELROVIO"+".png";//图片File
            File myCaptureFile = new File(filePath);
            if(!dirFile.exists())
            	dirFile.mkdirs();
            if( !myCaptureFile.exists())
            	myCaptureFile.createNewFile();
            FileOutputStream out = new FileOutputStream(myCaptureFile);
            if (out != null) {
                // PNG is lossless, so the quality value 90 has no effect on the output.
                Bmp.compress(Bitmap.CompressFormat.PNG, 90, out);//构建流
                out.flush();//刷流
                out.close();
            }
            
        } catch (Exception e) {
            // Failures are only printed, so callers cannot tell whether the file was written.
            e.printStackTrace();
        }
    };
    
    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED, and an empty string
     * otherwise.
     */
    final String getStorageDir() {
    	File extDirFile = null;

    	String extState = Environment.getExternalStorageState();

    	if (extState.equals(Environment.MEDIA_MOUNTED)) {
    	extDirFile = Environment.getExternalStorageDirectory();
    	}

    	return extDirFile == null ? "" : extDirFile.toString();
    	}
}

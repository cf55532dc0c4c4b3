/*
 * Drives a screen that shows sleep progress and the watch's binding state. Each start broadcasts
 * "GetSleepDataRequst" and registers one receiver for the "RefreshSleepActivitydata" and
 * "BTConnectLostRefreshSleepActivity" actions. onStateChanged sends either that request or
 * "BrakeSendSleepDataRequst", depending on its flag, and onDestroy sends the latter and
 * unregisters the receiver. refreshBindState combines the Bluetooth adapter state with
 * MainService.isWatchConnected to pick texts and colours, and runs in onCreate and again in every
 * onResume. Every click listener receives this activity, and saveCurrentImage writes the window
 * contents to a PNG on external storage.
 */
package com.android.rwatch.ui;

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

import com.android.rwatch.data.SleepDataHelper;
import com.welrovio.Launcher2.UserInfo;
import com.jalrarel.service.MainService;
import com.welrovio.Launcher2.RoundProgressBar;
import com.welrovio.R;
import com.jalrarel.util.Logger;
import com.welrovio.Launcher2.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

public class LeftsideSleepActivity extends BaseActivity{
    
    private TextView titleView;
    RoundProgressBar sleepProgressBar ;
    private TextView bindStatusView;
    private Button bindButton;
    private SleepDataHelper sleepDataHelper = new SleepDataHelper();
    private BluetoothAdapter   bluetoothAdapter = null;
    /**
     * Built during field initialization with this activity; the same instance is registered in
     * onStart and unregistered in onDestroy.
     */
    private final BroadcastReceiver statusReceiver = new SleepStatusReceiver(LeftsideSleepActivity.this);

	@Override
	public void onStateChanged(boolean isOpen) {
		// A true flag sends the request that stops sleep data and a false flag the request that
		// fetches it.
		if (isOpen) {// close sleep
			Intent sendIntent = new Intent();
			sendIntent.setAction("BrakeSendSleepDataRequst");

			sendBroadcast(sendIntent);
			Logger.log("LeftsideSleepActivity", "wwj>>>"
					+ "Sleepdata.BREAK_SEND_SLEEP_DATA_ACTION");
			Logger.log("LeftsideSleepActivity", " leftsilder is close");
		} else {
			// get sleep data
			Intent sendIntent = new Intent();
			sendIntent.setAction("GetSleepDataRequst");
			sendBroadcast(sendIntent);
			Logger.log("LeftsideSleepActivity", "wwj>>>"
					+ "Sleepdata.GET_SLEEP_DATA_ACTION");
			Logger.log("LeftsideSleepActivity", " leftsilder is open");
		}
	}

    /**
     * Precondition: bindButton must already be found, which onCreate does before its first call.
     * With no adapter nothing changes, with Bluetooth off the BT message shows in red, and with it
     * on a connected watch gets the bind texts in black and an unconnected one the unbind texts in
     * red.
     */
    final void refreshBindState(){
        boolean watchConnected;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bindStatusView = (TextView) findViewById(R.id.accesories_bind_text);
            if (!bluetoothAdapter.isEnabled()) {
                bindStatusView.setText(getText(R.string.accessories_BT_msg));
                bindButton.setText(getText(R.string.accessories_BT));
                bindStatusView.setTextColor(Color.RED);
            } else {
                watchConnected = MainService.isWatchConnected();
                if (watchConnected) {
                    bindStatusView.setText(getText(R.string.accessories_bind_msg));
                    bindButton.setText(getText(R.string.accessories_bind));
                    bindStatusView.setTextColor(Color.BLACK);
                } else {                   
                    bindStatusView.setText(getText(R.string.accessories_unbind_msg));
                    bindStatusView.setTextColor(Color.RED);
                    bindButton.setText(getText(R.string.accessories_unbind));
                    // Only the not-connected case attaches a click listener to the status text.
                    bindStatusView.setOnClickListener(new BindStatusClickListener(LeftsideSleepActivity.this));
                }
            }
 
            }
    }
    
    /**
     * 截图保存图片
     */
    final void saveCurrentImage(){
    	Logger.log("LeftsideSleepActivity", "GetAndSaveCurrentImage>>>>>>>>");
    	//获取屏幕
    	View decorview = this.getWindow().getDecorView();
    	 Display display = getWindowManager().getDefaultDisplay();  
    	 Bitmap bitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888); 
    	decorview.setDrawingCacheEnabled(true);  
    	// The saved image is the decor view's drawing cache, which the setDrawingCacheEnabled call
    	// above makes available, so it holds the window as currently rendered.
    	bitmap = decorview.getDrawingCache(); 
    	
    	  // Every call writes the same WELROVIO/WELROVIO.png, replacing the previous capture.
    	  String dirctory = getSdcardPath()+"/WELROVIO"; //sd 卡的目录以及文件路径
    	  // Any exception is caught below and only printed, so the caller is not told whether the
    	  // file was written.
    	  try {  
        	   // When getSdcardPath returns an empty string, dirctory becomes "/WELROVIO".
        	   File dirctoryFile = new File(dirctory);
        	  String fileDirectory = dirctory+"/WELROVIO.png";
        	  File file = new File(fileDirectory);
        	   if (!dirctoryFile.exists()) {
        		   dirctoryFile.mkdirs();
        	   }
        	   // createNewFile runs only when the file is absent; an existing file is truncated by
        	   // the stream opened next.
        	   if (!file.exists()) {
					file.createNewFile();
			   }
        	   
        	   FileOutputStream fos = new FileOutputStream(file); //文件输出流
        	   if (fos!=null) {
				
        	   try {
        	   bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);  //png的不可压缩质量参数
        	   fos.flush();  
        	   } finally {
        	   // Closing in finally releases the stream even when compress or flush throws.
        	   fos.close();  
        	   }
        	   }
        	   
    		} catch (Exception e) {
    			e.printStackTrace();
			}
    	  
    }
    
    /**
     * Returns the external storage root, which is set only when its state is MEDIA_MOUNTED; empty
     * otherwise.
     */
    final String getSdcardPath(){
    	File sdDir = null;  
    	
    	 boolean sdCardExist = Environment.getExternalStorageState()     
    	                         .equals(Environment.MEDIA_MOUNTED);            //判断sd卡是否存在    
    	 if(sdCardExist)                                                            
    	 {                               
    	   sdDir = Environment.getExternalStorageDirectory();//获取根目录
    	 }
    	 // Returns an empty string rather than null, so the caller's concatenation never sees
    	 // null.
    	 return sdDir == null ? "" : sdDir.toString();
    	 
    }
    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Returns true for every event without inspecting it.
        return true;
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    	     
	        Logger.log("LeftsideSleepActivity", "wwj>>>"
                    + "onCreate()--11");
	        
	        // super.onCreate and setContentView must come first, because every findViewById below
	        // looks up views in this layout.
	        super.onCreate(savedInstanceState);    
	        setContentView(R.layout.leftside_sleep_fragment);
	        
	        Logger.log("LeftsideSleepActivity", "wwj>>>"
                            + "onCreate()--22");
	 
	        titleView = (TextView) findViewById(R.id.titleText);
	        titleView.setText(R.string.accessories_leftside_sleep);
	        
	//share    
	        ImageView shareImage = (ImageView) findViewById(R.id.shareButton);
	        shareImage.setOnClickListener(new ShareClickListener(LeftsideSleepActivity.this));
	     
	        TextView loginButton = (TextView) findViewById(R.id.main_btn_below);
	        // A non-null, non-empty session id shows the stored nickname; otherwise the
	        // login-or-register text is shown.
	        if (UserInfo.sessionId!= null&&!UserInfo.sessionId.equals("")) {
	            loginButton.setText(UserInfo.nickname);


	        }else {
	            loginButton.setText(R.string.lgoin_or_register);
	        }
	        loginButton.setOnClickListener(new LoginClickListener(LeftsideSleepActivity.this));
	
	     
	        bindButton = (Button) findViewById(R.id.accessories_bind);
	        
	        
	        bindButton.setOnClickListener(new BindButtonClickListener(LeftsideSleepActivity.this));
	        
	        // Runs only after bindButton is assigned above, which refreshBindState dereferences.
	        refreshBindState();
	        
	        sleepProgressBar = (RoundProgressBar) findViewById(R.id.SleepProgressBar1);
	        System.out.println(0);
	        sleepProgressBar.setProgress(0);
	        
	        ImageView imageCircleDown = (ImageView) findViewById(R.id.image_circle_down);
	        imageCircleDown.setOnClickListener(new CircleDownClickListener(LeftsideSleepActivity.this));
	        
	        ImageView imageCircleUp = (ImageView) findViewById(R.id.image_circle_up);
	        imageCircleUp.setOnClickListener(new CircleUpClickListener(LeftsideSleepActivity.this));
	          	        
            // bottom image 1
            ImageView image = (ImageView) findViewById(R.id.main_bottom_image1);
            image.setOnClickListener(new BottomImage1ClickListener(LeftsideSleepActivity.this));
            
            // bottom image 2
            image = (ImageView) findViewById(R.id.main_bottom_image2);
            image.setOnClickListener(new BottomImage2ClickListener(LeftsideSleepActivity.this));
            
            // bottom image 3
            image = (ImageView) findViewById(R.id.main_bottom_image3);
            image.setOnClickListener(new BottomImage3ClickListener(LeftsideSleepActivity.this));
        
        Logger.log("LeftsideSleepActivity", "wwj>>>"
                + "onCreate--MainService.mIsMainServiceActive="+MainService.isRunning);
        
        // MainService.start is called only when MainService.isRunning is false.
        if(!MainService.isRunning)
        {

            Logger.log("LeftsideSleepActivity", "service == null");
            MainService.start();

        }
	}

	@Override
    protected void onDestroy() {
	    Logger.log("LeftsideSleepActivity", "wwj>>> onDestroy()");
		// The stop request is sent before the receiver is unregistered and before super.onDestroy.
		Intent sendIntent = new Intent();
		sendIntent.setAction("BrakeSendSleepDataRequst");
		sendBroadcast(sendIntent);
		Logger.log("LeftsideSleepActivity", "wwj>>>"
				+ "Sleepdata.BREAK_SEND_SLEEP_DATA_ACTION");
		unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        Logger.log("LeftsideSleepActivity", "wwj>>> onPause()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        
        Logger.log("LeftsideSleepActivity", "wwj>>> onRestart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("LeftsideSleepActivity", "wwj>>> onResume()");
        
        // Re-reads the binding state on every resume, so changes made while the activity was
        // paused show up.
        refreshBindState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log("LeftsideSleepActivity", "wwj>>> onStart()");
        
		 // The data request is broadcast before the receiver is registered below.
		 Intent sendIntent = new Intent();
		 sendIntent.setAction("GetSleepDataRequst");
		 sendBroadcast(sendIntent); 
		 Logger.log("LeftsideSleepActivity", "wwj>>>" +
		 		  "Sleepdata.GET_SLEEP_DATA_ACTION");
        
		 IntentFilter filter = new IntentFilter(
				 "RefreshSleepActivitydata");
		 registerReceiver(statusReceiver, filter);
		  
	     IntentFilter filter_disconnect = new IntentFilter(
				    "BTConnectLostRefreshSleepActivity");
		 // The same receiver instance is registered for both actions, so it handles the refresh
		 // and the connection-lost broadcast alike.
		 registerReceiver(statusReceiver, filter_disconnect);

    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("LeftsideSleepActivity", "wwj>>> onPause()");
    }
    
}

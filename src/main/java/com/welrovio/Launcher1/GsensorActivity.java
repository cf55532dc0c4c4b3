/*
 * Drives a step-count screen that talks to a connected device through MainService. onCreate shows
 * today's date and the stored step goal, registers for live-data broadcasts and then sends a start
 * command. Each broadcast is routed into onNewIntent, which parses the space-separated payload.
 * "gsensor_data" fills three rows, and "gsensor_set" either repeats the request or shows a stopped
 * toast. onDestroy sends the stop command and unregisters the receiver. The step goal is read from
 * the "filename" preferences under "keyname", the same store that GsensorSettingActivity reads.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarel.service.MainService;
import com.jalrarel.util.Logger;
import com.welrovio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class GsensorActivity extends Activity {

	/** MainService's live gsensor_data/gsensor_set messages (broadcast RefreshSportsActivitydata) go to onNewIntent. */
	private final BroadcastReceiver liveDataReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			onNewIntent(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.gsensor_activity_layout);
		
		ImageView image1 = (ImageView)findViewById(R.id.itemImage1);
		// Both image listeners get this activity, so they can reach its package-private helpers
		// such as saveScreenshot.
		image1.setOnClickListener(new GsensorImage1ClickListener(this));
		
		ImageView image2 = (ImageView)findViewById(R.id.itemImage2);
		image2.setOnClickListener(new GsensorImage2ClickListener(this));
		
		//显示当前时间 日期
        TextView dateTextView = (TextView)findViewById(R.id.dateText);
		Date date = new Date();
		// Today's date with its weekday, in the phone's language (cutting characters 0-13 out of the
		// full date-time text only gave a date in one locale's format).
		DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
        dateTextView.setText(df.format(date));
        
		// getRunningTasks(1) asks for at most one task, the one on top. Its top activity class
		// name is used only for the log lines below.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);    
		List runningTaskInfo = am.getRunningTasks(1);    
		    
		ActivityManager.RunningTaskInfo  currentActivity = (RunningTaskInfo)runningTaskInfo.get(0);    
		ComponentName componentName = currentActivity.topActivity;        
		String topActivity = componentName.getClassName();
		
		Logger.log("GsensorActivity", "top Activity = " + topActivity);  
		
		Logger.log("GsensorActivity", "this Activity = " + GsensorActivity.class.getName());
		
		SharedPreferences settings = getSharedPreferences("filename", MODE_PRIVATE);
		// "10000" is shown whenever no goal has been stored under "keyname".
		String stepGoal = settings.getString("keyname", "10000");
		Logger.log("GsensorActivity","crh>>> onCreate() content = " + stepGoal);
		TextView goalText = (TextView)findViewById(R.id.textView1);
		goalText.setText(stepGoal);
		
		// Registered before the request is sent, so a reply broadcast that arrives right away is
		// not missed. It is paired with unregisterReceiver in onDestroy.
		registerReceiver(liveDataReceiver, new IntentFilter("RefreshSportsActivitydata"));
		//发送运动计步数据请求命令
		sendGsensorDataRequest();
		
		
	}

    /**
     * Sends a two-part message: a text header first, then the payload bytes. Traced, the header is
     * "gsensor_set oviphone_apk 0 0 1 " with a trailing space, because commandType already ends in
     * a space. Its length field "1" matches the one-byte payload "1".
     */
    private void sendGsensorDataRequest(){

        String commandType = "gsensor_set ";
        String cmdType = "oviphone_apk";
        String type = "0";
        String flag = "0";
        String contentLength = "1";
        String content = "1";
        
        String msg = commandType + cmdType + " " + type + " " + flag + " " + contentLength + " ";
		
        MainService service = MainService.getInstance();
        Logger.log("GsensorActivity","crh>>> sendGsensorDataRequest() msg = " + msg + content);
        
        Logger.log("GsensorActivity","crh>>> sendGsensorDataRequest() isBTConnected = " + service.connection.isConnected());
        
        service.sendCommand(msg);
        service.sendData(content.getBytes());
    	Logger.log("GsensorActivity", "crh>>>sendGsensorDataRequest()");
    }
    
    /**
     * Uses the same header as sendGsensorDataRequest; only the one-byte payload differs, "0"
     * instead of "1".
     */
    private void sendGsensorDataDisconnect(){

        String commandType = "gsensor_set ";
        String cmdType = "oviphone_apk";
        String type = "0";
        String flag = "0";
        String contentLength = "1";
        String content = "0";
        
        String msg = commandType + cmdType + " " + type + " " + flag + " " + contentLength + " ";
		
        MainService service = MainService.getInstance();
        Logger.log("GsensorActivity","crh>>> sendGsensorDataDisconnect() msg = " + msg + content);
        
        Logger.log("GsensorActivity","crh>>> sendGsensorDataDisconnect() isBTConnected = " + service.connection.isConnected());
        
        service.sendCommand(msg);
        service.sendData(content.getBytes());
    	Logger.log("GsensorActivity", "sendGsensorDataDisconnect()");
    }
	
	
    /**
     * setIntent makes getIntent return this latest broadcast. The byte extra is decoded with the
     * platform default charset and split on single spaces. For example, "gsensor_data a b c 5230
     * 3.6 210" puts "5230", "3.6" and "210" into row2, row3 and row4.
     */
    protected void onNewIntent(Intent intent) {
        //update corresponding UI data to display
        setIntent(intent);
        
        byte[] notifyData = intent.getByteArrayExtra("EXTRA_DATA");
        String msg = new String(notifyData);
        String []commands = msg.split(" ");    
        
        int i = 0;
 		for(i=0;i<commands.length;i++)
 		{
 			Logger.log("GsensorActivity","crh>>>commands[" + i + "] = " + commands[i]);
 		}
        
 		Logger.log("GsensorActivity","crh>>> onNewIntent()");
 		

 		// Only the first token selects the branch. Any message that starts with something other
 		// than "gsensor_data" or "gsensor_set" is logged and otherwise ignored.
 		if (commands[0].equals("gsensor_data"))
 		{

  	        TextView row2 = (TextView) findViewById(R.id.row2);
  	        TextView row3 = (TextView) findViewById(R.id.row3);
  	        TextView row4 = (TextView) findViewById(R.id.row4);

 			Logger.log("GsensorActivity","crh>>>commands[4] = " + commands[4]);
 			Logger.log("GsensorActivity","crh>>>commands[5] = " + commands[5]);
 			Logger.log("GsensorActivity","crh>>>commands[6] = " + commands[6]);
			
			row2.setText(commands[4]);
			row3.setText(commands[5]);
			row4.setText(commands[6]);
 			
 		}
 		else if (commands[0].equals("gsensor_set"))
 		{

 			// For a gsensor_set message the fifth token decides the outcome: "1" sends the data
 			// request again, and any other value shows the stopped prompt.
 			if(commands[4].equals("1"))
 	 		{
 				sendGsensorDataRequest();
 	 		}
 	 		else
 	 		{
 	 			Toast.makeText(getApplicationContext(), R.string.gsensor_stopped_prompt, Toast.LENGTH_SHORT).show();
 	 		}
 			
 		}
 		
    }
     
	/**
	 * Reads the goal again on return, so a change to the stored value made while this screen was
	 * stopped is shown.
	 */
	protected void onRestart() {
		super.onRestart();
		Logger.log("GsensorActivity","crh>>> onRestart()");
		
		SharedPreferences settings = getSharedPreferences("filename", MODE_PRIVATE);
		String stepGoal = settings.getString("keyname", "10000");
		Logger.log("GsensorActivity","crh>>> onCreate() content = " + stepGoal);
		TextView goalText = (TextView)findViewById(R.id.textView1);
		goalText.setText(stepGoal);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Logger.log("GsensorActivity","crh>>> onStart()");
		
	}
	
	
	/**
	 * The stop command is sent while the receiver is still registered. Unregistering then happens
	 * before super.onDestroy.
	 */
	@Override
    protected void onDestroy() {
		Logger.log("GsensorActivity", "crh>>> onDestroy()");
		sendGsensorDataDisconnect();
		unregisterReceiver(liveDataReceiver);

        super.onDestroy();
    }
	

	/**
	 * Writes the decor view's drawing cache to WELROVIO/WELROVIO.png on external storage, replacing
	 * any earlier file. Exceptions are printed and swallowed.
	 */
	final void saveScreenshot(){  
		
	 	Display display = getWindowManager().getDefaultDisplay(); 
	 	Bitmap mScreenBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);

	 	View decorView = getWindow().getDecorView();
 	    // The drawing cache has to be enabled before getDrawingCache can return a bitmap of the
 	    // current window content.
 	    decorView.setDrawingCacheEnabled(true);
 	    Bitmap bitmap = decorView.getDrawingCache();
        String strFilePath = getSdCardPath()+"/WELROVIO";
        try
        {
            File dirPath = new File(strFilePath);
            String strFileName = strFilePath + "/WELROVIO.png";
            File myCaptureFile = new File(strFileName);
            if(!dirPath.exists())dirPath.mkdirs();
            // FileOutputStream overwrites the file's old contents, which is how an earlier
            // screenshot gets replaced.
            if(!myCaptureFile.exists())myCaptureFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            try {
                if(fos != null)
                	bitmap.compress(Bitmap.CompressFormat.PNG,90,fos);
                fos.flush();
            } finally {
                fos.close();
            }
            
        }
        catch(Exception e)
         { e.printStackTrace(); }

	}
    
	/**
	 * Returns the external storage root only when its state is exactly MEDIA_MOUNTED. In any other
	 * state, read-only included, it returns null.
	 */
	final String getSdCardPath()
	{
	    boolean exist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

	    if (exist)
	    {
	        File sdDir = Environment.getExternalStorageDirectory();  
	        return sdDir.toString(); 
	    }
	    else return null;
	}
    
	
}

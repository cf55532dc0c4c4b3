/*
 * Birthday editing screen. It reads BIRTHDAY and SESSION_ID from user preferences through
 * DataHelper, shows the stored date and opens a date picker set to it at once. The chosen date
 * goes to BirthdayDateSetListener, and the save button goes to BirthdaySaveClickListener. The
 * handler is backed by a private HandlerThread; onDestroy removes any pending refreshTask and
 * quits that thread's looper.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;

 public class BirthdayActivity extends Activity{
	 private String sessionId;
    Handler handler; 
    private Button birthdayButton;
    
    private ImageView backButton;
    TextView birthdayText;
    private String birthday;
    ProgressDialog progressDialog = null;
    /**
     * These fields hold the picker's date; month is zero-based, as DatePickerDialog expects.
     */
    int year = 0;  
    int month = 0;  
    int day = 0;
    Runnable refreshTask = new BirthdayUpdateTask(this);
    private DatePickerDialog.OnDateSetListener dateListener =
			new BirthdayDateSetListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday);

        this.birthday=DataHelper.getInstance().getUserPref(this, "BIRTHDAY");
        this.sessionId=DataHelper.getInstance().getUserPref(this, "SESSION_ID");

        // The stored birthday must be year, month and day separated by hyphens; "1990-05-17" gives
        // year 1990, month 4 and day 17. A null, short or non-numeric value throws here, and
        // onCreate fails.
        String parts[] = this.birthday.split("-");
        int y = Integer.parseInt(parts[0]);
        int m = Integer.parseInt(parts[1]);
        int d = Integer.parseInt(parts[2]);
        this.year = y;
        this.month = m-1;
        this.day = d;
       
        birthdayText = (TextView)findViewById(R.id.birtext);
        birthdayText.setText(this.birthday);
        showDatePicker();

        
        HandlerThread handlerThread = new HandlerThread("ss");
        handlerThread.start();
        // Work posted to this handler runs on the HandlerThread, off the main thread.
        this.handler = new Handler(handlerThread.getLooper());

        ((TextView)findViewById(R.id.text_back_top_tab)).setText(R.string.individual_brithday);
        this.backButton = (ImageView)findViewById(R.id.back_top_tab);
        this.backButton.setOnClickListener(new BirthdaySettingsClickListener(this));
        ((LinearLayout)findViewById(R.id.onClick)).setOnClickListener(new BirthdayActionListener(this));
        this.birthdayButton = (Button)findViewById(R.id.birbtn);
        this.birthdayButton.setOnClickListener(new BirthdaySaveClickListener(this));
    }
    
    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) 
	    {
	    	// Back opens SettingPersonInfoActivity and finishes this screen, then the key is still
	    	// passed to the default handling.
	    	if (keyCode == KeyEvent.KEYCODE_BACK ) 
	    	{
	    		startActivity(new Intent(this, SettingPersonInfoActivity.class));
	    		finish();
	    	}
	    	return super.onKeyDown(keyCode, event);
	    }
	
	final void showDatePicker() {  
		DatePickerDialog datePickerDialog =new DatePickerDialog(BirthdayActivity.this,dateListener,year,month,day);
		datePickerDialog.show();  
    } 
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refreshTask runs are removed before the looper quits, so none run after the
        // activity is destroyed.
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.getLooper().quit();
    }
}

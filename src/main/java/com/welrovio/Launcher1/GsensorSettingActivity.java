/*
 * Edits the daily step goal. The field is pre-filled from the "filename" preferences under
 * "keyname", defaulting to "10000", which is the same store GsensorActivity shows. Clicks on the
 * image go to SettingImageClickListener with this activity, which can read the editText field. A
 * touch on the bare screen hides the soft keyboard, and onStop and onDestroy only log the text
 * currently in the field.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrarel.util.Logger;
import com.welrovio.R;

public class GsensorSettingActivity extends Activity {

	EditText editText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.gsensor_setting_activity_layout);
		
        editText = (EditText)findViewById(R.id.editText1);
		SharedPreferences settings = getSharedPreferences("filename", MODE_PRIVATE);
		String content = settings.getString("keyname", "10000");
		Logger.log("GsensorSettingActivity","crh>>> onCreate() content = " + content);
		editText.setText(content);
		// Puts the cursor after the last character, e.g. position 5 for "10000", so typing appends
		// to the goal.
		editText.setSelection(editText.length());
		
		ImageView image = (ImageView)findViewById(R.id.itemImage1);
		image.setOnClickListener(new SettingImageClickListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    if(event.getAction()==MotionEvent.ACTION_DOWN)
	    {
	        System.out.println("down");
	        if(this.getCurrentFocus()!=null){
	            InputMethodManager manager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	            if(this.getCurrentFocus().getWindowToken()!=null){
	                    manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   
	            }
	        }
	    }
	    return super.onTouchEvent(event);
	}
	
	
	protected void onStop() {

		Logger.log("GsensorSettingActivity","crh>>> onStop() content = " + editText.getText().toString());
		super.onStop();
	}


	@Override
	protected void onDestroy() {
		Logger.log("GsensorSettingActivity","crh>>> onDestroy() content = " + editText.getText().toString());
		super.onDestroy();
	}

}

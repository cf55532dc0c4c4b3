/*
 * Lets the user view and change the sports goal. onCreate shows the value stored under keyname in
 * the filename preferences and attaches the save and back listeners. Touches that land on no view
 * hide the soft keyboard, and Back returns to LeftsideSettingActivity.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.R;

public class SettingSportsgoalActivity extends Activity {

    private ImageView backButton;

    private TextView titleView;

    EditText goalInput;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_sportgoal_activity_layout);

        this.titleView = ((TextView)findViewById(R.id.text_back_top_tab));
        this.titleView.setText(R.string.accessories_leftside_sportsgoal);
        this.backButton = ((ImageView)findViewById(R.id.back_top_tab));
        this.backButton.setOnClickListener(new SportsgoalBackListener(this));
        SharedPreferences sharedPreferences= getSharedPreferences("filename", MODE_PRIVATE);
        // A missing key yields 10000, and a stored empty string or "0" is also shown as 10000.
        String start = sharedPreferences.getString("keyname", "10000");
        goalInput = (EditText) findViewById(R.id.editText1);
        if(start.equals("")||start.equals("0")){
        	goalInput.setText("10000");
        }else{
        	goalInput.setText(start);
        }
        // Puts the cursor after the last character, so typing adds to the end of the value.
        goalInput.setSelection(goalInput.length());

        Button OK_button = (Button) findViewById(R.id.OK_setting_button);
        OK_button.setOnClickListener(new SportsgoalSaveListener(this));
    }

  
	
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only gets touches that no view consumed. On ACTION_DOWN the
		// keyboard of the focused view is hidden; with HIDE_NOT_ALWAYS, a keyboard that was forced
		// open stays up.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 表示按的动作
			System.out.println("down");
			if (getCurrentFocus() != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Both checks are needed: there may be no focused view, or the focused one may have no
			// window token yet.
			if (getCurrentFocus().getWindowToken() != null) {
			im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);

			} }}

		return super.onTouchEvent(event);
		}
    

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes this screen and starts LeftsideSettingActivity, then the event also
	    // reaches super.
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            finish();
        	    startActivity(new Intent(this, LeftsideSettingActivity.class));

	    }
	    return super.onKeyDown(keyCode, event);
    
}
}

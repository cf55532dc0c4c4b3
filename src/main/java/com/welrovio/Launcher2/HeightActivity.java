/*
 * Height editing screen. It fills a LineEditText with UserInfo.height, places the cursor at the
 * end, and wires the back and confirm buttons to HeightBackListener and HeightSubmitListener. Its
 * handler runs on a private HandlerThread; onDestroy removes any pending refreshTask and quits
 * that looper. The Back key returns to SettingPersonInfoActivity.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.R;

public class HeightActivity extends Activity  {
    EditText heightEdit;
    Handler handler; 
    private Button confirmButton;
    private ImageView backButton;
    ProgressDialog progressDialog = null;
    Runnable refreshTask = new HeightUpdateTask(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.height);

        HandlerThread handlerThread = new HandlerThread("ss");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());

        ((TextView)findViewById(R.id.text_back_top_tab)).setText(R.string.individual_height);
        // The view is cast to LineEditText, so height_edittext in the layout must be a
        // LineEditText, or the cast throws.
        this.heightEdit = ((LineEditText)findViewById(R.id.height_edittext));
        this.heightEdit.setText(UserInfo.height);
        // Setting the selection to the text length puts the cursor after the stored height; for
        // "170" that is index 3.
        this.heightEdit.setSelection(this.heightEdit.getText().length());
        this.backButton = (ImageView)findViewById(R.id.back_top_tab);
        this.backButton.setOnClickListener(new HeightBackListener(this));
        this.confirmButton = (Button)findViewById(R.id.btn);
        this.confirmButton.setOnClickListener(new HeightSubmitListener(this));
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
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refreshTask runs are removed before the looper quits, so none run after the
        // activity is destroyed.
        handler.removeCallbacks(refreshTask);
        handler.getLooper().quit();
    }
}

/*
 * Shows a card balance query screen whose send button is handled by SendSandeCardListener and
 * whose back arrow is handled by OpenLeftsideListener. Broadcasts with the action
 * ShowSandeCardMsgReceived go to sanDeCardReceiver, which is built with this activity. The
 * receiver is registered in onStart and removed in onDestroy.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarel.util.Logger;
import com.welrovio.R;

public class SanDeCardTestActivity extends Activity {
	private ImageView backButton;
	private TextView titleText;	
	TextView showDataText;
	ProgressDialog progressDialog=null;
	
	@Override   
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  		
		setContentView(R.layout.sandecardtest_layout);
		
		//标题
	    titleText = (TextView) findViewById(R.id.text_back_top_tab);
	    titleText.setText("杉德卡金额查询");
        backButton = (ImageView) findViewById(R.id.back_top_tab);
        backButton.setOnClickListener(new OpenLeftsideListener(SanDeCardTestActivity.this));
        Button testBtn=(Button)findViewById(R.id.btn_send);
        testBtn.setOnClickListener(new SendSandeCardListener(SanDeCardTestActivity.this));
        
        showDataText=(TextView)findViewById(R.id.edit_show_data);
	}
	
	/**
	 * A final field, so the instance registered in onStart is the same one unregistered in
	 * onDestroy.
	 */
	private final BroadcastReceiver sanDeCardReceiver=new SanDeCardReceiver(SanDeCardTestActivity.this);
	
	@Override
    protected void onStart() {
        super.onStart();
        // Only broadcasts whose action is exactly this string reach the receiver.
        IntentFilter sandecardreceiverFilter=new IntentFilter("ShowSandeCardMsgReceived");
        registerReceiver(sanDeCardReceiver, sandecardreceiverFilter);
	}
    @Override
    protected void onDestroy() {  
    	// Unregistering needs the same instance that registerReceiver was given; Android throws
    	// IllegalArgumentException for a receiver that is not registered.
    	unregisterReceiver(sanDeCardReceiver);
        super.onDestroy();		
        Logger.debug("SanDeCardTestActivity", "lhy>>>onDestroy");
    }
}

/*
 * Shows the notification push screen without a title bar. Its back image closes the screen through
 * PushCloseClickListener, and the title is set to the accessories_push string.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.R;

public class PushActivity extends Activity{

	private ImageView backButton;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_activity_layout);
		
		backButton = (ImageView)findViewById(R.id.back_top_tab);
		backButton.setOnClickListener(new PushCloseClickListener(this));
		titleView = (TextView)findViewById(R.id.text_back_top_tab);
		titleView.setText(R.string.accessories_push);
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
}

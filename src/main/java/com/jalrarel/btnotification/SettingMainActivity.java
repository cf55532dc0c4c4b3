package com.jalrarel.btnotification;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.R;

/**
 * Class for the setting page
 */
public class SettingMainActivity extends Activity {

	private ImageView backButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before setContentView, because window features cannot be requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_activity);

		backButton = (ImageView) findViewById(R.id.back_top_tab);
		backButton.setOnClickListener(new BackTopClickListener(this));

		titleText = (TextView) findViewById(R.id.text_back_top_tab);
		// The shared header layout gets this page's title.
		titleText.setText(R.string.accessories_baseset);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

}

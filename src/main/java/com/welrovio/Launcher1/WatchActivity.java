/*
 * Lets the user rename the connected watch. The edit box is prefilled from MainService's
 * connection with the cursor at the end, and a toast warns when no device is connected.
 * sendDeviceName ignores an empty name. Otherwise it sends a text command carrying the name's
 * UTF-8 byte length, followed by the raw name bytes, both through MainService.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarel.util.Logger;
import com.jalrarel.service.MainService;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;

import java.io.UnsupportedEncodingException;

public class WatchActivity extends Activity {	
	Context context;
	EditText deviceNameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.watch_activity_layout);
		context = this;	
		TextView titleTab = (TextView) findViewById(R.id.text_back_top_tab);
		titleTab.setText(R.string.accessories_customwatch);
		ImageView backButton = (ImageView)findViewById(R.id.back_top_tab);
		backButton.setOnClickListener(new FinishClickListener(this));
		MainService mainService = MainService.getInstance();
		// The screen still opens while disconnected; only a prompt is shown.
		boolean isConnected = mainService.connection.isConnected();
		if (!isConnected) {
			DataHelper.getInstance().showToast(context,getString(R.string.connect_device_prompt));
		}
		deviceNameEdit = (EditText) findViewById(R.id.editText1);
		deviceNameEdit.setText(mainService.connection.getDeviceName());
		deviceNameEdit.setSelection(deviceNameEdit.length());
		((Button)findViewById(R.id.OK_setting_button)).setOnClickListener(new DeviceNameSaveListener(this,mainService)); 
	}
	final void sendDeviceName(String deviceName) {
		MainService mainService = MainService.getInstance();
		if (deviceName.length() == 0)
			return;
		try {
			byte[] names = deviceName.getBytes("UTF-8");
			// The length is in bytes, not characters: a two-character CJK name encodes to 6 bytes,
			// so the command ends with "6 ".
			String cmdOfList = "device_name oviphone_apk 0 0 "+ String.valueOf(names.length) + " ";

			Logger.debug("WatchActivity", "crh>>> sendDeviceNameToRemote() cmdOfList = " + cmdOfList);

			// The command goes first so the receiver knows how many data bytes follow.
			mainService.sendCommand(cmdOfList);
			mainService.sendData(names);
		} catch (UnsupportedEncodingException e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		WatchActivity.this.finish();
	}
}

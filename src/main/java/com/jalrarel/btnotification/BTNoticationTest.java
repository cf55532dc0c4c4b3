package com.jalrarel.btnotification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.jalrarel.common.CallRecord;
import com.jalrarel.common.Header;
import com.jalrarel.common.LogController;
import com.jalrarel.util.Logger;
import com.jalrarel.common.Packet;
import com.jalrarel.common.SmsRecord;
import com.jalrarel.common.Utils;
import com.jalrarel.service.BTNotificationApplication;
import com.jalrarel.service.MainService;
import com.welrovio.R;

import java.io.InputStream;
import java.util.Calendar;

/**
 * Test activity that sends sample data through MainService
 */
public class BTNoticationTest extends Activity {

	/**
	 * Initialized once at class load, so the application instance must already exist before this
	 * activity class is first touched; stopLogging uses this context rather than the activity's
	 * own.
	 */
	private static final Context appContext = BTNotificationApplication.getInstance().getApplicationContext();

	/**
	 * Create BTNotificationTest activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_btnotication_test);
		Logger.log("BTNoticationTest", "onCreate(), Test Begin");
		Button createNotiBtn = (Button) findViewById(R.id.createNotiBtn);
		createNotiBtn.setOnClickListener(new CreateNotificationClickListener(this));
		Button sendSmsDataBtn = (Button) findViewById(R.id.sendSmsDataBtn);
		sendSmsDataBtn.setOnClickListener(new SendSmsDataClickListener(this));
		Button sendMissedCallDataBtn = (Button) findViewById(R.id.sendMissedCallDataBtn);
		sendMissedCallDataBtn.setOnClickListener(new SendMissedCallDataClickListener(this));
		Button sendSmsBtn = (Button) findViewById(R.id.sendSmsBtn);
		sendSmsBtn.setOnClickListener(new SendSmsClickListener(this));
		Button sendNotifiDataBtn = (Button) findViewById(R.id.sendNotifiDataBtn);
		sendNotifiDataBtn.setOnClickListener(new SendNotifiDataClickListener(this));
		Button sendRawDataBtn = (Button) findViewById(R.id.sendRawData);
		sendRawDataBtn.setOnClickListener(new SendRawDataClickListener(this));
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Send test missed call data through MainService
	 */
	void sendMissedCallData() {
		Header givenHeader = new Header();
		String givenReqType = "call";
		String givenType = "missed_call";
		// The header fields mark this as an added missed-call record rather than a notification
		// request.
		int givenRemoteId = Utils.getMessageId();
		String givenNoticeType = "add";
		givenHeader.setReqType(givenReqType);
		givenHeader.setType(givenType);
		givenHeader.setRemoteId(givenRemoteId);
		givenHeader.setNoticeType(givenNoticeType);

		long timeStamp = Calendar.getInstance().getTimeInMillis();
		int intTimeStamp = Utils.convertTime(timeStamp);

		CallRecord data = new CallRecord();
		data.setName("VIRGO");
		data.setNumber("555 0100 1234");
		data.setContent("This is a test missed call message!");
		// 0x5d is a missed-call count of 93.
		data.setMissedCallCount(0x5d);
		data.setTimestamp(intTimeStamp);

		Packet givenPacket = new Packet();
		givenPacket.setHeader(givenHeader);
		givenPacket.setBody(data);

		MainService service = MainService.getInstance();
		service.sendCallData(givenPacket);
	}

	/**
	 * Create a notification
	 */
	final void showNotification() {

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The same id is used as the notify() key and appended to the ticker and content, so each
		// test notification can be told apart. Reusing an id replaces the earlier notification.
		final int notificationId = Utils.getMessageId();
		String title = "Title";
		String content = "Hello!";
		Notification nt = new Notification();
		nt.icon = R.drawable.ic_connected_status;
		nt.tickerText = "Ticker Text" + String.valueOf(notificationId);
		// Auto-cancel removes the notification when the user taps it.
		nt.flags = Notification.FLAG_AUTO_CANCEL;
		Intent msgIntent = new Intent();
		// The empty intent with request code 0 only gives the notification a tap target.
		PendingIntent pi = PendingIntent.getActivity(this, 0, msgIntent, 0);
		nt.setLatestEventInfo(this, title, "Content: " + content + String.valueOf(notificationId), pi);
		Logger.log("BTNoticationTest", "createNotificaction(), notification=" + nt);
		Logger.log("BTNoticationTest", "createNotificaction(), notificationId=" + notificationId);
		notificationManager.notify(notificationId, nt);
	}

	/**
	 * Start logging, or tell the user it is already running
	 */
	final void startLogging() {
		// This never stops logging; stopLogging does that.
		if (LogController.getInstance(getApplicationContext()).isLogging()) {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Already Started");
			alertDialog.setMessage("It's already started logging");
			alertDialog.create().show();
		} else {
			LogController.getInstance(getApplicationContext()).startLogging();
		}
	}

	/**
	 * Send test SMS data through MainService
	 */
	final void sendSmsData() {
		Header givenHeader = new Header();
		// SMS goes out as a "notification" request, while missed calls use "call".
		String givenReqType = "notification";
		String givenType = "sms";
		int givenRemoteId = Utils.getMessageId();
		String givenNoticeType = "add";
		givenHeader.setReqType(givenReqType);
		givenHeader.setType(givenType);
		givenHeader.setRemoteId(givenRemoteId);
		givenHeader.setNoticeType(givenNoticeType);

		long timeStamp = Calendar.getInstance().getTimeInMillis();
		int intTimeStamp = Utils.convertTime(timeStamp);

		SmsRecord data = new SmsRecord();
		data.setName("VIRGO");
		data.setNumber("55501001234");
		data.setContent("This is a test sms message!");
		data.setTimestamp(intTimeStamp);

		Packet givenPacket = new Packet();
		givenPacket.setHeader(givenHeader);
		givenPacket.setBody(data);

		MainService service = MainService.getInstance();
		service.sendSmsData(givenPacket);
	}

	/**
	 * Stop logging
	 */
	@SuppressLint("InlinedApi")
	final void stopLogging() {
		LogController.getInstance(appContext).stopLogging();
	}

	/**
	 * Send the raw installer resource through MainService
	 */
	final void sendRawData() {
		try {
			InputStream fis = this.getResources().openRawResource(R.raw.suibian);
			// The buffer is sized from available() and filled by a single read call.
			byte[] buffer;
			try {
				buffer = new byte[fis.available()];
				fis.read(buffer);
			} finally {
				fis.close();
			}

			// Order matters: the first command is sent, then a "<length> vxp" descriptor, then a
			// second command carrying the length, then the payload. For a 2048-byte resource this
			// sends "2048 vxp" and then "mre_installer 0 1 2048 ".
			String autoInstallCom = "mre_installer 0 0 " + "9" + " ";
			MainService service = MainService.getInstance();
			service.sendCommand(autoInstallCom);

			String mre = String.valueOf(buffer.length) + " " + "vxp";
			service.sendData(mre.getBytes());

			autoInstallCom = "mre_installer 0 1 " + String.valueOf(buffer.length) + " ";
			service.sendCommand(autoInstallCom);
			service.sendData(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

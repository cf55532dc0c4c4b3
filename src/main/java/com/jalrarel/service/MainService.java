/*
 * Keeps the watch link up while the service runs. onCreate builds the WatchLink, registers the
 * connection, watch-data and screen-request receivers and the SMS/call forwarder, then connects;
 * onDestroy undoes all of these. RequestReceiver turns the screens' broadcasts into sendRequest
 * calls, each a command header followed by its payload on the same link. Other classes reach the
 * service through the static instance or getInstance(), which falls back to a stand-by object
 * while no service exists.
 */
package com.jalrarel.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;

import com.jalrarel.btconnection.WatchLink;
import com.jalrarel.btnotification.NotificationCaptureService;
import com.jalrarel.btnotification.SmsCallForwarder;
import com.jalrarel.common.Packet;
import com.jalrarel.util.Logger;
import com.welrovio.Launcher2.SportDataHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * The app's background service: it holds the link to the watch, registers the receivers that turn
 * what the watch sends into the screens' broadcasts, and turns the screens' requests into commands
 * to the watch.
 */
public class MainService extends Service {

    static final String TAG = "MainService";

    /** The running service, null while it is not running (callers use getInstance()). */
    public static MainService instance;

    /** True while the service runs (the one flag every caller reads). */
    public static boolean isRunning = false;

    /** The link to the watch; "the watch is connected" is {@code connection.isConnected()}. */
    public WatchLink connection;

    /** The Bluetooth MAP client; no MAP module is in the app, so it stays null. */
    Object mapClient;

    private BtConnectionReceiver btConnectionReceiver;
    private ExcdReceiver excdReceiver;
    private BroadcastReceiver requestReceiver;
    /** Sends new SMS and missed calls to the watch; DataChangeObserver calls it through onDataChanged. */
    private SmsCallForwarder smsCallForwarder;
    private boolean connected;
    /**
     * Set by the sport screen's start and stop requests and read back through isSportsShowing().
     */
    private boolean sportsShowing;
    private boolean sleepShowing;
    /**
     * Kept so that stopFindPhone stops the same ringtone startFindPhone started; it is null when
     * nothing rings.
     */
    private Ringtone findPhoneRingtone;
    /**
     * Guards stopFindPhone so that it only cancels when a find-phone alarm was started.
     */
    private boolean findPhoneRinging;

    /** Stands in while the service is not running: its link is down, so nothing is sent. */
    private static MainService standby;

    /**
     * The running service; while it is not running yet (it is being started), a stand-by service
     * whose link is down, so callers can read the connection state at once.
     */
    public static MainService getInstance() {
        // Read once into a local so the check and the return use the same object.
        MainService service = instance;
        if (service != null) {
            return service;
        }
        // The stand-by is made once and kept even after a real service starts; its WatchLink is
        // built but not connected here, so it reports the link as down.
        if (standby == null) {
            standby = new MainService();
            // The application is used as the context because no service context exists yet.
            standby.connection = new WatchLink(BTNotificationApplication.getInstance());
        }
        return standby;
    }

    /** Starts the service, with the application as context. */
    public static void start() {
        // Starting a service that already runs does not create a second one; it calls
        // onStartCommand again, which retries connect().
        Context context = BTNotificationApplication.getInstance();
        context.startService(new Intent(context, MainService.class));
    }

    /** Called before the push settings start the service; there is nothing to set up first. */
    public static void prepare() {
    }

    /** True while the watch link is up; false when the service does not run. */
    public static boolean isWatchConnected() {
        MainService service = instance;
        // Reads instance rather than getInstance(), so the stand-by never counts as connected.
        return service != null && service.connection.isConnected();
    }

    /** Whether the app's accessibility service (notification capture) is switched on. */
    public static boolean isAccessibilityEnabled() {
        Context context = BTNotificationApplication.getInstance();
        if (context == null) {
            return false;
        }
        // The setting is a colon-separated list of "package/class" names, or null when no service
        // is enabled.
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        // For package p, the entry looked for is
        // "p/com.jalrarel.btnotification.NotificationCaptureService", compared without regard to
        // case.
        String service = context.getPackageName() + "/" + NotificationCaptureService.class.getName();
        for (String one : enabled.split(":")) {
            if (one.equalsIgnoreCase(service)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(TAG, "onCreate()");
        // Set before anything below runs, so from here on getInstance() returns this service and
        // not the stand-by.
        instance = this;
        isRunning = true;
        connection = new WatchLink(this);

        btConnectionReceiver = new BtConnectionReceiver(this);
        // The receivers are registered before connect() so that the broadcasts from the first
        // connection attempt already find them.
        registerReceiver(btConnectionReceiver, new IntentFilter(WatchLink.ACTION_CONNECTION_CHANGED));
        excdReceiver = new ExcdReceiver(this);
        registerReceiver(excdReceiver, new IntentFilter(WatchLink.APP_ID));
        requestReceiver = new RequestReceiver();
        IntentFilter requests = new IntentFilter();
        // The action strings must match the screens' broadcasts character for character.
        requests.addAction("GetSportsDataRequst");
        requests.addAction("BrakeSendSportsDataRequst");
        requests.addAction("GetSleepDataRequst");
        requests.addAction("BrakeSendSleepDataRequst");
        requests.addAction("SendMsgToSandeCard");
        registerReceiver(requestReceiver, requests);
        smsCallForwarder = new SmsCallForwarder(this);
        // The Handler is bound to the thread running onCreate, which for a service is the main
        // thread, so the observer's callbacks are posted there.
        smsCallForwarder.register(new DataChangeObserver(this, new Handler()));

        connection.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, including the one right after onCreate, so connect() is called
        // twice then. START_STICKY makes the system restart the service after it is killed,
        // possibly with a null intent, which is never read here.
        connection.connect();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.log(TAG, "onDestroy()");
        // The receivers are unregistered before the link closes, so broadcasts the closing link
        // may send are no longer handled.
        unregisterReceiver(btConnectionReceiver);
        unregisterReceiver(excdReceiver);
        unregisterReceiver(requestReceiver);
        smsCallForwarder.unregister();
        // Stops any find-phone alarm so that the sound and vibration do not outlive the service.
        stopFindPhone();
        connection.close();
        isRunning = false;
        // From here on, getInstance() returns the stand-by again.
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Turns the screens' request broadcasts into commands to the watch. */
    private class RequestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("GetSportsDataRequst".equals(action)) {
                sportsShowing = true;
                // With the link down, sendRequest connects instead and this request is not sent.
                sendRequest("gsensor_set", "1");
            } else if ("BrakeSendSportsDataRequst".equals(action)) {
                sportsShowing = false;
                // sendRequest would start a connection on a link that is down, so the stop is sent
                // only while the link is up.
                if (connection.isConnected()) sendRequest("gsensor_set", "0"); // nothing to stop on a link that is down
            } else if ("GetSleepDataRequst".equals(action)) {
                sleepShowing = true;
                sendBroadcast(new Intent("RefreshSleepActivitydata")); // the nights already stored; new ones refresh again
                sendRequest("gsensor_sleep_set", "1");
            } else if ("BrakeSendSleepDataRequst".equals(action)) {
                sleepShowing = false;
                if (connection.isConnected()) sendRequest("gsensor_sleep_set", "0");
            } else if ("SendMsgToSandeCard".equals(action)) {
                String msg = intent.getStringExtra("MsgToSandeCard");
                // A missing extra sends "1".
                sendRequest("data_to_sande", msg == null ? "1" : msg);
            }
        }
    }

    /**
     * Sends {@code "<cmd> oviphone_apk 0 0 <len> "} and then the payload; with the link down it
     * connects instead (the watch's data then follows as on the first connection).
     */
    void sendRequest(String cmd, String payload) {
        // The request is dropped, not queued; the caller has to ask again once the link is up.
        if (!connection.isConnected()) {
            connection.connect();
            return;
        }
        try {
            byte[] bytes = payload.getBytes("UTF-8");
            // The header and the payload are two separate writes on the same link, and the length
            // counts UTF-8 bytes, so a payload of "1" ends the header with " 0 0 1 ".
            sendCommand(cmd + " " + WatchLink.APP_ID + " 0 0 " + bytes.length + " ");
            sendData(bytes);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always there
        }
    }

    /** Sends a command header to the watch. */
    public void sendCommand(String command) {
        try {
            connection.write(command.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always there
        }
    }

    /** Sends the payload that follows the last header. */
    public void sendData(byte[] data) {
        connection.write(data);
    }

    /** Sends an SMS notification packet to the watch (the notification forwarding's part). */
    public void sendSmsData(Packet packet) {
        // toString decodes the payload, so the whole XML goes into the log.
        Logger.log(TAG, "sendSmsData() " + packet);
        // The command is sent before the payload, as the watch expects; unlike sendRequest, this
        // does not check the link first.
        sendCommand(packet.getCommand());
        sendData(packet.getPayload());
    }

    /** Sends a call notification packet to the watch (the notification forwarding's part). */
    public void sendCallData(Packet packet) {
        Logger.log(TAG, "sendCallData() " + packet);
        sendCommand(packet.getCommand());
        sendData(packet.getPayload());
    }

    /**
     * Records whether the watch's notification service has answered on this link; every connect
     * and every loss clears it. The link state itself is {@code connection.isConnected()}.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** Clears what was cached from the last link, so the screens reload their totals. */
    public void resetData() {
        // totalSteps is static, so this clears it for every screen that reads
        // SportDataHandler.totalSteps.
        SportDataHandler.totalSteps = 0;
    }

    public boolean isSportsShowing() {
        return sportsShowing;
    }

    public boolean isSleepShowing() {
        return sleepShowing;
    }

    /** Data of the watch's notification protocol (BT_CONNECTION_CHANGED type 4). */
    public void handleReceivedData(byte[] data) throws IOException {
        if (data == null) {
            return;
        }
        // Any data from the watch's notification protocol marks the notification service as having
        // answered on this link.
        setConnected(true);
        // Decoding by charset name is why the method declares IOException, since
        // UnsupportedEncodingException is one.
        Logger.log(TAG, "handleReceivedData() " + new String(data, "UTF-8"));
    }

    /** 0 while the watch is connected (the state in which content changes are pushed), else 1. */
    public int getConnectState() {
        // The values are inverted: 0 means connected.
        return connection.isConnected() ? 0 : 1;
    }

    /** Content watched by DataChangeObserver has changed (the notification forwarding's part). */
    public void onDataChanged() {
        Logger.log(TAG, "onDataChanged()");
        // forwardNew looks for new SMS and missed calls and sends them through this service.
        smsCallForwarder.forwardNew(this);
    }

    /** The MAP module is not in the app; the request is only logged. */
    public void initMap() {
        Logger.log(TAG, "initMap(): no MAP module");
    }

    /** Asks the watch for its fingerprint-module version. */
    public void requestFpVersion() {
        // Goes through sendRequest, so with the link down it connects and the version request is
        // not sent.
        sendRequest("fp_version", "1");
    }

    /** The watch looks for the phone: ring and vibrate until stopFindPhone(). */
    public void startFindPhone(Context context) {
        // Set first so that stopFindPhone cancels the vibration even if the ringtone fails.
        findPhoneRinging = true;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The pattern starts at once, vibrates 800 ms and pauses 400 ms; repeat index 0 loops
            // it until cancel() is called.
            vibrator.vibrate(new long[] {0, 800, 400}, 0);
        }
        try {
            // getRingtone may return null when there is no default ringtone, which is checked
            // below; a RuntimeException from the lookup or from play is logged, and the vibration
            // keeps going.
            findPhoneRingtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (findPhoneRingtone != null) {
                findPhoneRingtone.play();
            }
        } catch (RuntimeException e) {
            Logger.log(TAG, "no ringtone: " + e);
        }
    }

    public void stopFindPhone() {
        // Returns early when no alarm is running, so the call in onDestroy does nothing in that
        // case.
        if (!findPhoneRinging) {
            return;
        }
        findPhoneRinging = false;
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (findPhoneRingtone != null) {
            try {
                findPhoneRingtone.stop();
            } catch (RuntimeException e) {
                // nothing playing
            }
            // Cleared so that a later stop does not touch a ringtone that has already stopped.
            findPhoneRingtone = null;
        }
    }

    /** True while the phone rings for find_phone. */
    public boolean isFindPhoneRinging() {
        return findPhoneRinging;
    }
}

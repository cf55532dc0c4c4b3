package com.jalrarel.btnotification;

import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarel.common.LogController;
import com.jalrarel.service.MainService;
import com.welrovio.AppTestSupport;
import com.welrovio.Launcher1.PushActivity;
import com.welrovio.R;
import com.welrovio.stub.Watch;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Push screen, notification settings, SMS/missed-call forwarding and the test screen, with the watch stand-in connected. */
@RunWith(RobolectricTestRunner.class)
public class NotificationForwardingTest {

    private Watch watch;
    private ServiceController<MainService> service;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void connect() throws Exception {
        watch = new Watch("W8");
        service = AppTestSupport.connect(watch);
    }

    @After
    public void disconnect() {
        watch.stop();
        service.destroy();
    }

    @Test
    public void pushScreenOpensSettingsKeepsChoiceAndForwardsChosenAppsOnly() {
        installApp("com.chat", "Chat");
        installApp("com.other", "Other");
        PushActivity push = Robolectric.buildActivity(PushActivity.class).setup().get();
        PreferenceFragment fragment = fragment(push, R.id.push_fragment);
        clickPreference(fragment, "show_accessibility_menu_preference");
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(push).getNextStartedActivity().getAction());
        clickPreference(fragment, "select_notifi_preference");
        // The same Intent is used to open the list twice. The second screen shows the state saved
        // by the first click: Chat checked, Other not.
        Intent select = shadowOf(push).getNextStartedActivity();

        ListView list = (ListView) Robolectric.buildActivity(SelectNotifiActivity.class, select).setup().get()
                .findViewById(R.id.select_notifi_list);
        int chat = position(list, "Chat");
        list.performItemClick(null, chat, chat);
        list = (ListView) Robolectric.buildActivity(SelectNotifiActivity.class, select).setup().get()
                .findViewById(R.id.select_notifi_list);
        assertTrue(list.isItemChecked(chat));
        assertFalse(list.isItemChecked(position(list, "Other")));

        // the user switches the service on in the accessibility settings; the system then hands it the events
        assertFalse(MainService.isAccessibilityEnabled());
        // The service counts as enabled once its component is listed in the secure setting.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.welrovio/com.jalrarel.btnotification.NotificationCaptureService");
        assertTrue(MainService.isAccessibilityEnabled());
        NotificationCaptureService capture = Robolectric.setupService(NotificationCaptureService.class);
        // Other's event goes in before Chat's, and its text must never appear among the messages
        // the watch received.
        capture.onAccessibilityEvent(notificationEvent("com.other", "Bob", "not for the watch"));
        capture.onAccessibilityEvent(notificationEvent("com.chat", "Anna", "see you at 8"));
        // The forwarded message carries the app's label as name and the notification's title and
        // text.
        awaitSent("notification", "<type>text</type>", "<name>Chat</name>", "<title>Anna</title>", "see you at 8");
        assertFalse(watch.received().toString().contains("not for the watch"));
    }

    @Test
    public void settingsBoxesKeepStateAndTurningMediaAudioOffAsksFirst() {
        PreferenceFragment fragment = fragment(
                Robolectric.buildActivity(SettingMainActivity.class).setup().get(), R.id.setting_fragment);
        clickPreference(fragment, "enable_sms_service_preference");
        fragment = fragment(Robolectric.buildActivity(SettingMainActivity.class).setup().get(), R.id.setting_fragment);
        assertFalse(box(fragment, "enable_sms_service_preference").isChecked());
        assertTrue(box(fragment, "enable_call_service_preference").isChecked());
        CheckBoxPreference mediaOff = box(fragment, "enable_media_audio_preference");
        assertFalse(mediaOff.isChecked());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setBluetoothA2dpOn(true);
        clickPreference(fragment, "enable_media_audio_preference");
        answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(mediaOff.isChecked());
        assertTrue(audio.isBluetoothA2dpOn());
        clickPreference(fragment, "enable_media_audio_preference");
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(mediaOff.isChecked());
        assertFalse(audio.isBluetoothA2dpOn());
    }

    @Test
    public void newSmsAndMissedCallReachTheWatchOnlyWhileForwardingIsOn() {
        PhoneContent[] providers = PhoneContent.install();
        ContentResolver phone = app.getContentResolver();
        phone.insert(Uri.parse("content://com.android.contacts/phone_lookup"), values("number", "5550100", "display_name", "Anna"));
        phone.insert(Uri.parse("content://sms/inbox"), values("address", "5550100", "body", "lunch at 12?", "date", 1426321800000L));
        awaitSent("notification", "<type>sms</type>", "<name>Anna</name>", "<number>5550100</number>", "lunch at 12?", "1426321800");
        phone.insert(CallLog.Calls.CONTENT_URI, values("number", "5550199", "name", "Ben", "date", 1L, "type", 3, "new", 1));
        awaitSent("call", "<type>missed_call</type>", "<name>Ben</name>", "<number>5550199</number>", "Missed call");

        // With both switches off, the SMS and call inserted next must not be sent.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_sms_service_preference", false)
                .putBoolean("enable_call_service_preference", false).commit();
        phone.insert(Uri.parse("content://sms/inbox"), values("address", "5550100", "body", "sent while off", "date", 2L));
        phone.insert(CallLog.Calls.CONTENT_URI, values("number", "5550177", "date", 2L, "type", 3, "new", 1));
        // Lets any observer react to those inserts while forwarding is still off, before the
        // switches go back on.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_sms_service_preference", true)
                .putBoolean("enable_call_service_preference", true).commit();
        phone.insert(CallLog.Calls.CONTENT_URI, values("number", "5550188", "date", 3L, "type", 3, "new", 1));
        // The count is 3 because the log now holds three new missed calls. The one from 5550177
        // arrived while forwarding was off, so it is counted but was never sent.
        awaitSent("call", "<number>5550188</number>", "<missedCallCount>3</missedCallCount>");
        assertFalse(watch.received().toString().contains("sent while off"));
        assertFalse(watch.received().toString().contains("5550177"));
        // The providers set up by PhoneContent.install are shut down at the end, so they do not
        // outlive the test.
        for (PhoneContent provider : providers) {
            provider.shutdown();
        }
    }

    @Test
    public void testScreenButtonsDoTheirActions() throws Exception {
        BTNoticationTest screen = Robolectric.buildActivity(BTNoticationTest.class).setup().get();
        LogController log = LogController.getInstance(app);
        screen.findViewById(R.id.sendSmsBtn).performClick();
        assertTrue(log.isLogging());
        screen.findViewById(R.id.sendSmsBtn).performClick();
        assertEquals("Already Started", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        screen.findViewById(R.id.createNotiBtn).performClick();
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        screen.findViewById(R.id.sendSmsDataBtn).performClick();
        awaitSent("notification", "<name>VIRGO</name>", "<number>55501001234</number>", "This is a test sms message!");
        screen.findViewById(R.id.sendMissedCallDataBtn).performClick();
        awaitSent("call", "<number>555 0100 1234</number>", "<missedCallCount>93</missedCallCount>");
        screen.findViewById(R.id.sendRawData).performClick();
        awaitSent("mre_installer", "mre_installer 10240 vxp");
        awaitSent("mre_installer", "mre_installer placeholder watch app (.vxp)");

        screen.findViewById(R.id.sendNotifiDataBtn).performClick();
        assertFalse(log.isLogging());
        String logged = new String(Files.readAllBytes(log.getLogFile().toPath()), "UTF-8");
        assertTrue(logged, logged.contains("sendSmsData()") && logged.contains("logging stopped"));
    }

    @Test
    public void testScreenNotificationReachesTheWatchOnceTheAppIsChosen() {
        ListView list = (ListView) Robolectric.buildActivity(SelectNotifiActivity.class).setup().get()
                .findViewById(R.id.select_notifi_list);
        int self = position(list, app.getString(R.string.app_name));
        list.performItemClick(null, self, self);
        Robolectric.buildActivity(BTNoticationTest.class).setup().get().findViewById(R.id.createNotiBtn).performClick();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // the system hands the posted notification to the app's accessibility service
        Robolectric.setupService(NotificationCaptureService.class).onAccessibilityEvent(event(app.getPackageName(), posted));
        awaitSent("notification", "<name>Watch</name>", "<title>Title</title>", "Content: Hello!");
    }

    /**
     * Waits until some received message starts with the command followed by a space and contains
     * every given text. All texts must match within one message, not spread across several.
     */
    private void awaitSent(String cmd, String... texts) {
        idleUntil(() -> {
            for (String m : watch.received()) {
                boolean all = m.startsWith(cmd + " ");
                for (String t : texts) {
                    all &= m.contains(t);
                }
                if (all) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Idles first so the fragment's transaction has been committed before it is looked up.
     */
    private static PreferenceFragment fragment(android.app.Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(id);
    }

    private static CheckBoxPreference box(PreferenceFragment fragment, String key) {
        return (CheckBoxPreference) fragment.findPreference(key);
    }

    /** Taps the preference's row in the fragment's list. */
    private static void clickPreference(PreferenceFragment fragment, String key) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == fragment.findPreference(key)) {
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row " + key);
    }

    /**
     * Fails if no dialog is showing, so a click that skips its confirmation is caught here.
     */
    private static void answerLatestDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the adapter's item against the label by equals and fails the test when no row has
     * it.
     */
    private static int position(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no app " + label);
    }

    /**
     * Registers a package with a fixed label, which the app list shows and the forwarded message
     * uses as its name.
     */
    private void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private AccessibilityEvent notificationEvent(String packageName, String title, String text) {
        return event(packageName, new Notification.Builder(app).setContentTitle(title).setContentText(text)
                .setSmallIcon(R.drawable.ic_connected_status).build());
    }

    /**
     * A notification-state event carrying the notification as parcelable data, which is what the
     * capture service reads.
     */
    private static AccessibilityEvent event(String packageName, Notification notification) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setParcelableData(notification);
        return event;
    }

    /**
     * Takes key, value pairs and stores every value as a string, so values("type", 3) stores "3".
     * An odd number of arguments throws.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }
}

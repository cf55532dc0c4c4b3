/*
 * Accessibility service that acts only on notification-state events. It keeps events that carry a
 * Notification from an app isChosen approves and takes title and text from the extras, with
 * fallbacks. From these it builds a NotificationRecord with the app's label and a converted time.
 * The record is wrapped by SmsCallForwarder.packet and sent through MainService, the command first
 * and then the payload.
 */
package com.jalrarel.btnotification;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

import com.jalrarel.common.NotificationRecord;
import com.jalrarel.common.Packet;
import com.jalrarel.common.Utils;
import com.jalrarel.service.MainService;
import com.jalrarel.util.Logger;

import java.util.List;

/**
 * The app's accessibility service (the push screen's accessibility row switches it on): it sees
 * every notification posted on the phone and sends those of the apps chosen in
 * SelectNotifiActivity to the watch through MainService, as a "notification"/"text" packet.
 */
public class NotificationCaptureService extends AccessibilityService {

    static final String TAG = "NotificationCapture";

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            return;
        }
        Parcelable data = event.getParcelableData();
        CharSequence packageName = event.getPackageName();
        // toasts raise the same event without a Notification
        if (!(data instanceof Notification) || packageName == null
                || !SelectNotifiActivity.isChosen(this, packageName.toString())) {
            return;
        }
        Notification notification = (Notification) data;

        CharSequence title = null;
        CharSequence text = null;
        if (notification.extras != null) {
            title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        }
        // Without EXTRA_TEXT, the event's text parts are joined with single spaces, so "New
        // message" and "Hi" give "New message Hi"; with no parts, the ticker text is used, which
        // may itself be null.
        if (text == null) {
            StringBuilder joined = new StringBuilder();
            List<CharSequence> texts = event.getText();
            for (CharSequence t : texts) {
                if (joined.length() > 0) {
                    joined.append(' ');
                }
                joined.append(t);
            }
            text = joined.length() > 0 ? joined : notification.tickerText;
        }

        NotificationRecord record = new NotificationRecord();
        record.setName(appLabel(packageName.toString()));
        // Nulls become empty strings, so the record never holds a null title or content.
        record.setTitle(title == null ? "" : title.toString());
        record.setContent(text == null ? "" : text.toString());
        // A when of 0 is treated as unset and replaced by the current time before conversion.
        long when = notification.when != 0 ? notification.when : System.currentTimeMillis();
        record.setTimestamp(Utils.convertTime(when));

        Packet packet = SmsCallForwarder.packet("notification", "text", record);
        Logger.log(TAG, "notification of " + packageName + ": " + packet);
        MainService service = MainService.getInstance();
        service.sendCommand(packet.getCommand());
        service.sendData(packet.getPayload());
    }

    /**
     * Falls back to the raw package name when the package cannot be found, so a name is always
     * set.
     */
    private String appLabel(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    @Override
    public void onInterrupt() {
    }
}

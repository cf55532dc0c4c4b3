/*
 * Keeps the highest SMS inbox id and call log id seen, starting from the rows present at register
 * time; each forwardNew reads only rows above those ids. Every row read moves its marker whether
 * it is sent or not, so items that arrive while a box is off are dropped. SMS rows become
 * "notification"/"sms" packets and missed calls "call"/"missed_call" packets, each named through a
 * contacts lookup and handed to MainService. Before register both markers are 0, so every existing
 * row would count as new.
 */
package com.jalrarel.btnotification;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.jalrarel.common.CallRecord;
import com.jalrarel.common.Header;
import com.jalrarel.common.Packet;
import com.jalrarel.common.SmsRecord;
import com.jalrarel.common.Utils;
import com.jalrarel.service.MainService;
import com.jalrarel.util.Logger;
import com.welrovio.R;

/**
 * MainService's SMS and missed-call forwarding: it watches the phone's SMS and call log content
 * (through MainService's DataChangeObserver) and, on each change, sends the SMS received and the
 * calls missed since the last look to the watch, when SettingFragment's boxes
 * "enable_sms_service_preference" / "enable_call_service_preference" are on (on by default, as the
 * boxes show). What came while a box was off is skipped, not kept for later.
 */
public class SmsCallForwarder {

    static final String TAG = "SmsCallForwarder";
    /**
     * Observed with descendants, so any SMS table change triggers a look, though the look reads
     * only the inbox.
     */
    public static final Uri SMS_URI = Uri.parse("content://sms");
    static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");

    private final Context context;
    private ContentObserver observer;
    /**
     * Highest inbox _id handled so far; only rows with a larger _id count as new.
     */
    private long lastSmsId;
    private long lastCallId;

    public SmsCallForwarder(Context context) {
        this.context = context;
    }

    /** Starts watching the SMS and call log content; what is there already counts as seen. */
    public void register(ContentObserver observer) {
        this.observer = observer;
        // Taking the current maxima first means messages and calls from before registration are
        // never forwarded.
        lastSmsId = maxId(SMS_INBOX_URI);
        lastCallId = maxId(CallLog.Calls.CONTENT_URI);
        ContentResolver resolver = context.getContentResolver();
        // One observer is registered on both URIs, and notifyForDescendants true also reports
        // changes to their child URIs.
        resolver.registerContentObserver(SMS_URI, true, observer);
        resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
    }

    public void unregister() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    /** Sends what is new since the last look (MainService.onDataChanged). */
    public void forwardNew(MainService service) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A box never touched has no stored key, so forwarding defaults to on.
        boolean smsOn = prefs.getBoolean("enable_sms_service_preference", true);
        boolean callOn = prefs.getBoolean("enable_call_service_preference", true);

        // The selection is built from the marker as text, for example "_id > 42" when 42 was the
        // last id seen.
        Cursor sms = query(SMS_INBOX_URI, new String[] {"_id", "address", "body", "date"},
                "_id > " + lastSmsId);
        if (sms != null) {
            try {
                while (sms.moveToNext()) {
                    // The marker moves past every row read, sent or not, so turning the box on
                    // later does not resend these.
                    lastSmsId = Math.max(lastSmsId, sms.getLong(0));
                    if (smsOn) {
                        service.sendSmsData(smsPacket(sms.getString(1), sms.getString(2), sms.getLong(3)));
                    }
                }
            } finally {
                sms.close();
            }
        }

        Cursor calls = query(CallLog.Calls.CONTENT_URI, new String[] {CallLog.Calls._ID,
                CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.TYPE},
                CallLog.Calls._ID + " > " + lastCallId);
        if (calls != null) {
            try {
                while (calls.moveToNext()) {
                    lastCallId = Math.max(lastCallId, calls.getLong(0));
                    // Only MISSED_TYPE rows are sent; incoming and outgoing calls still move the
                    // marker.
                    if (callOn && calls.getInt(4) == CallLog.Calls.MISSED_TYPE) {
                        service.sendCallData(callPacket(calls.getString(1), calls.getString(2),
                                calls.getLong(3)));
                    }
                }
            } finally {
                calls.close();
            }
        }
    }

    private Packet smsPacket(String number, String body, long date) {
        SmsRecord record = new SmsRecord();
        record.setName(contactName(number, null));
        record.setNumber(number);
        record.setContent(body);
        record.setTimestamp(Utils.convertTime(date));
        return packet("notification", "sms", record);
    }

    private Packet callPacket(String number, String cachedName, long date) {
        CallRecord record = new CallRecord();
        record.setName(contactName(number, cachedName));
        record.setNumber(number);
        record.setContent(context.getString(R.string.missed_call_content));
        // Counts missed calls still flagged new, with a floor of 1 so the record never says zero;
        // two unseen missed calls give 2.
        record.setMissedCallCount(Math.max(1, newMissedCalls()));
        record.setTimestamp(Utils.convertTime(date));
        return packet("call", "missed_call", record);
    }

    /**
     * Shared with NotificationCaptureService: every packet is an "add" notice carrying a fresh
     * message id from Utils.getMessageId.
     */
    static Packet packet(String reqType, String type, com.jalrarel.common.Record body) {
        Header header = new Header();
        header.setReqType(reqType);
        header.setType(type);
        header.setRemoteId(Utils.getMessageId());
        header.setNoticeType("add");
        Packet packet = new Packet();
        packet.setHeader(header);
        packet.setBody(body);
        return packet;
    }

    /** The contacts' name for the number; the given name, else the number, when there is none. */
    private String contactName(String number, String known) {
        // A non-empty cached name from the call log is used without a lookup; the SMS path passes
        // null, so it always looks up.
        if (known != null && known.length() > 0) {
            return known;
        }
        if (number == null || number.length() == 0) {
            return "";
        }
        Cursor c = query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)), new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null);
        if (c != null) {
            try {
                if (c.moveToFirst() && c.getString(0) != null) {
                    return c.getString(0);
                }
            } finally {
                c.close();
            }
        }
        // No match, an unreadable contacts table or a null name all fall back to the number
        // itself.
        return number;
    }

    /** Missed calls the user has not looked at yet. */
    private int newMissedCalls() {
        // Counts every missed call with NEW = 1 in the whole log, not only those found in this
        // look.
        Cursor c = query(CallLog.Calls.CONTENT_URI, new String[] {CallLog.Calls._ID},
                CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW + " = 1");
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Scans every _id instead of asking for the maximum; an empty or unreadable table gives 0.
     */
    private long maxId(Uri uri) {
        Cursor c = query(uri, new String[] {"_id"}, null);
        long max = 0;
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    max = Math.max(max, c.getLong(0));
                }
            } finally {
                c.close();
            }
        }
        return max;
    }

    /** A query that gives null where the content is missing or not readable. */
    private Cursor query(Uri uri, String[] projection, String selection) {
        try {
            // Rows come back sorted by _id, so they are sent oldest first; a RuntimeException such
            // as a missing permission yields null, which callers treat as nothing to read.
            return context.getContentResolver().query(uri, projection, selection, null, "_id");
        } catch (RuntimeException e) {
            Logger.log(TAG, "cannot read " + uri + ": " + e);
            return null;
        }
    }
}

/*
 * Serves the app's three phone-data authorities, each provider instance backed by its own
 * in-memory SQLite database that onCreate builds and shutdown closes. The table helper routes
 * every call by the URI's authority. Contacts queries match on the URI's last path segment instead
 * of the caller's selection. Inserts tell content observers about the URI they were given.
 */
package com.jalrarel.btnotification;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The phone's own content for the tests: SMS ("sms"), call log ("call_log") and contacts'
 * phone lookup ("com.android.contacts"), one in-memory table each, telling observers of changes.
 */
public class PhoneContent extends ContentProvider {

    private SQLiteDatabase db;

    /**
     * Each of the three instances gets its own database from onCreate, so rows inserted under
     * "sms" are seen only through the "sms" instance, although every instance creates all three
     * tables.
     */
    static PhoneContent[] install() {
        return new PhoneContent[] {Robolectric.setupContentProvider(PhoneContent.class, "sms"),
                Robolectric.setupContentProvider(PhoneContent.class, "call_log"),
                Robolectric.setupContentProvider(PhoneContent.class, "com.android.contacts")};
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER)");
        db.execSQL("CREATE TABLE call_log (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, date INTEGER,"
                + " type INTEGER, new INTEGER)");
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, number TEXT, display_name TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        // Authorities other than the contacts one are used directly as the table name, so "sms"
        // and "call_log" work only because they match the CREATE TABLE names above.
        return uri.getAuthority().equals("com.android.contacts") ? "contacts" : uri.getAuthority();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (table(uri).equals("contacts")) {
            // The number is taken from the URI's last segment: a URI ending in /13700000000
            // selects rows with number = '13700000000'. The caller's selection, arguments and sort
            // order are ignored for contacts.
            return db.query("contacts", projection, "number = ?", new String[] {uri.getLastPathSegment()},
                    null, null, null);
        }
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        // The notification uses the exact URI passed in, so only observers registered on that URI
        // or an ancestor of it see the change.
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

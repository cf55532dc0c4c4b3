/*
 * Mirrors log lines into a file that is only ever appended to. getInstance makes the one
 * controller and fixes the file path, and startLogging opens a writer kept in a static field.
 * Logger then calls the static write for every line, and stopLogging writes a last line and closes
 * the writer. While no writer is open, write returns at once, so logging costs almost nothing when
 * it is off.
 */
package com.jalrarel.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies the app's log (every com.jalrarel.util.Logger line) into a file while logging is on:
 * {@code btnotification.log} in the app's external files folder (its files folder when there is no
 * external storage), appended to on each start.
 */
public class LogController {

    private static LogController instance;
    /**
     * Static and volatile so that the static write sees a writer opened or cleared on another
     * thread without taking a lock; null means logging is off.
     */
    private static volatile Writer writer;

    private final File logFile;

    private LogController(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal storage.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        logFile = new File(dir, "btnotification.log");
    }

    public static synchronized LogController getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding on to the first
            // caller's Activity.
            instance = new LogController(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isLogging() {
        return writer != null;
    }

    public synchronized void startLogging() {
        if (writer != null) {
            return;
        }
        try {
            logFile.getParentFile().mkdirs();
            // The true argument opens the file in append mode, so each start adds to the lines of
            // earlier runs instead of replacing them.
            writer = new OutputStreamWriter(new FileOutputStream(logFile, true), "UTF-8");
            write("LogController", "logging started");
        } catch (IOException e) {
            android.util.Log.w("LogController", "cannot log to " + logFile + ": " + e);
        }
    }

    public synchronized void stopLogging() {
        // Read once into a local so the close below still reaches the open writer after the field
        // has been cleared.
        Writer w = writer;
        if (w == null) {
            return;
        }
        // Written before the field is cleared, because write() drops every line once the field is
        // null.
        write("LogController", "logging stopped");
        writer = null;
        try {
            w.close();
        } catch (IOException e) {
            // nothing more to write
        }
    }

    public File getLogFile() {
        return logFile;
    }

    /** Appends one log line while logging is on (Logger calls it for every line). */
    public static void write(String tag, String msg) {
        // A local copy, because a stop on another thread may set the field to null between the
        // check and the write.
        Writer w = writer;
        if (w == null) {
            return;
        }
        // A new SimpleDateFormat is made for each line, since that class is not safe to share
        // between threads; the pattern gives month-day and the time to milliseconds.
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // One lock for all callers keeps lines from different threads from interleaving, and the
        // flush puts each line in the file before the next one is written.
        synchronized (LogController.class) {
            try {
                w.write(time + " " + tag + ": " + msg + "\n");
                w.flush();
            } catch (IOException e) {
                // the line is lost; the logcat copy remains
            }
        }
    }
}

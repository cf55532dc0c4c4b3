/*
 * Sends every log call both to logcat and to LogController.write, which adds the line to the log
 * file only while file logging is on. All the formatting variants go through logFormat.
 */
package com.jalrarel.util;

import android.util.Log;

import com.jalrarel.common.LogController;

/**
 * The app's one logging helper; every log call of the app goes through it (and into
 * LogController's file while the test screen has logging on).
 */
public class Logger {

    public static void log(String tag, String msg) {
        // log and debug are the same; both write at debug level.
        Log.d(tag, msg);
        LogController.write(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        LogController.write(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        LogController.write(tag, msg);
    }

    public static void logFormat(String tag, String format, Object... args) {
        // With no args the format is used as it is, so "100% done" is logged verbatim instead of
        // making String.format throw for a missing argument.
        String msg = args.length == 0 ? format : String.format(format, args);
        Log.d(tag, msg);
        LogController.write(tag, msg);
    }

    public static void logFormatted(String tag, String format, Object... args) {
        logFormat(tag, format, args);
    }

    public static void logWithArgs(String tag, String format, Object... args) {
        logFormat(tag, format, args);
    }
}

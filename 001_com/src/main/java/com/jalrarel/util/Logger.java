package com.jalrarel.util;

import android.util.Log;

/** The app's one logging helper; every log call of the app goes through it. */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logFormat(String tag, String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void logFormatted(String tag, String format, Object... args) {
        logFormat(tag, format, args);
    }

    public static void logWithArgs(String tag, String format, Object... args) {
        logFormat(tag, format, args);
    }
}

/*
 * Passes the watch's step and sleep record messages to the Launcher2 handlers, which parse the
 * tokens and then store the parsed records under the given Context.
 */
package com.jalrarel.service;

import android.content.Context;

import com.welrovio.Launcher2.SleepDataHandler;
import com.welrovio.Launcher2.SportDataHandler;

/** Stores the step and sleep records the watch sends (called by ExcdReceiver on a worker thread). */
class BluethoothHelper {

    /** gsensor_step_record_data, already split on " ". */
    static void saveStepRecords(String[] commands, Context context) {
        SportDataHandler handler = new SportDataHandler();
        // Parsing happens first and saving second, on the caller's worker thread.
        handler.saveRecords(handler.parseSportRecords(commands), context);
    }

    /** gsensor_sleep_record_data, as the bytes of the message. */
    static void saveSleepRecords(byte[] data, Context context) {
        SleepDataHandler handler = new SleepDataHandler();
        // The bytes are decoded with the platform's default charset and split on single spaces,
        // into the same token form the step records arrive in.
        handler.saveRecords(handler.parseSleepRecords(new String(data).split(" ")), context);
    }
}

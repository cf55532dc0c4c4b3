/*
 * Shared helpers for message ids and the watch's time stamps.
 */
package com.jalrarel.common;

import java.util.concurrent.atomic.AtomicInteger;

public class Utils {

    /**
     * Seeded with the current seconds modulo 100000: at 12,345,678 s the seed is 45,678 and the
     * first id is 45,679.
     */
    private static final AtomicInteger lastMessageId =
            new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000));

    /** A new id for each message (also used as a notification id). */
    public static int getMessageId() {
        return lastMessageId.incrementAndGet();
    }

    /** Milliseconds to the int time stamp the watch reads: seconds since 1970. */
    public static int convertTime(long millis) {
        // Drops the milliseconds, so 1,500 ms becomes 1.
        return (int) (millis / 1000);
    }
}

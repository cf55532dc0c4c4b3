/*
 * A plain holder for one sleep row, built once through the constructor and read through getters.
 * Several getters are aliases of the same field, so callers can read a row under whichever name
 * fits its use. Equality and hashing both go through toString, so two records match only when all
 * six values, including id and online, print the same.
 */
package com.welrovio.model;

/**
 * One sleep session: from sleepTime to wakeTime with its deep sleep. The fifth value is the light sleep
 * for stored rows, the day a history row belongs to ("yyyy-MM-dd"), or the awake minutes of a day group.
 */
public class SleepRecord2 {
    private long id;
    private String sleepTime;
    private String wakeTime;
    private String deepSleep;
    private String fifth;
    private int online;

    public SleepRecord2(int id, String sleepTime, String wakeTime, String deepSleep, String fifth, int online) {
        this.id = id;
        this.sleepTime = sleepTime;
        this.wakeTime = wakeTime;
        this.deepSleep = deepSleep;
        this.fifth = fifth;
        this.online = online;
    }

    public long getId() {
        return id;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public String getWakeTime() {
        return wakeTime;
    }

    /**
     * getStartTime and getEndTime return the same fields as getSleepTime and getWakeTime.
     */
    public String getStartTime() {
        return sleepTime;
    }

    public String getEndTime() {
        return wakeTime;
    }

    public String getDeepSleep() {
        return deepSleep;
    }

    /**
     * Returns deepSleep. Like the three getters of fifth below, it does not change the stored
     * value, only the name it is read under.
     */
    public String getSleepMinutes() {
        return deepSleep;
    }

    public String getLightSleep() {
        return fifth;
    }

    public String getAwakeMinutes() {
        return fifth;
    }

    public String getDate() {
        return fifth;
    }

    /**
     * Compares the printed forms, so for example "30" and "030" for deepSleep count as different
     * records.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SleepRecord2 && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "SleepRecord2[" + id + ", " + sleepTime + ", " + wakeTime + ", " + deepSleep + ", " + fifth + ", " + online + "]";
    }
}

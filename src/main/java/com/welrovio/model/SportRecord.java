/*
 * A plain holder for one step row, built once and read through getters. getStartDate and
 * getEndDate return the same strings as getStartTime and getEndTime.
 */
package com.welrovio.model;

/** One row of SportDatas: a stretch of steps between two times, online 1 once sent to the server. */
public class SportRecord {
    private long id;
    private String startTime;
    private String endTime;
    private String steps;
    private int online;

    public SportRecord(int id, String startTime, String endTime, String steps, int online) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.steps = steps;
        this.online = online;
    }

    public long getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartDate() {
        return startTime;
    }

    public String getEndDate() {
        return endTime;
    }

    public String getSteps() {
        return steps;
    }

    /**
     * Records are equal only when every value, including id and online, prints the same. hashCode
     * uses the same string, so it stays consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SportRecord && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "SportRecord[" + id + ", " + startTime + ", " + endTime + ", " + steps + ", " + online + "]";
    }
}

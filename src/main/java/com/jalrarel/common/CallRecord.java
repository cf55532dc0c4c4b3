/*
 * A missed-call record that writes its caller, text, count and time as the body fields of a
 * Packet.
 */
package com.jalrarel.common;

/** A missed call: the caller's name and number, a text, how many missed calls, when (seconds). */
public class CallRecord extends Record {

    private String number = "";
    private int missedCallCount;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setMissedCallCount(int missedCallCount) {
        this.missedCallCount = missedCallCount;
    }

    /**
     * The field order is fixed as name, number, content, missedCallCount, timestamp; a count of 3
     * is written as <missedCallCount>3</missedCallCount>.
     */
    void writeFields(StringBuilder xml) {
        field(xml, "name", name);
        field(xml, "number", number);
        field(xml, "content", content);
        field(xml, "missedCallCount", String.valueOf(missedCallCount));
        field(xml, "timestamp", String.valueOf(timestamp));
    }
}

/*
 * A text-message record written as a Packet body: the sender's name and number, the text and its
 * time.
 */
package com.jalrarel.common;

/** A text message: the sender's name and number, the text and when it came (seconds). */
public class SmsRecord extends Record {

    private String number = "";

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The same order as CallRecord, without the count.
     */
    void writeFields(StringBuilder xml) {
        field(xml, "name", name);
        field(xml, "number", number);
        field(xml, "content", content);
        field(xml, "timestamp", String.valueOf(timestamp));
    }
}

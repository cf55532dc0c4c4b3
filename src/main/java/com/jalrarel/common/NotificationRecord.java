/*
 * An app-notification record whose name field carries the app's name, written out as the body of a
 * Packet.
 */
package com.jalrarel.common;

/** A notification of another app: the app's name (the record's name), its title, text and time. */
public class NotificationRecord extends Record {

    private String title = "";

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The field order is fixed as name, title, content, timestamp.
     */
    void writeFields(StringBuilder xml) {
        field(xml, "name", name);
        field(xml, "title", title);
        field(xml, "content", content);
        field(xml, "timestamp", String.valueOf(timestamp));
    }
}

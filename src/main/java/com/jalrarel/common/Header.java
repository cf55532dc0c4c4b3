/*
 * Holds the four header values of a watch packet and writes them as the <header> element, while
 * Packet.getCommand also reads reqType as the first word of the command line.
 */
package com.jalrarel.common;

/**
 * The head of a packet to the watch: what kind of request it is ("notification", "call"), what it
 * carries ("sms", "missed_call", "text"), the id the watch files it under, and what to do with it
 * ("add").
 */
public class Header {

    private String reqType = "";
    private String type = "";
    /**
     * Stays 0 until it is set, and is written out as decimal text.
     */
    private int remoteId;
    private String noticeType = "";

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public String getReqType() {
        return reqType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    /**
     * All four elements are always written, in this order, each escaped by Record.field; a string
     * that was never set appears as an empty element such as <type></type>.
     */
    void writeTo(StringBuilder xml) {
        xml.append("<header>");
        Record.field(xml, "reqType", reqType);
        Record.field(xml, "type", type);
        Record.field(xml, "remoteId", String.valueOf(remoteId));
        Record.field(xml, "noticeType", noticeType);
        xml.append("</header>");
    }
}

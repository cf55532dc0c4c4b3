/*
 * Builds the bytes sent to the watch. The Header writes its element, the Record body writes its
 * fields, and together they form the UTF-8 payload whose byte count goes into the command line.
 * Callers send getCommand() first and getPayload() right after it.
 */
package com.jalrarel.common;

import java.io.UnsupportedEncodingException;

/**
 * A header and a record for the watch. On the link it is one frame in the header form of every
 * command: {@code "<reqType> oviphone_apk 0 0 <len> "} ({@link #getCommand()}), then len bytes of
 * UTF-8 XML ({@link #getPayload()}):
 * {@code <packet><header><reqType/><type/><remoteId/><noticeType/></header><body>fields</body></packet>}.
 */
public class Packet {

    private Header header = new Header();
    private Record body;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setBody(Record body) {
        this.body = body;
    }

    public byte[] getPayload() {
        StringBuilder xml = new StringBuilder("<packet>");
        header.writeTo(xml);
        xml.append("<body>");
        // With no body set, the packet still carries an empty <body></body>.
        if (body != null) {
            body.writeFields(xml);
        }
        xml.append("</body></packet>");
        try {
            return xml.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The command header that goes before {@link #getPayload()}. */
    public String getCommand() {
        // The length is the UTF-8 byte count, not the character count, so an "é" adds 2. The
        // payload is rebuilt here, so if the body changes between this call and getPayload the
        // length no longer matches.
        return header.getReqType() + " oviphone_apk 0 0 " + getPayload().length + " ";
    }

    public String toString() {
        try {
            return new String(getPayload(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return super.toString();
        }
    }
}

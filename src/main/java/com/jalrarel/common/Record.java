/*
 * Base of the packet bodies: it holds the shared name, content and timestamp, and each subclass
 * writes its own field list through field().
 */
package com.jalrarel.common;

/** The body of a packet: a record whose fields the packet writes out. */
public abstract class Record {

    String name = "";
    String content = "";
    int timestamp;

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    abstract void writeFields(StringBuilder xml);

    /** {@code <tag>value</tag>}, the value with &, < and > escaped. */
    static void field(StringBuilder xml, String tag, String value) {
        // A null value is written as an empty element.
        String text = value == null ? "" : value;
        xml.append('<').append(tag).append('>');
        // "&" is replaced first so that the "&lt;" and "&gt;" produced afterwards are not escaped
        // again: "a<b&c" becomes "a&lt;b&amp;c".
        xml.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        xml.append("</").append(tag).append('>');
    }
}

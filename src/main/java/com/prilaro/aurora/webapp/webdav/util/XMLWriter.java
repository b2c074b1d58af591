package com.prilaro.aurora.webapp.webdav.util;

import java.io.IOException;
import java.io.Writer;

/**
 * Builds the XML bodies of WebDAV responses. Elements and text are collected in a buffer; with a
 * writer, sendData hands the buffer on and empties it. Text is written as given, so callers may
 * pass markup or CDATA sections.
 */
public class XMLWriter {

    /** Opening tag. */
    public static final int OPENING = 0;

    /** Closing tag. */
    public static final int CLOSING = 1;

    /** Element without content. */
    public static final int NO_CONTENT = 2;

    private StringBuffer buffer = new StringBuffer();

    private Writer writer;

    public XMLWriter() {
    }

    public XMLWriter(Writer writer) {
        this.writer = writer;
    }

    public void writeXMLHeader() {
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
    }

    public void writeElement(String namespace, String name, int type) {
        writeElement(namespace, null, name, type);
    }

    /**
     * Writes a tag named name, prefixed with namespace when one is given. A non-null
     * namespaceInfo declares the namespace URI on an opening or empty tag: as xmlns:prefix with
     * a prefix, as the default namespace without one.
     */
    public void writeElement(String namespace, String namespaceInfo, String name, int type) {
        String qName = (namespace == null || namespace.length() == 0) ? name : namespace + ":" + name;
        if (type == CLOSING) {
            buffer.append("</").append(qName).append(">\n");
            return;
        }
        buffer.append("<").append(qName);
        if (namespaceInfo != null) {
            buffer.append(qName.equals(name) ? " xmlns=\"" : " xmlns:" + namespace + "=\"");
            buffer.append(namespaceInfo).append("\"");
        }
        buffer.append(type == NO_CONTENT ? "/>\n" : ">");
    }

    public void writeText(String text) {
        buffer.append(text);
    }

    /**
     * Writes a whole property element holding value.
     */
    public void writeProperty(String namespace, String namespaceInfo, String name, String value) {
        writeElement(namespace, namespaceInfo, name, OPENING);
        buffer.append(value);
        writeElement(namespace, name, CLOSING);
    }

    /**
     * Sends what was built so far to the writer and starts a new buffer; without a writer, the
     * buffer is kept for toString.
     */
    public void sendData() throws IOException {
        if (writer != null) {
            writer.write(buffer.toString());
            writer.flush();
            buffer = new StringBuffer();
        }
    }

    public String toString() {
        return buffer.toString();
    }
}

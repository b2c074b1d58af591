/*
 * A static lookup from status code to reason phrase, filled once when the class loads. Only the
 * codes listed in the static block have text.
 */
package com.prilaro.aurora.webapp.webdav;

import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

/**
 * HTTP and WebDAV status codes with their reason phrases, for status lines in multistatus bodies
 * and the servlet's log line.
 */
public class WebdavStatus {

    public static final int SC_OK = HttpServletResponse.SC_OK;

    public static final int SC_NOT_FOUND = HttpServletResponse.SC_NOT_FOUND;

    /**
     * HttpServletResponse has no constant for the WebDAV Locked code, so it is given here.
     */
    public static final int SC_LOCKED = 423;

    private static final HashMap texts = new HashMap();

    static {
        add(200, "OK");
        add(201, "Created");
        add(207, "Multi-Status");
        add(304, "Not Modified");
        add(400, "Bad Request");
        add(401, "Unauthorized");
        add(403, "Forbidden");
        add(404, "Not Found");
        add(405, "Method Not Allowed");
        add(409, "Conflict");
        add(412, "Precondition Failed");
        add(416, "Requested Range Not Satisfiable");
        add(423, "Locked");
        add(500, "Internal Server Error");
    }

    private static void add(int status, String text) {
        texts.put(new Integer(status), text);
    }

    /**
     * Returns the reason phrase for the status, or "" for a code not listed.
     */
    public static String getStatusText(int status) {
        // Boxing the int gives a key equal to the Integer stored by add; a code that is not
        // listed, such as 418, gives an empty phrase.
        String text = (String) texts.get(new Integer(status));
        return (text == null) ? "" : text;
    }
}

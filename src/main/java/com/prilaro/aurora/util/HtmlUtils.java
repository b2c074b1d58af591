/*
 * Text helpers for HTML that delegate to Commons Lang's StringEscapeUtils.
 */
package com.prilaro.aurora.util;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * HTML text helpers.
 */
public class HtmlUtils
{
    /**
     * Replaces HTML character references, named (&amp;lt;) or numeric (&amp;#60;), with the
     * characters they stand for. Null stays null.
     */
    public static String decode(String html)
    {
        return StringEscapeUtils.unescapeHtml(html);
    }
}

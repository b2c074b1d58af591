/*
 * Keeps cookie values symmetric: saveCookie URL-encodes them with UTF-8 before writing, and
 * getFreshestCookie decodes them with UTF-8 after reading, so a value comes back unchanged.
 */
package com.prilaro.aurora.webapp.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads and writes the web application's cookies. Values are URL-encoded, so paths and query
 * strings survive as cookie values.
 */
public class CookieUtil {

	/**
	 * Returns the value of the named cookie, or null if the request carries none. When the
	 * browser sends the name more than once, the last one is the most recently set.
	 */
	public static String getFreshestCookie(String name, HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		String value = null;
		for (int i = 0; cookies != null && i < cookies.length; i++) {
			// Names compare case-sensitively, and every match overwrites value, so for cookies a=x
			// then a=y the result is y.
			if (name.equals(cookies[i].getName())) {
				value = cookies[i].getValue();
			}
		}
		return (value == null) ? null : URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	/**
	 * Sets the named cookie for the whole server path. A maxAge of 0 deletes it.
	 */
	public static void saveCookie(String name, String value,
			HttpServletResponse response, int maxAge) {
		// Encoding first keeps characters such as ';', ',' and spaces out of the raw cookie value;
		// a null value throws here.
		Cookie cookie = new Cookie(name, URLEncoder.encode(value, StandardCharsets.UTF_8));
		cookie.setPath("/");
		cookie.setMaxAge(maxAge);
		response.addCookie(cookie);
	}
}

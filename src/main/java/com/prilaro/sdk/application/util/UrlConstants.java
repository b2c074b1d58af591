/*
 * Holds the query-string delimiters, UTF-8 charset name and parameter keys that UrlUtil and
 * ViewUtil use to build and parse object view URLs.
 */
package com.prilaro.sdk.application.util;

/**
 * Convenience class to hold GRCM specific URL related constants.
 */
public class UrlConstants
{
	private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2011.";

	public final static String QUERY_STRING_DELIMITER = "?";
	public final static String QUERY_PARAMETER_DELIMITER = "&";
	public final static String QUERY_PARAMETER_EQUALS = "=";
	/**
	 * Passed by name to URLEncoder and URLDecoder, which throw UnsupportedEncodingException if it
	 * is not recognized.
	 */
	public final static String CHARSET_UTF8 = "UTF-8";
	public final static String OBJECT_ID = "oid";
	public final static String VIEW_ID = "viewId";
	public final static String VIEW_NAME = "view";
	public final static String LABEL_ID = "labelId";
}

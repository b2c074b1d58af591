package com.prilaro.sdk.application.util;

import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.ObjectId;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Utility class for constructing URLs.
 */
public class UrlUtil
{
	private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2011.";

	/**
	 * Extracts the parameter value from the given URL.
	 * 
	 * @param url
	 *          The Url to extract the parameter value
	 * @param key
	 *          The parameter name
	 * 
	 * @return The parameter value for the given parameter.
	 * 
	 * @throws UnsupportedEncodingException If we could not decode the string
	 */
	public static String extractParameter( String url, String key ) throws UnsupportedEncodingException
	{
		ArgUtil.checkForEmpty( url, "url" );
		ArgUtil.checkForEmpty( key, "key" );

		// A key that is not found yields an empty string, not null.
		String value = "";
		String theKey = key + UrlConstants.QUERY_PARAMETER_EQUALS;
		// Plain substring search; the first occurrence wins. Example: "a.do?oid=12&view=X" with
		// key "oid" gives "12".
		int index = url.indexOf( theKey );

		if ( index >= 0 )
		{
			index += theKey.length(); // Move index to start of value
			value = url.substring( index );
			int endIndex = value.indexOf( UrlConstants.QUERY_PARAMETER_DELIMITER );

			if ( endIndex > 0 )
			{
				value = value.substring( 0, endIndex ); // Strip off the rest
			}
		}

		// Decoded as UTF-8, so "%20" and "+" both become a space.
		return URLDecoder.decode( value, UrlConstants.CHARSET_UTF8 );
	}

	/**
	 * Assembles a URL query string out of the parameters and its values provided
	 * in the input map.
	 * 
	 * @param queryParameters
	 *          A map identifying the parameter names and values.
	 *          May be null or empty. Can only take String and ObjectId based
	 *          values; ObjectId values are converted to Strings. All values
	 *          are encoded in the assembled string.
	 * 
	 * @return A properly formatted URL query string.
	 * @throws UnsupportedEncodingException
	 *           if there is a problem encoding in UTF-8.
	 */
	public static String assembleQueryString( Map<String, ?> queryParameters ) throws UnsupportedEncodingException
	{
		StringBuilder sb = new StringBuilder();

		// A null or empty map gives an empty string.
		if ( queryParameters != null && !queryParameters.isEmpty() )
		{
			for ( Iterator<String> keyIterator = queryParameters.keySet().iterator(); keyIterator.hasNext(); )
			{
				String key = keyIterator.next();
				String value = convertValue( queryParameters.get( key ) );

				// Values that are neither String nor ObjectId come back null from convertValue.
				// Those, and values StringUtil.isGood rejects, are dropped silently.
				if ( StringUtil.isGood( value ) )
				{
					if ( sb.length() > 1 )
					{
						sb.append( UrlConstants.QUERY_PARAMETER_DELIMITER ); // Is not first
					}

					// Only the value is URL-encoded; keys are appended as given. Parameter order
					// follows the map's iteration order.
					sb.append( key ).append( UrlConstants.QUERY_PARAMETER_EQUALS ).append( URLEncoder.encode( value, UrlConstants.CHARSET_UTF8 ) );
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Converts the given value to a String value.
	 * 
	 * @param value
	 *          The value to convert
	 * @return The converted String value
	 */
	private static String convertValue( Object value )
	{
		// A null value fails both checks and returns null.
		if ( value instanceof String )
		{
			return (String) value;
		}
		else if ( value instanceof ObjectId )
		{
			return IdConverter.toString( (ObjectId) value );
		}

		return null;
	}
}

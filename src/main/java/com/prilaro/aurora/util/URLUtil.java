package com.prilaro.aurora.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * URL helpers.
 */
public class URLUtil
{
    private URLUtil()
    {
    }

    /**
     * Percent-encodes the characters that may not stand in a URL path, such as spaces and
     * non-ASCII characters (as UTF-8); the slashes between segments are kept.
     */
    public static String encode(String path)
    {
        try
        {
            return new URI(null, null, path, null).toASCIIString();
        }
        catch (URISyntaxException e)
        {
            throw new IllegalArgumentException(e);
        }
    }
}

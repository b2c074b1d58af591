/*
 * Thin wrapper over java.util.Base64, with a private constructor so that only the static methods
 * are used.
 */
package com.prilaro.aurora.util;

/**
 * Base64 encoding of byte arrays, the implementation that the "base64.encoder.classname" setting
 * names for Base64Util. Decoding skips line breaks and other characters outside the alphabet.
 */
public class Base64
{
    private Base64()
    {
    }

    public static byte[] encode(byte[] data)
    {
        // Uses the standard alphabet with padding and no line breaks.
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data)
    {
        // The MIME decoder skips characters outside the alphabet, so encoded text with line breaks
        // in it still decodes.
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}

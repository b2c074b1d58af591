package com.prilaro.aurora.util;

import java.io.UnsupportedEncodingException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.commons.lang.ArrayUtils;

/**
 * Static string helpers. No method keeps state, and none changes its arguments.
 */
public class StringUtil
{
    public static final String EMPTY_STR = "";

    /**
     * This is a small utility used String methods
     *
     * Description
     *
     * isGood
     *
     * Description This method is used to test a String for goodness. A good
     * string is a string that is not null or empty (string of length 0).
     *
     * @param s
     *            String subject to test for goodness
     * @return boolean indicating true if string of len > 0
     */
    public static boolean isGood(String s)
    {
        if (s == null)
        {
            return false;
        }
        // The test uses the trimmed length, so a string of only whitespace is not good.
        if (s.trim().length() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * This method is used to test a String array for goodness. A good array
     * contains at least one element. The method does not look into the strings
     *
     * @param s
     *            String array subject to test for goodness
     * @return boolean indicating true if array has a length greater than 0
     */
    public static boolean isGood(String[] s)
    {
        if (s == null)
        {
            return false;
        }
        // The elements are not inspected, so an array holding one null or empty string still
        // counts as good.
        if (s.length > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * This method removes the file extension, if it exists from a file name
     *
     * @param filename
     *            String representing a filename which may contain an extension
     * @return String representing the filename with any extension removed
     */
    public static String removeExtension(String filename)
    {
        if (filename == null)
        {
            return EMPTY_STR;
        }

        String lopped = filename;
        int index = filename.lastIndexOf(".");

        // Requiring index > 0 keeps a leading dot from counting as an extension. ".profile" is
        // returned unchanged, "a.tar.gz" becomes "a.tar", and a name with no dot is returned as
        // is.
        if (index > 0)
        {
            lopped = filename.substring(0, index);
        }

        return lopped;
    }

    /**
     * This method returns the file extension, if it exists, of a file name
     *
     * @param filename
     *            String representing a filename which may contain an extension
     * @return String representing the file extension
     *
     */
    public static String getFileExtension(String filename)
    {
        if (filename == null)
        {
            return EMPTY_STR;
        }

        String extension = EMPTY_STR;
        int index = filename.lastIndexOf(".");
        // A leading dot or no dot gives "". "a.tar.gz" gives "gz", and a trailing dot as in
        // "name." gives "".
        if (index > 0)
        {
            extension = filename.substring(index + 1, filename.length());
        }

        return extension;
    }

    public static final String PATH_DELIMITER = "/";

    /**
     * This method splits a path into its folder names
     *
     * @param fullPath
     *            String representing a full path
     * @return ArrayList containing the folders in the path
     */
    public static ArrayList getFoldersInPath(String fullPath)
    {
        ArrayList folderList = new ArrayList();
        // fullPath must not be null. StringTokenizer skips empty tokens, so "/a//b/" yields [a,
        // b], and "/" yields an empty list.
        StringTokenizer tok = new StringTokenizer(fullPath, PATH_DELIMITER);
        while (tok.hasMoreTokens())
        {
            String dir = tok.nextToken();
            folderList.add(dir);
        }
        return folderList;
    }

    public static boolean stringToBoolean(String value)
    {
        return stringToBoolean(value, false);
    }

    @SuppressWarnings("PMD.UncommentedEmptyMethod")
    public static boolean stringToBoolean(String value, boolean defValue)
    {
        boolean bool = false;
        // Null or blank input returns defValue. Any other text that is not one of the four true
        // words returns false, not defValue; "maybe" gives false even when defValue is true.
        if (isGood(value))
        {
            String trimValue = value.trim();
            if (trimValue.equalsIgnoreCase("1")
                    || trimValue.equalsIgnoreCase("yes")
                    || trimValue.equalsIgnoreCase("y")
                    || trimValue.equalsIgnoreCase("true"))
                bool = true;
        }
        else
            bool = defValue;

        return bool;
    }

    @SuppressWarnings("PMD.UncommentedEmptyMethod")
    public static boolean isEmpty(String str)
    {
        // Unlike isGood, whitespace is not trimmed, so "  " is not empty here.
        if(str==null || EMPTY_STR.equals(str))
            return true;

        return false;
    }

    public static String stringArrayToString(String[] arr, String separator)
    {
        /* null returned if arr is null, len(arr)==0 or separator is null */
        String result = null;
        if (arr != null && arr.length > 0 && separator != null)
        {
            StringBuffer buf = new StringBuffer();
            for (int ii = 0; ii < arr.length; ii++)
            {
                buf.append(arr[ii]);
                // The separator goes only between elements, so {"a","b"} with "," gives "a,b". A
                // null element is appended as the text "null".
                if (ii < arr.length - 1) buf.append(separator);
            }
            result = buf.toString();
        }
        return result;
    }

    public static String arrayListToString(ArrayList list, String separator)
    {
        /* null returned if list is null, len(list)==0 or separator is null */
        String result = null;
        if (list != null && list.size() > 0 && separator != null)
        {
            String[] strArr = new String[list.size()];
            for (int ii = 0, jj = list.size(); ii < jj; ii++)
            {
                Object obj = list.get(ii);
                // Null entries stay null in the array and end up as "null" in the joined result.
                if (obj != null) strArr[ii] = obj.toString();
            }
            result = stringArrayToString(strArr, separator);
        }
        return result;
    }

    /*
     * Splits a string on a delimiter string. Pieces are trimmed and empty
     * pieces are skipped.
     */
    public static ArrayList split(String toSplit, String delimiterStr)
    {
        ArrayList pieces = new ArrayList();

        if (toSplit != null)
        {
            // With no delimiter, the trimmed whole string is returned even if it is empty. The
            // not-found branch below does the same, so "  " with "," gives [""].
            if (delimiterStr == null)
            {
                pieces.add(toSplit.trim());
                return pieces;
            }
            int delimiter = toSplit.indexOf(delimiterStr);
            int lastDelimiter = 0;
            if (delimiter >= 0)
            {

                // Each pass takes the text between the end of the previous match and the next
                // match. The text after the last match is handled below, so "a, ,b" with "," gives
                // [a, b].
                while (delimiter >= 0)
                {
                    String piece = toSplit
                            .substring(lastDelimiter, delimiter)
                            .trim();
                    if (isGood(piece))
                    {
                        pieces.add(piece);
                    }
                    lastDelimiter = delimiter + delimiterStr.length();
                    delimiter = toSplit.indexOf(delimiterStr, lastDelimiter);
                }

                String piece = toSplit.substring(lastDelimiter,
                                                   toSplit.length())
                        .trim();

                if (isGood(piece))
                {
                    pieces.add(piece);
                }
            }
            else
            {
                /* delimiter not found */
                pieces.add(toSplit.trim());
            }
        }

        return pieces;
    }

    /**
     * Splits a supplied <code>String</code> into additional <code>String</code>
     * objects. A supplied <code>String</code> is split if its representation as
     * a UTF-8 byte array is greater than the specified maximum of
     * <code>numberOfBytes</code>.
     * <p>
     * Each piece is made as long as possible while its UTF-8 representation
     * does not exceed <code>numberOfBytes</code>.
     * </p>
     *
     * @param string
     *            the original <code>String</code> for splitting (not null)
     * @param numberOfBytes
     *            the max number of UTF-8 bytes per <code>String</code> objects
     *            after the split
     *
     * @return an array of <code>String</code> each of which must not exceed the
     *         specified max byte size. Tries to make each as big as possible,
     *         but no bigger. An empty array if <code>numberOfBytes</code> is
     *         less than 1.
     */
    @SuppressWarnings("PMD.UncommentedEmptyMethod")
    public static String[] split(String string, int numberOfBytes)
        throws UnsupportedEncodingException
    {
        if (numberOfBytes < 1) { return new String[0]; }

        int endIndex;
        String subString;
        String[] array = new String[1];

        // When the whole string fits, the same instance is returned as the only element.
        if (string.getBytes("UTF8").length <= numberOfBytes)
        {
            array[0] = string;
            return array;
        }

        // Calculate an optimal split size
        endIndex = Math.min(numberOfBytes, string.length());
        // endIndex starts at no more than numberOfBytes chars, since every char needs at least one
        // UTF-8 byte and more could never fit. It then shrinks one char at a time until the prefix
        // fits. With "ééé" and a limit of 4, 3 chars are 6 bytes and 2 chars are 4 bytes, so the
        // pieces are "éé" and "é".
        subString = string.substring(0, endIndex);
        while (subString.getBytes("UTF8").length > numberOfBytes)
        {
            endIndex--;
            subString = string.substring(0, endIndex);
        }
        if (endIndex > 0 && endIndex < string.length()
                && Character.isSurrogatePair(string.charAt(endIndex - 1), string.charAt(endIndex)))
        {
            endIndex--;
            subString = string.substring(0, endIndex);
        }
        if (endIndex == 0)
        {
            throw new IllegalArgumentException("numberOfBytes is too small for the first character");
        }

        // Each recursive call adds one stack frame per piece, so a long string with a small limit
        // recurses deeply.
        array[0] = subString;

        // Recursive call on the remainder
        return (String[]) ArrayUtils.addAll(array, split(string
                .substring(endIndex), numberOfBytes));
    }


    /**
     * Leaves only legal XML character data. Removes invalid XML characters from
     * a String.
     * @param s
     *            String to strip
     * @return String sans invalid XML characters, null if the input is null
     */
    @SuppressWarnings("PMD.UncommentedEmptyMethod")
    public static String stripInvalidXML(String s)
    {
        if (s == null)
        {
            return null;
        }
        StringBuilder out = new StringBuilder();
        int codePoint;
        // The index advances by charCount so that a surrogate pair is read and kept as one code
        // point.
        for (int i = 0; i < s.length(); i += Character.charCount(codePoint))
        {
            codePoint = s.codePointAt(i);
            // the following are kept
            // #x9 | #xA | #xD | [#x20-#x7E] | #x85 | [#xA0-#xD7FF] |
            // [#xE000-#xFDCF] | [#xFDF0-#xFFFD] | [#x10000-#x10FFFF]
            // 0x7F is stripped
            if (codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD
                    || (codePoint >= 0x20 && codePoint <= 0x7E)
                    || codePoint == 0x85 || (codePoint >= 0xA0 && codePoint <= 0xD7FF)
                    || (codePoint >= 0xE000 && codePoint <= 0xFDCF)
                    || (codePoint >= 0xFDF0 && codePoint <= 0xFFFD)
                    || (codePoint >= 0x10000 && codePoint <= 0x10FFFF)
            // we need to make sure that FFFE & FFFF (for example) are weeded
            // out.
                    && ((codePoint % 0x10000) != 0xFFFE)
                    && ((codePoint % 0x10000) != 0xFFFF))
            {
                out.append(Character.toChars(codePoint));
            }
        }
        return out.toString();
    }


    /**
     * This is a method to normalize a given String using Unicode Normalization Form C (canonical decomposition, followed by canonical composition).
     *
     * @param value An input string
     * @return A normalized string
     */

    public static String normalizeString(String value)
    {
    	String normalized_string  = value;

    	// Null or blank input is returned as is. The isNormalized check means no new string is
    	// built when the text is already NFC.
    	if (isGood (value) && !Normalizer.isNormalized(value, Normalizer.Form.NFC))
    	{
    		normalized_string = Normalizer.normalize (value, Normalizer.Form.NFC);
    	}

    	return normalized_string;
    }
}

package com.prilaro.aurora.tools.security.upea.util;

/**
 * String checks for the command line of the tool.
 */
public class StringUtil
{
    private StringUtil()
    {
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str)
    {
        return com.prilaro.aurora.util.StringUtil.isEmpty(str);
    }

    /**
     * True when str equals one of the array's strings, ignoring case (the tool later compares the
     * mode and algorithm names with equalsIgnoreCase).
     */
    public static boolean isStringInArray(String[] array, String str)
    {
        for (int i = 0; i < array.length; i++)
        {
            if (array[i].equalsIgnoreCase(str))
            {
                return true;
            }
        }
        return false;
    }
}

/*
 * Holds the fixed sets of accepted mode codes and algorithm names, and answers membership checks
 * against them through StringUtil.isStringInArray; the private constructor leaves only the static
 * methods usable.
 */
package com.prilaro.aurora.tools.security.upea.commands;

import com.prilaro.aurora.tools.security.upea.util.StringUtil;

public class CommandRegistry
{
    public static final String CHANGE_ALGORITHM_MODE = "CA";
    public static final String CHANGE_KEY_MODE = "CK";

    private CommandRegistry()
    {
    }
    
    /**
     * Both mode constants are listed here, so isValidMode accepts exactly CA and CK.
     */
    private static String[] validModes 
            = new String[] { CHANGE_ALGORITHM_MODE, CHANGE_KEY_MODE };

    private static String[] validAlgorithmNames
            = new String[] { "3DES", "AES" };

    public static boolean isValidAlgorithm(String algorithmName)
    {
        return StringUtil.isStringInArray(validAlgorithmNames, algorithmName);
    }
    
    public static boolean isValidMode(String mode)
    {       
        return StringUtil.isStringInArray(validModes, mode);
    }
}

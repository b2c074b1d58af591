/*
 * Validates method arguments by throwing InvalidArgumentException with a numeric code and a
 * one-element list. The list holds a message that quotes the argument name. The null and empty
 * checks use code -100, and the negative check uses -200. The array, list and map overloads call
 * checkForNull first, so a null argument and an empty one give the same code but different
 * messages.
 */
package com.prilaro.aurora.util;

import com.prilaro.sdk.common.InvalidArgumentException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * An argument utility class to verify the correctness of parameter.
 */
public class ArgUtil
{
    public static void checkForNull(Object argument, String argumentName)
    {
        if (argument == null)
        {
            String error = "'" + argumentName + "' is null";
            throw new InvalidArgumentException(-100,
                    Arrays.asList(error));
        }
    }

    /**
     * Zero passes. Only values below zero throw; for example, -1 for "count" gives "'count' is
     * negative".
     */
    public static void checkForNegative(long argument, String argumentName)
    {
    	if (argument < 0)
    	{
    		String error = "'" + argumentName + "' is negative";
    		throw new InvalidArgumentException(-200,
    				Arrays.asList(error));
    	}
    }

    public static void checkForEmpty(String argument, String argumentName)
    {
    	// What counts as empty is decided entirely by StringUtil.isEmpty.
    	if (StringUtil.isEmpty(argument))
    	{
            String error = "'" + argumentName + "' is empty";
            throw new InvalidArgumentException(-100,
                    Arrays.asList(error));
    	}
    }

    public static void checkForEmpty(Object[] argument, String argumentName)
    {
        // Check for null.
        checkForNull(argument, argumentName);
        
        // Only the first element is tested for null, so {null} fails while {"a", null} passes. The
        // length test runs first, so an empty array never reaches argument[0].
        if (argument.length < 1 || argument[0] == null)
        {
            String error = "'" + argumentName + "' must contain at least one value";
            throw new InvalidArgumentException(-100,
                    Arrays.asList(error));
        }
    }

    public static void checkForEmpty(List<?> argument, String argumentName)
    {
        // Check for null.
        checkForNull(argument, argumentName);
        
        // The size test short-circuits before get(0), so an empty list never triggers an index
        // error. A list whose first element is null counts as empty.
        if (argument.size() < 1 || argument.get(0) == null)
        {
            String error = "'" + argumentName + "' must contain at least one value";
            throw new InvalidArgumentException(-100,
                    Arrays.asList(error));
        }
    }

    public static void checkForEmpty(Map<?, ?> argument, String argumentName)
    {
        // Check for null.
        checkForNull(argument, argumentName);
        
        // Entries are not inspected, so a map holding one entry with a null value still passes.
        if (argument.size() < 1)
        {
            String error = "'" + argumentName + "' must contain at least one value";
            throw new InvalidArgumentException(-100,
                    Arrays.asList(error));
        }
    }
}

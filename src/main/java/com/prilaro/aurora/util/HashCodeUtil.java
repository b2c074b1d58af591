/*
 * Static overloads that fold one field value into a running hash code as 37 × seed + fieldHash.
 * Each overload first reduces its type to an int.
 */
package com.prilaro.aurora.util;

import java.util.Arrays;

/**
 * Builds hash codes field by field: start from a seed such as 23 and fold in each field that
 * equals compares, hash = HashCodeUtil.hash(hash, field). Arrays are hashed by content and a null
 * field counts as 0.
 */
public class HashCodeUtil
{
    private static final int ODD_PRIME = 37;

    private HashCodeUtil()
    {
    }

    public static int hash(int seed, boolean value)
    {
        return ODD_PRIME * seed + (value ? 1 : 0);
    }

    public static int hash(int seed, char value)
    {
        return ODD_PRIME * seed + value;
    }

    public static int hash(int seed, int value)
    {
        // For example, hash(23, 5) = 37 × 23 + 5 = 856. The int overflow wraps silently.
        return ODD_PRIME * seed + value;
    }

    public static int hash(int seed, long value)
    {
        // Long.hashCode XORs the high and low 32 bits.
        return ODD_PRIME * seed + Long.hashCode(value);
    }

    public static int hash(int seed, float value)
    {
        // Uses the bit pattern, so equal floats hash the same, while 0.0 and -0.0 hash
        // differently.
        return hash(seed, Float.floatToIntBits(value));
    }

    public static int hash(int seed, double value)
    {
        return hash(seed, Double.doubleToLongBits(value));
    }

    public static int hash(int seed, Object value)
    {
        // Wrapping the value in a one-element array lets deepHashCode return 0 for null, hash
        // nested arrays by content and call hashCode on everything else.
        return hash(seed, Arrays.deepHashCode(new Object[] { value }));
    }
}

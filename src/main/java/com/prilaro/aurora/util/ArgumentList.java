/*
 * Ordered list of message arguments, built from varargs.
 */
package com.prilaro.aurora.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The parameters of an error message, in order. An array passed alone gives its elements, so
 * new ArgumentList(new Object[4]) holds four nulls.
 */
public class ArgumentList extends ArrayList<Object>
{
    private static final long serialVersionUID = -4128735320157760394L;

    public ArgumentList(Object... arguments)
    {
        // Arrays.asList is fixed-size, but the ArrayList constructor copies it into a growable
        // list. Passing (Object[]) null directly throws NullPointerException.
        super(Arrays.asList(arguments));
    }
}

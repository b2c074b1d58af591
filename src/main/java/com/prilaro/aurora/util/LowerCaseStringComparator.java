/*
 * Comparator for case-insensitive ordering of strings.
 */
package com.prilaro.aurora.util;

import java.util.Comparator;

/**
 * Orders strings ignoring case by comparing their lower-case forms; strings that differ only in
 * case compare as equal.
 */
public class LowerCaseStringComparator implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        // A non-String argument throws ClassCastException and a null one throws
        // NullPointerException.
        return ((String) o1).toLowerCase().compareTo(((String) o2).toLowerCase());
    }
}

package com.prilaro.aurora.util;

import java.util.Comparator;

/**
 * 
 * Descending sort order comparator for Comparable objects.
 *
 */
public class DescendingComparator implements Comparator
{
    /**
     * Negates o1.compareTo(o2). A ClassCastException is thrown if o1 is not Comparable.
     */
    public int compare(Object o1, Object o2)
    {
        Comparable obj1 = (Comparable) o1;
        int x = obj1.compareTo(o2);        
        return -1*x;
    }
}

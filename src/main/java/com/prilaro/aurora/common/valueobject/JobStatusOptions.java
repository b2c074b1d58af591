/*
 * A serializable holder for one int filter, meant to hold one of the status constants from ALL (0)
 * to PROCESSED (4), starting at ALL.
 */
package com.prilaro.aurora.common.valueobject;

import java.io.Serializable;

public class JobStatusOptions implements Serializable
{
    public static final int ALL = 0;
    public static final int CREATED = 1;
    public static final int IN_PROGRESS = 2;
    public static final int COMPLETED = 3;
    public static final int PROCESSED = 4;

    public JobStatusOptions()
    {
        setTypeFilter(ALL);
    }

    public int getTypeFilter()
    {
        return typeFilter;
    }
    
    /**
     * No range check; any int is stored.
     */
    public void setTypeFilter(int newTypeFilter)
    {
        typeFilter = newTypeFilter;
    }
    
    private int typeFilter = ALL;
}

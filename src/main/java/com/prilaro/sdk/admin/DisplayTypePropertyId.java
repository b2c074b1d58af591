package com.prilaro.sdk.admin;

import com.prilaro.sdk.common.ObjectId;

/**
 * A logical unique identifier for OpenPages Display Type Property objects (<code>DisplayTypeProperty</code>).
 * 
 * @see com.prilaro.sdk.common.ObjectId
 */
public class DisplayTypePropertyId extends ObjectId
{
    private static final String COPYRIGHT = "\ufffd Copyright Acme Software 2005, 2007."; //$NON-NLS-1$
   
    /**
     * Public no-argument constructor.
     */
    public DisplayTypePropertyId()
    {
    }

    /**
     * Public constructor.
     * 
     * @param id Long identifier for this DisplayTypePropertyId.
     */
    public DisplayTypePropertyId(long id)
    {
       // This subclass exists so that display type property ids have their own Java type, distinct
       // from other ObjectId kinds.
       super(id);
    }
}

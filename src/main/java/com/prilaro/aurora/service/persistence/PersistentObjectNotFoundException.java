/*
 * Subtype of AuroraException whose constructors only forward an optional cause or message, so
 * callers tell it apart by its type alone.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.service.common.AuroraException;

public class PersistentObjectNotFoundException extends AuroraException 
{
    public PersistentObjectNotFoundException()
    {
    }
        
    public PersistentObjectNotFoundException(Exception e)
    {
        super(e);
    }
    
    public PersistentObjectNotFoundException(String msg)
    {
        super(msg);
    }
}

package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Used to return a friendlier message when the LabelManager can't find the specified label.
 * 
 */
public class LabelNotFoundException extends AuroraException
{

    /**
     * Constructor 
     * @see java.lang.Exception#Exception()
     */
    public LabelNotFoundException()
    {
        // Carries no code or token, only an optional message or exception.
        super();
    }
    
    /**
     * Constructor 
     * @see java.lang.Exception#Exception(java.lang.String)
     */
    public LabelNotFoundException(String msg)
    {
        super(msg);
    }
    
    /**
     * @param e
     */
    public LabelNotFoundException(Exception e)
    {
        super(e);
    }
    
}

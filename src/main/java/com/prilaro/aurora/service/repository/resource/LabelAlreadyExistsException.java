package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Exception thrown when a new label being added to a resource where a label 
 * by the same name already exists.
 * 
 */
public class LabelAlreadyExistsException extends AuroraException
{

	/**
	 * Constructor 
	 * @see java.lang.Exception#Exception(java.lang.String)
	 */
    public LabelAlreadyExistsException()
    {
        // Carries no code or token, only an optional message or exception.
        super();
    }
    
    /**
     * Constructor 
     * @see java.lang.Exception#Exception(java.lang.String)
     */
    public LabelAlreadyExistsException(String msg)
    {
        super(msg);
    }
    
    /**
     * @param e
     */
    public LabelAlreadyExistsException(Exception e)
    {
        super(e);
    }
    
}

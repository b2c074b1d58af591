package com.prilaro.sdk.common;

/**
 * This class represents the ErrorMessage identifier.
 */

public class ErrorMessageId extends ObjectId {

	/**
     * Constructor
     */
    
    public ErrorMessageId() 
    {
        super();
    }

	/**
     * Constructor
     * @param id The id.
     */
    
    public ErrorMessageId(long id) 
    {
        // The value is kept by ObjectId; this subclass adds no state.
        super(id);
    }



}

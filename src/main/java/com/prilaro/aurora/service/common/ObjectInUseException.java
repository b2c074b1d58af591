package com.prilaro.aurora.service.common;

import java.util.List;

/**
 * ObjectInUseException, a specialized IllegalOperationException thrown 
 * when an object (e.g. list) is being used internally by the Aurora repository,
 * and therefore cannot be manipulated externally
 */
public class ObjectInUseException extends IllegalOperationException
{
	/**
	 * Stays null when built with the code-and-exception constructor.
	 */
	private String objectName;
	
	/**
	 * @param newExceptionCode
	 * @param e
	 */
	public ObjectInUseException(int newExceptionCode, Exception e) 
	{
		// No object name is recorded.
		super(newExceptionCode, e);
	}

	/**
	 * @param name
	 * @param newExceptionString
	 */
	public ObjectInUseException(String name, String newExceptionString) 
	{
		super(newExceptionString);
		// The name is kept apart from the message and returned by getObjectName().
		objectName = name;
	}

    /**
     * @param name
     * @param newExceptionString
     * @param newActualException
     */
    public ObjectInUseException(String name, String newExceptionString, Exception newActualException) 
    {
        super(newExceptionString, newActualException);
        objectName = name;
    }
	
	/**
	 * Returns the objectName.
	 * @return String
	 */
	public String getObjectName() 
	{
		return objectName;
	}

	public void setParameters(List parameters) 
	{
		// Only delegates to the parent.
		super.setParameters(parameters);
	}
	
}

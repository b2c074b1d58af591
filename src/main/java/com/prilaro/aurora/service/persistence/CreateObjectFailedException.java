package com.prilaro.aurora.service.persistence;

/**
 * Exception thrown when an XXX_create_obj() stored procedure fails
 * 
 */
public class CreateObjectFailedException extends PersistenceException
{

	/**
	 * Constructor
	 * 
	 * @param e
	 *            SQLException
	 */
	public CreateObjectFailedException(Exception e)
	{
		super(e);
	}
	
	/**
	 * Constructor
	 * 
	 * @param errorInfo
	 *            the actual information from the SQL exception parsed from the error message
	 * @param e
	 *            SQLException
	 */
	public CreateObjectFailedException(ISqlErrorInfo errorInfo, Exception e)
	{
		// errorInfo carries the fields parsed from the SQL error message.
		super(errorInfo, e);
	}

}

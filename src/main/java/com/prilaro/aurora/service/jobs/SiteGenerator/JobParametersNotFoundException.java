package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Thrown when job parameters are not found for a job.
 * 
 * 
 */
public class JobParametersNotFoundException extends AuroraException
{

	/**
	 * 
	 */
	public JobParametersNotFoundException()
	{
		super();
	}
	
	/**
	 * @param msg
	 */
	public JobParametersNotFoundException(String msg)
	{
		super(msg);
	}
	
	/**
	 * @param code
	 * @param msg
	 */
	public JobParametersNotFoundException(int code, String msg)
	{
		super(code, msg);
	}
	
	/**
	 * @param code
	 * @param msg
	 */
	public JobParametersNotFoundException(Integer code, String msg)
	{
		// The Integer forms unbox with intValue, so a null code throws NullPointerException before
		// AuroraException is reached.
		super(code.intValue(), msg);
	}
	
	/**
	 * @param code
	 * @param e
	 */
	public JobParametersNotFoundException(int code, Exception e)
	{
		super(code, e);
	}
	
	/**
	 * @param code
	 * @param e
	 */
	public JobParametersNotFoundException(Integer code, Exception e)
	{
		// Same unboxing as above: a null code fails here.
		super(code.intValue(), e);
	}
	
	/**
	 * @param code
	 * @param msg
	 * @param e
	 */
	public JobParametersNotFoundException(int code, String msg, Exception e)
	{
		super(code, msg, e);
	}
	
	/**
	 * @param code
	 * @param msg
	 * @param e
	 */
	public JobParametersNotFoundException(Integer code, String msg, Exception e)
	{
		// Same unboxing as above: a null code fails here.
		super(code.intValue(), msg, e);
	}
	
	/**
	 * @param e
	 */
	public JobParametersNotFoundException(Exception e)
	{
		// The int and String forms forward to AuroraException unchanged.
		super(e);
	}
	
	/**
	 * @param msg
	 * @param e
	 */
	public JobParametersNotFoundException(String msg, Exception e)
	{
		super(msg, e);
	}
	
}

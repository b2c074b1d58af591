/*
 * Application exception for a failed lookup of an object-relational mapping.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.service.common.AuroraException;

public class UndefinedORMapException extends AuroraException
{
	public UndefinedORMapException()
	{
		super();
	}

	public UndefinedORMapException(String msg)
	{
		super(msg);
	} 
}

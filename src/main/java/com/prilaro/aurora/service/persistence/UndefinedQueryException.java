/*
 * Application exception for an undefined query, with an optional message.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.service.common.AuroraException;

public class UndefinedQueryException extends AuroraException
{
	public UndefinedQueryException()
	  {
		super();
	  }

	public UndefinedQueryException(String msg)
	  {
		super(msg);
	  }
}

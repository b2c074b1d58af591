/*
 * Base service that keeps its ServiceContext in ctx. getServiceContext never returns null: while
 * ctx is unset it returns a new context with no token or transaction and does not store it.
 */
package com.prilaro.aurora.service.framework;

import com.prilaro.aurora.service.security.AuroraAccessToken;

import javax.transaction.Transaction;

public abstract class AbstractService implements Service
{
	private static final long serialVersionUID = 3189775255826516308L;
	
	protected ServiceContext ctx = null;
	
	/**
	 * 
	 * @return the ServiceContext
	 */

	public ServiceContext getServiceContext()
	{
		if( ctx == null )			
			return new ServiceContext( (AuroraAccessToken)null , (Transaction)null );
		else 
			return ctx;
	}
}

/*
 * Base for service managers that hold a ServiceContext from a constructor or the setter. Each
 * getServiceContext call replaces ctx with the current thread's context, so a context passed in
 * earlier is discarded. setRollbackOnly skips a null ctx.
 */
package com.prilaro.aurora.service.framework;

import com.prilaro.aurora.service.security.AuroraAccessToken;

public abstract class AbstractServiceManager
{
	protected ServiceContext ctx = null;
	
	public AbstractServiceManager( AuroraAccessToken token )
	{
		super();
		// create local context instead of using service context factory
		this.ctx = new ServiceContext( token );
	}
	
	public AbstractServiceManager( final ServiceContext ctx )
	{
		super();
		this.ctx = ctx;
	}
	
	public void setServiceContext( ServiceContext ctx )
	{
		this.ctx = ctx;
	}
	
	/**
	 * 
	 * @return the ServiceContext
	 */
	
	public ServiceContext getServiceContext()
	{
		this.ctx = ServiceContext.getContext();
		
		return ctx;
	}
	
	protected void setRollbackOnly()
	{
		if( ctx != null )
			ctx.setRollbackOnly();
	}
}

/*
 * Base for services that run in-process. Loading the class runs AuroraEnv.setup once. Each
 * constructor installs a ServiceContext in the inherited ctx field. getUserTransaction gets a
 * transaction from UserTransactionWrapper and returns null if a CommunicationException occurs.
 */
package com.prilaro.aurora.service.framework;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.service.common.UserTransactionWrapper;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import javax.naming.CommunicationException;
import javax.transaction.UserTransaction;

public abstract class AbstractLocalService extends AbstractService {
	
	static {
		AuroraEnv.setup();
	}
	
	/**
	 * DelegateInvocationHandler strips this wrapper and rethrows its cause, so checked failures
	 * should be wrapped in this type rather than another runtime exception.
	 */
	protected class LocalServiceRuntimeException extends RuntimeException
	{
		private static final long serialVersionUID = 800253374854890989L;
		
		public LocalServiceRuntimeException(Throwable cause) {
			super(cause);
		}
		
	}
	
	protected AbstractLocalService(AuroraAccessToken token) {
		super();
		// create local context instead of using service context factory
		setServiceContext(new ServiceContext(token));
	}
	
	protected AbstractLocalService( final ServiceContext ctx ) {
		super();
		setServiceContext( ctx );
	}
	
	public void setServiceContext(ServiceContext ctx) {
		this.ctx=ctx;
	}
	
	protected UserTransaction getUserTransaction( AuroraAccessToken accessToken, AbstractServiceManager svcManager) throws Exception {
		try {
			return UserTransactionWrapper.getUserTransaction( accessToken );
		} catch (CommunicationException e) { // no user transaction available.
			return null;
		}
	}
}

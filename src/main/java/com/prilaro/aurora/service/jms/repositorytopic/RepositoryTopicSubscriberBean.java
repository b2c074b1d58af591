package com.prilaro.aurora.service.jms.repositorytopic;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.repository.event.EventService;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.Message;

/**
 * Session bean that hands received repository topic messages to the event service.
 */
public class RepositoryTopicSubscriberBean implements SessionBean {

    	
	private SessionContext ctx = null;
    
		
	/**
	 * The lifecycle callbacks are empty: the bean holds no state other than its context.
	 */
	public void ejbActivate() throws RemoteException {
	}
	
	public void ejbCreate() throws CreateException, RemoteException {
	}
	
	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws RemoteException {
	}
	
	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws RemoteException {
	}
	
	
	public SessionContext getSessionContext() {
		return ctx;
	}
	
	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext sctx) throws RemoteException {
		ctx = sctx;
	}
	
	/** Schedule the received message with the event service.
	 * @param msg
	 */
	public void onMessage(Message msg)  {
		// Catching Throwable keeps any scheduling failure inside the bean. The error is logged,
		// and the message is not scheduled again here.
		try {
            // The work of classifying and processing the event is left to the Service.
            EventService.schedule(msg);
         } catch (Throwable t) {
         	LoggerFactory.getLogger().error("The following error occured:", t);
        }
	}
	
}

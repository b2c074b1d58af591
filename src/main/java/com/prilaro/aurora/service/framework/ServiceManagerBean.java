/*
 * Serves environment settings and event-service diagnostics from a stateless session bean that has
 * both remote and local views. The JTA name and the JMS settings are read from SMEnv on each call.
 * The event log and the thread list come from static methods on EventService, so the bean keeps no
 * data of its own beyond the injected session context. All methods run under SUPPORTS: they join
 * the caller's transaction when there is one and run without one otherwise.
 */
package com.prilaro.aurora.service.framework;

import com.prilaro.aurora.service.repository.event.EventService;
import com.prilaro.aurora.service.repository.event.EventServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * ServiceManager session bean.
 */ 
@Stateless(name = "ServiceManager", mappedName = "ServiceManager")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Remote(IServiceManagerRemote.class)
@Local(IServiceManagerLocal.class)
public class ServiceManagerBean extends AbstractService 
	implements IServiceManagerRemote, IServiceManagerLocal {
	
	@Resource
	SessionContext ctx;
	

    private static final long serialVersionUID = 3517931032891295271L;

	/**
	 * @see IServiceManager#getJTAJndiName()
     */
    public String getJTAJndiName() {
        // The property is read again on every call, and nothing is cached in the bean.
        return SMEnv.getProperty("jta.jndi.transaction");
    }

    /**
	 * @see IServiceManager#getJMSServerProperties()
     */
    public Map getJMSServerProperties() {
     	// A new map is built on each call, so a caller can change it without affecting other
     	// callers. Each key equals the property name its value was read under; for example,
     	// get("jms.providerurl") holds SMEnv.getProperty("jms.providerurl").
     	Map m = new HashMap();
      	m.put("jms.initialcontext.factory", SMEnv.getProperty("jms.initialcontext.factory"));
      	m.put("jms.connection.factory", SMEnv.getProperty("jms.connection.factory"));
      	m.put("jms.nontx.connection.factory", SMEnv.getProperty("jms.nontx.connection.factory"));
      	m.put("jms.topic.RepositoryTopic", SMEnv.getProperty("jms.topic.RepositoryTopic"));
      	m.put("jms.topic.WorkflowTopic", SMEnv.getProperty("jms.topic.WorkflowTopic"));
      	m.put("jms.topic.CacheTopic", SMEnv.getProperty("jms.topic.CacheTopic"));
      	m.put("jms.providerurl", SMEnv.getProperty("jms.providerurl"));
      	return m;
     }

    /**
	 * @see IServiceManager#getEventLog()
     * @throws EventServiceException
     */
    public Map getEventLog()
        throws EventServiceException {
        // Returns the map that EventService.getMessages() gives back, and any
        // EventServiceException it throws reaches the caller unchanged.
        return EventService.getMessages();
    }

    /**
	 * @see IServiceManager#getEventThreads()
     * @throws EventServiceException
     */
    public ArrayList getEventThreads()
        throws EventServiceException {
        // Hands back EventService's thread list as it is returned, with no filtering or wrapping
        // here.
        return EventService.getThreads();
    }
    
}

/*
 * Declares what a service manager exposes: the JTA name, the JMS server settings, and the event
 * log and event threads, read through the event service.
 */
package com.prilaro.aurora.service.framework;

import com.prilaro.aurora.service.repository.event.EventServiceException;

import java.util.ArrayList;
import java.util.Map;

public interface IServiceManager extends Service {
	public String getJTAJndiName();
	
	public Map getJMSServerProperties();
	
	public Map getEventLog()
        throws EventServiceException;
    
    public ArrayList getEventThreads()
        throws EventServiceException;
}

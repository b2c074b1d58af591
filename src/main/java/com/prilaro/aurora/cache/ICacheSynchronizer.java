/*
 * Contract for a cache synchronizer: init takes a Properties configuration, notify sends a
 * serializable message, processEvent handles an incoming one, and isLocalMessage tests a
 * CacheSyncMessage. The string constants are configuration key names.
 */
package com.prilaro.aurora.cache;

import java.io.Serializable;
import java.util.Properties;

public interface ICacheSynchronizer {
    
    public static final String SERVICE_LOOKUP_TYPE = "SERVICE_LOOKUP_TYPE";
    public static final String SERVICE_ICF = "SERVICE_ICF"; // initial context factory class name
    public static final String SERVICE_URL = "SERVICE_URL";
    public static final String LISTENER_ENABLED = "LISTERNER_ENABLED";
    public static final String NOTIFIER_ENABLED = "NOTIFIER_ENABLED";
    public void init(Properties config) throws Exception;
    public void notify(Serializable message) throws Exception; 
    public void processEvent(Serializable message) throws Exception; 
    public boolean isLocalMessage(CacheSyncMessage message);
}

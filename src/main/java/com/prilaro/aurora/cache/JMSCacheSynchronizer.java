/*
 * Supplies JMS server properties. It reads JMS_INIT_CTX_FACTORY and JMS_PROVIDER_URL from the
 * given environment, uses them as the JNDI initial context factory and provider URL to obtain an
 * IServiceManager from ServiceDelegateFactory, and returns that manager's map.
 */
package com.prilaro.aurora.cache;

import com.prilaro.aurora.service.framework.IServiceManager;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;

import java.util.Map;
import java.util.Properties;

import javax.naming.Context;

public class JMSCacheSynchronizer extends AbstractJMSCacheSynchronizer {

    @Override
    public Map<String, Object> getJMSServerProperties(Properties env)
            throws Exception {
        String icf = env.getProperty("JMS_INIT_CTX_FACTORY");
        String url = env.getProperty("JMS_PROVIDER_URL");
        Properties p = new Properties();
        // Properties rejects null values, so a missing JMS_PROVIDER_URL or JMS_INIT_CTX_FACTORY
        // key makes put throw NullPointerException.
        p.put(Context.PROVIDER_URL, url);
        p.put(Context.INITIAL_CONTEXT_FACTORY, icf);
        IServiceManager sm = (IServiceManager) ServiceDelegateFactory.getService(IServiceManager.class, p);
        return sm.getJMSServerProperties();
    }

}

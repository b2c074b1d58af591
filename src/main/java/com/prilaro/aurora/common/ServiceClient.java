package com.prilaro.aurora.common;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Internal utility base class that provides JNDI bean lookup helpers.
 */
abstract public class ServiceClient {
    
    /**
     * Created lazily for each instance, while the factory and url are static and read once.
     */
    private Context ctx = null;
    private static String initCtxFactory = null;
    private static String DEFAULT_INITIAL_CONTEXT_FACTORY = 
        "com.ibm.websphere.naming.WsnInitialContextFactory";
    /**
     * The static block below replaces this value with the service.client.providerurl property.
     */
    private static String url = "t3://localhost:7001";
    
    static {
        // Read once when the class loads, so later property changes are not seen.
        initCtxFactory = AuroraEnv.getProperty("aurora.initialcontext.factory",
              DEFAULT_INITIAL_CONTEXT_FACTORY);
        url = AuroraEnv.getProperty("service.client.providerurl");
    }

    /**
     * Returns the initial context used for bean lookups, creating it on first
     * use from the configured initial context factory
     * (java.naming.factory.initial) and provider url
     * (java.naming.provider.url).
     */
    protected Context getInitialContext() throws NamingException {
        if (ctx == null) {
            Properties p = new Properties();
            // Falls back again in case the configured factory is null.
            p.put("java.naming.factory.initial",
                    initCtxFactory != null ? initCtxFactory
                            : DEFAULT_INITIAL_CONTEXT_FACTORY);
            p.put("java.naming.provider.url", url);
            ctx = new InitialContext(p);
        }
        return ctx;
    }
    
    /**
     * This performs the cast on lookup, so that you can cast the results of the
     * lookup to the correct obj.
     * 
     * @param ref
     *            This is the object reference returned by the JNDI lookup.
     * 
     * @param c
     *            This is the Class of the obj which you wish to lookup. The
     *            results of the lookup will be cast to this type.
     */
    protected Object narrow(Object ref, Class c) {
        return PortableRemoteObject.narrow(ref, c);
    }

}

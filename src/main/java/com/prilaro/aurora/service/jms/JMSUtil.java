/*
 * Reads JMS connection settings from the Aurora environment once, at class load, and builds from
 * them a single cached JNDI InitialContext for lookups such as the connection factory.
 */
package com.prilaro.aurora.service.jms;

import com.prilaro.aurora.common.AuroraEnv;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Class to encapsulate information for connecting to a JMS server.
 *
 */
public class JMSUtil {

    /**
     * Each of these is null if its property is missing; they are public and non-final, so other
     * code can replace them before the context is first built.
     */
    public static String INITIAL_CTX_FACTORY = null;
    public static String PROVIDER_URL = null;
    public static String JMS_CONNECTION_FACTORY = null;
    public static String JMS_XA_CONNECTION_FACTORY = null;

	static {
        AuroraEnv.setup();
		INITIAL_CTX_FACTORY =
            AuroraEnv.getProperty("jms.initialcontext.factory");
		PROVIDER_URL =
        	AuroraEnv.getProperty("jms.providerurl");
        JMS_CONNECTION_FACTORY =
            	AuroraEnv.getProperty("jms.connection.factory");
        JMS_XA_CONNECTION_FACTORY =
        	AuroraEnv.getProperty("jms.connection.factory.xa");        
    }

    static private Context ctx = null;

    /**
     * Create or return the  initial Context we'll need to find the
     * JMS connection factory.
     */
    public static Context getInitialContext() throws NamingException {
        if (ctx == null) {
            // Build the properties for the InitialContext constructor
            Properties p = new Properties();
            // The factory is set only when it is configured and non-empty; otherwise
            // InitialContext falls back to its default way of finding a factory.
            if ( INITIAL_CTX_FACTORY != null && ! INITIAL_CTX_FACTORY.isEmpty()) {
            	p.put(Context.INITIAL_CONTEXT_FACTORY, INITIAL_CTX_FACTORY);
            }

            p.put(Context.PROVIDER_URL, PROVIDER_URL);

            // Cached in the static field, so later calls return this same context and later
            // changes to the settings have no effect on it.
            ctx = new InitialContext(p);
        }
        return ctx;
    }

    protected Object narrow(Object ref, Class c) {

        // Delegates to PortableRemoteObject.narrow, which returns the reference as an instance of
        // c or throws ClassCastException.
        return PortableRemoteObject.narrow(ref, c);

    }

}

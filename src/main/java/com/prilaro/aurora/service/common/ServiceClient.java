/*
 * Base class for clients that reach remote services through JNDI. The provider URL is read once
 * when the class loads. Each instance builds its naming context on first use with the WebSphere
 * initial context factory and then reuses it, and narrow converts looked-up references to a
 * requested type.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.AuroraEnv;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public abstract class ServiceClient {
    private Context ctx = null;
    private static String url;

    static {
        AuroraEnv.setup();
        url = AuroraEnv.getProperty("service.client.providerurl");
    }

    protected Context getInitialContext() throws NamingException {
        // If the InitialContext constructor throws NamingException, ctx stays null, so the next
        // call tries again.
        if (ctx == null) {

            /*
             * Set up the namming context
             */
            Properties p = new Properties();
            p.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
            p.put(Context.PROVIDER_URL, url);
            ctx = new InitialContext(p);
        }
        return ctx;
    }

    protected Object narrow(Object ref, Class c) {
        // Uses RMI-IIOP narrowing instead of a plain Java cast.
        return PortableRemoteObject.narrow(ref, c);
    }
}

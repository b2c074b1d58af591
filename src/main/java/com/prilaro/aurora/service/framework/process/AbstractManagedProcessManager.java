package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.common.AuroraEnv;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * @see IManagedProcessManager
 */
public abstract class AbstractManagedProcessManager implements IManagedProcessManager {
   
    /**
     * @see IManagedProcessManager#startManagedProcess(Runnable)
     */
    public abstract void startManagedProcess(Runnable process) throws Exception;
    
    /**
     * Gets the <code>WorkManager</code>, which can be used to execute <code>Work</code>.
     * @throws Exception
     */
    @SuppressWarnings({ "unused"})
	protected abstract void getWorkManager() throws Exception;
    
    /**
     * Gets an <code>InitialContext</code> based on the configured service connection information.
     * @return <code>InitialContext</code>
     * @throws Exception
     */
    @SuppressWarnings({ "deprecation", "unchecked" })
	protected Context getInitialContext() throws Exception {    
       // Builds a JNDI context from AuroraEnv properties. A new context is created on every call.
       Context ctx = null;
             
       // read initial context factory
       String initialCtxFactory = AuroraEnv.getProperty("aurora.initialcontext.factory");

       // read connection information
       String providerProtocol = AuroraEnv.getProperty("url.service.protocol");
       String providerHost = AuroraEnv.getProperty("url.service.host");
       String providerPort = AuroraEnv.getProperty("url.service.port");
       String providerUrl = providerProtocol + "://" + providerHost + ":" + providerPort;
       
       // set initial context properties
       Properties ctxProps = new Properties();
       
       // the context factory is only set when one is configured
       if ((initialCtxFactory != null) && (!initialCtxFactory.isEmpty()) ){
           ctxProps.put(Context.INITIAL_CONTEXT_FACTORY, initialCtxFactory);
       }

       ctxProps.put(Context.PROVIDER_URL, providerUrl);

       // create initial context
       ctx = new InitialContext(ctxProps);
           
       return ctx;
    }
       
    /**
     * Returns the configured WorkManager JNDI name.
     * @return <code>String</code> Work Manager JNDI name
     */
    protected String getWorkManagerJndiName() {          
        // Read from AuroraEnv on every call, so configuration changes take effect without
        // re-creating the manager.
                
        return AuroraEnv.getProperty("workmanager.jndi.name"); 
    }
}

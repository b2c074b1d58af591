package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.StringUtil;

import java.lang.reflect.Method;

/**
 * Helper class to retrieve server thread managed implementations
 * based on properties set in the environment configuration.
 * <p>
 * To add support for alternative application servers, implement the
 * IManagedProcessManager API in a class and set the implementation
 * class name in the environment property called
 * <code>workmanager.impl.classname</code>.
 */
public class ManagedProcessHelper
{
    /**
     * The name of the method (without arguments) expected to retrieve a 
     * singleton instance of the work manager implementation to be used.
     */
    private static final String METHOD_GET_INSTANCE = "getInstance";
    
    
	/**
	 * Retrieves the work manager implementation configured
	 * in the environment.
	 * <p>
	 * The concrete implementation classes must be singletons
	 * with a public static method <code>getInstance()</code>
	 * as the entry point to obtain the implementation.
	 * 
	 * @return The work manager implementation based on the 
	 *   			configured class name.
	 * @throws Exception
	 */
    public static IManagedProcessManager getManagedProcessManager()
    throws Exception
    {
    	try
    	{
	        // The property names a class. If the property is missing or blank, an exception is
	        // thrown before any class loading.
	        String mgrClassName = AuroraEnv.getProperty("workmanager.impl.classname");
	        
	        // Ensure that the class was found.
	        if (! StringUtil.isGood(mgrClassName))
	        {
	            throw new Exception("Work manager implementation class configuration not found! "
	            					  + "Please verify configuration is correctly set in the environment.");
	        }

            // The class is loaded relative to this class's loader context.
            Class c = MiscUtil.loadClass(ManagedProcessHelper.class, mgrClassName);        
            
            // Get the implementation of the manager (singleton) instance
    		Method m = c.getMethod(METHOD_GET_INSTANCE, null);
    		// getInstance must be public, static and take no arguments, so the target object is
    		// null. If the result does not implement IManagedProcessManager, the cast throws
    		// ClassCastException.
            
            return (IManagedProcessManager)m.invoke(null, null);
    	}
    	catch(Exception e)
    	{
    		// Logged here and rethrown unchanged, so callers still get the original exception.
    		LoggerFactory.getLogger().error("Error getting managed process work manager!", e);
    		throw e;
    	}
    }

}

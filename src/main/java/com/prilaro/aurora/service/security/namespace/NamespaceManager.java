/*
 * Sets the JAAS login configuration system property to the aurora_auth.config file under the
 * Aurora home directory when the class loads, and stores new namespace records through a
 * PersistenceManager.
 */
package com.prilaro.aurora.service.security.namespace;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.valueobject.NamespaceVO;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.Namespace_;
import com.prilaro.aurora.service.security.NamespaceAlreadyExistException;
import com.prilaro.aurora.service.security.SecurityServiceException;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;

public class NamespaceManager
{
    private static String configFileName;
    
    private PersistenceManager pm = new PersistenceManager(11);

    static {
        // Initialize the system
        //
        AuroraEnv.setup();

    	// The copy uses the current system properties as defaults, so existing values still
    	// resolve after setProperties installs it.
    	Properties sysprops = new Properties(System.getProperties());
        
    	try {
    		configFileName = AuroraEnv.getOpenpagesHomeDir() + "/aurora/conf/aurora_auth.config";
    		File config = new File(configFileName);
    		// The file path is converted to a file URL string before being stored in the property.
    		String jaasConfFilePath = config.toURL().toString();
    	    
            sysprops.put("java.security.auth.login.config", jaasConfFilePath);
                  
            System.setProperties(sysprops);
    	}
    	catch (Throwable t) {
    		// A failure is only printed, leaving the JAAS property unchanged.
    		System.out.println("FATAL ERROR: JAAS config file intialization error.\n" + t.toString());
    	}
    }
    
    /**
     * Calling this empty method loads the class, which runs the static initializer above once.
     */
    public static final void setup () {} 
    
    public static final String getConfigFile () {
    	return configFileName;
    }
    
	public void addNamespace(NamespaceVO namespace) throws NamespaceAlreadyExistException, SecurityServiceException {
	    try {
	        HashMap hm = new HashMap();
	        
	        hm.put("name", namespace.getName());
	        hm.put("description", namespace.getDescription());
	        hm.put("jaasLoginModule", namespace.getJaasLoginModule());
	        
	        Namespace_ namespace_ = (Namespace_) pm.createObject("Namespace_", hm);
	    } catch (PersistenceException pe) {
	        // A -701 code on a Namespace_ object becomes NamespaceAlreadyExistException with the
	        // namespace name; any other persistence failure or exception is wrapped in
	        // SecurityServiceException.
	        if (pe.getExceptionCodeNumber() == -701 &&
	                pe.getObjectName().equals("Namespace_")) {
	            throw new NamespaceAlreadyExistException(namespace.getName());
	        }
	        
	        throw new SecurityServiceException("Namespace creation error!", pe);
	    } catch (Exception e) {
	        throw new SecurityServiceException("Namespace creation error!", e);
	    }
	}    
}

package com.prilaro.aurora.service.common;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

import javax.naming.Context;

public class J2EELibertyHelper implements J2EEHelper
{

    /**
     * Builds the Liberty JNDI name of the EJB for the given service interface.
     */
    public String getEJBJndiName(String svc, int type, Properties env)
    {
        // jndi name is in this format:
        // java:global/op-apps/<module>/<service name>!<service interface>Local
        
        String jndiName = svc;
        String prefix = "java:";
        String suffix = "Local";
        // simple class name without its leading interface letter
        String srvcName = svc.substring(svc.lastIndexOf(".")+2);
        String moduleName = "service-ejbs";
        // The module segment follows the interface package; every other package uses service-ejbs.
        if (jndiName.startsWith("com.prilaro.apps.")) {
            moduleName = "app-service-ejbs";
        } else if (jndiName.startsWith("com.ibm.openpages.service.")) {
            moduleName = "com.ibm.openpages.api.query-service";
        }

        // Any type other than REMOTE, LOCAL included, builds the java: name with the Local suffix.
        if(type == J2EEHelper.REMOTE)
        {
            // jndi name is in this format : "corbaname::<host>:<port>#ejb/global/op-apps/<module>/<service name>!<escaped service interface>Remote"
            URI providerURL;
            try
            {
                providerURL = new URI(env.getProperty(Context.PROVIDER_URL));
                // URI.getPort() gives -1 when the provider URL has no port, and that -1 goes into
                // the name as is.
                prefix = "corbaname::"+providerURL.getHost()+":"+providerURL.getPort()+"#ejb/";
            }
            catch (URISyntaxException e)
            {
                // malformed provider URL: keep the default prefix
            }  
            suffix = "Remote";
            // "com.x.IFooService" becomes "com\.x\.IFooService" in the corbaname form.
            jndiName = jndiName.replace(".", "\\.");
        }

        // Local example: java:global/op-apps/service-ejbs/FooService!com.x.IFooServiceLocal.
        jndiName = prefix+"global/op-apps/"+moduleName+"/"+srvcName+"!"+jndiName+suffix;

        return jndiName;
    }

}

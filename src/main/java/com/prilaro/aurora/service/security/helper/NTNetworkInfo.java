/*
 * Exposes three native lookups, each taking a domain name and returning a string array. Their code
 * comes from a platform-named library under the home directory, loaded once when the class
 * initializes. An Exception during loading is logged, not thrown.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;

public class NTNetworkInfo {

  static final String componentName = "NTNetworkInfo";
  
  static EventLogger logger = EventLogger.getInstance(NTNetworkInfo.class.getName(), componentName);
  
  static {
    try {
      // System.mapLibraryName adds the platform's prefix and extension to the base name.
      System.load(AuroraEnv.getOpenpagesHomeDir() + "/aurora/lib/" + System.mapLibraryName("aurorant"));
    } catch(Exception ex) {
      logger.error("COMMON.notLocalizedOneArg",
                   new Object[] {"The following exception occurred: "
                   },
                   ex
      );
    }
  }
  
  public native String[] getUsers( String domainName ); 
  public native String[] getGroups( String domainName );
  public native String[] getMembers( String domainName, String groupServName );
  
}

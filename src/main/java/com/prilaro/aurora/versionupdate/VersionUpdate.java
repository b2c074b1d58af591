package com.prilaro.aurora.versionupdate;

/**
 * @summary Check OpenPages version.
 * @description Reads the OpenPages version from the package manifest.
 */

public class VersionUpdate {
    private static String OPENPAGES_SERVER_VERSION_UPDATE_PACKAGE_NAME=
          "com.prilaro.aurora.versionupdate";
    /**
     * Get the version number.
     * 
     * @return String the implementation version, or "unknown"
     */
  
    public static String getVersionUpdateString() {
        String implementationVersion=null;
        // Package.getPackage returns null when the caller's class loader knows no such package,
        // for example before any class from it is loaded.
        Package versionUpdatePackage=Package.getPackage(OPENPAGES_SERVER_VERSION_UPDATE_PACKAGE_NAME);

        if(versionUpdatePackage!=null) {   
            implementationVersion=versionUpdatePackage.getImplementationVersion();  
        }
        // A missing package or a manifest without an implementation version both give "unknown",
        // so callers never get null.
        if(implementationVersion == null){
            implementationVersion="unknown";
        }
        return implementationVersion;
    }

    /**
     * Protected constructor; the class only offers static methods.
     *
     */    
    protected VersionUpdate() {
    }
}

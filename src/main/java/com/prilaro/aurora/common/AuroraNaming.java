package com.prilaro.aurora.common;

/**
 * The key values match the standard JNDI environment property names used to build an
 * InitialContext.
 */
public class AuroraNaming {
    //Property key to get the service EJB JNDI name
    public static final String EJB_NAME = "ejbname";
    //Property key to get the provider URL
    public static final String EJB_URL = "java.naming.provider.url";

    //Property key to get the initial context factory class
    public static final String LOOKUP_FACTORY = "java.naming.factory.initial";

    //Property key for the JNDI user name
    public static final String USERNAME = "java.naming.security.principal";
    //Property key for the JNDI password.
    public static final String PASSWORD = "java.naming.security.credentials";

    //Property key to get the type of lookup mechanism
    public static final String LOOKUP_TYPE = "com.prilaro.lookup.type";

    /**
     * This is the WebSphere initial context factory class name.
     */
    protected static String DEFAULT_LOOKUP_FACTORY 
             = "com.ibm.websphere.naming.WsnInitialContextFactory";
}

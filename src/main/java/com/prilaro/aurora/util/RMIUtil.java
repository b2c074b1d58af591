/*
 * Wraps PortableRemoteObject.narrow in one static call, so callers can convert a remote reference
 * to the given target type through a single helper.
 */
package com.prilaro.aurora.util;

import javax.rmi.PortableRemoteObject;

/**
 * This class is a wrapper on object narrowing.
 */
public class RMIUtil
{
    /** Constructor */
    public RMIUtil()
    {
        super();
    }
    
    /**
	 * This method is a wrapper on top of the object narrowing.
     * 
	 * @param narowableObject
     */
    @SuppressWarnings("unchecked")
	public static Object narrow(Object narowableObject, Class targetClass) 
    {
    	return PortableRemoteObject.narrow(narowableObject, targetClass);
	}

}

package com.prilaro.aurora.service.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.security.Key;

public class SystemKey implements Serializable
{
    private static final long serialVersionUID = -5548097138649201429L;

    private Key key_3des;
    private Key key_aes;
    /**
     * Shared cache, filled by loadSystemKey on the first call of either getter.
     */
    private static SystemKey sysKey = null;
 
    public SystemKey(Key key_3des, Key key_aes) {
    	this.key_3des = key_3des;
    	this.key_aes = key_aes;
    }
    
    /**
     * Returns the system Key, loading it from the classpath
     * if it has not been loaded yet
     *
     * @return key 3des system key
     */
    @Deprecated
    static public Key getSystemKey()
	throws IOException
    {
    	// Returns the 3DES key from the same cached object that holds the AES key.
    	if (sysKey != null){
    		return sysKey.key_3des;
    	}
    	else {
    		SystemKey.loadSystemKey();
    		return sysKey.key_3des;
    	}
    }

    /**
     * Returns the system aes key, loading it from the classpath
     * if it has not been loaded yet
     *
     * @return key aes system key
     */
    
    static public Key getSystemKeyForAES()
	throws IOException
    {
    	// If loading failed, sysKey stays null and the next line throws NullPointerException.
    	if (sysKey != null){
    		return sysKey.key_aes;
    	}
    	else {
    		SystemKey.loadSystemKey();
    		return sysKey.key_aes;
    	}
    }
    
   
    private static void loadSystemKey()
    throws IOException
{
	// Try and load the system key from the classpath
	ClassLoader cl = SystemKey.class.getClassLoader();
	// The resource holds a serialized SystemKey object.
	InputStream is = cl.getResourceAsStream("com/prilaro/aurora/service/util/sys-key");
	try {
		ObjectInputStream oin = new ObjectInputStream(is);
		// Any failure is printed and swallowed, leaving sysKey unchanged.
		sysKey = (SystemKey)oin.readObject();
	} catch (Exception e) {
    	System.out.println(e);
		e.printStackTrace();
	}
}
}

/*
 * Base64 encoding and decoding handed off at run time to the class named by the
 * base64.encoder.classname property. Each call sets up AuroraEnv, loads that class, and
 * reflectively invokes its encode or decode method that takes a byte array. It then copies the
 * returned array element by element into a byte[].
 */
package com.prilaro.aurora.service.util;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.util.MiscUtil;

import java.lang.reflect.Array;

/**
 * This utility class provides the encode and decode methods for Base64.
 * It uses the implementation class named by the "base64.encoder.classname"
 * property, and calls it through Reflection.
 */
public class Base64Util
{
    private static final String base64ClassProperty = "base64.encoder.classname";
    
    public static String encode(byte[] data)
	throws Exception
    {
	AuroraEnv.setup();
	String base64ClassName = AuroraEnv.getProperty(base64ClassProperty);
	
	Class base64class = MiscUtil.loadClass(Base64Util.class.getClass(),
					       base64ClassName);
	Class[] argumentClasses = {byte[].class};
	Object[] arguments = {data};
	// invoke gets a null target, so the named class must declare encode(byte[]) as a static
	// method; its failures propagate through the throws clause.
	Object encodedObject =
	    base64class.getMethod("encode", argumentClasses).invoke(null, arguments);

	// Copies through java.lang.reflect.Array because invoke returns Object; a result that is not a
	// byte array makes getByte throw IllegalArgumentException.
	int arrayLength = Array.getLength(encodedObject);
	byte[] encodedBytes = new byte[arrayLength];
	for (int i = 0; i < arrayLength; i++) {
	    encodedBytes[i] = Array.getByte(encodedObject, i);
	}

	return new String(encodedBytes, "UTF-8");
    }

    public static byte[] decode(String data)
	throws Exception
    {
	AuroraEnv.setup();

	String base64ClassName = AuroraEnv.getProperty(base64ClassProperty);
	
	Class base64class = MiscUtil.loadClass(Base64Util.class.getClass(),
					       base64ClassName);
	Class[] argumentClasses = {byte[].class};
	// getBytes uses the platform default charset while encode builds its String as UTF-8; Base64
	// text is plain ASCII, so both agree.
	Object[] arguments = {data.getBytes()};
	Object decodedObject =
	    base64class.getMethod("decode", argumentClasses).invoke(null, arguments);

	int arrayLength = Array.getLength(decodedObject);
	byte[] decodedBytes = new byte[arrayLength];
	for (int i = 0; i < arrayLength; i++) {
	    decodedBytes[i] = Array.getByte(decodedObject, i);
	}
	
	return decodedBytes;
    }
}

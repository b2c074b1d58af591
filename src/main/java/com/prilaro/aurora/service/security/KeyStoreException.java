/*
 * Exception with five error-code constants and three constructors that differ only in what follows
 * the code: extra arguments, nothing, or a cause.
 */
package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.util.ArgumentList;

public class KeyStoreException extends AuroraException {
	private static final long serialVersionUID = -1309698029806368763L;
	public static final int KEYSTORE_NOT_FOUND= -360;     
	public static final int ALIAS_NOT_FOUND = -361;        
	public static final int KEY_NOT_FOUND = -362;       
	public static final int INVALID_KEY = -364; 
    public static final int INVALID_INPUT = -17100;
	
	/**
	 * Wraps the varargs arguments in one ArgumentList; a call with only session and code binds to
	 * the two-argument constructor below, and a lone Throwable binds to the cause constructor.
	 */
	public KeyStoreException(AuroraAccessToken session,int errorCode , Object... arguments){
		super(session, errorCode, new ArgumentList(arguments));
	}
	
	public KeyStoreException(AuroraAccessToken session,int errorCode  ){
		super(session, errorCode);
	}
	
	public KeyStoreException(AuroraAccessToken session,int errorCode , Throwable t){
		super(session, errorCode,t);
	}
}

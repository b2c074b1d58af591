package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

public class NamespaceNotFoundException extends AuroraException {
	
	public NamespaceNotFoundException() {
	}
	
	public NamespaceNotFoundException(String errorMsg) {
		// The argument is placed in brackets, e.g. "sales" gives "Namespace [sales] not found."
		super("Namespace [" + errorMsg + "] not found.");
	}

	/**
	 * Constructor for wrapping a thrown exception with a new exception type.
	 * 
	 * @param originalCause is the original caught exception
	 */
	public NamespaceNotFoundException(Exception originalCause) {
		// Only Exception causes are accepted here, so Errors and other Throwables cannot be
		// wrapped.
		super(originalCause);
	}
	
	/**
	 * This exception will wrap the originally caught exception but instead
	 * throw a new exception type.
	 * 
	 * @param errorMsg
	 * @param originalCause
	 */
	public NamespaceNotFoundException(String errorMsg, Exception originalCause) {
		super(errorMsg, originalCause);
	}
	
}

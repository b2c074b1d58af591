package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Exception to be thrown when caller tries to create a namespace
 * with a name that already exist.
 */
public class NamespaceAlreadyExistException extends AuroraException {
	
	public NamespaceAlreadyExistException() {
	}
	
	public NamespaceAlreadyExistException(final String namespaceName) {
		// The name is quoted into the text, e.g. "hr" gives "A namespace named 'hr' already
		// exist."
		super("A namespace named '" + namespaceName + "' already exist.");
	}

}

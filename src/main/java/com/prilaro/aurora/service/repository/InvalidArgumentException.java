/*
 * Signals an invalid repository-service argument; the message form also passes super a new
 * Exception holding that message.
 */
package com.prilaro.aurora.service.repository;

public class InvalidArgumentException extends RepositoryServiceException {
	public InvalidArgumentException() {
		super();
	}

	public InvalidArgumentException(String msg) {
		super(msg, new Exception(msg));
	}

	public InvalidArgumentException(Exception ex) {
		super(ex);
	}
}

/*
 * PersistenceException subtype whose constructors hand a cause, a message, or SQL error info with
 * a cause to the superclass.
 */
package com.prilaro.aurora.service.persistence;

public class CopyObjectFailedException extends PersistenceException {
	public CopyObjectFailedException(Exception e){
		super(e);
	}
	
	public CopyObjectFailedException(String msg){
		super(msg);
	}
	public CopyObjectFailedException(ISqlErrorInfo info, Exception e){
		super(info, e);
	}
}

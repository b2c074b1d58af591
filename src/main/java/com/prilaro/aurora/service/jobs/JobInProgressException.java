/*
 * Signals that a request cannot be met because a job is already running. Each constructor forwards
 * its arguments to the matching AuroraException constructor.
 */
package com.prilaro.aurora.service.jobs;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * The request is unable to be satisfied because a job is already running.
 */
public class JobInProgressException extends AuroraException {

	/**
	 * Constructor
	 */
	public JobInProgressException() {
		super();
	}

	/**
	 * Constructor
	 */
	public JobInProgressException(String msg) {
		super(msg);
	}

	/**
	 * Constructor
	 */
	public JobInProgressException(int code,String msg) {
		super(code,msg);
	}
	
	/**
	 * Constructor
	 */
	public JobInProgressException(Integer code,String msg) {
		// The Integer code is unboxed with intValue, so a null code throws NullPointerException
		// before the superclass runs.
		super(code.intValue(),msg);
	}

	/**
	 * Constructor
	 */
	public JobInProgressException(int code,Exception ex) {
		super(code,ex);
	}

	/**
	 * Constructor
	 */
	public JobInProgressException(Integer code,Exception ex) {
		// Same unboxing as above: a null Integer code throws NullPointerException here.
		super(code.intValue(),ex);
	}
	
	/**
	 * Constructor
	 */
	public JobInProgressException(int code,String msg,Exception ex) {
		super(code,msg,ex);
	}
	
	/**
	 * Constructor
	 */
	public JobInProgressException(Integer code,String msg,Exception ex) {
		// A null Integer code fails on unboxing, just as in the other Integer overloads.
		super(code.intValue(),msg,ex);
	}
	
	/**
	 * Constructor
	 */
	public JobInProgressException(Exception ex) {
		super(ex);
	}
	
	/**
	 * Constructor
	 */
	public JobInProgressException(String msg,Exception ex) {
		super(msg,ex);
	}
}

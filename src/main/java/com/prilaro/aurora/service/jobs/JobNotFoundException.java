/*
 * Thrown when a job cannot be found. Each constructor passes its message, code or cause straight
 * to AuroraException.
 */
package com.prilaro.aurora.service.jobs;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * This exception is thrown when a job is not found.
 *
 */
public class JobNotFoundException extends AuroraException {

	/**
	 * Constructor
	 */
	public JobNotFoundException() {
		super();
	}

	/**
	 * Constructor
	 */
	public JobNotFoundException(String msg) {
		super(msg);
	}

	/**
	 * Constructor
	 */
	public JobNotFoundException(int code,String msg) {
		super(code,msg);
	}
	
	/**
	 * Constructor
	 */
	public JobNotFoundException(Integer code,String msg) {
		// intValue unboxes the code, so passing a null Integer throws NullPointerException.
		super(code.intValue(),msg);
	}

	/**
	 * Constructor
	 */
	public JobNotFoundException(int code,Exception ex) {
		super(code,ex);
	}

	/**
	 * Constructor
	 */
	public JobNotFoundException(Integer code,Exception ex) {
		// A null Integer code throws NullPointerException during unboxing.
		super(code.intValue(),ex);
	}
	
	/**
	 * Constructor
	 */
	public JobNotFoundException(int code,String msg,Exception ex) {
		super(code,msg,ex);
	}
	
	/**
	 * Constructor
	 */
	public JobNotFoundException(Integer code,String msg,Exception ex) {
		// The Integer code is unboxed here as well, so it must not be null.
		super(code.intValue(),msg,ex);
	}
	
	/**
	 * Constructor
	 */
	public JobNotFoundException(Exception ex) {
		super(ex);
	}
	
	/**
	 * Constructor
	 */
	public JobNotFoundException(String msg,Exception ex) {
		super(msg,ex);
	}
}

/*
 * Exception for a job status that cannot be found. Each constructor passes its arguments to the
 * AuroraException constructor with the same shape.
 */
package com.prilaro.aurora.service.jobs;

import com.prilaro.aurora.service.common.AuroraException;

public class JobStatusNotFoundException extends AuroraException {

	/**
	 * Constructor
	 */
	public JobStatusNotFoundException() {
		super();
	}

	/**
	 * Constructor
	 */
	public JobStatusNotFoundException(String msg) {
		super(msg);
	}

	/**
	 * Constructor
	 */
	public JobStatusNotFoundException(int code,String msg) {
		super(code,msg);
	}
	
	/**
	 * Constructor
	 */
	public JobStatusNotFoundException(Integer code,String msg) {
		// intValue unboxes the code, so a null Integer throws NullPointerException.
		super(code.intValue(),msg);
	}

	/**
	 * Constructor
	 */
	public JobStatusNotFoundException(int code,Exception ex) {
		super(code,ex);
	}

	/**
	 * Constructor
	 */
	public JobStatusNotFoundException(Integer code,Exception ex) {
		// A null Integer code throws NullPointerException during unboxing.
		super(code.intValue(),ex);
	}
	
	/**
	 * Constructor
	 */
	public JobStatusNotFoundException(int code,String msg,Exception ex) {
		super(code,msg,ex);
	}
	
	/**
	 * Constructor
	 */
	public JobStatusNotFoundException(Integer code,String msg,Exception ex) {
		// Unboxing here requires a non-null Integer code.
		super(code.intValue(),msg,ex);
	}
	
	/**
	 * Constructor
	 */
	public JobStatusNotFoundException(Exception ex) {
		super(ex);
	}
	
	/**
	 * Constructor
	 */
	public JobStatusNotFoundException(String msg,Exception ex) {
		super(msg,ex);
	}
}

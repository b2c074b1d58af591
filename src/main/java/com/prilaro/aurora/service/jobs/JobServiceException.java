/*
 * Job service failure built on ServiceException rather than AuroraException. Each constructor
 * forwards to the matching ServiceException constructor.
 */
package com.prilaro.aurora.service.jobs;

import com.prilaro.aurora.service.framework.ServiceException;

/**
 * JobServiceException 
 */
public class JobServiceException extends ServiceException {

	/**
	 * Constructor
	 */
	public JobServiceException() {
		super();
	}

	/**
	 * Constructor
	 */
	public JobServiceException(String msg) {
		super(msg);
	}

	/**
	 * Constructor
	 */
	public JobServiceException(int code,String msg) {
		super(code,msg);
	}
	
	/**
	 * Constructor
	 */
	public JobServiceException(Integer code,String msg) {
		// Unboxing with intValue means a null Integer code throws NullPointerException.
		super(code.intValue(),msg);
	}

	/**
	 * Constructor
	 */
	public JobServiceException(int code,Exception ex) {
		super(code,ex);
	}

	/**
	 * Constructor
	 */
	public JobServiceException(Integer code,Exception ex) {
		// A null Integer code fails on unboxing before ServiceException receives it.
		super(code.intValue(),ex);
	}
	
	/**
	 * Constructor
	 */
	public JobServiceException(int code,String msg,Exception ex) {
		super(code,msg,ex);
	}
	
	/**
	 * Constructor
	 */
	public JobServiceException(Integer code,String msg,Exception ex) {
		// The Integer code must be non-null, because it is unboxed here.
		super(code.intValue(),msg,ex);
	}
	
	/**
	 * Constructor
	 */
	public JobServiceException(Exception ex) {
		super(ex);
	}
	
	/**
	 * Constructor
	 */
	public JobServiceException(String msg,Exception ex) {
		super(msg,ex);
	}

}

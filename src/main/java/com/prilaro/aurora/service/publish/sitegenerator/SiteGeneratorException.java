/*
 * Signals a site generator failure with an optional message, numeric error code and cause, each
 * handed unchanged to the matching ServiceException constructor.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.service.framework.ServiceException;

public class SiteGeneratorException extends ServiceException {

	public SiteGeneratorException() {
		super();
	}

	public SiteGeneratorException(String msg) {
		super(msg);
	}

	public SiteGeneratorException(int errorCode, String msg) {
		super(errorCode, msg);
	}
 
	/**
	 * The Integer overloads unbox with intValue(), so a null errorCode throws NullPointerException
	 * before the superclass constructor runs.
	 */
	public SiteGeneratorException(Integer errorCode, String msg) {
		super(errorCode.intValue(), msg);
	}
 
	public SiteGeneratorException(int errorCode, String msg, Exception e) {
		super(errorCode, msg, e);
	}

	public SiteGeneratorException(Integer errorCode, String msg, Exception e) {
		super(errorCode.intValue(), msg, e);
	}

	public SiteGeneratorException(int errorCode, Exception e) {
		super(errorCode, e);
	}

	public SiteGeneratorException(Integer errorCode, Exception e) {
		super(errorCode.intValue(), e);
	}

	public SiteGeneratorException(Exception e) {
		super(e);
	}

	public SiteGeneratorException(String msg, Exception e) {
		super(msg, e);
	}
}

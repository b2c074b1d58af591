/*
 * Exception for style transformation failures, built on SiteGeneratorException with three fixed
 * error codes. Each constructor passes its arguments to the superclass constructor of the same
 * form, and the Integer overloads unbox their code first.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;

public class StyleTransformationException extends SiteGeneratorException {

	private static EventLogger logger = EventLogger.getInstance(StyleTransformationException.class
			.getName(), "Site Generator Suite");

	/**
	 * Codes 41 to 43 can be passed to the code-taking constructors.
	 */
	public final static int TRANSFORMATION_FAILED = 41;
	public final static int STYLER_NOT_FOUND = 42;
	public final static int STYLER_VERSION_NOT_FOUND = 43;

	public StyleTransformationException() {
		super();
	}

	public StyleTransformationException(String msg) {
		super(msg);
	}

	public StyleTransformationException(int code, String msg) {
		super(code, msg);
	}

	/**
	 * Calls code.intValue(), so a null code throws NullPointerException before the superclass
	 * constructor runs.
	 */
	public StyleTransformationException(Integer code, String msg) {
		super(code.intValue(), msg);
	}
	
	public StyleTransformationException(int code, String msg, Exception e) {
		super(code, msg, e);
	}

	public StyleTransformationException(Integer code, String msg, Exception e) {
		super(code.intValue(), msg, e);
	}

	public StyleTransformationException(int code, Exception e) {
		super(code, e);
	}

	public StyleTransformationException(Integer code, Exception e) {
		super(code.intValue(), e);
	}

	public StyleTransformationException(Exception e) {
		super(e);
	}

}

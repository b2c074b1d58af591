/*
 * Carries a numeric rule error code and the parameters that fill its message. Both constructors
 * build the message as "Rule error <code>: [params]", with "[]" when params is null.
 */
package com.ibm.openpages.aurora.parsers;

import java.util.Arrays;

/**
 * A rule expression that cannot be parsed or translated. The error code and its parameters select
 * and fill the message shown to the user.
 */
public class QueryParserException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errCode;
	private Object[] params;

	public QueryParserException(int errCode, Object[] params) {
		this(errCode, null, params);
	}

	public QueryParserException(int errCode, Throwable cause, Object[] params) {
		super("Rule error " + errCode + ": " + (params == null ? "[]" : Arrays.asList(params).toString()), cause);
		this.errCode = errCode;
		// The array is kept as passed, not copied.
		this.params = params;
	}

	public int getErrCode() {
		return errCode;
	}

	public Object[] getParams() {
		return params;
	}
}

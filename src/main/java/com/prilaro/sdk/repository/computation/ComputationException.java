/*
 * Checked failure type for the computation package. Each constructor turns a numeric code into its
 * message through ErrorMessageCache and attaches the token of the current OpenpagesContext,
 * optionally with a cause and a parameter list.
 */
package com.prilaro.sdk.repository.computation;

import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class ComputationException extends OpenpagesException {

    /**
     * Codes are negative and grouped from -12000 upward. -12005 is declared in
     * ComputationHandlerDefinitionNotFoundException, so using it here would collide. In this
     * package the pool and utility raise only COMPUTATION_FAILED, HANDLER_POOL_INIT_FAILED,
     * GET_HANDLER_FAILED, RETURN_HANDLER_FAILED and VALIDATION_FAILED.
     */
    public static final int COMPUTATION_FAILED = -12000;
    public static final int HANDLER_POOL_INIT_FAILED = -12001;
    public static final int GET_HANDLER_FAILED = -12002;
    public static final int RETURN_HANDLER_FAILED = -12003;
    public static final int HANDLER_NOT_INITIALIZED = -12006;
    public static final int VALIDATION_FAILED = -12007;
    public static final int ATTRIBUTE_VALUES_DO_NOT_MATCH = -12008;
    public static final int NO_DATA_RETURNED_FROM_COGNOS = -12009;
    public static final int MORE_THAN_ONE_PAGE_OF_DATA_FROM_COGNOS = -12010;
    public static final int COGNOS_SERVER_UNAVAILABLE = -12011;
    public static final int COMPUTATION_TIMED_OUT = -12012;
    public static final int GENERAL_MASHUP_SERVICE_ERROR = -12013;
    public static final int COGNOS_AUTHENTICATION_FAILED = -12014;
    public static final int REPORT_CONTAINS_UNANSWERED_PROMPTS = -12015;


    /**
     * The message lookup and the context token read both happen when the exception is constructed,
     * not when it is thrown or logged.
     */
    public ComputationException(int errorCode) {
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, null);
    }

    public ComputationException(int errorCode, Throwable originalCause) {
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, originalCause);
    }

    public ComputationException(int errorCode, List parameters) {
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, parameters, null);
    }

    public ComputationException(int errorCode, Throwable originalCause, List parameters) {
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, parameters, originalCause);
    }

}

package com.prilaro.aurora.service.rule;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * This class defines the exception class thrown by the Rule Service
 */
public class RuleServiceException extends AuroraException {
    /**
     * Constructor: RuleServiceException
     */
    public RuleServiceException() {
    }

    /**
     * Constructor: RuleServiceException
     *
     * @param   msg     Exception message string
     */
    public RuleServiceException(String msg) {
        // Carries only a message, with no root exception.
        super(msg);
    }

    /**
     * Constructor: RuleServiceException
     *
     * @param   e   Root Exception object
     */
    public RuleServiceException(Exception e) {
        // Wraps a root exception without a message of its own.
        super(e);
    }

    /**
     * Constructor: RuleServiceException
     *
     * @param   msg     Exception message string
     * @param   e       Root Exception object
     */
    public RuleServiceException(String msg, Exception e) {
        // Keeps both the message and the root exception.
        super(msg, e);
    }
}

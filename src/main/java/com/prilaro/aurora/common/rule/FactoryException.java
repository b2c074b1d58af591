/*
 * Adds no state; both constructors pass the message, and the cause when given, straight to
 * AuroraException.
 */
package com.prilaro.aurora.common.rule;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Thrown when Factory or RulesetRegistry cannot build an object.
 */
public class FactoryException extends AuroraException {

    private static final long serialVersionUID = 6093412618372027514L;

    public FactoryException(String msg) {
        super(msg);
    }

    public FactoryException(String msg, Exception ex) {
        super(msg, ex);
    }
}

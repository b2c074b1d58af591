/*
 * Base for computation handlers. It fills shared state from the attribute map that
 * ComputationHandlerUtil builds, and it exposes the handler id that ComputationHandlerPool uses to
 * find the pool an instance goes back to.
 */
package com.prilaro.sdk.repository.computation;

import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;

import java.util.Map;

abstract public class AbstractComputationHandler implements IComputationHandler {

    protected String username;
    protected LocaleId localeId;
    protected String localeCode;
    protected ComputationHandlerId computationHandlerId;
    protected String opSessionId;
    protected OpenpagesSession opSession;


    ///////////////////////////////////////////////////////////////////////////
    //
    // IComputationHandler
    //
    ///////////////////////////////////////////////////////////////////////////

    public void init(Map attributes) {

        // Each call overwrites every field, so a pooled instance carries only the latest
        // borrower's values. A key absent from the map leaves its field null, and a value of the
        // wrong type fails its cast with a ClassCastException.
        username = (String)attributes.get(ATTR_USERNAME);
        localeId = (LocaleId)attributes.get(ATTR_LOCALE_ID);
        localeCode = (String)attributes.get(ATTR_LOCALE_CODE);
        computationHandlerId = (ComputationHandlerId)attributes.get(ATTR_COMPUTATION_HANDLER_ID);
        opSessionId = (String)attributes.get(ATTR_OP_SESSION_ID);
        opSession = (OpenpagesSession)attributes.get(ATTR_OP_SESSION);
    }

    public ComputationHandlerId getComputationHandlerId() {
        return computationHandlerId;
    }

    /**
     * Drops the reference to the opSession object.
     */
    public void release() {
        opSession = null;
    }

}

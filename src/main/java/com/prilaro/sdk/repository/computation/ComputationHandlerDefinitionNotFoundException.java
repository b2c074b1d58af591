/*
 * Raised by ComputationHandlerObjectFactory.makeObject when no definition exists for a handler id;
 * the id is wrapped in an ArgumentList as the single message parameter.
 */
package com.prilaro.sdk.repository.computation;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

public class ComputationHandlerDefinitionNotFoundException extends OpenpagesException {

    /**
     * Falls between the ComputationException codes -12003 and -12006.
     */
    public static final int HANDLER_DEFINITION_NOT_FOUND = -12005;


    public ComputationHandlerDefinitionNotFoundException(int errorCode, Object identifier) {
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null,
              new ArgumentList(identifier), null);
    }

}

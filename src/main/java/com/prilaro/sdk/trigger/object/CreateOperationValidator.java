/*
 * Validator for create operations that accepts every call: isValid returns true whatever the
 * session, context or arguments.
 */
package com.prilaro.sdk.trigger.object;

import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.trigger.IOperationValidator;
import com.prilaro.sdk.trigger.TriggerContext;
import com.prilaro.sdk.trigger.TriggerException;

public class CreateOperationValidator implements IOperationValidator {

	public boolean isValid(OpenpagesSession session, TriggerContext context, Object[] args) throws TriggerException {
		return true;
	}

}

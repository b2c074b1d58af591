/*
 * Declares a validity check for an operation from its session, context and arguments.
 */
package com.prilaro.sdk.trigger;

import com.prilaro.sdk.OpenpagesSession;

public interface IOperationValidator 
{
    public boolean isValid(OpenpagesSession session, TriggerContext context, Object[] args) throws TriggerException;
    
}

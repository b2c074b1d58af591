/*
 * Trigger contract: tests applicability to call arguments and supplies an expression per session.
 */
package com.prilaro.sdk.trigger;

import com.prilaro.sdk.OpenpagesSession;

public interface ITrigger 
{	
    boolean isApplicable(OpenpagesSession session, Object[] args) throws TriggerException;
 
    String getExpression(OpenpagesSession session) throws TriggerException;

}

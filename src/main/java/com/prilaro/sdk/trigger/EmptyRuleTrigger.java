/*
 * A trigger whose rule matches every call, so its actions run whenever the trigger is checked.
 */
package com.prilaro.sdk.trigger;

import com.prilaro.sdk.OpenpagesSession;

import java.util.Map;

public class EmptyRuleTrigger extends AbstractTrigger  
{

    public EmptyRuleTrigger( Map<String, Object> triggerAttributes ) throws TriggerException 
    {
        super(triggerAttributes);
    }

    /**
     * Overrides the base default of false.
     */
    public boolean isApplicable( OpenpagesSession opConn, Object[] args )
    {
        return true;
    }
}

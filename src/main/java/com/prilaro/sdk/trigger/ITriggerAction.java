/*
 * Single entry point for trigger actions: runs with arguments, returns an object.
 */
package com.prilaro.sdk.trigger;

public interface ITriggerAction 
{

    public Object execute(Object[] args) throws TriggerException;
        
}

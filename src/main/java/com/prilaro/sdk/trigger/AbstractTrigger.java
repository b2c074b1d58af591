package com.prilaro.sdk.trigger;

import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.common.NullArgumentException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for trigger implementations.
 * <ul>
 * <li>AbstractTrigger.getContext() :: TriggerContext</li>
 * <li>AbstractTrigger.getTriggerAttribute(name)</li>
 * <li>AbstractTrigger.throwException(key, parameters, cause, session)</li>
 * </ul>
 */

public class AbstractTrigger implements ITrigger 
{

    /**
     * The constructor and setTriggerAttributes replace this map with the caller's own instance, so
     * both sides share it. A null map makes getTriggerAttribute throw NullPointerException.
     */
    private Map<String, Object> _triggerAttributes = new HashMap<String, Object>();
    private TriggerContext context;

    /**
     * Used to collect any data relative to time of trigger execution, to be used at later point of time
     * in post trigger executions.
     */
    private Map<String, Object> _triggerInstanceData = new HashMap<String, Object>();


    public AbstractTrigger( Map<String, Object> triggerAttributes ) throws TriggerException 
    {
        _triggerAttributes = triggerAttributes;
    }

    protected final void setContext( TriggerContext context )
    {
        this.context = context;
    }

    protected final TriggerContext getContext()
    {
        return context;
    }


    /**
     * Helper method for trigger developer.
     */
    protected final void setTriggerAttributes( Map<String, Object> attributes )
    {
        _triggerAttributes = attributes;
    }

    /**
     * Helper method for framework & trigger developer.
     */
    final Map<String, Object> getTriggerAttributes()
    {
        return _triggerAttributes;
    }

    /**
     * @param key
     * @param parameters
     * @param cause
     * @param opConn
     */
    protected final void throwException( String key, List<Object> parameters, Throwable cause, OpenpagesSession opConn ) throws TriggerException 
    {
        // Trigger errors carry ERROR_CODE -70, while actions use -72, so the two sources stay
        // distinguishable.
        TriggerUtil.throwException(ERROR_CODE, key, parameters, cause, opConn);
    }

    /**
     * @param returnedObject
     */
    protected void terminateOperation( Object returnedObject )
    {
        // The method has no throws clause, so this exception is unchecked and leaves any calling
        // code. It carries the object handed to it.
        throw new TriggerTerminateOperationException(returnedObject);
    }



    /**
     * Helper method for trigger developer.
     */
    public final Object getTriggerAttribute( String attributeName )
    {
        return _triggerAttributes.get(attributeName);
    }

    /**
     * Helper method for trigger developer, this method will throw an error
     * if attribute value is null or empty.
     */
    public final String getGoodTriggerAttribute( String attributeName )
    {
        // A non-String attribute value throws ClassCastException here. Only null and an exactly
        // empty string are rejected, so a blank value like " " passes, unlike with isGood.
        String attr = (String)this.getTriggerAttribute(attributeName);
        if (attr == null || attr.equals(""))
        {
            NullArgumentException.throwNullArgError(NullArgumentException.NAME);
        }
        return attr;
    }

    /**
     * Helper method for trigger developer.
     */
    public final boolean isGood( String s )
    {
        // Blank strings are not good: " " trims to length 0.
        if (s != null && s.trim().length() > 0) return true;
        else return false;
    }


    /**
     * Trigger interface
     */
    public String getExpression( OpenpagesSession opConn )
    {
        return "";
    }

    /**
     * Trigger interface
     * @param opConn
     * @param args
     */
    public boolean isApplicable( OpenpagesSession opConn, Object[] args )
    {
        // By default no trigger applies. Subclasses override this to match calls, as
        // EmptyRuleTrigger does.
        return false;
    }


    /**
     * To hold all the key values used across the trigger processing a request
     *
     * @return <code>Map<String,Object></code> equivalent to trigger instance data
     */
    final Map<String, Object> getTriggerInstanceData()
    {
        // This is package-private, so only code in this package reads the collected instance data.
        return _triggerInstanceData;
    }

    /**
     * To add a item to the trigger instance data
     *
     * @param key
     * @param value
     */
    protected final void addTriggerInstanceData( String key, Object value )
    {
        _triggerInstanceData.put(key, value);
    }

    public static final int ERROR_CODE = -70;
    
}

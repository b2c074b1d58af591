package com.prilaro.sdk.trigger;

import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.i18n.util.I18NDateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base class for Trigger Action implementations.
 * <ul>
 * <li>Every trigger action implementation should extend this class and implement
 * this.process() method</li>
 * <p>Listed methods will be available to trigger action implementation</p>
 * <ul>
 * <li>this.getContext() :: TriggerContext</li>
 * <li>this.getOpenpagesSession</li>
 * <li>this.getActionAttribute()</li>
 * <li>this.throwException(key, parameters, cause, session)</li>
 * </ul>
 * </ul>
 *
 */

public abstract class AbstractTriggerAction implements ITriggerAction
{

    private OpenpagesSession _session;
    /**
     * The constructor replaces this default with the given map. A null map makes the attribute
     * getters and name listings throw NullPointerException.
     */
    private Map<String, Object> _actionAttributes = new HashMap<String, Object>();

    /**
     * Trigger instance data handed to this action; may be null.
     */
    private Map<String, Object> _triggerInstanceData = null;
    private TriggerContext context;


    public AbstractTriggerAction( OpenpagesSession opConn, Map<String, Object> actionAttributes )
    {
        _session = opConn;
        _actionAttributes = actionAttributes;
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
     * Will be used to get the session specific details, to access the OOTB APIs available to SDK developer
     *
     * @return
     */
    protected final OpenpagesSession getOpenpagesSession()
    {
        return _session;
    }


    /**
     * Helper method for trigger developer.
     */
    protected final void setActionAttributes( Map<String, Object> attributes )
    {
        _actionAttributes = attributes;
    }


    /**
     * Helper method for trigger action developer, this method will throw an error
     * if attribute value is null or empty.
     */
    public final String getGoodActionAttribute( String attributeName )
    {
        // A non-String attribute value throws ClassCastException here. Only null and an exactly
        // empty string are rejected, and blank values pass.
        String attr = (String)getActionAttribute(attributeName);
        if (attr == null || attr.equals(""))
        {
            NullArgumentException.throwNullArgError(NullArgumentException.NAME);
        }
        return attr;
    }


    /**
     * Returns all of the action attribute names.
     *
     * @return a <code>java.util.List</code> that contains the names of this action's attributes.
     */
    public final List<String> getActionAttributeNames()
    {
        // This returns a copy, so editing the list leaves the attributes unchanged. The order
        // follows HashMap iteration and is unspecified.
        return new ArrayList<String>(_actionAttributes.keySet());
    }

    /**
     * Returns all of the action attribute names that matched the pattern string passed as parameter
     * using java.util.regex.Pattern
     *
     * @return a <code>java.util.List</code> that contains the names of this action's attributes.
     */
    public final List<String> getActionAttributeNames( String pattern )
    {
        // An invalid pattern throws PatternSyntaxException. The pattern is compiled again on every
        // call.
        Pattern p = Pattern.compile(pattern);
        List<String> matchedAttrList = new ArrayList<String>();

        for (String name : _actionAttributes.keySet())
        {
            Matcher m = p.matcher(name);
            // find() matches anywhere in the name: pattern "ab" accepts "xaby". Anchor it with ^
            // and $ to require the whole name.
            boolean done = m.find();
            if (done)
            {
                matchedAttrList.add(name);
            }
        }
        return matchedAttrList;
    }

    public final boolean isGood( String s )
    {
        if (s != null && s.trim().length() > 0) return true;
        else return false;
    }

    /**
     * To get the user locale related to current session
     *
     * @return The OpenpagesLocale object, or null if the session has no locale
     */
    public OpenpagesLocale getLocale()
    {
        // This throws NullPointerException when the action was built without a session.
        LocaleId localeId = this.getOpenpagesSession().getLocaleId();
        if (localeId == null) return null;
        else
        {
            return I18NCache.getLocale(localeId);
        }
    }

    /**
     * To format the string from the date & dateTime styles
     *
     * @param date      Base date
     * @param dateStyle Style of the date
     * @param timeStyle Style of Time
     * @return formated string
     */
    public String format( Date date, int dateStyle, int timeStyle )
    {
        OpenpagesLocale locale = getLocale();
        // The locale may be null when the session has none, and it is passed to the formatter
        // unchanged.
        I18NDateFormatter formatter = I18NDateFormatter.getInstance(locale, dateStyle, timeStyle);
        return formatter.format(date);

    }

    /**
     * @param key
     * @param parameters
     * @param cause
     * @param opConn
     */
    protected final void throwException( String key, List<Object> parameters, Throwable cause, OpenpagesSession opConn ) throws TriggerException 
    {
        TriggerUtil.throwException(ERROR_CODE, key, parameters, cause, opConn);
    }

    /**
     * @param returnedObject
     */
    protected void terminateOperation( Object returnedObject )
    {
        throw new TriggerTerminateOperationException(returnedObject);
    }

    /**
     * Helper method for trigger action developer.
     */
    public final Object getActionAttribute( String attributeName )
    {
        return _actionAttributes.get(attributeName);
    }

    /**
     * Helper method for trigger action developer.
     */
    public final Object getTriggerData( String key )
    {
        // Instance data wins over context attributes. A key mapped to null in the instance data
        // still falls through to the context.
        Object returnObj = null;
        // First look in the trigger instance details
        if (_triggerInstanceData != null)
        {
            returnObj = _triggerInstanceData.get(key);
        }
        // If instance data not availble then look into context
        if (returnObj == null)
        {
            // This is reached whenever the instance data gives null, and it throws
            // NullPointerException if no context has been set.
            returnObj = getContext().getContextAttribute(key);
        }
        return returnObj;
    }

    /**
     * Helper method for trigger action developer.
     *
     * @return
     */
    public final Object getTriggerInstanceData( String key )
    {
        if (_triggerInstanceData != null)
        {
            return _triggerInstanceData.get(key);
        }
        return null;
    }

    /**
     * This is package-private, so only code in this package supplies the instance data. Until then
     * it stays null and only the context is consulted.
     */
    final void setTriggerInstanceData( Map<String, Object> data )
    {
        _triggerInstanceData = data;
    }

    protected void cleanUp()
    {
        // Do nothing
    }

    /**
     * This method will be entry point for all the TriggerAction implementations.
     *
     * @param args
     * @return
     */
    public final Object execute( Object[] args )
    {
        // Being final, every action runs through this entry point. Subclasses put their logic in
        // process.
        return process(args);
    }

    protected abstract Object process( Object[] args );


    public Date getPreStartedAt()
    {
        // This returns null if the key was never recorded and throws ClassCastException if a
        // non-Date was stored. It throws NullPointerException without a context.
        return (Date) context.getContextAttribute("start.time.pre.trigger");
    }

    public Date getOperationStartedAt()
    {
        return (Date) context.getContextAttribute("start.time.operation");
    }

    public Date getPostStartedAt()
    {
        return (Date) context.getContextAttribute("start.time.post.trigger");
    }

    public Object getReturnedObject()
    {
        // This is the most recently added returned object in the context, not the first one.
        return context.getReturnedObject();
    }
    
    protected Object getNamedParameterValue( String parameterName )
    {                                              
        return TriggerUtil.getNamedParameterValue(parameterName, _session);
    } 

    /**
     * This is kept distinct from AbstractTrigger.ERROR_CODE (-70) so action errors can be told
     * apart.
     */
    public static final int ERROR_CODE = -72;
}

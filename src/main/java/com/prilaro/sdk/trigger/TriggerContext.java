package com.prilaro.sdk.trigger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the details related to Trigger execution thread, which then will be passed to SDK trigger implementation class
 * <ul>Contains such following details
 * <li>Current Operation name
 * <li>Current method chain
 * <li>Contains provision to hold custom context(Key value pairs) during op trigger execution
 * <li>etc...
 * </ul>
 *
 */

public class TriggerContext
{

    /**
     * Each thread has its own context. On reused threads, clear() must run afterwards or the next
     * task inherits leftover state.
     */
    private static ThreadLocal<TriggerContext> threadLocal = new ThreadLocal<TriggerContext>();

    private List<Method> _methodChain = new ArrayList<Method>();
    private String _operation;
    private Map<String, Object> _contextAttributes = new HashMap<String, Object>();
    private List<Object> _returnedObjectQueue = new ArrayList<Object>();
    private boolean _disableAllTriggers = false;
    private List<String> _disabledTriggerList = new ArrayList<String>();
    /**
     * This is parallel to _methodChain. setMethod and removeMethod push and pop both, so index 0
     * of each belongs to the current method.
     */
    private List<List<String>> _exclusiveOperationKeysChain = new ArrayList<List<String>>();
    private List<String> _objectTypeChain = new ArrayList<String>();
    private String objectType = "";

    /**
     * Public no args constructor.
     */
    public TriggerContext()
    {

    }

    /**
     * @return The current method, or null if none is set.
     */
    public Method getMethod()
    {
        if (_methodChain.size() > 0)
            return _methodChain.get(0);
        else
            return null;
    }

    /**
     * Sets the current method that is being triggered.
     *
     * @param method
     */
    public void setMethod( Method method )
    {
        // Inserting at index 0 makes the chain a stack: a nested method shadows the outer one
        // until removeMethod pops it.
        _methodChain.add(0, method);
        // This is a raw ArrayList, so it compiles with an unchecked warning.
        _exclusiveOperationKeysChain.add(0, new ArrayList());
    }

    /**
     * Remove the current method.
     */
    public void removeMethod()
    {
        if (_methodChain.size() > 0)
        {
            _methodChain.remove(0);
            _exclusiveOperationKeysChain.remove(0);
        }
    }

    /**
     * @return The name of the method that the trigger is currently being invoked for.
     */
    public String getMethodName()
    {
        // This throws NullPointerException when no method is set, because getMethod returns null.
        return getMethod().getName();
    }

    /**
     * @return The class declaring the current method.
     */
    public Class<?> getClassName()
    {
        return getMethod().getDeclaringClass();
    }

    /**
     * Retrieve a name of operation being executed
     */
    public String getOperation()
    {
        return _operation;
    }

    /**
     * Set the name of the operation.
     */
    public void setOperation( String operation )
    {
        _operation = operation;
    }

    /**
     * @return Custom attributes that are used to share data between the different triggers.
     */
    public Map<String, Object> getContextAttributes()
    {
        return _contextAttributes;
    }

    /**
     * Sets the custom Context attributes
     *
     * @param contextAttributes
     */
    public void setContextAttributes( Map<String, Object> contextAttributes )
    {
        // This replaces the map rather than merging. Passing null makes later attribute reads and
        // writes throw NullPointerException.
        _contextAttributes = contextAttributes;
    }

    /**
     * Sets the custom Context attribute
     *
     * @param key
     * @param value
     */
    public void addContextAttribute( String key, Object value )
    {
        _contextAttributes.put(key, value);
    }

    /**
     * Retrieved the custom Context attribute value that identified by the key
     *
     * @param key
     * @return value Object
     */
    public Object getContextAttribute( String key )
    {
        return _contextAttributes.get(key);
    }


    /**
     * Sets the triggerContext object for the current thread.
     * <p>If context already set, this will return false</p>
     *
     * @return boolean
     */
    public static final boolean set()
    {
        // An existing context is kept untouched and false is returned, so only the call that
        // returns true created it.
        if (threadLocal.get() != null)
        {
            return false;
        }
        else
        {
            TriggerContext ctx = new TriggerContext();
            threadLocal.set(ctx);
            return true;
        }
    }


    /**
     * Retrieves the current triggerContext, creating one if none is set.
     *
     * @return TriggerContext
     */
    public static final TriggerContext get()
    {
        TriggerContext ctx = threadLocal.get();
        if (ctx == null)
        {
            // Lazily creates a context, so get() never returns null, even after clear().
            ctx = new TriggerContext();
            threadLocal.set(ctx);
        }
        return ctx;
    }

    /**
     * Clear the triggerContext for the current thread.
     */
    public static final void clear()
    {
        // After this call, the next get() builds a fresh, empty context.
        threadLocal.set(null);
    }

    /**
     * This call will return true if all triggers shell be disabled in current thread.
     */
    public boolean getDisableAllTriggers()
    {
        return _disableAllTriggers;
    }

    /**
     * If set to true, all triggers will be disabled within current thread.
     */
    public void setDisableAllTriggers( boolean allTriggers )
    {
        _disableAllTriggers = allTriggers;
    }

    /**
     * Returns the list of triggers that will be disabled.
     */
    public List<String> getDisabledTriggers()
    {
        return _disabledTriggerList;
    }

    /**
     * Sets the names of triggers that will be disabled.
     */
    public void setDisabledTriggers( List<String> triggerList )
    {
        _disabledTriggerList = triggerList;
    }

    /**
     * Returns the result of the operation.
     */
    public Object getReturnedObject()
    {
        if (_returnedObjectQueue.size() == 0)
        {
            return null;
        }
        else
        {
            return _returnedObjectQueue.get(0);
        }
    }

    /**
     * Set the result of the operation.
     */
    public void addReturnedObject( Object object )
    {
        // This is a stack like the method chain: the latest object shadows earlier ones until
        // removeReturnedObject pops it.
        _returnedObjectQueue.add(0, object);

    }

    /**
     * Remove result of the current operation.
     */
    public void removeReturnedObject()
    {
        if (_returnedObjectQueue.size() == 0)
        {
            return;
        }
        else
        {
            _returnedObjectQueue.remove(0);
        }
    }

    public void addExclusiveOperationKey( String key )
    {
        // This acts only on the current method's key list. It throws IndexOutOfBoundsException
        // when no method is set.
        this._exclusiveOperationKeysChain.get(0).add(key);
    }

    public void removeExclusiveOperationKey( String key )
    {
        this._exclusiveOperationKeysChain.get(0).remove(key);
    }

    public void clearExclusiveOperationKeys()
    {
        this._exclusiveOperationKeysChain.get(0).clear();
    }

    public List<String> getExclusiveOperationKeys()
    {
        // This is a read-only view of the current method's keys, and it still reflects later adds
        // and removes.
        return Collections.unmodifiableList(_exclusiveOperationKeysChain.get(0));
    }

    public boolean isAnyExclusiveOperationLockAcquired()
    {
        boolean lockAcquired = false;

        // Every nesting level is checked, so a key held by an outer method also counts as
        // acquired.
        for (List<String> keys : _exclusiveOperationKeysChain)
        {
            if (!keys.isEmpty())
            {
                lockAcquired = true;
                break;
            }
        }
        return lockAcquired;
    }

    /**
     * String representation of the object, for debugging.
     *
     * @return A string representation of the object.
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append("Operation : " + _operation + "\n");
        result.append("DisableAllTriggers : " + (_disableAllTriggers ? "true" : "false") + "\n");
        result.append("DisabledTriggerList : " + _disabledTriggerList.toString() + "\n");
        result.append("ExclusiveOperationKeysChain : " + _exclusiveOperationKeysChain.toString() + "\n");
        result.append("MethodChain : " + _methodChain.toString() + "\n");
        result.append("ContextAttributes : " + _contextAttributes.toString() + "\n");
        result.append("ReturnedObjectQueue : " + _returnedObjectQueue.toString() + "\n");
        return result.toString();
    }

    public String getObjectType()
    {
        if (_objectTypeChain.size() > 0)
            return _objectTypeChain.get(0);
        else
            return null;
    }

    public void setObjectType( String objectType )
    {
        // This stack is independent of the method chain: after setObjectType("A") and
        // setObjectType("B"), getObjectType gives "B" until removeObjectType.
        _objectTypeChain.add(0, objectType);
    }

    public void removeObjectType()
    {
        if (_objectTypeChain.size() > 0)
            _objectTypeChain.remove(0);

    }

}

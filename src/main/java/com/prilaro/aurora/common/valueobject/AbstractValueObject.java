package com.prilaro.aurora.common.valueobject;

import com.prilaro.sdk.common.ObjectId;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Two value objects are equal when their objectIds are equal. The changes map links each changed
 * property name to a VOPropertyState holding the value it had before its first change.
 */
public abstract class AbstractValueObject implements Serializable, Cloneable
{

    protected ObjectId objectId;

    private Date lastModifyDate;

    private Date retrieveDate;

    protected HashMap changes; // this map holds the name of a property

    // mapped the a value that represents the
    // original value of the property

    protected AbstractValueObject()
    {
        // cloneHelper copies this map, so a clone and its source keep separate records of
        // changes.
        changes = new HashMap();
    }

    protected AbstractValueObject(ObjectId objectId, Date lastModifyDate, Date retrieveDate)
    {
        this();
        this.objectId = objectId;
        this.lastModifyDate = lastModifyDate;
        this.retrieveDate = retrieveDate;
    }

    protected ObjectId getObjectId()
    {
        return objectId;
    }

    public Date getModifyDate()
    {
        return lastModifyDate;
    }

    public Date getRetrieveDate()
    {
        return retrieveDate;
    }

    /**
     * Never returns null. When nothing has changed, the result is an empty array.
     */
    public String[] getChangedPropertyNames()
    {
        if (null != changes && changes.size() > 0)
        {
            String[] props = new String[changes.size()];
            changes.keySet().toArray(props);
            return props;
        } else
        {
            return new String[0];
        }
    }

    /**
     * Each value is read through the bean getter, so the map holds current values, not original
     * ones.
     */
    public HashMap getChangedProperties() throws IntrospectionException, IllegalAccessException,
        InvocationTargetException
    {
        HashMap changedProps = new HashMap();

        BeanInfo beanInfo = Introspector.getBeanInfo(this.getClass());
        PropertyDescriptor[] propDescs = beanInfo.getPropertyDescriptors();
        String[] changedPropNames = this.getChangedPropertyNames();
        for (int i = 0; i < changedPropNames.length; i++)
        {
            Method method = getChangedPropMethod(propDescs, changedPropNames[i]);
            if (method == null)
            {
                // Thrown when a recorded name matches no bean property that has a getter.
                throw new IllegalStateException("Unable to determine mutator method for property: "
                    + changedPropNames[i] + " of bean: " + this.getClass().getName());
            }
            changedProps.put(changedPropNames[i], method.invoke(this));
        }

        return changedProps;
    }

    private Method getChangedPropMethod(PropertyDescriptor[] propDescs, String propName)
    {
        Method method = null;
        for (int i = 0; i < propDescs.length; i++)
        {
            // The recorded name is trimmed, and the comparison is case-sensitive.
            if (propDescs[i].getName().equals(propName.trim()))
            {
                method = propDescs[i].getReadMethod();
                break;
            }
        }
        return method;
    }

    protected void propertyChanged(String propertyName, Object oldValue, Object newValue)
    {
        AbstractValueObject.propertyChanged(changes, propertyName, oldValue, newValue);
    }

    /**
     * changes must not be null, because synchronizing on a null map throws NullPointerException
     * before any check runs.
     */
    public static void propertyChanged(Map changes, String propertyName, Object oldValue, Object newValue)
    {
        // synchronized to support multi-threaded jobs
        synchronized (changes)
        {
            // if the value was added to the hash table before, dont do it
            // again
            VOPropertyState state = null;
            if (changes != null)
            {
                state = (VOPropertyState) changes.get(propertyName);
            }
            if (state == null)
            {
                // yea, it has really changed
                if (oldValue == null && newValue == null)
                {
                    return;
                } else if (oldValue != null && !(oldValue instanceof AbstractValueObject) && newValue != null
                    // ArrayList values are never compared for equality
                    && !(newValue instanceof AbstractValueObject) && !(oldValue instanceof ArrayList)
                    && !(newValue instanceof ArrayList))
                {
                    // Only plain values are compared here. Value objects and ArrayLists always
                    // count as changed. For example, setting "a" over "a" records nothing.
                    if (oldValue.equals(newValue) == true)
                    {
                        return;
                    }
                } else if ((oldValue == null || (oldValue instanceof String && oldValue.toString().length() == 0))
                    && (newValue == null || (newValue instanceof String && newValue.toString().length() == 0)))
                {
                    // kluge for collections that are alway defined
                    // so a sinlge collection added does not make it
                    // thought it changed from null to size = 1
                    return;
                }
                if (changes == null)
                {
                    changes = new HashMap();
                }
                // The value from before the first change is stored once. Later calls compare
                // against it and do not replace it.
                changes.put(propertyName, new VOPropertyState(propertyName, oldValue));
            } else
            {
                // A later change is compared with the first original. For example, changing "a" to
                // "b" and back to "a" removes the entry, and isModified becomes false again.
                Object origVal = state.getOrigValue();
                // this has possibly changed back to the original value
                // determine if so
                if ((origVal == null && newValue == null)
                    || (origVal != null && newValue != null && !(oldValue instanceof AbstractValueObject)
                        && !(newValue instanceof AbstractValueObject) && !(oldValue instanceof ArrayList)
                        && !(newValue instanceof ArrayList) && origVal.equals(newValue)))
                {
                    if (changes != null)
                    {
                        changes.remove(propertyName);
                    }
                } else if ((oldValue == null || (oldValue instanceof String && oldValue.toString().length() == 0))
                    && (newValue == null || (newValue instanceof String && newValue.toString().length() == 0)))
                {
                    // kluge for collections that are alway defined
                    // so a sinlge collection added does not make it
                    // thought it changed from null to size = 1
                    if (changes != null && (origVal == null
                        || (origVal instanceof String && origVal.toString().length() == 0)))
                    {
                        // When null and "" are swapped for each other, the entry is removed only
                        // if the first original was null or "" as well. For example, "x" to "" to
                        // null keeps the record.
                        changes.remove(propertyName);
                    }
                    return;
                }
            }
        }
    }

    public boolean isModified()
    {
        // Returns true as soon as any property has a recorded change.
        return this.changes == null ? false : this.changes.size() >= 1;
    }

    // Compares to value objects for equality
    public boolean equals(Object object)
    {
        // An object without an objectId is equal only to itself. The class is not compared, so
        // different subclasses with equal ids are equal.
        if (object == this)
            return true;
        if (object == null)
            return false;
        // if this object has no identity, we can't compare it for equality
        // to another.
        if (this.objectId == null)
            return false;

        if (object instanceof AbstractValueObject)
        {
            AbstractValueObject valueObject = (AbstractValueObject) object;

            // just compare the objectIds
            if (this.objectId.equals(valueObject.objectId))
                return true;
        }
        return false;
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append((null != objectId ? objectId.toString() : "null") + "\n");
        s.append("Modified Flag : " + this.isModified() + "\n");
        s.append("Last Modify Date : " + (null != lastModifyDate ? lastModifyDate.toString() : "null") + "\n");
        s.append("Retrieve Date : " + (null != retrieveDate ? retrieveDate.toString() : "null") + "\n");
        return s.toString();
    }

    public int hashCode()
    {
        return objectId == null ? super.hashCode() : objectId.hashCode();
    }

    public Object clone()
    {
        return this.cloneHelper();
    }

    /**
     * Protected version of clone The created access allows access to derived classes, so they don't have to catch
     * CloneNotSupportedException to clone
     * @return a cloned value object
     */
    protected AbstractValueObject cloneHelper()
    {
        AbstractValueObject result = null;

        try
        {
            // This is a shallow copy, and only the objectId, dates and changes map are copied after it.
            result = (AbstractValueObject) super.clone();
            result.changes = (this.changes == null ? null : (HashMap) this.changes.clone());

            // Clone objectId if possible.
            result.objectId = (objectId == null ? null : (ObjectId) (this.objectId.cloneObject()));

            // Clone date fields
            result.lastModifyDate = (this.lastModifyDate == null ? null : (Date) this.lastModifyDate.clone());
            result.retrieveDate = (this.retrieveDate == null ? null : (Date) this.retrieveDate.clone());
        } catch (CloneNotSupportedException cnse)
        {
            // On failure the stack trace is printed and null is returned.
            cnse.printStackTrace();
        }

        return result;
    }

    protected ObjectId cloneHelper(ObjectId objectId) throws CloneNotSupportedException
    {
        if (objectId == null)
        {
            return null;
        }
        return (ObjectId) objectId.cloneObject();
    }

    protected Boolean cloneHelper(Boolean value) throws CloneNotSupportedException
    {
        if (value == null)
        {
            return null;
        }
        // Returns a separate Boolean instance with the same value.
        return new Boolean(value.booleanValue());
    }

    protected String cloneHelper(String value) throws CloneNotSupportedException
    {
        if (value == null)
        {
            return null;
        }
        return new String(value);
    }

    protected ArrayList cloneHelper(ArrayList value) throws CloneNotSupportedException
    {
        if (value == null)
        {
            return null;
        }
        return (ArrayList) value.clone();
    }

    protected Integer cloneHelper(Integer value) throws CloneNotSupportedException
    {
        if (value == null)
        {
            return null;
        }
        return new Integer(value.intValue());
    }

    /**
     * Only Cloneable values are copied. getMethod finds only public methods, so a class that does
     * not make clone public falls back to cloneObject, and if neither is found the same instance
     * is returned.
     */
    protected Object cloneHelper(Object value) throws CloneNotSupportedException
    {
        if (value == null)
        {
            return null;
        }
        Object cloned = value;
        try
        {
            if (value instanceof Cloneable)
            {
                Method cloneMethod = null;
                try
                {
                    // A null parameter list means the lookup is for the method that takes no
                    // arguments.
                    cloneMethod = value.getClass().getMethod("clone", null);
                } catch (Exception e)
                {
                    try
                    {
                        cloneMethod = value.getClass().getMethod("cloneObject", null);
                    } catch (Exception e1)
                    {
                        // Nothing to do here.
                        // cloneMethod = null
                    }
                }
                if (cloneMethod != null)
                {
                    cloned = cloneMethod.invoke(value, null);
                }
            }
        } catch (Exception e)
        {
            // Just return value.
        }

        // This may be the same reference that was passed in, if no copy could be made.
        return cloned;
    }

    public String toSummaryString()
    {
        return this.getClass().getName() + " (" + (objectId == null ? "null" : objectId.toString()) + ")";
    }
}

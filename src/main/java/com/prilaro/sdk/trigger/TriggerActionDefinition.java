package com.prilaro.sdk.trigger;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.AbstractObject;

import java.util.HashMap;
import java.util.Map;

/**
 * This class contains data about a trigger action in a trigger. Simple data container class.
 *
 */

public class TriggerActionDefinition extends AbstractObject 
{
    /**
     * Auto-generated serial version UID.
     */
    private static final long serialVersionUID = 2695709535236199428L;
    private String _type;
    private String _className;
    private String _exclusiveOperationBy;
    private Map<String, String> _attributes = new HashMap<String, String>();


    /**
     * This leaves type, class name and exclusiveOperationBy null.
     */
    public TriggerActionDefinition()
    {
    }

    TriggerActionDefinition( String type, String className, String exclusiveOperationBy )
    {
        super(null, null, null);

        _type = type;
        _className = className;
        _exclusiveOperationBy = exclusiveOperationBy;
    }

    /**
     * Returns the internal key that identifies this trigger action definition.
     *
     * @return
     */
    public TriggerDefinitionId getTriggerDefinitionId()
    {
        // The id hashes only the type and the attributes. Definitions differing only in class name
        // or exclusiveOperationBy get the same id.
        int hash = HashCodeUtil.hash(23, _type);
        hash = HashCodeUtil.hash(hash, _attributes);
        return new TriggerDefinitionId(hash);
    }


    /**
     * Gets the trigger type
     */
    public String getName()
    {
        return _type;
    }

    /**
     * Gets the trigger full class name.
     */
    public String getClassName()
    {
        return _className;
    }

    /**
     * Gets the operation by which trigger behavior modifies.
     */
    public String getExclusiveOperationBy()
    {
        return _exclusiveOperationBy;
    }

    /**
     * Sets the value of a named attribute to the given value.
     */
    public void setAttribute( String type, String value )
    {
        // The parameter named type is the attribute name. Reusing a name overwrites the earlier
        // value.
        _attributes.put(type, value);
    }

    /**
     * Gets a the value of the named attribute.
     */
    public String getAttribute( String name )
    {
        return _attributes.get(name);
    }

    /**
     * Returns the attribute map.
     *
     * @return
     */
    public Map<String, String> getAttributes()
    {
        // This returns the live map, so changes to it alter the attributes and therefore the id.
        return _attributes;
    }

    /**
     * Returns a debug representation of this definition.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append("\nType = " + _type);
        sb.append("\nClassName = " + _className);
        sb.append("\nAttributes = " + _attributes);
        sb.append("\nExclusiveOperationBy = " + _exclusiveOperationBy);
        sb.append("\n");
        return sb.toString();
    }


}

package com.prilaro.sdk.trigger;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class defines the trigger data by containing all the Trigger related configuration details
 */
public class TriggerDefinition extends AbstractObject
{

    /**
     * Auto-generated serial version UID.
     */
    private static final long serialVersionUID = 2695709535236199428L;

    private String _name;
    private String _operation;
    private String _className;
    private Map<String, String> _attributes = new HashMap<String, String>();
    private List<TriggerActionDefinition> _actionDefintions = new ArrayList<TriggerActionDefinition>();
    /**
     * Object type is excluded from the id and from toString.
     */
    private String objectType = null;

    /**
     * Empty constructor.
     */
    public TriggerDefinition()
    {
    }

    /**
     * This is package-private, so only code in this package builds named definitions.
     */
    TriggerDefinition( String name, String operation, String className )
    {
        super(null, null, null);

        _name = name;
        _operation = operation;
        _className = className;
    }

    /**
     * Returns the internal key that identifies this trigger definition.
     */
    public TriggerDefinitionId getTriggerDefinitionId()
    {
        // The id covers name, operation, attributes and action definitions. Class name and object
        // type do not affect it.
        int hash = HashCodeUtil.hash(23, _name);
        hash = HashCodeUtil.hash(hash, _operation);
        hash = HashCodeUtil.hash(hash, _attributes);
        hash = HashCodeUtil.hash(hash, _actionDefintions);
        return new TriggerDefinitionId(hash);
    }

    /**
     * Gets the trigger name
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Gets the operation being triggered.
     */
    public String getOperation()
    {
        return _operation;
    }


    /**
     * Gets the trigger full class name.
     */
    public String getClassName()
    {
        return _className;
    }

    /**
     * Sets the value of a named attribute to the given value.
     */
    public void setAttribute( String name, String value )
    {
        // Reusing a name overwrites the earlier value and changes the id.
        _attributes.put(name, value);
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

    public void addAction( TriggerActionDefinition def )
    {
        // Actions keep insertion order, and duplicates are not rejected.
        _actionDefintions.add(def);
    }

    /**
     * Gets a copy of the trigger actions.
     */
    public List<TriggerActionDefinition> getActions()
    {
        // Adding to or removing from the copy leaves this definition's actions unchanged, but the
        // elements themselves are shared.
        return new ArrayList<TriggerActionDefinition>(_actionDefintions);
    }

    /**
     * Returns a debug representation of this definition.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append("\nName = " + _name);
        sb.append("\nOperation = " + _operation);
        sb.append("\nClassName = " + _className);
        sb.append("\nAttributes = " + _attributes);
        sb.append("\nActions = " + _actionDefintions);
        sb.append("\n");
        return sb.toString();
    }

    public String getObjectType()
    {
        return objectType;
    }

    public void setObjectType( String objectType )
    {
        this.objectType = objectType;
    }

}

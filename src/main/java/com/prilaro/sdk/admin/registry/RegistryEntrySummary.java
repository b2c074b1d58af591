package com.prilaro.sdk.admin.registry;

import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
 * Data transfer object summarizing a RegistryEntry.
 */
public class RegistryEntrySummary extends AbstractObject
{
    private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2005.";

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -8306022639295098039L;
    
    /**
     * NAME
     */
    public static final String NAME = "name";
    /**
     * DESCRIPTION
     */
    public static final String DESCRIPTION = "description";
    /**
     * VALUE
     */
    public static final String VALUE = "value";
    /**
     * PATH
     */
    public static final String PATH = "path";
    /**
     * IS_HIDDEN
     */
    public static final String IS_HIDDEN = "isHidden";
    /**
     * IS_ENCRYPTED
     */
    public static final String IS_ENCRYPTED = "isEncrypted";
    /**
     * IS_PROTECTED
     */
    public static final String IS_PROTECTED = "isProtected";
            
    private String name;
    private String description;    
    private String value;
    private String path;
    /**
     * The flags start false, so a summary built with the no-argument constructor reports none of
     * them set.
     */
    private Boolean isHidden = new Boolean(false);
    private Boolean isEncrypted = new Boolean(false);
    private Boolean isProtected = new Boolean(false);

    /**
     * Constructor for RegistryEntrySummary.
     */
    public RegistryEntrySummary()
    {
        super();
    }
    
    /**
     * Built by RegistryEntry.getSummary; both timestamps are set to the moment of construction.
     */
    RegistryEntrySummary(RegistryEntryId registryEntryId, String path, 
                    String name, String description, String value, 
                    Boolean isHidden, Boolean isEncrypted, Boolean isProtected)
    {
        super(registryEntryId, new Date(), new Date());
        this.path = path;
        this.name = name;
        this.description = description;
        this.value = value;
        this.isHidden = isHidden;
        this.isEncrypted = isEncrypted;
        this.isProtected = isProtected;        
    }
    
    public RegistryEntryId getRegistryEntryId()
    {
        // Expects objectId to hold a RegistryEntryId, like the one passed to the package
        // constructor.
        return (RegistryEntryId)objectId;
    }

    /**
     * Get name
     * @return java.lang.String
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set name
     * @param name The name to set
     */
    public void setName(String name)
    {
        // The old value is reported before the field is overwritten; every setter keeps this
        // order.
        propertyChanged(NAME, this.name, name);
        this.name = name;
    }

    /**
     * Get description
     * @return java.lang.String
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Set description
     * @param description The description to set
     */
    public void setDescription(String description)
    {
        propertyChanged(DESCRIPTION, this.description, description);
        this.description = description;
    }

    /**
     * Get value
     * @return java.lang.String
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Set value
     * @param value The value to set
     */
    public void setValue(String value)
    {
        propertyChanged(VALUE, this.value, value);
        this.value = value;
    }

    /**
     * Get path
     * @return java.lang.String
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Set path
     * @param path The path to set
     */
    public void setPath(String path)
    {
        propertyChanged(PATH, this.path, path);
        this.path = path;
    }

    /**
     * Get isHidden
     * @return boolean
     */
    public boolean getIsHidden()
    {
        // Unboxes the field, so the package constructor must receive non-null flags, as getSummary
        // always supplies.
        return isHidden;
    }

    /**
     * Set isHidden
     * @param isHidden The isHidden to set
     */
    public void setIsHidden(boolean isHidden)
    {
        // The change is reported with Boolean objects, so the old and new values have the same
        // type.
        propertyChanged(IS_HIDDEN, this.isHidden, new Boolean(isHidden));
        this.isHidden = new Boolean(isHidden);
    }

    /**
     * Get isEncrypted
     * @return boolean
     */
    public boolean getIsEncrypted()
    {
        return isEncrypted;
    }

    /**
     * Set isEncrypted
     * @param isEncrypted The isEncrypted to set
     */
    public void setIsEncrypted(boolean isEncrypted)
    {
        propertyChanged(IS_ENCRYPTED, this.isEncrypted, new Boolean(isEncrypted));
        this.isEncrypted = new Boolean(isEncrypted);
    }

    /**
     * Get isProtected
     * @return boolean
     */
    public boolean getIsProtected()
    {
        return isProtected;
    }

    /**
     * Set isProtected
     * @param isProtected The isProtected to set
     */
    public void setIsProtected(boolean isProtected)
    {
        propertyChanged(IS_PROTECTED, this.isProtected, new Boolean(isProtected));
        this.isProtected = new Boolean(isProtected);
    }

}

package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.StorageTypeId;

import java.util.Date;

/**
 * Describes a storage type by name, description and handler class name. There are no setters, so
 * the values are fixed once the main constructor has run; the no-args constructor leaves them all
 * null.
 */
public class StorageTypeVO extends AbstractValueObject {

    /**
     * Fixed so serialized instances stay readable across builds. Changing it makes data serialized
     * earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /*
     * Field Names
     */
    public static final String STORAGE_TYPE_ID = "storageTypeId";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String HANDLER_CLASS = "handlerClass";
    
    // Class attributes
    private StorageTypeId storageTypeId;
    private String name ;
    private String description;
    private String handlerClass;
    
    public StorageTypeVO() {}
    
    /**
     * Constructor
     * @param storageTypeId the ID of this StorageTypeVO
     * @param name the name of this StorageTypeVO
     * @param description the description of this StorageTypeVO
     * @param handler the handler name of this StorageTypeVO
     */
    public StorageTypeVO(StorageTypeId storageTypeId, String name, String description, String handler)
    {
        super(storageTypeId, new Date(), new Date());

        // The id is kept both here and in the base class.
        this.storageTypeId = storageTypeId;
        this.name = name;
        this.description = description;
        this.handlerClass = handler;
    }

    /**
     * @return the ID of this StorageTypeVO
     */
    public StorageTypeId getStorageTypeId()
    {
        return storageTypeId;
    }
    
    /**
     * @return the name of this StorageTypeVO
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the description of this StorageTypeVO
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @return the handler name of this StorageTypeVO
     */
    public String getHandlerClass() {
        return handlerClass;
    }
    
}

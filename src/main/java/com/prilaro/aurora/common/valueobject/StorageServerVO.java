package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.objectid.StorageTypeId;

import java.util.Date;

/**
 * Value object for one storage server and the storage type it uses. The server id is kept by the
 * base class, not in the storageServerId field.
 */
public class StorageServerVO extends AbstractValueObject {
    public static final String STORAGE_SERVER_ID = "storageServerId";
    public static final String STORAGE_TYPE_ID = "storageTypeId";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String HOST = "host";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String ROOT_PATH = "rootPath";
    public static final String IS_VIRTUAL = "isVirtual";
    
    /*
     * Instance Attributes
     */
    private StorageServerId storageServerId;
    private StorageTypeId storageTypeId;
    private String name;
    private String description;
    private String host;
    private String username;
    private String password;
    private String rootPath;
    private Boolean isVirtual;

    /*
     * Constructors
     */

    /**
     * No-args constructor
     */
    public StorageServerVO()
    {}
    
    /**
     * Main constructor
     * @param storageServerId the id of this StorageServerVO
     * @param storageTypeId the id of this StorageServerVO's Storage Type
     * @param name the name of this StorageServerVO
     * @param description the description of this StorageServerVO
     * @param host the host of this StorageServerVO
     * @param username the username of this StorageServerVO
     * @param password the password of this StorageServerVO
     * @param rootPath the root path of this StorageServerVO
     * @param isVirtual whether this is a virtual storage server
     */
    public StorageServerVO(StorageServerId storageServerId, StorageTypeId storageTypeId, String name,
                           String description, String host, String username, 
                           String password, String rootPath, Boolean isVirtual)
    {
        // The id goes to the base class, and both base timestamps are set to the time of
        // construction. The storageServerId field stays null.
        super(storageServerId, new Date(), new Date());
        
        this.storageTypeId = storageTypeId;
        this.name = name;
        this.description = description;
        this.host = host;
        this.username = username;
        this.password = password;
        this.rootPath = rootPath;
        this.isVirtual = isVirtual;
    }
    
    /**
     * @return the ID of this StorageServerVO
     */
    public StorageServerId getStorageServerId()
    {
        // Reads the id that the main constructor handed to the base class; the cast assumes that
        // id is a StorageServerId.
        return (StorageServerId)objectId;
    }
    
    /**
     * @return the ID of this StorageServerVO's Storage Type
     */
    public StorageTypeId getStorageTypeId()
    {
        return storageTypeId;
    }
    
    public void setStorageTypeId(StorageTypeId storageTypeId)
    {
        // Each setter reports the old and new value before assigning, so the old value is still
        // visible to propertyChanged.
        propertyChanged(STORAGE_TYPE_ID, this.storageTypeId, storageTypeId);
        this.storageTypeId = storageTypeId;
    }

    /**
     * @return the name of this StorageServerVO
     */
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        propertyChanged(NAME, this.name, name);
        this.name = name;
    }

    /**
     * @return the description name of this StorageServerVO
     */
    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        propertyChanged( DESCRIPTION, this.description, description);
        this.description = description;
    }

    /**
     * @return the host of this StorageServerVO
     */
    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        propertyChanged( HOST, this.host, host);
        this.host = host;
    }

    /**
     * @return the username of this StorageServerVO
     */
    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        propertyChanged( USERNAME, this.username, username);
        this.username = username;
    }

    /**
     * @return the password of this StorageServerVO
     */
    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        propertyChanged( PASSWORD, this.password, password);
        this.password = password;
    }
    
    /**
     * @return the root path of this StorageServerVO
     */
    public String getRootPath()
    {
        return rootPath;
    }
    
    public void setRootPath(String rootPath)
    {
        propertyChanged( ROOT_PATH, this.rootPath, rootPath);
        this.rootPath = rootPath;
    }
    
    /**
     * @return whether this is a virtual storage server
     */
    public Boolean getIsVirtual()
    {
        return isVirtual;
    }
    
    public void setIsVirtual(Boolean isVirtual)
    {
        propertyChanged(IS_VIRTUAL, this.isVirtual, isVirtual);
        this.isVirtual = isVirtual;
    }
    
    /*
     * Standard Methods for Object
     */

    public boolean equals(Object object)
    {
        return super.equals(object);
    }
	
    public int hashCode()
    {
    	// The hash comes from the superclass, matching equals.
    	return super.hashCode();
    }
    
    /**
     * The password is left out of the output. Null fields print as "NULL", and the storage type
     * prints only its getId value.
     */
    public String toString()
    {
        StringBuffer s = new StringBuffer();
        
        s.append(super.toString());
        s.append("\nStorage Type ID: " + 
                 (storageTypeId != null ? String.valueOf(storageTypeId.getId()) : "NULL"));
        s.append("\nName: " + (name != null ? name : "NULL"));
        s.append("\nDescription: " + (description != null ? description : "NULL"));
        s.append("\nHost: " + (host != null ? host : "NULL"));
        s.append("\nUsername: " +(username != null ? username : "NULL"));
        s.append("\nRoot Path: " +(rootPath != null ? rootPath : "NULL"));
        s.append("\nIs Virtual: " +(isVirtual != null ? isVirtual.toString() : "NULL"));

        return s.toString();
    }
}

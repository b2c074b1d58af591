package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.OpenpagesConstants;

/**
 * This class is a central place for Repository(Documents) module Constant value definitions
 *
 */
public class RepositoryConstants extends OpenpagesConstants 
{
	/**
	 * Object type : Repository File
	 */
	public static final int FILE = 1;
	
	/**
	 * Object type : Repository Folder
	 */
	public static final int FOLDER = 2;
	
	/**
	 * Resource Type : Normal
	 */
	public static final int NORMAL_RESOURCE = 1;
	
	/**
	 * Resource Type : Rendition
	 */
	public static final int RENDITION_RESOURCE = 2;
	
	/**
	 * Resource Type : Aggregated
	 */
	public static final int AGGREGATED_RESOURCE = 3;
	
	/**
	 * Resource visibility : Normal
	 */
	public static final int NORMAL_VISIBILITY = 1;
	
	/**
	 * Resource visibility : system
	 */
	public static final int SYSTEM_VISIBILITY = 2;
	
	/**
	 * Resource visibility : Channel
	 */
	public static final int CHANNEL_VISIBILITY = 3;
	
	/**
	 * Resource visibility : Destination
	 */
	public static final int DESTINATION_VISIBILITY = 4;
	
	/**
	 * ACL Permission : Granted
	 */
	public static final int ACL_GRANTED = 1;
	
	/**
	 * ACL Permission : NotGranted
	 */
	public static final int ACL_NOT_GRANTED = 0;
	
	/**
	 * ACL Permission : Denied
	 */
	public static final int ACL_DENIED = -1;

	/**
	 * Permission labels
	 */
    public static final String[] ACL_PERMISSIONS = new String[] {
        "Denied",
        "Not Granted",
        "Granted" };
    
    /**
     * Folder Based System access : {@value}
     */
    public static final int  FBS_ACCESS  = 99999;
    
    /**
     * Direction of READ access in Repository
     */
    public static final int  READ_RIGHT    = 1;
    
    /**
     * Direction of WRITE access in Repository
     */
    public static final int  WRITE_RIGHT    = 2;
    
    /**
     * Direction of MANAGE access in Repository
     */
    public static final int MANAGE_RIGHT = 3;
    
    /**
     * Direction of DELETE access in Repository
     */
    public static final int  DELETE_RIGHT   = 4;
        
    /**
     * Direction of ASSOCIATE access in Repository 
     */
    public static final int ASSOCIATE_RIGHT   = 5;
    
    /**
     * Direction of CREATE access in Repository, used while creating resources/folder inside folder
     */
    public static final int CREATE_RIGHT   = 7;
    
    /**
     * The Resource based file upload in repository. {@value}
     */
    public static final int UPLOAD_RESOURCE = 1;

    /**
     * The Resource based HTML string upload in repository. {@value}
     */
    public static final int FORMBASED_RESOURCE = 2;
    
    /**
     * The Resource based JSP upload in repository. {@value}
     */
    public static final int JSPBASED_RESOURCE = 3;
    
    /**
     * Private Constructor : As this is a utility class and should not be instantiated
     */
    private RepositoryConstants()
    {
    	// Nothing to Do
    }

}

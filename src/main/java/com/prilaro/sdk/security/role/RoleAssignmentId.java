package com.prilaro.sdk.security.role;

import com.prilaro.sdk.common.ObjectId;

/**
 * RoleAssignmentId is the unique identifier for a RoleAssignement.
 * It extends {@link com.prilaro.sdk.common.ObjectId} with RoleAssignment-specific semantics 
 * added. See {@link com.prilaro.sdk.common.ObjectId} for more information.
 */
public class RoleAssignmentId extends ObjectId{
	
    
	/**
     * Default constructor.
     */
    public RoleAssignmentId(){
        // Leaves the id at ObjectId's default. Use the long constructor when the numeric id is
        // known.
        super();
    }
	
    /**
     * Constructor which initializes value of id.
     * 
     * @param newId
     *            the new ID
     */
    public RoleAssignmentId(long newId) {
        super(newId);
    }
    
}

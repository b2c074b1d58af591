package com.prilaro.sdk.security;

import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.ActorAppPermissionVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
*  <code>ActorPermission</code> defines the <code>{@link #getPermissions ApplicationPermissions}</code> 
* that an <code>{@link Actor}</code> has. 
* @see Actor
* @see ApplicationPermission
* @see ApplicationPermissionId
*/
public class ActorPermission extends AbstractObject
{
    /** 
     * ActorPermission's 'actor id' property.
     */
    public static final String ACTOR_ID = "actorId";
    
    /** 
     * ActorPermission's 'permissions' property.
     */
    public static final String PERMISSIONS = "permissions";
    /**
     * Keys are permission names and values are ApplicationPermissionId objects, as built by
     * mapPermissions.
     */
    protected HashMap permissions;
    protected ActorAppPermissionVO actorAppPermissionVO = new ActorAppPermissionVO();

    /**
     * Construct an <code>ActorPermission</code> class that can be persisted.
     */
    public ActorPermission()
    {
    }

    /**
     * Builds the SDK view from a VO and keeps that VO, so getActorAppPermissionVO returns the
     * instance it was built from.
     */
    ActorPermission(ActorAppPermissionVO actorAppPermissionVO)
    {
        this( ObjectIdMapper.getSDKActorId(actorAppPermissionVO.getActorId()), 
              actorAppPermissionVO.getModifyDate(), 
              actorAppPermissionVO.getRetrieveDate(), 
              mapPermissions(actorAppPermissionVO.getPermissions()) );
        // Assigned after this(...) because the field initializer has already put a fresh VO there,
        // and this replaces it.
        this.actorAppPermissionVO = actorAppPermissionVO;
    }

    ActorPermission(ActorId actorId, Date lastModifyDate, Date retrieveDate, HashMap permissions )
    {
        super(actorId,lastModifyDate,retrieveDate);
        objectId = actorId;
        this.permissions = permissions;
    }

    /**
     * Returns the <code>{@link com.prilaro.sdk.security.ActorId ActorId}</code> of 
     * the <code>Actor</code> for which this 
     * ActorPermission applies.
     *
     *  @return an ActorId that identifies the <code>Actor</code> whose permission set the current instance represents.
     */
    public ActorId getActorId() { return (ActorId)objectId; }

    /**
     *  Returns the application permissions of the <code>Actor</code> whose ActorId appears in the current object
     *  
     *  @return HashMap - the keys are the name of the application
     * permission(<code>String</code> )and the values are
     * the id (<code>{@link com.prilaro.sdk.security.ApplicationPermissionId ApplicationPermissionId}</code>) 
     * of the application permission.
     */
    public HashMap getPermissions()
    {
        // This is the live map, not a copy, so changes a caller makes to it are seen by this
        // object.
        return permissions;
    }

    /**
     * Compares the <code>ActorPermission</code> to the 
     * <code>obj</code> and returns true if they are the same.
     * The check is based on the Id portion of the object.
     * 
     * @param obj the ActorPermission to be compared to the current instance
     * @return true if the curent 'actor permission' object's Id equals the provided ActorPermission's Id. Otherwise,
     * it returns false.
     */
    public boolean equals( Object obj )
    {
        return super.equals(obj);
    }

    /**
     * Returns a String representation of the current <code>ActorPermission</code>.
     * The ToString method is used for debugging and other informational purposes. 
     * @return a String representation of this <code>ActorPermission</code>.
     */
    public String toString()
    {
        StringBuffer s = new StringBuffer();

        s.append(super.toString());
        return s.toString();
    }

    /**
     * The clone method will create a new Object instance of the current ActorPermission instance's class type
     * and initialize it with the values the current ActorPermissions instance's properties.
     * @return a clone of the ActorPermission instance.
     */
    public Object clone()
    {
        ActorPermission result = null;
        // Nothing is copied here beyond what cloneHelper does.
        result = (ActorPermission)super.cloneHelper();
        
        return result;
    }

    ActorAppPermissionVO getActorAppPermissionVO()
    {
        return actorAppPermissionVO;
    }
    
    /**
     * voMap must be non-null, and every value must be an AppPermissionId. A null value throws
     * NullPointerException at getId, and another type throws ClassCastException. An empty map
     * gives an empty map.
     */
    static HashMap mapPermissions( HashMap voMap )
    {
        HashMap map = new HashMap();
        
        Set keys = voMap.keySet();
        Iterator iter = keys.iterator();
        while( iter.hasNext() )
        {
            Object key = iter.next();
            AppPermissionId voId = (AppPermissionId)voMap.get( key );
            // Only the numeric id is carried over, so a VO id of 42 becomes
            // ApplicationPermissionId(42) under the same key.
            ApplicationPermissionId sdkId = new ApplicationPermissionId(voId.getId());
            map.put( key, sdkId );
        }
        return map;
    }

}

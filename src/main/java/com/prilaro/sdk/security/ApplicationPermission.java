package com.prilaro.sdk.security;

import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.ArrayList;
import java.util.Date;

/**
 * <code>ApplicationPermission</code> defines the subpermissions that constitute an application permission.
 * @see com.prilaro.sdk.security.ActorPermission
 * */
public class ApplicationPermission extends AbstractObject
{
    /** 
     * ApplicationPermission's 'ApplicationPermission Id' property.
     */
    public static final String APPLICATION_PERMISSION_ID = "applicationPermissionId";

    /**
     *  ApplicationPermission's 'Actors' property.
     */
    public static final String ACTORS = "actors";
    
    /**
     *  ApplicationPermission's 'Name' property.
     */
    public static final String NAME = "name";

    /**
     * ApplicationPermission's 'Description' property.
     */
    public static final String DESCRIPTION = "description";

    /**
     * ApplicationPermission's 'Full Name' property.
     */
    public static final String FULL_NAME = "name";

    /**
     * ApplicationPermission's 'Editable' property.
     */
    public static final String EDITABLE = "editable";

    /**
     * ApplicationPermission's 'SubPermissions' property.
     */
    public static final String SUBPERMISSIONS = "subPermissions";

    /**
     *  The ids of the actors that have this permission
     */
    protected ArrayList actors = new ArrayList();

    /**
     * Non-null defaults keep the getters from returning null on objects built with the no-arg
     * constructor.
     */
    protected String name = "";

    protected String description = "";

    protected Boolean editable = new Boolean(true);

    protected String fullName = "";

    protected ArrayList subPermissions = new ArrayList();

    /**
     * This VO mirrors the actor list through addActor and removeActor. The VO constructor replaces
     * it with the VO it was built from.
     */
    protected AppPermissionVO appPermissionVO = new AppPermissionVO();


    /**
     * Construct an <code>ApplicationPermission</code> class that can be persisted.
     */
    public ApplicationPermission()
    {
    }

    /**
     * Construct an <code>ApplicationPermission class</code> that can be persisted.
     * @param name	   value for name field
     * @param description    value for description field
     * @param actors value list of actors associated with the current instance.
     * @param editable value for editable field
     * @param fullName value for full name field.
     * @param subPermissions value for sub permissions field.
     */
    public ApplicationPermission( String name, String description, ArrayList actors, Boolean editable,
                                  String fullName, ArrayList subPermissions )

    {
        // The lists are stored by reference, so a caller's later edits show through until addActor
        // or removeActor swaps in a new list.
        this.name = name;
        this.description = description;
        this.actors = actors;
        this.editable = editable;
        this.fullName = fullName;
        this.subPermissions = subPermissions;
    }

    /**
     * Sub-permissions are converted through this same constructor, so a nested VO tree becomes a
     * nested tree of ApplicationPermission objects.
     */
    ApplicationPermission( AppPermissionVO appPermissionVO )
    {
        this( ObjectIdMapper.getSDKApplicationPermissionId(appPermissionVO.getAppPermissionId()),
              appPermissionVO.getModifyDate(),
              appPermissionVO.getRetrieveDate(),
              appPermissionVO.getName(),
              appPermissionVO.getDescription(),
              getSDKActorIds(appPermissionVO.getActors()),
              appPermissionVO.getEditable(),
              appPermissionVO.getFullName(),
              mapApplicationPermissions(appPermissionVO.getSubPermissions()) );
        // Assigned after this(...) so the VO passed in replaces the one created by the field
        // initializer.
        this.appPermissionVO = appPermissionVO;
    }

    ApplicationPermission( ApplicationPermissionId applicationPermissionId,
                           Date   lastModifyDate,
                           Date   retrieveDate,
                           String name,
                           String description,
                           ArrayList actors,
                           Boolean editable,
                           String fullName,
                           ArrayList subPermissions )
    {
        super(applicationPermissionId,lastModifyDate,retrieveDate);
        this.objectId = applicationPermissionId;
        this.name = name;
        this.description = description;
        this.actors = actors;
        this.editable = editable;
        this.fullName = fullName;
        this.subPermissions = subPermissions;
    }
    /**
     * Returns the <code>{@link com.prilaro.sdk.security.ApplicationPermissionId ApplicationPermissionId}</code>
     * of this object.
     *
     *  @return an ApplicationPermissionId that identifies this application permission
     */
    public ApplicationPermissionId getApplicationPermissionId() { return (ApplicationPermissionId)objectId; }


    /**
     * Returns the name of this <code>ApplicationPermission</code> object.
     * @return	name;
     */
    public String getName() { return name; }


    /**
     * Returns the description of this <code>ApplicationPermission</code> object.
     * @return	description;
     */
    public String getDescription() { return description; }

    /**
     * Returns the full name associated with this <code>ApplicationPermission</code> object.
     * @return full name;
     */
    public String getFullName() { return fullName; }


    /**
     * Returns a list of of Actor's that have this <code>ApplicationPermission's</code> permissions
     * @return <code>ArrayList</code> of ActorId objects;
     */
    public ArrayList getActors() { return actors; }

    /**
     * Add an <code>Actor</code> to the <code>ApplicationPermission</code> list of
     * <code>Actors</code> that have its permissions.
     *  @param actorId An ActorId representing the ID of the actor to be added to list of actors.
     */
    public void addActor( ActorId actorId)
    {
        // add property changed notification
        // check that actor doesn't already exist in list
        if( !actors.contains(actorId) )
        {
            // A new list is built instead of changing the old one in place. propertyChanged then
            // gets distinct old and new values, and anyone holding the list from getActors sees no
            // change.
            ArrayList newList = new ArrayList(this.actors);
            newList.add(actorId);
            // This must run before the field is reassigned, or the old value passed here would
            // already be gone.
            this.propertyChanged ( ACTORS,actors,newList );
            this.actors = newList;

            // The VO changes only when the SDK list changes. Because of the contains check above,
            // an actor already present is added to neither.
            appPermissionVO.addActor( ObjectIdMapper.getVOActorId(actorId) );
        }
    }

    /**
     *  Remove the specified <code>Actor</code> from the list of actors who have the permissions
     *  associated with ApplicationPermission.
     *  @param actor An ActorId representing the ID of the actor to be removed from list of actors.
     */
    public void removeActor( ActorId actor)
    {
        // add property changed notification
        // check that actor exists in list
        if( actors.contains(actor) )
        {
            ArrayList newList = new ArrayList(this.actors);
            // ArrayList.remove(Object) drops only the first equal entry.
            newList.remove(actor);
            this.propertyChanged ( ACTORS,actors,newList );
            this.actors = newList;

            // Kept in step with the SDK list and skipped when the actor was not present.
            appPermissionVO.removeActor( ObjectIdMapper.getVOActorId(actor) );
        }
    }

    /**
     * Returns whether this ApplicationPermission is editable.
     *  @return true if the end user is allowed to change permissions to actors.
     */
    public Boolean getEditable() {return editable;}

    /**
     * Returns a list of subpermissions associated with this ApplicationPermission.
     * @return <code>ArrayList</code> of <code>ApplicationPermission</code> objects
     */
    public ArrayList getSubPermissions() { return subPermissions; }

    /**
     * Compares the <code>ApplicationPermission</code> to the
     * <code>obj</code> and returns true if they are the same.
     * The check is based on the Id portion of the object.
     *
     * @param obj the ApplicationPermission to be compared to the current instance
     * @return true if the curent object's Id equals the provided ApplicationPermission's Id. Otherwise,
     * it returns false.
     */
    public boolean equals( Object obj )
    {
        return super.equals(obj);
    }

    /**
     * Returns a String representation of the current <code>ApplicationPermission</code>.
     * The ToString method is used for debugging and other informational purposes.
     * @return a String representation of this <code>ApplicationPermission</code> instance.
     */
    public String toString()
    {
        StringBuffer s = new StringBuffer();

        s.append(super.toString());
        return s.toString();
    }

    /**
     * The clone method will create a new Object instance of the current ApplicationPermission instance's class type
     * and initialize it with the values the current ApplicationPermissions instance's properties.
     * @return a clone of the ApplicationPermission instance.
     */
    public Object clone()
    {
        ApplicationPermission result = null;
        result = (ApplicationPermission)super.cloneHelper();
        return result;
    }

    AppPermissionVO getAppPermissionVO()
    {
        return appPermissionVO;
    }

    /**
     * vos must be non-null, unlike getSDKActorIds, and every element must be an AppPermissionVO.
     * An empty list gives an empty list.
     */
    static ArrayList mapApplicationPermissions( ArrayList vos )
    {
        ArrayList list = new ArrayList();

        for( int i = 0 ; i < vos.size() ; i++ )
        {
            AppPermissionVO vo = (AppPermissionVO)vos.get(i);
            ApplicationPermission perm = new ApplicationPermission( vo );
            list.add( perm );
        }

        return list;
    }

    static ArrayList getSDKActorIds( ArrayList actorVOIds )
    {
        ArrayList list = new ArrayList();

        // A null VO list yields an empty list, so actors is never null when built from a VO.
        if(actorVOIds!=null)
        {
            for( int i = 0 ; i < actorVOIds.size() ; i++ )
            {

                list.add( ObjectIdMapper.getSDKActorId( (ObjectId)actorVOIds.get(i)));
            }

            return list;
        }
        else
            return list;
    }

}

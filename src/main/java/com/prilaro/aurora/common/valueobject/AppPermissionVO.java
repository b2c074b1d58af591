/*
 * Holds one application permission as a value object: its id (kept in the inherited objectId),
 * name, description, group id, full name, editable flag, a list of actor ids and a list of nested
 * sub-permissions. addActor and removeActor change the actor list in place, log each change in
 * separate added and removed lists, and report it through the inherited propertyChanged under
 * ACTOR_IDS. toString walks the sub-permissions recursively, and cloneObject builds on the
 * inherited cloneHelper.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;

import java.util.ArrayList;
import java.util.Date;

public class AppPermissionVO extends AbstractValueObject {
    public static final String APP_PERMISSION_ID = "appPermissionId";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String PERM_GROUP_ID = "permGrpId";
    public static final String FULL_NAME = "fullName";
    public static final String EDITABLE = "editable";
    public static final String ACTOR_IDS = "actors";
    public static final String SUB_PERMISSIONS = "subPermissions";

    /**
     * Three status codes, 1, 0 and -1, offered to callers; nothing in this class reads them.
     */
    public static final Integer NEW = new Integer(1);
    public static final Integer RETRIEVED = new Integer(0);
    public static final Integer REMOVE = new Integer(-1);
    private String name;
    private String description;
    private AppPermissionId permGrpId;
    private String fullName;
    private Boolean editable;
    private ArrayList actors;
    private ArrayList subPermissions;
    /**
     * List of appactors added to this role
     */
    private ArrayList newActors = new ArrayList();
    
    /**
     * List of appactors deleted from this role
     */
    private ArrayList delActors = new ArrayList();

    /**
     * Leaves actors and subPermissions null, so addActor, removeActor and toString throw until
     * those lists are set.
     */
    public AppPermissionVO() {
        super();
    }

    public AppPermissionVO( AppPermissionId appPermissionId,
                            String name,
                            String description,
                            AppPermissionId permGrpId,
                            String fullName,
                            Boolean editable,
                            ArrayList actors,
                            ArrayList subPermissions ) {
        // Both dates passed up are taken from the moment of construction.
        super( appPermissionId, new Date(), new Date() );
        this.name = name;
        this.description = description;
        this.permGrpId = permGrpId;
        this.fullName = fullName;
        this.editable = editable;
        // The caller's lists are stored as given, so later changes through addActor or removeActor
        // are visible to whoever holds them.
        this.actors = actors;
        this.subPermissions = subPermissions;
    }

    public AppPermissionId getAppPermissionId() {
        return (AppPermissionId) this.objectId;
    }

    public String getName() {
        return this.name;
    }

    public String getFullName() {
        return this.fullName;
    }

    public Boolean getEditable() {
        return this.editable;
    }

    public String getDescription() {
        return this.description;
    }

    public AppPermissionId getPermGroupId() {
        return this.permGrpId;
    }

    public ArrayList getActors() {
        return this.actors;
    }

    public ArrayList getSubPermissions() {
        return this.subPermissions;
    }
    
    /**
     * Returns the live list of every actor passed through addActor since construction; it is never
     * cleared here.
     */
    public ArrayList getNewActors(){
    	return newActors;
    }
    
    public ArrayList getRemovedActors(){
    	return delActors;
    }
    
    /**
     * The contains check keeps duplicates out, so adding an actor twice logs it in newActors only
     * once.
     */
    public void addActor( ActorId actor ) {
        if( actors.contains( actor ) == false ) {
        	newActors.add(actor);
            // temp refers to the same list as actors, so the list is changed in place before
            // propertyChanged is called.
            ArrayList temp = this.actors;
            temp.add( actor );
            this.propertyChanged( ACTOR_IDS, this.actors, temp );
            this.actors = temp;
        }
    }
    
    /**
     * An actor added and then removed ends up in both newActors and delActors, for example A gives
     * newActors [A] and delActors [A].
     */
    public void removeActor( ActorId actor ) {
        if( actors.contains( actor ) == true ) {
        	delActors.add(actor);
            ArrayList temp = this.actors;
            temp.remove(actor);
            this.propertyChanged( ACTOR_IDS, this.actors, temp );
            this.actors = temp;
        }
    }

    /**
     * For comparing the one value object with another value object
     */
    @Override
    public boolean equals( Object object ) {
        // No field declared in this class takes part in the comparison.
        return super.equals( object );
    }
    
    /**
     * Returns most of information about AppPermissionVO in readable form
     */
    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append( super.toString() );
        s.append( "Permission Group Id : " + ( permGrpId != null ? permGrpId.toString() : "NULL" ) );
        s.append( "\nName : " + ( name != null ? name : "NULL" ) );
        s.append( "\nDescription : " + ( description != null ? description : "NULL" ) );

        s.append( "\nActors : [" );
        // Actor ids are appended with no separator, so ids 3 and 4 print as [34].
        for( int i = 0; i < actors.size(); i++ ) {
            s.append( ( (ActorId) actors.get( i ) ).getId() );
        }
        s.append( "]" );

        s.append( "\n\nSub Permissions : [\n" );
        // Each entry must be an AppPermissionVO, and each nested one prints its own
        // sub-permissions in turn.
        for( int i = 0; i < subPermissions.size(); i++ ) {
            s.append( ( (AppPermissionVO) subPermissions.get( i ) ).toString() );
        }
        s.append( "]\n" );

        return s.toString();
    }

    /**
     * permGrpId may be null. Only permGrpId is replaced with its own clone here, and the
     * other fields stay as cloneHelper leaves them.
     */
    public AppPermissionVO cloneObject() {
        AppPermissionVO result = null;
        result = (AppPermissionVO) super.cloneHelper();
        result.permGrpId = permGrpId != null ? (AppPermissionId) permGrpId.cloneObject() : null;
        return result;
    }
}

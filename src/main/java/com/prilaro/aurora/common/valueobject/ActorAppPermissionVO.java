/*
 * Holds the permission ids granted to an actor as keys of a map whose values are not read here.
 * The actor id is the object id, so equality follows it, and both dates are set to the current
 * time when the object is built.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ActorId;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class ActorAppPermissionVO extends AbstractValueObject
{

    public final static String ACTOR_ID = "actorId";

    public final static String PERMISSIONS = "permissions";

    private HashMap permissions;

    public ActorAppPermissionVO()
    {
        super();
    }

    public ActorAppPermissionVO(ActorId actorId, HashMap permissions)
    {
        super(actorId, new Date(), new Date());
        this.permissions = permissions;
    }

    public ActorId getActorId()
    {
        return (ActorId) this.objectId;
    }

    public HashMap getPermissions()
    {
        return this.permissions;
    }

    /**
     * Only the key is checked; the map must have been set by the two-argument constructor, or this
     * throws NullPointerException.
     */
    public boolean hasPermission(String permId)
    {
        if (this.permissions.containsKey(permId))
        {
            return true;
        } else
        {
            return false;
        }
    }

    public boolean equals(Object object)
    {
        return super.equals(object);
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("\n\nPermissions : [\n");
        Iterator it = permissions.keySet().iterator();
        while (it.hasNext())
        {
            s.append((String) it.next());
        }
        s.append("]\n");
        return s.toString();
    }

    /**
     * The copy is shallow for permissions, so the clone and its source share one map.
     */
    public ActorAppPermissionVO cloneObject()
    {
        ActorAppPermissionVO result = null;

        result = (ActorAppPermissionVO) super.cloneHelper();

        return result;
    }

}

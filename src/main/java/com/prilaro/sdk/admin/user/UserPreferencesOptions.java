package com.prilaro.sdk.admin.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// This class contains options which associated with UserPreferences
public class UserPreferencesOptions implements Serializable {

    private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2007, 2009.";

    private static final long serialVersionUID = -4941601830267331242L;
    /**
     * Raw list. UserPreferences fills it with ActorId objects.
     */
    private List actorIds; // Ids of the actors whose preferences are retrieved

    public UserPreferencesOptions() {
        // Starts empty, so getActorIds returns null only after setActorIds(null).
        actorIds = new ArrayList();
    }

    /**
     * Sets a List of the Ids of the actors whose preferences are being retrieved.
     * The actors in the list are OpenPages Actors (Users or Groups).
     * @param actorIds The list of actor  Ids for which preferences are to be returned
     */
    public void setActorIds(List actorIds) {
        // Stores the caller's list by reference, so later changes to that list are seen here.
        this.actorIds = actorIds;
    }

    /**
     * Returns a List of the Ids of the actors whose preferences are being retrieved.
     * The actors in the list are OpenPages Actors (Users or Groups).
     * @return the list of actor Ids for which preferences are to be returned
     */
    public List getActorIds() {
        return actorIds;
    }

}

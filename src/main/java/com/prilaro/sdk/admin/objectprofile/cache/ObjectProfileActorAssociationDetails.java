package com.prilaro.sdk.admin.objectprofile.cache;

import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.security.ActorId;

import java.io.Serializable;
import java.util.List;

/**
 * Event payload for the association categories. Handlers use the first actor or the first profile,
 * depending on the category.
 */
public class ObjectProfileActorAssociationDetails implements Serializable
{
	private static final long serialVersionUID = -6926627147984387326L;

	private List<ActorId> actorIds;

	private List<ObjectProfileId> profileIds;

	/**
	 * Constructs the details of an actor/profile association event.
	 * 
	 * @param actorIds 
	 * @param profileIds 
	 */
	ObjectProfileActorAssociationDetails(List<ActorId> actorIds, List<ObjectProfileId> profileIds)
	{
		// The lists are stored as given, not copied. The createEventDetails factories pass in
		// fresh copies.
		this.actorIds = actorIds;
		this.profileIds = profileIds;
	}

	/**
	 * @return the actorIds
	 */
	public List<ActorId> getActorIds() 
	{
		return actorIds;
	}

	/**
	 * @return the profileIds
	 */
	public List<ObjectProfileId> getProfileIds() 
	{
		return profileIds;
	}
}

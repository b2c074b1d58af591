package com.prilaro.sdk.admin.objectprofile.cache;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.admin.AdminServiceException;
import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException;
import com.prilaro.sdk.admin.objectprofile.ActorObjectProfileAssociation;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileCache;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileOptions;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;
import com.prilaro.sdk.security.ActorId;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Cache for tracking the associations between an Actor and the profiles they are
 * associated to.  Uses getActorObjectProfileAssociations to seed the cache.
 */
public class ObjectProfileActorAssociationCache extends AbstractCache
{
	/**
	 * Key under which CacheUtil.getCache finds this cache; getCache and the static accessors
	 * depend on it.
	 */
	public static final String CACHE_ID = ObjectProfileActorAssociationCache.class.getName();

	/**
	 * Event categories handled by doCustomUpdate. Any other value makes doCustomUpdate reload the
	 * whole cache.
	 */
	public static final int EVENT_CATEGORY_ASSOCIATE_ACTORS = 0x20;
	public static final int EVENT_CATEGORY_ASSOCIATE_PROFILES = 0x21;
	public static final int EVENT_CATEGORY_DISSOCIATE_ACTORS = 0x22;
	public static final int EVENT_CATEGORY_DISSOCIATE_PROFILES = 0x23;
	public static final int EVENT_CATEGORY_ADD_PROFILE = 0x24;
	public static final int EVENT_CATEGORY_DELETE_PROFILE = 0x25;
	public static final int EVENT_CATEGORY_SET_PREFERRED_PROFILE = 0x26;
	
	// Map where key=actorId and value is a list of the objectProfileIds associated with the specified actorId
	private Map<ActorId, List<ObjectProfileId>> actorsToObjectProfiles;
 
	// Map where key=actorId and value=objectProfileId that represents the actor's preferred profile
	private Map<ActorId, ObjectProfileId> actorsToPreferredObjectProfiles;
	
	// Map where key=objectProfileId and value is a list of the actorIds associated with the specified profile
	// Used to handle cache update when a profiles is deleted (we need to determine which actors were assigned to the profile prior to profile delete)
	private Map<ObjectProfileId, List<ActorId>> objectProfilesToActors;
	
    private IAdminServiceDelegate adminService;

	private static final Logger auroraLogger = Logger.getLogger(ObjectProfileActorAssociationCache.class.getName());
	 

    /**
	 * Constructor for ObjectProfileActorAssociationCache
	 */
	public ObjectProfileActorAssociationCache() 
	{
		super(CACHE_ID);
	}

	@Override
	protected void initialize(SetupParams params) throws Exception 
	{	
		// get the Admin service
        this.adminService = (IAdminServiceDelegate) params.getService(IAdminServiceDelegate.class.getName());
 
		actorsToObjectProfiles = getDefaultMap();
		actorsToPreferredObjectProfiles = getDefaultMap();
		objectProfilesToActors = getDefaultMap();
	}

	@Override
	protected void loadCache() throws Exception 
	{
		// Every reload rebuilds all three maps from the admin service, so they are emptied first;
		// otherwise stale associations would survive.
		actorsToObjectProfiles.clear();
		actorsToPreferredObjectProfiles.clear();
		objectProfilesToActors.clear();
		
        ObjectProfileOptions options = new ObjectProfileOptions();
        options.setDepth(1);
        List<ObjectProfile> allProfiles = adminService.getObjectProfiles(options);
        for (ObjectProfile objectProfile : allProfiles) 
        {
			ObjectProfileId profileId = objectProfile.getObjectProfileId();
    		// One service call per profile, so a reload costs one round trip per existing profile.
    		List<ActorObjectProfileAssociation> associations = adminService.getActorObjectProfileAssociations(profileId); 
    		for (ActorObjectProfileAssociation association : associations) 
    		{
    			ActorId actorId = association.getActorId();
    			// cache the list of profiles assigned to the specified actor
   				List<ObjectProfileId> existingProfiles = actorsToObjectProfiles.get(actorId);
    			if (existingProfiles == null)
    			{
    				existingProfiles = new ArrayList<ObjectProfileId>();  
    				actorsToObjectProfiles.put(actorId, existingProfiles);
    			}
    			existingProfiles.add(profileId);   

    			// cache the list of actors assigned to the specified profile 
    			List<ActorId> existingActors = objectProfilesToActors.get(profileId);
    			if (existingActors == null)
    			{
    				existingActors = new ArrayList<ActorId>();  
    				objectProfilesToActors.put(profileId, existingActors);
    			}
    			existingActors.add(actorId);  
    			   
    			// If several associations of one actor are marked preferred, the profile processed
    			// last wins.
    			if (association.getIsPreferred())
    			{
    				actorsToPreferredObjectProfiles.put(actorId, profileId);
    			} 
    		} 
        } 
	}
	
	/**
	 * Gets the preferred ObjectProfileId for this actor, falling back to another enabled profile of the actor
	 * or to the fallback profile; returns null if none is usable
	 * @param actorId
	 * @return - ObjectProfileId - id of the preferred Profile for this actor
	 */
	public ObjectProfileId getPreferredProfile(ActorId actorId)
	{
		ObjectProfileId profileId = null;
		ObjectProfile profile = null;
		try
		{
			profileId = actorsToPreferredObjectProfiles.get(actorId);
			if (profileId != null)
			{
				profile = ObjectProfileCache.getProfile(profileId);
			}
			
			// go get another if current preferred profile is now disabled or null 
			if (profileId == null || profile.getIsDisabled())
			{
				// Reached when there is no cached preferred profile or it is disabled. The first
				// enabled profile in the actor's list, in list order, is taken.
				List<ObjectProfileId> idList = actorsToObjectProfiles.get(actorId);
				if (idList != null)
				{
					for (ObjectProfileId possibleId : idList)
					{
						profile = ObjectProfileCache.getProfile(possibleId);
						if (!profile.getIsDisabled())
						{
							// we found a new preferred profile
							// need to make this the new preferred profile in the db and cache
							adminService.setPreferredObjectProfile(actorId, possibleId);
							actorsToPreferredObjectProfiles.put(actorId, possibleId);
							
							return possibleId;
						}	 
					}		
				}
			}			

			// We only make it to this point if there is no viable preferred profile at this point ... 
			// So lets return the fallback - if one is demarcated and it isn't disabled
			if (profileId == null || profile.getIsDisabled())
			{
				// Reached only when no enabled profile was found in the actor's list. The fallback
				// is returned but never stored as the actor's preferred profile.
				ObjectProfile fallBackProfile = ObjectProfileCache.getFallbackProfile();
				if (fallBackProfile != null && !fallBackProfile.getIsDisabled())
				{
					profileId = fallBackProfile.getObjectProfileId();
				}
				else
				{
					profileId = null;
				}
			}
		}
		catch(Exception e)
		{
			// Any exception, including one from setPreferredObjectProfile, is logged. The method
			// then returns whatever profileId held at that point, which can be null or the
			// disabled preferred id.
			LoggerFactory.getLogger().warn("Failed to retrieve preferred profile", e);
		}
		return profileId;
	}
	
	/**
	 * Only the first actor and the first profile are used. Null or empty lists throw. The actor's
	 * profile list and the profile's actor list are not updated here.
	 */
	private void handleSetPreferredProfile(ObjectProfileActorAssociationDetails eventDetails)
	{
		// Only the first actor and the first profile are used
		actorsToPreferredObjectProfiles.put(eventDetails.getActorIds().get(0), eventDetails.getProfileIds().get(0));	
	}
	
	/**
	 * Returns the singleton instance of the Object Profile Actor Association Cache.
	 */
	public static ObjectProfileActorAssociationCache getCache() 
	{
		return (ObjectProfileActorAssociationCache) CacheUtil.getCache(CACHE_ID);
	}
	
	/**
	 * Gets a list of the objectProfileIds associated with the specified actorId (empty if they have no profiles assigned)
	 * Returns an unmodifiable copy of the list - NOT the instance of the cached list
	 * @param actorId
	 * @return - a copy of the list of objectProfileIds associated with the specified actor (never null)
	 */
	public static List<ObjectProfileId> getActorProfiles(final ActorId actorId)
	{
		final List<ObjectProfileId> objectProfiles = new ArrayList<ObjectProfileId>();
		final ObjectProfileActorAssociationCache cache = (ObjectProfileActorAssociationCache) CacheUtil.getCache(CACHE_ID);
		// The cached map is read under processLocked only while a load is in progress; otherwise
		// it is read directly. The entries are copied in both paths, so callers never get the
		// cached list itself.
		if (cache.isLoadInProgress()) 
		{
			cache.processLocked(new Runnable() 
			{
				@Override
				public void run() 
				{
					if (cache.actorsToObjectProfiles.get(actorId) != null)
					{
						objectProfiles.addAll(cache.actorsToObjectProfiles.get(actorId));
					} 
				} 
			});
		} 
		else 
		{
			if (cache.actorsToObjectProfiles.get(actorId) != null)
			{
				objectProfiles.addAll(cache.actorsToObjectProfiles.get(actorId));
			}
		}
		return Collections.unmodifiableList(objectProfiles);
	}
	
	/**
	 * Gets the preferred profile for the actorId specified or null if not present.  
	 * @param actorId
	 * @return the preferred profile, reverting to a new preferred profile if the current is null or disabled
	 */
	public static ObjectProfileId getActorPreferredProfile(final ActorId actorId)
	{
		// Single-element array so the anonymous Runnable can hand back its result; captured locals
		// must be effectively final.
		final ObjectProfileId[] profileId = new ObjectProfileId[1];
		final ObjectProfileActorAssociationCache cache = (ObjectProfileActorAssociationCache) CacheUtil.getCache(CACHE_ID);
		if (cache.isLoadInProgress()) 
		{
			cache.processLocked(new Runnable() 
			{
				@Override
				public void run() 
				{
					// getPreferredProfile may persist a new preferred profile, so this call can
					// write to the admin service.
					profileId[0] = cache.getPreferredProfile(actorId);
				} 
			});
		} 
		else 
		{
			profileId[0] = cache.getPreferredProfile(actorId);
		}
		return profileId[0];
	}	
	
	/**
	 * Gets a list of the ActorId objects associated with the specified objectProfileId (empty if there are no associations)
	 * Returns an unmodifiable copy of the list - NOT the instance of the cached list
	 * @param profileId
	 * @return - a copy of the list of actors associated with the specified profile (never null)
	 */
	public static List<ActorId> getActorAssociations(final ObjectProfileId profileId)
	{
		final List<ActorId> associatedActors = new ArrayList<ActorId>();
		final ObjectProfileActorAssociationCache cache = (ObjectProfileActorAssociationCache) CacheUtil.getCache(CACHE_ID);
		// Same locking rule as getActorProfiles. The profile's actor list is copied into the
		// returned unmodifiable list.
		if (cache.isLoadInProgress()) 
		{
			cache.processLocked(new Runnable() 
			{
				@Override
				public void run() 
				{
					if (cache.objectProfilesToActors.get(profileId) != null)
					{
						associatedActors.addAll(cache.objectProfilesToActors.get(profileId));
					} 
				} 
			});
		} 
		else 
		{
			if (cache.objectProfilesToActors.get(profileId) != null)
			{
				associatedActors.addAll(cache.objectProfilesToActors.get(profileId));
			}
		}
 
		return Collections.unmodifiableList(associatedActors);		
		
	}
	
	@Override
	protected void doCustomUpdate(int eventCategory, Object eventDetails) throws Exception 
	{
		switch (eventCategory)
		{
			// The association categories cast eventDetails to
			// ObjectProfileActorAssociationDetails; any other non-null type throws
			// ClassCastException. ADD_PROFILE and DELETE_PROFILE check the type first instead.
			case EVENT_CATEGORY_ASSOCIATE_ACTORS:
				if (eventDetails != null)
				{ 
					handleAssociateActors((ObjectProfileActorAssociationDetails) eventDetails);
				}
				else
				{
					auroraLogger.error("Unexpected null eventDetails object for EVENT_CATEGORY_ASSOCIATE_ACTORS");
				}
				break;
			case EVENT_CATEGORY_ASSOCIATE_PROFILES:
				if (eventDetails != null)
				{
					handleAssociateProfiles((ObjectProfileActorAssociationDetails) eventDetails);	
				}
				else
				{
					auroraLogger.error("Unexpected null eventDetails object for EVENT_CATEGORY_ASSOCIATE_PROFILES");
				}
				break;
			case EVENT_CATEGORY_DISSOCIATE_ACTORS:
				if (eventDetails != null)
				{
					handleDisassociateActors((ObjectProfileActorAssociationDetails) eventDetails);
				}
				else
				{
					auroraLogger.error("Unexpected null eventDetails object for EVENT_CATEGORY_DISSOCIATE_ACTORS");
				}
				break;
			case EVENT_CATEGORY_DISSOCIATE_PROFILES:
				if (eventDetails != null)
				{
					handleDisassociateProfiles((ObjectProfileActorAssociationDetails) eventDetails);	
				}
				else
				{
					auroraLogger.error("Unexpected null eventDetails object for EVENT_CATEGORY_DISSOCIATE_PROFILES");
				}
				break;
			case EVENT_CATEGORY_ADD_PROFILE :
				if (eventDetails instanceof ObjectProfile)
				{
					handleAddProfileUpdate((ObjectProfile) eventDetails);
				}
				else if (eventDetails == null)
				{
					auroraLogger.error("Unexpected null eventDetails object for EVENT_CATEGORY_ADD_PROFILE");
				}
				else 
				{
					auroraLogger.error("Unexpected eventDetails object for EVENT_CATEGORY_ADD_PROFILE " + eventDetails.getClass().getName());
				}
				break;	
				
			case EVENT_CATEGORY_DELETE_PROFILE :
				if (eventDetails instanceof ObjectProfileId)
				{
					handleDeleteProfileUpdate((ObjectProfileId) eventDetails);
				}
				else if (eventDetails == null)
				{
					auroraLogger.error("Unexpected null eventDetails object for EVENT_CATEGORY_DELETE_PROFILE");
				}
				else 
				{
					auroraLogger.error("Unexpected eventDetails object for EVENT_CATEGORY_DELETE_PROFILE " + eventDetails.getClass().getName());
				} 
				break;
				
			case EVENT_CATEGORY_SET_PREFERRED_PROFILE:
				if (eventDetails != null)
				{
					handleSetPreferredProfile((ObjectProfileActorAssociationDetails) eventDetails);
				}
				else
				{
					auroraLogger.error("Unexpected null eventDetails object for EVENT_CATEGORY_SET_PREFERRED_PROFILE");
				}
				break;			
				
			// An unknown category rebuilds everything from the admin service rather than being
			// ignored.
			default:  // For unexpected event types we will simply reload the cache
				loadCache();
				break;
		}	
	}
	
	private void handleDisassociateProfiles(ObjectProfileActorAssociationDetails eventDetails) throws AdminServiceException, ObjectProfileNotFoundException, RemoteException
	{  
		List<ActorId> actorIds = eventDetails.getActorIds();
		// A null or empty actor or profile list leaves the cache unchanged.
		if (actorIds == null || actorIds.size() <= 0 || eventDetails.getProfileIds() == null || eventDetails.getProfileIds().size() <= 0)
		{
			return;
		}
		
		// Only the first actor is used
		ActorId theActor = actorIds.get(0);
		if (actorsToObjectProfiles.containsKey(theActor))
		{
			List<ObjectProfileId> cachedProfileIds = actorsToObjectProfiles.get(theActor);
			// removeAll drops every occurrence of each event profile from the cached list, which
			// is changed in place.
			cachedProfileIds.removeAll(eventDetails.getProfileIds());
			actorsToObjectProfiles.put(theActor, cachedProfileIds);
		}
		
		// If we removed the actor's preferred profile, drop it from the cache
		if (actorsToPreferredObjectProfiles.containsKey(theActor))
		{
			ObjectProfileId cachedPreferredProfile = actorsToPreferredObjectProfiles.get(theActor);
			// Once the preferred entry is dropped, the next getPreferredProfile call picks and
			// saves a replacement.
			if (eventDetails.getProfileIds().contains(cachedPreferredProfile))
			{
				actorsToPreferredObjectProfiles.remove(theActor);
			} 
		}
		
		// object profiles to actors
		for (ObjectProfileId profileId : eventDetails.getProfileIds())
		{
			if (objectProfilesToActors.containsKey(profileId))
			{
				List<ActorId> actorsAssociatedToProfile = objectProfilesToActors.get(profileId);
				if (actorsAssociatedToProfile.contains(theActor))
				{
					actorsAssociatedToProfile.remove(theActor);
					objectProfilesToActors.put(profileId, actorsAssociatedToProfile);
				}
			}
		}
	}
	
	private void handleAssociateProfiles(ObjectProfileActorAssociationDetails eventDetails)	
	{
		List<ActorId> actorIds = eventDetails.getActorIds();
		if (actorIds == null || actorIds.size() <= 0 || eventDetails.getProfileIds() == null || eventDetails.getProfileIds().size() <= 0)
		{
			return;
		}
		
		// Only the first actor is used
		ActorId theActor = actorIds.get(0);
		// Merges the event profiles into the actor's list without duplicates; see
		// resetListOfProfileIds.
		List<ObjectProfileId> profilesForActor = resetListOfProfileIds(eventDetails.getProfileIds(), theActor);
		actorsToObjectProfiles.put(theActor, profilesForActor);
		
		// object profiles to actors
		for (ObjectProfileId profileId : eventDetails.getProfileIds())
		{
			if (objectProfilesToActors.containsKey(profileId))
			{
				List<ActorId> actorsAssociatedToProfile = objectProfilesToActors.get(profileId);
				if (!actorsAssociatedToProfile.contains(theActor))
				{
					actorsAssociatedToProfile.add(theActor);
					objectProfilesToActors.put(profileId, actorsAssociatedToProfile);
				}
			}
			else
			{
				// The new list gets every actor in the event, not only theActor.
				List<ActorId> actors = new ArrayList<ActorId>();
				actors.addAll(eventDetails.getActorIds());
				objectProfilesToActors.put(profileId, actors);
			}
		}
	}
	 
	private void handleDisassociateActors(ObjectProfileActorAssociationDetails eventDetails)  throws AdminServiceException, ObjectProfileNotFoundException, RemoteException
	{
		List<ObjectProfileId> profileIds = eventDetails.getProfileIds();
		if (profileIds == null || profileIds.size() <= 0 || eventDetails.getActorIds() == null || eventDetails.getActorIds().size() <= 0)
		{
			return;
		}
		
		// Only the first profile is used
		ObjectProfileId theProfile = profileIds.get(0);
		// If the profile is not cached, an empty list is created and stored at the end, so the
		// profile becomes a key either way.
		List<ActorId> cachedActorsForProfile = objectProfilesToActors.get(theProfile);
		if (cachedActorsForProfile == null)
		{
			cachedActorsForProfile = new ArrayList<ActorId>();
		}
		for(ActorId actorId : eventDetails.getActorIds())
		{
			if (actorId != null)
			{
				if (actorsToObjectProfiles.containsKey(actorId))
				{
					List<ObjectProfileId> cachedProfileIds = actorsToObjectProfiles.get(actorId);
					// Every event profile is removed from the actor's list. Only theProfile is
					// checked against the preferred profile, and only theProfile's actor list is
					// updated.
					cachedProfileIds.removeAll(eventDetails.getProfileIds());
					actorsToObjectProfiles.put(actorId, cachedProfileIds);
				}
	
				// If we removed the actor's preferred profile, drop it from the cache
				if (actorsToPreferredObjectProfiles.containsKey(actorId))
				{
					ObjectProfileId cachedPreferredProfile = actorsToPreferredObjectProfiles.get(actorId);

					if (theProfile.equals(cachedPreferredProfile))
					{
						actorsToPreferredObjectProfiles.remove(actorId);
					} 
				}			
				
				if (cachedActorsForProfile.contains(actorId))
				{
					cachedActorsForProfile.remove(actorId);	
				}			
			}
		} 
		objectProfilesToActors.put(theProfile, cachedActorsForProfile);
	}
	
	private void handleAssociateActors(ObjectProfileActorAssociationDetails eventDetails) throws AdminServiceException, ObjectProfileNotFoundException, RemoteException
	{
		List<ObjectProfileId> profileIds = eventDetails.getProfileIds();
		if (profileIds == null || profileIds.size() <= 0 || eventDetails.getActorIds() == null || eventDetails.getActorIds().size() <= 0)
		{
			return;
		}
		
		// Only the first profile is used for the profile to actors mapping
		ObjectProfileId theProfile = profileIds.get(0);
		for(ActorId actorId : eventDetails.getActorIds())
		{
			// Each actor gets all event profiles merged into its list, but only theProfile's actor
			// list receives the actors.
			List<ObjectProfileId> profilesForActor = resetListOfProfileIds(profileIds, actorId);
			actorsToObjectProfiles.put(actorId, profilesForActor);
			// Actors are not assigned preferred profiles here
			if (objectProfilesToActors.containsKey(theProfile))
			{
				List<ActorId> actorsAssociatedToProfile = objectProfilesToActors.get(theProfile);
				if (!actorsAssociatedToProfile.contains(actorId))
				{
					actorsAssociatedToProfile.add(actorId);
					objectProfilesToActors.put(theProfile, actorsAssociatedToProfile);
				}
			}
			else
			{
				List<ActorId> actorsAssociatedToProfile = new ArrayList<ActorId>();
				actorsAssociatedToProfile.add(actorId);
				objectProfilesToActors.put(theProfile, actorsAssociatedToProfile);	
			}
		} 
	}
	
	/**
	 * Merges profileIds into the actor's cached list without adding duplicates, keeping the
	 * existing order. The cached list, if any, is changed in place and returned; otherwise a new
	 * list is returned that the caller must put. Example: cached [A, B] plus [B, C] gives [A, B,
	 * C].
	 */
	private List<ObjectProfileId> resetListOfProfileIds(List<ObjectProfileId> profileIds, ActorId actorId)
	{
		List<ObjectProfileId> profilesForActor = actorsToObjectProfiles.get(actorId);
		if (profilesForActor == null)
		{
			profilesForActor = new ArrayList<ObjectProfileId>();
		} 
		for(ObjectProfileId profileId : profileIds)
		{
			if (!profilesForActor.contains(profileId))
			{
				profilesForActor.add(profileId);
			}
		} 
		return profilesForActor;
	}
	
	private void handleAddProfileUpdate(ObjectProfile newProfile)
	{
		if (newProfile == null)
		{
			return;
		}
		// Registers the new profile with an empty actor list; an existing entry is left unchanged.
		if (!objectProfilesToActors.containsKey(newProfile.getObjectProfileId()))
		{
			objectProfilesToActors.put(newProfile.getObjectProfileId(), new ArrayList<ActorId>());
		} 
	}
	
	private void handleDeleteProfileUpdate(ObjectProfileId deletedProfile) throws AdminServiceException, ObjectProfileNotFoundException, RemoteException
	{
		if (deletedProfile == null)
		{
			return;
		}
		
		// Need to do two things with the deletedProfile
		// First - iterate through the actors assigned to the deletedProfile and remove the profile from the actor
		// Second - remove the profile from the cache
		if (objectProfilesToActors.containsKey(deletedProfile))
		{
			List<ActorId> cachedActorsForProfile = objectProfilesToActors.get(deletedProfile);
			// The loop only changes the other maps, so iterating this list is not disturbed. The
			// profile key is removed after the loop.
			for(ActorId actorId : cachedActorsForProfile)
			{ 			
				if (actorsToObjectProfiles.containsKey(actorId))
				{
					List<ObjectProfileId> cachedProfileIds = actorsToObjectProfiles.get(actorId);
					// List.remove(Object) drops only the first occurrence of the profile id.
					cachedProfileIds.remove(deletedProfile);
					actorsToObjectProfiles.put(actorId, cachedProfileIds);
				} 
				
				if (actorsToPreferredObjectProfiles.containsKey(actorId))
				{
					ObjectProfileId cachedPreferredProfile = actorsToPreferredObjectProfiles.get(actorId);

					// A removed preferred entry is replaced by the next getPreferredProfile call.
					if (deletedProfile.equals(cachedPreferredProfile))
					{
						actorsToPreferredObjectProfiles.remove(actorId);
					} 
				}		
			}
			objectProfilesToActors.remove(deletedProfile);
		}
	}

	@Override
	public String toString() 
	{
		// Reports map sizes and cached profile ids only, not the association lists.
		return "ObjectProfileActorAssociationCache ["		
			+ ((actorsToObjectProfiles != null) ? ("actorsToObjectProfiles=" + actorsToObjectProfiles.size() + ", ") : "")
			+ ((actorsToPreferredObjectProfiles != null) ? ("actorsToPreferredObjectProfiles=" + actorsToPreferredObjectProfiles.size() + ", ") : "")
			+ ((objectProfilesToActors != null) ? ("objectProfilesToActors=" + objectProfilesToActors.size() + ", ") : "")
			+ ((objectProfilesToActors != null) ? ("cached objectProfileIds=" + objectProfilesToActors.keySet()) : "")
			+ "]";
	}
		
	/**
	 * The factories copy the given lists, so later changes by the caller do not reach the event
	 * details. The details constructor is package-private.
	 */
	public static ObjectProfileActorAssociationDetails createEventDetails(ObjectProfileId objectProfileId, List<ActorId> actorIds)
	{
		List<ObjectProfileId> profileIdList = new ArrayList<ObjectProfileId>(1);
		profileIdList.add(objectProfileId);
		
		List<ActorId> actorIdList = new ArrayList<ActorId>();
		actorIdList.addAll(actorIds);
		return new ObjectProfileActorAssociationDetails(actorIdList, profileIdList);
	}
	
	public static ObjectProfileActorAssociationDetails createEventDetails(ActorId actorId, List<ObjectProfileId> profileIdList)
	{
		List<ActorId> actorIdList = new ArrayList<ActorId>(1);
		actorIdList.add(actorId);
		List<ObjectProfileId> profileIdsList = new ArrayList<ObjectProfileId>();
		profileIdsList.addAll(profileIdList);
		return new ObjectProfileActorAssociationDetails(actorIdList, profileIdsList);
	}
	
	public static ObjectProfileActorAssociationDetails createEventDetails(ActorId actorId, ObjectProfileId profileId)
	{
		List<ActorId> actorIdList = new ArrayList<ActorId>(1);
		actorIdList.add(actorId);
		
		List<ObjectProfileId> profileIdsList = new ArrayList<ObjectProfileId>();
		profileIdsList.add(profileId);
		return new ObjectProfileActorAssociationDetails(actorIdList, profileIdsList);
	}
}

package com.prilaro.sdk.admin.objectprofile.cache;

import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.util.ConcurrentMap;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileResourceAssociation;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;
import com.prilaro.sdk.repository.ResourceId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Read-only index of object profile resource associations, filled by loadCache and reached through
 * the static accessors via getCache.
 */
public class ObjectProfileResourceAssociationCache extends AbstractCache 
{
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2002, 2009.";

	/**
	 * The unique cache identifier, the fully qualified name of this class.
	 */
	public static final String CACHE_ID = ObjectProfileResourceAssociationCache.class.getName();
	
	/**************************** CACHE DATA *****************************/
	
	/**
	 * The service object for retrieving non-cached calls.
	 */
	private IAdminServiceDelegate service;

	/**
	 * Keyed by profile ID, then by association type; each list keeps the associations in the order
	 * the service returned them.
	 */
	private Map<ObjectProfileId,Map<Integer,List<ObjectProfileResourceAssociation>>> associationsByProfileAndType;
	
	/**
	 * Used as a set: each key maps to itself, and only non-null resource IDs are stored.
	 */
	private Map<ResourceId,ResourceId> resources;

	/**
	 * Constructor.
	 */
	public ObjectProfileResourceAssociationCache()
	{
		super(CACHE_ID);
	}

	/**
	 * (non-Javadoc)
	 * @see com.prilaro.sdk.cache.AbstractCache#initialize(com.prilaro.sdk.cache.SetupParams)
	 */
	@Override
	protected void initialize(SetupParams params) throws Exception
	{
		// Set up the service.
		service = (IAdminServiceDelegate)params.getService(IAdminServiceDelegate.class.getName());
		
		// Initialize cache data.
		associationsByProfileAndType = getDefaultMap();
		resources = getDefaultMap();
	}
	
	/**
	 * Gets a list of the resource associations for an object profile, regardless of the association
	 * type.
	 * 
	 * @param profileId The ID of the profile
	 * @return A list of the resource associations, or null if no associations have been set up
	 * for the specified profile.
	 */
	public static List<ObjectProfileResourceAssociation> getAssociations(ObjectProfileId profileId)
	{
		Map<Integer,List<ObjectProfileResourceAssociation>> associationMap;

		// The static accessors fetch the registered instance on every call, so they need the cache
		// to be registered under CACHE_ID.
		associationMap = getCache().associationsByProfileAndType.get(profileId);
		
		if(associationMap == null)
		{
			return null;
		}
		else
		{
			// A fresh list on each call, so callers may change it; types come in the inner map's
			// iteration order. Null means the profile has no associations. A non-null result is
			// never empty, because a profile entry is only created when an association is added.
			List<ObjectProfileResourceAssociation> result = new ArrayList<ObjectProfileResourceAssociation>();
			for(List<ObjectProfileResourceAssociation> associations : associationMap.values())
			{
				result.addAll(associations);
			}
			return result;
		}
	}
	
	/**
	 * Gets a list of the resource associations of the specified type for an object profile.
	 * 
	 * @param profileId The ID of the profile
	 * @param type The association type.
	 * @return A list of the resource associations, or null if none have been set up
	 * for the specified profile and type.
	 */
	public static List<ObjectProfileResourceAssociation> getAssociations(ObjectProfileId profileId, int type)
	{
		Map<Integer,List<ObjectProfileResourceAssociation>> associationMap;

		associationMap = getCache().associationsByProfileAndType.get(profileId);
		
		if(associationMap == null)
		{
			return null;
		}
		else
		{
			// Returns the cached list itself, not a copy, so changes made by the caller affect
			// later lookups. Null if the profile has no associations of this type.
			return associationMap.get(type);
		}
	}
	
	/**
	 * Indicates whether the specified resource is associated with at least one OP.
	 * 
	 * @param resourceId ID of the resource.
	 * @return true if the resource is associated with at least one OP.
	 */
	public static boolean containsResource(ResourceId resourceId)
	{
		return getCache().resources.containsKey(resourceId);
	}
	
	@Override
	protected void loadCache() throws Exception
	{
		// Both maps are filled from this one service call; service and the maps must already be
		// set by initialize.
		List<ObjectProfileResourceAssociation> all = service.getAllResourceAssociations();
		for(ObjectProfileResourceAssociation association : all)
		{
			ObjectProfileId profileId = association.getObjectProfileId();
			int type = association.getType();
			
			Map<Integer,List<ObjectProfileResourceAssociation>> profileMap = associationsByProfileAndType.get(profileId);
			if(profileMap == null)
			{
				// The inner map is created the first time a profile appears.
				profileMap = new ConcurrentMap<Integer,List<ObjectProfileResourceAssociation>>();
				associationsByProfileAndType.put(profileId, profileMap);
			}
			
			List<ObjectProfileResourceAssociation> typeList = profileMap.get(type);
			if(typeList == null)
			{
				typeList = new ArrayList<ObjectProfileResourceAssociation>();
				profileMap.put(type, typeList);
			}
			typeList.add(association);
			
			// Associations without a resource are still indexed by profile and type, but never
			// make containsResource return true.
			if(association.getResourceId() != null)
			{
				resources.put(association.getResourceId(),association.getResourceId());
			}
		}
	}
	
	/**
	 * Gets the instance of this cache.
	 * 
	 * @return The cache.
	 */
	public static ObjectProfileResourceAssociationCache getCache()
	{
		return (ObjectProfileResourceAssociationCache)CacheUtil.getCache(CACHE_ID);
	}
}

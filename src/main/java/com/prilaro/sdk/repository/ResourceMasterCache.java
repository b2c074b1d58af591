package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.objectid.MessageId;
import com.prilaro.aurora.common.valueobject.ResourceNodeSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.cache.CacheManager;
import com.prilaro.sdk.common.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Process-wide cache of ResourceCacheInfo keyed by the decimal string of a resource id, so id 42
 * is stored under "42". Every put, get and remove builds the key the same way. All members are
 * static, and the cache is set up once in the static block.
 */
public class ResourceMasterCache
{

	// variables
	private static final String CACHE_CAPACITY_KEY = "cache.resource.capacity";
	/**
	 * Used when cache.resource.capacity is not set, and parsed with Integer.parseInt.
	 */
	private static final String DEFAULT_CACHE_CAPACITY = "10000";

	// declare the cache
	private static CacheManager cache = null;
	
	// debugging switch
	private static boolean isDebugOn = false;

	// initialize the cache here
	static
	{
		// initialize the Aurora env
		AuroraEnv.setup();
		
		// determine if debugging should be turned on
		isDebugOn = new Boolean(AuroraEnv.getProperty("cache.resource.debug.on", "false").toLowerCase()).booleanValue();
		
		debug("Initializing cache ...");
		
		// Capacity parsing, cache creation and JMS setup share one try. Any exception here is only
		// reported through debug, and class loading still completes.
		try
		{
			// get the cache capacity
			String strCapacity = AuroraEnv.getProperty(CACHE_CAPACITY_KEY, DEFAULT_CACHE_CAPACITY);
			int cacheCapacity = Integer.parseInt(strCapacity);
			
			debug("Cache capacity: " + cacheCapacity);
			
			// create the cache given the capacity
			cache = new CacheManager(cacheCapacity);
			
			// JMS ENABLED ??
			boolean jmsEnabled = new Boolean(AuroraEnv.getProperty("cache.resource.jms.enabled").toLowerCase()).booleanValue();
			
			debug("JMS ENABLED = " + jmsEnabled);
			
			// new Boolean(String) is true only for "true", ignoring case, so any other value
			// leaves JMS off.
			if (jmsEnabled)
			{
				// The general jms settings are copied under the cache.cluster.jms keys that
				// addJMSListener receives. Properties rejects a null value with
				// NullPointerException, so one missing setting ends in the catch below and no
				// listener is added.
				Properties p = new Properties();
			
				p.put("cache.cluster.jms.debug.on", AuroraEnv.getProperty("cache.resource.debug.on", "false"));
				p.put("cache.cluster.jms.initialcontext.factory", AuroraEnv.getProperty("jms.initialcontext.factory"));
				p.put("cache.cluster.jms.providerurl", AuroraEnv.getProperty("jms.providerurl"));
				// The topic factory key is filled from the non-transactional connection factory
				// setting.
				p.put("cache.cluster.jms.topic.factory", AuroraEnv.getProperty("jms.nontx.connection.factory"));
				p.put("cache.cluster.jms.topic.name", AuroraEnv.getProperty("jms.topic.ResourceCacheTopic"));
			
				// add the JMS listener
				debug("Adding JMS listener ...");
				cache.addJMSListener(p);
				
				debug("JMS listener ADDED.");
			}
		}
		catch (Exception e)
		{
			// do nothing here ... continue without JMS
			debug("JMS LISTENER NOT INITIALIZED ... ERROR:\n" + e.toString());
		}
	}

	/**
	 * Package-private; every member of this class is static.
	 */
	ResourceMasterCache()
	{
		super();

		// empty
	}

	/**
	 * 
	 * @param info
	 */
	private static void put(ResourceCacheInfo info)
	{
		// add the object to the cache
		cache.put(String.valueOf(info.getResource().getResourceId().getId()), info);
	
		debug("PUT [" + info.getResource().getResourceId().getId() + "] " + info.getResource().getFullPath());
	}

	/**
	 * 
	 * @param rId
	 * @return
	 */
	private static ResourceCacheInfo get(ResourceId rId)
	{
		// get the object from the cache
		ResourceCacheInfo obj = (ResourceCacheInfo) cache.get(String.valueOf(rId.getId()));
		
		if (obj != null)
			debug("GOT [" + obj.getResource().getResourceId().getId() + "] " + obj.getResource().getFullPath());
		else
			debug("GOT [NULL:ID=" + rId.getId() + "]");
		
		return obj;
	}

	/**
	 * 
	 * @param resource
	 */
	public synchronized static void put(ResourceSummary resource)
	{
		// call the internal put
		put(resource, true);
	}

	/**
	 * 
	 * @param resource
	 * @param addResource
	 */
	static void put(ResourceSummary resource, boolean addResource)
	{
		// With addResource false, only ids already cached are refreshed, while the public put
		// always passes true. A full Resource is first reduced to a ResourceSummary built from its
		// summary VO, so the cache holds summaries.
		if (get(resource.getResourceId()) != null || (addResource))
		{
			// clean it up for cache
			ResourceSummary cleanedResource = cleanupResource(resource);
			
			// retrieve from the cache
			ResourceCacheInfo info = get(cleanedResource.getResourceId());

			// Reusing the cached info keeps whatever change state it already records; only its
			// resource is replaced.
			if (info == null)
			{
				info = new ResourceCacheInfo(cleanedResource);
			}
			else
			{
				info.setResource(cleanedResource);
			}

			// put to cache
			put(info);
		}
	}

	/**
	 * 
	 * @param resourceId
	 */
	static void remove(ResourceId resourceId)
	{
		// removes the object represented by key from the cache
		cache.remove(String.valueOf(resourceId.getId()));
		
		debug("REMOVE [" + resourceId.getId() + "]");
	}

	/**
	 *  
	 * @param resource
	 */
	private static ResourceSummary cleanupResource(ResourceSummary resource)
	{
		// declare a temporary new resource (report)
		ResourceSummary r_summary;

		// check the type
		if (resource instanceof Resource)
		{
			// retrieve the DTO
			ResourceSummaryVO summaryVO = resource.getResourceSummaryVO();
	
			// create the new report ( summary )
			r_summary = new ResourceSummary(summaryVO);
		}
		else
		{
			// just return the resource coming in
			r_summary = resource;
		}
			
		// return the cleaned up resource
		return r_summary;
	}

	/**
	 * 
	 * @param session
	 * @param resourceId
	 * @return
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws AccessDeniedException
	 * @throws ResourceNotFoundException
	 * @throws ValidationException
	 */
	public static ResourceCacheInfo get(
		OpenpagesSession session, 
		ResourceId resourceId)	
			throws 
				OpenpagesSessionException, 
				OpenpagesServiceException, 
				AccessDeniedException, 
				ResourceNotFoundException, 
				ValidationException
	{
		// check the session
		if (session == null)
			throw new IllegalArgumentException("session is null");
			
		// check the object id
		if (resourceId == null)
		{
			// A null session is an argument error. A null id becomes a ValidationException whose
			// text comes from the admin service, which is why the session is checked first.
			throw new ValidationException(null,
				session.getAdminService().getErrorMessage(
					new MessageId(-103L)),
				null,
				null);
		}
			
		//
		// retrieve the object from the cache
		//
		
		// retrieve from cache
		ResourceCacheInfo info = get(resourceId);
		
		// On a miss the summary is fetched from the server, cached, and read back, so the caller
		// receives what the cache holds. A hit is refetched only when its last lock change is
		// after its retrieval date; other change marks do not force a refetch here.
		if (info == null)
		{
			// declare a resource summary
			ResourceSummary summary = null;

			// retrieve the repository service
			RepositoryService service = session.getRepositoryService();

			// retrieve the resource summary from the server
			summary = service.getResourceSummary(resourceId);
				
			debug("RETRIEVED NEW [" + summary.getResourceId().getId() + "] " + summary.getFullPath());
			
			// create the new cache info
			info = new ResourceCacheInfo(summary);
			
			// add to cache
			put(info);
			
			// re-get from the cache
			info = get(resourceId);
		}
		else if (info.lastLockChangeDate().after(info.getRetrievedDate()))
		{
			// declare a resource summary
			ResourceSummary summary = null;

			// retrieve the repository service
			RepositoryService service = session.getRepositoryService();

			// retrieve the resource summary from the server
			summary = service.getResourceSummary(resourceId);
			
			// set the resource summary into the cache info
			info.setResource(summary);
			
			// add to cache
			put(info);
			
			// re-get from the cache
			info = get(resourceId);
		}

		// return the cache object
		return info;
	}

	/**
	 * 
	 * @param resourceId
	 */
	static void systemPropChangeEvent(ResourceId resourceId)
	{
		// retrieve the cache info
		ResourceCacheInfo info = get(resourceId);
		
		// check object
		if (info != null)
		{
			// Change events only mark entries already cached, and an id not in the cache is
			// ignored. The marked info is put back so the cache holds the update.
			debug("SYSTEM PROP CHANGE [" + info.getResource().getResourceId().getId() + "] " + info.getResource().getName());

			// set the system prop change
			info.systemPropChange();
			
			// add to cache
			put(info);
		}
	}

	/**
	 * 
	 * @param resourceId
	 */
	static void customPropChangeEvent(ResourceId resourceId)
	{
		// retrieve the cache info
		ResourceCacheInfo info = get(resourceId);
		
		// check object
		if (info != null)
		{
			debug("CUSTOM PROP CHANGE [" + info.getResource().getResourceId().getId() + "] " + info.getResource().getName());

			// set the custom prop change
			info.customPropChange();
			
			// add to cache
			put(info);
		}
	}

	/**
	 * 
	 * @param resourceId
	 */
	static void pathChangeEvent(ResourceId resourceId)
	{
		// retrieve the cache info
		ResourceCacheInfo info = get(resourceId);
		
		// check object
		if (info != null)
		{
			debug("PATH CHANGE [" + info.getResource().getResourceId().getId() + "] " + info.getResource().getName());
			
			// set the path change
			info.pathChange();
			
			// add to cache
			put(info);
		}
	}

	/**
	 * 
	 * @param resourceId
	 */
	static void associationChangeEvent(ResourceId resourceId)
	{
		// retrieve the cache info
		ResourceCacheInfo info = get(resourceId);
		
		// check object
		if (info != null)
		{
			debug("ASSOCIATION CHANGE [" + info.getResource().getResourceId().getId() + "] " + info.getResource().getName());
			
			// set the association change
			info.associationChange();
			
			// add to cache
			put(info);
		}
	}

	/**
	 * 
	 * @param resourceIds
	 */
	static void associationChangeEvent(List resourceIds)
	{
		// The list is handed to a synchronizer started here rather than applied in this call. The
		// same holds for the acl, contents, delete and tree-lock variants.
		new AssociationCacheSynchronizer(resourceIds).start();
	}

	/**
	 * 
	 * @param resourceId
	 */
	static void aclChangeEvent(ResourceId resourceId)
	{
		// retrieve the cache info
		ResourceCacheInfo info = get(resourceId);
		
		// check object
		if (info != null)
		{
			debug("ACL CHANGE [" + info.getResource().getResourceId().getId() + "] " + info.getResource().getName());
			
			// set the acl change
			info.aclChange();
			
			// add to cache
			put(info);
		}
	}

	/**
	 * 
	 * @param resourceIds
	 */
	static void aclChangeEvent(List resourceIds)
	{
		new AclCacheSynchronizer(resourceIds).start();
	}

	/**
	 * 
	 * @param resourceId
	 */
	static void lockChangeEvent(ResourceId resourceId)
	{
		// retrieve the cache info
		ResourceCacheInfo info = get(resourceId);
		
		// check object
		if (info != null)
		{
			debug("LOCK CHANGE [" + info.getResource().getResourceId().getId() + "] " + info.getResource().getName());

			// set the lock change
			info.lockChange();
			
			// add to cache
			put(info);
		}
	}

	/**
	 * 
	 * @param resourceId
	 */
	static void contentsChangeEvent(ResourceId resourceId)
	{
		// retrieve the cache info
		ResourceCacheInfo info = get(resourceId);
		
		// check object
		if (info != null)
		{
			// set the contents change
			info.contentsChange();
			
			// add to cache
			put(info);
		}
	}

	/**
	 * 
	 * @param resourceSummaries
	 */
	static void contentsChangeEvent(List resourceSummaries)
	{
		new FolderContentCacheSynchronizer(resourceSummaries).start();
	}

	/**
	 * 
	 * @param node
	 * @param includeContentTypes
	 */
	static void deleteResourceEvent(
		ResourceNodeSummaryVO node, 
		ArrayList includeContentTypes, 
		boolean treeDelete)
	{
		// create a new list
		List nodes = new ArrayList();
		
		// add the node to the list
		nodes.add(node);
		
		// create and start the cache synchronizer
		new DeleteResourceCacheSynchronizer(nodes, includeContentTypes, treeDelete).start();
	}

	/**
	 * 
	 * @param resourceNodeSummaries
	 * @param includeContentTypes
	 */
	static void deleteResourceEvent(List resourceNodeSummaries, List includeContentTypes, boolean treeDelete)
	{
		// The single-node overload reaches the same synchronizer with a one-element list;
		// treeDelete is passed through unchanged.
		new DeleteResourceCacheSynchronizer(resourceNodeSummaries, includeContentTypes, treeDelete).start();
	}

	/**
	 * 
	 * @param node
	 */
	static void treeLockChangeEvent(ResourceNodeSummaryVO node)
	{
		new TreeLockCacheSynchronizer(node).start();
	}
	
	/**
	 * 
	 * @param message
	 */
	private static void debug(Object message)
	{
		// Callers build the message even when debugging is off. Output goes to standard out only
		// when cache.resource.debug.on is "true".
		if (isDebugOn)
			System.out.println("R-MASTER-CACHE: " + message.toString());
	}
}

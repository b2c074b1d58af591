package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.util.ConcurrentMap;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.I18NObjectStringCache;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * Utility class that provides the AssetType information from 
 * the cache.
 */
public class AssetTypeCache extends AbstractCache
{
	private static IRepositoryServiceDelegate rsa;

	/**
	 * Four views of one load: asset types by id, by name and by sort key, and root folders by
	 * asset type id. initAssetTypesCache clears and refills all four together.
	 */
	private static ConcurrentMap assetTypeIdCache, assetTypeNameCache,
		sortedList, assetTypeRootFolderIdCache;

	private static boolean		initialized		= false;
	private static boolean		initNeeded		= false;	// indicates whether init code needs to be run
	private static Date			lastRefreshedAt;
	private static Throwable	error;
	private static int			refInterval		= 30*60; //seconds
	private static final String	CACHE_ID = AssetTypeCache.class.getName();
	private static Long refreshTimesCounter = new Long(0);

	static
	{
		// create the cache monitor for this instance of the class
		CacheMonitor.getInstance( CACHE_ID );
	}

	/**
	 * Initializes the cache with the default refresh interval of 30 minutes.
	 * 
	 * @param repositoryService
	 */
	public static synchronized void initialize( IRepositoryServiceDelegate repositoryService ) {
		initialize( repositoryService, 30*60 );
	}

	/**
	 * 
	 * @param repositoryService
	 * @param refreshInterval in seconds
	 */
	public static synchronized void initialize( IRepositoryServiceDelegate repositoryService, int refreshInterval )
	{
		// Only the first call stores the repository delegate. Later calls keep it, but they still
		// reset the interval, the refresh time and the dependent caches.
		if(!initialized)
		{
			rsa	= repositoryService;
			initialized		= true;
			initNeeded		= true;
		}

		refInterval = refreshInterval;
		lastRefreshedAt = new Date(System.currentTimeMillis() - refInterval - 1000);	// minus 1 second so that diff is greater than refresh interval
		// The dependent caches get the same interval. getContentTypes reads its results from
		// ContentTypeCache.
		ContentTypeCache.initialize( repositoryService, refreshInterval );
		BundleDefinitionCache.initialize( repositoryService, refreshInterval );
	}

	public static void setRefreshInterval(int refreshInterval)
	{
		refInterval	= refreshInterval;
	}

	public static AssetTypeVO getAssetType(AssetTypeId assetTypeId) throws CacheException
	{		
		if(!initialized)
		{
			throw new CacheException("Please initialize the cache first.");
		}
		doRefresh();
		// The null check comes after doRefresh, so even a null id can trigger a load or throw the
		// stored error.
		if ( assetTypeId == null )
			return null;
		return (AssetTypeVO) assetTypeIdCache.get( assetTypeId );
	}

	public static AssetTypeVO getAssetType(String name) throws CacheException
	{
		if(!initialized)
		{
			throw new CacheException("Please initialize the cache first.");
		}
		doRefresh();
		if ( name == null )
			return null;
		return (AssetTypeVO) assetTypeNameCache.get( name );
	}

	public static Resource getRootFolder(AssetTypeId assetTypeId) throws CacheException
	{
		
		if(!initialized)
		{
			throw new CacheException("Please initialize the cache first.");
		}
		doRefresh();
		if ( assetTypeId == null )
			return null;
		Resource rootFolder = (Resource) assetTypeRootFolderIdCache
			.get( assetTypeId );
		return rootFolder;
	}
	
	/**
	 * Returns a new list in sortedList order, so callers can change it without affecting the
	 * cache.
	 */
	public static ArrayList getAssetTypes() throws CacheException
	{
		
		if(!initialized)
		{
			throw new CacheException("Please initialize the cache first.");
		}
		doRefresh();
		ArrayList assetTypes = new ArrayList();
		assetTypes.addAll( sortedList.values() );
		return assetTypes;
	}
	
	public static ArrayList getContentTypes(AssetTypeId assetTypeId) throws CacheException
	{
		if(!initialized)
		{
			throw new CacheException("Please initialize the cache first.");
		}
		doRefresh();
		// An unknown id gives an empty list rather than null.
		AssetTypeVO assetType = (AssetTypeVO) assetTypeIdCache.get( assetTypeId );
		if ( assetType == null )
			return new ArrayList();
		return ContentTypeCache.getContentTypes( assetType.getContentTypeIds() );
	}

	/**
	 * Refresh the AssetType related information for the given AssetTypes 
	 * as well as other objects on the dependent objects.
	 * In addition - also refresh I18N messages and SDK MetadataCache   
	 * @param idList the AssetType ids
	 */
	public static void refresh(List idList)
	{
		// The whole cache is reloaded whatever ids are given. The ids only choose what the SDK
		// caches, the listeners and RTDefinitionCache refresh. A null list throws only after the
		// reload has run.
		refreshCache();

		//update sdk cache for i18n string;
		List	l = new ArrayList();
		for(int i=0; i<idList.size(); i++)
		{
			AssetTypeId assetTypeId = (AssetTypeId) idList.get( i );
			l.add(ObjectIdMapper.getSDKContentTypeId(assetTypeId));
		}
		I18NObjectStringCache.getCache().doRefresh( 3, l);
	
		//update sdk cache for object metadata
		MetadataCache.refreshContentTypes(new ArrayList());
		
		
		//notify listeners		
		CacheListenerNotifier.notify( 2, l );
		
		//refresh SARF
		RTDefinitionCache.refreshContentTypes(l);
		
	}
	
	/**
	 * Refresh the AssetType related information for the given AssetType 
	 * as well as other objects on the dependent objects.
	 * In addition - also refresh I18N messages and SDK MetadataCache   
	 * @param assetTypeId the AssetType id
	 */
	public static void refresh(AssetTypeId assetTypeId)
	{

		refreshCache();
		
		//update sdk cache for i18n string;
		List	l = new ArrayList();
		l.add(ObjectIdMapper.getSDKContentTypeId(assetTypeId));
		I18NObjectStringCache.getCache().doRefresh( 201, ObjectIdMapper.getSDKContentTypeId(assetTypeId) );
				
		//update sdk cache for object metadata
		MetadataCache.refreshContentTypes(new ArrayList());
		
		//notify listeners		
		CacheListenerNotifier.notify( 2, l );
		
		//refresh SARF
		RTDefinitionCache.refreshContentTypes(l);
	}

	static void refreshCache()
	{
		boolean needRefresh = false;
		try
		{
			// A reload runs only when lock() returns false. If lock() throws, needRefresh stays
			// false and nothing is reloaded.
			needRefresh = ! CacheMonitor.getInstance( CACHE_ID ).lock();
		}
		catch ( Exception ex )
		{
			// shouldn't get an exception now.
		}
		if ( needRefresh )
		{
			long refreshTimes = getRefreshTimes( refreshTimesCounter );
			long startTime = logEnter( AssetTypeCache.class, refreshTimes );
			// initAssetTypesCache catches every Throwable, so release() below is reached even when
			// loading fails. After a failure initNeeded stays true, so the next doRefresh tries
			// the load again.
			initAssetTypesCache();
			lastRefreshedAt = new Date();
			initNeeded = ( error != null );
			CacheMonitor.getInstance( CACHE_ID ).release();
			logExit( AssetTypeCache.class, refreshTimes, startTime );
		}
	}
	
	private static void doRefresh() throws CacheException
	{
		CacheMonitor.getInstance( CACHE_ID ).checkLock();
		// Reloads only on first use, or when initNeeded is set. Otherwise reads come straight from
		// the maps.
		if(initNeeded || lastRefreshedAt == null || assetTypeIdCache == null)
		{
			refreshCache();
		}
		// A failed load is reported to every caller until a later load succeeds and clears error.
		if( error != null )
			throw new CacheException( error );
	}

	/**
	 * Internal method that retrieves all the AssetTypes and caches
	 * them in the local memory. 
	 * 
	 */
	private static synchronized void initAssetTypesCache()
	{
		
		// The maps are cleared in place, not replaced, so a lookup that runs during a reload can
		// see them empty or partly filled.
		if ( assetTypeIdCache == null )
			assetTypeIdCache = new ConcurrentMap( getUnsortedMap() );
		else
			assetTypeIdCache.clear();
		if ( assetTypeNameCache == null )
			assetTypeNameCache = new ConcurrentMap( getUnsortedMap() );
		else
			assetTypeNameCache.clear();
		if ( sortedList == null )
			sortedList = new ConcurrentMap( getSortedMap() );
		else
			sortedList.clear();
		if ( assetTypeRootFolderIdCache == null )
			assetTypeRootFolderIdCache = new ConcurrentMap( getUnsortedMap() );
		else
			assetTypeRootFolderIdCache.clear();
		
		try
		{
			// If the enumeration or any getResource call throws, the maps keep the entries added
			// so far and error is set.
			ArrayList assetTypes = rsa.enumerateAssetTypes();
			for ( int i = 0; i < assetTypes.size(); i ++ )
			{
				AssetTypeVO assetType = (AssetTypeVO) assetTypes.get( i );
				assetTypeIdCache.put( assetType.getAssetTypeId(), assetType );
				assetTypeNameCache.put( assetType.getName(), assetType );

				//get the root folder of the AssetType as well
				ResourceId resourceId = assetType.getRootFolderId();				
				Resource rootFolder = rsa.getResource( resourceId, new ResourceOptions() );
				assetTypeRootFolderIdCache.put( assetType.getAssetTypeId(), rootFolder );

				// The sort key is the lower-cased name, then "^", then the original name. For
				// example, "Risk" becomes "risk^Risk". This gives case-insensitive order while
				// "Risk" and "RISK" stay separate entries.
				String suffix = new StringBuilder("^").append( assetType.getName()).toString();
				String name = new StringBuilder(assetType.getName().toLowerCase()).append(suffix).toString();
				sortedList.put( name, assetType );
			}
			initNeeded = false;
			lastRefreshedAt = new Date();
			error = null;
		}
		catch ( Throwable t ) 
		{
			initNeeded = true;
			error = t;
			LoggerFactory.getLogger().error("Asset Type Initialization Error!", t);
		}

	}
}

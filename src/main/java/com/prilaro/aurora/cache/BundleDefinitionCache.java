package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.EnumValId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.ConcurrentMap;
import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.I18NObjectStringCache;
import com.prilaro.sdk.metadata.MetadataCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Utility class that provides the BundleDefinition information from the cache.
 */
public class BundleDefinitionCache extends AbstractCache
{
	private static IRepositoryServiceDelegate rsa;

	/**
	 * Six maps filled by one load: definitions by id, by name and by sort key, plus property
	 * definitions by id and by (bundle id, property name), and enum values by id.
	 */
	private static ConcurrentMap bundleDefIdCache, bundleDefNameCache;
	private static ConcurrentMap sortedList;
	// maps for looking up Property Def details
	private static ConcurrentMap pdefByIdCache;
	private static ConcurrentMap pdefByNameCache;
	private static ConcurrentMap evalByIdCache; // for storing enum value details

	private static boolean		initialized		= false;
	private static boolean		initNeeded		= false;	// indicates whether init code needs to be run
	private static Date			lastRefreshedAt;
	private static Throwable	error;
	private static int			refInterval		= 30*60;		// seconds
	private static final String	CACHE_ID = BundleDefinitionCache.class.getName();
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
		// Only the first call stores the delegate. Every call resets the interval and the refresh
		// time.
		if(!initialized)
		{
			rsa	= repositoryService;
			initialized	= true;
			initNeeded = true;
		}

		refInterval	= refreshInterval;
		lastRefreshedAt = new Date(System.currentTimeMillis() - refInterval - 1000);	// minus 1 second so that diff is greater than refresh interval
	}

	public static void setRefreshInterval(int refreshInterval)
	{
		refInterval	= refreshInterval;
	}
	
	/**
	 * There is no initialized check here. Before the first load this returns the value set by
	 * initialize, or null if initialize was never called.
	 */
	public static Date getLastRefreshedAt()
	{
		return lastRefreshedAt;
	}

	/**
	 * Get the BundleDefinitionVO from the bundleDefId.
	 * 
	 * @param bundleDefId
	 *            the BundleDefId.
	 * 
	 * @return the BundleDefinitionVO.
	 * 
	 * @throws CacheException
	 */
	public static BundleDefinitionVO getBundleDefinition(BundleDefId bundleDefId) throws CacheException
	{
		if(!initialized)
			throw new CacheException("Please initialize the cache first.");
		// A null argument returns before doRefresh, so it neither triggers a load nor throws a
		// stored error.
		if(bundleDefId == null)
			return null;
		doRefresh();
		return (BundleDefinitionVO) bundleDefIdCache.get( bundleDefId );
	}

	/**
	 * Get the BundleDefinitionVO from the bundle definition name.
	 * 
	 * @param name
	 *            the bundle definition name
	 * 
	 * @return the BundleDefinitionVO.
	 * @throws CacheException
	 */
	public static BundleDefinitionVO getBundleDefinition(String name) throws CacheException
	{
		if(!initialized)
			throw new CacheException("Please initialize the cache first.");
		if(name == null)
			return null;
		doRefresh();
		return (BundleDefinitionVO) bundleDefNameCache.get( name );
	}

	/**
	 * Get the List of BundleDefinitions.
	 * 
	 * @return ArrayList of BundleDefinitionVO
	 * 
	 * @throws CacheException
	 */
	public static ArrayList getBundleDefinitions() throws CacheException
	{
		if(!initialized)
			throw new CacheException("Please initialize the cache first.");
		doRefresh();
		ArrayList bundleDefs = new ArrayList();
		bundleDefs.addAll( sortedList.values() );
		return bundleDefs;
	}

	/**
	 * A method used to look up the details a PropertyDefinition by its
	 * identifier
	 * 
	 * @param pdefId
	 *            the Id of the Property Definition to look up
	 * @throws CacheException
	 */
	public static PropertyDefinitionVO getPropertyDefinition(PropertyDefId pdefId) throws CacheException
	{
		if(!initialized)
			throw new CacheException("Please initialize the cache first.");
		if(pdefId == null)
			return null;
		doRefresh();
		return (PropertyDefinitionVO) pdefByIdCache.get( pdefId );
	}

	/**
	 * A method used to look up the details a PropertyDefinition by its bundle
	 * identifier and property name
	 * 
	 * @param bundleDefId
	 *            the BundleDefID for the Property to look up
	 * @param propertyName
	 *            The name of the property to look up
	 */
	public static PropertyDefinitionVO getPropertyDefinition(BundleDefId bundleDefId, String propertyName)
		throws CacheException
	{
		if(!initialized)
			throw new CacheException("Please initialize the cache first.");
		if(bundleDefId == null || propertyName == null)
			return null;
		doRefresh();
		// BundleIdPropNameKey is an inner class, so a throwaway outer instance is needed to build
		// it. The key must be built the same way as in putBundleDefElements.
		BundleIdPropNameKey key = (new BundleDefinitionCache()).new BundleIdPropNameKey( bundleDefId, propertyName );
		return (PropertyDefinitionVO) pdefByNameCache.get( key );
	}

	/**
	 * A method used to look up the details of an Enumerated Value based on its
	 * identifier
	 */
	public static EnumValVO getEnumVal(EnumValId evalId) throws CacheException
	{
		if(!initialized)
			throw new CacheException("Please initialize the cache first.");
		if(evalId == null)
			return null;
		doRefresh();
		return (EnumValVO) evalByIdCache.get( evalId );
	}

	/**
	 * Refresh the BundleDefinition related information for the deleted
	 * BundleDefs. In addition - also refresh I18N messages and SDK
	 * MetadataCache
	 * 
	 * @param bdefIdList
	 *            the deleted BundleDefIds
	 */
	public static void refreshDeletedBundleDefs(List bdefIdList)
	{
		// update sdk cache for i18n string;
		List	i18nList	= new ArrayList();
		// Ids are collected before the reload. Deleted definitions are gone from bundleDefIdCache
		// afterwards, and getI18NCacheList would then fail on a null definition.
		for(int i=0; i<bdefIdList.size(); i++)
		{
			BundleDefId bdefId	= (BundleDefId) bdefIdList.get( i );
			i18nList.addAll( getI18NCacheList( bdefId ) );
		}
		//now refresh the bundle def cache
		refreshCache();
		I18NObjectStringCache.getCache().doRefresh( 0, i18nList );

		// update sdk cache for object metadata
		MetadataCache.refreshBundleTypes(new ArrayList());

		// notify listeners
		CacheListenerNotifier.notify( 3 );
	}
	
	/**
	 * Refresh the BundleDefinition related information for the given BundleDef
	 * as well as other objects on the dependent objects. Method should be used
	 * when new bundles are created. In addition - also refresh I18N messages
	 * and SDK MetadataCache
	 * 
	 * @param name
	 *            name of the new bundle definition
	 */
	public static void refreshNewBundleDef(String name)
	{
		//refresh Bundle Definition cache
		refreshCache();
		
		// The named definition must exist after the reload. Otherwise bdef is null and the calls
		// below throw NullPointerException.
		BundleDefinitionVO bdef = (BundleDefinitionVO)bundleDefNameCache.get(name);
		
		//update sdk cache for i18n string;
		List	i18nList	= getI18NCacheList( bdef.getBundleDefId() );
		I18NObjectStringCache.getCache().doRefresh( 1, i18nList );

		//invoke a list of listener
		CacheListenerNotifier.notify( 3, new ArgumentList(bdef.getBundleDefId()));

		// update sdk cache for object metadata
		MetadataCache.refreshBundleTypes(new ArrayList());
		
		// refresh SARF
		RTDefinitionCache.refreshBundleTypes(new ArgumentList(bdef.getBundleDefId()));
				
		return;
	}

	
	/**
	 * Refresh the BundleDefinition related information for the given BundleDef
	 * as well as other objects on the dependent objects. Method should be used
	 * when existing bundles are updated. In addition - also refresh I18N
	 * messages and SDK MetadataCache
	 * 
	 * @param bdefId
	 *            the updated BundleDefId
	 */
	public static void refreshUpdatedBundleDef(BundleDefId bdefId)
	{
		//now refresh the bundle def cache
		refreshCache();
		
		//update sdk cache for i18n string;
		List	i18nList	= getI18NCacheList(bdefId);
		I18NObjectStringCache.getCache().doRefresh( 3, i18nList );

		// update sdk cache for object metadata
		MetadataCache.refreshBundleTypes(new ArrayList());
		
		// notify listeners
		CacheListenerNotifier.notify( 3, new ArgumentList(bdefId) );
		
		// refresh SARF
		RTDefinitionCache.refreshBundleTypes(new ArgumentList(bdefId));
		
	}

	
	/**
	 * Collects SDK ids for every property, its enum values and, recursively, its nested bundle
	 * definitions. Every id reached must be in bundleDefIdCache. Nested references must not form a
	 * cycle, or the recursion overflows the stack.
	 */
	private static List getI18NCacheList(BundleDefId bdefId)
	{
		BundleDefinitionVO	bdef	= (BundleDefinitionVO) bundleDefIdCache.get( bdefId );
		List pdefs = bdef.getPropertyDefs();
		List i18nList	= new ArrayList();
		for ( int i = 0; i < pdefs.size(); i ++ )
		{
			PropertyDefinitionVO pdef = (PropertyDefinitionVO) pdefs.get( i );
			i18nList.add(ObjectIdMapper.getSDKPropertyTypeId(pdef.getPropertyDefId()));
			if(pdef.getEnumType() != null)
			{
				EnumTypeVO et = pdef.getEnumType();
				List evList = et.getValues();
				for(int j=0; j<evList.size(); j++)
				{
					EnumValVO ev = (EnumValVO)evList.get(j);
					i18nList.add(ObjectIdMapper.getSDKEnumValId(ev.getEnumValId()));
				}
			}
			if(pdef.getNestedBundleDefId() != null)
			{
				i18nList.addAll(getI18NCacheList( pdef.getNestedBundleDefId() ));
			}
		}
		return i18nList;
	}
	
	/**
	 * Reloads and notifies listeners, but refreshes no I18N strings and no RTDefinitionCache
	 * entries.
	 */
	public static void refresh()
	{
		
		refreshCache();
		// update sdk cache for object metadata
		MetadataCache.refreshBundleTypes(new ArrayList());

		// notify listeners
		CacheListenerNotifier.notify( 3 );
	}

	static void refreshCache()
	{
		boolean needRefresh = false;
		try
		{
			// A reload runs only when lock() returns false. If lock() throws, nothing is reloaded.
			needRefresh = ! CacheMonitor.getInstance( CACHE_ID ).lock();
		}
		catch ( Exception ex )
		{
			// shouldn't get an exception now.
		}
		if ( needRefresh )
		{
			long refreshTimes = getRefreshTimes( refreshTimesCounter );
			long startTime = logEnter( BundleDefinitionCache.class, refreshTimes );
			// initBundleDefinitionsCache catches every Throwable, so release() is always reached.
			// initNeeded stays set after a failure, so the next lookup tries the load again.
			initBundleDefinitionsCache();
			lastRefreshedAt = new Date();
			initNeeded = ( error != null );
			CacheMonitor.getInstance( CACHE_ID ).release();
			logExit( BundleDefinitionCache.class, refreshTimes, startTime );
		}
	}
	
	private static void doRefresh() throws CacheException
	{
		CacheMonitor.getInstance( CACHE_ID ).checkLock();
		// Reloads only on first use or when initNeeded is set. A stored load error is rethrown to
		// every caller.
		if(initNeeded || lastRefreshedAt == null || bundleDefIdCache == null)
			refreshCache();
		if( error != null )
			throw new CacheException( error );
	}
	/**
	 * Internal method that retrieves all the BundleDefinitions and caches them
	 * in the local memory.
	 */
	private static synchronized void initBundleDefinitionsCache()
	{

		// The maps are cleared in place, so a lookup that runs during a reload can see them empty
		// or partly filled.
		if ( bundleDefIdCache == null )
			bundleDefIdCache = new ConcurrentMap( getUnsortedMap() );
		else
			bundleDefIdCache.clear();
		if ( bundleDefNameCache == null )
			bundleDefNameCache = new ConcurrentMap( getUnsortedMap() );
		else
			bundleDefNameCache.clear();
		// Uses the same sort key form as AssetTypeCache: "Policy" is stored as "policy^Policy".
		if ( sortedList == null )
			sortedList = new ConcurrentMap( getSortedMap() );
		else
			sortedList.clear();
		// initialize the maps for property definitions and enum values
		if ( pdefByIdCache == null )
			pdefByIdCache = new ConcurrentMap( getUnsortedMap() );
		else
			pdefByIdCache.clear();

		if ( pdefByNameCache == null )
			pdefByNameCache = new ConcurrentMap( getUnsortedMap() );
		else
			pdefByNameCache.clear();

		if ( evalByIdCache == null )
			evalByIdCache = new ConcurrentMap( getUnsortedMap() );
		else
			evalByIdCache.clear();

		try
		{
			// If the enumeration throws part way, the maps keep the entries added so far and error
			// is set.
			ArrayList bundleDefs = rsa.enumerateBundleDefinitions();
			for ( int i = 0; i < bundleDefs.size(); i ++ )
			{
				BundleDefinitionVO bundleDef = (BundleDefinitionVO) bundleDefs.get( i );
				bundleDefIdCache.put( bundleDef.getBundleDefId(), bundleDef );
				bundleDefNameCache.put( bundleDef.getName(), bundleDef );
				String suffix = new StringBuilder("^").append( bundleDef.getName()).toString();
				String name = new StringBuilder(bundleDef.getName().toLowerCase()).append(suffix).toString();
				sortedList.put( name, bundleDef );
				// Indexes only the properties listed directly on this definition. Nested
				// definitions are indexed only when the enumeration returns them in their own
				// right.
				putBundleDefElements( bundleDef );
			}
			initNeeded = false;
			lastRefreshedAt = new Date();
			error = null;
		}
		catch ( Throwable t )
		{
			initNeeded = true;
			error = t;
			LoggerFactory.getLogger().error("Bundle Definition Cache Initialization Error!", t);
		}

	}

	private static void putBundleDefElements(BundleDefinitionVO bdef)
	{
		List propertyDefs = bdef.getPropertyDefs();
		for ( int i = 0; i < propertyDefs.size(); i ++ )
		{
			PropertyDefinitionVO pdvo = (PropertyDefinitionVO) propertyDefs.get( i );
			// A later property or enum value with the same id replaces the earlier entry.
			pdefByIdCache.put( pdvo.getPropertyDefId(), pdvo );
			pdefByNameCache.put( (new BundleDefinitionCache()).new BundleIdPropNameKey( bdef.getBundleDefId(),
				pdvo.getName() ), pdvo );
			EnumTypeVO enumType = pdvo.getEnumType();
			if ( enumType != null )
			{
				List values = enumType.getValues();
				for ( int j = 0; j < values.size(); j ++ )
				{
					EnumValVO eval = (EnumValVO) values.get( j );
					evalByIdCache.put( eval.getEnumValId(), eval );
				}
			}
		}
	}

	/**
	 * Key for pdefByNameCache. Because the class is non-static, each instance holds a reference to
	 * a throwaway BundleDefinitionCache.
	 */
	private class BundleIdPropNameKey implements Comparable
	{
		private BundleDefId	bundleDefId;
		private String		propName;

		BundleIdPropNameKey(BundleDefId bundleDefId, String propName)
		{
			this.bundleDefId = bundleDefId;
			this.propName = propName;
		}

		/**
		 * Orders by bundle id, then by property name. This key sorts before null, and an argument
		 * that is not a key throws ClassCastException.
		 */
		public int compareTo(Object o)
		{
			if ( o == null )
			{
				return -1;
			}
			BundleIdPropNameKey other = (BundleIdPropNameKey) o;
			int x = this.bundleDefId.compareTo( other.bundleDefId );
			if ( x == 0 )
			{
				return this.propName.compareTo( other.propName );
			}
			return x;
		}

		public boolean equals(Object o)
		{
			if ( o == null )
			{
				return false;
			}
			BundleIdPropNameKey other = (BundleIdPropNameKey) o;
			// Equality rests on hash codes alone, and the fields are not compared. An argument
			// that is not a key throws ClassCastException.
			if ( this.hashCode() == other.hashCode() )
				return true;
			return false;
		}

		public int hashCode()
		{
			// Starts from seed 23, then folds in the bundle id and then the name through
			// HashCodeUtil. equals depends on this exact value.
			int hash = 23;
			hash = HashCodeUtil.hash( hash, this.bundleDefId );
			hash = HashCodeUtil.hash( hash, this.propName );
			return hash;
		}
	}

}

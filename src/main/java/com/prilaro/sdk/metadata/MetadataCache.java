/*
 * Serves content-type, bundle-type, property-type and enum-value metadata from static in-memory
 * maps, which two nested caches fill from AssetTypeCache and BundleDefinitionCache. The public
 * static methods of the outer class delegate to ContentTypeCache or BundleTypeCache. Each lookup
 * first runs doRefresh, which rethrows a stored load failure as CacheException, consults that
 * cache's CacheMonitor and loads lazily on first use. A load reads the source value objects before
 * forcing the monitor lock, then clears and refills that cache's maps under the lock. It records
 * any Throwable in a static error field instead of throwing it. A bundle-type refresh always ends
 * by reloading the content-type cache, whose content types carry bundle definitions.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.cache.AbstractCache;
import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.cache.CacheMonitor;
import com.prilaro.aurora.common.AuroraConstants;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.util.ConcurrentMap;
import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.Resource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *@exclude
 *
 * A cache containing meta-data for content-types, bundle-types, property-types and enum values.
 * Objects in this cache can be found using either the object's id or name.
 *
 */
public class MetadataCache extends AbstractCache
{

   /**
    * Forces the cache to refresh its content-type infomation.
    */
   public static void refreshContentTypes(List idList)
   {
      // Rebuilds every content-type map from AssetTypeCache through a full
      // ContentTypeCache.loadCache, whatever list is supplied.
      ContentTypeCache.loadCache();
   }

   /**
    * Forces the cache to refresh content-type and bundle-type infomation.
    */
   public static void refreshBundleTypes(List idList)
   {
      // A non-empty list of BundleDefId values re-puts only those definitions, and a null or empty
      // list reloads every bundle type; in both cases the content-type cache is then reloaded.
      BundleTypeCache.refreshCache(idList);
   }
   /**
    * Refreshes the bundle definition of the supplied bundle type in the underlying
    * bundle definition cache.
    */
   public static void updatedBundleTypeRefresh(BundleTypeId bundleTypeId)
   {
      // Only asks BundleDefinitionCache to refresh the matching definition; the maps of this class
      // are not rebuilt by this call.
      BundleTypeCache.updatedBundleRefreshCache(bundleTypeId);
   }

   /**
    * @return a ContentType for the supplied ContentType id.
    */
   public static ContentType getContentType(ContentTypeId contentTypeId)
   {
      return ContentTypeCache.getContentType(contentTypeId);
   }

   /**
    * @return a ContentType for the supplied ContentType name.
    */
   public static ContentType getContentType(String name)
   {
      return ContentTypeCache.getContentType(name);
   }

   /**
    * @return a list of all existing ContentTypeSummaries currently in the cache.
    */
   public static List<ContentTypeSummary> getContentTypes()
   {
      return ContentTypeCache.getContentTypes();
   }

   /**
    * @return the pre-created root-folder associated with the supplied ContentTypeId.
    */
   public static Resource getRootFolder(ContentTypeId contentTypeId)
   {
      return ContentTypeCache.getRootFolder(contentTypeId);
   }

   /**
    * @return the BundleType associated with the supplied BundleTypeId.
    */
   public static BundleType getBundleType(BundleTypeId bundleTypeId)
   {
      return BundleTypeCache.getBundleType(bundleTypeId);
   }

   /**
    * @return the BundleType associated with the supplied BundleType's name.
    */
   public static BundleType getBundleType(String name)
   {
      return BundleTypeCache.getBundleType(name);
   }

   /**
    * @return the PropertyType associated with the supplied PropertyTypeId.
    */
   public static PropertyType getPropertyType(PropertyTypeId propertyTypeId)
   {
      // Property types live in BundleTypeCache because putObjects collects them from each bundle
      // type's property list.
      return BundleTypeCache.getPropertyType(propertyTypeId);
   }

   /**
    * @return the full-name of the PropertyType associated with the supplied PropertyTypeId.
    *    The full name is the BundleName.PropertyName.
    */
   public static String getPropertyTypeFullName(PropertyTypeId propertyTypeId)
   {
      // Resolves the property first, then its owning bundle through the property's bundle type id,
      // so both must be cached; for example bundle "Article" with property "title" gives
      // "Article.title".
      PropertyType propertyType = getPropertyType(propertyTypeId);
      BundleType bundleType = getBundleType(propertyType.getBundleTypeId());
      return bundleType.getName() + "." + propertyType.getName();
   }

   /**
    * @return the PropertyType associated with the supplied name.
    *
    * @param name uniquely identifies the PropertyType.  The format
    * of the property type name is "bundleTypeName.propertyTypeName".
    */
   public static PropertyType getPropertyType(String name)
   {
      // The dot is escaped because split takes a regex; "Article.title" gives two parts, "a.b.c"
      // gives three and is rejected, and "Article." gives one because split drops trailing empty
      // strings.
      String[] names = name.split("\\.");
      if (names.length != 2)
         throw new RuntimeException("Name must have 2 parts (bundleName.propertyName):  " + name);

      // An unknown bundle name makes getBundleType return null, and then null is returned.
      BundleType bundleType = getBundleType(names[0]);
      if (bundleType == null)
         return null;
      // The lookup key pairs the bundle type id with the property name, so equal property names in
      // different bundles do not collide.
      return BundleTypeCache.getPropertyType(bundleType.getBundleTypeId(), names[1]);
   }

   /**
    * Loads content types first and then bundle types, and skips whichever is already initialized;
    * each doRefresh rethrows a previously stored load error.
    */
   public static void loadCache()
   {
      if (!ContentTypeCache.initialized)
         ContentTypeCache.doRefresh();
      if (!BundleTypeCache.initialized)
         BundleTypeCache.doRefresh();
   }

   /**
    * Holds content-type summaries and full content types, each keyed by id and by name, plus each
    * content type's root folder keyed by id; loadCache clears and refills all five maps together.
    */
   static class ContentTypeCache
   {
      private static Map ctsByIdCache = new ConcurrentMap(getUnsortedMap());
      private static Map ctByIdCache = new ConcurrentMap(getUnsortedMap());
      private static Map ctsByNameCache = new ConcurrentMap(getUnsortedMap());
      private static Map ctByNameCache = new ConcurrentMap(getUnsortedMap());
      private static Map rootFolderByIdCache = new ConcurrentMap(getUnsortedMap());
      /**
       * Passed to getRefreshTimes, whose result is handed to logEnter and logExit for each load of
       * this cache.
       */
      private static Long refreshTimesCounter = new Long(0);
      private final static Logger auroraLogger =  Logger.getLogger(ContentTypeCache.class.getName());

      /**
       * Set by a failed load and cleared by the next load once it has its data and lock; while it
       * is set, every lookup through doRefresh throws a CacheException wrapping it.
       */
      private static Throwable error;
      /**
       * Package-visible so MetadataCache.loadCache can test it; it becomes true only after
       * loadCache stores every asset type.
       */
      static boolean initialized = false;

      public static ContentTypeSummary getContentTypeSummary(String name)
      {
         if (name == null)
            return null;

         // Every getter runs doRefresh before reading, so the first lookup triggers the initial
         // load.
         doRefresh();
         return (ContentTypeSummary)ctsByNameCache.get(name);
      }

      public static ContentType getContentType(String name)
      {
         if (name == null)
            return null;

         doRefresh();
         return (ContentType)ctByNameCache.get(name);
      }

      public static ContentTypeSummary getContentTypeSummary(ContentTypeId contentTypeId)
      {
         if (contentTypeId == null)
            return null;

         doRefresh();
         return (ContentTypeSummary)ctsByIdCache.get(contentTypeId);
      }

      public static ContentType getContentType(ContentTypeId contentTypeId)
      {
         if (contentTypeId == null)
            return null;

         doRefresh();
         return (ContentType)ctByIdCache.get(contentTypeId);
      }

      public static List getContentTypes()
      {
         doRefresh();
         // Keys are compared as Strings with compareTo, which is case-sensitive: "Zeta" sorts
         // before "alpha" because 'Z' (90) is below 'a' (97).
         Comparator comparator = new Comparator() {
            public int compare(Object o1, Object o2)
            {
               String s1 = (String)o1;
               String s2 = (String)o2;
               return s1.compareTo(s2);
            }

            public boolean equals(Object o)
            {
               return super.equals(o);
            }
         };

         // Copying the name-keyed map into a sorted map yields the summaries ordered by
         // content-type name; the ArrayList is a new list built from those values.
         Map map = getSortedMap(comparator);
         map.putAll(ctsByNameCache);
         return new ArrayList(map.values());
      }

      public static Resource getRootFolder(ContentTypeId contentTypeId)
      {
         if (contentTypeId == null)
            return null;

         doRefresh();
         return (Resource)rootFolderByIdCache.get(contentTypeId);
      }

      static void doRefresh()
      {
         // The error is checked before the lazy load, so once a load has failed, lookups keep
         // throwing until an explicit loadCache succeeds.
         if (error != null)
            throw new CacheException(error);

         // The monitor is looked up by this class's name, the same name under which loadCache
         // forces and releases the lock.
         CacheMonitor monitor = CacheMonitor.getInstance(ContentTypeCache.class.getName());
         monitor.checkLock();
         if (!initialized)
            loadCache();
      }

      public static void loadCache()
      {

         long refreshCount = getRefreshTimes(refreshTimesCounter);
         long startTime = logEnter(ContentTypeCache.class, refreshCount);
         boolean acquiredLock = false;
         try {
			// The asset types are fetched before the lock is forced and the maps are cleared, so
			// if this call throws, the previous map contents stay in place while error is set and
			// initialized becomes false.
			List voList = AssetTypeCache.getAssetTypes();

			acquiredLock = CacheMonitor.getInstance(
					ContentTypeCache.class.getName()).forceLock();

			// Cleared here so that a pass that completes leaves no stale failure behind.
			error = null;
			ctsByIdCache.clear();
			ctByIdCache.clear();
			ctsByNameCache.clear();
			ctByNameCache.clear();
			rootFolderByIdCache.clear();

			// A null asset type, asset type id, root folder or summary id aborts the loop with
			// IllegalStateException; the catch below then stores it, leaving the maps partly
			// refilled and initialized false.
			int listSize = voList.size();
			for (int i = 0; i < listSize; i++) {
				AssetTypeVO at = (AssetTypeVO) voList.get(i);
				if (at == null) {
					auroraLogger.error(new StringBuilder(
							"loadCache failed because AssetTypeCache.getAssetTypes returned an AssetTypeVO that is null. (AssetTypeVO ")
							.append(i).append("/").append(listSize).append(")")
							.toString());
					throw new java.lang.IllegalStateException(
							"AssetTypeCache.getAssetTypes AssetTypeVO is null.");
				}
				AssetTypeId atId = at.getAssetTypeId();
				if (atId == null) {
					auroraLogger.error(new StringBuilder(
							"loadCache failed because an AssetTypeVO's AssetTypeId is null. (AssetTypeVO ")
							.append(i).append("/").append(listSize).append(": ")
							.append(at.toString()).append(")").toString());
					throw new java.lang.IllegalStateException(
							"AssetTypeCache.getAssetTypes AssetTypeVO is null.");
				}
				// A null content-type list from AssetTypeCache is treated as empty.
				ArrayList ftVOList = AssetTypeCache.getContentTypes(atId);
				if (ftVOList == null)
					ftVOList = new ArrayList();

				ContentTypeSummary cts = MetadataVOMapper
						.getContentTypeSummary(at);
				Resource rootFolder = AssetTypeCache.getRootFolder(atId);
				if (rootFolder == null) {
					auroraLogger
							.error(new StringBuilder(
									"loadCache failed because AssetTypeCache.getRootFolder returned null for assetTypeId: ")
									.append(atId.getId())
									.append(". (AssetTypeVO ")
									.append(i)
									.append("/")
									.append(listSize)
									.append(": ")
									.append(at.toString())
									.append(")").toString());
					throw new java.lang.IllegalStateException(
							new StringBuilder(
									"AssetTypeCache.getRootFolder returned null for assetTypeId: ")
									.append(atId.getId()).toString());
				}
				ContentTypeId ctSummaryId = cts.getContentTypeId();
				if (ctSummaryId == null) {
					auroraLogger
							.error(new StringBuilder(
									"loadCache failed because ContentTypeSummary ContentTypeId is null for assetTypeId: ")
									.append(atId.getId())
									.append(". (AssetTypeVO ")
									.append(i)
									.append("/")
									.append(listSize)
									.append(": ")
									.append(at.toString())
									.append(")").toString());
					throw new java.lang.IllegalStateException(
							new StringBuilder(
									"ContentTypeSummary ContentTypeId is null for assetTypeId: ")
									.append(atId.getId()).toString());
				}

				// Each bundle definition id is resolved through BundleDefinitionCache, and ids
				// with no definition are skipped.
				ArrayList bdefIds = at.getBundleDefIds();
				ArrayList bdefVOList = new ArrayList();
				for (int j = 0; j < bdefIds.size(); j++) {
					BundleDefId id = (BundleDefId) bdefIds.get(j);
					BundleDefinitionVO bdefVO = BundleDefinitionCache
							.getBundleDefinition(id);
					// Bundle definitions of type 6 are left out of the list.
					if (bdefVO != null && bdefVO.getType().getId() != AuroraConstants.BUNDLE_DEF_TYPE_NESTED) {
						bdefVOList.add(bdefVO);
					}
				}

				// The summary and the root folder are stored under the summary's id, while the
				// full ContentType below goes under the id and name it reports itself.
				ctsByIdCache.put(ctSummaryId, cts);
				ctsByNameCache.put(cts.getName(), cts);
				rootFolderByIdCache.put(ctSummaryId, rootFolder);

				ContentType ct = MetadataVOMapper.getContentType(at, ftVOList,
						bdefVOList);
				ctByIdCache.put(ct.getContentTypeId(), ct);
				ctByNameCache.put(ct.getName(), ct);
			}
			// Reached only after every asset type in the list has been stored.
			initialized = true;
		}
		 catch (Throwable t) 
		 {
			 // Any Throwable, Errors included, is kept and later resurfaces as the cause of the
			 // CacheException thrown by doRefresh.
			 error = t;
			 initialized = false;
		 }
         // The lock is released only if forceLock reported it acquired; a failure before forceLock
         // leaves acquiredLock false.
         if (acquiredLock)
            CacheMonitor.getInstance(ContentTypeCache.class.getName()).release();
         // Because every Throwable is caught above, the exit log runs after failed loads as well.
         logExit(ContentTypeCache.class, refreshCount, startTime);
      }
   }

   /**
    * Holds bundle types by id and name, property types by id and by a bundle-id-plus-name key,
    * enum values by id, and property types of template bundles by "BundleName.propertyName".
    */
   static class BundleTypeCache
   {
    
      private static Map btByIdCache = new ConcurrentMap(getUnsortedMap());
      private static Map btByNameCache = new ConcurrentMap(getUnsortedMap());
      private static Map ptByIdCache = new ConcurrentMap(getUnsortedMap());
      private static Map ptByNameCache = new ConcurrentMap(getUnsortedMap());
      private static Map evByIdCache = new ConcurrentMap(getUnsortedMap());
      private static Long refreshTimesCounter = new Long(0);
      private static Map templatePTCache = new HashMap();
      static boolean initialized = false;
      
      private static Throwable error;

      public static BundleType getBundleType(String name)
      {
         if (name == null)
            return null;

         doRefresh();
         return (BundleType)btByNameCache.get(name);
      }

      public static BundleType getBundleType(BundleTypeId bundleTypeId)
      {
         if (bundleTypeId == null)
            return null;

         doRefresh();
         return (BundleType)btByIdCache.get(bundleTypeId);
      }

      public static List getBundleTypes()
      {
         doRefresh();

         Comparator comparator = new Comparator() {
            public int compare(Object o1, Object o2)
            {
               String s1 = (String)o1;
               String s2 = (String)o2;
               return s1.compareTo(s2);
            }

            public boolean equals(Object o)
            {
               return super.equals(o);
            }
         };

         Map map = getSortedMap(comparator);
         map.putAll(btByNameCache);
         return new ArrayList(map.values());
      }

      public static PropertyType getPropertyType(PropertyTypeId propertyTypeId)
      {
         if (propertyTypeId == null)
            return null;

         doRefresh();
         return (PropertyType)ptByIdCache.get(propertyTypeId);
      }

      public static PropertyType getPropertyType(BundleTypeId bundleTypeId, String propName)
      {
         if (bundleTypeId == null || propName == null)
            return null;

         doRefresh();
         // BundleIdPropNameKey is a non-static inner class, so an enclosing BundleTypeCache
         // instance has to be created to build a key.
         BundleIdPropNameKey key = (new BundleTypeCache()).new BundleIdPropNameKey(bundleTypeId, propName);
         return (PropertyType)ptByNameCache.get(key);
      }

      public static EnumVal getEnumVal(EnumValId evalId)
      {
         if (evalId == null)
            return null;

         doRefresh();
         return (EnumVal)evByIdCache.get(evalId);
      }

      /**
       * Finds only property types of bundle types whose getIsTemplate is true, keyed as in
       * putObjects, for example "Article.title".
       */
      public static PropertyType getTemplatePropertyType(String fullPropertyName)
      {
         doRefresh();
         return (PropertyType)templatePTCache.get(fullPropertyName);
      }

      static void doRefresh()
      {
         if (error != null)
            throw new CacheException(error);

         CacheMonitor monitor = CacheMonitor.getInstance(BundleTypeCache.class.getName());
         monitor.checkLock();
         if (!initialized)
            loadCache();
      }

      static void refreshCache(List idList)
      {
         boolean acquiredLock = false;
         long refreshCount = getRefreshTimes(refreshTimesCounter);
         long startTime = logEnter(BundleTypeCache.class, refreshCount);
         try
         {
            // Partial path: each id is resolved through BundleDefinitionCache and ids without a
            // definition are dropped, while entries for other bundle types remain in the maps.
            if (idList != null && idList.size() > 0)
            {
               // get the existing bundle def vo and add them to this list
               List voList = new ArrayList();
               for (int i = 0; i < idList.size(); i++)
               {
                  BundleDefId bdefId = (BundleDefId)idList.get(i);
                  BundleDefinitionVO bdefVO = BundleDefinitionCache.getBundleDefinition(bdefId);
                  if (bdefVO != null)
                     voList.add(bdefVO);
               }

               acquiredLock = CacheMonitor.getInstance(BundleTypeCache.class.getName()).forceLock();
               // putObjects overwrites existing entries that have the same keys and clears nothing
               // first.
               putObjects(voList);
            }
            else
            {
               // A full reload takes and releases its own lock, so acquiredLock stays false on
               // this path.
               loadCache();
            }
         }
         catch (Throwable t)
         {
            // The failure is stored, so later lookups throw CacheException; initialized is left
            // unchanged here.
            error = t;
         }
         if (acquiredLock)
            CacheMonitor.getInstance(BundleTypeCache.class.getName()).release();
         logExit(BundleTypeCache.class, refreshCount, startTime);
         // The content-type cache is rebuilt after every bundle refresh, failed ones included,
         // because its content types are built from bundle definitions.
         ContentTypeCache.loadCache();
      }

      static void updatedBundleRefreshCache(BundleTypeId bundleTypeId)
      {
         // The bundle type id is mapped to the value-object BundleDefId that BundleDefinitionCache
         // expects.
         BundleDefinitionCache.refreshUpdatedBundleDef(ObjectIdMapper.getVOBundleDefId(bundleTypeId));
      }


      public static void loadCache()
      {
         boolean acquiredLock = false;
         
         try
         {
            // Definitions are fetched before the lock is forced and the maps are cleared, so a
            // failing fetch leaves the old entries in place.
            List voList = BundleDefinitionCache.getBundleDefinitions();
            
            acquiredLock = CacheMonitor.getInstance(BundleTypeCache.class.getName()).forceLock();
            
            error = null;
            btByIdCache.clear();
            btByNameCache.clear();
            ptByIdCache.clear();
            ptByNameCache.clear();
            evByIdCache.clear();
            
            putObjects(voList);
            
            initialized = true;
         }
         catch (Throwable t)
         {
            error = t;
            initialized = false;
         }
         if (acquiredLock)
            CacheMonitor.getInstance(BundleTypeCache.class.getName()).release();
      }

      /**
       * Maps each definition to a BundleType and registers it by id and name, then registers its
       * property types, their template keys and their enum values; a later entry with the same key
       * replaces an earlier one.
       */
      private static void putObjects(List voList)
      {
         for (int i = 0; i < voList.size(); i++)
         {
            BundleDefinitionVO bdef = (BundleDefinitionVO)voList.get(i);
            BundleType bt = MetadataVOMapper.getBundleType(bdef);
            btByIdCache.put(bt.getBundleTypeId(), bt);
            btByNameCache.put(bt.getName(), bt);

            List propertyTypes = bt.getPropertyTypes();
            for (int j = 0; j < propertyTypes.size(); j++)
            {
               PropertyType pt = (PropertyType)propertyTypes.get(j);
               ptByIdCache.put(pt.getPropertyTypeId(), pt);
               ptByNameCache.put((new BundleTypeCache()).new BundleIdPropNameKey(bt.getBundleTypeId(), pt.getName()), pt);

               // For a template bundle "Article" with property "title", the key becomes
               // "Article.title".
               if (bt.getIsTemplate())
               {
                  String key = bt.getName() + "." + pt.getName();
                  templatePTCache.put(key, pt);
               }

               EnumType enumType = pt.getEnumType();
               if (enumType != null)
               {
                  List values = enumType.getValues();
                  for (int k = 0; k < values.size(); k++)
                  {
                     EnumVal eval = (EnumVal)values.get(k);
                     evByIdCache.put(eval.getEnumValId(), eval);
                  }
               }
            }
         }
      }

      /**
       * Composite key used by ptByNameCache, so a key rebuilt in getPropertyType from the same
       * bundle id and property name finds the entry stored by putObjects.
       */
      private class BundleIdPropNameKey implements Comparable
      {
         private BundleTypeId bundleTypeId;
         private String propName;

         BundleIdPropNameKey(BundleTypeId bundleTypeId, String propName)
         {
            this.bundleTypeId = bundleTypeId;
            this.propName = propName;
         }

         /**
          * Orders by bundle type id first and then by property name, and places a null argument
          * after this key by returning -1.
          */
         public int compareTo(Object o)
         {
            if (o == null)
               return -1;

            BundleIdPropNameKey other = (BundleIdPropNameKey)o;
            int x = this.bundleTypeId.compareTo(other.bundleTypeId);
            if (x == 0)
               return this.propName.compareTo(other.propName);
            else
               return x;
         }

         public boolean equals(Object o)
         {
            if (o == null)
               return false;

            BundleIdPropNameKey other = (BundleIdPropNameKey)o;
            if (hashCode() == other.hashCode())
               return true;
            else
               return false;
         }

         /**
          * Starts from 23 and folds in the bundle type id and then the property name through
          * HashCodeUtil.hash, so equal pairs always give equal hashes.
          */
         public int hashCode()
         {
            int hash = 23;
            hash = HashCodeUtil.hash(hash, bundleTypeId);
            hash = HashCodeUtil.hash(hash, propName);
            return hash;
         }
      }
   }
}

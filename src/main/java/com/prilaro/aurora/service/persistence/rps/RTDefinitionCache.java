/*
 * Keeps an in-memory copy of the reporting schema in static maps. It holds one table object per
 * content type with its columns, the parent/child relation tables, name-to-column and
 * name-to-property-definition lookup keys, and three lists of special property definitions.
 * Nothing is read until init() marks the class as loaded. After that, the first getTable,
 * getColumn or getRelation call runs freshLoad, and a later lookup loads again only while the last
 * load left initialized false or error set. The refresh methods reload all or part of the data
 * while holding the CacheMonitor lock that lookups check. The name lookups and the is…Value checks
 * never trigger a load; they read whatever the last load filled in.
 */
package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.aurora.cache.AbstractCache;
import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.cache.CacheListenerNotifier;
import com.prilaro.aurora.cache.CacheMonitor;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.HierarchyTypeId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.GenericFilter;
import com.prilaro.aurora.service.persistence.filter.ObjectIdFilter;
import com.prilaro.aurora.service.persistence.filter.RPSFilter;
import com.prilaro.aurora.service.persistence.store.AssetTypesBundleDefs_;
import com.prilaro.aurora.service.persistence.store.ContentTypeRel_;
import com.prilaro.aurora.service.persistence.store.HierarchyType_;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;
import com.prilaro.aurora.service.persistence.store.RPSObjectColumn_;
import com.prilaro.aurora.service.persistence.store.RPSObject_;
import com.prilaro.aurora.service.persistence.store.RPSRelation_;
import com.prilaro.aurora.service.persistence.store.RPSResourceObject_;
import com.prilaro.aurora.util.ConcurrentMap;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * Caches the definitions of the reporting tables. It maps between property definition ids and
 * table/column names.
 * 
 * It also provides several other cache'ed values.
 */
public class RTDefinitionCache 
extends AbstractCache {
	/**
	 * Set only by init(); while it is false, every load and refresh method returns at once and
	 * lookups see empty caches.
	 */
	@SuppressWarnings("unused")
	private static boolean isLoadedInJVM;
	/**
	 * Set by freshLoad from whether any resource object was found; the partial refresh methods do
	 * nothing while it is false, so they cannot run before a load has found the schema.
	 */
	@SuppressWarnings("unused")
	private static boolean isRPSEnabled; // whether reporting schema objects were found

	//defID (table) -> RTTable (which contains columnName -> RTColumn)
	@SuppressWarnings("unchecked")
	private static Map schemaCache; 
	
	//parentID:childID (we use ID here as that is how we search for these Relations) -> RTRelation
	@SuppressWarnings("unchecked")
	private static Map relationsCache;	
	
	/**
	 * Reassigned, not refilled, by each full load with the list returned by the relation-rule
	 * query.
	 */
	private static List<ContentTypeRel_> allRelationsCache = new ArrayList<ContentTypeRel_>();
	
	/**
	 * These three lists are rebuilt by refreshMultiValueStringPropertyDefs and searched linearly
	 * by the is…Value methods.
	 */
	private static List<PropertyDefId> allMultiValueStringPropertyDefs = new ArrayList<PropertyDefId>();
	private static List<PropertyDefId> allGroupSelectorPropertyDefs = new ArrayList<PropertyDefId>();
	private static List<PropertyDefId> allUserGroupSelectorPropertyDefs = new ArrayList<PropertyDefId>();
	
	// Keys of metadataMappings: [Type], [Type].[Property] or [Type].[Bundle].[Property], upper-cased.
	private static Map<String, String> metadataMappings = new HashMap<String, String>();		
	/**
	 * Holds the property keys of metadataMappings, not the type-only keys, each mapped to the
	 * property definition whose column that key names.
	 */
	private static Map<String, PropertyDefId> propertyMappings = new HashMap<String, PropertyDefId>();		
	/**
	 * Upper-cased asset type name to content type, filled for each resource table by
	 * loadContentType.
	 */
	private static Map<String, AssetTypeId> assetTypeMappings = new HashMap<String, AssetTypeId>();
	
	
	static {
		isLoadedInJVM = false;
		isRPSEnabled = false;
		
		schemaCache = new ConcurrentMap<ContentTypeId, RTResourceTable>(getUnsortedMap()); 
		relationsCache = new ConcurrentMap<String, RTRelation>(getUnsortedMap());
	
		// Static initializers run in textual order, so the field initializers declared further
		// down for initialized, error and refreshTimesCounter run after this block and assign the
		// same values again.
		initialized = 	false;
		error = null;
		refreshTimesCounter = 0L;
	}
	
	/**
	 * Must be called before any load: until then doRefresh, load, loadContentType and every
	 * refresh method return without querying anything.
	 */
	public static final void init() {
		isLoadedInJVM = true;
	}
	
	/**
	 * Together these decide what doRefresh does: initialized with no error is the fast path, and
	 * anything else makes the next lookup call load again.
	 */
	private static boolean initialized = false;
	private static Throwable error = null;
	/**
	 * Only passed to getRefreshTimes, whose result tags the log entries around freshLoad.
	 */
	private static Long refreshTimesCounter = new Long(0);

	/**
	 * @param contentTypeId
	 * @return
	 * @throws RTRuntimeException if table does not exist
	 */
	public static RTResourceTable getTable(ContentTypeId contentTypeId) {
		// A null id returns null instead of throwing; only an id with no cached table throws.
		if (contentTypeId == null) {
			return null;
		}
		// The first load may run here, so this call can throw whatever that load, or the last
		// failed one, threw.
		doRefresh();
		RTResourceTable table = (RTResourceTable) schemaCache.get(contentTypeId);
		
		if (table == null) {
			throw new RTRuntimeException(RTRuntimeException.CONTENT_TYPE_RT_DOES_NOT_EXISTS, contentTypeId);
		}
		return table;
	}
	
	/** 
	 * @param contentTypeId
	 * @param propertyTypeId
	 * @return
	 * @throws RTRuntimeException if either table or column does not exist 
	 */
	public static RTColumn getColumn(ContentTypeId contentTypeId, PropertyTypeId propertyTypeId) {
		if (contentTypeId == null || propertyTypeId == null) {
			return null;
		}
		
		doRefresh();
		// What an unknown property type yields is decided by the table's getColumn;
		// RTMultiValTable's version throws.
		RTTable table = (RTTable) schemaCache.get(contentTypeId);
				
		if (table == null) {
			throw new RTRuntimeException(RTRuntimeException.CONTENT_TYPE_RT_DOES_NOT_EXISTS, contentTypeId);
		}
		
		return table.getColumn(propertyTypeId);
	}
	
	/**
	 * @param parentId
	 * @param childId
	 * @return
	 * @throws RTRuntimeException if the relationship does not exist 
	 */
	public static RTRelation getRelation(ContentTypeId parentId, ContentTypeId childId) {
		if (parentId == null || childId == null) {
			return null;
		}
		doRefresh();
		// The key is built the same way freshLoad builds it, so the parent must come first;
		// swapping the arguments looks up the reverse relation.
		Object key = getRelCacheKey(parentId, childId);
		RTRelation rel = (RTRelation) relationsCache.get(key);
	
		if (rel == null) {
			throw new RTRuntimeException(RTRuntimeException.RELATIONSHIP_RT_DOES_NOT_EXISTS, parentId, childId);
		}
		
		return rel;
	}
	
	// this function makes the code cleaner
	private static final Object getRelCacheKey(ContentTypeId pId, ContentTypeId cId) {
		// Joins the two string forms with a colon: a parent whose string form is P and a child C
		// give "P:C", which differs from "C:P".
		return pId  + ":" + cId;
	}
	
	/**
	 * @return all effective content type relation rules
	 */
	public static List getAllRelations() {
		// Returns the list field itself from the last full load; this method triggers no load, so
		// the list is empty until one has run.
		return allRelationsCache;
	}
	
	/**
	 * Retrieves a Table/Column name for the defined metadata.
	 * The format of the metadata string is: [Type].[Property] or [Type].[Bundle].[Property].
	 * @param key - The string form of the metadata.
	 * @return
	 */
	public static String getRTMapping(String key) {
		// Brackets are stripped and the rest upper-cased to match the stored keys, e.g.
		// "[Task].[Owner]" becomes "TASK.OWNER", and a type-only key such as "[Task]" returns the
		// bare table name; a null key throws NullPointerException.
		String newKey = key.replace("[", "");
		newKey = newKey.replace("]", "");
		return metadataMappings.get(newKey.toUpperCase());
	}
	

	/**
	 * Retrieves an asset type Id for the defined asset type
	 * @param key
	 * @return
	 */
	public static AssetTypeId getTypeMapping(String key) {
		// Only type names are stored here, so "[Task]" becomes "TASK"; any dotted key returns
		// null.
		String newKey = key.replace("[", "");
		newKey = newKey.replace("]", "");
		return assetTypeMappings.get(newKey.toUpperCase());
	}
	
	/**
	 * Retrieves the property definition id for the defined metadata.
	 * The format of the metadata string is: [Type].[Property] or [Type].[Bundle].[Property].
	 * @param key - The string form of the metadata.
	 * @return
	 */
	public static PropertyDefId getPropertyMapping(String key) {
		// Normalized as in getRTMapping; a [Type].[Property] key returns null when that property
		// name occurs in several bundles of the type (see addPdefColumnMapping), and a type-only
		// key always returns null.
		String newKey = key.replace("[", "");
		newKey = newKey.replace("]", "");
		return propertyMappings.get(newKey.toUpperCase());
	}
	
	
	public static boolean isMultiValuedStringValue(PropertyTypeId pdefId) {
		// Linear search in the list from the last refreshMultiValueStringPropertyDefs, so it
		// returns false before any load.
		return allMultiValueStringPropertyDefs.contains(pdefId);
	}
	
	
	public static boolean isGroupSelectorValue(PropertyTypeId pdefId) {
		// Same contract as isMultiValuedStringValue, over the group selector list.
		return allGroupSelectorPropertyDefs.contains(pdefId);
	}
	
	
	public static boolean isUserGroupSelectorValue(PropertyTypeId pdefId) {
		return allUserGroupSelectorPropertyDefs.contains(pdefId);
	}	

	/*
	 *--------------------------------------------------
     * Internal methods
 	 *--------------------------------------------------
	 */
	
	private static void doRefresh() {
		// Without init() this returns at once, so lookups read the caches as they are, which is
		// empty.
		if (!isLoadedInJVM) {
			return;
		}
		
		// Fast path: after one successful load, lookups only wait for any reload in progress.
		if (initialized && error == null) {
			CacheMonitor.getInstance(RTDefinitionCache.class.getName()).checkLock();
			return;
		}
				
		//if there are errors try to run the load again
		if (!initialized || error != null) {
			load();
		}

		// A failed load leaves error set, so each lookup retries the full load and throws again
		// until one succeeds; checked exceptions are wrapped because the lookups declare none.
		if (error != null) {
			if (error instanceof RuntimeException) {
				throw (RuntimeException) error;
			} else {
				throw new RuntimeException(error);
			}
		} 
		
		CacheMonitor.getInstance(RTDefinitionCache.class.getName()).checkLock();
	}
	
	private static void load() {
		if (!isLoadedInJVM) {
			return;
		}
		
		if (initialized && error == null) {
			return;
		}
		
		try {
			// initialized and error change only after freshLoad returns, so a load that throws
			// part-way leaves initialized false even though some maps were already filled.
			freshLoad();
			initialized = true;
			error = null;			
		} catch (RTRuntimeException e) {
			initialized = false;
			// An earlier RTRuntimeException is kept only when both it and the new one carry code
			// -3620; e.g. old -3620 and new -3620 keep the old object, while any other pair of
			// codes stores the new one.
			if (error != null && error instanceof RTRuntimeException) {
				RTRuntimeException re = (RTRuntimeException) error;
				if (re.getErrorCode() != e.getErrorCode() || e.getErrorCode() != -3620) {
					error = e;
				}
			} else {
				error = e;
			}
		} catch (Throwable t) {
			initialized = false;
			error = t;
			// Other throwables are logged here; RTRuntimeException failures are only stored.
			LoggerFactory.getLogger().error("RT Cache Error!", t);
		}
    }

	@SuppressWarnings("unchecked")
	private static void freshLoad() throws Exception {
		long refreshTimes = getRefreshTimes(refreshTimesCounter);
		long startTime = logEnter(RTDefinitionCache.class, refreshTimes);
		
		PersistenceManager pm = new PersistenceManager(1);

		//Resource Tables
        ArrayList<RPSResourceObject_> resourceObjList = pm.queryFiltered("RPSResourceObject_", new RPSFilter("listAllResourceObjects"));
        // No resource objects means no reporting schema: isRPSEnabled is cleared, which turns off
        // the partial refresh methods, and the load fails with RPS_DOES_NOT_EXISTS.
        if (resourceObjList.size() == 0) {
			isRPSEnabled = false;
			throw new RTRuntimeException(RTRuntimeException.RPS_DOES_NOT_EXISTS);
		}
        isRPSEnabled = true;
		
		// Maps reporting object id to content type across all resource tables, so the relations
		// below can turn their parent and child object ids into content type ids.
		Map objectIdMap = new HashMap();
		
		for (int i = 0; i < resourceObjList.size(); i++) {
			RPSResourceObject_ rro = resourceObjList.get(i);
			// As a side effect, loadContentType replaces each table in schemaCache and adds its
			// name mappings; entries are overwritten by key and never cleared first.
			objectIdMap.putAll( loadContentType(rro) );
		}
		
		RPSObjectColumn_ col = null;
		HashMap columnMap = new HashMap();
		// The columns that relations refer to are loaded once into columnMap, keyed by column id,
		// so each relation resolves its columns without further queries.
		ArrayList allColumns = pm.queryFiltered("RPSObjectColumn_", new RPSFilter("listAllRelationColumns"));
		for (int i = 0; i < allColumns.size(); i++) {
			RPSObjectColumn_ roc = (RPSObjectColumn_) allColumns.get(i);
			columnMap.put(roc.getColumnId(), roc);
		}
		
		ArrayList<RPSRelation_> relList = pm.queryFiltered("RPSRelation_", new RPSFilter("listAllRelations"));
		for (int i = 0; i < relList.size(); i++) {
			RPSRelation_ rr = relList.get(i);
			
			String tableName = rr.getObjectName();
			ContentTypeId parentId = (ContentTypeId) objectIdMap.get(rr.getParentObjectId());
			ContentTypeId childId = (ContentTypeId) objectIdMap.get(rr.getChildObjectId());

			String parentColumnName = null;         
			String childColumnName = null;              
			String labelIdColumnName = null;        
			String setIdColumnName = null;				
            String distanceColumnName = null;			
			String isPrimaryColumnName = null;		
			
			// The parent, child, label-id, set-id and primacy columns must all be in columnMap; if
			// one is absent, col is null, the next getColumnName throws and the whole load fails.
			col = (RPSObjectColumn_) columnMap.get(rr.getParentColumnId());
			parentColumnName = col.getColumnName();
			col = (RPSObjectColumn_) columnMap.get(rr.getChildColumnId());
			childColumnName = col.getColumnName();
			col = (RPSObjectColumn_) columnMap.get(rr.getRpColumnId());
			labelIdColumnName = col.getColumnName();
			col = (RPSObjectColumn_) columnMap.get(rr.getHierInstColumnId());
			setIdColumnName = col.getColumnName();
			col = (RPSObjectColumn_) columnMap.get(rr.getPrimalityColumnId());
			isPrimaryColumnName = col.getColumnName();

			// The distance column is the only optional one; when its id is not in columnMap,
			// distanceColumnName stays null.
			if (columnMap.get(rr.getDistanceColumnId()) != null) {
				col = (RPSObjectColumn_) columnMap.get(rr.getDistanceColumnId());
				distanceColumnName = col.getColumnName();
			}
			
			RTRelation rel = new RTRelation(tableName, parentId, childId, parentColumnName, childColumnName, 
					labelIdColumnName, setIdColumnName, distanceColumnName, isPrimaryColumnName);
			
			// Keyed by content type ids rather than object ids, so getRelation can be called with
			// content types.
			relationsCache.put(getRelCacheKey(parentId, childId), rel);
		}

		
		// Get the effective content type relation rules of the hierarchy type
		HashMap hm = new HashMap();
		// The relation rules are those of one hierarchy type, fetched by its fixed name.
		hm.put("name", "SOX Current");
		HierarchyType_ type = (HierarchyType_) pm.getObject("HierarchyType_", hm);
		HierarchyTypeId htid = type.getHierarchyTypeId();
		ObjectIdFilter filter = new ObjectIdFilter("getEffectiveCTARules", htid);		
		// Reassigned to the new query result, so a caller still holding the list from
		// getAllRelations keeps the old one.
		allRelationsCache = pm.queryFiltered("ContentTypeRel_", filter);
		
		// Runs after the schema and relations; its own errors are caught inside it and only stored
		// in error, which load resets to null when freshLoad returns.
		refreshMultiValueStringPropertyDefs();
		
		logExit(RTDefinitionCache.class, refreshTimes, startTime);
	}
	
	
	/** 
	 * Reloads the multi-valued string, group selector and user/group selector property definition ids.
	 */
	@SuppressWarnings("unchecked")
	public static void refreshMultiValueStringPropertyDefs() {
		try {
			
			// Each list is replaced by a new empty list and then filled, so on an exception the
			// lists already rebuilt keep their new contents, the one in progress holds what was
			// added so far, and the rest keep their old contents.
			allMultiValueStringPropertyDefs = new ArrayList<PropertyDefId>();
			PersistenceManager pm = new PersistenceManager(1);
			{
				GenericFilter f = new GenericFilter("getMultiValuedStringPropertyDefs");					
				List<PropertyDefinition_> propDefsList = (List<PropertyDefinition_>) pm.queryFiltered("PropertyDefinition_", f);
				for(PropertyDefinition_ propDef : propDefsList ){
					allMultiValueStringPropertyDefs.add(propDef.getPropertyDefId());
				}
			}
			allGroupSelectorPropertyDefs = new ArrayList<PropertyDefId>();
			{
				GenericFilter f = new GenericFilter("getGroupSelectorStringPropertyDefs");					
				List<PropertyDefinition_> propDefsList = (List<PropertyDefinition_>) pm.queryFiltered("PropertyDefinition_", f);
				for(PropertyDefinition_ propDef : propDefsList ){
					allGroupSelectorPropertyDefs.add(propDef.getPropertyDefId());
				}
			}
			allUserGroupSelectorPropertyDefs = new ArrayList<PropertyDefId>();
			{
				GenericFilter f = new GenericFilter("getUserGroupSelectorStringPropertyDefs");					
				List<PropertyDefinition_> propDefsList = (List<PropertyDefinition_>) pm.queryFiltered("PropertyDefinition_", f);
				for(PropertyDefinition_ propDef : propDefsList ){
					allUserGroupSelectorPropertyDefs.add(propDef.getPropertyDefId());
				}
			}					
		} catch (Exception e) {
			// Setting error sends the next lookup through doRefresh into a full load again, unless
			// load clears it first because this ran inside freshLoad.
			LoggerFactory.getLogger().error("Cache refresh error!", e);
			error = e;
		}
	}

	
	public static void refreshBundleTypes(List bundleTypeIdList) {
		// Does nothing until a load has found the reporting schema.
		if (!isLoadedInJVM || !isRPSEnabled) {
			return;
		}
		if (bundleTypeIdList == null) {
			return;
		}
		
		// Gathers the asset types that use any listed bundle; an empty bundle list, or bundles
		// used by no asset type, leave it empty, and refreshContentTypes then reloads every table.
		List contentTypeIds = new ArrayList();
		
		PersistenceManager pm = new PersistenceManager(1);
		try {
			for (int i = 0; i < bundleTypeIdList.size(); i++) {
				BundleTypeId bundleTypeId = (BundleTypeId) bundleTypeIdList.get(i);
				
				Criteria c = new Criteria();
				c.addCondition("bundleDefId", "=", String.valueOf(bundleTypeId.getId()));
				
				ArrayList al = pm.query("AssetTypesBundleDefs_", c);
				for (int j = 0; j < al.size(); j++) {
					AssetTypesBundleDefs_ assetTypesBundleDef = (AssetTypesBundleDefs_) al.get(j);
					contentTypeIds.add(assetTypesBundleDef.getAssetTypeId());
				}
			}
		} catch (Exception e) {
			// A failed query is stored in error, and the asset types gathered before it are still
			// refreshed.
			LoggerFactory.getLogger().error("Cache refresh error!", e);
			error = e;
		}
		
		refreshContentTypes(contentTypeIds);
		
	}
	
	@SuppressWarnings("unchecked")
	public static void refreshContentTypes(List contentTypeIdList) {
		if (!isLoadedInJVM || !isRPSEnabled) {
			return;
		}
		PersistenceManager pm = new PersistenceManager(1);
		
		// Lookups check this lock through doRefresh; it is released in finally even when the
		// reload fails.
		CacheMonitor.getInstance(RTDefinitionCache.class.getName()).lock();
		try {
			// Only tables and their name mappings are reloaded here; relations, allRelationsCache
			// and the three property lists stay as they are.
			ArrayList<RPSResourceObject_> resourceObjList = pm.queryFiltered("RPSResourceObject_", new RPSFilter("listAllResourceObjects"));
			if (resourceObjList.size() == 0) {
				throw new RTRuntimeException(RTRuntimeException.RPS_DOES_NOT_EXISTS);
			}
			
			for (int i = 0; i < resourceObjList.size(); i++) {
				RPSResourceObject_ rro = resourceObjList.get(i);
				if (contentTypeIdList.size() == 0 || contentTypeIdList.contains( rro.getContentType()) ) {
					//if the list is not empty it means we need to refresh only the listed content types
					//if it is empty we need to refresh everything
					loadContentType(rro);
				}
			}
		} catch (Exception e) {
			// Setting error while initialized stays true still sends the next lookup through load,
			// because doRefresh takes the fast path only when error is null.
			error = e;
			Log logger = LoggerFactory.getLogger();
			if (e instanceof RTRuntimeException && 
					 ((RTRuntimeException) e).getErrorCode() == -3620) {
				logger.debug("RT Cache refresher detected the reporting schema is dropped.");
			} else {
				logger.error("Cache refresh error!", e);
			}
		} finally {
			CacheMonitor.getInstance(RTDefinitionCache.class.getName()).release();
		}
	}
	
	public static boolean getIsRPSEnabled(){
		return isRPSEnabled;
	}
	
	/**
	 * The list is ignored; any relationship change triggers a full reload without notifying
	 * listeners.
	 */
	public static void refreshRelationships(List relationshipList) {
		if (!isLoadedInJVM || !isRPSEnabled) {
			return;
		}
		//relationships are not refreshed individually, so refresh everything
		refreshFull(false);		
	}
	
	public static void refreshFull(boolean notify) {
		if (!isLoadedInJVM) {
			return;
		}
	
		try {
			// Unlike load, success here leaves initialized and error as they were, so an earlier
			// error still sends the next lookup through load once more.
			CacheMonitor.getInstance(RTDefinitionCache.class.getName()).lock();
			freshLoad();
		} catch (Throwable t) {
			// On failure initialized is cleared, so each lookup retries the load until one
			// succeeds.
			initialized = false;
			error = t;
			Log logger = LoggerFactory.getLogger();
			if (t instanceof RTRuntimeException && 
				 ((RTRuntimeException) t).getErrorCode() == -3620) {
				logger.debug("RT Cache refresher detected the reporting schema is dropped.");
			} else {
				logger.error("Cache refresh error!", t);
			}
		} finally {
			CacheMonitor.getInstance(RTDefinitionCache.class.getName()).release();
		}
		
		if (notify) {
			// Listeners are notified after the lock is released, whether or not the load
			// succeeded.
			CacheListenerNotifier.notify(27);
		}
	}
	
	/**
	 * This method will return a Map to include all the id mappings. The key is ObjectId and the value is the content type id
	 */
	@SuppressWarnings("unchecked")
	private static Map loadContentType(RPSResourceObject_ rro) throws Exception {
		if (!isLoadedInJVM) {
			return new HashMap();
		}
		
		RPSObjectColumn_ roc = null;
		RPSObjectColumn_ c = null;
		
		PersistenceManager pm = new PersistenceManager(1);		
	
		Map objectIdMap= new HashMap();
		
		// Only the table's own reporting object is mapped; multi-valued side tables are not added
		// to this map.
		objectIdMap.put( rro.getObjectId(), rro.getContentType() );

		RTResourceTable table = new RTResourceTable(rro.getContentType(), rro.getObjectName());
		// The table is put in schemaCache before its columns are added, so it fills in place.
		schemaCache.put(rro.getContentType(), table);
		
		// Create the metadata to rps mapping for the type itself.
		AssetTypeVO assetType = AssetTypeCache.getAssetType(rro.getContentType());
		
		// The type-only key maps to the bare table name, e.g. type "Task" in table "TBL" gives
		// "TASK" -> "TBL"; AssetTypeCache must already know this content type.
		metadataMappings.put(assetType.getName().toUpperCase(), rro.getObjectName());
		assetTypeMappings.put(assetType.getName().toUpperCase(), rro.getContentType());
		
		RPSFilter listObjColFilter = new RPSFilter("listAllObjectColumns", rro.getObjectId());
		ArrayList colList = pm.queryFiltered("RPSObjectColumn_", listObjColFilter);
		
		for (int j = 0; j < colList.size(); j++) {
			roc = (RPSObjectColumn_) colList.get(j);
			RTMultiValTable mval = null;
			
			// A column with a multi-value object gets its own table, built from that object's
			// columns; those inner columns get no multi-value table of their own.
			if (roc.getMvalObjectId() != null) {
				RPSObject_ mvalObj = (RPSObject_) pm.getObject("RPSObject_", roc.getMvalObjectId());
				mval = new RTMultiValTable(mvalObj.getObjectId(), mvalObj.getObjectName());

				
				ArrayList cList = pm.queryFiltered("RPSObjectColumn_", new RPSFilter("listAllObjectColumns", roc.getMvalObjectId()));
				for (int k = 0; k < cList.size(); k++) {
					c = (RPSObjectColumn_) cList.get(k);
					RTColumn column = new RTColumn(c.getBaseProperty(), c.getColumnName(), null, c.getOrdinalNumber(), c.getColumnComment());
					mval.addColumn( column );
				}
				
			}
			
			// Columns without a base property get no name mappings but are still added to the
			// table below.
			if (roc.getBaseProperty() != null) {

				// Create the metadata to rps Field Mapping here.
			
				PropertyDefinitionVO pdef = BundleDefinitionCache.getPropertyDefinition(roc.getBaseProperty());
				BundleDefinitionVO bdef = BundleDefinitionCache.getBundleDefinition(pdef.getBundleDefId());
				// For type "Task", bundle "B" and property "Owner" this records the keys
				// "TASK.OWNER" and "TASK.B.OWNER".
				addPdefColumnMapping(assetType, table, roc, bdef.getName(), pdef.getName(), pdef.getPropertyDefId());
			 
				// Core attributes are also mapped under their System Fields names.
				if (bdef.getName().endsWith("Core Attributes")) {
					
					// Each alias maps the System Fields name of the matching field to this same
					// column and to the Core Attributes property id, not the System Fields one;
					// e.g. "Resource Name" also becomes reachable as "TASK.NAME" and "TASK.SYSTEM
					// FIELDS.NAME". Core properties with any other name get no alias.
					if (pdef.getName().equals("Resource Name")) {
						BundleDefinitionVO sysBdef = BundleDefinitionCache.getBundleDefinition("System Fields");           
						PropertyDefinitionVO sysPdef = sysBdef.getPropertyDef("Name");
						addPdefColumnMapping(assetType, table, roc, sysBdef.getName(), sysPdef.getName(), pdef.getPropertyDefId());							
					} else if (pdef.getName().equals("Resource Creator")) {
						BundleDefinitionVO sysBdef = BundleDefinitionCache.getBundleDefinition("System Fields");           
						PropertyDefinitionVO sysPdef = sysBdef.getPropertyDef("Created By");
						addPdefColumnMapping(assetType, table, roc, sysBdef.getName(), sysPdef.getName(), pdef.getPropertyDefId());							
					} else if (pdef.getName().equals("Resource Creation Date")) {
						BundleDefinitionVO sysBdef = BundleDefinitionCache.getBundleDefinition("System Fields");           
						PropertyDefinitionVO sysPdef = sysBdef.getPropertyDef("Creation Date");
						addPdefColumnMapping(assetType, table, roc, sysBdef.getName(), sysPdef.getName(), pdef.getPropertyDefId());							
					} else if (pdef.getName().equals("Resource Description")) {
						BundleDefinitionVO sysBdef = BundleDefinitionCache.getBundleDefinition("System Fields");           
						PropertyDefinitionVO sysPdef = sysBdef.getPropertyDef("Description");
						addPdefColumnMapping(assetType, table, roc, sysBdef.getName(), sysPdef.getName(), pdef.getPropertyDefId());							
					} else if (pdef.getName().equals("Resource Check-in Date")) {
						BundleDefinitionVO sysBdef = BundleDefinitionCache.getBundleDefinition("System Fields");           
						PropertyDefinitionVO sysPdef = sysBdef.getPropertyDef("Last Modification Date");
						addPdefColumnMapping(assetType, table, roc, sysBdef.getName(), sysPdef.getName(), pdef.getPropertyDefId());							
					} else if (pdef.getName().equals("Resource Checked In By")) {
						BundleDefinitionVO sysBdef = BundleDefinitionCache.getBundleDefinition("System Fields");           
						PropertyDefinitionVO sysPdef = sysBdef.getPropertyDef("Last Modified By");
						addPdefColumnMapping(assetType, table, roc, sysBdef.getName(), sysPdef.getName(), pdef.getPropertyDefId());							
					} else if (pdef.getName().equals("Resource Full Path")) {
						BundleDefinitionVO sysBdef = BundleDefinitionCache.getBundleDefinition("System Fields");           
						PropertyDefinitionVO sysPdef = sysBdef.getPropertyDef("Location");
						addPdefColumnMapping(assetType, table, roc, sysBdef.getName(), sysPdef.getName(), pdef.getPropertyDefId());							
					}

				}
			}

			// Every column is added, mapped or not; the multi-valued table, if one was built, is
			// held inside the column.
			RTColumn column = new RTColumn(roc.getBaseProperty(), roc.getColumnName(), mval, roc.getOrdinalNumber(), roc.getColumnComment());
			table.addColumn( column );
			
		}
		
		return objectIdMap;
	}
	
	private static void addPdefColumnMapping(AssetTypeVO assetType, RTResourceTable table, RPSObjectColumn_ roc, String bundleName, String propName, PropertyDefId pdefId) {
		
		String rlsMappingKey = null;		
		String rlsMappingKey2 = null;
		
		// Both keys are upper-case; the stored value is the table name and column name joined by a
		// dot, e.g. table "TBL" and column "C1" give "TBL.C1".
		rlsMappingKey = assetType.getName().toUpperCase() + "." + propName.toUpperCase();
		rlsMappingKey2 = assetType.getName().toUpperCase() + "." + bundleName.toUpperCase() + "." 
							+ propName.toUpperCase();
		
		// The [Type].[Property] key is ambiguous when the same property name exists in
		// several bundles; such names must be given with their bundle.
		
		if ( metadataMappings.containsKey(rlsMappingKey) && !pdefId.equals(propertyMappings.get(rlsMappingKey)) )
		{
			// Duplicate mapping and so no mapping is recorded. 
			metadataMappings.remove(rlsMappingKey);
			// Worked case: bundles B1 and B2 of type Task both define "Owner", with ids p1 and p2.
			// B1 records TASK.OWNER -> p1, then B2 finds a different id and removes the key. The
			// removal is not remembered, so a third bundle defining "Owner" would record the short
			// key again.
			propertyMappings.remove(rlsMappingKey);
		}
		else
		{
			// Also reached when the same pdefId maps again, as on a reload or for a System Fields
			// alias, which only overwrites the entry.
			metadataMappings.put(rlsMappingKey, table.getTableName() + "." + roc.getColumnName());
			propertyMappings.put(rlsMappingKey, pdefId);
		}
		
		// The bundle-qualified key is always recorded, so an ambiguous name stays reachable
		// through [Type].[Bundle].[Property].
		metadataMappings.put(rlsMappingKey2, table.getTableName() + "." + roc.getColumnName());
		propertyMappings.put(rlsMappingKey2, pdefId);
	}

}

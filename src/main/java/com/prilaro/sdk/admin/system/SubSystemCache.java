/*
 * Keeps an in-memory index of sub systems and sub system fields fetched from the admin service
 * delegate. Sub systems are indexed by id and by name, and fields by field id, content type id and
 * sub system id. initialize must run before loadCache, because it gets the service and creates
 * every map. doAdd keeps the three field indexes in step, doUpdate reuses it, and doRemove works
 * from a field id. The static getters find the instance through CacheUtil by CACHE_ID and hand out
 * copied lists.
 */
package com.prilaro.sdk.admin.system;

import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SubSystemCache extends AbstractCache {

	private static final String COPYRIGHT =
		"\ufffd Copyright Sample Vendor 2007, 2009.";

	/**
	 * The class name is the key that getCache passes to CacheUtil.
	 */
	public static final String CACHE_ID = SubSystemCache.class.getName();

	private Map<SubSystemId, SubSystem> ssIdCache = null;

	/**
	 * If two sub systems share a name, the one loaded last wins.
	 */
	private Map<String, SubSystem> ssNameCache = null;

	private Map<SubSystemFieldId, SubSystemField> ssfCache = null;

	/**
	 * These lists hold the same field objects as ssfCache, grouped by content type.
	 */
	private Map<ContentTypeId, List<SubSystemField>> ssfContentTypeIdCache = null;

	private Map<SubSystemId, List<SubSystemField>> ssfSubSystemIdCache = null;

	private IAdminServiceDelegate service = null;

	/**
	 * Constructor for SubSystemCache
	 */
	public SubSystemCache() {
		super(CACHE_ID);
	}

	/**
	 * Sets up the SubSystemCache.
	 */
	@Override
	protected void initialize(SetupParams params) {
		// The delegate is looked up by its interface name.
		service = (IAdminServiceDelegate)
			params.getService(IAdminServiceDelegate.class.getName());

		ssIdCache = getDefaultMap();
		ssNameCache = getDefaultMap();

		ssfCache = getDefaultMap();
		ssfContentTypeIdCache = getDefaultMap();
		ssfSubSystemIdCache = getDefaultMap();
	}

	/**
	 * Loads the SubSystemCache.
	 */
	@Override
	protected void loadCache() throws Exception {
		// Sub systems are filled in only here, since doAdd handles fields alone, so their maps
		// change only on load.
		List<SubSystem> subSystems = service.getSubSystems();
		for (SubSystem subSystem : subSystems) {
			ssIdCache.put(subSystem.getSubSystemId(), subSystem);
			ssNameCache.put(subSystem.getName(), subSystem);
		}

		// A fresh SubSystemOptions with no filters set is passed, and every returned field goes
		// through doAdd to fill all three indexes.
		List<SubSystemField> subSystemFields = service.getSubSystemFields(new SubSystemOptions());
		for (SubSystemField field : subSystemFields)
			doAdd(field);
	}

	public static SubSystemCache getCache() {
		return (SubSystemCache)CacheUtil.getCache(CACHE_ID);
	}

	public static SubSystem getSubSystem(String name) {
		return getCache().ssNameCache.get(name);
	}

	public static SubSystem getSubSystem(SubSystemId subSystemId) {
		return getCache().ssIdCache.get(subSystemId);
	}

	/**
	 * The copy keeps callers who change the list from altering the cached map.
	 */
	public static List<SubSystem> getSubSystems() {
		Collection<SubSystem> subSystems = getCache().ssIdCache.values();

		List<SubSystem> clonedList = new ArrayList<SubSystem>();
		if (subSystems != null)
			clonedList.addAll(subSystems);

		return clonedList;
	}

	public static SubSystemField getSubSystemField(SubSystemFieldId subSystemFieldId) {
		return getCache().ssfCache.get(subSystemFieldId);
	}

	public static List<SubSystemField> getSubSystemFields() {
		Collection<SubSystemField> fields = getCache().ssfCache.values();

		List<SubSystemField> clonedList = new ArrayList<SubSystemField>();
		if (fields != null)
			clonedList.addAll(fields);

		return clonedList;
	}

	/**
	 * A content type with no fields gives an empty list, not null.
	 */
	public static List<SubSystemField> getSubSystemFields(ContentTypeId contentTypeId) {
		List<SubSystemField> fields = getCache().ssfContentTypeIdCache.get(contentTypeId);

		List<SubSystemField> clonedList = new ArrayList<SubSystemField>();
		if (fields != null)
			clonedList.addAll(fields);

		return clonedList;
	}

	public static List<SubSystemField> getSubSystemFields(SubSystemId subSystemId) {
		List<SubSystemField> fields = getCache().ssfSubSystemIdCache.get(subSystemId);

		List<SubSystemField> clonedList = new ArrayList<SubSystemField>();
		if (fields != null)
			clonedList.addAll(fields);

		return clonedList;
	}

	/**
	 * Performs an add modification to the cache. The modification depends
	 * on what is passed in as an object.
	 * @param eventDetails Object
	 */
	@Override
	protected void doAdd(Object eventDetails) throws Exception {
		// eventDetails must be a SubSystemField, or the cast fails.
		SubSystemField newSSF = (SubSystemField)eventDetails;

		// The old entry leaves its group lists first, so a field moved from content type A to B is
		// not listed under both. List.remove relies on SubSystemField.equals, which matches on
		// equal non-null ids.
		SubSystemField oldSSF = ssfCache.get(newSSF.getSubSystemFieldId());
		if (oldSSF != null) {
			List<SubSystemField> ctSSFs = ssfContentTypeIdCache.get(oldSSF.getContentTypeId());
			ctSSFs.remove(oldSSF);

			List<SubSystemField> ssSSFs = ssfSubSystemIdCache.get(oldSSF.getSubSystemId());
			ssSSFs.remove(oldSSF);
		}

		ssfCache.put(newSSF.getSubSystemFieldId(), newSSF);

		List<SubSystemField> ctSSFs = ssfContentTypeIdCache.get(newSSF.getContentTypeId());
		if (ctSSFs == null) {
			ctSSFs = new ArrayList<SubSystemField>();
			ssfContentTypeIdCache.put(newSSF.getContentTypeId(), ctSSFs);
		}
		// Each field sits once per list, because any earlier copy was removed above.
		ctSSFs.add(newSSF);

		List<SubSystemField> ssSSFs = ssfSubSystemIdCache.get(newSSF.getSubSystemId());
		if (ssSSFs == null) {
			ssSSFs = new ArrayList<SubSystemField>();
			ssfSubSystemIdCache.put(newSSF.getSubSystemId(), ssSSFs);
		}
		ssSSFs.add(newSSF);
	}

	/**
	 * Updates the SubSystemCache. The update depends
	 * on what is passed in as an object.
	 * @param eventDetails Object
	 */
	@Override
	protected void doUpdate(Object eventDetails) throws Exception {
		// doAdd already replaces an existing entry, so an update is the same step.
		doAdd(eventDetails);
	}

	/**
	 * Removes the passed in object from the SubSystemCache.
	 * @param eventDetails Object
	 */
	@Override
	protected void doRemove(Object eventDetails) throws Exception {
		// Here eventDetails is the field id, not the field.
		SubSystemFieldId id = (SubSystemFieldId)eventDetails;
		SubSystemField ssf = ssfCache.remove(id);
		// An id that is not cached leaves the maps unchanged.
		if (ssf != null) {
			List<SubSystemField> ctSSFs = ssfContentTypeIdCache.get(ssf.getContentTypeId());
			ctSSFs.remove(ssf);

			List<SubSystemField> ssSSFs = ssfSubSystemIdCache.get(ssf.getSubSystemId());
			ssSSFs.remove(ssf);
		}
	}
}

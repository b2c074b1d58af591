package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.AuditTrailFilter;
import com.prilaro.aurora.service.persistence.store.AssociationLog_;
import com.prilaro.aurora.service.persistence.store.Label_;
import com.prilaro.aurora.service.persistence.store.PropertyLog_;
import com.prilaro.aurora.service.persistence.store.ResourceAttributeLog_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.ResourceLog;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * <p>
 * Title: ResourceManager class
 * </p>
 */
public class ResourceManager {
	/**
	 * Its actor id goes into every AuditTrailFilter query, so it must be set before any
	 * audit-trail call.
	 */
	protected AuroraAccessToken token = null;

	/**
	 * Every query goes through this manager. It starts null and must be assigned before use.
	 */
	private PersistenceManager pm = null;

	/**
	 * This method is used to get the audit trail for any resource within scope
	 * @param resourceId: resource Id for which audit trail has to be fetched
	 * @param options: audit trail options
	 * @param labelId: it is used to retrieve the range of versions to be considered for audit trail retrieval.
	 * @return resource log: audit trail for the resource.
	 * @see ResourceLog
	 * @see LogOptions
	 * @see LabelId
	 */
	public ResourceLog getAuditTrail(ResourceId resourceId, LogOptions options,
			LabelId labelId) throws ResourceNotFoundException,
			RepositoryServiceException, Exception {

		// An id of -1 is treated the same as passing no label.
		if (labelId != null && labelId.getId() == -1) {
			labelId = null;
		}
		ArrayList versions = new ArrayList();
		ArrayList versionList = new ArrayList();

		Criteria c = new Criteria();
		c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
		c.setOrderBy("versionId", "desc");
		versions = pm.query("ResourceVersion_", c);

		for (int i = 0; i < versions.size(); i++) {
			ResourceVersion_ resourceVersion = (ResourceVersion_) versions
					.get(i);
			ResourceVersionVO versionVo = ResourceManager
					.getValueObject(resourceVersion);
			versionList.add(getVersionWithLabels(versionVo));
		}

		// Maps each LabelId to the version carrying it, ordered by LabelId, so LabelId must be
		// comparable.
		TreeMap labelVersionMap = new TreeMap();
		VersionId startId = null, endId = null;
		if (versionList != null && !versionList.isEmpty()) {
			Iterator versionIter = versionList.iterator();
			while (versionIter.hasNext()) {
				ResourceVersionVO v = (ResourceVersionVO) versionIter.next();
				// Versions arrive in descending versionId order, so after this loop startId holds
				// the oldest version.
				startId = v.getVersionId();
				List labelList = v.getLabels();
				if (labelList != null && !labelList.isEmpty()) {
					Iterator labelIter = labelList.iterator();
					while (labelIter.hasNext()) {
						LabelVO l = (LabelVO) labelIter.next();
						// A label found on several versions keeps the last one put, which is the
						// lowest of them given the descending order.
						labelVersionMap.put(l.getLabelId(), v.getVersionId());
					}
				}
			}
		}

		if (labelId != null) {
			// Null when the label is on no version of this resource.
			endId = (VersionId) labelVersionMap.get(labelId);
		} else {
			c = new Criteria();
			c.addCondition(Resource_.RESOURCE_ID, "=",
					String.valueOf(resourceId.getId()));
			ArrayList resource = (ArrayList) pm.query("Resource_", c);
			Resource_ r = (Resource_) resource.get(0);
			endId = r.getLatestVersion();
		}

		if (labelId == null) {
			if (!labelVersionMap.isEmpty()) {
				// With no label given, the range runs from the version carrying the greatest label
				// in map order up to the latest version.
				startId = (VersionId) labelVersionMap.get(labelVersionMap
						.lastKey());
				labelId = (LabelId) labelVersionMap.lastKey();
				return getAuditTrail(resourceId, startId, endId, options,
						labelId, true);
			} else {
				// The resource carries no labels, so the first Label_ row the query returns is
				// passed instead. When no labels exist at all, null is passed.
				ArrayList labels = pm.query("Label_", new Criteria());
				if (labels != null && labels.size() >= 1) {
					Label_ firstLabel = (Label_) labels.get(0);
					return getAuditTrail(resourceId, startId, endId, options,
							firstLabel.getLabelId(), true);
				}
				return getAuditTrail(resourceId, startId, endId, options, null,
						true);
			}
		} else {
			// headMap holds only labels strictly below labelId, so the range starts at the version
			// of the nearest earlier label. With no earlier label, startId stays the oldest
			// version.
			SortedMap headMap = labelVersionMap.headMap(labelId);
			if (!headMap.isEmpty()) {

				startId = (VersionId) headMap.get(headMap.lastKey());

			}
			return getAuditTrail(resourceId, startId, endId, options, labelId,
					false);
		}
	}

	/**
	 * This method gets the audit trail of a resource from the given version up
	 * to the current one, or from the first version up to the given one.
	 * @param resourceId, versionId, from (true: from versionId onwards, false: up to versionId), options
	 * @return ResourceLog : audit trail information for the resource.
	 * @see LogOptions
	 * @see VersionId
	 */
	public ResourceLog getAuditTrail(ResourceId resourceId,
			VersionId versionId, boolean from, LogOptions options)
			throws ResourceNotFoundException, RepositoryServiceException {
		VersionId versionId1 = null;
		VersionId versionId2 = null;

		// When true, the range runs from versionId to the version current now. When false, it runs
		// from the version at one millisecond past the epoch, the earliest, up to versionId.
		if (from == true) {
			versionId1 = versionId;
			versionId2 = getVersionOnDate(resourceId, new Date())
					.getVersionId();

			return getAuditTrail(resourceId, versionId1, versionId2, options);
		}
		else {
			versionId1 = getVersionOnDate(resourceId, new Date(1)).getVersionId();
			versionId2 = versionId;

			return getAuditTrail(resourceId, versionId1, versionId2, options);

		}
	}

	/**
	 * @param dt1 start date,dt2 end date, options for audit trail log, folderId
	 *            type
	 * @return ArrayList of audit trail information of resources
	 * @see ResourceId
	 */
	public ArrayList getAuditTrail(Date dt1, Date dt2, LogOptions options,
			ResourceId folderId) throws ResourceNotFoundException,
			RepositoryServiceException {

		return getAuditTrail(dt1, dt2, options, folderId, false);
	}

	/**
	 * @param LabelId , before or since,options , folderId type
	 * @return ArrayList ,audit trail information of resources
	 * @see LabelId
	 */
	public ArrayList getAuditTrail(LabelId labelId, boolean before,
			LogOptions options, ResourceId folderId)
			throws LabelNotFoundException, ResourceNotFoundException,
			RepositoryServiceException {
		// The range defaults to the epoch through now. The label's creation date replaces the end
		// when before is true and the start otherwise.
		Date dt1 = new Date(0);
		Date dt2 = new Date();
		LabelVO label = getLabel(labelId);

		if (before)
			dt2 = label.getCreationDate();
		else
			dt1 = label.getCreationDate();

		return getAuditTrail(dt1, dt2, options, folderId, false);
	}

	/**
	 * Collects the version, property, association and attribute logs modified
	 * within the date range, grouped per resource, and builds one log per resource.
	 */
	private ArrayList getAuditTrail(Date dt1, Date dt2, LogOptions options,
			ResourceId resourceId, boolean forResource)
			throws ResourceNotFoundException, RepositoryServiceException {
		Criteria c = null;
		ArrayList list = null;
		ArrayList plogs = null;
		ArrayList alogs = null;
		ArrayList rlogs = null;
		ArrayList vlogs = null;

		try {
			// The default of zero, or any negative value, disables the limit. A non-numeric value
			// throws and is wrapped as RepositoryServiceException below.
			int maxAuditRowCount = Integer.parseInt(RSEnv.getProperty(
					"audittrail.fetch.max.rows", "0"));
			long totalRowsFetched = 0;
			// Missing bounds widen to the epoch and now, and a reversed range is swapped, so dt1
			// is never after dt2 below.
			if (dt1 == null)
				dt1 = new Date(0);
			if (dt2 == null)
				dt2 = new Date();
			if (dt1.after(dt2)) {
				Date tmpDt = dt1;
				dt1 = dt2;
				dt2 = tmpDt;
			}

			// Maps a ResourceId to a HashMap whose keys "vlogs", "plogs", "alogs" and "rlogs" hold
			// that resource's rows of each kind.
			Map resMap = new TreeMap();
			HashMap rhm = null;
			Filter filter = null;

			filter = new AuditTrailFilter("versionsModifiedByResource",
					this.token.getActorId(), resourceId, dt1, dt2);

			ArrayList vlist = pm.queryFiltered("ResourceVersion_", filter);
			// The count accumulates over all four queries, so the limit applies to their sum. Each
			// query still runs in full before its check.
			totalRowsFetched = vlist.size();
			if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount)
				throw new MaxSizeLimitExceededException(
						"Number of audit-trail (versions) rows fetched "
								+ totalRowsFetched
								+ " exceeds max limit defined by "
								+ "audittrail.fetch.max.rows"
								+ ", an aurora.conf config parameter");
			for (int i = 0; i < vlist.size(); i++) {
				ResourceVersion_ vlog = (ResourceVersion_) vlist.get(i);

				rhm = (HashMap) resMap.get(vlog.getResourceId());

				if (rhm == null) {
					rhm = new HashMap();
					resMap.put(vlog.getResourceId(), rhm);
				}

				vlogs = (ArrayList) rhm.get("vlogs");
				if (vlogs == null) {
					vlogs = new ArrayList();
					rhm.put("vlogs", vlogs);
				}

				vlogs.add(vlog);
			}

			c = null;
			// Property logs are skipped only when options is given and asks for it. A null options
			// includes them.
			if (options == null || (options != null && !options.isPropertiesIgnored())) {
			    c = new Criteria();
			    if (forResource)
			        c.addCondition("resourceId", "=",
			                String.valueOf(resourceId.getId()));

			    // Bounds are written as to_date literals at second precision and are both
			    // inclusive. Milliseconds are dropped, so 10:15:30.750 becomes 10:15:30.
			    c.addCondition("modifiedDate", ">=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt1,
			            "yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
			    c.addCondition("modifiedDate", "<=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt2,
			            "yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
			    c.setOrderBy("resourceId");
			    c.setOrderBy("versionId");

			    list = pm.query("PropertyLog_", c);
			    totalRowsFetched += list.size();
			    if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount)
			        throw new MaxSizeLimitExceededException("Number of audit-trail (versions,property) rows fetched "
			                + totalRowsFetched + " exceeds max limit defined by " + "audittrail.fetch.max.rows"
			                + ", an aurora.conf config parameter");
			    for (int i = 0; i < list.size(); i++) {
			        PropertyLog_ plog = (PropertyLog_) list.get(i);
			        rhm = (HashMap) resMap.get(plog.getResourceId());

			        if (rhm == null) {
			            rhm = new HashMap();
			            resMap.put(plog.getResourceId(), rhm);
			        }

			        plogs = (ArrayList) rhm.get("plogs");
			        if (plogs == null) {
			            plogs = new ArrayList();
			            rhm.put("plogs", plogs);
			        }

			        plogs.add(plog);
			    }
			}

			if (options == null
					|| (options != null && !options.isAssociationsIgnored())) {
				c = new Criteria();
				// Association logs are matched on, and grouped under, the parent resource rather
				// than the child.
				if (forResource)
					c.addCondition("parentId", "=",
							String.valueOf(resourceId.getId()));

				c.addCondition("modifiedDate", ">=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt1,
						"yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
				c.addCondition("modifiedDate", "<=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt2,
						"yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
				c.setOrderBy("parentId");
				c.setOrderBy("parentVersionId");

				list = pm.query("AssociationLog_", c);
				totalRowsFetched += list.size();
				if (maxAuditRowCount > 0
						&& totalRowsFetched > maxAuditRowCount)
					throw new MaxSizeLimitExceededException(
							"Number of audit-trail (versions,property,association) rows fetched "
									+ totalRowsFetched
									+ " exceeds max limit defined by "
									+ "audittrail.fetch.max.rows"
									+ ", an aurora.conf config parameter");

				for (int i = 0; i < list.size(); i++) {
					AssociationLog_ alog = (AssociationLog_) list.get(i);
					rhm = (HashMap) resMap.get(alog.getParentId());

					if (rhm == null) {
						rhm = new HashMap();
						resMap.put(alog.getParentId(), rhm);
					}

					alogs = (ArrayList) rhm.get("alogs");
					if (alogs == null) {
						alogs = new ArrayList();
						rhm.put("alogs", alogs);
					}

					alogs.add(alog);
				}

			}
			// Attribute logs are fetched regardless of options.
			c = new Criteria();
			if (forResource)
				c.addCondition("resourceId", "=",
						String.valueOf(resourceId.getId()));

			c.addCondition("modifiedDate", ">=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt1,
					"yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
			c.addCondition("modifiedDate", "<=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt2,
					"yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
			c.setOrderBy("resourceId");
			c.setOrderBy("versionId");

			list = pm.query("ResourceAttributeLog_", c);
			totalRowsFetched += list.size();
			if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount)
				throw new MaxSizeLimitExceededException(
						"Number of audit-trail (versions,property,association,resource attributes)  rows fetched "
								+ totalRowsFetched
								+ " exceeds max limit defined by "
								+ "audittrail.fetch.max.rows"
								+ ", an aurora.conf config parameter");

			for (int i = 0; i < list.size(); i++) {
				ResourceAttributeLog_ rlog = (ResourceAttributeLog_) list.get(i);
				rhm = (HashMap) resMap.get(rlog.getResourceId());
				if (rhm == null) {
					rhm = new HashMap();
					resMap.put(rlog.getResourceId(), rhm);
				}

				rlogs = (ArrayList) rhm.get("rlogs");
				if (rlogs == null) {
					rlogs = new ArrayList();
					rhm.put("rlogs", rlogs);
				}

				rlogs.add(rlog);
			}

			Resource_ r = null;

			Map rsMap = new TreeMap();
			Map rsLocks = new TreeMap();
			ArrayList resList = null;
			ArrayList rlocks = null;

			// Only resources returned here are reported. The queries above add no resource
			// condition in this case, so logs they collected for any other resource are dropped.
			if (!forResource) {
				filter = new AuditTrailFilter("resourcesModified", this.token
						.getActorId(), resourceId, dt1, dt2);

				resList = pm.queryFiltered("Resource_", filter);

				for (int i = 0; i < resList.size(); i++) {
					r = (Resource_) ((Resource_) resList.get(i));
					rsMap.put(r.getResourceId(), r);
				}

				// Locks are fetched only on explicit request. Otherwise rlocks is null for every
				// resource.
				if (options != null && options.shouldRetrieveLocks() == true) {
					filter = new AuditTrailFilter("getLocksResourcesModified",
							this.token.getActorId(), resourceId, dt1, dt2);

					ArrayList lockList = pm.queryFiltered("ResourceLock_",
							filter);
					
					groupLocksbyResource(rsLocks, lockList);
				}
			} else {
				rsMap.put(resourceId, getResource_ (resourceId));
			}

			ArrayList childPlogs = null;
			// Child property logs are fetched once for the whole call and passed to every
			// resource's log.
			if (options != null && options.getChildContentTypeId() != null) {
				childPlogs = getChildPropLogs(this.token.getActorId(),
						resourceId, dt1, dt2, ObjectIdMapper
								.getVOAssetTypeId(options
										.getChildContentTypeId()));
			}

			Date startDate = dt1;
			Date endDate = dt2;
			Map retMap = new TreeMap();
			int x = 0;

			for (Iterator it = rsMap.keySet().iterator(); it.hasNext();) {
				ResourceId resId = (ResourceId) it.next();

				rhm = (HashMap) resMap.get(resId);
				// A resource with no rows in the range still gets a log, built from empty lists.
				if (rhm != null) {
					plogs = (ArrayList) rhm.get("plogs");
					alogs = (ArrayList) rhm.get("alogs");
					rlogs = (ArrayList) rhm.get("rlogs");
					vlogs = (ArrayList) rhm.get("vlogs");
				} else {
					plogs = new ArrayList();
					alogs = new ArrayList();
					rlogs = new ArrayList();
					vlogs = new ArrayList();
				}

				r = (Resource_) rsMap.get(resId);

				rlocks = (ArrayList) rsLocks.get(resId);

				ResourceLog log = getAuditTrail(resId, r, vlogs, rlogs, plogs,
						alogs, rlocks, null, childPlogs, options, startDate,
						endDate);
				// Keying by the lower-cased full path sorts the result by path regardless of case.
				// The counter keeps paths that differ only in case from overwriting each other, so
				// "/A/b" and "/a/b" become "/a/b-0" and "/a/b-1".
				retMap.put(new StringBuilder(String.valueOf(r.getFullPath()
						.toLowerCase())).append("-").append(x).toString(), log);
				x++;
			}

			ArrayList al = new ArrayList();
			al.addAll(retMap.values());
			return al;
		} catch (RepositoryServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException(
					"Failed to retrieve audit trail.", e);
		}
	}

	/**
	 * This method retrieves the audit trail information for all versions of the
	 * resources in the given set before the given label/since the given label.
	 * 
	 * @param SetId
	 *            , LabelId, ResourceId
	 * @return ArrayList :audit trial information.
	 * @see ResourceLog
	 */
	public ArrayList getAuditTrail(SetId setId, LabelId labelId,
			boolean before, LogOptions options, ResourceId rootId)
			throws LabelNotFoundException, ResourceNotFoundException,
			RepositoryServiceException {

		// Same range rule as the folder variant: the epoch through now, cut at the label's
		// creation date.
		Date dt1 = new Date(0);
		Date dt2 = new Date();
		LabelVO label = getLabel(labelId);

		if (before)
			dt2 = label.getCreationDate();
		else
			dt1 = label.getCreationDate();
		return getAuditTrail(setId, dt1, dt2, options, rootId);
	}
}

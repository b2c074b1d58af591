package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.common.ResourcePropertyHelper;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.SetFilter;
import com.prilaro.aurora.service.persistence.store.AssociationLog_;
import com.prilaro.aurora.service.persistence.store.PropertyLog_;
import com.prilaro.aurora.service.persistence.store.RecycleBinEntry_;
import com.prilaro.aurora.service.persistence.store.ResourceAttributeLog_;
import com.prilaro.aurora.service.persistence.store.ResourceLockLog_;
import com.prilaro.aurora.service.persistence.store.ResourceNode_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.PropertyLog;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.ResourceLockLog;
import com.prilaro.sdk.repository.ResourceLog;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.VersionLog;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

public class ResourceManager {

   	private PersistenceManager pm;

   	/**
   	 * Builds the audit-trail log of a resource from its version, property, association, attribute, lock and
	  * child-property records. Association and attribute changes are only taken when they fall within the date range.
	  *
	  * @param resourceId the id of the resource whose audit trail is built.
	  * @param resource the resource object, or null to build a log without a resource summary.
	  * @param verLogs list of resource version records; each entry corresponds to an individual resource version.
	  * @param resLocks list of locks of the resource, used for the resource summary.
	  * @param auditLocks list of lock history records of the resource, used for the lock change history.
	  * @param options the options selecting whether properties and associations are returned and which node contexts are added; may be null.
	  * @return the {@link ResourceLog} of the resource.
   	 * @throws RepositoryServiceException if an error occurred building the audit trail.
   	 */
   	private ResourceLog getAuditTrail(ResourceId resourceId, Resource_ resource, ArrayList verLogs, ArrayList resAttrLogs, ArrayList propLogs,
   			ArrayList assoLogs, ArrayList resLocks, ArrayList auditLocks, ArrayList childPlogs, LogOptions options, Date startDate, Date endDate)
   	throws ResourceNotFoundException, RepositoryServiceException {
		try {
			// A missing key falls back to 0, and any value of 0 or less turns the row limit off. A
			// non-numeric value throws NumberFormatException, which the catch at the end rewraps
			// as RepositoryServiceException.
			int maxAuditRowCount = Integer.parseInt(RSEnv.getProperty("audittrail.fetch.max.rows", "0"));

			long totalRowsFetched = 0;

			if (maxAuditRowCount > 0) {
				if (verLogs != null) {
					totalRowsFetched = totalRowsFetched + verLogs.size();
				}
				if (resAttrLogs != null) {
					totalRowsFetched = totalRowsFetched + resAttrLogs.size();
				}
				if (propLogs != null) {
					totalRowsFetched = totalRowsFetched + propLogs.size();
				}
				if (assoLogs != null) {
					totalRowsFetched = totalRowsFetched + assoLogs.size();
				}
				if (childPlogs != null) {
					totalRowsFetched = totalRowsFetched + childPlogs.size();
				}

				// Only version, attribute, property, association and child-property rows are
				// counted; lock rows never are. The test is strict: with a limit of 1000, 400
				// versions plus 600 properties (1000 rows) pass, but 400 plus 601 throw.
				if (totalRowsFetched > maxAuditRowCount) {
					throw new MaxSizeLimitExceededException("Number of audit-trail (versions, resource attributes, properties, associations, child properties))" +
					" rows fetched " + totalRowsFetched + " exceeds max limit defined by "+ "audittrail.fetch.max.rows" +", an "+ "aurora.conf"+" config parameter");
				}
			}
			ArrayList bundleTypes = new ArrayList();
			ArrayList bundleDefIds = new ArrayList();

			TreeMap vlogs = new TreeMap();
			TreeMap vplogs = new TreeMap();

			// The epoch start makes any logged change later. If no property, association or
			// attribute log falls in range, it stays at the epoch and the checked-in date is not
			// moved.
			Date modifiedDate = new Date(0);
			// create vlogs and vplogs
			if ((verLogs != null) && (verLogs.size() >0)) {
				// constructing a map
				for (int i=0;i<verLogs.size();i++) {
					ResourceVersion_ v = (ResourceVersion_)verLogs.get(i);
					// Only the first record for a version id is kept; later duplicates are
					// ignored. Entries built here start with no previous version and a previous
					// number of 0, which the property and association passes may fill in.
					VersionLog vl = (VersionLog)vlogs.get(v.getVersionId());
					if (vl == null) {
						vl = RepositoryVOMapper.getVersionLog(
								ObjectIdMapper.getSDKVersionId(v.getVersionId()),
								v.getVersionNumMajor(),
								v.getComments(),
								null,
								0,
								ObjectIdMapper.getSDKActorId(v.getModifiedById()),
								v.getModifiedDate(),
								new ArrayList(),
								new ArrayList());
						vlogs.put(v.getVersionId(), vl);
					}
				}
			}
			if ((propLogs != null) && (propLogs.size() >0)) {
				// constructing a map
				for (int i=0;i<propLogs.size();i++) {
					PropertyLog_ pl = (PropertyLog_)propLogs.get(i);

					// The latest modification date is tracked before the hidden check, so hidden
					// property changes still move the checked-in date forward.
					if (pl.getModifiedDate().after(modifiedDate)) {
						modifiedDate = pl.getModifiedDate();
					}

					BundleDefinitionVO bdef = BundleDefinitionCache.getBundleDefinition(pl.getBundleDefId());
					PropertyDefinitionVO pdef = bdef.getPropertyDef(pl.getPropertyDefId());
					// hidden properties are left out of the audit trail
					if (!pdef.getIsHidden()) {
						Object val1 = ResourcePropertyHelper.getObjectValue(pdef.getDataTypeId().intValue(), pl.getValue(), pdef.getIsMultiValued().booleanValue());
						// Resource-id values are turned into SDK ids so the log holds SDK id types
						// like every other id in it.
						if ((val1 != null) && (val1 instanceof ResourceId)) {
							val1 = ObjectIdMapper.getSDKResourceId((ResourceId)val1);
						}
						Object val2 = ResourcePropertyHelper.getObjectValue(pdef.getDataTypeId().intValue(), pl.getOldValue(), pdef.getIsMultiValued().booleanValue());
						if ((val2 != null) && (val2 instanceof ResourceId)) {
							val2 = ObjectIdMapper.getSDKResourceId((ResourceId)val2);
						}
						PropertyLog p = RepositoryVOMapper.getPropertyLog(
								ObjectIdMapper.getSDKBundleId(pl.getBundleListId()),
								ObjectIdMapper.getSDKPropertyId(pl.getPropertyValId()),
								ObjectIdMapper.getSDKBundleTypeId(pl.getBundleDefId()),
								ObjectIdMapper.getSDKPropertyTypeId(pl.getPropertyDefId()),
								ObjectIdMapper.getSDKActorId(pl.getModifiedById()),
								pl.getPropertyName(),
								pl.getModifiedDate(),
								val1,
								val2);
						// merge properties with version objects
						VersionLog vl = (VersionLog)vlogs.get(pl.getVersionId());
						// A property log for a version absent from verLogs creates the version
						// entry itself, with the previous version taken from the log.
						if (vl == null) {
							vl = RepositoryVOMapper.getVersionLog(
									ObjectIdMapper.getSDKVersionId(pl.getVersionId()),
									pl.getMajor(),
									pl.getComments(),
									ObjectIdMapper.getSDKVersionId(pl.getOldVersionId()),
									pl.getOldMajor(),
									ObjectIdMapper.getSDKActorId(pl.getModifiedById()),
									pl.getModifiedDate(),
									new ArrayList(),
									new ArrayList());
							vlogs.put(pl.getVersionId(), vl);
						}
						else if (vl.getPreviousVersionId() == null) {
							vl.setPreviousVersionId(ObjectIdMapper.getSDKVersionId(pl.getOldVersionId()));
							vl.setPreviousVersionNumber(pl.getOldMajor());
						}
						TreeMap pmap = (TreeMap)vplogs.get(pl.getVersionId());
						if (pmap == null) {
							pmap = new TreeMap();
							vplogs.put(pl.getVersionId(), pmap);
						}
						// The key is property name followed by property definition id. A later log
						// with the same key in the same version replaces the earlier one, and
						// values come out in this string key order.
						pmap.put(pl.getPropertyName()+pl.getPropertyDefId(), p);

						// One bundle type per bundle definition, in first-seen order, and only for
						// visible properties.
						if (!bundleDefIds.contains(pl.getBundleDefId())) {
							bundleDefIds.add(pl.getBundleDefId());
							bundleTypes.add(MetadataVOMapper.getBundleType(bdef));
						}
					}
				}
			}
			// valogs maps each parent VersionId to the association logs attached to that version
			TreeMap valogs = new TreeMap();

			if ((assoLogs != null) && (assoLogs.size() >0)) {
				// ArrayList to hold association logs that belong to the start and end date range
				ArrayList validLogs = new ArrayList();

				for(int i=0; i<assoLogs.size(); i++){
					AssociationLog_ log = (AssociationLog_)assoLogs.get(i);
					// Both bounds are exclusive, so a change stamped exactly at startDate or
					// endDate is dropped. The same strict test is applied to attributes, creation
					// and the recycle-bin timestamp below. startDate and endDate must be non-null
					// wherever such a comparison runs.
					if(log.getModifiedDate().after(startDate) && log.getModifiedDate().before(endDate)){
						validLogs.add(log);
					}
				}

				// constructing a map
				for (int i=0;i<validLogs.size();i++) {
					AssociationLog_ al = (AssociationLog_)validLogs.get(i);

					if (al.getModifiedDate().after(modifiedDate)) {
						modifiedDate = al.getModifiedDate();
					}

					// comments is not there for resource association log
					String comments = "";

					VersionLog vl = (VersionLog)vlogs.get(al.getParentVersionId());
					if (vl == null) {
						vl = RepositoryVOMapper.getVersionLog(
								ObjectIdMapper.getSDKVersionId(al.getParentVersionId()),
								al.getParentVersionNumber(),
								comments,
								ObjectIdMapper.getSDKVersionId(al.getParentVersionId()),
								al.getParentVersionNumber(),
								ObjectIdMapper.getSDKActorId(al.getModifiedById()),
								al.getModifiedDate(),
								new ArrayList(),
								new ArrayList());
						vlogs.put(al.getParentVersionId(), vl);
					}
					else if (vl.getPreviousVersionId() == null) {
						vl.setPreviousVersionId(ObjectIdMapper.getSDKVersionId(al.getParentVersionId()));
						vl.setPreviousVersionNumber(new Long(al.getParentVersionId().getId()).intValue());
					}

					ArrayList alist = (ArrayList)valogs.get(al.getParentVersionId());
					if (alist == null) {
						alist = new ArrayList();
						valogs.put(al.getParentVersionId(), alist);
					}

					alist.add(RepositoryVOMapper.getAssociationLog(
								al.getType(),
								ObjectIdMapper.getSDKResourceId(al.getParentId()),
								ObjectIdMapper.getSDKResourceId(al.getChildId()),
								ObjectIdMapper.getSDKVersionId(al.getChildVersionId()),
								al.getChildName(),
								al.getChildFullPath(),
								ObjectIdMapper.getSDKContentTypeId(al.getChildContentTypeId()),
								ObjectIdMapper.getSDKActorId(al.getModifiedById()),
								al.getModifiedDate()));
				}
			}

			// list to store Name ResourceAttributeLog's
			ArrayList nameLogs = new ArrayList();
			// list to store Description ResourceAttributeLog's
			ArrayList descLogs = new ArrayList();
			// list to store Location ResourceAttributeLog's
			ArrayList locationLogs = new ArrayList();

			// Only types 1, 2 and 3 produce entries, yet any in-range attribute log of another
			// type still advances the latest modification date.
			if((resAttrLogs != null) && (resAttrLogs.size()>0)){
				// creating 3 arraylist's to store name, description and location history.
				for(int i=0; i<resAttrLogs.size(); i++){
					// get a Log from the resAttrLogs collection
					ResourceAttributeLog_ resourceAttributeLog = (ResourceAttributeLog_)resAttrLogs.get(i);
					// get the modification date of the log
					Date modificationDate = resourceAttributeLog.getModifiedDate();
					// check bounds of date range
					if((modificationDate.after(startDate) && modificationDate.before(endDate))){

						if( modificationDate.after(modifiedDate)){
							modifiedDate = modificationDate;
						}

						//if its a name log, add it to nameLogs
						if(resourceAttributeLog.getType() == 1){
							nameLogs.add(RepositoryVOMapper.getResourceNameLog(
									ObjectIdMapper.getSDKResourceId(resourceAttributeLog.getResourceId()),
									ObjectIdMapper.getSDKVersionId(resourceAttributeLog.getVersionId()),
									ObjectIdMapper.getSDKActorId(resourceAttributeLog.getModifiedById()),
									resourceAttributeLog.getModifiedDate(),
									resourceAttributeLog.getNewValue(),
									resourceAttributeLog.getOldValue()));
						}

						//if its a description log, add it to descLogs
						if(resourceAttributeLog.getType() == 2){
						// if the old value is null, set it to an empty string
						if(resourceAttributeLog.getOldValue() == null){
								// The record object itself is changed, so description logs never
								// carry null values.
								resourceAttributeLog.setOldValue("");
							}

							// if the new value is null, set it to an empty string
							if(resourceAttributeLog.getNewValue() == null){
								resourceAttributeLog.setNewValue("");
							}
							descLogs.add(RepositoryVOMapper.getResourceDescriptionLog(
									ObjectIdMapper.getSDKResourceId(resourceAttributeLog.getResourceId()),
									ObjectIdMapper.getSDKVersionId(resourceAttributeLog.getVersionId()),
									ObjectIdMapper.getSDKActorId(resourceAttributeLog.getModifiedById()),
									resourceAttributeLog.getModifiedDate(),
									resourceAttributeLog.getNewValue(),
									resourceAttributeLog.getOldValue()));
						}

						//if its a location log, add it to locationLogs
						if(resourceAttributeLog.getType() == 3){
							locationLogs.add(RepositoryVOMapper.getResourceLocationLog(
									ObjectIdMapper.getSDKResourceId(resourceAttributeLog.getResourceId()),
									ObjectIdMapper.getSDKVersionId(resourceAttributeLog.getVersionId()),
									ObjectIdMapper.getSDKActorId(resourceAttributeLog.getModifiedById()),
									resourceAttributeLog.getModifiedDate(),
									resourceAttributeLog.getNewValue(),
									resourceAttributeLog.getOldValue()));
						}
					}
				}
			}

			ArrayList versions = new ArrayList();
			// Versions are emitted in the TreeMap order of their VersionId keys, not in the order
			// the rows arrived.
			Iterator it = vlogs.keySet().iterator();
			while (it.hasNext()) {
				VersionId vid = (VersionId)it.next();
				VersionLog vl = (VersionLog)vlogs.get(vid);
				ArrayList plist = new ArrayList();

				if (vplogs != null) {
					TreeMap pmap = (TreeMap)vplogs.get(vid);
					// add all properties related to this versionId when properties are not ignored by the options
					if ((options == null || !options.isPropertiesIgnored()) && (pmap != null)) {
						plist.addAll(pmap.values());
					}
				}

				ArrayList alist = new ArrayList();

				// add all assocs related to this versionId when associations are not ignored by the options
				if(options == null || !options.isAssociationsIgnored()){
					// A version with no associations gets an empty list rather than null. The same
					// holds when associations are ignored, and plist is likewise empty when
					// properties are ignored.
					alist = (ArrayList)valogs.get(vid);

					if (alist == null) {
						alist = new ArrayList();
					}
				}

				// The version log is rebuilt because the property and association lists are passed
				// in at construction.
				VersionLog newv = RepositoryVOMapper.getVersionLog(
						vl.getVersionId(),
						vl.getVersionNumber(),
						vl.getComments(),
						vl.getPreviousVersionId(),
						vl.getPreviousVersionNumber(),
						vl.getModifiedBy(),
						vl.getModifiedDate(),
						plist,
						alist);
				versions.add(newv);
			}

			// Node contexts are queried only when both a context content type and a set id are
			// given; otherwise the list stays empty.
			ArrayList nodeCtx = new ArrayList();
			if (options != null) {
			if (options.getContextContentType() != null) {
				if (options.getSetId() != null) {
					SetId setId = ObjectIdMapper.getVOSetId(options.getSetId());

					// Get resource contexts.
					Filter filter = new SetFilter("getNodeContext",
							setId,
							resourceId,
							ObjectIdMapper.getVOAssetTypeId(
									options.getContextContentType()));

					ArrayList ctxs = pm.queryFiltered("ResourceNode_", filter);
					for (int i=0; i<ctxs.size(); i++) {
						ResourceNode_ ctx = (ResourceNode_)ctxs.get(i);
						nodeCtx.add(RepositoryVOMapper.getNodeContext(
							ObjectIdMapper.getSDKResourceId(ctx.getChildId()),
							ctx.getName(),
							ObjectIdMapper.getSDKResourceId(ctx.getParentFolderId()),
							ctx.getFullPath(),
							ObjectIdMapper.getSDKContentTypeId(ctx.getChildContentTypeId())));
					}
				}
			}
			}

// currently we're sending all child properties
			ArrayList childLogs = null;
			if((childPlogs != null) && (childPlogs.size()>0)){
				childLogs = processChildPlogs(childPlogs);
			}

			ArrayList lockLogList = new ArrayList();
			if ( (auditLocks != null) && (auditLocks.size() > 0) ) {
				for (int i = 0; i < auditLocks.size(); i++) {
					ResourceLockLog_ resourceLockLog_ = (ResourceLockLog_)auditLocks.get(i);
					ResourceLockLog resourceLockLog = RepositoryVOMapper.getResourceLockLog(
							ObjectIdMapper.getSDKLockId(resourceLockLog_.getResourceLockId()),
							new Integer(resourceLockLog_.getType()),
							ObjectIdMapper.getSDKResourceId(resourceLockLog_.getResourceId()),
							ObjectIdMapper.getSDKActorId(resourceLockLog_.getActorId()),
							new Boolean(resourceLockLog_.isExclusive()),
							new Boolean(resourceLockLog_.isInheritable()),
							resourceLockLog_.getCreatedOn(),
							resourceLockLog_.getExpiresAt(),
							ObjectIdMapper.getSDKLockId(resourceLockLog_.getInheritedFrom()),
							new Boolean(resourceLockLog_.isLocked()),
							resourceLockLog_.getTimestamp(),
							resourceLockLog_.isCurrent(),
							new Boolean(resourceLockLog_.isInactive()),
							new Boolean(resourceLockLog_.isCheckoutLock()));
					lockLogList.add(resourceLockLog);
				}
			}
			if (resource != null) {
				// move the checked-in date up to the latest logged property, association or attribute change
				Date checkedInDate = resource.getCheckedInDate();
				// The checked-in date only ever moves forward, and a null checked-in date stays
				// null.
				if (checkedInDate != null && checkedInDate.before(modifiedDate)) {
					resource.setCheckedInDate(modifiedDate);
				}

				// Check if resource is created during the audittrail date range
				Boolean isNew = new Boolean(false);
				if(resource.getCreationDate().after(startDate) && resource.getCreationDate().before(endDate)){
					isNew = new Boolean(true);
				}

				Boolean isDeleted = new Boolean(resource.getIsDeleted());
				if (resource.getIsDeleted()) {
					try {
						// The recycle-bin entry is read only when the name or parent folder is
						// missing. Name and original folder are always restored. Checked-in date
						// and actor are replaced only when the deletion falls inside the range,
						// which overrides the adjustment above. If no entry exists, the resource
						// is used unchanged.
						if (resource.getName() == null || resource.getParentFolderId() == null) {
							RecycleBinEntry_ rbEntry = (RecycleBinEntry_)pm.getObject("RecycleBinEntry_", resource.getResourceId());
							if(rbEntry.getTimestamp().after(startDate) && rbEntry.getTimestamp().before(endDate)){
								resource.setCheckedInDate(rbEntry.getTimestamp());
								resource.setCheckedInBy(rbEntry.getActorId());
							}
							resource.setName(rbEntry.getName());
							resource.setParentFolderId(rbEntry.getOriginalId());
						}
					}
					catch (PersistentObjectNotFoundException e) {
					}
				}

				ResourceSummary summary = RepositoryVOMapper.getResourceSummary(getValueObject(resource, resLocks));
				return RepositoryVOMapper.getResourceLog(ObjectIdMapper.getSDKResourceId(resourceId), summary, isNew, isDeleted, nodeCtx, versions, bundleTypes, nameLogs, descLogs, locationLogs, childLogs, lockLogList);
			}
			else {
				// Without a resource, the log has no summary, new/deleted flags or child
				// properties.
				return RepositoryVOMapper.getResourceLog(ObjectIdMapper.getSDKResourceId(resourceId), nodeCtx, versions, bundleTypes, nameLogs, descLogs, locationLogs, lockLogList);
			}
		}
		// Catching MaxSizeLimitExceededException to not wrap it as a RepositoryServiceException
		catch (MaxSizeLimitExceededException e){
			throw e;
		}
		catch (Exception e) {
			// Every other failure, including null dates or unknown bundle definitions, surfaces as
			// this one exception type.
			throw new RepositoryServiceException("Failed to retrieve audit trail.", e);
		}
   	}

   	// Converts child property logs to SDK property logs, skipping hidden properties
   	private ArrayList processChildPlogs(ArrayList propLogs) throws Exception{
   		ArrayList list = new ArrayList();

		for (int i=0;i<propLogs.size();i++) {
			PropertyLog_ pl = (PropertyLog_)propLogs.get(i);

			BundleDefinitionVO bdef = BundleDefinitionCache.getBundleDefinition(pl.getBundleDefId());
			PropertyDefinitionVO pdef = bdef.getPropertyDef(pl.getPropertyDefId());
			// Unlike the main property pass, child logs are neither grouped by version nor
			// de-duplicated; every visible entry is kept in input order.
			if (!pdef.getIsHidden()) {
				Object val1 = ResourcePropertyHelper.getObjectValue(pdef.getDataTypeId().intValue(), pl.getValue(), pdef.getIsMultiValued().booleanValue());
				if ((val1 != null) && (val1 instanceof ResourceId)) {
					val1 = ObjectIdMapper.getSDKResourceId((ResourceId)val1);
				}
				Object val2 = ResourcePropertyHelper.getObjectValue(pdef.getDataTypeId().intValue(), pl.getOldValue(), pdef.getIsMultiValued().booleanValue());
				if ((val2 != null) && (val2 instanceof ResourceId)) {
					val2 = ObjectIdMapper.getSDKResourceId((ResourceId)val2);
				}
				PropertyLog p = RepositoryVOMapper.getPropertyLog(
						ObjectIdMapper.getSDKBundleId(pl.getBundleListId()),
						ObjectIdMapper.getSDKPropertyId(pl.getPropertyValId()),
						ObjectIdMapper.getSDKBundleTypeId(pl.getBundleDefId()),
						ObjectIdMapper.getSDKPropertyTypeId(pl.getPropertyDefId()),
						ObjectIdMapper.getSDKActorId(pl.getModifiedById()),
						pl.getPropertyName(),
						pl.getModifiedDate(),
						val1,
						val2);

				list.add(p);
			}
		}

		return list;
	}

   	public ResourceLog getAuditTrail(
			ResourceId resourceId,
			Date startDate,
			Date endDate,
			LogOptions options)
	throws ResourceNotFoundException, RepositoryServiceException {
   		// Only the first log in the list is returned; an empty list gives null rather than an
   		// exception.
   		ArrayList list = getAuditTrail(startDate, endDate, options, resourceId, true);
   		if(list.size()>0){
   			return (ResourceLog)list.get(0);
   		}
   		else{
   			return null;
   		}
	}

}

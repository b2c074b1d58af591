package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.FileExtensionId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.MimeTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.common.ObjectInUseException;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.AuditTrailFilter;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.store.ContentType_;
import com.prilaro.aurora.service.persistence.store.FileExtension_;
import com.prilaro.aurora.service.persistence.store.Label_;
import com.prilaro.aurora.service.persistence.store.MimeType_;
import com.prilaro.aurora.service.persistence.store.ResourceLockLog_;
import com.prilaro.aurora.service.persistence.store.ResourceLock_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.LockManager;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.ResourceLog;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceManager {

	protected AuroraAccessToken token; //set with access token
	private PersistenceManager pm;

	// Replaces the content type associations of an asset type
	private void setAssetTypeContentTypes_(AssetTypeId assetTypeId, ArrayList clist) throws Exception {
    	// A null list leaves existing associations untouched; an empty list removes them all.
    	if (clist != null) {
    		// delete all asset type content type associations
			Criteria c = new Criteria();
			c.addCondition("assetTypeId", "=", String.valueOf(assetTypeId.getId()));
			try {
				pm.deleteObjects("AssetTypeContentTypes_", c);
			} catch ( Exception e ) {}
			
			// Every new association is written with autoXmlTransform off.
			for (int i = 0; i < clist.size(); i++) {
				HashMap chm = new HashMap();
				chm.put("assetTypeId", assetTypeId);
				chm.put("contentTypeId", clist.get(i));
				boolean autoXmlTransform = false;
				chm.put("autoXmlTransform", new Boolean(autoXmlTransform));
				pm.createObject("AssetTypeContentTypes_", chm);
			}
    	}    	
    }    
	
	public void deleteAssetType(AssetTypeId id) throws
	ObjectInUseException,
	RepositoryServiceException {
		try {
			HashMap hm = new HashMap();
			hm.put("assetTypeId", id);
			// Asset types are disabled through a persistence task rather than deleted as rows; the
			// vendor-mode flag of the token goes with it.
			PersistentObjectTask removeTask =	new PersistentObjectTask("disableAssetType", token, "AssetType_", hm, token.getInVendorMode());
			pm.executeTask("AssetType_", removeTask, false);
		}
		catch (PersistenceException e) {
			switch(e.getExceptionCode()) {
				// Both codes mean the asset type is still referenced and map to
				// ObjectInUseException.
				case -1203:
				case -1202:
					throw new ObjectInUseException("AssetTypeVO", "Asset Type is in use.", e);
				default:
					throw new RepositoryServiceException(e);
			}
		}
		catch (Exception e) {
			throw new RepositoryServiceException("Delete AssetType Failed.", e);
		}
	}
	
	
   
    //ContentType Manager

	/**
	 * Adds a new content type
	 * @param contentType - VO
	 * @return void
	 * @throws RepositoryServiceException - if underlying persistence mechanism fails
	 * @throws ContentTypeAlreadyExistException - if mime type and file extension associated with content type already exist in repository
	 */
	public void addContentType(ContentTypeVO contentType) throws
			RepositoryServiceException,
			ContentTypeAlreadyExistException {
		try {
			MimeTypeId mimeTypeId = null;
			FileExtensionId fileExtensionId = null;

			mimeTypeId = contentType.getMimeTypeId();
			String mimeTypeName = contentType.getMimeType();
			
			// Either the id or the name of the mime type is required; with neither, the call fails
			// with code 5.
			if ( mimeTypeId == null && mimeTypeName == null ) {
				throw new ContentTypeAlreadyExistException(5);
			}
			// A name with no id is looked up, and a new MimeType_ row is created when none exists,
			// so adding a content type can add a mime type too.
			if ( mimeTypeId == null ) {
				try {
					MimeType_ mimeType = getMimeType_(mimeTypeName);
					mimeTypeId = mimeType.getMimeTypeId();
				} catch (ContentTypeNotFoundException contentTypeNotFoundException) {
					HashMap hm = new HashMap();
					hm.put("name", contentType.getMimeType());
					MimeType_ mt = (MimeType_) pm.createObject("MimeType_", hm);
					mimeTypeId = mt.getMimeTypeId();
				}
			} else if ( mimeTypeName == null ) {
				MimeType_ mimeType = (MimeType_) pm.getObject("MimeType_", mimeTypeId);
				mimeTypeName = mimeType.getName();
			}
			
			fileExtensionId = contentType.getFileExtensionId();
			String fileExtensionName = contentType.getFileExtension();

			// Same rule as the mime type, failing with code 6 when neither id nor name is given.
			if ( (fileExtensionId == null && fileExtensionName == null) ) {
				throw new ContentTypeAlreadyExistException(6);
			}
			
			if ( fileExtensionId == null ) {
				try {
					FileExtension_ fileExtension = getFileExtension_(fileExtensionName);
					fileExtensionId = fileExtension.getFileExtensionId();
				} catch (ContentTypeNotFoundException contentTypeNotFoundException) {
					HashMap hm = new HashMap();
					hm.put("name", contentType.getFileExtension());
					FileExtension_ fe = (FileExtension_) pm.createObject("FileExtension_", hm);
					fileExtensionId = fe.getFileExtensionId();
				}
			} else if ( fileExtensionName == null ) {
				FileExtension_ fileExtension = (FileExtension_) pm.getObject("FileExtension_", fileExtensionId);
				fileExtensionName = fileExtension.getName();
			}

			HashMap hm = new HashMap();
			hm.put("mimeTypeId", mimeTypeId);
			hm.put("mimeType", mimeTypeName);
			hm.put("fileExtensionId", fileExtensionId);
			hm.put("fileExtension", fileExtensionName);
			if (contentType.getBundleDefId() != null) hm.put("bundleDefId", contentType.getBundleDefId());
			if (contentType.getHandlerClass() != null) hm.put("handlerClass", contentType.getHandlerClass());
			// Null system and search flags are stored as false.
			if (contentType.getIsSystem() != null) {
				hm.put("isSystem", contentType.getIsSystem());
			} else {
				hm.put("isSystem", new Boolean(false));
			}

			if (contentType.getIsSearchEnabled() != null) {
				hm.put("isSearchEnabled", contentType.getIsSearchEnabled());
			} else {
				hm.put("isSearchEnabled", new Boolean(false));
			}
			pm.createObject("ContentType_", hm);
			
		} catch ( PersistenceException pe ) {
			// A -701 on ContentType_ means this mime type and file extension pair already exists.
			if ( pe.getObjectName().equals("ContentType_")  &&  pe.getExceptionCode() == -701 ) {
				throw new ContentTypeAlreadyExistException();
			}
		} catch (Exception exception) {
			throw new RepositoryServiceException("Create ContentType Failed.", exception);
		}
	}


	/**
	 * Updates an existing content type
	 * @param contenttype - VO
	 * @return void
	 * @throws RepositoryServiceException - if underlying persistence mechanism fails
	 */
	public void updateContentType(ContentTypeVO contenttype) throws
			ContentTypeNotFoundException,
			RepositoryServiceException {
		try {
			// Only mime type, file extension and search flag are overwritten, taken as given
			// including nulls; bundle def, handler class and system flag keep their stored values.
			ContentType_ ct = (ContentType_) pm.getObject("ContentType_",contenttype.getContentTypeId());
			ct.setMimeTypeId(contenttype.getMimeTypeId());
			ct.setMimeType(contenttype.getMimeType());
			ct.setFileExtensionId(contenttype.getFileExtensionId());
			ct.setFileExtension(contenttype.getFileExtension());
			ct.setIsSearchEnabled(contenttype.getIsSearchEnabled());
			ct = (ContentType_)pm.updateObject(ct);
		} catch (PersistentObjectNotFoundException e) {
			throw new ContentTypeNotFoundException(11);
		} catch (Exception e) {
			throw new RepositoryServiceException("Update ContentType Failed.", e);
		}
	}

	/**
	 * Deletes a content type
	 * @param id - ID of the content type
	 * @return void
	 * @throws RepositoryServiceException - if underlying persistence mechanism fails
	 */
	public void deleteContentType(com.prilaro.aurora.common.objectid.ContentTypeId id) throws
			RepositoryServiceException {
		try {
			pm.deleteObject("ContentType_", id);
		} catch (Exception e) {
			throw new RepositoryServiceException("Delete ContentType Failed.", e);
		}
	}

	
	/**
	 * Method to lock the resourceID
	 * @param resourceId
	 * @throws ResourceLockedException - if resource was already locked by a differnt actor
	 * @throws RepositoryServiceException
	 */
	private void lock(ResourceId resourceId) throws ResourceLockedException, RepositoryServiceException {
		LockManager lm = null;
		try {
            
			ResourceLockVO lock = new ResourceLockVO();            
			lock.setResourceId(resourceId);
			lock.setType(new Integer(2));
			// Expiry is now plus the configured timeout in minutes, e.g. 30 minutes gives 30 * 60
			// * 1000 = 1,800,000 ms. A property value that is not a whole number ends up as a
			// RepositoryServiceException.
			lock.setExpiresAt(new Date(System.currentTimeMillis() + Long.parseLong(RSEnv.getProperty("/OpenPages/Platform" + "/Repository/Resource/Checkout/Timeout Minutes")) * 60 * 1000));
			lm = new LockManager(token);
			lm.lock(lock);

		} catch (ResourceLockedException e) {
			// Locking a resource already held by the same actor counts as success; only a lock
			// held by someone else is reported.
			if (!e.isOwner()) {
				throw e;
			}
		} catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}
	
	
	/**
	 * Removes the lock on resourceID
	 * @param resourceId
	 * @throws AccessDeniedException - if resource was already locked by a different actor
	 * @throws RepositoryServiceException
	 */
	private void unlock(ResourceId resourceId) throws AccessDeniedException, RepositoryServiceException {
		LockManager lm = null;
		try {
			lm = new LockManager(token);
			// Lock type 2 must match the type set in lock(), or this releases a different lock.
			lm.unlock(resourceId, 2);
		} catch (AccessDeniedException e) {			
			// Access denial is rethrown unwrapped so callers can tell it apart from persistence
			// failures.
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}
	
	
	/**
	 * Groups the ResourcesLock_s on Resources and add them to a Map
	 * @param locksMap - Map containing the Resource Locks retrieved from the lockList.
	 * @param lockList - ArrayList containing the ResourceLock_s to group
	 */
	private void groupLocksbyResource(Map locksMap, ArrayList lockList) {
        // Locks for the same resource are collected in one list in the order they appear in
        // lockList.
        for (int i = 0; i < lockList.size(); i++) {
        	ResourceLock_ lock = (ResourceLock_) lockList.get(i);
            ArrayList locks = (ArrayList) locksMap.get(lock.getResourceId());
            if (locks == null) {
                locks = new ArrayList();
                locksMap.put(lock.getResourceId(), locks);
            }
            locks.add(new ResourceLockVO(
					  lock.getResourceLockId(),
					  new Integer(lock.getType()),
					  lock.getResourceId(),
					  lock.getActorId(),
					  new Boolean(lock.getIsInheritable()),
					  new Boolean(lock.getIsExclusive()),
					  lock.getExpiresAt(),
					  lock.getInheritedFrom(),
					  lock.getCreatedOn()));
        }
	}
	
	
	public List getLocksAuditTrail(Date startDate, Date endDate, LogOptions options) throws
			RepositoryServiceException {
		ArrayList lockList = null;
		ArrayList resLockList = null;
		List resourceLogList = new ArrayList();
		
		// A missing start means from the epoch, a missing end means up to now.
		if (startDate == null) {
			startDate = new Date(0 /* epoch 0 */);
		}
		if (endDate == null) {
			endDate = new Date();
		}
		
		lockList = getResourceLockLog_(startDate, endDate);
		// With no lock log rows in range the result is empty and modified resources are not
		// queried.
		if (lockList != null && lockList.size() > 0) {
			HashMap lockMap = new HashMap();
			ArrayList al = null;
			// Groups lock log rows by resource, keeping query order within each group.
			for (int i = 0; i < lockList.size(); i++) {
				ResourceLockLog_ resourceLockLog = (ResourceLockLog_)lockList.get(i);
				al = (ArrayList) lockMap.get(resourceLockLog.getResourceId());
				if (al == null) {
					al = new ArrayList();
				}
				al.add(resourceLockLog);
				lockMap.put(resourceLockLog.getResourceId(), al);
			}
		
			resLockList = getResourcesLockModified(startDate,endDate);
			if (resLockList != null && resLockList.size() > 0) {
				for (int j = 0;j < resLockList.size(); j++) {
					Resource_ resource = (Resource_)resLockList.get(j);
					// A resource with no log rows in range gets null audit locks.
					ArrayList auditLocks = (ArrayList)lockMap.get(resource.getResourceId());
					try {
						ResourceLog resourceLog = getAuditTrail(null /*resourceId*/, resource, null /*ver.logs*/, null /*resAttrLogs*/, null /*props*/, null /*assocs*/, null /*locks*/, auditLocks /*auditlocks*/, null /*childplogs*/, null /*options*/, startDate, endDate);
						resourceLogList.add(resourceLog);
					} catch (Exception exception) {
						throw new RepositoryServiceException("getLocksAuditTrail API failed", exception);
					}
				}
			}
		}
		return resourceLogList;
	}

	
	private ArrayList getResourceLockLog_(Date startDate, Date endDate) throws
			RepositoryServiceException {
		ArrayList auditLockList = null;
		try {
			
			Criteria criteria = new Criteria();
			// Both bounds are inclusive and compared to the second, using the database to_date
			// format.
			criteria.addCondition("timestamp",">=","to_date('"+DateUtil.dateToString(startDate,"yyyy-MM-dd HH:mm:ss")+"','YYYY-MM-DD HH24:MI:SS')");
			criteria.addCondition("timestamp","<=","to_date('"+DateUtil.dateToString(endDate,"yyyy-MM-dd HH:mm:ss")+"','YYYY-MM-DD HH24:MI:SS')");
			criteria.setOrderBy("timestamp");
			criteria.setOrderBy("resourceId");

			auditLockList = pm.query("ResourceLockLog_",criteria);
		} catch (Exception exception) {
			throw new RepositoryServiceException("PersistenceManager query operation failed", exception);
		}
		return auditLockList;
	}

	
	private ArrayList getResourcesLockModified(Date startDate,Date endDate) throws
			RepositoryServiceException {
		
		ArrayList resLockList  = null;
		ArrayList resourceList = new ArrayList();
		
		try {
			// The filter is given the current actor as well as the date range.
			Filter filter = new AuditTrailFilter("resourcesLockModified", token.getActorId(), startDate, endDate);
			resLockList = pm.queryFiltered("Resource_",filter);
			
			// Returns a new list, empty rather than null when nothing matches.
			if (resLockList != null && resLockList.size() > 0) {
				Resource_ res = null;
				for (int i =0; i < resLockList.size(); i++) {
					res = (Resource_)resLockList.get(i);
					resourceList.add(res);
				}
			}
		} catch (Exception exception) {
			throw new RepositoryServiceException("PersistenceManager queryFiltered operation failed", exception);
		}

		return resourceList;
	}
	
	
	public ResourceLog getAuditTrail(ResourceId resourceId, VersionId versionId1, VersionId versionId2, LogOptions options) throws
			ResourceNotFoundException,
			RepositoryServiceException {
		return getAuditTrail(resourceId,versionId1,versionId2,options,null/* label */,true);
	}

	public ResourceLog getAuditTrail(ResourceId resourceId, VersionId versionId1, VersionId versionId2, LogOptions options, LabelId labelId, boolean after) throws
			ResourceNotFoundException,
			RepositoryServiceException {
		try {
			VersionId v1 = null;
			VersionId v2 = null;
			// Orders the two versions so v1 is never above v2; callers may pass them either way
			// round.
			if (versionId1.getId() > versionId2.getId()) {
				v1 = versionId2;
				v2 = versionId1;
			}
			else {
				v1 = versionId1;
				v2 = versionId2;
			}

			Criteria c = null;

			ArrayList propLogs = null;
			if (options == null || (options != null && !options.isPropertiesIgnored())) {
				c = new Criteria();
				c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
				// Property logs start after v1 while attribute and association logs include v1, so
				// a change made in v1 itself shows only its attribute and association entries.
				c.addCondition("versionId", ">", String.valueOf(v1.getId()));
				c.addCondition("versionId", "<=", String.valueOf(v2.getId()));
				if (options != null && !options.isPropertyDefsEmpty()) {
					// A single property def is matched with "=", more than one with "in" against
					// the joined string from the options.
					String operator = (options.getPropertyDefs().size() > 1 ? "in" : "=");
					c.addCondition("propertyDefId", operator, options.getPropertyDefsStr());
				}
				c.setOrderBy("modifiedDate");
				propLogs = pm.query("PropertyLog_", c);
				if ( options != null && options.getIsMaterializeLargeTextValue() ) {
					ProfileManager profileManager = new ProfileManager(token);
					propLogs = profileManager.materializePropertyLogsWithLargeTextValues(propLogs);
				}
			}
			
			// get the label date range
			Date startDate = new Date(0);
			Date endDate = new Date();
			// For an "after" range the window runs from the label's creation date to now.
			if (labelId != null && after) {
				LabelVO label = getLabel(labelId);
				startDate = label.getCreationDate();				
				endDate = new Date();
			} else if (labelId != null && !after) {
				// For a "before" range the end is this label's creation date and the start is the
				// creation date of the first label, in query order, created earlier. With no such
				// label, or with at most one label stored, the start stays at the epoch.
				ArrayList labels = pm.query("Label_", new Criteria());
				if (labels != null && labels.size() > 1 ) {
					LabelVO label = getLabel(labelId);
					endDate = label.getCreationDate();
					startDate = new Date(0);
					for (int i = 0; i < labels.size(); i++) {
						Label_ l = (Label_)labels.get(i);
						if (l.getCreationDate().before(label.getCreationDate())) {
							LabelVO previousLabel = getLabel(l.getLabelId());
							startDate = previousLabel.getCreationDate();
							break;
						}
					}
				} else {
					LabelVO label = getLabel(labelId);
					startDate = new Date(0);
					endDate = label.getCreationDate();
				}
			}

			ArrayList assoLogs = null;
			if (options == null || (options != null && !options.isAssociationsIgnored())) {
				c = new Criteria();
				c.addCondition("parentId", "=", String.valueOf(resourceId.getId()));
				c.addCondition("parentVersionId", ">=", String.valueOf(v1.getId()));
				c.addCondition("parentVersionId", "<=", String.valueOf(v2.getId()));
				c.setOrderBy("modifiedDate");
				assoLogs = pm.query("AssociationLog_", c);				
			}
			
			c = new Criteria();
			c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
			c.addCondition("versionId", ">=", String.valueOf(v1.getId()));
			c.addCondition("versionId", "<=", String.valueOf(v2.getId()));
			c.setOrderBy("modifiedDate");

			ArrayList resAttrLogs = pm.query("ResourceAttributeLog_", c);
			
			ArrayList resLocks = new ArrayList();
			// Locks are read only when options ask for them, so null options yields an empty lock
			// list, unlike the property and association logs, which a null options includes.
			if (options != null && options.shouldRetrieveLocks()) {
				resLocks = getLocks_(resourceId);				
			} 

			ArrayList childPlogs = null;
			// The date range computed from the label bounds only these child property logs; it is
			// also passed on to the final assembly.
			if (options != null && options.getChildContentTypeId() != null) {
				childPlogs = getChildPropLogs(this.token.getActorId(), resourceId, startDate, endDate, ObjectIdMapper.getVOAssetTypeId(options.getChildContentTypeId()));
			}
			
			return getAuditTrail(resourceId, null, resAttrLogs, propLogs, assoLogs, resLocks, null, childPlogs, options, startDate, endDate);		
		} catch (MaxSizeLimitExceededException e1) {
			throw e1;
		} catch (RepositoryServiceException e1) {
			throw e1;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to retrieve audit trail.", e);
		}
	}

	
	private ResourceLog getAuditTrail(ResourceId resourceId, ArrayList verLogs, ArrayList resAttrLogs, ArrayList propLogs, ArrayList assoLogs, ArrayList resLocks, ArrayList auditLocks, ArrayList childpLogs, LogOptions options, Date startDate, Date endDate) throws
			ResourceNotFoundException,
			RepositoryServiceException {
		// Inserts null as the second argument of the fuller overload, which also takes a resource
		// object.
		return getAuditTrail(resourceId, null, verLogs, resAttrLogs, propLogs, assoLogs, resLocks, auditLocks, childpLogs, options, startDate, endDate);
	}
	


}

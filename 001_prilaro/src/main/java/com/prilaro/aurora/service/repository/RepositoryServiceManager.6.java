package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.resource.LabelNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.SnapshotNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.security.AclManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.AclListOptions;
import com.prilaro.sdk.repository.FolderAclListOptions;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceLog;
import com.prilaro.sdk.repository.SetId;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * Facade over ResourceManager, AclManager and ProfileManager. Each public method checks its
 * arguments, then checks the token or the access, then makes one manager call inside a try block.
 * That block logs failures and wraps unexpected exceptions in RepositoryServiceException. Checks
 * made before the try reach the caller unlogged and unwrapped.
 */
public class RepositoryServiceManager extends AbstractServiceManager {
	
	/*
	 * Audit Methods
	 */
	public ResourceLog getAuditTrail (AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId,
									  VersionId versionId, boolean from, LogOptions options) throws
									  InvalidAccessTokenException, AccessDeniedException,
									  ResourceNotFoundException, RepositoryServiceException{
		// Null arguments are rejected before the access check runs.
		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
		if (versionId == null) throw new InvalidArgumentException("VersionId = NULL");
		if (options == null)  throw new InvalidArgumentException("LogOptions = NULL");
		
		// The access check runs before any ResourceManager is created. A refusal or a bad token
		// raised here propagates as thrown, with no log entry.
		hasAccess(accessToken, resourceId,
		1);
		
		ResourceManager rm = null;
		try {
			rm = new ResourceManager(accessToken);
			// A missing resource is rethrown by the first handler without logging. Other
			// exceptions that are not RepositoryServiceException are logged and wrapped.
			return rm.getAuditTrail(resourceId, versionId, from, options);
		}
		catch (ResourceNotFoundException e1) {throw e1;}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}
			
			
	
	 	/**
	 	 * Two-version variant. Its checks and error handling match the single-version overload.
	 	 */
	 	public ResourceLog getAuditTrail (AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId,
	 		VersionId versionId1, VersionId versionId2, LogOptions options) throws
	 		InvalidAccessTokenException, AccessDeniedException,
	 		ResourceNotFoundException, RepositoryServiceException {
	 		 
	 		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
	 		if (versionId1 == null) throw new InvalidArgumentException("VersionId1 = NULL");
	 		if (versionId2 == null) throw new InvalidArgumentException("VersionId2 = NULL");
	 		if (options == null)  throw new InvalidArgumentException("LogOptions = NULL");
	 		
	 		hasAccess(accessToken, resourceId,
	 		1);
	 		
	 		ResourceManager rm = null;
	 		try {
	 			rm = new ResourceManager(accessToken);
	 			return rm.getAuditTrail(resourceId, versionId1, versionId2, options);
	 		}
	 		catch (ResourceNotFoundException e1) {throw e1;}
	 		catch (RepositoryServiceException e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw e;
	 		}
	 		
	 		catch (Exception e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw new RepositoryServiceException(e);
	 		}   

	 	}
	 
	  
	 	
	 	/**
	 	 * Date-range variant. Unlike the overloads above, it logs a missing resource before
	 	 * rethrowing it.
	 	 */
	 	public ResourceLog getAuditTrail (AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId,
	 	 		Date date1, Date date2, LogOptions options) throws
	 	 		InvalidAccessTokenException, AccessDeniedException,
	 	 		ResourceNotFoundException, RepositoryServiceException {
	 	 		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
	 	 		if (date1 == null) throw new InvalidArgumentException("Date1 = NULL");
	 	 		if (date2 == null) throw new InvalidArgumentException("Date2 = NULL");
	 	 		if (options == null)  throw new InvalidArgumentException("LogOptions = NULL");
	 	 		
	 	 		hasAccess(accessToken, resourceId,
	 	 		1);
	 	 		
	 	 		ResourceManager rm = null;
	 	 		try {
	 	 			rm = new ResourceManager(accessToken);
	 	 			return rm.getAuditTrail(resourceId, date1, date2, options);
	 	 		}
	 	 		catch (ResourceNotFoundException e1) {
	 	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e1);
	 	 			throw e1;
	 	 		}
	 	 		catch (RepositoryServiceException e) {
	 	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 	 			throw e;
	 	 		}
	 	 		
	 	 		catch (Exception e) {
	 	 			// This method writes no log entry for this case before wrapping.
	 	 			throw new RepositoryServiceException(e);
	 	 		}   

	 	 	}
	 
	 	/**
	 	 * Folder-wide trail. Only folderId is null-checked, so null dates or options are passed to
	 	 * ResourceManager as given. The only access check in this method is on the folder itself.
	 	 */
	 	public ArrayList getAuditTrail (AuroraAccessToken accessToken, Date date1,
	 		Date date2, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId folderId) throws
	 		InvalidAccessTokenException, AccessDeniedException,
	 		ResourceNotFoundException, RepositoryServiceException {
	 		if (folderId == null) throw new InvalidArgumentException("FolderId = NULL");
	 		
	 		hasAccess(accessToken, folderId,
	 		1);
	 		
	 		ResourceManager rm = null;
	 		try {
	 			rm = new ResourceManager(accessToken);
	 			return rm.getAuditTrail(date1, date2, options, folderId);
	 		}
	 		catch (ResourceNotFoundException rnfe) {
	 			throw rnfe;
	 		}
	 		catch (RepositoryServiceException e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw e;
	 		}
	 		catch (Exception e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw new RepositoryServiceException(e);
	 		}   
	 	}
	 	
	 	/**
	 	 * Label-based folder trail. Options are not null-checked and are passed through as given.
	 	 */
	 	public ArrayList getAuditTrail (AuroraAccessToken accessToken, LabelId labelId,
	 		boolean before, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId folderId) throws
	 		InvalidAccessTokenException, AccessDeniedException,
	 		ResourceNotFoundException, RepositoryServiceException {
	 		if (folderId == null) throw new InvalidArgumentException("FolderId = NULL");
	 		if (labelId == null) throw new InvalidArgumentException("LabelId = NULL");
	 		
	 		hasAccess(accessToken, folderId,
	 		1);
	 		
	 		ResourceManager rm = null;
	 		try {
	 			rm = new ResourceManager(accessToken);
	 			return rm.getAuditTrail(labelId, before, options, folderId);
	 		}
	 		catch (ResourceNotFoundException rnfe) {
	 			throw rnfe;
	 		}
	 		catch (RepositoryServiceException e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw e;
	 		}
	 		catch (Exception e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw new RepositoryServiceException(e);
	 		}   
	 	}

	 	/**
	 	 * Set trail scoped by rootId. The access check is made on rootId, not on the set. No
	 	 * handler treats a missing resource separately, so it is logged by one of the handlers
	 	 * below.
	 	 */
	 	public ArrayList getAuditTrail (AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setId,
	 								Date date1, Date date2, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId rootId) throws
	 								InvalidAccessTokenException, AccessDeniedException,
	 								ResourceNotFoundException, RepositoryServiceException{
	 		if (setId == null) throw new InvalidArgumentException("SetId = NULL");
	 		if (rootId == null) throw new InvalidArgumentException("Root ResourceId = NULL");
	 		
	 		hasAccess(accessToken, rootId,
	 		1);
	 		ResourceManager rm = null;
	 		try {
	 			rm = new ResourceManager(accessToken);
	 			return rm.getAuditTrail(setId, date1, date2, options, rootId);
	 		}
	 		catch (RepositoryServiceException e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw e;
	 		}
	 		catch (Exception e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw new RepositoryServiceException(e);
	 		}
	 	}
	 	
		/**
		 * Label-based counterpart of the set trail above, with labelId also required.
		 */
		public ArrayList getAuditTrail (AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setId,
								LabelId labelId, boolean before, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId rootId) throws
								InvalidAccessTokenException, AccessDeniedException,
								ResourceNotFoundException, RepositoryServiceException{
			if (setId == null) throw new InvalidArgumentException("SetId = NULL");
			if (rootId == null) throw new InvalidArgumentException("Root ResourceId = NULL");
			if (labelId == null) throw new InvalidArgumentException("LabelId = NULL");

			hasAccess(accessToken, rootId,
			1);
			ResourceManager rm = null;
			try {
				rm = new ResourceManager(accessToken);
				return rm.getAuditTrail(setId, labelId, before, options, rootId);
			}
			catch (RepositoryServiceException e) {
				LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
				throw e;
			}
			catch (Exception e) {
				LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
				throw new RepositoryServiceException(e);
			}
		}

		/**
		 * Takes the SDK SetId rather than the object-id one. Only the token is checked here, with
		 * no per-resource access check. A null date is passed on as given.
		 */
		public ArrayList getAssociationLogs(AuroraAccessToken accessToken, SetId setId,
		 		Date date) throws InvalidAccessTokenException, RepositoryServiceException {
		 		if (setId == null) throw new InvalidArgumentException("SetId = NULL");
		 		checkAccessToken(accessToken);
		 		ResourceManager rm = null;
				try {
					rm = new ResourceManager(accessToken);
					return rm.getAssociationLogs(setId, date);
				}
				catch (RepositoryServiceException e) {
					LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
					throw e;
				}
				catch (Exception e) {
					LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
					throw new RepositoryServiceException(e);
				}
		 	}
		
			
	/**
	 * The label is resolved to a snapshot name first because both the access check and the lookup
	 * address the snapshot by that name.
	 */
	public ResourceSummaryVO getResourceSummaryByLabel(
		AuroraAccessToken token,
		com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId)
		throws InvalidAccessTokenException,
		SnapshotNotFoundException,
		ResourceNotFoundException,
		RepositoryServiceException {
		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
		if (labelId == null) throw new InvalidArgumentException("LabelId = NULL");
		checkAccessToken(token);

		ResourceManager rm = null;
		try {
			rm = new ResourceManager(token);
			String resourceAlias = rm.getResourceSnapshotName(labelId);
			// This check runs inside the try. Anything it throws, other than the types caught
			// below, reaches the caller wrapped in RepositoryServiceException.
			hasAccess(token, resourceId, labelId, 1,
			resourceAlias);
			return rm.getResourceSummaryByLabel(resourceId, resourceAlias);
		}
		catch (ResourceNotFoundException e1) {throw e1;}
		catch (RepositoryServiceException e) {
				LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
				throw e;
			}
		catch (SnapshotNotFoundException e) {
				LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
				throw e;
			}
		catch (Exception e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}
	
	/**
	 * Only LabelNotFoundException passes through unlogged. Other failures are logged and then
	 * either rethrown or wrapped, depending on their type.
	 */
	public ResourceDetailVO getResourceByLabel(
		AuroraAccessToken accessToken,
		com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId)
		throws InvalidAccessTokenException , LabelNotFoundException,
		RepositoryServiceException {
		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
		if (labelId == null) throw new InvalidArgumentException("LabelId = NULL");
		checkAccessToken(accessToken);

		ResourceManager rm = null;
		try {
			rm = new ResourceManager(accessToken);
            String resourceAlias = rm.getResourceSnapshotName(labelId);
			//check if user is Period Admin
			if (rm.isActiveReportingPeriodAdmin(ObjectIdMapper.getVOLabelId(labelId), accessToken.getActorId())) {
				// Active reporting period admins for this label get this folder check in place of
				// the ACL check. Its return value is not used, so only an exception from it stops
				// the read.
				RSUtil.hasFolderAccess(accessToken, resourceId, labelId,1, true);
			}
			else {
			//User is not an active period admin check the acl		
			hasAccess(accessToken, resourceId, labelId, 1,
			resourceAlias);
			}
			// The table must hold "summary" and "version" entries, because createResourceDetailVO
			// reads both.
			Hashtable ht = rm.getResourceByLabel(resourceId, resourceAlias);
			ProfileManager pm = new ProfileManager(accessToken);
			return createResourceDetailVO(pm, rm, ht);
			
		}
		catch (LabelNotFoundException e) {
			throw e;
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}
	
	
	/**
	 * Only the token is validated. This method makes no per-resource access check.
	 */
	public ResourceVersionSummaryVO getResourceWithLabels(
		AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId)
		throws InvalidAccessTokenException, ResourceNotFoundException, 
		RepositoryServiceException {
		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
		checkAccessToken(token);

		ResourceManager rm = null;
		try {
			rm = new ResourceManager(token);
			return rm.getResourceWithLabels(resourceId);
		}
		catch (ResourceNotFoundException e1) {throw e1;}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}
	
	public ArrayList getAccessibleChildrenByLabel(
		AuroraAccessToken token,
		com.prilaro.aurora.common.objectid.ResourceId folderId, LabelId labelId)
		throws InvalidAccessTokenException,
		SnapshotNotFoundException,
		RepositoryServiceException {
		if (folderId == null) throw new InvalidArgumentException("ResourceId = NULL");
		if (labelId == null) throw new InvalidArgumentException("LabelId = NULL");
		checkAccessToken(token);

		ResourceManager rm = null;
		
		// This empty list is returned when folderId is not a folder in the labelled snapshot, so a
		// non-folder gives an empty result rather than an error.
		ArrayList resourceSummaryVOs = new ArrayList();
		
		try {
			rm = new ResourceManager(token);
			String resourceAlias = rm.getResourceSnapshotName(labelId);
			// Unlike getResourceSummaryByLabel, this access check passes no label id, only the
			// snapshot name.
			hasAccess(token, folderId, 1, resourceAlias);
			
			ResourceSummaryVO tempSummary = rm.getResourceSummaryByLabel(folderId, resourceAlias);
			
			if (tempSummary.getIsFolder() == false)
				return resourceSummaryVOs;
			
			return rm.getAccessibleChildrenByLabel(folderId, resourceAlias);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw e;
		}
		catch (InvalidAccessTokenException e) {
			// A token failure raised inside the try is rethrown without logging.
			throw e;
		}
		catch (SnapshotNotFoundException e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}
	
	/**
	 * Builds the detail from the table returned by getResourceByLabel. If the "summary" or
	 * "version" entry is missing, the first getter call fails. That failure is wrapped here
	 * without logging, and getResourceByLabel then logs it as a RepositoryServiceException.
	 */
	private ResourceDetailVO createResourceDetailVO(ProfileManager pm, 
		ResourceManager rm, Hashtable ht) 
		throws InvalidAccessTokenException, RepositoryServiceException {
		try {
			ResourceSummaryVO summary = (ResourceSummaryVO)ht.get("summary");
			ResourceVersionVO version = (ResourceVersionVO)ht.get("version");
			// Properties are read for the version's id, while the detail's own version id comes
			// from the summary.
			ArrayList bundles = pm.getProperties(summary.getResourceId(), 
												 version.getVersionId(),
												 summary.getAssetTypeId(),
												 null); 
			return new ResourceDetailVO(
					summary.getVersionId(),
		            summary.getResourceId(), 
		            version.getModifiedDate(),
		            summary,
		            version,
		            bundles,
		            rm.getSetsOfResource(summary.getResourceId()));
		}
		catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}
	
	

	 	/*
	 	 * ACL Methods
	 	 */
	public ResourceAclVO getACL(AuroraAccessToken accessToken, ActorId actorId,
		com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
		RepositoryServiceException {
		// Delegates with no label and no parent.
		return getACL(accessToken, actorId, null, null, resourceId);
	}

	public ResourceAclVO getACL(AuroraAccessToken accessToken, ActorId actorId,
		LabelId labelId, com.prilaro.aurora.common.objectid.ResourceId parentId,
		com.prilaro.aurora.common.objectid.ResourceId resourceId) throws
		InvalidAccessTokenException, RepositoryServiceException {

		if (actorId == null)
			throw new InvalidArgumentException("ActorId = NULL");
		if (resourceId == null)
			throw new InvalidArgumentException("ResourceId = NULL");

		// Only the token is checked. The ACL for actorId is read without an access check on
		// resourceId in this method.
		checkAccessToken(accessToken);

		AclManager am = null;
		try {
			am = new AclManager(accessToken);
			return am.getACL(actorId, resourceId, labelId, parentId, false);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	public ArrayList getACLs(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws
					InvalidAccessTokenException, RepositoryServiceException {

		// A null filter is passed on to the three-argument form.
		return getACLs(accessToken, resourceId, null);
	}

	public ArrayList getACLs(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, String actorFilterText) throws
		InvalidAccessTokenException, RepositoryServiceException {

		if (resourceId == null)
			throw new InvalidArgumentException("ResourceId = NULL");
		checkAccessToken(accessToken);

		AclManager am = null;
		try {
			am = new AclManager(accessToken);

			return am.getACLs(resourceId, actorFilterText);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}
	
	public ArrayList getACLs(AuroraAccessToken accessToken,
		AclListOptions options) throws InvalidAccessTokenException,
		RepositoryServiceException {

		if (options == null)
			throw new InvalidArgumentException("options = NULL");
		checkAccessToken(accessToken);

		AclManager am = null;
		try {
			am = new AclManager(accessToken);

			return am.getFolderACLs(options);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}
	
	/**
	 * parentFolderId is not null-checked. A null value fails on getId() inside the try and reaches
	 * the caller as a logged RepositoryServiceException. Both SDK ids are converted to object-id
	 * ResourceIds through getId().
	 */
	public boolean canCreate (AuroraAccessToken accessToken, ResourceId parentFolderId,
		ResourceId intendedParentId, ContentTypeId childContentTypeId)
		throws InvalidAccessTokenException, RepositoryServiceException {
		if (intendedParentId == null)
			throw new InvalidArgumentException ("IntendedParentId = NULL");
		
		if (childContentTypeId == null)
			throw new InvalidArgumentException ("ChildContentTypeId = NULL");
		
		checkAccessToken(accessToken);
		AclManager am = null;
		try {
			am = new AclManager(accessToken);
			// Access is asserted for the token's own actor.
			return am.assertAccess(
				new com.prilaro.aurora.common.objectid.ResourceId(parentFolderId.getId()),
				accessToken.getActorId(),
				null,
				2,
				true,
				2,
				new AssetTypeId(childContentTypeId.getId()),
				new com.prilaro.aurora.common.objectid.ResourceId(intendedParentId.getId()),
				false);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}		
	}
	
	public ArrayList getFolderACLs(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId scopeFolderId,
		FolderAclListOptions options) throws InvalidAccessTokenException, 
		RepositoryServiceException {
		
		// Options are not checked and may be passed on as null.
		if (scopeFolderId == null)
			throw new InvalidArgumentException ("ScopeFolderId = NULL");
		
		checkAccessToken(accessToken);
		AclManager am = null;
		try {
			am = new AclManager(accessToken);
			return am.getFolderACLs(scopeFolderId, options);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}
}

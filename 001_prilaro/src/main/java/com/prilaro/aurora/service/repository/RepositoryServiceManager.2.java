package com.prilaro.aurora.service.repository;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.security.AclManager;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.repository.storage.LocationNotFoundException;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.repository.subresource.SubResourceManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceOptions;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import com.prilaro.sdk.trigger.object.SysResourceOptions;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Facade over the repository managers. Public methods follow one pattern: reject null ids, run
 * access and lock checks, delegate, then sort exceptions. Listed domain exceptions pass through
 * unchanged and unlogged. RepositoryServiceException is logged and rethrown. Any other exception
 * is logged and wrapped in RepositoryServiceException. Checks placed before a try block skip that
 * handling entirely.
 */
public class RepositoryServiceManager extends AbstractServiceManager
{	
/**
     * getDetail
     *
     * This method returns the <code>ResourceDetailVO</code> object associated with the
     * specified <code>resourceId</code> and <code>versionId</code>.
     */
    public ResourceDetailVO getDetail (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            VersionId versionId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       ResourceNotFoundException,
                       ResourceVersionNotFoundException,
                       RepositoryServiceException
    {
        // Argument checks sit outside the try, so InvalidArgumentException is neither logged nor
        // wrapped.
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        if (versionId == null) throw new InvalidArgumentException ("VersionId = NULL");

        // The lock check runs before the try, so its exceptions reach the caller unlogged and
        // unwrapped.
        isLocked (accessToken, resourceId, 1);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);

            HashMap hm = rm.getResourceVersion (resourceId, versionId);
            ResourceSummaryVO summary = (ResourceSummaryVO) hm.get("resource");
            ResourceVersionVO version = (ResourceVersionVO) hm.get("version");

            // New resources are checked through their folder with no label; existing ones are
            // checked at resource level. The check follows the lookup, so a missing resource or
            // version is reported before any access denial.
            if (rm.isNewResource (summary.getResourceId())) {
                hasFolderAccess (accessToken, resourceId, null,
                                 1);
            }
            else {
                hasAccess (accessToken, resourceId, 1);
            }

            ProfileManager pm = new ProfileManager (accessToken);
            ArrayList bundles = pm.getProperties (
                                        summary.getResourceId(),
                                        version.getVersionId(),
                                        summary.getAssetTypeId(),
                                        null);

            return new ResourceDetailVO (
                            version.getVersionId(),
                            version.getResourceId(),
                            version.getModifiedDate(),
                            summary,
                            version,
                            bundles,
                            rm.getSetsOfResource (summary.getResourceId()));
        }
        catch (AccessDeniedException ade) {
            throw ade;
        }
        catch (ResourceNotFoundException e) {
            throw e;
        }
        catch (ResourceVersionNotFoundException e) {
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                         .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                         .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }

/**
     * Get the ResourceDetailVO object associated with the given resourceId and labelId.
        *
     * This method returns the <code>ResourceDetailVO</code> object associated with the
     * specified <code>resourceId</code> and <code>labelId</code>.
     *
     * @return  com.prilaro.aurora.common.valueobject.ResourceDetailVO
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     * @param   versionId the version of the resource
     * @param   labelId the id of the label whose snapshot is read
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to his resource.
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  ResourceVersionNotFoundException if the version of the resource is not found
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public ResourceDetailVO getDetail (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            VersionId versionId,
            LabelId labelId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       ResourceNotFoundException,
                       ResourceVersionNotFoundException,
                       RepositoryServiceException
    {
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        if (versionId == null) throw new InvalidArgumentException ("VersionId = NULL");

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);

            // This overload has no lock check. The label's snapshot name drives both the access
            // check and the summary lookup.
            String snapshotName = rm.getResourceSnapshotName (labelId);
            hasAccess (accessToken, resourceId, 1, snapshotName);

            ResourceSummaryVO summary = rm.getResourceSummaryByLabel (
                                                resourceId, snapshotName);
            // The version is loaded by versionId alone, independent of the label snapshot.
            ResourceVersionVO version = rm.get (versionId);

            ProfileManager pm = new ProfileManager (accessToken);
            ArrayList bundles = pm.getProperties (
                                    summary.getResourceId(),
                                    version.getVersionId(),
                                    summary.getAssetTypeId(),
                                    null);

            // Sets are always returned empty for a labelled read, unlike the unlabelled overload.
            return new ResourceDetailVO (
                            version.getVersionId(),
                            version.getResourceId(),
                            version.getModifiedDate(),
                            summary,
                            version,
                            bundles,
                            new ArrayList ());
        }
        catch (AccessDeniedException e) {
            throw e;
        }
        catch (ResourceNotFoundException e) {
            throw e;
        }
        catch (ResourceVersionNotFoundException e) {
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                 .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                 .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }

	public Resource getResource(AuroraAccessToken accessToken, ResourceId resourceId, ResourceOptions options)
        throws InvalidAccessTokenException,
               AccessDeniedException,
               ResourceLockedException,
               ResourceNotFoundException, 
               ResourceVersionNotFoundException, 
               RepositoryServiceException
    {
		
		if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
		
		boolean checkAccess = true;
        // Options of type SysResourceOptions turn off both the lock check and every access check
        // in this method.
        if (options instanceof SysResourceOptions) {
        	checkAccess = false;
        }
		
		com.prilaro.aurora.common.objectid.ResourceId resId = ObjectIdMapper.getVOResourceId(resourceId);
		
		boolean checkDeleted = false;
        if(options != null){
    	 	com.prilaro.sdk.repository.LabelId labelId = options.getLabelId();
    		// A label counts for checkDeleted only when its id is not -1L. With a label of id -1
    		// the flag falls back to getIncludeDeleted(). That same label is still non-null below,
    		// so it still drives the snapshot lookup and the labelled access checks.
    		if( labelId != null && labelId.getId() != -1L) {
    		    checkDeleted = true;
    		} else {
    		    checkDeleted = options.getIncludeDeleted();
    		}
        }
          
		// Null options take a separate path through getDetail with only the access flag. On that
		// path checkDeleted stays false and none of the option-driven steps below run. Everything
		// after this point may rely on options being non-null.
		if (options == null) {
			ResourceDetailVO rdv = getDetail(accessToken, resId, checkAccess);
			return RepositoryVOMapper.getResource(rdv);
		}
		
		ResourceManager rm = null;

        try {
            rm = new ResourceManager (accessToken);
                  
            // verId is null when options carry no version id; it is then used only if a branch
            // below asks for it.
            VersionId verId = ObjectIdMapper.getVOVersionId(options.getVersionId());
            String snapshotName = null;
            if (options.getLabelId() != null) {
                snapshotName = rm.getResourceSnapshotName (ObjectIdMapper.getVOLabelId(options.getLabelId()) );
            }

            if (checkAccess) {
            	isLocked (accessToken,
                        resId,
                        1);
    		}
            
            ResourceSummaryVO summary = null;
        	// When deleted resources are asked for and a deleted summary is found, the label and
        	// version id in options play no part in picking the summary.
        	if (options.getIncludeDeleted() ) {
        		try {
        			summary = rm.getDeletedResourceSummary (resId);
        		} catch (PersistentObjectNotFoundException e) {
        			// Not a deleted resource; fall through to the regular lookup.
        		}
        	}
        	
        	// A label takes precedence over a version id. verId chooses the summary only when no
        	// label is given.
        	if (summary == null) {  
        		if (options.getLabelId() == null) {
            		if (verId == null)
            		  summary = rm.get (resId, options.getIncludeLocks() );
            		else   
        			  summary = rm.get (resId, verId, options.getIncludeLocks() );
            	} else {
            		summary = rm.getResourceSummaryByLabel (resId, snapshotName, options.getIncludeLocks());
                }
            }
            
            // The ACL is read before the access check below. When access is then denied, this
            // lookup has already run and its result is dropped along with the exception.
            ResourceAclVO aclVO = null;
            if (options.getIncludeAcls()) {
	        	AclManager am = new AclManager (accessToken);
	        	// The last argument is true exactly when options carry a label, in step with the
	        	// label id passed just before it.
	        	aclVO = am.getACL(accessToken.getActorId(),
	        		         resId,
	        		         (int)summary.getResourceTypeId().getId(),
	        		         summary.getAssetTypeId(),
	    		         	 ObjectIdMapper.getVOLabelId(options.getLabelId()), null, (options.getLabelId() != null));
        	}          
            
           
            if (checkAccess) {
        		// A folder in navigate mode is checked at level 6 without a label. This branch
        		// comes first, so a label in options does not affect folder navigation.
        		if (options.getIsNavigateMode() && summary.getIsFolder() ) {
        			RSUtil.hasAccess(accessToken, resId, 6, checkDeleted);
        		}
        		else {
            		if(options != null && options.getLabelId()!=null){
            		   // For a label, an active reporting period admin is checked at folder level
            		   // against that label. Other actors get the resource-level check for the
            		   // same label.
            		   if (rm.isActiveReportingPeriodAdmin(ObjectIdMapper.getVOLabelId(options.getLabelId()), accessToken.getActorId())){
            			  RSUtil.hasFolderAccess(accessToken, resId, ObjectIdMapper.getVOLabelId(options.getLabelId()), 1, checkDeleted);
            		   }
            		   else{
            			  RSUtil.hasAccess(accessToken, resId, ObjectIdMapper.getVOLabelId(options.getLabelId()), 1, checkDeleted);        
            		   }
            		}
            		else{
            		  RSUtil.hasAccess(accessToken, resId, 1, checkDeleted);
             		}
            	}	
            }

        	ArrayList versions = new ArrayList();
        	HashMap bundles = new HashMap();

        	// Values 1 and 2 load one version, 3 loads the version id from options, and 4 loads
        	// the whole history. Any other value leaves versions and bundles empty, and the
        	// resource is returned without them.
        	if (options.getRetrieveVersions() == 2
        		|| options.getRetrieveVersions() == 1) {
        		
        		ResourceVersionVO version = null;

        		// Only the actor who holds the checkout sees the checked-out version; everyone
        		// else gets the summary's own version. The summary is reloaded so that its version
        		// id, which goes into the ResourceDetailVO below, matches the version placed in
        		// versions.
        		if ( (summary.getCheckedOut() )
        		     && accessToken.getActorId().equals(summary.getCheckedOutBy())) {
        			
        			version = rm.getCOVersion (summary.getResourceId());
        			
        			summary = rm.get(resId, version.getVersionId(), options.getIncludeLocks() ); // reload the summary for the checked-out version
        		} else {
    			  version = rm.get(summary.getVersionId());
        		}
        	
        	    versions.add(version);      

        	    ArrayList bundleList = getBundles ( accessToken,
                        							summary.getResourceId(),
                        							version.getVersionId(),
                        							summary.getAssetTypeId(),
                        							ObjectIdMapper.getVOLabelId(options.getLabelId()),
                        							options.getIsRetrieveLargeTextData(),
                        							options.getReturnProperties());

        	    bundles.put(version.getVersionId(), bundleList);
        	}
        	else if (options.getRetrieveVersions() == 3){
        		versions.add(rm.get(verId));      

                ArrayList bundleList = getBundles ( accessToken,
            							summary.getResourceId(),
            							verId,
            							summary.getAssetTypeId(),
            							ObjectIdMapper.getVOLabelId(options.getLabelId()),
            							options.getIsRetrieveLargeTextData(),
            							options.getReturnProperties());

                // Keyed by the requested verId rather than by the id read back from the loaded
                // version.
                bundles.put(verId, bundleList);
            } 
        	else if(options.getRetrieveVersions() == 4) {
                // There is one getBundles call per version, so cost grows with history length. A
                // resource with 20 versions means 20 property loads. Bundles are keyed by each
                // version's own id.
                versions = rm.versionHistory (resId);
                for (int i = 0; i < versions.size(); i++)  {
                	    ResourceVersionVO version = (ResourceVersionVO) versions.get(i);
                	    ArrayList bundleList = getBundles (accessToken,
                	    								   summary.getResourceId(),
                	    								   version.getVersionId(),
                	    								   summary.getAssetTypeId(),
                	    								   ObjectIdMapper.getVOLabelId(options.getLabelId()),
                	    								   options.getIsRetrieveLargeTextData(),
                	    								   options.getReturnProperties());
                	    bundles.put(version.getVersionId(), bundleList);
                	}          
        	} 
        	
        	// Starts as an empty list, not null, so the detail always carries a collection even
        	// when no sub-resource options are given.
        	Collection<AbstractSubResource> subResources = new ArrayList<AbstractSubResource> ();
        	if (options.getSubResourceOptions() != null) {
        		SubResourceManager mgr = new SubResourceManager(accessToken);
        		subResources = mgr.getSubResourcesFor(summary.getResourceId(), options.getSubResourceOptions());
        	}
        	
        	// The version and bundle slots stay null here. The versions and bundles collected
        	// above travel to the mapper separately.
        	ResourceDetailVO detailVO = new ResourceDetailVO (
                    summary.getVersionId(),
                    summary.getResourceId(),
                    summary.getModifiedDate(),
                    summary,
                    null, 
                    null,
                    aclVO,
                    null,
                    subResources
                   );
			return RepositoryVOMapper.getResource(detailVO, versions, bundles);
        }
        catch (AccessDeniedException e) {
           throw e;
        }
        catch (ResourceLockedException e) {
            throw e;
        }  	
        catch (ResourceNotFoundException e) {
            throw e;
        }  
        catch (ResourceVersionNotFoundException e) {
            throw e;
        }  
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                         .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                         .error ("RepositoryService Error!", e);
           throw new RepositoryServiceException (e);
        }
	}
	
	
	public List getResources(AuroraAccessToken accessToken, List resourceIds, ResourceOptions options)
    throws InvalidAccessTokenException,
           RepositoryServiceException
    {
		
		if (resourceIds == null) throw new InvalidArgumentException ("ResourceId = NULL");
		List resources = new ArrayList();
		
		
		// Denied, locked, missing and missing-version resources are dropped silently. The result
		// may therefore be shorter than resourceIds, and positions no longer line up with the
		// input. Any other failure ends the whole call, including the InvalidArgumentException
		// from a null element. An empty input list returns an empty list.
		for (Iterator it = resourceIds.iterator(); it.hasNext(); ) {
        	ResourceId sdkResourceId = (ResourceId) it.next();
        	try {
        		Resource resource = getResource (accessToken, sdkResourceId, options);
        		resources.add(resource);
        	}
        	catch(AccessDeniedException e ){
        		continue;
        	}
        	catch(ResourceLockedException e ){
        		continue;
        	}
        	catch(ResourceNotFoundException e ){
        		continue;
        	}
        	catch(ResourceVersionNotFoundException e ){
        		continue;
        	}
        }
		return resources;
	}
	
	/**
	 * Declared to throw Exception, so whatever ProfileManager raises reaches the caller's generic
	 * catch, where it is logged and wrapped.
	 */
	private ArrayList getBundles (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            VersionId versionId,
            AssetTypeId assetTypeId,
            LabelId labelId,
            boolean isRetrieveLargeTextData,
            List<PropertyTypeId> returnProperties)
    throws Exception
	{
	    ProfileManager pm = new ProfileManager (accessToken);
	    ArrayList bundles = pm.getProperties ( resourceId,
	    									   versionId,
	    									   assetTypeId,
	    									   labelId,
	    									   isRetrieveLargeTextData,
	    									   returnProperties);
	    return bundles;
	}
	
	 /**
     * This method returns the <code>ResourceSummaryVO</code> object associated with
     * the specified <code>resourceId</code>
     *
     * @param   accessToken a valid AuroraAccessToken object.
     * @param   resourceId  id associated with the resource or "trunk resource"
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to his resource.
     * @throws  ResourceLockedException if the resource is locked.
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  ResourceVersionNotFoundException if the resource version is not found.
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public ResourceSummaryVO getSummary(AuroraAccessToken accessToken,
                                 com.prilaro.aurora.common.objectid.ResourceId resourceId)
                            throws InvalidAccessTokenException,
                                   AccessDeniedException,
                                   ResourceLockedException,
                                   ResourceNotFoundException,
                                   ResourceVersionNotFoundException,
                                   RepositoryServiceException
    {
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        // Access is checked before the lock here, the reverse of getDetail. Both run outside the
        // try, so their exceptions are not logged.
        hasAccess (accessToken, resourceId, 1);
        isLocked (accessToken, resourceId, 1);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);
            return rm.get (resourceId);
        }
        catch (ResourceNotFoundException e) {
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }

    /**
     * This method returns a Location object referring to the specified <code>resourceId
     * </code> and specific <code>versionId</code> of the resource.
     *
     * @return  com.prilaro.aurora.service.repository.storage.Location
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     * @param   versionId the version of the resource
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to this resource
     * @throws  ResourceLockedException if the resource is locked.
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  ResourceVersionNotFoundException if the version of the resource is not found
     * @throws  LocationNotFoundException for internal errors accessing the underlying location
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public Location getLocation (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            VersionId versionId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       ResourceNotFoundException,
                       ResourceVersionNotFoundException,
                       LocationNotFoundException,
                       RepositoryServiceException
    {
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        if (versionId == null) throw new InvalidArgumentException ("VersionId = NULL");

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);

            boolean write = false;

            // A checked-out version needs write access and a writable location.
            if (rm.hasCheckedOut (versionId)) {
                hasAccess (accessToken, resourceId, 2);
                isLocked (accessToken, resourceId, 2);
                write = true;
            }
            else {
                hasAccess (accessToken, resourceId, 1);
                isLocked (accessToken, resourceId, 1);
                write = false;
            }

            StorageManager sm = new StorageManager (accessToken);
            // write is true only when the checked-out branch ran, so only then can the caller get
            // a writable location.
            return sm.getStorageLocation (versionId, write);
        }
        catch (InvalidAccessTokenException e) {
            throw e;
        }
        catch (AccessDeniedException e) {
            throw e;
        }
        catch (ResourceLockedException e) {
            throw e;
        }
        catch (ResourceNotFoundException e) {
            throw e;
        }
        catch (ResourceVersionNotFoundException e) {
            throw e;
        }
        catch (LocationNotFoundException e) {
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }

    /**
     * This method returns a read-only Location object referring to the specified
     * <code>resourceId</code> as labeled with the specified <code>labelId</code>.
     *
     * @return  com.prilaro.aurora.service.repository.storage.Location
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     * @param   labelId the label associated with the resource that determines its version
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to this resource
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  ResourceVersionNotFoundException if the version of the resource is not found
     * @throws  LocationNotFoundException for internal errors accessing the underlying location
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public Location getLocation (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            LabelId labelId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       ResourceNotFoundException,
                       ResourceVersionNotFoundException,
                       LocationNotFoundException,
                       RepositoryServiceException
    {
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        if (labelId == null) throw new InvalidArgumentException ("LabelId = NULL");

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);

            String snapshotName = rm.getResourceSnapshotName (labelId);
            hasAccess (accessToken, resourceId, labelId, 1, snapshotName);

            ResourceSummaryVO summary = rm.getResourceSummaryByLabel (
                                                resourceId, snapshotName);

            StorageManager sm = new StorageManager (accessToken);
            // Labelled locations are always requested read-only, and this overload runs no lock
            // check.
            return sm.getStorageLocation (summary, false);
        }
        catch (InvalidAccessTokenException e) {
            throw e;
        }
        catch (AccessDeniedException e) {
            throw e;
        }
        catch (ResourceNotFoundException e) {
            throw e;
        }
        catch (ResourceVersionNotFoundException e) {
            throw e;
        }
        catch (LocationNotFoundException e) {
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }

    /**
     * This method returns the aggregate version associations of the specified
     * <code>versionId</code> of this resource.
     *
     * @return  java.util.ArrayList
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     * @param   versionId the version of the resource
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to this resource
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  ResourceLockedException if the resource is locked.
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public ArrayList getAggVersionMasters (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            VersionId versionId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceNotFoundException,
                       ResourceLockedException,
                       RepositoryServiceException
    {
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        if (versionId == null) throw new InvalidArgumentException ("VersionId = NULL");

        hasAccess (accessToken, resourceId, 1);
        isLocked (accessToken, resourceId, 1);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);
            // resourceId serves only the checks above; the associations are looked up by
            // versionId.
            return rm.getAggVerAssociations (versionId);
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }

    /**
     * This method checks out the specified <code>resourceId</code> and returns the
     * <code>ResourceDetailVO</code> object of the checked-out resource.
     *
     * @return  com.prilaro.aurora.common.valueobject.ResourceDetailVO
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to his resource.
     * @throws  ResourceLockedException if the resource is locked.
     * @throws  CheckOutException if the checkout fails
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public ResourceDetailVO checkout (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       CheckOutException,
                       ResourceNotFoundException,
                       RepositoryServiceException,
                       LocationNotFoundException
    {
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");

        // The access check sits outside the try, so a denial does not reach setRollbackOnly. Every
        // failure after it calls setRollbackOnly before leaving. That includes a failure inside
        // finishCO after rm.checkout has already run.
        hasAccess (accessToken, resourceId, 2);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);
            Hashtable ht = rm.checkout (resourceId);
            // Passes true and returns the result; checkoutOnly passes false and discards it.
            return finishCO (accessToken, ht, true, null);
        }
        catch (ResourceNotFoundException e) { setRollbackOnly(); throw e; }
        catch (ResourceLockedException e) { setRollbackOnly(); throw e; }
        catch (CheckOutException e) { setRollbackOnly(); throw e; }
        catch (LocationNotFoundException e) { setRollbackOnly(); throw e; }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            setRollbackOnly ();
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            setRollbackOnly ();
            throw new RepositoryServiceException (e);
        }
    }

    /**
     * This method checks out the specified <code>resourceId</code> without returning
     * its details.
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to his resource.
     * @throws  ResourceLockedException if the resource is locked.
     * @throws  CheckOutException if the checkout fails
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public void checkoutOnly (
            AuroraAccessToken accessToken,
            ResourceId resourceId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       CheckOutException,
                       ResourceNotFoundException,
                       RepositoryServiceException,
                       LocationNotFoundException
    {
    	com.prilaro.aurora.common.objectid.ResourceId voResourceId = null;
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        // Maps the SDK ResourceId to the internal id before the same level 2 access check that
        // checkout uses.
        voResourceId = ObjectIdMapper.getVOResourceId(resourceId);
        hasAccess (accessToken, voResourceId, 2);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);
            Hashtable ht = rm.checkout (voResourceId);
            finishCO (accessToken, ht, false, null);
        }
        catch (ResourceNotFoundException e) { setRollbackOnly(); throw e; }
        catch (ResourceLockedException e) { setRollbackOnly(); throw e; }
        catch (CheckOutException e) { setRollbackOnly(); throw e; }
        catch (LocationNotFoundException e) { setRollbackOnly(); throw e; }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            setRollbackOnly ();
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            setRollbackOnly ();
            throw new RepositoryServiceException (e);
        }
    }
    
}

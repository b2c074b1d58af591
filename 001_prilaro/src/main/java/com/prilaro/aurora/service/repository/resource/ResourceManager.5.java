package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.objectid.VersionNumber;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.common.ResourceSummaryHelper;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.repository.subresource.SubResourceManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.NotUpToDateException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.NodeListOptions;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.sdk.repository.ResourceUpdateOptions;
import com.prilaro.sdk.repository.ResourceUtil;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import com.prilaro.sdk.search.AdvancedSearchCriteria;
import com.prilaro.sdk.search.SearchCriteria;
import com.prilaro.sdk.search.SimpleCondition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

public class ResourceManager
{

    /** The access token for the service call being made */
    protected AuroraAccessToken token;
    
    /** The PersistenceManager instance used by this implementation. */
    private PersistenceManager pm;
    
    
    /**
     * Retrieves the resources of the resource set that match the search criteria of the options.
     * The results will be list of Resource objects which is a flat list and will not have hierarchy information.
     * If a parent is given, only the matching resources found below that parent are returned.
     * 
     * @param sdkSetId The resource set Id that owns the resources.
     * @param sdkParentId Optionally specify a parent resource to narrow the search within a resource set and a tree. 
     * @param childAssetTypeId The asset type to search for.
     * @param level The level used to retrieve the nodes below the parent.
     * @param opt The options holding the search criteria.
     * @return List of Resource objects.
     * @throws MaxSizeLimitExceededException
     */
    public List getResourcesWithSearch(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkParentId, 
    		AssetTypeId childAssetTypeId, int level, NodeListOptions opt)
    throws MaxSizeLimitExceededException, RepositoryServiceException
    {
		// Any exception from the steps below, checked or not, leaves wrapped in a
		// RepositoryServiceException.
		try {
			com.prilaro.sdk.search.Criteria baseCrit = opt.getBaseCriteria();
			ArrayList conditions = baseCrit.getConditions();
			
			// call to internal api
			InternalFindOptions findListOptions = new InternalFindOptions();
			// An empty condition list is not passed on, leaving the find options' default
			// conditions.
			if(conditions.size() > 0)
				findListOptions.setConditions(conditions);
			if(baseCrit instanceof AdvancedSearchCriteria)
			    findListOptions.setPropertyConditions(((AdvancedSearchCriteria)baseCrit).getPropertyConditions());
			
			// A flag of 1 joins conditions with AND; any other value joins them with OR.
			if(baseCrit.getAndOrFlag() == 1)
				findListOptions.setAnd();
			else
				findListOptions.setOr();
			
			findListOptions.setScopeAssetTypeId(childAssetTypeId);
			findListOptions.setIncludeVersion(true);
			findListOptions.setIncludeCustomProperties(opt.isIncludeCustomProperties());
			// -1 is passed only when the options turn the ACL check off; otherwise the find
			// options keep their own setting.
			if(!opt.isDoAclCheck())
			   findListOptions.setCheckAclFor(-1);
			List foundResources = findResources(findListOptions);
		    //end of call to api
		    if(sdkParentId == null)
		    	return foundResources;
		    
		    // A null parent node leaves childNodes empty, so the filtered result is empty.
		    ResourceNode parentNode = getNodes(sdkSetId, sdkParentId, level, opt);
		    ArrayList childNodes = new ArrayList();
		    if (parentNode != null){
		        parentNode.flattenNodes(childNodes);
		    }

		    ResourceNode resourceNode = null;
		    com.prilaro.sdk.repository.ResourceId resourceId = null;
		    
		    //fill resourceIdList with resourceIds from foundResources
		    ArrayList<com.prilaro.sdk.repository.ResourceId> resourceIdList 
		    			= new ArrayList<com.prilaro.sdk.repository.ResourceId>();
		    int foundSize = foundResources.size();
		    for(int j=0; j<foundSize; j++) {
		    	Resource resource = (Resource) foundResources.get(j);
		    	resourceIdList.add(resource.getResourceId());
		    }
		    
		    // keep only the child nodes that were found by the search
		    ArrayList filteredList = new ArrayList();
		    // With no search hits the result is empty whatever the parent holds; the returned list
		    // follows the order of the flattened child nodes.
		    if(resourceIdList.size() > 0) {
		    	int numberOfChildNodes = childNodes.size(); 
		    	for(int i=0; i<numberOfChildNodes; i++) {
		    		resourceNode = (ResourceNode) childNodes.get(i);
				    resourceId = resourceNode.getResourceId();
		    	    // contains on an ArrayList scans the list, so this loop costs children times
		    	    // hits.
		    	    if(resourceIdList.contains(resourceId)) 
		    	    	filteredList.add(resourceNode.getResource());
		    	}
		    	
		    	return filteredList;
		    }
		    else 
		        return filteredList;
		    
		  }		  
		  catch(Exception exception)
		  {
		    throw new RepositoryServiceException(exception);
		  }
    }
    
    
	/**
	 * Returns ResourceNode objects rather than Resources; without a parent it lists nodes of the
	 * asset type from the set's roots and returns them unfiltered when the criteria carry no
	 * conditions.
	 */
	public List getResourceNodesWithSearch(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkParentId, 
			 AssetTypeId childAssetTypeId, int level, NodeListOptions opt)
	throws MaxSizeLimitExceededException, RepositoryServiceException
	{
	    try {
	    	boolean haveNoConditions = true;
	    	boolean haveNoPropConditions = true;
	    	com.prilaro.sdk.search.Criteria baseCrit = opt.getBaseCriteria();
	        
	        ArrayList conditions = baseCrit.getConditions();
	    	//find call
	    	InternalFindOptions findListOptions = new InternalFindOptions();
			if(conditions.size() > 0) {
			    haveNoConditions = false;
		    	findListOptions.setConditions(conditions);
			}
	        
			if(baseCrit instanceof AdvancedSearchCriteria) {
				haveNoPropConditions = false;
			    findListOptions.setPropertyConditions(((AdvancedSearchCriteria)baseCrit).getPropertyConditions());
			}
			
			if(baseCrit.getAndOrFlag() == 1)
				findListOptions.setAnd();
			else
				findListOptions.setOr();
			
			//first set up nodeListOptions and SearchCriteria
			NodeListOptions nodeListOptions = new NodeListOptions();
			SearchCriteria searchCriteria = new SearchCriteria();
			ArrayList cond = new ArrayList();
			searchCriteria.setConditions(cond);
			nodeListOptions.setBaseCriteria(searchCriteria);
			// Paging mode 2 makes listNodes call executeListNodesRootNodes instead of
			// executeListNodesWithSearch.
			nodeListOptions.setPagingMode(2);
			nodeListOptions.setIncludeCustomProperties(opt.isIncludeCustomProperties());
			nodeListOptions.setShowLocks(false);
			nodeListOptions.setPrefetchSize(1000);
			
			findListOptions.setScopeAssetTypeId(childAssetTypeId);
			findListOptions.setIncludeVersion(true);
			               
			//fill resourceNodeList from either root nodes or the children of selected node
			ArrayList resourceNodeList = new ArrayList();
			ResourceNode resNode = null;
			
			//create the hashmap to store resourceNodes and iterate it.
			HashMap allNodes = new HashMap();
			List filteredResourceNodeList = new ArrayList();
			if(sdkParentId == null) {
				// cond is the same list already set on searchCriteria, so this condition reaches
				// nodeListOptions without setting it again.
				SimpleCondition simpleCondition = new SimpleCondition("contentTypeId", 1, childAssetTypeId);
				cond.add(simpleCondition);
				
				resourceNodeList = listNodes(sdkSetId, level, nodeListOptions);
				// A null node list yields an empty list, not null.
				if(resourceNodeList == null) 
					return new ArrayList();
				// haveNoPropConditions turns false for any AdvancedSearchCriteria, even one with
				// no property conditions, so such criteria always go through the find below.
				if(haveNoConditions && haveNoPropConditions){
					return resourceNodeList;
				}
				
			}
			else {
				resourceNodeList = new ArrayList();
				resNode = getNodes(sdkSetId, sdkParentId, level, opt);
				if(resNode == null) 
					return new ArrayList();
				// With a parent, only the parent node's direct associations are candidates,
				// whatever level was requested.
				resourceNodeList = resNode.getAssociations();
			}
			
	        List resources = findResources(findListOptions);
	       
	        Resource resource = null;
			ResourceNode resourceNode = null;
			com.prilaro.sdk.repository.ResourceId resourceId = null;
			// Nodes are keyed by resource id; if an id appears twice, the later node replaces the
			// earlier.
			for(int i=0; i<resourceNodeList.size(); i++) {
				resourceNode = (ResourceNode) resourceNodeList.get(i);
				resource = resourceNode.getResource();
				resourceId = resource.getResourceId();
				allNodes.put(resourceId, resourceNode);
			}
			
			// Result order follows the search results; found resources with no matching node are
			// dropped.
			for(int j=0; j<resources.size(); j++) {
				resource = (Resource) resources.get(j);
				resourceId = resource.getResourceId();
				if(allNodes.containsKey(resourceId)) {
					filteredResourceNodeList.add(allNodes.get(resourceId));
				}
			}
			return filteredResourceNodeList;
		  }
		  catch (Exception exception)
		  {
		    throw new RepositoryServiceException(exception);
		  }
	}

	/**
	 * Without custom properties the node carries only the summary; version and bundles stay null.
	 * Creation and modification dates are set to the current time.
	 */
	private ResourceNode createResourceNode_(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkParentId,
											 Resource_ resource, ResourceVersion_ version, boolean isIncludeCustomProperties, boolean showLocks)throws Exception{
    	  //get properties;
    	  ResourceDetailVO detail = new ResourceDetailVO();
    	  if(isIncludeCustomProperties){
        	  ProfileManager profileMgr = new ProfileManager(token);
        	  ArrayList bundles = profileMgr.getProperties(resource.getResourceId(), version.getVersionId(), resource.getAssetTypeId(), null);
        	  detail.setSummary(getValueObject(resource, showLocks));
        	  detail.setVersion(getValueObject(version));
        	  detail.setBundle(bundles);
    	  }else{
        	  detail.setSummary(getValueObject(resource, showLocks));
        	  detail.setVersion(null);
        	  detail.setBundle(null);
    	  }

    	  Resource sdkResource = RepositoryVOMapper.getResource(detail, new ArrayList(), new HashMap());
    	  return RepositoryVOMapper.getResourceNode(sdkParentId, new Date(), new Date(), null, new Integer(0), sdkSetId, token.getLocaleId(), sdkResource);
   }
	
    
	/**
	 * Returns the resource nodes of the specified set that match the base criteria of the options.
	 * @param sdkSetId The parent resource set id.
	 * @param level The level of resources to retrieve.
	 * @param options The node list options; if they or their base criteria are null, an empty list is returned.
	 * @return ResourceNodes.
	 * @throws MaxSizeLimitExceededException
	 */
	public ArrayList listNodes(com.prilaro.sdk.repository.SetId sdkSetId, int level, NodeListOptions options)throws MaxSizeLimitExceededException, RepositoryServiceException{
		return listNodes(sdkSetId, level, options, 1);
	}
	
	public ArrayList listNodes(com.prilaro.sdk.repository.SetId sdkSetId, int level, NodeListOptions options, int entireSetCopy)
	throws MaxSizeLimitExceededException, RepositoryServiceException{
		
		ArrayList filteredList = new ArrayList();
		// Null options or null base criteria give an empty list without touching the association
		// manager.
		if (options == null || options.getBaseCriteria() == null)
		    return filteredList;
						
	    SetId setId = ObjectIdMapper.getVOSetId(sdkSetId);	    
		try
		{
			AssociationManager assoMgr = new AssociationManager(token);
			if(options.getPagingMode() == 2){
				return assoMgr.executeListNodesRootNodes(setId, level, options);
			}else{
				return assoMgr.executeListNodesWithSearch(setId, level, options);
			}
		}
		catch (MaxSizeLimitExceededException e)
		{
			// MaxSizeLimitExceededException and RepositoryServiceException pass through unchanged;
			// any other exception is wrapped.
			throw e;
		}
		catch (RepositoryServiceException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve nodes.", e);
		}
	}
	
	public String getNodesToFile(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkParentId, int level, NodeListOptions options)throws MaxSizeLimitExceededException, RepositoryServiceException{
		// A null node is written as a serialized null.
		ResourceNode node = getNodes(sdkSetId, sdkParentId, level, options);
		try{
			return _writeObjectToFile(node);
		}catch(Exception e){
			throw new RepositoryServiceException("Failed to write listNode results to file.", e);
		}
	}
	
	/**
	 * Returns the resources that are within the specified set and level.
	 * @param sdkSetId The parent resource set id.
	 * @param level The level to go.
	 * @param options The node list options.
	 * @return The path to a file that will contain the serialized ArrayList.
	 * @throws MaxSizeLimitExceededException
	 */
	public String listNodesToFile(com.prilaro.sdk.repository.SetId sdkSetId, int level, NodeListOptions options)throws MaxSizeLimitExceededException, RepositoryServiceException{
		return listNodesToFile(sdkSetId, level, options, 1);
	}
	
	public String listNodesToFile(com.prilaro.sdk.repository.SetId sdkSetId, int level, NodeListOptions options, int entireSetCopy)
	throws MaxSizeLimitExceededException, RepositoryServiceException{
	  ArrayList nodes = listNodes(sdkSetId, level, options, entireSetCopy);
	  try{
		return _writeObjectToFile(nodes);
	  }catch(Exception e){
		throw new RepositoryServiceException("Failed to write listNode results to file.", e);
	  }
	}
	
    /**
     * Serializes one object into ./temp/store, relative to the working directory, naming the file
     * after the current time in milliseconds, and returns its absolute path. The object must be
     * serializable or writeObject throws.
     */
    private String _writeObjectToFile(Object object) throws IOException
    {
      (new File("./temp/store")).mkdirs();
      File file = new File("./temp/store/" + System.currentTimeMillis());
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
      out.writeObject(object);
      out.flush();
      out.close();
      return file.getAbsolutePath();
    }    

	/**
	 * Returns the version history of a resource.
	 * @param resourceId The resource Id for which version history information is retrieved.
	 * @return The version history containing {@link ResourceVersionVO}s.
	 * @throws RepositoryServiceException
	 */
	public ArrayList versionHistory(ResourceId resourceId) throws ResourceNotFoundException, RepositoryServiceException
	{
		// Only versions whose checkedOut is 0 are listed; ordering is set on the major number
		// before the minor, both descending.
		try
		{
			Criteria criteria = new Criteria();
			// The id is compared as its string form.
			criteria.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
			criteria.addCondition("checkedOut", "=", "0"); 
			criteria.setOrderBy("versionNum.major", "desc"); 
			criteria.setOrderBy("versionNum.minor", "desc");
			ArrayList versions = pm.query("ResourceVersion_", criteria);
			ArrayList list = new ArrayList();
			for (int i = 0; i < versions.size(); i++)
			{
				ResourceVersion_ item = (ResourceVersion_) versions.get(i);
				ResourceVersionVO vo = getValueObject(item);
				list.add(vo);
			}
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve version history.", e);
		}
	}
	        
	/**
	 * Checks out from the resource's latest version; the try only rethrows
	 * ResourceNotFoundException unchanged.
	 */
	public Hashtable checkout(ResourceId resourceId)throws ResourceNotFoundException, CheckOutException, ResourceLockedException, RepositoryServiceException{
		try{
			Resource_ resource = getResource_(resourceId);
            return _checkout(resource, resource.getLatestVersion(), false);
		}catch(ResourceNotFoundException e){
			throw e;
		}
	}
	

	/**
	 * The new working version is copied from versionId, which need not be the latest.
	 */
	public Hashtable checkout(ResourceId resourceId, VersionId versionId) throws ResourceNotFoundException, CheckOutException, ResourceLockedException, RepositoryServiceException
	{
		try{
			Resource_ resource = getResource_(resourceId);
			return _checkout(resource, versionId, false);
		}catch(ResourceNotFoundException e){
			throw e;
		}
	}
	
	
	/**
	 * Get a workingcopy of a resource without creating a new version.
	 */
	public Hashtable checkoutWithoutNewVersion(ResourceId resourceId) throws ResourceNotFoundException, CheckOutException, ResourceLockedException, RepositoryServiceException
	{
		// The latest version itself is flagged as checked out and renumbered; no copy is made.
		Resource_ resource = getResource_(resourceId);
		return _checkout(resource, resource.getLatestVersion(), true);
	}
	
	/**
	 * Locks and checks out the resource, copying the given version into a new working version
	 * unless noNewVersion is set, in which case the latest version is marked as checked out.
	 */	
	private Hashtable _checkout(Resource_ resource, VersionId versionId, boolean noNewVersion)throws ResourceNotFoundException, CheckOutException, ResourceLockedException, RepositoryServiceException{
		try
		{			
			RSUtil.validateCheckOut(token, resource);			
			lock(resource.getResourceId());
			
			Timestamp now = new Timestamp(System.currentTimeMillis());
			// The same generated number is used whether a copy is made or the latest version is
			// updated in place.
			VersionNumber vnum = generateVersionNumber(resource.getResourceId());
			
			ResourceVersion_ version = null;
			if(noNewVersion == false){
				HashMap hmOld = new HashMap();
				hmOld.put("versionId", versionId);
				
				HashMap hmNew = new HashMap(); 
				hmNew.put("modifiedById", token.getActorId());
				hmNew.put("versionNum.major", new Integer(vnum.getMajor()));
				hmNew.put("versionNum.minor", new Integer(vnum.getMinor()));
				
				// The copy takes every field of the source version except those overridden in
				// hmNew.
				version = (ResourceVersion_) pm.copyObject("ResourceVersion_", hmOld, hmNew);
			}else{
				//find the object from db
				version = (ResourceVersion_)pm.getObject("ResourceVersion_", resource.getLatestVersion());
				version.setCheckedOut(true);
				version.setVersionNumMajor(vnum.getMajor());
				version.setVersionNumMinor(vnum.getMinor());
				version.setModifiedById(token.getActorId());
				version = (ResourceVersion_)pm.updateObject(version);
			}
   						
			resource.setCheckedOut(true);
			resource.setCheckedOutBy(token.getActorId());
			resource.setCheckedOutDate(now);
			// The resource row is marked checked out only after the version row has been written.
			resource = (Resource_) pm.updateObject(resource);
			
			VersionId coVID = version.getVersionId();
			Hashtable ht = new Hashtable();
			
			// In the no-new-version path the checked-out version is the latest version itself, so
			// "co" and "oldversion" hold the same id; otherwise "co" is the fresh copy and
			// "oldversion" its source.
			ResourceSummaryVO vo = getValueObject(resource, version, true);
			ht.put("summary", vo);
			ht.put("oldversion", versionId);
			ht.put("co", coVID);
			return ht;
		}
		catch(ResourceLockedException e)
		{
			throw e;
		}
		catch(CheckOutException e){
			throw e;
		}
		catch(Exception e){
			throw new RepositoryServiceException("Failed to checkout resource.", e); 
		}
		
	}
	
	/**
	 * Checks in a checked-out resource: write-access check, checkout validation and up-to-date
	 * check come before any write.
	 */
	public Resource updateResource(Resource resource, ResourceUpdateOptions options)throws ResourceNotFoundException, 
	                                                            CheckOutException, 
															    AccessDeniedException, 
															    ResourceLockedException, 
																RepositoryServiceException{

		com.prilaro.aurora.common.objectid.ResourceId voResId = ObjectIdMapper.getVOResourceId(resource.getResourceId());
		try
		{
			//get the resource.
			Resource_ pRes = getResource_(voResId);
			
			RSUtil.hasAccess(token, voResId, 2, false, pRes.getResourceType(), pRes.getAssetTypeId());

			RSUtil.validateCheckOut(token, pRes);
			
			//check for up to date
			ResourceUtil.checkForUpToDate(resource, pRes.getCheckedInDate());
			
			Timestamp now = new Timestamp(System.currentTimeMillis());			
			ResourceVersion_ version = (ResourceVersion_)pm.getObject("ResourceVersion_", pRes.getLatestVersion());
			// The next number is derived from the latest version and applied at the end to
			// whichever version is updated: the new copy, or the latest version in place when no
			// new version is requested.
			VersionNumber vnum = getNextVersionNumber(version.getVersionNum());
		    // Kept before the optional copy so the storage copy and handleSingleVersionUpdates get
		    // the source version id; when no copy is made it equals vId.
		    VersionId origVId = version.getVersionId();
		
			if(options.getCreateNewVersion() == true)
			{
				//create new version object.
				HashMap hmOld = new HashMap();
				hmOld.put("versionId", version.getVersionId());
				
				HashMap hmNew = new HashMap(); 
				hmNew.put("versionNum.major", new Integer(vnum.getMajor()));
				hmNew.put("versionNum.minor", new Integer(vnum.getMinor()));
				hmNew.put("modifiedById", token.getActorId());
				hmNew.put("modifiedDate", now);
				
				//copy version properties from the version which pRes.latestVersion is pointing to.				
				version = (ResourceVersion_)pm.copyObject("ResourceVersion_", hmOld, hmNew);
			}
	        
			VersionId vId = version.getVersionId();
			
			//see if any storagelocation is involved
			ContentType cType = MetadataCache.getContentType(resource.getContentTypeId());
			// For content type 1 the stored content is copied from the original version to vId and
			// the new location recorded on the version.
			if(cType.getType() == 1)
			{
				StorageManager sm = new StorageManager(token);
				
				// we will potentially create new location (if file copy is happening) and update
				// resource's location
				Location location  = sm.copy(origVId, vId);
				version.setStorageLocationId(location.getStorageLocationId());
			}

			if(pRes.getResourceType() == 1)
				version.setContentLength(new Long(version.getContentLength()));
			version.setDescription(resource.getDescription());
			version.setComments(resource.getLatestVersion().getComment());
			// Marks the version as checked in.
			version.setCheckedOut(false);
			
			version.setVersionNumMajor(vnum.getMajor());
			version.setVersionNumMinor(vnum.getMinor());
			version.setModifiedById(token.getActorId());
			version = (ResourceVersion_)pm.updateObject(version);
			ResourceSummaryVO summaryVO = RepositoryVOMapper.getResourceSummaryVO(resource);
			ResourceVersionVO versionVO = getValueObject(version);
			// check-in properties
			List<ResourceBundleVO> bundles = RepositoryVOMapper.getResourceBundleVOs(new ArrayList<>(resource.getLatestVersion().getBundles()));
			ProfileManager profMgr = new ProfileManager(token);
			// set the property
			List<ResourceBundleVO> newBundles = profMgr.setProperties(summaryVO.getResourceId(), 
					versionVO.getVersionId(),
					summaryVO.getAssetTypeId(), 
					bundles, 
					RSUtil.isDraft(bundles), 
					null);
			
			
			// update the bundles inherited by a rendition from its master
			if(summaryVO.getIsRendition()){ 
				// A rendition's master is loaded so the bundles it passes down are refreshed for
				// the new version.
				Resource_ master = getResource_(summaryVO.getSourceResourceId());
	          
				profMgr.updateInheritedBundles(master.getResourceId(),
						master.getAssetTypeId(),
						versionVO.getMasterVersionId(),
						versionVO.getVersionId());
			}

			Collection<AbstractSubResource> subResources = resource.getSubResources();
			// A null sub-resource collection leaves existing sub-resources untouched; a non-null
			// one replaces them.
			if(subResources != null)
			{
				SubResourceManager srm = new SubResourceManager(token);
				subResources = srm.setSubResourcesFor(summaryVO.getResourceId(), subResources);
			}
				
			ResourceSummaryHelper helper = new ResourceSummaryHelper();			
			HashMap hm = helper.getChangedAttributes(summaryVO);

			// The name changes only when the options ask for it.
			if(options.isUpdateResouceName() == false)
				hm.remove(Resource_.NAME);
			
			//update the content length of file resources.
			if(pRes.getResourceType() == 1)
				hm.put(Resource_.CONTENT_LENGTH, new Long(version.getContentLength()));
			
			//update the description if it changed.
			if(Objects.equals(pRes.getDescription(), version.getDescription()) == false)
				hm.put(Resource_.DESCRIPTION, version.getDescription());
				
			// The resource row is marked checked in and pointed at the version just written.
			hm.put(Resource_.CHECKED_OUT, new Boolean(false));			
			hm.put(Resource_.LATEST_VERSION, version.getVersionId());
			hm.put(Resource_.CHECKED_IN_BY, token.getActorId());
			hm.put(Resource_.CHECKED_IN_DATE, now);
			hm.put("modifiedById", token.getActorId());
			hm.put("modifiedDate", now);
			
			ResourceSummaryVO vo = updateResource(pRes, hm, false);   			

			// Runs after the resource row points at the new version.
			handleSingleVersionUpdates(pRes, cType.getType(), origVId, vId);
			

			ResourceDetailVO detail = new ResourceDetailVO(versionVO.getVersionId(), vo.getResourceId(), versionVO.getModifiedDate(), vo, versionVO, 
					new ArrayList(newBundles), null, null, subResources);
			return RepositoryVOMapper.getResource(detail);
		}
		catch(AccessDeniedException e){
			throw e;			
		}
		catch(CheckOutException e)
		{
			throw e;
		}
		catch(NotUpToDateException e)
		{
			throw e;
		}
		catch(ResourceLockedException e)
		{
			throw e;
		}
		catch(ResourceVersionNotFoundException e)
		{
			// A missing resource version is reported as a checkout error with code -3534 from
			// RSUtil.throwCheckOut instead of being rethrown.
			RSUtil.throwCheckOut(token, voResId, -3534);
		}
		catch(ResourceNotFoundException e)	
		{
	    	throw e;
		}
		catch(RepositoryServiceException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to update resource.", e);
		}
		// Reached only when the catch for ResourceVersionNotFoundException completes without
		// throwing; every other path returns or throws above.
		return null;
	}
	
}

package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.ResourceSummaryHelper;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.aurora.service.repository.resource.RelationshipExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceCreateException;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceParentNotFoundException;
import com.prilaro.aurora.service.repository.resource.SetAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.SetNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.FolderListOptions;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceSet;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.search.IFindResourceOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepositoryServiceManager extends AbstractServiceManager
{
	/** Constructor for use with an access token*/
	public RepositoryServiceManager(AuroraAccessToken token)
	{
		super(token);
	}

	/** Constructor for use with an existing ServiceContext*/
	public RepositoryServiceManager(ServiceContext ctx)
	{
		super(ctx);
	}

	//**************************************************
	//* Manage Collections
	//**************************************************

	public boolean exists(AuroraAccessToken accessToken, ResourceId resourceId) throws RepositoryServiceException
	{
		ResourceManager rm = new ResourceManager(accessToken);

		// The SDK id is converted to the internal id type before the check.
		return rm.exists(ObjectIdMapper.getVOResourceId(resourceId));
	}

	public boolean exists(AuroraAccessToken accessToken, ResourceId folderId, String name) throws RepositoryServiceException
	{
		ResourceManager rm = new ResourceManager(accessToken);

		// This checks for a resource with the given name inside the folder.
		return rm.exists(ObjectIdMapper.getVOResourceId(folderId), name);
	}
	
	/** create a single collection(folder)
	 * @param accessToken
	 * @param summary
	 * @return the saved folder, or null if a resource was not found during creation
	 * @throws InvalidArgumentException if summary is null
	 */
	public ResourceSummaryVO createCollection(AuroraAccessToken accessToken, ResourceSummaryVO summary) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
	   													 ResourceParentNotFoundException, ResourceAlreadyExistsException, ResourceCreateException, RepositoryServiceException, ResourceNameInvalidException
	{
		if (summary == null)
			throw new InvalidArgumentException("ResourceSummaryVO = NULL");

		// The parent id is checked before the name, so a summary without a parent fails this way
		// even if its name is invalid.
		if (summary.getParentFolderId() == null)
			throw new ResourceParentNotFoundException();

		// Validate the foldername that should NOT have any of the special characters
		if(!ValidationUtil.isFolderNameValid(summary.getName()))
			throw new ResourceNameInvalidException(summary.getName());

		try {
			// A missing parent is reported as ResourceParentNotFoundException so that callers see
			// one exception type for an absent parent.
			hasAccess(accessToken, summary.getParentFolderId(), 2); 
		} catch (ResourceNotFoundException e) {
			throw new ResourceParentNotFoundException();
		}

		// Check the parent is Locked by the user
		isLocked(accessToken, summary.getParentFolderId(), 2);

		ResourceManager rm = null;
		ResourceSummaryVO ret;

		try {

			rm = new ResourceManager(accessToken);
			// Every failure in the create marks rollback. Only the repository and unexpected
			// errors are logged, and unexpected errors are wrapped as RepositoryServiceException.
			ret = rm.create(summary);

		} catch (ResourceParentNotFoundException e) {
			setRollbackOnly();
			throw e;
		} catch (ResourceAlreadyExistsException e) {
			setRollbackOnly();
			throw e;
		} catch (ResourceNotFoundException e) {
			// rolled back and reported as no result
			setRollbackOnly();
			ret = null;
		} catch (ResourceCreateException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
		
		return ret;
	}

	/** 
	 * creates a collection of folders
	 * First, this method parses each of the path in the list of Strings and finds the folders and sub folders in the path
	 * then checks for the existence of each of the folders in the path in the order 
	 * if found, the existing folder is used as parent
	 * if not found the folder is created under the parent
	 * The summary vo of the last folder in each path is added to a list and returned to client side
	 * @param accessToken
	 * @param folders
	 * @return list of folder summaries
	 * @throws InvalidArgumentException if the list or a path is empty or a path does not start with root
	 */
	public ArrayList createCollections(AuroraAccessToken accessToken, ArrayList folders) throws InvalidAccessTokenException, AccessDeniedException,
											ResourceLockedException, ResourceParentNotFoundException,
											ResourceCreateException, RepositoryServiceException, ResourceNameInvalidException
	{
		// A null or empty list is rejected before any lookup or write.
		if(folders == null || folders.size() == 0) 
			throw new InvalidArgumentException();
		ArrayList summaries = new ArrayList();
		try
		{
			// The root is resolved once, and every path starts its walk from it.
			com.prilaro.aurora.common.objectid.ResourceId rootId = getResourceId(accessToken, "/");
			
			//parse each path in the list
			for(int i=0; i < folders.size(); i++)
			{
				String path = (String)folders.get(i);
				
				// This check runs inside the try, so a bad entry also rolls back folders created
				// for earlier entries.
				if(path == null || path.length() == 0) 
					throw new InvalidArgumentException();
				// Every path must be absolute, beginning with "/".
				if(!(path.indexOf("/") == 0)) 
					throw new InvalidArgumentException("path "+path+" does not start with root");
				
				//find the folders and the sub folders in the path
				com.prilaro.aurora.common.objectid.ResourceId parentId = rootId;
				ArrayList foldersInPath = StringUtil.getFoldersInPath(path);		
				ResourceSummaryVO summary = null;
				String prefix = "/";
				
				com.prilaro.aurora.common.objectid.ResourceId childId = null;
				for(int j=0; j < foldersInPath.size(); j++)
				{
					String name = (String)foldersInPath.get(j);
					// Absolute paths are built one level at a time. With prefix "/" and names "a"
					// then "b", the lookups are "/a" and then "/a/b".
					String childPath = prefix+name;
					try
					{
						// The full path is looked up first. Only a ResourceNotFoundException leads
						// to creating the folder under the current parent.
						childId = getResourceId(accessToken, childPath);
					}
					catch(ResourceNotFoundException e)
					{
						//folder not found
						//hence create
						try
						{
							// Going through createCollection applies the same name validation,
							// parent access check and lock check to every folder built from a
							// path. A ResourceNotFoundException inside it comes back as a null
							// summary rather than an exception.
							summary = createFolderforPath(accessToken,parentId, name);
						}
						catch(ResourceAlreadyExistsException rae)
						{
							//ignore
						}
					}
					// summary stays null until a folder is created somewhere in this path. While
					// it is null, the next parent is the id just found by path lookup. Once a
					// folder is created, the next parent is taken from the latest created summary.
					if(summary == null)
					{
						//folder already exists
						//the parent must be the folder that already exists
						parentId = childId;						
					}
					else
					{
						//then parent has to be folder that has been created
						parentId = summary.getResourceId();
					}
					// The trailing "/" lets the next name append directly.
					prefix = childPath +"/";
				}
				// When no folder was created for this path, the summary of the last existing
				// folder is fetched, so every input path adds exactly one entry to the result.
				if(summary == null)
				{
					//get the summary for the already existing folder
					summary = getSummary(accessToken, childId);
				}
				summaries.add(summary);
			}
		}
		catch(InvalidAccessTokenException ie)
		{
			// Any failure marks the work for rollback, including folders already created for
			// earlier paths in this call.
			setRollbackOnly();
			throw ie;
		}
		catch(InvalidArgumentException ia)
		{
			setRollbackOnly();
			throw ia;
		}
		catch(AccessDeniedException ad)
		{
			setRollbackOnly();
			throw ad;
		}
		catch(ResourceLockedException rl)
		{
			setRollbackOnly();
			throw rl;
		}
		catch(ResourceParentNotFoundException rp)
		{
			setRollbackOnly();
			throw rp;
		}
		catch (ResourceCreateException e) {
			setRollbackOnly();
			throw e;
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
		return summaries;
	}

	/**
	 * creates a folder with the given name under the given parent
	 * @param accessToken
	 * @param parentId
	 * @param name
	 * @return summary vo of the created folder
	 */
	private ResourceSummaryVO createFolderforPath(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId parentId, String name)throws Exception{
		ResourceSummaryHelper resourceHelper = new ResourceSummaryHelper();
		// The same value 2 is used in the access checks of createCollection and updateCollection.
		ResourceSummaryVO summary = resourceHelper.getResourceSummaryVO(name, parentId, 2);
		return createCollection(accessToken, summary);
	}
	
	/** 
	 * update an existing collection (folder). Only changes to the ACL inheritance and description are applied
	 * @param accessToken
	 * @param summary
	 * @return the updated folder
	 * @throws InvalidArgumentException if summary is null
	 */
	public ResourceSummaryVO updateCollection(AuroraAccessToken accessToken, ResourceSummaryVO summary) throws InvalidAccessTokenException, AccessDeniedException,
				ResourceNotFoundException, RepositoryServiceException
	{
		if (summary == null)
			throw new InvalidArgumentException("ResourceSummaryVO = NULL");

		// This check sits outside the try, so its exceptions are neither logged nor mark rollback.
		hasAccess(accessToken, summary.getResourceId(), 2); 

		ResourceManager rm = null;

		try {

			rm = new ResourceManager(accessToken);
			ResourceSummaryHelper helper = new ResourceSummaryHelper();

			HashMap props = helper.getChangedAttributes(summary);

			HashMap hm = new HashMap();
			
			// Only ACL inheritance and description are carried into the update map. Every other
			// changed attribute is dropped.
			if(props.containsKey(Resource_.ACL_INHERITED)) {
				hm.put(Resource_.ACL_INHERITED, props.get(Resource_.ACL_INHERITED));
				// The changed value must be a Boolean. Any other type fails the cast and is
				// wrapped as RepositoryServiceException.
				boolean bAclInherited = ((Boolean)props.get(Resource_.ACL_INHERITED)).booleanValue();
				// Inheritance is applied through its own call before the generic attribute update.
				rm.updateFolderAclInheritance(summary.getResourceId(), bAclInherited);
			}
			if (props.containsKey(Resource_.DESCRIPTION)) {
				hm.put(Resource_.DESCRIPTION, props.get(Resource_.DESCRIPTION));
			}
			
			return rm.updateResource(summary.getResourceId(), hm, false);

		} catch (ResourceNotFoundException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}


	//**************************************************
	//* Manage Sets
	//**************************************************

	/** create a set
	 * @param accessToken
	 * @param set
	 * @return the created set
	 */
	public ResourceSet createSet(AuroraAccessToken accessToken, ResourceSet set) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, SetAlreadyExistsException, InvalidRelationshipException, RepositoryServiceException
	{
		if (set == null)
			throw new InvalidArgumentException("ResourceSet = NULL");

		ResourceManager rm = null;
		ResourceSet ret;

		try {
			rm = new ResourceManager(accessToken);
			// Every failure marks rollback. Only repository and unexpected errors are logged, and
			// anything not already a RepositoryServiceException is wrapped in one.
			ret = rm.createSet(set);
		} catch (ResourceLockedException e) {
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (SetAlreadyExistsException e) {
			setRollbackOnly();
			throw e;
		} catch (InvalidRelationshipException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}

		return ret;
	}

	/** update a set
	 * @param accessToken
	 * @param set
	 * @return the updated set
	 */
	public ResourceSet updateSet(AuroraAccessToken accessToken, ResourceSet set) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, SetNotFoundException, InvalidRelationshipException, RepositoryServiceException
	{
		if (set == null)
			throw new InvalidArgumentException("ResourceSet = NULL");

		ResourceManager rm = null;
		ResourceSet ret;

		try {
			rm = new ResourceManager(accessToken);
			// Same failure handling as createSet, with SetNotFoundException in place of
			// SetAlreadyExistsException.
			ret = rm.updateSet(set);
		} catch (ResourceLockedException e) {
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (SetNotFoundException e) {
			setRollbackOnly();
			throw e;
		} catch (InvalidRelationshipException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}

		return ret;
	}


	//**************************************************
	//* Add children to set
	//**************************************************

	/** Adds a bunch of children to to an existing set as members of a parent */
	public void addChildrenToSet(AuroraAccessToken accessToken, SetId sdkSetId, ResourceId sdkParentId, ArrayList children) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RelationshipExistsException, InvalidRelationshipException, RepositoryServiceException
	{
		// All three arguments are checked before any repository work. An empty children list is
		// not rejected here.
		if (sdkSetId == null)
			throw new InvalidArgumentException("SetId = NULL");

		if (sdkParentId == null)
			throw new InvalidArgumentException("SDK Parent Id = NULL");

		if (children == null)
			throw new InvalidArgumentException("Children List = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			// The boolean is true when the single id is the parent and the list holds children.
			// addChildToParents passes false for the reverse shape.
			rm.addBulkAssociations(sdkSetId, sdkParentId, children, true);
		} catch (ResourceLockedException e) {
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (RelationshipExistsException e) {
			// Unlike the other failures, an existing relationship is rethrown without being logged
			// and without marking rollback.
			throw e;
		} catch (InvalidRelationshipException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}

	/** Adds a child to a bunch of parents in an existing set */
	public void addChildToParents(AuroraAccessToken accessToken, SetId sdkSetId, ResourceId sdkChildId, ArrayList parents) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RelationshipExistsException, InvalidRelationshipException, RepositoryServiceException
	{
		// The messages reuse the children-side wording even though this id is the child and the
		// list holds parents.
		if (sdkSetId == null)
			throw new InvalidArgumentException("SetId = NULL");

		if (sdkChildId == null)
			throw new InvalidArgumentException("SDK Parent Id = NULL");

		if (parents == null)
			throw new InvalidArgumentException("Children List = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			rm.addBulkAssociations(sdkSetId, sdkChildId, parents, false);
		} catch (ResourceLockedException e) {
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (RelationshipExistsException e) {
			// As in addChildrenToSet, an existing relationship does not mark rollback and is not
			// logged.
			throw e;
		} catch (InvalidRelationshipException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}


	//**************************************************
	//* Remove children from set
	//**************************************************

	/** Removes a bunch of children of a parent from an existing set */
	public void removeChildrenFromSet(AuroraAccessToken accessToken, SetId sdkSetId, ResourceId sdkParentId, ArrayList children) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RepositoryServiceException
	{
		if (sdkSetId == null)
			throw new InvalidArgumentException("SetId = NULL");

		if (sdkParentId == null)
			throw new InvalidArgumentException("SDK Parent Id = NULL");

		if (children == null)
			throw new InvalidArgumentException("Children List = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			// There is no separate catch for a missing relationship. Anything other than a lock or
			// access failure is logged and marks rollback.
			rm.removeBulkAssociations(sdkSetId, sdkParentId, children, true);
		} catch (ResourceLockedException e) {
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}

	/** Removes a bunch of parents of a child from an existing set */
	public void removeParentsFromChild(AuroraAccessToken accessToken, SetId sdkSetId, ResourceId sdkChildId, ArrayList parents) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RepositoryServiceException
	{
		if (sdkSetId == null)
			throw new InvalidArgumentException("SetId = NULL");

		if (sdkChildId == null)
			throw new InvalidArgumentException("SDK Child Id = NULL");

		if (parents == null)
			throw new InvalidArgumentException("Parent List = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			// false means the single id is the child and the list holds its parents, the reverse
			// of removeChildrenFromSet.
			rm.removeBulkAssociations(sdkSetId, sdkChildId, parents, false);
		} catch (ResourceLockedException e) {
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}


	//**************************************************
	//* Remove set
	//**************************************************


	/** Removes a set
	 * @param accessToken
	 * @param setId
	 */
	public void deleteSet(AuroraAccessToken accessToken, SetId setId) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException
	{
		if (setId == null)
			throw new InvalidArgumentException("SetId = NULL");
		
		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			// No exception is rethrown as its own type. Every failure is logged, marks rollback
			// and reaches the caller as RepositoryServiceException.
			rm.deleteSet(setId); 
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}

	//**************************************************
	//* Get set
	//**************************************************

	/** get a set for a name
	 * @param accessToken
	 * @param name
	 */
	public ResourceSet getSet(AuroraAccessToken accessToken, String name) throws InvalidAccessTokenException, AccessDeniedException, SetNotFoundException, RepositoryServiceException
	{
		if (name == null)
			throw new InvalidArgumentException("Name = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);

			// A read-only lookup, so no failure path marks rollback. A missing set passes through
			// unlogged.
			return rm.getSet(name); 
		} catch(SetNotFoundException e) {
			throw e;
		}catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}


	//**************************************************
	//* Get all sets
	//**************************************************

	/** get all sets
	 * @param accessToken
	 */
	public ArrayList enumerateSets(AuroraAccessToken accessToken) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException
	{
		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);

			// A read-only call, so failures are logged and rethrown without marking rollback.
			return rm.getAllSets(); 
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	
	//**************************************************
	//* Find Resources
	//**************************************************

	public List findResources(AuroraAccessToken accessToken, final IFindResourceOptions options)
        throws RepositoryServiceException
    {
        try
        {
            ResourceManager rm = new ResourceManager(accessToken);
            List resourceSummaries = rm.findResources(options);
            return resourceSummaries;
        }
        catch(InvalidArgumentException e)
        {
            throw e;
        }
        catch (RepositoryServiceException rse)
        {
            LoggerFactory.getLogger(accessToken).error("getResources error: ", rse);
            throw rse;
        }
        catch (Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("getResources error: ", e);
            throw new RepositoryServiceException(e);
        }
    }

    public List listFolder(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId folderId, FolderListOptions options)
    	throws RepositoryServiceException
    {
    	if (folderId == null){
    		throw new InvalidArgumentException("No folder id specified.");
    	}
    	if (options == null){
    		throw new InvalidArgumentException("No options specified.");
    	}
    	try
        {
            ResourceManager rm = new ResourceManager(accessToken);
            List resourceSummaries = rm.listFolder(folderId, options);
            return resourceSummaries;
        }
        catch (RepositoryServiceException rse)
        {
            LoggerFactory.getLogger(accessToken).error("getResources error: ", rse);
            throw rse;
        }
    }
    
	//**************************************************
	// List Folder Children
	//**************************************************

	public ArrayList list(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, ListOptions listOptions) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException
	{
		if (resourceId == null)
			throw new InvalidArgumentException("ResourceId = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			
			// A null listOptions fails here and surfaces wrapped as RepositoryServiceException.
			// With a label id, access is checked against that snapshot's alias instead of the live
			// resource.
			if(listOptions.getLabelId() != null) {
				String resourceAlias = rm.getResourceSnapshotName(listOptions.getLabelId());
				hasAccess(accessToken, resourceId, listOptions.getLabelId(), 1, resourceAlias);
			}
			else
				hasAccess(accessToken, resourceId, 1);
			// The lock check runs after the access check and before listing.
			isLocked(accessToken, resourceId, 1);
			ArrayList ret = rm.list(resourceId, listOptions);
			return ret;

		} catch (AccessDeniedException e) {
			// Access denial is logged before rethrow. A missing resource is rethrown without
			// logging. Nothing here marks rollback.
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e; 
		} catch (ResourceNotFoundException e) {
			throw e; 
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}
}

package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceRefVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.common.valueobject.StorageServerVO;
import com.prilaro.sdk.repository.FolderAclListOptions;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.NodeListOptions;
import com.prilaro.sdk.repository.ResourceLog;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.sdk.repository.ResourceSet;
import com.prilaro.sdk.repository.SetId;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * The AssetClient interface API defines the methods that can be used by client 
 * programs to access the Asset Type services of the content server.
 */
public interface AssetClient {

    /**
     * Returns a list of resources that are currently checked out by
     * the owner specified for the request (either the currently logged in
     * user or another user specified by the request parameters if supplied).
     * 
     * @return ArrayList - list of 0 or more checked out resources.
     * @throws Exception
     */
    ArrayList getCheckedOutAssets() throws Exception;

    /**
     * Overload without ListOptions. The ListOptions overload below pages the topmost root folder's
     * contents plus all root-level items; use that one when a page range is needed.
     */
    ArrayList getTopLevelFolderContents() throws Exception;

    /**
     * Each root level resource (folder or file) is a SetRootItem. A SetRootItem
     * is a way for a specific resource to be added to a set without already having
     * the parent resource (folder) in the set. When accessing the root of the content
     * server, these SetRootItems will show as resources that do not have the same parent.
     * This method will return all the resources under the "topmost" root folder, plus all
     * of the topmost root items.
     * 
     * Because the topmost root folder has an actual location, it cannot be selected for
     * pagination. If it needs to be paged, that's what SetRootItems are for (so they
     * can be selected for range/paging).
     * 
     * 
     * @param options list options used to page the list.
     * @return ArrayList of ResourceSummaryVOs representing the first 'page' of the list of the
     * resources directly inside the topmost root folder, plus all root level items.
     * @throws Exception
     */
    ArrayList getTopLevelFolderContents(ListOptions options) throws Exception;

    /**
     * Return the top level repository resource id containing all the root level resources
     * 
     * @return repository resource id (ResourceId) for top level resource object
     * @throws Exception
     */
    ResourceId getRootFolderResourceId() throws Exception;

    /**
     * Returns the list of immediate child resources of the specified resource.
     * Child resources that are managed and owned by this resource do
     * not appear in the result list.
     * 
     * @param resourceId the id of the folder whose contents is to be returned.
     * @return ArrayList - list of 0 or more resources.
     * @throws AccessException
     * @throws Exception
     */
    ArrayList getFolderContents(ResourceId resourceId) throws AccessException, Exception;

    /**
     * Returns the list of immediate child resources of the specified resource that can
     * be accessed by the current user for the request. The resources returned are those
     * that can be directly accessed by the current user. Access may be denied to resources
     * that appear in this list if the user is denied access to one or more ancestor
     * folders of the resource.  
     * 
     * @param resourceId
     * @return ArrayList list of 0 or more resources.
     * @throws AccessException
     * @throws Exception
     */
    ArrayList getAccessibleFolderContents(ResourceId resourceId) throws AccessException, Exception;

    /**
     * This will get the contents of the frontier on the latest labels, the global label and the local label(if there exists a local label and a global label)
     * If a resource appears under both labels, than the resource will be rolled up to the local label.
     * It returns an object wrapping ArrayLists for the global and local labels.
     * @param resourceId
     * @return ArrayList List of LabelledResourceVOs
     * @throws AccessException
     * @throws Exception
     */
    ArrayList getLatestFolderContents(ResourceId resourceId) throws AccessException, Exception;

    /**
     * This will get the contents of the frontier on the latest labels, the global label and the local label(if there exists a local label and a global label)
     * If a resource appears under both labels, than the resource will be rolled up to the local label.
     * It returns an object wrapping ArrayLists for the global and local labels.
     * @param resourceId
     * @param labelId
     * @return ArrayList List of LabelledResourceVOs
     * @throws AccessException
     * @throws Exception
     */
    ArrayList getLatestFolderContents(ResourceId resourceId, LabelId labelId) throws AccessException, Exception;

    /**
     * This will get the contents of the accessible frontier on the latest labels, the global label and the local label
     * (if there exists a local label and a global label)
     * If a resource appears under both labels, than the resource will be rolled up to the local label.
     * It returns an object wrapping ArrayLists for the global and local labels.
     * @param resourceId
     * @return ArrayList List of LabelledResourceVOs
     * @throws AccessException
     * @throws Exception
     */
    ArrayList getLatestAccessibleFolderContents(ResourceId resourceId) throws AccessException, Exception;

    /**
     * This will get the contents of the accessible frontier on the latest labels, the global label and the local label
     * (if there exists a local label and a global label)
     * If a resource appears under both labels, than the resource will be rolled up to the local label.
     * It returns an object wrapping ArrayLists for the global and local labels.
     * @param resourceId
     * @param labelId
     * @return ArrayList List of LabelledResourceVOs
     * @throws AccessException
     * @throws Exception
     */
    ArrayList getLatestAccessibleFolderContents(ResourceId resourceId, LabelId labelId) throws AccessException, Exception;
    
    /**
     * Returns a paginated list of immediate child resources of the specified resource
     * that can be accessed by the current user for the request. The resources returned
     * are those that can be directly accessed by the current user. Access may be denied
     * to resources that appear in this list if the user is denied access to one or more
     * ancestor folders of the resource.  
     * 
     * @param resourceId
     * @param options list options used to page the list.
     * @return ArrayList list of 0 or more resources.
     * @throws AccessException
     * @throws Exception
     */
    ArrayList getFolderContents(
        ResourceId resourceId,
        ListOptions options)
    throws AccessException, Exception;

    /**
     * Returns the summary information of the specified resource or its latest version.
     * This method does not return blob related information for resources with blob content. 
     * 
     * @param resourceId id of the resource for which summary details are to be fetched.
     * @return ResourceSummaryVO resource summary value object
     * @throws NotFoundException
     * @throws AccessException when the specified user does not have access permission.
     * @throws Exception
     */
    ResourceSummaryVO getSummary(ResourceId resourceId) throws NotFoundException, AccessException, Exception;

    /**
     * Returns the summary information of the specified resources or their latest versions.
     * This method does not return blob related information for resources with blob content.
     * 
     * @param resourceId ArrayList of ids of the resources for which summary details are to be fetched.
     * @return ArrayList of ResourceSummaryVO resource summary value objects
     * @throws NotFoundException
     * @throws AccessException when the specified user does not have access permission.
     * @throws Exception
     */
    ArrayList getSummaries(ArrayList resourceId) throws AccessException, NotFoundException, Exception;

    /**
     * Returns the detail information of the specified resource or its latest version.
     * 
     * @param resourceId
     * @return ResourceDetailVO - value object containing the detailed information
     *                            about the specified resource.
     * @throws AccessException when the specified user does not have access permission.
     * @throws NotFoundException when the resource version is not found.
     * @throws Exception
     */
    ResourceDetailVO getDetail(ResourceId resourceId) throws AccessException, NotFoundException, Exception;

    /**
     * Returns the detail information of the specified resource, for the specified version.
     * Version information is ignored for resources without blob content.
     * 
     * @param resourceId
     * @param versionId
     * @return ResourceDetailVO - value object containing the detailed information
     *                            about the specified resource.
     * @throws AccessException when the specified user does not have access permission.
     * @throws NotFoundException when the resource version is not found.
     * @throws Exception
     */
    ResourceDetailVO getDetail(ResourceId resourceId, VersionId versionId) throws AccessException, NotFoundException, Exception;
    
    /**
     * Returns the detail information of the specified resource, for the specified version and label.
     * Version information is ignored for resources without blob content.
     * 
     * @param resourceId
     * @param versionId
     * @param labelId
     * @return ResourceDetailVO - value object containing the detailed information
     *                            about the specified resource.
     * @throws AccessException when the specified user does not have access permission.
     * @throws NotFoundException when the resource version is not found.
     * @throws Exception
     */
    ResourceDetailVO getDetail(ResourceId resourceId, VersionId versionId, LabelId labelId) throws AccessException, NotFoundException, Exception;

    /**
     * Create a folder and any parent folders if these folders do not already exist.
     * 
     * @param newFolder
     * @return the created folder
     * @throws AccessException
     * @throws FolderExistsException
     */
    ResourceSummaryVO createFolder(ResourceSummaryVO newFolder) throws AccessException, FolderExistsException, Exception;

    /**
     * Create a list of folders and any parent folders if these folders do not already exist.
     * 
     * @param newFolders
     * @return the created folder summary value objects
     * @throws AccessException
     */
    ArrayList createFolders(ArrayList newFolders) throws AccessException, Exception;

    /**
     * Update a Folder
     * 
     * @param folder
     * @return the updated folder
     * @throws AccessException
     * @throws NotFoundException
     */
    ResourceSummaryVO updateFolder(ResourceSummaryVO folder) throws AccessException, NotFoundException, Exception;

    /**
     * Create a checked_out file with specified mime-type and with no blob content.
     * This saves a summary of the new resource and returns the content location. 
     * 
     * @param newFile
     * @param length - length of the content
     * @param contentType - content type of the content
     * @return the assetLocation object
     * @throws AccessException
     * @throws FileExistsException
     */
    AssetLocation createFile(ResourceSummaryVO newFile, long length, String contentType) throws AccessException, FileExistsException, Exception;

    /**
     * Create a file with specified mime-type and with no blob content. This saves a detailed
     * view of the resource and returns the content location. Supports multi-property definitions.
     * 
     * @param newFile
     * @param length - length of the content
     * @param contentType - content type of the content
     * @return the assetLocation object
     * @throws AccessException
     * @throws FileExistsException
     */
    AssetLocation createFile(ResourceDetailVO newFile, long length, String contentType) throws AccessException, FileExistsException, Exception;

    /**
     * Create a checked_out file with specified mime-type and with specified content. This
     * saves a detailed view of the resource. Supports multi-property definitions. 
     * Note: This should not be used to create binary data files - use the createFile which
     * does not persist content and returns the content location to client for data 
     * persistence. 
     * 
     * @param resource
     * @param length - length of the content
     * @param contentType - content type of the content
     * @param input - stream of data
     * @return the new ResourceDetailVO
     * @throws AccessException
     * @throws FileExistsException
     */
    public ResourceDetailVO createFile(
            ResourceDetailVO resource, 
            long length, 
            String contentType, 
            InputStream input) throws AccessException, FileExistsException, Exception;

    /**
     * Create a resource set, this saves the resource set and returns a detail view
     * of the set. Supports multi-property definitions.
     * 
     * @param set
     * @return ResourceSet
     */
    public ResourceSet createSet(ResourceSet set) throws 
        AccessException, 
        SetExistsException, 
        InvalidRelationshipException,
        Exception;

    /**
     * Update a resource set, this updates the resource set and returns a detail view
     * of the set. Supports multi-property definitions.
     * 
     * @param set
     * @return ResourceSet
     */
    public ResourceSet updateSet(ResourceSet set)   throws 
        AccessException, 
        NotFoundException, 
        InvalidRelationshipException,
        Exception;

    /**
     * Add a child or children to a parent within a set. There will need to be a ResourceId
     * object created referencing the same RepositoryId as the parent and with the same repository
     * type as the child.
     * 
     * @param setId
     * @param parentId
     * @param childIds
     */
    public void addChildrenToSet(
            SetId setId, 
            com.prilaro.sdk.repository.ResourceId parentId, 
            ArrayList childIds) throws AccessException, RelationshipExistsException, InvalidRelationshipException, Exception;

    /**
     * Add a child to parent or parents within a set. There will need to be a ResourceId
     * object created referencing the same RepositoryId as the child and with the same repository
     * type as the parent.
     * 
     * @param setId
     * @param childId
     * @param parentIds
     */
    public void addChildToParents(
            SetId setId, 
            com.prilaro.sdk.repository.ResourceId childId, 
            ArrayList parentIds) throws AccessException, RelationshipExistsException, InvalidRelationshipException, Exception;

    /**
     * Remove a child or children from a parent within a set. For the links to be removed from the set
     * and re-init each resource, there will need to be a ResourceId object created referencing the same 
     * RepositoryId as the parent and with the same repository type as the child.
     * 
     * @param setId
     * @param parentId
     * @param childIds
     */
    public void removeChildrenFromSet(
            SetId setId, 
            com.prilaro.sdk.repository.ResourceId parentId, 
            ArrayList childIds) throws AccessException, Exception;

    /**
     * Remove a parent or parents from a child within a set. For the links to be removed from the set
     * and re-init each resource, there will need to be a ResourceId object created referencing the 
     * same RepositoryId as the child and with the same repository type as the parent.
     * 
     * @param setId
     * @param childId
     * @param parentIds
     */
    public void removeParentsFromChild(
            SetId setId, 
            com.prilaro.sdk.repository.ResourceId childId, 
            ArrayList parentIds) throws AccessException, Exception;

    /**
     * Remove the sets metadata, links and all resources.
     * 
     * @param setId
     */
    public void deleteSet(SetId setId) throws AccessException, Exception;

    /**
     * Get a ResourceSet based on a name.
     * 
     * @param name
     * @return ResourceSet
     * @throws AccessException
     */
    public ResourceSet getSet(String name) throws AccessException, NotFoundException, Exception;
    
    /**
     * Get a list of the sets that the user has access too.
     * 
     * @return ArrayList of ResourceSets
     * @throws AccessException
     */
    public ArrayList getSets() throws AccessException, Exception;

    /**
     * Get the immediate children nodes under the specified parent of the set,
     * up to the specified depth.
     * 
     * @param setId
     * @param parentId Optionally the parent can just be the root of the set.
     * @param maxLevel
     * @param options
     * @return ResourceNode with other child ResourceNodes contained within it
     * @throws AccessException
     * @throws Exception
     */
    public ResourceNode getNodes(
            SetId setId,
            com.prilaro.sdk.repository.ResourceId parentId, 
            int maxLevel,
			NodeListOptions options) throws Exception;
    
    /**
     * Get the immediate children nodes under the specified parent of the set,
     * up to the specified depth.
     * 
     * @param setId
     * @param parentId Optionally the parent can just be the root of the set.
     * @param options
     * @return ResourceNode with other child ResourceNodes contained within it
     * @throws AccessException
     * @throws Exception
     */
    public ResourceNode getNodes(
            SetId setId,
            com.prilaro.sdk.repository.ResourceId parentId,
            NodeListOptions options) throws Exception;

    /**
     * Gives a snapshot of the set in an array list up to the max level specified. This is a paginated
     * listing of the resources in a set up to a max level.
     * 
     * @param setId
     * @param maxLevel, 0 to stay within a top level. -1 to get all
     * @param options
     * @return arraylist of ResourceNodeVOs
     * @throws Exception
     */
    public ArrayList listNodes(
            SetId setId,
            int maxLevel,
			NodeListOptions options) throws Exception;
    
    /**
     * Gives a snapshot of the set in an array list up to the maxReqLmt specified. This is a paginated
     * listing of the resources in a set up to maxReqLmt.
     * 
     * @param setId
     * @param options
     * @return arraylist of ResourceNodeVOs
     * @throws Exception
     */
    public ArrayList listNodes(
            SetId setId,
			NodeListOptions options) throws Exception;


	/**
	 * Permanently checks in the resource with the given resource ID to
	 * 'close' the resource from any modifications including additions
	 * of any property definitions. Only members of the Admin group who
	 * have been assigned the Checkin Resource privilege can use this method.
	 *
	 * 
	 * @param resourceId  ResourceId of resource on which an operation
	 * 					  is to be performed
	 * @return ResourceDetailVO a detailed view of the resource post checkin
	 */
	public ResourceDetailVO checkin(ResourceId resourceId) throws Exception;

	/**
	 * Checks out the resource with the given resource ID, creating and saving a new version. If Auto-Rev
	 * Major is set on the resource, this new version number will be a major version, otherwise will be a
	 * minor version.
	 *
	 * 
	 * @param resourceId  ResourceId of resource on which an operation
	 * 					  is to be performed
	 * @return AssetLocation a detailed view of the resource
	 */
	public AssetLocation checkout(ResourceId resourceId) throws AccessException, LockException, Exception;

    /**
     * Checks out the resource with the given resource ID, using the given version as the checkin parent and 
     * then creating and saving a new version. If Auto-Rev Major is set on the resource, this new version number 
     * will be a major version, otherwise will be a minor version.
     *
     * 
     * @param resourceId  ResourceId of resource on which an operation
     *                    is to be performed
     * @param versionId
     * @return AssetLocation a detailed view of the resource
     */
    public AssetLocation checkout(ResourceId resourceId, VersionId versionId) throws AccessException, LockException, Exception;

	/**
	 * Sets the given version as the latest version for the resource, without checking out a resource.
	 *
	 * 
	 * @param resourceId  ResourceId of resource on which an operation
	 * 					  is to be performed
	 * @param versionId  VersionId of resource version on which an operation
	 * 					 is to be performed
	 * @return ResourceDetailVO a detailed view of the resource post checkin
	 */
	public ResourceDetailVO setLatestVersion(ResourceId resourceId, VersionId versionId) throws AccessException, LockException, Exception;

	/**
	 * Checks out the resource with the given resource ID, and saves specified metadata as part of the 
	 * checkout transaction. Content for resources with blob data is not part of this update. 
	 * 
	 * @param resourceSummaryVO ResourceSummaryVO used to identify the resource.
	 * @return ResourceSummaryVO a summary view of the resource post checkout
	 */
	public ResourceSummaryVO updateSummary(
		ResourceSummaryVO resourceSummaryVO
	) throws AccessException, LockException, NotFoundException, Exception;

	/**
	 * Checks out the resource with the given resource ID, creating and saving a new version. If Auto-Rev
	 * Major is set on the resource, this new version number will be a major version, otherwise will be a
	 * minor version.
	 * 
	 * @param resourceId
	 * @return ResourceDetailVO
	 * @throws AccessException
	 * @throws LockException
	 * @throws Exception
	 */
	public ResourceDetailVO checkoutResource(ResourceId resourceId) throws AccessException, LockException, Exception;

	/**
	 * This method cancels a checked out resource.
	 * 
	 * @param resourceId  ResourceId of the resource to be cancelled
	 * @throws Exception
	 * 
	 */
	public void cancelCheckout(ResourceId resourceId) throws Exception;

    /**
     * Checks out the resource with the given resource ID, using the given version as the checkin parent and 
     * then creating and saving a new version. If Auto-Rev Major is set on the resource, this new version number 
     * will be a major version, otherwise will be a minor version.
     * 
     * @param resourceId
     * @param versionId
     * @return ResourceDetailVO
     * @throws AccessException
     * @throws LockException
     * @throws Exception
     */
    public ResourceDetailVO checkoutResource(ResourceId resourceId, VersionId versionId) throws AccessException, LockException, Exception;

	/**
	 * This method determines if the id belongs to a folder
	 * @param resourceTypeId
	 * @return boolean
	 */
    boolean isFolder(ResourceTypeId resourceTypeId);

	/**
	 * This method determines if the id belongs to an asset
	 * @param resourceTypeId
	 * @return boolean
	 */
    boolean isAsset(ResourceTypeId resourceTypeId);
	

    /**
     * Returns the resource id that the full path refers to
     * 
     * @param fullpath
     * @return ResourceId
     * @throws Exception
     */
	ResourceId getResourceByFullPath(String fullpath) throws Exception;
	
    /**
     * Returns the resource's id as of the specified labelId.
     * 
     * @param fullpath
     * @param labelId
     * @return ResourceId
     * @throws Exception
     */
	ResourceId getResourceByFullPath(String fullpath, LabelId labelId) throws Exception;
	
	/**
	 * Given full path return a ResourceSummary
	 * @param fullpath
	 * @throws NotFoundException
	 * @throws AccessException
	 * @throws Exception
	 */
	public ResourceSummaryVO getResourceSummaryByFullPath(String fullpath) throws NotFoundException, AccessException, Exception;
	
    /**
     * Gets the current checked out resource detail voe for update purposes.  
     * 
     * @param resourceId ResourceId of the resource to get the detail VO for.
     * @return the ResourceDetailVO checked out resource on which an operation is to
     * 					  be performed
     */
    public ResourceDetailVO getCheckedOutDetail(ResourceId resourceId) throws Exception;
    
    /**
     * Gets the current Location(Path/URL) of the version object
     * 
     * @param resourceId ResourceId of the resource.
     * @param versionId of the resource being accessed.
     */
    public AssetLocation getAssetLocation(ResourceId resourceId, VersionId versionId) throws Exception;

    /**
     * Gets the current AssetLocation for update purposes.
     * 
     * @param resourceId ResourceId of the resource.
     * @param labelId
     * @return the AssetLocation Information
     */
    public AssetLocation getAssetLocation(ResourceId resourceId, LabelId labelId) throws Exception;
    
	/**
	 * Updates a resource details
	 * 
	 * @param detailVO  ResourceDetailVO of the resource to be updated
	 * @throws Exception
	 */
	public void updateDetails(ResourceDetailVO detailVO) throws Exception;
	
	/**
	 * Updates a list of resource bundles
	 * 
	 * @param bundleVOs
	 * @throws Exception
	 */
	public void updateBundles(
		ArrayList bundleVOs
	) throws Exception;

	/**
	 * Gets a list of version details for a resource; this is for getting a list 
	 * of versions for a resource.
	 * 
	 * @param resourceId
	 * @return arrayList ArrayList of ResourceVersionSummaryVO
	 * @throws Exception
	 */
	public ArrayList getVersionHistory(ResourceId resourceId) throws Exception;
	
	/**
	 * This method deletes the resource with the given resource Id
	 * @param resourceId  ResourceId of resource to be deleted
	 * @throws LockException
	 * @throws AccessException
	 * @throws InUseException
	 * @throws Exception
	 */
	public void delete(ResourceId resourceId) throws LockException, AccessException, InUseException, Exception;
	
	/**
	 * This method deletes the resources with the given list of resource Ids
	 * @param resourceId ResourceId[] of resource to be deleted
	 * @throws LockException
	 * @throws AccessException
	 * @throws InUseException
	 * @throws Exception
	 */
	public void delete(ResourceId[] resourceId) throws LockException, AccessException, InUseException, Exception;
	
    /**
     * This method catches all type exceptions and wraps them in a DeleteFailedException
     * to be rethrown
     * @param setId the set to delete the resource from
     * @param parentId parent of the resouce (or the set if it's a tru root resource)
     * @param resourceId the resource to delete
     * @throws DeleteFailedException
     * @throws AccessException
     * @throws Exception
     */
    public void deleteAssociatedResource(
            com.prilaro.aurora.common.objectid.SetId setId, 
            ResourceId parentId, 
            ArrayList resourceId) throws DeleteFailedException, AccessException, Exception;
	
	
	/**
	 * 
	 * @param searchCriteria
	 * @return SearchResultsVO
	 * @throws Exception
	 */
	public SearchResultsVO basicSearch(SearchCriteria searchCriteria) throws Exception;

	/**
	 * 
	 * @param searchCriteria
	 * @return SearchResultsVO
	 * @throws Exception
	 */
	public SearchResultsVO advancedSearch(AdvancedSearchCriteria searchCriteria) throws Exception;
	
	/**
	 * returns the list of values that were searched for for the requested property definition
	 * @param searchCriteria
	 * @param propertyId
	 * @return ArrayList of values
	 */
	public ArrayList propertyValueSearch(AdvancedSearchCriteria searchCriteria, PropertyDefId propertyId ) throws Exception;
	
    /**
     * Returns the list of renditions for the given resource.
     * @param resourceId
     * 
     * @return ArrayList of RenditionVO
     */    
    ArrayList getRenditionList(ResourceId resourceId) throws Exception;
    
	/**
	 * Returns the list of bundle definition value objects for the specified resource. Returns an empty 
	 * list when there are no associated bundle definitions for the specified resource.
	 * 
	 * @param resourceId id of the resource for which bundle details are to be fetched.
	 * @return ArrayList of bundle definition value objects
	 * @throws Exception
	 */
	ArrayList getBundleDefinitions(ResourceId resourceId) throws Exception;

	/**
	 * Returns the list of bundle definition value objects for the specified resource type Ids,
	 * sorted by bundle resource type ids (in ascending order).
	 * 
	 * @param resourceId id of the resource for which bundle details are to be fetched.
	 * @param resourceTypeIds ArrayList of resource type ids for the bundle definitions to be fetched.
	 * @return ArrayList of bundle definition value objects
	 * @throws Exception
	 */
	ArrayList getBundleDefinitionsForTypes(
		ResourceId resourceId,
		ArrayList resourceTypeIds)
	throws Exception;
	
	/**
	 * Returns the list of bundle definition value objects for the specified resourceIds, 
	 * sorted by bundle resource type ids (in ascending order). Bundle definitions 
     * will only be returned if all the requested resource ids have at least one 
     * link for each the resource type ids requested. If any of the resource ids
     * in the request do not have any of the requested resource type ids bundled
     * with it (or one of the other resources in the request) then this method 
     * returns no values.
     * 
     * As an example, if resources A, B and C are requested, with resource type 
     * ids X, Y (resource A has 2 resources of type X bundled with it, B has one 
     * X and C has 2 X resources), this method would return one view item for 
     * X resources (all of the X bundled with A, B and C). 
     * If all of the X and Y resources were requested and each resource had X 
     * and Y bundled with them (in any combination what-so-ever), the method 
     * would return 2 view items, one for all X resources and one for all Y 
     * resources; otherwise, if one of the resources was missing a link to a Y 
     * resource this method would return an empty list.
	 * 
	 * @param resourceIds ArrayList of resource ids for which bundle details are to be fetched.
	 * @param resourceTypeIds ArrayList of resource type ids for the bundle definitions to be fetched.
	 * @return ArrayList of bundle definition value objects
	 * @throws Exception
	 */
	ArrayList getBundleDefinitions(
		ArrayList resourceIds,
		ArrayList resourceTypeIds)
	throws Exception;

    /**
     * Returns the list of bundle definition value objects for the specified resourceIds, 
     * sorted by bundle resource type ids (in ascending order). Bundle definitions 
     * will only be returned if all the requested resource ids have at least one 
     * link for each the resource type ids requested. If any of the resource ids
     * in the request do not have any of the requested resource type ids bundled
     * with it (or one of the other resources in the request) then this method 
     * returns no values.
     * 
     * As an example, if resources A, B and C are requested, with resource type 
     * ids X, Y (resource A has 2 resources of type X bundled with it, B has one 
     * X and C has 2 X resources), this method would return one view item for 
     * X resources (all of the X bundled with A, B and C). 
     * If all of the X and Y resources were requested and each resource had X 
     * and Y bundled with them (in any combination what-so-ever), the method 
     * would return 2 view items, one for all X resources and one for all Y 
     * resources; otherwise, if one of the resources was missing a link to a Y 
     * resource this method would return an empty list.
     * 
     * @param resourceIds ArrayList of resource ids for which bundle details are to be fetched.
     * @param resourceTypeIds ArrayList of resource type ids for the bundle definitions to be fetched.
     * @param bundleResourceTypeIds ArrayList of bundle resource type ids to be in the filtered results
     * @return ArrayList of bundle definition value objects
     * @throws Exception
     */
    ArrayList getBundleDefinitionsForTypes(
        ArrayList resourceIds,
        ArrayList resourceTypeIds,
        ArrayList bundleResourceTypeIds
        ) throws Exception;
    
    
	/**
	 * Copy a file to the given destination folder.
	 * @param file  ResourceId identifying the source resource
	 * @param location  Destination folder ID.
	 * @throws AccessException
	 * @throws FileExistsException
	 * @throws Exception
	 */
	ResourceSummaryVO copyFile(
	    ResourceId file, 
        ResourceId location
        ) 
    throws AccessException, LockException, FileExistsException, Exception;
    


	/**
	 * Move a file/folder to a new location, either renaming (changing short name), 
     * changing path, or both.
	 * 
	 * @param file  ResourceId of resource being moved.
	 * @param location  ResourceId of the destination folder.
	 * @return ResourceSummaryVO  The moved resource.
	 * @throws AccessException
	 * @throws FileExistsException
	 * @throws InUseException - if the source resource is in a set and the
	 * move cannot be complete for a quick move
	 * @throws Exception
	 */
	ResourceSummaryVO move(
	    ResourceId file, 
        ResourceId location
	    ) throws AccessException, LockException, FileExistsException, InUseException, Exception;
	
	/**
     * Rename a file/folder whose location is specified by the ResourceId. This
     * will always change the short name but only the name section, the rest of
     * the fullpath will stay the same.
     * 
     * @param file
     *            ResourceId of resource being moved.
     * @param name
     *            Name for resource being renamed.
     * @return ResourceSummaryVO The renamed resource.
     * @throws AccessException
     * @throws FileExistsException
     * @throws InUseException
     *             - if the source resource is in a set and the rename cannot
     *             happen
     * @throws Exception
     */
	ResourceSummaryVO rename(
	    ResourceId file, 
        String name
	    ) throws AccessException, LockException, FileExistsException, FolderExistsException, InUseException, Exception;
	
	/**
	 * Retrieve resource ACLs by resource ID. 
	 * @param resourceId Resource ID
	 * @return ArrayList of ACLs
	 * @throws Exception
	 */
	ArrayList getResourceAcls(ResourceId resourceId) throws Exception;
	
	/**
	 * Retrieve resource ACLs by resource ID. 
	 * @param resourceId Resource ID
	 * @param actorName
	 * @return ArrayList of ACLs
	 * @throws Exception
	 */
	ArrayList getResourceAcls(
	    ResourceId resourceId,
	    String actorName
    ) throws Exception;

	/**
	 * Retrieve effective ACL for an user by actor ID and resource ID.
	 * 
	 * @param	userActorId		actor ID
	 * @param	resourceId		id of the resource for which ACLs are to be retrieved
	 * 
	 * @return ResourceAclVO if it is unique 
     * @throws Exception 
	 */
	ResourceAclVO getEffectiveACL(ActorId userActorId, ResourceId resourceId) throws Exception;

	/**
	 * Retrieve folder ACLs by folder resource ID. 
	 * @param resourceId
	 * @param options
     * @return ArrayList
	 */
	ArrayList getFolderAcls(
	    ResourceId resourceId,
	    FolderAclListOptions options
	) throws Exception;
	
	/**
	 * Update resource ACLs.
	 * @param resourceAcl list of ResourceAclVO
	 * @throws AccessException
	 * @throws AclNotFoundException
	 * @throws NotFoundException
	 * @throws IllegalAclException
	 * @throws Exception
	 */
	void setResourceAcls(ArrayList resourceAcl) 
	throws AccessException, AclNotFoundException, NotFoundException, IllegalAclException, Exception;
	
	/**
	 * Get resource content type. 
	 * @param resourceId Resource ID
	 * @return ContentTypeVO
	 */
	ContentTypeVO getContentType(
			ResourceId resourceId
			) throws Exception;

    /**
     * Set ACL with the values passed in ACL value objet.
     * 
     * @param acl ResourceAclVO value object to apply to the system.
     * @return the value sent in.
     */
    ResourceAclVO setPermissions(ResourceAclVO acl) throws Exception;

    /**
     * Set ACLs with the values passed in the ACL value object array.
     * 
     * @param acls ResourceAclVOs value objects to apply to the system.
     * @return the values sent in.
     */
    ArrayList setPermissions(ArrayList acls) throws Exception;    

    /**
     * Set ACLs with the values passed in the ACL value object array.
     * 
     * @param acls ResourceAclVOs value objects to apply to the system.
     * @param groups ArrayList value object of the names of the groups to
     * which we want to send email notification
     * @return the values sent in.
     */
    public ArrayList setPermissions(
        ArrayList acls, 
        ArrayList groups
        ) throws Exception;
    
    /**
     * Validates the ACL coming in. Checks whether each item is a right action and 
     * if actor id is a folder.
     * 
     * @param acl ResourceAclVO value object to check
     * @return true if ACL is valid, false otherwise.
     * @throws Exception 
     */
    public boolean checkACL(ResourceAclVO acl) throws Exception;
    
    /**
     * Remove ACL with the values passed in ACL value objects.
     * 
     * @param acl ResourceAclVO value object to remove from the system.
     */
    void removePermissions(ResourceAclVO acl) throws Exception;
    
    /**
     * Remove ACLs with the values passed in the ACL value object array.
     * 
     * @param acls ResourceAclVOs value objects to remove from the system.
     */
    void removePermissions(ArrayList acls) throws Exception;
    
	/**
	 * Get users effective access for a resource. 
	 * @param resourceId Resource ID
	 * @param effectiveAccessLvl effective access level that a user will have.
	 * @return ArrayList of ACLs
	 * 
	 * @throws Exception
	 */
	ArrayList getUsersWithAccess(
	    ResourceId resourceId,
	    int effectiveAccessLvl
	    ) throws Exception;

    /**
     * Get StorageServer by storage server ID 
     * 
     * @return StorageServerVO StorageServer returned.
     */ 
    StorageServerVO getStorageServer(
            StorageServerId storageServerId
     ) throws Exception;
    
    /**
     * This will make a reference between one resource to another. It is capable of referencing resources across repositories and versions.
     * 
     * @param refVO
     * @return ResourceRefVO
     * @throws Exception
     */
    ResourceRefVO addResourceReference(ResourceRefVO refVO) throws Exception;

    /**
     * This will delete all the references that points to this resource as well as all the references that this resource points to.
     * @param resourceId
     * @throws Exception
     */
    void deleteResourceReference(
            ResourceId resourceId) throws Exception;
    
    /**************************************************************************
     * 
     * VERSION LABELING APIS
     * 
     **************************************************************************/

    /**
     * This will create a label and initialize a new global label if no latest global label exists.
     * The search config will be associated based on the label type.
     */
    public LabelVO createLabel(LabelVO labelVO) throws Exception;

    /**
     * This will get a label by name
     * To get a global label use the global label name
     * @return null if latest label with this name does not exist
     * @throws Exception
     */
    public LabelVO getLabel(String name) throws Exception;

    /**
     * This will get a label by id
     * To get a global label use the global label id
     * @return LabelVO
     * @throws Exception
     */
    public LabelVO getLabel(LabelId labelId) throws Exception;

    /**
     * This will get list of all the latest labels visible for the user. The user must be on the admin list
     * 
     * @return List of LabelVOs
     * @throws Exception
     */
    public ArrayList getLabelList() throws Exception;

    /**
     * This will get list of all the latest labels attached to this resource. User must have read access
     * 
     * @return List of LabelVOs
     * @throws Exception
     */
    public ArrayList getLabelList(ResourceId resourceId) throws Exception;

    /**
     * This will update the label name only. This can only be performed on the label properties of the 
     * latest label
     * To update a global label use the global label id
     * @return updated label
     * @throws Exception
     */
    public LabelVO updateLabel(LabelVO label) throws Exception;
    
    /**
     * This will set the latest flag to false of this label
     * To remove a global label use the global label id
     * @throws Exception
     */
    public void removeLabel(LabelId labelId) throws Exception;

    /**
     * This will get the summary of the resource as of the specified labelId.
     * 
     * This will get the summary of the resource that is at the specified label.
     * If the resource is not at the specified label, it will return the summary
     * of the parent that is in the specified label.
     * 
     * If it got to the topmost resource and that resource is not part of the label
     * specified the a NotFoundException is thrown.
     * 
     * @param resourceId
     * @param labelId
     * @return ResourceSummaryVO
     * @throws AccessException
     * @throws NotFoundException
     * @throws Exception
     */
    public ResourceSummaryVO getResourceSummaryByLabel(ResourceId resourceId, LabelId labelId) throws Exception;
    
    /**
     * This will get the detail of the resource as of the specified labelId.
     * 
     * This will get the detail of the resource that is at the specified label.
     * If the resource is not at the specified label, it will return the detail
     * of the parent that is in the specified label.
     * 
     * If it got to the topmost resource and that resource is not part of the label
     * specified the a NotFoundException is thrown.
     * 
     * @param resourceId
     * @param labelId
     * @return ResourceDetailVO
     * @throws AccessException
     * @throws NotFoundException
     * @throws Exception
     */
    public ResourceDetailVO getResourceByLabel(ResourceId resourceId, LabelId labelId) throws Exception;
    
    /**
     * This will get the resource by resource id and will return all the labels this resource
     * is associated with. This is the same as calling getSummary and getLabelList.
     * 
     * @param resourceId
     * @return ResourceVersionSummaryVO
     * @throws Exception
     */
    public ResourceVersionSummaryVO getResourceWithLabels(ResourceId resourceId) throws Exception;

    /**
     * This will get the children of the specified resourceId that are in the specified label
     * The children are not descendants. They are one level below the resourceId specified
     * 
     * @param resourceId
     * @param labelId
     * @throws Exception
     */
    public ArrayList getAccessibleChildrenByLabel(ResourceId resourceId, LabelId labelId) throws Exception;
    

    
    /**
     * This will get the audit trail of this resource based on the search criteria provided.
     * The audit trail returned only includes the changes for this resources where the changes
     * made is at the specified label and all the parents that the change was made to that
     * is at the specified label.
     * 
     * @param resourceId
     * @param logOptions, previousLabel (previous labels) and to (current label). This returns all the audit logs between the previous label and the current one.
     *          logOptions should be only one of: Last Label(s), a Date, a common time frame that you often want such as last week, month, year, or a specific begin and end date.
     *          If this field is filled out in addition to start date or end date, a validation exception will be thrown
     * @param labelId The current label - cannot be null
     * @return ResourceLog
     * @throws Exception
     */
    public ResourceLog getAuditTrail(
            ResourceId resourceId, 
            LogOptions logOptions,
            LabelId labelId) throws Exception;
    
    /**
     * Get the audit trail of all resources under the folder specified.
     * 
     * Whether it will get all the descendants is specified by the boolean.
     * You may pass a current date (compared to the ServerTime) and a previous date.
     * This will return all the changes between the 2 dates.
     * You may also pass a current label and a previous label.
     * This will return all the changes between the 2 labels.
     * 
     * @param resourceId id of the folder under which the changes we want to get
     * @param versionId
     * @param forItselfAndDescendants (boolean) true to get the audit trail of all the descendants, false just does the immediate children
     * @param logOptions If filled out, Date or Label(s) will be ignored.
     *          logOptions should be only one of: Last Label(s), a Date, a common time frame that you often want such as last week, month, year, or a specific begin and end date.
     *          If this field is filled out in addition to start date or end date, a validation exception will be thrown
     * @return a logger with the audit trail of whether it is every descendants of the specified folder, everything below that folder
     * @throws Exception
     */
    public ResourceLog getAuditTrail(
            ResourceId resourceId, 
            VersionId versionId,
            boolean forItselfAndDescendants, 
            LogOptions logOptions) throws Exception;
    
    /**
     * Get the audit trail between 2 given version ids.
     * 
     * @param resourceId id of the folder under which the changes we want to get
     * @param fromVersionId
     * @param toVersionId
     * @param logOptions
     * @return a logger with a list of each audit entry between the 2 given version ids ( for themselves and/or any direct and/or all child sub-resources)
     * @throws Exception
     */
    public ResourceLog getAuditTrail(
            ResourceId resourceId, 
            VersionId fromVersionId, 
            VersionId toVersionId,
            LogOptions logOptions) throws Exception;

    /**
     * Get the audit trail between 2 given dates.
     * 
     * @param resourceId id of the folder under which the changes we want to get
     * @param from
     * @param to
     * @param logOptions If filled out, from date and/or to date will be ignored.
     *          logOptions should be only one of: Last Label(s), a Date, a common time frame that you often want such as last week, month, year, or a specific begin and end date.
     *          If this field is filled out in addition to start date or end date, a validation exception will be thrown
     * @return a logger with a list of each audit entry the 2 given dates ( for themselves and/or any direct and/or all child sub-resources)
     * @throws Exception
     */
    public ResourceLog getAuditTrail(
            ResourceId resourceId, 
            Date from, 
            Date to,
            LogOptions logOptions) throws Exception;

    /**
     * Get the audit trail between the 'from' and 'to' dates.
     * 
     * @param from
     * @param to
     * @param logOptions If filled out, from date will be ignored and will use the logOption times.
     *          logOptions should be only one of: Last Label(s), a Date, a common time frame that you often want such as last week, month, year, or a specific begin and end date.
     *          If this field is filled out in addition to start date or end date, a validation exception will be thrown
     * @param detailsNeededFor
     * @return ArrayList of audit trails
     * @throws Exception
     */
    public ArrayList getAuditTrail(
            java.util.Date from, 
            java.util.Date to,
            LogOptions logOptions,
            ResourceId detailsNeededFor) throws Exception;

    /**
     * Get the audit trail for the given labelId.
     * 
     * @param labelId
     * @param forItselfAndDescendants (boolean) true to get the audit trail of all the descendants in the labels, false just does the immediate children
     * @param logOptions If filled out, from and to will be ignored and will use the logOption times. 
     *          logOptions should be only one of: Last Label(s), a Date, a common time frame that you often want such as last week, month, year, or a specific begin and end date.
     *          If this field is filled out in addition to start date or end date, a validation exception will be thrown
     * @param detailsNeededFor
     * @return ArrayList of audit trails
     * @throws Exception
     */
    public ArrayList getAuditTrail(
            LabelId labelId,
            boolean forItselfAndDescendants, 
            LogOptions logOptions,
            ResourceId detailsNeededFor) throws Exception;
    
/**
 * This retrieves the HISTORY for a set, this is not the same as an audit trail. This does not go
 * by versions or labels. This is for a time frame.
 * 
 * @param setId - cannot be null
 * @param fromDate - can be null
 * @param toDate - if from and to are both null, query from the beginning of time
 * @param logOptions
 * @param detailsNeededFor
 * @return ArrayList of SetAssociationLogVOs
 * @throws Exception 
 */
public ArrayList getAuditTrail(
        com.prilaro.aurora.common.objectid.SetId setId,
        Date fromDate,
        Date toDate,
        LogOptions logOptions,
        ResourceId detailsNeededFor) throws Exception;

/**
 * This retrieves the AUDIT TRAIL for a particular context (set+ancestors - includes parent versions)
 * 
 * @param setId
 * @param labelId
 * @param forItselfAndDescendants
 * @param logOptions
 * @param detailsNeededFor
 * @return ArrayList of audit trails
 * @throws Exception 
 */
public ArrayList getAuditTrail(
        com.prilaro.aurora.common.objectid.SetId setId,
        LabelId labelId,
        boolean forItselfAndDescendants,
        LogOptions logOptions,
        ResourceId detailsNeededFor) throws Exception;

    
    /**************************************************************************
     * 
     * REPOSITORY(context or set) helper method
     * 
     **************************************************************************/
    
    /**
     * Gets the list of resourceIds that have been added or removed since the relative timeStamp given.
     * This assumes that this between the current check point and the previous check point.
     * (which means that they did NOT previously get the context AND add the map to the context).
     * 
     * So because this is during a copy map, it will always get the previous check point.
     * This SHOULD NOT be used to handle syncs.
     * 
     * @param setId
     * @param timeStamp
     * @return ArrayList of association logs
     * @throws Exception
     */
    public ArrayList getAssociationLogs(
            SetId setId, 
            Date timeStamp) throws Exception;
    
}

package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.sdk.OpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesServiceHandler;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.common.ATransactional;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.MaxSizeLimitExceededException;
import com.prilaro.sdk.common.OPTransactionException;
import com.prilaro.sdk.common.ObjectNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.EnumType;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import com.prilaro.sdk.search.IFindResourceOptions;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.trigger.ATrigger;

import java.io.InputStream;
import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Provides services for manipulation of repository artifacts like resources, sets, labels, trees,
 * ACLs, etc.
 */
public interface IRepositoryServiceHandler extends OpenpagesService, OpenpagesServiceHandler {

    public String getName();

    public String getDescription();
		/**
		 * Determine if a repository resource is valid and exists in the repository.
		 * 
		 * @param resourceId the resource to check for existence
		 * 
		 * @return true if resource exists, or false if the resource does not exist.
		 * 
		 * @throws OpenpagesSessionException
		 * @throws OpenpagesServiceException
		 */
    public boolean exists( ResourceId resourceId )
        throws OpenpagesSessionException, OpenpagesServiceException;

		/**
		 * Determine if a repository resource name exists in a given set.
		 * 
		 * @param setID 
		 * 				  the id of the set to check for existence of resource
		 * @param resourceName
		 * 				  path of resource that we are determining existence of (i.e. /Root/folder/testobject)
		 * 
		 * @return true if resource name exists, or false if the resource does not exist.
		 * 
		 * @throws OpenpagesSessionException
		 * @throws OpenpagesServiceException
		 */
    public boolean exists( ResourceId setID, String resourceName )
        throws OpenpagesSessionException, OpenpagesServiceException;

		/**
		 * Create a new file resource for a given content and resource.
		 * 
		 * @param resource 
		 * 				The resource entity.
		 * @param content 
		 * 				The content of the resource. Only Files and Renditions can 
		 * 				have content. May be null for all other resources.
		 * @return The new file resource representative summary.
		 */
    @ATrigger( operations= "create.object" )
    @ATransactional
    public ResourceSummary createResource( Resource resource, InputStream content )
			throws OpenpagesSessionException, OpenpagesServiceException,
						 AccessDeniedException, ResourceExistsException,
						 ResourceNameInvalidException, LocationNotFoundException;

    /**
		 * Create a new file resource for a given content and resource.
		 * 
		 * @param resource 
		 * 				The resource entity.
		 * @param content 
		 * 				The content of the resource. Only Files and Renditions can 
		 * 				have content. May be null for all other resources.
		 * @param createOptions
		 * 				Set additional options for resource creation.
		 * @return The new file resource representative summary.
		 */
    @ATrigger( operations= "create.object" )
    @ATransactional
    public ResourceSummary createResource( Resource resource,
                                           InputStream content,
                                           ResourceModificationOptions createOptions )
				throws OpenpagesSessionException, OpenpagesServiceException,
						   AccessDeniedException, ResourceExistsException,
						   ResourceNameInvalidException, LocationNotFoundException;

    /**
     * Takes and returns raw ArrayLists, so the signature fixes no element type and callers must
     * cast each element. Unlike createResource, it carries no trigger or transactional annotation
     * and does not declare ResourceExistsException.
     */
    public ArrayList createFolders( ArrayList folders )
	throws OpenpagesSessionException, OpenpagesServiceException,
	       AccessDeniedException, ResourceNameInvalidException;

		/**
		 * Creates a single copy of an existing resource, with
		 * a new reference name and a new resource id.
		 * 
		 * @param resourceId
		 * 					The ResourceId of the existing resource to be copied.
		 * @param destinationFolderId
		 * 					The ResourceId of the desination folder to place the copied
		 * 					resources into.
		 * @throws OpenpagesSessionException
		 * @throws AccessDeniedException
		 * @throws OpenpagesServiceException
		 * @throws ResourceExistsException
		 * @throws TargetFolderNotFoundException
		 * @throws ResourceNotFoundException
		 */
    @ATrigger( operations= "copy.object" )
    @ATransactional
    public void copyResource( ResourceId resourceId, ResourceId destinationFolderId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceExistsException,
               ResourceNotFoundException, TargetFolderNotFoundException;

    /**
     * Unlike the copyAssociatedResource overload below, this one carries no trigger or
     * transactional annotation and returns nothing. It is the only copy method that declares
     * AssociatedCopyFailedException.
     */
    public void copyAssociatedResource( SetId setId, ResourceId resourceId, CopyResourceNode copyResourceNode )
        throws OpenpagesServiceException, OpenpagesSessionException, AccessDeniedException,
               ResourceLockedException, InvalidAssociationException, AssociatedCopyFailedException;

    /**
     * This is the associated-copy overload that carries the copy.objects trigger and transactional
     * annotations. It returns a ResourceId, while the three-argument overload above returns
     * nothing.
     */
    @ATrigger( operations= "copy.objects" )
    @ATransactional
    public ResourceId copyAssociatedResource( SetId setId,
                                              ResourceId resourceId,
                                              ResourceId destinationFolderId,
                                              String newName,
                                              CopyOptions copyOptions )
        throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException,
               ResourceLockedException, InvalidAssociationException,
               OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Takes a list of BatchCopyOptions and returns a ProcessId instead of resource ids. It
     * declares only session and service exceptions, so callers are not required to handle the
     * lock, access or association exceptions the other copy overloads list.
     */
    public ProcessId copyAssociatedResource( SetId setId,
                                             ResourceId sourceFolderId,
                                             List<BatchCopyOptions> copyOptions )
        throws OpenpagesSessionException, OpenpagesServiceException;
    
		/**
		 * Move a resource to the new primary parent node in a set.
		 * 
		 * @param setId
		 * 					The setId of the set that contains the resource.
		 * @param resourceId
		 * 					The ResourceId of the existing resource to be moved.
		 * @param destinationFolderId
		 * 					The ResourceId of the desination folder to place the moved
		 * 					resource into.
		 * @param moveOptions
		 * 					Additional options for moving a resource.
		 * @throws OpenpagesServiceException
		 * @throws OpenpagesSessionException
		 * @throws ResourceNotFoundException
		 * @throws AccessDeniedException
		 * @throws ResourceLockedException
		 * @throws InvalidAssociationException
		 * @throws IllegalOperationException 
		 */
    public void moveAssociatedResource( SetId setId,
                                        ResourceId resourceId,
                                        ResourceId destinationFolderId,
                                        MoveOptions moveOptions )
        throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException,
               ResourceLockedException, InvalidAssociationException,
               OpenpagesSessionException, OpenpagesServiceException;
    
		/**
		 * Rename a cloned copy of a resource to the new primary parent node in a set.
		 * 
		 * @param setId
		 * 					The setId of the set that contains the resource.
		 * @param sourceFolderId
		 * 					The ResourceId of the existing resource to be cloned and moved.
		 * @param destinationFolderId
		 * 					The ResourceId of the desination folder to place the moved
		 * 					resource into.
		 * @param name
		 * 					The name of the new clone.
		 * @param renameOptions
		 * 					Additional options for cloning a resource.
		 * @throws OpenpagesServiceException
		 * @throws OpenpagesSessionException
		 * @throws ResourceNotFoundException
		 * @throws AccessDeniedException
		 * @throws ResourceLockedException
		 * @throws InvalidAssociationException
		 * @throws IllegalOperationException 
		 */
    public void renameAssociatedResource( SetId setId,
                                          ResourceId sourceFolderId,
                                          ResourceId destinationFolderId,
                                          String name,
                                          MoveOptions renameOptions )
        throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException,
               ResourceLockedException, InvalidAssociationException,
               OpenpagesSessionException, OpenpagesServiceException;
    
		/**
		 * Move a resource to a destination folder.
		 */
    public void moveResource( ResourceId resourceId, ResourceId destinationFolderId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException, 
               CheckOutException, IllegalOperationException,
               ResourceExistsException,
               ResourceNotFoundException, TargetFolderNotFoundException;
    
		/**
		 * Checkin a File with the include content.
		 */
    @ATrigger( operations= "update.object" )
    @ATransactional
    public void checkinFile( Resource fileResource, InputStream content )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceLockedException,
               CheckOutException, InvalidPropertyException,
               LocationNotFoundException, OPTransactionException,
               ResourceNotFoundException, ResourceVersionNotFoundException;
    
		/**
		 * Checkin a File without any data mutation.
		 */
    public void checkinFile( ResourceId fileResourceID )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceLockedException,
               CheckOutException, ResourceNotFoundException;
    
		/**
		 * Checkout a File.
		 */
    public Resource checkoutFile( ResourceId fileResourceID )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException, 
               CheckOutException, ResourceNotFoundException;

    /**
     * Declares the same exceptions as the one-argument checkoutFile. The added
     * ResourceCheckoutOptions is the only difference in the signature.
     */
    public Resource checkoutFile( ResourceId fileResourceID,
                                  ResourceCheckoutOptions checkoutOptions )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException, 
               CheckOutException, ResourceNotFoundException;

    /**
     * Returns nothing, unlike checkoutFile. A caller that needs the checked-out Resource must
     * fetch it separately, for example through getCheckedoutResource.
     */
    public void checkoutFileOnly( ResourceId fileResourceID )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException, 
               CheckOutException, ResourceNotFoundException;

    /**
     * Takes the same parameters and declares the same exceptions as the two-argument checkoutFile.
     * Only the method name tells the two apart.
     */
    public Resource checkoutFileWithoutNewVersion( ResourceId fileResourceID,
                                                   ResourceCheckoutOptions checkoutOptions )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException, 
               CheckOutException, ResourceNotFoundException;

    /**
     * Declares no ResourceLockedException, unlike the checkout methods above.
     */
    public void cancelFileCheckout( ResourceId fileResourceID )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, CheckOutException, ResourceNotFoundException;
    
    /**
     * isFile, isFolder and isRendition all declare ResourceNotFoundException, so an unknown id can
     * surface as that exception rather than as a false result. exists is the check whose result is
     * documented as false for a missing resource.
     */
    public boolean isFile( ResourceId aResourceID )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceNotFoundException;

    /**
     * createSet declares SetExistsException, while updateSet declares SetNotFoundException. Both
     * take and return a ResourceSet.
     */
    public ResourceSet createSet( ResourceSet resourceSet )
        throws OpenpagesSessionException, OpenpagesServiceException,
               ResourceLockedException, AccessDeniedException,
               SetExistsException, InvalidAssociationException;

    public ResourceSet updateSet( ResourceSet resourceSet )
        throws OpenpagesSessionException, OpenpagesServiceException,
               ResourceLockedException, AccessDeniedException,
               SetNotFoundException,
               InvalidAssociationException;

		/**
		 * Add associations to an existing set.
		 * 
		 * @param setId
		 * 					The ID of the set to add the associations to.
		 * @param resourceId
		 * 					The resource for which to add associations.
		 * @param associationOptions
		 * 					The list of associations to add.
		 * @throws OpenpagesServiceException
		 * @throws OpenpagesSessionException
		 * @throws AccessDeniedException
		 * @throws ResourceLockedException
		 * @throws NodeExistsException
		 * @throws InvalidAssociationException 
		 */
    @ATrigger( operations= "associate.objects" )
    @ATransactional
    public void addAssociationsToSet( SetId setId,
                                      ResourceId resourceId,
                                      ArrayList associationOptions )
        throws OpenpagesSessionException, OpenpagesServiceException,
               ResourceLockedException, AccessDeniedException,
               NodeExistsException, InvalidAssociationException;
    
    /**
     * Here the parameter named associationOptions is a ResourceId, and the resources come as the
     * ArrayList. The two addAssociationsToSet overloads differ only in argument order, so a call
     * passing null as both the second and third arguments matches both and does not compile until
     * one null is cast.
     */
    @ATrigger( operations= "associate.objects" )
    @ATransactional
    public void addAssociationsToSet( SetId setId,
                                      ArrayList resources,
                                      ResourceId associationOptions )
        throws OpenpagesSessionException, OpenpagesServiceException,
               ResourceLockedException, AccessDeniedException,
               NodeExistsException, InvalidAssociationException;
    
        
		/**
		 * Remove associations from an existing set.
		 * 
		 * @param setId
		 * 					The ID of the set for which the associations should be removed.
		 * @param resources
		 * 					The list of resources for which to remove from the set.
		 * @throws AccessDeniedException
		 * @throws ResourceLockedException
		 * @throws OpenpagesServiceException
		 * @throws OpenpagesSessionException
		 */
    @ATrigger( operations= "disassociate.objects" )
    @ATransactional
    public void removeAssociationsFromSet( SetId setId,
                                           ResourceId resourceId, ArrayList resources )
        throws OpenpagesSessionException, OpenpagesServiceException,
               ResourceLockedException, AccessDeniedException;
    
    /**
     * Uses the same argument-order overload pattern as addAssociationsToSet: the ArrayList comes
     * second and a ResourceId named removeSetId comes third. Passing null for both is ambiguous
     * and needs a cast.
     */
    @ATrigger( operations= "disassociate.objects" )
    @ATransactional
    public void removeAssociationsFromSet( SetId deleteSetId,
                                           ArrayList resources, ResourceId removeSetId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               ResourceLockedException, AccessDeniedException;
    
    /**
     * Carries no trigger or transactional annotation, unlike removeAssociationsFromSet. It also
     * declares no SetNotFoundException, unlike getSet.
     */
    public void deleteSet( SetId setId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException;
    
    /**
     * Looks up the set by its name string and declares SetNotFoundException for that lookup.
     */
    public ResourceSet getSet( String setName )
				throws OpenpagesSessionException, OpenpagesServiceException,
							 AccessDeniedException, SetNotFoundException;
    
    public ArrayList getSets() throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException;

		/**
		 * Use the Search service to find repository artifacts.
		 * 
		 * @param options
		 * 					Search criteria options
		 * @return List objects representing the found objects.
		 * @throws OpenpagesSessionException
		 * @throws OpenpagesServiceException
		 */
    @ATrigger( operations= "search.objects" )
    public List findResources( IFindResourceOptions options )
	throws OpenpagesSessionException, OpenpagesServiceException;

    /**
		 * Get the view-based list of contents from a folder.
		 * 
		 * @param folderId
		 * 				The ResourceId of the folder to list.
		 * @param options
		 * 				Additional options for listing the folder.
		 * @throws OpenpagesSessionException
		 * @throws OpenpagesServiceException
		 */
    @ATrigger( operations= "search.objects" )
    public List listFolder( ResourceId folderId, FolderListOptions options )
        throws OpenpagesSessionException, OpenpagesServiceException;
	
    /**
		 * Get the number of nodes (or associations) in a set.
		 * 
		 * @param setId
		 * @throws OpenpagesSessionException
		 * @throws OpenpagesServiceException
		 */
    public Map<? extends Object,Integer> getAssociationCounts( SetId setId, ResourceId resourceId, NodeListOptions backendMaxLimit )
        throws OpenpagesSessionException, OpenpagesServiceException;
    
    /**
     * Of the four getNodes overloads, only the two that take NodeListOptions carry the
     * search.objects trigger; this one and the next do not. All four declare
     * MaxSizeLimitExceededException.
     */
    public ResourceNode getNodes( SetId setId, ResourceId resourceId, int size )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, MaxSizeLimitExceededException;
    
    public ResourceNode getNodes( SetId aSetId, ResourceId aResourceId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, MaxSizeLimitExceededException;
    
    /**
		 * Gets a ResourceNode object which is a hierarchical representation of
		 * the nodes in the repository.
		 * 
		 * @param setId
		 * 					Id of the set in which the resources and famililes are a part of
		 * @param resourceId
		 * 					Id of the starting node
		 * @param size
		 * 					The size of the tree
		 * @param listOptions
		 * 					Additional options for listing the nodes
		 * @return ResourceNode representing the tree.
		 * @throws OpenpagesSessionException
		 * @throws OpenpagesServiceException
		 * @throws AccessDeniedException
		 * @throws MaxSizeLimitExceededException
		 */
    @ATrigger( operations= "search.objects" )
    public ResourceNode getNodes( SetId setId, ResourceId resourceId,
                                  int size, NodeListOptions listOptions )
				throws OpenpagesSessionException, OpenpagesServiceException,
							 AccessDeniedException, MaxSizeLimitExceededException;
    
    /**
     * Same as the four-argument getNodes, minus the int size.
     */
    @ATrigger( operations= "search.objects" )
    public ResourceNode getNodes( SetId setId, ResourceId resourceId,
                                  NodeListOptions listOptions )
				throws OpenpagesSessionException, OpenpagesServiceException,
							 AccessDeniedException, MaxSizeLimitExceededException;
    
    /**
     * Both listNodes overloads carry the search.objects trigger, and only this one takes a size.
     */
    @ATrigger( operations= "search.objects" )
    public ArrayList listNodes( SetId aSetId, int size, NodeListOptions listNodeOptions )
			throws OpenpagesSessionException, OpenpagesServiceException, 
						 AccessDeniedException, MaxSizeLimitExceededException;


    @ATrigger( operations= "search.objects" )
    public ArrayList listNodes( SetId setId, NodeListOptions listOptions )
	throws OpenpagesSessionException, OpenpagesServiceException,
	       AccessDeniedException, MaxSizeLimitExceededException;


        /**
		 * Lookup the content type for a resource, if any.
		 * 
		 */
    public ContentTypeSummary getContentType( ResourceId resourceId)
			throws OpenpagesSessionException, OpenpagesServiceException,
						 AccessDeniedException, ContentTypeNotFoundException,
						 ResourceNotFoundException;
    
    
    /**
		 * Get a list of check-out files.
		 * 
		 */
    public ArrayList getCheckedOutFileList() throws OpenpagesSessionException, OpenpagesServiceException;
    
    /**
		 * Get a list of renditions for a given resource.
		 * 
		 */
    public ArrayList getRenditionList( ResourceId objectId )
        throws OpenpagesSessionException, OpenpagesServiceException;
    
    /**
		 * Get a list of versions for a given resource.
		 * 
		 */
    public ArrayList getVersionList( ResourceId objectId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceNotFoundException;
    
    /**
		 * Get custom properties for a resource version.
		 * 
		 */
    public ArrayList getCustomPropertyList( ResourceId objectId, VersionId versionId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceNotFoundException, ResourceVersionNotFoundException;
    
    /**
		 * Get the file location for a resource version.
		 * 
		 */
    public FileLocation getFileLocation( ResourceId aResourseId, VersionId aVersionID )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, LocationNotFoundException,
               ResourceNotFoundException, ResourceVersionNotFoundException;
    
    public boolean isFolder( ResourceId objectID )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;
    
    public boolean isRendition( ResourceId objectID )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;
    
    /**
		 * Get a list of all children resources.
		 * 
		 */
    public ArrayList getChildren( ResourceId objectId )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException ;

    /**
     * Like getChildren, this returns a raw ArrayList, and its element type is not fixed by the
     * signature.
     */
    public ArrayList getAccessibleChildren( ResourceId objectId )
                throws OpenpagesSessionException, OpenpagesServiceException, 
															 AccessDeniedException ;
    
    public ArrayList getResourceViewOfChildren( ResourceId objectId )
    throws OpenpagesSessionException, OpenpagesServiceException,
	   AccessDeniedException ;

    public ArrayList getResourceViewOfChildren( ResourceId objectId, LabelId labelId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException ;

    /**
     * Shares its parameters with getResourceViewOfChildren(ResourceId, LabelId). It differs in
     * name and in also declaring ResourceNotFoundException, so keep the two distinct when changing
     * either.
     */
    public ArrayList getResourceViewOfChildrenWithLabel( ResourceId objectId, LabelId labelId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceNotFoundException;

    public ArrayList getResourceViewOfAccessibleChildren( ResourceId objectId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException ;

    public ArrayList getResourceViewOfAccessibleChildren( ResourceId objectId, LabelId labelId )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException ;

    /**
		 * Get the root folder.
		 * 
		 */
    public ResourceSummary getRootFolder() 
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;
    
    /**
		 * Get a resource ID for a given content path.
		 * 
		 */
    public ResourceId getResourceId( String path )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;
    
    /**
		 * Get a resource ID for a given content path and label.
		 * 
		 */
    public ResourceId getResourceId( String path, LabelId labelId )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;
    
    /**
		 * Get a valid folder for a given parent folder path and path.
	*/

    public ResourceSummary getValidFolderInPath( String parenrFolderPath,
                                                 String path )
        throws OpenpagesSessionException, OpenpagesServiceException;
    
    /**
		 * Get the full resource for a resource path.
		 * 
		 */
    public Resource getResource( String path )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;

    /**
		 * Get the full resource for a resource path.
		 * 
		 *
		 */
    public Resource getResource( String path, ResourceOptions options )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException,
               ResourceNotFoundException;

    /**
		 * Get the full resource for a resource path.
		 * 
		 */
    public Resource getResource( String path, boolean checkFolderExists )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;
    
    /**
		 * Get the full resource for a resource ID.
		 * 
		 */
    public Resource getResource( ResourceId resourceId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceNotFoundException;

    /**
		 * Get the full resource for a resource ID.
	   * 
		 */
    public Resource getResource( ResourceId resourceId, boolean checkFolderExists )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceNotFoundException;

    /**
     * getResource(ResourceId, ResourceOptions) and getResource(ResourceId, LabelId) have the same
     * arity, so getResource(id, null) does not compile until the null is cast. The String
     * overloads avoid this because their second types are ResourceOptions and boolean, and a
     * boolean cannot be null.
     */
    public Resource getResource( ResourceId resourceId, ResourceOptions options )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException,
               ResourceNotFoundException;

    /**
     * Takes a raw List of ids and returns a raw List, so the signature fixes neither element type.
     */
    public List getResources( List resourceIds, ResourceOptions options )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException,
               ResourceNotFoundException;

    /**
     * getResourcesWithSearch and getResourceNodesWithSearch have the same parameters and
     * exceptions and differ only in name. searchDepth is a plain int whose range the signature
     * does not fix.
     */
    public List getResourcesWithSearch( SetId setId,
                                        ResourceId resourceId,
                                        ContentTypeId contentTypeId,
                                        int searchDepth,
                                        NodeListOptions options )
        throws OpenpagesSessionException, OpenpagesServiceException;

    public List getResourceNodesWithSearch( SetId setId,
                                            ResourceId resourceId,
                                            ContentTypeId contentTypeId,
                                            int searchDepth,
                                            NodeListOptions options )
        throws OpenpagesSessionException, OpenpagesServiceException;
    
    public Resource getCheckedoutResource( ResourceId resourceId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException,
               CheckOutException, ResourceNotFoundException;
    
    /**
     * Adds ResourceCheckoutOptions to getCheckedoutResource and declares the same exceptions,
     * including CheckOutException.
     */
    public Resource getCheckedoutResource( ResourceId resourceId, ResourceCheckoutOptions options )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException,
               CheckOutException, ResourceNotFoundException;

    /**
     * getLatestResourceView, getResourceSummary and getResource each have one-argument String and
     * ResourceId overloads. A bare null argument matches both and must be cast.
     */
    public ResourceView getLatestResourceView( String path )
				throws OpenpagesSessionException, OpenpagesServiceException,
							 AccessDeniedException, ResourceNotFoundException;

    public ResourceView getLatestResourceView( ResourceId resourceId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceNotFoundException;

    public ResourceSummary getResourceSummary( String path )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;

    public ResourceSummary getResourceSummary( ResourceId resourceId )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;

    /**
     * getResourceSummary(ResourceId, VersionId) and getResourceSummary(ResourceId, LabelId) clash
     * on a null second argument, so that null needs a cast. Of the two, only the LabelId form
     * declares LabelNotFoundException.
     */
    public ResourceSummary getResourceSummary( ResourceId resourceId, VersionId versionId )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;
    
    /**
		 * Update a file resource for a given content and resource.
		 * 
		 * @param resourceId
		 * @param version 
		 * 				The version entity.
		 * @param content 
		 * 				The LOB content payload of the resource. Only Files and 
		 * 				Renditions can have content. May be null for all other resources.
		 */
    @ATrigger( operations= "update.object" )
    @ATransactional
    public void updateResource( ResourceId resourceId,
                                Version version,
                                InputStream content )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceLockedException,
               CheckOutException, InvalidPropertyException,
               LocationNotFoundException, OPTransactionException,
               ResourceNotFoundException, ResourceVersionNotFoundException;
    
    /**
     * Carries the same annotations and exceptions as the updateResource overload above. It takes
     * the whole Resource instead of a ResourceId and a Version.
     */
    @ATrigger( operations= "update.object" )
    @ATransactional
    public void updateResource( Resource resource, InputStream content )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceLockedException,
               CheckOutException, InvalidPropertyException,
               LocationNotFoundException, OPTransactionException,
               ResourceNotFoundException, ResourceVersionNotFoundException;
    
    /**
     * The only updateResource overload that returns a Resource; the other two return nothing.
     */
    @ATrigger( operations= "update.object" )
    @ATransactional
    public Resource updateResource( Resource resource, InputStream content,
                                    ResourceUpdateOptions options )
				throws OpenpagesSessionException, OpenpagesServiceException, 
							 AccessDeniedException, ResourceLockedException,
							 CheckOutException, InvalidPropertyException, 
							 LocationNotFoundException, OPTransactionException,
							 ResourceNotFoundException, ResourceVersionNotFoundException;
    
    /**
     * The delete methods declare different exceptions. This overload and deleteResources list
     * CheckOutException and IllegalOperationException, while the DeleteOptions forms list
     * DeleteFailedException instead.
     */
    @ATrigger( operations= "delete.objects" )
    @ATransactional
    public void deleteResource( ResourceId resourceId )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceLockedException,
               CheckOutException, ResourceNotFoundException,
               IllegalOperationException;
    
    /**
     * Unlike every deleteResource overload, this raw-ArrayList form carries no trigger or
     * transactional annotation.
     */
    public void deleteResources( ArrayList resourceIds )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceLockedException,
               CheckOutException, ResourceNotFoundException,
               IllegalOperationException;
    
    @ATrigger( operations= "delete.objects" )
    @ATransactional
    public void deleteResource( ResourceId resourceId, DeleteOptions deleteOptions )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceLockedException,
               ResourceNotFoundException, DeleteFailedException;

    /**
     * The ResourceId overload above also takes DeleteOptions second, so a null first argument
     * matches both and needs a cast.
     */
    @ATrigger( operations= "delete.objects" )
    @ATransactional
    public void deleteResource( List resourceIds, DeleteOptions deleteOptions )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceLockedException,
               ResourceNotFoundException, DeleteFailedException;

    /**
     * nodeIDs is a raw ArrayList, and its element type is not fixed by the signature.
     */
    @ATrigger( operations= "delete.objects" )
    @ATransactional
    public void deleteAssociatedResource( SetId setId , ResourceId resourceId , ArrayList nodeIDs)
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException,
               ResourceNotFoundException, DeleteFailedException ;
    
    /**
		 * Rename an existing resource.
		 * 
		 * @param resourceID 
		 * 							The id of the resource to be renamed.
		 * @param newName
		 * 							The new name for the resource.
		 * @throws OpenpagesSessionException
		 * @throws OpenpagesServiceException
		 * @throws AccessDeniedException
		 * @throws ResourceLockedException
		 * @throws CheckOutException
		 * @throws ResourceNotFoundException
		 * @throws ResourceExistsException
		 * @throws IllegalOperationException 
		 */
    public void renameResource( ResourceId resourceID, String newName )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException,ResourceLockedException,
               CheckOutException, ResourceNotFoundException,
               ResourceExistsException, IllegalOperationException;
    
		/**
		 * Lock a tree in a set.
		 * 
		 */
    public ResourceLock lockTree( SetId setId, ResourceLock treeLock )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException,
               ResourceNotFoundException, IllegalOperationException;

    /**
     * depthCriteria is a raw ArrayList, and its element type is not fixed by the signature.
     */
    public ResourceLock lockTree( SetId setId, ResourceLock treeLock,
                                  ArrayList depthCriteria)
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceLockedException,
               ResourceNotFoundException, IllegalOperationException;

    /**
     * Unlocks by LockId, while lockTree takes and returns a whole ResourceLock.
     */
    public void unlockTree( SetId setId, LockId lockId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceNotFoundException,
               IllegalOperationException;

    public void removeAllTreeLocks( SetId setId, ResourceId startingResourceId )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;
    
    public void removeAllTreeLocks( SetId setId, ResourceId startingResourceId,
																		boolean recursive )
        throws OpenpagesSessionException, OpenpagesServiceException, 
               AccessDeniedException, ResourceNotFoundException;
    
    public ArrayList getLocks( ResourceId objectId )
			throws OpenpagesSessionException, OpenpagesServiceException,
						 AccessDeniedException, ResourceNotFoundException;
    
    public ArrayList getResourceAcls( ResourceId resourceId )
			throws OpenpagesSessionException, OpenpagesServiceException,
						 AccessDeniedException, ResourceNotFoundException;
    
    /**
     * getFolderACLs and getFolderAcls below are separate methods, because Java names are
     * case-sensitive. They take different parameters and declare different exceptions.
     */
    public ArrayList getFolderACLs( AclListOptions options )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, ResourceNotFoundException;
   
    public ArrayList getFolderAcls( ResourceId folderId, FolderAclListOptions options )
				throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * setResourceAcls and removeResourceAcls both take a raw ArrayList named rAces, and its
     * element type is not fixed by the signature.
     */
    public void setResourceAcls( ArrayList rAces )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, IllegalAclException,
               ResourceNotFoundException, AclNotFoundException;
    
    public void removeResourceAcls( ArrayList rAces )
				throws OpenpagesSessionException, OpenpagesServiceException,
							 AccessDeniedException, IllegalAclException,
							 ResourceNotFoundException, AclNotFoundException;
    
    public Acl getEffectiveResourceAcl( ActorId actorId, ResourceId resourceId )
			throws OpenpagesSessionException, OpenpagesServiceException,
						 ResourceNotFoundException;
    
    /**
     * As declared, contentTypeId is a ResourceId and locationTypeId is a ContentTypeId. Callers
     * must pass those types whatever the parameter names suggest.
     */
    public boolean canCreate( ResourceId parentId, ResourceId contentTypeId,
															ContentTypeId locationTypeId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               ResourceNotFoundException;
    
    /**
     * Passes activeLabel as a plain boolean alongside the Label, and declares
     * LabelExistsException.
     */
    public Label createLabel( Label label, boolean activeLabel )
			throws LabelExistsException, OpenpagesServiceException,
						 OpenpagesSessionException;

    public void applyActiveLabel( SetId setId, List includeTree )
				throws OpenpagesServiceException, OpenpagesSessionException;

    public void finalizeActiveLabel( SetId setId, List includeTree )
				throws OpenpagesServiceException, OpenpagesSessionException;

    /**
     * A no-argument form of finalizeActiveLabel that sits beside the SetId-and-List form.
     * applyActiveLabel has no matching no-argument overload.
     */
    public void finalizeActiveLabel()
				throws OpenpagesServiceException, OpenpagesSessionException;

    public List findLabeledResources( LabelOptions options )
        throws OpenpagesServiceException, OpenpagesSessionException;
	
    
    /**
     * getLabel by name and getLabel by LabelId both declare LabelNotFoundException.
     */
    public Label getLabel( String name )
        throws LabelNotFoundException, OpenpagesServiceException,
               OpenpagesSessionException;
    
    public Label getLabel( LabelId labelId )
        throws LabelNotFoundException, OpenpagesServiceException,
               OpenpagesSessionException;

    public ArrayList getLabelList()
        throws OpenpagesServiceException, OpenpagesSessionException;

    public ArrayList getLabelList( ResourceId resourceId )
				throws OpenpagesServiceException, OpenpagesSessionException;

    
    public Label updateLabel( Label label )
        throws LabelNotFoundException, OpenpagesServiceException,
               OpenpagesSessionException;
    
    public void removeLabel( LabelId labelId )
				throws LabelNotFoundException, OpenpagesServiceException, 
							 OpenpagesSessionException;
    
    public ResourceSummary getResourceSummary( ResourceId resourceId,
                                               LabelId labelId )
        throws LabelNotFoundException, ResourceNotFoundException,
               OpenpagesServiceException, OpenpagesSessionException;
    
    public Resource getResource( ResourceId resourceId, LabelId labelId )
        throws LabelNotFoundException, ResourceNotFoundException,
               OpenpagesServiceException, OpenpagesSessionException;
    
    /**
     * getFileLocation(ResourceId, VersionId) has the same arity, so a null second argument matches
     * both overloads and must be cast.
     */
    public FileLocation getFileLocation( ResourceId resourceId,
                                         LabelId labelId )
        throws OpenpagesSessionException, OpenpagesServiceException,
               AccessDeniedException, LocationNotFoundException,
               ResourceNotFoundException, ResourceVersionNotFoundException;
    
    public ResourceSummary getResourceSummary( ResourceId resourceId,
																							 VersionId versionId,
																							 LabelId labelId )
				throws OpenpagesSessionException, OpenpagesServiceException, 
							 AccessDeniedException, ResourceNotFoundException;

    public Resource getResourceWithLabels( ResourceId resourceId )
        throws ResourceNotFoundException, OpenpagesServiceException,
               OpenpagesSessionException;
    
    public ArrayList getAccessibleChildren( ResourceId resourceId, LabelId labelId )
        throws OpenpagesServiceException, OpenpagesSessionException,
               LabelNotFoundException;

    /**
     * The getAuditTrail overloads that omit the public modifier are still public, because
     * interface methods are implicitly public and abstract.
     */
    ResourceLog getAuditTrail( ResourceId resourceId, LogOptions options )
        throws AccessDeniedException, ResourceNotFoundException,
               OpenpagesServiceException, OpenpagesSessionException;
    
    ResourceLog getAuditTrail( ResourceId resourceId,
															 LogOptions options, LabelId labelId )
        throws AccessDeniedException, ResourceNotFoundException,
               OpenpagesServiceException, OpenpagesSessionException;
    
    /**
     * versionAndAbove is a boolean, so a null third argument cannot select this overload.
     */
    ResourceLog getAuditTrail( ResourceId resourceId,
                               VersionId versionId,
                               boolean versionAndAbove,
                               LogOptions options )
				throws AccessDeniedException, ResourceNotFoundException,
							 OpenpagesServiceException, OpenpagesSessionException;
    
    /**
     * A call getAuditTrail(resourceId, null, null, options) matches both this VersionId-pair
     * overload and the Date-pair one below, and it does not compile without casts.
     */
    ResourceLog getAuditTrail( ResourceId resourceId,
                               VersionId versionFrom, VersionId versionTo,
                               LogOptions options )
				throws AccessDeniedException, ResourceNotFoundException,
							 OpenpagesServiceException, OpenpagesSessionException;
    
    /**
     * Here the Date parameters are declared timeBefore then timeAfter, unlike the timeFrom, timeTo
     * order of the root-resource overload. Check the argument order for each overload separately.
     */
    ResourceLog getAuditTrail( ResourceId resourceId,
															 Date timeBefore, Date timeAfter,
															 LogOptions options )
				throws AccessDeniedException, ResourceNotFoundException,
							 OpenpagesServiceException, OpenpagesSessionException;
    
    /**
     * The overloads that take a rootResource return a raw ArrayList, while the per-resource ones
     * return a ResourceLog.
     */
    ArrayList getAuditTrail( Date timeFrom, Date timeTo, LogOptions options ,
															 ResourceId rootResource )
				throws AccessDeniedException, ResourceNotFoundException,
							 OpenpagesServiceException, OpenpagesSessionException;
    
    ArrayList getAuditTrail( LabelId labelId,
															 boolean recursive,
															 LogOptions options,
															 ResourceId rootResource)
				throws AccessDeniedException, ResourceNotFoundException,
							 OpenpagesServiceException, OpenpagesSessionException;
    
    /**
     * Here the Date pair is named timeFrom then timeBefore. The signature alone does not fix
     * whether either bound is inclusive.
     */
    ArrayList getAuditTrail( SetId setId,
															 Date timeFrom, Date timeBefore,
															 LogOptions options,
															 ResourceId rootResource )
				throws AccessDeniedException, ResourceNotFoundException,
							 OpenpagesServiceException, OpenpagesSessionException;
    
    /**
     * The LabelId and boolean in these positions keep this overload apart from the Date-pair one
     * even with null arguments, because a boolean cannot be null.
     */
    ArrayList getAuditTrail( SetId setId,
															 LabelId labelId,
															 boolean recursive,
															 LogOptions options,
															 ResourceId rootResource )
				throws AccessDeniedException, ResourceNotFoundException,
							 OpenpagesServiceException, OpenpagesSessionException;

    ArrayList getAssociationLogs( SetId setId, Date sinceTime )
				throws SetNotFoundException, OpenpagesServiceException,
							 OpenpagesSessionException;

    /**
     * The first Date parameter is named sinceId and the second untilTime. The result is a raw
     * List.
     */
    List getLocksAuditTrail( Date sinceId, Date untilTime, LogOptions logOptions )
        throws OpenpagesServiceException, OpenpagesSessionException ;

    /**
     * checkExplicitAcl is an int, not a boolean, and the signature does not fix which values it
     * accepts.
     */
    ArrayList getUsersWithAccess( ResourceId id, int checkExplicitAcl )
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Takes a single Date and returns a PurgeJobId rather than a count or list.
     */
    public PurgeJobId purge( Date date )
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Takes a ResourceSummary, not a full Resource, and declares no trigger or transactional
     * annotation.
     */
    public void updateFolder( ResourceSummary resource )
        throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException;
    
    public DatabaseInfo getDatabaseInfo() throws OpenpagesSessionException, OpenpagesServiceException;

    public void reassignPrimaryAssociation( SetId setId,
                                            ResourceId resourceId,
                                            ResourceId newPrimaryParent )
        throws ResourceLockedException, AccessDeniedException,
               IllegalOperationException, InvalidAssociationException,
               OpenpagesServiceException, OpenpagesSessionException;

    public boolean isSystemGeneratedFolder( ResourceId objectId )
        throws ResourceNotFoundException, OpenpagesSessionException, OpenpagesServiceException;
    
    /**
     * Returns the JDBC java.sql.DatabaseMetaData type rather than a repository type, unlike
     * getDatabaseInfo.
     */
    public DatabaseMetaData getConnectionMetaData() throws OpenpagesSessionException, OpenpagesServiceException;

    public VersionStatus getVersionArchiveStatus( VersionId versionId )
        throws ResourceVersionNotFoundException, OpenpagesSessionException, OpenpagesServiceException;
    
    public ArchiveSession getArchiveSession( ArchiveSessionId archiveSessionId )
        throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException;

    public ArchiveSession getArchiveSession( String name )
        throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException;

    public List<ArchiveSession> getArchiveSessions( ArchiveOptions options )
        throws OpenpagesSessionException, OpenpagesServiceException;

    public ArchiveSession createArchiveSession( ArchiveSession archiveSession )
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * The session to end is named by its id, and the final state comes as an
     * ArchiveSession.Status.
     */
    public void terminateArchiveSession( ArchiveSessionId archiveSessionId,
                                         ArchiveSession.Status status )
        throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException;
    
    /**
     * archiveVersion and restoreVersion have identical parameter lists and exceptions, so only the
     * method name distinguishes them.
     */
    public ArchiveResult archiveVersion( ArchiveSessionId archiveSessionId, 
                                         VersionId versionId )
        throws ResourceVersionNotFoundException, ObjectNotFoundException, OpenpagesSessionException,
               OpenpagesServiceException;
    
    public ArchiveResult restoreVersion( ArchiveSessionId archiveSessionId, 
                                         VersionId versionId )
        throws ResourceVersionNotFoundException, ObjectNotFoundException, OpenpagesSessionException,
               OpenpagesServiceException;

    public String getLargeTextValue( LargeTextPropertyId largeTextPropertyId )
        throws OpenpagesSessionException, OpenpagesServiceException;

    public EnumType getEnumMetadataValue(EnumTypeId servicesEnumTypeId) 
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Returns an int, not a boolean, and the signature fixes no meaning for its values.
     */
    public int getIsOrphan( ResourceId objectId , boolean forRendition)
        throws OpenpagesSessionException, OpenpagesServiceException;
   
	/**
	 * Get if the resource is orphaned with the label information.
	 * 
	 */
    public int getIsOrphan( ResourceId objectId , boolean forRendition, LabelId labelId )
        throws OpenpagesSessionException, OpenpagesServiceException;

	/**
	 * Get maximum permissions of actorId for supplied contentTypeIds.
	 * 
	 */
    public Map<ContentTypeId,ContentTypeMaxAcl> getMaxAclsForTypes(ActorId contextUserId,
                                                                   List<ContentTypeId> typeIds, Integer minimumAces ) 
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Takes typeIds first and contextUserId second, the reverse of the order in
     * getMaxAclsForTypes.
     */
    public List<ContentTypeId> canCreateObjectsForTypes(List<ContentTypeId> typeIds, ActorId contextUserId, 
                                                        ResourceId parentFolderId) 
		throws OpenpagesSessionException, OpenpagesServiceException, ResourceNotFoundException;

	/**
	 * Get a complete list of subresources for a given resource.
	 * 
	 */
    public Collection<AbstractSubResource> getSubResourcesFor(ResourceId resourceId)
        throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException;
    
    /**
     * Declares no ResourceNotFoundException, unlike getSubResourcesFor above.
     */
    public ResourceId getPrimaryParentId(ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException;
}

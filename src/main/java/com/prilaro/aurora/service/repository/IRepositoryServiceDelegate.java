/*
 * Declares, as a plain interface with no state and no implementation, the operations a repository
 * delegate offers: sets and their parent and child links, folder and node listing, resource detail
 * and checkout, labels, audit logs, ACLs and locks, saved queries and search, type metadata,
 * storage servers, purge jobs, archive sessions and attachments. Callers pass ids and value
 * objects in and get value objects, sdk model types or raw collections back. The interface fixes
 * no call order and holds no shared state, so any sequencing is up to the implementation. Most
 * methods declare java.rmi.RemoteException even though the interface does not extend
 * java.rmi.Remote. A few do not, among them createResource, updateResource, canCreate and
 * getPrimaryParentId.
 */
package com.prilaro.aurora.service.repository;

import com.prilaro.aurora.common.filter.RepositoryFilter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.PurgeJobId;
import com.prilaro.aurora.common.objectid.ResourceLockId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourceNodeSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceRefVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.common.valueobject.StorageServerVO;
import com.prilaro.aurora.common.valueobject.StorageTypeVO;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException;
import com.prilaro.aurora.service.common.FilteredQueryException;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.common.ObjectInUseException;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.aurora.service.repository.lock.LockNotFoundException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.BundleDefAlreadyExistsException;
import com.prilaro.aurora.service.repository.profile.DependencyNotFoundException;
import com.prilaro.aurora.service.repository.profile.InvalidProfileException;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.aurora.service.repository.purge.PurgeJobNotFoundException;
import com.prilaro.aurora.service.repository.purge.PurgeKickoffFailedException;
import com.prilaro.aurora.service.repository.purge.PurgeManagerException;
import com.prilaro.aurora.service.repository.resource.AssociatedCopyFailedException;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.ContentTypeAlreadyExistException;
import com.prilaro.aurora.service.repository.resource.ContentTypeAssociationPathNotFoundException;
import com.prilaro.aurora.service.repository.resource.CopyException;
import com.prilaro.aurora.service.repository.resource.CopyNotAllowedException;
import com.prilaro.aurora.service.repository.resource.DeleteFailedException;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.aurora.service.repository.resource.LabelAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.LabelNotFoundException;
import com.prilaro.aurora.service.repository.resource.RelationshipExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceCreateException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceParentNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.resource.SetAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.SetNotFoundException;
import com.prilaro.aurora.service.repository.resource.SnapshotNotFoundException;
import com.prilaro.aurora.service.repository.search.BadCriteriaException;
import com.prilaro.aurora.service.repository.search.QueryDefinitionNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.security.InvalidPermissionException;
import com.prilaro.aurora.service.repository.security.ResourceAclNotFoundException;
import com.prilaro.aurora.service.repository.storage.LocationNotFoundException;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.ContentTypeAssociationPath;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.HierarchyType;
import com.prilaro.sdk.metadata.HierarchyTypeId;
import com.prilaro.sdk.metadata.dependency.Dependency;
import com.prilaro.sdk.metadata.dependency.DependencyId;
import com.prilaro.sdk.repository.AclListOptions;
import com.prilaro.sdk.repository.BatchCopyOptions;
import com.prilaro.sdk.repository.ContentTypeMaxAcl;
import com.prilaro.sdk.repository.CopyOptions;
import com.prilaro.sdk.repository.CopyResourceNode;
import com.prilaro.sdk.repository.DatabaseInfo;
import com.prilaro.sdk.repository.DeleteOptions;
import com.prilaro.sdk.repository.FolderAclListOptions;
import com.prilaro.sdk.repository.FolderListOptions;
import com.prilaro.sdk.repository.LabelOptions;
import com.prilaro.sdk.repository.LargeTextPropertyId;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.MoveOptions;
import com.prilaro.sdk.repository.NodeListOptions;
import com.prilaro.sdk.repository.PurgeJobLog;
import com.prilaro.sdk.repository.PurgeJobStatus;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceCheckoutOptions;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceLog;
import com.prilaro.sdk.repository.ResourceModificationOptions;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.sdk.repository.ResourceOptions;
import com.prilaro.sdk.repository.ResourceSet;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.ResourceUpdateOptions;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import com.prilaro.sdk.search.QueryDefinitionListOptions;
import com.prilaro.sdk.search.definition.QueryDefinition;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Two families of id types share simple names here. The imported ResourceId, SetId and
 * ContentTypeId come from the sdk packages, while many parameters spell out the
 * com.prilaro.aurora.common.objectid types of the same name. The two are distinct types, so an
 * id of one family cannot be passed where the other is declared. VersionId is the other way round:
 * the import is the aurora one, and only the archive methods spell out the sdk one. Most
 * list-shaped results and parameters are raw ArrayList or List, so the element type is not fixed
 * by these signatures.
 */
public interface IRepositoryServiceDelegate
{
	/**
	 * Takes the sdk ResourceId and returns a bare boolean. Only RepositoryServiceException and
	 * RemoteException are declared, so no not-found or access-denied exception type comes out of
	 * this check.
	 */
	public boolean exists(ResourceId resourceId) throws RepositoryServiceException, RemoteException;
	/**
	 * The parent folder id comes first and the child name second, as a plain String. Unlike
	 * createCollection, no ResourceNameInvalidException is declared here, so a malformed name
	 * cannot reach the caller as that checked type.
	 */
	public boolean exists(ResourceId parentFolderId, String name) throws RepositoryServiceException, RemoteException;
	/**
	 * Returns a ResourceSummaryVO of the same type as the argument, so code that needs the stored
	 * state should read the return value. ResourceNameInvalidException and
	 * RepositoryServiceException are not imported, so under Java name resolution they belong to
	 * this same package.
	 */
	public ResourceSummaryVO createCollection(ResourceSummaryVO rs) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceParentNotFoundException, ResourceAlreadyExistsException, ResourceCreateException, RepositoryServiceException, ResourceNameInvalidException, RemoteException;
	/**
	 * This is the batch form of createCollection, with a raw ArrayList in and out. Unlike the
	 * single form, it does not declare ResourceAlreadyExistsException, so a duplicate can only
	 * reach the caller as one of the listed checked types or as an unchecked exception.
	 */
	public java.util.ArrayList createCollections(java.util.ArrayList rsv) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceParentNotFoundException, ResourceCreateException, RepositoryServiceException, ResourceNameInvalidException, RemoteException;
	/**
	 * Declares ResourceNotFoundException but neither CheckOutException nor
	 * ResourceLockedException. updateSummary takes the same ResourceSummaryVO type yet declares
	 * CheckOutException.
	 */
	public ResourceSummaryVO updateCollection(ResourceSummaryVO rsv) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Takes and returns the sdk ResourceSet model rather than a VO. SetAlreadyExistsException here
	 * pairs with SetNotFoundException on updateSet, and both methods also declare
	 * InvalidRelationshipException and ResourceLockedException.
	 */
	public ResourceSet createSet(ResourceSet restSet) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, SetAlreadyExistsException, InvalidRelationshipException, RepositoryServiceException, RemoteException;
    /**
     * Same argument and return type as createSet. Only the not-found side is declared, so a caller
     * cannot tell from the signature whether an unknown set is ever created.
     */
    public ResourceSet updateSet(ResourceSet restSet) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, SetNotFoundException, InvalidRelationshipException, RepositoryServiceException, RemoteException;
    /**
     * Takes one set, one parent and a raw ArrayList of children. addChildToParents has exactly the
     * same parameter types in the reverse roles, so calling the wrong one still compiles, and no
     * element type is checked at compile time.
     */
    public void addChildrenToSet(SetId setId, ResourceId parentResourceId, java.util.ArrayList childResourceIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RelationshipExistsException, InvalidRelationshipException, RepositoryServiceException, RemoteException;
    /**
     * The single sdk ResourceId here is the child and the list holds parents, which is the mirror
     * of addChildrenToSet. RelationshipExistsException is declared for both add methods but for
     * neither remove method.
     */
    public void addChildToParents(SetId setId, ResourceId childResourceId, java.util.ArrayList parentResourceIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RelationshipExistsException, InvalidRelationshipException, RepositoryServiceException, RemoteException;
    /**
     * The argument order is child then parent, the reverse of addChildrenToSet. Both are sdk
     * ResourceId, so swapped arguments compile silently. IllegalOperationException is declared
     * here and not on the add methods.
     */
    public void reassignPrimaryAssociation(SetId setId, ResourceId childResourceId, ResourceId parentResourceId) throws ResourceLockedException, AccessDeniedException, IllegalOperationException, InvalidRelationshipException, InvalidAccessTokenException, RepositoryServiceException, RemoteException;
    /**
     * Declares only token, access and lock exceptions. There is no not-found or relationship
     * exception type, so removing an absent link cannot be reported to the caller as a distinct
     * checked type.
     */
    public void removeChildrenFromSet(SetId setId, ResourceId parentResourceId, java.util.ArrayList childResourceIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RepositoryServiceException, RemoteException;
    /**
     * The parameter types and order are identical to removeChildrenFromSet: set, then a parent id,
     * then a list named childResourceIds. At a call site only the method name tells the two apart.
     */
    public void removeParentsFromChild(SetId setId, ResourceId parentResourceId, java.util.ArrayList childResourceIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RepositoryServiceException, RemoteException;
    /**
     * Takes an sdk SetId and declares neither SetNotFoundException nor ResourceLockedException.
     * The checked failures a caller can see are token, access, service and remote errors.
     */
    public void deleteSet(SetId setId) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException, RemoteException;
    /**
     * Looks a set up by its String name rather than by SetId. It declares SetNotFoundException,
     * which deleteSet does not.
     */
    public  ResourceSet getSet(String name) throws InvalidAccessTokenException, AccessDeniedException, SetNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Takes no arguments and returns a raw ArrayList, so the element type must be cast by the
     * caller.
     */
    public java.util.ArrayList enumerateSets() throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException, RemoteException;
    /**
     * Returns a primitive int per aurora AssetTypeId, so the result is never null. Its range and
     * what happens once it runs out are not fixed by this signature.
     */
    public int getNextCounter(com.prilaro.aurora.common.objectid.AssetTypeId assetTypeId) throws RepositoryServiceException,RemoteException;
    /**
     * Takes an IFindResourceOptions, spelled out in full because it is not imported, and returns a
     * raw List. Only service and remote exceptions are declared.
     */
    public java.util.List findResources(com.prilaro.sdk.search.IFindResourceOptions findResourceOptions) throws RepositoryServiceException,RemoteException ;
    /**
     * Pairs an aurora ResourceId with the sdk FolderListOptions. Unlike list, it declares no
     * ResourceNotFoundException or AccessDeniedException.
     */
    public java.util.List listFolder(com.prilaro.aurora.common.objectid.ResourceId resourceId, FolderListOptions folderListOptions) throws RepositoryServiceException,RemoteException ;
		    
    /**
     * The fully qualified ListOptions parameter is the same type as the imported ListOptions, so
     * either spelling can be passed. The declared exceptions match listAccessible and
     * listLatestResources.
     */
    public java.util.ArrayList list(com.prilaro.aurora.common.objectid.ResourceId resourceID, com.prilaro.aurora.common.valueobject.ListOptions listOptions) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Takes no options argument and declares the same exception set as list, returning a raw
     * ArrayList.
     */
    public java.util.ArrayList listAccessible(com.prilaro.aurora.common.objectid.ResourceId resourceID) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Single-argument form of listLatestResources, with no baseline label.
     */
    public java.util.ArrayList listLatestResources(com.prilaro.aurora.common.objectid.ResourceId resourceID) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Adds a LabelId baseline. Because the arity differs from the one-argument form, passing null
     * for the baseline compiles, but this signature does not say what a null baseline means.
     */
    public java.util.ArrayList listLatestResources(com.prilaro.aurora.common.objectid.ResourceId resourceID, LabelId baseline) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Single-argument form of listLatestAccessibleResources. It has the same exception set as
     * listLatestResources.
     */
    public java.util.ArrayList listLatestAccessibleResources(com.prilaro.aurora.common.objectid.ResourceId resourceID) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * The baseline overload of listLatestAccessibleResources. It mirrors the two-argument
     * listLatestResources in types and in declared exceptions.
     */
    public java.util.ArrayList listLatestAccessibleResources(com.prilaro.aurora.common.objectid.ResourceId resourceID, LabelId baseline) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Takes only ListOptions and no resource id. Besides the service and remote exceptions it
	 * declares only InvalidAccessTokenException, with no access-denied or not-found types.
	 */
	public java.util.ArrayList getCheckedOutList(ListOptions listOptions) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
	/**
	 * Rendition listing for a resource without a version argument.
	 */
	public java.util.ArrayList getRenditionList(com.prilaro.aurora.common.objectid.ResourceId resourceID,ListOptions listOptions) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
	/**
	 * Adds an aurora VersionId between the resource and the options. The arity differs from the
	 * other overload, so a null version compiles without a cast.
	 */
	public java.util.ArrayList getRenditionList(com.prilaro.aurora.common.objectid.ResourceId resourceID, com.prilaro.aurora.common.objectid.VersionId versionID,ListOptions listOptions) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
	/**
	 * The key type is Map<? extends Object, Integer>, so keys can only be read as Object and
	 * nothing but null can be put. Values are boxed Integer: under the Map contract get returns
	 * null for an absent key, so unboxing straight to int throws NullPointerException.
	 */
	public java.util.Map<? extends Object, Integer> getAssociationCounts(com.prilaro.aurora.common.objectid.SetId setID, com.prilaro.aurora.common.objectid.ResourceId resourceID, NodeListOptions nodeListOptions) throws RepositoryServiceException,RemoteException;
	/**
	 * Uses the aurora SetId and ResourceId, while getNodes uses the sdk ids. Values of one family
	 * cannot be passed to the other method without converting them.
	 */
	public ResourceNodeSummaryVO getNodeSummary(com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceID, int depth) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
    /**
     * Takes sdk SetId and ResourceId plus an int depth and returns one ResourceNode.
     * MaxSizeLimitExceededException is declared for results over a limit that this signature does
     * not state.
     */
    public ResourceNode getNodes(SetId setId, ResourceId resourceID, int depth, NodeListOptions nodeListOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException, RemoteException;
    /**
     * Same as the depth overload but without the int depth. The two overloads differ by arity, so
     * there is no ambiguity between them.
     */
    public ResourceNode getNodes(SetId setId, ResourceId resourceID, NodeListOptions nodeListOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException, RemoteException;
    /**
     * Has the same parameter list as getResourceNodesWithSearch, mixing sdk set and resource ids
     * with an aurora AssetTypeId. Both return a raw List, so their element types are distinguished
     * only by the method names.
     */
    public java.util.List getResourcesWithSearch(SetId setId, ResourceId resourceID,com.prilaro.aurora.common.objectid.AssetTypeId asstId,int depth, NodeListOptions nodeListOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException, RemoteException;
    /**
     * Identical in types to getResourcesWithSearch, so passing the same arguments to the other
     * method compiles. The raw List result gives no compile-time clue to which was called.
     */
    public java.util.List getResourceNodesWithSearch(SetId setId, ResourceId resourceID,com.prilaro.aurora.common.objectid.AssetTypeId asstId,int depth,NodeListOptions nodeListOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException, RemoteException;
	/**
	 * Lists by sdk SetId alone, with no starting resource, and returns a raw ArrayList. It pairs
	 * with the overload below that drops depth.
	 */
	public java.util.ArrayList listNodes(SetId setId, int depth, NodeListOptions optionList) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException, RemoteException;
    /**
     * Depth-less form of listNodes. Like every node-listing method here, it declares
     * MaxSizeLimitExceededException.
     */
    public java.util.ArrayList listNodes(SetId setId, NodeListOptions optionList) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException, RemoteException;
    /**
     * Same parameters as the depth overload of getNodes, but returns a String instead of a
     * ResourceNode.
     */
    public java.lang.String getNodesToFile(SetId setId, ResourceId resourceID, int depth,NodeListOptions optionList) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException, RemoteException;
    /**
     * Depth-less counterpart of getNodesToFile, matching the second getNodes overload in its
     * parameters.
     */
    public java.lang.String getNodesToFile(SetId setId, ResourceId resourceID, NodeListOptions optionList) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException, RemoteException;
    /**
     * String-returning twin of listNodes with a depth argument.
     */
    public java.lang.String listNodesToFile(SetId setId, int depth,NodeListOptions optionList) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException, RemoteException;
    /**
     * String-returning twin of the depth-less listNodes.
     */
    public java.lang.String listNodesToFile(SetId setId,NodeListOptions optionList) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException, RemoteException;

    /**
     * Takes a String and returns the aurora ResourceId. That result cannot be handed to methods
     * declared with the sdk ResourceId, such as getResource or exists, without converting it.
     */
    public com.prilaro.aurora.common.objectid.ResourceId getResourceId(java.lang.String s) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Adds a LabelId baseline to the String lookup. ResourceNotFoundException is declared on both
     * overloads.
     */
    public com.prilaro.aurora.common.objectid.ResourceId getResourceId(java.lang.String s, LabelId baseline) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * The single-id form of getDetail, using the aurora ResourceId.
     */
    public ResourceDetailVO getDetail(com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * The unqualified VersionId here is the imported aurora type, the same as the fully qualified
     * one in the three-argument overload.
     */
    public ResourceDetailVO getDetail(com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Adds a LabelId baseline after the version. The arity is distinct from the two-argument form,
     * so null may be passed for either trailing argument without a cast.
     */
    public ResourceDetailVO getDetail(com.prilaro.aurora.common.objectid.ResourceId resourceId, com.prilaro.aurora.common.objectid.VersionId versionId, LabelId baseline) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Uses the sdk ResourceId and returns the sdk Resource model instead of a ResourceDetailVO.
     * The exception set is the same as getDetail.
     */
    public Resource getResource(ResourceId resourceId, ResourceOptions options) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Batch lookup over a raw List of ids. It declares only InvalidAccessTokenException besides
     * the service and remote exceptions, unlike getResource, so a caller gets no per-id not-found
     * or access type.
     */
    public java.util.List getResources(java.util.List resourceIds, ResourceOptions options) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
    /**
     * Same exception set as getDetail, but returns the lighter ResourceSummaryVO.
     */
    public ResourceSummaryVO getSummary(com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException, RemoteException;
    
    /**
     * Takes an aurora resource and version and returns a raw ArrayList.
     * ResourceVersionNotFoundException is not declared, unlike getDetail with a version.
     */
    public java.util.ArrayList getAggVersionMasters(com.prilaro.aurora.common.objectid.ResourceId aggrResourceId, com.prilaro.aurora.common.objectid.VersionId versionId) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, ResourceLockedException, RepositoryServiceException, RemoteException;

    /**
     * Overloads differ only in the second parameter's type, VersionId or LabelId. A call such as
     * getLocation(id, null) is therefore ambiguous and does not compile, and needs a cast like
     * (LabelId) null. The parameter name verstionId is used as written.
     */
    public com.prilaro.aurora.service.repository.storage.Location getLocation(com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId verstionId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, LocationNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Label-based twin of the VersionId overload. It declares the same exceptions, including
     * LocationNotFoundException.
     */
    public com.prilaro.aurora.service.repository.storage.Location getLocation(com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, LocationNotFoundException, RepositoryServiceException, RemoteException;

	/**
	 * Takes the aurora ResourceId and returns a ResourceDetailVO. The sdk overload returns a
	 * Resource instead, so which overload is called decides the result type.
	 */
	public ResourceDetailVO checkout(com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException, RemoteException;
    /**
     * Takes the sdk ResourceId with ResourceCheckoutOptions and returns the sdk Resource. The
     * declared exceptions are the same as the aurora form.
     */
    public Resource checkout(ResourceId resourceId, ResourceCheckoutOptions options) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException, RemoteException;
    /**
     * Declared void with the same exceptions as checkout, so a caller that needs the checked-out
     * state must fetch it separately, for example through getCheckedOut.
     */
    public void checkoutOnly(ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException, RemoteException;
    
    /**
     * Checkout the specific version of a resource.
     * @param resourceId
     * @param versionId
     * @return
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws CheckOutException
     * @throws ResourceNotFoundException
     * @throws RepositoryServiceException
     * @throws LocationNotFoundException
     * @throws RemoteException
     */
    public ResourceDetailVO checkout(com.prilaro.aurora.common.objectid.ResourceId resourceId, com.prilaro.aurora.common.objectid.VersionId versionId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException, RemoteException;
    
    /**
     * Declares the same parameters and exceptions as checkout(ResourceId,
     * ResourceCheckoutOptions). Only the method name separates the two at a call site.
     */
    public Resource checkoutWithoutNewVersion(ResourceId resourceId,ResourceCheckoutOptions options) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException, RemoteException;
    /**
     * Has the same argument types as the versioned checkout overload and declares the same
     * exceptions, CheckOutException and LocationNotFoundException included, returning a
     * ResourceDetailVO.
     */
    public ResourceDetailVO setLatestVersion(com.prilaro.aurora.common.objectid.ResourceId resourceId, com.prilaro.aurora.common.objectid.VersionId versionId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException, RemoteException;
    
	/**
	 * Declared void. CheckOutException sits alongside ResourceLockedException, so a caller can
	 * handle the checkout state separately from locking.
	 */
	public void uncheckout(com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, CheckOutException, RepositoryServiceException, RemoteException;

    /**
     * The aurora overload returns a ResourceDetailVO. Neither getCheckedOut overload declares
     * ResourceLockedException.
     */
    public ResourceDetailVO getCheckedOut(com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * The sdk overload takes ResourceCheckoutOptions and returns the sdk Resource, mirroring
     * checkout(ResourceId, ResourceCheckoutOptions).
     */
    public Resource getCheckedOut(ResourceId resourceId, ResourceCheckoutOptions options) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    
	/**
	 * Returns the storage Location type, spelled out in full because it is not imported, rather
	 * than a summary. The exception set matches createCollection apart from
	 * ResourceNameInvalidException.
	 */
	public com.prilaro.aurora.service.repository.storage.Location createAsset(ResourceSummaryVO resourceSummaryVO) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceParentNotFoundException, ResourceAlreadyExistsException, ResourceCreateException, RepositoryServiceException, RemoteException;
	/**
	 * Declares CheckOutException, unlike updateCollection which takes the same VO type, and does
	 * not declare ResourceLockedException.
	 */
	public ResourceSummaryVO updateSummary(ResourceSummaryVO resourceSummaryVO) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Adds ResourceVersionNotFoundException to updateSummary's exception set.
	 */
	public ResourceVersionVO updateVersion(ResourceVersionVO version) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Also declares InvalidPropertyValueException, so a property value that is rejected comes back
     * as its own checked type.
     */
    public ResourceBundleVO updateBundle(ResourceBundleVO bundle) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException, RemoteException;
    /**
     * Batch form of updateBundle over a raw ArrayList. The declared exceptions are the same as the
     * single form, so no exception type names which element failed.
     */
    public java.util.ArrayList updateBundles(java.util.ArrayList bundleList) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException, RemoteException;
  
    /**
     * Declares InvalidPropertyValueException like updateBundle, but not ResourceLockedException.
     */
    public ResourceDetailVO updateDetails(ResourceDetailVO resourceDetailVO) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, InvalidPropertyValueException, RepositoryServiceException, RemoteException;
    
    /**
     * Takes an InternalJobId, spelled out and not imported, then the aurora resource and version,
     * then two raw ArrayLists. The parameter name addedMaters is used as written. Both lists are
     * raw, so their element types are not checked.
     */
    public void updateAggVersionMasters(com.prilaro.aurora.common.objectid.InternalJobId jobId,com.prilaro.aurora.common.objectid.ResourceId resourceID,com.prilaro.aurora.common.objectid.VersionId resourceVersionID,java.util.ArrayList addedMaters,java.util.ArrayList removeMasters) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, RepositoryServiceException, RemoteException;
	/**
	 * Declares no RemoteException, unlike most methods here. It returns the sdk Resource and takes
	 * ResourceModificationOptions.
	 */
	public Resource createResource(Resource resource, ResourceModificationOptions options) throws InvalidAccessTokenException, ResourceNotFoundException, CheckOutException, ResourceAlreadyExistsException, AccessDeniedException, ResourceLockedException, RepositoryServiceException;
    /**
     * Like createResource, it declares no RemoteException. Its options are ResourceUpdateOptions,
     * a different type from createResource's ResourceModificationOptions.
     */
    public Resource updateResource(Resource resource, ResourceUpdateOptions options) throws InvalidAccessTokenException, ResourceNotFoundException, CheckOutException, AccessDeniedException, ResourceLockedException, RepositoryServiceException;

    /**
     * Takes the aurora ResourceId and returns a ResourceDetailVO, with the same return type as the
     * aurora checkout overload.
     */
    public ResourceDetailVO checkin(com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, CheckOutException, RepositoryServiceException, RemoteException;
	/**
	 * Single aurora-id delete. SharingViolationException is declared here but not on the List
	 * overload.
	 */
	public void deleteResource(com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, ResourceLockedException, SharingViolationException, IllegalOperationException, RepositoryServiceException, RemoteException;
    /**
     * Takes an aurora SetId and ResourceId plus a raw ArrayList. DeleteFailedException is declared
     * only on this delete method.
     */
    public void deleteAssociatedResource(com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId,java.util.ArrayList removeFromAssociations) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, DeleteFailedException, IllegalOperationException, RepositoryServiceException, RemoteException;
    /**
     * Overloads deleteResource by arity with a raw List and DeleteOptions. It declares
     * IllegalOperationException and ResourceNotFoundException, but not SharingViolationException.
     */
    public void deleteResource(List resourceIds, DeleteOptions options) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException, RemoteException;

    /**
     * Takes the same four parameter types as copyResource, including a boolean named copy. It
     * declares IllegalOperationException and SharingViolationException, which copyResource does
     * not.
     */
    public ResourceSummaryVO moveResource(com.prilaro.aurora.common.objectid.ResourceId resourceId, com.prilaro.aurora.common.objectid.ResourceId newParentId, java.lang.String newName, boolean copy) throws InvalidAccessTokenException, AccessDeniedException, IllegalOperationException, ResourceLockedException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceParentNotFoundException, SharingViolationException, RepositoryServiceException, RemoteException;
    /**
     * Shares moveResource's parameter list, so the two are interchangeable at compile time. It
     * adds CopyException and CopyNotAllowedException, and drops IllegalOperationException and
     * SharingViolationException.
     */
    public ResourceSummaryVO copyResource(com.prilaro.aurora.common.objectid.ResourceId resourceId, com.prilaro.aurora.common.objectid.ResourceId newParentId, java.lang.String newName, boolean copy) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceParentNotFoundException, CopyException, CopyNotAllowedException, RepositoryServiceException, RemoteException;
 
    /**
     * Declares InvalidArgumentException, resolved in this package since it is not imported, and
     * AssociatedCopyFailedException. It declares no InvalidAccessTokenException, unlike most write
     * methods.
     */
    public void copyAssociatedResource(com.prilaro.aurora.common.objectid.SetId setId,com.prilaro.aurora.common.objectid.ResourceId associatedResId,CopyResourceNode copyResourceNode) throws InvalidArgumentException, AccessDeniedException, ResourceLockedException, RepositoryServiceException, InvalidRelationshipException, AssociatedCopyFailedException, CopyNotAllowedException, RemoteException;

	/**
	 * Returns an aurora ResourceId and declares the full set of tree-copy exceptions, including
	 * CopyNotAllowedException.
	 */
	public com.prilaro.aurora.common.objectid.ResourceId copyTree(com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId, com.prilaro.aurora.common.objectid.ResourceId newParentId, java.lang.String newName, CopyOptions copyOptions) throws AccessDeniedException, IllegalOperationException, ResourceNotFoundException, ResourceLockedException, InvalidRelationshipException, CopyNotAllowedException, RepositoryServiceException, RemoteException;
	/**
	 * Overloads copyTree with a typed List<BatchCopyOptions> and returns an sdk ProcessId instead
	 * of a ResourceId. It declares only RepositoryServiceException and RemoteException.
	 */
	public ProcessId copyTree(com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId, List<BatchCopyOptions> batchCopyOptions) throws RepositoryServiceException, RemoteException;
	/**
	 * Declared void, with the same parameter shape as the single copyTree but MoveOptions in place
	 * of CopyOptions. It does not declare CopyNotAllowedException.
	 */
	public void moveTree(com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId, com.prilaro.aurora.common.objectid.ResourceId newParentId, java.lang.String newName, MoveOptions moveOptions) throws AccessDeniedException, IllegalOperationException, ResourceNotFoundException, ResourceLockedException, InvalidRelationshipException, RepositoryServiceException, RemoteException;
    /**
     * Takes an aurora ResourceId and returns a raw ArrayList, with the same exceptions as
     * listAccessible.
     */
    public java.util.ArrayList versionHistory(com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;

    /**
     * Overloaded on String and LabelId, so getLabel(null) is ambiguous and does not compile
     * without a cast.
     */
    public LabelVO getLabel(String name) throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * LabelId lookup. Both getLabel overloads declare LabelNotFoundException.
     */
    public LabelVO getLabel(LabelId labelID) throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * No-argument form of getLabelList. It declares no not-found exception.
     */
    public java.util.ArrayList getLabelList() throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
    /**
     * Adds an aurora ResourceId. Like the no-argument form it declares no
     * ResourceNotFoundException.
     */
    public java.util.ArrayList getLabelList(com.prilaro.aurora.common.objectid.ResourceId resourceID) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
	/**
	 * Takes and returns a LabelVO, declaring LabelNotFoundException for the label being updated.
	 */
	public LabelVO updateLabel(LabelVO label) throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Removes by LabelId and declares LabelNotFoundException. Unlike removeChildrenFromSet, a
	 * missing target can be told apart from other failures.
	 */
	public void removeLabel(LabelId labelId) throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Takes a boolean freezeTree beside the VO. LabelAlreadyExistsException is the only
     * label-specific exception declared.
     */
    public LabelVO createLabel(LabelVO label, boolean freezeTree) throws InvalidAccessTokenException, LabelAlreadyExistsException, RepositoryServiceException, RemoteException;
    
    /**
     * Takes an sdk SetId and a raw List of ids. Neither active-label method with these arguments
     * declares an access or not-found exception.
     */
    public void applyActiveLabel(SetId setId, List resourceIds) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
    /**
     * Same parameters as applyActiveLabel, so the two are interchangeable at compile time.
     */
    public void finalizeActiveLabel(SetId setId, List resourceIds) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
    /**
     * No-argument overload of finalizeActiveLabel, distinct by arity from the (SetId, List) form.
     */
    public void finalizeActiveLabel() throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
    
    /**
     * Takes LabelOptions and returns a raw List.
     */
    public List findLabeledResources(LabelOptions options) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
    /**
     * Declares SnapshotNotFoundException along with ResourceNotFoundException, unlike
     * getResourceByLabel.
     */
    public ResourceSummaryVO getResourceSummaryByLabel(com.prilaro.aurora.common.objectid.ResourceId resourceID, LabelId labelId) throws InvalidAccessTokenException, ResourceNotFoundException, SnapshotNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Takes the same argument types as getResourceSummaryByLabel but declares
	 * LabelNotFoundException instead of the not-found and snapshot types.
	 */
	public ResourceDetailVO getResourceByLabel(com.prilaro.aurora.common.objectid.ResourceId resourceID, LabelId labelId)throws InvalidAccessTokenException,LabelNotFoundException,RepositoryServiceException, RemoteException;
	/**
	 * Declares SnapshotNotFoundException but no ResourceNotFoundException for the parent.
	 */
	public java.util.ArrayList getAccessibleChildrenByLabel(com.prilaro.aurora.common.objectid.ResourceId parentId, LabelId labelId) throws InvalidAccessTokenException, SnapshotNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Takes only an aurora ResourceId and returns a ResourceVersionSummaryVO.
	 */
	public ResourceVersionSummaryVO getResourceWithLabels(com.prilaro.aurora.common.objectid.ResourceId resourceID) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException,RemoteException;

    /**
     * This is the first of several getAuditTrail overloads. The forms that take the resource first
     * return a ResourceLog, while those that take it last return a raw ArrayList. This one takes a
     * LabelId as its last argument.
     */
    public ResourceLog getAuditTrail(com.prilaro.aurora.common.objectid.ResourceId resource,LogOptions logOptions, LabelId labelId)                               throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Version form of the audit trail: resource, then one aurora VersionId, then a boolean named
	 * explicit, then the options.
	 */
	public ResourceLog getAuditTrail(com.prilaro.aurora.common.objectid.ResourceId resource,com.prilaro.aurora.common.objectid.VersionId versionID, boolean explicit, LogOptions logOptions)      throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Has the same arity and outer types as the Date-range overload below. getAuditTrail(res,
	 * null, null, opts) is ambiguous between VersionId and Date and does not compile without
	 * casts.
	 */
	public ResourceLog getAuditTrail(com.prilaro.aurora.common.objectid.ResourceId resource,com.prilaro.aurora.common.objectid.VersionId fromVersionID, com.prilaro.aurora.common.objectid.VersionId toVersionID,  LogOptions logOptions) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Date-range form returning a ResourceLog. The overload that moves the resource to the end
	 * takes the same types but returns an ArrayList.
	 */
	public ResourceLog getAuditTrail(com.prilaro.aurora.common.objectid.ResourceId resource,java.util.Date fromDate, java.util.Date toDate, LogOptions logOptions)           throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Identical parameter types to the Date overload above, reordered with the resource last.
	 * Argument order alone picks between the ResourceLog and raw ArrayList results.
	 */
	public java.util.ArrayList getAuditTrail(java.util.Date fromDate, java.util.Date toDate, LogOptions logOptions, com.prilaro.aurora.common.objectid.ResourceId resource)             throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Label form with the resource last. It returns a raw ArrayList rather than the ResourceLog of
	 * the resource-first label form.
	 */
	public java.util.ArrayList getAuditTrail(LabelId labelId, boolean explicit, LogOptions logOptions, com.prilaro.aurora.common.objectid.ResourceId resource)                   throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Adds an aurora SetId in front of the date-range form. This SetId is the aurora type, not the
     * sdk SetId used by getAssociationLogs.
     */
    public java.util.ArrayList getAuditTrail(com.prilaro.aurora.common.objectid.SetId setId,java.util.Date fromDate, java.util.Date toDate,LogOptions logOptions, com.prilaro.aurora.common.objectid.ResourceId resource)                   throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Set-scoped label form. With five parameters it cannot collide with the four-argument
	 * overloads.
	 */
	public java.util.ArrayList getAuditTrail(com.prilaro.aurora.common.objectid.SetId setId,LabelId labelId, boolean explicit,LogOptions logOptions, com.prilaro.aurora.common.objectid.ResourceId resource)                   throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Takes a date range and options but no resource, and returns a raw List rather than an
     * ArrayList.
     */
    public java.util.List getLocksAuditTrail(java.util.Date fromDate, java.util.Date toDate, LogOptions logOptions) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
	/**
	 * Takes an sdk SetId and a single Date since, not a range. The set-scoped audit overloads use
	 * the aurora SetId instead.
	 */
	public java.util.ArrayList getAssociationLogs(SetId setId, java.util.Date since) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
	/**
	 * Takes the imported aurora ActorId. getMaxAclsForTypes uses the sdk ActorId, which is a
	 * different type.
	 */
	public ResourceAclVO getACL(ActorId actorId, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
	/**
	 * Single-argument form of getACLs over an aurora ResourceId.
	 */
	public java.util.ArrayList getACLs(com.prilaro.aurora.common.objectid.ResourceId resource) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
    /**
     * Adds a String parameter named contentTypthat, used here as it stands. Because the arity
     * differs, a null String compiles without a cast.
     */
    public java.util.ArrayList getACLs(com.prilaro.aurora.common.objectid.ResourceId resource,String contentTypthat) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
	/**
	 * Takes only AclListOptions and no folder id.
	 */
	public java.util.ArrayList getFolderACLs(AclListOptions aclListOptions) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
	/**
	 * Takes an aurora folder id with FolderAclListOptions, a different options type from the
	 * one-argument form.
	 */
	public java.util.ArrayList getFolderACLs(com.prilaro.aurora.common.objectid.ResourceId folderId,FolderAclListOptions folderAclListOptions) throws InvalidAccessTokenException , RepositoryServiceException, RemoteException;
    /**
     * Takes two sdk ResourceIds and an sdk ContentTypeId and returns a boolean. It declares no
     * RemoteException.
     */
    public boolean canCreate(ResourceId parentId, ResourceId newChildId, ContentTypeId type) throws InvalidAccessTokenException,RepositoryServiceException;
	/**
	 * Single-VO form of setPermissions, returning a ResourceAclVO. ResourceAclNotFoundException
	 * and InvalidPermissionException are declared on all three overloads.
	 */
	public ResourceAclVO setPermissions(ResourceAclVO acl)throws InvalidAccessTokenException, AccessDeniedException, InvalidPermissionException, ResourceAclNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Raw ArrayList in and out. setPermissions(null) is ambiguous between this and the VO form and
	 * does not compile without a cast.
	 */
	public java.util.ArrayList setPermissions(java.util.ArrayList acls)throws InvalidAccessTokenException, AccessDeniedException, InvalidPermissionException, ResourceAclNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Adds a second raw ArrayList. The element types of both lists are unchecked at compile time.
	 */
	public java.util.ArrayList setPermissions(java.util.ArrayList acls,java.util.ArrayList resources)throws InvalidAccessTokenException, AccessDeniedException, InvalidPermissionException, ResourceAclNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Returns a boolean for a ResourceAclVO and declares AccessDeniedException, so a denied check
     * and a false result are separate outcomes.
     */
    public boolean checkACL(ResourceAclVO acl) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException, RemoteException;
	/**
	 * Declared void. No not-found exception is declared, unlike setPermissions.
	 */
	public void removePermissions(ResourceAclVO acl) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException, RemoteException;
	/**
	 * List form of removePermissions. removePermissions(null) is ambiguous with the VO form and
	 * does not compile without a cast.
	 */
	public void removePermissions(java.util.ArrayList acls)throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException, RemoteException;
	/**
	 * Takes an int minimalPermission whose valid values are not defined by this interface.
	 */
	public java.util.ArrayList getUsersWithAccess(com.prilaro.aurora.common.objectid.ResourceId resource, int minimalPermission)throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;
	/**
	 * Selects a lock by resource and an int lockType whose valid values are not defined here. It
	 * declares LockNotFoundException.
	 */
	public ResourceLockVO getLock(com.prilaro.aurora.common.objectid.ResourceId resourceId, int lockType) throws InvalidAccessTokenException, LockNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Returns a raw ArrayList of locks and declares ResourceNotFoundException, unlike getLock.
	 */
	public java.util.ArrayList getLocks(com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Takes and returns a ResourceLockVO and declares ResourceLockedException when the resource is
     * already locked.
     */
    public ResourceLockVO lock(ResourceLockVO lock) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Takes an aurora SetId, a lock VO and a raw ArrayList named lockedResourceIds. The signature
     * alone does not say whether that list is read or filled in.
     */
    public ResourceLockVO lockTree(com.prilaro.aurora.common.objectid.SetId setId, ResourceLockVO lock, ArrayList lockedResourceIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException, RemoteException;
	/**
	 * Uses the same int lockType parameter as getLock. It declares IllegalOperationException but
	 * not LockNotFoundException.
	 */
	public void unlock(com.prilaro.aurora.common.objectid.ResourceId resourceId, int lockType) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException,RemoteException;
	/**
	 * Takes a ResourceLockId rather than a resource id and returns a raw ArrayList.
	 */
	public java.util.ArrayList unlockTree(com.prilaro.aurora.common.objectid.SetId setId, ResourceLockId lockId) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException, RemoteException;
    /**
     * Takes an aurora SetId and ResourceId plus a boolean named recursiveForSets, and is declared
     * void.
     */
    public void removeAllTreeLocks(com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId,boolean recursiveForSets)throws InvalidAccessTokenException,AccessDeniedException,ResourceNotFoundException,RepositoryServiceException, RemoteException;
	
    /**
     * Declares both LockNotFoundException and ResourceLockedException, as well as
     * IllegalOperationException.
     */
    public ResourceLockVO updateLock(ResourceLockVO lock) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, LockNotFoundException, IllegalOperationException, RepositoryServiceException, RemoteException;
    /**
     * Takes the sdk QueryDefinitionId and declares QueryDefinitionNotFoundException.
     */
    public QueryDefinition getQueryDefinition(QueryDefinitionId queryDefinitionId) throws QueryDefinitionNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * No-argument form of getQueryDefinitions, returning a raw List.
     */
    public java.util.List getQueryDefinitions() throws RepositoryServiceException,RemoteException;
    /**
     * Filtered form of getQueryDefinitions, distinct from the no-argument form by arity.
     */
    public java.util.List getQueryDefinitions(QueryDefinitionListOptions queryDefListOptions)  throws RepositoryServiceException,RemoteException;
    /**
     * Declares QueryDefinitionNotFoundException on save, so the argument may refer to an existing
     * definition.
     */
    public QueryDefinition saveQueryDefinition(QueryDefinition queryDef) throws QueryDefinitionNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Adds a ProfileViewId and with it ObjectProfileNotFoundException and InvalidProfileException,
     * the same extra pair that the associate and disassociate methods declare.
     */
    public QueryDefinition saveQueryDefinition(QueryDefinition queryDef,ProfileViewId profileViewId) throws QueryDefinitionNotFoundException,ObjectProfileNotFoundException,InvalidProfileException, RepositoryServiceException, RemoteException;
    
    /**
     * Declared void and reports an unknown id through QueryDefinitionNotFoundException.
     */
    public void deleteQueryDefinition(QueryDefinitionId queryDefinitionId) throws QueryDefinitionNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Takes the same two ids and declares the same exceptions as
     * disassociateQueryDefinitionFromProfileView, so the two are interchangeable at compile time.
     */
    public void associateQueryDefinitionToProfileView(QueryDefinitionId queryDefinitionId,ProfileViewId profileViewId) throws QueryDefinitionNotFoundException,ObjectProfileNotFoundException,InvalidProfileException, RepositoryServiceException, RemoteException;
    /**
     * Mirror of associateQueryDefinitionToProfileView in both types and exceptions.
     */
    public void disassociateQueryDefinitionFromProfileView(QueryDefinitionId queryDefinitionId,ProfileViewId profileViewId) throws QueryDefinitionNotFoundException,ObjectProfileNotFoundException,InvalidProfileException, RepositoryServiceException,RemoteException;
    
    /**
     * Returns a SearchResultsVO and declares BadCriteriaException for criteria that are rejected.
     */
    public SearchResultsVO standardSearch(SearchCriteria criteria) throws InvalidAccessTokenException, BadCriteriaException, RepositoryServiceException, RemoteException;
    /**
     * Same result and exceptions as standardSearch, but takes AdvancedSearchCriteria.
     */
    public SearchResultsVO advancedSearch(AdvancedSearchCriteria criteria) throws InvalidAccessTokenException, BadCriteriaException, RepositoryServiceException, RemoteException;
    /**
     * Takes the same criteria type as advancedSearch plus a PropertyDefId, and returns a raw
     * ArrayList instead of a SearchResultsVO.
     */
    public java.util.ArrayList propertyValueSearch(AdvancedSearchCriteria criteria, PropertyDefId prop) throws InvalidAccessTokenException, BadCriteriaException, RepositoryServiceException, RemoteException;
    
	/**
	 * Takes no arguments and returns a raw ArrayList, declaring only service and remote
	 * exceptions.
	 */
	public java.util.ArrayList enumerateMimeTypes() throws RepositoryServiceException, RemoteException;
	/**
	 * Same shape as enumerateMimeTypes.
	 */
	public java.util.ArrayList enumerateFileExtensions() throws RepositoryServiceException, RemoteException;
    
    /**
     * No-argument form of enumerateContentTypes.
     */
    public java.util.ArrayList enumerateContentTypes() throws RepositoryServiceException, RemoteException;
    /**
     * Filters by aurora AssetTypeId. The arity differs from the no-argument form, so null may be
     * passed without a cast.
     */
    public java.util.ArrayList enumerateContentTypes(com.prilaro.aurora.common.objectid.AssetTypeId assetTypeId) throws RepositoryServiceException, RemoteException;
    
    /**
     * Returns a raw ArrayList for an aurora AssetTypeId.
     */
    public java.util.ArrayList getResourcesOfAssetType(com.prilaro.aurora.common.objectid.AssetTypeId assetTypeId) throws RepositoryServiceException, RemoteException;
    /**
     * Returns a primitive int count. The boolean overload adds excludeSystemTypes, and this form
     * does not state which way it defaults.
     */
    public int getCountOfResourcesOfAssetType(com.prilaro.aurora.common.objectid.AssetTypeId assetTypeId) throws RepositoryServiceException, RemoteException;
    /**
     * Same count with an explicit excludeSystemTypes flag.
     */
    public int getCountOfResourcesOfAssetType(com.prilaro.aurora.common.objectid.AssetTypeId assetTypeId, boolean excludeSystemTypes) throws RepositoryServiceException, RemoteException;
	/**
	 * Returns a ContentTypeAssociationMap, while setContentTypeAssociations takes a raw ArrayList
	 * named pairs. The getter's result therefore cannot be passed straight back to the setter.
	 */
	public ContentTypeAssociationMap getContentTypeAssociations() throws RepositoryServiceException, RemoteException;
	/**
	 * Declares InvalidRelationshipException for the pairs it is given. The element type of the raw
	 * ArrayList is not fixed.
	 */
	public void setContentTypeAssociations(java.util.ArrayList pairs) throws InvalidRelationshipException, RepositoryServiceException, RemoteException;
	/**
	 * No-argument raw ArrayList, with only service and remote exceptions declared.
	 */
	public java.util.ArrayList enumerateResourceTypes() throws RepositoryServiceException, RemoteException;
	/**
	 * First of four enumerateBundleDefinitions overloads.
	 */
	public java.util.ArrayList enumerateBundleDefinitions() throws RepositoryServiceException, RemoteException;
	/**
	 * The ResourceId and ArrayList overloads each take one reference argument, so
	 * enumerateBundleDefinitions(null) is ambiguous and needs a cast.
	 */
	public java.util.ArrayList enumerateBundleDefinitions(com.prilaro.aurora.common.objectid.ResourceId resourceId) throws RepositoryServiceException, RemoteException;
	/**
	 * Takes a raw ArrayList named namesToInclude.
	 */
	public java.util.ArrayList enumerateBundleDefinitions(java.util.ArrayList namesToInclude) throws RepositoryServiceException, RemoteException;
	/**
	 * Adds namesToExclude. Both lists are raw, so passing them in the wrong order compiles.
	 */
	public java.util.ArrayList enumerateBundleDefinitions(java.util.ArrayList namesToInclude, java.util.ArrayList namesToExclude) throws RepositoryServiceException, RemoteException;
	/**
	 * Takes no arguments. It returns a raw ArrayList, unlike getLabelList, which declares
	 * InvalidAccessTokenException.
	 */
	public java.util.ArrayList enumerateLabels() throws RepositoryServiceException, RemoteException;
	/**
	 * Takes no arguments and returns a raw ArrayList.
	 */
	public java.util.ArrayList enumerateAssetTypes() throws RepositoryServiceException, RemoteException;

    /**
     * execute a secure db query
     * 
     * @param select -- the sql without a bound filter
     * @param filter -- the repository filter to impose on query
     * @return the query results
     * @throws FilteredQueryException
     * @throws RepositoryServiceException
     * @throws RemoteException
     */
    public java.util.ArrayList executeFilteredQuery(String select, RepositoryFilter filter) throws FilteredQueryException, RepositoryServiceException, RemoteException;

    /**
     * Takes and returns a StorageServerVO. It is the only storage-server method that declares
     * AccessDeniedException.
     */
    public  StorageServerVO createStorageServer(StorageServerVO storageServerVO) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException,RemoteException;

    /**
     * Looks up by StorageServerId. No not-found exception is declared.
     */
    public  StorageServerVO getStorageServer(StorageServerId storageServerId) throws InvalidAccessTokenException, RepositoryServiceException,RemoteException;

    /**
     * Declared void, so the caller keeps no updated copy from this call.
     */
    public  void updateStorageServer(StorageServerVO storageServerVO)   throws InvalidAccessTokenException, RepositoryServiceException,RemoteException;

    /**
     * Looks up a storage type by String name. No not-found exception is declared.
     */
    public StorageTypeVO getStorageType(String name) throws InvalidAccessTokenException, RepositoryServiceException, RemoteException;

    /**
     * Declared void and takes the sdk HierarchyType model.
     */
    public void addHierarchyType(HierarchyType ht) throws RepositoryServiceException, RemoteException;
    
    /**
     * Returns a raw List.
     */
    public List getHierarchyTypes() throws RepositoryServiceException, RemoteException;
    /**
     * Declares ObjectNotFoundException for an unknown name.
     */
    public HierarchyType getHierarchyType(String name) throws ObjectNotFoundException, RepositoryServiceException, RemoteException;
    /**
     * Takes the same String name as getHierarchyType and declares the same
     * ObjectNotFoundException, but returns a raw List.
     */
    public List getHierarchyTypeRules(String name) throws ObjectNotFoundException, RepositoryServiceException, RemoteException;

    /**
     * Returns an AssetTypeVO, while updateAssetType is void.
     */
    public AssetTypeVO addAssetType(AssetTypeVO assetTypeVO) throws RepositoryServiceException, RemoteException;
    /**
     * Declares no not-found exception.
     */
    public void updateAssetType(AssetTypeVO assetTypeVO) throws RepositoryServiceException, RemoteException;
    /**
     * Takes the imported aurora AssetTypeId and declares ObjectInUseException.
     */
    public void deleteAssetType(AssetTypeId assetTypeId) throws ObjectInUseException, RepositoryServiceException, RemoteException;

    /**
     * RemoteException is listed before ContentTypeAlreadyExistException. The order of a throws
     * clause has no effect in Java.
     */
    public void addContentType(ContentTypeVO contentTypeVO) throws RepositoryServiceException, RemoteException, ContentTypeAlreadyExistException;
    /**
     * Declared void, with only service and remote exceptions.
     */
    public void updateContentType(ContentTypeVO contentTypeVO) throws RepositoryServiceException, RemoteException;
    /**
     * Takes the aurora ContentTypeId spelled out in full, not the imported sdk ContentTypeId used
     * by canCreate and getRelatedContentTypes.
     */
    public void deleteContentType(com.prilaro.aurora.common.objectid.ContentTypeId contentTypeId) throws RepositoryServiceException, RemoteException;

    /**
     * Declares BundleDefAlreadyExistsException and InvalidProfileException.
     */
    public void addBundleDefinition(BundleDefinitionVO bundleDefinitionVO) throws InvalidProfileException, BundleDefAlreadyExistsException, RepositoryServiceException, RemoteException;
    /**
     * Declares ObjectInUseException, so an update can be refused while the definition is
     * referenced.
     */
    public void updateBundleDefinition(BundleDefinitionVO bundleDefinitionVO) throws InvalidProfileException, ObjectInUseException, RepositoryServiceException, RemoteException;
    /**
     * Varargs: a call with no arguments passes an empty array, and passing an explicit array
     * passes that array itself.
     */
    public void updatePropertyDefinitions(PropertyDefinitionVO... propertyDefinitionVOs) throws InvalidProfileException, ObjectInUseException, RepositoryServiceException, RemoteException;
    /**
     * Takes a BundleDefId and declares ObjectInUseException, like deleteAssetType.
     */
    public void deleteBundleDefinition(BundleDefId bundleDefId) throws ObjectInUseException, RepositoryServiceException, RemoteException;

    /**
     * Takes the sdk ObjectId and returns a boolean.
     */
    public boolean isObjectUsed(ObjectId objectId) throws RepositoryServiceException, RemoteException;
    /**
     * The int operation codes are not defined by this interface.
     */
    public boolean isObjectOperationValid(ObjectId objectId, int operation) throws RepositoryServiceException, RemoteException;

    /**
     * Add a resource reference
     * @param resourceRefVO
     * @return
     * @throws InvalidArgumentException
     * @throws RepositoryServiceException
     * @throws RemoteException
     */
    public ResourceRefVO addResourceReference(ResourceRefVO resourceRefVO) throws InvalidArgumentException, RepositoryServiceException, RemoteException;
    /**
     * Delete a resource reference
     * @param resourceRefId
     * @throws InvalidArgumentException
     * @throws RepositoryServiceException
     * @throws RemoteException
     */
    public void deleteResourceReference(com.prilaro.aurora.common.objectid.ResourceId resourceRefId) throws InvalidArgumentException, RepositoryServiceException, RemoteException;

    /**
     * kick off a purge of resources and resource versions
     * @param before
     * @return
     * @throws RepositoryServiceException
     * @throws RemoteException
     */
    public PurgeJobId purge(Date before) throws RepositoryServiceException, RemoteException, PurgeKickoffFailedException;
    /**
     * get purge job status
     * @param p
     * @return
     * @throws RepositoryServiceException
     * @throws PurgeManagerException 
     * @throws PurgeJobNotFoundException 
     * @throws RemoteException
     */
    public PurgeJobStatus getPurgeJobStatus(PurgeJobId p) throws RepositoryServiceException, RemoteException, PurgeJobNotFoundException, PurgeManagerException;
    /**
     * get purge job log
     * @param p
     * @return
     * @throws RepositoryServiceException
     * @throws PurgeManagerException 
     * @throws PurgeJobNotFoundException 
     * @throws RemoteException
     */
    public PurgeJobLog getPurgeJobLog(PurgeJobId p) throws RepositoryServiceException, RemoteException, PurgeJobNotFoundException, PurgeManagerException;

    /**
     * Get Database specific information
     * @return
     * @throws RepositoryServiceException
     * @throws RemoteException
     */

    public  DatabaseInfo   getDatabaseInfo()                                                                throws InvalidAccessTokenException, RepositoryServiceException,RemoteException;
    /**
     * Returns a raw List, with only service and remote exceptions declared.
     */
    public  java.util.List getComputationHandlers()                                                         throws RepositoryServiceException,RemoteException;
    /**
     * Returns a raw List of dependencies.
     */
    public  java.util.List getDependencyList()                                                              throws RepositoryServiceException,RemoteException;
    /**
     * The return type is spelled out in full but is the same Dependency type as the import. The
     * Boolean is boxed, so null compiles, and what null means is not fixed here.
     */
    public  com.prilaro.sdk.metadata.dependency.Dependency addDependency(Dependency dependency, Boolean isComputedDependency) throws RepositoryServiceException,RemoteException;
    /**
     * Has the same parameter types as addDependency and adds DependencyNotFoundException.
     */
    public  com.prilaro.sdk.metadata.dependency.Dependency updateDependency(Dependency dependency,Boolean isComputedDependency)   throws RepositoryServiceException, DependencyNotFoundException, RemoteException;
    /**
     * Takes an sdk DependencyId and declares DependencyNotFoundException.
     */
    public  void   deleteDependency(DependencyId dependencyId)                                              throws RepositoryServiceException, DependencyNotFoundException, RemoteException;
    /**
     * Uses the sdk ContentTypeId for both ends, an int maxPathLength and a boolean privilegedOnly,
     * and returns a typed List. ContentTypeAssociationPathNotFoundException is declared.
     */
    public List<ContentTypeAssociationPath> getContentTypeAssociationPaths(HierarchyTypeId hierarchyTypeId, ContentTypeId fromType, ContentTypeId toType, int maxPathLength, boolean privilegedOnly)  throws ContentTypeAssociationPathNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Takes an aurora ResourceId and returns a boolean. It declares ResourceNotFoundException.
	 */
	public boolean isSystemGeneratedFolder(com.prilaro.aurora.common.objectid.ResourceId resourceId) throws ResourceNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Takes an int depth and a boolean named deep. The sdk ContentTypeId is used here.
	 */
	public List<ContentType> getRelatedContentTypes(HierarchyTypeId hierarchyTypeId,ContentTypeId contentTypeId, int depth, boolean deep) throws RepositoryServiceException, RemoteException;
	/**
	 * Takes no arguments and returns a typed List<ContentType>.
	 */
	public List<ContentType> getAccessibleContentTypes() throws RepositoryServiceException, RemoteException;
	/**
	 * Takes two Strings, resourcePath then folderName, and returns the sdk ResourceSummary.
	 * Because both are Strings, swapping them compiles.
	 */
	public ResourceSummary getValidFolderInPath(String resourcePath, String folderName) throws RepositoryServiceException, RemoteException;
	/**
	 * Overloaded on ArchiveSessionId and String, so getArchiveSession(null) is ambiguous and needs
	 * a cast.
	 */
	public ArchiveSession getArchiveSession(ArchiveSessionId archiveSessionId) throws ObjectNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Name lookup form of getArchiveSession, also declaring ObjectNotFoundException.
	 */
	public ArchiveSession getArchiveSession(String name) throws ObjectNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Takes ArchiveOptions and returns a typed List<ArchiveSession>. No not-found exception is
	 * declared.
	 */
	public List<ArchiveSession> getArchiveSessions(ArchiveOptions options) throws RepositoryServiceException, RemoteException;
	/**
	 * Takes and returns an ArchiveSession.
	 */
	public ArchiveSession createArchiveSession(ArchiveSession session) throws RepositoryServiceException, RemoteException;
	/**
	 * Takes a String failureReason after the id and is declared void.
	 */
	public void terminateArchiveSession(ArchiveSessionId archiveSessionId, String failureReason) throws ObjectNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Uses the sdk VersionId spelled out, not the imported aurora VersionId. It declares both
	 * ObjectNotFoundException and ResourceVersionNotFoundException.
	 */
	public ArchiveResult archiveVersion(ArchiveSessionId archiveSessionId, com.prilaro.sdk.repository.VersionId versionId, boolean replaceWithStub) throws ObjectNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException, RemoteException;
	/**
	 * Also uses the sdk VersionId and declares ResourceVersionNotFoundException.
	 */
	public VersionStatus getVersionArchiveStatus(com.prilaro.sdk.repository.VersionId versionId) throws ResourceVersionNotFoundException, RepositoryServiceException, RemoteException;

    /**
     * Returns large text value as a string for the property.
     * @param propertyId
     * @return
     * @throws RepositoryServiceException
     * @throws RemoteException
     */
    public String getLargeTextValue(LargeTextPropertyId propertyId) throws RepositoryServiceException, RemoteException;
    /**
     * Takes an EnumTypeId and returns an EnumTypeVO. No not-found exception is declared.
     */
    public EnumTypeVO getEnumMetadataValue(EnumTypeId enumTypeId) throws RepositoryServiceException, RemoteException;

    /**
     * Returns an integer value representing the orphan status of the resource.
     * @param resourceId
     * @param allowPrivilegedResultFlag 
     * @param labelId 
     * @return
     * @throws RepositoryServiceException
     * @throws RemoteException
     */
    public int getIsOrphan(com.prilaro.aurora.common.objectid.ResourceId resourceId, boolean allowPrivilegedResultFlag, LabelId labelId) throws RepositoryServiceException, RemoteException;

    /**
     * Returns a Map of ContentTypeId to ContentTypeMaxAcl. Each ContentTypeMaxAcl represents the maximum ACL
     * for a given content type for the provided actorId.
     * @param actorId
     * @param contentTypeIds
     * @param includeFiles
     * @param countExpLocksOnly
     * @param expLockExcludeTypes
     * @param depth
     * @return
     * @throws RepositoryServiceException
     * @throws RemoteException
     */
    public java.util.Map<ContentTypeId, ContentTypeMaxAcl> getMaxAclsForTypes(
            com.prilaro.sdk.security.ActorId actorId, List<ContentTypeId> contentTypeIds, boolean includeFiles,
            boolean countExpLocksOnly, List<ContentTypeId> expLockExcludeTypes, Integer depth) throws RepositoryServiceException, RemoteException;

    /**
     * Takes the imported aurora VersionId and a java.io.File, and is declared void.
     */
    public void checkinAttachment(VersionId id, File attachment) throws RepositoryServiceException, RemoteException;
    
    /**
     * Takes the aurora VersionId and returns a java.io.File.
     */
    public File getAttachment(VersionId versionId) throws RepositoryServiceException, RemoteException;

    /**
     * Takes the sdk ResourceId and returns a typed Collection<AbstractSubResource>, unlike the raw
     * lists elsewhere.
     */
    public Collection<AbstractSubResource> getSubResourcesFor(ResourceId containerId) throws RepositoryServiceException, ResourceNotFoundException, AccessDeniedException, InvalidAccessTokenException, ResourceLockedException, RemoteException;

    /**
     * Takes and returns the sdk ResourceId and declares only RepositoryServiceException, with no
     * RemoteException.
     */
    public ResourceId getPrimaryParentId(ResourceId id) throws RepositoryServiceException;

}

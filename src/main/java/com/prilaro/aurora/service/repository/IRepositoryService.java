/*
 * Declares the repository service contract for reading, creating, changing, copying, moving,
 * locking, labelling, auditing, securing, searching and archiving stored resources, and for
 * managing the metadata types behind them. Methods take and return either aurora value objects
 * (the VO classes and aurora objectid ids) or sdk model classes such as Resource, ResourceSet,
 * ResourceNode and ArchiveSession, and RepositoryServiceException appears in every throws clause.
 * Some results feed later calls: purge yields a PurgeJobId that getPurgeJobStatus and
 * getPurgeJobLog take, and archiveVersion and terminateArchiveSession take an ArchiveSessionId.
 * The interface declares no fields, so any state shared between calls belongs to implementations.
 */
package com.prilaro.aurora.service.repository;

import com.prilaro.aurora.common.filter.RepositoryFilter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.objectid.InternalJobId;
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
import com.prilaro.aurora.service.framework.Service;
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
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.repository.storage.LocationNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.HierarchyType;
import com.prilaro.sdk.metadata.HierarchyTypeId;
import com.prilaro.sdk.metadata.dependency.Dependency;
import com.prilaro.sdk.metadata.dependency.DependencyId;
import com.prilaro.sdk.repository.AclListOptions;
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
import com.prilaro.sdk.search.IFindResourceOptions;
import com.prilaro.sdk.search.QueryDefinitionListOptions;
import com.prilaro.sdk.search.definition.QueryDefinition;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every method takes an AuroraAccessToken as its first argument. Two different ResourceId types
 * appear here: the imported com.prilaro.sdk.repository.ResourceId and the fully qualified
 * com.prilaro.aurora.common.objectid.ResourceId. SetId and VersionId come in the same two forms.
 * Overloads that look alike often differ only in which id type they take, so changing an
 * argument's id type can select a different overload with a different return type. Parameters and
 * results typed as raw List, ArrayList or Map have no element type, so the compiler checks nothing
 * about their contents and callers must cast what they read.
 */
public interface IRepositoryService extends Service
{
    /**
     * Takes and returns a ResourceLockVO, so the whole lock request travels in one value object.
     * By contrast unlock and getLock name a lock by an aurora ResourceId plus an int lockType, and
     * updateLock again takes a ResourceLockVO.
     */
    ResourceLockVO lock(AuroraAccessToken securityToken, final ResourceLockVO lock ) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException;

    /**
     * The sdk-typed read path: sdk ResourceId and ResourceOptions in, sdk Resource out. The
     * getDetail overloads cover similar ground with the aurora ResourceId and return
     * ResourceDetailVO instead. Switching the id type here therefore changes both the method and
     * the result type.
     */
    Resource getResource( final AuroraAccessToken securityToken, final ResourceId id, ResourceOptions options ) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException, ResourceVersionNotFoundException;


    /**
     * Returns a raw List and declares only RepositoryServiceException, so unlike most neighbours a
     * caller has no InvalidAccessTokenException or AccessDeniedException to catch here.
     */
    List findResources( final AuroraAccessToken securityToken, final IFindResourceOptions options) throws RepositoryServiceException;


    /**
     * This overload and the next share the first two parameter types and differ only in the third,
     * VersionId here and LabelId there. An untyped null third argument can therefore be ambiguous;
     * cast it to VersionId or LabelId to pick the overload.
     */
    Location getLocation(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, LocationNotFoundException, RepositoryServiceException;

    /**
     * Declares the same seven exceptions as the VersionId overload above, so callers can handle
     * both forms with one catch structure.
     */
    Location getLocation(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, LocationNotFoundException, RepositoryServiceException;

    /**
     * Both the argument and the result are raw Lists; nothing in the signature says what the
     * argument's elements must be, so a wrong element type compiles and only fails inside the
     * implementation.
     */
    List getResources(final AuroraAccessToken securityToken, final List resourceToVersionMap, final ResourceOptions options ) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Returns ArrayList rather than List and takes the aurora ListOptions. listFolder further down
     * takes FolderListOptions, returns List and declares only RepositoryServiceException.
     */
    ArrayList list(final AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId folderId, final ListOptions options ) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException;

    /**
     * Returns a boolean instead of throwing ResourceNotFoundException; only
     * RepositoryServiceException is declared. This form adds a String nodePath next to an sdk
     * parent id.
     */
    boolean exists(final AuroraAccessToken securityToken, final ResourceId parentId, final String nodePath) throws RepositoryServiceException;

    /**
     * One-id form of exists, same sdk ResourceId and same single declared exception as the
     * two-argument form.
     */
    boolean exists(final AuroraAccessToken securityToken, final ResourceId resourceId) throws RepositoryServiceException;

    /**
     * lockType is a plain int, so any integer compiles; the accepted values are not defined in
     * this interface. getLock also takes an int lockType, and the same values should be passed to
     * both.
     */
    void unlock(final AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ResourceId resourceId, final int lockType ) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException;

    /**
     * Takes and returns a ResourceSummaryVO. ResourceNameInvalidException and
     * RepositoryServiceException are not imported, so as a language rule they live in this same
     * package.
     */
    ResourceSummaryVO createCollection (final AuroraAccessToken securityToken, final ResourceSummaryVO folder ) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceParentNotFoundException, ResourceAlreadyExistsException, ResourceCreateException, RepositoryServiceException, ResourceNameInvalidException;

    /**
     * Batch form over a raw ArrayList. Unlike createCollection it does not declare
     * ResourceAlreadyExistsException, so a caller switching from the single to the batch call
     * loses that distinct catch clause.
     */
    ArrayList createCollections (final AuroraAccessToken securityToken, final ArrayList folders) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceParentNotFoundException, ResourceCreateException, RepositoryServiceException, ResourceNameInvalidException;

    /**
     * Declares neither ResourceLockedException nor ResourceParentNotFoundException, a narrower set
     * than createCollection.
     */
    ResourceSummaryVO updateCollection (final AuroraAccessToken securityToken, final ResourceSummaryVO folder ) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceNotFoundException, RepositoryServiceException;

    /**
     * sdk ResourceSet in and out. Declares SetAlreadyExistsException, while updateSet declares
     * SetNotFoundException in its place.
     */
    ResourceSet createSet(AuroraAccessToken securityToken, final ResourceSet set) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, SetAlreadyExistsException, InvalidRelationshipException, RepositoryServiceException;

    // Updates the given ResourceSet.
    ResourceSet updateSet(AuroraAccessToken securityToken, final ResourceSet set) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, SetNotFoundException, InvalidRelationshipException, RepositoryServiceException;

    /**
     * One parent, many children: childrenIds is a raw ArrayList under a single sdk parentId.
     * addChildToParents is the mirror shape with one child and a list of parents; both declare
     * RelationshipExistsException and InvalidRelationshipException.
     */
    void addChildrenToSet( final AuroraAccessToken securityToken, final SetId id, final ResourceId parentId, final ArrayList childrenIds) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, RelationshipExistsException, InvalidRelationshipException, RepositoryServiceException;

    /**
     * Mirror of addChildrenToSet: a single sdk childId with a raw ArrayList of parent ids.
     */
    void addChildToParents(final AuroraAccessToken securityToken, final SetId id, final ResourceId childId, final ArrayList parentsIds) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, RelationshipExistsException, InvalidRelationshipException, RepositoryServiceException;

    /**
     * Takes two sdk ResourceIds, the child and the new parent, within one sdk SetId. It is the
     * only set-association method here that declares IllegalOperationException.
     */
    void reassignPrimaryAssociation(final AuroraAccessToken securityToken, final SetId id, final ResourceId childId, final ResourceId newParentId) throws  ResourceLockedException,
    AccessDeniedException, IllegalOperationException, InvalidRelationshipException, InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Removal counterpart of addChildrenToSet; it declares neither RelationshipExistsException nor
     * InvalidRelationshipException.
     */
    void removeChildrenFromSet(final AuroraAccessToken securityToken, final SetId id, final ResourceId parentId, final ArrayList childrenIds) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, RepositoryServiceException;

    /**
     * Removal counterpart of addChildToParents, with the same reduced exception list as
     * removeChildrenFromSet.
     */
    void removeParentsFromChild(final AuroraAccessToken securityToken, final SetId id, final ResourceId childId, final ArrayList parentsIds) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, RepositoryServiceException;

    /**
     * Takes the sdk SetId and declares no SetNotFoundException, unlike getSet and updateSet.
     */
    void deleteSet(AuroraAccessToken securityToken, final SetId id) throws InvalidAccessTokenException,
    AccessDeniedException, RepositoryServiceException;

    /**
     * Takes the set id as a String rather than a SetId, so a caller holding a SetId object must
     * turn it into a String first.
     */
    ResourceSet getSet(AuroraAccessToken securityToken, String id) throws InvalidAccessTokenException,
    AccessDeniedException, SetNotFoundException, RepositoryServiceException;

    /**
     * Raw ArrayList result with no filter parameter; callers cast each element when reading it.
     */
    ArrayList enumerateSets(AuroraAccessToken securityToken) throws InvalidAccessTokenException,
    AccessDeniedException, RepositoryServiceException;

    /**
     * Returns a primitive int keyed by an AssetTypeId; no not-found exception is declared for an
     * unknown asset type.
     */
    int getNextCounter(AuroraAccessToken securityToken, AssetTypeId assetTypeId) throws RepositoryServiceException;

    /**
     * List-returning variant taking FolderListOptions; it declares only
     * RepositoryServiceException.
     */
    List listFolder(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId folderId, FolderListOptions options) throws RepositoryServiceException;

    /**
     * Same parameters and exceptions as the one-argument listLatestResources, but a different
     * method name, so a rename cannot be caught by overload resolution.
     */
    ArrayList listAccessible(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId folderId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException;


    /**
     * This method and the one below differ only by the trailing LabelId. A null label needs a cast
     * only if the call is otherwise ambiguous; here the arity alone picks the overload.
     */
    ArrayList listLatestResources(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId folderId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException;


    /**
     * Label-qualified form of listLatestResources with the same five declared exceptions.
     */
    ArrayList listLatestResources(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId folderId, LabelId label) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException;

    /**
     * Pairs with the LabelId overload below the way listLatestResources pairs with its own.
     */
    ArrayList listLatestAccessibleResources(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId folderId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException;
    
    /**
     * Label-qualified form of listLatestAccessibleResources.
     */
    ArrayList listLatestAccessibleResources(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId folderId, LabelId label) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException;

    /**
     * Takes no resource id at all, only the aurora ListOptions; results come back as a raw
     * ArrayList.
     */
    ArrayList getCheckedOutList(AuroraAccessToken securityToken, ListOptions options) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * The third parameter is a VersionId named parentResourceId. Aside from it, this overload
     * matches the next one, so dropping the argument silently switches overloads.
     */
    ArrayList getRenditionList(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ResourceId resourceId, final VersionId parentResourceId, ListOptions options) throws InvalidAccessTokenException, RepositoryServiceException;
    
    /**
     * Overload without the VersionId; same result type and exceptions as the form above.
     */
    ArrayList getRenditionList(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ResourceId resourceId, ListOptions options) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Mixes aurora SetId and ResourceId with the sdk NodeListOptions and returns a raw Map, so
     * neither its key nor its value type is checked.
     */
    Map getAssociationCounts(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId parentId, NodeListOptions options) throws RepositoryServiceException;

    /**
     * Uses aurora ids and a primitive int depth. It returns a ResourceNodeSummaryVO, while
     * getNodes uses sdk ids and returns the sdk ResourceNode.
     */
    ResourceNodeSummaryVO getNodeSummary(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId, int depth) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * sdk SetId and ResourceId with NodeListOptions. It declares MaxSizeLimitExceededException, as
     * do all the node-listing methods down to listNodesToFile.
     */
    ResourceNode getNodes(AuroraAccessToken securityToken, SetId setId, ResourceId resourceId, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException;
    
    /**
     * Adds an int depth before the options; the overload is chosen by argument count, so adding or
     * removing the depth changes which method runs.
     */
    ResourceNode getNodes(AuroraAccessToken securityToken, SetId setId, ResourceId resourceId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException;
    
    /**
     * Same parameter list as getResourceNodesWithSearch below; the two differ only in name, and
     * both return a raw List.
     */
    List getResourcesWithSearch(AuroraAccessToken securityToken, SetId setId, ResourceId resourceId, AssetTypeId assetTypeId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException;

    /**
     * Parameters are final here but otherwise identical to getResourcesWithSearch; final on
     * interface parameters has no effect on callers.
     */
    List getResourceNodesWithSearch(AuroraAccessToken securityToken, final SetId setId, final ResourceId resourceId, final AssetTypeId assetTypeId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException;
    
    /**
     * Has no ResourceId, only a SetId, unlike getNodes, and returns a raw ArrayList instead of a
     * ResourceNode.
     */
    ArrayList listNodes(AuroraAccessToken securityToken, SetId setId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException;
    
    /**
     * depth-less overload of listNodes.
     */
    ArrayList listNodes(AuroraAccessToken securityToken, SetId setId, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException;
    
    /**
     * Same parameters as the matching getNodes overload, but returns a String instead of a
     * ResourceNode, so switching between them changes the result type.
     */
    String getNodesToFile(AuroraAccessToken securityToken, SetId setId, ResourceId resourceId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException;

    /**
     * depth-less counterpart of the getNodesToFile above.
     */
    String getNodesToFile(AuroraAccessToken securityToken, SetId setId, ResourceId resourceId, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException;

    /**
     * String-returning counterpart of listNodes with depth.
     */
    String listNodesToFile(AuroraAccessToken securityToken, SetId setId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException;
    
    /**
     * String-returning counterpart of listNodes without depth.
     */
    String listNodesToFile(AuroraAccessToken securityToken, SetId setId, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException;

    /**
     * Resolves a String path to an aurora ResourceId; ResourceNotFoundException is declared for
     * the lookup failing.
     */
    com.prilaro.aurora.common.objectid.ResourceId getResourceId(AuroraAccessToken securityToken,
    		String path) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException;

    /**
     * Adds a LabelId to the path lookup; only the argument count separates it from the form above.
     */
    com.prilaro.aurora.common.objectid.ResourceId getResourceId(AuroraAccessToken securityToken,
            String path, LabelId labelId) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException;

    /**
     * Three getDetail overloads follow: id only, id plus VersionId, and id plus VersionId plus
     * LabelId. All declare the same six exceptions and return ResourceDetailVO.
     */
    ResourceDetailVO getDetail(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException;

    /**
     * Id-only form; it still declares ResourceVersionNotFoundException although no version is
     * passed.
     */
    ResourceDetailVO getDetail(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException;

    /**
     * The widest form, taking both a VersionId and a LabelId.
     */
    ResourceDetailVO getDetail(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId, LabelId labelId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException;

    /**
     * Returns a ResourceSummaryVO, not a ResourceDetailVO; the exception list matches the id-only
     * getDetail.
     */
    ResourceSummaryVO getSummary(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException;

    /**
     * The VersionId is named masterId; the result is a raw ArrayList. updateAggVersionMasters
     * takes a ResourceId and VersionId in the same order.
     */
    ArrayList getAggVersionMasters(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ResourceId resourceId, final VersionId masterId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceNotFoundException, ResourceLockedException, RepositoryServiceException;

    /**
     * Three checkout overloads follow. The aurora-id forms return ResourceDetailVO; the sdk-id
     * form with ResourceCheckoutOptions returns the sdk Resource. Which one is called depends only
     * on the static id type and argument count.
     */
    ResourceDetailVO checkout(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException;

    /**
     * Checks out this Resource without creating a new version.
     * @param securityToken
     * @param resourceId
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws CheckOutException
     * @throws ResourceNotFoundException
     * @throws RepositoryServiceException
     * @throws LocationNotFoundException
     */
    void checkoutOnly(AuroraAccessToken securityToken, ResourceId resourceId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException;

    /**
     * sdk-typed checkout; checkoutWithoutNewVersion and getCheckedOut take the same sdk ResourceId
     * and ResourceCheckoutOptions.
     */
    Resource checkout(AuroraAccessToken securityToken, ResourceId resourceId, ResourceCheckoutOptions options) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException;

    /**
     * Aurora id plus a specific VersionId; same seven exceptions as the one-argument aurora form.
     */
    ResourceDetailVO checkout(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException;

    /**
     * Rather than creating a new version of the document and then checking it out, this does not create a new version.
     * @param securityToken
     * @param resourceId
     * @param options
     * @return
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws CheckOutException
     * @throws ResourceNotFoundException
     * @throws RepositoryServiceException
     * @throws LocationNotFoundException
     */
    Resource checkoutWithoutNewVersion(AuroraAccessToken securityToken, ResourceId resourceId, ResourceCheckoutOptions options) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException;

    /**
     * Takes the same aurora ResourceId and VersionId pair as the versioned checkout and declares
     * the identical exception list, including CheckOutException and LocationNotFoundException.
     */
    ResourceDetailVO setLatestVersion(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException;

    /**
     * Unlocks all of containers and check-out information for the given resourceId
     * @param securityToken
     * @param resourceId
     * @throws RepositoryServiceException
     */
    void uncheckout(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, CheckOutException, RepositoryServiceException;

    /**
     *
     * @param securityToken
     * @param resourceId
     * @return either the corresponding resource as an OpenPages ResourceDetail or a ResourceSummary
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws CheckOutException
     * @throws ResourceNotFoundException
     * @throws RepositoryServiceException
     */
    ResourceDetailVO getCheckedOut(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
    AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException;

    /**
     *
     * @param securityToken
     * @param resourceId
     * @param options
     * @return either the corresponding resource as an OpenPages Resource or an OpenPages ResourceSummary
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws CheckOutException
     * @throws ResourceNotFoundException
     * @throws RepositoryServiceException
     */
    Resource getCheckedOut(AuroraAccessToken securityToken, ResourceId resourceId, ResourceCheckoutOptions options) throws InvalidAccessTokenException,
    AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException;

    /**
     * Creates a new asset from the given summary and returns its storage location.
     * @param securityToken
     * @param summary
     * @return
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws ResourceParentNotFoundException
     * @throws ResourceAlreadyExistsException
     * @throws ResourceCreateException
     * @throws RepositoryServiceException
     */
    Location createAsset(AuroraAccessToken securityToken, final ResourceSummaryVO summary) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceParentNotFoundException, ResourceAlreadyExistsException, ResourceCreateException, RepositoryServiceException;

    /**
     * Each of the next update methods returns the same VO type it receives: ResourceSummaryVO
     * here, then ResourceVersionVO, ResourceBundleVO and ResourceDetailVO.
     */
    ResourceSummaryVO updateSummary(AuroraAccessToken securityToken, final ResourceSummaryVO summary) throws InvalidAccessTokenException,
    AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException;

    /**
     * Adds ResourceVersionNotFoundException to the updateSummary exception list.
     */
    ResourceVersionVO updateVersion(AuroraAccessToken securityToken, final ResourceVersionVO version) throws InvalidAccessTokenException,
    AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException;

    /**
     * Declares InvalidPropertyValueException and ResourceLockedException, which updateSummary and
     * updateVersion do not.
     */
    ResourceBundleVO updateBundle(AuroraAccessToken securityToken, final ResourceBundleVO bundle) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException;

    /**
     * Batch form over a raw ArrayList of bundles; the result is also a raw ArrayList, with the
     * same exceptions as updateBundle.
     */
    ArrayList updateBundles(AuroraAccessToken securityToken, final ArrayList bundles) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException;

    /**
     * Declares InvalidPropertyValueException but not ResourceLockedException, unlike updateBundle.
     */
    ResourceDetailVO updateDetails(AuroraAccessToken securityToken, final ResourceDetailVO detail) throws InvalidAccessTokenException,
    AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, InvalidPropertyValueException, RepositoryServiceException;

    /**
     * Takes an InternalJobId and two raw ArrayLists, so the element types of versionMasterChanges
     * and bundles are not checked at compile time.
     */
    void updateAggVersionMasters(AuroraAccessToken securityToken, InternalJobId jobId, final com.prilaro.aurora.common.objectid.ResourceId resourceId, final VersionId versionId, final ArrayList versionMasterChanges, final ArrayList bundles) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, RepositoryServiceException;

    /**
     * sdk Resource in and out with ResourceModificationOptions; updateResource takes
     * ResourceUpdateOptions instead, so the two option types are not interchangeable.
     */
    Resource createResource(AuroraAccessToken securityToken, final Resource resource, ResourceModificationOptions options) throws InvalidAccessTokenException,
    ResourceNotFoundException, CheckOutException, ResourceAlreadyExistsException, AccessDeniedException, ResourceLockedException, RepositoryServiceException;

    /**
     * Unlike createResource, it does not declare ResourceAlreadyExistsException.
     */
    Resource updateResource(AuroraAccessToken securityToken, final Resource resource, ResourceUpdateOptions options) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, CheckOutException, RepositoryServiceException;

    /**
     * Returns a ResourceDetailVO from the aurora id alone; the sdk-typed checkout has no matching
     * sdk checkin in this interface.
     */
    ResourceDetailVO checkin(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, CheckOutException, RepositoryServiceException;

    /**
     * Deletes the given resources from the repository.
     * @param securityToken
     * @param resourceId
     * @param options
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws ResourceNotFoundException
     * @throws IllegalOperationException
     * @throws RepositoryServiceException
     */
    void deleteResource(AuroraAccessToken securityToken, final List resourceId, final DeleteOptions options) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException;

    /**
     * Deletes the given resource from the repository.
     * @param securityToken
     * @param resourceId
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceNotFoundException
     * @throws ResourceLockedException
     * @throws SharingViolationException
     * @throws IllegalOperationException
     * @throws RepositoryServiceException
     */
    void deleteResource(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceNotFoundException, ResourceLockedException, SharingViolationException, IllegalOperationException, RepositoryServiceException;

    /**
     * The paths parameter is a raw ArrayList; it declares DeleteFailedException alongside the
     * usual lookup and lock exceptions.
     */
    void deleteAssociatedResource(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.SetId setId,  com.prilaro.aurora.common.objectid.ResourceId resourceId, ArrayList paths) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, DeleteFailedException, IllegalOperationException, RepositoryServiceException;

    /**
     * The boolean createRelationship is positional, so swapping it with another boolean compiles
     * unnoticed. Among the move and copy methods, only this one declares
     * SharingViolationException.
     */
    ResourceSummaryVO moveResource(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ResourceId sourceId, final com.prilaro.aurora.common.objectid.ResourceId targetId, final String newName, boolean createRelationship) throws InvalidAccessTokenException,
    AccessDeniedException, IllegalOperationException, ResourceLockedException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceParentNotFoundException, SharingViolationException, RepositoryServiceException;

    /**
     * Same shape as moveResource, but the boolean is cloneAll, and it adds CopyException and
     * CopyNotAllowedException.
     */
    ResourceSummaryVO copyResource(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ResourceId sourceId, final com.prilaro.aurora.common.objectid.ResourceId targetId, final String newName, boolean cloneAll) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceParentNotFoundException, CopyException, CopyNotAllowedException, RepositoryServiceException;

    /**
     * Declares InvalidArgumentException, a same-package type here, and does not declare
     * InvalidAccessTokenException.
     */
    void copyAssociatedResource(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.SetId setId, final com.prilaro.aurora.common.objectid.ResourceId parentId, final CopyResourceNode node) throws InvalidArgumentException, AccessDeniedException, ResourceLockedException, RepositoryServiceException, InvalidRelationshipException, CopyNotAllowedException, AssociatedCopyFailedException;

    /**
     * Two copyTree overloads exist. This four-argument one takes a raw List and returns a
     * ProcessId; the six-argument one returns an aurora ResourceId. Adding or dropping arguments
     * therefore changes the result type.
     */
    ProcessId copyTree(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.SetId setId, final com.prilaro.aurora.common.objectid.ResourceId	parentId, final List node) throws RepositoryServiceException;

    /**
     * Six-argument copyTree with CopyOptions. It declares IllegalOperationException and
     * CopyNotAllowedException, which the four-argument form does not.
     */
    com.prilaro.aurora.common.objectid.ResourceId copyTree(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.SetId setId, final com.prilaro.aurora.common.objectid.ResourceId sourceId,
            final com.prilaro.aurora.common.objectid.ResourceId targetId, final String newName, final CopyOptions options ) throws AccessDeniedException, IllegalOperationException, ResourceNotFoundException, ResourceLockedException, InvalidRelationshipException, CopyNotAllowedException, RepositoryServiceException;

    /**
     * Same id and name parameters as the six-argument copyTree but takes MoveOptions and returns
     * nothing.
     */
    void moveTree(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.SetId setId, final com.prilaro.aurora.common.objectid.ResourceId sourceId,
            final com.prilaro.aurora.common.objectid.ResourceId targetId, final String newName, final MoveOptions options) throws AccessDeniedException, IllegalOperationException, ResourceNotFoundException, ResourceLockedException, InvalidRelationshipException, RepositoryServiceException;

    /**
     * Raw ArrayList of history entries for one aurora ResourceId.
     */
    ArrayList versionHistory(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException;

    /**
     * Looks a label up by LabelId; the next overload looks it up by String name. Both declare
     * LabelNotFoundException.
     */
    LabelVO getLabel(AuroraAccessToken securityToken, LabelId labelId) throws InvalidAccessTokenException,
    LabelNotFoundException, RepositoryServiceException;

    /**
     * String-keyed lookup; a null argument would be ambiguous between this and the LabelId
     * overload, so cast it.
     */
    LabelVO getLabel(AuroraAccessToken securityToken, final String name) throws InvalidAccessTokenException,
    LabelNotFoundException, RepositoryServiceException;

    /**
     * No-argument listing; the overload below narrows it to one aurora ResourceId.
     */
    ArrayList getLabelList(AuroraAccessToken securityToken) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Resource-scoped label list, raw ArrayList.
     */
    ArrayList getLabelList(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Takes and returns a LabelVO and declares LabelNotFoundException.
     */
    LabelVO updateLabel(AuroraAccessToken securityToken, final LabelVO labelVO) throws InvalidAccessTokenException,
    LabelNotFoundException, RepositoryServiceException;

    /**
     * Takes a LabelId, not a LabelVO, unlike updateLabel.
     */
    void removeLabel(AuroraAccessToken securityToken, final LabelId labelId) throws InvalidAccessTokenException,
    LabelNotFoundException, RepositoryServiceException;

    /**
     * Declares LabelAlreadyExistsException even though updateExistingIfFound is offered, so
     * callers must still catch it when passing true.
     */
    LabelVO createLabel(AuroraAccessToken securityToken, final LabelVO labelVO, final boolean updateExistingIfFound) throws InvalidAccessTokenException,
    LabelAlreadyExistsException, RepositoryServiceException;

    /**
     * sdk SetId with a raw List of node ids; finalizeActiveLabel has an overload with the same two
     * extra parameters.
     */
    void applyActiveLabel(final AuroraAccessToken securityToken, final SetId setId, final List nodeIds) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Token-only overload; the three-argument one below adds a SetId and a node list.
     */
    void finalizeActiveLabel (final AuroraAccessToken securityToken) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Same extra parameters as applyActiveLabel.
     */
    void finalizeActiveLabel (final AuroraAccessToken securityToken, final SetId setId, final List nodeIds) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * LabelOptions drive the query; the result is a raw List.
     */
    List findLabeledResources(final AuroraAccessToken securityToken, LabelOptions options) throws InvalidAccessTokenException,
    RepositoryServiceException;

    /**
     * Declares SnapshotNotFoundException, whereas getResourceByLabel declares
     * LabelNotFoundException for the same id-and-label input.
     */
    ResourceSummaryVO getResourceSummaryByLabel(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, final LabelId labelId) throws InvalidAccessTokenException,
    ResourceNotFoundException, SnapshotNotFoundException, RepositoryServiceException;

    /**
     * Same parameter types as getResourceSummaryByLabel, but returns ResourceDetailVO.
     */
    ResourceDetailVO getResourceByLabel(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId) throws InvalidAccessTokenException,
    LabelNotFoundException, RepositoryServiceException;

    /**
     * Raw ArrayList result; declares SnapshotNotFoundException like getResourceSummaryByLabel.
     */
    ArrayList getAccessibleChildrenByLabel(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId) throws InvalidAccessTokenException,
    SnapshotNotFoundException, RepositoryServiceException;

    /**
     * Returns a ResourceVersionSummaryVO, a type no other method in this interface returns.
     */
    ResourceVersionSummaryVO getResourceWithLabels(AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ResourceId resourceId)
    throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException;

    /**
     * First of eight getAuditTrail overloads. Those with the resource id second return
     * ResourceLog; those with it last return ArrayList. This one takes two VersionIds;
     * getAuditTrail(t, id, v1, v2, opts) lands here, while getAuditTrail(t, id, v, true, opts)
     * lands on the boolean form further down.
     */
    ResourceLog getAuditTrail(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, final VersionId fromVersion, final VersionId toVersion, LogOptions options)
    throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
    RepositoryServiceException;

    /**
     * Date range with the resource id second, returning ResourceLog. The next overload takes the
     * same types in a different order and returns ArrayList, so argument order decides the result
     * type.
     */
    ResourceLog getAuditTrail(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, final Date startTime, final Date endTime, LogOptions options)
    throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
    RepositoryServiceException;

    /**
     * Same Date, Date, LogOptions and ResourceId types as the overload above, reordered with the
     * id last; returns a raw ArrayList.
     */
    ArrayList getAuditTrail(AuroraAccessToken securityToken, final Date startTime, final Date endTime, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId resourceId)
    throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
    RepositoryServiceException;

    /**
     * LabelId with a boolean fromStart; resource id last, raw ArrayList result.
     */
    ArrayList getAuditTrail(AuroraAccessToken securityToken, LabelId labelId, boolean fromStart, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId resourceId)
    throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
    RepositoryServiceException;

    /**
     * Adds an aurora SetId before the Date range of the id-last form.
     */
    ArrayList getAuditTrail(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.SetId setId, final Date startTime, final Date endTime, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId resourceId)
    throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
    RepositoryServiceException;

    /**
     * Adds an aurora SetId before the LabelId and fromStart form.
     */
    ArrayList getAuditTrail(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.SetId setId, LabelId labelId, boolean fromStart, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId resourceId)
    throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
    RepositoryServiceException;

    /**
     * Differs from the two-VersionId form only in its fourth parameter, a boolean
     * createNewAuditLog; see the example on the first overload.
     */
    ResourceLog getAuditTrail(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId, boolean createNewAuditLog, LogOptions options)
    throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
    RepositoryServiceException;

    /**
     * LogOptions come before the LabelId here, the reverse of the id-last label forms.
     */
    ResourceLog getAuditTrail(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, LogOptions options, LabelId labelId)
        throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
        RepositoryServiceException;

    /**
     * Date range and LogOptions only, with no resource id; returns a raw List.
     */
    List getLocksAuditTrail(AuroraAccessToken securityToken, final Date startTime, final Date endTime, LogOptions options) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * sdk SetId and a single Date; raw ArrayList result.
     */
    ArrayList getAssociationLogs(AuroraAccessToken securityToken, final SetId id, final Date calendarTime) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Takes the aurora ActorId; getMaxAclsForTypes takes a different ActorId type from the sdk
     * security package.
     */
    ResourceAclVO getACL(AuroraAccessToken securityToken, ActorId actor, com.prilaro.aurora.common.objectid.ResourceId resource) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * All ACLs for one aurora ResourceId; the next overload adds a String name.
     */
    ArrayList getACLs(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resource) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Name-qualified form of getACLs.
     */
    ArrayList getACLs(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resource, String name) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * AclListOptions only; the other getFolderACLs overload takes an aurora ResourceId and
     * FolderAclListOptions.
     */
    ArrayList getFolderACLs(AuroraAccessToken securityToken, AclListOptions options) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Uses sdk ResourceId for both id and parent and the sdk ContentTypeId; the boolean answer
     * means no not-found exception is declared.
     */
    boolean canCreate(AuroraAccessToken securityToken, ResourceId id, ResourceId parent, ContentTypeId contentTypeId) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Resource-scoped folder ACL listing with FolderAclListOptions.
     */
    ArrayList getFolderACLs(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resource, FolderAclListOptions options) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Three setPermissions overloads follow. Two raw ArrayLists select this one, one ArrayList
     * selects the next, and a ResourceAclVO selects the single-item form, chosen by static
     * argument type at compile time.
     */
    ArrayList setPermissions(AuroraAccessToken securityToken, ArrayList aclNames, ArrayList itemsToAdd) throws InvalidAccessTokenException, AccessDeniedException, InvalidPermissionException, ResourceAclNotFoundException, RepositoryServiceException;

    /**
     * Single-list form; aclNames is absent.
     */
    ArrayList setPermissions(AuroraAccessToken securityToken, ArrayList itemsToAdd) throws InvalidAccessTokenException, AccessDeniedException, InvalidPermissionException, ResourceAclNotFoundException, RepositoryServiceException;

    /**
     * Single ResourceAclVO in and out, same exceptions as the list forms.
     */
    ResourceAclVO setPermissions(AuroraAccessToken securityToken, ResourceAclVO itemToAdd) throws InvalidAccessTokenException, AccessDeniedException, InvalidPermissionException, ResourceAclNotFoundException, RepositoryServiceException;

    /**
     * Returns a boolean from a ResourceAclVO; it declares AccessDeniedException besides the
     * answer.
     */
    boolean checkACL(AuroraAccessToken securityToken, ResourceAclVO acl) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException;

    /**
     * Single-ACL removal; the overload below takes a raw ArrayList.
     */
    void removePermissions(AuroraAccessToken securityToken, ResourceAclVO acl) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException;

    /**
     * List form of removePermissions; a raw ArrayList statically typed as ArrayList selects it
     * over the ResourceAclVO form.
     */
    void removePermissions(AuroraAccessToken securityToken, ArrayList acls) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException;

    /**
     * permission is a plain int; the accepted values are not defined in this interface.
     */
    ArrayList getUsersWithAccess(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resource, int permission) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * int lockType, matching unlock; LockNotFoundException is declared for a missing lock.
     */
    ResourceLockVO getLock(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resource, int lockType) throws InvalidAccessTokenException,
    LockNotFoundException, RepositoryServiceException;

    /**
     * Raw ArrayList of every lock on one resource; ResourceNotFoundException is declared rather
     * than LockNotFoundException.
     */
    ArrayList getLocks(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resource) throws InvalidAccessTokenException,
    ResourceNotFoundException, RepositoryServiceException;

    /**
     * Takes an aurora SetId, a ResourceLockVO and a raw ArrayList of paths, and returns a
     * ResourceLockVO.
     */
    ResourceLockVO lockTree(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.SetId setId, final ResourceLockVO resourceLock, ArrayList paths) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException;

    /**
     * Takes a ResourceLockId named lockVoucher rather than a ResourceLockVO, and returns a raw
     * ArrayList.
     */
    ArrayList unlockTree(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.SetId setId, final ResourceLockId lockVoucher) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException;

    /**
     * The boolean onlyOwnedByUser is positional; declares no IllegalOperationException, unlike
     * unlockTree.
     */
    void removeAllTreeLocks(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId parentId, boolean onlyOwnedByUser) throws InvalidAccessTokenException,AccessDeniedException, ResourceNotFoundException,RepositoryServiceException;

    /**
     * ResourceLockVO in and out; declares both LockNotFoundException and ResourceLockedException.
     */
    ResourceLockVO updateLock(AuroraAccessToken securityToken, final ResourceLockVO resourceLock) throws InvalidAccessTokenException,
    AccessDeniedException, ResourceLockedException, ResourceNotFoundException, LockNotFoundException, IllegalOperationException, RepositoryServiceException;

    /**
     * The query-definition methods declare no InvalidAccessTokenException; lookups by id declare
     * QueryDefinitionNotFoundException.
     */
    QueryDefinition getQueryDefinition( final AuroraAccessToken securityToken, final QueryDefinitionId id ) throws QueryDefinitionNotFoundException, RepositoryServiceException;

    /**
     * Options-driven listing; the overload below takes only the token.
     */
    List getQueryDefinitions(final AuroraAccessToken securityToken, final QueryDefinitionListOptions queryDefinitionListOptions) throws RepositoryServiceException;

    /**
     * Unfiltered listing, raw List.
     */
    List getQueryDefinitions( final AuroraAccessToken securityToken) throws RepositoryServiceException;

    // Saves the Resource Query Definition and its properties.
    QueryDefinition saveQueryDefinition( final AuroraAccessToken securityToken, final QueryDefinition queryDefinition ) throws QueryDefinitionNotFoundException, RepositoryServiceException;

    /**
     * Adds a ProfileViewId and, with it, ObjectProfileNotFoundException and
     * InvalidProfileException beyond the two-argument save.
     */
    QueryDefinition saveQueryDefinition( final AuroraAccessToken securityToken, final QueryDefinition queryDefinition, final ProfileViewId profileViewId )throws QueryDefinitionNotFoundException, ObjectProfileNotFoundException, InvalidProfileException, RepositoryServiceException;


    // Deletes the Resource Query Definition with the given id.
    void deleteQueryDefinition( final AuroraAccessToken securityToken, final QueryDefinitionId id ) throws QueryDefinitionNotFoundException, RepositoryServiceException;


    // Map the given Query Definition to the given Object Profile View ID.
    void associateQueryDefinitionToProfileView( AuroraAccessToken securityToken, QueryDefinitionId queryId, ProfileViewId profileViewId ) throws QueryDefinitionNotFoundException, ObjectProfileNotFoundException, InvalidProfileException, RepositoryServiceException;


    // Unmap the given Query Definition to the given Object Profile View ID.
    void disassociateQueryDefinitionFromProfileView( AuroraAccessToken securityToken, QueryDefinitionId queryId, ProfileViewId profileViewId ) throws QueryDefinitionNotFoundException, ObjectProfileNotFoundException, InvalidProfileException, RepositoryServiceException;

    /**
     * SearchCriteria for this method and AdvancedSearchCriteria for the next; both return
     * SearchResultsVO and declare BadCriteriaException.
     */
    SearchResultsVO standardSearch(final AuroraAccessToken securityToken, final SearchCriteria criteria) throws InvalidAccessTokenException,
    BadCriteriaException, RepositoryServiceException;

    /**
     * Advanced form; propertyValueSearch takes the same criteria type plus a PropertyDefId.
     */
    SearchResultsVO advancedSearch(final AuroraAccessToken securityToken, final AdvancedSearchCriteria searchCriteria) throws InvalidAccessTokenException,
    BadCriteriaException, RepositoryServiceException;

    /**
     * Returns a raw ArrayList instead of SearchResultsVO.
     */
    ArrayList propertyValueSearch(final AuroraAccessToken securityToken, final AdvancedSearchCriteria searchCriteria, final PropertyDefId propertyDefId) throws InvalidAccessTokenException,
    BadCriteriaException, RepositoryServiceException;

    /**
     * The enumerate methods from here down return raw ArrayLists and declare only
     * RepositoryServiceException.
     */
    ArrayList enumerateMimeTypes(final AuroraAccessToken securityToken ) throws RepositoryServiceException;

    /**
     * Token-only enumeration.
     */
    ArrayList enumerateFileExtensions(final AuroraAccessToken securityToken ) throws RepositoryServiceException;

    /**
     * Token-only form; the next overload narrows it by AssetTypeId.
     */
    ArrayList enumerateContentTypes(final AuroraAccessToken securityToken ) throws RepositoryServiceException;

    /**
     * Asset-type-scoped content type enumeration.
     */
    ArrayList enumerateContentTypes(final AuroraAccessToken securityToken, final AssetTypeId assetTypeId ) throws RepositoryServiceException;

    /**
     * Raw ArrayList of resources for one AssetTypeId.
     */
    ArrayList getResourcesOfAssetType(final AuroraAccessToken securityToken, final AssetTypeId assetTypeId) throws RepositoryServiceException;

    /**
     * Returns an int count; countChildren is positional. The two-argument overload below omits it,
     * so the default it uses is decided by the implementation.
     */
    int getCountOfResourcesOfAssetType(final AuroraAccessToken securityToken, final AssetTypeId assetTypeId, final boolean countChildren) throws RepositoryServiceException;

    /**
     * Two-argument count overload.
     */
    int getCountOfResourcesOfAssetType(final AuroraAccessToken securityToken, final AssetTypeId assetTypeId ) throws RepositoryServiceException;

    /**
     * Returns a ContentTypeAssociationMap, but setContentTypeAssociations takes a raw ArrayList,
     * so the read and write types differ.
     */
    ContentTypeAssociationMap getContentTypeAssociations(AuroraAccessToken securityToken ) throws RepositoryServiceException;

    /**
     * Declares InvalidRelationshipException; the element type of cTypes is not checked.
     */
    void setContentTypeAssociations(AuroraAccessToken securityToken, ArrayList cTypes) throws InvalidRelationshipException, RepositoryServiceException;

    /**
     * Token-only enumeration.
     */
    ArrayList enumerateResourceTypes(final AuroraAccessToken securityToken) throws RepositoryServiceException;

    /**
     * Four enumerateBundleDefinitions overloads follow: aurora ResourceId, one ArrayList, two
     * ArrayLists, or none. A single ArrayList argument selects the name overload, not this one.
     */
    ArrayList enumerateBundleDefinitions(final AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId ) throws RepositoryServiceException;

    /**
     * One raw ArrayList named name selects this overload.
     */
    ArrayList enumerateBundleDefinitions(final AuroraAccessToken securityToken, ArrayList name ) throws RepositoryServiceException;

    /**
     * Two raw ArrayLists, resourceList and filterElements; both element types go unchecked.
     */
    ArrayList enumerateBundleDefinitions(final AuroraAccessToken securityToken, ArrayList resourceList, ArrayList filterElements) throws RepositoryServiceException;

    /**
     * Token-only form.
     */
    ArrayList enumerateBundleDefinitions(final AuroraAccessToken securityToken ) throws RepositoryServiceException;

    /**
     * Same token-only shape as getLabelList, but declares only RepositoryServiceException.
     */
    ArrayList enumerateLabels(final AuroraAccessToken securityToken ) throws RepositoryServiceException;

    /**
     * Token-only enumeration.
     */
    ArrayList enumerateAssetTypes(final AuroraAccessToken securityToken ) throws RepositoryServiceException;

    /**
     * Run a filtered query against the repository.
     * @param securityToken
     * @param query
     * @param filter
     * @return result set that matches specified query and filter
     * @throws FilteredQueryException
     * @throws RepositoryServiceException
     */
    ArrayList executeFilteredQuery(final AuroraAccessToken securityToken, String query, final RepositoryFilter filter) throws FilteredQueryException, RepositoryServiceException;

    /**
     * Creates a new StorageServer in the repository.
     * @param securityToken
     * @param location
     * @return the corresponding new server complete with Id assigned
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws RepositoryServiceException
     */
    StorageServerVO createStorageServer(AuroraAccessToken securityToken, final StorageServerVO location) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException;

    /**
     * Looks a server up by StorageServerId; no not-found exception is declared.
     */
    StorageServerVO getStorageServer( final AuroraAccessToken securityToken, final StorageServerId storageServerId ) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Keyed by a String name rather than an id.
     */
    StorageTypeVO getStorageType( final AuroraAccessToken securityToken, final String name ) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Returns nothing, unlike createStorageServer, which returns the created value object.
     */
    void updateStorageServer( final AuroraAccessToken securityToken, final StorageServerVO storageServerVO) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Takes an sdk HierarchyType and returns nothing.
     */
    void addHierarchyType( final AuroraAccessToken securityToken, final HierarchyType hierarchyType) throws RepositoryServiceException;

    /**
     * Raw List of hierarchy types.
     */
    List getHierarchyTypes( final AuroraAccessToken securityToken) throws RepositoryServiceException;

    /**
     * String-keyed; declares ObjectNotFoundException.
     */
    HierarchyType getHierarchyType( AuroraAccessToken securityToken, final String name ) throws ObjectNotFoundException, RepositoryServiceException;

    /**
     * Same String key and ObjectNotFoundException as getHierarchyType; returns a raw List.
     */
    List getHierarchyTypeRules( final AuroraAccessToken securityToken, final String name ) throws ObjectNotFoundException, RepositoryServiceException;

    /**
     * Returns an AssetTypeVO, while updateAssetType returns nothing.
     */
    AssetTypeVO addAssetType( final AuroraAccessToken securityToken, final AssetTypeVO type ) throws RepositoryServiceException;
    /**
     * Declares only RepositoryServiceException.
     */
    void updateAssetType( final AuroraAccessToken securityToken, final AssetTypeVO type ) throws RepositoryServiceException;
    /**
     * Takes an AssetTypeId named name; declares ObjectInUseException.
     */
    void deleteAssetType( final AuroraAccessToken securityToken, final AssetTypeId name ) throws ObjectInUseException, RepositoryServiceException;


    /**
     * Declares ContentTypeAlreadyExistException, spelled without the trailing s used by the other
     * already-exists exceptions.
     */
    void addContentType( final AuroraAccessToken securityToken, final ContentTypeVO type ) throws RepositoryServiceException, ContentTypeAlreadyExistException;
    /**
     * Declares only RepositoryServiceException.
     */
    void updateContentType( final AuroraAccessToken securityToken, final ContentTypeVO type ) throws RepositoryServiceException;
    /**
     * deleteContentType takes the aurora objectid ContentTypeId. The metadata queries further down
     * take com.prilaro.sdk.metadata.ContentTypeId, and an id of one type cannot be passed where
     * the other is expected.
     */
    void deleteContentType( final AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ContentTypeId id) throws RepositoryServiceException;

    /**
     * Declares InvalidProfileException and BundleDefAlreadyExistsException.
     */
    void addBundleDefinition( final AuroraAccessToken securityToken, final BundleDefinitionVO bundle) throws InvalidProfileException, BundleDefAlreadyExistsException, RepositoryServiceException;
    /**
     * Declares ObjectInUseException as well as InvalidProfileException.
     */
    void updateBundleDefinition( final AuroraAccessToken securityToken, final BundleDefinitionVO bundle) throws InvalidProfileException, ObjectInUseException, RepositoryServiceException ;
    /**
     * Varargs: a call with no PropertyDefinitionVO compiles and passes an empty array, and an
     * existing array can be passed directly.
     */
    void updatePropertyDefinitions( final AuroraAccessToken securityToken, final PropertyDefinitionVO... properties ) throws InvalidProfileException, ObjectInUseException, RepositoryServiceException;
    /**
     * Takes a BundleDefId; declares ObjectInUseException.
     */
    void deleteBundleDefinition( final AuroraAccessToken securityToken,  final BundleDefId bundleDef) throws ObjectInUseException, RepositoryServiceException;

    /**
     * sdk ObjectId, boolean answer.
     */
    boolean isObjectUsed(final AuroraAccessToken securityToken, ObjectId object) throws RepositoryServiceException;
    /**
     * operation is a plain int; the accepted values are not defined in this interface.
     */
    boolean isObjectOperationValid(final AuroraAccessToken securityToken, ObjectId object, int operation) throws RepositoryServiceException;
    /**
     * Takes and returns a ResourceRefVO; declares InvalidArgumentException.
     */
    ResourceRefVO addResourceReference(final AuroraAccessToken securityToken, final ResourceRefVO reference) throws InvalidArgumentException, RepositoryServiceException;
    /**
     * Deletion is keyed by an aurora ResourceId named reference, not by a ResourceRefVO.
     */
    void deleteResourceReference(final AuroraAccessToken securityToken, final com.prilaro.aurora.common.objectid.ResourceId reference) throws InvalidArgumentException, RepositoryServiceException;

    /**
     * A Date cut-off yields a PurgeJobId; PurgeKickoffFailedException is declared for the start
     * failing.
     */
    PurgeJobId purge( final AuroraAccessToken securityToken, final Date cutOffDate ) throws RepositoryServiceException, PurgeKickoffFailedException;
    /**
     * Takes the PurgeJobId from purge; declares PurgeJobNotFoundException and
     * PurgeManagerException.
     */
    PurgeJobStatus getPurgeJobStatus( final AuroraAccessToken securityToken, final PurgeJobId jobId) throws RepositoryServiceException, PurgeJobNotFoundException, PurgeManagerException;
    /**
     * Same id and exceptions as getPurgeJobStatus; returns a PurgeJobLog.
     */
    PurgeJobLog getPurgeJobLog( final AuroraAccessToken securityToken, final PurgeJobId jobId) throws RepositoryServiceException, PurgeJobNotFoundException, PurgeManagerException;

    /**
     * Token-only; returns the sdk DatabaseInfo.
     */
    DatabaseInfo getDatabaseInfo(final AuroraAccessToken securityToken) throws InvalidAccessTokenException, RepositoryServiceException;

    /**
     * Raw List, token only.
     */
    List getComputationHandlers( final AuroraAccessToken securityToken) throws RepositoryServiceException;
    /**
     * Raw List of dependencies.
     */
    List getDependencyList(AuroraAccessToken securityToken) throws RepositoryServiceException;
    /**
     * enabled is a boxed Boolean, so null compiles as well as true and false.
     */
    Dependency addDependency( final AuroraAccessToken securityToken, final Dependency dependency, final Boolean enabled) throws RepositoryServiceException ;
    /**
     * Same boxed Boolean; adds DependencyNotFoundException.
     */
    Dependency updateDependency( final AuroraAccessToken securityToken, final Dependency dependency, final Boolean enabled) throws RepositoryServiceException, DependencyNotFoundException;
    /**
     * Keyed by DependencyId; declares DependencyNotFoundException.
     */
    void deleteDependency( final AuroraAccessToken securityToken, final DependencyId depId) throws RepositoryServiceException, DependencyNotFoundException;

    /**
     * sdk HierarchyTypeId and two sdk ContentTypeIds with an int depth and a positional
     * onlyManyToMany flag; declares ContentTypeAssociationPathNotFoundException.
     */
    List getContentTypeAssociationPaths (AuroraAccessToken securityToken, HierarchyTypeId hierarchyTypeId, ContentTypeId fromType, ContentTypeId toType, final int depth, final boolean onlyManyToMany)
    throws ContentTypeAssociationPathNotFoundException, RepositoryServiceException;
 
    /**
     * Boolean answer for an aurora ResourceId; declares ResourceNotFoundException.
     */
    boolean isSystemGeneratedFolder(AuroraAccessToken securityToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws ResourceNotFoundException, RepositoryServiceException;

    /**
     * Same shape as getContentTypeAssociationPaths without toType, and without the path-not-found
     * exception.
     */
    List getRelatedContentTypes(AuroraAccessToken securityToken, HierarchyTypeId hierarchyTypeId, ContentTypeId fromType, final int depth, final boolean onlyManyToMany)
    throws RepositoryServiceException;

    /**
     * Token-only; raw List.
     */
    List getAccessibleContentTypes (final AuroraAccessToken securityToken)
        throws RepositoryServiceException;

	/**
	 * Two Strings in, sdk ResourceSummary out, not the ResourceSummaryVO used elsewhere.
	 */
	ResourceSummary getValidFolderInPath (final AuroraAccessToken securityToken, String systemName, String parentPath) throws RepositoryServiceException;

    /**
     * String-keyed lookup; the overload below takes an ArchiveSessionId, so a null argument needs
     * a cast.
     */
    ArchiveSession getArchiveSession( AuroraAccessToken securityToken, String name ) throws ObjectNotFoundException, RepositoryServiceException;

    /**
     * The ArchiveSessionId parameter is named jobId; declares ObjectNotFoundException.
     */
    ArchiveSession getArchiveSession( AuroraAccessToken securityToken, ArchiveSessionId jobId ) throws ObjectNotFoundException, RepositoryServiceException;

    /**
     * ArchiveOptions drive the listing; raw List result.
     */
    List getArchiveSessions(AuroraAccessToken securityToken, ArchiveOptions options) throws RepositoryServiceException;

    /**
     * Takes and returns an ArchiveSession.
     */
    ArchiveSession createArchiveSession( AuroraAccessToken securityToken, final ArchiveSession sessionVO) throws RepositoryServiceException;

    /**
     * Keyed by ArchiveSessionId with a String reason; declares ObjectNotFoundException.
     */
    void terminateArchiveSession( AuroraAccessToken securityToken, final ArchiveSessionId jobId, String reason) throws ObjectNotFoundException, RepositoryServiceException;

    /**
     * The archive methods take com.prilaro.sdk.repository.VersionId. Most other methods in this
     * interface, including the attachment methods, take the aurora objectid VersionId, and the two
     * are different types.
     */
    ArchiveResult archiveVersion( AuroraAccessToken securityToken, final ArchiveSessionId sessionId, final com.prilaro.sdk.repository.VersionId versionId, boolean force) throws ObjectNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException;

    /**
     * Takes the sdk VersionId like archiveVersion and returns a VersionStatus.
     */
    VersionStatus getVersionArchiveStatus ( AuroraAccessToken securityToken, final com.prilaro.sdk.repository.VersionId versionId) throws ResourceVersionNotFoundException, RepositoryServiceException;
      
    /**
     * Keyed by LargeTextPropertyId; returns a String.
     */
    String getLargeTextValue( AuroraAccessToken securityToken, final LargeTextPropertyId id ) throws RepositoryServiceException;

    /**
     * Keyed by EnumTypeId; returns an EnumTypeVO.
     */
    EnumTypeVO getEnumMetadataValue(AuroraAccessToken securityToken, EnumTypeId enumTypeId) throws RepositoryServiceException;

    /**
     * Determines if a given resource is an orphan
     * @param securityToken User credentials
     * @param resourceId - resource to check
     * @param includeParents - check all parent resources
     * @param setId
     * @return
     * @throws RepositoryServiceException
     */
    int getIsOrphan(AuroraAccessToken securityToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId,
			boolean includeParents,
			LabelId setId) throws RepositoryServiceException;

    /**
     * maxResults is a boxed Integer, so the type also admits null. The user id here is
     * com.prilaro.sdk.security.ActorId, not the aurora objectid ActorId taken by getACL. Both
     * contentTypeIds and excludedContentTypeIds are typed lists of the sdk ContentTypeId.
     */
    Map<ContentTypeId, ContentTypeMaxAcl> getMaxAclsForTypes(AuroraAccessToken securityToken
	    , com.prilaro.sdk.security.ActorId userId, List<ContentTypeId> contentTypeIds
	    , boolean includeExternalAcls, boolean includeInheritedAcls, List<ContentTypeId> excludedContentTypeIds
	    , Integer maxResults) throws RepositoryServiceException;
    
    /**
     * Takes the aurora VersionId and a java.io.File; returns nothing.
     */
    void checkinAttachment(AuroraAccessToken securityToken, VersionId resourceVersionId, File file) throws RepositoryServiceException;
    
    /**
     * Same aurora VersionId key as checkinAttachment; returns a File.
     */
    File getAttachment(AuroraAccessToken securityToken, VersionId resourceVersionId) throws RepositoryServiceException;
    
    /**
     * Returns the SubResources for the specified Resource.
     * @param securityToken
     * @param resourceId
     * @return
     * @throws RepositoryServiceException
     */
    Collection<AbstractSubResource> getSubResourcesFor(AuroraAccessToken securityToken, ResourceId resourceId)  throws RepositoryServiceException, ResourceNotFoundException, AccessDeniedException, InvalidAccessTokenException, ResourceLockedException;
    
    /**
     * Returns the ResourceId of the primary Parent for the specified Resource ID
     * @param securityToken
     * @param resourceId
     * @return
     * @throws RepositoryServiceException
     */
    com.prilaro.aurora.common.objectid.ResourceId getPrimaryParentId(AuroraAccessToken securityToken, ResourceId resourceId)  throws RepositoryServiceException;
}

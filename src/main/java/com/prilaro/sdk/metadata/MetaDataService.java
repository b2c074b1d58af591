package com.prilaro.sdk.metadata;

import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.clientapi.metadata.AssetTypeExistsException;
import com.prilaro.aurora.clientapi.metadata.BundleDefinitionExistsException;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClientImpl;
import com.prilaro.aurora.clientapi.metadata.MetadataException;
import com.prilaro.aurora.common.AuroraConstants;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.FileExtensionVO;
import com.prilaro.aurora.common.valueobject.MimeTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.common.ObjectInUseException;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.resource.ContentTypeAlreadyExistException;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileCache;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.common.CategoryId;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.common.OPTransaction;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.ObjectNotFoundException;
import com.prilaro.sdk.common.TypeId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinition;
import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinitionCache;
import com.prilaro.sdk.metadata.dependency.ControllerId;
import com.prilaro.sdk.metadata.dependency.Dependency;
import com.prilaro.sdk.metadata.dependency.DependencyCache;
import com.prilaro.sdk.metadata.dependency.DependencyId;
import com.prilaro.sdk.metadata.dependency.DependencyNotFoundException;
import com.prilaro.sdk.repository.computation.ComputationHandlerDefinitionNotFoundException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The MetaDataService class provides the service that supports the 
 * lifecycle management of all metadata types. All methods that affect the 
 * metadata should be executed using this service.
 */
public class MetaDataService extends AbstractOpenpagesService
{
    private static final long serialVersionUID = -2177704319026643246L;
    /**
     * Null until the first connect(). connect() uses it to decide whether setup still has to run.
     */
    private MetadataClient metadataClient;
    /**
     * Set in the same step as metadataClient. Hierarchy, association, counter, dependency and
     * property definition calls go to it directly.
     */
    private IRepositoryServiceDelegate repositoryService;
    
    // Holds list of accessible content types for the current user.
    private List<ContentTypeId> accessibleContentTypes = new ArrayList<>();

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructor to get a new MetaDataService instance.
     * 
     * @param session
     *            The session that was used to create this service.
     * @param autoConnect
     *            Whether the service connects immediately on construction.
     */
    public MetaDataService(OpenpagesSession session, boolean autoConnect)
        throws OpenpagesSessionException, OpenpagesServiceException
    {
        super(session, autoConnect);
        try {
            // With autoConnect false, nothing of this class is set up here. Every public method
            // calls connect() first, so setup happens on the first call instead.
            if (autoConnect) {
                connect();
            }
        }
        catch (OpenpagesServiceException ex) {
            throw ex;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public methods
    ///////////////////////////////////////////////////////////////////////////

    /*
     * @see com.prilaro.sdk.AbstractOpenpagesService#connect()
     */
    protected void connect() throws OpenpagesSessionException, OpenpagesServiceException
    {
        super.connect();

        try {
            // metadataClient doubles as the set-up-once flag. The clients and the accessible
            // content type list are built on the first call only; later calls do only
            // super.connect().
            if (metadataClient == null) {
                metadataClient = getAuroraSession().getMetadataClientInstance();
                // The repository service is reached only through MetadataClientImpl. A session
                // returning another MetadataClient implementation fails here with
                // ClassCastException, which is reported as the generic error.
                repositoryService = 
                        ((MetadataClientImpl)metadataClient).getRepositoryService();
                // Cache the list of accessible content types on initial connection.
                List<ContentType> contentTypes = repositoryService.getAccessibleContentTypes();
                // The list reflects the user's access at the first connect and is not reloaded for
                // the life of this instance. hasAccessToContentType reads only this list.
                for (ContentType ct : contentTypes) {
                    accessibleContentTypes.add(ct.getContentTypeId());
                }
            }
        }
        catch (Exception e) {
            // Any failure during setup, including the cast above, becomes error -24 with the
            // original exception as cause. The setup state is reset so the next call retries it.
            metadataClient = null;
            repositoryService = null;
            accessibleContentTypes.clear();
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /*
     * @see com.prilaro.sdk.AbstractOpenpagesService#getName()
     */
    public String getName()
    {
        return "RepositoryService";
    }

    /*
     * @see com.prilaro.sdk.AbstractOpenpagesService#getDescription()
     */
    public String getDescription()
    {
        return "Service that supports the lifecycle management of all metadata types";
    }

    /**
     * Adds a ContentType with the specified name to the repository. Fails and 
     * throws an Exception if a ContentType already exists with the specified
     * name.
     * 
     * After successfully returning, the newly created ContentType 
     * is returned by calling <code>getContentType(name)</code>.
     * 
     * @param contentType 
     * @return ContentType
     * 
     * @throws ContentTypeExistsException 
     *  Thrown if a ContentType with the specified name already exists.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * 
     * @see #addFileType(FileType)
     */
    public ContentType addContentType(ContentType contentType) 
            throws ContentTypeExistsException, OpenpagesSessionException, OpenpagesServiceException {

        if (contentType == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE);
        }

        connect();
        try {

            // The SDK ContentType maps to the aurora AssetType, while the SDK FileType maps to the
            // aurora ContentType. The id and VO families must not be mixed.
            AssetTypeVO assetTypeVO = contentType.getAssetTypeVO();

            // this adds to the database
            metadataClient.addAssetType(assetTypeVO);

            // get the ContentType that was just added
            return getContentType(assetTypeVO.getName());
        }
        catch (AssetTypeExistsException e) {
            // Only a duplicate name is reported as ContentTypeExistsException. Any other failure,
            // including a not-found on the re-read by name, becomes the generic error.
            throw new ContentTypeExistsException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ContentTypeExistsException.DEFAULT), 
                    null, e, contentType);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Updates a ContentType that is already in the repository. This is a helper
     * method that builds the AssetTypeVO from the ContentType
     * and stores the modifications.
     *
     * After successfully returning, the updated ContentType is returned by
     * calling <code>getContentType(name)</code>.
     * 
     * @param contentType 
     * @return ContentType
     * 
     * @throws ContentTypeNotFoundException 
     *  Thrown if the object id of the input ContentType to update is not found.
     * @throws IllegalOperationException 
     *  Thrown if modification to ContentType is not allowed.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * 
     * @see #addContentType(ContentType)
     */
    public ContentType updateContentType(ContentType contentType) 
            throws ContentTypeNotFoundException, IllegalOperationException, 
                OpenpagesSessionException, OpenpagesServiceException {

        if (contentType == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE);
        }
        // Unlike addContentType, the id is required here because the pre-update cached state is
        // looked up by it.
        if (contentType.getContentTypeId() == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }

        connect();
        try {
            // Construct a new assetTypeVO
            AssetTypeVO assetTypeVO = contentType.getAssetTypeVO();

            // keep the cached state to compare bundle associations after the update
            ContentType cachedCT = MetadataCache.getContentType(contentType.getContentTypeId());
            // this modifies the contentType in the database
            metadataClient.updateAssetType(assetTypeVO);

            // If a previously associated bundle was removed, refresh the object profile cache.
            if( assetTypeVO.getChangedProperties().containsKey( "bundleDefIds" ) )
            {
                // The new bundle list comes from the VO's changed properties. The loop checks
                // whether every bundle type of the pre-update cached ContentType is still in it.
                // cachedCT is read before updateAssetType so it holds the associations as they
                // were before this call.
                List bundleDefIds = (List)assetTypeVO.getChangedProperties().get("bundleDefIds");
                for( BundleType bType : (List<BundleType>)cachedCT.getBundleTypes() )
                {
                    if( ! bundleDefIds.contains( bType.getBundleTypeId() ) )
                    {
                        // One missing bundle type is enough: the full object profile cache is
                        // refreshed once and the loop stops. Adding bundles without removing any
                        // does not trigger a refresh.
                        ObjectProfileCache.refreshFullCache(true);
                        break;
                    }
                }
            }
            
            // Returns the ContentType looked up from the cache by the VO's name, not the argument
            // object.
            return getContentType(assetTypeVO.getName());
        }
        catch (Exception e) {
            // Runs before wrapping so that an object-in-use error inside e is reworded to name the
            // bundle type. Every failure is then thrown as the generic -24 error, so the not-found
            // and illegal-operation exceptions in the throws clause are not raised from this
            // catch.
            handleKnownExceptions(e);
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Helper method to scan the cause chain for known errors such as PE-1227 : Object in use error.
     * When found, the parameters of the object in use error are replaced with the bundle type name.
     * 
     * @param exception
     */
    private void handleKnownExceptions( Exception exception )
    {
        // Rewrites the message parameters of an ObjectInUseException found in the cause chain and
        // returns nothing, so the caller must still throw its own wrapper afterwards. A null
        // argument is simply ignored.
        if( exception == null )
            return;
        
        PersistenceException persistenceException = null;
        ObjectInUseException objectInUseException = null;

        // The walk starts at the cause, not at the exception itself, so an ObjectInUseException
        // passed in directly is not considered.
        Throwable itCause = exception.getCause();
        if( itCause == null )
        {
            // Some AuroraExceptions keep their cause in getOriginalCause instead of getCause. The
            // same fallback is applied to every link below, so both kinds of chain are followed.
            if( exception instanceof AuroraException )
            {
                AuroraException ae = (AuroraException)exception;
                itCause = ae.getOriginalCause();
            }
        }
        
        while( itCause != null )
        {
            if( itCause instanceof ObjectInUseException )
            {
                // Only the first, outermost exception of each kind is kept; deeper ones of the
                // same kind are ignored.
                if( objectInUseException == null )
                {
                    objectInUseException = (ObjectInUseException)itCause;
                }
            }
            else if( itCause instanceof PersistenceException )
            {
                if( persistenceException == null )
                {
                    persistenceException = (PersistenceException)itCause;
                }
            }
            
            // The walk stops as soon as both have been seen. Otherwise it ends at a link that has
            // neither a cause nor an original cause.
            if( objectInUseException != null && persistenceException != null )
                break;
            
            Throwable next = itCause.getCause();
            if( next == null )
            {
                if( itCause instanceof AuroraException )
                {
                    AuroraException ae = (AuroraException)itCause;
                    next = ae.getOriginalCause();
                }
            }
            
            itCause = next;
        }
        
        // Both must sit in the same chain, and the persistence exception must carry code -1227. In
        // every other case the exception is left as it was.
        if( objectInUseException != null && persistenceException != null)
        {
            if( persistenceException.getExceptionCode() == IllegalOperationException.BUNDLE_TYPE_IN_USE_OBJECT )
            {
                // the first parameter holds the id of the bundle type in use
                @SuppressWarnings("unchecked")
                List<Object> originalParameters = (List<Object>)objectInUseException.getParameters();
                Object e0 = null;
                BundleTypeId id = null;
                String bundleTypeName = null;
                
                // The id may arrive as an Integer or as a numeric String. For example, "42" gives
                // BundleTypeId 42. Any other type, an empty list, or a string that does not parse,
                // such as "12a", leaves id null and the parameters unchanged.
                if( originalParameters != null && originalParameters.size() > 0)
                {
                    e0 = originalParameters.get(0);
                    if( e0 instanceof Integer )
                    {
                        id = new BundleTypeId( ((Integer)e0).intValue() );
                    }
                    else if( e0 instanceof String )
                    {
                        try {
                            id = new BundleTypeId( Integer.parseInt( (String)e0 ) );
                        }
                        catch(NumberFormatException nfe)
                        {
                            // ignore
                        }
                    }
                }

                // resolve with the cache only.
                if( id != null )
                {
                    // Lookup failures are swallowed so that resolving the name can never replace
                    // the error the caller is about to throw.
                    try {
                        BundleType bundleType = getBundleType(id);
                        if( bundleType != null )
                        {
                            bundleTypeName = bundleType.getName();
                        }
                    }
                    catch(Exception e)
                    {
                        // ignore
                    }
                }
                
                // resolve to name message if and only if the bundle type name is resolved correctly.
                if( bundleTypeName != null )
                {
                    // Replaces the whole parameter list with one entry, the bundle type name, so
                    // any other original parameters are dropped. The exception is changed in
                    // place, so the wrapper the caller throws carries the new text in its cause
                    // chain.
                    List<String> parameters = new ArrayList<String>();
                    parameters.add(bundleTypeName);
                    objectInUseException.setParameters(parameters);    
                }
            }
        }
    }
    /**
     * Deletes a ContentType from the repository. To update an existing
     * ContentType and still maintain its objectId use updateContentType().
     *
     * After successfully returning, the association and object profile caches
     * are refreshed.
     *  
     * @param contentTypeId
     * The id uniquely identifies a ContentType.
     * <p>
     *
     * @throws ContentTypeNotFoundException 
     *  Thrown if ContentType with the specified ObjectId is not be found.
     * @throws IllegalOperationException 
     *  Thrown if insufficient permission - or lock status.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public void deleteContentType(ContentTypeId contentTypeId)
            throws ContentTypeNotFoundException, IllegalOperationException,
                OpenpagesSessionException, OpenpagesServiceException {

        if (contentTypeId == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }

        connect();
        try {
            AssetTypeId assetTypeId = ObjectIdMapper.getVOAssetTypeId(contentTypeId);            
            // The caches below are refreshed only after the delete returns. A failed delete leaves
            // them untouched, and every failure becomes the generic error.
            metadataClient.deleteAssetType(assetTypeId);

            // Refresh all the caches that were dependent on the ctId deleted.
            // Refresh association cache
            ContentTypeAssociationCache.refresh();

            // Refresh ObjectProfileCache
            ObjectProfileCache.refreshFullCache(true);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Adds a FileType to the repository.
     * 
     * @param fileType 
     *  FileType to add to the repository.
     * @return FileType
     *  The newly created FileType.
     * @throws FileTypeExistsException
     *  If a FileType already exists with the same name.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public FileType addFileType(FileType fileType)
            throws FileTypeExistsException, OpenpagesSessionException,
            OpenpagesServiceException {

        if (fileType == null) {
            throwNullArgError(NullArgumentException.FILE_TYPE_ID);
        }

        connect();
        try {
            // get the ContentTypeVO for the FileType.
            ContentTypeVO contentTypeVO = fileType.getContentTypeVO();
            metadataClient.addContentType(contentTypeVO);
            return getFileType(contentTypeVO.getName());
        }
        catch (ContentTypeAlreadyExistException e) {
            throw new FileTypeExistsException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-1102), 
                    e.getErrorNumber(), e.getParameters(), e);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Updates an existing FileType.
     *
     * @param fileType
     *  FileType to update.
     * @return FileType
     *  Updated FileType.
     * @throws FileTypeExistsException
     *  If a FileType exists with the same name.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public FileType updateFileType(FileType fileType)
            throws FileTypeExistsException, OpenpagesSessionException,
            OpenpagesServiceException {

        if (fileType == null) {
            throwNullArgError(NullArgumentException.FILE_TYPE_ID);
        }

        connect();
        try {
            // get the ContentTypeVO for the FileType.
            ContentTypeVO contentTypeVO = fileType.getContentTypeVO();
            metadataClient.updateContentType(contentTypeVO);
            return getFileType(contentTypeVO.getName());
        }
        catch (ContentTypeAlreadyExistException e) {
            throw new FileTypeExistsException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-1102), 
                    e.getErrorNumber(), e.getParameters(), e);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }

    }

    /**
     * Deletes a FileType from the repository.
     *
     * @param fileTypeId
     *  Uniquely identifies the FileType to delete. 
     * @throws FileTypeNotFoundException
     *  Thrown if a FileType is not found with the objectId used to id it.
     * <p>
     * @throws IllegalOperationException
     *  Thrown if this <code>FileType</code> may not be deleted.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public void deleteFileType(FileTypeId fileTypeId)
            throws FileTypeNotFoundException, IllegalOperationException,
            OpenpagesSessionException, OpenpagesServiceException {

        if (fileTypeId == null) {
            throwNullArgError(NullArgumentException.FILE_TYPE_ID);
        }

        connect();
        try {
            // Fully qualified because this package has its own ContentTypeId.
            com.prilaro.aurora.common.objectid.ContentTypeId contentTypeId = 
                ObjectIdMapper.getVOContentTypeId(fileTypeId);
            metadataClient.deleteContentType(contentTypeId);
        }
        catch (com.prilaro.aurora.service.repository.resource.ContentTypeNotFoundException e) {
            // The message comes from the aurora exception's own code rather than a fixed one, and
            // its number and parameters are kept.
            throw new FileTypeNotFoundException(getAuroraSession().getAccessToken(),
                    getErrorMessage(e.getErrorCode()), e.getErrorNumber(),
                    e.getParameters(), e);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves the next counter value for an AssetType. This is a value from 
     * the object counter sequence that is used to assign object identifiers
     * to assets of the supplied AssetType.
     * 
     * @param contentTypeId 
     *  The id of the ContentType to assign the counter value.
     * @return int
     *  The next counter value.
     * @throws OpenpagesServiceException
     *  If any other error occurs.
     */
    public int getNextCounter(ContentTypeId contentTypeId)
        throws OpenpagesServiceException, OpenpagesSessionException {

        if (contentTypeId == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }
        // Mapped before connect() and outside the try, so an exception from the mapping reaches
        // the caller unwrapped.
        AssetTypeId assetTypeId = ObjectIdMapper.getVOAssetTypeId(contentTypeId);
        connect();
        int counter;
        try {
            counter = repositoryService.getNextCounter(assetTypeId);
        }
        catch (Exception exception) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, exception);
        }
        return counter;
    }

    /** 
     * Retrieves a list of all the ContentTypes available in the repository.
     * <p>
     * @return ArrayList 
     *  Collection of ContentType objects.
     *  
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public ArrayList getContentTypeList()
            throws OpenpagesSessionException, OpenpagesServiceException, CacheException  {

        connect();
        try {
            // Cast to ArrayList. If the cache returns another List type, the ClassCastException is
            // reported as the generic error.
            return (ArrayList)MetadataCache.ContentTypeCache.getContentTypes();
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves the ContentTypeSummary definition.
     * 
     * @param name
     *  The name of the ContentType to retrieve.
     * <p>
     * ContentType names are unique across all types.
     * <p>
     * @return ContentTypeSummary
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws ContentTypeNotFoundException
     */
    public ContentTypeSummary getContentTypeSummary(String name)
            throws OpenpagesSessionException, OpenpagesServiceException,
            CacheException, ContentTypeNotFoundException  {

        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            ContentTypeSummary ct = MetadataCache.ContentTypeCache.getContentTypeSummary(name);
            if (ct == null) {
                throw new ContentTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(ContentTypeNotFoundException.DEFAULT), null, null, name);
            }
            return ct;
        }
        catch (ContentTypeNotFoundException cnfe) {
            // Rethrown unchanged so the catch-all below does not turn not-found into the generic
            // error.
            throw cnfe;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves the ContentType Summary definition.
     * <p>
     * 
     * @param id
     *  The id that uniquely identifies the ContentType to be retrieved.
     * 
     * @return ContentTypeSummary
     * 
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws ContentTypeNotFoundException
     */
    public ContentTypeSummary getContentTypeSummary(ContentTypeId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
            CacheException, ContentTypeNotFoundException  {

        if (id == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }

        connect();
        try {
            ContentTypeSummary ct = MetadataCache.ContentTypeCache.getContentTypeSummary(id);
            if (ct == null) {
                throw new ContentTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(ContentTypeNotFoundException.DEFAULT), null, null, id);
            }
            return ct;
        }
        catch (ContentTypeNotFoundException cnfe) {
            throw cnfe;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }
    
    /**
     * Retrieves the name of the ContentType associated with the supplied ObjectId. 
     * <p>
     *
     * @param id
     *  The ObjectId for which to retrieve the name.
     * <p>
     * @return String
     *  The name associated with the ObjectId.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     * @throws ContentTypeNotFoundException
     */
    public String getContentTypeNameForId(ContentTypeId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
            CacheException, ContentTypeNotFoundException  {

        if (id == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }

        connect();
        try {
            // Asks the metadata client rather than MetadataCache, unlike the other content type
            // getters. A null name means not found.
            String name = metadataClient.getAssetTypeNameForId(
                    ObjectIdMapper.getVOAssetTypeId(id));
            
            if (name == null) {
                throw new ContentTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(ContentTypeNotFoundException.DEFAULT), null, null, id);
            }
            return name;
        }
        catch (ContentTypeNotFoundException cnfe) {
            throw cnfe;
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            // Translated into the SDK CacheException, keeping code, number and parameters.
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves the ContentType definition.
     * 
     * @param name 
     *  Name of the ContentType to retrieve.
     * <p>
     * ContentType names are unique across all types.
     * <p>
     * @return ContentType
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws ContentTypeNotFoundException
     */
    public ContentType getContentType(String name)
            throws OpenpagesSessionException, OpenpagesServiceException,
            CacheException, ContentTypeNotFoundException  {

        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            ContentType ct = MetadataCache.ContentTypeCache.getContentType(name);
            if (ct == null) {
                throw new ContentTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(ContentTypeNotFoundException.DEFAULT), null, null, name);
            }
            return ct;
        }
        catch (ContentTypeNotFoundException cnfe) {
            throw cnfe;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

     /**
     * Retrieves the ContentTypeId. 
     * 
     * @param name 
     *  Name of the ContentType to retrieve.
     * <p>
     * ContentType names are unique across all types.
     * <p>
     * @return ContentTypeId
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws ContentTypeNotFoundException
     */
    public ContentTypeId getContentTypeId(String name)
            throws OpenpagesSessionException, OpenpagesServiceException,
            CacheException, ContentTypeNotFoundException  {

        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            // getContentType throws not-found instead of returning null, so ct is non-null here.
            ContentType ct = getContentType(name);
            return ct.getContentTypeId();
        }
        catch (ContentTypeNotFoundException cnfe) {
            throw cnfe;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves the count of files of type contentTypeId. 
     * 
     * @param contentTypeId 
     *  Unique ID of the ContentType.
     *
     * @return int
     *  The count of files of contentType.
     * @throws IllegalOperationException
     *  Thrown if an illegal operation was attempted.
     * @throws ContentTypeNotFoundException
     *  If not ContentType with the corresponding id is found.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public int getCountOfFilesWithContentType(ContentTypeId contentTypeId)
            throws ContentTypeNotFoundException, IllegalOperationException,
            OpenpagesSessionException, OpenpagesServiceException {

        if (contentTypeId == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }

        connect();
        try {
            AssetTypeId assetTypeId = ObjectIdMapper.getVOAssetTypeId(contentTypeId);
            return metadataClient.getCountOfFilesWithAssetType(assetTypeId);
        }
        catch (Exception exception) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                        getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, exception);
        }
    }

    /**
     * Retrieves the ContentType definition.
     * <p>
     * 
     * @param id
     *  The id that uniquely identifies the ContentType to be retrieved.
     * <p>
     * @return ContentType
     * <p>
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws ContentTypeNotFoundException
     */
    public ContentType getContentType(ContentTypeId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
            CacheException, ContentTypeNotFoundException  {

        if (id == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }

        connect();
        try {
            ContentType ct = MetadataCache.ContentTypeCache.getContentType(id);
            if (ct == null) {
                throw new ContentTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(ContentTypeNotFoundException.DEFAULT), null, null, id);
            }
            return ct;
        }
        catch (ContentTypeNotFoundException cnfe) {
            throw cnfe;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

     /**
     * Adds a new HierarchyType to the repository.
     * 
     * @param hierarchyType
     *  This represents the HierarchyType to be added.
     * <p>
     * @throws ContentTypeAssociationExistsException 
     *  If the content type association already exists.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public void addHierarchyType(HierarchyType hierarchyType)
        throws OpenpagesSessionException, OpenpagesServiceException,
                ContentTypeAssociationExistsException {

        if (hierarchyType == null) {
            throwNullArgError(NullArgumentException.HIERARCHY_TYPE);
        }

        connect();
        try {
             // The SDK object goes to the repository service as it is. Every failure, a duplicate
             // included, becomes the generic error.
             repositoryService.addHierarchyType(hierarchyType);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }

    }

    /**
     * Retrieves a list of HierarchyType objects. 
     * 
     * @return List of HierarchyType
     *  Collection of HierarchyType objects.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public List getHierarchyTypes() throws OpenpagesSessionException, OpenpagesServiceException {

        connect();
        try {
            return repositoryService.getHierarchyTypes();
        }
        catch (Exception e) {
                throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }

    }

    /**
     * Retrieves a HierarchyType from the repository. 
     * 
     * @param name 
     *  Name of the HierarchyType to retrieve.
     * <p>
     * @return HierarchyType
     *  HierarchyType object.
     * <p>
     * @throws ObjectNotFoundException 
     *  If the requested AuroraObject was not found.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public HierarchyType getHierarchyType(String name) throws
            ObjectNotFoundException, OpenpagesSessionException,
            OpenpagesServiceException {

        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            return repositoryService.getHierarchyType(name);
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException e) {
            // Mapped to the SDK ObjectNotFoundException with no message or cause; the aurora
            // details are not carried over.
            throw new com.prilaro.sdk.common.ObjectNotFoundException();
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves a list of HierarchyTypeRules corresponding to a given HierarchyType.
     * 
     * @param name 
     *  Name of the HierarchyType whose HierarchyTypeRules are to be retrieved.
     * <p>
     * @return List of HierarchyTypeRule
     *  List of HierarchyTypeRules.
     * <p>
     * @throws ObjectNotFoundException 
     *  If the requested AuroraObject was not found.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public List getHierarchyTypeRules(String name) throws
            ObjectNotFoundException, OpenpagesSessionException,
            OpenpagesServiceException {

        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            return repositoryService.getHierarchyTypeRules(name);
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException e) {
            throw new com.prilaro.sdk.common.ObjectNotFoundException();
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }

    }

    /**
     * Retrieves the mapping for each ContentType id to the collection of 
     * ContentTypeAssociations.
     * @return ContentTypeAssociationMap
     *  The ContentTypeAssociationMap.
     *  
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public ContentTypeAssociationMap getContentTypeAssociations()
            throws OpenpagesSessionException, OpenpagesServiceException {

        connect();
        try {
            return ContentTypeAssociationCache.getAllRelations();
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Deletes a collection of ContentType(s) from the repository.
     * 
     * @param contentTypeIds
     *  ArrayList of ContentTypeIds to delete.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws IllegalOperationException 
     *  Thrown if insufficient permission - or lock status.
     */
    public void deleteContentTypes(ArrayList contentTypeIds)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   IllegalOperationException {

        if (contentTypeIds == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }

        // do not call the backend
        if (contentTypeIds.size() == 0) {
            // An empty list returns before connect(), so no connection is made and no cache is
            // refreshed.
            return;
        }

        connect();
        try {

            // map to the list of AssetTypeIds
            ArrayList assetTypeIds = ObjectIdMapper.getVOAssetTypeIds(contentTypeIds);

            // The caches below are refreshed only after the whole list was deleted without error.
            // A failed call leaves them as they were.
            metadataClient.deleteAssetTypes(assetTypeIds);

            // Refresh all the caches that were dependent on the ctId deleted.
            // Refresh association cache
            ContentTypeAssociationCache.refresh();
            
            // Refresh ObjectProfileCache
            ObjectProfileCache.refreshFullCache(true);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Stores the contentTypeAssociations in the repository and refreshes
     * the association cache.
     * 
     * @param contentTypeAssociations
     *  ArrayList of ContentTypeAssociations to create.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public void setContentTypeAssociations(ArrayList contentTypeAssociations)
            throws OpenpagesSessionException, OpenpagesServiceException
            {

        if (contentTypeAssociations == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ASSOCIATIONS);
        }

        // do not call the backend.
        if (contentTypeAssociations.size() == 0) {
            // An empty list returns before connect(), so neither the repository nor the
            // association cache is touched.
            return;
        }

        connect();
        try {

            repositoryService.setContentTypeAssociations(contentTypeAssociations);
            
            // refresh the association cache
            ContentTypeAssociationCache.refresh();
        }
        catch (InvalidRelationshipException iaEx) {
            // Keeps the aurora error code and number so the caller sees the specific relationship
            // error instead of -24.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(iaEx.getErrorCode()), iaEx.getErrorNumber(), iaEx);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                   getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves the associated BundleTypes for a ContentType.
     * 
     * @param id 
     *  Id of the ContentType for whom to retrieve the BundleTypes.
     *  
     * @return ArrayList
     *  Collection of associated BundleTypes.
     *  
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public ArrayList getAssociatedBundleTypeList(ContentTypeId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   CacheException, ContentTypeNotFoundException {

        if (id == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }

        connect();
        try {
            ContentType ct = getContentType(id);
            
            return ct.getBundleTypes();
        }
        catch (ContentTypeNotFoundException cnfe) {
            throw cnfe;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves the associated BundleTypeIds for a ContentType.
     * 
     * @param id 
     *  Id of the ContentType for whom to retrieve the BundleTypeIds.
     *  
     * @return List
     *  Collection of associated BundleTypeIds.
     *  
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public List getAssociatedBundleTypeIdList(ContentTypeId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   CacheException, ContentTypeNotFoundException {

        if (id == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }
        
        connect();
        try
        {
            // Get bundle definition IDs from AssetType VO.
            AssetTypeVO assetTypeVO = metadataClient.getAssetType(ObjectIdMapper.getVOAssetTypeId(id));
            
            if (assetTypeVO == null) {
                throw new ContentTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(ContentTypeNotFoundException.DEFAULT), null, null, id);
            }
            // Read from the metadata client rather than MetadataCache. The ids are converted one
            // by one in list order, and an asset type without bundles gives an empty list.
            List bdefIds = assetTypeVO.getBundleDefIds();
            
            // Now we need to convert to BundleType IDs.
            List idList = new ArrayList();
            for (int i=0; i<bdefIds.size(); i++) {
                BundleDefId bdefId = (BundleDefId)bdefIds.get(i);
                idList.add(ObjectIdMapper.getSDKBundleTypeId(bdefId));
            }
            
            return idList;
        }
        catch (ContentTypeNotFoundException cnfe) {
            throw cnfe;
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves a ArrayList of File Types.
     *  
     * @return ArrayList
     *  Collection of File Types objects.
     *  
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     */
    public ArrayList getFileTypeList()
            throws OpenpagesSessionException, OpenpagesServiceException, CacheException {

        connect();
        try {
            ArrayList fileTypeVOs = metadataClient.getContentTypes();
            return MetadataVOMapper.getFileTypeSummaryList(fileTypeVOs);
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves a FileTypeSummary by name.
     *  
     * @param name
     *  Name of the FileTypeSummary to retrieve.
     * <p>
     * FileType names are unique across all types.
     * <p>
     * @return FileTypeSummary
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     * @throws FileTypeNotFoundException
     */
    public FileTypeSummary getFileTypeSummary(String name)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   CacheException, FileTypeNotFoundException {

        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            ContentTypeVO fileTypeVO = metadataClient.getContentTypeByName(name);
            if (fileTypeVO == null) {
                throw new FileTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(-1108), null, null, name);
            }
            return MetadataVOMapper.getFileTypeSummary(fileTypeVO);
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (FileTypeNotFoundException fte) {
            throw fte;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

   /**
     * Retrieves a FileTypeSummary by FileType id.
     *  
     * @param id 
     *  FileTypeId of the FileType to retrieve.
     * <p>
     * @return FileTypeSummary
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     * @throws FileTypeNotFoundException
     */
    public FileTypeSummary getFileTypeSummary(FileTypeId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   CacheException, FileTypeNotFoundException {

        if (id == null) {
            throwNullArgError(NullArgumentException.FILE_TYPE_ID);
        }

        connect();
        try {
            ContentTypeVO fileTypeVO = metadataClient.getContentType(ObjectIdMapper.getVOContentTypeId(id));
            if (fileTypeVO == null) {
                throw new FileTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(-1108), null, null, id);
            }
            return MetadataVOMapper.getFileTypeSummary(fileTypeVO);
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (FileTypeNotFoundException fte) {
            throw fte;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves a FileType by name.
     *  
     * @param name 
     *  Name of the FileType to retrieve.
     * <p>
     * FileType names are unique across all types.
     * <p>
     * @return FileType
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws FileTypeNotFoundException
     * @throws CacheException
     */
    public FileType getFileType(String name)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   FileTypeNotFoundException, CacheException {

        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            ContentTypeVO fileTypeVO = metadataClient.getContentTypeByName(name);
            if (fileTypeVO == null) {
                throw new FileTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(-1108), null, null, name);
            }
            BundleDefinitionVO bundleDefVO = null;
            
            BundleDefId id = fileTypeVO.getBundleDefId();
            // A file type without a bundle definition is mapped with a null BundleDefinitionVO
            // instead of a lookup.
            if( id != null )
                bundleDefVO = metadataClient.getBundleDefinition(id);
            
            return MetadataVOMapper.getFileType(fileTypeVO, bundleDefVO);
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (FileTypeNotFoundException fte) {
            throw fte;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

   /**
     * Retrieves a FileType by FileType id.
     *  
     * @param id 
     *  FileType Id of the FileType to retrieve.
     * <p>
     * @return FileType
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws FileTypeNotFoundException
     * @throws CacheException
     */
    public FileType getFileType(FileTypeId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   FileTypeNotFoundException, CacheException {

        if (id == null) {
            throwNullArgError(NullArgumentException.FILE_TYPE_ID);
        }

        connect();
        try {
            ContentTypeVO fileTypeVO = metadataClient.getContentType(ObjectIdMapper.getVOContentTypeId(id));
            if (fileTypeVO == null) {
                throw new FileTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(-1108), null, null, id);
            }
            BundleDefinitionVO bundleDefVO = metadataClient.getBundleDefinition(fileTypeVO.getBundleDefId());
            
            return MetadataVOMapper.getFileType(fileTypeVO, bundleDefVO);
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (FileTypeNotFoundException fte) {
            throw fte;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves the FileTypes for a file extension.
     *  
     * @param fileExtension 
     *  The extension of the file to look up.
     * @return ArrayList
     *         List of FileType summaries which correspond to the supplied file extension.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws FileTypeNotFoundException
     * @throws CacheException
     */
    public ArrayList getFileTypesByFileExtension(String fileExtension)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   FileTypeNotFoundException, CacheException {

        if (fileExtension == null) {
            throwNullArgError(NullArgumentException.FILE_EXTN);
        }

        connect();
        try {
            ArrayList fileTypeVOs = metadataClient.getContentTypeByFileExtension(fileExtension);
            return MetadataVOMapper.getFileTypeSummaryList(fileTypeVOs);
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (FileTypeNotFoundException fte) {
            throw fte;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves a FileTypeSummary by a mime-type and file extension pair.
     *  
     * @param mimeType 
     *  The mimeType of the file to look up.
     * @param fileExtension 
     *  The extension of the file to look up.
     * <p>    
     * @return FileTypeSummary
     *  FileTypeSummary which corresponds to the supplied mime-type and file extension.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws FileTypeNotFoundException
     * @throws CacheException
     */
    public FileTypeSummary getFileTypeSummary(String mimeType, String fileExtension)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   FileTypeNotFoundException, CacheException {

        if (mimeType == null) {
            throwNullArgError(NullArgumentException.MIME_TYPE);
        }
        if (fileExtension == null) {
            throwNullArgError(NullArgumentException.FILE_EXTN);
        }

        connect();
        try {
            ContentTypeVO fileTypeVO = metadataClient.getContentType(mimeType, fileExtension);
            return MetadataVOMapper.getFileTypeSummary(fileTypeVO);
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (FileTypeNotFoundException fte) {
            throw fte;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Adds a BundleType to the repository.
     * 
     * @param bundleType 
     *  The BundleType to be added.
     * <p>
     * @return BundleType
     *  The newly added BundleType.
     * <p>
     * @throws BundleTypeExistsException
     *  If another BundleType object exists with the same name as the BundleType
     *  being added.
     * @throws InvalidPropertyTypeException
     *  If an invalid PropertyType was found.
     * @throws OpenpagesSessionException
     *  If the current session is not connected.
     * @throws OpenpagesServiceException
     *  If any other error occurs.
     */
    public BundleType addBundleType(BundleType bundleType)
            throws BundleTypeExistsException, InvalidPropertyTypeException,
                OpenpagesSessionException, OpenpagesServiceException {
        if (bundleType == null) {
            throwNullArgError(NullArgumentException.BUNDLE_TYPE);
        }
        connect();
        // Validation runs after connect() but before the try. Whatever it throws reaches the
        // caller unwrapped, and nothing is sent to the backend. updateBundleType passes true where
        // this passes false.
        bundleType.validate(false);
        try {
            // get the BundleDefinitionVO from the BundleType
            BundleDefinitionVO bundleDefVO = bundleType.getBundleDefinitionVO();
            metadataClient.addBundleDefinition(bundleDefVO);
            return getBundleType(bundleDefVO.getName());
        }
        catch (BundleDefinitionExistsException e) {
            // The only message parameter is the name taken from the SDK BundleType; the aurora
            // exception's own parameters are not used.
            List parameters = new ArrayList();
            parameters.add(bundleType.getName());
            throw new BundleTypeExistsException(getAuroraSession().getAccessToken(),
                    getErrorMessage(BundleTypeExistsException.DEFAULT), null, parameters, e);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    } // end addBundleType

    /**
     * Updates the BundleType associated with the supplied BundleTypeId.
     * 
     * @param bundleType 
     *  The BundleType to be updated.
     *  
     * @return BundleType
     *  The newly updated BundleType.
     *  
     * @throws BundleTypeNotFoundException
     *  If bundleTypeId doesn't correspond to an existing BundleType object.
     * @throws InvalidPropertyTypeException
     *  Thrown if an invalid PropertyType is found.
     * @throws IllegalOperationException 
     *  If the bundleType is in use or the operation is not allowed.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public BundleType updateBundleType(BundleType bundleType)
            throws BundleTypeNotFoundException, InvalidPropertyTypeException,
                IllegalOperationException, OpenpagesSessionException,
                OpenpagesServiceException {

        if (bundleType == null) {
            throwNullArgError(NullArgumentException.BUNDLE_TYPE);
        }

        if (bundleType.getBundleTypeId() == null) {
            throwNullArgError(NullArgumentException.BUNDLE_TYPE_ID);
        }

        connect();
        // Same placement as in addBundleType: a validation failure is thrown unwrapped before any
        // backend call.
        bundleType.validate(true);
        try {
            // get the BundleDefinitionVO from the BundleType
            BundleDefinitionVO bundleDefVO = bundleType.getBundleDefinitionVO();

            metadataClient.updateBundleDefinition(bundleDefVO);
            return getBundleType(bundleDefVO.getName());
        }
        catch (Exception e) {
            // Only a MetadataException whose immediate cause is an aurora object-in-use or
            // illegal-operation error becomes IllegalOperationException, carrying that cause's
            // code, number and parameters. Deeper causes are not inspected, and everything else
            // becomes the generic error.
            if (e instanceof MetadataException) {
                if (((MetadataException)e).getCause() != null) {
                    if ((((MetadataException)e).getCause() instanceof com.prilaro.aurora.service.common.ObjectInUseException)
                            ||
                            (((MetadataException)e).getCause() instanceof com.prilaro.aurora.service.common.IllegalOperationException)) {
                        AuroraException ae = (AuroraException)((MetadataException)e).getCause();
                        throw new IllegalOperationException(getAuroraSession().getAccessToken(), 
                                getErrorMessage(ae.getErrorCode()), ae.getErrorNumber(), ae.getParameters(), ae);
                    }
                }
            }
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    } // end updateBundleType

    /**
     * Updates the property definitions of the supplied PropertyTypes in bulk.
     * 
     * @param propertyTypes 
     *  An array of PropertyType objects to be updated. 
     * <p>
     * @throws InvalidPropertyTypeException
     *  Thrown if an invalid PropertyType is found.
     * @throws IllegalOperationException
     *  Thrown if an illegal operation was attempted.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public void updatePropertyTypes(PropertyType ... propertyTypes)
        throws InvalidPropertyTypeException, IllegalOperationException, 
                OpenpagesSessionException, OpenpagesServiceException {

        if (propertyTypes == null) {
            throwNullArgError(NullArgumentException.PROPERTY_TYPE);
        }

        connect();

        // Every entry is validated and converted before the backend is called, so one invalid
        // PropertyType stops the whole batch with nothing written. This loop sits outside the try,
        // so whatever it throws, including for a null element, reaches the caller unwrapped.
        PropertyDefinitionVO[] pdefArray = new PropertyDefinitionVO[propertyTypes.length];
        for (int i = 0; i < propertyTypes.length; i++) {
            PropertyType pt = propertyTypes[i];
            pt.validate(true);
            PropertyDefinitionVO pd = pt.getPropertyDefinitionVO();
            pdefArray[i] = pd;
        }

        try {
            // An empty argument list still sends an empty array and refreshes the bundle
            // definition cache. The refresh runs only if the update returned without error.
            repositoryService.updatePropertyDefinitions(pdefArray);

            // Force the bundle definition cache to refresh.
            BundleDefinitionCache.refresh();
        }
        catch (Exception e) {
            if (e instanceof MetadataException) {
                if (((MetadataException)e).getCause() != null) {
                    if ((((MetadataException)e).getCause() instanceof com.prilaro.aurora.service.common.ObjectInUseException)
                            ||
                            (((MetadataException)e).getCause() instanceof com.prilaro.aurora.service.common.IllegalOperationException)) {
                        AuroraException ae = (AuroraException)((MetadataException)e).getCause();
                        throw new IllegalOperationException(getAuroraSession().getAccessToken(),
                                getErrorMessage(ae.getErrorCode()), ae.getErrorNumber(), ae.getParameters(), ae);
                    }
                }
            }
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Deletes a BundleType from the repository.
     * <p>
     * @param bundleTypeId 
     *  The id that uniquely identifies a BundleType.
     * <p>
     * @throws BundleTypeNotFoundException
     *  If the corresponding BundleType is not found.
     * @throws IllegalOperationException
     *  Thrown if the BundleType is in use or the operation is not allowed.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public void deleteBundleType(BundleTypeId bundleTypeId)
            throws BundleTypeNotFoundException, IllegalOperationException,
                   OpenpagesSessionException, OpenpagesServiceException {

        if (bundleTypeId == null) {
            throwNullArgError(NullArgumentException.BUNDLE_TYPE_ID);
        }

        connect();
        try {
            BundleDefId bundleDefId = ObjectIdMapper.getVOBundleDefId(bundleTypeId);
            metadataClient.deleteBundleDefinition(bundleDefId);

            // Refresh ObjectProfileCache
            ObjectProfileCache.refreshFullCache(true);
        }
        catch (Exception e) {
            if (e instanceof MetadataException) {
                if (((MetadataException)e).getCause() != null) {
                    if ((((MetadataException)e).getCause() instanceof com.prilaro.aurora.service.common.ObjectInUseException)
                            ||
                            (((MetadataException)e).getCause() instanceof com.prilaro.aurora.service.common.IllegalOperationException)) {
                        AuroraException ae = (AuroraException)((MetadataException)e).getCause();
                        // Same mapping as in updateBundleType, except that the bundleTypeId is
                        // passed in place of the aurora parameters.
                        throw new IllegalOperationException(getAuroraSession().getAccessToken(), 
                                getErrorMessage(ae.getErrorCode()), ae.getErrorNumber(), ae, bundleTypeId);
                    }
                }
            }
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    } // end delete BundleType

    /**
     * Deletes a collection of BundleTypes from the repository.
     * <p>
     * @param bundleTypeIds 
     *  Collection of ids that uniquely identify BundleTypes.
     * 
     * @throws IllegalOperationException
     *  Thrown if an illegal operation was attempted.
     * 
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public void deleteBundleTypes(ArrayList bundleTypeIds)
            throws IllegalOperationException, OpenpagesSessionException,
                OpenpagesServiceException {

        if (bundleTypeIds == null) {
            throwNullArgError(NullArgumentException.BUNDLE_TYPE_ID);
        }

        connect();
        try {
            // Unlike deleteContentTypes, an empty list is not short-circuited. It still reaches
            // the backend and triggers the object profile refresh.
            ArrayList bundleDefIds = ObjectIdMapper.getVOBundleDefIds(bundleTypeIds);
            metadataClient.deleteBundleDefinitions(bundleDefIds);

            // Refresh ObjectProfileCache
            ObjectProfileCache.refreshFullCache(true);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    } // end delete BundleTypes

    /**
     * Returns true or false indicating if the specified operation is valid (can be
     * performed) on the specified BundleType object.
     *
     * @param bundleType - The BundleType on which to check the validity of the operation.
     * @param objectOperation - The operation to check.
     * @return True if the operation is valid on the specified object.
     * <p>
     * @throws IllegalOperationException
     *  Thrown if an illegal operation was attempted.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public boolean isBundleTypeOperationValid(BundleType bundleType, int objectOperation)
            throws IllegalOperationException, OpenpagesSessionException,
                OpenpagesServiceException {

        if (bundleType == null) {
            throwNullArgError(NullArgumentException.BUNDLE_TYPE);
        }

        connect();
        try {
            // The whole BundleType is mapped to a VO only to read its BundleDefId. The operation
            // code is passed through unchecked.
            BundleDefinitionVO bundleDefVO = MetadataVOMapper.getBundleDefinitionVO(bundleType);
            return metadataClient.isObjectOperationValid(
                    bundleDefVO.getBundleDefId(), objectOperation);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    } // end isBundleTypeOperationValid

    /**
     * Determines if the specified objectId is in use (referenced by other objects).
     *
     * @param objectId - The id whose usage is to be determined.
     * @return True if the id is in use.
     * @throws IllegalOperationException
     *  Thrown if the id is not a BundleTypeId, ContentTypeId or FileTypeId.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public boolean isInUse(ObjectId objectId)
            throws IllegalOperationException, OpenpagesSessionException,
                OpenpagesServiceException {

        if (objectId == null) {
            throwNullArgError(NullArgumentException.OBJECT_ID);
        }

        connect();
        boolean isInUse = false;

        try {
            // Dispatch is on the runtime class of the id. Each branch maps to its aurora id
            // family: BundleTypeId to BundleDefId, ContentTypeId to AssetTypeId, and FileTypeId to
            // the aurora ContentTypeId.
            if (objectId instanceof BundleTypeId) {
                BundleDefId bedfId = ObjectIdMapper.getVOBundleDefId(objectId);
                isInUse = metadataClient.inUse(bedfId);
            }
            else if (objectId instanceof ContentTypeId) {
                AssetTypeId atId = ObjectIdMapper.getVOAssetTypeId(objectId);
                isInUse = metadataClient.inUse(atId);
            } 
            else if (objectId instanceof FileTypeId) {
                com.prilaro.aurora.common.objectid.ContentTypeId fileId = ObjectIdMapper.getVOContentTypeId(objectId);
                isInUse = metadataClient.inUse(fileId);
            }
            else {
                // Any other ObjectId subtype is rejected with code -1. The catch below rethrows it
                // unwrapped.
                throw new IllegalOperationException(getAuroraSession().getAccessToken(),
                        getErrorMessage(IllegalOperationException.DEFAULT), null, null, objectId);
            }
            return isInUse;
        }
        catch (IllegalOperationException e) {
            throw e;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    } // end isInUse

    /**
     * Retrieves an ArrayList of BundleTypes for the specified collection of Types.
     *
     * @param types - ArrayList of Integers (converted from ints).
     * @return ArrayList of BundleType objects.
     * @throws IllegalOperationException
     *  Thrown if an illegal operation was attempted.
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     */
    public ArrayList getBundleTypesForTypes(ArrayList types)
            throws IllegalOperationException, CacheException,
                OpenpagesSessionException, OpenpagesServiceException {

        if (types == null) {
            throwNullArgError(NullArgumentException.TYPE);
        }

        connect();
        try {
            // The result keeps the order of getBundleTypeList. An empty types list gives an empty
            // result.
            ArrayList matchingTypes = new ArrayList();
            // Just rifle through all BundleTypes
            List bundleTypes = getBundleTypeList();
            for (int i = 0; i < bundleTypes.size(); i++) {
                BundleType bt = (BundleType)bundleTypes.get(i);
                // The entries of types must be Integer values. List.contains uses equals, and
                // Integer.equals matches only another Integer. For example, a bundle type whose
                // type is 5 matches Integer 5, but not Long 5L or the String "5".
                Integer type = Integer.valueOf(bt.getType().intValue());
                if (types.contains(type)) {
                    matchingTypes.add(bt);
                }
            }
            return matchingTypes;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves the BundleType definition associated with the FileType 
     * for the specified ObjectId.
     * 
     * @param id 
     *  Identifier for the FileType whose related BundleType is to be retrieved.
     * <p>
     * @return BundleType
     *  The BundleType related to the FileType.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws FileTypeNotFoundException
     * @throws CacheException
     */
    public BundleType getAssociatedBundleType(FileTypeId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
                FileTypeNotFoundException, CacheException {

        if (id == null) {
            throwNullArgError(NullArgumentException.FILE_TYPE_ID);
        }

        connect();
        try {
            ContentTypeVO fileTypeVO = metadataClient.getContentType(ObjectIdMapper.getVOContentTypeId(id));
            if (fileTypeVO == null) {
                throw new FileTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(-1108), null, null, id);
            }
            BundleDefinitionVO bundleDefVO = metadataClient.getBundleDefinition(fileTypeVO.getBundleDefId());
            return MetadataVOMapper.getBundleType(bundleDefVO);
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (FileTypeNotFoundException fte) {
            throw fte;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves an ArrayList of BundleTypes.
     * <p>
     * @return ArrayList
     *  Collection of BundleType objects.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     */
    public ArrayList getBundleTypeList()
            throws OpenpagesSessionException, OpenpagesServiceException, CacheException {

        connect();
        try {
            return (ArrayList)MetadataCache.BundleTypeCache.getBundleTypes();
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves a BundleType by name.
     * <p>
     * @param name - Name of the BundleType to retrieve.
     * <p>
     * @return BundleType
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     * @throws BundleTypeNotFoundException
     */
    public BundleType getBundleType(String name)
            throws OpenpagesSessionException, OpenpagesServiceException,
                CacheException, BundleTypeNotFoundException {

        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            BundleType bundleType = MetadataCache.BundleTypeCache.getBundleType(name);
            if (bundleType == null) {
                throw new BundleTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(BundleTypeNotFoundException.DEFAULT), null, null, name);
            }
            return bundleType;
        }
        catch (BundleTypeNotFoundException bnfe) {
            throw bnfe;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves a BundleType by id.
     * <p>
     * @param id - The id of the BundleType to be retrieved.
     * <p>
     * @return BundleType object whose objectId is the same as the passed in ObjectId.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     * @throws BundleTypeNotFoundException
     */
    public BundleType getBundleType(BundleTypeId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
                CacheException, BundleTypeNotFoundException {

        if (id == null) {
            throwNullArgError(NullArgumentException.BUNDLE_TYPE_ID);
        }

        connect();
        try {
            BundleType bundleType = MetadataCache.BundleTypeCache.getBundleType(id);
            if (bundleType == null) {
                throw new BundleTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(BundleTypeNotFoundException.DEFAULT), null, null, id);
            }
            return bundleType;
        }
        catch (BundleTypeNotFoundException bnfe) {
            throw bnfe;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

   /**
     * Retrieves a BundleTypeId by name.
     * <p>
     * @param name - Name of the BundleType to retrieve.
     * <p>
     * @return BundleTypeId
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     * @throws BundleTypeNotFoundException
     */
    public BundleTypeId getBundleTypeId(String name)
            throws OpenpagesSessionException, OpenpagesServiceException,
                CacheException, BundleTypeNotFoundException {

        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            // Use cache to retrieve bundle definition by name.
            BundleType bundleType = MetadataCache.BundleTypeCache.getBundleType(name);
            if (bundleType == null) {
                throw new BundleTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(BundleTypeNotFoundException.DEFAULT), null, null, name);
            }
            return bundleType.getBundleTypeId();
        }
        catch (BundleTypeNotFoundException bnfe) {
            throw bnfe;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves a PropertyTypeId for the supplied BundleTypeId and PropertyType
     * name.
     * @param bundleTypeId - The BundleTypeId to retrieve the PropertyTypeId
     *    for.
     * @param name - The name of the PropertyType to retrieve.
     * @return propertyTypeId for the property with the supplied name.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     * @throws PropertyTypeNotFoundException
     */
    public PropertyTypeId getPropertyTypeId(BundleTypeId bundleTypeId, String name)
            throws OpenpagesSessionException, OpenpagesServiceException,
                CacheException, PropertyTypeNotFoundException {

        if (bundleTypeId == null) {
            throwNullArgError(NullArgumentException.BUNDLE_TYPE_ID);
        }
        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            // Use cache to retrieve propertyType in the bundle definition.
            PropertyType propType = getPropertyType(bundleTypeId, name);
            // getPropertyType throws instead of returning null, so propType is non-null here. Its
            // not-found is rethrown unchanged below.
            return propType.getPropertyTypeId();
        }
        catch (PropertyTypeNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves the requested PropertyType of a BundleType.
     * @param id - PropertyTypeId of the PropertyType to retrieve.
     * <p>
     * @return PropertyType
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * <p>
     * @throws CacheException
     * @throws PropertyTypeNotFoundException
     */
    public PropertyType getPropertyType(PropertyTypeId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
                CacheException, PropertyTypeNotFoundException {

        if (id == null) {
            throwNullArgError(NullArgumentException.PROPERTY_TYPE_ID);
        }

        connect();
        try {
            PropertyType propType = MetadataCache.BundleTypeCache.getPropertyType(id);
            if (propType == null) {
                throw new PropertyTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(-1056), null, null, id);
            }
            return propType;
        }
        catch (PropertyTypeNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves the requested PropertyType of a BundleType.
     * @param bundleTypeId - BundleTypeId of the BundleType owning the PropertyType.
     * @param name - Name of the PropertyType to retrieve.
     * <p>
     * @return PropertyType with the supplied name.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * <p>
     * @throws CacheException
     * @throws PropertyTypeNotFoundException
     */
    public PropertyType getPropertyType(BundleTypeId bundleTypeId, String name)
            throws OpenpagesSessionException, OpenpagesServiceException,
                CacheException, PropertyTypeNotFoundException {

        if (bundleTypeId == null) {
            throwNullArgError(NullArgumentException.BUNDLE_TYPE_ID);
        }
        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            PropertyType propType = MetadataCache.BundleTypeCache.getPropertyType(bundleTypeId, name);
            if (propType == null) {
                throw new PropertyTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(PropertyTypeNotFoundException.DEFAULT), null, null, name);
            }
            return propType;
        }
        catch (PropertyTypeNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves the requested EnumVal for a PropertyType.
     * @param id - EnumValId of the EnumVal to retrieve.
     * @return EnumVal
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * <p>
     * @throws CacheException
     * @throws EnumValNotFoundException
     */
    public EnumVal getEnumVal(EnumValId id)
        throws OpenpagesSessionException, OpenpagesServiceException,
        CacheException, EnumValNotFoundException {

        if (id == null) {
            throwNullArgError(NullArgumentException.ENUM_VAL_ID);
        }

        connect();
        try {
            EnumVal enumVal = MetadataCache.BundleTypeCache.getEnumVal(id);
            if (enumVal == null) {
                throw new EnumValNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(-1056), null, null, id);
            }
            return enumVal;
        }
        catch (EnumValNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves an ArrayList of MimeTypes.
     * <p>
     * @return ArrayList
     *  Collection of MimeType objects.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     */
    public ArrayList getMimeTypeList()
            throws OpenpagesSessionException, OpenpagesServiceException, CacheException {

        connect();
        try {
            ArrayList mimeTypeVOs = metadataClient.getMimeTypes();
            return MetadataVOMapper.getMimeTypeList(mimeTypeVOs);
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves a MimeType by name.
     *
     * @param name - Name of the MimeType to retrieve.
     * @return MimeType object whose name is the same as the passed in name.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * <p>
     * @throws CacheException
     * @throws MimeTypeNotFoundException
     */
    public MimeType getMimeType(String name)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   CacheException, MimeTypeNotFoundException {

        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            MimeTypeVO mimeTypeVO = metadataClient.getMimeTypeByName(name);
            if (mimeTypeVO == null) {
                throw new MimeTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(-1108), null, null, name);
            }
            return MetadataVOMapper.getMimeType(mimeTypeVO);
        }
        catch (MimeTypeNotFoundException mtne) {
            throw mtne;
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves a MimeType by id.
     *
     * @param id - ObjectId of the MimeType to retrieve.
     * @return MimeType object whose ObjectId is the same as the passed in ObjectId.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * <p>
     * @throws CacheException
     * @throws MimeTypeNotFoundException
     */
    public MimeType getMimeType(MimeTypeId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   CacheException, MimeTypeNotFoundException {

        if (id == null) {
            throwNullArgError(NullArgumentException.MIME_TYPE_ID);
        }

        connect();
        try {
            MimeTypeVO mimeTypeVO = metadataClient.getMimeType(ObjectIdMapper.getVOMimeTypeId(id));
            if (mimeTypeVO == null) {
                throw new MimeTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(MimeTypeNotFoundException.DEFAULT), null, null, id);
            }
            return MetadataVOMapper.getMimeType(mimeTypeVO);
        }
        catch (MimeTypeNotFoundException mtne) {
            throw mtne;
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /** 
     * Retrieves an ArrayList of FileExtensions.
     * <p>
     * @return ArrayList
     *  Collection of FileExtension objects.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * @throws CacheException
     */
    public ArrayList getFileExtensionList()
            throws OpenpagesSessionException, OpenpagesServiceException, CacheException {

        connect();
        try {
            ArrayList fileExtVOs = metadataClient.getFileExtensions();
            return MetadataVOMapper.getFileExtensionList(fileExtVOs);
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves a FileExtension by name.
     *
     * @param name - Name (extension) of the FileExtension to retrieve.
     * @return FileExtension object whose name is the same as the passed in name.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * <p>
     * @throws CacheException
     * @throws FileExtensionNotFoundException
     */
    public FileExtension getFileExtension(String name)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   CacheException, FileExtensionNotFoundException {

        if (name == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            FileExtensionVO fileExtVO = metadataClient.getFileExtensionByName(name);
            if (fileExtVO == null) {
                throw new FileExtensionNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(FileExtensionNotFoundException.DEFAULT), null, null, name);
            }
            return MetadataVOMapper.getFileExtension(fileExtVO);
        }
        catch (FileExtensionNotFoundException fene) {
            throw fene;
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves a FileExtension by id.
     *
     * @param id - ObjectId of the FileExtension to retrieve.
     * @return FileExtension object whose ObjectId is the same as the passed in ObjectId.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * <p>
     * @throws CacheException
     * @throws FileExtensionNotFoundException
     */
    public FileExtension getFileExtension(FileExtensionId id)
            throws OpenpagesSessionException, OpenpagesServiceException,
                   CacheException, FileExtensionNotFoundException {

        if (id == null) {
            throwNullArgError(NullArgumentException.FILE_EXTN_ID);
        }

        connect();
        try {
            FileExtensionVO fileExtVO = metadataClient.getFileExtension(ObjectIdMapper.getVOFileExtensionId(id));
            if (fileExtVO == null) {
                throw new FileExtensionNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(FileExtensionNotFoundException.DEFAULT), null, null, id);
            }
            return MetadataVOMapper.getFileExtension(fileExtVO);
        }
        catch (com.prilaro.aurora.cache.CacheException ce) {
            throw new CacheException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(),
                    ce.getParameters(), ce);
        }
        catch (FileExtensionNotFoundException fene) {
            throw fene;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves the associated BundleTypes for the ContentType with the supplied name.
     */
    public List getAssociatedBundleTypeList(String contentTypeName)
        throws OpenpagesSessionException, OpenpagesServiceException,
        CacheException, ContentTypeNotFoundException {

        if (contentTypeName == null) {
            throwNullArgError(NullArgumentException.NAME);
        }

        connect();
        try {
            ContentType ct = getContentType(contentTypeName);
            return ct.getBundleTypes();
        }
        catch (ContentTypeNotFoundException cnfe) {
            throw cnfe;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves the computed PropertyTypes associated with a ContentType.
     * <p>
     * @param  contentTypeId
     *  The ContentType whose computed PropertyTypes will be retrieved.
     * <p>
     * @return List
     *  Collection of PropertyTypes associated with the ContentType.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     * <p>
     * @throws ContentTypeNotFoundException
     *  Throws exception if provided with incorrect content type id. 
     * 
     */
    public List getComputedPropertyTypes(ContentTypeId contentTypeId)
        throws OpenpagesSessionException, OpenpagesServiceException,
            CacheException, ContentTypeNotFoundException
    {
        if (contentTypeId == null)
        {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }
        connect();

        try
        {
            // Concatenates the computed property types of each associated bundle type in bundle
            // order. Duplicates are kept, and a ContentType without bundles gives an empty list.
            List computedPropertyTypes = new ArrayList();
            List bundleTypeList = getAssociatedBundleTypeList(contentTypeId);
            if (bundleTypeList != null && !bundleTypeList.isEmpty())
            {
                for (int i=0; i < bundleTypeList.size(); i++)
                {
                    BundleType bundleType = (BundleType) bundleTypeList.get(i); 
                    computedPropertyTypes.addAll(bundleType.getComputedPropertyTypes()); 
                }
                return computedPropertyTypes;
            }
            return computedPropertyTypes;
        }
        catch (ContentTypeNotFoundException cnfe) {
            throw cnfe;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Looks the handler up in ComputationHandlerDefinitionCache by name. A miss raises
     * ComputationHandlerDefinitionNotFoundException with code -12005 and the name. There is no
     * null check and no wrapping of other errors here.
     */
    public ComputationHandlerDefinition getComputationHandlerDefinition(String name) 
        throws ComputationHandlerDefinitionNotFoundException, OpenpagesSessionException, OpenpagesServiceException
    {
        connect();
        ComputationHandlerDefinition handlerDefinition = ComputationHandlerDefinitionCache.getHandlerDefinition(name);
        if (handlerDefinition != null)
        {
            return handlerDefinition;
        }
        else
        {
            throw new ComputationHandlerDefinitionNotFoundException(
                    ComputationHandlerDefinitionNotFoundException.HANDLER_DEFINITION_NOT_FOUND,
                    name);
        }
    }

    /**
     * Returns a fixed list built anew on every call; nothing is read from the repository.
     * connect() still runs first, as in every public method.
     */
    public List getContentTypeTypes() throws OpenpagesSessionException,OpenpagesServiceException    
    {
        connect();
        List l = new ArrayList();
        // Type is an inner class of ContentTypeSummary, so each entry needs an enclosing instance.
        // A new empty summary is created just for that.
        l.add(new ContentTypeSummary().new Type(  new TypeId(1L), "Upload", "Any asset type."));
        l.add(new ContentTypeSummary().new Type(  new TypeId(2L), "FormBased", "Form based asset."));
        l.add(new ContentTypeSummary().new Type(  new TypeId(3L), "JSPBased", "JSP based resource"));
        return l;

    }
    /**
     * A fixed list of six categories built anew on every call, so a caller may change it without
     * affecting later calls.
     */
    public List getContentTypeCategories() throws OpenpagesSessionException,OpenpagesServiceException    
    {
        connect();
        List l = new ArrayList();
        // Category is an inner class as well, so each entry gets its own throwaway enclosing
        // ContentTypeSummary.
        l.add(new ContentTypeSummary().new Category(  new CategoryId(4L), "System", "System Types"));
        l.add(new ContentTypeSummary().new Category(  new CategoryId(8L), "Master", "Master Types"));
        l.add(new ContentTypeSummary().new Category(  new CategoryId(12L), "Compliance", "Compliance"));
        l.add(new ContentTypeSummary().new Category(  new CategoryId(16L), "Custom Form", "Custom Form Types"));
        l.add(new ContentTypeSummary().new Category(  new CategoryId(20L), "Secondary Compliance", "Secondary Compliance"));
        l.add(new ContentTypeSummary().new Category(  new CategoryId(24L), "Viz Diagram", "Visualization Diagram"));
        return l;
    }

    /**
     * Adds dependency to the repository within its own transaction.
     * 
     * @param dependency - Dependency to add.
     * @param checkCircularization - whether to check the dependency for circular dependencies.
     * 
     * @return Dependency - the dependency added to the repository.
     * 
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */
    public Dependency addDependency(Dependency dependency, Boolean checkCircularization) throws OpenpagesServiceException, OpenpagesSessionException {
        
        connect();
        OPTransaction trans = null;
        try {
            
            // transaction timeout from the registry, 300 if not configured.
            trans = this.session.getTransaction();
            trans.setTransactionTimeout(Registry.getIntValue("/OpenPages/Applications/Common/Default Transaction Timeout", 300));
            trans.begin();
            // Validation runs after begin, inside the try, so an invalid Dependency rolls the open
            // transaction back instead of leaving it pending.
            dependency.validate();
            Dependency newDependency = repositoryService.addDependency(dependency, checkCircularization);
            // The cache refresh is inside the try, so a failure there also rolls back the insert.
            DependencyCache.getCache().doRefresh(DependencyCache.EVENT_CATEGORY_ADD, newDependency);
            trans.commit();
            return newDependency;
        } catch (Exception e) {
            // Every failure rolls back and is reported as the generic error. This method declares
            // no more specific exception.
            trans.rollback();
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }
    
    /**
     * Updates the specified dependency in the repository within its own transaction.
     * 
     * @param dependency - Dependency to update.
     * @param checkCircularization - whether to check the dependency for circular dependencies.
     * @return Dependency - the updated dependency.
     * 
     * @throws DependencyNotFoundException -  
     *  If dependency with the DependencyId doesn't exist in the repository.
     * <p>
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */
    public Dependency updateDependency(Dependency dependency, Boolean checkCircularization) throws DependencyNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
        
        connect();
        OPTransaction trans = null;
        try {
            
            // transaction timeout from the registry, 300 if not configured.
            trans = this.session.getTransaction();
            trans.setTransactionTimeout(Registry.getIntValue("/OpenPages/Applications/Common/Default Transaction Timeout", 300));
            trans.begin();
            Dependency updDependency = repositoryService.updateDependency(dependency, checkCircularization);
            DependencyCache.getCache().doRefresh(DependencyCache.EVENT_CATEGORY_UPDATE, updDependency);
            trans.commit();
            return updDependency;
        } catch (com.prilaro.aurora.service.repository.profile.DependencyNotFoundException e) {
            // Rolls back first, then maps to the SDK DependencyNotFoundException, keeping the
            // aurora code and parameters.
            trans.rollback();
            throw new DependencyNotFoundException(e.getErrorCode(), e.getParameters());
        } catch (Exception e) {
            trans.rollback();
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Deletes the dependency with the specified dependency id.
     * 
     * @param dependencyId - DependencyId of dependency to delete.
     * 
     * @throws DependencyNotFoundException - 
     *  If the dependency specified by the id is not found in the repository.
     * <p>
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */
    public void deleteDependency(DependencyId dependencyId) throws DependencyNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
        
        connect();
        try {
            // No transaction is opened here, unlike add and update. The cache is refreshed only
            // after the delete returns without error.
            repositoryService.deleteDependency(dependencyId);
            DependencyCache.getCache().doRefresh(DependencyCache.EVENT_CATEGORY_REMOVE, dependencyId);
        } catch (com.prilaro.aurora.service.repository.profile.DependencyNotFoundException e) {
            throw new DependencyNotFoundException(e.getErrorCode(), e.getParameters());
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves the first dependency of the content type and dependent property type
     * that has the specified behavior.
     * 
     * @param contentTypeId - ContentTypeId identifying a resource
     * @param propertyTypeId - Dependent PropertyType of specified content type.
     * @param behavior - The behavior to match.
     * 
     * @return Dependency - the matching dependency, or null if none matches.
     * <p>
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */
    public Dependency getDependency(ContentTypeId contentTypeId, PropertyTypeId propertyTypeId, int behavior ) throws OpenpagesServiceException, OpenpagesSessionException {
        // connect() runs inside getDependencies. Returns the first match in list order, or null
        // when none matches; this method never raises not-found.
        List deps = getDependencies(contentTypeId, propertyTypeId );
        for( Object o : deps )
        {
            Dependency dependency = (Dependency)o;
            if( dependency.getBehavior() == behavior )
                return dependency;
        }
        return null;
    }    
    
    /**
     * Retrieves the dependency with the specified dependency id.
     * 
     * @param dependencyId - DependencyId of dependency to get.
     * 
     * @return Dependency - the dependency specified by the id.
     * 
     * @throws DependencyNotFoundException - 
     *  If the dependency specified by the id is not found in the repository.
     * <p>
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */    
    public Dependency getDependency(DependencyId dependencyId) throws DependencyNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
        
        connect();
        try {
            Dependency dependency = DependencyCache.getDependency(dependencyId);
            if( dependency == null )
            {
                // A null from the cache is the only not-found case here. The controller lookup
                // below uses -1451 instead of -1450.
                throw new DependencyNotFoundException(DependencyNotFoundException.DEPENDENCY_ID_NOT_FOUND, dependencyId);
            }
            return dependency;
        } 
        catch( DependencyNotFoundException de )
        {
            throw de;
        }
        catch (Exception e) {
            
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }
    
    /**
     * Retrieves the dependency with the specified controller of dependency.
     * 
     * @param controllerId - ControllerId of dependency to get.
     * 
     * @return Dependency - the dependency specified by the id.
     * 
     * @throws DependencyNotFoundException - 
     *  If the dependency specified by the id is not found in the repository.
     * <p>
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */    
    public Dependency getDependency(ControllerId controllerId) throws DependencyNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
        
        connect();
        try {
            Dependency dependency = DependencyCache.getDependency(controllerId);
            if( dependency == null )
            {
                throw new DependencyNotFoundException(DependencyNotFoundException.CONTROLLER_ID_NOT_FOUND, controllerId);
            }
            return dependency;
        } 
        catch( DependencyNotFoundException de )
        {
            throw de;
        }
        catch (Exception e) {
            
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }	
	    
    /**
     * Retrieves the dependencies defined in the repository.
     * 
     * @return List - the list of dependencies defined.
     *    List\<Dependency\>
     * <p>
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */
    public List getDependencyList() throws OpenpagesServiceException, OpenpagesSessionException {
        
        connect();
        try {
            return DependencyCache.getDependencyList();
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }
    
    /**
     * Retrieves a list of Dependencies corresponding to a given ContentType.
     * 
     * @param contentTypeId - ContentTypeId of the resource type whose dependencies are to be retrieved.
     * 
     * @return List list of matching dependencies.
     *    List\<Dependency\>
     * <p>
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */
    public List getDependencies(ContentTypeId contentTypeId) throws OpenpagesServiceException, OpenpagesSessionException {
        
        connect();
        try {
            return DependencyCache.getDependencies(contentTypeId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }
    
    /**
     * Retrieves a list of Dependencies corresponding to a given content type 
     * and the specified DependentPropertyType.
     * 
     * @param contentTypeId - ContentTypeId of the resource type whose dependencies are to be retrieved.
     * @param dependentPropertyTypeId - Dependent attribute of specified content type.
     * 
     * @return List list of matching dependencies.
     *    List\<Dependency\>
     * <p>
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */
    public List getDependencies(ContentTypeId contentTypeId, PropertyTypeId dependentPropertyTypeId) throws OpenpagesServiceException, OpenpagesSessionException {
        
        connect();
        try {
            return DependencyCache.getDependencies(contentTypeId, dependentPropertyTypeId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }
        
    /**
     * Retrieves a list of Dependencies corresponding to a given content type 
     * and the specified controller property type.
     * 
     * @param contentTypeId - ContentTypeId of the resource type whose dependencies are to be retrieved.
     * @param controllerPropertyTypeId - Controller PropertyType of specified content type.
     * 
     * @return List list of matching dependencies.
     *    List\<Dependency\>
     * <p>
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */
    public List getDependenciesByController(ContentTypeId contentTypeId, PropertyTypeId controllerPropertyTypeId) throws OpenpagesServiceException, OpenpagesSessionException {
        
        connect();
        try {
            return DependencyCache.getDependenciesByController(contentTypeId, controllerPropertyTypeId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    } 

    /**
     * Retrieves a list of Dependencies corresponding to a given content type 
     * that have the specified behavior.
     * 
     * @param contentTypeId - ContentTypeId of the resource type whose dependencies are to be retrieved.
     * @param behavior - The behavior to match.
     * 
     * @return List list of matching dependencies.
     * <p>
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */
    public List getDependencies(ContentTypeId contentTypeId, int behavior) throws OpenpagesServiceException, OpenpagesSessionException {
        
        connect();
        try {
            List dependencies = DependencyCache.getDependencies(contentTypeId);
            // Removes non-matching entries through Iterator.remove, so the list from
            // DependencyCache.getDependencies must support removal. An
            // UnsupportedOperationException would surface as the generic error.
            for (Iterator itr = dependencies.iterator(); itr.hasNext();)
            {
                Dependency dependency = (Dependency)itr.next();
                if( dependency.getBehavior() != behavior )
                {
                    itr.remove();
                }
            }    
            return dependencies;
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }
	
	/**
	 * Retrieves a list of ContentTypeAssociationPaths corresponding to the specified
	 * criteria.
	 * 
	 * @param hierTypeId - Identifies the hierarchy type to navigate.
	 * @param startContentTypeId - The ContentTypeId off of which to start the navigation.
	 * @param endContentTypeId - The ContentTypeId at which to end the navigation.
	 * @param relationType - The relationship type to traverse(parent-child, folder-child, folder-parent).
	 * @param isTopDown - The direction to traverse.
	 * 
	 * @return List of ContentTypeAssociationPaths between the two ContentTypes.
	 * <p>
	 * @throws ContentTypeAssociationPathNotFoundException -
	 *   If no ContentTypeAssociationPaths were found.
	 * <p>
	 * @throws OpenpagesServiceException - 
	 *  If any error occurs in the service call.
	 * <p>
	 * @throws OpenpagesSessionException - 
	 *  If the current session is not connected.
	 */
	public List<ContentTypeAssociationPath> getContentTypeAssociationPaths(
	        HierarchyTypeId hierTypeId, ContentTypeId startContentTypeId, 
	        ContentTypeId endContentTypeId, int relationType, boolean isTopDown)
			    throws ContentTypeAssociationPathNotFoundException,
			        OpenpagesServiceException, OpenpagesSessionException 
	{
		
		connect();
		try {
			return repositoryService.getContentTypeAssociationPaths(hierTypeId,
			        startContentTypeId, endContentTypeId, relationType, isTopDown);
		} 
		catch (com.prilaro.aurora.service.repository.resource
		    .ContentTypeAssociationPathNotFoundException capnfe) 
		{
            // The aurora not-found is translated, keeping its code, number and parameters.
            throw new ContentTypeAssociationPathNotFoundException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(capnfe.getErrorCode()),
                    capnfe.getErrorNumber(), capnfe.getParameters(), capnfe);
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	/**
	 * Retrieves a list of ContentTypeAssociationPaths corresponding to the specified
	 * criteria, filtered by the path filter for the given level.
	 * 
	 * @param hierTypeId - Identifies the hierarchy type to navigate.
	 * @param startContentTypeId - The ContentTypeId off of which to start the navigation.
	 * @param endContentTypeId - The ContentTypeId at which to end the navigation.
	 * @param relationType - The relationship type to traverse(parent-child, folder-child, folder-parent).
	 * @param isTopDown - The direction to traverse.
	 * @param level - relativity level between two Content types; 999999999 returns all paths.
	 * 
	 * @return List of ContentTypeAssociationPaths between the two ContentTypes.
	 * <p>
	 * @throws ContentTypeAssociationPathNotFoundException -
	 *   If no ContentTypeAssociationPaths were found.
	 * <p>
	 * @throws OpenpagesServiceException - 
	 *  If any error occurs in the service call.
	 * <p>
	 * @throws OpenpagesSessionException - 
	 *  If the current session is not connected.
	 */
	public List<ContentTypeAssociationPath> getContentTypeAssociationPaths(
	        HierarchyTypeId hierTypeId, ContentTypeId startContentTypeId, 
	        ContentTypeId endContentTypeId, int relationType, boolean isTopDown, int level)
			    throws ContentTypeAssociationPathNotFoundException,
			        OpenpagesServiceException, OpenpagesSessionException
	{
		connect();
		try {
			List<ContentTypeAssociationPath> filteredList = 
			    new ArrayList<ContentTypeAssociationPath>();
			List<ContentTypeAssociationPath> associationPaths = 
			    getContentTypeAssociationPaths(hierTypeId, 
			            startContentTypeId, endContentTypeId, relationType, isTopDown);
			// if level value is the maximum path length to search, then return the list.
			if (level == AuroraConstants.INFINITY) { 
				// Unfiltered result. No emptiness check is applied on this branch.
				return associationPaths;
			}
			
			// Fills filteredList in place and leaves associationPaths unchanged.
			filterPathsByLevel(associationPaths, level, relationType, filteredList);
			if (filteredList.size() < 1) {
				// Parameters for message -1601, in order: start type name, end type name, level.
				// Both names are read from MetadataCache, and any exception while building them is
				// reported as the generic -24 error instead of not-found.
				List<Object> errorParams = new ArrayList<Object>();
				errorParams.add(MetadataCache.getContentType(startContentTypeId).getName());
				errorParams.add(MetadataCache.getContentType(endContentTypeId).getName());
				errorParams.add(level);
				throw new ContentTypeAssociationPathNotFoundException(
				        getAuroraSession().getAccessToken(),
				        getErrorMessage(ContentTypeAssociationPathNotFoundException.CT_ASSOC_PATH_WITH_LEVEL_NOT_FOUND), 
				        null, errorParams, null);
			}
			return filteredList;
		} 
		catch (ContentTypeAssociationPathNotFoundException capnfe) {
			// Rethrown unchanged so the catch-all below does not turn not-found into the generic
			// error. This also covers the not-found thrown by the five-argument overload.
			throw capnfe;
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	// Keeps paths of exactly two content types, and shorter paths whose
	// content type is associated with itself for the relation type.
	private void filterPathsByLevel(List<ContentTypeAssociationPath> associationPaths, int level,
	        int relationType, List<ContentTypeAssociationPath> filteredList) throws Exception
	{
		connect();
		boolean isValidPath;
		ContentTypeAssociationMap associationMap = ContentTypeAssociationCache.getAllRelations();
		// Example with relation type R: [A, B] is kept. [A] is kept only if A has an association
		// with itself of type R. [A, B, C] and an empty path are dropped. The level argument takes
		// no part in these checks.
		int maxPathSize = 2;
		for (ContentTypeAssociationPath associationPath: associationPaths) {
			isValidPath = false;
			List<ContentTypeId> path = associationPath.getAssociationPath();
			// A path entry without an id list is skipped rather than failing the whole call.
			if (path == null)
				continue;
			int pathSize = path.size();
			if (pathSize == maxPathSize) {
			    isValidPath = true; 
			}
			else if (pathSize < maxPathSize) {
				for(ContentTypeId ctId: path) {
				    ContentTypeAssociation association;
				    association = associationMap.getContentTypeAssociation(ctId, ctId, relationType);
					if (association != null) {
					    isValidPath = true;
					    break;
					}
				}
			}
			if (isValidPath) {
			    filteredList.add(associationPath);
			}
		}
	}
	
	/**
	 * Retrieves a list of related ContentTypes given a starting content type and specified
	 * criteria.
	 * 
	 * @param hierTypeId - Identifies the hierarchy type to traverse.
	 * @param startContentTypeId - ContentTypeId of ContentType from which to traverse.
	 * @param relationType - The relationship type to traverse(parent-child, folder-child, folder-parent).
	 * @param isTopDown - The direction to traverse.
	 * 
	 * @return List - list of related ContentTypes List\<ContentType\>
	 * <p>
	 * @throws OpenpagesServiceException - 
	 *  If any error occurs in the service call.
	 * <p>
	 * @throws OpenpagesSessionException - 
	 *  If the current session is not connected.
	 */
	public List<ContentType> getRelatedContentTypes(HierarchyTypeId hierTypeId, 
	        ContentTypeId startContentTypeId, int relationType, boolean isTopDown) throws OpenpagesServiceException,
	        OpenpagesSessionException
	{
		connect();
		try {
			return repositoryService.getRelatedContentTypes(hierTypeId, startContentTypeId, relationType, isTopDown);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

    /**
     * Determines whether the current user has access to the specified ContentType.
     * 
     * @param contentTypeId - ContentTypeId of the ContentType to check.
     * 
     * @return True if the ContentType is among the accessible content types.
     * <p>
     * @throws OpenpagesSessionException 
     *  If the current session is not connected.
     * @throws OpenpagesServiceException 
     *  If any other error occurs.
     */
    public boolean hasAccessToContentType(ContentTypeId contentTypeId)
            throws OpenpagesSessionException, OpenpagesServiceException {

        if (contentTypeId == null) {
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        }

        connect();
        try {
            // Checks the list loaded at the first connect, using ContentTypeId.equals. Changes to
            // the user's access after that are not seen by this instance.
            return accessibleContentTypes.contains(contentTypeId);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    /**
     * Retrieves all ContentTypes found in the association paths between two ContentTypes.
     * 
     * @param startContentTypeId - The ContentTypeId at which the paths start.
     * @param targetContentTypeId - The ContentTypeId at which the paths end.
     * 
     * @return Set of ContentTypeIds in the paths.
     * <p>
     * @throws OpenpagesServiceException - 
     *  If any error occurs in the service call.
     * <p>
     * @throws OpenpagesSessionException - 
     *  If the current session is not connected.
     */
    public Set<ContentTypeId> getAllContentTypesInPaths(ContentTypeId startContentTypeId,
            ContentTypeId targetContentTypeId) throws OpenpagesServiceException, OpenpagesSessionException {

        connect();
        try {
            return ContentTypeAssociationUtil.getAllContentTypesInPaths(startContentTypeId, targetContentTypeId);
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

}

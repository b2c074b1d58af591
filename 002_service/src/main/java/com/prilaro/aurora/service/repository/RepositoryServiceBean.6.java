package com.prilaro.aurora.service.repository;

import com.prilaro.aurora.common.filter.RepositoryFilter;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceRefVO;
import com.prilaro.aurora.common.valueobject.StorageServerVO;
import com.prilaro.aurora.common.valueobject.StorageTypeVO;
import com.prilaro.aurora.service.common.FilteredQueryException;
import com.prilaro.aurora.service.common.ObjectInUseException;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.repository.profile.BundleDefAlreadyExistsException;
import com.prilaro.aurora.service.repository.profile.InvalidProfileException;
import com.prilaro.aurora.service.repository.resource.ContentTypeAlreadyExistException;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.HierarchyType;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * Stateless session bean with container-managed transactions. The class default is SUPPORTS: read
 * methods join the caller's transaction when there is one and otherwise run without one. Every
 * method that adds, updates or deletes overrides this with REQUIRED. A new writing method needs
 * REQUIRED as well, or it runs without a transaction when called from outside one. The bean is
 * exposed through both the remote and the local interface, so each method must satisfy both.
 */
@Stateless(name = "RepositoryService", mappedName = "RepositoryService")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Remote(IRepositoryServiceRemote.class)
@Local(IRepositoryServiceLocal.class)
public class RepositoryServiceBean extends AbstractService implements IRepositoryServiceRemote, IRepositoryServiceLocal {

  /**
   * Injected by the container and passed into each new ServiceContext, so the manager works with
   * the session context of the current invocation.
   */
  @Resource
  SessionContext ctx;

  /**
   * Get the number of all resources for a given AssetType Id.
   * 
   * @return the number of counts 
   * @param assetTypeId
   *          the ObjectId Id for the AssetType 
   * @throws RepositoryServiceException
   *           For any errors 
   */
  @Override
  public int getCountOfResourcesOfAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId, boolean recursive) throws RepositoryServiceException {
    // The initial zero is always overwritten by the manager's result when the call succeeds. On
    // failure an exception propagates instead, so the zero never reaches the caller.
    int returnVal = 0;
    // A fresh manager and service context are built on every call, and no request state is kept in
    // fields. A pooled stateless instance may serve any caller next, so per-call state must not be
    // stored on the bean.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    // The context is given the token again after construction, so it holds this call's token
    // whatever the constructor did with it.
    srvMgr.getServiceContext().setAccessToken(accessToken);
    // With a null token the locale step is skipped. The null token is still handed to the service
    // context and to the manager, and they decide how to treat it.
    if (accessToken != null){
    	try{
    			// Any failure while applying the token's locale is swallowed, Errors included, so
    			// the request still runs. The manager then sees whatever locale OpenpagesContext
    			// already held. Every method in this bean repeats this block, so a change to
    			// locale handling has to be made in each of them.
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    }
    // The locale is applied before this call so that work the manager does through
    // OpenpagesContext uses the caller's locale rather than whatever was set there before.
    returnVal = srvMgr.getCountOfResourcesOfAssetType(accessToken, assetTypeId, recursive);
    return returnVal;
  }

  /**
   * Get the number of resources in an AssetType by Object Id.
   * 
   * @return the number of resources
   * @param assetTypeId
   *          the AssetTypeId Id for the AssetType 
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public int getCountOfResourcesOfAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId) throws RepositoryServiceException {
    // This overload calls the manager's two-argument form directly instead of choosing a value for
    // recursive here. Any default for that case is the manager's.
    int returnVal = 0;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    }
    returnVal = srvMgr.getCountOfResourcesOfAssetType(accessToken, assetTypeId);
    return returnVal;
  }

  /**
   * Full list of all ContentType associations
   * 
   * @return ContentTypeAssociationMap the set of resource types to asset types  
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ContentTypeAssociationMap getContentTypeAssociations(AuroraAccessToken accessToken) throws RepositoryServiceException {
    // The map returned is exactly what the manager returns, null included. The null initial value
    // is always replaced on success.
    ContentTypeAssociationMap returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    }
    returnVal = srvMgr.getContentTypeAssociations(accessToken);
    return returnVal;
  }

  /**
   * set Content Type associations
   * 
   * @param contentTypeAssociations 
   *          the list of proposed contentTypeAssociations. 
   * @throws InvalidRelationshipException
   *          if association is invalid 
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void setContentTypeAssociations(AuroraAccessToken accessToken, ArrayList contentTypeAssociations)
      throws InvalidRelationshipException, RepositoryServiceException {
    // Runs under REQUIRED, so the whole list goes to the manager in one call inside one container
    // transaction. The raw ArrayList is passed on unchanged, with no check here for null, empty or
    // duplicate entries.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    }
    // This bean adds no rollback handling of its own. Whether an exception from the manager rolls
    // back the container transaction follows the container's rules for that exception type.
    srvMgr.setContentTypeAssociations(accessToken, contentTypeAssociations);
  }

  /**
   * enumerates ResourceTypes for repository profile
   * 
   * @return resourceTypes - complete list of resource types 
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ArrayList enumerateResourceTypes(AuroraAccessToken accessToken) throws RepositoryServiceException {
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    }
    returnVal = srvMgr.enumerateResourceTypes(accessToken);
    return returnVal;
  }

  /**
   * enumerates BundleDefinitions of a certain ResourceType
   * 
   * @param resourceId
   *          the resource type Id the bundle definitions that we wish to 
   *          retrieve 
   * @return bundleDefinitions - Bundle definitions for a Resource ID
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken,
      com.prilaro.aurora.common.objectid.ResourceId resourceId) throws RepositoryServiceException {
    // One of four enumerateBundleDefinitions overloads: a single resource type, a list of them, a
    // list with exclusions, or all definitions. Each forwards its arguments unchanged to the
    // manager overload of the same shape.
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    }
    returnVal = srvMgr.enumerateBundleDefinitions(accessToken, resourceId);
    return returnVal;
  }

  /**
   * enumerates BundleDefinitions for a logged in user
   * 
   * @param resourceIds
   *          the list of resource type Ids for which the bundle 
   *          definitions are required 
   * @return bundleDefinitions
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ArrayList enumerateBundleDefinitions(
      AuroraAccessToken accessToken, ArrayList resourceIds) throws RepositoryServiceException {
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    	    	OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    }
    returnVal = srvMgr.enumerateBundleDefinitions(accessToken, resourceIds);
    return returnVal;
  }

  /**
   * enumerates BundleDefinitions of a certain ResourceType
   * 
   * @param resourceIds
   *         Resource ID
   * @param excludedDefinitions
   *          Classifications that should not be associated with this resource. 
   * @return bundleDefinitions
   *          list of bundle definitions which satisfy the criteria
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken,
      ArrayList resourceIds, ArrayList excludedDefinitions) throws RepositoryServiceException {
    // Neither list is checked here. An empty or null list of resource ids or exclusions is passed
    // through, and only the manager decides what it yields.
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.enumerateBundleDefinitions(accessToken, resourceIds, excludedDefinitions);
    return returnVal;
  }

  /**
   * enumerates all BundleDefinitions
   * 
   * @return bundleDefinitions - all bundle definitions
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken)
      throws RepositoryServiceException {
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    }
    returnVal = srvMgr.enumerateBundleDefinitions(accessToken);
    return returnVal;
  }

  
   
  /**
   * enumerates the set of labels available in system.
   * @return labels
   *          the complete list of labels defined in system
   * @throws RepositoryServiceException
   *           For any errors thrown in the service
   */
  @Override
  public ArrayList enumerateLabels(AuroraAccessToken accessToken)
      throws RepositoryServiceException {
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.enumerateLabels(accessToken);
    return returnVal;
  }

  /**
   * Enumerates the set of AssetTypes
   * @return assetTypes
   *          the list of asset types related to the respository 
   * @throws RepositoryServiceException
   *           for any errors
   */
  @Override
  public ArrayList enumerateAssetTypes(AuroraAccessToken accessToken)
      throws RepositoryServiceException {
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.enumerateAssetTypes(accessToken);
    return returnVal;
  }

  /**
   * Runs a filtered query on a repository.
   * @return list
   *          result of the query executed 
   * @param query
   *          the filtered query to execute
   * @param fltr
   *          the filter structure
   * @throws FilteredQueryException
   *           for invalid filtered query
   * @throws RepositoryServiceException
   *           for any other errors
   */
  @Override
  public ArrayList executeFilteredQuery(
      AuroraAccessToken accessToken, String query, RepositoryFilter fltr) throws FilteredQueryException,
      RepositoryServiceException {
    // The query string and filter are forwarded untouched. FilteredQueryException from the manager
    // passes through this bean to the caller as thrown.
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.executeFilteredQuery(accessToken, query, fltr); 
    return returnVal;
  }


  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#createStorageServer(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.StorageServerVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public StorageServerVO createStorageServer(AuroraAccessToken accessToken, StorageServerVO backServerVO)
  	throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException {
    // Runs under REQUIRED. The caller gets whatever value object the manager returns, not the
    // argument passed in.
    StorageServerVO returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.createStorageServer(accessToken, backServerVO);
    return returnVal;
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#getStorageServer(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.objectid.StorageServerId)
   */
  @Override
  public StorageServerVO getStorageServer(AuroraAccessToken accessToken,
      StorageServerId storageId) 
      throws InvalidAccessTokenException, RepositoryServiceException {
    // Read under SUPPORTS. The storage id is forwarded as given, without a null check here.
    StorageServerVO returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    returnVal = srvMgr.getStorageServer(accessToken, storageId);
    return returnVal;
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#getStorageType(com.prilaro.aurora.service.security.AuroraAccessToken, java.lang.String)
   */
  @Override
  public StorageTypeVO getStorageType(AuroraAccessToken accessToken, String locatorId)
      throws InvalidAccessTokenException, RepositoryServiceException {
    // locatorId is forwarded unchanged. Any lookup or validation of it happens in the manager.
    StorageTypeVO returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    		try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    		}
    		catch (Throwable e) {}
    	}
    returnVal = srvMgr.getStorageType(accessToken, locatorId);
    return returnVal;
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#updateStorageServer(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.StorageServerVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void updateStorageServer(AuroraAccessToken accessToken, StorageServerVO backServerVO)
    throws InvalidAccessTokenException, RepositoryServiceException {
    // Runs under REQUIRED. The update is delegated as a whole, and nothing is returned to show
    // what changed.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    		try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    		}
    		catch (Throwable e) {}
    	}
    srvMgr.updateStorageServer(accessToken, backServerVO);
    return;
  }
  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#addHierarchyType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.sdk.metadata.HierarchyType)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void addHierarchyType(AuroraAccessToken accessToken,
      HierarchyType hierarchyType) throws RepositoryServiceException {
    // Runs under REQUIRED, so the new hierarchy type is added inside a container transaction.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    	OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    srvMgr.addHierarchyType(accessToken, hierarchyType);
    return;
  }
  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#getHierarchyTypes(com.prilaro.aurora.service.security.AuroraAccessToken)
   */
  @Override
  public List getHierarchyTypes(AuroraAccessToken accessToken)
      throws RepositoryServiceException {
    List returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    returnVal = srvMgr.getHierarchyTypes(accessToken);
    return returnVal;
  }
  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#getHierarchyType(com.prilaro.aurora.service.security.AuroraAccessToken, java.lang.String)
   */
  @Override
  public HierarchyType getHierarchyType(AuroraAccessToken accessToken,
      String hierarchyName) throws ObjectNotFoundException,
      RepositoryServiceException {
    // hierarchyName is forwarded as given. A name with no match reaches the caller as the declared
    // ObjectNotFoundException, raised by the manager.
    HierarchyType returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    returnVal = srvMgr.getHierarchyType(accessToken, hierarchyName);
    return returnVal;
  }
  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#getHierarchyTypeRules(com.prilaro.aurora.service.security.AuroraAccessToken, java.lang.String)
   */
  @Override
  public List getHierarchyTypeRules(AuroraAccessToken accessToken,
      String hierarchyName) throws ObjectNotFoundException,
      RepositoryServiceException {
    // Same lookup contract as getHierarchyType: the name is passed through and
    // ObjectNotFoundException comes from the manager.
    List returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.getHierarchyTypeRules(accessToken, hierarchyName);
    return returnVal;
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#addAssetType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.AssetTypeVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public AssetTypeVO addAssetType(AuroraAccessToken accessToken, AssetTypeVO assetType) throws RepositoryServiceException {
    // Runs under REQUIRED. The result is the manager's AssetTypeVO, not the argument passed in.
    AssetTypeVO returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.addAssetType(accessToken, assetType);
    return returnVal;
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#updateAssetType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.AssetTypeVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void updateAssetType(AuroraAccessToken accessToken, AssetTypeVO assetType) throws RepositoryServiceException {
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    srvMgr.updateAssetType(accessToken, assetType);
  }
  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#deleteAssetType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.objectid.AssetTypeId)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void deleteAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId) 
    throws ObjectInUseException, RepositoryServiceException {
    // Runs under REQUIRED. ObjectInUseException from the manager propagates to the caller
    // unchanged.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    		try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    		}
    		catch (Throwable e) {}
    	}
    srvMgr.deleteAssetType(accessToken, assetTypeId);
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#addContentType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.ContentTypeVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void addContentType(AuroraAccessToken accessToken, ContentTypeVO contentTypeVO) 
    throws RepositoryServiceException, ContentTypeAlreadyExistException {
    // Runs under REQUIRED. ContentTypeAlreadyExistException from the manager reaches the caller as
    // thrown.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    srvMgr.addContentType(accessToken, contentTypeVO);
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#updateContentType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.ContentTypeVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void updateContentType(AuroraAccessToken accessToken, ContentTypeVO contentType) throws RepositoryServiceException {
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    srvMgr.updateContentType(accessToken, contentType);
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#deleteContentType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.objectid.ContentTypeId)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void deleteContentType(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ContentTypeId contentTypeId) throws RepositoryServiceException {
    // Runs under REQUIRED. Unlike deleteAssetType, this method declares only
    // RepositoryServiceException.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    srvMgr.deleteContentType(accessToken, contentTypeId);
    
  }
  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#addBundleDefinition(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.BundleDefinitionVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void addBundleDefinition(AuroraAccessToken accessToken, BundleDefinitionVO bundleDefVO)
    throws InvalidProfileException, BundleDefAlreadyExistsException, RepositoryServiceException {
    // Runs under REQUIRED. InvalidProfileException and BundleDefAlreadyExistsException both come
    // from the manager and pass through unchanged.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    srvMgr.addBundleDefinition(accessToken, bundleDefVO);
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#updateBundleDefinition(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.BundleDefinitionVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void updateBundleDefinition(AuroraAccessToken accessToken, BundleDefinitionVO bundleDefVO)
    throws InvalidProfileException, ObjectInUseException, RepositoryServiceException {
    // Runs under REQUIRED. ObjectInUseException and InvalidProfileException from the manager pass
    // through to the caller.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    srvMgr.updateBundleDefinition(accessToken, bundleDefVO);
  }
  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#updatePropertyDefinitions(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.PropertyDefinitionVO[])
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void updatePropertyDefinitions(AuroraAccessToken accessToken, 
      PropertyDefinitionVO... pds) throws InvalidProfileException,
      ObjectInUseException, RepositoryServiceException {
    // pds is a varargs array. A caller that names no definitions sends an empty array, and all the
    // definitions go to the manager in one call within one transaction.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    srvMgr.updatePropertyDefinitions(accessToken, pds);
  }
  
  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#deleteBundleDefinition(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.objectid.BundleDefId)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void deleteBundleDefinition(AuroraAccessToken accessToken, BundleDefId bundleDefId)
    throws ObjectInUseException, RepositoryServiceException {
    // Runs under REQUIRED. ObjectInUseException from the manager propagates unchanged.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    		try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    		}
    		catch (Throwable e) {}
    	}
    srvMgr.deleteBundleDefinition(accessToken, bundleDefId);
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#isObjectUsed(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.sdk.common.ObjectId)
   */
  @Override
  public boolean isObjectUsed(AuroraAccessToken accessToken, ObjectId objectId) throws RepositoryServiceException {
    // Read under SUPPORTS. The false default is always replaced by the manager's answer when the
    // call succeeds.
    boolean returnValue = false;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnValue = srvMgr.isObjectUsed(accessToken, objectId);
    return returnValue;
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#isObjectOperationValid(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.sdk.common.ObjectId, int)
   */
  @Override
  public boolean isObjectOperationValid(AuroraAccessToken accessToken, ObjectId objectId, int operation) throws RepositoryServiceException {
    // The meaning of operation is defined by the manager; this bean neither checks nor maps the
    // value. The false default is always replaced by the manager's answer when the call succeeds.
    boolean returnValue = false;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
	    if (accessToken != null){
		    try{
		    	OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
		    }
		    catch (Throwable e) {}
		}
    returnValue = srvMgr.isObjectOperationValid(accessToken, objectId, operation);
    return returnValue;
  }
  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#addResourceReference(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.ResourceRefVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public ResourceRefVO addResourceReference(AuroraAccessToken accessToken, ResourceRefVO resourceRefVO) throws InvalidArgumentException, RepositoryServiceException {
    // Runs under REQUIRED. InvalidArgumentException and RepositoryServiceException from the
    // manager reach the caller as thrown, and the returned reference is the manager's value
    // object.
    ResourceRefVO returnValue = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnValue = srvMgr.addResourceReference(accessToken, resourceRefVO);
    return returnValue;
  }
}

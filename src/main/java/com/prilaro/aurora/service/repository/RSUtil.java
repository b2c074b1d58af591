package com.prilaro.aurora.service.repository;

import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.ErrorHandler;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.BundleListPropertiesFilter;
import com.prilaro.aurora.service.persistence.filter.IntegrityCheckFilter;
import com.prilaro.aurora.service.persistence.store.Actor_;
import com.prilaro.aurora.service.persistence.store.Label_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.lock.LockManager;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.LabelNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.Uri;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.security.AclManager;
import com.prilaro.aurora.service.repository.security.InvalidActorException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.service.security.SecurityUtil;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.FileTypeId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is a utility class for the Repository Service.
 * 
 */
public class RSUtil
{
  /**
   * Private ctor.. class methods are static.
   */
  private RSUtil()
  {
  }

  
  static
  {
    // This runs once, when RSUtil is first loaded, before any of its static methods execute.
    RSEnv.setup(); // add setup to any class that is used early on.
  }
  

  /**
   * Gets the actor id associated with the specified actor
   * that is stored in the data store.
   * 
   * @param name name of actor to look up.
   * @return actor id.
   * @throws InvalidActorException 
   * @throws RepositoryServiceException 
   */
  public static ActorId getActorId(String name) throws InvalidActorException, RepositoryServiceException
  {
    try {
      PersistenceManager pm = new PersistenceManager(12);
    
      // Check that the actor name exists.
      HashMap hm = new HashMap();
      hm.put(Actor_.NAME, name);
      // The actor is matched on the name key alone. A null return and a not-found exception both
      // end as InvalidActorException carrying the name.
      Actor_ actor = (Actor_)pm.getObject("Actor_", hm);
      if(actor == null)
        throw new InvalidActorException(name);
      
      return actor.getActorId();
    
    } catch(InvalidActorException e) {
      // This rethrow keeps InvalidActorException from being wrapped by the generic catch below.
      throw e;
    }
    catch(PersistentObjectNotFoundException e) {
      throw new InvalidActorException(name);
    }
    catch(Exception e) {
      throw new RepositoryServiceException("Failed to retrieve user or group.", e);
    }
  }


  /**
   * Gets the actor name associated with the specified actor id
   * that is stored in the data store.
   * 
   * @param actorId actor id to look up.
   * @return actor name.
   * @throws InvalidActorException 
   * @throws RepositoryServiceException 
   */
  public static String getActorName(ActorId actorId) throws InvalidActorException, RepositoryServiceException
  {
    try {
      PersistenceManager pm = new PersistenceManager(12);
    
      // Check that the actor exists.
      Actor_ actor = null;
      actor = (Actor_)pm.getObject("Actor_", actorId);
      // The id is not passed to the exception, so the caller's message cannot say which actor was
      // missing.
      if(actor == null)
        throw new InvalidActorException();
      
      return actor.getName();
    
    } catch(InvalidActorException e) {
      throw e;
    }
    catch(PersistentObjectNotFoundException e) {
      // A not-found actor id is reported the same way as a null result.
      throw new InvalidActorException();
    }
    catch(Exception e) {
      throw new RepositoryServiceException("Failed to retrieve user or group.", e);
    }
  }


  /**
   * Returns a uri (<parent folder path>, <resource name>) for a given resource id.
   * 
   * @param resourceId   resource id to lookup.
   * @return uri          resource's uri (<parent folder path>, <resource name>).
   * @throws ResourceNotFoundException 
   * @throws RepositoryServiceException 
   */
  public static Uri getResourceUri(ResourceId resourceId) throws ResourceNotFoundException, RepositoryServiceException
  {
    try {
      PersistenceManager pm = new PersistenceManager(12);
    
      // Get the resource.
      Resource_ resource = null;
      resource = (Resource_)pm.getObject("Resource_", resourceId);
      if(resource == null)
        throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, resourceId);

      // Get full path and name.
      String fullPath = resource.getFullPath();
      // The root "/" yields a null parent. "/a/b/" and "/a/b" both give the parent "/a/". A path
      // without any "/" gives an empty parent.
      String parentPath = getParentPath(fullPath);
      
      return new Uri(resource.getName(), parentPath);
    }
    catch(ResourceNotFoundException e) {
      // This rethrow keeps ResourceNotFoundException from being wrapped by the generic catch
      // below.
      throw e;
    }
    catch(PersistentObjectNotFoundException e) {
      // The persistence exception is kept as the cause, whereas a null result above has none.
      throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, e, resourceId);
    }
    catch(Exception e) {
      throw new RepositoryServiceException("Failed to retrieve user or group.", e);
    }
  }
  
  
  /**
   * Gets the last name from a full path.
   * 
   * @param fullPath a resource's full path.
   * @return name the last name from a full path.
   */
  public static String getNameFromFullPath(String fullPath)
  {
    if(fullPath.equals("/"))
      return "/";
    
    // resources with a child will end with "/"... we dont want this.
    // Allow this for folders only. Null values will throw exceptions.
    if(fullPath.endsWith("/"))
      fullPath = fullPath.substring(0, fullPath.length() - 1);
    
    // For "/a/b/", the trailing slash is cut first and the name is "b". A path without "/" is
    // returned whole, since lastIndexOf+1 is 0.
    return fullPath.substring(fullPath.lastIndexOf("/")+1);
  }
  
  
  /**
   * Gets the parent path from a full path.
   * 
   * @param fullPath a resource's full path.
   * @return parentPath the parent path from a full path.
   */
  public static String getParentPath(String fullPath)
  {
    if(fullPath.equals("/"))
      return null;
    
    // resources with a child will end with "/"... we dont want this.
    // Allow this for folders only. Null values will throw exceptions.
    if(fullPath.endsWith("/"))
      fullPath = fullPath.substring(0, fullPath.length() - 1);
    
    // The trailing "/" is kept. For "/a/b", lastIndexOf gives 2, so the parent is "/a/". For "x",
    // lastIndexOf gives -1, so the result is "".
    return fullPath.substring(0, fullPath.lastIndexOf("/")+1);
  }
  

  /**
   * Check if an object is used by any other objects associated with it in 
   * the data store. This is called as part of an integrity check when determining 
   * if an object can be deleted or whether any operations 
   * that it requires are valid.
   * 
   * @param objectId Any object id.
   * @return boolean whether or not the object is used.
   * @throws RepositoryServiceException
   */
  public static boolean isObjectUsed(ObjectId objectId) throws RepositoryServiceException 
  {
    try {
      PersistenceManager pm = new PersistenceManager(12);

      // This section currently supports the objects AssetType, BundleDef or FileType.

      String filterName = null;
      String objectName = null;
      if(objectId instanceof AssetTypeId){
        filterName = "integrityCheckAssetType";
        objectName = "AssetType_";
        IntegrityCheckFilter filter = new IntegrityCheckFilter(filterName, objectId);
        ArrayList list = pm.queryFiltered(objectName, filter);
        // Both a null and an empty result count as not used.
        if(list != null  && list.size() > 0)
          return true;
        else
          return false;
      }
      if(objectId instanceof BundleDefId){
        // For a BundleDef, isBundleDefUsed looks only at asset type links and content types.
        // Bundles held by resources are consulted only by the validate branch of
        // isObjectOperationValid.
        return isBundleDefUsed((BundleDefId)objectId, pm); // checks (and assumes) bundles are not used!
      }
      if(objectId instanceof FileTypeId){
        filterName = "integrityCheckFileType";
        objectName = "ContentType_";
        IntegrityCheckFilter filter = new IntegrityCheckFilter(filterName, objectId);
        ArrayList list = pm.queryFiltered(objectName, filter);
        if(list != null  && list.size() > 0)
          return true;
        else
          return false;
      }

      // Any id that is not an AssetTypeId, BundleDefId or FileTypeId ends here. The catch that
      // follows rethrows this exception unchanged.
      throw new RepositoryServiceException("Unable to perform integrity check.", new Exception("Invalid type") );
    } // end try

    catch(RepositoryServiceException e){
      // This rethrow keeps the more specific message from being wrapped again by the generic
      // catch.
      throw e;        
    }
    catch(Exception e){
      throw new RepositoryServiceException("Failed to perform integrity check.", e);
    }
  } // end isObjectUsed()


  /**
   * Checks the specified BundleDefId is used by an AssetType.
   * 
   * @param objectId The BundleDefId
   * @param pm A PersistenceManager
   * @return boolean
   * @throws RepositoryServiceException
   */
  public static boolean isBundleDefUsedByAssetType(BundleDefId objectId, PersistenceManager pm) 
    throws RepositoryServiceException 
  {
    HashMap hm = new HashMap();
    hm.put("bundleDefId", objectId);
    try {
      // Existence is signalled by whether getObject throws PersistentObjectNotFoundException. Any
      // returned row, or even a null return, counts as used.
      pm.getObject("AssetTypesBundleDefs_", hm);
      return true;  // a row must exist, BundleDef is used! 
    }
    catch(PersistentObjectNotFoundException one){
      return false; // row isn't there, BundleDef is not used!
    }
    catch(Exception e){
      throw new RepositoryServiceException(e); 
    }
  } // end isBundleDefUsedByAssetType()


  /**
   * Checks if the specified BundleDefId is used by a ContentType.
   * 
   * @param objectId The BundleDefId
   * @param pm A PersistenceManager
   * @return boolean
   * @throws RepositoryServiceException
   */
  private static boolean isBundleDefUsedByContentType(BundleDefId objectId, PersistenceManager pm) 
    throws RepositoryServiceException 
  {
    HashMap hm = new HashMap();
    hm.put("bundleDefId", objectId);
    try {
      pm.getObject("ContentType_", hm);
      return true;  // a row must exist, BundleDef is used!
    }
    catch(PersistentObjectNotFoundException one){
      return false; // row isn't there, BundleDef is not used!
    }
    catch(Exception e){ 
      throw new RepositoryServiceException(e); 
    }
  } // end isBundleDefUsedByContentType()


  /**
   * Checks if the specified BundleDefId is used by any Resources or not.
   * 
   * @param objectId The BundleDefId
   * @param pm A PersistenceManager
   * @return boolean
   * @throws RepositoryServiceException
   */
  private static boolean isBundleDefUsedByResources(BundleDefId objectId, PersistenceManager pm)
    throws RepositoryServiceException 
  {
    BundleListPropertiesFilter blFilter = new BundleListPropertiesFilter();
    // we want a list of those BundleListProperties with the same BundleDefId in their Bundle.
    blFilter.setBundleDefId(objectId);
    
    try {
      ArrayList bundles = pm.queryFiltered("Bundle_", blFilter);
      // a missing result is treated as used
      if((bundles != null) && (bundles.isEmpty())){
        return false;
      }
    }
    catch(Exception e){
      throw new RepositoryServiceException(e);
    }
    return true;
  }


  /**
   * Checks if a BundleDefinition is used by any resources.
   * 
   * @param objectId BundleDefId for object under check.
   * @param pm PersistentManager to use for tests.
   * @return boolean
   * @throws RepositoryServiceException
   */
  private static boolean isBundleUsed(BundleDefId objectId, PersistenceManager pm)
    throws RepositoryServiceException
  {
    // Only resource bundles are consulted, so a BundleDef linked only to asset types or content
    // types still counts as unused here.
    if(isBundleDefUsedByResources(objectId, pm))
      return true;

    return false;

  }


  /**
   * Checks if a BundleDefinition is used by any other entities.
   * 
   * @param objectId BundleDefId for object under check.
   * @param pm PersistentManager to use for tests.
   * @return boolean
   * @throws RepositoryServiceException
   */
  private static boolean isBundleDefUsed(BundleDefId objectId, PersistenceManager pm) 
    throws RepositoryServiceException 
  {
    if(isBundleDefUsedByAssetType(objectId, pm))
      return true;
    if(isBundleDefUsedByContentType(objectId, pm))
      return true;
    return false;
  }


  /**
   * Asserts that the resource is not locked in a manner restricted by 
   * "accessType" a ResourceLockedException will be thrown if this is
   * not true.
   * 
   * @param token                     Aurora token.
   * @param resourceId                Id of resource to check.
   * @param accessType                Type of access.
   * @throws InvalidAccessTokenException   token is invalid or expired
   * @throws ResourceLockedException       resource is locked
   * @throws RepositoryServiceException
   */
  public static void assertLocked(AuroraAccessToken token, 
      ResourceId resourceId, int accessType)
  throws InvalidAccessTokenException, ResourceLockedException, RepositoryServiceException
  {
    LockManager lockMgr = null;
    try {
      lockMgr = new LockManager(token);
      // throwResourceLocked always throws. The ResourceLockedException is rethrown unchanged by
      // the next catch instead of being wrapped as a RepositoryServiceException.
      if(lockMgr.checkLock(resourceId, accessType) == true)
        throwResourceLocked(token, resourceId, accessType);
    }
    catch(ResourceLockedException e) {
      throw e;
    }
    catch(RepositoryServiceException e) {
      throw e;
    }
    catch(Exception e) {
      throw new RepositoryServiceException(e);  
    }
  } // end assertLocked()


  /**
   * This method will return a content type id to be used in the checkOut() 
   * method of the repository service API. This method will return an id 
   * even if the required "mime type" and "file extension" are not known, 
   * falling back to the "Unknown" content type.
   * 
   * @param vo               the resource summary for the item that will be checked out.
   * @param mimeType         the mime type for the item that will be checked out.
   * @return ContentTypeId object to be placed in the input resource summary VO for checkOut.
   * @throws Exception  error occurred.
   */
  public static ContentTypeId initContentType(ResourceSummaryVO vo, String mimeType) throws Exception
  {
    // if the content type is already set, then no need to do all of this.
    if(vo.getContentTypeId() != null){
      // A content type already on the summary wins, and the mime type argument is then ignored.
      return vo.getContentTypeId();
    }

    ContentTypeId contentTypeId = null;
    String name = vo.getName();
    String ext = null;

    // The extension is whatever follows the last dot. "report.pdf" gives "pdf" and ".profile"
    // gives "profile". "report." and "report" give none, so they fall back to "Unknown".
    int idx = name.lastIndexOf(".");
    if(idx >= 0 && (idx + 1 < name.length()))
      ext = name.substring(idx+1);

    // A whitespace-only extension or mime type becomes "Unknown". Otherwise the value is passed to
    // the cache untrimmed.
    if((ext == null) || (ext.trim().length() < 1)){
      ext = "Unknown";
    }

    if((mimeType == null) || (mimeType.trim().length() < 1)){
      mimeType = "Unknown";
    }

    ContentTypeVO contentType = ContentTypeCache.getContentType(mimeType, ext);

    // This should never be null - however, I guess it could be on the first time through.
    // Just incase it is null, Unknown (and mime type Unknown) should always exist in the db.
    if(contentType == null){
      // If the Unknown/Unknown entry is also missing from the cache, contentType stays null and
      // the next line throws NullPointerException.
      contentType = ContentTypeCache.getContentType("Unknown", "Unknown");
    }

    contentTypeId = contentType.getContentTypeId();

    return contentTypeId;
  }


  /**
   * This method checks an operation for an object. Only BundleDefs are 
   * supported; any other object type or operation causes an exception.
   * 
   * @param objectId          object that the operation is happening to.
   * @param objectOperation   the operation (DELETE, VALIDATE, etc) being performed against the object.
   * @return valueReturned    valid|invalid return value.
   * @throws RepositoryServiceException
   */
  public static boolean isObjectOperationValid(ObjectId objectId, int objectOperation) throws RepositoryServiceException
  {
    try {
      // Operation 1 (delete) checks asset type and content type links through isBundleDefUsed.
      // Operation 2 (validate) checks resource bundles through isBundleUsed. Any other operation
      // number ends in the "Invalid operation" exception.
      PersistenceManager pm = new PersistenceManager(12);

      // ELSE objectId is NOT a BundleDef...
      if(!(objectId instanceof BundleDefId)){
        throw new RepositoryServiceException("Unable to perform object/operation validity check.", 
          new Exception("Invalid type"));
      }

      // delete: valid only if the BundleDef is not used.
      if(objectOperation == 1){
        // If BundleDef is used.
        if(isBundleDefUsed((BundleDefId)objectId, pm)){
          return false; // not ok to delete!
        }
        else{
          return true; // It is ok to delete!
        }
      }

      // validate: valid only if no bundles use the BundleDef.
      if(objectOperation == 2){
        // If the BundleDef is not used.
        if(!isBundleUsed((BundleDefId)objectId, pm)){
          return true;
        }
        else{
          return false; // not ok to validate!
        }
      }

      throw new RepositoryServiceException("Unable to perform object/operation validity check.", 
        new Exception("Invalid operation"));
    } // end try
  
    catch(RepositoryServiceException e){
      throw e;        
    }
    catch(Exception e){
      throw new RepositoryServiceException("Failed to perform object/operation validity check.", e);
    }
  } // end isObjectOperationValid()
  
  
  /**
   * This method converts the general access type to the 
   * specific mask that we want for the acl checking
   * 
   * @param accessType general access type
   * @return access mask
   * 
   */
  public static int getMaskToCheck(int accessType)
  {
    // 31 is 1+2+4+8+16, so an unrecognised access type asks for every one of those bits but not
    // 32, which only access type 6 requests. Note that access type 3 maps to 8, not 4, and access
    // type 4 maps to 4.
    int mask = 31; // all rights
    if(accessType == 1) {
      mask = 1;
    }
    else if(accessType == 6) {
      mask = 32;
    }
    else if(accessType == 2) {
      mask = 2;
    }
    else if(accessType == 4) {
      mask = 4;
    }
    else if(accessType == 3) {
      mask = 8;
    }
    else if(accessType == 5) {
      mask = 16;
    }

    return mask;
  }


  /**
   * Checks folder access for a user.  An exception will be thrown if the user does 
   * not have access.
   * 
   * @param token
   * @param resourceId
   * @param labelId
   * @param accessType
   * @param checkDeleted
   * @return true if we should continue.
   * @throws AccessDeniedException
   * @throws ResourceNotFoundException
   * @throws RepositoryServiceException
   */
  public static boolean hasFolderAccess(AuroraAccessToken token, 
      ResourceId resourceId, LabelId labelId, int accessType, boolean checkDeleted) 
  throws AccessDeniedException, ResourceNotFoundException, RepositoryServiceException
  {  
    try {
      int mask = RSUtil.getMaskToCheck(accessType);
      AclManager aclMgr = new AclManager(token);
      // This always returns true or throws. Unlike hasAccess, a PersistentObjectNotFoundException
      // here is not turned into ResourceNotFoundException; it is wrapped as a
      // RepositoryServiceException.
      aclMgr.assertAccessRbs(resourceId, token.getActorId(), labelId, mask, checkDeleted, true);
      return true;
    }
    catch(ResourceNotFoundException e) {
      throw e;
    }
    catch(AccessDeniedException e) {
      throw e;
    }
    catch(RepositoryServiceException e) {
      throw e;
    }
    catch(Exception e) { 
      throw new RepositoryServiceException(e); 
    }
  } // end hasFolderAccess()


  /**
   * Checks specific access for a user.  An exception will be thrown if the user does 
   * not have access.  The default label id is used.
   * 
   * @return true if we should continue.
   */
  public static boolean hasAccess(AuroraAccessToken token, 
      ResourceId resourceId, int accessType, boolean checkDeleted) 
  throws AccessDeniedException, ResourceNotFoundException, RepositoryServiceException
  {
    // This passes a null label id to the label-aware overload.
    return hasAccess(token, resourceId, null, accessType, checkDeleted);
  }


  /**
   * Checks specific access for a user on the given label.  An exception will be 
   * thrown if the user does not have access.
   * 
   * @return true if we should continue.
   */
  public static boolean hasAccess(AuroraAccessToken token, 
      ResourceId resourceId, LabelId labelId, int accessType, boolean checkDeleted) 
  throws AccessDeniedException, ResourceNotFoundException, RepositoryServiceException
  {  
    try {
      int mask = RSUtil.getMaskToCheck(accessType);
      AclManager aclMgr = new AclManager(token);
      aclMgr.assertAccess(resourceId, token.getActorId(), labelId, mask, checkDeleted, true);
      return true;
    }
    catch(PersistentObjectNotFoundException ponfe) {
      // A missing resource from the ACL layer is reported as ResourceNotFoundException with the
      // original exception kept as the cause.
      throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, ponfe, resourceId);
    }
    catch(ResourceNotFoundException e) {
      throw e;
    }
    catch(AccessDeniedException e) {
      throw e;
    }
    catch(RepositoryServiceException e) {
      throw e;
    }
    catch(Exception e) { 
      throw new RepositoryServiceException(e); 
    }
  } // end of hasAccess()


  /**
   * Checks specific access for a user.  An exception will be thrown if the user does 
   * not have access.  The default label id is used.
   * 
   * @return true if we should continue.
   */
  public static boolean hasAccess(AuroraAccessToken token, 
      ResourceId resourceId, int accessType, boolean checkDeleted, int resourceType, 
      AssetTypeId assetTypeId) 
  throws AccessDeniedException, ResourceNotFoundException, RepositoryServiceException
  {
    try {
      int mask = RSUtil.getMaskToCheck(accessType);
      AclManager aclMgr = new AclManager(token);
      // The label id and the following object argument are passed as null. The resource type and
      // asset type id go to the ACL check as given.
      aclMgr.assertAccess(resourceId, token.getActorId(), null, mask, checkDeleted, 
          resourceType, assetTypeId, null, true);
      return true;
    }
    catch(PersistentObjectNotFoundException ponfe) {
      throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, ponfe, resourceId);
    }
    catch(ResourceNotFoundException e) {
      throw e;
    }
    catch(AccessDeniedException e) {
      throw e;
    }
    catch(RepositoryServiceException e) {
      throw e;
    }
    catch(Exception e) { 
      throw new RepositoryServiceException(e); 
    }
  } // end of hasAccess()


  /**
   * Returns the active label 
   * 
   * @throws RepositoryServiceException
   */
  public static Label_ getActiveLabel() throws LabelNotFoundException, RepositoryServiceException
  {  
    try {
      PersistenceManager pm = new PersistenceManager(12);
      HashMap hm = new HashMap();
      // get the active label
      Label_ label = null;
      // The map is empty, so no criteria narrow the lookup. Which Label_ is returned is left to
      // getObject. A null result and a not-found exception both become LabelNotFoundException.
      label = (Label_)pm.getObject("Label_", hm);
      if(label == null)
        throw new LabelNotFoundException();

      return label;
    }
    catch(PersistentObjectNotFoundException e) {
      throw new LabelNotFoundException();
    }
    catch(Exception e) {
      throw new RepositoryServiceException("Failed to retrieve active label.", e);
    }

  } // end of getActiveLabel()


  /**
   * Checks the registry setting for draft content. The setting is designed 
   * to support only reading the value of a property in a bundle. The property 
   * must be an enum, with the name of the enum being matched.
   * 
   * The registry uses a path, with attribute bundle.property, and value.
   * The value of property will be checked for a match with the registry value.
   * If any portion of setup is missing, the check will return false.
   * 
   * @param bundles  a list of bundles to look in for the property to check.
   * @return boolean A value of true means draft content, false means non-draft.
   */
  public static boolean isDraft(List<ResourceBundleVO> bundles)
  {
    boolean returnValue = false;

    String draftSetting =
      Registry.getStringValue("/OpenPages/Applications/Common/Configuration/Required Field Validation/Draft Status Field", "");
    int separatorIndex = draftSetting.indexOf(".");
    // The setting must read bundle.property, split at the first dot, with the dot neither first
    // nor last. "Risk.Status" gives bundle "Risk" and property "Status"; "A.B.C" gives bundle "A"
    // and property "B.C". ".x", "x." or no dot at all means false.
    if((draftSetting.length() > 0) && (separatorIndex > 0) && (separatorIndex < (draftSetting.length() -1))){
      String draftBundle = draftSetting.substring(0,separatorIndex);
      String draftProperty = draftSetting.substring(separatorIndex + 1);

      String draftValue =
        Registry.getStringValue("/OpenPages/Applications/Common/Configuration/Required Field Validation/Draft Status Value", "");
      for(int i = 0; i < bundles.size(); i++){
        ResourceBundleVO bundle = bundles.get(i);
        if(bundle.getName().equals(draftBundle)){
          ArrayList properties = bundle.getProperties();
          for(int j = 0; j < properties.size(); j++){
            ResourcePropertyVO property = (ResourcePropertyVO)properties.get(j);
            if(property.getName().equals(draftProperty) && property.getValue() != null){
              PropertyDefinitionVO definition = property.getDefinition();
              // has to be an enum...
              if(definition.getDataTypeId().equals(new Integer(7))){
                EnumTypeVO enumType = definition.getEnumType();
                // The stored value is turned into a string and parsed as an Integer key, so a
                // non-numeric value throws NumberFormatException out of isDraft. An integer with
                // no matching enum entry leaves the result false.
                EnumValVO value = enumType.getEnumValue(new Integer(property.getValue().toString()));
                if(value != null){
                  if(value.getName().equals(draftValue)){
                    returnValue = true;
                  }
                }
              }
              // The first property in the named bundle that has a value decides the result, even
              // when it is not an enum or its value does not match. Later bundles with the same
              // name are never examined.
              return returnValue; // property with a value found; stop looking.
            }
          }
        }
      }
    }
    return returnValue;
  } // end of isDraft()
  
  
  /**
   * Check check-out for prohibited state.
   *
   * @param token
   * @param resource
   * @throws CheckOutException
   * @throws ResourceLockedException
   * @throws RepositoryServiceException
   */
  public static void validateCheckOut(AuroraAccessToken token, 
      Resource_ resource) 
  throws CheckOutException, ResourceLockedException, RepositoryServiceException
  {
    // check that we are not checking out resource that does not support this
    if(!((resource.getResourceType() == 1) || 
        (resource.getResourceType() == 0))) 
    {
      // The checks run in order: resource type, then checkout state, then write lock.
      // throwCheckOut always throws, so only the first failure is reported. Only types 0 and 1 may
      // be checked out at all.
      throwCheckOut(token, resource.getResourceId(), -3533);
    }
    else if((resource.getResourceType() == 1) &&
        (resource.getSubResourceType() == 2) &&
        (SecurityUtil.isSystemUser(token.getActorId()) != true))
    {
      // Type 1 with sub-type 2 may be checked out only by the system user.
      throwCheckOut(token, resource.getResourceId(), -3533);
    }

    // check if resource is already checked-out
    if(resource.getCheckedOut() == true) {
      // -3535 is used when the caller already holds the checkout and -3536 when another actor
      // does.
      if(resource.getCheckedOutBy().equals(token.getActorId()) == true) {
        throwCheckOut(token, resource.getResourceId(), -3535);
      } 
      else {
        throwCheckOut(token, resource.getResourceId(), -3536);
      }
    }

    // check for write lock or check out lock
    if(isWriteLocked(token, resource.getResourceId()) == true) {
      // This is reached only when the resource type and checkout checks pass. It reports right 2,
      // which throwResourceLocked turns into -3063.
      throwResourceLocked(token, resource.getResourceId(), 2);
    }
  } // end validateCheckOut()



  /**
   * Checks if a resource is write locked.
   *
   * @param token
   * @param resourceId
   * @return true if the resource is write locked.
   * @throws RepositoryServiceException
   */
  public static boolean isWriteLocked(AuroraAccessToken token, 
      ResourceId resourceId) 
  throws RepositoryServiceException
  {
    LockManager lm = null;
    try {
      lm = new LockManager(token);
      // Any failure, including one from the LockManager constructor, surfaces as a
      // RepositoryServiceException.
      return lm.isWriteLocked(resourceId);
    }
    catch(Exception e) { 
      throw new RepositoryServiceException(e); 
    }
  } // end isWriteLocked()



  /**
   * Throw and log access denied exception.
   * 
   * @param token
   * @param resourceId
   * @param right
   * @throws AccessDeniedException
   */
  public static final void throwAccessDenied(AuroraAccessToken token, 
      ResourceId resourceId, int right) 
  throws AccessDeniedException
  {
    // A null id cannot be looked up, so -3002 is raised with a single empty-string argument.
    if(resourceId == null) {
      throw new AccessDeniedException(token, -3002, new ArgumentList(""));
    }
    
    try {    
      PersistenceManager pm = new PersistenceManager(1);  
      Resource_ r = (Resource_)pm.getObject("Resource_", resourceId);
      int errorCode = AccessDeniedException.resolveErrorCode(r.getResourceType(), right);
      // The nested overload always throws an AccessDeniedException, which the catch below passes
      // on. A failed lookup, or a null resource, ends in the generic -3002 instead.
      throwAccessDenied(token, errorCode, resourceId);
    }
    catch(AccessDeniedException e) {
      throw e;
    }
    // shouldn't really get here from here except for the exceptions caught above.
    catch(Exception e) {
      LoggerFactory.getLogger(token).error("Error Handling Exception!", e);
      // The fallback argument list holds four slots, with the resource id in slots 0 and 2 and
      // slots 1 and 3 left null. The throwResourceLocked and throwCheckOut fallbacks use the same
      // layout.
      Object[] os = new Object[4];
      os[0] = resourceId;
      os[2] = resourceId;
      throw new AccessDeniedException(token, -3002, new ArgumentList(os), e);
    }
  } // end throwAccessDenied()
  
  
    
  /**
   * Throw and log access denied exception.
   * 
   * @param token
   * @param errorCode
   * @param resourceId
   * @throws AccessDeniedException
   */
  public static final void throwAccessDenied(AuroraAccessToken token, int errorCode, 
      ResourceId resourceId)
  throws AccessDeniedException
  {
    try{    
      List params = ErrorHandler.getResourceParameters(resourceId, true);
      throw new AccessDeniedException(token, errorCode, params);
    }
    catch(AccessDeniedException e) {
      throw e;
    }
    // shouldn't really get here from here except for the exceptions caught above.
    catch(Exception e) {
      LoggerFactory.getLogger(token).error("Error Handling Exception!", e);
      Object[] os = new Object[4];
      os[0] = resourceId;
      os[2] = resourceId;
      throw new AccessDeniedException(token, -3002, new ArgumentList(os), e);
    }
  } // end throwAccessDenied()


  /**
   * Throws a resource locked exception.
   * 
   * @param token
   * @param resourceId
   * @param right
   * @throws ResourceLockedException
   */
  public static final void throwResourceLocked(AuroraAccessToken token, 
      ResourceId resourceId, int right) 
  throws ResourceLockedException
  {
    if(resourceId == null) {
      // A null id gets the generic -3061 with four null arguments, whatever right was asked for.
      throw new ResourceLockedException(token, -3061, new ArgumentList(new Object[4]), null);
    }
    
    try{
      // Right 1 maps to -3062, 2 to -3063, 3 to -3064 and 4 to -3065. Any other right keeps the
      // generic -3061.
      int errorCode = -3061;
      if(right == 1) {
        errorCode = -3062;
      }
      else if(right == 2) {
        errorCode = -3063;
      }
      else if(right == 3) {
        errorCode = -3064;
      }
      else if(right == 4) {
        errorCode = -3065;
      }
      
      List params = ErrorHandler.getResourceParameters(resourceId, false);
      throw new ResourceLockedException(token, errorCode, params, null);
    }
    catch(ResourceLockedException e) {
      throw e;
    }
    // shouldn't really get here from here except for the exceptions caught above.
    catch(Exception e) {
      LoggerFactory.getLogger(token).error("Error Handling Exception!", e);
      Object[] os = new Object[4];
      os[0] = resourceId;
      os[2] = resourceId;
      throw new ResourceLockedException(token, -3061, new ArgumentList(os), e);
    }
  } // end throwResourceLocked()


  
    /**
     * This calls a solitary method that performs a throw.
     * 
     * @param token
     * @param resourceId
     * @param errorCode
   * @throws CheckOutException
     */
  public static final void throwCheckOut(AuroraAccessToken token, 
      ResourceId resourceId, int errorCode) 
  throws CheckOutException
  {
    // A null cause is passed, so the resulting CheckOutException has no chained cause.
    throwCheckOut(token,resourceId,errorCode,null);
  }
  
  
  /**
   * Throws and log check-out exception.
   * 
   * @param token
   * @param resourceId
   * @param errorCode
   * @param cause
   * @throws CheckOutException
   */
  public static final void throwCheckOut(AuroraAccessToken token, 
      ResourceId resourceId, int errorCode, Throwable cause) 
  throws CheckOutException
  {
    if(resourceId == null){
      // A null id keeps the caller's error code but carries a single empty-string argument.
      throw new CheckOutException(token, errorCode, new ArgumentList(""), cause);
    }
    
    try{
      List params = ErrorHandler.getResourceParameters(resourceId, false);
      throw new CheckOutException(token, errorCode, params, cause);
    }
    catch(CheckOutException e){
      throw e;
    }
    // shouldn't really get here from here except for the exceptions caught above.
    catch(Exception e){
      LoggerFactory.getLogger(token).error("Error Handling Exception!", e);
      Object[] os = new Object[4];
      os[0] = resourceId;
      os[2] = resourceId;
      // Unlike the other fallbacks, this one keeps the caller's error code and cause. The
      // exception raised while building parameters is only logged.
      throw new CheckOutException(token, errorCode, new ArgumentList(os), cause);
    }
  } // end throwCheckOut()
  
  
  /**
   * Throws a resource already exists exception.
   * 
   * @param token     
   * @param resourceId  Id of resource which exists.
   * @param errorCode   Error code to use.
   * @throws ResourceAlreadyExistsException
   */
  public static final void throwResourceExists(AuroraAccessToken token, 
      ResourceId resourceId, int errorCode) 
  throws ResourceAlreadyExistsException
  {
    if(resourceId == null){
      throw new ResourceAlreadyExistsException(token, errorCode, 
          new ArgumentList(new Object[4]), null);
    }
    
    Resource_ r = null;
    // A successful lookup goes on to the private overload with useCode true, so the caller's error
    // code is kept. A failed lookup reports -3200 with five null arguments.
    try{
      PersistenceManager pm = new PersistenceManager(1);  
      r = (Resource_)pm.getObject("Resource_", resourceId);
    }
    // this should /not/ happen..
    catch(Exception e){
      LoggerFactory.getLogger(token).error("Error Handling Exception!", e);
      throw new ResourceAlreadyExistsException(token, -3200, 
          new ArgumentList(new Object[5]), e);
    }
    
    // call real exception throwing method.
    throwResourceExists(token, r, errorCode, true);
  } // end throwResouceExists()
  
   
  /**
   * Throws a resource already exists exception.
   * 
   * @param token       
   * @param folderId    Id of parent folder resource.
   * @param name        Name of child resource that exists.
   * @throws ResourceAlreadyExistsException
   */
  public static final void throwResourceExists(AuroraAccessToken token, 
      ResourceId folderId, String name) 
  throws ResourceAlreadyExistsException
  {
    // Either argument missing gives -3200 with four null arguments.
    if((folderId == null) || (name == null)){
      throw new ResourceAlreadyExistsException(token, -3200, 
          new ArgumentList(new Object[4]), null);
    }

    Resource_ r = null;
    try{
      PersistenceManager pm = new PersistenceManager(1);  
      HashMap hm = new HashMap();
      hm.put(Resource_.PARENT_FOLDER_ID, folderId);
      hm.put(Resource_.NAME, name);
      // The existing child is found by its parent folder id and name. If the lookup fails, the
      // fallback puts the name in slots 0 and 2 and the folder id in slot 4.
      r = (Resource_)pm.getObject("Resource_", hm);
    }
    // good chance this could happen here.
    catch(Exception e){
      LoggerFactory.getLogger(token).error("Error Handling Exception!", e);
      Object[] os = new Object[5];
      os[0] = name;
      os[2] = name;
      os[4] = folderId;
      throw new ResourceAlreadyExistsException(token, -3200, 
          new ArgumentList(os), e);
    }
    
    // call real exception throwing method.
    throwResourceExists(token, r, -3200, false);
  } // end throwResouceExists()
  
  
  
  /**
   * Throws and log already exists exception.
   * 
   * @param token
   * @param r
   * @param errorCode
   * @param useCode
   * @throws ResourceAlreadyExistsException
   */
  private static final void throwResourceExists(AuroraAccessToken token, 
      Resource_ r, int errorCode, boolean useCode) 
  throws ResourceAlreadyExistsException
  {
    try{
      List params = ErrorHandler.getResourceParameters(r, true);
     
      // With useCode false, type 1 is reported as -3202 and type 2 as -3204. Any other type keeps
      // the code passed in, which is -3200 from the name-based overload.
      if(useCode == false){
        if(r.getResourceType() == 1){
          errorCode = -3202;
        }
        else if(r.getResourceType() == 2){
          errorCode = -3204;
        }
      }
      throw new ResourceAlreadyExistsException(token, errorCode, params, null);
    }
    catch(ResourceAlreadyExistsException e){
      throw e;
    }
    // shouldn't really get here from here except for the exceptions caught above.
    catch(Exception e){
      LoggerFactory.getLogger(token).error("Error Handling Exception!", e);
      Object[] os = new Object[5];
      // The fallback rebuilds the arguments from the resource itself: name in slots 0 and 2 and
      // parent folder id in slot 4, always with -3200.
      os[0] = r.getName();
      os[2] = r.getName();
      os[4] = r.getParentFolderId();
      throw new ResourceAlreadyExistsException(token, -3200, 
          new ArgumentList(os), e);
    }
  } // end throwResouceExists()
 
} // end RSUtil class

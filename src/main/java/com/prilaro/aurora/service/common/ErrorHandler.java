/*
 * Builds the string parameters that describe a resource in error messages and rethrows
 * AuroraExceptions carrying them. readAndThrowResourceException reads a resource id from the
 * exception's first parameter. getResourceParameters then loads that resource through
 * PersistenceManager, falling back to the deleted copy and its recycle bin entry when needed. The
 * exception is recreated by reflection with the same class and error code; if no id can be read,
 * the original exception is rethrown unchanged.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.RecycleBinEntry_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ObjectId;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ErrorHandler handles exceptions and create error messages.
 */

public class ErrorHandler {
  /**
   * Parent folder details are included by default.
   */
  public static final List getResourceParameters(ResourceId resourceId)
      throws Exception {
    return getResourceParameters(resourceId, true);
  }

  public static final List getResourceParameters(ResourceId resourceId,
      boolean addParentInfo) throws Exception {
    PersistenceManager pm = new PersistenceManager(1);
    Resource_ r = null;
    try {
      // If no live resource is found, a second lookup runs, keyed by the id with the deleted flag
      // set. If that lookup also fails, its exception propagates.
      r = (Resource_) pm.getObject("Resource_", resourceId);
    } catch (PersistentObjectNotFoundException ponfe) {
      // Fall back to looking the resource up among deleted resources
      HashMap hm = new HashMap();
      hm.put(Resource_.RESOURCE_ID, resourceId);
      hm.put(Resource_.IS_DELETED, new Boolean(true));
      r = (Resource_) pm.getObject("Resource_", hm);
    }
    return getResourceParameters(r, addParentInfo);
  }

  public static final List getResourceParameters(Resource_ r,
      boolean addParentInfo) throws Exception {
    // The list first gets five strings for the resource: id, type, name, full path and asset type
    // id. When parent info is requested and the resource is of type 1, four more follow for the
    // parent: id, type, name and full path.
    List params = new ArrayList();
    PersistenceManager pm = new PersistenceManager(1);
    RecycleBinEntry_ rb = null;
    /*
     * If the resource has no name, take it from its recycle bin entry.
     */
    if (r.getName() == null) {
      rb = (RecycleBinEntry_) pm.getObject(
          "RecycleBinEntry_", r.getResourceId());
      r.setName(rb.getName());
    }
    params.add(String.valueOf(r.getResourceId()));
    params.add(String.valueOf(r.getResourceType()));
    params.add(r.getName());
    params.add(r.getFullPath());
    params.add(String.valueOf(r.getAssetTypeId()));

    ResourceId parentId = r.getParentFolderId();
    if (addParentInfo
        && r.getResourceType() == 1) {
      // If there is no parent folder id, the recycle bin entry's original id is used as the
      // parent. The entry already loaded for the name is reused when there is one.
      if (parentId == null) {
        if (rb == null)
          rb = (RecycleBinEntry_) pm.getObject(
              "RecycleBinEntry_", r.getResourceId());
        parentId = rb.getOriginalId();
      }
      // From here on r refers to the parent, so the next four entries describe the parent, not the
      // original resource.
      r = (Resource_) pm.getObject("Resource_", parentId);

      if (r.getName() == null) {
        rb = (RecycleBinEntry_) pm.getObject(
            "RecycleBinEntry_", r.getResourceId());
        r.setName(rb.getName());
      }

      params.add(String.valueOf(r.getResourceId()));
      params.add(String.valueOf(r.getResourceType()));
      params.add(r.getName());
      params.add(r.getFullPath());
    }

    return params;
  }

  public static void readAndThrowResourceException(AuroraAccessToken token,
      AuroraException e) throws Exception {

    // Check if first parameter is a resource-id ...
    ResourceId resourceId = null;
    // Only the first parameter is inspected. A numeric String or an ObjectId gives a resource id;
    // any other value leaves it null.
    if (e.getParameters() != null && e.getParameters().size() > 0) {

      if (e.getParameters().get(0) instanceof String) {
        String firstParam = (String) e.getParameters().get(0);
        if (firstParam != null && firstParam.trim().length() > 0) {
          try {
            resourceId = new ResourceId(Long.parseLong(firstParam));
          } catch (NumberFormatException nfe) {
            LoggerFactory.getLogger().error("Error Handling error!", nfe);
          }
        }
      } else if (e.getParameters().get(0) instanceof ObjectId) {
        resourceId = new ResourceId(((ObjectId) e
            .getParameters().get(0)).getId());
      }
    }

    if (resourceId != null) {
      List paramList = getResourceParameters(resourceId);

      // Rethrow as the same exception type, carrying the resource parameters
      Class c = e.getClass();
      Class[] paramTypes = { AuroraAccessToken.class, int.class, List.class,
          Throwable.class };
      Constructor constructor = c.getDeclaredConstructor(paramTypes);
      Object[] params = { token, new Integer(e.getErrorCode()), paramList, e };

      Exception ex = (Exception) constructor.newInstance(params);
      throw ex;
    } else {
      throw e;
    }
  }
}

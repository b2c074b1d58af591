package com.prilaro.sdk.metadata.dependency;

import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Caches dependencies by dependency id, by controller id and by content type.
 */
public class DependencyCache extends AbstractCache {
  // For a specific repository, there may be zero, one, or more dependencies
  // populated.
  
  // Unique cache key
  public static final String CACHE_ID =
    DependencyCache.class.getName();

  /**
   * Three views of the same dependencies. doAdd and doRemove update all three together, so a
   * cached dependency is also listed under each of its controller ids and in its content type's
   * list.
   */
  private Map<DependencyId,Dependency> idCache = null;
  private Map<ControllerId, Dependency> controllerCache = null;
  private Map<ContentTypeId,List<Dependency>> contentTypeCache = null;
  
  /**
   * Set in initialize; loadCache reads from it.
   */
  private IRepositoryServiceDelegate service =  null;

  /**
   * Constructor.
   */
  public DependencyCache() {
    super(CACHE_ID);

  } 

  /**
   * @see com.prilaro.sdk.cache.AbstractCache#initialize(SetupParams)
   */
  protected void initialize(SetupParams params) {
    // The service and the three maps are set up here, so they must exist before loadCache runs.
    service =
      (IRepositoryServiceDelegate)params.getService(
      IRepositoryServiceDelegate.class.getName());
    idCache = getDefaultMap();
    contentTypeCache = getDefaultMap();
    controllerCache = getDefaultMap();
  }

  /**
   * @see com.prilaro.sdk.cache.AbstractCache#loadCache()
   */
  protected void loadCache() throws Exception {
    // Every loaded dependency goes through doAdd, so all three maps are filled the same way as for
    // later add events.
    List dependencies = service.getDependencyList();
    for (Iterator itr = dependencies.iterator(); itr.hasNext();) {
        Dependency dependency = (Dependency) itr.next();
        doAdd(dependency);
    }
  }
  
  public static List<Dependency> getDependencyList() {
    // Returns a new list, so callers can change it without changing the cache.
    return new ArrayList<Dependency>(getCache().idCache.values());
  }
  
  public static Dependency getDependency(DependencyId dependencyId) {
    return getCache().idCache.get(dependencyId);
  }
  
  /**
   * Return a dependency that contains this specific controller.
   * @param controllerId the controller id.
   * @return the dependency.
   */
  public static Dependency getDependency(ControllerId controllerId) {
    return getCache().controllerCache.get(controllerId);
  }
  
  public static List<Dependency> getDependencies(ContentTypeId contentTypeId) {
    // Copy the result into a new list.  Iterating over the returned
    // list may result in a ConcurrentModificationException otherwise.
    List<Dependency> dependencies = getCache().contentTypeCache.get(contentTypeId);
    // An unknown content type gives an empty list, never null.
    List<Dependency> clonedList = new ArrayList<Dependency>();
    if (dependencies != null) clonedList.addAll(dependencies);
    return clonedList;
  }
  
  public static List<Dependency> getDependencies(
    ContentTypeId contentTypeId,
    PropertyTypeId dependentPropertyTypeId) {
    
    // Works on the copy from getDependencies, so the removals below leave the cache untouched.
    List<Dependency> dependencies = getDependencies(contentTypeId);
    // Remove all dependencies that don't come from this property type.
    for (Iterator itr = dependencies.iterator(); itr.hasNext();) {
      Dependency dependency = (Dependency) itr.next();
      if (!dependency.getPropertyTypeId().equals(dependentPropertyTypeId)) {
        itr.remove();
      }
    }
    
    return dependencies;
  }
  
  /**
   * Find all dependencies that are controlled by this property type.
   * @param contentTypeId the content type.
   * @param controllerPropertyTypeId the property type.
   * @return the associated dependency.
   */
  public static List<Dependency> getDependenciesByController(
    ContentTypeId contentTypeId,
    PropertyTypeId controllerPropertyTypeId) {
    
    List<Dependency> retDependencies = new ArrayList<Dependency>();
    List<Dependency> dependencies = getDependencies(contentTypeId);
    
    // A dependency with several controllers on the same property type is still returned once,
    // because of the break below.
    for (Dependency dependency : dependencies) {
      // Search in the controller list.
      List<Controller> controllers = dependency.getControllers();
      for(Controller controller : controllers) {
        if (controller.getPropertyTypeId().equals(controllerPropertyTypeId)) {
          retDependencies.add(dependency);
          // Found, so each dependency is added only once.
          break;
        }
      }
    }// iterate dependencies
    
    return retDependencies;
  }
  
  /**
   * @see com.prilaro.sdk.cache.AbstractCache#doAdd(Object)
   */
  protected void doAdd(Object eventDetails)
    throws Exception {
    // Any add, including a replacement, marks the cache as modified.
    lastModified = new Date();
    Dependency newDependency = (Dependency)eventDetails;
    // If an entry is already cached, it is unlinked from its content type list and from the
    // controller map first, so none of its controller ids still point at it after the new one goes
    // in.
    Dependency oldDependency = idCache.get(newDependency.getObjectId());
    if (oldDependency != null) {
      List contentTypeDependencies = contentTypeCache.get(
        oldDependency.getContentTypeId());
      // A list exists for the content type of every cached dependency, because doAdd creates it on
      // first use.
      contentTypeDependencies.remove(oldDependency);
      // Remove the old controller map.
      for (Controller controller : oldDependency.getControllers()) {
        controllerCache.remove(controller.getControllerId());
      }
    }
    
    // Add to the id cache.
    idCache.put(newDependency.getDependencyId(), newDependency);
    
    // Add controller map.
    for (Controller controller : newDependency.getControllers()) {
      controllerCache.put(controller.getControllerId(), newDependency);
    }
    
    // Add to the content type id cache.
    List contentTypeDependencies = contentTypeCache.get(
      newDependency.getContentTypeId());
    // The first dependency for a content type creates that type's list.
    if (contentTypeDependencies == null) {
      contentTypeDependencies = new ArrayList<Dependency>();
      contentTypeCache.put(newDependency.getContentTypeId(), contentTypeDependencies);
    }
    contentTypeDependencies.add(newDependency);
  }
  
  /**
   * @see com.prilaro.sdk.cache.AbstractCache#doUpdate(Object)
   */
  protected void doUpdate(Object eventDetails)
    throws Exception {
    // Remove the existing entry (if there is one) and add the new one.
    doAdd(eventDetails);
  }
  
  /**
   * @see com.prilaro.sdk.cache.AbstractCache#doRemove(Object)
   */
  protected void doRemove(Object eventDetails)
    throws Exception {
    lastModified = new Date();
    // Here eventDetails is the id, while doAdd receives the whole dependency.
    DependencyId id = (DependencyId)eventDetails;
    // Remove the entry
    Dependency dependency = idCache.remove(id);
    // Removing an id that is not cached changes nothing except lastModified.
    if (dependency != null) {
      List contentTypeDependencies = contentTypeCache.get(
        dependency.getContentTypeId());
      contentTypeDependencies.remove(dependency);
      // Remove controller map.
      for (Controller controller : dependency.getControllers()) {
        controllerCache.remove(controller.getControllerId());
      }
    }
  }

  /**
   * Helper method for accessing the appropriate cache entry.
   * @return cache for the current repository.
   */
  public static DependencyCache getCache() {
    // Every static accessor reaches the cached data through the instance registered under
    // CACHE_ID.
    return (DependencyCache)CacheUtil.getCache(CACHE_ID);
  }
}

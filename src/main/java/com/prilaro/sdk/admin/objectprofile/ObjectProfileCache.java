/*
 * Keeps a static in-memory copy of object profiles loaded through the admin service delegate,
 * indexed five ways: profile ID to name, name to profile, profile ID to a map of its object types,
 * profile ID to a map of its views, and a content-type:property-type key to a display type. init
 * must supply the delegate first. Every getter calls doRefresh, which consults the monitor and,
 * while a load is still needed or the last one failed, rebuilds the maps through reloadCache and
 * initCache and throws CacheException on failure. Writes take the monitor lock, go through
 * putProfileInCache or removeObjectProfileFromCache, and may broadcast code 9 with an operation
 * list in the same shape that refreshCache accepts. putProfileInCache also tracks which profile is
 * the default and which is the fallback.
 */
package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.aurora.cache.AbstractCache;
import com.prilaro.aurora.cache.CacheListenerNotifier;
import com.prilaro.aurora.cache.CacheMonitor;
import com.prilaro.aurora.common.logging.LogUtils;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.util.ConcurrentMap;
import com.prilaro.aurora.util.LowerCaseStringComparator;
import com.prilaro.sdk.admin.displaytype.IDisplayType;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Cache class for Object Profiles.
 */
public class ObjectProfileCache
  extends AbstractCache
{
  private static final String COPYRIGHT = "\ufffd Copyright Sample Vendor 2005, 2009.";

  private static final String CACHE_ID = ObjectProfileCache.class.getName();
  
  /**
   * Set once by init; every server fetch below goes through it.
   */
  private static IAdminServiceDelegate adminService = null;
  /**
   * Guards init against repeat calls and lets initCache refuse to load before a delegate is set.
   */
  private static boolean               initialized  = false;
  /**
   * Stays true until initCache finishes a full load, so the first getter after init triggers the
   * load.
   */
  private static boolean               initNeeded   = true;
  /**
   * Holds the failure from the last full load; while set, doRefresh reloads on each call and
   * throws CacheException if the failure repeats.
   */
  private static Throwable             cacheError   = null;
  
  /**
   * Profiles keyed by name; profileIdCache maps an ID to that name, so an ID lookup always
   * resolves in two steps.
   */
  static ConcurrentMap profileNameCache;
  static ConcurrentMap profileIdCache;
  static ConcurrentMap objectTypeCache; 
  static ConcurrentMap viewCache; 
  
  /**
   * Keyed by "contentTypeId:propertyTypeId". Unlike the four maps above, initCache does not
   * recreate it and removals do not touch it, so entries persist across full reloads and are
   * overwritten per key.
   */
  static ConcurrentMap<String, IDisplayType> displayTypeCache; 
  
  /**
   * Filled by putProfileInCache from the profile flags and cleared by initCache and
   * removeObjectProfileFromCache.
   */
  protected static ObjectProfileId defaultProfileId;
  protected static ObjectProfileId fallbackProfileId;
  
  private static Logger logger = LoggerFactory.getSimpleLogger();
  /**
   * Passed to the inherited getRefreshTimes to get the count that refreshCache logs.
   */
  private static Long refreshTimesCounter = new Long(0L);

  static
  {
    // Uses the same key string as CACHE_ID, so the lock calls in this class all use one monitor
    // name.
    CacheMonitor.getInstance(ObjectProfileCache.class.getName());
    profileIdCache   = new ConcurrentMap(getUnsortedMap());
    profileNameCache = new ConcurrentMap(getUnsortedMap());
    objectTypeCache  = new ConcurrentMap(getUnsortedMap());
    viewCache        = new ConcurrentMap(getUnsortedMap());
    
    displayTypeCache = new ConcurrentMap<String, IDisplayType>(getUnsortedMap());
    
    fallbackProfileId = null;
    defaultProfileId  = null;
  }

  /**
   * Initialize this cache.
   */
  public static void init(
    HashMap params)
  {
    // Later calls are ignored, so the first delegate passed in stays in use.
    if(initialized){
      return;
    }
    
    // The map must hold the delegate under "service"; any other type fails the cast.
    adminService = (IAdminServiceDelegate) params.get("service");
    initialized  = true;
  }

  /**
   * Returns a collection of object profiles.
   * 
   * @return   Collection The profiles.
   */
  public static List getProfiles()
  {
    doRefresh();
    
    // The profiles are copied into a map sorted by the lowercase comparator, so the list follows
    // that name order and the caller gets a new list rather than a view of the cache.
    Map m = getSortedMap(new LowerCaseStringComparator());
    m.putAll(profileNameCache);
    return new ArrayList(m.values());
  }

  /**
   * Returns the default object profile.
   * 
   * @return   ObjectProfile The default profile.
   */
  public static ObjectProfile getDefaultProfile()
  {
    doRefresh();
    return getProfile(defaultProfileId);
  }

  /**
   * Returns the fallback object profile.
   * 
   * @return   ObjectProfile The fallback profile.
   */
  public static ObjectProfile getFallbackProfile()
  {
    doRefresh();
    return getProfile(fallbackProfileId);
  }

  /**
   * Returns the object profile with the specified ID.
   * 
   * @param   profileId The profile ID.
   *          
   * @return  ObjectProfile The found ObjectProfile.
   */
  public static ObjectProfile getProfile(
    ObjectProfileId profileId)
  {
    if(profileId == null){
      return null;
    }
    
    doRefresh();
    
    // Resolves in two steps, ID to name and then name to profile; for example an ID mapped to
    // "Sales" returns profileNameCache.get("Sales"), and null at either step gives null.
    String name = (String)profileIdCache.get(profileId);
    
    if(name == null){
      return null;
    }
    
    ObjectProfile op = (ObjectProfile)profileNameCache.get(name);
    
    if(op != null){
      return op;
    }
    
    return null;
  }

  /**
   * Returns the object profile with the specified name.
   * 
   * @param   name The profile name.
   * 
   * @return  ObjectProfile The found ObjectProfile.
   */
  public static ObjectProfile getProfile(
    String name)
  {
    if(name == null){
      return null;
    }
    
    doRefresh();
    
    return (ObjectProfile)profileNameCache.get(name);
  }

  /**
   * Returns the a profile object type with the specified ID.
   * 
   * @param   profileId The object profile ID.
   * @param   objectTypeId The object type ID.
   *          
   * @return  ProfileObjectType  The ProfileObjectType.
   */
  public static ProfileObjectType getObjectType(
    ObjectProfileId  profileId,
    ProfileObjectTypeId objectTypeId)
  {
    if(profileId == null || objectTypeId == null){
      return null;
    }
    
    doRefresh();
    
    // Each profile ID maps to its own object-type map, built in putProfileInCache.
    Map m = (Map)objectTypeCache.get(profileId);
    
    if (m == null){
      return null;
    }
    ProfileObjectType ot = (ProfileObjectType)m.get(objectTypeId);
    
    if(ot != null){
      return ot;
    }
    return null;
  }

  /**
   * Returns the view with the specified ID.
   * 
   * @param   profileId The object profile ID.
   * @param   viewId The object view ID.
   *          
   * @return  IProfileView  The found IProfileView.
   */
  public static IProfileView getView(
    ObjectProfileId  profileId,
    ProfileViewId viewId)
  {
    if(profileId == null || viewId == null){
      return null;
    }
    
    doRefresh();
    
    // All views of a profile share one map, regardless of which object type they came from.
    Map m = (Map)viewCache.get(profileId);
    
    if (m == null){
      return null;
    }
    
    IProfileView view = (IProfileView)m.get(viewId);
    
    if(view != null){
      return view;
    }
    
    return null;
  }

  public static IDisplayType getDisplayType(
    ContentTypeId  contentTypeId,
    PropertyTypeId propertyTypeId)
  {
    // Unlike the other getters there is no null check, and string concatenation turns a null ID
    // into the text "null".
    doRefresh();
      
    // Built the same way putProfileInCache stores it: each ID's string form joined by a colon.
    return displayTypeCache.get(contentTypeId + ":" + propertyTypeId);
  }
  
  /**
   * Set a profile in the this cache object.
   * 
   * @param profile The profile to set.
   */
  public static void setProfile(
    ObjectProfile profile)
  {
    // Passing true makes the update broadcast code 9 with the list [1, profile ID].
    setObjectProfileInCache(profile, true);
  }

  /**
   * Set a profile in the this cache object.
   * 
   * @param profileId The ID of the ObjectProfile to set.
   */
  public static void setProfile(
    ObjectProfileId profileId)
  {
	try {
      // Fetches a fresh copy from the server; any failure is logged, not thrown, and the cache is
      // left as it was.
      ObjectProfile profile = adminService.getObjectProfile(profileId);
      setObjectProfileInCache(profile, true);
	} catch(Throwable t) {
	  LoggerFactory.getLogger().error("ObjectProfileCache refresh error!", t);
	}
  }

  /**
   * Remove a profile from this cache. 
   * 
   * @param profileId The ID of the profile to remove.
   */
  public static void removeProfile(
    ObjectProfileId profileId)
  {
    removeObjectProfileFromCache(profileId, true);
  }

  /**
   * Refresh this cache from the server.
   * 
   * @param input null for a full refresh, or a list holding the operation
   *              code (1 = set, 2 = remove) and the profile ID
   */
  public static void refreshCache(Object input)
  {
    List params = (List)input;
    
    long refreshTimes = getRefreshTimes(ObjectProfileCache.refreshTimesCounter);
    long startTime = ObjectProfileCache.logEnter(ObjectProfileCache.class, refreshTimes);
    
    // A null input or a list shorter than two means a full rebuild. initCache is called directly,
    // so unlike reloadCache this path does not update lastModified.
    if (params == null || params.size() < 2) {
      CacheMonitor.getInstance(CACHE_ID).forceLock();
      try{
        initCache();
      }finally{
        CacheMonitor.getInstance(CACHE_ID).release();
      }
    } else {
      // For example [2, id] removes that profile. Codes other than 1 and 2 match no case and
      // change nothing.
      int oper = ((Integer)params.get(0)).intValue();
      
      switch (oper) {
        case 1:
          ObjectProfileId profileId = (ObjectProfileId)params.get(1);
          try{
            ObjectProfile profile = adminService.getObjectProfile(profileId);
            // Passes false so that replaying an update does not broadcast it again.
            setObjectProfileInCache(profile, false);
          } catch(Exception e) {
        	LoggerFactory.getLogger().error("ObjectProfileCache refresh error!", e);
          }
          break;
        case 2:
          ObjectProfileId profileId2 = (ObjectProfileId)params.get(1);
          // Passes false for the same reason as the set case.
          removeObjectProfileFromCache(profileId2, false);
          break;
      }
    }
    
    // Runs after the operation, so for a removal the name is already gone and logExit logs the
    // bare ID.
    logExit(ObjectProfileCache.class, refreshTimes, startTime, params);
  }
  
  /**
   * Refresh this full cache from the server.
   */
  public static void refreshFullCache(boolean notify)
  {
    reloadCache();
    if (notify) {
      // Broadcasts code 9 without an operation list.
      CacheListenerNotifier.notify(9);
    }
  }
  
  private static boolean doRefresh()
  {
    // Consults the monitor before any map is read.
    CacheMonitor.getInstance(ObjectProfileCache.class.getName()).checkLock();
    
    // Fast path: a finished load with no stored error returns false. The return value tells
    // whether a reload ran; the getters here ignore it.
    if(!initNeeded && cacheError == null && profileIdCache != null){
      if (cacheError != null) {
        throw new CacheException(cacheError);
      }
      return false;
    }
    else{
      reloadCache();
      // initCache records its failure instead of throwing, so the error is turned into a
      // CacheException here on every call until a reload succeeds.
      if(cacheError != null){
        throw new CacheException(cacheError);
      }
      return true;
    }
  }

  private static void reloadCache()
  {
  	try {
      // Holds the lock across the whole rebuild so that a single update cannot interleave with it.
      CacheMonitor.getInstance(CACHE_ID).forceLock();
      initCache();
  	  lastModified = new Date();
  	} catch(Throwable t) {
  	  LoggerFactory.getLogger().error("ObjectProfileCache refresh error!", t);
  	} finally {
      CacheMonitor.getInstance(CACHE_ID).release();
  	}
  }
  
  private static void initCache()
  {
    // Leaves initNeeded true and cacheError null, so doRefresh retries on every call while getters
    // find nothing new.
    if (!initialized){
      logger.error("ObjectProfileCache not initialized.");
      return;
    }
    try{
      // New maps are assigned rather than cleared. A failure partway leaves them partly filled
      // with initNeeded true, so the next getter rebuilds again.
      profileIdCache   = new ConcurrentMap(getUnsortedMap());
      profileNameCache = new ConcurrentMap(getUnsortedMap());
      objectTypeCache  = new ConcurrentMap(getUnsortedMap());
      viewCache        = new ConcurrentMap(getUnsortedMap());
      
      // Both are cleared before the loop so that putProfileInCache sets them only from the
      // profiles it is given now.
      fallbackProfileId    = null;
      defaultProfileId     = null;
      List profiles = adminService.getObjectProfiles();
      
      for (Iterator it = profiles.iterator(); it.hasNext();){
        ObjectProfile op = (ObjectProfile)it.next();
        putProfileInCache(op);
      }
      
      initNeeded = false;
      cacheError = null;
    }catch(Throwable t){
      initNeeded = true;
      cacheError = t;
      logger.error("Cache initialization error.", t);
    }
  }

  private static void setObjectProfileInCache(
    ObjectProfile profile,
    boolean notify)
  {
    // The notification below is sent after release, whether or not the put succeeded.
    CacheMonitor.getInstance(CACHE_ID).forceLock();
      
      try {
        putProfileInCache(profile);
        lastModified = new Date();
      } catch(Throwable t) {
        LoggerFactory.getLogger().error("ObjectProfileCache refresh error!", t);
      } finally {
        CacheMonitor.getInstance(CACHE_ID).release();
      }
    
    if (notify){
      List params = new ArrayList();
      params.add(Integer.valueOf(1));
      params.add(profile.getObjectProfileId());
      CacheListenerNotifier.notify(9, params);
    }
  }

  private static void removeObjectProfileFromCache(
    ObjectProfileId profileId,
    boolean notify)
  {
    CacheMonitor.getInstance(CACHE_ID).forceLock();
    if (profileNameCache == null){
      return;
    }
    
    // The name is needed because profileNameCache is keyed by name; an ID that is not cached
    // leaves the maps unchanged.
    String profileName = (String) profileIdCache.get(profileId);
    if (profileName != null){
      profileNameCache.remove(profileName);
      profileIdCache.remove(profileId);
      objectTypeCache.remove(profileId);
      viewCache.remove(profileId);
    }
    
    // Default and fallback markers are cleared by ID even when the profile was not in the maps.
    if (profileId != null && profileId.equals(fallbackProfileId)){
      fallbackProfileId = null;
    }
    
    if (profileId != null && profileId.equals(defaultProfileId)){
      defaultProfileId = null;
    }
    
    lastModified = new Date();
    CacheMonitor.getInstance(CACHE_ID).release();
    
    if(notify){
      List params = new ArrayList();
      params.add(Integer.valueOf(2));
      params.add(profileId);
      CacheListenerNotifier.notify(9, params);
    }
  }

  @SuppressWarnings("unchecked")
  private static void putProfileInCache(
    ObjectProfile profile)
    throws Exception
  {
    // When a different profile already holds the default flag, the previous default is fetched
    // fresh from the server and stored again. For example, with A as default and B arriving
    // flagged default, A is refetched and re-put, then B is stored and defaultProfileId becomes B.
    if (profile.getIsDefaultSelection()){
      if (defaultProfileId != null && !profile.getObjectProfileId().equals(defaultProfileId)){
        ObjectProfile oldDefaultProfile = adminService.getObjectProfile(defaultProfileId);
        cleanupProfileObject(oldDefaultProfile);
        profileNameCache.put(oldDefaultProfile.getName(), oldDefaultProfile);
        profileIdCache.put(oldDefaultProfile.getObjectProfileId(), oldDefaultProfile.getName());
      }
    }
    else if (defaultProfileId != null && defaultProfileId.equals(profile.getObjectProfileId())) {
      defaultProfileId = null;
    }

    // The same rules as the default block, applied to the fallback flag.
    if (profile.getIsFallback()){
      if (fallbackProfileId != null && !profile.getObjectProfileId().equals(fallbackProfileId)){
        ObjectProfile oldFallbackProfile = adminService.getObjectProfile(fallbackProfileId);
        cleanupProfileObject(oldFallbackProfile);
        profileNameCache.put(oldFallbackProfile.getName(), oldFallbackProfile);
        profileIdCache.put(oldFallbackProfile.getObjectProfileId(), oldFallbackProfile.getName());
      }
    }
    else if (fallbackProfileId != null && fallbackProfileId.equals(profile.getObjectProfileId())) {
      fallbackProfileId = null;
    }

    // Resource associations are cleared on every profile before it is stored, as they are for the
    // refetched profiles above.
    cleanupProfileObject(profile);
    // a renamed profile leaves its old name
    String oldName = (String)profileIdCache.get(profile.getObjectProfileId());
    if (oldName != null){
      profileNameCache.remove(oldName);
    }
    profileNameCache.put(profile.getName(), profile);
    profileIdCache.put(profile.getObjectProfileId(), profile.getName());

    // Set only after the old holder was re-stored above, so the comparison there still saw the
    // previous ID.
    if (profile.getIsDefaultSelection()){
      defaultProfileId = profile.getObjectProfileId();
    }

    if (profile.getIsFallback()){
      fallbackProfileId = profile.getObjectProfileId();
    }
    
      List otList = profile.getObjectTypes();
      // Built anew for each put, so object types or views dropped from a profile do not survive an
      // update.
      Map otMap = new ConcurrentMap();
      Map vMap = new ConcurrentMap();
      
      for (int j = 0; j < otList.size(); j++){
        ProfileObjectType op = (ProfileObjectType)otList.get(j);
        
        List<IProfileView> viewList = op.getViews();
        for(IProfileView view : viewList){
          // A later view with the same ID replaces an earlier one, even across object types.
          vMap.put(view.getViewId(), view);
        }

        otMap.put(op.getObjectTypeId(), op);
        for(PropertyTypeField field : op.getFields()){
          // Only fields that have both a property type and a display type are indexed. The key
          // does not include the profile, so the profile stored last wins.
          if(field.getPropertyTypeId() != null && field.getDisplayType() != null){
        	
            displayTypeCache.put(op.getContentTypeId() + ":" + field.getPropertyTypeId(), field.getDisplayType());

          }
        }
      }
      
      objectTypeCache.put(profile.getObjectProfileId(), otMap);
      viewCache.put(profile.getObjectProfileId(), vMap);
  }

  private static void cleanupProfileObject(
    ObjectProfile profile)
  {
    // Runs on the instance itself before it goes into the maps.
    profile.clearResourceAssociations();
  }

  /**
   * Log the exit statement.
   * 
   * @param clazz the class that was refreshed
   * @param refreshTimes the refresh count
   * @param startTime the start time in nanoseconds
   * @param params the refresh parameters
   */
  public static void logExit(Class<?> clazz, long refreshTimes, long startTime, List params) {
    // Returns before doing any lookup unless debug logging is on.
    if (!logger.isDebugEnabled()) {
      return;
    }

    Object[] args = null;
    // Uses the same test as refreshCache, so the log names a full refresh or the one profile that
    // changed.
    if (params == null || params.size() < 2) {
      args = new Object[]{"full"};
    } else {
      ObjectProfileId profileId = (ObjectProfileId)params.get(1);
      String profileName = (String)profileIdCache.get(profileId);
      // The name is looked up after the operation, so a removed profile is logged by its ID.
      args = new Object[]{"profile", profileName != null ? profileName : profileId};
    }
    
    LogUtils.formalizeDebug(logger, clazz.getName(), "refreshCache", "Refresh (exit)",
      System.nanoTime() - startTime, args,
      new Object[]{"times", refreshTimes});
  }
}

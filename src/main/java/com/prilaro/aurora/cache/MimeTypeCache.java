/*
 * Caches mime types from the repository delegate in three static maps: by id, by name, and a
 * name-ordered map for listing. Each lookup requires initialize to have run, then calls doRefresh,
 * which reloads when a reload is flagged or the maps are missing, and rethrows a stored load error
 * as CacheException. ContentTypeCache resolves mime type names here and falls back to the entry
 * named "Unknown". Reloads are gated by the CacheMonitor for this class name.
 */
package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.MimeTypeId;
import com.prilaro.aurora.common.valueobject.MimeTypeVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.util.ConcurrentMap;

import java.util.ArrayList;
import java.util.Date;

public class MimeTypeCache extends AbstractCache {

    private static IRepositoryServiceDelegate rsa;
    private static ConcurrentMap mimeIdCache;
    private static ConcurrentMap mimeNameCache;
    private static ConcurrentMap sortedList;
    private static boolean initialized = false;
    /**
     * Set by the first initialize and by a failed load; while it is true, the next lookup reloads.
     */
    private static boolean initNeeded = false;
    private static Date lastRefreshedAt;
    private static Throwable error;
    private static int refInterval = 1800;
    private static final String CACHE_ID = MimeTypeCache.class.getName();
    private static Long refreshTimesCounter = new Long(0);

    static {
        CacheMonitor.getInstance(CACHE_ID); // call this first.
    }

    public static synchronized void initialize(
            IRepositoryServiceDelegate repositoryService) {
        initialize(repositoryService, 1800);
    }
    
    /**
     * Only the first call stores the delegate; later calls keep it, but still overwrite
     * refInterval and backdate lastRefreshedAt by refInterval plus 1000 ms.
     */
    public static synchronized void initialize(
            IRepositoryServiceDelegate repositoryService, int refreshInterval) {
        if (initialized == false) {
            MimeTypeCache.rsa = repositoryService;
            initialized = true;
            initNeeded = true;
        }   
        MimeTypeCache.refInterval = refreshInterval;
        lastRefreshedAt = new Date(System.currentTimeMillis() - refInterval
                - 1000L);
    }

    public static void setRefreshInterval(int seconds) {
        MimeTypeCache.refInterval = seconds;
    }
    
    public static MimeTypeVO getMimeType(MimeTypeId mimeTypeId)
            throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        if (mimeTypeId == null)
            return (null);
        doRefresh();
        MimeTypeVO mime = (MimeTypeVO) mimeIdCache.get(mimeTypeId);
        return (mime);
    }

    /**
     * Exact, case-sensitive match on the name as the repository returned it; null input returns
     * null without a reload.
     */
    public static MimeTypeVO getMimeType(String name) throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        if (name == null)
            return (null);
        doRefresh();
        MimeTypeVO mime = (MimeTypeVO) mimeNameCache.get(name);
        return (mime);
    }

    /**
     * Values come out in sortedList's key order, where each key starts with the lowercased name.
     */
    public static ArrayList getMimeTypes() throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        doRefresh();
        ArrayList mimes = new ArrayList();
        mimes.addAll(sortedList.values());
        return (mimes);
    }
    
    /**
     * Reloads, then calls CacheListenerNotifier with this cache's numeric code.
     */
    public static void refresh() {
        refreshCache();
        CacheListenerNotifier.notify(6);
    }
    
    /**
     * A reload proceeds only when the monitor's lock() returns false; an exception from lock() is
     * dropped and the reload is skipped.
     */
    static void refreshCache() {
        boolean needRefresh = false;
        try {
            needRefresh = (!CacheMonitor.getInstance(CACHE_ID).lock());  
        }catch (Exception e) {
        }
        if (needRefresh) {
            long refreshTimes = getRefreshTimes(refreshTimesCounter);
            long startTime = logEnter(MimeTypeCache.class, refreshTimes);
            initMimeTypesCache();
            lastRefreshedAt = new Date();
            // The flag stays set after a failed load, so the next lookup tries the load again.
            initNeeded = (error != null);
            CacheMonitor.getInstance(CACHE_ID).release();
            logExit(MimeTypeCache.class, refreshTimes, startTime);
        }
    }
    
    /**
     * checkLock runs first, then a reload if one is flagged or the id map is missing; a stored
     * error is rethrown even when no reload ran.
     */
    private static void doRefresh() throws CacheException {
        CacheMonitor.getInstance(CACHE_ID).checkLock();
        if ((initNeeded == true) || (lastRefreshedAt == null)
                || (mimeIdCache == null)) {
            refreshCache();
        }
        if (error != null)
            throw new CacheException(error);
    }

    /**
     * Shares the class lock with initialize. Maps are created on the first run and cleared on
     * later runs, so a failure mid-loop leaves them partly filled.
     */
    private static synchronized void initMimeTypesCache() {
        if (mimeIdCache == null) 
            mimeIdCache = new ConcurrentMap(getUnsortedMap());
        else
            mimeIdCache.clear();
        if (mimeNameCache == null) 
            mimeNameCache = new ConcurrentMap(getUnsortedMap());
        else 
            mimeNameCache.clear();
        if (sortedList == null) 
            sortedList = new ConcurrentMap(getSortedMap());
        else 
            sortedList.clear();
        try {
            ArrayList mimes = rsa.enumerateMimeTypes();
            for (int i = 0; i < mimes.size(); i++) {
                MimeTypeVO mime = (MimeTypeVO) mimes.get(i);
                mimeIdCache.put(mime.getMimeTypeId(), mime);
                mimeNameCache.put(mime.getName(), mime);
                // Key is the lowercased name, "^", then the name: "Text/HTML" gives
                // "text/html^Text/HTML", keeping case variants distinct.
                String suffix = new StringBuilder("^").append(mime.getName()).toString();
                String name = new StringBuilder(mime.getName().toLowerCase()).append(suffix).toString();
                sortedList.put(name, mime);
            }
            initNeeded = false;
            lastRefreshedAt = new Date();
            error = null;
        }catch (Throwable t) {
            // Keeping the flag set and storing the error makes the next lookup retry the load, and
            // lookups rethrow until a load succeeds.
            initNeeded = true;
            error = t;
            LoggerFactory.getLogger().error("Mime Type Cache Initialization Error!", t);
        }
   }
}

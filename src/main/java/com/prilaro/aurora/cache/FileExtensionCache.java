/*
 * Caches file extensions from the repository delegate in three static maps: by id, by name, and a
 * name-ordered map for listing. Each lookup requires initialize to have run, then calls doRefresh,
 * which reloads when a reload is flagged or the maps are missing, and rethrows a stored load error
 * as CacheException. ContentTypeCache initializes and refreshes this cache for its extension
 * lookups. Reloads are gated by the CacheMonitor for this class name.
 */
package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.FileExtensionId;
import com.prilaro.aurora.common.valueobject.FileExtensionVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.util.ConcurrentMap;

import java.util.ArrayList;
import java.util.Date;

public class FileExtensionCache extends AbstractCache {

    private static IRepositoryServiceDelegate rsa;
    private static ConcurrentMap fextnIdCache;
    private static ConcurrentMap fextnNameCache;
    private static ConcurrentMap sortedList;
    private static boolean initialized = false;
    /**
     * Set by the first initialize and by a failed load; while it is true, the next lookup reloads.
     */
    private static boolean initNeeded = false;
    private static Date lastRefreshedAt;
    private static Throwable error;
    private static int refInterval = 1800;
    private static final String CACHE_ID = FileExtensionCache.class.getName();
    private static Long refreshTimesCounter = new Long(0);
    
    static {
        CacheMonitor.getInstance(CACHE_ID); // call this first.
    }
    
    public static synchronized void initialize(
            IRepositoryServiceDelegate repositoryService) {
        initialize(repositoryService, 1800);
    }
    
    /**
     * Only the first call stores the delegate; every call overwrites refInterval and backdates
     * lastRefreshedAt by refInterval plus 1000 ms.
     */
    public static synchronized void initialize(
            IRepositoryServiceDelegate repositoryService, int refreshInterval) {
        if (initialized == false) {
            FileExtensionCache.rsa = repositoryService;
            initialized = true;
            initNeeded = true;
        }   
        FileExtensionCache.refInterval = refreshInterval;
        lastRefreshedAt = new Date(System.currentTimeMillis() - refInterval
                - 1000L);
    }
    
    public static void setRefreshInterval(int seconds) {
        FileExtensionCache.refInterval = seconds;
    }
    
    public static FileExtensionVO getFileExtension(FileExtensionId fileExtensionId) throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        if (fileExtensionId == null) return(null);
        doRefresh();
        FileExtensionVO fextn = (FileExtensionVO) fextnIdCache.get(fileExtensionId);
        return (fextn);
    }

    /**
     * Exact match against the names as the repository returned them; no case folding or dot
     * stripping happens here.
     */
    public static FileExtensionVO getFileExtension(String name) throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        if (name == null) return(null);
        doRefresh();
        FileExtensionVO fextn = (FileExtensionVO) fextnNameCache.get(name);
        return (fextn);
    }

    /**
     * Ordered by sortedList's keys, which start with the lowercased name.
     */
    public static ArrayList getFileExtensions() throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        doRefresh();
        ArrayList fextns = new ArrayList();
        fextns.addAll(sortedList.values());
        return (fextns);
    }
    
    /**
     * Reloads, then calls CacheListenerNotifier with this cache's numeric code.
     */
    public static void refresh() {
        refreshCache();
        CacheListenerNotifier.notify(5);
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
           long startTime = logEnter(FileExtensionCache.class, refreshTimes);
           initFileExtensionsCache();
           lastRefreshedAt = new Date();
           // The flag stays set after a failed load, so the next lookup tries the load again.
           initNeeded = (error != null);
           CacheMonitor.getInstance(CACHE_ID).release();
           logExit(FileExtensionCache.class, refreshTimes, startTime);
       }
    }
    
    /**
     * checkLock runs before the reload test, and a stored error is rethrown whether or not a
     * reload ran here.
     */
    private static void doRefresh() throws CacheException {
        CacheMonitor.getInstance(CACHE_ID).checkLock();
        if ((initNeeded == true)
                || (lastRefreshedAt == null)
                || (fextnIdCache == null)) {
            refreshCache();
        }
        if (error != null) {
            throw new CacheException(error);
        }
    }
    
    /**
     * Shares the class lock with initialize. Maps are created once and cleared afterwards, so a
     * failed load leaves them holding whatever was added before the failure.
     */
    private static synchronized void initFileExtensionsCache() {
        if (fextnIdCache == null ) 
            fextnIdCache = new ConcurrentMap(getUnsortedMap());
        else
            fextnIdCache.clear();
        if (fextnNameCache == null) 
            fextnNameCache = new ConcurrentMap(getUnsortedMap());
        else 
            fextnNameCache.clear();
        if (sortedList == null) 
            sortedList = new ConcurrentMap(getSortedMap());
        else 
            sortedList.clear();
        try {
            ArrayList fextns = rsa.enumerateFileExtensions();
            for (int i = 0; i < fextns.size(); i++) {
                FileExtensionVO fextn = (FileExtensionVO) fextns.get(i);
                fextnIdCache.put(fextn.getFileExtensionId(), fextn);
                // A later extension with the same name replaces the earlier one in this map.
                fextnNameCache.put(fextn.getName(), fextn);
                // Key is the lowercased name, "^", then the name: "TXT" gives "txt^TXT", so case
                // variants stay distinct entries.
                String suffix = new StringBuilder("^").append(fextn.getName()).toString();
                String name = new StringBuilder(fextn.getName().toLowerCase()).append(suffix).toString();
                sortedList.put(name, fextn);
            }
            initNeeded = false;
            lastRefreshedAt = new Date();
            error = null;
        }catch (Throwable t) {
            // Keeping the flag set and storing the error makes the next lookup retry the load, and
            // every lookup rethrows until a load succeeds.
            initNeeded = true;
            error = t;
            LoggerFactory.getLogger().error("File Extension Cache Initialization Error!", t);
        }
    }   
}

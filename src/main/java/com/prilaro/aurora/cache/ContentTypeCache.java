/*
 * Caches content types loaded from the repository delegate in five static maps: by id, by name, by
 * mime-type and file-extension id pair, by file extension id (each value a list), and a
 * name-ordered map for listing. Every lookup checks that initialize has run, then calls doRefresh,
 * which reloads all maps when a reload is flagged or the maps are missing, and rethrows any stored
 * load error as CacheException. String-based pair lookups resolve ids through MimeTypeCache and
 * FileExtensionCache and fall back to their "Unknown" entries. Reloads are gated by the
 * CacheMonitor for this class name.
 */
package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.FileExtensionId;
import com.prilaro.aurora.common.objectid.MimeTypeId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.FileExtensionVO;
import com.prilaro.aurora.common.valueobject.MimeTypeVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.util.ConcurrentMap;
import com.prilaro.aurora.util.HashCodeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class ContentTypeCache extends AbstractCache {

    private static IRepositoryServiceDelegate rsa;
    private static ConcurrentMap ctIdCache;
    private static ConcurrentMap ctNameCache;
    /**
     * Keyed by MimeTypeFileExtensionIds; a later content type with the same pair replaces an
     * earlier one during a load.
     */
    private static ConcurrentMap ctMFCache;
    /**
     * Values are ArrayLists of every content type that shares a file extension id, built up entry
     * by entry during a load.
     */
    private static ConcurrentMap ctFileExtCache;
    private static ConcurrentMap sortedList;
    private static boolean initialized = false;
    /**
     * Set by the first initialize and by a failed load; while it is true, the next lookup reloads.
     */
    private static boolean initNeeded = false;
    private static Date lastRefreshedAt;
    /**
     * Last load failure; while non-null, every lookup that reaches doRefresh throws it wrapped in
     * a CacheException.
     */
    private static Throwable error;
    private static int refInterval = 1800;
    private static final String CACHE_ID = ContentTypeCache.class.getName();
    private static Long refreshTimesCounter = new Long(0);

    
    static {
        // Runs at class load, so the monitor for CACHE_ID is obtained before any lookup calls
        // checkLock on it.
        CacheMonitor.getInstance(CACHE_ID); // call this first.
    }

    public static synchronized void initialize(
            IRepositoryServiceDelegate repositoryService) {
        initialize(repositoryService, 1800);
    }
    
    /**
     * Only the first call stores the delegate and flags a load; later calls keep that delegate but
     * still overwrite refInterval and lastRefreshedAt. No data is loaded here; the first lookup
     * does that.
     */
    public static synchronized void initialize(
            IRepositoryServiceDelegate repositoryService, int refreshInterval) {
        if (initialized == false) {
            ContentTypeCache.rsa = repositoryService;
            initialized = true;
            initNeeded = true;
        }   
        ContentTypeCache.refInterval = refreshInterval;
        // Backdates the refresh time by refInterval plus 1000 ms; with the default 1800 this is
        // 2800 ms before now.
        lastRefreshedAt = new Date(System.currentTimeMillis() - refInterval
                - 1000L);
    }

    /**
     * Also pushes the interval to MimeTypeCache and FileExtensionCache, which the string-based
     * lookups depend on.
     */
    public static void setRefreshInterval(int seconds) {
        ContentTypeCache.refInterval = seconds;
        MimeTypeCache.setRefreshInterval(seconds);
        FileExtensionCache.setRefreshInterval(seconds);
        
    }
    
    /**
     * A null id returns null before any reload; an unknown id also returns null.
     */
    public static ContentTypeVO getContentType(ContentTypeId contentTypeId)
            throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        if (contentTypeId == null)
            return (null);
        doRefresh();
        ContentTypeVO ct = (ContentTypeVO) ctIdCache.get(contentTypeId);
        return (ct);
    }

    public static ContentTypeVO getContentType(String name) throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        if (name == null)
            return (null);
        doRefresh();
        ContentTypeVO ct = (ContentTypeVO) ctNameCache.get(name);
        return (ct);
    }

    public static ContentTypeVO getContentType(MimeTypeId mimeTypeId,
            FileExtensionId fileExtensionId) throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        if ((mimeTypeId == null) || (fileExtensionId == null))
            return (null);
        doRefresh();
        // A freshly built key matches the stored one because MimeTypeFileExtensionIds compares
        // both ids in equals and hashCode.
        MimeTypeFileExtensionIds ids = new MimeTypeFileExtensionIds(mimeTypeId,
                fileExtensionId);
        ContentTypeVO ct = (ContentTypeVO) ctMFCache.get(ids);
        return (ct);
    }

    public static ContentTypeVO getContentType(String mimeType,
            String fileExtension) throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        if ((mimeType == null) || (fileExtension == null))
            return (null);
        doRefresh();
        MimeTypeVO mimeTypeVO;
        MimeTypeId mimeTypeId;
        // Each call passes this cache's delegate; MimeTypeCache keeps whichever delegate it got
        // first, but resets its interval to 1800 and backdates its refresh time.
        MimeTypeCache.initialize(rsa);
        mimeTypeVO = MimeTypeCache.getMimeType(mimeType);
        // An unmatched mime name is replaced by the "Unknown" entry, so "application/x-foo" with
        // extension "pdf" resolves to the (Unknown, pdf) pair, and returns a content type only if
        // one exists for that pair.
        if (mimeTypeVO == null) {
            //consider it to be of unknown mime type.
            mimeTypeVO = MimeTypeCache.getMimeType("Unknown");
        }
        mimeTypeId = mimeTypeVO.getMimeTypeId();
        FileExtensionVO fileExtensionVO;
        FileExtensionId fileExtensionId;
        FileExtensionCache.initialize(rsa);
        fileExtensionVO = FileExtensionCache.getFileExtension(fileExtension);
        // Same fallback for the extension: an unmatched extension is looked up as the "Unknown"
        // file extension entry.
        if (fileExtensionVO == null) {
            //consider it to be of unknown extension
            fileExtensionVO = FileExtensionCache.getFileExtension("Unknown");
        }
        fileExtensionId = fileExtensionVO.getFileExtensionId();
        MimeTypeFileExtensionIds ids = new MimeTypeFileExtensionIds(mimeTypeId,
                fileExtensionId);
        ContentTypeVO ct = (ContentTypeVO) ctMFCache.get(ids);
        return (ct);
    }

    /**
     * Returns null for a null or unknown extension. The initialized check happens in the id
     * overload, after the name has been resolved.
     */
    public static ArrayList getContentTypeByFileExtension(
            String fileExtension) throws CacheException {
        if (fileExtension == null)
            return (null);
        // Strips leading dots but keeps at least one character: "..pdf" becomes "pdf", while "."
        // stays ".".
        while ((fileExtension.length() > 1)
                && (fileExtension.startsWith("."))) {
            fileExtension = fileExtension.substring(1);
        }
        FileExtensionCache.initialize(rsa);
        FileExtensionVO fileExtensionVO = FileExtensionCache
                .getFileExtension(fileExtension);
        if (fileExtensionVO == null)
            return (null);
        return (getContentTypeByFileExtension(fileExtensionVO
                .getFileExtensionId()));
    }

    /**
     * Returns a new list copied from the stored collection, so callers can change it without
     * changing the cached list; returns null rather than an empty list when nothing matches.
     */
    public static ArrayList getContentTypeByFileExtension(
            FileExtensionId fileExtensionId) throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        if (fileExtensionId == null) {
            return (null);
        }
        doRefresh();
        Collection c = (Collection) ctFileExtCache.get(fileExtensionId);
        if ((c != null) && (c.size() > 0)) {
            ArrayList cts = new ArrayList();
            cts.addAll(c);
            return (cts);
        }
        return (null);
    }

    /**
     * Copies the values of sortedList, so the order is that map's key order over the
     * lowercased-name keys.
     */
    public static ArrayList getContentTypes() throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        doRefresh();
        ArrayList cts = new ArrayList();
        cts.addAll(sortedList.values());
        return (cts);
    }

    /**
     * Ids with no cached content type are skipped, so the result can be shorter than the input.
     * The argument must not be null, because its size is read directly.
     */
    public static ArrayList getContentTypes(ArrayList contentTypeIds)
            throws CacheException {
        if (initialized == false)
            throw new CacheException("Please initialize the cache first.");
        doRefresh();
        ArrayList cts = new ArrayList();
        for (int i = 0; i < contentTypeIds.size(); i++) {
            ContentTypeId contentTypeId = (ContentTypeId) contentTypeIds.get(i);
            ContentTypeVO ct = (ContentTypeVO) ctIdCache.get(contentTypeId);
            if (ct != null) {
                cts.add(ct);
            }
        }
        return (cts);
    }
    
    /**
     * Reloads FileExtensionCache and MimeTypeCache before this cache, then calls
     * CacheListenerNotifier with this cache's numeric code.
     */
    public static void refresh() {
        FileExtensionCache.refresh();
        MimeTypeCache.refresh();
        refreshCache();
        CacheListenerNotifier.notify(4);
    }
    
    /**
     * A reload proceeds only when the monitor's lock() returns false; if lock() throws, the
     * exception is dropped and no reload happens.
     */
    static void refreshCache() {
        boolean needRefresh = false;
        try {
            needRefresh = (!CacheMonitor.getInstance(CACHE_ID).lock()); 
        }catch (Exception e) {
        }
        if (needRefresh) {
            long refreshTimes = getRefreshTimes(refreshTimesCounter);
            long startTime = logEnter(ContentTypeCache.class, refreshTimes);
            initContentTypesCache();
            lastRefreshedAt = new Date();
            // The flag stays set when the load failed, so the next lookup through doRefresh
            // tries the load again.
            initNeeded = (error != null);
            // initContentTypesCache catches every Throwable, so the release is reached after a
            // failed load as well.
            CacheMonitor.getInstance(CACHE_ID).release();
            logExit(ContentTypeCache.class, refreshTimes, startTime);
        }
    }
    
    /**
     * checkLock runs first on every lookup. A reload then happens only if one is flagged, no
     * refresh time is set, or the id map has never been created.
     */
    private static void doRefresh() throws CacheException {
        CacheMonitor.getInstance(CACHE_ID).checkLock();
        if ((initNeeded == true)
                || (lastRefreshedAt == null)
                || (ctIdCache == null)) {
            refreshCache();
        }
        // A stored error is rethrown even when no reload ran here, so a failed load keeps failing
        // lookups until a later load succeeds.
        if (error != null) {
            throw new CacheException(error);
        }
    }

    /**
     * Static synchronized, so it shares the class lock with initialize. The first run creates each
     * map, and later runs clear and reuse it, so a failed load leaves the maps holding only the
     * entries added before the failure.
     */
    private static synchronized void initContentTypesCache() {
        if (ctIdCache == null ) 
            ctIdCache = new ConcurrentMap(getUnsortedMap());
        else
            ctIdCache.clear();
        if (ctNameCache == null) 
            ctNameCache = new ConcurrentMap(getUnsortedMap());
        else 
            ctNameCache.clear();
        if (ctMFCache == null) 
            ctMFCache = new ConcurrentMap(getUnsortedMap());
        else 
            ctMFCache.clear();
        if (ctFileExtCache == null) 
            ctFileExtCache = new ConcurrentMap(getUnsortedMap());
        else 
            ctFileExtCache.clear();
        if (sortedList == null) 
            sortedList = new ConcurrentMap(getSortedMap());
        else 
            sortedList.clear();
        
        try {
            ArrayList cts = rsa.enumerateContentTypes();
            for (int i = 0; i < cts.size(); i++) {
                ContentTypeVO ct = (ContentTypeVO) cts.get(i);
                ctIdCache.put(ct.getContentTypeId(), ct);
                ctNameCache.put(ct.getName(), ct);
                // Creates the per-extension list the first time an extension id appears, then
                // appends, so each list keeps the repository's order.
                Collection collection = (Collection) ctFileExtCache.get(ct.getFileExtensionId());
                if (collection == null) {
                    collection = new ArrayList();
                    ctFileExtCache.put(ct.getFileExtensionId(), collection);
                }
                collection.add(ct);
                // Sort key is the lowercased name, then "^", then the name itself: "PDF" gives
                // "pdf^PDF" and "pdf" gives "pdf^pdf". Names that differ only in case keep
                // separate entries, while the lowercase prefix leads the key.
                String suffix = new StringBuilder("^").append(ct.getName()).toString();
                String name = new StringBuilder(ct.getName().toLowerCase()).append(suffix).toString();
                sortedList.put(name, ct);
                MimeTypeId mimeTypeId = ct.getMimeTypeId();
                FileExtensionId fextnId = ct.getFileExtensionId();
                MimeTypeFileExtensionIds ids = new MimeTypeFileExtensionIds(mimeTypeId, fextnId);
                ctMFCache.put(ids, ct);
            }
            initNeeded = false;
            lastRefreshedAt = new Date();
            error = null;
        }catch (Throwable t) {
            // Any Throwable, errors included, is stored instead of thrown; callers see it through
            // doRefresh.
            initNeeded = true;
            error = t;
           LoggerFactory.getLogger().error("Content Type Cache Initialization Error!", t);
        }
    }
    
    /**
     * Composite key for ctMFCache that pairs a mime type id with a file extension id.
     */
    private static class MimeTypeFileExtensionIds implements Comparable {
         MimeTypeId mid;
         FileExtensionId fid;
        
         public MimeTypeFileExtensionIds(MimeTypeId mid, FileExtensionId fid) {
            this.mid = mid;
            this.fid = fid;   
        }
        
        /**
         * Expects another MimeTypeFileExtensionIds, because the argument is cast directly; two
         * keys are equal only when both ids are equal.
         */
        public boolean equals(Object o) {
            MimeTypeFileExtensionIds m = (MimeTypeFileExtensionIds) o;
            if (this.mid.equals(m.mid) && this.fid.equals(m.fid)) return true;
            return false;
        }

        /**
         * The mime id comparison leads, scaled by 31, and the extension id comparison is added: if
         * the mime ids compare as -1 and the extension ids as 1, the result is -31 + 1 = -30.
         */
        public int compareTo(Object o) {
            MimeTypeFileExtensionIds m = (MimeTypeFileExtensionIds) o;
            return this.mid.compareTo(m.mid)*31 + this.fid.compareTo(m.fid);
        }

        /**
         * Seeds with 23 and folds in both ids through HashCodeUtil, matching equals, which uses
         * the same two ids.
         */
        public int hashCode() {
            int hash = 23;
            hash = HashCodeUtil.hash( hash, this.mid );
            hash = HashCodeUtil.hash( hash, this.fid );
            return hash;
        }   
    }
    
}

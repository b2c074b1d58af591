package com.prilaro.sdk.admin.registry;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.RegistryValidatorLoader;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.logging.StartupLogger;
import com.prilaro.aurora.service.registry.IRegistryServiceDelegate;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;

/**
 * Caches registry entries twice, by path and by id. Both maps are meant to hold the same
 * RegistryEntry objects. Add, update and custom updates notify listeners; remove does not.
 */
public class RegistryCache extends AbstractCache {
    /**
     * Copyright statement.
     */
    private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2005, 2010."; //$NON-NLS-1$
    private IRegistryServiceDelegate rs;
    
    /**
     * Validator files load in this order: built-in, solutions, custom. Later files overwrite
     * values from earlier ones.
     */
    private static final String REG_VALIDATOR_PATH = 
        "com/prilaro/aurora/service/registry/reg-validation.xml";
    
    private static final String REG_VALIDATOR_SOL_PATH = 
        "com/prilaro/ext/registry/validation/reg-validation-solutions.xml";
    
    private static final String REG_VALIDATOR_CUST_PATH = 
        "com/prilaro/ext/registry/validation/reg-validation-custom.xml";

    private Map<String, RegistryEntry> entries = new HashMap<String, RegistryEntry>();

    private Map<RegistryEntryId, RegistryEntry> entriesById = new HashMap<RegistryEntryId, RegistryEntry>();

    
    /**
     * This list is static, so every cache instance shares one set of listeners. Listeners are
     * called in the order they were added.
     */
    private static final List listeners = new ArrayList();

     private static Log logger = LoggerFactory.getLogger();
    
    private static final String CACHE_ID = RegistryCache.class.getName();
    
    static {
        // Runs once, when the class loads. Every failure is logged and not thrown, so class
        // loading goes on without validators.
        loadRegistryValidators();
    }
    
    /**
     * Constructor.
     */
    public RegistryCache() {
        super(CACHE_ID);
    }
    /**
     * Pulls the service out of the setup parameters and create the maps.
     * 
     * @see com.prilaro.sdk.cache.AbstractCache#initialize
     * @param params
     *            The SetupParams object.
     * @exception Exception
     *                Thrown if there is a problem.
     */
    protected void initialize(SetupParams params) throws Exception {
        // The service is looked up under the interface's class name.
        rs = (IRegistryServiceDelegate) params.getService(IRegistryServiceDelegate.class.getName());
        // The field initializers are replaced with maps from the base class.
        entries = getDefaultMap();
        entriesById = getDefaultMap();

    }

    /**
     * Rebuild the registry cache from the registry service.
     * 
     * @see com.prilaro.sdk.cache.AbstractCache#loadCache
     * @exception Exception
     *                Thrown if there is a problem.
     */
    protected void loadCache() throws Exception {
        Preferences root = null;
        // The whole tree is fetched from the root "/".
        root = rs.getEntry("/");

        // Clearing first stops paths deleted since the last load from surviving. entriesById is
        // not cleared here; it is handed to the tree walk.
        entries.clear();
        entries.putAll(((RegistryEntry)root).nodesAsPathValues(entriesById));
        
        //detect any regexes
        RegistryValidationUtil.detectRegexMatches((RegistryEntry)root);
    }

    /**
     * Load the registry validator files that must exist in any Aurora system.
     * Try to load any exts by overwriting values loaded from the aurora builtin
     */
    private static void loadRegistryValidators(){
        StartupLogger stLogger = StartupLogger.getLogger();
        //Default - aurora
        try {
            // The built-in file is required, so any failure, including a missing file, is logged
            // as an error.
            InputStream is = AuroraEnv.getInputStreamFromResource(REG_VALIDATOR_PATH);
            
            RegistryValidatorLoader.load(is);
            stLogger.info("---Registry validators loaded.");
        } catch (Throwable t) {
            stLogger.error("---Failed to load registry validators.", t);
        }
        
        //recommended location for solutions enhancements
        try {
            // An IOException is taken to mean the optional file is absent and is logged at info.
            // Any other failure is an error.
            InputStream is = AuroraEnv.getInputStreamFromResource(REG_VALIDATOR_SOL_PATH);
            
            RegistryValidatorLoader.load(is);
            stLogger.info("---Solutions validators loaded.");
            
        } catch (IOException ioe) {
            stLogger.info("---No solutions validators found.");
        } catch (Throwable t) {
            stLogger.error("---Failed to load solutions validators.", t);
        }
        
        //recommended location for customer enhancements
        try {
            // Same handling as the solutions file: IOException means absent.
            InputStream is = AuroraEnv.getInputStreamFromResource(REG_VALIDATOR_CUST_PATH);
            
            RegistryValidatorLoader.load(is);
            stLogger.info("---Custom validators loaded.");
            
        } catch (IOException ioe) {
            stLogger.info("---No custom validators found.");
        } catch (Throwable t) {
            stLogger.error("---Failed to load custom validators.", t);
        }
    }
    /**
     * Get an entry out by its full path.
     * 
     * @param path
     *            The full path of the entry to get out.
     * @return The entry or NULL if there is no entry at the specified path.
     */
    public static final Preferences getEntry(final String path) {
        final RegistryCache reg = getCache();
        if (reg.isLoadInProgress()) {
            // A one-element array lets the anonymous Runnable hand back a result, because captured
            // locals must be final.
            final Preferences[] ret = new Preferences[1];
            // During a reload, the read goes through processLocked instead of reading the maps
            // directly.
            reg.processLocked(new Runnable() {
                public void run() {
                    if (reg.entries == null)
                        ret[0] = null;
                    ret[0] = reg.entries.get(path);
                }
            });
            return ret[0];
        }
        // Outside a load, the map is read without the lock.
        if (reg.entries == null)
            return null;
        return reg.entries.get(path);
    }

    /**
     * Helper function that will use the cache to return the entry value or a default value. This function is a utility
     * method for places in the code that want to get an entry value out of the registry and is not a Aurora API
     * function.
     * 
     * @param path The full path of the entry to get out.
     * @param def The actual default for the value. If the entry or its value is missing this is returned.
     * @return The trimmed value or if the value is not there the default value passed in.
     */
    static final String getEntryValue(String path, String def) {
        RegistryEntry entry = (RegistryEntry)getEntry(path);
        if (entry == null)
            return def;

        // A null value falls back to def. Only stored values are trimmed: "  x " gives "x", but
        // def is returned as given.
        String v = entry.getValue(def);
        if (v == null)
            return def;
        return v.trim();
    }

    /**
     * Get an entry by its object ID.
     * 
     * @param id
     *            The RegistryEntryId representing the entry.
     * @return The RegistryEntry with the given ID, or null if the entry doesn't
     *         exist.
     */
    public static RegistryEntry getEntryById(final RegistryEntryId id) {
        final RegistryCache reg = getCache();
        if (reg.isLoadInProgress()) {
            final RegistryEntry[] ret = new RegistryEntry[1];
            // Same locked read as getEntry, applied to the id map.
            reg.processLocked(new Runnable() {
                public void run() {
                    ret[0] = reg.entriesById.get(id);
                }
            });
            return ret[0];
        }
        return reg.entriesById.get(id);
    }

    /**
     * Get the cache object.
     * 
     * @return The cache object.
     */
    public static RegistryCache getCache() {
        // Looks up the registered instance by CACHE_ID, the class name.
        return (RegistryCache) CacheUtil.getCache(CACHE_ID);
    }

    /**
     * @see com.prilaro.sdk.cache.AbstractCache#doAdd
     */
    protected void doAdd(Object eventDetails) throws Exception {
        // eventDetails must be a Map from path to summary. The cast checks only that it is a Map.
        Map<String, RegistryEntrySummary> entriesToRefresh = (Map<String, RegistryEntrySummary>) eventDetails;

        for (String key : entriesToRefresh.keySet()) {
            RegistryEntry childNode = entries.get(key);
            // Paths already cached are left unchanged. New entries are linked to their parents
            // before they are stored.
            if (childNode == null) {
                childNode = rs.getEntry(key);
                addMissingParentsToCache(childNode);
                entries.put(key, childNode);

                entriesById.put(childNode.getRegistryEntryId(), childNode);
            }
            
        }
        // 1: entries added
        processRegistryEvents(1, entriesToRefresh);
    }

    /**
     * @see com.prilaro.sdk.cache.AbstractCache#doUpdate
     */
    protected void doUpdate(Object eventDetails) throws Exception {
        Map<String, RegistryEntrySummary> entriesToRefresh = (Map<String, RegistryEntrySummary>) eventDetails;

        for (String key : entriesToRefresh.keySet()) {
            // Paths not in the cache are skipped, but listeners still receive the full map.
            RegistryEntry childNode = entries.get(key);
            if (childNode != null) {
                childNode.setValue(entriesToRefresh.get(key).getValue());
                childNode.setDescription(entriesToRefresh.get(key).getDescription());
                entriesById.put(childNode.getRegistryEntryId(), childNode);
            }
        }
        // 3: entries updated
        processRegistryEvents(3, entriesToRefresh);
    }

    /**
     * @see com.prilaro.sdk.cache.AbstractCache#doCustomUpdate
     */
    protected void doCustomUpdate(int eventCategory, Object eventDetails) throws Exception {
        Map<String, RegistryEntrySummary> entriesToRefresh = 
            (Map<String, RegistryEntrySummary>) eventDetails;

        // Only category 4, the pref set from setRegistryEntry, changes the maps. Other categories
        // are passed straight to listeners.
        for (String key : entriesToRefresh.keySet()) {
            RegistryEntry childNode = entries.get(key);
            //handle custom update brought on by a pref set operation
            if (4 == eventCategory) {
                if (childNode == null) {
                    // Unlike doAdd, a new entry here is also scanned for regex matches.
                    childNode = rs.getEntry(key);
                    addMissingParentsToCache(childNode);
                    entries.put(key,childNode);
                    //new entry may be a regex that needs to be detected
                    RegistryValidationUtil.detectRegexMatches(childNode);
                } else {
                    childNode.setValue(entriesToRefresh.get(key).getValue());
                    childNode.setDescription(entriesToRefresh.get(key).getDescription());
                }
                // Runs for both new and existing entries in category 4.
                entriesById.put(childNode.getRegistryEntryId(), childNode);
            }
        }
        processRegistryEvents(eventCategory, entriesToRefresh);
    }

    /**
     * @see com.prilaro.sdk.cache.AbstractCache#doRemove
     */
    protected void doRemove(Object eventDetails) throws Exception {
        // Removal stamps lastModified but raises no listener event.
        lastModified = new Date();

        Map<String, RegistryEntrySummary> entriesToRefresh = 
            (Map<String, RegistryEntrySummary>) eventDetails;

        for (String key : entriesToRefresh.keySet()) {
            // A null result means the path is already out of the cache, and nothing else is
            // touched.
            RegistryEntry childNode = entries.remove(key);
            if (childNode != null) {
                entriesById.remove(childNode.getRegistryEntryId());
                // Descendants are removed from both maps before the parent link is cut.
                removeChildrenFromCache(childNode);
                if (childNode.getParentRegistryEntryId() != null) {
                    RegistryEntry parent = entriesById.get(childNode.
                            getParentRegistryEntryId());

                    // The child is detached from the parent found by id and again from the one
                    // found by path, since the two maps are read separately.
                    parent.removeChildEntry(childNode);
                    parent = entries.get(parent.getPath());
                    parent.removeChildEntry(childNode);
                }
            }
        }
    }

    /**
     * Process all registered listeners for a RegistryEvent.
     * 
     * @param operation
     *            The type of operation (for example added, updated or a
     *            custom event category).
     * @param entries
     *            The the set of RegistrySummary objects (typically just the one
     *            object) that was added or updated.
     * @exception Exception
     *                Thrown if there is a problem processing the event.
     */
    private void processRegistryEvents(int operation, Map<String, RegistryEntrySummary> 
    entries) throws Exception {
        // lastModified is set before any listener runs.
        lastModified = new Date();
        RegistryEvent event = new RegistryEvent(operation,entries);

        // An exception from a listener stops the remaining listeners and propagates to the caller.
        for (int i = 0; i < listeners.size(); i++) {
            IRegistryListener listener = (IRegistryListener) listeners.get(i);
            listener.processEvent(event);
        }
    }

    /**
     * Remove all the children of this node out of the path cache.
     * 
     * @param childNode
     *            The node that needs to-be pruned.
     */
    private void removeChildrenFromCache(RegistryEntry childNode) throws Exception {
        // Depth-first: each descendant is removed from both maps.
        Collection<RegistryEntry> children = childNode.getChildEntries();
        for (RegistryEntry child : children) {
            entries.remove(child.getPath());
            removeChildrenFromCache(entriesById.remove(child.getRegistryEntryId()));
        }
    }

    /**
     * Recursively adds missing parents of the specifed registry entry to the
     * cache.
     * 
     */
    private void addMissingParentsToCache(RegistryEntry childNode) throws Exception {
        RegistryEntryId parentId = childNode.getParentRegistryEntryId();
        // A root entry has no parent, so the recursion stops here.
        if (parentId == null) return;
        RegistryEntry parent = entriesById.get(parentId);
        // A cached parent only gets the link, and the walk stops. Otherwise the parent is fetched
        // and the walk goes on up to a cached ancestor or the root.
        if (parent != null) {
            parent.addChildEntry(childNode);
        } else {
            // Get parent from the registry service
            parent = rs.getRegistryEntry(parentId);
            parent.addChildEntry(childNode);
            // The fetched parent goes into both maps before its own parents are resolved.
            entries.put(parent.getPath(), parent);
            entriesById.put(parent.getRegistryEntryId(), parent);
            // Also ensure grandparents were added
            addMissingParentsToCache(parent);
        }
    }

    /**
     * Add this listener to the global cache.
     * 
     * @param listener
     *            The listener to add to the global cache.
     */
    public static void addListener(IRegistryListener listener) {
        listeners.add(listener);
    }

    /**
     * Set a registry entry into the registry through the registry service.
     * 
     * @param: entry - an instance of RegistryEntrySummary
     */
    
    public void setRegistryEntry(RegistryEntrySummary entry) throws Exception {
    	 // A one-entry map keyed by path, the same shape the do* methods expect as eventDetails.
    	 Map<String, RegistryEntrySummary> entries = new HashMap<String, RegistryEntrySummary>();
    	 entries.put(entry.getPath(), entry);
    	 // Saved through the service first, then the cache is refreshed as a category 4 update.
    	 rs.saveEntries(entries);
    	 // 4: pref set operation
    	 doRefresh(4, entries);
    }
 }

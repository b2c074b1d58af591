/*
 * Loads all content type association rules from a repository service into static state and serves
 * them as one shared map. init must run first with a "service" entry, and later init calls do
 * nothing. getAllRelations loads only when no load has succeeded yet, then rethrows any stored
 * load error as CacheException. refresh always reloads, refreshes relationships in
 * RTDefinitionCache and notifies cache listeners.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.cache.AbstractCache;
import com.prilaro.aurora.cache.CacheListenerNotifier;
import com.prilaro.aurora.cache.CacheMonitor;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.sdk.cache.CacheException;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;

public class ContentTypeAssociationCache extends AbstractCache{
    static final int TYPE_ALL = 0;
    private static IRepositoryServiceDelegate rs;
    private static boolean initialized = false;
    private static boolean initNeeded = true;
    private static String mutex = "mutex";
    private static Throwable error = null;
    private static Log logger = LoggerFactory.getLogger();
    protected static ContentTypeAssociationMap rules;
    private static Long refreshTimesCounter = new Long( 0 );
    
    static {
        CacheMonitor.getInstance( ContentTypeAssociationCache.class.getName() );
    }

    /**
     * The "service" entry is cast to IRepositoryServiceDelegate, so a value of another type throws
     * ClassCastException here.
     */
    public static void init( HashMap params ) {
        if ( initialized )
            return;

        rs = ( IRepositoryServiceDelegate )params.get( "service" );
        initialized = true;
    }
    
    public static boolean isInitialized() {
        return initialized;
    }

    public static ContentTypeAssociationMap getAllRelations() {
        doRefresh();
        return rules;
    }
    
    public static void refresh() {
        refreshCache();

        CacheListenerNotifier.notify( 15 );
    }
    
    public static void refreshCache()
    {
       initCache();
        RTDefinitionCache.refreshRelationships( new ArrayList<>() );
    }
    
    private static void doRefresh() {
        // After a failed load initNeeded stays true, so each call retries the load before
        // rethrowing the stored error.
        if ( initNeeded || rules == null )
            refreshCache();
        if ( error != null )
            throw new CacheException( error );
    }

    private static void initCache() {
        
        // Without init the service delegate is unset, so loading stops here with a CacheException.
        if( !initialized ) {
            logger.error( "ContentTypeAssociationCache not initialized." );
            throw new CacheException();
        }
        try {
            long refreshTimes = getRefreshTimes( refreshTimesCounter ) ;
            long startTime = logEnter( ContentTypeAssociationCache.class, refreshTimes );

            synchronized( mutex ) {
                rules = rs.getContentTypeAssociations();
            }

            initNeeded = false;
            error = null;

            logExit( ContentTypeAssociationCache.class, refreshTimes, startTime );
        } catch ( Exception e ) {
            // rules is assigned only on success, so a failure keeps the previous map and stores
            // the error for doRefresh to throw.
            initNeeded = true;
            error = e;
            logger.error( "Cache initialization error.", e );
        }
    }
}

/*
 * Builds, on first use, a shared static map from the property definition ids of eight System
 * Fields definitions to the ids of their Core Attributes or Versionable Core Attributes
 * counterparts, read through PersistenceManager, and translates ids through it. mapSystemFieldId
 * calls init on every call, so callers need no separate setup step. init fills the map under the
 * class lock and empties it again if any lookup fails, so a later call retries the whole load. An
 * id with no entry passes through unchanged.
 */
package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.HashMap;
import java.util.Map;

public class RTUtil
{    
    
    /**
     * Bundle names that property definition lookups match against the bundleName criterion.
     */
    static final String CORE_BUNDLE = "Core Attributes";
    static final String SYSTEM_BUNDLE = "System Fields";
    static final String VERSION_BUNDLE = "Versionable Core Attributes";
    static final String RP_BUNDLE = "Reporting Period Attributes";
    
    static final String PD_CORE_RESOURCE_ID = "Resource ID";
    static final String PD_CORE_FOLDER_ID = "Resource Parent Folder";
    static final String PD_CORE_FOLDER_PATH = "Resource Full Path";
    static final String PD_CORE_RESOURCE_NAME = "Resource Name";
    static final String PD_COMMENT = "Version Comments";
    static final String PD_RP_ID = "Reporting Period ID";
    
    /**
     * Maps a System Fields definition id to its counterpart id; written only inside init and read
     * by mapSystemFieldId after an init call, which takes the class lock, so a reader sees the
     * entries of a completed load.
     */
    private static Map rtPdefIdMap = new HashMap();
    
    /**
     * Any exception thrown during the lookups, including a NullPointerException if getObject
     * returns null, empties the map and is rethrown wrapped in a RuntimeException, so a partial
     * load never stays and the next call starts over.
     */
    public static synchronized void init() {
        
        // A non-empty map counts as already initialised, so repeated calls cost only the lock and
        // this check.
        if ( rtPdefIdMap.size() > 0 )
            return;
        
        // The manager is local to this run and is not kept once init returns.
        PersistenceManager persistenceManager = new PersistenceManager( 1 );

        PropertyTypeId corePropertyTypeId = null;
        PropertyTypeId sysPropertyTypeId = null;
        PropertyDefinition_ propertyDefinition = null;
        
        try {
            
            // Each pair looks up the counterpart definition first and the System Fields one
            // second; both id variables are overwritten by every pair, so each put must come after
            // both lookups of its own pair.
            HashMap criteria = new HashMap();
            criteria.put( "bundleName", CORE_BUNDLE );
            criteria.put( "name", "Resource Name" );

            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            corePropertyTypeId = propertyDefinition.getPropertyDefId();
            
            criteria = new HashMap();
            criteria.put( "bundleName", SYSTEM_BUNDLE );
            criteria.put( "name", "Name" );
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            sysPropertyTypeId = propertyDefinition.getPropertyDefId();

            // The System Fields id is the key and the counterpart id the value, e.g. the id of
            // System Fields "Name" maps to the id of Core Attributes "Resource Name".
            rtPdefIdMap.put( sysPropertyTypeId, corePropertyTypeId );
            
            criteria = new HashMap();
            criteria.put( "bundleName", CORE_BUNDLE );
            criteria.put( "name", "Resource Description" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            corePropertyTypeId = propertyDefinition.getPropertyDefId();
            
            criteria = new HashMap();
            criteria.put( "bundleName", SYSTEM_BUNDLE );
            criteria.put( "name", "Description" );
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            sysPropertyTypeId = propertyDefinition.getPropertyDefId();

            rtPdefIdMap.put( sysPropertyTypeId, corePropertyTypeId );
                     

            criteria = new HashMap();
            criteria.put( "bundleName", CORE_BUNDLE );
            criteria.put( "name", "Resource Full Path" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            corePropertyTypeId = propertyDefinition.getPropertyDefId();
            
            criteria = new HashMap();
            criteria.put( "bundleName", SYSTEM_BUNDLE );
            criteria.put( "name", "Location" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            sysPropertyTypeId = propertyDefinition.getPropertyDefId();

            rtPdefIdMap.put( sysPropertyTypeId, corePropertyTypeId );
            
            criteria = new HashMap();
            criteria.put( "bundleName", CORE_BUNDLE );
            criteria.put( "name", "Resource Creation Date" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            corePropertyTypeId = propertyDefinition.getPropertyDefId();
            
            criteria = new HashMap();
            criteria.put( "bundleName", SYSTEM_BUNDLE );
            criteria.put( "name", "Creation Date" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            sysPropertyTypeId = propertyDefinition.getPropertyDefId();

            rtPdefIdMap.put( sysPropertyTypeId, corePropertyTypeId );
            
            criteria = new HashMap();
            criteria.put( "bundleName", CORE_BUNDLE );
            criteria.put( "name", "Resource Creator" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            corePropertyTypeId = propertyDefinition.getPropertyDefId();
            
            criteria = new HashMap();
            criteria.put( "bundleName", SYSTEM_BUNDLE );
            criteria.put( "name", "Created By" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            sysPropertyTypeId = propertyDefinition.getPropertyDefId();

            rtPdefIdMap.put( sysPropertyTypeId, corePropertyTypeId );            
            
            criteria = new HashMap();
            criteria.put( "bundleName", CORE_BUNDLE );
            criteria.put( "name", "Resource Check-in Date" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            corePropertyTypeId = propertyDefinition.getPropertyDefId();
            
            criteria = new HashMap();
            criteria.put( "bundleName", SYSTEM_BUNDLE );
            criteria.put( "name", "Last Modification Date" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            sysPropertyTypeId = propertyDefinition.getPropertyDefId();

            rtPdefIdMap.put( sysPropertyTypeId, corePropertyTypeId );
            
            criteria = new HashMap();
            criteria.put( "bundleName", CORE_BUNDLE );
            criteria.put( "name", "Resource Checked In By" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            corePropertyTypeId = propertyDefinition.getPropertyDefId();
            
            criteria = new HashMap();
            criteria.put( "bundleName", SYSTEM_BUNDLE );
            criteria.put( "name", "Last Modified By" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            sysPropertyTypeId = propertyDefinition.getPropertyDefId();

            rtPdefIdMap.put( sysPropertyTypeId, corePropertyTypeId );
            
            // The only pair whose counterpart comes from the Versionable Core Attributes bundle
            // rather than Core Attributes.
            criteria = new HashMap();
            criteria.put( "bundleName", VERSION_BUNDLE );
            criteria.put( "name", "Version Comments" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            corePropertyTypeId = propertyDefinition.getPropertyDefId();
            
            criteria = new HashMap();
            criteria.put( "bundleName", SYSTEM_BUNDLE );
            criteria.put( "name", "Comment" );
            
            propertyDefinition =
                (PropertyDefinition_) persistenceManager.getObject( "PropertyDefinition_", criteria );
            sysPropertyTypeId = propertyDefinition.getPropertyDefId();

            rtPdefIdMap.put( sysPropertyTypeId, corePropertyTypeId );
            
        } catch ( Exception e ) {
            // Emptying the map keeps the size check at the top of init from treating a partial
            // load as finished.
            rtPdefIdMap.clear();
            throw new RuntimeException( e );
        }
    
    }
    
    /**
     * The first call pays for the lookups and can throw init's RuntimeException; afterwards, e.g.,
     * the System Fields "Location" id returns the Core Attributes "Resource Full Path" id, while
     * an id with no entry is returned as given.
     */
    public static PropertyTypeId mapSystemFieldId( PropertyTypeId sysTypeId )
    {
        init();
        PropertyTypeId id = (PropertyTypeId) rtPdefIdMap.get( sysTypeId );
        if ( id != null ) {
            return id;
        }
        return sysTypeId;
    }
    
}

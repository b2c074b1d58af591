/*
 * Holds the schema and procedures version strings read from the database. Only initializeProps
 * brings data in, and there are no setters. serializeProps returns null and translateProps returns
 * an empty map, so the class offers no way to write these values back.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;

import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
This class represents the schema and procedures version info of the database. 
*/
public class DBInfo_ extends PersistentObject {
    
    static EventLogger logger = EventLogger.getInstance(DBInfo_.class.getName(), 
                                                        DBInfo_.componentName);

    public static final String SCHEMA_VERSION = "schemaVersion";
    public static final String PROCEDURES_VERSION = "proceduresVersion";
    
    private String schemaVersion;
    private String proceduresVersion;
    
    public DBInfo_() { }
    
    /**
     * Get Schema version
     */
     
    public String getSchemaVersion() {
        return schemaVersion;
    }

    /**
     * Get Procedures version
     */
     
    public String getProceduresVersion() {
        return proceduresVersion;
    }
    
    /**
     * A key that is absent or maps to null leaves its version unchanged, and a non-String value
     * throws ClassCastException.
     */
    public void initializeProps(HashMap props){
        
        if (props.isEmpty()) {
            return;
        }
        
        if (props.containsKey(SCHEMA_VERSION)) {
            if (props.get(SCHEMA_VERSION) != null) {
                schemaVersion = (String) props.get(SCHEMA_VERSION);
            }
        }

        if (props.containsKey(PROCEDURES_VERSION)) {
            if (props.get(PROCEDURES_VERSION) != null) {
            	proceduresVersion = (String) props.get(PROCEDURES_VERSION);
            }
        }
        
        return;
    }
    
    /**
     * Returns null rather than a map, so no serialized form exists for this object.
     */
    public HashMap serializeProps() {
        // the database information is only read.
        return null;
    }
        
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();
        
        // the database information is only read.
        
        return dest;
        
    }
    
    
    /**
     * Equal only when both version strings match, with nulls compared through MiscUtil.safeEquals.
     */
    public boolean equals (Object other) {
        
        if (!(other instanceof DBInfo_)) {
            return false;
        } else {
            DBInfo_ otherObj = (DBInfo_) other;
            if (MiscUtil.safeEquals(schemaVersion, otherObj.schemaVersion)) {
            	if (MiscUtil.safeEquals(proceduresVersion, otherObj.proceduresVersion)) {
	                return true;
            	} else {
            		return false;
            	}
            } else {
                return false;
            }
        }
    }

    /**
     * The copy from super.clone is enough because both fields are immutable Strings. On failure
     * the error is logged and null is returned.
     */
    public DBInfo_ cloneObject() {
        DBInfo_ result = null;
        try {
            result = (DBInfo_) super.clone();
        } catch (CloneNotSupportedException e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: " }, e);
        }  
        return result;
    }
    
    /**
     * Hashes the two-line toString text, so equal version pairs give equal hash codes.
     */
    public int hashCode() {
        return this.toString().hashCode();
    }


    public String toString() {
        String result;
            
        result =   "Schema Version: " + schemaVersion
                 + "\n"
                 + "Procedures Version: " + proceduresVersion;
                 
        return result;
    }
}

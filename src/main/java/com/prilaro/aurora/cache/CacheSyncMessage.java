/*
 * A serializable cache-change message carrying an id, a type code, an optional payload and the
 * sending server's id.
 */
package com.prilaro.aurora.cache;

import java.io.Serializable;

/**
* Class representing a sync message.
*/
public class CacheSyncMessage implements Serializable {

	/**
	 * CacheListenerNotifier switches on these codes. A code with no case there, such as USER_GROUP
	 * or LABEL, is logged as a fatal refresh error.
	 */
	public static final int USER_GROUP			= 1;
	public static final int ASSET_TYPE			= 2;
	public static final int BUNDLE_DEF			= 3;
	public static final int CONTENT_TYPE		= 4;
    public static final int FILE_EXTN			= 5;
    public static final int MIME_TYPE			= 6;
    public static final int NAMESPACE			= 7;
    public static final int REGISTRY			= 8;
    public static final int OBJECT_PROFILE		= 9;
    public static final int I18N_LOCALE			= 10;
    public static final int I18N_KEY			= 11;
    public static final int I18N_APP_STR		= 12;
    public static final int I18N_EX_STR		    = 13;
    public static final int I18N_OBJ_STR		= 14;
    public static final int CT_RULES			= 15;
    public static final int APP_PERMISSION		= 16;
    public static final int LABEL				= 17;
    public static final int ENCRYPTION_MODULE   = 18;
    public static final int JOB_TEMPLATE        = 20;
    public static final int CURRENCY			= 24;
    public static final int EXCHANGE_RATE		= 25;
    public static final int QUERY_DEFINITION	= 26;
    public static final int RT_DEFINITIONS      = 27;
    public static final int COMPUTATION_HANDLER = 30;
    
    

    private String id;
    private int type;
    /**
     * Neither constructor sets this, so it stays null until setServerId is called.
     */
    private String serverId;
    /**
     * This field is optional. For ASSET_TYPE and BUNDLE_DEF the listener casts it to a List of
     * ids.
     */
    private Object object;

    /**
     * The notify methods build the id from the type, a dash and the current milliseconds; for
     * example, type 2 at 1234 ms gives "2-1234".
     */
    public CacheSyncMessage(String id, int type) {
    	this.id = id;
    	this.type = type;
    }
    
    public CacheSyncMessage(String id, int type, Object object) {
    	this(id, type);
    	this.object = object;
    }
    
    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
    
    public Object getObject() {
    	return object;
    }

    public String getServerId() {
        return serverId;
    }
    
    public void setServerId(String id) {
        serverId = id;
    }
}

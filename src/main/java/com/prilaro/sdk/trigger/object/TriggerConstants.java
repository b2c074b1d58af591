/*
 * Shared string keys for the trigger code: operation names compared with the context's operation,
 * a generic error key, context attribute names and placeholder tokens. The resource-trigger keys
 * name the context attributes holding the applicable resources, copy details, and per-id caches of
 * loaded resources and parent folders.
 */
package com.prilaro.sdk.trigger.object;

import com.prilaro.sdk.repository.Resource;

public class TriggerConstants {
	
    /**
     * The resource trigger checks update.object to pick its update path and copy.objects for
     * associated-resource copies.
     */
    public interface Operations {
	public static final String CREATE_OBJECT = "create.object";
	public static final String UPDATE_OBJECT = "update.object";
	public static final String ASSOCIATE_OBJECTS = "associate.objects";
	public static final String DISASSOCIATE_OBJECTS = "disassociate.objects";
	public static final String DELETE_OBJECTS = "delete.objects";
	public static final String COPY_OBJECTS = "copy.objects";
	public static final String SEARCH_OBJECTS = "search.objects";
	public static final String COPY_OBJECT = "copy.object";
	public static final String QUERY_OBJECTS = "query.objects";
    }
    
    /**
     * Message key passed to throwException when a trigger fails without a more specific key.
     */
    public static final String UNKNOWN_TRIGGER_ERROR_KEY = "com.prilaro.trigger.unknown.error";

    public static final String CONTEXT_ATTR_START_TIME_PRE_TRIGGER = "start.time.pre.trigger";
    public static final String CONTEXT_ATTR_START_TIME_OPERATION = "start.time.operation";
    public static final String CONTEXT_ATTR_START_TIME_POST_TRIGGER = "start.time.post.trigger";
    public static final String CONTEXT_ATTR_OBJECT_RETURNED = "oper.object.returned";
    
    /**
     * Placeholder tokens written in the ${name} form.
     */
    public interface NamedParameters {
	public static final String CURRENT_USER = "${current_user}";
	public static final String CURRENT_USER_ID = "${current_user_id}";
	public static final String CURRENT_USER_NAME = "${current_user_name}";
    }
    
    public interface ResourceTriggerConstants {
	public static final String CONTEXT_ATTR_APPLICABLE_RESOURCES = "applicable.resources";
	public static final String CONTEXT_ATTR_SET_ID = "the.set.id";
	public static final String CONTEXT_ATTR_DEST_NAME = "the.dest.name";
	/**
	 * Prefix followed by a resource id, e.g. id 42 gives
	 * "com.prilaro.sdk.repository.Resource.42".
	 */
	public static final String CONTEXT_ATTR_RESOURCE_BY_ID =  Resource.class.getName()+".";
	/**
	 * Unlike the by-id prefix, this key puts the Resource class name at the end.
	 */
	public static final String CONTEXT_ATTR_PRIMARY_PARENT =  "Primary.Parent."+Resource.class.getName();
	/**
	 * Completed with a parent folder id by the folder-match trigger to cache the loaded folder.
	 */
	public static final String CONTEXT_ATTR_PARENT_FOLDER =  "parent.folder.";
    }
}

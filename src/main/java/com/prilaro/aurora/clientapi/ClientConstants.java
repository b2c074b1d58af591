/*
 * Holds the string constants shared by the client package: keys for each session's cached client
 * objects, dotted resource names, and message keys. The *_CLIENT values are keys in one
 * per-session map where AuroraSessionImpl stores its channel, admin, asset, metadata and rule
 * clients, so the values must stay distinct or one client would replace another.
 */
package com.prilaro.aurora.clientapi;

/*
 * This is the ClientConstants interface.
 * ClientConstants holds values used by the client package.
 *
 */

public interface ClientConstants
{
	/**
	 * Each client getter both reads and writes the map with the same constant, so changing a value
	 * only renames the key.
	 */
	String METADATA_CLIENT = "MetadataClient";

	String SESSION_CLIENT = "SessionClient";

	String ADMIN_CLIENT = "AdminClient";

	String ASSET_CLIENT = "AssetClient";

	String WORKFLOW_CLIENT = "WorkflowClient";
	String CHANNEL_CLIENT = "ChannelClient";
       
	String RULE_CLIENT="RuleClient";

	
	String WORKFLOW_RESOURCE = "com.prilaro.aurora.locale.workflow.Workflow";

	String SESSION_RESOURCE = "com.prilaro.aurora.locale.session.AuroraSession";

	String ASSET_RESOURCE = "com.prilaro.aurora.locale.asset.Asset";

	String ADMIN_RESOURCE = "com.prilaro.aurora.locale.admin.Admin";
	
	String METADATA_RESOURCE = "com.prilaro.aurora.locale.metadata.Metadata";


	
	String KEY_ASSET_IN_USE_BY_FORM_BASED_CONTENT_TYPE = "asset.in.use.by.form.based.content.type";
	
	String KEY_ASSET_IN_USE_BY_JOB = "asset.in.use.by.job";
	
	String KEY_ASSET_IN_USE_BY_FILE_PROPERTY = "asset.in.use.by.prop";
	
	String KEY_ASSET_IN_USE_BY_ASSETS = "asset.in.use.by.asset";

	// ***************************************************
	//  ADMIN client-specific resource bundle keys
	// ***************************************************
	String KEY_USER_NULL = "actor.user.null";

	String KEY_USER_ID_NULL = "actor.user.id.null";

	String KEY_GROUP_NULL = "actor.group.null";
	
	String KEY_GROUP_ID_NULL = "actor.group.id.null";
	
	String KEY_ACTOR_NOT_FOUND = "actor.notfound";

	String KEY_USER_NOT_FOUND = "actor.user.notfound";

	String KEY_GROUP_NOT_FOUND = "actor.group.notfound";

	String KEY_GROUPS_FETCH_ERROR = "groups.fetch.error";

	String KEY_GROUP_FETCH_ERROR = "group.fetch.error";

	String KEY_USERS_FETCH_ERROR = "users.fetch.error";

	String KEY_USER_FETCH_ERROR = "user.fetch.error";
	
	// ***************************************************
	//  SESSION client-specific resource bundle keys
	// ***************************************************
	
	String KEY_SESSION_NULL = "session.null";
	
	/**
	 * Login throws with the literal text "session.login.null" on a null LoginInfo rather than this
	 * constant, so a new value here must be matched there.
	 */
	String KEY_SESSION_LOGIN_NULL = "session.login.null";
	
	String KEY_SESSION_PROPS_NULL = "session.props.null";
	
	/**
	 * Login also uses literals: naming failures become session.no.connect, security or user-cache
	 * failures session.no.logon, and anything else session.unknown.
	 */
	String KEY_SESSION_UNKNOWN = "session.unknown";
	
	String KEY_SESSION_NO_CONNECT = "session.no.connect";
	
	String KEY_SESSION_INVALID_LOGON = "session.no.logon";
	
	String KEY_SESSION_TIMEOUT = "session.timeout";
	
	// ***************************************************
	//  WORKFLOW client-specific resource bundle keys
	// ***************************************************
	
	String KEY_JOB_NULL = "job.null";
	
	String KEY_JOB_ID_NULL = "job.id.null";
	
    String KEY_TEMPLATE_NULL = "template.null";
	
	String KEY_TEMPLATE_ID_NULL = "template.id.null";
	
	String KEY_JOB_UPDATE_FAILED = "job.update.failed";

}

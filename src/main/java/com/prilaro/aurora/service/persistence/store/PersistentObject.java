/*
 * Abstract base for objects that are stored as name/value property maps. Subclasses turn their
 * fields into a HashMap with serializeProps and fill them back with initializeProps. They may also
 * declare their own static getId, getIdClass, translateProps and toXML, which hide the defaults
 * here; those defaults return the input map unchanged, null, or an empty string. getIdObject uses
 * reflection on the runtime class to reach its static getIdClass, then creates the id class that
 * name points to. The class also holds a shared table of schema element names, two XML tag
 * helpers, and a pair of helpers that swap empty strings for a stored placeholder and back.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.ObjectId;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implementing Cloneable lets subclasses call super.clone() to get a field-by-field copy instead
 * of a CloneNotSupportedException, which is what Object.clone throws for classes that do not
 * implement it.
 */
public abstract class PersistentObject implements Cloneable 
{
	/**
	 * Returns a HashMap of name/value pairs corresponding to this 
	 * PersistentObject.
	 * 
	 * @return a HashMap of name/value pairs corresponding to this 
	 * 			PersistentObject.
	 */
	public abstract HashMap serializeProps();
	
	/**
	 * Initializes this PersistentObject's properties based on the
	 * mapping of names to property values passed in as an argument.
	 * 
	 * @param props a HashMap containing name/value pairs.
	 */
	public abstract void initializeProps(HashMap props);	
	
	/**
	 * Returns a new mapping of property names to values which maps
	 * the names indictated by the specified HashMap's keys to the
	 * values contained within the HashMap, based on their assoicated
	 * keys.
	 * 
	 * @param hm a <code>HashMap</code> to be used as the source mapping 
	 * 			for property names to values.
	 * @return a mapping of property names to values which maps the
	 * 		    names indictated by the specified HashMap's keys to the
	 * 			values contained within the HashMap, based on their
	 * 			assoicated keys.
	 */
	public static HashMap translateProps(HashMap hm)
	{
		// The default returns the very same map instance, so a caller that changes the result also
		// changes the argument.
		return hm;
	}
	
	/**
	 * Returns the name of the 'id' property for the persistent object.
	 * @return the name of the 'id' property for the persistent object.
	 */
	public static String getId()
	{
		// Static methods are bound at compile time, so a call written as PersistentObject.getId()
		// always gets this null, whatever the object's real class; getIdObject goes through
		// reflection on the runtime class to reach a subclass's own static version instead.
		return null;
	}
	
	/**
	 * Returns the name of the id class for the persistant object.
	 * @return the name of the id class for the persisten object.
	 */
	public static String getIdClass()
	{
		// Reflection in getIdObject can land on this default. If a subclass declares no
		// getIdClass, getMethod finds this public inherited one and idClass becomes null, so the
		// concat call below throws NullPointerException, which no catch block here handles.
		return null;
	}
	/**
	 * Returns the <code>ObjectId</code> for the persistent object.
	 * Used for attribute name to ObjectId mapping.
	 * @return the <code>ObjectId</code> representing the id property 
	 * 			of the persistent object.
	 */
	public ObjectId getIdObject() throws Exception
	{
		// Only three checked exception types are caught, logged and rethrown.
		// NoSuchMethodException from getMethod, InvocationTargetException from invoke,
		// ClassCastException from the final cast and any NullPointerException pass straight to the
		// caller without a log entry, which the throws Exception clause permits.
		try
		{
			// The class is looked up by the runtime class's own name, so the getIdClass found
			// below is the one declared on the concrete subclass when it has one.
			Class objClass = MiscUtil.loadClass(this.getClass(),
													this.getClass().getName());
			// first get the ID class
			Method m = objClass.getMethod("getIdClass", null);
			// Passing null as the target works only because getIdClass is static, and a null
			// argument array is accepted for a method with no parameters.
			String idClass = (String)m.invoke(null, null);
			// The id class must live in com.prilaro.aurora.common.objectid, implement ObjectId
			// and have an accessible no-argument constructor. For example, getIdClass returning
			// "PrimaryJobStatusId" yields com.prilaro.aurora.common.objectid.PrimaryJobStatusId.
			Class c = MiscUtil.loadClass(
					PersistentObject.class,
					"com.prilaro.aurora.common.objectid.".concat(idClass));
			
			// Each call builds a new id object through the nullary constructor, so callers never
			// share an instance. The cast fails with ClassCastException if the loaded class is not
			// an ObjectId.
			return (ObjectId)c.newInstance();
		}
		catch (ClassNotFoundException ex)
		{
			// Each handler logs with the same message and then rethrows the original exception
			// unchanged, so callers can still tell the failure type apart. ClassNotFoundException
			// here means no class with the built name could be loaded.
			LoggerFactory.getLogger().error("getIdObject invocation error: ", ex);
			throw ex;
		}
		catch (InstantiationException ex)
		{
			// Class.newInstance raises InstantiationException when the named class is abstract or
			// an interface, or has no nullary constructor.
			LoggerFactory.getLogger().error("getIdObject invocation error: ", ex);
			throw ex;
		}
		catch (IllegalAccessException ex)
		{
			// IllegalAccessException can come from either reflective step: invoking getIdClass, or
			// calling the id class's constructor when either is not accessible.
			LoggerFactory.getLogger().error("getIdObject invocation error: ", ex);
			throw ex;
		}
	}
	/**
	 * Returns the <code>HashMap</code> the persistent object.
	 * Used for attribute name to Attribute class mapping.
	 * @return the <code>HashMap</code> representing the attribute map
	 * 		   of the persistent object.
	 */
	public HashMap getAttributeMap()
	{
		// A new empty map is built on every call, so a caller that fills it affects no other
		// instance or later call.
		return new HashMap();
		
	}
	
	/**
   	 * Returns a String containing an XML representation of the
   	 * PersistentObject represented by the specified attribute map.
   	 * 
   	 * @return a String containing an XML representation of the
   	 * 			PersistentObject represented by the specified attribute map.
   	 */
   	public static String toXML(HashMap h)
   	{
   		// Ignores its argument entirely, including a null map, and returns an empty string rather
   		// than null.
   		return "";
   	}
	
	/**
	 * Returns the hash code for this object.
	 * @return the hash code for this object.
	 */
	public abstract int hashCode();
	
	/**
     * Returns true if the object specified is 'equal to' this object, false otherwise.
     *
     * @return true if the object specified is 'equal to' this object, false otherwise.
     */
	public abstract boolean equals(Object other);
    
	/**
	 * Declared abstract, like hashCode and equals above, so each concrete subclass must supply its
	 * own version instead of inheriting Object's.
	 */
	public abstract String toString();
    
	/**
	 * Subclasses pass this as the component label when they create their loggers, as
	 * PrimaryJobStatus_ does with EventLogger.getInstance.
	 */
	public static String componentName = "Persistent Object";
	
	/************************* Schema Element Names *************************************************/
    public static final String GENERAL = "General_";
   	/**
   	 * Each name in this table ends in an underscore, and entries follow subclass names;
   	 * PRIMARY_JOB_STATUS, for example, equals the simple name of the PrimaryJobStatus_ class. The
   	 * constant's name and its value do not always match, so look up the value rather than deriving
   	 * it from the constant.
   	 */
   	public static final String ACCESS_CONTROL = "AccessControl_";
   	public static final String ACCESS_CONTROL_SUMMARY = "AccessControlSummary_";
	public static final String ACCESS_TOKEN = "AccessToken_";
   	public static final String SECURITY_TOKEN = "SecurityToken_";
    public static final String ACTOR = "Actor_";
    public static final String ADV_SEARCH = "AdvSearch_";
    public static final String ADV_SEARCH_CONDITION = "AdvSearchCondition_";
    public static final String ADV_SEARCH_RESULT = "AdvSearchResult_";
    public static final String AGG_VER_ASSOCIATION = "AggVerAssociation_";
    public static final String APP_PERMISSION = "AppPermission_";
    public static final String ACTOR_APP_PERMISSION = "ActorAppPermission_";
    public static final String ACTIVE_JOB = "ActiveJob_";
    public static final String ASSET_TYPE = "AssetType_";
    public static final String ASSET_TYPE_CONTENT_TYPES = "AssetTypeContentTypes_";
    public static final String ASSET_TYPES_BUNDLE_DEFS = "AssetTypesBundleDefs_";
    public static final String ASSOCIATION_LOG = "AssociationLog_";
	public static final String BUNDLE = "Bundle_";
	public static final String BUNDLE_DEFINITION = "BundleDefinition_";
    public static final String OP_STORAGE = "OPStorage_";
    public static final String STORAGE_LOCATION = "StorageLocation_";
    public static final String STORAGE_SERVER = "StorageServer_";
    public static final String STORAGE_TYPE = "StorageType_";
    public static final String CONTENT_DESCRIPTOR = "ContentDescriptor_";
    public static final String CONTENT_TYPE = "ContentType_";
    public static final String CONTENT_TYPE_ASSOCIATION_PATH = "ContentTypeAssociationPath_";
    public static final String CONTENT_TYPE_REL = "ContentTypeRel_";
    public static final String COPY_QUEUE = "CopyQueue_";
    public static final String COPY_SUB_QUEUE = "CopySubqueue_";
    public static final String DBINFO = "DBInfo_";
    public static final String DBTASK = "DBTask_";
    public static final String DELETE_PARAMS = "DeleteParams_";
    public static final String ENCRYPTION_MODULE = "EncryptionModule_";
    public static final String ENCRYPTION_KEY = "EncryptionKey_";
    public static final String ENUM_TYPE = "EnumType_";
    public static final String ENUM_VAL = "EnumVal_";
    public static final String ERROR_LOG = "ErrorLog_";
    public static final String FILES_QUEUE = "FilesQueue_";
    public static final String FILE_EXTENSION = "FileExtension_";
    public static final String FOLDER_STORAGE = "FolderStorage_";
    public static final String GROUP = "Group_";
    public static final String GROUP_MEMBERSHIP = "GroupMembership_";
    /**
     * JOB holds "InternalJob_" rather than "Job_", and JOB_STATUS just below holds "SGJobStatus_";
     * code that compares against these must use the constants, not names built from the field
     * names.
     */
    public static final String JOB = "InternalJob_";
    public static final String JOB_LOCK = "JobLock_";
    public static final String JOB_STATUS = "SGJobStatus_";
    public static final String RULE_STATUS = "SGRuleStatus_";
    public static final String JOB_AUDIT = "JobAudit_";
    public static final String PRIMARY_JOB_STATUS = "PrimaryJobStatus_";
	public static final String SECONDARY_JOB_STATUS = "SecondaryJobStatus_";
	public static final String PUBLISH_FILE_DETAILS = "PublishFileDetails_";
    public static final String LABEL = "Label_";
    public static final String LABEL_ASSOCIATION = "LabelAssociation_";
    public static final String LATEST_RESOURCE_VERSION = "LatestResourceVersion_";
    public static final String LABELLED_RESOURCE_VERSION = "LabelledResourceVersion_";
    public static final String LIST_NODE_RESULT = "ListNodeResult_";
    public static final String MIME_TYPE = "MimeType_";
    public static final String NAMESPACE = "Namespace_";
    /**
     * One declaration statement defines three constants; each is still public static final, the
     * same as a separate line.
     */
    public static final String PROPERTY_DEFINITION = "PropertyDefinition_",
       							PROPERTY = "Property_",
                                PROPERTY_LARGE_TEXT = "PropertyLargeText_";
    public static final String REGISTRY_ENTRY = "RegistryEntry_";
    public static final String USER_PREFERENCES = "UserPreferences_";
    public static final String USER_CONFIGURATION = "UserConfiguration_";
    public static final String PROPERTY_LOG = "PropertyLog_";
    public static final String REPOSITORY_TOPIC_MESSAGE = "RepositoryTopicMessage_";
    /**
     * Five RESOURCE names come from one statement; adding another means extending the comma list
     * before the semicolon.
     */
    public static final String RESOURCE = "Resource_",
    							RESOURCE_FOLDER_ACL = "ResourceFolderAcl_",
        						RESOURCE_LOCK = "ResourceLock_",
		                        RESOURCE_NODE = "ResourceNode_",
                                RESOURCE_REF = "ResourceRef_";
    public static final String SEARCH = "Search_";
    public static final String SEARCH_CONDITION = "SearchCondition_";
    public static final String SET = "Set_";
    public static final String SITEGENERATOR_JOB_PARAMETER = "SiteGeneratorJobParameter_";
    public static final String STD_SEARCH_RESULT = "StdSearchResult_";
    public static final String SYS_ACL = "SysACL_";
    public static final String SYS_PERMISSION = "SysPermission_";
    public static final String TRANSFORMER = "Transformer_",
    							TRANSFORMER_REGISTRY = "TransformerRegistry_";
    /**
     * VERSION maps to "ResourceVersion_", not "Version_".
     */
    public static final String VERSION = "ResourceVersion_";
    public static final String USER = "User_";
    public static final String USER_IMPORTER = "UserImporter_";
    public static final String NOTIFICATION = "Notification_";
    public static final String PROPERTY_VALUE_SEARCH_RESULT = "PropertyValueSearchResult_";
    public static final String PURGE_STORAGE_TASK = "PurgeStorageTask_"; 
	public static final String PURGE_PARAMETER = "PurgeParameter_";
	public static final String PURGE_STATUS = "PurgeStatus_";
	public static final String RECYCLE_BIN = "RecycleBin_";
	public static final String RECYCLE_BIN_ENTRY = "RecycleBinEntry_";
	public static final String TASK_MESSAGE = "TaskMessage_";
	public static final String TASK_COMMENT = "TaskComment_";
	public static final String HIERARCHY_TYPE = "HierarchyType_";
	public static final String OBJECT_ALIAS	= "ObjectAlias_";	
	public static final String SNP_ACCESS_CONTROL_SUMMARY = "SnpAccessControlSummary_";
	public static final String RESOURCE_ATTRIBUTE_LOG = "ResourceAttributeLog_";
	public static final String OBJECT_COUNT = "ObjectCount_";
	public static final String CLASSIFIER_AUDIT_TRAIL = "ClassifierAuditTrail_";
	public static final String OBJECT_PROFILE = "ObjectProfile_";
	public static final String ACTOR_OBJECT_PROFILE = "ActorObjectProfile_";	
	public static final String OBJECT_PROFILE_CONTENT_TYPE = "ObjectProfileContentType_";
	public static final String OBJECT_PROFILE_FIELD = "ObjectProfileField_";
	public static final String OBJECT_PROFILE_VIEW = "ObjectProfileView_";
	public static final String OBJECT_PROFILE_VIEW_ATTRIBUTE = "ObjectProfileViewAttribute_";
	public static final String OBJECT_PROFILE_FIELD_VIEW = "ObjectProfileFieldView_";
	public static final String OBJECT_PROFILE_CONTENT_TYPE_VIEW = "ObjectProfileContentTypeView_";	
	public static final String OBJECT_PROFILE_DISPLAY_TYPE_PROPERTY = "ObjectProfileDisplayTypeProperty_";
	public static final String OBJECT_PROFILE_RESOURCE = "ObjectProfileResource_";
	public static final String OBJECT_PROFILE_SECTION = "ObjectProfileSection_";
	public static final String OBJECT_PROFILE_SECTION_FIELD = "ObjectProfileSectionField_";
	public static final String VIEW_HIERARCHY = "ViewHierarchy_";
	public static final String QUERY_DEFINITION = "QueryDefinition_";
	public static final String QUERY_DEFINITION_OPTION = "QueryDefinitionOption_";
	public static final String QUERY_SORT_ORDER = "QuerySortOrder_";
	public static final String QUERY_DEFINITION_RULE_SET = "QueryDefinitionRuleSet_";
	public static final String QUERY_DEFINITION_RULE = "QueryDefinitionRule_";
	public static final String ARCHIVE_SESSION = "ArchiveSession_";
	public static final String ARCHIVE_SESSION_HISTORY = "ArchiveSessionHistory_";
	public static final String DEPENDENCY = "Dependency_";
	public static final String CONTROLLER = "Controller_";
	public static final String DEPENDENCY_ASSOCIATION = "DependencyAssociation_";
	public static final String DATA_MODEL_HIERARCHY = "DataModelHierarchy_";
	public static final String DATA_MODEL_HIERARCHY_LEVEL = "DataModelHierarchyLevel_";
	public static final String PROPERTY_DEF_HIERARCHY = "PropertyDefHierarchy_";
	public static final String SUB_SYSTEM = "SubSystem_";
	public static final String SUB_SYSTEM_FIELD = "SubSystemField_";	
	public static final String DISPLAY_TYPE_DEF = "DisplayTypeDef_";
	public static final String DISPLAY_TYPE_PROP_DEF = "DisplayTypePropDef_";
	public static final String VIEW_TYPE = "ViewType_";
	public static final String RESOURCE_LOCK_LOG = "ResourceLockLog_";
	public static final String WF_HIER_CHILD_JOB = "WFHierChildJob_";
	public static final String WF_HIER_PARENT_JOB = "WFHierParentJob_";
	public static final String INT = "Int_";
	public static final String PROCESS = "Process_";
	public static final String PROCESS_TYPE = "ProcessType_";
	public static final String PROCESS_LOG = "ProcessLog_";
	public static final String ACTOR_AUDIT_TRAIL = "ActorAuditTrail_";
	public static final String USER_ACTIVITY_SUMMARY = "UserActivitySummary_";
	public static final String USER_ACTIVITY_LOG = "UserActivityLog_";
	public static final String I18N_LOCALE = "I18NLocale_";
	public static final String I18N_KEY = "I18NKey_";
	public static final String I18N_EXT_STRING = "I18NExternalString_";
	public static final String I18N_ERROR_STRING = "I18NErrorString_";
	public static final String I18N_OBJ_STRING = "I18NObjectString_";
	public static final String I18N_AT_STRING = "I18NAssetTypeString_";
	public static final String I18N_PD_STRING = "I18NPropertyDefString_";
	public static final String I18N_EV_STRING = "I18NEnumValString_";
	public static final String I18N_KEY_CATEGORY = "I18NKeyCategory_";
	public static final String I18N_AUDIT_LOG = "I18NAuditLog_";
	public static final String I18N_QD_STRING = "I18NQueryDefinitionString_";
	public static final String I18N_SECTION_STRING = "I18NSectionString_";
	public static final String I18N_VIEW_STRING = "I18NObjectProfileViewString_";
	public static final String ERROR_MESSAGE = "ErrorMessage_";
	public static final String CURRENCY = "Currency_";
	public static final String EXCHANGE_RATE = "ExchangeRate_";
	public static final String COMPUTATION_HANDLER = "ComputationHandler_";
	public static final String COMPUTATION_HANDLER_ATTRIBUTE = "ComputationHandlerAttribute_";
	public static final String COMPUTATION_ATTRIBUTE_VALUE = "ComputationAttributeValue_";
    public static final String ROLE_TEMPLATE = "RoleTemplate_";
    public static final String ROLE_TEMPLATE_ACL = "RoleTemplateAcl_";
    public static final String ROLE_TEMPLATE_PERMISSION = "RoleTemplateAppPermission_";
    public static final String ROLE_ASSIGNMENT = "RoleAssignment_";
    public static final String ROLE_ASSIGNMENT_FOLDER = "RoleAssignmentFolder_";
    public static final String ACTOR_ACL = "ActorAcl_";
    public static final String ACTOR_ACL_SUMMARY = "ActorAclSummary_";
    public static final String ACTOR_ACL_MODEL = "ActorAclModel_";
    public static final String MODULE = "Module_";
    public static final String RPS_OBJECT = "RPSObject_";
    public static final String RPS_OBJECT_COLUMN = "RPSObjectColumn_";
    public static final String RPS_RELATION = "RPSRelation_";
    public static final String RPS_RESOURCE_OBJECT = "RPSResourceObject_";
    public static final String RPS_I18N_OBJECT_STRING = "RPSI18NObjectString_";
    public static final String RPS_I18N_COLUMN_STRING = "RPSI18NColumnString_";
    public static final String RPS_COLUMN_DEFINITION="RPSColumnDefinition_";
    public static final String OP_TABLE_COLUMN = "OPTableColumn_";
    public static final String RLS_CONTENT_TYPE_RULES = "RLSContentTypeRules_";
    public static final String FLS_PROPERTY_TYPE_RULES = "FLSPropertyTypeRule_";
    public static final String ENCRYPTION_ALGORITHM = "EncryptionAlgorithm_";
    public static final String MAX_RESOURCE_ACL = "MaxResourceAcl_";
    public static final String NG_SECTION_RESPONSE = "NonGRCSectionResponse_";
    public static final String NG_QUESTION_RESPONSE = "NonGRCQuestionResponse_";
    public static final String SUBRESOURCE_COMMENT = "SubResourceComment_";
	public static final String SUBRESOURCE_ATTACHMENT = "SubResourceAttachment_";
	public static final String SEARCH_STATUS = "SearchStatus_";
	public static final String IMPERSONATES = "Impersonates_";
	
	/**
	 * The header carries only the XML version and no encoding. It is protected so subclasses can
	 * begin the documents they build with addStartTag and addEndTag.
	 */
	protected static final String XML_HEADER = "<?xml version=\"1.0\"?>";
	protected static final void addStartTag(StringBuffer sb, String attrName)
	{
		// The tag name is upper-cased with the default locale and appended as is, so "status"
		// yields "<STATUS>". It must already be a valid XML element name, and a null name throws
		// NullPointerException.
		sb.append("<").append(attrName.toUpperCase()).append(">");
	} 
	
	protected static final void addEndTag(StringBuffer sb, String attrName)
	{
		// Uses the same upper-casing as addStartTag, so a matching pair for "status" yields
		// "<STATUS>" and "</STATUS>".
		sb.append("</").append(attrName.toUpperCase()).append(">");
	}
	
	protected static String getDBEmptyString(String val, String emptyString)
	{
		// The two-argument form passes false, so a null value stays null and only a zero-length
		// string is replaced.
		return getDBEmptyString(val, emptyString, false);
	}
	
	protected static String getDBEmptyString(String val, String emptyString, boolean isNullEmpty)
	{
		// Traced cases: "" returns emptyString; null returns emptyString only when isNullEmpty is
		// true, otherwise null; " " has length 1 and is returned unchanged, as is "abc".
		if(((val == null) && (isNullEmpty)) || ((val != null) && (val.length() == 0)))
		{
			return emptyString;
		}
		else
		{
			return val;	
		}
	}
	
	protected static String getAppEmptyString(String val, String emptyString)
	{
		// This reverses getDBEmptyString. With placeholder P, getDBEmptyString("", P) gives P, and
		// getAppEmptyString(P, P) gives "" again. A stored value that happens to equal P also
		// comes back as "". Null stays null, and a null emptyString never matches, so val is
		// returned.
		if(val != null && val.equals(emptyString))
		{
			return "";	
		}
		else
		{
			return val;	
		}
	}	
	
}

/*
 * Holds one public string constant per value object type, each a class-style name ending in VO;
 * the 49 values are all distinct, so none can be mistaken for another.
 */
package com.prilaro.aurora.common.valueobject;

/** Names of the value object types.
 */
public final class ValueObjects {	
    /**
     * Every constant is a static final String set from a literal, so Java inlines it into each
     * class that reads it: a changed value reaches another class only once that class is
     * recompiled.
     */
    public final static String ACTIVITY = "ActivityVO";
    public final static String ACTOR = "ActorVO";
    public final static String AGG_VER_ASSOCIATION = "AggVerAssociationVO";
    public final static String APP_PERMISSION = "AppPermissionVO";
	/**
	 * Order carries no meaning: the list is mostly alphabetical, but FILE_EXTENSION and MIME_TYPE
	 * come before ENUM_TYPE, so new constants need not follow a sort.
	 */
	public final static String ASSET_TYPE = "AssetTypeVO";    
    public final static String ASSIGNMENT_RULE_TEMPLATE = "AssignmentRuleTemplateVO";    
	public final static String BUNDLE_DEFINITION = "BundleDefinitionVO";
    public final static String CHANNEL = "ChannelVO";
    public final static String CONTENT_ASSIGNMENT = "ContentAssignmentVO";
    public final static String CONTENT_TYPE = "ContentTypeVO";
	public final static String FILE_EXTENSION = "FileExtensionVO";
	public final static String MIME_TYPE = "MimeTypeVO";
	public final static String ENUM_TYPE = "EnumTypeVO";
	public final static String ENUM_VAL = "EnumValVO";    
    public final static String GROUP = "GroupVO";
    public final static String JOB_SUMMARY = "JobSummaryVO";
    public final static String JOB_HISTORY = "JobHistoryVO";
	public final static String JOB = "JobVO";
    /**
     * Unlike most, this value is not the constant name in camel case plus VO: JOB_STATUS maps to
     * "SGJobStatusVO", and RULE_STATUS below follows the same pattern.
     */
    public final static String JOB_STATUS = "SGJobStatusVO";
    public final static String RULE_STATUS = "SGRuleStatusVO";    
    public final static String INTERNAL_JOB = "InternalJobVO";
    public final static String JOB_AUDIT = "JobAuditVO";
    public final static String PRIMARY_JOB_STATUS = "PrimaryJobStatusVO";
    public final static String SECONDARY_JOB_STATUS = "SecondaryJobStatusVO";
    public final static String LABEL = "LabelVO";
    public final static String PROPERTY_DEFINITION = "PropertyDefinitionVO";
	public final static String REGISTRY_ENTRY = "RegistryEntryVO";	
    public final static String RESOURCE_ACL = "ResourceAclVO";
	public final static String RESOURCE_BUNDLE = "ResourceBundleVO";
	public final static String RESOURCE_DETAIL = "ResourceDetailVO";
    public final static String RESOURCE_LOCK = "ResourceLockVO";
	public final static String RESOURCE_PROPERTY = "ResourcePropertyVO";
	public final static String RESOURCE_SUMMARY = "ResourceSummaryVO";
	public final static String RESOURCE_TYPE = "ResourceTypeVO";
	public final static String RESOURCE_VERSION_SUMMARY = "ResourceVersionSummaryVO";
	public final static String RESOURCE_VERSION = "ResourceVersionVO";
	public final static String RULE_DESTINATION = "RuleDestinationVO";
	public final static String RULE_SOURCE = "RuleSourceVO";
	public final static String RULE_TRANSFORMER = "RuleTransformerVO";
	public final static String RULE = "RuleVO";    
	public final static String SEARCH_RESULTS = "SearchResultsVO";	
	public final static String SITE_INFO = "SiteInfoVO";  
	public final static String SITEGENERATORJOBPARAMETER = "SiteGeneratorJobParameterVO";
    public final static String TASK_DETAIL = "TaskDetailVO";
    public final static String TASK_PRIORITY = "TaskPriorityVO";
	public final static String TASK_STATE = "TaskStateVO";
	public final static String TASK_SUMMARY = "TaskSummaryVO";	
	/**
	 * The constant is spelled TEMP_LATESUMMARY while its value is "TemplateSummaryVO", so callers
	 * must use the name exactly as written.
	 */
	public final static String TEMP_LATESUMMARY="TemplateSummaryVO";
	public final static String USER = "UserVO";   
}

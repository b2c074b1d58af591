package com.prilaro.sdk.metadata;

/**
 * Holds some constants used throughout the metadata package.
 */
public class MetadataConstants {
	
	/**
	 * Private so the class is never instantiated; it only holds static constants.
	 */
	private MetadataConstants() {
		
	}

	/**
	 * Resource kinds, numbered 1 to 3. The association kinds below reuse the same numbers, so a
	 * bare int does not say which of the two sets it belongs to.
	 */
	public static final int UPLOAD_RESOURCE = 1;
	public static final int FORMBASED_RESOURCE = 2;
	public static final int JSPBASED_RESOURCE = 3;
	
	public static final int ASSOCIATION_TYPE = 1;
	public static final int ATTACHMENT_TYPE = 2;
	public static final int REFERENCE_TYPE = 3;
		
	////////Bundle Type constants
	/**
	 * name of core attributes bundle
	 */
	public static final String CORE_BUNDLE_NAME = "Core Attributes";

	/**
	 * Resource Type property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_TYPE_PROP = "Resource Type";

	/**
	 * Resource Name property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_NAME_PROP = "Resource Name";

	/**
	 * Resource ID property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_ID_PROP = "Resource ID";

	/**
	 * Latest Resource Version property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_VERSION_PROP = "Latest Resource Version";

	/**
	 * Resource Description property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_DESCRIPTION_PROP = "Resource Description";

	/**
	 * Resource Creation Date property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_CREATION_DATE_PROP = "Resource Creation Date";

	/**
	 * Resource Creator property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_CREATOR_PROP = "Resource Creator";

	/**
	 * Resource Parent Folder property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_PARENT_FOLDER_PROP = "Resource Parent Folder";

	/**
	 * Resource Full Path property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_FULL_PATH_PROP = "Resource Full Path";

	/**
	 * Resource File Type property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_FILE_TYPE_PROP = "Resource File Type";

	/**
	 * Resource Content Type property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_CONTENT_TYPE_PROP = "Resource Content Type";

	/**
	 * Resource Checked Out property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_CHECKED_OUT_PROP = "Resource Check Out Status";

	/**
	 * Resource Checked Out By property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_CHECKED_OUT_BY_PROP = "Resource Checked Out By";

	/**
	 * Resource Checked Out Date property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_CHECKED_OUT_DATE_PROP = "Resource Check-out Date";

	/**
	 * Resource Checked In By property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_CHECKED_IN_BY_PROP = "Resource Checked In By";

	/**
	 * Resource Checked In Date property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_CHECKED_IN_DATE_PROP = "Resource Check-in Date";

	/**
	 * Resource Subresource Type property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_SUB_RESOURCE_TYPE_PROP = "Resource Subresource Type";

	/**
	 * Resource Visibility property name in core attributes bundle
	 */
	public static final String CORE_BUNDLE_VISIBILITY_PROP = "Resource Visibility";

	/**
	 * Name of system fields bundle
	 */
	public static final String SYSTEM_FIELDS_BUNDLE_NAME = "System Fields";
	
	/**
	 * Property names inside the System Fields bundle. Like the core bundle names above, they are
	 * plain strings, so spaces and capitals must match exactly.
	 */
	public static final String SYSTEM_FIELDS_BUNDLE_NAME_PROP = "Name";
	
	public static final String SYSTEM_FIELDS_BUNDLE_DESCRIPTION_PROP = "Description";
	
	public static final String SYSTEM_FIELDS_BUNDLE_LOCATION_PROP = "Location";

	public static final String SYSTEM_FIELDS_BUNDLE_CREATION_DATE_PROP = "Creation Date";

	public static final String SYSTEM_FIELDS_BUNDLE_CREATED_BY_PROP = "Created By";

	public static final String SYSTEM_FIELDS_BUNDLE_LAST_MODIFICATION_DATE_PROP = "Last Modification Date";

	public static final String SYSTEM_FIELDS_BUNDLE_LAST_MODIFIED_BY_PROP = "Last Modified By";

	public static final String SYSTEM_FIELDS_BUNDLE_COMMENT_PROP = "Comment";

	public static final String SYSTEM_FIELDS_BUNDLE_BUS_ENT_STRUCT_PROP = "Business Entity Structure";

	public static final String SYSTEM_FIELDS_BUNDLE_PRIMARY_ASSOC_PATH_PROP = "Primary Association Path";

	public static final String SYSTEM_FIELDS_BUNDLE_ORPHAN_PROP = "Orphan";
	
	/**
	 * The last of the System Fields property names.
	 */
	public static final String SYSTEM_FIELDS_BUNDLE_IS_SYSTEM_PROP = "Is System";
	
	
	/**
	 * Name of soxDocument asset type
	 */
	public static final String CORE_ASSET_TYPE_SOXDOCUMENT = "SOXDocument";

	/**
	 * Indicates that a given resource is not an orphan.
	 */
	public static final int ORPHAN_NOT = 0x0;

	/**
	 * Indicates that a given resource is a direct orphan.
	 */
	public static final int ORPHAN_DIRECT = 0x1;

	/**
	 * Indicates that a given resource is an indirect orphan.
	 */
	public static final int ORPHAN_INDIRECT = 0x2;

	/**
	 * A mask that indicates that the resource can either be a direct or indirect orphan.
	 */
	public static final int ORPHAN_ALL = ORPHAN_DIRECT | ORPHAN_INDIRECT;
	
	/**
	 * Constant indicating that the object in question uses
	 * the delete operation to remove versions within it.
	 */
	public static final int DELETE_OBJECT_OPERATION = 0x01;
	
	/**
	 * Constant indicating that the object in question uses
	 * the delete and update operations to perform removal and
	 * and update of versions within it.
	 */
	public static final int UPDATE_OBJECT_OPERATION = 0x02;

	
	
	/**
	 * System content type category.  Content types in this category are used
	 * for resource types that are internal to the system and not visible to end
	 * users.
	 */
	public static final int               SYSTEM                               = 0x04;
	
	/**
	 * Master content type category.  Content types in this category are used
	 * for metadata that majority of users are not allowed to change.
	 */
	public static final int               MASTER                               = 0x08;
	
	/**
	 * Compliance content type category.  Content types in this category are used
	 * for metadata that compliance managers typically manage: issues, controls, etc.
	 */
	public static final int               COMPLIANCE                           = 0x0C;

	/**
	 * Custom form content type category.  Content types in this category are used
	 * for multi content types form
	 */
	public static final int               CUSTOM_FORM                          = 0x10;

	
	/**
	 * Secondary compliance content type category.
	 */
	public static final int               SECONDARY_COMPLIANCE                 = 0x14;
	
	/**
	 * Visualization content type category.  Content types in this category are used
	 * for viz metadata that compliance managers/users typically manage: diagram, diagram object, etc.
	 */
	public static final int               VIZ_DIAGRAM                 		   = 0x18;

	/**
	 * Integer bundle type codes, 1 to 6.
	 */
	public static final int                    BUNDLE_TYPE_SYSTEM                    = 1;
	public static final int                    BUNDLE_TYPE_FILE_TYPE            	= 2; 
	public static final int                    BUNDLE_TYPE_CONTENT_TYPE                 = 3;
	public static final int                    BUNDLE_TYPE_JOB                       = 4;
	public static final int                    BUNDLE_TYPE_TEMPLATE                  = 5;
	public static final int                    BUNDLE_TYPE_NESTED                    = 6;
	
	/**
	 * System currency bundle
	 */
	public static final String             SYSTEM_CURRENCY_BUNDLE_TYPE           = "Currency Attributes";

	/**
	 * SYSTEM CURRENCY ATTRIBUTES 
	 */
	public static final String             SYSTEM_CURRENCY_PROPERTY_LOCAL_CODE   = "LC";	// system
	/**
	 * Short property names in the Currency Attributes bundle, alongside LC above. MetadataVOMapper
	 * copies their property types from that bundle when it builds a currency bundle.
	 */
	public static final String             SYSTEM_CURRENCY_PROPERTY_LOCAL_AMOUNT = "LA";	// system
	public static final String             SYSTEM_CURRENCY_PROPERTY_EXCHANGE_RATE= "ER";	// system
	public static final String             SYSTEM_CURRENCY_PROPERTY_BASE_CODE    = "BC";	// system
	public static final String             SYSTEM_CURRENCY_PROPERTY_BASE_AMOUNT  = "BA";	// system

	/**
	 * Display names of the bundle types, matching the integer codes above. "System" also names a
	 * content type category and a query definition type, so the text alone does not say which set
	 * a value came from.
	 */
	public static final String             BUNDLETYPE_TYPE_CONTENTTYPE           = "Content Type";
	public static final String             BUNDLETYPE_TYPE_JOB                   = "Job";
	public static final String             BUNDLETYPE_TYPE_FILETYPE              = "File Type";
	public static final String             BUNDLETYPE_TYPE_SYSTEM                = "System";
	public static final String             BUNDLETYPE_TYPE_TEMPLATE              = "Template";
	public static final String             BUNDLETYPE_TYPE_NESTED                = "Nested";
	
	/**
	 * Bundle type limits. Names allow 252, descriptions 2048, the same pair used for content
	 * types, property types and hierarchies.
	 */
	public static final int BUNDLETYPE_NAME_MAX_LENGTH = 252;
	public static final int BUNDLETYPE_DESC_MAX_LENGTH = 2048;
	
	/**
	 * System content type category<br>
	 * Content types in this category are used for resource types that are
	 * internal to the system and not visible to end users.
	 */
	public static final String CONTENT_TYPE_CATEGORY_SYSTEM               = "System";
	/**
	 * Master content type category*
	 */
	public static final String CONTENT_TYPE_CATEGORY_MASTER               = "Master";
	/**
	 * Compliance content type category *
	 */
	public static final String CONTENT_TYPE_CATEGORY_COMPLIANCE           = "Compliance";
	/**
	 * Secondary Compliance content type category *
	 */
	public static final String CONTENT_TYPE_CATEGORY_SECONDARY_COMPLIANCE = "Secondary Compliance";
	/**
	 * Custom form Compliance content type category *
	 */	
	public static final String CONTENT_TYPE_CATEGORY_CUSTOM_FORM          = "Custom Form";
	/**
	 * Visualization content type category *
	 */	
	public static final String CONTENT_TYPE_CATEGORY_VIZ_DIAGRAM           = "Viz Diagram";
	
	/**
	 * Content type limits, kept equal to the bundle type limits: 252 for names and 2048 for
	 * descriptions.
	 */
	public static final int CONTENTTYPE_NAME_MAX_LENGTH = 252;
	public static final int CONTENTTYPE_DESC_MAX_LENGTH = 2048;
	
	///////Property Type constants
	/**
	 * Property datatype Date name constant
	 */
	public static final String PROPERTYTYPE_DATATYPE_DATE                = "Date";

	/**
	 * Property datatype SimpleString name constant
	 */
	public static final String PROPERTYTYPE_DATATYPE_STRING              = "Simple String";

	/**
	 * Property datatype LongString name constant
	 */
	public static final String PROPERTYTYPE_DATATYPE_LONG_STRING         = "Long String";
	
	/**
	 * Property datatype Integer name constant
	 */
	public static final String PROPERTYTYPE_DATATYPE_INTEGER             = "Integer";
	
	/**
	 * Property datatype Currency name constant
	 */
	public static final String PROPERTYTYPE_DATATYPE_CURRENCY               = "Currency";

	/**
	 * Property datatype Boolean name constant
	 */
	public static final String PROPERTYTYPE_DATATYPE_BOOLEAN             = "Boolean";

	/**
	 * Property datatype Decimal name constant
	 */
	public static final String PROPERTYTYPE_DATATYPE_DECIMAL             = "Decimal";

	/**
	 * Property datatype SingleFile name constant
	 */
	public static final String PROPERTYTYPE_DATATYPE_SINGLEFILE          = "Single File";

	/**
	 * Property datatype EnumeratedString name constant
	 */
	public static final String PROPERTYTYPE_DATATYPE_ENUMERATEDSTRING   = "Enumerated String";

	/**
	 * Property datatype ReportFragment name constant
	 */
	public static final String PROPERTYTYPE_DATATYPE_REPORT_FRAGMENT    = "Reporting Fragment";

	/**
	 * Property datatype Classifier name constant
	 */
	public static final String PROPERTYTYPE_DATATYPE_CLASSIFIER         = "Classifier";

	/**
	 * Property type limits, again 252 for names and 2048 for descriptions.
	 */
	public static final int PROPERTYTYPE_NAME_MAX_LENGTH = 252;
	public static final int PROPERTYTYPE_DESC_MAX_LENGTH = 2048;

	
	/**
	 * The maximum length of an enum type description character field.
	 */
	public static final int ENUMTYPE_DESCRIPTION_MAX_LENGTH = 2048;

	/**
	 * The maximum length of name enum type value character field.
	 */
	public static final int ENUMVALUE_NAME_MAX_LENGTH = 252;

	/**
	 * The maximum length of name property type value character field.
	 */
	public static final int PROPERTYVALUE_NAME_MAX_LENGTH = 252;

	/**
	 * The Seperator used between the Entity Group Name and ID that comprise the
	 * the name property vale character field on a Entity Group Membership
	 * PropertyValue
	 */
	public static final String ENTITY_GROUP_NAME_ID_SEPARATOR = "^";
	
	/**
	 * The maximum length of a profile name character field.
	 */
	public static final int PROFILE_NAME_MAX_LENGTH = 256;
	
	/**
	 * The maximum length of a profile description character field.
	 */
	public static final int PROFILE_DESC_MAX_LENGTH = 2048;
	

	////////////Query Defenition constants
	/**
	 * Query definition type constant denoting a personal query.
	 */
	public static final String QUERY_DEFINITION_TYPE_PERSONAL      = "Personal";
	/**
	 * Query definition type constant denoting a system query.
	 */
	public static final String QUERY_DEFINITION_TYPE_SYSTEM        = "System";

	/**
	 * Query definition visibility constant denoting a private visibility.
	 */
	public static final String QUERY_DEFINITION_VISIBILITY_PRIVATE = "Private";
	/**
	 * Query definition visibility constant denoting a public visibility.
	 */
	public static final String QUERY_DEFINITION_VISIBILITY_PUBLIC  = "Public";
		
	/**
	 * Query definition ACL constant denoting an access control list denied state.
	 */
	public static final String QUERY_DEFINITION_ACL_DENIED     = "Denied";
	/**
	 * Query definition ACL constant denoting an access control list granted state.
	 */
	public static final String QUERY_DEFINITION_ACL_GRANTED    = "Granted";
	/**
	 * Query definition ACL constant denoting an access control list not granted
	 * state.
	 */
	public static final String QUERY_DEFINITION_ACL_NOT_GRANTED    = "Not Granted";
	
	/**
	 * Indicates the maximum number of characters a query name can be.
	 */
	public static final int    QUERYDEFINITION_NAME_MAX_LENGTH       = 241;

	///////////////// Registry Values
	public static final int REGISTRY_VALUE_MAX_LENGTH = 4000;

	////////////////// Hierarchy 
	public static final int HIERACHY_NAME_MAX_LENGTH = 252;
	/**
	 * Hierarchy description limit. It matches the 2048 used for the other descriptions, while the
	 * hierarchy name limit above is 252.
	 */
	public static final int HIERARCHY_DESC_MAX_LENGTH = 2048;
	
	///////////////// Date Dimension Type
	public static final int DATE_DIMENSION_TYPE_NAME_MAX_LENGTH = 252;
	
	//////////////// Rule Type
	public static final String RULE_TYPE_OBJECT_DELETE = "Object Delete";

    /**
     * The seven comparison operators listed for criteria. "<>" means not-equal, and "like" is
     * written in lower case.
     */
    public static final String[] allowedCriterionOperators = new String[]{
            "=",
            "<>",
            ">",
            "<",
            ">=",
            "<=",
            "like"
    };
    
	/* Relate value Join */
	public static final String VALUE_AND = "and";
	/**
	 * Holds the same text as OPERATOR_OR below, just as VALUE_AND matches OPERATOR_AND, so either
	 * name yields an equal string.
	 */
	public static final String VALUE_OR = "or";
	
	/**
	 * Rule type name; like RULE_TYPE_OBJECT_DELETE, it is a plain display string.
	 */
	public static final String RULE_TYPE_OBJECT_DISASSOCIATE = "Object Disassociate";
	
	/**
	 * Rule type name for rules that update a property.
	 */
	public static final String RULE_TYPE_PROPERTY_UPDATE = "Property Update";
	
	
	/**
	 * 'and' operator string
	 */
	public final static String                 OPERATOR_AND                               = "and";

	/**
	 * 'or' operator string
	 */
	public final static String                 OPERATOR_OR                                = "or";
	
	/**
	 * String representing the type value for
	 * required-property field groups.
	 */
	public static final String                 TYPE_REQUIRED             = "REQUIRED";

	/**
	 * String representing the type value for
	 * visible-property field groups.
	 */
	public static final String                 TYPE_VISIBLE              = "VISIBLE";

	/**
	 * String representing the type value for
	 * editable-property field groups.
	 */
	public static final String                 TYPE_EDITABLE             = "EDITABLE";
	
	/**
	 * String representing the type value for
	 * picklist-property field groups.
	 */
	public static final String                 TYPE_PICKLIST             = "PICKLIST";

	public static final String                 DATE_FORMAT_CUSTOM               = "yyyy-MM-dd HH:mm:ss";

}

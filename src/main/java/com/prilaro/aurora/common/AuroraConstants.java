package com.prilaro.aurora.common;

/**
 * Constant holder; outside this package it can only be created through a subclass.
 */
public class AuroraConstants {

    // Hide constructor
    protected AuroraConstants() {
    }

    // Aurora Version
    public final static String AURORA_VERSION = "openpages.version";

    // Aurora Build label
    public final static String AURORA_BUILD_LABEL = "openpages.build.label";

    // Property key for the database type
    public final static String DATABASE_TYPE = "database.type";

    //DB2 Database type
    public final static String DATABASE_DB2 = "DB2";

    // Property key for the product type
    public final static String PRODUCT_TYPE = "product.type";

    // Cloud based product type
    public final static String PRODUCT_CLOUD = "Cloud";

    // The default encoding scheme we use
    public static final String DEFAULT_ENCODING = "UTF8";

    // Resource related constants
    public static final int TMP_RESOURCE_TYPE = 0;
    public static final int ASSET = 1;
    public static final int COLLECTION = 2;
    public static final int LINK = 3;
    /**
     * Indexed from zero while the type codes start at 1, so a type's name sits at index code - 1,
     * e.g. COLLECTION 2 gives "Collection".
     */
    public static final String[] RESOURCE_TYPES =
        { "Asset", "Collection", "Link" };

    // Resource permission related constants
    public static final int NO_ACCESS = 0;
    /**
     * Action codes are not in declaration order: 6 falls between ASSOCIATE 5 and CREATE 7, and 0
     * means no access. Each value from 1 to 7 is used once.
     */
    public static final int NAVIGATE_ACTION = 6;
    public static final int READ_ACTION = 1;
    public static final int WRITE_ACTION = 2;
    public static final int MANAGE_ACTION = 3;
    public static final int REMOVE_ACTION = 4;
    public static final int ASSOCIATE_ACTION = 5;
    public static final int CREATE_ACTION = 7;

    // Actor types
    public static final int USER = 1;
    public static final int GROUP = 2;
    /**
     * USER 1 and GROUP 2 map to index code - 1 of ACTOR_TYPES.
     */
    public static final String[] ACTOR_TYPES = { "User", "Group" };

    // Admin levels
    public static final int DEFAULT_ADMIN_LEVEL = 0;
    public static final int SUPERUSER_LEVEL = 1;
    /**
     * The system user level is far above both the default level 0 and the superuser level 1.
     */
    public static final int SYSTEMUSER_ADMIN_LEVEL = 999;

    // Workflow related admin group
    public static final String WORKFLOW_ADMIN_GROUP =
        "WorkflowAdministrators";

    // group for workflow process owners
    public static final String WORKFLOW_PROC_OWNER_GROUP =
        "WorkflowJobOwners";

    // OPSYSTEM user name
    public static final String OP_SYSTEM_USER = "OPSystem";

    // super user group
    public static final String SUPER_USERS_GROUP = "_super_users_";

    // Data Type related constants
    public static final int INTEGER_TYPE = 1;
    /**
     * Each numeric data type has a matching property key; no type uses 9, and REPORT_TYPE follows
     * at 10.
     */
    public static final String KEY_INTEGER_TYPE = "integer.type";
    public static final int FLOAT_TYPE = 2;
    public static final String KEY_FLOAT_TYPE = "float.type";
    public static final int STRING_TYPE = 3;
    public static final String KEY_STRING_TYPE = "string.type";
    public static final int DATE_TYPE = 4;
    public static final String KEY_DATE_TYPE = "date.type";
    public static final int CURRENCY_TYPE = 5;
    public static final String KEY_CURRENCY_TYPE = "currency.type";
    public static final int BOOLEAN_TYPE = 6;
    public static final String KEY_BOOLEAN_TYPE = "boolean.type";
    public static final int ENUM_TYPE = 7;
    public static final String KEY_ENUM_TYPE = "enum.type";
    public static final int REFERENCE_TYPE = 8;
    public static final String KEY_REFERENCE_TYPE = "reference.type";
    public static final int REPORT_TYPE = 10;
    public static final String KEY_REPORT_TYPE = "report.type";
    public static final int LONG_STRING_TYPE = 11;
    public static final String KEY_LONG_STRING_TYPE = "long.string.type";
    public static final int CLASSIFIER_TYPE = 12;
    public static final String KEY_CLASSIFIER_TYPE = "classifier.type";
    /**
     * The unknown key has no numeric type partner.
     */
    public static final String KEY_UNKNOWN_TYPE = "unknown.type";

    // Lock related constants
    public static final String[] RESOURCE_LOCK_TYPES =
        { "Read", "Write", "Manage" };

    // Resource Types
    public static final int NORMAL_RESOURCE = 1;
    public static final int RENDITION_RESOURCE = 2;
    public static final int AGGREGATED_RESOURCE = 3;


    // Visibility Types
    public static final int NORMAL_VISIBILITY = 1;
    public static final int SYSTEM_VISIBILITY = 2;
    public static final int CHANNEL_VISIBILITY = 3;
    public static final int DESTINATION_VISIBILITY = 4;

    // content type relationship type
    public static final int CONTENTTYPE_REL_ASSOCIATION = 1;
    public static final int CONTENTTYPE_REL_ATTACHMENT = 2;
    public static final int CONTENTTYPE_REL_REFERENCE = 3;

    // default content expiry in days
    public static final int EXPIRY_DAYS = 365;

    // Permissions
    public static final String PERM_ALL = "All";
    /**
     * Every permission path lives under PERM_ALL, using "/" as the separator.
     */
    public static final String PERM_CONFIGURATION = "All/Configuration";
    public static final String PERM_WORKFLOW = "All/Workflow";
    public static final String PERM_PUBLICATION = "All/Publication";
    public static final String PERM_USER_GROUP = "All/Users and Groups";
    public static final String PERM_METADATA = "All/Metadata";
    public static final String PERM_FILE_LOCK = "All/Files/Lock";
    public static final String PERM_FILE_UNLOCK = "All/Files/Unlock";
    public static final String PERM_REMOVE_ALL_TREE_LOCKS =
        "All/Files/Remove All Tree Locks";
    public static final String PERM_CANCEL_CHECKOUT =
        "All/Files/Cancel Checkout";

    // Channel view types
    public static final int CHANNEL_WEBSITE = 0;

    // Assignment rule extension
    public static final String ASSIGNMENT_RULE_EXT = "xra";

    // Assignment rule template extension
    public static final String ASSIGNMENT_RULE_TEMPLATE_EXT = "xrt";

    // Automatic rule extension
    public static final String AUTOMATIC_RULE_EXT = "xrl";

    // Page template extension
    public static final String PAGE_TEMPLATE_EXT = "pagetemplate";

    // Page spec extension
    public static final String PAGE_SPEC_EXT = "pagespec";

    // Channel resource extension
    public static final String CHANNEL_EXT = "cha";

    // Property key listing file extensions excluded from full-text indexing
    public static final String FULL_TEXT_EXCLUDED_EXTENSIONS_KEY =
        "fulltext.index.exclude";

    // OpenPages system directories
    public static final String OPSOX_ROOT = "/_op_sox";
    public static final String PROJECT_PATH = "/_op_sox/Project";
    /**
     * Each path extends the one before it, and all of them sit under OPSOX_ROOT.
     */
    public static final String DEFAULT_PATH =
        "/_op_sox/Project/Default";
    public static final String ICDOCUMENTATION_PATH =
        "/_op_sox/Project/Default/ICDocumenation";
    public static final String CHANNELS_ROOT = "/_cw_channels";
    public static final String DEST_ROOT = "/_cw_destination";

    // List of commonly used MIME types for handling 
    // special file formats
    public static final String TEXT_PLAIN_MIME = "text/plain";
    public static final String TEXT_XML_MIME = "text/xml";
    public static final String TEXT_HTML_MIME = "text/html";
    public static final String JAR_MIME = "application/java-archive";

    // The home dir for environment migration tool
    public static final String ENVIRONMENT_MIGRATION_HOME_DIR =
        "environment-migration";

    // Publish Status types
    public static final int PUBLISH_STATUS_APPROVED = 1;
    public static final int PUBLISH_STATUS_DECLINED = 2;
    public static final int PUBLISH_STATUS_ALL = 3;

    // Property bundle names
    public static final String PUBLISH_PROPERTY_BUNDLE_NAME = "Publishing";

    // ACL permission types
    public static final int ACL_GRANTED = 1;
    public static final int ACL_NOT_GRANTED = 0;
    public static final int ACL_DENIED = -1;
    /**
     * Index is value + 1: DENIED -1 gives 0 "Denied", NOT_GRANTED 0 gives 1, GRANTED 1 gives 2.
     */
    public static final String[] ACL_PERMISSIONS =
        { "Denied", "Not Granted", "Granted" };

    // Unknown mime type and file extension
    public static final String MIME_TYPE_UNKNOWN = "Unknown";
    public static final String FILE_EXT_UNKNOWN = "Unknown";

    // Forms Module related constants
    public static final String FORMS_UPLOADFILE_PREFIX = "_opfile_-";

    // Property bundle definition types
    public static final int BUNDLE_DEF_TYPE_SYSTEM = 1;
    public static final int BUNDLE_DEF_TYPE_FILETYPE = 2;
    public static final int BUNDLE_DEF_TYPE_CONTENTTYPE = 3;
    public static final int BUNDLE_DEF_TYPE_JOB = 4;
    public static final int BUNDLE_DEF_TYPE_TEMPLATE = 5;
    public static final int BUNDLE_DEF_TYPE_NESTED = 6;

    // Storage server types
    public static final int FTP_STORAGE_SERVER = 1;
    public static final int LFS_STORAGE_SERVER = 2;
    public static final int UNC_STORAGE_SERVER = 3;
    public static final int NFS_STORAGE_SERVER = 4;

    // Locks Service, callbacks related constants
    public static final int DELETE_OBJECT_OPERATION = 1;
    public static final int UPDATE_OBJECT_OPERATION = 2;


    // Asset Model Constants

    // Used for infinity in queries
    public static final int INFINITY = 999999999;
    // Upload field related constants
    public static final int UPLOAD_RESOURCE = 1;

    // Custom form field related constants
    public static final int FORMBASED_RESOURCE = 2;

    // Custom JSP field related constants
    public static final int JSPBASED_RESOURCE = 3;


    // Master, compliance, customform constants in asset model
    public static final int ASSET_TYPE_CATEGORY_SYSTEM = 4;
    /**
     * Categories step by 4, from SYSTEM 4 up to VIZ_DIAGRAM 24.
     */
    public static final int ASSET_TYPE_CATEGORY_MASTER = 8;
    public static final int ASSET_TYPE_CATEGORY_COMPLIANCE = 12;
    public static final int ASSET_TYPE_CATEGORY_CUSTOMFORM = 16;
    public static final int ASSET_TYPE_CATEGORY_SEC_COMPLIANCE = 20;
    public static final int ASSET_TYPE_CATEGORY_VIZ_DIAGRAM = 24;

    // Error message resource constants
    public static final int ERROR_MESSAGE_LOOKUP_ID = -4;
    /**
     * The category id and class id share the value 8.
     */
    public static final int ERROR_MESSAGE_LOOKUP_CATEGORY_ID = 8;
    public static final String ERROR_MESSAGE_LOOKUP_CATEGORY_NAME = "Service";
    public static final int ERROR_MESSAGE_LOOKUP_CLASS_ID = 8;
    public static final String ERROR_MESSAGE_LOOKUP_CLASS_NAME = "Connect";
    public static final String ERROR_MESSAGE_LOOKUP_EXCEPTION_TEXT =
        "Could not connect to the service";
    public static final String ERROR_MESSAGE_LOOKUP_SYS_EXCEPTION_TEXT =
        "Could not connect to service";

    // Built-in Group name
    public static final String GROUP_EVERYONE = "OpenPages";
    /**
     * Differs from GROUP_EVERYONE only in the case of the second "p".
     */
    public static final String GROUP_EVERYONE_OLD_NAME = "Openpages";

    // Standalone users and groups
    public static final String STANDALONE_USER_AND_GROUPS =
        "Standalone Users and Groups";

    // Registry values used for home page
    public static final String HOME_PAGE_REGISTRY_ITEM_DESCRIPTION =
        "The content of the Home page. The order of the items determines the order of the corresponding HTML tables.";

    /**
     * Ends in "/" so that item names can be appended directly.
     */
    public static final String REGISTRY_ROOT_HOME_PAGE =
        "/OpenPages/Applications/GRCM/Home Page/";

    /**
     * Id 0 stands for an empty large-text string.
     */
    public static final long LARGE_TEXT_EMPTY_STR_ID = 0;

    // Long string related info
    public static final int LONG_STRING_QUALIFIER_MEDIUM = 1;
    public static final int LONG_STRING_QUALIFIER_LARGE = 2;
    public static final int LONG_STRING_QUALIFIER_UNLIMITED = 3;

    /**
     * Medium is 32 * 1024; large is 256 * 1024, eight times medium. Unlimited has no size
     * constant.
     */
    public static final int LONG_STRING_MAX_SIZE_MEDIUM = 32768;
    public static final int LONG_STRING_MAX_SIZE_LARGE = 262144;


    // the null value constant for enum metadata type, which is used for
    // enumType metadata field with enum type = 0
    public static final long ENUM_METADATA_TYPE_NULL_ID = 0;

    /**
     * Table and column where enum type ids are looked up; id 0 is ENUM_METADATA_TYPE_NULL_ID.
     */
    public static final String ENUM_METADATA_TYPE_LOOKUP_TABLE = "ENUMTYPES";
    public static final String ENUM_METADATA_TYPE_LOOKUP_COLUMN = "ENUMTYPEID";

    public static final String ACTIVE_REPORTING_PERIOD_ADMIN_GROUP =
        "ActiveReportingPeriodAdministrators";

    public static final String ENFORCE_BROWSER_SUPPORT =
        "enforce.browser.support";

    // Default date format
    public final static String DEFAULT_DATE_FORMAT = "MM/dd/yyyy:HH:mm:ss";


}

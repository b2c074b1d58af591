/*
 * Holds shared constants for workflow code: integer codes for activity and process attributes, the
 * name prefixes and variable names those attributes are stored under, delimiters for packing lists
 * into single strings, and fixed names, tokens, operators and formats for the SJT features and
 * XPDL plan handling. The interface is marked deprecated and has no methods, so code reaches the
 * values by naming the interface or by implementing it. Every field of an interface is implicitly
 * public, static and final, so the explicit modifiers change nothing. Int and String fields set
 * from literals are compile-time constants that javac copies into each class that uses them, so a
 * changed value only reaches callers once they are recompiled.
 */
package com.prilaro.aurora.common.workflow;

/**
 * 
 * Constants used in setting activity attributes for process instances
 *
 */
@Deprecated
public interface AttributeConstants {
    // ACTIVITY ATTRIBUTES
    public static final int     ACCEPT_DATE                             = 0;
    /**
     * Activity codes and the process code TEMPLATE_BUNDLEDEF_ID share one integer space. The codes
     * run 0 to 7 and then 9 to 14, and no constant here holds 8, so check a new code against every
     * existing value rather than taking the next integer.
     */
    public static final int     COMPLETE_DATE                           = 1;
    public static final int     ACCEPT_COMMENT                          = 2;
    public static final int     COMPLETE_COMMENT                        = 3;
    public static final int     DECLINE_COMMENT                         = 4;
    public static final int     REASSIGN_COMMENT                        = 5;
    public static final int     ASSIGN_COMMENT                          = 6;
    public static final int     JOB_COMMENT                             = 7;
    public static final int     JOB_TIMER_DUEDATE                       = 9;
    public static final int     TASK_TIMER_DUEDATE                      = 10;
    public static final int     JOB_LOG                                 = 11;
    public static final int     TASK_COMMENT_LOG                        = 12;
    public static final int     ADD_NOTE_COMMENT                        = 13;


    /////////////////////////////////////////////////////////////////////////////////////////////
    // PROCESS ATTRIBUTES
    /////////////////////////////////////////////////////////////////////////////////////////////
    public static final int     TEMPLATE_BUNDLEDEF_ID                   = 14;


    /////////////////////////////////////////////////////////////////////////////////////////////
    // Miscellaneous
    /////////////////////////////////////////////////////////////////////////////////////////////
    public static final int     PROPERTYDEF_NAME_LENGTH                 = 64;


    // ACTIVITY ATTRIBUTES PREFIXES
    public static final String  AURORA_ACCEPT_DATE_PREFIX               = "op_accept_date_"; 
    /**
     * Each activity prefix starts with op_ and ends with an underscore, so the stored name is the
     * prefix with further text appended directly after it.
     */
    public static final String  AURORA_COMPLETE_DATE_PREFIX             = "op_complete_date_";
    /**
     * op_accept_comment_ and op_accept_date_ share the leading op_accept_, as the two op_complete_
     * prefixes share op_complete_. Matching a stored name must use the full prefix to tell a
     * comment from a date.
     */
    public static final String  AURORA_ACCEPT_COMMENT_PREFIX            = "op_accept_comment_";
    public static final String  AURORA_DECLINE_COMMENT_PREFIX           = "op_decline_comment_";
    public static final String  AURORA_COMPLETE_COMMENT_PREFIX          = "op_complete_comment_";
    public static final String  AURORA_REASSIGN_COMMENT_PREFIX          = "op_reassign_comment_";
    public static final String  AURORA_ASSIGN_COMMENT_PREFIX            = "op_assign_comment_";
    public static final String  AURORA_JOB_TIMER_DUEDATE_PREFIX         = "op_job_timer_duedate_";
    public static final String  AURORA_TASK_TIMER_DUEDATE_PREFIX        = "op_task_timer_duedate_";

    /**
     * The stored text reads bundef, not bundledef as in the constant name, so build names from
     * this constant rather than retyping the text.
     */
    public static final String  TEMPLATE_BUNDLEDEF_ID_PREFIX            = "op_template_bundef_id_";

    //-------------------------------------------------------------------------
    // Job Variable names
    //-------------------------------------------------------------------------
    public static final String  BUNDLEDEF_PROPERTY_PREFIX               = "op_prop_";
    /**
     * This prefix is eight characters long, which sets MAX_PROPERTY_NAME_LENGTH to 64 minus 8, or
     * 56, so a prefixed name still fits PROPERTYDEF_NAME_LENGTH. That field is computed with a
     * length() call rather than from literals, so it is not a compile-time constant; it is
     * resolved at run time instead of being copied into callers.
     */
    public static final String  PROPERTYDEF_PROPERTY_PREFIX             = "op_pdef_";
    /**
     * Unlike the prefixes above, these three variable names have no trailing underscore and are
     * used whole. AURORA_ADD_NOTE_COMMENT_PREFIX does end in one and is completed like the
     * activity prefixes.
     */
    public static final String  AURORA_JOB_COMMENT_VAR                  = "op_job_comment";
    public static final String  JOB_LOG_VAR                             = "op_job_log";     
    public static final String  TASK_COMMENT_LOG_VAR                    = "op_task_comment_log"; 
    public static final String  AURORA_ADD_NOTE_COMMENT_PREFIX          = "op_add_note_comment_";

    // REQUIRED PROPERTIES PREFIX
    public static final String  AURORA_FORM_REQUIRED_PROPERTIES         = "op_form_required_props";
    // DELIMITER FOR REQUIRED PROPERTY STRING
    public static final String  REQUIRED_PROPERTIES_STRING_DELIMITER    = "//";
    /**
     * Begins with the two-character delimiter itself, so splitting text that holds this prefix on
     * // yields a piece that starts with REQ#.
     */
    public static final String  REQUIRED_PROPERTIES_STRING_PREFIX       = "//REQ#";

    // DELIMITER FOR ASSOCIATED PUBLISHING RESOURCES LIST
    public static final String  ASSOCIATED_PUBLISHING_RESOURCES_STRING_DELIMITER = "//";

    // DELIMITERS  FOR JOB_LOG VARIBLE
    public static final String  JOB_LOG_ENTRY_DELIMITER                 = ";;";
    /**
     * Text written into a job log must contain neither ;; nor ~~~, since either sequence would be
     * read back as a separator.
     */
    public static final String  JOB_LOG_DELIMITER                       = "~~~"; 

    // MAXIMUM PROPERTY NAME LENGTH: PROPERTY DEFINITION NAME LIMIT MINUS THE PROPERTY PREFIX LENGTH
    public static final int     MAX_PROPERTY_NAME_LENGTH                = PROPERTYDEF_NAME_LENGTH -  PROPERTYDEF_PROPERTY_PREFIX.length();
    
    // ITEM VARIABLE NAME
    public static final String  JOB_COMPLETE_DATE_KEY                   = "op_job_complete_date";

    // JOB ATTRIBUTES KEYS
    public static final String  JOB_ID_KEY                              = "job_id";
    /**
     * These keys carry no op_ prefix, unlike the variable names above.
     */
    public static final String  JOB_NAME_KEY                            = "job_name";

    public static final String  IFLOW_FILE_LISTENER_PATH                = "workflow.iflow.filelistener.path";
   
    // SHARED JOB TEMPLATE UDA NAMES
    public static final String  SJT_SEARCH_CRITERIA_DELIMITER           = "&&";
    /**
     * The criteria delimiter && and the entry delimiter @!& both contain &, so a search value that
     * holds either sequence cannot be told apart from a separator.
     */
    public static final String  SJT_SEARCH_CRITERIA_ENTRY_DELIMITER     = "@!&";
    /**
     * This is a comma, the same text as SJT_START_JOB_LIST_DELIMITER and COMMA_DELIMITER, so list
     * items must not contain commas.
     */
    public static final String  SJT_RESOURCE_LIST_DELIMITER             = ",";
    public static final String  SJT_PARENT_RESOURCE_ID_UDA_NAME         = "SJT_PARENT_RESOURCE_ID";
    public static final String  SJT_CHILD_CONTENTTYPE_UDA_NAME          = "SJT_CHILD_CONTENTTYPE";
    public static final String  SJT_SEARCH_CRITERIA_UDA_NAME            = "SJT_SEARCH_CRITERIA";
    public static final String  SJT_FILTER_TYPE_UDA_NAME                = "SJT_FILTER_TYPE";
    public static final String  SJT_ASSOCIATION_DIRECTION_UDA_NAME      = "SJT_ASSOC_DIRECTION";
    public static final String  SJT_CHILD_TEMPLATE_ID_UDA_NAME          = "SJT_CHILD_TEMPLATE_ID";
    public static final String  SJT_PARENT_JOB_ID_UDA_NAME              = "SJT_PARENT_JOB_ID";
    public static final String  SJT_RESOURCE_LIST_UDA_NAME              = "SJT_RESOURCEID_LIST";
    public static final String  SJT_RESOURCE_COUNT_UDA_NAME             = "SJT_RESOURCE_COUNT";
    public static final String  SJT_HIER_SUMMARY_ID_UDA_NAME            = "SJT_HIER_SUMMARY_ID";
    public static final String  SJT_JOB_ID_UDA_NAME                     = "SJT_JOB_ID";
    public static final String  SJT_HIER_CHILD_JOB_ID_UDA_NAME          = "SJT_HIER_CHILD_JOB_ID";
    public static final String  SJT_PARENT_JOB_NAME_UDA_NAME            = "SJT_PARENT_JOB_NAME";
    /**
     * Paired by name with IS_HIERARCHICAL_TRUE and IS_HIERARCHICAL_FALSE below, which are
     * upper-case text rather than booleans.
     */
    public static final String  IS_HIERARCHICAL_UDA_NAME                = "IS_HIERARCHICAL";
    public static final String  SJT_SET_ID_UDA_NAME                     = "SJT_SET_ID";
    public static final String  SJT_SINGLE_FILE_PROPERTY_UDA_NAME       = "SJT_SINGLE_FILE_PROPERTY";
    public static final String  SJT_PRIMARY_ASSOC_ONLY_UDA_NAME         = "SJT_PRIMARY_ASSOC_ONLY";
    public static final String  SJT_SEARCH_LEVEL_UDA_NAME               = "SJT_SEARCH_LEVEL";


    // SPECIAL VALID UDA VALUES NAMES
    public static final String  SJT_RESOURCE_LIST_EMPTY                 = "RESOURCE_LIST_EMPTY";

    // MISC SHARED JOB TEMPLATE TOKENS
    public static final String  SJT_CHILD_JOB_NAME_PREFIX               = "SJT_JOB";
    /**
     * Upper case, so a case-sensitive comparison with Boolean.toString output, which is lower
     * case, does not match. BOOLEAN_UDA_DEFAULT_VALUE below is lower-case false.
     */
    public static final String  IS_HIERARCHICAL_TRUE                    = "TRUE";
    public static final String  IS_HIERARCHICAL_FALSE                   = "FALSE";
    public static final int     SJT_CHILD_JOB_INCOMPLETE_STATUS         = 0;
    public static final int     SJT_CHILD_JOB_COMPLETE_STATUS           = 1;
    public static final int     SJT_CONDITION_ATTRIBUTES                = 4;
    public static final String  SJT_LABEL                               = "SJT";
    public static final String  SJT_LABEL_UDA                           = "SJTLabel";
    /**
     * The stored text NON_HIERACHICAL_JOB is spelled differently from the constant name, so
     * comparisons must go through this constant rather than retyped text.
     */
    public static final String  NON_HIERARCHICAL_JOB                    = "NON_HIERACHICAL_JOB";
    public static final String  SJT_ASSOCIATION_DIRECTION_CHILD         = "CHILD";
    public static final String  SJT_ASSOCIATION_DIRECTION_PARENT        = "PARENT";
    /**
     * Same text as GENERIC_UDA_DEFAULT_VALUE, so a blank string value and a generic default look
     * identical once stored.
     */
    public static final String  IFLOW_BLANK_STRING_UDA_VALUE            = "0";
    /**
     * Uses a space between the date and the seconds-precision, 24-hour (HH) time.
     * DEFAULT_DATE_FORMAT below differs only by a colon in that place, so the two patterns are not
     * interchangeable when parsing.
     */
    public static final String  DATE_FORMAT                             = "MM/dd/yyyy HH:mm:ss";
    public static final String  SJT_SYSTEM_FILTER                       = "#System#";

    /**
     * Includes the leading dot, so it is appended to a base name as is.
     */
    public static final String  RESOURCE_OBJ_TXT                        = ".txt";
    
    public static final String  SJT_START_JOB_LIST_UDA_NAME             = "SJT_START_JOBID_LIST";
    // create at Beginning or End Flag
    public static final String  SJT_CREATE_JOB_START_POSITION_UDA_NAME  = "SJT_CREATE_JOB_START_POSITION";
    public static final String  SJT_START_JOB_LIST_DELIMITER            = ",";
    /**
     * Marker text stored in place of an empty start-job list, parallel to SJT_RESOURCE_LIST_EMPTY.
     */
    public static final String  SJT_START_JOB_LIST_EMPTY                = "START_JOB_LIST_EMPTY";
    
    public static final String  SJT_SEARCH_EQUAL                        = "eq";
    public static final String  SJT_SEARCH_NOT_EQUAL                    = "ne";
    public static final String  SJT_SEARCH_LESS_THAN                    = "lt";
    public static final String  SJT_SEARCH_LESS_THAN_OR_EQUAL           = "le";
    public static final String  SJT_SEARCH_GREATER_THAN                 = "gt";
    public static final String  SJT_SEARCH_GREATER_THAN_OR_EQUAL        = "ge";
    
    public static final String  SJT_FILTER_TYPE_AND                     = "AND";
    public static final String  SJT_FILTER_TYPE_OR                      = "OR";
    
//  SJT SUBPLAN NAME        
    public static final String  SJT_SUBPLAN_NAME                        = "SJTTemplate";
    public static final String  SJT_SUBWORKITEM_NAME                    = "SyncChildJobNode";
    
    public static final String  SJT_SUBPLAN_TRIGGER_NAME                = "SynchChildJobTrigger";
    public static final String  SJT_ARROW_NAME                          = "CheckJobId";
    
    public static final String  RESOURCE_PROPERTY_LIST_NAME             = "op_resource_property_names";
    public static final String  EMPTY_STRING                            = "";
    public static final String  PROPERTY_NAME_DELIMITER                 = "!";
    public static final String  COMMA_DELIMITER                         = ",";
    public static final String  SINGLE_SPACE                            = " ";
      
    /**
     * Works out to 64 + 1 = 65. Unlike MAX_PROPERTY_NAME_LENGTH it is built only from literals, so
     * it is a compile-time constant.
     */
    public static final int     MAX_PROPERTY_LENGTH                     = PROPERTYDEF_NAME_LENGTH + 1;
    public static final String  DEFAULT_DATE_FORMAT                     = "MM/dd/yyyy:HH:mm:ss";  
    
    // IFLOWCONTEXT VARIABLE CONSTANTS
    public static final String  IFLOW_CONTEXT_VARIABLE_NAME             = "__IEC"; 
    /**
     * The context variable's name, __IEC, and its value, iec, differ in case and underscores,
     * while the server enactment pair below uses sec for both.
     */
    public static final String  IFLOW_CONTEXT_VARIABLE_VALUE            = "iec"; 
    
    // SERVER ENACTMENT VARIABLE CONSTANTS
    public static final String  SERVER_ENACTMENT_VARIABLE_NAME          = "sec"; 
    public static final String  SERVER_ENACTMENT_VARIABLE_VALUE         = "sec";
    
    // PLAN COMMENT STRINGS
    public static final String  NEW_PLAN_IDENTIFIER                     = "Created in OP55";
    public static final String  UPGRADE_PLAN_IDENTIFIER                 = "Upgraded to OP55";
    
    /**
     * A fully qualified class name held as plain text, so the compiler does not check it, and
     * renaming or moving that class leaves this string stale.
     */
    public static final String  OP_CUSTOM_ACTIVITY_NODE_CLASS           = "com.fujitsu.iflow.gui.planview.UICustomActivityOPNode";

    public static final String  STRING_UDA_DEFAULT_VALUE                = "";   
    /**
     * Defaults are stored as text: 0 for generic values and lower-case false for booleans.
     */
    public static final String  GENERIC_UDA_DEFAULT_VALUE               = "0";
    public static final String  BOOLEAN_UDA_DEFAULT_VALUE               = "false";
    
    // VERSION_ID UDA SUFFIX IS USED TO NAME A VERSION_ID UDA TO A SOURCE_XXX UDA
    public static final String  VERSION_ID_UDA_SUFFIX                   = "_version_id";
    
    // XPDL ELEMENTS AND ATTRIBUTES
    public static final String  XPDL_EXTENDED_ATTRIBUTE                 = "ExtendedAttribute";
    /**
     * Element and attribute names from XPDL, where an ExtendedAttribute element carries Name and
     * Value attributes. XML names are case-sensitive, so these strings must match that spelling
     * and case exactly.
     */
    public static final String  XPDL_TEMPLATE_IDENTIFIER                = "TemplateIdentifier";
    public static final String  XPDL_CLASS_PATH                         = "ClassPath";
    /**
     * Ends with a slash, so a relative name is appended directly without adding one.
     */
    public static final String  XPDL_DMS_ROOT                           = "dms://Attachments/";
    /**
     * Same word as the #System# filter token above but without the # marks, so the two are not
     * interchangeable.
     */
    public static final String  XPDL_TEMPLATE_IDENTIFIER_VALUE          = "System";
    public static final String  XPDL_ATTR_NAME                          = "Name";
    public static final String  XPDL_ATTR_VALUE                         = "Value";
}

/*
 * Gathers the fixed values shared across the web layer into one holder of public static final
 * fields. These include short identifiers such as "assetId", page and action paths, form names,
 * slash-separated permission paths, dot-separated message keys, forward names, file extensions and
 * submit-action codes. No method runs here; the few derived values are built by joining other
 * constants in this class, by reading Boolean.TRUE and Boolean.FALSE, or by grouping keys into
 * four arrays. Each literal or concatenated String field is a compile-time constant, so classes
 * that read it get the text copied in when they are compiled and must be rebuilt after a value
 * changes.
 */
package com.prilaro.aurora.webapp.util;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers read the values
 * through the class name without making an instance.
 */
public final class WebAppConstants
{
    public static final String AURORA_SESSION = "AuroraSession";

    /**
     * Starts and ends with a slash, so appending a relative action such as ACTION_FOLDER_LIST
     * yields "/opx/folderlist.do" without adding a separator.
     */
    public static final String WEBAPP_PATH = "/opx/";

    /**
     * From here to SELECTED_FILE the values are short camelCase names that mostly echo their
     * constant names; where the two differ, as with JOB_TYPE_ID ("typeId"), USER_ID ("userIds") or
     * DISABLE_BUTTONS ("disableGAButtons"), only the string value counts in any comparison.
     */
    public static final String ASSET_ID = "assetId";

    public static final String VERSION_ID = "versionId";

    public static final String TASK_ID = "taskId";

    public static final String TASK_NAME = "taskName";

    public static final String JOB_ID = "jobId";

    public static final String JOB_NAME = "jobName";

    public static final String JOB_TYPE = "jobType";

    public static final String JOB_TYPE_ID = "typeId";

    public static final String ACTION = "action";

    public static final String RESOURCE_ID = "resourceId";

    public static final String RESOURCE_PATH = "resourcePath";

    public static final String DIRECTORY_PATH = "directoryPath";

    public static final String ASSET_TYPE_ID = "assetTypeId";

    public static final String BUNDLE_DEF_ID = "bundleDefId";

    public static final String DISABLE_BUTTONS = "disableGAButtons";

    public static final String UPDATE_CURRENT_DIRECTORY = "updateCurrentDirectory";

    public static final String UPDATE_RESOURCE_LIST = "updateResourceList";

    /**
     * The values "browseResources" and "sdkHelper" carry no slash or extension, so they are bare
     * names rather than ready-to-use paths.
     */
    public static final String BROWSE_RESOURCES_SERVLET = "browseResources";

    public static final String SDK_HELPER_SERVLET = "sdkHelper";

    /**
     * These two use snake_case ("search_criteria", "fulltext_query") while the names around them
     * are camelCase, so the spelling must be copied exactly.
     */
    public static final String SEARCH_CRITERIA = "search_criteria";

    public static final String FT_QUERY = "fulltext_query";

    public static final String PARENT_FOLDER_ID = "parentFolderId";

    public static final String PATH = "path";

    public static final String IGNORE_LAST_PATH_ITEM = "ignoreLastPathItem";

    public static final String REMOVE_FILE_EXTENSION = "removeFileExtension";

    public static final String LINK_URL_KEY = "linkUrl";

    public static final String RESOURCE_LABELS_KEY = "resourceLabels";

    public static final String RESOURCE_LINKS_KEY = "resourceLinks";

    public static final String ACTOR_ID = "actorId";

    public static final String GROUP_ID = "groupId";

    public static final String USER_ID = "userIds";

    public static final String CONTENT_TYPE_ID = "contentTypeId";

    public static final String PROPERTY_BUNDLE_ID = "propertyBundleId";

    public static final String PROPERTY_DEF_ID = "propertyDefId";

    public static final String CURRENT_DIRECTORY = "currentDirectory";

    public static final String SELECTED_FILE = "selectedFile";
    
    public static final String PARAM_VALUE="paramValue";
    
    public static final String FILE_NAME = "filename";
    
    public static final String PREVIEW_DATA = "previewData";
    
    public static final String NO_TOKEN = "notoken";
    
    public static final String DESTINATION_ID = "destinationId";
    
    public static final String RULE_ID = "ruleId";

    /**
     * A single slash; ACTION_ROOT_FOLDER_LIST embeds it as the value of its path parameter.
     */
    public static final String ROOT_PATH = "/";

    /**
     * Holds no query string, so one can be appended directly, as ACTION_ROOT_FOLDER_LIST does.
     */
    public static final String ACTION_FOLDER_LIST = "folderlist.do";

    /**
     * Joined at compile time into "folderlist.do?path=/". The parameter name is written out here
     * as "path", the same text as PATH, but PATH is not used to build it, so changing PATH alone
     * leaves this string as it is.
     */
    public static final String ACTION_ROOT_FOLDER_LIST = ACTION_FOLDER_LIST
        + "?path=" + ROOT_PATH;

    /**
     * Ends with "resourceId=", so the caller appends only the id: an id of 42 gives
     * "channelStatus.do?resourceId=42". The parameter name matches RESOURCE_ID, but that constant
     * is not used to build it.
     */
    public static final String ACTION_CHANNEL_STATUS = "channelStatus.do?resourceId=";
    
    /**
     * Same pattern as ACTION_CHANNEL_STATUS: append the id directly, so 7 gives
     * "viewChannelDetail.do?resourceId=7".
     */
    public static final String ACTION_VIEW_CHANNEL_DETAIL = "viewChannelDetail.do?resourceId=";

    public static final String EDIT_CONTEXT = "editContext";

    public static final String APPLET_HEIGHT = "appletHeight";

    /**
     * From here to DISPLAY_ROOT the values are PascalCase, such as "MultiSelect", unlike the
     * camelCase names above; matching is by the exact string, case included.
     */
    public static final String ACTION_FORM_NAME = "ActionFormName";

    public static final String ACTION_FORM_SCOPE = "ActionFormScope";

    public static final String MULTI_SELECT = "MultiSelect";

    public static final String FOLDERS_ONLY = "FoldersOnly";

    public static final String FILE_TYPE_FILTER = "FileTypeFilter";

    public static final String CONTENT_TYPE_FILTER = "ContentTypeFilter";

    public static final String FILTER_HIDDEN = "FilterHidden";

    public static final String DISPLAY_ROOT = "DisplayRoot";

    /**
     * Both page paths start with "/", while HELP_CONTENTS further down has no leading slash.
     */
    public static final String ERROR_PAGE = "/errorpage.jsp";

    public static final String INDEX_PAGE = "/index.jsp";

    /**
     * These list names are PascalCase and end in "List", such as "AssetTypeList"; they contain no
     * path or extension.
     */
    public static final String ASSET_TYPE_LIST = "AssetTypeList";

    public static final String CONTENT_TYPE_LIST = "ContentTypeList";

    public static final String FILE_TYPE_LIST = "FileTypeList";

    public static final String PROPERTY_BUNDLE_LIST = "PropertyBundleList";

    public static final String IMAGE_FILE_TYPE_LIST = "ImageFileTypeList";

    public static final String SORT_ORDER_LIST = "SortOrderList";

    /**
     * Every form-name value from here to RESOURCE_CHOOSER_ACTION_FORM is distinct and ends in
     * "ActionForm". The constant names mix the ACTIONFORM and ACTION_FORM spellings, but only the
     * values matter.
     */
    public static final String TASK_DIALOG_ACTIONFORM = "TaskDialogActionForm";

    public static final String TASK_REASSIGN_DIALOG_ACTIONFORM = "TaskReassignDialogActionForm";

    public static final String TASK_COMPLETE_DIALOG_ACTIONFORM = "TaskCompleteDialogActionForm";

    public static final String TASK_LIST_ACTIONFORM = "TaskListActionForm";

    public static final String TASK_DETAIL_ACTIONFORM = "TaskDetailActionForm";

    public static final String JOB_TYPE_LIST_ACTIONFORM = "JobTypeListActionForm";

    public static final String JOB_TYPE_ACTIONFORM = "JobTypeActionForm";

    /**
     * The value is "WorkFlowDiagramActionForm", not a "JobType" form name; JOB_DIAGRAM_ACTIONFORM
     * holds the separate "JobDiagramActionForm".
     */
    public static final String JOB_TYPE_DIAGRAM_ACTIONFORM = "WorkFlowDiagramActionForm";

    public static final String JOB_DIAGRAM_ACTIONFORM = "JobDiagramActionForm";

    public static final String JOB_LIST_ACTIONFORM = "JobListActionForm";
    
    public static final String JOB_DETAIL_ACTIONFORM = "JobDetailActionForm";

    public static final String JOB_HISTORY_ACTIONFORM = "JobHistoryActionForm";

    public static final String ASSET_LIST_ACTIONFORM = "AssetListActionForm";
    
    public static final String PROPER_ASSET_LIST_ACTIONFORM = "ProperAssetListActionForm";
    
    public static final String SEARCH_ACTIONFORM = "SearchActionForm";

    public static final String USER_SELECTOR_ACTIONFORM = "UserSelectorActionForm";

    public static final String FILE_TYPE_SELECTOR_ACTIONFORM = "FileTypeSelectorActionForm";

    public static final String PROPERTY_BUNDLE_SELECTOR_ACTIONFORM = "PropertyBundleSelectorActionForm";

    public static final String PROPERTY_CRITERIA_SELECTOR_ACTIONFORM = "PropertyCriteriaSelectorActionForm";

    public static final String DATE_TIME_SELECTOR_ACTIONFORM = "DateTimeSelectorActionForm";

    public static final String CHANNEL_LIST_ACTION_FORM = "ChannelListActionForm";

    public static final String CHANNEL_DETAIL_ACTION_FORM = "ChannelDetailActionForm";

    public static final String CHANNEL_RESOURCE_LIST_ACTION_FORM = "ChannelResourceListActionForm";

    public static final String RULE_LIST_ACTION_FORM = "RuleListActionForm";

    public static final String PARENT_RULE_LIST_ACTION_FORM = "ParentRuleListActionForm";

    public static final String AUTO_ASSIGN_RULE_LIST_ACTION_FORM = "AutoAssignRuleListActionForm";
    
    public static final String PUBLISH_CHANNEL_ACTION_FORM = "PublishChannelActionForm";
    
    public static final String PUBLISH_CHANNEL_FILES_ACTION_FORM = "PublishChannelFilesActionForm";
    
    public static final String ASSIGN_RULE_TEMPLATE_ACTION_FORM = "AssignRuleTemplateActionForm";

    public static final String CONTENT_ASSIGN_DETAIL_ACTION_FORM = "ContentAssignDetailActionForm";

    public static final String PAGE_TEMPLATE_DETAIL_ACTION_FORM = "PageTemplateDetailActionForm";

    public static final String WEB_PAGE_DETAIL_ACTION_FORM = "WebPageDetailActionForm";

    public static final String AUTOMATIC_ASSIGNMENT_ACTION_FORM = "AutomaticAssignmentActionForm";
    
    public static final String CONTENT_TYPE_DETAIL_ACTION_FORM = "ContentTypeDetailActionForm";
    
    public static final String CONTENT_TYPE_LIST_ACTION_FORM = "ContentTypeListActionForm";
    
    public static final String CONTENT_TYPE_FILE_TYPE_LIST_ACTION_FORM = "ContentTypeFileTypeListActionForm";

    public static final String BUNDLE_DEFINITION_ACTION_FORM = "BundleDefinitionActionForm";
    
    public static final String PROPERTY_BUNDLE_DETAIL_ACTION_FORM = "PropertyBundleDetailActionForm";

    public static final String PROPERTY_BUNDLE_LIST_ACTION_FORM = "PropertyBundleListActionForm";

    public static final String RESOURCE_SUMMARY_ACTION_FORM = "ResourceSummaryActionForm";

    public static final String RESOURCE_LIST_ACTION_FORM = "ResourceListActionForm";
    
    public static final String ADD_FILE_ACTION_FORM = "AddFileActionForm";
    
    public static final String ADD_USER_ACTION_FORM = "AddUserActionForm";
    
    public static final String ADD_GROUP_ACTION_FORM = "AddGroupActionForm";
    
    /**
     * The constant name puts "CHECKIN" last, but the value is "CheckinAssetActionForm".
     */
    public static final String FILE_ACTION_FORM_CHECKIN = "CheckinAssetActionForm";
    
    public static final String GROUP_USER_SELECTOR_ACTIONFORM = "GroupUserSelectorActionForm";
    
    public static final String RESOURCE_CHOOSER_ACTION_FORM = "ResourceChooserActionForm";

    /**
     * "NoCheck" is not built from PERMISSIONS_ALL, so it is not a path in the "All" tree below.
     */
    public static final String PERMISSIONS_NOCHECK = "NoCheck";

    /**
     * Root of the permission paths: every other PERMISSIONS_ value except PERMISSIONS_NOCHECK
     * begins with "All", so changing this one string moves the whole tree.
     */
    public static final String PERMISSIONS_ALL = "All";

    /**
     * Concatenation gives "All/Files/Folders". Each level adds a leading slash and no trailing
     * one, so any new piece must start with "/".
     */
    public static final String PERMISSIONS_FOLDERS = PERMISSIONS_ALL + "/Files/Folders";

    public static final String PERMISSIONS_JOB_ALL = PERMISSIONS_ALL + "/Collaboration/JobsAll";

    public static final String PERMISSIONS_JOB_TYPES = PERMISSIONS_ALL + "/Collaboration/JobTypes";

    public static final String PERMISSIONS_JOB_START = PERMISSIONS_ALL + "/Collaboration/StartJobs";

    /**
     * Second-level prefix "All/Publishing". The seven paths below extend it; for example,
     * PERMISSIONS_PUBLISHING_CHANNELS becomes "All/Publishing/Channels".
     */
    public static final String PERMISSIONS_PUBLISHING = PERMISSIONS_ALL + "/Publishing";

    public static final String PERMISSIONS_PUBLISHING_CHANNELS = PERMISSIONS_PUBLISHING + "/Channels";

    public static final String PERMISSIONS_PUBLISHING_FOLDERS = PERMISSIONS_PUBLISHING + "/Folders";

    public static final String PERMISSIONS_PUBLISHING_RULES = PERMISSIONS_PUBLISHING + "/Rules";

    public static final String PERMISSIONS_PUBLISHING_PAGES = PERMISSIONS_PUBLISHING + "/Pages";

    public static final String PERMISSIONS_PUBLISHING_TEMPLATES = PERMISSIONS_PUBLISHING + "/Templates";

    /**
     * The name says FOLDERASSIGN, but the last segment is "AutoAssign", giving
     * "All/Publishing/AutoAssign".
     */
    public static final String PERMISSIONS_PUBLISHING_FOLDERASSIGN = PERMISSIONS_PUBLISHING + "/AutoAssign";

    public static final String PERMISSIONS_PUBLISHING_FILEASSIGN = PERMISSIONS_PUBLISHING + "/FileAssign";

    /**
     * Unlike the keys around them, these sort-by values are readable English phrases with spaces
     * and capitals, such as "Last Modification Date".
     */
    public static final String SEARCH_SORT_BY_NAME = "Filename"; 
    
    /**
     * The value is "Content Type", while SEARCH_SORT_BY_CONTENT_TYPE_ID below holds "File Type";
     * compare against the value, not the name.
     */
    public static final String SEARCH_SORT_BY_ASSET_TYPE_ID = "Content Type";
    
    public static final String SEARCH_SORT_BY_CONTENT_TYPE_ID = "File Type";
    
    public static final String SEARCH_SORT_BY_MODIFIED_DATE = "Last Modification Date";
    
    public static final String SEARCH_SORT_BY_CREATION_DATE = "Creation Date";
    
    public static final String SEARCH_SORT_BY_CREATOR = "Owner";
    
    /**
     * Ends with "!" and differs from all six sort names above it.
     */
    public static final String SEARCH_SORT_BY_UNKNOWN = "Unknown Sort By Option!";

    /**
     * Task keys follow "task.<group>.<value>". The priority group has low, normal and high, and
     * the state group has five known states; each group also has an "unknown" entry.
     */
    public static final String TASK_PRIORITY_LOW = "task.priority.low";
    
    public static final String TASK_PRIORITY_NORMAL = "task.priority.normal";

    public static final String TASK_PRIORITY_HIGH = "task.priority.high";
    
    public static final String TASK_PRIORITY_UNKNOWN = "task.priority.unknown";
 
    public static final String TASK_STATE_NEW = "task.state.new";
    
    public static final String TASK_STATE_ACCEPTED = "task.state.accepted";
    
    public static final String TASK_STATE_DECLINED = "task.state.declined";
    
    public static final String TASK_STATE_WAITING = "task.state.waiting";
    
    public static final String TASK_STATE_COMPLETE = "task.state.complete";
    
    public static final String TASK_STATE_UNKNOWN = "task.state.unknown";
    

    public static final String JOB_NONE = "job.none";
    
    /**
     * Job priority uses "medium" where task priority uses "normal", and it has no "unknown" entry;
     * JOB_NONE is the lone two-part "job.none".
     */
    public static final String JOB_PRIORITY_HIGH = "job.priority.high";

    public static final String JOB_PRIORITY_MEDIUM = "job.priority.medium";

    public static final String JOB_PRIORITY_LOW = "job.priority.low";

    /**
     * The JOB_STATE_ constants use the segment "status", as in "job.status.open", not "state" as
     * their names and the task keys do.
     */
    public static final String JOB_STATE_COMPLETE = "job.status.complete";

    public static final String JOB_STATE_CREATED = "job.status.created";

    public static final String JOB_STATE_OPEN = "job.status.open";

    public static final String JOB_STATE_RUNNING = "job.status.running";

    public static final String JOB_STATE_UNKNOWN = "job.status.unknown";

    public static final String ASSET_FILE_TYPE = "asset.filetype";

    /**
     * Loader keys nest one level deeper as "loader.job.exception.<cause>"; the job-type one adds a
     * "type" segment: "loader.job.type.exception.notfound".
     */
    public static final String JOB_LOADER_EXCEPTION_LOGIN = "loader.job.exception.login";

    public static final String JOB_LOADER_EXCEPTION_CREATE = "loader.job.exception.create";

    public static final String JOB_LOADER_EXCEPTION_REMOTE = "loader.job.exception.remote";

    public static final String JOB_LOADER_EXCEPTION_UNKNOWN = "loader.job.exception.unknown";

    public static final String JOB_LOADER_EXCEPTION_NOTFOUND = "loader.job.exception.notfound";

    public static final String JOB_LOADER_EXCEPTION_LOADTYPE = "loader.job.exception.loadtype";

    public static final String JOB_TYPE_LOADER_EXCEPTION_NOTFOUND = "loader.job.type.exception.notfound";

    /**
     * "job.create" names the whole creation flow, and "job.create.<step>" names each step; the
     * details step is keyed "general", not "details".
     */
    public static final String JOB_JSP_LIST = "job.list";

    public static final String JOB_JSP_CREATE = "job.create";

    public static final String JOB_JSP_CREATE_DETAILS = "job.create.general";

    public static final String JOB_JSP_CREATE_PROPERTIES = "job.create.properties";

    public static final String JOB_JSP_CREATE_FILES = "job.create.files";

    public static final String JOB_JSP_CREATE_TASK = "job.create.task";

    public static final String JOB_JSP_CREATE_FINISH = "job.create.finish";

    /**
     * NAME_REQUIRED, RESOURCE_NAME_REQUIRED, ASSET_TYPE_NAME_REQUIRED and
     * BUNDLE_DEFINITION_NAME_REQUIRED all hold "validation.resource.name". They are equal as
     * values, and no two of them can appear as separate case labels in one switch.
     */
    public static final String NAME_REQUIRED = "validation.resource.name";
    
    /**
     * This key sits under "validation.properties.createfolder", not under the
     * "validation.resource" prefix of the name keys around it.
     */
    public static final String FOLDERNAME_INVALID = "validation.properties.createfolder.invalidname";

    public static final String RESOURCE_NAME_REQUIRED = "validation.resource.name";
    
    /**
     * "validation.resource.name.invalid" extends the required-name key by one segment and is a
     * different string.
     */
    public static final String RESOURCE_NAME_INVALID = "validation.resource.name.invalid";

    public static final String RESOURCE_DESCRIPTION_REQUIRED = "validation.resource.description";

    public static final String ASSET_TYPE_NAME_REQUIRED = "validation.resource.name";

    public static final String BUNDLE_DEFINITION_NAME_REQUIRED = "validation.resource.name";

    /**
     * Channel validation keys follow "validation.channel.<field>.<rule>", with a few shorter forms
     * such as "validation.channel.ftp.invalid".
     */
    public static final String CHANNEL_NAME_REQUIRED = "validation.channel.name.required";

    public static final String CHANNEL_NAME_INVALID = "validation.channel.name.invalid";
    
    public static final String CHANNEL_NAME_LENGTH_EXCEEDED = "validation.channel.name.length";
    
    public static final String CHANNEL_HOSTNAME_REQUIRED = "validation.channel.hostname.required";
    
    public static final String CHANNEL_USERNAME_REQUIRED = "validation.channel.username.required";
    
    public static final String CHANNEL_PASSWORD_REQUIRED = "validation.channel.password.required";
    
    public static final String CHANNEL_FTPDIR_REQUIRED = "validation.channel.ftpdirectory.required";
    
    public static final String CHANNEL_URL_REQUIRED = "validation.channel.url.required";
    
    public static final String CHANNEL_DESTINATION_REQUIRED = "validation.channel.destination.required";
    
    public static final String CHANNEL_DESTINATION_NAME_EXISTS = "validation.channel.destination.name.exists";

    /**
     * Prefixed "exception." rather than "validation.", like CONTENT_TYPE_NAME_EXISTS and
     * PROPERTY_BUNDLE_NAME_EXISTS; CHANNEL_DESTINATION_NAME_EXISTS above keeps the "validation."
     * prefix.
     */
    public static final String CHANNEL_NAME_EXISTS = "exception.channel.name.exists";

    public static final String CHANNEL_INVALID_FTP = "validation.channel.ftp.invalid";

    /**
     * All three keys share "validation.assignmentrule.handling"; the last two add a sub-segment,
     * "stylesheet" or "imagesize".
     */
    public static final String ASSIGN_RULE_HANDLING_REQUIRED = "validation.assignmentrule.handling.required";
    
    public static final String ASSIGN_RULE_STYLESHEET_REQUIRED = "validation.assignmentrule.handling.stylesheet.required";
    
    public static final String ASSIGN_RULE_IMAGE_SIZE_NUMERIC = "validation.assignmentrule.handling.imagesize.numeric";
    
    public static final String CONTENT_TYPE_REQUIRED = "validation.contenttype.required";
    
    public static final String FILE_TYPE_REQUIRED = "validation.filetype.required";
    
    public static final String SOURCE_DIRECTORY_REQUIRED = "validation.sourcedirectory.required";
    
    /**
     * Content-type keys split "content.type" into two segments, as in
     * "validation.content.type.name.required", whereas CONTENT_TYPE_REQUIRED above uses the single
     * segment "contenttype".
     */
    public static final String CONTENT_TYPE_NAME_REQUIRED = "validation.content.type.name.required";

    public static final String CONTENT_TYPE_NAME_INVALID = "validation.content.type.name.invalid";

    public static final String CONTENT_TYPE_NAME_LENGTH_EXCEEDED = "validation.content.type.name.length";
    
    public static final String CONTENT_TYPE_ADD_METHOD_REQUIRED = "validation.content.type.add.method.required";
    
    public static final String CONTENT_TYPE_ADD_METHOD_JSP_PATH_REQUIRED = "validation.content.type.add.method.jsp.path.required";
    
    public static final String CONTENT_TYPE_ADD_METHOD_FILES_REQUIRED = "validation.content.type.add.method.files.required";

    public static final String CONTENT_TYPE_NAME_EXISTS = "exception.content.type.name.exists";
    
    public static final String CONTENT_TYPE_FILE_TYPE_REQUIRED = "validation.content.type.file.type.required";
    
    /**
     * Property-bundle keys mirror the content-type set: required, invalid and length under
     * "validation.", and exists under "exception.".
     */
    public static final String PROPERTY_BUNDLE_NAME_REQUIRED = "validation.property.bundle.name.required";
    
    public static final String PROPERTY_BUNDLE_NAME_INVALID = "validation.property.bundle.name.invalid";

    public static final String PROPERTY_BUNDLE_NAME_LENGTH_EXCEEDED = "validation.property.bundle.name.length";

    public static final String PROPERTY_BUNDLE_NAME_EXISTS = "exception.property.bundle.name.exists";

    public static final String PUBLISH_DESTINATION_REQUIRED = "validation.publish.destination.required";
    
    /**
     * The labels from here to CONTENT_ASSIGN_EXPIRE_ON start with "label."; "label.website" is the
     * only one without a further sub-group.
     */
    public static final String CHANNEL_WEBSITE = "label.website";
    
    public static final String CHANNEL_PUBLISH_SINCELAST = "label.channel.publish.whichFiles.sinceLast";

    public static final String CHANNEL_PUBLISH_ALL = "label.channel.publish.whichFiles.all";

    public static final String CHANNEL_PUBLISH_NOW = "label.channel.publish.filesAsOf.now";

    public static final String CHANNEL_PUBLISH_BEFORE = "label.channel.publish.filesAsOf.before";

    /**
     * Two-entry array: index 0 holds the since-last key and index 1 the all-files key, so any code
     * that reads it by index depends on this order.
     */
    public static final String CHANNEL_PUBLISH_WHICH[] = { CHANNEL_PUBLISH_SINCELAST,
      CHANNEL_PUBLISH_ALL };

    /**
     * Index 0 is the "now" key and index 1 the "before" key.
     */
    public static final String CHANNEL_PUBLISH_ASOF[] = { CHANNEL_PUBLISH_NOW,
      CHANNEL_PUBLISH_BEFORE };

    public static final String CONTENT_ASSIGN_DO_NOT_HOLD = "label.content.assign.donot.hold";

    public static final String CONTENT_ASSIGN_HOLD_UNTIL = "label.content.assign.hold.until";

    public static final String CONTENT_ASSIGN_NO_EXPIRE = "label.content.assign.no.expire";

    public static final String CONTENT_ASSIGN_EXPIRE_ON = "label.content.assign.expire.on";

    /**
     * Index 0 is the do-not-hold key and index 1 the hold-until key; CONTENT_ASSIGN_EXPIRATION
     * below keeps the same order, with the no-expiry option first.
     */
    public static final String CONTENT_ASSIGN_RELEASE[] = { CONTENT_ASSIGN_DO_NOT_HOLD,
      CONTENT_ASSIGN_HOLD_UNTIL };

    public static final String CONTENT_ASSIGN_EXPIRATION[] = { CONTENT_ASSIGN_NO_EXPIRE,
      CONTENT_ASSIGN_EXPIRE_ON };

    /**
     * The only key here with the "button." prefix.
     */
    public static final String BUTTON_CANCEL = "button.cancel";
    
    /**
     * SUCCESS, FORWARD_SUCCESS, PROCESS_STATE_SUCCESS and LOAD_STATUS_SUCCESS all equal "success".
     * A value read back cannot show which of them set it, and each equals the others under
     * equals().
     */
    public static final String SUCCESS = "success";

    /**
     * Forward names are lowercase single words, except "disableFile", which is camelCase.
     */
    public static final String FORWARD_SUCCESS = "success";

    public static final String FORWARD_CANCEL = "cancel";

    public static final String FORWARD_HOME = "home";

    public static final String FORWARD_PREVIEW = "preview";

    public static final String FORWARD_NEXT = "next";

    public static final String FORWARD_PREVIOUS = "previous";

    public static final String FORWARD_FINISH = "finish";

    public static final String FORWARD_ERROR = "error";

    public static final String FORWARD_CREATE = "create";

    public static final String FORWARD_EDIT = "edit";
    
    public static final String FORWARD_DISABLEFILE = "disableFile";
    
    /**
     * These three are the add-method values themselves; CONTENT_TYPE_ADD_METHOD_REQUIRED and its
     * JSP and files variants above are validation keys, not values from this set.
     */
    public static final String CONTENT_TYPE_ADD_METHOD_UPLOAD_EXISTING = "uploadExisting";

    public static final String CONTENT_TYPE_ADD_METHOD_USE_JSP = "useJSP";

    public static final String CONTENT_TYPE_ADD_METHOD_USE_FORM = "useForm";

    /**
     * FILE_HANDLER_IMAGE_TYPE, "image", is the only handler-type value defined here.
     */
    public static final String FILE_HANDLER_TYPE = "fileHandlerType";

    public static final String FILE_HANDLER_IMAGE_TYPE = "image";

    /**
     * The handling values are lowercase ("copy", "convert", "style"), while the two
     * image-conversion values below repeat their own constant names in capitals.
     */
    public static final String FILE_HANDLING_COPY = "copy";
    
    public static final String FILE_HANDLING_CONVERT = "convert";
    
    public static final String FILE_HANDLING_STYLE = "style";
    
    public static final String IMAGE_CONVERSION_NO_RESIZE = "IMAGE_CONVERSION_NO_RESIZE";

    public static final String IMAGE_CONVERSION_RESIZE = "IMAGE_CONVERSION_RESIZE";
    
    /**
     * Extensions carry no leading dot, and each has a matching label key except CHANNEL_EXT, which
     * has none.
     */
    public static final String PAGE_TEMPLATE_EXT = "pagetemplate";

    public static final String PAGE_TEMPLATE_EXT_LABEL = "label.pagetemplate";

    public static final String PAGE_SPEC_EXT = "pagespec";

    public static final String PAGE_SPEC_EXT_LABEL = "label.webpage";

    public static final String RULE_XRL_EXT = "xrl";
    
    public static final String RULE_XRL_EXT_LABEL = "label.rule.automatic";

    public static final String RULE_XRT_EXT = "xrt";

    public static final String RULE_XRT_EXT_LABEL = "label.rule.assignment.template";
    
    public static final String RULE_XRA_EXT = "xra";

    public static final String RULE_XRA_EXT_LABEL = "label.rule.assignment";
    
    /**
     * "cha" is defined here but left out of EXT_LIST.
     */
    public static final String CHANNEL_EXT = "cha";

    /**
     * Holds five extensions in this order: page template, page spec, then the rule kinds xrl, xrt
     * and xra; searching it for "cha" finds nothing.
     */
    public static final String EXT_LIST[] = { PAGE_TEMPLATE_EXT, PAGE_SPEC_EXT, RULE_XRL_EXT,
      RULE_XRT_EXT, RULE_XRA_EXT };
    
    /**
     * Three of these four values, success, failed and incomplete, are identical to the
     * LOAD_STATUS_ values below; only "confirm" has no load-status counterpart.
     */
    public static final String PROCESS_STATE_SUCCESS = "success";

    public static final String PROCESS_STATE_FAILED = "failed";

    public static final String PROCESS_STATE_INCOMPLETE = "incomplete";

    public static final String PROCESS_STATE_CONFIRM = "confirm";

    /**
     * A relative path without a leading slash, unlike ERROR_PAGE and INDEX_PAGE, so it resolves
     * against whatever base it is joined to.
     */
    public static final String HELP_CONTENTS = "help/cs_help.htm"; 

    public static final String LOAD_STATUS_KEY = "loadStatus";

    public static final String LOAD_STATUS_INCOMPLETE = "incomplete";

    public static final String LOAD_STATUS_SUCCESS = "success";

    public static final String LOAD_STATUS_FAILED = "failed";

    /**
     * The OPTIONS_ names end in "Options", while the message keys beside them use dotted
     * "publishing.status." and "option." forms.
     */
    public static final String OPTIONS_PUBLISHING_STATUS = "publishingStatusOptions";

    public static final String MESSAGE_KEY_PUBLISHING_STATUS_APPROVED = "publishing.status.approved";

    public static final String MESSAGE_KEY_PUBLISHING_STATUS_NOT_APPROVED = "publishing.status.notapproved";

    public static final String MESSAGE_KEY_PUBLISHING_STATUS_ALL_FILES = "publishing.status.allfiles";

    public static final String MESSAGE_KEY_PUBLISHING_STATUS_HEADING = "publishing.status.heading";

    public static final String OPTIONS_USERS = "userOptions";

    public static final String MESSAGE_KEY_OPTION_ALL = "option.all";

    /**
     * Typed long with value -1, so comparisons against it use numbers, not the
     * MESSAGE_KEY_OPTION_ALL text.
     */
    public static final long OPTION_ID_ALL = -1L;
    
    /**
     * Stored as the text "64", not as an int, so numeric use needs parsing; Integer.parseInt gives
     * 64.
     */
    public static final String USERNAME_MAX_LENGTH = "64";
    
    public static final String REFRESH_FILES = "refreshFiles";
    
    public static final String FILE_TYPE = "fileType";
    
    public static final String FILE_TYPE_SCHEMA = "schema";
    
    public static final String FILE_TYPE_TEMPLATE = "template";
    
    public static final String USE_RESOURCE_ACTION_FORM = "useResourceActionForm";
    
    /**
     * These ACTION_ values are camelCase verbs such as "updateFileSelection" and, unlike
     * ACTION_FOLDER_LIST, have no ".do" suffix.
     */
    public static final String ACTION_REFRESH_FILE_TYPES = "refreshFileTypes";
    
    public static final String ACTION_UPDATE_STYLE_SHEET = "updateStyleSheet";
    
    public static final String ACTION_UPDATE_SELECTED_FILE = "updateFileSelection";
    
    public static final String ACTION_UPDATE_SELECTED_FOLDER = "updateFolderSelection";
    
    public static final String ACTION_UPDATE_SELECTED_REFERENCE = "updateReferenceSelection";
    
    public static final String ACTION_RESET_SELECTED_FILE = "resetFileSelection";
    
    /**
     * The field name is "submitAction". Each SUBMIT_ACTION_ value below repeats that prefix, as in
     * "submitActionNext", so none of them equals a forward name such as "next".
     */
    public static final String SUBMIT_ACTION_FIELD_NAME = "submitAction";
    
    public static final String SUBMIT_ACTION_NEXT = "submitActionNext";
    
    public static final String SUBMIT_ACTION_BACK = "submitActionBack";
    
    public static final String SUBMIT_ACTION_FINISH = "submitActionFinish";
    
    public static final String SUBMIT_ACTION_CREATE = "submitActionCreate";
    
    public static final String SUBMIT_ACTION_CANCEL = "submitActionCancel";
    
    public static final String SUBMIT_ACTION_EDIT = "submitActionEdit";
    
    public static final String SUBMIT_ACTION_UPDATE = "submitActionUpdate";
    
    public static final String SUBMIT_ACTION_REFRESH = "submitActionRefresh";
    
    public static final String SUBMIT_ACTION_ADD = "submitActionAdd";
    
    public static final String SUBMIT_ACTION_REMOVE = "submitActionRemove";
    
    public static final String SUBMIT_ACTION_VIEW = "submitActionView";
    
    /**
     * The yes and no keys follow the same "option." form as MESSAGE_KEY_OPTION_ALL.
     */
    public static final String OPTIONS_YES_NO = "yesNoOptions";
    
    public static final String MESSAGE_KEY_OPTION_YES = "option.yes";
    
    public static final String MESSAGE_KEY_OPTION_NO = "option.no";
    
    /**
     * Built from Boolean.TRUE.toString(), so the value is "true". It is not a compile-time
     * constant, so it cannot label a switch case and is read at run time rather than copied into
     * callers.
     */
    public static final String TRUE = Boolean.TRUE.toString();
    
    /**
     * Likewise "false", read at run time through Boolean.FALSE.
     */
    public static final String FALSE = Boolean.FALSE.toString();
    
    /**
     * The value is a dotted key, not a URL.
     */
    public static final String KEY_OP_WEBAPP_URL = "url.path.workflow.admin";

    /**
     * A slash-separated path whose segments contain spaces; it must be used whole, since the
     * spaces belong to the last segment.
     */
    public static final String REGISTRY_KEY_DISABLE_FILES = "/OpenPages/Applications/Common/Disable the Files of OPX";
}

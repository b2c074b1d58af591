-- Seed data loaded by db/setup.sh after db/schema.sql.

-- Error messages the start-up and the login report (exception text for users, system text for logs).
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-700, 'Persistence', 'Database', 'A database error occurred.', 'Database error occured!', 4),
	(-701, 'Persistence', 'Database', 'An object with the same name already exists.', 'Unique key violated.', 3),
	(-5001, 'Security', 'Login', 'Login failed.', 'Login failed.', 3),
	(-5002, 'Security', 'Login', 'The user does not exist.', 'User does not exist.', 3),
	(-5003, 'Security', 'Login', 'Invalid user name or password.', 'Invalid user name or password.', 3),
	(-5005, 'Security', 'Login', 'The user {0} is locked.', 'User is locked after failed logins.', 3),
	(-5006, 'Security', 'Login', 'The user {0} is disabled.', 'User is disabled.', 3),
	(-5024, 'Security', 'Login', 'The user {0} is locked by an administrator.', 'User is locked by an administrator.', 3);

-- Login namespace; its JAAS module is named in <openpages.home>/aurora/conf/aurora_auth.config.
INSERT INTO NAMESPACES (NAMESPACE_ID, NAME, JAAS_LOGIN_MODULE, DESCRIPTION) VALUES
	(1, 'Aurora', 'OPLogin', 'Users whose passwords the server keeps');

-- Passwords as PasswordEncryptor stores them with the OP-CUSTOM module below:
-- OPSystem (hidden system user) aurora-system, Administrator aurora-admin.
INSERT INTO ACTORS (ACTOR_ID, NAME, TYPE, NAMESPACE_ID, DESCRIPTION, ADMIN_LEVEL, IS_HIDDEN, IS_EDITABLE, PASSWORD, FLAG_CAN_CHANGE_PASSWORD, PASSWORD_CREATED_ON) VALUES
	(1, 'OPSystem', 1, 1, 'System user', 100, 1, 0, '[40r740]5kx18r4k5k0k4r102rrr2kkk', 0, SYSDATE),
	(2, 'Administrator', 1, 1, 'Administrator', 100, 0, 1, '[40r740]1400i8iqx4i9479x17i34q29', 1, SYSDATE);

INSERT INTO ENCRYPTION_MODULES (ENCRYPTION_MODULE_ID, MODULE_NAME, ALGORITHM_NAME, IN_ACTIVE) VALUES
	(1, 'PASSWORD_ENCRYPTION_MODULE', 'OP-CUSTOM', 0);

-- Registry: the keys the start-up and the login read; each entry names its parent.
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(1, 'OpenPages', NULL, NULL, '/OpenPages', NULL, 'Y'),
	(2, 'Platform', NULL, 1, '/OpenPages/Platform', NULL, 'Y'),
	(3, 'Security', NULL, 2, '/OpenPages/Platform/Security', NULL, 'Y'),
	(4, 'User Locking', NULL, 3, '/OpenPages/Platform/Security/User Locking', NULL, 'Y'),
	(5, 'Timeout', '30', 4, '/OpenPages/Platform/Security/User Locking/Timeout', 'Minutes a user locked by failed logins stays locked', 'Y'),
	(6, 'Maximum Allowed Attempts', '3', 4, '/OpenPages/Platform/Security/User Locking/Maximum Allowed Attempts', 'Failed logins within the window that lock a user', 'Y'),
	(7, 'Unsuccessful Login Window', '30', 4, '/OpenPages/Platform/Security/User Locking/Unsuccessful Login Window', 'Minutes within which failed logins are counted', 'Y');

-- Hierarchy type and system property bundles that the code names.
INSERT INTO HIERARCHY_TYPES (HIERARCHY_TYPE_ID, NAME) VALUES (1, 'SOX Current');

-- TYPE 1: system bundle.
INSERT INTO BUNDLE_DEFINITIONS (BUNDLE_DEF_ID, BUNDLE_NAME, BUNDLE_DESCRIPTION, TYPE, BUNDLE_DEF_IS_SUPPLIED_BY_VENDOR) VALUES
	(1, 'Core Attributes', 'Attributes every resource has', 1, 'Y'),
	(2, 'Reporting Period Attributes', 'Reporting period of a resource', 1, 'Y'),
	(3, 'System Fields', 'Fields kept by the system', 1, 'Y');

-- DATA_TYPE: 1 integer, 3 string, 6 boolean.
INSERT INTO PROPERTY_DEFINITIONS (PROPERTY_DEF_ID, BUNDLE_DEF_ID, NAME, DATA_TYPE, PROPERTY_DEF_IS_SUPPLIED_BY_VENDOR, ORDINAL_NUMBER) VALUES
	(1, 1, 'Resource ID', 1, 'Y', 1),
	(2, 1, 'Resource Parent Folder', 1, 'Y', 2),
	(3, 1, 'Resource Full Path', 3, 'Y', 3),
	(4, 1, 'Resource Name', 3, 'Y', 4),
	(5, 2, 'Reporting Period ID', 1, 'Y', 1),
	(6, 3, 'Orphan', 3, 'Y', 1),
	(7, 3, 'Is System', 6, 'Y', 2);

-- The reporting schema has not been created.
INSERT INTO RPS_STATUS (STATUS, MODIFIED_DATE) VALUES ('N', SYSDATE);

INSERT INTO I18N_LOCALES (LOCALE_ID, NAME, ISO_LOCALE_CODE, ISO_LANGUAGE_CODE, ISO_TERRITORY_CODE, IS_DEFAULT) VALUES
	(1, 'English (United States)', 'en_US', 'en', 'US', 1);

-- -2: the text of an error that has none of its own; -12021: a computation's service call failed.
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-2, 'General', 'Unknown', 'The requested operation could not be completed. Please contact your System Administrator.', 'Unknown error.', 4),
	(-12021, 'Computation', 'Service', 'The computation service call failed. {0}', 'Computation service call failed.', 3);

-- The root folder "/" (a collection, RESOURCE_TYPE 2, with no parent) and its version.
INSERT INTO RESOURCES (RESOURCE_ID, NAME, DESCRIPTION, RESOURCE_TYPE, SUB_RESOURCE_TYPE, PARENT_FOLDER_ID, CREATOR, CREATION_DATE, FULL_PATH, LATEST_VERSION, CHECKED_IN_BY, CHECKED_IN_DATE) VALUES
	(1, '/', 'Root folder', 2, 1, NULL, 1, SYSDATE, '/', 1, 1, SYSDATE);
INSERT INTO RESOURCE_VERSIONS (VERSION_ID, RESOURCE_ID, VERSION_NUM_MAJOR, VERSION_NUM_MINOR, MODIFIED_BY_ID, MODIFIED_DATE, NAME, FULL_PATH) VALUES
	(1, 1, 1, 0, 1, SYSDATE, '/', '/');

-- File-system storage: content lies under <openpages.home>/openpages-storage, which is
-- target/openpages-home/openpages-storage from the project folder, where the tests and
-- ./start.sh's server run (the unit-test mode takes that root for the versions it reads and
-- writes directly; the copies that FILES_QUEUE lists go by ROOT_PATH).
INSERT INTO STORAGE_TYPES (STORAGE_TYPE_ID, NAME, DESCRIPTION, HANDLER_CLASS) VALUES
	(1, 'LFS', 'Local file system', 'com.prilaro.aurora.service.repository.storage.LFSStorageHandler');
INSERT INTO STORAGE_SERVERS (STORAGE_SERVER_ID, STORAGE_TYPE_ID, NAME, DESCRIPTION, ROOT_PATH, IS_VIRTUAL) VALUES
	(1, 1, 'Local', 'Files under openpages.home', 'target/openpages-home/openpages-storage', 0);
INSERT INTO FOLDER_STORAGE (RESOURCE_ID, STORAGE_SERVER_ID, STORAGE_SERVER_VIRTUAL_PATH) VALUES (1, 1, '/');

-- File types the repository needs: "Unknown" (the fallback the caches look up) and plain text.
INSERT INTO MIME_TYPES (MIME_TYPE_ID, NAME) VALUES (1, 'Unknown'), (2, 'text/plain'), (3, 'text/xml');
INSERT INTO FILE_EXTENSIONS (FILE_EXTENSION_ID, NAME, IS_SYSTEM) VALUES (1, 'Unknown', 1), (2, 'txt', 0), (3, 'xml', 0);
INSERT INTO CONTENT_TYPES (CONTENT_TYPE_ID, FILE_EXTENSION_ID, MIME_TYPE_ID, IS_SYSTEM) VALUES (1, 1, 1, 1), (2, 2, 2, 0), (3, 3, 3, 0);
-- The channel's own files (text/xml), which the channel code stores under these types and its
-- folder page lists and routes by their extensions: channel, assignment rule template, file rule,
-- folder rule, page template, web page.
INSERT INTO FILE_EXTENSIONS (FILE_EXTENSION_ID, NAME, IS_SYSTEM) VALUES
	(4, 'cha', 1), (5, 'xrt', 1), (6, 'xra', 1), (7, 'xrl', 1), (8, 'pagetemplate', 1), (9, 'pagespec', 1);
INSERT INTO CONTENT_TYPES (CONTENT_TYPE_ID, FILE_EXTENSION_ID, MIME_TYPE_ID, IS_SYSTEM) VALUES
	(4, 4, 3, 1), (5, 5, 3, 1), (6, 6, 3, 1), (7, 7, 3, 1), (8, 8, 3, 1), (9, 9, 3, 1);

-- Content type (TYPE 1: files with stored content) that RSEnv names as the default, id 1.
INSERT INTO ASSET_TYPES (ASSET_TYPE_ID, NAME, DESCRIPTION, IS_MULTI_VERSIONABLE, TYPE, ROOT_FOLDER_ID, ROOT_FOLDER_PATH, IS_SUPPLIED_BY_VENDOR) VALUES
	(1, 'SOXDocument', 'Document', 1, 1, 1, '/', 'Y');
-- Its field group "Document Details" (TYPE 3: a content type's group) with a text and a number field, and its file types.
INSERT INTO BUNDLE_DEFINITIONS (BUNDLE_DEF_ID, BUNDLE_NAME, BUNDLE_DESCRIPTION, TYPE) VALUES
	(10, 'Document Details', 'Fields of a document', 3);
INSERT INTO PROPERTY_DEFINITIONS (PROPERTY_DEF_ID, BUNDLE_DEF_ID, NAME, DATA_TYPE, ORDINAL_NUMBER) VALUES
	(10, 10, 'Author', 3, 1),
	(11, 10, 'Pages', 1, 2);
INSERT INTO ASSET_TYPE_BUNDLE_DEFS (ASSET_TYPES_BUNDLE_DEFS_ID, ASSET_TYPE_ID, BUNDLE_DEF_ID) VALUES (1, 1, 10);
INSERT INTO ASSET_TYPE_CONTENT_TYPES (ASSET_TYPE_CONTENT_TYPES_ID, ASSET_TYPE_ID, CONTENT_TYPE_ID) VALUES (1, 1, 1), (2, 1, 2);

-- Repository settings: how long a check-out holds its lock, whether a copy takes all versions, and
-- which part of the version number a check-out raises.
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(1200, 'Repository', NULL, 2, '/OpenPages/Platform/Repository', NULL, 'Y'),
	(1201, 'Resource', NULL, 1200, '/OpenPages/Platform/Repository/Resource', NULL, 'Y'),
	(1202, 'Checkout', NULL, 1201, '/OpenPages/Platform/Repository/Resource/Checkout', NULL, 'Y'),
	(1203, 'Timeout Minutes', '1440', 1202, '/OpenPages/Platform/Repository/Resource/Checkout/Timeout Minutes', 'Minutes a check-out keeps its write lock', 'Y'),
	(1204, 'Copy', NULL, 1201, '/OpenPages/Platform/Repository/Resource/Copy', NULL, 'Y'),
	(1205, 'All Versions', 'false', 1204, '/OpenPages/Platform/Repository/Resource/Copy/All Versions', 'Whether a copy takes every version or the latest only', 'Y'),
	(1206, 'Versioning', NULL, 1201, '/OpenPages/Platform/Repository/Resource/Versioning', NULL, 'Y'),
	(1207, 'Minor', 'false', 1206, '/OpenPages/Platform/Repository/Resource/Versioning/Minor', 'Whether a check-out raises the minor version number rather than the major', 'Y'),
	(1208, 'Content Handling', NULL, 1201, '/OpenPages/Platform/Repository/Resource/Content Handling', NULL, 'Y'),
	(1209, 'Enabled', 'true', 1208, '/OpenPages/Platform/Repository/Resource/Content Handling/Enabled', 'Whether a change of a file publishes a repository event for the event service', 'Y');

-- Errors of the repository jobs; resource errors carry {0} id, {1} type, {2} name, {3} full path.
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-3002, 'Repository', 'Access', 'You do not have access to {2}.', 'Access denied.', 3),
	(-3028, 'Repository', 'Access', 'You may not change the field {0}.', 'Field update denied: {0}.', 3),
	(-3061, 'Repository', 'Lock', '{2} is locked.', 'Resource locked.', 3),
	(-3062, 'Repository', 'Lock', '{2} is locked for reading.', 'Resource read-locked.', 3),
	(-3063, 'Repository', 'Lock', '{2} is locked for writing.', 'Resource write-locked.', 3),
	(-3064, 'Repository', 'Lock', '{2} is locked for management.', 'Resource manage-locked.', 3),
	(-3065, 'Repository', 'Lock', '{2} is locked for deletion.', 'Resource delete-locked.', 3),
	(-3100, 'Repository', 'Resource', 'The resource was not found.', 'Resource not found.', 3),
	(-3128, 'Repository', 'Resource', 'The target folder was not found.', 'Target folder not found.', 3),
	(-3200, 'Repository', 'Resource', 'A resource of that name already exists.', 'Resource exists.', 3),
	(-3202, 'Repository', 'Resource', 'A file named {2} already exists at {3}.', 'File exists.', 3),
	(-3204, 'Repository', 'Resource', 'A folder named {2} already exists at {3}.', 'Folder exists.', 3),
	(-3211, 'Repository', 'Resource', 'A copy cannot have the name of its source {2}.', 'Copy onto itself.', 3),
	(-3213, 'Repository', 'Resource', '{3} already exists; the copy does not overwrite it.', 'Copy target exists.', 3),
	(-3214, 'Repository', 'Resource', '{3} already exists; the move does not overwrite it.', 'Move target exists.', 3),
	(-3533, 'Repository', 'Checkout', '{2} cannot be checked out.', 'Not checkable.', 3),
	(-3534, 'Repository', 'Checkout', '{2} is not checked out.', 'Not checked out.', 3),
	(-3535, 'Repository', 'Checkout', '{2} is already checked out by you.', 'Checked out by caller.', 3),
	(-3536, 'Repository', 'Checkout', '{2} is checked out by another user.', 'Checked out by another user.', 3),
	(-1600, 'Repository', 'Association', 'No association path leads from {0} to {1}.', 'No content type association path.', 3);

-- The label processes (process types that ResourceManager starts).
INSERT INTO PROCESS_TYPES (PROCESS_TYPE_ID, NAME, DESCRIPTION, IS_MULTI_INSTANCE, DEFAULT_TIMEOUT, IS_TERMINATE_UPON_STARTUP) VALUES
	(24, 'Finalize Label', 'Finalizes a label', 'Y', 3600, 'Y'),
	(26, 'Apply Label', 'Applies or finalizes the active label on objects', 'Y', 3600, 'Y'),
	(28, 'Drop Label', 'Removes a label', 'Y', 3600, 'Y'),
	(32, 'Create Label', 'Creates a label', 'Y', 3600, 'Y');
-- The copy and move processes of an object's tree in a set (CopyMoveProcess, CopyBatchProcess).
INSERT INTO PROCESS_TYPES (PROCESS_TYPE_ID, NAME, DESCRIPTION, IS_MULTI_INSTANCE, DEFAULT_TIMEOUT, IS_TERMINATE_UPON_STARTUP) VALUES
	(44, 'Associated Copy', 'Copies an object with its associated objects', 'Y', 3600, 'Y'),
	(48, 'Associated Move', 'Moves an object with its associated objects', 'Y', 3600, 'Y');
-- Purging: how often the storage clean-up of a purged file is tried, and the age in days of the
-- deleted resources that a purge without a date removes (the key keeps the code's spelling).
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(13001, 'Purging', NULL, 1201, '/OpenPages/Platform/Repository/Resource/Purging', NULL, 'Y'),
	(13002, 'Maximum Attempts', '3', 13001, '/OpenPages/Platform/Repository/Resource/Purging/Maximum Attempts', 'Times the purge job tries to delete a purged file', 'Y'),
	(13003, 'Exipry Days', '30', 13001, '/OpenPages/Platform/Repository/Resource/Purging/Exipry Days', 'Days a deleted resource stays in the recycle bin before a purge removes it', 'Y');

-- The everyone group and the group of actors that belong to no other group (OP_ACTOR_MGR).
INSERT INTO ACTORS (ACTOR_ID, NAME, TYPE, NAMESPACE_ID, DESCRIPTION, IS_EDITABLE) VALUES
	(3, 'OpenPages', 2, 1, 'Every user', 0),
	(4, 'Standalone Users and Groups', 2, 1, 'Users and groups in no other group', 0);
INSERT INTO GROUP_MEMBERSHIPS (GROUP_ID, MEMBER_ID) VALUES (3, 1), (3, 2), (4, 1), (4, 2);

-- Password policy: lengths bound every new password.
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(1401, 'Password', NULL, 3, '/OpenPages/Platform/Security/Password', NULL, 'Y'),
	(1402, 'Policy', NULL, 1401, '/OpenPages/Platform/Security/Password/Policy', NULL, 'Y'),
	(1403, 'Enabled', 'true', 1402, '/OpenPages/Platform/Security/Password/Policy/Enabled', 'Whether the password policy applies', 'Y'),
	(1404, 'Minimum Length', '6', 1402, '/OpenPages/Platform/Security/Password/Policy/Minimum Length', 'Fewest characters of a password', 'Y'),
	(1405, 'Maximum Length', '32', 1402, '/OpenPages/Platform/Security/Password/Policy/Maximum Length', 'Most characters of a password', 'Y');

INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-24, 'Common', 'Internal', 'An internal error occurred.', 'Internal error.', 3),
	(-51, 'Security', 'Session', 'The old password is incorrect.', 'Incorrect password.', 3),
	(-5040, 'Security', 'Actor', 'A user with this name already exists.', 'User already exists.', 3),
	(-5041, 'Security', 'Actor', 'A user or group with this name already exists.', 'User or group already exists.', 3),
	(-5042, 'Security', 'Actor', 'A group with this name already exists.', 'Group already exists.', 3),
	(-5200, 'Security', 'Password', 'The password is shorter than the policy allows.', 'Password too short.', 3),
	(-5201, 'Security', 'Password', 'The password is longer than the policy allows.', 'Password too long.', 3),
	(-5202, 'Security', 'Password', 'The password needs a character of each required group.', 'Password not strong.', 3),
	(-5203, 'Security', 'Password', 'The password may not contain the user name.', 'Password holds the user name.', 3),
	(-5206, 'Security', 'Password', 'The password may not contain spaces.', 'Password holds spaces.', 3),
	(-5300, 'Security', 'Membership', 'The actor is already a member of the group.', 'Member already exists.', 3),
	(-5301, 'Security', 'Membership', 'A group cannot be a member of itself or of its own members.', 'Circular membership.', 3),
	(-5303, 'Security', 'Membership', 'The actor is not a member of the group.', 'Member not found.', 3),
	(-5304, 'Security', 'Membership', 'Only a group can have members.', 'Not a group.', 3),
	(-22001, 'Security', 'Actor ACL', 'The actor ACL does not exist.', 'Actor ACL not found.', 3),
	(-22004, 'Security', 'Actor ACL', 'The grantee already has an ACL on this actor.', 'Actor ACL already exists.', 3),
	(-22005, 'Security', 'Actor ACL', 'The actor ACL is not valid.', 'Invalid actor ACL.', 3),
	(-22020, 'Security', 'Actor ACL', 'You cannot revoke an ACL granted to yourself.', 'Own actor ACL.', 3),
	(-21001, 'Security', 'Role', 'The role template does not exist.', 'Role template not found.', 3),
	(-21002, 'Security', 'Role', 'No role template has this name.', 'Role template name not found.', 3),
	(-21004, 'Security', 'Role', 'A role template of this name already exists.', 'Role template name exists.', 3),
	(-21036, 'Security', 'Role', 'The role is already assigned to the actor on this folder.', 'Role already assigned.', 3);
-- Application permissions: a tree under 'All' (id 1, the root the admin screens show).
INSERT INTO APP_PERMISSIONS (APP_PERM_ID, NAME, DESCRIPTION, PERM_GRP_ID, FULL_NAME, EDITABLE) VALUES
	(1, 'All', 'Every application permission', NULL, 'All', 0),
	(2, 'Administration', 'Administration', 1, 'All/Administration', 1),
	(3, 'System Administration Mode', 'Switch the system into administration mode', 2, 'All/Administration/System Administration Mode', 1),
	(4, 'SOX', 'SOX application', 1, 'All/SOX', 1),
	(5, 'Administration', 'SOX administration', 4, 'All/SOX/Administration', 1),
	(6, 'Role Templates', 'Manage role templates', 5, 'All/SOX/Administration/Role Templates', 1);
INSERT INTO ACTOR_APP_PERMISSIONS (ACTOR_APP_PERM_ID, APP_PERM_ID, ACTOR_ID) VALUES (1, 6, 2), (2, 3, 2);

-- The system currency field group that each currency field's nested group copies (TYPE 1:
-- system; DATA_TYPE 2 decimal, 3 string): local and base code and amount, exchange rate.
INSERT INTO BUNDLE_DEFINITIONS (BUNDLE_DEF_ID, BUNDLE_NAME, BUNDLE_DESCRIPTION, TYPE, BUNDLE_DEF_IS_SUPPLIED_BY_VENDOR) VALUES
	(150, 'Currency Attributes', 'Amounts of a currency field', 1, 'Y');
INSERT INTO PROPERTY_DEFINITIONS (PROPERTY_DEF_ID, BUNDLE_DEF_ID, NAME, DATA_TYPE, PROPERTY_DEF_IS_SUPPLIED_BY_VENDOR, ORDINAL_NUMBER) VALUES
	(1501, 150, 'LC', 3, 'Y', 1),
	(1502, 150, 'LA', 2, 'Y', 2),
	(1503, 150, 'ER', 2, 'Y', 3),
	(1504, 150, 'BC', 3, 'Y', 4),
	(1505, 150, 'BA', 2, 'Y', 5);
-- The text-classifier computed-field handler and the attributes each of its fields sets.
INSERT INTO COMPUTATION_HANDLERS (COMPUTATION_HANDLER_ID, HANDLER_NAME, HANDLER_DESCRIPTION, CLASS_NAME) VALUES
	(151, 'ClassifierComputationHandler', 'Classifies a text field with a trained classifier', 'com.prilaro.aurora.classifier.ClassifierComputationHandler');
INSERT INTO COMPUTATION_HANDLER_ATTRIBUTES (ATTRIBUTE_ID, COMPUTATION_HANDLER_ID, ATTRIBUTE_NAME, ATTRIBUTE_DESCRIPTION) VALUES
	(1511, 151, 'Classifier Name', 'Id of the trained classifier'),
	(1512, 151, 'Classifying Field', 'Field whose text is classified (Bundle.Property)');
-- The system user refreshes the caches while the system is in System Administration Mode.
INSERT INTO ACTOR_APP_PERMISSIONS (ACTOR_APP_PERM_ID, APP_PERM_ID, ACTOR_ID) VALUES (1501, 3, 1);
-- Field dependency errors.
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-15040, 'Metadata', 'Dependency', 'The picklist dependency would make a field control itself.', 'Circular picklist dependency.', 3),
	(-15041, 'Metadata', 'Dependency', 'A dependency needs a content type and a field ({0}, {1}).', 'Invalid dependency.', 3);

-- The base currency.
INSERT INTO CURRENCIES (CURRENCY_ID, NAME, ISO_CODE, SYMBOL, FRACTION_DIGITS, IS_NOT_BASE, IS_ENABLED, CREATED_ON) VALUES
	(1, 'US Dollar', 'USD', '$', 2, 0, 'Y', SYSDATE);
-- The base currency's own rate, in force from the start.
INSERT INTO EXCHANGE_RATES (EXCHANGE_RATE_ID, BASE_CURRENCY_ID, CURRENCY_ID, RATE, START_DATE, END_DATE) VALUES
	(0, 1, 1, 1, TO_DATE('2000-01-01', 'YYYY-MM-DD'), NULL);
-- Texts of the administration errors.
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-15002, 'Registry', 'Validation', 'The value {0} is not an integer ({1}).', 'Invalid integer.', 3),
	(-11004, 'Currency', 'Currency', 'A currency with this name already exists.', 'Currency name exists.', 3),
	(-11005, 'Currency', 'Currency', 'A currency with this ISO code already exists.', 'Currency ISO code exists.', 3),
	(-11016, 'Currency', 'Currency', 'The currency {0} was not found.', 'Currency not found.', 3),
	(-19001, 'Module', 'Module', 'The module {0} was not found.', 'Module not found.', 3),
	(-19004, 'Module', 'Module', 'A module with this name already exists.', 'Module exists.', 3),
	(-11104, 'Currency', 'ExchangeRate', 'No exchange rate was found matching the specified date.', 'Exchange rate not found.', 3),
	(-11202, 'Currency', 'Currency', 'The base currency cannot be set while currency fields exist.', 'Base currency not settable.', 3),
	(-3380, 'Repository', 'Property', 'The value is not valid for its field: a name may not hold a slash or a backslash, and a currency value must be in the base currency or have an exchange rate in force.', 'Invalid value.', 3),
	(-1008, 'Metadata', 'ContentType', 'A content type with this name already exists.', 'Content type exists.', 3),
	(-1563, 'DataModel', 'Hierarchy', 'The hierarchy {0} cannot be deleted: a level of an object hierarchy dimension refers to it.', 'Hierarchy in use.', 3),
	(-2016, 'Administration', 'ObjectProfile', 'A profile with this name already exists.', 'Profile exists.', 3),
	(-2081, 'Administration', 'ObjectProfile', 'The object profile was not found.', 'Profile not found.', 3),
	(-2082, 'Administration', 'ObjectProfile', 'The profile has no object type for this content type.', 'Profile object type not found.', 3),
	(-2083, 'Administration', 'ObjectProfile', 'The profile has no such field.', 'Profile field not found.', 3),
	(-2084, 'Administration', 'ObjectProfile', 'The profile has no such field with this display type.', 'Profile field display type not found.', 3),
	(-2085, 'Administration', 'ObjectProfile', 'The view type was not found.', 'View type not found.', 3);
-- The preferences a user may set, with their defaults.
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(16001, 'User Preferences', NULL, 1, '/OpenPages/User Preferences', NULL, 'Y'),
	(16002, 'Display', NULL, 16001, '/OpenPages/User Preferences/Display', NULL, 'Y'),
	(16003, 'Rows Per Page', '20', 16002, '/OpenPages/User Preferences/Display/Rows Per Page', 'Rows a list shows on a page', 'Y'),
	(16004, 'Date Format', 'MM/dd/yyyy', 16002, '/OpenPages/User Preferences/Display/Date Format', 'How dates are shown', 'Y'),
	(16005, 'System Administration', 'false', 2, '/OpenPages/Platform/System Administration', 'Whether the system is in system administration mode', 'Y'),
	(16006, 'Thread Dump Interval', '30', 2, '/OpenPages/Platform/Thread Dump Interval', 'Seconds between periodic thread dumps (periodic.thread.dump.enabled)', 'Y'),
	(16010, 'Common', NULL, 1, '/OpenPages/Common', NULL, 'Y'),
	(16040, 'Applications', NULL, 1, '/OpenPages/Applications', NULL, 'Y'),
	(16041, 'GRCM', NULL, 16040, '/OpenPages/Applications/GRCM', NULL, 'Y'),
	(16042, 'Trigger Configuration Files', NULL, 16041, '/OpenPages/Applications/GRCM/Trigger Configuration Files', 'Trigger configuration files in /TriggerConfigFiles, comma-separated', 'Y'),
	(16043, 'Disable Triggers', 'false', 16041, '/OpenPages/Applications/GRCM/Disable Triggers', 'Whether no trigger runs', 'Y');
-- The key store in use (Current) and the one it replaced (Previous).
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED, IS_ENCRYPTED) VALUES
	(16011, 'Security', NULL, 16010, '/OpenPages/Common/Security', NULL, 'Y', 'N'),
	(16012, 'KeyStore', NULL, 16011, '/OpenPages/Common/Security/KeyStore', NULL, 'Y', 'N'),
	(16013, 'Enabled', 'false', 16012, '/OpenPages/Common/Security/KeyStore/Enabled', 'Whether field values are encrypted with the key store', 'Y', 'N'),
	(16014, 'Current', NULL, 16012, '/OpenPages/Common/Security/KeyStore/Current', NULL, 'Y', 'N'),
	(16015, 'Previous', NULL, 16012, '/OpenPages/Common/Security/KeyStore/Previous', NULL, 'Y', 'N'),
	(16020, 'Name', NULL, 16014, '/OpenPages/Common/Security/KeyStore/Current/Name', NULL, 'Y', 'N'),
	(16021, 'KeyPairAlias', NULL, 16014, '/OpenPages/Common/Security/KeyStore/Current/KeyPairAlias', NULL, 'Y', 'N'),
	(16022, 'Location', NULL, 16014, '/OpenPages/Common/Security/KeyStore/Current/Location', NULL, 'Y', 'N'),
	(16023, 'Password', NULL, 16014, '/OpenPages/Common/Security/KeyStore/Current/Password', NULL, 'Y', 'Y'),
	(16024, 'Algorithm', NULL, 16014, '/OpenPages/Common/Security/KeyStore/Current/Algorithm', NULL, 'Y', 'N'),
	(16025, 'ivSalt', NULL, 16014, '/OpenPages/Common/Security/KeyStore/Current/ivSalt', NULL, 'Y', 'Y'),
	(16026, 'Description', NULL, 16014, '/OpenPages/Common/Security/KeyStore/Current/Description', NULL, 'Y', 'N'),
	(16030, 'Name', NULL, 16015, '/OpenPages/Common/Security/KeyStore/Previous/Name', NULL, 'Y', 'N'),
	(16031, 'KeyPairAlias', NULL, 16015, '/OpenPages/Common/Security/KeyStore/Previous/KeyPairAlias', NULL, 'Y', 'N'),
	(16032, 'Location', NULL, 16015, '/OpenPages/Common/Security/KeyStore/Previous/Location', NULL, 'Y', 'N'),
	(16033, 'Password', NULL, 16015, '/OpenPages/Common/Security/KeyStore/Previous/Password', NULL, 'Y', 'Y'),
	(16034, 'Algorithm', NULL, 16015, '/OpenPages/Common/Security/KeyStore/Previous/Algorithm', NULL, 'Y', 'N'),
	(16035, 'ivSalt', NULL, 16015, '/OpenPages/Common/Security/KeyStore/Previous/ivSalt', NULL, 'Y', 'Y'),
	(16036, 'Description', NULL, 16015, '/OpenPages/Common/Security/KeyStore/Previous/Description', NULL, 'Y', 'N');
INSERT INTO ENCRYPTION_ALGORITHMS (ALGORITHM_ID, NAME, JAVA_ALGORITHM, JAVA_PARAMS, IV, IS_ENABLED, DB_VALUE, KEY_SIZE, IV_SIZE) VALUES
	(1, 'AES-128 CBC', 'AES', 'AES/CBC/PKCS5Padding', 'Y', 'Y', 1, 128, 16),
	(2, 'AES-128 ECB', 'AES', 'AES/ECB/PKCS5Padding', 'N', 'Y', 2, 128, 0);
INSERT INTO I18N_KEY_CATEGORIES (CATEGORY_ID, NAME, DESCRIPTION) VALUES (1, 'Application Text', 'Labels and messages of the screens'),
	(2, 'Hierarchy', 'Names of the data-model hierarchies');
-- Display types (the SDK class that shows a field, and its properties) and view types.
INSERT INTO DISPLAY_TYPE_DEFS (DISPLAY_TYPE_ID, NAME, DESCRIPTION, CLASS_NAME) VALUES
	(1, 'Text', 'Text field', 'com.prilaro.sdk.admin.displaytype.Text'),
	(2, 'Text Area', 'Text Area field', 'com.prilaro.sdk.admin.displaytype.TextArea'),
	(3, 'Rich Text', 'Rich Text field', 'com.prilaro.sdk.admin.displaytype.RichText'),
	(4, 'Integer', 'Integer field', 'com.prilaro.sdk.admin.displaytype.IntegerType'),
	(5, 'Decimal', 'Decimal field', 'com.prilaro.sdk.admin.displaytype.DecimalType'),
	(6, 'Date', 'Date field', 'com.prilaro.sdk.admin.displaytype.DateType'),
	(7, 'Currency', 'Currency field', 'com.prilaro.sdk.admin.displaytype.CurrencyType'),
	(8, 'Boolean', 'Boolean field', 'com.prilaro.sdk.admin.displaytype.BooleanType'),
	(9, 'List', 'List field', 'com.prilaro.sdk.admin.displaytype.EnumeratedString'),
	(10, 'Radio Button/Checkbox', 'Radio Button/Checkbox field', 'com.prilaro.sdk.admin.displaytype.CheckboxType'),
	(11, 'Reference', 'Reference field', 'com.prilaro.sdk.admin.displaytype.Reference'),
	(12, 'URL', 'URL field', 'com.prilaro.sdk.admin.displaytype.Text'),
	(13, 'Automatic', 'Automatic field', 'com.prilaro.sdk.admin.displaytype.InLineType'),
	(14, 'On Demand', 'On Demand field', 'com.prilaro.sdk.admin.displaytype.LinkType'),
	(15, 'User Selector', 'User Selector field', 'com.prilaro.sdk.admin.displaytype.ActorSelector'),
	(16, 'Group Selector', 'Group Selector field', 'com.prilaro.sdk.admin.displaytype.ActorSelector'),
	(17, 'User/Group Selector', 'User/Group Selector field', 'com.prilaro.sdk.admin.displaytype.ActorSelector'),
	(18, 'Multi Valued User Selector', 'Multi Valued User Selector field', 'com.prilaro.sdk.admin.displaytype.ActorSelector'),
	(19, 'Multi Valued Group Selector', 'Multi Valued Group Selector field', 'com.prilaro.sdk.admin.displaytype.ActorSelector'),
	(20, 'Multi Valued User/Group Selector', 'Multi Valued User/Group Selector field', 'com.prilaro.sdk.admin.displaytype.ActorSelector'),
	(21, 'User Dropdown', 'User Dropdown field', 'com.prilaro.sdk.admin.displaytype.ActorSelector'),
	(22, 'Business Entity Selector', 'Business Entity Selector field', 'com.prilaro.sdk.admin.displaytype.BusinessEntitySelector');
INSERT INTO DISPLAY_TYPE_PROP_DEFS (DISPLAY_TYPE_PROP_ID, DISPLAY_TYPE_ID, PROPERTY_NAME, PROPERTY_DESCRIPTION, DEFAULT_VALUE) VALUES
	(1, 1, 'columns', NULL, '40'),
	(2, 1, 'maxLength', NULL, '255'),
	(3, 1, 'spanColumns', NULL, '1'),
	(4, 2, 'columns', NULL, '40'),
	(5, 2, 'rows', NULL, '4'),
	(6, 2, 'spanColumns', NULL, '1'),
	(7, 3, 'columns', NULL, '40'),
	(8, 3, 'columnUnit', NULL, NULL),
	(9, 3, 'rows', NULL, '4'),
	(10, 3, 'spanColumns', NULL, '1'),
	(11, 4, 'spanColumns', NULL, '1'),
	(12, 5, 'spanColumns', NULL, '1'),
	(13, 6, 'spanColumns', NULL, '1'),
	(14, 7, 'showConversion', NULL, 'false'),
	(15, 7, 'exchangeRateReadOnly', NULL, 'false'),
	(16, 7, 'spanColumns', NULL, '1'),
	(17, 8, 'spanColumns', NULL, '1'),
	(18, 9, 'spanColumns', NULL, '1'),
	(19, 10, 'spanColumns', NULL, '1'),
	(20, 11, 'spanColumns', NULL, '1'),
	(21, 12, 'columns', NULL, '40'),
	(22, 12, 'maxLength', NULL, '255'),
	(23, 12, 'spanColumns', NULL, '1'),
	(24, 13, 'spanColumns', NULL, '1'),
	(25, 14, 'spanColumns', NULL, '1'),
	(26, 15, 'startingGroup', NULL, NULL),
	(27, 15, 'includeSubGroups', NULL, 'true'),
	(28, 15, 'includeDisabled', NULL, 'false'),
	(29, 15, 'spanColumns', NULL, '1'),
	(30, 16, 'startingGroup', NULL, NULL),
	(31, 16, 'includeSubGroups', NULL, 'true'),
	(32, 16, 'includeDisabled', NULL, 'false'),
	(33, 16, 'spanColumns', NULL, '1'),
	(34, 17, 'startingGroup', NULL, NULL),
	(35, 17, 'includeSubGroups', NULL, 'true'),
	(36, 17, 'includeDisabled', NULL, 'false'),
	(37, 17, 'spanColumns', NULL, '1'),
	(38, 18, 'startingGroup', NULL, NULL),
	(39, 18, 'includeSubGroups', NULL, 'true'),
	(40, 18, 'includeDisabled', NULL, 'false'),
	(41, 18, 'spanColumns', NULL, '1'),
	(42, 19, 'startingGroup', NULL, NULL),
	(43, 19, 'includeSubGroups', NULL, 'true'),
	(44, 19, 'includeDisabled', NULL, 'false'),
	(45, 19, 'spanColumns', NULL, '1'),
	(46, 20, 'startingGroup', NULL, NULL),
	(47, 20, 'includeSubGroups', NULL, 'true'),
	(48, 20, 'includeDisabled', NULL, 'false'),
	(49, 20, 'spanColumns', NULL, '1'),
	(50, 21, 'startingGroup', NULL, NULL),
	(51, 21, 'includeSubGroups', NULL, 'true'),
	(52, 21, 'includeDisabled', NULL, 'false'),
	(53, 21, 'spanColumns', NULL, '1'),
	(54, 22, 'rootNodeFullPath', NULL, '/'),
	(55, 22, 'noOfLevels', NULL, '1'),
	(56, 22, 'spanColumns', NULL, '1'),
	(57, 15, 'minimumAccess', NULL, '0'),
	(58, 16, 'minimumAccess', NULL, '0'),
	(59, 17, 'minimumAccess', NULL, '0'),
	(60, 18, 'minimumAccess', NULL, '0'),
	(61, 19, 'minimumAccess', NULL, '0'),
	(62, 20, 'minimumAccess', NULL, '0'),
	(63, 21, 'minimumAccess', NULL, '0'),
	(64, 3, 'rowUnit', NULL, '8'),
	(65, 13, 'height', NULL, '235');
-- The on-demand rich text display, which the display types of a long text (data type 11) list.
INSERT INTO DISPLAY_TYPE_DEFS (DISPLAY_TYPE_ID, NAME, DESCRIPTION, CLASS_NAME) VALUES
	(23, 'On Demand Rich Text', 'On Demand Rich Text field', 'com.prilaro.sdk.admin.displaytype.LinkType');
INSERT INTO DISPLAY_TYPE_PROP_DEFS (DISPLAY_TYPE_PROP_ID, DISPLAY_TYPE_ID, PROPERTY_NAME, PROPERTY_DESCRIPTION, DEFAULT_VALUE) VALUES
	(66, 23, 'spanColumns', NULL, '1');
INSERT INTO VIEW_TYPES (VIEW_TYPE_ID, CATEGORY, NAME, DESCRIPTION, CLASS_NAME) VALUES
	(4, 'Field', 'Detail', 'Detail view', 'com.prilaro.sdk.admin.objectprofile.FieldView'),
	(8, 'Field', 'List', 'List view', 'com.prilaro.sdk.admin.objectprofile.FieldView'),
	(12, 'Field', 'Folder', 'Folder view', 'com.prilaro.sdk.admin.objectprofile.FieldView'),
	(16, 'Hierarchy', 'Overview', 'Overview view', 'com.prilaro.sdk.admin.objectprofile.HierarchyView'),
	(20, 'Field', 'Filtered List', 'Filtered List view', 'com.prilaro.sdk.admin.objectprofile.FieldView'),
	(24, 'Hierarchy', 'MOE Top', 'MOE Top view', 'com.prilaro.sdk.admin.objectprofile.HierarchyView'),
	(28, 'Hierarchy', 'Sub-Hierarchy View', 'Sub-Hierarchy View view', 'com.prilaro.sdk.admin.objectprofile.HierarchyView'),
	(29, 'Field', 'Sub-Detail View', 'Sub-Detail View view', 'com.prilaro.sdk.admin.objectprofile.FieldView'),
	(30, 'Field', 'Sub-List View', 'Sub-List View view', 'com.prilaro.sdk.admin.objectprofile.FieldView'),
	(32, 'Field', 'Home Page', 'Home Page view', 'com.prilaro.sdk.admin.objectprofile.FieldView'),
	(36, 'Hierarchy', 'Context', 'Context view', 'com.prilaro.sdk.admin.objectprofile.HierarchyView'),
	(40, 'Field', 'Grid', 'Grid view', 'com.prilaro.sdk.admin.objectprofile.FieldView'),
	(44, 'Field', 'Creation', 'Creation view', 'com.prilaro.sdk.admin.objectprofile.FieldView');
INSERT INTO SUB_SYSTEMS (SUB_SYSTEM_ID, NAME, DESCRIPTION) VALUES
	(1, 'Workflow', 'Fields that workflows read and set'),
	(2, 'Reporting Framework', 'Fields that the reporting schema carries');
-- A currency field copies the "Currency Attributes" group, a template (TYPE 5) whose local and base
-- currency codes are currency ids (DATA_TYPE 1), as the conversion to the base currency reads them.
UPDATE BUNDLE_DEFINITIONS SET TYPE = 5 WHERE BUNDLE_NAME = 'Currency Attributes';
UPDATE PROPERTY_DEFINITIONS SET DATA_TYPE = 1 WHERE NAME IN ('LC', 'BC')
	AND BUNDLE_DEF_ID IN (SELECT BUNDLE_DEF_ID FROM BUNDLE_DEFINITIONS WHERE BUNDLE_NAME = 'Currency Attributes');
-- The super users, whom every row- and field-level security rule lets through.
INSERT INTO ACTORS (ACTOR_ID, NAME, TYPE, NAMESPACE_ID, DESCRIPTION, IS_EDITABLE) VALUES
	(16, '_super_users_', 2, 1, 'Super users', 0);
INSERT INTO GROUP_MEMBERSHIPS (GROUP_ID, MEMBER_ID) VALUES (16, 1), (16, 2);
-- The process that rebuilds every content type's security view from its saved rules.
INSERT INTO PROCESS_TYPES (PROCESS_TYPE_ID, NAME, DESCRIPTION, IS_MULTI_INSTANCE, DEFAULT_TIMEOUT, IS_TERMINATE_UPON_STARTUP) VALUES
	(200, 'Apply Row Level Security', 'Rebuilds the security views from the saved rules', 'N', 3600, 'Y');
INSERT INTO PROCESS_TYPES (PROCESS_TYPE_ID, NAME, DESCRIPTION, IS_MULTI_INSTANCE, DEFAULT_TIMEOUT, IS_TERMINATE_UPON_STARTUP) VALUES
	(70, 'Update Schema Statistics', 'Gathers the optimizer statistics of the schema', 'N', 3600, 'Y');

-- The channel and destination roots that the channel client looks up by path.
INSERT INTO RESOURCES (RESOURCE_ID, NAME, DESCRIPTION, RESOURCE_TYPE, SUB_RESOURCE_TYPE, PARENT_FOLDER_ID, CREATOR, CREATION_DATE, FULL_PATH, LATEST_VERSION, CHECKED_IN_BY, CHECKED_IN_DATE) VALUES
	(917, '_cw_channels', 'Channels root folder', 2, 1, 1, 1, SYSDATE, '/_cw_channels', 917, 1, SYSDATE),
	(918, '_cw_destination', 'Destinations root folder', 2, 1, 1, 1, SYSDATE, '/_cw_destination', 918, 1, SYSDATE);
INSERT INTO RESOURCE_VERSIONS (VERSION_ID, RESOURCE_ID, VERSION_NUM_MAJOR, VERSION_NUM_MINOR, MODIFIED_BY_ID, MODIFIED_DATE, NAME, FULL_PATH) VALUES
	(917, 917, 1, 0, 1, SYSDATE, '_cw_channels', '/_cw_channels'),
	(918, 918, 1, 0, 1, SYSDATE, '_cw_destination', '/_cw_destination');
-- Site folders: the FTP directory of a destination is reached on this machine's file system.
INSERT INTO STORAGE_TYPES (STORAGE_TYPE_ID, NAME, DESCRIPTION, HANDLER_CLASS) VALUES
	(17, 'FTP', 'Publishing destination', 'com.prilaro.aurora.service.repository.storage.LFSStorageHandler');

INSERT INTO DB_INFO (SCHEMA_VERSION, PROCEDURES_VERSION) VALUES ('1.0', '1.0');

-- Process types the code starts; Y: several may run at once / ended when the server starts.
INSERT INTO PROCESS_TYPES (PROCESS_TYPE_ID, NAME, DESCRIPTION, IS_MULTI_INSTANCE, DEFAULT_TIMEOUT, IS_TERMINATE_UPON_STARTUP) VALUES
	(4, 'General', 'A process launched through the SDK', 'Y', 300, 'Y'),
	(8, 'Enable Reporting Schema', 'Enables the reporting schema', 'N', 3600, 'Y'),
	(10, 'Disable Reporting Schema', 'Disables the reporting schema', 'N', 3600, 'Y'),
	(12, 'Create Reporting Schema', 'Creates the reporting schema', 'N', 3600, 'Y'),
	(16, 'Recreate Reporting Schema', 'Drops and creates the reporting schema', 'N', 3600, 'Y'),
	(20, 'Drop Reporting Schema', 'Drops the reporting schema', 'N', 3600, 'Y'),
	(36, 'Reporting Framework Generation', 'Generates the reporting framework', 'N', 3600, 'Y'),
	(38, 'Model Generation', 'Generates the reporting model', 'N', 3600, 'Y'),
	(112, 'Update Reports', 'Updates the reports on the reporting server', 'N', 3600, 'Y'),
	(230, 'Global Search Indexing', 'Indexes objects for the global search', 'N', 3600, 'Y');
INSERT INTO I18N_KEY_CATEGORIES (CATEGORY_ID, NAME, DESCRIPTION) VALUES (19, 'Processes', 'Status messages of background processes');
INSERT INTO I18N_KEYS (KEY_ID, CATEGORY_ID, NAME, KEY_VALUE, MODIFIED_DATE, MODIFIED_BY) VALUES
	(19001, 19, 'com.label.process.status.started', '{0} started.', SYSDATE, 1),
	(19002, 19, 'com.label.process.status.completed.success', '{0} completed successfully.', SYSDATE, 1),
	(19003, 19, 'com.label.process.status.completed.warning', '{0} completed with warnings.', SYSDATE, 1),
	(19004, 19, 'com.label.process.status.error', '{0} failed: {1}', SYSDATE, 1),
	(19005, 19, 'com.label.process.status.completed.error', '{0} completed with errors.', SYSDATE, 1),
	(19006, 19, 'com.label.process.status.inqueue', 'Waiting in the queue.', SYSDATE, 1);
-- Core and system fields of every resource that the reporting metadata and the search by content
-- type map onto each other (DATA_TYPE 1 integer, 3 string, 4 date).
INSERT INTO BUNDLE_DEFINITIONS (BUNDLE_DEF_ID, BUNDLE_NAME, BUNDLE_DESCRIPTION, TYPE, BUNDLE_DEF_IS_SUPPLIED_BY_VENDOR) VALUES
	(1901, 'Versionable Core Attributes', 'Attributes of each version', 1, 'Y');
INSERT INTO PROPERTY_DEFINITIONS (PROPERTY_DEF_ID, BUNDLE_DEF_ID, NAME, DATA_TYPE, PROPERTY_DEF_IS_SUPPLIED_BY_VENDOR, ORDINAL_NUMBER) VALUES
	(1901, 1, 'Resource Creation Date', 4, 'Y', 5),
	(1902, 1, 'Resource Check-in Date', 4, 'Y', 6),
	(1903, 1, 'Resource Description', 3, 'Y', 7),
	(1904, 1, 'Resource Checked In By', 3, 'Y', 8),
	(1905, 3, 'Creation Date', 4, 'Y', 3),
	(1906, 3, 'Last Modification Date', 4, 'Y', 4),
	(1907, 3, 'Name', 3, 'Y', 5),
	(1908, 3, 'Description', 3, 'Y', 6),
	(1909, 3, 'Location', 3, 'Y', 7),
	(1910, 3, 'Last Modified By', 3, 'Y', 8),
	(1911, 1, 'Resource Creator', 3, 'Y', 9),
	(1912, 1, 'Latest Resource Version', 1, 'Y', 10),
	(1913, 1, 'Resource Content Type', 1, 'Y', 11),
	(1914, 3, 'Created By', 3, 'Y', 9),
	(1915, 3, 'Comment', 3, 'Y', 10),
	(1916, 1901, 'Version Comments', 3, 'Y', 1);
-- The reporting framework's model and its namespace (the model name may hold letters, digits,
-- '-', '_' and '.').
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(19001, 'Reporting Framework V6', NULL, 2, '/OpenPages/Platform/Reporting Framework V6', NULL, 'Y'),
	(19002, 'Models', NULL, 19001, '/OpenPages/Platform/Reporting Framework V6/Models', NULL, 'Y'),
	(19003, 'OPModel', NULL, 19002, '/OpenPages/Platform/Reporting Framework V6/Models/OPModel', NULL, 'Y'),
	(19004, 'Namespaces', NULL, 19003, '/OpenPages/Platform/Reporting Framework V6/Models/OPModel/Namespaces', NULL, 'Y'),
	(19005, 'Reporting', NULL, 19004, '/OpenPages/Platform/Reporting Framework V6/Models/OPModel/Namespaces/Reporting', NULL, 'Y'),
	(19006, 'Is Default', 'true', 19005, '/OpenPages/Platform/Reporting Framework V6/Models/OPModel/Namespaces/Reporting/Is Default', 'The namespace first in the model', 'Y'),
	(19020, 'Reporting Schema', NULL, 2, '/OpenPages/Platform/Reporting Schema', NULL, 'Y'),
	(19021, 'Enabled', 'false', 19020, '/OpenPages/Platform/Reporting Schema/Enabled', 'Whether the reporting schema is enabled, as the reporting schema status last read', 'Y'),
	(19022, 'Populate Past Periods', 'false', 19020, '/OpenPages/Platform/Reporting Schema/Populate Past Periods', 'Whether creating the reporting schema also fills a row per reporting period (label)', 'N');
-- The legacy framework's package ("REPORTS", the generator's default), which computed fields' validation tells from the
-- V6 framework's package.
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(19030, 'Reporting', NULL, 2, '/OpenPages/Platform/Reporting', NULL, 'Y'),
	(19031, 'Framework', NULL, 19030, '/OpenPages/Platform/Reporting/Framework', NULL, 'Y'),
	(19032, 'Generation', NULL, 19031, '/OpenPages/Platform/Reporting/Framework/Generation', NULL, 'Y'),
	(19033, 'Package Label', 'REPORTS', 19032, '/OpenPages/Platform/Reporting/Framework/Generation/Package Label', 'Package of the legacy reporting framework', 'Y');
-- Errors of the environment comparison.
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-42001, 'Administration', 'CompareEnvironments', 'The environment comparison failed.', 'Environment comparison error.', 3),
	(-42002, 'Administration', 'CompareEnvironments', 'An environment file is not valid XML.', 'Invalid XML input.', 3),
	(-42003, 'Administration', 'CompareEnvironments', 'The comparison tool was started with wrong arguments.', 'Comparison tool usage error.', 3),
	(-42004, 'Administration', 'CompareEnvironments', 'An environment file was not found.', 'Input files not found.', 3),
	(-42005, 'Administration', 'CompareEnvironments', 'The comparison results could not be written.', 'Output files cannot be created.', 3),
	(-42006, 'Administration', 'CompareEnvironments', 'There is no environment comparison with this id.', 'Invalid comparison id.', 3),
	(-42007, 'Administration', 'CompareEnvironments', 'The comparison summary could not be read.', 'Results summary error.', 3);
-- The global search: not indexed yet; the search server's address.
INSERT INTO SEARCH_STATUS (CURRENT_MODE, CURRENT_STATE, IS_ENABLED, IS_READY_FOR_USE, LAST_MODIFIED_ON) VALUES
	('LIVE', 'NOT_INDEXED', 'Y', 'N', SYSDATE);
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(19010, 'Search', NULL, 2, '/OpenPages/Platform/Search', NULL, 'Y'),
	(19011, 'Admin', NULL, 19010, '/OpenPages/Platform/Search/Admin', NULL, 'Y'),
	(19012, 'Search Server Administration URL', 'http://localhost:8985', 19011, '/OpenPages/Platform/Search/Admin/Search Server Administration URL', 'Where the search server (searchserver.SearchServer) listens', 'Y');

-- the administrator at the superuser level (AuroraConstants.SUPERUSER_LEVEL), which ChangeSysPassword
-- requires of the user it acts for
UPDATE ACTORS SET ADMIN_LEVEL = 1 WHERE ACTOR_ID = 2;
-- the user that may change the password encryption (UpdatePasswordEncryptionAlgorithm), under the
-- password settings' folder, which the security settings may have made already
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED)
	SELECT 20000, 'Password', NULL, 3, '/OpenPages/Platform/Security/Password', NULL, 'Y' FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM REGISTRY_ENTRIES WHERE PATH = '/OpenPages/Platform/Security/Password');
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED)
	SELECT 20001, 'Encryption', NULL, REGISTRY_ENTRY_ID, '/OpenPages/Platform/Security/Password/Encryption', NULL, 'Y'
	FROM REGISTRY_ENTRIES WHERE PATH = '/OpenPages/Platform/Security/Password';
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(20002, 'Encryption Administrator', 'Administrator', 20001, '/OpenPages/Platform/Security/Password/Encryption/Encryption Administrator', 'The user that may change the password encryption', 'Y');

-- Namespace of the users whose passwords an LDAP directory checks (OPLDAP in aurora_auth.config).
INSERT INTO NAMESPACES (NAMESPACE_ID, NAME, JAAS_LOGIN_MODULE, DESCRIPTION) VALUES
	(2, 'LDAP', 'OPLDAP', 'Users whose passwords the LDAP directory checks');
-- Single sign-on (SingleSignonUtil): off for the web application (OP) until set to true; the
-- current implementation reads the user name from the request header named below.
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(2101, 'Single Sign On', NULL, 3, '/OpenPages/Platform/Security/Single Sign On', NULL, 'Y'),
	(2102, 'OP', 'false', 2101, '/OpenPages/Platform/Security/Single Sign On/OP', 'Log in to the web application by single sign-on', 'N'),
	(2103, 'Implementations', NULL, 2101, '/OpenPages/Platform/Security/Single Sign On/Implementations', NULL, 'Y'),
	(2104, 'Current', 'Header-based', 2103, '/OpenPages/Platform/Security/Single Sign On/Implementations/Current', 'Name of the implementation in use', 'N'),
	(2105, 'Header-based', NULL, 2103, '/OpenPages/Platform/Security/Single Sign On/Implementations/Header-based', NULL, 'Y'),
	(2106, 'Class Name', 'com.prilaro.singlesignon.HTTPHeaderBasedModule', 2105, '/OpenPages/Platform/Security/Single Sign On/Implementations/Header-based/Class Name', NULL, 'Y'),
	(2107, 'Session Attribute', 'X-SSO-Session', 2105, '/OpenPages/Platform/Security/Single Sign On/Implementations/Header-based/Session Attribute', 'Header that the sign-on proxy sets for a signed-on session', 'N'),
	(2108, 'Username Attribute', 'X-SSO-User', 2105, '/OpenPages/Platform/Security/Single Sign On/Implementations/Header-based/Username Attribute', 'Header holding the user name', 'N'),
	(2109, 'Encoded', 'false', 2105, '/OpenPages/Platform/Security/Single Sign On/Implementations/Header-based/Encoded', 'Whether the user name header is Base64 encoded', 'N'),
	(2110, 'User-based', NULL, 2103, '/OpenPages/Platform/Security/Single Sign On/Implementations/User-based', NULL, 'Y'),
	(2111, 'Class Name', 'com.prilaro.singlesignon.HTTPUserBasedModule', 2110, '/OpenPages/Platform/Security/Single Sign On/Implementations/User-based/Class Name', NULL, 'Y');
-- The reporting-server computed-field handler and the attributes each of its fields sets.
INSERT INTO COMPUTATION_HANDLERS (COMPUTATION_HANDLER_ID, HANDLER_NAME, HANDLER_DESCRIPTION, CLASS_NAME) VALUES
	(2121, 'CognosComputationHandler', 'Computes fields with a report of the reporting server', 'com.prilaro.aurora.cognos.CognosComputationHandler');
INSERT INTO COMPUTATION_HANDLER_ATTRIBUTES (ATTRIBUTE_ID, COMPUTATION_HANDLER_ID, ATTRIBUTE_NAME, ATTRIBUTE_DESCRIPTION) VALUES
	(21211, 2121, 'Primary Namespace', 'Query subject of the object the field belongs to'),
	(21212, 2121, 'Alternate Namespaces', 'Other query subjects the equation reads, comma-separated'),
	(21213, 2121, 'Equation', 'Expression that computes the value'),
	(21214, 2121, 'Object ID Column', 'Column holding the object id'),
	(21215, 2121, 'Reporting Period ID Column', 'Column holding the reporting period id'),
	(21216, 2121, 'Package Name', 'Package of the model the report reads');
-- The report-fragment computed-field handler (MashupServiceComputationHandler) and its fields' attributes.
INSERT INTO COMPUTATION_HANDLERS (COMPUTATION_HANDLER_ID, HANDLER_NAME, HANDLER_DESCRIPTION, CLASS_NAME) VALUES
	(2122, 'MashupServiceComputationHandler', 'Computes fields as a part of a report of the reporting server, rendered as HTML', 'com.prilaro.aurora.cognos.MashupServiceComputationHandler');
INSERT INTO COMPUTATION_HANDLER_ATTRIBUTES (ATTRIBUTE_ID, COMPUTATION_HANDLER_ID, ATTRIBUTE_NAME, ATTRIBUTE_DESCRIPTION) VALUES
	(21221, 2122, 'Report Path', 'Search path of the report'),
	(21222, 2122, 'Report Part', 'Name of the report part to render'),
	(21223, 2122, 'Object ID Prompt', 'Prompt that takes the object id'),
	(21224, 2122, 'Reporting Period ID Prompt', 'Prompt that takes the reporting period id'),
	(21225, 2122, 'Custom Prompts', 'Other prompts and their values, as XML');
-- Mail ingestion (aurora.mail.MailStorage): the content types of stored mail messages and their
-- attachments, each taking the field group of its own name (TYPE 3: a content type's group; DATA_TYPE 3 string,
-- 4 date, 8 reference), and the file types they take (2: text/plain).
INSERT INTO ASSET_TYPES (ASSET_TYPE_ID, NAME, DESCRIPTION, IS_MULTI_VERSIONABLE, TYPE, ROOT_FOLDER_ID, ROOT_FOLDER_PATH) VALUES
	(2131, 'Mail Message', 'A stored mail message', 0, 1, 1, '/'),
	(2132, 'Mail Attachment', 'An attachment of a stored mail message', 0, 1, 1, '/');
INSERT INTO BUNDLE_DEFINITIONS (BUNDLE_DEF_ID, BUNDLE_NAME, BUNDLE_DESCRIPTION, TYPE) VALUES
	(2131, 'Mail Message', 'Sender and dates of a mail message', 3),
	(2132, 'Mail Attachment', 'The message an attachment came with', 3);
INSERT INTO PROPERTY_DEFINITIONS (PROPERTY_DEF_ID, BUNDLE_DEF_ID, NAME, DATA_TYPE, ORDINAL_NUMBER) VALUES
	(21311, 2131, 'Sender', 3, 1),
	(21312, 2131, 'Sent Date', 4, 2),
	(21313, 2131, 'Received Date', 4, 3),
	(21321, 2132, 'Message File', 8, 1);
INSERT INTO ASSET_TYPE_BUNDLE_DEFS (ASSET_TYPES_BUNDLE_DEFS_ID, ASSET_TYPE_ID, BUNDLE_DEF_ID) VALUES (2131, 2131, 2131), (2132, 2132, 2132);
INSERT INTO ASSET_TYPE_CONTENT_TYPES (ASSET_TYPE_CONTENT_TYPES_ID, ASSET_TYPE_ID, CONTENT_TYPE_ID) VALUES (2131, 2131, 2), (2132, 2132, 2);

-- Errors of labels, file types and content-type relationships.
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-7012, 'Repository', 'Label', 'A label with this name already exists.', 'Label name exists.', 3),
	(-1102, 'Metadata', 'FileType', 'A file type with this MIME type and file extension already exists.', 'File type exists.', 3),
	(-1103, 'Metadata', 'FileType', 'A file type needs a MIME type.', 'MIME type missing.', 3),
	(-1104, 'Metadata', 'FileType', 'A file type needs a file extension.', 'File extension missing.', 3),
	(-6028, 'Metadata', 'Relationship', 'The relationship the other way round between these content types already exists.', 'Reverse relationship exists.', 3);

-- Errors of refused repository, field and System Administration Mode operations.
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-1, 'General', 'Operation', 'The operation is not allowed.', 'Operation not allowed.', 3),
	(-7, 'General', 'Operation', 'The operation needs System Administration Mode.', 'Requires System Administration Mode.', 3),
	(-8, 'General', 'Operation', 'The system is in System Administration Mode.', 'System in System Administration Mode.', 3),
	(-3547, 'Repository', 'Delete', 'A file there is checked out.', 'File checked out.', 3),
	(-3561, 'Repository', 'Delete', 'The files are part of a forms-based content type definition.', 'File in a forms-based content type definition.', 3),
	(-3562, 'Repository', 'Delete', 'The files are field values of other files.', 'File used as a field value.', 3),
	(-3563, 'Repository', 'Delete', 'The files are referenced by other files.', 'File referenced.', 3),
	(-100, 'General', 'Argument', 'An argument is not valid.', 'Invalid argument.', 3),
	(-105, 'General', 'Argument', 'A name is needed.', 'Name missing.', 3),
	(-133, 'General', 'Argument', 'A resource id is needed.', 'Resource id missing.', 3),
	(-134, 'General', 'Argument', 'A version id is needed.', 'Version id missing.', 3),
	(-109, 'General', 'Object', 'The object was not found.', 'Object not found.', 3),
	(-119, 'Administration', 'Registry', 'A registry path is needed.', 'Registry path missing.', 3),
	(-150, 'Administration', 'Registry', 'The registry entry {0} was not found.', 'Registry entry not found.', 3),
	(-1088, 'Metadata', 'FileExtension', 'The file extension was not found.', 'File extension not found.', 3),
	(-7024, 'Repository', 'Label', 'The label was not found.', 'Label not found.', 3),
	(-3300, 'Repository', 'Version', 'The version was not found.', 'Version not found.', 3),
	(-3212, 'Repository', 'Resource', '{2} is already in that folder.', 'Move onto itself.', 3),
	(-3215, 'Repository', 'Resource', '{2} already has that name.', 'Rename to the same name.', 3),
	(-3231, 'Repository', 'Access', 'You may not move into the target folder.', 'Move target access denied.', 3),
	(-3232, 'Repository', 'Access', 'You may not move the file {2}.', 'Move file access denied.', 3),
	(-3233, 'Repository', 'Access', 'You may not move the folder {2}.', 'Move folder access denied.', 3),
	(-3236, 'Repository', 'Access', 'You may not rename the file {2}.', 'Rename file access denied.', 3),
	(-3237, 'Repository', 'Access', 'You may not rename the folder {2}.', 'Rename folder access denied.', 3),
	(-3014, 'Repository', 'Lock', 'You may not remove a lock that another user holds.', 'Lock held by another user.', 3),
	(-4004, 'Repository', 'Set', 'A set with this name already exists.', 'Set exists.', 3),
	(-4008, 'Repository', 'Set', 'The set was not found.', 'Set not found.', 3),
	(-4064, 'Repository', 'Set', 'The association already exists in the set.', 'Association exists.', 3),
	(-1024, 'Metadata', 'ContentType', 'The content type was not found.', 'Content type not found.', 3),
	(-1056, 'Metadata', 'FieldGroup', 'The field group was not found.', 'Field group not found.', 3),
	(-1108, 'Metadata', 'FileType', 'The file type was not found.', 'File type not found.', 3),
	(-1048, 'Metadata', 'FieldGroup', 'A field group with this name already exists.', 'Field group exists.', 3),
	(-1080, 'Metadata', 'Field', 'The field was not found.', 'Field not found.', 3),
	(-3620, 'Reporting', 'Schema', 'The reporting schema has not been created.', 'Reporting schema missing.', 3),
	(-3651, 'Search', 'QueryDefinition', 'The query definition was not found.', 'Query definition not found.', 3),
	(-1228, 'Metadata', 'FieldGroup', 'The field group is used by a content type.', 'Field group in use.', 3),
	(-5062, 'Security', 'Actor', 'The user was not found.', 'User not found.', 3),
	(-5064, 'Security', 'Actor', 'The group was not found.', 'Group not found.', 3),
	(-5070, 'Security', 'Permission', 'The application permission was not found.', 'Application permission not found.', 3),
	(-1550, 'Administration', 'SubSystem', 'The subsystem or subsystem field was not found.', 'Subsystem not found.', 3),
	(-1552, 'Administration', 'SubSystem', 'The field is already in the subsystem for this content type.', 'Subsystem field exists.', 3),
	(-1561, 'Administration', 'Hierarchy', 'A hierarchy with this name and type already exists.', 'Hierarchy exists.', 3),
	(-15301, 'Administration', 'UserPreferences', 'No user preference has this path.', 'User preference not found.', 3),
	(-2040, 'Administration', 'ObjectProfile', 'No object profile has this name.', 'Profile name not found.', 3),
	(-2056, 'Administration', 'ObjectProfile', 'The profile has no such field.', 'Profile field not found.', 3),
	(-2072, 'Administration', 'ObjectProfile', 'The profile has no such view.', 'Profile view not found.', 3),
	(-18008, 'I18N', 'Locale', 'A locale with this name already exists.', 'Locale exists.', 3),
	(-18016, 'I18N', 'Locale', 'The locale was not found.', 'Locale not found.', 3),
	(-5060, 'Security', 'Actor', 'The user or group was not found.', 'Actor not found.', 3),
	(-3374, 'Repository', 'Property', 'The field {4} needs a value.', 'Value required.', 3),
	(-3375, 'Repository', 'Property', 'The value of the field {4} is not of its data type.', 'Invalid data type.', 3),
	(-3378, 'Repository', 'Property', 'The value of the field {4} is below its minimum {1}.', 'Value below the minimum.', 3),
	(-3379, 'Repository', 'Property', 'The value of the field {4} is above its maximum {1}.', 'Value above the maximum.', 3),
	(-3381, 'Repository', 'Property', 'The value of the field {4} has {1} characters ({2} bytes); at most {3} are allowed.', 'String value too long.', 3),
	(-3383, 'Repository', 'Property', 'The value of the field {4} is not an integer.', 'Invalid integer value.', 3),
	(-3384, 'Repository', 'Property', 'The value of the field {4} is not a decimal number.', 'Invalid decimal value.', 3),
	(-3385, 'Repository', 'Property', 'The value of the field {4} is not a date.', 'Invalid date value.', 3),
	(-3386, 'Repository', 'Property', 'The value of the field {4} is not a file.', 'Invalid file value.', 3),
	(-3387, 'Repository', 'Property', 'The number {1} is not valid.', 'Invalid number value.', 3),
	(-221, 'Metadata', 'Field', 'The field {0} has no data type.', 'No data type.', 3),
	(-1401, 'Metadata', 'Field', 'The default value of the field {0} is not of its data type.', 'Invalid default value.', 3),
	(-1402, 'Metadata', 'Field', 'The minimum of the field {0} is not of its data type.', 'Invalid minimum value.', 3),
	(-1403, 'Metadata', 'Field', 'The maximum of the field is not of its data type, or its size is not valid.', 'Invalid maximum value.', 3),
	(-1404, 'Metadata', 'Field', 'The minimum of the field {0} is greater than its maximum.', 'Minimum greater than maximum.', 3),
	(-1405, 'Metadata', 'Field', 'The default value of the field {0} is below its minimum.', 'Default below the minimum.', 3),
	(-1406, 'Metadata', 'Field', 'The default value of the field {0} is above its maximum.', 'Default above the maximum.', 3),
	(-1409, 'Metadata', 'Field', 'The attribute {0} has {1} characters ({2} bytes); at most {3} are allowed.', 'Computed attribute too large.', 3),
	(-164, 'General', 'Argument', 'A content type id is needed.', 'Content type id missing.', 3),
	(-23003, 'Repository', 'Archive', 'The archive session {0} was not found.', 'Archive session not found.', 3),
	(-23004, 'Repository', 'Archive', 'The archive session {0} was not found.', 'Archive session not found.', 3),
	(-60, 'General', 'Object', 'The object is read-only; change a copy of it (clone).', 'Read-only object.', 3),
	(-1450, 'Metadata', 'Dependency', 'The field dependency was not found.', 'Dependency not found.', 3),
	(-1451, 'Metadata', 'Dependency', 'No field dependency has this controller.', 'Controller not found.', 3),
	(-2042, 'Administration', 'ObjectProfile', 'A view of this name and type already exists for this object type.', 'Profile view exists.', 3),
	(-3650, 'Search', 'QueryDefinition', 'The query definition was not found.', 'Query definition not found.', 3),
	(-302, 'Administration', 'RLSRule', 'The rule condition has a syntax error.', 'Rule syntax error.', 3),
	(-310, 'Administration', 'RLSRule', 'Two rules of the content type have the same name.', 'Rule name used twice.', 3),
	(-312, 'Administration', 'RLSRule', 'The rule grants no access.', 'Rule without access.', 3),
	(-360, 'Administration', 'KeyStore', 'The key store file was not found.', 'Key store file not found.', 3),
	(-361, 'Administration', 'KeyStore', 'The key store holds no key under this alias.', 'Key alias not found.', 3);

-- Refusals of the searches' criteria (actor search conditions, paging, conditions by content type).
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-125, 'Search', 'Condition', 'The operator {0} cannot be used in this search.', 'Invalid search operator.', 3),
	(-127, 'Search', 'Condition', 'The attribute {0} cannot be searched.', 'Invalid search attribute.', 3),
	(-131, 'Search', 'Paging', 'The page number {0} is less than 1.', 'Invalid page number.', 3),
	(-3626, 'Search', 'Condition', 'A multi-value condition needs a picklist field.', 'Multi-value condition on a field that is not a picklist.', 3),
	(-3627, 'Search', 'Condition', 'A multi-value condition needs a multi-valued field.', 'Multi-value condition on a single-valued field.', 3),
	(-3628, 'Search', 'Condition', 'A range condition cannot be used with a picklist field.', 'Range condition on a picklist.', 3),
	(-3632, 'Reporting', 'Schema', 'The reporting schema has no table of the multi-valued field {0}.', 'Multi-valued field not in the reporting schema.', 3);

-- A profile object type that the profile does not hold (AdminService's object type and field reads);
-- a home page configuration refused with its validator's report.
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-2048, 'Administration', 'ObjectProfile', 'The profile has no such object type.', 'Profile object type not found.', 3),
	(-2076, 'Administration', 'ObjectProfile', 'The home page configuration is not valid: {0}', 'Invalid home page configuration: {0}', 3);

-- Trigger errors: a trigger's (-70) or its action's (-72) refusal carries its text as {0}; a
-- trigger failure without a text of its own takes the application string of the unknown error.
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-70, 'Trigger', 'Trigger', 'A trigger stopped the operation: {0}', 'Trigger failed: {0}', 3),
	(-72, 'Trigger', 'Action', 'A trigger action stopped the operation: {0}', 'Trigger action failed: {0}', 3);
INSERT INTO I18N_KEYS (KEY_ID, CATEGORY_ID, NAME, KEY_VALUE, MODIFIED_DATE, MODIFIED_BY) VALUES
	(16050, 1, 'com.prilaro.trigger.unknown.error', 'An unexpected error occurred in the trigger.', SYSDATE, 1);
-- The labels of the seeded content types and fields in every locale, their names until translated
-- (as OP_I18N_STRINGS.ADD_OBJECT_STRINGS gives a new one).
INSERT INTO I18N_OBJECT_STRINGS (TRANSLATION_ID, OBJECT_TYPE, OBJECT_ID, LOCALE_ID, SINGULAR_STRING, PLURAL_STRING, MODIFIED_DATE, IS_SUPPLIED_BY_VENDOR)
	SELECT SEQ_I18N_STRINGS.NEXTVAL, T.KIND, T.ID, L.LOCALE_ID, T.NAME, T.NAME, SYSDATE, T.SUPPLIED
	FROM (SELECT 'ASSET_TYPE' KIND, ASSET_TYPE_ID ID, NAME, IS_SUPPLIED_BY_VENDOR SUPPLIED FROM ASSET_TYPES
		UNION ALL SELECT 'PROPERTY_DEF', PROPERTY_DEF_ID, NAME, PROPERTY_DEF_IS_SUPPLIED_BY_VENDOR FROM PROPERTY_DEFINITIONS) T
	CROSS JOIN I18N_LOCALES L;
-- Keep last: every error message's user text in every locale, as localized messages read it.
INSERT INTO I18N_ERROR_STRINGS (TRANSLATION_ID, LOCALE_ID, ERROR_MESSAGE_ID, TRANSLATED_STRING)
	SELECT L.LOCALE_ID * 100000 - E.ERROR_MESSAGE_ID, L.LOCALE_ID, E.ERROR_MESSAGE_ID, E.EXCEPTION_TEXT
	FROM ERROR_MESSAGES E CROSS JOIN I18N_LOCALES L;

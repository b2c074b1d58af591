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

-- ===== issue 12: repository content =====
-- The root folder "/" (a collection, RESOURCE_TYPE 2, with no parent) and its version.
INSERT INTO RESOURCES (RESOURCE_ID, NAME, DESCRIPTION, RESOURCE_TYPE, SUB_RESOURCE_TYPE, PARENT_FOLDER_ID, CREATOR, CREATION_DATE, FULL_PATH, LATEST_VERSION, CHECKED_IN_BY, CHECKED_IN_DATE) VALUES
	(1, '/', 'Root folder', 2, 1, NULL, 1, SYSDATE, '/', 1, 1, SYSDATE);
INSERT INTO RESOURCE_VERSIONS (VERSION_ID, RESOURCE_ID, VERSION_NUM_MAJOR, VERSION_NUM_MINOR, MODIFIED_BY_ID, MODIFIED_DATE, IS_LATEST, NAME, FULL_PATH) VALUES
	(1, 1, 1, 0, 1, SYSDATE, 1, '/', '/');
-- ===== end of issue 12 =====

-- ===== issue 13: repository control =====
-- ===== end of issue 13 =====

-- ===== issue 14: security administration =====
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
	(-24, 'Security', 'Service', 'The security service could not complete the request.', 'Security service call failed.', 3),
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
	(-5303, 'Security', 'Membership', 'The actor is not a member of the group.', 'Member not found.', 3);
-- ===== end of issue 14 =====

-- ===== issue 15: metadata =====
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
-- Field dependency errors.
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-15040, 'Metadata', 'Dependency', 'The picklist dependency would make a field control itself.', 'Circular picklist dependency.', 3),
	(-15041, 'Metadata', 'Dependency', 'A dependency needs a content type and a field ({0}, {1}).', 'Invalid dependency.', 3);
-- ===== end of issue 15 =====

-- ===== issue 16: administration =====
-- The base currency.
INSERT INTO CURRENCIES (CURRENCY_ID, NAME, ISO_CODE, SYMBOL, FRACTION_DIGITS, IS_NOT_BASE, IS_ENABLED, CREATED_ON) VALUES
	(1, 'US Dollar', 'USD', '$', 2, 0, 'Y', SYSDATE);
-- Texts of the administration errors.
INSERT INTO ERROR_MESSAGES (ERROR_MESSAGE_ID, CATEGORY_NAME, CLASS_NAME, EXCEPTION_TEXT, SYS_EXCEPTION_TEXT, SEVERITY_LEVEL) VALUES
	(-15002, 'Registry', 'Validation', 'The value {0} is not an integer ({1}).', 'Invalid integer.', 3),
	(-11004, 'Currency', 'Currency', 'A currency with this name already exists.', 'Currency name exists.', 3),
	(-11005, 'Currency', 'Currency', 'A currency with this ISO code already exists.', 'Currency ISO code exists.', 3),
	(-11016, 'Currency', 'Currency', 'The currency {0} was not found.', 'Currency not found.', 3),
	(-19001, 'Module', 'Module', 'The module {0} was not found.', 'Module not found.', 3),
	(-19004, 'Module', 'Module', 'A module with this name already exists.', 'Module exists.', 3),
	(-11104, 'Currency', 'ExchangeRate', 'No exchange rate was found matching the specified date.', 'Exchange rate not found.', 3);
-- The preferences a user may set, with their defaults.
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(16001, 'User Preferences', NULL, 1, '/OpenPages/User Preferences', NULL, 'Y'),
	(16002, 'Display', NULL, 16001, '/OpenPages/User Preferences/Display', NULL, 'Y'),
	(16003, 'Rows Per Page', '20', 16002, '/OpenPages/User Preferences/Display/Rows Per Page', 'Rows a list shows on a page', 'Y'),
	(16004, 'Date Format', 'MM/dd/yyyy', 16002, '/OpenPages/User Preferences/Display/Date Format', 'How dates are shown', 'Y');
INSERT INTO I18N_KEY_CATEGORIES (CATEGORY_ID, NAME, DESCRIPTION) VALUES (1, 'Application Text', 'Labels and messages of the screens');
-- ===== end of issue 16 =====

-- ===== issue 17: publishing =====
-- ===== end of issue 17 =====

-- ===== issue 18: repository screens =====
-- ===== end of issue 18 =====

-- ===== issue 19: reporting schema, processes, search indexing =====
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
INSERT INTO I18N_KEY_CATEGORIES (CATEGORY_ID, NAME, DESCRIPTION) VALUES (2, 'Processes', 'Status messages of background processes');
INSERT INTO I18N_KEYS (KEY_ID, CATEGORY_ID, NAME, KEY_VALUE, MODIFIED_DATE, MODIFIED_BY) VALUES
	(1, 2, 'com.label.process.status.started', '{0} started.', SYSDATE, 1),
	(2, 2, 'com.label.process.status.completed.success', '{0} completed successfully.', SYSDATE, 1),
	(3, 2, 'com.label.process.status.completed.warning', '{0} completed with warnings.', SYSDATE, 1),
	(4, 2, 'com.label.process.status.error', '{0} failed: {1}', SYSDATE, 1),
	(5, 2, 'com.label.process.status.completed.error', '{0} completed with errors.', SYSDATE, 1),
	(6, 2, 'com.label.process.status.inqueue', 'Waiting in the queue.', SYSDATE, 1);
-- Core and system fields of every resource that the reporting metadata maps onto each other
-- (DATA_TYPE 3 string, 4 date).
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
	(1910, 3, 'Last Modified By', 3, 'Y', 8);
-- The reporting framework's model and its namespace (the model name may hold letters, digits,
-- '-', '_' and '.').
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(19001, 'Reporting Framework V6', NULL, 2, '/OpenPages/Platform/Reporting Framework V6', NULL, 'Y'),
	(19002, 'Models', NULL, 19001, '/OpenPages/Platform/Reporting Framework V6/Models', NULL, 'Y'),
	(19003, 'OPModel', NULL, 19002, '/OpenPages/Platform/Reporting Framework V6/Models/OPModel', NULL, 'Y'),
	(19004, 'Namespaces', NULL, 19003, '/OpenPages/Platform/Reporting Framework V6/Models/OPModel/Namespaces', NULL, 'Y'),
	(19005, 'Reporting', NULL, 19004, '/OpenPages/Platform/Reporting Framework V6/Models/OPModel/Namespaces/Reporting', NULL, 'Y'),
	(19006, 'Is Default', 'true', 19005, '/OpenPages/Platform/Reporting Framework V6/Models/OPModel/Namespaces/Reporting/Is Default', 'The namespace first in the model', 'Y');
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
-- ===== end of issue 19 =====

-- ===== issue 20: infrastructure and tools =====
-- ===== end of issue 20 =====

-- ===== issue 21: integrations =====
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
-- ===== end of issue 21 =====

-- Keep last: every error message's user text in every locale, as localized messages read it.
INSERT INTO I18N_ERROR_STRINGS (TRANSLATION_ID, LOCALE_ID, ERROR_MESSAGE_ID, TRANSLATED_STRING)
	SELECT L.LOCALE_ID * 100000 - E.ERROR_MESSAGE_ID, L.LOCALE_ID, E.ERROR_MESSAGE_ID, E.EXCEPTION_TEXT
	FROM ERROR_MESSAGES E CROSS JOIN I18N_LOCALES L;

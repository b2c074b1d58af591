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
INSERT INTO MIME_TYPES (MIME_TYPE_ID, NAME) VALUES (1, 'Unknown'), (2, 'text/plain');
INSERT INTO FILE_EXTENSIONS (FILE_EXTENSION_ID, NAME, IS_SYSTEM) VALUES (1, 'Unknown', 1), (2, 'txt', 0);
INSERT INTO CONTENT_TYPES (CONTENT_TYPE_ID, FILE_EXTENSION_ID, MIME_TYPE_ID, IS_SYSTEM) VALUES (1, 1, 1, 1), (2, 2, 2, 0);

-- Content type (TYPE 1: files with stored content) that RSEnv names as the default, id 1.
INSERT INTO ASSET_TYPES (ASSET_TYPE_ID, NAME, DESCRIPTION, IS_MULTI_VERSIONABLE, TYPE, ROOT_FOLDER_ID, ROOT_FOLDER_PATH, IS_SUPPLIED_BY_VENDOR) VALUES
	(1, 'SOXDocument', 'Document', 1, 1, 1, '/', 'Y');
-- Its field group "Document Details" (TYPE 2: custom) with a text and a number field, and its file types.
INSERT INTO BUNDLE_DEFINITIONS (BUNDLE_DEF_ID, BUNDLE_NAME, BUNDLE_DESCRIPTION, TYPE) VALUES
	(10, 'Document Details', 'Fields of a document', 2);
INSERT INTO PROPERTY_DEFINITIONS (PROPERTY_DEF_ID, BUNDLE_DEF_ID, NAME, DATA_TYPE, ORDINAL_NUMBER) VALUES
	(10, 10, 'Author', 3, 1),
	(11, 10, 'Pages', 1, 2);
INSERT INTO ASSET_TYPE_BUNDLE_DEFS (ASSET_TYPES_BUNDLE_DEFS_ID, ASSET_TYPE_ID, BUNDLE_DEF_ID) VALUES (1, 1, 10);
INSERT INTO ASSET_TYPE_CONTENT_TYPES (ASSET_TYPE_CONTENT_TYPES_ID, ASSET_TYPE_ID, CONTENT_TYPE_ID) VALUES (1, 1, 1), (2, 1, 2);

-- Repository settings: how long a check-out holds its lock, and whether a copy takes all versions.
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(1200, 'Repository', NULL, 2, '/OpenPages/Platform/Repository', NULL, 'Y'),
	(1201, 'Resource', NULL, 1200, '/OpenPages/Platform/Repository/Resource', NULL, 'Y'),
	(1202, 'Checkout', NULL, 1201, '/OpenPages/Platform/Repository/Resource/Checkout', NULL, 'Y'),
	(1203, 'Timeout Minutes', '1440', 1202, '/OpenPages/Platform/Repository/Resource/Checkout/Timeout Minutes', 'Minutes a check-out keeps its write lock', 'Y'),
	(1204, 'Copy', NULL, 1201, '/OpenPages/Platform/Repository/Resource/Copy', NULL, 'Y'),
	(1205, 'All Versions', 'false', 1204, '/OpenPages/Platform/Repository/Resource/Copy/All Versions', 'Whether a copy takes every version or the latest only', 'Y');
-- ===== end of issue 12 =====

-- ===== issue 13: repository control =====
-- ===== end of issue 13 =====

-- ===== issue 14: security administration =====
-- ===== end of issue 14 =====

-- ===== issue 15: metadata =====
-- ===== end of issue 15 =====

-- ===== issue 16: administration =====
-- ===== end of issue 16 =====

-- ===== issue 17: publishing =====
-- ===== end of issue 17 =====

-- ===== issue 18: repository screens =====
-- ===== end of issue 18 =====

-- ===== issue 19: reporting schema, processes, search indexing =====
-- ===== end of issue 19 =====

-- ===== issue 20: infrastructure and tools =====
-- the administrator at the superuser level (AuroraConstants.SUPERUSER_LEVEL), which ChangeSysPassword
-- requires of the user it acts for
UPDATE ACTORS SET ADMIN_LEVEL = 1 WHERE ACTOR_ID = 2;
-- the user that may change the password encryption (UpdatePasswordEncryptionAlgorithm), under the
-- password settings' folder, which issue 14 may have made already
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED)
	SELECT 20000, 'Password', NULL, 3, '/OpenPages/Platform/Security/Password', NULL, 'Y' FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM REGISTRY_ENTRIES WHERE PATH = '/OpenPages/Platform/Security/Password');
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED)
	SELECT 20001, 'Encryption', NULL, REGISTRY_ENTRY_ID, '/OpenPages/Platform/Security/Password/Encryption', NULL, 'Y'
	FROM REGISTRY_ENTRIES WHERE PATH = '/OpenPages/Platform/Security/Password';
INSERT INTO REGISTRY_ENTRIES (REGISTRY_ENTRY_ID, NAME, VALUE, PARENT_REGISTRY_ID, PATH, DESCRIPTION, IS_PROTECTED) VALUES
	(20002, 'Encryption Administrator', 'Administrator', 20001, '/OpenPages/Platform/Security/Password/Encryption/Encryption Administrator', 'The user that may change the password encryption', 'Y');
-- ===== end of issue 20 =====

-- ===== issue 21: integrations =====
-- ===== end of issue 21 =====

-- Keep last: every error message's user text in every locale, as localized messages read it.
INSERT INTO I18N_ERROR_STRINGS (TRANSLATION_ID, LOCALE_ID, ERROR_MESSAGE_ID, TRANSLATED_STRING)
	SELECT L.LOCALE_ID * 100000 - E.ERROR_MESSAGE_ID, L.LOCALE_ID, E.ERROR_MESSAGE_ID, E.EXCEPTION_TEXT
	FROM ERROR_MESSAGES E CROSS JOIN I18N_LOCALES L;

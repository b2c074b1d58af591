/*
 * Collects the names under which configuration settings are looked up, and does nothing else: it
 * has no methods, no state, and no order of use. Most names come in one of two forms: dotted
 * property names such as "database.URL", or slash-separated registry paths under "/OpenPages". A
 * few entries are not names at all but values, namely the three index-mode words and the four
 * integer job-type codes. Many registry paths are built by joining REGISTRY_ROOT, or a root that
 * ends in a slash, to a suffix. Because every part is a static final literal, the result is a
 * compile-time constant that Java copies into each class that uses it, so a changed value only
 * takes effect in callers that are recompiled. A handful of fields are declared without final and
 * are read at run time instead.
 */
package com.prilaro.aurora.common;

/**
 * The KeyConstants defines all constants used to read key/value pairs. 
  */
public class KeyConstants {
    
    //openpages home directory aurora.propeties key name.
    public static final String OPENPAGES_HOME_DIR                     = "openpages.home.dir";
    /**
     * Dotted keys like this one are written out whole rather than joined from a shared prefix, so
     * renaming one means editing its own string. The Java name and the key text need not line up:
     * OPENPAGES_INSTANCE maps to "openpages.instance", but APP_SERVER maps to "aurora.appserver".
     */
    public static final String OPENPAGES_INSTANCE					  = "openpages.instance";
    public static final String APP_SERVER                             = "aurora.appserver";
    public static final String APP_SERVER_INSTALL_DIR                 = "appserver.install.directory";
    public static final String ALLOW_RENAME_WITH_WRITE_ACCESS         = "allow.rename.with.write.access";
    
    //  Database properties.
    public static final String LOGOUT_URL_PREFIX                      = "logout.url";
    /**
     * The connection keys keep upper-case endings ("URL", "DRIVER", "USERID", "PASSWORD"), while
     * the pool keys below use lower case. That mixed case is part of each key's text.
     */
    public static final String DB_URL                                 = "database.URL";
    public static final String DB_DRIVER                              = "database.DRIVER";
    public static final String DB_USERID                              = "database.USERID";
    public static final String DB_PASSWORD                            = "database.PASSWORD";
    /**
     * DB_POOL_MINSIZE and DB_POOL_MAXSIZE name two separate entries. Nothing in this class ties
     * their values together, so any rule that the minimum not exceed the maximum belongs to
     * whatever reads them.
     */
    public static final String DB_POOL_MINSIZE                        = "database.pool.minsize";
    public static final String DB_POOL_MAXSIZE                        = "database.pool.maxsize";
    public static final String DB_POOL_REFRESH_INTERVAL               = "database.pool.refresh.interval";
    public static final String DB_POOL_TEST_ON_RESERVE                = "database.pool.testonreserve";    
    /**
     * This key is "database.test.connection.sql", not "database.pool...." like the keys just above
     * it. A search by the "database.pool." prefix would therefore miss it, even though it sits in
     * the pool block.
     */
    public static final String DB_POOL_TEST_SQL                       = "database.test.connection.sql";
    
    //  JNDI properties.
    public static final String INTIAL_CTX_FACTORY                     = "aurora.initialcontext.factory";
    
    //  Service locator properties.
    public static final String SERVICE_PROTOCOL                       = "url.service.protocol";
    /**
     * SERVICE_PROTOCOL, SERVICE_HOST and SERVICE_PORT name the parts of a base address, and the
     * "url.service.*" keys after them name one entry per service. SERVICE_CLIENT_URL stands apart,
     * with the prefix "service.client." instead of "url.service.".
     */
    public static final String SERVICE_HOST                           = "url.service.host";
    public static final String SERVICE_PORT                           = "url.service.port";
    public static final String SERVICE_REPOSITORY_URL                 = "url.service.repository";
    public static final String SERVICE_SECURITY_URL                   = "url.service.security";
    public static final String SERVICE_WORKFLOW_URL                   = "url.service.workflow";
    public static final String SERVICE_TRANSFORMATION_URL             = "url.service.transformation";
    public static final String SERVICE_SITEGENERATOR_URL              = "url.service.sitegenerator";
    public static final String SERVICE_RULE_URL                       = "url.service.rule";
    public static final String SERVICE_CLIENT_URL                     = "service.client.providerurl";
    
    //  JTA properties.
    public static final String WORKMANAGER_JNDI_NAME   			      = "workmanager.jndi.name";
    /**
     * The two workmanager keys do not carry the "jta." prefix used by the other three keys in this
     * block. They belong to the JTA group only because of the comment above, not because of their
     * text.
     */
    public static final String WORKMANAGER_IMPL_CLASSNAME   	      = "workmanager.impl.classname";
    public static final String JTA_PROVIDER_URL                       = "jta.providerurl";
    public static final String JTA_CTX_FACTORY                        = "jta.initialcontext.factory";
    public static final String JTA_JNDI_NAME                          = "jta.jndi.transaction";

    //  JMS properties
    public static final String JMS_PROVIDER_URL                       = "jms.providerurl";
    /**
     * Although it is grouped with the dotted JMS keys, this one is a full registry path under
     * "/OpenPages". It is spelled out in full rather than built from REGISTRY_ROOT, so it would
     * not follow a change to that root.
     */
    public static final String JMS_LISTENER_PROVIDER_URLS			  = "/OpenPages/Platform/Global Caches/JMS/Listener Urls";
    public static final String JMS_INIT_CTX_FACTORY                   = "jms.initialcontext.factory";
    /**
     * The non-transactional factory key spells out "nontx", but its transactional partner
     * JMS_TX_CONN_FACTORY is plain "jms.connection.factory", with no "tx" in its text.
     */
    public static final String JMS_NONTX_CONN_FACTORY                 = "jms.nontx.connection.factory";                          
    public static final String JMS_TX_CONN_FACTORY                    = "jms.connection.factory";
    /**
     * The four topic keys share the prefix "jms.topic." followed by a topic name, for example
     * "jms.topic.CacheTopic" for JMS_CACHE_TOPIC.
     */
    public static final String JMS_REPOSITORY_TOPIC                   = "jms.topic.RepositoryTopic";
    public static final String JMS_WORKFLOW_TOPIC                     = "jms.topic.WorkflowTopic";
    public static final String JMS_CACHE_TOPIC                        = "jms.topic.CacheTopic";
    public static final String JMS_RESOURCE_CACHE_TOPIC               = "jms.topic.ResourceCacheTopic";

    //  JAAS Properties.
    public static final String JAAS_CONFIG_FILE                       = "security.login.config.file";

    //  Security properties.
    public static final String SECURITY_PROVIDER_URL                  = "security.providerurl";
    public static final String SECURITY_ACCESS_TOKEN_TIMEOUT          = "security.accesstoken.timeout";
    /**
     * Like DB_PASSWORD and the other password keys in this class, this field holds only the name
     * under which the secret is stored, not the secret itself.
     */
    public static final String SECURITY_SYSTEM_PASSWORD               = "security.system.password";
    /**
     * These two security entries are registry paths written as literals, unlike the dotted
     * "security." keys just above them in the same group.
     */
    public static final String SECURITY_ENCRYPTION_ADMINISTRATOR      = "/OpenPages/Platform/Security/Password/Encryption/Encryption Administrator";
    public static final String SECURITY_INTERNAL_USERS_AND_GROUPS     = "/OpenPages/Platform/Security/Internal Users and Groups";
    //  Collaboration properties.
    public static final String REGISTRY_FULL_TEXT_INDEXING_ENABLED     = "/OpenPages/Platform/Database/Text Indexes";
    /**
     * From here the collaboration group mixes full registry paths, which start with
     * "/OpenPages/Platform/Workflow", with dotted "workflow." names. Which form a key takes is
     * fixed by its string, not by where it sits in this group.
     */
    public static final String WF_ENABLED                              = "/OpenPages/Platform/Workflow/Enabled";
    public static final String WF_DEFAULT_PAGE_SIZE                    = "/OpenPages/Platform/Workflow/Default Page Size";
    public static final String WF_VERSION                              = "workflow.iflow.version";
    public static final String WF_IFLOW_SERVER                         = "workflow.iflow.server";
    /**
     * WORKFLOW_SERVER_DEPLOYED and WORKFLOW_CLIENT_PROPS_PATH use the bare prefix "workflow.",
     * while the neighbouring WF_ keys use "workflow.iflow.".
     */
    public static final String WORKFLOW_SERVER_DEPLOYED                = "workflow.server.deployed";
    public static final String WORKFLOW_CLIENT_PROPS_PATH              = "workflow.client.props.path";
    public static final String WF_IFLOW_INITIAL_CTX_FACTORY            = "workflow.iflow.initialcontext.factory";
    public static final String WF_IFLOW_PROVIDER_URL                   = "workflow.iflow.providerurl";
    public static final String WF_IFLOW_JMS_INITIAL_CTX_FACTORY        = "workflow.iflow.jms.initialcontext.factory";
    public static final String WF_IFLOW_JMS_PROVIDER_URL               = "workflow.iflow.jms.providerurl";    
    public static final String WF_OPX_SERVICE_LOOKUP_TYPE              = "workflow.opx.service.type";    
    public static final String WF_EMAIL_NOTIFICATION                   = "workflow.iflow.email.notification";
    /**
     * WF_JOB_HIST_LIMIT sits under "workflow.iflow.email.", as
     * "workflow.iflow.email.jobhistory.limit", even though its Java name mentions only the job
     * history limit.
     */
    public static final String WF_JOB_HIST_LIMIT                       = "workflow.iflow.email.jobhistory.limit";
    public static final String WF_EMAIL_STYLESHEET                     = "workflow.iflow.email.stylesheet";
    public static final String WF_EMAIL_NOTIFICATION_HTML              = "workflow.iflow.email.notification.html";
    /**
     * The three fetch-size keys differ only in their middle folder ("My Active Jobs", "My Active
     * Tasks", "My Accepted Tasks"), and each ends in "/Maximum Size".
     */
    public static final String WF_MYACTIVEJOBS_MAX_FETCHSIZE           = "/OpenPages/Platform/Workflow/My Active Jobs/Maximum Size";
    public static final String WF_MYACTIVETASKS_MAX_FETCHSIZE          = "/OpenPages/Platform/Workflow/My Active Tasks/Maximum Size";
    public static final String WF_MYACCEPTED_MAX_FETCHSIZE             = "/OpenPages/Platform/Workflow/My Accepted Tasks/Maximum Size";
    public static final String WF_ATTACHMENT_RIGHTS_NEEDED             = "workflow.attachment.access.right.tocheck";
    /**
     * Every Job Remediation key repeats the literal folder "/OpenPages/Platform/Workflow/Job
     * Remediation/". Moving that folder means editing each string, since no shared constant builds
     * them.
     */
    public static final String WF_START_REMEDIATION_JOB                = "/OpenPages/Platform/Workflow/Job Remediation/Kickoff Remediation Workflow";
    public static final String WF_REMEDIATION_JOBTYPE                  = "/OpenPages/Platform/Workflow/Job Remediation/Remediation Job Type";
    public static final String WF_REMEDIATION_JOB_NAME                 = "/OpenPages/Platform/Workflow/Job Remediation/Remediation Job Name";
    public static final String WF_REMEDIATOR                           = "/OpenPages/Platform/Workflow/Job Remediation/Remediator";
    public static final String WF_SEND_REMEDIATOR_MAIL                 = "/OpenPages/Platform/Workflow/Job Remediation/Send Remediator Mail";
    public static final String WF_REMEDIATOR_EMAIL_SUBJECT             = "/OpenPages/Platform/Workflow/Job Remediation/Remediator Mail Subject";
    public static final String WF_REMEDIATOR_EMAIL_BODY                = "/OpenPages/Platform/Workflow/Job Remediation/Remediator Mail Body";
    /**
     * The mail settings come in triples of send flag, subject and body. The remediator triple is
     * above; the job owner and job initiator triples follow.
     */
    public static final String WF_SEND_OWNER_MAIL                      = "/OpenPages/Platform/Workflow/Job Remediation/Send Job Owner Mail";
    public static final String WF_OWNER_EMAIL_SUBJECT                  = "/OpenPages/Platform/Workflow/Job Remediation/Job Owner Mail Subject";
    public static final String WF_OWNER_EMAIL_BODY                     = "/OpenPages/Platform/Workflow/Job Remediation/Job Owner Mail Body";
    public static final String WF_SEND_INITIATOR_MAIL                  = "/OpenPages/Platform/Workflow/Job Remediation/Send Job Initiator Mail";
    public static final String WF_INITIATOR_EMAIL_SUBJECT              = "/OpenPages/Platform/Workflow/Job Remediation/Job Initiator Mail Subject";
    public static final String WF_INITIATOR_EMAIL_BODY                 = "/OpenPages/Platform/Workflow/Job Remediation/Job Initiator Mail Body";             
    /**
     * These Email keys sit under "/OpenPages/Platform/Workflow/Email/", a different branch from
     * the application-level email keys at the end of this class.
     */
    public static final String WF_EMAIL_SERVER                         = "/OpenPages/Platform/Workflow/Email/Mail Server";
    public static final String WF_NOTIFICATION_SLEEP_INTERVAL          = "/OpenPages/Platform/Workflow/Email/Notification Sleep Interval";
    public static final String WF_EMAIL_PROTOCOL                       = "/OpenPages/Platform/Workflow/Email/Send Mail Protocol";
    public static final String WF_EMAIL_FROM                           = "/OpenPages/Platform/Workflow/Email/Mail From";
    public static final String WF_EMAIL_TASK_DETAIL_PAGE               = "/OpenPages/Platform/Workflow/Email/Detail Page";
    /**
     * The unit appears only in the Java name. The key text "Paged List Cleanup Interval" carries
     * no unit, so the minutes convention is recorded in WF_OBJECT_LIST_CLEANUP_INTERVAL_IN_MINUTES
     * alone.
     */
    public static final String WF_OBJECT_LIST_CLEANUP_INTERVAL_IN_MINUTES = "/OpenPages/Platform/Workflow/Paged List Cleanup Interval";
    /**
     * Likewise, seconds are stated only in the field name; the registry path ends in "Job Creation
     * Interval".
     */
    public static final String WF_JOB_CREATION_INTERVAL_IN_SECONDS     = "/OpenPages/Platform/Workflow/Job Creation Interval";
    /**
     * Both SJT keys live under ".../Hierarchical Workflow/SJTTemplate/", with batch size and wait
     * time as sibling entries.
     */
    public static final String WF_SJT_JOB_CREATION_BATCH_SIZE          = "/OpenPages/Platform/Workflow/Hierarchical Workflow/SJTTemplate/Job Creation Batch Size";
    public static final String WF_SJT_JOB_CREATION_WAIT_TIME           = "/OpenPages/Platform/Workflow/Hierarchical Workflow/SJTTemplate/Job Creation Wait Time";
    //webdav client
    public static final String BASE64_ENCODER_CLASSNAME                = "base64.encoder.classname";
    /**
     * The two webdav keys share the prefix "webdav.", while BASE64_ENCODER_CLASSNAME in the same
     * group does not.
     */
    public static final String WEBDAV_CONSOLE_MSG_PREFIX               = "webdav.console.message.prefix";
    public static final String WEBDAV_VERSIONING_DEFAULT               = "webdav.version.default.multiversioned";
    
    // Registry Constasts
    
    //  Registry Tree
    public static final String REGISTRY_ROOT                           = "/OpenPages";
    /**
     * This is REGISTRY_ROOT + "/Applications", which gives "/OpenPages/Applications". Both parts
     * are constants, so the joined string is fixed at compile time and is the same interned object
     * as any equal literal.
     */
    public static final String REGISTRY_APPLICATIONS                   = REGISTRY_ROOT+"/Applications";
    
    public static final String REGISTRY_SOLUTIONS                      = REGISTRY_ROOT+"/Solutions";
    
    /**
     * This resolves to "/OpenPages/User Preferences", the same text as USER_PREFERENCES_ROOT_PATH
     * further down, which is written as a separate literal. Changing one does not change the
     * other.
     */
    public static final String REGISTRY_USER_PREFERENCES               = REGISTRY_ROOT+"/User Preferences";
    
    //  Cache Manager properties
    public static final String VERSION_MINOR                           = REGISTRY_ROOT+"/Platform/Repository/Resource/Versioning/Minor";
    /**
     * The cache manager keys append a path starting with "/Platform" to REGISTRY_ROOT, so
     * CONTENT_HANDLING_ENABLED becomes "/OpenPages/Platform/Repository/Resource/Content
     * Handling/Enabled".
     */
    public static final String CONTENT_HANDLING_ENABLED                = REGISTRY_ROOT+"/Platform/Repository/Resource/Content Handling/Enabled";
    public static final String CONTENT_HANDLING_EXCLUDE_TYPES          = REGISTRY_ROOT+"/Platform/Repository/Resource/Content Handling/Exclude Types";
    /**
     * Here the unit is part of the registry path itself: the key ends in "Timeout Minutes".
     */
    public static final String CHECKOUT_TIMEOUT                        = REGISTRY_ROOT+"/Platform/Repository/Resource/Checkout/Timeout Minutes";
    public static final String COPY_ALL_VERSIONS                       = REGISTRY_ROOT+"/Platform/Repository/Resource/Copy/All Versions";

    /**
     * The hierarchy query keys share the folder "/OpenPages/Platform/Repository/Hierarchy Query/",
     * which ends in "Maximum Nodes", "Prefetch Size" or "Index Mode".
     */
    public static final String LIST_NODES_MAXNODECOUNT                 = REGISTRY_ROOT+"/Platform/Repository/Hierarchy Query/Maximum Nodes";
    public static final String LIST_NODES_PREFETCH_SUBTREE_COUNT       = REGISTRY_ROOT+"/Platform/Repository/Hierarchy Query/Prefetch Size";
    /**
     * FIND_RESOURCES_INDEX_MODE is the registry path of a setting. The three constants after it
     * are not paths: they are the lowercase words "auto", "scan" and "index", candidate values for
     * that setting.
     */
    public static final String FIND_RESOURCES_INDEX_MODE			   = REGISTRY_ROOT+"/Platform/Repository/Hierarchy Query/Index Mode";
	public final static String FIND_RESOURCES_INDEX_MODE_AUTO   	   = "auto";
	public final static String FIND_RESOURCES_INDEX_MODE_SCAN   	   = "scan";
	public final static String FIND_RESOURCES_INDEX_MODE_INDEX   	   = "index";
	
    //  Web Client properties   
    public static final String OPENPAGES_URL                           = "url.path.openpages";
    public static final String OPENPAGES_SERVER                        = "webclient.http.server.name";  
    /**
     * The HTTP and HTTPS ports are separate keys, "webclient.http.server.port" and
     * "webclient.http.server.https.port". Neither is derived from the other here.
     */
    public static final String OPENPAGES_SERVER_PORT		               = "webclient.http.server.port";
    public static final String OPENPAGES_SERVER_HTTPS_PORT             = "webclient.http.server.https.port";    
    public static final String XMLFORMS_WEBAPP_DIRECTORY               = "xmlforms.webapp.directory";




    //  MailAgent properties
    public static final String SITE_GEN_MAIL_ENABLED                   = REGISTRY_ROOT+"/Platform/Publishing/Mail/Enabled";
    /**
     * The publishing mail keys sit under REGISTRY_ROOT + "/Platform/Publishing/Mail/". The
     * exception is SITE_GEN_DEBUG, one level up at "/OpenPages/Platform/Publishing/Debug Enabled".
     */
    public static final String SITE_GEN_MAIL_PROTOCOL                 = REGISTRY_ROOT+"/Platform/Publishing/Mail/Transport Protocol";
    public static final String SITE_GEN_MAIL_HOST                      = REGISTRY_ROOT+"/Platform/Publishing/Mail/Host";
    public static final String SITE_GEN_MAIL_USER                      = REGISTRY_ROOT+"/Platform/Publishing/Mail/Username";
    public static final String SITE_GEN_MAIL_FROM                      = REGISTRY_ROOT+"/Platform/Publishing/Mail/From Address";
    public static final String SITE_GEN_DEBUG                          = REGISTRY_ROOT+"/Platform/Publishing/Debug Enabled";
    //  Cache
    /**
     * Cache synchronizer implementation -- This property value specifies 
     * the fully qualified name of the cache synchronizer implementation class. Active 
     * cache instances must address on this class in order to synchronize process.
     * Data type: String
     */
    public final static String CACHE_SYNCHRONIZER_IMPL              = "cache.synchronizer.classname";
    
    /**
     * Cache synchronizer implementation for Websphere only
     * Data type: String
     */
    public final static String CACHE_SYNCHRONIZER_IMPL_WAS          = "cache.synchronizer.classname.websphere";
    
    /**
     * Enable/disable cache listener
     * Data type: boolean
     */
    public final static String CACHE_LISTERNER_ENABLED              = "cache.listener.enabled";
    
    /**
     * Enable/disable cache notifier
     * Data type: boolean
     */
    public final static String CACHE_NOTIFIER_ENABLED               = "cache.notifier.enabled";
    
    /**
     * Namespace cache refresh interval
     * Data type: int
     */
    public final static String CACHE_REFRESH_INT_NAMESPACE          = "cache.refresh.interval.namespace";
    
    /**
     * Usergroup cache refresh interval
     * Data type: int
     */
    public final static String CACHE_REFRESH_INT_USERGROUP          = "cache.refresh.interval.usergroup";
    
    /**
     * Asset type cache refresh interval
     * Data type: int
     */
    public final static String CACHE_REFRESH_INT_ASSETTYPE          = "cache.refresh.interval.assettype";
    
    
    /**
     * Content type cache refresh interval
     * Data type: int
     */
    public final static String CACHE_REFRESH_INT_CONTENTTYPE        = "cache.refresh.interval.contenttype";
    
    /**
     * Bundle definition cache refresh interval
     * Data type: int
     */
    public final static String CACHE_REFRESH_INT_BUNDLEDEF          = "cache.refresh.interval.bundledef";
    
    /**
     * Application permission cache refresh interval
     * Data type: int
     */
    public final static String CACHE_REFRESH_INT_APPPERM            = "cache.refresh.interval.apppermission";
    
    /**
     * This property indicates whether JMS is enabled to signal any resource
     * cache to invalidate one of its entity instances.
     * Data type: boolean
     */
    public final static String CACHE_RESOURCE_JMS_ENABLED           = "cache.resource.jms.enabled";
    
    /**
     * This property indicates whether there shall be a detailed debug
     * output enabled on the selected resource cache level.
     * Data type: boolean
     */
    public final static String CACHE_RESOURCE_DEBUG_ON              = "cache.resource.debug.on";
    
    /**
     * Resource Cache capacity
     * Data type: int
     */
    public final static String CACHE_RESOURCE_CAPACITY              = "cache.resource.capacity";
     
    
    /**
     * Verisign server host - Verisign property
     * Data type: String
     */
    public final static String VERISIGN_SERVER_HOST                 = "verisign.server.host";
    
    /**
     * Verisign server port - Verisign property
     * Data type: int
     */
    public final static String VERISIGN_SERVER_PORT                 = "verisign.server.port";
    
    /**
     * Verisign vendor  - Verisign property
     * Data type: String
     */
    public final static String VERISIGN_VENDOR                      = "verisign.vendor";
    
    /**
     * Verisign partner  - Verisign property
     * Data type: String
     */
    public final static String VERISIGN_PARTNER                     = "verisign.partner";
    
    /**
     * Verisign username  - Verisign property
     * Data type: String
     */
    public final static String VERISIGN_USERNAME                    = "verisign.username";
    
    /**
     * Verisign password - Verisign property
     * Data type: String
     */
    public final static String VERISIGN_PASSWORD                    = "verisign.password";
    
    /**
     * Verisign timeout - Verisign property
     * Data type: int
     */
    public final static String VERISIGN_TIMEOUT                     = "verisign.timeout";
    
    /**
     * Verisign proxy host - Verisign property
     * Data type: String
     */
    public final static String VERISIGN_PROXY_HOST                  = "verisign.proxy.host";
    
    /**
     * Verisign  proxy port - Verisign property
     * Data type: int
     */
    public final static String VERISIGN_PROXY_PORT                  = "verisign.proxy.port";
    
    /**
     * Verisign proxy username - Verisign property
     * Data type: String
     */
    public final static String VERISIGN_PROXY_USERNAME              = "verisign.proxy.username";
    
    /**
     * Verisign proxy password - Verisign property
     * Data type: String
     */
    public final static String VERISIGN_PROXY_PASSWORD              = "verisign.proxy.password";
    
    /**
     * Verisign certs directory property -- This property indicates the name of the Verisign 
     * certificates directory relative to the openpages installation directory.
     * Data type: String
     */
    public final static String VERISIGN_CERTS_DIR                   = "verisign.certs.dir";
    
    /**
     * Verisign service host
     * Data type: String
     */
    public final static String VERISIGN_SERVICE_HOST                = "verisign.service.host";
    
    /**
     * Verisign service port -- Use this service port if user has configured 
     * proxy settings. Otherwise, one should use the HTTPS (port=443) for Internet access.
     * Data type: int or Integer
     */
    public final static String VERISIGN_SERVICE_PORT                = "verisign.service.port";
    
    /**
     * Verisign service name -- The non-proxy based service name is called "PFProServices", 
     * and the proxy service name is called "PFProServicesXMLPay".
     * Data type: String
     */
    public final static String VERISIGN_SERVICE_NAME                = "verisign.service.name";
    
    //  Tasks
    public static final String TASK_MAIL_ENABLED                    = "task.mail.enabled";
    /**
     * Every task key begins "task.mail.". The two folder keys further down go one level deeper,
     * under "task.mail.repository.folder.".
     */
    public static final String TASK_MAIL_HOST                       = "task.mail.host";
    public static final String TASK_MAIL_STORE_TRANSPORT            = "task.mail.store.transport";
    public static final String TASK_MAIL_STORE_PROTOCOL             = "task.mail.store.protocol";
    public static final String TASK_MAIL_USER                       = "task.mail.user";
    public static final String TASK_MAIL_PASSWORD                   = "task.mail.password";
    public static final String TASK_MAIL_FROM                       = "task.mail.from";
    public static final String TASK_MAIL_POLL_INTERVAL              = "task.mail.poll.interval";
    public static final String TASK_MAIL_FOLDER                     = "task.mail.folder";
    public static final String TASK_MAIL_FOLDER_ROOT                = "task.mail.repository.folder.root";
    public static final String TASK_MAIL_FOLDER_HIDDEN              = "task.mail.repository.folder.hidden";

    //Resource Manager Constants
    public static final String TASK_MAIL_PURGE_ON                   = REGISTRY_ROOT+"/Platform/Repository/Resource/Purging/Enabled";
    /**
     * TASK_MAIL_PURGE_ON, just above, and the four purge keys from here all resolve under
     * "/OpenPages/Platform/Repository/Resource/Purging/", each with its own final segment.
     */
    public static final String PURGE_AUTO_PURGE_TIME                = REGISTRY_ROOT+"/Platform/Repository/Resource/Purging/Time";
    public static final String PURGE_EXPIRY_DAYS                    = REGISTRY_ROOT+"/Platform/Repository/Resource/Purging/Exipry Days";
    /**
     * PURGE_EXPIRY_DAYS and PURGE_DAYS_DELAY name two separate day counts, and this class sets no
     * relation between them.
     */
    public static final String PURGE_DAYS_DELAY                     = REGISTRY_ROOT+"/Platform/Repository/Resource/Purging/Delay Days";
    public static final String PURGE_STORAGE_MAX_ATTEMPTS           = REGISTRY_ROOT+"/Platform/Repository/Resource/Purging/Maximum Attempts";
    
    // default certificate Constants
    public static final String APP_SECURITY                         = REGISTRY_ROOT+"/Platform/Security";
    /**
     * APP_SECURITY feeds the two keys that follow. The chain resolves first to
     * "/OpenPages/Platform/Security/Single Sign On" and then to ".../Single Sign
     * On/Implementations/Current", so changing APP_SECURITY moves both.
     */
    public static final String APP_SECURITY_SINGLE_SIGNON           = APP_SECURITY + "/Single Sign On";
    public static final String APP_SECURITY_SINGLE_SIGNON_CURRENT   = APP_SECURITY_SINGLE_SIGNON+"/Implementations/Current"; 
   
    // Cognos XTS
    /*
     * Cognos server property. The OpenPages server can aim to
     * any specific XTS server.
     */
    public final static String COGNOS_SERVER = "cognos.server";
        
    /*
     * Cognos internal server property. This is the server that the
     * OpenPages report service will aim to, to execute internal OpenPages
     * reports.
     */  
    public final static String COGNOS_INTERNAL_SERVER = "cognos.internal.server";
    
    /*
     * Cognos server property used by the Registry configuration manager.
     */
    public final static String COGNOS_COMPUTATION_SERVER = "cognos.computation.server";
    
    /**
     * The output directory is a dotted key, while the two CSV settings below are literal registry
     * paths under "/OpenPages/Platform/Reporting/Report Output/CSV/".
     */
    public final static String COGNOS_REPORT_OUTPUT_DIR = "cognos.report.output.dir";
    
    public final static String COGNOS_CSV_REPORT_OUTPUT_CHARSET = "/OpenPages/Platform/Reporting/Report Output/CSV/Character Set";
    public final static String COGNOS_CSV_REPORT_OUTPUT_FIELD_DELIMITER = "/OpenPages/Platform/Reporting/Report Output/CSV/Field Delimiter";
    
    
    /**
     * The four crystal keys share the prefix "crystal.report.". The user name and password keys
     * add a further "user." segment.
     */
    public static final String CRYSTAL_REPORT_SERVER                = "crystal.report.servername";
    public static final String CRYSTAL_REPORT_USER                  = "crystal.report.user.name";
    public static final String CRYSTAL_REPORT_PASS                  = "crystal.report.user.pass";
    public static final String CRYSTAL_REPORT_AUTHTYPE              = "crystal.report.authtype";
    
    /*
     * Maximum number of rows to fetch from the Audit table.
     */
    public static final String AUDIT_FETCH_MAX_ROWS = "audittrail.fetch.max.rows";
    
    /*
     * Service exception handler class
     */
    public static final String SERVICE_EX_HANDLER = "service.exception.handler";
    
    /*
     * Password policy keys
     */
    public static final String POLICY_ENABLE                         = REGISTRY_ROOT+"/Platform/Security/Password/Policy/Enabled";
    /**
     * KEY_MIN_LENGTH and KEY_MAX_LENGTH name two bounds whose order this class does not enforce.
     * Both sit directly under ".../Password/Policy/".
     */
    public static final String KEY_MIN_LENGTH                        = REGISTRY_ROOT+"/Platform/Security/Password/Policy/Minimum Length";
    public static final String KEY_MAX_LENGTH                        = REGISTRY_ROOT+"/Platform/Security/Password/Policy/Maximum Length";
    /**
     * KEY_STRONG points at ".../Strong Policies/Enabled", and the four character-group keys below
     * share that same "Strong Policies" folder. They differ only in the trailing digit, 1 to 4.
     */
    public static final String KEY_STRONG                            = REGISTRY_ROOT+"/Platform/Security/Password/Policy/Strong Policies/Enabled";
    public static final String NOTIFY_BEFORE_DAYS                    = REGISTRY_ROOT+"/Platform/Security/Password/Policy/Notify Before Days";
    public static final String PASSWORD_POLICY_GROUP1          		 = REGISTRY_ROOT+"/Platform/Security/Password/Policy/Strong Policies/Character Group 1";
    public static final String PASSWORD_POLICY_GROUP2                = REGISTRY_ROOT+"/Platform/Security/Password/Policy/Strong Policies/Character Group 2";
    public static final String PASSWORD_POLICY_GROUP3                = REGISTRY_ROOT+"/Platform/Security/Password/Policy/Strong Policies/Character Group 3";
    public static final String PASSWORD_POLICY_GROUP4                = REGISTRY_ROOT+"/Platform/Security/Password/Policy/Strong Policies/Character Group 4";

    /**
     * These two audit keys are declared without final, so they are not compile-time constants.
     * Callers read the field at run time rather than having the text copied in, and the joined
     * value is computed when the class initialises.
     */
    public static String SECURITY_AUDIT_INTERNAL_EVENTS              = REGISTRY_ROOT+"/Platform/Security/Audit Internal Events";
    public static String SECURITY_AUDIT_MANAGEMENT_EVENTS            = REGISTRY_ROOT+"/Platform/Security/Audit Management Events"; 
    
    /**
     * The four user-locking keys are also non-final. They are spelled as literals starting with
     * "/OpenPages" rather than joined from REGISTRY_ROOT, all under ".../Security/User Locking/".
     */
    public static String USER_LOCK_TIMEOUT                            = "/OpenPages/Platform/Security/User Locking/Timeout";
    public static String USER_FAIL_ATTEMPTS                           = "/OpenPages/Platform/Security/User Locking/Maximum Allowed Attempts";
    public static String USER_ATTEMPT_TIMEFRAME                       = "/OpenPages/Platform/Security/User Locking/Unsuccessful Login Window";  
    public static String SECURITY_USER_LOCKING                        = "/OpenPages/Platform/Security/User Locking/Enabled";
    
    // Root group key
    public static final String ROOT_GROUP_KEY = "/OpenPages/Platform/Security/Reserved Actor Names/Root Group";
    
    /*
     * Configuration properties that give the names of registry key entries that control whether
     * there is in use information for an entity.
     */
    public static final String BUNDLE_DEF_BUNDLE_INUSE_ALLOWED_PROP			= "bundle.def.bundle.inuse.allowed.properties";
    /**
     * The four names follow the pattern "bundle.def.<entity>.inuse.allowed.properties", where the
     * entity is bundle, property, enumtype or enumval.
     */
    public static final String BUNDLE_DEF_PROP_INUSE_ALLOWED_PROP			= "bundle.def.property.inuse.allowed.properties";
    public static final String BUNDLE_DEF_ENUM_TYPE_INUSE_ALLOWED_PROP		= "bundle.def.enumtype.inuse.allowed.properties";
    public static final String BUNDLE_DEF_ENUM_VAL_INUSE_ALLOWED_PROP		= "bundle.def.enumval.inuse.allowed.properties";
    
    public static final String I18N_AUDITING_ENABLED_KEY                    = REGISTRY_ROOT+"/Platform/Globalization/Auditing Enabled";
    /**
     * The spaces around + have no effect on the text; this resolves to
     * "/OpenPages/Platform/Globalization/Default Locale".
     */
    public static final String I18N_DEFAULT_LOCALE_KEY                      = REGISTRY_ROOT + "/Platform/Globalization/Default Locale";   
    /**
     * This names "/OpenPages/Platform/System Administration" with no trailing slash, unlike the
     * slash-ended roots further down, so anything appended to it needs its own leading slash.
     */
    public static final String SYSTEM_ADMINISTRATION_KEY                    = REGISTRY_ROOT + "/Platform/System Administration";
   
    /**
     * The two reporting-schema keys share "/OpenPages/Platform/Reporting Schema/", which ends in
     * "Enabled" or "Populate Past Periods".
     */
    public static final String RPS_ENABLED_KEY = REGISTRY_ROOT + "/Platform/Reporting Schema/Enabled";
    public static final String RPS_POP_PAST_PERIODS_KEY = REGISTRY_ROOT + "/Platform/Reporting Schema/Populate Past Periods";
    
    public static final String APP_SERVER_GUEST_PASSWORD_KEY = REGISTRY_ROOT+"/Platform/Application Server Guest Password";
    /**
     * The thread dump interval key carries no unit in either its Java name or its path.
     */
    public static final String APP_SERVER_THREAD_DUMP_INTERVAL_KEY = REGISTRY_ROOT+"/Platform/Thread Dump Interval";
    
    /**
     * The user-name keys live under "/OpenPages/Common/Security/User Name/", in the Common branch
     * rather than the Platform branch that most keys in this class use.
     */
    public static final String RESERVED_USER_NAMES                          = REGISTRY_ROOT + "/Common/Security/User Name/Reserved";
    public static final String USERNAME_EXTENDED_MULTI_BYTE_ALLOWED        = REGISTRY_ROOT + "/Common/Security/User Name/Allow Extended and Multibyte Characters";
    public static final String USERNAME_ILLEGAL_CHARACTERS                  = REGISTRY_ROOT + "/Common/Security/User Name/Illegal Characters";
    /**
     * This resolves to "/OpenPages/Common/Illegal Characters/File Name/Illegal Characters", with
     * "Illegal Characters" appearing both as a folder and as the final entry.
     */
    public static final String FILENAME_ILLEGAL_CHARACTERS                  = REGISTRY_ROOT + "/Common/Illegal Characters/File Name/Illegal Characters";
    
    //  Key constants for Processes
    public static final String PROCESS_FINALIZE_LABEL_FOLDER             = REGISTRY_ROOT + "/Platform/Processes/Finalize Reporting Period";
    /**
     * The process folders each sit directly under "/OpenPages/Platform/Processes/", for example
     * ".../Processes/Drop Reporting Period".
     */
    public static final String PROCESS_DROP_LABEL_FOLDER                 = REGISTRY_ROOT + "/Platform/Processes/Drop Reporting Period";
    public static final String PROCESS_REAPPLY_FINALIZE_RESOURCES_FOLDER = REGISTRY_ROOT + "/Platform/Processes/Re-apply or Finalize Objects";
    public static final String PROCESS_START_WORKFLOW_JOB                = REGISTRY_ROOT + "/Platform/Processes/Start Workflow Job";
    /**
     * PROCESS_RUN_IN_BACKGROUND and PROCESS_TX_TIMEOUT are bare entry names with no slash, so on
     * their own they do not form a path under REGISTRY_ROOT.
     */
    public static final String PROCESS_RUN_IN_BACKGROUND                 = "Run in background";
    public static final String PROCESS_TX_TIMEOUT                        = "Transaction Timeout";

    /**
     * These two are non-final like the audit keys. The seconds unit appears only in the field
     * name; the key itself ends in "Attempt Interval".
     */
    public static String MODIFY_GROUP_MEMBER_RETRY_ATTEMPTS = REGISTRY_ROOT+"/Platform/Security/Group Membership/Maximum Attempts";
    public static String MODIFY_GROUP_MEMBER_TIMOUT_SECONDS  = REGISTRY_ROOT+"/Platform/Security/Group Membership/Attempt Interval";
    
    /**
     * Both validation keys sit under "/OpenPages/Common/" and differ only in "Validate Settings"
     * versus "Validate User Preferences".
     */
    public static final String VALIDATE_REGISTRY                   = REGISTRY_ROOT+"/Common/Validate Settings";
    public static final String VALIDATE_USER_PREFERENCES            = REGISTRY_ROOT+"/Common/Validate User Preferences";

    /**
     * The legacy label sits under ".../Reporting/Framework/Generation/", while the current label
     * sits under the model folder "OPENPAGES_FRAMEWORK_V6" of ".../Reporting Framework
     * V6/Models/".
     */
    public static final String REPORTS_LEGACY_PACKAGE_LABEL       = "/OpenPages/Platform/Reporting/Framework/Generation/Package Label";
    public static final String REPORTS_PACKAGE_LABEL              = "/OpenPages/Platform/Reporting Framework V6/Models/OPENPAGES_FRAMEWORK_V6/Package Label";
    
    /**
     * Both legacy-framework keys are literal paths under ".../Reporting Framework
     * V6/Configuration/Legacy/".
     */
    public static final String REGISTRY_ENABLE_OLD_FRAMEWORK               = "/OpenPages/Platform/Reporting Framework V6/Configuration/Legacy/Enable Legacy Framework";
    public static final String REGISTRY_COMPUTED_FIELD_OBJECT_TYPES        = "/OpenPages/Platform/Reporting Framework V6/Configuration/Legacy/Object Types Using New Framework For Computed Fields";
    /**
     * Computation Handler Pool Settings
     */
    public static final String HANDLER_POOL_MAX_ACTIVE               = "/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Maximum Active";
    /**
     * Every pool key repeats the full literal folder ".../Computed Fields/Computation Handler Pool
     * Settings/", because no root constant for it is defined.
     */
    public static final String HANDLER_POOL_MAX_IDLE                 = "/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Maximum Idle";
    public static final String HANDLER_POOL_MAX_WAIT_TIME            = "/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Maximum Wait Time";
    public static final String HANDLER_POOL_MIN_IDLE_EVICTION_TIME   = "/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Minimum Idle Eviction Time";
    public static final String HANDLER_POOL_TEST_ON_BORROW           = "/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Test On Borrow";
    public static final String HANDLER_POOL_TEST_ON_RETURN           = "/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Test On Return";
    public static final String HANDLER_POOL_TEST_WHILE_IDLE          = "/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Test While Idle";
    public static final String HANDLER_POOL_WHEN_EXHAUSTED_ACTION    = "/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/When Exhausted Action";
    
    /**
     * Written as a literal, this stays equal to REGISTRY_USER_PREFERENCES only while REGISTRY_ROOT
     * remains "/OpenPages".
     */
    public static final String USER_PREFERENCES_ROOT_PATH = "/OpenPages/User Preferences";
    
    // Important keys in the data set
    public static final String SECURITY_MODEL               = "/OpenPages/Common/Security/Model";
    /**
     * These keys are literal paths under "/OpenPages/Common/", apart from the keystore entries
     * that follow.
     */
    public static final String SELF_CONTAINED_OBJECT_TYPES  = "/OpenPages/Common/Self Contained Object Types";
    public static final String DISABLE_ROLE_GROUPS          = "/OpenPages/Common/Security/Role Templates/Disable Role Groups";
    public static final String OPTIMISTIC_CONCURRENCY_ENABLED = "/OpenPages/Common/Optimistic Concurrency Enabled";
    
    // Key store related keys
    public static final String SECURITY_KEYSTORE     = "/OpenPages/Common/Security/KeyStore";
    /**
     * SECURITY_KEYSTORE is a full path, but the names from here down to SECURITY_KEYSTORE_ENABLED
     * are bare segments. Their exact casing, as in "KeyPairAlias" and "ivSalt", is part of each
     * name.
     */
    public static final String SECURITY_KEYSTORE_CURRENT    = "Current";
    /**
     * "Current" and "Previous" are distinct segment names, so a keystore entry can be addressed
     * under either one.
     */
    public static final String SECURITY_KEYSTORE_PREVIOUS   = "Previous";
    public static final String SECURITY_KEYSTORE_NAME       = "Name";
    public static final String SECURITY_KEYSTORE_DESC       = "Description";
    public static final String SECURITY_KEYSTORE_KEYPAIRALIAS     = "KeyPairAlias";
    public static final String SECURITY_KEYSTORE_LOCATION         = "Location";
    public static final String SECURITY_KEYSTORE_PASSWORD         = "Password";
    public static final String SECURITY_KEYSTORE_STATUS           = "Status";
    public static final String SECURITY_KEYSTORE_ALGORITHM        = "Algorithm";
    public static final String SECURITY_KEYSTORE_IVSALT           = "ivSalt";
    public static final String SECURITY_KEYSTORE_ENABLED          = "Enabled";
    
    //Jsv Job Types
    public static final int JOB_TYPE_ENCRYPT_DECRYPT = 1;
    /**
     * The job-type codes are the ints 1 to 4, with no zero. A new type needs an unused number,
     * because two types that share a code could not be told apart by value.
     */
    public static final int JOB_TYPE_KEY_ENABLED = 2;
    public static final int JOB_TYPE_KEY_DISABLED = 3;
    public static final int JOB_TYPE_KEY_CHANGED = 4;
    
    /**
     * Process Engines
     */
    public static final String PROCESS_ENGINE_ROOT_PATH = REGISTRY_ROOT+"/Platform/Processes/Engines";
    /**
     * PROCESS_ENGINE_ROOT_PATH has no trailing slash, and the three names after it are bare
     * segments. "Start Workflow Job" is the same text as the last segment of
     * PROCESS_START_WORKFLOW_JOB.
     */
    public static final String PROCESS_ENGINE_START_WORKFLOW_JOB = "Start Workflow Job";
    public static final String PROCESS_ENGINE_NUMBER_OF_WORKER_THREADS = "Number Of Worker Threads";
    public static final String PROCESS_ENGINE_WORKER_THREAD_WAIT_TIME = "Worker Thread Wait Time";
    
    /**
     * Required field Validation
     */
    public static final String REGISTRY_KEY_DRAFT_ROOT_PATH = "/OpenPages/Applications/Common/Configuration/Required Field Validation/";
    /**
     * REGISTRY_KEY_DRAFT_ROOT_PATH ends with a slash, so the suffix is joined without one. This
     * key therefore becomes "/OpenPages/Applications/Common/Configuration/Required Field
     * Validation/Draft Status Field".
     */
    public static final String REGISTRY_KEY_DRAFT_PROPERTY_PATH = REGISTRY_KEY_DRAFT_ROOT_PATH + "Draft Status Field";
    public static final String REGISTRY_KEY_DRAFT_VALUE_PATH = REGISTRY_KEY_DRAFT_ROOT_PATH + "Draft Status Value";
    
    /**
     * REGISTRY_APPLICATION_ROOT ends with a slash. The two lock keys below append directly to it,
     * and REGISTRY_KEY_LOCK_CHILD_TYPES itself ends with a slash as well.
     */
    public static final String REGISTRY_APPLICATION_ROOT = "/OpenPages/Applications/GRCM/";

    /**
     * Key used to hold the object types that when objects of that type transition from edit 
     * to read state, an automatic lock is placed on the object and its locked children.
     */
    public static final String REGISTRY_KEY_LOCK_OBJECT_TYPES = REGISTRY_APPLICATION_ROOT + "Lock Object Types";
    
    /**
     * Key used to hold the object types that should be automatically locked whenever their parent
     * objects are locked.
     */
    public static final String REGISTRY_KEY_LOCK_CHILD_TYPES = REGISTRY_APPLICATION_ROOT + "Locked Objects/Lock Child Types/";
    
    /**
     * This has the same text as REGISTRY_KEY_ROOT_PATH further down. Both are constants, so they
     * are the same interned string, but each can be changed independently.
     */
    public static final String REGISTRY_APP_COMMON_KEY_ROOT_PATH = "/OpenPages/Applications/Common/";

    /**
     * Object Reset Keys
     */
    public static final String SCOR_CONTINUE_ON_ERROR_KEY = REGISTRY_APP_COMMON_KEY_ROOT_PATH + "Object Reset/Continue On Error";
    /**
     * SCOR_CONTINUE_ON_ERROR_KEY, above, resolves to "/OpenPages/Applications/Common/Object
     * Reset/Continue On Error". This key and the two after it share the "Object Reset/" segment.
     */
    public static final String SCOR_ACL_CHECK_KEY = REGISTRY_APP_COMMON_KEY_ROOT_PATH + "Object Reset/Check ACL";
	public static final String SCOR_IGNORE_LOCKS_KEY = REGISTRY_APP_COMMON_KEY_ROOT_PATH + "Object Reset/Ignore Locks";
	public static final String SCOR_LOGGING_LEVEL = REGISTRY_APP_COMMON_KEY_ROOT_PATH + "Object Reset/Logging Level";

    /**
     * Cognos Computation Settings
     */
    public static final String COGNOS_COMPUTATION_HANDLER_SETTINGS_ROOT_PATH = "/OpenPages/Platform/Repository/Computed Fields/Cognos Computation Handler Settings/";
    /**
     * The threshold keys repeat the literal folder rather than building on
     * COGNOS_COMPUTATION_HANDLER_SETTINGS_ROOT_PATH. They equal root + "Primary Wait Threshold"
     * and so on today, but would not follow a change to the root.
     */
    public static final String COGNOS_COMPUTATION_HANDLER_PRIMARY_WAIT_THRESHOLD = "/OpenPages/Platform/Repository/Computed Fields/Cognos Computation Handler Settings/Primary Wait Threshold";
    public static final String COGNOS_COMPUTATION_HANDLER_SECONDARY_WAIT_THRESHOLD = "/OpenPages/Platform/Repository/Computed Fields/Cognos Computation Handler Settings/Secondary Wait Threshold";
    public static final String COGNOS_COMPUTATION_HANDLER_COGNOS_SESSION_TIMEOUT = "/OpenPages/Platform/Repository/Computed Fields/Cognos Computation Handler Settings/Validate Cognos Session Interval";
    /**
     * The Java name says port cache, while the entry in the same folder is named "Cognos Cache
     * Size".
     */
    public static final String COGNOS_PORT_CACHE_MAXSIZE = "/OpenPages/Platform/Repository/Computed Fields/Cognos Computation Handler Settings/Cognos Cache Size";
    
    /**
     * Mash-up Service Settings
     */
    public static final String MASHUP_SERVICE_COMPUTATION_HANDLER_SETTINGS_ROOT_PATH = "/OpenPages/Platform/Repository/Computed Fields/Mashup Service Computation Handler Settings/";
    /**
     * This follows the same pattern as the Cognos keys: a full literal that matches
     * MASHUP_SERVICE_COMPUTATION_HANDLER_SETTINGS_ROOT_PATH + "Use Prompt Description" without
     * referring to it.
     */
    public static final String MASHUP_SERVICE_USE_PROMPT_DESCRIPTION = "/OpenPages/Platform/Repository/Computed Fields/Mashup Service Computation Handler Settings/Use Prompt Description";

    //default transaction timeout
    public static final String REGISTRY_KEY_DEFAULT_TRANSACTION_TIMEOUT = "/OpenPages/Applications/Common/Default Transaction Timeout";
    /**
     * This sits in the same ".../Reporting/Framework/Generation/" folder as
     * REPORTS_LEGACY_PACKAGE_LABEL, ending in "Minimal Query Subjects".
     */
    public static final String REGISTRY_KEY_OPTIMIZIED_FRAMEWORK = "/OpenPages/Platform/Reporting/Framework/Generation/Minimal Query Subjects";
    
    //String greater than this number will be handle as large text
    public static final String REGISTRY_KEY_LONG_STRING_LENGTH_LARGE = "/OpenPages/Platform/Repository/Resource/Large Text/Maximum Size";
    
    /**
     * Controls the triggers on version rows in the database.
     */
    public static final String DISABLE_ALL_TRIGGERS = "/OpenPages/Applications/GRCM/Disable Triggers";
    
    // Ends with a slash; the distinct part of the key is appended to it
    public static final String REGISTRY_KEY_ROOT_PATH = "/OpenPages/Applications/Common/";
    
    // Email related keys
    public static final String REGISTRY_KEY_EMAIL_SERVER       = REGISTRY_KEY_ROOT_PATH +"Email/Mail Server";
    /**
     * REGISTRY_KEY_EMAIL_SERVER, above, becomes "/OpenPages/Applications/Common/Email/Mail
     * Server". The two From keys, by contrast, are full literals under
     * "/OpenPages/Solutions/ORM/Email/", a different branch.
     */
    public static final String REGISTRY_EMAIL_FROM_NAME        = "/OpenPages/Solutions/ORM/Email/From Name";
    public static final String REGISTRY_EMAIL_FROM_NAME_ADDRESS        = "/OpenPages/Solutions/ORM/Email/From Email";
    /**
     * The SMTP user name and password, like the SOCKS, security-type and port keys below, append
     * "Email/..." to REGISTRY_KEY_ROOT_PATH without a leading slash.
     */
    public static final String REGISTRY_KEY_SMTP_USER_NAME     = REGISTRY_KEY_ROOT_PATH +"Email/SMTP User Name";    
    public static final String REGISTRY_KEY_SMTP_PASSWORD      = REGISTRY_KEY_ROOT_PATH +"Email/SMTP Password";
    
    // The IP address of the SOCKS proxy
    public static final String REGISTRY_KEY_SOCKS_PROXY_IP     = REGISTRY_KEY_ROOT_PATH +"Email/SOCKS Proxy Private IP Address";    
    
    // Key to the SMTP security type value. 
    // 0 - No Security, 1 – SMTPS,  2–TLS/SSL
    public static final String REGISTRY_KEY_SMTP_SECURITY_TYPE = REGISTRY_KEY_ROOT_PATH +"Email/SMTP Security Type";
    
    // This is the port used to connect to the SMTP server
    public static final String REGISTRY_KEY_SMTP_PORT          = REGISTRY_KEY_ROOT_PATH +"Email/SMTP Port";
}

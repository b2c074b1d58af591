/*
 * Describes one database operation, named by one of the string constants, together with its input,
 * which is either a ready PersistentObject or the simple name of a store class plus a raw
 * parameter map. serializeProps turns that input into the final parameter map. It asks the object
 * directly, or it reflectively calls the static translateProps(HashMap) of the named class. It
 * then adds the vendor-modified flag in two forms and, when a token is present, the executing
 * user's id, name, remote address and host. The fromObject flag, set only by the constructor used,
 * decides which input path is taken, and cloneObject copies the task with its own parameter map.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * An object representation of a task to perform an operation on a
 *  PersistentObject.
 */


public class PersistentObjectTask implements DBTask
{
    @SuppressWarnings("unused")
    private static final long serialVersionUID = 2043667248087653062L;
    /**
     * Operation names meant for the name argument of the constructors; getTaskName returns the
     * chosen one unchanged, and this class never interprets it.
     */
    public static final  String ADD_RESOURCE_ACL          = "addResourceAcl";
    public static final  String MODIFY_RESOURCE_ACL       = "modifyResourceAcl";
    public static final  String REMOVE_RESOURCE_ACL       = "deleteResourceAcl";
    
    public static final  String ADD_USER                  = "addUser";
    public static final  String ADD_GROUP                 = "addGroup";
    public static final  String CHANGE_PASSWORD           = "changePassword";
    public static final  String MODIFY_PWD_ATTRIBUTES     = "modifyPasswordAttributes";
    public static final  String MODIFY_USER_ATTRIBUTES    = "modifyUserAttributes";
    public static final  String MODIFY_GROUP_ATTRIBUTES   = "modifyGroupAttributes";
    public static final  String ENABLE_ACTOR              = "enableActor";
    public static final  String DISABLE_ACTOR             = "disableActor";
    public static final  String DELETE_ACTOR              = "deleteActor";
    public static final  String ADD_GROUP_MEMBERHSIP      = "addGroupMembership";
    public static final  String REMOVE_GROUP_MEMBERHSIP   = "removeGroupMembership";
    public static final  String LOCK_USER                 = "lockUser";
    public static final  String UNLOCK_USER               = "unlockUser";
    public static final  String ADD_ASSET_TYPE            = "addAssetType";
    public static final  String MODIFY_ASSET_TYPE         = "modifyAssetType";
    public static final  String DISABLE_ASSET_TYPE        = "disableAssetType";
    public static final  String ADD_BUNDLE_DEF            = "addBundleDef";
    public static final  String MODIFY_BUNDLE_DEF         = "modifyBundleDef";
    public static final  String DELETE_BUNDLE_DEF         = "deleteBundleDef";
    public static final  String ADD_BUNDLE_ASSET_TYPE     = "addBundleToAssetType";
    public static final  String REMOVE_BUNDLE_ASSET_TYPE  = "removeBundleFromAssetType";
    public static final  String ADD_PROPERTY_DEF          = "addPropertyDef";
    public static final  String MODIFY_PROPERTY_DEF       = "modifyPropertyDef";
    public static final  String DELETE_PROPERTY_DEF       = "deletePropertyDef";
    public static final  String ADD_ENUM_TYPE             = "addEnumType";
    public static final  String ADD_ENUM_VAL              = "addEnumVal";
    public static final  String MODIFY_ENUM_VAL           = "modifyEnumVal";
    public static final  String DELETE_ENUM_VAL           = "deleteEnumVal";

    public static final  String APPLY_ENC_TO_PROP         = "applyEncryptionToProperty";
    public static final  String ENCRYPT_PROP_VALUE        = "encryptPropertyValue";

    public static final  String ADD_SET                   = "addSet";
    public static final  String MODIFY_SET                = "modifySet";
    public static final  String DELETE_SET                = "deleteSet";

    public static final  String ADD_HIERARCHY_TYPE        = "addHierarchyType";
    public static final  String ADD_HIERARCHY_RULE        = "addHierarchyRule";
    public static final  String MODIFY_HIERARCHY_RULE     = "modifyHierarchyRule";
    
    public static final  String CREATE_PROCESS            = "createProcess";
    public static final  String UPDATE_PROCESS            = "updateProcess";
    public static final  String UPDATE_PROCESS_NO_LOG     = "updateProcessNoLog";
    public static final  String SET_PROCESSES_TO_COMPLETED= "setProcessesToCompleted";

    public static final  String ADD_CURRENCY_CODE         = "addCurrencyCode";
    public static final  String MODIFY_CURRENCY_CODE      = "modifyCurrencyCode";
    public static final  String DISABLE_CURRENCY_CODE     = "disableCurrencyCode";
    public static final  String ENABLE_CURRENCY_CODE      = "enableCurrencyCode";
    public static final  String SET_EXCHANGE_RATE         = "setExchangeRate";
    public static final  String SET_BASE_CURRENCY         = "setBaseCurrency";
    
    public static final  String ADD_COMPUTATION_ATTR_VALUE     = "addComputationAttributeValue";
    public static final  String MODIFY_COMPUTATION_ATTR_VALUE  = "modifyComputationAttributeValue";
    public static final  String DELETE_COMPUTATION_ATTR_VALUE  = "deleteComputationAttributeValue";
    
    public static final  String DELETE_OBJECT_PROFILE = "deleteObjectProfile";
    public static final  String DISABLE_OBJECT_PROFILE = "disableObjectProfile";
    public static final  String ENABLE_OBJECT_PROFILE = "enableObjectProfile";
    
    public static final  String DELETE_OBJECT_PROFILE_VIEW = "deleteView";
    public static final  String MAKE_OBJECT_PROFILE_VIEW_DEFAULT = "makeViewDefault";
    
    public static final  String DELETE_OBJECT_PROFILE_SECTION = "deleteSection";
    
    public static final  String ASSOC_QUERY_DEFINITION_PROFILEVIEW = "associateQueryDefintionToProfileView";
    public static final  String DISASSOC_QUERY_DEFINITION_PROFILEVIEW = "disassociateQueryDefintionFromProfileView";
    
    public static final  String NEW_ARCHIVE_SESSION = "newArchiveSession";
    public static final  String NEW_RESTORE_SESSION = "newRestoreSession";
    
    public static final  String ADD_LABEL_SCOPE     = "addLabelScope";
    
    public static final  String TERMINATE_SESSION   = "terminateSession";
    
    public static final  String ARCHIVE_VERSION     = "archiveVersion";
    public static final  String RESTORE_VERSION     = "restoreVersion";
    
    public static final  String DELETE_DEPENDENCY  = "deleteDependency";
    public static final  String DELETE_CONTROLLER  = "deleteController";
    public static final  String DELETE_DEPENDENCY_ASSOCIATION  = "deleteDependencyAssociation";
    public static final  String ASSERT_CIRCULAR_DEPENDENCIES  = "assertCircularDependencies";
    
    public static final  String ASSOCIATE_RESOURCE_TO_PROFILE  = "associateResourceToProfile";
    public static final  String DISASSOCIATE_RESOURCE_FROM_PROFILE  = "disassociateResourceFromProfile";

    public static final  String ADD_ROLE_TEMPLATE          = "addRoleTemplate";
    public static final  String ADD_ROLE_TEMPLATE_ACL      = "addRoleTemplateAcl";
    public static final  String ADD_ROLE_TEMPLATE_PERMISSION  = "addRoleTemplatePermission";
    public static final  String ENABLE_ROLE_TEMPLATE        = "enableRoleTemplate";
    public static final  String DISABLE_ROLE_TEMPLATE       = "disableRoleTemplate";
    public static final  String LOCK_ROLE_TEMPLATE          = "lockRoleTemplate";
    public static final  String UN_LOCK_ROLE_TEMPLATE       = "unlockRoleTemplate";
    public static final  String DELETE_ROLE_TEMPLATE        = "deleteRoleTemplate";
    public static final  String MODIFY_ROLE_TEMPLATE        = "modifyRoleTemplate";
    public static final  String MODIFY_ROLE_TEMPLATE_ACL    = "modifyRoleTemplateAcl";
    public static final  String DELETE_ROLE_TEMPLATE_ACL    = "deleteRoleTemplateAcl";
    public static final  String DELETE_ROLE_TEMPLATE_PERMISSION= "deleteRoleTemplatePermission";
    public static final  String ASSIGN_ROLES                = "assignRoles";
    public static final  String UNASSIGN_ROLES_BY_ID        = "unassignRolesById";
    public static final  String REVOKE_ROLES                = "revokeRoles";
    public static final  String ASSIGNMENT_TARGETS_QUERY    = "getAssignmentTargetsQuery";
    public static final  String ADD_ACTOR_ACL               = "addActorAcl";
    public static final  String MODIFY_ACTOR_ACL            = "modifyActorAcl";
    public static final  String DROP_ACTOR_ACL              = "dropActorAcl";
    
    public static final  String GET_OLDEST_PROCESS = "getOldestProcess";
    public static final  String INCREMENT_HIER_WF_JOB_COUNT  = "incrementHierWfJobCount";
    
    // Package of the persistent object classes, prefixed to poName
    private static final String                PO_PACKAGE = "com.prilaro.aurora.service.persistence.store.";
    
    /**
     * One of the operation-name constants; it never affects how serializeProps builds its map.
     */
    private String                             taskName;
    private AuroraAccessToken                  token;
    /**
     * Simple class name appended to PO_PACKAGE; it is read only when fromObject is false.
     */
    private String                             poName;
    /**
     * Raw input handed to translateProps; the task keeps the caller's map rather than copying it,
     * so later changes by the caller show up in serializeProps.
     */
    private HashMap                            params;
    /**
     * The initial true is always overwritten, because every constructor passes its own value
     * through the private constructor.
     */
    private boolean                            isModifiedByVendor = true;
    /**
     * Set only by the PersistentObject constructor; it stays null on the class-name path.
     */
    private PersistentObject                   poObject;
    /**
     * Chooses the input source in serializeProps; only the PersistentObject constructor sets it to
     * true.
     */
    private boolean                            fromObject = false;
 
    public static final  String ADD_MODULE          = "addModule";
    public static final  String MODIFY_MODULE       = "modifyModule";
    public static final  String UNINSTALL_MODULE    = "uninstallModule";
    public static final  String INSTALL_MODULE      = "installModule";

    public static final  String ADD_RPS_COLUMN_DEF          = "addRPSColumnDef";
    public static final  String DROP_RPS_COLUMN_DEF         = "dropRPSColumnDef";

    public static final  String INSERT_LARGE_TEXT_VALUE     = "insertLargeText";

    /**
     * Both keys carry the same vendor flag, one as a Y/N string and one as the integer form from
     * TypeConverter.booleanToInteger.
     */
    private static final  String VENDOR_MODIFIED_YN              = "isModifiedByVendorYN";
    private static final  String VENDOR_MODIFIED_10  = "isModifiedByVendor10";

    /**
     * Keys for the executing user's details; serializeProps adds them only when the token is
     * non-null.
     */
    private static final String USER_ID =  "executingUserId";
    private static final String USER_NAME =  "executingUserName";
    private static final String REMOTE_ADDRESS =  "executingRemoteAddress";
    private static final String REMOTE_HOST = "executingRemoteHost";
    
    public static final  String ADD_SUBRESOURCE_ATTACHMENT         = "addSubResourceAttachment";
    public static final  String REMOVE_SUBRESOURCE_ATTACHMENT      = "removeSubResourceAttachment";
    
    /**
     * Shared by all public constructors to set the fields common to both input paths; it leaves
     * poName, params and poObject unset.
     */
    private PersistentObjectTask(String name, AuroraAccessToken token, boolean isVendorModified)
    {
        this.taskName = name;
        this.token = token;
        this.isModifiedByVendor = isVendorModified;
    }
    
    /**
     * Defaults the vendor flag to false, so tasks built this way write the false form of both flag
     * keys.
     */
    public PersistentObjectTask(String name, AuroraAccessToken token, String poName, HashMap params)
    {
        this(name, token, poName, params, false);
    }
    
    public PersistentObjectTask(String name, AuroraAccessToken token, String poName, HashMap params, boolean isVendorModified)
    {
        this(name, token, isVendorModified);
        this.poName = poName;
        this.params = params;
        
        fromObject = false;
    }
    
    /**
     * poObject must be non-null, because serializeProps calls poObject.serializeProps() without a
     * check whenever fromObject is true.
     */
    public PersistentObjectTask(String name, AuroraAccessToken token, PersistentObject poObject, boolean isModifiedByVendor)
    {
        this(name, token, isModifiedByVendor);
        this.poObject = poObject;
        
        fromObject = true;
    }

    public String getTaskName()
    {
        return taskName;
    }

    /**
     * The result always holds the two vendor-flag keys on top of whatever the chosen input path
     * produced, and it holds the four user keys only when a token was given.
     */
    public HashMap serializeProps()
    {
        // This empty map is replaced on both branches, so it is never what gets returned.
        HashMap destParams = new HashMap();

        if ( fromObject )
        {
            // The flags below are put straight into the map the object returns.
            destParams = poObject.serializeProps();
        }
        else
        {
            try
            {
                // For a poName of "X" this loads com.prilaro.aurora.service.persistence.store.X; a
                // null poName yields a name ending in "null", and loading that fails in the catch
                // below.
                Class   objClass    = MiscUtil.loadClass(getClass(), PO_PACKAGE + poName);
                Object  paramList[] = {params};

                // The store class needs a public translateProps whose only parameter is exactly
                // java.util.HashMap, because getMethod matches the parameter types exactly.
                Method  method = objClass.getMethod("translateProps",
                                                    MiscUtil.loadClass(getClass(), "java.util.HashMap"));
                // The null target works only because translateProps is called as a static method;
                // a return value that is not a HashMap fails the cast and is handled by the catch.
                destParams = (HashMap) method.invoke(null, paramList);
            }
            catch (Exception e)
            {
                LoggerFactory.getLogger().error("ERROR!", e);
                throw new RuntimeException(e);
            }
        }

        // These puts come after translation, so they overwrite any entries of the same name that
        // translateProps or the object produced.
        destParams.put(VENDOR_MODIFIED_YN, TypeConverter.booleanToYNString(isModifiedByVendor));
        destParams.put(VENDOR_MODIFIED_10, TypeConverter
                .booleanToInteger(isModifiedByVendor));

        // Tasks built without a token carry no executing-user keys at all, rather than null
        // values.
        if (token != null)
        {
            destParams.put(USER_ID, TypeConverter.idToBigDecimal(token.getActorId()));
            destParams.put(USER_NAME, token.getName());
            destParams.put(REMOTE_ADDRESS, token.getRemoteAddress());
            destParams.put(REMOTE_HOST, token.getRemoteHost());
        }
        
        return destParams;
    }
    
    /**
     * @see DBTask#cloneObject()
     */
    public DBTask cloneObject()
    {
        // super.clone() copies every field, so the clone shares token and poObject with this task;
        // only params is given a separate map.
        try
        {
            PersistentObjectTask clone = (PersistentObjectTask)super.clone();
            // HashMap.clone makes a shallow copy, so adding or removing entries on the clone
            // leaves the original untouched, though both still share the same value objects.
            clone.params               = params == null ? null : (HashMap)params.clone();
            return clone;
        }
        catch(Exception e)
        {
            // A CloneNotSupportedException or any other failure is wrapped, which keeps the DBTask
            // signature free of checked exceptions.
            throw new RuntimeException(e);
        }
    }
}

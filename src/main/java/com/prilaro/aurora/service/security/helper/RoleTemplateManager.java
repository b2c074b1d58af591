/*
 * Manages role templates, their folder ACL rows and application permissions, and the assignment of
 * templates to actors on folders, all through one PersistenceManager per instance and the access
 * token given at construction. Writes run as named PersistentObjectTask operations carrying the
 * token, and reads use Criteria queries, key-map lookups or named filters. Stored rows (the types
 * ending in an underscore) become SDK objects through RoleHelper and the private construct and
 * getSDK helpers at the end of the class. Most write methods finish by unlocking the affected
 * template, so a template is left unlocked after a change unless an earlier step throws.
 * PersistenceException goes to PersistenceExceptionHandler with the token, and other failures are
 * wrapped in SecurityServiceException with a message naming the operation.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.filter.ResourceFilter;
import com.prilaro.aurora.service.persistence.filter.RoleAssignmentFilter;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.persistence.store.RoleAssignment_;
import com.prilaro.aurora.service.persistence.store.RoleTemplateAcl_;
import com.prilaro.aurora.service.persistence.store.RoleTemplateAppPermission_;
import com.prilaro.aurora.service.persistence.store.RoleTemplate_;
import com.prilaro.aurora.service.persistence.store.Set_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.RoleTemplateNotFoundException;
import com.prilaro.aurora.service.security.SecurityServiceException;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceSet;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.security.ApplicationPermissionId;
import com.prilaro.sdk.security.role.RoleAssignment;
import com.prilaro.sdk.security.role.RoleAssignmentFolder;
import com.prilaro.sdk.security.role.RoleAssignmentFolderSearchOptions;
import com.prilaro.sdk.security.role.RoleAssignmentId;
import com.prilaro.sdk.security.role.RoleAssignmentOptions;
import com.prilaro.sdk.security.role.RoleHelper;
import com.prilaro.sdk.security.role.RoleTemplate;
import com.prilaro.sdk.security.role.RoleTemplateAcl;
import com.prilaro.sdk.security.role.RoleTemplateAclId;
import com.prilaro.sdk.security.role.RoleTemplateAppPermissionId;
import com.prilaro.sdk.security.role.RoleTemplateId;
import com.prilaro.sdk.security.role.RoleTemplateOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RoleTemplateManager {
    /**
     * Shared by every method of this instance for queries, key lookups and task execution; the
     * constructor argument is passed through unchanged.
     */
    private PersistenceManager pm = new PersistenceManager(11);
    /**
     * Caller's access token; every persistent task receives it, createRoleTemplate reads the
     * current actor from it for modifiedBy, and constructRoleTemplateAcl reads it for the audit
     * actor.
     */
    private AuroraAccessToken token;
    /**
     * Exception code that assignRoles compares against PersistenceException.getExceptionCode() to
     * skip an assignment that already exists instead of failing the whole batch.
     */
    public static int DUPLICATE_ROLE_ASSIGNMENT = -21036;

    /**
     * Only the token is set here; the persistence manager comes from the field initializer, so
     * each instance holds its own.
     */
    public RoleTemplateManager(AuroraAccessToken token) {
        this.token = token;
    }

    /**
     * Inserts the template row first, then one ACL row per entry of getRoleAcls and one permission
     * row per entry of getApplicationPermissions, all keyed by the new template id, then unlocks
     * the template. It returns a fresh RoleTemplate built from the stored row and the created ACLs
     * and permission ids, not the argument. A failure partway leaves earlier rows in place,
     * because no step here removes them.
     */
    public RoleTemplate createRoleTemplate(RoleTemplate roleTemplate)
            throws Exception {

        HashMap thm = new HashMap();
        AssetTypeId templateTypeId = null;
        // A template without a type id gets the asset type registered as "SOXBusEntity" in
        // AssetTypeCache; the SDK id is rewrapped as an AssetTypeId with the same numeric id.
        if (roleTemplate.getRoleTemplateTypeId() != null) {
            templateTypeId = new AssetTypeId(roleTemplate.getRoleTemplateTypeId().getId());
        } else {
            templateTypeId = AssetTypeCache.getAssetType("SOXBusEntity").getAssetTypeId();
        }
        thm.put("roleTemplateTypeId", templateTypeId);
        thm.put("name", roleTemplate.getName());
        thm.put("description", roleTemplate.getDescription());
        thm.put("isEnabled", new Boolean(roleTemplate.getIsEnabled()));
        thm.put("isLocked", new Boolean(roleTemplate.getIsLocked()));
        // The modifying actor comes from the token, never from the argument, and the modification
        // time is the server clock at the moment the map is built.
        thm.put("modifiedBy", new ActorId(token.getActorId().getId()));
        thm.put("modifiedOn", new Date());

        try {
            // The extra boolean is the token's vendor-mode flag; executeTask with true returns the
            // created RoleTemplate_, whose generated id the ACL and permission inserts below
            // depend on.
            PersistentObjectTask createRoleTask = new PersistentObjectTask("addRoleTemplate", this.token, "RoleTemplate_", thm, this.token.getInVendorMode());
            RoleTemplate_ roleTemplate_ = (RoleTemplate_) this.pm.executeTask("RoleTemplate_", createRoleTask, true);

            List roleAclList = roleTemplate.getRoleAcls();
            List newRoleAclList = new ArrayList();

            // A null or empty ACL list creates no ACL rows; the returned template then has an
            // empty ACL list.
            if ((roleAclList != null) && (roleAclList.size() > 0)) {
                int roleAclSize = roleAclList.size();
                for (int i = 0; i < roleAclSize; i++) {
                    RoleTemplateAcl roleAcl = (RoleTemplateAcl) roleAclList.get(i);

                    // createRoleTemplateAcl_ also raises read and write access on the caller's ACL
                    // object when delete or write is set, so the argument is changed in place.
                    RoleTemplateAcl_ roleTemplateAcl_ = createRoleTemplateAcl_(roleTemplate_.getRoleTemplateId(), roleAcl);
                    RoleTemplateAcl roleTemplateAcl = constructRoleTemplateAcl(roleTemplateAcl_);
                    newRoleAclList.add(roleTemplateAcl);
                }
            }

            List roleAppPermList = roleTemplate.getApplicationPermissions();
            List newAppPermList = new ArrayList();

            // Only the permission id of each created row is kept, so the returned template holds
            // ApplicationPermissionId values, not permission row objects.
            if ((roleAppPermList != null) && (roleAppPermList.size() > 0)) {
                int permissionsSize = roleAppPermList.size();
                for (int k = 0; k < permissionsSize; k++) {
                    ApplicationPermissionId appPermissionId = (ApplicationPermissionId) roleAppPermList.get(k);

                    RoleTemplateAppPermission_ roleTemplateAppPermission_ = createRoleTemplateAppPermission_(roleTemplate_.getRoleTemplateId(), appPermissionId);
                    newAppPermList.add(roleTemplateAppPermission_.getAppPermissionId());
                }
            }

            // The stored row is unlocked, and the in-memory row is then set to match so the
            // returned template reports isLocked false without a second read.
            unlockRoleTemplate(roleTemplate_.getRoleTemplateId());
            roleTemplate_.setIsLocked(false);


            return constructRoleTemplate(roleTemplate_, newRoleAclList, newAppPermList);
        } catch (PersistenceException pe) {
            // If the handler returns instead of throwing, the method returns null to the caller.
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
            return null;
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to create role template.", e);
        }
    }

    /**
     * With null options the row is read by its key map and returned with empty ACL and permission
     * lists. With options, a Criteria query adds type, enabled and locked filters and optionally
     * loads ACLs and permission ids. Any missing row becomes RoleTemplateNotFoundException
     * carrying the id.
     */
    public RoleTemplate getRoleTemplate(RoleTemplateId roleTemplateId, RoleTemplateOptions options)
            throws RoleTemplateNotFoundException, SecurityServiceException, Exception {
        RoleTemplate roleTemplate = new RoleTemplate();

        RoleTemplate_ roleTemplate_ = null;
        ArrayList roleList = null;
        ArrayList roleAppList = new ArrayList();
        ArrayList roleAclList = new ArrayList();

        List sdkRoleAclList = new ArrayList();
        List sdkRolePermList = new ArrayList();

        try {
            // This path applies no enabled or locked filter, so disabled and locked templates are
            // found too.
            if (options == null) {
                HashMap hm = new HashMap();
                hm.put("roleTemplateId", roleTemplateId);
                roleTemplate_ = (RoleTemplate_) this.pm.getObject("RoleTemplate_", hm);
                if ((roleTemplate_ == null) || (roleTemplate_.getRoleTemplateId() == null)) {
                    throw new PersistentObjectNotFoundException();
                }
                roleTemplate = constructRoleTemplate(roleTemplate_, sdkRoleAclList, sdkRolePermList);
            } else {
                Criteria criteria = new Criteria();

                // Criteria values are preformatted literals: numeric ids go in unquoted, while
                // flag values below are wrapped in single quotes.
                criteria.addCondition("roleTemplateId", "=", new StringBuilder(String.valueOf(roleTemplateId.getId())).toString());
                if (options.getRoleTemplateTypeId() != null) {
                    criteria.addCondition("roleTemplateTypeId", "=", new StringBuilder(String.valueOf(options.getRoleTemplateTypeId().getId())).toString());
                }
                // Unless disabled templates are requested, only rows whose isEnabled column holds
                // the converter's text for true, quoted, match.
                if (!options.getIsIncludeDisabledTemplate()) {
                    criteria.addCondition("isEnabled", "=", new StringBuilder("'").append(TypeConverter.booleanToYNString(new Boolean(true))).append("'").toString());
                }
                // Unless locked templates are requested, only rows whose isLocked column holds the
                // converter's text for false match, so a locked template is reported as not found.
                if (!options.getIsIncludeLockedTemplate()) {
                    criteria.addCondition("isLocked", "=", new StringBuilder("'").append(TypeConverter.booleanToYNString(new Boolean(false))).append("'").toString());
                }

                roleList = this.pm.query("RoleTemplate_", criteria);
                if ((roleList == null) || (roleList.size() == 0)) {
                    throw new PersistentObjectNotFoundException();
                }
                // The first row wins; a query on the id is expected to match at most one row.
                roleTemplate_ = (RoleTemplate_) roleList.get(0);
                if ((roleTemplate_ == null) || (roleTemplate_.getRoleTemplateId() == null)) {
                    throw new PersistentObjectNotFoundException();
                }

                // ACL rows are queried by template id and converted one by one through
                // constructRoleTemplateAcl.
                if (options.getIsIncludeAcls()) {
                    Criteria aclCriteria = new Criteria();

                    aclCriteria.addCondition("roleTemplateId", "=", new StringBuilder(String.valueOf(roleTemplateId.getId())).toString());
                    roleAclList = this.pm.query("RoleTemplateAcl_", aclCriteria);
                    sdkRoleAclList = getSDKRoleAclList(roleAclList);
                }

                // Permission rows are reduced to their ApplicationPermissionId values.
                if (options.getIsIncludeAppPermissions()) {
                    Criteria appCriteria = new Criteria();

                    appCriteria.addCondition(RoleTemplateAppPermission_.ROLE_TEMPLATE_ID, "=", new StringBuilder(String.valueOf(roleTemplateId.getId())).toString());
                    roleAppList = this.pm.query("RoleTemplateAppPermission_", appCriteria);
                    sdkRolePermList = getSDKRolePermList(roleAppList);
                }
                roleTemplate = constructRoleTemplate(roleTemplate_, sdkRoleAclList, sdkRolePermList);
            }
            return roleTemplate;
        } catch (PersistentObjectNotFoundException pe) {
            // Raised both by the empty-result checks above and by constructRoleTemplate when it
            // receives a null row.
            throw new RoleTemplateNotFoundException(this.token, -21001, "Role Template Not Found", new ArgumentList(roleTemplateId), pe);
        } catch (PersistenceException pe) {
            // The token is not passed here, unlike the write methods; if the handler returns, the
            // empty RoleTemplate created at the start is returned.
            PersistenceExceptionHandler.throwAuroraException(null, pe);
            return roleTemplate;
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to retrieve role template.", e);
        }
    }

    /**
     * Same two paths as the lookup by id, but matches on the escaped name; with options, ACLs and
     * permissions are fetched by the id of the row found, not by the name.
     */
    public RoleTemplate getRoleTemplate(String name, RoleTemplateOptions options)
            throws RoleTemplateNotFoundException, SecurityServiceException, Exception {
        RoleTemplate roleTemplate = new RoleTemplate();

        RoleTemplate_ roleTemplate_ = null;
        ArrayList roleList = null;
        ArrayList roleAppList = new ArrayList();
        ArrayList roleAclList = new ArrayList();

        List sdkRoleAclList = new ArrayList();
        List sdkRolePermList = new ArrayList();

        try {
            // The name is escaped once and used in both paths, so quote characters in a name
            // cannot end the quoted literal built below.
            String escapedStr = PersistenceManager.getDataTypeUtil().getEscapedString(name);
            if (options == null) {
                HashMap hm = new HashMap();
                hm.put("name", escapedStr);
                roleTemplate_ = (RoleTemplate_) this.pm.getObject("RoleTemplate_", hm);
                if ((roleTemplate_ == null) || (roleTemplate_.getRoleTemplateId() == null)) {
                    throw new PersistentObjectNotFoundException();
                }
                roleTemplate = constructRoleTemplate(roleTemplate_, sdkRoleAclList, sdkRolePermList);
            } else {
                Criteria criteria = new Criteria();

                // Example: a name of Auditor becomes the condition value 'Auditor', quotes
                // included, with any quote inside the name escaped first.
                criteria.addCondition("name", "=", new StringBuilder("'").append(escapedStr).append("'").toString());
                if (options.getRoleTemplateTypeId() != null) {
                    criteria.addCondition("roleTemplateTypeId", "=", new StringBuilder(String.valueOf(options.getRoleTemplateTypeId().getId())).toString());
                }
                if (!options.getIsIncludeDisabledTemplate()) {
                    criteria.addCondition("isEnabled", "=", new StringBuilder("'").append(TypeConverter.booleanToYNString(new Boolean(true))).append("'").toString());
                }

                if (!options.getIsIncludeLockedTemplate()) {
                    criteria.addCondition("isLocked", "=", new StringBuilder("'").append(TypeConverter.booleanToYNString(new Boolean(false))).append("'").toString());
                }

                roleList = this.pm.query("RoleTemplate_", criteria);
                if ((roleList == null) || (roleList.size() == 0)) {
                    throw new PersistentObjectNotFoundException();
                }
                roleTemplate_ = (RoleTemplate_) roleList.get(0);
                if ((roleTemplate_ == null) || (roleTemplate_.getRoleTemplateId() == null)) {
                    throw new PersistentObjectNotFoundException();
                }

                if (options.getIsIncludeAcls()) {
                    Criteria aclCriteria = new Criteria();

                    // Uses the id of the found row because the caller supplied only a name.
                    aclCriteria.addCondition("roleTemplateId", "=", new StringBuilder(String.valueOf(roleTemplate_.getRoleTemplateId().getId())).toString());
                    roleAclList = this.pm.query("RoleTemplateAcl_", aclCriteria);
                    sdkRoleAclList = getSDKRoleAclList(roleAclList);
                }

                if (options.getIsIncludeAppPermissions()) {
                    Criteria appCriteria = new Criteria();

                    appCriteria.addCondition(RoleTemplateAppPermission_.ROLE_TEMPLATE_ID, "=", new StringBuilder(String.valueOf(roleTemplate_.getRoleTemplateId().getId())).toString());
                    roleAppList = this.pm.query("RoleTemplateAppPermission_", appCriteria);
                    sdkRolePermList = getSDKRolePermList(roleAppList);
                }
                roleTemplate = constructRoleTemplate(roleTemplate_, sdkRoleAclList, sdkRolePermList);
            }
            return roleTemplate;
        } catch (PersistentObjectNotFoundException pe) {
            // The not-found exception carries the name as its argument, not an id.
            throw new RoleTemplateNotFoundException(this.token, -21002, "Role Template Not Found", new ArgumentList(name), pe);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(null, pe);
            return roleTemplate;
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to retrieve role template.", e);
        }
    }

    /**
     * With options, returns every template that passes the type, enabled and locked filters, each
     * with ACLs and permission ids as requested, running two extra queries per template when both
     * are included. With null options, returns every template unfiltered with empty lists. The
     * result is ordered by name.
     */
    public List getRoleTemplates(RoleTemplateOptions options)
            throws SecurityServiceException, Exception {
        RoleTemplate roleTemplate = new RoleTemplate();

        RoleTemplate_ roleTemplate_ = null;
        ArrayList roleList = new ArrayList();
        ArrayList roleAppList = new ArrayList();
        ArrayList roleAclList = new ArrayList();
        List sdkRoleTemplateList = new ArrayList();

        try {
            Criteria criteria = new Criteria();

            // The order is set before either branch, so both branches return templates sorted by
            // name.
            criteria.setOrderBy("name");
            if (options != null) {
                if (options.getRoleTemplateTypeId() != null) {
                    criteria.addCondition("roleTemplateTypeId", "=", new StringBuilder(String.valueOf(options.getRoleTemplateTypeId().getId())).toString());
                }
                if (!options.getIsIncludeDisabledTemplate()) {
                    criteria.addCondition("isEnabled", "=", new StringBuilder("'").append(TypeConverter.booleanToYNString(new Boolean(true))).append("'").toString());
                }
                if (!options.getIsIncludeLockedTemplate()) {
                    criteria.addCondition("isLocked", "=", new StringBuilder("'").append(TypeConverter.booleanToYNString(new Boolean(false))).append("'").toString());
                }

                roleList = this.pm.query("RoleTemplate_", criteria);
                // Fresh lists per template keep one template's ACLs or permissions from being
                // reused for the next when an include option is off.
                for (int i = 0; i < roleList.size(); i++) {
                    List sdkRoleAclList = new ArrayList();
                    List sdkRolePermList = new ArrayList();

                    roleTemplate_ = (RoleTemplate_) roleList.get(i);
                    // A null row throws a plain Exception, which the outer catch wraps as
                    // SecurityServiceException.
                    if (roleTemplate_ == null) {
                        throw new Exception();
                    }
                    if (options.getIsIncludeAcls()) {
                        Criteria aclCriteria = new Criteria();

                        aclCriteria.addCondition("roleTemplateId", "=", new StringBuilder(String.valueOf(roleTemplate_.getRoleTemplateId().getId())).toString());
                        roleAclList = this.pm.query("RoleTemplateAcl_", aclCriteria);
                        sdkRoleAclList = getSDKRoleAclList(roleAclList);
                    }

                    if (options.getIsIncludeAppPermissions()) {
                        Criteria appCriteria = new Criteria();

                        appCriteria.addCondition(RoleTemplateAppPermission_.ROLE_TEMPLATE_ID, "=", new StringBuilder(String.valueOf(roleTemplate_.getRoleTemplateId().getId())).toString());
                        roleAppList = this.pm.query("RoleTemplateAppPermission_", appCriteria);
                        sdkRolePermList = getSDKRolePermList(roleAppList);
                    }
                    roleTemplate = constructRoleTemplate(roleTemplate_, sdkRoleAclList, sdkRolePermList);
                    sdkRoleTemplateList.add(roleTemplate);
                }
            } else {
                // Without options, ACLs and permissions are not loaded; constructRoleTemplate
                // turns the null lists into empty ones.
                roleList = this.pm.query("RoleTemplate_", criteria);
                for (int i = 0; i < roleList.size(); i++) {
                    roleTemplate_ = (RoleTemplate_) roleList.get(i);
                    roleTemplate = constructRoleTemplate(roleTemplate_, null, null);
                    sdkRoleTemplateList.add(roleTemplate);
                }
            }
            return sdkRoleTemplateList;
        } catch (PersistenceException pe) {
            // If the handler returns, execution falls through to the final return with whatever
            // templates were collected.
            PersistenceExceptionHandler.throwAuroraException(null, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to retrieve role templates.", e);
        }
        return sdkRoleTemplateList;
    }

    /**
     * Runs the enable task on the template and then unlocks it, so an enabled template is also
     * unlocked afterwards.
     */
    public void enableRoleTemplate(RoleTemplateId roleTemplateId)
            throws Exception {
        try {
            HashMap hm = new HashMap();

            hm.put("roleTemplateId", roleTemplateId);

            String taskName = "enableRoleTemplate";
            PersistentObjectTask enableTask = new PersistentObjectTask(taskName, this.token, "RoleTemplate_", hm);
            this.pm.executeTask("RoleTemplate_", enableTask);

            // Not reached if the enable task fails.
            unlockRoleTemplate(roleTemplateId);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to enable role template.", e);
        }
    }

    /**
     * Passes a registry flag along with the id so the disable task can decide whether to disable
     * related role groups as well, then unlocks the template.
     */
    public void disableRoleTemplate(RoleTemplateId roleTemplateId)
            throws Exception {
        try {
            HashMap hm = new HashMap();

            hm.put("roleTemplateId", roleTemplateId);

            // The registry value defaults to true when the key is absent, so by default role
            // groups are disabled together with the template.
            boolean disableRoleGroup = AuroraRegistry.getBooleanValue("/OpenPages/Common/Security/Role Templates/Disable Role Groups", true);

            hm.put("disableRoleGroup", new Boolean(disableRoleGroup));

            String taskName = "disableRoleTemplate";
            PersistentObjectTask disableTask = new PersistentObjectTask(taskName, this.token, "RoleTemplate_", hm);
            this.pm.executeTask("RoleTemplate_", disableTask);

            unlockRoleTemplate(roleTemplateId);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to disable role template.", e);
        }
    }

    /**
     * Unlike enable and disable, no unlock follows; the template stays locked until a later call
     * unlocks it.
     */
    public void lockRoleTemplate(RoleTemplateId roleTemplateId)
            throws Exception {
        try {
            HashMap hm = new HashMap();

            hm.put("roleTemplateId", roleTemplateId);

            String taskName = "lockRoleTemplate";
            PersistentObjectTask lockTask = new PersistentObjectTask(taskName, this.token, "RoleTemplate_", hm);
            this.pm.executeTask("RoleTemplate_", lockTask);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to lock role template.", e);
        }
    }

    /**
     * Used by nearly every write method in this class after its change succeeds, and exposed for
     * callers that lock templates themselves.
     */
    public void unlockRoleTemplate(RoleTemplateId roleTemplateId)
            throws Exception {
        try {
            HashMap hm = new HashMap();

            hm.put("roleTemplateId", roleTemplateId);

            String taskName = "unlockRoleTemplate";
            PersistentObjectTask unlockTask = new PersistentObjectTask(taskName, this.token, "RoleTemplate_", hm);
            this.pm.executeTask("RoleTemplate_", unlockTask);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to unlock role template.", e);
        }
    }

    /**
     * Unlocks in list order and stops at the first failure, so templates after a failing one stay
     * locked; an empty list does nothing.
     */
    public void unlockRoleTemplates(List<RoleTemplateId> roleTemplateIds)
            throws Exception {
        try {
            for (RoleTemplateId roleTemplateId : roleTemplateIds)
                unlockRoleTemplate(roleTemplateId);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to unlock role template.", e);
        }
    }

    /**
     * Deletes through a single task on the template id; any dependent ACL, permission or
     * assignment rows are left to that task.
     */
    public void deleteRoleTemplate(RoleTemplateId roleTemplateId)
            throws Exception {
        try {
            HashMap hm = new HashMap();

            hm.put("roleTemplateId", roleTemplateId);

            String taskName = "deleteRoleTemplate";
            PersistentObjectTask deleteTask = new PersistentObjectTask(taskName, this.token, "RoleTemplate_", hm);
            this.pm.executeTask("RoleTemplate_", deleteTask);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to delete role template.", e);
        }
    }

    /**
     * Confirms the template exists, then writes only its name and description when the argument
     * reports changed properties, and unlocks it. The argument itself is returned unchanged.
     */
    public RoleTemplate updateRoleTemplate(RoleTemplate newRoleTemplate)
            throws RoleTemplateNotFoundException, Exception {
        RoleTemplateId roleTemplateId = newRoleTemplate.getRoleTemplateId();

        // Including disabled and locked templates makes the existence check pass for any stored
        // template, whatever its state.
        RoleTemplateOptions options = new RoleTemplateOptions();
        options.setIncludeAppPermissions(false);
        options.setIsIncludeAcls(false);
        options.setIsIncludeDisabledTemplate(true);
        options.setIsIncludeLockedTemplate(true);

        try {
            // Fails with not-found if the template does not exist
            getRoleTemplate(roleTemplateId, options);

            // A null changed-properties value means nothing is written and the template is not
            // unlocked.
            if (newRoleTemplate.getChangedProperties() != null) {
                HashMap hm = new HashMap();

                hm.put("roleTemplateId", roleTemplateId);
                // Name and description are sent whether or not each one changed; the enabled and
                // locked flags are never changed by this method.
                hm.put("name", newRoleTemplate.getName());

                hm.put("description", newRoleTemplate.getDescription());
                String taskName = "modifyRoleTemplate";
                PersistentObjectTask updateTask = new PersistentObjectTask(taskName, this.token, "RoleTemplate_", hm);
                this.pm.executeTask("RoleTemplate_", updateTask);

                unlockRoleTemplate(roleTemplateId);
            }
        } catch (PersistentObjectNotFoundException pe) {
            throw new RoleTemplateNotFoundException(this.token, -21001, "Role Template Not Found", new ArgumentList(roleTemplateId), pe);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to update role template.", e);
        }
        // The returned object is the caller's input, not a reread of the stored row.
        return newRoleTemplate;
    }

    /**
     * Brings a template's ACL rows to match the new list: each new ACL is created or modified
     * through setRoleTemplateAcl, and each old ACL whose id is absent from the new list is
     * deleted. The template id for the final unlock comes from the first new ACL, or the first old
     * one when the new list gives none.
     */
    public void updateRoleTemplateAcls(List<RoleTemplateAcl> newRoleAclList, List<RoleTemplateAcl> oldRoleAclList) throws Exception
    {
        RoleTemplateId roleTemplateId = null;
        // When both lists are empty the id stays null and only the unlock with a null id runs.
        if (newRoleAclList.size() > 0) {
            roleTemplateId = newRoleAclList.get(0).getRoleTemplateId();
        }
        if ((roleTemplateId == null) && (oldRoleAclList.size() > 0)) {
            roleTemplateId = oldRoleAclList.get(0).getRoleTemplateId();
        }

        try
        {
            List<RoleTemplateAclId> commonRoleAclList = new ArrayList();
            List<RoleTemplateAcl> deleteRoleAclList = new ArrayList();

            // Collect the ACL ids present in both the new and the old list
            if ((newRoleAclList != null) && (newRoleAclList.size() > 0) && (oldRoleAclList != null) && (oldRoleAclList.size() > 0))
            {
                // Only new ACLs that already carry an id can match an old one; ACLs without an id
                // are new rows and never count as common.
                for (RoleTemplateAcl newRoleTemplateAcl : newRoleAclList) {
                    if (newRoleTemplateAcl.getRoleTemplateAclId() != null)
                    {
                        for (RoleTemplateAcl oldRoleTemplateAcl : oldRoleAclList) {
                            // Ids are compared with equals, and an old ACL must carry an id for
                            // this comparison.
                            if (oldRoleTemplateAcl.getRoleTemplateAclId().equals(newRoleTemplateAcl.getRoleTemplateAclId()))
                            {
                                commonRoleAclList.add(oldRoleTemplateAcl.getRoleTemplateAclId());
                                break;
                            }
                        }
                    }
                }
            }
            // Every new ACL goes through setRoleTemplateAcl: one without an id is created, one
            // with an id is modified only if it reports changed properties, even when its id was
            // not in the old list.
            if ((newRoleAclList != null) && (newRoleAclList.size() > 0)) {
                for (RoleTemplateAcl updateRoleAcl : newRoleAclList) {
                    setRoleTemplateAcl(updateRoleAcl);
                }
            }

            if ((oldRoleAclList != null) && (oldRoleAclList.size() > 0))
            {
                // With no common ids, every old ACL is deleted; this also covers an empty new
                // list.
                if ((commonRoleAclList == null) || (commonRoleAclList.size() == 0))
                {
                    deleteRoleAclList = oldRoleAclList;
                }
                else
                {
                    // Example: old ids A and B, new list A plus one ACL without id; common is A,
                    // so A is modified if changed, the new ACL is created, and only B is deleted.
                    for (RoleTemplateAcl oldAcl : oldRoleAclList) {
                        boolean deleteAcl = true;

                        for (RoleTemplateAclId aclId : commonRoleAclList)
                        {
                            if (aclId.equals(oldAcl.getRoleTemplateAclId())) {
                                deleteAcl = false;
                                break;
                            }
                        }
                        if (deleteAcl) {
                            deleteRoleAclList.add(oldAcl);
                        }
                    }
                }

                if ((deleteRoleAclList != null) && (deleteRoleAclList.size() > 0)) {
                    for (RoleTemplateAcl deleteRoleAcl : deleteRoleAclList) {
                        deleteRoleTemplateAcl(deleteRoleAcl.getRoleTemplateAclId());
                    }
                }
            }
            // Runs after creates, updates and deletes; if any of them throws, the template stays
            // locked.
            unlockRoleTemplate(roleTemplateId);
        }
        catch (PersistenceException pe)
        {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to update role template.", e);
        }
    }

    /**
     * Reads the template's current permission rows and diffs them against the new id list by
     * numeric id: ids only in the new list are inserted, rows whose id is absent from the new list
     * are deleted, and common ids are left untouched. It unlocks the template at the end.
     */
    public void updateRoleTemplateAppPermissions(RoleTemplateId roleTemplateId, List<ApplicationPermissionId> newPermissionList)
            throws RoleTemplateNotFoundException, Exception
    {
        try
        {
            Criteria appCriteria = new Criteria();

            appCriteria.addCondition(RoleTemplateAppPermission_.ROLE_TEMPLATE_ID, "=", new StringBuilder(String.valueOf(roleTemplateId.getId())).toString());

            // The current rows are read from storage, not supplied by the caller, so the diff
            // always runs against what is stored.
            List<RoleTemplateAppPermission_> oldPermissionList = this.pm.query("RoleTemplateAppPermission_", appCriteria);
            List<ApplicationPermissionId> createPermList = new ArrayList();
            List<RoleTemplateAppPermission_> deletePermList = new ArrayList();
            List<ApplicationPermissionId> commonPermList = new ArrayList();
            boolean updateCache = false;

            // Example: stored ids 5 and 7, new ids 7 and 9; 7 goes to the common list, 9 to the
            // create list, and 5 is deleted further down.
            if ((newPermissionList != null) && (newPermissionList.size() > 0) && (oldPermissionList != null) && (oldPermissionList.size() > 0))
            {
                for (ApplicationPermissionId appPermId : newPermissionList) {
                    boolean newPermission = true;

                    for (RoleTemplateAppPermission_ oldAppPerm : oldPermissionList) {
                        if (appPermId.getId() == oldAppPerm.getAppPermissionId().getId())
                        {
                            newPermission = false;
                            commonPermList.add(appPermId);
                            break;
                        }
                    }

                    if (newPermission)
                        createPermList.add(appPermId); 
                }
            }
            else {
                // With no stored rows, the whole new list is inserted as given; when both lists
                // are empty nothing is inserted.
                if ((newPermissionList != null) && (newPermissionList.size() > 0) && ((oldPermissionList == null) || (oldPermissionList.size() == 0)))
                {
                    createPermList = newPermissionList;
                }
            }

            // Inserts run before deletes, so for a moment the template may hold both old and new
            // permissions.
            if ((createPermList != null) && (createPermList.size() > 0)) {
                for (ApplicationPermissionId permissionId : createPermList) {
                    createRoleTemplateAppPermission_(roleTemplateId, permissionId);
                }
                updateCache = true;
            }

            if ((oldPermissionList != null) && (oldPermissionList.size() > 0))
            {
                // An empty or null new list leaves the common list empty, so every stored
                // permission is deleted.
                if ((commonPermList == null) || (commonPermList.size() == 0))
                {
                    deletePermList = oldPermissionList;
                }
                else
                {
                    // Each stored row is kept only if its permission id appears in the common
                    // list; all others are collected for deletion.
                    for (RoleTemplateAppPermission_ oldAppPerm : oldPermissionList) {
                        boolean deletePermission = true;
                        for (ApplicationPermissionId appPermId : commonPermList) {
                            if (appPermId.getId() == oldAppPerm.getAppPermissionId().getId())
                            {
                                deletePermission = false;
                                break;
                            }
                        }
                        if (deletePermission) deletePermList.add(oldAppPerm);

                    }

                }

                if ((deletePermList != null) && (deletePermList.size() > 0))
                {
                    for (RoleTemplateAppPermission_ deletePermission : deletePermList) {
                        deleteRoleTemplatePermission(deletePermission.getRoleTemplateAppPermissionId());
                    }
                    updateCache = true;
                }
            }
            // Reached only if every insert and delete succeeded.
            unlockRoleTemplate(roleTemplateId);
        } catch (PersistentObjectNotFoundException pe) {
            throw new RoleTemplateNotFoundException(this.token, -21001, "Role Template Not Found", new ArgumentList(roleTemplateId), pe);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to create/update Role Template Permissions.", e);
        }
    }

    /**
     * Creates one assignment task for every combination of template, actor and folder: two
     * templates, three actors and two folders run twelve tasks. Assignments that already exist are
     * skipped by exception code, and any other failure stops the run.
     */
    public void assignRoles(List<RoleTemplateId> roleTemplateIds, List<ActorId> actorIds, List<ResourceId> folderIds)
            throws Exception
    {
        try
        {
            HashMap assignRoleMap = new HashMap();

            // Templates drive the outer loop so that each template can be unlocked once all of its
            // actor and folder combinations are done.
            for (RoleTemplateId roleTemplateId : roleTemplateIds) {
                for (ActorId actorId : actorIds) {
                    for (ResourceId folderId : folderIds) {
                        // A new map per combination gives each task its own parameters rather than
                        // one map shared by every task.
                        assignRoleMap = new HashMap();

                        assignRoleMap.put("roleTemplateId", roleTemplateId);

                        assignRoleMap.put("actorId", actorId);
                        assignRoleMap.put("folderId", folderId);

                        PersistentObjectTask assignTask = new PersistentObjectTask("assignRoles", this.token, "RoleAssignment_", assignRoleMap, this.token.getInVendorMode());

                        try
                        {
                            // Runs with the vendor-mode flag from the token, like the other create
                            // tasks.
                            this.pm.executeTask("RoleAssignment_", assignTask, true);
                        } catch (PersistenceException pe) {
                            // An existing assignment is skipped
                            if (pe.getExceptionCode() == DUPLICATE_ROLE_ASSIGNMENT) {
                                continue;
                            }

                            // Any other persistence error is rethrown and reaches the outer
                            // handler, leaving later combinations unassigned.
                            throw pe;
                        }
                    }

                }

                // An empty actor or folder list still unlocks each template without creating any
                // assignment.
                unlockRoleTemplate(roleTemplateId);
            }
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to assign roles.", e);
        }
    }

    /**
     * Finds assignments that apply to a context group's resource, choosing a query by the
     * configured security model. When the resource is the business-entity root folder, assignments
     * on that folder are returned. When the model is just the business-entity type, assignments on
     * the resource's parent folder are returned. Otherwise a named filter runs over the model's
     * other asset types within a named resource set.
     */
    public List<RoleAssignment> getContextGroupRoleAssignments(ActorId contextGroupId)
            throws Exception
    {
        List<RoleAssignment> roleAssignmentsList = new ArrayList();

        Criteria criteria = new Criteria();
        String assetTypeList = "";
        try {
            // The group's context resource decides which branch runs; it comes from UserGroupCache
            // after mapping the SDK id to the internal actor id.
            ActorVO contextActor = UserGroupCache.getActor(ObjectIdMapper.getVOActorId(contextGroupId));
            ResourceId contextResourceId = contextActor.getContextResourceId();

            // The registry default is an empty string, so with no model configured the method
            // returns an empty list.
            String securityModel = AuroraRegistry.getStringValue("/OpenPages/Common/Security/Model", "");

            if (securityModel != null) {
                if (securityModel.length() > 0) {
                    ResourceManager rm = new ResourceManager(this.token);
                    List<RoleAssignment_> assignedRoles = null;
                    AssetTypeVO assetBusTypeVO = AssetTypeCache.getAssetType("SOXBusEntity");

                    // Numeric id comparison of the business-entity type's root folder with the
                    // context resource.
                    if (assetBusTypeVO.getRootFolderId().getId() == contextResourceId.getId())
                    {
                        // The in clause holds a single id, for example (4012) when the context
                        // resource id is 4012.
                        criteria.addCondition("folderId", "in", new StringBuilder("(").append(contextResourceId.getId()).append(")").toString());
                        assignedRoles = this.pm.query("RoleAssignment_", criteria);
                        if ((assignedRoles != null) && (assignedRoles.size() > 0)) {
                            RoleAssignment roleAssignment = null;
                            for (RoleAssignment_ assignedRole : assignedRoles) {
                                roleAssignment = constructRoleAssignment(assignedRole);
                                roleAssignmentsList.add(roleAssignment);
                            }
                            // Returning here or falling through to the final return gives the same
                            // result when no rows match.
                            return roleAssignmentsList;
                        }

                    }
                    else
                    {
                        // The whole model string must equal the business-entity type name for this
                        // branch; a model listing several types takes the filter branch.
                        if (securityModel.equals("SOXBusEntity"))
                        {
                            // Assignments are looked up on the parent folder of the context
                            // resource, not on the resource itself.
                            ResourceSummaryVO resVO = rm.get(ObjectIdMapper.getVOResourceId(contextResourceId), false);

                            criteria.addCondition("folderId", "in", new StringBuilder("(").append(resVO.getParentFolderId().getId()).append(")").toString());

                            assignedRoles = this.pm.query("RoleAssignment_", criteria);

                            if ((assignedRoles != null) && (assignedRoles.size() > 0)) {
                                RoleAssignment roleAssignment = null;
                                for (RoleAssignment_ assignedRole : assignedRoles) {
                                    roleAssignment = constructRoleAssignment(assignedRole);
                                    roleAssignmentsList.add(roleAssignment);
                                }
                                return roleAssignmentsList;
                            }
                        }
                        else {
                            // The model is a slash-separated list of asset type names, each
                            // resolved through AssetTypeCache.
                            String[] modelList = securityModel.split("/");

                            if ((modelList != null) && (modelList.length > 0))
                            {
                                // The resource set named "SOX.ProjectDefault" scopes the filtered
                                // query below.
                                ResourceSet set = rm.getSet("SOX.ProjectDefault");
                                SetId setId = set.getSetId();
                                // Comma-separated ids of the model's asset types other than the business entity
                                for (int i = 0; i < modelList.length; i++) {
                                    AssetTypeVO targetAsset = AssetTypeCache.getAssetType(modelList[i]);
                                    if (!targetAsset.getName().equals("SOXBusEntity"))
                                    {
                                        // Example: model names X, SOXBusEntity and Y with type ids
                                        // 10 and 30 for X and Y give the list 10,30; the
                                        // business-entity type is skipped because it is passed
                                        // separately as the filter's asset type id.
                                        if (assetTypeList.length() > 0)
                                        {
                                            assetTypeList = new StringBuilder(String.valueOf(assetTypeList)).append(",").toString();
                                        }

                                        assetTypeList = new StringBuilder(String.valueOf(assetTypeList)).append(targetAsset.getAssetTypeId().getId()).toString();
                                    }
                                }

                                // The named filter receives the context resource, the set, the
                                // joined type id list and the business-entity type id together.
                                RoleAssignmentFilter filter = new RoleAssignmentFilter("getContextRoleAssignments");
                                filter.setResourceId(contextResourceId);
                                filter.setSetId(setId);
                                filter.setAssetTypeList(assetTypeList);
                                filter.setAssetTypeId(assetBusTypeVO.getAssetTypeId());
                                assignedRoles = this.pm.queryFiltered("RoleAssignment_", filter);

                                if ((assignedRoles != null) && (assignedRoles.size() > 0))
                                {
                                    RoleAssignment roleAssignment = null;
                                    for (RoleAssignment_ assignedRole : assignedRoles) {
                                        roleAssignment = constructRoleAssignment(assignedRole);
                                        roleAssignmentsList.add(roleAssignment);
                                    }
                                }
                                else
                                {
                                    return roleAssignmentsList;
                                }
                            }

                        }

                    }

                }

            }

        }
        catch (PersistenceException pe)
        {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to get assigned roles.", e);
        }

        return roleAssignmentsList;
    }

    /**
     * Returns one assignment per security group for the actor, keeping the first row the filter
     * returns for each group.
     */
    public List<RoleAssignment> getActorRoleAssignments(ActorId actorId)
        throws Exception
     {
         List<RoleAssignment> roleAssignmentsList = new ArrayList();
         try {
             RoleAssignmentFilter filter = new RoleAssignmentFilter("getActorRoleAssignments");
             filter.setActorId(ObjectIdMapper.getVOActorId(actorId));
             List<RoleAssignment_> assignedRoles = this.pm.queryFiltered("RoleAssignment_", filter);
             if ((assignedRoles != null) && (assignedRoles.size() != 0))
             {
                 RoleAssignment roleAssignment = null;
                 // Security groups already seen are tracked here, compared by ActorId equality;
                 // later rows for the same group are skipped.
                 List<ActorId> securityGroupList = new ArrayList();
                 for (RoleAssignment_ assignedRole : assignedRoles)
                 {
                     ActorId securityGroupId = assignedRole.getSecurityGroupId();

                     // One assignment per security group
                     if (!securityGroupList.contains(securityGroupId))
                     {
                         securityGroupList.add(securityGroupId);

                         roleAssignment = constructRoleAssignment(assignedRole);
                         roleAssignmentsList.add(roleAssignment);
                     }
                 }
             } else {
                 return roleAssignmentsList;
             }
         }
         catch (PersistenceException pe) {
             PersistenceExceptionHandler.throwAuroraException(this.token, pe);
         }
         catch (Exception e) {
             throw new SecurityServiceException("Failed to get assigned roles.", e);
         }

         return roleAssignmentsList;
     }

    /**
     * Builds in-clause conditions from whichever id lists the options carry, combines them in one
     * query ordered by assignment id, and converts each row. With null options or empty lists,
     * every assignment is returned.
     */
    public List<RoleAssignment> getRoleAssignments(RoleAssignmentOptions options)
            throws Exception
    {
        List<RoleAssignment> roleAssignmentsList = new ArrayList();
        Criteria criteria = new Criteria();
        criteria.setOrderBy("roleAssignmentId");

        if (options != null) {
            // Each id is appended with a trailing comma, which is trimmed below; the same scheme
            // is used for the template, folder and actor lists.
            if ((options.getRoleAssignmentIds() != null) && (options.getRoleAssignmentIds().size() > 0))
            {
                String roleAssignmentIdString = "";
                for (RoleAssignmentId roleAssignmentId : options.getRoleAssignmentIds()) {
                    roleAssignmentIdString = new StringBuilder(String.valueOf(roleAssignmentIdString)).append(roleAssignmentId.getId()).append(",").toString();
                }

                if (roleAssignmentIdString.length() > 0) {
                    // Example: ids 3, 8 and 15 build "3,8,15," and trimming the last character
                    // gives the condition value (3,8,15).
                    int len = roleAssignmentIdString.length() - 1;
                    roleAssignmentIdString = roleAssignmentIdString.substring(0, len);
                    criteria.addCondition("roleAssignmentId", "in", new StringBuilder("(").append(roleAssignmentIdString).append(")").toString());
                }

            }

            if ((options.getRoleTemplateIds() != null) && (options.getRoleTemplateIds().size() > 0))
            {
                String roleTemplateIdString = "";
                for (RoleTemplateId roleTemplateId : options.getRoleTemplateIds()) {
                    roleTemplateIdString = new StringBuilder(String.valueOf(roleTemplateIdString)).append(roleTemplateId.getId()).append(",").toString();
                }

                if (roleTemplateIdString.length() > 0) {
                    int len = roleTemplateIdString.length() - 1;
                    roleTemplateIdString = roleTemplateIdString.substring(0, len);
                    criteria.addCondition("roleTemplateId", "in", new StringBuilder("(").append(roleTemplateIdString).append(")").toString());
                }

            }

            // Folder ids filter on the assignment's folder column.
            if ((options.getFolderIds() != null) && (options.getFolderIds().size() > 0))
            {
                String folderIdString = "";
                for (ResourceId folderId : options.getFolderIds()) {
                    folderIdString = new StringBuilder(String.valueOf(folderIdString)).append(folderId.getId()).append(",").toString();
                }

                if (folderIdString.length() > 0) {
                    int len = folderIdString.length() - 1;
                    folderIdString = folderIdString.substring(0, len);
                    criteria.addCondition("folderId", "in", new StringBuilder("(").append(folderIdString).append(")").toString());
                }

            }

            // Actor ids filter on the assignment's actor column.
            if ((options.getActorIds() != null) && (options.getActorIds().size() > 0))
            {
                String actorIdString = "";
                for (ActorId actorId : options.getActorIds()) {
                    actorIdString = new StringBuilder(String.valueOf(actorIdString)).append(actorId.getId()).append(",").toString();
                }

                if (actorIdString.length() > 0) {
                    int len = actorIdString.length() - 1;
                    actorIdString = actorIdString.substring(0, len);
                    criteria.addCondition("actorId", "in", new StringBuilder("(").append(actorIdString).append(")").toString());
                }

            }

        }

        try
        {
            // Each row is converted through constructRoleAssignment, which runs further template
            // and folder lookups per row.
            List<RoleAssignment_> assignedRoles = this.pm.query("RoleAssignment_", criteria);
            if ((assignedRoles != null) && (assignedRoles.size() != 0))
            {
                RoleAssignment roleAssignment = null;
                for (RoleAssignment_ assignedRole : assignedRoles) {
                    roleAssignment = constructRoleAssignment(assignedRole);
                    roleAssignmentsList.add(roleAssignment);
                }
            }
            else {
                return roleAssignmentsList;
            }
        }
        catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to get assigned roles.", e);
        }

        return roleAssignmentsList;
    }

    /**
     * Revokes assignments one at a time by id; after each revoke it queries that id again and
     * unlocks the row's template only if the query still finds the assignment.
     */
    public void revokeRoles(List<RoleAssignmentId> assignmentIds)
            throws Exception {
        RoleAssignmentOptions options = null;
        try {
            HashMap hm = null;

            String taskName = "unassignRolesById";
            PersistentObjectTask revokeRolesTask = null;

            for (RoleAssignmentId assignmentId : assignmentIds) {
                hm = new HashMap();
                hm.put("roleAssignmentId", assignmentId);

                // A new map and task per id so that each revoke carries only its own id.
                revokeRolesTask = new PersistentObjectTask(taskName, this.token, "RoleAssignment_", hm);
                this.pm.executeTask("RoleAssignment_", revokeRolesTask);

                // The template id is not passed in, so it is looked up from the assignment; when
                // the revoke removes the row, the list is empty and no unlock runs.
                options = new RoleAssignmentOptions();
                options.setRoleAssignmentId(assignmentId);
                List<RoleAssignment> assignments = getRoleAssignments(options);

                if ((assignments != null) && (assignments.size() > 0)) {
                    RoleTemplateId roleTemplateId = assignments.get(0).getRoleTemplateId();
                    unlockRoleTemplate(roleTemplateId);
                }
            }
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to revoke roles.", e);
        }
    }

    /**
     * Revokes by template, folder and actor in a single task, then unlocks that template.
     */
    public void revokeRole(RoleTemplateId roleTemplateId, ResourceId buisnessUnitId, ActorId actorId)
            throws Exception
    {
        try
        {
            HashMap hm = new HashMap();

            hm.put("roleTemplateId", roleTemplateId);

            hm.put("folderId", buisnessUnitId);
            hm.put("actorId", actorId);

            String taskName = "revokeRoles";
            PersistentObjectTask revokeRolesTask = new PersistentObjectTask(taskName, this.token, "RoleAssignment_", hm);
            this.pm.executeTask("RoleAssignment_", revokeRolesTask);

            unlockRoleTemplate(roleTemplateId);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to revoke role.", e);
        }
    }

    /**
     * Lists folders of one content type, below a root, that can be targets of role assignments.
     * When no root is given, the set's root is used and the business-entity root folder, with path
     * "/", is listed first. Optional search conditions narrow the results and also limit that
     * extra root entry to the business-entity content type.
     */
    public List<RoleAssignmentFolder> getRoleAssignmentTargets(SetId setId, ResourceId rootId, ContentTypeId contentTypeId, List<Condition> conditions)
            throws Exception
    {
        List<RoleAssignmentFolder> targets = new ArrayList();

        // True only for a non-null, non-empty conditions list.
        boolean isFiltered = (conditions != null) && (conditions.size() > 0);
        if (rootId == null) {
            // The Set_ row is loaded by the mapped set id to supply the root for the filter.
            Set_ set = (Set_) this.pm.getObject("Set_", ObjectIdMapper.getVOSetId(setId));
            rootId = set.getRootId();

            AssetTypeVO busVO = AssetTypeCache.getAssetType("SOXBusEntity");

            // Short-circuit order means contentTypeId is only read here when conditions are
            // present.
            if ((!isFiltered) || (contentTypeId.getId() == busVO.getAssetTypeId().getId()))
            {
                // Added ahead of the query results, so callers see the business-entity root before
                // the matching folders.
                RoleAssignmentFolder folder = RoleHelper.constructRoleAssignmentFolder(busVO.getRootFolderId(), "/", busVO.getAssetTypeId(), busVO.getName());

                targets.add(folder);
            }
        }

        AssetTypeId assetTypeId = ObjectIdMapper.getVOAssetTypeId(contentTypeId);

        // The named filter takes the set, root resource and asset type as parameters, plus an
        // optional Criteria.
        ResourceFilter filter = new ResourceFilter();
        filter.setFilterName("roleAssignmentTargetFolders");

        HashMap<String, Object> params = new HashMap();
        params.put(Resource_.SET_ID, ObjectIdMapper.getVOSetId(setId));
        params.put(Resource_.RESOURCE_ID, ObjectIdMapper.getVOResourceId(rootId));
        params.put(Resource_.ASSET_TYPE_ID, assetTypeId);
        filter.setParams(params);

        // ResourceManager converts the SDK conditions into persistence Criteria on the filter.
        if (isFiltered) {
            Criteria resCriteria = new Criteria();
            new ResourceManager(this.token).translateConditionsToPOCriteria(conditions, resCriteria);
            filter.setCriteria(resCriteria);
        }

        List<Resource_> results = this.pm.queryFiltered("Resource_", filter);
        // The type name is looked up once and reused for every folder built below.
        AssetTypeVO assetType = AssetTypeCache.getAssetType(assetTypeId);
        String assetTypeName = assetType.getName();

        for (Resource_ resource : results) {
            RoleAssignmentFolder folder = RoleHelper.constructRoleAssignmentFolder(resource.getResourceId(), resource.getFullPath(), assetTypeId, assetTypeName);

            targets.add(folder);
        }

        return targets;
    }

    /**
     * Lists the folders one level below a parent folder for the requested object type; without a
     * parent, it starts from that type's root folder.
     */
    public List<RoleAssignmentFolder> getTargetFoldersForRoleAssignments(RoleAssignmentFolderSearchOptions options)
            throws Exception
    {
        ResourceId parentFolderId = options.getFolderId();
        AssetTypeId assetTypeId = ObjectIdMapper.getVOAssetTypeId(options.getObjectTypeId());

        AssetTypeVO assetType = AssetTypeCache.getAssetType(assetTypeId);

        // A null folder in the options falls back to the asset type's root folder.
        if (parentFolderId == null) {
            parentFolderId = assetType.getRootFolderId();
        }

        ResourceFilter filter = new ResourceFilter();
        filter.setFilterName("roleAssignmentTargetFoldersOneLevel");

        HashMap<String, Object> params = new HashMap();

        params.put(Resource_.RESOURCE_ID, ObjectIdMapper.getVOResourceId(parentFolderId));
        params.put(Resource_.ASSET_TYPE_ID, assetTypeId);
        filter.setParams(params);

        List<Resource_> results = this.pm.queryFiltered("Resource_", filter);
        String assetTypeName = assetType.getName();

        List<RoleAssignmentFolder> targets = new ArrayList();

        for (Resource_ resource : results) {
            // The last argument is true only for resources whose resource type code equals 1.
            RoleAssignmentFolder folder = RoleHelper.constructRoleAssignmentFolder(resource.getResourceId(), resource.getFullPath(), assetTypeId, assetTypeName, resource.getResourceType() == 1);

            targets.add(folder);
        }

        return targets;
    }

    /**
     * Inserts one ACL row for the template, raising read and write access on the caller's ACL
     * object first when higher access implies them. Returns the stored row, or null if the
     * exception handler returns instead of throwing.
     */
    private RoleTemplateAcl_ createRoleTemplateAcl_(RoleTemplateId roleTemplateId, RoleTemplateAcl roleAcl) throws Exception
    {
        RoleTemplateAcl_ roleTemplateAcl_ = null;

        HashMap ahm = new HashMap();
        try
        {
            // Delete access implies write and read; write implies read
            if (roleAcl.getDeleteAccess() == 1) {
                // Example: delete 1 and write 0 sets write and read to 1; delete 0 and write 1
                // sets only read to 1; any other values pass through unchanged.
                roleAcl.setWriteAccess(roleAcl.getDeleteAccess());
                roleAcl.setReadAccess(roleAcl.getDeleteAccess());
            } else if (roleAcl.getWriteAccess() == 1) {
                roleAcl.setReadAccess(roleAcl.getWriteAccess());
            }

            ahm.put("roleTemplateId", roleTemplateId);

            ahm.put("rootFolderId", roleAcl.getRootFolderId());
            ahm.put("readAccess", new Integer(roleAcl.getReadAccess()));
            ahm.put("writeAccess", new Integer(roleAcl.getWriteAccess()));
            ahm.put("deleteAccess", new Integer(roleAcl.getDeleteAccess()));
            ahm.put("associateAccess", new Integer(roleAcl.getAssociateAccess()));

            // The business unit type id goes into the map only when present, rewrapped as an
            // AssetTypeId with the same numeric id.
            if (roleAcl.getBusinessUnitObjectId() != null) {
                AssetTypeId businessUnitObjectId = new AssetTypeId(roleAcl.getBusinessUnitObjectId().getId());
                ahm.put("businessUnitObjectId", businessUnitObjectId);
            }
            // Manage access is always stored as -1 here and in modifyRoleTemplateAcl, whatever the
            // ACL object holds.
            ahm.put("manageAccess", new Integer(-1));

            PersistentObjectTask createAclTask = new PersistentObjectTask("addRoleTemplateAcl", this.token, "RoleTemplateAcl_", ahm, this.token.getInVendorMode());
            roleTemplateAcl_ = (RoleTemplateAcl_) this.pm.executeTask("RoleTemplateAcl_", createAclTask, true);
        }
        catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to create Role Template ACL.", e);
        }

        return roleTemplateAcl_;
    }

    /**
     * Inserts one permission row linking the template to an application permission, with the
     * vendor-mode flag; returns the stored row, or null if the exception handler returns.
     */
    private RoleTemplateAppPermission_ createRoleTemplateAppPermission_(RoleTemplateId roleTemplateId, ApplicationPermissionId appPermissionId)
            throws Exception
    {
        RoleTemplateAppPermission_ roleTemplateAppPermission_ = null;

        try
        {
            HashMap phm = new HashMap();
            phm.put(RoleTemplateAppPermission_.ROLE_TEMPLATE_ID, roleTemplateId);

            phm.put(RoleTemplateAppPermission_.APP_PERMISSION_ID, appPermissionId);

            PersistentObjectTask createPermissionTask = new PersistentObjectTask("addRoleTemplatePermission", this.token, "RoleTemplateAppPermission_", phm, this.token.getInVendorMode());

            roleTemplateAppPermission_ = (RoleTemplateAppPermission_) this.pm.executeTask("RoleTemplateAppPermission_", createPermissionTask, true);
        }
        catch (PersistenceException pe)
        {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to create Role Template Permissions.", e);
        }

        return roleTemplateAppPermission_;
    }

    /**
     * Creates the ACL when it has no id and modifies it when it has an id and reports changed
     * properties; an unchanged ACL that already has an id is left alone. A missing template id
     * throws PersistentObjectNotFoundException.
     */
    private void setRoleTemplateAcl(RoleTemplateAcl roleTemplateAcl) throws Exception
    {
        RoleTemplateId roleTemplateId = roleTemplateAcl.getRoleTemplateId();
        // The thrown exception propagates to updateRoleTemplateAcls, which passes it on through
        // its handlers.
        if (roleTemplateId == null) {
            throw new PersistentObjectNotFoundException();
        }
        if (roleTemplateAcl.getRoleTemplateAclId() == null) {
            createRoleTemplateAcl_(roleTemplateId, roleTemplateAcl);
        } else if (roleTemplateAcl.getChangedProperties() != null) {
            HashMap ahm = new HashMap();
            // Applies the same access cascade as the create path, so updated rows keep write
            // implying read and delete implying both.
            if (roleTemplateAcl.getDeleteAccess() == 1) {
                roleTemplateAcl.setWriteAccess(roleTemplateAcl.getDeleteAccess());
                roleTemplateAcl.setReadAccess(roleTemplateAcl.getDeleteAccess());
            } else if (roleTemplateAcl.getWriteAccess() == 1) {
                roleTemplateAcl.setReadAccess(roleTemplateAcl.getWriteAccess());
            }
            // The modify task receives the ACL id and access levels only; root folder and business
            // unit are not sent, so they keep their stored values.
            ahm.put("roleTemplateAclId", roleTemplateAcl.getRoleTemplateAclId());

            ahm.put("readAccess", new Integer(roleTemplateAcl.getReadAccess()));
            ahm.put("writeAccess", new Integer(roleTemplateAcl.getWriteAccess()));
            ahm.put("deleteAccess", new Integer(roleTemplateAcl.getDeleteAccess()));
            ahm.put("associateAccess", new Integer(roleTemplateAcl.getAssociateAccess()));
            ahm.put("manageAccess", new Integer(-1));

            PersistentObjectTask updateAclTask = new PersistentObjectTask("modifyRoleTemplateAcl", this.token, "RoleTemplateAcl_", ahm, this.token.getInVendorMode());

            try
            {
                this.pm.executeTask("RoleTemplateAcl_", updateAclTask, true);
            } catch (PersistenceException pe) {
                PersistenceExceptionHandler.throwAuroraException(this.token, pe);
            } catch (Exception e) {
                throw new SecurityServiceException("Failed to update Role Template ACL.", e);
            }
        }
    }

    /**
     * Deletes one ACL row by its id.
     */
    private void deleteRoleTemplateAcl(RoleTemplateAclId roleAclId)
            throws Exception
    {
        try
        {
            HashMap hm = new HashMap();

            hm.put("roleTemplateAclId", roleAclId);

            String taskName = "deleteRoleTemplateAcl";
            PersistentObjectTask deleteTask = new PersistentObjectTask(taskName, this.token, "RoleTemplateAcl_", hm);
            this.pm.executeTask("RoleTemplateAcl_", deleteTask);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to delete Role Template ACL.", e);
        }
    }

    /**
     * Deletes one permission row by its row id, which differs from the application permission id
     * it refers to.
     */
    private void deleteRoleTemplatePermission(RoleTemplateAppPermissionId RoleAppPermId)
            throws Exception
    {
        try
        {
            HashMap hm = new HashMap();

            hm.put(RoleTemplateAppPermission_.ROLE_TEMPLATE_APP_ID, RoleAppPermId);

            String taskName = "deleteRoleTemplatePermission";
            PersistentObjectTask deleteTask = new PersistentObjectTask(taskName, this.token, "RoleTemplateAppPermission_", hm);
            this.pm.executeTask("RoleTemplateAppPermission_", deleteTask);
        } catch (PersistenceException pe) {
            PersistenceExceptionHandler.throwAuroraException(this.token, pe);
        } catch (Exception e) {
            throw new SecurityServiceException("Failed to delete Role Template Permission.", e);
        }
    }

    /**
     * Reads the template including disabled and locked ones, so the locked flag is reported rather
     * than the template being treated as missing.
     */
    private boolean isRoleTemplateLocked(RoleTemplateId roleTemplateId)
            throws Exception
    {
        boolean isLocked = false;

        RoleTemplateOptions options = new RoleTemplateOptions();
        options.setIncludeAppPermissions(false);
        options.setIsIncludeAcls(false);
        options.setIsIncludeDisabledTemplate(true);
        options.setIsIncludeLockedTemplate(true);

        RoleTemplate roleTemplate = getRoleTemplate(roleTemplateId, options);
        if (roleTemplate != null) {
            isLocked = roleTemplate.getIsLocked();
        }
        return isLocked;
    }

    /**
     * Turns a stored template row and already converted ACL and permission lists into the SDK
     * RoleTemplate; a null row throws PersistentObjectNotFoundException, which callers map to
     * not-found.
     */
    private RoleTemplate constructRoleTemplate(RoleTemplate_ roleTemplate_, List newRoleAclList, List newPermissionList)
            throws Exception
    {
        if (roleTemplate_ == null) {
            throw new PersistentObjectNotFoundException();
        }
        // Null lists become empty ones, so the SDK template always receives non-null lists.
        if (newRoleAclList == null) {
            newRoleAclList = new ArrayList();
        }
        if (newPermissionList == null) {
            newPermissionList = new ArrayList();
        }
        // The stored modification date and actor fill both pairs of date and actor arguments.
        RoleTemplate newRoleTemplate = RoleHelper.constructRoleTemplate(roleTemplate_.getRoleTemplateId(), roleTemplate_.getName(), roleTemplate_.getDescription(), roleTemplate_
                .getRoleTemplateTypeId(), newRoleAclList, newPermissionList, roleTemplate_
                .getIsEnabled(), roleTemplate_.getIsLocked(), roleTemplate_
                .getModifiedOn(), roleTemplate_.getModifiedBy(), roleTemplate_
                .getModifiedOn(), roleTemplate_.getModifiedBy());

        return newRoleTemplate;
    }

    /**
     * Converts a stored ACL row to the SDK type; a null row throws
     * PersistentObjectNotFoundException.
     */
    private RoleTemplateAcl constructRoleTemplateAcl(RoleTemplateAcl_ roleAcl)
            throws Exception
    {
        if (roleAcl == null) {
            throw new PersistentObjectNotFoundException();
        }

        // The audit dates are the current time and the audit actor is the token's actor, not
        // values read from the row; one argument is passed as null.
        return RoleHelper.constructRoleTemplateAcl(roleAcl.getRoleTemplateAclId(), roleAcl.getRoleTemplateId(), roleAcl.getBusinessUnitObjectId(), roleAcl.getRootFolderId(), null, new Integer(roleAcl.getReadAccess()), new Integer(roleAcl.getWriteAccess()), new Integer(roleAcl.getAssociateAccess()), new Integer(roleAcl.getDeleteAccess()), new Date(), new ActorId(this.token.getActorId().getId()), new Date(), new ActorId(this.token.getActorId().getId()));
    }

    /**
     * Converts each stored ACL row in order; a null or empty list gives an empty list.
     */
    private List getSDKRoleAclList(ArrayList roleAclList)
            throws Exception
    {
        List sdkRoleAclList = new ArrayList();
        if ((roleAclList != null) && (roleAclList.size() > 0)) {
            for (int i = 0; i < roleAclList.size(); i++) {
                RoleTemplateAcl_ acl_ = (RoleTemplateAcl_) roleAclList.get(i);
                RoleTemplateAcl acl = constructRoleTemplateAcl(acl_);
                sdkRoleAclList.add(acl);
            }
        }

        return sdkRoleAclList;
    }

    /**
     * Extracts the application permission id of each stored row in order; a null or empty list
     * gives an empty list.
     */
    private List getSDKRolePermList(ArrayList rolePermList)
    {
        List sdkRolePermList = new ArrayList();
        if ((rolePermList != null) && (rolePermList.size() > 0)) {
            for (int k = 0; k < rolePermList.size(); k++) {
                RoleTemplateAppPermission_ permission_ = (RoleTemplateAppPermission_) rolePermList.get(k);
                ApplicationPermissionId permissionId = permission_.getAppPermissionId();
                sdkRolePermList.add(permissionId);
            }
        }

        return sdkRolePermList;
    }

    /**
     * Builds an SDK RoleAssignment from a stored row, adding the template's name and type name and
     * the folder's path relative to the object type's root folder. Each call runs a template query
     * and a resource lookup, so list methods pay for both once per row.
     */
    private RoleAssignment constructRoleAssignment(RoleAssignment_ assignedRole)
            throws Exception {
        RoleAssignment roleAssignment = null;

        if ((assignedRole == null) || (assignedRole.getRoleTemplateId() == null)) {
            throw new PersistentObjectNotFoundException();
        }

        RoleTemplateId roleTemplateId = assignedRole.getRoleTemplateId();

        // Only ACLs and permissions are turned off; the disabled and locked filters keep the
        // options object's defaults.
        RoleTemplateOptions options = new RoleTemplateOptions();
        options.setIncludeAppPermissions(false);
        options.setIsIncludeAcls(false);

        RoleTemplate roleTemplate = getRoleTemplate(roleTemplateId, options);
        if (roleTemplate == null) {
            throw new PersistentObjectNotFoundException();
        }

        String roleTemplateName = roleTemplate.getName();
        String roleTemplateType = null;

        // The template type id is rewrapped as an AssetTypeId to find the type name; an unknown
        // type leaves the name null.
        AssetTypeId roleTemplateTypeId = new AssetTypeId(roleTemplate.getRoleTemplateTypeId().getId());

        AssetTypeVO objectTypeVO = AssetTypeCache.getAssetType(roleTemplateTypeId);

        if (objectTypeVO != null) {
            roleTemplateType = objectTypeVO.getName();
        }

        ResourceManager rm = new ResourceManager(this.token);
        // The assignment's folder is loaded to get its full path.
        ResourceSummaryVO summaryVO = rm.get(ObjectIdMapper.getVOResourceId(assignedRole.getFolderId()));

        String resourceFullPath = summaryVO.getFullPath();
        // The object type here comes from the assignment row, not the template, and supplies the
        // root path the folder path is made relative to.
        objectTypeVO = AssetTypeCache.getAssetType(assignedRole.getResourceObjectTypeId());
        String objectTypePath = objectTypeVO.getRootFolderPath();

        // Path of the folder relative to the object type's root folder
        int objectTypePathLength = objectTypePath.length();
        String relativePath;
        // Example: root path /A/B with folder /A/B/C/D skips five characters, giving C/D; a root
        // path of /A/B/ has length five already, so the same substring applies.
        if (!resourceFullPath.equals(objectTypePath)) {
            relativePath = resourceFullPath.substring(objectTypePath.endsWith("/") ? objectTypePathLength : objectTypePathLength + 1);
        } else {
            // Example: when folder and root are both /A/B, the last slash is at index 2 and the
            // substring from 2 to 4 gives /B.
            relativePath = resourceFullPath.substring(resourceFullPath.lastIndexOf("/"), objectTypePathLength);
        }

        // Creator, creation date and last sync date come straight from the stored assignment row.
        roleAssignment = RoleHelper.constructRoleAssignment(assignedRole.getRoleAssignmentId(), assignedRole.getFolderId(), relativePath, roleTemplateId, roleTemplateName, roleTemplateType, assignedRole.getActorId(), assignedRole.getResourceObjectTypeId(), assignedRole.getCreatedBy(), assignedRole.getCreatedOn(), assignedRole.getLastSyncOn());

        return roleAssignment;
    }
}

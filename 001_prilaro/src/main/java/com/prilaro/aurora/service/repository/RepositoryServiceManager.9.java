package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.PurgeJobId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceRefVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.ObjectInUseException;
import com.prilaro.aurora.service.common.ResourceBundleHelper;
import com.prilaro.aurora.service.common.ResourcePropertyHelper;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.ContentType_;
import com.prilaro.aurora.service.persistence.store.ResourceRef_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.content.AbstractContentHandler;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.BundleDefAlreadyExistsException;
import com.prilaro.aurora.service.repository.profile.InvalidProfileException;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.purge.PurgeJobNotFoundException;
import com.prilaro.aurora.service.repository.purge.PurgeKickoffFailedException;
import com.prilaro.aurora.service.repository.purge.PurgeManager;
import com.prilaro.aurora.service.repository.purge.PurgeManagerException;
import com.prilaro.aurora.service.repository.resource.ContentTypeAlreadyExistException;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.PurgeJobLog;
import com.prilaro.sdk.repository.PurgeJobStatus;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Service facade for repository operations. Each mutating method delegates to a manager and marks
 * the transaction rollback-only on failure before rethrowing. Expected business exceptions pass
 * through unlogged, other RepositoryServiceExceptions are logged and rethrown as they are, and
 * anything else is logged and wrapped.
 */
public class RepositoryServiceManager extends AbstractServiceManager {

    /**
     * A null id is rejected before any manager is created. An asset type still in use rolls back
     * without being logged.
     */
    public void deleteAssetType(AuroraAccessToken accessToken, AssetTypeId id) throws ObjectInUseException,
            RepositoryServiceException {

        if (id == null) {
            throw new InvalidArgumentException("AssetTypeId = NULL");
        }

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            rm.deleteAssetType(id);

        } catch (ObjectInUseException e) {
            setRollbackOnly();
            throw e;

        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;

        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * A duplicate content type is rethrown without setRollbackOnly, unlike every other failure in
     * this class, so the caller's transaction can still commit. The two exception types are
     * distinct, since Java rejects a catch made unreachable by an earlier one.
     */
    public void addContentType(AuroraAccessToken accessToken, ContentTypeVO contenttype)
            throws RepositoryServiceException, ContentTypeAlreadyExistException {

        if (contenttype == null) {
            throw new InvalidArgumentException("ContentTypeVO = NULL");
        }

        ResourceManager rm = null;
        try {

            rm = new ResourceManager(accessToken);
            rm.addContentType(contenttype);

        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (ContentTypeAlreadyExistException e){
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public void updateContentType(AuroraAccessToken accessToken, ContentTypeVO contenttype)
            throws RepositoryServiceException {

        if (contenttype == null) {
            throw new InvalidArgumentException("ContentTypeVO = NULL");
        }

        ResourceManager rm = null;
        try {

            rm = new ResourceManager(accessToken);
            rm.updateContentType(contenttype);

        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;

        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public void deleteContentType(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ContentTypeId id)
            throws RepositoryServiceException {
        if (id == null) {
            throw new InvalidArgumentException("ContentTypeId = NULL");
        }

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            rm.deleteContentType(id);

        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * The name and description are checked before ProfileManager is created, so rejected text
     * never reaches persistence. An empty result means no disallowed characters were found.
     * Otherwise code -15106 is raised with those characters as its only parameter.
     */
    public void addBundleDefinition(AuroraAccessToken accessToken, BundleDefinitionVO bundleDefinitionVO)
            throws InvalidProfileException, BundleDefAlreadyExistsException, RepositoryServiceException {
        if (bundleDefinitionVO == null) {
            throw new InvalidArgumentException("BundleDefinitionVO = NULL");
        }

        //Validate the bundle def name and description to prevent unicode extension block-B characters.
        String disallowedChars = ValidationUtil.containsUnicodeExtensionBlockBChar(bundleDefinitionVO.getName());
        if (!disallowedChars.isEmpty()) {
            List params = new ArrayList();
            params.add(disallowedChars);
            throw new RepositoryServiceException(-15106, params);
        }

        disallowedChars = ValidationUtil.containsUnicodeExtensionBlockBChar(bundleDefinitionVO.getDescription());
        if (!disallowedChars.isEmpty()) {
            List params = new ArrayList();
            params.add(disallowedChars);
            throw new RepositoryServiceException(-15106, params);
        }

        try {
            ProfileManager pm = new ProfileManager(accessToken);
            pm.createBundleDefinition(bundleDefinitionVO);

        } catch (BundleDefAlreadyExistsException e) {
            setRollbackOnly();
            throw e;
        } catch (InvalidProfileException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * Same character checks as addBundleDefinition. Here a RepositoryServiceException from the
     * manager falls to the generic handler and is wrapped in a new one.
     */
    public void updateBundleDefinition(AuroraAccessToken accessToken, BundleDefinitionVO bundleDefinitionVO)
            throws InvalidProfileException, ObjectInUseException,
            RepositoryServiceException {
        if (bundleDefinitionVO == null) {
            throw new InvalidArgumentException("BundleDefinitionVO = NULL");
        }

        //Validate the bundle def name and description to prevent unicode extension block-B characters.
        String disallowedChars = ValidationUtil.containsUnicodeExtensionBlockBChar(bundleDefinitionVO.getName());
        if (!disallowedChars.isEmpty()) {
            List params = new ArrayList();
            params.add(disallowedChars);
            throw new RepositoryServiceException(-15106, params);
        }

        disallowedChars = ValidationUtil.containsUnicodeExtensionBlockBChar(bundleDefinitionVO.getDescription());
        if (!disallowedChars.isEmpty()) {
            List params = new ArrayList();
            params.add(disallowedChars);
            throw new RepositoryServiceException(-15106, params);
        }

        try {
            ProfileManager pm = new ProfileManager(accessToken);
            pm.updateBundleDefinition(bundleDefinitionVO);

        } catch (ObjectInUseException e) {
            setRollbackOnly();
            throw e;
        } catch (InvalidProfileException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * The definitions are handed over as given, with no argument check at this level.
     */
    public void updatePropertyDefinitions(AuroraAccessToken accessToken, PropertyDefinitionVO... propertyDefinitions)
            throws InvalidProfileException, ObjectInUseException,
            RepositoryServiceException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            pm.updatePropertyDefinitions(propertyDefinitions);
        } catch (ObjectInUseException e) {
            setRollbackOnly();
            throw e;
        } catch (InvalidProfileException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public void deleteBundleDefinition(AuroraAccessToken accessToken, BundleDefId bundleDefId)
            throws ObjectInUseException,
            RepositoryServiceException {
        if (bundleDefId == null) {
            throw new InvalidArgumentException("BundledDefId = NULL");
        }

        try {
            ProfileManager pm = new ProfileManager(accessToken);
            pm.removeBundleDefinition(bundleDefId);

        } catch (ObjectInUseException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public boolean isObjectUsed(AuroraAccessToken accessToken, ObjectId objectId) throws RepositoryServiceException {
        if (objectId == null) {
            throw new InvalidArgumentException("ObjectId = NULL");
        }

        return RSUtil.isObjectUsed(objectId);
    }

    public boolean isObjectOperationValid(AuroraAccessToken accessToken, ObjectId objectId, int objectOperation)
            throws RepositoryServiceException {
        if (objectId == null) {
            throw new InvalidArgumentException("ObjectId = NULL");
        }

        return RSUtil.isObjectOperationValid(objectId, objectOperation);
    }

    /**
     * The map keys are the attribute names createObject sets on ResourceRef_. The returned VO is
     * built from the persisted object, so it carries the id it was stored with. Failures roll back
     * and are wrapped but not logged.
     */
    public ResourceRefVO addResourceReference(AuroraAccessToken accessToken, ResourceRefVO vo)
            throws InvalidArgumentException, RepositoryServiceException {
        if (vo == null) {
            throw new InvalidArgumentException("VO = NULL");
        }

        try {
            PersistenceManager pm = new PersistenceManager(12);
            HashMap hm = new HashMap();
            hm.put("resourceId", vo.getResourceId());
            hm.put("refBy", vo.getRefBy());

            ResourceRef_ ref = (ResourceRef_) pm.createObject("ResourceRef_", hm);
            return new ResourceRefVO(ref.getResourceRefId(), ref.getResourceId(), ref.getRefBy());

        } catch (Exception e) {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * Deletes every reference whose refBy equals this id, matched as the string form of the
     * numeric id, so it removes references made by the resource, not references to it.
     */
    public void deleteResourceReference(AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId refById) throws InvalidArgumentException,
            RepositoryServiceException {
        if (refById == null) {
            throw new InvalidArgumentException("RefById = NULL");
        }

        try {
            PersistenceManager pm = new PersistenceManager(12);
            Criteria c = new Criteria();
            c.addCondition("refBy", "=", String.valueOf(refById.getId()));
            pm.deleteObjects("ResourceRef_", c);
        } catch (Exception e) {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * A null date selects the manager's no-argument purge. Nothing is caught here, so failures
     * reach the caller without logging or rollback.
     */
    public PurgeJobId purge(AuroraAccessToken accessToken, Date dateExpired) throws RepositoryServiceException,
            PurgeKickoffFailedException {

        PurgeManager pm = new PurgeManager(accessToken);

        PurgeJobId jobId;
        if (dateExpired == null) {
            jobId = pm.purge();

        } else {
            jobId = pm.purge(dateExpired);

        }

        return jobId;
    }

    /**
     * Delegated directly; manager exceptions propagate unchanged.
     */
    public PurgeJobStatus getPurgeJobStatus(AuroraAccessToken accessToken, PurgeJobId jobId)
            throws RepositoryServiceException, PurgeJobNotFoundException, PurgeManagerException {

        PurgeManager pm = new PurgeManager(accessToken);
        PurgeJobStatus jobStatus = pm.getPurgeJobStatus(jobId);

        return jobStatus;
    }

    /**
     * Delegated directly; manager exceptions propagate unchanged.
     */
    public PurgeJobLog getPurgeJobLog(AuroraAccessToken accessToken, PurgeJobId jobId)
            throws RepositoryServiceException, PurgeJobNotFoundException, PurgeManagerException {

        PurgeManager pm = new PurgeManager(accessToken);
        PurgeJobLog jobLog = pm.getPurgeJobLog(jobId);

        return jobLog;
    }

    /**
     * A null token and an invalid token are rejected the same way.
     */
    private void checkAccessToken(AuroraAccessToken token) throws InvalidAccessTokenException {
        if (token == null || token.isValid() == false) {
            throw new InvalidAccessTokenException();
        }
    }

    /**
     * The variants without aliasName pass false as the last flag.
     */
    private boolean hasAccess(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            LabelId labelId, int accessType) throws InvalidAccessTokenException, AccessDeniedException,
            ResourceNotFoundException, RepositoryServiceException {

        checkAccessToken(token);

        return RSUtil.hasAccess(token, resourceId, labelId, accessType, false);
    }

    private boolean hasAccess(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            int accessType) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
            RepositoryServiceException {

        checkAccessToken(token);

        return RSUtil.hasAccess(token, resourceId, accessType, false);
    }

    /**
     * Only the presence of aliasName in the signature matters: it selects true for the last flag.
     * Its value is not passed on.
     */
    private boolean hasAccess(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            int accessType, String aliasName) throws InvalidAccessTokenException, AccessDeniedException,
            ResourceNotFoundException, RepositoryServiceException {

        checkAccessToken(token);

        return RSUtil.hasAccess(token, resourceId, accessType, true);
    }

    /**
     * Unlike the first overload, this one maps the label id through ObjectIdMapper before the
     * check.
     */
    private boolean hasAccess(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            LabelId labelId, int accessType, String aliasName) throws InvalidAccessTokenException,
            AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {

        checkAccessToken(token);

        return RSUtil.hasAccess(token, resourceId, ObjectIdMapper.getVOLabelId(labelId), accessType, true);
    }

    private boolean hasFolderAccess(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            LabelId labelId, int accessType) throws InvalidAccessTokenException, AccessDeniedException,
            ResourceNotFoundException, RepositoryServiceException {

        checkAccessToken(token);

        return RSUtil.hasFolderAccess(token, resourceId, labelId, accessType, false);
    }

    /**
     * The answer comes from assertLocked throwing. When it returns normally, this method reports
     * false.
     */
    private boolean isLocked(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            int accessType) throws InvalidAccessTokenException, ResourceLockedException, RepositoryServiceException {
        checkAccessToken(token);

        RSUtil.assertLocked(token, resourceId, accessType);
        return false;
    }

    /**
     * Copies properties extracted from the stored content into the bundle tied to the resource's
     * content type. It returns quietly on a null summary or version, when the registry switch is
     * off, or when the content type has no bundle definition. Every exception is swallowed, so
     * extraction never fails the caller's operation.
     */
    private void extractContentProperties(AuroraAccessToken token, ResourceSummaryVO summary, VersionId versionId)
            throws RepositoryServiceException {

        if (summary == null || versionId == null) {
            return;
        }
        //Check if content handling is enabled.
        boolean contentHandlingEnabledStatus = AuroraRegistry.getBooleanValue(
                "/OpenPages/Platform/Repository/Resource/Content Handling/Enabled",
                false);
        if (!contentHandlingEnabledStatus) {
            return;
        }
        try {

            StorageManager sm = new StorageManager(token);
            Location location = sm.getStorageLocation(versionId, false);

            //Lets get the handler class
            PersistenceManager prsmgr = new PersistenceManager(12);
            // A missing content type raises PersistentObjectNotFoundException, which is caught and
            // ignored at the end of the method.
            ContentType_ contentType = (ContentType_) prsmgr.getObject("ContentType_", summary.getContentTypeId());
            String handlerClass = contentType.getHandlerClass();
            BundleDefId bundleDefId = contentType.getBundleDefId();

            if (bundleDefId == null) {
                return;
            }
            //	Now lets get the bundle definition associated with this content type.
            ProfileManager pm = new ProfileManager(token);
            ArrayList defIdAL = new ArrayList();
            defIdAL.add(bundleDefId);
            // Only one id is requested, so only the first result is read.
            BundleDefinitionVO bundleDefVO = (BundleDefinitionVO) pm.getBundleDefs(defIdAL).get(0);
            ArrayList propNameList = new ArrayList();
            ArrayList reqPropNameList = new ArrayList();
            ArrayList propDefs = bundleDefVO.getPropertyDefs();
            HashMap hmPropDefs = new HashMap();

            // This builds the names passed to the handler, the subset that is required, and a
            // name-to-definition map used to convert the extracted values.
            for (int i = 0; i < propDefs.size(); i++) {
                PropertyDefinitionVO pvo = (PropertyDefinitionVO) propDefs.get(i);
                String pName = pvo.getName();

                propNameList.add(pName);

                //Only required properties should be checked
                if (pvo.getIsRequired()) {
                    reqPropNameList.add(pName);
                }
                hmPropDefs.put(pName, pvo);
            }

            //Let's now get the content properties
            HashMap extractedProps = new HashMap();
            // A null handler class, or any failure loading or running the handler, leaves
            // extractedProps empty, so the update block below is skipped.
            if (handlerClass != null) {
                try {
                    AbstractContentHandler contentHandler =
                            (AbstractContentHandler) MiscUtil.loadClass(this.getClass(), handlerClass).newInstance();
                    extractedProps = contentHandler.extract(location, propNameList);

                } catch (Throwable t) {
                    //Ignore
                }
            }

            // Now lets check if all the required properties have a value associated with them.
            ArrayList propsNotPresent = new ArrayList();
            for (int i = 0; i < reqPropNameList.size(); i++) {
                if (!extractedProps.containsKey(reqPropNameList.get(i))) {
                    propsNotPresent.add(reqPropNameList.get(i));
                }
            }

            if (propsNotPresent.size() > 0) {
                // Missing required properties are tolerated; no exception is thrown.
            }

            // Properties are written only when the handler returned at least one value; required
            // ones that are missing do not block the write.
            if (extractedProps.keySet().size() > 0) {
                //Since extracted properties are there let us retrieve the bundles associated with this resource and if
                //the bundle is not there create the new bundle and if it is there then add the properties to bundle
                //and update it.

                ArrayList bundles = pm.getProperties(summary.getResourceId(), summary.getVersionId(),
                        summary.getAssetTypeId(), null);

                ResourceBundleVO bundle = null;
                // If several bundles share this definition, the last one in the list is used.
                for (int i = 0; i < bundles.size(); i++) {
                    ResourceBundleVO rbvo = (ResourceBundleVO) bundles.get(i);
                    BundleDefinitionVO defn = rbvo.getDefinition();

                    if (defn.getBundleDefId().equals(bundleDefId)) {
                        bundle = rbvo;
                    }
                }

                // The resource has no bundle for this definition yet, so a new one is built with a
                // null id and the current time for both dates.
                if (bundle == null) {
                    bundle = new ResourceBundleVO(null, new Date(), new Date(), bundleDefVO.getName(), null,
                            summary.getResourceId(), summary.getVersionId(), bundleDefVO);
                }

                ArrayList propVOs = bundle.getProperties();
                // A bundle without a property list is treated as having none.
                if (propVOs == null) {
                    propVOs = new ArrayList();
                }
                HashMap hmPropVOs = new HashMap();
                for (int j = 0; j < propVOs.size(); j++) {
                    ResourcePropertyVO p = (ResourcePropertyVO) propVOs.get(j);
                    // Existing properties are keyed by their definition object, so the lookup
                    // below depends on PropertyDefinitionVO equality matching between the bundle's
                    // definitions and those returned by getBundleDefs.
                    hmPropVOs.put(p.getDefinition(), p);
                }

                ResourcePropertyHelper propHelper = new ResourcePropertyHelper();
                Iterator it = extractedProps.keySet().iterator();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    // Every key the handler returns must be a property name of the bundle
                    // definition. An unknown name leaves pDefVO null, and the resulting exception
                    // is swallowed by the outer catch, so nothing is saved for this resource.
                    PropertyDefinitionVO pDefVO = (PropertyDefinitionVO) hmPropDefs.get(name);
                    // Extracted values arrive as strings and are converted according to the
                    // definition's data type id.
                    Object value = ResourcePropertyHelper.getObjectValue(pDefVO.getDataTypeId().intValue(), (String) extractedProps.get(name));
                    ResourcePropertyVO pvo = (ResourcePropertyVO) hmPropVOs.get(pDefVO);
                    if (pvo == null) {
                        //So this property doesn't have a value. Create a new vo.
                        pvo = ResourceBundleHelper.createPropertyVO(null, new Date(), new Date(), name, value, null, pDefVO);
                        propVOs.add(pvo);
                    } else {
                        // if it does have a value overwrite the value with the value extracted by the content handler.
                        pvo.setValue(value);
                    }
                }
                //And lastly set the bundle vo with the properties collection and then set the properties to the resource.
                bundle.setProperties(propVOs);
                // The whole bundle, existing and extracted values together, is written in one
                // call.
                pm.setProperties(summary.getResourceId(), summary.getVersionId(), summary.getAssetTypeId(), bundle, null);
            }
        } catch (PersistentObjectNotFoundException e) {

        } catch (Exception e1) {

            //  Ignore error.

        }
    }
}

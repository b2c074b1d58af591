package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.ActorIdFilter;
import com.prilaro.aurora.service.persistence.filter.AuditTrailFilter;
import com.prilaro.aurora.service.persistence.filter.ContentTypeAssociationPathFilter;
import com.prilaro.aurora.service.persistence.filter.GenericFilter;
import com.prilaro.aurora.service.persistence.store.AssetType_;
import com.prilaro.aurora.service.persistence.store.AssociationLog_;
import com.prilaro.aurora.service.persistence.store.ContentTypeAssociationPath_;
import com.prilaro.aurora.service.persistence.store.PropertyLog_;
import com.prilaro.aurora.service.persistence.store.ResourceAttributeLog_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeAssociation;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.ContentTypeAssociationPath;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.ResourceLog;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ResourceManager {
    protected AuroraAccessToken token;

    private PersistenceManager pm;
    
    // Each fetch step checks the running row count against the configured limit and throws when it is exceeded
    @SuppressWarnings("unchecked")
    public ArrayList getAuditTrail(SetId setId, Date dt1, Date dt2, LogOptions options, ResourceId rootId)
            throws ResourceNotFoundException, RepositoryServiceException {
        // Callers must pass non-null options, since the set id is written into them here before
        // anything else runs.
        options.setSetId(ObjectIdMapper.getSDKSetId(setId));
        
        try {
            // A limit of zero or less, including the default "0", turns the row cap off. A
            // non-numeric setting fails here and surfaces as the wrapped "Failed to retrieve audit
            // trail." error.
            int maxAuditRowCount = Integer.parseInt(RSEnv.getProperty("audittrail.fetch.max.rows", "0"));
            long totalRowsFetched = 0;
            
            // A missing start date means from the epoch and a missing end date means now, so
            // either bound may be left open.
            if (dt1 == null) {
                dt1 = new Date(0L);
            }
            if (dt2 == null) {
                dt2 = new Date();
            }
            // Bounds given in reverse order are swapped, so callers may pass the two dates either
            // way round.
            if (dt1.after(dt2)) {
                Date tmpDt = dt1;
                dt1 = dt2;
                dt2 = tmpDt;
            }

            // Logs are grouped per resource id under the keys "vlogs", "plogs", "alogs" and
            // "rlogs". The TreeMap orders entries by ResourceId.
            Map resMap = new TreeMap();
            ArrayList plogs = null;
            ArrayList alogs = null;
            ArrayList rlogs = null;
            ArrayList vlogs = null;
            Filter filter = null;

            // versions modified within the tree under rootId
            filter = new AuditTrailFilter("versionsModifiedByTree", token.getActorId(), setId, rootId, dt1, dt2);

            ArrayList vlist = (ArrayList) pm.queryFiltered("ResourceVersion_", filter);
            
            // The count is cumulative across all fetch steps, so the cap applies to the sum. For
            // example, with a limit of 1000, 600 version rows pass here, and 500 property rows
            // then fail the next check at 1100.
            totalRowsFetched = vlist.size();
            if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount) {
             // throw exception
                throw new MaxSizeLimitExceededException("Number of audit-trail (versions) rows fetched " + totalRowsFetched +
                        " exceeds max limit defined by " + "audittrail.fetch.max.rows" + ", an aurora.conf config parameter");
            }
            
            for (int i = 0; i < vlist.size(); i++) {
                ResourceVersion_ vlog = (ResourceVersion_) vlist.get(i);
                HashMap rhm = (HashMap) resMap.get(vlog.getResourceId());
                if (rhm == null) {
                    rhm = new HashMap();
                    resMap.put(vlog.getResourceId(), rhm);
                }

                vlogs = (ArrayList) rhm.get("vlogs");
                if (vlogs == null) {
                    vlogs = new ArrayList();
                    rhm.put("vlogs", vlogs);
                }

                vlogs.add(vlog);
            }

            // Property logs are skipped only when the options ask for it.
            if (options == null || ((options != null) && (!options.isPropertiesIgnored()))) {
                filter = new AuditTrailFilter("getPropertyLogByTree", token.getActorId(), setId, rootId, dt1, dt2);

                ArrayList list = (ArrayList) pm.queryFiltered("PropertyLog_", filter);

                totalRowsFetched += list.size();
                if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount) {
                    // throw exception
                       throw new MaxSizeLimitExceededException("Number of audit-trail (versions,property) rows fetched " + totalRowsFetched +
                               " exceeds max limit defined by " + "audittrail.fetch.max.rows" + ", an aurora.conf config parameter");
                }

                for (int i = 0; i < list.size(); i++) {
                    PropertyLog_ plog = (PropertyLog_) list.get(i);
                    HashMap rhm = (HashMap) resMap.get(plog.getResourceId());
                    if (rhm == null) {
                        rhm = new HashMap();
                        resMap.put(plog.getResourceId(), rhm);
                    }

                    plogs = (ArrayList) rhm.get("plogs");
                    if (plogs == null) {
                        plogs = new ArrayList();
                        rhm.put("plogs", plogs);
                    }

                    plogs.add(plog);
                }
            }

            // Association logs are skipped only when the options ask for it.
            if (options == null || ((options != null) && (!options.isAssociationsIgnored()))) {
                filter = new AuditTrailFilter("getAssociationLogByTree", token.getActorId(), setId, rootId, dt1, dt2);

                ArrayList list = (ArrayList) pm.queryFiltered("AssociationLog_", filter);

                totalRowsFetched += list.size();
                if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount) {
                    // throw exception
                       throw new MaxSizeLimitExceededException("Number of audit-trail (versions,property,association) rows fetched " + totalRowsFetched +
                               " exceeds max limit defined by " + "audittrail.fetch.max.rows" + ", an aurora.conf config parameter");
                }

                for (int i = 0; i < list.size(); i++) {
                    AssociationLog_ alog = (AssociationLog_) list.get(i);

                    // Association logs are filed under the parent resource, not the child, so they
                    // show up in the parent's trail.
                    HashMap rhm = (HashMap) resMap.get(alog.getParentId());
                    if (rhm == null) {
                        rhm = new HashMap();
                        resMap.put(alog.getParentId(), rhm);
                    }

                    alogs = (ArrayList) rhm.get("alogs");
                    if (alogs == null) {
                        alogs = new ArrayList();
                        rhm.put("alogs", alogs);
                    }

                    alogs.add(alog);
                }
            }

            // Resource attribute logs are always fetched, whatever the options say.
            filter = new AuditTrailFilter("getResAttributeLogByTree", token.getActorId(), setId, rootId, dt1, dt2);

            ArrayList list = (ArrayList) pm.queryFiltered("ResourceAttributeLog_", filter);

            // This is the last capped step. The resource, lock and child-type queries below add
            // rows that are not counted.
            totalRowsFetched += list.size();
            if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount) {
                // throw exception
                   throw new MaxSizeLimitExceededException("Number of audit-trail (versions,property,association,resource attributes) " +
                           " rows fetched " + totalRowsFetched +
                           " exceeds max limit defined by " + "audittrail.fetch.max.rows" + ", an aurora.conf config parameter");
            }
            
            for (int i = 0; i < list.size(); i++) {
                ResourceAttributeLog_ rlog = (ResourceAttributeLog_) list.get(i);
                HashMap rhm = (HashMap) resMap.get(rlog.getResourceId());
                if (rhm == null) {
                    rhm = new HashMap();
                    resMap.put(rlog.getResourceId(), rhm);
                }

                rlogs = (ArrayList) rhm.get("rlogs");
                if (rlogs == null) {
                    rlogs = new ArrayList();
                    rhm.put("rlogs", rlogs);
                }

                rlogs.add(rlog);
            }

            // Only resources in this map are reported. Logs grouped above for a resource that is
            // not here are dropped.
            Map rsMap = new TreeMap();
            filter = new AuditTrailFilter("resourcesModifiedByTree", token.getActorId(), setId, rootId, dt1, dt2);
            ArrayList resList = (ArrayList) pm.queryFiltered("Resource_", filter);

            for (int i = 0; i < resList.size(); i++) {
                Resource_ r = (Resource_) resList.get(i);
                rsMap.put(r.getResourceId(), r);
            }
            Map rsLocks = new TreeMap();
            // Locks are fetched only on request and grouped per resource id. A resource without
            // locks gets no entry here.
            if (options != null && options.shouldRetrieveLocks()) {


                filter = new AuditTrailFilter("getLocksResourcesModifiedByTree", token.getActorId(), setId, rootId, dt1,
                        dt2);
                ArrayList lockList = (ArrayList) pm.queryFiltered("ResourceLock_", filter);
                groupLocksbyResource(rsLocks, lockList);
            }
            

            Date startDate = dt1;
            Date endDate = dt2;
            HashMap childPlogs = new HashMap();
            ContentTypeId childCType = options.getChildContentTypeId();
            // Parents whose children of the given type changed are reported even when the parent
            // itself did not change. Each such parent carries its own list of child property logs.
            if (options != null && childCType != null) {
                                
                ArrayList parentList = getParentsofChildPropChanged(token.getActorId(), setId, rootId, dt1, dt2,ObjectIdMapper.getVOAssetTypeId(childCType));

                for (int i = 0; i < parentList.size(); i++) {
                    Resource_ r = (Resource_) parentList.get(i);
                    // A parent already found as modified keeps its existing entry; only its child
                    // logs are added.
                    if (!rsMap.containsKey(r.getResourceId())) {
                        rsMap.put(r.getResourceId(), r);
                    }
                    ArrayList chplogs = getChildPropLogs(token.getActorId(), r.getResourceId(), dt1, dt2,ObjectIdMapper.getVOAssetTypeId(childCType));
                    childPlogs.put(r.getResourceId(), chplogs);

                }
            }

            Map retMap = new TreeMap();
            // The running index is appended to the sort key so that two resources whose paths
            // differ only in case do not overwrite each other. For example, "/A/b" and "/a/B"
            // become "/a/b-0" and "/a/b-1".
            int x = 0;

            for (Iterator it = rsMap.keySet().iterator(); it.hasNext(); x++) {
                ResourceId resId = (ResourceId) it.next();
                HashMap rhm = (HashMap) resMap.get(resId);
                if (rhm != null) {
                    plogs = (ArrayList) rhm.get("plogs");
                    alogs = (ArrayList) rhm.get("alogs");
                    rlogs = (ArrayList) rhm.get("rlogs");
                    vlogs = (ArrayList) rhm.get("vlogs");
                } else {
                    plogs = new ArrayList();
                    alogs = new ArrayList();
                    rlogs = new ArrayList();
                    vlogs = new ArrayList();
                }
                Resource_ r = (Resource_) rsMap.get(resId);
                // Either value may be null when the resource has no locks or no child property
                // logs.
                ArrayList rlocks = (ArrayList) rsLocks.get(resId);
                ArrayList childPlog = (ArrayList) childPlogs.get(resId);
                ResourceLog log = getAuditTrail(resId, r, vlogs, rlogs, plogs, alogs, rlocks, null,childPlog, options, startDate, endDate);
                // The result is ordered by this key, which is the lowercased path plus the index,
                // compared as plain strings.
                retMap.put(r.getFullPath().toLowerCase()+"-"+x, log);

            }

            ArrayList al = new ArrayList();
            al.addAll(retMap.values());

            return al;
        } catch (RepositoryServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to retrieve audit trail.", e);
        }
    }

/**
 * Returns the parent resources whose child resources of the given type had property changes
 *
 * @param actorId actor id
 * @param setId set id
 * @param rootId root resource id
 * @param dt1 start date
 * @param dt2 end date
 * @param assetTypeId child content type
 * @return Array list of parent resources
 * @exception Exception in case of problem
 */

    private ArrayList getParentsofChildPropChanged(ActorId actorId, SetId setId, ResourceId rootId, Date dt1, Date dt2,AssetTypeId assetTypeId) throws Exception {
        // The actor comes from the token, not from the actorId argument.
        Filter filter = new AuditTrailFilter("resourcesWithModifiedChildrenByTree", token.getActorId(), setId, rootId, dt1, dt2,assetTypeId);
        ArrayList resList = (ArrayList) pm.queryFiltered("Resource_", filter);
        return resList;
    }
    /**
     * Returns the property logs of the children of the given type under a resource
     *
     * @param actorId actor id
     * @param rootId parent resource id
     * @param dt1 start date
     * @param dt2 end date
     * @param assetTypeId child content type
     * @return Array list of child property logs
     * @exception Exception in case of problem
     */
    private ArrayList getChildPropLogs(ActorId actorId, ResourceId rootId, Date dt1, Date dt2,AssetTypeId assetTypeId) throws Exception {
        // No set id is given. Rows are picked by parent resource, date range and child asset type.
        Filter filter = new AuditTrailFilter("getPropertyLogChildren", token.getActorId(), null, rootId, dt1, dt2,assetTypeId);
        ArrayList pList = (ArrayList) pm.queryFiltered("PropertyLog_", filter);
        return pList;

    }

    
    /**
     * Gets version information corresponding to the specified date
     *
     * @param resourceId
     *      Id of the resource
     * @param dt
     *      Date on which version information is expected
     * @return ResourceVersion_
     *       corresponding version information on the given date
     * @exception ResourceNotFoundException
     *           if a resource was not found for the Id
     * @exception RepositoryServiceException
     *          thrown for general repository service error cases (not expected normally).
     */
    @SuppressWarnings("unchecked")
    public ResourceVersion_ getVersionOnDate(ResourceId resourceId, Date dt) throws ResourceNotFoundException,
            RepositoryServiceException {
        try {

            // The first choice is a version at or before the given date.
            GenericFilter filter = new GenericFilter("versionBeforeDate");
            filter.addParam("resourceId", resourceId);
            filter.addParam("modifiedDate", dt);
            ArrayList versions = (ArrayList) pm.queryFiltered("ResourceVersion_", filter);

            // When the resource has no version by that date, the query falls back to versions
            // after it, so a date before creation still finds a version.
            if (versions.size() == 0) {

                filter = new GenericFilter("versionAfterDate");
                filter.addParam("resourceId", resourceId);
                filter.addParam("modifiedDate", dt);
                versions = (ArrayList) pm.queryFiltered("ResourceVersion_", filter);
            }

            if (versions.size() == 0) {
                // Only when neither query returns a row is the resource treated as not found.
                throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, resourceId);
            } else {
                // The first row is taken, so the pick depends on the order the named query
                // returns.
                ResourceVersion_ v = (ResourceVersion_) versions.get(0);
                return v;
            }
        } catch (ResourceNotFoundException e) {
            // Not-found is rethrown as is, while any other failure becomes a
            // RepositoryServiceException.
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to get version for the resource.", e);
        }
    }

    /**
     * Returns the association logs for the set
     *
     * @param setId
     *      Id of the set
     * @param date
     *      Date since which logs have to be retrieved
     * @return an ArrayList containing updated association logs
     * @throws RepositoryServiceException
     *          thrown for general repository service error cases (not expected normally).
     */
    @SuppressWarnings("unchecked")
    public ArrayList getAssociationLogs(com.prilaro.sdk.repository.SetId setId, Date date)
            throws RepositoryServiceException {
        try {
            Criteria c = new Criteria();
            // All logs of the set are returned when no date is given.
            c.addCondition("setId", "=", String.valueOf(setId.getId()));
            if (date != null) {
                // The date is embedded as a to_date expression, so the lower bound is inclusive to
                // the second. For example, a date at 14:05:09 on 3 March 2010 becomes
                // to_date('2010-03-03 14:05:09','YYYY-MM-DD HH24:MI:SS').
                c.addCondition("modifiedDate", ">=", new StringBuilder("to_date('")
                        .append(DateUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')")
                        .toString());
            }
            // Logs come back oldest first, and the SDK list keeps that order.
            c.setOrderBy("modifiedDate");
            ArrayList logs = (ArrayList) pm.query("AssociationLog_", c);
            ArrayList sdkLogs = new ArrayList();
            for (int i = 0; i < logs.size(); i++) {
                AssociationLog_ al = (AssociationLog_) logs.get(i);

                sdkLogs.add(RepositoryVOMapper.getAssociationLog(al.getType(), 
                        ObjectIdMapper.getSDKResourceId(al.getParentId()), 
                        ObjectIdMapper.getSDKResourceId(al.getChildId()), 
                        ObjectIdMapper.getSDKVersionId(al.getChildVersionId()), 
                        al.getChildName(),
                        al.getChildFullPath(), 
                        ObjectIdMapper.getSDKContentTypeId(al.getChildContentTypeId()), 
                        ObjectIdMapper.getSDKActorId(al.getModifiedById()), 
                        al.getModifiedDate()));
            }
            return sdkLogs;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to retrieve association logs for the set.", e);
        }
    }

/* Stamps the latest resource attribute log of the given version with the current date and actor */

    private void updateResourceAttributeLog(ResourceId resourceId, VersionId versionId) {
        try {
            Date modifiedDate = new Date();
            ActorId modifiedBy = token.getActorId();
            Criteria c = new Criteria();
            c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
            c.addCondition("versionId", "=", String.valueOf(versionId.getId()));
            // Rows are sorted by log id, so the last one is the most recently created log for this
            // version.
            c.setOrderBy("resourceAttributeLogId");
            ArrayList resourceAttributeLogs = (ArrayList) pm.query("ResourceAttributeLog_", c);
            // When the version has no attribute log, nothing is updated.
            if (resourceAttributeLogs != null && resourceAttributeLogs.size() > 0) {
                ResourceAttributeLog_ ralog = (ResourceAttributeLog_) resourceAttributeLogs.get(resourceAttributeLogs.size() - 1);
                ralog.setModifiedDate(modifiedDate);
                ralog.setModifiedById(modifiedBy);
                pm.updateObject(ralog);
            }
            
        } catch (Exception  e) {
                
        }
    }

    /**
     * Returns list of content type association paths between two specified content types
     *
     * @param hierTypeId
     *            Id of the hierarchy type                  
     * @param startContentTypeId
     *            Id of the given content type
     * @param endContentTypeId
     *            Id of the related content type
     * @param relationType
     *            association relation type
     * @param isTopDown
     *                   true for up-down relation, false for bottom-up relation
     * @return List of valid content type association paths between above two CT's
     * @exception Exception in case of problem
     */
    public List<ContentTypeAssociationPath> getContentTypeAssociationPaths(com.prilaro.sdk.metadata.HierarchyTypeId hierTypeId, 
            ContentTypeId startContentTypeId, 
            ContentTypeId endContentTypeId, 
            int relationType, 
            boolean isTopDown) throws Exception {

        List<ContentTypeAssociationPath> ctAssociationPaths = new ArrayList<ContentTypeAssociationPath>();
        // Distinct types are looked up among stored paths, while equal types can only form a
        // self-recursive relation.
        if (!startContentTypeId.equals(endContentTypeId)) {         

            String filterName;

            if (isTopDown) {
                filterName = "getTopDownContentTypeAssociationPath";
            } else {
                filterName = "getBottomUpContentTypeAssociationPath";
            }

            ContentTypeAssociationPathFilter filter = new ContentTypeAssociationPathFilter(filterName);
            filter.setHierTypeId(hierTypeId);
            filter.setStartContentTypeId(startContentTypeId);
            filter.setEndContentTypeId(endContentTypeId);
            filter.setRelationType(relationType);

            List<ContentTypeAssociationPath_> results = 
                (List<ContentTypeAssociationPath_>) pm.queryFiltered("ContentTypeAssociationPath_", filter);        

            for (ContentTypeAssociationPath_ associationPath_  : results) {
                List<ContentTypeId> associationPath = new ArrayList<ContentTypeId>();

                String assocPathStr = associationPath_.getAssociationPath();     

                // A stored path is a comma-separated list of content type ids. For example,
                // "10,20,30" becomes [10, 20, 30]. Any entry that is not a plain number makes
                // parseLong throw.
                for (String contentTypeIdStr: assocPathStr.split(",")){
                    ContentTypeId contentTypeId = new ContentTypeId(Long.parseLong(contentTypeIdStr));
                    associationPath.add(contentTypeId);
                }        

                ContentTypeAssociationPath ctAssociationPath = new ContentTypeAssociationPath();
                ctAssociationPath.setHierTypeId(associationPath_.getHierTypeId());
                ctAssociationPath.setStartContentTypeId(associationPath_.getStartContentTypeId());
                ctAssociationPath.setEndContentTypeId(associationPath_.getEndContentTypeId());
                ctAssociationPath.setRelationType(associationPath_.getRelationType());
                ctAssociationPath.setAssociationPath(associationPath);

                ctAssociationPaths.add(ctAssociationPath);
            }
        } else {

                // same content type: a self-recursive relation
                ContentTypeAssociationMap associationMap = getContentTypeAssociations();

                ContentTypeAssociation association = 
                    associationMap.getContentTypeAssociation(startContentTypeId, endContentTypeId, relationType);

                // A self-recursive path holds the one type only, and it exists only when the
                // association map has that type linked to itself for the relation type.
                if (association != null) { 

                    List<ContentTypeId> path = new ArrayList<ContentTypeId>();
                    path.add(startContentTypeId); //add root
                    ContentTypeAssociationPath selfRecursivePath = 
                        new ContentTypeAssociationPath(hierTypeId, relationType, startContentTypeId, 
                                    endContentTypeId, path);

                    ctAssociationPaths.add(selfRecursivePath);
                }        
        }

        // An empty result is never returned; the caller gets an exception naming both content
        // types instead.
        if (ctAssociationPaths == null || ctAssociationPaths.size() < 1) {

            // throw exception
            List errorParams = new ArrayList();
            // The names come from the metadata cache, so both ids must resolve there.
            errorParams.add(MetadataCache.getContentType(startContentTypeId).getName());
            errorParams.add(MetadataCache.getContentType(endContentTypeId).getName());
            throw new ContentTypeAssociationPathNotFoundException(token, 
                    -1600, errorParams);
        }
        return ctAssociationPaths;
    }

    /**
     * Returns list of related content types based on the given content type,type of association path and relation type
     *
     * @param hierTypeId
     *            Id of the hierarchy type                  
     * @param startContentTypeId
     *            Id of the given content type
     * @param relationType
     *            association relation type
     * @param isTopDown
     *                   true for up-down relation, false for bottom-up relation
     * @return List of related content types
     * @exception Exception in case of problem
     */
    public List<ContentType> getRelatedContentTypes(com.prilaro.sdk.metadata.HierarchyTypeId hierTypeId, 
            ContentTypeId startContentTypeId, 
            int relationType, 
            boolean isTopDown) throws Exception {

        String filterName = null;

        // Top-down asks for the child types of the start type, and bottom-up asks for its parent
        // types.
        if (isTopDown) {
            filterName = "getChildContentTypes";
        } else {
            filterName = "getParentContentTypes";
        }

        ContentTypeAssociationPathFilter filter = new ContentTypeAssociationPathFilter(filterName);
        filter.setHierTypeId(hierTypeId);
        filter.setStartContentTypeId(startContentTypeId);
        filter.setRelationType(relationType);

        List<AssetType_> results = (List<AssetType_>) pm.queryFiltered("AssetType_", filter);        

        return constructContentTypes_(results);
    }


    /**
     * Returns the list of content types accessible to the actor
     *
     * @return List of content types
     * @exception Exception in case of problem
     */
    public List<ContentType> getAccessibleContentTypes() throws Exception {
        // The list is limited to the types that the token's actor can access.
        ActorIdFilter filter = new ActorIdFilter("getAccessibleAssetTypes", token.getActorId());
        List<AssetType_> results = (List<AssetType_>) pm.queryFiltered("AssetType_", filter);                
        return constructContentTypes_(results);
    }
    
    /**
     * Maps asset type rows to SDK content types in the same order. Values not held in the row are
     * passed as null or as empty lists.
     */
    private List<ContentType> constructContentTypes_(List<AssetType_> results) {

        List<ContentType> contentTypes = new ArrayList<ContentType>();

        AssetTypeVO vo;
        for (AssetType_ t : results) {
            vo =
                new AssetTypeVO(t.getAssetTypeId(), t.getName(), t.getDescription(),
                                new Boolean(t.getIsMultiVersionable()), new Boolean(
                                        t.getIsFtsEnabled()),
                                new Boolean(t.getIsFtsActive()), t.getMasterXSLT(), t
                                        .getMasterForm(), t.getMasterView(), t.getSchema(), t
                                        .getEmptyDoc(), new Integer(t.getType()), t.getJspPath(),
                                null, new ArrayList(), new ArrayList(), new Integer(t
                                        .getAssetTypeCategoryId()), t.getRootFolderId(), t
                                        .getRootFolderPath());
            contentTypes.add(MetadataVOMapper.getContentType(vo, new ArrayList(), new ArrayList()));
        }
        return contentTypes;
    }

    /**
     * Check if a given folder is system generated or not.
     *
     * @param folderId id of the folder
     * @return returns true if given folder is system generated
     * @exception ResourceNotFoundException if the folder does not exist
     */
    public boolean isSystemGeneratedFolder(ResourceId folderId) throws Exception {

        Resource_ summary = null;
        // A missing folder is reported as FOLDER_NOT_FOUND, with the original persistence error
        // kept as the cause.
        try {
            summary = (Resource_) pm.getObject("Resource_", folderId);
        } catch (PersistentObjectNotFoundException ponfe) {
            throw new ResourceNotFoundException(token, 
                    ResourceNotFoundException.FOLDER_NOT_FOUND, 
                    new ArgumentList(folderId), ponfe);
        }

        // The check itself is done by the overload that takes the loaded resource.
        return isSystemGeneratedFolder(summary);
    }    
}

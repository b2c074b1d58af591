/*
 * Reads, writes and checks per-actor access-control entries on repository resources through a
 * PersistenceManager, and turns stored rows into ResourceAclVO, SDK Acl, FolderAcl and
 * ContentTypeMaxAcl objects. Lookups that need the resource's type and asset type load the
 * Resource_ first, then pass those values with the actor, label and parent to named persistence
 * objects or tasks. Writes and access checks run as PersistentObjectTask instances that carry the
 * access token. Every access check ends in one assert task; its failure is translated by
 * PersistenceExceptionHandler and, when asked, narrowed to a right-specific denial using the SQL
 * error parameters. Most query methods wrap failures in RepositoryServiceException, while write
 * and assert methods translate PersistenceException instead.
 */
package com.prilaro.aurora.service.repository.security;

import com.prilaro.aurora.common.objectid.ACLId;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.common.ResourceSummaryHelper;
import com.prilaro.aurora.service.common.UserHelper;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.ISqlErrorInfo;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.AccessControlFilter;
import com.prilaro.aurora.service.persistence.filter.MaxResourceAclFilter;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.filter.ResourceIdFilter;
import com.prilaro.aurora.service.persistence.filter.UsersWithRightFilter;
import com.prilaro.aurora.service.persistence.store.AccessControlSummary_;
import com.prilaro.aurora.service.persistence.store.AccessControl_;
import com.prilaro.aurora.service.persistence.store.MaxResourceAcl_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.ResourceFolderAcl_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.persistence.store.User_;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.Acl;
import com.prilaro.sdk.repository.AclListOptions;
import com.prilaro.sdk.repository.ContentTypeMaxAcl;
import com.prilaro.sdk.repository.FolderAcl;
import com.prilaro.sdk.repository.FolderAclListOptions;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.ResourceSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance binds one access token and its own persistence manager; every task, and the
 * default actor for assertAccess, comes from that token.
 */
public class AclManager {

    /**
     * Positions in the SQL error parameter list read by throwAccessDeniedException: the resource
     * type, the mask being checked and the mask held; position 0 is not read here.
     */
    private static final int PARAM_RES_TYPE_INDEX = 1;
    private static final int PARAM_CHECK_MASK_INDEX = 2;
    private static final int PARAM_MASK_INDEX = 3;
	
    /**
     * Names of the persistence tasks run by the nine-argument assertAccess and by assertAccessRbs.
     */
    private static final String ASSERT_TASK = "assertAccess";
    private static final String ASSERT_TASK_RBS = "assertAccessRbs";

    protected AuroraAccessToken token = null;
    private PersistenceManager pm = null;

    /**
     * RSEnv.setup() runs before the persistence manager is built. Later write and assert calls
     * read the token's actor and vendor mode, so those calls need a non-null token.
     */
    public AclManager(AuroraAccessToken token) {
        RSEnv.setup();
        this.token = token;
        pm = new PersistenceManager(12);
    }
    /*
     * returns acl for user/group and resource
     */
    public ResourceAclVO getACL(ActorId actorId, ResourceId resourceId, boolean checkDeleted) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException {
        return getACL(actorId, resourceId, null, null, checkDeleted);
    }
    
    /**
     * Resolves the resource's type and asset type, then delegates to the seven-argument overload.
     * When the plain lookup misses and checkDeleted is true, a second lookup by a map that
     * includes the IS_DELETED key is tried; when checkDeleted is false the miss is rethrown, and
     * either way the outer catch wraps it in RepositoryServiceException.
     */
    public ResourceAclVO getACL(ActorId actorId, ResourceId resourceId, LabelId labelId, ResourceId parentId, boolean checkDeleted) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException {
    	Resource_ res = null;
    	try {
        	try {
        		res = (Resource_)pm.getObject("Resource_", resourceId);
        	}
        	catch (PersistentObjectNotFoundException pe) {
                if (!checkDeleted)
                	throw pe;
                
                HashMap hm = new HashMap();
                hm.put(Resource_.RESOURCE_ID, resourceId);
                hm.put(Resource_.IS_DELETED, resourceId);
            	res = (Resource_)pm.getObject("Resource_", hm);
        	}
    	} catch (Exception e) {
    		throw new RepositoryServiceException("Failed to get ACL.", e);
    	}
        return getACL(actorId, resourceId, res.getResourceType(), res.getAssetTypeId(), labelId, parentId, checkDeleted);
    }

    /**
     * Passes every key to the AccessControlSummary_ lookup, which yields the actor's effective
     * rights on the resource; label and parent may be null. A mask of -1 makes constructAclVO_
     * throw ResourceNotFoundException, and because the catch also covers that conversion it
     * reaches the caller wrapped in RepositoryServiceException.
     */
    public ResourceAclVO getACL(ActorId actorId, ResourceId resourceId, int type, AssetTypeId typeId, LabelId labelId, ResourceId parentId, boolean checkDeleted) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException {
        try {
            HashMap hm = new HashMap();
            hm.put("resourceId", resourceId);
            hm.put("actorId", actorId);
            hm.put("checkDeleted", new Boolean(checkDeleted));
            hm.put("resourceTypeId", new Integer(type));
            hm.put("assetTypeId", typeId);
            hm.put("labelId", labelId);
            hm.put("parentId", parentId);
            
            AccessControlSummary_ acl = (AccessControlSummary_)pm.getObject("AccessControlSummary_", hm);
            return constructAclVO_(acl);                        
        } catch (Exception e) {
    		throw new RepositoryServiceException("Failed to get ACL.", e);
        }       
    }

    /*
     checkAcl checks for existence of user access control acl. 
     */
    public boolean checkACL(ResourceAclVO aclVO) throws Exception {
        // An ACL id on the value object counts as existence without any query; otherwise the row
        // is looked up by resource and actor, and a null result or a not-found exception both give
        // false. Other persistence failures propagate unwrapped.
        boolean found = true;
        if (aclVO.getAclId() == null) {
           try {
               HashMap hm = new HashMap();
               hm.put("resourceId", aclVO.getResourceId());
               hm.put("actorId", aclVO.getActorId());
               AccessControl_ acl = (AccessControl_) pm.getObject("AccessControl_", hm);
               if (acl == null)
                   found = false;
           } catch (PersistentObjectNotFoundException e) {
               found = false;
           } 
       } 
        return found;
    }

    /**
     * Builds a value object with no ACL id and turns each effective right into 1 when granted and
     * -1 when not. For example, a summary that can read and write only gives read 1, write 1,
     * delete -1, manage -1, associate -1.
     */
    private ResourceAclVO constructAclVO_(AccessControlSummary_ acl) throws ResourceNotFoundException {
        /* a mask of -1 means the resource could not be resolved */
        if (acl.getMask() == -1) {
            throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, acl.getResourceId());
        }
        ResourceAclVO aclVO = new ResourceAclVO(null,
                acl.getResourceId(),
                acl.getActorId(),
                _boolean2Integer(acl.canRead()),
                _boolean2Integer(acl.canWrite()),
                _boolean2Integer(acl.canDelete()),
                _boolean2Integer(acl.canManage()),
                _boolean2Integer(acl.canAssociate()));

		return aclVO;
    }
    
    /**
     * returns a list of ResourceAclVO's for a resource. 
     */    
    public ArrayList getACLs(ResourceId resourceId) throws RepositoryServiceException {
        return getACLs(resourceId, null);
    }
    
    /**
     * Queries stored AccessControl_ rows for the resource, narrowed to one actor only when
     * filterActor has non-blank text. Unlike getACL, flags are copied as stored and not converted
     * through _boolean2Integer, and each value object keeps its ACL id. An empty result gives an
     * empty list; any failure is wrapped.
     */
    public ArrayList getACLs(ResourceId resourceId, String filterActor) throws RepositoryServiceException {
        try {
        	ArrayList aclList = new ArrayList();
        	Criteria criteria = new Criteria();
        	criteria.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
        	if (filterActor != null && filterActor.trim().length() > 0) {
        		criteria.addCondition("actorId", "=", filterActor);
        	}
        	ArrayList al = pm.query("AccessControl_", criteria);
        	for (int i = 0; i < al.size(); i++) {
        		AccessControl_ acl = (AccessControl_)al.get(i);
        		ResourceAclVO aclVO = new ResourceAclVO(acl.getAclId(),
        				acl.getResourceId(),
        				acl.getActorId(),
        				new Integer(acl.getCanRead()),
        				new Integer(acl.getCanWrite()),
        				new Integer(acl.getCanDelete()),
        				new Integer(acl.getCanManage()),
        				new Integer(acl.getCanAssociate())
        		);
        		aclList.add(aclVO);
        	}        	
        	return aclList;
        	
        } catch (Exception e) {
    		throw new RepositoryServiceException("Failed to retrieve acl.", e);
        }       
    }
    
    /**
     * Lists stored ACL rows under the folder path from options.getRootFolderPath() through
     * AccessControlFilter, and turns each into an SDK Acl that also carries the resource full
     * path. The service-side actor id is rebuilt as an SDK ActorId from its raw id; flags are
     * copied as stored.
     */
    public ArrayList getFolderACLs(AclListOptions options) throws RepositoryServiceException {
        try {
        	String resourceFullPath = options.getRootFolderPath();
        	AccessControlFilter filter = new AccessControlFilter();
        	filter.setFullPath(resourceFullPath);
        	ArrayList al = pm.queryFiltered("AccessControl_", filter);
        	ArrayList aclList = new ArrayList();
        	for (int i = 0; i < al.size(); i++) {
        		AccessControl_ ac = (AccessControl_)al.get(i);
                Acl acl = new Acl(ac.getResourceId(),
                        new com.prilaro.sdk.security.ActorId(ac.getActorId().getId()),
                        new Integer(ac.getCanRead()),
                        new Integer(ac.getCanWrite()),
                        new Integer(ac.getCanDelete()),
                        new Integer(ac.getCanManage()),
                        new Integer(ac.getCanAssociate()));
        		acl.setResourceFullPath(ac.getResourceFullPath());
        		aclList.add(acl); 
        	}        	
        	return aclList;
        	
        } catch (Exception e) {
    		throw new RepositoryServiceException("Failed to retrieve sub folders acl.", e);
        }       
    	
    }

    /**
     * Lists effective folder ACLs within scopeId through a named ResourceIdFilter, pairing each
     * resource summary with its ACL in a FolderAcl.
     */
    public ArrayList getFolderACLs(ResourceId scopeId, FolderAclListOptions options) throws RepositoryServiceException {
        try {
        	ArrayList list = new ArrayList();
        	ResourceSummaryHelper resourceHelper = new ResourceSummaryHelper();
        	// Filter choice: null options or sort option 1 lists by full path; otherwise the first
        	// of isAllActors, isGroupsOnly and isUsersOnly that returns true picks the filter.
        	ResourceIdFilter filter = null;
        	/* sort option 1 lists by full path */
        	if (options == null || options.getSortOption() == 1)
        		filter = new ResourceIdFilter("folderAclListByFullPath", scopeId);
        	else if (options.isAllActors())
        		filter = new ResourceIdFilter("folderAclListByActors", scopeId);
        	else if (options.isGroupsOnly())
        		filter = new ResourceIdFilter("folderAclListByGroups", scopeId);
        	else if (options.isUsersOnly())
        		filter = new ResourceIdFilter("folderAclListByUsers", scopeId);
        	ArrayList acls = pm.queryFiltered("ResourceFolderAcl_", filter);
        	for (int i = 0; i < acls.size(); i++) {
        		ResourceFolderAcl_ acl = (ResourceFolderAcl_) acls.get(i);
        		Resource_ r = acl.getResource();
        		// The persistence row becomes a service ResourceSummaryVO through the helper, then
        		// the SDK ResourceSummary through the mapper.
        		ResourceSummary res = RepositoryVOMapper.getResourceSummary((ResourceSummaryVO) (resourceHelper.getValueObject(r)));
        		AccessControlSummary_ acs = acl.getAcl();
        		// The associate right is not read from the summary but checked again with mask 16
        		// through assertAccess, with throwException false so a denial gives false instead
        		// of an exception. This costs one resource load and one assert task per row.
        		boolean canAssociate = assertAccess(acs.getResourceId(), acs.getActorId(), 16, false, false);
        		// The other four rights come from the summary and become 1 or -1; the ACL id stays
        		// null.
        		ResourceAclVO aclVO = new ResourceAclVO(null, acs.getResourceId(), acs.getActorId(), _boolean2Integer(acs.canRead()), _boolean2Integer(acs.canWrite()), _boolean2Integer(acs.canDelete()), _boolean2Integer(acs.canManage()), _boolean2Integer(canAssociate));
        		Acl a = RepositoryVOMapper.getAcl(aclVO);
        		list.add(new FolderAcl(res, a));
        	}
        	return list;
        } catch (Exception e) {
    		throw new RepositoryServiceException("Failed to retrieve acls.", e);
        }
    }
    
    /**
     * Applies implied rights, then updates the actor's existing ACL row, or creates one when none
     * exists, and returns the stored result. canDelete must be non-null, and canWrite too when
     * delete is not 1; manage and associate pass through unchanged. Example: delete 1 with read -1
     * and write -1 becomes read 1, write 1, delete 1; delete -1 with write 1 gets read 1.
     */
    public ResourceAclVO setPermissions(ResourceAclVO newACL) throws Exception {
        try {
        	/* enforce read, write, delete rights */
        	if (newACL.getCanDelete().intValue() == 1) {
        		/* if delete rights granted then include all */
        		newACL.setCanWrite(newACL.getCanDelete());
        		newACL.setCanRead(newACL.getCanDelete());
        	} else if (newACL.getCanWrite().intValue() == 1) {
        		/* if write rights granted then add read right */            	
        		newACL.setCanRead(newACL.getCanWrite());
        	}
        	// A not-found exception from the lookup by resource and actor sends control to the
        	// create branch.
        	try {
                HashMap hm = new HashMap();
                hm.put("resourceId", newACL.getResourceId());
                hm.put("actorId", newACL.getActorId());
                AccessControl_ acl = (AccessControl_)pm.getObject("AccessControl_", hm);
                acl.setCanRead(newACL.getCanRead());
                acl.setCanWrite(newACL.getCanWrite());
                acl.setCanDelete(newACL.getCanDelete());
            	acl.setCanManage(newACL.getCanManage());            	
                acl.setCanAssociate(newACL.getCanAssociate());
                
                // The update runs as a task that carries the token and its vendor mode; the row is
                // then read again by ACL id so the returned value shows what was stored.
                PersistentObjectTask updTask = new PersistentObjectTask("modifyResourceAcl", token, acl, token.getInVendorMode());
                pm.executeTask("AccessControl_", updTask, false);
                
                acl = (AccessControl_)pm.getObject("AccessControl_", acl.getAclId());
            	ResourceAclVO aclVO = new ResourceAclVO(acl.getAclId(),
            			acl.getResourceId(),
            			acl.getActorId(),
            			new Integer(acl.getCanRead()),
            			new Integer(acl.getCanWrite()),
            			new Integer(acl.getCanDelete()),
            			new Integer(acl.getCanManage()),
            			new Integer(acl.getCanAssociate())
            	);
            	return aclVO;
        	} catch (PersistentObjectNotFoundException pe) {
                HashMap hm = new HashMap();
                hm.put("resourceId", newACL.getResourceId());
                hm.put("actorId", newACL.getActorId());
                hm.put("canRead", newACL.getCanRead());
                hm.put("canWrite", newACL.getCanWrite());
                hm.put("canDelete", newACL.getCanDelete());
                hm.put("canManage", newACL.getCanManage());
                hm.put("canAssociate", newACL.getCanAssociate());
                
                /* no acl for this actor yet, so create one */
                PersistentObjectTask createTask = new PersistentObjectTask("addResourceAcl", token, "AccessControl_", hm, token.getInVendorMode());
                // Here executeTask is called with true and its return value is used as the new
                // row, which supplies the ACL id; the update branch passes false and ignores the
                // return.
                AccessControl_ acl = (AccessControl_)pm.executeTask("AccessControl_", createTask, true);
            	ResourceAclVO aclVO = new ResourceAclVO(acl.getAclId(),
            			acl.getResourceId(),
            			acl.getActorId(),
            			new Integer(acl.getCanRead()),
            			new Integer(acl.getCanWrite()),
            			new Integer(acl.getCanDelete()),
            			new Integer(acl.getCanManage()),
            			new Integer(acl.getCanAssociate())
            	);
            	return aclVO;
        	}
        } catch (PersistenceException e) {
        	// PersistenceExceptionHandler turns persistence failures into service exceptions; null
        	// is returned only if the handler returns without throwing.
        	PersistenceExceptionHandler.throwAuroraException(token, e);
        	return null;
        }
    }

    /**
     * Encodes a granted right as 1 and a denied one as -1, never 0.
     */
    private Integer _boolean2Integer(boolean b) {
        return b ? new Integer(1) : new Integer(-1);
    }
    
    /**
     * Deletes by ACL id when the value object has one. Otherwise it first finds the row by
     * resource and actor, and when no row exists nothing happens, so removing a permission that
     * does not exist is not an error.
     */
    public void removePermissions(ResourceAclVO aclVO) throws Exception {
        if (aclVO.getAclId() == null) {
            try {
                HashMap hm = new HashMap();
                hm.put("resourceId", aclVO.getResourceId());
                hm.put("actorId", aclVO.getActorId());
                AccessControl_ acl = (AccessControl_)pm.getObject("AccessControl_", hm);
                deleteAcl_(acl.getAclId());
            } catch (PersistentObjectNotFoundException e) {
                // ignore
            }
        } else
            deleteAcl_(aclVO.getAclId());
    }

    /**
     * Runs the delete task keyed only by ACL id; persistence failures are translated, and other
     * exceptions propagate.
     */
    private void deleteAcl_(ACLId aclId) throws Exception {
        try {
            HashMap hm = new HashMap();
            hm.put("aclId", aclId);
            PersistentObjectTask deleteTask = new PersistentObjectTask("deleteResourceAcl", token, "AccessControl_", hm, token.getInVendorMode());
            pm.executeTask("AccessControl_", deleteTask, false);
        } catch (PersistenceException e) {
        	PersistenceExceptionHandler.throwAuroraException(token, e);
        }
    }

    /**
     * Overload chain: this one checks the token's own actor, the next throws on denial, and the
     * five-argument one passes no label. All of them end in the nine-argument check.
     */
    public boolean assertAccess(ResourceId resourceId, int aclMaskToCheck, boolean checkDeleted, boolean throwException) throws Exception {
        return assertAccess(resourceId, token.getActorId(), aclMaskToCheck, checkDeleted, throwException);
    }
 
    public boolean assertAccess(ResourceId resourceId, ActorId actorId, int aclMaskToCheck, boolean checkDeleted) throws Exception {
        return assertAccess(resourceId, actorId, aclMaskToCheck, checkDeleted, true);
    }
 
    public boolean assertAccess(ResourceId resourceId, ActorId actorId, int aclMaskToCheck, 
    		boolean checkDeleted, boolean throwException) throws Exception {
    	return assertAccess(resourceId, actorId, null, aclMaskToCheck, checkDeleted, throwException);
    }
    
    /**
     * Loads the resource to get its type and asset type, retrying with the IS_DELETED lookup when
     * checkDeleted is true. Unlike getACL, a miss is not wrapped, so
     * PersistentObjectNotFoundException reaches the caller. No intended parent is passed.
     */
    public boolean assertAccess(ResourceId resourceId, ActorId actorId, LabelId labelId, int aclMaskToCheck, 
    		boolean checkDeleted, boolean throwException) throws Exception {
    	
    	Resource_ res = null;
    	try {
    		res = (Resource_)pm.getObject("Resource_", resourceId);
    	}
    	catch (PersistentObjectNotFoundException pe) {
            if (!checkDeleted)
            	throw pe;
            
            HashMap hm = new HashMap();
            hm.put(Resource_.RESOURCE_ID, resourceId);
            hm.put(Resource_.IS_DELETED, resourceId);
        	res = (Resource_)pm.getObject("Resource_", hm);
    	}
    	
    	return assertAccess(resourceId, actorId, labelId, aclMaskToCheck, checkDeleted, res.getResourceType(),
    			res.getAssetTypeId(), null, throwException);
    }

    /**
     * Runs the assert task with the full set of keys and returns true when it completes. Only an
     * AccessDeniedException from the handler's translation is handled: with throwException false
     * it becomes false; with true it becomes a right-specific denial when the error parameters
     * allow, otherwise the generic one is rethrown. Any other translated exception propagates.
     */
    public boolean assertAccess(ResourceId resourceId, ActorId actorId, LabelId labelId, int aclMaskToCheck, 
    		boolean checkDeleted, int resourceType, AssetTypeId assetTypeId, ResourceId intendedParentId, boolean throwException) throws Exception {
        try {
        	HashMap hm = new HashMap();
        	hm.put("actorId", actorId);
        	hm.put("resourceId", resourceId);
			hm.put("labelId", labelId);
        	hm.put("accessMask", new Integer(aclMaskToCheck));
        	hm.put("checkDeleted", new Boolean(checkDeleted));
        	hm.put("resourceTypeId", resourceType);
        	hm.put("assetTypeId", assetTypeId);
            hm.put("parentId", intendedParentId);
        	PersistentObjectTask task = new PersistentObjectTask(ASSERT_TASK, token, "AccessControlSummary_", hm);
        	pm.executeTask("AccessControlSummary_", task, false);
        } catch (PersistenceException e) {
        	try {
        		PersistenceExceptionHandler.throwAuroraException(token, e);
        	} catch (AccessDeniedException ade) {
        		if (throwException) {
        			// Throws a more specific denial when one can be derived; when it returns
        			// normally, the generic exception is thrown instead.
        			throwAccessDeniedException(e, resourceId);
        			throw ade;
        		} 

        		return false;
        	}
        }

        // Also reached if the handler returns without throwing.
        return true;
    }
    
    /**
     * Same flow as the nine-argument assertAccess, but runs the RBS assert task with only actor,
     * resource, label, mask and deleted flag. No resource lookup is made, and no type, asset type
     * or parent is supplied.
     */
    public boolean assertAccessRbs(ResourceId resourceId, ActorId actorId, LabelId labelId, int aclMaskToCheck, 
    		boolean checkDeleted, boolean throwException) throws Exception {
        try {
        	HashMap hm = new HashMap();
        	hm.put("actorId", actorId);
        	hm.put("resourceId", resourceId);
			hm.put("labelId", labelId);
        	hm.put("accessMask", new Integer(aclMaskToCheck));
        	hm.put("checkDeleted", new Boolean(checkDeleted));
        	PersistentObjectTask task = new PersistentObjectTask(ASSERT_TASK_RBS, token, "AccessControlSummary_", hm);
        	pm.executeTask("AccessControlSummary_", task, false);
        } catch (PersistenceException e) {
        	try {
        		PersistenceExceptionHandler.throwAuroraException(token, e);
        	} catch (AccessDeniedException ade) {
        		if (throwException) {
        			throwAccessDeniedException(e, resourceId);
        			throw ade;
        		} 

        		return false;
        	}
        }

        return true;
    }

    /**
     * Checks whether a held mask covers a requested one. Requests of 16 and above are tested bit
     * by bit; smaller ones compare the low four bits as an ordered level. Example: held 19 (16+3)
     * passes 16 since 19&16 is 16, and passes 2 since 3>=2, but fails 4 since 3<4.
     */
    private final static boolean getMaskRights(int aclMask, int mask2Check) {
        int netMask = aclMask;
        if (mask2Check >= 16) {
            if ((netMask & mask2Check) == mask2Check)
                return true;
            else
                return false;
        }
        netMask = netMask & 0xf;
        if (netMask >= mask2Check)
            return true;
        else
            return false;
    }

    /**
     * True when every bit of mask is set in provided; for example, provided 6 gives true for mask
     * 2 and false for mask 1.
     */
    private final static boolean modMask(int provided, int mask) {
        if ((provided & mask) == mask)
            return true;
        else
            return false;
    }

	/**
	 * Narrows a denial to a right-specific error using the SQL error parameters, which are read as
	 * decimal strings. With fewer than four parameters it returns without throwing. Requested bits
	 * are checked in the order 1, 2, 4, 8, 16, and the first one the held mask does not cover
	 * picks right 1, 2, 4, 3 or 5. Example: requested 3, held 1: bit 1 passes since 1>=1, bit 2
	 * fails since 1<2, so right is 2.
	 */
	private void throwAccessDeniedException(PersistenceException pe, ResourceId resourceId) throws AccessDeniedException {
		ISqlErrorInfo info = pe.getSqlErrorInfo();
		List parameters = info.getParameters();
		if (parameters == null || parameters.size() < 4)
			return;

		int type = Integer.parseInt((String)parameters.get(PARAM_RES_TYPE_INDEX));
		int checkMask = Integer.parseInt((String)parameters.get(PARAM_CHECK_MASK_INDEX));
		int mask = Integer.parseInt((String)parameters.get(PARAM_MASK_INDEX));
		int right = -1;
		
		/* map the first missing mask bit to its access right */
		if (modMask(checkMask, 1) && !getMaskRights(mask, 1))
			right = 1;
		else if (modMask(checkMask, 2) && !getMaskRights(mask, 2))
			right = 2;
		else if (modMask(checkMask, 4) && !getMaskRights(mask, 4))
			right = 4;
		else if (modMask(checkMask, 8) && !getMaskRights(mask, 8))
			right = 3;
		else if (modMask(checkMask, 16) && !getMaskRights(mask, 16))
			right = 5;
		
		// When no requested bit is missing, it returns and the caller rethrows the generic denial;
		// otherwise the code resolved from type and right is passed to RSUtil.throwAccessDenied.
		if (right != -1) {
			int errorCode = AccessDeniedException.resolveErrorCode(type, right);
			RSUtil.throwAccessDenied(token, errorCode, resourceId);
		}
	}

	/**
	 * Finds users who hold accessRight on the folder itself when the resource is a folder, or else
	 * on its parent folder. AccessControlSummary_.getAccessMask turns the right into a mask before
	 * filtering, and each User_ is passed to UserHelper as a one-element array. Failures,
	 * including a missing resource, are wrapped.
	 */
	public ArrayList getUsersWithAccess(ResourceId resourceId, int accessRight) throws RepositoryServiceException {
        try {
			Resource_ res = (Resource_)pm.getObject("Resource_", resourceId);
			ResourceId resId = null;
			/* resource type 2 is a folder; otherwise use the parent folder */
			if (res.getResourceType() == 2) {
				resId = resourceId;
			} 
			else {
				resId = res.getParentFolderId();				
			}        	
        	ArrayList list = new ArrayList();
            UsersWithRightFilter filter = new UsersWithRightFilter(resId, AccessControlSummary_.getAccessMask(accessRight));
            ArrayList al = pm.queryFiltered("User_", filter);
        	UserHelper uh = new UserHelper();
        	for (int i = 0; i < al.size(); i++) {
        		User_ u = (User_)al.get(i);
        		PersistentObject[] po = new PersistentObject[1];
        		po[0] = u;
        		list.add(uh.getValueObject(po));
        	}
        	return list;
        } catch (Exception e) {
    		throw new RepositoryServiceException("Failed to get users with rights.", e);
        }
	}

    /**
     * returns a map of the max ACLs for the selected content types. The ContentTypeId is the key
     * for the ContentTypeMaxAcl value object. 
     * @throws RepositoryServiceException
     */
    public Map<ContentTypeId, ContentTypeMaxAcl> getMaxAclsForTypes(com.prilaro.sdk.security.ActorId actorId, List<ContentTypeId> contentTypeIds, boolean filterOnRBS) throws RepositoryServiceException {
    	// A null actor is rejected before the try, so it surfaces as IllegalArgumentException and
    	// not RepositoryServiceException.
    	if (actorId == null)
    		throw new IllegalArgumentException("actorId must not be null");

    	// With no types there is no query, and an empty map is returned.
    	if (contentTypeIds == null || contentTypeIds.size() == 0)
    		return new HashMap(0);

    	// filterOnRBS true selects the RBS filter, false the FBS one.
    	String filterName = "getMaxRBSAclsByTypes";
    	
    	if (!filterOnRBS)
    		filterName = "getMaxFBSAclsByTypes";

    	try {
    		// Keyed by content type id, so when the query returns several rows for one type, the
    		// last one wins.
    		Map<ContentTypeId, ContentTypeMaxAcl> resultList = new HashMap(contentTypeIds.size());
    		MaxResourceAclFilter filter = new MaxResourceAclFilter(filterName, actorId, contentTypeIds);
        	ArrayList<MaxResourceAcl_> al = (ArrayList<MaxResourceAcl_>)pm.queryFiltered("MaxResourceAcl_", filter);
        	
    		if (al != null) {
    			ContentTypeMaxAcl sdkAcl;
    			for (MaxResourceAcl_ acl : al) {
    				sdkAcl = new ContentTypeMaxAcl(
    						acl.getUserId(),
    						acl.getContentTypeId(),
    						acl.getMaxAclMask(),
    						acl.isRlsRulesEnabled());
    				
    				resultList.put(sdkAcl.getContentTypeId(), sdkAcl);
    			}
    			
    			return resultList;
    		}
    		else {
    			// A null query result also gives the empty map.
    			return resultList;
    		}
    		 
    	} catch (Exception e) {
    		throw new RepositoryServiceException("Failed to get access for content types.", e);
    	}
    }
}

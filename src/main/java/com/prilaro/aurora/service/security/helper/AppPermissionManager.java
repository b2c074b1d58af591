/*
 * Manages application permissions kept as AppPermission_ records in a tree linked by permGrpId,
 * and the ActorAppPermission_ links that grant them to actors. setPermission applies the
 * removed-actor and new-actor lists of a value object and its sub-permissions recursively, and
 * writes an audit event per change when management audit is on. getPermission rebuilds the tree
 * depth-first, with actors attached at every node. The hasPermission and actor listing methods
 * query through filters. The access token given at construction is read only when audit events are
 * built.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.ActorAppPermissionVO;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.ActorAuditTrailTask;
import com.prilaro.aurora.service.persistence.filter.ActorIdFilter;
import com.prilaro.aurora.service.persistence.filter.CheckAppPermissionFilter;
import com.prilaro.aurora.service.persistence.store.ActorAppPermission_;
import com.prilaro.aurora.service.persistence.store.Actor_;
import com.prilaro.aurora.service.persistence.store.AppPermission_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.PermissionNotFoundException;
import com.prilaro.aurora.service.security.SecurityServiceException;
import com.prilaro.aurora.service.security.SecurityUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AppPermissionManager {
	
	/**
	 * Each manager creates its own persistence manager, and every method in this class uses it.
	 */
	private PersistenceManager pm=new PersistenceManager(11);
	/**
	 * Only read by addAuditEvent_, so a null token causes no failure unless management audit is
	 * on.
	 */
	private AuroraAccessToken token;
	
	public AppPermissionManager(AuroraAccessToken token){
		this.token=token;
	}
	
    /**
     * Stores one new permission record from the value object's fields. Actors and sub-permissions
     * are not written here, and any failure is wrapped in SecurityServiceException.
     */
    public void addPermission(AppPermissionVO permission) throws SecurityServiceException {
    	try{
        	HashMap hm=new HashMap();
        	
        	hm.put("name",permission.getName());
        	hm.put("description",permission.getDescription());
        	hm.put("permGrpId",permission.getPermGroupId());
        	hm.put("fullName",permission.getFullName());
        	hm.put("editable",permission.getEditable());

        	pm.createObject(AppPermission_.class.getSimpleName(),hm);
        } catch(Exception e){
            throw new SecurityServiceException("Failed to add a member to the group.", e);
        }
    }
    
    public void setPermission(AppPermissionVO permission) throws SecurityServiceException{
    	try{
    	// A removed actor that holds no link is skipped. Any PersistentObjectNotFoundException in
    	// this block is swallowed, including one from the actor lookup inside addAuditEvent_,
    	// which runs after the delete.
    	ArrayList delActors=permission.getRemovedActors();
    	for(int i=0;i<delActors.size();i++){

    		ActorId actorId=(ActorId)delActors.get(i);
    		try{
    			HashMap hm=new HashMap();
    			hm.put("appPermId", permission.getAppPermissionId());
    			hm.put("actorId", actorId);
    			
    			ActorAppPermission_ perm=
    				(ActorAppPermission_)pm.getObject(ActorAppPermission_.class.getSimpleName(),hm);
    			pm.deleteObject(ActorAppPermission_.class.getSimpleName(),perm.getActorAppPermissionId());
    			// Audits the removal only after the delete has succeeded.
    			addAuditEvent_(actorId,permission.getFullName(),false);
    		}catch(PersistentObjectNotFoundException e){
    			// ignore
    		}
    	}
    	// An existing link makes the lookup succeed and nothing happens, so a duplicate grant is a
    	// no-op. Only the not-found branch creates the link.
    	ArrayList newActors=permission.getNewActors();
    	for(int i=0;i<newActors.size();i++){
    		ActorId actorId=(ActorId)newActors.get(i);
    		try{
    			HashMap hm=new HashMap();
    			hm.put("appPermId", permission.getAppPermissionId());
    			hm.put("actorId", actorId);

    			pm.getObject(ActorAppPermission_.class.getSimpleName(),hm);
    		}catch(PersistentObjectNotFoundException e){
            	HashMap hm=new HashMap();
            	
            	hm.put("appPermId", permission.getAppPermissionId());
            	hm.put("actorId",actorId);

            	pm.createObject(ActorAppPermission_.class.getSimpleName(),hm);
    			// Runs inside the catch block, so a failure here is not swallowed and ends the
    			// whole call through the outer catch.
    			addAuditEvent_(actorId,permission.getFullName(),true);
    		}
    	}
    	// Sub-permissions go through the same rules one by one. A failure in a child reaches the
    	// caller wrapped once more at each level of the recursion.
    	ArrayList subPerms=permission.getSubPermissions();
    	for(int i=0;i<subPerms.size();i++){
    		AppPermissionVO subPerm=(AppPermissionVO)subPerms.get(i);
    		setPermission(subPerm);
    	}
    	}catch(Exception e){
    		throw new SecurityServiceException("Failed to set application permissions.",e);
    	}
    }
    
    /**
     * Returns early without touching the database when management audit is off. Otherwise it loads
     * the actor so the event records both its id and its name, and adds the requester's details
     * from the token.
     */
    private void addAuditEvent_(ActorId actorId, String permission,boolean isGranted) throws Exception{
    	
    	if(!SecurityUtil.isManagementAuditOn())return;
    	
    	HashMap params=new HashMap();
    	
    	// The audit type id is the only field that differs between a grant and a removal.
    	if (isGranted)
    		params.put(ActorAuditTrailTask.AUDIT_TRAIL_TYPE_ID, new Integer(60));
    	else
    		params.put(ActorAuditTrailTask.AUDIT_TRAIL_TYPE_ID, new Integer(64));
    	Actor_ actor = (Actor_)
    		pm.getObject(Actor_.class.getSimpleName(), actorId);
    	params.put(ActorAuditTrailTask.ACTOR_ID, actor.getActorId());
    	params.put(ActorAuditTrailTask.ACTOR_NAME, actor.getName());
    	params.put(ActorAuditTrailTask.VALUE_NEW, permission);
    	params.put(ActorAuditTrailTask.FLAG_MODIFY_ACTOR, new Integer(0));
    	params.put(ActorAuditTrailTask.FLAG_IS_INTERNAL, new Boolean(token.isInternalLogin()));
    	params.put(ActorAuditTrailTask.REMOTE_ADDRESS, token.getRemoteAddress());
    	params.put(ActorAuditTrailTask.REMOTE_HOST, token.getRemoteHost());
    	params.put(ActorAuditTrailTask.CREATED_BY, token.getActorId());
    	params.put(ActorAuditTrailTask.CREATED_ON, new Date());
    	SecurityUtil.updateActorAuditTrail(
    			ActorAuditTrailTask.PROCESS_ACTOR_EVENT, params);

    }
    
    /**
     * The null check throws inside the try, so the caller receives that message as the cause of a
     * second SecurityServiceException.
     */
    public AppPermissionVO getPermission(AppPermissionId rootPermissionId) throws SecurityServiceException{
    	try{
    		if(rootPermissionId==null)throw new SecurityServiceException("A Permission ID needs to be specified.");
    		
    		AppPermission_ rootPerm=(AppPermission_) pm.getObject(AppPermission_.class.getSimpleName(), rootPermissionId);
    		
    		// Starts with two new empty lists. getSubPermission_ then fills the actors and
    		// sub-permissions through the VO's getters.
    		AppPermissionVO vo=new AppPermissionVO(rootPerm.getAppPermissionId(), rootPerm.getName(),
                          rootPerm.getDescription(),rootPerm.getPermGroupId(), rootPerm.getFullName(), rootPerm.getEditable(),
                          new ArrayList(),new ArrayList());
    		
    		getSubPermission_(vo);

    		return vo;
    	}catch(Exception e){
    		throw new SecurityServiceException("Failed to retrieve permissions.",e);
    	}
    }
    
    /**
     * Resolves fullName to an id and then delegates, so the record is read twice. A missing key
     * becomes a SecurityServiceException whose cause is a PermissionNotFoundException, which lets
     * callers tell a missing key from other failures.
     */
    public AppPermissionVO getPermission(String key) throws SecurityServiceException{
    	try{
    		HashMap hm=new HashMap();
    		hm.put("fullName",key);
    		
    		AppPermission_ perm=(AppPermission_)pm.getObject(AppPermission_.class.getSimpleName(), hm);
    		return getPermission(perm.getAppPermissionId());
    	}catch(PersistentObjectNotFoundException e){
    		throw new SecurityServiceException("Failed to retrieve permissions.", new PermissionNotFoundException(key));
    	}catch(Exception e){
    		throw new SecurityServiceException("Failed to retrieve permissions.",e);
    	}
    }

    /**
     * Never throws: an unknown key or any lookup failure yields false.
     */
    public boolean hasPermission(String key, ActorId actorId){
    	try{
    	AppPermissionId permId=getAppPermission_(key).getAppPermissionId();
    	return hasPermission(permId,actorId);
    	}catch(Exception e){
    		return false;
    	}
    }
    
    public boolean hasPermission(AppPermissionId permId, ActorId actorId){
    	try{
    	CheckAppPermissionFilter filter=new CheckAppPermissionFilter(permId, actorId);
    	ArrayList list=pm.queryFiltered(ActorAppPermission_.class.getSimpleName(), filter);
    	// True as soon as the filtered query returns at least one row.
    	if(list.size()<=0) return false; else return true;
    	}catch(Exception e){
    		return false;
    	}
    }
    
    /**
     * Maps each returned permission's fullName to its id. If two rows share a fullName, the later
     * row overwrites the earlier one.
     */
    public ActorAppPermissionVO getActorPermissions(ActorId actorId) throws SecurityServiceException{
    	try{
    		ActorIdFilter filter=new ActorIdFilter("getPermissionSummary", actorId);
    		ArrayList list=pm.queryFiltered(AppPermission_.class.getSimpleName(), filter);
    		
    		HashMap permissions=new HashMap();
    		for(int i=0;i<list.size();i++){
    			AppPermission_ p=(AppPermission_)list.get(i);
    			permissions.put(p.getFullName(),p.getAppPermissionId());
    		}
    		
    		return new ActorAppPermissionVO(actorId,permissions);
    	}catch(Exception e){
    		throw new SecurityServiceException("Failed to retrieve permissions.",e);
    	}
    }
    
    public ActorAppPermissionVO getActorPermissionsNotInherited(ActorId actorId) throws SecurityServiceException{
    	try{
    		// Differs from getActorPermissions only in the filter name passed to ActorIdFilter and
    		// in printing the stack trace before wrapping.
    		ActorIdFilter filter=new ActorIdFilter("getPermissionSummaryNotInherited",actorId);
    		ArrayList list=pm.queryFiltered(AppPermission_.class.getSimpleName(),filter);
    		
    		HashMap permissions=new HashMap();
    		for(int i=0;i<list.size();i++){
    			AppPermission_ p=(AppPermission_)list.get(i);
    			permissions.put(p.getFullName(),p.getAppPermissionId());
    		}
    		
    		return new ActorAppPermissionVO(actorId,permissions);
    	}catch(Exception e){
    		e.printStackTrace();
    		throw new SecurityServiceException("Failed to retrieve permissions.",e);
    	}
    }

    public HashMap getActorPermissionList(ActorId actorId) throws SecurityServiceException{
    	try{
    		ActorIdFilter filter=new ActorIdFilter("getActorAppPermissionList", actorId);
    		ArrayList list=pm.queryFiltered(AppPermission_.class.getSimpleName(), filter);
    		
    		HashMap permissions=new HashMap();
    		for(int i=0;i<list.size();i++){
    			AppPermission_ p=(AppPermission_)list.get(i);
    			// The value object gets a new AppPermissionId built from the numeric id, while the
    			// map key at 222 is the record's own id object. Both lists start empty, because no
    			// actors or sub-permissions are loaded here.
    			AppPermissionVO vo=new AppPermissionVO(new AppPermissionId(p.getAppPermissionId().getId()),
                                            p.getName(),p.getDescription(),p.getPermGroupId(),p.getFullName(),
                                            p.getEditable(),new ArrayList(),new ArrayList());
    			permissions.put(p.getAppPermissionId(), vo);
    		}
    		return permissions;
    	}catch(Exception e){
    		throw new SecurityServiceException("Failed to retrieve permissions.",e);
    	}
    }

    private AppPermission_ getAppPermission_(String key) throws SecurityServiceException{
    	try{
    		HashMap hm=new HashMap();
    		hm.put("fullName",key);
    		
    		
    		return (AppPermission_)pm.getObject(AppPermission_.class.getSimpleName(), hm);
    	}catch(Exception e){
    		throw new SecurityServiceException("Failed to retrieve permissions.",e);
    	}
    }
    
    /**
     * Actors of this node are loaded before its children are queried. Each child is added and then
     * fully expanded before the next one, so the result is depth-first. Example: for root 5 with
     * children A(7) and B(9), it fills 5's actors, queries permGrpId='5', adds A and fills all of
     * A's subtree, then B.
     */
    private void getSubPermission_(AppPermissionVO perm) throws SecurityServiceException{
    	try{
    		Criteria c=new Criteria();
    		// Children are matched by comparing permGrpId with the parent's numeric id as a
    		// string, and sorted by name.
    		c.addCondition("permGrpId","=",String.valueOf(perm.getAppPermissionId().getId()));
    		c.setOrderBy("name");
    		
    		getActorForPermission_(perm);
    		
    		ArrayList al=pm.query(AppPermission_.class.getSimpleName(), c);
    		
    		for(int i=0;i<al.size();i++){
    			AppPermission_ subPerm=(AppPermission_)al.get(i);
    			

    			AppPermissionVO vo=new AppPermissionVO(subPerm.getAppPermissionId(), subPerm.getName(),
                                     subPerm.getDescription(),subPerm.getPermGroupId(), subPerm.getFullName(), subPerm.getEditable(),
                                     new ArrayList(),new ArrayList());
    			perm.getSubPermissions().add(vo);
    			
    			getSubPermission_(vo);
    		}
    		

    	}catch(Exception e){
    		throw new SecurityServiceException("Failed to retrieve permissions.",e);
    	}
    }
    
    /**
     * Appends one actor id per ActorAppPermission_ row whose appPermId matches. The list stays
     * empty when no rows match.
     */
    private void getActorForPermission_(AppPermissionVO perm) throws SecurityServiceException{
    	try{
    		Criteria c=new Criteria();
    		c.addCondition("appPermId","=",String.valueOf(perm.getAppPermissionId().getId()));
    		ArrayList al=pm.query(ActorAppPermission_.class.getSimpleName(), c);
    		
    		for(int i=0;i<al.size();i++){
    			ActorAppPermission_ actPerm=(ActorAppPermission_)al.get(i);
    			perm.getActors().add(actPerm.getActorId());
    		}
    	}catch(Exception e){
    		throw new SecurityServiceException("Failed to retrieve permissions.",e);
    	}
    }
}

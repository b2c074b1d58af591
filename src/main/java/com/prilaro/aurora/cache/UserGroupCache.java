/*
 * Mirrors users and groups from the security service in four maps, one by id and one by name for
 * each kind, plus a list of disabled actor ids. initialize must run before loadCache, because it
 * sets the service and creates the maps that loadCache fills from enumerateActors. The static
 * getters reach the shared instance through getCache. Later changes arrive through doAdd, doUpdate
 * and doCustomUpdate, which dispatches enable, disable, membership and context-group events.
 * Membership is linked on both the group and the member side, and a membership event that names an
 * actor not yet cached is parked and replayed when doAdd brings that actor in.
 */
package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.AuroraConstants;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ActorList;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.security.ActorNotFoundException;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.search.ActorSearchResults;
import com.prilaro.sdk.search.SimpleCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This object defines a server-side cache of all user and group data for OpenPages. This includes users, groups and
 * all relationships (membership) between them. Once initialized, this cache is kept synchronized through event-based
 * updates.
 */
public class UserGroupCache extends com.prilaro.sdk.cache.AbstractCache {
    /**
     * The same id registers the instance through the super constructor and finds it again in
     * getCache.
     */
    public static final String CACHE_ID = UserGroupCache.class.getName();

    /**
     * Categories handled by doCustomUpdate; a category not listed there is ignored without error,
     * since the switch has no default branch.
     */
    public static final int EVENT_CATEGORY_ENABLE = 501;
    public static final int EVENT_CATEGORY_DISABLE = 502;
    public static final int EVENT_CATEGORY_ADD_MEMBER = 503;
    public static final int EVENT_CATEGORY_REMOVE_MEMBER = 504;
    public static final int EVENT_CATEGORY_GROUP_WITH_CONTEXT = 505;
    
    /**
     * Null until initialize runs, so loadCache and the context-group handler depend on initialize
     * having run first.
     */
    private ISecurityServiceDelegate service = null;
    
    /**
     * putActorInCache stores the same object in both maps of its kind, so a membership change made
     * on an object found by id is also seen through the by-name map.
     */
    private Map usersById;
    private Map usersByName;
    private Map groupsById;
    private Map groupsByName;
    /**
     * Disabled actors stay in the main maps; only the getActive* methods filter them out using
     * this list. The contains check before each add keeps an id from being listed twice.
     */
    private List disabledActors = new ArrayList();
    
    /**
     * These hold membership events that arrived before their group or member was cached. Only one
     * event is held per key, and a newer one replaces the older.
     */
    private Map<ActorId, Object> pendingMembershipsById = new HashMap<ActorId, Object>();
    /**
     * String[] membership events are parked here and ActorId[] events in the map above, each under
     * the key of the side that was missing.
     */
    private Map<String, Object> pendingMembershipsByName = new HashMap<String, Object>();
    
    /**
     * Constructor
     */
    public UserGroupCache() {
        super(CACHE_ID);
    }

    /**
     * The service must be registered in params under the interface's class name; each map comes
     * from getDefaultMap.
     */
    protected void initialize(SetupParams params) throws Exception {
        service = (ISecurityServiceDelegate) params.getService(
                ISecurityServiceDelegate.class.getName());
        usersById = getDefaultMap();
        usersByName = getDefaultMap();
        groupsById = getDefaultMap();
        groupsByName = getDefaultMap();
    }

    /**
     * Each actor goes through putActorInCache, so deleted actors are never stored and disabled
     * ones are recorded in disabledActors.
     */
    protected void loadCache() throws Exception {
        List actors = service.enumerateActors();
        for (int i=0; i < actors.size(); i++) {
            ActorVO actor = (ActorVO) actors.get(i);
            putActorInCache(actor);
        }
    }
    
    /**
     * A deleted actor is removed from both maps of its type; any other actor is stored under its
     * id and name, replacing an earlier entry. Actors whose type is neither USER nor GROUP are
     * ignored. This method only adds to disabledActors; an enabled actor is taken off that list
     * only by doEnableDisable.
     */
    private void putActorInCache(ActorVO actor) {
        if (actor.getIsDeleted()) {
            if (actor.getType().intValue() == AuroraConstants.USER) {
                usersById.remove(actor.getActorId());
                usersByName.remove(actor.getName());
            } else if (actor.getType().intValue() == AuroraConstants.GROUP) {
                groupsById.remove(actor.getActorId());
                groupsByName.remove(actor.getName());
            }
        } else {
            if (!actor.getIsEnabled() && !disabledActors.contains(actor.getActorId())) {
                disabledActors.add(actor.getActorId());
            }
            if (actor.getType().intValue() == AuroraConstants.USER) {
                usersById.put(actor.getActorId(),actor);
                usersByName.put(actor.getName(),actor);
            } else if (actor.getType().intValue() == AuroraConstants.GROUP) {
                groupsById.put(actor.getActorId(),actor);
                groupsByName.put(actor.getName(),actor);
            }
        }
    }
    
    /**
     * Each static getter looks up the registered instance through getCache on every call and
     * returns null when the key is absent.
     */
    public static UserVO getUser(ActorId actorId) {
        return (UserVO) getCache().usersById.get(actorId);
    }

    public static UserVO getUser(String name) {
        return (UserVO) getCache().usersByName.get(name);
    }

    /**
     * Returns a new list, so callers may change it; disabled and hidden users are included.
     */
    public static ArrayList getUsers() {
        return new ArrayList(getCache().usersByName.values());
    }

    /**
     * Works on a copy of usersById so the shared map is untouched. For example, with users A, B
     * and C and B disabled, the copy loses B and the result holds A and C.
     */
    public static ArrayList getActiveUsers() {
        Map tmpMap = new HashMap(getCache().usersById);
        List filterList = getCache().disabledActors;
        for (int i=0; i < filterList.size(); i++) {
            ActorId id = (ActorId) filterList.get(i);
            tmpMap.remove(id);
        }
        return new ArrayList(tmpMap.values());
    }
    
    /**
     * Filters on the hidden flag alone, so disabled users that are not hidden stay in the result.
     */
    public static ArrayList getVisibleUsers() {
        ArrayList users = getUsers();
        Iterator userIterator = users.iterator();
        while (userIterator.hasNext()) {
            UserVO nextUser = (UserVO) userIterator.next();
            if (nextUser.getIsHidden()) {
                userIterator.remove();
            }
        }
        return users;
    }
    
    public static GroupVO getGroup(ActorId actorId) {
        return (GroupVO) getCache().groupsById.get(actorId);
    }

    public static GroupVO getGroup(String name) {
        return (GroupVO) getCache().groupsByName.get(name);
    }

    /**
     * Copies groupsById before building the list, which is returned new to the caller.
     */
    public static ArrayList getGroups() {
        Map tmpMap = new HashMap(getCache().groupsById);
        return new ArrayList(tmpMap.values());
    }

    /**
     * Same filtering as getActiveUsers, applied to a copy of groupsById.
     */
    public static ArrayList getActiveGroups() {
        Map tmpMap = new HashMap(getCache().groupsById);
        List filterList = getCache().disabledActors;
        for (int i=0; i < filterList.size(); i++) {
            ActorId id = (ActorId) filterList.get(i);
            tmpMap.remove(id);
        }
        return new ArrayList(tmpMap.values());
    }

    public static ArrayList getVisibleGroups() {
        ArrayList groups = getGroups();
        Iterator groupIterator = groups.iterator();
        while (groupIterator.hasNext()) {
            GroupVO nextGroup = (GroupVO) groupIterator.next();
            if (nextGroup.getIsHidden()) {
                groupIterator.remove();
            }
        }
        return groups;
    }
    
    /**
     * Users are searched first, so if a user and a group share an id, the user is returned;
     * getActor(String) does the same for names.
     */
    public static ActorVO getActor(ActorId actorId) {
        ActorVO actor = getUser(actorId);
        if (actor != null) {
            return actor;
        }
        return getGroup(actorId);
    }

    public static ActorVO getActor(String name) {
        ActorVO actor = getUser(name);
        if (actor != null) {
            return actor;
        }
        return getGroup(name);
    }
    
    /**
     * Groups come first in the list, then users, each including disabled and hidden actors.
     */
    public static ArrayList getActors() {
        ArrayList actors = new ArrayList();
        actors.addAll(getGroups());
        actors.addAll(getUsers());
        return actors;
    }
    
    /**
     * Groups are copied first and users put over them, so a user replaces a group that has an
     * equal id; disabled ids are then dropped from the merged copy.
     */
    public static ArrayList getActiveActors() {
        Map tmpMap = new HashMap(getCache().groupsById);
        tmpMap.putAll(getCache().usersById);
        List filterList = getCache().disabledActors;
        for (int i=0; i < filterList.size(); i++) {
            ActorId id = (ActorId) filterList.get(i);
            tmpMap.remove(id);
        }
        return new ArrayList(tmpMap.values());
    }

    public static ArrayList getVisibleActors() {
        ArrayList actors = new ArrayList();
        actors.addAll(getVisibleGroups());
        actors.addAll(getVisibleUsers());
        return actors;
    }
        
    /**
     * The cast assumes CacheUtil holds a UserGroupCache under CACHE_ID.
     */
    public static UserGroupCache getCache() {
        return (UserGroupCache) (CacheUtil.getCache(CACHE_ID));
    }

    // Event methods

    protected void doAdd(Object eventDetails) throws Exception {
        // The actor is stored before anything else so that the membership lookups below and the
        // replayed pending events can find it.
        ActorVO actor = (ActorVO) eventDetails;
        putActorInCache(actor);
        // A new user is linked into the everyone group from both sides: added to the group's
        // members and the group added to the user's groups.
        if (actor.getType().intValue() == AuroraConstants.USER) {
            // fall back to the alternate spelling of the everyone group
            GroupVO everyoneGroup = getGroup("OpenPages");
            if (everyoneGroup == null) everyoneGroup = getGroup("Openpages");
            everyoneGroup.addMember(actor);
            actor.addGroup(everyoneGroup);
        }
        // Replays any event parked under this actor's id and then its name; if the other side of
        // that event is still missing, doMembershipChange parks it again under that side's key.
        processPendingMembership(actor.getActorId());
        processPendingMembership(actor.getName());
    }

    protected void doUpdate(Object eventDetails) throws Exception {
        // Only the actor's map entries are replaced or removed; membership links and pending
        // events are not touched.
        ActorVO actor = (ActorVO) eventDetails;
        putActorInCache(actor);
    }

    protected void doCustomUpdate(int eventCategory, Object eventDetails)
        throws Exception {
        // Each case hands the same eventDetails to its handler, whose cast fixes the type the
        // sender must use.
        switch (eventCategory) {
            case EVENT_CATEGORY_ENABLE:
                doEnableDisable(eventDetails, true);
                break;
            case EVENT_CATEGORY_DISABLE:
                doEnableDisable(eventDetails, false);
                break;
            case EVENT_CATEGORY_ADD_MEMBER:
                doMembershipChange(eventDetails, true, true);
                break;
            case EVENT_CATEGORY_REMOVE_MEMBER:
                doMembershipChange(eventDetails, false, true);
                break;
            case EVENT_CATEGORY_GROUP_WITH_CONTEXT:
            	doUpdateForGroupWithContext(eventDetails);
            	break;
        }
    }
    
    /**
     * Finds the actor whose context resource matches the event's ResourceId. If it still exists,
     * it and all its context subgroups are fetched from the service and recached; if it is
     * deleted, its cached copy is detached from its parents and its context subgroups are dropped.
     */
    protected void doUpdateForGroupWithContext(Object eventDetails) {
    	if (eventDetails == null)
    		return;
    	ResourceId resourceId = (ResourceId)eventDetails;
    	ActorVO root = null;
    	try {
			UGCActorSearchCriteria searchCriteria = new UGCActorSearchCriteria();
	    	searchCriteria.addCondition(new SimpleCondition("contextResourceId",
                    1, resourceId));
	    	// Disabled actors are included so that a disabled root is still found.
	    	searchCriteria.setIncludeDisabled(true);
	    	ActorSearchResults results = service.searchActors(searchCriteria);
	    	List<ActorVO> actors = results.getResults();
	    	// An empty result becomes ActorNotFoundException, which the catch below logs and
	    	// rethrows as a CacheException; only the first match is used as the root.
	    	if (actors == null || (actors.size() <= 0))
	    		throw new ActorNotFoundException();
	    	else
	    		root = actors.get(0);
	    	if (root.getIsDeleted() == false) {
				UGCActorSearchCriteria sgSearchCriteria = new UGCActorSearchCriteria();
		    	sgSearchCriteria.setIncludeGroupsWithContextOnly(true);
		    	// The starting group id is given to the search in its SDK form through
		    	// ObjectIdMapper.
		    	sgSearchCriteria.setStartingGroupId(ObjectIdMapper.getSDKActorId(root.getActorId()));
		    	sgSearchCriteria.setIncludeSubGroups(true);
		    	sgSearchCriteria.setIncludeGroups(true);
		    	
		    	ActorSearchResults sgResults = service.searchActors(sgSearchCriteria);
		    	List<ActorVO> sgList = sgResults.getResults();
		    	for (ActorVO actor : sgList)
		    		putActorInCache(actor);
			} else {
				// The cached object is used because its group and member lists are the ones the
				// cache maintains.
				ActorVO cachedRoot = getActor(root.getActorId());
				if (cachedRoot != null) {
					List<GroupVO> parentGroups = cachedRoot.getGroups();
					for (GroupVO parentGroup : parentGroups) {
						GroupVO cachedParentGroup = getGroup(parentGroup.getActorId());
						// Only the parents' member lists lose the root here; the root itself
						// leaves the maps at the final putActorInCache.
						cachedParentGroup.removeMember(cachedRoot.getActorId());
					}
					removeAllContextSubGroups(cachedRoot);
				}
			}
	    	// Runs on both branches, storing a live root or removing a deleted one from the maps.
	    	putActorInCache(root);
    	} catch (Exception e) {
    		// Every failure, including a missing root, is logged and then rethrown as the SDK
    		// CacheException.
    		LoggerFactory.getLogger().error("Cache update error!", e);
    		throw new com.prilaro.sdk.cache.CacheException(e);
		} 
    }

    /**
     * Recurses into each member before handling it, so deeper context groups are cleared before
     * their parent. Members that are users or groups without a context are unlinked from the root
     * and checked for standalone placement; context groups are removed from both group maps.
     * Example: root R holds user U and context group G containing user V; recursion into G unlinks
     * V, then G leaves the maps, and U is unlinked from R.
     */
    private void removeAllContextSubGroups(ActorVO root) {
    	// Users and groups without a context resource end the recursion.
    	if (root.getContextResourceId() == null || root.getType().intValue() == AuroraConstants.USER)
    		return;

		List<ActorVO> members = ((GroupVO)root).getMembers();
		for (ActorVO member : members) {
			ActorVO cachedMember = getActor(member.getActorId());
			removeAllContextSubGroups(cachedMember);
			if (cachedMember.getContextResourceId() == null || cachedMember.getType().intValue() == AuroraConstants.USER) {
				cachedMember.removeGroup(root.getActorId());
				processStandaloneMember(cachedMember);
			} else {
				groupsById.remove(cachedMember.getActorId());
				groupsByName.remove(cachedMember.getName());
			}
		}
	}

    protected void doEnableDisable(Object eventDetails, boolean isEnable)
        throws Exception {
        // The enabled flag is set on the cached object, and the disabled list is updated so the
        // getActive* filters agree with it.
        ActorId actorId = (ActorId) eventDetails;
        ActorVO actor = getActor(actorId);
        actor.setIsEnabled(new Boolean(isEnable));
        if (isEnable) {
            // List.remove(Object) removes the matching ActorId, and does nothing if it is not
            // listed.
            disabledActors.remove(actorId);
        } else {
            if (!disabledActors.contains(actorId)) disabledActors.add(actorId);
        }
    }

    /**
     * The details are either {groupName, memberName} as String[] or {groupId, memberId} as
     * ActorId[]. If either side is not cached, the event is parked under the key of the missing
     * side and false is returned.
     */
    private boolean doMembershipChange(Object eventDetails, boolean isNew,
        boolean isNewEvent) {
        GroupVO group = null;
        ActorVO member = null;
        // Index 0 names the group and index 1 the member; the member is looked up with getActor,
        // so it may be a user or a group. When both are missing, the event is parked under the
        // group's key.
        if (eventDetails instanceof String[]) {
            String groupName = ((String[]) eventDetails)[0];
            group = getGroup(groupName);
            String memberName = ((String[]) eventDetails)[1];
            member = getActor(memberName);
            if ((group == null) || (member == null)) {
                addPendingMembership(group == null ? groupName : memberName,
                        new Object[] {eventDetails, Boolean.valueOf(isNew)});
                return false;
            }
        } else if (eventDetails instanceof ActorId[]) {
            ActorId groupId = ((ActorId[]) eventDetails)[0];
            group = getGroup(groupId);
            ActorId memberId = ((ActorId[]) eventDetails)[1];
            member = getActor(memberId);
            if ((group == null) || (member == null)) {
                addPendingMembership(group == null ? groupId : memberId,
                        new Object[] {eventDetails, Boolean.valueOf(isNew)});
                return false;
            }
        }
        // Adding only happens when the member is not already in the group; the member is first
        // taken out of the standalone group on both sides, then linked to the new group on both
        // sides.
        if (isNew) {
            if (!group.isMembers(member.getActorId())) {
                GroupVO saGroup = getGroup("Standalone Users and Groups");
                saGroup.removeMember(member.getActorId());
                member.removeGroup(saGroup.getActorId());
                group.addMember(member);
                member.addGroup(group);
            }
        } else {
            // Removal only happens when the member is in the group, and processStandaloneMember
            // then decides whether it falls back into the standalone group.
            if (group.isMembers(member.getActorId())) {
                group.removeMember(member.getActorId());
                member.removeGroup(group.getActorId());
                processStandaloneMember(member);
            }
        }
        // true means the event was applied or was already in effect; the callers shown here do not
        // read the result.
        return true;
    }
    
    /**
     * Only members with fewer than two groups can become standalone. The everyone group is not
     * counted. For example, groups [everyone] give 1 - 1 = 0 and the member joins the standalone
     * group; groups [X] give 1 and nothing changes; no groups give 0.
     */
    private void processStandaloneMember(ActorVO member) {
        if (member.getGroups().size() < 2) {
            int groupCount = member.getGroups().size();
            // fall back to the alternate spelling of the everyone group
            GroupVO everyoneGroup = getGroup("OpenPages");
            if (everyoneGroup == null) everyoneGroup = getGroup("Openpages");
            ActorList groups = (ActorList) member.getGroups();
            for (int i=0; i < groups.size(); i++) {
                ActorId id = groups.getActorId(i);
                if (id.equals(everyoneGroup.getActorId())) {
                    groupCount--;
                    break;
                }
            }
            if (groupCount == 0) {
                GroupVO saGroup = getGroup("Standalone Users and Groups");
                saGroup.addMember(member);
                member.addGroup(saGroup);
            }
        }
    }
    
    private void addPendingMembership(ActorId actorId, Object event) {
        // The pending maps are plain HashMaps, so each access locks the map; put replaces any
        // event already held for the key.
        synchronized (pendingMembershipsById) {
            pendingMembershipsById.put(actorId, event);
        }
    }
    
    private void addPendingMembership(String actorName, Object event) {
        synchronized (pendingMembershipsByName) {
            pendingMembershipsByName.put(actorName, event);
        }
    }
    
    private void processPendingMembership(ActorId actorId) {
        Object event = null;
        synchronized (pendingMembershipsById) {
            // The event is removed under the lock and replayed outside it, so a replay that cannot
            // complete parks itself again under the still-missing key.
            event = pendingMembershipsById.remove(actorId);
        }
        if (event != null) {
            Object[] pending = (Object[]) event;
            doMembershipChange(pending[0], ((Boolean) pending[1]).booleanValue(), false);
        }
    }
    
    private void processPendingMembership(String actorName) {
        Object event = null;
        synchronized (pendingMembershipsByName) {
            event = pendingMembershipsByName.remove(actorName);
        }
        if (event != null) {
            Object[] pending = (Object[]) event;
            doMembershipChange(pending[0], ((Boolean) pending[1]).booleanValue(), false);
        }
    }
}

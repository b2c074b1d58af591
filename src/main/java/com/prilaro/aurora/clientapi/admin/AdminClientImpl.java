/*
 * Serves administration calls for users, groups and application permissions. Reads come from the
 * static UserGroupCache, and changes go to the security service returned by getSecurityService.
 * After a user or group write succeeds, the matching cache entry is refreshed through
 * UserGroupCache.getCache().doRefresh with an integer code, so later reads see the change without
 * another service call. Permission checks go through a per-instance ActorAppPermissionCache built
 * for currentUserId. When that cache could not be set up, each check retries setup and otherwise
 * falls back to a direct service query, and most failures reach callers wrapped in AdminException.
 */
package com.prilaro.aurora.clientapi.admin;

import com.prilaro.aurora.cache.ActorAppPermissionCache;
import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.clientapi.AbstractClient;
import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.common.AuroraConstants;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.ActorAppPermissionVO;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.NamespaceVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.security.ActorAlreadyExistException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.aurora.service.security.MemberNotFoundException;
import com.prilaro.sdk.cache.CacheConfig;
import com.prilaro.sdk.cache.CacheConfigs;
import com.prilaro.sdk.cache.SetupParams;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.search.ActorSearchCriteria;
import com.prilaro.sdk.search.ActorSearchResults;
import com.prilaro.sdk.search.SimpleCondition;
import com.prilaro.sdk.security.Actor;
import com.prilaro.sdk.security.PasswordPolicyException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of AdminClient.
 * We use permission cache to speed up the logic that uses hasPermission
 *
 */
public class AdminClientImpl extends AbstractClient implements AdminClient {

	/**
	 * Constructor used to create AdminClient objects.
	 *
	 * @param sess
	 * @param userid
	 * @throws AuroraSessionException
	 */
	public AdminClientImpl(AuroraSession sess, ActorId userid)
		throws AuroraSessionException {

		super(sess);
		this.initializeCache();
		// Assigned before initAppPermissionCache because that method builds the permission cache
		// for currentUserId; with these two lines reversed the cache would be built for a null id.
		this.currentUserId = userid;
		// A failed setup leaves appPermissionCache null, and hasPermission and
		// markAppPermCacheDirty try setup again later.
		initAppPermissionCache();
	}

	/**
	 * Builds a local permission cache for currentUserId and gives it the security service to load
	 * from. Exceptions are printed and not rethrown, so a failed setup does not fail the
	 * constructor. The field is assigned before setup, and is reset to null when a later step
	 * throws.
	 */
	void initAppPermissionCache() throws AuroraSessionException{
		try{
			//setup the cache
			appPermissionCache = new ActorAppPermissionCache(currentUserId);

			 // The config is keyed by the cache's own CACHE_ID and marked LOCAL with data sync and
			 // load at startup; all values are passed as strings, so booleans go through
			 // Boolean.TRUE.toString().
			 CacheConfig cfg = new CacheConfig(ActorAppPermissionCache.CACHE_ID);

			 cfg.setProperty("data-sync", Boolean.TRUE.toString());
			 cfg.setProperty("load-at-startup", Boolean.TRUE.toString());
			 cfg.setProperty("scope", "ALL");
			 cfg.setProperty("type", "LOCAL");

			 CacheConfigs cfgs = CacheConfigs.load(cfg);

			 // setup service that the cache can use
		 	 SetupParams setupparams = new SetupParams();
			 // The service is registered under the delegate interface's fully qualified class
			 // name, which is the key the cache can use to fetch it during setup.
			 setupparams.setService(ISecurityServiceDelegate.class.getName(), getSecurityService());
			 setupparams.setCacheConfig(cfgs);

			 appPermissionCache.setup(setupparams);
		}catch(Exception e){
			appPermissionCache = null;
			e.printStackTrace();
		}
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getUser(java.lang.String)
	 */
	public UserVO getUser(String userName)
		throws ActorNotFoundException, AdminException {

		// trim makes a whitespace-only name such as three spaces count as empty, so it fails here
		// with an AdminException instead of reaching the cache.
		if (userName == null || userName.trim().length() <= 0) {
			throw new AdminException(
				"actor.user.null",
				new IllegalArgumentException("invalid user name"));
		}

		UserVO user = UserGroupCache.getUser(userName);

		// A name the cache does not hold becomes ActorNotFoundException, with the name as its
		// single message argument.
		if (user == null) {
			String[] args = new String[1];
			args[0] = userName;
			throw new ActorNotFoundException("actor.user.notfound", args, null);
		}

			return user;
	}

	/**
	 * Same checks as the name lookup, but a null id gets its own message key and the message
	 * argument is the id turned into a string.
	 */
	public UserVO getUser(ActorId id)
	throws ActorNotFoundException, AdminException {

		if (id == null) {
			throw new AdminException(
				"actor.user.id.null",
				new IllegalArgumentException("invalid id"));
		}

		UserVO user = UserGroupCache.getUser(id);

		if (user == null) {
			String[] args = new String[1];
			args[0] = id.getId()+"";
			throw new ActorNotFoundException("actor.user.notfound", args, null);
		}

			return user;
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getUsers()
	 */
	public ArrayList getUsers() throws AdminException {

		return UserGroupCache.getUsers();
	}

	public ArrayList getActiveUsers() throws AdminException {
        return UserGroupCache.getActiveUsers();
	}

    /**
     * Get users which are not hidden.
     */
    public ArrayList getVisibleUsers() throws AdminException {
        return UserGroupCache.getVisibleUsers();
    }

    /**
     * Get filtered list of visible Users and Groups.
     *
     * @param filter name filter for the search.
     * @param count maximum number of records which should be returned.
     * @return actors.
     */
    public List<ActorVO> getVisibleUsersAndGroups(String filter, int count) throws AdminException {
        // Filled while the search results are walked, and returned even when an exception cuts the
        // walk short.
        List<ActorVO> users = new ArrayList<ActorVO>();
        try {
            ISecurityServiceDelegate sAPI = getSecurityService();

            ActorSearchCriteria crit = new ActorSearchCriteria();

            // Disabled actors are left out of the search itself, while hidden ones are dropped in
            // the loop below.
            crit.addCondition(new SimpleCondition("name", 7, filter));
            crit.setIncludeDisabled(false);
            crit.setIncludeUsers(true);
            crit.setIncludeGroups(true);

            ActorSearchResults aResults = sAPI.searchActors(crit);
            List<Actor> userGs = aResults.getResults();
            Iterator<Actor> userIt = userGs.iterator();

            // Stops once count visible actors are collected, and with count 0 or less the loop
            // never runs. Example: count 2 and results [A, hidden B, C, D] give [A, C]. A name
            // missing from UserGroupCache makes getActor throw, which ends the loop through the
            // catch below.
            while (userIt.hasNext() && users.size() < count) {
                Actor actor = userIt.next();
                boolean isVisible = !actor.getIsHidden();
                if (isVisible) {
                    // the search gives SDK actors; the list holds their value objects
                    users.add(getActor(actor.getName()));
                }
            }
        } catch (Exception e) {
            // Errors are logged, not rethrown, so a failed search gives the caller an empty or
            // partial list instead of an exception.
            LoggerFactory.getLogger().error("Visible Users filter error!", e);
        }
        return users;
    }

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getGroup(java.lang.String)
	 */
	public GroupVO getGroup(String groupName)
		throws ActorNotFoundException, AdminException {

		// Same blank-name rule as getUser(String), with group-specific message keys.
		if (groupName == null || groupName.trim().length() <= 0) {
			throw new AdminException(
				"actor.group.null",
				new IllegalArgumentException("invalid group name"));
		}

		GroupVO group = UserGroupCache.getGroup(groupName);

		if (group == null) {
			String[] args = new String[1];
			args[0] = groupName;
			throw new ActorNotFoundException("actor.group.notfound", args, null);
		}

			return group;
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getGroups()
	 */
	public ArrayList getGroups() throws AdminException {

			return UserGroupCache.getGroups();
	}

	public ArrayList getActiveGroups() throws AdminException {
		return UserGroupCache.getActiveGroups();
	}

    public ArrayList getTopLevelGroups()
	throws AdminException
	{
		try {
            // Unlike the other group reads, this one asks the security service instead of
            // UserGroupCache, and any failure is wrapped in AdminException.
            return getSecurityService().getTopLevelGroups();
        }
        catch (Exception exception) {
            throw new AdminException(exception);
        }
	}

	public GroupVO getGroup(ActorId groupId)
	throws ActorNotFoundException, AdminException {

		if (groupId == null) {
			throw new AdminException(
				"actor.group.id.null",
				new IllegalArgumentException("invalid id"));
		}

		GroupVO group = UserGroupCache.getGroup(groupId);

		if (group == null) {
			String[] args = new String[1];
			args[0] = groupId.getId()+"";
			throw new ActorNotFoundException("actor.group.notfound", args, null);
		}

			return group;
	}

    /**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getActor(com.prilaro.aurora.common.objectid.ActorId)
	 */
    public ActorVO getActor(ActorId actorId)
    throws ActorNotFoundException, AdminException {
        // A cache miss becomes ActorNotFoundException under the generic actor key, which serves
        // users and groups alike.
        ActorVO actor = UserGroupCache.getActor(actorId);

        if (actor == null) {
            String[] args = new String[1];
            args[0] = actorId.getId()+"";
            throw new ActorNotFoundException("actor.notfound", args, null);
        }
        return actor;
    }


	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getActors(java.util.ArrayList)
	 */
	public ArrayList getActors(ArrayList actorIds)
	throws ActorNotFoundException, AdminException {

		// A null list gives an empty result. Otherwise the result keeps input order, each element
		// must be an ActorId for the cast, and the first id not found throws and discards the
		// partial list.
		ArrayList actors = new ArrayList();

		if (actorIds == null){
			return actors;
		}

		for (int i=0;i<actorIds.size();i++){
			ActorId actorId = (ActorId)actorIds.get(i);
			ActorVO actor = getActor(actorId);
			actors.add(actor);
		}

			return actors;
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getActors()
	 */
	public ArrayList getActors() throws AdminException {

		// Retrieve all ActorVOs

			return UserGroupCache.getActors();
	}

	public ArrayList getActiveActors() throws AdminException {
		return UserGroupCache.getActiveActors();
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getActor(java.lang.String)
	 */
    public ActorVO getActor(String actorName)
    throws ActorNotFoundException, AdminException {
        ActorVO actor = UserGroupCache.getActor(actorName);

        if (actor == null) {
            String[] args = new String[1];
            args[0] = actorName;
            throw new ActorNotFoundException("actor.notfound", args, null);
        }
        return actor;
    }

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#addUser(UserVO)
	 */
	public UserVO addUser(UserVO user)
		throws ActorExistsException, AdminException {
		// A null parent makes the two-argument form place the new user under the standalone group.
		return addUser(null, user);
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#addUser(ActorId, UserVO)
	 */
	public UserVO addUser(ActorId parentId, UserVO user)
		throws ActorExistsException, AdminException {

		try {
			// The service call runs first, and the cache is refreshed only with the returned value
			// object, which carries the actor id the membership refresh below needs.
			UserVO newUser = getSecurityService().addUser(parentId, user);
			//Update cache
			UserGroupCache.getCache().doRefresh(
					1,
					newUser);
			//Add user to group in cache
			if(null != parentId){
				// The id pair is ordered parent first and new actor second, the same order
				// addGroupMember passes with this refresh code.
				UserGroupCache.getCache().doRefresh(
						503,
						new ActorId[]{parentId, newUser.getActorId()});
			}else{
				// Any exception from this lookup or the refresh comes after the service has
				// created the user, so the user exists even though the caller gets AdminException.
				ActorId standAloneGroupId =	(UserGroupCache.getGroup(
						"Standalone Users and Groups")).getActorId();
				UserGroupCache.getCache().doRefresh(
						503,
						new ActorId[]{standAloneGroupId, newUser.getActorId()});
			}
			return newUser;
		}catch(ActorAlreadyExistException e){
			// Only the service's duplicate-actor exception maps to ActorExistsException; every
			// other failure becomes AdminException without a message key.
			throw new ActorExistsException("error.occurred", e);
		}catch (Exception e){
			throw new AdminException(e);
		}

	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#addGroup(GroupVO)
	 */
	public GroupVO addGroup(GroupVO group)
		throws ActorExistsException, AdminException {

		// A null parent makes the two-argument form place the new group under the standalone
		// group.
		return addGroup(null, group);
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#addGroup(ActorId, GroupVO)
	 */
	public GroupVO addGroup(ActorId parentId, GroupVO group)
		throws ActorExistsException, AdminException {

		try {

			// Mirrors addUser: service create, cache refresh with the returned object, then a
			// membership refresh under the parent or the standalone group.
			GroupVO newGroup = getSecurityService().addGroup(parentId, group);
			//Update cache
			UserGroupCache.getCache().doRefresh(
					1,
					newGroup);
			//Add group to group in cache(in case group is empty
			// init correctly in cache;)
			if(null != parentId){
				UserGroupCache.getCache().doRefresh(
					503,
					new ActorId[]{parentId, newGroup.getActorId()});
			}else{
				ActorId standAloneGroupId =	(UserGroupCache.getGroup(
						"Standalone Users and Groups")).getActorId();
				UserGroupCache.getCache().doRefresh(
						503,
						new ActorId[]{standAloneGroupId, newGroup.getActorId()});
			}
			return newGroup;

		} catch (ActorAlreadyExistException e) {
			throw new ActorExistsException ("error.occurred", e);
		}catch (Exception e) {
			// Unlike addUser, the wrapper here carries the error.occurred message key.
			throw new AdminException ("error.occurred", e);
		}

	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#deleteGroups(ActorId[])
	 */
	public void deleteGroups(ActorId[] actorIds)
	throws AdminException, Exception {
		// Deleting only disables. Each actor is read from UserGroupCache, its enabled flag is
		// cleared, and it goes through updateActor, whose change of enabled state picks the cache
		// refresh. A null array does nothing, and an empty one begins and commits an empty
		// transaction.
		if (actorIds == null){
			return;
		}
		CWTransaction txn = null;

		try {
		try {

			txn = getCWTransaction();
			// All disables share one transaction. The inner catch rolls it back and rethrows, so
			// the outer catch wraps the error only once.
			txn.begin();

			for (int i = 0; i < actorIds.length; i++) {
				ActorVO entity = UserGroupCache.getActor(actorIds[i]);
				entity.setIsEnabled(new Boolean(false));
				// updateActor wraps its own failures in AdminException, and the inner catch still
				// rolls back on those.
				updateActor(entity);
			}

			txn.commit();
		} catch (Exception e) {
			txn.rollback();
			throw e;
		}
		} catch (Exception e) {
			throw new AdminException ("error.occurred", e);
		}
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#deleteUsers(ActorId[])
	 */
	public void deleteUsers(ActorId[] actorIds)
		throws AdminException, Exception {
		// Same body as deleteGroups: users are disabled, not removed, under a single transaction.
		if (actorIds == null){
			return;
		}
		CWTransaction txn = null;

		try {
		try {

			txn = getCWTransaction();
			txn.begin();

			for (int i = 0; i < actorIds.length; i++) {
				ActorVO entity = UserGroupCache.getActor(actorIds[i]);
				entity.setIsEnabled(new Boolean(false));
				updateActor(entity);
			}

			txn.commit();
		} catch (Exception e) {
			txn.rollback();
			throw e;
		}
		} catch (Exception e) {
			throw new AdminException ("error.occurred", e);
		}
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#addGroupMember(ActorId, ActorId)
	 */
	public void addGroupMember(ActorId groupId, ActorId memberId)
		throws AdminException, Exception {
		// The service change comes first. The cache is touched only afterwards and only when both
		// actors pass isCached, so a hidden non-user actor gets no membership refresh. Exceptions
		// here are not wrapped and reach the caller as thrown.
		getSecurityService().addGroupMember(groupId, memberId);
		ActorVO groupUserV = UserGroupCache.getActor(groupId);
		ActorVO memberV = UserGroupCache.getActor(memberId);
    	//Only update the cache when both actors are held in it
	    if(isCached(groupUserV) && isCached(memberV)){
	    	UserGroupCache.getCache().doRefresh(
					503,
					new ActorId[]{groupUserV.getActorId(), memberV.getActorId()});
	    }
    }

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#addGroupMember(String, String)
	 */
	public void addGroupMember(String groupName, String memberName)
		throws AdminException, Exception {
		// Name-based twin of the id form; the refresh gets the names instead of ids, in the same
		// group-then-member order.
		getSecurityService().addGroupMember(groupName, memberName);
		ActorVO groupUserV = UserGroupCache.getActor(groupName);
		ActorVO memberV = UserGroupCache.getActor(memberName);
    	//Only update the cache when both actors are held in it
	    if(isCached(groupUserV) && isCached(memberV)){
	    	UserGroupCache.getCache().doRefresh(
					503,
					new String[]{groupName, memberName});
	    }
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#removeGroupMember(ActorId, ActorId)
	 */
	public void removeGroupMember(ActorId groupId, ActorId memberId)
		throws AdminException {
		// When the service reports the member missing, the cache refresh is skipped too and the
		// call returns normally; other failures become AdminException.
		try {
			getSecurityService().removeGroupMember(groupId, memberId);
			ActorVO groupUserV = UserGroupCache.getActor(groupId);
			ActorVO memberV = UserGroupCache.getActor(memberId);
	    	//Only update the cache when both actors are held in it
		    if(isCached(groupUserV) && isCached(memberV)){
		    	UserGroupCache.getCache().doRefresh(
						504,
						new ActorId[]{groupUserV.getActorId(), memberV.getActorId()});
		    }
		} catch (MemberNotFoundException e) {
			// ignored: not a member
		} catch (Exception e) {
			throw new AdminException("error.occurred", e);
		}
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#setGroupMembers(ActorId, ArrayList)
	 * remove those that are not needed
	 * add what is needed
	 */
	public void setGroupMembers(ActorId groupId,ArrayList newMembers)
	throws AdminException,Exception
	{
		// Works from a diff against the cached membership. nonMembers starts with every current
		// member keyed by ActorId. Each requested id found there is taken out, and each one not
		// found is added through the service; whatever is left is removed afterwards. Example:
		// current {A, B} and new [B, C] add C and remove A.
		GroupVO existingGroup=UserGroupCache.getGroup(groupId);
		ArrayList existingMembers=existingGroup.getMembers();
		HashMap nonMembers=new HashMap();
		int i=0;
		for (i=0;i<existingMembers.size();i++)
		{
			ActorVO a=(ActorVO)existingMembers.get(i);
			nonMembers.put(a.getActorId(),a);
		}
		// Duplicate ids in newMembers are not collapsed. An existing member listed twice reaches
		// the add branch on its second occurrence, and a new member is added once per occurrence.
		for(i=0;i<newMembers.size();i++){
			if(nonMembers.containsKey(newMembers.get(i)))
			{
				nonMembers.remove(newMembers.get(i));
			}
			else
			{
				getSecurityService().addGroupMember(groupId, (ActorId)newMembers.get(i));
				ActorId memberId = (ActorId)newMembers.get(i);
				ActorVO memberV = UserGroupCache.getActor(memberId);
		    	//Only update the cache when both actors are held in it
			    if(isCached(existingGroup) && isCached(memberV)){
			    	UserGroupCache.getCache().doRefresh(
							503,
							new ActorId[]{existingGroup.getActorId(), memberV.getActorId()});
			    }
			}
		}
		/*remove any group members that are no longer needed*/
		ActorId aid;
		// Removals run only after all additions, each with its own MemberNotFoundException guard,
		// so one missing member does not stop the rest.
		for (Iterator it = nonMembers.keySet().iterator();it.hasNext();)
		{
			aid = (ActorId)it.next();
			try {
				getSecurityService().removeGroupMember(groupId,aid);
				ActorVO memberV = UserGroupCache.getActor(aid);
		    	//Only update the cache when both actors are held in it
			    if(isCached(existingGroup) && isCached(memberV)){
			    	UserGroupCache.getCache().doRefresh(
							504,
							new ActorId[]{existingGroup.getActorId(), memberV.getActorId()});
			    }
			} catch (MemberNotFoundException e) {
				//this should never happen since we're removing from existing membership list
			}
		}
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#updateActor(ActorVO)
	 */
	public void updateActor(ActorVO actor)
	throws PasswordPolicyException, AdminException, IllegalOperationException {
		// Set only when the logged-in user changes their own password, so the session's login info
		// and token dates can follow after the service update.
		boolean needsToUpdateAccessToken=false;

		try {
			// Thrown inside the try, so a missing id reaches the caller as AdminException, not
			// IllegalArgumentException.
			if (actor.getActorId() == null) {
				throw new IllegalArgumentException(
						"actor object contains a null actorId.");
			}

			// detect whether we are trying to change
			// the user's password
			if((actor.getName().equals(session.getLoginInfo().getUsername())) &&
			   ((actor instanceof UserVO) && (actor.getChangedProperties().containsKey("password"))))
			{
				needsToUpdateAccessToken=true;
			}
				// update the ActorVO and retrieve the new one just in case we need
				// to update the access token
				ActorVO rtnActor = getSecurityService().updateActor(actor);
				// Read after the service update but before any refresh, so cachedActor still holds
				// the old enabled flag. If the flag changed, code 501 is sent when the actor is
				// now enabled and 502 when it is now disabled. Otherwise the returned object
				// replaces the entry, and an actor absent from the cache is not refreshed.
				ActorVO cachedActor = UserGroupCache.getActor(actor.getActorId());

				if (cachedActor != null) {
					// Example: a cached flag of true and a requested flag of false, as deleteUsers
					// sends, give the 502 refresh by id.
					if (cachedActor.getIsEnabled().booleanValue() != actor.getIsEnabled().booleanValue()) {
						if (actor.getIsEnabled()) {
							UserGroupCache.getCache().doRefresh(501, cachedActor.getActorId());
						} else {
							UserGroupCache.getCache().doRefresh(502, cachedActor.getActorId());
						}
					} else {
						UserGroupCache.getCache().doRefresh(3, rtnActor);
					}
				}

			// need to update the access token info
			if(needsToUpdateAccessToken){
				// The new login info takes the password from the submitted UserVO, while the
				// remote address and host carry over from the current login info.
				session.setLoginInfo(
						new LoginInfo(
							actor.getName(),
							((UserVO)actor).getPassword(),
							session.getLoginInfo().getRemoteAddr(),
							session.getLoginInfo().getRemoteHost()));
				AuroraAccessToken cwat = session.getAccessToken();
				if(cwat.getActorId().equals(actor.getActorId())){
					}

				// The password dates come from the service's returned object, not the request; the
				// cast needs the service to return a UserVO for a UserVO input.
				cwat.setPasswordCreatedOn(((UserVO)rtnActor).getPasswordCreatedOn());
				cwat.setPasswordExpiryDate(((UserVO)rtnActor).getPasswordExpiresOn());
			}



		}catch(com.prilaro.aurora.service.common.IllegalOperationException ioe){
			// The service-layer IllegalOperationException is turned into the SDK type of the same
			// name, keeping only its error code. PasswordPolicyException passes through unchanged,
			// and anything else is wrapped.
			throw new IllegalOperationException(ioe.getErrorCode());
		}catch(PasswordPolicyException pp){
			throw pp;
		}catch(Exception ex){
			throw new AdminException("error.occurred", ex);
		}
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#addPermission(AppPermissionVO)
	 */
	public AppPermissionVO addPermission(AppPermissionVO perm)
		throws AdminException {

		try {
			// The result is read back by full name after the write, so the caller gets the
			// service's stored version rather than the argument.
			getSecurityService().addPermission(perm);
			// If the cache step throws, the caller gets AdminException even though the service has
			// already stored the permission.
			markAppPermCacheDirty(); // refresh the cached permissions
			return getPermission(perm.getFullName());
		} catch (Exception e) {
			throw new AdminException("error.occurred", e);
		}

	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getPermission(String)
	 */
	public AppPermissionVO getPermission(String appPermKey)
		throws AdminException {

		try {
			return getSecurityService().getPermission(appPermKey);
		} catch (Exception e) {
			throw new AdminException("error.occurred", e);
		}

	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getPermission(com.prilaro.aurora.common.objectid.AppPermissionId)
	 */
	public AppPermissionVO getPermission(AppPermissionId appPermId)
		throws AdminException {

		try {
			return getSecurityService().getPermission(appPermId);
		} catch (Exception e) {
			throw new AdminException("error.occurred", e);
		}

	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#setPermission(AppPermissionVO)
	 */
	public void setPermission(AppPermissionVO perm) throws AdminException {
		try {
			// The permission cache is marked dirty only after the service write succeeds; a failed
			// write leaves the cache untouched.
			getSecurityService().setPermission(perm);
			markAppPermCacheDirty(); // refresh the cached permissions
		} catch (Exception e) {
			throw new AdminException("error.occurred", e);
		}

	}


	/**
	 * Initializes the permission cache if it is missing,
	 * otherwise refreshes it.
	 *
	 * @throws AuroraSessionException
	 */
	private void markAppPermCacheDirty() throws AuroraSessionException{
		// A null field means an earlier setup failed, so a fresh setup is tried instead of a
		// refresh. Otherwise the refresh goes through the static cache manager with code 0 and no
		// argument.
		if(null == appPermissionCache)
			initAppPermissionCache();
		else{
			ActorAppPermissionCache.getCacheManager().doRefresh(0, null);
		}
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#hasPermission(String)
	 */
	public boolean hasPermission(String appPermKey)
	throws AdminException {

		try {

			// if the cache was not initialized correctly the first time,
			// try it again - for each request.
			if(null == appPermissionCache){
				// While the cache is null, setup is retried on every call. If it fails again, the
				// answer comes from the service for the actor in the session's access token.
				initAppPermissionCache();
				if(null == appPermissionCache)	// we have failed again...
					return getSecurityService().hasPermission(session.getAccessToken().getActorId(), appPermKey);
			}

			// The normal path answers from the local cache without a service call.
			return appPermissionCache.hasPermission(appPermKey);
		} catch (Exception e) {
			throw new AdminException("error.occurred", e);
		}

	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#hasPermission(com.prilaro.aurora.common.objectid.AppPermissionId)
	 */
	public boolean hasPermission(AppPermissionId appPermId)
	throws AdminException {

		try {
			// if the cache was not initialized correctly the first time,
			// try it again.
			if(null == appPermissionCache){
				// Same retry-then-fallback as the string form, keyed by permission id.
				initAppPermissionCache();
				if(null == appPermissionCache)	// we have failed again...
					return getSecurityService().hasPermission(session.getAccessToken().getActorId(), appPermId);
			}
			return appPermissionCache.hasPermission(appPermId);
		} catch (Exception e) {
			throw new AdminException("error.occurred", e);
		}

	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getActorAppPermissions(com.prilaro.aurora.common.objectid.ActorId)
	 */
	public ActorAppPermissionVO getActorAppPermissions(ActorId actorid)
	throws AdminException {

		try {
			return getSecurityService().getActorPermissions(actorid);
		} catch (Exception e) {
			throw new AdminException("error.occurred", e);
		}

	}

	/**
	 * Same service-wrapping pattern as getActorAppPermissions, calling a different service method.
	 */
	public ActorAppPermissionVO getActorAppPermissionsNotInherited(ActorId actorid) throws AdminException {
        try {
            return getSecurityService().getActorPermissionsNotInherited(actorid);
        } catch (Exception e) {
            throw new AdminException("error.occurred", e);
        }
	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#getAllGroupMembers(com.prilaro.aurora.common.objectid.ActorId)
	 */
	public ArrayList getAllGroupMembers(ActorId actorId)
	throws AdminException {

		try {
			return getSecurityService().getAllGroupMembers(actorId);
		} catch (Exception e) {
			throw new AdminException("error.occurred", e);
		}

	}

	/**
	 * Returns if a user is part of a group at any level.
	 * Members are matched by name.
	 *
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#isUserInGroup(com.prilaro.aurora.common.valueobject.UserVO, com.prilaro.aurora.common.valueobject.GroupVO)
	 */
	public boolean isUserInGroup(UserVO user, GroupVO group)
	throws ActorNotFoundException, AdminException{

		// Null arguments are rejected before the service is asked; a null member list gives false,
		// and null entries in it are skipped.
		if (user == null) {
			throw new AdminException(
				"actor.user.null",
				new IllegalArgumentException("invalid user"));
		}

		if (group == null) {
			throw new AdminException(
				"actor.group.null",
				new IllegalArgumentException("invalid group"));
		}

		boolean result = false;

		try {
			ArrayList members =
				getSecurityService().getAllGroupMembers(group.getActorId());

			if (members == null) {
				return false;
			}

			for (int i = 0; i < members.size(); i++) {
				ActorVO member = (ActorVO) members.get(i);

				if (member != null) {
					// result is overwritten for each member, so the early return below is what
					// keeps a match; without it a later non-matching member would reset it to
					// false.
					result = member.getName().equals(user.getName());
				}

				if (result) {
					return result;
				}
			}
		} catch (Exception e) {
			throw new AdminException("error.occurred", e);
		}

		return result;

	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#isUserInGroup(java.lang.String, com.prilaro.aurora.common.valueobject.GroupVO)
	 */
	public boolean isUserInGroup(String userName, GroupVO group)
	throws ActorNotFoundException, AdminException{


		// An unknown name throws ActorNotFoundException from getUser before the service is ever
		// asked about the group.
		UserVO user = getUser(userName);

		return isUserInGroup(user, group);

	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#isUserInGroup(com.prilaro.aurora.common.valueobject.UserVO, java.lang.String)
	 */
	public boolean isUserInGroup(UserVO user, String groupName)
	throws ActorNotFoundException, AdminException{

		GroupVO group = getGroup(groupName);

		return isUserInGroup(user, group);

	}

	/**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#isUserInGroup(java.lang.String, java.lang.String)
	 */
	public boolean isUserInGroup(String userName, String groupName)
	throws ActorNotFoundException, AdminException{


		// The user is resolved before the group, so an unknown user is reported even when the
		// group is unknown too.
		UserVO user = getUser(userName);
		GroupVO group = getGroup(groupName);

		return isUserInGroup(user, group);
	}

	public boolean isUserInGroup(ActorId userId, String groupName)
		throws ActorNotFoundException, AdminException {

		// The user is resolved by id from the cache and the group by name, then both go to the
		// value-object form.
		UserVO user = getUser(userId);
		GroupVO group = getGroup(groupName);

		return isUserInGroup(user, group);
	}

    /**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#addNamespace(NamespaceVO)
	 */
	public void addNamespace(NamespaceVO namespaceVO) throws AdminException {

		try{
			getSecurityService().addNamespace(namespaceVO);
		}catch(Exception exc){
			throw new AdminException("error.occurred", exc);
		}
	}

    /**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#unlockUser(ActorId)
	 */
	public void unlockUser(ActorId actorId)
	throws AdminException {

		try{
			// The service returns the updated actor, which replaces the cached entry with code 3,
			// the same code updateActor uses when the enabled flag is unchanged.
			ActorVO actorVO = getSecurityService().unLockUser(actorId);
			UserGroupCache.getCache().doRefresh(
					3,
					actorVO);
		}catch(Exception exc){
			throw new AdminException("error.occurred", exc);
		}
	}

    /**
	 * @see com.prilaro.aurora.clientapi.admin.AdminClient#lockUser(ActorId)
	 */
	public void lockUser(ActorId actorId)
	throws AdminException {

		try{
            // Same pattern as unlockUser: the actor returned by the service replaces the cached
            // entry.
            ActorVO actorVO = getSecurityService().lockUser(actorId);
            UserGroupCache.getCache().doRefresh(
					3,
					actorVO);
		}catch(Exception exc){
			throw new AdminException("error.occurred", exc);
		}
	}
    /**
     * Returns <code>true</code> if the given actor is held in the
     * user/group cache: users always, other actors only when not hidden.
     *
     * @param actor
     * @return
     */
    private boolean isCached(ActorVO actor){
    	// Example: a hidden group gives false and a hidden user gives true. Null gives false, so
    	// actors that UserGroupCache.getActor did not find also skip the refresh.
    	return actor != null 	&&
    		   (actor.getType().intValue() == AuroraConstants.USER ||
    				   //for non-users, check isHidden
    				   !actor.getIsHidden());
    }

	/**
	 * Null until setup succeeds and reset to null when setup fails; both hasPermission forms and
	 * markAppPermCacheDirty check for null before using it.
	 */
	private ActorAppPermissionCache appPermissionCache;

	// the user whose permissions the permission cache holds
	private com.prilaro.aurora.common.objectid.ActorId currentUserId;
}

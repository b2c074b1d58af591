package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.UGCActorSearchCriteria;
import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.KeyConstants;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.NamespaceId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ActorList;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.common.GroupHelper;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.common.UserHelper;
import com.prilaro.aurora.service.common.sdkhelper.ActorTranslator;
import com.prilaro.aurora.service.common.sdkhelper.Sdk2PersistenceHelperUtil;
import com.prilaro.aurora.service.common.sdkhelper.UserActivityLogTranslator;
import com.prilaro.aurora.service.common.sdkhelper.UserActivitySummaryTranslator;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.DataTypeUtil;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.filter.ActorAuditTrailTask;
import com.prilaro.aurora.service.persistence.filter.ActorIdFilter;
import com.prilaro.aurora.service.persistence.filter.ActorSearchFilter;
import com.prilaro.aurora.service.persistence.filter.ImpersonatesFilter;
import com.prilaro.aurora.service.persistence.filter.NoParamFilter;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.filter.UserActivityAuditTrailFilter;
import com.prilaro.aurora.service.persistence.store.ActorAuditTrail_;
import com.prilaro.aurora.service.persistence.store.Actor_;
import com.prilaro.aurora.service.persistence.store.Group_;
import com.prilaro.aurora.service.persistence.store.Impersonates_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.persistence.store.UserActivityLog_;
import com.prilaro.aurora.service.persistence.store.UserActivitySummary_;
import com.prilaro.aurora.service.persistence.store.User_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.ActorNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.EncryptionModuleCache;
import com.prilaro.aurora.service.security.IllegalActorPropertiesException;
import com.prilaro.aurora.service.security.InvalidMembershipException;
import com.prilaro.aurora.service.security.MemberAlreadyExistsException;
import com.prilaro.aurora.service.security.SecurityConstants;
import com.prilaro.aurora.service.security.SecurityServiceException;
import com.prilaro.aurora.service.security.SecurityUtil;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.sdk.admin.registry.RegistryCache;
import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.OpenpagesConstants;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.helper.SearchConstantsMapper;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.search.ActorSearchCriteria;
import com.prilaro.sdk.search.ActorSearchResults;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.ConditionGroup;
import com.prilaro.sdk.search.IActorSearchCriteria;
import com.prilaro.sdk.search.SimpleCondition;
import com.prilaro.sdk.security.Actor;
import com.prilaro.sdk.security.PasswordPolicy;
import com.prilaro.sdk.security.PasswordPolicyException;
import com.prilaro.sdk.security.SecurityLogOptions;
import com.prilaro.sdk.security.TokenId;
import com.prilaro.sdk.security.role.RoleAssignmentFolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *  Security Helper class for performing persistence operations.
  */
public class SecurityHelper {
	private static final String ROOT_PATH = "/";

	private PersistenceManager pm;
	

	private AuroraAccessToken token;
	
	/* Internal Users and Groups Map, read from the registry. These actors are
	 * excluded from the results of this helper. */
	private Map<String, String> _internalActorsMap = null;
	
    /**
     * Constructor to instantiate Security Helper.
     * @param serviceCode The service code to instantiate.
     */
	public SecurityHelper(int serviceCode) {
		pm = new PersistenceManager(serviceCode);
		// Runs on every construction, so each new helper calls EncryptionModuleCache.init().
		EncryptionModuleCache.init();
		
	}
	
    /**
     * Constructor to instantiate Security Helper.
     * @param token
     * @param serviceCode The service code to instantiate.
     */
	public SecurityHelper(AuroraAccessToken token, int serviceCode) {
		// Persistence tasks are built with this stored token. A token passed to an individual
		// method supplies only vendor mode and error handling.
		this(serviceCode);
		this.token = token;
	}
	
	/**
	 * Retrieve an actor given the actor id.
	 * @param actorId
	 * @param options - used to include user memberships, disabled users, deleted actors, etc. May be null.
	 * @return
	 * @throws Exception
	 */
	public ActorVO getActor(ActorId actorId, ActorOptions options) throws Exception {
		return getActor(actorId, 0, options);
	}
	
	/**
	 * Retrieve an actor by given the actor id.
	 * @param actorId
	 * @param type - includes only user, group or just actor. 0 - actor, 1 - user, 2 -group.
	 * @param options - used to include user memberships, disabled users, deleted actors, etc. May be null.
	 * @return
	 * @throws Exception
	 */
	public ActorVO getActor(ActorId actorId, int type, ActorOptions options) throws Exception {
		Actor_ actor = getActor_(actorId);
		return constructActor_(actor, type, options);	
	}
	
	/**
	 * Retrieve an actor by given the actor name that is the unique attribute of an actor.
	 * @param name - actor name
	 * @param options - used to include user memberships, disabled users, deleted actors, etc. May be null.
	 * @return
	 * @throws Exception
	 */
	public ActorVO getActor(String name, ActorOptions options) throws Exception {
		return getActor(name, 0, options);
	}
	
	/**
	 * Retrieve an actor by given the actor name with the actor type. Name attribute is a uniqe attribute
	 * of an actor.
	 * @param name - unique actor name
	 * @param type - 0 - actor, 1 -user, 2 - group.
	 * @param options - used to include user memberships, disabled users, deleted actors, etc. May be null.
	 * @return
	 * @throws Exception
	 */
	public ActorVO getActor(String name, int type, ActorOptions options) throws Exception {
		Actor_ actor = getActor_(name);
		return constructActor_(actor, type, options);
	}

	/**
	 * Retrieve an actor/security domain VO by given a role assignment folder.
	 * @param folder - role assignment folder.
	 * @param options - used to include user memberships, disabled users, deleted actors, etc. May be null.
	 * @return
	 * @throws Exception
	 */
	public ActorVO getSecurityDomain(RoleAssignmentFolder folder, ActorOptions options) throws Exception {
		Actor_ actor = getSecurityDomain_(folder); 
		return constructActor_(actor, 0, options);
	}
	
	/**
	 * Constructs an ActorVO given the Actor persistence. Exclusivly called to performa
	 * translation of ActorVO from Actor_ object.
	 * @param actor persistent object
	 * @param type -  actor type
	 * @param options defines ActorVO options like include deleted users, disabled users, hidden actor, etc.
	 * @return Constructed ActorVO
     * @throws Exception
	 */
	private ActorVO constructActor_(Actor_ actor, int type, ActorOptions options) 
	throws Exception
	{
		ActorVO vo = null;
		// A null options argument means default options.
		if (options == null) {
			options = new ActorOptions();
		}

		// Type 2 is a group and type 1 is a user. The requested type filters the result: 0 accepts
		// either kind, while 1 or 2 reports ActorNotFoundException for an actor of the other kind.
		if (actor.getType() == 2) {
			if (type != 2 && 
				type != 0 ) {
				throw new ActorNotFoundException(actor.getName());
			} 
			
			GroupHelper helper = new GroupHelper();
			vo = (GroupVO)helper.getValueObject(actor);
			
			if (options.getIncludeMemberships()) {
				ArrayList members = retrieveMemberships_(actor,
														 true, // get members.
														 options.getIncludeHiddenMemberships(),
														 options.getIncludeDisabled(),
														 options.getIncludeDeleted());
				((GroupVO)vo).setMembers(members);
			}
		} else if (actor.getType() == 1) {
			if (type != 1 &&
				type != 0 ) {
				throw new ActorNotFoundException(actor.getName());
			}
			
			UserHelper helper = new UserHelper();
			vo = (UserVO)helper.getValueObject(actor);
		} 

		// Parent groups are attached for users and groups alike. A group additionally gets its
		// members above.
		if (options.getIncludeMemberships()) {
			ArrayList groups = retrieveMemberships_(actor,
							  						false, // get groups.
							  						options.getIncludeHiddenMemberships(),
							  						options.getIncludeDisabled(),
							  						options.getIncludeDeleted());
			vo.setGroups(groups);
		}
		return vo;
	}

    /**
     * Enumerate all users and groups.
     * @param options Optional parameters.
     * @return List of actors.
     * @throws Exception
     */
	public ArrayList enumerateActors(ActorOptions options) throws Exception {
		try {
			ArrayList actors = new ArrayList();
			
			Criteria criteria = new Criteria();

			if (options == null) {
				options = new ActorOptions();
			}
			
			int userMask = 0;
			// A mask of 1 means hidden actors of that kind must be filtered out within their own
			// branch. It stays 0 when hidden ones are wanted, or when the single IS_HIDDEN test
			// added further down already excludes them for every type.
			if (options.getExcludeAllHiddenActors() || options.getIncludeHiddenUsers()) {
				userMask += 0;
			} else {
				userMask += 1;
			}
			
			int groupMask = 0;
			if (options.getExcludeAllHiddenActors() || options.getIncludeHiddenGroups()) {
				groupMask += 0;
			} else {
				groupMask += 1;
			}
			
			// The outer block wraps the two OR'ed type branches, so the enabled and hidden
			// conditions added afterwards apply to both. With both masks 1, the shape is ((TYPE=1
			// AND IS_HIDDEN=0) OR (TYPE=2 AND IS_HIDDEN=0)). With both masks 0, no type condition
			// is added.
			boolean needBlocks = (userMask > 0 || groupMask > 0);

			if (options.getIncludeAllActors()) {
				if (needBlocks) {
					criteria.openBlock();
				}

				if (userMask > 0) {
					criteria.openBlock();
				}
				
				if (userMask > 0 || groupMask > 0) {
					criteria.addCondition(Actor_.TYPE, "=", String.valueOf(Actor_.USER));
				}
				
				if (userMask == 1) {
					criteria.addCondition(Actor_.IS_HIDDEN, "=", "0");
				}
				
				if (userMask > 0) {
					criteria.closeBlock();
				}
				
				if (needBlocks) {
					criteria.addAndOrFlag("or");
				}
				
				if (groupMask > 0) {
					criteria.openBlock();
				}
				
				// The group type test is added whenever either mask is set, so with only userMask
				// 1 the result is ((TYPE=1 AND IS_HIDDEN=0) OR (TYPE=2)).
				if (userMask > 0 || groupMask > 0) {
					criteria.addCondition(Actor_.TYPE, "=", String.valueOf(Actor_.GROUP));
				}
				
				if (groupMask == 1) {
					criteria.addCondition(Actor_.IS_HIDDEN, "=", "0");
				}
				
				if (groupMask > 0) {
					criteria.closeBlock();
				}
				
				if (needBlocks) {
					criteria.closeBlock();
				}
				
				if (options.getExcludeAllHiddenActors()) {
					criteria.addCondition(Actor_.IS_HIDDEN, "=", "0");
				}

				if (!options.getIncludeDisabled()) {
					criteria.addCondition(Actor_.IS_ENABLED, "=", "1");
				}
			} else {
				// When none of all-actors, users-only or groups-only is set, neither type nor
				// hidden state is restricted. Only the enabled test below still applies.
				if (options.getIncludeUsersOnly()) {
					criteria.addCondition(Actor_.TYPE, "=", String.valueOf(1));
					
					if (userMask == 1) {
						criteria.addCondition(Actor_.IS_HIDDEN, "=", "0");
					}
				} else if (options.getIncludeGroupsOnly()) {
					criteria.addCondition(Actor_.TYPE, "=", String.valueOf(2));
					
					if (groupMask == 1) {
						criteria.addCondition(Actor_.IS_HIDDEN, "=", "0");
					}
				}
				if (!options.getIncludeDisabled()) {
					criteria.addCondition(Actor_.IS_ENABLED, "=", "1");
				}
			}
			
			// The query covers both users and groups, and every row is cast to User_ below.
			ArrayList arrayList = pm.query("User_", criteria);

			Map<String,String> internalActorsMap = getInternalActorsMap();
			
			for (int i = 0; i < arrayList.size(); ++i) {
				User_ actor = (User_)arrayList.get(i);

				if (!internalActorsMap.containsKey(actor.getName())) {
					if (actor.getType() == 1) {
						// Each listed user whose password the encryptor maps to a value is written
						// back with that value before being converted.
						String encPassword = PasswordEncryptor.encrypt(actor.getPassword());
						if(actor.getPassword() != null && encPassword != null){
							actor.setPassword(encPassword);
							actor = (User_)pm.updateObject(actor);
						}
					}
					actors.add(constructActor_(actor, 0, options));
				}
			}
			return actors;
		} catch (Exception e) {
			throw new SecurityServiceException("Failed to retrieve all users or groups.", e);
		}
	}

    /**
     * Retrieve top level groups.
     * @return ArrayList of top level groups.
     * @throws SecurityServiceException
     */
	public ArrayList getTopLevelGroups() throws SecurityServiceException {
		try {
			ArrayList groups = new ArrayList();
			
			
			NoParamFilter filter = new NoParamFilter("topLevelGroups");
			
			ArrayList list = pm.queryFiltered("Group_", filter);
			
			GroupHelper helper = new GroupHelper();
			Map<String,String> internalActorsMap = getInternalActorsMap();
			
			for (int i = 0; i < list.size(); ++i) {
				Group_ g = (Group_)list.get(i);

				if (!internalActorsMap.containsKey(g.getName())) {
					PersistentObject po[] = new PersistentObject[1];
					po[0] = g;
					groups.add(helper.getValueObject(po));
				}
			}
			return groups;
		} catch (Exception e) {
			throw new SecurityServiceException("Failed to retrieve top level groups.", e);
		}
	}

    /**
     * Get all accessible groups.
     * @param includeEntityGroups - tue if entity groups has to be included otherwise false.
     * @return List of GroupVO.
     * @throws SecurityServiceException
     */
	public List getAllAccessibleGroups(boolean includeEntityGroups)throws SecurityServiceException {
		try {
			List groups = new ArrayList();
			
			
			// This method needs the helper's token, which only the two-argument constructor sets.
			ActorIdFilter filter = new ActorIdFilter("getAllAccessibleGroups", token.getActorId());
			
			ArrayList list = pm.queryFiltered("Group_", filter);
			
			GroupHelper helper = new GroupHelper();
			Map<String,String> internalActorsMap = getInternalActorsMap();
			
			for (int i = 0; i < list.size(); ++i) {
				Group_ g = (Group_)list.get(i);

				if (!internalActorsMap.containsKey(g.getName())) {
					PersistentObject po[] = new PersistentObject[1];
					po[0] = g;
					if(includeEntityGroups){
						groups.add(helper.getValueObject(po));
					}
					else{
						// Groups with a context resource are treated as entity groups and left out
						// unless requested.
						if(g.getContextResourceId() == null){
							groups.add(helper.getValueObject(po));	
						}
					}
				}
			}
			return groups;
		} catch (Exception e) {
			throw new SecurityServiceException("Failed to retrieve accessible groups.", e);
		}
	}


	/**
	 * Get all disabled users or groups.
	 * @param type - 0 - actor, 1 - user, 2 - group.
	 * @return ArrayList of disabled users or groups.
	 * @throws SecurityServiceException
	 */
	public ArrayList enumerateDisabledActors(int type) throws SecurityServiceException {
		
		try {
			ArrayList actors = new ArrayList();
			
			Criteria criteria = new Criteria();

			criteria.addCondition(Actor_.TYPE, "=", String.valueOf(type));
			criteria.addCondition(Actor_.IS_ENABLED, "=", "0");
			criteria.setOrderBy(Actor_.NAME);
			
			ArrayList arrayList = pm.query("Actor_", criteria);

			Map<String,String> internalActorsMap = getInternalActorsMap();
			
			for (int i = 0; i < arrayList.size(); ++i) {
				Actor_ actor = (Actor_)arrayList.get(i);

				if (!internalActorsMap.containsKey(actor.getName())) {
					ActorVO vo = constructActorVO_(actor);
					actors.add(vo);
				}
			}
			return actors;
		} catch (Exception e) {
			throw new SecurityServiceException("Failed to retrieve disabled users or groups.", e);
		}
	}
	
    /**
     * Database level user registering.
     * @param token
     * @param contextGroupId - group id to which User is associated.
     * @param actorVO - User Info
     * @return UserVO 
     * @throws Exception
     */
	public UserVO addUser(AuroraAccessToken token,ActorId contextGroupId,ActorVO actorVO) throws Exception{

		// Only type 1 (user) value objects are accepted here.
		if (actorVO.getType().intValue() != 1) {
			throw new IllegalActorPropertiesException(-121,actorVO.getType().toString());
		}

		if (ValidationUtil.isActorNameReserved(actorVO.getName())){
			throw new IllegalActorPropertiesException(-5014,actorVO.getName());
		}
		
		// The policy is checked against the password as supplied, before encryption replaces it
		// below.
		PasswordPolicy passwordPolicy =  getPasswordPolicy();
		try{
			passwordPolicy.isValid(actorVO.getName(), ((UserVO)actorVO).getPassword());
		}
		catch(PasswordPolicyException passwordPolicyException){
			throw new SecurityServiceException(passwordPolicyException);
		}

		UserVO userVO = (UserVO) actorVO;
		
		// A user who may not change their own password cannot be given an expiry period above 0 or
		// a temporary password.
		if (!userVO.getIsFlagCanChangePassword() && (userVO.getPasswordExpiresInDays().intValue() > 0 || userVO.getIsTemporaryPassword())){
			throw new IllegalOperationException("User should have privileges to change his password"); 	
		}
		HashMap hm = new HashMap();
		hm.put(Actor_.NAMESPACE_ID, new NamespaceId(1L)); // default value...
		hm.put(Actor_.LOCALE_ID,actorVO.getLocaleId());
		hm.put(Actor_.NAME,actorVO.getName());
		hm.put(Actor_.TYPE,new Integer(1));
		hm.put(Actor_.DESCRIPTION,actorVO.getDescription());
		hm.put(Actor_.EMAIL_ADDRESS,actorVO.getEmailAddress());
		hm.put(Actor_.IS_ENABLED,new Boolean(true));
		hm.put(Actor_.IS_EDITABLE, actorVO.getIsEditable());
		hm.put(Actor_.CREATED_ON, new Date());

		hm.put(Actor_.CONTEXT_GROUP_ID,contextGroupId);
		
		// use the encrypted password when the encryptor returns one.
		 String encPassword = PasswordEncryptor.encrypt(userVO.getPassword());
		 // If the encryptor returns null, the supplied password is stored unchanged.
		 if(encPassword != null)
			userVO.setPassword(encPassword);

		hm.put(User_.PASSWORD,userVO.getPassword());
		hm.put(User_.FIRST_NAME,userVO.getFirstName());
		hm.put(User_.MIDDLE_NAME,userVO.getMiddleName());
		hm.put(User_.LAST_NAME,userVO.getLastName());
		hm.put(User_.FLAG_CAN_CHANGE_PASSWORD,userVO.getIsFlagCanChangePassword());
		hm.put(User_.PASSWORD_CREATED_ON, new Date());
		hm.put(User_.PASSWORD_EXPIRES_ON, userVO.getPasswordExpiresOn());
		hm.put(User_.PASSWORD_EXPIRES_IN_DAYS, userVO.getPasswordExpiresInDays());
		hm.put(User_.LOCK_TYPE, userVO.getLockType());
		hm.put(User_.LOCK_TYPE_CHANGED_ON, userVO.getLockTypeChangedOn());
		hm.put(User_.IS_TEMP_PASSWORD, userVO.getIsTemporaryPassword());
		
		
		try {
			// Run the task to add a user
			PersistentObjectTask createTask = new PersistentObjectTask("addUser", this.token,
					"User_", hm, token.getInVendorMode());
			// Execute the task.
			User_ user = (User_) pm.executeTask("User_", createTask, true);
			
			return (UserVO) constructActorVO_(user);

		} catch (PersistenceException pe) {
			// The null return is reached only if the handler returns without throwing.
			PersistenceExceptionHandler.throwAuroraException(token, pe);
			return null;
		}
	}

	/**
	 * Database level group registering.
	 * @param token
	 * @param contextGroupId - group id to which the group is associated.
	 * @param actorVO - Group Info
	 * @return GroupVO
	 * @throws Exception
	 */
	public GroupVO addGroup(AuroraAccessToken token,ActorId contextGroupId,ActorVO actorVO) throws Exception{

		// Only type 2 (group) value objects are accepted here.
		if (actorVO.getType().intValue() != 2) {
			throw new IllegalActorPropertiesException(-121,actorVO.getType().toString());
		}

		if (ValidationUtil.isActorNameReserved(actorVO.getName())){
			throw new IllegalActorPropertiesException(-5014,actorVO.getName());
		}
		
		HashMap hm = new HashMap();
		hm.put(Actor_.NAMESPACE_ID, new NamespaceId(1L)); // default value...
		hm.put(Actor_.LOCALE_ID,actorVO.getLocaleId());
		hm.put(Actor_.NAME,actorVO.getName());
		hm.put(Actor_.TYPE,new Integer(2));
		hm.put(Actor_.DESCRIPTION,actorVO.getDescription());
		hm.put(Actor_.EMAIL_ADDRESS,actorVO.getEmailAddress());
		hm.put(Actor_.IS_ENABLED,new Boolean(true));
		hm.put(Actor_.IS_EDITABLE, actorVO.getIsEditable());
		hm.put(Actor_.CREATED_ON, new Date());
		hm.put(Actor_.CONTEXT_GROUP_ID,contextGroupId);
		// The context resource is stored only when given. Groups that have one are the entity
		// groups excluded elsewhere.
		if(actorVO.getContextResourceId() != null){
			hm.put(Actor_.CONTEXT_RESOURCE_ID,actorVO.getContextResourceId());
		}
		try {
			// Run the task to add a group
			PersistentObjectTask createTask = new PersistentObjectTask("addGroup", this.token,
					"Group_", hm, token.getInVendorMode());
			// Execute the task.
			Group_ group = (Group_) pm.executeTask("Group_", createTask, true);
			
			return (GroupVO) constructActorVO_(group);

		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(token, pe);
			return null;
		}
	}
	
	/**
	 * Database level user(and group) update of user properties.
	 * @param token
	 * @param actorVO - ActorVO
	 * @return ActorVO
	 * @throws Exception
	 */
	public ActorVO updateActor(AuroraAccessToken token,ActorVO actorVO) throws Exception{
		
		return updateActor(token,actorVO,true);
	}

	/**
	 * Database level user(and group) update of user properties.
	 * @param token
	 * @param actorVO - ActorVO
	 * @param checkPasswordPolicies - validate a changed password against the password policy.
	 * @return ActorVO
	 * @throws Exception
	 */
	public ActorVO updateActor(AuroraAccessToken token,ActorVO actorVO, boolean checkPasswordPolicies) throws Exception{
		
		try {
			Actor_ actor = null;
			
			Map changedProperties = actorVO.getChangedProperties();
			
			if (actorVO.getType().intValue() == 1){
				UserVO userVO = (UserVO) actorVO;
				actor = (User_)pm.getObject("User_",actorVO.getActorId());
				// Under an external login, users marked non-editable cannot be updated.
				if(token.isExternalLogin() && !actor.getIsEditable()){
					throw new IllegalOperationException("Not allowed to create/update/delete internal users.");
				}
				boolean passwordChanged = changedProperties.containsKey("password");
				
				if (passwordChanged)
				{
						// the password is only changed when the encryptor returns a value.
						String newPassword = PasswordEncryptor.encrypt(userVO.getPassword());
						if(newPassword != null)
						{
								// Perform password policy validations.
								if(checkPasswordPolicies){
									PasswordPolicy passwordPolicy =  getPasswordPolicy();
									passwordPolicy.isValid(userVO.getName(), userVO.getPassword());
								}

								// now change the password in the persistence layer.
								HashMap pwdChangeParams = new HashMap();
								pwdChangeParams.put(User_.ACTOR_ID, userVO.getActorId());
								pwdChangeParams.put(User_.PASSWORD, newPassword);			
								
								PersistentObjectTask updTask = new PersistentObjectTask("changePassword", this.token,
										"User_",pwdChangeParams, token.getInVendorMode());
								// Execute the task.
								pm.executeTask("User_", updTask, false);
						}
				}
						
				boolean pwdAttrChanged = changedProperties.containsKey("isFlagCanChangePassword") || 
										 changedProperties.containsKey("isTemporaryPassword") || 
										 changedProperties.containsKey("passwordExpiresInDays");

				boolean isPasswordChangeFromAdmin = userVO.getIsPasswordChangeFromAdmin();
				// After all, modify the password attributes here...
				if (pwdAttrChanged || (passwordChanged && isPasswordChangeFromAdmin)) {
					HashMap pwdParams = new HashMap();
					pwdParams.put(User_.ACTOR_ID, userVO.getActorId());
					pwdParams.put(User_.FLAG_CAN_CHANGE_PASSWORD, userVO.getIsFlagCanChangePassword());
					pwdParams.put(User_.IS_TEMP_PASSWORD, userVO.getIsTemporaryPassword());
					pwdParams.put(User_.PASSWORD_EXPIRES_IN_DAYS, userVO.getPasswordExpiresInDays());
					
					PersistentObjectTask updTask = new PersistentObjectTask("modifyPasswordAttributes", this.token,
							"User_",pwdParams, token.getInVendorMode());
					// Execute the task.
					pm.executeTask("User_", updTask, false);					
				}

				boolean userAttrChanged = changedProperties.containsKey("adminLevel") ||
							 		 changedProperties.containsKey("emailAddress")     ||
							 		 changedProperties.containsKey("description")      ||
							 		 changedProperties.containsKey("localeId")         ||
							 		 changedProperties.containsKey("isHidden")         ||
							 		 changedProperties.containsKey("firstName")        ||
							 		 changedProperties.containsKey("lastName")         ||
							 		 changedProperties.containsKey("middleName");

				// Any single changed attribute causes all of these fields to be written from the
				// value object.
				if (userAttrChanged) {
					HashMap userAttChanges = new HashMap();
					 
					userAttChanges.put(User_.ACTOR_ID, userVO.getActorId());
					userAttChanges.put(User_.ADMIN_LEVEL,userVO.getAdminLevel());
					userAttChanges.put(User_.EMAIL_ADDRESS,userVO.getEmailAddress());
					userAttChanges.put(User_.DESCRIPTION,userVO.getDescription());
					userAttChanges.put(User_.LOCALE_ID,userVO.getLocaleId());
					userAttChanges.put(User_.IS_HIDDEN,userVO.getIsHidden());
					userAttChanges.put(User_.FIRST_NAME,userVO.getFirstName());
					userAttChanges.put(User_.LAST_NAME,userVO.getLastName());
					userAttChanges.put(User_.MIDDLE_NAME,userVO.getMiddleName());
					
					PersistentObjectTask updTask = new PersistentObjectTask("modifyUserAttributes", this.token,
							"User_",userAttChanges, token.getInVendorMode());
					// Execute the task.
					pm.executeTask("User_", updTask, false);
				}
				// Enable/disable runs after the attribute updates. The actor is then reloaded so
				// the returned VO reflects every task.
				enableDisableActor(userVO);
				actor = (User_)pm.getObject("User_",actorVO.getActorId());
			} else {
				//assuming actorVO is instance of GroupVO object.
				GroupVO groupVO = (GroupVO) actorVO;
				boolean groupAttrChanged = changedProperties.containsKey("adminLevel") ||
							 		 changedProperties.containsKey("emailAddress")     ||
							 		 changedProperties.containsKey("description")      ||
							 		 changedProperties.containsKey("localeId")         ||
							 		 changedProperties.containsKey("isHidden");

				if (groupAttrChanged) {
					HashMap groupAttChanges = new HashMap();
					 
					groupAttChanges.put(User_.ACTOR_ID, groupVO.getActorId());
					groupAttChanges.put(User_.ADMIN_LEVEL,groupVO.getAdminLevel());
					groupAttChanges.put(User_.EMAIL_ADDRESS,groupVO.getEmailAddress());
					groupAttChanges.put(User_.DESCRIPTION,groupVO.getDescription());
					groupAttChanges.put(User_.LOCALE_ID,groupVO.getLocaleId());
					groupAttChanges.put(User_.IS_HIDDEN,groupVO.getIsHidden());
					
					PersistentObjectTask updTask = new PersistentObjectTask("modifyGroupAttributes", this.token,
							"Group_",groupAttChanges, token.getInVendorMode());
					// Execute the task.
					pm.executeTask("Group_", updTask, false);
				}
				enableDisableActor(groupVO);
				actor = (Group_)pm.getObject("Group_",actorVO.getActorId());
			}
			return constructActor_(actor, 0, new ActorOptions());
		} catch (PersistentObjectNotFoundException e) {
			throw new ActorNotFoundException(actorVO.getName());
		} catch (PersistenceException e) {
			PersistenceExceptionHandler.throwAuroraException(token, e);
		}
		// Reached only when the exception handler returns without throwing.
		return null;
	}
	
	/**
	 * Database level deletion of user(and group).
	 * @param actorId
	 * @throws Exception
	 */
	public void deleteActor(ActorId actorId) throws Exception{
		try {
			HashMap userAttChanges = new HashMap();
			
			userAttChanges.put(Actor_.ACTOR_ID, actorId);
			
			PersistentObjectTask delTask = new PersistentObjectTask("deleteActor", this.token,
					"Actor_",userAttChanges, token.getInVendorMode());
			// Execute the task.
			pm.executeTask("Actor_", delTask, false);
		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(token, pe);
		}
	}
	
	/**
	 * Enables or disables a user(or group) if its enabled flag was changed.
	 * @param actor - ActorVO
	 * @return true if the enabled flag was changed and persisted.
	 * @throws Exception
	 */
	private boolean enableDisableActor(ActorVO actor) throws Exception{
		Map changedProperties = actor.getChangedProperties();
		boolean isEnabledChanged = changedProperties.containsKey("isEnabled");

		// Nothing is persisted unless isEnabled is among the changed properties. The task
		// direction follows the flag's new value.
		if (isEnabledChanged) {
			HashMap userAttChanges = new HashMap();
			
			userAttChanges.put(Actor_.ACTOR_ID, actor.getActorId());
			PersistentObjectTask updTask = null; 
			
			if(actor.getIsEnabled()){
				updTask = new PersistentObjectTask("enableActor", this.token,
						"Actor_",userAttChanges, token.getInVendorMode());
			}
			else{
				//disable the Actor.
				updTask = new PersistentObjectTask("disableActor", this.token,
						"Actor_",userAttChanges, token.getInVendorMode());
			}
				// Execute the task.
			pm.executeTask("Actor_", updTask, false);
			return true;
	
		}
		return false;

	}
	
	/**
	 * Adds a user/group to a group.
	 * @param grpName - parent group.
	 * @param memName - child actor.
	 * @throws ActorNotFoundException
	 * @throws MemberAlreadyExistsException
	 * @throws InvalidMembershipException
	 * @throws SecurityServiceException
	 */
	public void addGroupMember(String grpName, String memName)
	throws ActorNotFoundException, MemberAlreadyExistsException, InvalidMembershipException, SecurityServiceException {
		try {
			// Both names are resolved before any change, so an unknown name fails with
			// ActorNotFoundException and nothing is written.
			ActorId groupId = getActor_(grpName).getActorId();
			ActorId memberId = getActor_(memName).getActorId();
			addGroupMember(groupId, memberId);
		} catch (MemberAlreadyExistsException e) {
			// Security exceptions pass through unchanged. Only unexpected errors are wrapped.
			throw e;
		} catch (ActorNotFoundException e) {
			throw e;
		} catch (InvalidMembershipException e) {
			throw e;
		} catch (SecurityServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new SecurityServiceException("Failed to add a member to the group.", e);
		}
	}

	/**
	 * Adds a user/group to a group.
	 * @param groupId - parent group.
	 * @param memberId - child actor.
	 * @throws Exception
	 */
	public void addGroupMember(ActorId groupId, ActorId memberId) throws Exception{
		try {
			// Attempt count and wait come from the registry, with defaults of 3 and 2 s. With the
			// defaults, a concurrent-modification conflict is retried after waits of 2 s each,
			// about 4 s in total, before the third failure is rethrown.
			int attempts = AuroraRegistry.getIntValue(KeyConstants.MODIFY_GROUP_MEMBER_RETRY_ATTEMPTS,3);
			int timeout = AuroraRegistry.getIntValue(KeyConstants.MODIFY_GROUP_MEMBER_TIMOUT_SECONDS,2);
			
			HashMap hm = new HashMap();

			hm.put("actorId", groupId);
			hm.put("memberId", memberId);

			// Run the task to add group membership
			PersistentObjectTask gmTask = new PersistentObjectTask("addGroupMembership", this.token,
					"GroupMembership_", hm, token.getInVendorMode());
		
			// With an attempt count of 0 or less, the task never runs and no error is raised.
			for (int i = 0; i < attempts; ++i) {
				try {
					// Execute the task.
					pm.executeTask("GroupMembership_", gmTask, false);
					// Forces the loop to end after a success.
					i = attempts; // no more iterations.
				} catch (PersistenceException e) {
					// Only the concurrent-membership error code is retried. Any other persistence
					// error is rethrown on the first attempt.
					if (e.getExceptionCode() == SecurityConstants.CONCURRENT_MEMBERSHIP_MODIFY_ERROR_CODE) {
						if (i + 1 == attempts) {
							throw e;
						} else {
							// wait before retrying a concurrent modification.
							try {
								// If the wait is interrupted, the retry goes ahead early and the
								// interrupt is not passed on.
								Thread.sleep(timeout * 1000);
							} catch (InterruptedException ex) {
								//do nothing..
							}
							continue;
						}
					} else {
						throw e;
					}
				}
			}
				
		} catch (PersistenceException pe) {
			// No token is passed to the handler for membership errors.
			PersistenceExceptionHandler.throwAuroraException(null, pe);
		}
	}
	
	/**
	 * Removes a user/group from a group.
	 * @param groupId - parent group.
	 * @param memberId - child actor.
	 * @throws Exception
	 */
	public void removeGroupMember(ActorId groupId, ActorId memberId) throws Exception{
		try {
			// Same retry rules as addGroupMember: only concurrent-modification conflicts are
			// retried, with the registry-defined attempts and wait.
			int attempts = AuroraRegistry.getIntValue(KeyConstants.MODIFY_GROUP_MEMBER_RETRY_ATTEMPTS,3);
			int timeout = AuroraRegistry.getIntValue(KeyConstants.MODIFY_GROUP_MEMBER_TIMOUT_SECONDS,2);
		
			HashMap hm = new HashMap();

			hm.put("actorId", groupId);
			hm.put("memberId", memberId);
				
			// Run the task to remove group membership
			PersistentObjectTask gmTask = new PersistentObjectTask("removeGroupMembership", this.token,
					"GroupMembership_", hm, token.getInVendorMode());

			for (int i = 0; i < attempts; ++i) {
				try {
					pm.executeTask("GroupMembership_", gmTask, false);
					i = attempts; // no more iterations.
				} catch (PersistenceException e) {
					if (e.getExceptionCode() == SecurityConstants.CONCURRENT_MEMBERSHIP_MODIFY_ERROR_CODE) {
						if (i + 1 == attempts) {
							throw e;
						} else {
							// wait before retrying a concurrent modification.
							try {
								Thread.sleep(timeout * 1000);
							} catch (InterruptedException ex) {
								//do nothing.
							}
							continue;
						}
					} else {
						throw e;
					}
				}
			}		
		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(null, pe);
		}
	}

	public List<ActorVO> getAllParentGroups(ActorId actorId)throws Exception{
		ArrayList<ActorVO> voList = new ArrayList<ActorVO>();

		ActorIdFilter filter = new ActorIdFilter("getAllParentGroups", actorId);

		ArrayList list = pm.queryFiltered("Group_",filter);

		Map<String,String> internalActorsMap = getInternalActorsMap();
		
		for(int i = 0; i < list.size(); ++i){
			Group_ actor = (Group_)list.get(i);

			if(!internalActorsMap.containsKey(actor.getName())){
				voList.add(constructActorVO_(actor));
			}
		}

		return voList;

	}
	
    /**
     * Get all group members.
     * @param groupId
     * @return ArrayList of group members.
     * @throws SecurityServiceException
     */
	public ArrayList getAllGroupMembers(ActorId groupId)throws SecurityServiceException{
		try{
			ArrayList voList = new ArrayList(); 
			// The database filter is used only until the user/group cache has loaded. After that,
			// members come from the cache walk below, which includes nested subgroups.
			if(!UserGroupCache.getCache().isLoaded()){
				ActorIdFilter filter = new ActorIdFilter("getAllGroupMembers", groupId);
		
				ArrayList list = pm.queryFiltered("User_",filter);
				Map<String,String> internalActorsMap = getInternalActorsMap();
				
				for(int i = 0; i < list.size(); ++i){
					User_ actor = (User_)list.get(i);
					if(!internalActorsMap.containsKey(actor.getName())){
						voList.add(constructActorVO_(actor));
					}
				}
				return voList;
			}
			HashMap voMap = getAllCachedGroupMembers(groupId);
			voList.addAll(voMap.values());
			return voList;
		}
		catch(Exception e){
			 throw new SecurityServiceException("Failed to retrieve group membership list.", e);
		}
	}

	/**
	 * Get all group members excluding entity groups
	 * @param groupId
	 * @return ArrayList of group members.
	 * @throws SecurityServiceException
	 */
		public ArrayList getAllGroupMembersExcludingEntityGroups(ActorId groupId)throws SecurityServiceException{
			ArrayList voList = new ArrayList();
			try{
				ActorIdFilter filter = new ActorIdFilter("getAllGroupMembersExcludingEntityGroups", groupId);
		
				ArrayList list = pm.queryFiltered("User_",filter);
				Map<String,String> internalActorsMap = getInternalActorsMap();
				
				for(int i = 0; i < list.size(); ++i){
					User_ actor = (User_)list.get(i);
					if(!internalActorsMap.containsKey(actor.getName())){
						voList.add(constructActorVO_(actor));	
					}
				}
				return voList;
			}
			catch(Exception e){
				 throw new SecurityServiceException("Failed to retrieve group membership list.", e);
			}
			
		}
	
	/**
	 * Walks the cached group tree depth-first. Subgroups are added along with all of their
	 * members. Results are keyed by ActorId, so an actor reached through several subgroups appears
	 * once. An internal actor is skipped together with everything beneath it.
	 */
	private HashMap getAllCachedGroupMembers(ActorId groupId) throws Exception{
		
		HashMap voMap = new HashMap();
		
		GroupVO group = (GroupVO)UserGroupCache.getActor(groupId);
		ActorList shallowVOs = (ActorList)group.getMembers();
		Map<String,String> internalActorsMap = getInternalActorsMap();
		
		for(int i = 0; i < shallowVOs.size(); ++i){
			ActorId id = shallowVOs.getActorId(i);
			ActorVO actor =  UserGroupCache.getActor(id);

			if(!internalActorsMap.containsKey(actor.getName())){
				if(actor.getType().intValue() == 2){
					voMap.putAll(getAllCachedGroupMembers(id));
				}
				voMap.put(id,actor);
			}
		}
		return voMap;
	}
	
    /**
     * Determines whether a user is a member of a group.
     * @param userId
     * @param groupId
     * @param includeSubGroups
     * @param includeDisabledUsers
     * @return true if the user(userId) is member of the specified group.
     * @throws SecurityServiceException
     */
	public boolean isUserMemberOfGroup(ActorId userId,ActorId groupId,boolean includeSubGroups,boolean includeDisabledUsers)throws SecurityServiceException{
		try{
			ActorSearchCriteria criteria = new ActorSearchCriteria();
			criteria.setStartingGroupId(ObjectIdMapper.getSDKActorId(groupId));
			criteria.setIncludeDisabled(includeDisabledUsers);
			criteria.setIncludeSubGroups(includeSubGroups);
			criteria.setIncludeUsers(true);
			// The member is identified by matching actor id within the search rooted at the group.
			// Any hit means membership.
			SimpleCondition condition = new SimpleCondition(Actor_.ACTOR_ID,1,userId);
			criteria.addCondition(condition);
			ActorSearchResults results = searchActors(token,criteria);
			if(results.getResults().size() > 0){
				return true;
			}
			return false;
		}
		catch(SecurityServiceException securityServiceException){
			throw securityServiceException;
		}
		catch(Exception e){
			 throw new SecurityServiceException(e);	
		}
	}

	public ActorVO lockUser(AuroraAccessToken token,ActorId actorId)throws Exception{
		try{
			SecurityUtil.lockUser(this.token,SecurityConstants.USER_LOCK_ADMIN,actorId);
			Actor_ actor = getActor_(actorId);
			return constructActor_(actor, 0, new ActorOptions());
		}
		catch(PersistenceException exception){
			PersistenceExceptionHandler.throwAuroraException(token, exception);
		}
		return null;
	}
	
	
	public ActorVO unLockUser(AuroraAccessToken token,ActorId actorId)throws Exception{
		try{
			SecurityUtil.unlockUser(this.token,actorId);
			Actor_ actor = getActor_(actorId);
			return constructActor_(actor, 0, new ActorOptions());
		}
		catch(PersistenceException exception){
			PersistenceExceptionHandler.throwAuroraException(token, exception);
		}
		return null;
	}
	
	/**
	 * This is an Internal method. This will record the logout in the audit trail
	 * when required and terminate the access token.
	 *
	 *@param token - The token that has to be terminated.
	 *
	 */
	public void logout(AuroraAccessToken token)
		throws SecurityServiceException{

		try{
			Actor_ actor = getActor_ (token.getName());
			boolean isInternalAuditOn = AuroraRegistry.getBooleanValue(KeyConstants.SECURITY_AUDIT_INTERNAL_EVENTS,false);
			// The logout is audited only for non-hidden actors, and only when the login was
			// external or internal-event auditing is switched on.
			if(!actor.getIsHidden() && (isInternalAuditOn || !token.isInternalLogin())){
					HashMap params = new HashMap();

					params.put(ActorAuditTrailTask.ACTOR_ID, token.getActorId());
					params.put(ActorAuditTrailTask.ACTOR_NAME, token.getName());
					params.put(ActorAuditTrailTask.FLAG_IS_INTERNAL, new Boolean(token.isInternalLogin()));
					params.put(ActorAuditTrailTask.INTERNAL_ID, new TokenId(token.getTokenId()));
					params.put(ActorAuditTrailTask.CREATED_ON, new Date());
					params.put(ActorAuditTrailTask.CREATED_BY, token.getActorId());
					params.put(ActorAuditTrailTask.CREATED_BY_NAME, token.getName());
					
					SecurityUtil.updateActorAuditTrail(ActorAuditTrailTask.PROCESS_LOGOUT,params);
			}
			// The token is ended after auditing. If the audit step throws, this line is not
			// reached.
			new TokenManager().terminateToken(token.getTokenId());
		}
		catch(Exception exception){
			throw new SecurityServiceException(exception);
		}
	}

	
	public PasswordPolicy getPasswordPolicy() throws SecurityServiceException{
		return SecurityUtil.getPasswordPolicy();
	}
	
	/**
	 * This method will return the Array of activity logs. These activities are
	 * logged from the time user logs on until the time user logs out.
	 * 
	 *@param  actorId         The system-assigned identifier of the user..
	 *@param  logOptions      options used to specify the log.
	 @exception  SecurityServiceException    SecurityServiceException
	 *@return                 array of Activity logs
	 */
	public List getUserActivityLog_(ActorId actorId, SecurityLogOptions logOptions)
	throws SecurityServiceException 
	{
		ArrayList actorAuditList = null;
		try {
			Date startDate = logOptions.getFromDate();
			Date endDate = logOptions.getToDate();
			
			// A missing start date means from the epoch, and a missing end date means now.
			if (startDate == null) {
				startDate = new Date(0);
			}
			if (endDate == null) {
				endDate = new Date();
			}
			Criteria criteria = new Criteria();
			// The date is formatted to match the to_date pattern, to the second.
			criteria.addCondition(ActorAuditTrail_.CREATED_ON, ">=", new StringBuilder("to_date('").append(DateUtil.dateToString(startDate,"yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
			criteria.addCondition(ActorAuditTrail_.CREATED_ON, "<=", new StringBuilder("to_date('").append(DateUtil.dateToString(endDate,"yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
			if ( logOptions.isShowExternalOnly() ) {
				criteria.addCondition(ActorAuditTrail_.FLAG_IS_INTERNAL, "=", 
						new StringBuilder().append(TypeConverter.booleanToInteger(new Boolean(SecurityConstants.CATEGORY_EXTERNAL)).intValue()).toString());
			}
			if ( logOptions.isShowInternalOnly() ) {
				criteria.addCondition(ActorAuditTrail_.FLAG_IS_INTERNAL, "=", 
						new StringBuilder().append(TypeConverter.booleanToInteger(new Boolean(SecurityConstants.CATEGORY_INTERNAL)).intValue()).toString());
			}
			boolean showTypes = logOptions.isShowLogins() || logOptions.isShowLogouts() || logOptions.isShowLocks() || logOptions.isShowPasswordChanges();
			if (showTypes) {
				criteria.openBlock();
				criteria.setAndOrFlag("or");
			}
			if ( logOptions.isShowLogins() ) {
				criteria.addCondition(ActorAuditTrail_.AUDIT_TRAIL_TYPE_ID, "=", 
						new StringBuilder().append(OpenpagesConstants.USER_OPERATION_LOGIN).toString());
			}
			if ( logOptions.isShowLogouts() ) {
				criteria.addCondition(ActorAuditTrail_.AUDIT_TRAIL_TYPE_ID, "=", 
						new StringBuilder().append(OpenpagesConstants.USER_OPERATION_LOGOUT).toString());
			}
			if ( logOptions.isShowLocks() ){
				criteria.addCondition(ActorAuditTrail_.AUDIT_TRAIL_TYPE_ID, "=", 
						new StringBuilder().append(OpenpagesConstants.USER_OPERATION_LOCK).toString());
			}
			if ( logOptions.isShowPasswordChanges() ){
				criteria.addCondition(ActorAuditTrail_.AUDIT_TRAIL_TYPE_ID, "=", 
						new StringBuilder().append(OpenpagesConstants.USER_OPERATION_PASSWORD_CHANGE).toString());
			}
			if (showTypes) {
				criteria.closeBlock();
				criteria.setAndOrFlag("and");
			}
			criteria.addCondition(ActorAuditTrail_.ACTOR_ID, "=", 
					new StringBuilder().append(actorId.getId()).toString());
			criteria.setOrderBy(ActorAuditTrail_.CREATED_ON);
			actorAuditList = pm.query("UserActivityLog_", criteria);
			ArrayList userActivityList = new ArrayList();
			for(int i = 0; i < actorAuditList.size(); ++i){
				UserActivityLogTranslator translator = new UserActivityLogTranslator();
				AbstractObject obj = translator.translate2SDK((UserActivityLog_)actorAuditList.get(i));
				userActivityList.add(obj);
			}
			return userActivityList;
		}
		catch(Exception exception){
			throw new SecurityServiceException("PersistenceManager query operation failed");
		}
	}
	
	/**
	 * This method will return the Array of user activiy. These activities are
	 * logged from the time user logs on untill the time user log out.
	 * 
	 *@param  logOptions      options used to specify the log.
	 @exception  SecurityServiceException    SecurityServiceException
	 *@return                 list of user activity summaries
	 */
	public List getUserActivitySummary_(SecurityLogOptions logOptions) throws SecurityServiceException {
		
		try{
			String DELIMITER = ",";
			Date fromDate = new Date(0);
			Date toDate = new Date();
			String category = new String();
			String auditTrailType = new String();
			
			if (logOptions.getFromDate() != null)
				fromDate =  logOptions.getFromDate();
			if (logOptions.getToDate() != null)
				toDate = logOptions.getToDate();
			UserActivityAuditTrailFilter filter = new UserActivityAuditTrailFilter( UserActivityAuditTrailFilter.SUMMARY_REPORT, fromDate, toDate);
			if ( logOptions.isShowExternalOnly() ){
				category = category + TypeConverter.booleanToInteger(new Boolean(SecurityConstants.CATEGORY_EXTERNAL)).intValue();
				filter.setCategory(category);
			}
			if ( logOptions.isShowInternalOnly() ){
				category = category + TypeConverter.booleanToInteger(new Boolean(SecurityConstants.CATEGORY_INTERNAL)).intValue();
				filter.setCategory(category);
			}
			// When all categories are requested, or none was chosen, both category values are
			// joined with a comma.
			if ( logOptions.showAllCategories() || category.length() == 0)
			{
				category = TypeConverter.booleanToInteger(new Boolean(SecurityConstants.CATEGORY_INTERNAL)).intValue() + DELIMITER + TypeConverter.booleanToInteger(new Boolean(SecurityConstants.CATEGORY_EXTERNAL)).intValue();
				filter.setCategory(category);
			}

			// The selected operation types are joined with commas. For example, logins and logouts
			// give "<LOGIN>,<LOGOUT>" using the constants' values.
			if ( logOptions.isShowLogins() )
			{
				if (auditTrailType.length() != 0)
					auditTrailType = auditTrailType + DELIMITER;
				auditTrailType += SecurityConstants.USER_OPERATION_LOGIN;
			}
			if ( logOptions.isShowLogouts() )
			{
				if (auditTrailType.length() != 0)
					auditTrailType = auditTrailType + DELIMITER;
				auditTrailType += SecurityConstants.USER_OPERATION_LOGOUT;
			}
			if ( logOptions.isShowLocks() )
			{
				if (auditTrailType.length() != 0)
					auditTrailType = auditTrailType + DELIMITER;
				auditTrailType += SecurityConstants.USER_OPERATION_LOCK;
			}
			if ( logOptions.isShowPasswordChanges() )
			{
				if (auditTrailType.length() != 0)
					auditTrailType = auditTrailType + DELIMITER;
				auditTrailType += SecurityConstants.USER_OPERATION_PASSWORD_CHANGE;
			}
			// With no operation type selected, all five operation types are reported.
			if (auditTrailType.length() == 0)
			{
				auditTrailType = SecurityConstants.USER_OPERATION_LOGIN + DELIMITER + 
								 SecurityConstants.USER_OPERATION_LOGOUT + DELIMITER +
								 SecurityConstants.USER_OPERATION_PASSWORD_CHANGE + DELIMITER +
								 SecurityConstants.USER_OPERATION_LOCK + DELIMITER +
								 SecurityConstants.USER_OPERATION_UNLOCK;
			}
			filter.setAuditTrailType(auditTrailType);
			ArrayList userActivitySummary = pm.queryFiltered("UserActivitySummary_", filter);
			ArrayList activitySummary = new ArrayList();
			for(int i = 0; i < userActivitySummary.size(); ++i){
				UserActivitySummaryTranslator translator = new UserActivitySummaryTranslator();
				AbstractObject obj = translator.translate2SDK((UserActivitySummary_)userActivitySummary.get(i));
				activitySummary.add(obj);
			}
			return activitySummary;
		}
		catch(Exception exception){
			throw new SecurityServiceException(exception);
		}
	}
	
	/**
	 * Search Actor Methods.
	 * @param token
	 * @param actorCriteria 
	 * @return List
	 * @throws SecurityServiceException
	 */
	public ActorSearchResults searchActors(AuroraAccessToken token, IActorSearchCriteria actorCriteria) throws SecurityServiceException {

		String filterName = null;
		OpenpagesLocale locale = null;

		if(token != null && token.getLocaleId() != null ) {
			locale = I18NCache.getLocale(token.getLocaleId());
		}

		try {
			List list = new ArrayList();
			Criteria criteria = new Criteria();
			
			// With neither users nor groups requested, an empty result is returned without any
			// query.
			if ( actorCriteria.getIncludeUsers() == false && actorCriteria.getIncludeGroups() == false ) {
				return new ActorSearchResults();
			}
			
			// A type condition is added only when one kind is excluded. When both kinds are
			// included, the type is left open.
			if ( actorCriteria.getIncludeGroups() == false ) {
				criteria.addCondition(User_.TYPE, "=", "1");
			} else if ( actorCriteria.getIncludeUsers() == false ) {
				criteria.addCondition(User_.TYPE, "=", "2");
			}
			
			if ( actorCriteria.getIncludeGroupsWithContextOnly() == true) {
				criteria.addCondition(User_.CONTEXT_RESOURCE_ID, "is" , "not null");
			}

			
			if(actorCriteria.getIncludeEntityGroups() == false) {
				criteria.addCondition(User_.CONTEXT_RESOURCE_ID, "is" , "null");
			}
			
			if ( actorCriteria.getIncludeHiddenActors() == false ) {
				criteria.addCondition(User_.IS_HIDDEN, "=", "0");
			}

			DataTypeUtil dtUtil = PersistenceManager.getDataTypeUtil();

			if ( actorCriteria.getIncludeDisabled() == false ) {
				criteria.addCondition(User_.IS_ENABLED, "=", dtUtil.objectToWhereClauseValue(Boolean.TRUE));
			}
			
			List conditions = actorCriteria.getConditions();

			ActorTranslator userTranslator = new ActorTranslator();
			
			if (conditions.size() > 0) {
				criteria.openBlock();
				addConditionsToCriteria(criteria,conditions, SearchConstantsMapper.getAndOrStringConstant(actorCriteria.getAndOr()), locale);
				criteria.closeBlock();
			}

			Criteria sortOrder = new Criteria();
			List sortOrders = actorCriteria.getSortOrders();
			for (int i = 0; i < sortOrders.size(); ++i) {
				Object order[] = (Object[])sortOrders.get(i);
				String poAttrName = userTranslator.mapPOAttribute( (String)order[0]);
				String ascDesc = "asc";
				// Sort direction 2 means descending. Any other value sorts ascending.
				if ( ((Integer)order[1]).intValue() == 2) {
					ascDesc = "desc";
				}
				sortOrder.setOrderBy(poAttrName, ascDesc);
			}
			// default order by name..
			if ( sortOrders.size() == 0) {
				sortOrder.setOrderBy(Actor_.NAME);
			}

			ActorSearchFilter filter = new ActorSearchFilter();
			// build acl check filters here..
			if ( actorCriteria.getAclCheckingResourceId() != null && actorCriteria.getAccessRightMask() != 0 ) {
				ResourceId resourceId = ObjectIdMapper.getVOResourceId(actorCriteria.getAclCheckingResourceId());
				Resource_ resource = (Resource_)pm.getObject("Resource_",resourceId);
				
				// For resource type 1, access is checked on the parent folder rather than on the
				// resource itself.
				if (resource.getResourceType() == 1) {
					filter.setAclCheckingResourceId(resource.getParentFolderId());
				} else {
					filter.setAclCheckingResourceId(resource.getResourceId());
				}
				
				filter.setAccessRightMask(actorCriteria.getAccessRightMask());
			} 

			if ( actorCriteria.getStartingGroupId() != null ) {
				filter.setRootGroupId(ObjectIdMapper.getVOActorId(actorCriteria.getStartingGroupId()));			
			}
			filter.setIncludeSubGroups(actorCriteria.getIncludeSubGroups());
			filter.setIncludeDisabled(actorCriteria.getIncludeDisabled());
			filter.setResultsPerPage(actorCriteria.getResultsPerPage());
			filter.setCriteria(criteria);
			filter.setSortOrder(sortOrder);
			filter.setActorAclMask(actorCriteria.getActorAclMask());
			if ( token != null ) {
				filter.setActorId(token.getActorId());
			}
			filterName = filter.getFilterName();
			ArrayList results = pm.queryFiltered("User_",filter);
			// now translate the results..
			ActorOptions actorOptions = new ActorOptions();
			// Cache-refresh searches return fully built ActorVOs with memberships, including
			// disabled and deleted actors. All other searches return SDK Actor objects from the
			// translator.
			boolean isCacheRefreshCall = actorCriteria instanceof UGCActorSearchCriteria;
			if(isCacheRefreshCall){
				actorOptions.setIncludeDisabled(true);
				actorOptions.setIncludeDeleted(true);
				actorOptions.setIncludeHiddenGroups(false);
				actorOptions.setIncludeHiddenMemberships(false);
				actorOptions.setIncludeHiddenUsers(false);
				actorOptions.setIncludeMemberships(isCacheRefreshCall);
			}
			
			 Map<String,String> internalActorsMap = getInternalActorsMap();
			 int size = results.size();
			 int nonInternalSize = size;
			 int resultsPerPage = actorCriteria.getResultsPerPage();
			 // Caps this page. With resultsPerPage 50 and 120 rows, at most 50 actors are
			 // returned. A resultsPerPage of 0 or less, or fewer rows than a page, returns every
			 // row.
			 int maxResults = (resultsPerPage > 0 && (size > resultsPerPage)) ? resultsPerPage : size;
			 
			 int resultsCount = 0;
			// Internal actors are skipped without counting toward the page. The loop can therefore
			// read past maxResults rows to fill the page.
			for(int i = 0; i < size && resultsCount < maxResults; ++i) {
				User_ user_ = (User_)results.get(i);

				if (!internalActorsMap.containsKey(user_.getName())) {
					list.add(isCacheRefreshCall?constructActor_(user_, user_.getType(), actorOptions):(Actor)userTranslator.translate2SDK(user_));
					++resultsCount;
				} else {
					// The reported total starts at the raw row count and loses one for each
					// internal actor met here. Internal actors after the point where the page
					// filled are not subtracted.
					--nonInternalSize;
				}
			}
			return new ActorSearchResults(list, nonInternalSize);
		} catch (Exception e) {
			// The filter name appears in the message only when the failure happened after the
			// filter was built.
			throw new SecurityServiceException("Search failed " + ((filterName != null) ? "[Filter:" + filterName + "]" : "") + ".", e);
		}
	}

	/*
	 * Add a list of conditions to the Criteria.  
	 * Only conditionGroups and Simple Conditions are allowed
	 * Objects of other types of Condition are being silently ignored
	 */
	@SuppressWarnings("deprecation")
	private void addConditionsToCriteria(Criteria criteria, List<Condition>conditions, String andOr, OpenpagesLocale locale)  {
		if (conditions== null || conditions.size() == 0) return;
		ActorTranslator userTranslator = new ActorTranslator();
		DataTypeUtil dtUtil = PersistenceManager.getDataTypeUtil();
		for(int i=0; i<conditions.size();i++) {
			Condition condition = conditions.get(i);
			// The first condition has no connector before it. From the second condition on, each
			// one is joined to the previous one with this level's and/or flag.
			if ( i == 1 ) {
                criteria.setAndOrFlag(andOr);
			}
			if (condition instanceof ConditionGroup ) {
				ConditionGroup groupCondition = (ConditionGroup) condition;
				criteria.openBlock();
				addConditionsToCriteria(criteria, groupCondition.getConditions(),SearchConstantsMapper.getAndOrStringConstant(groupCondition.getAndOr()), locale);
				criteria.closeBlock();
				// The recursive call left the nested group's and/or flag on the shared criteria.
				// The outer flag is restored here so the next sibling joins correctly.
				criteria.setAndOrFlag(andOr);
			} else if (condition instanceof SimpleCondition){
				SimpleCondition sc = (SimpleCondition) condition;
				String poAttrName = userTranslator.mapPOAttribute((String) sc.getAttribute());
				String operator = Sdk2PersistenceHelperUtil.mapToPersistenceObjectOperator(sc.getOperator());
				Object v = sc.getValue().getObjectValue();
				Object escapedString = dtUtil.getEscapedString(v.toString());
				String value = dtUtil.objectToWhereClauseValue(operator,escapedString);
				// The marker is replaced only after escaping and formatting. The resulting '%' is
				// left unescaped and acts as a wildcard.
				value = value.replaceAll("#@#", "%");
				/*
				 * Upper-case the value for case-insensitive matching.
				 */
				if(locale != null)
					value = value.toUpperCase(locale.getJavaLocale());
				else 
					value = value.toUpperCase();
				criteria.addCondition(poAttrName, operator, value, true);
			}
		}
	}
	
	/**
	 * Retrieve an actor by given the actor name as an Actor_ object.
	 * @param name
	 * @return
	 * @throws ActorNotFoundException
	 * @throws SecurityServiceException thrown if an exception occurs.
	 */
	private Actor_ getActor_(String name) throws ActorNotFoundException, SecurityServiceException {
		
		Actor_ actor = null;
		try {
			HashMap hm = new HashMap();
			hm.put(Actor_.NAME,name);
			
			// The actor is looked up as a User_ first and falls back to the generic Actor_ record,
			// which is how groups are found. Not-found from the fallback becomes
			// ActorNotFoundException.
			try{
				actor = (Actor_)pm.getObject("User_",hm);	
			}
			catch(PersistentObjectNotFoundException pe){
				actor = (Actor_)pm.getObject("Actor_",hm);
			}
			return actor;
		} catch (PersistentObjectNotFoundException e) {
			throw new ActorNotFoundException(name);
		} catch (Exception e) {
			throw new SecurityServiceException("Failed to retrieve user or group.", e);
		}
	}
	
	/**
	 * Retrieve an actor given the actor Id as an Actor_ object.
	 * @param actorId
	 * @return
	 * @throws ActorNotFoundException
	 * @throws SecurityServiceException thrown if an exception occurs.
	 */
	private Actor_ getActor_(ActorId actorId) throws ActorNotFoundException, SecurityServiceException {

		Actor_ actor = null;
		try {
			// Same user-first lookup with fallback as the name-based lookup.
			try{
				actor = (Actor_)pm.getObject("User_",actorId);	
			}
			catch(PersistentObjectNotFoundException pe){
				actor = (Actor_)pm.getObject("Actor_",actorId);
			}
			return actor;
		} catch (PersistentObjectNotFoundException e) {
			throw new ActorNotFoundException(String.valueOf(actorId.getId()));
		} catch (Exception e) {
			throw new SecurityServiceException("Failed to retrieve user or group.", e);
		}
	}


	/**
	 * Retrieve an actor/security domain as an Actor_ object.
	 * @param folder
	 * @return
	 * @throws ActorNotFoundException
	 * @throws SecurityServiceException thrown if an exception occurs.
	 */
	private Actor_ getSecurityDomain_(RoleAssignmentFolder folder) throws ActorNotFoundException, SecurityServiceException {
		Actor_ actor = null;
		try {
			AssetTypeId resourceTypeId = null;
			if(folder.getObjectTypeId() != null){
				resourceTypeId = new AssetTypeId(folder.getObjectTypeId().getId());
			}
			AssetTypeVO busEntityType = AssetTypeCache.getAssetType("SOXBusEntity");
			HashMap hm = new HashMap();
			// A folder at the root path is matched by the business-entity root folder. Any other
			// folder is matched by folder id and business-entity type.
			if ("/".equals(folder.getFolderRelativePath())) {
				hm.put(Actor_.CONTEXT_RESOURCE_ID, busEntityType.getRootFolderId());
			} else {
				// The query resource type is added only when the folder's object type differs from
				// the business-entity type. A folder with no object type takes the else branch
				// with a null type.
				if(busEntityType.getAssetTypeId().equals(resourceTypeId)){
					hm.put(Actor_.CONTEXT_RESOURCE_TYPE_ID, busEntityType.getAssetTypeId());
					hm.put(Actor_.QUERY_RESOURCE_FOLDER_ID, folder.getFolderId());
				}
				else{
					hm.put(Actor_.CONTEXT_RESOURCE_TYPE_ID, busEntityType.getAssetTypeId());
					hm.put(Actor_.QUERY_RESOURCE_FOLDER_ID, folder.getFolderId());
					hm.put(Actor_.QUERY_RESOURCE_TYPE_ID, resourceTypeId);
				}
			}
			actor = (Actor_)pm.getObject("Actor_",hm);
			return actor;
		} catch (PersistentObjectNotFoundException e) {
			throw new ActorNotFoundException("resource folder id : " + folder.getFolderId());
		} catch (Exception e) {
			throw new SecurityServiceException("Failed to retrieve security domain.", e);
		}
	}

	/**
	 * Construct an ActorVO (UserVO or GroupVO) out of base Actor_ object.
	 * @param a
	 * @return
	 * @throws ActorNotFoundException
	 * @throws SecurityServiceException thrown if an exception occurs.
	 */
	private ActorVO constructActorVO_(Actor_ a) throws ActorNotFoundException, SecurityServiceException {
		
		
		// Only type 1 is built as a user. Every other type is built as a group.
		if (a.getType() == 1) {
			User_ actor = (User_)a;
			UserHelper helper = new UserHelper();
			return (UserVO)helper.getValueObject(actor);
		} else {
			GroupHelper helper = new GroupHelper();
			return (GroupVO)helper.getValueObject(a);	
		}
		
	}

	/**
	 * Retrieve Memberships of an Actor vo.
	 * @param actor
	 * @param isGetMembers  TRUE  - get members of the group.
						    FALSE - get parent groups to this actor. 
	 * @param showHidden
	 * @param showDisabled
	 * @param showDeleted
	 * @return
	 * @throws Exception
	 */
	private ArrayList retrieveMemberships_(Actor_ actor, 
											 boolean isGetMembers,
											 boolean showHidden,
											 boolean showDisabled,
											 boolean showDeleted) 
	throws Exception {

		// a hidden group gets no memberships.
		if (actor.getType() == 2 &&
			actor.getIsHidden()) {
			
			// A hidden group reports no memberships in either direction.
			return new ArrayList();
			
		} 
		
		ActorIdFilter filter = null;
		if (showHidden) {
			if (isGetMembers) {
				filter = new ActorIdFilter("getMembersOfGroup", actor.getActorId());
			} else {
				filter = new ActorIdFilter("getGroupsOfActor", actor.getActorId());
			}	
		} else {
			if (isGetMembers) {
				filter = new ActorIdFilter("getMembersOfNonHiddenGroup", actor.getActorId());
			} else {
				filter = new ActorIdFilter("getGroupsOfNonHiddenActor", actor.getActorId());
			}
		}
		// Deleted actors are returned only when showDeleted is set. Internal actors are dropped,
		// and disabled actors are dropped unless showDisabled is set.
		filter.setIncludeDeleted(showDeleted);
		
		ArrayList members = pm.queryFiltered("User_",filter);

		ArrayList list = new ArrayList();

		Map<String,String> internalActorsMap = getInternalActorsMap();
		
		for (int i = 0; i < members.size(); ++i) {
			User_ user = (User_)members.get(i);

			if (!internalActorsMap.containsKey(user.getName())) {
				// if disabled actors are not included, only add
				// actors whose Enabled flag is true...
				if ( (showDisabled) ||
					 (!showDisabled && user.getIsEnabled()) ) {
					list.add(user.getActorId());
				}
			}
		}
		return list;
	}
	
	/*
	 * Retrieves all members of a group.
	 */
	private List<ActorId> retrieveAllMemberships(String groupName,boolean showHidden,boolean showDisabled,boolean showDeleted)throws Exception{
		// Unlike the other lookups, this does not remove internal actors from the membership list.
		List<ActorId> actorIdList = null;
		Actor_ groupActor = getActor_(groupName);
		if(groupActor != null){
			ActorIdFilter filter = null;
			if(showHidden){
				filter = new ActorIdFilter("getMembersOfGroup",groupActor.getActorId());		
			}
			else{ 
				filter = new ActorIdFilter("getMembersOfNonHiddenGroup",groupActor.getActorId());
			}
			filter.setIncludeDeleted(showDeleted);
			ArrayList members = pm.queryFiltered("User_",filter);	
			if(members != null){
				actorIdList = new ArrayList<ActorId>(members.size());
				
				for(int i = 0; i < members.size(); ++i){
					User_ user = (User_)members.get(i);
					
					if((showDisabled) || 
					   (!showDisabled && user.getIsEnabled())){
						actorIdList.add(user.getActorId());
					}
				}
			}
			else{
				actorIdList = new ArrayList<ActorId>(0);
			}
		}
		else{
			actorIdList = new ArrayList<ActorId>(0);
		}
		return actorIdList;	
	}
	
	private Map<String,String> getInternalActorsMap()throws Exception{

		// The internal-actor list is read from the registry once per helper instance and reused
		// afterwards. The value is a comma-separated list. Only the whole string is trimmed, so
		// "a, b" yields the names "a" and " b".
		if(_internalActorsMap == null){
			_internalActorsMap = new HashMap<String,String>();
			RegistryEntry entry = (RegistryEntry)RegistryCache.getEntry("/OpenPages/Platform/Security/Internal Users and Groups");
			if(entry != null){
					String excludeFromCacheList = entry.getValue(null);
					if(StringUtil.isGood(excludeFromCacheList)){
						for(String actorName:excludeFromCacheList.trim().split(",")){
							if(StringUtil.isGood(actorName)){
								_internalActorsMap.put(actorName,actorName);
							}		
						}
					}
			}
		}
		return _internalActorsMap;
	 }
	
	/**
	 * Determines whether a user is member of a group by actor id.
	 * @param actorId
	 * @param groupName
	 * @return True if a user is a member of a group otherwise false.
	 * @throws Exception
	 */
	public boolean isUserMemberOfGroup(ActorId actorId,String groupName)throws Exception{
		ActorVO actor = getActor(actorId,new ActorOptions());
		return actor.isMemberOfGroup(groupName);		
	}

	/**
	 * Determine whether a user is member of a hidden group by actor id.
	 * @param actorId
	 * @param groupName
	 * @return true if user is member of the hidden group.
	 * @throws Exception
	 */

	public boolean isUserMemberOfHiddenGroup(ActorId actorId,String groupName)throws Exception{

		long start = System.currentTimeMillis();
		
		boolean isMember = false;
		
		// Includes hidden and disabled members but not deleted ones. Internal actors are not
		// excluded.
		List<ActorId> superUsers = retrieveAllMemberships(groupName,true,true,false);
		
		// Membership is decided by ActorId equality.
		isMember = superUsers.contains(actorId);
		
		long end = System.currentTimeMillis();
		
		debug("AS}SecurityHelper.isUserMemberOfHiddenGroup}" + ((end-start)));
		
		return isMember;
	}
	
	public List<ActorId> getActorImpersonations(ActorId actorId) throws Exception {
		long start = System.currentTimeMillis();
		
		List<ActorId> impersonatesIds = null;
		try {
			ImpersonatesFilter filter = new ImpersonatesFilter();
			filter.setActorId(actorId);
			ArrayList results = pm.queryFiltered("Impersonates_",filter);
			impersonatesIds = new ArrayList<ActorId>();
			Iterator<Object> resultObjects = results.iterator();
			while (resultObjects.hasNext()) {
				Object resultObject = resultObjects.next();
				// Null result rows are skipped.
				if(resultObject != null) {
					Impersonates_ impersonated = (Impersonates_)resultObject;
					impersonatesIds.add(impersonated.getImpersonates());
				}
			}
		}catch (Exception e) {
			throw new SecurityServiceException("Failed to retrieve impersonations.", e);
		} finally {
			// Timing is logged even when the lookup fails.
			long end = System.currentTimeMillis();
			debug("AS}SecurityHelper.getActorImpersonations}" + ((end-start)));
		}
		return impersonatesIds;	
	}
	
	/** Convenience method to log a debug message*/
	private void debug(String message){
		LoggerFactory.getLogger(token).debug(message);
	}

	
}

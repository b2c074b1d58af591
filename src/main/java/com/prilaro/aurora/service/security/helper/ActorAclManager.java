/*
 * Reads and writes actor ACL records through a PersistenceManager created once per instance,
 * converting between the stored ActorAcl_ and ActorAclSummary_ objects and the SDK ActorAcl type.
 * Queries build a Criteria or a HashMap of named keys and pass it to pm.query or pm.getObject,
 * while writes wrap a HashMap of column values in a PersistentObjectTask run by pm.executeTask.
 * ACL results are mapped back through one of the two private constructActorAcl overloads, which
 * turn a null object into PersistentObjectNotFoundException. Methods with a token parameter read
 * the caller's actor from it, but isAdmin(), the permission lookups and every task use the token
 * given to the constructor. PersistenceException goes to PersistenceExceptionHandler, and the
 * list, effective, create, update and revoke methods wrap other failures in
 * SecurityServiceException.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.store.ActorAclModel_;
import com.prilaro.aurora.service.persistence.store.ActorAclSummary_;
import com.prilaro.aurora.service.persistence.store.ActorAcl_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.SecurityServiceException;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.security.ActorAcl;
import com.prilaro.sdk.security.ActorAclId;
import com.prilaro.sdk.security.ActorAclMapper;
import com.prilaro.sdk.security.ActorAclModel;
import com.prilaro.sdk.security.ActorAclOptions;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ActorAclManager
{
  private PersistenceManager pm;
  /**
   * Token from the constructor; isAdmin(), both permission lookups and every PersistentObjectTask
   * use it, even in methods that also receive their own token argument.
   */
  private AuroraAccessToken token;

  public ActorAclManager(AuroraAccessToken token)
  {
    pm = new PersistenceManager(11);
    this.token = token;
  }

  /**
   * Returns ActorAcl objects matching all supplied filters together; each of the three id lists
   * adds one condition only when it is non-null and non-empty, so a list left null or empty does
   * not narrow the query.
   */
  public List getActorAcls(AuroraAccessToken token, ActorAclOptions actorAclOptions)
      throws Exception
  {
    try
    {

      Criteria criteria = new Criteria();

      // add conditions for the actor acl Ids is specified
      if ((actorAclOptions.getActorAclIds() != null) && (actorAclOptions.getActorAclIds().size() > 0))
      {
        if (actorAclOptions.getActorAclIds().size() > 1)
        {
          // With two or more ids the CSV from MiscUtil is wrapped in parentheses and used with the
          // in operator; a single id instead uses = with the id's toString value.
          String actorIdListStr = MiscUtil.convertObjectIdListToCSV(actorAclOptions.getActorAclIds());
          criteria.addCondition(ActorAcl_.ACTOR_ACL_ID, "in", "(" + actorIdListStr + ")");
        }
        else
        {
          criteria.addCondition(ActorAcl_.ACTOR_ACL_ID, "=", actorAclOptions
              .getActorAclIds().get(0).toString());
        }
      }

      // add conditions for the securable actor Ids if specified
      if ((actorAclOptions.getSecurableActorIds() != null)
          && (actorAclOptions.getSecurableActorIds().size() > 0))
      {
        if (actorAclOptions.getSecurableActorIds().size() > 1)
        {
          String actorIdListStr = MiscUtil.convertObjectIdListToCSV(actorAclOptions
              .getSecurableActorIds());
          criteria.addCondition(ActorAcl_.SECURABLE_ACTOR_ID, "in", "(" + actorIdListStr + ")");
        }
        else
        {
          criteria.addCondition(ActorAcl_.SECURABLE_ACTOR_ID, "=", actorAclOptions
              .getSecurableActorIds().get(0).toString());
        }
      }

      // add conditions for the grantee actor Ids if speicifed
      if ((actorAclOptions.getGranteeActorIds() != null)
          && (actorAclOptions.getGranteeActorIds().size() > 0))
      {
        if (actorAclOptions.getGranteeActorIds().size() > 1)
        {
          String actorIdListStr = MiscUtil.convertObjectIdListToCSV(actorAclOptions
              .getGranteeActorIds());
          criteria.addCondition(ActorAcl_.GRANTEE_ACTOR_ID, "in", "(" + actorIdListStr + ")");
        }
        else
        {
          criteria.addCondition(ActorAcl_.GRANTEE_ACTOR_ID, "=", actorAclOptions
              .getGranteeActorIds().get(0).toString());
        }
      }

      // Each returned ActorAcl_ is mapped in query order; a null element would make
      // constructActorAcl throw PersistentObjectNotFoundException instead of adding to the list.
      List<ActorAcl_> objects = (List) pm.query("ActorAcl_", criteria);
      ActorAcl_ acl_ = null;
      ActorAcl actorAcl = null;
      List<ActorAcl> actorAclList = new ArrayList<ActorAcl>();
      for (Iterator<ActorAcl_> iterator = objects.iterator(); iterator.hasNext();)
      {
        acl_ = iterator.next();
        actorAcl = constructActorAcl(acl_);
        actorAclList.add(actorAcl);
      }

      return (List) actorAclList;
    }
    catch (PersistenceException pe)
    {
      PersistenceExceptionHandler.throwAuroraException(null, pe);
      // avoid compilation error
      return null;
    }
    catch (Exception e)
    {
      throw new SecurityServiceException("Failed to retrieve actor Acl.", e);
    }
  }

  /**
   * Looks up the ActorAclSummary_ for the actor in the token argument against one securable actor
   * and returns it as an ActorAcl whose access fields use the 0/1/3 encoding of _boolean2Integer.
   */
  public ActorAcl getEffectiveActorAcl(AuroraAccessToken token, ActorId securableActorId)
      throws Exception
  {
    ActorAclSummary_ actorAclsummary;
    ActorAcl actorAcl = null;
    try
    {
      // The principal id is rebuilt from the token's id value, and together with the securable
      // actor id it forms the two-key lookup map.
      ActorId principalActorId = new ActorId(token.getActorId().getId());
      // Create a HashMap to hold summary information
      HashMap hm = new HashMap();
      hm.put("securableActorId", securableActorId);
      hm.put("principalActorId", principalActorId);

      actorAclsummary = (ActorAclSummary_) pm.getObject("ActorAclSummary_", hm);
      actorAcl = constructActorAcl(actorAclsummary);
    }
    catch (PersistenceException pe)
    {
      PersistenceExceptionHandler.throwAuroraException(token, pe);
    }
    catch (Exception e)
    {
      throw new SecurityServiceException("Failed to get Effective ActorAcl .", e);
    }
    return actorAcl;
  }

  /**
   * Counts the existence of an ActorAclSummary_ keyed only by the constructor token's actor as
   * admin status: a PersistentObjectNotFoundException yields false, and any other exception
   * propagates unwrapped.
   */
  public boolean isAdmin() throws Exception
  {
    try
    {
      // get the SDK actor id
      ActorId principalActorId = ObjectIdMapper.getSDKActorId(token.getActorId());

      // Create a HashMap to hold summary information
      HashMap<String, Object> hm = new HashMap<String, Object>();
      hm.put("principalActorId", principalActorId);

      // The fetched object is discarded; only whether the call throws decides the result.
      pm.getObject("ActorAclSummary_", hm);
    }
    catch (PersistentObjectNotFoundException pe)
    {
      return false;
    }
    return true;
  }

  /**
   * Same check as isAdmin() but for the given actor, converted to its SDK id before the lookup.
   */
  public boolean isAdmin(ActorId actorId) throws Exception
  {
    try
    {
      // get the SDK actor id
      ActorId principalActorId = ObjectIdMapper.getSDKActorId(actorId);

      // Create a HashMap to hold summary information
      HashMap<String, Object> hm = new HashMap<String, Object>();
      hm.put("principalActorId", principalActorId);

      pm.getObject("ActorAclSummary_", hm);
    }
    catch (PersistentObjectNotFoundException pe)
    {
      return false;
    }
    return true;
  }

  /**
   * Fetches the ActorAclModel_ keyed only by the constructor token's actor as grantee and returns
   * its data; nothing is caught here, so lookup failures reach the caller as thrown.
   */
  public ActorAclModel getActorPermissionOnGroups() throws Exception
  {
    ActorId granteeActorId = ObjectIdMapper.getSDKActorId(token.getActorId());
    HashMap<String, Object> hm = new HashMap<String, Object>();
    hm.put("granteeActorId", granteeActorId);

    ActorAclModel_ model_ = (ActorAclModel_) pm.getObject("ActorAclModel_", hm);
    return model_.getData();
  }

  /**
   * Adds the target actor to the lookup key; unlike the grantee, actorId goes into the map as
   * given, without ObjectIdMapper conversion.
   */
  public ActorAclModel getActorPermissionOnActor(ActorId actorId) throws Exception
  {
    ActorId granteeActorId = ObjectIdMapper.getSDKActorId(token.getActorId());
    HashMap<String, Object> hm = new HashMap<String, Object>();
    hm.put("granteeActorId", granteeActorId);
    hm.put("actorId", actorId);

    ActorAclModel_ model_ = (ActorAclModel_) pm.getObject("ActorAclModel_", hm);
    return model_.getData();
  }

  /**
   * Stores a new ACL: every field of newActorAcl goes into the argument map under its ActorAcl_
   * column name, each access level boxed as an Integer, and an addActorAcl task carries the map.
   */
  public ActorAcl createActorAcl(AuroraAccessToken token, ActorAcl newActorAcl)
      throws Exception
  {
    ActorAcl_ actorAcl_ = null;
    ActorAcl actorAcl = null;
    try
    {
      // Create arguments HashMap
      HashMap hm = new HashMap();
      hm.put(ActorAcl_.SECURABLE_ACTOR_ID, newActorAcl.getSecurableActorId());
      hm.put(ActorAcl_.GRANTEE_ACTOR_ID, newActorAcl.getGranteeActorId());
      hm.put(ActorAcl_.ACTOR_ACL_ID, newActorAcl.getActorAclId());
      hm.put(ActorAcl_.MANAGE_ACCESS, new Integer(newActorAcl.getManageAccess()));
      hm.put(ActorAcl_.CREATE_ACTORS_ACCESS, new Integer(newActorAcl.getCreateActorsAccess()));
      hm.put(ActorAcl_.MODIFY_ACTORS_ACCESS, new Integer(newActorAcl
          .getModifyActorsAccess()));
      hm.put(ActorAcl_.REMOVE_ACTORS_ACCESS, new Integer(newActorAcl
          .getRemoveActorsAccess()));
      hm.put(ActorAcl_.ADD_MEMBERS_ACCESS, new Integer(newActorAcl.getAddMembersAccess()));
      hm.put(ActorAcl_.REMOVE_MEMBERS_ACCESS, new Integer(newActorAcl
          .getRemoveMembersAccess()));
      hm
          .put(ActorAcl_.ENABLE_ACTORS_ACCESS, new Integer(newActorAcl
              .getEnableActorsAccess()));
      hm.put(ActorAcl_.DISABLE_ACTORS_ACCESS, new Integer(newActorAcl
          .getDisableActorsAccess()));
      hm.put(ActorAcl_.REVOKE_ROLES_ACCESS, new Integer(newActorAcl.getRevokeRolesAccess()));
      hm.put(ActorAcl_.LOCK_ACTORS_ACCESS, new Integer(newActorAcl.getLockActorsAccess()));
      hm.put(ActorAcl_.UNLOCK_ACTORS_ACCESS, new Integer(newActorAcl.getUnLockActorsAccess()));
      hm.put(ActorAcl_.RESET_PASSWORD_ACCESS, new Integer(newActorAcl
          .getResetPasswordsAccess()));
      hm.put(ActorAcl_.ASSIGN_ROLES_ACCESS, new Integer(newActorAcl.getAssignRolesAccess()));
      hm.put(ActorAcl_.BROWSE_ACTORS_ACCESS, new Integer(newActorAcl.getBrowseActorsAccess()));

      // Create a task manager
      PersistentObjectTask createActorAclTask = new PersistentObjectTask("addActorAcl",
          this.token, "ActorAcl_", hm, token.getInVendorMode());
      // The returned ActorAcl is built from the object executeTask returns, not from newActorAcl.
      actorAcl_ = (ActorAcl_) pm.executeTask("ActorAcl_", createActorAclTask, true);
      actorAcl = constructActorAcl(actorAcl_);
    }
    catch (PersistenceException pe)
    {
      PersistenceExceptionHandler.throwAuroraException(token, pe);
    }
    catch (Exception e)
    {
      throw new SecurityServiceException("Failed to set Actor Acl .", e);
    }
    return actorAcl;
  }

  /**
   * Runs a modifyActorAcl task whose map carries only the ACL id and the access levels, with no
   * securable or grantee actor ids, then maps the returned ActorAcl_ back.
   */
  public ActorAcl updateActorAcl(AuroraAccessToken token, ActorAcl newActorAcl)
      throws Exception
  {
    try
    {
      // Create arguments HashMap
      HashMap hm = new HashMap();
      hm.put(ActorAcl_.ACTOR_ACL_ID, newActorAcl.getActorAclId());
      hm.put(ActorAcl_.MANAGE_ACCESS, new Integer(newActorAcl.getManageAccess()));
      hm.put(ActorAcl_.CREATE_ACTORS_ACCESS, new Integer(newActorAcl.getCreateActorsAccess()));
      hm.put(ActorAcl_.MODIFY_ACTORS_ACCESS, new Integer(newActorAcl
          .getModifyActorsAccess()));
      hm.put(ActorAcl_.REMOVE_ACTORS_ACCESS, new Integer(newActorAcl
          .getRemoveActorsAccess()));
      hm.put(ActorAcl_.ADD_MEMBERS_ACCESS, new Integer(newActorAcl.getAddMembersAccess()));
      hm.put(ActorAcl_.REMOVE_MEMBERS_ACCESS, new Integer(newActorAcl
          .getRemoveMembersAccess()));
      hm
          .put(ActorAcl_.ENABLE_ACTORS_ACCESS, new Integer(newActorAcl
              .getEnableActorsAccess()));
      hm.put(ActorAcl_.DISABLE_ACTORS_ACCESS, new Integer(newActorAcl
          .getDisableActorsAccess()));
      hm.put(ActorAcl_.REVOKE_ROLES_ACCESS, new Integer(newActorAcl.getRevokeRolesAccess()));
      hm.put(ActorAcl_.LOCK_ACTORS_ACCESS, new Integer(newActorAcl.getLockActorsAccess()));
      hm.put(ActorAcl_.UNLOCK_ACTORS_ACCESS, new Integer(newActorAcl.getUnLockActorsAccess()));
      hm.put(ActorAcl_.RESET_PASSWORD_ACCESS, new Integer(newActorAcl
          .getResetPasswordsAccess()));
      hm.put(ActorAcl_.ASSIGN_ROLES_ACCESS, new Integer(newActorAcl.getAssignRolesAccess()));
      hm.put(ActorAcl_.BROWSE_ACTORS_ACCESS, new Integer(newActorAcl.getBrowseActorsAccess()));

      // Create a task manager
      PersistentObjectTask updateActorAclTask = new PersistentObjectTask("modifyActorAcl",
          this.token, "ActorAcl_", hm, token.getInVendorMode());
      ActorAcl_ newActorAcl_ = (ActorAcl_) pm
          .executeTask("ActorAcl_", updateActorAclTask, true);
      ActorAcl updatedActorAcl = constructActorAcl(newActorAcl_);
      return (updatedActorAcl);
    }
    catch (PersistenceException pe)
    {
      PersistenceExceptionHandler.throwAuroraException(token, pe);
      // avoid compilation error
      return null;
    }
    catch (Exception e)
    {
      throw new SecurityServiceException("Failed to update Administration Acl .", e);
    }
  }

  /**
   * Drops each listed ACL in list order; each one is first loaded to read its grantee, and the
   * call stops with IllegalOperationException when the actor in the token argument is that
   * grantee.
   */
  public void revokeActorAcls(AuroraAccessToken token, List actorAclIdList)
      throws Exception
  {
    try
    {
      ActorId invokerId = new ActorId(token.getActorId().getId());

      // ACLs earlier in the list have already had their drop task run when a later entry throws;
      // an empty list does nothing.
      for (int i = 0; i < actorAclIdList.size(); i++)
      {
        // Elements must be ActorAclId; any other type fails the cast and is reported as
        // SecurityServiceException.
        ActorAclId actorAclId = (ActorAclId) actorAclIdList.get(i);
        // create arguments hashMap
        HashMap hm = new HashMap();
        hm.put(ActorAcl_.ACTOR_ACL_ID, actorAclId);
        ActorAcl_ actorAcl_ = (ActorAcl_) pm.getObject("ActorAcl_", hm);

        // construct actorAcl
        ActorAcl actorAcl = constructActorAcl(actorAcl_);

        // Users should not be able to revoke themselves
        if (invokerId.equals(actorAcl.getGranteeActorId()))
          throw new IllegalOperationException(-22020);

        // The same map that located the ACL, holding only its id, is the drop task's argument.
        PersistentObjectTask dropActorAclTask = new PersistentObjectTask("dropActorAcl",
            this.token, "ActorAcl_", hm, token.getInVendorMode());
        pm.executeTask("ActorAcl_", dropActorAclTask, true);
      }
    }
    catch (PersistenceException pe)
    {
      PersistenceExceptionHandler.throwAuroraException(token, pe);
    }
    catch (IllegalOperationException ie)
    {
      // Rethrown as is so the generic catch below does not wrap it in SecurityServiceException.
      throw ie;
    }
    catch (Exception e)
    {
      throw new SecurityServiceException("Failed to revoke Actor Acl .", e);
    }
  }

  /**
   * Maps a stored ACL to the SDK type, keeping each access level as stored; the mapper takes them
   * in the order lock, unlock, reset password, assign, revoke, browse, create, modify, remove,
   * enable, disable, add members, remove members, manage, which differs from the order
   * createActorAcl and updateActorAcl fill their maps.
   */
  private ActorAcl constructActorAcl(ActorAcl_ actorAcl_) throws Exception
  {
    if (actorAcl_ != null)
    {
      return ActorAclMapper
          .constructActorAcl(actorAcl_.getActorAclId(), actorAcl_.getSecurableActorId(),
              actorAcl_.getGranteeActorId(), new Integer(actorAcl_.getLockActorsAccess()),
              new Integer(actorAcl_.getUnLockActorsAccess()), new Integer(actorAcl_
                  .getResetPasswordsAccess()), new Integer(actorAcl_.getAssignRolesAccess()),
              new Integer(actorAcl_.getRevokeRolesAccess()), new Integer(actorAcl_
                  .getBrowseActorsAccess()), new Integer(actorAcl_.getCreateActorsAccess()),
              new Integer(actorAcl_.getModifyActorsAccess()), new Integer(actorAcl_
                  .getRemoveActorsAccess()), new Integer(actorAcl_.getEnableActorsAccess()),
              new Integer(actorAcl_.getDisableActorsAccess()), new Integer(actorAcl_
                  .getAddMembersAccess()), new Integer(actorAcl_.getRemoveMembersAccess()),
              new Integer(actorAcl_.getManageAccess()));
    }
    else
    {
      // A null input is reported as PersistentObjectNotFoundException rather than producing an
      // ActorAcl.
      throw new PersistentObjectNotFoundException();
    }
  }

  /**
   * Maps an effective summary: the mapper is called without an ACL id, the principal takes the
   * grantee position, and each can/canDelegate pair becomes one level, e.g. canLock true with
   * canDelegateLock false gives lock level 1.
   */
  private ActorAcl constructActorAcl(ActorAclSummary_ actorAclSummary_) throws Exception
  {
    if (actorAclSummary_ != null)
    {
      return ActorAclMapper.constructActorAcl(actorAclSummary_.getSecurableActorId(),
          actorAclSummary_.getPrincipalActorId(), _boolean2Integer(
              actorAclSummary_.canLock(), actorAclSummary_.canDelegateLock()),
          _boolean2Integer(actorAclSummary_.canUnLock(), actorAclSummary_
              .canDelegateUnLock()), _boolean2Integer(actorAclSummary_.canResetPassword(),
              actorAclSummary_.canDelegateResetPassword()), _boolean2Integer(
              actorAclSummary_.canAssignRole(), actorAclSummary_.canDelegateAssignRole()),
          _boolean2Integer(actorAclSummary_.canRevokeRole(), actorAclSummary_
              .canDelegateRevokeRole()), _boolean2Integer(actorAclSummary_.canBrowse(),
              actorAclSummary_.canDelegateBrowse()), _boolean2Integer(actorAclSummary_
              .canCreate(), actorAclSummary_.canDelegateCreate()), _boolean2Integer(
              actorAclSummary_.canModify(), actorAclSummary_.canDelegateModify()),
          _boolean2Integer(actorAclSummary_.canRemove(), actorAclSummary_
              .canDelegateRemove()), _boolean2Integer(actorAclSummary_.canEnable(),
              actorAclSummary_.canDelegateEnable()), _boolean2Integer(actorAclSummary_
              .canDisable(), actorAclSummary_.canDelegateDisable()), _boolean2Integer(
              actorAclSummary_.canAddMember(), actorAclSummary_.canDelegateAddMember()),
          _boolean2Integer(actorAclSummary_.canRemoveMember(), actorAclSummary_
              .canDelegateRemoveMember()), _boolean2Integer(actorAclSummary_.canManage(),
              actorAclSummary_.canDelegateManage()));
    }
    else
    {
      throw new PersistentObjectNotFoundException();
    }
  }

  // 0 = no access, 1 = access, 3 = access that can also be delegated
  private Integer _boolean2Integer(boolean access, boolean delegateAccess)
  {
    // Delegation counts only together with access: (true, true) gives 3, (true, false) gives 1,
    // and (false, true) gives 0 just like (false, false).
    if (access)
    {
      if (delegateAccess)
      {
        return new Integer(3);
      }
      else
      {
        return new Integer(1);
      }
    }
    else
    {
      return new Integer(0);
    }
  }
}

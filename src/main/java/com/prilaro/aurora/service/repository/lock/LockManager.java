package com.prilaro.aurora.service.repository.lock;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceLockId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.TaskFailedException;
import com.prilaro.aurora.service.persistence.filter.LockFilter;
import com.prilaro.aurora.service.persistence.filter.LockTreeTask;
import com.prilaro.aurora.service.persistence.filter.UnlockTreeTask;
import com.prilaro.aurora.service.persistence.store.ResourceLock_;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.SecurityUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The LockManager is the access point to the resource locking functions.
 * Developers can lock/unlock resources, get/update locks, etc.
 * <p>
 * LockManager also provides the facility to check/enumerate locks.
 * It helps developers not to use specific criteria to find locks.
 */
public class LockManager {
	protected AuroraAccessToken token;

	private PersistenceManager pm;

	/**
	 * Constructor: Create a new lock manager, binding to the passed access
	 * token. The access token should be validated before created. So all the
	 * functions within the lock manager do not need to validate against the
	 * access token passed in.
	 *
	 * @param inToken
	 *            The optimized Access Token that is already validated in the
	 *            session.
	 */
	public LockManager(AuroraAccessToken inToken) {
		RSEnv.setup(); 
		token = inToken;
		pm = new PersistenceManager(12);
	}

	/**
	 * Determines whether a file, folder, task, or set is locked for reading. A resource
	 * is considered locked for reading if a read lock is set. This methods only
	 * returns a true or false value. Use enumerateLocks to find out more
	 * information about a lock.
	 *
	 * @param resourceId
	 *            The file id, folder id, or set id to check against.
	 * @return True if a lock is set for the given Id; false if no lock.
	 * @throws RepositoryServiceException
	 *             If an internal error occurs.
	 */
	public boolean isReadLocked(ResourceId resourceId)
			throws RepositoryServiceException {
		return checkLock(resourceId, 1);
	}

	/**
	 * Determines whether a file, folder, task, or set is locked for writing. A resource
	 * is considered locked for writing if a write lock is set. This methods only
	 * returns a true or false value. Use enumerateLocks to find out more
	 * information about a lock.
	 *
	 * @param resourceId
	 *            The file id, folder id, or set id to check against.
	 * @return True if a lock exists for the given Id; false if no lock.
	 * @throws RepositoryServiceException
	 *             If an internal error occurs.
	 */
	public boolean isWriteLocked(ResourceId resourceId)
			throws RepositoryServiceException {
		return checkLock(resourceId, 2);
	}

	/**
	 * Determines whether a file, folder, task, or set is locked for a manage lock. A resource
	 * is considered locked if a manage lock is set. This methods only returns a
	 * true or false value. Use enumerateLocks to find out more information about
	 * a lock.
	 *
	 * @param resourceId
	 *            The file id, folder, task id, or set id to check against.
	 * @return True if a manage lock exists for the given Id; false if no lock.
	 * @throws RepositoryServiceException
	 *             If an internal error occurs.
	 */
	public boolean isManageLocked(ResourceId resourceId)
			throws RepositoryServiceException {
		return checkLock(resourceId, 3);
	}

	/**
	 * Determines whether a file, folder, task, or set is locked for any type of locks:
	 * reading, writing, or manage locks. This methods only returns a true or
	 * false value. Use enumerateLocks to find out more information about a lock.
	 *
	 * @param resourceId
	 *            A folder, file, task, or set Id.
	 * @return True if any type of locks exists for the given Id; false if not.
	 * @throws RepositoryServiceException
	 *             If an internal error occurs.
	 */
	public boolean isLocked(ResourceId resourceId)
			throws RepositoryServiceException {
		// read locks
		if (checkLock(resourceId, 1)) {
			return true;
		}

		// write locks
		if (checkLock(resourceId, 2)) {
			return true;
		}

		// manage lock
		if (checkLock(resourceId, 3)) {
			return true;
		}

		return false;
	}

	/*
	 * Goes through the unexpired locks of the given type on a resource id and
	 * checks whether any of them blocks the current actor.
	 */
	public boolean checkLock(ResourceId resourceId, int lockType)
			throws RepositoryServiceException {
		ResourceLock_ resourceLock = null;
		try {
			ActorId actorId = token.getActorId();

			LockFilter filter = new LockFilter();
			filter.setLockType(lockType);
			filter.setResourceId(resourceId);
			// lock set
			ArrayList al = pm.queryFiltered("ResourceLock_", filter);
			if (al.size() == 0) {
				return false;
			}

			long now = System.currentTimeMillis();
			for (int i = 0; i < al.size(); i++) {
				resourceLock = (ResourceLock_) al.get(i);
				if (resourceLock.getExpiresAt() == null
						|| resourceLock.getExpiresAt().getTime() >= now) {
					;
				} else {
					continue;
				}

				/*
				 * the lock is not set to exclusive
				 */
				if (!resourceLock.getIsExclusive()) {
					return true;
				}
				/*
				 * the lock is directly set to this resource AND the requestor
				 * is not the owner of the lock.
				 */
				if (resourceLock.getInheritedFrom() == null
						&& !actorId.equals(resourceLock.getActorId())) {
					return true;
				}
				/*
				 * the lock is inherited from the parent AND the requestor is
				 * not the owner of this lock AND the inherited lock is the
				 * current one.
				 */
				if (resourceLock.getInheritedFrom() != null
						&& !actorId.equals(resourceLock.getActorId())
						&& resourceLock.getIsCurrent() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to retrieve lock", e);
		}
		return false;
	}

	public ResourceLockVO getLock(ResourceId resourceId, int type)
			throws LockNotFoundException, RepositoryServiceException {
		try {
			HashMap hm = new HashMap();
			hm.put("resourceId", resourceId);
			hm.put("type", new Integer(type));
			ResourceLock_ lock = (ResourceLock_) pm.getObject("ResourceLock_",
					hm);

			long now = System.currentTimeMillis();

			/*
			 * Check if the lock has expired
			 */
			if (lock.getExpiresAt() != null
					&& lock.getExpiresAt().getTime() < now) {
				/* Delete the expired lock automatically */
				try {
					pm.deleteObject("ResourceLock_", lock.getResourceLockId());
				} catch (Exception e) {
				}
				; /* ignore if we failed to remove the lock */

				throw new LockNotFoundException("Lock has expired.");
			}

			ResourceLockVO lockVO = new ResourceLockVO(lock.getResourceLockId(),
					new Integer(lock.getType()), resourceId, lock.getActorId(),
					new Boolean(lock.getIsInheritable()),
					new Boolean(lock.getIsExclusive()), lock.getExpiresAt(),
					lock.getInheritedFrom(), lock.getCreatedOn());
			return lockVO;

		} catch (LockNotFoundException e) {
			throw e;
		} catch (PersistentObjectNotFoundException e) {
			throw new LockNotFoundException(e);
		} catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}

	/**
	 * List all active locks. Given a folder, file, task, or set Id, this
	 * function returns all the unexpired locks related to that resource,
	 * including inherited locks.
	 *
	 * @param resourceId
	 *            A folder, file, task, or set Id.
	 * @return An ArrayList of ResourceLockVO's.
	 * @throws RepositoryServiceException
	 *             If an internal error occurs.
	 */
	public ArrayList enumerateLocks(ResourceId resourceId)
			throws RepositoryServiceException {

		ArrayList locks = new ArrayList();

		Criteria c = new Criteria();
		ArrayList arrayList = null;
		ResourceLockVO lockVO = null;

		try {
			LockFilter filter = new LockFilter();
			filter.setResourceId(resourceId);
			// lock set
			arrayList = pm.queryFiltered("ResourceLock_", filter);

			for (int i = 0; i < arrayList.size(); i++) {
				// array list contains ResourceLock_
				ResourceLock_ lock = (ResourceLock_) arrayList.get(i);

				long now = System.currentTimeMillis();
				if (lock.getExpiresAt() == null
						|| lock.getExpiresAt().getTime() >= now) {
					;
				} else {
					continue;
				}

				lockVO = new ResourceLockVO(lock.getResourceLockId(),
						new Integer(lock.getType()), resourceId, lock
								.getActorId(), new Boolean(lock
								.getIsInheritable()), new Boolean(lock
								.getIsExclusive()), lock.getExpiresAt(), lock
								.getInheritedFrom(), lock.getCreatedOn());

				locks.add(lockVO);
			}
		} catch (Exception e) {
		}

		return locks;
	}

	/**
	 * Applies a lock to a resource.
	 *
	 * @param lockVO
	 *            The lock information to be applied.
	 * @return The lock that was set, including the lock's id.
	 * @throws ResourceLockedException
	 *             If the resource is already locked.
	 * @throws RepositoryServiceException
	 *             If an internal error occurs.
	 */
	public ResourceLockVO lock(ResourceLockVO lockVO)
			throws ResourceLockedException, RepositoryServiceException {

		ActorId actorId = token.getActorId();
		try {
			/*
			 * first check the existing locks of the same type on this
			 * resource. Expired locks, inherited locks of the current actor and
			 * inherited locks of other actors that are not current do not block
			 * the new lock; any other lock does.
			 */
			LockFilter filter = new LockFilter();
			filter.setLockType(lockVO.getType());
			filter.setResourceId(lockVO.getResourceId());
			ArrayList al = pm.queryFiltered("ResourceLock_", filter);

			ResourceLock_ lk = null;

			for (int i = 0; i < al.size(); i++) {
				lk = (ResourceLock_) al.get(i);

				/*
				 * an expired lock does not block the new lock
				 */
				if (lk.getExpiresAt() != null
						&& lk.getExpiresAt().getTime() < System.currentTimeMillis()) {
					try {
						pm.deleteObject("ResourceLock_", lk.getResourceLockId());
					} catch (Exception e) {
					}
					al.remove(i);
					i--;
					continue;
				}

				/*
				 * a shared lock blocks the new lock
				 */
				if (!lk.getIsExclusive()) {
					RSUtil.throwResourceLocked(token, lk.getResourceId(), lk
							.getType());
					return null;
				}

				/*
				 * the inherited lock is set by the current actor.
				 * This is OK, just drop the record from the list.
				 */
				if (lk.getInheritedFrom() != null
						&& actorId.equals(lk.getActorId())) {
					al.remove(i);
					i--;
				}
				/*
				 * the lock is owned by the current actor.
				 */
				else if (lk.getInheritedFrom() == null
						&& actorId.equals(lk.getActorId())) {
					try {
						RSUtil.throwResourceLocked(token, lk.getResourceId(),
								lk.getType());
					} catch (ResourceLockedException rle) {
						rle.setIsOwner(true);
						throw rle;
					}
				}
				/*
				 * the inherited lock is set by another actor, so it is pretty
				 * much like setting a single lock here.
				 */
				else if (lk.getInheritedFrom() != null
						&& !actorId.equals(lk.getActorId())
						&& lk.getIsCurrent() > 0) {
					RSUtil.throwResourceLocked(token, lk.getResourceId(), lk
							.getType());

					return null;
				}
				/*
				 * the inherited lock is set by another actor, but the lock is
				 * not current. Meaning, the lock is not holding down for its
				 * owner. Thus, we can proceed.
				 */
				else if (lk.getInheritedFrom() != null
						&& !actorId.equals(lk.getActorId())
						&& lk.getIsCurrent() <= 0) {
					al.remove(i);
					i--;
				}
				/*
				 * the lock is set by another actor, so it is a single lock
				 * here.
				 */
				else if (lk.getInheritedFrom() == null
						&& !actorId.equals(lk.getActorId())) {
					RSUtil.throwResourceLocked(token, lk.getResourceId(), lk
							.getType());
					return null;
				}
			}

			if (al.size() > 0) {
				RSUtil.throwResourceLocked(token, lockVO.getResourceId(),
						lockVO.getType());
				return null;
			}

			/*
			 * the locking operation looks good so far, go ahead and apply the
			 * locking
			 */
			HashMap hm = new HashMap();
			hm.put("actorId", actorId);
			hm.put("resourceId", lockVO.getResourceId());
			hm.put("type", lockVO.getType());
			hm.put("isExclusive", lockVO.getIsExclusive());
			hm.put("isInheritable", lockVO.getIsInheritable());
			hm.put("expiresAt", lockVO.getExpiresAt() == null ? null
					: new Timestamp(lockVO.getExpiresAt().getTime()));

			lk = (ResourceLock_) pm.createObject("ResourceLock_", hm);

			return new ResourceLockVO(lk.getResourceLockId(), new Integer(lk
					.getType()), lk.getResourceId(), lk.getActorId(),
					new Boolean(lk.getIsInheritable()), new Boolean(lk
							.getIsExclusive()), lk.getExpiresAt(), lk
							.getInheritedFrom(), lk.getCreatedOn());
		}

		catch (PersistenceException pe) {
			if (pe.getObjectName().equals("ResourceLock_")
					&& pe.getExceptionCodeNumber() == -701) {
				RSUtil.throwResourceLocked(token, lockVO.getResourceId(),
						lockVO.getType());
				return null;
			}
			throw new RepositoryServiceException("Failed to lock resource.", pe);
		} catch (ResourceLockedException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to lock resource.", e);
		}
	}

	/**
	 * Locks all files, folders, and sets within a folder. This function uses a
	 * background task to lock the resources recursively.
	 *
	 * @param setId
	 *            The set containing the folder.
	 * @param lockVO
	 *            The lock information to be applied.
	 * @param includeAssetTypes
	 *            An ArrayList of AssetTypeId's. If set (non-null), returned
	 *            files and folders are limited to those belonging to the
	 *            asset types specified in this array; otherwise all file and
	 *            folders are considered.
	 * @return The lock that was set, including the lock id.
	 * @throws ResourceLockedException
	 *             If the folder is already locked.
	 * @throws AccessDeniedException
	 *             If access is denied.
	 * @throws IllegalOperationException
	 *             If the operation is not allowed.
	 * @throws RepositoryServiceException
	 *             If an internal error occurs.
	 */
	public ResourceLockVO lockTree(SetId setId, ResourceLockVO lockVO,
			ArrayList includeAssetTypes) throws ResourceLockedException,
			AccessDeniedException, IllegalOperationException,
			RepositoryServiceException {
		ActorId actorId = token.getActorId();

		/*
		 * Check if there is a lock in the same lock type on the parent resource
		 */
		try {
			HashMap hm = new HashMap();
			hm.put("resourceId", lockVO.getResourceId());
			hm.put("type", lockVO.getType());

			ResourceLock_ lk = (ResourceLock_) pm.getObject("ResourceLock_", hm);
			RSUtil.throwResourceLocked(token, lk.getResourceId(), lk.getType());

			return null;
		} catch (PersistentObjectNotFoundException pe) {
			/* Good. Continue ... */
		} catch (ResourceLockedException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to lock resource.", e);
		}
		/* Any rows returned will be locks locked the same resource. */
		try {

			/*
			 * Check for current inherited locks of the same type on the
			 * resource.
			 */
			Criteria c = new Criteria();
			c.addCondition("inheritedFrom", "is not", null);
			c.addCondition("resourceId", "=", String.valueOf(lockVO
					.getResourceId().getId()));
			c.addCondition("type", "=", String.valueOf(lockVO.getType()
					.intValue()));
			c.addCondition("isCurrent", ">", "0");
			ArrayList al = pm.query("ResourceLock_", c);

			if (al.size() > 0) {
				RSUtil.throwResourceLocked(token, lockVO.getResourceId(),
						lockVO.getType());
			}
		} catch (ResourceLockedException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to check lock.", e);
		}

		/*
		 * now the locking operation looks good so far, go ahead and apply the
		 * task to lock the resources
		 */
		try {
			String cts = null;
			boolean cascadeLocks = false;

			/* Tests whether include asset types were specified */
			if (includeAssetTypes != null && includeAssetTypes.size() > 0) {
				cts = "";

				for (int i = 0; i < includeAssetTypes.size(); i++) {
					if (i > 0) {
						cts += ",";
					}

					cts += ((AssetTypeId) includeAssetTypes.get(i)).getId();
				}

				cascadeLocks = true;
			}

			LockTreeTask task = new LockTreeTask(setId, lockVO.getResourceId(),
					actorId, lockVO.getType(), lockVO.getIsExclusive(), lockVO
							.getIsInheritable(), lockVO.getExpiresAt(), cts);
			task.setCascadeLock(cascadeLocks);

			ResourceLock_ lk = (ResourceLock_) pm.executeTask("ResourceLock_",
					task, true);

			return new ResourceLockVO(lk.getResourceLockId(), new Integer(lk
					.getType()), lk.getResourceId(), lk.getActorId(),
					new Boolean(lk.getIsInheritable()), new Boolean(lk
							.getIsExclusive()), lk.getExpiresAt(), lk
							.getInheritedFrom(), lk.getCreatedOn());
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to lock resource.", e);
		}
	}

	/**
	 * Unlocks all locks on a folder, its files, its folders, and sets beneath.
	 * Only the owner of the specific lock and users with the permission 'All/
	 * Files/Unlock' can unlock all locks beneath a folder.
	 *
	 * @param setId
	 *            The set Id containing the folder.
	 * @param lockId
	 *            The lock id returned from the lockTree function.
	 * @return A list of ResourceId's, representing the resource ids on which
	 *         the locks have been removed.
	 * @throws AccessDeniedException
	 *             If the actor does not have permission to unlock all locks
	 *             beneath this folder.
	 * @throws IllegalOperationException
	 *             If the lock has been inherited from above the current level.
	 * @throws RepositoryServiceException
	 *             If an internal error occurs.
	 */
	public ArrayList unlockTree(SetId setId, ResourceLockId lockId)
			throws AccessDeniedException, IllegalOperationException,
			RepositoryServiceException {
		try {
			/* find the lock by id */
			ResourceLock_ lk = (ResourceLock_) pm.getObject("ResourceLock_",
					lockId);

			/* check for read permission */
			boolean checkForRead = new Boolean((RSEnv.getProperty(
					"allow.locking.read.access", "false").toLowerCase()))
					.booleanValue();
			if (checkForRead) {
				/* check for read permission */
				RSUtil.hasAccess(token, lk.getResourceId(),
						1, false);
			} else {
				/* check for lock permission */
				RSUtil.hasAccess(token, lk.getResourceId(), lk.getType(),
						false);
			}

			/*
			 * Make sure the lock is owned by myself. This is to enforce the
			 * rule that only the owner of the lock (or ones with the Unlock
			 * permision) can unlock the full tree.
			 */
			if (lk.getInheritedFrom() != null
					&& !lk.getResourceLockId().equals(lk.getInheritedFrom())) {
				throw new IllegalOperationException(
						"Not allowed to unlock an inherited lock.");
			}

			if (!lk.getActorId().equals(token.getActorId())
					&& !SecurityUtil.hasPermission(token.getActorId(),
							"All/Files/Unlock")) {
				throw new AccessDeniedException(token, -3014);
			}

			/* go ahead and unlock the tree by a background task */
			Criteria dc = new Criteria();
			dc.addCondition("resourceLockId", "=", String.valueOf(lockId
					.getId()));
			dc.addCondition("or", "inheritedFrom", "=", String.valueOf(lockId
					.getId()));
			ArrayList locks = pm.query("ResourceLock_", dc);

			ArrayList resourceIds = new ArrayList();

			for (int i = 0; i < locks.size(); i++) {
				lk = (ResourceLock_) locks.get(i);
				resourceIds.add(lk.getResourceId());
			}

			UnlockTreeTask task = new UnlockTreeTask(setId, lockId, token
					.getActorId());
			pm.executeTask("ResourceLock_", task, false);

			return resourceIds;
		} catch (AccessDeniedException e) {
			throw e;
		} catch (PersistentObjectNotFoundException e) {
			/*
			 * This is already not locked, simply return an empty list.
			 */
			return new ArrayList();
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to unlock resource.",
					e);
		}
	}

	/**
	 * Removes all locks from a tree. Note that this function should only be
	 * used to remove orphaned locks or with security defined to limit this
	 * operation. This function checks for the permission 'All/Files/Remove All
	 * Tree Locks' to see if the actor has permission to perform this operation.
	 *
	 * @param setId
	 *            The SetId.
	 * @param resourceId
	 *            The ResourceId of the folder.
	 * @param removeAllLocks
	 *            If true, removes all file and folder locks in the tree; if
	 *            false, only folder locks are removed from the tree.
	 * @throws AccessDeniedException
	 *             If the actor does not have permission to remove ALL locks
	 *             beneath this folder.
	 * @throws RepositoryServiceException
	 *             If an internal error occurs.
	 */
	public void removeAllTreeLocks(SetId setId, ResourceId resourceId,
			boolean removeAllLocks) throws AccessDeniedException,
			RepositoryServiceException {
		try {
			/* check for All/Files/Remove All Tree Locks permission */
			if (!SecurityUtil.hasPermission(token.getActorId(),
					"All/Files/Remove All Tree Locks")) {
				throw new AccessDeniedException(token, -3014);
			}

			UnlockTreeTask task = new UnlockTreeTask(setId, resourceId, token
					.getActorId(), removeAllLocks);
			pm.executeTask("ResourceLock_", task, false);
		} catch (TaskFailedException e) {
			if (e.getExceptionCode() == 20040) {
				/*
				 * A remote failure of the task is reported as denied access.
				 */
				throw new AccessDeniedException(token, -3013);
			}
			throw new RepositoryServiceException("Failed to unlock resource.",
					e);
		} catch (AccessDeniedException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to unlock resource.",
					e);
		}
	}

	/**
	 * Unlocks a file by deleting its direct lock of the given type.
	 *
	 * @param resourceId
	 *            The file id to be unlocked.
	 * @param type
	 *            The type lock, read, write, or manage, to be unlocked.
	 * @return Always 1.
	 * @throws AccessDeniedException
	 *             If the actor does not have permission to unlock the file.
	 * @throws IllegalOperationException
	 *             If the operation is not allowed.
	 * @throws RepositoryServiceException
	 *             If an internal error occurs.
	 */
	public int unlock(ResourceId resourceId, int type)
			throws AccessDeniedException, IllegalOperationException,
			RepositoryServiceException {
		try {
			/*
			 * find the direct lock of the given type on the resource
			 */
			Criteria c = new Criteria();
			c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
			c.addCondition("type", "=", String.valueOf(type));
			c.addCondition("inheritedFrom", "is", null);
			ArrayList al = pm.query("ResourceLock_", c);

			if (al.size() == 0) {
				return 1;
			}

			ResourceLock_ lk = (ResourceLock_) al.get(0);

			/*
			 * Make sure the lock is owned by myself or by someone with the
			 * Unlock permision
			 */
			if (!lk.getActorId().equals(token.getActorId())
					&& !SecurityUtil.hasPermission(token.getActorId(),
							"All/Files/Unlock")) {
				throw new AccessDeniedException(token, -3014);
			}

			pm.deleteObject("ResourceLock_", lk.getResourceLockId());
			return 1;
		} catch (AccessDeniedException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed ot unlock.", e);
		}
	}

	/**
	 * Updates a lock; the id field inside is the LockID. Currently, it only
	 * supports setting is_exclusive, is_inheritable and expiration dates for a
	 * lock. Its usage is very restrictive.
	 *
	 * @param lockVO
	 *            The ResourceLockVO object.
	 * @return The lock that was updated.
	 * @throws LockNotFoundException
	 *             If the lock could not be found.
	 * @throws IllegalOperationException
	 *             If the lock is inherited from another resource.
	 * @throws RepositoryServiceException
	 *             If an internal error occurs.
	 */
	public ResourceLockVO updateLock(ResourceLockVO lockVO)
			throws LockNotFoundException, IllegalOperationException,
			RepositoryServiceException {
		/* Not to have the caller touch a entity object */
		try {
			ResourceLock_ lk = (ResourceLock_) pm.getObject("ResourceLock_",
					lockVO.getLockId());

			if (!lk.getActorId().equals(token.getActorId())
					&& !SecurityUtil.hasPermission(token.getActorId(),
							"All/Files/Unlock")) {
				throw new AccessDeniedException(token, -3014);
			}

			if (lk.getInheritedFrom() != null
					&& !lk.getResourceLockId().equals(lk.getInheritedFrom())) {
				throw new IllegalOperationException(
						"Not allowed to update an inherited lock.");
			}

			lk.setIsExclusive(lockVO.getIsExclusive());
			lk.setIsInheritable(lockVO.getIsInheritable());
			lk.setExpiresAt(lockVO.getExpiresAt() == null ? null
					: new Timestamp(lockVO.getExpiresAt().getTime()));

			lk = (ResourceLock_) pm.updateObject(lk);

			return new ResourceLockVO(lk.getResourceLockId(), new Integer(lk
					.getType()), lk.getResourceId(), lk.getActorId(),
					new Boolean(lk.getIsInheritable()), new Boolean(lk
							.getIsExclusive()), lk.getExpiresAt(), lk
							.getInheritedFrom(), lk.getCreatedOn());
		} catch (PersistentObjectNotFoundException e) {
			throw new LockNotFoundException();
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to update lock", e);
		}
	}
}

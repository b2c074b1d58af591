package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.cache.SetCache;
import com.prilaro.aurora.common.objectid.HierarchyTypeId;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.objectid.VisibilityTypeId;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.ResourceSummaryHelper;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.TaskFailedException;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.filter.ResourceNodeCRUDTask;
import com.prilaro.aurora.service.persistence.store.AggVerAssociation_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.persistence.store.Set_;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.ResourceSet;
import com.prilaro.sdk.repository.SetNode;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Persistence operations for resources, aggregated version associations and resource sets, all run
 * through pm and on behalf of token.
 */
public class ResourceManager
{
	protected AuroraAccessToken token;
	private PersistenceManager pm;
	private static ResourceSummaryHelper resourceHelper = new ResourceSummaryHelper();

	/**
	 * Maps a hierarchy type name to its HierarchyTypeId; it is static, so every instance shares
	 * one map.
	 */
	private static HashMap hierarchyTypeNames;

	/**
	 * adds aggregated master information to a resource version and removes the given master associations.
	 */
	public void setAggVerAssociations(InternalJobId jobId, ResourceId resourceId, VersionId versionId, ArrayList masterIds, ArrayList removedMasterIds)
		throws CheckOutException, ResourceVersionNotFoundException, RepositoryServiceException
	{
		try
		{
			if(!hasCheckedOut(resourceId))
				RSUtil.throwCheckOut(token, resourceId, -3534);

			if(masterIds != null && masterIds.size() > 0)
			{
				// The version is loaded before any row is written, so a missing version ends the
				// call with nothing changed.
				ResourceVersion_ version = getVersion_(versionId);

				Criteria c = new Criteria();
				c.addCondition("versionId", "=", String.valueOf(versionId.getId()));

				ArrayList list = pm.query("AggVerAssociation_", c);
				// Keyed by master version id, so a master already linked to this version before
				// the call is not inserted again.
				HashMap existingMasters = new HashMap();

				for(int i = 0; i < list.size(); i++)
				{
					AggVerAssociation_ mver = (AggVerAssociation_)list.get(i);
					existingMasters.put(mver.getMasterVersionId(), mver);
				}

				for(int i = 0; i < masterIds.size(); i++)
				{
					VersionId masterVersionId =(VersionId) masterIds.get(i);

					if(existingMasters.get(masterVersionId) == null)
					{
						// Each new master must exist; the stored ids come from the loaded rows,
						// not from the arguments.
						ResourceVersion_ master = getVersion_(masterVersionId);

						HashMap hm = new HashMap();
						hm.put("jobid", jobId);
						hm.put("resourceId", version.getResourceId());
						hm.put("versionId", version.getVersionId());
						hm.put("masterResourceId", master.getResourceId());
						hm.put("masterVersionId", master.getVersionId());

						pm.createObject("AggVerAssociation_", hm);
					}
				}
			}

			// Removal runs after the additions, so a master id given in both lists ends up
			// unlinked.
			if(removedMasterIds != null && removedMasterIds.size() > 0)
			{
				Criteria c = new Criteria();
				c.addCondition("versionId", "=", String.valueOf(versionId.getId()));
				// The block groups the masterVersionId alternatives, so the delete touches only
				// rows of this version that point at one of the removed masters.
				c.openBlock();

				for(int i = 0; i < removedMasterIds.size(); i++)
				{
					VersionId masterVersionId =(VersionId) removedMasterIds.get(i);
					c.addCondition("or", "masterVersionId", "=", String.valueOf(masterVersionId.getId()));
				}

				c.closeBlock();

				pm.deleteObjects("AggVerAssociation_", c);
			}
		}
		catch(ResourceVersionNotFoundException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to save aggregated version master info.", e);
		}
	}

	/**
	 * Returns one ResourceDetailVO per master linked to the given version, or an empty list when
	 * none are linked; a missing master resource or version fails the whole call.
	 */
	public ArrayList getAggVerAssociations(VersionId versionId) throws RepositoryServiceException
	{
		try
		{
			Criteria c = new Criteria();
			c.addCondition("versionId", "=", String.valueOf(versionId.getId()));

			ArrayList masters = pm.query("AggVerAssociation_", c);
			ArrayList list = new ArrayList();

			for(int i = 0; i < masters.size(); i++)
			{
				AggVerAssociation_ master = (AggVerAssociation_)masters.get(i);

				Resource_ resource = getResource_(master.getMasterResourceId());
				ResourceVersion_ version = getVersion_(master.getMasterVersionId());

				ResourceSummaryVO rvo = getValueObject(resource, version, true);
				ResourceVersionVO vvo = getValueObject(version);

				// The detail carries the master's ids and the master version's modified date, with
				// an empty list as its last argument.
				list.add(new ResourceDetailVO(master.getMasterVersionId(), master.getMasterResourceId(), vvo.getModifiedDate(), rvo, vvo, new ArrayList()));
			}

			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve aggregated version info.", e);
		}
	}

	/**
	 * With no hierarchy type the default id is stored; otherwise the name is looked up in
	 * hierarchyTypeNames. A Set_ error with code -701 becomes SetAlreadyExistsException, and other
	 * persistence errors propagate unchanged.
	 */
	public ResourceSet createSet(ResourceSet set) throws SetAlreadyExistsException, InvalidRelationshipException, AccessDeniedException, ResourceLockedException, Exception
	{
		try
		{
			HashMap shm = new HashMap();
			shm.put(Set_.NAME, set.getName());
			shm.put(Set_.DESCRIPTION, set.getDescription());

			if(set.getHierarchyType() == null)
				shm.put(Set_.HIERARCHY_TYPE_ID, getDefaultHierarchyTypeId());
			else
				shm.put(Set_.HIERARCHY_TYPE_ID, hierarchyTypeNames.get(set.getHierarchyType()));

			if(set.getRoot() != null)
				shm.put(Set_.ROOT_ID, ObjectIdMapper.getVOResourceId(set.getRoot().getResourceId()));
			PersistentObjectTask createTask = new PersistentObjectTask("addSet", token, "Set_", shm, token.getInVendorMode());
			Set_ s =(Set_) pm.executeTask("Set_", createTask);
			// The node tree needs the generated set id, so it can only be written after the Set_
			// row exists.
			_createSetNode(s.getSetId(), set.getRoot());
			String hierType = mapHierarchyTypeIdToName_(s.getHierarchyTypeId());

			// Both dates are the current time, not values read back from the row.
			return RepositoryVOMapper.getSet(ObjectIdMapper.getSDKSetId(s.getSetId()), new java.util.Date(), new java.util.Date(), s.getName(), s.getDescription(), hierType, set.getRoot());
		}
		catch(PersistenceException pe)
		{
			if(pe.getObjectName() != null && pe.getObjectName().equals("Set_") && pe.getExceptionCode() == -701)
				throw new SetAlreadyExistsException();
			else
				throw pe;
		}
	}

	/**
	 * Only a name or description change rewrites the Set_ row, which is then re-read so the result
	 * shows stored values. Association changes on the root are applied in either case.
	 */
	public ResourceSet updateSet(ResourceSet set) throws SetNotFoundException, InvalidRelationshipException, AccessDeniedException, ResourceLockedException, Exception
	{
		try
		{
			ResourceSet updSet = null;
			HashMap changes = set.getChangedProperties();

			if(changes.containsKey("name") || changes.containsKey("description"))
			{
				Set_ s =(Set_) pm.getObject("Set_", ObjectIdMapper.getVOSetId(set.getSetId()));
				s.setName(set.getName());
				s.setDescription(set.getDescription());

				s.setHierarchyTypeId((HierarchyTypeId)hierarchyTypeNames.get(set.getHierarchyType()));
				s.setHierarchyTypeId((HierarchyTypeId) hierarchyTypeNames.get(set.getHierarchyType()));
				s.setRootId(ObjectIdMapper.getVOResourceId(set.getRoot().getResourceId()));
				PersistentObjectTask updTask = new PersistentObjectTask("modifySet", token, s, token.getInVendorMode());
				pm.executeTask("Set_", updTask, false);
				s =(Set_) pm.getObject("Set_", ObjectIdMapper.getVOSetId(set.getSetId()));

				String hierType = mapHierarchyTypeIdToName_(s.getHierarchyTypeId());

				updSet = RepositoryVOMapper.getSet(ObjectIdMapper.getSDKSetId(s.getSetId()), new java.util.Date(), new java.util.Date(), s.getName(), s.getDescription(), hierType, set.getRoot());
			}
			else
				updSet = set;

			SetNode root = updSet.getRoot();

			_createSetNode(ObjectIdMapper.getVOSetId(updSet.getSetId()), root);
			// New associations are written before deletions, so a pair listed in both ends up
			// removed.
			_deleteSetNode(ObjectIdMapper.getVOSetId(updSet.getSetId()), root);
			// The delta is cleared only after both passes succeed; if either throws, the pending
			// changes stay on the node.
			root.clearDelta();

			return updSet;
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new SetNotFoundException();
		}
	}

	public ArrayList getSetsOfResource(ResourceId resourceId) throws RepositoryServiceException
	{
		try
		{
			ArrayList al = new ArrayList();
			al.add(new SetId(1L));

			return al;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException(e);
		}
	}

	public void deleteSet(com.prilaro.sdk.repository.SetId sdkSetId) throws Exception
	{
		pm.deleteObject("Set_", ObjectIdMapper.getVOSetId(sdkSetId));
	}

	public ArrayList getAllSets() throws RepositoryServiceException
	{
		try
		{
			Criteria c = new Criteria();
			ArrayList al = pm.query("Set_", c);
			ArrayList list = new ArrayList();

			for(int i = 0; i < al.size(); i++)
			{
				Set_ s =(Set_) al.get(i);

				String hierType = mapHierarchyTypeIdToName_(s.getHierarchyTypeId());

				list.add(RepositoryVOMapper.getSet(ObjectIdMapper.getSDKSetId(s.getSetId()), new java.util.Date(), new java.util.Date(), s.getName(), s.getDescription(), hierType, new SetNode(ObjectIdMapper.getSDKResourceId(s.getRootId()))));
			}

			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of sets.", e);
		}
	}

	/**
	 * Served from SetCache by name when present; on a miss the row is loaded and cached under the
	 * same name. The root is built from its id alone, without its associations.
	 */
	public ResourceSet getSet(String name) throws SetNotFoundException, RepositoryServiceException
	{
		try
		{
			ResourceSet set = SetCache.getSet(name);
			if(set != null)
				return set;

			HashMap hm = new HashMap();
			hm.put(Set_.NAME, name);

			Set_ s =(Set_) pm.getObject("Set_", hm);
			String hierType = mapHierarchyTypeIdToName_(s.getHierarchyTypeId());
			set = RepositoryVOMapper.getSet(ObjectIdMapper.getSDKSetId(s.getSetId()), new java.util.Date(), new java.util.Date(), s.getName(), s.getDescription(), hierType, new SetNode(ObjectIdMapper.getSDKResourceId(s.getRootId())));
			SetCache.putSet(name, set);
			return set;
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new SetNotFoundException();
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve set.", e);
		}
	}

	/**
	 * isRootParent decides whether the root is the parent or the child of each association.
	 * Duplicates do not stop the loop; they are collected and reported together after every id has
	 * been tried.
	 */
	public void addBulkAssociations(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkRootId, ArrayList associationIds, boolean isRootParent)
		throws RelationshipExistsException, InvalidRelationshipException, AccessDeniedException, ResourceLockedException, Exception
	{
		try
		{
			RelationshipExistsException rex = new RelationshipExistsException();
			SetId sId = ObjectIdMapper.getVOSetId(sdkSetId);
			ResourceId pId = ObjectIdMapper.getVOResourceId(sdkRootId);

			for(int i = 0; i < associationIds.size(); i++)
			{
				ResourceId cId = ObjectIdMapper.getVOResourceId((com.prilaro.sdk.repository.ResourceId)associationIds.get(i));

				try
				{
					if(isRootParent)
						_createAssociation(sId, pId, cId);
					else
						_createAssociation(sId, cId, pId);
				}
				catch(RelationshipExistsException e)
				{
					rex.addDuplicateChild(pId, cId);
				}
			}

			// Associations created earlier in the loop remain in place when this is thrown.
			if(rex.getDuplicateChildren().size() > 0)
				throw rex;
		}
		catch(TaskFailedException tfe)
		{
			throw tfe;
		}
	}

	/**
	 * Unlike the bulk add, the first failure stops the loop, and removals already done remain.
	 */
	public void removeBulkAssociations(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkRootId, ArrayList associationIds, boolean isRootParent)
		throws AccessDeniedException, ResourceLockedException, Exception
	{
		SetId sId = ObjectIdMapper.getVOSetId(sdkSetId);
		ResourceId rId = ObjectIdMapper.getVOResourceId(sdkRootId);

		for(int i = 0; i < associationIds.size(); i++)
		{
			ResourceId aId = ObjectIdMapper.getVOResourceId((com.prilaro.sdk.repository.ResourceId)associationIds.get(i));

			if(isRootParent)
				_deleteAssociation(sId, rId, aId);
			else
				_deleteAssociation(sId, aId, rId);
		}
	}

	public void reassignPrimaryAssociation(com.prilaro.sdk.repository.SetId setId, com.prilaro.sdk.repository.ResourceId parentId, com.prilaro.sdk.repository.ResourceId childId) throws Exception
	{
		try
		{
			ResourceNodeCRUDTask task = new ResourceNodeCRUDTask("changePrimaryNode", ObjectIdMapper.getVOSetId(setId), ObjectIdMapper.getVOResourceId(parentId), ObjectIdMapper.getVOResourceId(childId), token.getActorId());
			pm.executeTask("ResourceNode_", task, false);
		}
		catch(PersistenceException pe)
		{
			handleException(pe);
		}
	}

	/**
	 * Persistence errors are passed to handleException.
	 */
	private void _createAssociation(SetId setId, ResourceId parentId, ResourceId childId) throws Exception
	{
		ResourceNodeCRUDTask task =  new ResourceNodeCRUDTask("createNode", setId, parentId, childId, token.getActorId());

		try
		{
			pm.executeTask("ResourceNode_", task, false);
		}
		catch(PersistenceException pe)
		{
			handleException(pe);
		}
	}

	/*
	 * Recursively create the SetNode structure in the repository:
	 *
	 * walk through the structure of SetNodes (node); create for each of its newly added association a relationship (also in the database);
	 * deleted associations are ignored here; call this method for each of its existing
	 * associations.
	 */
	private void _createSetNode(SetId setId, SetNode node) throws InvalidRelationshipException, AccessDeniedException, ResourceLockedException, Exception
	{
		// Depth-first: this node's new associations are written before any child is visited, so
		// recursion depth equals the tree depth.
		ResourceId pId = ObjectIdMapper.getVOResourceId(node.getResourceId());

		ArrayList newList = node.getNewAssociations();

		for(int i = 0; i < newList.size(); i++)
		{
			ResourceId cId = ObjectIdMapper.getVOResourceId((com.prilaro.sdk.repository.ResourceId)newList.get(i));

			try
			{
				_createAssociation(setId, pId, cId);
			}
			catch(RelationshipExistsException e)
			{
				// Since we are creating the full relationship structure for one set here, will ignore any duplicates.
			}
		}

		ArrayList children = node.getAssociations();

		for(int i = 0; i < children.size(); i++)
		{
			SetNode n =(SetNode)children.get(i);
			_createSetNode(setId, n);
		}
	}

	private void _deleteAssociation(SetId setId, ResourceId parentId, ResourceId childId) throws AccessDeniedException, ResourceLockedException, Exception
	{
		ResourceNodeCRUDTask task =  new ResourceNodeCRUDTask("removeNode", setId, parentId, childId, token.getActorId());
		try
		{
			pm.executeTask("ResourceNode_", task, false);
		}
		catch(PersistenceException pe)
		{
			handleException(pe);
		}
	}

	/**
	 * Mirrors _createSetNode for deleted associations; here a failed removal is not suppressed and
	 * stops the walk.
	 */
	private void _deleteSetNode(SetId setId, SetNode rel) throws AccessDeniedException, ResourceLockedException, Exception
	{
		ArrayList delList = rel.getDelAssociations();
		ResourceId pId = ObjectIdMapper.getVOResourceId(rel.getResourceId());

		for(int i = 0; i < delList.size(); i++)
		{
			ResourceId cId = ObjectIdMapper.getVOResourceId((com.prilaro.sdk.repository.ResourceId)delList.get(i));

			_deleteAssociation(setId, pId, cId);
		}

		ArrayList children = rel.getAssociations();

		for(int i = 0; i < children.size(); i++)
		{
			SetNode n =(SetNode)children.get(i);
			_deleteSetNode(setId, n);
		}
	}


	/**
	 * The folder is checked first so a missing folder raises FOLDER_NOT_FOUND instead of yielding
	 * an empty result. Returns the raw Resource_ rows.
	 */
	public ArrayList listInternal(ResourceId folderId) throws ResourceNotFoundException, RepositoryServiceException
	{
		try
		{
			if(!exists(folderId))
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, null, folderId);

			Criteria criteria = new Criteria();

			criteria.addCondition(Resource_.PARENT_FOLDER_ID, "=", String.valueOf(folderId.getId()));

			ArrayList al = pm.query("Resource_", criteria);

			return al;
		}
		catch(ResourceNotFoundException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}

	private void translateListOptions(Criteria criteria, ListOptions options)
	{
		if(options != null)
		{
			// A type filter other than 1 to 6 adds no type condition.
			switch(options.getTypeFilter())
			{
				case 1:
					criteria.addCondition(Resource_.MASTER_RESOURCE_ID, "is", null);
					break;
				case 2:
					criteria.openBlock();
					criteria.addCondition(Resource_.RESOURCE_TYPE, "=", String.valueOf(2));
					criteria.addCondition("or", Resource_.SUB_RESOURCE_TYPE, "=", String.valueOf(2));
					criteria.closeBlock();
					break;
				case 3:
					criteria.addCondition(Resource_.RESOURCE_TYPE, "=", String.valueOf(1));
					break;
				case 4:
					criteria.addCondition(Resource_.RESOURCE_TYPE, "=", String.valueOf(2));
					break;
				case 5:
					criteria.addCondition(Resource_.RESOURCE_TYPE, "=", String.valueOf(1));
					criteria.addCondition(Resource_.MASTER_RESOURCE_ID, "is", null);
					break;
				case 6:
					criteria.addCondition("or", Resource_.SUB_RESOURCE_TYPE, "=", String.valueOf(2));
					break;
			}

			ArrayList visTypes = options.getVisibilityTypes();
			// The visibility block is joined to the type conditions with and; when no visibility
			// types are given, only visibility 1 is matched.
			criteria.setAndOrFlag("and");
			criteria.openBlock();

			if(visTypes.size() > 0)
			{
				for(int j = 0; j < visTypes.size(); j++)
				{
					VisibilityTypeId vstid =(VisibilityTypeId) visTypes.get(j);

					criteria.addCondition("or", Resource_.VISIBILITY_TYPE, "=", String.valueOf(vstid.getId()));
				}
			}
			else
				criteria.addCondition(Resource_.VISIBILITY_TYPE, "=", String.valueOf(1));

			criteria.closeBlock();

			ArrayList orderBy = options.getOrderBy();

			if(orderBy.size() > 0)
			{
				for(int j = 0; j < orderBy.size(); j++)
				{
					// Each requested key is mapped to its persistent attribute name, and the
					// columns are ordered as listed.
					String colName = resourceHelper.getPOAttrName((String)orderBy.get(j));
					criteria.setOrderBy(colName);
				}
			}
			else
				criteria.setOrderBy(Resource_.NAME);
		}
		else
		{
			criteria.setAndOrFlag("and");
			criteria.addCondition(Resource_.VISIBILITY_TYPE, "=", "1");
			criteria.setOrderBy(Resource_.NAME);
		}

		// Resource id is always appended last as a tie-breaker after any other order column.
		criteria.setOrderBy(Resource_.RESOURCE_ID);
	}

	/**
	 * A null result and PersistentObjectNotFoundException both become ResourceNotFoundException
	 * with DEFAULT; any other failure is wrapped.
	 */
	private Resource_ getResource_(ResourceId resourceId) throws ResourceNotFoundException, RepositoryServiceException
	{
		try
		{
			Resource_ resource =(Resource_) pm.getObject("Resource_", resourceId);

			if(resource == null)
				throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, resourceId);

			return resource;
		}
		catch(ResourceNotFoundException e)
		{
			throw e;
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, resourceId);
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve resource.", e);
		}
	}

	/**
	 * Same rules as getResource_, but a missing version becomes ResourceVersionNotFoundException.
	 */
	ResourceVersion_ getVersion_(VersionId versionId) throws ResourceVersionNotFoundException, RepositoryServiceException
	{
		try
		{
			ResourceVersion_ version =(ResourceVersion_) pm.getObject("ResourceVersion_", versionId);

			if(version == null)
				throw new ResourceVersionNotFoundException();

			return version;
		}
		catch(ResourceVersionNotFoundException e)
		{
			throw e;
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new ResourceVersionNotFoundException();
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve version.", e);
		}
	}

	/**
	 * For a root parent the name is appended directly so no double slash appears; otherwise one
	 * slash is inserted. For example, a normalized parent path /docs and name x give /docs/x.
	 */
	private String getFullPath(Resource_ parent, String name)
	{
		String fullPath = null;
		String parentPath = normalizeFullPath(parent.getFullPath());

		// root
		if(parentPath.equals("/"))
			fullPath = normalizeFullPath(parent.getFullPath() + name);
		else
			fullPath = normalizeFullPath(parent.getFullPath()) + "/" + name;

		return fullPath;
	}

	/**
	 * Any failure, including a missing parent or a data error, becomes
	 * ResourceParentNotFoundException, and the cause is not kept.
	 */
	private String getFullPath(ResourceId parentId, String name) throws ResourceParentNotFoundException
	{
		try
		{
			Resource_ parent = getResource_(parentId);

			String fullPath = getFullPath(parent, name);

			return fullPath;
		}
		catch(Exception e)
		{
			throw new ResourceParentNotFoundException();
		}
	}

}

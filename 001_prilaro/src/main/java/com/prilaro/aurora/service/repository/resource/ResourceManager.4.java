package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.ResourceNodeSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.GetObjectFailedException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.filter.ResourceSnpFilter;
import com.prilaro.aurora.service.persistence.filter.ResourceVersionFilter;
import com.prilaro.aurora.service.persistence.filter.SetFilter;
import com.prilaro.aurora.service.persistence.store.LatestResourceVersion_;
import com.prilaro.aurora.service.persistence.store.ResourceNode_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.FolderListOptions;
import com.prilaro.sdk.repository.LevelOptions;
import com.prilaro.sdk.repository.NodeListOptions;
import com.prilaro.sdk.repository.ObjectTypePagingOptions;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.sdk.repository.ResourceSummary;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;

/**
 * Lists and reads repository resources and their node relations through the persistence manager,
 * acting for the actor in the access token.
 */
public class ResourceManager
{

	private static Log logger;
	protected AuroraAccessToken token;

	private PersistenceManager pm;


	/**
	 * Maps a value-object attribute name to its Resource_ column. Matching is exact and
	 * case-sensitive, an unknown name yields null, and a null name throws NullPointerException.
	 * Several names map to differently named columns, for example fileTypeId to CONTENT_TYPE_ID,
	 * contentTypeId to ASSET_TYPE_ID and versionId to LATEST_VERSION.
	 */
	public static String mapResourcePOAttribute(String attrName)
	{
		String columnName = null;

		if (attrName.equals("resourceId"))
			columnName = Resource_.RESOURCE_ID;
		else if (attrName.equals("name"))
			columnName = Resource_.NAME;
		else if (attrName.equals("description"))
			columnName = Resource_.DESCRIPTION;
		else if (attrName.equals("resourceTypeId"))
			columnName = Resource_.RESOURCE_TYPE;
		else if (attrName.equals("subResourceTypeId"))
			columnName = Resource_.SUB_RESOURCE_TYPE;
		else if (attrName.equals("storageServerId"))
			columnName = Resource_.STORAGE_SERVER_ID;
		else if (attrName.equals("parentFolderId"))
			columnName = Resource_.PARENT_FOLDER_ID;
		else if (attrName.equals("fullPath"))
			columnName = Resource_.FULL_PATH;
		else if (attrName.equals("isMultiVersionable"))
			columnName = Resource_.IS_MULTI_VERSIONABLE;
		else if (attrName.equals("contentLanguage"))
			columnName = Resource_.CONTENT_LANGUAGE;
		else if (attrName.equals("fileTypeId"))
			columnName = Resource_.CONTENT_TYPE_ID;
		else if (attrName.equals("contentTypeId"))
			columnName = Resource_.ASSET_TYPE_ID;
		else if (attrName.equals("sourceResourceId"))
			columnName = Resource_.MASTER_RESOURCE_ID;
		else if (attrName.equals("creator"))
			columnName = Resource_.CREATOR;
		else if (attrName.equals("creationDate"))
			columnName = Resource_.CREATION_DATE;
		else if (attrName.equals("checkedOut"))
			columnName = Resource_.CHECKED_OUT;
		else if (attrName.equals("checkedOutBy"))
			columnName = Resource_.CHECKED_OUT_BY;
		else if (attrName.equals("checkedOutDate"))
			columnName = Resource_.CHECKED_OUT_DATE;
		else if (attrName.equals("versionId"))
			columnName = Resource_.LATEST_VERSION;
		else if (attrName.equals("contentLength"))
			columnName = Resource_.CONTENT_LENGTH;
		else if (attrName.equals("visibilityType"))
			columnName = Resource_.VISIBILITY_TYPE;
		else if (attrName.equals("modifiedById"))
			columnName = Resource_.CHECKED_IN_BY;
		else if (attrName.equals("modifiedDate"))
			columnName = Resource_.CHECKED_IN_DATE;
		else if (attrName.equals("isAclInherited"))
			columnName = Resource_.ACL_INHERITED;

		return columnName;
	}


	public ArrayList list(ResourceId folderId, ListOptions listOptions) throws ResourceNotFoundException,
			RepositoryServiceException
	{
		try
		{
			// A null options object means defaults.
			if (listOptions == null)
			{
				listOptions = new ListOptions();
			}
			String aliasName = getResourceSnapshotName(listOptions.getLabelId());
			// Existence is checked in the snapshot chosen by the label, not in the live tree.
			if (!existInSnapshot(folderId, aliasName))
			{
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, (String) null, folderId);
			}

			// retrieve all resources, folders and view in folder
			Criteria criteria = new Criteria();
			criteria.addCondition(Resource_.PARENT_FOLDER_ID, "=", String.valueOf(folderId.getId()));
			// Only resources with a check-in date are listed.
			criteria.addCondition(Resource_.CHECKED_IN_DATE, "is not", null);
			// The base order is resource type descending; the caller's options are applied after
			// it.
			criteria.setOrderBy(Resource_.RESOURCE_TYPE, "desc");

			translateListOptions(criteria, listOptions);
			ResourceSnpFilter filter = new ResourceSnpFilter("resourcesfromsnapshot", aliasName);
			filter.setCriteria(criteria);


			ArrayList al = pm.queryFiltered("Resource_", filter);
			// convert resources to resource summary vo and append to the
			// list
			ArrayList list = new ArrayList();
			for (int i = 0; i < al.size(); i++)
			{
				Resource_ r = (Resource_) al.get(i);
				ResourceSummaryVO vo = getValueObject(r, true);
				list.add(vo);
			}

			return list;
		}
		catch (ResourceNotFoundException rnfe)
		{
			// Rethrown as is so a missing folder is not reported as a general failure.
			throw rnfe;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}


	public ArrayList listAccessible(ResourceId folderId, ActorId actorId) throws ResourceNotFoundException,
			RepositoryServiceException
	{
		try
		{
			if (!exists(folderId))
			{
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, (String) null, folderId);
			}
			FolderListOptions folderOptions = new FolderListOptions();
			folderOptions.setCheckAclFor(1);
			folderOptions.setIncludeAll(); // return both resources and subfolders
			folderOptions.setIncludeLocks(false); // don't need locks
			folderOptions.setIncludeCustomProperties(false); // don't need custom properties
			folderOptions.setIncludeVersion(false);
			folderOptions.setIncludeCustomProperties(false);
			List resources = (ArrayList) listFolder(folderId, folderOptions); // get the list

			// List holds com.prilaro.sdk.repository ResourceSummary objects, convert
			// to a ResourceSummaryVO list
			ArrayList list = new ArrayList();
			for (int i = 0; i < resources.size(); i++)
			{
				ResourceSummary r = (ResourceSummary) resources.get(i);
				list.add(RepositoryVOMapper.getResourceSummaryVO(r));
			}
			return list;
		}
		catch (ResourceNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}


	public ArrayList listLatestVersion(ResourceId folderId, String resourceAlias, LabelId labelId) throws ResourceNotFoundException,
			RepositoryServiceException
	{
		try
		{
			// Without a label the folder must exist in the live tree; with one, it must exist in
			// the snapshot named by resourceAlias.
			if (labelId == null && !exists(folderId))
			{
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, (String) null, folderId);
			}
			if (labelId != null && !existInSnapshot(folderId, resourceAlias))
			{
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, (String) null, folderId);
			}
			FolderListOptions folderOptions = new FolderListOptions();
			folderOptions.setCheckAclFor(1);
			folderOptions.setLabelId(labelId);
			folderOptions.setIncludeCustomProperties(true);
			folderOptions.setIncludeVersion(true);
			folderOptions.setIncludeFolders();

			// Locks are included only when no snapshot alias is given.
			if (resourceAlias == null)
			{
				folderOptions.setIncludeLocks(true);
			}

			List resources = listFolder(folderId, folderOptions); // get the list

			// List holds com.prilaro.sdk.repository Resource objects, convert
			// to a ResourceDetailVO list
			ArrayList list = new ArrayList();
			for (int i = 0; i < resources.size(); i++)
			{
				Resource r = (Resource) resources.get(i);
				list.add(RepositoryVOMapper.getResourceDetailVO(r));
			}
			return list;
		}
		catch (ResourceNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}


	public ArrayList listAccessibleLatestVersion(ResourceId folderId, ActorId actorId) throws ResourceNotFoundException,
			RepositoryServiceException
	{
		try
		{
			if (!exists(folderId))
			{
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, (String) null, folderId);
			}
			FolderListOptions folderOptions = new FolderListOptions();
			folderOptions.setCheckAclFor(1);
			folderOptions.setIncludeCustomProperties(true);
			folderOptions.setIncludeVersion(true);
			folderOptions.setIncludeLocks(false);

			List resources = listFolder(folderId, folderOptions); // get the list

			// List holds com.prilaro.sdk.repository Resource objects, convert
			// to a ResourceDetailVO list
			ArrayList list = new ArrayList();
			for (int i = 0; i < resources.size(); i++)
			{
				Resource r = (Resource) resources.get(i);
				list.add(RepositoryVOMapper.getResourceDetailVO(r));
			}
			return list;
		}
		catch (ResourceNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}


	public ArrayList listAccessibleLatestVersion(ResourceId folderId, LabelId labelId) throws ResourceNotFoundException,
			RepositoryServiceException
	{
		try
		{
			// There is no existence check here. A missing folder or any other failure surfaces as
			// RepositoryServiceException, not ResourceNotFoundException.
			FolderListOptions folderOptions = new FolderListOptions();
			folderOptions.setCheckAclFor(1);
			folderOptions.setLabelId(labelId);
			folderOptions.setIncludeCustomProperties(true);
			folderOptions.setIncludeVersion(true);
			folderOptions.setIncludeLocks(false);

			List resources = listFolder(folderId, folderOptions); // get the list

			// List holds com.prilaro.sdk.repository Resource objects, convert
			// to a ResourceDetailVO list
			ArrayList list = new ArrayList();
			for (int i = 0; i < resources.size(); i++)
			{
				Resource r = (Resource) resources.get(i);
				list.add(RepositoryVOMapper.getResourceDetailVO(r));
			}
			return list;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}


	public ArrayList listCheckedOut(ListOptions listOptions) throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.addCondition(Resource_.CHECKED_OUT, "=", "1");
			// Limited to resources checked out by the token's actor, so the token must carry an
			// actor id.
			criteria.addCondition(Resource_.CHECKED_OUT_BY, "=", String.valueOf(token.getActorId().getId()));

			translateListOptions(criteria, listOptions);

			ArrayList al = pm.query("Resource_", criteria);
			// convert resources to resource summary vo and append to the
			// list
			ArrayList list = new ArrayList();
			for (int i = 0; i < al.size(); i++)
			{
				Resource_ r = (Resource_) al.get(i);
				ResourceSummaryVO vo = getValueObject(r, true);
				list.add(vo);
			}

			return list;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve checked out list.", e);
		}
	}


	public ArrayList listRenditions(ResourceId resourceId, ListOptions options) throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.addCondition(Resource_.SUB_RESOURCE_TYPE, "=", String.valueOf(2));
			criteria.addCondition(Resource_.MASTER_RESOURCE_ID, "=", String.valueOf(resourceId.getId()));

			translateListOptions(criteria, options);
			ArrayList al = pm.query("Resource_", criteria);
			// convert resources to resource summary vo and append to the
			// list
			ArrayList list = new ArrayList();
			for (int i = 0; i < al.size(); i++)
			{
				Resource_ r = (Resource_) al.get(i);
				ResourceSummaryVO vo = getValueObject(r, false);
				list.add(vo);
			}

			return list;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve rendition list.", e);
		}
	}


	public ArrayList listRenditions(ResourceId resourceId, VersionId versionId, ListOptions options) throws RepositoryServiceException
	{
		try
		{

			Criteria criteria = new Criteria();
			criteria.addCondition(Resource_.SUB_RESOURCE_TYPE, "=", String.valueOf(2));
			criteria.addCondition(Resource_.MASTER_RESOURCE_ID, "=", String.valueOf(resourceId.getId()));

			translateListOptions(criteria, options);

			ArrayList al = pm.query("Resource_", criteria);
			// convert resources to resource summary vo and append to the
			// list
			ArrayList list = new ArrayList();
			for (int i = 0; i < al.size(); i++)
			{
				Resource_ r = (Resource_) al.get(i);
				// A rendition with no version for the given master version is logged and skipped,
				// so the result can be shorter than the query result.
				try
				{
					HashMap hm = new HashMap();
					hm.put("resourceId", r.getResourceId());
					hm.put("masterVersionId", versionId);

					ResourceVersion_ v = (ResourceVersion_) pm.getObject("ResourceVersion_", hm);

					ResourceSummaryVO vo = getValueObject(r, v, false);
					list.add(vo);
				}
				catch (Exception e1)
				{
					logger.error("The following exception occurred: ", e1);
				}
			}

			return list;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve rendition list.", e);
		}
	}


	/**
	 * Persistence exceptions propagate unwrapped here, unlike in the listing methods.
	 */
	public ResourceSummaryVO getDeletedResourceSummary(ResourceId resourceId) throws PersistentObjectNotFoundException,
			UndefinedORMapException, UndefinedQueryException, GetObjectFailedException
	{
		HashMap hm = new HashMap();
		hm.put(Resource_.RESOURCE_ID, resourceId);
		hm.put(Resource_.IS_DELETED, resourceId);

		Resource_ r = (Resource_) pm.getObject("Resource_", hm);

		return getValueObject(r, false);
	}


	public ResourceNodeSummaryVO getNodeSummary(SetId setId, ResourceId resourceId, int level) throws RepositoryServiceException
	{
		try
		{
			if (level == 1)
			{
				// Level 1 reads only direct relations. Rows where the resource is the parent give
				// its children, and rows where it is the child give its parents. With no rows the
				// summary holds only the id, with no name or path.
				Criteria c = new Criteria();
				c.addCondition("parentId", "=", String.valueOf(resourceId.getId()));
				c.addCondition("or", "childId", "=", String.valueOf(resourceId.getId()));
				c.setOrderBy("parentId");
				ArrayList results = pm.query("ResourceNode_", c);

				ResourceNodeSummaryVO summary = new ResourceNodeSummaryVO(resourceId, null);
				for (int i = 0; i < results.size(); i++)
				{
					ResourceNode_ node = (ResourceNode_) results.get(i);

					// Name and path come from the first row in parentId order, so they reflect
					// whichever relation sorts first.
					if (i == 0)
					{
						// set name, parentFolderId and full path
						summary.setName(node.getName());
						summary.setParentFolderId(node.getParentFolderId());
						summary.setFullPath(node.getFullPath());
					}

					// Rows without a parent add neither a child nor a parent.
					if (node.getParentId() != null)
					{

						// if this rel == this summary, set children
						if (node.getParentId().getId() == resourceId.getId())
						{
							summary.addChild(new ResourceNodeSummaryVO(node.getChildId(), null));
						}

						// otherwise, if this summary is the child, set the parent
						else
						{
							if (node.getChildId().getId() == resourceId.getId())
								summary.addParent(node.getParentId());
						}
					}
				}

				return summary;
			}

			// 1. filter configuration children down
			Filter filter = new SetFilter("getResourceNodesDown", setId, resourceId);
			ArrayList results = pm.queryFiltered("ResourceNode_", filter);

			java.util.HashMap hm = new java.util.HashMap();

			// 2. loop though filter results
			for (int i = 0; i < results.size(); i++)
			{
				ResourceNode_ node = (ResourceNode_) results.get(i);

				// a. get child from hashmap. If null create and set
				ResourceNodeSummaryVO child = (ResourceNodeSummaryVO) hm.get(node.getChildId());
				if (child == null)
				{
					child = new ResourceNodeSummaryVO(node.getChildId(), node.getChildContentTypeId());

					hm.put(node.getChildId(), child);
				}

				child.setName(node.getName());
				child.setParentFolderId(node.getParentFolderId());
				child.setFullPath(node.getFullPath());
				if (node.getParentId() != null)
					child.addParent(node.getParentId());

				// b. attach child to its parent from the hashmap. If null, do nothing
				if (node.getParentId() != null)
				{
					ResourceNodeSummaryVO parent = (ResourceNodeSummaryVO) hm.get(node.getParentId());
					if (parent != null)
						parent.addChild(child);
				}
			}

			// 3. get root from hashmap
			ResourceNodeSummaryVO summary = (ResourceNodeSummaryVO) hm.get(resourceId);

			// 4. create an empty root if none was found
			if (summary == null)
				summary = new ResourceNodeSummaryVO(resourceId, null);

			return summary;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("getNodeSummary() error: ", e);
		}


	}


	public ResourceNode getNodes(com.prilaro.sdk.repository.SetId sdkSetId,
			com.prilaro.sdk.repository.ResourceId sdkParentId, int level, NodeListOptions options) throws MaxSizeLimitExceededException,
			RepositoryServiceException
	{
		SetId setId = ObjectIdMapper.getVOSetId(sdkSetId);

		// NodeListOptions object is used for paging, filtering nodes,
		if (options == null)
		{
			options = new NodeListOptions();
			options.setIncludeCustomProperties(false);
		}

		// Levels without their own options are ordered by name.
		if (options.getDefaultLevelOptions() == null)
		{
			// set the levelOptions requested.
			LevelOptions levelOptions = new LevelOptions();
			levelOptions.addOrderBy(null, "_System_.name");
			options.setDefaultLevelOptions(levelOptions);
		}

		int pagingMode = options.getPagingMode();

		// The parent is the single root, so only the first returned node is used.
		ArrayList rootIds = new ArrayList();
		rootIds.add(sdkParentId);
		options.setRootNodeIds(rootIds);

		// Get association using the AssociationManager
		AssociationManager assoMgr = new AssociationManager(token);

		try
		{
			ArrayList list = assoMgr.executeListNodesRootNodes(setId, level, options);

			if (list.size() > 0)
			{
				ResourceNode node = (ResourceNode) list.get(0);

				// Per-type paging is applied only in paging mode 3; other modes return the node as
				// the association query built it.
				if (pagingMode == 3)
				{
					doPaging(node, options);
				}
				return node;
			}
			else
			{
				try
				{
					// no associations found: build a node for the parent resource itself

					ResourceId parentId = ObjectIdMapper.getVOResourceId(sdkParentId);
					LatestResourceVersion_ lrv = null;
					// Without a label the current latest version is used; with one, the version
					// recorded in that label's snapshots.
					if (options.getLabelId() == null)
					{
						// get the latest resource version
						lrv = (LatestResourceVersion_) pm.getObject("LatestResourceVersion_", parentId);
					}
					else
					{
						LabelId labelId = ObjectIdMapper.getVOLabelId(options.getLabelId());

						String resAlias = getSnapshotName(labelId, "RESOURCES");
						String verAlias = getSnapshotName(labelId, "VERSIONS");

						// get resource version based on labelId
						ResourceVersionFilter filter = new ResourceVersionFilter();
						filter.setFilterName("getLabeledResourceVersion");
						filter.setResAliasName(resAlias);
						filter.setVerAliasName(verAlias);
						filter.setResourceId(parentId);

						List l = pm.queryFiltered("LatestResourceVersion_", filter);
						// An empty labelled result is turned into not-found so it takes the same
						// silent path and the method returns null.
						if (l.size() == 0)
							throw new PersistentObjectNotFoundException();
						else
							lrv = (LatestResourceVersion_) l.get(0);
					}
					Resource_ lr = lrv.getResource();
					ResourceVersion_ lv = lrv.getVersion();

					return createResourceNode_(sdkSetId, sdkParentId, lr, lv, options.isIncludeCustomProperties(), options.showLocks());
				}
				catch (PersistentObjectNotFoundException pe)
				{ }
			}

		}
		catch (MaxSizeLimitExceededException e)
		{
			// Size-limit and service exceptions pass through unchanged; all others are wrapped.
			throw e;
		}
		catch (RepositoryServiceException e2)
		{
			throw e2;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve nodes.", e);
		}

		// Reached only when no association was found and the parent has no version, latest or
		// labelled; callers must handle null.
		return null;

	}


	/**
	 * Pages the associations of the given node per object type and association direction,
	 * as configured in the node list options.
	 *
	 * @param parentNode
	 * @param options
	 */
	private void doPaging(ResourceNode parentNode, NodeListOptions options)
	{

		ArrayList associations = parentNode.getAssociations();
		int numAssociations = associations.size();
		// Paging options are looked up per type and per direction, so one type can page
		// differently top-down and bottom-up.
		int associationType = options.isTopDown() ? 1 : 2;

		Map<String, List<ResourceNode>> workMap = new HashMap<String, List<ResourceNode>>();

		for (int i = 0; i < numAssociations; i++)
		{
			ResourceNode node = (ResourceNode) associations.get(i);
			com.prilaro.sdk.repository.Resource resource = node.getResource();

			ContentTypeId contentTypeId = resource.getContentTypeId();

			ObjectTypePagingOptions objOptions = options.getObjectTypePagingOptions(contentTypeId, associationType);
			if (objOptions != null)
			{
				// keep at most the nodes up to the end of the requested page
				int maxListSize = objOptions.getPageNumber() * objOptions.getPageSize();

				List<ResourceNode> objectTypeList = workMap.get(NodeListOptions.getPagingKey(contentTypeId, associationType));
				if (objectTypeList == null)
				{
					objectTypeList = new ArrayList<ResourceNode>(maxListSize);
					workMap.put(NodeListOptions.getPagingKey(contentTypeId, associationType), objectTypeList);
				}

				// increment the total count
				int total = objOptions.getTotalRecordCount();
				total++;
				objOptions.setTotalRecordCount(total);

				if (objectTypeList.size() < maxListSize)
				{
					objectTypeList.add(node);
				}
			}
		}

		// Only associations whose type and direction have paging options reach the result; all
		// others are dropped from the node. Groups come out in HashMap key order, not in the
		// original association order.
		Set<String> keys = workMap.keySet();

		ArrayList<ResourceNode> rtnAssociations = new ArrayList<ResourceNode>();
		// loop through all keys in the workMap. If we have more nodes than
		// allowed, prune down.
		// if not, just add the associations...this may be an empty list.
		for (String key : keys)
		{
			List<ResourceNode> objectTypeList = workMap.get(key);
			ObjectTypePagingOptions objOptions = options.getObjectTypePagingOptions(key);
			if (objectTypeList.size() > objOptions.getPageSize())
			{

				// These bounds pick the requested page out of the kept prefix. For example, page 3
				// of size 10 with 25 matching nodes gives beginIndex 20 and endIndex min(30, 25) =
				// 25.
				int beginIndex = objOptions.getPageNumber() * objOptions.getPageSize() - objOptions.getPageSize();
				int endIndex = Math.min(objOptions.getPageNumber() * objOptions.getPageSize(), objOptions.getTotalRecordCount());

				rtnAssociations.addAll(objectTypeList.subList(beginIndex, endIndex));
			}
			else
			{
				// A list no longer than one page is returned whole.
				rtnAssociations.addAll(objectTypeList);
			}

		}

		// The options carry the updated total counts back with the node.
		parentNode.setAssociations(rtnAssociations);
		parentNode.setNodeListOptions(options);
	}
}

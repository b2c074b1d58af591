package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.HierResourceCopyMoveTask;
import com.prilaro.aurora.service.persistence.filter.ResourceSnpFilter;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.AbstractCopyMoveOptions;
import com.prilaro.sdk.repository.BatchCopyOptions;
import com.prilaro.sdk.repository.CopyOptions;
import com.prilaro.sdk.repository.CopyResourceNode;
import com.prilaro.sdk.repository.MoveOptions;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ResourceManager
{
    protected AuroraAccessToken token;
    private PersistenceManager pm;

    /**
     * Writes one CopySubqueue_ row for this node and then one for each descendant, depth first,
     * all sharing the same setId and taskId.
     */
    private void createCopySubQueue(SetId setId, TaskId taskId, ResourceId parentId, CopyResourceNode copyResourceNode,
            ResourceId destParentId, boolean isVizDiagramCopyAllowed)
            throws Exception
    {
        ResourceId srcId = ObjectIdMapper.getVOResourceId(copyResourceNode.getOrigResourceId());
        ResourceId destFolderId = ObjectIdMapper.getVOResourceId(copyResourceNode.getDestFolderId());

        Resource_ srcResource = getResource_(srcId);

        AssetTypeId atId = srcResource.getAssetTypeId();
        ContentType cType = MetadataCache.getContentType(atId);

        // Skip Viz Diagram Master assets unless copying them is allowed.
        if (cType != null && cType.getCategoryId() == 24 && !isVizDiagramCopyAllowed)
        {
            // Returning before the recursion below also leaves out every child of a skipped node,
            // so a whole subtree can drop out of the queue.
            return;
        }

        HashMap csqhm = new HashMap();
        csqhm.put("taskId", taskId);
        csqhm.put("setId", setId);
        csqhm.put("origParentId", parentId);
        csqhm.put("sourceId", srcId);
        csqhm.put("destId", destFolderId);
        csqhm.put("newParentId", destParentId);
        csqhm.put("destName", copyResourceNode.getDestName());
        csqhm.put("timestamp", new Date());
        // The conflict operation is stored per node, so children can resolve name clashes
        // differently from their parent.
        csqhm.put("operation", new Integer(copyResourceNode.getConflictOperation()));

        pm.createObject("CopySubqueue_", csqhm);

        ArrayList children = copyResourceNode.getChildren();
        if (children != null && children.size() != 0)
        {
            for (int i = 0; i < children.size(); i++)
            {
                // Children record the current source as their original parent and get a null new
                // parent. Only the top-level call carries destParentId.
                createCopySubQueue(setId, taskId, srcId, (CopyResourceNode) children.get(i), null, isVizDiagramCopyAllowed);
            }
        }
    }

    /**
     * Create an unique default name for a copy of Resource.
     * 
     * @param parentId
     * @param name
     * 
     * @return A copy of name.
     */
    private String copyName_(ResourceId parentId, String name)
            throws RepositoryServiceException
    {

        // Tries "Copy of X" first, then "Copy (1) of X", "Copy (2) of X" and so on until a name is
        // free under parentId. For example, if "Copy of Report" and "Copy (1) of Report" exist,
        // the result is "Copy (2) of Report". Each attempt costs one lookup, and the loop has no
        // upper bound.
        String newName = name;

        try
        {
            newName = "Copy of " + name;
            int num = 0;
            while (exists(parentId, newName))
            {
                num++;
                newName = "Copy (" + num + ") of " + name;
            }
            return newName;
        } catch (RepositoryServiceException e)
        {
            // Repository errors from exists propagate. Any other exception is swallowed, and the
            // last candidate tried is returned even though it was never confirmed free.
            throw e;
        } catch (Exception e)
        {
        }

        return newName;
    }

    /**
     * Copy a resource and its children by starting a copy process.
     * 
     * @return The id of the copied resource.
     */
    public ResourceId copyTree(SetId setId, ResourceId sourceId, ResourceId destinationId, String newName,
            CopyOptions options) throws Exception
    {
        try
        {
            Resource_ srcResource = getResource_(sourceId);
            String srcName = srcResource.getName();
            AssetTypeId atId = srcResource.getAssetTypeId();
            ContentType cType = MetadataCache.getContentType(atId);
            // For any source that is not a Viz Diagram Master, every Viz Diagram Master content
            // type is added to the caller's CopyOptions. The options object is changed in place,
            // and the exclusions stay on it after this call.
            if (cType == null || cType.getCategoryId() != 24)
            {
                // Viz Diagram Master content types are excluded from the copy.
                List excludedCTList = options.getContentTypesToExclude();
                List<AssetTypeId> vizDiagramMasterCTList = getContentTypesByCategory(24);
                for (AssetTypeId ctId : vizDiagramMasterCTList)
                {
                    if (!excludedCTList.contains(ctId))
                    {
                        options.excludeContentType(ObjectIdMapper.getSDKContentTypeId(ctId));
                    }
                }
            } else
            {
                // A Viz Diagram Master may only be copied into its own parent folder.
                ResourceId srcParentId = getPrimaryParentId(sourceId);
                if (!srcParentId.equals(destinationId))
                {
                    throw new CopyNotAllowedException(token, -3511, new ArgumentList(new Object[] { srcName }));
                }
            }

            HierResourceCopyMoveTask task = new HierResourceCopyMoveTask("copyHierarchy");
            setCopyMoveTaskParams(task, setId, sourceId, destinationId, newName, options);
            // The source node itself is copied along with its descendants, not only its contents.
            task.setSourceOnly(false);
            task.setIncludeSource(true);
            CopyMoveProcess proc = new CopyMoveProcess(token, 44, task);

            ProcessUtil.startProcess(proc);
            // The new resource id is read from the process object once startProcess has returned.
            ResourceId rId = proc.getResourceId();
            return rId;
        } catch (PersistenceException pe)
        {
            handleException(pe);
            // Null is returned only when handleException returns without throwing.
            return null;
        }
    }

    /**
     * Copy a batch of resources by starting a batch copy process.
     * 
     * @return The id of the started process.
     */
    public ProcessId copyTree(SetId setId, ResourceId destinationId, List<BatchCopyOptions> options) throws Exception
    {
        try
        {
            // A batch can cover several sources, so the caller gets the process id rather than a
            // single resource id.
            CopyBatchProcess proc = new CopyBatchProcess(token, 44, setId, destinationId, options);
            ProcessUtil.startProcess(proc);
            return proc.getProcessId();
        } catch (PersistenceException pe)
        {
            handleException(pe);
            return null;
        }
    }

    /**
     * Move a folder and its children.
     * <p>
     * This method starts a process to perform the move work. The conflict resolution strategy is taken from the
     * supplied options.
     * 
     * 
     * @param sourceId
     *            Id of the folder to move.
     * @param destinationId
     *            Id of the destination; the source itself when null.
     * @param newName
     *            New name; the source name when null.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public void moveTree(SetId setId, ResourceId sourceId, ResourceId destinationId, String newName,
            MoveOptions options) throws Exception
    {
        try
        {
            Resource_ srcResource = getResource_(sourceId);
            // These checks run before the null defaults below, so isHierRename and
            // checkHierMoveRenameAccess see the caller's destinationId, which may still be null.
            assertFolderIsSystemGenerated(srcResource, "move or rename");

            boolean isRename = isHierRename(setId, sourceId, destinationId);
            checkHierMoveRenameAccess(setId, sourceId, destinationId, isRename);

            String srcName = srcResource.getName();

            if (destinationId == null)
            {
                // A null destination means the tree stays where it is, so the task's destination
                // is the source itself.
                destinationId = sourceId;
            }

            if (newName == null)
            {
                newName = srcName;
            }

            // A rename that keeps the source's own name is rejected as an existing resource. A
            // null newName on a rename always ends here, because it defaults to srcName just
            // above.
            if (isRename && newName.equals(srcName))
            {
                RSUtil.throwResourceExists(token, sourceId, -3215);
            }

            HierResourceCopyMoveTask task = new HierResourceCopyMoveTask("moveHierarchy");
            setCopyMoveTaskParams(task, setId, sourceId, destinationId, newName, options);
            // Only the move task sets a folder operation. The copy task leaves it at its default.
            task.setFolderOperation(2);
            task.setSourceOnly(false);
            task.setIncludeSource(true);
            // The move starts a process and returns nothing, so callers cannot learn the moved
            // resource's id from this method.
            CopyMoveProcess proc = new CopyMoveProcess(token, 48, task);

            ProcessUtil.startProcess(proc);
        } catch (PersistenceException pe)
        {
            handleException(pe);
        }

    }

    /**
     * The source, destination, name and conflict resolution are copied as given. The excluded
     * content types are passed as one CSV string.
     */
    private void setCopyMoveTaskParams(HierResourceCopyMoveTask task, SetId setId, ResourceId sourceId,
            ResourceId destinationId, String newName, AbstractCopyMoveOptions options)
    {
        task.setSetId(setId);
        task.setSrcResourceId(sourceId);
        task.setDestResourceId(destinationId);
        task.setDestName(newName);
        task.setConflictResolution(options.getConflictResolution());
        List ctExList = options.getContentTypesToExclude();

        if (ctExList != null && ctExList.size() > 0)
        {
            String exCTs = MiscUtil.convertObjectIdListToCSV(ctExList);
            task.setExcludeAssetTypes(exCTs);
        } else
        {
            // When no exclusions are given, whether the list is null or empty, the task gets an
            // empty string, never null.
            task.setExcludeAssetTypes("");
        }
    }

    /**
     * Determine if resource exists on the server.
     * 
     * @resourceId The id of the resource.
     * @return Returns true if the resource exists.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean exists(ResourceId resourceId)
            throws RepositoryServiceException
    {
        // Only a not-found result maps to false. Every other failure from getResource_ propagates
        // to the caller.
        try
        {
            getResource_(resourceId);
            return true;
        } catch (ResourceNotFoundException e)
        {
        }
        return false;
    }

    /**
     * Looks up a resource by parent folder and exact name. A missing row means false, and any
     * other failure is wrapped in RepositoryServiceException.
     */
    public boolean exists(ResourceId folderId, String name)
            throws RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            hm.put(Resource_.PARENT_FOLDER_ID, folderId);
            hm.put(Resource_.NAME, name);
            pm.getObject("Resource_", hm);
            return true;
        } catch (PersistentObjectNotFoundException e)
        {
            return false;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource.", e);
        }
    }

    /**
     * Determine if resource version exists on the server.
     * 
     * @versionId The id of the resource version.
     * @return Returns true if the resource version exists.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean exists(ResourceId resourceId, VersionId versionId)
            throws RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            hm.put("resourceId", resourceId);
            hm.put("versionId", versionId);
            pm.getObject("ResourceVersion_", hm);
            return true;
        } catch (PersistentObjectNotFoundException e)
        {
            return false;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource version.", e);
        }
    }

    /**
     * Determine if resource version exists on the server.
     * 
     * @versionId The id of the resource version.
     * @return Returns true if the resource version exists.
     * @exception ResourceVersionNotFoundException
     *                Thrown if the version does not exist
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean exists(VersionId versionId)
            throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        // The not-found case from getVersion_ is turned into false here, so callers get false
        // rather than that exception.
        try
        {
            getVersion_(versionId);
            return true;
        } catch (ResourceVersionNotFoundException e)
        {
        }
        return false;
    }

    /**
     * Determine if the resource exists in the labelled resource set.
     * 
     * @param resourceId
     *            Resource to check.
     * @param snapshotName
     *            Name of the snapshot.
     * @return Returns true if the resource exists in the labelled resource set.
     * @exception ResourceNotFoundException
     *                Resource is not found.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean existInSnapshot(ResourceId resourceId, String snapshotName)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        // A null or empty query result means false. Every failure, including a bad snapshot name,
        // is wrapped in RepositoryServiceException.
        try
        {
            ResourceSnpFilter filter = new ResourceSnpFilter("resourcefromsnapshot", snapshotName);
            filter.setResourceId(resourceId);
            ArrayList resources = pm.queryFiltered("Resource_", filter);
            if (resources == null || resources.size() < 1)
            {
                return false;
            } else
            {
                return true;
            }
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve labelled resource.", e);
        }
    }

    /**
     * Determine if the resource is checked out.
     * 
     * @param resourceId
     *            Resource id of the resource to check.
     * @return Returns true if the resource is checked out.
     * @exception ResourceNotFoundException
     *                The specified resource cannot be located.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean isCheckedOut(ResourceId resourceId)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        Resource_ resource = getResource_(resourceId);
        return resource.getCheckedOut();
    }

    /**
     * Get the user who checked out the resource.
     * 
     * @param resourceId
     *            Resource id of the resource.
     * @return null if not checked out and otherwise the id of the actor who
     *         checked out the resource.
     * @exception ResourceNotFoundException
     *                The specified resource cannot be located.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public ActorId getCheckedOutBy(ResourceId resourceId)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        Resource_ resource = getResource_(resourceId);
        if (resource.getCheckedOut())
        {
            return resource.getCheckedOutBy();
        }
        return null;
    }

    /**
     * Determine if the Resource has been checked out by the current user.
     * 
     * @param resourceId
     *            Resource id of the resource to check.
     * @return Returns true if the Resource has been checked out.
     * @exception ResourceNotFoundException
     *                Thrown if the specified resource cannot be located.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean hasCheckedOut(ResourceId resourceId)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        Resource_ resource = getResource_(resourceId);
        // The owner is read only when the resource is checked out. A resource that is not checked
        // out gives false without comparing actors.
        if (resource.getCheckedOut() && resource.getCheckedOutBy().equals(token.getActorId()))
        {
            return true;
        }
        return false;
    }

    /**
     * Determine if the Resource is not-checked in (i.e. it is new)
     * 
     * @param resourceId
     *            Resource id of the resource to check.
     * @return Returns true if the Resource is new
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean isNewResource(ResourceId resourceId)
            throws RepositoryServiceException
    {
        // True for a resource that has never been checked in, and also for an id that does not
        // resolve to any resource.
        try
        {
            Resource_ resource = getResource_(resourceId);
            if (resource.getCheckedInDate() != null)
            {
                return false;
            }
        } catch (ResourceNotFoundException e)
        {
            return true;
        }
        return true;
    }

    /**
     * Determine if the Resource Version has been checked out by the current user.
     * 
     * @param versionId
     *            The resource version to check.
     * @return Returns true if the Resource has been checked out.
     * @exception ResourceNotFoundException
     *                Thrown if the specified resource cannot be located.
     * @exception ResourceVersionNotFoundException
     *                Thrown if the specified version cannot be located.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean hasCheckedOut(VersionId versionId)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        ResourceVersion_ version = getVersion_(versionId);
        if (version.getCheckedOut())
        {
            // The version must be flagged checked out, and its owning resource must also be
            // checked out by the current actor.
            return hasCheckedOut(version.getResourceId());
        }
        return false;
    }

    /**
     * Get the id of a resource that exists on the server.
     * 
     * @param fullPath
     *            Name of the resource on the server.
     * @return The id of the server resource.
     */
    public ResourceId getResourceId(String fullPath) throws ResourceNotFoundException, RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            // The lookup uses the normalized path, but not-found errors report the path exactly as
            // the caller passed it.
            hm.put(Resource_.FULL_PATH, normalizeFullPath(fullPath));
            Resource_ resource = (Resource_) pm.getObject("Resource_", hm);

            ResourceId resourceId;

            resourceId = resourceId = resource.getResourceId();
            // A row with no id is treated the same as no row.
            if (resourceId == null)
            {
                throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, fullPath);
            }
            return resourceId;

        } catch (ResourceNotFoundException e)
        {
            // ResourceNotFoundException is rethrown before the general catch, so it keeps its type
            // instead of being wrapped.
            throw e;
        } catch (PersistentObjectNotFoundException e)
        {
            throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, fullPath);
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource", e);
        }
    }

    /**
     * Get the id of a resource that was in a labelled snap-shot.
     * 
     * @param fullPath
     *            Name of the resource on the server.
     * @param labelId
     *            The labelId of the snapshot.
     * @return The id of the resource in the labelled snap-shot.
     */
    public ResourceId getResourceId(String fullPath, LabelId labelId)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        try
        {
            String snapshotName = getResourceSnapshotName(labelId);

            // If the snapshot holds more than one match for the path, the first row returned is
            // used.
            ResourceSnpFilter filter = new ResourceSnpFilter("resourcebyfullpathfromsnapshot", snapshotName);
            filter.setFullPath(normalizeFullPath(fullPath));
            ArrayList resources = pm.queryFiltered("Resource_", filter);
            if (resources == null || resources.size() < 1)
            {
                throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, fullPath);
            } else
            {
                Resource_ resource = (Resource_) resources.get(0);
                return resource.getResourceId();
            }
        } catch (ResourceNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve labelled resource.", e);
        }
    }

    /**
     * Get the id of a resource version that exists on the server.
     * 
     * @param fullPath
     *            Path of the server resource.
     * @param major
     *            The major version of the resource.
     * @param minor
     *            The minor version of the resource.
     * @return The id of the server resource.
     */
    public VersionId getVersionId(String fullPath, int major, int minor)
            throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            ResourceId resourceId = getResourceId(fullPath);
            return getVersionId(resourceId, major, minor);
        } catch (ResourceNotFoundException e)
        {
            // A missing resource is reported as a missing version, with the version shown as
            // "major.minor". For example, major 2 and minor 1 give "2.1".
            throw new ResourceVersionNotFoundException(fullPath, major + "." + minor);
        }
    }

    /**
     * Get a version object given the resourceId, major and minor versions.
     * 
     * @param resourceId
     *            The id of the resource.
     * @param major
     *            The major version of the resource.
     * @param minor
     *            The minor version of the resource.
     * @return The version.
     */
    public VersionId getVersionId(ResourceId resourceId, int major, int minor)
            throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            hm.put("resourceId", resourceId);
            hm.put("versionNum.major", new Integer(major));
            hm.put("versionNum.minor", new Integer(minor));

            ResourceVersion_ resourceVersion = (ResourceVersion_) pm.getObject("ResourceVersion_", hm);
            // A null result and a persistence not-found both end up as
            // ResourceVersionNotFoundException.
            if (resourceVersion == null)
            {
                throw new ResourceVersionNotFoundException(major, minor);
            } else
            {
                return resourceVersion.getVersionId();
            }
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (PersistentObjectNotFoundException e)
        {
            throw new ResourceVersionNotFoundException(major, minor);
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource version.", e);
        }
    }

    /**
     * Get the latest version of the resource.
     * 
     * @param resourceId
     *            The id of the server resource.
     * @return The latest version of the resource.
     */
    public VersionId getLatestVersionId(ResourceId resourceId)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {

        try
        {
            Resource_ resource = getResource_(resourceId);
            VersionId version = resource.getLatestVersion();
            // A resource with no latest version is reported as a missing version, not as a missing
            // resource.
            if (version == null)
            {
                throw new ResourceVersionNotFoundException();
            } else
            {
                return version;
            }
        } catch (ResourceNotFoundException e)
        {
            throw e;
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve latest version", e);
        }
    }

    /**
     * Given a ResourceId returns the checked-out version. If the version has not been locked (or checked-out), then it
     * throws a ResourceVersionNotFoundException.
     * 
     * @param resourceId
     * @return checked-out version ID.
     * @throws ResourceVersionNotFoundException
     */
    public VersionId getCheckedoutVersionId(ResourceId resourceId)
            throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            hm.put("resourceId", resourceId);
            // Selects the version of this resource that is flagged checked out. A resource with
            // none gives ResourceVersionNotFoundException.
            hm.put("checkedOut", new Boolean(true));
            ResourceVersion_ resourceVersion = (ResourceVersion_) pm.getObject("ResourceVersion_", hm);

            if (resourceVersion == null)
            {
                throw new ResourceVersionNotFoundException();
            } else
            {
                return resourceVersion.getVersionId();
            }
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (PersistentObjectNotFoundException e)
        {
            throw new ResourceVersionNotFoundException();
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource version.", e);
        }

    }

    /**
     * Given a ResourceId returns the ResourceVersionVO for the current locked version. If a version is not locked, then
     * it throws a checkout exception.
     * 
     * @param resourceId
     * @return ResourceVersionVO the ResourceVersionVO for the current locked version.
     * @throws CheckOutException
     *             thrown when the version is not locked.
     */
    public ResourceVersionVO getCOVersion(ResourceId resourceId)
            throws CheckOutException, RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            hm.put("resourceId", resourceId);
            hm.put("checkedOut", new Boolean(true));
            // The checked-out version is fetched first, so having no checked-out version reports
            // -3534 before the owner is compared.
            ResourceVersion_ version = (ResourceVersion_) pm.getObject("ResourceVersion_", hm);

            Resource_ resource = getResource_(resourceId);
            // The call passes when the resource is checked out by the current actor, and also when
            // the resource itself is not flagged checked out at all.
            if (resource.getCheckedOut() && !resource.getCheckedOutBy().equals(token.getActorId()))
            {
                RSUtil.throwCheckOut(token, resourceId, -3536);
            }

            ResourceVersionVO vo = getValueObject(version);
            return vo;
        } catch (CheckOutException e)
        {
            throw e;
        } catch (PersistentObjectNotFoundException e)
        {
            RSUtil.throwCheckOut(token, resourceId, -3534);
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource version.", e);
        }
        // Reached only if throwCheckOut returns normally.
        return null;
    }

    public ResourceId getResourceId(VersionId versionId)
            throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        ResourceVersion_ version = getVersion_(versionId);
        return version.getResourceId();
    }

    /**
     * Get a ResourceSummaryVO with the all the latest information about the resource, including its locks.
     * 
     * @param id
     *            The resource ID
     * @return Returns the Resource value object.
     * @exception ResourceNotFoundException
     *                The requested resource was not found.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public ResourceSummaryVO get(ResourceId id)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        // Locks are included by default.
        return get(id, true);
    }

    public ResourceSummaryVO get(ResourceId id, boolean retrieveLocks)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        try
        {
            Resource_ resource = getResource_(id);
            ResourceSummaryVO vo = getValueObject(resource, retrieveLocks);
            return vo;
        } catch (ResourceNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve ResourceSummaryVO given the ResourceId.", e);
        }
    }

    /**
     * Get the ResourceVerionVO object.
     * 
     * @param id
     *            The version ID.
     * @return The ResourceVersionVO.
     * @exception ResourceVersionNotFoundException
     *                The requested resource version was not found.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public ResourceVersionVO get(VersionId id)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            ResourceVersion_ version = getVersion_(id);
            ResourceVersionVO vo = getValueObject(version);
            return vo;
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve ResourceVersionVO given the VersionId.", e);
        }
    }

    /**
     * Get the values for a specific version.
     * 
     * @param rid
     *            The resource ID.
     * @param vid
     *            The version ID/
     * @return The resource values for the supplied version.
     * @exception ResourceNotFoundException
     *                The specified resource could not be found.
     * @exception ResourceVersionNotFoundException
     *                The specified version could not be found.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public ResourceSummaryVO get(ResourceId rid, VersionId vid)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        // Locks are included by default.
        return get(rid, vid, true);
    }

    public ResourceSummaryVO get(ResourceId rid, VersionId vid, boolean retrieveLocks)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            Resource_ resource = getResource_(rid);
            ResourceVersion_ version = getVersion_(vid);
            ResourceSummaryVO vo = getValueObject(resource, version, retrieveLocks);
            return vo;
        } catch (ResourceNotFoundException e)
        {
            throw e;
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve ResourceSummaryVO given the ResourceId.", e);
        }
    }

    /**
     * Get the resource and ResourceVersionVO object. This method should be called when all the resource and version
     * information is required. Where the caller is only interested in the ResourceVersionVO ResourceManager.get(vid)
     * must be used.
     * 
     * @param rid
     *            The resource id.
     * @param vid
     *            The resource version id.
     * @return a Hashmap with: 1) the resource summary object"resource", 2) the ResourceVersionVO - "version"
     * @exception ResourceNotFoundException
     *                The specified resource could not be found.
     * @exception ResourceVersionNotFoundException
     *                The specified resource version could not be found.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public HashMap getResourceVersion(ResourceId rid, VersionId vid)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            Resource_ resource = getResource_(rid);
            ResourceVersion_ version = getVersion_(vid);
            // Both value objects are built from the same version row, so "resource" and "version"
            // in the returned map always describe the same version.
            ResourceSummaryVO r = getValueObject(resource, version, true);
            ResourceVersionVO v = getValueObject(version);
            HashMap hm = new HashMap();
            hm.put("resource", r);
            hm.put("version", v);

            return hm;
        } catch (ResourceNotFoundException e)
        {
            throw e;
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException(
                                                  "Failed to retrieve Resource details given the ResourceId & VersionId.",
                                                  e);
        }
    }
}

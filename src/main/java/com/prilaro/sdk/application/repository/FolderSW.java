package com.prilaro.sdk.application.repository;

import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.application.util.ObjectUtil;
import com.prilaro.sdk.repository.AccessDeniedException;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.LocationNotFoundException;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceExistsException;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceLockedException;
import com.prilaro.sdk.repository.ResourceNameInvalidException;
import com.prilaro.sdk.repository.ResourceNotFoundException;
import com.prilaro.sdk.repository.ResourceOptions;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.VisibilityTypeId;

import java.util.ArrayList;
import java.util.List;

/**
 * The FolderSW class contains different methods related to folder manipulation.
 */
public class FolderSW {
    private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2011.";

    /**
     * Get a folder from the server.
     * <p>
     * This method retrieves the folder using the minimal resource
     * options for the given reporting period.
     *
     * @param folderId Id of the folder to retrieve
     * @param reportingPeriodId Id of the reportingPeriod to use
     * @param session OpenpagesSession
     * @return Resource
     * @throws OpenpagesSessionException if there is no associated session
     * @throws OpenpagesServiceException if an error occurs with the service
     * @throws AccessDeniedException if the current user is not allowed access to the service
     * @throws ResourceLockedException if there is a locking error during the
     *                     materialization of the object.
     * @throws ResourceNotFoundException if the object requested does not exist
     * @throws IllegalArgumentException if the folderId is null
     */
    public static Resource get(ResourceId folderId, LabelId reportingPeriodId, OpenpagesSession session) throws
            OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException {
        // Checked before the session is touched, so a null id fails with IllegalArgumentException.
        ArgUtil.checkForNull(folderId, "folderId");
        ArgUtil.checkForNull(session, "session");

        RepositoryService repositoryService = session.getRepositoryService();
        // Minimal options tied to the reporting period keep the fetch small.
        ResourceOptions options = ObjectUtil.getMinimalOptions(reportingPeriodId);
        return repositoryService.getResource(folderId, options);
    }

    /**
     * Get a folder from the server by its path.
     *
     * @param path String
     * @param reportingPeriodId Id of the reportingPeriod to use
     * @param session OpenpagesSession
     * @return Resource
     * @throws OpenpagesSessionException if there is no associated session
     * @throws OpenpagesServiceException if an error occurs with the service
     * @throws AccessDeniedException if the current user is not allowed access to the service
     * @throws ResourceLockedException if there is a locking error during the
     *                     materialization of the object.
     * @throws ResourceNotFoundException if the object requested does not exist
     * @throws IllegalArgumentException if the path string is empty
     */
    public static Resource get(String path, LabelId reportingPeriodId, OpenpagesSession session) throws
            OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException {
        // An empty path is rejected before any server call.
        ArgUtil.checkForEmpty(path, "path");
        ArgUtil.checkForNull(session, "session");

        ResourceOptions options = ObjectUtil.getMinimalOptions(reportingPeriodId);
        RepositoryService repositoryService = session.getRepositoryService();
        return repositoryService.getResource(path, options);
    }

    /**
     * Create a new Folder.
     *
     * @param name String
     * @param description String
     * @param parentFolderId ResourceId for the parent folder
     * @param session OpenpagesSession
     * @return Resource
     * @throws OpenpagesServiceException if an error occurs with the service
     * @throws AccessDeniedException if the current user is not allowed access to the service
     * @throws ResourceExistsException if the parent folder contains a resource
     *         with this name
     * @throws ResourceNameInvalidException if the folder name is invalid
     * @throws LocationNotFoundException if the parent folder could not be found
     *         within the repository
     * @throws IllegalArgumentException if the name or parent folder id is undefined
     * @throws OpenpagesSessionException if there is no associated session
     * @throws ResourceLockedException if an exception occurred during creation of the
     *         resource.
     * @throws ResourceNotFoundException if the new folder cannot be found in the repository.
     */
    public static Resource create(String name, String description, ResourceId parentFolderId, OpenpagesSession session) throws
            OpenpagesServiceException,
            AccessDeniedException,
            ResourceExistsException,
            ResourceNameInvalidException,
            LocationNotFoundException, OpenpagesSessionException, ResourceLockedException, ResourceNotFoundException {

        // Name must be non-empty, but description is not checked and may be null.
        ArgUtil.checkForEmpty(name, "name");
        ArgUtil.checkForNull(parentFolderId, "parentFolderId");
        ArgUtil.checkForNull(session, "session");

         // Create folder (resource type 2, sub type 1, visibility type 1)
        Resource folder = new Resource(
                name,
                description,
                new ResourceTypeId(2L),
                new SubResourceTypeId(1L),
                parentFolderId,
                false,
                null,
                null,
                null,
                null,
                new VisibilityTypeId(1L),
                true);

        // create the new folder
        RepositoryService repositoryService = session.getRepositoryService();

        // createResource returns only a summary. The second call fetches the full resource, which
        // is why ResourceNotFoundException is declared.
        ResourceSummary newFolder = repositoryService.createResource(folder, null);
        // Fetched without ResourceOptions, unlike get(ResourceId, ...), so no reporting period
        // applies.
        return repositoryService.getResource(newFolder.getResourceId());
    }

    /**
     * Create a new folder for the given full path.
     *
     * @param fullPath String
     * @param session OpenpagesSession
     * @return Resource of the created folder, or null if no folder was created
     *
     * @throws OpenpagesServiceException if an error occurs with the service
     * @throws AccessDeniedException if the current user is not allowed access to the service
     * @throws ResourceNotFoundException if the resource could not be found within the repository
     * @throws ResourceNameInvalidException if a folder name is invalid
     * @throws IllegalArgumentException if the fullPath is empty
     * @throws OpenpagesSessionException if there is no associated session
     */
    public static Resource create(String fullPath, OpenpagesSession session) throws OpenpagesSessionException,
            OpenpagesServiceException,
            AccessDeniedException,
            ResourceNameInvalidException,
            ResourceNotFoundException {
        ArgUtil.checkForEmpty(fullPath, "fullPath");
        ArgUtil.checkForNull(session, "session");

        RepositoryService repositoryService = session.getRepositoryService();

        List<String> folderPaths = new ArrayList<String>();
        // createFolders takes a batch. Only the single requested path is sent here.
        folderPaths.add(fullPath);
        // folderPaths is created as an ArrayList, so this cast always succeeds.
        List<ResourceSummary>newFolders = repositoryService.createFolders((ArrayList)folderPaths);
        Resource newFolder = null;

        // A null or empty result returns null instead of throwing. Only the first summary is used.
        if (newFolders != null && newFolders.size() > 0) {
            ResourceSummary folder = newFolders.get(0);

            // fetch the full resource of the new folder
            newFolder = repositoryService.getResource(folder.getResourceId());
        }
        return newFolder;
    }
}

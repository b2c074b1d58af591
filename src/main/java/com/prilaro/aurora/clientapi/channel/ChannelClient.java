package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.asset.FolderExistsException;
import com.prilaro.aurora.clientapi.asset.InUseException;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.common.filter.PublishFileDetailsFilter;
import com.prilaro.aurora.common.filter.SGJobStatusFilter;
import com.prilaro.aurora.common.filter.SGJobsStatusFilter;
import com.prilaro.aurora.common.filter.SGRuleStatusFilter;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssignmentRuleTemplateVO;
import com.prilaro.aurora.common.valueobject.AutomaticAssignmentVO;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.ContentAssignmentVO;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public interface ChannelClient {
    /**
     * Retrieves basic information about a channel.
     *
     * @param channel
     *            ResourceId of the channel.
     * @return A <code>ResourceSummaryVO</code> instance which contains
     *         summary data about the channel.
     * @exception ChannelNotExistException
     *                Thrown if the channel does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have 'READ' access
     *                to the channel, or does not have 'FIND' access to all of
     *                its parent folders.
     * @exception Exception
     *                Thrown if any exception occurs.
     */
    public ResourceSummaryVO getChannel(ResourceId channel) throws AccessException, Exception;

    /**
     * Retrieves basic information about a channel.
     *
     * @param name
     *            Name of the channel.
     * @return A <code>ResourceSummaryVO</code> instance which contains
     *         summary data about the channel.
     * @exception ChannelNotExistException
     *                Thrown if the channel does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have 'READ' access
     *                to the channel, or does not have 'FIND' access to all of
     *                its parent folders.
     */
    public ResourceSummaryVO getChannel(final String name) throws AccessException, Exception;


    /**
     * Creates a new channel resource in the repository. Creates a new element called "site
     * information" in the channel, which is identified by the 'name' property
     * of the ChannelVO. This element contains the channel's site information
     * and publishing detail.
     *
     * @param channel
     *            ChannelVO instance to be created.
     * @return A ChannelVO instance representing the created channel.
     * @exception ParentFolderNotExistException
     *                Thrown if the parent folder does not exist, i.e., the <br>
     *                'folderName' property of the ChannelVO is not a valid
     *                folder.
     * @exception AccessException
     *                Thrown if the session user does not have 'CREATE' access
     *                to the parent folder, or does not have 'FIND' access to
     *                all of its parent folders.
     * @exception Exception
     *                Thrown if any exception occurs.
     */
    public ChannelVO createChannel(ChannelVO channel) throws AccessException, Exception;

    /**
     * Retrieves a channel's properties, including site information.
     *
     * @param channelId
     *            ResourceId of the channel.
     * @return An ChannelVO instance containing channel's properties including site
     *         information.
     * @exception ChannelNotExistException
     *                Thrown if the channel does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have 'FIND' access to
     *                all of the channel's parent folders.
     * @exception Exception
     *                Thrown if any exception occurs..
     */
    public ChannelVO getChannelDetail(ResourceId channelId) throws AccessException, Exception;

    /**
     * Retrieves a list of a channel's properties, including site information.
     *
     * @param channelIds
     *            List of channel ResourceIds.
     * @return A list of ChannelVO instances containing channel properties
     *         including site information.
     * @exception ChannelNotExistException
     *                Thrown if the channel does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have READ access to
     *                the channel, or does not have FIND access to all of its
     *                parent folders.
     * @exception Exception
     *                Thrown if any exception occurs.
     */
    public ArrayList getChannelDetails(ArrayList channelIds) throws AccessException, Exception;

    /**
     * Retrieves all channels on a server.
     *
     * @return A list of ResourceSummaryVO instances describing the channels on
     *         the server.
     * @exception AccessException
     *                Thrown if the session user does not have READ access to
     *                the channel, or does not have FIND access to all of its
     *                parent folders.
     * @exception Exception
     *                Thrown if any exception occurs.
     */
    public ArrayList getChannels() throws AccessException, Exception;


     /**
     * Updates a channel's information.
     *
     * @param channel
     *            ChannelVO instance representing the channel to be updated.
     * @exception LockException
     *                Thrown if the session user does not hold a lock for the
     *                channel.
     * @exception AccessException
     *                Thrown if the session user does not have modify access
     *                to the channel.
     * @exception InUseException
     *                Thrown if the channel is being used by another user.
     * @exception Exception
     *                Thrown if any other exception occurs.
     */
    public void updateChannelDetail(ChannelVO channel) throws LockException, AccessException, InUseException, Exception;

    /**
     * Creates the folder described by the given summary and returns a summary of it.
     * InvalidParentFolderException and FolderExistsException are declared separately so callers
     * can tell these failures from access and general errors.
     */
    public ResourceSummaryVO createFolder(ResourceSummaryVO folder) throws InvalidParentFolderException, AccessException,
            FolderExistsException, Exception;

    /**
     * Retrieves a list of asset folders, content rules, page templates, and
     * page specs in a channel.
     *
     * @param channel
     *            ChannelVO instance representing the channel.
     * @return A list of ResourceSummaryVO instances.
     * @exception ChannelNotExistException
     *                Thrown if the channel does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have FIND access to
     *                all of the channel's parent folders.
     * @exception Exception
     *                Thrown if any exception occurs.
     */
    public ArrayList getChannelContents(ChannelVO channel) throws AccessException, Exception;

    /**
     * Retrieves a list of asset folders, content rules, page templates, and
     * page specs in a channel.
     *
     * @param channelId
     *            ID of the channel.
     * @return A list of ResourceSummaryVO instances.
     * @exception ChannelNotExistException
     *                Thrown if the channel does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have FIND access to
     *                all of the channel's parent folders.
     * @exception Exception
     *                Thrown if any exception occurs.
     */
    public ArrayList getChannelContents(ResourceId channelId) throws AccessException, Exception;


    /**
     * Deletes a channel and all of its contents.
     *
     * @param channelId
     *            ResourceId of the channel.
     * @exception AccessException
     *                Thrown if the session user does not have DELETE access to
     *                the channel, or does not have FIND access to all of its
     *                parent folders.
     * @exception LockException
     *                Thrown if the session user does not hold a lock for the
     *                channel.
     * @exception InUseException
     *                Thrown if the channel is being used by another user.
     * @exception ChannelNotExistException
     *                Thrown if the channel does not exist.
     * @exception Exception
     *                Thrown if any other exception occurs.
     */
    public void deleteChannel(ResourceId channelId) throws LockException, AccessException, InUseException, Exception;

    /**
     * Deletes a channel and all of its contents.
     *
     * @param channel
     *            ChannelVO instance representing the channel.
     * @exception AccessException
     *                Thrown if the session user does not have DELETE access to
     *                the channel, or does not have FIND access to all of its
     *                parent folders.
     * @exception LockException
     *                Thrown if the session user does not hold a lock for the
     *                channel.
     * @exception InUseException
     *                Thrown if the channel is being used by another user.
     * @exception ChannelNotExistException
     *                Thrown if the channel does not exist.
     * @exception Exception
     *                Thrown if any other exception occurs.
     */
    public void deleteChannel(ChannelVO channel) throws LockException, AccessException, InUseException, Exception;

    /**
     * Retrieves a list of files in a folder.
     *
     * @param folderId
     *            ResourceId of the folder.
     * @return A list of ResourceSummaryVO instances representing the content
     *         files within the folder.
     * @exception AccessException
     *                Thrown if the session user does not have FIND access to
     *                the folder, or does not have FIND access to all of its
     *                parent folders.
     * @exception Exception
     *                Thrown if the folder does not exist or if any other exception occurs.
     */
    public ArrayList getFolderContents(ResourceId folderId) throws AccessException, Exception;


    /**
     * Deletes a channel resource.
     *
     * @param resourceId
     *            ResourceId of the channel resource.
     * @exception AccessException
     *                Thrown if the session user does not have READ or DELETE
     *                access to the resource.
     * @exception LockException
     *                Thrown if the session user does not hold a lock for the
     *                resource.
     * @exception InUseException
     *                Thrown if the resource is being used by another user.
     * @exception Exception
     *                Thrown if the resource does not exist.
     */
    public void deleteChannelResource(ResourceId resourceId) throws LockException, AccessException, InUseException, Exception;




    /**
     * Deletes a list of channel resources. All the resources in the list must
     * be within a single asset parent folder.
     *
     * @param resourceIds
     *            List of resource IDs.
     * @exception AccessException
     *                Thrown if the session user does not have READ or DELETE
     *                access to the any of the resources.
     * @exception LockException
     *                Thrown if the session user does not hold a lock for any
     *                of the resource.
     * @exception InUseException
     *                Thrown if any of the resource is being used by another
     *                user.
     * @exception Exception
     *                Thrown if the resource does not exist or if any other
     *                exception occurs.
     */
    public void deleteChannelResources(ArrayList resourceIds) throws LockException, AccessException, InUseException, Exception;

    /**
     * Returns only the id for a path; unlike getResourceSummaryByFullPath it does not list
     * AccessException, so access failures arrive as plain Exception.
     */
    public ResourceId getResourceByFullPath(String fullPath) throws Exception;

    /**
     * Same path lookup as getResourceByFullPath, but returns the full summary and lists
     * AccessException separately.
     */
    public ResourceSummaryVO getResourceSummaryByFullPath(String fullPath) throws AccessException, Exception;

    /**
     * Returns the ResourceSummaryVO instance associated with the ResouceId passed in.
     *
     * @param resourceId
     *            ResourceId to be retrieved.
     * @exception NullPointerException
     * 				  thrown if parameter passed in is null
     * @exception ResourceNotExistException
     * 				  thrown if the resource does not exist
     * @exception AccessException
     *                Thrown if the session user does not have at least FIND access to the resource.
     */
    public ResourceSummaryVO getSummary(ResourceId resourceId) throws AccessException, Exception;

    /**
     * Retrieves an AssignmentRuleTemplate.
     *
     * @param resourceId
     * 			Resource id of the AssignmentRuleTemplate.
     * @return AssignmentRuleTemplateVO instance.
     * @exception AssignmentRuleTemplateNotExistException
     *                Thrown if content rule does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have FIND access to
     *                the content rule, or does not have FIND access to all of
     *                its parent folders.
     * @exception Exception
     *                Thrown if any exception occurs.
    */
    public AssignmentRuleTemplateVO getAssignmentRuleTemplate(ResourceId resourceId) throws AccessException, Exception;

    /**
     * Retrieves public designated AssignmentRuleTemplates under a channel.
     *
     * @param folderId
     * 			Resource id of the channel.
     * @return An ArrayList of AssignmentRuleTemplateVO instances.
     * @exception ChannelNotExistException
     *                Thrown if the channel does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have FIND access to
     *                the channel, or does not have FIND access to all of its
     *                parent folders.
     * @exception Exception
     *                Thrown if any exception occurs.
     */
    public ArrayList getAssignmentRuleTemplates(ResourceId folderId) throws AccessException, Exception;

    /**
     * Retrieves all AssignmentRuleTemplates under a channel. Computes the public AssignmentRuleTemplates on-the-fly,
     * and also extracts the private ARTs kept in the XML element. The public ARTs are
     * 'inherited' ARTs, private ARTs 'instantiated' ARTs
     *
     * @param fid
     * 			Resource id of a channel.
     * @return An ArrayList of AssignmentRuleTemplateVO instances.
     * @exception ChannelNotExistException
     *                Thrown if the channel does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have FIND access to
     *                the channel, or does not have FIND access to all of its
     *                parent folders.
     * @exception Exception
     *                Thrown if any exception occurs.
    */
    public ArrayList getInheritedAssignmentRuleTemplates(ResourceId fid) throws AccessException, Exception;

    /**
     * Returns fully inherited AssignmentRuleTemplates.
     * Effective homepage.
     *
     * @param resourceIds
     *            Resource id of content rule.
     * @return An ArrayList of AssignmentRuleTemplateVO instances. Instances of this class in the ArrayList
     * appear in the order they are defined and starting from the most outter container, and ending with
     * the assignment rule template resources in the same folder as the ContentRule
     * @exception AssignmentRuleTemplateNotExistException
     *                Thrown if the content rule does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have FIND access to
     *                the content rule, or does not have FIND access to all of
     *                its parent folders.
     * @exception Exception
     *                Thrown if any other exception occurs.
     * @see AbstractResourceVO#getResourceName
     * @see com.prilaro.aurora.common.valueobject.TemplateMapVO
    */
    public ArrayList getInheritedAssignmentRuleTemplateVOs(ResourceId resourceIds) throws AccessException, Exception;

    /**
     * This method creates the passed in AssignmentRuleTemplate in the repository.

     * @param assignmentRuleTemplateVO
     *            Assignment rule template itself to be created in the repositoryAssignmentRuleTemplate instance.
     * @param fid
     *            Resource id of the folder into which the assignment rule template is to be  created
     * @return The created AssignmentRuleTemplateVO instance.
     * @exception FileExistsException
     *            Thrown if there is already a assignment rule template with the same name in the repository.
     * @exception AccessException
     *            Thrown if the session user does not have CREATE access to
     *            the channel, or does not have FIND access to all of
     *            its parent folders, or if s/he does not have ANNOTATEASSET.
     * @exception Exception
     *            Thrown if any other exception occurs.
    */
    public AssignmentRuleTemplateVO createAssignmentRuleTemplate(AssignmentRuleTemplateVO assignmentRuleTemplateVO,
                                    ResourceId fid) throws FileExistsException, AccessException, Exception;


    /**
     * This method updates the passed in AssignmentRuleTemplate in the repository.
     * This functionality can be used to change the name and description of an assignment rule template.
     *
     * @param assignmentRuleTemplateVO
     *            Assignment rule template itself to be created in the repository AssignmentRuleTemplate instance.
     *
     * @param resourceId
     *            ResourceId of the assignment rule template resource.
     *
     * @exception TypeChangedException
     *            Thrown if the session user is changing the base template type of the given
     *            assignment rule template.
     * @exception AccessException
     *            Thrown if the session user does not have CREATE access to
     *            the channel, or does not have FIND access to all of
     *            its parent folders, or if s/he does not have ANNOTATEASSET. or
     *            EDITASSET.
     * @exception Exception
     *            Thrown if other exceptions are encountered.
    */
    public void updateAssignmentRuleTemplate(AssignmentRuleTemplateVO assignmentRuleTemplateVO, ResourceId resourceId)
                                                            throws Exception,AccessException,TypeChangedException;


    /**
     * Removes an assignment rule template resource from the repository.
     * This functionality can be used to delete internal or external ARTs.
     *
     * @param resourceId
     *            Resource id of the assignment rule template.
     * @exception AccessException
     *                Thrown if the session user does not have at least READ access to the assignment rule
     *                template and FIND access to all of its ancestor containers.
     * @exception LockException
     *             Thrown if a lock is required to perform the operation but the session user does not
     *             hold a lock.
     * @exception InUseException
     *                                  Thrown if other user currently holds a lock on the assignment rule template.
     * @exception AssignmentRuleTemplateNotExistException
     *                                  Thrown if the assignment rule template resource does not exist.
     * @exception Exception
     *                                  Thrown if other exceptions occur.
     * @see LockClient#resolveLock
    */
    public void deleteAssignmentRuleTemplate(ResourceId resourceId) throws LockException,AccessException,InUseException, Exception;

    /**
     * Removes a list of assignment rule template resources from the repository.
     *
     * @param resourceIds
     *            Resource ids of the assignment rule templates.
     * @exception AccessException
     *                Thrown if the session user does not have at least READ access to one of the assignment rule
     *                templates and FIND access to all of its ancestor containers.
     * @exception LockException
     *             Thrown if a lock is required to perform the operation but
     *             the session user does not hold a lock.
     * @exception InUseException
     *                 Thrown if other user currently holds a lock on the content.
     * @exception AssignmentRuleTemplateNotExistException
     *                 Thrown if the assignment rule template resource does not exist.
     * @exception Exception
     *                 Thrown if other exceptions occur.
     * @see LockClient#resolveLock
    */
    public void deleteAssignmentRuleTemplates(ArrayList resourceIds)throws LockException, AccessException, InUseException, Exception;



    /**
     * This method returns an ArrayList of content assignments to the given target (i.e. page or folder).
     * It returns a list of all the contents assigned from the same channel as well as the contents assigned
     * from other channels.
     *
     * @param targetId
     *            Resource id of a content assignment target.
     * @return An ArrayList of ContentAssignmentVO objects.
     * @exception InvalidTargetException
     * 			  Thrown if target does not exist in the system.
     * @exception AccessException
     *            Thrown if the session user does not have FIND access to the target, or
     *            does not have FIND access to all of its ancestor folders.
     * @exception Exception
     *            Thrown if other exceptions are encountered.
    */
    public ArrayList getContentAssignments(ResourceId targetId) throws AccessException, Exception;

    /**
     * Creates a content assignment on a target, which can be a page or a folder.
     *
     * @param contId
     *            Resource id of the assigned content. Only an asset folder or file can be assigned.
     *            (This assumes that the source is never a page.)
     *
     * @param targetId
     *            Resource id of the target of the content assignment. This can be a target page or a
     *            target folder, if the target belongs to the same channel.
     *
     * @return The newly created ContentAssignmentVO instance.
     *
     * @exception AccessException
     *            Thrown if the session user does not have CREATE access to the target, or does not
     *            have FIND access to all of its ancestor folders.
     * @exception ContentNotExistException
     *            Thrown if the content does not exist.
     * @exception Exception
     *            Thrown if any other exception occurs.
    */
    public ContentAssignmentVO createContentAssignment(ResourceId contId, ResourceId targetId) throws AccessException, Exception;


    /**
     * This method returns a list of contentAssignments made to the given target which belong to the same channel.
     *
     * @param targetIds
     *            Resource ids of the targets.
     *
     * @return An ArrayList of ContentAssignmentVO objects.
     *
     * @exception InvalidTargetException
     *            Thrown if the target does not exist in the systems.
     * @exception AccessException
     *            Thrown if the session user does not have FIND access to the target, or
     *            does not have FIND access to all of its ancestor folders.
     * @exception Exception
     *            Thrown if any other exception occurs.
     */
    public ArrayList getContentAssignments(ArrayList targetIds) throws AccessException, Exception;


    /**
     * Retrieves a content assignment based on its ResourceId.
     * @param resourceId
     *            ID of the content assignment.
     * @return A ContentAssignmentVO instance.
     * @exception NullPointerException
     *            Thrown if the resource id is null.
     * @exception InvalidTargetException
     *            Thrown if the system does not have the target referenced in the assignment, or
     *            the assignment does not exist.
     * @exception AccessException
     *            Thrown if the session user does not have at least FIND access to the content assignment.
     * @exception Exception
     *            Thrown if any exception occurs.
    */
    public ContentAssignmentVO getContentAssignment(ResourceId resourceId) throws AccessException, Exception;

    /**
     *
     * Creates an automatic content assignment on a target folder.
     *
     * @param assignmentContents
     *            Instance of the AutomaticAssignmentVO object associated with the assignment
     *
     * @param targetId
     *            Resource ID of the folder which is the target of the automatic assignment.
     *
     * @return The newly created AutomaticAssignmentVO instance.
     *
     * @exception AccessException
     *            Thrown if the session user does not have CREATE access to the target, or does not have FIND
     *            access to all of its ancestor folders.
     *
     * @exception ContentNotExistException
     *            Thrown if the target is a file.
     */
    public AutomaticAssignmentVO createAutomaticAssignment(AutomaticAssignmentVO assignmentContents, ResourceId targetId)
                                            throws AccessException, Exception;


    /**
     * Retrieves the automatic assignments associated with the target specified by targetId.
     *
     * @param targetId
     *            Resource id of a content assignment target.
     *
     * @return An ArrayList of AutomaticAssignmentVO objects.
     *
     * @exception InvalidTargetException
     *            Thrown if target does not exist in the system.
     *
     * @exception AccessException
     *            Thrown if the session user does not have FIND access to the target, or
     *            does not have FIND access to all of its ancestor folders.
     *
     * @exception Exception
     *            Thrown if other exceptions are encountered.
     */
    public ArrayList getAutomaticAssignments(ResourceId targetId) throws AccessException, Exception;


    /**
     * Retrieves an automatic content assignment based on its ResourceId.
     *
     * @param resourceId
     *            Resource ID of an automatic assignment.
     *
     * @return An AutomaticAssignmentVO instance.
     *
     * @exception NullPointerException
     *            Thrown if the resource id is null.
     *
     * @exception InvalidTargetException
     *            Thrown if the system does not have the target referenced in the assignment, or if the
     *            assignment does not exist.
     *
     * @exception AccessException
     *            Thrown if the session user does not have at least FIND access to the automatic assignment.
     *
     * @exception Exception
     *            Thrown if any other exception occurs.
     */
     public AutomaticAssignmentVO getAutomaticAssignment(ResourceId resourceId) throws AccessException, Exception;



    /**
     * This method changes the properties of an already existing automatic assignment.
     *
     * @param assignmentContents
     *            Instance of the AutomaticAssignmentVO object associated with the assignment.
     *
     * @param targetId
     *            Resource ID of the folder which is the target of the automatic assignment.
     *
     * @exception AccessException
     *            Thrown if the session user does not have EDITASSET access to the target, or does not have
     *            FIND access to all of its ancestor folders.
     *
     * @exception Exception
     *            Thrown if other exceptions are encountered.
     */
    public void updateAutomaticAssignment(AutomaticAssignmentVO assignmentContents, ResourceId targetId)
                                                throws AccessException, Exception;


    /**
     * This method deletes an automatic assignment and does not affect any contentassignment that might have been
     * created with this automatic assignment.
     *
     * @param resourceId
     *            Resource ID of the automatic assignment object to be deleted.
     *
     * @exception AccessException
     *            Thrown if the session user does not have READ or DELETE access on the target specified by the resource ID,
     *            or does not have FIND access to all of the ancestor folders of the target.
     *
     * @exception LockException
     *            Thrown if a lock is required to perform the operation but
     *            the session user does not hold a lock.
     *
     * @exception InUseException
     *                 Thrown if other user currently holds a lock on the content.
     *
     * @exception AutomaticAssignmentNotExistException
     *                 Thrown if the source or target specified by the resource ID does not exist.
     *
     * @exception Exception
     *            Thrown if other exceptions are encountered.
     */
    public void deleteAutomaticAssignment(ResourceId resourceId) throws LockException, AccessException,
                                                           InUseException, Exception;

    /**
     * This method deletes a list of automatic assignment and does
     * not affect any content assignment that might have been created with
     * those automatic assignment.
     *
     * @param resourceIds
     *                 List of resource IDs of the automatic assignment objects to be deleted.
     *
     * @exception AccessException
     *            Thrown if the session user does not have READ or DELETE access on the target specified by the
     *            resource ID, or does not have FIND access to all of the ancestor folders of the target.
     *
     * @exception LockException
     *            Thrown if a lock is required to perform the operation but
     *            the session user does not hold a lock.
     *
     * @exception InUseException
     *                 Thrown if other user currently holds a lock on the content.
     *
     * @exception AutomaticAssignmentNotExistException
     *                 Thrown if the source or target specified by the resource ID does not exist.
     *
     * @exception Exception
     *            Thrown if other exceptions are encountered.
     */
    public void deleteAutomaticAssignments(ArrayList resourceIds) throws LockException, AccessException,
                                                           InUseException, Exception;


    /**
     * This method creates the passed in PageTemplate in the repository.

     * @param pageTemplate
     *            PageTemplateVO instance representing the page template itself to be created in the
     *            repository.
     * @param parentId
     *            Resource id of the folder into which the page template is to be created
     * @return The newly created PageTemplateVO instance.
     * @exception FileExistsException
     *            Thrown if there is already a page template with the same name in the repository.
     * @exception AccessException
     *            Thrown if the session user does not have CREATE access to the channel, or does not have
     *            FIND access to all of its parent folders, or if s/he does not have ANNOTATEASSET.
     * @exception Exception
     *            Thrown if any other exception occurs.
    */
    public PageTemplateVO createPageTemplate(PageTemplateVO pageTemplate, ResourceId parentId) throws FileExistsException, AccessException, Exception;


    /**
     * Retrieves a page template.
     *
     * @param resourceId
     *            Resource id of the page template.
     * @return PageTemplateVO instance.
     * @exception PageTemplateNotExistException
     *                Thrown if page template does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have FIND access to
     *                the channel, or does not have FIND access to all of its
     *                parent folders.
     * @exception Exception
     *                Thrown if any exception occurs.
     */
    public PageTemplateVO getPageTemplate(ResourceId resourceId) throws PageTemplateNotExistException, AccessException, Exception;


    /**
     * Retrieves public designated page templates under a channel.
     *
     * @param resourceIds
     * 			Resource id of the channel.
     * @return An ArrayList of PageTemplateVO instances.
     * @exception ChannelNotExistException
     *                Thrown if the channel does not exist.
     * @exception AccessException
     *                Thrown if the session user does not have FIND access to
     *                the channel, or does not have FIND access to all of its
     *                parent folders.
     * @exception Exception
     *                Thrown if any exception occurs.
     */
    public ArrayList getPageTemplates(ResourceId resourceIds) throws AccessException, Exception;

    /**
     * This method updates the passed in PageTemplate in the repository.
     * This functionality can be used to change the name and description of a page template.
     *
     * @param pageTemplate
     *            Page template itself to be created in the
     *            repository PageTemplate instance.
     * @param pageTemplateId
     *            ResourceId of the page template resource.
     * @exception AccessException
     *            Thrown if the session user does not have CREATE access to
     *            the channel, or does not have FIND access to all of
     *            its parent folders, or if s/he does not have ANNOTATEASSET. or
     *            EDITASSET.
     * @exception Exception
     *            Thrown if other exceptions are encountered.
    */
    public PageTemplateVO updatePageTemplate(PageTemplateVO pageTemplate, ResourceId pageTemplateId) throws AccessException, Exception;


    /**
     * This method creates the passed in PageSpec in the repository.

     * @param pageSpec
     *            Page spec itself to be created in the
     *            repository pageTemplate instance.
     * @param parentId
     *            Resource id of the folder into which the page spec is to be created
     * @return The newly created PageSpecVO instance.
     * @exception FileExistsException
     *            Thrown if there is already a page spec with the same name in the repository.
     * @exception AccessException
     *            Thrown if the session user does not have CREATE access to
     *            the channel, or does not have FIND access to all of
     *            its parent folders, or if s/he does not have ANNOTATEASSET.
     * @exception Exception
     *            Thrown if any other exception occurs.
    */
    public PageSpecVO createPageSpec(PageSpecVO pageSpec, ResourceId parentId) throws FileExistsException, AccessException, Exception;

    /**
     * Retrieves a page spec.
     *
     * @param pageSpecResourceId
     *            Resource id of the page spec.
     * @return PageSpecVO instance.
     * @exception AccessException
     *                Thrown if the session user does not have FIND access to
     *                the page spec.
     * @exception Exception
     *                Thrown if any exception occurs.
     */
    public PageSpecVO getPageSpec(ResourceId pageSpecResourceId) throws AccessException, PageSpecNotExistException, Exception;

    /**
     * This method updates the passed in PageSpec in the repository.

     * @param pageSpec
     *            Page spec itself to be updated in the
     *            repository.
     *
     * @param pageSpecId
     *            ResourceId of the page spec resource.
     * @exception AccessException
     *            Thrown if the session user does not have EDITASSET access to the page spec
     *            resource in the repository.
     * @exception Exception
     *            Thrown if some other exception occurred.
    */
    public PageSpecVO updatePageSpec(PageSpecVO pageSpec, ResourceId pageSpecId) throws AccessException, Exception;

    /**
     * Publishes an object containing a channel's content to WebDAV based file system.
     *
     * @param channel
     *            ChannelVO instance representing the channel.
     * @exception NullPointerException
     *                Throws if any required parameter is null.
     * @exception AccessException
     *                Thrown if the session user does not have VERSION access to
     *                the channels's parent folder.
     * @exception Exception
     *                Thrown if any error occurs.
     */
    public void publishChannel(ChannelVO channel,
                               SiteInfoVO siteInfo,
                               boolean modifiedOnly,
                               boolean recursive,
                               java.util.Date startDate,
                               int publishType) throws AccessException, Exception;

    /**
     * Publishes an object containing a channel's content to WebDAV based file system.
     *
     * @param channel
     *            ChannelVO instance representing the channel.
     * @exception NullPointerException
     *                Throws if any required parameter is null.
     * @exception AccessException
     *                Thrown if the session user does not have VERSION access to
     *                the channels's parent folder.
     * @exception Exception
     *                Thrown if any error occurs.
     */
    public InternalJobVO publishChannelPreview(ChannelVO channel,
                                               SiteInfoVO siteInfo,
                                               boolean modifiedOnly,
                                               boolean recursive,
                                               java.util.Date startDate,
                                               int publishType) throws AccessException, Exception;

    /**
     * Publishes an object containing a channel's content to WebDAV based file system.
     *
     * @param channelId
     *            ResourceId of the channel content to be published.
     * @param channel
     *            ChannelVO instance representing the channel.
     * @exception NullPointerException
     *                Throws if any required parameter is null.
     * @exception AccessException
     *                Thrown if the session user does not have VERSION access to
     *                the channels's parent folder.
     * @exception Exception
     *                Thrown if any error occurs.
     */
    public void publishChannelFiles(ResourceId channelId,
                                    ChannelVO channel,
                                    SiteInfoVO siteInfo,
                                    boolean modifiedOnly,
                                    boolean recursive,
                                    java.util.Date startDate,
                                    int publishType) throws AccessException, Exception;

    /**
     * Publishes an object containing a channel's content to WebDAV based file system.
     *
     * @param resourceIds
     *            ResourceIds of the channel content to be published.
     * @param channel
     *            ChannelVO instance representing the channel.
     * @exception NullPointerException
     *                Throws if any required parameter is null.
     * @exception AccessException
     *                Thrown if the session user does not have VERSION access to
     *                the channels's parent folder.
     * @exception Exception
     *                Thrown if any error occurs.
     */
    public void publishChannelFiles(ArrayList resourceIds,
                                    ChannelVO channel,
                                    SiteInfoVO siteInfo,
                                    boolean modifiedOnly,
                                    boolean recursive,
                                    java.util.Date startDate,
                                    int publishType) throws AccessException, Exception;


    /**
     * Returns preview of a channel contents.
     *
     * @param resourceId
     *            ResourceId of the channel contents.
     * @return Preview of the channel.
     * @exception AccessException
     *                Thrown if the session user does not have VIEW access to all contents in the channel.
     * @exception Exception
     *                Thrown if any other exception occurs.
     */
    public byte[] publishFilePreview(ResourceId resourceId) throws AccessException, Exception;

    /**
     * Returns preview of a file contents.
     *
     * @param resourceId
     *            ResourceId of the channel contents.
     * @param queryParameters
     *            Any parameters that are needed to process this file.
     * @return Preview of the file.
     * @exception AccessException
     *                Thrown if the session user does not have VIEW access to all contents in the file.
     * @exception Exception
     *                Thrown if any other exception occurs.
     */
    public byte[] publishFilePreview(ResourceId resourceId, HashMap queryParameters) throws AccessException, Exception;

    /**
     * @param resourceId
     *            ResourceId of the report jsp resource
     * @param queryParameters
     *            Any parameters that are needed to process this report.
     * @return Report details for the given report
     * @exception AccessException
     *                Thrown if the session user does not have modify access
     *                to the channel.
     * @exception Exception
     *                Thrown if any other exception occurs.
     */
    public HashMap getReportDetails(ResourceId resourceId, HashMap queryParameters) throws AccessException, Exception;


    /**
     * Returns the list of publish jobs that have been run corresponding to the filter
     * @param filter
     * 		The filter object used to filter the results
     * @return Publish jobs history
     * @throws Exception
     */
    public ArrayList getChannelJobs(SGJobsStatusFilter filter) throws Exception;

    /**
     * Returns the status of a publish job
     * @param filter
     * 		The filter object used to filter the results
     * @return a SGJobStatusVO object
     * @throws Exception
     */
    SGJobStatusVO getJobStatus(SGJobStatusFilter filter) throws Exception;

    /**
     * Returns a list of job rule status objects corresponding to the filter
     * @param filter
     * 		The filter object used to filter the results
     * @return job rule  history
     * @throws Exception
     */
    public ArrayList getJobRuleStatus(SGRuleStatusFilter filter) throws Exception;

    /**
     * Returns a list of access control entries for the channel
     * @param resourceId
     * 		The resourceId of the channel used to get the acls
     * @return a list of AcessControlVO's
     * @throws Exception
     */
    public ArrayList getResourceAcls(ResourceId resourceId) throws Exception;

    /**
     * Sets the list of access control entries for the channel
     * @param acl
     * 		The ArrayList of AccessControlVO's
     * @exception Exception	if the access controls can't be set .
     */
    public void setResourceAcls(ArrayList acl) throws AccessException, Exception;

    /**
     * Cancels a running job
     * @param job
     * 		The job to be cancelled
     * @throws Exception
     */
    public void cancel(InternalJobVO job) throws Exception;

    /**
     * Gets basic information about a publish job
     * @param jobid
     *  	The jobid of the job to return
     * @return a job vo
     * @throws Exception
     */
    public InternalJobVO getJob(InternalJobId jobid) throws Exception;

    /**
     * Returns a list of files involved in a given publish job
     * @param filter
     * 		The filter object used to filter the results
     * @return a list of published files
     * @throws Exception
     */
    public ArrayList getFileDetails(PublishFileDetailsFilter filter) throws Exception;


    /**
	 * Returns if a job is completed or not
	 * @param jobVO
	 *    The job to check
	 * @return if the job is completed
     * @throws Exception
	 */
	public boolean isCompleted(InternalJobVO jobVO) throws Exception;

	/**
     * Generates a report and writes its data to the given stream
     * @param request
     *            query parameters
     * @param out
     *            OutputStream in which the report data is written
     * @exception Exception
     *                Thrown if any other exception occurs.
     */
    public void generateReport(HashMap request, OutputStream out) throws AccessException, Exception ;

}

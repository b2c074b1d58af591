/*
 * Deletes the channel resources whose ids are posted in the form. Folders among them are expanded
 * through the repository service into the non-folder resources beneath them. Every object profile
 * association pointing at one of those resources is removed in one admin call before the channel
 * client deletes the selected resources. Failures become a global error saved on the request, but
 * the success forward is returned on every path.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.GetObjectFailedException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.ProfileNotFoundException;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileResourceAssociation;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileResourceAssociationId;
import com.prilaro.sdk.repository.AccessDeniedException;
import com.prilaro.sdk.repository.FindListOptions;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceNotFoundException;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.SetNotFoundException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DeleteChannelResourceAction extends AbstractAction
{
    // name of our component
    static final String componentName = "DeleteChannelResourceAction";

    // set up our logger
    static EventLogger logger = EventLogger.getInstance(DeleteChannelResourceAction.class.getName(),
            componentName);

    /**
     * @see com.prilaro.aurora.webapp.action.AbstractAction#performAction(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)
     */
    public ActionForward performAction(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException
    {
        // create a collection of errors to propagate back to the form
        ActionErrors errors = new ActionErrors();

        // this is our result form
        ActionForward af = new ActionForward(mapping.getInput());

        // create a reference to the api session
        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        AuroraHttpContext.getAuroraLocale(request.getSession());
        try
        {
            // get the channel client instance
            ChannelClient channelClient = aSession.getChannelClientInstance();

            // cast to the tile form
            DeleteChannelResourceActionForm actionForm = 
                (DeleteChannelResourceActionForm)form;

            // extract the selected resource ids
            String[] resourceIds = actionForm.getResourceIds();
            
            // A null array skips all work and still forwards to success; an empty array runs the
            // steps with empty lists, fetching the object profiles but making no disassociation
            // call.
            if (resourceIds != null) {
                ResourceId resourceId = null;
                ArrayList resourceIdList = new ArrayList();
                for (int i=0; i<resourceIds.length; i++) {
                    // A non-numeric id throws NumberFormatException here, before anything is
                    // disassociated or deleted, and is reported through the general catch.
                    resourceId = new ResourceId(Long.parseLong(resourceIds[i]));
                    resourceIdList.add(resourceId);
                }
                
                // disassociate the affected reports from object profiles
                // before the resources are deleted
                OpenpagesSession opSession = 
                    AuroraHttpContext.getOpenpagesSession(request);
                RepositoryService repService = opSession.getRepositoryService();
                AdminService adminService = opSession.getAdminService();
                // Order matters: any exception from the expansion or the disassociation leaves the
                // try before deleteChannelResources, so no resource is deleted.
                ArrayList pageSpecResourceIdList =
                        buildPageSpecResourceIdList(resourceIdList, repService);
                disassociateReportsFromProfiles(pageSpecResourceIdList, adminService);
                
                // delete the resources
                channelClient.deleteChannelResources(resourceIdList);
            }
        }
        catch (AccessException ae)
        {
            // no access to delete the resources
            errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError("exception.channel.delete.accessdenied"));
        }

        catch (Exception e)
        {
            // Any other failure, including those from the repository, admin and persistence
            // lookups, is logged and reported with one delete message.
            logger.error("COMMON.notLocalizedOneArg",
                    new Object[]{"The following exception occurred: "}, e);
            errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError("exception.channel.resource.delete"));
        }

        // see if we have errors
        if (!errors.isEmpty())
        {
            saveErrors(request, errors);
        }

        // Reached with or without errors; the success page receives any errors saved on the
        // request.
        return mapping.findForward("success");
    }
    
    /**
     * Returns ids of non-folder resources only: a non-folder id is kept, while a folder is
     * replaced by its expansion. Each folder's contents are found with subfolders included and
     * filtered to items whose Resource_ row loads and is not marked deleted, and those ids are
     * expanded again. For [F, D], where folder F holds only document X and D is a document, the
     * result is [X, D].
     */
    private ArrayList<ResourceId> buildPageSpecResourceIdList(
            ArrayList resourceIdList, RepositoryService repService)
    throws OpenpagesSessionException, OpenpagesServiceException,
           AccessDeniedException, SetNotFoundException, ResourceNotFoundException,
           PersistentObjectNotFoundException, UndefinedORMapException,
           UndefinedQueryException, GetObjectFailedException {
        ArrayList<ResourceId> pageSpecResourceIdList = new ArrayList<ResourceId>();
        for (ResourceId resId : (ArrayList<ResourceId>)resourceIdList) {
            Resource res = repService.getResource(resId);
            if (res.getIsFolder()) {
                FindListOptions options = new FindListOptions();
                options.setIncludeSubFolders(true);
                options.setScopeFolderId(res.getResourceId());
                List<ResourceSummary> resources = repService.findResources(options);
                ArrayList<ResourceId> childResourceIds = new ArrayList<ResourceId>();
                for (ResourceSummary resource: resources) {
                    // A new PersistenceManager is built for each child; a child whose row is not
                    // found leaves resource_ null and is dropped by the check below.
                    PersistenceManager pMgr = new PersistenceManager(12);
                    Resource_ resource_ = null;
                    try {
                        resource_ = (Resource_)pMgr.getObject("Resource_",
                                resource.getResourceId());
                    } catch (PersistentObjectNotFoundException e) {
                        // occurs for shortcuts
                    }
                    // only keep resources that could be loaded and are not deleted
                    if (resource_ != null && !resource_.getIsDeleted()) {
                        childResourceIds.add((ResourceId)resource.getResourceId());
                    }
                }
                // Subfolders among the children are expanded by this same call, so nesting of any
                // depth is flattened.
                pageSpecResourceIdList.addAll(buildPageSpecResourceIdList(childResourceIds, repService));
            } else {
                pageSpecResourceIdList.add(resId);
            }
        }
        return pageSpecResourceIdList;
    }
    
    /**
     * Walks every object profile, collecting association ids from the lists returned for arguments
     * 4, 8 and 12 whose resource id is in resourceIdList. Matching uses List.contains, so it
     * relies on the ids' equals. If two profiles both link resource X, both association ids are
     * collected and removed together.
     */
    private void disassociateReportsFromProfiles(ArrayList resourceIdList,
            AdminService adminService)
    throws OpenpagesSessionException, OpenpagesServiceException,
           ProfileNotFoundException {
        List<ObjectProfile> objProfiles = adminService.getObjectProfiles();
        List<ObjectProfileResourceAssociationId> reportAssociationIds = 
            new ArrayList<ObjectProfileResourceAssociationId>();
        for (ObjectProfile op: objProfiles) {
            List<ObjectProfileResourceAssociation> reportAssociations =
                    op.getResourceAssociations(4);
            for (ObjectProfileResourceAssociation reportAssociation: 
                    reportAssociations) {
                if (resourceIdList.contains(reportAssociation.getResourceId())) {
                    reportAssociationIds.add(reportAssociation.getAssociationId());
                }
            }
            List<ObjectProfileResourceAssociation> inlineReportAssociations =
                op.getResourceAssociations(8);
            for (ObjectProfileResourceAssociation inlineReportAssociation: 
                    inlineReportAssociations) {
                if (resourceIdList.contains(inlineReportAssociation.getResourceId())) {
                    reportAssociationIds.add(inlineReportAssociation.getAssociationId());
                }
            }
            List<ObjectProfileResourceAssociation> homePageTabReportAssociations =
                    new ArrayList<ObjectProfileResourceAssociation>();
            homePageTabReportAssociations =
                op.getResourceAssociations(12);
            for (ObjectProfileResourceAssociation homePageTabReportAssociation: 
                    homePageTabReportAssociations) {
                if (resourceIdList.contains(homePageTabReportAssociation.getResourceId())) {
                    reportAssociationIds.add(homePageTabReportAssociation.getAssociationId());
                }
            }
        }
        // The admin call is skipped when nothing matched, as with an empty input list.
        if (reportAssociationIds.size() > 0) {
            adminService.disassociateResourcesFromObjectProfiles(reportAssociationIds);
        }
    }
}

/*
 * Server side of the resource browser: a serialized-data servlet that reads the numeric action
 * parameter and dispatches to one handler for each ResourceAccessConstants code. The fetch
 * handlers need an existing HTTP session; they take the AuroraSession from it and return
 * repository data, such as folder contents, a resource summary, asset or content types, or users,
 * as the result object. The two update handlers record the applet's selected resources and its
 * current directory in a ResourceChooserActionForm kept in the HTTP session, creating that form on
 * first use.
 */
package com.prilaro.aurora.webapp.resource;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import modelobjects.util.SerializedDataServlet;

/**
 * Servlet for obtaining and updating resource browser information.
 */
public class ResourceBrowserServlet extends SerializedDataServlet implements
        ResourceAccessConstants {

    protected Object processRequest(HttpServletRequest request,
            HttpServletResponse response, Object postedObject)
            throws ServletException, IOException {

        // A missing or empty action stays 0, matches no case and ends in "unknown action: 0". A
        // non-numeric value throws NumberFormatException, which the last catch wraps in a
        // ServletException.
        int action = 0;
        try {

            String actionString = request.getParameter("action");
            if ((actionString != null) && (actionString.length() >= 1)) {
                action = Integer.parseInt(actionString);
            }

            switch (action) {
            case FETCH_FOLDER_CONTENTS_ACTION:
                return handleFetchFolderContents(request, response);

            case FETCH_RESOURCE_SUMMARY_ACTION:
                return handleFetchResourceSummary(request, response);

            case UPDATE_RESOURCE_ACTION:
                return handleUpdateResources(request, response);

            case UPDATE_DIRECTORY_ACTION:
                return handleUpdateDirectory(request, response);

            case FETCH_ASSET_TYPES_ACTION:
                return handleFetchAssetTypes(request, response);

            case FETCH_FILE_TYPES_ACTION:
                return handleFetchFileTypes(request, response);

            case FETCH_USERS_ACTION:
                return handleFetchUsers(request, response);
                
            default:
                throw new ServletException("unknown action: " + action);
            }
        } catch (IOException e) {
            // IOException and ServletException are printed and rethrown unchanged; any other
            // exception from a handler is printed and wrapped in a ServletException.
            e.printStackTrace();
            throw e;
        } catch (ServletException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServletException(e);
        }
    }

    private Object handleUpdateResources(HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        // Throws ServletException when the request has no session, since the form exists only
        // inside a session.
        ResourceChooserActionForm resourceChooserActionForm = getResourceChooserActionForm(request);
        String[] resourcePaths = request.getParameterValues("resourcePath");
        String[] resourceIds = request.getParameterValues("resourceId");

        // Absent parameters become empty arrays, so the form always receives non-null arrays, and
        // a request with no selection sets both to empty.
        if (resourcePaths == null) {
            resourcePaths = new String[0];
        }
        resourceChooserActionForm.setResourcePaths(resourcePaths);

        if (resourceIds == null) {
            resourceIds = new String[0];
        }
        resourceChooserActionForm.setResourceIds(resourceIds);

        // Boolean.TRUE is the returned result; the applet only checks the status code and discards
        // the body.
        return Boolean.TRUE;
    }

    private Object handleUpdateDirectory(HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        ResourceChooserActionForm resourceChooserActionForm = getResourceChooserActionForm(request);

        String directoryPath = request.getParameter("directoryPath");

        // A missing directoryPath is stored as an empty string rather than null.
        if (directoryPath == null) {
            directoryPath = "";
        }
        resourceChooserActionForm.setCurrentDirectory(directoryPath);
        return Boolean.TRUE;
    }

    /**
     * handle a request for folder contents.
     * 
     * @param request
     * @param response
     * @return Returns the contents of this folder
     * @throws Exception
     */
    private Object handleFetchFolderContents(HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        ArrayList resources = new ArrayList();

        // getSession(false) does not create a session, so a request without one gets a 403 and a
        // null result; after this check getSession() returns the existing session.
        if (request.getSession(false) == null) {
            response.sendError(403, "no session");
            return null;
        }
        
        AuroraSession auroraSession = AuroraHttpContext
                .getAuroraSession(request.getSession());

        AssetClient assetClient = auroraSession.getAssetClientInstance();

        ResourceId resourceId = null;
        // if the request does not specify a resourceId, then display
        // from the root folder
        if (request.getParameter("resourceId") == null) {
            resourceId = assetClient.getRootFolderResourceId();
        } else {
            // A non-numeric resourceId throws NumberFormatException, which processRequest wraps in
            // a ServletException.
            resourceId = new ResourceId(Long.parseLong(request.getParameter("resourceId")));
        }

        ListOptions options = new ListOptions();
        // Only a filter parameter exactly equal to "all" adds the two extra visibility types; any
        // other value, or no filter at all, uses the type filter alone.
        options.setTypeFilter(1);

        // the "all" filter adds further visibility types
        if ("all".equals(request.getParameter("filter"))) {
            options.addVisibilityType(1);
            options.addVisibilityType(3);
        }

        return assetClient.getFolderContents(resourceId, options);
    }

    /**
     * handle a request for a resource summary.
     * 
     * @param request
     * @param response
     * @return Returns the summary of the requested resource
     * @throws Exception
     */
    private Object handleFetchResourceSummary(HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        if (request.getSession(false) == null) {
            response.sendError(403, "no session");
            return null;
        }

        AuroraSession auroraSession = AuroraHttpContext
                .getAuroraSession(request.getSession(false));

        AssetClient assetClient = auroraSession.getAssetClientInstance();

        String resourcePath = request.getParameter("resourcePath");
        String resourceIdStr = request.getParameter("resourceId");
        ResourceId resourceId = null;
        
        // if we specify the resourceID, there is no
        // need to get the resourceid again
        if (resourceIdStr != null) {
            // An explicit resourceId takes precedence over resourcePath; with no id, a null path
            // or "/" falls back to the root folder's id.
            resourceId = new ResourceId(Long.parseLong(resourceIdStr));            
        } else {
            if ((resourcePath != null) && (!resourcePath.equals("/"))) {
                resourceId = assetClient
                        .getResourceByFullPath(resourcePath);
            } else {
                // default to root folder
                resourceId = assetClient.getRootFolderResourceId();
            }
        }

        return assetClient.getSummary(resourceId);
    }

    /**
     * load the list of asset types
     * 
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    private Object handleFetchAssetTypes(HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        // Like every fetch handler, this answers 403 with a null result when no session exists,
        // before the AuroraSession is touched.
        if (request.getSession(false) == null) {
            response.sendError(403, "no session");
            return null;
        }

        AuroraSession auroraSession = AuroraHttpContext
                .getAuroraSession(request.getSession());

        MetadataClient metadataClient = auroraSession
                .getMetadataClientInstance();

        // The metadata client's asset type list is returned as it is, for the superclass to send
        // back.
        return metadataClient.getAssetTypes();
    }

    /**
     * load the list of content types
     * 
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    private Object handleFetchFileTypes(HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        if (request.getSession(false) == null) {
            response.sendError(403, "no session");
            return null;
        }

        AuroraSession auroraSession = AuroraHttpContext
                .getAuroraSession(request.getSession());

        MetadataClient metadataClient = auroraSession
                .getMetadataClientInstance();

        // Same flow as the asset type handler, but returns the content type list.
        return metadataClient.getContentTypes();
    }

    /**
     * load the list of users
     * 
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    private Object handleFetchUsers(HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        if (request.getSession(false) == null) {
            response.sendError(403, "no session");
            return null;
        }

        AuroraSession auroraSession = AuroraHttpContext
                .getAuroraSession(request.getSession());

        AdminClient adminClient = auroraSession
                .getAdminClientInstance();
                
        // Users come from the admin client of the caller's AuroraSession.
        return adminClient.getUsers();
    }    

    //
    // Internal utility methods
    //
    
    /**
     * Utility function to extract the ResourceChooserActionForm.
     * 
     * @param request
     *            request whose HttpSession contains the ResourceChooserActionForm
     * @return ResourceChooserActionForm
     * @throws ServletException
     */
    private ResourceChooserActionForm getResourceChooserActionForm(
            HttpServletRequest request) throws ServletException {
        // Assume session already exists.
        HttpSession session = request.getSession(false); // Don't create

        // Unlike the fetch handlers, a missing session here raises an exception instead of a 403,
        // and processRequest rethrows it.
        if (session == null) {
            throw new ServletException("No session!");
        }

        String name = "ResourceChooserActionForm";
        ResourceChooserActionForm af = (ResourceChooserActionForm) session
                .getAttribute(name);

        // create and store the form if it is not in the session yet
        if (af == null) {
            // The form is created once per session under a fixed attribute name, so
            // update-resource and update-directory calls in that session share and change the same
            // object.
            af = new ResourceChooserActionForm();
            session.setAttribute(name, af);
        }

        return af;
    }
}

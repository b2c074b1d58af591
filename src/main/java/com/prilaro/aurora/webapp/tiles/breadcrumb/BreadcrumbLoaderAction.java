/*
 * Builds breadcrumb labels and links for the folder path of the current request and puts them on
 * the tile context. The path comes from the request attribute or parameter "path", or failing both
 * is looked up from a "resourceId". parseFolderPath splits it into segments, and getFullPaths
 * gives each segment's cumulative path. doLoad then resolves each cumulative path to a resource id
 * through the asset client and builds one link per segment, skipping any segment named
 * "_cw_channels". Any failure is logged and leaves the context without breadcrumbs.
 */
package com.prilaro.aurora.webapp.tiles.breadcrumb;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

public final class BreadcrumbLoaderAction extends AbstractLoaderAction {
    final static String componentName = "BreadcrumbLoaderAction";
    static EventLogger logger = EventLogger.getInstance(BreadcrumbLoaderAction.class.getName(), componentName);

    public void doLoad(ComponentContext context,
                       HttpServletRequest request,
                       HttpServletResponse response,
                       ServletContext servletContext) throws Exception {
        try {
            String[] path = parseFolderPath(request);
            String[] fullPaths = getFullPaths(path, request);
            // linkUrl is the base of every link; the path and, when found, the resourceId are
            // appended to it as a query string.
            String linkTarget = (String) context.getAttribute("linkUrl");
            boolean ignoreLast = false;
            boolean removeExtension = false;
            String ignoreLastPathItem = (String) context.getAttribute("ignoreLastPathItem");
            ignoreLast = ((ignoreLastPathItem != null) && ignoreLastPathItem.equals("true"));

            String removeExtensionItem = (String) context.getAttribute("removeFileExtension");
            removeExtension = ((removeExtensionItem != null) && removeExtensionItem.equals("true"));

            AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
            AssetClient assetClient = auroraSession.getAssetClientInstance();
            String channelTest = "/_cw_channels";
            ArrayList resourceLabels = new ArrayList();
            ArrayList resourceLinks = new ArrayList();
            // Labels and links are added in pairs, so both lists stay the same length and in path
            // order. Example: path "/a/b/c.txt" with removeFileExtension "true" gives labels a, b,
            // c and links built from "/a", "/a/b" and "/a/b/c.txt".
            for (int i = 0; i < path.length; i++) {
                channelTest = "/" + path[i];
                // A segment equal to "_cw_channels" gets neither a label nor a link, at any depth.
                if (!channelTest.equals("/_cw_channels")) {
                    if (removeExtension && i == path.length - 1) {
                        resourceLabels.add(removeFileExtension(path[i]));
                    } else {
                        resourceLabels.add(path[i]);
                    }
                    String resId = getResourceIdForPath(fullPaths[i], assetClient);
                    if (resId == null) {
                        // URLEncoder.encode also encodes the slashes, so "/a/b" is sent as
                        // "%2Fa%2Fb"; the resourceId pair is added only when the lookup found a
                        // resource.
                        resourceLinks.add(linkTarget + "?" + "path" + "=" + URLEncoder.encode(fullPaths[i]));
                    } else {
                        resourceLinks.add(linkTarget + "?" + "path" + "=" + URLEncoder.encode(fullPaths[i]) + "&" + "resourceId" + "=" + resId);
                    }
                }
            }
            // With no labels, for example an empty path, neither attribute is set.
            if (resourceLabels.size() >= 1) {
                context.putAttribute("resourceLabels", resourceLabels);
                context.putAttribute("resourceLinks", resourceLinks);
            }
        }
        catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
        }
    }

    private String removeFileExtension(String fileName) {
        // Requiring an index above 0 keeps names whose only dot is the first character, such as
        // ".profile", whole; "x.tar.gz" becomes "x.tar".
        if (fileName.lastIndexOf(".") > 0) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        return fileName;
    }


    private String getResourceIdForPath(String resourcePath, AssetClient assetClient) {
        String resId = null;
        ResourceId id = null;
        try {
            // A failed lookup is logged and treated like no resource, so the link is built without
            // a resourceId.
            id = assetClient.getResourceByFullPath(resourcePath);
        }
        catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
        }
        if (id != null) {
            resId = "" + id.getId();
        }
        return resId;
    }

    protected String[] getFullPaths(String[] folderNames, HttpServletRequest request) {
        if (folderNames == null) {
            return new String[0];
        }

        // Each entry joins the first i+1 segments: {"a","b"} gives {"/a","/a/b"}, index-aligned
        // with the input.
        String[] rtn = new String[folderNames.length];
        int x = 0;
        String path = "";
        for (int i = 0; i < folderNames.length; i++) {
            x = i + 1;
            path = "";
            for (int j = 0; j < x; j++) {
                path += "/" + folderNames[j];
            }
            rtn[i] = path;
        }

        return rtn;

    }

    protected String getPathFromId(HttpServletRequest request) {
        try {
            String resourceId = request.getParameter("resourceId");
            // The parameter is checked before the attribute, the opposite order to
            // parseFolderPath.
            if (resourceId == null) {
                resourceId = (String) request.getAttribute("resourceId");
            }
            if (resourceId == null) {
                return null;
            }
            AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
            AssetClient assetClient = auroraSession.getAssetClientInstance();
            ResourceSummaryVO summary = assetClient.getSummary(new ResourceId(Long.parseLong(resourceId)));
            // Storing the path as a request attribute lets a later parseFolderPath on the same
            // request find it directly.
            request.setAttribute("path", summary.getFullPath());
            return summary.getFullPath();
        }
        catch (Exception e) {
            // Any failure, including a non-numeric id, yields null, which parseFolderPath turns
            // into an empty segment array.
            return null;
        }
    }


    protected String[] parseFolderPath(HttpServletRequest request) {
        String folderPathKey = "path";
        String path = (String) request.getAttribute(folderPathKey);
        if (path == null) {
            path = request.getParameter(folderPathKey);
        }
        if (path == null) {
            path = getPathFromId(request);
        }
        if (path == null) {
            return new String[0];
        }
        // StringTokenizer drops empty tokens, so "//a//b/" yields {"a","b"}.
        StringTokenizer st = new StringTokenizer(path, "/");
        int count = st.countTokens();
        String[] rtn = new String[count];
        int i = 0;
        while (st.hasMoreTokens()) {
            rtn[i] = st.nextToken();
            i++;
        }
        return rtn;
    }

}

package com.prilaro.aurora.webapp.publish;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import modelobjects.util.SerializedDataServlet;

/**
 * Maintains a record of resources used, kept per HttpSession.
 * 
 */
public class TagAuditServlet extends SerializedDataServlet
{

    // / Constants for the named parameters.
    public static final String PARAM_ACTION = "action";
    public static final String PARAM_ENABLE = "enable";
    public static final String PARAM_CLEAR = "clear";

    // / Actions supported by the TagAuditServlet.
    public static final String ACTION_SETUP = "setup";
    public static final String ACTION_COLLECT = "collect";
    public static final String ACTION_CLEAR = "clear";

    private static final String SESSION_RESOURCE_INFO_KEY = "__/CW4/private/resourceInfo/__";

    /**
     * Without an existing session there is nothing to audit, so FALSE is returned and no session
     * is created. A missing or unknown action throws ServletException.
     */
    protected Object processRequest(HttpServletRequest req, Object requestObj) throws ServletException,
            IOException
    {
        HttpSession session = req.getSession(false);

        if (session == null)
        {
            return Boolean.FALSE;
        }

        String action = req.getParameter(PARAM_ACTION);

        if (action == null)
        {
            throw new javax.servlet.ServletException("missing action parameter");
        }

        if (action.equals(ACTION_SETUP))
        {
            String enableText = req.getParameter(PARAM_ENABLE);
            setup(session, enableText);
            return Boolean.TRUE;
        }
        else if (action.equals(ACTION_COLLECT))
        {
            String clearText = req.getParameter(PARAM_CLEAR);
            return collectData(session, clearText);
        }
        else if (action.equals(ACTION_CLEAR))
        {
            clearData(session);
            return Boolean.TRUE;
        }
        else
        {
            throw new javax.servlet.ServletException("unrecognized action: " + action);
        }

    }

    public static void recordResourceInfo(HttpSession session, ResourceId resourceId, VersionId versionId,
            boolean usedProps, boolean usedContent)
    {

        // get resource info object from session, only if a HashMap already exists.
        // don't register a HashMap if there isn't one already, since this will only be created in
        // the
        // context of an auditing operation.
        HashMap resourceInfo = getResourceInfo(session, false);
        if (resourceInfo != null)
        {
            // add to the map
            ResourceInfo.Key key = new ResourceInfo.Key(resourceId, versionId);
            // A repeat of the same resource and version keeps the single entry and ORs the usage
            // flags into it.
            ResourceInfo info = (ResourceInfo) resourceInfo.get(key);
            if (info == null)
            {
                info = new ResourceInfo(resourceId, versionId, usedProps, usedContent);
                resourceInfo.put(key, info);
            }
            else
            {
                info.notePropertiesUsed(usedProps);
                info.noteContentUsed(usedContent);
            }
        }

    }

    // ------------------
    // Public "internal" utilities below
    // ------------------

    public static HashMap getResourceInfo(HttpSession session, boolean createIfNeeded)
    {
        HashMap resourceInfo = null;
        // The map lives in the session, so every request of that session records into and reads
        // the same map.
        resourceInfo = (HashMap) session.getAttribute(SESSION_RESOURCE_INFO_KEY);
        if (resourceInfo == null)
        {
            if (createIfNeeded)
            {
                resourceInfo = new HashMap();
                session.setAttribute(SESSION_RESOURCE_INFO_KEY, resourceInfo);
            }
        }
        return resourceInfo;
    }

    public static void removeResourceInfo(HttpSession session)
    {
        session.removeAttribute(SESSION_RESOURCE_INFO_KEY);
    }

    /**
     * Set up a new auditing session. Use string "true" to enable resource tracking, and anything else
     * (including null) to disable tracking.
     */
    public static void setup(HttpSession session, String enableString)
    {
        // Only the exact lowercase "true" enables tracking. "TRUE", "yes" or null disable it and
        // discard anything already collected.
        boolean enable = "true".equals(enableString);
        if (enable)
        {
            getResourceInfo(session, true); // forces map into existence
        }
        else
        {
            removeResourceInfo(session);
        }
    }

    // Pass "true" for clearWhenDoneString to clear the recorded data once collected; anything else
    // (including null) leaves it in place. Returns null if auditing is not enabled.
    //
    public static Object collectData(HttpSession session, String clearWhenDoneString)
    {
        boolean clearWhenDone = "true".equals(clearWhenDoneString);

        HashMap resourceInfo = getResourceInfo(session, false);

        // Without clearing, the live session map itself is returned, so later records still change
        // what the caller holds.
        if ((resourceInfo != null) && clearWhenDone)
        {
            // hand back a copy so the caller still gets the collected data
            HashMap collected = new HashMap(resourceInfo);
            // The map is emptied but stays in the session, so tracking remains enabled after
            // collection.
            resourceInfo.clear();
            return collected;
        }
        return resourceInfo;
    }

    public static void clearData(HttpSession session)
    {
        // Creates the map when absent, so a clear action also switches recording on even if setup
        // never enabled it.
        getResourceInfo(session, true).clear();
    }

}

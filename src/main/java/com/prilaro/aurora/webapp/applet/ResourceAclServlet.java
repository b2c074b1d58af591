/*
 * Answers the ACL applet's requests. processRequest reads the action parameter, requires an
 * existing HTTP session holding an AuroraSession, and dispatches to a lookup or a change on the
 * admin or asset client. The object the chosen method returns is handed back to the
 * SerializedDataServlet base class as the response, and the applet decodes it with
 * Base64Translator. Lookups report failures by throwing ServletException, while create, delete and
 * update return an Exception object so the applet can show its message.
 */
package com.prilaro.aurora.webapp.applet;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import modelobjects.util.SerializedDataServlet;

/**
 * A simple SerializedDataServlet that supports retrieval and storage of a
 * ResourceAcl for one ResourceId
 * 
 */
public class ResourceAclServlet extends SerializedDataServlet {
	
	/* controls print statements used to debug */
	static final boolean isDebug = false;

	/* The name of the "action" parameter for the inbound request */
	public static final String PARAM_ACTION = "action";

	/* The name of the "actor" parameter for the inbound request */
	public static final String PARAM_ACTOR = "actor";

	/* The name of the "resource" to which we refer */
	public static final String PARAM_RESOURCE = "resource";
	
	/* The name of the "filter" parameter for the inbound request */
	public static final String PARAM_FILTER = "filter";
	
	/* our one or more actions for which we'll be called */
	public static final String ACTION_GET_USERS = "getUsrs"; // retrieves the visible users
	/**
	 * These strings are the wire values the applet sends in the action parameter; both sides refer
	 * to them through these constants.
	 */
	public static final String ACTION_GET_GROUPS = "getGrps"; // retrieves the groups
	public static final String ACTION_GET_ACLS = "getAcls"; // retrieves the assigned acls (of the resource parameter value) 
	public static final String ACTION_EFFECTIVE_ACLS = "effectiveAcls";  // retrieves the effective Acl (of the resource and actor parameter values)
	public static final String ACTION_INHERITED_ACLS = "inheritedAcls"; // retrieves the inherited  acls (of the resource parameter value) 
	public static final String ACTION_CREATE_ACL = "createAcl"; // creates an Acl for the ROW
	public static final String ACTION_DELETE_ACL = "deleteAcl"; // deletes an Acl for the ROW
	public static final String ACTION_UPDATE_ACL = "updateAcl"; // updates an Acl for the ROW
	
	/* method inherited from SerializedDataServlet */
	protected Object processRequest(HttpServletRequest request,
			Object postedObject) throws ServletException, IOException {

		String action = request.getParameter(PARAM_ACTION);
		
		// getSession(false) returns null instead of creating a session. A caller without an
		// existing session is therefore refused before getSession() below could create an empty
		// one.
		if (request.getSession(false) == null)
			throw new ServletException("no servlet session");

		AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
		if (auroraSession == null)
			throw new ServletException("no AuroraSession");

		if (action == null) {
			throw new ServletException("missing action parameter");
		}
		// Actions are checked in order; a name matching none of them ends in the
		// unrecognized-action ServletException.
		try {
			if (action.equals(ACTION_GET_USERS)) {
				String filter = request.getParameter(PARAM_FILTER);
				return getUsers(auroraSession, filter);
			} else if (action.equals(ACTION_GET_GROUPS)) {
				String filter = request.getParameter(PARAM_FILTER);
				return getGroups(auroraSession, filter);
			} else if (action.equals(ACTION_GET_ACLS)) {
				String resource = request.getParameter(PARAM_RESOURCE);
				if (resource == null) {
					throw new ServletException("missing resource parameter");
				}
				return getAcls(auroraSession, resource);
			} else if (action.equals(ACTION_CREATE_ACL)) {
				// The posted object is cast without a check. Anything other than a ResourceAclVO
				// raises ClassCastException, which the final catch turns into a ServletException.
				return createAcl(auroraSession, (ResourceAclVO) postedObject);
			} else if (action.equals(ACTION_DELETE_ACL)) {
				return deleteAcl(auroraSession, (ResourceAclVO) postedObject);
			} else if (action.equals(ACTION_UPDATE_ACL)) {
				return updateAcl(auroraSession, (ResourceAclVO) postedObject);
			} else if (action.equals(ACTION_EFFECTIVE_ACLS)) {
				String resource = request.getParameter(PARAM_RESOURCE);
				String actor = request.getParameter(PARAM_ACTOR);
				if (resource == null) {
					throw new ServletException("missing resource parameter");
				}
				if (actor == null) {
					throw new ServletException("missing actor parameter");
				}
				return getEffectiveAcls(auroraSession, resource, actor);
			} else {
				throw new ServletException("unrecognized action: " + action);
			}
		} catch (ServletException se) {
			throw se;
		} catch (IOException ioe) {
			throw ioe;
		} catch (Exception e) {
			throw new ServletException(e.getMessage());
		}

	}

	private ArrayList getUsers(AuroraSession auroraSession, String filter) throws Exception {
		AdminClient adminClient = auroraSession.getAdminClientInstance();
		ArrayList users = adminClient.getVisibleUsers();
		return users;
	}

	private ArrayList getGroups(AuroraSession auroraSession, String filter) throws Exception {
		AdminClient adminClient = auroraSession.getAdminClientInstance();
		ArrayList groups = adminClient.getGroups();
		return groups;
	}

	private Object getAcls(AuroraSession auroraSession, String resource) throws Exception {
		// The resource parameter must be a decimal long; for example "42" becomes ResourceId 42.
		ResourceId resourceId = new ResourceId(Long.parseLong(resource));
		AssetClient assetClient = auroraSession.getAssetClientInstance();
		Object acls = assetClient.getResourceAcls(resourceId);
		return acls;
	}

	/**
	 * Both ids are parsed as longs and passed as actor, then resource, to getEffectiveACL; the
	 * applet calls this once per assigned ACL.
	 */
	private ResourceAclVO getEffectiveAcls(AuroraSession auroraSession,
			String resource, String actor) throws Exception {
		ResourceId resourceId = new ResourceId(Long.parseLong(resource));
		ActorId actorId = new ActorId(Long.parseLong(actor));
		AssetClient assetClient = auroraSession.getAssetClientInstance();
		ResourceAclVO acl = assetClient.getEffectiveACL(actorId, resourceId);
		return acl;
	}

	private Object setAcls(AuroraSession auroraSession, String resource, Object acls) throws Exception {
		ArrayList resourceAclVOList = (ArrayList) acls;
		AssetClient assetClient = auroraSession.getAssetClientInstance();
		assetClient.setResourceAcls(resourceAclVOList);
		return Boolean.TRUE;
	}
	
	/**
	 * Create and update both call setPermissions and return the ResourceAclVO it gives back, which
	 * becomes the result of the applet's sendChangesToServer.
	 */
	private Object createAcl(AuroraSession auroraSession, ResourceAclVO newAcl) {
		try {
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			ResourceAclVO createdAcl = assetClient.setPermissions(newAcl);
			return createdAcl;
		} catch (Exception e) {
			// the error is returned to the client rather than thrown
			return new Exception(e.getMessage());
		}	
	}
	/**
	 * Returns null on success, so the applet receives no ACL for a delete. A failure is returned
	 * as a new Exception holding just the message, which drops the original type and stack trace.
	 */
	private Object deleteAcl(AuroraSession auroraSession, ResourceAclVO acl) {
		try {
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			assetClient.removePermissions(acl);
			return null;
		} catch (Exception e) {
			// the error is returned to the client rather than thrown
			return new Exception(e.getMessage());
		}	
	}

	private Object updateAcl(AuroraSession auroraSession, ResourceAclVO acl) {
		try {
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			ResourceAclVO createdAcl = assetClient.setPermissions(acl);
			return createdAcl;
		} catch (Exception e) {
			// the error is returned to the client rather than thrown
			return new Exception(e.getMessage());
		}	
	}

} // end of ResourceAclServlet

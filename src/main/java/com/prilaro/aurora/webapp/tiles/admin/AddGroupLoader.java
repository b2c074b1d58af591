/*
 * Prepares the new-group page from the AddGroupActionForm kept in the session. On the first visit,
 * seen as an empty users list on the form, it loads all non-hidden users and all groups into the
 * form. On every visit it rebuilds the permission list by walking the permission tree depth-first
 * from id 1, recording each node with its depth as indent. Exceptions are logged and passed to
 * processErrors with an empty error list.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionErrors;

public class AddGroupLoader extends AbstractLoader {

	static final String componentName = "AddGroupLoader";
	static EventLogger logger = EventLogger.getInstance(AddGroupLoader.class.getName(),componentName);

	/**
	 * Walk state shared by load and the recursive getPermissions; load resets indentCount and
	 * pform before each walk.
	 */
	public int indentCount = 0;
	public ArrayList pform = new ArrayList();
	public PermissionActionForm permForm;
	
	public void load(PageContext pageContext) {

		ActionErrors errors = new ActionErrors();
		HttpSession session = pageContext.getSession();

		// The form is read from the session under its class name; if it is absent, the call on it
		// below throws and ends in the catch block.
		AddGroupActionForm addGroupActionForm = (AddGroupActionForm) session.getAttribute("AddGroupActionForm");

		AuroraSession aSession = AuroraHttpContext.getAuroraSession(pageContext.getSession());
		try {
			AdminClient adminClient = aSession.getAdminClientInstance();
			ArrayList emptylist = new ArrayList();
			//check if this is a revisit
			ArrayList userlist = new ArrayList();


			// Equal to a new empty list only when the form's users list has no entries, so lists
			// set on an earlier visit or by AddGroupAction's saveSettings are kept.
			if(addGroupActionForm.getUsers().equals(emptylist))
			{
				userlist= adminClient.getUsers();

				Iterator it = userlist.iterator();
				while (it.hasNext())
				{
					ActorVO actor = (ActorVO)it.next();
					if (actor.getIsHidden()) {it.remove(); }
				}

				addGroupActionForm.setUsers(userlist);
				addGroupActionForm.setGroups(adminClient.getGroups());
			}

			// The tree root is the permission with id 1.
			AppPermissionVO root = adminClient.getPermission(new AppPermissionId(1L));
			indentCount=0;
			pform=new ArrayList();
			getPermissions(root);
			addGroupActionForm.setPform(pform);

		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
			processErrors(pageContext, errors);
		}

	}


	/**
	 * Preorder walk: a node is added before its children, with indent equal to its depth, e.g.
	 * root 0, its child 1, a grandchild 2, each listed right after its parent.
	 */
	private void getPermissions(AppPermissionVO vo){

		ArrayList list = null;
		list = vo.getSubPermissions();

		permForm = new PermissionActionForm();
		permForm.setPermFullName(vo.getFullName());
		permForm.setPermName(vo.getName());
		permForm.setPermDescription(vo.getDescription());
		permForm.setIndent(indentCount);
		permForm.setPermEditable(vo.getEditable());

		pform.add(permForm);

		if(list != null){
			indentCount++;
			for(int k=0;k<list.size();k++)
			{
				getPermissions((AppPermissionVO)list.get(k));
			}
			// Restoring the count after the children gives every sibling the same indent.
			indentCount--;
		}
		else{
			return;
		}
	}
}

/*
 * Prepares the new-user page from the AddUserActionForm in the session. On every load it sets the
 * form's users and groups from the admin client, which validate uses for its duplicate-name check.
 * It also rebuilds the flat, indented permission list by walking the tree from permission id 1.
 * Unlike AddGroupLoader, hidden users are kept and the lists are fetched again on every visit.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionErrors;

public class AddUserLoader extends AbstractLoader {	

	static final String componentName = "AddUserLoader";
	static EventLogger logger = EventLogger.getInstance(AddUserLoader.class.getName(),componentName);

    /**
     * Walk state shared with the recursive getPermissions; load resets it before each walk.
     */
    public int indentCount = 0;
    public ArrayList pform = new ArrayList();
    public PermissionActionForm permForm;

	public void load(PageContext pageContext) { 

		ActionErrors errors = new ActionErrors();
		HttpSession session = pageContext.getSession();

		AddUserActionForm addUserActionForm = (AddUserActionForm)session.getAttribute("AddUserActionForm");
		
		AuroraSession aSession = AuroraHttpContext.getAuroraSession(pageContext.getSession());
		try {
			AdminClient adminClient = aSession.getAdminClientInstance();
			// Refetched on each load, so the duplicate-name check in validate sees the current
			// users and groups.
			addUserActionForm.setUsers(adminClient.getUsers());
			addUserActionForm.setGroups(adminClient.getGroups());
		
			// The permission with id 1 is the root of the tree.
			AppPermissionVO root = adminClient.getPermission(new AppPermissionId(1L));
			indentCount=0;
			pform=new ArrayList();
			getPermissions(root);
			addUserActionForm.setPform(pform);

		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
			
			processErrors(pageContext, errors);
		}
	}

	/**
	 * Preorder walk: each node is listed before its children with indent equal to its depth, e.g.
	 * root 0, child 1, grandchild 2.
	 */
	private void getPermissions(AppPermissionVO vo){
		
		ArrayList list = null;
		
		list = vo.getSubPermissions();
				
		permForm = new PermissionActionForm();
		permForm.setPermFullName(vo.getFullName());
		permForm.setPermDescription(vo.getDescription());
		permForm.setPermName(vo.getName());
		permForm.setPermEditable(vo.getEditable());
		permForm.setIndent(indentCount);
		pform.add(permForm);
		
		if(list != null){
			indentCount++;
			for(int k=0;k<list.size();k++)
			{				
				getPermissions((AppPermissionVO)list.get(k));
			}

            // Restoring the count after the children keeps siblings at the same indent.
            indentCount--;
		}
		else{
            return;
		}
	}
}

/*
 * Prepares the edit-user page from the EditUserActionForm kept in the HTTP session. When the form
 * has no actor id, it loads the current request's user, copies that user's fields onto the form
 * and reads the actor's permissions. It then walks the permission tree from root id 1, adding one
 * PermissionActionForm per node with its depth and collecting the full names the actor holds as
 * the preselected permId. When the form already has an actor id, nothing is reloaded, so edits in
 * progress survive moves between wizard steps. The public fields carry traversal state between
 * load and getPermissions and are reset before each walk.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.ActorAppPermissionVO;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionErrors;

public class EditUserLoader extends AbstractLoader {

  static final String componentName = "EditUserLoader";
  static EventLogger logger = EventLogger.getInstance(EditUserLoader.class.getName(), componentName);

    /**
     * Current depth during the tree walk, raised before a node's children and lowered after them.
     */
    public int indentCount = 0;
    public ArrayList pform = new ArrayList();
    public PermissionActionForm permForm;

    public ActorAppPermissionVO actorPerm = null;
    public AppPermissionVO root = null;

    /**
     * Keyed by permission full name, as the containsKey lookup in getPermissions requires.
     */
    public HashMap permissions = new HashMap();
    public ArrayList permIds = new ArrayList();

  public EditUserLoader() {
  }

  public void load(PageContext pageContext) {

    ActionErrors errors = new ActionErrors();
    HttpSession session = pageContext.getSession();
    // The form must already be in the session under this name; if it is absent, the getActorId
    // call inside the try throws, and the failure is only logged and passed to processErrors.
    EditUserActionForm editUserActionForm = (EditUserActionForm) session.getAttribute("EditUserActionForm");
    AuroraSession aSession = AuroraHttpContext.getAuroraSession(pageContext.getSession());
    try {
        AdminClient adminClient = aSession.getAdminClientInstance();

        ActorId id = null;

        if ( editUserActionForm.getActorId() != null &&
                   !editUserActionForm.getActorId().equals("")) {
            id = new ActorId(Integer.parseInt(editUserActionForm.getActorId()));
        } else {
            id = RequestUtil.getUserId((HttpServletRequest)pageContext.getRequest());

            UserVO userinfo = adminClient.getUser(id);

            editUserActionForm.setActorId(java.lang.Long.toString(id.getId()));
            // we currently don't support editing username
            editUserActionForm.setName(userinfo.getName());
            editUserActionForm.setLname(userinfo.getLastName());
            editUserActionForm.setFname(userinfo.getFirstName());
            editUserActionForm.setDescription(userinfo.getDescription());
            editUserActionForm.setEmailAddress(userinfo.getEmailAddress());
            // The stored password is copied into the form field, so an unchanged submit sends it
            // back as the new value.
            editUserActionForm.setPassword(userinfo.getPassword());

            editUserActionForm.setUserVO(userinfo);

            actorPerm = adminClient.getActorAppPermissions(id);
            permissions = actorPerm.getPermissions();

            root = adminClient.getPermission(new AppPermissionId(1L));
            // These are reset because the loader's fields keep their values from any earlier call.
            indentCount = 0;
            pform = new ArrayList();

            permIds = new ArrayList();
            getPermissions(root);

            editUserActionForm.setPermId(toStringArray(permIds));
            editUserActionForm.setPform(pform);
        }

    }
    catch (Exception e) {
      logger.error("COMMON.notLocalizedOneArg",
                           new Object[] { "The following exception occurred: " }, e);
      // errors is still empty here; the exception itself reaches only the log.
      processErrors(pageContext, errors);
    }
  }

    /**
     * Copies element by element with a String cast, so a non-String entry throws
     * ClassCastException.
     */
    private String[] toStringArray(ArrayList list) {
        String[] temp = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            temp[i] = (String)list.get(i);
        }
        return temp;
    }

    /**
     * Adds vo first and then its subtree, so rows come out in pre-order. For example, the root
     * gets indent 0, its children 1 and their children 2, and siblings share a depth because
     * indentCount is restored after each child loop.
     */
    private void getPermissions(AppPermissionVO vo) {

        ArrayList list = null;
        list = vo.getSubPermissions();


        // A fresh row object per node; the permForm field itself ends up holding only the last row
        // built.
        permForm = new PermissionActionForm();

        permForm.setPermFullName(vo.getFullName());

        permForm.setPermName(vo.getName());

        permForm.setPermDescription(vo.getDescription());

        permForm.setPermEditable(vo.getEditable());

        permForm.setIndent(indentCount);

        pform.add(permForm);


        if (permissions.containsKey(vo.getFullName())) {
            permIds.add(vo.getFullName());
        }

        if (list != null) {
            indentCount++;
            for (int i = 0; i < list.size(); i++) {
                getPermissions((AppPermissionVO)list.get(i));
            }
            indentCount--;
        }
    }

}

package com.prilaro.aurora.webapp.taglib.aurora;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class HasPermissionTag extends TagSupport {

    private String permissionID = null;

    public void setPermissionID(String permission) {
        try {
            this.permissionID = permission;
        } catch (Exception e) {
        }
    }

    public String getPermissionID() {
        return this.permissionID;
    }

    /**
     * Determine if the current user has a specific permission.
     * @return EVAL_BODY_INCLUDE if user has specific permissions
     *         SKIP_BODY if user doest not have specific permissions, or any other problem occurred
     */
    @Override
    public int doStartTag() throws JspException {
        AdminClient client = null;
        boolean permission = false;
        try {
            // A missing HTTP or Aurora session fails inside this try and leaves permission false.
            AuroraSession session = AuroraHttpContext.getAuroraSession(pageContext.getSession());
            client = session.getAdminClientInstance();
            // "NoCheck" grants the body without asking the server. A null permissionID throws
            // here, is caught, and the body is skipped.
            if (permissionID.equals("NoCheck")) {
                permission = true;
            } else {
                permission = client.hasPermission(permissionID);
            }
        } catch (Exception e) {
            // any failure means no permission
        }
        if (permission) {
            return EVAL_BODY_INCLUDE;
        } else {
            return SKIP_BODY;
        }
    }

    /**
     * Continue evaluating the page.
     * @return EVAL_PAGE
     */
     public int doEndTag() throws JspException {

        return EVAL_PAGE;
    }
}

/*
 * Form bean shared by the edit-user loader, action and page. It holds the editable user fields as
 * strings, the selected permission full names in permId, and the permission rows to display in
 * pform. It also holds the UserVO staged by EditUserAction.saveSettings. validate checks that an
 * email is present, optionally checks the current password against the session's login info, and
 * checks that the password matches its confirmation and is no longer than 32. clear puts every
 * field back to the same empty defaults the declarations use.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Bean to represent a user
 *  The attributes for a user that can be managed
 *  are:
 *  name, first name, last name, password
 *
 */
public class EditUserActionForm extends AbstractActionForm
{

  private String name = "";
  /**
   * Decimal actor id as a string; EditUserLoader treats empty as "load the current request's
   * user".
   */
  private String actorId = "";
  private String fname = "";
  private String lname = "";
  private String description = "";
  private String emailAddress = "";
  /**
   * Empty means keep the existing password when the action copies fields onto the UserVO.
   */
  private String password = "";
  private String confirm = "";              // confirm the password
  /**
   * Full names of the selected permissions, pre-filled by the loader; the value "-1" means no
   * selection.
   */
  private String[] permId = {};
  /**
   * PermissionActionForm rows in depth-first tree order, with indent giving each row's depth.
   */
  private ArrayList pform = new ArrayList();
  /**
   * Staged copy of the user that EditUserAction.editUser persists; it stays an empty UserVO until
   * saveSettings replaces it.
   */
  private com.prilaro.aurora.common.valueobject.UserVO userVO = new com.prilaro.aurora.common.valueobject.UserVO();

  private String oldPassword = "";
  private String checkOldPassword = "";
  
  public EditUserActionForm()
  {
  }

  // set methods

  public void setActorId(String id) {
    this.actorId = id;
  }
  public void setName(String newName) {
    this.name = newName;
  }

  public void setFname(String newFname) {
    this.fname = newFname;
  }

  public void setLname(String newLname) {
    this.lname = newLname;
  }

  public void setDescription(String newDescription) {
    this.description = newDescription;
  }

  public void setEmailAddress(String newEmailAddress) {
    this.emailAddress = newEmailAddress;
  }

  public void setPassword(String newPassword) {
    this.password = newPassword;
  }

  public void setConfirm(String newConfirm) {
    this.confirm = newConfirm;
  }

  public void setUserVO(com.prilaro.aurora.common.valueobject.UserVO vo) {
    this.userVO = vo;
  }

  // get methods

  public String getActorId() {
    return this.actorId;
  }

  public String getName() {
    return this.name;
  }

  public String getFname() {
    return this.fname;
  }

  public String getLname() {
    return this.lname;
  }

  public String getDescription() {
    return this.description;
  }

  public String getEmailAddress() {
    return this.emailAddress;
  }

  public String getPassword() {
    return this.password;
  }

  public String getConfirm() {
    return this.confirm;
  }

  public com.prilaro.aurora.common.valueobject.UserVO getUserVO() {
    return this.userVO;
  }

  public void setPermId(String[] newPermId) {
    this.permId = newPermId;
  }

  public String[] getPermId() {
    return this.permId;
  }

  public void setPform(ArrayList newPform) {
    this.pform = newPform;
  }

  public ArrayList getPform() {
    return this.pform;
  }


    public String getOldPassword() { return oldPassword; }
    public void setOldPassword(String newOldPassword) { oldPassword = newOldPassword; }

    /**
     * @return Whether we should check that the current password has been
     *         supplied and is correct.
     */
    public String getCheckOldPassword() { return checkOldPassword; }
    /**
     * @param newCheckOldPassword Whether we should check that the current
     *        password has been supplied and is correct.
     */
    public void setCheckOldPassword(String newCheckOldPassword) {
        checkOldPassword = newCheckOldPassword;
    }
    public boolean doCheckOldPassword() {
        // Only the exact lowercase string "true" enables the check; null, empty or "TRUE" leave it
        // off.
        return "true".equals(checkOldPassword);
    }

    /**
   * This method validates the fields for accuracy.
   */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
    {
        ActionErrors errors = new ActionErrors();
        if (emailAddress == null || emailAddress.trim().length() == 0) {
            errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("validation.admin.adduser.noemail"));
        }

        if (doCheckOldPassword()) {
            AuroraSession auroraSession =
                AuroraHttpContext.getAuroraSession(request.getSession());
            // A session exception is swallowed so that the loss of login info is reported as the
            // "unavailable" error rather than failing validation.
            LoginInfo loginInfo = null;
            try {
                // A missing Aurora session also leaves loginInfo null.
                loginInfo = auroraSession == null ? null :
                    auroraSession.getLoginInfo();
            } catch (AuroraSessionException ase) {
            }
            // The checks are ordered missing, then unavailable, then incorrect, so at most one
            // old-password error is added.
            if (oldPassword == null || oldPassword.trim().length() == 0) {
                errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("validation.admin.edituser.oldpassword.missing"));
            } else if (loginInfo == null) {
                errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("validation.admin.edituser.oldpassword.unavailable"));
            } else if (!oldPassword.equals(loginInfo.getPassword())) {
                errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("validation.admin.edituser.oldpassword.incorrect"));
            }
        }
    
        // Two empty strings are equal, so leaving both fields blank passes this check.
        if (!password.equals(confirm)) {
            errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("validation.admin.adduser.password.mismatch"));
        }

        // The length limit is applied only when the trimmed password is longer than one character;
        // "32" is passed as the message argument.
        if (password != null && password.trim().length() > 1) {
            if (! ValidationUtil.isValidLength(password, 32)) {
                // Keyed to the "password" property rather than the global key, so the page can
                // show it next to that field.
                errors.add("password", 
                           new ActionError("validation.admin.adduser.longpassword", "32"));
            }
        }



        return errors;
    }

  public void clear()
  {
    super.clear();
    this.name = "";
    this.actorId = "";
    this.fname = "";
    this.lname = "";
    this.description = "";
    this.emailAddress = "";
    this.password = "";
    this.confirm = "";
    this.userVO = new com.prilaro.aurora.common.valueobject.UserVO();
    // An empty array rather than null, so that code looping over permId gets zero iterations after
    // a clear.
    this.permId = new String[0];
    this.pform = new ArrayList();
    this.oldPassword = "";
    this.checkOldPassword = "";
  }
}

/*
 * Carries the three logon fields between the page and the action as plain strings. Struts calls
 * reset and then fills the fields through the setters, so the password and timestamp hold only
 * what the current request sent.
 */
package com.prilaro.aurora.webapp.actionform;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Holds the logon form: user name, password, and the timestamp the logon page was rendered with,
 * which AuthenticationAction compares against its cookie to catch a resubmitted form.
 */
public final class AuthenticationActionForm extends ActionForm
{
  private String            username;
  private String            password;
  private String            timestamp;

  public String getUsername()
  {
    return username;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getTimestamp()
  {
    return timestamp;
  }

  public void setTimestamp(String timestamp)
  {
    this.timestamp = timestamp;
  }

  /**
   * Empties the password and timestamp. The user name is kept so the logon page can show it
   * again.
   */
  public void reset( ActionMapping         mapping 
                   , HttpServletRequest    request
                   )
  {
    // Without this, a password from an earlier request could stay in the form when a later
    // submission leaves the field out.
    password                     = null;
    // A submission without the hidden timestamp field then carries null, not a value left from an
    // earlier request.
    timestamp                    = null;
  }
}

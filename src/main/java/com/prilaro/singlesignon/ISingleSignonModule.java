/*
 * Pluggable sign-on modules; SingleSignonUtil creates one per call and invokes authenticate, then
 * getUsername.
 */
package com.prilaro.singlesignon;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ISingleSignonModule {
  public boolean authenticate(HttpServletRequest request, HttpServletResponse response) throws Exception;
  public String getUsername(HttpServletRequest request, HttpServletResponse response) throws Exception;
}

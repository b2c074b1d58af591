/*
 * Resolves and runs the configured sign-on module for an application. authenticate checks the
 * per-application enabled flag, reads the current implementation name, and looks up that
 * implementation's class name. It then instantiates the class and calls authenticate, then
 * getUsername, returning the results in a map keyed by the public constants. A disabled
 * application yields a map holding only IS_ENABLED; configuration and authentication failures
 * throw SingleSignonException with the matching code.
 */
package com.prilaro.singlesignon;

import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.admin.registry.Registry;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SingleSignonUtil {

  /**
   * Keys of the status map returned by authenticate.
   */
  final public static String IS_ENABLED = "_enabled_";
  final public static String AUTHENTICATED = "_authenticated_";
  final public static String USER_NAME = "_username_";

  // registry keys

  final private static String INSTALLATION_KEY = "/OpenPages/Platform/Security/Single Sign On/";
  final private static String CURRENT_KEY = "Implementations/Current";
  final private static String IMPLEMENTATION_KEY = "Implementations";
  final private static String CLASS_NAME_KEY = "Class Name";

  /**
   * Validate with the current application module, get the username, and pass the results back to
   * the caller in a Map.
   * 
   * @param applicationId
   * @param response
   * @param request
   * @return the status map
   * @throws Exception
   */
  public static final Map authenticate(String applicationId, HttpServletRequest request, HttpServletResponse response) throws Exception {

    Map status = new HashMap();

    // make sure this form of single sign on is turned on
    boolean isEnabled = isEnabled(applicationId);
    // Stored before the check, so a caller can always tell a disabled application from a failure.
    status.put(IS_ENABLED, new Boolean(isEnabled));
    if (!isEnabled) {
      return status;
    }

    // next, get the implementation that is current
    String implName = Registry.getStringValue(INSTALLATION_KEY + CURRENT_KEY, null);
    if (implName == null) {
      throw new SingleSignonException(SingleSignonException.NO_IMPLEMENTATION, "No implementation defined.");
    }

    // and the Class Name given that Name
    String implKey = INSTALLATION_KEY + IMPLEMENTATION_KEY + "/" + implName;
    String implClassName = Registry.getStringValue(implKey + "/" + CLASS_NAME_KEY, null);
    if (implClassName == null) {
      throw new SingleSignonException(SingleSignonException.IMPLEMENTATION_CLASS_NOT_FOUND, "Unknown implementation.");
    }

    // now we can work
    try {

      Class implClass = MiscUtil.loadClass(SingleSignonUtil.class, implClassName);

      // A new module is created on each call, so any state it keeps in fields lasts only for this
      // request; the class needs a public no-argument constructor.
      ISingleSignonModule module = (ISingleSignonModule) implClass.newInstance();

      boolean authenticated = module.authenticate(request, response);
      if (!authenticated) {
        throw new SingleSignonException(SingleSignonException.NOT_AUTHENTICATED, "The user is not authenticated.");
      }
      // Always true here, because a false result has already thrown.
      status.put(AUTHENTICATED, new Boolean(authenticated));

      String username = module.getUsername(request, response);
      status.put(USER_NAME, username);

      return status;
    } catch (ClassNotFoundException e) {
      throw new SingleSignonException(SingleSignonException.IMPLEMENTATION_CLASS_NOT_FOUND, "The implementation class \"" + implClassName + "\" was not found.", e);
    }
  }

  public static final boolean isEnabled(String applicationId) {
    // The application ID is uppercased under the base path, so "crm" reads ".../Single Sign
    // On/CRM"; a missing entry means disabled, and a null ID throws NullPointerException.
    String key = INSTALLATION_KEY + applicationId.toUpperCase();
    return Registry.getBooleanValue(key, false);
  }
}

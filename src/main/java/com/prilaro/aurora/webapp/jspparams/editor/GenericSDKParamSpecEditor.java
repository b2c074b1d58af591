/*
 * Base for param spec forms that use an SDKHelper. It keeps the context URL and applet given at
 * construction. The static getSDKHelper hands every caller one shared helper. That helper is
 * rebuilt when the requested session id differs from the cached one, null included.
 */
package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.applet.SDKHelper;

import java.applet.Applet;
import java.beans.IntrospectionException;
import java.net.URL;

/**
 * Base class for param spec editors that use a shared SDK helper.
 *
 */
public abstract class GenericSDKParamSpecEditor extends CommonParamSpecForm {
  private Applet applet;
  private URL webappContextURL;

  protected GenericSDKParamSpecEditor(Class typeSpecSubclass, URL webappContextURL, Applet applet)
      throws IntrospectionException {
    super(typeSpecSubclass);
    this.webappContextURL = webappContextURL;
    this.applet = applet;
  }

  protected URL getWebappContextURL() {
    return webappContextURL;
  }

  /**
   * Keeps the cache when both ids are null or they are equal, and otherwise replaces it. The URL
   * is not compared. Any exception from the SDKHelper constructor propagates.
   */
  public static synchronized SDKHelper getSDKHelper(URL webappContextURL, String sessionId)
      throws Exception {
    if (sdkHelper != null) {
      String oldId = sdkHelper.getSessionId();
      if (oldId == null && sessionId != null || oldId != null && !oldId.equals(sessionId))
        sdkHelper = null;
    }
    if (sdkHelper == null) {
      sdkHelper = new SDKHelper(webappContextURL, sessionId);
    }
    return sdkHelper;
  }

  // shared helper, replaced whenever the session id changes
  private static SDKHelper sdkHelper = null;
}

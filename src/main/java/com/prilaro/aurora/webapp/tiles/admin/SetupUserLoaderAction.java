/*
 * Runs as the controller of an admin tile. The user id is put into the context before the "enable"
 * attribute is checked, so the tile receives it even when that attribute is missing.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.tiles.ComponentContext;

/**
 * Puts the current user's id into the tile context, and marks the tile
 * hidden when the setting named by its "enable" attribute is turned on.
 */
public final class SetupUserLoaderAction extends AbstractLoaderAction {

  private static final String COMPONENT_NAME = "SetupUserLoaderAction";
  private static final EventLogger logger =
    EventLogger.getInstance(SetupUserLoaderAction.class.getName(),
      COMPONENT_NAME);
  private static final String ENABLE_KEY = "enable";
  private static final String HIDDEN = "hidden";


  public void doLoad(ComponentContext context, HttpServletRequest request,
    HttpServletResponse response, ServletContext servletContext)
    throws Exception   {

    HttpSession session = request.getSession();
    AuroraSession auroraSession =
      AuroraHttpContext.getAuroraSession(session);
    // Depends on an Aurora session being present in the HTTP session.
    long userId = auroraSession.getUserId().getId();
    context.putAttribute("userId", Long.toString(userId));

    // Hide the tile when the configured setting is enabled.
    String enableKeyValue = (String)context.getAttribute(ENABLE_KEY);
    // With no usable "enable" attribute, an error is logged and the method returns without setting
    // "hidden", so the tile stays visible.
    if(!StringUtil.isGood(enableKeyValue)) {
      logger.error("COMMON.notLocalizedOneArg",
          new Object[] { "The following exception occurred: The permission is not specified in the Tiles specification." });
      return;
    }

    if (itemEnabled(enableKeyValue)) {
        // Sets "hidden" to "true" only; this code never writes a false value.
        context.putAttribute(HIDDEN, Boolean.TRUE.toString());
    }
  }


   protected static boolean itemEnabled(final String key) {
    // An absent property falls back to "false", so the tile is hidden only when the setting is
    // explicitly turned on.
    String setting = AuroraEnv.getProperty(key, "false");
    return StringUtil.stringToBoolean(setting);
  }


}

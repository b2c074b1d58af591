package com.prilaro.aurora.webapp.loader;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.util.MessageResources;

/**
 * Shared helpers for the JSP loaders: Struts error storage, the application message bundle and the
 * session locale. Subclasses declare their own componentName and logger, which hide these static
 * fields.
 */
public abstract class AbstractLoader {
    static final String componentName = "AbstractLoader";

    static EventLogger logger = EventLogger.getInstance(
            AbstractLoader.class.getName(), componentName);

    /**
     * Saves the application Action Errors to the request, and forwards to the
     * errorpage.jsp page.
     * 
     * @param pageContext
     *            The page context.
     * @param actionErrors
     *            The Struts ActionErrors instance containing the errors.
     */
    protected void processErrors(PageContext pageContext,
            ActionErrors actionErrors) {

        // isEmpty is called before any null check, so actionErrors must be non-null here.
        if (actionErrors.isEmpty())
            return;

        HttpServletRequest request = (HttpServletRequest) pageContext
                .getRequest();

        if (request == null)
            return;

        // Remove the errors attribute if there are no errors
        if (actionErrors == null || actionErrors.isEmpty()) {
            request.removeAttribute(Globals.ERROR_KEY);
            return;
        }

        request.setAttribute(Globals.ERROR_KEY, actionErrors);

        try {
            // The caller continues after this call returns. A failed forward, for example on a
            // response that is already committed, is only logged.
            pageContext.forward("/errorpage.jsp");
        } catch (Exception ex) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {
                    "The following exception occurred: ", }, ex);
        }
    }

    /**
     * Saves the application Action Errors to the request. The request can be
     * obtained if a pageContext is available using the following: <code>
     * HttpServletRequest request = (HttpServletRequest) pageContext
     *                     .getRequest();
     * </code> If the ActionErrors is empty, then the Globals.ERROR_KEY is
     * removed from the request.
     * 
     * @param request
     *            The HttpServletRequest instance.
     * @param actionErrors
     *            The Struts ActionErrors instance containing the errors.
     */
    protected void saveErrors(HttpServletRequest request,
            ActionErrors actionErrors) {

        if (request == null)
            return;

        // Store the errors, or remove the attribute if there are none
        if (actionErrors != null && !actionErrors.isEmpty()) {
            // The attribute is set only when there are errors and removed otherwise, so this
            // method never leaves an empty set in the request.
            request.setAttribute(Globals.ERROR_KEY, actionErrors);
        } else {
            request.removeAttribute(Globals.ERROR_KEY);
        }
    }

    /**
     * Retieves the application Action Errors from the request. The request can
     * be obtained if a pageContext is available using the following: <code>
     * HttpServletRequest request = (HttpServletRequest) pageContext
     *                     .getRequest();
     * </code>
     * 
     * @param pageContext
     *            The javax.servlet.jsp.PageContext instance to process.
     * @return The Struts ActionErrors instance containing the errors from the
     *         request.
     */
    protected ActionErrors fetchErrors(PageContext pageContext) {

        // pageContext must be non-null.
        HttpServletRequest request = (HttpServletRequest) pageContext
                .getRequest();
        return fetchErrors(request);
    }

    /**
     * Retieves the application Action Errors from the request.
     * 
     * @param request
     *            The HttpServletRequest instance.
     * @return The Struts ActionErrors instance containing the errors from the
     *         request.
     */
    protected ActionErrors fetchErrors(HttpServletRequest request) {

        // Only a null request yields an empty ActionErrors. When the attribute is absent the
        // result is null, so callers must handle both.
        if (request == null) {
            return new ActionErrors();
        }

        return (ActionErrors) request
                .getAttribute(Globals.ERROR_KEY);
    }

    /**
     * Retrieve and return the application resources message bundle.
     * 
     * @param pageContext
     *            The pageContext for which this resource is requested.
     * @return The MessageResources object for this resource bundle.
     */
    protected MessageResources getResources(PageContext pageContext) {

        // Reads the bundle Struts registers in application scope under Globals.MESSAGES_KEY. The
        // result is null when none is registered.
        MessageResources mr = (MessageResources) pageContext.getAttribute(
                Globals.MESSAGES_KEY, PageContext.APPLICATION_SCOPE);

        return mr;
    }

    /**
     * Retrieves the localization information for the pageContext.
     * 
     * @param pageContext
     *            The pageContext for which this resource is requested.
     * @return The AuroraLocale instance.
     */
    protected AuroraLocale getAuroraLocale(PageContext pageContext) {

        AuroraLocale auroraLocale = AuroraHttpContext
                .getAuroraLocale(pageContext.getSession());

        return auroraLocale;
    }

    /**
     * Obtains the localized text for the key, after formatting it with the
     * parameters.
     * 
     * @param pageContext
     *            The pageContext for which this resource is requested.
     * @param actionKey
     *            The localization key.
     * @param parameters
     *            The parameters for formatting the result.
     * @return The text (formatted) that corresponds to the actionKey for the
     *         default locale, or the actionKey itself if an exception is
     *         generated.
     */
    protected String getMessage(PageContext pageContext, String actionKey,
            Object[] parameters) {

        // The best we can do is to return the stringified key itself
        String result = actionKey;

        try {
            MessageResources mr = getResources(pageContext);
            // Formats in the JVM default locale, not in the session's AuroraLocale.
            Locale loc = Locale.getDefault();

            // A null parameter array is replaced by an empty one, so the key is formatted with no
            // arguments.
            if (parameters == null) {
                parameters = new Object[0];
            }

            // A missing bundle also fails here, and the key is returned after the error is logged.
            result = mr.getMessage(loc, actionKey, parameters);
        } catch (Exception ex) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {
                    "The following exception occurred: ", }, ex);
        }

        return result;
    }
}

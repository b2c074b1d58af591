/*
 * Builds, once per HTTP session, an About form listing version details: the product name with the
 * server session's release number, and the browser's User-Agent string as the web client entry.
 * Labels come from the Struts message bundle in the session's locale. Any failure is logged rather
 * than thrown.
 */
package com.prilaro.aurora.webapp.loader;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionImpl;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.webapp.actionform.AboutActionForm;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.struts.util.MessageResources;

public class AboutLoader extends AbstractLoader {
    /**
     * Unique identifier for this component instance. It is used to represent
     * the logical component when auditing events.
     */
    final static String componentName = "AboutLoader";

    /**
     * The logger for the Loader
     */
    static EventLogger logger = EventLogger.getInstance(
            AboutLoader.class.getName(), componentName);

    /**
     * Session attribute key under which the form is cached and looked up.
     */
    private final String formName = "AboutActionForm";

    /**
     * Loads the version information into the About form.
     * 
     * @param pageContext
     */
    public void load(PageContext pageContext) {
        try {
            HttpSession session = pageContext.getSession();
            AuroraSession auroraSession = AuroraHttpContext
                    .getAuroraSession(session);
            AboutActionForm form = (AboutActionForm) session
                    .getAttribute(formName);

            // A form already in the session means this session has been loaded before, so every
            // later call returns here without rebuilding it.
            if (form != null) {
                // The form has already been loaded for this session
                return;
            }

            HttpServletRequest request = (HttpServletRequest) pageContext
                    .getRequest();
            pageContext.getServletContext();
            MessageResources messageResources = this.getResources(pageContext);

            AuroraLocale locale = AuroraHttpContext.getAuroraLocale(session);
            // With no Aurora locale in the session, messages fall back to the JVM default locale.
            Locale loc = locale == null ? Locale.getDefault() : locale
                    .getLocale();

            // Create the form and keep it in session scope
            form = new AboutActionForm();
            // The form is stored before it is filled, so an exception in a later step leaves a
            // partly filled form in the session, and the early return above keeps serving it.
            session.setAttribute(formName, form);

            IRepositoryServiceDelegate repositoryDelegate = ((AuroraSessionImpl)auroraSession).getRepositoryServiceDelegate();
            
            repositoryDelegate.getDatabaseInfo();

            // Component information such as Web Client
            String severString = AuroraEnv.isCloud() ? "product.name.cloud"
                    : "product.name";
            // The same bundle text is both label and value, with " V" and the release number
            // appended; a name N and release R give "N VR".
            form.addVersionInfo(messageResources.getMessage(loc, severString),
                    messageResources.getMessage(loc, severString) + " V"
                            + auroraSession.getReleaseNumber());

            // The servlet API returns null when the request has no User-Agent header, and that
            // null is what gets added.
            String header = request.getHeader("User-Agent");

            form.addVersionInfo(
                    messageResources.getMessage(loc, "about.webClient"), header);

        } catch (Exception ex) {
            // Errors are logged, and the method returns normally.
            logger.error("COMMON.notLocalizedOneArg", new Object[] {
                    "The following exception occurred: ", }, ex);
        }
    }

}

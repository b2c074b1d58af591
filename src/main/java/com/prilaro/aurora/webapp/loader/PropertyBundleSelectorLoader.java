/*
 * Creates a fresh property bundle selector form in request scope for each call and fills it with
 * the bundle definitions that the session's metadata client returns for two fixed bundle
 * definition type ids. The same list is also published as a page attribute. Any failure after the
 * form is created is logged, and the page then sees an empty form.
 */
package com.prilaro.aurora.webapp.loader;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefTypeId;
import com.prilaro.aurora.webapp.actionform.PropertyBundleSelectorActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

public class PropertyBundleSelectorLoader extends AbstractLoader {
    /**
     * Unique identifier for this component instance. It is used to represent
     * the logical component when auditing events.
     */
    final static String componentName = "Property Bundle Selector Loader";

    /**
     * The logger for the PropertyBundleSelectorLoader
     */
    static EventLogger logger = EventLogger.getInstance(
            PropertyBundleSelectorLoader.class.getName(), componentName);

    /**
     * Default constructor.
     */
    public PropertyBundleSelectorLoader() {

    }

    /**
     * Loads the property bundle definitions into the
     * PropertyBundleSelectorActionForm.
     * 
     * @param pageContext
     */
    public void load(PageContext pageContext) {
        logger.terse("Entered load() ...");
        if (pageContext == null)
            return;

        // The form is registered before the try block, so the page always finds one in request
        // scope, even when the metadata lookup fails.
        PropertyBundleSelectorActionForm pbsaf = new PropertyBundleSelectorActionForm();
        pageContext.setAttribute("PropertyBundleSelectorActionForm", pbsaf,
                PageContext.REQUEST_SCOPE);

        try {
            HttpSession session = pageContext.getSession();
            AuroraSession auroraSession = AuroraHttpContext
                    .getAuroraSession(session);
            MetadataClient metadataClient = auroraSession
                    .getMetadataClientInstance();

            // The query is limited to exactly these two type ids; changing the list changes which
            // bundles the selector offers.
            ArrayList bundleDefTypeIds = new ArrayList();
            bundleDefTypeIds.add(new BundleDefTypeId(1L));
            bundleDefTypeIds.add(new BundleDefTypeId(3L));

            ArrayList propertyBundles = metadataClient
                    .getBundleDefinitionsForTypes(bundleDefTypeIds);

            logger.verbose("propertyBundles size: " + propertyBundles.size());
            // The two-argument setAttribute uses page scope, so this copy of the list is visible
            // only to the current page, while the form holds the same list for request scope.
            pageContext.setAttribute("PropertyBundleList", propertyBundles);

            pbsaf.setPropertyBundles(propertyBundles);

        } catch (Exception ex) {
            // Exceptions are logged, not rethrown, and the form keeps whatever was set before the
            // failure.
            logger.error("COMMON.notLocalizedOneArg", new Object[] {
                    "The following exception occurred: ", }, ex);
        }

    }

}

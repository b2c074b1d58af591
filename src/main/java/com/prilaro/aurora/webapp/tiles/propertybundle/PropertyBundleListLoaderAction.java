/*
 * Loads the bundle definitions for type ids 1 and 3 from the metadata client of the session's
 * Aurora session. It wraps each definition in a BundleDefinitionActionForm and stores the
 * resulting array on the request-scoped PropertyBundleListActionForm, creating that form if the
 * request has none. Every exception is logged and swallowed, so the tile still renders even when
 * loading fails.
 */
package com.prilaro.aurora.webapp.tiles.propertybundle;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefTypeId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

public final class PropertyBundleListLoaderAction extends AbstractLoaderAction {
    final static String componentName = "Property Bundle List Loader Action";

    static EventLogger logger = EventLogger.getInstance(PropertyBundleListLoaderAction.class.getName(), componentName);

    public void doLoad(ComponentContext context, HttpServletRequest request, HttpServletResponse response,
                        ServletContext servletContext) throws Exception {

        try {
            logger.terse("Entered perform(2) ...");

            AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
            MetadataClient metadataClient = auroraSession.getMetadataClientInstance();

            logger.verbose("Retrieving Bundle Definitions ...");

            // The type ids are passed as a raw list, and the client returns the definitions of all
            // listed types in one call.
            ArrayList bundleDefTypeIds = new ArrayList();
            bundleDefTypeIds.add(new BundleDefTypeId(1L));
            bundleDefTypeIds.add(new BundleDefTypeId(3L));

            ArrayList propertyBundles = metadataClient.getBundleDefinitionsForTypes(bundleDefTypeIds);
            logger.verbose(new StringBuilder()
                                    .append(propertyBundles.size())
                                    .append(" Bundle Defintions retrieved.")
                                    .toString());

            // A form already placed under this request attribute by an earlier action is filled
            // rather than replaced. A new form is stored under the same name so the view can find
            // it.
            PropertyBundleListActionForm propertyBundleListActionForm = (PropertyBundleListActionForm)request
                    .getAttribute("PropertyBundleListActionForm");
            if (propertyBundleListActionForm == null) {
                propertyBundleListActionForm = new PropertyBundleListActionForm();
                request.setAttribute("PropertyBundleListActionForm", propertyBundleListActionForm);
            }

            // The array is sized to the result count, so zero definitions give an empty array
            // rather than null. Each element lines up by index with the retrieved list.
            BundleDefinitionActionForm bundleDefinitionActionForms[] = new BundleDefinitionActionForm[propertyBundles
                                                                                                                   .size()];
            for (int i = 0; i < propertyBundles.size(); i++) {
                BundleDefinitionVO vo = (BundleDefinitionVO)propertyBundles.get(i);
                bundleDefinitionActionForms[i] = new BundleDefinitionActionForm();
                bundleDefinitionActionForms[i].setBundleDefinitionVO(vo);
            }
            propertyBundleListActionForm.setBundleDefinitionActionForms(bundleDefinitionActionForms);

        } catch (Exception e) {

            // The failure is only logged under a generic one-argument message key. Depending on
            // where it happened, the request form may be missing or may have no bundle forms set.
            String strBuf = "Property Bundle List Loader Action exception occurred";
            logger.error("COMMON.notLocalizedOneArg", new Object[] {strBuf}, e);
        }
    }
}

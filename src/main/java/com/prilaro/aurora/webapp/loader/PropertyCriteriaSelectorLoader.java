package com.prilaro.aurora.webapp.loader;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.webapp.actionform.asset.SearchActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.util.ArrayList;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
 * Class focuses on populating the scriptlet pane at the bottom half of the
 * search.jsp page. the purpose for this class is to set up the pagearray
 * contents with the correct information based on the property picked from the
 * search.jsp page and laid out in the scriptlet.jsp page.
 */
public class PropertyCriteriaSelectorLoader extends AbstractLoader {
    /**
     * Unique identifier for this component instance. It is used to represent
     * the logical component when auditing events.
     */
    final static String componentName = "Property Criteria Selector Loader";

    /**
     * The logger for the PropertyCriteriaSelectorLoader
     */
    static EventLogger logger = EventLogger.getInstance(
            PropertyCriteriaSelectorLoader.class.getName(), componentName);

    /**
     * Stores the requested propertyDefId in the session search form and selects the matching
     * definition. Then exposes the relation lists and any enum values in page scope.
     */
    public void load(PageContext pageContext) {
        logger.terse("Entered load() ...");

        if (pageContext == null)
            return;

        // SearchActionForm must already be in the session. If it is absent, the exception is
        // caught and logged and nothing is exposed to the page.
        try {
            ServletRequest request = pageContext.getRequest();
            HttpSession session = pageContext.getSession();

            // Find the SearchForm
            SearchActionForm sfForm = (SearchActionForm) session
                    .getAttribute("SearchActionForm");
            AuroraHttpContext.getAuroraSession(session);

            // Set the selected Property Definition id in the search form
            updatePropertyDefId(sfForm, request);

            // Get the property def list
            ArrayList propDefList = new ArrayList();
            // The new list is replaced at once by the form's own list.
            propDefList = sfForm.getPropertyDefList();

            String propDefIdStr = sfForm.getSelectedPropertyDefId();
            Long longObj = null;

            // Search through list of PropDefs for this id
            logger.verbose("Searching for a propertyDefId of " + propDefIdStr
                    + " from the propertyDefList ...");

            // Set the propdefid to search for to 0 if it wasn't retrieved in
            // the
            // request
            if ((propDefIdStr == null) || (propDefIdStr.length() <= 0)) {
                // A blank id is looked up as 0.
                longObj = new Long(0);
            } else {

                // A non-numeric id throws NumberFormatException, and the catch below skips every
                // later page attribute.
                longObj = new Long(propDefIdStr);
            }
            PropertyDefId selectedPropDefId = new PropertyDefId(longObj
                    .longValue());
            logger.verbose("Selected property def id = "
                    + selectedPropDefId.toString());

            // Find the corresponding PropertyDefinitionVO
            for (int i = 0; i < propDefList.size(); i++) {

                PropertyDefinitionVO curPropDefVO = (PropertyDefinitionVO) propDefList
                        .get(i);

                // The first matching definition wins. With no match, the selection from an earlier
                // request stays in the form.
                if (selectedPropDefId.equals(curPropDefVO.getPropertyDefId())) {
                    sfForm.setSelectedPropertyDef(curPropDefVO);
                    break;
                }
            }

            // Get the appropriate lists
            ArrayList curList = null;
            curList = sfForm.getReferenceRelations();
            pageContext.setAttribute("referenceRelations", curList);
            curList = sfForm.getStringRelations();
            pageContext.setAttribute("stringRelations", curList);
            curList = sfForm.getDateRelations();
            pageContext.setAttribute("dateRelations", curList);
            curList = sfForm.getNumericRelations();
            pageContext.setAttribute("numericRelations", curList);
            curList = sfForm.getBooleanRelations();
            pageContext.setAttribute("booleanRelations", curList);
            curList = sfForm.getSingleselectRelations();
            pageContext.setAttribute("singleselectRelations", curList);
            curList = sfForm.getMultiselectRelations();
            pageContext.setAttribute("multiselectRelations", curList);

            // When no definition has ever been selected this fails. The relation lists set above
            // stay in page scope, but enumpropertyvals is not set.
            PropertyDefinitionVO propDefVO = sfForm.getSelectedPropertyDef();
            Integer dataTypeIdInt = propDefVO.getDataTypeId();

            // Update the property values if we're dealing with a enum prop def
            if (dataTypeIdInt.intValue() == PropertyTypeConstants.ENUM_TYPE
                    && propDefVO.getEnumType() != null) {
                logger.verbose("setting enum vals on page context");
                pageContext.setAttribute("enumpropertyvals", propDefVO
                        .getEnumType().getValues());
            }

        } catch (Exception ex) {

            logger.error("Exception occured: ", ex);
        }

    }

    /**
     * A missing or whitespace-only parameter is stored as "", which load then treats as 0. Other
     * values are stored untrimmed.
     */
    private void updatePropertyDefId(SearchActionForm searchActionForm,
            ServletRequest request) {
        String pdid = request.getParameter("propertyDefId");
        if ((pdid == null) || (pdid.trim().length() <= 0)) {
            pdid = "";
        }

        searchActionForm.setSelectedPropertyDefId(pdid);
    }
}

package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.valueobject.PropertyCriteriaVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.SearchActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.SearchHelper;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Builds an AdvancedSearchCriteria from the search form and passes it to the next page as the
 * "search_criteria" request attribute. It also handles cancel, removal of property criteria and
 * the "previous" link.
 */
public class AdvancedSearchAction extends AbstractAction {

	/** Component name */
	final static String componentName = "AdvancedSearchAction";

	/** Logging api **/
	static EventLogger logger = EventLogger.getInstance(AdvancedSearchAction.class.getName(), componentName);


	/**
	 *  AuroraAction.performAction() implementation
	 */
	@Override
	public ActionForward performAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		logger.terse("Entered performAction ...");

		ActionErrors errors = new ActionErrors();
		// The default target is the mapping's input page. Every branch below either returns early
		// or replaces it.
		ActionForward af = new ActionForward(mapping.getInput());

		try {
			//check ActionForm
			if (form == null) throw new IllegalStateException("ActionForm is null");

			// get Advanced SearchActionForm
			SearchActionForm actionForm = (SearchActionForm) form;

			logger.verbose("Button action: " + actionForm.getButtonAction());

			//handle cancel button
			ActionForward cancelForward = handleCancel(request, mapping);
			// Cancel is checked before anything else, so a cancelled submit never builds criteria
			// or changes the form.
			if (cancelForward != null) {
				return cancelForward;
			}

			// handle "Remove" button
			String remove = getMessage(request, "button.resources.remove", new Object[0]);
			// The button action is compared with localized message text, so it only matches when
			// the submitted label uses the same locale. A null button action throws here and ends
			// on the error forward.
			if (actionForm.getButtonAction().equals(remove)) {
				logger.verbose("Calling handlePropertyCriteriaRemove() ...");
				// Remove returns its own forward and skips the criteria building and the
				// saveErrors call below.
				return handlePropertyCriteriaRemove(mapping, actionForm, request);
			}

			//handle "previous links"
			if (isPrevious(actionForm,request)){
				af = mapping.findForward("previous");
				return af;
			}

			
			AuroraHttpContext.getAuroraSession(request.getSession());
		
			
			//get advanced search criteria
			AdvancedSearchCriteria criteria = new AdvancedSearchCriteria();
			criteria.setConditions(SearchHelper.createConditions(actionForm));
			criteria.setSearchOptions(SearchHelper.createOptions(actionForm));
			criteria.setSearchScopeDir(SearchHelper.getSearchScope(actionForm));
			criteria.setAllOrAny(SearchHelper.getAllorAny(actionForm));
			criteria.setSearchOldVersions(SearchHelper.getVersionFlag(actionForm));
			// All criteria are built from the form as submitted, before the display strings below
			// are written back into it.
			criteria.setPropertyConditions(SearchHelper.createPropertyConditions(actionForm));

			// update actionForm with the property criteria from the request
			String propertyCriteriaDelimited = request.getParameter("propertyCriteriaDelimited");
			String propertyCriteriaString = request.getParameter("propertyCriteriaString");
			
			// These display strings are written back to the form only, not into the criteria.
			actionForm.setPropertyCriteriaString(SearchHelper.parsePropertyCriteriaString(propertyCriteriaString));
			actionForm.setPropertyMatchString(SearchHelper.getMatchString(actionForm.getPropertyMatchType()));
			actionForm.setVersionScopeString(SearchHelper.getVersionScopeString(actionForm.getSearchAllVersions()));
			
			// add criteria object as request attribute
			request.setAttribute("search_criteria", criteria);

			// set forward to next page
			af = mapping.findForward("success");;
		} catch (Exception e) {
			// Any failure lands here, including a null form or a form of the wrong type. It is
			// logged, a generic "exception.unknown" global error is queued, and the error forward
			// is used.
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			af = mapping.findForward("error");
		}
		// Report any errors we have discovered back to the original form
		saveErrors(request, errors);

		// Errors are saved on success too; in that case the list is empty.
		return af;
	}

	/**
	 * handles remove action of property criteria in a list.
	 *
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @return
	 * @throws Exception
	 */
	protected ActionForward handlePropertyCriteriaRemove(ActionMapping mapping, SearchActionForm actionForm, HttpServletRequest request) throws Exception {

		// initialize this as we go
		ActionErrors errors = new ActionErrors();
		// This default forward is returned unchanged when there is nothing to remove.
		ActionForward af = getDefaultMapping(mapping);

		try {
			logger.verbose("Getting the list of selected property criteria ids from the action form ...");

			// get the selected property criteria ids
			String[] selectedPropertyCriteriaIds = actionForm.getSelectedPropertyCriteriaIds();
			// A null or empty selection is a no-op: no error is queued and the form is left as it
			// was.
			if (selectedPropertyCriteriaIds == null || selectedPropertyCriteriaIds.length <= 0) {
				// nothing to do, just move to next page
				return af;
			}

			logger.verbose("Getting the list of property criteria objects from the action form ...");

			// get the property criteria list from the action form
			ArrayList propertyCriteriaList = actionForm.getPropertyCriteriaList();
			// A null criteria list is also a no-op.
			if (propertyCriteriaList == null) {
				// nothing to do, just move to next page
				return af;
			}

			logger.verbose("Removing the selected property criteria objects from the list ...");

			// remove item from the list
			for (int i=0; i < selectedPropertyCriteriaIds.length; i++) {

				String propertyCriteriaId = selectedPropertyCriteriaIds[i];

				// remove item with the specified id from the list
				for (int j=0; j < propertyCriteriaList.size(); j++) {

					PropertyCriteriaVO propertyCriteria = (PropertyCriteriaVO) propertyCriteriaList.get(j);
					// Ids are compared as strings, so a selected id must equal the criteria id's
					// toString(); for example, id 42 matches "42". A criteria object with a null
					// id throws here and ends on the error forward.
					if (propertyCriteria.getPropertyCriteriaId().toString().equals(propertyCriteriaId)) {

						// remove the item from the list
						propertyCriteriaList.remove(j);
					}
				}
			}

			logger.verbose("Updating the property criteria list ...");

			// update the form bean and return to the same page
			actionForm.setPropertyCriteriaList(propertyCriteriaList);

			// The selection is reset to an empty array, not null, so the next submit starts with
			// nothing selected.
			logger.verbose("Clearing the selected property criteria ids ...");

			// clear selected property criteria ids
			actionForm.setSelectedPropertyCriteriaIds(new String[]{});

		} catch (Exception e) {
			// Failures are caught here, so performAction's own catch never sees them.
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			af = mapping.findForward("error");
		}
		// Report any errors we have discovered back to the original form
		saveErrors(request, errors);

		return af;

	}

}

package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.SearchActionForm;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
import com.prilaro.aurora.webapp.util.SearchHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action class handles the basic search form: it sets the search criteria
 * and forwards to the search result page, the advanced search page or back to
 * the form after a folder selection.
 *
 */
public class BasicSearchAction extends AbstractAction {

	/** Component name */
	final static String componentName = "BasicSearchAction";

	/** Logging api **/
	static EventLogger logger = EventLogger.getInstance(BasicSearchAction.class.getName(), componentName);


	/**
	 *  AuroraAction.performAction() implementation
	 */
	@Override
	public ActionForward performAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException
	{
		ActionErrors errors = new ActionErrors();
		// This default stays in place when no button branch matches and isPrevious is false.
		ActionForward af = getDefaultMapping(mapping);

		try {
			//check ActionForm
			if (form == null) throw new IllegalStateException("ActionForm is null");

			//handle cancel button
			SearchActionForm actionForm = (SearchActionForm) form;
			// Cancel is checked before the button action, so a cancelled submit needs no button
			// action.
			if (isCancelled(request)) {
				af = handleCancel(request, mapping);
				return af;
			}

			String buttonAction = actionForm.getButtonAction();
			logger.verbose("buttonAction: " + buttonAction);
			// Unlike AdvancedSearchAction, a missing or empty button action is treated as an
			// error.
			if (buttonAction == null || buttonAction.length() < 1) throw new IllegalStateException("ButtonAction is not set");


			String search = getMessage(request, "button.search", new Object[0]);
			String advancedSearch = getMessage(request, "button.advanced", new Object[0]);
			// Search and advanced labels are compared with localized messages, while
			// "refreshFileTypes" and "updateFolderSelection" are literal values.
			if (buttonAction.equals(search)) {
				setCritiera(request, actionForm, mapping);
				af = mapping.findForward("success");
			} else if (buttonAction.equals(advancedSearch)) {
				// The advanced page also receives the basic criteria under "search_criteria".
				setCritiera(request, actionForm, mapping);
				af = mapping.findForward("advancedsearch");
			} else if (buttonAction.equals("refreshFileTypes")) {
				// handle the refresh of file types
				af = mapping.findForward("refreshFileTypes");
			} else if (buttonAction.equals ("updateFolderSelection")){
				setDirectorySelection(request, actionForm, mapping);
				af = mapping.findForward("updateFolderSelection");
			} else if (isPrevious(actionForm, request)) {
		        af = mapping.findForward("previous");
			}

			logger.verbose("ActionForward: " + af.toString());
		}
		catch (Exception e)
		{
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			af = mapping.findForward("error");
		}

		// Report any errors we have discovered back to the original form
		saveErrors(request, errors);

		return af;
	}


	/**
	 * Builds a plain SearchCriteria from conditions, options and scope only, and stores it as the
	 * "search_criteria" request attribute.
	 */
	private void setCritiera(HttpServletRequest request,
        					 SearchActionForm actionForm,
        					 ActionMapping mapping) throws Exception
	{
		SearchCriteria criteria = new SearchCriteria();
		criteria.setConditions(SearchHelper.createConditions(actionForm));
		criteria.setSearchOptions(SearchHelper.createOptions(actionForm));
		criteria.setSearchScopeDir(SearchHelper.getSearchScope(actionForm));

		logger.verbose("Setting request attribute search_criteria to: " + criteria.toString());
		request.setAttribute("search_criteria", criteria);
	}



	/*
	 * This method processes user modified response from the Resource Chooser tree widget
	 * and copies it over to the base form.
	 */
	private void setDirectorySelection(HttpServletRequest request, SearchActionForm actionForm, ActionMapping mapping) {
		// The chooser's form is read from the session. If it is absent, the search form is left
		// unchanged.
		ResourceChooserActionForm resourceChooserActionForm =
					(ResourceChooserActionForm) request.getSession().getAttribute("ResourceChooserActionForm");

		if (resourceChooserActionForm == null) {
			return;
		}

		// Ids and paths are taken at the same index, so the chooser's two arrays must line up. An
		// empty array throws and ends on the error forward.
		String[] selectedDirectoryId = resourceChooserActionForm.getResourceIds();
		actionForm.setFolderId(selectedDirectoryId[0]);

		// only the first selected directory is used
		String[] selectedDirectoryPath = resourceChooserActionForm.getResourcePaths();
		actionForm.setFolder(selectedDirectoryPath[0]);
		logger.verbose("Selected directory: " + actionForm.getFolder());

		// clear the model
		resourceChooserActionForm.clear();
	}

}

package com.prilaro.aurora.webapp.loader.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.asset.AddAssetActionForm;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * <p> CreateAssetLoader is the loader that executes at the loading stage of
 * CreateAssetAction.
 */
public class CreateAssetLoader extends AbstractLoader {

	static final String componentName = "CreateAssetLoader";
	static EventLogger logger = EventLogger.getInstance(CreateAssetLoader.class
			.getName(), componentName);

	/**
	 * <p> Loading information to populate the create asset JSP page. </p>
	 * 
	 * @param pageContext
	 */
	public void load(PageContext pageContext) {

		// Errors collected here are saved at the end whether or not the path lookup fails.
		ActionErrors errors = new ActionErrors();

		// Retrieve the values passed in the requests.
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		HttpSession httpSession = pageContext.getSession();

		// Retrieve the AddFileActionForm.
		Object form = httpSession
				.getAttribute("AddFileActionForm");
		// The "AddFileActionForm" session key is shared with CreateFormLoaderAction, which reads
		// the asset type ID from the same form.
		AddAssetActionForm afaForm = null;

		// Create a new AddFileActionForm if it is not in the session.
		if (form == null) {
			afaForm = new AddAssetActionForm();
			httpSession.setAttribute("AddFileActionForm",
					afaForm);
		} else {
			afaForm = (AddAssetActionForm) form;
		}

		// A non-blank "error" parameter that brings no errors of the action in the session adds
		// the file-exists message. It takes fileName and path as arguments, and either may be null.
		String errorFlag = request.getParameter("error");
		if (errorFlag != null && errorFlag.trim().length() > 0 && httpSession.getAttribute(Globals.ERROR_KEY) == null) {
			String[] args = { request.getParameter("fileName"),
					request.getParameter("path") };
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"exception.asset.fileexist", args));
		}

		// Get path of the parent folder and copy it to the action form.
		AuroraSession aSession = AuroraHttpContext.getAuroraSession(pageContext
				.getSession());
		try {
			aSession.getAdminClientInstance();
			// The parent path is copied only when non-blank, and trimmed. Otherwise the form keeps
			// whatever path it already held.
			String parentPathStr = request.getParameter("path");
			if (parentPathStr != null && parentPathStr.trim().length() > 0) {
				afaForm.setParentPath(parentPathStr.trim());
			}
		} catch (Exception ce) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The "
					+ "following exception occurred: " }, ce);
		}

		this.saveErrors(request, errors);
	}
}

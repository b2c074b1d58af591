package com.prilaro.aurora.webapp.loader.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefTypeId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.service.common.ResourceBundleHelper;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsActionForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsBundleForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsPropertyForm;
import com.prilaro.aurora.webapp.actionform.asset.UpdateAssetDetailsActionForm;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.FileUtil;
import com.prilaro.aurora.webapp.util.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionErrors;

/**
 * <p> EditAssetPropsLoader is the loader that fetches data for the page
 * that edits the properties of a checked out asset. </p>
 */
public class EditAssetPropsLoader extends AbstractLoader {

	static final String componentName = "EditAssetPropsLoader";
	static EventLogger logger = EventLogger.getInstance(
			EditAssetPropsLoader.class.getName(), componentName);

	public void load(PageContext pageContext) {
		ActionErrors errors = new ActionErrors();
		ServletRequest req = pageContext.getRequest();

		HttpSession httpSession = pageContext.getSession();

		// The update form's button action decides below whether the edit form is rebuilt or left
		// as it is.
		Object form = httpSession
				.getAttribute("UpdateAssetDetailsActionForm");
		UpdateAssetDetailsActionForm uADaForm = null;
		if (form == null) {
			logger
					.verbose("UpdateAssetDetailsActionForm not found in session.");
			// Create a new UpdateAssetDetailsActionForm and put it in session.
			uADaForm = new UpdateAssetDetailsActionForm();
			httpSession.setAttribute(
					"UpdateAssetDetailsActionForm", uADaForm);
		} else {
			uADaForm = (UpdateAssetDetailsActionForm) form;
		}

		AuroraSession aSession = AuroraHttpContext.getAuroraSession(pageContext
				.getSession());

		AuroraHttpContext.getAuroraLocale(pageContext
				.getSession());

		try {

			// create action form
			Object editAssetProps = httpSession
					.getAttribute("EditAssetPropsActionForm");
			EditAssetPropsActionForm propsForm = null;
			if (editAssetProps == null) {
				propsForm = new EditAssetPropsActionForm();
				httpSession.setAttribute(
						"EditAssetPropsActionForm",
						propsForm);
			} else {
				propsForm = (EditAssetPropsActionForm) editAssetProps;
			}

			//fetch input parameters
			ResourceId resourceId = RequestUtil.getAssetId((HttpServletRequest) pageContext
					.getRequest());

			// Get an instance to the asset client.
			AssetClient assetClient = aSession.getAssetClientInstance();
			aSession.getAdminClientInstance();

			//get checked out detail information.
			ResourceDetailVO checkedoutVersion = assetClient
					.getCheckedOutDetail(resourceId);

			//safety check
			if (checkedoutVersion == null) {
				// Goes to the catch below, which logs the exception and processes errors.
				throw new Exception("Not checked out");
			}

			// If the form already holds this resource version and the request comes
			// from an update or file selection action, keep the current form contents.
			ResourceDetailVO newProperties = propsForm.getDetail();
			// The rebuild is skipped only when the form already holds this exact resource and
			// version and the action is one of three. These are the localized update button label,
			// "updateFileSelection", or "resetFileSelection". In that case the existing form
			// contents are left untouched.
			if (newProperties != null) {
				if (checkedoutVersion.getResourceId().equals(
						newProperties.getResourceId())
						&& checkedoutVersion.getVersionId().equals(
								newProperties.getVersionId())) {

					// determine the button action.
					String action = uADaForm.getButtonAction();
					logger.verbose("buttonAction:  " + action);

					// check for the button axtion.
					String buttun_update = getMessage(pageContext,
							"button.update", null);
					if ((buttun_update != null && buttun_update.equals(action))
							|| ("updateFileSelection".equals(action))
							|| ("resetFileSelection".equals(action))) {
						logger
								.verbose("skipping out");
						// Returning here also skips setting the path attribute and the task ID.
						return; // returning as a result.
					}
				}
			}

			// Set the action form detail property.
			propsForm.setDetail(checkedoutVersion);
			// Maps property definition ID to the stored value. A later property with the same
			// definition ID replaces an earlier one. Null bundle or property lists count as empty.
			HashMap propertyPallette = new HashMap();
			ArrayList bundles = checkedoutVersion.getBundle();
			if (bundles == null) {
				bundles = new ArrayList();
			}
			// getting the property pallette.
			for (int i = 0; i < bundles.size(); i++) {
				ResourceBundleVO bVo = (ResourceBundleVO) bundles.get(i);
				ArrayList vals = bVo.getProperties();
				if (vals == null) {
					vals = new ArrayList();
				}
				for (int j = 0; j < vals.size(); j++) {
					ResourcePropertyVO valVo = (ResourcePropertyVO) vals.get(j);

					propertyPallette.put(valVo.getDefinition()
							.getPropertyDefId(), valVo);

				} // end inner for
			} // end outer for

			ArrayList bundleDefName = new ArrayList();
			// Only bundle types 1 and 3 are requested for the edit form.
			bundleDefName.add(new BundleDefTypeId(1L));
			bundleDefName.add(new BundleDefTypeId(3L));

			// fetch bundle defination for resource type
			ArrayList definations = assetClient
					.getBundleDefinitionsForTypes(
							checkedoutVersion.getResourceId(),
							bundleDefName);

			ArrayList bundleDefForms = new ArrayList();

			// The counter is not reset per bundle, so names are unique across the whole form. For
			// example, bundles with 2 and then 3 definitions give property1 to property5.
			int counter = 1; // for property defination forms.

			for (int i = 0; i < definations.size(); i++) {

				BundleDefinitionVO defVo = (BundleDefinitionVO) definations
						.get(i);
				// create new bundle defination form
				EditAssetPropsBundleForm bundleForm = new EditAssetPropsBundleForm();
				bundleForm.setBundleDef(defVo);

				// Retrieve property defination vo corresponding to defination vo
				ArrayList propsDef = defVo.getPropertyDefs();
				ArrayList propsDefForms = new ArrayList();

				for (int j = 0; j < propsDef.size(); j++) {

					PropertyDefinitionVO propDefVo = (PropertyDefinitionVO) propsDef
							.get(j);
					// property defination form.

					EditAssetPropsPropertyForm propForm = new EditAssetPropsPropertyForm();

					// Form entries follow definition order, not the order of the stored values.
					String propName = "property" + counter;
					propForm.setName(propName);
					propForm.setPropDef(propDefVo);
					propForm.setBundleDef(defVo);

					PropertyDefId defId = propDefVo.getPropertyDefId();

					ResourcePropertyVO propVO = (ResourcePropertyVO) propertyPallette
							.get(defId);

					// incase of missing property.
					if (propVO == null) {
						// A definition with no stored value gets a placeholder property with a
						// null value, so every definition still gets a form entry.
						propVO = ResourceBundleHelper.createPropertyVO(null,
								null, // resource
								null, // resource version
								propDefVo.getName(), null, // propertyId
								null, // value
								propDefVo); // definition
					}
					propForm.setProp(propVO);
					// The shared error list is passed so FileUtil can add to it while formatting
					// the value.
					String propValue = FileUtil.getPropertyString(
							propVO.getValue(), propDefVo, assetClient, errors);
					propForm.setValue(propValue);
					propsDefForms.add(propForm);

					counter++;
				}// end of inner for-loop

				bundleForm.setBundleProps(propsDefForms);
				bundleDefForms.add(bundleForm);
			}

			propsForm.setBundleDefs(bundleDefForms);

			// Store the UpdateAssetDetailsActionForm, using the resourceId as a
			// suffix to the attribute name.
			AuroraHttpContext.setAttribute(pageContext.getSession(),
					AuroraHttpContext.ASSET_APP, "EditAssetPropsActionForm"
							+ resourceId.getId(), uADaForm);

			// The path and task ID are set only on a full rebuild.
			req.setAttribute("path", checkedoutVersion
					.getSummary().getFullPath());

			String taskId = req.getParameter("taskId");
			propsForm.setTaskId(taskId);

		} catch (Exception ce) {
			// Anything already written to the session forms before the failure stays in place.
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The "
					+ "following exception occurred: " }, ce);
			this.processErrors(pageContext, errors);
		}
	}

}

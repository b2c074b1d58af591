/*
 * Builds the property entry forms for the bundles defined on the asset type chosen during
 * add-file. It takes the add-asset form that AddFileLoaderAction put in the session and keeps an
 * edit-properties form nested inside it. That nested form is also exposed under its own session
 * key. The loader then asks the asset client for the bundle definitions of the selected type. Each
 * bundle definition becomes a bundle form, and each of its properties gets a property form filled
 * from the definition's default value. The status ends as success or failed.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.ResourceBundleHelper;
import com.prilaro.aurora.webapp.actionform.asset.AddAssetActionForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsActionForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsBundleForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsPropertyForm;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.FileUtil;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public final class BundleDefinitionLoaderAction extends AbstractLoaderAction
{
    final static String componentName = "BundleDefinitionLoaderAction";
    final static EventLogger logger = EventLogger.getInstance(BundleDefinitionLoaderAction.class.getName(), componentName);

    public void doLoad(ComponentContext context, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws Exception
    {
        setStatusIncomplete(request);

        // This collection from fetchErrors is passed to FileUtil.getPropertyString below and saved
        // back to the request at the end.
        ActionErrors errors = fetchErrors(request);

        HttpSession session = request.getSession();

        try
        {
            AddAssetActionForm addAssetActionForm = (AddAssetActionForm)session.getAttribute("AddFileActionForm");
            // Without the session form this loader cannot work, so the exception goes to the catch
            // block, which marks the status failed.
            if (addAssetActionForm == null) throw new IllegalStateException("ActionForm is null.");
            
            EditAssetPropsActionForm actionForm = addAssetActionForm.getEditAssetPropsActionForm();
    
            if (actionForm == null)
            {
                actionForm = new EditAssetPropsActionForm();
                addAssetActionForm.setEditAssetPropsActionForm(actionForm);
            }
    
            // The nested form is published in the session on every call, including the early
            // return below, so pages reading EditAssetPropsActionForm see the instance owned by
            // the add-asset form.
            session.setAttribute("EditAssetPropsActionForm", actionForm);
    
            String buttonAction = addAssetActionForm.getButtonAction();            // this has nothing to do with EditActionPropsActionForm
            logger.verbose("buttonAction:  " + buttonAction);
            String finishAction = getMessage(request, "button.finish");
            // Pressing finish, or updating or resetting the file selection, returns success
            // without reloading bundles, so the bundle forms from an earlier load stay in place.
            if (
               (finishAction != null && finishAction.equals(buttonAction))
               ||
               ("updateFileSelection".equals(buttonAction))
               ||
               ("resetFileSelection".equals(buttonAction)))
            {
                // At this point, we don't need to load the bundles
                logger.verbose("skipping out");
                setStatusSuccess(request);
                return;
            }            
            
            AssetClient assetClient = getAssetClient(request);
            getAdminClient(request);

            ArrayList contentTypeIds = new ArrayList();
            ArrayList assetTypeIds = new ArrayList();

            ResourceSummaryVO resourceSummaryVO = addAssetActionForm.getResourceSummaryVO();
            // The list holds just this id, which may be null when no type was chosen, and the
            // content type list stays empty.
            AssetTypeId assetTypeId  = resourceSummaryVO.getAssetTypeId();
            logger.verbose("assetTypeId: " + assetTypeId);
            assetTypeIds.add(assetTypeId);
            ArrayList bundleDefs = assetClient.getBundleDefinitions(assetTypeIds, contentTypeIds);
            logger.verbose("num bundle defs: " + bundleDefs.size());
            ArrayList bundleForms = new ArrayList();

            // counter runs across all bundles, so property names are unique on the whole page: two
            // properties in the first bundle and three in the second give property1 through
            // property5.
            int counter = 1;
            for (int i = 0; i < bundleDefs.size(); ++i)
            {
                BundleDefinitionVO defVo = (BundleDefinitionVO)bundleDefs.get(i);
                logger.verbose("Def Name = " + defVo.getName());
                EditAssetPropsBundleForm form = new EditAssetPropsBundleForm();
                form.setBundleDef(defVo);
                ArrayList props = defVo.getPropertyDefs();
                ArrayList propsForms = new ArrayList();

                for (int j = 0; j < props.size(); ++j)
                {
                    PropertyDefinitionVO propDefVo = (PropertyDefinitionVO)props.get(j);
                    EditAssetPropsPropertyForm propForm = new EditAssetPropsPropertyForm();
                    String propName = "property" + counter;
                    propForm.setName(propName);
                    propForm.setPropDef(propDefVo);
                    propForm.setBundleDef(defVo);
                    propDefVo.getPropertyDefId();
                    ResourcePropertyVO propVO = ResourceBundleHelper.createPropertyVO(
                            null,
                            null,
                            null,
                            propDefVo.getName(), 
                            propDefVo.getDefaultValue(), 
                            null, propDefVo);
                    propForm.setProp(propVO);
                    // The displayed value string is produced from the definition alone, with a
                    // null first argument, and the call receives the errors collection that is
                    // saved at the end.
                    propForm.setValue(FileUtil.getPropertyString(null, propDefVo, assetClient, errors));
                    propsForms.add(propForm);
                    ++counter;
                }
                form.setBundleProps(propsForms);
                bundleForms.add(form);
            }        
            // The new bundle forms replace any list left on the nested form by an earlier load.
            actionForm.setBundleDefs(bundleForms);
            setStatusSuccess(request);
        }
        catch (Exception ce)
        {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, ce);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            setStatusFailed(request);
        }

        // Report any errors we have discovered back to the original form       
        saveErrors(request, errors);
        
    }
}

/*
 * Picks the wizard's next step when creating an asset. It looks up the asset type chosen in the
 * form among all types from the metadata client. If that type has a master view it forwards to
 * "nextCreateForm", otherwise to "nextAddFile".
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.webapp.action.ForwardingChooser;
import com.prilaro.aurora.webapp.actionform.asset.AddAssetActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DecideFormOrUpload implements ForwardingChooser {
    final static String componentName = "DecideFormOrUpload";
    static EventLogger logger = EventLogger.getInstance(DecideFormOrUpload.class.getName(), componentName);

    /// method that's called by struts controller
    public ActionForward choose(ActionMapping mapping, ActionForm form,
                                HttpServletRequest request) {
        try {
            // A null form is only logged here. The type id lookup below then throws, and the catch
            // falls back to "nextAddFile".
            if (form == null)
                logger.error("COMMON.notLocalizedOneArg",
                             new Object[] { "The following exception occurred: "}, 
                             new Exception());

            AddAssetActionForm actionForm = (AddAssetActionForm) form;
            AuroraSession aSession = 
                AuroraHttpContext.getAuroraSession(request.getSession());
            aSession.getAssetClientInstance();
            MetadataClient metadataClient = aSession.getMetadataClientInstance();
            ArrayList list = metadataClient.getAssetTypes();
            ResourceId emptyDoc = null;
            AssetTypeVO vo;
            for (int i = 0; i < list.size(); i++) {
                vo = (AssetTypeVO)list.get(i);
                // The form's type id must be a decimal long. A non-numeric id throws, and the step
                // falls back to "nextAddFile".
                if ((vo.getAssetTypeId()).equals(new AssetTypeId(Long.parseLong(actionForm.getAssetTypeId())))) {
                    // A matching type without a master view ends the search and takes the
                    // file-upload step.
                    if (vo.getMasterView() != null)
                        return mapping.findForward("nextCreateForm");
                    else
                        break;
                }
            }
        } catch (Exception ce) {
            logger.error("COMMON.notLocalizedOneArg",
                         new Object[] { "The following exception occurred: "}, ce);
        }
        return mapping.findForward("nextAddFile");
    }
}

package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.FileUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean for updating asset details. The form deals with
 * the property names and values of the <code>Resource</code> that must be
 * updated.
 */
public class UpdateAssetDetailsActionForm extends AbstractActionForm {

    private String assetId = null;

    private String[] prop = null;

    /**
     * Default constructor
     */
    public UpdateAssetDetailsActionForm() {
    }

    /**
     * Set the internal id of the asset to be edited.
     * 
     * @param id The internal id.
     */
    public void setAssetId(String id) {
        this.assetId = id;
    }

    /**
     * Get the internal id of the asset.
     * 
     * @return the internal id.
     */
    public String getAssetId() {
        return this.assetId;
    }

    /**
     * Set the name of the properties for the <code>Resource</code> that
     * will be updated.
     * 
     * @param props Property name array.
     */
    public void setProp(String[] props) {
        this.prop = props;
    }

    /**
     * Get the name of the properties for
     * <code>Resource</code> that are to be updated.
     * 
     * @return Property name array.
     */
    public String[] getProp() {
        return this.prop;
    }

    /**
     * Form validation.
     * 
     * @param mapping ActionMapping
     * @param request HttpServletRequest
     * 
     * @return ActionErrors array of any encountered errors or empty.
     */
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {

        ActionErrors errors = new ActionErrors();

        String buttonAction = getButtonAction();

        // With these two actions the method returns no errors before any property value is read.
        if ("updateFileSelection".equals(buttonAction)
                || "resetFileSelection".equals(buttonAction)){
            return errors;
        }

        HttpSession session = request.getSession();

        String[] attributesNames = getProp();
        HashMap attributeValues = null;

        // Each name in prop is also a request parameter name. Its values are stored under the same
        // key.
        if (attributesNames != null) {
            attributeValues = new HashMap();
            for (int i = 0; i < attributesNames.length; i++) {

                String[] values = request.getParameterValues(attributesNames[i]);

                attributeValues.put(attributesNames[i], values);
            }
        }

        // Precondition: the session holds a "resourceprops" map with an Object[] for every
        // submitted name. In that array, index 1 is the property definition and index 2 is the
        // enum type or null. A missing map or entry throws instead of producing a validation
        // error.
        HashMap map = (HashMap) AuroraHttpContext.getAttribute(session,
                AuroraHttpContext.ASSET_APP,
                "resourceprops");

        if (attributesNames == null) {
            return errors;
        }

        for (int i = 0; i < attributesNames.length; i++) {

            Object[] obj = (Object[]) map.get(attributesNames[i]);

            BundleDefinitionVO bundleDefVo = (BundleDefinitionVO) obj[0];

            PropertyDefinitionVO propDefVo = (PropertyDefinitionVO) obj[1];

            EnumTypeVO enumTypeVo = (EnumTypeVO) obj[2];

            String[] vals = (String[]) attributeValues.get(attributesNames[i]);

            // An absent parameter becomes a single null value, so the code below can read vals[0]
            // in every case.
            if (vals == null || vals.length == 0) {
                vals = new String[1];
                vals[0] = null;
            }

            Object value = null;

            if (enumTypeVo == null) {

                if (vals.length > 0) {
                    value = vals[0];
                }

                // An empty string is passed on as null. FileUtil.getPropertyValue adds any errors
                // to the same collection.
                if (value != null && value.toString().length() == 0) {
                    value = null;
                }

                FileUtil.getPropertyValue(value, propDefVo, errors,
                        AuroraHttpContext.getAuroraLocale(session));
            } else {
                // For enum-typed properties a missing value is allowed. A present first value must
                // parse as an int, otherwise a global error naming the property is added. Only the
                // first value is checked.
                if (vals[0] != null) {

                    try {
                        Integer.parseInt(vals[0].toString());
                    } catch (NumberFormatException nfe) {

                        errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                                "validation.properties.invalid_int",
                                propDefVo.getName()));
                    }
                }
            }
        }

        return errors;
    }
}

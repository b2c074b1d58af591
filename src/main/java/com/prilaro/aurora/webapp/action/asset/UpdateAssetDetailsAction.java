package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.service.common.ResourceBundleHelper;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsActionForm;
import com.prilaro.aurora.webapp.actionform.asset.UpdateAssetDetailsActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.DateFormatter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Updates the metadata properties attached to an asset, or updates/resets the
 * file selection, depending on the posted button action.
 */
public class UpdateAssetDetailsAction extends AbstractFileSelectionAction {
    
    static final String componentName = "UpdateAssetDetailsAction";

    static EventLogger logger = EventLogger.getInstance(
                        UpdateAssetDetailsAction.class.getName(), componentName);
    
    @Override
    public ActionForward performAction( ActionMapping mapping, 
                                        ActionForm form, 
                                        HttpServletRequest request, 
                                        HttpServletResponse response )
                                        throws IOException, ServletException 
    {           
        ActionErrors errors = new ActionErrors();
        ActionForward af = getDefaultMapping( mapping );
        
        try {
            UpdateAssetDetailsActionForm actionForm = 
                (UpdateAssetDetailsActionForm) form;
            
            String buttonAction = actionForm.getButtonAction();
            logger.verbose( "buttonAction: " + buttonAction );
            
            // Cancel is checked first so that a cancelled post works even without a button action.
            if( isCancelled( request ) ) {
                af = handleCancel( request, mapping );
            }
            else if( buttonAction == null ) {
                // A missing button action is treated as a failure and goes to the "error" forward.
                throw new Exception("Button Action is null");
            }
            else if( isUpdate( actionForm, request ) ) {
                updateProperties( actionForm, request );
                // the page opens afresh next time: it keeps its contents only to show a refused Update
                actionForm.setButtonAction( null );
                af = mapping.findForward( "success" );
            }
            else if( buttonAction.equals( "updateFileSelection" ) ) {
                updateSelectedFile( request );
                af = mapping.findForward( "updateFileSelection" );
            }
            else if( buttonAction.equals( "resetFileSelection" ) ) {
                resetFile( request );
                af = mapping.findForward( "updateFileSelection" );
            }
            // A button action matching none of the branches returns the default mapping.
            return af;
        }
        catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {
                "The following exception occurred: "}, e 
            );
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            af = mapping.findForward( "error" );
        }
        // save exceptions in errors/page
        saveErrors (request, errors);
        return af;
    }
    
    /**
     * Update the asset's properties from the posted values.
     * @param actionForm - UpdateAssetDetailsActionForm
     * @param request - HttpServletRequest
     */
    private void updateProperties( 
    		UpdateAssetDetailsActionForm actionForm,
    		HttpServletRequest  request ) throws Exception
    {
        HttpSession session = request.getSession();
        
        AssetClient assetClient = getAssetClient(request);
        
        // get the set of posted-in attribute names
        String[] attributesNames = actionForm.getProp();

        // This stays null when no properties are posted. The name array then becomes empty, so the
        // loop below never reads it.
        HashMap attributeValues = null;
        
        // create a name/value HashMap of the posted-in values of each of the
        // posted in attributes.
        if (attributesNames != null) { 
            attributeValues = new HashMap();
            for (int i=0; i<attributesNames.length; i++) {
                // Keeps every posted value for the name, but only the first one is applied below.
                attributeValues.put( attributesNames[i], 
                                     request.getParameterValues( attributesNames[i] ) );
                logger.verbose( "Name: " + attributesNames[i] + "  value: " + request.getParameterValues( attributesNames[i] ) );
            }
        }
        else { 
            logger.verbose("AttributeNames be null");
            attributesNames = new String[0];
        }
        
        // Both this form and the "resourceprops" map must already be in the session. If either is
        // missing, the update fails and performAction shows the error page.
        EditAssetPropsActionForm origProps = 
            (EditAssetPropsActionForm) session.getAttribute("EditAssetPropsActionForm");
        
        // Maps each property name to {bundle definition, property definition, enum type or null}.
        // Every posted name must be a key here.
        HashMap map = (HashMap) 
            AuroraHttpContext.getAttribute( session, 
                                            AuroraHttpContext.ASSET_APP, 
                                            "resourceprops");
        
        ResourceDetailVO detail = origProps.getDetail();
        
        ArrayList bundles = detail.getBundle();
        
        HashMap currentBundles = new HashMap();
        
        if (bundles==null) {
            bundles = new ArrayList();
            // A new list is attached to the detail, so bundles created below are part of what
            // updateBundles receives.
            detail.setBundle( bundles );
        }
        
        // Build up currentBundles with the bundles from the detail.
        for (int i=0; i<bundles.size();i++) {
            ResourceBundleVO bundleVo = (ResourceBundleVO) bundles.get( i );
            // Keyed by bundle definition id. If the detail holds two bundles with the same
            // definition, the later one wins.
            currentBundles.put( bundleVo.getDefinition().getBundleDefId(), bundleVo );
        }
        
        HashMap propertiesMap = new HashMap();
        
        for (int i=0; i<attributesNames.length; i++) {
            // grab up all the various ref data objects.
            
            Object[] defs = (Object[]) map.get( attributesNames[i] );
            BundleDefinitionVO bundleDefVo = (BundleDefinitionVO) defs[0];
            PropertyDefinitionVO propDefVo = (PropertyDefinitionVO) defs[1];
            EnumTypeVO enumTypeVo = (EnumTypeVO) defs[2];
            
            // get the bundle that matches the current bundle
            ResourceBundleVO bundleVo = 
                (ResourceBundleVO) currentBundles.get(bundleDefVo.getBundleDefId());

            if (bundleVo == null) {
                // we must set up a bundle...
                bundleVo = new ResourceBundleVO(null,
                                          null, 
                                          null, 
                                          bundleDefVo.getName(), 
                                          null,
                                          detail.getResourceId(), 
                                          detail.getVersionId(), 
                                          bundleDefVo );
                // A new bundle starts with an empty property list. It has no propertiesMap entry
                // yet, so its first property is created fresh.
                bundles.add( bundleVo );
                currentBundles.put( bundleDefVo.getBundleDefId(), bundleVo );
                bundleVo.setProperties( new ArrayList() );
            }
            else {
                // apparantly, it's possible to have duplicate property names 
                // within a bundle!!! We want to update the values of the current
                // properties for the bundle, not update the first one in the list 
                // every time there's a match, so, get a HashMap for the properties 
                // for the current bundle and use that so that (only) new properties
                // created for a bundle actually get added.
                HashMap propValuesMap = (HashMap) 
                    propertiesMap.get( bundleDefVo.getBundleDefId() );
                
                // Existing bundles are re-pointed at the detail's resource id before saving.
                bundleVo.setResourceId( detail.getResourceId() );
                // The property lookup is built once per bundle definition per request, and later
                // names in the same bundle reuse it.
                if (propValuesMap == null) {
                    propValuesMap = new HashMap();
                    propertiesMap.put( bundleDefVo.getBundleDefId(), propValuesMap );
                    
                    // and fill it with the current HashMap of properties for the bundle.
                    
                    ArrayList list = bundleVo.getProperties();
                    
                    if (list==null) {
                        list = new ArrayList();
                        bundleVo.setProperties( list );
                    }
                    
                    for (int j=0;j<list.size();j++) {
                        ResourcePropertyVO propVo = (ResourcePropertyVO) list.get( j );
                        propValuesMap.put( propVo.getDefinition().getPropertyDefId(), propVo );
                    }
                }
            }
            
            // now attempt to pick up the property value (from the map which has
            // been kept to prevent duplicate updating
            HashMap propValuesMap = (HashMap) 
                propertiesMap.get( bundleDefVo.getBundleDefId() );
            
            ResourcePropertyVO propVo = null;
            if (propValuesMap != null) { 
                // See if we've already retrieved the property value (for updates).    
                propVo = (ResourcePropertyVO) 
                             propValuesMap.get( propDefVo.getPropertyDefId() );
            }

            // A property not yet on the bundle is created with its definition and appended to the
            // bundle's list.
            if (propVo == null) {
                propVo = ResourceBundleHelper.createPropertyVO(null,
                                                            null, 
                                                            null, 
                                                            propDefVo.getName(), 
                                                            null,
                                                            null, 
                                                            propDefVo);
                bundleVo.getProperties().add( propVo );
            }
            
            // Now, with the data reference objects and the posted-in values, apply 
            // the change to the ResourcePropertyVO...
            
            String[] vals = (String[]) attributeValues.get( attributesNames[i] );
            
            // Missing values are turned into one null entry, so vals[0] is always readable below.
            if ((vals == null) || (vals.length == 0)) {
                vals = new String[1];
                vals[0] = null;
            }
            
            Object value = null;
            
            // Enum-typed properties skip this block. Their value is set by the Integer branch at
            // the end of the switch.
            if (enumTypeVo == null ) {
            	if (vals.length>0){
            	    value = vals[0];
            	}
                // An empty string clears the property instead of storing "".
                if (value!=null && value.toString().length()==0){
                    // we want empty string to map to null value object.
                    value = null;
                }
            }
            Integer typeObj = propDefVo.getDataTypeId();
            // A property with no data type id is stored as the raw string.
            int type = 3; // default: text
            if (typeObj==null){
                type = 3; // default: text
            }
            else {
                type = typeObj.intValue();
            }
            if (value != null) {
                // data types: 1 integer, 2 number, 4 date/time, 6 boolean, 8 asset reference
                switch (type) {
                    case 1:
                        {
                            // Bad input throws here before updateBundles runs. The session's
                            // detail may already hold the values applied to earlier properties.
                            value = new Integer( (String) value );
                            break;
                        }
                    case 2:
                        {
                            value = new Double( (String) value );
                            break;
                        }
                    case 4:
                        {
                        	 // The date text is parsed with the session's locale and then stored
                        	 // as a Timestamp with the same millisecond value.
                        	 Date d = DateFormatter.parseDate( (String) value, AuroraHttpContext.getAuroraLocale(request.getSession(false)));	
                            // turn the date into a timestamp
                            value = new Timestamp(d.getTime());
                            break;
                        }
                    case 6:
                        {
                            // Only "true" in any letter case gives true. Any other text gives
                            // false.
                            value = new Boolean( (String) value );
                            break;
                        }
                    case 8:
                        {
                            // An asset reference is posted as the numeric resource id.
                            long refId = Long.parseLong( (String) value );
                            value = new ResourceId( refId );
                            break;
                        }
                    default:
                        {
                            // just use the string object
                        }
                }
            } else if (vals[0] != null && vals[0].length() > 0) {
                // This branch is reached only for enum types with a non-empty value. For example,
                // a posted "3" is stored as Integer 3.
                value = new Integer( vals[0] );
            }
            
            logger.verbose("Setting property " + propVo.getDefinition().getName()
                + " to " + value);
            // A null value clears the property when the bundles are saved.
            propVo.setValue( value );
        }
        
        
        // now that the properties are constructed, update the bundles
        assetClient.updateBundles(detail.getBundle());
        
        
    }
}

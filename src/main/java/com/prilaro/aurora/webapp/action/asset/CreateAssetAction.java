/*
 * Runs the steps of an asset-creation wizard. Each submit is routed by its button (cancel, next,
 * previous or finish) and answered with a redirect whose URL carries the form's path and the
 * uploaded file's name. On finish, addFile builds a resource detail from three parts: the form's
 * summary, the property bundles that getProperties converts from request parameters, and a version
 * holding the upload's length. It then creates the file inside a transaction and redirects to the
 * new asset's detail page. Every failure becomes a global error saved in the session, and the
 * redirect back carries error=true.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.ResourceBundleHelper;
import com.prilaro.aurora.webapp.action.ForwardingChoiceProcessor;
import com.prilaro.aurora.webapp.actionform.asset.AddAssetActionForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsActionForm;
import com.prilaro.aurora.webapp.tiles.file.AbstractFileAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.DateFormatter;
import com.prilaro.aurora.webapp.util.FileUtil;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.RedirectingActionForward;
import org.apache.struts.upload.FormFile;

public class CreateAssetAction extends AbstractFileAction {

	final static String componentName = "CreateAssetAction";
    /**
     * One logger is shared by all instances and requests.
     */
    static EventLogger logger = EventLogger.getInstance(CreateAssetAction.class.getName(), componentName); 
    	
    @Override
    public ActionForward performAction(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
        throws IOException, ServletException
    {
    	ActionErrors errors = new ActionErrors();  
        AddAssetActionForm actionForm = null;
		// A missing form is replaced by an empty one, so the path and file lookups below still
		// have an object to call.
		if (form == null)
		{
			actionForm = new AddAssetActionForm();
		}
		else
		{
			actionForm = (AddAssetActionForm) form;
		}

    	// The input page is the default target. If no button branch below matches, the redirect
    	// goes back there with the path query.
    	ActionForward af = new ActionForward(mapping.getInput());
    	if(af == null)
    		logger.verbose("CreateAssetAction: actionForward is null.");

    	// For example, path "/docs" and upload "a.pdf" give "?path=/docs&fileName=a.pdf". Every
    	// later branch except finish appends this same query.
    	String urlAppendage = "?path=" + actionForm.getPath();
    	if (actionForm.getTheFile() != null)
    		urlAppendage = urlAppendage + "&fileName=" + actionForm.getTheFile().getFileName();
    	String url=af.getPath() + urlAppendage;
    	try {
            String buttonAction = request.getParameter("buttonAction");
            logger.verbose("CreateAssetAction: button: " + buttonAction);
	        // Cancel is checked before buttonAction, so a cancel needs no buttonAction parameter.
	        if(isCancelled(request))
	        {
	        	af = handleCancel(request, mapping);	
		    	url=af.getPath() + urlAppendage;
	        }
	        else
	        {
	            // This exception lands in the generic catch below, which reports exception.unknown
	            // and redirects to the input page with error=true.
	            if (buttonAction == null) throw new Exception("Button Action is null");
	            if (isNext(actionForm, request)) {
		          // The next forward is resolved first, and the form's settings are saved after
		          // it, before redirecting.
		          af = new ForwardingChoiceProcessor().resolveWithChoices("next", mapping, actionForm, request);
		          saveSettings(actionForm, mapping, request);
		    	  url=af.getPath() + urlAppendage;
		        }
		        else if (isPrevious(actionForm, request)) {
		        	af = mapping.findForward("previous");
			    	url=af.getPath() + urlAppendage;
		        }
	            else if (isFinish(actionForm, request)) {
		        	// Finish uses the forward's path alone, because addFile's forward already
		        	// carries its own query, for example "assetdetail.do?assetId=42".
		        	af = addFile(actionForm, mapping, request, errors);  
			    	url=af.getPath();
	            }
	        }
			logger.verbose("SUCCESS: af: " + af.getPath() + "    url: " + url);
		    return new RedirectingActionForward(url);
    	}
    	catch(FileExistsException fee){
                  	logger.error("COMMON.notLocalizedOneArg",
	                              new Object[] { "The following exception occurred: "}, fee);
                  	String[] args = new String[2];
                   args[0] = actionForm.getTheFile().getFileName();
                   args[1] = actionForm.getPath();
                   errors.add(ActionErrors.GLOBAL_ERROR,
                              new ActionError("exception.asset.fileexist", args));
    	}
    	catch(Exception e){
         	errors.add(ActionErrors.GLOBAL_ERROR,
                new ActionError("exception.unknown"));
         	logger.error("COMMON.notLocalizedOneArg",
                      new Object[] { "The following exception occurred: "}, e);
    	}
        // Every failure ends here. Errors are saved to the session, where the page the redirect
        // opens finds them, and the redirect carries error=true. url always already holds
        // "?path=", so "&" is the right joiner.
        saveErrors(request.getSession(), errors);
	    url=url + "&error=true";
		return new RedirectingActionForward(url);
    } 

    /**
     * Needs an Aurora session in the HTTP session. Property conversion runs first, so invalid
     * property values are reported even when the upload is missing.
     */
    private ActionForward addFile(AddAssetActionForm actionForm, 
                                  ActionMapping mapping,
                                  HttpServletRequest request,
                                  ActionErrors errors)
    throws FileExistsException , Exception {

        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        AssetClient assetClient = aSession.getAssetClientInstance();
        MetadataClient metadataClient = aSession.getMetadataClientInstance();
        ResourceSummaryVO resourceSummaryVO = actionForm.getResourceSummaryVO();
        ResourceDetailVO resourceDetailVO = new ResourceDetailVO();
        resourceDetailVO.setSummary(resourceSummaryVO);
        ArrayList bundles = getProperties(request, actionForm, assetClient, errors);
        resourceDetailVO.setBundle(bundles);
        FormFile file =  actionForm.getTheFile();
        
        // An absent upload, a blank file name or a zero-byte file is rejected. The
        // IllegalStateException reaches performAction's generic catch.
        if (file == null || file.getFileName().trim().length() < 1 || file.getFileSize() < 1){
	        	//this should never happen unless there is a code bug
        		throw new IllegalStateException("FormFile is null");        			
        }
        // the new version carries the uploaded file's length, as createFile expects of its caller
        ResourceVersionVO version = new ResourceVersionVO();
        version.setContentLength(new Long(file.getFileSize()));
        resourceDetailVO.setVersion(version);
        
       	logger.verbose(file.getContentType());
        logger.verbose(resourceSummaryVO.toString());

        CWTransaction trans = null;
        ResourceDetailVO newVO = null;
        
        // The transaction is begun before createFile and committed after it. Any exception rolls
        // it back and is rethrown, so performAction can map FileExistsException to its own
        // message.
        try {
            trans = aSession.getCWTransaction();
            trans.begin(); 
    		logger.verbose("Calling assetClient.create()....");  
            newVO = 
            	assetClient.createFile(resourceDetailVO, 
							       		file.getFileSize(), 
							    		FileUtil.getMimeTypeForFile(metadataClient, file),
							    		file.getInputStream());
            // createFile with the content checks the new file in itself
            trans.commit();
        }
        catch(Exception e) {
            trans.rollback();
            throw e;
        }
        finally {
        	// Runs on success and on failure, so the upload's stored data is released either way.
        	file.destroy();
        }
        return new RedirectingActionForward(
        		"assetdetail.do?assetId=" + newVO.getResourceId().getId());
    }

    /**
     * Turns each property name listed in the form's prop array into a bundle holding one property,
     * whose value comes from the request parameter of the same name. Definitions come from the
     * "resourceprops" session map, where each entry is an Object array of bundle definition,
     * property definition and enum type. Conversion errors are collected for every field before a
     * single exception is thrown.
     */
    private ArrayList getProperties(HttpServletRequest request,
                                    AddAssetActionForm actionForm,
                                    AssetClient assetClient,
                                    ActionErrors errors)
    throws Exception {
        EditAssetPropsActionForm editAssetPropsActionForm = 
                actionForm.getEditAssetPropsActionForm();
	    String[] attributesNames = actionForm.getProp();
	    ArrayList bundles = new ArrayList(); 
	    editAssetPropsActionForm.getBundleDefs();
	    HashMap map = (HashMap)AuroraHttpContext.getAttribute(request.getSession(), 
                                         AuroraHttpContext.ASSET_APP, 
			                             "resourceprops");
	    String[] vals;
	    HashMap attributeValues = null;
	    // Maps each property name to all values submitted under that name.
	    if (attributesNames != null) {
	        attributeValues = new HashMap();
	        for (int i = 0; i < attributesNames.length; i++) {
	            attributeValues.put(attributesNames[i], request.getParameterValues(attributesNames[i]));             
	        }
	    }
	    else {
	        // With no names submitted, the loop below is skipped and an empty list is returned.
	        attributesNames = new String[0];
	    }
	    HashMap propertiesMap = new HashMap();
	    boolean errorFlag = false;
	    ResourcePropertyVO propVo;
	    ResourceBundleVO bundleVo;
	    for (int i = 0; i < attributesNames.length; i++) {
            // Index 0 holds the bundle definition, 1 the property definition and 2 the enum type,
            // which is null for non-enum properties.
            Object[] defs = (Object[])map.get(attributesNames[i]);
            BundleDefinitionVO bundleDefVo = (BundleDefinitionVO)defs[0];
            PropertyDefinitionVO propDefVo = (PropertyDefinitionVO)defs[1];
            EnumTypeVO enumTypeVo = (EnumTypeVO)defs[2];
            // A new bundle is made for each property name, so two properties of the same bundle
            // definition become two separate bundle entries.
            bundleVo = new ResourceBundleVO(null, 
                                            null, 
                                            null, 
                                            bundleDefVo.getName(), 
                                            null,
                                            null,
                                            null,
                                            bundleDefVo);
            bundles.add(bundleVo);
            bundleVo.setProperties(new ArrayList());
            
            HashMap propValuesMap = (HashMap)propertiesMap.get(bundleDefVo.getBundleDefId());
	        propVo = null;
	        if (propValuesMap != null) 
	            propVo = (ResourcePropertyVO)propValuesMap.get(propDefVo.getPropertyDefId()); 
	        
	        if (propVo == null) { 
                propVo = ResourceBundleHelper.createPropertyVO(null, 
                                                               null, 
                                                               null, 
                                                               propDefVo.getName(), 
                                                               null, 
                                                               null, 
                                                               propDefVo);
                bundleVo.getProperties().add(propVo); 
	        } 
	        vals = (String[])attributeValues.get(attributesNames[i]); 
	        // A missing or empty parameter becomes a single null value, which leaves the
	        // property's value null.
	        if ((vals == null) || (vals.length == 0)) {
	            vals = new String[1];
	            vals[0] = null;
	        }
	        Object value = null;      
	        // For a non-enum property only the first value is used, and an empty string counts as
	        // null.
	        if (enumTypeVo == null) {
	            if (vals.length > 0)
	                value = vals[0];
	            if (value != null) {
	                if (value.toString().length() == 0) {
	                    value = null;
	                }
	            }
	            // A null data type is treated as 3, whose text is kept unconverted.
	            Integer typeObj = propDefVo.getDataTypeId(); 
	            // type 3 and unknown types keep the submitted text as is
	            int type = 3; 
	            if(typeObj == null) 
	            	type = 3; 
	            else 
	            	type = typeObj.intValue(); 
                if (value != null) { 
		            switch (type) {
		            	// For example, "12" becomes Integer 12, while "1x" adds
		            	// validation.properties.invalid_int naming the property and leaves the
		            	// text as the value.
		            	case 1: 
		            		try { 
				            	value = new Integer((String)value); 
		            		} 
		            		catch (NumberFormatException nfe) { 
		            			errorFlag = true; 
				        		String[] args = new String[1]; 
				        		args[0] = propDefVo.getName();
				        		errors.add("org.apache.struts.action.GLOBAL_ERROR", 
				        		           new ActionError("validation.properties.invalid_int", args));
		            		}
		            		break;
		            	// Same as case 1, but the value is parsed as a Double and failures add
		            	// validation.properties.invalid_float.
		            	case 2:
		            		try {
				            	value = new Double((String)value);
		            		}
		            		catch (NumberFormatException nfe) {
		            			errorFlag = true;
		            			String[] args = new String[1];
		            			args[0] = propDefVo.getName();
		            			errors.add("org.apache.struts.action.GLOBAL_ERROR", 
		            			           new ActionError("validation.properties.invalid_float", args));
		            		}
		            		break;
		            	case 4:
		                        {
		                            // The date is parsed in the user's locale, taken from the
		                            // existing session without creating one.
		                            Date d = DateFormatter.parseDate((String)value, 
		                                                             AuroraHttpContext.getAuroraLocale(
		                                                                             request.getSession(false)));
				            	value = new Timestamp(d.getTime());
				            	break;
		                        }
		            	case 6:
				            // Only "true", in any letter case, gives true. Every other text gives
				            // false.
				            value = new Boolean((String)value);
		                    break;
		            }
                }
	        } 
	        else {
	                // For enum properties the first value is parsed as an Integer. A non-numeric
	                // value throws at once, and that exception is not collected into errors.
	                if (vals[0] != null)
	                    value = new Integer(vals[0]);
	        }
	        // The value is set even when its conversion failed, but the exception below stops the
	        // bundles from being used.
	        propVo.setValue(value);
	    }
	    // The exception is thrown only after every field has been checked, so all invalid fields
	    // are reported together.
	    if (errorFlag) {
	    	throw new Exception("validation");
	    }
	    
	    return bundles;
    }
}

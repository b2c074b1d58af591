/*
 * Struts action for the create/edit wizard of assignment rule templates. performAction checks for
 * cancel first, then dispatches on the button: Next validates step one and rejects duplicates,
 * Previous goes back, and Finish creates the rule. The localized update label saves changes, and
 * "updateStyleSheet" takes the stylesheet picked in the resource chooser. createRule and
 * updateRule copy the form's selections into the template object and send it to the channel
 * client. A duplicate or a write-access denial redisplays the page with an error, while any other
 * exception forwards to "error".
 */
package com.prilaro.aurora.webapp.tiles.assignruletemplate;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssignmentRuleTemplateVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.util.ChannelUtil;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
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
 * UI Action class for
 *        "Create Assignment Rule" page
 */
public class CreateAssignRuleTemplateAction extends AbstractAction
{
    final static String componentName = "CreateAssignRuleTemplateAction";
    /**
     * Static logger shared by every request this action handles.
     */
    static EventLogger logger = EventLogger.getInstance(CreateAssignRuleTemplateAction.class.getName(),componentName);

    public ActionForward performAction(
        ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        ActionErrors errors = new ActionErrors();
        // Returned when no button matches, after "updateStyleSheet", and after the duplicate or
        // access-denied errors.
        ActionForward af = getDefaultMapping(mapping);
        try
        {
            // Cancel is handled before the form is checked, so a cancel works even with a null
            // form.
            ActionForward cancelForward = handleCancel(request, mapping); 
            if( cancelForward != null ) { return cancelForward; }

            if( form == null ) { throw new Exception( "ActionForm is null" ); }
            AssignRuleTemplateActionForm artaf = (AssignRuleTemplateActionForm)form;
            String buttonAction = artaf.getButtonAction();
            if( buttonAction == null ) { throw new Exception("Button Action is null"); }

            // The update button is matched by its localized label, so buttonAction must equal the
            // text from the message resources.
            String update = getMessage(request, "button.update", new Object[0]);
            getMessage(request, "button.remove", new Object[0]);

            //********* Assignment Rule Template  Wizard step 1 
            if( isNext(artaf, request) )
            {
                af = validateStep1(mapping, artaf, request);
                return af;        
            }
            
            else if( isPrevious(artaf, request) )
            {
                af = mapping.findForward("previous");
                return af;
            }

            //********* Assignment Rule Template Wizard Finish
            else if( isFinish(artaf, request) )
            {
                af = createRule(artaf, mapping, request);
                return af;
            }

            //********* Assignment Rule Template  update
            else if( buttonAction.equals(update) )
            {
                af = updateRule(artaf, mapping, request);
                return af;
            }
            
            //********* Update Style Sheet 
            else if( buttonAction.equals("updateStyleSheet") )
            {
                // No forward is chosen here, so the page redisplays with the new stylesheet.
                updateStyleSheet(artaf, request);
            }     

            return af;
        }
        catch (FileExistsException ffe)
        {
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, ffe );
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.assignmentrule.exists"));
            // do not forward just display errors on this page...
        }
        catch(AccessException ae)
        {
            // An access denial is reported without logging and keeps the default forward.
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.channel.write.accessdenied"));
        }
        catch (Exception e)
        {      
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e );
	        errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            // Only unexpected exceptions leave the page, going to the "error" forward.
            af = mapping.findForward("error"); 
        }
        // if we get here we have errors so fall through
        saveErrors(request, errors);
        return af;
    }

    private ActionForward validateStep1(ActionMapping _mapping, 
        AssignRuleTemplateActionForm artaf, HttpServletRequest _request) 
        throws Exception
    {      
        // The form's own validate adds errors only for Finish or Save, so on Next these are mostly
        // the type checks below.
        ActionErrors errors = artaf.validate(_mapping, _request);
        
        // A blank or whitespace-only id counts as missing.
        if( artaf.getSelectedContentTypeId() == null || artaf.getSelectedContentTypeId().trim().length() < 1 )
        {
            errors.add("step1", new ActionError("validation.contenttype.required"));  
        }  
        
        if( artaf.getSelectedFileTypeId() == null || artaf.getSelectedFileTypeId().trim().length() < 1 )
        {
            errors.add("step1", new ActionError("validation.filetype.required"));  
        }  

        // if there are errors, dont bother to check if the assignment rule exists
        if( errors.size() > 0 )
        {
            saveErrors(_request,errors);
            return getDefaultMapping(_mapping);
        }
        // check that assignment rule template does not exist...assumes unique name                   
        if( doesRuleTemplateExist(artaf, _request) )
        {
            // performAction turns this into the "exists" error and stays on the current page.
            throw new FileExistsException(null);
        }      

        return _mapping.findForward("next");
    }
    
    /**
     * Derives the template name from the file type id and content type id through ChannelUtil,
     * then searches for it under the parent folder. A template is therefore unique per pair of
     * types within a folder.
     */
    private boolean doesRuleTemplateExist(AssignRuleTemplateActionForm _artaf, HttpServletRequest _request)
    	throws Exception
    {
        boolean exists = false;
                 
        String parentId = _artaf.getParentFolderId();

        // A missing parent folder is an illegal state, and performAction sends it to the error
        // page.
        if( parentId == null ) 
        {
            throw new IllegalStateException("Parent folder Id is null");
        }

        ResourceId parentFolderId = new ResourceId(Long.parseLong(parentId));

        _artaf.getAssignmentRuleTemplateVO();
        AssetTypeId contentTypeId = null;
        String contentType = _artaf.getSelectedContentTypeId();
        // Blank ids become null ids here; validateStep1 has already required both before calling.
        if( contentType != null && contentType.trim().length() > 0 )
        {
            contentTypeId = new AssetTypeId(Long.parseLong(contentType));
        }
        ContentTypeId fileTypeId = null;
        String fileType = _artaf.getSelectedFileTypeId();
        if( fileType != null && fileType.trim().length() > 0 )
        {
            fileTypeId = new ContentTypeId(Long.parseLong(fileType));
        }
        
        String fileName = ChannelUtil.getAssignmentRuleTemplateName(fileTypeId, contentTypeId);
        exists =  SearchHelper.doesResourceExist(fileName, false, parentFolderId, _request);         
        return exists;
        
    }
    
    
    //Finish wizard
    private ActionForward createRule(AssignRuleTemplateActionForm _artaf, ActionMapping _mapping,
        HttpServletRequest _request ) 
        throws FileExistsException, Exception
    {
        // The token check rejects a repeated submission, such as a second Finish click, by going
        // to "success" without creating anything again.
        if (!isValidTransaction(_request, new ActionErrors())) {
		    return _mapping.findForward("success");    	
        }
        // A new token is issued so the next genuine submission validates.
        saveToken(_request);
        
        String parentId = _artaf.getParentFolderId();

        if( parentId == null ) 
        {
            throw new IllegalStateException("Parent folder Id is null");
        }

        ResourceId parentFolderId = new ResourceId(Long.parseLong(parentId));

        AssignmentRuleTemplateVO ruleVO = _artaf.getAssignmentRuleTemplateVO();
        // Both ids are parsed without a blank check, so an empty id throws and ends on the error
        // page.
        AssetTypeId contentTypeId = new AssetTypeId(Long.parseLong(_artaf.getSelectedContentTypeId()));
        ruleVO.setContentTypeId(contentTypeId);
        
        ContentTypeId fileTypeId = new ContentTypeId(Long.parseLong(_artaf.getSelectedFileTypeId()));
        ruleVO.setFileTypeId(fileTypeId);
                        
        String fileHandling = _artaf.getSelectedHandling();
        // A null handling mode is treated as copy, and any page template reference and stylesheet
        // choice are dropped.
        if( fileHandling == null  || fileHandling.equals("copy") )
        {
            ruleVO.setCopy(true);
            ruleVO.setPageTemplate(false);  
            ruleVO.setPageTemplateId(null);  
            _artaf.setStyleSheetVO (new ResourceSummaryVO());  
        }
        else if( fileHandling.equals("convert") )
        {
            ruleVO.setConvertImage(true);  

            ContentTypeId imageFileTypeId = new ContentTypeId(Long.parseLong(_artaf.getSelectedImageFileTypeId()));
            ruleVO.setConvertImageTargetFileTypeId(imageFileTypeId); 
            
            // The form defaults make these strings non-null; resize and aspect ratio are only ever
            // switched on here, never off.
            if (_artaf.getSelectedImgSizing().equals("IMAGE_CONVERSION_RESIZE"))
            {
            	ruleVO.setResize(true);
            }
            if (_artaf.getMaintainAspectRatio().equalsIgnoreCase("true"))
            {
            	ruleVO.setMaintainAspectRatio(true);
            }
            // An empty height leaves the rule's height unset, while text such as "abc" throws and
            // goes to the error page.
            if (_artaf.getHeight().length() > 0)
            {
			    ruleVO.setHeight(Integer.parseInt(_artaf.getHeight())); 
            }
            if (_artaf.getWidth().length() > 0)
            {
			    ruleVO.setWidth(Integer.parseInt(_artaf.getWidth())); 
            }
        }
        else if( fileHandling.equals("style") )
        {
            ruleVO.setPageTemplate(true);  
            ruleVO.setCopy(false);  

            // Creating in style mode needs a real stylesheet, and the empty placeholder summary
            // has no resource id, so it throws.
            if( _artaf.getStyleSheetVO() == null || _artaf.getStyleSheetVO().getResourceId() == null)
            {
                throw new IllegalStateException("StyleSheetVO is null");
            }
            ruleVO.setPageTemplateId(_artaf.getStyleSheetVO().getResourceId());
        }

        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(_request.getSession());        
        ChannelClient channelClient = auroraSession.getChannelClientInstance();
        // The rule is created in the parent folder taken from the form.
        channelClient.createAssignmentRuleTemplate(ruleVO, parentFolderId);

        return _mapping.findForward("success");        
    }
 
    private void updateStyleSheet(AssignRuleTemplateActionForm actionForm, HttpServletRequest _request) throws Exception
    {
        // Reads the selection left by the resource chooser; with no chooser form in the session,
        // nothing changes.
        ResourceChooserActionForm resourceChooserActionForm = (ResourceChooserActionForm)_request.getSession().getAttribute("ResourceChooserActionForm");

        if(resourceChooserActionForm == null) return;
        
        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(_request.getSession());
        ChannelClient channelClient = auroraSession.getChannelClientInstance();

        // update the new style sheet
        // take the first one only
        String[] resourcePaths = resourceChooserActionForm.getResourcePaths();

        // if nothing was selected, use an empty style sheet
        resourceChooserActionForm.clear();
        
        // Only the first chosen path is used. An empty selection sets an empty placeholder, which
        // createRule later rejects in style mode.
        if( resourcePaths != null && resourcePaths.length > 0 )
        {
            // The full path is resolved to a resource summary through the channel client.
            ResourceSummaryVO resourceSummary = channelClient.getResourceSummaryByFullPath(resourcePaths[0]);
            actionForm.setStyleSheetVO(resourceSummary);
        }
        else
        {
            actionForm.setStyleSheetVO(new ResourceSummaryVO());            
        }                         
    }

    //Update Rule 
    private ActionForward updateRule(AssignRuleTemplateActionForm _artaf, ActionMapping _mapping, HttpServletRequest _request )
       throws Exception
    {

        // Unlike create, there is no token check and no parent folder; the template object is the
        // one the loader put into the form.
        AssignmentRuleTemplateVO ruleVO = _artaf.getAssignmentRuleTemplateVO();
        AssetTypeId contentTypeId = new AssetTypeId(Long.parseLong(_artaf.getSelectedContentTypeId()));
        ruleVO.setContentTypeId(contentTypeId);
        
        ContentTypeId fileTypeId = new ContentTypeId(Long.parseLong(_artaf.getSelectedFileTypeId()));
        ruleVO.setFileTypeId(fileTypeId);

        // What to do with the file? ( copy, convert or create a page template )        
        String fileHandling = _artaf.getSelectedHandling();
        
        // Each branch also clears the flags of the other modes, so switching an existing rule from
        // convert to copy turns conversion off.
        if( fileHandling == null || fileHandling.equals("copy") )
        {
            ruleVO.setCopy(true);
            ruleVO.setPageTemplate(false);  
            ruleVO.setConvertImage(false);
            ruleVO.setPageTemplateId(null); 
            _artaf.setStyleSheetVO (new ResourceSummaryVO());  
        }
        else if( fileHandling.equals("convert") )
        {
            ruleVO.setConvertImage(true);     
            ruleVO.setCopy(false);
            ruleVO.setPageTemplate(false);  
            ContentTypeId imageFileTypeId = new ContentTypeId(Long.parseLong(_artaf.getSelectedImageFileTypeId()));
            ruleVO.setConvertImageTargetFileTypeId(imageFileTypeId); 

			// Here resize and aspect ratio are set to true or false, so unchecking them in the
			// form takes effect.
			ruleVO.setResize(_artaf.getSelectedImgSizing().equals("IMAGE_CONVERSION_RESIZE"));
			ruleVO.setMaintainAspectRatio(_artaf.getMaintainAspectRatio().equalsIgnoreCase("true"));
			if (_artaf.getHeight().length() > 0)
			{
				ruleVO.setHeight(Integer.parseInt(_artaf.getHeight()));
			}
			if (_artaf.getWidth().length() > 0)
			{
				ruleVO.setWidth(Integer.parseInt(_artaf.getWidth()));
			}
        }
        else if( fileHandling.equals("style") )
        {
            ruleVO.setPageTemplate(true);  
            ruleVO.setCopy(false);
            ruleVO.setConvertImage(false);                

            // Unlike create, a missing stylesheet (or the empty placeholder without a resource id)
            // leaves the existing page template id in place instead of throwing.
            if( _artaf.getStyleSheetVO() != null && _artaf.getStyleSheetVO().getResourceId() != null )
            {  
                ruleVO.setPageTemplateId(_artaf.getStyleSheetVO().getResourceId());
            }
        }


        // submit update
        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(_request.getSession());
        ChannelClient channelClient =  auroraSession.getChannelClientInstance();
        channelClient.updateAssignmentRuleTemplate(ruleVO, null);
         
        // return mapping
        return _mapping.findForward("success");
    }
}

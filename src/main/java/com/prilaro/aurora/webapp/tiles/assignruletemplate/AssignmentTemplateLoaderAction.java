/*
 * Tile loader that prepares the assignment rule template page. It reuses the form kept in the
 * session, or creates and stores one, and lets the inherited updateResourceId set the resource id
 * from the request. When an id is present, it loads the template and copies its content type, file
 * type, handling mode and stylesheet into the form. In the "edit" activity it also puts the asset
 * type list and the file types for the current content type into the tile context. Exceptions are
 * logged, and the page renders with whatever was set before the failure.
 */
package com.prilaro.aurora.webapp.tiles.assignruletemplate;

import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.AssignmentRuleTemplateVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.tiles.ComponentContext;

/**
 * Controller for the content entry page
 */
public final class AssignmentTemplateLoaderAction extends AbstractLoaderAction
{
	final static String componentName = "AssignmentTemplateLoaderAction";  
	/**
	 * Shared static logger; errors are written under a message key that takes one text argument.
	 */
	static EventLogger logger = EventLogger.getInstance(AssignmentTemplateLoaderAction.class.getName(),componentName);
	public void doLoad(ComponentContext context, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext ) throws Exception
	{
		try
		{
			
			HttpSession session = request.getSession();
			MetadataClient metaClient = getMetadataClient(request);
			// create an actionform with a Resource inside
			AssignRuleTemplateActionForm actionForm = (AssignRuleTemplateActionForm)session.getAttribute("AssignRuleTemplateActionForm");                
			
			// new
			if(actionForm == null)
			{
				actionForm = new AssignRuleTemplateActionForm();
				// Kept under this session key so later requests and the action work on the same
				// form.
				session.setAttribute("AssignRuleTemplateActionForm", actionForm);
			}

			// existing
			updateResourceId(actionForm, request);
			// Stays null for a new template; the edit block then falls back to the first asset
			// type.
			AssetTypeId contentTypeId = null;
			if( actionForm.getResourceId() != null && actionForm.getResourceId().length() > 0 )
			{     
				// The resource id must be a decimal long string, and a bad value ends the load in
				// the catch block.
				ResourceId _rid = new ResourceId(Long.parseLong(actionForm.getResourceId()));
				
				AssignmentRuleTemplateVO rule = getChannelClient(request).getAssignmentRuleTemplate(_rid);
				actionForm.setAssignmentRuleTemplateVO(rule);

				// find the assetTypeId
				// we need to remember the content type id
				// which may be an assetTyepId or a filetypeId
				if( rule.getContentTypeId() != null )
				{   
					// The content type id is an asset type id, so it is resolved through
					// getAssetType and its name shown.
					AssetTypeVO assetTypeVO = metaClient.getAssetType(rule.getContentTypeId());
					actionForm.setContentType(assetTypeVO.getName());
					contentTypeId = assetTypeVO.getAssetTypeId();
					actionForm.setSelectedContentTypeId(""+contentTypeId.getId());
				}

				if( rule.getFileTypeId() != null )
				{                     
					ContentTypeVO contentTypeVO = metaClient.getContentType(rule.getFileTypeId());
					actionForm.setFileType(contentTypeVO.getName());
					actionForm.setSelectedFileTypeId(""+contentTypeVO.getContentTypeId().getId());                
				}

				// Copy takes precedence over page template. If neither flag is set,
				// selectedHandling keeps whatever the session form already held.
				if( rule.getCopy())
				{
					actionForm.setSelectedHandling("copy");
				}
				else if( rule.getPageTemplate() )
				{
					actionForm.setSelectedHandling("style");

					ResourceId styleSheetId = rule.getPageTemplateId();

					// A page template rule without a stylesheet id leaves the form's current
					// stylesheet unchanged.
					if( styleSheetId != null )
					{                    
						ResourceSummaryVO styleSheetVO = getAssetClient(request).getSummary(styleSheetId);
						actionForm.setStyleSheetVO(styleSheetVO);
					}
				}
			}
			
		    
		    // in edit mode, pull out content types and file types
			String activity = (String)context.getAttribute("activity");
			if( "edit".equalsIgnoreCase(activity) )
			{
				ArrayList contentTypes = metaClient.getAssetTypes();
			      // The content type list is set only once per context, while the file type list
			      // below is replaced on every load.
			      if(context.getAttribute("ContentTypeList")==null) 
			      {
			    	  context.putAttribute("ContentTypeList",contentTypes);
			      }
			      
			      if( contentTypeId == null )
			      {
			    	  // With an empty asset type list this throws, the exception is logged, and
			    	  // FileTypeList is not set.
			    	  contentTypeId = ((AssetTypeVO)contentTypes.get(0)).getAssetTypeId();
			      }
				  ArrayList fileTypes = metaClient.getContentTypes(contentTypeId);
			      context.putAttribute("FileTypeList",fileTypes);
			}
		}
		catch(Exception _exp)
		{       
            // Any failure is logged only, with no error shown to the user.
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, _exp );
		}
	}  

}

/*
 * Builds and saves the XML instance document behind a form-enabled asset type in a Struts/Tiles
 * web flow. choose picks the forward from the asset type's master view, doLoad puts the instance
 * contents and form-viewer settings into the Tiles context for rendering, and handleNext merges
 * the posted fields back into that document. fetchInstanceContents is the shared source of the
 * starting XML for both doLoad and handleNext: an existing asset, an earlier upload on the add
 * form, or the type's empty document. Posted OPXF-prefixed parameter names encode XPath-like
 * paths; each one is turned into a fragment and spliced into the parsed dom4j tree. The merged
 * bytes then become a temporary upload file in create mode, or are written into the checked-out
 * asset version in edit mode. Subclasses supply the asset type and the usage mode; every other
 * step branches on that mode.
 */
package com.prilaro.aurora.webapp.loader.asset;

import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.ButtonHandlerAdapter;
import com.prilaro.aurora.webapp.action.ForwardingChooser;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;
import com.prilaro.aurora.webapp.actionform.asset.AddAssetActionForm;
import com.prilaro.aurora.webapp.common.GUIException;
import com.prilaro.aurora.webapp.taglib.aurora.XMLEncode;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.upload.DiskFile;
import org.apache.struts.upload.FormFile;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Loads the form attached to an asset type, merges posted form fields into
 * the asset's XML instance document and chooses the forward depending on
 * whether the asset type is form enabled.
 */
public abstract class FormLoaderAbstractAction extends AbstractLoaderAction implements ForwardingChooser
{
	static final String componentName = "Form Loader Abstract Action";
	/**
	 * One static logger shared by all instances, tagged with componentName; most steps log at
	 * verbose level, including raw document contents.
	 */
	static EventLogger logger = EventLogger.getInstance (FormLoaderAbstractAction.class.getName (),
														 componentName);

  /**
   * These names are used both as request parameter names read in handleNext and as Tiles context
   * attribute keys set in doLoad, so the view must post them back under exactly these names.
   */
  public static final String OPENPAGES_FILENAME_FIELD_NAME = "OpenpagesFileName";
  public static final String OPENPAGES_FILEDESCRIPTION_FIELD_NAME = "OpenpagesFileDescription";

  /**
   * Only parameters whose name starts with this prefix, case-sensitively, are merged into the XML;
   * an optional OPENPAGES_RICH_TEXT_FLAG directly after it marks the value as markup rather than
   * text.
   */
  public static final String OPENPAGES_FIELD_PREFIX = "OPXF";
  public static final String OPENPAGES_RICH_TEXT_FLAG = "RT";

	/**
	 * Shared by all requests; plain-text values pass through it before being wrapped into a
	 * fragment for parsing.
	 */
	private final static XMLEncode xmlEncoder = new XMLEncode ();
  /**
   * Set by doLoad from fetchAssetType; handleNext and choose use their own local variable of the
   * same name and never read this field.
   */
  protected AssetTypeId assetTypeId = null;
  /**
   * Compared against getFormUsageMode(); a mode that is neither edit nor display is handled like
   * create in doLoad.
   */
  protected final String EDIT_USAGE_MODE   = "edit";
  protected final String CREATE_USAGE_MODE = "create";
  protected final String DISPLAY_USAGE_MODE = "display";

  /**
   * Routes the request through a ButtonHandlerAdapter whose only override is doNext, so a "Next"
   * submit ends up in handleNext; other buttons get the adapter's own handling.
   */
  public ActionForward execute (ActionMapping mapping,
	                              ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response)
    throws IOException, ServletException
  {
    logger.verbose("Entered perform(mapping,form,request,response) ...");

    // let's fire next button handler
    return new ButtonHandlerAdapter () {
      // Delegates to handleNext with the same arguments the adapter passes in.
      public ActionForward doNext (ActionMapping mapping, ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
        throws IOException, ServletException
      {
        logger.verbose("Entered doNext() ...");
        return handleNext (mapping, form, request, response);
      }
    }.perform (mapping, form, request, response);
  }
  
  /**
 *     Complete the processing of a FormLoaderAbstractAction's "Next" action.
 *     The posted OPXF fields are merged into the instance document; in create mode
 *     the merged document is attached to the AddAssetActionForm as the upload file,
 *     in edit mode it is written to the checked out asset.
 * @param mapping
 * @param form
 * @param request
 * @param response
 * @return ActionForward
 * @throws IOException
 * @throws ServletException
 */
  public ActionForward handleNext (ActionMapping mapping,
		  						   ActionForm form,
		  						   HttpServletRequest request,
		  						   HttpServletResponse response)
							throws IOException, ServletException
  		{
	logger.verbose("Entered handleNext() ...");
	logger.terse (">>handleNext");

    // Status starts as incomplete; only the edit branch sets success, and any caught exception
    // sets failed.
    setStatusIncomplete(request);
    ActionErrors errors = fetchErrors(request);

    String cwFileName = null;
    String cwDescription = null;
    Document instanceDocument = null;
    AbstractActionForm aaf = null;

		try
		{
			// A missing or wrong form type adds a global error and throws GUIException, which the
			// outer catch turns into a failed status and the usual redirect.
			if (form == null || (! (form instanceof AbstractActionForm)))
			{
		          GUIException ge = new GUIException("Null or invalid action form in FormLoaderAbstractAction.");
		          errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("exception.forms.unexpected"));
		          logger.error("Unexpected error.", ge);
		          throw ge;
		    }
			aaf = (AbstractActionForm) form;

            // Local to this method and shadows the field; fetchInstanceContents below needs the
            // full AssetTypeVO, so the type is looked up once here.
            AssetTypeId assetTypeId = fetchAssetType(request);
            // Starting XML in priority order: the asset named by the assetId parameter, then (in
            // create mode) the file already attached to the AddAssetActionForm, then the asset
            // type's empty document.
            byte[] instanceContents = fetchInstanceContents (request, form, getMetadataClient(request).getAssetType(assetTypeId));
            
            logger.verbose("Instance raw contents: "+new String (instanceContents));
            
            try
            {
                SAXReader saxReader = new SAXReader ();
                // The instance may come from an upload; do not resolve external general or parameter entities
                saxReader.setFeature ("http://xml.org/sax/features/external-general-entities", false);
                saxReader.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
                // nor load the external DTD that its doctype names
                saxReader.setFeature ("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                // A parse failure adds the parse.instance error and aborts the whole merge;
                // nothing after this point runs on an unparsed document.
                instanceDocument = saxReader.read (new ByteArrayInputStream (instanceContents));
            }
            catch (DocumentException de)
            {
                logger.error ("XML Parse error", de);
                errors.add ("org.apache.struts.action.GLOBAL_ERROR", new ActionError ("exception.forms.parse.instance"));
                throw new GUIException();
            }
            logger.verbose("Instance parsed contents: "+instanceDocument.asXML());

            logger.verbose ("Request parameter iteration start");
            // Parameters arrive in container order, so when two fields touch the same path, the
            // later one wins by replacing the earlier one.
            Enumeration params = request.getParameterNames();
            while (params.hasMoreElements ())
            {
                String name = (String) params.nextElement ();
                String value = request.getParameter(name);
                boolean richText = false;
                logger.verbose ("Parameter name: "+name+" Value: "+value);

                StringBuffer path = new StringBuffer();

                // The file name is captured only in create mode; in edit mode this parameter lacks
                // the OPXF prefix and so is ignored.
                if (name.equalsIgnoreCase(OPENPAGES_FILENAME_FIELD_NAME) &&
                    getFormUsageMode().equals(CREATE_USAGE_MODE))
                {
                    cwFileName = value;
                    continue;
                }
                // The description is captured in any mode and later applied to the new add-form
                // summary or to the checked-out asset summary.
                if (name.equalsIgnoreCase(OPENPAGES_FILEDESCRIPTION_FIELD_NAME) && value != null)
                {
                    cwDescription = value;
                    continue;
                }
                
                // Example: "OPXFRTroot__section__title" drops "OPXF", sees "RT" and sets richText,
                // leaving "root__section__title" to become the path "root/section/title".
                if (name.startsWith(OPENPAGES_FIELD_PREFIX))
                {
                    int endOfPrefix = OPENPAGES_FIELD_PREFIX.length();
                    // Any name that continues with "RT" right after the prefix is treated as rich
                    // text, so a plain field whose first path step starts with "RT" would be
                    // misread.
                    if (name.startsWith(OPENPAGES_RICH_TEXT_FLAG, endOfPrefix))
                    {
                        richText = true;
                        endOfPrefix += OPENPAGES_RICH_TEXT_FLAG.length();
                    }
                    // "__" in the field name separates path steps
                    for (int i = endOfPrefix; name.length() > i; )
                    {
                        // Checked two characters at a time from the left: "a___b" yields "a/_b"
                        // because the first pair becomes a slash and the leftover underscore is
                        // kept.
                        if (name.substring(i).startsWith("__"))
                        {
                            path.append("/");
                            i += 2;
                        }
                        else
                        {
                            path.append(name.charAt(i));
                            i += 1;
                        }
                    }
                    // The path is made absolute so selectSingleNode below searches from the
                    // document root.
                    String xPath = "/"+path.toString();
                    logger.verbose("Processing XPath query "+xPath);
                    // Starts as the last step, for example "title" for "/root/section/title"; it
                    // grows as missing ancestors are found.
                    String currentElementName = leafName(xPath);
                    Element currentElement = null;
                    // Walk up until an existing ancestor element is found
                    do
                    {
                        // Walks up one step at a time: for "/root/section/title" it tries
                        // "/root/section" first, and if that element is missing it tries "/root"
                        // with currentElementName now "section/title".
                        xPath = parentName(xPath);

                        Node node = instanceDocument.selectSingleNode(xPath);
                        currentElement = (Element) node;

                        logger.verbose ("Current element and path: "+node +" "+currentElementName+" "+xPath);
                        
                        if (currentElement != null) break;
                        // Missing ancestors are prepended, so the name stays a relative path from
                        // the eventual currentElement down to the target.
                        currentElementName = leafName(xPath) + "/" + currentElementName;
                    }
                    while (xPath != null && !xPath.equals(""));

                    // No ancestor at all matched, meaning the path's root element differs from the
                    // document's, so the merge stops with a generic error.
                    if (currentElement == null)
                    {
                        GUIException ge = new GUIException("Unrecognized XML element in source file : "+path.toString());
                        errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("exception.forms.unexpected"));
                        logger.error("Unexpected error.", ge);
                        throw ge;
                    }
                    
                    String rawFragment = null;
                    // Rich-text values go into the fragment unchanged and must already be
                    // well-formed markup; other values go through xmlEncoder first.
                    if (richText)
                    {
                        rawFragment = generateXHTMLFragment(currentElementName, value);
                    }
                    else
                    {
                        String encodedValue = xmlEncoder.encode(value);
                        logger.verbose("Encoded value: "+encodedValue);
                        rawFragment = generateXHTMLFragment(currentElementName, encodedValue);
                    }
                    
                    Document fragmentDoc = null;
                    try
                    {
                        // The fragment is parsed on its own so that its elements can be moved into
                        // the instance tree; bad markup in a rich-text value shows up here as the
                        // parse.fragment error.
                        fragmentDoc = DocumentHelper.parseText (rawFragment);
                    }
                    catch (DocumentException de)
                    {
                        logger.error ("XML Parse error ("+currentElementName+")", de);
                        errors.add ("org.apache.struts.action.GLOBAL_ERROR", new ActionError ("exception.forms.parse.fragment"));
                        throw new GUIException();
                    }
                    
                    List currentContent = currentElement.content();
                    // Resolved relative to currentElement; with a one-step name this finds an
                    // existing leaf to overwrite, while a multi-step name starts with a step the
                    // walk did not find, so it is normally appended.
                    Node childToReplace = currentElement.selectSingleNode(currentElementName);
                    if (childToReplace != null)
                    {
                        int index = currentContent.indexOf(childToReplace);
                        currentContent.remove(index);
                        logger.verbose ("Replacing in current element : " + fragmentDoc.getRootElement().asXML());
                        // The new element takes the removed node's exact position in the content
                        // list, so sibling order is kept.
                        currentContent.addAll(index, fragmentDoc.getRootElement().content());
                    }
                    else
                    {
                        logger.verbose ("Appending to current element : " + fragmentDoc.getRootElement().asXML());
                        // With nothing to replace, the new subtree goes after every existing child
                        // of the nearest existing ancestor.
                        currentContent.addAll(fragmentDoc.getRootElement().content());
                    }
                }
            }
            logger.verbose ("Request parameter iteration end");
           
            // The default OutputFormat is used, and the bytes are decoded as UTF-8 in the log line
            // below; the same bytes are stored in either branch.
            OutputFormat outformat = new OutputFormat();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            XMLWriter writer = new XMLWriter(os , outformat);
            logger.verbose ("Merged instance document (as XML) : " + instanceDocument.asXML());
            writer.write(instanceDocument);
            writer.flush();
            writer.close();
            
            byte[] mergedContents = os.toByteArray();
            logger.verbose ("Merged instance document (from bytes "+mergedContents.length+") : " + new String(mergedContents, "utf-8"));
            // Create mode hands the merged XML to the add form as if the user had uploaded it;
            // fetchInstanceContents returns that file on a later load, so earlier entries are
            // kept.
            if (getFormUsageMode().equals(CREATE_USAGE_MODE) && form != null && form instanceof AddAssetActionForm)
            {
                // The file name is derived from the OpenpagesFileName parameter, which is null if
                // the form did not post it.
                File instanceFile = writeInstanceFile (cwFileName, mergedContents);
                FormFile uploadFile = new DiskFile(instanceFile.getAbsolutePath());
		            uploadFile.setFileName(instanceFile.getName());
		            uploadFile.setContentType("text/xml");
		            // The file length is narrowed from long to int because that is the type
		            // setFileSize takes.
		            uploadFile.setFileSize (new Long(instanceFile.length()).intValue());
		            AddAssetActionForm aaaf = (AddAssetActionForm) form;
		            aaaf.setTheFile(uploadFile);
                // The summary gets the bare posted name, while the attached file carries the
                // timestamped name with ".xml".
                aaaf.getResourceSummaryVO().setName(cwFileName);
                if (cwDescription != null)
                {
                  aaaf.getResourceSummaryVO().setDescription(cwDescription);
                }
                aaaf.setVersionable(true);
            }
            else if (getFormUsageMode().equals(EDIT_USAGE_MODE) && form != null)
            {
                // Edit mode needs the assetId parameter to locate the checked-out copy; the merged
                // bytes replace that version's content.
                ResourceId editedAsset = fetchInstanceId(request);
                ResourceDetailVO rdvo = getAssetClient (request).getCheckedOutDetail (editedAsset);
                
                if (cwDescription != null)
                {
                  rdvo.getSummary ().setDescription (cwDescription);
                }
                
                // Success is set only after the repository write returns; a failure there reaches
                // the generic catch.
                writeInstanceFile (request, rdvo, mergedContents);
                setStatusSuccess(request);
            }
		} 
		catch (GUIException ge)
        {
			// Whoever threw GUIException has already logged and added its error, so only the
			// status is set here.
			setStatusFailed(request);
		}
		catch (Exception e)
        {
			// Any other failure, including repository or I/O errors, is reported as the one
			// generic forms error.
			errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("exception.forms.unexpected"));
			logger.error("Unexpected error", e);
			setStatusFailed(request);
		}
        // Every outcome forwards to "redirectAction", and the collected errors are saved so the
        // next page can show them.
        ActionForward af = mapping.findForward("redirectAction");
        saveErrors(request, errors);

        logger.terse("<<handleNext");
        return af;
  }
    
    /**
     * Text after the last slash: "/a/b" gives "b", and a name without a slash is returned whole.
     */
    private String leafName (String uri)
    {
      logger.verbose("Entered leafName() ...");
      return uri.substring (uri.lastIndexOf ("/") + 1);
    }

    /**
     * Text before the last slash, or null when that slash is at position 0 or absent: "/a/b" gives
     * "/a", "/a" gives null, "a/b" gives "a", "a" gives null.
     */
    private String parentName (String uri)
    {
      logger.verbose("Entered parentName() ...");
      String parent = null;
      if (uri.length () > 1)
      {
        int slash = uri.lastIndexOf ('/');
        if (slash > 0)
        {
          parent = uri.substring (0, slash);
        }
      }
      return parent;
    }
    
    /**
     * Loads the form attached to the asset type for the current usage mode
     * (edit, create or display). If the asset type has a master form, the form
     * viewer jsp, the file name and description and the instance contents are
     * put into the context for the view.
     */
    public void doLoad (ComponentContext context,
                      HttpServletRequest request,
                      HttpServletResponse response,
                      ServletContext servletContext)
	      throws Exception
    {
      logger.verbose("Entered perform(context,request,response,servletContext) ...");
      logger.terse (">>perform");
      // Same status protocol as handleNext: incomplete at entry, success at the end of the try
      // block, failed in either catch.
      setStatusIncomplete(request);
      ActionErrors errors = fetchErrors(request);
      try 
      {
        // Retrieve the assetTypeVO
		    assetTypeId = fetchAssetType(request);
		    // Without an asset type nothing can be rendered, so the method fails early with a
		    // generic error.
		    if (assetTypeId == null)
		    {
			      GUIException ge = new GUIException("Null asset type id");
			      errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("exception.forms.unexpected"));
			      logger.error("Unexpected error.", ge);
			      throw ge;
		    }
		    AssetTypeVO assetTypeVO = getMetadataClient(request).getAssetType(assetTypeId);

        // Get the master form
        ResourceId jspId = assetTypeVO.getMasterForm();
        String jsp = null;

        // the view is built based on the jsp associated
        // to the master form of the asset type
        Boolean isFormEnabled = Boolean.FALSE;
        // Only an asset type with a master form gets the form-viewer attributes; otherwise the
        // context receives just isFormEnabled set to false.
        if (jspId != null)
        {
            // The asset type has a master form
            isFormEnabled = Boolean.TRUE;
            // Example: an asset type named "Risk Item" maps to "/forms/risk_item.jsp".
            jsp = encodeInstanceName ("/forms/"+assetTypeVO.getName (), "jsp");
            
            String openpagesFileName = "";
            String openpagesFileDescription = "";
            byte[] instanceContents = null;
            // Now we need to load some contents to start with...
            ActionForm actionForm = null;
            // Any mode other than edit or display is treated as creation, where the data comes
            // from the session add form rather than a stored asset.
            if ((!getFormUsageMode().equals(EDIT_USAGE_MODE)) &&
        		    (!getFormUsageMode().equals(DISPLAY_USAGE_MODE)) )
            {
                // No asset is associated with us. Instead we will be looking in our
                // action form for any previously provided value
                String actionFormName = (String) context.getAttribute("actionFormName");
                // The session key is taken from the Tiles attribute "actionFormName", so the tile
                // definition must supply it.
                actionForm = (ActionForm) request.getSession().getAttribute(actionFormName);
                if (actionForm == null || (! (actionForm instanceof AddAssetActionForm)))
                {
      		          GUIException ge = new GUIException("Null or invalid action form.");
      		          errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("exception.forms.unexpected"));
      		          logger.error("Null or invalid action form.", ge);
      		          throw ge;
      		    }
                AddAssetActionForm aaaf = (AddAssetActionForm) actionForm;
                // Extension stripping: "report.xml" becomes "report" and "a.b.xml" becomes "a.b";
                // a name with no dot is kept as is.
                if (aaaf.getResourceSummaryVO().getName() != null)
                {
                    // strip the extension
                    openpagesFileName = aaaf.getResourceSummaryVO().getName();
                    int i = openpagesFileName.lastIndexOf ('.');
                    if (i != -1)
                    {
                        openpagesFileName = openpagesFileName.substring(0, i);
                    }
                }
                // Unlike the name, the description is copied even when null.
                openpagesFileDescription = aaaf.getResourceSummaryVO().getDescription();
                logger.verbose ("File name : "+openpagesFileName+"\nFile Description : "+openpagesFileDescription);
            }
            else
            {
                // This form is associated with an existing asset
                // Obtain information about this asset.
                ResourceId instanceId = fetchInstanceId(request);
                // In edit or display mode without a usable assetId, the name and description stay
                // empty strings.
                if (instanceId != null)
                {
                    ResourceSummaryVO rsvo = getAssetClient(request).getSummary(instanceId);
                    openpagesFileName = rsvo.getName ();
                    openpagesFileDescription = rsvo.getDescription ();
                    logger.verbose ("File Name and Description : "+openpagesFileName+openpagesFileDescription);
                }
            }
            // In edit and display mode actionForm is still null here, so the contents come from
            // the assetId parameter or the type's empty document.
            instanceContents = fetchInstanceContents(request, actionForm, assetTypeVO);
            // These attributes drive the form viewer; the file name and description are exposed
            // under the same keys the view posts back to handleNext.
            context.putAttribute ("usageMode", getFormUsageMode());
            context.putAttribute (OPENPAGES_FILENAME_FIELD_NAME, openpagesFileName);
            context.putAttribute (OPENPAGES_FILEDESCRIPTION_FIELD_NAME, openpagesFileDescription);
            context.putAttribute ("instanceContents", instanceContents);
            context.putAttribute ("formViewer", jsp);
        }
        // Always set, so the view can test it even when no master form exists.
        context.putAttribute ("isFormEnabled", isFormEnabled);
        // Pass the path parameter on to the context if one was given
        String s = request.getParameter ("path");
        // A blank or whitespace-only path parameter is left out of the context.
        if (s != null && s.trim ().length () > 0)
        {
            context.putAttribute ("path", s.trim ());
        }
        setStatusSuccess(request);
      } 
      catch (GUIException ge)
      {
          // GUIException paths have already added their error; the errors are saved below in both
          // cases.
          setStatusFailed(request);
      }
      catch (Exception e)
      {
          errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("exception.forms.unexpected"));
          logger.error("Unexpected error", e);
          setStatusFailed(request);
      }
      saveErrors(request, errors);
      logger.terse ("<<perform");
    }
    
    /**
     * Returns "isFormEnabled" or "isNotFormEnabled" based on whether the asset type has a master
     * view, and returns null when anything fails.
     */
    public ActionForward choose(ActionMapping mapping,
    							                  ActionForm form,
    							                  HttpServletRequest request)
    				{
		logger.verbose("Entered choose() ...");
		logger.terse (">>choose");
		setStatusIncomplete(request);
        ActionErrors errors = fetchErrors(request);

        ActionForward af = null;
		try
		{
            // Retrieve the assetTypeVO
		      AssetTypeId assetTypeId = fetchAssetType(request);
		      if (assetTypeId == null)
		      {
		            GUIException ge = new GUIException("Null asset type id");
		            errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("exception.forms.unexpected"));
		            logger.error("Unexpected error.", ge);
		            throw ge;
		      }
		      AssetTypeVO assetTypeVO = getMetadataClient(request).getAssetType(assetTypeId);
		      // This checks getMasterView, whereas doLoad's form rendering depends on
		      // getMasterForm.
		      if (assetTypeVO.getMasterView() != null)
		      {
    		  	logger.terse("Asset type is view-enabled.");
    		  	af = mapping.findForward("isFormEnabled");
    		  }
    		  else
    		  {
    		  	logger.terse("Asset type is not view-enabled.");
    		  	af = mapping.findForward("isNotFormEnabled");
    		  }
  			  setStatusSuccess(request);
		} 
		catch (GUIException ge)
        {
			setStatusFailed(request);
		}
		catch (Exception e)
		{
			errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("exception.forms.unexpected"));
			logger.error("Error in picking action choice : error (" + mapping + "," + form + "," + request + ")", e);
			setStatusFailed(request);
		}
        saveErrors(request, errors);
            
		logger.terse ("<<choose");
    	// Null after any caught exception; the error message is saved in the request either way.
    	return af;
    }

 	/**
 	 * Trims, turns each space into an underscore, appends the type and lowercases the whole
 	 * result: " My Form ", "jsp" gives "my_form.jsp".
 	 */
 	protected String encodeInstanceName (String name, String type)
 	{
  		logger.verbose("Entered encodeInstanceName() ...");
  		StringBuffer sb = new StringBuffer(name.trim());
    	for (int i = 0; i < sb.length(); ++i)
    	{
      		if (sb.charAt(i) == ' ')
      		{
                sb.setCharAt(i, '_');
            }
        }
        sb.append("."+type);
        logger.verbose("generated candidate instance file name: "+ sb);
        return sb.toString().toLowerCase();
    }

 	/**
 	 * Builds a parseable fragment by wrapping the value from the deepest path step outward:
 	 * "section/title" with v becomes "<section><title>v</title></section>" inside the fragment
 	 * wrapper.
 	 */
 	protected String generateXHTMLFragment (String insertElementName,
                                            String elementValue)
	{
	   logger.verbose("Entered generateXHTMLFragment() ...");
	   logger.verbose ("Insert element and value: "+insertElementName+" "+elementValue);
	   // Base case of the recursion, reached once parentName runs out of steps; the wrapper's
	   // DOCTYPE references an external DTD by a path relative to the working directory.
	   if (insertElementName == null || insertElementName.equals(""))
       {
          String XHTMLFragment = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
              +"<!DOCTYPE fragment ["
              +"\t<!ENTITY % cwe SYSTEM  \"./aurora/conf/Forms/OpenpagesEntities.dtd\">"
              +"\t%cwe;]>\t"
              +"<fragment>"+elementValue+"</fragment>";
          return XHTMLFragment;
       }

	    // wrap the value in the deepest element and recurse on the parent path
	    String deepestElementName = leafName(insertElementName);
	    String shallowerElementName = parentName(insertElementName);
	    // The element name is inserted exactly as taken from the request parameter, so the field
	    // name must consist of valid XML name characters.
	    String value = "<"+deepestElementName+">"+elementValue+"</"+deepestElementName+">";
	    return generateXHTMLFragment (shallowerElementName, value);
  }

	/**
	 * Returns the raw bytes of the starting instance document; both doLoad and handleNext call it,
	 * so their sources stay in step.
	 */
	protected byte[] fetchInstanceContents (HttpServletRequest request,
										   ActionForm form,
										   AssetTypeVO assetTypeVO)
				throws Exception
	{
		logger.verbose("Entered fetchInstanceContents() ...");
		byte[] contents = null;
		ResourceId existingDocId = fetchInstanceId(request);
        logger.verbose("existingDocId : "+existingDocId);
        // An explicit assetId parameter always wins; the steps below run only when it is missing
        // or not a number.
        if (existingDocId == null)
		{
            // Look if an instance is already available via the action form.
            logger.verbose("actionForm : "+form);
            if (getFormUsageMode().equals(CREATE_USAGE_MODE) &&
                form != null && form instanceof AddAssetActionForm)
            {
                AddAssetActionForm aaaf = (AddAssetActionForm) form;
                FormFile theFile = aaaf.getTheFile();
                logger.verbose("formFile : "+theFile);
                if (theFile != null)
                {
                    logger.verbose("got existing upload file : "+theFile.getFileName());
                    // Returns straight away: in create mode an attached file, such as the merged
                    // XML from an earlier handleNext, takes priority over the empty template.
                    return theFile.getFileData();
                }
            }
    		// The asset type's empty document is the template for brand-new instances; a type
    		// without one cannot be edited and fails with a ServletException.
    		existingDocId = assetTypeVO.getEmptyDoc();
    		// At this point we should not be without a valid
    		// doc id...
        	if (null == existingDocId)
        	{
        		throw new ServletException("Can't find resource id for instance document to edit.");
        	}
        }
		logger.verbose("looking up existing doc id : "+existingDocId);
  		ResourceSummaryVO rsvo = getAssetClient(request).getSummary(existingDocId);
  		VersionId versionId = null;
  		// For a checked-out resource the checked-out version is read, so unsaved edits from an
  		// earlier merge show up; otherwise the summary's version is used.
  		if (rsvo.getCheckedOut ().equals(Boolean.TRUE))
        {
            ResourceDetailVO rdvo = getAssetClient(request).getCheckedOutDetail (existingDocId);
            versionId = rdvo.getVersionId ();
            logger.verbose ("Got checked out version id :" + versionId);
        }
        else
        {
            versionId = rsvo.getVersionId ();
            logger.verbose ("Got checked in version id :" + versionId);
        }
        // The whole document is buffered in memory through a byte array stream.
        AssetLocation loc = getAssetClient(request).getAssetLocation(existingDocId, versionId);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // write data to an output stream
        loc.read(os);
        logger.verbose (os.toString());
        contents = os.toByteArray();
        logger.verbose("Got existing contents: "+new String(contents));
		return contents;
	}

  /**
   * Reads the "assetId" request parameter: "42" gives ResourceId 42, while a missing or
   * non-numeric value gives null instead of an exception.
   */
  protected ResourceId fetchInstanceId(HttpServletRequest request)
  {
      logger.verbose ("Entered fetchInstanceId() ...");
      ResourceId instanceId = null;
      String sid = request.getParameter ("assetId");
      try
      {
          instanceId = new ResourceId (Long.parseLong(sid));
      }
      catch (Exception e)
      {
          // assetId is missing or not a number
          return null;
      }
      return instanceId;
  }
  
  /**
   * Write the passed contents to an instance file named after opFilename.
	 * @param opFilename
	 * @param contents
	 * @throws ServletException
	 * @throws Exception
	 */
  protected File writeInstanceFile (String opFilename, byte[] contents)
    throws ServletException, Exception
  {
      logger.verbose("Entered writeInstanceFile(filename, contents) ...");
      Date now = new Date();
      // The name is built from the current time in milliseconds: opFilename "report" at time 1000
      // gives "1000-_opfile_-report", then ".xml" is added, relative to the working directory.
      String filename = now.getTime() + "-" + "_opfile_-" + opFilename;
      logger.verbose ("Writing instance file to file : {"+filename+"} "+new String(contents));
      File instanceFile = null;
      if (filename != null)
      {
          instanceFile = new File (filename + ".xml");
          // The check uses canonical paths, so an opFilename containing "../" or an absolute path
          // that escapes the working directory is rejected.
          if (! isInsideDirectory (instanceFile, new File (".")))
          {
              throw new ServletException ("Cannot create file for merged updates!");
          }
          // An older file with the same name is deleted first so that createNewFile below can
          // succeed.
          if (instanceFile.exists())
          {
              instanceFile.delete();
          }
          if (! instanceFile.createNewFile())
          {
              throw new ServletException ("Cannot create file for merged updates!");
          }
      }
      else
      {
          instanceFile = File.createTempFile ("XMLInstance", ".xml");
      }
      // The file is kept on disk until the JVM exits, because the add form's DiskFile reads it
      // later in the flow.
      instanceFile.deleteOnExit ();
      OutputStream instanceOutput = new FileOutputStream (instanceFile);
      instanceOutput.write (contents);
      instanceOutput.flush ();
      instanceOutput.close ();
      return instanceFile;
  }

  /**
   * Compares canonical paths so that "." and ".." segments are resolved before the prefix test.
   */
  private static boolean isInsideDirectory (File file, File directory)
    throws IOException
  {
      String directoryPath = directory.getCanonicalPath ();
      // The trailing separator stops a sibling such as "/app2/x" from passing as inside "/app".
      if (! directoryPath.endsWith (File.separator))
      {
          directoryPath += File.separator;
      }
      return file.getCanonicalPath ().startsWith (directoryPath);
  }

  /**
   * Stores the merged bytes in the checked-out version named by currentAssetDetail; the caller
   * must have fetched that detail with getCheckedOutDetail.
   */
  protected void writeInstanceFile (HttpServletRequest request,
                                    ResourceDetailVO currentAssetDetail,
                                    byte[] contents)
    throws Exception
  {
      logger.verbose("Entered writeInstanceFile(request, currentAssetDetail, contents) ...");

      logger.verbose ("Writing instance file to repository : "+new String(contents));
      
      // The recorded length is the byte count of the merged document.
      currentAssetDetail.getVersion ().setContentLength (new Long (contents.length));
      
      // Store the new content length before writing the contents
      getAssetClient(request).updateDetails(currentAssetDetail);
      VersionId vid = currentAssetDetail.getVersionId();
      logger.verbose("Writing to version id : "+vid);
      ResourceId rid = currentAssetDetail.getSummary().getResourceId();
      // The location is resolved after updateDetails, for the same resource and version the detail
      // describes.
      AssetLocation loc = getAssetClient(request).getAssetLocation (rid, vid);
      loc.write (new ByteArrayInputStream(contents));
  }
  
  /**
   * Supplied by subclasses; doLoad and choose treat a null result as an error.
   */
  protected abstract AssetTypeId fetchAssetType(HttpServletRequest request)
    throws Exception;
    
  /**
   * Supplied by subclasses; the result is compared with the edit, create and display constants.
   */
  protected abstract String getFormUsageMode();
    
}

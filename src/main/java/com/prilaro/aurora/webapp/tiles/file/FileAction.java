/*
 * Handles the buttons on the file tile pages. performAction compares the submitted buttonAction
 * with the button labels resolved through getMessage and dispatches to checkout, the check-in
 * page, cancel checkout, download or preview. Checkout, check-in and cancel checkout must pass
 * isValidTransaction first, otherwise they return "success" without acting, and they call
 * saveToken afterward. Download and preview skip the token check and write the file straight to
 * the response, returning a null forward. Any exception that reaches performAction is logged and
 * turned into a generic error on the "error" forward. quoteHeaderValue escapes the file name for
 * the preview headers.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.RequestUtil;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * A tiles action to handle the buttons on the file tile pages
 */
public class FileAction extends AbstractAction {

  final static String componentName = "FileAction";
  static EventLogger logger = EventLogger.getInstance(FileAction.class.getName(),
                                                            componentName);

  /**
   * Process incoming HTTP requests. An Asset Id and the
   * button pressed will be included in the request parameters.
   * The following parameters will be searched for:
   * assetId - the id of the asset upon which to perform the reqested action
   * buttonAction - the action requested
   */
  public ActionForward performAction(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response)
                                     throws IOException, ServletException
  {
  	ActionErrors errors  = new ActionErrors();
    ActionForward af = getDefaultMapping(mapping);
    try {
      // A non-null cancel forward ends the request before the button value is read, so cancel
      // takes priority over every button.
      ActionForward cancelForward = handleCancel(request , mapping );
      if(cancelForward != null ){
        return cancelForward;
      }
      String buttonAction = request.getParameter("buttonAction");
      if(buttonAction == null) {
        throw (new Exception("Button Action is null")); // non-localized
      }

      // Each label is resolved through getMessage for this request and compared exactly with the
      // submitted value. A value that matches no label leaves af at the default mapping with no
      // error.
      String checkout = getMessage(request, "button.file.checkout", new Object[0]);
      String checkin = getMessage(request, "button.file.checkin", new Object[0]);
      String cancelcheckout = getMessage(request, "button.file.checkout.cancel", new Object[0]);
      String download = getMessage(request, "button.file.download", new Object[0]);
      String view = getMessage(request, "button.file.preview", new Object[0]);

      if (buttonAction.equals(checkout)) {
			  // A failed token check returns "success" at once, before the action runs and before
			  // saveToken and saveErrors are called.
			  if (!isValidTransaction(request, errors)) return mapping.findForward("success");
        af = checkout( errors, mapping, request );
        saveToken(request);
      } else if (buttonAction.equals(checkin)) {
			  if (!isValidTransaction(request, errors)) return mapping.findForward("success");
        // Check-in does no server work here; it only forwards to "checkin".
        af = mapping.findForward("checkin");
        saveToken(request);
      } else if (buttonAction.equals(cancelcheckout)) {
			  if (!isValidTransaction(request, errors)) return mapping.findForward("success");
        af = cancelCheckout( errors, mapping, request );
        saveToken(request);
      } else if (buttonAction.equals(download)) {
        af = download( errors, mapping, request, response );
      } else if (buttonAction.equals(view)) {
        af = preview( errors, mapping, request, response );
      }
    } catch (Exception e) {
      logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
      af = mapping.findForward("error");
    }
  	saveErrors(request, errors);
  	return af;
  }

  // Check the file out
  private ActionForward checkout( ActionErrors errors,
                        ActionMapping mapping,
                        HttpServletRequest request ) throws Exception {

    // Access and lock failures become specific errors but still return "success"; any other
    // exception propagates to performAction's generic handler and the "error" forward.
    ResourceId resourceId = null;
    try {
      AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
      AssetClient assetClient = auroraSession.getAssetClientInstance();
      resourceId = RequestUtil.getAssetId( request );
      assetClient.checkout(resourceId);
    } catch (AccessException ae) {
      errors.add(ActionErrors.GLOBAL_ERROR,
                  new ActionError("exception.resource.access.checkout"));
    } catch (LockException le) {
      errors.add(ActionErrors.GLOBAL_ERROR,
                  new ActionError("exception.resource.locked.checkout"));
    }
    ActionForward af = mapping.findForward("success");
    return(af);

  }

  // Cancel file Checkout
  private ActionForward cancelCheckout( ActionErrors errors,
                        ActionMapping mapping,
                        HttpServletRequest request ) throws Exception {
    AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
    AssetClient assetClient = auroraSession.getAssetClientInstance();
    ResourceId resourceId = RequestUtil.getAssetId(request);
    // Unlike checkout, there are no specific catches here, so any failure from cancelCheckout
    // reaches the generic unknown error.
    assetClient.cancelCheckout(resourceId);

    ActionForward af = mapping.findForward("success");
    return(af);

  }

  // Download the file from the server
  private ActionForward download( ActionErrors errors,
                                ActionMapping mapping,
                                HttpServletRequest request,
                                HttpServletResponse response) throws Exception {
    AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
    AssetClient assetClient = auroraSession.getAssetClientInstance();
    ResourceId resourceId = RequestUtil.getAssetId( request );
    VersionId versionId = RequestUtil.getVersionId( request );
    ResourceSummaryVO summary = assetClient.getSummary(resourceId);
    AssetLocation location = assetClient.getAssetLocation(resourceId, versionId);

    // The name is URL-encoded as UTF-8 for the attachment header; for example "my file.txt"
    // becomes "my+file.txt", because URLEncoder encodes spaces as plus signs.
    String filename = URLEncoder.encode(summary.getName(),"UTF-8");
    // The length comes from the stored summary, not from the bytes written, and intValue truncates
    // lengths beyond the int range.
    response.setContentLength(summary.getContentLength().intValue());
    // This generic type and the attachment disposition make browsers save the file rather than
    // display it.
    response.setContentType("application/unknown");
    response.setHeader("Content-Disposition", "attachment;filename=" + filename);

    location.read(response.getOutputStream());

    // A null forward tells Struts the response has already been written, so no page is rendered
    // after the file.
    return null;
  }

  // Send the file to the browser for inline display
  private ActionForward preview( ActionErrors errors,
                                ActionMapping mapping,
                                HttpServletRequest request,
                                HttpServletResponse response) throws Exception {
    AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
    AssetClient assetClient = auroraSession.getAssetClientInstance();
    ResourceId resourceId = RequestUtil.getAssetId( request );
    VersionId versionId = RequestUtil.getVersionId( request );
    ResourceSummaryVO summary = assetClient.getSummary(resourceId);
    AssetLocation location = assetClient.getAssetLocation(resourceId, versionId);
    
    response.setContentLength(summary.getContentLength().intValue());
    
    // get the mime type from the content type id
    String mimeType = "application/octet-stream";  // default
    ContentTypeId typeId = summary.getContentTypeId();
    MetadataClient metadata = auroraSession.getMetadataClientInstance();
    ContentTypeVO cVo = metadata.getContentType(typeId);
    if (cVo != null) {
      mimeType = cVo.getMimeType();
    }
    
    response.setContentType(mimeType);
    // nosniff stops the browser from substituting a guessed type for the stored MIME type, and the
    // sandbox policy applies sandbox restrictions to the document shown inline.
    response.setHeader("X-Content-Type-Options", "nosniff");
    response.setHeader("Content-Security-Policy", "sandbox");
    // The name is escaped once and then used in both the Content-Description and
    // Content-Disposition headers.
    String quotedName = quoteHeaderValue(summary.getName());
    response.addHeader("Content-Description","filename=\"" + quotedName + "\"");
    response.addHeader("Content-Disposition", "inline; filename=\"" + quotedName + "\"" );
    ServletOutputStream outStream = response.getOutputStream();
    location.read(outStream);
    // Unlike download, preview flushes and closes the stream itself after the content is copied.
    outStream.flush();
    outStream.close();
    return null;
  }

  // Escapes a value for use inside a quoted header parameter
  private static String quoteHeaderValue(String value) {
    // String.valueOf turns a null name into "null". For example, a"b\c becomes a\"b\\c, and a tab
    // or newline becomes a space.
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Control characters and DEL are replaced with a space so that a name cannot split or end
      // the header line.
      if (c < 0x20 || c == 0x7f) {
        sb.append(' ');
      } else if (c == '"' || c == '\\') {
        sb.append('\\').append(c);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Returns true only when the summary's checked-out flag is TRUE and the id of the actor holding
   * the checkout equals the session user's id; a null flag counts as not checked out.
   */
  private boolean isCheckedOutByCurrentUser(ResourceId fileId,HttpServletRequest request) throws Exception {
    AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
    ActorId currentActorId = auroraSession.getUserId();
    AssetClient assetClient = auroraSession.getAssetClientInstance();
    ResourceSummaryVO summary = assetClient.getSummary(fileId);
    Boolean b = summary.getCheckedOut();
    if (null!=b && b.booleanValue()) {
      ActorId checkedOutById = summary.getCheckedOutBy();
      if (currentActorId.getId() == checkedOutById.getId()) {
        return true;
      }
    }
    return false;
  }

}

package com.prilaro.aurora.webapp.action;

import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.webapp.util.WebAppConstants;
import com.prilaro.sdk.admin.registry.Registry;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
	The ForwardingAction forwards the request to another page.  The action token is also saved 
	unless the mapping parameter is "notoken".
*/
public class ForwardingAction extends AbstractAction 
{

	public ActionForward performAction(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
//		If the action doesn't specify notoken in the parameter of the mapping then create a token.
		String saveToken = mapping.getParameter();
		// A null parameter also saves the token; only the exact value "notoken" skips it.
		if ((null == saveToken) || (!saveToken.equals("notoken"))){
			saveToken(request);
		}
		
		// If home page then see if the file should be disabled  
		String disableFiles = Registry.getStringValue("/OpenPages/Applications/Common/Disable the Files of OPX", WebAppConstants.TRUE);
		// The path matches if it contains "home" anywhere. The registry default is TRUE, so when
		// nothing is configured the "disableFile" forward is used.
		if (mapping.getPath().indexOf("home") >= 0 && StringUtil.isGood(disableFiles) && disableFiles.equals(WebAppConstants.TRUE)) {
			return mapping.findForward("disableFile");
		} else
			return mapping.findForward("next");
	} // End of performAction()			
} // End of class.

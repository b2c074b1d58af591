/*
 * Fills the session's ChannelStatusActionForm with the status of one publishing job and the status
 * of each of its rules, for the job named by the jobId request parameter. The form is created and
 * stored in the session if it is missing. Both the job status and the rule status list are queried
 * through ChannelClient, using filters built from the same InternalJobId. Each rule's name and
 * path are shortened by cleanJob before the list is stored. Failures are logged and added as a
 * generic global error to the collection from fetchErrors instead of being thrown.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.filter.SGJobStatusFilter;
import com.prilaro.aurora.common.filter.SGRuleStatusFilter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.common.valueobject.SGRuleStatusVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public final class ViewPublishFilesLoaderAction extends AbstractLoaderAction {
	
  static final String componentName = "ViewPublishFilesLoaderAction";
  static EventLogger logger = EventLogger.getInstance(ViewPublishFilesLoaderAction.class.getName(), componentName);

  public void doLoad(ComponentContext context, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws Exception {
	  
	  request.setAttribute("LoadStatus", "incomplete");
	  
	  ActionErrors errors = fetchErrors(request);
	  
	  try {
	  	HttpSession session = request.getSession();
		ChannelStatusActionForm actionForm = (ChannelStatusActionForm)session.getAttribute("ChannelStatusActionForm");
	  				
		if (actionForm == null) {             
		    actionForm = new ChannelStatusActionForm();
		    session.setAttribute("ChannelStatusActionForm",actionForm);
		}
		
		AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
		
		ChannelClient channelClient = aSession.getChannelClientInstance();
		
		String jobId = request.getParameter("jobId");
		
		// A missing or non-numeric jobId throws NumberFormatException here, which the catch turns
		// into the generic error.
		InternalJobId id = new InternalJobId(Long.parseLong(jobId));
		
		SGJobStatusFilter filter = new SGJobStatusFilter(id);

		SGJobStatusVO vo = channelClient.getJobStatus(filter);
				
		actionForm.setStatusVO(vo);
  	
  	
		// rule list
		
		ArrayList ruleList = new ArrayList();
		
		SGRuleStatusFilter ruleFilter = new SGRuleStatusFilter(id);

		ruleList = channelClient.getJobRuleStatus(ruleFilter);
		
		// Clean up the name fields and path
		for (int j = 0; j < ruleList.size(); j++) {
			SGRuleStatusVO ruleVO = (SGRuleStatusVO)ruleList.get(j);   		
			cleanJob(ruleVO);
		}

		actionForm.setRuleList(ruleList);
		
	  } catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			
		}
	  
  }
  
  /**
   * Keeps only the part of the name after its last slash, for example "/a/b/report.html" becomes
   * "report.html". The full path loses its first segment and its last segment: for
   * "/root/dir/sub/file", beginIndex is 5 and endIndex is 13, giving "/dir/sub". A path with only
   * one slash after the first character, such as "/root/file", becomes empty. A path with none,
   * such as "/root", is left unchanged.
   */
  public void cleanJob(SGRuleStatusVO vo) {
	  int beginIndex = -1;
	  int endIndex = -1;
	  
	  String s = vo.getName();
	  if (s != null) {
		  endIndex = s.lastIndexOf("/");
		  if (endIndex != -1) {
			  vo.setName(s.substring(endIndex+1));
		  }
	  }
	  
	  s = vo.getRuleFullPath();
	  // The length check skips empty strings and a lone "/", which hold no segments to strip.
	  if (s != null && s.length() > 1) {
		  beginIndex = s.indexOf("/", 1);
		  endIndex = s.lastIndexOf("/");
		  if (beginIndex != -1 && endIndex != -1) {
			  vo.setRuleFullPath(s.substring(beginIndex, endIndex));
		  }
		  
	  }
  }
}

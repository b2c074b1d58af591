<%@ include file="../repository/taglibs.jspf" %>
<p><bean:message key="label.name"/>: <bean:write name="AutomaticAssignmentActionForm" property="automaticAssignmentVO.name" ignore="true"/>,
  <bean:message key="label.channel.sourcefolder"/>: <bean:write name="AutomaticAssignmentActionForm" property="automaticAssignmentVO.sourceDirectory" ignore="true"/>,
  <bean:message key="label.contenttype"/>: <bean:write name="AutomaticAssignmentActionForm" property="contentType" ignore="true"/>,
  <bean:message key="label.filetype"/>: <bean:write name="AutomaticAssignmentActionForm" property="fileType" ignore="true"/></p>

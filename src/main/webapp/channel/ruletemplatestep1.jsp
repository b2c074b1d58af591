<%@ include file="../repository/taglibs.jspf" %>
<p><bean:message key="label.contenttype"/>: <bean:write name="AssignRuleTemplateActionForm" property="contentType" ignore="true"/>,
  <bean:message key="label.filetype"/>: <bean:write name="AssignRuleTemplateActionForm" property="fileType" ignore="true"/>,
  <bean:message key="label.description"/>: <bean:write name="AssignRuleTemplateActionForm" property="assignmentRuleTemplateVO.description" ignore="true"/></p>

<%@ include file="../repository/taglibs.jspf" %>
<tiles:useAttribute name="formName" classname="java.lang.String"/>
<table border="1">
<tr><th><bean:message key="label.contenttype"/></th><th><bean:message key="label.filetype"/></th><th><bean:message key="label.description"/></th><th><bean:message key="label.ruletemplate.handling"/></th><th></th></tr>
<logic:present name="<%= formName %>">
<logic:iterate id="t" name="<%= formName %>" property="assignRuleTemplateActionForms">
<tr><td><bean:write name="t" property="contentType" ignore="true"/></td><td><bean:write name="t" property="fileType" ignore="true"/></td>
  <td><bean:write name="t" property="assignmentRuleTemplateVO.description" ignore="true"/></td>
  <td>copy=<bean:write name="t" property="assignmentRuleTemplateVO.copy"/> page template=<bean:write name="t" property="assignmentRuleTemplateVO.pageTemplate"/></td>
  <td><html:link page="/deleteruletemplate.do" paramId="resourceId" paramName="t" paramProperty="assignmentRuleTemplateVO.summary.resourceId.id"><bean:message key="button.remove"/></html:link>
    <html:link page="/editruletemplate.do" paramId="resourceId" paramName="t" paramProperty="assignmentRuleTemplateVO.summary.resourceId.id"><bean:message key="link.admin.edit"/></html:link></td></tr>
</logic:iterate>
</logic:present>
</table>

<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.rulelist"/></h1>
<html:errors/>
<h2><bean:message key="label.rules.automatic"/></h2>
<table border="1">
<tr><th><bean:message key="label.name"/></th><th><bean:message key="label.channel.sourcefolder"/></th><th><bean:message key="label.contenttype"/></th><th><bean:message key="label.filetype"/></th></tr>
<logic:present name="AutoAssignRuleListActionForm">
<logic:iterate id="r" name="AutoAssignRuleListActionForm" property="automaticAssignmentActionForms">
<tr><td><html:link page="/automaticassignment.do" paramId="resourceId" paramName="r" paramProperty="automaticAssignmentVO.summary.resourceId.id"><bean:write name="r" property="automaticAssignmentVO.name"/></html:link></td>
  <td><bean:write name="r" property="automaticAssignmentVO.sourceDirectory"/></td>
  <td><bean:write name="r" property="contentType" ignore="true"/></td><td><bean:write name="r" property="fileType" ignore="true"/></td></tr>
</logic:iterate>
</logic:present>
</table>
<h2><bean:message key="label.rules.local"/></h2>
<tiles:insert definition="tile.localrules" flush="false"/>
<h2><bean:message key="label.rules.inherited"/></h2>
<tiles:insert definition="tile.parentrules" flush="false"/>
<logic:present name="AutoAssignRuleListActionForm">
<p><html:link page="/newruletemplate.do" paramId="parentFolderId" paramName="AutoAssignRuleListActionForm" paramProperty="resourceId"><bean:message key="title.ruletemplate"/></html:link> |
  <html:link page="/newrule.do" paramId="parentFolderId" paramName="AutoAssignRuleListActionForm" paramProperty="resourceId"><bean:message key="title.newrule"/></html:link></p>
</logic:present>

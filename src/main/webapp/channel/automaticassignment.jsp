<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.automaticassignment"/> <bean:write name="AutomaticAssignmentActionForm" property="automaticAssignmentVO.name" ignore="true"/></h1>
<html:errors/>
<p><bean:message key="label.description"/>: <bean:write name="AutomaticAssignmentActionForm" property="automaticAssignmentVO.description" ignore="true"/></p>
<p><bean:message key="label.channel.sourcefolder"/>: <bean:write name="AutomaticAssignmentActionForm" property="automaticAssignmentVO.sourceDirectory" ignore="true"/></p>
<p><bean:message key="label.contenttype"/>: <bean:write name="AutomaticAssignmentActionForm" property="contentType" ignore="true"/>,
  <bean:message key="label.filetype"/>: <bean:write name="AutomaticAssignmentActionForm" property="fileType" ignore="true"/>,
  <bean:message key="label.ruletemplate.handling"/>: <bean:write name="AutomaticAssignmentActionForm" property="selectedHandling" ignore="true"/></p>
<html:form action="/automaticassignmentdetail">
<html:hidden property="resourceId"/>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.previous"/>"/></p>
</html:form>

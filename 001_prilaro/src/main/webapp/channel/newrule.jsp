<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.newrule"/></h1>
<html:errors/>
<html:form action="/createrule">
<html:hidden property="parentFolderId" value='<%= request.getParameter("parentFolderId") %>'/>
<input type="hidden" name="selectedContentTypeId" value="-1"/>
<input type="hidden" name="selectedFileTypeId" value="-1"/>
<input type="hidden" name="selectedHandling" value="copy"/>
<p><bean:message key="label.name"/> <html:text property="automaticAssignmentVO.name"/></p>
<p><bean:message key="label.description"/> <html:text property="automaticAssignmentVO.description"/></p>
<p><bean:message key="label.channel.sourcefolder"/> <html:text property="automaticAssignmentVO.sourceDirectory"/></p>
<input type="hidden" name="resourceId" value='<%= request.getParameter("parentFolderId") %>'/>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.next"/>"/>
  <input type="submit" name="buttonAction" value="<bean:message key="button.finish"/>"/></p>
</html:form>

<%@ include file="../repository/taglibs.jspf" %>
<tiles:useAttribute name="ContentTypeList" classname="java.util.List" ignore="true"/>
<tiles:useAttribute name="FileTypeList" classname="java.util.List" ignore="true"/>
<h1><bean:message key="title.ruletemplate"/></h1>
<html:errors/>
<html:form action="/createruletemplate">
<html:hidden property="parentFolderId" value='<%= request.getParameter("parentFolderId") %>'/>
<input type="hidden" name="resourceId" value="<bean:write name="AssignRuleTemplateActionForm" property="parentFolderId"/>"/>
<p><bean:message key="label.contenttype"/> <html:select property="selectedContentTypeId">
<logic:present name="ContentTypeList"><logic:iterate id="c" name="ContentTypeList">
<option value="<bean:write name="c" property="assetTypeId.id"/>"><bean:write name="c" property="name"/></option>
</logic:iterate></logic:present>
</html:select></p>
<p><bean:message key="label.filetype"/> <html:select property="selectedFileTypeId">
<logic:present name="FileTypeList"><logic:iterate id="f" name="FileTypeList">
<option value="<bean:write name="f" property="contentTypeId.id"/>"><bean:write name="f" property="name"/></option>
</logic:iterate></logic:present>
</html:select></p>
<p><bean:message key="label.description"/> <html:text property="assignmentRuleTemplateVO.description"/></p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.next"/>"/></p>
</html:form>

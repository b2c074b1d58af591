<%@ include file="../repository/taglibs.jspf" %>
<tiles:useAttribute name="ContentTypeList" classname="java.util.List" ignore="true"/>
<tiles:useAttribute name="FileTypeList" classname="java.util.List" ignore="true"/>
<h1><bean:message key="title.ruletemplate"/> <bean:write name="AssignRuleTemplateActionForm" property="assignmentRuleTemplateVO.summary.name" ignore="true"/></h1>
<html:errors/>
<html:form action="/updateruletemplate">
<html:hidden property="resourceId"/>
<p><bean:message key="label.contenttype"/> <html:select property="selectedContentTypeId">
<logic:present name="ContentTypeList"><html:options collection="ContentTypeList" property="assetTypeId.id" labelProperty="name"/></logic:present>
</html:select></p>
<p><bean:message key="label.filetype"/> <html:select property="selectedFileTypeId">
<logic:present name="FileTypeList"><html:options collection="FileTypeList" property="contentTypeId.id" labelProperty="name"/></logic:present>
</html:select></p>
<p><bean:message key="label.description"/> <html:text property="assignmentRuleTemplateVO.description"/></p>
<p><bean:message key="label.ruletemplate.handling"/> <html:radio property="selectedHandling" value="copy"/>copy</p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.update"/>"/></p>
</html:form>

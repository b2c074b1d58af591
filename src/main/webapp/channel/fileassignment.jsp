<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.fileassignment"/> <bean:write name="ContentAssignDetailActionForm" property="resourceSummaryVO.fullPath" ignore="true"/></h1>
<html:errors/>
<tiles:insert definition="tile.resourcechooser"><tiles:put name="MultiSelect" value="true"/><tiles:put name="FoldersOnly" value="false"/><tiles:put name="currentDirectory" value=""/></tiles:insert>
<html:form action="/fileassignment">
<html:hidden property="resourceId"/>
<table border="1">
<tr><th><bean:message key="button.remove"/></th><th><bean:message key="label.path"/></th><th><bean:message key="label.contenttype"/></th><th><bean:message key="label.owner"/></th></tr>
<logic:iterate id="f" name="ContentAssignDetailActionForm" property="selectedFiles">
<tr><td><html:multibox property="removeFiles"><bean:write name="f" property="resourceId"/></html:multibox></td><td><bean:write name="f" property="resourceSummaryVO.fullPath"/></td>
  <td><bean:write name="f" property="contentType" ignore="true"/></td><td><bean:write name="f" property="owner" ignore="true"/></td></tr>
</logic:iterate>
</table>
<p><html:select property="releaseContent"><html:options property="releaseContentIds" labelProperty="releaseContentLabels"/></html:select> <html:text property="releaseContentDate"/></p>
<p><html:select property="contentExpiration"><html:options property="contentExpirationIds" labelProperty="contentExpirationLabels"/></html:select> <html:text property="contentExpirationDate"/></p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.refresh"/>"/>
  <input type="submit" name="buttonAction" value="<bean:message key="button.remove"/>"/>
  <input type="submit" name="buttonAction" value="<bean:message key="button.finish"/>"/>
  <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>

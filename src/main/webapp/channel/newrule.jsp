<%@ include file="../repository/taglibs.jspf" %>
<tiles:useAttribute name="ContentTypeList" classname="java.util.List" ignore="true"/>
<tiles:useAttribute name="FileTypeList" classname="java.util.List" ignore="true"/>
<h1><bean:message key="title.newrule"/></h1>
<html:errors/>
<tiles:insert definition="tile.resourcechooser"><tiles:put name="MultiSelect" value="false"/><tiles:put name="FoldersOnly" value="false"/><tiles:put name="currentDirectory" value=""/></tiles:insert>
<html:form action="/createrule">
<html:hidden property="parentFolderId" value='<%= request.getParameter("parentFolderId") %>'/>
<input type="hidden" name="selectedHandling" value="copy"/>
<p><bean:message key="label.name"/> <html:text property="automaticAssignmentVO.name"/></p>
<p><bean:message key="label.description"/> <html:text property="automaticAssignmentVO.description"/></p>
<p><bean:message key="label.channel.sourcefolder"/> <html:text property="automaticAssignmentVO.sourceDirectory"/></p>
<p><bean:message key="label.contenttype"/> <html:select property="selectedContentTypeId">
<logic:present name="ContentTypeList"><html:options collection="ContentTypeList" property="assetTypeId.id" labelProperty="name"/></logic:present>
</html:select> <button type="submit" name="buttonAction" value="refreshFileTypes"><bean:message key="button.refresh"/></button></p>
<p><bean:message key="label.filetype"/> <html:select property="selectedFileTypeId">
<logic:present name="FileTypeList"><html:options collection="FileTypeList" property="contentTypeId.id" labelProperty="name"/></logic:present>
</html:select></p>
<p><bean:message key="label.pagetemplate"/> <bean:write name="AutomaticAssignmentActionForm" property="styleSheetVO.fullPath" ignore="true"/>
  <button type="submit" name="buttonAction" value="updateStyleSheet"><bean:message key="button.select"/></button></p>
<input type="hidden" name="resourceId" value='<%= request.getParameter("parentFolderId") %>'/>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.next"/>"/>
  <input type="submit" name="buttonAction" value="<bean:message key="button.finish"/>"/></p>
</html:form>

<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.assignfile"/></h1>
<html:errors/>
<html:form action="/assignFile">
  <html:hidden property="taskId"/>
  <p><bean:message key="label.filelocation"/> <html:select property="fileLocation"><html:option value="0">0</html:option><html:option value="1">1</html:option></html:select></p>
  <p><html:submit property="buttonAction"><bean:message key="button.next"/></html:submit>
  <html:submit property="buttonAction"><bean:message key="button.finish"/></html:submit> <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>

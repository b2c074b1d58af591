<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.addfile"/></h1>
<html:errors/>
<html:form action="/addAssetPropertiesNow">
  <html:hidden property="path"/>
  <p><bean:message key="label.path"/>: <bean:write name="AddFileActionForm" property="path" scope="session"/><br/>
  <bean:message key="label.file"/>: <bean:write name="AddFileActionForm" property="resourceSummaryVO.name" scope="session"/></p>
  <h2><bean:message key="label.properties"/></h2>
  <%@ include file="propertyinputs.jspf" %>
  <p><html:submit property="buttonAction"><bean:message key="button.previous"/></html:submit>
  <html:submit property="buttonAction"><bean:message key="button.finish"/></html:submit> <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>

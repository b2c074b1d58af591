<%@ include file="taglibs.jspf" %>
<tiles:importAttribute name="isFormEnabled" ignore="true"/>
<tiles:importAttribute name="OpenpagesFileName" ignore="true"/>
<tiles:importAttribute name="formViewer" ignore="true"/>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.addfile"/></h1>
<html:errors/>
<p><bean:message key="label.assettype"/>: <bean:write name="AddFileActionForm" property="assetTypeName" scope="session"/>
  <logic:present name="formViewer">(<bean:write name="formViewer"/>)</logic:present></p>
<html:form action="/createAsset" method="post" enctype="multipart/form-data">
  <html:hidden property="path"/>
  <p><bean:message key="label.file"/> <html:file property="theFile"/></p>
  <p><bean:message key="label.description"/> <html:text property="resourceSummaryVO.description"/></p>
  <%@ include file="propertyinputs.jspf" %>
  <p><html:submit property="buttonAction"><bean:message key="button.finish"/></html:submit> <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>

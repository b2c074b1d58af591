<%@ include file="taglibs.jspf" %>
<%-- CreateAssetLoader reports the file that Finish found existing (its error parameter) --%>
<logic:present parameter="error"><aurora:loader classname="com.prilaro.aurora.webapp.loader.asset.CreateAssetLoader"/></logic:present>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.addfile"/></h1>
<html:errors/>
<html:form action="/addAssetNow" method="post" enctype="multipart/form-data">
  <html:hidden property="path"/>
  <p><bean:message key="label.path"/>: <bean:write name="AddFileActionForm" property="path" scope="session"/><br/>
  <bean:message key="label.assettype"/>: <bean:write name="AddFileActionForm" property="assetTypeName" scope="session"/><br/>
  <bean:message key="label.contenttype"/>:
  <logic:iterate id="fileType" name="AddFileActionForm" property="fileTypes" scope="session">&#32;<bean:write name="fileType" property="fileExtension"/></logic:iterate></p>
  <p><bean:message key="label.file"/> <html:file property="theFile"/></p>
  <p><bean:message key="label.name"/> <html:text property="resourceSummaryVO.name"/> (<bean:message key="label.name.finish"/>)</p>
  <p><bean:message key="label.description"/> <html:text property="resourceSummaryVO.description"/></p>
  <%@ include file="propertyinputs.jspf" %>
  <p><html:submit property="buttonAction"><bean:message key="button.previous"/></html:submit>
  <html:submit property="buttonAction"><bean:message key="button.next"/></html:submit>
  <input type="submit" name="buttonAction" formaction="createAsset.do" value="<bean:message key="button.finish"/>"/> <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>

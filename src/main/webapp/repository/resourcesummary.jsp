<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.resourcesummary"/></h1>
<html:errors/>
<logic:equal name="loadStatus" value="success">
<bean:define id="summary" name="ResourceSummaryActionForm" property="resourceSummaryVO" scope="session" type="com.prilaro.aurora.common.valueobject.ResourceSummaryVO"/>
<p><bean:message key="label.name"/> <bean:write name="summary" property="name"/><br/>
  <bean:message key="label.path"/>: <bean:write name="summary" property="fullPath"/><br/>
  <bean:message key="label.owner"/>: <bean:write name="ResourceSummaryActionForm" property="owner" scope="session"/><br/>
  <bean:message key="label.assettype"/>: <bean:write name="ResourceSummaryActionForm" property="assetType" scope="session"/><br/>
  <bean:message key="label.contenttype"/>: <bean:write name="ResourceSummaryActionForm" property="contentType" scope="session"/></p>
<html:form action="/renameAsset">
  <input type="hidden" name="path" value="<%= org.apache.struts.util.ResponseUtils.filter(summary.getFullPath().substring(0, Math.max(1, summary.getFullPath().lastIndexOf('/')))) %>"/>
  <p><bean:message key="label.newname"/> <html:text property="newValue"/>
  <html:submit><bean:message key="button.rename"/></html:submit></p>
</html:form>
<html:form action="/updateAssetSummary">
  <p><bean:message key="label.description"/> <html:text property="resourceSummaryVO.description"/>
  <logic:equal name="summary" property="isFolder" value="true"><bean:message key="label.inheritacl"/> <html:checkbox property="inheritAcl"/></logic:equal>
  <html:submit><bean:message key="button.update"/></html:submit></p>
</html:form>
<logic:equal name="summary" property="isFolder" value="true">
<p><html:link page="/folderlist.do" paramId="path" paramName="summary" paramProperty="fullPath"><bean:message key="link.folderlist"/></html:link></p>
</logic:equal>
<logic:notEqual name="summary" property="isFolder" value="true">
<p><html:link page="/assetdetail.do" paramId="assetId" paramName="ResourceSummaryActionForm" paramProperty="resourceId" paramScope="session"><bean:message key="title.assetdetail"/></html:link></p>
</logic:notEqual>
</logic:equal>

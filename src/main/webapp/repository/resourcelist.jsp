<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.resourcelist"/> <bean:write name="ResourceListActionForm" property="path"/></h1>
<tiles:insert definition="tile.breadcrumb"><tiles:put name="linkUrl" value="resourcelist.do"/></tiles:insert>
<html:errors/>
<bean:define id="listPath" name="ResourceListActionForm" property="path" type="java.lang.String"/>
<form method="post" action="moveResource.do">
<input type="hidden" name="path" value="<bean:write name="ResourceListActionForm" property="path"/>"/>
<table border="1">
<tr><th></th><th><bean:message key="label.name"/></th><th><bean:message key="label.type"/></th><th><bean:message key="label.owner"/></th><th></th></tr>
<logic:iterate id="res" name="ResourceListActionForm" property="resourceSummaryActionForms" type="com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm">
<tr><td><input type="checkbox" name="selectedResources" value="<bean:write name="res" property="resourceId"/>"/></td>
  <td><html:link page="/resourcesummary.do" paramId="resourceId" paramName="res" paramProperty="resourceId"><bean:write name="res" property="resourceSummaryVO.name"/></html:link></td>
  <td><bean:write name="res" property="contentType"/></td><td><bean:write name="res" property="owner"/></td>
  <td><logic:notEqual name="res" property="resourceSummaryVO.isFolder" value="true"><a href="resourcedetail.do?resourceId=<%= res.getResourceId() %>&amp;assetId=<%= res.getResourceId() %>&amp;parentFolderId=<%= res.getResourceSummaryVO().getParentFolderId().getId() %>&amp;path=<%= java.net.URLEncoder.encode(listPath, "UTF-8") %>"><bean:message key="button.props"/></a></logic:notEqual></td></tr>
</logic:iterate>
</table>
<p><bean:message key="label.targetfolder"/></p>
<tiles:insert definition="tile.resourcechooser"/>
<p><input type="submit" value="<bean:message key="button.move"/>"/>
  <input type="submit" formaction="copyResource.do" value="<bean:message key="button.copy"/>"/></p>
</form>

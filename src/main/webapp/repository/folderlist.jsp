<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<html:errors/>
<logic:equal name="loadStatus" value="success">
<bean:define id="folderPath" name="AssetActionForm" property="currentFolderPath" type="java.lang.String"/>
<bean:define id="folderId" name="AssetActionForm" property="currentFolderId" type="java.lang.String"/>
<h1><bean:message key="title.folderlist"/> <bean:write name="folderPath"/></h1>
<tiles:insert definition="tile.breadcrumb"/>
<p><html:link page="/newfolder.do" paramId="path" paramName="folderPath"><bean:message key="link.newfolder"/></html:link> |
  <html:link page="/addfile.do" paramId="path" paramName="folderPath"><bean:message key="link.addfile"/></html:link> |
  <html:link page="/folderdetail.do" paramId="assetId" paramName="folderId"><bean:message key="link.folderdetail"/></html:link> |
  <html:link page="/resourcesummary.do" paramId="resourceId" paramName="folderId"><bean:message key="link.resourcesummary"/></html:link> |
  <html:link page="/editacl.do" paramId="resourceId" paramName="folderId"><bean:message key="link.editacl"/></html:link></p>
<form method="post" action="deleteAsset.do">
<input type="hidden" name="path" value="<bean:write name="folderPath"/>"/>
<table border="1">
<tr><th></th><th><bean:message key="label.name"/></th><th><bean:message key="label.type"/></th><th><bean:message key="label.owner"/></th><th><bean:message key="label.checkedoutby"/></th></tr>
<logic:iterate id="folder" name="AssetActionForm" property="folderList" type="com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm">
<tr><td><input type="checkbox" name="selectedFolderIds" value="<bean:write name="folder" property="resourceId"/>"/></td>
  <td><html:link page="/folderlist.do" paramId="path" paramName="folder" paramProperty="resourceSummaryVO.fullPath"><bean:write name="folder" property="resourceSummaryVO.name"/></html:link></td>
  <td><bean:message key="folderlist.folder"/></td><td><bean:write name="folder" property="owner"/></td><td></td></tr>
</logic:iterate>
<logic:iterate id="asset" name="AssetActionForm" property="assetList" type="com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm">
<tr><td><input type="checkbox" name="selectedFileIds" value="<bean:write name="asset" property="resourceId"/>"/></td>
  <td><html:link page="/assetdetail.do" paramId="assetId" paramName="asset" paramProperty="resourceId"><bean:write name="asset" property="resourceSummaryVO.name"/></html:link></td>
  <td><bean:write name="asset" property="contentType"/></td><td><bean:write name="asset" property="owner"/></td><td><bean:write name="asset" property="checkedOutBy"/></td></tr>
</logic:iterate>
</table>
<p><bean:message key="label.targetfolder"/></p>
<tiles:insert definition="tile.resourcechooser"/>
<p><input type="submit" value="<bean:message key="button.delete"/>"/>
  <input type="submit" formaction="moveFile.do" value="<bean:message key="button.move"/>"/>
  <input type="submit" formaction="copyFile.do" value="<bean:message key="button.copy"/>"/></p>
</form>
</logic:equal>

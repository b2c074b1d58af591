<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.assetdetail"/></h1>
<html:errors/>
<logic:equal name="loadStatus" value="success">
<bean:define id="detail" name="AssetDetailActionForm" property="detail" type="com.prilaro.aurora.common.valueobject.ResourceDetailVO"/>
<% long assetId = detail.getResourceId().getId();
   String path = java.net.URLEncoder.encode(detail.getSummary().getFullPath(), "UTF-8"); %>
<tiles:insert definition="tile.breadcrumb"/>
<p><bean:message key="label.name"/> <bean:write name="detail" property="summary.name"/><br/>
  <bean:message key="label.path"/>: <bean:write name="detail" property="summary.fullPath"/><br/>
  <bean:message key="label.description"/> <bean:write name="detail" property="summary.description" ignore="true"/><br/>
  <bean:message key="label.owner"/>: <bean:write name="AssetDetailActionForm" property="owner"/><br/>
  <bean:message key="label.assettype"/>: <bean:write name="AssetDetailActionForm" property="assetType"/><br/>
  <bean:message key="label.contenttype"/>: <bean:write name="AssetDetailActionForm" property="contentType"/><br/>
  <bean:message key="label.version"/>: <bean:write name="AssetDetailActionForm" property="versionNumber"/><br/>
  <bean:message key="label.size"/>: <bean:write name="detail" property="summary.contentLength" ignore="true"/>
<logic:equal name="detail" property="summary.checkedOut" value="true"><br/>
  <bean:message key="label.checkedoutby"/>: <bean:write name="AssetDetailActionForm" property="checkedOutBy"/>
</logic:equal></p>
<p><a href="downloadAsset.do?assetId=<%= assetId %>&amp;versionId=<%= detail.getVersionId().getId() %>"><bean:message key="button.file.download"/></a> |
  <a href="previewAsset.do?assetId=<%= assetId %>&amp;versionId=<%= detail.getVersionId().getId() %>"><bean:message key="button.file.preview"/></a> |
<logic:notEqual name="detail" property="summary.checkedOut" value="true">
  <a href="checkout.do?assetId=<%= assetId %>"><bean:message key="button.file.checkout"/></a> |
</logic:notEqual>
<logic:equal name="AssetDetailActionForm" property="checkedOutByCurrentUser" value="true">
  <a href="checkin.do?assetId=<%= assetId %>&amp;path=<%= path %>"><bean:message key="button.file.checkin"/></a> |
  <a href="undoCheckout.do?assetId=<%= assetId %>"><bean:message key="button.file.checkout.cancel"/></a> |
  <a href="editprops.do?assetId=<%= assetId %>"><bean:message key="link.editprops"/></a> |
</logic:equal>
<logic:equal name="AssetDetailActionForm" property="isFormEnabled" value="true">
  <a href="displayform.do?assetId=<%= assetId %>"><bean:message key="link.displayform"/></a> |
  <a href="editform.do?assetId=<%= assetId %>"><bean:message key="button.edit"/></a> |
</logic:equal>
  <a href="resourcesummary.do?resourceId=<%= assetId %>"><bean:message key="link.resourcesummary"/></a> |
  <a href="editacl.do?resourceId=<%= assetId %>"><bean:message key="link.editacl"/></a></p>
<logic:equal name="AssetDetailActionForm" property="hasVersions" value="true">
<h2><bean:message key="label.versions"/></h2>
<table border="1">
<tr><th><bean:message key="label.version"/></th><th><bean:message key="label.comment"/></th><th></th></tr>
<logic:iterate id="version" name="AssetDetailActionForm" property="versions" type="com.prilaro.aurora.webapp.actionform.asset.AssetDetailVersionForm">
<% long versionId = version.getVersionVo().getVersionId().getId(); %>
<tr><td><bean:write name="version" property="versionVo.versionNumber.major"/></td><td><bean:write name="version" property="comment" ignore="true"/></td>
  <td><a href="downloadAsset.do?assetId=<%= assetId %>&amp;versionId=<%= versionId %>"><bean:message key="button.file.download"/></a>
  <a href="previewAsset.do?assetId=<%= assetId %>&amp;versionId=<%= versionId %>"><bean:message key="button.file.preview"/></a>
  <a href="assetdetail.do?assetId=<%= assetId %>&amp;versionId=<%= versionId %>"><bean:message key="title.assetdetail"/></a>
  <a href="revertAsset.do?assetId=<%= assetId %>&amp;resourceId=<%= assetId %>&amp;versionId=<%= versionId %>"><bean:message key="button.file.revert"/></a></td></tr>
</logic:iterate>
</table>
</logic:equal>
<h2><bean:message key="label.properties"/></h2>
<logic:iterate id="bundle" name="AssetDetailActionForm" property="bundles">
<h3><bean:write name="bundle" property="bundle.name"/></h3>
<logic:iterate id="prop" name="bundle" property="properties">
<p><bean:write name="prop" property="name"/>: <bean:write name="prop" property="value" ignore="true"/></p>
</logic:iterate>
</logic:iterate>
<h2><bean:message key="label.acl"/></h2>
<table border="1">
<logic:iterate id="acl" name="AssetDetailActionForm" property="acls">
<tr><td><bean:write name="acl" property="actorName"/></td><td>read <bean:write name="acl" property="canRead"/></td>
  <td>write <bean:write name="acl" property="canWrite"/></td><td>delete <bean:write name="acl" property="canDelete"/></td></tr>
</logic:iterate>
</table>
</logic:equal>

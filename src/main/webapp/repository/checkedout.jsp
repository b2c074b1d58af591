<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.checkedout"/></h1>
<html:errors/>
<table border="1">
<tr><th><bean:message key="label.name"/></th><th><bean:message key="label.path"/></th><th><bean:message key="label.checkedoutby"/></th></tr>
<logic:present name="AssetActionForm" property="checkedOut">
<logic:iterate id="asset" name="AssetActionForm" property="checkedOut">
<tr><td><html:link page="/assetdetail.do" paramId="assetId" paramName="asset" paramProperty="resourceId"><bean:write name="asset" property="resourceSummaryVO.name"/></html:link></td>
  <td><bean:write name="asset" property="resourceSummaryVO.fullPath"/></td><td><bean:write name="asset" property="checkedOutBy"/></td></tr>
</logic:iterate>
</logic:present>
</table>

<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.checkin"/></h1>
<html:errors/>
<logic:equal name="loadStatus" value="success">
<p><bean:message key="label.name"/> <bean:write name="CheckinAssetActionForm" property="originalName"/></p>
<html:form action="/checkinAsset" method="post" enctype="multipart/form-data">
  <html:hidden property="assetId"/>
  <html:hidden property="path"/>
  <html:hidden property="originalName"/>
  <logic:equal name="CheckinAssetActionForm" property="canUpload" value="true">
  <p><html:checkbox property="upload" value="true"/> <bean:message key="label.file"/> <html:file property="theFile"/></p>
  </logic:equal>
  <p><bean:message key="label.comment"/> <html:text property="comment"/></p>
  <p><html:submit><bean:message key="button.file.checkin"/></html:submit> <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>
</logic:equal>

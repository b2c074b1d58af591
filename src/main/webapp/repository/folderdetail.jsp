<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.folderdetail"/></h1>
<html:errors/>
<logic:equal name="loadStatus" value="success">
<tiles:insert definition="tile.breadcrumb"><tiles:put name="linkUrl" value="folderlist.do"/></tiles:insert>
<p><bean:message key="label.name"/> <bean:write name="FolderDetailActionForm" property="summary.name"/><br/>
  <bean:message key="label.path"/>: <bean:write name="FolderDetailActionForm" property="summary.fullPath"/><br/>
  <bean:message key="label.description"/> <bean:write name="FolderDetailActionForm" property="summary.description" ignore="true"/><br/>
  <bean:message key="label.owner"/>: <bean:write name="FolderDetailActionForm" property="owner"/></p>
<h2><bean:message key="label.acl"/></h2>
<table border="1">
<logic:iterate id="acl" name="FolderDetailActionForm" property="acls">
<tr><td><bean:write name="acl" property="actorName"/></td><td>read <bean:write name="acl" property="canRead"/></td>
  <td>write <bean:write name="acl" property="canWrite"/></td><td>delete <bean:write name="acl" property="canDelete"/></td>
  <td>manage <bean:write name="acl" property="canManage"/></td></tr>
</logic:iterate>
</table>
<p><html:link page="/folderlist.do" paramId="path" paramName="FolderDetailActionForm" paramProperty="summary.fullPath"><bean:message key="link.folderlist"/></html:link></p>
</logic:equal>

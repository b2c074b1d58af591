<%@ include file="../repository/taglibs.jspf" %>
<bean:define id="path" name="ResourceListActionForm" property="path" type="java.lang.String" toScope="request"/>
<tiles:insert definition="tile.channeltoolbar"/>
<h1><bean:message key="title.channelfolder"/> <bean:write name="path"/></h1>
<html:errors/>
<form method="post" action="channelfolderaction.do">
<input type="hidden" name="path" value="<bean:write name="path"/>"/>
<input type="hidden" name="resourceId" value="<bean:write name="ResourceListActionForm" property="resourceId"/>"/>
<table border="1">
<tr><th><bean:message key="button.props"/></th><th><bean:message key="button.publish"/></th><th><bean:message key="button.delete"/></th><th><bean:message key="label.name"/></th><th><bean:message key="label.type"/></th></tr>
<logic:iterate id="res" name="ResourceListActionForm" property="foldersAndFiles" type="com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm">
<tr><td><input type="radio" name="selectedResources" value="<bean:write name="res" property="resourceId"/>"/></td>
  <td><input type="checkbox" name="fileIds" value="<bean:write name="res" property="resourceId"/>"/></td>
  <td><input type="checkbox" name="resourceIds" value="<bean:write name="res" property="resourceId"/>"/></td>
  <td><logic:equal name="res" property="resourceSummaryVO.isFolder" value="true"><html:link page="/channelfolder.do" paramId="resourceId" paramName="res" paramProperty="resourceId"><bean:write name="res" property="resourceSummaryVO.name"/></html:link></logic:equal>
  <logic:notEqual name="res" property="resourceSummaryVO.isFolder" value="true"><bean:write name="res" property="resourceSummaryVO.name"/></logic:notEqual></td>
  <td><bean:write name="res" property="contentType"/></td></tr>
</logic:iterate>
</table>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.props"/>"/>
  <input type="submit" name="buttonAction" value="<bean:message key="button.publish"/>"/>
  <input type="submit" formaction="deletechannelresource.do" value="<bean:message key="button.delete"/>"/></p>
</form>
<p><html:link action="/channellist"><bean:message key="title.channellist"/></html:link> |
  <html:link page="/newfileassignment.do" paramId="resourceId" paramName="ResourceListActionForm" paramProperty="resourceId"><bean:message key="title.fileassignment"/></html:link></p>

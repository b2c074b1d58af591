<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.channeldetail"/></h1>
<html:errors/>
<logic:equal name="LoadStatus" value="complete">
<bean:define id="resourceId" name="ChannelDetailActionForm" property="resourceId" type="java.lang.String"/>
<p><bean:message key="label.name"/> <bean:write name="ChannelDetailActionForm" property="channelVO.name"/><br/>
  <bean:message key="label.description"/> <bean:write name="ChannelDetailActionForm" property="channelVO.description" ignore="true"/></p>
<h2><bean:message key="label.channel.destination"/></h2>
<table border="1">
<tr><th><bean:message key="label.hostname"/></th><th><bean:message key="label.channel.ftpdir"/></th><th><bean:message key="label.channel.siteurl"/></th><th><bean:message key="label.username"/></th><th></th></tr>
<logic:iterate id="site" name="ChannelDetailActionForm" property="channelVO.siteInfo" type="com.prilaro.aurora.common.valueobject.SiteInfoVO">
<tr><td><bean:write name="site" property="hostname"/></td><td><bean:write name="site" property="ftpdir"/></td><td><bean:write name="site" property="siteurl"/></td><td><bean:write name="site" property="username"/></td>
  <td><a href="viewdestination.do?resourceId=<%= resourceId %>&amp;destinationId=<%= site.getSiteId() %>"><bean:message key="button.edit"/></a> |
  <a href="deletedestination.do?resourceId=<%= resourceId %>&amp;destinationId=<%= site.getSiteId() %>"><bean:message key="button.delete"/></a></td></tr>
</logic:iterate>
</table>
<p><a href="adddestination.do?resourceId=<%= resourceId %>"><bean:message key="label.channel.adddestination"/></a></p>
<h2><bean:message key="label.acl"/></h2>
<table border="1">
<logic:iterate id="acl" name="ChannelDetailActionForm" property="acls">
<tr><td><bean:write name="acl" property="actorName"/></td><td>read <bean:write name="acl" property="canRead"/></td>
  <td>write <bean:write name="acl" property="canWrite"/></td><td>delete <bean:write name="acl" property="canDelete"/></td>
  <td>manage <bean:write name="acl" property="canManage"/></td></tr>
</logic:iterate>
</table>
</logic:equal>
<p><html:link action="/channellist"><bean:message key="title.channellist"/></html:link></p>

<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.newchannel"/>: <bean:write name="ChannelDetailActionForm" property="channelVO.name"/></h1>
<html:errors/>
<html:form action="/createchanneldestinations">
<table border="1">
<tr><th></th><th><bean:message key="label.hostname"/></th><th><bean:message key="label.channel.ftpdir"/></th><th><bean:message key="label.channel.siteurl"/></th></tr>
<logic:iterate id="site" name="ChannelDetailActionForm" property="channelVO.siteInfo" indexId="i" type="com.prilaro.aurora.common.valueobject.SiteInfoVO">
<tr><td><input type="checkbox" name="selectedSites" value="<%= i %>"/></td><td><bean:write name="site" property="hostname"/></td>
  <td><bean:write name="site" property="ftpdir"/></td><td><bean:write name="site" property="siteurl"/></td></tr>
</logic:iterate>
</table>
<p><html:link action="/newchanneldestination"><bean:message key="label.channel.adddestination"/></html:link></p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.remove"/>"/>
  <input type="submit" name="buttonAction" value="<bean:message key="button.finish"/>"/></p>
</html:form>

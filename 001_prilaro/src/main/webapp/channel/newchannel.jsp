<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.newchannel"/></h1>
<html:errors/>
<html:form action="/createchannel">
<p><bean:message key="label.name"/> <html:text property="channelVO.name"/></p>
<p><bean:message key="label.description"/> <html:text property="channelVO.description"/></p>
<h2><bean:message key="label.channel.destination"/></h2>
<table border="1">
<tr><th></th><th><bean:message key="label.hostname"/></th><th><bean:message key="label.channel.ftpdir"/></th><th><bean:message key="label.channel.siteurl"/></th></tr>
<logic:iterate id="site" name="ChannelDetailActionForm" property="channelVO.siteInfo" indexId="i" type="com.prilaro.aurora.common.valueobject.SiteInfoVO">
<tr><td><input type="checkbox" name="selectedSites" value="<%= i %>"/></td><td><bean:write name="site" property="hostname"/></td>
  <td><bean:write name="site" property="ftpdir"/></td><td><bean:write name="site" property="siteurl"/></td></tr>
</logic:iterate>
<tr><td></td><td><html:text property="newSiteInfoVO.hostname"/></td><td><html:text property="newSiteInfoVO.ftpdir"/></td><td><html:text property="newSiteInfoVO.siteurl"/></td></tr>
</table>
<p><bean:message key="label.username"/> <html:text property="newSiteInfoVO.username"/>
  <bean:message key="label.password"/> <html:password property="newSiteInfoVO.password"/></p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.apply"/>"/>
  <input type="submit" name="buttonAction" value="<bean:message key="button.remove"/>"/>
  <input type="submit" name="buttonAction" value="<bean:message key="button.finish"/>"/></p>
</html:form>

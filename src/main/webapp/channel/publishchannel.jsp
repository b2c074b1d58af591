<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.publishchannel"/> <bean:write name="PublishChannelActionForm" property="channelVO.name" ignore="true"/></h1>
<html:errors/>
<html:form action="/publishchannel">
<html:hidden property="resourceId"/>
<p><bean:message key="label.channel.destination"/>
<html:select property="siteId">
<logic:present name="PublishChannelActionForm" property="channelVO">
<logic:iterate id="site" name="PublishChannelActionForm" property="channelVO.siteInfo" type="com.prilaro.aurora.common.valueobject.SiteInfoVO">
<option value="<bean:write name="site" property="siteId"/>"><bean:write name="site" property="hostname"/></option>
</logic:iterate>
</logic:present>
</html:select></p>
<p><html:radio property="whichFiles" value="0"/><bean:message key="label.channel.publish.whichFiles.sinceLast"/>
  <html:radio property="whichFiles" value="1"/><bean:message key="label.channel.publish.whichFiles.all"/></p>
<p><bean:message key="label.channel.publish.subfolders"/> <html:select property="includeSubFolders"><html:option value="true">true</html:option><html:option value="false">false</html:option></html:select></p>
<p><bean:message key="label.channel.publish.status"/> <html:select property="selectedPublishingStatus">
  <html:option value="1"><bean:message key="publishing.status.approved"/></html:option>
  <html:option value="2"><bean:message key="publishing.status.notapproved"/></html:option>
  <html:option value="3"><bean:message key="publishing.status.allfiles"/></html:option></html:select></p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.publish.short"/>"/></p>
</html:form>

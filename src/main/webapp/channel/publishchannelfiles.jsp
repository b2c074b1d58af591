<%@ include file="../repository/taglibs.jspf" %>
<tiles:importAttribute name="publishingStatusOptions" ignore="true"/>
<h1><bean:message key="title.publishchannelfiles"/> <bean:write name="PublishChannelFilesActionForm" property="channelVO.name" ignore="true"/></h1>
<html:errors/>
<html:form action="/publishchannelfiles">
<html:hidden property="resourceId"/>
<p><bean:message key="label.channel.publish.files"/>
<logic:present name="PublishChannelFilesActionForm" property="fileIds">
<logic:iterate id="fileId" name="PublishChannelFilesActionForm" property="fileIds" type="java.lang.String">
<input type="hidden" name="fileIds" value="<bean:write name="fileId"/>"/> <bean:write name="fileId"/></logic:iterate>
</logic:present></p>
<p><bean:message key="label.channel.destination"/>
<html:select property="siteId"><option value=""></option>
<logic:present name="PublishChannelFilesActionForm" property="channelVO">
<logic:iterate id="site" name="PublishChannelFilesActionForm" property="channelVO.siteInfo" type="com.prilaro.aurora.common.valueobject.SiteInfoVO">
<option value="<bean:write name="site" property="siteId"/>"><bean:write name="site" property="hostname"/></option>
</logic:iterate>
</logic:present>
</html:select></p>
<p><html:radio property="whichFiles" value="0"/><bean:message key="label.channel.publish.whichFiles.sinceLast"/>
  <html:radio property="whichFiles" value="1"/><bean:message key="label.channel.publish.whichFiles.all"/></p>
<logic:equal name="PublishChannelFilesActionForm" property="containsDirectory" value="true">
<p><bean:message key="label.channel.publish.subfolders"/> <html:select property="includeSubFolders"><html:option value="true">true</html:option><html:option value="false">false</html:option></html:select></p>
</logic:equal>
<p><bean:message key="label.channel.publish.status"/> <html:select property="selectedPublishingStatus">
<logic:present name="publishingStatusOptions"><html:options collection="publishingStatusOptions" property="value" labelProperty="label"/></logic:present></html:select></p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.publish"/>"/></p>
</html:form>

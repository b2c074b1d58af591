<%@ include file="../repository/taglibs.jspf" %>
<tiles:insert definition="tile.channelbreadcrumb"/>
<h1><bean:message key="title.channelstatussummary"/> <logic:present name="ChannelStatusActionForm" property="statusVO"><bean:write name="ChannelStatusActionForm" property="statusVO.jobId"/></logic:present></h1>
<html:errors/>
<logic:equal name="loadStatus" value="success">
<p><bean:message key="label.channel.destination"/>: <bean:write name="ChannelStatusActionForm" property="statusVO.destinationFullPath" ignore="true"/>
  <bean:message key="label.status"/>: <bean:write name="ChannelStatusActionForm" property="statusVO.status" ignore="true"/>
  <bean:message key="label.errors"/>: <bean:write name="ChannelStatusActionForm" property="statusVO.errors" ignore="true"/>
  <bean:message key="label.created"/>: <bean:write name="ChannelStatusActionForm" property="statusVO.creationTime" ignore="true"/></p>
<table border="1">
<tr><th><bean:message key="label.name"/></th><th><bean:message key="label.channel.rule"/></th><th><bean:message key="label.path"/></th><th><bean:message key="label.status"/></th></tr>
<logic:iterate id="file" name="ChannelStatusActionForm" property="ruleList" type="com.prilaro.aurora.common.valueobject.SGRuleStatusVO">
<tr><td><bean:write name="file" property="name"/></td><td><bean:write name="file" property="ruleName"/></td><td><bean:write name="file" property="ruleFullPath"/></td><td><bean:write name="file" property="status"/></td></tr>
</logic:iterate>
</table>
</logic:equal>
<html:form action="/channelstatussummary">
<html:hidden property="resourceId"/>
<html:hidden property="ruleId"/>
<p><html:submit property="buttonAction"><bean:message key="button.refresh"/></html:submit>
  <html:submit property="buttonAction"><bean:message key="button.previous"/></html:submit></p>
</html:form>

<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.viewpublishfiles"/> <bean:write name="ChannelStatusActionForm" property="statusVO.jobId" ignore="true"/></h1>
<html:errors/>
<p><bean:message key="label.status"/>: <bean:write name="ChannelStatusActionForm" property="statusVO.status" ignore="true"/>
  <bean:message key="label.errors"/>: <bean:write name="ChannelStatusActionForm" property="statusVO.errors" ignore="true"/></p>
<table border="1">
<tr><th><bean:message key="label.name"/></th><th><bean:message key="label.channel.rule"/></th><th><bean:message key="label.status"/></th></tr>
<logic:present name="ChannelStatusActionForm" property="ruleList">
<logic:iterate id="file" name="ChannelStatusActionForm" property="ruleList" type="com.prilaro.aurora.common.valueobject.SGRuleStatusVO">
<tr><td><bean:write name="file" property="name"/></td><td><bean:write name="file" property="ruleName"/></td><td><bean:write name="file" property="status"/></td></tr>
</logic:iterate>
</logic:present>
</table>
<p><html:link action="/channellist"><bean:message key="title.channellist"/></html:link></p>

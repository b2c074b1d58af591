<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.channelstatus"/></h1>
<html:errors/>
<html:form action="/updatechannelstatus">
<html:hidden property="resourceId"/>
<table border="1">
<tr><th></th><th><bean:message key="label.channel.job"/></th><th><bean:message key="label.channel.destination"/></th><th><bean:message key="label.status"/></th><th><bean:message key="label.errors"/></th><th><bean:message key="label.created"/></th></tr>
<logic:present name="ChannelStatusActionForm" property="statusList">
<logic:iterate id="job" name="ChannelStatusActionForm" property="statusList" type="com.prilaro.aurora.common.valueobject.SGJobStatusVO">
<tr><td><html:radio property="ruleId" idName="job" value="jobId.id"/></td><td><html:link page="/viewpublishfiles.do" paramId="jobId" paramName="job" paramProperty="jobId.id"><bean:write name="job" property="jobId"/></html:link></td><td><bean:write name="job" property="destinationFullPath"/></td>
  <td><bean:write name="job" property="status"/></td><td><bean:write name="job" property="errors"/></td><td><bean:write name="job" property="creationTime"/></td></tr>
</logic:iterate>
</logic:present>
</table>
<input type="hidden" name="ruleId" value=""/>
<p><bean:message key="label.channel.status.days"/> <html:text property="days" size="4"/>
  <bean:message key="label.channel.status.user"/> <html:select property="user"><html:option value="-1"><bean:message key="label.channel.status.allusers"/></html:option>
  <html:optionsCollection property="users" value="actorId.id" label="name"/></html:select></p>
<p><html:submit property="buttonAction"><bean:message key="button.refresh"/></html:submit>
  <html:submit property="buttonAction"><bean:message key="button.stop"/></html:submit>
  <html:submit property="buttonAction"><bean:message key="button.props"/></html:submit>
  <html:submit property="buttonAction"><bean:message key="button.submit"/></html:submit></p>
</html:form>
<p><html:link action="/channellist"><bean:message key="title.channellist"/></html:link></p>

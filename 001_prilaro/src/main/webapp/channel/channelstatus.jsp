<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.channelstatus"/></h1>
<html:errors/>
<table border="1">
<tr><th><bean:message key="label.channel.job"/></th><th><bean:message key="label.channel.destination"/></th><th><bean:message key="label.status"/></th><th><bean:message key="label.errors"/></th><th><bean:message key="label.created"/></th></tr>
<logic:present name="ChannelStatusActionForm" property="statusList">
<logic:iterate id="job" name="ChannelStatusActionForm" property="statusList" type="com.prilaro.aurora.common.valueobject.SGJobStatusVO">
<tr><td><html:link page="/viewpublishfiles.do" paramId="jobId" paramName="job" paramProperty="jobId.id"><bean:write name="job" property="jobId"/></html:link></td><td><bean:write name="job" property="destinationFullPath"/></td>
  <td><bean:write name="job" property="status"/></td><td><bean:write name="job" property="errors"/></td><td><bean:write name="job" property="creationTime"/></td></tr>
</logic:iterate>
</logic:present>
</table>
<p><html:link action="/channellist"><bean:message key="title.channellist"/></html:link></p>

<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.channellist"/></h1>
<html:errors/>
<table border="1">
<tr><th><bean:message key="label.name"/></th><th><bean:message key="label.type"/></th><th></th></tr>
<logic:present name="ChannelListActionForm">
<logic:iterate id="ch" name="ChannelListActionForm" property="resourceSummaryActionForms" type="com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm">
<tr><td><bean:write name="ch" property="resourceSummaryVO.name"/></td><td><bean:write name="ch" property="contentType"/></td>
  <td><html:link page="/viewChannelDetail.do" paramId="resourceId" paramName="ch" paramProperty="resourceId"><bean:message key="label.properties"/></html:link> |
  <html:link page="/publishchannelstart.do" paramId="resourceId" paramName="ch" paramProperty="resourceId"><bean:message key="button.publish.short"/></html:link> |
  <html:link page="/channelstatus.do" paramId="resourceId" paramName="ch" paramProperty="resourceId"><bean:message key="title.channelstatus"/></html:link> |
  <html:link page="/newrule.do" paramId="parentFolderId" paramName="ch" paramProperty="resourceId"><bean:message key="title.newrule"/></html:link> |
  <html:link page="/newpagetemplate.do" paramId="resourceId" paramName="ch" paramProperty="resourceId"><bean:message key="title.pagetemplate"/></html:link> |
  <html:link page="/newwebpage.do" paramId="resourceId" paramName="ch" paramProperty="resourceId"><bean:message key="title.webpage"/></html:link> |
  <html:link page="/rulelist.do" paramId="resourceId" paramName="ch" paramProperty="resourceId"><bean:message key="title.rulelist"/></html:link> |
  <html:link page="/channelfolder.do" paramId="resourceId" paramName="ch" paramProperty="resourceId"><bean:message key="title.channelfolder"/></html:link> |
  <html:link page="/deletechannel.do" paramId="resourceId" paramName="ch" paramProperty="resourceId"><bean:message key="button.delete"/></html:link></td></tr>
</logic:iterate>
</logic:present>
</table>
<p><html:link action="/newchannel"><bean:message key="title.newchannel"/></html:link></p>

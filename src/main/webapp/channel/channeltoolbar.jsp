<%@ include file="../repository/taglibs.jspf" %>
<tiles:importAttribute name="resourceId" ignore="true"/>
<logic:present name="resourceId">
<p><html:link page="/newchannelfolder.do" paramId="parentFolderId" paramName="resourceId"><bean:message key="title.newfolder"/></html:link> |
  <html:link page="/channelstatus.do" paramId="resourceId" paramName="resourceId"><bean:message key="title.channelstatus"/></html:link></p>
</logic:present>

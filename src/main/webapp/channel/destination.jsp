<%@ include file="../repository/taglibs.jspf" %>
<tiles:useAttribute name="formAction" classname="java.lang.String"/>
<tiles:useAttribute name="button" classname="java.lang.String"/>
<tiles:insert attribute="breadcrumb" ignore="true"/>
<h1><bean:message key="title.channeldestination"/>: <bean:write name="ChannelDetailActionForm" property="channelVO.name"/></h1>
<html:errors/>
<html:form action="<%= formAction %>">
<html:hidden property="resourceId"/>
<html:hidden property="destinationId"/>
<table border="1">
<tr><th><bean:message key="label.hostname"/></th><th><bean:message key="label.channel.ftpdir"/></th><th><bean:message key="label.channel.siteurl"/></th></tr>
<tr><td><html:text property="newSiteInfoVO.hostname"/></td><td><html:text property="newSiteInfoVO.ftpdir"/></td><td><html:text property="newSiteInfoVO.siteurl"/></td></tr>
</table>
<p><bean:message key="label.username"/> <html:text property="newSiteInfoVO.username"/>
  <bean:message key="label.password"/> <html:password property="newSiteInfoVO.password"/>
  <bean:message key="label.admin.confirm"/> <html:password property="confirm"/></p>
<p><html:submit property="buttonAction"><bean:message key="<%= button %>"/></html:submit></p>
</html:form>
<p><a href="viewChannelDetail.do?resourceId=<bean:write name="ChannelDetailActionForm" property="resourceId"/>"><bean:message key="title.channeldetail"/></a></p>

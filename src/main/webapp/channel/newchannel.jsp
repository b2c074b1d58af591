<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.newchannel"/></h1>
<html:errors/>
<html:form action="/createchannel">
<p><bean:message key="label.name"/> <html:text property="channelVO.name"/></p>
<p><bean:message key="label.description"/> <html:text property="channelVO.description"/></p>
<h2><bean:message key="label.channel.destination"/></h2>
<table border="1">
<tr><th><bean:message key="label.hostname"/></th><th><bean:message key="label.channel.ftpdir"/></th><th><bean:message key="label.channel.siteurl"/></th></tr>
<tr><td><html:text property="newSiteInfoVO.hostname"/></td><td><html:text property="newSiteInfoVO.ftpdir"/></td><td><html:text property="newSiteInfoVO.siteurl"/></td></tr>
</table>
<p><bean:message key="label.username"/> <html:text property="newSiteInfoVO.username"/>
  <bean:message key="label.password"/> <html:password property="newSiteInfoVO.password"/>
  <bean:message key="label.admin.confirm"/> <html:password property="confirm"/></p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.apply"/>"/></p>
</html:form>

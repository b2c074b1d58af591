<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.IndexLoader"/>
<h1><bean:message key="title.logon"/></h1>
<html:errors/>
<html:form action="/authenticate" focus="username">
  <input type="hidden" name="redirectTo" value="<bean:write name="redirectTo" scope="request" ignore="true"/>"/>
  <html:hidden property="timestamp" value="<%= String.valueOf(System.currentTimeMillis()) %>"/>
  <p><bean:message key="label.username"/> <html:text property="username"/></p>
  <p><bean:message key="label.password"/> <html:password property="password" redisplay="false"/></p>
  <p><html:submit><bean:message key="button.logon"/></html:submit></p>
</html:form>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<h1><bean:message key="title.home"/></h1>
<p><bean:message key="home.welcome"/>
  <bean:write name="AuthenticationActionForm" property="username" scope="session" ignore="true"/></p>
<p><html:link action="/logout"><bean:message key="link.logout"/></html:link></p>

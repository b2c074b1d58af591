<%@ page isErrorPage="true" contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html:html>
<head><title><bean:message key="title.error"/></title></head>
<body>
<h1><bean:message key="title.error"/></h1>
<html:errors/>
<% if (exception != null) { %><p><%= org.apache.struts.util.ResponseUtils.filter(String.valueOf(exception.getMessage())) %></p><% } %>
<p><html:link page="/index.jsp"><bean:message key="link.logon"/></html:link></p>
</body>
</html:html>

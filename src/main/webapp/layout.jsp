<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<tiles:useAttribute id="title" name="title" classname="java.lang.String"/>
<html:html>
<head><title><bean:message key="<%= title %>"/></title></head>
<body>
<tiles:insert attribute="body"/>
</body>
</html:html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<h1><bean:message key="title.error"/></h1>
<html:errors/>
<p><html:link action="/home"><bean:message key="title.home"/></html:link></p>

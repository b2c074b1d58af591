<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<h1><bean:message key="title.profile"/></h1>
<p><bean:write name="AuthenticationActionForm" property="username" scope="session" ignore="true"/></p>
<tiles:importAttribute name="menuList" ignore="true"/>
<logic:present name="menuList">
<ul>
<logic:iterate id="menuKey" name="menuList">
<li><bean:message key="<%= (String) menuKey %>"/></li>
</logic:iterate>
</ul>
</logic:present>
<p><html:link action="/home"><bean:message key="title.home"/></html:link></p>

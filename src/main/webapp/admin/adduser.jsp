<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<aurora:loader classname="com.prilaro.aurora.webapp.tiles.admin.AddUserLoader"/>
<h1><bean:message key="title.admin.adduser"/></h1>
<html:errors/>
<html:form action="/adduser">
<p><bean:message key="label.admin.name"/> <html:text property="name"/></p>
<p><bean:message key="label.admin.fname"/> <html:text property="fname"/></p>
<p><bean:message key="label.admin.lname"/> <html:text property="lname"/></p>
<p><bean:message key="label.admin.email"/> <html:text property="emailAddress"/></p>
<p><bean:message key="label.admin.description"/> <html:text property="description"/></p>
<p><bean:message key="label.password"/> <html:password property="password" redisplay="true"/></p>
<p><bean:message key="label.admin.confirm"/> <html:password property="confirm" redisplay="true"/></p>
<html:submit property="buttonAction"><bean:message key="button.next"/></html:submit>
</html:form>
<p><html:link action="/listusersgroups"><bean:message key="title.admin.usersgroups"/></html:link></p>

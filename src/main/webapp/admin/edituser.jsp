<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<aurora:loader classname="com.prilaro.aurora.webapp.tiles.admin.EditUserLoader"/>
<h1><bean:message key="title.admin.edituser"/>: <bean:write name="EditUserActionForm" property="name"/></h1>
<tiles:importAttribute name="resourceLabels" ignore="true"/>
<logic:present name="resourceLabels"><p><logic:iterate id="label" name="resourceLabels"><bean:write name="label"/> </logic:iterate></p></logic:present>
<html:errors/>
<html:form action="/edituser">
<html:hidden property="actorId"/>
<input type="hidden" name="permId" value="-1"/>
<p><bean:message key="label.admin.fname"/> <html:text property="fname"/></p>
<p><bean:message key="label.admin.lname"/> <html:text property="lname"/></p>
<p><bean:message key="label.admin.email"/> <html:text property="emailAddress"/></p>
<p><bean:message key="label.admin.description"/> <html:text property="description"/></p>
<p><bean:message key="label.password"/> <input type="password" name="password" value=""/></p>
<p><bean:message key="label.admin.confirm"/> <input type="password" name="confirm" value=""/></p>
<logic:iterate id="perm" name="EditUserActionForm" property="pform" type="com.prilaro.aurora.webapp.tiles.admin.PermissionActionForm">
<% for (int i = 0; i < perm.getIndent(); i++) { %>&nbsp;&nbsp;<% } %><html:multibox property="permId"><bean:write name="perm" property="permFullName"/></html:multibox>
<bean:write name="perm" property="permName"/><br/>
</logic:iterate>
<button type="submit" name="buttonAction" value="apply"><bean:message key="button.apply"/></button>
</html:form>
<p><html:link action="/listusersgroups"><bean:message key="title.admin.usersgroups"/></html:link></p>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<aurora:loader classname="com.prilaro.aurora.webapp.tiles.admin.UserGroupListLoader"/>
<h1><bean:message key="title.admin.usersgroups"/></h1>
<html:errors/>
<p><html:link action="/adduserform"><bean:message key="link.admin.adduser"/></html:link>
 | <html:link action="/addgroupform"><bean:message key="link.admin.addgroup"/></html:link>
 | <html:link action="/listgroups"><bean:message key="link.admin.groups"/></html:link>
 | <html:link action="/selectactor"><bean:message key="link.admin.selector"/></html:link>
 | <html:link action="/home"><bean:message key="title.home"/></html:link></p>
<h2><bean:message key="label.admin.users"/></h2>
<html:form action="/deleteuser">
<table>
<logic:iterate id="user" name="UserGroupSummaryActionForm" property="users" type="com.prilaro.aurora.common.valueobject.UserVO">
<tr><td><input type="checkbox" name="userIds" value="<%= user.getActorId().getId() %>"/></td>
<td><a href="edituserform.do?actorId=&amp;userIds=<%= user.getActorId().getId() %>"><bean:write name="user" property="name"/></a></td>
<td><bean:write name="user" property="firstName" ignore="true"/> <bean:write name="user" property="lastName" ignore="true"/></td>
<td><bean:write name="user" property="emailAddress" ignore="true"/></td>
<td><bean:write name="user" property="description" ignore="true"/></td></tr>
</logic:iterate>
</table>
<html:submit><bean:message key="button.admin.deleteusers"/></html:submit>
</html:form>
<h2><bean:message key="label.admin.groups"/></h2>
<table>
<logic:iterate id="group" name="UserGroupSummaryActionForm" property="groups" type="com.prilaro.aurora.common.valueobject.GroupVO">
<tr><td><a href="editgroupform.do?actorId=&amp;groupId=<%= group.getActorId().getId() %>"><bean:write name="group" property="name"/></a></td>
<td><bean:write name="group" property="description" ignore="true"/></td>
<td><a href="deletegroup.do?groupId=<%= group.getActorId().getId() %>"><bean:message key="button.admin.deletegroup"/></a></td></tr>
</logic:iterate>
</table>

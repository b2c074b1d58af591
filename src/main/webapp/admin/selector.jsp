<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<h1><bean:message key="title.admin.selector"/></h1>
<p><html:link action="/listusersgroups"><bean:message key="title.admin.usersgroups"/></html:link></p>
<form action="edituserform.do" method="get"><input type="hidden" name="actorId" value=""/>
<label><bean:message key="label.admin.users"/>
<select name="userIds"><bean:define id="userNames" name="GroupUserSelectorActionForm" property="userNames" type="java.util.ArrayList"/>
<logic:iterate id="id" name="GroupUserSelectorActionForm" property="userIds" indexId="i" type="java.lang.String"><option value="<%= id %>"><%= userNames.get(i.intValue()) %></option></logic:iterate></select></label>
<input type="submit" value="<bean:message key="link.admin.edit"/>"/></form>
<form action="editgroupform.do" method="get"><input type="hidden" name="actorId" value=""/>
<label><bean:message key="label.admin.groups"/>
<select name="groupId"><bean:define id="groupNames" name="GroupUserSelectorActionForm" property="groupNames" type="java.util.ArrayList"/>
<logic:iterate id="gid" name="GroupUserSelectorActionForm" property="groupIds" indexId="j" type="java.lang.String"><option value="<%= gid %>"><%= groupNames.get(j.intValue()) %></option></logic:iterate></select></label>
<input type="submit" value="<bean:message key="link.admin.edit"/>"/></form>

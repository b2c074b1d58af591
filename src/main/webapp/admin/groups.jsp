<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<aurora:loader classname="com.prilaro.aurora.webapp.tiles.admin.GroupListLoader"/>
<h1><bean:message key="title.admin.groups"/></h1>
<p><html:link action="/listusersgroups"><bean:message key="title.admin.usersgroups"/></html:link></p>
<ul>
<logic:iterate id="group" name="GroupSummaryActionForm" property="groups" type="com.prilaro.aurora.common.valueobject.GroupVO">
<li><a href="editgroupform.do?actorId=&amp;groupId=<%= group.getActorId().getId() %>"><bean:write name="group" property="name"/></a>
 <bean:write name="group" property="description" ignore="true"/></li>
</logic:iterate>
</ul>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<h1><bean:message key="title.admin.editgroup"/>: <bean:write name="EditGroupActionForm" property="name"/></h1>
<html:errors/>
<html:form action="/editgroup">
<html:hidden property="actorId"/>
<p><bean:message key="label.admin.description"/> <html:text property="description"/></p>
<p><bean:message key="label.admin.members"/><br/>
<select name="editMembers" multiple="multiple" size="8">
<logic:iterate id="actor" name="EditGroupActionForm" property="members" type="com.prilaro.aurora.common.valueobject.ActorVO"><option value="<%= actor.getActorId().getId() %>" selected="selected"><bean:write name="actor" property="name"/></option></logic:iterate>
<logic:iterate id="actor" name="EditGroupActionForm" property="users" type="com.prilaro.aurora.common.valueobject.ActorVO"><option value="<%= actor.getActorId().getId() %>"><bean:write name="actor" property="name"/></option></logic:iterate>
<logic:iterate id="actor" name="EditGroupActionForm" property="groups" type="com.prilaro.aurora.common.valueobject.ActorVO"><option value="<%= actor.getActorId().getId() %>"><bean:write name="actor" property="name"/></option></logic:iterate>
</select></p>
<html:submit property="buttonAction"><bean:message key="button.next"/></html:submit>
</html:form>
<p><html:link action="/listusersgroups"><bean:message key="title.admin.usersgroups"/></html:link></p>

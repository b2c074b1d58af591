<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<aurora:loader classname="com.prilaro.aurora.webapp.tiles.admin.AddGroupLoader"/>
<h1><bean:message key="title.admin.addgroup"/></h1>
<html:errors/>
<html:form action="/addgroup">
<p><bean:message key="label.admin.name"/> <html:text property="name"/></p>
<p><bean:message key="label.admin.description"/> <html:text property="description"/></p>
<p><bean:message key="label.admin.members"/><br/>
<select name="userlist" multiple="multiple" size="8">
<option value="-1" selected="selected"><bean:message key="label.admin.nomembers"/></option>
<logic:iterate id="actor" name="AddGroupActionForm" property="users" type="com.prilaro.aurora.common.valueobject.ActorVO"><option value="<%= actor.getActorId().getId() %>"><bean:write name="actor" property="name"/></option></logic:iterate>
<logic:iterate id="actor" name="AddGroupActionForm" property="groups" type="com.prilaro.aurora.common.valueobject.ActorVO"><option value="<%= actor.getActorId().getId() %>"><bean:write name="actor" property="name"/></option></logic:iterate>
</select></p>
<html:submit property="buttonAction"><bean:message key="button.next"/></html:submit>
</html:form>
<p><html:link action="/listusersgroups"><bean:message key="title.admin.usersgroups"/></html:link></p>

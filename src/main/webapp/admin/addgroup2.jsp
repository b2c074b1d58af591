<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<h1><bean:message key="title.admin.addgroup"/>: <bean:write name="AddGroupActionForm" property="name"/></h1>
<html:errors/>
<html:form action="/addgroup">
<input type="hidden" name="permId" value=""/>
<p><bean:message key="label.admin.members"/>
<logic:iterate id="member" name="AddGroupActionForm" property="members" type="com.prilaro.aurora.common.valueobject.ActorVO"> <bean:write name="member" property="name"/></logic:iterate></p>
<logic:iterate id="perm" name="AddGroupActionForm" property="pform" type="com.prilaro.aurora.webapp.tiles.admin.PermissionActionForm">
<% for (int i = 0; i < perm.getIndent(); i++) { %>&nbsp;&nbsp;<% } %><html:multibox property="permId"><bean:write name="perm" property="permFullName"/></html:multibox>
<bean:write name="perm" property="permName"/><br/>
</logic:iterate>
<html:submit property="buttonAction"><bean:message key="button.previous"/></html:submit>
<html:submit property="buttonAction"><bean:message key="button.finish"/></html:submit>
</html:form>

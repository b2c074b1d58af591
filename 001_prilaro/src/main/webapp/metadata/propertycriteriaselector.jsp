<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.PropertyCriteriaSelectorLoader"/>
<h1><bean:message key="title.propertycriteriaselector"/></h1>
<logic:present name="stringRelations"><p><bean:message key="label.relations"/>
<logic:iterate id="relation" name="stringRelations"> <bean:write name="relation"/></logic:iterate></p></logic:present>
<logic:present name="numericRelations"><p><bean:message key="label.relations"/>
<logic:iterate id="relation" name="numericRelations"> <bean:write name="relation"/></logic:iterate></p></logic:present>
<logic:present name="enumpropertyvals"><p><bean:message key="label.values"/>
<logic:iterate id="value" name="enumpropertyvals"> <bean:write name="value" property="name"/></logic:iterate></p></logic:present>

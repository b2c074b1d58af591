<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.DateTimeSelectorLoader"/>
<h1><bean:message key="title.datetimeselector"/></h1>
<html:form action="/dateTimeSelector">
<p><html:text property="dateAndTime"/> <html:submit><bean:message key="button.select"/></html:submit></p>
<p><bean:message key="label.date"/> <bean:write name="DateTimeSelectorActionForm" property="date" ignore="true"/>
 <bean:write name="DateTimeSelectorActionForm" property="hours" ignore="true"/>:<bean:write name="DateTimeSelectorActionForm" property="minutes" ignore="true"/>:<bean:write name="DateTimeSelectorActionForm" property="seconds" ignore="true"/>
 <bean:write name="DateTimeSelectorActionForm" property="meridian" ignore="true"/></p>
</html:form>

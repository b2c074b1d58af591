<%@ include file="taglibs.jspf" %>
<tiles:importAttribute name="isFormEnabled" ignore="true"/>
<tiles:importAttribute name="usageMode" ignore="true"/>
<tiles:importAttribute name="OpenpagesFileName" ignore="true"/>
<tiles:importAttribute name="OpenpagesFileDescription" ignore="true"/>
<tiles:importAttribute name="formViewer" ignore="true"/>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.form"/></h1>
<html:errors/>
<p><bean:message key="label.form.enabled"/> <bean:write name="isFormEnabled" ignore="true"/></p>
<logic:present name="formViewer">
<p><bean:write name="usageMode"/>: <bean:write name="formViewer"/><br/>
  <bean:message key="label.name"/> <bean:write name="OpenpagesFileName" ignore="true"/><br/>
  <bean:message key="label.description"/> <bean:write name="OpenpagesFileDescription" ignore="true"/></p>
</logic:present>

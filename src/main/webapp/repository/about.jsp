<%@ include file="taglibs.jspf" %>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.AboutLoader"/>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.about"/></h1>
<logic:present name="AboutActionForm" scope="session">
<table border="1">
<logic:iterate id="info" name="AboutActionForm" property="versionInfo" scope="session">
<tr><td><bean:write name="info" property="label"/></td><td><bean:write name="info" property="value"/></td></tr>
</logic:iterate>
</table>
</logic:present>

<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.webpage"/> <bean:write name="WebPageDetailActionForm" property="resourceSummaryVO.fullPath" ignore="true"/></h1>
<html:errors/>
<logic:empty name="WebPageDetailActionForm" property="webPageResourceId">
<html:form action="/webpage">
<html:hidden property="resourceId"/>
<p><bean:message key="label.name"/> <html:text property="shortName"/></p>
<p><bean:message key="label.description"/> <html:text property="pageSpecVO.jspPageSpec.description"/></p>
<p><bean:message key="label.webpage.template"/> <html:select property="selectedTemplate">
<logic:present name="WebPageDetailActionForm" property="pageTemplates">
<logic:iterate id="t" name="WebPageDetailActionForm" property="pageTemplates" indexId="i">
<option value="<%= i %>"><bean:write name="t" property="shortName"/></option>
</logic:iterate>
</logic:present>
</html:select></p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.next"/>"/>
  <logic:notEmpty name="WebPageDetailActionForm" property="pageTemplate">
  <input type="submit" name="buttonAction" value="<bean:message key="button.finish"/>"/></logic:notEmpty></p>
</html:form>
</logic:empty>
<logic:notEmpty name="WebPageDetailActionForm" property="webPageResourceId">
<p><bean:message key="label.name"/> <bean:write name="WebPageDetailActionForm" property="shortName"/>,
  <bean:message key="label.webpage.template"/> <bean:write name="WebPageDetailActionForm" property="pageTemplate.shortName" ignore="true"/></p>
<h2><bean:message key="label.webpage.parameters"/></h2>
<table border="1">
<logic:present name="WebPageDetailActionForm" property="paramLabelValue">
<logic:iterate id="p" name="WebPageDetailActionForm" property="paramLabelValue">
<tr><td><bean:write name="p" property="label"/></td><td><bean:write name="p" property="value"/></td></tr>
</logic:iterate>
</logic:present>
</table>
<html:form action="/editwebpage">
<html:hidden property="resourceId"/>
<p><bean:message key="label.description"/> <html:text property="pageSpecVO.jspPageSpec.description"/></p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.preview"/>"/>
  <input type="submit" name="buttonAction" value="<bean:message key="button.update"/>"/></p>
</html:form>
</logic:notEmpty>

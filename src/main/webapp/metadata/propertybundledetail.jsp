<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<tiles:insert definition="tile.propertybundle.breadcrumb"/>
<h1><bean:message key="title.propertybundledetail"/></h1>
<html:errors/>
<p><html:link action="/propertyBundleList"><bean:message key="title.propertybundlelist"/></html:link></p>
<html:form action="/updatePropertyBundle">
<html:hidden property="bundleDefId"/>
<input type="hidden" name="propertyBundleId" value="<bean:write name="PropertyBundleDetailActionForm" property="bundleDefId"/>"/>
<p><bean:message key="label.name"/> <html:text property="bundleDefinitionVO.name"/></p>
<p><bean:message key="label.description"/> <html:text property="bundleDefinitionVO.description"/></p>
<table border="1">
<tr><th><bean:message key="label.name"/></th><th><bean:message key="label.datatype"/></th><th><bean:message key="label.required"/></th></tr>
<logic:iterate id="field" name="PropertyBundleDetailActionForm" property="bundleDefinitionVO.propertyDefs">
<tr><td><bean:write name="field" property="name"/></td><td><bean:write name="field" property="dataTypeString"/></td><td><bean:write name="field" property="isRequired"/></td></tr>
</logic:iterate>
</table>
<html:submit property="buttonAction"><bean:message key="button.update"/></html:submit>
</html:form>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<h1><bean:message key="title.propertybundleadd"/></h1>
<html:errors/>
<p><bean:message key="propertybundle.fields.note"/></p>
<html:form action="/addPropertyBundle">
<p><bean:message key="label.name"/> <html:text property="bundleDefinitionVO.name"/></p>
<p><bean:message key="label.description"/> <html:text property="bundleDefinitionVO.description"/></p>
<table border="1">
<tr><th><bean:message key="label.name"/></th><th><bean:message key="label.datatype"/></th></tr>
<logic:present name="PropertyBundleDetailActionForm" property="bundlePropertiesSpec.propertySpecs">
<logic:iterate id="field" name="PropertyBundleDetailActionForm" property="bundlePropertiesSpec.propertySpecs">
<tr><td><bean:write name="field" property="propertyName"/></td><td><bean:write name="field" property="baseTypeName"/></td></tr>
</logic:iterate>
</logic:present>
</table>
<html:submit property="buttonAction"><bean:message key="button.finish"/></html:submit>
<html:cancel/>
</html:form>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<h1><bean:message key="title.propertybundlelist"/></h1>
<html:errors/>
<p><html:link action="/newPropertyBundle"><bean:message key="link.propertybundle.add"/></html:link>
 | <html:link action="/home"><bean:message key="title.home"/></html:link></p>
<html:form action="/deletePropertyBundle">
<table border="1">
<tr><th></th><th><bean:message key="label.name"/></th><th><bean:message key="label.description"/></th></tr>
<logic:iterate id="bundle" name="PropertyBundleListActionForm" property="bundleDefinitionActionForms">
<tr><td><html:multibox property="propertyBundleIds"><bean:write name="bundle" property="bundleDefinitionVO.bundleDefId.id"/></html:multibox></td>
<td><html:link action="/propertyBundleDetail" name="bundle" property="bundleDefinitionDetailLinkParams"><bean:write name="bundle" property="bundleDefinitionVO.name"/></html:link></td>
<td><bean:write name="bundle" property="bundleDefinitionVO.description" ignore="true"/></td></tr>
</logic:iterate>
</table>
<html:submit><bean:message key="button.delete"/></html:submit>
</html:form>

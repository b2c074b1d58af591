<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<h1><bean:message key="title.contenttypelist"/></h1>
<html:errors/>
<p><html:link action="/newContentType"><bean:message key="link.contenttype.add"/></html:link>
 | <html:link action="/contentTypeFileTypes"><bean:message key="title.contenttypefiletypes"/></html:link>
 | <html:link action="/home"><bean:message key="title.home"/></html:link></p>
<html:form action="/deleteContentType">
<table border="1">
<tr><th></th><th><bean:message key="label.name"/></th><th><bean:message key="label.description"/></th></tr>
<logic:iterate id="type" name="ContentTypeListActionForm" property="assetTypeActionForms">
<tr><td><html:multibox property="contentTypeIds"><bean:write name="type" property="assetTypeVO.assetTypeId.id"/></html:multibox></td>
<td><html:link action="/contentTypeDetail" name="type" property="assetTypeDetailLinkParams"><bean:write name="type" property="assetTypeVO.name"/></html:link></td>
<td><bean:write name="type" property="assetTypeVO.description" ignore="true"/></td></tr>
</logic:iterate>
</table>
<html:submit><bean:message key="button.delete"/></html:submit>
</html:form>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<h1><bean:message key="title.contenttypefiletypes"/></h1>
<p><html:link action="/contentTypeList"><bean:message key="title.contenttypelist"/></html:link></p>
<table border="1">
<tr><th><bean:message key="label.name"/></th><th><bean:message key="label.filetypes"/></th></tr>
<logic:iterate id="type" name="ContentTypeListActionForm" property="assetTypeActionForms">
<tr><td><bean:write name="type" property="assetTypeVO.name"/></td>
<td><logic:iterate id="fileTypeId" name="type" property="assetTypeVO.contentTypeIds"><bean:write name="fileTypeId" property="id"/> </logic:iterate></td></tr>
</logic:iterate>
</table>

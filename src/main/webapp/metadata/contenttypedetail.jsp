<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<tiles:insert definition="tile.contenttype.breadcrumb"/>
<h1><bean:message key="title.contenttype"/></h1>
<html:errors/>
<p><html:link action="/contentTypeList"><bean:message key="title.contenttypelist"/></html:link></p>
<html:form action="/editContentType"><html:submit property="buttonAction"><bean:message key="button.edit"/></html:submit></html:form>
<p><bean:message key="label.name"/> <bean:write name="ContentTypeDetailActionForm" property="assetTypeVO.name"/></p>
<p><bean:message key="label.description"/> <bean:write name="ContentTypeDetailActionForm" property="assetTypeVO.description" ignore="true"/></p>
<p><bean:message key="label.filetypes"/>
<logic:iterate id="fileType" name="ContentTypeDetailActionForm" property="selectedFileTypes">
 <bean:write name="fileType" property="mimeType"/> (<bean:write name="fileType" property="fileExtension"/>)</logic:iterate></p>
<p><bean:message key="title.propertybundlelist"/>:
<logic:iterate id="bundle" name="ContentTypeDetailActionForm" property="selectedPropertyBundles">
 <bean:write name="bundle" property="name"/></logic:iterate></p>
<p><bean:message key="label.files"/> <bean:write name="ContentTypeDetailActionForm" property="countAssociatedFiles"/></p>

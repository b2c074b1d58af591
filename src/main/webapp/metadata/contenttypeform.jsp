<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<tiles:useAttribute name="formAction" classname="java.lang.String"/>
<tiles:useAttribute name="fileTypeAction" classname="java.lang.String"/>
<tiles:useAttribute name="bundleAction" classname="java.lang.String"/>
<tiles:useAttribute name="button" classname="java.lang.String"/>
<h1><bean:message key="title.contenttype"/></h1>
<html:errors/>
<p><html:link action="/contentTypeList"><bean:message key="title.contenttypelist"/></html:link></p>
<html:form action="<%= formAction %>">
<html:hidden property="assetTypeId"/>
<html:hidden property="selectedAddMethod"/>
<p><bean:message key="label.name"/> <html:text property="assetTypeVO.name"/></p>
<p><bean:message key="label.description"/> <html:text property="assetTypeVO.description"/></p>
<p><html:checkbox property="isMultiVersionable"/> <bean:message key="label.multiversionable"/></p>
<p><bean:message key="label.filetypes"/>
<logic:iterate id="fileType" name="ContentTypeDetailActionForm" property="selectedFileTypes">
 <bean:write name="fileType" property="mimeType"/> (<bean:write name="fileType" property="fileExtension"/>)</logic:iterate></p>
<p><bean:message key="title.propertybundlelist"/>:
<logic:iterate id="bundle" name="ContentTypeDetailActionForm" property="selectedPropertyBundles">
 <bean:write name="bundle" property="name"/></logic:iterate></p>
<html:submit property="buttonAction"><bean:message key="<%= button %>"/></html:submit>
<html:cancel/>
</html:form>
<h2><bean:message key="label.filetypes"/></h2>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.FileTypeSelectorLoader"/>
<html:form action="<%= fileTypeAction %>">
<logic:iterate id="fileType" name="FileTypeSelectorActionForm" property="fileTypes">
<html:multibox property="selectedFileTypeIds"><bean:write name="fileType" property="contentTypeId.id"/></html:multibox>
 <bean:write name="fileType" property="mimeType"/> (<bean:write name="fileType" property="fileExtension"/>)<br/>
</logic:iterate>
<html:submit><bean:message key="button.add"/></html:submit>
</html:form>
<h2><bean:message key="title.propertybundlelist"/></h2>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.PropertyBundleSelectorLoader"/>
<html:form action="<%= bundleAction %>">
<logic:iterate id="bundle" name="PropertyBundleSelectorActionForm" property="propertyBundles">
<html:multibox property="selectedPropertyBundleIds"><bean:write name="bundle" property="bundleDefId.id"/></html:multibox>
 <bean:write name="bundle" property="name"/><br/>
</logic:iterate>
<html:submit><bean:message key="button.add"/></html:submit>
</html:form>

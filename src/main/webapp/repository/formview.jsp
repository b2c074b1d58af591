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
<%-- the content type's form JSP (the loader's formViewer), filled from the file; in edit mode its post runs EditFormLoaderAction's Next --%>
<logic:present name="formViewer">
<bean:define id="viewer" name="formViewer" type="java.lang.String"/>
<p><bean:message key="label.name"/> <bean:write name="OpenpagesFileName" ignore="true"/></p>
<logic:equal name="usageMode" value="edit">
<html:form action="/editFormAsset" method="post">
  <input type="hidden" name="assetId" value="<%= com.prilaro.aurora.webapp.util.RequestUtil.getAssetId(request).getId() %>"/>
  <p><bean:message key="label.description"/> <input type="text" name="OpenpagesFileDescription" value="<bean:write name="OpenpagesFileDescription" ignore="true"/>"/></p>
  <jsp:include page="<%= viewer %>"/>
  <p><html:submit property="buttonAction"><bean:message key="button.next"/></html:submit> <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>
</logic:equal>
<logic:notEqual name="usageMode" value="edit">
<p><bean:message key="label.description"/> <bean:write name="OpenpagesFileDescription" ignore="true"/></p>
<jsp:include page="<%= viewer %>"/>
</logic:notEqual>
</logic:present>

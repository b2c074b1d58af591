<%@ include file="taglibs.jspf" %>
<tiles:importAttribute name="isFormEnabled" ignore="true"/>
<tiles:importAttribute name="OpenpagesFileName" ignore="true"/>
<tiles:importAttribute name="OpenpagesFileDescription" ignore="true"/>
<tiles:importAttribute name="formViewer" ignore="true"/>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.addfile"/></h1>
<html:errors/>
<p><bean:message key="label.assettype"/>: <bean:write name="AddFileActionForm" property="assetTypeName" scope="session"/></p>
<%-- the content type's form JSP (CreateFormLoaderAction's formViewer) posts its OPXF fields to CreateFormLoaderAction's Next --%>
<logic:present name="formViewer">
<bean:define id="viewer" name="formViewer" type="java.lang.String"/>
<html:form action="/createFormAsset" method="post">
  <html:hidden property="path"/>
  <p><bean:message key="label.name"/> <input type="text" name="OpenpagesFileName" value="<bean:write name="OpenpagesFileName" ignore="true"/>"/></p>
  <p><bean:message key="label.description"/> <input type="text" name="OpenpagesFileDescription" value="<bean:write name="OpenpagesFileDescription" ignore="true"/>"/></p>
  <jsp:include page="<%= viewer %>"/>
  <p><html:submit property="buttonAction"><bean:message key="button.previous"/></html:submit>
  <html:submit property="buttonAction"><bean:message key="button.next"/></html:submit> <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>
</logic:present>

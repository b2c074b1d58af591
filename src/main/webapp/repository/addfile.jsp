<%@ include file="taglibs.jspf" %>
<tiles:importAttribute name="AssetTypeList" ignore="true"/>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.addfile"/></h1>
<html:errors/>
<html:form action="/addAssetContentType">
  <html:hidden property="path"/>
  <p><bean:message key="label.path"/>: <bean:write name="AddFileActionForm" property="path" scope="session"/></p>
  <p><bean:message key="label.assettype"/>
  <html:select property="assetTypeId">
  <logic:present name="AssetTypeList"><logic:iterate id="type" name="AssetTypeList" type="com.prilaro.aurora.common.valueobject.AssetTypeVO">
    <option value="<%= type.getAssetTypeId().getId() %>"><bean:write name="type" property="name"/></option>
  </logic:iterate></logic:present>
  </html:select></p>
  <p><html:submit property="buttonAction"><bean:message key="button.next"/></html:submit> <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>

<%@ include file="taglibs.jspf" %>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.asset.EditAssetPropsLoader"/>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.editprops"/></h1>
<html:errors/>
<html:form action="/updateAssetDetails">
  <input type="hidden" name="assetId" value="<%= org.apache.struts.util.ResponseUtils.filter(request.getParameter("assetId")) %>"/>
  <%@ include file="propertyinputs.jspf" %>
  <p><html:submit property="buttonAction"><bean:message key="button.update"/></html:submit> <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>

<%@ include file="taglibs.jspf" %>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.asset.SearchLoader"/>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.search"/></h1>
<html:errors/>
<html:form action="/basicSearch">
<%@ include file="searchfields.jspf" %>
  <p><html:submit property="buttonAction"><bean:message key="button.search"/></html:submit>
  <html:submit property="buttonAction"><bean:message key="button.advanced"/></html:submit></p>
</html:form>

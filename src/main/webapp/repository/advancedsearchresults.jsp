<%@ include file="taglibs.jspf" %>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.asset.SearchResultLoader" methodname="advancedSearch"/>
<%@ include file="results.jspf" %>

<%@ include file="taglibs.jspf" %>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.asset.SearchResultLoader"/>
<%@ include file="results.jspf" %>

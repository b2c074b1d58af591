<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.webpagepreview"/> <bean:write name="WebPageDetailActionForm" property="previewJsp" ignore="true"/></h1>
<html:errors/>
<p><bean:write name="WebPageDetailActionForm" property="basePath" ignore="true"/></p>
<pre><bean:write name="WebPageDetailActionForm" property="preview" ignore="true"/></pre>
<p><html:link page="/editwebpage.do" paramId="resourceId" paramName="WebPageDetailActionForm" paramProperty="resourceId"><bean:message key="title.webpage"/></html:link></p>

<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.assetchooser"/></h1>
<html:errors/>
<p><bean:message key="label.path"/>: <bean:write name="path" ignore="true"/></p>
<tiles:insert definition="tile.breadcrumb"><tiles:put name="linkUrl" value="assetChooser.do"/></tiles:insert>
<tiles:insert definition="tile.resourcechooser"><tiles:put name="FoldersOnly" value="false"/><tiles:put name="currentDirectory" value=""/></tiles:insert>
<p><html:link action="/assignfilestart"><bean:message key="link.assignfile"/></html:link></p>

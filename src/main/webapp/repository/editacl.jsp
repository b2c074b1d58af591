<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.editacl"/></h1>
<%-- the access applet reads and writes the resource's access list through the resourceAclHelper servlet --%>
<applet code="com.prilaro.aurora.webapp.applet.ResourceAclEditApplet" width="600" height="300">
  <param name="JSESSIONID" value="<%= session.getId() %>"/>
  <param name="resource" value="<tiles:insert definition="tile.aclparam"/>"/>
  <param name="readOnly" value="false"/>
</applet>

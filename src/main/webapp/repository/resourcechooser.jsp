<%@ include file="taglibs.jspf" %>
<%-- the chooser applet reports the chosen resources to the browseResources servlet, which keeps them for the next action --%>
<applet code="com.prilaro.aurora.webapp.resource.ResourceBrowserApplet" width="400" height="200">
  <param name="JSESSIONID" value="<%= session.getId() %>"/>
  <param name="MultiSelect" value="<bean:write name="MultiSelect" ignore="true"/>"/>
  <param name="FoldersOnly" value="<bean:write name="FoldersOnly" ignore="true"/>"/>
  <param name="currentDirectory" value="<tiles:insert definition="tile.chooserparam"/>"/>
  <param name="DisplayRoot" value="<bean:write name="DisplayRoot" ignore="true"/>"/>
  <param name="FilterHidden" value="<bean:write name="FilterHidden" ignore="true"/>"/>
</applet>

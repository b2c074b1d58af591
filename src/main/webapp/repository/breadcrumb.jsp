<%@ include file="taglibs.jspf" %>
<tiles:importAttribute name="resourceLabels" ignore="true"/>
<tiles:importAttribute name="resourceLinks" ignore="true"/>
<p><html:link page="/folderlist.do?path=/">/</html:link>
<logic:present name="resourceLabels"><bean:define id="links" name="resourceLinks" type="java.util.List"/>
<logic:iterate id="label" name="resourceLabels" indexId="i">
  / <a href="<%= org.apache.struts.util.ResponseUtils.filter((String) links.get(i.intValue())) %>"><bean:write name="label"/></a></logic:iterate></logic:present></p>

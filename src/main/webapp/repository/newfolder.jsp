<%@ include file="taglibs.jspf" %>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.newfolder"/></h1>
<html:errors/>
<% String parentPath = request.getParameter("parentPath") != null ? request.getParameter("parentPath") : request.getParameter("path"); %>
<html:form action="/addFolder">
  <input type="hidden" name="parentPath" value="<%= org.apache.struts.util.ResponseUtils.filter(parentPath) %>"/>
  <input type="hidden" name="path" value="<%= org.apache.struts.util.ResponseUtils.filter(parentPath) %>"/>
  <p><bean:message key="label.path"/>: <%= org.apache.struts.util.ResponseUtils.filter(parentPath) %></p>
  <p><bean:message key="label.name"/> <html:text property="resourceSummaryVO.name"/></p>
  <p><bean:message key="label.description"/> <html:text property="resourceSummaryVO.description"/></p>
  <p><bean:message key="label.inheritacl"/> <html:checkbox property="inheritAcl"/></p>
  <p><html:submit><bean:message key="button.create"/></html:submit> <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>

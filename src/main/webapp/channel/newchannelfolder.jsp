<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.newfolder"/></h1>
<html:errors/>
<html:form action="/createchannelfolder">
  <input type="hidden" name="parentFolderId" value="<%= org.apache.struts.util.ResponseUtils.filter(request.getParameter("parentFolderId")) %>"/>
  <input type="hidden" name="resourceId" value="<%= org.apache.struts.util.ResponseUtils.filter(request.getParameter("parentFolderId")) %>"/>
  <p><bean:message key="label.name"/> <html:text property="resourceSummaryVO.name"/></p>
  <p><bean:message key="label.description"/> <html:text property="resourceSummaryVO.description"/></p>
  <p><html:submit><bean:message key="button.create"/></html:submit> <html:cancel><bean:message key="button.cancel"/></html:cancel></p>
</html:form>

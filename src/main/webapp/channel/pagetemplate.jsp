<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.pagetemplate"/> <bean:write name="PageTemplateDetailActionForm" property="resourceSummaryVO.fullPath" ignore="true"/></h1>
<html:errors/>
<html:form action="/pagetemplate">
<html:hidden property="resourceId"/>
<p><bean:message key="label.name"/> <html:text property="shortName"/></p>
<p><bean:message key="label.description"/> <html:text property="pageTemplateVO.jspParametersSpec.description"/></p>
<p><bean:message key="label.pagetemplate.jsp"/> <html:text property="pageTemplateVO.jspParametersSpec.jspResourcePath"/></p>
<p><bean:message key="label.pagetemplate.extension"/> <html:text property="pageTemplateVO.jspParametersSpec.fileExtension"/></p>
<logic:empty name="PageTemplateDetailActionForm" property="pageTemplateResourceId">
<p><input type="submit" name="buttonAction" value="<bean:message key="button.next"/>"/>
  <logic:notEmpty name="PageTemplateDetailActionForm" property="pageTemplateVO.name">
  <input type="submit" name="buttonAction" value="<bean:message key="button.finish"/>"/></logic:notEmpty></p>
</logic:empty>
<logic:notEmpty name="PageTemplateDetailActionForm" property="pageTemplateResourceId">
<p><input type="submit" name="buttonAction" value="<bean:message key="button.update"/>"/></p>
</logic:notEmpty>
</html:form>

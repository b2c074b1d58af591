<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.newrule"/></h1>
<html:errors/>
<tiles:insert definition="tile.newrule.step1" flush="false"/>
<html:form action="/createrule">
<html:hidden property="parentFolderId"/>
<p><bean:message key="label.ruletemplate.handling"/> <html:radio property="selectedHandling" value="copy"/>copy
  <html:radio property="selectedHandling" value="style"/><bean:message key="label.pagetemplate"/> <bean:write name="AutomaticAssignmentActionForm" property="styleSheetVO.fullPath" ignore="true"/></p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.previous"/>"/>
  <input type="submit" name="buttonAction" value="<bean:message key="button.finish"/>"/></p>
</html:form>

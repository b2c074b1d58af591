<%@ include file="../repository/taglibs.jspf" %>
<h1><bean:message key="title.ruletemplate"/></h1>
<html:errors/>
<tiles:insert definition="tile.ruletemplate.step1" flush="false"/>
<html:form action="/createruletemplate">
<html:hidden property="parentFolderId"/>
<p><bean:message key="label.ruletemplate.handling"/> <html:radio property="selectedHandling" value="copy"/>copy</p>
<p><input type="submit" name="buttonAction" value="<bean:message key="button.previous"/>"/>
  <input type="submit" name="buttonAction" value="<bean:message key="button.finish"/>"/></p>
</html:form>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/aurora.tld" prefix="aurora" %>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.PropertyCriteriaSelectorLoader"/>
<h1><bean:message key="title.propertycriteriaselector"/></h1>
<%-- the comparisons of the chosen field's data type (as SearchHelper.getRelationString names them), a picklist's values --%>
<logic:present name="SearchActionForm" scope="session">
<bean:define id="def" name="SearchActionForm" property="selectedPropertyDef" scope="session" type="com.prilaro.aurora.common.valueobject.PropertyDefinitionVO"/>
<% int dataType = def.getDataTypeId() == null ? 0 : def.getDataTypeId().intValue();
   String relations = dataType == 1 || dataType == 2 || dataType == 5 ? "numericRelations" : dataType == 4 ? "dateRelations"
     : dataType == 6 ? "booleanRelations" : dataType == 7 ? "singleselectRelations" : dataType == 8 ? "referenceRelations" : "stringRelations"; %>
<html:form action="/updatePropertyCriteriaList">
  <p><bean:write name="def" property="name" ignore="true"/> <bean:message key="label.relations"/>
  <html:select property="selectedPropertyCriteriaRelationship"><logic:present name="<%= relations %>"><html:options collection="<%= relations %>" property="value" labelProperty="label"/></logic:present></html:select>
  <logic:present name="enumpropertyvals"><bean:message key="label.values"/>
  <html:select property="selectedPropertyCriteriaValue"><html:options collection="enumpropertyvals" property="value" labelProperty="name"/></html:select></logic:present>
  <logic:notPresent name="enumpropertyvals"><html:text property="selectedPropertyCriteriaValue" value=""/></logic:notPresent>
  <html:submit property="buttonAction"><bean:message key="button.update"/></html:submit></p>
</html:form>
</logic:present>

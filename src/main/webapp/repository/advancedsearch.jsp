<%@ include file="taglibs.jspf" %>
<aurora:loader classname="com.prilaro.aurora.webapp.loader.asset.AdvancedSearchLoader"/>
<tiles:insert definition="tile.header"/>
<h1><bean:message key="title.advancedsearch"/></h1>
<html:errors/>
<%-- a field's criteria page (PropertyCriteriaSelectorLoader) offers its comparisons and adds its condition --%>
<p><logic:present name="propertyDefList"><logic:iterate id="def" name="propertyDefList" type="com.prilaro.aurora.common.valueobject.PropertyDefinitionVO">
  <a href="propertyCriteriaSelector.do?propertyDefId=<%= def.getPropertyDefId().getId() %>"><bean:write name="def" property="name"/></a></logic:iterate></logic:present></p>
<html:form action="/advancedSearchSubmit">
  <input type="hidden" name="propertyCriteriaString" value=""/>
  <p><bean:message key="label.name"/> <html:text property="filename"/></p>
  <table border="1">
  <logic:iterate id="criteria" name="SearchActionForm" property="propertyCriteriaList" scope="session">
  <tr><td><html:multibox property="selectedPropertyCriteriaIds"><bean:write name="criteria" property="propertyCriteriaId"/></html:multibox></td>
    <td><bean:write name="criteria" property="propertyDefinition.name"/></td><td><bean:write name="criteria" property="relationshipString"/></td><td><bean:write name="criteria" property="valueString"/></td></tr>
  </logic:iterate>
  </table>
  <p><html:select property="propertyMatchType"><logic:present name="property_match_types"><html:options collection="property_match_types" property="value" labelProperty="label"/></logic:present></html:select></p>
  <p><html:submit property="buttonAction"><bean:message key="button.search"/></html:submit>
  <html:submit property="buttonAction"><bean:message key="button.resources.remove"/></html:submit>
  <html:submit property="buttonAction"><bean:message key="button.previous"/></html:submit></p>
</html:form>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<tiles:importAttribute name="resourceLabels" ignore="true"/>
<p><logic:present name="resourceLabels"><logic:iterate id="label" name="resourceLabels">&gt; <bean:write name="label"/> </logic:iterate></logic:present></p>

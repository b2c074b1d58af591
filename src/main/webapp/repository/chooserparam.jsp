<%@ include file="taglibs.jspf" %><tiles:importAttribute name="paramValue" ignore="true"/><bean:write name="paramValue" ignore="true"/>

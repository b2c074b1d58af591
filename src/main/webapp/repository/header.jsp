<%@ include file="taglibs.jspf" %>
<tiles:importAttribute name="AuthenticationActionForm" ignore="true"/>
<p><bean:message key="label.header.user"/>
  <bean:write name="AuthenticationActionForm" property="username" ignore="true"/> |
  <html:link action="/home"><bean:message key="link.home"/></html:link> |
  <html:link page="/folderlist.do?path=/"><bean:message key="link.folderlist"/></html:link> |
  <html:link action="/checkedoutlist"><bean:message key="link.checkedout"/></html:link> |
  <html:link action="/search"><bean:message key="link.search"/></html:link> |
  <html:link action="/about"><bean:message key="link.about"/></html:link> |
  <html:link action="/logout"><bean:message key="link.logout"/></html:link></p>

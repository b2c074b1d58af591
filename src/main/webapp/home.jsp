<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<h1><bean:message key="title.home"/></h1>
<p><bean:message key="home.welcome"/>
  <bean:write name="AuthenticationActionForm" property="username" scope="session" ignore="true"/></p>
<p><html:link action="/logout"><bean:message key="link.logout"/></html:link></p>



<p><html:link action="/listusersgroups"><bean:message key="title.admin.usersgroups"/></html:link></p>

<p><html:link action="/propertyBundleList"><bean:message key="title.propertybundlelist"/></html:link></p>
<p><html:link action="/contentTypeList"><bean:message key="title.contenttypelist"/></html:link></p>

<p><html:link action="/profile"><bean:message key="title.profile"/></html:link></p>

<p><html:link action="/channellist"><bean:message key="title.channellist"/></html:link></p>

<p><html:link page="/folderlist.do?path=/"><bean:message key="link.folderlist"/></html:link> |
  <html:link page="/newfolder.do?path=/"><bean:message key="link.newfolder"/></html:link> |
  <html:link page="/addfile.do?path=/"><bean:message key="link.addfile"/></html:link> |
  <html:link action="/checkedoutlist"><bean:message key="link.checkedout"/></html:link> |
  <html:link action="/search"><bean:message key="link.search"/></html:link> |
  <html:link action="/assignfilestart"><bean:message key="link.assignfile"/></html:link> |
  <html:link page="/resourcelist.do?path=/_cw_channels"><bean:message key="link.resourcelist"/></html:link> |
  <html:link action="/about"><bean:message key="link.about"/></html:link></p>




<%-- The applets ask for this page first, to join the HTTP session whose id their page gave them. --%>
<%@ page contentType="text/plain; charset=UTF-8" session="true" %><%= session.getId() %>

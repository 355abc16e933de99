<%-- One permission set (PermissionSetActions.display), loaded into the Permission Sets tab: its
     members (the strategy's display page at membersContext + membersURI, and membersSummary, HTML)
     and, for each role factory of factoryRoles (prefix, name, roles: texts of roleToString), its
     roles; each part with an Edit button. Request: group, membersContext, membersURI, membersSummary,
     factoryRoles. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:message key="common_edit" plugin="core" var="editText" escape="none"/>
<h3 id="permissionSet.name">${orion:escapeHtml(group.name)}</h3>
<table class="orionSettingsDisplay orionPermissionSet">
   <tr><td><orion:import context="${membersContext}" uri="${membersURI}"/></td>
       <td id="permissionSet.members">${membersSummary}</td>
       <td><orion:button id="editMembersButton" text="${editText}" onclick="PermissionSets.editMembers();"/></td></tr>
   <c:forEach var="factory" items="${factoryRoles}">
      <tr><td>${orion:escapeHtml(factory.name)}</td>
          <td id="permissionSet.roles.${orion:escapeHtml(factory.prefix)}"><c:forEach var="role" items="${factory.roles}" varStatus="s">${orion:escapeHtml(role)}<c:if test="${!s.last}"><br/></c:if></c:forEach><c:if test="${empty factory.roles}"><orion:message key="roles.none" plugin="core"/></c:if></td>
          <td><orion:button text="${editText}" onclick="PermissionSets.editRoles('${orion:escapeJavaScriptString(factory.prefix)}');"/></td></tr>
   </c:forEach>
</table>

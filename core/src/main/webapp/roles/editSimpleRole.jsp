<%-- Part of a permission set page for a SingleSelectRoleFactory (SingleSelectRoleActions). Request:
     roleFactoryDisplayName, roleList (role id to display name), selectedRole, noPermissions.
     Posts role, read by SingleSelectRoleFactory.handleUpdate. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div class="orionRoleConfig">
   <div><span class="orionRadioButton"><input type="radio" id="role_none" name="role" value="NO_PERMISSIONS"<c:if test="${noPermissions}"> checked="checked"</c:if>/><label for="role_none"><orion:message key="roles.none" plugin="core"/></label></span></div>
   <c:forEach var="role" items="${roleList}" varStatus="s">
      <div><span class="orionRadioButton"><input type="radio" id="role_${s.index}" name="role" value="${orion:escapeHtml(role.key)}"<c:if test="${role.key eq selectedRole}"> checked="checked"</c:if>/><label for="role_${s.index}">${orion:escapeHtml(role.value)}</label></span></div>
   </c:forEach>
</div>

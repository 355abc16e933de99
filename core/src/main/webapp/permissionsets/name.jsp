<%-- Name of a new or renamed permission set (PermissionSetActions.editName), imported into
     /settings/edit.jsp, which posts groupName to savePermissionSetName.do. Request: groupName,
     nameError (the message of a refused name). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div style="padding: 10px">
   <c:if test="${!empty nameError}"><div id="nameError" class="orionErrorMessage">${orion:escapeHtml(nameError)}</div></c:if>
   <label for="groupName"><orion:message key="permissionsets.name" plugin="core"/></label>
   <input type="text" id="groupName" name="groupName" size="40" maxlength="256" value="${orion:escapeHtml(groupName)}"/>
</div>

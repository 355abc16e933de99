<%-- Audit log part of a permission set page (AuditLogRoleConfigAction). Request: noPermissions,
     auditLogReviewer, auditLogAdmin ("true" for the current choice). Posts auditLogRole, read by
     AuditLogRoleFactory.handleUpdate. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div class="orionRoleConfig">
   <div><span class="orionRadioButton"><input type="radio" id="auditLogRole_none" name="auditLogRole" value=""<c:if test="${noPermissions eq 'true'}"> checked="checked"</c:if>/><label for="auditLogRole_none"><orion:message key="roles.none" plugin="core"/></label></span></div>
   <div><span class="orionRadioButton"><input type="radio" id="auditLogRole_reviewer" name="auditLogRole" value="core.audit.reviewer"<c:if test="${auditLogReviewer eq 'true'}"> checked="checked"</c:if>/><label for="auditLogRole_reviewer"><orion:message key="rolename.core.audit.reviewer" plugin="core"/></label></span></div>
   <div><span class="orionRadioButton"><input type="radio" id="auditLogRole_admin" name="auditLogRole" value="core.audit.admin"<c:if test="${auditLogAdmin eq 'true'}"> checked="checked"</c:if>/><label for="auditLogRole_admin"><orion:message key="rolename.core.audit.admin" plugin="core"/></label></span></div>
</div>

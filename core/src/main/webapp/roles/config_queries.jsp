<%-- Queries part of a permission set page (QueryRoleConfigAction). Request: one of noPermissions,
     queryGuest, queryUser, queryPublisher set to "true". Posts queryRole, read by
     QueryRoleFactory.handleUpdate. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div class="orionRoleConfig">
   <div><span class="orionRadioButton"><input type="radio" id="queryRole_none" name="queryRole" value=""<c:if test="${noPermissions eq 'true'}"> checked="checked"</c:if>/><label for="queryRole_none"><orion:message key="roles.none" plugin="core"/></label></span></div>
   <div><span class="orionRadioButton"><input type="radio" id="queryRole_guest" name="queryRole" value="core.query.guest"<c:if test="${queryGuest eq 'true'}"> checked="checked"</c:if>/><label for="queryRole_guest"><orion:message key="rolename.core.query.guest" plugin="core"/></label></span></div>
   <div><span class="orionRadioButton"><input type="radio" id="queryRole_user" name="queryRole" value="core.query.user"<c:if test="${queryUser eq 'true'}"> checked="checked"</c:if>/><label for="queryRole_user"><orion:message key="rolename.core.query.user" plugin="core"/></label></span></div>
   <div><span class="orionRadioButton"><input type="radio" id="queryRole_publisher" name="queryRole" value="core.query.publisher"<c:if test="${queryPublisher eq 'true'}"> checked="checked"</c:if>/><label for="queryRole_publisher"><orion:message key="rolename.core.query.publisher" plugin="core"/></label></span></div>
</div>

<%-- Group membership part of a permission set summary (AuthorizationActions.defaultDisplay); the
     member count comes from DefaultAuthorizationStrategy.getSummaryMessage. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div class="orionRoleConfigTitle"><orion:message key="groups.edit.membership" plugin="core"/></div>

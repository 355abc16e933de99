<%-- Display of the own authentication personal setting (UserActions.displayOwnAuthentication).
     Request: strategyName (the user's authentication strategy). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<table class="orionSettingsDisplay">
   <tr><td id="ownAuthentication"><orion:message key="auth.own.display" plugin="core" params="${strategyName}"/></td></tr>
</table>

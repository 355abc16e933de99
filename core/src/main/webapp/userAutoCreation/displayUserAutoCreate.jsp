<%-- Display of the user auto-creation server setting (UserAutoCreationActions.display). Request:
     autoCreate (yes/no text, HTML-escaped by the action). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<table class="orionSettingsDisplay">
   <tr><td><orion:message key="user.auto.create.label" plugin="core"/></td><td id="autoCreate">${autoCreate}</td></tr>
</table>

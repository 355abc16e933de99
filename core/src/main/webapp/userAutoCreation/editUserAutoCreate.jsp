<%-- Edit part of the user auto-creation server setting (UserAutoCreationActions.edit). Request:
     autoCreate ("true" or "false"). Posts autoCreate (checked: "on"), read by UserAutoCreationActions.save. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<table class="orionSettingsEdit">
   <tr><td><span class="orionCheckbox"><input type="checkbox" id="autoCreate" name="autoCreate"<c:if test="${autoCreate eq 'true'}"> checked="checked"</c:if>/><label for="autoCreate"><orion:message key="user.auto.create.label" plugin="core"/></label></span></td></tr>
</table>

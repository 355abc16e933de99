<%-- Display of the table refresh setting (TablePreferencesAction.display), loaded into the personal
     settings page. Request: refreshPeriod (minutes). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<table class="orionSettingsDisplay">
   <tr><td><orion:message key="settings.table.refreshPeriod" plugin="core"/></td>
       <td id="tablePreferences.refreshPeriod"><orion:message key="settings.table.minutes" plugin="core" params="${refreshPeriod}"/></td></tr>
</table>

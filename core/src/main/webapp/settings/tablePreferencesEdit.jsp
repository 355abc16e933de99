<%-- Edit form of the table refresh setting (TablePreferencesAction.edit), imported into
     /settings/edit.jsp, which posts it to saveTablePreferences.do. Request: refreshPeriod,
     minimumRefreshPeriod (minutes). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:message key="settings.table.invalid" plugin="core" params="${minimumRefreshPeriod}" escape="javascript" var="invalidText"/>
<script type="text/javascript">
   function validateSettings()
   {
      var value = $("refreshPeriod").value;
      if (/^[0-9]+$/.test(value) && parseInt(value, 10) >= ${minimumRefreshPeriod})
         return true;
      OrionCore.showDialogBox(true, "${invalidText}");
      return false;
   }
</script>
<div style="padding: 10px">
   <label for="refreshPeriod"><orion:message key="settings.table.refreshPeriod" plugin="core"/></label>
   <input type="text" id="refreshPeriod" name="refreshPeriod" size="5" value="${refreshPeriod}"/>
   <orion:message key="settings.table.minutesUnit" plugin="core"/>
</div>

<%-- Age form of a log purge (LogPurgeConfigAction.showAgeConfig / showAgeConfigScheduled), shown in the
     purge action's dialog or in a scheduled task's configuration. Fields age, unit (a log.purge.unit.* key)
     and purgeType 1, the properties of the purge command. Age 0 purges every record.
     Request: purgeUnits (SelectBeans), parentIndex (suffix of the ids), isScheduled. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div class="logPurgeConfig" style="padding: 10px">
   <input type="hidden" name="purgeType" value="1"/>
   <label for="age${orion:escapeHtml(parentIndex)}"><orion:message key="log.purge.config.age" plugin="core"/></label>
   <input type="text" id="age${orion:escapeHtml(parentIndex)}" name="age" size="5" value="0"/>
   <select id="unit${orion:escapeHtml(parentIndex)}" name="unit">
      <c:forEach var="option" items="${purgeUnits.optionItems}">
         <option value="${orion:escapeHtml(option.value)}">${orion:escapeHtml(option.text)}</option>
      </c:forEach>
   </select>
   <div class="orionDialogMessage"><orion:message key="log.purge.config.help" plugin="core"/></div>
</div>

<%-- Summary of a scheduled log purge (LogPurgeConfigAction.showSummary). Request: purgeMessage. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div class="logPurgeSummary">${orion:escapeHtml(purgeMessage)}</div>

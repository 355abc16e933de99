<%-- Display of the NTLM server setting (NtlmServerSettingsAction.display). Request: serverType and one of
     domains, dcServers, winsServerName; all are HTML-escaped by the action. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<table class="orionSettingsDisplay">
   <tr><td>${serverType}</td><td id="ntlm.servers">${domains}${dcServers}${winsServerName}</td></tr>
</table>

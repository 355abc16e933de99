<%-- Display of the NTLM server setting when none is saved (NtlmServerSettingsAction.display). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div id="ntlm.invalid" class="orionSettingsDisplay"><orion:message key="auth.ntlm.config.invalid" plugin="core"/></div>

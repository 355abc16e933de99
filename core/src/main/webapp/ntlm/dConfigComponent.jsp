<%-- One domain row of the NTLM edit page (NtlmServerSettingsAction.dComponent), added by
     ntlmConfig.js. Request: instanceId. The field is <instanceId>_domain, the name save() reads. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<label for="${instanceId}_domain"><orion:message key="auth.ntlm.config.domain" plugin="core"/></label>
<input type="text" class="ntlmConfigField" id="${instanceId}_domain" name="${instanceId}_domain" size="40" maxlength="255"/>
<script type="text/javascript">
   NtlmConfig.EMPTY = "<orion:message key="auth.ntlm.config.empty" plugin="core" escape="javascript"/>";
   NtlmConfig.DUPLICATE = "<orion:message key="auth.ntlm.config.duplicate" plugin="core" escape="javascript"/>";
</script>

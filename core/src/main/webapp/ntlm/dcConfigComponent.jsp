<%-- One domainController row of the NTLM edit page (NtlmServerSettingsAction.dcComponent), added by
     ntlmConfig.js. Request: instanceId. The field is <instanceId>_domainController, the name save() reads. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<label for="${instanceId}_domainController"><orion:message key="auth.ntlm.config.domainController" plugin="core"/></label>
<input type="text" class="ntlmConfigField" id="${instanceId}_domainController" name="${instanceId}_domainController" size="40" maxlength="255"/>
<script type="text/javascript">
   NtlmConfig.EMPTY = "<orion:message key="auth.ntlm.config.empty" plugin="core" escape="javascript"/>";
   NtlmConfig.DUPLICATE = "<orion:message key="auth.ntlm.config.duplicate" plugin="core" escape="javascript"/>";
</script>

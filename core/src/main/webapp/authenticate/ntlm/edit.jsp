<%-- The NTLM (Windows) part of a user's authentication form (NtlmAuthenticationFormActions), like
     /authenticate/default/edit.jsp for passwords. Fields ntlm_username and ntlm_domain
     (NtlmAuthenticationFormProcessor); their values come from request attributes or parameters of the
     same names. Request: ntlm_configinvalidmessage when no NTLM server setting is saved, ntlm_invalid when
     the host page's save refused the input (the processor's message). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<c:set var="ntlmUser" value="${empty ntlm_username ? param.ntlm_username : ntlm_username}"/>
<c:set var="ntlmDomain" value="${empty ntlm_domain ? param.ntlm_domain : ntlm_domain}"/>
<script type="text/javascript">
   var NtlmAuth = {
      enable: function()
      {
         OrionCore.setEnabledById("ntlm_username", true);
         OrionCore.setEnabledById("ntlm_domain", true);
      },
      disable: function()
      {
         OrionCore.setEnabledById("ntlm_username", false);
         OrionCore.setEnabledById("ntlm_domain", false);
      },
      isValid: function()
      {
         return $("ntlm_username").value.replace(/^\s+|\s+$/g, "") != "";
      }
   };
</script>
<c:if test="${!empty ntlm_configinvalidmessage}"><div class="orionValidationError">${orion:escapeHtml(ntlm_configinvalidmessage)}</div></c:if>
<c:if test="${!empty ntlm_invalid}"><div class="orionValidationError">${orion:escapeHtml(ntlm_invalid)}</div></c:if>
<table>
   <tr><td><label for="ntlm_domain"><orion:message key="auth.ntlm.domain" plugin="core"/></label></td>
       <td><input type="text" id="ntlm_domain" name="ntlm_domain" size="30" value="${orion:escapeHtml(ntlmDomain)}"/></td></tr>
   <tr><td><label for="ntlm_username"><orion:message key="auth.ntlm.username" plugin="core"/></label></td>
       <td><input type="text" id="ntlm_username" name="ntlm_username" size="30" value="${orion:escapeHtml(ntlmUser)}"/></td></tr>
</table>

<%-- Login page (FORM login page and error page, both through LoginServlet, which sets the texts as
     request attributes). Posts j_username/j_password to j_security_check of the context that asked;
     the language choice is kept in the cookie orion.login.language (LanguageUtil.getLoginLocale). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:core type="login">
   <orion:corehead title="${orionLoginTitleText}">
      <script type="text/javascript">
         var OrionLogin = {
            // value "language=en&country=US", quoted for the cookie parser
            language: function(id)
            {
               var parts = id.split("_");
               document.cookie = "orion.login.language=\"language=" + parts[0] + (parts[1] ? "&country=" + parts[1] : "") + "\"; path=/";
               window.location.reload();
            },
            check: function()
            {
               if (!navigator.cookieEnabled)
                  document.getElementById("noCookies").style.display = "";
               if (!window.XMLHttpRequest)
                  document.getElementById("unsupported").style.display = "";
               if (screen.width < 1024 || screen.height < 768)
                  document.getElementById("resolution").style.display = "";
               document.getElementById("j_username").focus();
            }
         };
      </script>
   </orion:corehead>
   <orion:corebody id="orionLogin" useForm="false" onload="OrionLogin.check();">
      <div id="orionContent" class="orionContent orionSplash">
         <c:if test="${!empty orionLoginLogoURI}"><img class="orionProductLogo" src="${orion:escapeHtml(orionLoginLogoURI)}" alt="" onerror="this.style.display='none'"/></c:if>
         <orion:vbox width="400">
            <orion:titlebar id="loginTitle" text="${orionLoginTitleText}"/>
            <orion:box>
               <noscript><div class="orionErrorMessage">${browserUnsupportedNoJavascript}</div></noscript>
               <div id="noCookies" class="orionErrorMessage" style="display: none;">${browserUnsupportedNoCookies}</div>
               <div id="unsupported" class="orionErrorMessage" style="display: none;">${browserUnsupportedVersion}</div>
               <div id="resolution" style="display: none;"><b>${browserWarnTitle}</b> ${browserWarnResolution}</div>
               <c:if test="${!empty invalidCredentials}"><div id="loginFailure" class="orionErrorMessage">${invalidCredentials}</div></c:if>
               <c:if test="${!empty databaseFailure}"><div id="databaseFailure" class="orionErrorMessage">${databaseFailure}</div></c:if>
               <c:if test="${invalidLicense}"><div id="invalidLicense" class="orionErrorMessage">${invalidLicenseMessage}</div></c:if>
               <c:if test="${!empty initFailureException}"><div class="orionErrorMessage">${orion:escapeHtml(initFailureException.message)}</div></c:if>
               <c:forEach var="failure" items="${initPluginException}"><div class="orionErrorMessage">${orion:escapeHtml(failure.key)}: ${orion:escapeHtml(failure.value.message)}</div></c:forEach>
               <c:forEach var="message" items="${messages}"><orion:infobox>${message}</orion:infobox></c:forEach>
               <form id="loginForm" method="post" action="j_security_check">
                  <table cellspacing="0" cellpadding="4">
                     <tr>
                        <td><label for="j_username">${orionLoginUserNameText}</label></td>
                        <td><input type="text" id="j_username" name="j_username" size="30"/></td>
                     </tr>
                     <tr>
                        <td><label for="j_password">${orionLoginPasswordText}</label></td>
                        <td><input type="password" id="j_password" name="j_password" size="30" autocomplete="off"/></td>
                     </tr>
                     <tr>
                        <td><label for="orionLanguage">${orionLoginLanguageText}</label></td>
                        <td>
                           <select id="orionLanguage" onchange="OrionLogin.language(this.value);">
                              <c:forEach var="option" items="${orionLanguageSelect.optionItems}">
                                 <option value="${orion:escapeHtml(option.value)}"<c:if test="${option.selected}"> selected="selected"</c:if>>${orion:escapeHtml(option.text)}</option>
                              </c:forEach>
                           </select>
                        </td>
                     </tr>
                  </table>
                  <orion:footerbar><input type="submit" id="login" value="${orion:escapeHtml(orionLoginButtonText)}"/></orion:footerbar>
               </form>
            </orion:box>
         </orion:vbox>
         <div class="orionCopyright">${orionLoginCopyrightSymbol}&#32;${orionLoginCopyrightText}</div>
      </div>
   </orion:corebody>
</orion:core>

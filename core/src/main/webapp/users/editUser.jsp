<%-- New and Edit of the Users tab (UserActions.newUser, editUser, saveUser), posted to saveUser.do.
     Request: editedUser (OrionUser, or the posted fields), uid (edited user's id), strategies (localized name
     to AuthenticationStrategy, from AuthenticationRegistry.getUserEditableAuthenticationStrategies),
     authStrategy (chosen strategy name), changeAuthentication, error; and what the chosen strategy's
     administrator form reads (<strategy>_invalid, its form values). Each strategy's form is enabled
     only while it is chosen (its enable/disable functions); its is-valid function marks it. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<c:set var="editing" value="${!empty uid}"/>
<orion:message key="${editing ? 'user.edit' : 'user.new'}" plugin="core" var="title" escape="none"/>
<orion:message key="common_save" var="saveText" escape="none"/>
<orion:message key="common_cancel" var="cancelText" escape="none"/>
<orion:core>
   <orion:corehead title="${title}"/>
   <orion:corebody useForm="true" onload="UserForm.init()">
      <orion:tunnelPage>
         <orion:vbox>
            <orion:titlebar id="userTitle" text="${title}"/>
            <orion:box height="auto" background="white">
               <c:if test="${!empty error}"><div class="orionValidationError" id="userError">${orion:escapeHtml(error)}</div></c:if>
               <input type="hidden" name="uid" value="${orion:escapeHtml(uid)}"/>
               <table>
                  <tr><td><label for="name"><orion:message key="orionusers.name" plugin="core"/></label></td>
                      <td><orion:textbox id="name" name="name" value="${editedUser.name}" size="50" maxlength="100"/></td></tr>
                  <tr><td><label for="fullName"><orion:message key="orionusers.fullName" plugin="core"/></label></td>
                      <td><orion:textbox id="fullName" name="fullName" value="${editedUser.fullName}" size="50" maxlength="150"/></td></tr>
                  <tr><td><label for="email"><orion:message key="orionusers.email" plugin="core"/></label></td>
                      <td><orion:textbox id="email" name="email" value="${editedUser.email}" size="50" maxlength="200"/></td></tr>
                  <tr><td><label for="phoneNumber"><orion:message key="orionusers.phoneNumber" plugin="core"/></label></td>
                      <td><orion:textbox id="phoneNumber" name="phoneNumber" value="${editedUser.phoneNumber}" size="50" maxlength="50"/></td></tr>
                  <tr><td><label for="notes"><orion:message key="orionusers.notes" plugin="core"/></label></td>
                      <td><orion:textbox id="notes" name="notes" value="${editedUser.notes}" size="50" maxlength="500"/></td></tr>
                  <tr><td></td><td><span class="orionCheckbox"><input type="checkbox" id="admin" name="admin" value="true"<c:if test="${editedUser.admin}"> checked="checked"</c:if>/><label for="admin"><orion:message key="orionusers.admin" plugin="core"/></label></span>
                      <span class="orionCheckbox"><input type="checkbox" id="disabled" name="disabled" value="true"<c:if test="${editedUser.disabled}"> checked="checked"</c:if>/><label for="disabled"><orion:message key="orionusers.disabled" plugin="core"/></label></span></td></tr>
               </table>
               <h3><orion:message key="user.edit.authentication" plugin="core"/></h3>
               <c:if test="${editing}"><div><span class="orionCheckbox"><input type="checkbox" id="changeAuthentication" name="changeAuthentication" value="true"<c:if test="${changeAuthentication}"> checked="checked"</c:if>/><label for="changeAuthentication"><orion:message key="user.edit.changeAuthentication" plugin="core"/></label></span></div></c:if>
               <c:forEach var="strategy" items="${strategies}">
                  <c:set var="form" value="${strategy.value.authenticationUIConfig.administratorEditingUI}"/>
                  <div><orion:radiobutton id="authStrategy_${strategy.value.name}" name="authStrategy" value="${strategy.value.name}"
                        checked="${strategy.value.name eq authStrategy}" text="${strategy.key}"/><span id="authStrategy_${strategy.value.name}_invalid" class="orionInputErrorText" style="display:none;">*</span></div>
                  <div style="margin: 4px 0 8px 24px"><orion:import context="${form.contentUrl.context}" uri="${form.contentUrl.url}"/></div>
               </c:forEach>
            </orion:box>
            <orion:footerbar>
               <orion:button id="saveButton" text="${saveText}" onclick="OrionCore.doFormAction('/core/saveUser.do', null, 'POST');"/>
               <orion:button id="cancelButton" text="${cancelText}" onclick="OrionCore.doAction('/core/showUsers.do');"/>
            </orion:footerbar>
         </orion:vbox>
      </orion:tunnelPage>
      <script type="text/javascript">
         var UserForm = {
            strategies: [<c:forEach var="strategy" items="${strategies}" varStatus="s"><c:set var="form" value="${strategy.value.authenticationUIConfig.administratorEditingUI}"/>${s.first ? "" : ","}
               { name: "${orion:escapeJavaScriptString(strategy.value.name)}", enable: "${orion:escapeJavaScriptString(form.javascriptEnableFunctionName)}",
                 disable: "${orion:escapeJavaScriptString(form.javascriptDisableFunctionName)}", isValid: "${orion:escapeJavaScriptString(form.javascriptConfigurationValidFunctionName)}" }</c:forEach>],

            // Calls a function named like "PasswordAuth.enable"; an unnamed one counts as true.
            call: function(path)
            {
               if (!path)
                  return true;
               var parts = path.split("."), owner = window;
               for (var i = 0; i < parts.length - 1; i++)
                  owner = owner[parts[i]];
               return owner[parts[parts.length - 1]].call(owner);
            },

            // Enables the chosen strategy's form and disables the others; marks the chosen one if not valid.
            update: function()
            {
               var change = !$("changeAuthentication") || $("changeAuthentication").checked;
               for (var i = 0; i < UserForm.strategies.length; i++)
               {
                  var s = UserForm.strategies[i], radio = $("authStrategy_" + s.name), on = change && radio.checked;
                  radio.disabled = !change;
                  UserForm.call(on ? s.enable : s.disable);
                  $("authStrategy_" + s.name + "_invalid").style.display = on && !UserForm.call(s.isValid) ? "" : "none";
               }
               OrionForm.revalidate();
            },

            init: function()
            {
               UserForm.update();
               OrionEvent.registerHandler("theForm", UserForm.update, null, "change", false);
               OrionEvent.registerHandler("theForm", UserForm.update, null, "input", false);
            }
         };
      </script>
   </orion:corebody>
</orion:core>

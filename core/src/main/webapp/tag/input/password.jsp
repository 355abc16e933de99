<%-- PasswordBox tag: as textbox.jsp, with a password field. Attributes: id, name, value, disabled, enabled,
     onvalidate, errorText, errorTextElementId, size, maxlength, required, dynamicAttributes. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<c:set var="cssClass" value="orionInput"/>
<c:if test="${(!empty disabled and disabled eq 'true') or (!empty enabled and enabled ne 'true')}"><c:set var="disabledVal" value='disabled="true"'/><c:set var="cssClass" value="orionInputDisabled"/></c:if>
<c:if test="${empty errorText and !empty onvalidate}"><c:set var="errorText" value="!!"/></c:if>
<c:if test="${empty errorTextElementId}"><c:set var="errorTextElementId" value="${id}_error"/></c:if>
<c:set var="jsId" value="${orion:escapeJavaScriptString(id)}"/>
<input type="password" class="${cssClass}" id="${orion:escapeHtml(id)}"<c:if test="${!empty name}"> name="${orion:escapeHtml(name)}"</c:if> value="${orion:escapeHtml(value)}" maxlength="${empty maxlength ? 100 : maxlength}" size="${empty size ? 50 : size}" ${disabledVal}<c:forEach var="attribute" items="${dynamicAttributes}">${" "}${attribute.key}="${orion:escapeHtml(attribute.value)}"</c:forEach>/><span id="${orion:escapeHtml(id)}_empty" class="orionInputErrorText" style="display:none;">*</span><span id="${orion:escapeHtml(id)}_error" class="orionInputErrorText" style="display:none;">${orion:escapeHtml(errorText)}</span>
<script type="text/javascript">
   OrionForm.putOriginalFormValue("${jsId}", "${orion:escapeJavaScriptString(value)}");
   <c:if test="${!empty onvalidate}">OrionForm.addFieldValidators("${jsId}", [${onvalidate}], "${orion:escapeJavaScriptString(errorTextElementId)}");</c:if>
   <c:if test="${!empty required}">OrionForm.setFieldRequired("${jsId}", ${required});</c:if>
</script>

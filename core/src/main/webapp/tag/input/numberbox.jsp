<%-- Numberbox tag: a text field for an int, long or float between minimum and maximum. The field's id is
     the id given (text_number.jsp passes numberbox_<instanceId> and reads that). Attributes: id, minimum, maximum, type, onchange. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<c:set var="jsId" value="${orion:escapeJavaScriptString(id)}"/>
<input type="text" class="orionInput orionNumberbox" id="${orion:escapeHtml(id)}" name="${orion:escapeHtml(id)}" size="12" maxlength="24"<c:if test="${!empty onchange}"> onchange="${orion:escapeHtml(onchange)}"</c:if>/><span id="${orion:escapeHtml(id)}_error" class="orionInputErrorText" style="display:none;">!!</span>
<script type="text/javascript">
   OrionForm.addFieldValidators("${jsId}", [OrionValidate.numberValidator("${orion:escapeJavaScriptString(type)}", "${orion:escapeJavaScriptString(minimum)}", "${orion:escapeJavaScriptString(maximum)}")], "${jsId}_error");
</script>

<%-- Message shown in the page's dialog box (ShowAsyncDialogMessageAction, loaded by OrionCore.showAsyncDialogBox).
     Request: title (text), message (markup), okEnabled (whether the dialog's OK button may be used). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div class="orionDialogMessage">${message}</div>
<script type="text/javascript">
   <c:if test="${!empty title}">OrionCore.setDialogBoxTitle("${orion:escapeJavaScriptString(orion:escapeHtml(title))}");</c:if>
   OrionCore.setEnabledById("orion.dialog.box.ok", ${okEnabled ? 'true' : 'false'});
</script>

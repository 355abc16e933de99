<%-- VDivider tag: a vertical bar between two vboxes; dragging it resizes resizeTarget.
     Attributes: id, showHandle, resizeTarget, resizeMinimum, resizeMaximum, body. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div<c:if test="${!empty id}"> id="${orion:escapeHtml(id)}"</c:if> class="orionVDivider<c:if test="${showHandle}"> orionVDividerHandle</c:if>">${body}</div>
<c:if test="${!empty id and !empty resizeTarget}">
<script type="text/javascript">OrionCore.addLoadHandler(function() { OrionLayout.divider("${orion:escapeJavaScriptString(id)}", "${orion:escapeJavaScriptString(resizeTarget)}", ${empty resizeMinimum ? 0 : resizeMinimum}, ${empty resizeMaximum ? 0 : resizeMaximum}); });</script>
</c:if>

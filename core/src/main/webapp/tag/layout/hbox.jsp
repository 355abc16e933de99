<%-- HBox tag: children side by side. Attributes: id, height, body. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %><%! static String size(Object v) { String s = v == null ? "" : v.toString().trim(); return s.matches("[0-9]+") ? s + "px" : org.apache.commons.lang.StringEscapeUtils.escapeHtml(s); } %>
<div<c:if test="${!empty id}"> id="${orion:escapeHtml(id)}"</c:if> class="orionHBox"<c:if test="${!empty height}"> style="height: <%= size(request.getAttribute("height")) %>;"</c:if>>
${body}
</div>

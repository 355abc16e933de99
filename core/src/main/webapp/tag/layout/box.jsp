<%-- Box tag: a bordered block. Attributes: id, width, height, background, classname, body. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %><%! static String size(Object v) { String s = v == null ? "" : v.toString().trim(); return s.matches("[0-9]+") ? s + "px" : org.apache.commons.lang.StringEscapeUtils.escapeHtml(s); } %>
<div<c:if test="${!empty id}"> id="${orion:escapeHtml(id)}"</c:if> class="orionBox ${orion:escapeHtml(classname)}" style="<c:if test="${!empty width}">width: <%= size(request.getAttribute("width")) %>;</c:if><c:if test="${!empty height}"> height: <%= size(request.getAttribute("height")) %>;</c:if><c:if test="${!empty background}"> background: ${orion:escapeHtml(background)};</c:if>">
${body}
</div>

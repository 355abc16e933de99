<%-- VBox tag: children stacked top to bottom. Attributes: id, width ("auto" takes the rest of an hbox), body. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %><%! static String size(Object v) { String s = v == null ? "" : v.toString().trim(); return s.matches("[0-9]+") ? s + "px" : org.apache.commons.lang.StringEscapeUtils.escapeHtml(s); } %>
<div<c:if test="${!empty id}"> id="${orion:escapeHtml(id)}"</c:if> class="orionVBox<c:if test="${empty width or width eq 'auto'}"> orionFill</c:if>"<c:if test="${!empty width and width ne 'auto'}"> style="width: <%= size(request.getAttribute("width")) %>;"</c:if>>
${body}
</div>

<%-- TitleBar tag: the title line of a panel. Attributes: id, text (plain text), body (markup after the text). --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div<c:if test="${!empty id}"> id="${orion:escapeHtml(id)}"</c:if> class="orionTitleBar"><span<c:if test="${!empty id}"> id="${orion:escapeHtml(id)}.text"</c:if> class="orionTitleBarText">${orion:escapeHtml(text)}</span>${body}</div>

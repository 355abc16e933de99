<%-- FooterBar tag: the button line at the bottom of a panel. Attributes: id, align (default right), skin, body. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div<c:if test="${!empty id}"> id="${orion:escapeHtml(id)}"</c:if> class="orionFooterBar<c:if test="${!empty skin}"> orionFooterBar-${orion:escapeHtml(skin)}</c:if>" style="text-align: ${empty align ? 'right' : orion:escapeHtml(align)};">${body}</div>

<%-- Content tag: the page's content area below the navigation header. Attributes: showBackground, dynAttr, body. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div id="orionContent" class="orionContent<c:if test="${showBackground}"> orionContentBackground</c:if>"<c:forEach var="attribute" items="${dynAttr}">${" "}${attribute.key}="${orion:escapeHtml(attribute.value)}"</c:forEach>>
${body}
</div>

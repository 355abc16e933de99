<%-- Select tag: a select element of the items (ISelect: options and option groups). Attributes: id, items,
     disabled, enabled, selected (value of the selected option), dynamicAttributes (name, onchange...). --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<select id="${orion:escapeHtml(id)}"<c:if test="${disabled eq 'true' or enabled eq 'false'}"> disabled="disabled"</c:if><c:forEach var="attribute" items="${dynamicAttributes}">${" "}${attribute.key}="${orion:escapeHtml(attribute.value)}"</c:forEach>>
<c:forEach var="item" items="${items.optionItems}">
<c:choose>
<c:when test="${item.group}"><optgroup label="${orion:escapeHtml(item.label)}"<c:if test="${!item.enabled}"> disabled="disabled"</c:if>>
<c:forEach var="option" items="${item.options}"><option value="${orion:escapeHtml(option.value)}"<c:if test="${option.selected or option.value eq selected}"> selected="selected"</c:if><c:if test="${!option.enabled}"> disabled="disabled"</c:if>>${orion:escapeHtml(option.text)}</option></c:forEach>
</optgroup></c:when>
<c:otherwise><option value="${orion:escapeHtml(item.value)}"<c:if test="${item.selected or item.value eq selected}"> selected="selected"</c:if><c:if test="${!item.enabled}"> disabled="disabled"</c:if>>${orion:escapeHtml(item.text)}</option></c:otherwise>
</c:choose>
</c:forEach>
</select>

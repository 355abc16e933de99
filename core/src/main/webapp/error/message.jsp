<%-- Friendly error message (ShowFriendlyErrorMessage). Request: title, friendlyErrorMessage (text), okUrl,
     helpId, fullPage (false: only the message, for an asynchronous request). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:message key="common_ok" plugin="core" var="okText" escape="none"/>
<c:set var="target" value="${empty okUrl ? '/core' : okUrl}"/>
<c:choose>
<c:when test="${fullPage}">
<c:set var="panel">
   <orion:vbox>
      <orion:titlebar id="title" text="${title}"/>
      <orion:box>
         <orion:infobox id="errorMessage">${orion:escapeHtml(friendlyErrorMessage)}</orion:infobox>
      </orion:box>
      <orion:footerbar>
         <orion:button id="ok" text="${okText}" onclick="OrionCore.doAction('${orion:escapeJavaScriptString(target)}');"/>
      </orion:footerbar>
   </orion:vbox>
</c:set>
<orion:core>
   <orion:corehead title="${title}"/>
   <orion:corebody>
      <c:choose>
         <c:when test="${!empty pageContext.request.userPrincipal}"><orion:tunnelPage helpId="${helpId}">${panel}</orion:tunnelPage></c:when>
         <c:otherwise><div id="orionContent" class="orionContent orionTunnelContent">${panel}</div></c:otherwise>
      </c:choose>
   </orion:corebody>
</orion:core>
</c:when>
<c:otherwise><div class="orionErrorMessage">${orion:escapeHtml(friendlyErrorMessage)}</div></c:otherwise>
</c:choose>

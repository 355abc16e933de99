<%-- AdminBar tag: the line under the tabs with the product, its version and the server time.
     Attributes: user, platformName, platformVersion, displayTime, currentServerTime. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div id="orionAdminBar" class="orionAdminBar">
   <span class="orionPlatform">${orion:escapeHtml(platformName)}&#32;${orion:escapeHtml(platformVersion)}</span>
   <c:if test="${displayTime}"><span id="orionServerTime" class="orionServerTime">${orion:escapeHtml(currentServerTime)}</span></c:if>
</div>

<%-- SectionBar tag: product logo, the section menu with each section's tabs, help and log off.
     Attributes: user, displaySection, selectedSectionId, helpId, refreshDelay, productLogoURI,
     sectionMask, tabList (SectionBar.TabItem), sectionList (SectionBar.SectionItem). --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div id="orionSectionBar" class="orionSectionBar<c:if test="${sectionMask}"> orionSectionMask</c:if>">
   <img id="orionProductLogo" class="orionProductLogo" src="${orion:escapeHtml(productLogoURI)}" alt=""/>
   <c:if test="${displaySection}">
   <ul id="orionSectionMenu" class="orionSectionMenu">
      <c:forEach var="section" items="${sectionList}">
      <li id="orion.navigation.section.${orion:escapeHtml(section.sectionId)}" class="orionSection<c:if test="${section.sectionId eq selectedSectionId}"> selected</c:if>">
         <a href="/core/orionSection.do?sectionId=${orion:escapeHtml(section.sectionId)}">${orion:escapeHtml(section.txt)}</a>
         <ul class="orionSectionTabs">
            <c:forEach var="tab" items="${tabList}"><c:if test="${tab.section eq section.sectionId}">
            <li class="orionSectionTab<c:if test="${tab.selected}"> selected</c:if>" title="${orion:escapeHtml(tab.description)}">
               <a href="/core/orionTab.do?sectionId=${orion:escapeHtml(tab.section)}&amp;tabId=${orion:escapeHtml(tab.tabId)}">${orion:escapeHtml(tab.txt)}</a>
            </li>
            </c:if></c:forEach>
         </ul>
      </li>
      </c:forEach>
   </ul>
   </c:if>
   <div class="orionSectionBarLinks">
      <c:if test="${!empty user}"><span class="orionUserName">${orion:escapeHtml(user.name)}</span> | </c:if>
      <a href="#" onclick="OrionNavigation.help('${orion:escapeHtml(orion:escapeJavaScriptString(helpId))}'); return false;"><orion:message key="orion.navigation.help" plugin="core"/></a> |
      <a href="#" onclick="OrionNavigation.logout(); return false;"><orion:message key="orion.navigation.logout" plugin="core"/></a>
   </div>
</div>
<c:if test="${!empty refreshDelay and refreshDelay > 0}">
<script type="text/javascript">OrionNavigation.refreshAfter(${refreshDelay});</script>
</c:if>

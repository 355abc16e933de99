<%-- Navigation header (NavigationAction.navigation and tunnelPage): section bar, tab bar, admin bar.
     Request: user, sections, tabs, selectedSectionId, selectedTabId, displaySection, displayTab,
     displayTime, currentServerTime, platformName, platformVersion, helpId, refreshDelay. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div id="orionHeader" class="orionHeader">
   <orion:sectionBar user="${user}" sections="${sections}" displaySection="${displaySection}"
      selectedSectionId="${selectedSectionId}" helpId="${helpId}" refreshDelay="${refreshDelay}"/>
   <orion:tabBar user="${user}" tabs="${tabs}" displayTab="${displayTab}" selectedTabId="${selectedTabId}"/>
   <orion:adminBar user="${user}" platformName="${platformName}" platformVersion="${platformVersion}"
      displayTime="${displayTime}" currentServerTime="${currentServerTime}"/>
</div>

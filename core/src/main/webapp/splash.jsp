<%-- Splash screen (NavigationAction.splash, the target after log off): ends the session and offers to log on again. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:message key="orion.splash.login" plugin="core" var="loginText" escape="none"/>
<orion:core>
   <orion:corehead/>
   <orion:corebody id="orionSplash">
      <div id="orionContent" class="orionContent orionSplash">
         <img class="orionProductLogo" src="/core/images/nav/logo.png" alt=""/>
         <orion:vbox width="400">
            <orion:titlebar id="splashTitle" text=""/>
            <orion:box><orion:infobox id="loggedOff"><orion:message key="orion.splash.loggedoff" plugin="core"/></orion:infobox></orion:box>
            <orion:footerbar><orion:button id="login" text="${loginText}" onclick="OrionCore.doAction('/core/');"/></orion:footerbar>
         </orion:vbox>
      </div>
   </orion:corebody>
</orion:core>
<%-- after the page is written: corebody reads the session --%>
<% session.invalidate(); %>

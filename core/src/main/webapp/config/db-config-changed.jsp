<%-- Result of the database configuration page (ConfigureDatabaseServlet): the changes were applied,
     or the page may not be used. Request: message (HTML, escaped by the servlet). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:message key="db.config.page.title" plugin="core" var="title" escape="none"/>
<orion:message key="common_ok" plugin="core" var="okText" escape="none"/>
<orion:core>
   <orion:corehead title="${title}"/>
   <orion:corebody>
      <div id="orionContent" class="orionContent orionTunnelContent">
         <orion:vbox>
            <orion:titlebar id="title" text="${title}"/>
            <orion:box>
               <orion:infobox id="configMessage">${message}</orion:infobox>
            </orion:box>
            <orion:footerbar>
               <orion:button id="ok" text="${okText}" onclick="OrionCore.doAction('/core/');"/>
            </orion:footerbar>
         </orion:vbox>
      </div>
   </orion:corebody>
</orion:core>

<%-- The server machine (MachineAction, admins only): host names and address, network interfaces, system
     and security properties. Request: machine (Machine). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:message key="machine.title" plugin="core" var="title" escape="none"/>
<orion:core>
   <orion:corehead title="${title}"/>
   <orion:corebody>
      <orion:tunnelPage>
         <orion:vbox>
            <orion:titlebar id="machineTitle" text="${title}"/>
            <orion:box height="auto" background="white">
               <table class="orionPropertyTable" id="machine.host">
                  <tr><th><orion:message key="machine.hostName" plugin="core"/></th><td>${orion:escapeHtml(machine.hostName)}</td></tr>
                  <tr><th><orion:message key="machine.canonicalHostName" plugin="core"/></th><td>${orion:escapeHtml(machine.canonicalHostName)}</td></tr>
                  <tr><th><orion:message key="machine.hostAddress" plugin="core"/></th><td>${orion:escapeHtml(machine.hostAddress)}</td></tr>
               </table>
               <h3><orion:message key="machine.interfaces" plugin="core"/></h3>
               <table class="orionPropertyTable" id="machine.interfaces">
                  <c:forEach var="inter" items="${machine.interfaces}">
                     <tr><th>${orion:escapeHtml(inter.name)}</th>
                         <td>${orion:escapeHtml(inter.displayName)}; MAC ${orion:escapeHtml(inter.hardwareAddress)}; MTU ${orion:escapeHtml(inter.MTU)};
                             up ${orion:escapeHtml(inter.up)}; loopback ${orion:escapeHtml(inter.loopback)}; virtual ${orion:escapeHtml(inter.virtual)}
                             <c:forEach var="address" items="${inter.interfaceAddresses}"><br/>${orion:escapeHtml(address.address.hostAddress)}/${address.networkPrefixLength}</c:forEach></td></tr>
                  </c:forEach>
               </table>
               <h3><orion:message key="machine.systemProperties" plugin="core"/></h3>
               <table class="orionPropertyTable" id="machine.systemProperties">
                  <c:forEach var="property" items="${machine.systemProperties}">
                     <tr><th>${orion:escapeHtml(property.key)}</th><td>${orion:escapeHtml(property.value)}</td></tr>
                  </c:forEach>
               </table>
               <h3><orion:message key="machine.securityProperties" plugin="core"/></h3>
               <table class="orionPropertyTable" id="machine.securityProperties">
                  <c:forEach var="property" items="${machine.securityProperties}">
                     <tr><th>${orion:escapeHtml(property.key)}</th><td>${orion:escapeHtml(property.value)}</td></tr>
                  </c:forEach>
               </table>
            </orion:box>
         </orion:vbox>
      </orion:tunnelPage>
   </orion:corebody>
</orion:core>

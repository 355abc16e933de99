<%-- The registered products (BrandingAction, admins only): main product first, then each product's
     version, build and logos. Request: branding (Branding). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:message key="branding.title" plugin="core" var="title" escape="none"/>
<orion:core>
   <orion:corehead title="${title}"/>
   <orion:corebody>
      <orion:tunnelPage>
         <orion:vbox>
            <orion:titlebar id="brandingTitle" text="${title}"/>
            <orion:box height="auto" background="white">
               <table class="orionPropertyTable" id="branding.main">
                  <tr><th><orion:message key="branding.mainProduct" plugin="core"/></th>
                      <td>${orion:escapeHtml(branding.mainProduct.name)}&#32;${orion:escapeHtml(branding.mainProduct.version)}</td></tr>
               </table>
               <table class="orionPropertyTable" id="branding.products">
                  <tr><th><orion:message key="branding.product" plugin="core"/></th><th><orion:message key="branding.version" plugin="core"/></th>
                      <th><orion:message key="branding.build" plugin="core"/></th><th><orion:message key="branding.logos" plugin="core"/></th></tr>
                  <c:forEach var="product" items="${branding.products}">
                     <tr><td>${orion:escapeHtml(product.name)} (${orion:escapeHtml(product.shortName)})</td>
                         <td>${orion:escapeHtml(product.version)}</td>
                         <td>${orion:escapeHtml(product.buildNumber)}&#32;${orion:escapeHtml(product.buildTimestamp)}</td>
                         <td>${orion:escapeHtml(product.productLogoURI)}&#32;${orion:escapeHtml(product.loginLogoURI)}</td></tr>
                  </c:forEach>
               </table>
            </orion:box>
         </orion:vbox>
      </orion:tunnelPage>
   </orion:corebody>
</orion:core>

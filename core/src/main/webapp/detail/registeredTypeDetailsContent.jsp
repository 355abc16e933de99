<%-- The content of a detail page (showRegisteredTypeDetails.do asked by registeredTypeDetails.js):
     the primary sub page, then the secondary ones, then the links to related items; the script at
     the end tells the page which item it shows now. --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<c:choose>
   <c:when test="${authorized}">
      <orion:detailSubpage detailSubpage="${detailPageInfo.primarySubpage}"/>
      <c:forEach var="subpage" items="${detailPageInfo.secondarySubpages}">
         <orion:detailSubpage detailSubpage="${subpage}"/>
      </c:forEach>
      <c:forEach var="related" items="${relatedURIs}">
         <div class="detailRelated"><a href="<c:out value='${related.value}'/>"><c:out value="${related.key}"/></a></div>
      </c:forEach>
   </c:when>
   <c:otherwise><div class="orionErrorMessage"><orion:message key="core.doMvcAction.authorizationFailed"/></div></c:otherwise>
</c:choose>
<script type="text/javascript">
   RegisteredTypeDetails.setCurrentUid("${orion:escapeJavaScriptString(uid)}", ${empty index ? 0 : index});
</script>

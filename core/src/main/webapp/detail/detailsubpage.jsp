<%-- DetailSubpageTag: one sub page of a detail page, its name, its content and a "more" link
     (request attributes detailSubpage, pageExtensionName, moreInfoUrl). --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div class="detailSubpage">
   <div class="detailSubpageTitle"><c:out value="${pageExtensionName}"/>
      <c:if test="${not empty moreInfoUrl}"><a class="detailMore" href="<c:out value='${moreInfoUrl}'/>"><orion:message key="registeredType.details.more"/></a></c:if>
   </div>
   <div class="detailSubpageContent"><c:import context="${detailSubpage.contentUrl.context}" url="${detailSubpage.contentUrl.url}"/></div>
</div>

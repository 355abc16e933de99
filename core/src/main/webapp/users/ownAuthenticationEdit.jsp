<%-- Edit part of the own authentication personal setting (UserActions.editOwnAuthentication), imported
     into /settings/edit.jsp, which posts it to saveOwnAuthentication.do. Request: userForm (the user
     form of the user's strategy, none when it has none), sid (the setting, for the way back on invalid
     input), and what the user form reads (<strategy>_invalid, its form values). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<input type="hidden" name="sid" value="${orion:escapeHtml(sid)}"/>
<div style="padding: 10px">
   <c:choose>
      <c:when test="${empty userForm}"><orion:message key="auth.own.notEditable" plugin="core"/></c:when>
      <c:otherwise><orion:import context="${userForm.contentUrl.context}" uri="${userForm.contentUrl.url}"/></c:otherwise>
   </c:choose>
</div>

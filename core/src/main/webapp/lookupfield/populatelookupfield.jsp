<%-- Contents of a value lookup dialog (LookupFieldAction, e.g. loadPropertyValues.do for the text_lookup
     display type): the values in _orionLookupFieldItems_ to choose one from; the dialog's OK handler reads
     the element "lookupFieldValue". --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<select id="lookupFieldValue" size="10" style="width:100%; min-width:250px;" ondblclick="OrionCore.clickDialogBoxOk();">
   <c:forEach var="item" items="${_orionLookupFieldItems_}" varStatus="status">
      <option value="${orion:escapeHtml(item)}"<c:if test="${status.first}"> selected</c:if>>${orion:escapeHtml(item)}</option>
   </c:forEach>
</select>

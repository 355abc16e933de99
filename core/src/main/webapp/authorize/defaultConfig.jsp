<%-- Group membership part of a permission set page (AuthorizationActions.defaultConfig). Request:
     currentMembers (SelectableItem list; admins selected and disabled). Posts userList (member ids,
     space separated) and userListChanged (non-empty once changed), read by DefaultAuthorizationStrategy.update. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<script type="text/javascript">
   var DefaultAuthorization = {
      update: function() {
         var ids = [];
         var boxes = document.getElementsByName("defaultAuthorizationMember");
         for (var i = 0; i < boxes.length; i++) {
            if (boxes[i].checked && !boxes[i].disabled) ids.push(boxes[i].value);
         }
         document.getElementById("userList").value = ids.join(" ");
         document.getElementById("userListChanged").value = "true";
      }
   };
</script>
<div class="orionRoleConfig">
   <div class="orionRoleConfigTitle"><orion:message key="groups.edit.membership" plugin="core"/></div>
   <input type="hidden" id="userList" name="userList" value="<c:forEach var="item" items="${currentMembers}"><c:if test="${item.selected and not item.disabled}">${item.id}&#32;</c:if></c:forEach>"/>
   <input type="hidden" id="userListChanged" name="userListChanged" value=""/>
   <c:forEach var="item" items="${currentMembers}">
      <div><span class="orionCheckbox"><input type="checkbox" id="member_${item.id}" name="defaultAuthorizationMember" value="${item.id}"<c:if test="${item.selected}"> checked="checked"</c:if><c:if test="${item.disabled}"> disabled="disabled"</c:if> onclick="DefaultAuthorization.update();"/><label for="member_${item.id}">${orion:escapeHtml(item.label)}</label></span></div>
   </c:forEach>
</div>

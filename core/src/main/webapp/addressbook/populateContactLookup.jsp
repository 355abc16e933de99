<%-- Contents of the contact picker dialog (ContactPickerAction, opened by the contactlookup field).
     Request: _orionContactList_ (ContactInfo: uid, name, emailAddress). OK adds the checked
     addresses to the field, comma separated, skipping those already in it. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div id="orionContactLookup" class="orionContactLookup" style="max-height:300px; overflow:auto;">
   <table cellspacing="0">
      <c:forEach var="contact" items="${_orionContactList_}">
         <tr>
            <td><input type="checkbox" id="${orion:escapeHtml(contact.uid)}" value="${orion:escapeHtml(contact.emailAddress)}"/></td>
            <td><label for="${orion:escapeHtml(contact.uid)}">${orion:escapeHtml(contact.name)}</label></td>
            <td><label for="${orion:escapeHtml(contact.uid)}">${orion:escapeHtml(contact.emailAddress)}</label></td>
         </tr>
      </c:forEach>
   </table>
</div>
<script type="text/javascript">
   _commitLookupFieldSelection = function(field)
   {
      var trim = function(s) { return s.replace(/^\s+|\s+$/g, ""); };
      var addresses = [];
      var current = field.value.split(",");
      for (var i = 0; i < current.length; i++)
         if (trim(current[i]) != "")
            addresses.push(trim(current[i]));
      var boxes = $("orionContactLookup").getElementsByTagName("input");
      for (var j = 0; j < boxes.length; j++)
         if (boxes[j].checked && addresses.indexOf(boxes[j].value) < 0)
            addresses.push(boxes[j].value);
      field.value = addresses.join(", ");
   };
</script>

<%-- Value editor of the enum display types (EnumDT, StringEnumDT), reached through displayEnumDisplayType.do
     (EnumDisplayAction): one of the column's enum items. Request: instanceId, enumItems (Select). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<select id="enum_${instanceId}" onchange="DisplayType.valueChanged(${instanceId});">
<c:forEach var="item" items="${enumItems.optionItems}">
   <option value="<c:out value="${item.value}"/>"><c:out value="${item.text}"/></option>
</c:forEach>
</select>
<script type="text/javascript">

_getValue${instanceId} = function()
{
    return $("enum_${instanceId}").value;
}

_setValue${instanceId} = function(value)
{
    if (value != "")
        $("enum_${instanceId}").value = value;
}

</script>

<%-- Value editor of the display type "duration" (DurationDisplayType): an amount of a unit, written "amount-unit"
     (e.g. "2-week"). Request: instanceId. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:numberbox id="amount_${instanceId}" minimum="0" maximum="2147483647" type="int" onchange="DisplayType.valueChanged(${instanceId});"/>
<select id="unit_${instanceId}" onchange="DisplayType.valueChanged(${instanceId});">
<c:forEach var="unit" items="hour,day,week,month,quarter,year">
   <option value="${unit}"><orion:message key="duration.${unit}" plugin="core"/></option>
</c:forEach>
</select>
<script type="text/javascript">

_getValue${instanceId} = function()
{
    return $("amount_${instanceId}").value + "-" + $("unit_${instanceId}").value;
}

_setValue${instanceId} = function(value)
{
    var parts = value.split("-");
    if (parts.length == 2)
    {
        $("amount_${instanceId}").value = parts[0];
        $("unit_${instanceId}").value = parts[1];
    }
}

</script>

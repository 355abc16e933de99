<%-- Value editor of the display type "ipv4range" (IPv4RangeDisplayType): a range, written "first address-last address".
     Request: instanceId. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:textbox id="start_${instanceId}" size="15" maxlength="15" value="" onkeyup="DisplayType.valueChanged(${instanceId});" onchange="DisplayType.valueChanged(${instanceId});"/> -
<orion:textbox id="end_${instanceId}" size="15" maxlength="15" value="" onkeyup="DisplayType.valueChanged(${instanceId});" onchange="DisplayType.valueChanged(${instanceId});"/>
<script type="text/javascript">

_getValue${instanceId} = function()
{
    return $("start_${instanceId}").value + "-" + $("end_${instanceId}").value;
}

_setValue${instanceId} = function(value)
{
    var parts = value.split("-");
    $("start_${instanceId}").value = parts[0];
    $("end_${instanceId}").value = parts.length > 1 ? parts[1] : "";
}

</script>

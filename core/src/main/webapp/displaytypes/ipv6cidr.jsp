<%-- Value editor of the display type "ipv6cidr" (IPv6CidrDisplayType): a subnet, written "address/prefix length".
     Request: instanceId. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:textbox id="host_${instanceId}" size="39" maxlength="39" value="" onkeyup="DisplayType.valueChanged(${instanceId});" onchange="DisplayType.valueChanged(${instanceId});"/> /
<orion:textbox id="mask_${instanceId}" size="3" maxlength="3" value="" onkeyup="DisplayType.valueChanged(${instanceId});" onchange="DisplayType.valueChanged(${instanceId});"/>
<script type="text/javascript">

_getValue${instanceId} = function()
{
    return $("host_${instanceId}").value + "/" + $("mask_${instanceId}").value;
}

_setValue${instanceId} = function(value)
{
    var parts = value.split("/");
    $("host_${instanceId}").value = parts[0];
    $("mask_${instanceId}").value = parts.length > 1 ? parts[1] : "";
}

</script>

<%-- Value editor of the display type "ipv6" (IPv6DisplayType): one IPv6 address.
     Request: instanceId. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:textbox id="ip_${instanceId}" size="39" maxlength="39" value="" onkeyup="DisplayType.valueChanged(${instanceId});" onchange="DisplayType.valueChanged(${instanceId});"/>
<script type="text/javascript">

_getValue${instanceId} = function()
{
    return $("ip_${instanceId}").value;
}

_setValue${instanceId} = function(value)
{
    $("ip_${instanceId}").value = value;
}

</script>

<%-- Value editor of the display type "ipv4" (IPv4DisplayType): one IPv4 address.
     Request: instanceId. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:textbox id="ip_${instanceId}" size="15" maxlength="15" value="" onkeyup="DisplayType.valueChanged(${instanceId});" onchange="DisplayType.valueChanged(${instanceId});"/>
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

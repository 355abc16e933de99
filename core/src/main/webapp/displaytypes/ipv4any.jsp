<%-- Value editor of IPAnyDisplayType with type "ipv4": IPv4 addresses, ranges (first-last) or subnets (address/prefix length), one a line.
     Request: instanceId. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<textarea id="list_${instanceId}" rows="4" cols="35" onkeyup="DisplayType.valueChanged(${instanceId});" onchange="DisplayType.valueChanged(${instanceId});"></textarea>
<script type="text/javascript">

_getValue${instanceId} = function()
{
    return $("list_${instanceId}").value;
}

_setValue${instanceId} = function(value)
{
    $("list_${instanceId}").value = value;
}

</script>

<%-- Value editor of the operators that take no value (display type "blank": isBlank, not_isBlank).
     Request: instanceId. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<script type="text/javascript">

_getValue${instanceId} = function()
{
    return "";
}

_setValue${instanceId} = function(value)
{
}

</script>

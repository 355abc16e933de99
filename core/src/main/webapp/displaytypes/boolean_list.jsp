<%-- Value editor of the boolean display types (BooleanDT, BooleanListDT): true is "1", false "0".
     Request: instanceId. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<select id="boolean_${instanceId}" onchange="DisplayType.valueChanged(${instanceId});">
   <option value="1"><orion:message key="common_true" plugin="core"/></option>
   <option value="0"><orion:message key="common_false" plugin="core"/></option>
</select>
<script type="text/javascript">

_getValue${instanceId} = function()
{
    return $("boolean_${instanceId}").value;
}

_setValue${instanceId} = function(value)
{
    if (value == "1" || value == "0")
        $("boolean_${instanceId}").value = value;
}

</script>

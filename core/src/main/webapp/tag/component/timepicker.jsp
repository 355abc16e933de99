<%-- TimePicker tag: hour and minute lists <id>.hour, <id>.minute, and <id>.ampm when the locale's time mode
     (timepicker.timemode[.<COUNTRY>], a Java time pattern) has an am/pm marker. OrionTime reads and sets the
     time as 24-hour values. Attributes: id, changeHandler (a statement run on change). --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="java.text.DateFormatSymbols,java.util.Locale,com.zenrivio.orion.core.language.LanguageUtil,com.zenrivio.orion.core.ui.tags.TimePickerTagUtil" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %><%
   Locale locale = LanguageUtil.findLocale(request);
   if (TimePickerTagUtil.getTimeFormat(locale).indexOf('a') >= 0)
      pageContext.setAttribute("ampm", new DateFormatSymbols(locale).getAmPmStrings());
%>
<c:set var="htmlId" value="${orion:escapeHtml(id)}"/>
<span class="timePicker" style="white-space:nowrap;"><select id="${htmlId}.hour" onchange="${orion:escapeHtml(changeHandler)}">
<c:forEach var="hour" begin="${empty ampm ? 0 : 1}" end="${empty ampm ? 23 : 12}"><option value="${hour % (empty ampm ? 24 : 12)}">${hour}</option></c:forEach>
</select>:<select id="${htmlId}.minute" onchange="${orion:escapeHtml(changeHandler)}">
<c:forEach var="minute" begin="0" end="59"><option value="${minute}">${minute < 10 ? '0' : ''}${minute}</option></c:forEach>
</select><c:if test="${!empty ampm}"><select id="${htmlId}.ampm" onchange="${orion:escapeHtml(changeHandler)}">
<option value="0">${orion:escapeHtml(ampm[0])}</option><option value="12">${orion:escapeHtml(ampm[1])}</option>
</select></c:if></span>
<script type="text/javascript">
   OrionTime = {
      // [hours 0-23, minutes]
      getTimePickerValuesById: function(id)
      {
         var ampm = $(id + ".ampm");
         return [parseInt($(id + ".hour").value, 10) + (ampm ? parseInt(ampm.value, 10) : 0), parseInt($(id + ".minute").value, 10)];
      },

      setTimePickerValueById: function(id, hours, minutes)
      {
         var ampm = $(id + ".ampm");
         if (ampm)
            ampm.value = hours < 12 ? "0" : "12";
         $(id + ".hour").value = ampm ? hours % 12 : hours;
         $(id + ".minute").value = minutes;
      }
   };
</script>

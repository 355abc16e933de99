<%-- List picker tag (ListPickerTag): a list of grouped items to pick from; picking an item tells the page
     through OrionList.setSelectRowHandler and leaves no item selected. Request: id, listData (the JSON of
     a ListData from the tag's content URI), initialExpandState (an OrionList.EXPAND_* expression), onLoad
     (script run once the page has loaded). --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:style context="/core" url="/tag/list/list.css"/>
<orion:script context="/core" src="/tag/list/list.js"/>
<orion:script context="/core" src="/tag/listpicker/listpicker.js"/>
<div id="${orion:escapeHtml(id)}" class="orionList"></div>
<script type="text/javascript">
   OrionList.createPicker("${orion:escapeJavaScriptString(id)}", ${empty listData ? 'null' : listData}, ${initialExpandState},
         function() { ${onLoad} });
</script>

<%-- List tag (ListTag): a selectable list of grouped items. Request: id, listData (the JSON of a ListData
     from the tag's content URI), initialExpandState (an OrionList.EXPAND_* expression), selectedItem (key),
     onLoad (script run once the page has loaded). --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:style context="/core" url="/tag/list/list.css"/>
<orion:script context="/core" src="/tag/list/list.js"/>
<div id="${orion:escapeHtml(id)}" class="orionList"></div>
<script type="text/javascript">
   OrionList.create("${orion:escapeJavaScriptString(id)}", ${empty listData ? 'null' : listData}, ${initialExpandState},
         "${orion:escapeJavaScriptString(selectedItem)}", function() { ${onLoad} });
</script>

// OrionList: the lists of the list tag (/tag/list/list.jsp). A list shows the groups of a ListData
// ({groups: [{label, items: [{key, label, hidden, ...}]}]}, labels HTML-escaped by the server) and
// keeps one selected item; pages read it by key and get told of selections through the handler
// set with setSelectRowHandler.

var OrionList = {
   EXPAND_NONE: "none",
   EXPAND_FIRST: "first",
   EXPAND_ALL: "all",
   _lists: {},
   _selectRowHandler: null,

   create: function(id, data, expandState, selectedKey, onLoad)
   {
      var list = { items: {}, keys: [], selected: null };
      OrionList._lists[id] = list;
      var element = $(id);
      var groups = (data && data.groups) || [];
      for (var g = 0; g < groups.length; g++)
      {
         var header = document.createElement("div");
         header.className = "orionListGroup";
         header.innerHTML = groups[g].label;
         element.appendChild(header);
         var body = document.createElement("div");
         var expanded = expandState == OrionList.EXPAND_ALL || (expandState == OrionList.EXPAND_FIRST && g == 0);
         body.style.display = expanded ? "" : "none";
         header.onclick = (function(b) { return function() { b.style.display = b.style.display ? "" : "none"; }; })(body);
         element.appendChild(body);
         var items = groups[g].items || [];
         for (var i = 0; i < items.length; i++)
         {
            if (items[i].hidden)
               continue;
            var row = document.createElement("div");
            row.className = "orionListItem";
            row.innerHTML = items[i].label;
            row.onclick = (function(key) { return function() { OrionList.selectItem(id, key, true); }; })(items[i].key);
            body.appendChild(row);
            list.items[items[i].key] = { data: items[i], row: row, body: body };
            list.keys.push(items[i].key);
         }
      }
      if (list.keys.length > 0)
         OrionList.selectItem(id, list.items[selectedKey] ? selectedKey : list.keys[0], false);
      if (onLoad)
         OrionCore.addLoadHandler(onLoad);
   },

   // Selects the item; fire tells the select row handler (a click).
   selectItem: function(id, key, fire)
   {
      var list = OrionList._lists[id];
      var item = list && list.items[key];
      if (!item)
         return;
      if (list.selected != null && list.items[list.selected])
         list.items[list.selected].row.className = "orionListItem";
      item.row.className = "orionListItem orionListItemSelected";
      item.body.style.display = "";
      list.selected = key;
      if (fire && OrionList._selectRowHandler)
         OrionList._selectRowHandler(key, id);
   },

   isEmpty: function(id)
   {
      var list = OrionList._lists[id];
      return !list || list.keys.length == 0;
   },

   getSelectedItem: function(id)
   {
      var list = OrionList._lists[id];
      return list ? list.selected : null;
   },

   getItemByKey: function(id, key)
   {
      var list = OrionList._lists[id];
      return list && list.items[key] ? list.items[key].data : null;
   },

   setSelectRowHandler: function(handler)
   {
      OrionList._selectRowHandler = handler;
   }
};

// A GET request for OrionCore.loadDocument: the url with the [name, value, ...] parameters; its
// text is what loadDocument opens.
function Request(url, params)
{
   this.url = url;
   this.params = params || [];
   this.onFailure = null;
}

Request.prototype.toString = function()
{
   var query = OrionCore._query(this.params);
   return query ? this.url + (this.url.indexOf("?") < 0 ? "?" : "&") + query : this.url;
};

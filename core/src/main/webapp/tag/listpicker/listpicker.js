// The list picker of the list picker tag (/tag/listpicker/listpicker.jsp): an OrionList whose rows
// are picked rather than selected; a page hides the items already picked.

// Creates the list with no item selected.
OrionList.createPicker = function(id, data, expandState, onLoad)
{
   OrionList.create(id, data, expandState, null, onLoad);
   var list = OrionList._lists[id];
   if (list.selected != null)
      list.items[list.selected].row.className = "orionListItem";
   list.selected = null;
   OrionList._pick(id);
};

// Picking a row tells the select row handler and leaves the row unselected.
OrionList._pick = function(id)
{
   var list = OrionList._lists[id];
   for (var key in list.items)
   {
      list.items[key].row.onclick = (function(k) { return function()
      {
         if (OrionList._selectRowHandler)
            OrionList._selectRowHandler(k, id);
      }; })(key);
   }
};

OrionList.setItemHidden = function(id, key, hidden)
{
   var list = OrionList._lists[id];
   if (list && list.items[key])
      list.items[key].row.style.display = hidden ? "none" : "";
};

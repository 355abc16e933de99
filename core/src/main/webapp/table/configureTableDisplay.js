// The column chooser of /table/configureTableDisplay.jsp: the columns picked from the list picker
// "availableColumns" are shown in order as the cells of the row "columnRow", each with buttons to
// move it left or right or to remove it (which puts it back into the list).

var ColumnSelector = {
   listPickerId: null,
   _columns: [],
   _changeHandler: null,

   setChangeHandler: function(handler)
   {
      ColumnSelector._changeHandler = handler;
   },

   // The list picker's select row handler: picking a column adds it at the end.
   selectRow: function(key)
   {
      if (ColumnSelector._columns.indexOf(key) < 0)
         ColumnSelector._columns.push(key);
      ColumnSelector._update();
   },

   // Shows the given columns (those the list offers), in order.
   loadColumns: function(columns)
   {
      ColumnSelector._columns = [];
      for (var i = 0; i < columns.length; i++)
         if (OrionList.getItemByKey(ColumnSelector.listPickerId, columns[i]))
            ColumnSelector._columns.push(columns[i]);
      ColumnSelector._update();
   },

   getSelectedColumns: function()
   {
      return ColumnSelector._columns.slice(0);
   },

   remove: function(index)
   {
      ColumnSelector._columns.splice(index, 1);
      ColumnSelector._update();
   },

   // Swaps the column at index with its neighbour at index + step.
   move: function(index, step)
   {
      var columns = ColumnSelector._columns;
      var other = index + step;
      if (other < 0 || other >= columns.length)
         return;
      var column = columns[index];
      columns[index] = columns[other];
      columns[other] = column;
      ColumnSelector._update();
   },

   _update: function()
   {
      var id = ColumnSelector.listPickerId;
      var columns = ColumnSelector._columns;
      var list = OrionList._lists[id];
      for (var key in list.items)
         OrionList.setItemHidden(id, key, columns.indexOf(key) >= 0);

      var row = $("columnRow");
      while (row.firstChild)
         row.removeChild(row.firstChild);
      for (var i = 0; i < columns.length; i++)
      {
         var cell = document.createElement("td");
         cell.className = "columnSelectionCell";
         cell.innerHTML = "<div class=\"columnSelectionLabel\">" + OrionList.getItemByKey(id, columns[i]).label + "</div>"
               + "<div class=\"columnSelectionButtons\">"
               + "<a href=\"#\" title=\"&lt;\" onclick=\"ColumnSelector.move(" + i + ", -1); return false;\">&#9664;</a> "
               + "<a href=\"#\" title=\"x\" onclick=\"ColumnSelector.remove(" + i + "); return false;\">&#10005;</a> "
               + "<a href=\"#\" title=\"&gt;\" onclick=\"ColumnSelector.move(" + i + ", 1); return false;\">&#9654;</a></div>";
         row.appendChild(cell);
      }
      if (ColumnSelector._changeHandler)
         ColumnSelector._changeHandler(columns);
   }
};

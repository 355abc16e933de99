// The Table2 tag's table (/tag/table2/table.jsp): header, rows, selection, paging, sorting, quick
// search, filters and drilldown. The page registers one MFSTable per table and calls initialize()
// once the page has loaded. Paging, sorting and searching go through the table actions of
// table-actions.xml, which keep the state on the server (data source and TableState).

function MFSTable(config)
{
   for (var name in config)
      this[name] = config[name];
   this.selected = {};
   this.rows = [];
   this.pageSize = MFSTable.PAGE_SIZE;
}

MFSTable.PAGE_SIZE = 15;
MFSTable.tables = {};
MFSTable.resourceBundle = {};

MFSTable.register = function(table)
{
   MFSTable.tables[table.id] = table;
};

MFSTable.get = function(id)
{
   return MFSTable.tables[id];
};

// Texts the page does not hand over in MFSTable.resourceBundle
MFSTable.texts = {
   "tabletag.pagination.first": "First",
   "tabletag.pagination.previous": "Previous",
   "tabletag.pagination.next": "Next",
   "tabletag.pagination.last": "Last",
   "tabletag.jumpto.text": "Go to",
   "tabletag.location.text": "Rows"
};

MFSTable.getText = function(key)
{
   return MFSTable.resourceBundle[key] || MFSTable.texts[key] || key;
};

MFSTable.prototype.el = function(suffix)
{
   return document.getElementById(this.id + suffix);
};

MFSTable.prototype.initialize = function()
{
   var self = this;
   var Event = YAHOO.util.Event;
   this.createColumns();
   this.renderHeader();
   this.createPager();
   if (this.el("_scrollContainer"))
      this.el("_scrollContainer").style.display = "none";

   var quickFind = this.el("_quickFind");
   if (quickFind)
   {
      Event.on(quickFind, "keypress", function(evt)
      {
         if (evt.keyCode == 13)
         {
            Event.stopEvent(evt);
            self.quickSearch(quickFind.value);
         }
      });
      Event.on(this.el("_quickFindButton"), "click", function(evt)
      {
         Event.stopEvent(evt);
         self.quickSearch(quickFind.value);
      });
      Event.on(this.el("_quickFindClearButton"), "click", function(evt)
      {
         Event.stopEvent(evt);
         quickFind.value = "";
         self.quickSearch("");
      });
   }
   Event.on(this.el("_filterToggle"), "click", function() { self.toggleFilters(); });
   Event.on(this.el("_filterList"), "change", function() { self.applyFilter(this.value); });
   Event.on(this.el("_advancedFilter"), "click", function(evt)
   {
      Event.stopEvent(evt);
      OrionCore.doAction(self.advancedFilterUrl, ["tableId", self.id, "datasourceAttr", self.data.datasourceAttr]);
   });
   Event.on(this.el("_showSelectedCheckbox"), "click", function() { self.render(self.data.data); });
   this.showFilters(this.filterVisible);

   this.load("orionRefreshTable.do", ["rows", this.pageSize]);
   if (this.refreshPeriod > 0)
      window.setInterval(function() { self.refresh(); }, this.refreshPeriod * 1000);
};

// The column list: an optional checkbox column, then the model's properties.
MFSTable.prototype.createColumns = function()
{
   var widths = this.columnWidths || [];
   var props = this.model.properties;
   var colgroup = "";
   if (this.showCheckboxColumn)
      colgroup += "<col style=\"width:28px\"/>";
   for (var i = 0; i < props.length; i++)
      colgroup += widths.length == props.length ? "<col style=\"width:" + widths[i] + "px\"/>" : "<col/>";
   var tables = [this.el("_headerTable"), this.el("_dataTable")];
   for (var t = 0; t < tables.length; t++)
   {
      var group = document.createElement("colgroup");
      group.innerHTML = colgroup;
      tables[t].insertBefore(group, tables[t].firstChild);
   }
};

MFSTable.prototype.renderHeader = function()
{
   var self = this;
   var body = this.el("_headerBody");
   var tr = document.createElement("tr");
   if (this.showCheckboxColumn)
   {
      var th = document.createElement("th");
      th.className = "checkboxColumn";
      th.innerHTML = "<input type=\"checkbox\" id=\"" + this.id + "_selectPage\" title=\"" +
            MFSTable.getText("table.select.all.tooltip") + "\"/>";
      th.firstChild.onclick = function() { self.selectPage(this.checked); };
      tr.appendChild(th);
   }
   var props = this.model.properties;
   for (var i = 0; i < props.length; i++)
   {
      var th = document.createElement("th");
      th.appendChild(document.createTextNode(props[i].label));
      if (props[i].sortable)
      {
         th.className = "sortable";
         if (props[i].name == this.sortProperty)
            th.className += this.sortOrder == 1 ? " sortedDescending" : " sortedAscending";
         th.onclick = (function(name) { return function() { self.sort(name); }; })(props[i].name);
      }
      tr.appendChild(th);
   }
   body.innerHTML = "";
   body.appendChild(tr);
};

MFSTable.prototype.createPager = function()
{
   var self = this;
   var pager = document.createElement("div");
   pager.id = this.id + "_pager";
   pager.className = "tablePager";
   pager.style.display = "none";
   var buttons = [["first", "&#171;"], ["previous", "&#8249;"], ["next", "&#8250;"], ["last", "&#187;"]];
   var html = "";
   for (var i = 0; i < buttons.length; i++)
   {
      html += "<a href=\"#\" id=\"" + this.id + "_" + buttons[i][0] + "\" class=\"pagerButton\" title=\"" +
              MFSTable.getText("tabletag.pagination." + buttons[i][0]) + "\">" + buttons[i][1] + "</a>";
      if (i == 1)
         html += "<span id=\"" + this.id + "_location\" class=\"pagerLocation\"></span>";
   }
   html += "<span class=\"pagerJump\"><input type=\"text\" size=\"3\" id=\"" + this.id + "_jumpPage\"/>" +
           "<a href=\"#\" id=\"" + this.id + "_jump\">" + MFSTable.getText("tabletag.jumpto.text") + "</a></span>";
   pager.innerHTML = html;
   this.el("_dataTable").parentNode.appendChild(pager);
   var actions = { first: "orionShowFirstTablePage.do", previous: "orionShowPreviousTablePage.do",
                   next: "orionShowNextTablePage.do", last: "orionShowLastTablePage.do" };
   for (var name in actions)
      this.el("_" + name).onclick = (function(action) { return function() { self.load(action, []); return false; }; })(actions[name]);
   this.el("_jump").onclick = function() { self.jump(self.el("_jumpPage").value); return false; };
   this.el("_jumpPage").onkeypress = function(evt) { if ((evt || window.event).keyCode == 13) { self.jump(this.value); return false; } };
};

MFSTable.prototype.load = function(action, params)
{
   var self = this;
   this.data.load(action, params, function(tableData) { self.render(tableData); });
};

MFSTable.prototype.refresh = function()
{
   this.load("orionRefreshTable.do", ["rows", this.pageSize]);
};

MFSTable.prototype.jump = function(page)
{
   if (/^\d+$/.test(page))
      this.load("orionJumpToTablePage.do", ["page", page]);
};

MFSTable.prototype.sort = function(name)
{
   this.sortOrder = (name == this.sortProperty && this.sortOrder == 0) ? 1 : 0;
   this.sortProperty = name;
   this.renderHeader();
   this.load("orionSortTable.do", ["column", name, "order", this.sortOrder]);
};

MFSTable.prototype.quickSearch = function(text)
{
   this.data.quickSearch = text;
   this.load("orionLoadTableRecords.do", ["index", 0, "count", this.pageSize, "sortProperty", this.sortProperty || "",
         "sortOrder", this.sortOrder || 0, "quickSearch", text]);
};

MFSTable.prototype.applyFilter = function(filterId)
{
   this.data.filter = filterId;
   this.load("orionRefreshTable.do", ["filter", filterId, "rows", this.pageSize]);
};

MFSTable.prototype.showFilters = function(show)
{
   var container = this.el("_filterContainer");
   if (!container)
      return;
   this.filterVisible = show;
   container.style.display = show ? "" : "none";
   var toggle = this.el("_filterToggle");
   if (toggle)
      toggle.innerHTML = MFSTable.getText(show ? "table.filter.options.open" : "table.filter.options.closed");
};

MFSTable.prototype.toggleFilters = function()
{
   this.showFilters(!this.filterVisible);
   var page = this.data.data ? Math.floor(this.data.data.index / this.pageSize) : 0;
   OrionCore.request("POST", "/core/orionUpdateTableState.do", OrionCore._query(["tableId", this.id,
         "dataSourceAttr", this.data.datasourceAttr, "sortColumn", this.sortProperty || "", "sortOrder", this.sortOrder || 0,
         "currentPage", page, "columnWidths", (this.columnWidths || []).join(","), "showFilters", this.filterVisible]));
};

MFSTable.prototype.render = function(tableData)
{
   var self = this;
   var body = this.el("_dataBody");
   body.innerHTML = "";
   this.rows = [];
   if (!tableData || tableData.error)
   {
      var tr = body.insertRow(-1);
      var td = tr.insertCell(-1);
      td.colSpan = this.model.properties.length + (this.showCheckboxColumn ? 1 : 0);
      td.className = "tableError";
      td.innerHTML = (tableData && tableData.errorMessage) || MFSTable.getText("tabletag.error.text.message");
      return;
   }
   var onlySelected = this.el("_showSelectedCheckbox") && this.el("_showSelectedCheckbox").checked;
   var content = tableData.tableContent || [];
   // the selection keeps only the rows the data still has (a row action may have removed some)
   var selected = this.selected;
   this.selected = {};
   for (var i = 0; i < content.length; i++)
   {
      var row = content[i];
      if (selected[row.uid])
         this.selected[row.uid] = true;
      if (onlySelected && !this.selected[row.uid])
         continue;
      var tr = body.insertRow(-1);
      tr.className = (i % 2 ? "odd" : "even") + (this.selected[row.uid] ? " selected" : "");
      tr.style.height = this.rowHeight + "px";
      if (this.showCheckboxColumn)
      {
         var td = tr.insertCell(-1);
         td.className = "checkboxColumn";
         td.innerHTML = "<input type=\"checkbox\"" + (this.selected[row.uid] ? " checked" : "") + "/>";
         td.firstChild.onclick = (function(uid, tr) { return function(evt)
         {
            (evt || window.event).cancelBubble = true;
            self.select(uid, this.checked, tr);
         }; })(row.uid, tr);
      }
      for (var c = 0; c < row.cells.length; c++)
         tr.insertCell(-1).innerHTML = row.cells[c] == null ? "" : row.cells[c];
      tr.onclick = (function(uid, index, tr) { return function()
      {
         if (self.enableDrilldown)
            self.drilldown(uid, index);
         else
            self.select(uid, !self.selected[uid], tr);
      }; })(row.uid, i, tr);
      this.rows.push(row.uid);
   }
   this.updatePager(tableData);
   this.updateSelection();
};

MFSTable.prototype.updatePager = function(tableData)
{
   var count = (tableData.tableContent || []).length;
   var paged = tableData.index > 0 || tableData.totalRows > count;
   this.el("_pager").style.display = paged ? "" : "none";
   var first = count ? tableData.index + 1 : 0;
   this.el("_location").innerHTML = MFSTable.getText("tabletag.location.text") + " " + first + " - " +
         (tableData.index + count) + " / " + tableData.totalRows;
   var atStart = tableData.index == 0;
   var atEnd = tableData.index + count >= tableData.totalRows;
   this.el("_first").className = this.el("_previous").className = "pagerButton" + (atStart ? " disabled" : "");
   this.el("_next").className = this.el("_last").className = "pagerButton" + (atEnd ? " disabled" : "");
};

MFSTable.prototype.select = function(uid, selected, tr)
{
   if (selected)
      this.selected[uid] = true;
   else
      delete this.selected[uid];
   if (tr)
   {
      YAHOO.util.Dom[selected ? "addClass" : "removeClass"](tr, "selected");
      if (this.showCheckboxColumn)
         tr.cells[0].firstChild.checked = selected;
   }
   this.updateSelection();
};

MFSTable.prototype.selectPage = function(selected)
{
   var trs = this.el("_dataBody").rows;
   for (var i = 0; i < this.rows.length; i++)
      this.select(this.rows[i], selected, trs[i]);
};

MFSTable.prototype.updateSelection = function()
{
   if (typeof OrionAction != "undefined" && OrionAction.selectionChanged)
      OrionAction.selectionChanged();
};

// UIDs of the selected rows (the data handler of the action menu)
MFSTable.prototype.getSelected = function()
{
   var uids = [];
   for (var uid in this.selected)
      uids.push(uid);
   return uids;
};

MFSTable.prototype.drilldown = function(uid, index)
{
   OrionCore.doAction("/core/orionShowTableDetail.do", ["id", this.id, "datasourceAttr", this.data.datasourceAttr,
         "uid", uid, "index", index, "absoluteIndex", this.data.data.index + index, "rt", this.registeredTypeUID]);
};

MFSTable.prototype.resizeActionBox = function()
{
   var box = this.el("_rowActionContainerBox");
   var div = this.el("_actionButtonDiv");
   if (box && div)
      box.style.width = div.offsetWidth + "px";
};

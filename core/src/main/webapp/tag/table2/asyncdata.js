// Table data of a Table2 tag: DataModel (the columns) and DataSet (where the rows come from).
// Rows are asked of the table actions of /core (table-actions.xml), which answer with the
// TableData JSON that TableUIUtil builds: {id, datasourceAttr, index, totalRows,
// tableContent: [{uid, cells: [html...]}], error, errorMessage}.

// properties: [{name, label, sortable}] in display order
function DataModel(config)
{
   this.properties = config.properties || [];
}

DataModel.prototype.indexOf = function(name)
{
   for (var i = 0; i < this.properties.length; i++)
      if (this.properties[i].name == name)
         return i;
   return -1;
};

// config: id, datasourceAttr, cellRendererAttr, filter, quickSearch
function DataSet(config)
{
   this.id = config.id;
   this.datasourceAttr = config.datasourceAttr;
   this.cellRendererAttr = config.cellRendererAttr;
   this.filter = config.filter;
   this.quickSearch = config.quickSearch;
   this.data = null;
}

// The JSON is written as JavaScript with single-quoted strings, so it is evaluated, not parsed.
DataSet.parse = function(text)
{
   return (new Function("return (" + text + ");"))();
};

// Calls /core/<action> with the table's id and data source plus params ([name, value, ...]);
// callback(tableData) gets the parsed answer, also on an error answer (tableData.error).
DataSet.prototype.load = function(action, params, callback)
{
   var self = this;
   var all = ["id", this.id, "datasourceAttr", this.datasourceAttr];
   if (this.cellRendererAttr)
      all.push("tableCellRendererAttr", this.cellRendererAttr);
   all = all.concat(params || []);
   OrionCore.request("POST", "/core/" + action, OrionCore._query(all), function(text)
   {
      var data;
      try
      {
         data = DataSet.parse(text);
      }
      catch (e)
      {
         data = { error: true, errorMessage: MFSTable.getText("tabletag.error.text.message") };
      }
      self.data = data;
      callback(data);
   }, function(status)
   {
      self.data = { error: true, errorMessage: MFSTable.getText("error.core.unexpected") + " (" + status + ")" };
      callback(self.data);
   });
};

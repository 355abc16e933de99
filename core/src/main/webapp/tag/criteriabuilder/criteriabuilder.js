// The criteria builder of the criteria builder tag (/tag/criteriabuilder/criteriabuilder.jsp).
// Picking a property in the list "criteriaPropertyList" (items {key "Table.column", label, ops
// [{key, label, displayType}]}) adds a group of conditions on it; each condition has an operator
// and a value editor, the display-type page loaded from DISPLAY_TYPE_URI into the value cell (it
// defines _getValue<instanceId>/_setValue<instanceId> and calls DisplayType.valueChanged).
// The conditions of one property are joined by the group's "or"/"and", different properties by
// "and"; getCriteriaXML writes them as CriteriaBuilderUtil reads them:
// <conditions><condition grouping="or"><prop-key/><op-key/><value/></condition>...</conditions>

var CriteriaBuilder = {
   LIST_ID: "criteriaPropertyList",
   OPERATOR_WIDTH: 150,
   DISPLAY_TYPE_URI: "/core/loadDisplayType.do",
   _groups: [],
   _nextInstance: 0,
   _changeHandler: null,
   _pendingXML: null,
   _listLoaded: false,

   setChangeHandler: function(handler)
   {
      CriteriaBuilder._changeHandler = handler;
   },

   criteriaListLoaded: function()
   {
      CriteriaBuilder._listLoaded = true;
      if (CriteriaBuilder._pendingXML != null)
         CriteriaBuilder.loadSavedCriteria(CriteriaBuilder._pendingXML);
      else
         CriteriaBuilder._render();
   },

   // The list's select row handler: a new group on the picked property.
   _listSelectionHandler: function(key)
   {
      var group = CriteriaBuilder._addGroup(key, "or");
      if (group)
         CriteriaBuilder._addCondition(group, null, "");
      CriteriaBuilder._render();
   },

   loadSavedCriteria: function(xml)
   {
      if (!CriteriaBuilder._listLoaded && !OrionList._lists[CriteriaBuilder.LIST_ID])
      {
         CriteriaBuilder._pendingXML = xml;
         return;
      }
      CriteriaBuilder._pendingXML = null;
      CriteriaBuilder._groups = [];
      if (xml)
      {
         var doc = new DOMParser().parseFromString(xml, "text/xml");
         var conditions = doc.getElementsByTagName("condition");
         var group = null;
         for (var i = 0; i < conditions.length; i++)
         {
            var prop = CriteriaBuilder._text(conditions[i], "prop-key");
            if (group == null || group.key != prop)
               group = CriteriaBuilder._addGroup(prop, conditions[i].getAttribute("grouping") == "and" ? "and" : "or");
            if (group)
               CriteriaBuilder._addCondition(group, CriteriaBuilder._text(conditions[i], "op-key"),
                     CriteriaBuilder._text(conditions[i], "value"));
         }
      }
      CriteriaBuilder._render();
   },

   getCriteriaXML: function()
   {
      var xml = "<conditions>";
      var groups = CriteriaBuilder._groups;
      for (var g = 0; g < groups.length; g++)
      {
         for (var c = 0; c < groups[g].conditions.length; c++)
         {
            var condition = groups[g].conditions[c];
            var getter = window["_getValue" + condition.instanceId];
            xml += "<condition grouping=\"" + groups[g].grouping + "\"><prop-key>" + CriteriaBuilder._escape(groups[g].key)
                  + "</prop-key><op-key>" + CriteriaBuilder._escape(condition.op) + "</op-key><value>"
                  + CriteriaBuilder._escape(getter ? String(getter()) : condition.value) + "</value></condition>";
         }
      }
      return xml + "</conditions>";
   },

   // Valid when there is a condition and every value editor has loaded.
   isValid: function()
   {
      var groups = CriteriaBuilder._groups;
      for (var g = 0; g < groups.length; g++)
         for (var c = 0; c < groups[g].conditions.length; c++)
            if (!groups[g].conditions[c].loaded)
               return false;
      return groups.length > 0;
   },

   _fireChange: function()
   {
      if (CriteriaBuilder._changeHandler)
         CriteriaBuilder._changeHandler(CriteriaBuilder.isValid());
   },

   _addGroup: function(key, grouping)
   {
      var item = OrionList.getItemByKey(CriteriaBuilder.LIST_ID, key);
      if (!item || !item.ops || item.ops.length == 0)
         return null;
      var group = { key: key, item: item, grouping: grouping, conditions: [] };
      CriteriaBuilder._groups.push(group);
      return group;
   },

   _addCondition: function(group, op, value)
   {
      var operator = CriteriaBuilder._operator(group, op) || group.item.ops[0];
      group.conditions.push({ op: operator.key, displayType: operator.displayType, value: value, loaded: false });
   },

   _operator: function(group, op)
   {
      for (var i = 0; i < group.item.ops.length; i++)
         if (group.item.ops[i].key == op)
            return group.item.ops[i];
      return null;
   },

   addCondition: function(g)
   {
      var group = CriteriaBuilder._groups[g];
      CriteriaBuilder._keepValues();
      CriteriaBuilder._addCondition(group, group.conditions[group.conditions.length - 1].op, "");
      CriteriaBuilder._render();
   },

   removeCondition: function(g, c)
   {
      CriteriaBuilder._keepValues();
      var group = CriteriaBuilder._groups[g];
      group.conditions.splice(c, 1);
      if (group.conditions.length == 0)
         CriteriaBuilder._groups.splice(g, 1);
      CriteriaBuilder._render();
   },

   removeGroup: function(g)
   {
      CriteriaBuilder._keepValues();
      CriteriaBuilder._groups.splice(g, 1);
      CriteriaBuilder._render();
   },

   setGrouping: function(g, grouping)
   {
      CriteriaBuilder._groups[g].grouping = grouping;
      CriteriaBuilder._fireChange();
   },

   // A new operator keeps the value only when its editor is the same.
   setOperator: function(g, c, op)
   {
      CriteriaBuilder._keepValues();
      var group = CriteriaBuilder._groups[g];
      var condition = group.conditions[c];
      var operator = CriteriaBuilder._operator(group, op);
      if (operator.displayType != condition.displayType)
         condition.value = "";
      condition.op = operator.key;
      condition.displayType = operator.displayType;
      CriteriaBuilder._render();
   },

   // Reads the values out of the editors before the rows are drawn again.
   _keepValues: function()
   {
      var groups = CriteriaBuilder._groups;
      for (var g = 0; g < groups.length; g++)
         for (var c = 0; c < groups[g].conditions.length; c++)
         {
            var condition = groups[g].conditions[c];
            var getter = window["_getValue" + condition.instanceId];
            if (condition.loaded && getter)
               condition.value = String(getter());
         }
   },

   _render: function()
   {
      var body = $("conditionTable");
      while (body.firstChild)
         body.removeChild(body.firstChild);
      var groups = CriteriaBuilder._groups;
      for (var g = 0; g < groups.length; g++)
      {
         var group = groups[g];
         for (var c = 0; c < group.conditions.length; c++)
         {
            var condition = group.conditions[c];
            condition.instanceId = CriteriaBuilder._nextInstance++;
            condition.loaded = false;
            var row = document.createElement("tr");
            row.className = "queryConditionTableRow";
            var html = "<td width=\"239\" class=\"conditionTableFirstCell\">";
            if (c == 0)
               html += "<b>" + group.item.label + "</b><br/><a href=\"#\" onclick=\"CriteriaBuilder.removeGroup(" + g
                     + "); return false;\">" + _propKey["criteriabuilder.remove.property.text"] + "</a>";
            else
               html += "<select onchange=\"CriteriaBuilder.setGrouping(" + g + ", this.value);\"" + (c > 1 ? " disabled" : "") + ">"
                     + "<option value=\"or\"" + (group.grouping == "or" ? " selected" : "") + ">" + _propKey["criteriabuilder.or.text"] + "</option>"
                     + "<option value=\"and\"" + (group.grouping == "and" ? " selected" : "") + ">" + _propKey["criteriabuilder.and.text"] + "</option></select>";
            html += "</td><td width=\"" + (CriteriaBuilder.OPERATOR_WIDTH + 16) + "\" class=\"conditionTableCell\">"
                  + "<select style=\"width:" + CriteriaBuilder.OPERATOR_WIDTH + "px\" onchange=\"CriteriaBuilder.setOperator(" + g + ", " + c + ", this.value);\">";
            for (var o = 0; o < group.item.ops.length; o++)
            {
               var op = group.item.ops[o];
               html += "<option value=\"" + op.key + "\"" + (op.key == condition.op ? " selected" : "") + ">" + op.label + "</option>";
            }
            html += "</select></td><td width=\"200\" class=\"conditionTableCell\" id=\"criteriaValue" + condition.instanceId + "\"></td>"
                  + "<td><a href=\"#\" onclick=\"CriteriaBuilder.removeCondition(" + g + ", " + c + "); return false;\">"
                  + _propKey["criteriabuilder.remove.text"] + "</a>";
            if (c == group.conditions.length - 1)
               html += " | <a href=\"#\" onclick=\"CriteriaBuilder.addCondition(" + g + "); return false;\">"
                     + _propKey["criteriabuilder.add.value.text"] + "</a>";
            row.innerHTML = html + "</td>";
            body.appendChild(row);
            CriteriaBuilder._loadValue(group, condition);
         }
      }
      var empty = $("noCriteriaMessage");
      if (empty)
         empty.style.display = groups.length == 0 ? "" : "none";
      CriteriaBuilder._fireChange();
   },

   // Loads the condition's value editor into its cell and sets its value.
   _loadValue: function(group, condition)
   {
      var id = condition.instanceId;
      var url = CriteriaBuilder.DISPLAY_TYPE_URI + "?" + OrionCore._query(["displayType", condition.displayType,
            "operator", condition.op, "instanceId", id, "propKey", group.key]);
      OrionCore.loadDocument(url, "criteriaValue" + id, function()
      {
         if (condition.instanceId != id)
            return;
         var setter = window["_setValue" + id];
         if (setter && condition.value != null)
            setter(condition.value);
         condition.loaded = true;
         CriteriaBuilder._fireChange();
      });
   },

   _text: function(element, name)
   {
      var child = element.getElementsByTagName(name)[0];
      return child ? child.textContent : "";
   },

   _escape: function(text)
   {
      return String(text).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
   }
};

// Called by the display-type pages when their value changes.
var DisplayType = {
   valueChanged: function(instanceId)
   {
      CriteriaBuilder._fireChange();
   }
};

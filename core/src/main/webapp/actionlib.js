// UI actions of a page (the UIActions tag's /action/uiaction.jsp and the Table2 tag's action bar):
// the Actions menu button, favourite and recent actions, and running an action. Actions are the
// UIActionActionBean/UIActionGroupBean JSON that UIActionBeanUtil builds; their inputType says
// how many selected items they take: 1 exactly one, N one or more; 0 (none), ? and * run with any.

var OrionAction = {
   actions: [],
   favorites: [],
   recent: [],
   showGroups: false,
   displayInputTypes: "",
   defaultRegisteredType: "",
   clearStatusText: "",
   confimationMessageText: "",
   recentActionsLabelText: "",
   _menu: null,
   _dataHandler: null,

   setMenuButtonElement: function(id)
   {
      OrionAction._button = id;
      YAHOO.util.Event.on(id, "click", function(evt)
      {
         YAHOO.util.Event.stopEvent(evt);
         OrionAction.toggleMenu();
      });
   },
   setStatusElementId: function(id) { OrionAction._status = id; },
   setFavoriteId: function(id) { OrionAction._favoriteId = id; },
   setDefaultRegisteredType: function(uid) { OrionAction.defaultRegisteredType = uid; },
   setDataHandler: function(handler) { OrionAction._dataHandler = handler; },
   privateLoad: function(actions) { OrionAction.actions = actions || []; },
   addTableActions: function(actions) { OrionAction.actions = OrionAction.actions.concat(actions); },
   updateActionButtonStatus: function() { OrionAction.selectionChanged(); },

   // the JSON of the actions is JavaScript with single-quoted strings
   parse: function(text)
   {
      return (new Function("return (" + text + ");"))();
   },

   getSelected: function()
   {
      return OrionAction._dataHandler ? OrionAction._dataHandler() : [];
   },

   // true when the action takes the current number of selected items
   isEnabled: function(action)
   {
      var n = OrionAction.getSelected().length;
      switch (action.inputType)
      {
         case "1": return n == 1;
         case "N": return n > 0;
         default: return true;
      }
   },

   find: function(actionId, actions)
   {
      actions = actions || OrionAction.actions;
      for (var i = 0; i < actions.length; i++)
      {
         if (actions[i].actionId == actionId && !actions[i].group)
            return actions[i];
         if (actions[i].actions)
         {
            var found = OrionAction.find(actionId, actions[i].actions);
            if (found)
               return found;
         }
      }
      return null;
   },

   loadFavorites: function(favorites)
   {
      OrionAction.favorites = favorites || [];
      OrionAction.renderFavorites();
   },

   renderFavorites: function()
   {
      var area = $(OrionAction._favoriteId);
      if (!area)
         return;
      area.innerHTML = "";
      for (var i = 0; i < OrionAction.favorites.length; i++)
      {
         var favorite = OrionAction.favorites[i];
         var action = OrionAction.find(typeof favorite == "string" ? favorite : favorite.actionId);
         if (!action)
            continue;
         var button = document.createElement("span");
         button.className = "favoriteAction orionButton" + (OrionAction.isEnabled(action) ? "" : " disabled");
         button.appendChild(document.createTextNode(action.label));
         button.onclick = (function(a) { return function() { if (OrionAction.isEnabled(a)) OrionAction.run(a); }; })(action);
         area.appendChild(button);
      }
   },

   selectionChanged: function()
   {
      OrionAction.renderFavorites();
      if (OrionAction._menu)
         OrionAction.showMenu();
   },

   toggleMenu: function()
   {
      if (OrionAction._menu)
         OrionAction.hideMenu();
      else
         OrionAction.showMenu();
   },

   _addItems: function(menu, actions, indent)
   {
      for (var i = 0; i < actions.length; i++)
      {
         var action = actions[i];
         var item = document.createElement("div");
         item.appendChild(document.createTextNode(action.label));
         item.style.paddingLeft = (6 + indent * 12) + "px";
         if (action.group || action.actions)
         {
            if (OrionAction.showGroups)
            {
               item.className = "actionMenuGroup";
               menu.appendChild(item);
            }
            OrionAction._addItems(menu, action.actions || [], OrionAction.showGroups ? indent + 1 : indent);
            continue;
         }
         var enabled = OrionAction.isEnabled(action);
         item.className = "actionMenuItem" + (enabled ? "" : " disabled");
         if (enabled)
            item.onclick = (function(a) { return function(evt) { OrionAction.hideMenu(); OrionAction.run(a); }; })(action);
         menu.appendChild(item);
      }
   },

   showMenu: function()
   {
      OrionAction.hideMenu();
      var button = $(OrionAction._button);
      var menu = document.createElement("div");
      menu.className = "actionMenu";
      var recent = [];
      for (var i = 0; i < OrionAction.recent.length; i++)
      {
         var action = OrionAction.find(OrionAction.recent[i]);
         if (action)
            recent.push(action);
      }
      if (recent.length)
      {
         var label = document.createElement("div");
         label.className = "actionMenuGroup";
         label.appendChild(document.createTextNode(OrionAction.recentActionsLabelText));
         menu.appendChild(label);
         OrionAction._addItems(menu, recent, 1);
         menu.appendChild(document.createElement("hr"));
      }
      OrionAction._addItems(menu, OrionAction.actions, 0);
      var xy = YAHOO.util.Dom.getXY(button);
      document.body.appendChild(menu);
      YAHOO.util.Dom.setXY(menu, [xy[0], Math.max(0, xy[1] - menu.offsetHeight)]);
      OrionAction._menu = menu;
   },

   hideMenu: function()
   {
      if (OrionAction._menu)
         OrionAction._menu.parentNode.removeChild(OrionAction._menu);
      OrionAction._menu = null;
   },

   bodyClicked: function(evt)
   {
      if (OrionAction._menu && !YAHOO.util.Dom.isAncestor(OrionAction._menu, YAHOO.util.Event.getTarget(evt)))
         OrionAction.hideMenu();
   },

   setStatus: function(html, type)
   {
      var status = $(OrionAction._status);
      if (status)
         status.innerHTML = "<span class=\"actionStatus " + (type || "") + "\">" + html + "</span>";
   },

   // An action with a configuration page shows it in the dialog first; OK runs it with the page's fields.
   run: function(action, fields)
   {
      var uids = OrionAction.getSelected();
      if (action.configurationURI && !fields)
      {
         OrionCore.dialogBoxOkHandler = function()
         {
            var inputs = $("orion.dialog.box.text.id").querySelectorAll("input, select, textarea");
            var values = [];
            for (var i = 0; i < inputs.length; i++)
               if (inputs[i].name && ((inputs[i].type != "checkbox" && inputs[i].type != "radio") || inputs[i].checked))
                  values.push(inputs[i].name, inputs[i].value);
            OrionAction.run(action, values);
         };
         OrionCore.showAsyncDialogBox(true, action.configurationURI + "?" + OrionCore._query(["registeredTypeUID",
               action.registeredTypeUID || OrionAction.defaultRegisteredType, "actionId", action.actionId, "UIDs", uids.join(",")]));
         return;
      }
      if (!fields && action.confirm && !window.confirm(action.preActionText || OrionAction.confimationMessageText))
         return;
      var registeredTypeUID = action.registeredTypeUID || OrionAction.defaultRegisteredType;
      OrionCore.request("POST", "/core/orionStorePreviousAction.do", OrionCore._query(["registeredTypeUID", registeredTypeUID,
            "actionName", action.actionId]), function(text)
      {
         try { OrionAction.recent = OrionAction.parse(text) || []; } catch (e) { }
      });
      var table = typeof MFSTable != "undefined" ? MFSTable.get(action.source) : null;
      if (action.outputType == "table")
      {
         OrionCore.doAction(action.actionURI, ["tableId", action.source, "configContext", "/core",
               "datasourceAttr", table ? table.data.datasourceAttr : ""]);
         return;
      }
      var params = ["registeredTypeUID", registeredTypeUID, "actionId", action.actionId, "UIDs", uids.join(",")].concat(fields || []);
      if (action.actionURI == "/core/orionCommandRunner.do" || action.outputType == "SELF")
      {
         OrionCore.request("POST", action.actionURI, OrionCore._query(params), function(text)
         {
            var result = OrionAction.parse(text);
            OrionAction.setStatus(result.message, String(result.messageType).toLowerCase());
            if (action.asyncCallbackFunction && window[action.asyncCallbackFunction])
               window[action.asyncCallbackFunction](result);
            if (typeof MFSTable != "undefined")
               for (var id in MFSTable.tables)
                  MFSTable.tables[id].refresh();
         }, function(status, text)
         {
            OrionAction.setStatus(String(status), "error");
         });
      }
      else if (action.actionMethod == "POST")
         OrionCore.doFormAction(action.actionURI, params, "post");
      else
         OrionCore.doAction(action.actionURI, params);
   }
};

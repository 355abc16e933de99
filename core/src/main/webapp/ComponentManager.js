// ComponentManager: a list of rows in a container, each row a component page loaded from url with its
// instanceId parameter (0, 1, 2...). Rows may get add (+) and remove (-) buttons; strings holds the
// texts "loading.content", "tooltip.add.row" and "tooltip.remove.row".

function ComponentManager(containerId, url, multiple, strings)
{
   this.container = $(containerId);
   this.url = url;
   this.multiple = multiple;
   this.strings = strings || {};
   this.nextId = 0;
   this.container.innerHTML = "";
}

// Adds a row after the row "after" (at the end when null); value goes into the row's first input.
ComponentManager.prototype.add = function(value, after)
{
   var self = this;
   var instanceId = this.nextId++;
   var row = document.createElement("div");
   row.className = "componentRow";
   var content = document.createElement("span");
   content.className = "componentContent";
   content.appendChild(document.createTextNode(this.strings["loading.content"] || ""));
   row.appendChild(content);
   if (this.multiple)
   {
      row.appendChild(this._button("+", this.strings["tooltip.add.row"], function() { self.add("", row); }));
      row.appendChild(this._button("-", this.strings["tooltip.remove.row"], function() { self.remove(row); }));
   }
   this.container.insertBefore(row, after ? after.nextSibling : null);
   this._update();
   OrionCore.request("GET", this.url + (this.url.indexOf("?") < 0 ? "?" : "&") + "instanceId=" + instanceId, null,
      function(text)
      {
         OrionCore.setHTML(content, text);
         var input = content.getElementsByTagName("input")[0];
         if (input)
            input.value = value || "";
      },
      function(status)
      {
         content.innerHTML = "<span class=\"orionErrorMessage\">" + status + "</span>";
      });
   return row;
};

ComponentManager.prototype.remove = function(row)
{
   if (this.container.childNodes.length > 1)
   {
      this.container.removeChild(row);
      this._update();
   }
};

// The values of the rows' first inputs, in row order.
ComponentManager.prototype.getValues = function()
{
   var values = [];
   for (var i = 0; i < this.container.childNodes.length; i++)
   {
      var input = this.container.childNodes[i].getElementsByTagName("input")[0];
      values.push(input ? input.value : null);
   }
   return values;
};

// The only row cannot be removed.
ComponentManager.prototype._update = function()
{
   var single = this.container.childNodes.length < 2;
   for (var i = 0; i < this.container.childNodes.length; i++)
   {
      var buttons = this.container.childNodes[i].getElementsByTagName("button");
      if (buttons.length > 1)
         buttons[1].disabled = single;
   }
};

ComponentManager.prototype._button = function(text, title, handler)
{
   var button = document.createElement("button");
   button.type = "button";
   button.className = "orionButton componentButton";
   button.title = title || "";
   button.appendChild(document.createTextNode(text));
   button.onclick = handler;
   return button;
};

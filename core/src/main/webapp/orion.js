// Core page script of the /core webapp, loaded by corehead.jsp: the objects the frame and the
// core's pages call (OrionCore, OrionEvent, OrionForm, OrionValidate, OrionNavigation,
// OrionLogoutTimer, OrionLayout, InfoBox) and the body handlers of corebody.jsp.

function $(id)
{
   return typeof id == "string" ? document.getElementById(id) : id;
}

var OrionEvent = {
   // Calls handler(event, arg0, arg1, ...) when the element fires the event.
   registerHandler: function(element, handler, args, eventName, capture)
   {
      element = $(element);
      if (!element)
         return;
      element.addEventListener(eventName, function(evt) { return handler.apply(element, [evt].concat(args || [])); }, !!capture);
   }
};

var OrionCore = {
   AJAX_MODE: "orion.ajax.mode",
   AJAX_MODE_NO_USER: "nouser",
   TOKEN: "orion.user.security.token",
   pageLoaded: false,
   dialogBoxOkHandler: null,
   dialogBoxYesHandler: null,
   dialogBoxNoHandler: null,
   dialogBoxCancelHandler: null,
   _loadHandlers: [],

   addLoadHandler: function(handler)
   {
      if (OrionCore.pageLoaded)
         handler();
      else
         OrionCore._loadHandlers.push(handler);
   },

   // The page's security token (corebody writes it into a hidden field).
   getSecurityToken: function()
   {
      var field = $(OrionCore.TOKEN);
      return field ? field.value : null;
   },

   // Builds "a=1&b=2" from a flat [name, value, name, value...] array, adding the security token.
   _query: function(params)
   {
      var parts = [];
      params = params || [];
      for (var i = 0; i + 1 < params.length; i += 2)
         parts.push(encodeURIComponent(params[i]) + "=" + encodeURIComponent(params[i + 1]));
      var token = OrionCore.getSecurityToken();
      if (token)
         parts.push(encodeURIComponent(OrionCore.TOKEN) + "=" + encodeURIComponent(token));
      return parts.join("&");
   },

   doAction: function(url, params)
   {
      var query = params ? OrionCore._query(params) : "";
      document.location.href = query ? url + (url.indexOf("?") < 0 ? "?" : "&") + query : url;
   },

   // Submits theForm (or a new form) to url with the extra parameters as hidden fields.
   doFormAction: function(url, params, method)
   {
      var form = $("theForm");
      if (!form)
      {
         form = document.createElement("form");
         document.body.appendChild(form);
      }
      params = (params || []).slice(0);
      var token = OrionCore.getSecurityToken();
      if (token && !form.elements[OrionCore.TOKEN])
         params.push(OrionCore.TOKEN, token);
      for (var i = 0; i + 1 < params.length; i += 2)
      {
         var field = document.createElement("input");
         field.type = "hidden";
         field.name = params[i];
         field.value = params[i + 1];
         form.appendChild(field);
      }
      form.action = url;
      form.method = method || "post";
      form.onsubmit = null;
      form.submit();
   },

   // Posts the form fields and params; success(text) or failure(status, text).
   doAsyncFormAction: function(url, params, success, failure)
   {
      var form = $("theForm");
      var parts = [];
      if (form)
      {
         for (var i = 0; i < form.elements.length; i++)
         {
            var e = form.elements[i];
            if (!e.name || e.disabled || ((e.type == "checkbox" || e.type == "radio") && !e.checked))
               continue;
            if (e.name != OrionCore.TOKEN)
               parts.push(encodeURIComponent(e.name) + "=" + encodeURIComponent(e.value));
         }
      }
      parts.push(OrionCore._query(params));
      OrionCore.request("POST", url, parts.join("&"), success, failure);
   },

   request: function(method, url, body, success, failure)
   {
      var xhr = new XMLHttpRequest();
      xhr.open(method, url, true);
      if (body != null)
         xhr.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
      xhr.setRequestHeader("X-Requested-With", "XMLHttpRequest");
      xhr.onreadystatechange = function()
      {
         if (xhr.readyState != 4)
            return;
         if (xhr.status == 200)
         {
            if (success) success(xhr.responseText, xhr);
         }
         else if (failure)
            failure(xhr.status, xhr.responseText, xhr);
      };
      xhr.send(body);
      return xhr;
   },

   // Loads url (string) into element, running the scripts it contains.
   loadDocument: function(url, element, done)
   {
      OrionCore.request("GET", url, null, function(text)
      {
         OrionCore.setHTML(element, text, function() { if (done) done(text); });
      }, function(status, text)
      {
         if (url.onFailure)
            url.onFailure(status, text);
         else
            OrionCore.setHTML(element, "<div class=\"orionErrorMessage\">" + status + "</div>");
      });
   },

   // Runs the scripts in order (those after an external script wait for it to load), then done.
   setHTML: function(element, html, done)
   {
      element = $(element);
      element.innerHTML = html;
      var scripts = element.getElementsByTagName("script");
      var i = 0;
      var next = function()
      {
         while (i < scripts.length)
         {
            var s = document.createElement("script");
            var script = scripts[i++];
            if (script.src)
            {
               s.src = script.src;
               s.onload = s.onerror = next;
               document.body.appendChild(s);
               return;
            }
            s.text = script.text;
            document.body.appendChild(s);
         }
         if (done) done();
      };
      next();
   },

   setEnabled: function(element, enabled)
   {
      element = $(element);
      if (!element)
         return;
      element.disabled = !enabled;
      if (element.tagName == "BUTTON")
         element.className = enabled ? "orionButton" : "orionButton orionButtonDisabled";
   },

   setEnabledById: function(id, enabled)
   {
      OrionCore.setEnabled($(id), enabled);
   },

   // Keeps only the characters not in chars when typing in the field.
   blockChars: function(id, chars)
   {
      OrionEvent.registerHandler(id, function(evt)
      {
         if (evt.key && evt.key.length == 1 && chars.indexOf(evt.key) >= 0)
            evt.preventDefault();
      }, null, "keypress", false);
   },

   fireResizeEvent: function()
   {
      var evt = document.createEvent("HTMLEvents");
      evt.initEvent("resize", true, false);
      window.dispatchEvent(evt);
   },

   showPleaseWait: function(show)
   {
      OrionCore._showLayer("orion.please.wait.id", show);
   },

   _showLayer: function(id, show)
   {
      $("orion.content.disable").style.display = show ? "block" : "none";
      $(id).style.display = show ? "block" : "none";
   },

   setDialogBoxTitle: function(title)
   {
      var text = $("orion.dialog.box.title.id.text");
      if (text)
         text.innerHTML = title;
   },

   setDialogBoxHTML: function(html)
   {
      OrionCore.setHTML("orion.dialog.box.text.id", html);
   },

   // Shows the dialog with the given markup; only the OK button unless buttons lists others.
   showDialogBox: function(show, html, buttons)
   {
      if (html != null)
         OrionCore.setDialogBoxHTML(html);
      $("orion.dialog.box.loading.id").style.display = "none";
      OrionCore._showButtons(buttons || ["ok"]);
      OrionCore._showLayer("orion.dialog.box.id", show);
   },

   // Shows the dialog and loads url into it.
   showAsyncDialogBox: function(show, url, buttons)
   {
      OrionCore.setDialogBoxHTML("");
      OrionCore._showButtons(buttons || ["ok", "cancel"]);
      $("orion.dialog.box.loading.id").style.display = "";
      OrionCore._showLayer("orion.dialog.box.id", show);
      if (show)
         OrionCore.loadDocument(url, "orion.dialog.box.text.id", function() { $("orion.dialog.box.loading.id").style.display = "none"; });
   },

   _showButtons: function(buttons)
   {
      var all = ["ok", "yes", "no", "cancel"];
      for (var i = 0; i < all.length; i++)
      {
         var button = $("orion.dialog.box." + all[i]);
         if (button)
            button.style.display = buttons.indexOf(all[i]) >= 0 ? "" : "none";
      }
   },

   _clickDialogBox: function(handlerName)
   {
      var handler = OrionCore[handlerName];
      OrionCore[handlerName] = null;
      OrionCore._showLayer("orion.dialog.box.id", false);
      if (handler)
         handler();
   },

   clickDialogBoxOk: function() { OrionCore._clickDialogBox("dialogBoxOkHandler"); },
   clickDialogBoxYes: function() { OrionCore._clickDialogBox("dialogBoxYesHandler"); },
   clickDialogBoxNo: function() { OrionCore._clickDialogBox("dialogBoxNoHandler"); },
   clickDialogBoxCancel: function() { OrionCore._clickDialogBox("dialogBoxCancelHandler"); }
};

var OrionValidate = {
   isEmailAddress: function(value)
   {
      return /^[^\s@,;]+@[^\s@,;]+\.[^\s@,;]+$/.test(value);
   },

   areEmailAddresses: function(value)
   {
      var list = value.split(/[,;]/);
      for (var i = 0; i < list.length; i++)
         if (!OrionValidate.isEmailAddress(list[i].replace(/^\s+|\s+$/g, "")))
            return false;
      return true;
   },

   // A validator for a number of the given type ("int", "long", "float") within min and max.
   numberValidator: function(type, min, max)
   {
      return function(value)
      {
         var pattern = type == "float" ? /^-?\d+(\.\d+)?$/ : /^-?\d+$/;
         if (!pattern.test(value))
            return false;
         var n = parseFloat(value);
         return !((min !== "" && n < parseFloat(min)) || (max !== "" && n > parseFloat(max)));
      };
   }
};

// Field validation: validators are functions(value) returning true when valid.
var OrionForm = {
   _original: {},
   _validators: {},
   _errorIds: {},
   _required: {},
   _exempt: {},
   _validateHandler: null,
   _submitHandler: null,

   putOriginalFormValue: function(id, value) { OrionForm._original[id] = value; },
   markInputExempt: function(id) { OrionForm._exempt[id] = true; },
   setValidateHandler: function(handler) { OrionForm._validateHandler = handler; },
   setOnSubmitHandler: function(handler) { OrionForm._submitHandler = handler; },

   getValue: function(id)
   {
      var field = $(id);
      return field ? field.value : null;
   },

   addFieldValidators: function(id, validators, errorId)
   {
      OrionForm._validators[id] = validators;
      OrionForm._errorIds[id] = errorId;
      OrionForm._watch(id);
   },

   setFieldRequired: function(id, required)
   {
      OrionForm._required[id] = required;
      OrionForm._watch(id);
   },

   _watch: function(id)
   {
      OrionCore.addLoadHandler(function()
      {
         var field = $(id);
         if (field && !field._orionWatched)
         {
            field._orionWatched = true;
            OrionEvent.registerHandler(field, OrionForm.revalidate, null, "input", false);
         }
      });
   },

   isFieldValid: function(id)
   {
      var field = $(id);
      if (!field || field.disabled || OrionForm._exempt[id])
         return true;
      var empty = field.value.replace(/^\s+|\s+$/g, "") == "";
      var valid = !(OrionForm._required[id] && empty);
      var marker = $(id + "_empty");
      if (marker)
         marker.style.display = valid ? "none" : "";
      var validators = OrionForm._validators[id] || [];
      var ok = true;
      for (var i = 0; ok && !empty && i < validators.length; i++)
         ok = validators[i](field.value) !== false;
      var error = $(OrionForm._errorIds[id]);
      if (error)
         error.style.display = ok ? "none" : "";
      return valid && ok;
   },

   isFormValid: function()
   {
      var valid = true;
      var ids = {};
      for (var id in OrionForm._validators) ids[id] = true;
      for (var id in OrionForm._required) ids[id] = true;
      for (var id in ids)
         valid = OrionForm.isFieldValid(id) && valid;
      return valid;
   },

   revalidate: function()
   {
      var valid = OrionForm.isFormValid();
      if (OrionForm._validateHandler)
         OrionForm._validateHandler(valid);
      return valid;
   }
};

// The help page of what the content shows: a page sets it for the section bar's Help link.
var OrionHelp = {
   helpId: "",
   setHelpId: function(helpId) { OrionHelp.helpId = helpId; }
};

var OrionNavigation = {
   back: function() { history.back(); },
   lastTablePage: function() { OrionCore.doAction("/core/showLastTablePage.do"); },
   lastAnchorPage: function() { OrionCore.doAction("/core/showLastAnchorPage.do"); },
   logout: function() { OrionCore.doAction("/core/orionLogout.do"); },

   help: function(helpId)
   {
      window.open("/core/orionNoHelpInstalled.do?helpId=" + encodeURIComponent(helpId || OrionHelp.helpId), "orionHelp");
   },

   refreshAfter: function(seconds)
   {
      setTimeout(function() { document.location.reload(); }, seconds * 1000);
   },

   selectTabEvt: function(evt, sectionId, tabId)
   {
      OrionCore.doAction("/core/orionTab.do", ["sectionId", sectionId, "tabId", tabId]);
   },

   toggleTabEvt: function(evt)
   {
      var over = evt.type == "mouseover";
      this.className = over ? "hover" : "unselected";
   }
};

// Warns before the session times out; logs off when the warning is not answered in time.
var OrionLogoutTimer = {
   _timer: null,
   _delay: 0,

   start: function(delay)
   {
      OrionLogoutTimer._delay = delay;
      if (OrionLogoutTimer._timer)
         clearTimeout(OrionLogoutTimer._timer);
      if (delay > 0 && OrionCore.getSecurityToken())
         OrionLogoutTimer._timer = setTimeout(OrionLogoutTimer._warn, delay);
   },

   _warn: function()
   {
      OrionLogoutTimer._timer = setTimeout(OrionNavigation.logout, 25000);
      OrionCore.request("GET", "/core/orionUserInactivityMessage.do", null, function(text, xhr)
      {
         var xml = xhr.responseXML || new DOMParser().parseFromString(text, "text/xml");
         var get = function(name)
         {
            var node = xml.getElementsByTagName(name)[0];
            return node ? node.textContent : "";
         };
         OrionCore.setDialogBoxTitle(get("title"));
         OrionCore.dialogBoxOkHandler = OrionLogoutTimer._stay;
         OrionCore.showDialogBox(true, get("body"));
      });
   },

   // Touching the server keeps the session; then the timer starts again.
   _stay: function()
   {
      clearTimeout(OrionLogoutTimer._timer);
      OrionCore.request("GET", "/core/orionUserInactivityMessage.do", null, function()
      {
         OrionLogoutTimer.start(OrionLogoutTimer._delay);
      });
   }
};

// Vertical divider: dragging it sets the width of the target element.
var OrionLayout = {
   divider: function(id, targetId, min, max)
   {
      var divider = $(id), target = $(targetId);
      if (!divider || !target)
         return;
      divider.onmousedown = function(evt)
      {
         var startX = evt.clientX, startWidth = target.offsetWidth;
         document.onmousemove = function(e)
         {
            var width = startWidth + e.clientX - startX;
            if (min > 0) width = Math.max(min, width);
            if (max > 0) width = Math.min(max, width);
            target.style.width = width + "px";
         };
         document.onmouseup = function()
         {
            document.onmousemove = null;
            document.onmouseup = null;
            OrionCore.fireResizeEvent();
         };
         return false;
      };
   }
};

function InfoBox(id)
{
   this.element = $(id);
}

InfoBox.prototype.show = function() { this.element.style.display = ""; };
InfoBox.prototype.hide = function() { this.element.style.display = "none"; };

// Body handlers written by corebody.jsp.
function updateContentDimensions()
{
   var content = $("orionContent");
   if (content)
      content.style.minHeight = Math.max(0, window.innerHeight - content.getBoundingClientRect().top - 8) + "px";
}

function orionPageLoad()
{
   updateContentDimensions();
   OrionCore.pageLoaded = true;
   var handlers = OrionCore._loadHandlers;
   OrionCore._loadHandlers = [];
   for (var i = 0; i < handlers.length; i++)
      handlers[i]();
}

function orionPageUnload()
{
   if (OrionLogoutTimer._timer)
      clearTimeout(OrionLogoutTimer._timer);
}

// Menu buttons of the action bars: the Actions button's menu is drawn by OrionAction (actionlib.js);
// this file only marks the buttons' hover state.
YAHOO.util.Event.onDOMReady(function()
{
   var buttons = YAHOO.util.Dom.getElementsByClassName("menubuttonbutton");
   for (var i = 0; i < buttons.length; i++)
   {
      YAHOO.util.Event.on(buttons[i], "mouseover", function() { YAHOO.util.Dom.addClass(this, "hover"); });
      YAHOO.util.Event.on(buttons[i], "mouseout", function() { YAHOO.util.Dom.removeClass(this, "hover"); });
   }
});

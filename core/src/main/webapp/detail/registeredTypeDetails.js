// Detail page of an item (/detail/registeredTypeDetails.jsp): loads the item's content and steps
// to the previous or next item of the table the page was opened from (orionShowAdjacentDetails.do).
var RegisteredTypeDetails = {
   REGISTERED_TYPE_ID: "",
   DATASOURCE_ID: "",
   uid: null,
   index: 0,
   titleBar: null,

   setCurrentUid: function(uid, index)
   {
      RegisteredTypeDetails.uid = uid;
      RegisteredTypeDetails.index = index;
      // the page's actions act on the item shown
      if (typeof OrionAction != "undefined")
      {
         OrionAction.setDataHandler(function() { return [RegisteredTypeDetails.uid]; });
         OrionAction.selectionChanged();
      }
   },

   init: function()
   {
      RegisteredTypeDetails.load("/core/showRegisteredTypeDetails.do", []);
   },

   load: function(url, params)
   {
      var R = RegisteredTypeDetails;
      params = ["ajaxMode", "true", "registeredTypeID", R.REGISTERED_TYPE_ID, "datasourceID", R.DATASOURCE_ID, "uid", R.uid,
            "index", R.index].concat(params);
      OrionCore.request("POST", url, OrionCore._query(params), function(html)
      {
         OrionCore.setHTML("registeredTypeDetailsContent", html);
      }, function(status)
      {
         OrionCore.setHTML("registeredTypeDetailsContent", "<div class=\"orionErrorMessage\">" + status + "</div>");
      });
   },

   showNext: function()
   {
      RegisteredTypeDetails.load("/core/orionShowAdjacentDetails.do", ["showNext", "true"]);
   },

   showPrevious: function()
   {
      RegisteredTypeDetails.load("/core/orionShowAdjacentDetails.do", ["showNext", "false"]);
   }
};

// the page's title bar
function TitleBar(id)
{
   this.element = document.getElementById(id);
}

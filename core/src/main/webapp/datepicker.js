// Date picker of the DatePicker tag (/tag/component/datepicker.jsp). The field <id> shows the spans
// <id>.day, <id>.month (1-12) and <id>.year; a click opens a month calendar (OrionDate_MonthNames,
// OrionDate_DayInitials and weekStartIndex come from the page); picking a day sets the spans and the
// hidden input <id>_mfs_datepicker, then calls the change handler.

var OrionDate = {
   weekStartIndex: 0,
   _popup: null,

   getDateFieldById: function(id)
   {
      return new Date(parseInt($(id + ".year").innerHTML, 10), parseInt($(id + ".month").innerHTML, 10) - 1,
            parseInt($(id + ".day").innerHTML, 10));
   },

   setDateFieldById: function(id, date)
   {
      var pad = function(n) { return (n < 10 ? "0" : "") + n; };
      $(id + ".day").innerHTML = pad(date.getDate());
      $(id + ".month").innerHTML = pad(date.getMonth() + 1);
      $(id + ".year").innerHTML = date.getFullYear();
      var hidden = $(id + "_mfs_datepicker");
      if (hidden)
         hidden.value = OrionDate.getDateFieldById(id);
   },

   createPopup: function(evt, id, changeHandler)
   {
      evt.stopPropagation();
      OrionDate.closePopup();
      var element = document.createElement("div");
      element.className = "datePickerPopup";
      var rect = $(id).getBoundingClientRect();
      element.style.left = (rect.left + window.pageXOffset) + "px";
      element.style.top = (rect.bottom + window.pageYOffset) + "px";
      element.onclick = function(e) { e.stopPropagation(); };
      document.body.appendChild(element);
      OrionDate._popup = { element: element, id: id, changeHandler: changeHandler };
      OrionDate._draw(OrionDate.getDateFieldById(id));
      document.addEventListener("click", OrionDate.closePopup);
   },

   closePopup: function()
   {
      if (OrionDate._popup)
         document.body.removeChild(OrionDate._popup.element);
      OrionDate._popup = null;
      document.removeEventListener("click", OrionDate.closePopup);
   },

   // Draws the month of date, marking the field's day.
   _draw: function(date)
   {
      var year = date.getFullYear(), month = date.getMonth();
      var selected = OrionDate.getDateFieldById(OrionDate._popup.id);
      var html = "<table cellspacing=\"0\"><tr><td class=\"datePickerNav\" onclick=\"OrionDate._draw(new Date(" + year + ", "
            + (month - 1) + ", 1));\">&laquo;</td><td colspan=\"5\" class=\"datePickerTitle\">" + OrionDate_MonthNames[month] + " " + year
            + "</td><td class=\"datePickerNav\" onclick=\"OrionDate._draw(new Date(" + year + ", " + (month + 1) + ", 1));\">&raquo;</td></tr><tr>";
      for (var i = 0; i < 7; i++)
         html += "<th>" + OrionDate_DayInitials[(i + OrionDate.weekStartIndex) % 7] + "</th>";
      var day = new Date(year, month, 1);
      day.setDate(1 - (day.getDay() - OrionDate.weekStartIndex + 7) % 7);
      do
      {
         html += "</tr><tr>";
         for (var d = 0; d < 7; d++, day.setDate(day.getDate() + 1))
            html += "<td class=\"datePickerDay" + (day.getMonth() != month ? " datePickerOtherMonth" : "")
                  + (day.getTime() == selected.getTime() ? " datePickerSelected" : "") + "\" onclick=\"OrionDate._pick("
                  + day.getFullYear() + ", " + day.getMonth() + ", " + day.getDate() + ");\">" + day.getDate() + "</td>";
      }
      while (day.getMonth() == month);
      OrionDate._popup.element.innerHTML = html + "</tr></table>";
   },

   _pick: function(year, month, day)
   {
      var popup = OrionDate._popup;
      OrionDate.setDateFieldById(popup.id, new Date(year, month, day));
      OrionDate.closePopup();
      if (popup.changeHandler)
         popup.changeHandler();
   }
};

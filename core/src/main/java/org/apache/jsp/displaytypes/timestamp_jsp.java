/*
 * Renders a single timestamp field as a one-row table holding a date picker and a time picker,
 * followed by a script that defines onChange, _getValue and _setValue functions for this instance.
 * _jspService writes the markup and calls one helper per tag. The element ids date_<id> and
 * time_<id>, built from the EL variable instanceId, must match the ids the script reads and
 * writes. Values are five colon-separated fields: year, zero-based month, day and two time fields.
 */
package org.apache.jsp.displaytypes;

import com.zenrivio.orion.core.ui.tags.component.DatePicker;
import com.zenrivio.orion.core.ui.tags.component.TimePicker;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;

public final class timestamp_jsp extends HttpJspBase
    implements JspSourceDependent {

/**
 * Returned by getDependants; nothing here assigns it, so it stays null.
 */
private static List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // No error page, session on, an 8192-character buffer and auto-flush; every write below goes
      // through this context's writer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n<table cellspacing=\"0\" cellpadding=\"0\">\r\n<tr>\r\n<td>");
      // Both picker helpers always return false, so the whole table and script are written.
      if (_jspx_meth_orion_005fdatepicker_005f0(_jspx_page_context))
        return;
      out.write("</td>\r\n<td>&nbsp;</td>\r\n<td>");
      if (_jspx_meth_orion_005ftimepicker_005f0(_jspx_page_context))
        return;
      // onChange<id> reports the change to DisplayType under this instance id, and it is the
      // handler named on both pickers.
      out.write("</td>\r\n</tr>\r\n</table>\r\n\r\n<script type=\"text/javascript\">\r\n\r\nonChange");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      out.write(" = function(){\r\n    DisplayType.valueChanged('");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      out.write("');\r\n}\r\n\r\n_getValue");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      // _getValue<id> reads the picker values by id and joins the year, getMonth's zero-based
      // month, the day and the two time-picker values with colons.
      out.write(" = function ()\r\n{\r\n    var date = OrionDate.getDateFieldById(\"date_");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      out.write("\");\r\n    var timeValues = OrionTime.getTimePickerValuesById(\"time_");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      out.write("\");\r\n    \r\n    return date.getFullYear() + \":\" + date.getMonth() + \":\" + date.getDate() + \":\" + timeValues[0] + \":\" + timeValues[1];\r\n}\r\n\r\n_setValue");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      // _setValue<id> shows a dialog and returns on null. An empty string sets both pickers to the
      // current time. Otherwise the five fields go straight into the Date constructor, whose
      // zero-based month matches getMonth in _getValue.
      out.write(" = function (data)\r\n{\r\n    if (data == null)\r\n    {\r\n        OrionCore.showDialogBox(true,\"loadtimestampValue's data param was null for some reason.  Need to add null check before the length check.\")\r\n        return;\r\n    }\r\n\r\n    var date = null;\r\n    if (data.length > 0)\r\n    {\r\n        var dateParts = data.split(\":\");\r\n        date = new Date( dateParts[0], dateParts[1], dateParts[2], dateParts[3], dateParts[4] );\r\n    }\r\n    else\r\n    {\r\n        date = new Date();\r\n    }\r\n\r\n    OrionDate.setDateFieldById(\"date_");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      // The time picker takes its hours and minutes from the same Date, so the two pickers
      // together restore all five fields.
      out.write("\", date);  // chops off hours & minutes\r\n    OrionTime.setTimePickerValueById(\"time_");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      out.write("\", date.getHours(), date.getMinutes());\r\n}\r\n\r\n</script>");
    } catch (Throwable t) {
      // A SkipPageException is a request to end the page, not an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every exit path.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Renders the date picker as date_<id> with a fresh DatePicker on each call, using the
   * simple-tag sequence of setJspContext then doTag; the change handler is given the bare function
   * name.
   */
  private boolean _jspx_meth_orion_005fdatepicker_005f0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:datepicker
    DatePicker _jspx_th_orion_005fdatepicker_005f0 = new DatePicker();
    _jspx_th_orion_005fdatepicker_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fdatepicker_005f0.setId((String) PageContextImpl.proprietaryEvaluate("date_${instanceId}", String.class, _jspx_page_context, null, false));
    _jspx_th_orion_005fdatepicker_005f0.setChangeHandler((String) PageContextImpl.proprietaryEvaluate("onChange${instanceId}", String.class, _jspx_page_context, null, false));
    _jspx_th_orion_005fdatepicker_005f0.doTag();
    return false;
  }

  /**
   * Renders the time picker as time_<id>; unlike the date picker, its change handler is the call
   * statement "onChange<id>();".
   */
  private boolean _jspx_meth_orion_005ftimepicker_005f0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:timepicker
    TimePicker _jspx_th_orion_005ftimepicker_005f0 = new TimePicker();
    _jspx_th_orion_005ftimepicker_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005ftimepicker_005f0.setId((String) PageContextImpl.proprietaryEvaluate("time_${instanceId}", String.class, _jspx_page_context, null, false));
    _jspx_th_orion_005ftimepicker_005f0.setChangeHandler((String) PageContextImpl.proprietaryEvaluate("onChange${instanceId}();", String.class, _jspx_page_context, null, false));
    _jspx_th_orion_005ftimepicker_005f0.doTag();
    return false;
  }
}

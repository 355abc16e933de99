/*
 * Renders a two-row table for picking a timestamp range, where each row holds a localized label, a
 * date picker and a time picker, and then writes a script block that defines JavaScript functions
 * for that instance. _jspService writes the static markup and calls one helper per tag in document
 * order; a helper that returns true stops the rest of the page. Every element id and function name
 * ends with the EL variable instanceId, so several copies can share one document. The ids given to
 * the pickers must match the ids the script rebuilds from its "start" and "end" prefixes.
 */
package org.apache.jsp.displaytypes;

import com.zenrivio.orion.core.ui.tags.MessageTag;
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
import org.apache.jasper.runtime.TagHandlerPool;

public final class timestamp_005frange_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Returned by getDependants; nothing here assigns it, so it stays null.
   */
  private static List _jspx_dependants;

  /**
   * Pool of MessageTag handlers shared by both label helpers; each get from it is paired with a
   * reuse so the handler goes back to the pool.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Creates the pool from the servlet config before any request is served; both label helpers
    // and _jspDestroy need it to be non-null.
    this._005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    // Hands the pooled message handlers back when the servlet is taken out of service.
    _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.release();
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
      // Arguments are: no error page URL, the page joins the session, an 8192-character buffer,
      // and auto-flush on; all later output goes through this context's writer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n<table cellspacing=\"0\" cellpadding=\"0\">\r\n    <tr>\r\n        <td style=\"text-align:right; white-space:nowrap;\">");
      // A helper returns true only when its tag ended with SKIP_PAGE, and then the remaining
      // markup and script are not written.
      if (_jspx_meth_o_005fmessage_005f0(_jspx_page_context))
        return;
      out.write("</td>\r\n        <td>");
      if (_jspx_meth_o_005fdatepicker_005f0(_jspx_page_context))
        return;
      out.write("</td>\r\n        <td>&nbsp;</td>\r\n        <td>");
      if (_jspx_meth_o_005ftimepicker_005f0(_jspx_page_context))
        return;
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td style=\"text-align:right; white-space:nowrap;\">");
      if (_jspx_meth_o_005fmessage_005f1(_jspx_page_context))
        return;
      out.write("</td>\r\n        <td>");
      if (_jspx_meth_o_005fdatepicker_005f1(_jspx_page_context))
        return;
      out.write("</td>\r\n        <td>&nbsp;</td>\r\n        <td>");
      if (_jspx_meth_o_005ftimepicker_005f1(_jspx_page_context))
        return;
      // getTimestampVal<id> reads one row's pickers for a given prefix and joins year, zero-based
      // month, day and the two time-picker values with colons, giving five colon-separated fields.
      out.write("</td>\r\n    </tr>\r\n</table>\r\n<script type=\"text/javascript\">\r\n\r\n// helper functions\r\n\r\ngetTimestampVal");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      // The prefix plus "_date_" plus instanceId must equal the ids set in the date picker
      // helpers; for example, prefix "start" yields "start_date_" followed by the instance id.
      out.write(" = function( prefix )\r\n{\r\n    var date = OrionDate.getDateFieldById( prefix + \"_date_");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      out.write("\" );\r\n    var timeValues =  OrionTime.getTimePickerValuesById( prefix + \"_time_");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      // onChange<id> is the handler named on all four pickers, and it reports the change to
      // DisplayType under this instance id.
      out.write("\" );\r\n\r\n    return date.getFullYear() + \":\" + date.getMonth() + \":\" + date.getDate() + \":\" + timeValues[0] + \":\" + timeValues[1];\r\n}\r\n\r\nonChange");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      out.write(" = function()\r\n{\r\n    DisplayType.valueChanged( '");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      // _getValue<id> returns the start and end values as two five-field colon strings joined by a
      // single hyphen.
      out.write("' );\r\n}\r\n\r\n// callbacks invoked by the parent page\r\n\r\n_getValue");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      out.write(" = function ()\r\n{\r\n    var startDate = getTimestampVal");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      out.write("(\"start\");\r\n    var endDate = getTimestampVal");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      out.write("(\"end\");\r\n\r\n    return startDate + \"-\" + endDate;\r\n}\r\n\r\n_setValue");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      // _setValue<id> reverses _getValue by splitting on "-", so no field may itself contain a
      // hyphen. parseDate turns a null or empty half into the current time. Months stay zero-based
      // both ways because getMonth and the Date constructor use the same numbering, so month field
      // 0 round-trips as January.
      out.write(" = function ( data )\r\n{\r\n    var parseDate = function( dateString )\r\n    {\r\n        var date = null;\r\n        if ( dateString == null || dateString.length < 1 )\r\n        {\r\n            date = new Date();\r\n        }\r\n        else\r\n        {\r\n            var dateParts = dateString.split(\":\");\r\n            date = new Date( dateParts[0], dateParts[1], dateParts[2], dateParts[3], dateParts[4] );\r\n        }\r\n\r\n        return date;\r\n    };\r\n\r\n    var setDateAndTime = function( prefix, date )\r\n    {\r\n        OrionDate.setDateFieldById( prefix + \"_date_");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      out.write("\" , date );  // chops off hours & minutes\r\n        OrionTime.setTimePickerValueById( prefix + \"_time_");
      out.write((String) PageContextImpl.proprietaryEvaluate("${instanceId}", String.class, _jspx_page_context, null, false));
      // Input without a "-" gives a one-element array, so the end row is set to the current
      // moment.
      out.write("\", date.getHours(), date.getMinutes() );\r\n    };\r\n\r\n    var startAndEnd = data.split(\"-\");\r\n\r\n    var startDateAndTime = startAndEnd[0];\r\n    var endDateAndTime = ( startAndEnd.length > 1 ) ? startAndEnd[1] : \"\";\r\n\r\n    var startDate = parseDate( startDateAndTime );\r\n    var endDate = parseDate( endDateAndTime );\r\n\r\n    setDateAndTime( \"start\", startDate );\r\n    setDateAndTime( \"end\", endDate );\r\n}\r\n\r\n</script>");
    } catch (Throwable t) {
      // A SkipPageException means a tag asked to end the page, so it is not passed on as an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Buffered output is discarded so the error handling does not follow half-written markup.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after a helper reports SKIP_PAGE.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the "from" label for message key time_stamp_range_from in the core plugin, using a
   * handler borrowed from the pool and returned on both exits.
   */
  private boolean _jspx_meth_o_005fmessage_005f0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  o:message
    MessageTag _jspx_th_o_005fmessage_005f0 = (MessageTag) _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_o_005fmessage_005f0.setPageContext(_jspx_page_context);
    // A null parent marks this as a top-level tag that is not nested inside another tag.
    _jspx_th_o_005fmessage_005f0.setParent(null);
    _jspx_th_o_005fmessage_005f0.setKey("time_stamp_range_from");
    _jspx_th_o_005fmessage_005f0.setPlugin("core");
    _jspx_th_o_005fmessage_005f0.doStartTag();
    // SKIP_PAGE from doEndTag is passed up as true so _jspService returns without writing more.
    if (_jspx_th_o_005fmessage_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.reuse(_jspx_th_o_005fmessage_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.reuse(_jspx_th_o_005fmessage_005f0);
    return false;
  }

  /**
   * Renders the start date picker with a fresh DatePicker on each call. It uses the simple-tag
   * sequence of setJspContext then doTag, so it is not pooled and never signals a page skip.
   */
  private boolean _jspx_meth_o_005fdatepicker_005f0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  o:datepicker
    DatePicker _jspx_th_o_005fdatepicker_005f0 = new DatePicker();
    _jspx_th_o_005fdatepicker_005f0.setJspContext(_jspx_page_context);
    _jspx_th_o_005fdatepicker_005f0.setId((String) PageContextImpl.proprietaryEvaluate("start_date_${instanceId}", String.class, _jspx_page_context, null, false));
    // The date picker gets the bare function name, while the time pickers get the call statement
    // "onChange<id>();".
    _jspx_th_o_005fdatepicker_005f0.setChangeHandler((String) PageContextImpl.proprietaryEvaluate("onChange${instanceId}", String.class, _jspx_page_context, null, false));
    _jspx_th_o_005fdatepicker_005f0.doTag();
    return false;
  }

  /**
   * Renders the start time picker as start_time_<id>, which is the id that getTimestampVal and
   * setDateAndTime rebuild from prefix "start".
   */
  private boolean _jspx_meth_o_005ftimepicker_005f0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  o:timepicker
    TimePicker _jspx_th_o_005ftimepicker_005f0 = new TimePicker();
    _jspx_th_o_005ftimepicker_005f0.setJspContext(_jspx_page_context);
    _jspx_th_o_005ftimepicker_005f0.setId((String) PageContextImpl.proprietaryEvaluate("start_time_${instanceId}", String.class, _jspx_page_context, null, false));
    _jspx_th_o_005ftimepicker_005f0.setChangeHandler((String) PageContextImpl.proprietaryEvaluate("onChange${instanceId}();", String.class, _jspx_page_context, null, false));
    _jspx_th_o_005ftimepicker_005f0.doTag();
    return false;
  }

  /**
   * Same steps as the first label helper but with key time_stamp_range_to, which labels the end
   * row.
   */
  private boolean _jspx_meth_o_005fmessage_005f1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  o:message
    MessageTag _jspx_th_o_005fmessage_005f1 = (MessageTag) _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_o_005fmessage_005f1.setPageContext(_jspx_page_context);
    _jspx_th_o_005fmessage_005f1.setParent(null);
    _jspx_th_o_005fmessage_005f1.setKey("time_stamp_range_to");
    _jspx_th_o_005fmessage_005f1.setPlugin("core");
    _jspx_th_o_005fmessage_005f1.doStartTag();
    if (_jspx_th_o_005fmessage_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.reuse(_jspx_th_o_005fmessage_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.reuse(_jspx_th_o_005fmessage_005f1);
    return false;
  }

  /**
   * Renders the end date picker as end_date_<id>, which the script reads and sets through prefix
   * "end".
   */
  private boolean _jspx_meth_o_005fdatepicker_005f1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  o:datepicker
    DatePicker _jspx_th_o_005fdatepicker_005f1 = new DatePicker();
    _jspx_th_o_005fdatepicker_005f1.setJspContext(_jspx_page_context);
    _jspx_th_o_005fdatepicker_005f1.setId((String) PageContextImpl.proprietaryEvaluate("end_date_${instanceId}", String.class, _jspx_page_context, null, false));
    _jspx_th_o_005fdatepicker_005f1.setChangeHandler((String) PageContextImpl.proprietaryEvaluate("onChange${instanceId}", String.class, _jspx_page_context, null, false));
    _jspx_th_o_005fdatepicker_005f1.doTag();
    return false;
  }

  /**
   * Renders the end time picker as end_time_<id>; like the other picker helpers it always returns
   * false.
   */
  private boolean _jspx_meth_o_005ftimepicker_005f1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  o:timepicker
    TimePicker _jspx_th_o_005ftimepicker_005f1 = new TimePicker();
    _jspx_th_o_005ftimepicker_005f1.setJspContext(_jspx_page_context);
    _jspx_th_o_005ftimepicker_005f1.setId((String) PageContextImpl.proprietaryEvaluate("end_time_${instanceId}", String.class, _jspx_page_context, null, false));
    _jspx_th_o_005ftimepicker_005f1.setChangeHandler((String) PageContextImpl.proprietaryEvaluate("onChange${instanceId}();", String.class, _jspx_page_context, null, false));
    _jspx_th_o_005ftimepicker_005f1.doTag();
    return false;
  }
}

/*
 * Renders a date picker widget. It escapes the id attribute once for HTML into htmlId and once as
 * a JavaScript string into jsId, and prefixes a non-empty changeHandler with a comma. It then
 * writes a clickable div whose onclick hands jsId and that handler to the popup script. Next it
 * pulls in the picker's stylesheet and script, prints a locale-specific date format, and adds a
 * hidden input named after htmlId. It closes with a script block that fills localized month-name
 * and day-initial arrays, sets the week start index, and registers a load handler that copies the
 * chosen date into the hidden input. The three c:set steps must run before any output that reads
 * htmlId, jsId or changeHandler.
 */
package org.apache.jsp.tag.component;

import com.zenrivio.orion.core.util.StringUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.TagHandlerPool;

/**
* Datepicker tag, renders the datepicker on the page.
*/
public final class datepicker_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Binds the EL function o:escapeHtml to StringEscapeUtils.escapeHtml(String). The htmlId
   * expression can call it only because this map is passed to its evaluation.
   */
  private static ProtectedFunctionMapper _jspx_fnmap_0= ProtectedFunctionMapper.getMapForFunction("o:escapeHtml", StringEscapeUtils.class, "escapeHtml", new Class[] {java.lang.String.class});
  /**
   * Binds o:escapeJavaScriptString to StringUtil.escapeJavaScriptString(String). Only the jsId
   * expression uses this map.
   */
  private static ProtectedFunctionMapper _jspx_fnmap_1= ProtectedFunctionMapper.getMapForFunction("o:escapeJavaScriptString", StringUtil.class, "escapeJavaScriptString", new Class[] {java.lang.String.class});

  /**
   * Returned by getDependants; never assigned here, so it stays null.
   */
  private static List _jspx_dependants;

  /**
   * One pool per tag type and attribute combination; all three are created together in _jspInit
   * and released together in _jspDestroy.
   */
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_o_message_plugin_key_escape_nobody;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_o_message_plugin_key_escape_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_o_message_plugin_key_escape_nobody.release();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext _jspx_page_context = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      PageContext pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

 
      out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
      //  c:set
      org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
      _jspx_th_c_set_0.setPageContext(_jspx_page_context);
      _jspx_th_c_set_0.setParent(null);
      //  c:set
      java.lang.String _jspx_temp11 = null;
      _jspx_temp11 = "htmlId";
      _jspx_th_c_set_0.setVar(_jspx_temp11);
      //  c:set
      _jspx_th_c_set_0.setValue(PageContextImpl.proprietaryEvaluate("${o:escapeHtml(id)}", java.lang.Object.class, _jspx_page_context, _jspx_fnmap_0, false));
      _jspx_th_c_set_0.doStartTag();
      // On SKIP_PAGE the handler goes back to the pool before returning; the same pattern guards
      // every pooled tag in this method.
      if (_jspx_th_c_set_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
        return;
      }
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
      out.write("\r\n");
      //  c:set
      org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_1 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
      _jspx_th_c_set_1.setPageContext(_jspx_page_context);
      _jspx_th_c_set_1.setParent(null);
      //  c:set
      java.lang.String _jspx_temp12 = null;
      _jspx_temp12 = "jsId";
      _jspx_th_c_set_1.setVar(_jspx_temp12);
      //  c:set
      _jspx_th_c_set_1.setValue(PageContextImpl.proprietaryEvaluate("${o:escapeJavaScriptString(id)}", java.lang.Object.class, _jspx_page_context, _jspx_fnmap_1, false));
      _jspx_th_c_set_1.doStartTag();
      if (_jspx_th_c_set_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
        return;
      }
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
      out.write("\r\n");
      //  c:if
      org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
      _jspx_th_c_if_0.setPageContext(_jspx_page_context);
      _jspx_th_c_if_0.setParent(null);
      //  c:if
      java.lang.Boolean _jspx_temp13 = null;
      // True only when changeHandler is neither null nor empty.
      _jspx_temp13 = (java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${ not empty changeHandler }", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false);
      _jspx_th_c_if_0.setTest(_jspx_temp13);
      int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
      // The body is entered only when the test passed. It runs a single time unless doAfterBody
      // returns EVAL_BODY_AGAIN.
      if (_jspx_eval_c_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        //  c:set
        org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_2 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
        _jspx_th_c_set_2.setPageContext(_jspx_page_context);
        _jspx_th_c_set_2.setParent(_jspx_th_c_if_0);
        //  c:set
        java.lang.String _jspx_temp14 = null;
        _jspx_temp14 = "changeHandler";
        _jspx_th_c_set_2.setVar(_jspx_temp14);
        //  c:set
        _jspx_th_c_set_2.setValue(PageContextImpl.proprietaryEvaluate(", ${changeHandler}", java.lang.Object.class, _jspx_page_context, null, false));
        _jspx_th_c_set_2.doStartTag();
        if (_jspx_th_c_set_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_2);
          return;
        }
        _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_2);
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      }
      if (_jspx_th_c_if_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
        return;
      }
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      out.write("\r\n<div id=\"");
      // htmlId is used here as the div's id, and jsId just below as the quoted first argument of
      // the popup call.
      out.print(PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("\" class=\"datePicker\"\r\n     onclick=\"OrionDate.createPopup( event, '");
      out.print(PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write('\'');
      // Writes the comma-prefixed handler directly after the closing quote of jsId, or nothing
      // when no handler was given.
      out.print(PageContextImpl.proprietaryEvaluate("${changeHandler}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write(" );\">\r\n    ");
      //  o:style
      com.zenrivio.orion.core.ui.tags.html.StyleTag _jspx_th_o_style_0 = new com.zenrivio.orion.core.ui.tags.html.StyleTag();
      _jspx_th_o_style_0.setJspContext(_jspx_page_context);
      //  o:style
      java.lang.String _jspx_temp15 = null;
      _jspx_temp15 = "/core";
      _jspx_th_o_style_0.setContext(_jspx_temp15);
      //  o:style
      java.lang.String _jspx_temp16 = null;
      _jspx_temp16 = "/datepicker.css";
      _jspx_th_o_style_0.setUrl(_jspx_temp16);
      _jspx_th_o_style_0.doTag();
      out.write("\r\n    ");
      //  o:script
      com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_o_script_0 = new com.zenrivio.orion.core.ui.tags.html.Script();
      _jspx_th_o_script_0.setJspContext(_jspx_page_context);
      //  o:script
      java.lang.String _jspx_temp17 = null;
      _jspx_temp17 = "/core";
      _jspx_th_o_script_0.setContext(_jspx_temp17);
      //  o:script
      java.lang.String _jspx_temp18 = null;
      _jspx_temp18 = "/datepicker.js";
      _jspx_th_o_script_0.setSrc(_jspx_temp18);
      _jspx_th_o_script_0.doTag();
      out.write("\r\n");
      out.write("    ");
      // Reads the id request attribute directly instead of through EL, and uses the locale found
      // from the request.
      out.print(com.zenrivio.orion.core.ui.tags.DatePickerTagUtil.getDateFormat((java.lang.String) request.getAttribute("id"), com.zenrivio.orion.core.language.LanguageUtil.findLocale(request)));
      out.write("\r\n");
      out.write("</div>\r\n<input type=\"hidden\" id=\"");
      out.print(PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      // The hidden input's id is htmlId plus _mfs_datepicker, the same id the load handler looks
      // up later.
      out.write("_mfs_datepicker\"/>\r\n<script type=\"text/javascript\">\r\n    var OrionDate_MonthNames = new Array(\r\n");

    	int monthIndex;
    	int dayIndex;
    	java.lang.String monthStringValue;
    	java.lang.String dayStringValue;

 // Writes twelve quoted entries for the keys datepicker.months.0 to datepicker.months.11, with ",
 // " after every entry except the last (index 11). This gives a well-formed argument list such as
 // "m0", "m1", … , "m11".
 for (monthIndex = 0; monthIndex < 12; monthIndex++) {
      // The locale is looked up again for each month, and the localized value is printed as-is
      // between the double quotes.
      monthStringValue = com.zenrivio.orion.core.OrionCore.getResource().getHtmlString("datepicker.months." + monthIndex, com.zenrivio.orion.core.language.LanguageUtil.findLocale(request));

      out.print("\"" + monthStringValue+ "\"");
      if( monthIndex < 11 ) out.write(", "); 
}

      out.write("\r\n    );\r\n\r\n    var OrionDate_DayInitials = new Array(\r\n");
 // Follows the same pattern for seven day initials, keys datepicker.dayinitial.0 to
 // datepicker.dayinitial.6, with no comma after index 6.
 for (dayIndex = 0; dayIndex < 7; dayIndex++) {
      dayStringValue = com.zenrivio.orion.core.OrionCore.getResource().getHtmlString("datepicker.dayinitial." + dayIndex, com.zenrivio.orion.core.language.LanguageUtil.findLocale(request));

      out.print("\"" + dayStringValue+ "\"");
      if( dayIndex < 6 ) out.write(", ");
}

      out.write("\r\n     );\r\n\r\n     OrionDate.weekStartIndex = ");
      //  o:message
      com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_o_message_0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_o_message_plugin_key_escape_nobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
      _jspx_th_o_message_0.setPageContext(_jspx_page_context);
      _jspx_th_o_message_0.setParent(null);
      //  o:message
      java.lang.String _jspx_temp19 = null;
      _jspx_temp19 = "datepicker.weekstartindex";
      _jspx_th_o_message_0.setKey(_jspx_temp19);
      //  o:message
      java.lang.String _jspx_temp20 = null;
      _jspx_temp20 = "javascript";
      _jspx_th_o_message_0.setEscape(_jspx_temp20);
      //  o:message
      java.lang.String _jspx_temp21 = null;
      _jspx_temp21 = "core";
      _jspx_th_o_message_0.setPlugin(_jspx_temp21);
      _jspx_th_o_message_0.doStartTag();
      if (_jspx_th_o_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_o_message_plugin_key_escape_nobody.reuse(_jspx_th_o_message_0);
        return;
      }
      _jspx_tagPool_o_message_plugin_key_escape_nobody.reuse(_jspx_th_o_message_0);
      // On page load, the handler sets the hidden input to the date field's current value. If the
      // form helper exists, it also records that value as the input's original value.
      out.write(";\r\n     \r\n    OrionCore.addLoadHandler(\r\n    \t    function()\r\n    \t\t{\r\n\t\t\t\t$(\"");
      out.print(PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("_mfs_datepicker\").value = OrionDate.getDateFieldById(\"");
      out.print(PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("\");\r\n    \t\t\tif( OrionForm ) OrionForm.putOriginalFormValue( \"");
      out.print(PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("_mfs_datepicker\", OrionForm.getValue( $(\"");
      out.print(PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("_mfs_datepicker\") ) );\r\n   \t\t\t});\r\n    </script>   \t\t\t");

    } catch (Throwable t) {
      // A SkipPageException is swallowed; any other failure clears the unflushed buffer before the
      // page context handles it.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always returns the page context to the factory, including after early returns and
      // exceptions.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

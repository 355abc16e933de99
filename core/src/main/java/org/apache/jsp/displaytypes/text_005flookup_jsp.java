/*
 * Renders one text-lookup input: a text field, a lookup icon, and a script that defines
 * per-instance getter and setter functions plus a global showValueLookup dialog opener.
 * _jspService writes the markup in a fixed order and calls the three tag helpers at set points.
 * Each helper borrows a handler from a pool that _jspInit creates and _jspDestroy releases. A
 * helper returns true when its tag asked to skip the rest of the page, and _jspService then
 * returns at once.
 */
package org.apache.jsp.displaytypes;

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
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.TagHandlerPool;

public final class text_005flookup_jsp extends HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {
  /**
   * Binds the escapeJavaScriptString EL function to StringUtil.escapeJavaScriptString(String).
   * Only the propKey expression receives this mapper; every other evaluation here passes null
   * because it calls no function.
   */
  private static ProtectedFunctionMapper escapeJsFunctionMapper = ProtectedFunctionMapper.getMapForFunction("orion:escapeJavaScriptString", com.zenrivio.orion.core.util.StringUtil.class, "escapeJavaScriptString", new Class[] {java.lang.String.class});
  /**
   * Nothing in this class assigns it, so getDependants returns null.
   */
  private static List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Pools of reusable tag handlers, one per tag and attribute set, shared by every request this
   * servlet instance serves. The message pool serves both message helpers.
   */
  private TagHandlerPool _jspx_tagPool_orion_importConstants_nobody_fields_class;
  private TagHandlerPool _jspx_tagPool_orion_message_nobody_key_escape_plugin;

  public void _jspInit() {
    _jspx_tagPool_orion_importConstants_nobody_fields_class = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_orion_message_nobody_key_escape_plugin = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    _jspx_tagPool_orion_importConstants_nobody_fields_class.release();
    _jspx_tagPool_orion_message_nobody_key_escape_plugin.release();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Arguments are no error page URL, a required session, and an 8192-character buffer with
      // autoflush; the buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      // This tag runs with TextLookupDT as its class before the maxlength expression reads
      // MAX_LENGTH. A true result means the tag ended the page, so nothing more is written.
      if (_jspx_meth_orion_importConstants_0(pageContext))
        return;
      out.write("\r\n<input type=\"text\" class=\"orionLookupField\" id=\"val_");
      // EL turns a missing instanceId into an empty string. For example, instanceId 7 yields the
      // element id val_7, which the getter and setter below look up.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write("\"\r\n       maxlength=\"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ MAX_LENGTH }", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write("\"\r\n       style=\"width:170px; vertical-align:middle; height:auto; padding:1px 0 1px 3px;\" value=\"\"\r\n       onkeyup=\"DisplayType.valueChanged(");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write(");\" />\r\n<img src=\"/core/images/field_value_lookup.png\" height=\"16\" width=\"16\"\r\n     style=\"vertical-align:middle; cursor:pointer;\"\r\n     onclick=\"showValueLookup('");
      // propKey is escaped because it lands inside a single-quoted JavaScript string literal,
      // while the instanceId written next is emitted bare as the second argument.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(propKey)}", java.lang.String.class, (PageContext)pageContext, escapeJsFunctionMapper, false));
      out.write('\'');
      out.write(',');
      out.write(' ');
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write(");\">\r\n\r\n<script type=\"text/javascript\">\r\n\r\n_getValue");
      // Builds global names from the instance id, such as _getValue7 and _setValue7. This gives
      // each instance on a page its own accessors, which the dialog's OK handler finds through
      // window.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write(" = function ()\r\n{\r\n    return $(\"val_");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write("\").value;\r\n}\r\n\r\n_setValue");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write(" = function (data)\r\n{\r\n    $(\"val_");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      // Every included instance reassigns the single global showValueLookup. Its OK handler copies
      // the dialog's lookupFieldValue element into the chosen instance through window["_setValue"
      // + instanceId], then reports the change.
      out.write("\").value = data;\r\n}\r\n\r\nshowValueLookup = function( propKey, instanceId )\r\n{\r\n    var _okbutton = function()\r\n    {\r\n        window[\"_setValue\" + instanceId]( $(\"lookupFieldValue\").value );\r\n        DisplayType.valueChanged();\r\n    }\r\n\r\n    OrionCore.dialogBoxOkHandler = _okbutton;\r\n    OrionCore.setDialogBoxTitle(\"");
      // The title lands inside a double-quoted JavaScript string, hence the message tag's
      // JavaScript escaping.
      if (_jspx_meth_orion_message_0(pageContext))
        return;
      out.write("\");\r\n    OrionCore.setDialogBoxHTML(\"<b>");
      if (_jspx_meth_orion_message_1(pageContext))
        return;
      // The dialog body starts as the loading message, then the async dialog is shown with
      // loadPropertyValues.do and the propKey as its URL.
      out.write("</b>\");\r\n    OrionCore.showAsyncDialogBox( true, \"/core/loadPropertyValues.do?propKey=\" + propKey );\r\n}\r\n\r\n</script>");
    } catch (Throwable t) {
      // A SkipPageException only means stop rendering, so it is swallowed. Any other failure
      // discards unflushed output and goes to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after a tag skips the page.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Takes a handler from the pool, sets it as a top-level tag with no parent, and runs start and
   * end. It returns the handler to the pool on both normal paths; the start result is ignored
   * because the tag has no body.
   */
  private boolean _jspx_meth_orion_importConstants_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.ImportConstantsTag _jspx_th_orion_importConstants_0 = (com.zenrivio.orion.core.ui.tags.ImportConstantsTag) _jspx_tagPool_orion_importConstants_nobody_fields_class.get(com.zenrivio.orion.core.ui.tags.ImportConstantsTag.class);
    _jspx_th_orion_importConstants_0.setPageContext(_jspx_page_context);
    _jspx_th_orion_importConstants_0.setParent(null);
    _jspx_th_orion_importConstants_0.setClassName("com.zenrivio.orion.core.query.display.TextLookupDT");
    _jspx_th_orion_importConstants_0.setFields("MAX_LENGTH");
    int _jspx_eval_orion_importConstants_0 = _jspx_th_orion_importConstants_0.doStartTag();
    if (_jspx_th_orion_importConstants_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_orion_importConstants_nobody_fields_class.reuse(_jspx_th_orion_importConstants_0);
      return true;
    }
    _jspx_tagPool_orion_importConstants_nobody_fields_class.reuse(_jspx_th_orion_importConstants_0);
    return false;
  }

  /**
   * Writes the title from key text_lookup_title in the core plugin, using the same pooled
   * start/end sequence as the constants helper.
   */
  private boolean _jspx_meth_orion_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_orion_message_nobody_key_escape_plugin.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_0.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_0.setParent(null);
    _jspx_th_orion_message_0.setKey("text_lookup_title");
    _jspx_th_orion_message_0.setPlugin("core");
    _jspx_th_orion_message_0.setEscape("javascript");
    int _jspx_eval_orion_message_0 = _jspx_th_orion_message_0.doStartTag();
    if (_jspx_th_orion_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_orion_message_nobody_key_escape_plugin.reuse(_jspx_th_orion_message_0);
      return true;
    }
    _jspx_tagPool_orion_message_nobody_key_escape_plugin.reuse(_jspx_th_orion_message_0);
    return false;
  }

  /**
   * Same as the title helper, with key text_lookup_loading for the dialog's initial body.
   */
  private boolean _jspx_meth_orion_message_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_1 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_orion_message_nobody_key_escape_plugin.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_1.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_1.setParent(null);
    _jspx_th_orion_message_1.setKey("text_lookup_loading");
    _jspx_th_orion_message_1.setPlugin("core");
    _jspx_th_orion_message_1.setEscape("javascript");
    int _jspx_eval_orion_message_1 = _jspx_th_orion_message_1.doStartTag();
    if (_jspx_th_orion_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_orion_message_nobody_key_escape_plugin.reuse(_jspx_th_orion_message_1);
      return true;
    }
    _jspx_tagPool_orion_message_nobody_key_escape_plugin.reuse(_jspx_th_orion_message_1);
    return false;
  }
}

/*
 * Renders one plain text input in three steps. It runs the constants tag with TextDT's MAX_LENGTH,
 * draws a text box through a simple tag, then emits per-instance _getValue and _setValue functions
 * that read and write that box. The constants tag comes from a pool made in _jspInit and released
 * in _jspDestroy, while the text box is built fresh on each call. If the constants helper returns
 * true, its tag skipped the page and _jspService returns before the box and script.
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
import org.apache.jasper.runtime.TagHandlerPool;

public final class text_005ftext_jsp extends HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {
  private static List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Shared by every request on this servlet instance; it must exist before _jspService runs, which
   * _jspInit ensures.
   */
  private TagHandlerPool _jspx_tagPool_orion_importConstants_nobody_fields_class;

  public void _jspInit() {
    _jspx_tagPool_orion_importConstants_nobody_fields_class = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    _jspx_tagPool_orion_importConstants_nobody_fields_class.release();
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
      // No error page, a required session, and an 8192-character autoflush buffer that the catch
      // block can clear.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
      // Must run before the text box, whose maxlength reads MAX_LENGTH after this tag has run with
      // TextDT as its class.
      if (_jspx_meth_orion_importConstants_0(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_orion_textbox_0(pageContext))
        return;
      out.write("\r\n\r\n<script type=\"text/javascript\">\r\n\r\n_getValue");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      // The getter and setter look up textbox_ plus the instance id, matching the box's id. For
      // example, instanceId 5 gives _getValue5 reading textbox_5. The setter assigns whatever it
      // receives, including empty values.
      out.write(" = function()\r\n{\r\n    return $(\"textbox_");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write("\").value;\r\n}\r\n\r\n_setValue");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write(" = function(value)\r\n{\r\n    $(\"textbox_");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write("\").value = value;\r\n}\r\n\r\n</script>\r\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; other failures clear unflushed output and go to
      // the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Takes a handler from the pool, sets it as a top-level tag with no parent, then runs start and
   * end; the start result is ignored because the tag has no body. On SKIP_PAGE it returns true,
   * and on both normal paths it hands the handler back to the pool first.
   */
  private boolean _jspx_meth_orion_importConstants_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.ImportConstantsTag _jspx_th_orion_importConstants_0 = (com.zenrivio.orion.core.ui.tags.ImportConstantsTag) _jspx_tagPool_orion_importConstants_nobody_fields_class.get(com.zenrivio.orion.core.ui.tags.ImportConstantsTag.class);
    _jspx_th_orion_importConstants_0.setPageContext(_jspx_page_context);
    _jspx_th_orion_importConstants_0.setParent(null);
    _jspx_th_orion_importConstants_0.setClassName("com.zenrivio.orion.core.query.display.TextDT");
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
   * Builds a new Textbox, gives it the page context, sets its attributes and runs doTag. It
   * returns false on every path; a SkipPageException from doTag reaches the catch in _jspService
   * instead.
   */
  private boolean _jspx_meth_orion_textbox_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Textbox _jspx_th_orion_textbox_0 = new com.zenrivio.orion.core.ui.tags.input.Textbox();
    _jspx_th_orion_textbox_0.setJspContext((PageContext)_jspx_page_context);
    _jspx_th_orion_textbox_0.setId((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("textbox_${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
    _jspx_th_orion_textbox_0.setSize("35");
    _jspx_th_orion_textbox_0.setMaxlength((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${MAX_LENGTH}", java.lang.String.class, (PageContext)pageContext, null, false));
    // Both keyup and change report to DisplayType.valueChanged with the instance id, so each
    // keystroke and each committed edit notify. These attributes have a null namespace, and their
    // EL results are passed as plain objects.
    _jspx_th_orion_textbox_0.setDynamicAttribute(null, "onkeyup", org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("DisplayType.valueChanged(${instanceId});", java.lang.Object.class, (PageContext)pageContext, null, false));
    _jspx_th_orion_textbox_0.setDynamicAttribute(null, "onchange", org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("DisplayType.valueChanged(${instanceId});", java.lang.Object.class, (PageContext)pageContext, null, false));
    _jspx_th_orion_textbox_0.setDynamicAttribute(null, "style", new String("width:200px; padding:1px 0 1px 3px; vertical-align:middle; height:auto"));
    // The box starts empty; _setValue in the script below is what writes a value into it.
    _jspx_th_orion_textbox_0.setValue("");
    _jspx_th_orion_textbox_0.doTag();
    return false;
  }
}

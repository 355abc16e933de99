/*
 * Renders a password and confirm-password form section as a servlet. _jspService writes a script
 * that defines PasswordAuth, then a table in which message-tag labels alternate with PasswordBox
 * inputs, plus an escaped error span. Both PasswordBox tags name PasswordAuth.isValid as their
 * validator, and it compares the two inputs' values by element id, so the ids set on the tags must
 * match the ids in the script. Label tags are drawn from a pool that _jspInit sets up and
 * _jspDestroy releases, while the password tags are constructed anew on each request.
 */
package org.apache.jsp.authenticate.default_;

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

import org.apache.jasper.runtime.ProtectedFunctionMapper;

  public final class edit_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static ProtectedFunctionMapper _jspx_fnmap_0;
  static {
    // Maps the EL function o:escapeHtml to commons-lang StringEscapeUtils.escapeHtml(String) for
    // the error span below.
    _jspx_fnmap_0= ProtectedFunctionMapper.getMapForFunction("o:escapeHtml", org.apache.commons.lang.StringEscapeUtils.class, "escapeHtml", new Class[] {java.lang.String.class});
  }
  private static java.util.List _jspx_dependants;

  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Must exist before the first request, since both label methods call get on this pool.
    _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.release();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    JspFactory _jspxFactory = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The page context uses no error page, requests a session, buffers 8192 characters and
      // autoflushes.
      response.setContentType("text/html");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // enable and disable toggle both password inputs together through OrionCore.setEnabledById.
      // isValid returns true only when the two values are equal, so two empty inputs also pass it;
      // the required flag on each box handles that case.
      out.write("\r\n\r\n<script type=\"text/javascript\">\r\n    var PasswordAuth = new Object();\r\n    PasswordAuth.enable = function() {\r\n        OrionCore.setEnabledById(\"default_password\", true );\r\n        OrionCore.setEnabledById(\"default_confirmPassword\", true );\r\n    };\r\n\r\n    PasswordAuth.disable = function() {\r\n        OrionCore.setEnabledById(\"default_password\", false );\r\n        OrionCore.setEnabledById(\"default_confirmPassword\", false );\r\n    }\r\n\r\n\r\n    PasswordAuth.isValid = function()\r\n    {\r\n        return ( $(\"default_password\").value == $(\"default_confirmPassword\").value );\r\n    }\r\n\r\n</script>\r\n<table>\r\n    <tr>\r\n        <td>");
      // A true result means a label tag returned SKIP_PAGE, so the rest of the form is not
      // written; the finally block still releases the page context.
      if (_jspx_meth_o_005fmessage_005f0(pageContext))
        return;
      out.write("</td>\r\n        <td>");
      if (_jspx_meth_o_005fpassword_005f0(pageContext))
        return;
      out.write("</td>\r\n        <td><span id=\"pwd_invalid_message\" class=\"orionValidationError\">");
      // EL looks up pwd_invalid across the scopes and HTML-escapes it, so markup in the message is
      // shown as text inside the span.
      out.write( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ o:escapeHtml( pwd_invalid ) }", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_0, false) );
      out.write("</span></td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
      if (_jspx_meth_o_005fmessage_005f1(pageContext))
        return;
      out.write("</td>\r\n        <td>");
      if (_jspx_meth_o_005fpassword_005f1(pageContext))
        return;
      out.write("</td>\r\n    </tr>\r\n</table>");
    } catch (Throwable t) {
      // Output already buffered is discarded before error handling, so a failure does not send
      // half a form; a SkipPageException just stops the page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  private boolean _jspx_meth_o_005fmessage_005f0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_o_005fmessage_005f0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_o_005fmessage_005f0.setPageContext(_jspx_page_context);
    // Parent is null because the label sits at the top level of the page, outside any tag.
    _jspx_th_o_005fmessage_005f0.setParent(null);
    _jspx_th_o_005fmessage_005f0.setKey("auth.default.edit.password");
    _jspx_th_o_005fmessage_005f0.setPlugin("core");
    _jspx_th_o_005fmessage_005f0.doStartTag();
    // The handler goes back to the pool before returning true, so a skipped page does not hold it.
    if (_jspx_th_o_005fmessage_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.reuse(_jspx_th_o_005fmessage_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.reuse(_jspx_th_o_005fmessage_005f0);
    return false;
  }

  private boolean _jspx_meth_o_005fpassword_005f0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.PasswordBox _jspx_th_o_005fpassword_005f0 = new com.zenrivio.orion.core.ui.tags.input.PasswordBox();
    _jspx_th_o_005fpassword_005f0.setJspContext(_jspx_page_context);
    _jspx_th_o_005fpassword_005f0.setId("default_password");
    _jspx_th_o_005fpassword_005f0.setName("default_password");
    // Names the script function that checks this field; it compares this box's value with the
    // confirm box's.
    _jspx_th_o_005fpassword_005f0.setOnvalidate("PasswordAuth.isValid");
    _jspx_th_o_005fpassword_005f0.setRequired(true);
    _jspx_th_o_005fpassword_005f0.doTag();
    return false;
  }

  private boolean _jspx_meth_o_005fmessage_005f1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_o_005fmessage_005f1 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_o_005fmessage_005f1.setPageContext(_jspx_page_context);
    _jspx_th_o_005fmessage_005f1.setParent(null);
    _jspx_th_o_005fmessage_005f1.setKey("auth.default.edit.confirmPassword");
    _jspx_th_o_005fmessage_005f1.setPlugin("core");
    _jspx_th_o_005fmessage_005f1.doStartTag();
    if (_jspx_th_o_005fmessage_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.reuse(_jspx_th_o_005fmessage_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005fo_005fmessage_0026_005fplugin_005fkey_005fnobody.reuse(_jspx_th_o_005fmessage_005f1);
    return false;
  }

  private boolean _jspx_meth_o_005fpassword_005f1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.PasswordBox _jspx_th_o_005fpassword_005f1 = new com.zenrivio.orion.core.ui.tags.input.PasswordBox();
    _jspx_th_o_005fpassword_005f1.setJspContext(_jspx_page_context);
    _jspx_th_o_005fpassword_005f1.setId("default_confirmPassword");
    // The submitted field name is default_confirm_password, while the script finds the element by
    // its id default_confirmPassword, so code reading the form submission must use this name.
    _jspx_th_o_005fpassword_005f1.setName("default_confirm_password");
    _jspx_th_o_005fpassword_005f1.setOnvalidate("PasswordAuth.isValid");
    _jspx_th_o_005fpassword_005f1.setRequired(true);
    _jspx_th_o_005fpassword_005f1.doTag();
    return false;
  }
}

/*
 * Emits the script for one numeric input, then renders a number box whose id and change handler
 * are built from instanceId. The script defines global _getValue, _setValue and _onChange
 * functions suffixed with the instance id, so they exist before the control that calls them. The
 * control is a simple tag built fresh on each request, with no pool, so this class needs no init
 * or destroy hooks.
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

public final class text_005fnumber_jsp extends HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {
  private static List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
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
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n<script type=\"text/javascript\">\r\n\r\n_getValue");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write(" = function()\r\n{\r\n    return $(\"numberbox_");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write("\").value;\r\n}\r\n\r\n_setValue");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      // The setter writes only when data is truthy. Null, undefined, an empty string or the number
      // 0 leave the current value in place, while the string "0" is written.
      out.write(" = function( data )\r\n{\r\n    if(data && (data != \"\"))\r\n        $(\"numberbox_");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      // _onChange forwards to DisplayType.valueChanged with the instance id. For example,
      // instanceId 3 defines _onChange3, which the control's onchange string "_onChange3();"
      // calls.
      out.write("\").value = data;\r\n}\r\n\r\n_onChange");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write(" = function()\r\n{\r\n    DisplayType.valueChanged(");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write(");\r\n}\r\n\r\n</script>\r\n\r\n");
      if (_jspx_meth_orion_numberbox_0(pageContext))
        return;
      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      // A SkipPageException is swallowed so the page just ends; other failures drop unflushed
      // output and go to the page context's error handling.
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
   * Builds a new Numberbox, hands it the page context, sets its attributes from EL and runs doTag.
   * It returns false on every path; a SkipPageException from doTag reaches the catch in
   * _jspService, which ends the page silently.
   */
  private boolean _jspx_meth_orion_numberbox_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Numberbox _jspx_th_orion_numberbox_0 = new com.zenrivio.orion.core.ui.tags.input.Numberbox();
    _jspx_th_orion_numberbox_0.setJspContext((PageContext)_jspx_page_context);
    // The id must be numberbox_ plus instanceId, the element the getter and setter look up.
    _jspx_th_orion_numberbox_0.setId((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("numberbox_${instanceId}", java.lang.String.class, (PageContext)pageContext, null, false));
    // A missing minValue, maxValue or type reaches the control as an empty string through EL
    // coercion.
    _jspx_th_orion_numberbox_0.setMinimum((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${minValue}", java.lang.String.class, (PageContext)pageContext, null, false));
    _jspx_th_orion_numberbox_0.setMaximum((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${maxValue}", java.lang.String.class, (PageContext)pageContext, null, false));
    _jspx_th_orion_numberbox_0.setType((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${type}", java.lang.String.class, (PageContext)pageContext, null, false));
    _jspx_th_orion_numberbox_0.setOnchange((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("_onChange${instanceId}();", java.lang.String.class, (PageContext)pageContext, null, false));
    _jspx_th_orion_numberbox_0.doTag();
    return false;
  }
}

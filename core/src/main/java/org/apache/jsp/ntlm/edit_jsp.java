/*
 * Renders an HTML configuration panel that lets a user choose among three server types ("d", "dc",
 * "wins"), loading a stylesheet and two scripts, then emitting a script block with localized
 * tooltip strings, JSON for domains and dcSettings, escaped serverType and winsSettings, and a
 * help id. _jspService writes the markup in order and calls one private helper per custom tag;
 * each helper returns true only when its tag asks to skip the rest of the page, and _jspService
 * then returns at once. _jspInit creates three tag handler pools that the message and c:if helpers
 * borrow from and give back, and _jspDestroy releases them. The message helpers that set page
 * variables must run before the radio buttons that read those variables through EL.
 */
package org.apache.jsp.ntlm;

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

/**
 * Servlet for one JSP page: HttpJspBase routes each request to _jspService and calls _jspInit and
 * _jspDestroy around the servlet's life.
 */
public final class edit_jsp
    extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Binds the EL function orion:json to the static JsonUtil.toJsonString(Object), so
     * ${orion:json(x)} turns a scoped attribute into a JSON string that is written straight into
     * the script as a JavaScript value.
     */
    private static org.apache.jasper.runtime.ProtectedFunctionMapper jsonFunctionMap= org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:json", com.zenrivio.orion.core.ui.js.json.JsonUtil.class, "toJsonString", new Class[] {java.lang.Object.class});
    /**
     * Binds orion:escapeJavaScriptString to StringUtil.escapeJavaScriptString(String); the page
     * uses it for values written between double quotes inside the script block.
     */
    private static org.apache.jasper.runtime.ProtectedFunctionMapper escapeJsFunctionMap= org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:escapeJavaScriptString", com.zenrivio.orion.core.util.StringUtil.class, "escapeJavaScriptString", new Class[] {java.lang.String.class});
    /**
     * Binds orion:getOrionHelpId to OrionHelp.getHelpId(String), used once to turn the literal
     * 'server_winauthentication' into the id passed to OrionHelp.setHelpId.
     */
    private static org.apache.jasper.runtime.ProtectedFunctionMapper helpIdFunctionMap= org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:getOrionHelpId", com.zenrivio.orion.core.help.OrionHelp.class, "getHelpId", new Class[] {java.lang.String.class});

  private static java.util.List dependants;

  public java.lang.Object getDependants() {
    return dependants;
  }

  /**
   * Pool for MessageTag handlers that set only key and escape; the five tooltip helpers borrow
   * from it and must hand each handler back with reuse.
   */
  private org.apache.jasper.runtime.TagHandlerPool messageKeyEscapePool;
  /**
   * Separate pool for MessageTag handlers that also set var, so handlers configured with a var are
   * kept apart from those without one.
   */
  private org.apache.jasper.runtime.TagHandlerPool messageVarKeyEscapePool;
  /**
   * Pool for JSTL IfTag handlers, used only by the error-table helper.
   */
  private org.apache.jasper.runtime.TagHandlerPool ifTestPool;

  /**
   * Runs once before any request; the pools must exist before _jspService is called, or the
   * message and c:if helpers would fail on a null pool.
   */
  public void _jspInit() {
    messageKeyEscapePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    messageVarKeyEscapePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    ifTestPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Runs once when the servlet is taken out of service; releases every pooled handler so none is
   * used after this point.
   */
  public void _jspDestroy() {
    messageKeyEscapePool.release();
    messageVarKeyEscapePool.release();
    ifTestPool.release();
  }

  /**
   * Writes the whole page in document order; each tag helper returns true when the page is to
   * stop, and the early return then skips the rest of the output.
   */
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
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Asks for a page context with no error page, a session (created if missing), an 8192-byte
      // output buffer and auto-flush; the buffer is what lets the catch block below discard
      // partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
    		null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write('\r');
      out.write('\n');
      // Stylesheet first, then the two scripts, so ntlmConfig.js can use what ComponentManager.js
      // defines before the inline script below calls into it.
      if (_jspx_meth_styles_StyleTag_0(pageContext))
        return;
      out.write('\n');
      if (_jspx_meth_js_Script_0(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_js_Script_1(pageContext))
        return;
      // Opens the inline script and starts the STRINGS object; each property value is filled by a
      // message helper that writes a localized text escaped for a JavaScript string between the
      // quotes written here.
      out.write("\r\n<script type=\"text/javascript\">\r\n            var STRINGS = {\r\n                \"tooltip.remove.row\"          : \"");
      if (_jspx_meth_orion_message_0(pageContext))
        return;
      out.write("\",\r\n                \"tooltip.add.row\"             : \"");
      if (_jspx_meth_orion_message_1(pageContext))
        return;
      out.write("\",\r\n                \"loading.content\"             : \"");
      if (_jspx_meth_orion_message_2(pageContext))
        return;
      out.write("\",\r\n                \"tooltip.toggle.content.show\" : \"");
      if (_jspx_meth_orion_message_3(pageContext))
        return;
      out.write("\",\r\n                \"tooltip.toggle.content.hide\" : \"");
      if (_jspx_meth_orion_message_4(pageContext))
        return;
      out.write("\"\r\n            }\r\n\r\n\tvar domains=");
      // The JSON text is written without quotes, so domains and dcSettings become JavaScript
      // object or array literals rather than strings.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:json(domains)}", java.lang.String.class, (PageContext)_jspx_page_context, jsonFunctionMap,false) );
      out.write(";\r\n\tvar dcSettings=");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:json(dcSettings)}", java.lang.String.class, (PageContext)_jspx_page_context, jsonFunctionMap,false) );
      out.write(";\r\n\t// Next two lines fix question marks appearing in fields.\r\n\tvar type = \"");
      // Unlike the JSON values, serverType and winsSettings are written between literal double
      // quotes, so they are escaped for a JavaScript string rather than serialized.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(serverType)}", java.lang.String.class, (PageContext)_jspx_page_context, escapeJsFunctionMap,false) );
      out.write("\";\r\n\tvar winsServerName = \"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(winsSettings)}", java.lang.String.class, (PageContext)_jspx_page_context, escapeJsFunctionMap,false) );
      out.write("\";\n\tOrionHelp.setHelpId(\"");
      // The help id comes from a fixed argument, so it is the same on every request.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:getOrionHelpId('server_winauthentication')}", java.lang.String.class, (PageContext)_jspx_page_context, helpIdFunctionMap,false) );
      // Defines switchServerType, which the radio buttons' onclick handlers call with their own
      // value and which forwards it to initialize.
      out.write("\");\n\n    function switchServerType(type)\n    {\r\n    \tinitialize(type);\r\n    }\n\n</script>\r\n<!--\n\n//-->\n</script>\r\n<div style=\"padding: 10px\">\r\n        ");
      // These three helpers only set page variables holding the radio labels; they have to run
      // before the radio button helpers, whose text is read from those variables.
      if (_jspx_meth_orion_var_0(pageContext))
        return;
      out.write("\r\n        ");
      if (_jspx_meth_orion_var_1(pageContext))
        return;
      out.write("\r\n        ");
      if (_jspx_meth_orion_var_2(pageContext))
        return;
      out.write("\r\n        ");
      // Three radio buttons sharing the name serverType, so the browser lets only one be selected;
      // each reads its checked state and label from EL.
      if (_jspx_meth_form_radioButton_0(pageContext))
        return;
      out.write("\r\n        ");
      if (_jspx_meth_form_radioButton_1(pageContext))
        return;
      out.write("\r\n        ");
      if (_jspx_meth_form_radioButton_2(pageContext))
        return;
      // The empty configs div is left for client script to fill; its content does not come from
      // this servlet.
      out.write("\r\n</div>\n<div id=\"configs\">\r\n</div>\r\n");
      // Adds a red error row only when the error attribute is present and not empty.
      if (_jspx_meth_c_if_0(pageContext))
        return;
      // Registers a load handler so initialize(type) runs once the page has loaded, using the type
      // value written earlier in the script block.
      out.write("\n\n<script type=\"text/javascript\">\r\n    OrionCore.addLoadHandler( function () {\r\n    initialize(type);\r\n    } );\r\n</script>\n");
    } catch (Throwable t) {
      // SkipPageException means a tag has already ended the page on purpose, so it is dropped
      // without error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clears whatever partial HTML is still buffered so that the error page does not follow
        // half a page; with a zero-size buffer there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Hands every other failure to the container's page error handling; if the page context
        // was never created, the throwable is dropped here.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always returns the page context to the factory, on success, early return or failure;
      // skipped only if the factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Emits the link to /ntlm/ntlmConfig.css under the /core context; this tag has no skip-page
   * path, so the helper always returns false.
   */
  private boolean _jspx_meth_styles_StyleTag_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:style
    com.zenrivio.orion.core.ui.tags.html.StyleTag _jspx_th_styles_StyleTag_0 = new com.zenrivio.orion.core.ui.tags.html.StyleTag();
    _jspx_th_styles_StyleTag_0.setJspContext(_jspx_page_context);
    _jspx_th_styles_StyleTag_0.setContext("/core");
    _jspx_th_styles_StyleTag_0.setUrl("/ntlm/ntlmConfig.css");
    _jspx_th_styles_StyleTag_0.doTag();
    return false;
  }

  /**
   * Emits the script reference for /ComponentManager.js under /core; always returns false because
   * this tag type cannot skip the page.
   */
  private boolean _jspx_meth_js_Script_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_js_Script_0 = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_js_Script_0.setJspContext(_jspx_page_context);
    _jspx_th_js_Script_0.setContext("/core");
    _jspx_th_js_Script_0.setSrc("/ComponentManager.js");
    _jspx_th_js_Script_0.doTag();
    return false;
  }

  /**
   * Emits the script reference for /ntlm/ntlmConfig.js under /core, after ComponentManager.js;
   * always returns false.
   */
  private boolean _jspx_meth_js_Script_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_js_Script_1 = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_js_Script_1.setJspContext(_jspx_page_context);
    _jspx_th_js_Script_1.setContext("/core");
    _jspx_th_js_Script_1.setSrc("/ntlm/ntlmConfig.js");
    _jspx_th_js_Script_1.doTag();
    return false;
  }

  /**
   * Writes the localized text for key tooltip.remove.row, escaped with the "javascript" mode
   * because it lands inside a quoted JavaScript string.
   */
  private boolean _jspx_meth_orion_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_0 = (com.zenrivio.orion.core.ui.tags.MessageTag) messageKeyEscapePool.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_0.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_0.setParent(null);
    _jspx_th_orion_message_0.setKey("tooltip.remove.row");
    _jspx_th_orion_message_0.setEscape("javascript");
    // The start tag's return value is kept but not checked: the tag has no body in the page, so
    // only doEndTag decides whether the page continues.
    int _jspx_eval_orion_message_0 = _jspx_th_orion_message_0.doStartTag();
    // On SKIP_PAGE the handler is still returned to the pool before reporting true, so stopping
    // the page never leaks a pooled handler.
    if (_jspx_th_orion_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      messageKeyEscapePool.reuse(_jspx_th_orion_message_0);
      return true;
    }
    messageKeyEscapePool.reuse(_jspx_th_orion_message_0);
    return false;
  }

  /**
   * Same steps as the other tooltip helpers, for key tooltip.add.row.
   */
  private boolean _jspx_meth_orion_message_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_1 = (com.zenrivio.orion.core.ui.tags.MessageTag) messageKeyEscapePool.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_1.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_1.setParent(null);
    _jspx_th_orion_message_1.setKey("tooltip.add.row");
    _jspx_th_orion_message_1.setEscape("javascript");
    int _jspx_eval_orion_message_1 = _jspx_th_orion_message_1.doStartTag();
    if (_jspx_th_orion_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      messageKeyEscapePool.reuse(_jspx_th_orion_message_1);
      return true;
    }
    messageKeyEscapePool.reuse(_jspx_th_orion_message_1);
    return false;
  }

  /**
   * Same steps for key loading.content, which fills STRINGS["loading.content"].
   */
  private boolean _jspx_meth_orion_message_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_2 = (com.zenrivio.orion.core.ui.tags.MessageTag) messageKeyEscapePool.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_2.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_2.setParent(null);
    _jspx_th_orion_message_2.setKey("loading.content");
    _jspx_th_orion_message_2.setEscape("javascript");
    int _jspx_eval_orion_message_2 = _jspx_th_orion_message_2.doStartTag();
    if (_jspx_th_orion_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      messageKeyEscapePool.reuse(_jspx_th_orion_message_2);
      return true;
    }
    messageKeyEscapePool.reuse(_jspx_th_orion_message_2);
    return false;
  }

  /**
   * Same steps for key tooltip.toggle.content.show.
   */
  private boolean _jspx_meth_orion_message_3(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_3 = (com.zenrivio.orion.core.ui.tags.MessageTag) messageKeyEscapePool.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_3.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_3.setParent(null);
    _jspx_th_orion_message_3.setKey("tooltip.toggle.content.show");
    _jspx_th_orion_message_3.setEscape("javascript");
    int _jspx_eval_orion_message_3 = _jspx_th_orion_message_3.doStartTag();
    if (_jspx_th_orion_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      messageKeyEscapePool.reuse(_jspx_th_orion_message_3);
      return true;
    }
    messageKeyEscapePool.reuse(_jspx_th_orion_message_3);
    return false;
  }

  /**
   * Same steps for key tooltip.toggle.content.hide, the last STRINGS entry; no comma follows it in
   * the written script.
   */
  private boolean _jspx_meth_orion_message_4(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_4 = (com.zenrivio.orion.core.ui.tags.MessageTag) messageKeyEscapePool.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_4.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_4.setParent(null);
    _jspx_th_orion_message_4.setKey("tooltip.toggle.content.hide");
    _jspx_th_orion_message_4.setEscape("javascript");
    int _jspx_eval_orion_message_4 = _jspx_th_orion_message_4.doStartTag();
    if (_jspx_th_orion_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      messageKeyEscapePool.reuse(_jspx_th_orion_message_4);
      return true;
    }
    messageKeyEscapePool.reuse(_jspx_th_orion_message_4);
    return false;
  }

  /**
   * Uses the var pool because this tag sets var: the text for auth.ntlm.config.domains goes into
   * the variable domainText, which the first radio button reads through ${domainText}.
   */
  private boolean _jspx_meth_orion_var_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_var_0 = (com.zenrivio.orion.core.ui.tags.MessageTag) messageVarKeyEscapePool.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_var_0.setPageContext(_jspx_page_context);
    _jspx_th_orion_var_0.setParent(null);
    _jspx_th_orion_var_0.setKey("auth.ntlm.config.domains");
    _jspx_th_orion_var_0.setVar("domainText");
    // Escape mode "none" here, unlike the "javascript" mode of the tooltips, because this text is
    // used as a radio label and not placed in a script string.
    _jspx_th_orion_var_0.setEscape("none");
    int _jspx_eval_orion_var_0 = _jspx_th_orion_var_0.doStartTag();
    if (_jspx_th_orion_var_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      messageVarKeyEscapePool.reuse(_jspx_th_orion_var_0);
      return true;
    }
    messageVarKeyEscapePool.reuse(_jspx_th_orion_var_0);
    return false;
  }

  /**
   * Same steps for key auth.ntlm.config.domainController, stored as domainControllerText for the
   * second radio button.
   */
  private boolean _jspx_meth_orion_var_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_var_1 = (com.zenrivio.orion.core.ui.tags.MessageTag) messageVarKeyEscapePool.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_var_1.setPageContext(_jspx_page_context);
    _jspx_th_orion_var_1.setParent(null);
    _jspx_th_orion_var_1.setKey("auth.ntlm.config.domainController");
    _jspx_th_orion_var_1.setVar("domainControllerText");
    _jspx_th_orion_var_1.setEscape("none");
    int _jspx_eval_orion_var_1 = _jspx_th_orion_var_1.doStartTag();
    if (_jspx_th_orion_var_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      messageVarKeyEscapePool.reuse(_jspx_th_orion_var_1);
      return true;
    }
    messageVarKeyEscapePool.reuse(_jspx_th_orion_var_1);
    return false;
  }

  /**
   * Same steps for key auth.ntlm.config.wins, stored as winsText for the third radio button.
   */
  private boolean _jspx_meth_orion_var_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_var_2 = (com.zenrivio.orion.core.ui.tags.MessageTag) messageVarKeyEscapePool.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_var_2.setPageContext(_jspx_page_context);
    _jspx_th_orion_var_2.setParent(null);
    _jspx_th_orion_var_2.setKey("auth.ntlm.config.wins");
    _jspx_th_orion_var_2.setVar("winsText");
    _jspx_th_orion_var_2.setEscape("none");
    int _jspx_eval_orion_var_2 = _jspx_th_orion_var_2.doStartTag();
    if (_jspx_th_orion_var_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      messageVarKeyEscapePool.reuse(_jspx_th_orion_var_2);
      return true;
    }
    messageVarKeyEscapePool.reuse(_jspx_th_orion_var_2);
    return false;
  }

  /**
   * Radio button with id dRadio and value "d"; clicking it calls switchServerType('d').
   */
  private boolean _jspx_meth_form_radioButton_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:radiobutton
    com.zenrivio.orion.core.ui.tags.input.RadioButton _jspx_th_form_radioButton_0 = new com.zenrivio.orion.core.ui.tags.input.RadioButton();
    _jspx_th_form_radioButton_0.setJspContext(_jspx_page_context);
    _jspx_th_form_radioButton_0.setId("dRadio");
    _jspx_th_form_radioButton_0.setName("serverType");
    // value and onclick are not declared attributes of this tag, so they are passed as dynamic
    // attributes with no namespace.
    _jspx_th_form_radioButton_0.setDynamicAttribute(null, "value", new String("d"));
    // ${dRadio} is looked up through the page, request, session and application scopes; a missing
    // attribute becomes an empty string when coerced to String.
    _jspx_th_form_radioButton_0.setChecked((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${dRadio}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_form_radioButton_0.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${domainText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_form_radioButton_0.setDynamicAttribute(null, "onclick", new String("switchServerType(\'d\');"));
    _jspx_th_form_radioButton_0.doTag();
    return false;
  }

  /**
   * Same steps as the first radio button, with id dcRadio, value "dc", checked from ${dcRadio} and
   * label from domainControllerText.
   */
  private boolean _jspx_meth_form_radioButton_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:radiobutton
    com.zenrivio.orion.core.ui.tags.input.RadioButton _jspx_th_form_radioButton_1 = new com.zenrivio.orion.core.ui.tags.input.RadioButton();
    _jspx_th_form_radioButton_1.setJspContext(_jspx_page_context);
    _jspx_th_form_radioButton_1.setId("dcRadio");
    _jspx_th_form_radioButton_1.setName("serverType");
    _jspx_th_form_radioButton_1.setDynamicAttribute(null, "value", new String("dc"));
    _jspx_th_form_radioButton_1.setChecked((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${dcRadio}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_form_radioButton_1.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${domainControllerText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_form_radioButton_1.setDynamicAttribute(null, "onclick", new String("switchServerType(\'dc\');"));
    _jspx_th_form_radioButton_1.doTag();
    return false;
  }

  /**
   * Same steps, with id winsRadio, value "wins", checked from ${winsRadio} and label from
   * winsText.
   */
  private boolean _jspx_meth_form_radioButton_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:radiobutton
    com.zenrivio.orion.core.ui.tags.input.RadioButton _jspx_th_form_radioButton_2 = new com.zenrivio.orion.core.ui.tags.input.RadioButton();
    _jspx_th_form_radioButton_2.setJspContext(_jspx_page_context);
    _jspx_th_form_radioButton_2.setId("winsRadio");
    _jspx_th_form_radioButton_2.setName("serverType");
    _jspx_th_form_radioButton_2.setDynamicAttribute(null, "value", new String("wins"));
    _jspx_th_form_radioButton_2.setChecked((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${winsRadio}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_form_radioButton_2.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${winsText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_form_radioButton_2.setDynamicAttribute(null, "onclick", new String("switchServerType(\'wins\');"));
    _jspx_th_form_radioButton_2.doTag();
    return false;
  }

  /**
   * Writes a one-row summary table with the error text in red when the error attribute is set.
   */
  private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    // EL empty is true for null and for an empty string, so an error attribute of "" shows no
    // table.
    _jspx_th_c_if_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty error}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    // SKIP_BODY from doStartTag means the test was false and nothing is written.
    if (_jspx_eval_c_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n<table class=\"orionSummary\" style=\"width:100%;\">\r\n<tbody>\r\n<tr>\n    <td class=\"orionSummaryHeader\">\n        &nbsp;\n    </td>\n    <td class=\"orionSummaryColumn\">\n\n        <font color=\"red\">");
        // The error text is XML-escaped before it is written, so characters such as < and & in the
        // message appear as text and do not open markup.
        out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${error}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)) );
        out.write("</font>\n\n        &nbsp;\n    </td>\n</tr>\n</tbody>\r\n</table>\r\n");
        // The body is written again only while doAfterBody returns EVAL_BODY_AGAIN; any other
        // result ends the loop after one pass.
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // As in the message helpers, the IfTag goes back to its pool on both the skip-page path and
    // the normal path.
    if (_jspx_th_c_if_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      ifTestPool.reuse(_jspx_th_c_if_0);
      return true;
    }
    ifTestPool.reuse(_jspx_th_c_if_0);
    return false;
  }
}

/*
 * Renders an HTML page for editing one settings page by running a fixed tree of orion tag
 * handlers: a core tag holds a head with an inline script and a form body, and the body holds a
 * help-enabled tunnel page. Inside it, a vertical box holds a title bar, a white content box that
 * imports the edit view, and a footer with save and cancel buttons. Control starts in _jspService,
 * which calls the core tag method. Each tag gets a Helper fragment whose discriminator picks the
 * invokeN that writes its body, and those bodies call the child tag methods in document order.
 * Message tags come from a pool that _jspInit creates and _jspDestroy releases.
 */
package org.apache.jsp.settings;

import java.io.Writer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.PageContextImpl;

public final class edit_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Binds the EL function orion:escapeJavaScriptString to
   * StringUtil.escapeJavaScriptString(String); every EL value written inside the inline script is
   * evaluated with this mapper, so each one is passed through that method before it lands in a
   * JavaScript string literal.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_0= org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:escapeJavaScriptString", com.zenrivio.orion.core.util.StringUtil.class, "escapeJavaScriptString", new Class[] {java.lang.String.class});
  /**
   * Binds orion:getOrionHelpId to OrionHelp.getHelpId(String); only the tunnel page's help id
   * expression uses this mapper.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_1= org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:getOrionHelpId", com.zenrivio.orion.core.help.OrionHelp.class, "getHelpId", new Class[] {java.lang.String.class});

  /**
   * Holds the list returned by getDependants; nothing in this class assigns it, so getDependants
   * returns its default value, null.
   */
  private static java.util.List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Pool of MessageTag handlers for message tags that carry var, key, plugin and escape attributes
   * and no body; both message methods borrow from it and hand the handler back with reuse.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody;

  public void _jspInit() {
    // Created once per servlet instance from its config, before any request is served; both
    // message methods would fail on a null pool, so this must run first.
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    // Hands pooled message handlers back when the servlet is taken out of service; no request may
    // use the pool after this.
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.release();
  }

  /**
   * Per-request entry point: sets up the page context and writer, then runs the core tag, which
   * renders the whole page through nested fragments; any failure is routed to the page context's
   * error handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Content type is set before the page context is created so the writer obtained from it
      // works with the response as text/html.
      response.setContentType("text/html");
      // Arguments mean: no error page URL, the page joins the HTTP session, output is buffered in
      // 8192 bytes, and the buffer is flushed automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The leading line break is written before the core tag starts; if the core tag method ever
      // returned true, the rest of the page would be skipped, though as written it always returns
      // false.
      out.write("\r\n");
      if (_jspx_meth_orion_005fcore_005f0(_jspx_page_context))
        return;
    } catch (Throwable t) {
      // SkipPageException means a tag ended the page on purpose, so it is swallowed; any other
      // throwable is treated as an error.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        // Discards buffered but unsent HTML so the error output is not mixed with a half-rendered
        // page; a zero buffer size means nothing is held back to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The page context is null when getPageContext itself failed, and then there is no handler
        // to call.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return and exceptions, so the page context is
      // always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Runs the root core tag as a simple tag with no parent; its body fragment (discriminator 0)
   * writes the head and then the body. The boolean return follows the calling pattern where true
   * would stop the caller; this method always returns false.
   */
  private boolean _jspx_meth_orion_005fcore_005f0(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:core
    com.zenrivio.orion.core.ui.tags.core.Core _jspx_th_orion_005fcore_005f0 = new com.zenrivio.orion.core.ui.tags.core.Core();
    _jspx_th_orion_005fcore_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fcore_005f0.setJspBody(new Helper(0, _jspx_page_context, _jspx_th_orion_005fcore_005f0, null));
    _jspx_th_orion_005fcore_005f0.doTag();
    return false;
  }

  /**
   * Runs the head tag under the core tag; its fragment (discriminator 1) writes the inline script
   * block that defines the page's JavaScript functions.
   */
  private boolean _jspx_meth_orion_005fcorehead_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fcore_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:corehead
    com.zenrivio.orion.core.ui.tags.core.CoreHead _jspx_th_orion_005fcorehead_005f0 = new com.zenrivio.orion.core.ui.tags.core.CoreHead();
    _jspx_th_orion_005fcorehead_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fcorehead_005f0.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_005fcore_005f0);
    _jspx_th_orion_005fcorehead_005f0.setJspBody(new Helper( 1, _jspx_page_context, _jspx_th_orion_005fcorehead_005f0, null ));
    _jspx_th_orion_005fcorehead_005f0.doTag();
    return false;
  }

  /**
   * Runs the body tag under the core tag with a form enabled; its fragment (discriminator 2)
   * writes the tunnel page.
   */
  private boolean _jspx_meth_orion_005fcorebody_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fcore_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:corebody
    com.zenrivio.orion.core.ui.tags.core.CoreBody _jspx_th_orion_005fcorebody_005f0 = new com.zenrivio.orion.core.ui.tags.core.CoreBody();
    _jspx_th_orion_005fcorebody_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fcorebody_005f0.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_005fcore_005f0);
    _jspx_th_orion_005fcorebody_005f0.setUseForm("true");
    // onPageLoad is defined by the script that invoke1 writes, so renaming it in one place
    // requires renaming it in the other.
    _jspx_th_orion_005fcorebody_005f0.setOnload("onPageLoad();");
    _jspx_th_orion_005fcorebody_005f0.setJspBody(new Helper( 2, _jspx_page_context, _jspx_th_orion_005fcorebody_005f0, null ));
    _jspx_th_orion_005fcorebody_005f0.doTag();
    return false;
  }

  /**
   * Runs the tunnel page tag under the body tag; its fragment (discriminator 3) writes the
   * vertical box.
   */
  private boolean _jspx_meth_orion_005ftunnelPage_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fcorebody_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:tunnelPage
    com.zenrivio.orion.core.ui.tags.core.TunnelPage _jspx_th_orion_005ftunnelPage_005f0 = new com.zenrivio.orion.core.ui.tags.core.TunnelPage();
    _jspx_th_orion_005ftunnelPage_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005ftunnelPage_005f0.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_005fcorebody_005f0);
    // settingsHelpId is looked up through the page scopes and passed to OrionHelp.getHelpId
    // through the second function mapper; the result becomes the tag's help id.
    _jspx_th_orion_005ftunnelPage_005f0.setHelpId((java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:getOrionHelpId(settingsHelpId)}", java.lang.String.class, (PageContext) _jspx_page_context, _jspx_fnmap_1, false));
    _jspx_th_orion_005ftunnelPage_005f0.setJspBody(new Helper( 3, _jspx_page_context, _jspx_th_orion_005ftunnelPage_005f0, null ));
    _jspx_th_orion_005ftunnelPage_005f0.doTag();
    return false;
  }

  /**
   * Runs a vertical box with automatic width under the tunnel page; its fragment (discriminator 4)
   * writes the title bar, content box and footer, in that order.
   */
  private boolean _jspx_meth_orion_005fvbox_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005ftunnelPage_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:vbox
    com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_orion_005fvbox_005f0 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
    _jspx_th_orion_005fvbox_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fvbox_005f0.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_005ftunnelPage_005f0);
    _jspx_th_orion_005fvbox_005f0.setWidth("auto");
    _jspx_th_orion_005fvbox_005f0.setJspBody(new Helper( 4, _jspx_page_context, _jspx_th_orion_005fvbox_005f0, null ));
    _jspx_th_orion_005fvbox_005f0.doTag();
    return false;
  }

  /**
   * Title bar with no body; its text is the value of editTitle at the moment this tag runs.
   */
  private boolean _jspx_meth_orion_005ftitlebar_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fvbox_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:titlebar
    com.zenrivio.orion.core.ui.tags.component.TitleBar _jspx_th_orion_005ftitlebar_005f0 = new com.zenrivio.orion.core.ui.tags.component.TitleBar();
    _jspx_th_orion_005ftitlebar_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005ftitlebar_005f0.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_005fvbox_005f0);
    _jspx_th_orion_005ftitlebar_005f0.setText((java.lang.String) PageContextImpl.proprietaryEvaluate("${editTitle}", java.lang.String.class, (PageContext) _jspx_page_context, null, false));
    _jspx_th_orion_005ftitlebar_005f0.doTag();
    return false;
  }

  /**
   * Content box with automatic height and a white background; its fragment (discriminator 5)
   * writes the import tag.
   */
  private boolean _jspx_meth_orion_005fbox_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fvbox_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_orion_005fbox_005f0 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_orion_005fbox_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fbox_005f0.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_005fvbox_005f0);
    _jspx_th_orion_005fbox_005f0.setHeight("auto");
    _jspx_th_orion_005fbox_005f0.setBackground("white");
    _jspx_th_orion_005fbox_005f0.setJspBody(new Helper( 5, _jspx_page_context, _jspx_th_orion_005fbox_005f0, null ));
    _jspx_th_orion_005fbox_005f0.doTag();
    return false;
  }

  /**
   * Import tag with no body; the URI comes from editURI and the context from context, both
   * evaluated without the escaping function because they are tag attributes, not script text.
   */
  private boolean _jspx_meth_orion_005fimport_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fbox_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:import
    com.zenrivio.orion.core.ui.tags.core.Import _jspx_th_orion_005fimport_005f0 = new com.zenrivio.orion.core.ui.tags.core.Import();
    _jspx_th_orion_005fimport_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fimport_005f0.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_005fbox_005f0);
    _jspx_th_orion_005fimport_005f0.setUri((java.lang.String) PageContextImpl.proprietaryEvaluate("${editURI}", java.lang.String.class, (PageContext) _jspx_page_context, null, false));
    _jspx_th_orion_005fimport_005f0.setContext((java.lang.String) PageContextImpl.proprietaryEvaluate("${context}", java.lang.String.class, (PageContext) _jspx_page_context, null, false));
    _jspx_th_orion_005fimport_005f0.doTag();
    return false;
  }

  /**
   * Footer bar; its fragment (discriminator 6) first runs both message tags, then both buttons.
   */
  private boolean _jspx_meth_orion_005ffooterbar_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fbox_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:footerbar
    com.zenrivio.orion.core.ui.tags.component.FooterBar _jspx_th_orion_005ffooterbar_005f0 = new com.zenrivio.orion.core.ui.tags.component.FooterBar();
    _jspx_th_orion_005ffooterbar_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005ffooterbar_005f0.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_005fbox_005f0);
    _jspx_th_orion_005ffooterbar_005f0.setJspBody(new Helper( 6, _jspx_page_context, _jspx_th_orion_005ffooterbar_005f0, null ));
    _jspx_th_orion_005ffooterbar_005f0.doTag();
    return false;
  }

  /**
   * MessageTag is a classic Tag while the footer is a SimpleTag, so the parent is wrapped in a
   * TagAdapter. The var commonSave set here is read by the save button's ${commonSave}, so this
   * tag must run before that button.
   */
  private boolean _jspx_meth_orion_005fmessage_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005ffooterbar_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_005fmessage_005f0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_005fmessage_005f0.setPageContext(_jspx_page_context);
    _jspx_th_orion_005fmessage_005f0.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_th_orion_005ffooterbar_005f0 ));
    _jspx_th_orion_005fmessage_005f0.setVar("commonSave");
    _jspx_th_orion_005fmessage_005f0.setKey("common_save");
    _jspx_th_orion_005fmessage_005f0.setPlugin("core");
    _jspx_th_orion_005fmessage_005f0.setEscape("none");
    _jspx_th_orion_005fmessage_005f0.doStartTag();
    // On SKIP_PAGE the handler goes back to the pool before the throw so it is not lost. The
    // exception passes through Helper.invoke unwrapped and is swallowed in _jspService.
    if (_jspx_th_orion_005fmessage_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.reuse(_jspx_th_orion_005fmessage_005f0);
      throw new SkipPageException();
    }
    // Normal path also returns the pooled handler; skipping this would leave the pool without it.
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.reuse(_jspx_th_orion_005fmessage_005f0);
    return false;
  }

  /**
   * Same as the save message, but it stores the common_cancel text in commonCancel for the cancel
   * button.
   */
  private boolean _jspx_meth_orion_005fmessage_005f1(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005ffooterbar_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_005fmessage_005f1 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_005fmessage_005f1.setPageContext(_jspx_page_context);
    _jspx_th_orion_005fmessage_005f1.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_th_orion_005ffooterbar_005f0 ));
    _jspx_th_orion_005fmessage_005f1.setVar("commonCancel");
    _jspx_th_orion_005fmessage_005f1.setKey("common_cancel");
    _jspx_th_orion_005fmessage_005f1.setPlugin("core");
    _jspx_th_orion_005fmessage_005f1.setEscape("none");
    _jspx_th_orion_005fmessage_005f1.doStartTag();
    if (_jspx_th_orion_005fmessage_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.reuse(_jspx_th_orion_005fmessage_005f1);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.reuse(_jspx_th_orion_005fmessage_005f1);
    return false;
  }

  /**
   * Save button; its onclick calls _saveSelectedSettingsPage from the inline script, and its text
   * is commonSave, which the first message tag has already set.
   */
  private boolean _jspx_meth_orion_005fbutton_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005ffooterbar_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:button
    com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_orion_005fbutton_005f0 = new com.zenrivio.orion.core.ui.tags.input.Button();
    _jspx_th_orion_005fbutton_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fbutton_005f0.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_005ffooterbar_005f0);
    // The id must stay "saveButton" because the script's _enableSaveButton looks the element up by
    // this id.
    _jspx_th_orion_005fbutton_005f0.setId("saveButton");
    _jspx_th_orion_005fbutton_005f0.setText((java.lang.String) PageContextImpl.proprietaryEvaluate("${commonSave}", java.lang.String.class, (PageContext) _jspx_page_context, null, false));
    _jspx_th_orion_005fbutton_005f0.setOnclick("_saveSelectedSettingsPage()");
    _jspx_th_orion_005fbutton_005f0.doTag();
    return false;
  }

  /**
   * Cancel button; its onclick calls _cancelSelectedSettingsPage, and its text is commonCancel
   * from the second message tag.
   */
  private boolean _jspx_meth_orion_005fbutton_005f1(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005ffooterbar_005f0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:button
    com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_orion_005fbutton_005f1 = new com.zenrivio.orion.core.ui.tags.input.Button();
    _jspx_th_orion_005fbutton_005f1.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fbutton_005f1.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_005ffooterbar_005f0);
    _jspx_th_orion_005fbutton_005f1.setId("cancelButton");
    _jspx_th_orion_005fbutton_005f1.setText((java.lang.String) PageContextImpl.proprietaryEvaluate("${commonCancel}", java.lang.String.class, (PageContext) _jspx_page_context, null, false));
    _jspx_th_orion_005fbutton_005f1.setOnclick("_cancelSelectedSettingsPage()");
    _jspx_th_orion_005fbutton_005f1.doTag();
    return false;
  }

  // Renders the tag bodies; the discriminator selects which body is written.
  private class Helper extends org.apache.jasper.runtime.JspFragmentHelper
  {
    /**
     * The tag this fragment belongs to; each invokeN passes it as the parent of the child tags it
     * runs.
     */
    private javax.servlet.jsp.tagext.JspTag _jspx_parent;
    /**
     * Every construction in this class passes null here, and no shown method reads it.
     */
    private int[] _jspx_push_body_count;

    /**
     * The superclass keeps the discriminator and context that invoke uses; the parent is also kept
     * locally for the invokeN methods.
     */
    public Helper( int discriminator, JspContext jspContext, javax.servlet.jsp.tagext.JspTag _jspx_parent, int[] _jspx_push_body_count ) {
      super( discriminator, jspContext, _jspx_parent );
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }

    /**
     * Body of the core tag: the head, then the body, each preceded by a line break; true is
     * returned only if a child method asks to stop.
     */
    public boolean invoke0( JspWriter out) 
      throws Throwable
    {
      // _jspx_page_context here is the field inherited from JspFragmentHelper, filled from the
      // context given to the constructor.
      out.write("\r\n    ");
      if (_jspx_meth_orion_005fcorehead_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n    ");
      if (_jspx_meth_orion_005fcorebody_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n");
      return false;
    }

    /**
     * Body of the head tag: writes a script block. Each value spliced into it goes through
     * escapeJavaScriptString because it sits inside a quoted JavaScript literal; sid, for example,
     * lands between single quotes as the value paired with 'sid'.
     */
    public boolean invoke1( JspWriter out) 
      throws Throwable
    {
      out.write("\r\n        <script type=\"text/javascript\">\r\n            function _editSelectedSettingsPage()\r\n            {\r\n                OrionCore.doFormAction(\"");
      out.write( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(settingsEditURI)}", java.lang.String.class, (PageContext) _jspx_page_context, _jspx_fnmap_0, false) );
      out.write("\", ['sid', '");
      out.write( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(sid)}", java.lang.String.class, (PageContext) _jspx_page_context, _jspx_fnmap_0, false) );
      // The save function calls validateSettings only if the imported view defined it on window; a
      // false result stops the save before any request is sent.
      out.write("'], 'GET');\r\n            }\r\n\r\n            function _saveSelectedSettingsPage()\r\n            {\r\n                if ( window.validateSettings )\r\n                {\r\n                    if ( ! validateSettings() )\r\n                    {\r\n                        return;\r\n                    }\r\n                }\r\n\r\n                if (\"");
      // saveURI is written three times so the browser can compare its escaped text with "", "null"
      // and "undefined"; any match shows a dialog and aborts.
      out.write( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(saveURI)}", java.lang.String.class, (PageContext) _jspx_page_context, _jspx_fnmap_0, false) );
      out.write("\" == \"\" || \"");
      out.write( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(saveURI)}", java.lang.String.class, (PageContext) _jspx_page_context, _jspx_fnmap_0, false) );
      out.write("\" == \"null\" || \"");
      out.write( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(saveURI)}", java.lang.String.class, (PageContext) _jspx_page_context, _jspx_fnmap_0, false) );
      out.write("\" == \"undefined\")\r\n                {\r\n                    OrionCore.showDialogBox(true,\"No SaveURI was specified!\");\r\n                    return;\r\n                }\r\n                OrionCore.doFormAction(\"");
      // context and saveURI are written back to back with no separator, so context "/app" and
      // saveURI "/settings/save" post to "/app/settings/save".
      out.write( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(context)}", java.lang.String.class, (PageContext) _jspx_page_context, _jspx_fnmap_0, false) );
      out.write( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(saveURI)}", java.lang.String.class, (PageContext) _jspx_page_context, _jspx_fnmap_0, false) );
      out.write("\", null, \"POST\");\r\n            }\r\n\r\n            function _cancelSelectedSettingsPage()\r\n            {\r\n                OrionCore.doAction(\"");
      // Cancel issues a GET to settingsHomeURI through doAction, with no parameters.
      out.write( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(settingsHomeURI)}", java.lang.String.class, (PageContext) _jspx_page_context, _jspx_fnmap_0, false) );
      // onPageLoad makes validation results switch the save button on or off, runs one validity
      // check at once to set its first state, and sends form submission through the same save
      // function.
      out.write("\", null, \"GET\");\r\n            }\r\n\r\n            function _enableSaveButton(enabled)\r\n            {\r\n                OrionCore.setEnabled($(\"saveButton\"), enabled);\r\n            }\r\n\r\n            function _onFormValidate( isValid )\r\n            {\r\n                _enableSaveButton( isValid );\r\n            }\r\n\r\n            function onPageLoad()\r\n            {\r\n                OrionForm.setValidateHandler( _onFormValidate );\r\n                OrionForm.isFormValid();\r\n\r\n                OrionForm.setOnSubmitHandler( _saveSelectedSettingsPage );\r\n            }\r\n\r\n        </script>\r\n\r\n    ");
      return false;
    }

    /**
     * Body of the form tag: only the tunnel page, padded with line breaks.
     */
    public boolean invoke2( JspWriter out) 
      throws Throwable
    {
      out.write("\r\n        ");
      if (_jspx_meth_orion_005ftunnelPage_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n    ");
      return false;
    }

    /**
     * Body of the tunnel page: only the vertical box.
     */
    public boolean invoke3( JspWriter out) 
      throws Throwable
    {
      out.write("\r\n            ");
      if (_jspx_meth_orion_005fvbox_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n        ");
      return false;
    }

    /**
     * Body of the vertical box: title bar, content box, then footer; each child is checked in turn
     * so a true result would skip the rest.
     */
    public boolean invoke4( JspWriter out) 
      throws Throwable
    {
      out.write("\r\n\r\n                ");
      if (_jspx_meth_orion_005ftitlebar_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n                ");
      if (_jspx_meth_orion_005fbox_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n                ");
      if (_jspx_meth_orion_005ffooterbar_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n            ");
      return false;
    }

    /**
     * Body of the content box: only the import of the edit view.
     */
    public boolean invoke5( JspWriter out) 
      throws Throwable
    {
      out.write("\r\n\r\n                    ");
      if (_jspx_meth_orion_005fimport_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n                ");
      return false;
    }

    /**
     * Body of the footer: both messages must come before both buttons, because each button's text
     * reads a variable that a message tag sets; swapping them would evaluate the text before the
     * variable exists.
     */
    public boolean invoke6( JspWriter out) 
      throws Throwable
    {
      out.write("\r\n                    ");
      if (_jspx_meth_orion_005fmessage_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n                    ");
      if (_jspx_meth_orion_005fmessage_005f1(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n                    ");
      if (_jspx_meth_orion_005fbutton_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n                    ");
      if (_jspx_meth_orion_005fbutton_005f1(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n                ");
      return false;
    }

    /**
     * A non-null writer has the body output pushed onto it, so the calling tag captures the output
     * there; a null writer means the output goes to the current page writer.
     */
    public void invoke( Writer writer )
      throws JspException
    {
      JspWriter out = null;
      if( writer != null ) {
        out = this.jspContext.pushBody(writer);
      } else {
        out = this.jspContext.getOut();
      }
      try
      {
        // The discriminator picks which body to write; a value outside 0 to 6 writes nothing.
        switch( this.discriminator ) {
          case 0:
            invoke0( out );
            break;
          case 1:
            invoke1( out );
            break;
          case 2:
            invoke2( out );
            break;
          case 3:
            invoke3( out );
            break;
          case 4:
            invoke4( out );
            break;
          case 5:
            invoke5( out );
            break;
          case 6:
            invoke6( out );
            break;
        }
      }
      catch( Throwable e )
      {
        // SkipPageException is rethrown as is so _jspService can recognise and swallow it; any
        // other throwable is wrapped because this method may only throw JspException.
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        throw new JspException( e );
      }
      finally
      {
        // The body is popped only when it was pushed, which keeps the writer stack balanced even
        // when a body throws.
        if( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }
  }
}

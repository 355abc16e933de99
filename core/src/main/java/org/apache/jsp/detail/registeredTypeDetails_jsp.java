/*
 * Renders the HTML details page for one registered type, built as a tree of nested tags. The
 * request path first stores an input-types string in page scope. It then creates the root Core
 * tag, whose body fragment renders a head (stylesheet, script file, inline script with IDs) and a
 * body (title bar, empty content box, previous/next footer, UI actions, back and close buttons).
 * Each tag with a body gets a Helper fragment whose discriminator picks the invokeN method, and
 * that method calls the next doXxx methods. Message tags store text in page attributes that later
 * EL lookups read, so each message tag must run before the tag that reads its attribute.
 */
package org.apache.jsp.detail;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;

/**
 * A servlet that extends HttpJspBase; the container calls _jspInit once, _jspService per request
 * and _jspDestroy at shutdown, and every tag-building method below runs inside one _jspService
 * call.
 */
public final class registeredTypeDetails_jsp
extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Binds the EL function name o:escape to the static JspUtil.escape(String, String); only the
   * three evaluations in invoke1 pass this map, and every other evaluation passes null because it
   * calls no function.
   */
  private static ProtectedFunctionMapper _jspx_fnmap_0;
  static {
    // Runs once when the class loads; the lookup is by method name and the Class array, so that
    // array must match escape's parameter list exactly.
    _jspx_fnmap_0= ProtectedFunctionMapper.getMapForFunction("o:escape", com.zenrivio.orion.core.servlet.util.JspUtil.class, "escape", new Class[] {java.lang.String.class, java.lang.String.class});
  }
  private static java.util.List _jspx_dependants;

  /**
   * Pools are used only for the classic tags (SetTag and MessageTag), which are borrowed with get
   * and handed back with reuse; every simple tag is created with new on each request.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_set_var_value;
  /**
   * Serves only the title message tag, the one message tag that also sets params.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_o_message_params_var_plugin_key_escape;
  /**
   * Shared by the four message tags without params (previous, next, back, close), so each get must
   * be matched by a reuse on every exit path.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_o_message_var_key_plugin_escape;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // The pools are created from the servlet config here, so they must exist before the first
    // request reaches _jspService.
    _jspx_tagPool_c_set_var_value = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_o_message_params_var_plugin_key_escape = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_o_message_var_key_plugin_escape = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    // Releases the tag handlers still held by each pool when the servlet is taken out of service.
    _jspx_tagPool_c_set_var_value.release();
    _jspx_tagPool_o_message_params_var_plugin_key_escape.release();
    _jspx_tagPool_o_message_var_key_plugin_escape.release();
  }

  /**
   * Handles one request: sets up the page context, runs the two top-level steps in order, and
   * sends any failure other than SkipPageException to the page context's exception handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and its writer exist, so the header is in place before any
      // body output.
      response.setContentType("text/html");
      // Arguments: no error page URL, a session is needed, an 8192-character buffer, and autoflush
      // on; because output is buffered, the catch block can still discard output that has not been
      // flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      
      out.write("\r\n\r\n\r\n");

    // Must come first: it puts uiActionInputTypes into page scope, and doUiActions reads it much
    // later through EL. A true result means the set tag asked to skip the page, so nothing more is
    // written.
    if ( doSetUiActionInputTypes( _jspx_page_context ) ) { return; }
      out.write("\r\n");
// The whole visible page is written inside this call; doCore always returns false, so the early
// return never fires here.
if ( doCore( _jspx_page_context ) ) { return; }
    } catch (Throwable t) {
      // A SkipPageException only stops rendering and is otherwise ignored; any other Throwable
      // clears the unflushed buffer and goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of zero means the writer does not buffer, so clearing is attempted only
        // when there is a buffer to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success, on skip and on failure, so the page context is always handed back to the
      // factory it came from.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Stores a literal string under the page variable uiActionInputTypes with a pooled c:set tag; no
   * scope is given, so JSTL uses page scope. Returns true only when the tag's end asks to skip the
   * rest of the page.
   */
  private boolean doSetUiActionInputTypes( javax.servlet.jsp.PageContext _jspx_page_context )
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
      _jspx_th_c_set_0.setPageContext(_jspx_page_context);
      _jspx_th_c_set_0.setParent(null);
      _jspx_th_c_set_0.setVar("uiActionInputTypes");
      _jspx_th_c_set_0.setValue(new String("1N*"));
      _jspx_th_c_set_0.doStartTag();
      // On SKIP_PAGE the handler is still returned to the pool before the true result ends
      // _jspService; the normal path returns it just below.
      if (_jspx_th_c_set_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_0);
        return true;
      }
      _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_0);
      return false;
  }

  /**
   * Creates the root Core simple tag and gives it fragment 0, which invoke0 renders as head then
   * body; when and how often that body runs is up to Core.doTag. Always returns false.
   */
  private boolean doCore(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.core.Core _jspx_th_dr_core_0 = new com.zenrivio.orion.core.ui.tags.core.Core();
      _jspx_th_dr_core_0.setJspContext(_jspx_page_context);
      // The fragment's parent is the new Core tag, so the doCoreHead and doCoreBody calls it makes
      // receive Core as their parent; the push-body count is null for every Helper built here.
      _jspx_th_dr_core_0.setJspBody(new Helper( 0, _jspx_page_context, _jspx_th_dr_core_0, null ));
      _jspx_th_dr_core_0.doTag();
      return false;
  }

  /**
   * Builds the CoreHead tag under Core; fragment 1 (invoke1) writes the stylesheet, the script
   * file and the inline script that sets the page's IDs.
   */
  private boolean doCoreHead(
        javax.servlet.jsp.tagext.JspTag _jspx_th_dr_core_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.core.CoreHead _jspx_th_dr_core_head_0 = new com.zenrivio.orion.core.ui.tags.core.CoreHead();
      _jspx_th_dr_core_head_0.setJspContext(_jspx_page_context);
      _jspx_th_dr_core_head_0.setParent(_jspx_th_dr_core_0);
      _jspx_th_dr_core_head_0.setJspBody(new Helper( 1, _jspx_page_context, _jspx_th_dr_core_head_0, null ));
      _jspx_th_dr_core_head_0.doTag();
      return false;
  }

  /**
   * Adds the page stylesheet, given as a path under the /core context; the tag has no body, so no
   * fragment is set.
   */
  private boolean doStyle(
        javax.servlet.jsp.tagext.JspTag _jspx_th_dr_core_head_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.html.StyleTag _jspx_th_html_style_0 = new com.zenrivio.orion.core.ui.tags.html.StyleTag();
      _jspx_th_html_style_0.setJspContext(_jspx_page_context);
      _jspx_th_html_style_0.setParent(((javax.servlet.jsp.tagext.JspTag)_jspx_th_dr_core_head_0));
      _jspx_th_html_style_0.setContext("/core");
      _jspx_th_html_style_0.setUrl("/detail/registeredTypeDetails.css");
      _jspx_th_html_style_0.doTag();
      return false;
  }

  /**
   * Adds the page's script file from the /core context; the inline script in invoke1 and the
   * onload handler of doCoreBody both use the RegisteredTypeDetails object.
   */
  private boolean doScript(
        javax.servlet.jsp.tagext.JspTag _jspx_th_dr_core_head_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_html_script_0 = new com.zenrivio.orion.core.ui.tags.html.Script();
      _jspx_th_html_script_0.setJspContext(_jspx_page_context);
      _jspx_th_html_script_0.setParent(((javax.servlet.jsp.tagext.JspTag)_jspx_th_dr_core_head_0));
      _jspx_th_html_script_0.setContext("/core");
      _jspx_th_html_script_0.setSrc("/detail/registeredTypeDetails.js");
      _jspx_th_html_script_0.doTag();
      return false;
  }

  /**
   * Builds CoreBody under Core with an onload handler that calls RegisteredTypeDetails.init();
   * fragment 2 (invoke2) nests the tunnel page inside it.
   */
  private boolean doCoreBody(
        javax.servlet.jsp.tagext.JspTag _jspx_th_dr_core_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.core.CoreBody _jspx_th_dr_core_body_0 = new com.zenrivio.orion.core.ui.tags.core.CoreBody();
      _jspx_th_dr_core_body_0.setJspContext(_jspx_page_context);
      _jspx_th_dr_core_body_0.setParent(_jspx_th_dr_core_0);
      _jspx_th_dr_core_body_0.setOnload("RegisteredTypeDetails.init();");
      _jspx_th_dr_core_body_0.setJspBody(new Helper( 2, _jspx_page_context, _jspx_th_dr_core_body_0, null ));
      _jspx_th_dr_core_body_0.doTag();
      return false;
  }

  /**
   * Builds the TunnelPage under CoreBody with a literal help id; fragment 3 (invoke3) places the
   * vertical box inside it.
   */
  private boolean doTunnelPage(
        javax.servlet.jsp.tagext.JspTag _jspx_th_dr_core_body_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.core.TunnelPage _jspx_th_dr_core_tunnelPage_0 = new com.zenrivio.orion.core.ui.tags.core.TunnelPage();
      _jspx_th_dr_core_tunnelPage_0.setJspContext(_jspx_page_context);
      _jspx_th_dr_core_tunnelPage_0.setParent(_jspx_th_dr_core_body_0);
      _jspx_th_dr_core_tunnelPage_0.setHelpId("UNDEFINED");
      _jspx_th_dr_core_tunnelPage_0.setJspBody(new Helper( 3, _jspx_page_context, _jspx_th_dr_core_tunnelPage_0, null ));
      _jspx_th_dr_core_tunnelPage_0.doTag();
      return false;
  }

  /**
   * Builds the VBox that holds the page layout; fragment 4 (invoke4) writes its five children in
   * their on-page order.
   */
  private boolean doVBox(
        javax.servlet.jsp.tagext.JspTag _jspx_th_dr_core_tunnelPage_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_v_box_0 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
      _jspx_th_v_box_0.setJspContext(_jspx_page_context);
      _jspx_th_v_box_0.setParent(_jspx_th_dr_core_tunnelPage_0);
      _jspx_th_v_box_0.setJspBody(new Helper( 4, _jspx_page_context, _jspx_th_v_box_0, null ));
      _jspx_th_v_box_0.doTag();
      return false;
  }

  /**
   * A fixed-height box (height "24") for the title area; fragment 5 (invoke5) fills it with the
   * title message, the title bar and its script.
   */
  private boolean doHeightBox(
        javax.servlet.jsp.tagext.JspTag _jspx_th_v_box_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_d_heightBox_0 = new com.zenrivio.orion.core.ui.tags.layout.Box();
      _jspx_th_d_heightBox_0.setJspContext(_jspx_page_context);
      _jspx_th_d_heightBox_0.setParent(_jspx_th_v_box_0);
      _jspx_th_d_heightBox_0.setHeight("24");
      _jspx_th_d_heightBox_0.setJspBody(new Helper( 5, _jspx_page_context, _jspx_th_d_heightBox_0, null ));
      _jspx_th_d_heightBox_0.doTag();
      return false;
  }

  /**
   * Looks up the header text for key registeredType.details.header with registeredTypeName as
   * params and stores it in page attribute titleBarText for doTitleBar. SKIP_PAGE throws
   * SkipPageException rather than returning true because this runs inside a fragment;
   * Helper.invoke passes it on unchanged and _jspService ignores it, which ends the page.
   */
  private boolean doTitleBarMessage(
        javax.servlet.jsp.tagext.JspTag _jspx_th_d_heightBox_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_o_message_0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_o_message_params_var_plugin_key_escape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
      _jspx_th_o_message_0.setPageContext(_jspx_page_context);
      // MessageTag is a classic Tag while its parent is a SimpleTag, so the parent is wrapped in a
      // TagAdapter to satisfy the Tag parent type.
      _jspx_th_o_message_0.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag)_jspx_th_d_heightBox_0));
      _jspx_th_o_message_0.setVar("titleBarText");
      _jspx_th_o_message_0.setPlugin("core");
      _jspx_th_o_message_0.setKey("registeredType.details.header");
      // EL coerces a missing or null registeredTypeName to an empty String, so params is never
      // null here; escape "none" leaves the looked-up text unescaped.
      _jspx_th_o_message_0.setParams((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${registeredTypeName}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      _jspx_th_o_message_0.setEscape("none");
      _jspx_th_o_message_0.doStartTag();
      if (_jspx_th_o_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_o_message_params_var_plugin_key_escape.reuse(_jspx_th_o_message_0);
        throw new SkipPageException();
      }
      _jspx_tagPool_o_message_params_var_plugin_key_escape.reuse(_jspx_th_o_message_0);
      return false;
  }

  /**
   * Builds the title bar with id detailsPageTitleBar, the id the inline script in invoke5 passes
   * to new TitleBar. Its text comes from titleBarText, so it must run after doTitleBarMessage, as
   * invoke5 orders it.
   */
  private boolean doTitleBar(
        javax.servlet.jsp.tagext.JspTag _jspx_th_d_heightBox_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.component.TitleBar _jspx_th_d_titleBar_0 = new com.zenrivio.orion.core.ui.tags.component.TitleBar();
      _jspx_th_d_titleBar_0.setJspContext(_jspx_page_context);
      _jspx_th_d_titleBar_0.setParent(_jspx_th_d_heightBox_0);
      _jspx_th_d_titleBar_0.setId("detailsPageTitleBar");
      _jspx_th_d_titleBar_0.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${titleBarText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      _jspx_th_d_titleBar_0.doTag();
      return false;
  }

  /**
   * Builds the content box with id registeredTypeDetailsContent and height "auto"; its fragment 6
   * writes only whitespace, so the server sends the box with no content.
   */
  private boolean doContentBox(
        javax.servlet.jsp.tagext.JspTag _jspx_th_v_box_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_d_contentBox_0 = new com.zenrivio.orion.core.ui.tags.layout.Box();
      _jspx_th_d_contentBox_0.setJspContext(_jspx_page_context);
      _jspx_th_d_contentBox_0.setParent(_jspx_th_v_box_0);
      _jspx_th_d_contentBox_0.setId("registeredTypeDetailsContent");
      _jspx_th_d_contentBox_0.setHeight("auto");
      _jspx_th_d_contentBox_0.setJspBody(new Helper( 6, _jspx_page_context, _jspx_th_d_contentBox_0, null ));
      _jspx_th_d_contentBox_0.doTag();
      return false;
  }

  /**
   * A footer box fixed at height "26"; fragment 7 (invoke7) writes the previous/next table, whose
   * 26-pixel images match this height.
   */
  private boolean doFooterBox(
        javax.servlet.jsp.tagext.JspTag _jspx_th_v_box_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_d_heightBox_1 = new com.zenrivio.orion.core.ui.tags.layout.Box();
      _jspx_th_d_heightBox_1.setJspContext(_jspx_page_context);
      _jspx_th_d_heightBox_1.setParent(_jspx_th_v_box_0);
      _jspx_th_d_heightBox_1.setHeight("26");
      _jspx_th_d_heightBox_1.setJspBody(new Helper( 7, _jspx_page_context, _jspx_th_d_heightBox_1, null ));
      _jspx_th_d_heightBox_1.doTag();
      return false;
  }

  /**
   * Stores the HTML-escaped label for key detailpage.previous.item.label in page attribute
   * previousLabel; invoke7 writes that value into a title attribute with no further escaping.
   */
  private boolean doPreviousLabelMessage(
        javax.servlet.jsp.tagext.JspTag _jspx_th_d_heightBox_1, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      // Borrowed from the pool shared by four message tags; its attributes are all set again here,
      // so nothing is carried over from a previous use.
      com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_o_message_1 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_o_message_var_key_plugin_escape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
      _jspx_th_o_message_1.setPageContext(_jspx_page_context);
      _jspx_th_o_message_1.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag)_jspx_th_d_heightBox_1));
      _jspx_th_o_message_1.setKey("detailpage.previous.item.label");
      _jspx_th_o_message_1.setVar("previousLabel");
      _jspx_th_o_message_1.setEscape("html");
      _jspx_th_o_message_1.setPlugin("core");
      _jspx_th_o_message_1.doStartTag();
      if (_jspx_th_o_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_o_message_var_key_plugin_escape.reuse(_jspx_th_o_message_1);
        throw new SkipPageException();
      }
      _jspx_tagPool_o_message_var_key_plugin_escape.reuse(_jspx_th_o_message_1);
      return false;
  }

  /**
   * Same as the previous-label step for key detailpage.next.item.label, stored as nextLabel and
   * read by the next button's title attribute in invoke7.
   */
  private boolean doNextLabelMessage(
        javax.servlet.jsp.tagext.JspTag _jspx_th_d_heightBox_1, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_o_message_2 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_o_message_var_key_plugin_escape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
      _jspx_th_o_message_2.setPageContext(_jspx_page_context);
      _jspx_th_o_message_2.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag)_jspx_th_d_heightBox_1));
      _jspx_th_o_message_2.setKey("detailpage.next.item.label");
      _jspx_th_o_message_2.setVar("nextLabel");
      _jspx_th_o_message_2.setEscape("html");
      _jspx_th_o_message_2.setPlugin("core");
      _jspx_th_o_message_2.doStartTag();
      if (_jspx_th_o_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_o_message_var_key_plugin_escape.reuse(_jspx_th_o_message_2);
        throw new SkipPageException();
      }
      _jspx_tagPool_o_message_var_key_plugin_escape.reuse(_jspx_th_o_message_2);
      return false;
  }

  /**
   * Builds the UI actions tag with the type from registeredTypeID and the input types stored by
   * doSetUiActionInputTypes at the start of the request, with groups shown. If either attribute is
   * missing, EL gives an empty String.
   */
  private boolean doUiActions(
        javax.servlet.jsp.tagext.JspTag _jspx_th_v_box_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.UIActions _jspx_th_o_uiActions_0 = new com.zenrivio.orion.core.ui.tags.UIActions();
      _jspx_th_o_uiActions_0.setJspContext(_jspx_page_context);
      _jspx_th_o_uiActions_0.setParent(_jspx_th_v_box_0);
      _jspx_th_o_uiActions_0.setId("uiActions");
      _jspx_th_o_uiActions_0.setRegisteredTypeUID((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${registeredTypeID}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      _jspx_th_o_uiActions_0.setInputTypes((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${uiActionInputTypes}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      _jspx_th_o_uiActions_0.setShowGroups(true);
      _jspx_th_o_uiActions_0.doTag();
      return false;
  }

  /**
   * Builds the footer bar; fragment 8 (invoke8) writes the back and close buttons, each after the
   * message that gives its text.
   */
  private boolean doFooterBar(
        javax.servlet.jsp.tagext.JspTag _jspx_th_v_box_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.component.FooterBar _jspx_th_d_footerBar_0 = new com.zenrivio.orion.core.ui.tags.component.FooterBar();
      _jspx_th_d_footerBar_0.setJspContext(_jspx_page_context);
      _jspx_th_d_footerBar_0.setParent(_jspx_th_v_box_0);
      _jspx_th_d_footerBar_0.setJspBody(new Helper( 8, _jspx_page_context, _jspx_th_d_footerBar_0, null ));
      _jspx_th_d_footerBar_0.doTag();
      return false;
  }

  /**
   * Stores the text for key common_back in page attribute backButtonText, unescaped, for
   * doBackButton to read next.
   */
  private boolean doBackButtonMessage(
        javax.servlet.jsp.tagext.JspTag _jspx_th_d_footerBar_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_o_message_3 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_o_message_var_key_plugin_escape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
      _jspx_th_o_message_3.setPageContext(_jspx_page_context);
      _jspx_th_o_message_3.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag)_jspx_th_d_footerBar_0));
      _jspx_th_o_message_3.setVar("backButtonText");
      _jspx_th_o_message_3.setKey("common_back");
      _jspx_th_o_message_3.setPlugin("core");
      _jspx_th_o_message_3.setEscape("none");
      _jspx_th_o_message_3.doStartTag();
      if (_jspx_th_o_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_o_message_var_key_plugin_escape.reuse(_jspx_th_o_message_3);
        throw new SkipPageException();
      }
      _jspx_tagPool_o_message_var_key_plugin_escape.reuse(_jspx_th_o_message_3);
      return false;
  }

  /**
   * Builds the back button; its text reads backButtonText, so it depends on doBackButtonMessage
   * running first, and a click calls OrionNavigation.back() in the browser.
   */
  private boolean doBackButton(
        javax.servlet.jsp.tagext.JspTag _jspx_th_d_footerBar_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_d_button_0 = new com.zenrivio.orion.core.ui.tags.input.Button();
      _jspx_th_d_button_0.setJspContext(_jspx_page_context);
      _jspx_th_d_button_0.setParent(_jspx_th_d_footerBar_0);
      _jspx_th_d_button_0.setId("backButton");
      _jspx_th_d_button_0.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${backButtonText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      _jspx_th_d_button_0.setOnclick("OrionNavigation.back();");
      _jspx_th_d_button_0.doTag();
      return false;
  }

  /**
   * Stores the text for key common_close in page attribute closeButtonText, unescaped, for
   * doCloseButton.
   */
  private boolean doCloseButtonMessage(
        javax.servlet.jsp.tagext.JspTag _jspx_th_d_footerBar_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_o_message_4 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_o_message_var_key_plugin_escape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
      _jspx_th_o_message_4.setPageContext(_jspx_page_context);
      _jspx_th_o_message_4.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag)_jspx_th_d_footerBar_0));
      _jspx_th_o_message_4.setVar("closeButtonText");
      _jspx_th_o_message_4.setKey("common_close");
      _jspx_th_o_message_4.setPlugin("core");
      _jspx_th_o_message_4.setEscape("none");
      _jspx_th_o_message_4.doStartTag();
      if (_jspx_th_o_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_o_message_var_key_plugin_escape.reuse(_jspx_th_o_message_4);
        throw new SkipPageException();
      }
      _jspx_tagPool_o_message_var_key_plugin_escape.reuse(_jspx_th_o_message_4);
      return false;
  }

  /**
   * Builds the close button from closeButtonText; a click calls OrionNavigation.lastAnchorPage()
   * in the browser.
   */
  private boolean doCloseButton(
        javax.servlet.jsp.tagext.JspTag _jspx_th_d_footerBar_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable
  {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();

      com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_d_button_1 = new com.zenrivio.orion.core.ui.tags.input.Button();
      _jspx_th_d_button_1.setJspContext(_jspx_page_context);
      _jspx_th_d_button_1.setParent(_jspx_th_d_footerBar_0);
      _jspx_th_d_button_1.setId("closeButton");
      _jspx_th_d_button_1.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${closeButtonText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      _jspx_th_d_button_1.setOnclick("OrionNavigation.lastAnchorPage();");
      _jspx_th_d_button_1.doTag();
      return false;
  }

    /**
     * A single fragment class serves all nine tag bodies: the discriminator picks which invokeN
     * runs. As an inner class it can call the outer doXxx methods directly, and it keeps the
     * owning tag so nested tags get the right parent.
     */
    private class Helper extends org.apache.jasper.runtime.JspFragmentHelper
    {
        private javax.servlet.jsp.tagext.JspTag _jspx_parent;
        /**
         * Stored as given; every Helper built in this class passes null for it.
         */
        private int[] _jspx_push_body_count;

        public Helper( int discriminator, javax.servlet.jsp.JspContext jspContext, javax.servlet.jsp.tagext.JspTag _jspx_parent, int[] _jspx_push_body_count ) 
        {
            // The base class keeps the discriminator and the JSP context that invoke reads; the
            // parent is also stored here for the doXxx calls.
            super( discriminator, jspContext, _jspx_parent );
            this._jspx_parent = _jspx_parent;
            this._jspx_push_body_count = _jspx_push_body_count;
        }

        /**
         * Body of Core: the head, then the body. Each doXxx here returns only false, so the
         * if-return never fires; a skip request arrives as an exception instead.
         */
        public boolean invoke0( javax.servlet.jsp.JspWriter out ) 
            throws Throwable
        {
            out.write("\r\n    ");
if ( doCoreHead( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n    ");
if ( doCoreBody( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write('\r');
            out.write('\n');
            return false;
        }

        public boolean invoke1( javax.servlet.jsp.JspWriter out ) 
            throws Throwable
        {
            out.write("\r\n       ");
if ( doStyle( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n       ");
if ( doScript( _jspx_parent, _jspx_page_context ) ) { return true; }
            // Opens an inline script that sets REGISTERED_TYPE_ID and DATASOURCE_ID and calls
            // setCurrentUid; each value is written inside double quotes in JavaScript, which is
            // why it goes through o:escape in JavaScript mode.
            out.write("\r\n       <script type=\"text/javascript\">\r\n           RegisteredTypeDetails.REGISTERED_TYPE_ID = \"");
            // Passes _jspx_fnmap_0 as the function mapper so the EL engine can resolve o:escape to
            // JspUtil.escape.
            out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ o:escape( registeredTypeID ,\"javascript\") }", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_0, false));
            out.write("\";\r\n           RegisteredTypeDetails.DATASOURCE_ID = \"");
            out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ o:escape( datasourceID ,\"javascript\") }", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_0, false));
            out.write("\";\r\n           RegisteredTypeDetails.setCurrentUid( \"");
            out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ o:escape( uid, \"javascript\" )}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_0, false));
            out.write("\", ");
            // index is coerced to Long, with a missing attribute becoming 0, and written unquoted
            // as setCurrentUid's second argument; for example, an index attribute of "3" produces
            // the text 3.
            out.write(java.lang.String.valueOf((java.lang.Long) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${index}", java.lang.Long.class, (PageContext)_jspx_page_context, null, false)));
            out.write(" );\r\n       </script>\r\n    ");
            return false;
        }

        /**
         * Body of CoreBody: only the tunnel page, wrapped in whitespace.
         */
        public boolean invoke2( javax.servlet.jsp.JspWriter out ) 
            throws Throwable
        {
            out.write("\r\n        ");
if ( doTunnelPage( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n    ");
            return false;
        }

        /**
         * Body of TunnelPage: only the vertical box.
         */
        public boolean invoke3( javax.servlet.jsp.JspWriter out ) 
            throws Throwable
        {
            out.write("\r\n            ");
if ( doVBox( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n        ");
            return false;
        }

        /**
         * Body of VBox: the order of these calls fixes the order in the HTML, namely title box,
         * content box, footer box, UI actions, then footer bar.
         */
        public boolean invoke4( javax.servlet.jsp.JspWriter out ) 
            throws Throwable
        {
            out.write("\r\n                ");
if ( doHeightBox( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n                ");
if ( doContentBox( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n                ");
if ( doFooterBox( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n                ");
if ( doUiActions( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n                ");
if ( doFooterBar( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n            ");
            return false;
        }

        /**
         * The message must come before the title bar that reads titleBarText; the script after it
         * refers to the id detailsPageTitleBar set in doTitleBar.
         */
        public boolean invoke5( javax.servlet.jsp.JspWriter out ) 
            throws Throwable
        {
            out.write("\r\n                    ");
if ( doTitleBarMessage( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n                    ");
if ( doTitleBar( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n                    <script type=\"text/javascript\">\r\n                        RegisteredTypeDetails.titleBar = new TitleBar(\"detailsPageTitleBar\");\r\n                    </script>\r\n                ");
            return false;
        }

        /**
         * Body of the content box: it writes only whitespace.
         */
        public boolean invoke6( javax.servlet.jsp.JspWriter out ) 
            throws Throwable
        {
            out.write("\r\n                    ");
            out.write("\r\n                ");
            return false;
        }

        /**
         * Both label messages run before the table cells that read previousLabel and nextLabel;
         * the cells' onclick handlers call showPrevious and showNext on RegisteredTypeDetails.
         */
        public boolean invoke7( javax.servlet.jsp.JspWriter out ) 
            throws Throwable
        {
            out.write("\r\n                    <div class=\"detailFooter\">\r\n                        <table cellspacing=\"0\" cellpadding=\"0\" >\r\n                            <tr>\r\n                                ");
if ( doPreviousLabelMessage( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n                                ");
if ( doNextLabelMessage( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n\r\n                                ");
            out.write("\r\n                                <td><img border=\"0\" width=\"2\" height=\"26\"  src=\"/core/images/table/table-footer-divider.png\" ></td>\r\n                                <td id=\"detailsPreviousButton\"\r\n                                    onclick=\"RegisteredTypeDetails.showPrevious();\" class=\"detailsNavigationButton\"\r\n                                ><img border=\"0\" width=\"26\" height=\"26\" src=\"/core/img/contentwindow_selectionbar_pagination_backward.png\"\r\n                                    title=\"");
            // Written as is; the text was HTML-escaped by doPreviousLabelMessage, so it is safe to
            // place in the title attribute's quotes without escaping again.
            out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${previousLabel}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
            out.write("\"></td>\r\n\r\n                                ");
            out.write("\r\n                                <td><img border=\"0\" width=\"2\" height=\"26\" src=\"/core/images/table/table-footer-divider.png\"></td>\r\n                                <td id=\"detailsNextButton\"\r\n                                    onclick=\"RegisteredTypeDetails.showNext();\" class=\"detailsNavigationButton\"\r\n                                ><img border=\"0\" width=\"26\" height=\"26\" src=\"/core/img/contentwindow_selectionbar_pagination_forward.png\"\r\n                                    title=\"");
            // Likewise HTML-escaped already by doNextLabelMessage.
            out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${nextLabel}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
            out.write("\"></td>\r\n                            </tr>\r\n                        </table>\r\n                   </div>\r\n                ");
            return false;
        }

        /**
         * Body of the footer bar: each message is written before the button that reads its
         * attribute, back first, then close.
         */
        public boolean invoke8( javax.servlet.jsp.JspWriter out ) 
            throws Throwable
        {
            out.write("\r\n                    ");
if ( doBackButtonMessage( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n                    ");
if ( doBackButton( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n                    ");
if ( doCloseButtonMessage( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n                    ");
if ( doCloseButton( _jspx_parent, _jspx_page_context ) ) { return true; }
            out.write("\r\n\r\n                ");
            return false;
        }

        /**
         * Runs the body that the discriminator picks. A non-null writer sends output there through
         * pushBody; a null writer writes to the current out. The boolean results of invokeN are
         * not used, and a discriminator with no case writes nothing.
         */
        public void invoke( java.io.Writer writer )
            throws javax.servlet.jsp.JspException
        {
            javax.servlet.jsp.JspWriter out = null;
            if ( writer != null ) {
                // pushBody makes the context's out point at the given writer until popBody below,
                // so nested tags that fetch the context's writer also write there.
                out = this.jspContext.pushBody(writer);
            } else {
                out = this.jspContext.getOut();
            }
            try {
                switch ( this.discriminator ) {
                    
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
                    
                    case 7:
                        invoke7( out );
                        break;
                    
                    case 8:
                        invoke8( out );
                        break;
                    
                }
            }
            catch( Throwable e ) {
                // SkipPageException is passed on unchanged so _jspService can recognise and ignore
                // it; any other Throwable is wrapped in a JspException.
                if (e instanceof javax.servlet.jsp.SkipPageException)
                    throw (javax.servlet.jsp.SkipPageException) e;
                throw new javax.servlet.jsp.JspException( e );
            }
            finally {
                // Pops only when a body was pushed above, which keeps each pushBody paired with
                // exactly one popBody even when the body throws.
                if ( writer != null ) {
                    this.jspContext.popBody();
                }
            }
        }
    }

}

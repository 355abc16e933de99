/*
 * Renders a help-not-available panel as a JSP servlet on the Jasper runtime. _jspService first
 * runs three pooled MessageTag handlers with the vars nohelpTitle, nohelp and commonClose, then
 * runs the Core simple tag, whose body is a Helper fragment. Each Helper index selects one invokeN
 * method. That method writes layout whitespace and calls the _jspx_meth method for the next nested
 * tag, which builds its own Helper with the next index: Core, head and body, tunnel page, vbox,
 * then title bar, box with info box, and footer bar with a close button. The message tags must run
 * first, because the nested tags read those names through EL.
 */
package org.apache.jsp.navigation;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;

public final class noHelpInstalled_jsp extends HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.List _jspx_dependants;


    /**
     * One pool of MessageTag handlers shared by the three message methods. It is filled in
     * _jspInit and released in _jspDestroy, so _jspInit must run before any request reaches
     * _jspService.
     */
    private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Hands back every pooled handler; _jspService must not use the pool field after this.
   */
  public void _jspDestroy() {
    _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape.release();
  }

  /**
   * Handles one request. It sets up a page context with no error page, a session, an 8192-byte
   * buffer and autoflush, then runs the three message tags and finally the Core tag tree. If any
   * message tag's end returns SKIP_PAGE, the method returns at once and nothing after that point
   * is written.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory factory = null;
    PageContext pageContext = null;
    Object page = this;
    JspWriter out = null;

    try {
      factory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer are obtained, so it is in
      // place before any output.
      response.setContentType("text/html");
      pageContext = factory.getPageContext(this, request, response,
                  null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n\r\n\r\n");
      // Each message method returns true only when its tag's doEndTag yields SKIP_PAGE. The early
      // return skips the later messages and the Core tree, while the finally block still releases
      // the page context.
      if (_jspx_meth_elframework_005fmessage_005f0(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_elframework_005fmessage_005f1(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_elframework_005fmessage_005f2(pageContext))
        return;
      out.write("\r\n\r\n");
      // Core is run last because its nested title bar, info box and button read ${nohelpTitle},
      // ${nohelp} and ${commonClose}, whose names the message tags above were given as var.
      if (_jspx_meth_elframework_005fcore_005f0(pageContext))
        return;
    } catch (Throwable t) {
      // SkipPageException ends the page without error handling. Any other failure first discards
      // buffered output, if the writer has a buffer, so handlePageException does not follow
      // half-written markup.
      if (!(t instanceof SkipPageException)){
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Releasing in finally covers a normal return, an early SKIP_PAGE return and an error alike;
      // the null check covers a failure before the factory was obtained.
      if (factory != null) {
        factory.releasePageContext(pageContext);
      }
    }
  }

  /**
   * Takes a MessageTag from the shared pool and configures it as a top-level tag (null parent)
   * with var nohelpTitle, key orion.navigation.nohelp.title and escape none, then runs start and
   * end. The handler goes back to the pool on both branches, and the boolean tells _jspService
   * whether to stop the page.
   */
  private boolean _jspx_meth_elframework_005fmessage_005f0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_elframework_005fmessage_005f0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_elframework_005fmessage_005f0.setPageContext(_jspx_page_context);
    _jspx_th_elframework_005fmessage_005f0.setParent(null);
    _jspx_th_elframework_005fmessage_005f0.setVar("nohelpTitle");
    _jspx_th_elframework_005fmessage_005f0.setKey("orion.navigation.nohelp.title");
    _jspx_th_elframework_005fmessage_005f0.setEscape("none");
    int _jspx_eval_elframework_005fmessage_005f0 = _jspx_th_elframework_005fmessage_005f0.doStartTag();
    if (_jspx_th_elframework_005fmessage_005f0.doEndTag() == Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape.reuse(_jspx_th_elframework_005fmessage_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape.reuse(_jspx_th_elframework_005fmessage_005f0);
    return false;
  }

  /**
   * Same steps as the title message, but with var nohelp, key orion.navigation.nohelp and escape
   * html. Its name is the one invoke6 later writes as the info box body.
   */
  private boolean _jspx_meth_elframework_005fmessage_005f1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_elframework_005fmessage_005f1 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_elframework_005fmessage_005f1.setPageContext(_jspx_page_context);
    _jspx_th_elframework_005fmessage_005f1.setParent(null);
    _jspx_th_elframework_005fmessage_005f1.setVar("nohelp");
    _jspx_th_elframework_005fmessage_005f1.setKey("orion.navigation.nohelp");
    _jspx_th_elframework_005fmessage_005f1.setEscape("html");
    int _jspx_eval_elframework_005fmessage_005f1 = _jspx_th_elframework_005fmessage_005f1.doStartTag();
    if (_jspx_th_elframework_005fmessage_005f1.doEndTag() == Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape.reuse(_jspx_th_elframework_005fmessage_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape.reuse(_jspx_th_elframework_005fmessage_005f1);
    return false;
  }

  /**
   * Same steps with var commonClose, key common_close and escape none; the close button reads this
   * name for its label.
   */
  private boolean _jspx_meth_elframework_005fmessage_005f2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_elframework_005fmessage_005f2 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_elframework_005fmessage_005f2.setPageContext(_jspx_page_context);
    _jspx_th_elframework_005fmessage_005f2.setParent(null);
    _jspx_th_elframework_005fmessage_005f2.setVar("commonClose");
    _jspx_th_elframework_005fmessage_005f2.setKey("common_close");
    _jspx_th_elframework_005fmessage_005f2.setEscape("none");
    int _jspx_eval_elframework_005fmessage_005f2 = _jspx_th_elframework_005fmessage_005f2.doStartTag();
    if (_jspx_th_elframework_005fmessage_005f2.doEndTag() == Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape.reuse(_jspx_th_elframework_005fmessage_005f2);
      return true;
    }
    _005fjspx_005ftagPool_005felframework_005fmessage_0026_005fvar_005fkey_005fescape.reuse(_jspx_th_elframework_005fmessage_005f2);
    return false;
  }

  /**
   * Runs the outermost Core simple tag. Unlike the message tags, it is created new on each call
   * rather than pooled. Its body is Helper index 0, which renders the head and body tags when Core
   * invokes it. It always returns false, so this step never stops the page.
   */
  private boolean _jspx_meth_elframework_005fcore_005f0(final PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.Core _jspx_th_elframework_005fcore_005f0 = new com.zenrivio.orion.core.ui.tags.core.Core();
    _jspx_th_elframework_005fcore_005f0.setJspContext(_jspx_page_context);
    _jspx_th_elframework_005fcore_005f0.setJspBody(new Helper( 0, _jspx_page_context, _jspx_th_elframework_005fcore_005f0, null));
    _jspx_th_elframework_005fcore_005f0.doTag();
    return false;
  }

  /**
   * Runs CoreHead as a child of Core; its body, Helper index 1, writes only whitespace.
   */
  private boolean _jspx_meth_elframework_005fcore_002dhead_005f0(JspTag _jspx_th_elframework_005fcore_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.CoreHead _jspx_th_elframework_005fcore_002dhead_005f0 = new com.zenrivio.orion.core.ui.tags.core.CoreHead();
    _jspx_th_elframework_005fcore_002dhead_005f0.setJspContext(_jspx_page_context);
    _jspx_th_elframework_005fcore_002dhead_005f0.setParent(_jspx_th_elframework_005fcore_005f0);
    _jspx_th_elframework_005fcore_002dhead_005f0.setJspBody(new Helper( 1, _jspx_page_context, _jspx_th_elframework_005fcore_002dhead_005f0, null));
    _jspx_th_elframework_005fcore_002dhead_005f0.doTag();
    return false;
  }

  /**
   * Runs CoreBody as a child of Core with Helper index 2, which leads to the tunnel page and
   * everything inside it.
   */
  private boolean _jspx_meth_elframework_005fcore_002dbody_005f0(JspTag _jspx_th_elframework_005fcore_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.CoreBody _jspx_th_elframework_005fcore_002dbody_005f0 = new com.zenrivio.orion.core.ui.tags.core.CoreBody();
    _jspx_th_elframework_005fcore_002dbody_005f0.setJspContext(_jspx_page_context);
    _jspx_th_elframework_005fcore_002dbody_005f0.setParent(_jspx_th_elframework_005fcore_005f0);
    _jspx_th_elframework_005fcore_002dbody_005f0.setJspBody(new Helper( 2, _jspx_page_context, _jspx_th_elframework_005fcore_002dbody_005f0, null));
    _jspx_th_elframework_005fcore_002dbody_005f0.doTag();
    return false;
  }

  /**
   * Runs TunnelPage under CoreBody; its body, Helper index 3, emits the vbox.
   */
  private boolean _jspx_meth_elframework_005ftunnel_002dpage_005f0(JspTag _jspx_th_elframework_005fcore_002dbody_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.TunnelPage _jspx_th_elframework_005ftunnel_002dpage_005f0 = new com.zenrivio.orion.core.ui.tags.core.TunnelPage();
    _jspx_th_elframework_005ftunnel_002dpage_005f0.setJspContext(_jspx_page_context);
    _jspx_th_elframework_005ftunnel_002dpage_005f0.setParent(_jspx_th_elframework_005fcore_002dbody_005f0);
    _jspx_th_elframework_005ftunnel_002dpage_005f0.setJspBody(new Helper( 3, _jspx_page_context, _jspx_th_elframework_005ftunnel_002dpage_005f0, null));
    _jspx_th_elframework_005ftunnel_002dpage_005f0.doTag();
    return false;
  }

  /**
   * Runs the vertical box with width auto under the tunnel page. Helper index 4 renders its three
   * children in order: title bar, content box, footer bar.
   */
  private boolean _jspx_meth_elframework_005fvbox_005f0(JspTag _jspx_th_elframework_005ftunnel_002dpage_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_elframework_005fvbox_005f0 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
    _jspx_th_elframework_005fvbox_005f0.setJspContext(_jspx_page_context);
    _jspx_th_elframework_005fvbox_005f0.setParent(_jspx_th_elframework_005ftunnel_002dpage_005f0);
    _jspx_th_elframework_005fvbox_005f0.setWidth("auto");
    _jspx_th_elframework_005fvbox_005f0.setJspBody(new Helper( 4, _jspx_page_context, _jspx_th_elframework_005fvbox_005f0, null));
    _jspx_th_elframework_005fvbox_005f0.doTag();
    return false;
  }

  /**
   * Builds the bodiless title bar. Its text is the EL value of nohelpTitle, looked up through the
   * page context at this moment, so the title message tag must already have run.
   */
  private boolean _jspx_meth_elframework_005ftitle_002dbar_005f0(JspTag _jspx_th_elframework_005fvbox_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.component.TitleBar _jspx_th_elframework_005ftitle_002dbar_005f0 = new com.zenrivio.orion.core.ui.tags.component.TitleBar();
    _jspx_th_elframework_005ftitle_002dbar_005f0.setJspContext(_jspx_page_context);
    _jspx_th_elframework_005ftitle_002dbar_005f0.setParent(_jspx_th_elframework_005fvbox_005f0);
    _jspx_th_elframework_005ftitle_002dbar_005f0.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${nohelpTitle}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_elframework_005ftitle_002dbar_005f0.doTag();
    return false;
  }

  /**
   * Runs the content box with auto height and a white background. Helper index 5 places the info
   * box inside it. The footer bar is a sibling of this box under the vbox, not inside it.
   */
  private boolean _jspx_meth_elframework_005fbox_005f0(JspTag _jspx_th_elframework_005fvbox_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_elframework_005fbox_005f0 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_elframework_005fbox_005f0.setJspContext(_jspx_page_context);
    _jspx_th_elframework_005fbox_005f0.setParent(_jspx_th_elframework_005fvbox_005f0);
    _jspx_th_elframework_005fbox_005f0.setHeight("auto");
    _jspx_th_elframework_005fbox_005f0.setBackground("white");
    _jspx_th_elframework_005fbox_005f0.setJspBody(new Helper( 5, _jspx_page_context, _jspx_th_elframework_005fbox_005f0, null));
    _jspx_th_elframework_005fbox_005f0.doTag();
    return false;
  }

  /**
   * Runs the info box with id nohelp.infobox under the content box; Helper index 6 writes the
   * nohelp message as its body.
   */
  private boolean _jspx_meth_elframework_005finfo_002dbox_005f0(JspTag _jspx_th_elframework_005fbox_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.component.InfoBox _jspx_th_elframework_005finfo_002dbox_005f0 = new com.zenrivio.orion.core.ui.tags.component.InfoBox();
    _jspx_th_elframework_005finfo_002dbox_005f0.setJspContext(_jspx_page_context);
    _jspx_th_elframework_005finfo_002dbox_005f0.setParent(_jspx_th_elframework_005fbox_005f0);
    _jspx_th_elframework_005finfo_002dbox_005f0.setId("nohelp.infobox");
    _jspx_th_elframework_005finfo_002dbox_005f0.setJspBody(new Helper( 6, _jspx_page_context, _jspx_th_elframework_005finfo_002dbox_005f0, null));
    _jspx_th_elframework_005finfo_002dbox_005f0.doTag();
    return false;
  }

  /**
   * Runs the footer bar. The tag passed in becomes its parent, and invoke4 passes the vbox here,
   * whatever the parameter name says. Helper index 7 places the button inside.
   */
  private boolean _jspx_meth_elframework_005ffooter_002dbar_005f0(JspTag _jspx_th_elframework_005fbox_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.component.FooterBar _jspx_th_elframework_005ffooter_002dbar_005f0 = new com.zenrivio.orion.core.ui.tags.component.FooterBar();
    _jspx_th_elframework_005ffooter_002dbar_005f0.setJspContext(_jspx_page_context);
    _jspx_th_elframework_005ffooter_002dbar_005f0.setParent(_jspx_th_elframework_005fbox_005f0);
    _jspx_th_elframework_005ffooter_002dbar_005f0.setJspBody(new Helper( 7, _jspx_page_context, _jspx_th_elframework_005ffooter_002dbar_005f0, null));
    _jspx_th_elframework_005ffooter_002dbar_005f0.doTag();
    return false;
  }

  /**
   * Builds the bodiless close button with id closeButton under the footer bar. Its label is taken
   * from ${commonClose} at this point, and its onclick is set to a client-side script call that
   * navigates back.
   */
  private boolean _jspx_meth_elframework_005fbutton_005f0(JspTag _jspx_th_elframework_005ffooter_002dbar_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_elframework_005fbutton_005f0 = new com.zenrivio.orion.core.ui.tags.input.Button();
    _jspx_th_elframework_005fbutton_005f0.setJspContext(_jspx_page_context);
    _jspx_th_elframework_005fbutton_005f0.setParent(_jspx_th_elframework_005ffooter_002dbar_005f0);
    _jspx_th_elframework_005fbutton_005f0.setId("closeButton");
    _jspx_th_elframework_005fbutton_005f0.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${commonClose}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_elframework_005fbutton_005f0.setOnclick("OrionNavigation.back();");
    _jspx_th_elframework_005fbutton_005f0.doTag();
    return false;
  }

  // Bodies of the nested simple tags, chosen by the discriminator.
  private class Helper
      extends org.apache.jasper.runtime.JspFragmentHelper
  {
    /**
     * The tag whose body this fragment is; each invokeN passes it to the next _jspx_meth method as
     * the new tag's parent.
     */
    private JspTag _jspx_parent;
    /**
     * Every Helper constructed in this file passes null here.
     */
    private int[] _jspx_push_body_count;

    /**
     * The discriminator picks which invokeN runs; the base class keeps it along with the JSP
     * context and the parent.
     */
    public Helper( int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count ) {
      super( discriminator, jspContext, _jspx_parent );
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }

    /**
     * Body of Core (index 0): writes the head tag, then the body tag, each after some whitespace.
     * A true result from either child stops the rest of this body.
     */
    public boolean invoke0( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n    ");
      if (_jspx_meth_elframework_005fcore_002dhead_005f0((JspTag) _jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n    ");
      if (_jspx_meth_elframework_005fcore_002dbody_005f0((JspTag) _jspx_parent, _jspx_page_context))
        return true;
      out.write('\r');
      out.write('\n');
      return false;
    }

    /**
     * Body of CoreHead (index 1): only whitespace, so this page adds no head content.
     */
    public boolean invoke1( JspWriter out )
      throws Throwable
    {
      out.write("\r\n    ");
      return false;
    }

    /**
     * Body of CoreBody (index 2): renders the tunnel page between whitespace.
     */
    public boolean invoke2( JspWriter out )
      throws Throwable
    {
      out.write("\r\n        ");
      if (_jspx_meth_elframework_005ftunnel_002dpage_005f0((JspTag) _jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n    ");
      return false;
    }

    /**
     * Body of TunnelPage (index 3): renders the vbox.
     */
    public boolean invoke3( JspWriter out )
      throws Throwable
    {
      out.write("\r\n            ");
      if (_jspx_meth_elframework_005fvbox_005f0((JspTag) _jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n        ");
      return false;
    }

    /**
     * Body of the vbox (index 4). It renders the title bar, the content box and the footer bar in
     * that order, and stops at the first child that returns true.
     */
    public boolean invoke4( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n                ");
      if (_jspx_meth_elframework_005ftitle_002dbar_005f0((JspTag) _jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n                ");
      if (_jspx_meth_elframework_005fbox_005f0((JspTag) _jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n                ");
      if (_jspx_meth_elframework_005ffooter_002dbar_005f0((JspTag) _jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n            ");
      return false;
    }

    /**
     * Body of the content box (index 5): renders the info box.
     */
    public boolean invoke5( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n                    ");
      if (_jspx_meth_elframework_005finfo_002dbox_005f0((JspTag) _jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n                ");
      return false;
    }

    /**
     * Body of the info box (index 6): writes the text of the nohelp variable.
     */
    public boolean invoke6( JspWriter out )
      throws Throwable
    {
      out.write("\r\n                        ");
      // The EL value is written directly with no escaping at this point. Its message tag was
      // requested with escape html, unlike the title and close label, which use none.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${nohelp}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("\r\n                    ");
      return false;
    }

    /**
     * Body of the footer bar (index 7): renders the close button.
     */
    public boolean invoke7( JspWriter out )
      throws Throwable
    {
      out.write("\r\n                    ");
      if (_jspx_meth_elframework_005fbutton_005f0((JspTag) _jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n                ");
      return false;
    }

    /**
     * Called by a tag to render its body. With a non-null writer, output goes into that writer
     * through pushBody and is restored by popBody in finally, even on exceptions. With null, the
     * body writes to the current page writer. The boolean results of invokeN are not returned, and
     * an index outside 0 to 7 writes nothing.
     */
    public void invoke( java.io.Writer writer )
      throws JspException
    {
      JspWriter out = null;
      if( writer != null ) {
        out = this.jspContext.pushBody(writer);
      } else {
        out = this.jspContext.getOut();
      }
      try {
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
          case 7:
            invoke7( out );
            break;
        }
      }
      catch( Throwable e ) {
        // SkipPageException passes through unchanged so the page can end quietly; any other
        // Throwable is wrapped in JspException to fit the declared throws clause.
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        throw new JspException( e );
      }
      finally {
        if( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }
  }
}

/*
 * Renders a fixed error screen by driving a nested tree of custom tag handlers. _jspService sets
 * up a PageContext and calls renderCore. Each tag with a body gets a Helper fragment whose
 * discriminator picks which invokeN method writes that body, and each invokeN calls the next
 * render methods in document order, passing its own tag down as the parent. The tree produces a
 * title from the "common_error" message, an info box with "error.core.unexpected", a preformatted
 * stack trace only when the stackTrace attribute is non-null, and a footer OK button. Message and
 * if tags come from three TagHandlerPool fields that _jspInit creates and _jspDestroy releases.
 */
package org.apache.jsp.error;

import com.zenrivio.orion.core.ui.tags.MessageTag;
import com.zenrivio.orion.core.ui.tags.component.FooterBar;
import com.zenrivio.orion.core.ui.tags.component.InfoBox;
import com.zenrivio.orion.core.ui.tags.component.TitleBar;
import com.zenrivio.orion.core.ui.tags.core.Core;
import com.zenrivio.orion.core.ui.tags.core.CoreBody;
import com.zenrivio.orion.core.ui.tags.core.CoreHead;
import com.zenrivio.orion.core.ui.tags.core.TunnelPage;
import com.zenrivio.orion.core.ui.tags.input.Button;
import com.zenrivio.orion.core.ui.tags.layout.Box;
import com.zenrivio.orion.core.ui.tags.layout.VBox;

import java.io.Writer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagAdapter;

import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.rt.core.IfTag;

public final class unrecoverable_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Never assigned in this class, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates one handler pool per distinct attribute set used by the classic tags. The render
   * methods call get() on these pools, so this must run before any request is served.
   */
  public void _jspInit() {
    _jspx_tagPool_o_message_varPlugin_key_escape = TagHandlerPool.getTagHandlerPool( getServletConfig() );
    _jspx_tagPool_o_message_key_plugin = TagHandlerPool.getTagHandlerPool( getServletConfig() );
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool( getServletConfig() );
  }

  /**
   * Releases the pooled handlers; the pools are not recreated afterwards, so no request may be
   * rendered after this.
   */
  public void _jspDestroy() {
    _jspx_tagPool_o_message_varPlugin_key_escape.release();
    _jspx_tagPool_o_message_key_plugin.release();
    _jspx_tagPool_c_if_test.release();
  }

  /**
   * Writes the page prologue, renders the whole tag tree through renderCore, then writes the
   * closing whitespace. Any failure other than SkipPageException is handed to the PageContext's
   * error handling after discarding buffered output.
   */
  public void _jspService( final HttpServletRequest request, final HttpServletResponse response )
      throws java.io.IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = (Object) this;
    JspWriter _jspx_out = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType( "text/html" );
      // Arguments are the servlet, request, response, no error page URL, session required, an
      // 8192-character buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext( this, request, response,
                                              null, true, 8192, true );
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write( "\r\n\r\n" );
      out.write( '\r' );
      out.write( '\n' );
      // renderCore always returns false here, so the trailing whitespace is always written after
      // the tree.
      if (renderCore( pageContext)) return;
      out.write( "\r\n\r\n" );
    } catch (Throwable t) {
      if ( !(t instanceof SkipPageException) ){
        out = _jspx_out;
        // Clearing drops only what is still buffered; output already flushed past the
        // 8192-character buffer has been sent and cannot be withdrawn.
        if ( out != null && out.getBufferSize() != 0 )
          out.clearBuffer();
        if ( pageContext != null ) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on success, skip and failure alike so the PageContext is always returned to the
      // factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext( pageContext );
    }
  }

  /**
   * Root of the tree: the Core tag gets fragment 0 as its body and decides in doTag whether and
   * when to run it. Returns false.
   */
  private boolean renderCore( PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    Core _jspx_th_o_core_0 = new Core();
    _jspx_th_o_core_0.setJspContext( _jspx_page_context );
    // Discriminator 0 routes to invoke0, which renders the head and body tags with this Core tag
    // as their parent.
    Helper h0 = new Helper( 0, _jspx_page_context, _jspx_th_o_core_0, null );
    _jspx_th_o_core_0.setJspBody(h0);
    _jspx_th_o_core_0.doTag();

    return false;
  }

  /**
   * The head tag has no body fragment, so it produces only its own output.
   */
  private boolean renderCoreHead( JspTag parent, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    CoreHead _jspx_th_o_coreHead_0 = new CoreHead();
    _jspx_th_o_coreHead_0.setJspContext( _jspx_page_context );
    _jspx_th_o_coreHead_0.setParent( parent );
    _jspx_th_o_coreHead_0.doTag();

    return false;
  }

  /**
   * Wraps fragment 1, which renders the tunnel page tag as this body tag's child.
   */
  private boolean renderCoreBody( JspTag parent, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    CoreBody _jspx_th_o_coreBody_0 = new CoreBody();
    _jspx_th_o_coreBody_0.setJspContext( _jspx_page_context );
    _jspx_th_o_coreBody_0.setParent(parent);
    Helper h0 = new Helper( 1, _jspx_page_context, _jspx_th_o_coreBody_0, null );
    _jspx_th_o_coreBody_0.setJspBody(h0);
    _jspx_th_o_coreBody_0.doTag();

    return false;
  }

  /**
   * Wraps fragment 2, which renders the VBox that holds all visible content.
   */
  private boolean renderTunnelPage( JspTag _jspx_th_o_coreBody_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    TunnelPage _jspx_th_o_tunnelPage_0 = new TunnelPage();
    _jspx_th_o_tunnelPage_0.setJspContext( _jspx_page_context );
    _jspx_th_o_tunnelPage_0.setParent(_jspx_th_o_coreBody_0);
    Helper h0 = new Helper( 2, _jspx_page_context, _jspx_th_o_tunnelPage_0, null );
    _jspx_th_o_tunnelPage_0.setJspBody(h0);
    _jspx_th_o_tunnelPage_0.doTag();

    return false;
  }

  /**
   * Wraps fragment 3, which renders, in order, the title message, title bar, content box, optional
   * stack trace and footer.
   */
  private boolean renderVBox( JspTag _jspx_th_o_tunnelPage_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    VBox _jspx_th_o_vbox_0 = new VBox();
    _jspx_th_o_vbox_0.setJspContext( _jspx_page_context );
    _jspx_th_o_vbox_0.setParent(_jspx_th_o_tunnelPage_0);
    Helper h0 = new Helper( 3, _jspx_page_context, _jspx_th_o_vbox_0, null );
    _jspx_th_o_vbox_0.setJspBody(h0);
    _jspx_th_o_vbox_0.doTag();

    return false;
  }

  /**
   * Looks up the "common_error" text from the "core" plugin under var "title" with escaping set to
   * "none". It must run before renderTitleBar, which reads ${ title }.
   */
  private boolean renderCommonErrorTitle( JspTag _jspx_th_o_vbox_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_o_message_0 = (MessageTag) _jspx_tagPool_o_message_varPlugin_key_escape.get( MessageTag.class );
    _jspx_th_o_message_0.setPageContext( _jspx_page_context );
    // A classic Tag needs a Tag parent, so the simple-tag parent is wrapped in a TagAdapter; the
    // parent passed in must be a SimpleTag or the cast fails.
    _jspx_th_o_message_0.setParent( new TagAdapter( (SimpleTag) _jspx_th_o_vbox_0 ));
    _jspx_th_o_message_0.setKey( "common_error" );
    _jspx_th_o_message_0.setPlugin( "core" );
    _jspx_th_o_message_0.setVar( "title" );
    _jspx_th_o_message_0.setEscape( "none" );
    _jspx_th_o_message_0.doStartTag();
    // The handler goes back to the pool before the SkipPageException is thrown, so the pool is not
    // left short a handler.
    if (_jspx_th_o_message_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_o_message_varPlugin_key_escape.reuse( _jspx_th_o_message_0 );
      throw new SkipPageException();
    }
    _jspx_tagPool_o_message_varPlugin_key_escape.reuse( _jspx_th_o_message_0 );
    return false;
  }

  private boolean renderTitleBar( JspTag _jspx_th_o_vbox_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    TitleBar _jspx_th_o_titleBar_0 = new TitleBar();
    _jspx_th_o_titleBar_0.setJspContext( _jspx_page_context );
    _jspx_th_o_titleBar_0.setParent(_jspx_th_o_vbox_0);
    _jspx_th_o_titleBar_0.setId("title");
    // The text comes from the ${ title } expression; under EL coercion a missing title becomes an
    // empty string.
    _jspx_th_o_titleBar_0.setText((String) PageContextImpl.proprietaryEvaluate("${ title }", String.class, _jspx_page_context, null, false));
    _jspx_th_o_titleBar_0.doTag();

    return false;
  }

  /**
   * Wraps fragment 4, which places the info box inside this box.
   */
  private boolean renderBoxForContent( JspTag _jspx_th_o_vbox_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    Box _jspx_th_o_box_0 = new Box();
    _jspx_th_o_box_0.setJspContext( _jspx_page_context );
    _jspx_th_o_box_0.setParent(_jspx_th_o_vbox_0);
    Helper h0 = new Helper( 4, _jspx_page_context, _jspx_th_o_box_0, null );
    _jspx_th_o_box_0.setJspBody(h0);
    _jspx_th_o_box_0.doTag();

    return false;
  }

  /**
   * The info box gets the id "errorMessage" and fragment 5 as its body, which writes the
   * unexpected-error message.
   */
  private boolean renderInfoBox( JspTag _jspx_th_o_box_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    InfoBox _jspx_th_o_infoBox_0 = new InfoBox();
    _jspx_th_o_infoBox_0.setJspContext( _jspx_page_context );
    _jspx_th_o_infoBox_0.setParent(_jspx_th_o_box_0);
    _jspx_th_o_infoBox_0.setId("errorMessage");
    Helper h0 = new Helper( 5, _jspx_page_context, _jspx_th_o_infoBox_0, null );
    _jspx_th_o_infoBox_0.setJspBody(h0);
    _jspx_th_o_infoBox_0.doTag();

    return false;
  }

  /**
   * Writes the "error.core.unexpected" text from the "core" plugin. It sets no var or escape, so
   * it uses the pool for that smaller attribute set.
   */
  private boolean renderUnexpectedErrorMessage( JspTag _jspx_th_o_infoBox_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_o_message_1 = (MessageTag) _jspx_tagPool_o_message_key_plugin.get( MessageTag.class );
    _jspx_th_o_message_1.setPageContext( _jspx_page_context );
    _jspx_th_o_message_1.setParent( new TagAdapter( (SimpleTag) _jspx_th_o_infoBox_0 ));
    _jspx_th_o_message_1.setKey( "error.core.unexpected" );
    _jspx_th_o_message_1.setPlugin( "core" );
    _jspx_th_o_message_1.doStartTag();
    if (_jspx_th_o_message_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_o_message_key_plugin.reuse( _jspx_th_o_message_1 );
      throw new SkipPageException();
    }
    _jspx_tagPool_o_message_key_plugin.reuse( _jspx_th_o_message_1 );
    return false;
  }

  /**
   * The if tag's test is true only when ${ stackTrace } resolves to a non-null value. The box with
   * the trace is written only then.
   */
  private boolean renderIfStackTrace( JspTag _jspx_th_o_vbox_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get( IfTag.class );
    _jspx_th_c_if_0.setPageContext( _jspx_page_context );
    _jspx_th_c_if_0.setParent( new TagAdapter( (SimpleTag) _jspx_th_o_vbox_0 ));
    _jspx_th_c_if_0.setTest((Boolean) PageContextImpl.proprietaryEvaluate("${ stackTrace ne null }", Boolean.class, _jspx_page_context, null, false));
    // SKIP_BODY from doStartTag means the test was false; otherwise the body repeats while
    // doAfterBody returns EVAL_BODY_AGAIN.
    if (_jspx_th_c_if_0.doStartTag() != Tag.SKIP_BODY) {
      do {
        out.write("\r\n                    ");
        // A true result from the nested render stops this method at once, without ending or
        // pooling the if tag.
        if (renderBoxForStackTrace( _jspx_th_c_if_0, _jspx_page_context)) return true;
        out.write("\r\n                ");
      } while (_jspx_th_c_if_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
    }
    if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse( _jspx_th_c_if_0 );
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse( _jspx_th_c_if_0 );
    return false;
  }

  /**
   * The box's parent is the if tag, which is a classic tag passed here as a JspTag. Fragment 6
   * writes the escaped trace.
   */
  private boolean renderBoxForStackTrace( JspTag _jspx_th_c_if_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    Box _jspx_th_o_box_1 = new Box();
    _jspx_th_o_box_1.setJspContext( _jspx_page_context );
    _jspx_th_o_box_1.setParent(_jspx_th_c_if_0);
    Helper h0 = new Helper( 6, _jspx_page_context, _jspx_th_o_box_1, null );
    _jspx_th_o_box_1.setJspBody(h0);
    _jspx_th_o_box_1.doTag();

    return false;
  }

  /**
   * Wraps fragment 7, which must run the OK-text message before the button that reads ${ okText }.
   */
  private boolean renderFooterBar( JspTag _jspx_th_o_vbox_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    FooterBar _jspx_th_o_footerBar_0 = new FooterBar();
    _jspx_th_o_footerBar_0.setJspContext( _jspx_page_context );
    _jspx_th_o_footerBar_0.setParent(_jspx_th_o_vbox_0);
    Helper h0 = new Helper( 7, _jspx_page_context, _jspx_th_o_footerBar_0, null );
    _jspx_th_o_footerBar_0.setJspBody(h0);
    _jspx_th_o_footerBar_0.doTag();

    return false;
  }

  /**
   * Stores the "common_ok" text under var "okText" with escaping "none". It shares the pool used
   * by the title message because both set the same attributes.
   */
  private boolean renderCommonOkText( JspTag _jspx_th_o_footerBar_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_o_message_2 = (MessageTag) _jspx_tagPool_o_message_varPlugin_key_escape.get( MessageTag.class );
    _jspx_th_o_message_2.setPageContext( _jspx_page_context );
    _jspx_th_o_message_2.setParent( new TagAdapter( (SimpleTag) _jspx_th_o_footerBar_0 ));
    _jspx_th_o_message_2.setKey( "common_ok" );
    _jspx_th_o_message_2.setPlugin( "core" );
    _jspx_th_o_message_2.setVar( "okText" );
    _jspx_th_o_message_2.setEscape( "none" );
    _jspx_th_o_message_2.doStartTag();
    if (_jspx_th_o_message_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_o_message_varPlugin_key_escape.reuse( _jspx_th_o_message_2 );
      throw new SkipPageException();
    }
    _jspx_tagPool_o_message_varPlugin_key_escape.reuse( _jspx_th_o_message_2 );
    return false;
  }

  /**
   * The button gets the id "ok", its label from ${ okText }, and a click handler that calls
   * OrionCore.doAction with the path '/core'.
   */
  private boolean renderOkButton( JspTag _jspx_th_o_footerBar_0, PageContext _jspx_page_context )
      throws Throwable {

    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    Button _jspx_th_o_button_0 = new Button();
    _jspx_th_o_button_0.setJspContext( _jspx_page_context );
    _jspx_th_o_button_0.setParent(_jspx_th_o_footerBar_0);
    _jspx_th_o_button_0.setId("ok");
    _jspx_th_o_button_0.setText((String) PageContextImpl.proprietaryEvaluate("${ okText }", String.class, _jspx_page_context, null, false));
    _jspx_th_o_button_0.setOnclick("OrionCore.doAction( '/core' );");
    _jspx_th_o_button_0.doTag();

    return false;
  }

  /**
   * Pool for message tags that set key, plugin, var and escape; it is used by the title and
   * OK-text lookups.
   */
  private TagHandlerPool _jspx_tagPool_o_message_varPlugin_key_escape;
  /**
   * Pool for message tags that set only key and plugin.
   */
  private TagHandlerPool _jspx_tagPool_o_message_key_plugin;
  /**
   * Pool for the if tag that guards the stack trace.
   */
  private TagHandlerPool _jspx_tagPool_c_if_test;

  /**
   * Escapes the five HTML-special characters and returns "" for null. For example, a<b & 'c'
   * becomes a&lt;b &amp; &#039;c&#039;. The builder starts at the input length and grows as
   * entities lengthen the output.
   */
  private static String escapeHtml( String text ) {
    if ( text == null ) return "";
    StringBuilder sb = new StringBuilder( text.length() );
    for ( int i = 0; i < text.length(); i++ ) {
      char c = text.charAt( i );
      switch ( c ) {
        case '<': sb.append( "&lt;" ); break;
        case '>': sb.append( "&gt;" ); break;
        case '&': sb.append( "&amp;" ); break;
        case '"': sb.append( "&#034;" ); break;
        case '\'': sb.append( "&#039;" ); break;
        default: sb.append( c );
      }
    }
    return sb.toString();
  }

  /**
   * A body fragment shared by every tag in the tree. The discriminator given at construction
   * selects one of the invokeN bodies, and parent is the owning tag, which each body passes on as
   * the parent of its child tags.
   */
  private class Helper
      extends JspFragmentHelper
  {
    private JspTag parent;
    private int[] discriminators;

    public Helper( int discriminator, JspContext jspContext, JspTag parent, int[] discriminators ) {
      super( discriminator, jspContext, parent);
      this.parent = parent;
      this.discriminators = discriminators;
    }

    /**
     * Body of the Core tag: renders the head and then the body, writing the surrounding
     * whitespace. A true result from either call stops the rest.
     */
    public boolean invoke0(JspWriter out) throws Throwable {
      out.write("\r\n    ");
      if (renderCoreHead(parent, _jspx_page_context)) return true;
      out.write("\r\n    ");
      if (renderCoreBody(parent, _jspx_page_context)) return true;
      out.write('\r');
      out.write('\n');
      return false;
    }
    public boolean invoke1(JspWriter out) throws Throwable {
      out.write("\r\n        ");
      if (renderTunnelPage(parent, _jspx_page_context)) return true;
      out.write("\r\n    ");
      return false;
    }
    public boolean invoke2(JspWriter out) throws Throwable {
      out.write("\r\n            ");
      if (renderVBox(parent, _jspx_page_context)) return true;
      out.write("\r\n        ");
      return false;
    }
    /**
     * The order matters: the title message must run before the title bar reads ${ title }. The
     * stack trace section comes after the content box and before the footer.
     */
    public boolean invoke3(JspWriter out) throws Throwable {
      out.write("\r\n                ");
      if (renderCommonErrorTitle(parent, _jspx_page_context)) return true;
      out.write("\r\n                ");
      if (renderTitleBar(parent, _jspx_page_context)) return true;
      out.write("\r\n                ");
      if (renderBoxForContent(parent, _jspx_page_context)) return true;
      out.write("\r\n                ");
      if (renderIfStackTrace(parent, _jspx_page_context)) return true;
      out.write("\r\n                ");
      if (renderFooterBar(parent, _jspx_page_context)) return true;
      out.write("\r\n            ");
      return false;
    }
    public boolean invoke4(JspWriter out) throws Throwable {
      out.write("\r\n                    ");
      if (renderInfoBox(parent, _jspx_page_context)) return true;
      out.write("\r\n                ");
      return false;
    }
    public boolean invoke5(JspWriter out) throws Throwable {
      out.write("\r\n                        ");
      if (renderUnexpectedErrorMessage(parent, _jspx_page_context)) return true;
      out.write("\r\n                    ");
      return false;
    }
    /**
     * The trace is HTML-escaped before it goes inside the pre element, so characters such as < in
     * it show as text and don't form markup.
     */
    public boolean invoke6(JspWriter out) throws Throwable {
      out.write("\r\n                        <pre>\r\n                                    ");
      out.write(escapeHtml((String) PageContextImpl.proprietaryEvaluate("${ stackTrace }", String.class, _jspx_page_context, null, false)));
      out.write("\r\n                        </pre>\r\n                    ");
      return false;
    }
    /**
     * Runs the OK-text message first so that ${ okText } has its value when the button is
     * rendered.
     */
    public boolean invoke7(JspWriter out) throws Throwable {
      out.write("\r\n                    ");
      if (renderCommonOkText(parent, _jspx_page_context)) return true;
      out.write("\r\n                    ");
      if (renderOkButton(parent, _jspx_page_context)) return true;
      out.write("\r\n                ");
      return false;
    }

    /**
     * A non-null writer redirects output to it through pushBody, and the finally block pops it
     * again. A null writer writes to the current page output. A discriminator outside 0 to 7
     * writes nothing.
     */
    public void invoke( Writer writer )
        throws JspException
    {
      JspWriter out = null;
      if ( writer != null ) {
        out = this.jspContext.pushBody(writer);
      } else {
        out = this.jspContext.getOut();
      }
      try {
        switch (this.discriminator) { 
          case 0: invoke0(out); break;
          case 1: invoke1(out); break;
          case 2: invoke2(out); break;
          case 3: invoke3(out); break;
          case 4: invoke4(out); break;
          case 5: invoke5(out); break;
          case 6: invoke6(out); break;
          case 7: invoke7(out); break;
        }
      }
      catch( Throwable e ) {
        // SkipPageException is passed through unchanged so _jspService can end the page quietly;
        // any other failure is wrapped in a JspException.
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        throw new JspException( e );
      }
      finally {
        if ( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }
  }
}

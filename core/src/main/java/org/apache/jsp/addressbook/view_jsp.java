/*
 * Renders the address book page as a servlet. _jspService sets up a page context and runs a Core
 * tag, whose body nests CoreHead and CoreBody, then Navigation and Content, then a VBox holding a
 * message lookup and the contacts Table2. Nesting works through the inner Helper: each simple tag
 * with a body gets a Helper whose discriminator picks the invokeN method that writes that body,
 * and each invokeN calls the per-tag methods of the outer class. The message tag is drawn from a
 * pool that _jspInit creates and _jspDestroy releases, while every other tag is constructed anew
 * on each request.
 */
package org.apache.jsp.addressbook;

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
import javax.servlet.jsp.tagext.JspTag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;

  public final class view_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static ProtectedFunctionMapper _jspx_fnmap_0;
  static {
    // Binds the EL function orion:getOrionHelpId to the static getHelpId(String) method, so the
    // help-id expression in the Navigation tag can call it; the mapping is built once per class.
    _jspx_fnmap_0= ProtectedFunctionMapper.getMapForFunction("orion:getOrionHelpId", com.zenrivio.orion.core.help.OrionHelp.class, "getHelpId", new Class[] {java.lang.String.class});
  }
  private static java.util.List _jspx_dependants;

  /**
   * Pool for message tags that share this attribute set (var, key, escape, no body); handlers
   * taken from it must be handed back with reuse.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Built from this servlet's config before any request is served, because the message method
    // calls get on this pool and would fail on a null field.
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    // Releases the pooled message handlers when the servlet is taken out of service.
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody.release();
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
      response.setContentType("text/html");
      // The arguments give no error page URL, request a session, use an 8192-character output
      // buffer and autoflush it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
      // A true result would end the request here, and the finally block would still release the
      // page context; as written, this method returns false.
      if (_jspx_meth_orion_005fcore_005f0(pageContext))
        return;
      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      // A SkipPageException means a tag asked to stop the page, so output written so far is kept
      // and nothing more happens. For any other failure, buffered output is discarded before the
      // page context's error handling runs, so a partial page is not sent along with the error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return above, so each page context obtained at the
      // start is handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  private boolean _jspx_meth_orion_005fcore_005f0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.Core _jspx_th_orion_005fcore_005f0 = new com.zenrivio.orion.core.ui.tags.core.Core();
    _jspx_th_orion_005fcore_005f0.setJspContext(_jspx_page_context);
    // Discriminator 0 makes the Helper run invoke0 when Core invokes its body, and Core is passed
    // as the fragment's parent.
    _jspx_th_orion_005fcore_005f0.setJspBody(new Helper( 0, _jspx_page_context, _jspx_th_orion_005fcore_005f0, null ));
    _jspx_th_orion_005fcore_005f0.doTag();
    return false;
  }

  private boolean _jspx_meth_orion_005fcorehead_005f0(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.CoreHead _jspx_th_orion_005fcorehead_005f0 = new com.zenrivio.orion.core.ui.tags.core.CoreHead();
    _jspx_th_orion_005fcorehead_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fcorehead_005f0.setParent(_jspx_parent);
    _jspx_th_orion_005fcorehead_005f0.doTag();
    return false;
  }

  private boolean _jspx_meth_orion_005fcorebody_005f0(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.CoreBody _jspx_th_orion_005fcorebody_005f0 = new com.zenrivio.orion.core.ui.tags.core.CoreBody();
    _jspx_th_orion_005fcorebody_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fcorebody_005f0.setParent(_jspx_parent);
    // CoreBody's body is fragment 1, which writes Navigation and then Content.
    _jspx_th_orion_005fcorebody_005f0.setJspBody(new Helper( 1, _jspx_page_context, _jspx_th_orion_005fcorebody_005f0, null ));
    _jspx_th_orion_005fcorebody_005f0.doTag();
    return false;
  }

  private boolean _jspx_meth_orion_005fnavigation_005f0(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.Navigation _jspx_th_orion_005fnavigation_005f0 = new com.zenrivio.orion.core.ui.tags.core.Navigation();
    _jspx_th_orion_005fnavigation_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fnavigation_005f0.setParent(_jspx_parent);
    _jspx_th_orion_005fnavigation_005f0.setSectionId("orion.configuration");
    _jspx_th_orion_005fnavigation_005f0.setTabId("orion.contacts");
    // Evaluates the EL call through the function mapper, so the help id comes from
    // getHelpId("contacts") when the tag is built.
    _jspx_th_orion_005fnavigation_005f0.setHelpId((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:getOrionHelpId('contacts')}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_0, false));
    _jspx_th_orion_005fnavigation_005f0.doTag();
    return false;
  }

  private boolean _jspx_meth_orion_005fcontent_005f0(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.Content _jspx_th_orion_005fcontent_005f0 = new com.zenrivio.orion.core.ui.tags.core.Content();
    _jspx_th_orion_005fcontent_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fcontent_005f0.setParent(_jspx_parent);
    _jspx_th_orion_005fcontent_005f0.setJspBody(new Helper( 2, _jspx_page_context, _jspx_th_orion_005fcontent_005f0, null ));
    _jspx_th_orion_005fcontent_005f0.doTag();
    return false;
  }

  private boolean _jspx_meth_orion_005fvbox_005f0(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_orion_005fvbox_005f0 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
    _jspx_th_orion_005fvbox_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005fvbox_005f0.setParent(_jspx_parent);
    _jspx_th_orion_005fvbox_005f0.setJspBody(new Helper( 3, _jspx_page_context, _jspx_th_orion_005fvbox_005f0, null ));
    _jspx_th_orion_005fvbox_005f0.doTag();
    return false;
  }

  private boolean _jspx_meth_orion_005fmessage_005f0(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // Taken from the pool instead of constructed. It is a classic tag, so it uses setPageContext
    // and doStartTag/doEndTag rather than doTag.
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_005fmessage_005f0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_005fmessage_005f0.setPageContext(_jspx_page_context);
    // A classic tag needs a Tag parent, so the enclosing simple tag (the VBox passed to fragment
    // 3) is wrapped in a TagAdapter.
    _jspx_th_orion_005fmessage_005f0.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_parent));
    _jspx_th_orion_005fmessage_005f0.setVar("tableTitle");
    _jspx_th_orion_005fmessage_005f0.setKey("address.book.title");
    _jspx_th_orion_005fmessage_005f0.setEscape("none");
    _jspx_th_orion_005fmessage_005f0.doStartTag();
    // Inside a fragment a skip cannot be reported through the boolean result. The handler goes
    // back to the pool first, then a SkipPageException is thrown; invoke rethrows it unwrapped and
    // _jspService ends the page quietly.
    if (_jspx_th_orion_005fmessage_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody.reuse(_jspx_th_orion_005fmessage_005f0);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody.reuse(_jspx_th_orion_005fmessage_005f0);
    return false;
  }

  private boolean _jspx_meth_orion_005ftable2_005f0(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.table.Table2 _jspx_th_orion_005ftable2_005f0 = new com.zenrivio.orion.core.ui.tags.table.Table2();
    _jspx_th_orion_005ftable2_005f0.setJspContext(_jspx_page_context);
    _jspx_th_orion_005ftable2_005f0.setParent(_jspx_parent);
    // EL looks up datasourceAttr in the page, request, session and application scopes in turn and
    // coerces the result to String.
    _jspx_th_orion_005ftable2_005f0.setDatasourceAttr((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${datasourceAttr}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    // Reads tableTitle, the variable name given to the message tag that fragment 3 runs just
    // before this one, so that call must stay ahead of this tag.
    _jspx_th_orion_005ftable2_005f0.setTitleText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${tableTitle}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_orion_005ftable2_005f0.setId("contactsTable");
    _jspx_th_orion_005ftable2_005f0.setRegisteredTypeUID("contact");
    _jspx_th_orion_005ftable2_005f0.setAllowAction(true);
    _jspx_th_orion_005ftable2_005f0.setAllowExport(false);
    _jspx_th_orion_005ftable2_005f0.setAllowConfiguration(false);
    _jspx_th_orion_005ftable2_005f0.setAllowFilter(false);
    _jspx_th_orion_005ftable2_005f0.setAllowAdvancedFilter(false);
    // Fragment 4 writes only whitespace, so the table's body contributes no markup.
    _jspx_th_orion_005ftable2_005f0.setJspBody(new Helper( 4, _jspx_page_context, _jspx_th_orion_005ftable2_005f0, null ));
    _jspx_th_orion_005ftable2_005f0.doTag();
    return false;
  }

/**
 * One class serves every fragment body on the page; the discriminator chosen at construction
 * decides which invokeN runs. The tag methods it calls receive the parent tag and page context
 * held by this helper.
 */
private class Helper extends org.apache.jasper.runtime.JspFragmentHelper
{
  private JspTag _jspx_parent;
  private int[] _jspx_push_body_count;

  /**
   * The push-body count is stored but not read in this class.
   */
  public Helper( int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count ) {
    super( discriminator, jspContext, _jspx_parent );
    this._jspx_parent = _jspx_parent;
    this._jspx_push_body_count = _jspx_push_body_count;
  }

  public boolean invoke0( JspWriter out ) throws Throwable {
    out.write("\r\n    ");
    // Here _jspx_parent is Core, the tag owning this fragment, so CoreHead and CoreBody both get
    // Core as their parent.
    if (_jspx_meth_orion_005fcorehead_005f0(_jspx_parent, _jspx_page_context))
      return true;
    out.write("\r\n    ");
    if (_jspx_meth_orion_005fcorebody_005f0(_jspx_parent, _jspx_page_context))
      return true;
    out.write("\r\n");
    return false;
  }

  public boolean invoke1( JspWriter out ) throws Throwable {
    out.write("\r\n        ");
    if (_jspx_meth_orion_005fnavigation_005f0(_jspx_parent, _jspx_page_context))
      return true;
    out.write("\r\n        ");
    if (_jspx_meth_orion_005fcontent_005f0(_jspx_parent, _jspx_page_context))
      return true;
    out.write("\r\n    ");
    return false;
  }

  public boolean invoke2( JspWriter out ) throws Throwable {
    out.write("\r\n            ");
    if (_jspx_meth_orion_005fvbox_005f0(_jspx_parent, _jspx_page_context))
      return true;
    out.write("\r\n        ");
    return false;
  }

  /**
   * Order matters: the message tag sets tableTitle before Table2 evaluates ${tableTitle}.
   */
  public boolean invoke3( JspWriter out ) throws Throwable {
    out.write("\r\n                ");
    if (_jspx_meth_orion_005fmessage_005f0(_jspx_parent, _jspx_page_context))
      return true;
    out.write("\r\n                ");
    if (_jspx_meth_orion_005ftable2_005f0(_jspx_parent, _jspx_page_context))
      return true;
    out.write("\r\n            ");
    return false;
  }

  public boolean invoke4( JspWriter out ) throws Throwable {
    out.write("\r\n                ");
    return false;
  }

/**
 * A non-null writer redirects the fragment's output into that writer through pushBody. A null
 * writer sends output to the page's current writer.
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
    // A discriminator outside 0 to 4 matches no case, so nothing is written and no error is
    // raised.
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
    }
  }
  catch( Throwable e ) {
    // SkipPageException passes through unchanged so _jspService can tell a requested stop from a
    // failure; any other Throwable is wrapped in JspException.
    if (e instanceof SkipPageException)
        throw (SkipPageException) e;
    throw new JspException( e );
  }
  finally {
    // Restores the previous writer only when pushBody was called above, keeping pushes and pops
    // paired even when the body throws.
    if( writer != null ) {
      this.jspContext.popBody();
    }
  }
}
}
}

/*
 * Renders an HTML page that shows a form for database connection settings: server name, instance,
 * port, database name, an SSL mode choice, user name, user domain and a password entered twice.
 * _jspService opens a page context and calls renderCore, which starts a chain of nested layout
 * tags. Each tag's body is a Helper fragment whose discriminator picks one invokeN method, and
 * that method writes markup and calls more render methods. Message tags come from three shared
 * handler pools and are returned to them after each use; layout and input tags are created fresh
 * on every call. Values reach the page through EL lookups of attributes such as resource, locale,
 * serverName and ssl, plus a titleString variable that the first message tag is given.
 */
package org.apache.jsp.config;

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
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.PageContextImpl;

public final class config_002ddb_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Binds the EL function used for the two button labels to JspUtil.text, which takes a
   * PageContext, a Resource and two Strings. Only the EL calls that pass this map, in
   * renderApplyButton and renderTestButton, can resolve that function.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_0 = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:text", com.zenrivio.orion.core.servlet.util.JspUtil.class, "text", new Class[] {javax.servlet.jsp.PageContext.class, com.zenrivio.orion.core.util.resource.Resource.class, java.lang.String.class, java.lang.String.class});
  /**
   * Not assigned in this class, so getDependants returns null and the container is told of no
   * included files to check for changes.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Pool for message tags that set a var, key, locale, resource and escape mode. Only
   * renderTitleMessage draws from it.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_omcafee_message_varKey_localeVar_resource_escape_noBody;
  /**
   * Pool for message tags that set a key, locale, resource and escape mode but no var. The three
   * messages written into the page's JavaScript share it.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody;
  /**
   * Pool for message tags with no escape attribute. All the form labels and SSL option texts share
   * it, so each handler must be handed back through reuse before another render method asks for
   * one.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once when the servlet starts, before any request. It builds the three pools from the
   * servlet config; without this step every get in a render method would fail on a null pool.
   */
  public void _jspInit() {
    _jspx_tagPool_omcafee_message_varKey_localeVar_resource_escape_noBody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Runs when the servlet is taken out of service. It releases every handler still held in the
   * three pools, so no pool may be used after this call.
   */
  public void _jspDestroy() {
    _jspx_tagPool_omcafee_message_varKey_localeVar_resource_escape_noBody.release();
    _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody.release();
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.release();
  }

  /**
   * Serves each request. It sets up the page context and writer, writes three newlines, and hands
   * all other output to renderCore. Any failure other than SkipPageException is passed to the page
   * context's error handling, and the finally block returns the page context to the factory even
   * after an exception.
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


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type has to be set before the page context creates its writer.
      response.setContentType("text/html");
      // The arguments ask for no error page URL, a session, an 8192-character buffer and automatic
      // flushing when the buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
      out.write('\n');
      // renderCore always returns false, so this early return is never taken and the method simply
      // ends after the page is written.
      if (renderCore(pageContext)) return;
    } catch (Throwable t) {
      // SkipPageException is how a tag stops the page on purpose, so it is swallowed here and the
      // output written so far is kept.
      if (!(t instanceof SkipPageException)){
        // Points out back at the writer captured right after the page context was created, so the
        // buffer cleared below is the page's own writer.
        out = _jspx_out;
        // Discards the partial page still in the buffer so the error output is not appended to
        // half a form. The buffer-size check skips this step for an unbuffered writer, where
        // clearBuffer would throw.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Guarded because getPageContext itself may have failed, leaving pageContext null. In that
        // case the exception is dropped here and only the finally block runs.
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Gives the page context back to the factory even after a failure, so its writer and
      // attributes are not carried into the next request.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Builds the outermost Core tag and runs it with fragment 0 as its body. Everything else on the
   * page is written from inside that body, so the order and nesting of the whole page follow from
   * this call. Always returns false.
   */
  private boolean renderCore(PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.Core _jspx_th_omcafee_core_0 = new com.zenrivio.orion.core.ui.tags.core.Core();
    _jspx_th_omcafee_core_0.setJspContext(_jspx_page_context);
    // The null push-body count is passed to every Helper in this class. The Core tag itself
    // becomes the parent that fragment 0 passes to its child render methods.
    _jspx_th_omcafee_core_0.setJspBody(new Helper( 0, _jspx_page_context, _jspx_th_omcafee_core_0, null ));
    _jspx_th_omcafee_core_0.doTag();
    return false;
  }

  /**
   * Looks up the page title in the resource for the current locale and hands it to the tag under
   * the var name titleString. renderCoreHead and renderTitleBar both read ${titleString} later, so
   * invoke0 must call this method before renderCoreHead.
   */
  private boolean renderTitleMessage(JspTag _jspx_th__jspx_tag_0, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    // The pool either returns an idle handler or creates a new one. The handler may have served an
    // earlier request, which is why every setter below is called each time.
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_varKey_localeVar_resource_escape_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_0.setPageContext(_jspx_page_context);
    // MessageTag is a classic tag and its parent here is a SimpleTag, so the parent is wrapped in
    // a TagAdapter to give the classic parent link a Tag to point to.
    _jspx_th_omcafee_message_0.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_0 ));
    _jspx_th_omcafee_message_0.setVar("titleString");
    _jspx_th_omcafee_message_0.setKey("db.config.page.title");
    // ${resource} and ${locale} are looked up across the page, request, session and application
    // scopes. The message text therefore depends on attributes that the calling code stores before
    // forwarding here.
    _jspx_th_omcafee_message_0.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_0.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    // The title is stored with escape mode none. CoreHead and TitleBar then receive it through the
    // titleString lookup.
    _jspx_th_omcafee_message_0.setEscape("none");
    int _jspx_eval_omcafee_message_0 = _jspx_th_omcafee_message_0.doStartTag();
    // If the tag asks to skip the rest of the page, the handler goes back to the pool first and
    // the SkipPageException then unwinds through Helper.invoke to _jspService, which keeps the
    // output written so far.
    if (_jspx_th_omcafee_message_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_varKey_localeVar_resource_escape_noBody.reuse(_jspx_th_omcafee_message_0);
      throw new SkipPageException();
    }
    // On the normal path the handler also goes back to the pool. Leaving it out would make the
    // pool create a new handler on every request.
    _jspx_tagPool_omcafee_message_varKey_localeVar_resource_escape_noBody.reuse(_jspx_th_omcafee_message_0);
    return false;
  }

  /**
   * Runs the head section tag with its title set from ${titleString} and fragment 1, the inline
   * script, as its body. Whatever the head tag does with the title and body is decided inside
   * CoreHead.
   */
  private boolean renderCoreHead(JspTag _jspx_th__jspx_tag_0, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.CoreHead _jspx_th_omcafee_core_head_0 = new com.zenrivio.orion.core.ui.tags.core.CoreHead();
    _jspx_th_omcafee_core_head_0.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_core_head_0.setParent( _jspx_th__jspx_tag_0 );
    // If titleString was never set, EL coercion to String turns the missing value into an empty
    // title rather than null.
    _jspx_th_omcafee_core_head_0.setTitle((java.lang.String) PageContextImpl.proprietaryEvaluate("${titleString}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_core_head_0.setJspBody(new Helper( 1, _jspx_page_context, _jspx_th_omcafee_core_head_0, null ));
    _jspx_th_omcafee_core_head_0.doTag();
    return false;
  }

  /**
   * Writes the dialog title used when the connection test succeeds. The text is written inside a
   * double-quoted JavaScript string, so it uses javascript escaping to keep quotes in a
   * translation from breaking the script.
   */
  private boolean renderTestResultsMessage(JspTag _jspx_th__jspx_tag_1, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_1 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_1.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_1.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_1 ));
    _jspx_th_omcafee_message_1.setKey("db.config.test.results");
    _jspx_th_omcafee_message_1.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_1.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_1.setEscape("javascript");
    int _jspx_eval_omcafee_message_1 = _jspx_th_omcafee_message_1.doStartTag();
    if (_jspx_th_omcafee_message_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody.reuse(_jspx_th_omcafee_message_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody.reuse(_jspx_th_omcafee_message_1);
    return false;
  }

  /**
   * Writes the dialog title used when the connection test fails, also inside a double-quoted
   * JavaScript string and so escaped as javascript. It uses the same pool as the other two script
   * messages, one handler at a time.
   */
  private boolean renderTextFailureMessage(JspTag _jspx_th__jspx_tag_1, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_2 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_2.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_2.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_1 ));
    _jspx_th_omcafee_message_2.setKey("db.config.text.failure.title");
    _jspx_th_omcafee_message_2.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_2.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_2.setEscape("javascript");
    int _jspx_eval_omcafee_message_2 = _jspx_th_omcafee_message_2.doStartTag();
    if (_jspx_th_omcafee_message_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody.reuse(_jspx_th_omcafee_message_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody.reuse(_jspx_th_omcafee_message_2);
    return false;
  }

  /**
   * Writes the password-mismatch text inside a single-quoted JavaScript string that is assigned to
   * the error span's innerHTML. It uses javascript escaping so an apostrophe in the translation
   * cannot end the string early.
   */
  private boolean renderPasswordMismatchMessage(JspTag _jspx_th__jspx_tag_1, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_3 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_3.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_3.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_1 ));
    _jspx_th_omcafee_message_3.setKey("db.config.passwordMissmatch");
    _jspx_th_omcafee_message_3.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_3.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_3.setEscape("javascript");
    int _jspx_eval_omcafee_message_3 = _jspx_th_omcafee_message_3.doStartTag();
    if (_jspx_th_omcafee_message_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody.reuse(_jspx_th_omcafee_message_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_escape_noBody.reuse(_jspx_th_omcafee_message_3);
    return false;
  }

  /**
   * Runs the body section tag with fragment 2 as its body. Because the CoreBody tag is passed as
   * that fragment's parent, it becomes the parent of the Content tag built next.
   */
  private boolean renderCoreBody(JspTag _jspx_th__jspx_tag_0, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.CoreBody _jspx_th_omcafee_core_body_0 = new com.zenrivio.orion.core.ui.tags.core.CoreBody();
    _jspx_th_omcafee_core_body_0.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_core_body_0.setParent( _jspx_th__jspx_tag_0 );
    _jspx_th_omcafee_core_body_0.setJspBody(new Helper( 2, _jspx_page_context, _jspx_th_omcafee_core_body_0, null ));
    _jspx_th_omcafee_core_body_0.doTag();
    return false;
  }

  /**
   * Runs the content area tag with fragment 3 as its body. tabsExist is passed as a dynamic
   * attribute with the String value false, not as a boolean, so Content receives it as text.
   */
  private boolean renderContent(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.Content _jspx_th_omcafee_content_0 = new com.zenrivio.orion.core.ui.tags.core.Content();
    _jspx_th_omcafee_content_0.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_content_0.setParent( _jspx_th__jspx_tag_2 );
    _jspx_th_omcafee_content_0.setDynamicAttribute(null, "tabsExist", new String("false"));
    _jspx_th_omcafee_content_0.setJspBody(new Helper( 3, _jspx_page_context, _jspx_th_omcafee_content_0, null ));
    _jspx_th_omcafee_content_0.doTag();
    return false;
  }

  /**
   * Runs a vertical layout tag whose body, fragment 4, stacks the title bar, the form box and the
   * footer in that order.
   */
  private boolean renderVBox(JspTag _jspx_th__jspx_tag_3, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_omcafee_vbox_0 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
    _jspx_th_omcafee_vbox_0.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_vbox_0.setParent( _jspx_th__jspx_tag_3 );
    _jspx_th_omcafee_vbox_0.setJspBody(new Helper( 4, _jspx_page_context, _jspx_th_omcafee_vbox_0, null ));
    _jspx_th_omcafee_vbox_0.doTag();
    return false;
  }

  /**
   * Shows the same localized title that went into the head, read again from ${ titleString }. The
   * spaces inside the braces do not change the lookup.
   */
  private boolean renderTitleBar(JspTag _jspx_th__jspx_tag_4, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.component.TitleBar _jspx_th_omcafee_titlebar_0 = new com.zenrivio.orion.core.ui.tags.component.TitleBar();
    _jspx_th_omcafee_titlebar_0.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_titlebar_0.setParent( _jspx_th__jspx_tag_4 );
    _jspx_th_omcafee_titlebar_0.setText((java.lang.String) PageContextImpl.proprietaryEvaluate("${ titleString }", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_titlebar_0.doTag();
    return false;
  }

  /**
   * Wraps the settings table, fragment 5, in a box with height auto. The Box tag becomes the
   * parent that every label, text box and option message in the table receives.
   */
  private boolean renderBox(JspTag _jspx_th__jspx_tag_4, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_omcafee_box_0 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_omcafee_box_0.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_box_0.setParent( _jspx_th__jspx_tag_4 );
    _jspx_th_omcafee_box_0.setHeight("auto");
    _jspx_th_omcafee_box_0.setJspBody(new Helper( 5, _jspx_page_context, _jspx_th_omcafee_box_0, null ));
    _jspx_th_omcafee_box_0.doTag();
    return false;
  }

  /**
   * Writes the label for the server name row. No escape mode is set, so the MessageTag's default
   * applies. These label methods all take their handler from the pool with no escape attribute,
   * get it, set it up and hand it back before returning.
   */
  private boolean renderServerNameMessage(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_4 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_4.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_4.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_2 ));
    _jspx_th_omcafee_message_4.setKey("db.config.serverName");
    _jspx_th_omcafee_message_4.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_4.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_4 = _jspx_th_omcafee_message_4.doStartTag();
    if (_jspx_th_omcafee_message_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_4);
    return false;
  }

  /**
   * Renders the server name input. The id and the name are both serverName, and the name is the
   * field that the form actions in the page script submit.
   */
  private boolean renderServerNameTextbox(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Textbox _jspx_th_omcafee_textbox_0 = new com.zenrivio.orion.core.ui.tags.input.Textbox();
    _jspx_th_omcafee_textbox_0.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_textbox_0.setParent( _jspx_th__jspx_tag_2 );
    _jspx_th_omcafee_textbox_0.setId("serverName");
    _jspx_th_omcafee_textbox_0.setName("serverName");
    // Pre-fills the field from the serverName attribute. A missing attribute is coerced to an
    // empty string, so the box starts blank instead of failing.
    _jspx_th_omcafee_textbox_0.setValue((java.lang.String) PageContextImpl.proprietaryEvaluate("${serverName}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_textbox_0.doTag();
    return false;
  }

  /**
   * Writes the label for the instance row. It follows the same pool get, set up and reuse order as
   * the other label methods.
   */
  private boolean renderInstanceMessage(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_5 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_5.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_5.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_2 ));
    _jspx_th_omcafee_message_5.setKey("db.config.instance");
    _jspx_th_omcafee_message_5.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_5.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_5 = _jspx_th_omcafee_message_5.doStartTag();
    if (_jspx_th_omcafee_message_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_5);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_5);
    return false;
  }

  /**
   * Renders the instance input under the id and name instance, pre-filled from the instance
   * attribute, or blank when that attribute is missing.
   */
  private boolean renderInstanceTextbox(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Textbox _jspx_th_omcafee_textbox_1 = new com.zenrivio.orion.core.ui.tags.input.Textbox();
    _jspx_th_omcafee_textbox_1.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_textbox_1.setParent( _jspx_th__jspx_tag_2 );
    _jspx_th_omcafee_textbox_1.setId("instance");
    _jspx_th_omcafee_textbox_1.setName("instance");
    _jspx_th_omcafee_textbox_1.setValue((java.lang.String) PageContextImpl.proprietaryEvaluate("${instance}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_textbox_1.doTag();
    return false;
  }

  /**
   * Writes the label for the port row.
   */
  private boolean renderPortMessage(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_6 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_6.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_6.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_2 ));
    _jspx_th_omcafee_message_6.setKey("db.config.port");
    _jspx_th_omcafee_message_6.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_6.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_6 = _jspx_th_omcafee_message_6.doStartTag();
    if (_jspx_th_omcafee_message_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_6);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_6);
    return false;
  }

  /**
   * Renders the port input. Its value is read as a String, so a numeric port attribute is shown as
   * its text and nothing here checks that it is a number.
   */
  private boolean renderPortTextbox(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Textbox _jspx_th_omcafee_textbox_2 = new com.zenrivio.orion.core.ui.tags.input.Textbox();
    _jspx_th_omcafee_textbox_2.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_textbox_2.setParent( _jspx_th__jspx_tag_2 );
    _jspx_th_omcafee_textbox_2.setId("port");
    _jspx_th_omcafee_textbox_2.setName("port");
    _jspx_th_omcafee_textbox_2.setValue((java.lang.String) PageContextImpl.proprietaryEvaluate("${port}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_textbox_2.doTag();
    return false;
  }

  /**
   * Writes the label for the database name row.
   */
  private boolean renderDatabaseNameMessage(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_7 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_7.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_7.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_2 ));
    _jspx_th_omcafee_message_7.setKey("db.config.databaseName");
    _jspx_th_omcafee_message_7.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_7.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_7 = _jspx_th_omcafee_message_7.doStartTag();
    if (_jspx_th_omcafee_message_7.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_7);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_7);
    return false;
  }

  /**
   * Renders the database name input, pre-filled from the databaseName attribute, or blank when
   * that attribute is missing.
   */
  private boolean renderDatabaseNameTextbox(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Textbox _jspx_th_omcafee_textbox_3 = new com.zenrivio.orion.core.ui.tags.input.Textbox();
    _jspx_th_omcafee_textbox_3.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_textbox_3.setParent( _jspx_th__jspx_tag_2 );
    _jspx_th_omcafee_textbox_3.setId("databaseName");
    _jspx_th_omcafee_textbox_3.setName("databaseName");
    _jspx_th_omcafee_textbox_3.setValue((java.lang.String) PageContextImpl.proprietaryEvaluate("${databaseName}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_textbox_3.doTag();
    return false;
  }

  /**
   * Writes the label for the SSL row. The SSL choice itself is a plain select written by invoke5,
   * not a tag.
   */
  private boolean renderSslMessage(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_8 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_8.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_8.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_2 ));
    _jspx_th_omcafee_message_8.setKey("db.config.ssl");
    _jspx_th_omcafee_message_8.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_8.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_8 = _jspx_th_omcafee_message_8.doStartTag();
    if (_jspx_th_omcafee_message_8.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_8);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_8);
    return false;
  }

  /**
   * Writes the text for the SSL option whose value is off. The parent passed in is the Box that
   * fragment 5 received, even though the parameter is numbered differently from the label methods.
   */
  private boolean renderSslOffMessage(JspTag _jspx_th__jspx_tag_5, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_9 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_9.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_9.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_5 ));
    _jspx_th_omcafee_message_9.setKey("db.config.ssl.off");
    _jspx_th_omcafee_message_9.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_9.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_9 = _jspx_th_omcafee_message_9.doStartTag();
    if (_jspx_th_omcafee_message_9.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_9);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_9);
    return false;
  }

  /**
   * Writes the text for the SSL option whose value is request.
   */
  private boolean renderSslRequestMessage(JspTag _jspx_th__jspx_tag_5, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_10 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_10.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_10.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_5 ));
    _jspx_th_omcafee_message_10.setKey("db.config.ssl.request");
    _jspx_th_omcafee_message_10.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_10.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_10 = _jspx_th_omcafee_message_10.doStartTag();
    if (_jspx_th_omcafee_message_10.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_10);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_10);
    return false;
  }

  /**
   * Writes the text for the SSL option whose value is require.
   */
  private boolean renderSslRequireMessage(JspTag _jspx_th__jspx_tag_5, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_11 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_11.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_11.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_5 ));
    _jspx_th_omcafee_message_11.setKey("db.config.ssl.require");
    _jspx_th_omcafee_message_11.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_11.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_11 = _jspx_th_omcafee_message_11.doStartTag();
    if (_jspx_th_omcafee_message_11.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_11);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_11);
    return false;
  }

  /**
   * Writes the label for the user name row.
   */
  private boolean renderUserNameMessage(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_12 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_12.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_12.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_2 ));
    _jspx_th_omcafee_message_12.setKey("db.config.userName");
    _jspx_th_omcafee_message_12.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_12.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_12 = _jspx_th_omcafee_message_12.doStartTag();
    if (_jspx_th_omcafee_message_12.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_12);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_12);
    return false;
  }

  /**
   * Renders the user name input, pre-filled from the userName attribute, or blank when that
   * attribute is missing.
   */
  private boolean renderUserNameTextbox(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Textbox _jspx_th_omcafee_textbox_4 = new com.zenrivio.orion.core.ui.tags.input.Textbox();
    _jspx_th_omcafee_textbox_4.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_textbox_4.setParent( _jspx_th__jspx_tag_2 );
    _jspx_th_omcafee_textbox_4.setId("userName");
    _jspx_th_omcafee_textbox_4.setName("userName");
    _jspx_th_omcafee_textbox_4.setValue((java.lang.String) PageContextImpl.proprietaryEvaluate("${userName}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_textbox_4.doTag();
    return false;
  }

  /**
   * Writes the label for the user domain row.
   */
  private boolean renderUserDomainMessage(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_13 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_13.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_13.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_2 ));
    _jspx_th_omcafee_message_13.setKey("db.config.userDomain");
    _jspx_th_omcafee_message_13.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_13.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_13 = _jspx_th_omcafee_message_13.doStartTag();
    if (_jspx_th_omcafee_message_13.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_13);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_13);
    return false;
  }

  /**
   * Renders the user domain input, pre-filled from the userDomain attribute, or blank when that
   * attribute is missing.
   */
  private boolean renderUserDomainTextbox(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Textbox _jspx_th_omcafee_textbox_5 = new com.zenrivio.orion.core.ui.tags.input.Textbox();
    _jspx_th_omcafee_textbox_5.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_textbox_5.setParent( _jspx_th__jspx_tag_2 );
    _jspx_th_omcafee_textbox_5.setId("userDomain");
    _jspx_th_omcafee_textbox_5.setName("userDomain");
    _jspx_th_omcafee_textbox_5.setValue((java.lang.String) PageContextImpl.proprietaryEvaluate("${userDomain}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_textbox_5.doTag();
    return false;
  }

  /**
   * Writes the label for the password row. The password field itself is plain markup in invoke5
   * with no pre-filled value, so a stored password is never written back to the page.
   */
  private boolean renderUserPasswordMessage(JspTag _jspx_th__jspx_tag_2, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_14 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_14.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_14.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_2 ));
    _jspx_th_omcafee_message_14.setKey("db.config.userPassword");
    _jspx_th_omcafee_message_14.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_14.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_14 = _jspx_th_omcafee_message_14.doStartTag();
    if (_jspx_th_omcafee_message_14.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_14);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_14);
    return false;
  }

  /**
   * Writes the label for the password confirmation row.
   */
  private boolean renderUserPasswordConfirmMessage(JspTag _jspx_th__jspx_tag_5, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_omcafee_message_15 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_omcafee_message_15.setPageContext(_jspx_page_context);
    _jspx_th_omcafee_message_15.setParent( new javax.servlet.jsp.tagext.TagAdapter( (SimpleTag)_jspx_th__jspx_tag_5 ));
    _jspx_th_omcafee_message_15.setKey("db.config.userPasswordConfirm");
    _jspx_th_omcafee_message_15.setResource((com.zenrivio.orion.core.util.resource.Resource) PageContextImpl.proprietaryEvaluate("${resource}", com.zenrivio.orion.core.util.resource.Resource.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_omcafee_message_15.setLocale((java.util.Locale) PageContextImpl.proprietaryEvaluate("${locale}", java.util.Locale.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_omcafee_message_15 = _jspx_th_omcafee_message_15.doStartTag();
    if (_jspx_th_omcafee_message_15.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_15);
      throw new SkipPageException();
    }
    _jspx_tagPool_omcafee_message_key_localeVar_resource_noBody.reuse(_jspx_th_omcafee_message_15);
    return false;
  }

  /**
   * Runs the footer bar tag with fragment 6, which holds the Apply and Test buttons, as its body.
   */
  private boolean renderFooterBar(JspTag _jspx_th__jspx_tag_3, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.component.FooterBar _jspx_th_omcafee_footerbar_0 = new com.zenrivio.orion.core.ui.tags.component.FooterBar();
    _jspx_th_omcafee_footerbar_0.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_footerbar_0.setParent( _jspx_th__jspx_tag_3 );
    _jspx_th_omcafee_footerbar_0.setJspBody(new Helper( 6, _jspx_page_context, _jspx_th_omcafee_footerbar_0, null ));
    _jspx_th_omcafee_footerbar_0.doTag();
    return false;
  }

  /**
   * Renders the Apply button. Its id apply matters because validateInput in the page script
   * enables and disables the button by that id. The click calls applyChanges, which posts the form
   * only when the two password fields match.
   */
  private boolean renderApplyButton(JspTag _jspx_th__jspx_tag_6, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_omcafee_button_0 = new com.zenrivio.orion.core.ui.tags.input.Button();
    _jspx_th_omcafee_button_0.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_button_0.setParent( _jspx_th__jspx_tag_6 );
    _jspx_th_omcafee_button_0.setId("apply");
    _jspx_th_omcafee_button_0.setDynamicAttribute(null, "name", new String("apply"));
    _jspx_th_omcafee_button_0.setOnclick("applyChanges()");
    // The label comes from the EL text function with escape mode none. This lookup works only
    // because _jspx_fnmap_0 is passed as the function map.
    _jspx_th_omcafee_button_0.setText((java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:text(pageContext, resource, 'db.config.apply', 'none')}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_0, false));
    _jspx_th_omcafee_button_0.doTag();
    return false;
  }

  /**
   * Renders the Test button. Its id test is also toggled by validateInput, and the click runs
   * testDBSettings, which sends the form in the background and shows the result in a dialog.
   */
  private boolean renderTestButton(JspTag _jspx_th__jspx_tag_7, PageContext pageContext) throws Throwable {
    PageContext _jspx_page_context = pageContext;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_omcafee_button_1 = new com.zenrivio.orion.core.ui.tags.input.Button();
    _jspx_th_omcafee_button_1.setJspContext(_jspx_page_context);
    _jspx_th_omcafee_button_1.setParent( _jspx_th__jspx_tag_7 );
    _jspx_th_omcafee_button_1.setId("test");
    _jspx_th_omcafee_button_1.setDynamicAttribute(null, "name", new String("test"));
    _jspx_th_omcafee_button_1.setOnclick("testDBSettings();");
    _jspx_th_omcafee_button_1.setText((java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:text(pageContext, resource, 'db.config.testConnection', 'none')}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_0, false));
    _jspx_th_omcafee_button_1.doTag();
    return false;
  }
  /**
   * Holds the body of each nested tag. The discriminator given at construction chooses which
   * invokeN method runs when the owning tag invokes its body: 0 for Core, 1 for CoreHead, 2 for
   * CoreBody, 3 for Content, 4 for VBox, 5 for Box and 6 for FooterBar.
   */
  private class Helper
      extends org.apache.jasper.runtime.JspFragmentHelper
  {
    /**
     * The tag that owns this fragment. Each invokeN passes it to its render methods as the parent
     * of the tags they create.
     */
    private JspTag _jspx_parent;
    /**
     * Always null here, since every constructor call in this class passes null.
     */
    private int[] _jspx_push_body_count;

    /**
     * The superclass keeps the discriminator and the JSP context that invoke uses. This class
     * stores its own copy of the parent for the invokeN methods.
     */
    public Helper( int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count ) {
      super( discriminator, jspContext, _jspx_parent );
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }
    /**
     * Body of the Core tag. Title, head and body are written in that order, and the order matters
     * because the head and the title bar both read titleString, which only renderTitleMessage
     * sets.
     */
    public boolean invoke0( JspWriter out )
      throws Throwable
    {
      out.write("\n    ");
      if (renderTitleMessage(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n    ");
      if (renderCoreHead(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n\n    ");
      if (renderCoreBody(_jspx_parent, _jspx_page_context)) return true;
      out.write('\n');
      return false;
    }
    /**
     * Body of the head tag: an inline script with three localized strings inserted between literal
     * JavaScript pieces. A localized string that broke out of its quotes would stop the whole
     * script from parsing.
     */
    public boolean invoke1( JspWriter out )
      throws Throwable
    {
      // testSuccess, and testFailure after it, set a localized dialog title and show the server's
      // message. They are the callbacks passed to the background form action in testDBSettings.
      out.write("\n\n    <script type=\"text/javascript\">\n        function testSuccess(message)\n        {\n            OrionCore.setDialogBoxTitle(\"");
      if (renderTestResultsMessage(_jspx_parent, _jspx_page_context)) return true;
      out.write("\");\n\n            OrionCore.showDialogBox(true, message);\n        }\n\n        function testFailure(statusCode, message)\n        {\n            OrionCore.setDialogBoxTitle(\"");
      if (renderTextFailureMessage(_jspx_parent, _jspx_page_context)) return true;
      // validateInput compares the two password fields by id. For example, entering abc and then
      // abd puts the mismatch text in the error span and disables both buttons, and correcting the
      // second field to abc clears the text and enables them again on the next key release.
      out.write("\");\n\n            OrionCore.showDialogBox(true, message);\n        }\n\n        function validateInput()\n        {\n            // check for missmatched password values\n            if($(\"userPassword\").value != $(\"userPasswordConfirm\").value)\n            {\n\t\t\t\t$(\"error\").innerHTML = '");
      if (renderPasswordMismatchMessage(_jspx_parent, _jspx_page_context)) return true;
      // testDBSettings sends the form in the background with userAction set to test and flags that
      // ask for no-user AJAX mode. applyChanges submits it normally by POST with userAction set to
      // apply, and both go to /core/config only after validateInput passes.
      out.write("';\n                OrionCore.setEnabledById(\"test\", false);\n                OrionCore.setEnabledById(\"apply\", false);\n                return false;\n            }\n\n            $(\"error\").innerHTML = \"\";\n            OrionCore.setEnabledById(\"test\", true);\n            OrionCore.setEnabledById(\"apply\", true);\n            return true;\n        }\n\n        function testDBSettings()\n        {\n\n            if( validateInput() )\n            {\n                var params = ['userAction', 'test',\n                              OrionCore.AJAX_MODE, OrionCore.AJAX_MODE_NO_USER];\n\n                OrionCore.doAsyncFormAction('/core/config', params, testSuccess, testFailure);\n            }\n        }\n\n        function applyChanges()\n        {\n            if( validateInput() )\n            {\n                OrionCore.doFormAction('/core/config', ['userAction', 'apply'], 'post')\n            }\n        }\n\n    </script>\n\n    ");
      return false;
    }
    /**
     * Body of CoreBody. It writes a fixed section bar holding a logo image, then the content area.
     */
    public boolean invoke2( JspWriter out )
      throws Throwable
    {
      out.write("\n\n    <div id=\"orionSectionBar\">\n\n        <div id=\"orionLogo\">\n            <img src=\"/core/img/nav_primary_mcafeelogo.png\" />\n        </div>\n\n    </div>\n\n    ");
      if (renderContent(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n\n    ");
      return false;
    }
    /**
     * Body of Content. It only adds the vertical layout, padded by whitespace.
     */
    public boolean invoke3( JspWriter out )
      throws Throwable
    {
      out.write("\n\n        ");
      if (renderVBox(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n\n    ");
      return false;
    }
    /**
     * Body of VBox. The title bar, settings box and footer bar are rendered top to bottom in this
     * order.
     */
    public boolean invoke4( JspWriter out )
      throws Throwable
    {
      out.write("\n\n            ");
      if (renderTitleBar(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n\n            ");
      if (renderBox(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n\n            ");
      if (renderFooterBar(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n\n        ");
      return false;
    }
    /**
     * Body of the Box: a two-column table whose rows pair a localized label cell with an input
     * cell. The input names written here, together with the ids userPassword, userPasswordConfirm
     * and error, are what the script in invoke1 and the form actions rely on.
     */
    public boolean invoke5( JspWriter out )
      throws Throwable
    {
      out.write("\n                <table cellspacing=\"0\" cellpadding=\"0\" width=\"100%\">\n                    <tr>\n                        <td class=\"orionSummaryHeader\">\n                            ");
      if (renderServerNameMessage(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                        </td>\n                        <td class=\"orionSummaryColumn\">\n                            ");
      if (renderServerNameTextbox(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                        </td>\n                    </tr>\n                    <tr>\n                        <td class=\"orionSummaryHeader\">\n                            ");
      if (renderInstanceMessage(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                        </td>\n                        <td class=\"orionSummaryColumn\">\n                            ");
      if (renderInstanceTextbox(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                        </td>\n                    </tr>\n                    <tr>\n                        <td class=\"orionSummaryHeader\">\n                            ");
      if (renderPortMessage(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                        </td>\n                        <td class=\"orionSummaryColumn\">\n                            ");
      if (renderPortTextbox(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                        </td>\n                    </tr>\n                    <tr>\n                        <td class=\"orionSummaryHeader\">\n                            ");
      if (renderDatabaseNameMessage(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                        </td>\n                        <td class=\"orionSummaryColumn\">\n                            ");
      if (renderDatabaseNameTextbox(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                        </td>\n                    </tr>\n                    <tr>\n                        <td class=\"orionSummaryHeader\">\n                            ");
      if (renderSslMessage(_jspx_parent, _jspx_page_context)) return true;
      // The SSL select is plain markup, so its value submits as ssl with one of the three option
      // values written below.
      out.write("\n                        </td>\n                        <td class=\"orionSummaryColumn\">\n                            <select id=\"ssl\" name=\"ssl\">\n                                <option value=\"off\" ");
      // Marks this option as selected only when the ssl attribute equals off. For example, with
      // ssl set to request only the second option gets selected="true", and with ssl missing or
      // holding some other text no option is marked and the browser shows the first one.
      out.write((java.lang.String)PageContextImpl.proprietaryEvaluate("${ \"off\" eq ssl ? \"selected=\\\"true\\\"\" : \"\" }", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write(" >\n                                    ");
      if (renderSslOffMessage(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                                </option>\n                                <option value=\"request\" ");
      out.write((java.lang.String)PageContextImpl.proprietaryEvaluate("${ \"request\" eq ssl ? \"selected=\\\"true\\\"\" : \"\" }", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write(">\n                                    ");
      if (renderSslRequestMessage(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                                </option>\n                                <option value=\"require\" ");
      out.write((java.lang.String)PageContextImpl.proprietaryEvaluate("${ \"require\" eq ssl ? \"selected=\\\"true\\\"\" : \"\" }", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write(">\n                                    ");
      if (renderSslRequireMessage(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                                </option>\n                            </select>\n                        </td>\n                    </tr>\n                    <tr>\n                        <td class=\"orionSummaryHeader\">\n                                ");
      if (renderUserNameMessage(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                            </td>\n                        <td class=\"orionSummaryColumn\">\n                            ");
      if (renderUserNameTextbox(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                        </td>\n                    </tr>\n                    <tr>\n                        <td class=\"orionSummaryHeader\">\n                                ");
      if (renderUserDomainMessage(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                            </td>\n                        <td class=\"orionSummaryColumn\">\n                            ");
      if (renderUserDomainTextbox(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n                        </td>\n                    </tr>\n                    <tr>\n                        <td class=\"orionSummaryHeader\">\n                            ");
      if (renderUserPasswordMessage(_jspx_parent, _jspx_page_context)) return true;
      // Both password inputs call validateInput on each key release, so the buttons follow the
      // match state as the user types. The error span next to the first field is where the
      // mismatch text appears.
      out.write("\n                        </td>\n                        <td class=\"orionSummaryColumn\">\n                            <input type=\"password\" id=\"userPassword\"\n                                   name=\"userPassword\" AUTOCOMPLETE=\"OFF\"\n                                   onkeyup=\"validateInput()\"/>\n                            <span id=\"error\" name=\"error\" class=\"errorText\"></span>\n                        </td>\n                    </tr>\n                    <tr>\n                        <td class=\"orionSummaryHeader\">\n                            ");
      if (renderUserPasswordConfirmMessage(_jspx_parent, _jspx_page_context)) return true;
      // The confirmation input has the id userPasswordConfirm, which validateInput reads, and is
      // submitted under the name userPassword, the same name as the first field.
      out.write("\n                        </td>\n                        <td class=\"orionSummaryColumn\">\n                            <input type=\"password\" id=\"userPasswordConfirm\"\n                                   name=\"userPassword\" AUTOCOMPLETE=\"OFF\"\n                                   onkeyup=\"validateInput()\"/>\n                        </td>\n                    </tr>\n                </table>\n\n            ");
      return false;
    }
    /**
     * Body of the footer bar, with the Apply button placed before the Test button.
     */
    public boolean invoke6( JspWriter out )
      throws Throwable
    {
      out.write("\n\n                ");
      if (renderApplyButton(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n\n                ");
      if (renderTestButton(_jspx_parent, _jspx_page_context)) return true;
      out.write("\n\n            ");
      return false;
    }
    /**
     * Called by the owning tag to write its body. A non-null writer captures the body's output
     * into that writer instead of the page, and a null writer sends it to the current page output.
     * The boolean returned by invokeN is ignored, so a body can only stop the page by throwing
     * SkipPageException.
     */
    public void invoke( java.io.Writer writer )
      throws JspException
    {
      JspWriter out = null;
      if( writer != null ) {
        // pushBody makes the page context's current writer the supplied one. The render methods
        // fetch their writer from the page context, so their output follows the same redirect.
        out = this.jspContext.pushBody(writer);
      } else {
        out = this.jspContext.getOut();
      }
      try {
        // Any discriminator outside 0 to 6 matches no case, and the body then writes nothing
        // without reporting an error.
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
      catch( Throwable e ) {
        // SkipPageException is rethrown unchanged so _jspService can still recognise it and keep
        // the partial page.
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        // Every other failure, checked or not, is wrapped in a JspException to fit the signature
        // of the invoke method.
        throw new JspException( e );
      }
      finally {
        // Undoes the pushBody in every case, including after an exception. Otherwise the page
        // context would keep writing into the caller's writer after the body ends.
        if( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }
  }
}

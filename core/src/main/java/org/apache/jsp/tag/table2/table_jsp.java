/*
 * Renders a data table widget for one request as HTML plus an inline script that builds the
 * client-side table. _jspService first evaluates orion:tableTagInit and sets the page variables
 * includeActionUI, showAdvancedFilter, htmlId and jsId. It then writes the script and style
 * includes and chooses between an error box, when tableTagInitErrorMessage is not empty, and the
 * full table layout with a script that registers an MFSTable and its DataSet. Core tags are
 * borrowed from TagHandlerPools that _jspInit creates and _jspDestroy releases, while layout and
 * input tags are built fresh and given Fragment bodies that call back into the helpers by
 * discriminator number. Helpers return true to stop the page when a tag ends with SKIP_PAGE, but
 * those reached inside a Fragment throw SkipPageException instead. Because later helpers read
 * variables set by earlier ones, the call order in _jspService matters.
 */
package org.apache.jsp.tag.table2;

import com.zenrivio.orion.core.ui.js.json.JsonUtil;
import com.zenrivio.orion.core.ui.tags.MessageTag;
import com.zenrivio.orion.core.ui.tags.html.ISelect;
import com.zenrivio.orion.core.ui.util.TableUtil;
import com.zenrivio.orion.core.util.StringUtil;

import java.io.Writer;
import java.util.List;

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

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.TagHandlerPool;

public final class table_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Binds the EL function orion:tableTagInit to TableUtil.tableTagInit(PageContext). An expression
   * can resolve a function only through the mapper handed to proprietaryEvaluate, so this mapper
   * goes with the one expression that calls it, the first thing _jspService writes.
   */
  private static ProtectedFunctionMapper tableTagInitMapper;
  static {
    tableTagInitMapper = ProtectedFunctionMapper.getMapForFunction("orion:tableTagInit", TableUtil.class, "tableTagInit", new Class[]{PageContext.class});
  }

  /**
   * Maps orion:escapeHtml to commons-lang StringEscapeUtils.escapeHtml(String). It is used where
   * text lands in HTML markup: htmlId, the title text and the init error message. For example, an
   * id of t<1> becomes t&lt;1&gt;.
   */
  private static ProtectedFunctionMapper escapeHtmlMapper;
  static {
    escapeHtmlMapper = ProtectedFunctionMapper.getMapForFunction("orion:escapeHtml", StringEscapeUtils.class, "escapeHtml", new Class[]{String.class});
  }

  /**
   * Maps orion:escapeJavaScriptString to StringUtil.escapeJavaScriptString(String). It is used for
   * jsId and for each value the script writes between double quotes, such as sortProperty,
   * dragGroup, originalURL and the DataSet filter.
   */
  private static ProtectedFunctionMapper escapeJsStringMapper;
  static {
    escapeJsStringMapper = ProtectedFunctionMapper.getMapForFunction("orion:escapeJavaScriptString", StringUtil.class, "escapeJavaScriptString", new Class[]{String.class});
  }

  /**
   * Maps orion:json to JsonUtil.toJsonString(Object). It is used once, to write propertyInfoList
   * as the properties option of the client-side DataModel.
   */
  private static ProtectedFunctionMapper jsonMapper;
  static {
    jsonMapper = ProtectedFunctionMapper.getMapForFunction("orion:json", JsonUtil.class, "toJsonString", new Class[]{Object.class});
  }

  /**
   * Dependency list handed to the runtime through getDependants; no statement in this class
   * assigns it.
   */
  private static List _jspx_dependants;

  /**
   * Each pool hands out handlers for one tag used with one fixed set of attributes: c:set with var
   * and value, c:if, c:choose, c:when and c:otherwise. A handler is taken with get, given its page
   * context, parent and attributes, run, and given back with reuse. Two nested helpers can both
   * hold a handler from the same pool at once, because the outer one has not been given back yet.
   */
  private TagHandlerPool _jstl_c_set_var_value_nobody;

  private TagHandlerPool _jstl_c_if_test;

  private TagHandlerPool _jstl_c_choose;

  private TagHandlerPool _jstl_c_when_test;

  private TagHandlerPool _jstl_c_otherwise;

  /**
   * MessageTag handlers that are only ever given a key, so a handler reused from here never
   * carries a var or escape setting from an earlier use. Each one writes the message text straight
   * into the output.
   */
  private TagHandlerPool _jstl_fmt_message_key;

  /**
   * MessageTag handlers given a key, a var and an escape mode. The three helpers that use this
   * pool store the text in a page variable that a later helper reads, instead of writing it.
   */
  private TagHandlerPool _jstl_fmt_message_var_key_escape;

  /**
   * MessageTag handlers given a key and an escape mode. Apart from messageClearStatus and
   * messageConfirmation, every helper using this pool writes into the quoted values of
   * MFSTable.resourceBundle, and those two write into quoted OrionAction strings; all of them ask
   * for javascript escaping.
   */
  private TagHandlerPool _jstl_fmt_message_key_escape;

  /**
   * Implements JspSourceDependent by returning the static _jspx_dependants field as is.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates the eight tag handler pools from this servlet's config. It must run before the first
   * request, because every pooled helper calls get on these fields.
   */
  public void _jspInit() {
    _jstl_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jstl_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jstl_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jstl_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jstl_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jstl_fmt_message_key = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jstl_fmt_message_var_key_escape = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jstl_fmt_message_key_escape = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases each pool so its idle handlers can be released too. After this the pool fields must
   * not be used again, because a later get would act on a released pool.
   */
  public void _jspDestroy() {
    _jstl_c_set_var_value_nobody.release();
    _jstl_c_if_test.release();
    _jstl_c_choose.release();
    _jstl_c_when_test.release();
    _jstl_c_otherwise.release();
    _jstl_fmt_message_key.release();
    _jstl_fmt_message_var_key_escape.release();
    _jstl_fmt_message_key_escape.release();
  }

  /**
   * Handles one request by writing the table page to the response. Each helper returns true when a
   * tag asked to skip the rest of the page; the matching if then returns at once, so nothing after
   * that point is written.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These locals are declared before the try so the catch and finally blocks can see them. Any
    // of them may still be null there if the failure came early.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context creates its writer, so the type is applied
      // before any body text is produced.
      response.setContentType("text/html");
      // Asks for a page context with no error page URL, a session (true), an 8192-character buffer
      // and autoflush on. The buffer size matters in the catch below: only output that has not
      // been flushed can be cleared.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      /* ----- TableTag Initialization Expression ----- */
      out.write("\r\n\r\n\r\n\r\n");
      out.write('\r');
      out.write('\n');
      // Runs TableUtil.tableTagInit with the page context before any other expression, and writes
      // its String result into the page. Every later test and value reads variables such as
      // allowAction, id or filterable, so all of them must be in a scope by the time this returns.
      out.write((String) PageContextImpl.proprietaryEvaluate("${orion:tableTagInit(pageContext)}", String.class, (PageContext)_jspx_page_context, tableTagInitMapper, false));
      out.write("\r\n\r\n");
      // setIncludeActionUI must run before ifIncludeActionUI and ifIncludeActionBar, both of which
      // test the includeActionUI variable it stores.
      if (setIncludeActionUI(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      // Stores showAdvancedFilter, which the title bar, filter container and advancedFilterUrl
      // tests read later.
      if (setShowAdvancedFilter(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      // The script and style includes are written in call order, so yahoo-dom-event.js comes
      // before connection, animation and dragdrop, and table.js comes after asyncdata.js and
      // menubutton.js.
      if (includeYahooDomEvent(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (includeConnection(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (includeAnimation(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (includeDragDrop(_jspx_page_context))
        return;
      out.write("\r\n\r\n");
      if (includeTableStyle(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (includeMenuButton(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (includeAsyncData(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (includeTableScript(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      // Adds actionlib.js only when includeActionUI is true. This reads the variable stored above
      // rather than evaluating the condition again.
      if (ifIncludeActionUI(_jspx_page_context))
        return;
      out.write("\r\n\r\n");
      // htmlId and jsId must be set before chooseTableBody, whose HTML ids and script text are all
      // built from them.
      if (setHtmlId(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (setJsId(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      // Writes either the error box or the table and its script; the trailing line break is
      // written only if that did not ask to skip the page.
      if (chooseTableBody(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException means a tag ended the page on purpose, so it is swallowed without an
      // error; any other failure goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Drops whatever is still in the buffer so a partial table is not sent ahead of the error
        // output. With an 8192-character buffer and autoflush on, output beyond the first flush
        // has already gone and cannot be cleared.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is given back on every path: normal end, early return, skip or failure.
      // The null check covers a failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Stores includeActionUI in page scope as (allowAction && hasAction) || allowExport ||
   * allowConfiguration. For example, allowAction true, hasAction false, allowExport false and
   * allowConfiguration true gives (true && false) || false || true, which is true. A variable that
   * is missing coerces to false in these boolean operators.
   */
  private boolean setIncludeActionUI(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_var_value_nobody = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jstl_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    // A pooled handler may still hold the page context and parent from an earlier request, so both
    // are set on every use; null marks it as a top-level tag.
    _jspx_th_c_set_var_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_set_var_value_nobody.setParent(null);
    _jspx_th_c_set_var_value_nobody.setVar("includeActionUI");
    _jspx_th_c_set_var_value_nobody.setValue((Object) PageContextImpl.proprietaryEvaluate("${( allowAction && hasAction ) || allowExport || allowConfiguration}", Object.class, (PageContext)_jspx_page_context, null, false));
    // The store happens when the tag ends, so only the doEndTag result is checked; the value from
    // doStartTag is never read.
    int _jspx_eval_c_set_var_value_nobody = _jspx_th_c_set_var_value_nobody.doStartTag();
    // SKIP_PAGE from doEndTag makes this return true, and _jspService then stops writing. The
    // handler goes back to the pool on both paths, but not when a call above throws.
    if (_jspx_th_c_set_var_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
      return true;
    }
    _jstl_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
    return false;
  }

  /**
   * Stores showAdvancedFilter as advancedFilterUrl ne null. Only a missing or null URL gives
   * false; an empty string is not null, so advancedFilterUrl = "" still turns the advanced filter
   * link on.
   */
  private boolean setShowAdvancedFilter(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_var_value_nobody = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jstl_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_var_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_set_var_value_nobody.setParent(null);
    _jspx_th_c_set_var_value_nobody.setVar("showAdvancedFilter");
    _jspx_th_c_set_var_value_nobody.setValue((Object) PageContextImpl.proprietaryEvaluate("${ advancedFilterUrl ne null }", Object.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_c_set_var_value_nobody = _jspx_th_c_set_var_value_nobody.doStartTag();
    if (_jspx_th_c_set_var_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
      return true;
    }
    _jstl_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
    return false;
  }

  /**
   * Writes the include for /yui/yahoo-dom-event/yahoo-dom-event.js under the /core context. Script
   * is a simple tag, so a fresh instance is built per call instead of being pooled. The method
   * always returns false; a skip from doTag would surface as a SkipPageException thrown out of
   * this method.
   */
  private boolean includeYahooDomEvent(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_oc_core_script_src_context_nobody = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_oc_core_script_src_context_nobody.setJspContext(_jspx_page_context);
    _jspx_th_oc_core_script_src_context_nobody.setContext("/core");
    _jspx_th_oc_core_script_src_context_nobody.setSrc("/yui/yahoo-dom-event/yahoo-dom-event.js");
    _jspx_th_oc_core_script_src_context_nobody.doTag();
    return false;
  }

  /**
   * Includes /yui/connection/connection-min.js under the /core context, in the same way as
   * includeYahooDomEvent.
   */
  private boolean includeConnection(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_oc_core_script_src_context_nobody = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_oc_core_script_src_context_nobody.setJspContext(_jspx_page_context);
    _jspx_th_oc_core_script_src_context_nobody.setContext("/core");
    _jspx_th_oc_core_script_src_context_nobody.setSrc("/yui/connection/connection-min.js");
    _jspx_th_oc_core_script_src_context_nobody.doTag();
    return false;
  }

  /**
   * Includes /yui/animation/animation-min.js under the /core context; it is a fresh Script
   * instance with no parent.
   */
  private boolean includeAnimation(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_oc_core_script_src_context_nobody = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_oc_core_script_src_context_nobody.setJspContext(_jspx_page_context);
    _jspx_th_oc_core_script_src_context_nobody.setContext("/core");
    _jspx_th_oc_core_script_src_context_nobody.setSrc("/yui/animation/animation-min.js");
    _jspx_th_oc_core_script_src_context_nobody.doTag();
    return false;
  }

  /**
   * Includes /yui/dragdrop/dragdrop.js under the /core context.
   */
  private boolean includeDragDrop(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_oc_core_script_src_context_nobody = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_oc_core_script_src_context_nobody.setJspContext(_jspx_page_context);
    _jspx_th_oc_core_script_src_context_nobody.setContext("/core");
    _jspx_th_oc_core_script_src_context_nobody.setSrc("/yui/dragdrop/dragdrop.js");
    _jspx_th_oc_core_script_src_context_nobody.doTag();
    return false;
  }

  /**
   * Includes the table stylesheet /tag/table2/table.css under the /core context through a
   * StyleTag, which takes a url attribute where Script takes src.
   */
  private boolean includeTableStyle(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:style
    com.zenrivio.orion.core.ui.tags.html.StyleTag _jspx_th_oc_core_css_url_context_nobody = new com.zenrivio.orion.core.ui.tags.html.StyleTag();
    _jspx_th_oc_core_css_url_context_nobody.setJspContext(_jspx_page_context);
    _jspx_th_oc_core_css_url_context_nobody.setContext("/core");
    _jspx_th_oc_core_css_url_context_nobody.setUrl("/tag/table2/table.css");
    _jspx_th_oc_core_css_url_context_nobody.doTag();
    return false;
  }

  /**
   * Includes /components/menubutton/menubutton.js under the /core context.
   */
  private boolean includeMenuButton(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_oc_core_script_src_context_nobody = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_oc_core_script_src_context_nobody.setJspContext(_jspx_page_context);
    _jspx_th_oc_core_script_src_context_nobody.setContext("/core");
    _jspx_th_oc_core_script_src_context_nobody.setSrc("/components/menubutton/menubutton.js");
    _jspx_th_oc_core_script_src_context_nobody.doTag();
    return false;
  }

  /**
   * Includes /tag/table2/asyncdata.js under the /core context, ahead of table.js.
   */
  private boolean includeAsyncData(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_oc_core_script_src_context_nobody = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_oc_core_script_src_context_nobody.setJspContext(_jspx_page_context);
    _jspx_th_oc_core_script_src_context_nobody.setContext("/core");
    _jspx_th_oc_core_script_src_context_nobody.setSrc("/tag/table2/asyncdata.js");
    _jspx_th_oc_core_script_src_context_nobody.doTag();
    return false;
  }

  /**
   * Includes /tag/table2/table.js under the /core context. It is the last script written before
   * the conditional actionlib.js.
   */
  private boolean includeTableScript(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_oc_core_script_src_context_nobody = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_oc_core_script_src_context_nobody.setJspContext(_jspx_page_context);
    _jspx_th_oc_core_script_src_context_nobody.setContext("/core");
    _jspx_th_oc_core_script_src_context_nobody.setSrc("/tag/table2/table.js");
    _jspx_th_oc_core_script_src_context_nobody.doTag();
    return false;
  }

  /**
   * Wraps the actionlib.js include in a c:if on includeActionUI. The do/while is the standard
   * iteration protocol for a body tag: the body runs, then doAfterBody decides whether to run it
   * again.
   */
  private boolean ifIncludeActionUI(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test.setParent(null);
    // Evaluating to Boolean.class coerces a missing includeActionUI to false rather than null, so
    // booleanValue cannot fail here.
    _jspx_th_c_if_test.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${includeActionUI}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_test = _jspx_th_c_if_test.doStartTag();
    // IfTag returns SKIP_BODY from doStartTag when its test is false, and then only doEndTag runs.
    if (_jspx_eval_c_if_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n\r\n    ");
        out.write("\r\n    ");
        // The nested include gets this IfTag as its parent. If it reports a skip, this returns
        // true at once without giving the handler back to the pool.
        if (includeActionScript(_jspx_th_c_if_test, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        // Only EVAL_BODY_AGAIN repeats the body; an IfTag does not return it, so the body is
        // written once.
        int evalDoAfterBody = _jspx_th_c_if_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_test);
      return true;
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_test);
    return false;
  }

  /**
   * Writes the actionlib.js include with the enclosing IfTag as its parent. Because Script is a
   * simple tag, setParent accepts the classic tag directly, with no adapter.
   */
  private boolean includeActionScript(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_oc_core_script_src_context_nobody = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_oc_core_script_src_context_nobody.setJspContext(_jspx_page_context);
    _jspx_th_oc_core_script_src_context_nobody.setParent(_jspx_th_c_if_0);
    _jspx_th_oc_core_script_src_context_nobody.setContext("/core");
    _jspx_th_oc_core_script_src_context_nobody.setSrc("/actionlib.js");
    _jspx_th_oc_core_script_src_context_nobody.doTag();
    return false;
  }

  /**
   * Stores htmlId as the HTML-escaped id, used as the prefix of every id written as raw markup
   * below. For example, an id of t<1> gives t&lt;1&gt;, so the header table id becomes
   * t&lt;1&gt;_headerTable.
   */
  private boolean setHtmlId(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_var_value_nobody = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jstl_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_var_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_set_var_value_nobody.setParent(null);
    _jspx_th_c_set_var_value_nobody.setVar("htmlId");
    // escapeHtmlMapper must be passed here, because it is the only way this expression can resolve
    // orion:escapeHtml.
    _jspx_th_c_set_var_value_nobody.setValue((Object) PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(id)}", Object.class, (PageContext)_jspx_page_context, escapeHtmlMapper, false));
    int _jspx_eval_c_set_var_value_nobody = _jspx_th_c_set_var_value_nobody.doStartTag();
    if (_jspx_th_c_set_var_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
      return true;
    }
    _jstl_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
    return false;
  }

  /**
   * Stores jsId as the id escaped for a JavaScript string. The script writes it between double
   * quotes as the table id, the DataSet id and the prefix of element ids it looks up.
   */
  private boolean setJsId(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_var_value_nobody = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jstl_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_var_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_set_var_value_nobody.setParent(null);
    _jspx_th_c_set_var_value_nobody.setVar("jsId");
    _jspx_th_c_set_var_value_nobody.setValue((Object) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(id)}", Object.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
    int _jspx_eval_c_set_var_value_nobody = _jspx_th_c_set_var_value_nobody.doStartTag();
    if (_jspx_th_c_set_var_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
      return true;
    }
    _jstl_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
    return false;
  }

  /**
   * Chooses between the error box and the table. Both child helpers are always called; the
   * c:choose parent lets only the first child whose condition holds write its body.
   */
  private boolean chooseTableBody(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_choose_0 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) _jstl_c_choose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_0.setParent(null);
    // ChooseTag's start lets the body run so its when and otherwise children can each check with
    // the parent.
    int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
    if (_jspx_eval_c_choose_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write('\r');
        out.write('\n');
        // whenTableInitError comes before otherwiseTableBody, so an init error wins and the table,
        // with its script, is never written in that case.
        if (whenTableInitError(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        if (otherwiseTableBody(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        // The choose body runs once, because doAfterBody does not return EVAL_BODY_AGAIN.
        int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_choose.reuse(_jspx_th_c_choose_0);
      return true;
    }
    _jstl_c_choose.reuse(_jspx_th_c_choose_0);
    return false;
  }

  /**
   * Writes the error box when tableTagInitErrorMessage is not empty. Both null and "" count as
   * empty, so tableTagInitErrorMessage = "" still leads to the table, while "Bad column" leads to
   * this branch.
   */
  private boolean whenTableInitError(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_when_test = (org.apache.taglibs.standard.tag.rt.core.WhenTag) _jstl_c_when_test.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_c_when_test.setPageContext(_jspx_page_context);
    // WhenTag finds its ChooseTag through this parent, so the cast to Tag must hold; the caller
    // passes the ChooseTag itself.
    _jspx_th_c_when_test.setParent((Tag) _jspx_th_c_choose_1);
    _jspx_th_c_when_test.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${!empty tableTagInitErrorMessage}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_when_test = _jspx_th_c_when_test.doStartTag();
    if (_jspx_eval_c_when_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n\r\n    ");
        // errorBox is given this WhenTag as its parent; only a thrown SkipPageException could stop
        // the page from inside it.
        if (errorBox(_jspx_th_c_when_test, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_when_test.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_when_test.reuse(_jspx_th_c_when_test);
      return true;
    }
    _jstl_c_when_test.reuse(_jspx_th_c_when_test);
    return false;
  }

  /**
   * Builds a layout Box whose body is Fragment 0, that is, errorBoxBody, which in turn writes the
   * InfoBox. The Box decides when to invoke that body.
   */
  private boolean errorBox(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_oc_box_box_0 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_oc_box_box_0.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_box_0.setParent(_jspx_th_c_when_0);
    // The Fragment records the Box as its owner, so the nested InfoBox gets the Box as its parent.
    _jspx_th_oc_box_box_0.setJspBody(new Fragment(0, _jspx_page_context, _jspx_th_oc_box_box_0, null));
    _jspx_th_oc_box_box_0.doTag();
    return false;
  }

  /**
   * Called from errorBoxBody with the error Box as parent. It builds an InfoBox with the fixed id
   * errorMessage whose body, Fragment 1, writes the HTML-escaped tableTagInitErrorMessage.
   */
  private boolean errorInfoBox(JspTag _jspx_th_oc_box_box_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:infobox
    com.zenrivio.orion.core.ui.tags.component.InfoBox _jspx_th_oc_info_info_box_id_0 = new com.zenrivio.orion.core.ui.tags.component.InfoBox();
    _jspx_th_oc_info_info_box_id_0.setJspContext(_jspx_page_context);
    _jspx_th_oc_info_info_box_id_0.setParent(_jspx_th_oc_box_box_0);
    _jspx_th_oc_info_info_box_id_0.setId("errorMessage");
    _jspx_th_oc_info_info_box_id_0.setJspBody(new Fragment(1, _jspx_page_context, _jspx_th_oc_info_info_box_id_0, null));
    _jspx_th_oc_info_info_box_id_0.doTag();
    return false;
  }

  /**
   * Writes the whole table: the layout, then one script block that builds the DataModel, registers
   * the MFSTable with its DataSet, defines MFSTable_initialize, fills the resource bundle and runs
   * or schedules initialization. The script text is assembled piece by piece, so the optional
   * helpers in between must each write complete property lines ending with a comma.
   */
  private boolean otherwiseTableBody(JspTag _jspx_th_c_choose_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_otherwise_0 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) _jstl_c_otherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
    _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
    // OtherwiseTag checks its ChooseTag parent and runs its body only if no earlier when matched.
    _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_2);
    int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
    if (_jspx_eval_c_otherwise_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n\r\n");
        // The layout is written before the script, so the markup comes first in the page.
        if (mainVbox(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n\r\n<script type=\"text/javascript\">\r\n\r\nvar model = new DataModel({\r\n    properties : ");
        // properties receives the JSON form of propertyInfoList, evaluated with jsonMapper so
        // orion:json can resolve.
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:json(propertyInfoList)}", String.class, (PageContext)_jspx_page_context, jsonMapper, false));
        out.write("\r\n\r\n});\r\n");
        // returnPath must be stored before originalURL is written further down. The helper writes
        // nothing itself, so it can sit inside the script text.
        if (setReturnPath(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\nMFSTable.register(new MFSTable({\r\n    id                 : \"");
        // jsId is already escaped for JavaScript, so it goes inside the quotes as it is, with no
        // further escaping.
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("\",\r\n    model              : model,\r\n    filterable         : ");
        // filterable and filterVisible are written bare, without quotes, so their text becomes the
        // JavaScript value; for example, true gives filterable : true,.
        out.write((String) PageContextImpl.proprietaryEvaluate("${filterable}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(",\r\n    filterVisible      : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${showFilterContainer}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(',');
        out.write('\r');
        out.write('\n');
        // Adds an advancedFilterUrl line only when showAdvancedFilter is true. That line ends with
        // its own comma and line break, so quickSearchable follows in either case.
        if (ifAdvancedFilterUrl(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n    quickSearchable    : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${quickSearchable}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(",\r\n    sortProperty       : \"");
        // sortProperty is quoted and escaped because it holds a column name; sortOrder is written
        // bare.
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(sortColumn)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        out.write("\",\r\n    sortOrder          : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${sortOrder}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(",\r\n    showCheckboxColumn : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${showCheckboxColumn}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(",\r\n    columnWidths       : [");
        // columnWidths is written between brackets as it is, so a value of 120,80,200 gives the
        // array [120,80,200].
        out.write((String) PageContextImpl.proprietaryEvaluate("${columnWidths}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("],\r\n    allowExport        : ");
        // allowExport, allowConfiguration, allowAction, enableDrilldown and dragHandler are each
        // written bare, unlike the quoted string options around them.
        out.write((String) PageContextImpl.proprietaryEvaluate("${allowExport}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(",\r\n    allowConfiguration : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${allowConfiguration}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(",\r\n    allowAction        : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${allowAction}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(",\r\n    enableDrilldown    : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${enableDrilldown}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(",\r\n    dragHandler        : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${dragHandler}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(",\r\n    dragGroup          : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(dragGroup)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        out.write("\",\r\n    registeredTypeUID  : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(registeredTypeUID)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        out.write("\",\r\n    originalURL        : \"");
        // originalURL takes the returnPath stored by setReturnPath, escaped because it is written
        // inside double quotes.
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(returnPath)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        out.write("\",\r\n    context            : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(context)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        out.write("\",\r\n    rowHeight          : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(rowHeight)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        // supportKeyboard is always true; the line ends with a comma and indent so the optional
        // refresh and resize lines can follow.
        out.write("\",\r\n    supportKeyboard    : true,\r\n    ");
        // ifRefresh and ifResizeRelativeTo each add at most one property line, with its own comma,
        // before the data option.
        if (ifRefresh(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        if (ifResizeRelativeTo(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n    data               : new DataSet({\r\n        id               : \"");
        // The DataSet receives the same jsId as the table, so both share one id on the client.
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("\",\r\n        datasourceAttr   : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(datasourceAttr)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        out.write("\",\r\n        cellRendererAttr : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(cellRendererAttr)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        out.write("\",\r\n        filter     : \"");
        // The filter starts from filterValue, the same value filterSelect marks as selected, so
        // the select and the DataSet agree when the page loads.
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(filterValue)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        out.write("\",\r\n        quickSearch: \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(quickSearch)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        // actionTitleStatus and actionTitleConfig are escaped for JavaScript strings, because they are written inside quotes.
        out.write("\"\r\n    })\r\n}));\r\n\r\nvar action_title_status = \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(actionTitleStatus)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        out.write("\";\r\nvar action_title_config = \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(actionTitleConfig)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        // Opens the MFSTable_initialize function, whose body is assembled from the two optional
        // blocks that follow and then the initialize call.
        out.write("\";\r\n\r\nMFSTable_initialize = function()\r\n{\r\n");
        // ifMenuButtonOptions adds the menu button setup only under the same condition as
        // includeActionUI.
        if (ifMenuButtonOptions(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        // ifActionBindings adds the OrionAction setup only when allowAction and hasAction are both
        // true.
        if (ifActionBindings(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        // initialize is the last statement in the function, so it runs after the OrionAction setup
        // written above.
        out.write("\r\n    MFSTable.get(\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("\").initialize();\r\n}\r\n\r\n\r\nMFSTable.resourceBundle = {\r\n    \"table.selection.indicator.above\" : \"");
        // Each resourceBundle value is written by a message helper with javascript escaping,
        // placed directly between the quotes that this code writes around it.
        if (messageSelectionIndicatorAbove(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\",\r\n    \"table.selection.indicator.below\" : \"");
        if (messageSelectionIndicatorBelow(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\",\r\n    \"table.selection.count\"           : \"");
        if (messageSelectionCount(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\",\r\n    \"table.selection.all\"             : \"");
        if (messageSelectionAll(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\",\r\n    \"table.select.all.tooltip\"        : \"");
        if (messageSelectAllTooltip(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\",\r\n    \"table.filter.options.closed\"     : \"");
        if (messageFilterOptionsClosedJs(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\",\r\n    \"table.filter.options.open\"       : \"");
        if (messageFilterOptionsOpenJs(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\",\r\n    \"table.action.export\"             : \"");
        if (messageActionExport(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\",\r\n    \"table.action.choose.columns\"     : \"");
        if (messageChooseColumns(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\",\r\n    \"action.favorites.more.text\"      : \"");
        if (messageFavoritesMoreJs(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\",\r\n    \"error.core.unexpected\"           : \"");
        if (messageUnexpectedError(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\",\r\n    \"tabletag.error.text.message\"     : \"");
        if (messageTableTagError(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        // Ends the script so that MFSTable_initialize runs at once when OrionCore.pageLoaded is
        // true; otherwise it is registered with OrionCore.addLoadHandler to run later.
        out.write("\"\r\n};\r\n\r\nif (OrionCore.pageLoaded)\r\n{\r\n    MFSTable_initialize();\r\n}\r\nelse\r\n{\r\n    OrionCore.addLoadHandler(MFSTable_initialize);\r\n}\r\n\r\n</script>\r\n\r\n");
        int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_otherwise.reuse(_jspx_th_c_otherwise_0);
      return true;
    }
    _jstl_c_otherwise.reuse(_jspx_th_c_otherwise_0);
    return false;
  }

  /**
   * Builds the outer VBox with the OtherwiseTag as parent. Its body, Fragment 2 or mainBody,
   * writes the optional title bar and then the table layout.
   */
  private boolean mainVbox(JspTag _jspx_th_c_otherwise_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:vbox
    com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_oc_box_vbox_0 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
    _jspx_th_oc_box_vbox_0.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_vbox_0.setParent(_jspx_th_c_otherwise_3);
    _jspx_th_oc_box_vbox_0.setJspBody(new Fragment(2, _jspx_page_context, _jspx_th_oc_box_vbox_0, null));
    _jspx_th_oc_box_vbox_0.doTag();
    return false;
  }

  /**
   * Writes the title bar area when showTitleBar is true. The parent passed in is the VBox that
   * owns Fragment 2, a simple tag, so it is wrapped in a TagAdapter because IfTag.setParent needs
   * a classic Tag.
   */
  private boolean ifShowTitleBar(JspTag _jspx_th_oc_box_vbox_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_showTitleBar = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_showTitleBar.setPageContext(_jspx_page_context);
    _jspx_th_c_if_showTitleBar.setParent(new TagAdapter((SimpleTag) _jspx_th_oc_box_vbox_0 ));
    _jspx_th_c_if_showTitleBar.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${showTitleBar}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_showTitleBar = _jspx_th_c_if_showTitleBar.doStartTag();
    if (_jspx_eval_c_if_showTitleBar != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        // ifTitleBarContent gets this IfTag as its parent, so a plain cast to Tag suffices there.
        if (ifTitleBarContent(_jspx_th_c_if_showTitleBar, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_showTitleBar.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_showTitleBar.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_showTitleBar);
      // Running inside a Fragment, this helper cannot return its result through the VBox's doTag,
      // so it throws SkipPageException. Fragment.invoke rethrows it and _jspService ends the page
      // quietly.
      throw new SkipPageException();
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_showTitleBar);
    return false;
  }

  /**
   * Writes the title box and the filter container when quickSearchable, filterable,
   * showAdvancedFilter or showCheckboxColumn is true, or when titleText is not empty. For example,
   * all four flags false with titleText "Orders" still writes the title bar, but the two inner
   * tests fail, so it has no toggle and no filter container.
   */
  private boolean ifTitleBarContent(JspTag _jspx_th_c_if_showTitleBar_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_titleContent = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_titleContent.setPageContext(_jspx_page_context);
    _jspx_th_c_if_titleContent.setParent((Tag) _jspx_th_c_if_showTitleBar_0);
    _jspx_th_c_if_titleContent.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${quickSearchable || filterable  || showAdvancedFilter || showCheckboxColumn || ! empty titleText}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_titleContent = _jspx_th_c_if_titleContent.doStartTag();
    if (_jspx_eval_c_if_titleContent != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n        ");
        // titleBarBox and ifFilterContainer write their parts one after the other under the same
        // test.
        if (titleBarBox(_jspx_th_c_if_titleContent, _jspx_page_context))
          return true;
        out.write("\r\n        ");
        if (ifFilterContainer(_jspx_th_c_if_titleContent, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        int evalDoAfterBody = _jspx_th_c_if_titleContent.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_titleContent.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_titleContent);
      throw new SkipPageException();
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_titleContent);
    return false;
  }

  /**
   * Builds the 24-high title bar Box with class orionTitleBar. Its id is the raw id plus
   * _titleBar, so id orders gives orders_titleBar. Its body, Fragment 3 or titleBarBody, writes
   * the filter toggle and the title text.
   */
  private boolean titleBarBox(JspTag _jspx_th_c_if_titleContent_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_oc_box_box_1 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_oc_box_box_1.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_box_1.setParent(_jspx_th_c_if_titleContent_0);
    _jspx_th_oc_box_box_1.setHeight("24");
    _jspx_th_oc_box_box_1.setClassname("orionTitleBar");
    // The id is handed to the Box as a tag attribute, not through htmlId, so any escaping of it is
    // left to the Box tag.
    _jspx_th_oc_box_box_1.setId((String) PageContextImpl.proprietaryEvaluate("${id}_titleBar", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_box_box_1.setJspBody(new Fragment(3, _jspx_page_context, _jspx_th_oc_box_box_1, null));
    _jspx_th_oc_box_box_1.doTag();
    return false;
  }

  /**
   * Writes the show-filter toggle when any of quickSearchable, filterable, showAdvancedFilter or
   * showCheckboxColumn is true. The parent argument is the title bar Box that owns Fragment 3, so
   * the SimpleTag cast holds and the Box is wrapped in a TagAdapter.
   */
  private boolean ifFilterToggle(JspTag _jspx_th_c_if_titleContent_4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_filterToggle = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_filterToggle.setPageContext(_jspx_page_context);
    _jspx_th_c_if_filterToggle.setParent(new TagAdapter((SimpleTag) _jspx_th_c_if_titleContent_4 ));
    _jspx_th_c_if_filterToggle.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${quickSearchable || filterable  || showAdvancedFilter || showCheckboxColumn}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_filterToggle = _jspx_th_c_if_filterToggle.doStartTag();
    if (_jspx_eval_c_if_filterToggle != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                <div id=\"");
        // The toggle div id is htmlId plus _filterToggle, escaped for HTML because it is written
        // directly into an attribute.
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("_filterToggle\" class=\"showFilterText\">\r\n                    ");
        // The label inside the toggle depends on whether the filter container starts open.
        if (chooseFilterToggle(_jspx_th_c_if_filterToggle, _jspx_page_context))
          return true;
        out.write("\r\n                </div>\r\n            ");
        int evalDoAfterBody = _jspx_th_c_if_filterToggle.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_filterToggle.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_filterToggle);
      throw new SkipPageException();
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_filterToggle);
    return false;
  }

  /**
   * Picks the toggle label: the open text when showFilterContainer is true, otherwise the closed
   * text. Its parent is the filter toggle IfTag.
   */
  private boolean chooseFilterToggle(JspTag _jspx_th_c_if_filterToggle_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_choose_3 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) _jstl_c_choose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
    _jspx_th_c_choose_3.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_3.setParent((Tag) _jspx_th_c_if_filterToggle_0);
    int _jspx_eval_c_choose_3 = _jspx_th_c_choose_3.doStartTag();
    if (_jspx_eval_c_choose_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                        ");
        if (whenShowFilterContainer(_jspx_th_c_choose_3, _jspx_page_context))
          return true;
        out.write("\r\n                        ");
        if (otherwiseFilterOptionsClosed(_jspx_th_c_choose_3, _jspx_page_context))
          return true;
        out.write("\r\n                    ");
        int evalDoAfterBody = _jspx_th_c_choose_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_choose.reuse(_jspx_th_c_choose_3);
      throw new SkipPageException();
    }
    _jstl_c_choose.reuse(_jspx_th_c_choose_3);
    return false;
  }

  /**
   * c:when test on showFilterContainer; a missing value coerces to false, which leads to the
   * closed label.
   */
  private boolean whenShowFilterContainer(JspTag _jspx_th_c_choose_4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_when_1 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) _jstl_c_when_test.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_4);
    _jspx_th_c_when_1.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${showFilterContainer }", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
    if (_jspx_eval_c_when_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                            ");
        if (messageFilterOptionsOpen(_jspx_th_c_when_1, _jspx_page_context))
          return true;
        out.write("\r\n                        ");
        int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_when_test.reuse(_jspx_th_c_when_1);
      throw new SkipPageException();
    }
    _jstl_c_when_test.reuse(_jspx_th_c_when_1);
    return false;
  }

  /**
   * Writes the table.filter.options.open message straight into the toggle div. It uses the
   * key-only pool, so nothing is stored.
   */
  private boolean messageFilterOptionsOpen(JspTag _jspx_th_c_when_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_0 = (MessageTag) _jstl_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_key_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_0.setParent((Tag) _jspx_th_c_when_2);
    _jspx_th_fmt_message_key_0.setKey("table.filter.options.open");
    int _jspx_eval_fmt_message_key_0 = _jspx_th_fmt_message_key_0.doStartTag();
    if (_jspx_th_fmt_message_key_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_0);
      throw new SkipPageException();
    }
    _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_0);
    return false;
  }

  /**
   * c:otherwise branch of the toggle label. It runs only when the when above did not match, and
   * writes the closed label.
   */
  private boolean otherwiseFilterOptionsClosed(JspTag _jspx_th_c_choose_5, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_otherwise_1 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) _jstl_c_otherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
    _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_1.setParent((Tag) _jspx_th_c_choose_5);
    int _jspx_eval_c_otherwise_1 = _jspx_th_c_otherwise_1.doStartTag();
    if (_jspx_eval_c_otherwise_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                            ");
        if (messageFilterOptionsClosed(_jspx_th_c_otherwise_1, _jspx_page_context))
          return true;
        out.write("\r\n                        ");
        int evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_otherwise.reuse(_jspx_th_c_otherwise_1);
      throw new SkipPageException();
    }
    _jstl_c_otherwise.reuse(_jspx_th_c_otherwise_1);
    return false;
  }

  /**
   * Writes the table.filter.options.closed message into the toggle div, with no escape mode set.
   */
  private boolean messageFilterOptionsClosed(JspTag _jspx_th_c_otherwise_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_1 = (MessageTag) _jstl_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_key_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_1.setParent((Tag) _jspx_th_c_otherwise_2);
    _jspx_th_fmt_message_key_1.setKey("table.filter.options.closed");
    int _jspx_eval_fmt_message_key_1 = _jspx_th_fmt_message_key_1.doStartTag();
    if (_jspx_th_fmt_message_key_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_1);
      throw new SkipPageException();
    }
    _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_1);
    return false;
  }

  /**
   * Uses the same four-flag test as ifFilterToggle, so the toggle and the container it opens
   * appear together. Its parent is the title content IfTag, a classic tag.
   */
  private boolean ifFilterContainer(JspTag _jspx_th_c_if_titleContent_5, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_filterContainer = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_filterContainer.setPageContext(_jspx_page_context);
    _jspx_th_c_if_filterContainer.setParent((Tag) _jspx_th_c_if_titleContent_5);
    _jspx_th_c_if_filterContainer.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${quickSearchable || filterable  || showAdvancedFilter || showCheckboxColumn}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_filterContainer = _jspx_th_c_if_filterContainer.doStartTag();
    if (_jspx_eval_c_if_filterContainer != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n            ");
        if (filterContainerBox(_jspx_th_c_if_filterContainer, _jspx_page_context))
          return true;
        out.write("\r\n        ");
        int evalDoAfterBody = _jspx_th_c_if_filterContainer.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_filterContainer.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_filterContainer);
      throw new SkipPageException();
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_filterContainer);
    return false;
  }

  /**
   * Builds the 50-high filter container Box with class filterOptions and id raw id plus
   * _filterContainer. Its body, Fragment 4 or filterContainerBody, writes one table row with up to
   * four optional cells.
   */
  private boolean filterContainerBox(JspTag _jspx_th_c_if_filterContainer_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_oc_box_box_2 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_oc_box_box_2.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_box_2.setParent(_jspx_th_c_if_filterContainer_0);
    _jspx_th_oc_box_box_2.setHeight("50");
    _jspx_th_oc_box_box_2.setClassname("filterOptions");
    _jspx_th_oc_box_box_2.setId((String) PageContextImpl.proprietaryEvaluate("${id}_filterContainer", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_box_box_2.setJspBody(new Fragment(4, _jspx_page_context, _jspx_th_oc_box_box_2, null));
    _jspx_th_oc_box_box_2.doTag();
    return false;
  }

  /**
   * Writes the quick search cell when quickSearchable is true. The parent is the filter container
   * Box that owns Fragment 4, wrapped in a TagAdapter because that Box is a simple tag.
   */
  private boolean ifQuickSearchCell(JspTag _jspx_th_c_if_filterContainer_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_quickSearchCell = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_quickSearchCell.setPageContext(_jspx_page_context);
    _jspx_th_c_if_quickSearchCell.setParent(new TagAdapter((SimpleTag) _jspx_th_c_if_filterContainer_1 ));
    _jspx_th_c_if_quickSearchCell.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${quickSearchable}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_quickSearchCell = _jspx_th_c_if_quickSearchCell.doStartTag();
    if (_jspx_eval_c_if_quickSearchCell != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        // Order matters in this cell: the button text is stored before quickFindButton reads it,
        // and the clear text is stored just before the link writes it.
        out.write("\r\n                            <td>\r\n                                ");
        if (messageQuickSearchLabelWithButton(_jspx_th_c_if_quickSearchCell, _jspx_page_context))
          return true;
        out.write("\r\n                                ");
        if (messageQuickSearchLabel(_jspx_th_c_if_quickSearchCell, _jspx_page_context))
          return true;
        out.write("\r\n                                ");
        if (quickFindTextbox(_jspx_th_c_if_quickSearchCell, _jspx_page_context))
          return true;
        out.write("\r\n                                ");
        if (quickFindButton(_jspx_th_c_if_quickSearchCell, _jspx_page_context))
          return true;
        out.write("\r\n                                &nbsp;\r\n                                ");
        if (messageQuickFindClear(_jspx_th_c_if_quickSearchCell, _jspx_page_context))
          return true;
        out.write("\r\n                                <a href=\"#\"\r\n                                   id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("_quickFindClearButton\">");
        // quickFindClearButtonText was HTML-escaped when stored, so it is safe to write here as
        // raw markup text.
        out.write((String) PageContextImpl.proprietaryEvaluate("${quickFindClearButtonText}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("</a>\r\n                            </td>\r\n                        ");
        int evalDoAfterBody = _jspx_th_c_if_quickSearchCell.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_quickSearchCell.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_quickSearchCell);
      throw new SkipPageException();
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_quickSearchCell);
    return false;
  }

  /**
   * Stores the table.quicksearch.button message in quickFindButtonText rather than writing it,
   * with escape set to none. The text then goes to the Button tag's text attribute in
   * quickFindButton.
   */
  private boolean messageQuickSearchLabelWithButton(JspTag _jspx_th_c_if_8, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_var_key_escape_0 = (MessageTag) _jstl_fmt_message_var_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_var_key_escape_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_var_key_escape_0.setParent((Tag) _jspx_th_c_if_8);
    _jspx_th_fmt_message_var_key_escape_0.setKey("table.quicksearch.button");
    _jspx_th_fmt_message_var_key_escape_0.setVar("quickFindButtonText");
    _jspx_th_fmt_message_var_key_escape_0.setEscape("none");
    int _jspx_eval_fmt_message_var_key_escape_0 = _jspx_th_fmt_message_var_key_escape_0.doStartTag();
    if (_jspx_th_fmt_message_var_key_escape_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_var_key_escape.reuse(_jspx_th_fmt_message_var_key_escape_0);
      throw new SkipPageException();
    }
    _jstl_fmt_message_var_key_escape.reuse(_jspx_th_fmt_message_var_key_escape_0);
    return false;
  }

  /**
   * Writes the table.quicksearch.label message as the visible label in front of the search box.
   */
  private boolean messageQuickSearchLabel(JspTag _jspx_th_c_if_9, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_2 = (MessageTag) _jstl_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_key_2.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_2.setParent((Tag) _jspx_th_c_if_9);
    _jspx_th_fmt_message_key_2.setKey("table.quicksearch.label");
    int _jspx_eval_fmt_message_key_2 = _jspx_th_fmt_message_key_2.doStartTag();
    if (_jspx_th_fmt_message_key_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_2);
      throw new SkipPageException();
    }
    _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_2);
    return false;
  }

  /**
   * Builds the quick search textbox with id raw id plus _quickFind, starting from the current
   * quickSearch value, at most 200 characters, and 170px wide. The width is passed through
   * setDynamicAttribute with no namespace because style is not a declared attribute.
   */
  private boolean quickFindTextbox(JspTag _jspx_th_c_if_10, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:textbox
    com.zenrivio.orion.core.ui.tags.input.Textbox _jspx_th_oc_frm_textbox_id_maxlength_0 = new com.zenrivio.orion.core.ui.tags.input.Textbox();
    _jspx_th_oc_frm_textbox_id_maxlength_0.setJspContext(_jspx_page_context);
    _jspx_th_oc_frm_textbox_id_maxlength_0.setParent(_jspx_th_c_if_10);
    _jspx_th_oc_frm_textbox_id_maxlength_0.setId((String) PageContextImpl.proprietaryEvaluate("${id}_quickFind", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_frm_textbox_id_maxlength_0.setValue((String) PageContextImpl.proprietaryEvaluate("${quickSearch}", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_frm_textbox_id_maxlength_0.setMaxlength("200");
    _jspx_th_oc_frm_textbox_id_maxlength_0.setDynamicAttribute(null, "style", new String("width:170px;"));
    _jspx_th_oc_frm_textbox_id_maxlength_0.doTag();
    return false;
  }

  /**
   * Builds the quick search button with id raw id plus _quickFindButton. Its text is read from
   * quickFindButtonText, so messageQuickSearchLabelWithButton must run first; a missing variable
   * coerces to an empty string.
   */
  private boolean quickFindButton(JspTag _jspx_th_c_if_11, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:button
    com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_oc_frm_button_id_text_nobody_0 = new com.zenrivio.orion.core.ui.tags.input.Button();
    _jspx_th_oc_frm_button_id_text_nobody_0.setJspContext(_jspx_page_context);
    _jspx_th_oc_frm_button_id_text_nobody_0.setParent(_jspx_th_c_if_11);
    _jspx_th_oc_frm_button_id_text_nobody_0.setId((String) PageContextImpl.proprietaryEvaluate("${id}_quickFindButton", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_frm_button_id_text_nobody_0.setText((String) PageContextImpl.proprietaryEvaluate("${quickFindButtonText}", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_frm_button_id_text_nobody_0.doTag();
    return false;
  }

  /**
   * Stores the table.quicksearch.button.clear message in quickFindClearButtonText with html
   * escaping. Unlike the button text, it is later written directly as the anchor's content.
   */
  private boolean messageQuickFindClear(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_var_key_escape_1 = (MessageTag) _jstl_fmt_message_var_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_var_key_escape_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_var_key_escape_1.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_fmt_message_var_key_escape_1.setKey("table.quicksearch.button.clear");
    _jspx_th_fmt_message_var_key_escape_1.setVar("quickFindClearButtonText");
    _jspx_th_fmt_message_var_key_escape_1.setEscape("html");
    int _jspx_eval_fmt_message_var_key_escape_1 = _jspx_th_fmt_message_var_key_escape_1.doStartTag();
    if (_jspx_th_fmt_message_var_key_escape_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_var_key_escape.reuse(_jspx_th_fmt_message_var_key_escape_1);
      throw new SkipPageException();
    }
    _jstl_fmt_message_var_key_escape.reuse(_jspx_th_fmt_message_var_key_escape_1);
    return false;
  }

  /**
   * Writes the advanced filter link cell when showAdvancedFilter is true. That means any non-null
   * advancedFilterUrl, including an empty one. The parent is the filter container Box, wrapped in
   * a TagAdapter.
   */
  private boolean ifAdvancedFilterCell(JspTag _jspx_th_c_if_filterContainer_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_advancedFilterCell = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_advancedFilterCell.setPageContext(_jspx_page_context);
    _jspx_th_c_if_advancedFilterCell.setParent(new TagAdapter((SimpleTag) _jspx_th_c_if_filterContainer_2 ));
    _jspx_th_c_if_advancedFilterCell.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${showAdvancedFilter}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_advancedFilterCell = _jspx_th_c_if_advancedFilterCell.doStartTag();
    if (_jspx_eval_c_if_advancedFilterCell != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                            <td>\r\n                                <a href=\"#\"\r\n                                   id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("_advancedFilter\">");
        // The link text is written inside the anchor whose id is htmlId plus _advancedFilter.
        if (messageAdvancedFiltering(_jspx_th_c_if_advancedFilterCell, _jspx_page_context))
          return true;
        out.write("\r\n                                </a>\r\n                                ");
        // The active-filter note follows the link, inside the same cell.
        if (ifAdvancedFilterNotEmpty(_jspx_th_c_if_advancedFilterCell, _jspx_page_context))
          return true;
        out.write("\r\n                            </td>\r\n                        ");
        int evalDoAfterBody = _jspx_th_c_if_advancedFilterCell.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_advancedFilterCell.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_advancedFilterCell);
      throw new SkipPageException();
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_advancedFilterCell);
    return false;
  }

  /**
   * Writes the table.advanced.filtering message as the advanced filter link text.
   */
  private boolean messageAdvancedFiltering(JspTag _jspx_th_c_if_13, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_3 = (MessageTag) _jstl_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_key_3.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_3.setParent((Tag) _jspx_th_c_if_13);
    _jspx_th_fmt_message_key_3.setKey("table.advanced.filtering");
    int _jspx_eval_fmt_message_key_3 = _jspx_th_fmt_message_key_3.doStartTag();
    if (_jspx_th_fmt_message_key_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_3);
      throw new SkipPageException();
    }
    _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_3);
    return false;
  }

  /**
   * Adds the active-filter note only when advancedFilterNotEmpty is true; a missing value coerces
   * to false.
   */
  private boolean ifAdvancedFilterNotEmpty(JspTag _jspx_th_c_if_14, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_advancedFilterNotEmpty = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_advancedFilterNotEmpty.setPageContext(_jspx_page_context);
    _jspx_th_c_if_advancedFilterNotEmpty.setParent((Tag) _jspx_th_c_if_14);
    _jspx_th_c_if_advancedFilterNotEmpty.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${advancedFilterNotEmpty}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_advancedFilterNotEmpty = _jspx_th_c_if_advancedFilterNotEmpty.doStartTag();
    if (_jspx_eval_c_if_advancedFilterNotEmpty != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                                    ");
        if (messageFilterActive(_jspx_th_c_if_advancedFilterNotEmpty, _jspx_page_context))
          return true;
        out.write("\r\n                                ");
        int evalDoAfterBody = _jspx_th_c_if_advancedFilterNotEmpty.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_advancedFilterNotEmpty.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_advancedFilterNotEmpty);
      throw new SkipPageException();
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_advancedFilterNotEmpty);
    return false;
  }

  /**
   * Writes the table.filter.filter.active message after the advanced filter link.
   */
  private boolean messageFilterActive(JspTag _jspx_th_c_if_15, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_4 = (MessageTag) _jstl_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_key_4.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_4.setParent((Tag) _jspx_th_c_if_15);
    _jspx_th_fmt_message_key_4.setKey("table.filter.filter.active");
    int _jspx_eval_fmt_message_key_4 = _jspx_th_fmt_message_key_4.doStartTag();
    if (_jspx_th_fmt_message_key_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_4);
      throw new SkipPageException();
    }
    _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_4);
    return false;
  }

  /**
   * Writes the filter list cell only when both filterable and showFilters are true. For example,
   * filterable true with showFilters false leaves this cell out, although the container still
   * appears because filterable alone satisfies its test.
   */
  private boolean ifFilterSelectCell(JspTag _jspx_th_c_if_filterContainer_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_filterSelectCell = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_filterSelectCell.setPageContext(_jspx_page_context);
    _jspx_th_c_if_filterSelectCell.setParent(new TagAdapter((SimpleTag) _jspx_th_c_if_filterContainer_3 ));
    _jspx_th_c_if_filterSelectCell.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${filterable && showFilters}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_filterSelectCell = _jspx_th_c_if_filterSelectCell.doStartTag();
    if (_jspx_eval_c_if_filterSelectCell != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                            <td>\r\n                                ");
        if (messageFilterListLabel(_jspx_th_c_if_filterSelectCell, _jspx_page_context))
          return true;
        // The select follows the label with no whitespace written between them.
        if (filterSelect(_jspx_th_c_if_filterSelectCell, _jspx_page_context))
          return true;
        out.write("\r\n                            </td>\r\n                        ");
        int evalDoAfterBody = _jspx_th_c_if_filterSelectCell.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_filterSelectCell.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_filterSelectCell);
      throw new SkipPageException();
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_filterSelectCell);
    return false;
  }

  /**
   * Writes the table.filter.list.label message ahead of the filter select.
   */
  private boolean messageFilterListLabel(JspTag _jspx_th_c_if_16, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_5 = (MessageTag) _jstl_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_key_5.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_5.setParent((Tag) _jspx_th_c_if_16);
    _jspx_th_fmt_message_key_5.setKey("table.filter.list.label");
    int _jspx_eval_fmt_message_key_5 = _jspx_th_fmt_message_key_5.doStartTag();
    if (_jspx_th_fmt_message_key_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_5);
      throw new SkipPageException();
    }
    _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_5);
    return false;
  }

  /**
   * Builds the filter select with id raw id plus _filterList. Its items come from filters, coerced
   * to ISelect, and its selected entry is filterValue, the value the DataSet filter also starts
   * with.
   */
  private boolean filterSelect(JspTag _jspx_th_c_if_17, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:select
    com.zenrivio.orion.core.ui.tags.html.SelectTag _jspx_th_oc_frm_select_id_items_selected_0 = new com.zenrivio.orion.core.ui.tags.html.SelectTag();
    _jspx_th_oc_frm_select_id_items_selected_0.setJspContext(_jspx_page_context);
    _jspx_th_oc_frm_select_id_items_selected_0.setParent(_jspx_th_c_if_17);
    _jspx_th_oc_frm_select_id_items_selected_0.setId((String) PageContextImpl.proprietaryEvaluate("${id}_filterList", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_frm_select_id_items_selected_0.setItems((ISelect) PageContextImpl.proprietaryEvaluate("${filters}", ISelect.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_frm_select_id_items_selected_0.setSelected((String) PageContextImpl.proprietaryEvaluate("${filterValue}", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_frm_select_id_items_selected_0.doTag();
    return false;
  }

  /**
   * Writes the show-selected checkbox cell when showCheckboxColumn is true; the parent is the
   * filter container Box, wrapped in a TagAdapter.
   */
  private boolean ifCheckboxCell(JspTag _jspx_th_c_if_filterContainer_4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_checkboxCell = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_checkboxCell.setPageContext(_jspx_page_context);
    _jspx_th_c_if_checkboxCell.setParent(new TagAdapter((SimpleTag) _jspx_th_c_if_filterContainer_4 ));
    _jspx_th_c_if_checkboxCell.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${showCheckboxColumn}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_checkboxCell = _jspx_th_c_if_checkboxCell.doStartTag();
    if (_jspx_eval_c_if_checkboxCell != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                            <td>\r\n                                ");
        // The label text is stored first so the checkbox can read it on the next call.
        if (messageShowSelectedRows(_jspx_th_c_if_checkboxCell, _jspx_page_context))
          return true;
        out.write("\r\n                                ");
        if (showSelectedCheckbox(_jspx_th_c_if_checkboxCell, _jspx_page_context))
          return true;
        out.write("\r\n                            </td>\r\n                        ");
        int evalDoAfterBody = _jspx_th_c_if_checkboxCell.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_checkboxCell.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_checkboxCell);
      throw new SkipPageException();
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_checkboxCell);
    return false;
  }

  /**
   * Stores the table.show.selected.rows message in showSelectedText with escape none.
   * showSelectedCheckbox passes it on as the checkbox's text attribute.
   */
  private boolean messageShowSelectedRows(JspTag _jspx_th_c_if_18, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_var_key_escape_2 = (MessageTag) _jstl_fmt_message_var_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_var_key_escape_2.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_var_key_escape_2.setParent((Tag) _jspx_th_c_if_18);
    _jspx_th_fmt_message_var_key_escape_2.setKey("table.show.selected.rows");
    _jspx_th_fmt_message_var_key_escape_2.setVar("showSelectedText");
    _jspx_th_fmt_message_var_key_escape_2.setEscape("none");
    int _jspx_eval_fmt_message_var_key_escape_2 = _jspx_th_fmt_message_var_key_escape_2.doStartTag();
    if (_jspx_th_fmt_message_var_key_escape_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_var_key_escape.reuse(_jspx_th_fmt_message_var_key_escape_2);
      throw new SkipPageException();
    }
    _jstl_fmt_message_var_key_escape.reuse(_jspx_th_fmt_message_var_key_escape_2);
    return false;
  }

  /**
   * Builds the checkbox with id raw id plus _showSelectedCheckbox and text from showSelectedText,
   * which must already be set.
   */
  private boolean showSelectedCheckbox(JspTag _jspx_th_c_if_19, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:checkbox
    com.zenrivio.orion.core.ui.tags.input.Checkbox _jspx_th_oc_frm_checkbox_id_text_nobody_0 = new com.zenrivio.orion.core.ui.tags.input.Checkbox();
    _jspx_th_oc_frm_checkbox_id_text_nobody_0.setJspContext(_jspx_page_context);
    _jspx_th_oc_frm_checkbox_id_text_nobody_0.setParent(_jspx_th_c_if_19);
    _jspx_th_oc_frm_checkbox_id_text_nobody_0.setId((String) PageContextImpl.proprietaryEvaluate("${id}_showSelectedCheckbox", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_frm_checkbox_id_text_nobody_0.setText((String) PageContextImpl.proprietaryEvaluate("${showSelectedText}", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_frm_checkbox_id_text_nobody_0.doTag();
    return false;
  }

  /**
   * Builds the auto-width VBox that holds the data area and the optional action bar. The parent
   * passed in is the outer VBox that owns Fragment 2, and its body is Fragment 5, tableLayoutBody.
   */
  private boolean tableLayoutVbox(JspTag _jspx_th_c_if_showTitleBar_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:vbox
    com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_oc_box_vbox_1 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
    _jspx_th_oc_box_vbox_1.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_vbox_1.setParent(_jspx_th_c_if_showTitleBar_1);
    _jspx_th_oc_box_vbox_1.setWidth("auto");
    _jspx_th_oc_box_vbox_1.setJspBody(new Fragment(5, _jspx_page_context, _jspx_th_oc_box_vbox_1, null));
    _jspx_th_oc_box_vbox_1.doTag();
    return false;
  }

  /**
   * Builds an auto-height HBox with id raw id plus _layoutContainer. Its body, Fragment 6, puts
   * the data box and the scroll bar box side by side.
   */
  private boolean layoutContainerHbox(JspTag _jspx_th_oc_box_vbox_5, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:hbox
    com.zenrivio.orion.core.ui.tags.layout.HBox _jspx_th_oc_box_hbox_id_0 = new com.zenrivio.orion.core.ui.tags.layout.HBox();
    _jspx_th_oc_box_hbox_id_0.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_hbox_id_0.setParent(_jspx_th_oc_box_vbox_5);
    _jspx_th_oc_box_hbox_id_0.setHeight("auto");
    _jspx_th_oc_box_hbox_id_0.setId((String) PageContextImpl.proprietaryEvaluate("${id}_layoutContainer", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_box_hbox_id_0.setJspBody(new Fragment(6, _jspx_page_context, _jspx_th_oc_box_hbox_id_0, null));
    _jspx_th_oc_box_hbox_id_0.doTag();
    return false;
  }

  /**
   * Builds the auto-width data box with a white background and id raw id plus _dataContainer. Its
   * body, Fragment 7, writes the empty header and data tables.
   */
  private boolean dataContainerBox(JspTag _jspx_th_oc_box_hbox_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_oc_box_box_3 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_oc_box_box_3.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_box_3.setParent(_jspx_th_oc_box_hbox_0);
    _jspx_th_oc_box_box_3.setId((String) PageContextImpl.proprietaryEvaluate("${id}_dataContainer", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_box_box_3.setWidth("auto");
    _jspx_th_oc_box_box_3.setBackground("#ffffff");
    _jspx_th_oc_box_box_3.setJspBody(new Fragment(7, _jspx_page_context, _jspx_th_oc_box_box_3, null));
    _jspx_th_oc_box_box_3.doTag();
    return false;
  }

  /**
   * Builds the 19-wide box with class scrollBarContainer, whose body, Fragment 8, writes the
   * separate scroll container next to the data.
   */
  private boolean scrollBarBox(JspTag _jspx_th_oc_box_hbox_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_oc_box_box_4 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_oc_box_box_4.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_box_4.setParent(_jspx_th_oc_box_hbox_0);
    _jspx_th_oc_box_box_4.setWidth("19");
    _jspx_th_oc_box_box_4.setClassname("scrollBarContainer");
    _jspx_th_oc_box_box_4.setJspBody(new Fragment(8, _jspx_page_context, _jspx_th_oc_box_box_4, null));
    _jspx_th_oc_box_box_4.doTag();
    return false;
  }

  /**
   * Writes the footer action bar when includeActionUI is true, reading the variable stored at the
   * start of the page. The parent is the layout VBox that owns Fragment 5, wrapped in a
   * TagAdapter.
   */
  private boolean ifIncludeActionBar(JspTag _jspx_th_oc_box_vbox_7, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_includeActionBar = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_includeActionBar.setPageContext(_jspx_page_context);
    _jspx_th_c_if_includeActionBar.setParent(new TagAdapter((SimpleTag) _jspx_th_oc_box_vbox_7 ));
    _jspx_th_c_if_includeActionBar.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${includeActionUI}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_includeActionBar = _jspx_th_c_if_includeActionBar.doStartTag();
    if (_jspx_eval_c_if_includeActionBar != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n        ");
        if (footerBarHbox(_jspx_th_c_if_includeActionBar, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        int evalDoAfterBody = _jspx_th_c_if_includeActionBar.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_includeActionBar.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_includeActionBar);
      throw new SkipPageException();
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_includeActionBar);
    return false;
  }

  /**
   * Builds the 32-high footer HBox with id raw id plus _footerBar. Its body, Fragment 9, writes
   * four boxes in order: row actions, favorites, status and padding.
   */
  private boolean footerBarHbox(JspTag _jspx_th_c_if_includeActionBar_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:hbox
    com.zenrivio.orion.core.ui.tags.layout.HBox _jspx_th_oc_box_hbox_1 = new com.zenrivio.orion.core.ui.tags.layout.HBox();
    _jspx_th_oc_box_hbox_1.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_hbox_1.setParent(_jspx_th_c_if_includeActionBar_0);
    _jspx_th_oc_box_hbox_1.setHeight("32");
    _jspx_th_oc_box_hbox_1.setId((String) PageContextImpl.proprietaryEvaluate("${id}_footerBar", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_box_hbox_1.setJspBody(new Fragment(9, _jspx_page_context, _jspx_th_oc_box_hbox_1, null));
    _jspx_th_oc_box_hbox_1.doTag();
    return false;
  }

  /**
   * Builds the Box with class rowActionContainer and id raw id plus _rowActionContainerBox. Its
   * body, Fragment 10 or actionBarBody, writes the actions button and the selected-rows link area.
   */
  private boolean rowActionContainerBox(JspTag _jspx_th_oc_box_hbox_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_oc_box_box_5 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_oc_box_box_5.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_box_5.setParent(_jspx_th_oc_box_hbox_2);
    _jspx_th_oc_box_box_5.setId((String) PageContextImpl.proprietaryEvaluate("${id}_rowActionContainerBox", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_box_box_5.setClassname("rowActionContainer");
    _jspx_th_oc_box_box_5.setJspBody(new Fragment(10, _jspx_page_context, _jspx_th_oc_box_box_5, null));
    _jspx_th_oc_box_box_5.doTag();
    return false;
  }

  /**
   * Writes the actions.button.text message inside the actions button span. The parent is the row
   * action Box that owns Fragment 10, wrapped in a TagAdapter.
   */
  private boolean messageActionsButton(JspTag _jspx_th_oc_box_box_4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_6 = (MessageTag) _jstl_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_key_6.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_6.setParent(new TagAdapter((SimpleTag) _jspx_th_oc_box_box_4 ));
    _jspx_th_fmt_message_key_6.setKey("actions.button.text");
    int _jspx_eval_fmt_message_key_6 = _jspx_th_fmt_message_key_6.doStartTag();
    if (_jspx_th_fmt_message_key_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_6);
      throw new SkipPageException();
    }
    _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_6);
    return false;
  }

  /**
   * Writes the action.favorites.more.text message into the hidden favoritesMoreText span as plain
   * markup text. messageFavoritesMoreJs writes the same key escaped for the script's resource
   * bundle.
   */
  private boolean messageFavoritesMore(JspTag _jspx_th_oc_box_box_9, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_7 = (MessageTag) _jstl_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_key_7.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_7.setParent(new TagAdapter((SimpleTag) _jspx_th_oc_box_box_9 ));
    _jspx_th_fmt_message_key_7.setKey("action.favorites.more.text");
    int _jspx_eval_fmt_message_key_7 = _jspx_th_fmt_message_key_7.doStartTag();
    if (_jspx_th_fmt_message_key_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_7);
      throw new SkipPageException();
    }
    _jstl_fmt_message_key.reuse(_jspx_th_fmt_message_key_7);
    return false;
  }

  /**
   * Builds an auto-width Box with class favoriteActionsContainer and no body. Its id, raw id plus
   * _favoriteActionsArea, is the element the script names through setFavoriteId with the jsId
   * prefix.
   */
  private boolean favoriteActionsBox(JspTag _jspx_th_oc_box_hbox_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_oc_box_box_10 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_oc_box_box_10.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_box_10.setParent(_jspx_th_oc_box_hbox_3);
    _jspx_th_oc_box_box_10.setWidth("auto");
    _jspx_th_oc_box_box_10.setClassname("favoriteActionsContainer");
    _jspx_th_oc_box_box_10.setId((String) PageContextImpl.proprietaryEvaluate("${id}_favoriteActionsArea", String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_oc_box_box_10.doTag();
    return false;
  }

  /**
   * Builds the 275-wide Box with class actionStatusContainer. Its body, Fragment 11, writes the
   * empty status area div.
   */
  private boolean actionStatusBox(JspTag _jspx_th_oc_box_hbox_4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_oc_box_box_11 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_oc_box_box_11.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_box_11.setParent(_jspx_th_oc_box_hbox_4);
    _jspx_th_oc_box_box_11.setWidth("275");
    _jspx_th_oc_box_box_11.setClassname("actionStatusContainer");
    _jspx_th_oc_box_box_11.setJspBody(new Fragment(11, _jspx_page_context, _jspx_th_oc_box_box_11, null));
    _jspx_th_oc_box_box_11.doTag();
    return false;
  }

  /**
   * Builds a 25-wide Box with class actionBarPadding and no body, the last item in the footer bar.
   */
  private boolean actionBarPaddingBox(JspTag _jspx_th_oc_box_hbox_5, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_oc_box_box_12 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_oc_box_box_12.setJspContext(_jspx_page_context);
    _jspx_th_oc_box_box_12.setParent(_jspx_th_oc_box_hbox_5);
    _jspx_th_oc_box_box_12.setClassname("actionBarPadding");
    _jspx_th_oc_box_box_12.setWidth("25");
    _jspx_th_oc_box_box_12.doTag();
    return false;
  }

  /**
   * Stores returnPath from the request attributes javax.servlet.forward.request_uri and
   * javax.servlet.forward.query_string, which the servlet container sets when a request is
   * forwarded to this page. It returns true on SKIP_PAGE, since it runs in the otherwise loop
   * rather than inside a Fragment.
   */
  private boolean setReturnPath(JspTag _jspx_th_c_if_20, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_var_value_nobody = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jstl_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_var_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_set_var_value_nobody.setParent((Tag) _jspx_th_c_if_20);
    _jspx_th_c_set_var_value_nobody.setVar("returnPath");
    // A composite expression: each ${} part is turned into a string and the literal ? is kept
    // between them. A forward from /app/orders with query page=2 gives /app/orders?page=2; with no
    // forward both parts are null, coerce to "", and the result is just ?.
    _jspx_th_c_set_var_value_nobody.setValue((Object) PageContextImpl.proprietaryEvaluate("${requestScope['javax.servlet.forward.request_uri']}?${requestScope['javax.servlet.forward.query_string']}", Object.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_c_set_var_value_nobody = _jspx_th_c_set_var_value_nobody.doStartTag();
    if (_jspx_th_c_set_var_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
      return true;
    }
    _jstl_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
    return false;
  }

  /**
   * Adds the advancedFilterUrl property line when showAdvancedFilter is true; its parent is the
   * OtherwiseTag whose body is building the script.
   */
  private boolean ifAdvancedFilterUrl(JspTag _jspx_th_c_if_22, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_advancedFilterUrl = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_advancedFilterUrl.setPageContext(_jspx_page_context);
    _jspx_th_c_if_advancedFilterUrl.setParent((Tag) _jspx_th_c_if_22);
    _jspx_th_c_if_advancedFilterUrl.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${showAdvancedFilter}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_advancedFilterUrl = _jspx_th_c_if_advancedFilterUrl.doStartTag();
    if (_jspx_eval_c_if_advancedFilterUrl != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    advancedFilterUrl  : \"");
        // The URL is escaped for JavaScript because it sits inside double quotes. Because the test
        // only checks for null, an empty URL gives advancedFilterUrl : "".
        out.write((String) PageContextImpl.proprietaryEvaluate("${ orion:escapeJavaScriptString( advancedFilterUrl ) }", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        out.write("\",\r\n");
        int evalDoAfterBody = _jspx_th_c_if_advancedFilterUrl.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_advancedFilterUrl.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_advancedFilterUrl);
      return true;
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_advancedFilterUrl);
    return false;
  }

  /**
   * Adds a refreshPeriod line when refresh is true. The period is written bare, so a value of 30
   * gives refreshPeriod : 30,.
   */
  private boolean ifRefresh(JspTag _jspx_th_c_if_otherwise_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_refresh = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_refresh.setPageContext(_jspx_page_context);
    _jspx_th_c_if_refresh.setParent((Tag) _jspx_th_c_if_otherwise_3);
    _jspx_th_c_if_refresh.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${refresh}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_refresh = _jspx_th_c_if_refresh.doStartTag();
    if (_jspx_eval_c_if_refresh != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    refreshPeriod      :  ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${refreshPeriod}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(",\r\n    ");
        int evalDoAfterBody = _jspx_th_c_if_refresh.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_refresh.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_refresh);
      return true;
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_refresh);
    return false;
  }

  /**
   * Adds a quoted, escaped resizeRelativeTo line when the value is neither null nor empty.
   */
  private boolean ifResizeRelativeTo(JspTag _jspx_th_c_if_otherwise_4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_resizeRelativeTo = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_resizeRelativeTo.setPageContext(_jspx_page_context);
    _jspx_th_c_if_resizeRelativeTo.setParent((Tag) _jspx_th_c_if_otherwise_4);
    _jspx_th_c_if_resizeRelativeTo.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${ not empty resizeRelativeTo }", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_resizeRelativeTo = _jspx_th_c_if_resizeRelativeTo.doStartTag();
    if (_jspx_eval_c_if_resizeRelativeTo != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    resizeRelativeTo      : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(resizeRelativeTo)}", String.class, (PageContext)_jspx_page_context, escapeJsStringMapper, false));
        out.write("\",\r\n    ");
        int evalDoAfterBody = _jspx_th_c_if_resizeRelativeTo.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_resizeRelativeTo.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_resizeRelativeTo);
      return true;
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_resizeRelativeTo);
    return false;
  }

  /**
   * Adds the menu button setup to MFSTable_initialize under the same condition that set
   * includeActionUI, evaluated again here rather than read from that variable.
   */
  private boolean ifMenuButtonOptions(JspTag _jspx_th_c_otherwise_5, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_menuButtonOptions = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_menuButtonOptions.setPageContext(_jspx_page_context);
    _jspx_th_c_if_menuButtonOptions.setParent((Tag) _jspx_th_c_otherwise_5);
    _jspx_th_c_if_menuButtonOptions.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${ (allowAction &&  hasAction) || allowExport || allowConfiguration }", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_menuButtonOptions = _jspx_th_c_if_menuButtonOptions.doStartTag();
    if (_jspx_eval_c_if_menuButtonOptions != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    OrionAction.setMenuButtonElement(\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        // The script looks up jsId plus _actionsButton, while actionBarBody writes the span id as
        // htmlId plus _actionsButton. The two match when neither escape changes the id, as with
        // orders giving orders_actionsButton.
        out.write("_actionsButton\");\r\n    OrionAction.showGroups = true;\r\n");
        int evalDoAfterBody = _jspx_th_c_if_menuButtonOptions.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_menuButtonOptions.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_menuButtonOptions);
      return true;
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_menuButtonOptions);
    return false;
  }

  /**
   * Adds the OrionAction setup only when allowAction and hasAction are both true, a narrower test
   * than the menu button's. For example, allowExport true with allowAction false writes the menu
   * button setup but skips all of this.
   */
  private boolean ifActionBindings(JspTag _jspx_th_c_otherwise_6, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_actionBindings = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_actionBindings.setPageContext(_jspx_page_context);
    _jspx_th_c_if_actionBindings.setParent((Tag) _jspx_th_c_otherwise_6);
    _jspx_th_c_if_actionBindings.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${ allowAction && hasAction }", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_actionBindings = _jspx_th_c_if_actionBindings.doStartTag();
    if (_jspx_eval_c_if_actionBindings != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    OrionAction.setStatusElementId(\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("_statusArea\");\r\n    OrionAction.displayInputTypes = '");
        // inputTypes and defaultRegisteredType are written as they are inside single quotes, and
        // ui_actions_json is written bare as the argument to privateLoad.
        out.write((String) PageContextImpl.proprietaryEvaluate("${inputTypes}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("';\r\n    OrionAction.setDefaultRegisteredType('");
        out.write((String) PageContextImpl.proprietaryEvaluate("${defaultRegisteredType}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("');\r\n    OrionAction.setFavoriteId(\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("_favoriteActionsArea\");\r\n    OrionAction.privateLoad(");
        out.write((String) PageContextImpl.proprietaryEvaluate("${ui_actions_json}", String.class, (PageContext)_jspx_page_context, null, false));
        // The script registers a YAHOO.util.Event.onContentReady callback for the element jsId
        // plus _actionButtonDiv, the div actionBarBody writes, and calls resizeActionBox on this
        // table once that element is ready.
        out.write(");\r\n\r\n    //we need to do this to handle the action button bar\r\n    //because the layout tags can't account for a \"minimum width\" element\r\n    YAHOO.util.Event.onContentReady(\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("_actionButtonDiv\", function()\r\n    {\r\n        MFSTable.get(\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("\").resizeActionBox();\r\n    });\r\n\r\n");
        // ifQuickSearchExempt and ifFavoriteActions each add one optional line inside the action
        // setup.
        if (ifQuickSearchExempt(_jspx_th_c_if_actionBindings, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        if (ifFavoriteActions(_jspx_th_c_if_actionBindings, _jspx_page_context))
          return true;
        // customTableActions is passed to OrionAction only if the registered table has it set at
        // the moment MFSTable_initialize runs.
        out.write("\r\n    if (MFSTable.get(\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("\").customTableActions)\r\n        OrionAction.addTableActions(MFSTable.get(\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("\").customTableActions);\r\n    //OrionAction.loadFavoritesFromServer();\r\n    OrionAction.clearStatusText =\r\n    \"");
        // The clear-status and confirmation texts are written by message helpers with javascript
        // escaping, between the quotes written around them.
        if (messageClearStatus(_jspx_th_c_if_actionBindings, _jspx_page_context))
          return true;
        out.write("\";\r\n    OrionAction.confimationMessageText =\r\n    \"");
        if (messageConfirmation(_jspx_th_c_if_actionBindings, _jspx_page_context))
          return true;
        // The data handler returns the table's current selection each time OrionAction calls it,
        // instead of capturing it once.
        out.write("\";\r\n    OrionAction.setDataHandler(function()\r\n    {\r\n        return MFSTable.get(\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("\").getSelected();\r\n    });\r\n\r\n    // bug: How does event handler get unregistered?  If you register something, you need to author a strategy for unregistering it.\r\n    OrionEvent.registerHandler($(\"orion.core.body.tag\"), OrionAction.bodyClicked, [], \"click\", false);\r\n");
        int evalDoAfterBody = _jspx_th_c_if_actionBindings.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_actionBindings.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_actionBindings);
      return true;
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_actionBindings);
    return false;
  }

  /**
   * When quickSearchable is true, marks jsId plus _quickFind exempt through
   * OrionForm.markInputExempt. That is the element quickFindTextbox builds from the raw id plus
   * _quickFind.
   */
  private boolean ifQuickSearchExempt(JspTag _jspx_th_c_if_actionBindings_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_quickSearchExempt = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_quickSearchExempt.setPageContext(_jspx_page_context);
    _jspx_th_c_if_quickSearchExempt.setParent((Tag) _jspx_th_c_if_actionBindings_0);
    _jspx_th_c_if_quickSearchExempt.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${quickSearchable}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_quickSearchExempt = _jspx_th_c_if_quickSearchExempt.doStartTag();
    if (_jspx_eval_c_if_quickSearchExempt != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    OrionForm.markInputExempt(\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write("_quickFind\");\r\n");
        int evalDoAfterBody = _jspx_th_c_if_quickSearchExempt.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_quickSearchExempt.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_quickSearchExempt);
      return true;
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_quickSearchExempt);
    return false;
  }

  /**
   * Calls OrionAction.loadFavorites only when favoriteActions is neither null nor empty, passing
   * its text bare as the argument.
   */
  private boolean ifFavoriteActions(JspTag _jspx_th_c_if_actionBindings_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_favoriteActions = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_favoriteActions.setPageContext(_jspx_page_context);
    _jspx_th_c_if_favoriteActions.setParent((Tag) _jspx_th_c_if_actionBindings_1);
    _jspx_th_c_if_favoriteActions.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${!empty favoriteActions}", Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_favoriteActions = _jspx_th_c_if_favoriteActions.doStartTag();
    if (_jspx_eval_c_if_favoriteActions != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    OrionAction.loadFavorites(");
        out.write((String) PageContextImpl.proprietaryEvaluate("${favoriteActions}", String.class, (PageContext)_jspx_page_context, null, false));
        out.write(");\r\n");
        int evalDoAfterBody = _jspx_th_c_if_favoriteActions.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_favoriteActions.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_c_if_test.reuse(_jspx_th_c_if_favoriteActions);
      return true;
    }
    _jstl_c_if_test.reuse(_jspx_th_c_if_favoriteActions);
    return false;
  }

  /**
   * Writes the uiactions.status.clear message with javascript escaping into the clearStatusText
   * string. Like the other helpers in the script, it returns true on SKIP_PAGE rather than
   * throwing.
   */
  private boolean messageClearStatus(JspTag _jspx_th_c_if_actionBindings_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_0 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_0.setParent((Tag) _jspx_th_c_if_actionBindings_2);
    _jspx_th_fmt_message_key_escape_0.setKey("uiactions.status.clear");
    _jspx_th_fmt_message_key_escape_0.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_0 = _jspx_th_fmt_message_key_escape_0.doStartTag();
    if (_jspx_th_fmt_message_key_escape_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_0);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_0);
    return false;
  }

  /**
   * Writes the uiactions.confirmation.text message with javascript escaping into the
   * confimationMessageText string of OrionAction.
   */
  private boolean messageConfirmation(JspTag _jspx_th_c_if_actionBindings_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_1 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_1.setParent((Tag) _jspx_th_c_if_actionBindings_3);
    _jspx_th_fmt_message_key_escape_1.setKey("uiactions.confirmation.text");
    _jspx_th_fmt_message_key_escape_1.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_1 = _jspx_th_fmt_message_key_escape_1.doStartTag();
    if (_jspx_th_fmt_message_key_escape_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_1);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_1);
    return false;
  }

  /**
   * Writes the table.selection.indicator.above message, escaped for JavaScript, as the value of
   * that resourceBundle entry. Its parent is the OtherwiseTag.
   */
  private boolean messageSelectionIndicatorAbove(JspTag _jspx_th_c_otherwise_7, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_2 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_2.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_2.setParent((Tag) _jspx_th_c_otherwise_7);
    _jspx_th_fmt_message_key_escape_2.setKey("table.selection.indicator.above");
    _jspx_th_fmt_message_key_escape_2.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_2 = _jspx_th_fmt_message_key_escape_2.doStartTag();
    if (_jspx_th_fmt_message_key_escape_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_2);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_2);
    return false;
  }

  /**
   * Writes the table.selection.indicator.below message as its resourceBundle value, escaped for
   * JavaScript.
   */
  private boolean messageSelectionIndicatorBelow(JspTag _jspx_th_c_otherwise_8, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_3 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_3.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_3.setParent((Tag) _jspx_th_c_otherwise_8);
    _jspx_th_fmt_message_key_escape_3.setKey("table.selection.indicator.below");
    _jspx_th_fmt_message_key_escape_3.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_3 = _jspx_th_fmt_message_key_escape_3.doStartTag();
    if (_jspx_th_fmt_message_key_escape_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_3);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_3);
    return false;
  }

  /**
   * Writes the table.selection.count message as its resourceBundle value, escaped for JavaScript.
   */
  private boolean messageSelectionCount(JspTag _jspx_th_c_otherwise_9, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_4 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_4.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_4.setParent((Tag) _jspx_th_c_otherwise_9);
    _jspx_th_fmt_message_key_escape_4.setKey("table.selection.count");
    _jspx_th_fmt_message_key_escape_4.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_4 = _jspx_th_fmt_message_key_escape_4.doStartTag();
    if (_jspx_th_fmt_message_key_escape_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_4);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_4);
    return false;
  }

  /**
   * Writes the table.selection.all message as its resourceBundle value, escaped for JavaScript.
   */
  private boolean messageSelectionAll(JspTag _jspx_th_c_otherwise_10, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_5 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_5.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_5.setParent((Tag) _jspx_th_c_otherwise_10);
    _jspx_th_fmt_message_key_escape_5.setKey("table.selection.all");
    _jspx_th_fmt_message_key_escape_5.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_5 = _jspx_th_fmt_message_key_escape_5.doStartTag();
    if (_jspx_th_fmt_message_key_escape_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_5);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_5);
    return false;
  }

  /**
   * Writes the table.select.all.tooltip message as its resourceBundle value, escaped for
   * JavaScript.
   */
  private boolean messageSelectAllTooltip(JspTag _jspx_th_c_otherwise_11, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_6 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_6.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_6.setParent((Tag) _jspx_th_c_otherwise_11);
    _jspx_th_fmt_message_key_escape_6.setKey("table.select.all.tooltip");
    _jspx_th_fmt_message_key_escape_6.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_6 = _jspx_th_fmt_message_key_escape_6.doStartTag();
    if (_jspx_th_fmt_message_key_escape_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_6);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_6);
    return false;
  }

  /**
   * Writes the table.filter.options.closed message with javascript escaping for the script.
   * messageFilterOptionsClosed writes the same key into the HTML toggle without it.
   */
  private boolean messageFilterOptionsClosedJs(JspTag _jspx_th_c_otherwise_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_7 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_7.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_7.setParent((Tag) _jspx_th_c_otherwise_12);
    _jspx_th_fmt_message_key_escape_7.setKey("table.filter.options.closed");
    _jspx_th_fmt_message_key_escape_7.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_7 = _jspx_th_fmt_message_key_escape_7.doStartTag();
    if (_jspx_th_fmt_message_key_escape_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_7);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_7);
    return false;
  }

  /**
   * Writes the table.filter.options.open message with javascript escaping for the script, the
   * counterpart of messageFilterOptionsOpen in the HTML toggle.
   */
  private boolean messageFilterOptionsOpenJs(JspTag _jspx_th_c_otherwise_13, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_8 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_8.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_8.setParent((Tag) _jspx_th_c_otherwise_13);
    _jspx_th_fmt_message_key_escape_8.setKey("table.filter.options.open");
    _jspx_th_fmt_message_key_escape_8.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_8 = _jspx_th_fmt_message_key_escape_8.doStartTag();
    if (_jspx_th_fmt_message_key_escape_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_8);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_8);
    return false;
  }

  /**
   * Writes the table.action.export message as its resourceBundle value, escaped for JavaScript.
   */
  private boolean messageActionExport(JspTag _jspx_th_c_otherwise_14, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_9 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_9.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_9.setParent((Tag) _jspx_th_c_otherwise_14);
    _jspx_th_fmt_message_key_escape_9.setKey("table.action.export");
    _jspx_th_fmt_message_key_escape_9.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_9 = _jspx_th_fmt_message_key_escape_9.doStartTag();
    if (_jspx_th_fmt_message_key_escape_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_9);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_9);
    return false;
  }

  /**
   * Writes the table.action.choose.columns message as its resourceBundle value, escaped for
   * JavaScript.
   */
  private boolean messageChooseColumns(JspTag _jspx_th_c_otherwise_15, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_10 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_10.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_10.setParent((Tag) _jspx_th_c_otherwise_15);
    _jspx_th_fmt_message_key_escape_10.setKey("table.action.choose.columns");
    _jspx_th_fmt_message_key_escape_10.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_10 = _jspx_th_fmt_message_key_escape_10.doStartTag();
    if (_jspx_th_fmt_message_key_escape_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_10);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_10);
    return false;
  }

  /**
   * Writes action.favorites.more.text with javascript escaping for the resourceBundle; the same
   * key also appears unescaped in the hidden HTML span.
   */
  private boolean messageFavoritesMoreJs(JspTag _jspx_th_c_otherwise_16, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_11 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_11.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_11.setParent((Tag) _jspx_th_c_otherwise_16);
    _jspx_th_fmt_message_key_escape_11.setKey("action.favorites.more.text");
    _jspx_th_fmt_message_key_escape_11.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_11 = _jspx_th_fmt_message_key_escape_11.doStartTag();
    if (_jspx_th_fmt_message_key_escape_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_11);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_11);
    return false;
  }

  /**
   * Writes the error.core.unexpected message as its resourceBundle value, escaped for JavaScript.
   */
  private boolean messageUnexpectedError(JspTag _jspx_th_c_otherwise_17, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_12 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_12.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_12.setParent((Tag) _jspx_th_c_otherwise_17);
    _jspx_th_fmt_message_key_escape_12.setKey("error.core.unexpected");
    _jspx_th_fmt_message_key_escape_12.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_12 = _jspx_th_fmt_message_key_escape_12.doStartTag();
    if (_jspx_th_fmt_message_key_escape_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_12);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_12);
    return false;
  }

  /**
   * Writes the tabletag.error.text.message message as the last resourceBundle entry; the closing
   * quote written after it has no trailing comma.
   */
  private boolean messageTableTagError(JspTag _jspx_th_c_otherwise_18, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    MessageTag _jspx_th_fmt_message_key_escape_13 = (MessageTag) _jstl_fmt_message_key_escape.get(MessageTag.class);
    _jspx_th_fmt_message_key_escape_13.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_key_escape_13.setParent((Tag) _jspx_th_c_otherwise_18);
    _jspx_th_fmt_message_key_escape_13.setKey("tabletag.error.text.message");
    _jspx_th_fmt_message_key_escape_13.setEscape("javascript");
    int _jspx_eval_fmt_message_key_escape_13 = _jspx_th_fmt_message_key_escape_13.doStartTag();
    if (_jspx_th_fmt_message_key_escape_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_13);
      return true;
    }
    _jstl_fmt_message_key_escape.reuse(_jspx_th_fmt_message_key_escape_13);
    return false;
  }

  /**
   * A single fragment type serves all twelve tag bodies, choosing one by the discriminator passed
   * to the constructor: 0 error box, 1 error text, 2 main body, 3 title bar, 4 filter row, 5 table
   * layout, 6 layout row, 7 data tables, 8 scroll bar, 9 footer, 10 action bar, 11 status area. As
   * an inner class it can call the page's private helpers and pool fields.
   */
  private class Fragment extends JspFragmentHelper
  {
       /**
        * The tag that owns this body. Body methods pass it as the parent to the helpers they call,
        * which is why those helpers receive a layout Box or VBox.
        */
       private JspTag _jspx_parent;
       private int[] _jspx_push_body_count;

       /**
        * The discriminator, context and parent also go to JspFragmentHelper, which keeps them,
        * along with a page context, for use in invoke and the body methods.
        */
       public Fragment( int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count ) {
         super( discriminator, jspContext, _jspx_parent );
         this._jspx_parent = _jspx_parent;
         this._jspx_push_body_count = _jspx_push_body_count;
       }

       /**
        * Body of the error Box: it writes the InfoBox nested inside it. A true result only cuts
        * this body short, because invoke does not use the return value.
        */
       public boolean errorBoxBody( JspWriter out ) throws Throwable {
         out.write("\r\n        ");
         if (errorInfoBox(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n    ");
         return false;
       }

       /**
        * Body of the InfoBox: the init error message, HTML-escaped, so an error text containing <
        * or & is shown as text rather than read as markup.
        */
       public boolean errorMessageBody( JspWriter out ) throws Throwable {
         out.write("\r\n            ");
         out.write((String) PageContextImpl.proprietaryEvaluate("${ orion:escapeHtml(tableTagInitErrorMessage) }", String.class, (PageContext)_jspx_page_context, escapeHtmlMapper, false));
         out.write("\r\n        ");
         return false;
       }

       /**
        * Body of the outer VBox: the title bar first, then the layout VBox, both with that VBox as
        * the parent.
        */
       public boolean mainBody( JspWriter out ) throws Throwable {
         out.write('\r');
         out.write('\n');
         if (ifShowTitleBar(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n\r\n");
         if (tableLayoutVbox(_jspx_parent, _jspx_page_context))
           return true;
         out.write('\r');
         out.write('\n');
         return false;
       }

       /**
        * Body of the title bar Box: the optional filter toggle, then the title span. An empty or
        * missing titleText gives an empty span.
        */
       public boolean titleBarBody( JspWriter out ) throws Throwable {
         out.write("\r\n            ");
         if (ifFilterToggle(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n            <span class=\"tableTitleText\">");
         out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(titleText)}", String.class, (PageContext)_jspx_page_context, escapeHtmlMapper, false));
         out.write("</span>\r\n        ");
         return false;
       }

       /**
        * Body of the filter container: a one-row table whose cells, in order, are quick search,
        * advanced filter, filter list and show-selected checkbox, each written only if its own
        * test passes.
        */
       public boolean filterContainerBody( JspWriter out ) throws Throwable {
         out.write("\r\n                <table cellpadding=\"0\" cellspacing=\"0\">\r\n                    <tr>\r\n                        ");
         if (ifQuickSearchCell(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n                        ");
         if (ifAdvancedFilterCell(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n                        ");
         if (ifFilterSelectCell(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n                        ");
         if (ifCheckboxCell(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n\r\n                    </tr>\r\n                </table>\r\n            ");
         return false;
       }

       /**
        * Body of the layout VBox: the data and scroll bar row, then the footer action bar when
        * includeActionUI is true.
        */
       public boolean tableLayoutBody( JspWriter out ) throws Throwable {
         out.write("\r\n\r\n    ");
         if (layoutContainerHbox(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n    ");
         if (ifIncludeActionBar(_jspx_parent, _jspx_page_context))
           return true;
         out.write('\r');
         out.write('\n');
         return false;
       }

       /**
        * Body of the layout HBox: the data box, then the scroll bar box to its right.
        */
       public boolean layoutContainerBody( JspWriter out ) throws Throwable {
         out.write("\r\n        ");
         if (dataContainerBox(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n        ");
         if (scrollBarBox(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n    ");
         return false;
       }

       /**
        * Writes two empty fixedTable tables, one for the header and one for the data, each with a
        * resizeBody tbody and a content tbody. All ids are htmlId plus a suffix, such as
        * orders_headerBody or orders_dataBody; no rows are written here.
        */
       public boolean dataContainerBody( JspWriter out ) throws Throwable {
         out.write("\r\n            <table id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_headerTable\" cellpadding=\"0\" cellspacing=\"0\"\r\n                   class=\"fixedTable\">\r\n                <tbody id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_headerResize\" class=\"resizeBody\"></tbody>\r\n                <tbody id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_headerBody\" class=\"tableHeader\"></tbody>\r\n            </table>\r\n            <table id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_dataTable\" cellpadding=\"0\" cellspacing=\"0\"\r\n                   class=\"fixedTable\">\r\n                <tbody id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_dataResize\" class=\"resizeBody\"></tbody>\r\n                <tbody id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_dataBody\" class=\"tableData\"></tbody>\r\n            </table>\r\n        ");
         return false;
       }

       /**
        * Writes an 18px-wide container with vertical scrolling, offset 24px from the top, holding
        * a 1px-wide, 720px-tall dummy div that gives the scroll bar something to scroll.
        */
       public boolean scrollBarBody( JspWriter out ) throws Throwable {
         out.write("\r\n            <div id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_scrollContainer\" class=\"tableData\"\r\n                 style=\"float:left; margin-top:24px; width: 18px; overflow:hidden; overflow-y:scroll;\">\r\n                <div id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_scrollDummy\"\r\n                     style=\"width:1px; height:720px;\"></div>\r\n            </div>\r\n        ");
         return false;
       }

       /**
        * Body of the footer HBox: the four footer boxes, in order, each with the HBox as parent.
        */
       public boolean footerBarBody( JspWriter out ) throws Throwable {
         out.write("\r\n            ");
         if (rowActionContainerBox(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n            ");
         if (favoriteActionsBox(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n            ");
         if (actionStatusBox(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n            ");
         if (actionBarPaddingBox(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n        ");
         return false;
       }

       /**
        * Body of the row action Box: the actionButtonDiv that the script waits on, holding the
        * actions button span with its message and the hidden favorites text, then an empty
        * showSelectedLink div.
        */
       public boolean actionBarBody( JspWriter out ) throws Throwable {
         out.write("\r\n                       \r\n                <div id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_actionButtonDiv\" class=\"actionButtonDiv\">\r\n                \t<div style=\"height:32px;float:left\" id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_actionsButtonBlock\" >\r\n                        <span id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_actionsButton\"\r\n                              class=\"actionPopupButton orionButtonEnabled menubuttonbutton\"\r\n                              style=\"line-height: 31px\">\r\n                            ");
         if (messageActionsButton(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n                            <span style=\"display:none\" id=\"favoritesMoreText\">\r\n                                ");
         if (messageFavoritesMore(_jspx_parent, _jspx_page_context))
           return true;
         out.write("\r\n                            </span>\r\n                        </span>\r\n                    </div>\r\n                    <div id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_showSelectedLink\"\r\n                         class=\"actionSelectedLink\">\r\n                            ");
         out.write("\r\n                    </div>\r\n                </div>\r\n            ");
         return false;
       }

       /**
        * Body of the status Box: an empty div with id htmlId plus _statusArea, the element the
        * script names through setStatusElementId.
        */
       public boolean actionStatusBody( JspWriter out ) throws Throwable {
         out.write("\r\n                <div id=\"");
         out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, (PageContext)_jspx_page_context, null, false));
         out.write("_statusArea\" class=\"actionBarStatusArea\">\r\n                        ");
         out.write("\r\n                </div>\r\n            ");
         return false;
       }

       /**
        * Writes the chosen body either to the given writer or to the current page output. A
        * SkipPageException passes through unchanged, and any other failure is wrapped in a
        * JspException.
        */
       public void invoke( Writer writer )
         throws JspException
       {
         JspWriter out = null;
         // With a writer, pushBody makes it the current out, so the body's output reaches the
         // caller's writer; with null, the body writes straight to the page's current writer.
         if (writer != null)
           out = this.jspContext.pushBody(writer);
         else
           out = this.jspContext.getOut();
         try {
           // Dispatches on the discriminator fixed at construction; a value outside 0 to 11 writes
           // nothing.
           switch (this.discriminator) {
             case 0: errorBoxBody(out);
                     break;

             case 1: errorMessageBody(out);
                     break;

             case 2: mainBody(out);
                     break;

             case 3: titleBarBody(out);
                     break;

             case 4: filterContainerBody(out);
                     break;

             case 5: tableLayoutBody(out);
                     break;

             case 6: layoutContainerBody(out);
                     break;

             case 7: dataContainerBody(out);
                     break;

             case 8: scrollBarBody(out);
                     break;

             case 9: footerBarBody(out);
                     break;

             case 10: actionBarBody(out);
                     break;

             case 11: actionStatusBody(out);
                     break;
           }
         }
         catch( Throwable e) {
           // SkipPageException is rethrown as it is so the page can still end quietly. Wrapping it
           // in a JspException would turn a deliberate skip into an error page.
           if (e instanceof SkipPageException)
               throw (SkipPageException) e;
           throw new JspException(e);
         }
         finally {
           // popBody runs only when pushBody ran above, restoring the previous writer even when
           // the body threw.
           if (writer != null) {
             this.jspContext.popBody();
           }
         }
       }
  }
}

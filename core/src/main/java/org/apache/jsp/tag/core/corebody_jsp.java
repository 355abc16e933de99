/*
 * Renders the opening body element of an Orion page, together with the page furniture around the
 * caller's content: a hidden please-wait panel, a modal dialog with OK/Yes/No/Cancel buttons, a
 * dimming layer and, unless the caller opts out, a wrapping form named theForm. _jspService writes
 * markup in a fixed order and hands each tag to a private helper. Each helper gets a handler,
 * evaluates EL against the shared page context, runs the tag and returns the handler to its pool.
 * Helpers pass values to one another through page-scope variables such as id, method, enctype,
 * hasAction, actionAttr, submitCommand and orionLogoutTimerDelay, so their call order matters. A
 * helper that returns true means a tag asked to skip the rest of the page, and its caller then
 * stops as well.
 */
package org.apache.jsp.tag.core;

import com.zenrivio.orion.core.ui.tags.MessageTag;
import com.zenrivio.orion.core.ui.tags.component.FooterBar;
import com.zenrivio.orion.core.ui.tags.component.InfoBox;
import com.zenrivio.orion.core.ui.tags.component.TitleBar;
import com.zenrivio.orion.core.ui.tags.input.Button;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.TagAdapter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;

/**
 * HttpJspBase supplies the servlet lifecycle and routes each request to _jspService.
 * JspSourceDependent lets the container ask for the dependency list.
 */
public final class corebody_jsp extends HttpJspBase
                implements JspSourceDependent {

  /**
   * Binds the EL function orion:escapeHtml to Commons Lang StringEscapeUtils.escapeHtml(String),
   * which replaces characters such as < and & with HTML entities. Only the two evaluations that
   * call the function receive this map; every other evaluation passes null.
   */
  private static ProtectedFunctionMapper _jspx_fnmap_orion_escapeHtml = ProtectedFunctionMapper.getMapForFunction("orion:escapeHtml", StringEscapeUtils.class, "escapeHtml", new Class[] {java.lang.String.class});
  private static List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * There is one pool per tag and attribute combination. Each classic tag below is taken with get
   * and handed back with reuse, so a handler can carry settings from an earlier request, and every
   * setter must be called again on each use.
   */
  private TagHandlerPool _jsp_taglibtd_ifTest_nobody;
  private TagHandlerPool _jsp_taglibtd_setVarValueScopeNobody;
  private TagHandlerPool _jsp_taglibtd_forEachVarItems_nobody;
  private TagHandlerPool _jsp_taglibtd_choose;
  private TagHandlerPool _jsp_taglibtd_whenTest_nobody;
  private TagHandlerPool _jsp_taglibtd_otherwise;
  /**
   * Pool for message tags that write their text straight to the current writer, with no var
   * attribute.
   */
  private TagHandlerPool _jsp_taglibtd_messagePluginKeyEscape_nobody;
  /**
   * Pool for message tags that store their text in the variable named by var instead of writing
   * it; later EL reads that variable.
   */
  private TagHandlerPool _jsp_taglibtd_messageVarPluginKeyEscape_nobody;

  @Override
  public void _jspInit() {
    _jsp_taglibtd_ifTest_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jsp_taglibtd_setVarValueScopeNobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jsp_taglibtd_forEachVarItems_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jsp_taglibtd_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jsp_taglibtd_whenTest_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jsp_taglibtd_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jsp_taglibtd_messagePluginKeyEscape_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jsp_taglibtd_messageVarPluginKeyEscape_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  @Override
  public void _jspDestroy() {
    _jsp_taglibtd_ifTest_nobody.release();
    _jsp_taglibtd_setVarValueScopeNobody.release();
    _jsp_taglibtd_forEachVarItems_nobody.release();
    _jsp_taglibtd_choose.release();
    _jsp_taglibtd_whenTest_nobody.release();
    _jsp_taglibtd_otherwise.release();
    _jsp_taglibtd_messagePluginKeyEscape_nobody.release();
    _jsp_taglibtd_messageVarPluginKeyEscape_nobody.release();
  }

  @Override
  public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    final PageContext pageContext;
    javax.servlet.jsp.JspWriter out = null;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments are: no error page, needsSession true, an 8192-character buffer and
      // autoflush on. A session must exist because setLogoutTimerDelay reads its
      // maxInactiveInterval.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true,
               8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // All markup goes through the page context's writer. Each helper calls getOut itself, so a
      // helper running inside a fragment writes to whatever body that fragment's invoke has
      // pushed.
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n\r\n");
// Defaults must be in place before the body tag is written, because the id attribute and the form
// opening read them. A true from any helper returns here at once; the finally block still releases
// the page context.
if( ifIdIsNull(_jspx_page_context) ) return ;
      out.write("\r\n");
if( ifMethodEmpty(_jspx_page_context) ) return ;
      out.write("\r\n");
if( ifEnctypeEmpty(_jspx_page_context) ) return ;
      out.write("\r\n");
// hasAction starts as the string false, so the test in whenHasAction has a value when no action is
// supplied. ifActionPresent may later overwrite it with true.
if( setHasActionFalse(_jspx_page_context) ) return ;
      out.write("\r\n\r\n");
// Example: a session timeout of 1800 s gives (1800 - 30) * 1000 = 1770000, so the value passed to
// OrionLogoutTimer.start is 30 seconds short of the timeout, in milliseconds. A 30 s timeout gives
// 0.
if( setLogoutTimerDelay(_jspx_page_context) ) return ;
      out.write("\r\n<!-- logout timer delay is ");
      // The same delay is written twice: once into an HTML comment, for reading the page source,
      // and once as the argument of OrionLogoutTimer.start in onload.
      out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${orionLogoutTimerDelay}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
      out.write(" -->\r\n\r\n<body onload=\"OrionLogoutTimer.start(");
      out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${orionLogoutTimerDelay}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
      // Caller-supplied onresize and onunload script follows the built-in call in each handler, so
      // the built-in statement runs first. An unset variable evaluates to an empty string and
      // leaves only the built-in call.
      out.write("); orionPageLoad();\"\r\n      onresize=\"updateContentDimensions(); ");
      out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${onresize}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
      out.write("\"\r\n      onunload=\"orionPageUnload(); ");
      out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${onunload}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
      out.write('"');
      out.write('\r');
      out.write('\n');
// Extra attributes supplied to the tag go inside the still-open body start tag, before id and the
// closing angle bracket.
if( writeDynamicAttributes(_jspx_page_context) ) return ;
      out.write("\r\n      id=\"");
      // id is escaped before it is written. With no id supplied, it is orion.core.body.tag from
      // setIdDefault.
      out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(id)}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_orion_escapeHtml,false)));
      out.write("\">\r\n\r\n");
// Either opens theForm or writes only the token field. chooseForm, near the end, tests the same
// useForm expression so that an opened form gets its closing tag.
if( chooseUseForm(_jspx_page_context) ) return ;
      out.write("\r\n\r\n    <!-- Please Wait hidden div -->\r\n    <div id=\"orion.please.wait.id\" class=\"orionPleaseWait\">\r\n        ");
// The please-wait panel sits in a hidden div. Its infobox body is BodyFragment case 0.
if( writePleaseWaitInfoBox(_jspx_page_context) ) return ;
      out.write("\r\n    </div>\r\n\r\n    <iframe id=\"orion.dialog.box.shim\" class=\"orionDialogBoxShim\" src=\"/core/components/blank.html\"></iframe>\r\n\r\n    <!-- Modal dialog div -->\r\n    <div id=\"orion.dialog.box.id\" class=\"orionDialogBox\">\r\n        ");
// Must run before the dialog markup below, which reads orionDialogBoxLoadingText through EL.
if( loadingTextMessage(_jspx_page_context) ) return ;
      out.write("\r\n        ");
// The title bar's body is BodyFragment case 1.
if( titleBarDialog(_jspx_page_context) ) return ;
      out.write("\r\n        <div style=\"height: 244px; overflow: auto; width: 100%;\" id=\"orion.dialog.box.content.div\">\r\n            <table width=\"100%\" border=\"0px\" cellpadding=\"0\" cellspacing=\"0\">\r\n                <tr>\r\n                    <td id=\"orion.dialog.box.text.id\" style=\"padding: 12px;\">\r\n                    </td>\r\n                </tr>\r\n                <tr>\r\n                    <td align=\"center\" id=\"orion.dialog.box.loading.id\" class=\"orionDialogBoxLoadingText\">\r\n                    ");
      // Reads the variable stored by loadingTextMessage. That text was HTML-escaped at lookup, so
      // it is written as is.
      out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${orionDialogBoxLoadingText}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
      out.write("\r\n                    </td>\r\n                </tr>\r\n            </table>\r\n        </div>\r\n\r\n        ");
// The footer bar's body, BodyFragment case 2, holds the four dialog buttons.
if( footerBarGray(_jspx_page_context) ) return ;
      out.write("\r\n    </div>\r\n\r\n    <!-- semi-transparent layer to dim the content area and intercept mouse clicks -->\r\n    <div id=\"orion.content.disable\" class=\"orionDialogBoxShadow\">\r\n        &nbsp;\r\n    </div>\r\n\r\n    ");
      // The caller's body content is written as given, after the dialog markup and before
      // chooseForm. When the default form is open, the content therefore lands inside theForm.
      out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${ body }", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
      out.write("\r\n\r\n    ");
if( chooseForm(_jspx_page_context) ) return ;
      out.write("\r\n\r\n\r\n");
      out.write('\r');
      out.write('\n');
// The optional load script comes last, after any closing form tag.
if( ifOnloadPresent(_jspx_page_context) ) return ;
      out.write("\r\n\r\n</body>\r\n");
    } catch (final Throwable t) {
      // A SkipPageException only means a tag asked to stop, so it ends the request with the output
      // kept. Any other failure discards the buffered markup and goes to the page context's
      // exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns and the caught failures, and hands the
      // page context back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * This c:if runs setIdDefault only when id is null. In EL, null equals only null, so an empty
   * string is kept as the id, unlike method and enctype, which are also defaulted when empty.
   */
  private boolean ifIdIsNull(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:if
    final IfTag _jspx_th_core_if_0 = (IfTag) _jsp_taglibtd_ifTest_nobody.get(IfTag.class);
    _jspx_th_core_if_0.setPageContext(_jspx_page_context);
    _jspx_th_core_if_0.setParent(null);
    _jspx_th_core_if_0.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${id eq null}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null,false)).booleanValue());
    final int _jspx_eval_core_if_0 = _jspx_th_core_if_0.doStartTag();
    // The body is written as a loop because IterationTag allows EVAL_BODY_AGAIN. A c:if's
    // doAfterBody returns SKIP_BODY, so the body runs zero or one time.
    if (_jspx_eval_core_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
// A true from the nested tag means skip-page. It is passed straight up without finishing this tag.
if( setIdDefault(_jspx_th_core_if_0, _jspx_page_context) ) return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_core_if_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // When doEndTag returns SKIP_PAGE, the handler is pooled first and then the method returns
    // true, so the caller stops too.
    if (_jspx_th_core_if_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_0);
      return true;
    }
     _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_0);
    // c:if
    return false;
 }

  /**
   * Stores the literal orion.core.body.tag as page-scope id. EL lookup searches page scope first,
   * so later ${id} reads see this value.
   */
  private boolean setIdDefault(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_if_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // c:set
    final SetTag _jspx_th_core_set_0 = (SetTag) _jsp_taglibtd_setVarValueScopeNobody.get(SetTag.class);
    _jspx_th_core_set_0.setPageContext(_jspx_page_context);
    // The enclosing c:if is recorded as parent so that ancestor lookups from this tag work.
    _jspx_th_core_set_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_if_0);
    _jspx_th_core_set_0.setVar("id");
    _jspx_th_core_set_0.setValue(new String("orion.core.body.tag"));
    _jspx_th_core_set_0.setScope("page");
    // A c:set does its work in doEndTag. The result of doStartTag is not needed because the tag
    // has no body.
    _jspx_th_core_set_0.doStartTag();
    if (_jspx_th_core_set_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_0);
      return true;
    }
     _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_0);
    return false;
 }

  /**
   * Defaults method when it is null or empty. For example, an unset method and "" both become
   * POST, while "get" is kept as given and later written into the form's method attribute.
   */
  private boolean ifMethodEmpty(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:if
    final IfTag _jspx_th_core_if_1 = (IfTag) _jsp_taglibtd_ifTest_nobody.get(IfTag.class);
    _jspx_th_core_if_1.setPageContext(_jspx_page_context);
    _jspx_th_core_if_1.setParent(null);
    _jspx_th_core_if_1.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${method eq null || empty method }", java.lang.Boolean.class, (PageContext)_jspx_page_context, null,false)).booleanValue());
    final int _jspx_eval_core_if_1 = _jspx_th_core_if_1.doStartTag();
    if (_jspx_eval_core_if_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
if( setMethodPost(_jspx_th_core_if_1, _jspx_page_context) ) return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_core_if_1.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_if_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_1);
      return true;
    }
     _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_1);
    // c:if
    return false;
 }

  /**
   * Page-scope method becomes POST. otherwiseDefaultForm writes it into the form opening.
   */
  private boolean setMethodPost(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_if_1, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // c:set
    final SetTag _jspx_th_core_set_1 = (SetTag) _jsp_taglibtd_setVarValueScopeNobody.get(SetTag.class);
    _jspx_th_core_set_1.setPageContext(_jspx_page_context);
    _jspx_th_core_set_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_if_1);
    _jspx_th_core_set_1.setVar("method");
    _jspx_th_core_set_1.setValue(new String("POST"));
    _jspx_th_core_set_1.setScope("page");
    _jspx_th_core_set_1.doStartTag();
    if (_jspx_th_core_set_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_1);
      return true;
    }
     _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_1);
    return false;
 }

  /**
   * Same pattern as ifMethodEmpty, applied to enctype. A null or empty value is replaced before
   * the form opening reads it.
   */
  private boolean ifEnctypeEmpty(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:if
    final IfTag _jspx_th_core_if_2 = (IfTag) _jsp_taglibtd_ifTest_nobody.get(IfTag.class);
    _jspx_th_core_if_2.setPageContext(_jspx_page_context);
    _jspx_th_core_if_2.setParent(null);
    _jspx_th_core_if_2.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${enctype eq null || empty enctype}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null,false)).booleanValue());
    final int _jspx_eval_core_if_2 = _jspx_th_core_if_2.doStartTag();
    if (_jspx_eval_core_if_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
if( setEnctypeDefault(_jspx_th_core_if_2, _jspx_page_context) ) return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_core_if_2.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_if_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_2);
      return true;
    }
     _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_2);
    // c:if
    return false;
 }

  /**
   * The default enctype is application/x-www-form-urlencoded, the standard encoding for form
   * fields. It is stored in page scope for otherwiseDefaultForm.
   */
  private boolean setEnctypeDefault(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_if_2, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // c:set
    final SetTag _jspx_th_core_set_2 = (SetTag) _jsp_taglibtd_setVarValueScopeNobody.get(SetTag.class);
    _jspx_th_core_set_2.setPageContext(_jspx_page_context);
    _jspx_th_core_set_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_if_2);
    _jspx_th_core_set_2.setVar("enctype");
    _jspx_th_core_set_2.setValue(new String("application/x-www-form-urlencoded"));
    _jspx_th_core_set_2.setScope("page");
    _jspx_th_core_set_2.doStartTag();
    if (_jspx_th_core_set_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_2);
      return true;
    }
     _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_2);
    return false;
 }

  /**
   * An unconditional top-level c:set, so its parent is null. The value is the string false, not a
   * Boolean, and whenHasAction compares it with 'true' as a string.
   */
  private boolean setHasActionFalse(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // c:set
    final SetTag _jspx_th_core_set_3 = (SetTag) _jsp_taglibtd_setVarValueScopeNobody.get(SetTag.class);
    _jspx_th_core_set_3.setPageContext(_jspx_page_context);
    _jspx_th_core_set_3.setParent(null);
    _jspx_th_core_set_3.setVar("hasAction");
    _jspx_th_core_set_3.setValue(new String("false"));
    _jspx_th_core_set_3.setScope("page");
    _jspx_th_core_set_3.doStartTag();
    if (_jspx_th_core_set_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_3);
      return true;
    }
     _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_3);
    return false;
 }

  /**
   * Computes the logout delay once per request from the live session. Unlike most c:set helpers
   * here, the value is an EL number rather than a literal string. A timeout below 30 s gives a
   * negative delay; for example, -1 gives (-1 - 30) * 1000 = -31000.
   */
  private boolean setLogoutTimerDelay(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // c:set
    final SetTag _jspx_th_core_set_4 = (SetTag) _jsp_taglibtd_setVarValueScopeNobody.get(SetTag.class);
    _jspx_th_core_set_4.setPageContext(_jspx_page_context);
    _jspx_th_core_set_4.setParent(null);
    _jspx_th_core_set_4.setVar("orionLogoutTimerDelay");
    _jspx_th_core_set_4.setValue((java.lang.Object) PageContextImpl.proprietaryEvaluate("${((pageContext.session.maxInactiveInterval-30) * 1000)}", java.lang.Object.class, (PageContext)_jspx_page_context, null,false));
    _jspx_th_core_set_4.setScope("page");
    _jspx_th_core_set_4.doStartTag();
    if (_jspx_th_core_set_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_4);
      return true;
    }
     _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_4);
    return false;
 }

  /**
   * Writes one space-led name="value" pair per entry of dynamicAttributes into the open body tag.
   * Each entry needs key and value properties, as Map entries have; for example, style mapped to
   * color:red becomes style="color:red". The value goes through escapeHtml, the key is written as
   * given, and null or empty items write nothing.
   */
  private boolean writeDynamicAttributes(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:forEach
    final ForEachTag _jspx_th_core_forEach_0 = (ForEachTag) _jsp_taglibtd_forEachVarItems_nobody.get(ForEachTag.class);
    _jspx_th_core_forEach_0.setPageContext(_jspx_page_context);
    _jspx_th_core_forEach_0.setParent(null);
    _jspx_th_core_forEach_0.setVar("attribute");
    _jspx_th_core_forEach_0.setItems(PageContextImpl.proprietaryEvaluate("${dynamicAttributes}", java.lang.Object.class, (PageContext)_jspx_page_context, null,false));
    // Counts bodies pushed during iteration, so the catch block can pop exactly that many and give
    // the page writer back.
    final int[] _jspx_push_body_count_core_forEach_0 = new int[] { 0 };
    try {
      final int _jspx_eval_core_forEach_0 = _jspx_th_core_forEach_0.doStartTag();
      if (_jspx_eval_core_forEach_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write(' ');
          out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${attribute.key}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
          out.write('=');
          out.write('"');
          out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(attribute.value)}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_orion_escapeHtml,false)));
          out.write('"');
          int evalDoAfterBody = _jspx_th_core_forEach_0.doAfterBody();
          if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // Returning from inside the try still runs the finally block, so the handler is pooled on
      // this path as well.
      if (_jspx_th_core_forEach_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
         return true;
      }
    } catch (final Throwable _jspx_exception) {
      while (_jspx_push_body_count_core_forEach_0[0]-- > 0)
        pageContext.popBody();
      // ForEachTag handles the failure through its TryCatchFinally doCatch, which may rethrow it.
      // doFinally and the return to the pool follow in every case.
      _jspx_th_core_forEach_0.doCatch(_jspx_exception);
    } finally {
      _jspx_th_core_forEach_0.doFinally();
       _jsp_taglibtd_forEachVarItems_nobody.reuse(_jspx_th_core_forEach_0);
    }
    return false;
  }

  /**
   * A c:choose near the top of the body. When useForm is exactly the string false, only the token
   * field is written; otherwise theForm is opened. Example: an unset useForm or "true" opens the
   * form, while "false" does not.
   */
  private boolean chooseUseForm(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:choose
    final ChooseTag _jspx_th_core_choose_0 = (ChooseTag) _jsp_taglibtd_choose.get(ChooseTag.class);
    _jspx_th_core_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_core_choose_0.setParent(null);
    final int _jspx_eval_core_choose_0 = _jspx_th_core_choose_0.doStartTag();
    if (_jspx_eval_core_choose_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write('\r');
        out.write('\n');
// when must come before otherwise. The choose parent tracks whether a branch has already run, and
// the otherwise branch renders only if none has.
if( whenNotUsingDefaultForm(_jspx_th_core_choose_0, _jspx_page_context) ) return true;
        out.write('\r');
        out.write('\n');
if( otherwiseDefaultForm(_jspx_th_core_choose_0, _jspx_page_context) ) return true;
        out.write("\r\n    ");
        int evalDoAfterBody = _jspx_th_core_choose_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_choose_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_choose.reuse(_jspx_th_core_choose_0);
      return true;
    }
     _jsp_taglibtd_choose.reuse(_jspx_th_core_choose_0);
    // c:choose
    return false;
 }

  /**
   * The branch for pages that bring their own form. It writes a marker comment and, through
   * ifSecurityToken, the token input, but no form element.
   */
  private boolean whenNotUsingDefaultForm(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_choose_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:when
    final WhenTag _jspx_th_core_when_0 = (WhenTag) _jsp_taglibtd_whenTest_nobody.get(WhenTag.class);
    _jspx_th_core_when_0.setPageContext(_jspx_page_context);
    _jspx_th_core_when_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_choose_0);
    _jspx_th_core_when_0.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${useForm ne null && useForm eq 'false'}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null,false)).booleanValue());
    final int _jspx_eval_core_when_0 = _jspx_th_core_when_0.doStartTag();
    if (_jspx_eval_core_when_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    <!-- not using default form -->\r\n    ");
if( ifSecurityToken(_jspx_th_core_when_0, _jspx_page_context) ) return true;
        out.write("\r\n    \r\n");
        int evalDoAfterBody = _jspx_th_core_when_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_when_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_whenTest_nobody.reuse(_jspx_th_core_when_0);
      return true;
    }
     _jsp_taglibtd_whenTest_nobody.reuse(_jspx_th_core_when_0);
    // c:when
    return false;
 }

  /**
   * Writes the hidden orion.user.security.token input only when securityToken is non-empty, with
   * the value written as given. ifSecurityTokenInForm writes the same markup in the other branch,
   * so at most one of the two runs per request.
   */
  private boolean ifSecurityToken(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_when_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:if
    final IfTag _jspx_th_core_if_3 = (IfTag) _jsp_taglibtd_ifTest_nobody.get(IfTag.class);
    _jspx_th_core_if_3.setPageContext(_jspx_page_context);
    _jspx_th_core_if_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_when_0);
    _jspx_th_core_if_3.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${not empty securityToken}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null,false)).booleanValue());
    final int _jspx_eval_core_if_3 = _jspx_th_core_if_3.doStartTag();
    if (_jspx_eval_core_if_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n\t<input type=\"hidden\" name=\"orion.user.security.token\" id=\"orion.user.security.token\" value=\"");
        out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${securityToken}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
        out.write("\"/>\r\n\t");
        int evalDoAfterBody = _jspx_th_core_if_3.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_if_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_3);
      return true;
    }
     _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_3);
    // c:if
    return false;
 }

  /**
   * Builds the default form. It computes hasAction and actionAttr, then submitCommand, then writes
   * the form opening from method, enctype, submitCommand and actionAttr, and finally the token
   * input. The order is required because ifOnsubmitPresent reads hasAction and may replace the
   * default submitCommand.
   */
  private boolean otherwiseDefaultForm(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_choose_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:otherwise
    final OtherwiseTag _jspx_th_core_otherwise_0 = (OtherwiseTag) _jsp_taglibtd_otherwise.get(OtherwiseTag.class);
    _jspx_th_core_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_core_otherwise_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_choose_0);
    final int _jspx_eval_core_otherwise_0 = _jspx_th_core_otherwise_0.doStartTag();
    if (_jspx_eval_core_otherwise_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n\r\n");
if( ifActionPresent(_jspx_th_core_otherwise_0, _jspx_page_context) ) return true;
        out.write("\r\n\r\n");
// submitCommand defaults to "return false;", which cancels the browser's own submission. It
// changes only when onsubmit is non-empty.
if( setSubmitCommandReturnFalse(_jspx_th_core_otherwise_0, _jspx_page_context) ) return true;
        out.write("\r\n\r\n");
if( ifOnsubmitPresent(_jspx_th_core_otherwise_0, _jspx_page_context) ) return true;
        out.write("\r\n\r\n\r\n<form name=\"theForm\" id=\"theForm\" method=\"");
        out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${method}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
        out.write("\" enctype=\"");
        out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${enctype}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
        out.write("\"\r\n      onsubmit=\"");
        out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${submitCommand}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
        out.write('"');
        out.write(' ');
        // When there is no action, this page sets no actionAttr. Unless another scope defines one,
        // the expression is empty and the form gets no action attribute.
        out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${actionAttr}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
        out.write(">\r\n    ");
// The token input is written after the form opening so that it becomes a field of theForm.
if( ifSecurityTokenInForm(_jspx_th_core_otherwise_0, _jspx_page_context) ) return true;
        out.write("\r\n    ");
        int evalDoAfterBody = _jspx_th_core_otherwise_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_otherwise_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_otherwise.reuse(_jspx_th_core_otherwise_0);
      return true;
    }
     _jsp_taglibtd_otherwise.reuse(_jspx_th_core_otherwise_0);
    // c:otherwise
    return false;
 }

  /**
   * When action is non-empty, sets hasAction to true and builds the action attribute text.
   * whenHasAction reads hasAction, and the form opening reads actionAttr.
   */
  private boolean ifActionPresent(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_otherwise_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:if
    final IfTag _jspx_th_core_if_4 = (IfTag) _jsp_taglibtd_ifTest_nobody.get(IfTag.class);
    _jspx_th_core_if_4.setPageContext(_jspx_page_context);
    _jspx_th_core_if_4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_otherwise_0);
    _jspx_th_core_if_4.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${action ne null && !empty action}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null,false)).booleanValue());
    final int _jspx_eval_core_if_4 = _jspx_th_core_if_4.doStartTag();
    if (_jspx_eval_core_if_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
if( setHasActionTrue(_jspx_th_core_if_4, _jspx_page_context) ) return true;
        out.write("\r\n    ");
if( setActionAttr(_jspx_th_core_if_4, _jspx_page_context) ) return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_core_if_4.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_if_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_4);
      return true;
    }
     _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_4);
    // c:if
    return false;
 }

  /**
   * Overwrites the false default from setHasActionFalse in the same page scope.
   */
  private boolean setHasActionTrue(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_if_4, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // c:set
    final SetTag _jspx_th_core_set_5 = (SetTag) _jsp_taglibtd_setVarValueScopeNobody.get(SetTag.class);
    _jspx_th_core_set_5.setPageContext(_jspx_page_context);
    _jspx_th_core_set_5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_if_4);
    _jspx_th_core_set_5.setVar("hasAction");
    _jspx_th_core_set_5.setValue(new String("true"));
    _jspx_th_core_set_5.setScope("page");
    _jspx_th_core_set_5.doStartTag();
    if (_jspx_th_core_set_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_5);
      return true;
    }
     _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_5);
    return false;
 }

  /**
   * Builds the whole attribute text from a mixed literal and EL template. For example, action
   * /save.do gives action="/save.do", which the form opening inserts as is.
   */
  private boolean setActionAttr(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_if_4, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // c:set
    final SetTag _jspx_th_core_set_6 = (SetTag) _jsp_taglibtd_setVarValueScopeNobody.get(SetTag.class);
    _jspx_th_core_set_6.setPageContext(_jspx_page_context);
    _jspx_th_core_set_6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_if_4);
    _jspx_th_core_set_6.setVar("actionAttr");
    _jspx_th_core_set_6.setValue((java.lang.Object) PageContextImpl.proprietaryEvaluate("action=\"${action}\"", java.lang.Object.class, (PageContext)_jspx_page_context, null,false));
    _jspx_th_core_set_6.setScope("page");
    _jspx_th_core_set_6.doStartTag();
    if (_jspx_th_core_set_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_6);
      return true;
    }
     _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_6);
    return false;
 }

  /**
   * Sets the base onsubmit text for theForm. A later onsubmit branch may overwrite the same
   * variable.
   */
  private boolean setSubmitCommandReturnFalse(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_otherwise_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // c:set
    final SetTag _jspx_th_core_set_7 = (SetTag) _jsp_taglibtd_setVarValueScopeNobody.get(SetTag.class);
    _jspx_th_core_set_7.setPageContext(_jspx_page_context);
    _jspx_th_core_set_7.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_otherwise_0);
    _jspx_th_core_set_7.setVar("submitCommand");
    _jspx_th_core_set_7.setValue(new String("return false;"));
    _jspx_th_core_set_7.setScope("page");
    _jspx_th_core_set_7.doStartTag();
    if (_jspx_th_core_set_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_7);
      return true;
    }
     _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_7);
    return false;
 }

  /**
   * Only a non-empty onsubmit changes submitCommand. Otherwise the form keeps "return false;".
   */
  private boolean ifOnsubmitPresent(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_otherwise_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:if
    final IfTag _jspx_th_core_if_5 = (IfTag) _jsp_taglibtd_ifTest_nobody.get(IfTag.class);
    _jspx_th_core_if_5.setPageContext(_jspx_page_context);
    _jspx_th_core_if_5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_otherwise_0);
    _jspx_th_core_if_5.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${onsubmit ne null && !empty onsubmit}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null,false)).booleanValue());
    final int _jspx_eval_core_if_5 = _jspx_th_core_if_5.doStartTag();
    if (_jspx_eval_core_if_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
if( chooseOnsubmit(_jspx_th_core_if_5, _jspx_page_context) ) return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_core_if_5.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_if_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_5);
      return true;
    }
     _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_5);
    // c:if
    return false;
 }

  /**
   * Chooses how the caller's onsubmit is wrapped. With an action, the script runs and this text
   * does not cancel submission; without one, submission is cancelled after the script. Example:
   * onsubmit check() gives "check();" with an action and "check(); return false;" without one.
   */
  private boolean chooseOnsubmit(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_if_5, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:choose
    final ChooseTag _jspx_th_core_choose_1 = (ChooseTag) _jsp_taglibtd_choose.get(ChooseTag.class);
    _jspx_th_core_choose_1.setPageContext(_jspx_page_context);
    _jspx_th_core_choose_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_if_5);
    final int _jspx_eval_core_choose_1 = _jspx_th_core_choose_1.doStartTag();
    if (_jspx_eval_core_choose_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n        ");
if( whenHasAction(_jspx_th_core_choose_1, _jspx_page_context) ) return true;
        out.write("\r\n        ");
if( otherwiseOnsubmitDefault(_jspx_th_core_choose_1, _jspx_page_context) ) return true;
        out.write("\r\n    ");
        int evalDoAfterBody = _jspx_th_core_choose_1.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_choose_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_choose.reuse(_jspx_th_core_choose_1);
      return true;
    }
     _jsp_taglibtd_choose.reuse(_jspx_th_core_choose_1);
    // c:choose
    return false;
 }

  /**
   * Compares the page-scope string hasAction with 'true'. On this page it is "true" only when
   * ifActionPresent found an action.
   */
  private boolean whenHasAction(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_choose_1, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:when
    final WhenTag _jspx_th_core_when_1 = (WhenTag) _jsp_taglibtd_whenTest_nobody.get(WhenTag.class);
    _jspx_th_core_when_1.setPageContext(_jspx_page_context);
    _jspx_th_core_when_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_choose_1);
    _jspx_th_core_when_1.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${hasAction eq 'true'}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null,false)).booleanValue());
    final int _jspx_eval_core_when_1 = _jspx_th_core_when_1.doStartTag();
    if (_jspx_eval_core_when_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n            ");
if( setSubmitCommandOnsubmit(_jspx_th_core_when_1, _jspx_page_context) ) return true;
        out.write("\r\n        ");
        int evalDoAfterBody = _jspx_th_core_when_1.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_when_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_whenTest_nobody.reuse(_jspx_th_core_when_1);
      return true;
    }
     _jsp_taglibtd_whenTest_nobody.reuse(_jspx_th_core_when_1);
    // c:when
    return false;
 }

  /**
   * Appends a semicolon to the caller's script, so onsubmit doCheck() becomes "doCheck();" and
   * nothing cancels the submission.
   */
  private boolean setSubmitCommandOnsubmit(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_when_1, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // c:set
    final SetTag _jspx_th_core_set_8 = (SetTag) _jsp_taglibtd_setVarValueScopeNobody.get(SetTag.class);
    _jspx_th_core_set_8.setPageContext(_jspx_page_context);
    _jspx_th_core_set_8.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_when_1);
    _jspx_th_core_set_8.setVar("submitCommand");
    _jspx_th_core_set_8.setValue((java.lang.Object) PageContextImpl.proprietaryEvaluate("${onsubmit};", java.lang.Object.class, (PageContext)_jspx_page_context, null,false));
    _jspx_th_core_set_8.setScope("page");
    _jspx_th_core_set_8.doStartTag();
    if (_jspx_th_core_set_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_8);
      return true;
    }
     _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_8);
    return false;
 }

  /**
   * The branch chosen when no action was given. It makes the caller's onsubmit script end with a
   * cancelled submission.
   */
  private boolean otherwiseOnsubmitDefault(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_choose_1, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:otherwise
    final OtherwiseTag _jspx_th_core_otherwise_1 = (OtherwiseTag) _jsp_taglibtd_otherwise.get(OtherwiseTag.class);
    _jspx_th_core_otherwise_1.setPageContext(_jspx_page_context);
    _jspx_th_core_otherwise_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_choose_1);
    final int _jspx_eval_core_otherwise_1 = _jspx_th_core_otherwise_1.doStartTag();
    if (_jspx_eval_core_otherwise_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n            <!--\r\n            if there is an action associated with the default form,\r\n            don't block submission. Otherwise the default form must be\r\n            submitted via script (since submitting an action-less\r\n            form is not a valid thing to do..\r\n            -->\r\n            ");
if( setSubmitCommandOnsubmitReturnFalse(_jspx_th_core_otherwise_1, _jspx_page_context) ) return true;
        out.write("\r\n        ");
        int evalDoAfterBody = _jspx_th_core_otherwise_1.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_otherwise_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_otherwise.reuse(_jspx_th_core_otherwise_1);
      return true;
    }
     _jsp_taglibtd_otherwise.reuse(_jspx_th_core_otherwise_1);
    // c:otherwise
    return false;
 }

  /**
   * Example: onsubmit save() gives "save(); return false;". The script runs, then the browser's
   * own submission is cancelled.
   */
  private boolean setSubmitCommandOnsubmitReturnFalse(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_otherwise_1, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // c:set
    final SetTag _jspx_th_core_set_9 = (SetTag) _jsp_taglibtd_setVarValueScopeNobody.get(SetTag.class);
    _jspx_th_core_set_9.setPageContext(_jspx_page_context);
    _jspx_th_core_set_9.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_otherwise_1);
    _jspx_th_core_set_9.setVar("submitCommand");
    _jspx_th_core_set_9.setValue((java.lang.Object) PageContextImpl.proprietaryEvaluate("${onsubmit}; return false;", java.lang.Object.class, (PageContext)_jspx_page_context, null,false));
    _jspx_th_core_set_9.setScope("page");
    _jspx_th_core_set_9.doStartTag();
    if (_jspx_th_core_set_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_9);
      return true;
    }
     _jsp_taglibtd_setVarValueScopeNobody.reuse(_jspx_th_core_set_9);
    return false;
 }

  /**
   * Same test and markup as ifSecurityToken, but with the default-form branch as parent, so the
   * input lands inside theForm.
   */
  private boolean ifSecurityTokenInForm(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_otherwise_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:if
    final IfTag _jspx_th_core_if_6 = (IfTag) _jsp_taglibtd_ifTest_nobody.get(IfTag.class);
    _jspx_th_core_if_6.setPageContext(_jspx_page_context);
    _jspx_th_core_if_6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_otherwise_0);
    _jspx_th_core_if_6.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${not empty securityToken}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null,false)).booleanValue());
    final int _jspx_eval_core_if_6 = _jspx_th_core_if_6.doStartTag();
    if (_jspx_eval_core_if_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n\t<input type=\"hidden\" name=\"orion.user.security.token\" id=\"orion.user.security.token\" value=\"");
        out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${securityToken}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
        out.write("\"/>\r\n\t");
        int evalDoAfterBody = _jspx_th_core_if_6.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_if_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_6);
      return true;
    }
     _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_6);
    // c:if
    return false;
 }

  /**
   * InfoBox is a simple tag, so a new handler is created for each use rather than pooled. Its body
   * is BodyFragment case 0. This method always returns false; a skip-page inside the body is
   * raised as SkipPageException by pleaseWaitMessage instead.
   */
  private boolean writePleaseWaitInfoBox(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:infobox
    final InfoBox _jspx_th_components_infoBox_0 = new InfoBox();
    _jspx_th_components_infoBox_0.setJspContext(_jspx_page_context);
    _jspx_th_components_infoBox_0.setId("orion.please.wait.infobox.id");
    _jspx_th_components_infoBox_0.setWidth("30%");
    _jspx_th_components_infoBox_0.setJspBody(new BodyFragment(0, _jspx_page_context, _jspx_th_components_infoBox_0, null));
    _jspx_th_components_infoBox_0.doTag();
    return false;
 }

  /**
   * Writes the core message orion.please.wait.text, HTML-escaped, straight into the infobox body.
   * It runs inside a fragment, where no boolean can reach _jspService, so SKIP_PAGE is raised as
   * SkipPageException; invoke rethrows it unchanged.
   */
  private boolean pleaseWaitMessage(final javax.servlet.jsp.tagext.JspTag _jspx_th_components_infoBox_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:message
    final MessageTag _jspx_th_core_messagePluginKeyEscape_0 = (MessageTag) _jsp_taglibtd_messagePluginKeyEscape_nobody.get(MessageTag.class);
    _jspx_th_core_messagePluginKeyEscape_0.setPageContext(_jspx_page_context);
    // MessageTag is a classic tag, so the simple-tag parent is wrapped in a TagAdapter to satisfy
    // setParent(Tag).
    _jspx_th_core_messagePluginKeyEscape_0.setParent(new TagAdapter((SimpleTag) _jspx_th_components_infoBox_0));
    _jspx_th_core_messagePluginKeyEscape_0.setKey("orion.please.wait.text");
    _jspx_th_core_messagePluginKeyEscape_0.setEscape("html");
    _jspx_th_core_messagePluginKeyEscape_0.setPlugin("core");
    _jspx_th_core_messagePluginKeyEscape_0.doStartTag();
    if (_jspx_th_core_messagePluginKeyEscape_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_messagePluginKeyEscape_nobody.reuse(_jspx_th_core_messagePluginKeyEscape_0);
      throw new SkipPageException();
    }
     _jsp_taglibtd_messagePluginKeyEscape_nobody.reuse(_jspx_th_core_messagePluginKeyEscape_0);
    return false;
 }

/**
 * Renders the bodies of the please-wait infobox (0), the dialog title bar (1)
 * and the dialog footer bar (2), selected by the discriminator.
 */
private class BodyFragment extends JspFragmentHelper
{
  /**
   * The tag that owns this fragment. It is passed as the parent of every tag the fragment body
   * creates.
   */
  private javax.servlet.jsp.tagext.JspTag parentTag;
  private int[] _jspx_push_body_count;

  /**
   * The discriminator, context and parent go to JspFragmentHelper, whose inherited fields,
   * including the page context used by the render methods, invoke reads.
   */
  public BodyFragment( int discriminator, JspContext jspContext, javax.servlet.jsp.tagext.JspTag parentTag, int[] _jspx_push_body_count ) {
    super( discriminator, jspContext, parentTag );
    this.parentTag = parentTag;
    this._jspx_push_body_count = _jspx_push_body_count;
  }

  /**
   * Writes the spinner image, then the localized please-wait text. invoke ignores the boolean
   * result.
   */
  public boolean renderPleaseWait( JspWriter out) throws Throwable {
    out.write("\r\n            <img src=\"/core/images/spinner.gif\" alt=\"*\" width=\"32\" height=\"32\" style=\"vertical-align: middle\"/>\r\n            ");
if( pleaseWaitMessage(parentTag, _jspx_page_context) ) return true;
    out.write("\r\n        ");
    return false;
  }
  /**
   * The title bar's body is whitespace only.
   */
  public boolean renderTitle( javax.servlet.jsp.JspWriter out) throws IOException {
    out.write("\r\n        ");
    return false;
  }
  /**
   * The four text lookups must come before the four buttons, because each button reads its label
   * from the variable its message tag stored. For example, okButton reads orionDialogBoxOkText,
   * which okTextMessage sets.
   */
  public boolean renderButtons( JspWriter out) throws Throwable {
    out.write("\r\n            ");
if( okTextMessage(parentTag, _jspx_page_context) ) return true;
    out.write("\r\n            ");
if( yesTextMessage(parentTag, _jspx_page_context) ) return true;
    out.write("\r\n            ");
if( noTextMessage(parentTag, _jspx_page_context) ) return true;
    out.write("\r\n            ");
if( cancelTextMessage(parentTag, _jspx_page_context) ) return true;
    out.write("\r\n            ");
if( okButton(parentTag, _jspx_page_context) ) return true;
    out.write("\r\n            ");
if( yesButton(parentTag, _jspx_page_context) ) return true;
    out.write("\r\n            ");
if( noButton(parentTag, _jspx_page_context) ) return true;
    out.write("\r\n            ");
if( cancelButton(parentTag, _jspx_page_context) ) return true;
    out.write("\r\n        ");
    return false;
  }
  /**
   * With a writer, output is redirected by pushing a body onto the context, so the caller's writer
   * receives the fragment output. With null, output goes to the current writer. A discriminator
   * other than 0, 1 or 2 renders nothing.
   */
  public void invoke(Writer writer)
        throws javax.servlet.jsp.JspException
    {
      JspWriter out = null;
      if (null != writer) {
        out = jspContext.pushBody(writer);
      } else {
        out = jspContext.getOut();
      }
      try {
        switch( discriminator ) {
        case 0: renderPleaseWait( out); break;
        case 1: renderTitle( out); break;
        case 2: renderButtons( out); break;
        default: break;
        }
      } catch( Throwable t) {
        // SkipPageException passes through unwrapped so that _jspService can recognize it. Any
        // other Throwable, including an IOException, is wrapped in a JspException.
        if( t instanceof SkipPageException)
          throw (SkipPageException) t;
        throw new JspException( t);
      } finally {
        // The pop happens only when a body was pushed, which keeps the writer stack balanced on
        // both normal and failing paths.
        if( null != writer) {
          jspContext.popBody();
        }
      }
    }
}

  /**
   * Looks up orion.dialog.box.ok.text with escape none and stores it in orionDialogBoxOkText for
   * okButton. A SKIP_PAGE becomes a SkipPageException because this runs inside the footer
   * fragment.
   */
  private boolean okTextMessage(final javax.servlet.jsp.tagext.JspTag _jspx_th_components_footerBar_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:message
    final MessageTag _jspx_th_core_messageVarPluginKeyEscape_0 = (MessageTag) _jsp_taglibtd_messageVarPluginKeyEscape_nobody.get(MessageTag.class);
    _jspx_th_core_messageVarPluginKeyEscape_0.setPageContext(_jspx_page_context);
    _jspx_th_core_messageVarPluginKeyEscape_0.setParent(new TagAdapter((SimpleTag) _jspx_th_components_footerBar_0));
    _jspx_th_core_messageVarPluginKeyEscape_0.setVar("orionDialogBoxOkText");
    _jspx_th_core_messageVarPluginKeyEscape_0.setKey("orion.dialog.box.ok.text");
    _jspx_th_core_messageVarPluginKeyEscape_0.setPlugin("core");
    _jspx_th_core_messageVarPluginKeyEscape_0.setEscape("none");
    _jspx_th_core_messageVarPluginKeyEscape_0.doStartTag();
    if (_jspx_th_core_messageVarPluginKeyEscape_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_messageVarPluginKeyEscape_nobody.reuse(_jspx_th_core_messageVarPluginKeyEscape_0);
      throw new SkipPageException();
    }
     _jsp_taglibtd_messageVarPluginKeyEscape_nobody.reuse(_jspx_th_core_messageVarPluginKeyEscape_0);
    return false;
 }

  /**
   * Same as okTextMessage, but for the Yes label, stored in orionDialogBoxYesText for yesButton.
   */
  private boolean yesTextMessage(final javax.servlet.jsp.tagext.JspTag _jspx_th_components_footerBar_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:message
    final MessageTag _jspx_th_core_messageVarPluginKeyEscape_1 = (MessageTag) _jsp_taglibtd_messageVarPluginKeyEscape_nobody.get(MessageTag.class);
    _jspx_th_core_messageVarPluginKeyEscape_1.setPageContext(_jspx_page_context);
    _jspx_th_core_messageVarPluginKeyEscape_1.setParent(new TagAdapter((SimpleTag) _jspx_th_components_footerBar_0));
    _jspx_th_core_messageVarPluginKeyEscape_1.setVar("orionDialogBoxYesText");
    _jspx_th_core_messageVarPluginKeyEscape_1.setKey("orion.dialog.box.yes.text");
    _jspx_th_core_messageVarPluginKeyEscape_1.setPlugin("core");
    _jspx_th_core_messageVarPluginKeyEscape_1.setEscape("none");
    _jspx_th_core_messageVarPluginKeyEscape_1.doStartTag();
    if (_jspx_th_core_messageVarPluginKeyEscape_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_messageVarPluginKeyEscape_nobody.reuse(_jspx_th_core_messageVarPluginKeyEscape_1);
      throw new SkipPageException();
    }
     _jsp_taglibtd_messageVarPluginKeyEscape_nobody.reuse(_jspx_th_core_messageVarPluginKeyEscape_1);
    return false;
 }

  /**
   * Same as okTextMessage, but for the No label, stored in orionDialogBoxNoText for noButton.
   */
  private boolean noTextMessage(final javax.servlet.jsp.tagext.JspTag _jspx_th_components_footerBar_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:message
    final MessageTag _jspx_th_core_messageVarPluginKeyEscape_2 = (MessageTag) _jsp_taglibtd_messageVarPluginKeyEscape_nobody.get(MessageTag.class);
    _jspx_th_core_messageVarPluginKeyEscape_2.setPageContext(_jspx_page_context);
    _jspx_th_core_messageVarPluginKeyEscape_2.setParent(new TagAdapter((SimpleTag) _jspx_th_components_footerBar_0));
    _jspx_th_core_messageVarPluginKeyEscape_2.setVar("orionDialogBoxNoText");
    _jspx_th_core_messageVarPluginKeyEscape_2.setKey("orion.dialog.box.no.text");
    _jspx_th_core_messageVarPluginKeyEscape_2.setPlugin("core");
    _jspx_th_core_messageVarPluginKeyEscape_2.setEscape("none");
    _jspx_th_core_messageVarPluginKeyEscape_2.doStartTag();
    if (_jspx_th_core_messageVarPluginKeyEscape_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_messageVarPluginKeyEscape_nobody.reuse(_jspx_th_core_messageVarPluginKeyEscape_2);
      throw new SkipPageException();
    }
     _jsp_taglibtd_messageVarPluginKeyEscape_nobody.reuse(_jspx_th_core_messageVarPluginKeyEscape_2);
    return false;
 }

  /**
   * Same as okTextMessage, but for the Cancel label, stored in orionDialogBoxCancelText for
   * cancelButton.
   */
  private boolean cancelTextMessage(final javax.servlet.jsp.tagext.JspTag _jspx_th_components_footerBar_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:message
    final MessageTag _jspx_th_core_messageVarPluginKeyEscape_3 = (MessageTag) _jsp_taglibtd_messageVarPluginKeyEscape_nobody.get(MessageTag.class);
    _jspx_th_core_messageVarPluginKeyEscape_3.setPageContext(_jspx_page_context);
    _jspx_th_core_messageVarPluginKeyEscape_3.setParent(new TagAdapter((SimpleTag) _jspx_th_components_footerBar_0));
    _jspx_th_core_messageVarPluginKeyEscape_3.setVar("orionDialogBoxCancelText");
    _jspx_th_core_messageVarPluginKeyEscape_3.setKey("orion.dialog.box.cancel.text");
    _jspx_th_core_messageVarPluginKeyEscape_3.setPlugin("core");
    _jspx_th_core_messageVarPluginKeyEscape_3.setEscape("none");
    _jspx_th_core_messageVarPluginKeyEscape_3.doStartTag();
    if (_jspx_th_core_messageVarPluginKeyEscape_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_messageVarPluginKeyEscape_nobody.reuse(_jspx_th_core_messageVarPluginKeyEscape_3);
      throw new SkipPageException();
    }
     _jsp_taglibtd_messageVarPluginKeyEscape_nobody.reuse(_jspx_th_core_messageVarPluginKeyEscape_3);
    return false;
 }

  /**
   * A simple-tag button created fresh for each use, labelled from orionDialogBoxOkText. Its click
   * handler calls OrionCore.clickDialogBoxOk and returns true.
   */
  private boolean okButton(final javax.servlet.jsp.tagext.JspTag _jspx_th_components_footerBar_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:button
    final Button _jspx_th_components_button_0 = new Button();
    _jspx_th_components_button_0.setJspContext(_jspx_page_context);
    _jspx_th_components_button_0.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_components_footerBar_0);
    _jspx_th_components_button_0.setId("orion.dialog.box.ok");
    _jspx_th_components_button_0.setText(((java.lang.String) PageContextImpl.proprietaryEvaluate("${orionDialogBoxOkText}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
    // enabled is not a declared setter, so it is passed as a dynamic attribute with a null
    // namespace.
    _jspx_th_components_button_0.setDynamicAttribute(null, "enabled", new String("true"));
    _jspx_th_components_button_0.setOnclick("OrionCore.clickDialogBoxOk(); return true;");
    _jspx_th_components_button_0.doTag();
    return false;
 }

  /**
   * The Yes button, labelled from orionDialogBoxYesText, calls OrionCore.clickDialogBoxYes when
   * clicked. It always returns false.
   */
  private boolean yesButton(final javax.servlet.jsp.tagext.JspTag _jspx_th_components_footerBar_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:button
    final Button _jspx_th_components_button_1 = new Button();
    _jspx_th_components_button_1.setJspContext(_jspx_page_context);
    _jspx_th_components_button_1.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_components_footerBar_0);
    _jspx_th_components_button_1.setId("orion.dialog.box.yes");
    _jspx_th_components_button_1.setText(((java.lang.String) PageContextImpl.proprietaryEvaluate("${orionDialogBoxYesText}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
    _jspx_th_components_button_1.setDynamicAttribute(null, "enabled", new String("true"));
    _jspx_th_components_button_1.setOnclick("OrionCore.clickDialogBoxYes(); return true;");
    _jspx_th_components_button_1.doTag();
    return false;
 }

  /**
   * The No button, labelled from orionDialogBoxNoText, calls OrionCore.clickDialogBoxNo when
   * clicked. It always returns false.
   */
  private boolean noButton(final javax.servlet.jsp.tagext.JspTag _jspx_th_components_footerBar_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:button
    final Button _jspx_th_components_button_2 = new Button();
    _jspx_th_components_button_2.setJspContext(_jspx_page_context);
    _jspx_th_components_button_2.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_components_footerBar_0);
    _jspx_th_components_button_2.setId("orion.dialog.box.no");
    _jspx_th_components_button_2.setText(((java.lang.String) PageContextImpl.proprietaryEvaluate("${orionDialogBoxNoText}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
    _jspx_th_components_button_2.setDynamicAttribute(null, "enabled", new String("true"));
    _jspx_th_components_button_2.setOnclick("OrionCore.clickDialogBoxNo(); return true;");
    _jspx_th_components_button_2.doTag();
    return false;
 }

  /**
   * The Cancel button, labelled from orionDialogBoxCancelText, calls
   * OrionCore.clickDialogBoxCancel when clicked. It always returns false.
   */
  private boolean cancelButton(final javax.servlet.jsp.tagext.JspTag _jspx_th_components_footerBar_0, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:button
    final Button _jspx_th_components_button_3 = new Button();
    _jspx_th_components_button_3.setJspContext(_jspx_page_context);
    _jspx_th_components_button_3.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_components_footerBar_0);
    _jspx_th_components_button_3.setId("orion.dialog.box.cancel");
    _jspx_th_components_button_3.setText(((java.lang.String) PageContextImpl.proprietaryEvaluate("${orionDialogBoxCancelText}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
    _jspx_th_components_button_3.setDynamicAttribute(null, "enabled", new String("true"));
    _jspx_th_components_button_3.setOnclick("OrionCore.clickDialogBoxCancel(); return true;");
    _jspx_th_components_button_3.doTag();
    return false;
 }

  /**
   * A top-level message, so its parent is null, that stores the HTML-escaped loading text in
   * orionDialogBoxLoadingText. It runs directly from _jspService, so it can report SKIP_PAGE by
   * returning true instead of throwing.
   */
  private boolean loadingTextMessage(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:message
    final MessageTag _jspx_th_core_messageVarPluginKeyEscape_4 = (MessageTag) _jsp_taglibtd_messageVarPluginKeyEscape_nobody.get(MessageTag.class);
    _jspx_th_core_messageVarPluginKeyEscape_4.setPageContext(_jspx_page_context);
    _jspx_th_core_messageVarPluginKeyEscape_4.setParent(null);
    _jspx_th_core_messageVarPluginKeyEscape_4.setVar("orionDialogBoxLoadingText");
    _jspx_th_core_messageVarPluginKeyEscape_4.setKey("orion.dialog.box.loading.text");
    _jspx_th_core_messageVarPluginKeyEscape_4.setPlugin("core");
    _jspx_th_core_messageVarPluginKeyEscape_4.setEscape("html");
    _jspx_th_core_messageVarPluginKeyEscape_4.doStartTag();
    if (_jspx_th_core_messageVarPluginKeyEscape_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_messageVarPluginKeyEscape_nobody.reuse(_jspx_th_core_messageVarPluginKeyEscape_4);
      return true;
    }
     _jsp_taglibtd_messageVarPluginKeyEscape_nobody.reuse(_jspx_th_core_messageVarPluginKeyEscape_4);
    return false;
 }

  /**
   * Renders the dialog title bar with id orion.dialog.box.title.id, using BodyFragment case 1 as
   * its body. It always returns false.
   */
  private boolean titleBarDialog(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:titlebar
    final TitleBar _jspx_th_components_titleBar_0 = new TitleBar();
    _jspx_th_components_titleBar_0.setJspContext(_jspx_page_context);
    _jspx_th_components_titleBar_0.setId("orion.dialog.box.title.id");
    _jspx_th_components_titleBar_0.setJspBody(new BodyFragment(1, _jspx_page_context, _jspx_th_components_titleBar_0, null));
    _jspx_th_components_titleBar_0.doTag();
    return false;
 }

  /**
   * Renders the gray-skinned footer bar, whose body is BodyFragment case 2. A skip-page inside
   * arrives as SkipPageException from the message helpers, since this method always returns false.
   */
  private boolean footerBarGray(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    // orion:footerbar
    final FooterBar _jspx_th_components_footerBar_0 = new FooterBar();
    _jspx_th_components_footerBar_0.setJspContext(_jspx_page_context);
    _jspx_th_components_footerBar_0.setSkin("gray");
    _jspx_th_components_footerBar_0.setJspBody(new BodyFragment(2, _jspx_page_context, _jspx_th_components_footerBar_0, null));
    _jspx_th_components_footerBar_0.doTag();
    return false;
 }

  /**
   * The closing counterpart of chooseUseForm, with the same useForm test, so the closing branch
   * taken here matches the opening branch chosen there.
   */
  private boolean chooseForm(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:choose
    final ChooseTag _jspx_th_core_choose_2 = (ChooseTag) _jsp_taglibtd_choose.get(ChooseTag.class);
    _jspx_th_core_choose_2.setPageContext(_jspx_page_context);
    _jspx_th_core_choose_2.setParent(null);
    final int _jspx_eval_core_choose_2 = _jspx_th_core_choose_2.doStartTag();
    if (_jspx_eval_core_choose_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
if( whenUsingProvidedForm(_jspx_th_core_choose_2, _jspx_page_context) ) return true;
        out.write("\r\n    ");
if( closeFormOtherwise(_jspx_th_core_choose_2, _jspx_page_context) ) return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_core_choose_2.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_choose_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_choose.reuse(_jspx_th_core_choose_2);
      return true;
    }
     _jsp_taglibtd_choose.reuse(_jspx_th_core_choose_2);
    // c:choose
    return false;
 }

  /**
   * Writes only a marker comment when useForm is false; the caller's own form is left untouched.
   */
  private boolean whenUsingProvidedForm(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_choose_2, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:when
    final WhenTag _jspx_th_core_when_2 = (WhenTag) _jsp_taglibtd_whenTest_nobody.get(WhenTag.class);
    _jspx_th_core_when_2.setPageContext(_jspx_page_context);
    _jspx_th_core_when_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_choose_2);
    _jspx_th_core_when_2.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${useForm ne null && useForm eq 'false'}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null,false)).booleanValue());
    final int _jspx_eval_core_when_2 = _jspx_th_core_when_2.doStartTag();
    if (_jspx_eval_core_when_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n        <!-- Using form provided by end user -->\r\n    ");
        int evalDoAfterBody = _jspx_th_core_when_2.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_when_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_whenTest_nobody.reuse(_jspx_th_core_when_2);
      return true;
    }
     _jsp_taglibtd_whenTest_nobody.reuse(_jspx_th_core_when_2);
    // c:when
    return false;
 }

  /**
   * Writes the closing tag for theForm, which otherwiseDefaultForm opened.
   */
  private boolean closeFormOtherwise(final javax.servlet.jsp.tagext.JspTag _jspx_th_core_choose_2, final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:otherwise
    final OtherwiseTag _jspx_th_core_otherwise_2 = (OtherwiseTag) _jsp_taglibtd_otherwise.get(OtherwiseTag.class);
    _jspx_th_core_otherwise_2.setPageContext(_jspx_page_context);
    _jspx_th_core_otherwise_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_core_choose_2);
    final int _jspx_eval_core_otherwise_2 = _jspx_th_core_otherwise_2.doStartTag();
    if (_jspx_eval_core_otherwise_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n</form>\r\n");
        int evalDoAfterBody = _jspx_th_core_otherwise_2.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_otherwise_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_otherwise.reuse(_jspx_th_core_otherwise_2);
      return true;
    }
     _jsp_taglibtd_otherwise.reuse(_jspx_th_core_otherwise_2);
    // c:otherwise
    return false;
 }

  /**
   * When onload is non-empty, wraps its text in a function _pageLoadHandler and registers it with
   * OrionCore.addLoadHandler. Example: onload init() yields a function whose body is init(). The
   * text is inserted as given, and an empty or unset onload writes no script.
   */
  private boolean ifOnloadPresent(final PageContext _jspx_page_context)
                throws Throwable {
    final PageContext pageContext = _jspx_page_context;
    final JspWriter out = _jspx_page_context.getOut();
    // c:if
    final IfTag _jspx_th_core_if_7 = (IfTag) _jsp_taglibtd_ifTest_nobody.get(IfTag.class);
    _jspx_th_core_if_7.setPageContext(_jspx_page_context);
    _jspx_th_core_if_7.setParent(null);
    _jspx_th_core_if_7.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${!empty onload}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null,false)).booleanValue());
    final int _jspx_eval_core_if_7 = _jspx_th_core_if_7.doStartTag();
    if (_jspx_eval_core_if_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n<script type=\"text/javascript\">\r\n\r\nvar _pageLoadHandler = function()\r\n{\r\n");
        out.write(                   ((java.lang.String) PageContextImpl.proprietaryEvaluate("${onload}", java.lang.String.class, (PageContext)_jspx_page_context, null,false)));
        out.write("\r\n}\r\nOrionCore.addLoadHandler( _pageLoadHandler );\r\n</script>\r\n");
        int evalDoAfterBody = _jspx_th_core_if_7.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_if_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_7);
      return true;
    }
     _jsp_taglibtd_ifTest_nobody.reuse(_jspx_th_core_if_7);
    // c:if
    return false;
  }
}

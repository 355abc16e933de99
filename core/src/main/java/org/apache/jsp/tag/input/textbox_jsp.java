/*
 * Renders one text input field as HTML, followed by two hidden error spans and an inline script
 * that registers the field with a client-side OrionForm object. _jspService writes the markup in a
 * fixed order and calls small helpers along the way. Each helper takes a JSTL tag handler from a
 * pool, configures it, runs its start/end lifecycle and hands it back. A helper returns true only
 * when a tag asked to skip the rest of the page, and the caller then returns at once. Early
 * helpers store page variables (cssClass, disabledVal, size, maxlength, errorText, htmlId, jsId,
 * htmlName) that later EL expressions read, so the call order is part of the output's meaning.
 */
package org.apache.jsp.tag.input;

import com.zenrivio.orion.core.util.StringUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;

public final class textbox_jsp
    extends HttpJspBase
    implements JspSourceDependent
{


  /* ----------------------------------------------------------
   * Static Data Members
   * ---------------------------------------------------------- */

  private static ProtectedFunctionMapper  escapeHtmlFn = ProtectedFunctionMapper.getMapForFunction( "orion:escapeHtml", StringEscapeUtils.class, "escapeHtml", new Class[] { String.class } );
  /**
   * Together with escapeHtmlFn, this binds an EL function name to a static Java method. Each
   * evaluation that uses the function must be passed its mapper, which is why some
   * proprietaryEvaluate calls get one of these and the rest get null. This one is used wherever a
   * value lands inside a double-quoted JavaScript string literal.
   */
  private static ProtectedFunctionMapper  escapeJsFn = ProtectedFunctionMapper.getMapForFunction( "orion:escapeJavaScriptString", StringUtil.class, "escapeJavaScriptString", new Class[] { String.class } );
  private static List                     _jspx_dependants;

  /**
   * Pool of c:forEach handlers configured with var and items. It is shared by the three loops over
   * dynamicAttributes and parentDynamicAttributes.
   */
  private TagHandlerPool _jspx_tagPool_c_forEach_var_items;
  /**
   * Pool of c:if handlers, used by every conditional helper including the nested ones.
   */
  private TagHandlerPool _jspx_tagPool_c_if_test;
  /**
   * c:set handlers that set var, value and an explicit scope. Handlers are pooled per attribute
   * combination, and each helper must give a handler back to the pool it took it from.
   */
  private TagHandlerPool _jspx_tagPool_c_set_var_value_scope;
  /**
   * c:set handlers without a scope attribute. JSTL then stores the variable in page scope, the
   * same scope the other pool names explicitly.
   */
  private TagHandlerPool _jspx_tagPool_c_set_var_value;

  /* ----------------------------------------------------------
   * Methods
   * ---------------------------------------------------------- */

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates all four pools. This must run before any request is served, because every helper calls
   * get on one of them without a null check.
   */
  public void _jspInit() {
    _jspx_tagPool_c_set_var_value_scope = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_forEach_var_items = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the handlers held by each pool. After this the pools are not refilled, so no helper
   * may run afterwards.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_set_var_value_scope.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_c_forEach_var_items.release();
    _jspx_tagPool_c_set_var_value.release();
  }

  /**
   * Writes the field in five stages: defaults and flags, derived ids, the input element, the error
   * spans, and the script block. Each helper call is guarded so that a SKIP_PAGE from any tag ends
   * the response body immediately, while the finally block below still runs.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    Object page = this;
    JspWriter out = null;
    PageContext pageContext = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Arguments after the response are: no error page URL, a session is needed, an
      // 8192-character output buffer, and autoflush on. The buffer is what lets the catch block
      // discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      // These three results are discarded; of the page context's accessors, only the writer from
      // getOut is kept.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
        // cssClass starts as orionInput, and the next three stages may overwrite it; the last
        // write wins. Example: with disabled="true" and a dynamic attribute class="wide", cssClass
        // goes orionInput, then orionInputDisabled, then wide.
        if( setDefaultCssClass(pageContext) ) {
          return;
        }
      out.write('\r');
      out.write('\n');
        // Must run before the input tag is written, since it sets disabledVal and cssClass, which
        // that tag reads.
        if( ifDisabled(pageContext) ) {
          return;
        }
      out.write('\r');
      out.write('\n');
        // A second way to reach the disabled state, through the enabled attribute instead of
        // disabled. If both apply, the same two values are simply written twice.
        if( ifEnabledNotTrue(pageContext) ) {
          return;
        }
      out.write('\r');
      out.write('\n');
        // Must precede ifErrorTextElementIdEmpty, which prints errorText inside the error span.
        if( ifErrorTextEmpty(pageContext) ) {
          return;
        }
      out.write('\r');
      out.write('\n');
        // size and maxlength get string defaults here only when empty, so a caller-supplied value
        // always reaches the attributes unchanged.
        if( ifSizeEmpty(pageContext) ) {
          return;
        }
      out.write('\r');
      out.write('\n');
        if( ifMaxlengthEmpty(pageContext) ) {
          return;
        }
      out.write('\r');
      out.write('\n');
        // Runs after the disabled checks, so a class entry in dynamicAttributes overrides both
        // orionInput and orionInputDisabled.
        if( forEachAttributeClass(pageContext) ) {
          return;
        }
      out.write("\r\n\r\n");
        // htmlId, jsId and htmlName are computed once from id and name, each escaped for where it
        // will be written. Every later use reads these variables rather than the raw values.
        if( setHtmlId(pageContext) ) {
          return;
        }
      out.write('\r');
      out.write('\n');
        if( setJsId(pageContext) ) {
          return;
        }
      out.write('\r');
      out.write('\n');
        if( setHtmlName(pageContext) ) {
          return;
        }
      out.write("\r\n\r\n<input type=\"text\" class=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${cssClass}", java.lang.String.class, (PageContext)pageContext, null,false));
      out.write("\" id=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)pageContext, null,false));
      out.write('"');
      out.write(' ');
        // The name attribute and its trailing space are written only when name is non-empty.
        // Otherwise the value attribute directly follows the id attribute's space.
        if( ifNameNotEmpty(pageContext) ) {
          return;
        }
      out.write("value=\"");
      // The value is HTML-escaped here but JavaScript-escaped further down, because it is written
      // twice: once into this attribute and once into a script string.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(value)}", java.lang.String.class, (PageContext)pageContext, escapeHtmlFn,false));
      out.write("\" maxlength=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${maxlength}", java.lang.String.class, (PageContext)pageContext, null,false));
      out.write("\" size=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${size}", java.lang.String.class, (PageContext)pageContext, null,false));
      out.write('"');
      out.write(' ');
      // disabledVal is either the literal disabled="true" or unset. EL coerces an unset variable
      // to an empty string, so an enabled field gets nothing after the space.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${disabledVal}", java.lang.String.class, (PageContext)pageContext, null,false));
      out.write("\r\n    ");
        // Dynamic attributes are appended after the fixed ones, and then the parent's. Each entry
        // adds a leading space, so no separator is written here.
        if( forEachDynamicAttributes(pageContext) ) {
          return;
        }
      out.write("\r\n    ");
        if( forEachParentDynamicAttributes(pageContext) ) {
          return;
        }
      // The _empty span holds a hidden asterisk and is always emitted. Its id is derived from
      // htmlId, the same as the input's id.
      out.write("\r\n></input><span id=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)pageContext, null,false));
      out.write("_empty\" class=\"orionInputErrorText\" style=\"display:none;\">*</span>");
        // Must run before ifOnValidate. At this point an empty errorTextElementId still means the
        // caller gave none; ifOnValidate may fill it in afterwards.
        if( ifErrorTextElementIdEmpty(pageContext) ) {
          return;
        }
      // The script first records the field's original value under jsId, guarded by a truthiness
      // check on OrionForm.
      out.write("\r\n<script type=\"text/javascript\">\r\n    if( OrionForm ) OrionForm.putOriginalFormValue(\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)pageContext, null,false));
      out.write("\", \"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(value)}", java.lang.String.class, (PageContext)pageContext, escapeJsFn,false));
      out.write("\");\r\n    ");
        // Validator and required registration come after the original value is recorded, each only
        // when its attribute is non-empty.
        if( ifOnValidate(pageContext) ) {
          return;
        }
      out.write("\r\n    ");
        if( ifRequired(pageContext) ) {
          return;
        }
      out.write("\r\n</script>");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Also runs after the early returns inside try, so the page context is released on every
      // path.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Sets cssClass to its default. Every helper follows the same lifecycle: take a handler from its
   * pool, set page context and parent, set attributes, then call doStartTag and doEndTag. The
   * handler goes back to the same pool on both the SKIP_PAGE path and the normal path. The boolean
   * result only reports whether doEndTag returned SKIP_PAGE.
   */
  private boolean setDefaultCssClass(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(pageContext2);
    // A null parent marks a tag at the top level of the page. The nested helpers pass their
    // enclosing tag instead.
    _jspx_th_c_set_0.setParent(null);
    _jspx_th_c_set_0.setVar("cssClass");
    _jspx_th_c_set_0.setScope("page");
    _jspx_th_c_set_0.setValue(new String("orionInput"));
    int _jspx_eval_c_set_0 = _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_0);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * The test needs disabled to be present and equal to 'true'. Under EL equality rules a Boolean
   * operand coerces the other side to Boolean, so both the string "true" and Boolean true pass;
   * "yes" or "TRUE"-like variants other than those coercions do not.
   */
  private boolean ifDisabled(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(pageContext2);
    _jspx_th_c_if_0.setParent(null);
    _jspx_th_c_if_0.setTest( ((Boolean)org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty disabled and disabled eq 'true'}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue() );
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    // IfTag includes its body when the test holds and returns SKIP_BODY otherwise. Its doAfterBody
    // does not ask for another pass, so the loop runs at most once.
    if( _jspx_eval_c_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
      do {
        out.write("\r\n    ");
          // The IfTag is passed down as the parent of the nested set. A true result from the
          // nested helper is returned straight up, past this helper's own doEndTag.
          if( setDisabledVal(_jspx_th_c_if_0, pageContext2) ) {
            return true;
          }
        out.write("\r\n    ");
          if( setDisabledCssClass(_jspx_th_c_if_0, pageContext2) ) {
            return true;
          }
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * Stores the complete attribute text disabled="true", including its quotes. _jspService writes
   * it verbatim into the input tag.
   */
  private boolean setDisabledVal(JspTag _jspx_th_c_if_0, PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(pageContext2);
    _jspx_th_c_set_1.setParent((Tag) _jspx_th_c_if_0);
    _jspx_th_c_set_1.setVar("disabledVal");
    _jspx_th_c_set_1.setScope("page");
    _jspx_th_c_set_1.setValue(new String("disabled=\"true\""));
    int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_1);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Replaces the default class with orionInputDisabled. A class dynamic attribute processed later
   * can still override it.
   */
  private boolean setDisabledCssClass(JspTag _jspx_th_c_if_0, PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_2 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
    _jspx_th_c_set_2.setPageContext(pageContext2);
    _jspx_th_c_set_2.setParent((Tag) _jspx_th_c_if_0);
    _jspx_th_c_set_2.setVar("cssClass");
    _jspx_th_c_set_2.setScope("page");
    _jspx_th_c_set_2.setValue(new String("orionInputDisabled"));
    int _jspx_eval_c_set_2 = _jspx_th_c_set_2.doStartTag();
    if (_jspx_th_c_set_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_2);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_2);
    return false;
  }

  /**
   * Fires when enabled is present and not equal to 'true'. Example: enabled="false" sets the
   * disabled state; enabled absent leaves the field enabled, because the empty check fails first.
   */
  private boolean ifEnabledNotTrue(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:if
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(pageContext2);
    _jspx_th_c_if_1.setParent(null);
    _jspx_th_c_if_1.setTest( ((Boolean)org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty enabled and enabled ne 'true'}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue() );
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if( _jspx_eval_c_if_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
      do {
        out.write("\r\n    ");
          if( setDisabledValNotEnabled(_jspx_th_c_if_1, pageContext2) ) {
            return true;
          }
        out.write("\r\n    ");
          if( setDisabledCssClassNotEnabled(_jspx_th_c_if_1, pageContext2) ) {
            return true;
          }
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
    return false;
  }

  /**
   * Writes exactly the same text as setDisabledVal, so the input renders identically whichever
   * flag caused it.
   */
  private boolean setDisabledValNotEnabled(JspTag _jspx_th_c_if_1, PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_3 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
    _jspx_th_c_set_3.setPageContext(pageContext2);
    _jspx_th_c_set_3.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_set_3.setVar("disabledVal");
    _jspx_th_c_set_3.setScope("page");
    _jspx_th_c_set_3.setValue(new String("disabled=\"true\""));
    int _jspx_eval_c_set_3 = _jspx_th_c_set_3.doStartTag();
    if (_jspx_th_c_set_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_3);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_3);
    return false;
  }

  /**
   * Same value as setDisabledCssClass, under the enabled-based condition.
   */
  private boolean setDisabledCssClassNotEnabled(JspTag _jspx_th_c_if_1, PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_4 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
    _jspx_th_c_set_4.setPageContext(pageContext2);
    _jspx_th_c_set_4.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_set_4.setVar("cssClass");
    _jspx_th_c_set_4.setScope("page");
    _jspx_th_c_set_4.setValue(new String("orionInputDisabled"));
    int _jspx_eval_c_set_4 = _jspx_th_c_set_4.doStartTag();
    if (_jspx_th_c_set_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_4);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_4);
    return false;
  }

  /**
   * Fires only when validators exist but no error text was supplied. This gives the error span a
   * visible message whenever validation can show it.
   */
  private boolean ifErrorTextEmpty(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:if
    IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(pageContext2);
    _jspx_th_c_if_2.setParent(null);
    _jspx_th_c_if_2.setTest( ((Boolean)org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${empty errorText and !empty onvalidate}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue() );
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if( _jspx_eval_c_if_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
      do {
        out.write("\r\n    ");
          if( setErrorText(_jspx_th_c_if_2, pageContext2) ) {
            return true;
          }
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
    return false;
  }

  /**
   * The fallback message !! is later HTML-escaped into the _error span; these characters are
   * unchanged by escaping.
   */
  private boolean setErrorText(JspTag _jspx_th_c_if_2, PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_5 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
    _jspx_th_c_set_5.setPageContext(pageContext2);
    _jspx_th_c_set_5.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_c_set_5.setVar("errorText");
    _jspx_th_c_set_5.setScope("page");
    _jspx_th_c_set_5.setValue(new String("!!"));
    int _jspx_eval_c_set_5 = _jspx_th_c_set_5.doStartTag();
    if (_jspx_th_c_set_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_5);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_5);
    return false;
  }

  /**
   * Uses EL empty, so null, an empty string or an empty collection all count as missing and get
   * the default.
   */
  private boolean ifSizeEmpty(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:if
    IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(pageContext2);
    _jspx_th_c_if_3.setParent(null);
    _jspx_th_c_if_3.setTest( ((Boolean)org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${empty size}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue() );
    int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
    if( _jspx_eval_c_if_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
      do {
        out.write("\r\n    ");
          if( setSize(_jspx_th_c_if_3, pageContext2) ) {
            return true;
          }
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
    return false;
  }

  /**
   * Stored as the string 50 and written into the size attribute.
   */
  private boolean setSize(JspTag _jspx_th_c_if_3, PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_6 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
    _jspx_th_c_set_6.setPageContext(pageContext2);
    _jspx_th_c_set_6.setParent((Tag) _jspx_th_c_if_3);
    _jspx_th_c_set_6.setVar("size");
    _jspx_th_c_set_6.setScope("page");
    _jspx_th_c_set_6.setValue(new String("50"));
    int _jspx_eval_c_set_6 = _jspx_th_c_set_6.doStartTag();
    if (_jspx_th_c_set_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_6);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_6);
    return false;
  }

  /**
   * Same empty rule as size. A caller's maxlength of "0" is not empty, so it is kept.
   */
  private boolean ifMaxlengthEmpty(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:if
    IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_4.setPageContext(pageContext2);
    _jspx_th_c_if_4.setParent(null);
    _jspx_th_c_if_4.setTest( ((Boolean)org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${empty maxlength}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue() );
    int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
    if( _jspx_eval_c_if_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
      do {
        out.write("\r\n    ");
          if( setMaxlength(_jspx_th_c_if_4, pageContext2) ) {
            return true;
          }
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
    return false;
  }

  /**
   * Stored as the string 100 and written into the maxlength attribute.
   */
  private boolean setMaxlength(JspTag _jspx_th_c_if_4, PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_7 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
    _jspx_th_c_set_7.setPageContext(pageContext2);
    _jspx_th_c_set_7.setParent((Tag) _jspx_th_c_if_4);
    _jspx_th_c_set_7.setVar("maxlength");
    _jspx_th_c_set_7.setScope("page");
    _jspx_th_c_set_7.setValue(new String("100"));
    int _jspx_eval_c_set_7 = _jspx_th_c_set_7.doStartTag();
    if (_jspx_th_c_set_7.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_7);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_7);
    return false;
  }

  /**
   * Scans dynamicAttributes only to pick up a class entry into cssClass; the loop body writes
   * nothing but whitespace. When dynamicAttributes is a Map, JSTL iterates its Map.Entry objects,
   * which is what attribute.key and attribute.value read. Null items give zero iterations.
   */
  private boolean forEachAttributeClass(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_0 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_0.setPageContext(pageContext2);
    _jspx_th_c_forEach_0.setParent(null);
    _jspx_th_c_forEach_0.setVar("attribute");
    _jspx_th_c_forEach_0.setItems( org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${dynamicAttributes}", java.lang.Object.class, (PageContext)pageContext, null, false) );
    // Counts body writers pushed onto the page context during the loop. It is a one-element array
    // so that nested helpers can change it. On error the catch pops that many writers so that out
    // points at the enclosing writer again.
    int[] _jspx_push_body_count_c_forEach_0 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
      if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
        do {
          out.write("\r\n   ");
            if( ifAttributeKeyClass(_jspx_th_c_forEach_0, pageContext2, _jspx_push_body_count_c_forEach_0) ) {
              return true;
            }
          out.write('\r');
          out.write('\n');
          int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // Unlike the c:if helpers, the handler is not reused here. The finally block does that on
      // every exit, including this early return and thrown errors.
      if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE)
        return true;
    } catch( Throwable _jspx_exception ) {
      while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
        out = pageContext2.popBody();
      // The error is handed to the loop tag through its TryCatchFinally contract, after the writer
      // stack has been restored.
      _jspx_th_c_forEach_0.doCatch(_jspx_exception);
    } finally {
      // Runs on every exit path, before the handler goes back to its pool.
      _jspx_th_c_forEach_0.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_0);
    }
    return false;
  }

  /**
   * The key comparison is exact and case-sensitive, so an entry named Class or CLASS does not
   * change cssClass.
   */
  private boolean ifAttributeKeyClass(JspTag _jspx_th_c_forEach_0, PageContext pageContext, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:if
    IfTag _jspx_th_c_if_5 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_5.setPageContext(pageContext2);
    _jspx_th_c_if_5.setParent((Tag) _jspx_th_c_forEach_0);
    _jspx_th_c_if_5.setTest( ((Boolean)org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${attribute.key eq 'class'}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue() );
    int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
    if( _jspx_eval_c_if_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
      do {
        out.write("\r\n       ");
          if( setCssClassFromAttribute(_jspx_th_c_if_5, pageContext2, _jspx_push_body_count_c_forEach_0) ) {
            return true;
          }
        out.write("\r\n   ");
        int evalDoAfterBody = _jspx_th_c_if_5.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_5);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_5);
    return false;
  }

  /**
   * Takes the entry's value without escaping and stores it in page scope as cssClass. If more than
   * one entry matches, the last one wins.
   */
  private boolean setCssClassFromAttribute(JspTag _jspx_th_c_if_5, PageContext pageContext, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_8 = (SetTag) _jspx_tagPool_c_set_var_value.get(SetTag.class);
    _jspx_th_c_set_8.setPageContext(pageContext2);
    _jspx_th_c_set_8.setParent((Tag) _jspx_th_c_if_5);
    _jspx_th_c_set_8.setVar("cssClass");
    _jspx_th_c_set_8.setValue( org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${attribute.value}", java.lang.Object.class, (PageContext)pageContext, null, false) );
    int _jspx_eval_c_set_8 = _jspx_th_c_set_8.doStartTag();
    if (_jspx_th_c_set_8.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_8);
      return true;
    }
    _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_8);
    return false;
  }

  /**
   * htmlId is the HTML-escaped id. It is reused for the input's id and for the _empty and _error
   * span ids, so those three always share the same prefix.
   */
  private boolean setHtmlId(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_9 = (SetTag) _jspx_tagPool_c_set_var_value.get(SetTag.class);
    _jspx_th_c_set_9.setPageContext(pageContext2);
    _jspx_th_c_set_9.setParent(null);
    _jspx_th_c_set_9.setVar("htmlId");
    _jspx_th_c_set_9.setValue( org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(id)}", java.lang.Object.class, (PageContext)pageContext, escapeHtmlFn, false) );
    int _jspx_eval_c_set_9 = _jspx_th_c_set_9.doStartTag();
    if (_jspx_th_c_set_9.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_9);
      return true;
    }
    _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_9);
    return false;
  }

  /**
   * jsId is the id escaped for a JavaScript string literal. Every OrionForm call in the script
   * block uses it, so the quotes in those calls cannot be broken by the id.
   */
  private boolean setJsId(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_10 = (SetTag) _jspx_tagPool_c_set_var_value.get(SetTag.class);
    _jspx_th_c_set_10.setPageContext(pageContext2);
    _jspx_th_c_set_10.setParent(null);
    _jspx_th_c_set_10.setVar("jsId");
    _jspx_th_c_set_10.setValue( org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(id)}", java.lang.Object.class, (PageContext)pageContext, escapeJsFn, false) );
    int _jspx_eval_c_set_10 = _jspx_th_c_set_10.doStartTag();
    if (_jspx_th_c_set_10.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_10);
      return true;
    }
    _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_10);
    return false;
  }

  /**
   * htmlName is the HTML-escaped name, and only ifNameNotEmpty writes it.
   */
  private boolean setHtmlName(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_11 = (SetTag) _jspx_tagPool_c_set_var_value.get(SetTag.class);
    _jspx_th_c_set_11.setPageContext(pageContext2);
    _jspx_th_c_set_11.setParent(null);
    _jspx_th_c_set_11.setVar("htmlName");
    _jspx_th_c_set_11.setValue( org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(name)}", java.lang.Object.class, (PageContext)pageContext, escapeHtmlFn, false) );
    int _jspx_eval_c_set_11 = _jspx_th_c_set_11.doStartTag();
    if (_jspx_th_c_set_11.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_11);
      return true;
    }
    _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_11);
    return false;
  }

  /**
   * The test reads the raw name, but the body writes the escaped htmlName. A trailing space is
   * written so that value=" can follow directly.
   */
  private boolean ifNameNotEmpty(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:if
    IfTag _jspx_th_c_if_6 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_6.setPageContext(pageContext2);
    _jspx_th_c_if_6.setParent(null);
    _jspx_th_c_if_6.setTest( ((Boolean)org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty name}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue() );
    int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
    if( _jspx_eval_c_if_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
      do {
        out.write("name=\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${htmlName}", java.lang.String.class, (PageContext)pageContext, null,false));
        out.write('"');
        out.write(' ');
        int evalDoAfterBody = _jspx_th_c_if_6.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_6);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_6);
    return false;
  }

  /**
   * Writes each entry as a space, the raw key, = and the HTML-escaped value in quotes. Example: an
   * entry tabindex → 3 produces tabindex="3". A class entry is written here as well, in addition
   * to the class attribute already on the tag.
   */
  private boolean forEachDynamicAttributes(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_1 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_1.setPageContext(pageContext2);
    _jspx_th_c_forEach_1.setParent(null);
    _jspx_th_c_forEach_1.setVar("attribute");
    _jspx_th_c_forEach_1.setItems( org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${dynamicAttributes}", java.lang.Object.class, (PageContext)pageContext, null, false) );
    int[] _jspx_push_body_count_c_forEach_1 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_1 = _jspx_th_c_forEach_1.doStartTag();
      if (_jspx_eval_c_forEach_1 != Tag.SKIP_BODY) {
        do {
          out.write(' ');
          out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${attribute.key}", java.lang.String.class, (PageContext)pageContext, null,false));
          out.write('=');
          out.write('"');
          out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(attribute.value)}", java.lang.String.class, (PageContext)pageContext, escapeHtmlFn,false));
          out.write('"');
          int evalDoAfterBody = _jspx_th_c_forEach_1.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_1.doEndTag() == Tag.SKIP_PAGE)
        return true;
    } catch( Throwable _jspx_exception ) {
      while (_jspx_push_body_count_c_forEach_1[0]-- > 0)
        out = pageContext2.popBody();
      _jspx_th_c_forEach_1.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_forEach_1.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_1);
    }
    return false;
  }

  /**
   * Same output format as forEachDynamicAttributes, applied to parentDynamicAttributes. A key
   * present in both collections is therefore written twice.
   */
  private boolean forEachParentDynamicAttributes(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_2 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_2.setPageContext(pageContext2);
    _jspx_th_c_forEach_2.setParent(null);
    _jspx_th_c_forEach_2.setVar("attribute");
    _jspx_th_c_forEach_2.setItems( org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${parentDynamicAttributes}", java.lang.Object.class, (PageContext)pageContext, null, false) );
    int[] _jspx_push_body_count_c_forEach_2 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_2 = _jspx_th_c_forEach_2.doStartTag();
      if (_jspx_eval_c_forEach_2 != Tag.SKIP_BODY) {
        do {
          out.write(' ');
          out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${attribute.key}", java.lang.String.class, (PageContext)pageContext, null,false));
          out.write('=');
          out.write('"');
          out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(attribute.value)}", java.lang.String.class, (PageContext)pageContext, escapeHtmlFn,false));
          out.write('"');
          int evalDoAfterBody = _jspx_th_c_forEach_2.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_2.doEndTag() == Tag.SKIP_PAGE)
        return true;
    } catch( Throwable _jspx_exception ) {
      while (_jspx_push_body_count_c_forEach_2[0]-- > 0)
        out = pageContext2.popBody();
      _jspx_th_c_forEach_2.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_forEach_2.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_2);
    }
    return false;
  }

  /**
   * Renders this field's own hidden error span only when the caller supplied no external element
   * id. The span's text is errorText, HTML-escaped, which may be the !! fallback.
   */
  private boolean ifErrorTextElementIdEmpty(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:if
    IfTag _jspx_th_c_if_7 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_7.setPageContext(pageContext2);
    _jspx_th_c_if_7.setParent(null);
    _jspx_th_c_if_7.setTest( ((Boolean)org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${empty errorTextElementId}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue() );
    int _jspx_eval_c_if_7 = _jspx_th_c_if_7.doStartTag();
    if( _jspx_eval_c_if_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
      do {
        out.write("<span id=\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)pageContext, null,false));
        out.write("_error\" class=\"orionInputErrorText\" style=\"display:none;\">");
        // When errorText is unset, EL renders an empty string, so the span is empty.
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ orion:escapeHtml( errorText ) }", java.lang.String.class, (PageContext)pageContext, escapeHtmlFn,false));
        out.write("</span>");
        int evalDoAfterBody = _jspx_th_c_if_7.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_7.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_7);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_7);
    return false;
  }

  /**
   * Emits validator registration only when onvalidate is non-empty. The value is placed verbatim
   * between [ and ], so it must already be valid JavaScript array-element text.
   */
  private boolean ifOnValidate(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:if
    IfTag _jspx_th_c_if_8 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_8.setPageContext(pageContext2);
    _jspx_th_c_if_8.setParent(null);
    _jspx_th_c_if_8.setTest( ((Boolean)org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty onvalidate}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue() );
    int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
    if( _jspx_eval_c_if_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
      do {
        out.write("\r\n        ");
          // Fills in errorTextElementId before it is written into the addFieldValidators call.
          // Example: with id "email" and no errorTextElementId, the span rendered earlier has id
          // email_error, and the validators are registered against "email_error".
          if( ifErrorTextElementIdEmptyNested(_jspx_th_c_if_8, pageContext2) ) {
            return true;
          }
        out.write("\r\n        OrionForm.addFieldValidators( \"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)pageContext, null,false));
        out.write("\", [");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${onvalidate}", java.lang.String.class, (PageContext)pageContext, null,false));
        out.write("], \"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(errorTextElementId)}", java.lang.String.class, (PageContext)pageContext, escapeJsFn,false));
        out.write("\" );\r\n    ");
        int evalDoAfterBody = _jspx_th_c_if_8.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_8.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_8);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_8);
    return false;
  }

  /**
   * Repeats the empty test inside the onvalidate block. The nested c:set therefore only supplies a
   * default id and never replaces one given by the caller.
   */
  private boolean ifErrorTextElementIdEmptyNested(JspTag _jspx_th_c_if_8, PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:if
    IfTag _jspx_th_c_if_9 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_9.setPageContext(pageContext2);
    _jspx_th_c_if_9.setParent((Tag) _jspx_th_c_if_8);
    _jspx_th_c_if_9.setTest( ((Boolean)org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${empty errorTextElementId}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue() );
    int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
    if( _jspx_eval_c_if_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
      do {
        out.write("\r\n            ");
          if( setErrorTextElementId(_jspx_th_c_if_9, pageContext2) ) {
            return true;
          }
        out.write("\r\n        ");
        int evalDoAfterBody = _jspx_th_c_if_9.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_9.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_9);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_9);
    return false;
  }

  /**
   * The composite expression concatenates id with the literal _error, for example "email" becomes
   * "email_error". It uses the raw id, whereas the span uses the escaped htmlId; the two match
   * whenever escaping leaves the id unchanged.
   */
  private boolean setErrorTextElementId(JspTag _jspx_th_c_if_9, PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:set
    SetTag _jspx_th_c_set_12 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
    _jspx_th_c_set_12.setPageContext(pageContext2);
    _jspx_th_c_set_12.setParent((Tag) _jspx_th_c_if_9);
    _jspx_th_c_set_12.setVar("errorTextElementId");
    _jspx_th_c_set_12.setScope("page");
    _jspx_th_c_set_12.setValue( org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${id}_error", java.lang.Object.class, (PageContext)pageContext, null, false) );
    int _jspx_eval_c_set_12 = _jspx_th_c_set_12.doStartTag();
    if (_jspx_th_c_set_12.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_12);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_12);
    return false;
  }

  /**
   * required is written raw as the second argument. Example: required="true" with id "email"
   * produces OrionForm.setFieldRequired( "email", true ). An empty required omits the call
   * entirely.
   */
  private boolean ifRequired(PageContext pageContext)
          throws Throwable {
    PageContext pageContext2 = pageContext;
    JspWriter out = pageContext.getOut();
    //  c:if
    IfTag _jspx_th_c_if_10 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_10.setPageContext(pageContext2);
    _jspx_th_c_if_10.setParent(null);
    _jspx_th_c_if_10.setTest( ((Boolean)org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty required}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue() );
    int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
    if( _jspx_eval_c_if_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
      do {
        out.write("\r\n        OrionForm.setFieldRequired( \"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)pageContext, null,false));
        out.write('"');
        out.write(',');
        out.write(' ');
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${required}", java.lang.String.class, (PageContext)pageContext, null,false));
        out.write(" );\r\n    ");
        int evalDoAfterBody = _jspx_th_c_if_10.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_10.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_10);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_10);
    return false;
  }
}

/*
 * Renders a lookup field: a text input, an optional icon that opens a dialog listing values
 * fetched from dataURI, two hidden message spans, and a script block that registers the field with
 * client-side form code. _jspService writes the markup in order and hands each JSTL set/if,
 * message and authorize tag to a private helper. Each helper borrows a handler from one of five
 * pools, configures and runs it, then returns it to the pool. Helpers share data only through page
 * attributes such as cssClass, htmlId, jsId, titleText and authorizedToLookup, so any helper that
 * reads one must run after the helper that sets it.
 */
package org.apache.jsp.tag.component;

import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

public final class lookupfield_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Binds the EL function escapeHtml to StringEscapeUtils.escapeHtml(String). It is used
     * wherever a value lands in an HTML attribute or element text, for example turning a double
     * quote into &quot; so it cannot end the attribute early.
     */
    private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_1 = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:escapeHtml", org.apache.commons.lang.StringEscapeUtils.class, "escapeHtml", new Class[] {java.lang.String.class});
    /**
     * Binds escapeJavaScriptString for values placed inside double-quoted JavaScript string
     * literals in the script block and in the jsId variable.
     */
    private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_2 = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:escapeJavaScriptString", com.zenrivio.orion.core.util.StringUtil.class, "escapeJavaScriptString", new Class[] {java.lang.String.class});
    /**
     * Binds toHtmlAttributes(Map), which turns the dynamicAttributes map into extra attribute text
     * appended to the input tag.
     */
    private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_0 = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:toHtmlAttributes", com.zenrivio.orion.core.servlet.util.JspUtil.class, "toHtmlAttributes", new Class[] {java.util.Map.class});

    private static List _jspx_dependants;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Creates one handler pool for each distinct combination of tag and attribute names. The pool
     * fields are declared below with null initializers, but those run at construction, before the
     * container calls this method, so they do not overwrite the pools. Every helper calls get on
     * these pools, so this must run before any request is served.
     */
    public void _jspInit() {
      _jspx_tagPool_set_scope_var_value = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
      _jspx_tagPool_set_var_value = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
      _jspx_tagPool_if_test = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
      _jspx_tagPool_message_var_plugin_key_escape = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
      _jspx_tagPool_authorize_var_permission_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Releases all pooled handlers. After this, no helper may run, because the pools no longer
     * hold live handlers.
     */
    public void _jspDestroy() {
      _jspx_tagPool_set_scope_var_value.release();
      _jspx_tagPool_set_var_value.release();
      _jspx_tagPool_if_test.release();
      _jspx_tagPool_message_var_plugin_key_escape.release();
      _jspx_tagPool_authorize_var_permission_nobody.release();
    }

    /**
     * Writes the page top to bottom. Every helper returns true only when a tag's doEndTag returned
     * SKIP_PAGE, and this method then returns at once, leaving the rest of the markup unwritten.
     * The finally block still releases the page context on that path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
          _jspxFactory = JspFactory.getDefaultFactory();
          response.setContentType("text/html");
          // Gets the page context with no error page URL, session participation on, an
          // 8192-character output buffer and autoflush on. Output larger than the buffer is
          // flushed to the client while the page is still rendering.
          PageContext pageContext = _jspxFactory.getPageContext(this, request, response,
        			null, true, 8192, true);
          _jspx_page_context = pageContext;
          pageContext.getServletContext();
          pageContext.getServletConfig();
          pageContext.getSession();
          JspWriter out = pageContext.getOut();
          _jspx_out = out;

      out.write("\r\n\r\n");
      // Sets the enabled CSS class first. The if_disabled helper below may overwrite the same page
      // variable, so these defaults must come before it.
      if (_jspx_meth_set_cssClass(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_set_cssImgClass(_jspx_page_context))
        return;
      out.write("\r\n\r\n");
      // htmlId, jsId and htmlName come from the caller's id and name. htmlId and htmlName are
      // HTML-escaped for attributes, and jsId is JavaScript-escaped for script string literals, so
      // each form is only used in its matching context.
      if (_jspx_meth_set_htmlId(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_set_jsId(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_set_htmlName(_jspx_page_context))
        return;
      out.write("\r\n\r\n");
      // Must follow the three default setters so that its disabled class names and disabledVal
      // replace the defaults.
      if (_jspx_meth_if_disabled(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      // Loads the wait message into pleaseWait. The script helper reads it later, so this call
      // must come before it.
      if (_jspx_meth_message_pleaseWait(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      // Supplies a default dialog title only when the caller gave none. The script helper then
      // reads titleText.
      if (_jspx_meth_if_emptyTitle(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      // Sets a fallback errorText only when validators are present but no error text was given.
      // The error span below reads errorText.
      if (_jspx_meth_if_emptyError(_jspx_page_context))
        return;
      // The class, id and name come from the page variables set above. The value is HTML-escaped
      // inline rather than through a variable.
      out.write("\r\n<input type=\"text\" size=\"50\" class=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${cssClass}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("\" id=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("\" name=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${htmlName}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("\" value=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(value)}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_1, false));
      out.write("\" ");
      // When the field is not disabled, disabledVal was never set, and EL turns a missing value
      // into an empty string for a String target. The tag then gets only surrounding spaces
      // instead of a disabled attribute.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${disabledVal}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write(' ');
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ orion:toHtmlAttributes( dynamicAttributes )}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_0, false));
      out.write(" />\r\n\r\n");
      out.write('\r');
      out.write('\n');
      // Must run before if_authorizedImage and if_authorizedScript, because both test the
      // authorizedToLookup variable that this call stores.
      if (_jspx_meth_authorize_lookup(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_if_authorizedImage(_jspx_page_context))
        return;
      // The span ids are built from htmlId plus a fixed suffix. An id of city gives the spans
      // city_empty and city_error. Both start hidden through the inline style.
      out.write("\r\n<span id=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("_empty\" class=\"orionInputErrorText\" style=\"display:none;\">*</span>");
      out.write("<span id=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("_error\" class=\"orionInputErrorText\" style=\"display:none;\">");
      // errorText is HTML-escaped here, whether the caller supplied it or the if_emptyError helper
      // set the fallback.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ orion:escapeHtml( errorText ) }", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_1, false));
      out.write("</span>\r\n<script type=\"text/javascript\">\r\n\r\n    ");
      out.write("\r\n    ");
      // Defines the dialog function only for authorized users. This matches the icon whose onclick
      // calls it, which is emitted under the same test.
      if (_jspx_meth_if_authorizedScript(_jspx_page_context))
        return;
      // Records the field's starting value under jsId, guarded by a check that the form object
      // exists. The value is JavaScript-escaped because it sits inside a double-quoted literal.
      out.write("\r\n\r\n    if( OrionForm ) OrionForm.putOriginalFormValue(\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
      out.write("\", \"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(value)}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_2, false));
      out.write("\");\r\n    ");
      // The three remaining helpers each add one conditional registration line inside the same
      // script element, before it is closed below.
      if (_jspx_meth_if_invalidChars(_jspx_page_context))
        return;
      out.write("\r\n    ");
      if (_jspx_meth_if_onvalidate(_jspx_page_context))
        return;
      out.write("\r\n    ");
      if (_jspx_meth_if_required(_jspx_page_context))
        return;
      out.write("\r\n</script>");
    } catch (Throwable t) {
      // SkipPageException is swallowed without output changes. Any other throwable clears the
      // unflushed part of the buffer, so partial markup is dropped, and is then handed to the page
      // context's error handling. Content already flushed by autoflush cannot be recalled.
      if (!(t instanceof SkipPageException)){
        JspWriter out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, on an early return after SKIP_PAGE, and after an error, so the
      // page context is always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Pool for set tags that carry scope, var and value. It is shared by the cssClass, cssImgClass,
   * disabledVal, disabled-class and errorText setters.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_set_scope_var_value = null;

  /**
   * Like every set helper here, it borrows a SetTag, gives it the page context and a null parent
   * because it is top level, sets var, scope and value, then runs the start and end tags. The
   * start result is not used because the tag has no body. The handler goes back to the pool on
   * both return paths, and true tells the caller to stop writing the page.
   */
  private boolean _jspx_meth_set_cssClass(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_set_cssClass_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_set_scope_var_value.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_set_cssClass_0.setPageContext(_jspx_page_context);
    _jspx_th_set_cssClass_0.setParent(null);
    _jspx_th_set_cssClass_0.setVar("cssClass");
    _jspx_th_set_cssClass_0.setScope("page");
    // The enabled class for the input. The disabled helper may replace it later.
    _jspx_th_set_cssClass_0.setValue(new String("orionLookupField"));
    int _jspx_eval_set_cssClass_0 = _jspx_th_set_cssClass_0.doStartTag();
    if (_jspx_th_set_cssClass_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_cssClass_0);
      return true;
    }
    _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_cssClass_0);
    return false;
  }

  /**
   * Same pattern as the cssClass setter, but it stores the enabled class for the lookup icon.
   */
  private boolean _jspx_meth_set_cssImgClass(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_set_cssImgClass_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_set_scope_var_value.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_set_cssImgClass_0.setPageContext(_jspx_page_context);
    _jspx_th_set_cssImgClass_0.setParent(null);
    _jspx_th_set_cssImgClass_0.setVar("cssImgClass");
    _jspx_th_set_cssImgClass_0.setScope("page");
    _jspx_th_set_cssImgClass_0.setValue(new String("orionLookupFieldIcon"));
    int _jspx_eval_set_cssImgClass_0 = _jspx_th_set_cssImgClass_0.doStartTag();
    if (_jspx_th_set_cssImgClass_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_cssImgClass_0);
      return true;
    }
    _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_cssImgClass_0);
    return false;
  }

  /**
   * Pool for set tags with only var and value. With no scope given, a JSTL set stores into page
   * scope, where later EL expressions find these values.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_set_var_value = null;

  /**
   * Evaluates escapeHtml(id) as an Object and stores it as htmlId. It is used for the input id,
   * the span ids and the image id.
   */
  private boolean _jspx_meth_set_htmlId(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_set_htmlId_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_set_var_value.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_set_htmlId_0.setPageContext(_jspx_page_context);
    _jspx_th_set_htmlId_0.setParent(null);
    _jspx_th_set_htmlId_0.setVar("htmlId");
    _jspx_th_set_htmlId_0.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(id)}", java.lang.Object.class, (PageContext)_jspx_page_context, _jspx_fnmap_1, false));
    int _jspx_eval_set_htmlId_0 = _jspx_th_set_htmlId_0.doStartTag();
    if (_jspx_th_set_htmlId_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_set_var_value.reuse(_jspx_th_set_htmlId_0);
      return true;
    }
    _jspx_tagPool_set_var_value.reuse(_jspx_th_set_htmlId_0);
    return false;
  }

  /**
   * Stores the JavaScript-escaped id as jsId. Every script call and the icon's onclick pass this
   * value as the field identifier.
   */
  private boolean _jspx_meth_set_jsId(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_set_jsId_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_set_var_value.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_set_jsId_0.setPageContext(_jspx_page_context);
    _jspx_th_set_jsId_0.setParent(null);
    _jspx_th_set_jsId_0.setVar("jsId");
    _jspx_th_set_jsId_0.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(id)}", java.lang.Object.class, (PageContext)_jspx_page_context, _jspx_fnmap_2, false));
    int _jspx_eval_set_jsId_0 = _jspx_th_set_jsId_0.doStartTag();
    if (_jspx_th_set_jsId_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_set_var_value.reuse(_jspx_th_set_jsId_0);
      return true;
    }
    _jspx_tagPool_set_var_value.reuse(_jspx_th_set_jsId_0);
    return false;
  }

  /**
   * Stores the HTML-escaped name as htmlName for the input's name attribute.
   */
  private boolean _jspx_meth_set_htmlName(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_set_htmlName_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_set_var_value.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_set_htmlName_0.setPageContext(_jspx_page_context);
    _jspx_th_set_htmlName_0.setParent(null);
    _jspx_th_set_htmlName_0.setVar("htmlName");
    _jspx_th_set_htmlName_0.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(name)}", java.lang.Object.class, (PageContext)_jspx_page_context, _jspx_fnmap_1, false));
    int _jspx_eval_set_htmlName_0 = _jspx_th_set_htmlName_0.doStartTag();
    if (_jspx_th_set_htmlName_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_set_var_value.reuse(_jspx_th_set_htmlName_0);
      return true;
    }
    _jspx_tagPool_set_var_value.reuse(_jspx_th_set_htmlName_0);
    return false;
  }

  /**
   * Pool shared by every c:if in the page, since they all carry only a test attribute.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_if_test = null;

  /**
   * The test needs disabled to be non-empty and equal to 'true' as a string. EL eq with a string
   * operand compares as strings, so a Boolean true matches, but "TRUE" does not and leaves the
   * field enabled. The do/while runs the body once unless doAfterBody asks for EVAL_BODY_AGAIN. A
   * true result from a nested helper is passed straight up to _jspService.
   */
  private boolean _jspx_meth_if_disabled(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_if_disabled_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_if_disabled_0.setPageContext(_jspx_page_context);
    _jspx_th_if_disabled_0.setParent(null);
    _jspx_th_if_disabled_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty disabled and disabled eq 'true'}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_if_disabled_0 = _jspx_th_if_disabled_0.doStartTag();
    if (_jspx_eval_if_disabled_0 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (_jspx_meth_set_disabledVal_0(_jspx_th_if_disabled_0, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        if (_jspx_meth_set_cssClassDisabled_0(_jspx_th_if_disabled_0, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        if (_jspx_meth_set_cssImgClassDisabled_0(_jspx_th_if_disabled_0, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_if_disabled_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_if_disabled_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_if_test.reuse(_jspx_th_if_disabled_0);
      return true;
    }
    _jspx_tagPool_if_test.reuse(_jspx_th_if_disabled_0);
    return false;
  }

  /**
   * Its parent is the enclosing if handler, because it runs inside that tag's body. The stored
   * text is a complete attribute, written unescaped into the input tag.
   */
  private boolean _jspx_meth_set_disabledVal_0(javax.servlet.jsp.tagext.JspTag _jspx_th_if_disabled_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_set_disabledVal_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_set_scope_var_value.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_set_disabledVal_0.setPageContext(_jspx_page_context);
    _jspx_th_set_disabledVal_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_disabled_0);
    _jspx_th_set_disabledVal_0.setVar("disabledVal");
    _jspx_th_set_disabledVal_0.setScope("page");
    _jspx_th_set_disabledVal_0.setValue(new String("disabled=\"true\""));
    int _jspx_eval_set_disabledVal_0 = _jspx_th_set_disabledVal_0.doStartTag();
    if (_jspx_th_set_disabledVal_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_disabledVal_0);
      return true;
    }
    _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_disabledVal_0);
    return false;
  }

  /**
   * Writes to the same var and scope as the default cssClass setter, so it replaces the enabled
   * class with the disabled one.
   */
  private boolean _jspx_meth_set_cssClassDisabled_0(javax.servlet.jsp.tagext.JspTag _jspx_th_if_disabled_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_set_cssClassDisabled_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_set_scope_var_value.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_set_cssClassDisabled_0.setPageContext(_jspx_page_context);
    _jspx_th_set_cssClassDisabled_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_disabled_0);
    _jspx_th_set_cssClassDisabled_0.setVar("cssClass");
    _jspx_th_set_cssClassDisabled_0.setScope("page");
    _jspx_th_set_cssClassDisabled_0.setValue(new String("orionLookupFieldDisabled"));
    int _jspx_eval_set_cssClassDisabled_0 = _jspx_th_set_cssClassDisabled_0.doStartTag();
    if (_jspx_th_set_cssClassDisabled_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_cssClassDisabled_0);
      return true;
    }
    _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_cssClassDisabled_0);
    return false;
  }

  /**
   * Replaces the default icon class in the same way for a disabled field.
   */
  private boolean _jspx_meth_set_cssImgClassDisabled_0(javax.servlet.jsp.tagext.JspTag _jspx_th_if_disabled_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_set_cssImgClassDisabled_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_set_scope_var_value.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_set_cssImgClassDisabled_0.setPageContext(_jspx_page_context);
    _jspx_th_set_cssImgClassDisabled_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_disabled_0);
    _jspx_th_set_cssImgClassDisabled_0.setVar("cssImgClass");
    _jspx_th_set_cssImgClassDisabled_0.setScope("page");
    _jspx_th_set_cssImgClassDisabled_0.setValue(new String("orionLookupFieldIconDisabled"));
    int _jspx_eval_set_cssImgClassDisabled_0 = _jspx_th_set_cssImgClassDisabled_0.doStartTag();
    if (_jspx_th_set_cssImgClassDisabled_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_cssImgClassDisabled_0);
      return true;
    }
    _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_cssImgClassDisabled_0);
    return false;
  }

  /**
   * Pool for message tags with var, plugin, key and escape attributes. It is used for both the
   * wait text and the default title.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_message_var_plugin_key_escape = null;

  /**
   * Looks up the wait text under the core plugin with JavaScript escaping and stores it in
   * pleaseWait. The script helper writes it inside a string literal with no further escaping, so
   * the escaping has to happen here.
   */
  private boolean _jspx_meth_message_pleaseWait(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_message_pleaseWait_0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_message_var_plugin_key_escape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_message_pleaseWait_0.setPageContext(_jspx_page_context);
    _jspx_th_message_pleaseWait_0.setParent(null);
    _jspx_th_message_pleaseWait_0.setVar("pleaseWait");
    _jspx_th_message_pleaseWait_0.setEscape("javascript");
    _jspx_th_message_pleaseWait_0.setKey("lookupfield.please.wait");
    _jspx_th_message_pleaseWait_0.setPlugin("core");
    int _jspx_eval_message_pleaseWait_0 = _jspx_th_message_pleaseWait_0.doStartTag();
    if (_jspx_th_message_pleaseWait_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_message_var_plugin_key_escape.reuse(_jspx_th_message_pleaseWait_0);
      return true;
    }
    _jspx_tagPool_message_var_plugin_key_escape.reuse(_jspx_th_message_pleaseWait_0);
    return false;
  }

  /**
   * EL empty is true for both a missing and an empty-string titleText. A caller passing
   * titleText="" therefore still gets the default title.
   */
  private boolean _jspx_meth_if_emptyTitle(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_if_emptyTitle_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_if_emptyTitle_0.setPageContext(_jspx_page_context);
    _jspx_th_if_emptyTitle_0.setParent(null);
    _jspx_th_if_emptyTitle_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${empty titleText}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_if_emptyTitle_0 = _jspx_th_if_emptyTitle_0.doStartTag();
    if (_jspx_eval_if_emptyTitle_0 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (_jspx_meth_message_titleText_0(_jspx_th_if_emptyTitle_0, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_if_emptyTitle_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_if_emptyTitle_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_if_test.reuse(_jspx_th_if_emptyTitle_0);
      return true;
    }
    _jspx_tagPool_if_test.reuse(_jspx_th_if_emptyTitle_0);
    return false;
  }

  /**
   * Uses escape none because the script helper applies escapeJavaScriptString to titleText when it
   * writes it. Escaping here as well would escape the title twice.
   */
  private boolean _jspx_meth_message_titleText_0(javax.servlet.jsp.tagext.JspTag _jspx_th_if_emptyTitle_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_message_titleText_0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_message_var_plugin_key_escape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_message_titleText_0.setPageContext(_jspx_page_context);
    _jspx_th_message_titleText_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_emptyTitle_0);
    _jspx_th_message_titleText_0.setVar("titleText");
    _jspx_th_message_titleText_0.setKey("lookupfield.default.title");
    _jspx_th_message_titleText_0.setPlugin("core");
    _jspx_th_message_titleText_0.setEscape("none");
    int _jspx_eval_message_titleText_0 = _jspx_th_message_titleText_0.doStartTag();
    if (_jspx_th_message_titleText_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_message_var_plugin_key_escape.reuse(_jspx_th_message_titleText_0);
      return true;
    }
    _jspx_tagPool_message_var_plugin_key_escape.reuse(_jspx_th_message_titleText_0);
    return false;
  }

  /**
   * Both conditions must hold. With onvalidate set and no errorText, the fallback is stored. With
   * no onvalidate, errorText stays empty and the error span renders with no text.
   */
  private boolean _jspx_meth_if_emptyError(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_if_emptyError_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_if_emptyError_0.setPageContext(_jspx_page_context);
    _jspx_th_if_emptyError_0.setParent(null);
    _jspx_th_if_emptyError_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${empty errorText and !empty onvalidate}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_if_emptyError_0 = _jspx_th_if_emptyError_0.doStartTag();
    if (_jspx_eval_if_emptyError_0 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (_jspx_meth_set_errorText_0(_jspx_th_if_emptyError_0, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_if_emptyError_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_if_emptyError_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_if_test.reuse(_jspx_th_if_emptyError_0);
      return true;
    }
    _jspx_tagPool_if_test.reuse(_jspx_th_if_emptyError_0);
    return false;
  }

  /**
   * Stores the literal fallback text in page scope, where the error span reads it.
   */
  private boolean _jspx_meth_set_errorText_0(javax.servlet.jsp.tagext.JspTag _jspx_th_if_emptyError_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_set_errorText_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_set_scope_var_value.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_set_errorText_0.setPageContext(_jspx_page_context);
    _jspx_th_set_errorText_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_emptyError_0);
    _jspx_th_set_errorText_0.setVar("errorText");
    _jspx_th_set_errorText_0.setScope("page");
    _jspx_th_set_errorText_0.setValue(new String("!!"));
    int _jspx_eval_set_errorText_0 = _jspx_th_set_errorText_0.doStartTag();
    if (_jspx_th_set_errorText_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_errorText_0);
      return true;
    }
    _jspx_tagPool_set_scope_var_value.reuse(_jspx_th_set_errorText_0);
    return false;
  }

  /**
   * Pool for authorize tags that carry var and permission.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_authorize_var_permission_nobody = null;

  /**
   * Passes the permissionURI value as the permission and stores the tag's result in
   * authorizedToLookup. The two if helpers coerce that variable to Boolean, and EL turns a missing
   * value into false, so no icon or dialog script is emitted.
   */
  private boolean _jspx_meth_authorize_lookup(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  authorize
    com.zenrivio.orion.core.ui.tags.AuthorizeTag _jspx_th_authorize_lookup_0 = (com.zenrivio.orion.core.ui.tags.AuthorizeTag) _jspx_tagPool_authorize_var_permission_nobody.get(com.zenrivio.orion.core.ui.tags.AuthorizeTag.class);
    _jspx_th_authorize_lookup_0.setPageContext(_jspx_page_context);
    _jspx_th_authorize_lookup_0.setParent(null);
    _jspx_th_authorize_lookup_0.setVar("authorizedToLookup");
    _jspx_th_authorize_lookup_0.setPermission((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ permissionURI }", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_authorize_lookup_0 = _jspx_th_authorize_lookup_0.doStartTag();
    if (_jspx_th_authorize_lookup_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_authorize_var_permission_nobody.reuse(_jspx_th_authorize_lookup_0);
      return true;
    }
    _jspx_tagPool_authorize_var_permission_nobody.reuse(_jspx_th_authorize_lookup_0);
    return false;
  }

  /**
   * Emits the lookup icon only when authorizedToLookup is true. Its id is htmlId plus a suffix,
   * and its class is cssImgClass, which may already be the disabled variant. The onclick passes
   * dataURI, the click event and jsId to the dialog function, then returns false to cancel the
   * click's default action.
   */
  private boolean _jspx_meth_if_authorizedImage(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_if_authorizedImage_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_if_authorizedImage_0.setPageContext(_jspx_page_context);
    _jspx_th_if_authorizedImage_0.setParent(null);
    _jspx_th_if_authorizedImage_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${authorizedToLookup}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_if_authorizedImage_0 = _jspx_th_if_authorizedImage_0.doStartTag();
    if (_jspx_eval_if_authorizedImage_0 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    <img id=\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
        out.write("_image\" src=\"/core/images/field_value_lookup.png\" width=\"22\" height=\"22\"\r\n    class=\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${cssImgClass}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
        out.write("\" onclick=\"__showLookupFieldValues('");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${dataURI}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
        out.write("', event, '");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
        out.write("'); return false;\">\r\n");
        int evalDoAfterBody = _jspx_th_if_authorizedImage_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_if_authorizedImage_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_if_test.reuse(_jspx_th_if_authorizedImage_0);
      return true;
    }
    _jspx_tagPool_if_test.reuse(_jspx_th_if_authorizedImage_0);
    return false;
  }

  /**
   * Emits a global dialog function, again only when authorized. The function returns early if the
   * field is found and disabled. Otherwise it installs an OK handler and sets the escaped title
   * and the wait text. It then opens an asynchronous dialog that loads dataURI.
   */
  private boolean _jspx_meth_if_authorizedScript(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_if_authorizedScript_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_if_authorizedScript_0.setPageContext(_jspx_page_context);
    _jspx_th_if_authorizedScript_0.setParent(null);
    _jspx_th_if_authorizedScript_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${authorizedToLookup}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_if_authorizedScript_0 = _jspx_th_if_authorizedScript_0.doStartTag();
    if (_jspx_eval_if_authorizedScript_0 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    __showLookupFieldValues = function( dataURI, event, fieldId )\r\n    {\r\n        var inputFieldSrc = $(fieldId);\r\n        if (inputFieldSrc && inputFieldSrc.disabled == true)\r\n        {\r\n            // Don't do anything if this is disabled...\r\n            return;\r\n        }\r\n\r\n        var _okbutton = function()\r\n        {\r\n            var field = $(fieldId);\r\n\r\n            ");
        // The OK handler calls an optional commit function only if one is defined. It then fires
        // the field's own onchange, if present, and revalidates the form, so listeners see the new
        // value before validation runs.
        out.write("\r\n            if(typeof(_commitLookupFieldSelection) == \"function\")\r\n                _commitLookupFieldSelection( field );\r\n\r\n            ");
        out.write("\r\n            if( field.onchange )\r\n                field.onchange();\r\n            OrionForm.revalidate();\r\n        }\r\n\r\n        OrionCore.dialogBoxOkHandler = _okbutton;\r\n\r\n        OrionCore.setDialogBoxTitle(\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(titleText)}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_2, false));
        out.write("\");\r\n        OrionCore.setDialogBoxHTML(\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${pleaseWait}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
        out.write("\");\r\n\r\n        OrionCore.showAsyncDialogBox( true, dataURI );\r\n    }\r\n    ");
        int evalDoAfterBody = _jspx_th_if_authorizedScript_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_if_authorizedScript_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_if_test.reuse(_jspx_th_if_authorizedScript_0);
      return true;
    }
    _jspx_tagPool_if_test.reuse(_jspx_th_if_authorizedScript_0);
    return false;
  }

  /**
   * Emits a blockChars call only when invalidChars is non-empty. The character list is
   * JavaScript-escaped because it goes inside a double-quoted literal.
   */
  private boolean _jspx_meth_if_invalidChars(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_if_invalidChars_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_if_invalidChars_0.setPageContext(_jspx_page_context);
    _jspx_th_if_invalidChars_0.setParent(null);
    _jspx_th_if_invalidChars_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty invalidChars}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_if_invalidChars_0 = _jspx_th_if_invalidChars_0.doStartTag();
    if (_jspx_eval_if_invalidChars_0 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n        OrionCore.blockChars( \"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
        out.write("\", \"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(invalidChars)}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_2, false));
        out.write("\" );\r\n    ");
        int evalDoAfterBody = _jspx_th_if_invalidChars_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_if_invalidChars_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_if_test.reuse(_jspx_th_if_invalidChars_0);
      return true;
    }
    _jspx_tagPool_if_test.reuse(_jspx_th_if_invalidChars_0);
    return false;
  }

  /**
   * onvalidate is written between square brackets without escaping, so it must already be a
   * JavaScript list of expressions. For example, checkA, checkB becomes [checkA, checkB].
   */
  private boolean _jspx_meth_if_onvalidate(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_if_onvalidate_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_if_onvalidate_0.setPageContext(_jspx_page_context);
    _jspx_th_if_onvalidate_0.setParent(null);
    _jspx_th_if_onvalidate_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty onvalidate}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_if_onvalidate_0 = _jspx_th_if_onvalidate_0.doStartTag();
    if (_jspx_eval_if_onvalidate_0 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n        OrionForm.addFieldValidators( \"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
        out.write("\", [");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${onvalidate}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
        out.write("] );\r\n    ");
        int evalDoAfterBody = _jspx_th_if_onvalidate_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_if_onvalidate_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_if_test.reuse(_jspx_th_if_onvalidate_0);
      return true;
    }
    _jspx_tagPool_if_test.reuse(_jspx_th_if_onvalidate_0);
    return false;
  }

  /**
   * required is written as a bare JavaScript argument after the quoted jsId. With jsId city and
   * required set to true, the output is setFieldRequired( "city", true ).
   */
  private boolean _jspx_meth_if_required(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_if_required_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_if_required_0.setPageContext(_jspx_page_context);
    _jspx_th_if_required_0.setParent(null);
    _jspx_th_if_required_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty required}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_if_required_0 = _jspx_th_if_required_0.doStartTag();
    if (_jspx_eval_if_required_0 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n        OrionForm.setFieldRequired( \"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
        out.write('"');
        out.write(',');
        out.write(' ');
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${required}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
        out.write(" );\r\n    ");
        int evalDoAfterBody = _jspx_th_if_required_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_if_required_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_if_test.reuse(_jspx_th_if_required_0);
      return true;
    }
    _jspx_tagPool_if_test.reuse(_jspx_th_if_required_0);
    return false;
  }
}

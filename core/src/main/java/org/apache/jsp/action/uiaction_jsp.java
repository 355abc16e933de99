/*
 * Renders an action bar for a page. It first writes a fixed run of script and stylesheet includes.
 * Then, only when the EL variable hasAction is true, it writes a footer layout holding an action
 * menu button, a favorites area, a status area and padding, followed by an inline script that
 * configures the client-side OrionAction object from page attributes. _jspService calls one
 * private method per tag, and each returns true when the page must stop. Bodies of the simple
 * layout tags are rendered by the inner Helper, which calls back into the outer tag methods.
 * Classic tags are borrowed from pools that _jspInit creates and are handed back after doEndTag.
 */
package org.apache.jsp.action;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * Page servlet for the action bar; one instance serves concurrent requests, so per-request state
 * lives only in locals and the PageContext, while the static and pool fields are shared.
 */
public final class uiaction_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Binds the EL function orion:escapeJavaScriptString to
   * StringUtil.escapeJavaScriptString(String); it is passed only to the proprietaryEvaluate calls
   * whose expression uses that function.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper orion_StringUtil_escapeJavaScriptString = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:escapeJavaScriptString", com.zenrivio.orion.core.util.StringUtil.class, "escapeJavaScriptString", new Class[] {java.lang.String.class});

  /**
   * Nothing in this class assigns it, so getDependants returns whatever the static field holds,
   * which is null here.
   */
  private static java.util.List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Each pool holds handlers for one attribute set: c:if with test, orion:message with key, and
   * orion:message with key and escape. A handler must go back to the pool it came from, because
   * each pool's handlers have had only that set of setters called.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_if_test;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_orion_message_key;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_orion_message_key_escape;

  /**
   * Must run before _jspService, since every c:if and orion:message method calls get on these
   * pools and would fail on a null field.
   */
  public void _jspInit() {
    _jspx_tagPool_c_if_test = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_orion_message_key = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_orion_message_key_escape = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the pooled handlers when the servlet is taken out of service; the pools are not used
   * after this.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_orion_message_key.release();
    _jspx_tagPool_orion_message_key_escape.release();
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;

    try {
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      // Set before the page context is created and before any output, because the content type
      // cannot change once the response is committed.
      response.setContentType("text/html");
      // The arguments give no error page URL, session access enabled, an 8192-character output
      // buffer and auto-flush on.
      _jspx_page_context = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      javax.servlet.ServletContext application = _jspx_page_context.getServletContext();
      javax.servlet.ServletConfig config = _jspx_page_context.getServletConfig();
      javax.servlet.http.HttpSession session = _jspx_page_context.getSession();
      javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
      _jspx_out = out;


      // The includes come before the c:if block because the inline script it writes calls
      // YAHOO.util and OrionAction functions at load time.
      out.write("\r\n\r\n\r\n");
      // The script and style methods always return false, so these early returns are taken only if
      // a call throws rather than returns; only the c:if check below can return true.
      if (_jspx_meth_orion_html_script_0(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_orion_html_script_1(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_orion_html_script_2(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_orion_html_script_3(_jspx_page_context))
        return;
      out.write("\r\n\r\n");
      if (_jspx_meth_orion_html_script_4(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
      // Adds the table stylesheet from the /core context; it follows the scripts and precedes the
      // action bar markup that uses its classes.
      if (_jspx_meth_orion_html_style_0(_jspx_page_context))
        return;
      out.write("\r\n\r\n");
      // Returns at once when the c:if body or its end tag asks to skip the rest of the page, so
      // nothing after it is written.
      if (_jspx_meth_c_if_2(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        javax.servlet.jsp.JspWriter out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns inside the try, so the page context is
      // always returned to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Script is a simple tag, so a new instance is made per call instead of being pooled; doTag
   * writes the include for the given path under the /core context.
   */
  private boolean _jspx_meth_orion_html_script_0(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_orion_html_script_0 = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_orion_html_script_0.setJspContext(_jspx_page_context);
    // The context and src are set as separate values; the tag combines them when it writes the
    // include.
    _jspx_th_orion_html_script_0.setContext("/core");
    _jspx_th_orion_html_script_0.setSrc("/yui/yahoo-dom-event/yahoo-dom-event.js");
    _jspx_th_orion_html_script_0.doTag();
    return false;
  }

  /**
   * Same pattern as the first script include; these YUI files are written in a fixed order, with
   * yahoo-dom-event first, which the later YUI modules rely on.
   */
  private boolean _jspx_meth_orion_html_script_1(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_orion_html_script_1 = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_orion_html_script_1.setJspContext(_jspx_page_context);
    _jspx_th_orion_html_script_1.setContext("/core");
    _jspx_th_orion_html_script_1.setSrc("/yui/connection/connection-min.js");
    _jspx_th_orion_html_script_1.doTag();
    return false;
  }

  /**
   * Same pattern again; the order of these calls in _jspService is the order of the includes in
   * the page.
   */
  private boolean _jspx_meth_orion_html_script_2(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_orion_html_script_2 = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_orion_html_script_2.setJspContext(_jspx_page_context);
    _jspx_th_orion_html_script_2.setContext("/core");
    _jspx_th_orion_html_script_2.setSrc("/yui/animation/animation-min.js");
    _jspx_th_orion_html_script_2.doTag();
    return false;
  }

  /**
   * Same pattern; returns false because a simple tag has no doEndTag result to signal a stop.
   */
  private boolean _jspx_meth_orion_html_script_3(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_orion_html_script_3 = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_orion_html_script_3.setJspContext(_jspx_page_context);
    _jspx_th_orion_html_script_3.setContext("/core");
    _jspx_th_orion_html_script_3.setSrc("/yui/dragdrop/dragdrop.js");
    _jspx_th_orion_html_script_3.doTag();
    return false;
  }

  /**
   * Written last among the scripts so it follows the YUI files it is listed after.
   */
  private boolean _jspx_meth_orion_html_script_4(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:script
    com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_orion_html_script_4 = new com.zenrivio.orion.core.ui.tags.html.Script();
    _jspx_th_orion_html_script_4.setJspContext(_jspx_page_context);
    _jspx_th_orion_html_script_4.setContext("/core");
    _jspx_th_orion_html_script_4.setSrc("/actionlib.js");
    _jspx_th_orion_html_script_4.doTag();
    return false;
  }

  /**
   * StyleTag is a simple tag like Script but takes a url instead of src; a new instance per call,
   * always returning false.
   */
  private boolean _jspx_meth_orion_html_style_0(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:style
    com.zenrivio.orion.core.ui.tags.html.StyleTag _jspx_th_orion_html_style_0 = new com.zenrivio.orion.core.ui.tags.html.StyleTag();
    _jspx_th_orion_html_style_0.setJspContext(_jspx_page_context);
    _jspx_th_orion_html_style_0.setContext("/core");
    _jspx_th_orion_html_style_0.setUrl("/tag/table2/table.css");
    _jspx_th_orion_html_style_0.doTag();
    return false;
  }

  /**
   * Returns true only when the c:if end tag answers SKIP_PAGE, or when a nested message method
   * signals a stop; _jspService then returns without writing anything more.
   */
  private boolean _jspx_meth_c_if_2(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_2 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    // Null parent because this c:if is at the top level of the page, not inside another tag.
    _jspx_th_c_if_2.setParent(null);
    // EL coerces a missing or null hasAction to false, so when the attribute is absent the body is
    // skipped and only the includes are written.
    _jspx_th_c_if_2.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${hasAction }", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    // The body is written again only while doAfterBody returns EVAL_BODY_AGAIN; otherwise the loop
    // exits after one pass.
    if (_jspx_eval_c_if_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        // The footer markup comes before the script, so the elements it names, such as
        // rowActionDiv and the id-suffixed boxes, are already in the page when the script runs.
        if (_jspx_meth_orion_layout_hbox_0(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        // Values placed inside double-quoted JavaScript literals go through escapeJavaScriptString
        // so that quotes or line breaks in them cannot end the literal early.
        out.write("\r\n\r\n    <script type=\"text/javascript\">\r\n        var action_title_status = \"");
        out.write( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(actionTitleStatus)}", java.lang.String.class, (PageContext)_jspx_page_context, orion_StringUtil_escapeJavaScriptString, false) );
        out.write("\";\r\n        var action_title_config = \"");
        out.write( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(actionTitleConfig)}", java.lang.String.class, (PageContext)_jspx_page_context, orion_StringUtil_escapeJavaScriptString, false) );
        out.write("\";\r\n\r\n        OrionAction.recentActionsLabelText =\r\n        \"");
        // The message tag writes its text straight into the open string literal, which is why
        // these tags come from the pool that sets escape to javascript.
        if (_jspx_meth_orion_message_2(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        out.write("\";\r\n        OrionAction.clearStatusText =\r\n        \"");
        if (_jspx_meth_orion_message_3(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        out.write("\";\r\n        OrionAction.confimationMessageText =\r\n        \"");
        if (_jspx_meth_orion_message_4(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        out.write("\";\r\n        OrionAction.displayInputTypes = \"");
        out.write( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(inputTypes)}", java.lang.String.class, (PageContext)_jspx_page_context, orion_StringUtil_escapeJavaScriptString, false) );
        // The two element ids passed here, UIActionsButton and UIAction_statusArea, are the ids
        // written by Helper bodies 1 and 2. The favorite id gets the same _favoriteActionsArea
        // suffix as the favorites box.
        out.write("\";\r\n\r\n        OrionAction.setMenuButtonElement(\"UIActionsButton\");\r\n        OrionAction.setStatusElementId(\"UIAction_statusArea\");\r\n        OrionAction.setFavoriteId(\"");
        out.write( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(id)}", java.lang.String.class, (PageContext)_jspx_page_context, orion_StringUtil_escapeJavaScriptString, false) );
        out.write("_favoriteActionsArea\");\r\n        ");
        // The loadFavorites call is added only when favoriteActions is non-empty, and it is
        // written between setFavoriteId and setDefaultRegisteredType.
        if (_jspx_meth_c_if_0(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        out.write("\r\n        OrionAction.setDefaultRegisteredType('");
        // This value sits in a single-quoted literal; the same escape function handles it there
        // too.
        out.write( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(defaultRegisteredType)}", java.lang.String.class, (PageContext)_jspx_page_context, orion_StringUtil_escapeJavaScriptString, false) );
        out.write("');\r\n        OrionAction.privateLoad(");
        // actionsJson is written unescaped as the argument itself, so it must already render as a
        // valid JavaScript value.
        out.write( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${actionsJson}", java.lang.String.class, (PageContext)_jspx_page_context, null, false) );
        out.write(");\r\n        OrionAction.updateActionButtonStatus('");
        out.write( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(source)}", java.lang.String.class, (PageContext)_jspx_page_context, orion_StringUtil_escapeJavaScriptString, false) );
        out.write("');\r\n        OrionAction.showGroups = ");
        // Written unescaped as the right-hand side, so showGroups must render as a JavaScript
        // expression such as true or false.
        out.write( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${showGroups}", java.lang.String.class, (PageContext)_jspx_page_context, null, false) );
        // resizeActionBox gives the favorites area the footer width minus the action area minus
        // 300 (the 275-wide status box plus the 25-wide padding box). With a footer of 1000 and an
        // action area of 180, the width is 520px; with a footer of 400 the result would be -80,
        // which is clamped to 0.
        out.write(";\r\n\r\n        // bug: How does event handler get unregistered?  If you register something, you need to author a strategy for unregistering it.\r\n        OrionEvent.registerHandler($(\"orion.core.body.tag\"), OrionAction.bodyClicked, [], \"click\", false);\r\n\r\n        //we need to do this to handle the action button bar\r\n        //because the layout tags can't account for a \"minimum width\" element\r\n        YAHOO.util.Event.onContentReady(\"rowActionDiv\", function()\r\n        {\r\n            resizeActionBox(\"");
        out.write( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(id)}", java.lang.String.class, (PageContext)_jspx_page_context, orion_StringUtil_escapeJavaScriptString, false) );
        out.write("\");\r\n        });\r\n\r\n        resizeActionBox = function( id )\r\n        {\r\n            var box = $(id + \"_rowActionContainerBox\");\r\n            box.style.width = ($(\"rowActionDiv\").offsetWidth) + \"px\";\r\n\r\n            YAHOO.util.Dom.removeClass(box, \"layout_box_auto_\");\r\n            YAHOO.util.Dom.addClass(box, \"layout_box_\" +\r\n                                         $(\"rowActionDiv\").offsetWidth + \"_\");\r\n\r\n            //calculate the width for the favorite actions area...\r\n            var faves = $(id + \"_favoriteActionsArea\");\r\n            var total = $(id + \"_footerBar\").offsetWidth;\r\n            total -= ($(\"rowActionDiv\").offsetWidth); //minus the action area\r\n            total -= (275 + 25); //minus the status area and the RHS padding\r\n            //ensure it's not negative or IE7 will be unhappy...\r\n            if(total < 0)\r\n            {\r\n                total = 0;\r\n            }\r\n            faves.style.width = total + \"px\";\r\n            faves.style.left = box.offsetWidth + \"px\";\r\n        }\r\n\r\n    </script>\r\n");
        // The body writes no state between passes, so a repeat would write the whole markup and
        // script again.
        int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // On SKIP_PAGE the handler is still returned to its pool before true goes up to _jspService.
    if (_jspx_th_c_if_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
    return false;
  }

  /**
   * HBox is a simple tag. Its body is Helper discriminator 0, which writes the four boxes as
   * children. With id "grid", the EL concatenation gives the id "grid_footerBar", which
   * resizeActionBox reads.
   */
  private boolean _jspx_meth_orion_layout_hbox_0(javax.servlet.jsp.tagext.JspTag _jspx_th_c_if_2, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:hbox
    com.zenrivio.orion.core.ui.tags.layout.HBox _jspx_th_orion_layout_hbox_0 = new com.zenrivio.orion.core.ui.tags.layout.HBox();
    _jspx_th_orion_layout_hbox_0.setJspContext(_jspx_page_context);
    // Takes the enclosing c:if as parent so the nested tags can find their ancestors.
    _jspx_th_orion_layout_hbox_0.setParent(_jspx_th_c_if_2);
    _jspx_th_orion_layout_hbox_0.setHeight("32");
    _jspx_th_orion_layout_hbox_0.setId( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${id}_footerBar", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    // Helper receives the hbox itself as parent, so the boxes written by invoke0 get this hbox as
    // their parent.
    _jspx_th_orion_layout_hbox_0.setJspBody(new Helper(0, _jspx_page_context, _jspx_th_orion_layout_hbox_0, null));
    _jspx_th_orion_layout_hbox_0.doTag();
    return false;
  }

  /**
   * The id suffix _rowActionContainerBox must match the lookup in resizeActionBox, which sets this
   * box's width and swaps its layout_box_auto_ class.
   */
  private boolean _jspx_meth_orion_layout_box_0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_layout_hbox_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_orion_layout_box_0 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_orion_layout_box_0.setJspContext(_jspx_page_context);
    _jspx_th_orion_layout_box_0.setParent( (javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_layout_hbox_0);
    _jspx_th_orion_layout_box_0.setId( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${id}_rowActionContainerBox", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_orion_layout_box_0.setClassname("rowActionContainer");
    // Body is Helper discriminator 1, which writes the action button markup with its two messages.
    _jspx_th_orion_layout_box_0.setJspBody(new Helper(1, _jspx_page_context, _jspx_th_orion_layout_box_0, null));
    _jspx_th_orion_layout_box_0.doTag();
    return false;
  }

  /**
   * Writes the favorites overflow label into a hidden span, taken from the key-only pool, so the
   * text is not escaped for JavaScript.
   */
  private boolean _jspx_meth_orion_message_1(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_layout_box_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_1 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_orion_message_key.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_1.setPageContext(_jspx_page_context);
    // A classic Tag needs a Tag parent, but the enclosing box is a SimpleTag, so it is wrapped in
    // a TagAdapter.
    _jspx_th_orion_message_1.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_th_orion_layout_box_0 ));
    _jspx_th_orion_message_1.setKey("action.favorites.more.text");
    int _jspx_eval_orion_message_1 = _jspx_th_orion_message_1.doStartTag();
    // Both exit paths hand the handler back to the key-only pool.
    if (_jspx_th_orion_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_orion_message_key.reuse(_jspx_th_orion_message_1);
      // Inside a fragment body the boolean return is not checked by Helper.invoke, so the stop is
      // thrown instead. Helper.invoke rethrows it unwrapped, and _jspService's catch swallows it.
      throw new SkipPageException();
    }
    _jspx_tagPool_orion_message_key.reuse(_jspx_th_orion_message_1);
    return false;
  }

  /**
   * Writes the label text of the UIActionsButton span; same pooling and stop handling as the
   * hidden favorites label.
   */
  private boolean _jspx_meth_orion_message_0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_layout_box_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_orion_message_key.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_0.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_0.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_th_orion_layout_box_0 ));
    _jspx_th_orion_message_0.setKey("actions.button.text");
    int _jspx_eval_orion_message_0 = _jspx_th_orion_message_0.doStartTag();
    if (_jspx_th_orion_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_orion_message_key.reuse(_jspx_th_orion_message_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_orion_message_key.reuse(_jspx_th_orion_message_0);
    return false;
  }

  /**
   * No body; the box only has to exist with the _favoriteActionsArea id, which setFavoriteId and
   * resizeActionBox both use. Its auto width is later overwritten by the script.
   */
  private boolean _jspx_meth_orion_layout_box_1(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_layout_hbox_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_orion_layout_box_1 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_orion_layout_box_1.setJspContext(_jspx_page_context);
    _jspx_th_orion_layout_box_1.setParent( (javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_layout_hbox_0);
    _jspx_th_orion_layout_box_1.setWidth("auto");
    _jspx_th_orion_layout_box_1.setClassname("favoriteActionsContainer");
    _jspx_th_orion_layout_box_1.setId( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${id}_favoriteActionsArea",  java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_orion_layout_box_1.doTag();
    return false;
  }

  /**
   * The 275 width is the 275 that resizeActionBox subtracts; changing one without the other
   * misplaces the favorites area.
   */
  private boolean _jspx_meth_orion_layout_box_2(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_layout_hbox_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_orion_layout_box_2 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_orion_layout_box_2.setJspContext(_jspx_page_context);
    _jspx_th_orion_layout_box_2.setParent( (javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_layout_hbox_0);
    _jspx_th_orion_layout_box_2.setWidth("275");
    _jspx_th_orion_layout_box_2.setClassname("actionStatusContainer");
    // Body is Helper discriminator 2, the UIAction_statusArea div.
    _jspx_th_orion_layout_box_2.setJspBody(new Helper(2, _jspx_page_context, _jspx_th_orion_layout_box_2, null));
    _jspx_th_orion_layout_box_2.doTag();
    return false;
  }

  /**
   * The 25 width is the right-hand padding that resizeActionBox subtracts along with the 275.
   */
  private boolean _jspx_meth_orion_layout_box_3(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_layout_hbox_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_orion_layout_box_3 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_orion_layout_box_3.setJspContext(_jspx_page_context);
    _jspx_th_orion_layout_box_3.setParent( (javax.servlet.jsp.tagext.JspTag) _jspx_th_orion_layout_hbox_0);
    _jspx_th_orion_layout_box_3.setClassname("actionBarPadding");
    _jspx_th_orion_layout_box_3.setWidth("25");
    _jspx_th_orion_layout_box_3.doTag();
    return false;
  }

  /**
   * Directly under the c:if, a classic tag can signal a stop by returning true instead of
   * throwing. The escape pool is used because the text lands inside a JavaScript string literal.
   */
  private boolean _jspx_meth_orion_message_4(javax.servlet.jsp.tagext.JspTag _jspx_th_c_if_2, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_4 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_orion_message_key_escape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_4.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_2);
    _jspx_th_orion_message_4.setKey("uiactions.confirmation.text");
    // With escape set to javascript, the message text is written escaped for the double-quoted
    // literal it lands in.
    _jspx_th_orion_message_4.setEscape("javascript");
    int _jspx_eval_orion_message_4 = _jspx_th_orion_message_4.doStartTag();
    if (_jspx_th_orion_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_orion_message_key_escape.reuse(_jspx_th_orion_message_4);
      return true;
    }
    _jspx_tagPool_orion_message_key_escape.reuse(_jspx_th_orion_message_4);
    return false;
  }

  /**
   * Writes the clear-status text into its literal; same pool and stop rule as the confirmation
   * message.
   */
  private boolean _jspx_meth_orion_message_3(javax.servlet.jsp.tagext.JspTag _jspx_th_c_if_2, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_3 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_orion_message_key_escape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_3.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_2);
    _jspx_th_orion_message_3.setKey("uiactions.status.clear");
    _jspx_th_orion_message_3.setEscape("javascript");
    int _jspx_eval_orion_message_3 = _jspx_th_orion_message_3.doStartTag();
    if (_jspx_th_orion_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_orion_message_key_escape.reuse(_jspx_th_orion_message_3);
      return true;
    }
    _jspx_tagPool_orion_message_key_escape.reuse(_jspx_th_orion_message_3);
    return false;
  }

  /**
   * Writes the recent-actions label into its literal; same pool and stop rule.
   */
  private boolean _jspx_meth_orion_message_2(javax.servlet.jsp.tagext.JspTag _jspx_th_c_if_2, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_2 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_orion_message_key_escape.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_message_2.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_2);
    _jspx_th_orion_message_2.setKey("uiactions.recent.actions");
    _jspx_th_orion_message_2.setEscape("javascript");
    int _jspx_eval_orion_message_2 = _jspx_th_orion_message_2.doStartTag();
    if (_jspx_th_orion_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_orion_message_key_escape.reuse(_jspx_th_orion_message_2);
      return true;
    }
    _jspx_tagPool_orion_message_key_escape.reuse(_jspx_th_orion_message_2);
    return false;
  }

  /**
   * Nested inside c:if 2, so a SKIP_PAGE from its end tag is passed up as true and then on to
   * _jspService.
   */
  private boolean _jspx_meth_c_if_0(javax.servlet.jsp.tagext.JspTag _jspx_th_c_if_2, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_2);
    // EL empty is true for null, an empty string or an empty collection, so with favoriteActions
    // set to "" no loadFavorites call is written.
    _jspx_th_c_if_0.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty favoriteActions}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n        OrionAction.loadFavorites(");
        // Written unescaped as the call argument, so favoriteActions must render as a JavaScript
        // value.
        out.write( (java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${favoriteActions}", java.lang.String.class, (PageContext)_jspx_page_context, null, false) );
        out.write(");\r\n        ");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
    return false;
  }

  // Renders the fragment bodies of the hbox (0), the action button box (1) and the status box (2).
  private class Helper extends org.apache.jasper.runtime.JspFragmentHelper {

    /**
     * The tag whose body this helper renders; the invoke methods set it as parent of the tags they
     * create.
     */
    private javax.servlet.jsp.tagext.JspTag _jspx_parent;
    private int[] _jspx_push_body_count;

    /**
     * The discriminator picks which invokeN method invoke runs; the jspContext is the one whose
     * writer the body uses.
     */
    public Helper( int discriminator, javax.servlet.jsp.JspContext jspContext, javax.servlet.jsp.tagext.JspTag _jspx_parent, int[] _jspx_push_body_count ) {
      super( discriminator, jspContext, _jspx_parent );
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }

    /**
     * The four boxes are written in this order as children of the hbox. Each box method returns
     * false, and invoke ignores the result anyway.
     */
    public boolean invoke0( javax.servlet.jsp.JspWriter out ) throws Throwable {
      out.write("\r\n        ");
      if (_jspx_meth_orion_layout_box_0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n        ");
      if (_jspx_meth_orion_layout_box_1(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n        ");
      if (_jspx_meth_orion_layout_box_2(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n        ");
      if (_jspx_meth_orion_layout_box_3(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n    ");
      return false;
    }

    /**
     * Writes rowActionDiv, whose offsetWidth resizeActionBox measures, and the UIActionsButton
     * span with its visible label and the hidden favoritesMoreText span.
     */
    public boolean invoke1( javax.servlet.jsp.JspWriter out ) throws Throwable {
      out.write("\r\n            <div id=\"rowActionDiv\" class=\"actionButtonDiv\">\r\n                <div class=\"actionButtonDiv\">\r\n                        <span id=\"UIActionsButton\"\r\n                              class=\"actionPopupButton orionButtonEnabled menubuttonbutton\"\r\n                              style=\"line-height: 31px\">\r\n                            ");
      if (_jspx_meth_orion_message_0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n                            <span style=\"display:none\" id=\"favoritesMoreText\">\r\n                                ");
      if (_jspx_meth_orion_message_1(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n                            </span>\r\n                        </span>\r\n                </div>\r\n            </div>\r\n        ");
      return false;
    }

    /**
     * Writes an empty status div; its content is left to the client script, which was given this
     * id through setStatusElementId.
     */
    public boolean invoke2( javax.servlet.jsp.JspWriter out ) throws Throwable {
      out.write("\r\n            <div id=\"UIAction_statusArea\" class=\"actionBarStatusArea\">\r\n                    ");
      out.write("\r\n            </div>\r\n        ");
      return false;
    }

    /**
     * With a non-null writer, pushBody sends the body output into that writer and popBody in
     * finally restores the previous one, even on failure. With null, the body writes to the
     * current out. A discriminator other than 0, 1 or 2 writes nothing.
     */
    public void invoke( java.io.Writer writer ) throws javax.servlet.jsp.JspException {
      javax.servlet.jsp.JspWriter out = null;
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
        }
      }
      catch( Throwable e ) {
        // A SkipPageException is rethrown as itself so that _jspService can recognize and swallow
        // it; any other throwable is wrapped in a JspException.
        if (e instanceof SkipPageException)
          throw (SkipPageException) e;
        throw new javax.servlet.jsp.JspException( e );
      }
      finally {
        if( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }
  }
}

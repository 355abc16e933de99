/*
 * Renders a tab bar fragment and its script handler registrations, but only while the EL variable
 * user is non-null. _jspService sets up the page context and then calls ifUserNotNull, whose body
 * runs ifDisplayTab and then ifNotDisplayTab. ifDisplayTab walks ${tabs} twice: forEachTabBody
 * emits one div per tab, and forEachTabScript emits OrionEvent.registerHandler calls aimed at
 * those divs. Each helper borrows a JSTL tag handler from one of four pools that exist between
 * _jspInit and _jspDestroy. Each helper returns true only when a doEndTag asks to skip the page,
 * and every caller passes that upward to stop writing. Helpers share values through scoped
 * variables (tdStyle, tabDisplayText, jsId), so within a loop pass they must run in the order
 * shown.
 */
package org.apache.jsp.tag.core;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

public final class tabbar_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

	// Declare custom EL functions
	private static org.apache.jasper.runtime.ProtectedFunctionMapper getTabDisplayTextFn = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:getTabDisplayText", com.zenrivio.orion.core.ui.util.NavigationUtil.class, "getTabDisplayText", new Class[] {com.zenrivio.orion.core.ui.Tab.class, java.util.Locale.class});
	/**
	 * Binds orion:escapeHtml to StringEscapeUtils.escapeHtml(String); forEachTabBody uses it for
	 * the tab id in the div id attribute and for the display text in both title and body.
	 */
	private static org.apache.jasper.runtime.ProtectedFunctionMapper escapeHtmlFn = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:escapeHtml", org.apache.commons.lang.StringEscapeUtils.class, "escapeHtml", new Class[] {java.lang.String.class});
	/**
	 * Binds orion:escapeJavaScriptString to StringUtil.escapeJavaScriptString(String); used for
	 * the values placed inside quoted JavaScript strings in the script block.
	 */
	private static org.apache.jasper.runtime.ProtectedFunctionMapper escapeJsStringFn = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:escapeJavaScriptString", com.zenrivio.orion.core.util.StringUtil.class, "escapeJavaScriptString", new Class[] {java.lang.String.class});

  private static java.util.List _jspx_dependants;

  /**
   * Pool of c:if handlers shared by four helpers. Nested helpers hold handlers from it at the same
   * time: ifUserNotNull keeps its tag while ifDisplayTab borrows another. Each get is therefore
   * paired with its own reuse.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jstl_core_if_test;
  /**
   * Pool of c:forEach handlers used by both tab loops; they run one after the other inside
   * ifDisplayTab, never nested.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jstl_core_forEach_var_items;
  /**
   * Pool of c:set handlers that carry only var and value, so the variable lands in page scope;
   * used for tdStyle and jsId.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jstl_core_set_var_value_nobody;
  /**
   * Separate pool for c:set handlers that also carry a scope attribute; used only for
   * tabDisplayText, which goes to request scope.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jstl_core_set_var_value_scope_nobody;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates the pools from this servlet's config. This must happen before any request, because
   * every helper calls get on one of these fields.
   */
  public void _jspInit() {
    _jstl_core_if_test = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jstl_core_forEach_var_items = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jstl_core_set_var_value_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jstl_core_set_var_value_scope_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pooled handler when the servlet is taken out of service.
   */
  public void _jspDestroy() {
    _jstl_core_if_test.release();
    _jstl_core_forEach_var_items.release();
    _jstl_core_set_var_value_nobody.release();
    _jstl_core_set_var_value_scope_nobody.release();
  }

  /**
   * Handles one request: obtains the page context and writer, writes leading blank lines, then
   * delegates all real output to ifUserNotNull.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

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
      // The content type is set before the page context and its writer are obtained.
      response.setContentType("text/html");
      // Arguments: no error page URL, session required, an 8192-character output buffer, and
      // automatic flushing when the buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Line breaks carried over from the page source ahead of the first tag.
      out.write("\r\n\r\n\r\n");
      // A true result means some tag asked to skip the rest of the page; nothing follows here, so
      // the method simply returns.
      if (!ifUserNotNull(_jspx_page_context))
        return;
    } catch (Throwable t) {
      // SkipPageException is the normal way of ending a page early, so it is not treated as an
      // error. Any other throwable discards buffered output and is passed to the page context's
      // error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Only a buffered writer has pending content to discard; with buffer size 0 everything was
        // already sent.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, so the page context goes back to the factory even after an error
      // or an early return.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

	/**
	 * If there is a logged in user
	 * @return true if the rest of the page is to be skipped
	 */
	private boolean ifUserNotNull(PageContext pageContext) throws Throwable{
		PageContext ctx = pageContext;
		JspWriter out = pageContext.getOut();
		// Borrowed handler goes back to the pool on the normal exits below; it is the parent tag
		// for both display helpers.
		org.apache.taglibs.standard.tag.rt.core.IfTag ifTag = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_core_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
		ifTag.setPageContext(pageContext);
		// Null parent because this is the outermost tag of the page.
		ifTag.setParent(null);
		// When no scope holds user, EL yields null, so ${user ne null} is false, the body is
		// skipped and the response holds only the leading blank lines.
		ifTag.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${user ne null}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue());
		int _jspx_eval_core_if_0 = ifTag.doStartTag();
		// A c:if handler returns SKIP_BODY when its test is false. Otherwise the body runs, and
		// doAfterBody ends the loop after one pass.
		if (_jspx_eval_core_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			do {
				out.write("\r\n    ");
				// Both display helpers always run, but their tests are complements. If displayTab
				// is unset, ${displayTab} coerces to false and ${! displayTab} to true, so only
				// the fallback block is written.
				if (ifDisplayTab(ifTag, pageContext))
					return true;
				out.write("\r\n    ");
				if (ifNotDisplayTab(ifTag, pageContext))
					return true;
				out.write("\r\n");
				int evalDoAfterBody = ifTag.doAfterBody();
				if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
				      break;
			} while (true);
		}
		int _jspx_eval_core_if_0_1 = ifTag.doEndTag();
		// Any result other than SKIP_PAGE lets the caller keep writing; the handler is returned to
		// the pool on both paths.
		if (_jspx_eval_core_if_0_1 != javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
			_jstl_core_if_test.reuse(ifTag);
			return false;
		}
		_jstl_core_if_test.reuse(ifTag);
		return true;
	}

	/**
	 * If tab display is true
	 * @return true if the rest of the page is to be skipped
	 */
	private boolean ifDisplayTab(JspTag _jspx_parent, PageContext pageContext)
		throws Throwable {
		PageContext ctx = pageContext;
		JspWriter out = pageContext.getOut();
		org.apache.taglibs.standard.tag.rt.core.IfTag ifTag = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_core_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
		ifTag.setPageContext(pageContext);
		// The enclosing user check is recorded as parent so nested tags can find their ancestors.
		ifTag.setParent((Tag) _jspx_parent);
		// A null or missing displayTab coerces to false, which skips the whole tab bar.
		ifTag.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${displayTab}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue());
		int _jspx_eval_core_if_1 = ifTag.doStartTag();
		if (_jspx_eval_core_if_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			do {
				// Opens the container div; forEachTabBody fills it with one child div per tab.
				out.write("\r\n        <div id=\"orionTabBar\">\r\n            ");
				if (forEachTabBody(ifTag, pageContext))
					return true;
				out.write("\r\n        </div>\r\n\r\n        <script type=\"text/javascript\">\r\n        ");
				// The script loop reads ${tabs} again on its own. For an id such as home,
				// escapeHtml and escapeJavaScriptString both give orion.navigation.tab.home, so
				// each handler targets the div emitted above.
				if (forEachTabScript(ifTag, pageContext))
					return true;
				out.write("\r\n        </script>\r\n\r\n    ");
				int evalDoAfterBody = ifTag.doAfterBody();
				if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
				      break;
			} while (true);
		}
		int _jspx_eval_core_if_1_1 = ifTag.doEndTag();
		if (_jspx_eval_core_if_1_1 != javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
			_jstl_core_if_test.reuse(ifTag);
			return false;
		}
		_jstl_core_if_test.reuse(ifTag);
		return true;
	}

	/**
	 * Generate the tab bar elements
	 * @return true if the rest of the page is to be skipped
	 */
	private boolean forEachTabBody(JspTag _jspx_parent, PageContext pageContext)
		throws Throwable {
		PageContext ctx = pageContext;
		JspWriter out = pageContext.getOut();
	    org.apache.taglibs.standard.tag.rt.core.ForEachTag forEachTag = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) _jstl_core_forEach_var_items.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
	    forEachTag.setPageContext(pageContext);
	    forEachTag.setParent((Tag) _jspx_parent);
	    // Exposes the current element as tab for the EL expressions in this loop and in the
	    // helpers it calls.
	    forEachTag.setVar("tab");
	    // Items accept any collection form c:forEach supports; a null ${tabs} is treated as empty,
	    // leaving the container div with no children.
	    forEachTag.setItems((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${tabs}", java.lang.Object.class, (PageContext)pageContext, null, false));
	    // One-element array so helpers can share and update the count of pushed bodies; the catch
	    // block pops that many before handing the exception to the tag.
	    int[] _jspx_push_body_count_core_forEach_3 = new int[] { 0 };
	    try {
	    	// Positions the loop on the first item; SKIP_BODY means there are no items.
	    	int _jspx_eval_core_forEach_3_1 = forEachTag.doStartTag();
	    	if (_jspx_eval_core_forEach_3_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	    		do {
	    			out.write("\r\n                ");
	    			// tdStyle is reset to unselected at the start of every pass before
	    			// ifTabSelected may overwrite it. Without the reset, the selected style would
	    			// carry over to every tab after the selected one.
	    			if (setTdStyleUnselected(forEachTag, pageContext, _jspx_push_body_count_core_forEach_3))
	    				return true;
	    			out.write("\r\n                ");
	    			if (ifTabSelected(forEachTag, pageContext, _jspx_push_body_count_core_forEach_3))
	    				return true;
	    			out.write("\r\n                ");
	    			// Computes the localized label before the markup below reads ${tabDisplayText}
	    			// twice.
	    			if (setTabDisplayText(forEachTag, pageContext, _jspx_push_body_count_core_forEach_3))
	    				return true;
	    			out.write("\r\n                <div id=\"orion.navigation.tab.");
	    			out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(tab.id)}", java.lang.String.class, (PageContext)pageContext, escapeHtmlFn, false));
	    			out.write("\"\r\n                     class=\"");
	    			// Written without escaping; here tdStyle only ever holds the literal selected
	    			// or unselected.
	    			out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${tdStyle}", java.lang.String.class, (PageContext)pageContext, null, false));
	    			out.write("\" title=\"");
	    			// The same escaped label fills the title attribute and the visible text.
	    			out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(tabDisplayText)}", java.lang.String.class, (PageContext)pageContext, escapeHtmlFn, false));
	    			out.write("\">\r\n                    <div class=\"subdiv\">\r\n                        <div class=\"text\">");
	    			out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(tabDisplayText)}", java.lang.String.class, (PageContext)pageContext, escapeHtmlFn, false));
	    			out.write("</div>\r\n                    </div>\r\n                </div>\r\n            ");
	    			// Advances to the next item and returns EVAL_BODY_AGAIN while items remain.
	    			int evalDoAfterBody = forEachTag.doAfterBody();
	    			if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
	    				break;
	    	  } while (true);
	    	}
	    	int _jspx_eval_core_forEach_3_1_1 = forEachTag.doEndTag();
	    	// Normal completion returns false so the caller keeps writing.
	    	if (_jspx_eval_core_forEach_3_1_1 != javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
	    		return false;
	    } catch (Throwable _jspx_exception) {
	    	// Unwinds any writers pushed during the failing pass so out is restored before the
	    	// tag's doCatch handles or rethrows the throwable.
	    	while (_jspx_push_body_count_core_forEach_3[0]-- > 0)
	    		pageContext.popBody();
	    	forEachTag.doCatch(_jspx_exception);
	    	return false;
	    } finally {
	    	// Runs on every exit, including the early return true from a helper, so the handler is
	    	// always reset and pooled.
	    	forEachTag.doFinally();
	    	_jstl_core_forEach_var_items.reuse(forEachTag);
	    }
	    // Reached only when doEndTag returned SKIP_PAGE.
	    return true;
	}

	/**
	 * tdStyle = unselected
	 * @return true if the rest of the page is to be skipped
	 */
	private boolean setTdStyleUnselected(JspTag _jspx_parent, PageContext pageContext, int[] _jspx_push_body_count_core_forEach_3)
		throws Throwable {
		PageContext ctx = pageContext;
		JspWriter out = pageContext.getOut();
		org.apache.taglibs.standard.tag.rt.core.SetTag setTag = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jstl_core_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
		setTag.setPageContext(pageContext);
		setTag.setParent((Tag) _jspx_parent);
		// No scope is given, so the value is stored in page scope and replaces the previous pass's
		// value.
		setTag.setVar("tdStyle");
		setTag.setValue((java.lang.Object) new String("unselected"));
		// The set handler has no body; doEndTag stores the value, and its result decides whether
		// the page continues.
		setTag.doStartTag();
		int _jspx_eval_core_set_4_1 = setTag.doEndTag();
		// Returns false unless the tag asked to skip the page; the handler is pooled on both
		// paths.
		if (_jspx_eval_core_set_4_1 != javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
			_jstl_core_set_var_value_nobody.reuse(setTag);
			return false;
		}
		_jstl_core_set_var_value_nobody.reuse(setTag);
		return true;
	}

	/**
	 * If tab id equals selected tab id
	 * @return true if the rest of the page is to be skipped
	 */
	private boolean ifTabSelected(JspTag _jspx_parent, PageContext pageContext, int[] _jspx_push_body_count_core_forEach_3)
		throws Throwable {
		PageContext ctx = pageContext;
		JspWriter out = pageContext.getOut();
		org.apache.taglibs.standard.tag.rt.core.IfTag ifTag = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_core_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
		ifTag.setPageContext(pageContext);
		ifTag.setParent((Tag) _jspx_parent);
		// EL eq compares the values. With tab.id home and selectedTabId home the body runs and
		// tdStyle becomes selected. If selectedTabId is unset, the test is false for every tab
		// whose id is non-null, and all tabs stay unselected.
		ifTag.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${tab.id eq selectedTabId}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue());
		int _jspx_eval_core_if_5 = ifTag.doStartTag();
		if (_jspx_eval_core_if_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			do {
				out.write("\r\n                    ");
				// The parent passed on is this if tag, while the body count array still belongs to
				// the enclosing loop.
				if (setTdStyleSelected(ifTag, pageContext, _jspx_push_body_count_core_forEach_3))
					return true;
				out.write("\r\n                ");
				int evalDoAfterBody = ifTag.doAfterBody();
				if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
				      break;
			} while (true);
		}
		int _jspx_eval_core_if_5_1 = ifTag.doEndTag();
		if (_jspx_eval_core_if_5_1 != javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
			_jstl_core_if_test.reuse(ifTag);
			return false;
		}
		_jstl_core_if_test.reuse(ifTag);
		return true;
	}

	/**
	 * tdStyle = selected
	 * @return true if the rest of the page is to be skipped
	 */
	private boolean setTdStyleSelected(JspTag _jspx_parent, PageContext pageContext, int[] _jspx_push_body_count_core_forEach_3)
		throws Throwable {
		PageContext ctx = pageContext;
		JspWriter out = pageContext.getOut();
		org.apache.taglibs.standard.tag.rt.core.SetTag setTag = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jstl_core_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
		setTag.setPageContext(pageContext);
		setTag.setParent((Tag) _jspx_parent);
		setTag.setVar("tdStyle");
		// Overwrites the page-scoped tdStyle for the current pass only; the next pass resets it to
		// unselected first.
		setTag.setValue((java.lang.Object) new String("selected"));
		setTag.doStartTag();
		int _jspx_eval_core_set_6_1 = setTag.doEndTag();
		if (_jspx_eval_core_set_6_1 != javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
			_jstl_core_set_var_value_nobody.reuse(setTag);
			return false;
		}
		_jstl_core_set_var_value_nobody.reuse(setTag);
		return true;
	}

	/**
	 * Set tabDisplayText in request scope
	 * @return true if the rest of the page is to be skipped
	 */
	private boolean setTabDisplayText(JspTag _jspx_parent, PageContext pageContext, int[] _jspx_push_body_count_core_forEach_3)
		throws Throwable {
		PageContext ctx = pageContext;
		JspWriter out = pageContext.getOut();
		org.apache.taglibs.standard.tag.rt.core.SetTag setTag = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jstl_core_set_var_value_scope_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
		setTag.setPageContext(pageContext);
		setTag.setParent((Tag) _jspx_parent);
		setTag.setVar("tabDisplayText");
		// user.locale is read from the user that ifUserNotNull has already checked for null; the
		// result is stored as an Object and escaped when written.
		setTag.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:getTabDisplayText(tab, user.locale)}", java.lang.Object.class, (PageContext)pageContext, getTabDisplayTextFn, false));
		// Request scope keeps the label visible for the rest of the request. It is overwritten on
		// each pass, so after the loop it holds the last tab's label.
		setTag.setScope("request");
		setTag.doStartTag();
		int _jspx_eval_core_set_7_1 = setTag.doEndTag();
		if (_jspx_eval_core_set_7_1 != javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
			_jstl_core_set_var_value_scope_nobody.reuse(setTag);
			return false;
		}
		_jstl_core_set_var_value_scope_nobody.reuse(setTag);
		return true;
	}

	/**
	 * Script registering the tab event handlers
	 * @return true if the rest of the page is to be skipped
	 */
	private boolean forEachTabScript(JspTag _jspx_parent, PageContext pageContext)
		throws Throwable {
		PageContext ctx = pageContext;
		JspWriter out = pageContext.getOut();
	    org.apache.taglibs.standard.tag.rt.core.ForEachTag forEachTag = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) _jstl_core_forEach_var_items.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
	    forEachTag.setPageContext(pageContext);
	    forEachTag.setParent((Tag) _jspx_parent);
	    forEachTag.setVar("tab");
	    // Evaluates ${tabs} afresh rather than reusing the first loop's iteration.
	    forEachTag.setItems((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${tabs}", java.lang.Object.class, (PageContext)pageContext, null, false));
	    // Separate body count array for this loop, shared with its helpers and unwound in the
	    // catch block below.
	    int[] _jspx_push_body_count_core_forEach_8 = new int[] { 0 };
	    try {
	    	int _jspx_eval_core_forEach_8 = forEachTag.doStartTag();
	    	if (_jspx_eval_core_forEach_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	    		do {
	    			out.write("\r\n        \t");
	    			// jsId must be set first, because both the hover registration and the click
	    			// registration below read it.
	    			if (setJsId(forEachTag, pageContext, _jspx_push_body_count_core_forEach_8))
	    				return true;
	    			out.write("\r\n            ");
	    			// Hover handlers are written only for tabs other than the selected one.
	    			if (ifTabNotSelected(forEachTag, pageContext, _jspx_push_body_count_core_forEach_8))
	    				return true;
	    			// Every tab gets a click handler with two single-quoted arguments, the section
	    			// id and the tab id. A tab with section sales and id home yields
	    			// ['sales','home'].
	    			out.write("\r\n            OrionEvent.registerHandler($(\"orion.navigation.tab.");
	    			out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)pageContext, null, false));
	    			out.write("\"), OrionNavigation.selectTabEvt, ['");
	    			// The section id is escaped because it sits inside a single-quoted JavaScript
	    			// string.
	    			out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(tab.sectionId)}", java.lang.String.class, (PageContext)pageContext, escapeJsStringFn, false));
	    			// Closing quote, comma and opening quote between the two array elements.
	    			out.write('\'');
	    			out.write(',');
	    			out.write('\'');
	    			// jsId is written raw because setJsId stored it already escaped.
	    			out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)pageContext, null, false));
	    			out.write("'], \"click\", false);\r\n        ");
	    			int evalDoAfterBody = forEachTag.doAfterBody();
	    			if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
	    				break;
	    		} while (true);
	    	}
	      int _jspx_eval_core_forEach_8_1_1 = forEachTag.doEndTag();
	      // Normal completion returns false so the caller keeps writing.
	      if (_jspx_eval_core_forEach_8_1_1 != javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
	        return false;
	    } catch (Throwable _jspx_exception) {
	      // Pops any writers still pushed from the failing pass before doCatch runs.
	      while (_jspx_push_body_count_core_forEach_8[0]-- > 0)
	        pageContext.popBody();
	      forEachTag.doCatch(_jspx_exception);
	      return false;
	    } finally {
	      // Runs on every exit, including early returns from helpers, so the handler is always
	      // reset and pooled.
	      forEachTag.doFinally();
	      _jstl_core_forEach_var_items.reuse(forEachTag);
	    }
	    // Reached only when doEndTag returned SKIP_PAGE.
	    return true;
	}

	/**
	 * Set jsId to the JavaScript-escaped tab id
	 * @return true if the rest of the page is to be skipped
	 */
	private boolean setJsId(JspTag _jspx_parent, PageContext pageContext, int[] _jspx_push_body_count_core_forEach_8)
		throws Throwable {
		PageContext ctx = pageContext;
		JspWriter out = pageContext.getOut();
		org.apache.taglibs.standard.tag.rt.core.SetTag setTag = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jstl_core_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
		setTag.setPageContext(pageContext);
		setTag.setParent((Tag) _jspx_parent);
		setTag.setVar("jsId");
		// Escaping happens once here, so the three later writes of ${jsId} in this pass can output
		// it without escaping again.
		setTag.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(tab.id)}", java.lang.Object.class, (PageContext)pageContext, escapeJsStringFn, false));
		setTag.doStartTag();
		int _jspx_eval_core_set_9_1 = setTag.doEndTag();
		if (_jspx_eval_core_set_9_1 != javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
			_jstl_core_set_var_value_nobody.reuse(setTag);
			return false;
		}
		_jstl_core_set_var_value_nobody.reuse(setTag);
		return true;
	}

	/**
	 * If tab id differs from selected tab id
	 * @return true if the rest of the page is to be skipped
	 */
	private boolean ifTabNotSelected(JspTag _jspx_parent, PageContext pageContext, int[] _jspx_push_body_count_core_forEach_8)
		throws Throwable {
		PageContext ctx = pageContext;
		JspWriter out = pageContext.getOut();
		org.apache.taglibs.standard.tag.rt.core.IfTag ifTag = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_core_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
		ifTag.setPageContext(pageContext);
		ifTag.setParent((Tag) _jspx_parent);
		// This test is the complement of ifTabSelected's, so each tab gets either the selected
		// style or hover handlers, never both.
		ifTag.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${tab.id ne selectedTabId}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue());
		int _jspx_eval_core_if_10 = ifTag.doStartTag();
		if (_jspx_eval_core_if_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			do {
				// mouseover and mouseout both call toggleTabEvt with null arguments against the
				// div of the current tab.
				out.write("\r\n            OrionEvent.registerHandler($(\"orion.navigation.tab.");
				out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)pageContext, null, false));
				out.write("\"), OrionNavigation.toggleTabEvt, null, \"mouseover\", false);\r\n            OrionEvent.registerHandler($(\"orion.navigation.tab.");
				out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${jsId}", java.lang.String.class, (PageContext)pageContext, null, false));
				out.write("\"), OrionNavigation.toggleTabEvt, null, \"mouseout\", false);\r\n            ");
				int evalDoAfterBody = ifTag.doAfterBody();
				if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
				      break;
			} while (true);
		}
		int _jspx_eval_core_if_10_1 = ifTag.doEndTag();
		if (_jspx_eval_core_if_10_1 != javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
			_jstl_core_if_test.reuse(ifTag);
			return false;
		}
		_jstl_core_if_test.reuse(ifTag);
		return true;
	}

	/**
	 * If tab display is false
	 * @return true if the rest of the page is to be skipped
	 */
	private boolean ifNotDisplayTab(JspTag _jspx_parent, PageContext pageContext)
		throws Throwable {
		PageContext ctx = pageContext;
		JspWriter out = pageContext.getOut();
		org.apache.taglibs.standard.tag.rt.core.IfTag ifTag = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jstl_core_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
		ifTag.setPageContext(pageContext);
		ifTag.setParent((Tag) _jspx_parent);
		// True when displayTab is false or absent, which is exactly when ifDisplayTab wrote
		// nothing.
		ifTag.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${! displayTab}", java.lang.Boolean.class, (PageContext)pageContext, null, false)).booleanValue());
		int _jspx_eval_core_if_1 = ifTag.doStartTag();
		if (_jspx_eval_core_if_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			do {
				// This branch writes no tab markup; it only emits a script that assigns
				// VERTICAL_OFFSET.
				out.write("\r\n    <!-- Tab bar -->\r\n    <script type=\"text/javascript\">\r\n        VERTICAL_OFFSET = 106;\r\n    </script>\r\n\r\n    ");
				int evalDoAfterBody = ifTag.doAfterBody();
				if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
				      break;
			} while (true);
		}
		int _jspx_eval_core_if_1_1 = ifTag.doEndTag();
		if (_jspx_eval_core_if_1_1 != javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
			_jstl_core_if_test.reuse(ifTag);
			return false;
		}
		_jstl_core_if_test.reuse(ifTag);
		return true;
	}


}

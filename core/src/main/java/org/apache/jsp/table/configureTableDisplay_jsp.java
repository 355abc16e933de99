/*
 * Renders an HTML page where a user chooses which columns a table shows, as a servlet run by the
 * Jasper JSP runtime. _jspService sets up the page context and calls renderCore, which starts a
 * tree of simple tags; each tag's body is a Helper fragment whose discriminator picks one invokeN
 * method, and that method writes markup and calls the render methods for the nested tags, passing
 * the owning tag on as their parent. Message tags come from three pools that _jspInit creates and
 * _jspDestroy releases, and six of the seven name a var that a later title bar or button reads by
 * EL, so each message must render before its reader. The inline script ties together the list
 * picker, the hidden columns input, the info box and the Save, Cancel and Default buttons through
 * the element ids set in the render methods.
 */
package org.apache.jsp.table;

import com.zenrivio.orion.core.ui.tags.ListPickerTag;
import com.zenrivio.orion.core.ui.tags.component.FooterBar;
import com.zenrivio.orion.core.ui.tags.component.InfoBox;
import com.zenrivio.orion.core.ui.tags.component.TitleBar;
import com.zenrivio.orion.core.ui.tags.core.Core;
import com.zenrivio.orion.core.ui.tags.core.CoreBody;
import com.zenrivio.orion.core.ui.tags.core.CoreHead;
import com.zenrivio.orion.core.ui.tags.core.TunnelPage;
import com.zenrivio.orion.core.ui.tags.html.Script;
import com.zenrivio.orion.core.ui.tags.html.StyleTag;
import com.zenrivio.orion.core.ui.tags.input.Button;
import com.zenrivio.orion.core.ui.tags.layout.Box;
import com.zenrivio.orion.core.ui.tags.layout.HBox;
import com.zenrivio.orion.core.ui.tags.layout.VBox;
import com.zenrivio.orion.core.ui.tags.layout.VDivider;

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
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.TagAdapter;

public final class configureTableDisplay_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Maps the EL function escapeJavaScriptString to the static StringUtil method of the same name
   * taking one String; invoke1 passes this mapper when it writes the saved column list into a
   * JavaScript string literal.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_0 = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:escapeJavaScriptString", com.zenrivio.orion.core.util.StringUtil.class, "escapeJavaScriptString", new Class[] {java.lang.String.class});
  /**
   * Maps the EL function getOrionHelpId to OrionHelp.getHelpId(String); only renderTunnelPage
   * passes this mapper, to resolve the help id for the key configure_table_columns.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_1 = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:getOrionHelpId", com.zenrivio.orion.core.help.OrionHelp.class, "getHelpId", new Class[] {java.lang.String.class});
  /**
   * Maps the EL function escapeHtml to StringEscapeUtils.escapeHtml from Commons Lang; invoke3
   * passes it when writing tableId and configContext into HTML attribute values, so a quote or
   * angle bracket in those values cannot break out of the attribute.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_2 = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:escapeHtml", org.apache.commons.lang.StringEscapeUtils.class, "escapeHtml", new Class[] {java.lang.String.class});

  /**
   * Nothing in this class assigns this field, so it stays null and getDependants hands that null
   * to the runtime.
   */
  private static java.util.List _jspx_dependants;

  @Override
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Pool of MessageTag handlers for tags that set key, var, plugin and escape; the page title,
   * list title and selected-columns messages draw from it and hand their handler back before
   * returning or throwing.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody;
  /**
   * Pool of MessageTag handlers for tags that set only key and plugin; only the none-selected
   * message inside the info box uses it.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005ftextKey_005fsimpleText_005fplugin_005fnobody;
  /**
   * Pool of MessageTag handlers for tags that set key, var and escape but no plugin; the Save,
   * Cancel and Default messages in the footer use it.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody;

  /**
   * Creates the three handler pools from this servlet's config; it must run before any request,
   * because every pooled render method calls get on these fields.
   */
  public void _jspInit() {
    _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005ftextKey_005fsimpleText_005fplugin_005fnobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the three pools when the servlet is taken out of service; after this the render
   * methods that call get on a pool must not run.
   */
  public void _jspDestroy() {
    _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody.release();
    _005fjspx_005ftagPool_005ftextKey_005fsimpleText_005fplugin_005fnobody.release();
    _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody.release();
  }

  /**
   * Entry point for each request: it acquires a page context, writes a short whitespace prefix,
   * renders the tag tree through renderCore, and always releases the page context in finally, even
   * when rendering fails.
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
      response.setContentType("text/html");
      // The arguments ask for no error page URL, a session, an 8192-character output buffer and
      // autoflush; with autoflush on, output beyond 8192 characters is already sent before an
      // error can clear it.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n\r\n");

      // renderCore returns false or throws, so the early return is not taken; a stop request
      // reaches this method as SkipPageException instead.
      if (renderCore(pageContext)) {
        return;
      }
    } catch (Throwable t) {
      // SkipPageException means a tag asked to end the page, so it is swallowed with no error
      // handling; any other Throwable goes on to the error path below.
      if (!(t instanceof SkipPageException)){
         out = _jspx_out;
         // Clears whatever is still buffered so the error page is not mixed with half-rendered
         // markup; text already flushed by autoflush stays with the client.
         if (out != null && out.getBufferSize() != 0)
           out.clearBuffer();
         if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on success, skip and error alike, so the pooled page context is returned exactly once
      // per request; the null check covers a failure to get the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Root of the tag tree: it runs a Core tag whose body is fragment 0 (invoke0), which renders the
   * head and then the body; it has no parent tag, so setParent is not called.
   */
  private boolean renderCore(PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Core coreTag = new Core();
    coreTag.setJspContext(_jspx_page_context);
    // Discriminator 0 makes the fragment run invoke0, and coreTag becomes the parent for the tags
    // rendered inside it.
    JspFragment fragment = new Helper( 0, _jspx_page_context, coreTag, null);
    coreTag.setJspBody(fragment);
    coreTag.doTag();
    return false;
  }

  /**
   * Runs a CoreHead tag whose body is fragment 1 (invoke1), which emits the two script includes,
   * the stylesheet and the inline script that drives the page.
   */
  private boolean renderCoreHead(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    CoreHead coreHeadTag = new CoreHead();
    coreHeadTag.setJspContext(_jspx_page_context);
    coreHeadTag.setParent(_jspx_parent);
    JspFragment fragment = new Helper( 1, _jspx_page_context, coreHeadTag, null);
    coreHeadTag.setJspBody(fragment);
    coreHeadTag.doTag();
    return false;
  }

  /**
   * Includes the YUI drag-and-drop script relative to the /core context; renderConfigureScript
   * runs after it in invoke1.
   */
  private boolean renderDragdropScript(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Script scriptTag = new Script();
    scriptTag.setJspContext(_jspx_page_context);
    scriptTag.setParent(_jspx_parent);
    scriptTag.setContext("/core");
    scriptTag.setSrc("/yui/dragdrop/dragdrop-min.js");
    scriptTag.doTag();
    return false;
  }

  /**
   * Includes the page's own script from /core/table; the inline functions in invoke1 call
   * ColumnSelector and other objects that this script or the earlier includes provide.
   */
  private boolean renderConfigureScript(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Script scriptTag = new Script();
    scriptTag.setJspContext(_jspx_page_context);
    scriptTag.setParent(_jspx_parent);
    scriptTag.setContext("/core");
    scriptTag.setSrc("/table/configureTableDisplay.js");
    scriptTag.doTag();
    return false;
  }

  /**
   * Adds the page stylesheet from the /core context; it has no body, so no fragment is created.
   */
  private boolean renderStyleSheet(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    StyleTag styleTag = new StyleTag();
    styleTag.setJspContext(_jspx_page_context);
    styleTag.setParent(_jspx_parent);
    styleTag.setContext("/core");
    styleTag.setUrl("/table/configureTableDisplay.css");
    styleTag.doTag();
    return false;
  }

  /**
   * Runs a CoreBody tag whose body is fragment 2 (invoke2), which holds only the tunnel page.
   */
  private boolean renderCoreBody(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    CoreBody coreBodyTag = new CoreBody();
    coreBodyTag.setJspContext(_jspx_page_context);
    coreBodyTag.setParent(_jspx_parent);
    JspFragment fragment = new Helper( 2, _jspx_page_context, coreBodyTag, null);
    coreBodyTag.setJspBody(fragment);
    coreBodyTag.doTag();
    return false;
  }

  /**
   * Runs a TunnelPage tag with a help id and fragment 3 (invoke3), which writes the hidden form
   * inputs and then the main layout.
   */
  private boolean renderTunnelPage(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    TunnelPage tunnelPageTag = new TunnelPage();
    tunnelPageTag.setJspContext(_jspx_page_context);
    tunnelPageTag.setParent(_jspx_parent);
    // Evaluates the help id through the mapper in _jspx_fnmap_1; without that mapper the EL
    // function could not be resolved.
    tunnelPageTag.setHelpId((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:getOrionHelpId('configure_table_columns')}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_1, false));
    JspFragment fragment = new Helper( 3, _jspx_page_context, tunnelPageTag, null);
    tunnelPageTag.setJspBody(fragment);
    tunnelPageTag.doTag();
    return false;
  }

  /**
   * Runs the outer vertical box; its fragment 4 (invoke4) stacks the title bar, the two-pane HBox
   * and the footer in that order.
   */
  private boolean renderMainVBox(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    VBox vBoxTag = new VBox();
    vBoxTag.setJspContext(_jspx_page_context);
    vBoxTag.setParent(_jspx_parent);
    JspFragment fragment = new Helper( 4, _jspx_page_context, vBoxTag, null);
    vBoxTag.setJspBody(fragment);
    vBoxTag.doTag();
    return false;
  }

  /**
   * Looks up the page title text and names pageTitleText as its var; renderPageTitleBar reads
   * ${pageTitleText} next in invoke4, so this call has to come first.
   */
  private boolean renderPageTitleMessage(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag taskMsgTag = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    taskMsgTag.setPageContext(_jspx_page_context);
    // MessageTag is a classic tag whose parent must be a Tag, so the simple-tag parent is wrapped
    // in a TagAdapter; a parent that is not a SimpleTag would fail this cast.
    taskMsgTag.setParent(new TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_parent));
    taskMsgTag.setVar("pageTitleText");
    taskMsgTag.setKey("table.configure.columns");
    taskMsgTag.setPlugin("core");
    taskMsgTag.setEscape("none");
    int _jspx_eval_textKey_005fkey_005funsafeText_005fnobody_0 = taskMsgTag.doStartTag();
    // doStartTag's result is not used because the tag has no body; a SKIP_PAGE from doEndTag is
    // turned into SkipPageException, which _jspService swallows.
    if (taskMsgTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      // The handler goes back to the pool before the throw, so a skipped page does not keep it out
      // of the pool.
      _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody.reuse(taskMsgTag);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody.reuse(taskMsgTag);
    return false;
  }

  /**
   * Draws the page title bar with the text the preceding message stored as pageTitleText.
   */
  private boolean renderPageTitleBar(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    TitleBar titleBarTag = new TitleBar();
    titleBarTag.setJspContext(_jspx_page_context);
    titleBarTag.setParent(_jspx_parent);
    // A null function mapper is enough because the expression only reads a variable and calls no
    // EL function.
    titleBarTag.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${pageTitleText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    titleBarTag.doTag();
    return false;
  }

  /**
   * Horizontal box with automatic height; fragment 5 (invoke5) places the column list, the divider
   * and the selected-columns area side by side.
   */
  private boolean renderHBox(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    HBox hBoxTag = new HBox();
    hBoxTag.setJspContext(_jspx_page_context);
    hBoxTag.setParent(_jspx_parent);
    hBoxTag.setHeight("auto");
    JspFragment fragment = new Helper( 5, _jspx_page_context, hBoxTag, null);
    hBoxTag.setJspBody(fragment);
    hBoxTag.doTag();
    return false;
  }

  /**
   * Left pane of the HBox, 200 wide; fragment 6 (invoke6) holds its title and the list picker.
   */
  private boolean renderColumnListVBox(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    VBox vBoxTag = new VBox();
    vBoxTag.setJspContext(_jspx_page_context);
    vBoxTag.setParent(_jspx_parent);
    vBoxTag.setWidth("200");
    // The divider built in renderLayoutDivider names this id as its resize target, so the two must
    // match.
    vBoxTag.setId("columnListContainer");
    JspFragment fragment = new Helper( 6, _jspx_page_context, vBoxTag, null);
    vBoxTag.setJspBody(fragment);
    vBoxTag.doTag();
    return false;
  }

  /**
   * Stores the available-columns heading as listTitleText for renderListTitleBar, which runs right
   * after it in invoke6.
   */
  private boolean renderListTitleMessage(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag taskMsgTag = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    taskMsgTag.setPageContext(_jspx_page_context);
    taskMsgTag.setParent(new TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_parent));
    taskMsgTag.setVar("listTitleText");
    taskMsgTag.setKey("table.configure.available.columns");
    taskMsgTag.setPlugin("core");
    taskMsgTag.setEscape("none");
    int _jspx_eval_textKey_005fkey_005funsafeText_005fnobody_0 = taskMsgTag.doStartTag();
    if (taskMsgTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody.reuse(taskMsgTag);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody.reuse(taskMsgTag);
    return false;
  }

  /**
   * Title bar for the left pane; it reads listTitleText set by renderListTitleMessage and gets the
   * id listTitle.
   */
  private boolean renderListTitleBar(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    TitleBar titleBarTag = new TitleBar();
    titleBarTag.setJspContext(_jspx_page_context);
    titleBarTag.setParent(_jspx_parent);
    titleBarTag.setId("listTitle");
    titleBarTag.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${listTitleText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    titleBarTag.doTag();
    return false;
  }

  /**
   * List picker with id availableColumns; listLoaded in the inline script assigns the same id to
   * ColumnSelector.listPickerId, so changing one means changing the other.
   */
  private boolean renderListPicker(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    ListPickerTag listPickerTag = new ListPickerTag();
    listPickerTag.setJspContext(_jspx_page_context);
    listPickerTag.setParent(_jspx_parent);
    listPickerTag.setId("availableColumns");
    listPickerTag.setContext("/core");
    listPickerTag.setContentURI("/orionLoadAvailableColumns.do");
    // Calls listLoaded, defined in invoke1's script, which installs the change and row-select
    // handlers and loads any saved column selection.
    listPickerTag.setOnload("listLoaded();");
    listPickerTag.doTag();
    return false;
  }

  /**
   * Vertical divider between the panes; its resize target columnListContainer is the id set in
   * renderColumnListVBox.
   */
  private boolean renderLayoutDivider(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    VDivider vDivider = new VDivider();
    vDivider.setJspContext(_jspx_page_context);
    vDivider.setParent(_jspx_parent);
    vDivider.setId("layoutDivider");
    vDivider.setResizeTarget("columnListContainer");
    vDivider.doTag();
    return false;
  }

  /**
   * Right pane with automatic width; fragment 7 (invoke7) holds its title and the box with the
   * selected-column table and info box.
   */
  private boolean renderSelectedVBox(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    VBox vBoxTag = new VBox();
    vBoxTag.setJspContext(_jspx_page_context);
    vBoxTag.setParent(_jspx_parent);
    vBoxTag.setWidth("auto");
    JspFragment fragment = new Helper( 7, _jspx_page_context, vBoxTag, null);
    vBoxTag.setJspBody(fragment);
    vBoxTag.doTag();
    return false;
  }

  /**
   * Stores the selected-columns heading as selectedColumns for renderSelectedColumnsTitleBar,
   * which follows it in invoke7.
   */
  private boolean renderSelectedColumnsMessage(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag taskMsgTag = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    taskMsgTag.setPageContext(_jspx_page_context);
    taskMsgTag.setParent(new TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_parent));
    taskMsgTag.setVar("selectedColumns");
    taskMsgTag.setKey("table.configure.selected.columns");
    taskMsgTag.setPlugin("core");
    taskMsgTag.setEscape("none");
    int _jspx_eval_textKey_005fkey_005funsafeText_005fnobody_0 = taskMsgTag.doStartTag();
    if (taskMsgTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody.reuse(taskMsgTag);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005ftextKey_005fkey_005funsafeText_005fnobody.reuse(taskMsgTag);
    return false;
  }

  /**
   * Title bar for the right pane, reading the text stored as selectedColumns.
   */
  private boolean renderSelectedColumnsTitleBar(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    TitleBar titleBarTag = new TitleBar();
    titleBarTag.setJspContext(_jspx_page_context);
    titleBarTag.setParent(_jspx_parent);
    titleBarTag.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${selectedColumns}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    titleBarTag.doTag();
    return false;
  }

  /**
   * Box with a background image; fragment 8 (invoke8) writes the selected-column table and then
   * the empty-selection info box.
   */
  private boolean renderColumnBox(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Box boxTag = new Box();
    boxTag.setJspContext(_jspx_page_context);
    boxTag.setParent(_jspx_parent);
    boxTag.setHeight("auto");
    boxTag.setBackground("url( /core/images/list-button-area.gif )");
    JspFragment fragment = new Helper( 8, _jspx_page_context, boxTag, null);
    boxTag.setJspBody(fragment);
    boxTag.doTag();
    return false;
  }

  /**
   * Info box with id noColumnsSelected; selectionChanged builds an InfoBox from this id and shows
   * it when no column is selected, hiding it otherwise.
   */
  private boolean renderNoColumnsInfoBox(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    InfoBox infoBoxTag = new InfoBox();
    infoBoxTag.setJspContext(_jspx_page_context);
    infoBoxTag.setParent(_jspx_parent);
    infoBoxTag.setId("noColumnsSelected");
    JspFragment fragment = new Helper( 9, _jspx_page_context, infoBoxTag, null);
    infoBoxTag.setJspBody(fragment);
    infoBoxTag.doTag();
    return false;
  }

  /**
   * Writes the none-selected text straight into the info box; unlike the other messages it sets no
   * var and uses the key-and-plugin pool.
   */
  private boolean renderNoneSelectedMessage(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag taskMsgTag = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005ftextKey_005fsimpleText_005fplugin_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    taskMsgTag.setPageContext(_jspx_page_context);
    taskMsgTag.setParent(new TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_parent));
    taskMsgTag.setKey("table.configure.none.selected");
    taskMsgTag.setPlugin("core");
    int _jspx_eval_textKey_005fsimpleText_005fplugin_005fnobody_0 = taskMsgTag.doStartTag();
    if (taskMsgTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ftextKey_005fsimpleText_005fplugin_005fnobody.reuse(taskMsgTag);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005ftextKey_005fsimpleText_005fplugin_005fnobody.reuse(taskMsgTag);
    return false;
  }

  /**
   * Footer whose fragment 10 (invoke10) first stores three button labels and then draws the
   * Default, Save and Cancel buttons.
   */
  private boolean renderFooterBar(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    FooterBar footerBarTag = new FooterBar();
    footerBarTag.setJspContext(_jspx_page_context);
    footerBarTag.setParent(_jspx_parent);
    JspFragment fragment = new Helper( 10, _jspx_page_context, footerBarTag, null);
    footerBarTag.setJspBody(fragment);
    footerBarTag.doTag();
    return false;
  }

  /**
   * Stores the Save label as commonSave, read by renderSaveButton later in invoke10; no plugin is
   * set here, unlike the body messages.
   */
  private boolean renderSaveMessage(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag taskMsgTag = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    taskMsgTag.setPageContext(_jspx_page_context);
    taskMsgTag.setParent(new TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_parent));
    taskMsgTag.setVar("commonSave");
    taskMsgTag.setKey("common_save");
    taskMsgTag.setEscape("none");
    int _jspx_eval_textKey_005fkey_005fnobody_0 = taskMsgTag.doStartTag();
    if (taskMsgTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody.reuse(taskMsgTag);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody.reuse(taskMsgTag);
    return false;
  }

  /**
   * Stores the Cancel label as commonCancel for renderCancelButton, which runs later in the same
   * fragment.
   */
  private boolean renderCancelMessage(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag taskMsgTag = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    taskMsgTag.setPageContext(_jspx_page_context);
    taskMsgTag.setParent(new TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_parent));
    taskMsgTag.setVar("commonCancel");
    taskMsgTag.setKey("common_cancel");
    taskMsgTag.setEscape("none");
    int _jspx_eval_textKey_005fkey_005fnobody_0 = taskMsgTag.doStartTag();
    if (taskMsgTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody.reuse(taskMsgTag);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody.reuse(taskMsgTag);
    return false;
  }

  /**
   * Stores the Default label as defaultButton for renderDefaultButton, the next call in invoke10.
   */
  private boolean renderDefaultMessage(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag taskMsgTag = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    taskMsgTag.setPageContext(_jspx_page_context);
    taskMsgTag.setParent(new TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_parent));
    taskMsgTag.setVar("defaultButton");
    taskMsgTag.setKey("table.configure.default");
    taskMsgTag.setEscape("none");
    int _jspx_eval_textKey_005fkey_005fnobody_0 = taskMsgTag.doStartTag();
    if (taskMsgTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody.reuse(taskMsgTag);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005ftextKey_005fkey_005fnobody.reuse(taskMsgTag);
    return false;
  }

  /**
   * Default button; its click runs useDefaultColumns, which submits an empty columns value.
   */
  private boolean renderDefaultButton(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Button buttonTag = new Button();
    buttonTag.setJspContext(_jspx_page_context);
    buttonTag.setParent(_jspx_parent);
    buttonTag.setId("defaultButton");
    buttonTag.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${defaultButton}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    buttonTag.setOnclick("useDefaultColumns();");
    buttonTag.doTag();
    return false;
  }

  /**
   * Save button with id saveButton; selectionChanged finds it by that id and disables it when the
   * selection is empty, and its click runs saveChanges.
   */
  private boolean renderSaveButton(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Button buttonTag = new Button();
    buttonTag.setJspContext(_jspx_page_context);
    buttonTag.setParent(_jspx_parent);
    buttonTag.setId("saveButton");
    buttonTag.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${commonSave}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    buttonTag.setOnclick("saveChanges();");
    buttonTag.doTag();
    return false;
  }

  /**
   * Cancel button; its click runs cancel, which calls lastTablePage with nothing submitted.
   */
  private boolean renderCancelButton(JspTag _jspx_parent, PageContext _jspx_page_context)
      throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Button buttonTag = new Button();
    buttonTag.setJspContext(_jspx_page_context);
    buttonTag.setParent(_jspx_parent);
    buttonTag.setId("cancelButton");
    buttonTag.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${commonCancel}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    buttonTag.setOnclick("cancel();");
    buttonTag.doTag();
    return false;
  }

  /**
   * Fragment body for every tag in the tree: one class serves all eleven bodies, and the
   * discriminator passed to the constructor picks which invokeN method runs when the tag invokes
   * its body.
   */
  private class Helper extends org.apache.jasper.runtime.JspFragmentHelper
  {
    /**
     * The tag that owns this fragment; each invokeN passes it as the parent of the tags it
     * renders, which is how the tree's parent links are built.
     */
    private JspTag _jspx_parent;
    private int[] _jspx_push_body_count;

    /**
     * The base helper keeps the discriminator and context; every call here passes null for the
     * push-body count.
     */
    public Helper( int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count ) {
      super( discriminator, jspContext, _jspx_parent );
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }
    /**
     * Core body: head first, then body, so the scripts and styles come before the page content in
     * the output.
     */
    public boolean invoke0( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n    ");
      // _jspx_page_context is held by the base helper and is the same page context _jspService set
      // up.
      if (renderCoreHead((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n    ");
      if (renderCoreBody((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write('\r');
      out.write('\n');
      return false;
    }

    /**
     * Head body: two script includes, the stylesheet, then an inline script block whose functions
     * the buttons and list picker call by name.
     */
    public boolean invoke1( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n        ");
      if (renderDragdropScript((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n        ");
      if (renderConfigureScript((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n        ");
      if (renderStyleSheet((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      // The JavaScript string is opened here and closed at the start of the next literal, so the
      // escaped value lands inside the quotes.
      out.write("\r\n\r\n        <script type=\"text/javascript\">\r\n\r\n            var savedColumnSelection = \"");
      // Escapes the columns attribute for a JavaScript string so a quote or backslash in it cannot
      // end the literal; a space-separated value such as name status later splits into two
      // entries.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(columns)}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_0, false));
      // saveChanges joins the selected columns with spaces into the hidden columns input and posts
      // the form to /core/orionUpdateTableDisplay.do with cancel as the callback;
      // useDefaultColumns posts an empty value instead, and listLoaded loads the saved selection
      // only when it is not empty.
      out.write("\";\r\n\r\n            function cancel()\r\n            {\r\n                OrionNavigation.lastTablePage();\r\n            }\r\n\r\n            function saveChanges()\r\n            {\r\n                var columns = ColumnSelector.getSelectedColumns();\r\n                $(\"columns\").value = columns.join(\" \");\r\n                OrionCore.doAsyncFormAction(\"/core/orionUpdateTableDisplay.do\", [], cancel);\r\n            }\r\n\r\n            function useDefaultColumns()\r\n            {\r\n                $(\"columns\").value = \"\";\r\n\t\t\t\tOrionCore.doAsyncFormAction(\"/core/orionUpdateTableDisplay.do\", [], cancel);\r\n            }\r\n\r\n            function listLoaded()\r\n            {\r\n                ColumnSelector.setChangeHandler( selectionChanged );\r\n                OrionList.setSelectRowHandler(ColumnSelector.selectRow);\r\n                ColumnSelector.listPickerId = \"availableColumns\";\r\n                \r\n                if(savedColumnSelection != \"\")\r\n                    ColumnSelector.loadColumns(savedColumnSelection.split(\" \"));\r\n            }\r\n");
      // selectionChanged toggles the page on the selection count: with zero columns it hides
      // columnTableContainer, disables saveButton and shows the info box, and with one or more it
      // reverses all three.
      out.write("\r\n            function selectionChanged( columns )\r\n            {\r\n                var infoBox = new InfoBox(\"noColumnsSelected\");\r\n\r\n                if(columns.length  == 0)\r\n                {\r\n                    $(\"columnTableContainer\").style.display = \"none\";\r\n                    OrionCore.setEnabled( $(\"saveButton\"), false );\r\n                    infoBox.show();\r\n                }\r\n                else\r\n                {\r\n                    $(\"columnTableContainer\").style.display = \"\";\r\n                    OrionCore.setEnabled( $(\"saveButton\"), true );\r\n                    infoBox.hide();\r\n                }\r\n            }\r\n\r\n        </script>\r\n\r\n    ");
      return false;
    }

    /**
     * Body of CoreBody: it only wraps the tunnel page in whitespace.
     */
    public boolean invoke2( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n        ");
      if (renderTunnelPage((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n    ");
      return false;
    }

    /**
     * Tunnel page body: writes the three hidden inputs and then the main layout, so the inputs
     * come before any visible content.
     */
    public boolean invoke3( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n            <input type=\"hidden\" name=\"tableId\" value=\"");
      // The value is HTML-escaped through _jspx_fnmap_2, so an ampersand or quote in tableId stays
      // inside the attribute value.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(tableId)}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_2, false));
      out.write("\"/>\r\n            <input type=\"hidden\" name=\"configContext\" value=\"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(configContext)}", java.lang.String.class, (PageContext)_jspx_page_context, _jspx_fnmap_2, false));
      // The columns input starts empty; saveChanges or useDefaultColumns sets its value just
      // before the async post.
      out.write("\"/>\r\n            <input type=\"hidden\" id=\"columns\" name=\"columns\" value=\"\"/>\r\n\r\n            ");
      if (renderMainVBox((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n        ");
      return false;
    }

    /**
     * Outer box body: each message render comes before the title bar that reads its var, then the
     * HBox and the footer follow.
     */
    public boolean invoke4( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n                ");
      if (renderPageTitleMessage((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n                ");
      if (renderPageTitleBar((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n                ");
      if (renderHBox((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n                ");
      if (renderFooterBar((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n            ");
      return false;
    }

    /**
     * HBox body: list pane, divider, content pane, left to right; the divider sits between the two
     * panes it separates.
     */
    public boolean invoke5( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n                    <!-- column list picker -->\r\n                    ");
      if (renderColumnListVBox((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n                    <!-- spacer -->\r\n                    ");
      if (renderLayoutDivider((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n                    <!-- content area -->\r\n                    ");
      if (renderSelectedVBox((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n                ");
      return false;
    }

    /**
     * Left pane body: title message, title bar that reads it, then the list picker.
     */
    public boolean invoke6( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n                        ");
      if (renderListTitleMessage((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n                        ");
      if (renderListTitleBar((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n                        ");
      if (renderListPicker((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n                    ");
      return false;
    }

    /**
     * Right pane body: title message, its title bar, then the box holding the column table.
     */
    public boolean invoke7( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n                        ");
      if (renderSelectedColumnsMessage((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n                        ");
      if (renderSelectedColumnsTitleBar((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n                        ");
      if (renderColumnBox((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n                    ");
      return false;
    }

    /**
     * Writes the columnTableContainer div with an empty columnRow, which the page script fills,
     * followed by the info box shown when the selection is empty.
     */
    public boolean invoke8( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n                            <div style=\"padding:16px; padding-top:30px;\" id=\"columnTableContainer\">\r\n\r\n                                <!-- selected columns -->\r\n                                <table id=\"columnTable\" width=\"100%\"\r\n                                       class=\"columnSelectionTable\">\r\n                                    <tbody>\r\n                                        <tr id=\"columnRow\" class=\"columnSelectionRow\"></tr>\r\n                                    </tbody>\r\n                                </table>\r\n\r\n                            </div>\r\n\r\n                            ");
      if (renderNoColumnsInfoBox((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n\r\n                        ");
      return false;
    }

    /**
     * Info box body: only the none-selected message.
     */
    public boolean invoke9( JspWriter out )
      throws Throwable
    {
      out.write("\r\n                                ");
      if (renderNoneSelectedMessage((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n                            ");
      return false;
    }

    /**
     * Footer body: the three label messages must run before the three buttons whose text reads
     * their vars; the non-breaking spaces separate Default from Save.
     */
    public boolean invoke10( JspWriter out )
      throws Throwable
    {
      out.write("\r\n                    ");
      if (renderSaveMessage((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n                    ");
      if (renderCancelMessage((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n                    ");
      if (renderDefaultMessage((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n                    ");
      if (renderDefaultButton((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n                    &nbsp;&nbsp;\r\n                    ");
      if (renderSaveButton((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n                    ");
      if (renderCancelButton((JspTag) _jspx_parent, (javax.servlet.jsp.PageContext)_jspx_page_context)) return true;
      out.write("\r\n                ");
      return false;
    }

    /**
     * Runs the body chosen by the discriminator; output goes to the given writer if one is passed,
     * else to the page's current writer.
     */
    public void invoke( java.io.Writer writer )
      throws JspException
    {
      JspWriter out = null;
      // A non-null writer is pushed as the current body, so the body's output is captured there,
      // and the finally block pops it so later output goes back to the page writer.
      if( writer != null ) {
        out = this.jspContext.pushBody(writer);
      } else {
        out = this.jspContext.getOut();
      }
      try {
        // Discriminators 0 to 10 match invoke0 to invoke10; any other value writes nothing, and
        // the boolean results are not checked here.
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
          case 8:
            invoke8( out );
            break;
          case 9:
            invoke9( out );
            break;
          case 10:
            invoke10( out );
            break;
        }
      }
      catch( Throwable e ) {
        // SkipPageException is rethrown unwrapped so _jspService can still tell a page skip from
        // an error; every other Throwable is wrapped in a JspException.
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        throw new JspException( e );
      }
      finally {
        // Pops only when a body was pushed, keeping pushes and pops paired even when the body
        // throws.
        if( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }
  }
}

package org.apache.jsp.datasource;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagAdapter;

import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.TagHandlerPool;

public final class showInTable_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * This is never assigned in this class, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  public java.lang.Object getDependants() {
    return _jspx_dependants;
  }

    private TagHandlerPool _005fjspx_005ftagPool_005fchoose;
    private TagHandlerPool _005fjspx_005ftagPool_005fwhen;
    private TagHandlerPool _005fjspx_005ftagPool_005fotherwise;
    private TagHandlerPool _005fjspx_005ftagPool_005fif;

  /**
   * Only the classic JSTL tags (choose, when, otherwise, if) get pools. Simple tag handlers such
   * as Core, Navigation and Table2 are never reused, so each call makes a new one.
   */
  public void _jspInit() {
    _005fjspx_005ftagPool_005fchoose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fwhen = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fotherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fif = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * The pools are released only at destroy. Each handler taken during a request goes back to its
   * pool through reuse, not here.
   */
  public void _jspDestroy() {
    _005fjspx_005ftagPool_005fchoose.release();
    _005fjspx_005ftagPool_005fwhen.release();
    _005fjspx_005ftagPool_005fotherwise.release();
    _005fjspx_005ftagPool_005fif.release();
  }

  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
                throws IOException, ServletException {
    JspFactory _jspxFactory = null;

    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments are: no error page URL, a session is needed, an 8192-character buffer, and
      // autoflush on. Once more than 8192 characters are written, output is flushed, and the error
      // path can no longer clear it.
      javax.servlet.jsp.PageContext pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
      javax.servlet.http.HttpSession session = pageContext.getSession();
      JspWriter out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
    // invokeCore always returns false, so this return is reached only if that changes. It would
    // stop output without error.
    if(!invokeCore(_jspx_page_context))
    return;
    } catch (Throwable t) {
      // A SkipPageException means a tag asked to stop the page, not that it failed. It is
      // swallowed, so the client just gets the output written so far.
      if (!(t instanceof SkipPageException)){
        JspWriter out = _jspx_out;
        // Output not yet flushed is discarded before the error page renders, so it is not mixed
        // with half a page. A writer with buffer size 0 has nothing to discard.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs in finally, so the page context goes back to the factory even when
      // handlePageException rethrows.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /** core tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeCore(PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // com.zenrivio.orion.core.ui.tags.core.Core
    com.zenrivio.orion.core.ui.tags.core.Core _jspx_th_c_005fcore_005f0 = new com.zenrivio.orion.core.ui.tags.core.Core();
    _jspx_th_c_005fcore_005f0.setJspContext(_jspx_page_context);
    // Discriminator 0 routes the Core body to invoke0, which renders CoreHead and then CoreBody
    // with Core as their parent.
    _jspx_th_c_005fcore_005f0.setJspBody(new Helper( 0, _jspx_page_context, _jspx_th_c_005fcore_005f0, null));
    _jspx_th_c_005fcore_005f0.doTag();
    // This always returns false. A page skip requested inside Core surfaces as a SkipPageException
    // thrown from doTag instead.
    return false;
  }

  /** coreHead tag handler
	 * @param _jspx_th_c_005fcore_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeCoreHead(JspTag _jspx_th_c_005fcore_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // com.zenrivio.orion.core.ui.tags.core.CoreHead
    com.zenrivio.orion.core.ui.tags.core.CoreHead _jspx_th_c_005fhead_005f0 = new com.zenrivio.orion.core.ui.tags.core.CoreHead();
    _jspx_th_c_005fhead_005f0.setJspContext(_jspx_page_context);
    _jspx_th_c_005fhead_005f0.setParent(_jspx_th_c_005fcore_005f0);
    _jspx_th_c_005fhead_005f0.doTag();
    return false;
  }

  /** coreBody tag handler
	 * @param _jspx_th_c_005fcore_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeCoreBody(JspTag _jspx_th_c_005fcore_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // com.zenrivio.orion.core.ui.tags.core.CoreBody
    com.zenrivio.orion.core.ui.tags.core.CoreBody _jspx_th_c_005fbody_005f0 = new com.zenrivio.orion.core.ui.tags.core.CoreBody();
    _jspx_th_c_005fbody_005f0.setJspContext(_jspx_page_context);
    _jspx_th_c_005fbody_005f0.setParent(_jspx_th_c_005fcore_005f0);
    // Discriminator 1 routes the CoreBody body to invoke1, which renders the navigation choice and
    // then Content.
    _jspx_th_c_005fbody_005f0.setJspBody(new Helper( 1, _jspx_page_context, _jspx_th_c_005fbody_005f0, null));
    _jspx_th_c_005fbody_005f0.doTag();
    return false;
  }

  /** choose tag handler
	 * @param _jspx_th_c_005fbody_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeChoose(JspTag _jspx_th_c_005fbody_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // c:choose
    org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_005fchoose_005f0 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) _005fjspx_005ftagPool_005fchoose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
    _jspx_th_c_005fchoose_005f0.setPageContext(_jspx_page_context);
    // A classic Tag's parent must be a Tag, so the CoreBody simple tag is wrapped in a TagAdapter.
    // This lets findAncestorWithClass walk past it.
    _jspx_th_c_005fchoose_005f0.setParent(new TagAdapter((SimpleTag) _jspx_th_c_005fbody_005f0));
    // SKIP_BODY skips the body loop, but doEndTag still runs and the handler is still returned to
    // the pool.
    if(_jspx_th_c_005fchoose_005f0.doStartTag()!=Tag.SKIP_BODY) {
      do {
        out.write("\r\n            ");
        if(invokeWhen(_jspx_th_c_005fchoose_005f0, _jspx_page_context))
          return true;
        out.write("\r\n            ");
        if(invokeOtherwise(_jspx_th_c_005fchoose_005f0, _jspx_page_context))
          return true;
        out.write("\r\n        ");
      } while (_jspx_th_c_005fchoose_005f0.doAfterBody()==javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
    }
    // The handler is returned to the pool before throwing, so a page skip does not leak pooled
    // instances. The exception travels up to _jspService.
    if (_jspx_th_c_005fchoose_005f0.doEndTag()==Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fchoose.reuse(_jspx_th_c_005fchoose_005f0);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fchoose.reuse(_jspx_th_c_005fchoose_005f0);
    return false;
  }

  /** when tag handler
	 * @param _jspx_th_c_005fchoose_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeWhen(JspTag _jspx_th_c_005fchoose_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // c:when
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f0 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) _005fjspx_005ftagPool_005fwhen.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_c_005fwhen_005f0.setPageContext(_jspx_page_context);
    _jspx_th_c_005fwhen_005f0.setParent((Tag) _jspx_th_c_005fchoose_005f0);
    // ChooseTag runs the first when whose test is true. Otherwise renders only when navigationInfo
    // is null, which gives the Navigation without section or tab ids.
    _jspx_th_c_005fwhen_005f0.setTest((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${ navigationInfo ne null  }", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    if(_jspx_th_c_005fwhen_005f0.doStartTag()!=Tag.SKIP_BODY) {
      do {
        out.write("\r\n                 ");
        if(invokeNavigation(_jspx_th_c_005fwhen_005f0, _jspx_page_context))
          return true;
        out.write("\r\n            ");
      } while (_jspx_th_c_005fwhen_005f0.doAfterBody()==javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
    }
    // As with choose, the when handler is returned to its pool before the skip is thrown.
    if (_jspx_th_c_005fwhen_005f0.doEndTag()==Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fwhen.reuse(_jspx_th_c_005fwhen_005f0);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fwhen.reuse(_jspx_th_c_005fwhen_005f0);
    return false;
  }

  /** navigation tag handler
	 * @param _jspx_th_c_005fwhen_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeNavigation(JspTag _jspx_th_c_005fwhen_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // com.zenrivio.orion.core.ui.tags.core.Navigation
    com.zenrivio.orion.core.ui.tags.core.Navigation _jspx_th_core_005fnavigation_005f0 = new com.zenrivio.orion.core.ui.tags.core.Navigation();
    _jspx_th_core_005fnavigation_005f0.setJspContext(_jspx_page_context);
    _jspx_th_core_005fnavigation_005f0.setParent(_jspx_th_c_005fwhen_005f0);
    // Both ids come from navigationInfo, which the enclosing when test has already checked for
    // null.
    _jspx_th_core_005fnavigation_005f0.setSectionId((java.lang.String) PageContextImpl.proprietaryEvaluate("${navigationInfo.sectionId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_core_005fnavigation_005f0.setTabId((java.lang.String) PageContextImpl.proprietaryEvaluate("${navigationInfo.tabId}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    // The help id is the literal "UNDEFINED" in both navigation branches.
    _jspx_th_core_005fnavigation_005f0.setHelpId("UNDEFINED");
    _jspx_th_core_005fnavigation_005f0.doTag();
    return false;
  }

  /** otherwise tag handler
	 * @param _jspx_th_c_005fchoose_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeOtherwise(JspTag _jspx_th_c_005fchoose_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // c:otherwise
    org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_005fotherwise_005f0 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) _005fjspx_005ftagPool_005fotherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
    _jspx_th_c_005fotherwise_005f0.setPageContext(_jspx_page_context);
    _jspx_th_c_005fotherwise_005f0.setParent((Tag) _jspx_th_c_005fchoose_005f0);
    if(_jspx_th_c_005fotherwise_005f0.doStartTag()!=Tag.SKIP_BODY) {
      do {
        out.write("\r\n                ");
        if(invokeNavigationDefault(_jspx_th_c_005fotherwise_005f0, _jspx_page_context))
          return true;
        out.write("\r\n            ");
      } while (_jspx_th_c_005fotherwise_005f0.doAfterBody()==javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
    }
    // As with choose, the otherwise handler is returned to its pool before the skip is thrown.
    if (_jspx_th_c_005fotherwise_005f0.doEndTag()==Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fotherwise.reuse(_jspx_th_c_005fotherwise_005f0);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fotherwise.reuse(_jspx_th_c_005fotherwise_005f0);
    return false;
  }

  /** navigation tag handler
	 * @param _jspx_th_c_005fotherwise_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeNavigationDefault(JspTag _jspx_th_c_005fotherwise_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // com.zenrivio.orion.core.ui.tags.core.Navigation
    com.zenrivio.orion.core.ui.tags.core.Navigation _jspx_th_core_005fnavigation_005f1 = new com.zenrivio.orion.core.ui.tags.core.Navigation();
    _jspx_th_core_005fnavigation_005f1.setJspContext(_jspx_page_context);
    _jspx_th_core_005fnavigation_005f1.setParent(_jspx_th_c_005fotherwise_005f0);
    // Unlike invokeNavigation, this sets no section id or tab id; only the help id is passed.
    _jspx_th_core_005fnavigation_005f1.setHelpId("UNDEFINED");
    _jspx_th_core_005fnavigation_005f1.doTag();
    return false;
  }

  /** content tag handler
	 * @param _jspx_th_c_005fbody_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeContent(JspTag _jspx_th_c_005fbody_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // com.zenrivio.orion.core.ui.tags.core.Content
    com.zenrivio.orion.core.ui.tags.core.Content _jspx_th_c_005fcontent_005f0 = new com.zenrivio.orion.core.ui.tags.core.Content();
    _jspx_th_c_005fcontent_005f0.setJspContext(_jspx_page_context);
    _jspx_th_c_005fcontent_005f0.setParent(_jspx_th_c_005fbody_005f0);
    // Discriminator 2 routes the Content body to invoke2, which renders the VBox.
    _jspx_th_c_005fcontent_005f0.setJspBody(new Helper( 2, _jspx_page_context, _jspx_th_c_005fcontent_005f0, null));
    _jspx_th_c_005fcontent_005f0.doTag();
    return false;
  }

  /** VBox tag handler
	 * @param _jspx_th_c_005fcontent_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeVBox(JspTag _jspx_th_c_005fcontent_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // com.zenrivio.orion.core.ui.tags.layout.VBox
    com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_layout_005fvBox_005f0 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
    _jspx_th_layout_005fvBox_005f0.setJspContext(_jspx_page_context);
    _jspx_th_layout_005fvBox_005f0.setParent(_jspx_th_c_005fcontent_005f0);
    // Discriminator 3 routes the VBox body to invoke3, which renders the two mutually exclusive
    // table branches.
    _jspx_th_layout_005fvBox_005f0.setJspBody(new Helper( 3, _jspx_page_context, _jspx_th_layout_005fvBox_005f0, null));
    _jspx_th_layout_005fvBox_005f0.doTag();
    return false;
  }

  /** IfRegistered tag handler
	 * @param _jspx_th_layout_005fvBox_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeIfRegistered(JspTag _jspx_th_layout_005fvBox_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _005fjspx_005ftagPool_005fif.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_005fif_005f0.setPageContext(_jspx_page_context);
    // VBox is a simple tag, so it needs the same TagAdapter wrap before it can be the parent of a
    // classic Tag.
    _jspx_th_c_005fif_005f0.setParent(new TagAdapter((SimpleTag) _jspx_th_layout_005fvBox_005f0));
    // This test and the one in invokeIfNotRegistered are exact complements on registeredTypeUID.
    // For a given attribute value, exactly one of the two Table2 panels renders.
    _jspx_th_c_005fif_005f0.setTest((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${ not empty registeredTypeUID }", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    if(_jspx_th_c_005fif_005f0.doStartTag()!=Tag.SKIP_BODY) {
      do {
        out.write("\r\n\t                ");
        if(invokeTable(_jspx_th_c_005fif_005f0, _jspx_page_context))
          return true;
        out.write("\r\n\t\t\t\t");
      } while (_jspx_th_c_005fif_005f0.doAfterBody()==javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
    }
    // As with choose, the if handler is returned to its pool before the skip is thrown.
    if (_jspx_th_c_005fif_005f0.doEndTag()==Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fif.reuse(_jspx_th_c_005fif_005f0);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fif.reuse(_jspx_th_c_005fif_005f0);
    return false;
  }

  /** Table tag handler
	 * @param _jspx_th_c_005fif_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeTable(JspTag _jspx_th_c_005fif_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // com.zenrivio.orion.core.ui.tags.table.Table2
    com.zenrivio.orion.core.ui.tags.table.Table2 _jspx_th_table_005fpanel_005f0 = new com.zenrivio.orion.core.ui.tags.table.Table2();
    _jspx_th_table_005fpanel_005f0.setJspContext(_jspx_page_context);
    _jspx_th_table_005fpanel_005f0.setParent(_jspx_th_c_005fif_005f0);
    _jspx_th_table_005fpanel_005f0.setDatasourceAttr((java.lang.String) PageContextImpl.proprietaryEvaluate("${datasourceAttr}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    // Both panels use the id "tableId". Because their tests are complements, normally only one of
    // them is emitted per request.
    _jspx_th_table_005fpanel_005f0.setId("tableId");
    _jspx_th_table_005fpanel_005f0.setRegisteredTypeUID((java.lang.String) PageContextImpl.proprietaryEvaluate("${registeredTypeUID}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_table_005fpanel_005f0.setTitleText((java.lang.String) PageContextImpl.proprietaryEvaluate("${ tableTitle }", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_table_005fpanel_005f0.setAllowConfiguration((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${allowConfiguration}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    // EL coerces a missing or null attribute to Boolean.FALSE when the expected type is Boolean,
    // so the unboxing here receives false.
    _jspx_th_table_005fpanel_005f0.setAllowExport(((java.lang.Boolean)PageContextImpl.proprietaryEvaluate("${allowExport}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    _jspx_th_table_005fpanel_005f0.setAllowFilter((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${allowFilter}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    // Advanced filter and actions are fixed on for the registered table. invokeTableUnregistered
    // fixes both off.
    _jspx_th_table_005fpanel_005f0.setAllowAdvancedFilter(true);
    _jspx_th_table_005fpanel_005f0.setAllowAction(true);
    _jspx_th_table_005fpanel_005f0.doTag();
    return false;
  }

  /** IfNotRegistered tag handler
	 * @param _jspx_th_layout_005fvBox_005f0
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeIfNotRegistered(JspTag _jspx_th_layout_005fvBox_005f0, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f1 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _005fjspx_005ftagPool_005fif.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_005fif_005f1.setPageContext(_jspx_page_context);
    _jspx_th_c_005fif_005f1.setParent(new TagAdapter((SimpleTag) _jspx_th_layout_005fvBox_005f0));
    // An empty test is true when registeredTypeUID is missing or null. That selects the table with
    // no type UID and with advanced filter and actions turned off.
    _jspx_th_c_005fif_005f1.setTest((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${ empty registeredTypeUID }", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    if(_jspx_th_c_005fif_005f1.doStartTag()!=Tag.SKIP_BODY) {
      do {
        out.write("\r\n\t                ");
        if(invokeTableUnregistered(_jspx_th_c_005fif_005f1, _jspx_page_context))
          return true;
        out.write("\r\n\t\t\t\t");
      } while (_jspx_th_c_005fif_005f1.doAfterBody()==javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
    }
    // As with choose, the if handler is returned to its pool before the skip is thrown.
    if (_jspx_th_c_005fif_005f1.doEndTag()==Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fif.reuse(_jspx_th_c_005fif_005f1);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fif.reuse(_jspx_th_c_005fif_005f1);
    return false;
  }

  /** TableUnregistered tag handler
	 * @param _jspx_th_c_005fif_005f1
	 *		The parent's Tag handler
	 * @param _jspx_page_context
	 *		The current JSPContext.
	 * @return True if the rest of the page should be skipped, false otherwise.
	 * @exception Throwable
	 *		Any error thrown by the tag
   */
  private boolean invokeTableUnregistered(JspTag _jspx_th_c_005fif_005f1, PageContext _jspx_page_context) throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // com.zenrivio.orion.core.ui.tags.table.Table2
    com.zenrivio.orion.core.ui.tags.table.Table2 _jspx_th_table_005fpanel_005f1 = new com.zenrivio.orion.core.ui.tags.table.Table2();
    _jspx_th_table_005fpanel_005f1.setJspContext(_jspx_page_context);
    _jspx_th_table_005fpanel_005f1.setParent(_jspx_th_c_005fif_005f1);
    _jspx_th_table_005fpanel_005f1.setDatasourceAttr((java.lang.String) PageContextImpl.proprietaryEvaluate("${datasourceAttr}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_table_005fpanel_005f1.setId("tableId");
    _jspx_th_table_005fpanel_005f1.setTitleText((java.lang.String) PageContextImpl.proprietaryEvaluate("${ tableTitle }", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_table_005fpanel_005f1.setAllowConfiguration((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${allowConfiguration}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_table_005fpanel_005f1.setAllowExport(((java.lang.Boolean)PageContextImpl.proprietaryEvaluate("${allowExport}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    _jspx_th_table_005fpanel_005f1.setAllowFilter((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${allowFilter}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
    // Both are off because this table has no registered type UID.
    _jspx_th_table_005fpanel_005f1.setAllowAdvancedFilter(false);
    _jspx_th_table_005fpanel_005f1.setAllowAction(false);
    _jspx_th_table_005fpanel_005f1.doTag();
    return false;
  }

  /** Helper class that implements the JspFragment handlers for the content of a body tag
	 * as an invoke method
   */
  private class Helper extends JspFragmentHelper
  {
     /**
      * The parent is kept so each invokeN can hand it to the nested tag as its parent handler.
      */
     public Helper( int discriminator, JspContext jspContext, JspTag parent, int[] pushBodyCount ) {
       super( discriminator, jspContext, parent );
       _parent = parent;
       _pushBodyCount = pushBodyCount;
     }
     /**
      * invoke0 writes whitespace around CoreHead and CoreBody, and a true result from either stops
      * the rest of this body.
      */
     public boolean invoke0( JspWriter out) throws Throwable {
       out.write("\r\n    ");
       if (invokeCoreHead( _parent, _jspx_page_context ))
        return true;
       out.write("\r\n    ");
       if (invokeCoreBody( _parent, _jspx_page_context ))
        return true;
       out.write('\r');
       out.write('\n');
       return false;
     }
     /**
      * The navigation choice is written before Content, so its output comes first inside CoreBody.
      */
     public boolean invoke1( JspWriter out) throws Throwable {
       out.write("\r\n        ");
       if (invokeChoose( _parent, _jspx_page_context ))
        return true;
       out.write("\r\n        ");
       if (invokeContent( _parent, _jspx_page_context ))
        return true;
       out.write("\r\n    ");
       return false;
     }
     public boolean invoke2( JspWriter out) throws Throwable {
       out.write("\r\n            ");
       if (invokeVBox( _parent, _jspx_page_context ))
        return true;
       out.write("\r\n        ");
       return false;
     }
     /**
      * Both if branches are always invoked; their complementary tests decide which one writes a
      * table.
      */
     public boolean invoke3( JspWriter out) throws Throwable {
       out.write("\r\n            \t\r\n                ");
       if (invokeIfRegistered( _parent, _jspx_page_context ))
        return true;
       out.write("\r\n\t\t\t\t");
       if (invokeIfNotRegistered( _parent, _jspx_page_context ))
        return true;
       out.write("                \t\t\r\n            ");
       return false;
     }
     private JspTag _parent;
     private int[] _pushBodyCount;

    /** Renders the fragment body selected by the discriminator
		 * @param writer
		 *		The Writer to write to, or null to write to the current output
		 * @exception JspException
		 *		If rendering the body fails
    */
    public void invoke( Writer writer )
      throws JspException
    {
      // With a non-null writer, pushBody sends the fragment's output into that writer instead of
      // the page. With null, output goes straight to the current out.
      JspWriter out = null;
      if( writer != null ) {
        out = jspContext.pushBody(writer);
      } else {
        out = jspContext.getOut();
      }
      
      try {
        // Discriminator 0 is the body of Core, 1 of CoreBody, 2 of Content and 3 of VBox, matching
        // the values passed to new Helper. Any other value renders nothing. The invokeN result is
        // ignored because a skip arrives as an exception.
        switch (this.discriminator) {	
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
        }
      }
      catch( Throwable e ) {
        // SkipPageException is rethrown unwrapped so the page skip still reaches _jspService,
        // which drops it quietly. Any other failure is wrapped, since invoke may only throw
        // JspException.
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        throw new JspException( e );
      }
      finally {
        // popBody runs in finally, so the page writer is restored even when a body throws.
        // Otherwise later page output would keep landing in the caller's writer.
        if( writer != null ) {
          jspContext.popBody();
        }
      }
    }
  }
}

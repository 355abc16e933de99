/*
 * Renders a data table component into the response as HTML and an inline script, or shows an error
 * box instead when table setup reports a message. _jspService first writes the result of the
 * tableTagInit EL function. A c:choose then picks between two branches: a Box holding an InfoBox
 * with the message, or the table branch. The table branch writes a header row, an empty resizable
 * body table, an optional footer with selection and pagination controls, and a script that
 * registers the table's settings with OrionTable in the browser. Each pooled tag method borrows a
 * handler from a pool built in _jspInit, runs the start, body and end cycle, and hands the handler
 * back; a true return means a tag asked to skip the rest of the page, and every caller returns at
 * once. All values come from EL expressions resolved through the request's single PageContext, so
 * page-scope variables set early (htmlId, jsId, sortColumn) are seen by every later step.
 */
package org.apache.jsp.tag.table;

import com.zenrivio.orion.core.ui.tags.component.InfoBox;
import com.zenrivio.orion.core.ui.tags.html.Script;
import com.zenrivio.orion.core.ui.tags.input.Textbox;
import com.zenrivio.orion.core.ui.tags.layout.Box;
import com.zenrivio.orion.core.ui.util.TableUtil;
import com.zenrivio.orion.core.util.StringUtil;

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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.functions.Functions;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;

public final class table_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Each mapper binds one EL function name to a static Java method with the listed parameter
   * types. It is passed only to the evaluations that call that function; evaluations that call no
   * function pass null in its place.
   */
  private static ProtectedFunctionMapper _jspx_fnmap_0= ProtectedFunctionMapper.getMapForFunction("orion:tableTagInit", TableUtil.class, "tableTagInit", new Class[] {PageContext.class});
  private static ProtectedFunctionMapper _jspx_fnmap_1= ProtectedFunctionMapper.getMapForFunction("orion:escapeHtml", StringEscapeUtils.class, "escapeHtml", new Class[] {String.class});
  private static ProtectedFunctionMapper _jspx_fnmap_2= ProtectedFunctionMapper.getMapForFunction("orion:escapeJavaScriptString", StringUtil.class, "escapeJavaScriptString", new Class[] {String.class});
  /**
   * fn:length counts propertyNames for both column loops, and yields 0 for a null value, so an
   * absent list gives empty loops rather than an error.
   */
  private static ProtectedFunctionMapper _jspx_fnmap_3= ProtectedFunctionMapper.getMapForFunction("fn:length", Functions.class, "length", new Class[] {Object.class});
  /**
   * Static list that getDependants hands back for the JspSourceDependent contract.
   */
  private static List jspDependants;
  /**
   * Handler pools, one per tag and attribute set. c_if_test serves every c:if below,
   * c_set_var_value_nobody serves all three c:set tags, and the forEach pool serves both column
   * loops. All six are created in _jspInit and released in _jspDestroy.
   */
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_c_otherwise;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_c_forEach_var_step_end_begin;

  /**
   * Returns the static jspDependants field as it stands.
   */
  public Object getDependants() {
    return jspDependants;
  }

  /**
   * Runs before the first request is served. Every pool field must be assigned here, because the
   * tag methods call get and reuse on them without checking for null.
   */
  public void _jspInit() {
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_forEach_var_step_end_begin = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the handlers held by each pool when the servlet is taken out of service.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_c_forEach_var_step_end_begin.release();
  }

  /**
   * Handles one request. It obtains a PageContext with an 8192-character buffer, auto flush and a
   * session, writes the page through that context, and hands the context back to the factory in
   * finally.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      PageContext pageContext = _jspxFactory.getPageContext(this, request, response,
                null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      JspWriter out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n\r\n");
      out.write('\r');
      out.write('\n');
      // tableTagInit receives the page context and its return value is written straight into the
      // response. The c:choose that follows reads variables such as tableTagInitErrorMessage and
      // id through the same page context, so this call has to come first.
      out.write((String) PageContextImpl.proprietaryEvaluate("${orion:tableTagInit(pageContext)}", String.class, _jspx_page_context, _jspx_fnmap_0, false));
      out.write("\r\n\r\n");
      // A true result means some tag returned SKIP_PAGE. Returning here ends the page without the
      // trailing line break, and the finally block still releases the context.
      if (_jsp_meth_c_choose_0(_jspx_page_context))
        return;
      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException is how a tag stops the page on purpose, so it is swallowed. Any other
      // error first drops buffered output that has not been sent, then goes to handlePageException
      // on the page context.
      if (!(t instanceof SkipPageException)){
        JspWriter out = _jspx_out;
        // A buffer size of 0 would mean unbuffered output with nothing to clear. Here it is 8192,
        // so any text still in the buffer is discarded before the error is handled.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit once the factory was obtained, including the early SKIP_PAGE return, so
      // the page context is always handed back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Picks between the error display and the table. The c:when renders only if the init message is
   * non-empty, and the c:otherwise renders only if no c:when before it ran, so exactly one branch
   * writes content.
   */
  private boolean _jsp_meth_c_choose_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
    // A null parent marks this as the outermost tag. The nested when and otherwise handlers
    // receive this handler as their parent and coordinate the single-branch rule through it.
    _jspx_th_c_choose_0.setParent(null);
    if (_jspx_th_c_choose_0.doStartTag() != 0) {
      do {
        out.write('\r');
        out.write('\n');
        if (_jsp_meth_c_when_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        if (_jsp_meth_c_otherwise_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        // These tags return SKIP_BODY from doAfterBody, so the do-while runs its body once. The
        // loop shape only matters for tags that ask for EVAL_BODY_AGAIN.
        int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // SKIP_PAGE from doEndTag stops all further output. The handler still goes back to the pool
    // before the true result travels up to _jspService.
    if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
      return true;
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
    return false;
  }

  /**
   * Error branch of the outer choice. It runs its body, the Box and its InfoBox, only when setup
   * produced a message.
   */
  private boolean _jsp_meth_c_when_0(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_0.setParent((Tag) parent);
    // empty is true for both null and an empty string, so a missing or blank message falls through
    // to the table branch. A message such as "Load failed" makes the test true and shows the box.
    _jspx_th_c_when_0.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${!empty tableTagInitErrorMessage}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_when_0.doStartTag() != 0) {
      do {
        out.write("\r\n\r\n        ");
        if (_jsp_meth_orion_box_0(_jspx_th_c_when_0, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
      return true;
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
    return false;
  }

  /**
   * Box is a simple tag. A new instance is created for each use rather than taken from a pool. It
   * receives its body as a fragment (Helper with discriminator 0) and runs that body from its own
   * doTag. Simple tags here never request a page skip, so the method always returns false.
   */
  private boolean _jsp_meth_orion_box_0(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Box _jsp_resource_injector_box = new Box();
    _jsp_resource_injector_box.setJspContext(_jspx_page_context);
    _jsp_resource_injector_box.setParent(parent);
    // The fragment keeps the Box as its parent tag, so the InfoBox built inside it is nested under
    // the Box.
    _jsp_resource_injector_box.setJspBody(new Helper( 0, _jspx_page_context, _jsp_resource_injector_box, null ));
    _jsp_resource_injector_box.doTag();
    return false;
  }

  // Fragment bodies of the simple tags, selected by the discriminator.
  private class Helper
      extends JspFragmentHelper
  {
    /**
     * The simple tag that owns this fragment. invoke0 passes it on so the InfoBox gets the Box as
     * its parent.
     */
    private JspTag _jspx_parent;
    /**
     * Kept for tags nested in a fragment; both fragments in this page are built with null here.
     */
    private int[] _jspx_push_body_count;

    /**
     * discriminator selects which invokeN body the fragment runs when invoked. The superclass
     * stores it with the JspContext that invoke writes through.
     */
    public Helper( int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count ) {
      super( discriminator, jspContext, _jspx_parent );
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }
    /**
     * Body of the Box: writes one InfoBox between whitespace and never requests a page skip.
     */
    public boolean invoke0( JspWriter out )
      throws Throwable
    {
      out.write("\r\n            ");
      // _jspx_page_context here is the page context held by the JspFragmentHelper base, not a
      // local of the enclosing class's methods.
      if (_jsp_meth_orion_infobox_0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n        ");
      return false;
    }
    /**
     * Builds the InfoBox with the fixed element id errorMessage. Its body is a second fragment of
     * this same class, using discriminator 1.
     */
    private boolean _jsp_meth_orion_infobox_0(JspTag parent, PageContext _jspx_page_context)
            throws Throwable {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();
      InfoBox _jsp_resource_injector_infobox = new InfoBox();
      _jsp_resource_injector_infobox.setJspContext(_jspx_page_context);
      _jsp_resource_injector_infobox.setParent(parent);
      _jsp_resource_injector_infobox.setId("errorMessage");
      _jsp_resource_injector_infobox.setJspBody(new Helper( 1, _jspx_page_context, _jsp_resource_injector_infobox, null ));
      _jsp_resource_injector_infobox.doTag();
      return false;
    }


    /**
     * Body of the InfoBox: writes the evaluated tableTagInitErrorMessage, the same value whose
     * non-emptiness chose this branch.
     */
    public boolean invoke1( JspWriter out )
      throws Throwable
    {
      out.write("\r\n                ");
      out.write((String) PageContextImpl.proprietaryEvaluate("${ tableTagInitErrorMessage }", String.class, _jspx_page_context, null, false));
      out.write("\r\n            ");
      return false;
    }



    /**
     * Called by a simple tag to render its body. With a non-null writer, pushBody redirects output
     * into that writer, and popBody in finally restores the page writer even if the body throws.
     * With null, the body writes to the page's current output.
     */
    public void invoke( Writer writer )
      throws JspException
    {
      JspWriter out = null;
      if( writer != null ) {
        out = this.jspContext.pushBody(writer);
      } else {
        out = this.jspContext.getOut();
      }
      try {
        // Discriminator 0 is the Box body and 1 the InfoBox body; any other value writes nothing.
        switch (this.discriminator) {
          case 0:
            invoke0( out );
            break;
          case 1:
            invoke1( out );
            break;
        }
      }
      catch( Throwable e ) {
        // SkipPageException passes through unchanged so the page can still stop without error
        // handling. Every other Throwable is wrapped, because invoke may only throw JspException.
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        throw new JspException( e );
      }
      finally {
        if( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }

  }

  /**
   * Table branch. The order matters: htmlId and jsId are set first, then the header row, the body
   * table, the optional footer, the tablelib.js include, and finally the inline script that reads
   * all of the above.
   */
  private boolean _jsp_meth_c_otherwise_0(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_0.setParent((Tag) parent);
    if (_jspx_th_c_otherwise_0.doStartTag() != 0) {
      do {
        out.write("\r\n\r\n");
        // htmlId is the component id escaped for HTML and jsId the same id escaped for a
        // JavaScript string. Both are set before any markup because every element id and script
        // call below is built from them.
        if (_jsp_meth_c_set_0(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        if (_jsp_meth_c_set_1(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n\r\n");
        out.write("\r\n<div class=\"layout_vbox_auto\">\r\n\r\n");
        // Header container. The tbody id is htmlId plus _head, so id "users" gives users_head.
        out.write("\r\n<div class=\"layout_box_24_ tableHeaderContainer\">\r\n\r\n    <table style=\"table-layout:fixed;\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\">\r\n        <tbody id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_head\" class=\"tableHeaderBody\">\r\n            <tr>\r\n                ");
        // Header cells are written in this order: an optional checkbox cell, then sortColumn
        // normalisation, then one cell per property. Normalisation must come before the loop,
        // because each cell compares sortColumn with its own property name.
        if (_jsp_meth_c_if_0(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n                ");
        if (_jsp_meth_c_if_1(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n\r\n                ");
        if (_jsp_meth_c_forEach_0(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n            </tr>\r\n        </tbody>\r\n    </table>\r\n    ");
        out.write("\r\n</div>\r\n\r\n\r\n\r\n");
        // The body container, a placeholder div and an absolutely positioned table all take their
        // ids from the htmlId prefix. For example, id "users" gives users_container, users_dummy,
        // users_table and users_body.
        out.write("\r\n<div class=\"layout_box_auto\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_container\" style=\"overflow-x:hidden; overflow-y:hidden; padding:0px; margin:0px; background:#ffffff;\">\r\n    <div id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_dummy\"></div>\r\n</div>\r\n<table style=\"table-layout:fixed; position:absolute; top:0px;\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_table\" cellspacing=0 cellpadding=0 border=0>\r\n    <tbody id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_body\" class=\"tableContentBody\">\r\n        <tr class=\"tableResizeRow\">\r\n            ");
        // The single tableResizeRow holds one empty cell per column and so matches the header row
        // cell for cell. It has an extra first cell when the checkbox column is shown, then one
        // cell per property.
        if (_jsp_meth_c_if_3(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n            ");
        if (_jsp_meth_c_forEach_1(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n        </tr>\r\n    </tbody>\r\n</table>\r\n\r\n");
        // Footer with selection and pagination controls, written only when at least one of those
        // features is on.
        if (_jsp_meth_c_if_4(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n\r\n");
        out.write("\r\n</div>\r\n\r\n");
        // Writes the include for tablelib.js ahead of the inline script that calls OrionTable.
        if (_jsp_meth_orion_script_0(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        // initializeTag stores this table's settings under jsId in OrionTable.tableParameters,
        // then calls initializeTables with that id, so the parameter object has to be built before
        // that call. String settings are written in double quotes after escapeJavaScriptString.
        // Flags such as sortable, paginated and showCheckboxColumn, and sortOrder, are written as
        // bare script literals; for example, a value of true becomes sortable : true.
        out.write("\r\n<script type=\"text/javascript\">\r\n\r\ninitializeTag = function()\r\n{\r\n    OrionTable.locationText = \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(tableLocationText)}", String.class, _jspx_page_context, _jspx_fnmap_2, false));
        out.write("\";\r\n\r\n    OrionTable.tableParameters[\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, _jspx_page_context, null, false));
        out.write("\"] = {\r\n        id : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, _jspx_page_context, null, false));
        out.write("\",\r\n        initialized: false,\r\n        sortable : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${sortable}", String.class, _jspx_page_context, null, false));
        out.write(",\r\n        paginated : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${paginated}", String.class, _jspx_page_context, null, false));
        out.write(",\r\n        showCheckboxColumn :  ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${showCheckboxColumn}", String.class, _jspx_page_context, null, false));
        out.write(",\r\n        registeredType : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(registeredTypeUID)}", String.class, _jspx_page_context, _jspx_fnmap_2, false));
        out.write("\",\r\n        datasourceAttr : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(datasourceAttr)}", String.class, _jspx_page_context, _jspx_fnmap_2, false));
        out.write("\",\r\n        tableCellRendererAttr : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(cellRendererAttr)}", String.class, _jspx_page_context, _jspx_fnmap_2, false));
        out.write("\",\r\n        enableDrilldown : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${enableDrilldown}", String.class, _jspx_page_context, null, false));
        out.write(",\r\n        showZebraStriping : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${showZebraStriping}", String.class, _jspx_page_context, null, false));
        out.write(",\r\n        columnWidths : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${columnWidths}", String.class, _jspx_page_context, null, false));
        out.write("\",\r\n        propertyNames : [");
        // propertyNamesJS and sortablePropertyNamesJS go between square brackets, so each must
        // already be a comma-separated list of script values.
        out.write((String) PageContextImpl.proprietaryEvaluate("${propertyNamesJS}", String.class, _jspx_page_context, null, false));
        out.write("],\r\n        sortableProperties : [");
        out.write((String) PageContextImpl.proprietaryEvaluate("${sortablePropertyNamesJS}", String.class, _jspx_page_context, null, false));
        out.write("],\r\n        currentSortColumn : \"");
        // sortColumn is never null here, because the header section replaced a null or empty value
        // with "".
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(sortColumn)}", String.class, _jspx_page_context, _jspx_fnmap_2, false));
        out.write("\",\r\n        currentSortOrder : ");
        out.write((String) PageContextImpl.proprietaryEvaluate("${sortOrder}", String.class, _jspx_page_context, null, false));
        out.write(",\r\n        loadErrorUri : \"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(loadErrorUri)}", String.class, _jspx_page_context, _jspx_fnmap_2, false));
        // The script entry starts with empty data and uidMap arrays and a visibleRows value of -1.
        // initializeTables is then called with the same jsId used as the key above.
        out.write("\",\r\n        data : [],\r\n        uidMap : [],\r\n        visibleRows : -1\r\n    };\r\n\r\n    OrionTable.initializeTables('");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, _jspx_page_context, null, false));
        out.write("');\r\n\r\n    ");
        // The two tests are !paginated and paginated on the same value, so exactly one of these
        // blocks is written. Non-paginated tables receive their data inline, and paginated tables
        // only request a resize.
        if (_jsp_meth_c_if_8(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n\r\n    ");
        if (_jsp_meth_c_if_9(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        // initializeTag is called right after its definition, so it runs as the browser parses the
        // script.
        out.write("\r\n}\r\n\r\ninitializeTag();\r\n\r\n");
        // The refresh timer is started outside initializeTag, after the table has been
        // initialised.
        if (_jsp_meth_c_if_10(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n\r\n</script>\r\n\r\n");
        // Same single-pass body cycle as the other conditional tags.
        int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
      return true;
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
    return false;
  }

  /**
   * c:set with no scope attribute stores htmlId in page scope, where later ${htmlId} lookups find
   * it first. escapeHtml turns an id such as a"b into a&quot;b, so the id can sit inside the
   * double-quoted id attributes.
   */
  private boolean _jsp_meth_c_set_0(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent((Tag) parent);
    _jspx_th_c_set_0.setVar("htmlId");
    _jspx_th_c_set_0.setValue(PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(id)}", Object.class, _jspx_page_context, _jspx_fnmap_1, false));
    _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Stores jsId, the id escaped by escapeJavaScriptString, for use inside quoted script strings
   * and the textbox event handlers.
   */
  private boolean _jsp_meth_c_set_1(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent((Tag) parent);
    _jspx_th_c_set_1.setVar("jsId");
    _jspx_th_c_set_1.setValue(PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(id)}", Object.class, _jspx_page_context, _jspx_fnmap_2, false));
    _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Header cell for the checkbox column, a fixed 22px wide cell with a fixed element id.
   */
  private boolean _jsp_meth_c_if_0(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent((Tag) parent);
    // EL coerces a missing showCheckboxColumn to false, so no checkbox cell is written.
    _jspx_th_c_if_0.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${showCheckboxColumn}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_if_0.doStartTag() != 0) {
      do {
        out.write("\r\n                    <td style=\"width:22px;\" id=\"orion.table.uid.col\"></td>\r\n                ");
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
   * Normalises sortColumn before the header loop and before the script reads it.
   */
  private boolean _jsp_meth_c_if_1(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent((Tag) parent);
    // True for a null or "" sortColumn. The c:set inside then puts "" in page scope, which is
    // searched before request and session scope, so every later read sees the empty string.
    _jspx_th_c_if_1.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${sortColumn eq null || empty sortColumn}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_if_1.doStartTag() != 0) {
      do {
        out.write("\r\n                    ");
        if (_jsp_meth_c_set_2(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\r\n                ");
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
   * Sets sortColumn to the empty string in page scope; the value is the literal "" from the value
   * attribute.
   */
  private boolean _jsp_meth_c_set_2(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_2 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_2.setPageContext(_jspx_page_context);
    _jspx_th_c_set_2.setParent((Tag) parent);
    _jspx_th_c_set_2.setVar("sortColumn");
    _jspx_th_c_set_2.setValue(new String(""));
    _jspx_th_c_set_2.doStartTag();
    if (_jspx_th_c_set_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_2);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_2);
    return false;
  }

  /**
   * One header cell per property name, with idx running over the index range of propertyNames.
   */
  private boolean _jsp_meth_c_forEach_0(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    ForEachTag _jspx_th_c_forEach_0 = (ForEachTag) _jspx_tagPool_c_forEach_var_step_end_begin.get(ForEachTag.class);
    _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_0.setParent((Tag) parent);
    _jspx_th_c_forEach_0.setVar("idx");
    _jspx_th_c_forEach_0.setBegin(0);
    // end is inclusive. Three property names give end 2, so idx takes 0, 1 and 2. With no names,
    // end is -1, below begin, and no cell is written.
    _jspx_th_c_forEach_0.setEnd(((Integer) PageContextImpl.proprietaryEvaluate("${fn:length(propertyNames)-1}", Integer.class, _jspx_page_context, _jspx_fnmap_3, false)).intValue());
    _jspx_th_c_forEach_0.setStep(1);
    // counts bodies pushed inside the loop so they can be popped on error
    int[] _jspx_push_body_count_c_forEach_0 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
      if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
        do {
          out.write("\r\n                    <td id=\"");
          // The cell id is htmlId, then _col_, then the index; for example, id "users" and idx 0
          // give users_col_0.
          out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
          out.write("_col_");
          out.write((String) PageContextImpl.proprietaryEvaluate("${idx}", String.class, _jspx_page_context, null, false));
          out.write("\"\r\n                        ");
          // Any sort class has to be written inside the td start tag while it is still open,
          // before the closing > written next.
          if (_jsp_meth_c_if_2(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\r\n                        ><div title=\"");
          // The header text is looked up in headerNames by the property name at idx, then escaped.
          // The same text fills both the title attribute and the visible cell content.
          out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(headerNames[propertyNames[idx]])}", String.class, _jspx_page_context, _jspx_fnmap_1, false));
          out.write('"');
          out.write('>');
          out.write((String) PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(headerNames[propertyNames[idx]])}", String.class, _jspx_page_context, _jspx_fnmap_1, false));
          out.write("</div></td>\r\n                ");
          int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE) {
        return true;
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
        pageContext.popBody();
      _jspx_th_c_forEach_0.doCatch(_jspx_exception);
    } finally {
      // doFinally and the return to the pool sit in finally, so the handler goes back to its pool
      // even on the early SKIP_PAGE return above.
      _jspx_th_c_forEach_0.doFinally();
      _jspx_tagPool_c_forEach_var_step_end_begin.reuse(_jspx_th_c_forEach_0);
    }
    return false;
  }

  /**
   * Adds a sort direction class only to the cell of the current sort column.
   */
  private boolean _jsp_meth_c_if_2(JspTag parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent((Tag) parent);
    // For example, with sortColumn "name" and propertyNames ["id", "name"], the test is true only
    // when idx is 1. With sortColumn "", no cell matches unless a property name is itself empty.
    _jspx_th_c_if_2.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${sortColumn eq propertyNames[idx]}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_if_2.doStartTag() != 0) {
      do {
        out.write("\r\n                            ");
        if (_jsp_meth_c_choose_1(_jspx_th_c_if_2, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
          return true;
        out.write("\r\n                        ");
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
   * Chooses the direction class for the sorted column. Exactly one of the two branches below is
   * written.
   */
  private boolean _jsp_meth_c_choose_1(JspTag parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    ChooseTag _jspx_th_c_choose_1 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_1.setParent((Tag) parent);
    if (_jspx_th_c_choose_1.doStartTag() != 0) {
      do {
        out.write("\r\n                                ");
        if (_jsp_meth_c_when_1(_jspx_th_c_choose_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
          return true;
        out.write("\r\n                                ");
        if (_jsp_meth_c_otherwise_1(_jspx_th_c_choose_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
          return true;
        out.write("\r\n                            ");
        int evalDoAfterBody = _jspx_th_c_choose_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
      return true;
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
    return false;
  }

  private boolean _jsp_meth_c_when_1(JspTag parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent((Tag) parent);
    // EL eq with a null operand is false, so only a sortOrder of 1 gives sortDown. Any other
    // value, such as 0, -1 or a missing one, falls to sortUp.
    _jspx_th_c_when_1.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${sortOrder eq 1}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_when_1.doStartTag() != 0) {
      do {
        out.write("\r\n                                    class=\"sortDown\"\r\n                                ");
        int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
      return true;
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
    return false;
  }

  /**
   * Default direction branch: writes class="sortUp" whenever the sortDown test failed.
   */
  private boolean _jsp_meth_c_otherwise_1(JspTag parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OtherwiseTag _jspx_th_c_otherwise_1 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_1.setParent((Tag) parent);
    if (_jspx_th_c_otherwise_1.doStartTag() != 0) {
      do {
        out.write("\r\n                                    class=\"sortUp\"\r\n                                ");
        int evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_1);
      return true;
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_1);
    return false;
  }

  /**
   * Spacer cell in the resize row that lines up under the header's checkbox cell.
   */
  private boolean _jsp_meth_c_if_3(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_3.setParent((Tag) parent);
    _jspx_th_c_if_3.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${showCheckboxColumn}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_if_3.doStartTag() != 0) {
      do {
        out.write("\r\n                <td></td>\r\n            ");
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
   * Writes one empty cell per property into the resize row, using col only as a counter.
   */
  private boolean _jsp_meth_c_forEach_1(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    ForEachTag _jspx_th_c_forEach_1 = (ForEachTag) _jspx_tagPool_c_forEach_var_step_end_begin.get(ForEachTag.class);
    _jspx_th_c_forEach_1.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_1.setParent((Tag) parent);
    _jspx_th_c_forEach_1.setVar("col");
    _jspx_th_c_forEach_1.setBegin(1);
    // Counting from 1 to n gives n passes, the same count as the header loop from 0 to n-1. Four
    // names give col 1 through 4 and four cells. With no names, end is 0, below begin 1, so
    // nothing is written.
    _jspx_th_c_forEach_1.setEnd(((Integer) PageContextImpl.proprietaryEvaluate("${fn:length(propertyNames)}", Integer.class, _jspx_page_context, _jspx_fnmap_3, false)).intValue());
    _jspx_th_c_forEach_1.setStep(1);
    int[] _jspx_push_body_count_c_forEach_1 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_1 = _jspx_th_c_forEach_1.doStartTag();
      if (_jspx_eval_c_forEach_1 != Tag.SKIP_BODY) {
        do {
          out.write("\r\n                <td></td>\r\n            ");
          int evalDoAfterBody = _jspx_th_c_forEach_1.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_1.doEndTag() == Tag.SKIP_PAGE) {
        return true;
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_forEach_1[0]-- > 0)
        pageContext.popBody();
      _jspx_th_c_forEach_1.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_forEach_1.doFinally();
      _jspx_tagPool_c_forEach_var_step_end_begin.reuse(_jspx_th_c_forEach_1);
    }
    return false;
  }

  /**
   * Footer wrapper. Its id is htmlId plus _tableFooter.
   */
  private boolean _jsp_meth_c_if_4(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_4.setPageContext(_jspx_page_context);
    _jspx_th_c_if_4.setParent((Tag) parent);
    // The footer appears when either feature is on, and the inner tests decide which parts appear.
    // With paginated false and showCheckboxColumn true, only the select and deselect page buttons
    // are written.
    _jspx_th_c_if_4.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${paginated || showCheckboxColumn}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_if_4.doStartTag() != 0) {
      do {
        out.write("\r\n<div class=\"layout_box_26\">\r\n<table class=\"orionTableFooter\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_tableFooter\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n<tr>\r\n\r\n");
        if (_jsp_meth_c_if_5(_jspx_th_c_if_4, _jspx_page_context))
          return true;
        out.write("\r\n\r\n");
        if (_jsp_meth_c_if_7(_jspx_th_c_if_4, _jspx_page_context))
          return true;
        out.write("\r\n</tr>\r\n</table>\r\n</div>\r\n\r\n");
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
   * Page selection buttons for the checkbox column. Only the select-page div starts visible; the
   * deselect and alert variants are written with display:none.
   */
  private boolean _jsp_meth_c_if_5(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_5 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_5.setPageContext(_jspx_page_context);
    _jspx_th_c_if_5.setParent((Tag) parent);
    _jspx_th_c_if_5.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${showCheckboxColumn}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_if_5.doStartTag() != 0) {
      do {
        out.write("\r\n<td nowrap class=\"orionTableSelectionContainer\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_select_page_container\">\r\n    ");
        out.write("\r\n    <div id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_select_page\"\r\n         class=\"orionTableSelectionButtonUnselected\"\r\n         title=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableSelectPage}", String.class, _jspx_page_context, null, false));
        out.write('"');
        out.write('>');
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableSelectPage}", String.class, _jspx_page_context, null, false));
        out.write("</div>\r\n    ");
        out.write("\r\n    <div id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_deselect_page\"\r\n         class=\"orionTableSelectionButtonSelected\"\r\n         style=\"display:none;\"\r\n         title=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableDeselectPage}", String.class, _jspx_page_context, null, false));
        out.write('"');
        out.write('>');
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableDeselectPage}", String.class, _jspx_page_context, null, false));
        out.write("</div>\r\n    ");
        out.write("\r\n    <div id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_select_page_alert\"\r\n         class=\"orionTableSelectionButtonUnselected_alert\"\r\n         style=\"display:none;\"\r\n         title=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableSelectPage}", String.class, _jspx_page_context, null, false));
        out.write('"');
        out.write('>');
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableSelectPage}", String.class, _jspx_page_context, null, false));
        out.write("</div>\r\n</td>\r\n    ");
        // The select-all cell needs both settings: it is nested inside the checkbox test and also
        // requires paginated.
        if (_jsp_meth_c_if_6(_jspx_th_c_if_5, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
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
   * Select-all and deselect-all buttons. The deselect button starts hidden with display:none.
   */
  private boolean _jsp_meth_c_if_6(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_6 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_6.setPageContext(_jspx_page_context);
    _jspx_th_c_if_6.setParent((Tag) parent);
    _jspx_th_c_if_6.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${paginated}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_if_6.doStartTag() != 0) {
      do {
        out.write("\r\n    <td nowrap class=\"orionTableSelectionContainer\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_select_all_container\">\r\n        ");
        out.write("\r\n        <div id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_select_all\"\r\n             class=\"orionTableSelectionButtonUnselected\"\r\n             title=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableSelectAll}", String.class, _jspx_page_context, null, false));
        out.write('"');
        out.write('>');
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableSelectAll}", String.class, _jspx_page_context, null, false));
        out.write("</div>\r\n    \r\n        ");
        out.write("\r\n        <div id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_deselect_all\"\r\n             class=\"orionTableSelectionButtonSelected_alert\"\r\n             style=\"display:none;\"\r\n             title=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableDeselectAll}", String.class, _jspx_page_context, null, false));
        out.write('"');
        out.write('>');
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableDeselectAll}", String.class, _jspx_page_context, null, false));
        out.write("</div>\r\n    </td>\r\n    ");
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
   * Pagination controls: a location span, a jump-to page textbox, and first, previous, next and
   * last buttons.
   */
  private boolean _jsp_meth_c_if_7(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_7 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_7.setPageContext(_jspx_page_context);
    _jspx_th_c_if_7.setParent((Tag) parent);
    _jspx_th_c_if_7.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${paginated}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_if_7.doStartTag() != 0) {
      do {
        out.write("\r\n<td align=\"right\">\r\n\r\n    ");
        // The location span is written with no text of its own; it is addressed by the id htmlId
        // plus _tableLocationText.
        out.write("\r\n    <span class=\"positionText\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_tableLocationText\">\r\n    </span>\r\n    ");
        out.write("\r\n    &nbsp;&nbsp;\r\n    ");
        out.write("\r\n    <span class=\"positionText\">");
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableJumpToText}", String.class, _jspx_page_context, null, false));
        out.write("</span>\r\n\r\n    ");
        out.write("\r\n    ");
        // The textbox sits right after the jump-to label in the same right-aligned cell.
        if (_jsp_meth_orion_textbox_0(_jspx_th_c_if_7, _jspx_page_context))
          return true;
        out.write("\r\n</td>\r\n\r\n");
        // Four navigation images separated by three divider images. Their ids are htmlId plus
        // _firstPage, _prevPage, _nextPage and _lastPage, and _navDivider0 to _navDivider2.
        out.write("\r\n<td class=\"orionTableFooterNavButton\">\r\n    <img border=\"0\" width=\"28\" height=\"26\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_firstPage\" title=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${tablePaginationFirst}", String.class, _jspx_page_context, null, false));
        out.write("\"\r\n         src=\"/core/img/contentwindow_selectionbar_pagination_beginning.png\" />\r\n</td>\r\n\r\n");
        out.write("\r\n<td class=\"orionTableFooterNavButtonDivider\">\r\n    <img border=\"0\" width=\"2\" height=\"26\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_navDivider0\"\r\n         src=\"/core/images/table/table-footer-divider.png\">\r\n</td>\r\n\r\n");
        out.write("\r\n<td class=\"orionTableFooterNavButton\">\r\n    <img border=\"0\" width=\"28\" height=\"26\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_prevPage\" title=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${tablePaginationPrevious}", String.class, _jspx_page_context, null, false));
        out.write("\"\r\n         src=\"/core/img/contentwindow_selectionbar_pagination_backward.png\" />\r\n</td>\r\n\r\n");
        out.write("\r\n<td class=\"orionTableFooterNavButtonDivider\">\r\n    <img border=\"0\" width=\"2\" height=\"26\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_navDivider1\"\r\n         src=\"/core/images/table/table-footer-divider.png\">\r\n</td>\r\n\r\n");
        out.write("\r\n<td class=\"orionTableFooterNavButton\">\r\n    <img border=\"0\" width=\"28\" height=\"26\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_nextPage\" title=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${tablePaginationNext}", String.class, _jspx_page_context, null, false));
        out.write("\"\r\n         src=\"/core/img/contentwindow_selectionbar_pagination_forward.png\" />\r\n</td>\r\n\r\n");
        out.write("\r\n<td class=\"orionTableFooterNavButtonDivider\">\r\n    <img border=\"0\" width=\"2\" height=\"26\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_navDivider2\"\r\n         src=\"/core/images/table/table-footer-divider.png\">\r\n</td>\r\n\r\n");
        out.write("\r\n<td class=\"orionTableFooterNavButton\">\r\n    <img border=\"0\" width=\"28\" height=\"26\" id=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${htmlId}", String.class, _jspx_page_context, null, false));
        out.write("_lastPage\" title=\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${tablePaginationLast}", String.class, _jspx_page_context, null, false));
        out.write("\"\r\n         src=\"/core/img/contentwindow_selectionbar_pagination_end.png\" />\r\n</td>\r\n\r\n");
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
   * Page-number input for jumping to a page. width, the event handlers and class pass through
   * setDynamicAttribute, while maxlength and id have their own setters. A maxlength of 6 allows
   * entries up to 999999.
   */
  private boolean _jsp_meth_orion_textbox_0(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Textbox _jsp_resource_injector_textbox = new Textbox();
    _jsp_resource_injector_textbox.setJspContext(_jspx_page_context);
    _jsp_resource_injector_textbox.setParent(parent);
    _jsp_resource_injector_textbox.setDynamicAttribute(null, "width", new String("3"));
    _jsp_resource_injector_textbox.setMaxlength("6");
    // The id is htmlId followed by _pageNumber, so id "users" gives users_pageNumber.
    _jsp_resource_injector_textbox.setId((String) PageContextImpl.proprietaryEvaluate("${htmlId}_pageNumber", String.class, _jspx_page_context, null, false));
    // Both keydown and blur call OrionTable.jump with the event, the table's jsId in single
    // quotes, and the input element itself.
    _jsp_resource_injector_textbox.setDynamicAttribute(null, "onkeydown", PageContextImpl.proprietaryEvaluate("OrionTable.jump(event, '${jsId}', this);", Object.class, _jspx_page_context, null, false));
    _jsp_resource_injector_textbox.setDynamicAttribute(null, "onblur", PageContextImpl.proprietaryEvaluate("OrionTable.jump(event, '${jsId}', this);", Object.class, _jspx_page_context, null, false));
    _jsp_resource_injector_textbox.setDynamicAttribute(null, "class", new String("orionJumpToInput"));
    _jsp_resource_injector_textbox.doTag();
    return false;
  }

  /**
   * Script tag whose source is built from the context /core and the path /tablelib.js. It is a
   * simple tag created fresh for each use and never requests a page skip.
   */
  private boolean _jsp_meth_orion_script_0(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Script _jsp_resource_injector_script = new Script();
    _jsp_resource_injector_script.setJspContext(_jspx_page_context);
    _jsp_resource_injector_script.setParent(parent);
    _jsp_resource_injector_script.setContext("/core");
    _jsp_resource_injector_script.setSrc("/tablelib.js");
    _jsp_resource_injector_script.doTag();
    return false;
  }

  /**
   * Runs only for non-paginated tables; it embeds the full table data in the page.
   */
  private boolean _jsp_meth_c_if_8(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_8 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_8.setPageContext(_jspx_page_context);
    _jspx_th_c_if_8.setParent((Tag) parent);
    _jspx_th_c_if_8.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${!paginated}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_if_8.doStartTag() != 0) {
      do {
        out.write("\r\n    OrionTable.privateLoad('");
        // tableDataJSON is placed inside a single-quoted script string, so its text must not break
        // out of that quoting.
        out.write((String) PageContextImpl.proprietaryEvaluate("${tableDataJSON}", String.class, _jspx_page_context, null, false));
        out.write("');\r\n    ");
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
   * Runs only for paginated tables; it adds a resize call guarded by a check in the browser.
   */
  private boolean _jsp_meth_c_if_9(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_9 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_9.setPageContext(_jspx_page_context);
    _jspx_th_c_if_9.setParent((Tag) parent);
    _jspx_th_c_if_9.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${paginated}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_if_9.doStartTag() != 0) {
      do {
        // The resize runs immediately only if OrionCore.pageLoaded is already true when this
        // script executes.
        out.write("\r\n    if( OrionCore.pageLoaded )\r\n    {\r\n        OrionTable.resizeTables(\"");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, _jspx_page_context, null, false));
        out.write("\");\r\n    }\r\n    ");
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
   * Optional periodic refresh, written only when refresh is true.
   */
  private boolean _jsp_meth_c_if_10(JspTag parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_10 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_10.setPageContext(_jspx_page_context);
    _jspx_th_c_if_10.setParent((Tag) parent);
    _jspx_th_c_if_10.setTest(((Boolean) PageContextImpl.proprietaryEvaluate("${refresh}", Boolean.class, _jspx_page_context, null, false)).booleanValue());
    if (_jspx_th_c_if_10.doStartTag() != 0) {
      do {
        out.write("\r\nOrionTable.startRefreshTimer('");
        out.write((String) PageContextImpl.proprietaryEvaluate("${jsId}", String.class, _jspx_page_context, null, false));
        out.write('\'');
        out.write(',');
        out.write(' ');
        // refreshPeriod is written as a bare script argument. For example, jsId users and a period
        // of 30000 give OrionTable.startRefreshTimer('users', 30000).
        out.write((String) PageContextImpl.proprietaryEvaluate("${refreshPeriod}", String.class, _jspx_page_context, null, false));
        out.write(");\r\n");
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

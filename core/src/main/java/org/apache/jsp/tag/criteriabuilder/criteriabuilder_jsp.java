/*
 * Renders the criteria builder widget as an HTML fragment. It stores a page-scoped operator width,
 * loads the builder's script and emits an inline script that fills a localized-text map and sets
 * CriteriaBuilder constants. It then draws a horizontal box holding a resizable property list, a
 * divider and the condition area. _jspService drives the top-level steps in order, and each write
 * method configures one tag, runs it and, for pooled tags, hands the handler back with reuse.
 * Nested markup comes from Helper fragments, where a discriminator number picks which body is
 * written. The tag pools are per servlet instance: _jspInit creates them and _jspDestroy releases
 * them.
 */
package org.apache.jsp.tag.criteriabuilder;

import com.zenrivio.orion.core.ui.tags.ListPickerTag;
import com.zenrivio.orion.core.ui.tags.MessageTag;
import com.zenrivio.orion.core.ui.tags.component.InfoBox;
import com.zenrivio.orion.core.ui.tags.component.TitleBar;
import com.zenrivio.orion.core.ui.tags.html.Script;
import com.zenrivio.orion.core.ui.tags.layout.Box;
import com.zenrivio.orion.core.ui.tags.layout.HBox;
import com.zenrivio.orion.core.ui.tags.layout.VBox;
import com.zenrivio.orion.core.ui.tags.layout.VDivider;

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
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagAdapter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;

public final class criteriabuilder_jsp extends HttpJspBase
    implements JspSourceDependent {

    // Maps orion:escapeHtml to StringEscapeUtils.escapeHtml
    private static ProtectedFunctionMapper _jspx_fnmap_0= 
      ProtectedFunctionMapper.getMapForFunction("orion:escapeHtml", StringEscapeUtils.class, "escapeHtml", new Class[] {String.class});

  /**
   * Returned by getDependants; nothing in this class assigns it, so the value stays null.
   */
  private static List dependants;

  /**
   * Answers the JspSourceDependent query for the sources this page depends on by handing back the
   * static dependants field.
   */
  public Object getDependants() {
    return dependants;
  }

  /**
   * Each pool holds handlers for one tag with one set of attributes. MessageTag therefore appears
   * in three pools: key/escape/plugin serves all seven messages that set an escape mode,
   * var/key/escape/plugin serves the list title, and key/plugin serves the three column headings.
   */
  private TagHandlerPool _jspx_tagPool_c_set_var_value_scope;
  private TagHandlerPool _jspx_tagPool_orion_message_key_escape_plugin;
  private TagHandlerPool _jspx_tagPool_orion_message_var_key_escape_plugin;
  private TagHandlerPool _jspx_tagPool_orion_message_key_plugin;
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_c_otherwise;

  /**
   * Creates one pool per tag and attribute set from the servlet config. This must run before
   * _jspService, because every pooled write method calls get on these fields and would hit a null
   * pool otherwise.
   */
  public void _jspInit() {
    _jspx_tagPool_c_set_var_value_scope = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_orion_message_key_escape_plugin = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_orion_message_var_key_escape_plugin = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_orion_message_key_plugin = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases all seven pools. Only _jspInit creates them, so a request served after this call
   * would use released pools.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_set_var_value_scope.release();
    _jspx_tagPool_orion_message_key_escape_plugin.release();
    _jspx_tagPool_orion_message_var_key_escape_plugin.release();
    _jspx_tagPool_orion_message_key_plugin.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_c_otherwise.release();
  }

  /**
   * Writes the fragment from top to bottom. A helper that returns true means a tag asked to skip
   * the rest of the page, and the method then stops writing. The c:set must run first, because
   * both the inline script and the header table read operatorWidth from page scope. The external
   * script is emitted before the inline block, which assigns properties to CriteriaBuilder without
   * defining it.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before getPageContext fetches the writer, so the response is declared as text/html.
      response.setContentType("text/html");
      // The arguments after the response are: no error page URL, session participation on, an
      // 8192-character buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the page's base writer so the catch block can clear the same writer that the page
      // wrote to.
      _jspx_out = out;
      out.write("\r\n\r\n");
      // Stores operatorWidth = "200" in page scope; a true result means the page must stop here.
      if (writeOperatorWidth(pageContext)) {
          return;
      }
      out.write("\r\n\r\n\r\n");
      // Emits the tag that loads the builder script from the /core context; this step has no skip
      // path, because writeScript can only return false.
      if (writeScript(pageContext)) {
          return;
      }
      // _propKey maps each message key to its localized text. The six messages are escaped for
      // JavaScript because each lands between the double quotes of a JavaScript string literal
      // written just before it.
      out.write("\r\n\r\n<script type=\"text/javascript\">\r\n    var _propKey = new Object();\r\n\r\n    _propKey[\"criteriabuilder.requiredCriteria.text\"] = \"");
      if (writeMessageRequiredCriteria(pageContext)) {
          return;
      }
      out.write("\";\r\n    _propKey[\"criteriabuilder.remove.text\"] = \"");
      if (writeMessageRemove(pageContext)) {
          return;
      }
      out.write("\";\r\n    _propKey[\"criteriabuilder.add.value.text\"] = \"");
      if (writeMessageAddValue(pageContext)) {
          return;
      }
      out.write("\";\r\n    _propKey[\"criteriabuilder.or.text\"] = \"");
      if (writeMessageOr(pageContext)) {
          return;
      }
      out.write("\";\r\n    _propKey[\"criteriabuilder.and.text\"] = \"");
      if (writeMessageAnd(pageContext)) {
          return;
      }
      out.write("\";\r\n    _propKey[\"criteriabuilder.remove.property.text\"] = \"");
      if (writeMessageRemoveProperty(pageContext)) {
          return;
      }
      out.write("\";\r\n    \r\n    var OPERATOR_WIDTH = ");
      // Resolves to the "200" stored by writeOperatorWidth and is written without quotes, so the
      // script gets the number 200 for both OPERATOR_WIDTH and CriteriaBuilder.OPERATOR_WIDTH.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${operatorWidth}", String.class, pageContext, null, false));
      out.write(";\r\n    CriteriaBuilder.OPERATOR_WIDTH = ");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${operatorWidth}", String.class, pageContext, null, false));
      out.write(";\r\n    CriteriaBuilder.DISPLAY_TYPE_URI = \"");
      // displayTypeURI is not set anywhere in this class, so it must come from an attribute the
      // caller provides. If it is missing, EL coerces the null to an empty string and the script
      // receives "".
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${displayTypeURI}", String.class, pageContext, null, false));
      out.write("\";\r\n</script>\r\n\r\n");
      // writeHBox draws the whole visible layout; its nested fragments produce the property list,
      // the divider and the condition tables.
      if (!writeHBox(pageContext)) {
          return;
      }
    } catch (Throwable t) {
      // A SkipPageException means a tag ended the page on purpose, so it is swallowed. Any other
      // throwable discards buffered output and is passed to the page's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // clearBuffer drops only what is still buffered; with autoflush on, output that has
        // already overflowed the 8192-character buffer has been sent and cannot be taken back.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns and the exception path, so the page
      // context always goes back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Returns true only when the c:set handler's doEndTag asks to skip the page, which tells
   * _jspService to stop. The handler goes back to its pool on both branches.
   */
  private boolean writeOperatorWidth(PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  c:set
      SetTag _jspx_th_c_set_var_value_scope_0 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
      _jspx_th_c_set_var_value_scope_0.setPageContext(_jspx_page_context);
      // The null parent marks a top-level tag that has no enclosing tag.
      _jspx_th_c_set_var_value_scope_0.setParent(null);
      _jspx_th_c_set_var_value_scope_0.setVar("operatorWidth");
      // Stored as the string "200". EL arithmetic later turns it into a number, for example 200 +
      // 16 = 216 in the header table.
      _jspx_th_c_set_var_value_scope_0.setValue(new String(
              "200"));
      _jspx_th_c_set_var_value_scope_0.setScope("page");
      // The start result is ignored: this c:set has no body, and JSTL's set tag stores the value
      // in doEndTag.
      int int_0 = _jspx_th_c_set_var_value_scope_0.doStartTag();
      if (_jspx_th_c_set_var_value_scope_0.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_var_value_scope_0);
          return true;
      }
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_var_value_scope_0);
      return false;
  }

  /**
   * Script is a simple tag, so it is created fresh on each call instead of being pooled, and it
   * has no end-tag result to check; the method can only return false.
   */
  private boolean writeScript(PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:script
      Script _jspx_th_orion_script_0 = new Script();
      _jspx_th_orion_script_0.setJspContext(_jspx_page_context);
      _jspx_th_orion_script_0.setContext("/core");
      _jspx_th_orion_script_0.setSrc("/tag/criteriabuilder/criteriabuilder.js");
      _jspx_th_orion_script_0.doTag();
      return false;
  }

  /**
   * Outputs the text for criteriabuilder.requiredCriteria.text from the core plugin with
   * JavaScript escaping, straight into the open string literal. Returns true if the end tag asks
   * to skip the page, and the handler is returned to the key/escape/plugin pool on both paths.
   */
  private boolean writeMessageRequiredCriteria(PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:message
      MessageTag _jspx_th_orion_message_key_escape_plugin_0 = (MessageTag) _jspx_tagPool_orion_message_key_escape_plugin.get(MessageTag.class);
      _jspx_th_orion_message_key_escape_plugin_0.setPageContext(_jspx_page_context);
      _jspx_th_orion_message_key_escape_plugin_0.setParent(null);
      _jspx_th_orion_message_key_escape_plugin_0.setKey("criteriabuilder.requiredCriteria.text");
      _jspx_th_orion_message_key_escape_plugin_0.setEscape("javascript");
      _jspx_th_orion_message_key_escape_plugin_0.setPlugin("core");
      int int_0 = _jspx_th_orion_message_key_escape_plugin_0.doStartTag();
      if (_jspx_th_orion_message_key_escape_plugin_0.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_0);
          return true;
      }
      _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_0);
      return false;
  }

  /**
   * Same pattern as writeMessageRequiredCriteria for criteriabuilder.remove.text; a second handler
   * is drawn from the same pool and is returned before either return.
   */
  private boolean writeMessageRemove(PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:message
      MessageTag _jspx_th_orion_message_key_escape_plugin_1 = (MessageTag) _jspx_tagPool_orion_message_key_escape_plugin.get(MessageTag.class);
      _jspx_th_orion_message_key_escape_plugin_1.setPageContext(_jspx_page_context);
      _jspx_th_orion_message_key_escape_plugin_1.setParent(null);
      _jspx_th_orion_message_key_escape_plugin_1.setKey("criteriabuilder.remove.text");
      _jspx_th_orion_message_key_escape_plugin_1.setEscape("javascript");
      _jspx_th_orion_message_key_escape_plugin_1.setPlugin("core");
      int int_1 = _jspx_th_orion_message_key_escape_plugin_1.doStartTag();
      if (_jspx_th_orion_message_key_escape_plugin_1.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_1);
          return true;
      }
      _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_1);
      return false;
  }

  /**
   * Outputs the JavaScript-escaped text for criteriabuilder.add.value.text into its _propKey
   * entry; a true result makes _jspService stop writing.
   */
  private boolean writeMessageAddValue(PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:message
      MessageTag _jspx_th_orion_message_key_escape_plugin_2 = (MessageTag) _jspx_tagPool_orion_message_key_escape_plugin.get(MessageTag.class);
      _jspx_th_orion_message_key_escape_plugin_2.setPageContext(_jspx_page_context);
      _jspx_th_orion_message_key_escape_plugin_2.setParent(null);
      _jspx_th_orion_message_key_escape_plugin_2.setKey("criteriabuilder.add.value.text");
      _jspx_th_orion_message_key_escape_plugin_2.setEscape("javascript");
      _jspx_th_orion_message_key_escape_plugin_2.setPlugin("core");
      int int_2 = _jspx_th_orion_message_key_escape_plugin_2.doStartTag();
      if (_jspx_th_orion_message_key_escape_plugin_2.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_2);
          return true;
      }
      _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_2);
      return false;
  }

  /**
   * Outputs the JavaScript-escaped text for criteriabuilder.or.text, using the same pool and skip
   * handling as the other script messages.
   */
  private boolean writeMessageOr(PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:message
      MessageTag _jspx_th_orion_message_key_escape_plugin_3 = (MessageTag) _jspx_tagPool_orion_message_key_escape_plugin.get(MessageTag.class);
      _jspx_th_orion_message_key_escape_plugin_3.setPageContext(_jspx_page_context);
      _jspx_th_orion_message_key_escape_plugin_3.setParent(null);
      _jspx_th_orion_message_key_escape_plugin_3.setKey("criteriabuilder.or.text");
      _jspx_th_orion_message_key_escape_plugin_3.setEscape("javascript");
      _jspx_th_orion_message_key_escape_plugin_3.setPlugin("core");
      int int_3 = _jspx_th_orion_message_key_escape_plugin_3.doStartTag();
      if (_jspx_th_orion_message_key_escape_plugin_3.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_3);
          return true;
      }
      _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_3);
      return false;
  }

  /**
   * Outputs the JavaScript-escaped text for criteriabuilder.and.text, the counterpart of the or
   * text written just before it.
   */
  private boolean writeMessageAnd(PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:message
      MessageTag _jspx_th_orion_message_key_escape_plugin_4 = (MessageTag) _jspx_tagPool_orion_message_key_escape_plugin.get(MessageTag.class);
      _jspx_th_orion_message_key_escape_plugin_4.setPageContext(_jspx_page_context);
      _jspx_th_orion_message_key_escape_plugin_4.setParent(null);
      _jspx_th_orion_message_key_escape_plugin_4.setKey("criteriabuilder.and.text");
      _jspx_th_orion_message_key_escape_plugin_4.setEscape("javascript");
      _jspx_th_orion_message_key_escape_plugin_4.setPlugin("core");
      int int_4 = _jspx_th_orion_message_key_escape_plugin_4.doStartTag();
      if (_jspx_th_orion_message_key_escape_plugin_4.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_4);
          return true;
      }
      _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_4);
      return false;
  }

  /**
   * Outputs the JavaScript-escaped text for criteriabuilder.remove.property.text; this is the last
   * message written into the _propKey map.
   */
  private boolean writeMessageRemoveProperty(PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:message
      MessageTag _jspx_th_orion_message_key_escape_plugin_5 = (MessageTag) _jspx_tagPool_orion_message_key_escape_plugin.get(MessageTag.class);
      _jspx_th_orion_message_key_escape_plugin_5.setPageContext(_jspx_page_context);
      _jspx_th_orion_message_key_escape_plugin_5.setParent(null);
      _jspx_th_orion_message_key_escape_plugin_5.setKey("criteriabuilder.remove.property.text");
      _jspx_th_orion_message_key_escape_plugin_5.setEscape("javascript");
      _jspx_th_orion_message_key_escape_plugin_5.setPlugin("core");
      int int_5 = _jspx_th_orion_message_key_escape_plugin_5.doStartTag();
      if (_jspx_th_orion_message_key_escape_plugin_5.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_5);
          return true;
      }
      _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_5);
      return false;
  }

  /**
   * Top-level layout container with automatic height. Its body is Helper fragment 0, which writes
   * the property column, the divider and the condition column when the fragment is invoked.
   */
  private boolean writeHBox(PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:hBox
      HBox _jspx_th_orion_hBox_0 = new HBox();
      _jspx_th_orion_hBox_0.setJspContext(_jspx_page_context);
      // The id comes from the caller's id attribute, HTML-escaped through orion:escapeHtml, which
      // _jspx_fnmap_0 resolves to StringEscapeUtils.escapeHtml.
      _jspx_th_orion_hBox_0.setId((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(id)}", String.class, (PageContext)_jspx_page_context, _jspx_fnmap_0, false));
      _jspx_th_orion_hBox_0.setHeight("auto");
      _jspx_th_orion_hBox_0.setJspBody( new Helper( 0, _jspx_page_context, _jspx_th_orion_hBox_0, null ));
      _jspx_th_orion_hBox_0.doTag();
      return false;
  }

  /**
   * Left column with id criteriaPickerPropertyList and starting width 200. writeVDivider resizes
   * this element through that id, so the two strings must stay the same. Its body is fragment 1.
   */
  private boolean writeVBoxPropertyList(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:vBox
      VBox _jspx_th_orion_vBox_0 = new VBox();
      _jspx_th_orion_vBox_0.setJspContext(_jspx_page_context);
      _jspx_th_orion_vBox_0.setParent( (JspTag) parent);
      _jspx_th_orion_vBox_0.setWidth("200");
      _jspx_th_orion_vBox_0.setId("criteriaPickerPropertyList");
      _jspx_th_orion_vBox_0.setJspBody( new Helper( 1, _jspx_page_context, _jspx_th_orion_vBox_0, null ));
      _jspx_th_orion_vBox_0.doTag();
      return false;
  }

  /**
   * With var set, the text for criteriabuilder.properties.text is exposed as listTitleText,
   * unescaped. writeTitleBar reads it next, so this call must come first. The SimpleTag parent is
   * wrapped in TagAdapter because a classic tag takes a Tag as parent.
   */
  private boolean writeListTitleMessage(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:message
      MessageTag _jspx_th_orion_message_var_key_escape_plugin_0 = (MessageTag) _jspx_tagPool_orion_message_var_key_escape_plugin.get(MessageTag.class);
      _jspx_th_orion_message_var_key_escape_plugin_0.setPageContext(_jspx_page_context);
      _jspx_th_orion_message_var_key_escape_plugin_0.setParent( new TagAdapter( (SimpleTag) parent) );
      _jspx_th_orion_message_var_key_escape_plugin_0.setVar("listTitleText");
      _jspx_th_orion_message_var_key_escape_plugin_0.setKey("criteriabuilder.properties.text");
      _jspx_th_orion_message_var_key_escape_plugin_0.setPlugin("core");
      _jspx_th_orion_message_var_key_escape_plugin_0.setEscape("none");
      int int_0 = _jspx_th_orion_message_var_key_escape_plugin_0.doStartTag();
      if (_jspx_th_orion_message_var_key_escape_plugin_0.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_orion_message_var_key_escape_plugin.reuse(_jspx_th_orion_message_var_key_escape_plugin_0);
          // Inside a fragment, a skip request cannot be reported through the return value, so it
          // is thrown instead. Helper.invoke rethrows it unchanged, and _jspService swallows it.
          throw new SkipPageException();
      }
      _jspx_tagPool_orion_message_var_key_escape_plugin.reuse(_jspx_th_orion_message_var_key_escape_plugin_0);
      return false;
  }

  /**
   * Title bar with id listTitle and the text ${listTitleText}, set just before by
   * writeListTitleMessage; if that name is unset, EL yields an empty string.
   */
  private boolean writeTitleBar(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:titleBar
      TitleBar _jspx_th_orion_titleBar_0 = new TitleBar();
      _jspx_th_orion_titleBar_0.setJspContext(_jspx_page_context);
      _jspx_th_orion_titleBar_0.setParent( (JspTag) parent);
      _jspx_th_orion_titleBar_0.setId("listTitle");
      _jspx_th_orion_titleBar_0.setText((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${listTitleText}", String.class, (PageContext)_jspx_page_context, null, false));
      _jspx_th_orion_titleBar_0.doTag();
      return false;
  }

  /**
   * Property list with id criteriaPropertyList, with every node expanded at first. context and
   * listContentURI are read from attributes that are not set in this class. The onload text names
   * CriteriaBuilder.criteriaListLoaded().
   */
  private boolean writeListPicker(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:listPicker
      ListPickerTag _jspx_th_orion_listPicker_0 = new ListPickerTag();
      _jspx_th_orion_listPicker_0.setJspContext(_jspx_page_context);
      _jspx_th_orion_listPicker_0.setParent( (JspTag) parent);
      _jspx_th_orion_listPicker_0.setId("criteriaPropertyList");
      _jspx_th_orion_listPicker_0.setContext((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${context}", String.class, (PageContext)_jspx_page_context, null, false));
      _jspx_th_orion_listPicker_0.setInitialExpandState("all");
      _jspx_th_orion_listPicker_0.setContentURI((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${listContentURI}", String.class, (PageContext)_jspx_page_context, null, false));
      _jspx_th_orion_listPicker_0.setOnload("CriteriaBuilder.criteriaListLoaded();");
      _jspx_th_orion_listPicker_0.doTag();
      return false;
  }

  /**
   * Divider between the two columns. It resizes criteriaPickerPropertyList within the bounds 100
   * and 800, and the column's starting width of 200 lies inside that range.
   */
  private boolean writeVDivider(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:vDivider
      VDivider _jspx_th_orion_vDivider_0 = new VDivider();
      _jspx_th_orion_vDivider_0.setJspContext(_jspx_page_context);
      _jspx_th_orion_vDivider_0.setParent( (JspTag) parent);
      _jspx_th_orion_vDivider_0.setId("criteriaPickerPropertyListDivider");
      _jspx_th_orion_vDivider_0.setResizeTarget("criteriaPickerPropertyList");
      _jspx_th_orion_vDivider_0.setResizeMaximum( 800 );
      _jspx_th_orion_vDivider_0.setResizeMinimum( 100 );
      _jspx_th_orion_vDivider_0.doTag();
      return false;
  }

  /**
   * Right column with automatic width; fragment 2 fills it with the header box and then the
   * condition box.
   */
  private boolean writeVBoxList(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:vBox
      VBox _jspx_th_orion_vBox_1 = new VBox();
      _jspx_th_orion_vBox_1.setJspContext(_jspx_page_context);
      _jspx_th_orion_vBox_1.setParent( (JspTag) parent);
      _jspx_th_orion_vBox_1.setWidth("auto");
      _jspx_th_orion_vBox_1.setJspBody( new Helper( 2, _jspx_page_context, _jspx_th_orion_vBox_1, null ));
      _jspx_th_orion_vBox_1.doTag();
      return false;
  }

  /**
   * Header strip 24 high with a background image from /core/images; fragment 3 writes the column
   * heading table inside it.
   */
  private boolean writeBoxHeader(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:box
      Box _jspx_th_orion_box_0 = new Box();
      _jspx_th_orion_box_0.setJspContext(_jspx_page_context);
      _jspx_th_orion_box_0.setParent( (JspTag) parent);
      _jspx_th_orion_box_0.setHeight("24");
      _jspx_th_orion_box_0.setBackground("url( /core/images/wizard-gradiant-blue.jpg )");
      _jspx_th_orion_box_0.setJspBody( new Helper( 3, _jspx_page_context, _jspx_th_orion_box_0, null ));
      _jspx_th_orion_box_0.doTag();
      return false;
  }

  /**
   * Heading for the property column. No escape attribute is given, so this handler comes from the
   * key/plugin pool rather than the key/escape/plugin pool.
   */
  private boolean writePropertyMessage(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:message
      MessageTag _jspx_th_orion_message_key_plugin_0 = (MessageTag) _jspx_tagPool_orion_message_key_plugin.get(MessageTag.class);
      _jspx_th_orion_message_key_plugin_0.setPageContext(_jspx_page_context);
      _jspx_th_orion_message_key_plugin_0.setParent( new TagAdapter( (SimpleTag) parent) );
      _jspx_th_orion_message_key_plugin_0.setKey("criteriabuilder.property.text");
      _jspx_th_orion_message_key_plugin_0.setPlugin("core");
      int int_0 = _jspx_th_orion_message_key_plugin_0.doStartTag();
      if (_jspx_th_orion_message_key_plugin_0.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_orion_message_key_plugin.reuse(_jspx_th_orion_message_key_plugin_0);
          throw new SkipPageException();
      }
      _jspx_tagPool_orion_message_key_plugin.reuse(_jspx_th_orion_message_key_plugin_0);
      return false;
  }

  /**
   * Heading for the operator column, written into the cell whose width is operatorWidth + 16.
   */
  private boolean writeComparisonMessage(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:message
      MessageTag _jspx_th_orion_message_key_plugin_1 = (MessageTag) _jspx_tagPool_orion_message_key_plugin.get(MessageTag.class);
      _jspx_th_orion_message_key_plugin_1.setPageContext(_jspx_page_context);
      _jspx_th_orion_message_key_plugin_1.setParent( new TagAdapter( (SimpleTag) parent) );
      _jspx_th_orion_message_key_plugin_1.setKey("criteriabuilder.comparision.text");
      _jspx_th_orion_message_key_plugin_1.setPlugin("core");
      int int_1 = _jspx_th_orion_message_key_plugin_1.doStartTag();
      if (_jspx_th_orion_message_key_plugin_1.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_orion_message_key_plugin.reuse(_jspx_th_orion_message_key_plugin_1);
          throw new SkipPageException();
      }
      _jspx_tagPool_orion_message_key_plugin.reuse(_jspx_th_orion_message_key_plugin_1);
      return false;
  }

  /**
   * Heading for the value column, whose cell has a fixed width of 200.
   */
  private boolean writeValueMessage(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:message
      MessageTag _jspx_th_orion_message_key_plugin_2 = (MessageTag) _jspx_tagPool_orion_message_key_plugin.get(MessageTag.class);
      _jspx_th_orion_message_key_plugin_2.setPageContext(_jspx_page_context);
      _jspx_th_orion_message_key_plugin_2.setParent( new TagAdapter( (SimpleTag) parent) );
      _jspx_th_orion_message_key_plugin_2.setKey("criteriabuilder.value.text");
      _jspx_th_orion_message_key_plugin_2.setPlugin("core");
      int int_2 = _jspx_th_orion_message_key_plugin_2.doStartTag();
      if (_jspx_th_orion_message_key_plugin_2.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_orion_message_key_plugin.reuse(_jspx_th_orion_message_key_plugin_2);
          throw new SkipPageException();
      }
      _jspx_tagPool_orion_message_key_plugin.reuse(_jspx_th_orion_message_key_plugin_2);
      return false;
  }

  /**
   * Box with automatic height for the condition rows; fragment 4 writes the two condition tables
   * and the info box.
   */
  private boolean writeBoxContent(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:box
      Box _jspx_th_orion_box_1 = new Box();
      _jspx_th_orion_box_1.setJspContext(_jspx_page_context);
      _jspx_th_orion_box_1.setParent( (JspTag) parent);
      _jspx_th_orion_box_1.setHeight("auto");
      _jspx_th_orion_box_1.setJspBody( new Helper( 4, _jspx_page_context, _jspx_th_orion_box_1, null ));
      _jspx_th_orion_box_1.doTag();
      return false;
  }

  /**
   * Info box with id noCriteriaMessage; its body, fragment 5, chooses the text it shows.
   */
  private boolean writeInfoBox(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:infoBox
      InfoBox _jspx_th_orion_infoBox_0 = new InfoBox();
      _jspx_th_orion_infoBox_0.setJspContext(_jspx_page_context);
      _jspx_th_orion_infoBox_0.setParent( (JspTag) parent);
      _jspx_th_orion_infoBox_0.setId("noCriteriaMessage");
      _jspx_th_orion_infoBox_0.setJspBody( new Helper( 5, _jspx_page_context, _jspx_th_orion_infoBox_0, null ));
      _jspx_th_orion_infoBox_0.doTag();
      return false;
  }

  /**
   * Runs c:choose with writeWhen and writeOtherwise as its body. A start result of SKIP_BODY skips
   * both branches, and the body repeats while doAfterBody returns EVAL_BODY_AGAIN. Each branch
   * receives the ChooseTag itself as parent, which JSTL uses so that only the first matching
   * branch writes.
   */
  private boolean writeChoose(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  c:choose
      ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
      _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
      _jspx_th_c_choose_0.setParent( new TagAdapter( (SimpleTag) parent) );
      int int_0 = _jspx_th_c_choose_0.doStartTag();
      if (int_0 != Tag.SKIP_BODY) {
          do {
              out.write("\r\n                    ");
              if (writeWhen(_jspx_th_c_choose_0, pageContext)) {
                  return true;
              }
              out.write("\r\n                    ");
              if (writeOtherwise(_jspx_th_c_choose_0, pageContext)) {
                  return true;
              }
              out.write("\r\n                ");
              int_0 = _jspx_th_c_choose_0.doAfterBody();
          } while (int_0 == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
          throw new SkipPageException();
      }
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
      return false;
  }

  /**
   * The test ${!empty emptyText} is true for a non-null, non-empty value. Example: with emptyText
   * = "No rows", the body writes No rows, HTML-escaped; with emptyText unset or "", nothing is
   * written here and writeOtherwise supplies the text.
   */
  private boolean writeWhen(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  c:when
      WhenTag _jspx_th_c_when_test_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
      _jspx_th_c_when_test_0.setPageContext(_jspx_page_context);
      // A plain cast is enough here, because the parent passed in is the ChooseTag, which is
      // already a classic Tag.
      _jspx_th_c_when_test_0.setParent( (Tag) parent);
      _jspx_th_c_when_test_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!empty emptyText}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false));
      int int_0 = _jspx_th_c_when_test_0.doStartTag();
      // The body is written only when doStartTag does not return SKIP_BODY, which is the case when
      // the test held and no earlier branch matched.
      if (int_0 != Tag.SKIP_BODY) {
          do {
              out.write("\r\n                        ");
              out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(emptyText)}", String.class, (PageContext)_jspx_page_context, _jspx_fnmap_0, false));
              out.write("\r\n                    ");
              int_0 = _jspx_th_c_when_test_0.doAfterBody();
          } while (int_0 == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_c_when_test_0.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_test_0);
          throw new SkipPageException();
      }
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_test_0);
      return false;
  }

  /**
   * Its body runs only when the when branch did not match, and it writes the default text through
   * writeEmptyMessage, with the OtherwiseTag passed as parent.
   */
  private boolean writeOtherwise(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  c:otherwise
      OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
      _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
      _jspx_th_c_otherwise_0.setParent( (Tag) parent);
      int int_0 = _jspx_th_c_otherwise_0.doStartTag();
      if (int_0 != Tag.SKIP_BODY) {
          do {
              out.write("\r\n                        ");
              if (writeEmptyMessage(_jspx_th_c_otherwise_0, pageContext)) {
                  return true;
              }
              out.write("\r\n                    ");
              int_0 = _jspx_th_c_otherwise_0.doAfterBody();
          } while (int_0 == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
          throw new SkipPageException();
      }
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
      return false;
  }

  /**
   * Outputs criteriabuilder.empty.text with HTML escaping, because this text lands in markup
   * rather than inside a script string. It shares the key/escape/plugin pool with the six script
   * messages, since it sets the same three attributes.
   */
  private boolean writeEmptyMessage(JspTag parent, PageContext pageContext)
          throws  Throwable {
      PageContext _jspx_page_context = pageContext;
      JspWriter out = pageContext.getOut();
      //  orion:message
      MessageTag _jspx_th_orion_message_key_escape_plugin_6 = (MessageTag) _jspx_tagPool_orion_message_key_escape_plugin.get(MessageTag.class);
      _jspx_th_orion_message_key_escape_plugin_6.setPageContext(_jspx_page_context);
      _jspx_th_orion_message_key_escape_plugin_6.setParent( (Tag) parent);
      _jspx_th_orion_message_key_escape_plugin_6.setKey("criteriabuilder.empty.text");
      _jspx_th_orion_message_key_escape_plugin_6.setPlugin("core");
      _jspx_th_orion_message_key_escape_plugin_6.setEscape("html");
      int int_6 = _jspx_th_orion_message_key_escape_plugin_6.doStartTag();
      if (_jspx_th_orion_message_key_escape_plugin_6.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_6);
          throw new SkipPageException();
      }
      _jspx_tagPool_orion_message_key_escape_plugin.reuse(_jspx_th_orion_message_key_escape_plugin_6);
      return false;
  }

  /**
   * Fragment bodies for the simple layout tags. The discriminator picks which invokeN writes, and
   * parent is the tag that owns the fragment, which becomes the parent of the tags written inside
   * it. pushBodyCountRef is stored, but every construction in this class passes null.
   */
  private class Helper
    extends JspFragmentHelper
  {
    private JspTag parent;
    private int[] pushBodyCountRef;

    public Helper( int discriminator, JspContext jspContext, JspTag parent, int[] pushBodyCountRef ) {
      super( discriminator, jspContext, parent );
      this.parent = parent;
      this.pushBodyCountRef = pushBodyCountRef;
    }

    /**
     * Body of the HBox: property column, divider, then condition column, in left-to-right order. A
     * true result from any write stops the fragment early.
     */
    public boolean invoke0( JspWriter out ) throws Throwable {
      out.write("  \r\n    ");
      if (writeVBoxPropertyList(parent, _jspx_page_context)) {
          return true;
      }
      out.write("\r\n\r\n    ");
      if (writeVDivider(parent, _jspx_page_context)) {
          return true;
      }
      out.write("\r\n\r\n    ");
      if (writeVBoxList(parent, _jspx_page_context)) {
          return true;
      }
      out.write("\r\n\r\n");
      return false;
    }

    /**
     * Body of the property column. The title message must be stored before the title bar reads it.
     * The closing script registers CriteriaBuilder._listSelectionHandler with OrionList after the
     * list picker markup has been written.
     */
    public boolean invoke1( JspWriter out ) throws Throwable {
      out.write("\r\n\r\n        ");
      if (writeListTitleMessage(parent, _jspx_page_context)) {
          return true;
      }
      out.write("\r\n        ");
      if (writeTitleBar(parent, _jspx_page_context)) {
          return true;
      }
      out.write("\r\n\r\n        ");
      if (writeListPicker(parent, _jspx_page_context)) {
          return true;
      }
      out.write("\r\n        <script type=\"text/javascript\">\r\n            OrionList.setSelectRowHandler( CriteriaBuilder._listSelectionHandler );\r\n        </script>\r\n\r\n    ");
      return false;
    }

    /**
     * Body of the right column: the header box above the content box.
     */
    public boolean invoke2( JspWriter out ) throws Throwable {
      out.write("\r\n\r\n        ");
      if (writeBoxHeader(parent, _jspx_page_context)) {
          return true;
      }
      out.write("\r\n\r\n        ");
      if (writeBoxContent(parent, _jspx_page_context)) {
          return true;
      }
      out.write("\r\n\r\n    ");
      return false;
    }

    /**
     * Heading row. With operatorWidth "200", EL coerces the value and adds 16, so the operator
     * cell is written with width "216". The first cell (239) and the value cell (200) have fixed
     * widths.
     */
    public boolean invoke3( JspWriter out ) throws Throwable {
      out.write("\r\n\r\n            <table border=\"0\" class=\"orionNoMargin\" width=\"100%\">\r\n                <tr class=\"queryConditionTableRow\">\r\n                    <td width=\"239\" class=\"conditionTableFirstCell\">");
      if (writePropertyMessage(parent, _jspx_page_context)) {
          return true;
      }
      out.write("</td>\r\n                    <td width=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${operatorWidth + 16}", String.class, _jspx_page_context, null, false));
      out.write("\" class=\"conditionTableCell\">");
      if (writeComparisonMessage(parent, _jspx_page_context)) {
          return true;
      }
      out.write("</td>\r\n                    <td width=\"200\" class=\"conditionTableCell\">");
      if (writeValueMessage(parent, _jspx_page_context)) {
          return true;
      }
      out.write("</td>\r\n                    <td>&nbsp;</td>\r\n                </tr>\r\n            </table>\r\n\r\n        ");
      return false;
    }

    /**
     * Writes two tables whose tbodies, requiredConditionTable and conditionTable, contain no rows;
     * only their ids and classes are set here. The info box follows them.
     */
    public boolean invoke4( JspWriter out ) throws Throwable {
      out.write("\r\n\r\n            <table border=\"0\" class=\"orionNoMargin\" width=\"100%\">\r\n                <tbody id=\"requiredConditionTable\" class=\"conditionTable\">\r\n                    ");
      out.write("\r\n                </tbody>\r\n            </table>            \r\n\r\n            <table border=\"0\" class=\"orionNoMargin\" width=\"100%\">\r\n                <tbody id=\"conditionTable\" class=\"conditionTable\" >\r\n                    ");
      out.write("\r\n                </tbody>\r\n            </table>\r\n\r\n            ");
      if (writeInfoBox(parent, _jspx_page_context)) {
          return true;
      }
      out.write("\r\n\r\n        ");
      return false;
    }

    /**
     * Body of the info box: the choose between the caller's emptyText and the default message.
     */
    public boolean invoke5( JspWriter out ) throws Throwable {
      out.write("\r\n                ");
      if (writeChoose(parent, _jspx_page_context)) {
          return true;
      }
      out.write("\r\n            ");
      return false;
    }

    /**
     * With a non-null writer, pushBody sends the fragment's output into that writer, and popBody
     * in finally restores the previous writer even when an exception is thrown. With a null
     * writer, output goes to the current out. The boolean returned by invokeN is not examined
     * here.
     */
    public void invoke( Writer writer )
        throws JspException
    {
      JspWriter out = null;
      if( writer != null ) {
        out = jspContext.pushBody(writer);
      } else {
        out = jspContext.getOut();
      }
      try {
        // Discriminators 0 to 5 match the Helper constructions in writeHBox,
        // writeVBoxPropertyList, writeVBoxList, writeBoxHeader, writeBoxContent and writeInfoBox;
        // any other value writes nothing.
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
        }
      }
      catch( Throwable t ) {
        // SkipPageException passes through unchanged so that _jspService can stop quietly. Any
        // other throwable is wrapped, because invoke may throw only JspException.
        if (t instanceof SkipPageException)
            throw (SkipPageException) t;
        throw new JspException( t );
      }
      finally {
        if( writer != null ) {
          jspContext.popBody();
        }
      }
    }

  }
}

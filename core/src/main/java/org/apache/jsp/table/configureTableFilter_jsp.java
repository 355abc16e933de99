/*
 * Renders the table filter dialog as an HTML page on the Jasper JSP runtime. _jspService hands its
 * page context to renderCore, which starts a chain of nested tags. Each renderXxx method builds
 * one tag, links it to its parent and sets its attributes. Tags with a body get a Helper, whose
 * discriminator picks the invokeN method that writes that body. The head body emits a script that
 * loads the saved criteria XML into a client-side criteria builder; the page body emits hidden
 * form fields, a title, a description, the builder and a footer with three buttons. All three
 * buttons post the form to the same update action and differ only in the conditionXML value they
 * send.
 */
package org.apache.jsp.table;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.PageContextImpl;

/**
 * Page servlet; HttpJspBase routes each request to _jspService and servlet init and destroy to
 * _jspInit and _jspDestroy.
 */
public final class configureTableFilter_jsp extends org.apache.jasper.runtime.HttpJspBase
		    implements org.apache.jasper.runtime.JspSourceDependent {




  /**
   * Binds the JavaScript-escaping EL function used in invoke1 to a static one-String-argument
   * method, resolved once when the class loads.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_0 = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:escapeJavaScriptString", com.zenrivio.orion.core.util.StringUtil.class, "escapeJavaScriptString", new Class[] {java.lang.String.class});
  /**
   * Binds the help-id EL function used by renderTunnelPage to a static String-to-String lookup
   * method.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_1 = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:getOrionHelpId", com.zenrivio.orion.core.help.OrionHelp.class, "getHelpId", new Class[] {java.lang.String.class});
  /**
   * Binds the HTML-escaping EL function to Commons Lang StringEscapeUtils.escapeHtml; invoke3 uses
   * it for both hidden input values, so quotes or angle brackets cannot end the attribute.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_2 = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:escapeHtml", org.apache.commons.lang.StringEscapeUtils.class, "escapeHtml", new Class[] {java.lang.String.class});

  /**
   * Static list handed out by getDependants; nothing in this class assigns it.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Pool for message tags given key, var and escape. A handler taken with get must go back with
   * reuse on every exit path, including the SKIP_PAGE path.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jsp_messagetag_var_key_escape_nobody;
  /**
   * Second pool, for message tags given key, params and escape; only renderDescriptionMessage
   * draws from it.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jsp_messagetag_params_key_escape_nobody;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates both pools from the servlet config. This must happen before any request, since every
   * message render method calls get on one of them.
   */
  public void _jspInit() {
    _jsp_messagetag_var_key_escape_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jsp_messagetag_params_key_escape_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the handlers held by both pools when the servlet is taken out of service.
   */
  public void _jspDestroy() {
    _jsp_messagetag_var_key_escape_nobody.release();
    _jsp_messagetag_params_key_escape_nobody.release();
  }

  /**
   * Builds the page context, lets renderCore write the whole page through it, and routes any
   * failure to the container's error handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    java.lang.Object page = this;
    javax.servlet.jsp.JspWriter out = null;
    javax.servlet.jsp.PageContext pageContext = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The context has no error page URL, takes part in the session, buffers 8192 characters and
      // auto-flushes. Every render method and Helper fetches its writer from this context.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
      javax.servlet.http.HttpSession session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// renderCore returns false whenever it returns, so the trailing line break is always written. A
// SkipPageException thrown deeper skips that line and lands in the catch below.
if( renderCore( pageContext ) ) return;

      out.write("\r\n");
    } catch (java.lang.Throwable t) {
      // A SkipPageException, thrown when a message tag's doEndTag returns SKIP_PAGE, ends the page
      // quietly and keeps what was already written. Any other throwable first discards the
      // unflushed output, so partial markup is not mixed with the error output.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        // A buffer size of 0 means the writer is unbuffered, and there is nothing to clear.
        if (out != null && out.getBufferSize() != 0) {
          out.clearBuffer();
        }
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on success, on skip and on error, and returns the page context to the factory that
      // created it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

/**
 * Body fragment shared by every tag with a body on this page. The discriminator given at
 * construction picks the invokeN method run by invoke. _jspx_page_context, inherited from
 * JspFragmentHelper, is the context passed on to the render methods.
 */
private class Helper extends org.apache.jasper.runtime.JspFragmentHelper {

  /**
   * Tag that owns this fragment. Render methods called from the body receive it as the parent of
   * the tags they create, so each child links to the tag whose body produced it.
   */
  private javax.servlet.jsp.tagext.JspTag _jspx_parent;
  /**
   * Every Helper built in this class receives null here.
   */
  private int[] _jspx_push_body_count ;

  public Helper( int discriminator, JspContext jspContext, javax.servlet.jsp.tagext.JspTag _jspx_parent, int[] _jspx_push_body_count ) {
    super( discriminator,jspContext,_jspx_parent );
    this._jspx_parent = _jspx_parent;
    this._jspx_push_body_count = _jspx_push_body_count;
  }


  /**
   * Body of the root tag: the head tag runs before the body tag. A true result from either would
   * stop the rest, but both render methods return false whenever they return.
   */
  public boolean invoke0( JspWriter out ) throws Throwable {
    out.write("\r\n");

if (renderCoreHead( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n");

if (renderCoreBody( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n");
    return false;
  }


  /**
   * Head script. It embeds the saved criteria XML as a JavaScript string, loads that XML into the
   * client builder when the page loads, and writes conditionXML before each form post.
   */
  public boolean invoke1( JspWriter out ) throws Throwable {
    out.write("\r\n\r\n<script type=\"text/javascript\">\r\n\r\n    var savedxmlstr = \"");
      // savedXML is looked up by name in the page scopes. It is escaped so that quotes or line
      // breaks in the XML cannot close the surrounding double-quoted literal.
      out.write( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeJavaScriptString(savedXML)}", String.class, _jspx_page_context , _jspx_fnmap_0, false ) );
      // In this script, _onCriteriaChange enables the update button only while the builder reports
      // valid criteria. updateFilter sends the builder's XML, clearFilter sends an empty value,
      // and closeFilter re-sends the XML loaded at page start, so closing posts the filter
      // unchanged. All three need the conditionXML input from invoke3.
      out.write("\";\r\n\r\n    function onPageLoad()\r\n    {\r\n        CriteriaBuilder.setChangeHandler( _onCriteriaChange );\r\n        CriteriaBuilder.loadSavedCriteria( savedxmlstr );\r\n    }\r\n\r\n    function _onCriteriaChange( isValid )\r\n    {\r\n        OrionCore.setEnabledById( \"updateFilterButton\", isValid );\r\n    }\r\n\r\n\r\n    function updateFilter()\r\n    {\r\n        $(\"conditionXML\").value = CriteriaBuilder.getCriteriaXML();\r\n    \tOrionCore.doFormAction(\"/core/orionUpdateTableFilter.do\");\r\n    }\r\n\r\n    function clearFilter()\r\n    {\r\n        $(\"conditionXML\").value = \"\";\r\n    \tOrionCore.doFormAction(\"/core/orionUpdateTableFilter.do\");\r\n    }\r\n\r\n    function closeFilter()\r\n    {\r\n    \t$(\"conditionXML\").value = savedxmlstr;\r\n    \tOrionCore.doFormAction(\"/core/orionUpdateTableFilter.do\");\r\n    }\r\n\r\n</script>\r\n\r\n");
    return false;
  }


  /**
   * Body of the page body tag; all visible content sits inside the tunnel page tag.
   */
  public boolean invoke2( JspWriter out ) throws Throwable {
    out.write("\r\n\r\n    ");

if (renderTunnelPage( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n\r\n");
    return false;
  }


  /**
   * Form contents. The hidden fields carry the data source and table identifiers to the update
   * action. The empty conditionXML field is filled by script just before the form is submitted.
   */
  public boolean invoke3( JspWriter out ) throws Throwable {
    out.write("\r\n\r\n        <input type=\"hidden\" name=\"datasourceAttr\" value=\"");
      // datasourceAttr and tableId come from the page scopes and are HTML-escaped before being
      // placed inside a double-quoted attribute.
      out.write( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(datasourceAttr)}", String.class, _jspx_page_context , _jspx_fnmap_2, false ) );
      out.write("\"/>\r\n        <input type=\"hidden\" name=\"tableId\" value=\"");
      out.write( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:escapeHtml(tableId)}", String.class, _jspx_page_context , _jspx_fnmap_2, false ) );
      // The head script finds this field as $("conditionXML"), so renaming the id breaks all three
      // button actions.
      out.write("\"/>\r\n        <input type=\"hidden\" id=\"conditionXML\" name=\"conditionXML\" value=\"\" />\r\n\r\n        ");

// The vertical layout holds every visible part of the dialog.
if (renderVBox( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n\r\n    ");
    return false;
  }


  /**
   * Order matters here. Each message tag given a var runs before the tag that reads that variable:
   * the title message before the title bar, the no-criteria message before the criteria builder.
   * The footer body keeps the same order for the button labels.
   */
  public boolean invoke4( JspWriter out ) throws Throwable {
    out.write("\r\n\r\n            ");

if (renderPageTitleMessage( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n            ");

if (renderTitleBar( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n\r\n            ");

if (renderBox( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n\r\n            ");

if (renderNoCriteriaMessage( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n            ");

// emptyText reads labelNoCriteria, which the message rendered just above was given as its var.
if (renderCriteriaBuilder( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n\r\n            ");

if (renderFooterBar( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n\r\n        ");
    return false;
  }


  /**
   * Description area inside the fixed-height box. The text itself comes from
   * renderDescriptionMessage.
   */
  public boolean invoke5( JspWriter out ) throws Throwable {
    out.write("\r\n                <div class=\"orionDescriptionArea orionBorderBottomGrey\">\r\n                    ");

if (renderDescriptionMessage( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n                </div>\r\n            ");
    return false;
  }


  /**
   * Footer body. The three label messages run first because each button's text evaluates one of
   * their vars. The buttons appear in the order remove, update, close.
   */
  public boolean invoke6( JspWriter out ) throws Throwable {
    out.write("\r\n                ");

if (renderUpdateFilterMessage( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n                ");

if (renderRemoveFilterMessage( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n                ");

if (renderCloseMessage( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n\r\n                ");

if (renderClearFilterButton( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n                ");

if (renderUpdateFilterButton( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n                ");

if (renderCloseButton( _jspx_parent, _jspx_page_context )) return true;

    out.write("\r\n            ");
    return false;
  }


    /**
     * Runs the body chosen by discriminator. With a writer, output goes into a pushed body that is
     * popped in finally even on failure, which keeps the context's writer stack balanced. With
     * null, output goes straight to the current writer. A discriminator outside 0 to 6 writes
     * nothing.
     */
    public  void invoke(java.io.Writer out)
        throws javax.servlet.jsp.JspException {
      JspWriter _jspx_out = null;

      if (out != null)
        _jspx_out = this.jspContext.pushBody(out);
      else
        _jspx_out = this.jspContext.getOut();

      try {
       switch( discriminator ) {
       case 0: invoke0( _jspx_out );  break;
       case 1: invoke1( _jspx_out );  break;
       case 2: invoke2( _jspx_out );  break;
       case 3: invoke3( _jspx_out );  break;
       case 4: invoke4( _jspx_out );  break;
       case 5: invoke5( _jspx_out );  break;
       case 6: invoke6( _jspx_out );  break;
       }
      }
      catch(java.lang.Throwable e) {
        // SkipPageException passes through unchanged so that _jspService can recognise it. Every
        // other throwable, including the Throwable that the invokeN methods declare, is wrapped in
        // JspException to fit this signature.
        if( e instanceof javax.servlet.jsp.SkipPageException )
          throw (javax.servlet.jsp.SkipPageException) e;
        throw new javax.servlet.jsp.JspException(e);
      }
      finally {
        if (out != null) {
          this.jspContext.popBody();
	}
      }
    }
  }


/**
 * Root of the tag tree. Simple tags like this one are created fresh on each call rather than
 * pooled. setJspContext must come before doTag, and the Helper with discriminator 0 becomes the
 * body that writes the head and body tags.
 */
private boolean renderCore( javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.Core _jspx_th_core_Core_0 = new com.zenrivio.orion.core.ui.tags.core.Core();
    _jspx_th_core_Core_0.setJspContext( _jspx_page_context );
    _jspx_th_core_Core_0.setJspBody( new Helper( 0, _jspx_page_context, _jspx_th_core_Core_0, null ) );
    _jspx_th_core_Core_0.doTag();
  return false;
}


/**
 * Head tag under the root tag; its body is the script written by invoke1.
 */
private boolean renderCoreHead( javax.servlet.jsp.tagext.JspTag _jspx_th_core_Core_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.CoreHead _jspx_th_core_CoreHead_0 = new com.zenrivio.orion.core.ui.tags.core.CoreHead();
    _jspx_th_core_CoreHead_0.setJspContext( _jspx_page_context );
    _jspx_th_core_CoreHead_0.setParent( _jspx_th_core_Core_0 );
    _jspx_th_core_CoreHead_0.setJspBody( new Helper( 1, _jspx_page_context, _jspx_th_core_CoreHead_0, null ) );
    _jspx_th_core_CoreHead_0.doTag();
  return false;
}


private boolean renderCoreBody( javax.servlet.jsp.tagext.JspTag _jspx_th_core_Core_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.CoreBody _jspx_th_core_CoreBody_0 = new com.zenrivio.orion.core.ui.tags.core.CoreBody();
    _jspx_th_core_CoreBody_0.setJspContext( _jspx_page_context );
    _jspx_th_core_CoreBody_0.setParent( _jspx_th_core_Core_0 );
    // onPageLoad is the function defined in the head script, and the string is passed to the body
    // tag's onload attribute as it stands.
    _jspx_th_core_CoreBody_0.setOnload("onPageLoad();");
    _jspx_th_core_CoreBody_0.setJspBody( new Helper( 2, _jspx_page_context, _jspx_th_core_CoreBody_0, null ) );
    _jspx_th_core_CoreBody_0.doTag();
  return false;
}


/**
 * Page wrapper tag under the body tag; its body, invoke3, writes the hidden fields and the layout.
 */
private boolean renderTunnelPage( javax.servlet.jsp.tagext.JspTag _jspx_th_core_CoreBody_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.core.TunnelPage _jspx_th_core_TunnelPage_0 = new com.zenrivio.orion.core.ui.tags.core.TunnelPage();
    _jspx_th_core_TunnelPage_0.setJspContext( _jspx_page_context );
    _jspx_th_core_TunnelPage_0.setParent( _jspx_th_core_CoreBody_0 );
    // The help id is computed on each request by calling the help lookup with a fixed topic key,
    // through the mapper in _jspx_fnmap_1.
    _jspx_th_core_TunnelPage_0.setHelpId( (java.lang.String) PageContextImpl.proprietaryEvaluate("${orion:getOrionHelpId('table_filter')}", java.lang.String.class, _jspx_page_context, _jspx_fnmap_1, false ) );
    _jspx_th_core_TunnelPage_0.setJspBody( new Helper( 3, _jspx_page_context, _jspx_th_core_TunnelPage_0, null ) );
    _jspx_th_core_TunnelPage_0.doTag();
  return false;
}


/**
 * Vertical layout under the tunnel page tag; invoke4 supplies its children in order.
 */
private boolean renderVBox( javax.servlet.jsp.tagext.JspTag _jspx_th_core_TunnelPage_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_layout_VBox_0 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
    _jspx_th_layout_VBox_0.setJspContext( _jspx_page_context );
    _jspx_th_layout_VBox_0.setParent( _jspx_th_core_TunnelPage_0 );
    _jspx_th_layout_VBox_0.setJspBody( new Helper( 4, _jspx_page_context, _jspx_th_layout_VBox_0, null ) );
    _jspx_th_layout_VBox_0.doTag();
  return false;
}


/**
 * Classic message tag borrowed from the key/var/escape pool. Only the result of doEndTag affects
 * the page. On SKIP_PAGE the handler goes back to the pool and a SkipPageException stops the page
 * in _jspService.
 */
private boolean renderPageTitleMessage( javax.servlet.jsp.tagext.JspTag _jspx_th_layout_VBox_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_0 = ( com.zenrivio.orion.core.ui.tags.MessageTag ) _jsp_messagetag_var_key_escape_nobody.get( com.zenrivio.orion.core.ui.tags.MessageTag.class );
    _jspx_th_orion_message_0.setPageContext( _jspx_page_context );
    // A classic Tag needs a Tag as its parent, so the simple-tag parent is wrapped in a
    // TagAdapter.
    _jspx_th_orion_message_0.setParent( new javax.servlet.jsp.tagext.TagAdapter(( SimpleTag ) _jspx_th_layout_VBox_0 ));
    _jspx_th_orion_message_0.setKey("table.filter.pagetitle");
    // renderTitleBar reads this name through ${labelPageTitle}.
    _jspx_th_orion_message_0.setVar("labelPageTitle");
    _jspx_th_orion_message_0.setEscape("none");
    int _jspx_eval_orion_message_0 = _jspx_th_orion_message_0.doStartTag();
    if (_jspx_th_orion_message_0.doEndTag() == Tag.SKIP_PAGE) {
      _jsp_messagetag_var_key_escape_nobody.reuse(_jspx_th_orion_message_0);
      throw new javax.servlet.jsp.SkipPageException();
    }
    // The normal exit also returns the handler. A pooled handler keeps its attribute values
    // between uses, so each use here sets all three attributes again.
    _jsp_messagetag_var_key_escape_nobody.reuse(_jspx_th_orion_message_0);
  return false;
}


private boolean renderTitleBar( javax.servlet.jsp.tagext.JspTag _jspx_th_layout_VBox_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.component.TitleBar _jspx_th_component_TitleBar_0 = new com.zenrivio.orion.core.ui.tags.component.TitleBar();
    _jspx_th_component_TitleBar_0.setJspContext( _jspx_page_context );
    _jspx_th_component_TitleBar_0.setParent( _jspx_th_layout_VBox_0 );
    _jspx_th_component_TitleBar_0.setId("pageTitle");
    // If no labelPageTitle variable exists, EL coerces the missing value to an empty string for
    // this String attribute.
    _jspx_th_component_TitleBar_0.setText( (java.lang.String) PageContextImpl.proprietaryEvaluate("${labelPageTitle}", java.lang.String.class, _jspx_page_context, null, false ) );
    _jspx_th_component_TitleBar_0.doTag();
  return false;
}


private boolean renderBox( javax.servlet.jsp.tagext.JspTag _jspx_th_layout_VBox_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_layout_Box_0 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_layout_Box_0.setJspContext( _jspx_page_context );
    _jspx_th_layout_Box_0.setParent( _jspx_th_layout_VBox_0 );
    // The height is passed as the string "49"; the Box tag decides how to apply it.
    _jspx_th_layout_Box_0.setHeight("49");
    _jspx_th_layout_Box_0.setJspBody( new Helper( 5, _jspx_page_context, _jspx_th_layout_Box_0, null ) );
    _jspx_th_layout_Box_0.doTag();
  return false;
}


/**
 * Draws from the params pool: key plus params, with HTML escaping. Unlike the other message tags
 * it is given no var, and it sits inside the description div written by invoke5.
 */
private boolean renderDescriptionMessage( javax.servlet.jsp.tagext.JspTag _jspx_th_layout_Box_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_1 = ( com.zenrivio.orion.core.ui.tags.MessageTag ) _jsp_messagetag_params_key_escape_nobody.get( com.zenrivio.orion.core.ui.tags.MessageTag.class );
    _jspx_th_orion_message_1.setPageContext( _jspx_page_context );
    _jspx_th_orion_message_1.setParent( new javax.servlet.jsp.tagext.TagAdapter(( SimpleTag ) _jspx_th_layout_Box_0 ));
    _jspx_th_orion_message_1.setKey("table.filter.description");
    _jspx_th_orion_message_1.setEscape("html");
    // params receives the tbName variable from the page scopes; EL ignores the space before the
    // closing brace.
    _jspx_th_orion_message_1.setParams( (java.lang.String) PageContextImpl.proprietaryEvaluate("${tbName }", java.lang.String.class, _jspx_page_context, null, false ) );
    int _jspx_eval_orion_message_1 = _jspx_th_orion_message_1.doStartTag();
    if (_jspx_th_orion_message_1.doEndTag() == Tag.SKIP_PAGE) {
      _jsp_messagetag_params_key_escape_nobody.reuse(_jspx_th_orion_message_1);
      throw new javax.servlet.jsp.SkipPageException();
    }
    _jsp_messagetag_params_key_escape_nobody.reuse(_jspx_th_orion_message_1);
  return false;
}


/**
 * Gives the no-criteria text the var labelNoCriteria, which renderCriteriaBuilder reads as its
 * empty text.
 */
private boolean renderNoCriteriaMessage( javax.servlet.jsp.tagext.JspTag _jspx_th_layout_VBox_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_2 = ( com.zenrivio.orion.core.ui.tags.MessageTag ) _jsp_messagetag_var_key_escape_nobody.get( com.zenrivio.orion.core.ui.tags.MessageTag.class );
    _jspx_th_orion_message_2.setPageContext( _jspx_page_context );
    _jspx_th_orion_message_2.setParent( new javax.servlet.jsp.tagext.TagAdapter(( SimpleTag ) _jspx_th_layout_VBox_0 ));
    _jspx_th_orion_message_2.setKey("table.filter.nocriteria");
    _jspx_th_orion_message_2.setVar("labelNoCriteria");
    _jspx_th_orion_message_2.setEscape("none");
    int _jspx_eval_orion_message_2 = _jspx_th_orion_message_2.doStartTag();
    if (_jspx_th_orion_message_2.doEndTag() == Tag.SKIP_PAGE) {
      _jsp_messagetag_var_key_escape_nobody.reuse(_jspx_th_orion_message_2);
      throw new javax.servlet.jsp.SkipPageException();
    }
    _jsp_messagetag_var_key_escape_nobody.reuse(_jspx_th_orion_message_2);
  return false;
}


private boolean renderCriteriaBuilder( javax.servlet.jsp.tagext.JspTag _jspx_th_layout_VBox_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.CriteriaBuilder _jspx_th_orion_criteriaBuilder_0 = new com.zenrivio.orion.core.ui.tags.CriteriaBuilder();
    _jspx_th_orion_criteriaBuilder_0.setJspContext( _jspx_page_context );
    _jspx_th_orion_criteriaBuilder_0.setParent( _jspx_th_layout_VBox_0 );
    _jspx_th_orion_criteriaBuilder_0.setEmptyText( (java.lang.String) PageContextImpl.proprietaryEvaluate("${labelNoCriteria}", java.lang.String.class, _jspx_page_context, null, false ) );
    _jspx_th_orion_criteriaBuilder_0.setContext("/core");
    // The context "/core" and the list-content URI are passed as separate fixed strings, and the
    // head script's form actions use the same "/core" prefix.
    _jspx_th_orion_criteriaBuilder_0.setListContentURI("/orionLoadTableFilterProperties.do");
    _jspx_th_orion_criteriaBuilder_0.doTag();
  return false;
}


/**
 * Footer tag; its body, invoke6, renders the button labels first and then the buttons.
 */
private boolean renderFooterBar( javax.servlet.jsp.tagext.JspTag _jspx_th_layout_VBox_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.component.FooterBar _jspx_th_component_FooterBar_0 = new com.zenrivio.orion.core.ui.tags.component.FooterBar();
    _jspx_th_component_FooterBar_0.setJspContext( _jspx_page_context );
    _jspx_th_component_FooterBar_0.setParent( _jspx_th_layout_VBox_0 );
    _jspx_th_component_FooterBar_0.setJspBody( new Helper( 6, _jspx_page_context, _jspx_th_component_FooterBar_0, null ) );
    _jspx_th_component_FooterBar_0.doTag();
  return false;
}


/**
 * Gives the update label the var labelUpdateFilter, which renderUpdateFilterButton reads.
 */
private boolean renderUpdateFilterMessage( javax.servlet.jsp.tagext.JspTag _jspx_th_component_FooterBar_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_3 = ( com.zenrivio.orion.core.ui.tags.MessageTag ) _jsp_messagetag_var_key_escape_nobody.get( com.zenrivio.orion.core.ui.tags.MessageTag.class );
    _jspx_th_orion_message_3.setPageContext( _jspx_page_context );
    _jspx_th_orion_message_3.setParent( new javax.servlet.jsp.tagext.TagAdapter(( SimpleTag ) _jspx_th_component_FooterBar_0 ));
    _jspx_th_orion_message_3.setKey("table.filter.update");
    _jspx_th_orion_message_3.setVar("labelUpdateFilter");
    _jspx_th_orion_message_3.setEscape("none");
    int _jspx_eval_orion_message_3 = _jspx_th_orion_message_3.doStartTag();
    if (_jspx_th_orion_message_3.doEndTag() == Tag.SKIP_PAGE) {
      _jsp_messagetag_var_key_escape_nobody.reuse(_jspx_th_orion_message_3);
      throw new javax.servlet.jsp.SkipPageException();
    }
    _jsp_messagetag_var_key_escape_nobody.reuse(_jspx_th_orion_message_3);
  return false;
}


/**
 * Gives the remove label the var labelRemoveFilter, which renderClearFilterButton reads.
 */
private boolean renderRemoveFilterMessage( javax.servlet.jsp.tagext.JspTag _jspx_th_component_FooterBar_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_4 = ( com.zenrivio.orion.core.ui.tags.MessageTag ) _jsp_messagetag_var_key_escape_nobody.get( com.zenrivio.orion.core.ui.tags.MessageTag.class );
    _jspx_th_orion_message_4.setPageContext( _jspx_page_context );
    _jspx_th_orion_message_4.setParent( new javax.servlet.jsp.tagext.TagAdapter(( SimpleTag ) _jspx_th_component_FooterBar_0 ));
    _jspx_th_orion_message_4.setKey("table.filter.remove");
    _jspx_th_orion_message_4.setVar("labelRemoveFilter");
    _jspx_th_orion_message_4.setEscape("none");
    int _jspx_eval_orion_message_4 = _jspx_th_orion_message_4.doStartTag();
    if (_jspx_th_orion_message_4.doEndTag() == Tag.SKIP_PAGE) {
      _jsp_messagetag_var_key_escape_nobody.reuse(_jspx_th_orion_message_4);
      throw new javax.servlet.jsp.SkipPageException();
    }
    _jsp_messagetag_var_key_escape_nobody.reuse(_jspx_th_orion_message_4);
  return false;
}


/**
 * The close label uses a shared key rather than a table.filter one, and is read back as labelClose
 * by renderCloseButton.
 */
private boolean renderCloseMessage( javax.servlet.jsp.tagext.JspTag _jspx_th_component_FooterBar_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_message_5 = ( com.zenrivio.orion.core.ui.tags.MessageTag ) _jsp_messagetag_var_key_escape_nobody.get( com.zenrivio.orion.core.ui.tags.MessageTag.class );
    _jspx_th_orion_message_5.setPageContext( _jspx_page_context );
    _jspx_th_orion_message_5.setParent( new javax.servlet.jsp.tagext.TagAdapter(( SimpleTag ) _jspx_th_component_FooterBar_0 ));
    _jspx_th_orion_message_5.setKey("common_close");
    _jspx_th_orion_message_5.setVar("labelClose");
    _jspx_th_orion_message_5.setEscape("none");
    int _jspx_eval_orion_message_5 = _jspx_th_orion_message_5.doStartTag();
    if (_jspx_th_orion_message_5.doEndTag() == Tag.SKIP_PAGE) {
      _jsp_messagetag_var_key_escape_nobody.reuse(_jspx_th_orion_message_5);
      throw new javax.servlet.jsp.SkipPageException();
    }
    _jsp_messagetag_var_key_escape_nobody.reuse(_jspx_th_orion_message_5);
  return false;
}


private boolean renderClearFilterButton( javax.servlet.jsp.tagext.JspTag _jspx_th_component_FooterBar_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_orion_button_0 = new com.zenrivio.orion.core.ui.tags.input.Button();
    _jspx_th_orion_button_0.setJspContext( _jspx_page_context );
    _jspx_th_orion_button_0.setParent( _jspx_th_component_FooterBar_0 );
    _jspx_th_orion_button_0.setId("clearFilterButton");
    // The text comes from labelRemoveFilter. A click runs clearFilter, which posts an empty
    // conditionXML.
    _jspx_th_orion_button_0.setText( (java.lang.String) PageContextImpl.proprietaryEvaluate("${labelRemoveFilter}", java.lang.String.class, _jspx_page_context, null, false ) );
    _jspx_th_orion_button_0.setOnclick("clearFilter();");
    _jspx_th_orion_button_0.doTag();
  return false;
}


/**
 * _onCriteriaChange toggles this id, so the update button is enabled only while the builder
 * reports valid criteria.
 */
private boolean renderUpdateFilterButton( javax.servlet.jsp.tagext.JspTag _jspx_th_component_FooterBar_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_orion_button_1 = new com.zenrivio.orion.core.ui.tags.input.Button();
    _jspx_th_orion_button_1.setJspContext( _jspx_page_context );
    _jspx_th_orion_button_1.setParent( _jspx_th_component_FooterBar_0 );
    _jspx_th_orion_button_1.setId("updateFilterButton");
    _jspx_th_orion_button_1.setText( (java.lang.String) PageContextImpl.proprietaryEvaluate("${labelUpdateFilter}", java.lang.String.class, _jspx_page_context, null, false ) );
    _jspx_th_orion_button_1.setOnclick("updateFilter();");
    _jspx_th_orion_button_1.doTag();
  return false;
}


/**
 * A click runs closeFilter, which re-posts the XML that was loaded when the page opened.
 */
private boolean renderCloseButton( javax.servlet.jsp.tagext.JspTag _jspx_th_component_FooterBar_0, javax.servlet.jsp.PageContext _jspx_page_context )
        throws Throwable {
    JspWriter out=_jspx_page_context.getOut();
    com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_orion_button_2 = new com.zenrivio.orion.core.ui.tags.input.Button();
    _jspx_th_orion_button_2.setJspContext( _jspx_page_context );
    _jspx_th_orion_button_2.setParent( _jspx_th_component_FooterBar_0 );
    _jspx_th_orion_button_2.setId("closeButton");
    _jspx_th_orion_button_2.setText( (java.lang.String) PageContextImpl.proprietaryEvaluate("${labelClose}", java.lang.String.class, _jspx_page_context, null, false ) );
    _jspx_th_orion_button_2.setOnclick("closeFilter();");
    _jspx_th_orion_button_2.doTag();
  return false;
}
}

/*
 * Renders the settings page as HTML by running a tree of tag handlers. _jspService sets up a page
 * context and runs the Core tag; each tag that has a body gets a Helper whose discriminator picks
 * the invokeN method that writes that body, and invokeN in turn calls the tag methods for the
 * nested tags. Together they produce a head holding client script and a body with navigation, a
 * resizable list of settings on the left, and a content box with an Edit button on the right. Tag
 * attributes come from literals or from EL expressions resolved against the page context.
 * MessageTag and IfTag handlers are drawn from two pools that _jspInit creates and _jspDestroy
 * releases, while every other handler is created fresh for each request.
 */
package org.apache.jsp.settings;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspTag;

/**
 * Settings App 
 */
public final class settings_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Binds the EL function getOrionHelpId to the static method OrionHelp.getHelpId(String); only
   * the navigation tag's help-id expression is evaluated with this mapper.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_0 = org.apache.jasper.runtime.ProtectedFunctionMapper
      .getMapForFunction("orion:getOrionHelpId", com.zenrivio.orion.core.help.OrionHelp.class, "getHelpId", new Class[] {String.class});
  /**
   * Left null in this class, so getDependants hands the container null as this page's list of
   * source dependencies.
   */
  private static java.util.List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Pool of MessageTag handlers shared by all requests; every get must be matched by a reuse on
   * each exit path, including the SKIP_PAGE path.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody;
  /**
   * Pool of IfTag handlers, used by the c:if method under the same get and reuse rule.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005fc_005fif_0026_005ftest;

  /**
   * Both pools are built from the servlet config here and must exist before any request, because
   * the message and c:if methods dereference them without a null check.
   */
  public void _jspInit() {
      _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody = org.apache.jasper.runtime.TagHandlerPool
        .getTagHandlerPool(getServletConfig());
      _005fjspx_005ftagPool_005fc_005fif_0026_005ftest = org.apache.jasper.runtime.TagHandlerPool
        .getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the handlers held by both pools when the servlet is taken out of service; no request
   * may use the pools afterwards.
   */
  public void _jspDestroy() {
      _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.release();
      _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.release();
  }

  /**
   * Writes three blank lines, runs the root Core tag, then writes a final CRLF; all page content
   * comes from the tag tree under Core.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    Object page = this;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Arguments are: no error page URL, a session is required, an 8192-character output buffer,
      // and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
      javax.servlet.http.HttpSession session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");
      // The Core method always returns false, so the trailing CRLF is written unless the tag tree
      // throws.
      if (_jspx_meth_orion_005fcore_005f0(pageContext)) return;
      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        _jspx_out = (JspWriter)out;
        // The buffer size is checked first because an unbuffered writer holds nothing to clear.
        if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
          _jspx_out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on success, skip and failure alike, so the page context is always returned to the
      // factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Root of the tag tree: Core has no parent, and its body is Helper 0, which writes the head and
   * body sections.
   */
  private boolean _jspx_meth_orion_005fcore_005f0(javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:core
    com.zenrivio.orion.core.ui.tags.core.Core _jspx_th_orion_005fcore_005f0 = new com.zenrivio.orion.core.ui.tags.core.Core();
    _jspx_th_orion_005fcore_005f0.setJspContext(pageContext);
    _jspx_th_orion_005fcore_005f0.setJspBody(new Helper( 0, pageContext, _jspx_th_orion_005fcore_005f0, null ));
    _jspx_th_orion_005fcore_005f0.doTag();
    return false;
  }

  /**
   * One fragment class serves all nine tag bodies in this page; the discriminator given at
   * construction chooses which invokeN runs. _jspx_parent is the tag owning the fragment and is
   * passed on as the parent of every tag nested in it; the push-body count is always null here.
   */
  private class Helper extends org.apache.jasper.runtime.JspFragmentHelper
  {
    private JspTag _jspx_parent;
    private int[] _jspx_push_body_count;

    public Helper( int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count ) {
      super( discriminator, jspContext, _jspx_parent );
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }
    /**
     * Body of Core: CoreHead must run before CoreBody so the script functions exist before the
     * list and button markup refers to them.
     */
    public boolean invoke0( JspWriter out )
      throws Throwable
    {
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_orion_005fcorehead_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write('\r');
      out.write('\n');
      if (_jspx_meth_orion_005fcorebody_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write('\r');
      out.write('\n');
      return false;
    }

    /**
     * Body of CoreHead: writes the client script. When the list loads, _listLoaded shows the
     * selected item if the list is not empty; showDetails empties the settings.content box,
     * requests item.context plus item.displayUri with a uid parameter into it, and enables the
     * Edit button. The resize event fires even when no item matches the uid. The Edit action sends
     * the selected id as sid by GET.
     */
    public boolean invoke1( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n    <script type=\"text/javascript\">\r\n\r\n        function _listLoaded()\r\n        {\r\n            if( !OrionList.isEmpty(\"settingsListTable\") )\r\n                showDetails( OrionList.getSelectedItem(\"settingsListTable\") );\r\n        }\r\n\r\n        function _listSelectionHandler( uid )\r\n        {\r\n            showDetails(uid);\r\n        }\r\n\r\n        function showDetails(uid)\r\n        {\r\n            var item = OrionList.getItemByKey( \"settingsListTable\", uid );\r\n\r\n            if(item)\r\n            {\r\n                $(\"settings.content\").innerHTML = \"\";\r\n                var request = new Request( item.context + item.displayUri, [\"uid\", uid] );\r\n                request.onFailure = _loadFailed;\r\n\r\n                OrionCore.loadDocument( request, $(\"settings.content\") );\r\n\r\n                enableEditButton();\r\n            }\r\n\r\n            OrionCore.fireResizeEvent();\r\n        }\r\n\r\n        function _loadFailed( status, text )\r\n        {\r\n            OrionCore.showDialogBox(true,\"Load failed! Status: \" + status + \"; \\nText:\\n\" + text);\r\n");
      out.write("        }\r\n\r\n        function _editSelectedSettingsPage()\r\n        {\r\n            if(!OrionList.isEmpty(\"settingsListTable\"))\r\n            {\r\n                OrionCore.showPleaseWait( true );\r\n                var sid = OrionList.getSelectedItem(\"settingsListTable\");\r\n                OrionCore.doAction(\"");
      // The settingsEditURI value is inserted as is, without escaping, inside a double-quoted
      // JavaScript string literal.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${settingsEditURI}", java.lang.String.class, _jspx_page_context, null, false));
      out.write("\", [\"sid\", sid], 'GET');\r\n            }\r\n        }\r\n\r\n        function enableEditButton()\r\n        {\r\n            OrionCore.setEnabled( $(\"editButton\"), true );\r\n        }\r\n\r\n        function disableEditButton()\r\n        {\r\n            OrionCore.setEnabled( $(\"editButton\"), false );\r\n        }\r\n\r\n    </script>\r\n\r\n");
      return false;
    }

    /**
     * Body of CoreBody: navigation first, then the content area.
     */
    public boolean invoke2( JspWriter out )
      throws Throwable
    {
      out.write("\r\n    ");
      if (_jspx_meth_orion_005fnavigation_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n    ");
      if (_jspx_meth_orion_005fcontent_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write('\r');
      out.write('\n');
      return false;
    }

    /**
     * Body of Content: a single horizontal box that holds the two columns.
     */
    public boolean invoke3( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n        ");
      if (_jspx_meth_orion_005fhbox_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n    ");
      return false;
    }

    /**
     * Body of the hbox: left column, drag divider, right column, in that order, which fixes their
     * left-to-right layout.
     */
    public boolean invoke4( JspWriter out )
      throws Throwable
    {
      out.write("\r\n            ");
      if (_jspx_meth_orion_005fvbox_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n\r\n            <!-- spacer -->\r\n            ");
      if (_jspx_meth_orion_005fvdivider_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n            ");
      if (_jspx_meth_orion_005fvbox_005f1(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n        ");
      return false;
    }

    /**
     * Body of the left column. The message tag must come first because it stores listTitleText,
     * which the title bar then reads. The inline script comes after the list so
     * _listSelectionHandler is registered once the list markup has been written.
     */
    public boolean invoke5( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n                ");
      if (_jspx_meth_orion_005fmessage_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n                ");
      if (_jspx_meth_orion_005ftitlebar_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n                ");
      if (_jspx_meth_orion_005flist_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n                <script type=\"text/javascript\">\r\n                    OrionList.setSelectRowHandler( _listSelectionHandler );\r\n                </script>\r\n\r\n            ");
      return false;
    }

    /**
     * Body of the right column: an empty title bar, the content box that the script fills, and the
     * footer bar holding the Edit button.
     */
    public boolean invoke6( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n                ");
      if (_jspx_meth_orion_005ftitlebar_005f1(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n                ");
      if (_jspx_meth_orion_005fbox_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n                ");
      if (_jspx_meth_orion_005ffooterbar_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n            ");
      return false;
    }

    /**
     * Body of the content box: only the conditional notice shown when no setting is selected.
     */
    public boolean invoke7( JspWriter out )
      throws Throwable
    {
      out.write("\r\n\r\n                        ");
      if (_jspx_meth_c_005fif_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n\r\n                ");
      return false;
    }

    /**
     * Body of the footer bar: the message stores commonEdit before the button reads it as its
     * label.
     */
    public boolean invoke8( JspWriter out )
      throws Throwable
    {
      out.write("\r\n                    ");
      if (_jspx_meth_orion_005fmessage_005f1(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n                        ");
      if (_jspx_meth_orion_005fbutton_005f0(_jspx_parent, _jspx_page_context))
        return true;
      out.write("\r\n                ");
      return false;
    }

    /**
     * With a non-null writer, output is pushed into that writer and popped in finally so the page
     * writer is restored even on error; with null, output goes straight to the current writer. A
     * discriminator outside 0 to 8 writes nothing. SkipPageException passes through unchanged and
     * every other throwable is wrapped in a JspException, while the boolean returned by invokeN is
     * ignored.
     */
    public void invoke( java.io.Writer writer )
      throws JspException
    {
      JspWriter out = null;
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
        }
      }
      catch( Throwable e ) {
        if( e instanceof SkipPageException )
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
   * CoreHead is a child of Core, and its body is Helper 1, the script block.
   */
  private boolean _jspx_meth_orion_005fcorehead_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fcore_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:corehead
    com.zenrivio.orion.core.ui.tags.core.CoreHead _jspx_th_orion_005fcorehead_005f0 = new com.zenrivio.orion.core.ui.tags.core.CoreHead();
    _jspx_th_orion_005fcorehead_005f0.setJspContext(pageContext);
    _jspx_th_orion_005fcorehead_005f0.setParent(_jspx_th_orion_005fcore_005f0);
    _jspx_th_orion_005fcorehead_005f0.setJspBody(new Helper( 1, pageContext, _jspx_th_orion_005fcorehead_005f0, null ));
    _jspx_th_orion_005fcorehead_005f0.doTag();
    return false;
  }

  /**
   * CoreBody is a child of Core, and its body is Helper 2, navigation plus content.
   */
  private boolean _jspx_meth_orion_005fcorebody_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fcore_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:corebody
    com.zenrivio.orion.core.ui.tags.core.CoreBody _jspx_th_orion_005fcorebody_005f0 = new com.zenrivio.orion.core.ui.tags.core.CoreBody();
    _jspx_th_orion_005fcorebody_005f0.setJspContext(pageContext);
    _jspx_th_orion_005fcorebody_005f0.setParent(_jspx_th_orion_005fcore_005f0);
    _jspx_th_orion_005fcorebody_005f0.setJspBody(new Helper( 2, pageContext, _jspx_th_orion_005fcorebody_005f0, null ));
    _jspx_th_orion_005fcorebody_005f0.doTag();
    return false;
  }

  /**
   * Navigation has no body; its tab id comes from settingsTabId, and its help id comes from
   * passing settingsHelpId through the mapped getHelpId function.
   */
  private boolean _jspx_meth_orion_005fnavigation_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fcorebody_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:navigation
    com.zenrivio.orion.core.ui.tags.core.Navigation _jspx_th_orion_005fnavigation_005f0 = new com.zenrivio.orion.core.ui.tags.core.Navigation();
    _jspx_th_orion_005fnavigation_005f0.setJspContext(pageContext);
    _jspx_th_orion_005fnavigation_005f0.setParent(_jspx_th_orion_005fcorebody_005f0);
    _jspx_th_orion_005fnavigation_005f0.setSectionId("orion.configuration");
    _jspx_th_orion_005fnavigation_005f0.setTabId((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${settingsTabId}", java.lang.String.class, pageContext, null,false));
    _jspx_th_orion_005fnavigation_005f0.setHelpId((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:getOrionHelpId(settingsHelpId)}", java.lang.String.class, pageContext, _jspx_fnmap_0, false));
    _jspx_th_orion_005fnavigation_005f0.doTag();
    return false;
  }

  /**
   * Content is drawn without a background, and its body is Helper 3.
   */
  private boolean _jspx_meth_orion_005fcontent_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fcorebody_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:content
    com.zenrivio.orion.core.ui.tags.core.Content _jspx_th_orion_005fcontent_005f0 = new com.zenrivio.orion.core.ui.tags.core.Content();
    _jspx_th_orion_005fcontent_005f0.setJspContext(pageContext);
    _jspx_th_orion_005fcontent_005f0.setParent(_jspx_th_orion_005fcorebody_005f0);
    _jspx_th_orion_005fcontent_005f0.setShowBackground(false);
    _jspx_th_orion_005fcontent_005f0.setJspBody(new Helper( 3, pageContext, _jspx_th_orion_005fcontent_005f0, null ));
    _jspx_th_orion_005fcontent_005f0.doTag();
    return false;
  }

  /**
   * The hbox body is Helper 4, which lays out the two columns and the divider between them.
   */
  private boolean _jspx_meth_orion_005fhbox_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fcontent_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:hbox
    com.zenrivio.orion.core.ui.tags.layout.HBox _jspx_th_orion_005fhbox_005f0 = new com.zenrivio.orion.core.ui.tags.layout.HBox();
    _jspx_th_orion_005fhbox_005f0.setJspContext(pageContext);
    _jspx_th_orion_005fhbox_005f0.setParent(_jspx_th_orion_005fcontent_005f0);
    _jspx_th_orion_005fhbox_005f0.setJspBody(new Helper( 4, pageContext, _jspx_th_orion_005fhbox_005f0, null ));
    _jspx_th_orion_005fhbox_005f0.doTag();
    return false;
  }

  /**
   * The id settingsList is the name the divider resizes, so changing it here requires changing the
   * divider's resize target too; the initial width is 200.
   */
  private boolean _jspx_meth_orion_005fvbox_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fhbox_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:vbox
    com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_orion_005fvbox_005f0 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
    _jspx_th_orion_005fvbox_005f0.setJspContext(pageContext);
    _jspx_th_orion_005fvbox_005f0.setParent(_jspx_th_orion_005fhbox_005f0);
    _jspx_th_orion_005fvbox_005f0.setId("settingsList");
    _jspx_th_orion_005fvbox_005f0.setWidth("200");
    _jspx_th_orion_005fvbox_005f0.setJspBody(new Helper( 5, pageContext, _jspx_th_orion_005fvbox_005f0, null ));
    _jspx_th_orion_005fvbox_005f0.doTag();
    return false;
  }

  /**
   * MessageTag is a classic tag, so its SimpleTag parent is wrapped in a TagAdapter. It has no
   * body, so doStartTag's result is not used. It stores the looked-up text in listTitleText for
   * the title bar that follows. On SKIP_PAGE the handler goes back to the pool before the
   * exception is thrown, so the pool keeps it.
   */
  private boolean _jspx_meth_orion_005fmessage_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fvbox_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_005fmessage_005f0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_005fmessage_005f0.setPageContext(pageContext);
    _jspx_th_orion_005fmessage_005f0.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag)_jspx_th_orion_005fvbox_005f0));
    _jspx_th_orion_005fmessage_005f0.setVar("listTitleText");
    _jspx_th_orion_005fmessage_005f0.setKey("settings.list.title.text");
    _jspx_th_orion_005fmessage_005f0.setPlugin("core");
    _jspx_th_orion_005fmessage_005f0.setEscape("none");
    int _jspx_eval_orion_005fmessage_005f0 = _jspx_th_orion_005fmessage_005f0.doStartTag();
    if (_jspx_th_orion_005fmessage_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.reuse(_jspx_th_orion_005fmessage_005f0);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.reuse(_jspx_th_orion_005fmessage_005f0);
    return false;
  }

  /**
   * The title text is read from listTitleText, which the preceding message tag stored.
   */
  private boolean _jspx_meth_orion_005ftitlebar_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fvbox_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:titlebar
    com.zenrivio.orion.core.ui.tags.component.TitleBar _jspx_th_orion_005ftitlebar_005f0 = new com.zenrivio.orion.core.ui.tags.component.TitleBar();
    _jspx_th_orion_005ftitlebar_005f0.setJspContext(pageContext);
    _jspx_th_orion_005ftitlebar_005f0.setParent(_jspx_th_orion_005fvbox_005f0);
    _jspx_th_orion_005ftitlebar_005f0.setId("listTitle");
    _jspx_th_orion_005ftitlebar_005f0.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${listTitleText}", java.lang.String.class, pageContext, null,false));
    _jspx_th_orion_005ftitlebar_005f0.doTag();
    return false;
  }

  /**
   * The id settingsListTable must match the id the client script uses in every list call. The
   * onload hook runs _listLoaded, and selectedItem comes from lastSelectedSettingId, so on load
   * the list preselects that item and its details are loaded at once.
   */
  private boolean _jspx_meth_orion_005flist_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fvbox_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:list
    com.zenrivio.orion.core.ui.tags.ListTag _jspx_th_orion_005flist_005f0 = new com.zenrivio.orion.core.ui.tags.ListTag();
    _jspx_th_orion_005flist_005f0.setJspContext(pageContext);
    _jspx_th_orion_005flist_005f0.setParent(_jspx_th_orion_005fvbox_005f0);
    _jspx_th_orion_005flist_005f0.setId("settingsListTable");
    _jspx_th_orion_005flist_005f0.setContext((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${settingsListContext}", java.lang.String.class, pageContext, null,false));
    _jspx_th_orion_005flist_005f0.setContentURI((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${settingsListContentURI}", java.lang.String.class, pageContext, null,false));
    _jspx_th_orion_005flist_005f0.setOnload("_listLoaded();");
    _jspx_th_orion_005flist_005f0.setSelectedItem((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${lastSelectedSettingId}", java.lang.String.class, pageContext, null,false));
    _jspx_th_orion_005flist_005f0.doTag();
    return false;
  }

  /**
   * Drag handle between the columns; its resize target settingsList is the id of the left vbox.
   */
  private boolean _jspx_meth_orion_005fvdivider_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fhbox_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:vdivider
    com.zenrivio.orion.core.ui.tags.layout.VDivider _jspx_th_orion_005fvdivider_005f0 = new com.zenrivio.orion.core.ui.tags.layout.VDivider();
    _jspx_th_orion_005fvdivider_005f0.setJspContext(pageContext);
    _jspx_th_orion_005fvdivider_005f0.setParent(_jspx_th_orion_005fhbox_005f0);
    _jspx_th_orion_005fvdivider_005f0.setId("dragHandle");
    _jspx_th_orion_005fvdivider_005f0.setResizeTarget("settingsList");
    _jspx_th_orion_005fvdivider_005f0.doTag();
    return false;
  }

  /**
   * The right column takes the remaining width, and its body is Helper 6.
   */
  private boolean _jspx_meth_orion_005fvbox_005f1(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fhbox_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:vbox
    com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_orion_005fvbox_005f1 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
    _jspx_th_orion_005fvbox_005f1.setJspContext(pageContext);
    _jspx_th_orion_005fvbox_005f1.setParent(_jspx_th_orion_005fhbox_005f0);
    _jspx_th_orion_005fvbox_005f1.setWidth("auto");
    _jspx_th_orion_005fvbox_005f1.setJspBody(new Helper( 6, pageContext, _jspx_th_orion_005fvbox_005f1, null ));
    _jspx_th_orion_005fvbox_005f1.doTag();
    return false;
  }

  /**
   * Title bar above the content box, with the id blankTitle and no label text.
   */
  private boolean _jspx_meth_orion_005ftitlebar_005f1(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fvbox_005f1, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:titlebar
    com.zenrivio.orion.core.ui.tags.component.TitleBar _jspx_th_orion_005ftitlebar_005f1 = new com.zenrivio.orion.core.ui.tags.component.TitleBar();
    _jspx_th_orion_005ftitlebar_005f1.setJspContext(pageContext);
    _jspx_th_orion_005ftitlebar_005f1.setParent(_jspx_th_orion_005fvbox_005f1);
    _jspx_th_orion_005ftitlebar_005f1.setId("blankTitle");
    _jspx_th_orion_005ftitlebar_005f1.setText("");
    _jspx_th_orion_005ftitlebar_005f1.doTag();
    return false;
  }

  /**
   * The id settings.content is the element showDetails clears and loads each setting's page into.
   * The body, Helper 7, holds only the conditional notice.
   */
  private boolean _jspx_meth_orion_005fbox_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fvbox_005f1, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:box
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_orion_005fbox_005f0 = new com.zenrivio.orion.core.ui.tags.layout.Box();
    _jspx_th_orion_005fbox_005f0.setJspContext(pageContext);
    _jspx_th_orion_005fbox_005f0.setParent(_jspx_th_orion_005fvbox_005f1);
    _jspx_th_orion_005fbox_005f0.setHeight("auto");
    _jspx_th_orion_005fbox_005f0.setBackground("white");
    _jspx_th_orion_005fbox_005f0.setId("settings.content");
    _jspx_th_orion_005fbox_005f0.setJspBody(new Helper( 7, pageContext, _jspx_th_orion_005fbox_005f0, null ));
    _jspx_th_orion_005fbox_005f0.doTag();
    return false;
  }

  /**
   * The test is true only when noSettingSelected is set; for example, when it is unset, doStartTag
   * returns SKIP_BODY and nothing is written. The standard IfTag's doAfterBody returns SKIP_BODY,
   * so the do-while loop writes the red span once. The handler is returned to the pool on both
   * exit paths.
   */
  private boolean _jspx_meth_c_005fif_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fbox_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_005fif_005f0.setPageContext(pageContext);
    _jspx_th_c_005fif_005f0.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag)_jspx_th_orion_005fbox_005f0));
    _jspx_th_c_005fif_005f0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${noSettingSelected ne null}", java.lang.Boolean.class, pageContext, null,false));
    int _jspx_eval_c_005fif_005f0 = _jspx_th_c_005fif_005f0.doStartTag();
    if (_jspx_eval_c_005fif_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                            <span\r\n                                style=\"margin: 20px 20px 20px 20px; color: red;\">\r\n                                    ");
        // The notice text is written without escaping.
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${noSettingSelected}", java.lang.String.class, pageContext, null, false));
        out.write("\r\n                            </span>\r\n                        ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fif_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.reuse(_jspx_th_c_005fif_005f0);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.reuse(_jspx_th_c_005fif_005f0);
    return false;
  }

  /**
   * The footer bar's body is Helper 8, which writes the label message and then the Edit button.
   */
  private boolean _jspx_meth_orion_005ffooterbar_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005fbox_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:footerbar
    com.zenrivio.orion.core.ui.tags.component.FooterBar _jspx_th_orion_005ffooterbar_005f0 = new com.zenrivio.orion.core.ui.tags.component.FooterBar();
    _jspx_th_orion_005ffooterbar_005f0.setJspContext(pageContext);
    _jspx_th_orion_005ffooterbar_005f0.setParent(_jspx_th_orion_005fbox_005f0);
    _jspx_th_orion_005ffooterbar_005f0.setJspBody(new Helper( 8, pageContext, _jspx_th_orion_005ffooterbar_005f0, null ));
    _jspx_th_orion_005ffooterbar_005f0.doTag();
    return false;
  }

  /**
   * Stores the common_edit text in commonEdit before the button reads it; it uses the same pooling
   * and SKIP_PAGE handling as the list title message.
   */
  private boolean _jspx_meth_orion_005fmessage_005f1(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005ffooterbar_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:message
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_orion_005fmessage_005f1 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
    _jspx_th_orion_005fmessage_005f1.setPageContext(pageContext);
    _jspx_th_orion_005fmessage_005f1.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag)_jspx_th_orion_005ffooterbar_005f0));
    _jspx_th_orion_005fmessage_005f1.setVar("commonEdit");
    _jspx_th_orion_005fmessage_005f1.setKey("common_edit");
    _jspx_th_orion_005fmessage_005f1.setPlugin("core");
    _jspx_th_orion_005fmessage_005f1.setEscape("none");
    int _jspx_eval_orion_005fmessage_005f1 = _jspx_th_orion_005fmessage_005f1.doStartTag();
    if (_jspx_th_orion_005fmessage_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.reuse(_jspx_th_orion_005fmessage_005f1);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.reuse(_jspx_th_orion_005fmessage_005f1);
    return false;
  }

  /**
   * The id editButton is the element enableEditButton and disableEditButton toggle; clicking it
   * calls _editSelectedSettingsPage, which does nothing when the list is empty.
   */
  private boolean _jspx_meth_orion_005fbutton_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_orion_005ffooterbar_005f0, javax.servlet.jsp.PageContext pageContext)
          throws Throwable {
    JspWriter out = pageContext.getOut();
    //  orion:button
    com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_orion_005fbutton_005f0 = new com.zenrivio.orion.core.ui.tags.input.Button();
    _jspx_th_orion_005fbutton_005f0.setJspContext(pageContext);
    _jspx_th_orion_005fbutton_005f0.setParent(_jspx_th_orion_005ffooterbar_005f0);
    _jspx_th_orion_005fbutton_005f0.setId("editButton");
    _jspx_th_orion_005fbutton_005f0.setText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${commonEdit}", java.lang.String.class, pageContext, null,false));
    _jspx_th_orion_005fbutton_005f0.setOnclick("javascript:_editSelectedSettingsPage()");
    _jspx_th_orion_005fbutton_005f0.doTag();
    return false;
  }
}

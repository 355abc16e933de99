/*
 * Renders a page saying that a requested contact does not exist: a title, an info box holding that
 * message, and an OK button whose click runs a client action that leads back to the address book.
 * _jspService opens the page context and calls renderCore, and each render method then creates or
 * borrows one tag handler, sets its context, parent and attributes, and calls doTag. A tag's
 * children are drawn by a BodyFragment whose discriminator selects one invokeN method, which calls
 * the next render methods in page order. Message tags come from three pools that _jspInit creates
 * and _jspDestroy releases. Two of them store text in page variables (pageTitleText, commonOK)
 * that later expressions read, so their calls must come first.
 */
package org.apache.jsp.addressbook;

public final class noSuchContact_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Binds the EL function named in the string to the static getHelpId(String) method of OrionHelp,
   * so the help-id expression in renderTunnelPage can resolve it. It is static, so every instance
   * and request shares the one mapper.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_0 = org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("orion:getOrionHelpId", com.zenrivio.orion.core.help.OrionHelp.class, "getHelpId", new Class[] {java.lang.String.class});

  /**
   * Nothing in this class assigns it, so it stays null and getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Pool for message tags that set var, key and escape; only renderErrorMessage borrows from it.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody;

  /**
   * Pool for message tags that set only key; only renderNoSuchContactMessage borrows from it.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005forion_005fmessage_0026_005fkey_005fnobody;

  /**
   * Pool for message tags that set var, plugin, key and escape; only renderOkMessage borrows from
   * it.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody;

  public java.lang.Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Must run before any request is served: the three message render methods call get on these
   * fields, which are null until this method assigns them.
   */
  public void _jspInit() {
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(this.getServletConfig());
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fkey_005fnobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(this.getServletConfig());
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(this.getServletConfig());
  }

  /**
   * Returns all pooled handlers. No request may render after this, because the message render
   * methods would borrow from released pools.
   */
  public void _jspDestroy() {
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody.release();
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fkey_005fnobody.release();
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.release();
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {
    javax.servlet.jsp.JspFactory _jspxFactory = null;
    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.jsp.JspWriter out = null;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // Kept in a local that starts as null, so the finally block releases a page context only
      // when a factory was obtained.
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments are no error-page URL, session participation on, an 8192-byte output buffer
      // and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Copy of the writer, kept so the catch block can clear whatever page output is still
      // buffered.
      _jspx_out = out;

      // Line breaks from the page text, written before the root tag renders.
      out.write("\r\n\r\n");

// Render core tag
if (renderCore(_jspx_page_context))
	return;

      // Trailing line break written after the whole tag tree has rendered.
      out.write('\r');
      out.write('\n');
    } catch (java.lang.Throwable t) {
      // A SkipPageException only ends the page early, keeping the output already written; every
      // other throwable goes to the page-context error handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        // Discards the partly written page so that error handling starts from an empty buffer; a
        // buffer size of 0 means there is nothing held to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success, skip and error alike, so the pooled page context is always handed back
      // once the factory exists.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Builds the root Core tag with fragment 0 as its body, so everything else on the page renders
   * inside Core's doTag. It returns false, and _jspService returns early only on true.
   */
  private boolean renderCore(javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Create the tag handler.
    com.zenrivio.orion.core.ui.tags.core.Core _jspx_th_orion_core_0 = new com.zenrivio.orion.core.ui.tags.core.Core();

    // Simple tags receive the JSP context instead of a page context. The root gets no parent.
    _jspx_th_orion_core_0.setJspContext(_jspx_page_context);

    // Evaluate tag body which constitutes JspFragment.
    _jspx_th_orion_core_0.setJspBody(new BodyFragment(0, _jspx_page_context, _jspx_th_orion_core_0, null));

    // Render the tag.
    _jspx_th_orion_core_0.doTag();

    return false;
  }

  /**
   * Head tag with no body. Its parent is the Core handler, which reaches it through the fragment's
   * parentTag.
   */
  private boolean renderCoreHead(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_core_0, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Create the tag handler.
    com.zenrivio.orion.core.ui.tags.core.CoreHead _jspx_th_orion_head_0 = new com.zenrivio.orion.core.ui.tags.core.CoreHead();

    _jspx_th_orion_head_0.setJspContext(_jspx_page_context);
    _jspx_th_orion_head_0.setParent(_jspx_th_orion_core_0);

    // Render the tag.
    _jspx_th_orion_head_0.doTag();

    return false;
  }

  /**
   * Body tag whose fragment 1 runs invoke1, which places the tunnel page inside it.
   */
  private boolean renderCoreBody(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_core_0, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Create the tag handler.
    com.zenrivio.orion.core.ui.tags.core.CoreBody _jspx_th_orion_bd_0 = new com.zenrivio.orion.core.ui.tags.core.CoreBody();

    _jspx_th_orion_bd_0.setJspContext(_jspx_page_context);
    _jspx_th_orion_bd_0.setParent(_jspx_th_orion_core_0);

    // Evaluate tag body which constitutes JspFragment.
    _jspx_th_orion_bd_0.setJspBody(new BodyFragment(1, _jspx_page_context, _jspx_th_orion_bd_0, null));

    // Render the tag.
    _jspx_th_orion_bd_0.doTag();

    return false;
  }

  /**
   * Tunnel page whose help id is computed per request and whose fragment 2 draws the vertical box
   * holding the page content.
   */
  private boolean renderTunnelPage(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_bd_0, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Create the tag handler.
    com.zenrivio.orion.core.ui.tags.core.TunnelPage _jspx_th_orion_tunnelPage_0 = new com.zenrivio.orion.core.ui.tags.core.TunnelPage();

    _jspx_th_orion_tunnelPage_0.setJspContext(_jspx_page_context);
    _jspx_th_orion_tunnelPage_0.setParent(_jspx_th_orion_bd_0);
    // Evaluates the expression against _jspx_fnmap_0, passing the literal contacts to getHelpId.
    // The result is coerced to String, and the final false turns off escaping of the result.
    _jspx_th_orion_tunnelPage_0.setHelpId(((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:getOrionHelpId('contacts')}", java.lang.String.class, (javax.servlet.jsp.PageContext)_jspx_page_context, _jspx_fnmap_0, false )));

    // Evaluate tag body which constitutes JspFragment.
    _jspx_th_orion_tunnelPage_0.setJspBody(new BodyFragment(2, _jspx_page_context, _jspx_th_orion_tunnelPage_0, null));

    // Render the tag.
    _jspx_th_orion_tunnelPage_0.doTag();

    return false;
  }

  /**
   * Vertical box, width auto. Its fragment 3 draws four children in this order: error message,
   * title bar, box and footer bar.
   */
  private boolean renderVBox(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_tunnelPage_0, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Create the tag handler.
    com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_orion_vBox_1 = new com.zenrivio.orion.core.ui.tags.layout.VBox();

    _jspx_th_orion_vBox_1.setJspContext(_jspx_page_context);
    _jspx_th_orion_vBox_1.setParent(_jspx_th_orion_tunnelPage_0);
    _jspx_th_orion_vBox_1.setWidth("auto");

    // Evaluate tag body which constitutes JspFragment.
    _jspx_th_orion_vBox_1.setJspBody(new BodyFragment(3, _jspx_page_context, _jspx_th_orion_vBox_1, null));

    // Render the tag.
    _jspx_th_orion_vBox_1.doTag();

    return false;
  }

  /**
   * Borrows a classic handler from the pool instead of creating one. Every get must be matched by
   * one reuse before the method returns.
   */
  private boolean renderErrorMessage(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_vBox_1, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Obtain a pooled tag handler.
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_core_message_0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);

    _jspx_th_core_message_0.setPageContext(_jspx_page_context);
    // A classic tag's parent must be a Tag, so the simple VBox handler is wrapped in a TagAdapter.
    _jspx_th_core_message_0.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_th_orion_vBox_1));
    _jspx_th_core_message_0.setKey("common_error");
    // The common_error text is put under pageTitleText, which renderTitleBar reads in the next
    // step; swapping their order would leave the title empty.
    _jspx_th_core_message_0.setVar("pageTitleText");
    _jspx_th_core_message_0.setEscape("none");

    // The start result is ignored because this tag has no body to evaluate.
    _jspx_th_core_message_0.doStartTag();
    // On SKIP_PAGE the handler goes back to the pool before the throw. BodyFragment.invoke
    // rethrows the SkipPageException unchanged, and _jspService ends the page quietly.
    if (_jspx_th_core_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody.reuse(_jspx_th_core_message_0);
      throw new javax.servlet.jsp.SkipPageException();
    }
    // Returns the handler on the normal path so later requests can reuse it with its attributes
    // reset by the next setters.
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fkey_005fescape_005fnobody.reuse(_jspx_th_core_message_0);
    return false;
  }

  /**
   * Title bar whose text comes from the pageTitleText page variable set just before.
   */
  private boolean renderTitleBar(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_vBox_1, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Create the tag handler.
    com.zenrivio.orion.core.ui.tags.component.TitleBar _jspx_th_orion_bigTitleBar_0 = new com.zenrivio.orion.core.ui.tags.component.TitleBar();

    _jspx_th_orion_bigTitleBar_0.setJspContext(_jspx_page_context);
    _jspx_th_orion_bigTitleBar_0.setParent(_jspx_th_orion_vBox_1);
    // No function map is passed because the expression calls no functions. If the variable were
    // missing, EL coercion to String would give an empty string instead of null.
    _jspx_th_orion_bigTitleBar_0.setText(((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${pageTitleText}", java.lang.String.class, (javax.servlet.jsp.PageContext)_jspx_page_context, null, false )));

    // Render the tag.
    _jspx_th_orion_bigTitleBar_0.doTag();

    return false;
  }

  /**
   * Box, height auto, whose fragment 4 draws the info box.
   */
  private boolean renderBox(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_vBox_1, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Create the tag handler.
    com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_orion_box_0 = new com.zenrivio.orion.core.ui.tags.layout.Box();

    _jspx_th_orion_box_0.setJspContext(_jspx_page_context);
    _jspx_th_orion_box_0.setParent(_jspx_th_orion_vBox_1);
    _jspx_th_orion_box_0.setHeight("auto");

    // Evaluate tag body which constitutes JspFragment.
    _jspx_th_orion_box_0.setJspBody(new BodyFragment(4, _jspx_page_context, _jspx_th_orion_box_0, null));

    // Render the tag.
    _jspx_th_orion_box_0.doTag();

    return false;
  }

  /**
   * Info box with element id error_message. Its fragment 5 draws the missing-contact message
   * inside it.
   */
  private boolean renderInfoBox(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_box_0, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Create the tag handler.
    com.zenrivio.orion.core.ui.tags.component.InfoBox _jspx_th_orion_infoBox_0 = new com.zenrivio.orion.core.ui.tags.component.InfoBox();

    _jspx_th_orion_infoBox_0.setJspContext(_jspx_page_context);
    _jspx_th_orion_infoBox_0.setParent(_jspx_th_orion_box_0);
    _jspx_th_orion_infoBox_0.setId("error_message");

    // Evaluate tag body which constitutes JspFragment.
    _jspx_th_orion_infoBox_0.setJspBody(new BodyFragment(5, _jspx_page_context, _jspx_th_orion_infoBox_0, null));

    // Render the tag.
    _jspx_th_orion_infoBox_0.doTag();

    return false;
  }

  /**
   * The one message call that sets no var, escape or plugin, which is why it borrows from the
   * key-only pool and not from the others.
   */
  private boolean renderNoSuchContactMessage(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_infoBox_0, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Obtain a pooled tag handler.
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_core_message_1 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005forion_005fmessage_0026_005fkey_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);

    _jspx_th_core_message_1.setPageContext(_jspx_page_context);
    _jspx_th_core_message_1.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_th_orion_infoBox_0));
    // Message key for the contact-does-not-exist text, looked up by MessageTag.
    _jspx_th_core_message_1.setKey("contact.invalid.does_not_exist");

    _jspx_th_core_message_1.doStartTag();
    if (_jspx_th_core_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005forion_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_core_message_1);
      throw new javax.servlet.jsp.SkipPageException();
    }
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_core_message_1);
    return false;
  }

  /**
   * Footer bar whose fragment 6 draws the OK message, then the button that reads it.
   */
  private boolean renderFooterBar(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_vBox_1, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Create the tag handler.
    com.zenrivio.orion.core.ui.tags.component.FooterBar _jspx_th_orion_footerBar_0 = new com.zenrivio.orion.core.ui.tags.component.FooterBar();

    _jspx_th_orion_footerBar_0.setJspContext(_jspx_page_context);
    _jspx_th_orion_footerBar_0.setParent(_jspx_th_orion_vBox_1);

    // Evaluate tag body which constitutes JspFragment.
    _jspx_th_orion_footerBar_0.setJspBody(new BodyFragment(6, _jspx_page_context, _jspx_th_orion_footerBar_0, null));

    // Render the tag.
    _jspx_th_orion_footerBar_0.doTag();

    return false;
  }

  /**
   * Puts the common_ok text, looked up for the core plugin, under commonOK. It must run before
   * renderButton, which reads that variable for its label.
   */
  private boolean renderOkMessage(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_footerBar_0, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Obtain a pooled tag handler.
    com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_core_message_2 = (com.zenrivio.orion.core.ui.tags.MessageTag) _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);

    // Same context, adapter and pool discipline as renderErrorMessage, using the
    // var-plugin-key-escape pool.
    _jspx_th_core_message_2.setPageContext(_jspx_page_context);
    _jspx_th_core_message_2.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_th_orion_footerBar_0));
    _jspx_th_core_message_2.setVar("commonOK");
    _jspx_th_core_message_2.setKey("common_ok");
    _jspx_th_core_message_2.setPlugin("core");
    _jspx_th_core_message_2.setEscape("none");

    _jspx_th_core_message_2.doStartTag();
    if (_jspx_th_core_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.reuse(_jspx_th_core_message_2);
      throw new javax.servlet.jsp.SkipPageException();
    }
    _005fjspx_005ftagPool_005forion_005fmessage_0026_005fvar_005fplugin_005fkey_005fescape_005fnobody.reuse(_jspx_th_core_message_2);
    return false;
  }

  /**
   * OK button, element id okButton, labelled from commonOK.
   */
  private boolean renderButton(final javax.servlet.jsp.tagext.JspTag _jspx_th_orion_footerBar_0, final javax.servlet.jsp.PageContext _jspx_page_context)
                throws java.lang.Throwable {

    final javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    final javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // Create the tag handler.
    com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_orion_button_0 = new com.zenrivio.orion.core.ui.tags.input.Button();

    _jspx_th_orion_button_0.setJspContext(_jspx_page_context);
    _jspx_th_orion_button_0.setParent(_jspx_th_orion_footerBar_0);
    _jspx_th_orion_button_0.setId("okButton");
    _jspx_th_orion_button_0.setText(((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${commonOK}", java.lang.String.class, (javax.servlet.jsp.PageContext)_jspx_page_context, null, false )));
    // The click handler is a literal script call passing the address book action path. Nothing on
    // the server side runs it.
    _jspx_th_orion_button_0.setOnclick("OrionCore.doAction('/core/core/showAddressBook.do')");

    // Render the tag.
    _jspx_th_orion_button_0.doTag();

    return false;
  }

  /**
   * One fragment class serves all seven tag bodies: the discriminator chooses which invokeN runs.
   * parentTag is handed to the render methods so that each child tag gets the tag owning this body
   * as its parent.
   */
  private class BodyFragment extends org.apache.jasper.runtime.JspFragmentHelper
  {
    private javax.servlet.jsp.tagext.JspTag parentTag;
    /**
     * Every constructor call on this page passes null here.
     */
    private int[] pushBodyCount;

    public BodyFragment(int discriminator, javax.servlet.jsp.JspContext jspContext, javax.servlet.jsp.tagext.JspTag parentTag, int[] pushBodyCount)
    {
      // The superclass keeps the discriminator and context that invoke reads.
      super( discriminator, jspContext, parentTag );
      this.parentTag = parentTag;
      this.pushBodyCount = pushBodyCount;
    }

    /**
     * Body of Core: head first, then body. The literal writes reproduce the page's line breaks and
     * indentation between tags.
     */
    public boolean invoke0( javax.servlet.jsp.JspWriter out )
        throws Throwable
    {
      out.write("\r\n    ");
// A true result would stop this fragment before the body tag. With the shown render methods
// returning false or throwing, both tags render.
if (renderCoreHead(parentTag, _jspx_page_context))
		return true;
      out.write("\r\n    ");
if (renderCoreBody(parentTag, _jspx_page_context))
		return true;
      out.write('\r');
      out.write('\n');
      return false;
    }


    /**
     * Body of CoreBody: places the single tunnel page.
     */
    public boolean invoke1( javax.servlet.jsp.JspWriter out )
        throws Throwable
    {
      out.write("\r\n        ");
if (renderTunnelPage(parentTag, _jspx_page_context))
				return true;
      out.write("\r\n    ");
      return false;
    }


    /**
     * Body of TunnelPage: places the vertical box.
     */
    public boolean invoke2( javax.servlet.jsp.JspWriter out )
        throws Throwable
    {
      out.write("\r\n            ");
if (renderVBox(parentTag, _jspx_page_context))
					return true;
      out.write("\r\n        ");
      return false;
    }


    /**
     * Body of VBox. Each message call must come before the tag that reads its variable, so the
     * error message precedes the title bar here.
     */
    public boolean invoke3( javax.servlet.jsp.JspWriter out )
        throws Throwable
    {
      out.write("\r\n\r\n                ");
if (renderErrorMessage(parentTag, _jspx_page_context))
						return true;
      out.write("\r\n                ");
if (renderTitleBar(parentTag, _jspx_page_context))
						return true;
      out.write("\r\n\r\n                ");
if (renderBox(parentTag, _jspx_page_context))
							return true;
      out.write("\r\n\r\n                ");
if (renderFooterBar(parentTag, _jspx_page_context))
							return true;
      out.write("\r\n\r\n            ");
      return false;
    }


    /**
     * Body of Box: places the info box.
     */
    public boolean invoke4( javax.servlet.jsp.JspWriter out )
        throws Throwable
    {
      out.write("\r\n                    ");
if (renderInfoBox(parentTag, _jspx_page_context))
									return true;
      out.write("\r\n                ");
      return false;
    }


    /**
     * Body of InfoBox: places the missing-contact message.
     */
    public boolean invoke5( javax.servlet.jsp.JspWriter out )
        throws Throwable
    {
      out.write("\r\n                        ");
if (renderNoSuchContactMessage(parentTag, _jspx_page_context))
										return true;
      out.write("\r\n                    ");
      return false;
    }


    /**
     * Body of FooterBar: OK message first so that commonOK is set when renderButton evaluates it.
     */
    public boolean invoke6( javax.servlet.jsp.JspWriter out )
        throws Throwable
    {
      out.write("\r\n                    ");
if (renderOkMessage(parentTag, _jspx_page_context))
										return true;
      out.write("\r\n                    ");
if (renderButton(parentTag, _jspx_page_context))
									return true;
      out.write("\r\n                ");
      return false;
    }


    /**
     * Runs the body chosen by the discriminator. A non-null writer makes the body's output go to
     * that writer; null makes it go straight to the current page writer.
     */
    public void invoke( final java.io.Writer writer )
        throws javax.servlet.jsp.JspException
  {
    //Invoke the fragment.

    final javax.servlet.jsp.JspWriter out;
    if( writer != null ) {
      // pushBody returns a writer over the given one and makes it the context's current writer
      // until popBody.
      out = jspContext.pushBody(writer);
    } else {
      out = jspContext.getOut();
    }


    try {

      // Values 0 to 6 match the numbers passed at each new BodyFragment. Any other value would
      // write nothing.
      switch( discriminator ) {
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
      }

    } catch( java.lang.Throwable t ) {
      // SkipPageException is passed through unchanged so _jspService can recognise it. Any other
      // throwable is wrapped, since this method may throw only JspException.
      if (t instanceof javax.servlet.jsp.SkipPageException)
          throw (javax.servlet.jsp.SkipPageException) t;
      throw new javax.servlet.jsp.JspException( t );
    } finally {

      // Pops only when a body was pushed, keeping push and pop balanced even when the body throws.
      if( writer != null ) {
        jspContext.popBody();
      }
    }
  }

}

}

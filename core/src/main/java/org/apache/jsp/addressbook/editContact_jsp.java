/*
 * Renders the HTML page for editing one contact: a title, an optional general-error row, first
 * name, last name and email inputs, a hidden uid field, and Save and Cancel buttons. _jspService
 * hands the request to an orion:core simple tag. Each simple tag with a body gets a Helper
 * fragment whose discriminator picks the invokeN method that writes that body, so control descends
 * core, head and body, tunnel page, vbox, then box and footer bar. MessageTag and IfTag handlers
 * come from pools built in _jspInit and released in _jspDestroy. Message tags set page variables
 * that later tags read through EL, so call order inside each invokeN matters.
 */
package org.apache.jsp.addressbook;

import com.zenrivio.orion.core.help.OrionHelp;
import com.zenrivio.orion.core.ui.tags.MessageTag;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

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
import org.apache.taglibs.standard.tag.rt.core.IfTag;

public final class editContact_jsp
        extends HttpJspBase
        implements JspSourceDependent {
    /**
     * Binds the EL function orion:getOrionHelpId to the static OrionHelp.getHelpId(String); only
     * the tunnel page's helpId expression is evaluated with this map.
     */
    private static ProtectedFunctionMapper _jspx_fnmap_0;
    /**
     * Binds orion:escapeHtml to commons-lang StringEscapeUtils.escapeHtml(String); it is used for
     * the general error text and the hidden uid value, so for example "a<b" is written as
     * "a&lt;b".
     */
    private static ProtectedFunctionMapper _jspx_fnmap_1;
    private static List _jspx_dependants;

    public Object getDependants() {
        return _jspx_dependants;
    }

    static {
        // Both maps are built once when the class loads, before any request; the Class array names
        // the parameter types that select which static method is bound to each function name.
        _jspx_fnmap_0 = ProtectedFunctionMapper.getMapForFunction("orion:getOrionHelpId", OrionHelp.class, "getHelpId", new Class[]{String.class});
        _jspx_fnmap_1 = ProtectedFunctionMapper.getMapForFunction("orion:escapeHtml", StringEscapeUtils.class, "escapeHtml", new Class[]{String.class});
    }

    /**
     * Each pool hands out classic tag handlers for one set of attributes, which is why MessageTag
     * has three pools: var with key and escape, key alone, and plugin with key; simple tags in
     * this page are created with new on each call instead.
     */
    private TagHandlerPool _jspx_tagPool_c_if_test;
    private TagHandlerPool _jspx_tagPool_orion_message_var_key_escape;
    private TagHandlerPool _jspx_tagPool_orion_message_key;
    private TagHandlerPool _jspx_tagPool_orion_message_plugin_key;

    /**
     * Fills all four pool fields from the servlet config; every classic-tag method below calls get
     * and reuse on these fields, so they must be set before the first request.
     */
    public void _jspInit() {
        _jspx_tagPool_orion_message_var_key_escape = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_orion_message_key = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_orion_message_plugin_key = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Releases the handlers held by each of the four pools, one call per pool created in _jspInit.
     */
    public void _jspDestroy() {
        _jspx_tagPool_orion_message_var_key_escape.release();
        _jspx_tagPool_c_if_test.release();
        _jspx_tagPool_orion_message_key.release();
        _jspx_tagPool_orion_message_plugin_key.release();
    }

    /**
     * For each request, obtains a page context, writes two line breaks and renders the whole page
     * through the orion:core tag; failures go to the page context's error handling, and the page
     * context is released on every path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        Object page = this;
        JspWriter out = null;
        PageContext pageContext = null;
        PageContext _jspx_page_context = null;
        JspWriter _jspx_out = null;
        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context and its writer exist, so it is in
            // place before any byte of the body can reach the response.
            response.setContentType("text/html");
            // Arguments: no error page URL, a session is required, an 8192-byte buffer and auto
            // flush on. With auto flush, output past the first 8192 bytes is sent as it is
            // written, so an error late in a long page can clear only what is still buffered.
            pageContext =
                    _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            ServletContext application = pageContext.getServletContext();
            ServletConfig config = pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


            out.write("\r\n");
            out.write("\r\n");
            // Tag methods return true to ask their caller to stop rendering; here that simply ends
            // the request with no further output.
            if (_jspx_meth_orion_core_0(_jspx_page_context))
                return;

        } catch (Throwable t) {
            // A SkipPageException is the normal signal that a tag ended the page early, so it
            // bypasses the buffer clearing and error handling below.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                // Discards output still in the buffer so error handling does not follow
                // half-written HTML; with a buffer size of 0 there is nothing to clear.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                // The null check covers a failure inside getPageContext itself, before any page
                // context existed to handle the throwable.
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on success, on an early skip and on error alike; the null check covers a
            // failure in getDefaultFactory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

/*
* CORE LAYOUT & HEAD ELEMENTS
*/


    private boolean _jspx_meth_orion_core_0(PageContext pageContext)
            throws Throwable {
        // Root of the tag tree, so no parent is set. Helper 0 becomes the tag's body, and when
        // Core invokes that body, invoke0 writes the head section and then the body section. The
        // Core tag's doTag decides whether and how often that body runs.
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        //  orion:core
        com.zenrivio.orion.core.ui.tags.core.Core _jspx_th_orion_core_0 = new com.zenrivio.orion.core.ui.tags.core.Core();
        _jspx_th_orion_core_0.setJspContext(pageContext);
        Helper _jspx_th_orion_core_0_jspbody_helper = new Helper(0, pageContext, _jspx_th_orion_core_0, null);
        _jspx_th_orion_core_0.setJspBody(_jspx_th_orion_core_0_jspbody_helper);
        _jspx_th_orion_core_0.doTag();
        return false;
    }

    /**
     * Creates orion:core/head as a child of the core tag; its body, Helper 1, writes the
     * editContact.js include and the inline onSave function.
     */
    private boolean _jspx_meth_orion_core_head_0(JspTag _jspx_th_orion_core_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:core/head
        com.zenrivio.orion.core.ui.tags.core.CoreHead _jspx_th_orion_core_head_0 = new com.zenrivio.orion.core.ui.tags.core.CoreHead();
        _jspx_th_orion_core_head_0.setJspContext(_jspx_page_context);
        _jspx_th_orion_core_head_0.setParent(_jspx_th_orion_core_0);
        Helper _jspx_th_orion_core_head_0_jspbody_helper = new Helper(1, _jspx_page_context, _jspx_th_orion_core_head_0, null);
        _jspx_th_orion_core_head_0.setJspBody(_jspx_th_orion_core_head_0_jspbody_helper);
        _jspx_th_orion_core_head_0.doTag();
        return false;
    }


    /**
     * Emits the include for /addressbook/editContact.js under the /core context; the tag has no
     * body, so no Helper is attached and doTag runs without one.
     */
    private boolean _jspx_meth_orion_core_script_0(JspTag _jspx_th_orion_core_head_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:core/script
        com.zenrivio.orion.core.ui.tags.html.Script _jspx_th_orion_core_script_0 = new com.zenrivio.orion.core.ui.tags.html.Script();
        _jspx_th_orion_core_script_0.setJspContext(_jspx_page_context);
        _jspx_th_orion_core_script_0.setParent(_jspx_th_orion_core_head_0);
        _jspx_th_orion_core_script_0.setContext("/core");
        _jspx_th_orion_core_script_0.setSrc("/addressbook/editContact.js");
        _jspx_th_orion_core_script_0.doTag();
        return false;
    }

/*
 * CORE LAYOUT BODY
 */

    private boolean _jspx_meth_orion_core_body_0(JspTag _jspx_th_orion_core_0, PageContext _jspx_page_context)
            throws Throwable {
        // orion:core/body is a child of the core tag, with an onload attribute that calls
        // initialize(); its body, Helper 2, renders the tunnel page and everything inside it.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:core/body
        com.zenrivio.orion.core.ui.tags.core.CoreBody _jspx_th_orion_core_body_0 = new com.zenrivio.orion.core.ui.tags.core.CoreBody();
        _jspx_th_orion_core_body_0.setJspContext(_jspx_page_context);
        _jspx_th_orion_core_body_0.setParent(_jspx_th_orion_core_0);
        _jspx_th_orion_core_body_0.setOnload("initialize()");
        Helper _jspx_th_orion_core_body_0_jspbody_helper = new Helper(2, _jspx_page_context, _jspx_th_orion_core_body_0, null);
        _jspx_th_orion_core_body_0.setJspBody(_jspx_th_orion_core_body_0_jspbody_helper);
        _jspx_th_orion_core_body_0.doTag();
        return false;
    }

/*
 * TUNNEL TAG
 */

    private boolean _jspx_meth_orion_tunnel_page_0(JspTag _jspx_th_orion_core_body_0, PageContext _jspx_page_context)
            throws Throwable {
        // The local pageContext alias exists because the EL call below is passed pageContext by
        // that name. The help id is computed by calling orion:getOrionHelpId on contactHelpId,
        // which works only because _jspx_fnmap_0 is passed as the function map.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:tunnel/page
        com.zenrivio.orion.core.ui.tags.core.TunnelPage _jspx_th_orion_tunnel_page_0 = new com.zenrivio.orion.core.ui.tags.core.TunnelPage();
        _jspx_th_orion_tunnel_page_0.setJspContext(_jspx_page_context);
        _jspx_th_orion_tunnel_page_0.setParent(_jspx_th_orion_core_body_0);
        _jspx_th_orion_tunnel_page_0.setHelpId((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${orion:getOrionHelpId(contactHelpId)}", String.class, pageContext, _jspx_fnmap_0, false));
        Helper _jspx_th_orion_tunnel_page_0_jspbody_helper = new Helper(3, _jspx_page_context, _jspx_th_orion_tunnel_page_0, null);
        _jspx_th_orion_tunnel_page_0.setJspBody(_jspx_th_orion_tunnel_page_0_jspbody_helper);
        _jspx_th_orion_tunnel_page_0.doTag();
        return false;
    }


    /**
     * VBOX TAG
     */
    private boolean _jspx_meth_orion_vbox_0(JspTag _jspx_th_orion_tunnel_page_0, PageContext _jspx_page_context)
            throws Throwable {
        // VBox's body, Helper 4, writes the title message, title bar, box and footer bar in that
        // order, one below the other inside the vbox.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:vbox
        com.zenrivio.orion.core.ui.tags.layout.VBox _jspx_th_orion_vbox_0 = new com.zenrivio.orion.core.ui.tags.layout.VBox();
        _jspx_th_orion_vbox_0.setJspContext(_jspx_page_context);
        _jspx_th_orion_vbox_0.setParent(_jspx_th_orion_tunnel_page_0);
        Helper _jspx_th_orion_vbox_0_jspbody_helper = new Helper(4, _jspx_page_context, _jspx_th_orion_vbox_0, null);
        _jspx_th_orion_vbox_0.setJspBody(_jspx_th_orion_vbox_0_jspbody_helper);
        _jspx_th_orion_vbox_0.doTag();
        return false;
    }
/*
* PAGE TITLE
*/

    private boolean _jspx_meth_orion_message_0(JspTag _jspx_th_orion_vbox_0, PageContext _jspx_page_context)
            throws Throwable {
        // Borrows a handler from the var/key/escape pool. The key comes from the titleKey
        // variable, and var names pageTitle, which the title bar reads next, so invoke4 must call
        // this method before _jspx_meth_orion_title_bar_0.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:message
        MessageTag _jspx_th_orion_message_0 = (MessageTag) _jspx_tagPool_orion_message_var_key_escape.get(MessageTag.class);
        _jspx_th_orion_message_0.setPageContext(_jspx_page_context);
        // MessageTag is a classic tag and needs a Tag parent, so the simple VBox parent is wrapped
        // in a TagAdapter; tags looking up their ancestors can then see through the wrapper.
        _jspx_th_orion_message_0.setParent(new TagAdapter((SimpleTag) _jspx_th_orion_vbox_0));
        _jspx_th_orion_message_0.setKey((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ titleKey }", String.class, pageContext, null, false));
        _jspx_th_orion_message_0.setVar("pageTitle");
        _jspx_th_orion_message_0.setEscape("none");
        // The doStartTag result is kept but never tested, because this tag has no body to
        // evaluate.
        int _jspx_eval_orion_message_0 = _jspx_th_orion_message_0.doStartTag();
        // SKIP_PAGE asks that nothing more be rendered; the handler goes back to the pool before
        // the exception, so the pool keeps it on this path too.
        if (_jspx_th_orion_message_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_orion_message_var_key_escape.reuse(_jspx_th_orion_message_0);
            throw new SkipPageException();
        }
        _jspx_tagPool_orion_message_var_key_escape.reuse(_jspx_th_orion_message_0);
        return false;
    }


    /**
     * Adds the title bar under the vbox, with its text taken from the pageTitle variable set by
     * _jspx_meth_orion_message_0.
     */
    private boolean _jspx_meth_orion_title_bar_0(JspTag _jspx_th_orion_vbox_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:title-bar
        com.zenrivio.orion.core.ui.tags.component.TitleBar _jspx_th_orion_title_bar_0 = new com.zenrivio.orion.core.ui.tags.component.TitleBar();
        _jspx_th_orion_title_bar_0.setJspContext(_jspx_page_context);
        _jspx_th_orion_title_bar_0.setParent(_jspx_th_orion_vbox_0);
        // EL coerces a missing value to an empty String here, so if pageTitle was never set, the
        // title bar gets "" rather than null.
        _jspx_th_orion_title_bar_0.setText((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${pageTitle}", String.class, pageContext, null, false));
        _jspx_th_orion_title_bar_0.doTag();
        return false;
    }

 /*
     * BOX TAG Start
     */

    private boolean _jspx_meth_orion_box_0(JspTag _jspx_th_orion_vbox_0, PageContext _jspx_page_context)
            throws Throwable {
        // A box with height auto under the vbox; its body, Helper 5, writes the form table holding
        // the error row and the three fields.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        Helper _jspx_th_orion_box_0_jspbody_helper;
        //  orion:box
        com.zenrivio.orion.core.ui.tags.layout.Box _jspx_th_orion_box_0 = new com.zenrivio.orion.core.ui.tags.layout.Box();
        _jspx_th_orion_box_0.setJspContext(_jspx_page_context);
        _jspx_th_orion_box_0.setParent(_jspx_th_orion_vbox_0);
        _jspx_th_orion_box_0.setHeight("auto");
        _jspx_th_orion_box_0_jspbody_helper = new Helper(5, _jspx_page_context, _jspx_th_orion_box_0, null);
        _jspx_th_orion_box_0.setJspBody(_jspx_th_orion_box_0_jspbody_helper);
        _jspx_th_orion_box_0.doTag();
        return false;
    }

    /*
    * BOX TAG End
    */

    /*
    * FORM CHILDREN
    */
    private boolean _jspx_meth_c_if_0(JspTag _jspx_th_orion_box_0, PageContext _jspx_page_context)
            throws Throwable {
        // Borrows an IfTag from the c:if pool and renders the error row only when errors.general
        // is not empty. For example, a missing or "" value makes the test false and doStartTag
        // return SKIP_BODY, so no row appears, while "Name taken" produces a row with the error
        // label and that text.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
//  c:if
        IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_0.setPageContext(_jspx_page_context);
        // Box is a simple tag, so it is wrapped in a TagAdapter to serve as the classic IfTag's
        // parent.
        _jspx_th_c_if_0.setParent(new TagAdapter((SimpleTag) _jspx_th_orion_box_0));
        _jspx_th_c_if_0.setTest((Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ not empty errors.general }", Boolean.class, pageContext, null, false));
        int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
        // The body is written once, then repeated only while doAfterBody asks for EVAL_BODY_AGAIN;
        // any other answer breaks the loop.
        if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n                            <tr>\r\n                                <td class=\"orionSummaryHeader orionValidationError\">\r\n                                    ");
                // A true result from the nested label means stop, so it is passed straight up
                // without closing the IfTag.
                if (_jspx_meth_orion_message_key_0((JspTag) _jspx_th_c_if_0, _jspx_page_context))
                    return true;
                out.write("\r\n                                </td>\r\n                                <td class=\"orionSummaryColumn orionValidationError\">\r\n                                     ");
                // The error text goes through orion:escapeHtml via _jspx_fnmap_1, so for example
                // "<b>x" appears on the page as literal text, "&lt;b&gt;x".
                out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ orion:escapeHtml( errors.general ) }", String.class, pageContext, _jspx_fnmap_1, false));
                out.write("\r\n                                </td>\r\n                            </tr>\r\n                        ");
                int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        // Same end handling as the other pooled tags: the handler is returned to its pool before a
        // SkipPageException is thrown.
        if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
            throw new SkipPageException();
        }
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
        return false;
    }

    /**
     * Writes the common_error_label message inside the error row. Its parent is the IfTag, already
     * a classic Tag, so it is cast instead of wrapped, and it uses the key-only pool.
     */
    private boolean _jspx_meth_orion_message_key_0(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:message
        MessageTag _jspx_th_orion_message_1 = (MessageTag) _jspx_tagPool_orion_message_key.get(MessageTag.class);
        _jspx_th_orion_message_1.setPageContext(_jspx_page_context);
        _jspx_th_orion_message_1.setParent((Tag) _jspx_th_c_if_0);
        _jspx_th_orion_message_1.setKey("common_error_label");
        int _jspx_eval_orion_message_1 = _jspx_th_orion_message_1.doStartTag();
        if (_jspx_th_orion_message_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_orion_message_key.reuse(_jspx_th_orion_message_1);
            throw new SkipPageException();
        }
        _jspx_tagPool_orion_message_key.reuse(_jspx_th_orion_message_1);
        return false;
    }
/*
* FIRST NAME CHILDREN
*/

    private boolean _jspx_meth_orion_message_plugin_key_0(JspTag _jspx_th_orion_box_0, PageContext _jspx_page_context)
            throws Throwable {
        // Writes the first-name label, looking up contact.firstName.label with plugin core; the
        // plugin/key pool is shared with the last-name and email labels.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:message-plugin
        MessageTag _jspx_th_orion_message_plugin_key_0 = (MessageTag) _jspx_tagPool_orion_message_plugin_key.get(MessageTag.class);
        _jspx_th_orion_message_plugin_key_0.setPageContext(_jspx_page_context);
        // Wrapped in a TagAdapter for the same reason as the other classic tags whose parent is
        // the simple Box tag.
        _jspx_th_orion_message_plugin_key_0.setParent(new TagAdapter((SimpleTag) _jspx_th_orion_box_0));
        _jspx_th_orion_message_plugin_key_0.setKey("contact.firstName.label");
        _jspx_th_orion_message_plugin_key_0.setPlugin("core");
        int _jspx_eval_orion_message_plugin_key_0 = _jspx_th_orion_message_plugin_key_0.doStartTag();
        if (_jspx_th_orion_message_plugin_key_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_orion_message_plugin_key.reuse(_jspx_th_orion_message_plugin_key_0);
            throw new SkipPageException();
        }
        _jspx_tagPool_orion_message_plugin_key.reuse(_jspx_th_orion_message_plugin_key_0);
        return false;
    }

    /**
     * Sets firstOrLastRequired from the key contact.invalid.no_first_or_last_name. Both name
     * textboxes read that variable as their error text, so invoke5 calls this before
     * _jspx_meth_orion_textbox_0.
     */
    private boolean _jspx_meth_orion_message_1(JspTag _jspx_th_orion_box_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:message
        MessageTag _jspx_th_orion_message_2 = (MessageTag) _jspx_tagPool_orion_message_var_key_escape.get(MessageTag.class);
        _jspx_th_orion_message_2.setPageContext(_jspx_page_context);
        _jspx_th_orion_message_2.setParent(new TagAdapter((SimpleTag) _jspx_th_orion_box_0));
        _jspx_th_orion_message_2.setVar("firstOrLastRequired");
        _jspx_th_orion_message_2.setKey("contact.invalid.no_first_or_last_name");
        _jspx_th_orion_message_2.setEscape("none");
        int _jspx_eval_orion_message_2 = _jspx_th_orion_message_2.doStartTag();
        if (_jspx_th_orion_message_2.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_orion_message_var_key_escape.reuse(_jspx_th_orion_message_2);
            throw new SkipPageException();
        }
        _jspx_tagPool_orion_message_var_key_escape.reuse(_jspx_th_orion_message_2);
        return false;
    }

    /**
     * The first-name input takes its id and name from firstName and its value from
     * contact.firstName. It is not marked required; it names validateFullName as its validator,
     * and the last-name box shares that validator and error text.
     */
    private boolean _jspx_meth_orion_textbox_0(JspTag _jspx_th_orion_box_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:textbox
        com.zenrivio.orion.core.ui.tags.input.Textbox _jspx_th_orion_textbox_0 = new com.zenrivio.orion.core.ui.tags.input.Textbox();
        _jspx_th_orion_textbox_0.setJspContext(_jspx_page_context);
        _jspx_th_orion_textbox_0.setParent(_jspx_th_orion_box_0);
        _jspx_th_orion_textbox_0.setId("firstName");
        _jspx_th_orion_textbox_0.setName("firstName");
        // The limit arrives as a String from constraints.maxLengthFirstName; a missing constraints
        // value is coerced to "".
        _jspx_th_orion_textbox_0.setMaxlength((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${constraints.maxLengthFirstName}", String.class, pageContext, null, false));
        // Prefills the box with the current first name; when contact or its firstName is absent,
        // EL yields "" and the box starts empty.
        _jspx_th_orion_textbox_0.setValue((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ contact.firstName }", String.class, pageContext, null, false));
        _jspx_th_orion_textbox_0.setOnvalidate("validateFullName");
        _jspx_th_orion_textbox_0.setRequired(false);
        // Reads the variable set by _jspx_meth_orion_message_1; evaluated before that call, it
        // would be "".
        _jspx_th_orion_textbox_0.setErrorText((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ firstOrLastRequired }", String.class, pageContext, null, false));
        _jspx_th_orion_textbox_0.doTag();
        return false;
    }


    /*
    * END FIRST NAME
    */

/*
* LAST NAME CHILDREN
*/
    private boolean _jspx_meth_orion_message_plugin_key_1(JspTag _jspx_th_orion_box_0, PageContext _jspx_page_context)
            throws Throwable {
        // Writes the last-name label from contact.lastName.label with plugin core, borrowing from
        // and returning to the plugin/key pool.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:message-plugin
        MessageTag _jspx_th_orion_message_plugin_key_1 = (MessageTag) _jspx_tagPool_orion_message_plugin_key.get(MessageTag.class);
        _jspx_th_orion_message_plugin_key_1.setPageContext(_jspx_page_context);
        _jspx_th_orion_message_plugin_key_1.setParent(new TagAdapter((SimpleTag) _jspx_th_orion_box_0));
        _jspx_th_orion_message_plugin_key_1.setKey("contact.lastName.label");
        _jspx_th_orion_message_plugin_key_1.setPlugin("core");
        int _jspx_eval_orion_message_plugin_key_1 = _jspx_th_orion_message_plugin_key_1.doStartTag();
        if (_jspx_th_orion_message_plugin_key_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_orion_message_plugin_key.reuse(_jspx_th_orion_message_plugin_key_1);
            throw new SkipPageException();
        }
        _jspx_tagPool_orion_message_plugin_key.reuse(_jspx_th_orion_message_plugin_key_1);
        return false;
    }

    /**
     * Mirrors the first-name box with id and name lastName and value contact.lastName. The same
     * validator name and the same firstOrLastRequired text mean both boxes carry one shared
     * message.
     */
    private boolean _jspx_meth_orion_textbox_1(JspTag _jspx_th_orion_box_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:textbox
        com.zenrivio.orion.core.ui.tags.input.Textbox _jspx_th_orion_textbox_1 = new com.zenrivio.orion.core.ui.tags.input.Textbox();
        _jspx_th_orion_textbox_1.setJspContext(_jspx_page_context);
        _jspx_th_orion_textbox_1.setParent(_jspx_th_orion_box_0);
        _jspx_th_orion_textbox_1.setId("lastName");
        _jspx_th_orion_textbox_1.setName("lastName");
        // Uses its own limit, constraints.maxLengthLastName, so the two name fields can have
        // different maximum lengths.
        _jspx_th_orion_textbox_1.setMaxlength((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${constraints.maxLengthLastName}", String.class, pageContext, null, false));
        _jspx_th_orion_textbox_1.setValue((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ contact.lastName }", String.class, pageContext, null, false));
        _jspx_th_orion_textbox_1.setOnvalidate("validateFullName");
        _jspx_th_orion_textbox_1.setRequired(false);
        _jspx_th_orion_textbox_1.setErrorText((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ firstOrLastRequired }", String.class, pageContext, null, false));
        _jspx_th_orion_textbox_1.doTag();
        return false;
    }

    /*
    * END LAST NAME
    */


/*
* START EMAIL
*/

    private boolean _jspx_meth_orion_message_plugin_key_2(JspTag _jspx_th_orion_box_0, PageContext _jspx_page_context)
            throws Throwable {
        // Writes the email label from contact.defaultEmailAddress.label with plugin core.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:message-plugin
        MessageTag _jspx_th_orion_message_plugin_key_2 = (MessageTag) _jspx_tagPool_orion_message_plugin_key.get(MessageTag.class);
        _jspx_th_orion_message_plugin_key_2.setPageContext(_jspx_page_context);
        _jspx_th_orion_message_plugin_key_2.setParent(new TagAdapter((SimpleTag) _jspx_th_orion_box_0));
        _jspx_th_orion_message_plugin_key_2.setKey("contact.defaultEmailAddress.label");
        _jspx_th_orion_message_plugin_key_2.setPlugin("core");
        int _jspx_eval_orion_message_plugin_key_2 = _jspx_th_orion_message_plugin_key_2.doStartTag();
        if (_jspx_th_orion_message_plugin_key_2.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_orion_message_plugin_key.reuse(_jspx_th_orion_message_plugin_key_2);
            throw new SkipPageException();
        }
        _jspx_tagPool_orion_message_plugin_key.reuse(_jspx_th_orion_message_plugin_key_2);
        return false;
    }

    private boolean _jspx_meth_orion_message_2(JspTag _jspx_th_orion_box_0, PageContext _jspx_page_context)
            throws Throwable {
        // Sets firstOrLastRequired again from the same key through the var/key/escape pool, right
        // before the email textbox is written.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:message
        MessageTag _jspx_th_orion_message_3 = (MessageTag) _jspx_tagPool_orion_message_var_key_escape.get(MessageTag.class);
        _jspx_th_orion_message_3.setPageContext(_jspx_page_context);
        _jspx_th_orion_message_3.setParent(new TagAdapter((SimpleTag) _jspx_th_orion_box_0));
        _jspx_th_orion_message_3.setVar("firstOrLastRequired");
        _jspx_th_orion_message_3.setKey("contact.invalid.no_first_or_last_name");
        _jspx_th_orion_message_3.setEscape("none");
        int _jspx_eval_orion_message_3 = _jspx_th_orion_message_3.doStartTag();
        if (_jspx_th_orion_message_3.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_orion_message_var_key_escape.reuse(_jspx_th_orion_message_3);
            throw new SkipPageException();
        }
        _jspx_tagPool_orion_message_var_key_escape.reuse(_jspx_th_orion_message_3);
        return false;
    }

    /**
     * The email input, prefilled from contact.defaultEmailAddress, with its limit from
     * constraints.maxLengthEmailAddress. Unlike the name boxes, it is marked required, uses
     * OrionValidate.isEmailAddress and sets no error text.
     */
    private boolean _jspx_meth_orion_textbox_2(JspTag _jspx_th_orion_box_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:textbox
        com.zenrivio.orion.core.ui.tags.input.Textbox _jspx_th_orion_textbox_2 = new com.zenrivio.orion.core.ui.tags.input.Textbox();
        _jspx_th_orion_textbox_2.setJspContext(_jspx_page_context);
        _jspx_th_orion_textbox_2.setParent(_jspx_th_orion_box_0);
        _jspx_th_orion_textbox_2.setId("defaultEmailAddress");
        _jspx_th_orion_textbox_2.setName("defaultEmailAddress");
        _jspx_th_orion_textbox_2.setMaxlength((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${constraints.maxLengthEmailAddress}", String.class, pageContext, null, false));
        _jspx_th_orion_textbox_2.setValue((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ contact.defaultEmailAddress }", String.class, pageContext, null, false));
        _jspx_th_orion_textbox_2.setOnvalidate("OrionValidate.isEmailAddress");
        _jspx_th_orion_textbox_2.setRequired(true);
        _jspx_th_orion_textbox_2.doTag();
        return false;
    }

    /*
    * END EMAIL
    */

    /**
     * FOOTER BAR START
     */
    private boolean _jspx_meth_orion_footer_bar_0(JspTag _jspx_th_orion_vbox_0, PageContext _jspx_page_context)
            throws Throwable {
        // The footer bar under the vbox; its body, Helper 6, writes the hidden uid field, the two
        // button captions and the two buttons.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        Helper _jspx_th_orion_footer_bar_0_jspbody_helper;
//  orion:footer-bar
        com.zenrivio.orion.core.ui.tags.component.FooterBar _jspx_th_orion_footer_bar_0 = new com.zenrivio.orion.core.ui.tags.component.FooterBar();
        _jspx_th_orion_footer_bar_0.setJspContext(_jspx_page_context);
        _jspx_th_orion_footer_bar_0.setParent(_jspx_th_orion_vbox_0);
        _jspx_th_orion_footer_bar_0_jspbody_helper = new Helper(6, _jspx_page_context, _jspx_th_orion_footer_bar_0, null);
        _jspx_th_orion_footer_bar_0.setJspBody(_jspx_th_orion_footer_bar_0_jspbody_helper);
        _jspx_th_orion_footer_bar_0.doTag();
        return false;
    }

/*
 * FOOTER CHILDREN AND END FOOTER TAG
 */

    private boolean _jspx_meth_orion_message_3(JspTag _jspx_th_orion_footer_bar_0, PageContext _jspx_page_context)
            throws Throwable {
        // Sets commonSave from key common_save; the Save button reads ${commonSave}, so invoke6
        // calls this before _jspx_meth_orion_button_0.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:message
        MessageTag _jspx_th_orion_message_4 = (MessageTag) _jspx_tagPool_orion_message_var_key_escape.get(MessageTag.class);
        _jspx_th_orion_message_4.setPageContext(_jspx_page_context);
        _jspx_th_orion_message_4.setParent(new TagAdapter((SimpleTag) _jspx_th_orion_footer_bar_0));
        _jspx_th_orion_message_4.setVar("commonSave");
        _jspx_th_orion_message_4.setKey("common_save");
        _jspx_th_orion_message_4.setEscape("none");
        int _jspx_eval_orion_message_4 = _jspx_th_orion_message_4.doStartTag();
        if (_jspx_th_orion_message_4.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_orion_message_var_key_escape.reuse(_jspx_th_orion_message_4);
            throw new SkipPageException();
        }
        _jspx_tagPool_orion_message_var_key_escape.reuse(_jspx_th_orion_message_4);
        return false;
    }


    /**
     * Sets commonCancel from key common_cancel for the Cancel button, again through the
     * var/key/escape pool, and must run before _jspx_meth_orion_button_1.
     */
    private boolean _jspx_meth_orion_message_4(JspTag _jspx_th_orion_footer_bar_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:message
        MessageTag _jspx_th_orion_message_5 = (MessageTag) _jspx_tagPool_orion_message_var_key_escape.get(MessageTag.class);
        _jspx_th_orion_message_5.setPageContext(_jspx_page_context);
        _jspx_th_orion_message_5.setParent(new TagAdapter((SimpleTag) _jspx_th_orion_footer_bar_0));
        _jspx_th_orion_message_5.setVar("commonCancel");
        _jspx_th_orion_message_5.setKey("common_cancel");
        _jspx_th_orion_message_5.setEscape("none");
        int _jspx_eval_orion_message_5 = _jspx_th_orion_message_5.doStartTag();
        if (_jspx_th_orion_message_5.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_orion_message_var_key_escape.reuse(_jspx_th_orion_message_5);
            throw new SkipPageException();
        }
        _jspx_tagPool_orion_message_var_key_escape.reuse(_jspx_th_orion_message_5);
        return false;
    }


    /**
     * The Save button with id saveButton and its caption from commonSave; its click calls the
     * onSave function written by invoke1, which posts the form to saveUri.
     */
    private boolean _jspx_meth_orion_button_0(JspTag _jspx_th_orion_footer_bar_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:button
        com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_orion_button_0 = new com.zenrivio.orion.core.ui.tags.input.Button();
        _jspx_th_orion_button_0.setJspContext(_jspx_page_context);
        _jspx_th_orion_button_0.setParent(_jspx_th_orion_footer_bar_0);
        _jspx_th_orion_button_0.setId("saveButton");
        _jspx_th_orion_button_0.setText((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${commonSave}", String.class, pageContext, null, false));
        _jspx_th_orion_button_0.setOnclick("onSave();");
        _jspx_th_orion_button_0.doTag();
        return false;
    }


    /**
     * The Cancel button with id cancelButton and its caption from commonCancel; a value not yet
     * set at this point would give the button an empty caption.
     */
    private boolean _jspx_meth_orion_button_1(JspTag _jspx_th_orion_footer_bar_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  orion:button
        com.zenrivio.orion.core.ui.tags.input.Button _jspx_th_orion_button_1 = new com.zenrivio.orion.core.ui.tags.input.Button();
        _jspx_th_orion_button_1.setJspContext(_jspx_page_context);
        _jspx_th_orion_button_1.setParent(_jspx_th_orion_footer_bar_0);
        _jspx_th_orion_button_1.setId("cancelButton");
        _jspx_th_orion_button_1.setText((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${commonCancel}", String.class, pageContext, null, false));
        _jspx_th_orion_button_1.setOnclick("onCancel();");
        _jspx_th_orion_button_1.doTag();
        return false;
    }

    /* Ends Footer Tag */

    private class Helper
            extends JspFragmentHelper {
        /**
         * The tag that owns this body; every invokeN passes it to the methods it calls, so tags
         * written in the body get it as their parent.
         */
        private JspTag _jspx_parent;
        private int[] _jspx_push_body_count;

        /**
         * Discriminator values 0 to 6 map one to one to invoke0 through invoke6; the superclass
         * keeps the discriminator, the JSP context and the page context that the invokeN methods
         * use.
         */
        public Helper(int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count) {
            super(discriminator, jspContext, _jspx_parent);
            this._jspx_parent = _jspx_parent;
            this._jspx_push_body_count = _jspx_push_body_count;
        }

        /**
         * Body of orion:core: the head and then the body section, returning at once if either asks
         * to stop.
         */
        public boolean invoke0(JspWriter out)
                throws Throwable {
            out.write("\r\n    ");
            if (editContact_jsp.this._jspx_meth_orion_core_head_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n    ");
            if (editContact_jsp.this._jspx_meth_orion_core_body_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n");
            return false;
        }

        /**
         * Body of the head tag: the script include, then an inline onSave function. ${saveUri} is
         * written between single quotes, so with saveUri "/c/save" the call reads
         * OrionCore.doFormAction('/c/save', null, 'POST').
         */
        public boolean invoke1(JspWriter out)
                throws Throwable {
            out.write("\r\n        ");
            if (editContact_jsp.this._jspx_meth_orion_core_script_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n        <script type=\"text/javascript\">\r\n\r\n        function onSave()\r\n        {\r\n            OrionCore.doFormAction('");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${saveUri}", String.class, _jspx_page_context, null, false));
            out.write("', null, 'POST');\r\n        }\r\n\r\n        </script>\r\n    ");
            return false;
        }

        /**
         * Body of core/body: only the tunnel page, wrapped in indentation whitespace.
         */
        public boolean invoke2(JspWriter out)
                throws Throwable {
            out.write("\r\n        ");
            if (editContact_jsp.this._jspx_meth_orion_tunnel_page_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n    ");
            return false;
        }

        /**
         * Body of the tunnel page: only the vbox that holds the visible layout.
         */
        public boolean invoke3(JspWriter out)
                throws Throwable {
            out.write("\r\n            ");
            if (editContact_jsp.this._jspx_meth_orion_vbox_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n        ");
            return false;
        }

        /**
         * Body of the vbox. The order is required: the title message sets pageTitle before the
         * title bar reads it, and the box and footer bar follow below.
         */
        public boolean invoke4(JspWriter out)
                throws Throwable {
            out.write("\r\n\r\n                ");
            if (editContact_jsp.this._jspx_meth_orion_message_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                ");
            if (editContact_jsp.this._jspx_meth_orion_title_bar_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n\r\n                ");
            if (editContact_jsp.this._jspx_meth_orion_box_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                ");
            if (editContact_jsp.this._jspx_meth_orion_footer_bar_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n            ");
            return false;
        }

        /**
         * Body of the box: a table with the optional error row, then label and input cells for
         * first name, last name and email. Each message tag comes right before the textbox that
         * reads its variable.
         */
        public boolean invoke5(JspWriter out)
                throws Throwable {
            out.write("\r\n                    <table cellspacing=\"0\">\r\n\r\n                        ");
            if (editContact_jsp.this._jspx_meth_c_if_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                        <tr>\r\n                            <td class=\"orionSummaryHeader\">\r\n                                ");
            if (editContact_jsp.this._jspx_meth_orion_message_plugin_key_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                            </td>\r\n                            <td class=\"orionSummaryColumn\">\r\n                                ");
            if (editContact_jsp.this._jspx_meth_orion_message_1(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                                ");
            if (editContact_jsp.this._jspx_meth_orion_textbox_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                            </td>\r\n                        </tr>\r\n                        <tr>\r\n                            <td class=\"orionSummaryHeader\">\r\n                                ");
            if (editContact_jsp.this._jspx_meth_orion_message_plugin_key_1(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                            </td>\r\n                            <td class=\"orionSummaryColumn\">\r\n                                ");
            if (editContact_jsp.this._jspx_meth_orion_textbox_1(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                            </td>\r\n                        </tr>\r\n                        <tr>\r\n                            <td class=\"orionSummaryHeader\">\r\n                                ");
            if (editContact_jsp.this._jspx_meth_orion_message_plugin_key_2(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                            </td>\r\n                            <td class=\"orionSummaryColumn\">\r\n                                ");
            if (editContact_jsp.this._jspx_meth_orion_message_2(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                                ");
            if (editContact_jsp.this._jspx_meth_orion_textbox_2(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                            </td>\r\n                        </tr>\r\n                    </table>\r\n                ");
            return false;
        }

        public boolean invoke6(JspWriter out)
                throws Throwable {
            // The uid goes through orion:escapeHtml because it sits inside a double-quoted
            // attribute; for example a uid of a"b is written as a&quot;b, so the value attribute
            // ends where intended.
            out.write("\r\n                    <input type=\"hidden\" id=\"uid\" name=\"uid\" value=\"");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ orion:escapeHtml( contact.uid ) }", String.class, _jspx_page_context, _jspx_fnmap_1, false));
            out.write("\"/>\r\n                    ");
            if (editContact_jsp.this._jspx_meth_orion_message_3(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                    ");
            if (editContact_jsp.this._jspx_meth_orion_message_4(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                    ");
            if (editContact_jsp.this._jspx_meth_orion_button_0(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                    ");
            if (editContact_jsp.this._jspx_meth_orion_button_1(_jspx_parent, _jspx_page_context))
                return true;
            out.write("\r\n                ");
            return false;
        }

        /**
         * With a non-null writer, pushBody sends this body's output into that writer; with null,
         * it goes to the current page writer. The pushed body is popped in the finally block.
         */
        public void invoke(Writer writer)
                throws JspException {
            JspWriter out = null;
            if (writer != null) {
                out = this.jspContext.pushBody(writer);
            } else {
                out = this.jspContext.getOut();
            }
            try {
                // Chooses the invokeN method for this fragment; their true or false results are
                // not used here, and a discriminator outside 0 to 6 writes nothing.
                switch (this.discriminator) {
                    case 0:
                        invoke0(out);
                        break;
                    case 1:
                        invoke1(out);
                        break;
                    case 2:
                        invoke2(out);
                        break;
                    case 3:
                        invoke3(out);
                        break;
                    case 4:
                        invoke4(out);
                        break;
                    case 5:
                        invoke5(out);
                        break;
                    case 6:
                        invoke6(out);
                        break;
                }
            } catch (Throwable e) {
                // invoke may throw only JspException. SkipPageException already is one and is
                // rethrown unchanged so the skip reaches _jspService; anything else is wrapped.
                if (e instanceof SkipPageException)
                    throw (SkipPageException) e;
                throw new JspException(e);
            } finally {
                // Pops only when a body was pushed, which restores the writer that was current
                // before this fragment ran.
                if (writer != null) {
                    this.jspContext.popBody();
                }
            }
        }
    }
}

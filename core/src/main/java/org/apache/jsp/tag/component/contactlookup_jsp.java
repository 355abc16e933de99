/*
 * Serves the markup for a contact lookup field. First a pooled message tag is given var
 * dialogTitle, key contacts.lookup.title and plugin core. Then a new lookup-field tag takes its
 * id, name, value and disabled state from EL variables, its title from ${dialogTitle}, and fixed
 * strings for its data URI, permission and validator name. The message tag must finish before the
 * lookup field is configured, because the title expression reads the variable the message tag was
 * told to set. _jspInit creates the single tag pool that each _jspService call borrows from, and
 * _jspDestroy releases it.
 */
package org.apache.jsp.tag.component;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.TagHandlerPool;

/**
* Renders a lookup field that opens the address book contact list
*  and validates the entered e-mail addresses.
*
*/
public final class contactlookup_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Returned by getDependants; nothing in this class assigns it, so it stays null.
   */
  private static List _jspx_dependants;

  /**
   * Holds reusable message-tag handlers across requests; each request borrows one with get and
   * hands it back with reuse.
   */
  private TagHandlerPool _jspx_tagPool_orion_message_var_plugin_key_nobody;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // The pool must exist before any request is served, since _jspService calls get on it without
    // a null check.
    _jspx_tagPool_orion_message_var_plugin_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    _jspx_tagPool_orion_message_var_plugin_key_nobody.release();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext _jspx_page_context = null;
    JspWriter out = null;
    // Keeps the page writer so the catch block can still reach and clear its buffer, whatever out
    // refers to by then.
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments are no error page, a session required, an 8192-character buffer and
      // autoflush; the context obtained here must be released in the finally block.
      PageContext pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

 
      out.write("\r\n\r\n");
      //  orion:message
      com.zenrivio.orion.core.ui.tags.MessageTag _jspx_th_o_message_0 = (com.zenrivio.orion.core.ui.tags.MessageTag) _jspx_tagPool_orion_message_var_plugin_key_nobody.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
      _jspx_th_o_message_0.setPageContext(_jspx_page_context);
      _jspx_th_o_message_0.setParent(null);
      //  orion:message
      java.lang.String _jspx_temp0 = null;
      _jspx_temp0 = "dialogTitle";
      _jspx_th_o_message_0.setVar(_jspx_temp0);
      //  orion:message
      java.lang.String _jspx_temp1 = null;
      _jspx_temp1 = "contacts.lookup.title";
      _jspx_th_o_message_0.setKey(_jspx_temp1);
      //  orion:message
      java.lang.String _jspx_temp2 = null;
      _jspx_temp2 = "core";
      _jspx_th_o_message_0.setPlugin(_jspx_temp2);
      _jspx_th_o_message_0.doStartTag();
      // On SKIP_PAGE the handler is still returned to the pool before the early return, so the
      // pool gets back every handler it hands out.
      if (_jspx_th_o_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_orion_message_var_plugin_key_nobody.reuse(_jspx_th_o_message_0);
        return;
      }
      _jspx_tagPool_orion_message_var_plugin_key_nobody.reuse(_jspx_th_o_message_0);
      out.write("\r\n");
      //  orion:lookupfield
      com.zenrivio.orion.core.ui.tags.component.LookupField _jspx_th_o_lookupfield_0 = new com.zenrivio.orion.core.ui.tags.component.LookupField();
      _jspx_th_o_lookupfield_0.setJspContext(_jspx_page_context);
      //  orion:lookupfield
      java.lang.String _jspx_temp3 = null;
      // EL searches the scopes for an attribute called id; under EL coercion to String, a missing
      // attribute gives an empty string rather than null.
      _jspx_temp3 = (java.lang.String) PageContextImpl.proprietaryEvaluate("${id}", java.lang.String.class, _jspx_page_context, null, false);
      _jspx_th_o_lookupfield_0.setId(_jspx_temp3);
      //  orion:lookupfield
      java.lang.String _jspx_temp4 = null;
      _jspx_temp4 = (java.lang.String) PageContextImpl.proprietaryEvaluate("${name}", java.lang.String.class, _jspx_page_context, null, false);
      _jspx_th_o_lookupfield_0.setName(_jspx_temp4);
      //  orion:lookupfield
      java.lang.String _jspx_temp5 = null;
      _jspx_temp5 = (java.lang.String) PageContextImpl.proprietaryEvaluate("${dialogTitle}", java.lang.String.class, _jspx_page_context, null, false);
      _jspx_th_o_lookupfield_0.setTitleText(_jspx_temp5);
      //  orion:lookupfield
      java.lang.String _jspx_temp6 = null;
      _jspx_temp6 = (java.lang.String) PageContextImpl.proprietaryEvaluate("${value}", java.lang.String.class, _jspx_page_context, null, false);
      _jspx_th_o_lookupfield_0.setValue(_jspx_temp6);
      //  orion:lookupfield
      java.lang.String _jspx_temp7 = null;
      _jspx_temp7 = (java.lang.String) PageContextImpl.proprietaryEvaluate("${disabled}", java.lang.String.class, _jspx_page_context, null, false);
      _jspx_th_o_lookupfield_0.setDisabled(_jspx_temp7);
      //  orion:lookupfield
      java.lang.String _jspx_temp8 = null;
      // The data URI, permission string and validator name are fixed literals, the same on every
      // request.
      _jspx_temp8 = "/core/showContactListLookup.do";
      _jspx_th_o_lookupfield_0.setDataURI(_jspx_temp8);
      //  orion:lookupfield
      java.lang.String _jspx_temp9 = null;
      _jspx_temp9 = "perm:core.addressbook.view";
      _jspx_th_o_lookupfield_0.setPermissionURI(_jspx_temp9);
      //  orion:lookupfield
      java.lang.String _jspx_temp10 = null;
      _jspx_temp10 = "OrionValidate.areEmailAddresses";
      _jspx_th_o_lookupfield_0.setOnvalidate(_jspx_temp10);
      // Everything the field renders is produced inside doTag; only the line breaks around it are
      // written here.
      _jspx_th_o_lookupfield_0.doTag();
      out.write("\r\n");

    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable first discards the
      // buffered, unflushed output and is then handed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after normal completion, early SKIP_PAGE returns and exceptions alike, so the page
      // context is always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

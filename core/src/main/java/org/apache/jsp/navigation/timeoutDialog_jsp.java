/*
 * Serves a small XML document for a timeout dialog, holding an OK button label, a title and a body
 * text. _jspService runs three pooled MessageTag handlers with the vars timeoutButton,
 * timeoutTitle and timeoutText. It then writes each value through EL inside a CDATA section of a
 * timeout-dialog element. The three message methods share one handler pool, which _jspInit creates
 * and _jspDestroy releases.
 */
package org.apache.jsp.navigation;

import com.zenrivio.orion.core.ui.tags.MessageTag;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.TagHandlerPool;

public final class timeoutDialog_jsp extends HttpJspBase implements JspSourceDependent {

  private static List dependants;


    /**
     * One pool for all three message methods; it can be used only between _jspInit and
     * _jspDestroy.
     */
    private TagHandlerPool messageTagPool;

  public Object getDependants() {
    return dependants;
  }

  public void _jspInit() {
    messageTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    messageTagPool.release();
  }

  /**
   * The three message tags must run before the XML is written, since each EL expression reads the
   * name its tag was given as var. A SKIP_PAGE from any of them returns before any element is
   * written.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory factory = null;
    PageContext pageContext = null;
    Object page = this;
    JspWriter out = null;

    try {
      factory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      pageContext = factory.getPageContext(this, request, response,
                  null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      out.write('\r');
      out.write('\n');
      if (timeoutButtonMessage(pageContext)) return;
      out.write('\r');
      out.write('\n');
      if (timeoutTitleMessage(pageContext)) return;
      out.write('\r');
      out.write('\n');
      if (timeoutTextMessage(pageContext)) return;
      // Each value goes inside a CDATA section. The title and text messages were requested with
      // escape html, and the button label with none.
      out.write("\r\n<timeout-dialog>\r\n    <okbutton><![CDATA[");
      out.write((java.lang.String)PageContextImpl.proprietaryEvaluate("${timeoutButton}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write("]]></okbutton>\r\n    <title><![CDATA[");
      out.write((java.lang.String)PageContextImpl.proprietaryEvaluate("${timeoutTitle}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write("]]></title>\r\n    <body><![CDATA[");
      out.write((java.lang.String)PageContextImpl.proprietaryEvaluate("${timeoutText}", java.lang.String.class, (PageContext)pageContext, null, false));
      out.write("]]></body>\r\n</timeout-dialog>");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Otherwise buffered output is discarded before the
      // error is handled, so the error response does not follow a partial timeout-dialog element.
      if (!(t instanceof SkipPageException)) {
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      if (factory != null) {
        factory.releasePageContext(pageContext);
      }
    }
  }

  /**
   * Borrows a pooled MessageTag and sets it as a top-level tag with var timeoutButton, key
   * common_ok and escape none, then runs it. It returns the handler to the pool on both paths and
   * returns true only when doEndTag gives SKIP_PAGE.
   */
  private boolean timeoutButtonMessage(PageContext pageContext)
          throws Throwable {
    pageContext.getOut();
    MessageTag tag = (MessageTag) messageTagPool.get(MessageTag.class);
    tag.setPageContext(pageContext);
    tag.setParent((javax.servlet.jsp.tagext.Tag) null);
    tag.setVar("timeoutButton");
    tag.setKey("common_ok");
    tag.setEscape("none");
    int eval = tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      messageTagPool.reuse(tag);
      return true;
    }
    messageTagPool.reuse(tag);
    return false;
  }

  /**
   * Same steps with var timeoutTitle, key orion.timeout.message.title and escape html.
   */
  private boolean timeoutTitleMessage(PageContext pageContext)
          throws Throwable {
    pageContext.getOut();
    MessageTag tag = (MessageTag) messageTagPool.get(MessageTag.class);
    tag.setPageContext(pageContext);
    tag.setParent((javax.servlet.jsp.tagext.Tag) null);
    tag.setVar("timeoutTitle");
    tag.setKey("orion.timeout.message.title");
    tag.setEscape("html");
    int eval = tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      messageTagPool.reuse(tag);
      return true;
    }
    messageTagPool.reuse(tag);
    return false;
  }

  /**
   * Same steps with var timeoutText, key orion.timeout.message.text and escape html; its name is
   * the last one read inside the body element.
   */
  private boolean timeoutTextMessage(PageContext pageContext)
          throws Throwable {
    pageContext.getOut();
    MessageTag tag = (MessageTag) messageTagPool.get(MessageTag.class);
    tag.setPageContext(pageContext);
    tag.setParent((javax.servlet.jsp.tagext.Tag) null);
    tag.setVar("timeoutText");
    tag.setKey("orion.timeout.message.text");
    tag.setEscape("html");
    int eval = tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      messageTagPool.reuse(tag);
      return true;
    }
    messageTagPool.reuse(tag);
    return false;
  }
}

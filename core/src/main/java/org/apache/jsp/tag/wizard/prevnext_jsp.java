/*
 * Renders a wizard's navigation bar of previous, next, final and cancel buttons for one request.
 * _jspService calls a fixed chain of helpers that store page variables and then build Button tags
 * from them. First come the current, previous and next step entries looked up in
 * wizardInfo.stepMap, then the prevDisabled, nextDisabled and finalStep flags, then default label
 * texts. The order matters because each helper's expression reads variables stored by earlier
 * helpers. Each helper returns true when a tag asks to skip the rest of the page, and _jspService
 * stops at the first true. SetTag, IfTag and MessageTag handlers are borrowed from per-servlet
 * pools and handed back, while each Button is created new.
 */
package org.apache.jsp.tag.wizard;

import com.zenrivio.orion.core.ui.tags.MessageTag;
import com.zenrivio.orion.core.ui.tags.input.Button;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;

/**
 * The only instance state is the three tag pools. Everything tied to a request travels in the
 * PageContext, which is why every helper takes it as a parameter instead of reading a field.
 */
public final class prevnext_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Hands back the static jspxDependants reference directly, with no copy.
   */
  public Object getDependants() {
    return jspxDependants;
  }

  /**
   * Each pool is built from the servlet config. This must run before any _jspService call, because
   * every set, if and message helper dereferences one of these pools.
   */
  public void _jspInit() {
    setTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
    ifTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
    messageTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the pooled handlers. No request may use the helpers after this, since the pools they
   * borrow from are gone.
   */
  public void _jspDestroy() {
    setTagPool.release();
    ifTagPool.release();
    messageTagPool.release();
  }

  /**
   * Runs the helpers in a fixed order and returns early, without writing further output, when any
   * helper reports a skip-page request. Even on those early returns the finally block still
   * releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    Object page = this;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext pageContext = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context creates its writer.
      response.setContentType("text/html");
      // The arguments ask for no error page URL, a session, an 8192-character buffer and
      // autoflush. With a non-zero buffer, the catch block below can discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // The writer obtained here is kept aside so the error path clears the top-level buffer it
      // belongs to.
      _jspx_out = out;


      out.write("\r\n");
      out.write("\r\n");
      // The current step entry must be stored first, because the previous and next lookups below
      // index stepMap by currentStepInfo.prevStep and currentStepInfo.nextStep.
      if (setCurrentStepInfo(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (setPrevStepInfo(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (setNextStepInfo(pageContext))
        return;
      out.write("\r\n");
      out.write("\r\n");
      // prevDisabled first defaults to "true" and is switched to "false" only inside
      // ifPrevStepExists. Swapping these two calls would let the default overwrite the override
      // and always disable the previous button.
      if (setPrevDisabledTrue(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (ifPrevStepExists(pageContext))
        return;
      out.write("\r\n");
      out.write("\r\n");
      // nextDisabled and finalStep both default to "true", and ifNextStepExists resets both to
      // "false" when a next step exists. For example, a step whose nextStep has no entry in
      // stepMap ends with nextDisabled "true" and finalStep "true".
      if (setNextDisabledTrue(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (setFinalStepTrue(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (ifNextStepExists(pageContext))
        return;
      out.write("\r\n");
      out.write("\r\n");
      // Each of the four label checks runs before any button reads its text, so a label left empty
      // falls back to its message key.
      if (ifPrevTextEmpty(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (ifNextTextEmpty(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (ifFinalTextEmpty(pageContext))
        return;
      out.write('\r');
      out.write('\n');
      if (ifCancelTextEmpty(pageContext))
        return;
      out.write("\r\n");
      out.write("\r\n");
      // The previous button is always rendered; only its disabled state varies with prevDisabled.
      if (buttonPrevious(pageContext))
        return;
      out.write("\r\n");
      out.write("\r\n");
      // Outside edit mode, next and final are mutually exclusive: next appears when finalStep is
      // false and final when it is true. In edit mode both appear.
      if (ifNavigationVisible(pageContext))
        return;
      out.write("\r\n");
      out.write("\r\n");
      if (ifFinalButtonVisible(pageContext))
        return;
      out.write("\r\n");
      out.write("\r\n");
      // Cancel is rendered on every step and in both modes.
      if (buttonCancel(pageContext))
        return;
    } catch (Throwable t) {
      // A SkipPageException is swallowed with no output change. Any other throwable first discards
      // buffered but unflushed markup, so a partial button bar does not precede the error output,
      // and is then passed to the page context for handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // With a zero-size buffer there is nothing to clear, and clearBuffer is skipped.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // This runs on normal completion, on every early return and after the error path, so the
      // page context is always handed back when the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Stores the stepMap entry keyed by currentStep as currentStepInfo. Under EL rules, a null
   * wizardInfo or currentStep makes the result null. That null then flows into the previous and
   * next lookups and leaves both navigation buttons disabled. Like every pooled helper here, it
   * returns the handler to its pool on both exit paths and returns true only when doEndTag yields
   * SKIP_PAGE.
   */
  private boolean setCurrentStepInfo(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_0 = (SetTag) setTagPool.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent(null);
    _jspx_th_c_set_0.setVar("currentStepInfo");
    _jspx_th_c_set_0.setValue(PageContextImpl.proprietaryEvaluate("${wizardInfo.stepMap[currentStep]}", java.lang.Object.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_c_set_0 = _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      this.setTagPool.reuse(_jspx_th_c_set_0);
      return true;
    }
    this.setTagPool.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Looks up the previous step through the current entry's prevStep property. If currentStepInfo
   * is null, the index is null and EL yields null, so prevStepInfo is null.
   */
  private boolean setPrevStepInfo(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_1 = (SetTag) setTagPool.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent(null);
    _jspx_th_c_set_1.setVar("prevStepInfo");
    _jspx_th_c_set_1.setValue(PageContextImpl.proprietaryEvaluate("${wizardInfo.stepMap[currentStepInfo.prevStep]}", java.lang.Object.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      this.setTagPool.reuse(_jspx_th_c_set_1);
      return true;
    }
    this.setTagPool.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Same lookup as setPrevStepInfo, but through nextStep. The resulting null or non-null value
   * decides nextDisabled and finalStep later.
   */
  private boolean setNextStepInfo(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_2 = (SetTag) setTagPool.get(SetTag.class);
    _jspx_th_c_set_2.setPageContext(_jspx_page_context);
    _jspx_th_c_set_2.setParent(null);
    _jspx_th_c_set_2.setVar("nextStepInfo");
    _jspx_th_c_set_2.setValue(PageContextImpl.proprietaryEvaluate("${wizardInfo.stepMap[currentStepInfo.nextStep]}", java.lang.Object.class, (PageContext)_jspx_page_context, null, false));
    int _jspx_eval_c_set_2 = _jspx_th_c_set_2.doStartTag();
    if (_jspx_th_c_set_2.doEndTag() == Tag.SKIP_PAGE) {
      this.setTagPool.reuse(_jspx_th_c_set_2);
      return true;
    }
    this.setTagPool.reuse(_jspx_th_c_set_2);
    return false;
  }

  /**
   * The flag is stored as the String "true", not a Boolean. The previous button receives it as
   * text through ${prevDisabled}, and EL coerces it to a boolean wherever it is used in a
   * condition.
   */
  private boolean setPrevDisabledTrue(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_3 = (SetTag) setTagPool.get(SetTag.class);
    _jspx_th_c_set_3.setPageContext(_jspx_page_context);
    _jspx_th_c_set_3.setParent(null);
    _jspx_th_c_set_3.setVar("prevDisabled");
    _jspx_th_c_set_3.setValue(new String("true"));
    int _jspx_eval_c_set_3 = _jspx_th_c_set_3.doStartTag();
    if (_jspx_th_c_set_3.doEndTag() == Tag.SKIP_PAGE) {
      this.setTagPool.reuse(_jspx_th_c_set_3);
      return true;
    }
    this.setTagPool.reuse(_jspx_th_c_set_3);
    return false;
  }

  /**
   * Evaluates whether prevStepInfo is non-null and, if so, runs its body, which resets
   * prevDisabled to "false". The body loop makes one pass unless doAfterBody asks for
   * EVAL_BODY_AGAIN.
   */
  private boolean ifPrevStepExists(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_0 = (IfTag) ifTagPool.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    _jspx_th_c_if_0.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${prevStepInfo ne null}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        // A skip-page result from the nested set is passed straight up, so _jspService stops at
        // once.
        if (setPrevDisabledFalse((Tag) _jspx_th_c_if_0, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
      this.ifTagPool.reuse(_jspx_th_c_if_0);
      return true;
    }
    this.ifTagPool.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * This set is nested in the if tag, so the enclosing handler is given as its parent. It
   * overwrites the "true" that setPrevDisabledTrue stored under the same name.
   */
  private boolean setPrevDisabledFalse(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_4 = (SetTag) setTagPool.get(SetTag.class);
    _jspx_th_c_set_4.setPageContext(_jspx_page_context);
    _jspx_th_c_set_4.setParent((Tag) _jspx_th_c_if_0);
    _jspx_th_c_set_4.setVar("prevDisabled");
    _jspx_th_c_set_4.setValue(new String("false"));
    int _jspx_eval_c_set_4 = _jspx_th_c_set_4.doStartTag();
    if (_jspx_th_c_set_4.doEndTag() == Tag.SKIP_PAGE) {
      this.setTagPool.reuse(_jspx_th_c_set_4);
      return true;
    }
    this.setTagPool.reuse(_jspx_th_c_set_4);
    return false;
  }

  /**
   * Default for the next button. It stays "true" unless ifNextStepExists finds a following step.
   */
  private boolean setNextDisabledTrue(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_5 = (SetTag) setTagPool.get(SetTag.class);
    _jspx_th_c_set_5.setPageContext(_jspx_page_context);
    _jspx_th_c_set_5.setParent(null);
    _jspx_th_c_set_5.setVar("nextDisabled");
    _jspx_th_c_set_5.setValue(new String("true"));
    int _jspx_eval_c_set_5 = _jspx_th_c_set_5.doStartTag();
    if (_jspx_th_c_set_5.doEndTag() == Tag.SKIP_PAGE) {
      this.setTagPool.reuse(_jspx_th_c_set_5);
      return true;
    }
    this.setTagPool.reuse(_jspx_th_c_set_5);
    return false;
  }

  /**
   * The finalStep default assumes the current step is last until a next step is found.
   * ifNavigationVisible and ifFinalButtonVisible read it later, with EL coercing the String to a
   * boolean.
   */
  private boolean setFinalStepTrue(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_6 = (SetTag) setTagPool.get(SetTag.class);
    _jspx_th_c_set_6.setPageContext(_jspx_page_context);
    _jspx_th_c_set_6.setParent(null);
    _jspx_th_c_set_6.setVar("finalStep");
    _jspx_th_c_set_6.setValue(new String("true"));
    int _jspx_eval_c_set_6 = _jspx_th_c_set_6.doStartTag();
    if (_jspx_th_c_set_6.doEndTag() == Tag.SKIP_PAGE) {
      this.setTagPool.reuse(_jspx_th_c_set_6);
      return true;
    }
    this.setTagPool.reuse(_jspx_th_c_set_6);
    return false;
  }

  /**
   * When nextStepInfo is non-null, this resets both nextDisabled and finalStep to "false" in one
   * body pass. Either nested set returning true ends the method immediately with true.
   */
  private boolean ifNextStepExists(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_1 = (IfTag) ifTagPool.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent(null);
    _jspx_th_c_if_1.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${nextStepInfo ne null}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (setNextDisabledFalse((Tag) _jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        if (setFinalStepFalse((Tag) _jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE) {
      this.ifTagPool.reuse(_jspx_th_c_if_1);
      return true;
    }
    this.ifTagPool.reuse(_jspx_th_c_if_1);
    return false;
  }

  /**
   * Nested under the next-step condition. It overwrites the earlier "true" for nextDisabled.
   */
  private boolean setNextDisabledFalse(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_7 = (SetTag) setTagPool.get(SetTag.class);
    _jspx_th_c_set_7.setPageContext(_jspx_page_context);
    _jspx_th_c_set_7.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_set_7.setVar("nextDisabled");
    _jspx_th_c_set_7.setValue(new String("false"));
    int _jspx_eval_c_set_7 = _jspx_th_c_set_7.doStartTag();
    if (_jspx_th_c_set_7.doEndTag() == Tag.SKIP_PAGE) {
      this.setTagPool.reuse(_jspx_th_c_set_7);
      return true;
    }
    this.setTagPool.reuse(_jspx_th_c_set_7);
    return false;
  }

  /**
   * Nested under the same condition as setNextDisabledFalse. Clearing finalStep here is what hides
   * the final button on non-final steps outside edit mode.
   */
  private boolean setFinalStepFalse(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_8 = (SetTag) setTagPool.get(SetTag.class);
    _jspx_th_c_set_8.setPageContext(_jspx_page_context);
    _jspx_th_c_set_8.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_set_8.setVar("finalStep");
    _jspx_th_c_set_8.setValue(new String("false"));
    int _jspx_eval_c_set_8 = _jspx_th_c_set_8.doStartTag();
    if (_jspx_th_c_set_8.doEndTag() == Tag.SKIP_PAGE) {
      this.setTagPool.reuse(_jspx_th_c_set_8);
      return true;
    }
    this.setTagPool.reuse(_jspx_th_c_set_8);
    return false;
  }

  /**
   * EL's empty is true for both null and an empty string. A prevText that is already set and
   * non-empty is therefore kept, and the message lookup only runs when the label is missing.
   */
  private boolean ifPrevTextEmpty(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_2 = (IfTag) ifTagPool.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent(null);
    _jspx_th_c_if_2.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${empty prevText}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (messagePrevText((Tag) _jspx_th_c_if_2, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_2.doEndTag() == Tag.SKIP_PAGE) {
      this.ifTagPool.reuse(_jspx_th_c_if_2);
      return true;
    }
    this.ifTagPool.reuse(_jspx_th_c_if_2);
    return false;
  }

  /**
   * Configures a MessageTag with key wizard.previous.step.label, plugin core and escape none, and
   * names prevText as its var. The later ${prevText} read by the previous button then resolves to
   * whatever the tag stores there.
   */
  private boolean messagePrevText(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_orion_message_0 = (MessageTag) messageTagPool.get(MessageTag.class);
    _jspx_th_orion_message_0.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_0.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_orion_message_0.setVar("prevText");
    _jspx_th_orion_message_0.setKey("wizard.previous.step.label");
    _jspx_th_orion_message_0.setPlugin("core");
    _jspx_th_orion_message_0.setEscape("none");
    int _jspx_eval_orion_message_0 = _jspx_th_orion_message_0.doStartTag();
    if (_jspx_th_orion_message_0.doEndTag() == Tag.SKIP_PAGE) {
      this.messageTagPool.reuse(_jspx_th_orion_message_0);
      return true;
    }
    this.messageTagPool.reuse(_jspx_th_orion_message_0);
    return false;
  }

  /**
   * Same fallback pattern as ifPrevTextEmpty, applied to nextText.
   */
  private boolean ifNextTextEmpty(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_3 = (IfTag) ifTagPool.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_3.setParent(null);
    _jspx_th_c_if_3.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${empty nextText}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
    if (_jspx_eval_c_if_3 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (messageNextText((Tag) _jspx_th_c_if_3, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_3.doEndTag() == Tag.SKIP_PAGE) {
      this.ifTagPool.reuse(_jspx_th_c_if_3);
      return true;
    }
    this.ifTagPool.reuse(_jspx_th_c_if_3);
    return false;
  }

  /**
   * Supplies the next button's label under nextText from key wizard.next.step.label when none was
   * set.
   */
  private boolean messageNextText(JspTag _jspx_th_c_if_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_orion_message_1 = (MessageTag) messageTagPool.get(MessageTag.class);
    _jspx_th_orion_message_1.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_1.setParent((Tag) _jspx_th_c_if_3);
    _jspx_th_orion_message_1.setVar("nextText");
    _jspx_th_orion_message_1.setKey("wizard.next.step.label");
    _jspx_th_orion_message_1.setPlugin("core");
    _jspx_th_orion_message_1.setEscape("none");
    int _jspx_eval_orion_message_1 = _jspx_th_orion_message_1.doStartTag();
    if (_jspx_th_orion_message_1.doEndTag() == Tag.SKIP_PAGE) {
      this.messageTagPool.reuse(_jspx_th_orion_message_1);
      return true;
    }
    this.messageTagPool.reuse(_jspx_th_orion_message_1);
    return false;
  }

  /**
   * Same fallback pattern, applied to finalText.
   */
  private boolean ifFinalTextEmpty(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_4 = (IfTag) ifTagPool.get(IfTag.class);
    _jspx_th_c_if_4.setPageContext(_jspx_page_context);
    _jspx_th_c_if_4.setParent(null);
    _jspx_th_c_if_4.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${empty finalText}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
    if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (messageFinalText((Tag) _jspx_th_c_if_4, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_4.doEndTag() == Tag.SKIP_PAGE) {
      this.ifTagPool.reuse(_jspx_th_c_if_4);
      return true;
    }
    this.ifTagPool.reuse(_jspx_th_c_if_4);
    return false;
  }

  /**
   * The final button's default label comes from the key common_save, not a wizard-specific key.
   */
  private boolean messageFinalText(JspTag _jspx_th_c_if_4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_orion_message_2 = (MessageTag) messageTagPool.get(MessageTag.class);
    _jspx_th_orion_message_2.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_2.setParent((Tag) _jspx_th_c_if_4);
    _jspx_th_orion_message_2.setVar("finalText");
    _jspx_th_orion_message_2.setKey("common_save");
    _jspx_th_orion_message_2.setPlugin("core");
    _jspx_th_orion_message_2.setEscape("none");
    int _jspx_eval_orion_message_2 = _jspx_th_orion_message_2.doStartTag();
    if (_jspx_th_orion_message_2.doEndTag() == Tag.SKIP_PAGE) {
      this.messageTagPool.reuse(_jspx_th_orion_message_2);
      return true;
    }
    this.messageTagPool.reuse(_jspx_th_orion_message_2);
    return false;
  }

  /**
   * Same fallback pattern, applied to cancelText.
   */
  private boolean ifCancelTextEmpty(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_5 = (IfTag) ifTagPool.get(IfTag.class);
    _jspx_th_c_if_5.setPageContext(_jspx_page_context);
    _jspx_th_c_if_5.setParent(null);
    _jspx_th_c_if_5.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${empty cancelText}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
    if (_jspx_eval_c_if_5 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (messageCancelText((Tag) _jspx_th_c_if_5, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_5.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_5.doEndTag() == Tag.SKIP_PAGE) {
      this.ifTagPool.reuse(_jspx_th_c_if_5);
      return true;
    }
    this.ifTagPool.reuse(_jspx_th_c_if_5);
    return false;
  }

  /**
   * The cancel button's default label comes from the key common_cancel.
   */
  private boolean messageCancelText(JspTag _jspx_th_c_if_5, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_orion_message_3 = (MessageTag) messageTagPool.get(MessageTag.class);
    _jspx_th_orion_message_3.setPageContext(_jspx_page_context);
    _jspx_th_orion_message_3.setParent((Tag) _jspx_th_c_if_5);
    _jspx_th_orion_message_3.setVar("cancelText");
    _jspx_th_orion_message_3.setKey("common_cancel");
    _jspx_th_orion_message_3.setPlugin("core");
    _jspx_th_orion_message_3.setEscape("none");
    int _jspx_eval_orion_message_3 = _jspx_th_orion_message_3.doStartTag();
    if (_jspx_th_orion_message_3.doEndTag() == Tag.SKIP_PAGE) {
      this.messageTagPool.reuse(_jspx_th_orion_message_3);
      return true;
    }
    this.messageTagPool.reuse(_jspx_th_orion_message_3);
    return false;
  }

  /**
   * The Button is created new on each call rather than pooled, and it has no parent because it
   * sits at the top level. The method always returns false, so it never stops the page. Its text
   * comes from prevText, and its disabled value is the String held in prevDisabled.
   */
  private boolean buttonPrevious(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Button _jspx_th_orion_button_0 = new Button();
    _jspx_th_orion_button_0.setJspContext(_jspx_page_context);
    _jspx_th_orion_button_0.setId("orion_prevnext_previous");
    _jspx_th_orion_button_0.setText((java.lang.String) PageContextImpl.proprietaryEvaluate("${prevText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_orion_button_0.setDisabled((java.lang.String) PageContextImpl.proprietaryEvaluate("${prevDisabled}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_orion_button_0.setOnclick("OrionWizard.navigatePrevious();");
    _jspx_th_orion_button_0.doTag();
    return false;
  }

  /**
   * The test reduces to editMode || !finalStep. Example: editMode false and finalStep "true" gives
   * (true && false) || false = false, so the next button is hidden on the last step. A missing
   * editMode evaluates as false in EL.
   */
  private boolean ifNavigationVisible(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_6 = (IfTag) ifTagPool.get(IfTag.class);
    _jspx_th_c_if_6.setPageContext(_jspx_page_context);
    _jspx_th_c_if_6.setParent(null);
    _jspx_th_c_if_6.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${(!editMode && !finalStep) || editMode}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
    if (_jspx_eval_c_if_6 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        // Only the next button lives inside this condition, so a skip-page result from it
        // propagates straight up.
        if (buttonNext((Tag) _jspx_th_c_if_6, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_6.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_6.doEndTag() == Tag.SKIP_PAGE) {
      this.ifTagPool.reuse(_jspx_th_c_if_6);
      return true;
    }
    this.ifTagPool.reuse(_jspx_th_c_if_6);
    return false;
  }

  /**
   * Parented to the enclosing if tag. Its disabled value is read from nextDisabled, which is
   * "false" whenever this button is reached outside edit mode.
   */
  private boolean buttonNext(JspTag _jspx_th_c_if_6, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Button _jspx_th_orion_button_1 = new Button();
    _jspx_th_orion_button_1.setJspContext(_jspx_page_context);
    _jspx_th_orion_button_1.setParent(_jspx_th_c_if_6);
    _jspx_th_orion_button_1.setId("orion_prevnext_next");
    _jspx_th_orion_button_1.setText((java.lang.String) PageContextImpl.proprietaryEvaluate("${nextText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_orion_button_1.setDisabled((java.lang.String) PageContextImpl.proprietaryEvaluate("${nextDisabled}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_orion_button_1.setOnclick("OrionWizard.navigateNext();");
    _jspx_th_orion_button_1.doTag();
    return false;
  }

  /**
   * True whenever edit mode is on or the step is last. With editMode true and finalStep "false",
   * both this and the next button appear.
   */
  private boolean ifFinalButtonVisible(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_7 = (IfTag) ifTagPool.get(IfTag.class);
    _jspx_th_c_if_7.setPageContext(_jspx_page_context);
    _jspx_th_c_if_7.setParent(null);
    _jspx_th_c_if_7.setTest(((java.lang.Boolean) PageContextImpl.proprietaryEvaluate("${editMode || finalStep}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null, false)).booleanValue());
    int _jspx_eval_c_if_7 = _jspx_th_c_if_7.doStartTag();
    if (_jspx_eval_c_if_7 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (buttonFinal((Tag) _jspx_th_c_if_7, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_7.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_7.doEndTag() == Tag.SKIP_PAGE) {
      this.ifTagPool.reuse(_jspx_th_c_if_7);
      return true;
    }
    this.ifTagPool.reuse(_jspx_th_c_if_7);
    return false;
  }

  /**
   * Parented to the enclosing if tag. Its label comes from finalText, which defaults to the
   * common_save message when empty.
   */
  private boolean buttonFinal(JspTag _jspx_th_c_if_7, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Button _jspx_th_orion_button_2 = new Button();
    _jspx_th_orion_button_2.setJspContext(_jspx_page_context);
    _jspx_th_orion_button_2.setParent(_jspx_th_c_if_7);
    _jspx_th_orion_button_2.setId("orion_prevnext_final");
    _jspx_th_orion_button_2.setText((java.lang.String) PageContextImpl.proprietaryEvaluate("${finalText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    // The final button is enabled whenever it is shown. nextDisabled is always true on the final
    // step, so it cannot be used here.
    _jspx_th_orion_button_2.setDisabled("false");
    _jspx_th_orion_button_2.setOnclick("OrionWizard.navigateFinal();");
    _jspx_th_orion_button_2.doTag();
    return false;
  }

  /**
   * No disabled value is passed, so the cancel button gets whatever default the Button tag
   * applies. Its label comes from cancelText.
   */
  private boolean buttonCancel(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    Button _jspx_th_orion_button_3 = new Button();
    _jspx_th_orion_button_3.setJspContext(_jspx_page_context);
    _jspx_th_orion_button_3.setId("orion_prevnext_cancel");
    _jspx_th_orion_button_3.setText((java.lang.String) PageContextImpl.proprietaryEvaluate("${cancelText}", java.lang.String.class, (PageContext)_jspx_page_context, null, false));
    _jspx_th_orion_button_3.setOnclick("OrionWizard.cancel();");
    _jspx_th_orion_button_3.doTag();
    return false;
  }

  private static List jspxDependants;
  /**
   * Shared by all nine set helpers. It is filled in _jspInit and released in _jspDestroy.
   */
  private TagHandlerPool setTagPool;
  /**
   * Shared by the eight conditional helpers.
   */
  private TagHandlerPool ifTagPool;
  /**
   * Shared by the four label-fallback helpers.
   */
  private TagHandlerPool messageTagPool;
}

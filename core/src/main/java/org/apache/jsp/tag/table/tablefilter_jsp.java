/*
 * Renders a table's filter selector as an HTML fragment. Each request resolves a datasource
 * through o:find from the datasourceAttr variable and stores it in page scope as "datasource",
 * with its filters as "filters", and writes a stylesheet link. If filters exist it writes a label,
 * a select with one option per filter (the one matching currentFilterId is marked selected) and a
 * script that delays refreshes; if not, it writes a "none available" message. Tag handlers come
 * from pools built in _jspInit and released in _jspDestroy, and a helper returning true means a
 * tag asked to skip the rest of the page, so every caller returns at once.
 */
package org.apache.jsp.tag.table;

import com.zenrivio.orion.core.servlet.util.JspUtil;
import com.zenrivio.orion.core.ui.tags.MessageTag;
import com.zenrivio.orion.core.ui.tags.html.StyleTag;
import com.zenrivio.orion.core.util.StringUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;

public final class tablefilter_jsp
    extends HttpJspBase
    implements JspSourceDependent
{

    /**
     * Each pool hands out reusable handler instances of one tag kind; c:set with a scope and c:set
     * without one use separate pools, while both when tags share whenTestTagPool and both choose
     * tags share chooseTagPool.
     */
    private TagHandlerPool setScopeTagPool;
    private TagHandlerPool chooseTagPool;
    private TagHandlerPool whenTestTagPool;
    private TagHandlerPool messageTagPool;
    /**
     * Static and shared by all requests: binds the EL function o:find to JspUtil.find(String,
     * PageContext) so datasourceSet can call it.
     */
    private static ProtectedFunctionMapper findFunctionMap = ProtectedFunctionMapper.getMapForFunction("o:find", JspUtil.class, "find", new Class[] {String.class, PageContext.class});
    private TagHandlerPool setVarValueTagPool;
    /**
     * Binds o:size to JspUtil.size(Object); used only by the outer when test.
     */
    private static ProtectedFunctionMapper sizeFunctionMap = ProtectedFunctionMapper.getMapForFunction("o:size", JspUtil.class, "size", new Class[] {Object.class});
    private TagHandlerPool forEachTagPool;
    private TagHandlerPool otherwiseTagPool;
    /**
     * Binds o:escapeHtml to commons-lang StringEscapeUtils.escapeHtml, used for the select id and
     * for each option's value and text.
     */
    private static ProtectedFunctionMapper escapeHtmlFunctionMap = ProtectedFunctionMapper.getMapForFunction("o:escapeHtml", StringEscapeUtils.class, "escapeHtml", new Class[] {String.class});
    /**
     * Binds o:escapeJavaScriptString to StringUtil.escapeJavaScriptString, used for the table id
     * placed in the onchange handler.
     */
    private static ProtectedFunctionMapper escapeJsFunctionMap = ProtectedFunctionMapper.getMapForFunction("o:escapeJavaScriptString", StringUtil.class, "escapeJavaScriptString", new Class[] {String.class});
    private static List dependants;

    public Object getDependants() {
        return dependants;
    }

    /**
     * Must run before any request, because every helper calls get on these pool fields; a pool
     * left null would throw on first use.
     */
    public void _jspInit() {
        setScopeTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        chooseTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        whenTestTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        messageTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        setVarValueTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        forEachTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        otherwiseTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Releases the handlers each pool holds; no request may be served afterwards, since the
     * helpers still draw from these pools.
     */
    public void _jspDestroy() {
        setScopeTagPool.release();
        chooseTagPool.release();
        whenTestTagPool.release();
        messageTagPool.release();
        setVarValueTagPool.release();
        forEachTagPool.release();
        otherwiseTagPool.release();
    }

    /**
     * The four steps run in a fixed order: "datasource" must exist before "filters" is derived
     * from it, and "filters" must exist before mainChoose tests it. Any step returning true stops
     * output, and the finally block still releases the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        JspFactory factory = null;
        Object page = this;
        JspWriter out = null;
        PageContext pageContext = null;
        try {
            factory = JspFactory.getDefaultFactory();
            // Set before the page context is created so the writer it opens emits HTML.
            response.setContentType("text/html");
            // Arguments are: no error page URL, a session is required, an 8192-character buffer,
            // and automatic flushing when the buffer fills.
            pageContext = factory.getPageContext(this, request, response, null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n\r\n");
            // A true result means the set tag returned SKIP_PAGE, so nothing after it is written.
            if(datasourceSet(pageContext)) return;
            out.write("\r\n");
            if(filtersSet(pageContext)) return;
            out.write("\r\n");
            if(tableFilterStyle(pageContext)) return;
            out.write("\r\n");
            if(mainChoose(pageContext)) return;
        } catch(Throwable t) {
            // SkipPageException is a normal way to end the page and is swallowed; any other error
            // first discards unflushed buffered output so partial HTML is not sent, then goes to
            // the page context's error handling.
            if(!(t instanceof SkipPageException)) {
                if(out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if(pageContext != null) pageContext.handlePageException(t);
            }
        } finally {
            // Runs on success, skip and failure alike, so the page context is always given back to
            // the factory.
            if(factory != null) factory.releasePageContext(pageContext);
        }
    }

    /**
     * Evaluates o:find(datasourceAttr, pageContext) and stores the result as page attribute
     * "datasource"; the set happens in doEndTag, so doStartTag's result is not needed.
     */
    private boolean datasourceSet(PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        SetTag _jspx_th_c_set_0 = (SetTag)setScopeTagPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
        _jspx_th_c_set_0.setPageContext(_jspx_page_context);
        _jspx_th_c_set_0.setParent(null);
        _jspx_th_c_set_0.setScope("page");
        _jspx_th_c_set_0.setVar("datasource");
        _jspx_th_c_set_0.setValue(PageContextImpl.proprietaryEvaluate("${ o:find( datasourceAttr, pageContext ) }", java.lang.Object.class, (PageContext)pageContext, findFunctionMap, false));
        _jspx_th_c_set_0.doStartTag();
        if(_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE)
        {
            // The handler goes back to the pool on both the skip and normal paths, so it is never
            // held after this method returns.
            setScopeTagPool.reuse(_jspx_th_c_set_0);
            return true;
        }
        setScopeTagPool.reuse(_jspx_th_c_set_0);
        return false;
    }

    private boolean filtersSet(PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        SetTag _jspx_th_c_set_1 = (SetTag)setScopeTagPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
        _jspx_th_c_set_1.setPageContext(_jspx_page_context);
        _jspx_th_c_set_1.setParent(null);
        _jspx_th_c_set_1.setScope("page");
        _jspx_th_c_set_1.setVar("filters");
        // EL yields null for a property of a null base, so if o:find found nothing, "filters"
        // becomes null and mainChoose later takes the "none available" branch.
        _jspx_th_c_set_1.setValue(PageContextImpl.proprietaryEvaluate("${ datasource.filters }", java.lang.Object.class, (PageContext)pageContext, null, false));
        _jspx_th_c_set_1.doStartTag();
        if(_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE)
        {
            setScopeTagPool.reuse(_jspx_th_c_set_1);
            return true;
        }
        setScopeTagPool.reuse(_jspx_th_c_set_1);
        return false;
    }

    /**
     * StyleTag is a simple tag, built new on each call instead of pooled, and has no skip-page
     * result, so this method always returns false.
     */
    private boolean tableFilterStyle(PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        StyleTag _jspx_th_core_style_0 = new StyleTag();
        _jspx_th_core_style_0.setJspContext(pageContext);
        _jspx_th_core_style_0.setContext("/core");
        _jspx_th_core_style_0.setUrl("/tag/table/tablefilter.css");
        _jspx_th_core_style_0.setLocalize(true);
        _jspx_th_core_style_0.doTag();
        return false;
    }

    /**
     * Runs the outer choose; its body calls both the when and the otherwise helpers, and the
     * choose tag lets only the first qualifying child write its body.
     */
    private boolean mainChoose(PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        ChooseTag _jspx_th_c_choose_0 = (ChooseTag)chooseTagPool.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
        _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_0.setParent(null);
        // A non-zero start result means include the body; the loop repeats only while doAfterBody
        // returns 2, the value that asks for the body again.
        if(_jspx_th_c_choose_0.doStartTag() != 0)
            do
            {
                out.write("\r\n");
                if(mainWhen(_jspx_th_c_choose_0, pageContext)) return true;
                out.write("\r\n");
                if(mainOtherwise(_jspx_th_c_choose_0, pageContext)) return true;
                out.write("\r\n");
            } while(_jspx_th_c_choose_0.doAfterBody() == 2);
        if(_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE)
        {
            chooseTagPool.reuse(_jspx_th_c_choose_0);
            return true;
        }
        chooseTagPool.reuse(_jspx_th_c_choose_0);
        return false;
    }

    /**
     * Writes the label, the select and the script, but only when the choose parent grants it and
     * the test below is true.
     */
    private boolean mainWhen(JspTag _jspx_th_c_choose_0, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        WhenTag _jspx_th_c_when_0 = (WhenTag)whenTestTagPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
        _jspx_th_c_when_0.setPageContext(_jspx_page_context);
        _jspx_th_c_when_0.setParent((Tag)_jspx_th_c_choose_0);
        // The && short-circuits, so o:size is never given null; for example an empty filter list
        // gives size 0, the test is false and mainOtherwise writes the message instead.
        _jspx_th_c_when_0.setTest((Boolean)PageContextImpl.proprietaryEvaluate("${ filters ne null && o:size( filters ) > 0 }", java.lang.Boolean.class, (PageContext)pageContext, sizeFunctionMap, false));
        if(_jspx_th_c_when_0.doStartTag() != 0)
            do
            {
                out.write("\r\n<span class=\"orionTableFilterText\">\r\n");
                if(labelMessage(_jspx_th_c_when_0, pageContext)) return true;
                out.write("\r\n</span>\r\n");
                // htmlId has to be set before it is read two lines below as the select's id.
                if(htmlIdSet(_jspx_th_c_when_0, pageContext)) return true;
                out.write("\r\n\r\n<select id=\"");
                // htmlId already holds the HTML-escaped id, so it is written without further
                // escaping.
                out.write((String)PageContextImpl.proprietaryEvaluate("${htmlId}", java.lang.String.class, (PageContext)pageContext, null, false));
                out.write("\" onchange=\"OrionTableFilter.filterChanged('");
                // tableId is escaped for a JavaScript string because it lands inside single quotes
                // in the onchange call.
                out.write((String)PageContextImpl.proprietaryEvaluate("${o:escapeJavaScriptString(tableId)}", java.lang.String.class, (PageContext)pageContext, escapeJsFunctionMap, false));
                out.write("', this.value);\">\r\n    ");
                if(filterForEach(_jspx_th_c_when_0, pageContext)) return true;
                // The script debounces: each change cancels any pending timer and schedules
                // OrionTable.refresh 250 ms later. For example, changes at 0 ms and 100 ms clear
                // the first timer, so one refresh runs at about 350 ms with the second value.
                out.write("\r\n    </select>\r\n    <script type=\"text/javascript\">\r\n\r\n        function OrionTableFilter() {}\r\n        new OrionTableFilter();\r\n\r\n        OrionTableFilter.filterChangePending = false;\r\n        OrionTableFilter.filterChangeTimeout = null;\r\n\r\n        OrionTableFilter.filterChanged = function( tableId, newValue )\r\n        {\r\n            if(OrionTableFilter.filterChangePending)\r\n            {\r\n                clearTimeout( OrionTableFilter.filterChangeTimeout );\r\n            }\r\n\r\n            var doRefresh = function()\r\n            {\r\n                OrionTableFilter.filterChangePending = false;\r\n                OrionTable.refresh( tableId, newValue );\r\n            }\r\n\r\n            OrionTableFilter.filterChangePending = true;\r\n            OrionTableFilter.filterChangeTimeout = setTimeout( doRefresh, 250 );\r\n        }\r\n\r\n    </script>\r\n");
            } while(_jspx_th_c_when_0.doAfterBody() == 2);
        if(_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE)
        {
            whenTestTagPool.reuse(_jspx_th_c_when_0);
            return true;
        }
        whenTestTagPool.reuse(_jspx_th_c_when_0);
        return false;
    }

    /**
     * Writes the message for key "table.filter.label" of plugin "core", with HTML escaping
     * requested, inside the label span.
     */
    private boolean labelMessage(JspTag _jspx_th_c_when_0, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        MessageTag _jspx_th_c_message_0 = (MessageTag)messageTagPool.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
        _jspx_th_c_message_0.setPageContext(_jspx_page_context);
        _jspx_th_c_message_0.setParent((Tag)_jspx_th_c_when_0);
        _jspx_th_c_message_0.setKey("table.filter.label");
        _jspx_th_c_message_0.setPlugin("core");
        _jspx_th_c_message_0.setEscape("html");
        _jspx_th_c_message_0.doStartTag();
        if(_jspx_th_c_message_0.doEndTag() == Tag.SKIP_PAGE)
        {
            messageTagPool.reuse(_jspx_th_c_message_0);
            return true;
        }
        messageTagPool.reuse(_jspx_th_c_message_0);
        return false;
    }

    /**
     * No scope is given, so the standard c:set default, page scope, applies; the stored value is
     * id after HTML escaping.
     */
    private boolean htmlIdSet(JspTag _jspx_th_c_when_0, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        SetTag _jspx_th_c_set_2 = (SetTag)setVarValueTagPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
        _jspx_th_c_set_2.setPageContext(_jspx_page_context);
        _jspx_th_c_set_2.setParent((Tag)_jspx_th_c_when_0);
        _jspx_th_c_set_2.setVar("htmlId");
        _jspx_th_c_set_2.setValue(PageContextImpl.proprietaryEvaluate("${o:escapeHtml(id)}", java.lang.Object.class, (PageContext)pageContext, escapeHtmlFunctionMap, false));
        _jspx_th_c_set_2.doStartTag();
        if(_jspx_th_c_set_2.doEndTag() == Tag.SKIP_PAGE)
        {
            setVarValueTagPool.reuse(_jspx_th_c_set_2);
            return true;
        }
        setVarValueTagPool.reuse(_jspx_th_c_set_2);
        return false;
    }

    /**
     * Iterates over "filters" and exposes each element as page variable "filter" for the option
     * helpers. The one-element array counts body contents pushed during iteration, and is passed
     * down so nested helpers share the same counter.
     */
    private boolean filterForEach(JspTag _jspx_th_c_when_0, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        ForEachTag _jspx_th_c_forEach_0 = (ForEachTag)forEachTagPool.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
        _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
        _jspx_th_c_forEach_0.setParent((Tag)_jspx_th_c_when_0);
        _jspx_th_c_forEach_0.setVar("filter");
        _jspx_th_c_forEach_0.setItems(PageContextImpl.proprietaryEvaluate("${ filters }", java.lang.Object.class, (PageContext)pageContext, null, false));
        int _jspx_eval_c_forEach_0[] = new int[1];
        try
        {
            if(_jspx_th_c_forEach_0.doStartTag() != 0)
                do
                {
                    out.write("\r\n        ");
                    JspTag _jspx_th_c_forEach_1 = _jspx_th_c_forEach_0;
                    // A true result ends the page; the finally block below still runs doFinally
                    // and returns the handler to the pool.
                    if(filterChoose(_jspx_th_c_forEach_1, pageContext, _jspx_eval_c_forEach_0))
                    {
                        return true;
                    }
                    out.write("\r\n    ");
                } while(_jspx_th_c_forEach_0.doAfterBody() == 2);
            // Unlike the other helpers, this one returns its handler to the pool only in finally,
            // which covers the skip, error and normal paths.
            if(_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE)
            {
                return true;
            }
        }
        catch(Throwable _jspx_exception)
        {
            while(_jspx_eval_c_forEach_0[0]-- > 0) pageContext.popBody();
            _jspx_th_c_forEach_0.doCatch(_jspx_exception);
        }
        finally
        {
            _jspx_th_c_forEach_0.doFinally();
            forEachTagPool.reuse(_jspx_th_c_forEach_0);
        }
        return false;
    }

    /**
     * Runs once per filter and picks between a selected and a plain option. It takes a second
     * choose handler from the same pool while the outer one is still in use, so the two are
     * separate instances.
     */
    private boolean filterChoose(JspTag _jspx_th_c_forEach_0, PageContext pageContext, int _jspx_eval_c_forEach_0[])
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        ChooseTag _jspx_th_c_choose_1 = (ChooseTag)chooseTagPool.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
        _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_1.setParent((Tag)_jspx_th_c_forEach_0);
        if(_jspx_th_c_choose_1.doStartTag() != 0)
            do
            {
                out.write("\r\n        ");
                JspTag _jspx_th_c_when_1 = _jspx_th_c_choose_1;
                // Both option helpers are called each time, and the choose parent lets only one of
                // them write its option.
                if(filterWhen(_jspx_th_c_when_1, pageContext, _jspx_eval_c_forEach_0))
                    return true;
                out.write("\r\n        ");
                JspTag _jspx_th_c_otherwise_1 = _jspx_th_c_choose_1;
                if(filterOtherwise(_jspx_th_c_otherwise_1, pageContext, _jspx_eval_c_forEach_0))
                    return true;
                out.write("\r\n        ");
            } while(_jspx_th_c_choose_1.doAfterBody() == 2);
        if(_jspx_th_c_choose_1.doEndTag() == Tag.SKIP_PAGE)
        {
            chooseTagPool.reuse(_jspx_th_c_choose_1);
            return true;
        }
        chooseTagPool.reuse(_jspx_th_c_choose_1);
        return false;
    }

    private boolean filterWhen(JspTag _jspx_th_c_choose_1, PageContext pageContext, int _jspx_eval_c_forEach_0[])
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        WhenTag _jspx_th_c_when_1 = (WhenTag)whenTestTagPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
        _jspx_th_c_when_1.setPageContext(_jspx_page_context);
        _jspx_th_c_when_1.setParent((Tag)_jspx_th_c_choose_1);
        // EL eq coerces operands, so a filter.id of "5" and a currentFilterId of 5 compare as
        // numbers and match. A null currentFilterId against a non-null id is false, which gives a
        // plain option.
        _jspx_th_c_when_1.setTest((Boolean)PageContextImpl.proprietaryEvaluate("${ filter.id eq currentFilterId }", java.lang.Boolean.class, (PageContext)pageContext, null, false));
        if(_jspx_th_c_when_1.doStartTag() != 0)
            do
            {
                out.write("\r\n            <option value=\"");
                // Value and label are each HTML-escaped, since filter ids and names are written
                // straight into markup.
                out.write((String)PageContextImpl.proprietaryEvaluate("${o:escapeHtml(filter.id)}", java.lang.String.class, (PageContext)pageContext, escapeHtmlFunctionMap, false));
                out.write("\" selected=\"true\">");
                out.write((String)PageContextImpl.proprietaryEvaluate("${ o:escapeHtml(filter.name) }", java.lang.String.class, (PageContext)pageContext, escapeHtmlFunctionMap, false));
                out.write("</option>\r\n        ");
            } while(_jspx_th_c_when_1.doAfterBody() == 2);
        if(_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE)
        {
            whenTestTagPool.reuse(_jspx_th_c_when_1);
            return true;
        }
        whenTestTagPool.reuse(_jspx_th_c_when_1);
        return false;
    }

    /**
     * Writes the same option as filterWhen but without the selected attribute; it only writes when
     * filterWhen's test was false for the current filter.
     */
    private boolean filterOtherwise(JspTag _jspx_th_c_choose_1, PageContext pageContext, int _jspx_eval_c_forEach_0[])
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        OtherwiseTag _jspx_th_c_otherwise_1 = (OtherwiseTag)otherwiseTagPool.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
        _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_1.setParent((Tag)_jspx_th_c_choose_1);
        if(_jspx_th_c_otherwise_1.doStartTag() != 0)
            do
            {
                out.write("\r\n            <option value=\"");
                out.write((String)PageContextImpl.proprietaryEvaluate("${o:escapeHtml(filter.id)}", java.lang.String.class, (PageContext)pageContext, escapeHtmlFunctionMap, false));
                // Closes the value attribute and the opening option tag one character at a time.
                out.write('"');
                out.write('>');
                out.write((String)PageContextImpl.proprietaryEvaluate("${ o:escapeHtml(filter.name) }", java.lang.String.class, (PageContext)pageContext, escapeHtmlFunctionMap, false));
                out.write("</option>\r\n        ");
            } while(_jspx_th_c_otherwise_1.doAfterBody() == 2);
        if(_jspx_th_c_otherwise_1.doEndTag() == Tag.SKIP_PAGE)
        {
            otherwiseTagPool.reuse(_jspx_th_c_otherwise_1);
            return true;
        }
        otherwiseTagPool.reuse(_jspx_th_c_otherwise_1);
        return false;
    }

    /**
     * Writes its body only when the outer when test was false, meaning filters was null or had
     * size 0.
     */
    private boolean mainOtherwise(JspTag _jspx_th_c_choose_0, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag)otherwiseTagPool.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
        _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_0.setParent((Tag)_jspx_th_c_choose_0);
        if(_jspx_th_c_otherwise_0.doStartTag() != 0)
            do
            {
                out.write("\r\n    ");
                JspTag _jspx_th_c_message_1 = _jspx_th_c_otherwise_0;
                if(noneAvailableMessage(_jspx_th_c_message_1, pageContext)) return true;
                out.write("\r\n");
            } while(_jspx_th_c_otherwise_0.doAfterBody() == 2);
        if(_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE)
        {
            otherwiseTagPool.reuse(_jspx_th_c_otherwise_0);
            return true;
        }
        otherwiseTagPool.reuse(_jspx_th_c_otherwise_0);
        return false;
    }

    /**
     * Writes the message for key "datasource.filter.none_available" of plugin "core" with HTML
     * escaping; its parent is the outer otherwise tag.
     */
    private boolean noneAvailableMessage(JspTag _jspx_th_c_otherwise_0, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        MessageTag _jspx_th_c_message_1 = (MessageTag)messageTagPool.get(com.zenrivio.orion.core.ui.tags.MessageTag.class);
        _jspx_th_c_message_1.setPageContext(_jspx_page_context);
        _jspx_th_c_message_1.setParent((Tag)_jspx_th_c_otherwise_0);
        _jspx_th_c_message_1.setKey("datasource.filter.none_available");
        _jspx_th_c_message_1.setPlugin("core");
        _jspx_th_c_message_1.setEscape("html");
        _jspx_th_c_message_1.doStartTag();
        if(_jspx_th_c_message_1.doEndTag() == Tag.SKIP_PAGE)
        {
            messageTagPool.reuse(_jspx_th_c_message_1);
            return true;
        }
        messageTagPool.reuse(_jspx_th_c_message_1);
        return false;
    }

}

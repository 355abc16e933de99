<%-- Script tag: a script element for context + src, written once per request (the set of written
     sources is the request attribute orion_script_tag_scriptsIDs). Attributes: context, src. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="java.util.HashSet,java.util.Set,org.apache.commons.lang.StringEscapeUtils" %><%
   @SuppressWarnings("unchecked")
   Set<String> written = (Set<String>) request.getAttribute("orion_script_tag_scriptsIDs");
   if (written == null)
   {
      written = new HashSet<String>();
      request.setAttribute("orion_script_tag_scriptsIDs", written);
   }
   Object context = request.getAttribute("context");
   String src = (context == null ? "" : context.toString()) + request.getAttribute("src");
   if (written.add(src))
   {
%><script type="text/javascript" src="<%= StringEscapeUtils.escapeHtml(src) %>"></script><%
   }
%>

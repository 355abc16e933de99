<%-- Style tag: a style sheet link for fullUrl, then the locale's sheet (fullLocaleUrl) when there is one,
     each once per request (request attribute orionStyleFlags). Attributes: fullUrl, url, context, localeUrl, fullLocaleUrl. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="java.util.HashSet,java.util.Set,org.apache.commons.lang.StringEscapeUtils" %><%
   @SuppressWarnings("unchecked")
   Set<String> written = (Set<String>) request.getAttribute("orionStyleFlags");
   if (written == null)
   {
      written = new HashSet<String>();
      request.setAttribute("orionStyleFlags", written);
   }
   for (String name : new String[] { "fullUrl", "fullLocaleUrl" })
   {
      Object url = request.getAttribute(name);
      if (url != null && written.add(url.toString()))
      {
%><link rel="stylesheet" type="text/css" href="<%= StringEscapeUtils.escapeHtml(url.toString()) %>"/><%
      }
   }
%>

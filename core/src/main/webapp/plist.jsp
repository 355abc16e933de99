<%-- PropertyListTag: the item's properties as "name: value" rows (request attribute html, built by the tag). --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<table class="orionPList" cellspacing="0" cellpadding="0"><tr>${html}</tr></table>

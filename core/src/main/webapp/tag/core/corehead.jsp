<%-- CoreHead tag: the head element, the core script and style sheet. Attributes: title, fontFamily, body. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
<title>${orion:escapeHtml(title)}</title>
<link rel="stylesheet" type="text/css" href="/core/orion.css"/>
<style type="text/css">body, td, input, select, textarea, button { font-family: ${orion:escapeHtml(fontFamily)}, sans-serif; }</style>
<orion:script context="/core" src="/yui/yahoo-dom-event/yahoo-dom-event.js"/>
<script type="text/javascript" src="/core/orion.js"></script>
${body}
</head>

<%-- TunnelPage tag (through NavigationAction.tunnelPage): the header without tabs, then the page's body. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<jsp:include page="/navigation/header.jsp"/>
<div id="orionContent" class="orionContent orionTunnelContent">
${body}
</div>
